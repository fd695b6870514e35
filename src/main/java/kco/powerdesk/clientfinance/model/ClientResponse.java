/*
 * Gson model of the client-details reply: a status and message plus a "ds" object whose "Table"
 * array becomes the ClientDetails list. The screen treats a missing body or a null getDs as no
 * results.
 */
package kco.powerdesk.clientfinance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";

    @SerializedName("ds")
    @Expose
    private DataSet dataSet;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataSet getDs() {
        return dataSet;
    }

    public class DataSet {
        @SerializedName("Table")
        @Expose
        private List<ClientDetails> clientList = new ArrayList<>();

        public List<ClientDetails> getClientList() {
            return clientList;
        }
    }
}
