/*
 * Holds one requirement row tied to a desk, read by Gson: the master requirement id, the detail
 * row id, the desk's HotDeskDetailId and two free-text detail fields. Every field defaults to an
 * empty string, so a missing key reads as "" rather than null. There are only getters, so the
 * values come solely from the JSON.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeskReq {


    @SerializedName("DeskRequirementMasterId")
    @Expose
    private String deskRequirementMasterId = "";
    @SerializedName("RequirementDetails")
    @Expose
    private String requirementDetails = "";
    @SerializedName("HotDeskDetailId")
    @Expose
    private String hotDeskDetailId = "";
    @SerializedName("DeskRequirementDetailId")
    @Expose
    private String deskRequirementDetailId = "";
    @SerializedName("RequirementDetailsForOther")
    @Expose
    private String requirementDetailsForOther = "";

    public String getDeskRequirementMasterId() {
        return deskRequirementMasterId;
    }

    public String getRequirementDetails() {
        return requirementDetails;
    }

    public String getHotDeskDetailId() {
        return hotDeskDetailId;
    }

    public String getDeskRequirementDetailId() {
        return deskRequirementDetailId;
    }

    public String getRequirementDetailsForOther() {
        return requirementDetailsForOther;
    }
}
