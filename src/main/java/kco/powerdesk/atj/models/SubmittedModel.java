/*
 * Holds one submitted timesheet row as Gson reads it from JSON. The class has getters only, so its
 * values come from the parsed reply and nothing in this class changes them afterwards. Two fields
 * are int and the rest are String, so durations, totals and the billable markers arrive as text,
 * and any arithmetic on them needs parsing by the caller.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class SubmittedModel {
    /**
     * A primitive int, so a row without "RowNo" reads as 0 instead of null.
     */
    @SerializedName("RowNo")
    private int rowNumber;
    @SerializedName("Date")
    private String date;
    @SerializedName("ClientName")
    private String clientName;
    @SerializedName("MatterName")
    private String matterName;
    @SerializedName("TaskName")
    private String taskName;
    /**
     * Gson's String adapter accepts a JSON number as well as a string, so "Duration", "Total" and
     * "TotalMinute" parse whichever way the reply sends them.
     */
    @SerializedName("Duration")
    private String duration;
    @SerializedName("IsBillable")
    private String isBillable;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("TagPeople")
    private String tagPeople;
    @SerializedName("OldTagPeople")
    private String oldTagPeople;
    @SerializedName("Narration")
    private String narration;
    @SerializedName("TimesheetId")
    private String timesheetId;
    @SerializedName("Total")
    private String total;
    @SerializedName("TotalMinute")
    private String totalMinute;
    @SerializedName("BH")
    private String BH;
    @SerializedName("NBH")
    private String NBH;
    @SerializedName("SaveStatus")
    private String saveStatus;
    @SerializedName("TSWeeklyLock")
    private String tSWeeklyLock;
    /**
     * The keys are spelled "CaseInfoId" and "TaskId" here but "CaseInfoID" and "TaskID" in
     * TimesheetModel. Gson matches keys exactly, so JSON shaped for one model does not fill these
     * fields of the other.
     */
    @SerializedName("CaseInfoId")
    private String caseInfoId;
    @SerializedName("EmpDesignation")
    private String empDesignation;
    @SerializedName("TaskId")
    private String taskId;
    /**
     * Like rowNumber, an int that stays 0 when "Flag" is absent. A non-numeric string value makes
     * Gson throw while parsing.
     */
    @SerializedName("Flag")
    private int flag;
    @SerializedName("IsFTOMatter")
    private String isFTOMatter;
    @SerializedName("IsMatterBillable")
    private String isMatterBillable;

    @SerializedName("ClientNameFTOMatter")
    private String clientNameFTOMatter;
    @SerializedName("TLIDFTOMatter")
    private String tLIDFTOMatter;
    /**
     * MSID and MSType keep the keys' own capitalization as field names and are exposed unchanged
     * by getMSID and getMSType.
     */
    @SerializedName("MSID")
    private String MSID;
    @SerializedName("MSType")
    private String MSType;

    public int getRowNumber() {
        return rowNumber;
    }

    public String getTimesheetId() {
        return timesheetId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getMatterName() {
        return matterName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCaseInfoId() {
        return caseInfoId;
    }

    public String getDate() {
        return date;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getIsBillable() {
        return isBillable;
    }

    public String getDuration() {
        return duration;
    }

    public String getNarration() {
        return narration;
    }

    public String getSaveStatus() {
        return saveStatus;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public String getTSWeeklyLock() {
        return tSWeeklyLock;
    }

    public String getTagPeople() {
        return tagPeople;
    }

    public int getFlag() {
        return flag;
    }

    public String getOldTagPeople() {
        return oldTagPeople;
    }

    public String getTotal() {
        return total;
    }

    public String getBH() {
        return BH;
    }

    public String getNBH() {
        return NBH;
    }

    public String getIsMatterBillable() {
        return isMatterBillable;
    }

    public String getEmpDesignation() {
        return empDesignation;
    }

    public String getClientNameFTOMatter() {
        return clientNameFTOMatter;
    }

    public String getTLIDFTOMatter() {
        return tLIDFTOMatter;
    }

    public String getIsFTOMatter() {
        return isFTOMatter;
    }

    public String getMSID() {
        return MSID;
    }

    public String getMSType() {
        return MSType;
    }
}
