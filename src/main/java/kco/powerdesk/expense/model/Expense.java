/*
 * Model of one expense row, used both as an item in the list and search replies and as state for
 * the screens that show it. The fields with @SerializedName mirror server keys and start from text
 * defaults such as "0" and "". The plain fields hold selection, expansion, list positions, loaded
 * details and attachments, which only setters fill. @Expose filters fields only when Gson is built
 * with excludeFieldsWithoutExposeAnnotation. With the default Gson that RemoteApi creates, every
 * field, annotated or not, is read and written.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Expense {
    
    @Expose
    @SerializedName("ExpenseId")
    private String expenseId="0";
    @Expose
    @SerializedName("ClientOfficeExpenseId")
    private String clientOfficeExpenseId="0";
    @Expose
    @SerializedName("RequestNo")
    private String requestNo="0";
    @Expose
    @SerializedName("ExpenseStatusId")
    private String expenseStatusId = "0";
    @Expose
    @SerializedName("ExpenseCategoryId")
    private String expenseCategoryId = "0";
    @Expose
    @SerializedName("ExpenseDate")
    private String expenseDate = "";
    @Expose
    @SerializedName("VendorName")
    private String vendorName = "";
    /**
     * The amount is kept as text with the default "0", so any sum or comparison first needs
     * parsing, and a malformed value only fails at that point.
     */
    @Expose
    @SerializedName("Amount")
    private String amount = "0";

    @Expose
    @SerializedName("AttachmentCount")
    private String attachmentCount = "0";

    @Expose
    @SerializedName("CategoryIconName")
    private String categoryIconName = "";

    @Expose
    @SerializedName("IsDataValid")
    private String isDataValid = "";

    @Expose
    @SerializedName("PayTo")
    private String payTo = "";

    @SerializedName("OtherPayToName")
    private String otherPayToName = "";

    /**
     * Defaults to "Mobile", so an Expense built in code carries that type unless the reply or
     * setExpenseRequestType replaces it.
     */
    @Expose
    @SerializedName("ExpenseRequestType")
    private String expenseRequestType = "Mobile";

    /**
     * A primitive int, so a missing key or a JSON null leaves 0. A numeric string such as "1" is
     * accepted, but non-numeric text makes Gson fail the whole parse.
     */
    @Expose
    @SerializedName("IsApproved")
    private int isApproved = 0;

    /**
     * Same int handling as isApproved. It is counted separately from the text attachmentCount
     * above, and the two are never reconciled here.
     */
    @Expose
    @SerializedName("PreapprovedAttachmentCount")
    private int preApprovedAttachmentCount = 0;

    @Expose
    @SerializedName("IsReSubmitted")
    private String isReSubmitted = "";

    /**
     * Screen state with no server key. Each new row starts unselected and collapsed, and the
     * setters below are the only writers.
     */
    private boolean isSelected = false;
    private boolean isExpanded=false;
    /**
     * Both start at 0, which cannot be told apart from a real first position until setParentIndex
     * or setChildIndex runs.
     */
    private int parentIndex,childIndex;
    /**
     * Stays null until setExpenseDetails stores a loaded detail record, so readers must check for
     * null first.
     */
    private ExpenseDetails.Ds.SavedExpense expenseDetails = null;
    /**
     * Starts as an empty list. setAttachedFiles stores the given reference as is, so later changes
     * to that list show through here, and passing null replaces the empty default.
     */
    private List<AttachedFiles> attachedFiles = new ArrayList<>();

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getClientOfficeExpenseId() {
        return clientOfficeExpenseId;
    }

    public void setClientOfficeExpenseId(String clientOfficeExpenseId) {
        this.clientOfficeExpenseId = clientOfficeExpenseId;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getExpenseStatusId() {
        return expenseStatusId;
    }

    public void setExpenseStatusId(String expenseStatusId) {
        this.expenseStatusId = expenseStatusId;
    }

    public String getExpenseCategoryId() {
        return expenseCategoryId;
    }

    public void setExpenseCategoryId(String expenseCategoryId) {
        this.expenseCategoryId = expenseCategoryId;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(String attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public String getCategoryIconName() {
        return categoryIconName;
    }

    public void setCategoryIconName(String categoryIconName) {
        this.categoryIconName = categoryIconName;
    }

    public String getIsDataValid() {
        return isDataValid;
    }

    public void setIsDataValid(String isDataValid) {
        this.isDataValid = isDataValid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPayTo() {
        return payTo;
    }

    public String getOtherPayToName() {
        return otherPayToName;
    }

    public void setPayTo(String payTo) {
        this.payTo = payTo;
    }

    public String getExpenseRequestType() {
        return expenseRequestType;
    }

    public void setExpenseRequestType(String expenseRequestType) {
        this.expenseRequestType = expenseRequestType;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public ExpenseDetails.Ds.SavedExpense getExpenseDetails() {
        return expenseDetails;
    }

    public void setExpenseDetails(ExpenseDetails.Ds.SavedExpense expenseDetails) {
        this.expenseDetails = expenseDetails;
    }

    public List<AttachedFiles> getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(List<AttachedFiles> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public int getPreApprovedAttachmentCount() {
        return preApprovedAttachmentCount;
    }

    public String getIsReSubmitted() {
        return isReSubmitted;
    }
}
