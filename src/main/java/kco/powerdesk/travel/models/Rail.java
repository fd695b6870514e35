/*
 * Carries one rail booking line of a travel request as JSON through @SerializedName and as a Java
 * object through Serializable; its methods only read and write fields. Ids and preferredTime start
 * at "0" and other text at "", so a freshly built object serializes every key with a value. Gson
 * creates instances through the implicit no-arg constructor, so those defaults stay for keys a
 * reply leaves out.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; changing them makes
 * earlier serialized objects unreadable.
 */
public class Rail implements Serializable {

	@SerializedName("RailTravelRequestId")
	private String railTravelRequestId = "0";
	@SerializedName("RailTravelResponseId")
	private String railTravelResponseId = "0";
	/**
	 * railClass is bound to the key Class, and the route fields to RailSource and RailDestination,
	 * so their JSON names differ from the Java ones.
	 */
	@SerializedName("Class")
	private String railClass = "";
	@SerializedName("RailSource")
	private String travelSource = "";
	@SerializedName("RailDestination")
	private String travelDestination = "";
	/**
	 * The travel date uses the DateOfTravelForView key and is kept as text; no parsing or format
	 * check happens in this class.
	 */
	@SerializedName("DateOfTravelForView")
	private String dateOfTravel = "";
	@SerializedName("CaseInfoId")
	private String caseInfoId = "";
	@SerializedName("OfficeId")
	private String officeId = "0";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter = "";
	/**
	 * isReturn is a String, not a boolean, so the value passes through unchanged and any test on
	 * it has to compare text.
	 */
	@SerializedName("IsReturn")
	private String isReturn = "";
	@SerializedName("FileName")
	private String clientOfficeName = "";
	/**
	 * paxName reads PaxNameView, otherPaxName reads PaxName and paxId reads ResourceId; the
	 * annotations, not the field names, decide which value lands where.
	 */
	@SerializedName("PaxNameView")
	private String paxName = "";
	@SerializedName("PaxName")
	private String otherPaxName = "";
	@SerializedName("ResourceId")
	private String paxId = "";
	@SerializedName("AccountIds")
	private String accountIds = "";
	/**
	 * The field is spelled Remarks with a capital letter, but its JSON key comes from the
	 * annotation, so it is written as Remarks either way.
	 */
	@SerializedName("Remarks")
	private String Remarks = "";
	@SerializedName("AssignedToId")
	private String assignedToId = "";
	/**
	 * As an int, this count stays 0 when the key is missing or JSON null, while a String field
	 * becomes null on an explicit JSON null.
	 */
	@SerializedName("RailAttchmentCount")
	private int railAttachmentCount = 0;
	private String validPaxNames = "";
	/**
	 * preferredTime starts at "0" like the ids rather than at "", so a time that is never set is
	 * sent as "0".
	 */
	@SerializedName("PreferredTime")
	private String preferredTime = "0";
	@SerializedName("CostCenterId")
	private String costCenterId = "0";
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
	@SerializedName("ClientName")
	private String clientName = "";
	@SerializedName("MatterName")
	private String matterName = "";

	public String getRailClass() {
		return railClass;
	}

	public void setRailClass(String railClass) {
		this.railClass = railClass;
	}

	public String getTravelSource() {
		return travelSource;
	}

	public void setTravelSource(String travelSource) {
		this.travelSource = travelSource;
	}

	public String getTravelDestination() {
		return travelDestination;
	}

	public void setTravelDestination(String travelDestination) {
		this.travelDestination = travelDestination;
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

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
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
		return Remarks;
	}

	/**
	 * Assigns the capitalised Remarks field directly; the parameter is named s, so nothing shadows
	 * the field.
	 */
	public void setRemarks(String s) {
		Remarks = s;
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

	public String getRailTravelResponseId() {
		return railTravelResponseId;
	}

	public void setRailTravelResponseId(String railTravelResponseId) {
		this.railTravelResponseId = railTravelResponseId;
	}

	public int getRailAttachmentCount() {
		return railAttachmentCount;
	}

	public void setRailAttachmentCount(int railAttachmentCount) {
		this.railAttachmentCount = railAttachmentCount;
	}

	public String getPreferredTime() {
		return preferredTime;
	}

	public void setPreferredTime(String preferredTime) {
		this.preferredTime = preferredTime;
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

	public String getRailTravelRequestId() {
		return railTravelRequestId;
	}

	public void setRailTravelRequestId(String railTravelRequestId) {
		this.railTravelRequestId = railTravelRequestId;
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
