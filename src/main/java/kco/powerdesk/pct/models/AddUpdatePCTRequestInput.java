/*
 * Request body for a pre-clearance-of-trade record: callers fill it through setters, and Gson
 * turns each field into the JSON key named by its SerializedName. Every field carries @Expose, so
 * the same keys are written whether or not Gson is built to exclude unexposed fields. Every value,
 * including counts, prices and flags, is sent as a JSON string, so numbers are formatted by the
 * caller before being set. Fields never set stay null, and under default Gson settings, which do
 * not serialize nulls, their keys are left out of the body.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUpdatePCTRequestInput {
    /**
     * Sent under PreClearanceOfTradeId, a key separate from PCTId further down, so the two are set
     * independently and can carry different values.
     */
    @Expose
    @SerializedName("PreClearanceOfTradeId")
    private String preClearanceOfTradeId;

    public String getPreClearanceOfTradeId() {
        return preClearanceOfTradeId;
    }

    public void setPreClearanceOfTradeId(String preClearanceOfTradeId) {
        this.preClearanceOfTradeId = preClearanceOfTradeId;
    }

    @Expose
    @SerializedName("MemberId")
    private String memberId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    /**
     * BSENSECode, BSECode and NSECode are three independent keys; setting one leaves the other two
     * untouched.
     */
    @Expose
    @SerializedName("BSENSECode")
    private String bSENSECode;
    @Expose
    @SerializedName("BSECode")
    private String bSECode;
    @Expose
    @SerializedName("NSECode")
    private String nSECode;
    @Expose
    @SerializedName("TypeOfSecurity")
    private String typeOfSecurity;
    @Expose
    @SerializedName("DPID")
    private String dPID;
    @Expose
    @SerializedName("ClientID")
    private String clientID;
    /**
     * NoOfSecurities, CurrentHolding, TentativeSharePrice and TradeValue are plain strings and no
     * arithmetic happens here: with 100 securities at "25.50", TradeValue holds "2550.00" only if
     * the caller computes and sets it.
     */
    @Expose
    @SerializedName("NoOfSecurities")
    private String noOfSecurities;
    @Expose
    @SerializedName("NatureOfTrade")
    private String natureOfTrade;
    @Expose
    @SerializedName("TradeBy")
    private String tradeBy;
    @Expose
    @SerializedName("CurrentHolding")
    private String currentHolding;
    @Expose
    @SerializedName("IpAddress")
    private String ipAddress;
    /**
     * AddedBy and ModifiedBy have no default; whichever one the caller leaves unset stays null and
     * drops out of the body under default Gson settings.
     */
    @Expose
    @SerializedName("AddedBy")
    private String addedBy;
    @Expose
    @SerializedName("ModifiedBy")
    private String modifiedBy;
    @Expose
    @SerializedName("TentativeSharePrice")
    private String tentativeSharePrice;
    @Expose
    @SerializedName("TradeValue")
    private String tradeValue;
    @Expose
    @SerializedName("Status")
    private String status;
    /**
     * PCTId is its own key, independent of PreClearanceOfTradeId at the top of the class.
     */
    @Expose
    @SerializedName("PCTId")
    private String pCTId;
    @Expose
    @SerializedName("Remark")
    private String remark;
    /**
     * Initialised to "Android" and given no setter or getter, so each instance sends InsertFrom as
     * "Android".
     */
    @Expose
    @SerializedName("InsertFrom")
    private String insertFrom = "Android";
    @Expose
    @SerializedName("DateOfPurchase")
    private String dateOfPurchase;
    /**
     * NatureOfTradeOther is a key separate from NatureOfTrade; the class does not tie its value to
     * NatureOfTrade.
     */
    @Expose
    @SerializedName("NatureOfTradeOther")
    private String natureOfTradeOther;
    @Expose
    @SerializedName("TypeOfSecurityId")
    private String typeOfSecurityId;
    /**
     * IsAutoApproval is a string flag; whatever text the caller sets is sent unchanged.
     */
    @Expose
    @SerializedName("IsAutoApproval")
    private String isAutoApproval;
    /**
     * PCTRemark is a key distinct from Remark and can only be written through setPctRemark, as the
     * class has no getter for it.
     */
    @Expose
    @SerializedName("PCTRemark")
    private String pctRemark;

    /**
     * SecureKey travels inside the same body as the trade fields, not separately from them.
     */
    @Expose
    @SerializedName("SecureKey")
    private String secureKey;

    /**
     * Write-only: setIsConnectedPerson stores it, but no getter exposes it to code that reads this
     * object back.
     */
    @Expose
    @SerializedName("IsConnectedPerson")
    private String isConnectedPerson;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBSENSECode() {
        return bSENSECode;
    }

    public void setBSENSECode(String bSENSECode) {
        this.bSENSECode = bSENSECode;
    }

    public String getBSECode() {
        return bSECode;
    }

    public void setBSECode(String bSECode) {
        this.bSECode = bSECode;
    }

    public String getNSECode() {
        return nSECode;
    }

    public void setNSECode(String nSECode) {
        this.nSECode = nSECode;
    }

    public String getTypeOfSecurity() {
        return typeOfSecurity;
    }

    public void setTypeOfSecurity(String typeOfSecurity) {
        this.typeOfSecurity = typeOfSecurity;
    }

    public String getDPID() {
        return dPID;
    }

    public void setDPID(String dPID) {
        this.dPID = dPID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getNoOfSecurities() {
        return noOfSecurities;
    }

    public void setNoOfSecurities(String noOfSecurities) {
        this.noOfSecurities = noOfSecurities;
    }

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public void setNatureOfTrade(String natureOfTrade) {
        this.natureOfTrade = natureOfTrade;
    }

    public String getTradeBy() {
        return tradeBy;
    }

    public void setTradeBy(String tradeBy) {
        this.tradeBy = tradeBy;
    }

    public String getCurrentHolding() {
        return currentHolding;
    }

    public void setCurrentHolding(String currentHolding) {
        this.currentHolding = currentHolding;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getTentativeSharePrice() {
        return tentativeSharePrice;
    }

    public void setTentativeSharePrice(String tentativeSharePrice) {
        this.tentativeSharePrice = tentativeSharePrice;
    }

    public String getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(String tradeValue) {
        this.tradeValue = tradeValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPCTId() {
        return pCTId;
    }

    public void setPCTId(String pCTId) {
        this.pCTId = pCTId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDateOfPurchase() {
        return dateOfPurchase;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        this.dateOfPurchase = dateOfPurchase;
    }

    public String getNatureOfTradeOther() {
        return natureOfTradeOther;
    }

    public void setNatureOfTradeOther(String natureOfTradeOther) {
        this.natureOfTradeOther = natureOfTradeOther;
    }

    public String getTypeOfSecurityId() {
        return typeOfSecurityId;
    }

    public void setTypeOfSecurityId(String typeOfSecurityId) {
        this.typeOfSecurityId = typeOfSecurityId;
    }

    public String getIsAutoApproval() {
        return isAutoApproval;
    }

    public void setIsAutoApproval(String isAutoApproval) {
        this.isAutoApproval = isAutoApproval;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public void setIsConnectedPerson(String isConnectedPerson) {
        this.isConnectedPerson = isConnectedPerson;
    }

    public void setPctRemark(String pctRemark) {
        this.pctRemark = pctRemark;
    }
}
