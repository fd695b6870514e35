/*
 * Holds one timesheet entry that Gson can fill from a reply or write out as JSON. It is also
 * Serializable, and since every field is a String, int or boolean, default Java serialization
 * covers the whole entry. Values from the server sit under @SerializedName keys, while a few
 * unannotated fields hold local state: row number, selection, pending flag, saved status and the
 * attendee text to show. Many fields have only getters. Setters cover client, matter, case, task,
 * narration, call date and some meeting details.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimesheetModel implements Serializable {
    private int rowNumber;
    /**
     * By default Gson leaves null fields out of the JSON it writes, so an unset ID is absent from
     * outgoing JSON rather than sent as null.
     */
    @SerializedName("ID")//keep as null default
    private String id;

    /**
     * Of the MSTeam fields, only the date-time, duration, other attendees and their IDs have
     * setters. Type, title, description, tooltip, attendee emails and external attendees have none
     * in this class.
     */
    @SerializedName("MSType")
    private String msType;
    @SerializedName("MSTeamTitle")
    private String msTeamTitle;
    @SerializedName("MSTeamDescription")
    private String mSTeamDescription;
    @SerializedName("MSTeamDescriptionTooltip")
    private String mSTeamDescriptionTooltip;
    @SerializedName("MSTeamDateTime")
    private String mSTeamDateTime;
    @SerializedName("MSTeamDuration")
    private String mSTeamDuration;
    @SerializedName("MSTeamOtherKCOAttendees")
    private String mSTeamOtherKCOAttendees;
    @SerializedName("MSTeamOtherKCOAttendeesIDs")
    private String mSTeamOtherKCOAttendeesIds;
    @SerializedName("MSTeamOtherKCOAttendeesEmails")
    private String mSTeamOtherKCOAttendeesEmails;
    @SerializedName("MSTeamExternalAttendees")
    private String mSTeamExternalAttendees;
    @SerializedName("MSTeamExternalAttendeeEmailIDs")
    private String mSTeamExternalAttendeeEmailIds;

    @SerializedName("TimesheetID")
    private String timesheetId;

    /**
     * Reads the same "ClientMasterID" key as ClientModel and MatterFileModel, though there the
     * Java field is named clientMaterId.
     */
    @SerializedName("ClientMasterID")
    private String clientMasterId;
    /**
     * ClientName, MatterName and FileName start as "" rather than null, so an entry that is built
     * directly or parsed without these keys yields empty strings. fileName has no setter.
     */
    @SerializedName("ClientName")
    private String clientName = "";

    @SerializedName("MatterName")
    private String matterName = "";
    @SerializedName("FileName")
    private String fileName = "";
    /**
     * Same "CaseInfoID" key as MatterFileModel; SubmittedModel spells it "CaseInfoId", and Gson
     * does not match keys across case.
     */
    @SerializedName("CaseInfoID")
    private String caseInfoId;

    @SerializedName("SubmittedBy")
    private String submittedBy;
    /**
     * Its key is lowercase "employeeId", unlike the capitalized keys around it, and as an int it
     * reads as 0 when absent.
     */
    @SerializedName("employeeId")
    private int employeeId;
    @SerializedName("Narration")
    private String narration;

    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;

    @SerializedName("CallDate")
    private String callDate;


    /**
     * An int that stays 0 when "IsMSTSInsert" is missing. It has no setter, so its value comes
     * only from parsing or Java deserialization.
     */
    @SerializedName("IsMSTSInsert")
    private int IsMSTSInsert;

    /**
     * Both durations are Strings, and Gson accepts a JSON number into them as text, so callers
     * must parse them before doing arithmetic.
     */
    @SerializedName("TSDuration")
    private String tsDuration;
    @SerializedName("TSTotalDuration")
    private String tSTotalDuration;
    @SerializedName("TaskID")
    private String taskId;
    @SerializedName("TaskName")
    private String taskName;
    @SerializedName("TimesheetStatus")
    private String timesheetStatus;
    @SerializedName("ClientNameFTOMatter")
    private String clientNameFTOMatter;
    @SerializedName("TLIDFTOMatter")
    private String tLIDFTOMatter;
    /**
     * MatterFileModel starts this flag at "N", but here it has no default and stays null when the
     * key is missing.
     */
    @SerializedName("IsFTOMatter")
    private String IsFTOMatter;
    @SerializedName("TLNameFTOMatter")
    private String tlNameFTOMatter;
    private boolean isPendingTimesheet;
    private boolean selected;
    /**
     * Starts as "0", so an entry that never gets a saved status reports "0" instead of null.
     */
    private String savedStatus = "0";
    private String KCOOtherAttendeesToShow;
    
    /**
     * Named isPendingTimesheet and setPendingTimesheet, so bean-style tools see a property called
     * "pendingTimesheet".
     */
    public boolean isPendingTimesheet() {
        return isPendingTimesheet;
    }

    public void setPendingTimesheet(boolean pendingTimesheet) {
        isPendingTimesheet = pendingTimesheet;
    }

    public void setIsFTOMatter(String isFTOMatter) {
        IsFTOMatter = isFTOMatter;
    }

    public String getId() {
        return id;
    }

    public String getMsType() {
        return msType;
    }

    public String getMsTeamTitle() {
        return msTeamTitle;
    }

    public String getMSTeamDescription() {
        return mSTeamDescription;
    }

    public String getMSTeamDescriptionTooltip() {
        return mSTeamDescriptionTooltip;
    }

    public String getMSTeamDateTime() {
        return mSTeamDateTime;
    }

    public void setMSTeamDateTime(String mSTeamDateTime) {
        this.mSTeamDateTime = mSTeamDateTime;
    }

    public String getMSTeamDuration() {
        return mSTeamDuration;
    }

    public void setMSTeamDuration(String mSTeamDuration) {
        this.mSTeamDuration = mSTeamDuration;
    }

    public String getMSTeamOtherKCOAttendees() {
        return mSTeamOtherKCOAttendees;
    }

    public void setMSTeamOtherKCOAttendees(String mSTeamOtherKCOAttendees) {
        this.mSTeamOtherKCOAttendees = mSTeamOtherKCOAttendees;
    }

    public String getMSTeamOtherKCOAttendeesIds() {
        return mSTeamOtherKCOAttendeesIds;
    }

    public void setMSTeamOtherKCOAttendeesIds(String mSTeamOtherKCOAttendeesIds) {
        this.mSTeamOtherKCOAttendeesIds = mSTeamOtherKCOAttendeesIds;
    }

    public String getMSTeamOtherKCOAttendeesEmails() {
        return mSTeamOtherKCOAttendeesEmails;
    }

    public String getMSTeamExternalAttendees() {
        return mSTeamExternalAttendees;
    }

    public String getMSTeamExternalAttendeeEmailIds() {
        return mSTeamExternalAttendeeEmailIds;
    }

    public String getTimesheetId() {
        return timesheetId;
    }

    public void setTimesheetId(String timesheetId) {
        this.timesheetId = timesheetId;
    }

    public String getClientMasterId() {
        return clientMasterId;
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

    public String getSubmittedBy() {
        return submittedBy;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCallDate() {
        return callDate;
    }

    public int getIsMSTSInsert() {
        return IsMSTSInsert;
    }

    public String getTsDuration() {
        return tsDuration;
    }

    public String getTSTotalDuration() {
        return tSTotalDuration;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimesheetStatus() {
        return timesheetStatus;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getClientNameFTOMatter() {
        return clientNameFTOMatter;
    }

    public String getTLIDFTOMatter() {
        return tLIDFTOMatter;
    }

    public void setTLIDFTOMatter(String tLIDFTOMatter) {
        this.tLIDFTOMatter = tLIDFTOMatter;
    }

    public String getIsFTOMatter() {
        return IsFTOMatter;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientMasterId(String clientMasterId) {
        this.clientMasterId = clientMasterId;
    }

    /**
     * Starts false and changes only through setSelected, or when Gson reads a "selected" key.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setCaseInfoId(String caseInfoId) {
        this.caseInfoId = caseInfoId;
    }

    public void setClientNameFTOMatter(String clientNameFTOMatter) {
        this.clientNameFTOMatter = clientNameFTOMatter;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getSavedStatus() {
        return savedStatus;
    }

    public void setSavedStatus(String savedStatus) {
        this.savedStatus = savedStatus;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }


    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getTlNameFTOMatter() {
        return tlNameFTOMatter;
    }

    public void setTlNameFTOMatter(String tlNameFTOMatter) {
        this.tlNameFTOMatter = tlNameFTOMatter;
    }

    /**
     * Has no key annotation and starts null; it is filled only through this setter or a JSON key
     * of the same name.
     */
    public String getKCOOtherAttendeesToShow() {
        return KCOOtherAttendeesToShow;
    }

    public void setKCOOtherAttendeesToShow(String KCOOtherAttendeesToShow) {
        this.KCOOtherAttendeesToShow = KCOOtherAttendeesToShow;
    }
}
