/*
 * Gson fills the list from the reply's "dt" array of Country rows. Without that key the list stays
 * empty rather than null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the countries.
 */
public class CountryResponse {
    @SerializedName("dt")
    @Expose
    private List<Country> countryList = new ArrayList<>();

    public List<Country> getCountryList() {
        return countryList;
    }
}
