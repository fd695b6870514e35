package kco.powerdesk.availability.model;

/**
 * <h2>ApprovalRequest</h2>
 * A response awaiting the approver's decision. It is a Request (question, dates, duration,
 * remarks, selection) whose sender is the request's author and whose responded date is the
 * response date; it adds the name of the resource who responded.
 */
public class ApprovalRequest extends Request {

    private String resourceName;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResponseDate() {
        return getRespondedDate();
    }

    public String getSenderName() {
        return getRequestBy();
    }
}
