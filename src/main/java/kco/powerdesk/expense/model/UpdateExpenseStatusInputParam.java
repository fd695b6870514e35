/*
 * Builds the JSON body for changing an expense's status: the four setters fill fields that Gson
 * writes under their @SerializedName keys, and any field left unset goes out as "0" or, for
 * SecureKey, "".
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.SerializedName;

public class UpdateExpenseStatusInputParam {

    @SerializedName("SecureKey")
    private String secureKey = "";
    @SerializedName("ExpenseId")
    private String ExpenseId = "0";
    @SerializedName("ExpenseStatusId")
    private String ExpenseStatusId = "0";
    @SerializedName("ModifiedBy")
    private String ModifiedBy = "0";

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public void setExpenseId(String expenseId) {
        ExpenseId = expenseId;
    }

    public void setExpenseStatusId(String expenseStatusId) {
        ExpenseStatusId = expenseStatusId;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }
}
