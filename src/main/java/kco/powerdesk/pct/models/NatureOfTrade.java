/*
 * Gson model of one nature-of-trade entry, as found in the dt array of NatureOfTradeBase, with
 * getters and setters for its id, label and AddedBy/AddedOn values, all kept as strings.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NatureOfTrade {

    @SerializedName("NatureOfTradeId")
    @Expose
    private String natureOfTradeId;

    public String getNatureOfTradeId() {
        return natureOfTradeId;
    }

    public void setNatureOfTradeId(String natureOfTradeId) {
        this.natureOfTradeId = natureOfTradeId;
    }

    /**
     * Fields are matched to JSON keys by the exact, case-sensitive SerializedName strings, so
     * renaming a Java field leaves the wire format unchanged.
     */
    @SerializedName("NatureOfTrade")
    @Expose
    private String natureOfTrade;
    @SerializedName("AddedBy")
    @Expose
    private String addedBy;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("AddedOn")
    @Expose
    private String addedOn;

    public String getNatureOfTrade() {
        return natureOfTrade;
    }

    public void setNatureOfTrade(String natureOfTrade) {
        this.natureOfTrade = natureOfTrade;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }
}
