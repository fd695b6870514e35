/*
 * Gson maps the cost centre search's "dt" array onto CostCenter rows, and the hotel screen shows
 * each row's name as a suggestion. An absent "dt" leaves the list empty.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the cost centre search.
 */
public class CostCentersResponse {
    @SerializedName("dt")
    @Expose
    private List<CostCenter> costCenterList = new ArrayList<>();

    public List<CostCenter> getCostCenterList() {
        return costCenterList;
    }
}
