/*
 * Gson model of the nature-of-trade list response: Status, Message and SecureKey strings plus the
 * dt array, read into NatureOfTrade objects; setters let callers build or replace any part.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NatureOfTradeBase {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("SecureKey")
    @Expose
    private String secureKey;
    /**
     * Starts empty, so a response without a dt key yields an empty list rather than null.
     */
    @SerializedName("dt")
    @Expose
    private List<NatureOfTrade> natureOfTradeList = new ArrayList<>();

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

    public Object getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public List<NatureOfTrade> getNatureOfTradeList() {
        return natureOfTradeList;
    }

    /**
     * Replaces the list reference itself; a null argument makes getNatureOfTradeList return null.
     */
    public void setNatureOfTradeList(List<NatureOfTrade> natureOfTradeList) {
        this.natureOfTradeList = natureOfTradeList;
    }
}
