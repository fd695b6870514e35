/*
 * Gson target for the requirement-detail reply; the Table array under ds becomes a list of
 * RequirementDetailedMaster rows.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequirementDetailedMasterResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    /**
     * Unlike status, which starts empty, message has no default and reads back as null when the
     * reply omits Message.
     */
    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Stays null if the reply lacks ds, so getDs must be checked before calling getReqList.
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
        private List<RequirementDetailedMaster> reqList = new ArrayList<>();

        //region Getters
        public List<RequirementDetailedMaster> getReqList() { return reqList; }
        //endregion
    }
    //endregion
}
