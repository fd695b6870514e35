/*
 * Reply envelope that Gson fills with a Status, a Message and a dt array parsed into AMC objects.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AMCBase {
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Starts as an empty list, so a reply without dt gives callers an empty list rather than null;
     * an explicit null in the JSON still leaves null.
     */
    @Expose
    @SerializedName("dt")
    private List<AMC> amcList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AMC> getAmcList() {
        return amcList;
    }
}
