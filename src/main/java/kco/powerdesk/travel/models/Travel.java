/*
 * Maps one row of a travel request list reply: request id, who added it and when, assignment and
 * location, travel type, airline mode, date and purpose. Values are kept exactly as the JSON gives
 * them, with no parsing of the dates.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Travel{
	/**
	 * totalRecords is an int, so it reads as 0 when the key is absent.
	 */
	@Expose
	@SerializedName("TotalRecords")
	private int totalRecords;
	/**
	 * These fields have no initializer and come back null when the reply omits them; only the last
	 * three fall back to "".
	 */
	@Expose
	@SerializedName("RequestId")
	private String requestId;
	@Expose
	@SerializedName("AddedByUser")
	private String addedByUser;
	@Expose
	@SerializedName("AddedBy")
	private String addedBy;
	@Expose
	@SerializedName("AssignedToId")
	private String assignedToId;
	@Expose
	@SerializedName("LocationId")
	private String locationId;
	@Expose
	@SerializedName("AddedOn")
	private String addedOn;
	@Expose
	@SerializedName("TravelType")
	private String travelType;
	@Expose
	@SerializedName("AirlineModeName")
	private String airlineModeName = "";
	@Expose
	@SerializedName("DateOfTravel")
	private String dateOfTravel = "";
	@Expose
	@SerializedName("TravelPurpose")
	private String travelPurposeName = "";

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAddedByUser() {
		return addedByUser;
	}

	public String getAssignedToId() {
		return assignedToId;
	}

	public void setAssignedToId(String assignedToId) {
		this.assignedToId = assignedToId;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getAddedBy() {
		return addedBy;
	}

	public void setAddedBy(String addedBy) {
		this.addedBy = addedBy;
	}

	public String getAddedOn() {
		return addedOn;
	}
	/**
	 * travelType, addedByUser and addedOn have getters only, so their values come only from
	 * deserialization.
	 */
	public String getTravelType() { return travelType; }
	public String getAirlineModeName() {
		return airlineModeName;
	}

	public String getDateOfTravel() {
		return dateOfTravel;
	}

	public void setDateOfTravel(String dateOfTravel) {
		this.dateOfTravel = dateOfTravel;
	}

	public String getTravelPurposeName() { return travelPurposeName; }
}
