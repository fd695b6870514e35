/*
 * Holds a tagged user's id and name, which Gson reads and writes under the JSON keys UserId and
 * UserName, with plain getters and setters.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class TaggedUser {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("UserName")
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
