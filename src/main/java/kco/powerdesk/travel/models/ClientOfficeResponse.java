/*
 * Gson maps the reply's "dt" array onto a list of ClientOffice rows. The list starts empty, so a
 * reply without "dt" gives an empty list rather than null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the client and office searches.
 */
public class ClientOfficeResponse {
    @SerializedName("dt")
    @Expose
    private List<ClientOffice> clientOfficeList = new ArrayList<>();

    public List<ClientOffice> getClientOfficeList() {
        return clientOfficeList;
    }
}
