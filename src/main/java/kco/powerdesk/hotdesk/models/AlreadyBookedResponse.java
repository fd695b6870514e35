/*
 * Wraps a server reply made of Status, Message and a "ds" object whose "Table" array becomes a
 * list of AlreadyBookedDesk; callers reach the rows with getDs() and then getDeskList().
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBookedResponse {

    /**
     * Reads as an empty string when the key is missing, while message and ds stay null in that
     * case.
     */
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
        private List<AlreadyBookedDesk> deskList = new ArrayList<>();

        public List<AlreadyBookedDesk> getDeskList() {
            return deskList;
        }
    }
}
