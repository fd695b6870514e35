package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field defaults to a non-null value, so a missing JSON key never yields null. An explicit
 * JSON null still does.
 */
public class PollNotification {

    @Expose
    @SerializedName("NotificationID")
    private String notificationId = "";

    @Expose
    @SerializedName("RequestName")
    private String requestName = "";

    /**
     * The key "IsReponsed" must match the server exactly. The default "N" makes a missing value
     * read as unanswered, which the adapter shows in bold.
     */
    @Expose
    @SerializedName("IsReponsed")
    private String isResponded = "N";

    @Expose
    @SerializedName("ImagePath")
    private String imagePath = "";

    /**
     * The adapter compares this case-sensitively against "TimesheetNotification".
     */
    @Expose
    @SerializedName("ModuleFlag")
    private String moduleFlag = "";

    @Expose
    @SerializedName("NotificationAction")
    private String notificationAction = "";

    @Expose
    @SerializedName("AddedNotificationTime")
    private String dateTime = "";

    @Expose
    @SerializedName("ParentID")
    private String parentId = "";

    /**
     * The adapter shows the edit button only when this is exactly "Yes" on a
     * TimesheetNotification.
     */
    @Expose
    @SerializedName("TSEdit")
    private String isEdit = "";

    public String getNotificationId() {
        return notificationId;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getIsResponded() {
        return isResponded;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getModuleFlag() {
        return moduleFlag;
    }

    public String getNotificationAction() {
        return notificationAction;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getParentId() {
        return parentId;
    }

    public String getIsEdit() {
        return isEdit;
    }
}
