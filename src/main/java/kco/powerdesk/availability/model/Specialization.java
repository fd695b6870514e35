package kco.powerdesk.availability.model;

/**
 * <h2>Specialization</h2>
 * This POJO class is used to store a specialization tag: its id in the master list and its name.
 */
public class Specialization {

    /**
     * 0 until set; a typed name that is not in the master list keeps 0.
     */
    private long specializationId;
    private String specializationName;

    public long getSpecializationId() {
        return specializationId;
    }

    public void setSpecializationId(long specializationId) {
        this.specializationId = specializationId;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }
}
