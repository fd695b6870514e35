/*
 * Collects the parameters sent with a travel request id, and Gson writes each field under its
 * annotated key.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

public class RequestIdInputParam{
	@SerializedName("RequestId")
	private String requestId = "";
	@SerializedName("RequestedById")
	private String requestedById = "";
	@SerializedName("AddedBy")
	private String addedBy = "";
	@SerializedName("AirlineModeId")
	private String airlineModeId = "";
	/**
	 * iPAddress and status have no setters, so every instance sends "" and "0" for them.
	 */
	@SerializedName("IPAddress")
	private String iPAddress = "";
	@SerializedName("Status")
	private String status = "0";
	@SerializedName("TravelPurpose")
	private String travelPurposeId = "";
	@SerializedName("SecureKey")
	private String secureKey = "";
	/**
	 * No setter exists for insertFrom, so Android is the value every instance sends.
	 */
	@SerializedName("InsertFrom")
	private String insertFrom = "Android";

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setRequestedById(String requestedById) {
		this.requestedById = requestedById;
	}

	public void setAddedBy(String addedBy) {
		this.addedBy = addedBy;
	}

	public void setAirlineModeId(String airlineModeId) {
		this.airlineModeId = airlineModeId;
	}

	public void setSecureKey(String secureKey) {
		this.secureKey = secureKey;
	}

	public void setTravelPurposeId(String travelPurposeId) {
		this.travelPurposeId = travelPurposeId;
	}
}
