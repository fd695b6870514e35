/*
 * Request body carrying only the SecureKey, which Gson writes under that key.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class NatureOfTradeInput {

    @SerializedName("SecureKey")
    private String secureKey;

    public NatureOfTradeInput(String secureKey) {
        this.secureKey = secureKey;
    }
}
