/*
 * One country row, decoded by Gson from the keys "CountryId" and "CountryName". Both fields
 * default to empty strings, so a row missing either key still gives non-null text.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of travel (visa, insurance and forex entries).
 */
public class Country {
    @SerializedName("CountryId")
    @Expose
    private String countryId = "";
    @SerializedName("CountryName")
    @Expose
    private String countryName = "";

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
