/*
 * Holds one cab entry of a travel request as a bean of private fields: Gson reads and writes each
 * field under the key its annotation names. Serializable lets an entry be passed whole through
 * Java serialization, such as an Intent extra. Several keys differ from their field names, so a
 * rename must keep the annotation. officeId, otherPaxName and isTravelledVisible have getters
 * only, so only Gson changes them; every other field also has a setter.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cab booking on a travel request, mapped to JSON by Gson like the hotel entry: ids default to
 * "0" and text to "". validPaxNames and savedTravelledData have no key of their own; IsTravelled
 * holds "status|paxId" pairs, comma separated.
 */
public class Cab implements Serializable {
	/**
	 * The request and response ids are separate keys; each stays "0" until the JSON or its setter
	 * supplies another value.
	 */
	@SerializedName("CabTravelRequestId")
	private String cabTravelRequestId = "0";
	@SerializedName("CabTravelResponseId")
	private String cabTravelResponseId = "0";
	/**
	 * City, CityForMobile and OtherCity are three independent keys; setting one leaves the other
	 * two unchanged.
	 */
	@SerializedName("City")
	private String city = "";
	@SerializedName("CityForMobile")
	private String cityForMobile = "";
	@SerializedName("OtherCity")
	private String otherCity = "";
	/**
	 * The request type id and its name are kept apart, so changing the id through its setter does
	 * not update the name.
	 */
	@SerializedName("RequestTypeId")
	private String requestTypeId = "";
	@SerializedName("RequestType")
	private String requestType = "";
	/**
	 * These are read and written under FromDateForView and ToDateForView, so the dates go back out
	 * under those keys in whatever text form they arrived or were set.
	 */
	@SerializedName("FromDateForView")
	private String fromDate = "";
	@SerializedName("ToDateForView")
	private String toDate = "";
	@SerializedName("TypeOfCar")
	private String typeOfCar = "";
	/**
	 * caseInfoId defaults to "" while officeId and companyId default to "0", so an unset case
	 * reads as empty text, not as a zero id.
	 */
	@SerializedName("CaseInfoId")
	private String caseInfoId = "";
	/**
	 * There is no setter, so officeId keeps "0" unless the JSON has an OfficeId key.
	 */
	@SerializedName("OfficeId")
	private String officeId = "0";
	/**
	 * This is mapped from ResourceId; that key, not a pax key, carries this id in both directions.
	 */
	@SerializedName("ResourceId")
	private String paxId = "";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter = "";
	/**
	 * paxName reads PaxNameView while otherPaxName reads PaxName, so the two getters return
	 * different keys, and only paxName can be set in code.
	 */
	@SerializedName("PaxNameView")
	private String paxName = "";
	@SerializedName("PaxName")
	private String otherPaxName = "";
	@SerializedName("AccountIds")
	private String accountIds = "";
	@SerializedName("Remarks")
	private String remarks = "";
	private String validPaxNames = "";
	/**
	 * This is read and written as FileName, so the field name and the JSON key differ.
	 */
	@SerializedName("FileName")
	private String clientOfficeName = "";
	/**
	 * The JSON key is spelled CabAttchmentCount, and the annotation must keep that spelling for
	 * Gson to match it; as an int, it stays 0 when the key is absent.
	 */
	@SerializedName("CabAttchmentCount")
	private int cabAttachmentCount = 0;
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
	/**
	 * For two passengers 101 and 102, the value would read like "1|101,0|102", with one pair per
	 * passenger joined by commas; nothing in this class parses or checks it.
	 */
	@SerializedName("IsTravelled")
	private String isTravelled = "";
	/**
	 * This is an int with no setter, so it is 0 unless the JSON supplies IsTravelledVisible.
	 */
	@SerializedName("IsTravelledVisible")
	private int isTravelledVisible = 0;
	/**
	 * This is unannotated too, so under Gson's default naming it travels as savedTravelledData; it
	 * and isTravelled are separate strings that nothing here keeps in step.
	 */
	private String savedTravelledData = "";
	@SerializedName("ClientName")
	private String clientName = "";
	@SerializedName("MatterName")
	private String matterName = "";

	public String getCabTravelRequestId() {
		return cabTravelRequestId;
	}

	public void setCabTravelRequestId(String cabTravelRequestId) {
		this.cabTravelRequestId = cabTravelRequestId;
	}

	public String getCabTravelResponseId() {
		return cabTravelResponseId;
	}

	public void setCabTravelResponseId(String cabTravelResponseId) {
		this.cabTravelResponseId = cabTravelResponseId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityForMobile() {
		return cityForMobile;
	}

	public void setCityForMobile(String cityForMobile) {
		this.cityForMobile = cityForMobile;
	}

	public String getOtherCity() {
		return otherCity;
	}

	public void setOtherCity(String otherCity) {
		this.otherCity = otherCity;
	}

	public String getRequestTypeId() {
		return requestTypeId;
	}

	public void setRequestTypeId(String requestTypeId) {
		this.requestTypeId = requestTypeId;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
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

	public String getTypeOfCar() {
		return typeOfCar;
	}

	public void setTypeOfCar(String typeOfCar) {
		this.typeOfCar = typeOfCar;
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

	public String getOtherPaxName() {
		return otherPaxName;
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

	public int getCabAttachmentCount() {
		return cabAttachmentCount;
	}

	public void setCabAttachmentCount(int cabAttachmentCount) {
		this.cabAttachmentCount = cabAttachmentCount;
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

	/**
	 * This returns the unannotated copy, not the IsTravelled value held by getIsTravelled.
	 */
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
