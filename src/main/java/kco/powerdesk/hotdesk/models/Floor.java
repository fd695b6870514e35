package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One floor of an office, as listed by GetFloors. The order of the list, not the id, picks the
 * floor plan.
 */
public class Floor {

    @SerializedName("FloorId")
    @Expose
    private String floorId = "";
    @SerializedName("FloorName")
    @Expose
    private String floorName = "";

    public Floor() {
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
