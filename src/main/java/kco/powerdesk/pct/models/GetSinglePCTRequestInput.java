/*
 * Request body pairing a record id, sent under PreClearanceOfTradeId, with the SecureKey; both
 * values are fixed at construction.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class GetSinglePCTRequestInput {
    @SerializedName("PreClearanceOfTradeId")
    private String pctId;

    @SerializedName("SecureKey")
    private String secureKey;

    public GetSinglePCTRequestInput(String pctId, String secureKey) {
        this.pctId = pctId;
        this.secureKey = secureKey;
    }
}
