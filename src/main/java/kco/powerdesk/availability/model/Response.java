package kco.powerdesk.availability.model;

/**
 * <h2>Response</h2>
 * One recipient's response to a request. It is a Request seen from the requester's side: the
 * recipient's id and name are its id and its "by" name, so MyResponsesAdapter can list it.
 */
public class Response extends Request {

    /**
     * The id of the response itself, which accepting it sends.
     */
    private String responseId;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setRecipientId(String recipientId) {
        setRequestId(recipientId);
    }

    public void setRecipientName(String recipientName) {
        setRequestBy(recipientName);
    }
}
