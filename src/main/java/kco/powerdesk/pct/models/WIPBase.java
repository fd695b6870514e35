/*
 * Gson fills this reply of the pending sell quantity; the WIP rows sit in the list next to the
 * status and message.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the pending sell quantity; rows come under "dt".
 */
public class WIPBase {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The list starts empty, so a reply without "dt" yields an empty list rather than null.
     */
    @SerializedName("dt")
    @Expose
    private List<WIP> wipList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<WIP> getWipList() {
        return wipList;
    }
}
