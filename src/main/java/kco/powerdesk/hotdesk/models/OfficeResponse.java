/*
 * Holds a reply whose "ds.Table" array is read into a list of Office. Status defaults to "", while
 * message and ds stay null when the server leaves them out, so callers check ds before calling
 * getDs().getOfficeList().
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OfficeResponse {

    @SerializedName("Status")
    @Expose
    private String status="";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<Office> officeList = new ArrayList<>();

        public List<Office> getOfficeList() {
            return officeList;
        }
    }
}
