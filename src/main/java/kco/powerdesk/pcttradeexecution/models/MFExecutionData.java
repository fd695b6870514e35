/*
 * Mirrors ExecutionData for mutual-fund responses: Gson fills the Status, Message and SecureKey
 * strings and a "ds" object whose "Table" array becomes MFTrade rows and whose "Table1" array
 * holds a TotalRecords count. Initializers give empty strings, a fresh Ds, empty lists and 0, so
 * keys missing from the JSON leave these defaults rather than null.
 */
package kco.powerdesk.pcttradeexecution.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MFExecutionData {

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
    private MFExecutionData.Ds ds = new MFExecutionData.Ds();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public MFExecutionData.Ds getDs() {
        return ds;
    }

    public static class Ds {

        @Expose
        @SerializedName("Table")
        private List<MFTrade> requestList = new ArrayList<>();
        @Expose
        @SerializedName("Table1")
        private List<MFExecutionData.Table1> table1 = new ArrayList<>();

        public List<MFTrade> getRequestList() {
            return requestList;
        }

        public List<MFExecutionData.Table1> getTable1() {
            return table1;
        }
    }

    /**
     * A separate nested type from ExecutionData.Table1, so the two are not interchangeable even
     * though their shape matches.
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
