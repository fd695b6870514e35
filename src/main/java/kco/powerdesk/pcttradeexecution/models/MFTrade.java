/*
 * Holds one mutual-fund trade row that Gson reads from the "Table" array of MFExecutionData, plus
 * a few fields kept only in memory. Each @Expose field is matched by the key in its
 * @SerializedName, not by the Java field name. The in-memory fields hold grouping state: a
 * GroupCheckModel key built from folio, AMC and scheme, a redemption group number, a previous
 * balance, and parent and selection flags. Only accessors are defined, and no method derives one
 * field from another.
 */
package kco.powerdesk.pcttradeexecution.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * String fields with no JSON key stay null and long fields stay 0, because only the non-exposed
 * fields at the bottom have initializers.
 */
public class MFTrade {

    @Expose
    @SerializedName("PCTID")
    private String pctId;
    @Expose
    @SerializedName("MFPreClearanceOfTradeId")
    private String mfPreClearanceOfTradeId;
    @Expose
    @SerializedName("AMCId")
    private String amcId;
    @Expose
    @SerializedName("AMCName")
    private String amcName;
    @Expose
    @SerializedName("SchemeId")
    private String schemeId;
    @Expose
    @SerializedName("SchemeName")
    private String schemeName;
    @Expose
    @SerializedName("NatureOfTrade")
    private String natureOfTrade;
    @Expose
    @SerializedName("ReviewedBy")
    private String reviewedBy;
    @Expose
    @SerializedName("ReviewedOn")
    private String reviewedOn;
    /**
     * Amount, BalanceAmount, Units, NAV and HoldingAmount are held as long. ExecutedAmount,
     * UnExecutedAmount, InvestedAmount and TradedExecuteAmount are held as text, so code doing
     * arithmetic with them must parse the strings first.
     */
    @Expose
    @SerializedName("Amount")
    private long amount;
    @Expose
    @SerializedName("TradeBy")
    private String tradeBy;
    @Expose
    @SerializedName("TradeById")
    private String tradeById;
    @Expose
    @SerializedName("ExecutedAmount")
    private String executedAmount;
    @Expose
    @SerializedName("UnExecutedAmount")
    private String unExecutedAmount;
    @Expose
    @SerializedName("BalanceAmount")
    private long balanceAmount;
    @Expose
    @SerializedName("InvestedAmount")
    private String investedAmount;
    /**
     * The Java name tradeExecutedAmount differs from the key "TradedExecuteAmount"; only the
     * annotation string decides the mapping, so changing it breaks reading.
     */
    @Expose
    @SerializedName("TradedExecuteAmount")
    private String tradeExecutedAmount;
    @Expose
    @SerializedName("RequestedOn")
    private String requestedOn;
    @Expose
    @SerializedName("Units")
    private long units;
    @Expose
    @SerializedName("NAV")
    private long NAV;
    /**
     * Read from "FolioNo"; together with amcId and schemeId it makes up the equality key of a
     * GroupCheckModel.
     */
    @Expose
    @SerializedName("FolioNo")
    private String folioNumber;
    /**
     * Kept as a String rather than a boolean, holding whatever text the JSON sends.
     */
    @Expose
    @SerializedName("IsTraded")
    private String isTraded;
    @Expose
    @SerializedName("TradedExecuteOn")
    private String tradeExecutedOn;
    @Expose
    @SerializedName("RecordFrom")
    private String recordFrom;
    @Expose
    @SerializedName("HoldingAmount")
    private long holdingAmount;

    private int redemptionGroupId = 0;
    /**
     * Null until setGroupCheckModel is called. Because its equality ignores tradeById, rows from
     * different traders with the same folio, AMC and scheme get equal keys.
     */
    private GroupCheckModel groupCheckModel;
    /**
     * Stored apart from balanceAmount; nothing here copies one into the other, so callers must set
     * it themselves.
     */
    private long prevBalanceAmount;
    private boolean parentEntry = true;
    private boolean selected = false;

    public String getMfPreClearanceOfTradeId() {
        return mfPreClearanceOfTradeId;
    }

