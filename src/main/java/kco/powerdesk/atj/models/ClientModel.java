/*
 * Holds one client row that Gson fills from JSON, pairing the "ClientMasterID" value with the
 * "ClientName" value; the setters also let callers build or change an instance directly.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class ClientModel {
    @SerializedName("ClientMasterID")
    private String clientMaterId;
    @SerializedName("ClientName")
    private String clientName;

    public String getClientMaterId() {
        return clientMaterId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientMaterId(String clientMaterId) {
        this.clientMaterId = clientMaterId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
