/*
 * Gson model of one scheme entry with id, scheme name, Name and PreStatus strings; each has a
 * getter, and all but PreStatus have a setter.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeModel {
    /**
     * SchemeId and SchemeName start as "0", and Name and PreStatus as "", so a fresh object, or
     * one read from JSON lacking those keys, holds these values instead of null.
     */
    @SerializedName("SchemeId")
    @Expose
    private String schemeId = "0";
    @SerializedName("SchemeName")
    @Expose
    private String schemeName = "0";

    @SerializedName("Name")
    @Expose
    private String name = "";

    @SerializedName("PreStatus")
    @Expose
    private String preStatus = "";


    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getPreStatus() {
        return preStatus;
    }
}
