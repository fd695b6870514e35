/*
 * Reply envelope for CurrentHoldings rows, with a default on every field.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Status starts at "0", Message at "" and the list empty, so when the reply omits a key the getter
 * returns these defaults instead of null; explicit JSON nulls still replace them.
 */
public class HoldingAmountBase {
    @Expose
    @SerializedName("Status")
    private String status = "0";
    @Expose
    @SerializedName("Message")
    private String message = "";
    @Expose
    @SerializedName("dt")
    private List<CurrentHoldings> holdingList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CurrentHoldings> getHoldingList() {
        return holdingList;
    }
}
