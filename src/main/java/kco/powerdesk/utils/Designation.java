package kco.powerdesk.utils;

/**
 * Pairs a designation id with its title; unset fields read 0 and null.
 */
public class Designation {
    private long designationId;
    private String designationTitle;

    public void setDesignationId(long designationId) {
        this.designationId = designationId;
    }

    public void setDesignationTitle(String designationTitle) {
        this.designationTitle = designationTitle;
    }

    public long getDesignationId() {
        return designationId;
    }

    public String getDesignationTitle() {
        return designationTitle;
    }
}
