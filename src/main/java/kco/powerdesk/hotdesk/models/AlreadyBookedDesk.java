/*
 * Holds one existing desk booking as Gson reads it from a JSON row. Each field is bound to its
 * server key by @SerializedName, so the Java name can differ from the key: userName comes from
 * "vchrEmpName" and hotDeskDetailId from "HotDeskDetailId". Only getters are provided, and
 * AlreadyBookedResponse.Ds collects instances of this class in its list.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlreadyBookedDesk {

    /**
     * None of these fields has an initializer, so any key absent from the JSON leaves its getter
     * returning null. Every value, including the ids and the two date-times, is kept as the raw
     * string the server sent.
     */
    @SerializedName("DeskBookingId")
    @Expose
    private String deskBookingId;
    @SerializedName("OfficeId")
    @Expose
    private String officeId;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("vchrEmpName")
    @Expose
    private String userName;
    @SerializedName("FloorId")
    @Expose
    private String floorId;
    @SerializedName("Direction")
    @Expose
    private String direction;
    @SerializedName("FromDateTime")
    @Expose
    private String fromDateTime;
    @SerializedName("ToDateTime")
    @Expose
    private String toDateTime;
    @SerializedName("HotDeskDetailId")
    @Expose
    private String hotDeskDetailId;
    @SerializedName("DeskNo")
    @Expose
    private String deskNo;
    @SerializedName("SeatTag")
    @Expose
    private String seatTag;

    public String getDeskBookingId() {
        return deskBookingId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFloorId() {
        return floorId;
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

    public String getHotDeskDetailId() {
        return hotDeskDetailId;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public String getSeatTag() {
        return seatTag;
    }

}
