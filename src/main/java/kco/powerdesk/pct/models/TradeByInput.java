/*
 * Gson request body sending the caller's user id under AddedBy, the SecureKey, and intEmpID fixed
 * at "0", since no code here changes it.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class TradeByInput {

    @SerializedName("AddedBy")
    private String userId;

    @SerializedName("SecureKey")
    private String secureKey;

    @SerializedName("intEmpID")
    private String empId = "0";

    public TradeByInput(String userId, String secureKey) {
        this.userId = userId;
        this.secureKey = secureKey;
    }
}
