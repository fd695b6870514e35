/*
 * Holds one equity trade row that Gson reads from the "Table" array of ExecutionData, plus three
 * fields kept only in memory. Many Java names differ from their JSON keys: the pre-clearance id is
 * read into pctNo, TradeBy into reqFor, RequestedOn into pctDate, ReviewedOn into approvedOn, and
 * BSECode into companyId. Quantities and prices are all kept as strings, and the class only stores
 * and returns them.
 */
package kco.powerdesk.pcttradeexecution.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trade {

    @Expose
    @SerializedName("PreClearanceOfTradeId")
    private String pctNo;
    @Expose
    @SerializedName("CompanyName")
    private String company;
    @Expose
    @SerializedName("NatureOfTrade")
    private String natureOfTrade;
    @Expose
    @SerializedName("TradeBy")
    private String reqFor;
    @Expose
    @SerializedName("RequestedOn")
    private String pctDate;
    @Expose
    @SerializedName("ReviewedOn")
    private String approvedOn;
    @Expose
    @SerializedName("TradedExecuteOn")
    private String executedOn;
    @Expose
    @SerializedName("IsTraded")
    private String isTraded;
    /**
     * Requested, executed and balance quantities stay as text; any comparison or sum needs parsing
     * first.
     */
    @Expose
    @SerializedName("NoOfSecurities")
    private String reqQty;
    /**
     * Executed quantity and price start as empty strings, so they read as "" rather than null when
     * the JSON omits them; the other string fields start null.
     */
    @Expose
    @SerializedName("TradedExecuteQty")
    private String executedQty = "";
    @Expose
    @SerializedName("TradedExecutedPrice")
    private String executedPrice = "";
    @Expose
    @SerializedName("TradedBalanceQty")
    private String balanceQty;
    /**
     * The key "BSECode" is read into companyId, and "CompanyName" goes into company.
     */
    @Expose
    @SerializedName("BSECode")
    private String companyId;
    @Expose
    @SerializedName("CurrentHolding")
    private String currentHolding;
    @Expose
    @SerializedName("DP_ID")
    private String dpId;
    @Expose
    @SerializedName("ClientID")
    private String clientId;

    /**
     * The key "TradeById" is read into tradedById, and "TradeBy" goes into reqFor.
     */
    @Expose
    @SerializedName("TradeById")
    private String tradedById;
    @Expose
    @SerializedName("RecordFrom")
    private String recordFrom;
    /**
     * The key "TentativeSharePrice" is read into tradedPrice, which is separate from
     * executedPrice.
     */
    @Expose
    @SerializedName("TentativeSharePrice")
    private String tradedPrice;
    private String nonExecutedQty = "";
    private boolean parentEntry = true;
    private boolean selected = false;

    public String getPctNo() {
        return pctNo;
    }

    public String getCompany() {
        return company;
    }

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public String getReqFor() {
        return reqFor;
    }

    public String getPctDate() {
        return pctDate;
    }

    public String getApprovedOn() {
        return approvedOn;
    }

    public String getExecutedOn() {
        return executedOn;
    }

    public String getIsTraded() {
        return isTraded;
    }

    public String getReqQty() {
        return reqQty;
    }

    public String getExecutedQty() {
        return executedQty;
    }

    public String getExecutedPrice() {
        return executedPrice;
    }

    public String getBalanceQty() {
        return balanceQty;
    }

    /**
     * Returns "" until setNonExecutedQty is called; nothing here computes it from reqQty or
     * executedQty.
     */
    public String getNonExecutedQty() {
        return nonExecutedQty;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCurrentHolding() {
        return currentHolding;
    }

    public String getDpId() {
        return dpId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTradedById() {
        return tradedById;
    }

    public String getRecordFrom() {
        return recordFrom;
    }

    public String getTradedPrice() {
        return tradedPrice;
    }

    public boolean isParentEntry() {
        return parentEntry;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPctNo(String pctNo) {
        this.pctNo = pctNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setNatureOfTrade(String natureOfTrade) {
        this.natureOfTrade = natureOfTrade;
    }

    public void setReqFor(String reqFor) {
        this.reqFor = reqFor;
    }

    public void setPctDate(String pctDate) {
        this.pctDate = pctDate;
    }

    public void setApprovedOn(String approvedOn) {
        this.approvedOn = approvedOn;
    }

    public void setExecutedOn(String executedOn) {
        this.executedOn = executedOn;
    }

    public void setIsTraded(String isTraded) {
        this.isTraded = isTraded;
    }

    public void setReqQty(String reqQty) {
        this.reqQty = reqQty;
    }

    public void setExecutedQty(String executedQty) {
        this.executedQty = executedQty;
    }

    public void setExecutedPrice(String executedPrice) {
        this.executedPrice = executedPrice;
    }

    public void setBalanceQty(String balanceQty) {
        this.balanceQty = balanceQty;
    }

    /**
     * Stores the value exactly as given; balanceQty is not updated alongside it.
     */
    public void setNonExecutedQty(String nonExecutedQty) {
        this.nonExecutedQty = nonExecutedQty;
    }

    public void setParentEntry(boolean parentEntry) {
        this.parentEntry = parentEntry;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCurrentHolding(String currentHolding) {
        this.currentHolding = currentHolding;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setTradedById(String tradedById) {
        this.tradedById = tradedById;
    }

    public void setRecordFrom(String recordFrom) {
        this.recordFrom = recordFrom;
    }

    /**
     * Sets only tradedPrice; executedPrice is left unchanged.
     */
    public void setTradedPrice(String tradedPrice) {
        this.tradedPrice = tradedPrice;
    }
}
