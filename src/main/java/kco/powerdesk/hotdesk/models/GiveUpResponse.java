/*
 * Holds the reply to a give-up request: status and message at the top level, and "ds.Table" read
 * into GiveUpTable rows. The only field of each row, message, comes from the "msg" key.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GiveUpResponse {

    @SerializedName("Status")
    @Expose
    private String status="";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<GiveUpTable> giveupList = new ArrayList<>();

        public List<GiveUpTable> getGiveupList() {
            return giveupList;
        }
    }

    public class GiveUpTable {
        /**
         * Public and initialised to "", unlike the outer message field, which is private and
         * starts as null.
         */
        @SerializedName("msg")
        @Expose
        public String message = "";
    }
}
