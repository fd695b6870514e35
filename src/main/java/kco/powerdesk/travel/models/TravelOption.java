/*
 * One row of the travelled-status list. Gson takes the id from "ID" and the label from
 * "TravelledOption", and both stay empty strings when their key is absent.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A "travelled" status that a traveller may report on a booked entry.
 */
public class TravelOption {
    @SerializedName("ID")
    @Expose
    private String optionId = "";
    @SerializedName("TravelledOption")
    @Expose
    private String optionName = "";

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
