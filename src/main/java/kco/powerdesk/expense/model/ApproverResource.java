/*
 * Gson model of one approver row: an id, a display name and a selection flag, with the defaults
 * "0", "" and "N" for keys the reply leaves out.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApproverResource {
    @Expose
    @SerializedName("ResourceId")
    private String resourceId = "0";

    @Expose
    @SerializedName("ResourceName")
    private String resourceName = "";

    /**
     * Kept as text with the default "N" rather than as a boolean, so callers compare strings to
     * test it.
     */
    @Expose
    @SerializedName("isSelected")
    private String isSelected = "N";

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
