/*
 * Holds one Table row of MattersResponse, with ids kept as Strings and a getter and setter for
 * every field. Two fields, matterKind and amount, carry no @SerializedName and are filled through
 * setters.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Matter {
    /**
     * Id fields start as "0" and text fields as "". These defaults stay when a key is absent, but
     * an explicit JSON null replaces them with null.
     */
    @SerializedName("intCaseInfoId")
    @Expose
    private String caseInfoId = "0";
    @SerializedName("MatterName")
    @Expose
    private String matterName = "";
    private String matterKind = "";
    private String amount = "";
    @SerializedName("intClientMasterId")
    @Expose
    private String clientMasterId = "0";
    @SerializedName("intCompanyId")
    @Expose
    private String companyId = "0";
    @SerializedName("Ledger")
    @Expose
    private String ledger = "";
    @SerializedName("AccountID")
    @Expose
    private String accountId = "0";

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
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

    public void setClientMasterId(String clientMasterId) {
        this.clientMasterId = clientMasterId;
    }

    public String getMatterKind() {
        return matterKind;
    }

    public void setMatterKind(String matterKind) {
        this.matterKind = matterKind;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLedger() {
        return ledger;
    }

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
