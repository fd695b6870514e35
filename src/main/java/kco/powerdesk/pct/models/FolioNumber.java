/*
 * Single folio entry read from a FolioBase dt array; if FolioNo is absent the value stays "0", and
 * the setter can overwrite it.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolioNumber {
    @Expose
    @SerializedName("FolioNo")
    private String folioNumber = "0";

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }
}
