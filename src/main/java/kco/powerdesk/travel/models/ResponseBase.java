package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The common travel reply: Status ("200" on success) and Message; a new request's id under ReqId;
 * a page of travel requests under ds.Table.
 */
public class ResponseBase {
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    @SerializedName("ReqId")
    @Expose
    private String reqId = "";
    @SerializedName("ds")
    @Expose
    private Ds ds = new Ds();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getReqId() {
        return reqId;
    }

    public Ds getDs() {
        return ds;
    }

    public static class Ds {
        @SerializedName("Table")
        @Expose
        private List<Travel> travelList = new ArrayList<>();

        public List<Travel> getTravelList() {
            return travelList;
        }
    }
}
