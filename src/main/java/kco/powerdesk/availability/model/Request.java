package kco.powerdesk.availability.model;

/**
 * <h2>Request</h2>
 * This POJO class is used to store Request information.
 */
public class Request {
    /**
     * Fields without an initializer start as null.
     */
    private String requestId;
    private String question;
    private String requestBy;
    /**
     * This field and status, duration, remarksToRequester and remarksToApprover start as "" rather
     * than null, so they can be read without a null check.
     */
    private String responseStatus = "";
    private String location;
    private String responseFlag;
    private String status = "";
    private String requestDate;
    private String respondedDate;
    /**
     * Stored as a String, not a boolean; its values are kept exactly as set.
     */
    private String isSendAnonymously;
    /**
     * Defaults to false; its accessors follow the boolean bean naming isSelected/setSelected.
     */
    private boolean isSelected;
    private String duration = "";
    private String remarksToRequester = "";
    private String remarksToApprover = "";

    /**
     * Getter method : requestId
     * @return The requestId
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Setter method  : requestId
     * @param requestId The requestId
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Getter method : requestDate
     * @return The requestDate
     */
    public String getRequestDate() {
        return requestDate;
    }

    /**
     * Setter method  : requestDate
     * @param requestDate The requestDate
     */
    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * Getter method : question
     * @return The question
     */
    public String getQuestion() {
        return question;
    }

    /**
     * Setter method  : question
     * @param question The question
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Getter method : isSendAnonymously
     * @return The isSendAnonymously
     */
    public String getIsSendAnonymously() {
        return isSendAnonymously;
    }

    /**
     * Setter method  : isSendAnonymously
     * @param isSendAnonymously The isSendAnonymously
     */
    public void setIsSendAnonymously(String isSendAnonymously) {
        this.isSendAnonymously = isSendAnonymously;
    }

    /**
     * Getter method : requestBy
     * @return The requestBy
     */
    public String getRequestBy() {
        return requestBy;
    }

    /**
     * Setter method  : requestBy
     * @param requestBy The requestBy
     */
    public void setRequestBy(String requestBy) {
        this.requestBy = requestBy;
    }

    /**
     * Getter method : respondedDate
     * @return The respondedDate
     */
    public String getRespondedDate() {
        return respondedDate;
    }

    /**
     * Setter method  : respondedDate
     * @param respondedDate The respondedDate
     */
    public void setRespondedDate(String respondedDate) {
        this.respondedDate = respondedDate;
    }


    /**
     * Getter method : location
     * @return The location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Setter method  : location
     * @param location The location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Getter method : isSelected
     * @return The isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setter method  : isSelected
     * @param selected The isSelected
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Getter method : status
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter method  : status
     * @param status The status
     */
    public void setStatus(String status) {
        // Accepts null, which replaces the "" default.
        this.status = status;
    }

    /**
     * Getter method : responseFlag
     * @return The responseFlag
     */
    public String getResponseFlag() {
        return responseFlag;
    }

    /**
     * Setter method  : responseFlag
     * @param responseFlag The responseFlag
     */
    public void setResponseFlag(String responseFlag) {
        this.responseFlag = responseFlag;
    }

    /**
     * Getter method : responseStatus
     * @return The responseStatus
     */
    public String getResponseStatus() {
        return responseStatus;
    }

    /**
     * Setter method  : responseStatus
     * @param responseStatus The responseStatus
     */
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Getter method : duration
     * @return The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Setter method  : duration
     * @param duration The duration
     */
    public void setDuration(String duration) {
        // Accepts null, which replaces the "" default.
        this.duration = duration;
    }

    /**
     * Getter method : remarksToRequester
     * @return The remarksToRequester
     */
    public String getRemarksToRequester() {
        return remarksToRequester;
    }

    /**
     * Setter method  : remarksToRequester
     * @param remarksToRequester The remarksToRequester
     */
    public void setRemarksToRequester(String remarksToRequester) {
        this.remarksToRequester = remarksToRequester;
    }

    /**
     * Getter method : remarksToApprover
     * @return The remarksToApprover
     */
    public String getRemarksToApprover() {
        return remarksToApprover;
    }

    /**
     * Setter method  : remarksToApprover
     * @param remarksToApprover The remarksToApprover
     */
    public void setRemarksToApprover(String remarksToApprover) {
        this.remarksToApprover = remarksToApprover;
    }
}
