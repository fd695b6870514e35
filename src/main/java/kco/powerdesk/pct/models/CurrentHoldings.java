/*
 * One holding summary row that Gson reads from the dt array of a HoldingAmountBase reply.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentHoldings {
    /**
     * Stays "0" when the reply omits HoldingAmount; the two int counts below likewise stay 0 when
     * their keys are absent.
     */
    @Expose
    @SerializedName("HoldingAmount")
    private String holdingAmount = "0";
    @Expose
    @SerializedName("CountLumpsumAmt")
    private int countAmtFound;
    @Expose
    @SerializedName("Counts")
    private int fundAddedCount;

    public String getHoldingAmount() {
        return holdingAmount;
    }

    public int getCountAmtFound() {
        return countAmtFound;
    }

    public int getFundAddedCount() {
        return fundAddedCount;
    }
}
