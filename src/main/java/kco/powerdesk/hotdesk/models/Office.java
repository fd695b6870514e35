/*
 * One office branch read by Gson. officeId comes from "intCBranchID", officeName from
 * "BranchName", and the int DefaultOffice value is 0 when its key is missing. The two names
 * default to "" and have setters, so an Office can also be created with its implicit constructor
 * and filled in afterwards.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Office {

    @SerializedName("DefaultOffice")
    @Expose
    private int defaultOffice;
    @SerializedName("intCBranchID")
    @Expose
    private String officeId = "";
    @SerializedName("BranchName")
    @Expose
    private String officeName = "";

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public int getDefaultOffice() {
        return defaultOffice;
    }
}
