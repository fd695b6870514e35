/*
 * Holds a team leader's employee id and name, which Gson reads and writes under the JSON keys
 * EmpId and EmpName, with plain getters and setters.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class TeamLeader {
    @SerializedName("EmpId")
    private String empId;
    @SerializedName("EmpName")
    private String empName;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
