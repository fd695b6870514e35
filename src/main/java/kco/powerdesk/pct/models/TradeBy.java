/*
 * Gson model of one entry in TradeByBase's dt list: a declaration id, a family name, DPID and
 * ClientID strings and an int IND, each with a getter and setter.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradeBy {

    /**
     * Held as a String; a numeric JSON value under intDeclarationID is read as its text.
     */
    @SerializedName("intDeclarationID")
    @Expose
    private String intDeclarationID;

    public String getIntDeclarationID() {
        return intDeclarationID;
    }

    public void setIntDeclarationID(String intDeclarationID) {
        this.intDeclarationID = intDeclarationID;
    }

    @SerializedName("FamilyName")
    @Expose
    private String familyName;
    /**
     * Uses the key DPID, unlike PCTRequest, which reads DP_ID.
     */
    @SerializedName("DPID")
    @Expose
    private String dPID;
    @SerializedName("ClientID")
    @Expose
    private String clientID;
    /**
     * Primitive int, so it is 0 when IND is absent; a JSON string here must hold a parsable
     * integer or Gson fails.
     */
    @SerializedName("IND")
    @Expose
    private int iND;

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

    public int getIND() {
        return iND;
    }

    public void setIND(int iND) {
        this.iND = iND;
    }

}
