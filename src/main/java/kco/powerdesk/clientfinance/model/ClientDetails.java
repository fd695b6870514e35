/*
 * Gson model of one client row, holding the display name and master id; both start as empty
 * strings, which stay when the JSON lacks the key.
 */
package kco.powerdesk.clientfinance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientDetails {
    @SerializedName("ClientName")
    @Expose
    private String clientName = "";
    @SerializedName("intClientMasterID")
    @Expose
    private String clientId = "";

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }
}
