/*
 * Gson target for the recent-desk reply: a status, a message and a ds wrapper whose Table array
 * becomes a list of RecentDesk records.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecentDeskResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Has no initializer, so it stays null when the reply has no ds key; check getDs before
     * reading the list.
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
        private List<RecentDesk> recentDeskList = new ArrayList<>();

        //region Getters
        public List<RecentDesk> getBookedDeskList() {
            return recentDeskList;
        }
        //endregion
    }
    //endregion
}
