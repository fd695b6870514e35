package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the DP id lookup, for both the DP list and the holding of one company; rows come under "dt".
 */
public class DpIdBase {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("dt")
    @Expose
    private List<DpId> dpIdList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DpId> getDpIdList() {
        return dpIdList;
    }
}
