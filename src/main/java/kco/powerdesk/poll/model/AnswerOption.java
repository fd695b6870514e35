package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One selectable answer from the Table1 list of AnswerResponse.Ds.
 */
public class AnswerOption {

    @Expose
    @SerializedName("NotificationAnswerId")
    private String answerId;

    @Expose
    @SerializedName("Answers")
    private String answer;

    /**
     * The initializer keeps "0" when the JSON omits this key, because the no-argument constructor
     * runs first.
     */
    @Expose
    @SerializedName("NotificationResponseID")
    private String notificationResponseId = "0";

    @Expose
    @SerializedName("SendAnonymously")
    private String sendAnonymously = "0";

    private boolean isSelected;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getNotificationResponseId() {
        return notificationResponseId;
    }

    public void setNotificationResponseId(String notificationResponseId) {
        this.notificationResponseId = notificationResponseId;
    }

    public String getSendAnonymously() {
        return sendAnonymously;
    }

    public void setSendAnonymously(String sendAnonymously) {
        this.sendAnonymously = sendAnonymously;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
