package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A poll question from the Table list of AnswerResponse.Ds. It reuses the NotificationID and
 * RequestName keys that PollNotification also reads.
 */
public class Question {

    @Expose
    @SerializedName("NotificationID")
    private String notificationId = "";

    @Expose
    @SerializedName("RequestName")
    private String pollName = "";

    /**
     * The AnswerType key maps to pollType and stays empty when absent.
     */
    @Expose
    @SerializedName("AnswerType")
    private String pollType = "";

    @Expose
    @SerializedName("SendAnonymously")
    private String sendAnonymously = "";

    public String getNotificationId() {
        return notificationId;
    }

    public String getPollName() {
        return pollName;
    }

    public String getPollType() {
        return pollType;
    }

    public String getSendAnonymously() {
        return sendAnonymously;
    }
}
