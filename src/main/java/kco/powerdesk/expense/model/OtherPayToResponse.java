/*
 * Holds a response whose ds object lists OtherPayTo rows under Table. Each field is declared next
 * to its getter, and no field has a setter.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OtherPayToResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";

    public String getStatus() {
        return status;
    }

    @SerializedName("Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    @SerializedName("SecureKey")
    @Expose
    private String secureKey;

    public String getSecureKey() {
        return secureKey;
    }

    /**
     * Null when the ds key is absent; among the outer fields, only Status starts with a non-null
     * default of "".
     */
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public Ds getDs() {
        return ds;
    }

    public class Ds {

        @SerializedName("Table")
        @Expose
        private List<OtherPayTo> payToList = new ArrayList<>();

        public List<OtherPayTo> getPayToList() {
            return payToList;
        }
    }
}
