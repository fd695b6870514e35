/*
 * Gson model of one travel purpose as a name and id pair, read from the keys "TarvelPurposeName"
 * and "ID" exactly as spelled; with no field defaults, a missing key leaves the field null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelPurpose {
    @SerializedName("TarvelPurposeName")
    @Expose
    private String travelPurposeName;
    @SerializedName("ID")
    @Expose
    private String purposeId;

    public String getTravelPurposeName() {
        return this.travelPurposeName;
    }

    public void setTravelPurposeName(String travelPurposeName) {
        this.travelPurposeName = travelPurposeName;
    }

    public String getPurposeId() {
        return this.purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }
}
