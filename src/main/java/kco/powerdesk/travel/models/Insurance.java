/*
 * Holds one insurance line of a travel request as a Gson-mapped bean, where @SerializedName binds
 * each field to its JSON key and the getters and setters are its only behaviour. Ids start at "0"
 * and text at "", so an object made with new serializes every key with a non-null value. Gson
 * builds instances through the implicit no-arg constructor, so these defaults also remain for any
 * key a reply leaves out. Implementing Serializable lets whole objects go through Java
 * serialization as well as JSON.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and objects serialized before such a change fail to deserialize.
 */
public class Insurance implements Serializable {

	/**
	 * Both travel ids default to "0" rather than "", so an object whose ids were never set sends
	 * "0" for them.
	 */
	@SerializedName("InsuranceTravelRequestId")
	private String insuranceTravelRequestId = "0";
	@SerializedName("InsuranceTravelResponseId")
	private String insuranceTravelResponseId = "0";
	@SerializedName("CountryId")
	private String countryId = "";
	/**
	 * The date keys carry a ForView suffix that the field names lack; renaming the Java field is
	 * harmless, but editing the annotation string changes the JSON key.
	 */
	@SerializedName("FromDateForView")
	private String fromDate = "";
	@SerializedName("ToDateForView")
	private String toDate = "";
	/**
	 * Date of birth and age are both kept as plain text, and neither is derived from the other in
	 * this class.
	 */
	@SerializedName("DOBForView")
	private String dob = "";
	@SerializedName("Age")
	private String age = "";
	/**
	 * paxId travels as ResourceId, paxName as PaxNameView and otherPaxName as PaxName; the
	 * annotations, not the field names, decide where each value lands.
	 */
	@SerializedName("ResourceId")
	private String paxId = "";
	@SerializedName("PaxNameView")
	private String paxName = "";
	@SerializedName("PaxName")
	private String otherPaxName = "";
	@SerializedName("CaseInfoId")
	private String caseInfoId = "";
	@SerializedName("OfficeId")
	private String officeId = "0";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter = "";
	@SerializedName("AccountIds")
	private String accountIds = "";
	@SerializedName("Remarks")
	private String remarks = "";
	/**
	 * The country name uses the CountryName key, separate from countryId, and clientOfficeName
	 * below is bound to FileName.
	 */
	@SerializedName("CountryName")
	private String country = "";
	@SerializedName("FileName")
	private String clientOfficeName = "";
	@SerializedName("AssignedToId")
	private String assignedToId = "";
	/**
	 * As a primitive int, this count stays at 0 when the key is missing or JSON null, while an
	 * explicit JSON null sets a String field to null.
	 */
	@SerializedName("InsuranceAttchmentCount")
	private int insuranceAttachmentCount = 0;
	@SerializedName("CostCenterId")
	private String costCenterId = "0";
	/**
	 * costCenterName is bound to CostCenter; its id sits in costCenterId, which starts at "0".
	 */
	@SerializedName("CostCenter")
	private String costCenterName = "";
	@SerializedName("CompanyId")
	private String companyId = "0";
	@SerializedName("CurrentFileNames")
	private String currentFileNames = "";
	@SerializedName("ActualFileNames")
	private String actualFileNames = "";
	@SerializedName("BookingResourceIds")
	private String bookingResourceIds = "";
	private String validPaxNames = "";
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

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public String getIsOfficeMatter() {
		return isOfficeMatter;
	}

	public void setIsOfficeMatter(String isOfficeMatter) {
		this.isOfficeMatter = isOfficeMatter;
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

	public String getClientOfficeName() {
		return clientOfficeName;
	}

	public void setClientOfficeName(String clientOfficeName) {
		this.clientOfficeName = clientOfficeName;
	}

	public String getAssignedToId() {
		return assignedToId;
	}

	public void setAssignedToId(String assignedToId) {
		this.assignedToId = assignedToId;
	}

	public String getInsuranceTravelResponseId() {
		return insuranceTravelResponseId;
	}

	public void setInsuranceTravelResponseId(String insuranceTravelResponseId) {
		this.insuranceTravelResponseId = insuranceTravelResponseId;
	}

	public int getInsuranceAttachmentCount() {
		return insuranceAttachmentCount;
	}

	public void setInsuranceAttachmentCount(int insuranceAttachmentCount) {
		this.insuranceAttachmentCount = insuranceAttachmentCount;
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

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getInsuranceTravelRequestId() {
		return insuranceTravelRequestId;
	}

	public void setInsuranceTravelRequestId(String insuranceTravelRequestId) {
		this.insuranceTravelRequestId = insuranceTravelRequestId;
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

	public String getPaxId() {
		return paxId;
	}

	public void setPaxId(String paxId) {
		this.paxId = paxId;
	}

	public String getPaxName() {
		return paxName;
	}

	public void setPaxName(String paxName) {
		this.paxName = paxName;
	}

	public String getValidPaxNames() {
		return validPaxNames;
	}

	public void setValidPaxNames(String validPaxNames) {
		this.validPaxNames = validPaxNames;
	}

	/**
	 * otherPaxName has no setter, so its value comes only from deserialization or stays at the ""
	 * default.
	 */
	public String getOtherPaxName() {
		return otherPaxName;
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
