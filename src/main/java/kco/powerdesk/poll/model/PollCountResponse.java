package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response for the unread count call. The count sits inside a Table list, which stays empty when
 * the key is absent.
 */
public class PollCountResponse {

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

    public class Ds {

        @Expose
        @SerializedName("Table")
        private List<PollCount> countList = new ArrayList<>();

        public List<PollCount> getCountList() {
            return countList;
        }
    }

    public class PollCount {

        @Expose
        @SerializedName("PollNotificationCount")
        private int pollNotificationCount = 0;

        public int getPollNotificationCount() {
            return pollNotificationCount;
        }
    }
}
