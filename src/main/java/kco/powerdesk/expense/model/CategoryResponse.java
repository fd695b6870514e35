package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the expense category list reply. It holds a status, a message, a secure key and a
 * "ds" object whose "Table" rows map to ExpenseCategory. Status, message and key have setters, but
 * ds has none, so the category list only comes from deserialization.
 */
public class CategoryResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Unlike status, this has no default, so it is null when the reply has no SecureKey.
     */
    @Expose
    @SerializedName("SecureKey")
    private String secureKey;

    @Expose
    @SerializedName("ds")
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
        @Expose
        @SerializedName("Table")
        private List<ExpenseCategory> categoryList = new ArrayList<>();

        public List<ExpenseCategory> getCategoryList() {
            return categoryList;
        }
    }
}
