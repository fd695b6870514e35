package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged notification list. Table holds the rows and Table1 the record count.
 */
public class NotificationsResponse {

    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message = "";

    @Expose
    @SerializedName("SecureKey")
    private String secureKey = "";

    @Expose
    @SerializedName("ds")
    private Ds ds = new Ds();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public Ds getDs() {
        return ds;
    }

    public static class Ds {

        @Expose
        @SerializedName("Table")
        private List<PollNotification> notificationList = new ArrayList<>();

        /**
         * The total count arrives wrapped in a list, so readers must handle an empty list when the
         * key is absent.
         */
        @Expose
        @SerializedName("Table1")
        private List<RecordCount> countData = new ArrayList<>();

        public List<PollNotification> getNotificationList() {
            return notificationList;
        }

        public List<RecordCount> getCountData() {
            return countData;
        }
    }

    public static class RecordCount {

        @Expose
        @SerializedName("TotalCount")
        private int totalCount = 0;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
