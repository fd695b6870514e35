/*
 * Holds a response whose ds object lists Expense rows under Table and Table1 objects under Table1,
 * each Table1 object carrying a TotalRecords count. The outer status, message and secure key have
 * setters as well as getters.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExpenseResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("SecureKey")
    @Expose
    private String secureKey;
    /**
     * Null when the response has no ds key, so callers check it before reading either list.
     */
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
        private List<Expense> expenseRequestList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<Table1> table1 = new ArrayList<>();

        public List<Expense> getExpenseRequestList() {
            return expenseRequestList;
        }

        public List<Table1> getTable1() {
            return table1;
        }
    }

    /**
     * Declared on ExpenseResponse rather than inside Ds, yet Ds lists it. As a non-static inner
     * class, each instance belongs to an enclosing ExpenseResponse.
     */
    public class Table1 {

        /**
         * An int, so a missing or null TotalRecords reads as 0.
         */
        @SerializedName("TotalRecords")
        @Expose
        private int totalRecords;

        public int getTotalRecords() {
            return totalRecords;
        }

    }
}
