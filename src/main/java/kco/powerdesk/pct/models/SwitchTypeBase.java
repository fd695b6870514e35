/*
 * Read-only Gson model of a switch-type list response: Status and Message text plus the dt array
 * read into SwitchType objects.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SwitchTypeBase {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Starts empty, so an absent dt key yields an empty list rather than null.
     */
    @SerializedName("dt")
    @Expose
    private List<SwitchType> typeList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SwitchType> getTypeList() {
        return typeList;
    }


}
