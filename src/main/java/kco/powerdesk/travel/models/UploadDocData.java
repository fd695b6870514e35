/*
 * Plain in-app holder, not mapped to JSON, that carries the context of a document upload: where
 * the action came from, a ViewGroup to work with, and the travel request and resource ids.
 */
package kco.powerdesk.travel.models;

import android.view.ViewGroup;

public class UploadDocData {
    private String actionFrom = "";
    private ViewGroup viewGroup;
    /**
     * Both ids default to "0" rather than an empty string, so a holder whose ids were never set
     * still yields "0" for each.
     */
    private String travelRequestId = "0";
    private String resourceId = "0";

    public String getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    public String getTravelRequestId() {
        return travelRequestId;
    }

    public void setTravelRequestId(String travelRequestId) {
        this.travelRequestId = travelRequestId;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
