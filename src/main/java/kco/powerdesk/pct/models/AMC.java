/*
 * Holds one AMC entry that Gson reads from a server list, mapping the JSON keys AMCID, AMCName,
 * Name and FolioNo onto string fields; AMCBase carries a list of these.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AMC {
    /**
     * If the reply has no AMCID key, the field keeps its initial "0"; an explicit JSON null
     * replaces it with null.
     */
    @Expose
    @SerializedName("AMCID")
    private String amcId = "0";
    @Expose
    @SerializedName("AMCName")
    private String amcName;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("FolioNo")
    private String folioNumber;

    public String getAmcId() {
        return amcId;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getName() {
        return name;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }
}
