/*
 * Holds one flight request record as flat strings and ints. Gson binds each field to the JSON key
 * named in its @SerializedName, and the getters and setters let other code read or fill the
 * record. Identifier fields start at "0" and text fields at "", so a fresh instance serializes
 * with those values rather than nulls. Because the class keeps Java's implicit no-argument
 * constructor, Gson leaves any key missing from incoming JSON at that default. Yes/no flags such
 * as IsReturn and IsTravelled are carried as strings, not booleans, and Serializable works because
 * every field is a String or an int.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Flight implements Serializable {
	/**
	 * The request and response ids default to "0" rather than "", so a record built locally still
	 * carries a numeric string in these keys before the server has assigned real ids.
	 */
	@SerializedName("FlightTravelRequestId")
	private String flightTravelRequestId="0";
	@SerializedName("FlightTravelResponseId")
	private String flightTravelResponseId="0";
	@SerializedName("AirlineModeId")
	private String airlineModeId="";
	@SerializedName("AirlineMode")
	private String airlineMode="";
	@SerializedName("TravelSource")
	private String travelSource="";
	@SerializedName("TravelDestination")
	private String travelDestination="";
	/**
	 * The field named dateOfTravel binds the "DateOfTravelForView" key. Whatever string the server
	 * puts there is kept unparsed and is sent back under the same key.
	 */
	@SerializedName("DateOfTravelForView")
	private String dateOfTravel="";
	@SerializedName("CaseInfoId")
	private String caseInfoId="";
	@SerializedName("OfficeId")
	private String officeId="0";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter="";
	@SerializedName("IsReturn")
	private String isReturn="";
	/**
	 * clientOfficeName reads and writes the "FileName" key. Renaming the field leaves the JSON key
	 * unchanged; only editing the annotation changes what goes over the wire.
	 */
	@SerializedName("FileName")
	private String clientOfficeName="";
	/**
	 * paxName maps "PaxNameView", while otherPaxName below maps "PaxName". Calling setPaxName
	 * therefore fills the view key, not "PaxName".
	 */
	@SerializedName("PaxNameView")
	private String paxName="";
	@SerializedName("PaxName")
	private String otherPaxName="";
	/**
	 * paxId is bound to the "ResourceId" key.
	 */
	@SerializedName("ResourceId")
	private String paxId ="";
	@SerializedName("AccountIds")
	private String accountIds="";
	@SerializedName("Remarks")
	private String Remarks="";
	@SerializedName("AssignedToId")
	private String assignedToId="";
	/**
	 * The key is spelled "FlightAttchmentCount" exactly as annotated and must match the server's
	 * key character for character. If the key is absent from the JSON, the int stays 0.
	 */
	@SerializedName("FlightAttchmentCount")
	private int flightAttachmentCount=0;
	private String validPaxNames = "";
	/**
	 * preferredTime, costCenterId and companyId default to "0" like the ids. costCenterName is
	 * bound to the "CostCenter" key, not "CostCenterName".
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
	@SerializedName("IsTravelled")
	private String isTravelled = "";
	/**
	 * This field has a getter but no setter, so in this class it gets a value only from its
	 * initializer (0) or from the "IsTravelledVisible" key during deserialization.
	 */
	@SerializedName("IsTravelledVisible")
	private int isTravelledVisible=0;
	/**
	 * Like validPaxNames, this unannotated field travels in JSON under its own Java name.
	 */
	private String savedTravelledData = "";
	@SerializedName("ClientName")
	private String clientName="";
	@SerializedName("MatterName")
	private String matterName="";
	
	public String getAirlineModeId() {
		return airlineModeId;
	}

	public void setAirlineModeId(String airlineModeId) {
		this.airlineModeId = airlineModeId;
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
	 * The field is capitalised Remarks, and the parameter differs from it only in case, which is
	 * why the assignment needs no this qualifier.
	 */
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getAirlineMode() {
		return airlineMode;
	}

	public void setAirlineMode(String airlineMode) {
		this.airlineMode = airlineMode;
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

	public String getFlightTravelResponseId() {
		return flightTravelResponseId;
	}

	public void setFlightTravelResponseId(String flightTravelResponseId) {
		this.flightTravelResponseId = flightTravelResponseId;
	}

	public int getFlightAttachmentCount() {
		return flightAttachmentCount;
	}

	public void setFlightAttachmentCount(int flightAttachmentCount) {
		this.flightAttachmentCount = flightAttachmentCount;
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

	public String getFlightTravelRequestId() {
		return flightTravelRequestId;
	}

	public void setFlightTravelRequestId(String flightTravelRequestId) {
		this.flightTravelRequestId = flightTravelRequestId;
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

	public String getIsTravelled() {
		return isTravelled;
	}

	public void setIsTravelled(String isTravelled) {
		this.isTravelled = isTravelled;
	}

	public int getIsTravelledVisible() {
		return isTravelledVisible;
	}

	public String getSavedTravelledData() {
		return savedTravelledData;
	}

	public void setSavedTravelledData(String savedTravelledData) {
		this.savedTravelledData = savedTravelledData;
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
