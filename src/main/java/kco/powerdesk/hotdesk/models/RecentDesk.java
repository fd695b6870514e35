/*
 * Holds one desk booking that Gson reads from a server row, with each field bound to a JSON key
 * through @SerializedName and read back only through getters. Ids default to "0" and text fields
 * to "", so a key missing from the row keeps that default when Gson builds the object through the
 * no-argument constructor. Serializable lets a whole record pass through Java serialization.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecentDesk implements Serializable {
    @Expose
    @SerializedName("HotDeskDetailId")
    private String deskId = "0";

    @Expose
    @SerializedName("DeskBookingMasterId")
    public String deskBookingMasterId = "0";

    @Expose
    @SerializedName("OfficeId")
    public String officeId = "0";

    @Expose
    @SerializedName("OfficeName")
    public String officeName = "";

    @Expose
    @SerializedName("FloorId")
    public String floorId = "0";

    @Expose
    @SerializedName("FloorName")
    public String floorName = "";

    @Expose
    @SerializedName("Direction")
    public String direction = "";

    /**
     * Start and end of the booking stay as the raw strings the server sent; this class does no
     * date parsing or formatting, which is left to callers.
     */
    @Expose
    @SerializedName("BookingFromDateTime")
    public String fromDateTime = "";

    @Expose
    @SerializedName("BookingToDateTime")
    public String toDateTime = "";

    @Expose
    @SerializedName("BookedForId")
    public String bookedForId = "0";

    @Expose
    @SerializedName("BookedForName")
    public String bookedForName = "";

    @Expose
    @SerializedName("DeskNo")
    public String deskNumber = "";

    //region Getters
    public String getDeskId() { return deskId; }

    public String getDeskBookingMasterId() { return deskBookingMasterId; }

    public String getOfficeId() {
        return officeId;
    }
    public String getOfficeName() {
        return officeName;
    }

    public String getFloorId() {
        return floorId;
    }
    public String getFloorName() {
        return floorName;
    }

    public String getDirection() { return direction; }

    public String getFromDateTime() {
        return fromDateTime;
    }
    public String getToDateTime() {
        return toDateTime;
    }

    public String getBookedForId() {
        return bookedForId;
    }
    public String getBookedForName() {
        return bookedForName;
    }

    public String getDeskNumber() {
        return deskNumber;
    }
    //endregion
}
