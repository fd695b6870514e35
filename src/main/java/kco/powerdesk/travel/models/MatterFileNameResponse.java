/*
 * Wraps a matter lookup reply: status, message and secure key, plus the dt rows as MatterFileName
 * objects; with getters only, Gson fills it.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatterFileNameResponse {

	@Expose
	@SerializedName("Message")
	private String message;
	@Expose
	@SerializedName("SecureKey")
	private String secureKey;
	@Expose
	@SerializedName("Status")
	private String status;
	/**
	 * Starts empty, so a reply without dt gives an empty list, but an explicit null dt makes the
	 * getter return null.
	 */
	@Expose
	@SerializedName("dt")
	private List<MatterFileName> matterFileList = new ArrayList<>();

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getSecureKey() {
		return secureKey;
	}

	public List<MatterFileName> getMatterFileList() {
		return matterFileList;
	}
}
