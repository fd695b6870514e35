package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city or place offered while typing; the "Other" city lets a name be typed.
 */
public class City {
    @SerializedName("CityID")
    @Expose
    private String cityID = "";
    @SerializedName("City")
    @Expose
    private String city = "";

    public String getCityID() {
        return cityID;
    }

    public String getCity() {
        return city;
    }
}
