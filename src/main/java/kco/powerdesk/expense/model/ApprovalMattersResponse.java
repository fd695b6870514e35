package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a reply that lists matters pending approval. It holds a status, a message, a
 * secure key and a "ds" object. Inside "ds", the "Table" rows map to MatterDetails and the
 * "Table1" rows carry a total record count. The string fields default to "" except message, which
 * has no default. Only ds is read through a getter, and there is no setter for it, so the matter
 * data can only come from deserialization.
 */
public class ApprovalMattersResponse {
    @Expose
    @SerializedName("SecureKey")
    private String secureKey="";
    @Expose
    @SerializedName("Status")
    private String status = "";
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * No initializer, so this is null whenever the reply has no "ds" key; check getDs before
     * reading either table.
     */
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
        private List<MatterDetails> matterList = new ArrayList<>();
        @Expose
        @SerializedName("Table1")
        private List<Table1> table1 = new ArrayList<>();

        public List<MatterDetails> getMatterList() {
            return matterList;
        }

        public List<Table1> getTable1() {
            return table1;
        }
    }

    /**
     * The total count arrives as rows of a table rather than as a plain field, so it is read from
     * an element of getTable1(). An empty list means no count was sent.
     */
    public class Table1 {
        @Expose
        @SerializedName("TotalRecords")
        private int totalRecords;

        public int getTotalRecords() {
            return totalRecords;
        }
    }
}
