/*
 * Holds one request record for a country, currency and amount, together with passenger, matter,
 * cost-centre, file and attachment details. Gson maps each annotated field to its JSON key.
 * Id-like fields start at "0" and the rest at "", so keys missing from incoming JSON keep those
 * defaults through the implicit no-argument constructor. All fields are Strings or an int, which
 * lets the object go through Java serialization as a whole.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Forex implements Serializable {
	/**
	 * Both request and response ids default to "0" until the server supplies values.
	 */
	@SerializedName("ForexAdvTravelRequestId")
	private String forexAdvTravelRequestId="0";
	@SerializedName("ForexAdvTravelResponseId")
	private String forexAdvTravelResponseId="0";
	@SerializedName("CountryId")
	private String countryId="";
	@SerializedName("CurrencyId")
	private String currencyId="";
	/**
	 * amount and amountForView are independent keys, "Amount" and "AmountForView". Nothing here
	 * derives one from the other, so setting amount leaves amountForView as it was.
	 */
	@SerializedName("Amount")
	private String amount ="";
	@SerializedName("AmountForView")
	private String amountForView="";
	/**
	 * paxId binds "ResourceId". paxName binds "PaxNameView", while otherPaxName binds the plain
	 * "PaxName" key.
	 */
	@SerializedName("ResourceId")
	private String paxId="";
	@SerializedName("PaxNameView")
	private String paxName="";
	@SerializedName("PaxName")
	private String otherPaxName="";
	@SerializedName("CaseInfoId")
	private String caseInfoId ="";
	@SerializedName("OfficeId")
	private String officeId="0";
	@SerializedName("IsOfficeMatter")
	private String isOfficeMatter="";
	@SerializedName("AccountIds")
	private String accountIds="";
	/**
	 * Unlike the flight and hotel records, this field is lower-case remarks, so its setter assigns
	 * through this.remarks.
	 */
	@SerializedName("Remarks")
	private String remarks ="";
	/**
	 * country and currency hold names from the "CountryName" and "CurrencyName" keys, separate
	 * from countryId and currencyId. Setting an id does not update its name, or the reverse.
	 */
	@SerializedName("CountryName")
	private String country="";
	@SerializedName("CurrencyName")
	private String currency="";
	/**
	 * clientOfficeName is bound to the "FileName" key.
	 */
	@SerializedName("FileName")
	private String clientOfficeName="";
	@SerializedName("AssignedToId")
	private String assignedToId ="";
	/**
	 * The key is spelled "ForexAdvAttchmentCount" exactly as annotated. It defaults to 0 when the
	 * key is absent.
	 */
	@SerializedName("ForexAdvAttchmentCount")
	private int forexAdvAttachmentCount=0;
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
	private String validPaxNames="";
	@SerializedName("ClientName")
	private String clientName="";
	@SerializedName("MatterName")
	private String matterName="";
	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getClientOfficeName() {
		return clientOfficeName;
	}

	public void setClientOfficeName(String clientOfficeName) {
		this.clientOfficeName = clientOfficeName;
	}

	public String getAmountForView() {
		return amountForView;
	}

	public void setAmountForView(String amountForView) {
		this.amountForView = amountForView;
	}

	public String getAssignedToId() {
		return assignedToId;
	}

	public void setAssignedToId(String assignedToId) {
		this.assignedToId = assignedToId;
	}

	public String getForexAdvTravelResponseId() {
		return forexAdvTravelResponseId;
	}

	public void setForexAdvTravelResponseId(String forexAdvTravelResponseId) {
		this.forexAdvTravelResponseId = forexAdvTravelResponseId;
	}

	public int getForexAdvAttachmentCount() {
		return forexAdvAttachmentCount;
	}

	public void setForexAdvAttachmentCount(int forexAdvAttachmentCount) {
		this.forexAdvAttachmentCount = forexAdvAttachmentCount;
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

	public String getForexAdvTravelRequestId() {
		return forexAdvTravelRequestId;
	}

	public void setForexAdvTravelRequestId(String forexAdvTravelRequestId) {
		this.forexAdvTravelRequestId = forexAdvTravelRequestId;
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
	 * otherPaxName has a getter but no setter, so it changes only when Gson fills it from the
	 * "PaxName" key. Otherwise it stays "".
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
