/*
 * Holds one matter row, which Gson reads from Table2 of ExpenseDetails and callers also shape
 * through setters. Besides the annotated keys, it keeps state with no JSON annotation: two boolean
 * flags and an expenseList of Expense objects. These change through their setters, and the list
 * can also change through the object that getExpenseList returns.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatterDetails {
    @SerializedName("IsClientOrOffice")
    @Expose
    private String isClientOrOffice = "";
    @SerializedName("MatterId")
    @Expose
    private String matterId = "0";
    @SerializedName("IsApproved")
    private int isApproved = 0;
    @SerializedName("MatterName")
    @Expose
    private String matterName = "";
    /**
     * Not annotated, so with default Gson naming these map to the keys isExpanded and
     * isSelectedAllExpenses; both start as false.
     */
    private boolean isExpanded;
    private boolean isSelectedAllExpenses;
    @SerializedName("Amount")
    @Expose
    private String amount = "";
    @SerializedName("ClientOfficeExpenseId")
    @Expose
    private String clientOfficeExpenseId = "0";
    @SerializedName("ExpenseId")
    @Expose
    private String expenseId = "0";
    /**
     * A String here with default "0", while SavedExpense holds the same key as an int.
     */
    @SerializedName("ExpenseStatusId")
    @Expose
    private String expenseStatusId = "0";

    @SerializedName("CostCenterId")
    @Expose
    private String costCenterId = "0";
    @SerializedName("CostCenterName")
    @Expose
    private String costCenterName = "";

    /**
     * Starts as an empty list, not null. setExpenseList swaps in the caller's list, and
     * getExpenseList returns it directly, so edits made by either side are shared.
     */
    private List<Expense> expenseList = new ArrayList<>();

    public void setIsClientOrOffice(String isClientOrOffice) {
        this.isClientOrOffice = isClientOrOffice;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsClientOrOffice() {
        return isClientOrOffice;
    }

    public String getMatterId() {
        return matterId;
    }

    public String getMatterName() {
        return matterName;
    }

    public String getAmount() {
        return amount;
    }

    public String getClientOfficeExpenseId() {
        return clientOfficeExpenseId;
    }

    public void setClientOfficeExpenseId(String clientOfficeExpenseId) {
        this.clientOfficeExpenseId = clientOfficeExpenseId;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getExpenseStatusId() {
        return expenseStatusId;
    }

    public void setExpenseStatusId(String expenseStatusId) {
        this.expenseStatusId = expenseStatusId;
    }

    public List<Expense> getExpenseList() {
        return expenseList;
    }

    /**
     * Accepts null, after which getExpenseList returns null.
     */
    public void setExpenseList(List<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public boolean isSelectedAllExpenses() {
        return isSelectedAllExpenses;
    }

    public void setSelectedAllExpenses(boolean isSelectedAllExpenses) {
        this.isSelectedAllExpenses = isSelectedAllExpenses;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public String getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }
}
