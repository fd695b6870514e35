/*
 * Gson model of one type-of-security entry: id, label and AddedOn/AddedBy strings, each with a
 * getter and setter.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypeOfSecurity {

    /**
     * Keys use the spelling TypeofSecurityId and TypeofSecurity with a lowercase "of", while
     * PCTRequest reads its security type under TypeOfSecurity.
     */
    @SerializedName("TypeofSecurityId")
    @Expose
    private String typeofSecurityId;

    public String getTypeofSecurityId() {
        return typeofSecurityId;
    }

    public void setTypeofSecurityId(String typeofSecurityId) {
        this.typeofSecurityId = typeofSecurityId;
    }

    @SerializedName("TypeofSecurity")
    @Expose
    private String typeofSecurity;
    /**
     * Declared after the id accessors; Gson binds by field regardless of where the field appears
     * in the class.
     */
    @SerializedName("AddedOn")
    @Expose
    private String addedOn;
    @SerializedName("AddedBy")
    @Expose
    private String addedBy;

    public String getTypeofSecurity() {
        return typeofSecurity;
    }

    public void setTypeofSecurity(String typeofSecurity) {
        this.typeofSecurity = typeofSecurity;
    }

    public Object getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public Object getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }
}
