/*
 * Wraps the rows of one travel section for saving, along with request id, user, secure key and
 * source, into a single JSON body.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubRequestInputParam {
	@SerializedName("RequestId")
	private String  requestId =  "";
	@SerializedName("AddedBy")
	private String addedBy = "";
	@SerializedName("SecureKey")
	private String secureKey = "";
	@SerializedName("InsertFrom")
	private String insertFrom = "";
	/**
	 * With a wildcard element type, Gson serializes each element by its runtime class; the setter
	 * keeps the caller's list itself, so later changes to it still show in the output.
	 */
	@SerializedName("TravelSectionDataTable")
	private ArrayList<?> objectsListToSave = new ArrayList<>();

	public void setSecureKey(String secureKey) {
		this.secureKey = secureKey;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setAddedBy(String addedBy) {
		this.addedBy = addedBy;
	}

	public void setInsertFrom(String insertFrom) {
		this.insertFrom = insertFrom;
	}

	public void setObjectsListToSave(ArrayList<?> objectsListToSave) {
		this.objectsListToSave = objectsListToSave;
	}
}
