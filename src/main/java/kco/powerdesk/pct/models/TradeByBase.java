/*
 * Gson model of the trade-by list response: Status, Message and SecureKey strings plus the dt
 * array read into TradeBy entries, with setters so callers can build or alter one.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TradeByBase {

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
     * Starts empty, so a response without dt still gives a non-null list.
     */
    @SerializedName("dt")
    @Expose
    private List<TradeBy> tradeByList = new ArrayList<>();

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

    public List<TradeBy> getTradeByList() {
        return tradeByList;
    }

    /**
     * Stores the given list reference itself; passing null makes the getter return null.
     */
    public void setTradeByList(List<TradeBy> tradeByList) {
        this.tradeByList = tradeByList;
    }
}
