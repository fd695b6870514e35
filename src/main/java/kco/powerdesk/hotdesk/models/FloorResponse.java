/*
 * Holds a reply of Status, Message and a "ds" object whose "Table" array is read into a list of
 * Floor. Status reads "" when the key is missing, but message and ds are null in that case, so
 * getDs() has to be checked for null before getFloorList() is called.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FloorResponse {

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
        private List<Floor> floorList = new ArrayList<>();

        public List<Floor> getFloorList() {
            return floorList;
        }
    }
}
