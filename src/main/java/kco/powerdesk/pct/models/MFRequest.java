/*
 * Read-side record of an MF pre-clearance request as Gson parses it from a reply: each JSON key
 * maps onto a string field, and callers read the fields through getters. The fields fall into
 * groups: the trade itself (nature, folio, AMC and scheme); the SIP, redemption, STP, switch and
 * SWP details; two separate reviews, one plain and one TL-suffixed; and request bookkeeping such
 * as numbers, dates and amounts. Amounts and dates arrive as text, so any arithmetic or date
 * handling happens in callers after parsing. ApprovedValidtill is the only field callers can
 * change after parsing.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFRequest {
    /**
     * Sent under MFPreClearanceOfTradeId; PCTReferenceId and PCTRequestNo further down are
     * separate keys that hold their own values.
     */
    @Expose
    @SerializedName("MFPreClearanceOfTradeId")
    private String mfPreClearanceOfTradeId;
    @Expose
    @SerializedName("NatureOfTrade")
    private String natureOfTrade;
    @Expose
    @SerializedName("TradeBy")
    private String tradeBy;
    @Expose
    @SerializedName("FolioNo")
    private String folioNo;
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
    /**
     * LumpsumAmt is text; a caller summing amounts parses it and gets null when the key is
     * missing.
     */
    @Expose
    @SerializedName("LumpsumAmt")
    private String lumpsumAmt;
    /**
     * SIPStart, SIPEnd, SIPFrequency and SIPAmt are separate strings; nothing here checks that the
     * start precedes the end or that the frequency is a known value.
     */
    @Expose
    @SerializedName("SIPStart")
    private String sipStart;
    @Expose
    @SerializedName("SIPEnd")
    private String sipEnd;
    @Expose
    @SerializedName("SIPFrequency")
    private String sipFrequency;
    @Expose
    @SerializedName("SIPAmt")
    private String sipAmt;
    /**
     * RedemptionType and RedemptionAmt are independent of the RedemptionFlag and RedemptionID keys
     * read further down.
     */
    @Expose
    @SerializedName("RedemptionType")
    private String redemptionType;
    @Expose
    @SerializedName("RedemptionAmt")
    private String redemptionAmt;
    /**
     * The STP group holds its scheme as an id and a name in two fields, and nothing here keeps the
     * two consistent.
     */
    @Expose
    @SerializedName("STPSchemeId")
    private String stpSchemeId;
    @Expose
    @SerializedName("STPSchemeName")
    private String stpSchemeName;
    @Expose
    @SerializedName("STPType")
    private String stpType;
    @Expose
    @SerializedName("STPAmt")
    private String stpAmt;
    /**
     * The switch group repeats the AMC and scheme pairs, each as an id and a name, plus a type and
     * an amount; SwitchFolioNo further down belongs with it.
     */
    @Expose
    @SerializedName("SwitchAMCId")
    private String switchAMCId;
    @Expose
    @SerializedName("SwitchAMCName")
    private String switchAMCName;
    @Expose
    @SerializedName("SwitchSchemeId")
    private String switchSchemeId;
    @Expose
    @SerializedName("SwitchSchemeName")
    private String switchSchemeName;
    @Expose
    @SerializedName("SwitchType")
    private String switchType;
    @Expose
    @SerializedName("SwitchAmt")
    private String switchAmt;
    /**
     * SWPStart, SWPEnd and SWPAmt follow the SIP group's pattern but have no frequency field.
     */
    @Expose
    @SerializedName("SWPStart")
    private String swpStart;
    @Expose
    @SerializedName("SWPEnd")
    private String swpEnd;
    @Expose
    @SerializedName("SWPAmt")
    private String swpAmt;
    @Expose
    @SerializedName("AddedBy")
    private String addedBy;
    @Expose
    @SerializedName("ModifiedBy")
    private String modifiedBy;
    /**
     * IsApproved, ReviewedBy and ReviewedOn hold one review, while the TL-suffixed fields below
     * hold a second, separate one; both are kept exactly as received.
     */
    @Expose
    @SerializedName("IsApproved")
    private String isApproved;
    @Expose
    @SerializedName("ReviewedBy")
    private String reviewedBy;
    @Expose
    @SerializedName("ReviewedOn")
    private String reviewedOn;
    @Expose
    @SerializedName("ReviewedByTL")
    private String reviewedByTL;
    @Expose
    @SerializedName("ReviewedOnTL")
    private String reviewedOnTL;
    /**
     * IsApprovedByTL and IsApprovedByTLStatus are separate keys, so a caller showing approval
     * chooses which of the two to read.
     */
    @Expose
    @SerializedName("IsApprovedByTL")
    private String isApprovedByTL;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("PCTReferenceId")
    private String pctReferenceId;
    @Expose
    @SerializedName("MemberId")
    private String memberId;
    @Expose
    @SerializedName("CurrentHoldingAmt")
    private String currentHoldingAmt;
    @Expose
    @SerializedName("SwitchFolioNo")
    private String switchFolioNo;
    @Expose
    @SerializedName("PCTRequestNo")
    private String pctRequestNo;
    @Expose
    @SerializedName("RequestedFor")
    private String requestedFor;
    @Expose
    @SerializedName("RequestedOn")
    private String requestedOn;
    /**
     * Amount and ExecutedAmount are independent strings, and no difference between them is
     * computed here.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("ExecutedAmount")
    private String executedAmount;
    @Expose
    @SerializedName("IsApprovedByTLStatus")
    private String isApprovedByTLStatus;
    @Expose
    @SerializedName("TradeByName")
    private String tradeByName;
    @Expose
    @SerializedName("PreClearanceOfTradeStatus")
    private String preClearanceOfTradeStatus;
    /**
     * setApprovedValidtill is the only setter in the class, so a caller can replace this parsed
     * value after deserialization.
     */
    @Expose
    @SerializedName("ApprovedValidtill")
    private String approvedValidtill;
    @Expose
    @SerializedName("RedemptionFlag")
    private String redemptionFlag;

    @Expose
    @SerializedName("RedemptionID")
    private String redemptionId;

    /**
     * IsConnected can only be read, through getIsConnected, as can every field except
     * ApprovedValidtill.
     */
    @Expose
    @SerializedName("IsConnected")
    private String isConnected;

    public String getMfPreClearanceOfTradeId() {
        return mfPreClearanceOfTradeId;
    }

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public String getTradeBy() {
        return tradeBy;
    }

    public String getFolioNo() {
        return folioNo;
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

    public String getLumpsumAmt() {
        return lumpsumAmt;
    }

    public String getSipStart() {
        return sipStart;
    }

    public String getSipEnd() {
        return sipEnd;
    }

    public String getSipFrequency() {
        return sipFrequency;
    }

    public String getSipAmt() {
        return sipAmt;
    }

    public String getRedemptionType() {
        return redemptionType;
    }

    public String getRedemptionAmt() {
        return redemptionAmt;
    }

    public String getStpSchemeId() {
        return stpSchemeId;
    }

    public String getStpSchemeName() {
        return stpSchemeName;
    }

    public String getStpType() {
        return stpType;
    }

    public String getStpAmt() {
        return stpAmt;
    }

    public String getSwitchAMCId() {
        return switchAMCId;
    }

    public String getSwitchAMCName() {
        return switchAMCName;
    }

    public String getSwitchSchemeId() {
        return switchSchemeId;
    }

    public String getSwitchSchemeName() {
        return switchSchemeName;
    }

    public String getSwitchType() {
        return switchType;
    }

    public String getSwitchAmt() {
        return switchAmt;
    }

    public String getSwpStart() {
        return swpStart;
    }

    public String getSwpEnd() {
        return swpEnd;
    }

    public String getSwpAmt() {
        return swpAmt;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public String getReviewedOn() {
        return reviewedOn;
    }

    public String getReviewedByTL() {
        return reviewedByTL;
    }

    public String getReviewedOnTL() {
        return reviewedOnTL;
    }

    public String getIsApprovedByTL() {
        return isApprovedByTL;
    }

    public String getRemark() {
        return remark;
    }

    public String getPctReferenceId() {
        return pctReferenceId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCurrentHoldingAmt() {
        return currentHoldingAmt;
    }

    public String getSwitchFolioNo() {
        return switchFolioNo;
    }

    public String getPctRequestNo() {
        return pctRequestNo;
    }

    public String getRequestedFor() {
        return requestedFor;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public String getAmount() {
        return amount;
    }

    public String getExecutedAmount() {
        return executedAmount;
    }

    public String getIsApprovedByTLStatus() {
        return isApprovedByTLStatus;
    }

    public String getTradeByName() {
        return tradeByName;
    }

    public String getPreClearanceOfTradeStatus() {
        return preClearanceOfTradeStatus;
    }

    public String getApprovedValidtill() {
        return approvedValidtill;
    }

    public void setApprovedValidtill(String approvedValidtill) {
        this.approvedValidtill = approvedValidtill;
    }

    public String getIsConnected() {
        return isConnected;
    }

    public String getRedemptionId() {
        return redemptionId;
    }

    public String getRedemptionFlag() {
        return redemptionFlag;
    }
}
