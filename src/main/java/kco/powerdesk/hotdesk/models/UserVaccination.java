/*
 * Carries one employee's vaccination status from the server under the EmpId, IsFullyVaccinated and
 * IsPartiallyVaccinated keys, with setters for local changes.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserVaccination {
    @Expose
    @SerializedName("EmpId")
    private String empId = "";

    /**
     * Both flags are kept as strings exactly as received and are not interpreted here. An absent
     * key leaves the empty default.
     */
    @Expose
    @SerializedName("IsFullyVaccinated")
    private String isFullyVaccinated = "";

    @Expose
    @SerializedName("IsPartiallyVaccinated")
    private String isPartiallyVaccinated = "";

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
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
