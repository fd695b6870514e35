/*
 * Gson fills this reply with the status, the message and the Attachment rows of one entry; each
 * row pairs a file's shown name with its download URL.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the attachments of one entry of a travel request.
 */
public class AttachmentResponse {
    /**
     * The "" defaults keep the status and message non-null when the reply omits them.
     */
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    @SerializedName("dt")
    @Expose
    private List<Attachment> attachmentList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
