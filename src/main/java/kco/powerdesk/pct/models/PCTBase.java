/*
 * Gson maps the PCT list, single-read and delete replies into this object. Status and message sit
 * at the top, and the nested Ds holds the request rows beside the Table1 rows that carry the total
 * record count used for paging.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the PCT list, the single request read and the deletes. Rows sit under
 * "ds"."Table" and the paging count under "ds"."Table1".
 */
public class PCTBase {
    /**
     * Status and Message start as "", so a reply that lacks them reads as empty text, not null.
     */
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    /**
     * This is built eagerly, so a reply without "ds" still gives getDs an empty Ds whose lists are
     * empty.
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

    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<PCTRequest> pctRequestList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<Table1> table1 = new ArrayList<>();

        public List<PCTRequest> getPctRequestList() {
            return pctRequestList;
        }

        public List<Table1> getTable1() {
            return table1;
        }
    }

    public class Table1 {
        @SerializedName("TotalRecords")
        @Expose
        private int totalRecords;

        public int getTotalRecords() {
            return totalRecords;
        }
    }
}
