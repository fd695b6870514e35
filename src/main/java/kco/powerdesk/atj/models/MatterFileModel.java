/*
 * Holds one matter row that Gson fills from JSON: its case-info ID, file number and matter name,
 * the owning client's master ID and name, and an FTO flag string. Every field has a setter, so
 * callers can also build an instance by hand.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class MatterFileModel {
    @SerializedName("CaseInfoID")
    private String caseInfoId;
    /**
     * Has a setter but no getter in this class.
     */
    @SerializedName("FileNo")
    private String fileNumber;
    @SerializedName("MatterName")
    private String matterName;

    /**
     * Reads the "ClientMasterID" key even though the Java field is named clientMaterId; Gson goes
     * by the annotation, not the field name.
     */
    @SerializedName("ClientMasterID")
    private String clientMaterId;
    @SerializedName("ClientName")
    private String clientName;
    /**
     * Starts as "N", so a reply that omits "IsFTOMatter" leaves "N" rather than null.
     */
    @SerializedName("IsFTOMatter")
    private String isFTOMatter = "N";

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public String getMatterName() {
        return matterName;
    }

    public String getClientMaterId() {
        return clientMaterId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getIsFTOMatter() {
        return isFTOMatter;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setClientMaterId(String clientMaterId) {
        this.clientMaterId = clientMaterId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setIsFTOMatter(String isFTOMatter) {
        this.isFTOMatter = isFTOMatter;
    }
}
