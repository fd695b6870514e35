/*
 * Models one requirement-detail row from the server. Three fields are bound by Gson to JSON keys
 * and can also be set by hand, while otherDetails has no JSON binding of its own. All fields start
 * as empty strings, and the setters store whatever they are given, null included.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequirementDetailedMaster {
    @Expose
    @SerializedName("DeskRequirementDetailId")
    private String deskRequirementDetailId = "";

    @Expose
    @SerializedName("DeskRequirementMasterId")
    private String deskRequirementMasterId = "";

    @Expose
    @SerializedName("DeskRequirementDetail")
    private String deskRequirementDetail = "";

    private String otherDetails = "";

    public String getDeskRequirementDetailId() {
        return deskRequirementDetailId;
    }

    public String getDeskRequirementMasterId() {
        return deskRequirementMasterId;
    }

    public String getDeskRequirementDetail() { return deskRequirementDetail; }

    public void setDeskRequirementDetailId(String deskRequirementDetailId) {
        this.deskRequirementDetailId = deskRequirementDetailId;

    }

    public void setDeskRequirementDetail(String deskRequirementDetail) {
        this.deskRequirementDetail = deskRequirementDetail;
    }

    public void setDeskRequirementMasterId(String deskRequirementMasterId) {
        this.deskRequirementMasterId = deskRequirementMasterId;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }
}
