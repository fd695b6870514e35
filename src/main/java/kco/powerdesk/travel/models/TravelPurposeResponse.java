/*
 * Carries Status and Message beside a flat "dt" array of TravelPurpose rows, so a caller can check
 * the status before reading the list. Each field keeps its empty default when its key is missing.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the purposes of travel.
 */
public class TravelPurposeResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    @SerializedName("dt")
    @Expose
    private List<TravelPurpose> purposeList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TravelPurpose> getPurposeList() {
        return purposeList;
    }
}
