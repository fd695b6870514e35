/*
 * Gson target for a matter-list reply: a "Status" string and a "ds" object whose "MatterDetails"
 * array becomes a list of MatterFileModel rows.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatterFileResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private MatterDataset matterDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "ds" key; check it before calling getMatterList.
     */
    public MatterDataset getMatterDataset() {
        return matterDataset;
    }

    public class MatterDataset {
        @SerializedName("MatterDetails")
        private ArrayList<MatterFileModel> matterList = new ArrayList<>();

        public ArrayList<MatterFileModel> getMatterList() {
            return matterList;
        }
    }
}
