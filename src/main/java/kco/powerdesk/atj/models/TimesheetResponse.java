/*
 * Gson target for a timesheet reply: "Status" and "Message" strings plus a "ds" object whose
 * "Table1" array becomes a list of TimesheetModel entries.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimesheetResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    @SerializedName("ds")
    private TimesheetDataset timesheetDataset;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TimesheetDataset getTimesheetDataset() {
        return timesheetDataset;
    }

    /**
     * Reads the "Table1" key, not "Table" as the other dataset classes here do, so a dataset that
     * holds only "Table" leaves this list unfilled.
     */
    public class TimesheetDataset {
        @SerializedName("Table1")
        private ArrayList<TimesheetModel> timesheetList = new ArrayList<>();

        public ArrayList<TimesheetModel> getTimesheetList() {
            return timesheetList;
        }
    }
}
