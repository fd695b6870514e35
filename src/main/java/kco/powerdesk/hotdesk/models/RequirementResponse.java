/*
 * Has the same reply shape as the other response models, but reads the Table array under ds into
 * DeskReq items.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequirementResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    /**
     * Has no initializer, so it reads back null when the reply has no Message key, while status
     * falls back to "".
     */
    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Stays null when the reply has no ds object; callers must check it before calling getReqList.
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
        private List<DeskReq> reqList = new ArrayList<>();

        //region Getters
        public List<DeskReq> getReqList() { return reqList; }
        //endregion
    }
    //endregion
}
