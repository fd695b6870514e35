/*
 * One desk, filled by Gson from a row of DeskStatusResponse's "Table" array, plus extra state set
 * afterwards: vaccination values, a user index, a DeskRequirement and two requirement lists. The
 * mapped fields keep the server's strings: deskId takes "HotDeskDetailId", deskUsers takes
 * "vchrEmpName" and deskType takes "HotDeskName". Desk implements Serializable, and its
 * DeskRequirement does too. Unlike the other mapped fields, isTeamMember has no setter, so its
 * value comes only from the JSON or its default.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Desk implements Serializable {


    @SerializedName("HotDeskDetailId")
    @Expose
    private String deskId;
    @SerializedName("DeskNo")
    @Expose
    private String deskNo;
    @SerializedName("SeatTag")
    @Expose
    private String deskTag;
    @SerializedName("SeatStatus")
    @Expose
    private String deskStatus;
    @SerializedName("vchrEmpName")
    @Expose
    private String deskUsers;
    /**
     * Has package access rather than private, so classes in this package can read it directly as
     * well as through getDeskUserId.
     */
    @SerializedName("UserId")
    @Expose
    String deskUserId;
    @SerializedName("FromDateTime")
    @Expose
    private String startDateTime = "";
    @SerializedName("ToDateTime")
    @Expose
    private String endDateTime = "";
    @SerializedName("BookedBy")
    @Expose
    private String bookedBy = "";
    /**
     * Defaults to "0", as monitorStatus below does, so both read as "0" rather than null when the
     * server omits them.
     */
    @SerializedName("IsTeamMember")
    @Expose
    private String isTeamMember = "0";
    @SerializedName("HotDeskName")
    @Expose
    private String deskType;
    @SerializedName("ExtensionNo")
    @Expose
    private String extensionNo;
    @SerializedName("MonitorStatus")
    @Expose
    private String monitorStatus = "0";


    private String isUserFullyVaccination = "";
    private String isUserPartiallyVaccination = "";
    private int userIndex;
    /**
     * Starts as a new DeskRequirement with every flag false and every id "0", so
     * getDeskRequirement returns null only after setDeskRequirement has been given null.
     */
    private DeskRequirement deskRequirement = new DeskRequirement();

    /**
     * Each Desk creates these lists empty. The getters return the same list objects, so items a
     * caller adds or removes change the desk itself.
     */
    private ArrayList<RequirementDetailedMaster> stationaryList = new ArrayList<>();
    private ArrayList<RequirementDetailedMaster> itList = new ArrayList<>();

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getExtensionNo() {
        return extensionNo;
    }

    public void setExtensionNo(String extensionNo) {
        this.extensionNo = extensionNo;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getDeskTag() {
        return deskTag;
    }

    public void setDeskTag(String deskTag) {
        this.deskTag = deskTag;
    }

    public String getDeskStatus() {
        return deskStatus;
    }

    public void setDeskStatus(String deskStatus) {
        this.deskStatus = deskStatus;
    }

    public String getDeskUsers() {
        return deskUsers;
    }

    public void setDeskUsers(String deskUsers) {
        this.deskUsers = deskUsers;
    }

    public String getBookedBy() {
        return bookedBy;
    }

    public void setBookedBy(String bookedBy) {
        this.bookedBy = bookedBy;
    }

    public String getDeskUserId() {
        return deskUserId;
    }

    public void setDeskUserId(String deskUserId) {
        this.deskUserId = deskUserId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public DeskRequirement getDeskRequirement() {
        return deskRequirement;
    }

    public void setDeskRequirement(DeskRequirement deskRequirement) {
        this.deskRequirement = deskRequirement;
    }

    public String getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(String monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public String getIsUserFullyVaccination() {
        return isUserFullyVaccination;
    }

    public void setIsUserFullyVaccination(String isUserFullyVaccination) {
        this.isUserFullyVaccination = isUserFullyVaccination;
    }

    public String getIsUserPartiallyVaccination() {
        return isUserPartiallyVaccination;
    }

    public void setIsUserPartiallyVaccination(String isUserPartiallyVaccination) {
        this.isUserPartiallyVaccination = isUserPartiallyVaccination;
    }

    public String getIsTeamMember() {
        return isTeamMember;
    }

    /**
     * Neither list has a setter; its contents change only through the ArrayList this method
     * returns.
     */
    public ArrayList<RequirementDetailedMaster> getStationaryList() {
        return stationaryList;
    }

    public ArrayList<RequirementDetailedMaster> getItList() {
        return itList;
    }
}
