/*
 * Gson model of a travel-request details reply: a status, message and secure key at the top level,
 * plus a "ds" object whose eight arrays, "Table" through "Table7", are read into typed lists. Rows
 * of "Table" become Details and rows of "Table4" become Visa. Every field starts as an empty
 * string, empty object or empty list. Gson builds each object through its implicit no-argument
 * constructor, so any key missing from the JSON leaves that default in place instead of null. The
 * getters return the stored objects themselves, so a caller that changes a returned list changes
 * this response.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailsResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    @SerializedName("SecureKey")
    @Expose
    private String secureKey = "";
    /**
     * Defaults to an empty Ds, so getDs().getDetailsList() can be called even when the reply has
     * no "ds" key; the result is then an empty list.
     */
    @SerializedName("ds")
    @Expose
    private Ds ds = new Ds();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public Ds getDs() {
        return ds;
    }

    /**
     * The arrays are keyed by position ("Table" to "Table7") rather than by meaning. These
     * annotations are the only place that ties each position to a booking type, so any change in
     * which table carries which rows has to be made in these keys.
     */
    public static class Ds {
        @SerializedName("Table")
        @Expose
        private List<Details> detailsList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<Flight> flightList = new ArrayList<>();
        @SerializedName("Table2")
        @Expose
        private List<Hotel> hotelList = new ArrayList<>();
        @SerializedName("Table3")
        @Expose
        private List<Cab> cabList = new ArrayList<>();
        @SerializedName("Table4")
        @Expose
        private List<Visa> visaList = new ArrayList<>();
        @SerializedName("Table5")
        @Expose
        private List<Insurance> insuranceList = new ArrayList<>();
        @SerializedName("Table6")
        @Expose
        private List<Forex> forexList = new ArrayList<>();
        @SerializedName("Table7")
        @Expose
        private List<Rail> railList = new ArrayList<>();

        public List<Details> getDetailsList() {
            return detailsList;
        }

        public List<Flight> getFlightList() {
            return flightList;
        }

        public List<Hotel> getHotelList() {
            return hotelList;
        }

        public List<Cab> getCabList() {
            return cabList;
        }

        public List<Visa> getVisaList() {
            return visaList;
        }

        public List<Insurance> getInsuranceList() {
            return insuranceList;
        }

        public List<Forex> getForexList() {
            return forexList;
        }

        public List<Rail> getRailList() {
            return railList;
        }
    }

    /**
     * One row of "Table". All values, including ids and the AddedOn time, arrive and are kept as
     * strings, so callers parse them themselves.
     */
    public static class Details {
        @SerializedName("RequestId")
        @Expose
        private String requestId = "";
        @SerializedName("RequestedBy")
        @Expose
        private String requestedBy = "";
        @SerializedName("RequestedFor")
        @Expose
        private String requestedFor = "";
        @SerializedName("AssignedToId")
        @Expose
        private String assignedToId = "";
        @SerializedName("LocationId")
        @Expose
        private String locationId = "";
        @SerializedName("AddedBy")
        @Expose
        private String addedBy = "";
        @SerializedName("AddedOn")
        @Expose
        private String addedOn = "";
        @SerializedName("AssignedBy")
        @Expose
        private String assignedBy = "";
        @SerializedName("AirlineModeId")
        @Expose
        private String airlineModeId = "";
        /**
         * The key "TravelPurpose" holds the purpose name while "TravelPurposeID" holds its id, the
         * same name and id pair that TravelPurpose carries.
         */
        @SerializedName("TravelPurpose")
        @Expose
        private String travelPurposeName = "";
        @SerializedName("TravelPurposeID")
        @Expose
        private String travelPurposeId = "";

        public String getRequestId() {
            return requestId;
        }

        public String getRequestedBy() {
            return requestedBy;
        }

        public String getRequestedFor() {
            return requestedFor;
        }

        public String getAssignedToId() {
            return assignedToId;
        }

        public String getLocationId() {
            return locationId;
        }

        public String getAddedBy() {
            return addedBy;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public String getAssignedBy() {
            return assignedBy;
        }

        public String getAirlineModeId() {
            return airlineModeId;
        }

        public String getTravelPurposeName() {
            return travelPurposeName;
        }

        public String getTravelPurposeId() {
            return travelPurposeId;
        }
    }
}
