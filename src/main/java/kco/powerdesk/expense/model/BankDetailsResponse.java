package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the bank-details reply. It holds a status, a message, a secure key and a "ds"
 * object whose "Table" rows map to BankDetails. It has getters only, so instances are filled by
 * Gson rather than built in code.
 */
public class BankDetailsResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("SecureKey")
    private String secureKey = "";

    /**
     * Null when the reply has no "ds"; check it before calling getBankList.
     */
    @Expose
    @SerializedName("ds")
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

    public class Ds {
        @Expose
        @SerializedName("Table")
        private List<BankDetails> bankList = new ArrayList<>();

        public List<BankDetails> getBankList() {
            return bankList;
        }
    }
}
