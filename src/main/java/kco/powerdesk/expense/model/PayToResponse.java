/*
 * Holds the parsed reply of a pay-to lookup. Gson fills the fields from the JSON keys named in
 * @SerializedName, callers read the outcome from Status and Message, and they reach the rows and
 * the record count through getDs().
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayToResponse {

    /**
     * Starts as "", so getStatus returns an empty string rather than null for an instance created
     * with new and never filled.
     */
    @SerializedName("Status")
    @Expose
    private String Status = "";
    @SerializedName("ds")
    @Expose
    private Ds ds;
    @SerializedName("SecureKey")
    @Expose
    private String secureKey;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public Ds getDs() {
        return ds;
    }

    public class Ds {

        @SerializedName("Table")
        @Expose
        private List<PayTo> payToList = new ArrayList<>();

        /**
         * Holds the rows carrying TotalRecords, so reading the count means taking an element of
         * this list; check that it is not empty first.
         */
        @SerializedName("Table1")
        @Expose
        private List<Table1> table1 = new ArrayList<>();

        public List<PayTo> getPayToList() {
            return payToList;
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
