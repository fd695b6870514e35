/*
 * Holds a response listing MatterApproverDetails entries along with request ids and the request
 * expense type. It offers only getters, though every field is also public.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatterApproverResponse {

    /**
     * No field here has an initializer, so any key missing from the JSON leaves null. That
     * includes MatterApproverList, which callers check before iterating.
     */
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("RequestId")
    @Expose
    public String requestId;
    @SerializedName("RequestDetailsId")
    @Expose
    public String requestDetailsId;
    @SerializedName("RequestExpenseType")
    @Expose
    public String requestExpenseType;
    @SerializedName("MatterApproverList")
    @Expose
    public List<MatterApproverDetails> matterApproverList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestDetailsId() {
        return requestDetailsId;
    }

    public String getRequestExpenseType() {
        return requestExpenseType;
    }

    public List<MatterApproverDetails> getMatterApproverList() {
        return matterApproverList;
    }
}
