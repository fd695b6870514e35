/*
 * Holds the parsed reply to an expense save. Gson maps Status, Message and SecureKey as in the
 * other responses, adds the RequestId, RequestDetailsId, RequestExpenseType and IsAppoverScreen
 * strings, and nests a "ds" object whose "Table" rows report the result for each row. Only Status,
 * Message and SecureKey also have setters; everything else is read through getters.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SaveExpenseResponse {

    @SerializedName("Status")
    @Expose
    private String Status = "";
    @SerializedName("ds")
    @Expose
    private Ds ds;
    @SerializedName("SecureKey")
    @Expose
    private String secureKey;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("RequestId")
    @Expose
    private String RequestId;
    @SerializedName("RequestDetailsId")
    @Expose
    private String RequestDetailsId;
    @SerializedName("RequestExpenseType")
    @Expose
    private String RequestExpenseType;
    /**
     * The annotation must keep the spelling "IsAppoverScreen" for this value to be read from the
     * reply.
     */
    @SerializedName("IsAppoverScreen")
    @Expose
    private String IsAppoverScreen;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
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

    /**
     * Returns null when the reply has no RequestId key, because this field has no default, unlike
     * Status.
     */
    public String getRequestId() {
        return RequestId;
    }

    public String getRequestDetailsId() {
        return RequestDetailsId;
    }

    public String getRequestExpenseType() {
        return RequestExpenseType;
    }

    public String getIsAppoverScreen() {
        return IsAppoverScreen;
    }

    public class Ds {

        @SerializedName("Table")
        @Expose
        private List<Table> table = new ArrayList<>();

        public List<Table> getTable() {
            return table;
        }
    }

    public class Table {

        /**
         * Read from the JSON key "Column1"; the Java name savedResponse never appears in the
         * payload.
         */
        @SerializedName("Column1")
        @Expose
        private String savedResponse = "0";

        @SerializedName("SubRequestId")
        @Expose
        private String subRequestId = "0";

        @SerializedName("ExpenseRequestType")
        @Expose
        private String expenseRequestType = "";

        public String getSavedResponse() {
            return savedResponse;
        }

        public String getSubRequestId() {
            return subRequestId;
        }

        public String getExpenseRequestType() {
            return expenseRequestType;
        }
    }


}
