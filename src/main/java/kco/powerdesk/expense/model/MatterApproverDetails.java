/*
 * Holds one entry of MatterApproverList, pairing an expense detail's amount, matter, cost centre,
 * account text and instructing person with an ApproverList. It also keeps a selected resource name
 * and id, which have no JSON annotation and are changed through setters.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatterApproverDetails {

    @SerializedName("ExpenseDetailsId")
    @Expose
    private String expenseDetailsId = "0";
    /**
     * Amount is kept as text and defaults to "" rather than "0", so code that parses it checks for
     * the empty value first.
     */
    @SerializedName("Amount")
    @Expose
    private String amount ="";
    @SerializedName("MatterName")
    @Expose
    private String matterName = "";
    @SerializedName("CostCenter")
    @Expose
    private String costCenter = "";
    @SerializedName("AccountDetails")
    @Expose
    private String accountDetails = "";

    @SerializedName("InstructedBy")
    @Expose
    private String instructedBy = "";
    /**
     * Start as "" and "0", meaning no selection. The two setters are separate, so the caller keeps
     * the name and id in step.
     */
    private String selectedResourceName = "";
    private String selectedResourceId = "0";

    /**
     * Public and without an initializer, so it is null when ApproverList is absent;
     * getApproverList returns this same list.
     */
    @SerializedName("ApproverList")
    @Expose
    public List<ApproverResource> approverList;

    public String getExpenseDetailsId() {
        return expenseDetailsId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMatterName() {
        return matterName;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getAccountDetails() {
        return accountDetails;
    }

    public List<ApproverResource> getApproverList() {
        return approverList;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public String getSelectedResourceName() {
        return selectedResourceName;
    }

    public void setSelectedResourceName(String selectedResourceName) {
        this.selectedResourceName = selectedResourceName;
    }

    public String getSelectedResourceId() {
        return selectedResourceId;
    }

    public void setSelectedResourceId(String selectedResourceId) {
        this.selectedResourceId = selectedResourceId;
    }

    public String getInstructedBy() {
        return instructedBy;
    }

    public void setInstructedBy(String instructedBy) {
        this.instructedBy = instructedBy;
    }
}
