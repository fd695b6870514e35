/*
 * One row of a bookings list as Gson reads it: a master booking id, floor, direction, time range,
 * who booked it and for whom, desk number, check-in data, extension and an extended-booking value.
 * The string fields default to "" and the id to "0", so keys missing from the JSON do not give
 * null. GetBookedResponse.Ds gathers these rows. Only deskNo and bookedForName have setters, so
 * only those two can be overwritten after parsing.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedDesk {

    @SerializedName("DeskBookingMasterId")
    @Expose
    private String masterId = "0";
    @SerializedName("FloorName")
    @Expose
    private String floorName = "";
    @SerializedName("Direction")
    @Expose
    private String direction = "";
    @SerializedName("BookingFromDateTime")
    @Expose
    private String fromDateTime = "";
    @SerializedName("BookingToDateTime")
    @Expose
    private String toDateTime = "";
    @SerializedName("BookedBy")
    @Expose
    private String bookedBy = "";
    @SerializedName("BookedForName")
    @Expose
    private String bookedForName = "";
    @SerializedName("DeskNo")
    @Expose
    private String deskNo = "";
    /**
     * This is the only numeric field. The "CheckIn" value is read as an int and is 0 when the key
     * is missing; a value that is not a number makes Gson fail the whole parse.
     */
    @SerializedName("CheckIn")
    @Expose
    private int anyBodyCheckedIn;
    @SerializedName("CheckinOption")
    @Expose
    private String checkInOption = "";
    @SerializedName("ExtensionNo")
    @Expose
    private String extensionNo = "";
    @SerializedName("IsExtendedBooking")
    @Expose
    private String isExtendedBooking = "";

    public String getMasterId() {
        return masterId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getDirection() {
        return direction;
    }

    public String getFromDateTime() {
        return fromDateTime;
    }

    public String getToDateTime() {
        return toDateTime;
    }

    public String getBookedBy() {
        return bookedBy;
    }

    public String getBookedForName() {
        return bookedForName;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public int getAnyBodyCheckedIn() {
        return anyBodyCheckedIn;
    }

    public String getCheckInOption() {
        return checkInOption;
    }

    public String getExtensionNo() {
        return extensionNo;
    }

    public String getIsExtendedBooking() {
        return isExtendedBooking;
    }

    public void setBookedForName(String bookedForName) {
        this.bookedForName = bookedForName;
    }
}
