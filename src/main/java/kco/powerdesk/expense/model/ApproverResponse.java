package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the reply to the is-user-approver request. It holds a status, a message, a secure
 * key and a "ds" object whose "Table1" rows each carry an IsApprover text flag. The list is mapped
 * from the "Table1" key, not "Table", so the key name alone decides which table fills it. ds has
 * no default, so it is null when the reply omits it.
 */
public class ApproverResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";
    @Expose
    @SerializedName("Message")
    private String message;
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
        @SerializedName("Table1")
        private List<Table1> approverList = new ArrayList<>();

        public List<Table1> getApproverList() {
            return approverList;
        }
    }

    /**
     * Only IsApprover is mapped; Gson ignores other columns in the row. A row without that key
     * reads as "" rather than as any yes or no value.
     */
    public class Table1{
        @Expose
        @SerializedName("IsApprover")
        private String isApprover = "";

        public String getIsApprover() {
            return isApprover;
        }
    }
}
