/*
 * Holds one hotel request record: city, stay dates, preferred hotel, passenger, matter,
 * cost-centre, file and attachment details. Gson binds each annotated field to its JSON key, and
 * the getters and setters give other code plain access. Ids and cost-centre and company ids
 * default to "0", and other text to "", so absent keys in incoming JSON keep these values. Flags
 * such as IsReturn-style and IsTravelled values are strings, and the class is Serializable with
 * only String and int fields.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Hotel implements Serializable{
	/**
	 * Both ids start at "0" until the server returns real ones.
	 */
	@SerializedName("HotelTravelRequestId")
	private String hotelTravelRequestId="0";
	@SerializedName("HotelTravelResponseId")
	private String hotelTravelResponseId="0";
	/**
	 * city, cityForMobile and otherCity are three separate keys ("City", "CityForMobile",
	 * "OtherCity"). Each is set on its own; nothing here copies one into another.
	 */
	@SerializedName("City")
	private String city="";
	/**
	 * fromDate and toDate bind "FromDateForView" and "ToDateForView" and stay unparsed strings. No
	 * order is checked, so a toDate earlier than fromDate is kept as given.
	 */
	@SerializedName("FromDateForView")
	private String fromDate="";
	@SerializedName("ToDateForView")
	private String toDate="";
	@SerializedName("PreferredHotel")
	private String preferredHotel="";
	@SerializedName("CaseInfoId")
	private String caseInfoId="";
	@SerializedName("OfficeId")
	private String officeId="0";
	/**
	 * paxId is bound to "ResourceId". paxName uses "PaxNameView", and otherPaxName uses "PaxName".
	 */
	@SerializedName("ResourceId")
	private String paxId="";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter="";
	@SerializedName("PaxNameView")
	private String paxName="";
	@SerializedName("PaxName")
	private String otherPaxName="";
	@SerializedName("AccountIds")
	private String accountIds="";
	/**
	 * The field is capitalised Remarks. setRemarks therefore assigns it without this, since the
	 * parameter differs only in case.
	 */
	@SerializedName("Remarks")
	private String Remarks="";
	/**
	 * Having no annotation, this field travels in JSON under its own name "validPaxNames".
	 */
	private String validPaxNames="";
	@SerializedName("FileName")
	private String clientOfficeName="";
	@SerializedName("AssignedToId")
	private String assignedToId="";
	/**
	 * The key is spelled "HotelAttchmentCount" exactly as annotated. The int stays 0 when the key
	 * is absent.
	 */
	@SerializedName("HotelAttchmentCount")
	private int hotelAttachmentCount=0;
	@SerializedName("CostCenterId")
	private String costCenterId = "0";
	@SerializedName("CostCenter")
	private String costCenterName = "";
	@SerializedName("CompanyId")
	private String companyId = "0";
	@SerializedName("CityForMobile")
	private String cityForMobile = "";
	@SerializedName("OtherCity")
	private String otherCity = "";
	@SerializedName("CurrentFileNames")
	private String currentFileNames = "";
	@SerializedName("ActualFileNames")
	private String actualFileNames = "";
	@SerializedName("BookingResourceIds")
	private String bookingResourceIds = "";
	@SerializedName("IsTravelled")
	private String isTravelled = "";
	/**
	 * This field has no setter; its value comes only from the "IsTravelledVisible" key or the
	 * initializer's 0.
	 */
	@SerializedName("IsTravelledVisible")
	private int isTravelledVisible=0;
	/**
	 * This unannotated field is read and written by Gson under the name "savedTravelledData".
	 */
	private String savedTravelledData = "";
	@SerializedName("ClientName")
	private String clientName="";
	@SerializedName("MatterName")
	private String matterName="";

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getPreferredHotel() {
		return preferredHotel;
	}

	public void setPreferredHotel(String preferredHotel) {
		this.preferredHotel = preferredHotel;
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
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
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

	public String getHotelTravelResponseId() {
		return hotelTravelResponseId;
	}

	public void setHotelTravelResponseId(String hotelTravelResponseId) {
		this.hotelTravelResponseId = hotelTravelResponseId;
	}

	public int getHotelAttachmentCount() {
		return hotelAttachmentCount;
	}

	public void setHotelAttachmentCount(int hotelAttachmentCount) {
		this.hotelAttachmentCount = hotelAttachmentCount;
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

	public String getOtherCity() {
		return otherCity;
	}

	public void setOtherCity(String otherCity) {
		this.otherCity = otherCity;
	}

	public String getCityForMobile() {
		return cityForMobile;
	}

	public void setCityForMobile(String cityForMobile) {
		this.cityForMobile = cityForMobile;
	}

	public String getHotelTravelRequestId() {
		return hotelTravelRequestId;
	}

	public void setHotelTravelRequestId(String hotelTravelRequestId) {
		this.hotelTravelRequestId = hotelTravelRequestId;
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
