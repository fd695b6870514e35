package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A PCT user: its id and role, and how many declaration forms it has submitted.
 */
public class UserId {
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("SubmittedCount")
    @Expose
    private int submittedCount;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getSubmittedCount() {
        return submittedCount;
    }
}
