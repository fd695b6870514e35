/*
 * Maps a JSON response through Gson: top-level Status, Message and SecureKey strings plus a "ds"
 * object whose "Table" array becomes Trade rows and whose "Table1" array carries a TotalRecords
 * count. Each field has an initializer (empty string, fresh Ds, empty list or 0), so a key absent
 * from the JSON leaves that default instead of null.
 */
package kco.powerdesk.pcttradeexecution.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExecutionData {

    @Expose
    @SerializedName("Status")
    private String status = "";
    @Expose
    @SerializedName("Message")
    private String message = "";
    @Expose
    @SerializedName("SecureKey")
    private String secureKey = "";
    @Expose
    @SerializedName("ds")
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

    public static class Ds {

        @Expose
        @SerializedName("Table")
        private List<Trade> requestList = new ArrayList<>();
        @Expose
        @SerializedName("Table1")
        private List<Table1> table1 = new ArrayList<>();

        public List<Trade> getRequestList() {
            return requestList;
        }

        public List<Table1> getTable1() {
            return table1;
        }
    }

    /**
     * TotalRecords stays 0 when the key is missing from the row.
     */
    public static class Table1 {

        @Expose
        @SerializedName("TotalRecords")
        private int totalRecords = 0;

        public int getTotalRecords() {
            return totalRecords;
        }
    }
}
