/*
 * Builds the JSON request body for saving an expense: callers set what they know through the
 * setters, and Gson writes every field under the key in its @SerializedName, so unset fields still
 * go out with their defaults. Ids default to "0" and text to "", so the body has no missing keys
 * unless a list setter is given null. Only ExpenseId and ExpenseStatusId can be read back.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SaveExpenseInputParam {


    @SerializedName("SecureKey")
    private String secureKey = "";
    @SerializedName("ExpenseId")
    private String ExpenseId = "0";
    /**
     * Defaults to "Mobile", as DeviceType below defaults to "Android", so a caller that never sets
     * them still sends those values.
     */
    @SerializedName("ExpenseRequestType")
    private String ExpenseRequestType = "Mobile";
    @SerializedName("ExpenseCategoryId")
    private String ExpenseCategoryId = "0";
    @SerializedName("PayTo")
    private String PayTo = "";
    @SerializedName("PayToId")
    private String PayToId = "0";
    /**
     * Amount is a String, so the JSON carries it quoted, e.g. "250.50" rather than 250.50; nothing
     * here formats or checks it.
     */
    @SerializedName("Amount")
    private String Amount = "0";
    @SerializedName("VendorName")
    private String VendorName = "";
    @SerializedName("VendorId")
    private String VendorId = "0";
    @SerializedName("ExpenseDate")
    private String ExpenseDate = "";
    @SerializedName("InvoiceNumber")
    private String InvoiceNumber = "";
    @SerializedName("Note")
    private String Note = "";
    /**
     * The only int field: it defaults to 0 and is written as a bare number, while
     * UpdateExpenseStatusInputParam sends its ExpenseStatusId as a string.
     */
    @SerializedName("ExpenseStatusId")
    private int ExpenseStatusId;
    @SerializedName("CreatedBy")
    private String CreatedBy = "0";
    @SerializedName("ModifiedBy")
    private String ModifiedBy = "0";
    @SerializedName("DeletedSubRequestIds")
    private String DeletedSubRequestIds = "";
    /**
     * Both lists start empty, so they serialize as [] when never set; passing null to their
     * setters instead drops the key under Gson's default settings, which leave out null fields.
     */
    @SerializedName("AttachedFiles")
    private List<AttachedFiles> attachedFiles = new ArrayList<>();
    @SerializedName("MatterDetails")
    private List<MatterDetails> matterDetailsList = new ArrayList<>();
    @SerializedName("OtherPayToName")
    private String OtherPayToName = "";
    /**
     * The Java name and the JSON key differ here: this field is written as "PayToCode", and
     * PayToOtherId below as "PayToOtherID", so match the server's fields by key rather than by
     * field name.
     */
    @SerializedName("PayToCode")
    private String OtherPayToCode = "";
    @SerializedName("PayToOtherID")
    private String PayToOtherId = "0";
    @SerializedName("BankName")
    private String BankName = "";
    @SerializedName("AccountNumber")
    private String AccountNumber = "";
    @SerializedName("IFSCCode")
    private String IFSCCode = "";
    @SerializedName("BankAddress")
    private String BankAddress = "";
    @SerializedName("PAN")
    private String PAN = "";
    @SerializedName("GSTNumber")
    private String GSTNumber = "";
    @SerializedName("DeviceType")
    private String DeviceType = "Android";
    /**
     * The server receives the key spelled "IsExpRjected", as in the annotation, even though the
     * setter is named setIsExpRejected.
     */
    @SerializedName("IsExpRjected")
    private String IsExpRjected = "";
    @SerializedName("RejectedSubRequestId")
    private String RejectedSubRequestId = "0";

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public void setExpenseCategoryId(String expenseCategoryId) {
        ExpenseCategoryId = expenseCategoryId;
    }

    public void setPayTo(String payTo) {
        PayTo = payTo;
    }

    public void setPayToId(String payToId) {
        PayToId = payToId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }

    public void setExpenseDate(String expenseDate) {
        ExpenseDate = expenseDate;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setExpenseStatusId(int expenseStatusId) {
        ExpenseStatusId = expenseStatusId;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * the next serialization.
     */
    public void setAttachedFiles(List<AttachedFiles> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public void setMatterDetailsList(List<MatterDetails> matterDetailsList) {
        this.matterDetailsList = matterDetailsList;
    }

    public void setExpenseId(String expenseId) {
        ExpenseId = expenseId;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getExpenseId() {
        return ExpenseId;
    }

    public int getExpenseStatusId() {
        return ExpenseStatusId;
    }

    public void setExpenseRequestType(String expenseRequestType) {
        ExpenseRequestType = expenseRequestType;
    }

    public void setOtherPayToName(String otherPayToName) {
        OtherPayToName = otherPayToName;
    }

    public void setOtherPayToCode(String otherPayToCode) {
        OtherPayToCode = otherPayToCode;
    }

    public void setPayToOtherId(String payToOtherId) {
        PayToOtherId = payToOtherId;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setIfscCode(String ifscCode) {
        IFSCCode = ifscCode;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public void setPan(String pan) {
        PAN = pan;
    }

    public void setGstNumber(String gstNumber) {
        GSTNumber = gstNumber;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setIsExpRejected(String isExpRjected) {
        IsExpRjected = isExpRjected;
    }

    public void setRejectedSubRequestId(String rejectedSubRequestId) {
        RejectedSubRequestId = rejectedSubRequestId;
    }

    public void setDeletedSubRequestIds(String deletedSubRequestIds) {
        DeletedSubRequestIds = deletedSubRequestIds;
    }
}
