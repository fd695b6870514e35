package kco.powerdesk.availability.model;

/**
 * <h2>Availability</h2>
 * This POJO class is used to store Availabilities information.
 */
public class Availability {
    /**
     * All String fields except toDate start as null until a setter runs.
     */
    private String employeeName;
    private String availabilityType;
    private String newAvailabilityType;
    private String employeeId;
    private String availabilityDate;
    private String addedBy;
    private String level;
    private String designation;
    private String designationId;
    private String team;
    /**
     * Defaults to 0 until set; it is not derived from availabilityDate here, so the two can
     * disagree.
     */
    private long dateInMillis;
    private String teamId;
    private String specializations;
    private String pqeId;
    private String officeId;
    private String dayName;
    /**
     * Starts as "" rather than null, so callers can read it without a null check when no end date
     * was set.
     */
    private String toDate = "";
    /**
     * Defaults to 0, which cannot be told apart from a real first position unless the setter is
     * always called.
     */
    private int index;
    /**
     * Defaults to false; its accessors follow the boolean bean naming isSelected/setSelected.
     */
    private boolean isSelected;

    /**
     * Getter method : employeeId
     * @return The employeeId
     */
    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * Setter method : employeeId
     * @param employeeId The employeeId
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Getter method : availabilityDate
     * @return The availabilityDate
     */
    public String getAvailabilityDate() {
        return availabilityDate;
    }

    /**
     * Setter method : availabilityDate
     * @param availabilityDate The availabilityDate
     */
    public void setAvailabilityDate(String availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    /**
     * Getter method : availabilityType
     * @return The availabilityType
     */
    public String getAvailabilityType() {
        return availabilityType;
    }

    /**
     * Setter method : availabilityType
     * @param availabilityType The availabilityType
     */
    public void setAvailabilityType(String availabilityType) {
        this.availabilityType = availabilityType;
    }

    /**
     * Getter method : addedBy
     * @return The addedBy
     */
    public String getAddedBy() {
        return addedBy;
    }

    /**
     * Setter method : addedBy
     * @param addedBy The addedBy
     */
    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    /**
     * Getter method : dayName
     * @return The dayName
     */
    public String getDayName() {
        return dayName;
    }

    /**
     * Setter method : dayName
     * @param dayName The dayName
     */
    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    /**
     * Getter method : newAvailabilityType
     * @return The newAvailabilityType
     */
    public String getNewAvailabilityType() {
        return newAvailabilityType;
    }

    /**
     * Setter method : newAvailabilityType
     * @param newAvailabilityType The newAvailabilityType
     */
    public void setNewAvailabilityType(String newAvailabilityType) {
        this.newAvailabilityType = newAvailabilityType;
    }

    /**
     * Getter method : index
     * @return The index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Setter method : index
     * @param index The index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Getter method : dateInMillis
     * @return The dateInMillis
     */
    public long getDateInMillis() {
        return dateInMillis;
    }

    /**
     * Setter method : dateInMillis
     * @param dateInMillis The dateInMillis
     */
    public void setDateInMillis(long dateInMillis) {
        this.dateInMillis = dateInMillis;
    }

    /**
     * Getter method : employeeName
     * @return The employeeName
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Setter method : employeeName
     * @param employeeName The employeeName
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Getter method : level
     * @return The level
     */
    public String getLevel() {
        return level;
    }

    /**
     * Setter method : level
     * @param level The level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Getter method : team
     * @return The team
     */
    public String getTeam() {
        return team;
    }

    /**
     * Setter method : team
     * @param team The team
     */
    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * Getter method : officeId
     * @return The officeId
     */
    public String getOfficeId() {
        return officeId;
    }

    /**
     * Setter method : officeId
     * @param officeId The officeId
     */
    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    /**
     * Getter method : teamId
     * @return The teamId
     */
    public String getTeamId() {
        return teamId;
    }

    /**
     * Setter method : teamId
     * @param teamId The teamId
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Getter method : designationId
     * @return The designationId
     */
    public String getDesignationId() {
        return designationId;
    }

    /**
     * Setter method : designationId
     * @param designationId The designationId
     */
    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    /**
     * Getter method : designation
     * @return The designation
     */
    public String getDesignation() {
        return designation;
    }

    /**
     * Setter method : designation
     * @param designation The designation
     */
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * Getter method : isSelected
     * @return The isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setter method : isSelected
     * @param selected The isSelected
     */
    public void setSelected(boolean selected) {
        // Named setSelected, not setIsSelected, to pair with isSelected() under bean naming.
        isSelected = selected;
    }

    /**
     * Getter method : specializations
     * @return The specializations
     */
    public String getSpecializations() {
        return specializations;
    }

    /**
     * Setter method : specializations
     * @param specializations The specializations
     */
    public void setSpecializations(String specializations) {
        this.specializations = specializations;
    }

    /**
     * Getter method : pqeId
     * @return The pqeId
     */
    public String getPqeId() {
        return pqeId;
    }

    /**
     * Setter method : pqeId
     * @param pqeId The pqeId
     */
    public void setPqeId(String pqeId) {
        this.pqeId = pqeId;
    }

    /**
     * Getter method : toDate
     * @return The toDate
     */
    public String getToDate() {
        return toDate;
    }

    /**
     * Setter method : toDate
     * @param toDate The toDate
     */
    public void setToDate(String toDate) {
        // Accepts null, which replaces the "" default.
        this.toDate = toDate;
    }
}
