/*
 * Gson model holding one PendingQty value as text, with a getter and setter; a JSON number there
 * is read as its string form.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WIP {

    @SerializedName("PendingQty")
    @Expose
    private String pendingQty;

    public String getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }

}
