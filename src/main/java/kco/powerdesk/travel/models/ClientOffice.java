/*
 * Gson fills one row of the client and office lists. MatterStatus tells which kind a row is, and
 * the other fields carry the ids and names a travel entry needs, such as the case info id and the
 * company id. A key absent from the JSON leaves its default, so companyId then reads "0" and the
 * rest read "".
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client (MatterStatus "C") or an office (MatterStatus "O") that a trip is for; offices carry
 * their account ids, clients their client master id.
 */
public class ClientOffice {
    /**
     * This maps the key intCaseInfoId although the field drops the int prefix; changing the
     * annotation would stop Gson from filling it.
     */
    @SerializedName("intCaseInfoId")
    @Expose
    private String caseInfoId = "";
    @SerializedName("ClientName")
    @Expose
    private String clientName = "";
    @SerializedName("MatterName")
    @Expose
    private String matterName = "";
    /**
     * clientMasterId has only a getter, so only the JSON sets it.
     */
    @SerializedName("intClientMasterId")
    @Expose
    private String clientMasterId = "";
    @SerializedName("AccountID")
    @Expose
    private String accountId = "";
    @SerializedName("MatterStatus")
    @Expose
    private String matterStatus = "";
    @SerializedName("intCompanyId")
    @Expose
    private String companyId = "0";

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMatterName() {
        return matterName;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public String getClientMasterId() {
        return clientMasterId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMatterStatus() {
        return matterStatus;
    }

    public void setMatterStatus(String matterStatus) {
        this.matterStatus = matterStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
