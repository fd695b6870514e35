/*
 * Holds a resource's id and name. Gson fills both fields from the JSON keys "ResourceId" and
 * "ResourceName" named in the annotations, and the setters let code set them directly.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class Resource {
    @SerializedName("ResourceId")
    private String resourceId;
    @SerializedName("ResourceName")
    private String resourceName;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
