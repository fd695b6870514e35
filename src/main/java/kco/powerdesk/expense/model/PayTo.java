/*
 * Holds a pay-to row read from the intEmpId, vchrEmpName, PayTo and t keys. It also keeps state
 * with no JSON annotation: an expanded flag, a select-all flag and a list of Expense items that
 * setExpenseList replaces.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayTo {
    @SerializedName("intEmpId")
    @Expose
    private String empId = "0";
    @SerializedName("vchrEmpName")
    @Expose
    private String empName = "";
    @SerializedName("PayTo")
    @Expose
    private String payTo = "";
    /**
     * The field payToId is filled from the key t, not from a key named PayToId.
     */
    @SerializedName("t")
    @Expose
    private String payToId = "0";
    private boolean isExpanded;
    private boolean isSelectedAllExpenses;
    /**
     * Starts as an empty list. getExpenseList hands back this same object, so edits are shared,
     * and setExpenseList accepts null.
     */
    private List<Expense> expenseList = new ArrayList<>();

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getPayTo() {
        return payTo;
    }

    public String getPayToId() {
        return payToId;
    }

    public List<Expense> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isSelectedAllExpenses() {
        return isSelectedAllExpenses;
    }

    public void setSelectedAllExpenses(boolean selectedAllExpenses) {
        isSelectedAllExpenses = selectedAllExpenses;
    }
}
