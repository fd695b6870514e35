/*
 * Gson target for a client-list reply: the top-level "Status" string plus a "ds" object whose
 * "ClientDetails" array becomes a list of ClientModel rows.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClientResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private ClientDataset clientDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply carries no "ds" key, so check it before reading the client list.
     */
    public ClientDataset getClientDataset() {
        return clientDataset;
    }

    public class ClientDataset {
        @SerializedName("ClientDetails")
        private ArrayList<ClientModel> clientList = new ArrayList<>();

        public ArrayList<ClientModel> getClientList() {
            return clientList;
        }
    }
}
