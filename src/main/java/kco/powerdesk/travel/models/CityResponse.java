/*
 * Gson fills cityList from the reply's "dt" array; a reply without that key keeps the empty list
 * rather than null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the city and place searches.
 */
public class CityResponse {
    @SerializedName("dt")
    @Expose
    private List<City> cityList = new ArrayList<>();

    public List<City> getCityList() {
        return cityList;
    }
}
