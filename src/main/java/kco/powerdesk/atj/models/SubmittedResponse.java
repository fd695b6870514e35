/*
 * Gson target for a submitted-timesheet reply: "Status" and "Message" strings plus a "ds" object
 * whose "Table" array becomes a list of SubmittedModel rows.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmittedResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;

    @SerializedName("ds")
    private SubmittedDataset submittedDataset;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no "ds" key, even if "Status" and "Message" are present.
     */
    public SubmittedDataset getSubmittedDataset() {
        return submittedDataset;
    }

    public class SubmittedDataset {
        @SerializedName("Table")
        private ArrayList<SubmittedModel> submittedList = new ArrayList<>();

        public ArrayList<SubmittedModel> getSubmittedList() {
            return submittedList;
        }
    }
}
