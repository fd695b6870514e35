/*
 * One currency row, decoded by Gson from "CurrencyId" and "CurrencyName". Both fields start as
 * empty strings, so a key the row omits still reads back as non-null text.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A currency of a forex entry.
 */
public class Currency {
    @SerializedName("CurrencyId")
    @Expose
    private String currencyId = "";
    @SerializedName("CurrencyName")
    @Expose
    private String currencyName = "";

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
