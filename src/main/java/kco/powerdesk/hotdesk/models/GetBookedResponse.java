/*
 * Holds the bookings reply: "ds.Table" fills a list of BookedDesk, and "ds.Table1" fills a list of
 * Table1 rows that carry a TotalRecords count.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetBookedResponse {

    @SerializedName("Status")
    @Expose
    private String status = "";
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
        private List<BookedDesk> deskList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<Table1> table1 = new ArrayList<>();

        public List<BookedDesk> getDeskList() {
            return deskList;
        }

        public List<Table1> getTable1() {
            return table1;
        }
    }

    public class Table1 {
        /**
         * Read as an int, so a missing key gives 0. This count comes from the server and is kept
         * apart from the size of deskList, which holds only the rows returned in this reply.
         */
        @SerializedName("TotalRecords")
        @Expose
        private int totalRecords;

        public int getTotalRecords() {
            return totalRecords;
        }
    }
}
