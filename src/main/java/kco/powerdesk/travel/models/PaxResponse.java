package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the people who may travel (pax).
 */
public class PaxResponse {
    @SerializedName("dt")
    @Expose
    private List<Pax> paxList = new ArrayList<>();

    public List<Pax> getPaxList() {
        return paxList;
    }
}
