package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one Table row of OtherPayToResponse: an id that defaults to "0" and a name with and
 * without a code, both defaulting to "". All three are read-only.
 */
public class OtherPayTo {
    @SerializedName("PayToOtherID")
    @Expose
    private String payToId = "0";
    @SerializedName("PayToOtherName")
    @Expose
    private String payToName = "";
    @SerializedName("PayToOtherNameWithCode")
    @Expose
    private String payToNameWithCode = "";

    public String getPayToId() {
        return payToId;
    }

    public String getPayToName() {
        return payToName;
    }

    public String getPayToNameWithCode() {
        return payToNameWithCode;
    }
}
