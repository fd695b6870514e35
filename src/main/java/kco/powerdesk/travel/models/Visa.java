/*
 * Describes one visa entry, the element type of the "Table4" list in TravelDetailsResponse.Ds,
 * with a getter and setter for every field. It is Serializable and has no transient fields, so all
 * of its values go with it through Java serialization. Many fields map to JSON keys under other
 * names, and Gson reads and writes them by the annotated key, not the field name. Some ids default
 * to "0" and others, such as countryId, to ""; a key missing from the JSON keeps that default.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Visa implements Serializable {

    /**
     * The request and response ids start at "0", so an entry built in code rather than parsed
     * holds "0" for each until it is set.
     */
    @SerializedName("VisaTravelRequestId")
    private String visaTravelRequestId = "0";

    @SerializedName("VisaTravelResponseId")
    private String visaTravelResponseId = "0";

    @SerializedName("CountryId")
    private String countryId = "";

    /**
     * Read from the key "DateOfTravelForView" and kept as text; no date parsing happens here.
     */
    @SerializedName("DateOfTravelForView")
    private String dateOfTravel = "";

    @SerializedName("CaseInfoId")
    private String caseInfoId = "";

    @SerializedName("OfficeId")
    private String officeId = "0";

    /**
     * The passenger id comes from the "ResourceId" key. paxName comes from "PaxNameView" and
     * otherPaxName from "PaxName", so getPaxName does not return the "PaxName" value.
     */
    @SerializedName("ResourceId")
    private String paxId = "";

    /**
     * Held as a string rather than a boolean, so callers compare its text; it defaults to ""
     * rather than to any false value.
     */
    @SerializedName("IsOfficeMatter")
    private String isOfficeMatter = "";

    @SerializedName("PaxNameView")
    private String paxName = "";

    @SerializedName("PaxName")
    private String otherPaxName = "";

    @SerializedName("AccountIds")
    private String accountIds = "";

    @SerializedName("Remarks")
    private String remarks = "";

    @SerializedName("CountryName")
    private String country = "";

    private String validPaxNames = "";

    /**
     * Filled from the "FileName" key, not from any key named after clients or offices.
     */
    @SerializedName("FileName")
    private String clientOfficeName = "";

    @SerializedName("AssignedToId")
    private String assignedToId = "";

    /**
     * The key is spelled "VisaAttchmentCount" and must match the reply exactly; because the field
     * is an int, a missing key leaves 0.
     */
    @SerializedName("VisaAttchmentCount")
    private int visaAttachmentCount = 0;

    @SerializedName("CostCenterId")
    private String costCenterId = "0";

    /**
     * costCenterName reads "CostCenter", while costCenterId reads "CostCenterId" and defaults to
     * "0" like companyId.
     */
    @SerializedName("CostCenter")
    private String costCenterName = "";

    @SerializedName("CompanyId")
    private String companyId = "0";

    @SerializedName("CurrentFileNames")
    private String currentFileNames = "";

    @SerializedName("ActualFileNames")
    private String actualFileNames = "";

    /**
     * Like accountIds, this plural-named value is held as one string; nothing here splits it.
     */
    @SerializedName("BookingResourceIds")
    private String bookingResourceIds = "";

    @SerializedName("ClientName")
    private String clientName = "";

    @SerializedName("MatterName")
    private String matterName = "";

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getDateOfTravel() {
        return dateOfTravel;
    }

    public void setDateOfTravel(String dateOfTravel) {
        this.dateOfTravel = dateOfTravel;
    }

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getPaxId() {
        return paxId;
    }

    public void setPaxId(String paxId) {
        this.paxId = paxId;
    }

    public String getIsOfficeMatter() {
        return isOfficeMatter;
    }

    public void setIsOfficeMatter(String isOfficeMatter) {
        this.isOfficeMatter = isOfficeMatter;
    }

    public String getPaxName() {
        return paxName;
    }

    public void setPaxName(String paxName) {
        this.paxName = paxName;
    }

    public String getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(String accountIds) {
        this.accountIds = accountIds;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getValidPaxNames() {
        return validPaxNames;
    }

    public void setValidPaxNames(String validPaxNames) {
        this.validPaxNames = validPaxNames;
    }

    public String getClientOfficeName() {
        return clientOfficeName;
    }

    public void setClientOfficeName(String clientOfficeName) {
        this.clientOfficeName = clientOfficeName;
    }

    public String getOtherPaxName() {
        return otherPaxName;
    }

    public void setOtherPaxName(String otherPaxName) {
        this.otherPaxName = otherPaxName;
    }

    public String getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(String assignedToId) {
        this.assignedToId = assignedToId;
    }

    public String getVisaTravelResponseId() {
        return visaTravelResponseId;
    }

    public void setVisaTravelResponseId(String visaTravelResponseId) {
        this.visaTravelResponseId = visaTravelResponseId;
    }

    public int getVisaAttachmentCount() {
        return visaAttachmentCount;
    }

    public void setVisaAttachmentCount(int visaAttachmentCount) {
        this.visaAttachmentCount = visaAttachmentCount;
    }

    public String getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getVisaTravelRequestId() {
        return visaTravelRequestId;
    }

    public void setVisaTravelRequestId(String visaTravelRequestId) {
        this.visaTravelRequestId = visaTravelRequestId;
    }

    public String getCurrentFileNames() {
        return currentFileNames;
    }

    public void setCurrentFileNames(String currentFileNames) {
        this.currentFileNames = currentFileNames;
    }

    public String getActualFileNames() {
        return actualFileNames;
    }

    public void setActualFileNames(String actualFileNames) {
        this.actualFileNames = actualFileNames;
    }

    public String getBookingResourceIds() {
        return bookingResourceIds;
    }

    public void setBookingResourceIds(String bookingResourceIds) {
        this.bookingResourceIds = bookingResourceIds;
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
}
