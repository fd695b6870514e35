/*
 * Holds the reply to a desk booking: Status and Message at the top level, and a "ds" object whose
 * "Table" array lists the resulting BookedDesks rows. Ds and BookedDesks are inner, non-static
 * classes, so each instance can only be created with an enclosing BookDeskResponse instance.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookDeskResponse {

    @SerializedName("Status")
    @Expose
    private String status="";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<BookedDesks> bookedDeskList = new ArrayList<>();

        public List<BookedDesks> getBookedDeskList() {
            return bookedDeskList;
        }
    }

    /**
     * One booked desk row. The ids start as "0" and the text fields as "". The fields are public
     * as well as exposed through getters, so callers can change them directly.
     */
    public class BookedDesks {
        @SerializedName("UserId")
        @Expose
        public String userId = "0";
        @SerializedName("HotDeskDetailId")
        @Expose
        public String deskId = "0";
        @SerializedName("DeskBookingId")
        @Expose
        public String bookedId = "0";
        @SerializedName("vchrEmpName")
        @Expose
        public String userName = "";
        @SerializedName("Direction")
        @Expose
        public String direction = "";
        @SerializedName("DeskNo")
        @Expose
        public String deskNo = "";
        /**
         * The floor arrives here as a name, whereas AlreadyBookedDesk carries a FloorId instead.
         */
        @SerializedName("FloorName")
        @Expose
        public String floorName = "";

        public String getDeskId() {
            return deskId;
        }

        public String getBookedId() {
            return bookedId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getDirection() {
            return direction;
        }

        public String getDeskNo() {
            return deskNo;
        }

        public String getFloorName() {
            return floorName;
        }
    }
}
