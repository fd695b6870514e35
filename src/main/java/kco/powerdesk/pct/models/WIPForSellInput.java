/*
 * Five string values set once in the constructor and never read back in Java; Gson writes each
 * field under the JSON key in its SerializedName annotation, so renaming a field leaves the JSON
 * unchanged.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class WIPForSellInput {
    @SerializedName("AddedBy")
    private String addedBy;
    @SerializedName("BSECode")
    private String bseCode;
    @SerializedName("DPID")
    private String dpId;
    @SerializedName("ClientID")
    private String clientId;
    @SerializedName("SecureKey")
    private String secureKey;

    public WIPForSellInput(String addedBy, String bseCode, String dpId, String clientId, String secureKey) {
        this.addedBy = addedBy;
        this.bseCode = bseCode;
        this.dpId = dpId;
        this.clientId = clientId;
        this.secureKey = secureKey;
    }
}
