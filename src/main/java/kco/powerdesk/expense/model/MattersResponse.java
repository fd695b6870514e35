/*
 * Holds a response whose ds object lists Matter rows under Table, alongside a status, message and
 * secure key that each have a getter and setter.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MattersResponse {

    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Status and SecureKey start as "" and Message as null, and each default stays only while its
     * key is absent from the JSON.
     */
    @SerializedName("SecureKey")
    @Expose
    private String secureKey = "";
    /**
     * Null when ds is absent, so check it before calling getMatterList.
     */
    @SerializedName("ds")
    @Expose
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
        @SerializedName("Table")
        @Expose
        private List<Matter> matterList = new ArrayList<>();

        public List<Matter> getMatterList() {
            return matterList;
        }
    }

}
