/*
 * Gson model of one pre-clearance-of-trade request record: identifiers, approval and status
 * fields, security codes, quantities, prices and who requested or traded, each read from the JSON
 * key named by its SerializedName. Every field is a String, so quantities and prices arrive as
 * text and any arithmetic is left to callers. No method reads one field from another, so values
 * change only through deserialization or the setters, and IsConnected is filled only when Gson
 * reads a record.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PCTRequest {

    /**
     * IsApprovedByTLStatus and IsApprovedByTL are separate keys with separate fields; setting one
     * leaves the other unchanged.
     */
    @SerializedName("IsApprovedByTLStatus")
    @Expose
    private String isApprovedByTLStatus;
    /**
     * Only the SerializedName string decides the JSON key, so a Java field such as pCTRequestNo
     * may be renamed without altering the payload.
     */
    @SerializedName("PCTRequestNo")
    @Expose
    private String pCTRequestNo;
    @SerializedName("PCTReferenceId")
    @Expose
    private String pCTReferenceId;
    @SerializedName("PreClearanceOfTradeId")
    @Expose
    private String preClearanceOfTradeId;
    @SerializedName("PreClearanceOfTradeStatus")
    @Expose
    private String preClearanceOfTradeStatus;
    /**
     * Key spelling NoofDefaults must match the JSON exactly, since Gson matches names
     * case-sensitively; a NoOfDefaults key would leave this field null.
     */
    @SerializedName("NoofDefaults")
    @Expose
    private String noofDefaults;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Price kept as text; Gson's String reading turns a JSON number such as 12.5 into "12.5", so
     * both quoted and bare numbers load here.
     */
    @SerializedName("TentativeSharePrice")
    @Expose
    private String tentativeSharePrice;
    /**
     * TradedBalanceQty, TradedExecuteQty and NotTradedQty are independent strings; nothing in this
     * class parses them or checks that they add up.
     */
    @SerializedName("TradedBalanceQty")
    @Expose
    private String tradedBalanceQty;
    @SerializedName("TradedExecuteQty")
    @Expose
    private String tradedExecuteQty;
    @SerializedName("TradeValue")
    @Expose
    private String tradeValue;
    /**
     * Read from the DP_ID key, whereas TradeBy reads its DP id from DPID; the two models do not
     * share a key.
     */
    @SerializedName("DP_ID")
    @Expose
    private String dPID;
    @SerializedName("ClientID")
    @Expose
    private String clientID;
    @SerializedName("RequestedFor")
    @Expose
    private String requestedFor;
    @SerializedName("RequestedOn")
    @Expose
    private String requestedOn;
    /**
     * AddedBy, TradeBy and TradeByName are separate fields; setting TradeBy does not update
     * TradeByName.
     */
    @SerializedName("AddedBy")
    @Expose
    private String addedBy;
    @SerializedName("TradeBy")
    @Expose
    private String tradeBy;
    @SerializedName("TradeByName")
    @Expose
    private String tradeByName;
    @SerializedName("IsApprovedByTL")
    @Expose
    private String isApprovedByTL;
    /**
     * Key spelled ApprovedValidtill with a lowercase t; kept as text with no date parsing.
     */
    @SerializedName("ApprovedValidtill")
    @Expose
    private String approvedValidtill;
    @SerializedName("NatureOfTrade")
    @Expose
    private String natureOfTrade;
    /**
     * StatusID and PreClearanceOfTradeStatus are held separately; nothing here keeps them
     * consistent.
     */
    @SerializedName("StatusID")
    @Expose
    private String statusID;
    @SerializedName("TypeOfSecurity")
    @Expose
    private String typeOfSecurity;
    /**
     * BSENSECode, NSECode and BSECode are three distinct keys; any that the JSON omits stay null.
     */
    @SerializedName("BSENSECode")
    @Expose
    private String bSENSECode;
    @SerializedName("NSECode")
    @Expose
    private String nSECode;
    @SerializedName("BSECode")
    @Expose
    private String bSECode;
    @SerializedName("CurrentHolding")
    @Expose
    private String currentHolding;
    @SerializedName("NoOfSecurities")
    @Expose
    private String noOfSecurities;
    /**
     * Flags such as IsRestricted, IsApproved and IsConnected are strings, not booleans; a JSON
     * true is read as "true".
     */
    @SerializedName("IsRestricted")
    @Expose
    private String isRestricted;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("NotTradedQty")
    @Expose
    private String notTradedQty;
    @SerializedName("IsApproved")
    @Expose
    private String isApproved;
    @SerializedName("ReviewedByTL")
    @Expose
    private String reviewedByTL;
    @SerializedName("ReviewedOnTL")
    @Expose
    private String reviewedOnTL;
    @SerializedName("TL")
    @Expose
    private String tL;
    @SerializedName("CompanyType")
    @Expose
    private String companyType;
    /**
     * Stored as whatever text the JSON gives; no colour parsing happens in this class.
     */
    @SerializedName("HighlightForeColor")
    @Expose
    private String highlightForeColor;
    /**
     * No setter is declared for this field, so after construction only Gson's reflective reading
     * assigns it.
     */
    @SerializedName("IsConnected")
    @Expose
    private String isConnected;

    /**
     * Like every getter here, returns the stored reference directly and may return null when the
     * key was absent or set to null.
     */
    public String getPreClearanceOfTradeId() {
        return preClearanceOfTradeId;
    }

    /**
     * Setters store the argument as given with no validation or trimming; null is accepted.
     */
    public void setPreClearanceOfTradeId(String preClearanceOfTradeId) {
        this.preClearanceOfTradeId = preClearanceOfTradeId;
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

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public void setNatureOfTrade(String natureOfTrade) {
        this.natureOfTrade = natureOfTrade;
    }

    public String getTradeByName() {
        return tradeByName;
    }

    public void setTradeByName(String tradeByName) {
        this.tradeByName = tradeByName;
    }

    public String getTradeBy() {
        return tradeBy;
    }

    public void setTradeBy(String tradeBy) {
        this.tradeBy = tradeBy;
    }

    public String getBSENSECode() {
        return bSENSECode;
    }

    public void setBSENSECode(String bSENSECode) {
        this.bSENSECode = bSENSECode;
    }

    public String getTypeOfSecurity() {
        return typeOfSecurity;
    }

    public void setTypeOfSecurity(String typeOfSecurity) {
        this.typeOfSecurity = typeOfSecurity;
    }

    /**
     * Method names use DPID while the field is dPID; Gson binds fields, not these accessors, so
     * renaming the methods does not affect the JSON.
     */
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

    /**
     * NoOfSecurities and CurrentHolding are both strings; comparing them numerically needs parsing
     * by the caller.
     */
    public String getNoOfSecurities() {
        return noOfSecurities;
    }

    public void setNoOfSecurities(String noOfSecurities) {
        this.noOfSecurities = noOfSecurities;
    }

    public String getCurrentHolding() {
        return currentHolding;
    }

    public void setCurrentHolding(String currentHolding) {
        this.currentHolding = currentHolding;
    }

    /**
     * Returns the raw IsApproved text; no mapping to a boolean is done.
     */
    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getPreClearanceOfTradeStatus() {
        return preClearanceOfTradeStatus;
    }

    public void setPreClearanceOfTradeStatus(String preClearanceOfTradeStatus) {
        this.preClearanceOfTradeStatus = preClearanceOfTradeStatus;
    }

    public String getIsRestricted() {
        return isRestricted;
    }

    public void setIsRestricted(String isRestricted) {
        this.isRestricted = isRestricted;
    }

    public String getHighlightForeColor() {
        return highlightForeColor;
    }

    public void setHighlightForeColor(String highlightForeColor) {
        this.highlightForeColor = highlightForeColor;
    }

    public String getBSECode() {
        return bSECode;
    }

    public void setBSECode(String bSECode) {
        this.bSECode = bSECode;
    }

    public Object getNSECode() {
        return nSECode;
    }

    public void setNSECode(String nSECode) {
        this.nSECode = nSECode;
    }

    public String getTL() {
        return tL;
    }

    public void setTL(String tL) {
        this.tL = tL;
    }

    /**
     * Returns the count as text; parse it before comparing.
     */
    public String getNoofDefaults() {
        return noofDefaults;
    }

    public void setNoofDefaults(String noofDefaults) {
        this.noofDefaults = noofDefaults;
    }

    public String getIsApprovedByTLStatus() {
        return isApprovedByTLStatus;
    }

    public void setIsApprovedByTLStatus(String isApprovedByTLStatus) {
        this.isApprovedByTLStatus = isApprovedByTLStatus;
    }

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public Object getIsApprovedByTL() {
        return isApprovedByTL;
    }

    public void setIsApprovedByTL(String isApprovedByTL) {
        this.isApprovedByTL = isApprovedByTL;
    }

    public String getReviewedByTL() {
        return reviewedByTL;
    }

    public void setReviewedByTL(String reviewedByTL) {
        this.reviewedByTL = reviewedByTL;
    }

    public Object getReviewedOnTL() {
        return reviewedOnTL;
    }

    public void setReviewedOnTL(String reviewedOnTL) {
        this.reviewedOnTL = reviewedOnTL;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getRequestedFor() {
        return requestedFor;
    }

    public void setRequestedFor(String requestedFor) {
        this.requestedFor = requestedFor;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public void setRequestedOn(String requestedOn) {
        this.requestedOn = requestedOn;
    }

    /**
     * Getters and setters for PCTRequestNo and PCTReferenceId touch only their own field; the two
     * identifiers are not linked here.
     */
    public String getPCTRequestNo() {
        return pCTRequestNo;
    }

    public void setPCTRequestNo(String pCTRequestNo) {
        this.pCTRequestNo = pCTRequestNo;
    }

    public String getPCTReferenceId() {
        return pCTReferenceId;
    }

    public void setPCTReferenceId(String pCTReferenceId) {
        this.pCTReferenceId = pCTReferenceId;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getTentativeSharePrice() {
        return tentativeSharePrice;
    }

    public void setTentativeSharePrice(String tentativeSharePrice) {
        this.tentativeSharePrice = tentativeSharePrice;
    }

    /**
     * TradeValue is not computed from TentativeSharePrice and a quantity in this class; it is only
     * what the JSON or the setter supplied.
     */
    public String getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(String tradeValue) {
        this.tradeValue = tradeValue;
    }

    public String getTradedExecuteQty() {
        return tradedExecuteQty;
    }

    public void setTradedExecuteQty(String tradedExecuteQty) {
        this.tradedExecuteQty = tradedExecuteQty;
    }

    public String getNotTradedQty() {
        return notTradedQty;
    }

    public void setNotTradedQty(String notTradedQty) {
        this.notTradedQty = notTradedQty;
    }

    public String getTradedBalanceQty() {
        return tradedBalanceQty;
    }

    public void setTradedBalanceQty(String tradedBalanceQty) {
        this.tradedBalanceQty = tradedBalanceQty;
    }

    /**
     * Returns the validity text as stored; no comparison against the current date is done here.
     */
    public String getApprovedValidtill() {
        return approvedValidtill;
    }

    public void setApprovedValidtill(String approvedValidtill) {
        this.approvedValidtill = approvedValidtill;
    }

    /**
     * Reports whatever IsConnected held in the parsed JSON, or null when the key was missing.
     */
    public String getIsConnected() {
        return isConnected;
    }
}