    public String getPctId() {
        return pctId;
    }

    public String getAmcId() {
        return amcId;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public String getReviewedOn() {
        return reviewedOn;
    }

    public long getAmount() {
        return amount;
    }

    public String getTradeBy() {
        return tradeBy;
    }

    public String getTradeById() {
        return tradeById;
    }

    public String getExecutedAmount() {
        return executedAmount;
    }

    public String getUnExecutedAmount() {
        return unExecutedAmount;
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public String getInvestedAmount() {
        return investedAmount;
    }

    public String getTradeExecutedAmount() {
        return tradeExecutedAmount;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getIsTraded() {
        return isTraded;
    }

    public String getTradeExecutedOn() {
        return tradeExecutedOn;
    }

    public void setReviewedOn(String reviewedOn) {
        this.reviewedOn = reviewedOn;
    }

    public boolean isParentEntry() {
        return parentEntry;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMfPreClearanceOfTradeId(String mfPreClearanceOfTradeId) {
        this.mfPreClearanceOfTradeId = mfPreClearanceOfTradeId;
    }

    public void setPctId(String pctId) {
        this.pctId = pctId;
    }

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setNatureOfTrade(String natureOfTrade) {
        this.natureOfTrade = natureOfTrade;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setTradeBy(String tradeBy) {
        this.tradeBy = tradeBy;
    }

    public void setTradeById(String tradeById) {
        this.tradeById = tradeById;
    }

    public void setExecutedAmount(String executedAmount) {
        this.executedAmount = executedAmount;
    }

    public void setUnExecutedAmount(String unExecutedAmount) {
        this.unExecutedAmount = unExecutedAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    public void setTradeExecutedAmount(String tradeExecutedAmount) {
        this.tradeExecutedAmount = tradeExecutedAmount;
    }

    public void setRequestedOn(String requestedOn) {
        this.requestedOn = requestedOn;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public void setIsTraded(String isTraded) {
        this.isTraded = isTraded;
    }

    public void setTradeExecutedOn(String tradeExecutedOn) {
        this.tradeExecutedOn = tradeExecutedOn;
    }

    public void setParentEntry(boolean parentEntry) {
        this.parentEntry = parentEntry;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRecordFrom() {
        return recordFrom;
    }

    public void setRecordFrom(String recordFrom) {
        this.recordFrom = recordFrom;
    }

    public long getHoldingAmount() {
        return holdingAmount;
    }

    public void setHoldingAmount(long holdingAmount) {
        this.holdingAmount = holdingAmount;
    }

    /**
     * A row never given a group reads as group 0, the initial value.
     */
    public int getRedemptionGroupId() {
        return redemptionGroupId;
    }

    public void setRedemptionGroupId(int redemptionGroupId) {
        this.redemptionGroupId = redemptionGroupId;
    }

    /**
     * Returns null before setGroupCheckModel; using it in a hash-based collection also needs its
     * folio, AMC and scheme to be non-null, since GroupCheckModel.hashCode reads their lengths.
     */
    public GroupCheckModel getGroupCheckModel() {
        return groupCheckModel;
    }

    public void setGroupCheckModel(GroupCheckModel groupCheckModel) {
        this.groupCheckModel = groupCheckModel;
    }

    public long getPrevBalanceAmount() {
        return prevBalanceAmount;
    }

    public void setPrevBalanceAmount(long prevBalanceAmount) {
        this.prevBalanceAmount = prevBalanceAmount;
    }

    public long getNAV() {
        return NAV;
    }

    public void setNAV(long NAV) {
        this.NAV = NAV;
    }

    public long getUnits() {
        return units;
    }

    public void setUnits(long units) {
        this.units = units;
    }

    /**
     * Shows only the trade id and the group key. String concatenation prints "null" for an unset
     * part, so id "55" with no key gives "MFTrade [id=55, groupBy=null]"; a set key is shown
     * through GroupCheckModel.toString.
     */
    @Override
    public String toString() {
        return "MFTrade [id=" + mfPreClearanceOfTradeId + ", groupBy=" + groupCheckModel + "]";
    }
}
