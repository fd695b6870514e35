/*
 * Gson request body with AddedBy, EmpID and SecureKey keys.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class UserIdInput {

    @SerializedName("AddedBy")
    private String addedBy = "0";

    @SerializedName("EmpID")
    private String empId;

    @SerializedName("SecureKey")
    private String secureKey;

    public UserIdInput(String empId, String secureKey) {
        this.empId = empId;
        this.secureKey = secureKey;
    }

    /**
     * Puts the given id in AddedBy and sets EmpID to "0", the reverse of the two-argument
     * constructor.
     */
    public UserIdInput(boolean is, String addedBy, String secureKey) {
        empId = "0";
        this.addedBy = addedBy;
        this.secureKey = secureKey;
    }
}
