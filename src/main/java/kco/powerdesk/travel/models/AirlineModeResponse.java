/*
 * Gson parses the airline-mode reply, taking only the AirlineMode rows under "dt"; without that
 * key the list stays empty rather than null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the airline modes.
 */
public class AirlineModeResponse {
    @SerializedName("dt")
    @Expose
    private List<AirlineMode> airlineModeList = new ArrayList<>();

    public List<AirlineMode> getAirlineModeList() {
        return airlineModeList;
    }
}
