package kco.powerdesk.availability.model;

/**
 * <h2>KCOResource</h2>
 * This POJO class is used to store KCOResources information.
 */
public class KCOResource {
    /**
     * The long and int fields default to 0 until set, so 0 also means "not assigned".
     */
    private long resourceId;
    private long locationId;
    private long designationId;
    private String resourceName;
    private String workingStatus;
    private boolean isSelected;
    /**
     * Stored as an int, not a boolean, so values other than 0 and 1 are kept as given.
     */
    private int isLegal;
    private String email;
    private String type;
    /**
     * A plain String; no format or separator is enforced here.
     */
    private String ids;

    /**
     * Getter method : resourceId
     * @return The resourceId
     */
    public long getResourceId() {
        return resourceId;
    }

    /**
     * Setter method : resourceId
     * @param resourceId The resourceId
     */
    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Getter method : locationId
     * @return The locationId
     */
    public long getLocationId() {
        return locationId;
    }

    /**
     * Setter method : locationId
     * @param locationId The locationId
     */
    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    /**
     * Getter method : designationId
     * @return The designationId
     */
    public long getDesignationId() {
        return designationId;
    }

    /**
     * Setter method : designationId
     * @param designationId The designationId
     */
    public void setDesignationId(long designationId) {
        this.designationId = designationId;
    }

    /**
     * Getter method : resourceName
     * @return The resourceName
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * Setter method : resourceName
     * @param resourceName The resourceName
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Getter method : workingStatus
     * @return The workingStatus
     */
    public String getWorkingStatus() {
        return workingStatus;
    }

    /**
     * Setter method : workingStatus
     * @param workingStatus The workingStatus
     */
    public void setWorkingStatus(String workingStatus) {
        this.workingStatus = workingStatus;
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
        // Named setSelected to pair with isSelected() under bean naming.
        isSelected = selected;
    }

    /**
     * Getter method : isLegal
     * @return The isLegal
     */
    public int getIsLegal() {
        return isLegal;
    }

    /**
     * Setter method : isLegal
     * @param isLegal The isLegal
     */
    public void setIsLegal(int isLegal) {
        // Any int is stored unchanged; no range check is made.
        this.isLegal = isLegal;
    }

    /**
     * Getter method : email
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Setter method : email
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Getter method : type
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * Setter method : type
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter method : ids
     * @return The ids
     */
    public String getIds() {
        return ids;
    }

    /**
     * Setter method : ids
     * @param ids The ids
     */
    public void setIds(String ids) {
        this.ids = ids;
    }
}
