package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the user-id lookup and the declaration-form check; rows come under "dt".
 */
public class UserIdBase {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("dt")
    @Expose
    private List<UserId> userIdList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserId> getUserIdList() {
        return userIdList;
    }
}
