/*
 * Gson target for a resource-list reply: a "Status" string and a "ds" object whose "Table" array
 * becomes a list of Resource entries.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResourceResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private ResourceDataset resourceDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "ds" key; check it before calling getResourceList.
     */
    public ResourceDataset getResourceDataset() {
        return resourceDataset;
    }

    public class ResourceDataset {
        @SerializedName("Table")
        private ArrayList<Resource> resourceList = new ArrayList<>();

        public ArrayList<Resource> getResourceList() {
            return resourceList;
        }
    }
}
