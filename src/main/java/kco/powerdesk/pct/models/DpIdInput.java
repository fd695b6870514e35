/*
 * Request body built through one of two constructors and serialized by Gson under the keys EmpID,
 * AddedBy, UserPrimaryDPID, DPTitle, BSECode, ClientID, DataFrom and SecureKey.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class DpIdInput {
    @SerializedName("EmpID")
    private String empId;

    @SerializedName("AddedBy")
    private String addedBy;

    /**
     * These four fields start as empty strings, so the four-argument constructor still sends them
     * as "" rather than dropping them the way null fields are dropped under default Gson settings.
     */
    @SerializedName("UserPrimaryDPID")
    private String userPrimaryDpId = "";
    @SerializedName("DPTitle")
    private String dpTitle = "";
    @SerializedName("BSECode")
    private String bseCode = "";
    @SerializedName("ClientID")
    private String clientId = "";

    @SerializedName("DataFrom")
    private String dataFrom;

    @SerializedName("SecureKey")
    private String secureKey;

    public DpIdInput(String empId, String addedBy, String dataFrom, String secureKey) {
        this.empId = empId;
        this.addedBy = addedBy;
        this.dataFrom = dataFrom;
        this.secureKey = secureKey;
    }

    /**
     * Fills all eight fields; passing null for any of the four optional ones replaces its ""
     * default, so that key is then left out under default Gson settings.
     */
    public DpIdInput(String empId, String addedBy, String dataFrom, String bseCode, String userPrimaryDpId, String dpTitle, String clientId, String secureKey) {
        this.empId = empId;
        this.addedBy = addedBy;
        this.dataFrom = dataFrom;
        this.bseCode = bseCode;
        this.userPrimaryDpId = userPrimaryDpId;
        this.dpTitle = dpTitle;
        this.clientId = clientId;
        this.secureKey = secureKey;
    }
}
