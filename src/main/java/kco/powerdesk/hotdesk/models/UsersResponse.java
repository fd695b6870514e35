/*
 * Gson target for the employee-list reply; the Table array under ds becomes a list of User
 * records.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UsersResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Stays null if the reply has no ds key; callers must check it before calling getUserList.
     */
    @Expose
    @SerializedName("ds")
    private Ds ds;

    //region Getters
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Ds getDs() {
        return ds;
    }
    //endregion

    //region Ds class
    public class Ds {
        @Expose
        @SerializedName("Table")
        private List<User> userList = new ArrayList<>();

        //region Getters
        public List<User> getUserList() {
            return userList;
        }
        //endregion
    }
    //endregion
}
