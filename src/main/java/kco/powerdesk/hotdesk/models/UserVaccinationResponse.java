/*
 * Gson target for the vaccination reply; the Table array under ds becomes a list of
 * UserVaccination records.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserVaccinationResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * Left null when the reply has no ds key, so check getDs before calling getUserList.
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
         * getUserList returns this list itself, so the caller shares it with the response.
         */
        @Expose
        @SerializedName("Table")
        private List<UserVaccination> userList = new ArrayList<>();

        //region Getters
        public List<UserVaccination> getUserList() { return userList; }
        //endregion
    }
    //endregion
}
