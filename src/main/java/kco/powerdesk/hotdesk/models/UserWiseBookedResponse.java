/*
 * Gson target for a reply that carries two booking lists side by side. The ds.Table array is read
 * into currentList and ds.Table1 into upcomingList, both as BookedDesk items.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserWiseBookedResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Null when the reply has no ds object; check it before reading either list.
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
        /**
         * The current/upcoming split rests only on the key names Table and Table1; nothing here
         * looks at booking dates.
         */
        @Expose
        @SerializedName("Table")
        private List<BookedDesk> currentList = new ArrayList<>();

        @Expose
        @SerializedName("Table1")
        private List<BookedDesk> upcomingList = new ArrayList<>();

        //region Getters
        public List<BookedDesk> getCurrentList() {
            return currentList;
        }

        public List<BookedDesk> getUpcomingList() {
            return upcomingList;
        }
        //endregion
    }
    //endregion
}
