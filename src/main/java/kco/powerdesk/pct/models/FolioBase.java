/*
 * Reply envelope that Gson fills with a Status, a Message and a dt array of FolioNumber entries.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FolioBase {
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Empty at construction, so a reply lacking dt yields an empty list; an explicit null in the
     * JSON leaves null.
     */
    @Expose
    @SerializedName("dt")
    private List<FolioNumber> folioNumberList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FolioNumber> getFolioNumberList() {
        return folioNumberList;
    }
}
