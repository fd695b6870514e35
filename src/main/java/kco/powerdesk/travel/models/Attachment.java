package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to one entry of a travel request, with the URL it downloads from.
 */
public class Attachment {
    @SerializedName("ActualFileName")
    @Expose
    private String actualFileName = "";
    @SerializedName("AttachmentPathUrl")
    @Expose
    private String attachmentPathUrl = "";

    public String getActualFileName() {
        return actualFileName;
    }

    public String getAttachmentPathUrl() {
        return attachmentPathUrl;
    }
}
