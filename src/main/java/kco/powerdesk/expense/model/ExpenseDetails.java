/*
 * Holds a response that carries a status, message and secure key, and a ds object with three
 * result tables: Table as SavedExpense rows, Table1 as AttachedFiles rows and Table2 as
 * MatterDetails rows. Gson fills it from JSON by matching each @SerializedName key to its field.
 * Apart from setMatterName on a saved expense, the class offers only getters. Ds and SavedExpense
 * are non-static inner classes, so creating one in code needs an enclosing instance, as in
 * outer.new Ds().
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetails {
    /**
     * Starts as the empty string, and that default stays only while the Status key is absent; an
     * explicit JSON null replaces it with null. Message and SecureKey below have no initializer,
     * so they are null when absent.
     */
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
     * Null when the response has no ds key, so callers check it before reading any table.
     */
    @SerializedName("ds")
    @Expose
    private Ds ds;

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

    /**
     * Each getter returns the list object itself, so changes a caller makes to it show up here as
     * well.
     */
    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<SavedExpense> expenseList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<AttachedFiles> attachedFiles = new ArrayList<>();
        @SerializedName("Table2")
        private List<MatterDetails> matterDetailsList = new ArrayList<>();

        public List<SavedExpense> getExpenseList() {
            return expenseList;
        }

        public List<AttachedFiles> getAttachedFiles() {
            return attachedFiles;
        }

        public List<MatterDetails> getMatterDetailsList() {
            return matterDetailsList;
        }

        public class SavedExpense {
            /**
             * Ids and Amount are Strings, and Gson reads a numeric JSON value such as 250 into the
             * text "250", so callers parse these before doing arithmetic.
             */
            @SerializedName("ExpenseId")
            private String expenseId = "0";
            @SerializedName("ExpenseCategoryId")
            private String expenseCategoryId = "0";
            @SerializedName("ExpenseCategoryName")
            private String expenseCategoryName = "";
            /**
             * An int can't hold null, so a missing or null IsApproved reads as 0; the same holds
             * for ExpenseStatusId.
             */
            @SerializedName("IsApproved")
            private int isApproved = 0;
            @SerializedName("ExpenseStatusId")
            private int expenseStatusId;
            @SerializedName("PayTo")
            private String payTo = "";
            @SerializedName("PayToId")
            private String payToId = "0";
            @SerializedName("Amount")
            private String amount = "0";
            @SerializedName("VendorName")
            private String vendorName = "";
            @SerializedName("ExpenseDate")
            private String expenseDate = "";
            @SerializedName("InvoiceNumber")
            private String invoiceNumber = "";
            @SerializedName("Note")
            private String note = "";
            @SerializedName("ExpenseStatusName")
            private String expenseStatusName = "";
            @SerializedName("MatterName")
            private String matterName = "";
            @SerializedName("ApprovedByName")
            private String approvedByName = "";
            @SerializedName("ApprovalRemark")
            private String approvalRemark = "";
            @SerializedName("ExpenseRequestType")
            private String expenseRequestType = "Mobile";
            @SerializedName("RequestStatus")
            private String requestStatus = "";

            @SerializedName("ApproverName")
            private String approverName = "";
            @SerializedName("InstructedBy")
            private String instructedBy = "";

            @SerializedName("OtherPayToName")
            private String otherPayToName = "";
            /**
             * The PayToCode key fills the field named otherPayToCode, and PayToOtherID fills
             * payToOtherId.
             */
            @SerializedName("PayToCode")
            private String otherPayToCode = "";
            @SerializedName("PayToOtherID")
            private String payToOtherId = "0";

            /**
             * The bank and tax fields arrive as plain text, and this class applies no format
             * checks to them.
             */
            @SerializedName("BankName")
            private String bankName = "";
            @SerializedName("AccountNumber")
            private String accountNumber = "";
            @SerializedName("IFSCCode")
            private String ifscCode = "";
            @SerializedName("BankAddress")
            private String bankAddress = "";
            @SerializedName("PAN")
            private String pan = "";
            @SerializedName("GSTNumber")
            private String gstNumber = "";

            public String getExpenseId() {
                return expenseId;
            }

            public String getExpenseCategoryId() {
                return expenseCategoryId;
            }

            public String getExpenseCategoryName() {
                return expenseCategoryName;
            }

            public String getPayTo() {
                return payTo;
            }

            public String getPayToId() {
                return payToId;
            }

            public String getAmount() {
                return amount;
            }

            public String getVendorName() {
                return vendorName;
            }

            public String getExpenseDate() {
                return expenseDate;
            }

            public String getInvoiceNumber() {
                return invoiceNumber;
            }

            public String getNote() {
                return note;
            }

            public int getExpenseStatusId() {
                return expenseStatusId;
            }

            public String getExpenseStatusName() {
                return expenseStatusName;
            }

            public String getMatterName() {
                return matterName;
            }

            /**
             * This is the only setter in SavedExpense; it lets a caller replace the MatterName
             * value that was read from JSON.
             */
            public void setMatterName(String matterName) {
                this.matterName = matterName;
            }

            public String getApprovedByName() {
                return approvedByName;
            }

            public String getExpenseRequestType() {
                return expenseRequestType;
            }

            public String getApprovalRemark() {
                return approvalRemark;
            }

            /**
             * Returns the raw int from IsApproved, and this class gives no meaning to its values.
             */
            public int getIsApproved() {
                return isApproved;
            }

            public String getRequestStatus() {
                return requestStatus;
            }

            public String getApproverName() {
                return approverName;
            }

            public String getInstructedBy() {
                return instructedBy;
            }

            public String getOtherPayToName() {
                return otherPayToName;
            }

            public String getOtherPayToCode() {
                return otherPayToCode;
            }

            public String getPayToOtherId() {
                return payToOtherId;
            }

            public String getBankName() {
                return bankName;
            }

            public String getAccountNumber() {
                return accountNumber;
            }

            public String getIfscCode() {
                return ifscCode;
            }

            public String getBankAddress() {
                return bankAddress;
            }

            public String getPan() {
                return pan;
            }

            public String getGstNumber() {
                return gstNumber;
            }
        }
    }
}
