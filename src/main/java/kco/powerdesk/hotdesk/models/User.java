/*
 * Describes one employee as the server sends it, bound through Gson to the intEmpId, vchrEmpName
 * and vchrDesignation keys. Setters let instances also be built or changed locally, and every
 * field starts as an empty string rather than null.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @Expose
    @SerializedName("intEmpId")
    private String userId = "";

    @Expose
    @SerializedName("vchrEmpName")
    private String userName = "";

    @Expose
    @SerializedName("vchrDesignation")
    private String designation = "";

    private String isFullyVaccinated = "";

    private String isPartiallyVaccinated = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getIsFullyVaccinated() {
        return isFullyVaccinated;
    }

    public void setIsFullyVaccinated(String isFullyVaccinated) {
        this.isFullyVaccinated = isFullyVaccinated;
    }

    public String getIsPartiallyVaccinated() {
        return isPartiallyVaccinated;
    }

    public void setIsPartiallyVaccinated(String isPartiallyVaccinated) {
        this.isPartiallyVaccinated = isPartiallyVaccinated;
    }
}
