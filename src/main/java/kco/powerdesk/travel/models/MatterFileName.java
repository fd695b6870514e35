/*
 * Describes one matter entry, with its client, company and status, as Gson maps it from JSON;
 * every field starts as "", so a getter still returns a non-null value when the JSON omits its
 * key.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatterFileName {

	@Expose
	@SerializedName("intMatterCodeId")
	private String matterCodeId = "";
	@Expose
	@SerializedName("MatterName")
	private String matterName = "";
	@Expose
	@SerializedName("intClientMasterId")
	private String clientMasterId = "";
	@Expose
	@SerializedName("CompanyID")
	private String companyId = "";
	@Expose
	@SerializedName("intCaseInfoID")
	private String caseInfoId = "";
	@Expose
	@SerializedName("ClientName")
	private String clientName = "";
	@Expose
	@SerializedName("MatterStatus")
	private String matterStatus = "";

	public String getMatterCodeId() { return matterCodeId; }
	public String getMatterName() { return matterName; }
	public String getCompanyId() { return companyId; }
	public String getCaseInfoId() { return caseInfoId; }
	public String getClientName() { return clientName; }
	public String getMatterStatus() { return matterStatus; }

	public void setMatterCodeId(String matterCodeId) {
		this.matterCodeId = matterCodeId;
	}
	public void setMatterName(String matterName) { this.matterName = matterName; }
	/**
	 * clientMasterId has a setter but no getter, so other code can write it and only serialization
	 * reads it back.
	 */
	public void setClientMasterId(String clientMasterId) { this.clientMasterId = clientMasterId; }
	public void setCompanyId(String companyId) { this.companyId = companyId; }
	public void setCaseInfoId(String caseInfoId) { this.caseInfoId = caseInfoId; }
	public void setClientName(String clientName) { this.clientName = clientName; }
	public void setMatterStatus(String matterStatus) { this.matterStatus = matterStatus; }
}
