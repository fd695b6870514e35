/*
 * Reply envelope holding a Status, a Message and a dt array that Gson parses into FrequencyType
 * entries.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FrequencyTypeBase {
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Initialised empty, so callers iterating the list get no elements rather than null when dt is
     * missing.
     */
    @Expose
    @SerializedName("dt")
    private List<FrequencyType> typeList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FrequencyType> getTypeList() {
        return typeList;
    }
}
