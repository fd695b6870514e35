/*
 * Depository account entry with mutable fields, mapped by Gson to the keys Id, DPID, ClientID,
 * FamilyName and TotalSecurities; every value is held as a string.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DpId {
    /**
     * Id and DPID are separate keys, and this class never copies one into the other.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("DPID")
    private String dPID;
    @Expose
    @SerializedName("ClientID")
    private String clientID;
    @Expose
    @SerializedName("FamilyName")
    private String familyName;
    /**
     * TotalSecurities is kept as text, so a caller that needs a number parses it and gets null
     * here when the key was missing.
     */
    @Expose
    @SerializedName("TotalSecurities")
    private String totalSecurities;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getDPID() {
        return dPID;
    }

    public void setDPID(String dPID) {
        this.dPID = dPID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalSecurities() {
        return totalSecurities;
    }

    public void setTotalSecurities(String totalSecurities) {
        this.totalSecurities = totalSecurities;
    }
}
