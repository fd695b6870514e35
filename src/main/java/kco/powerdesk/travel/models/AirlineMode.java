package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An airline mode: the first listed is domestic, the second international.
 */
public class AirlineMode {
    @SerializedName("AirlineModeId")
    @Expose
    private String airlineModeId = "";
    @SerializedName("AirlineMode")
    @Expose
    private String airlineMode = "";

    public String getAirlineModeId() {
        return airlineModeId;
    }

    public String getAirlineMode() {
        return airlineMode;
    }
}
