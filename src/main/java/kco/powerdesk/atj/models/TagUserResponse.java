/*
 * Gson target for a tag-user reply: a "Status" string and a "ds" object whose "Table" array
 * becomes a list of TaggedUser entries.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagUserResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private TagUserDataset tagUserDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "ds" key; check it before calling getUserList.
     */
    public TagUserDataset getTagUserDataset() {
        return tagUserDataset;
    }

    public class TagUserDataset {
        @SerializedName("Table")
        private ArrayList<TaggedUser> userList = new ArrayList<>();

        public ArrayList<TaggedUser> getUserList() {
            return userList;
        }
    }
}
