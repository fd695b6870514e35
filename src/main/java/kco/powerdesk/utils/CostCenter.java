/*
 * Plain holder pairing a cost centre's numeric id with its descriptive text; until the setters
 * run, the id stays 0 and the details stay null.
 */
package kco.powerdesk.utils;

public class CostCenter {
    private long costCenterId;
    private String costCenterDetails;

    public void setCostCenterDetails(String costCenterDetails) {
        this.costCenterDetails = costCenterDetails;
    }

    public void setCostCenterId(long costCenterId) {
        this.costCenterId = costCenterId;
    }

    public long getCostCenterId() {
        return costCenterId;
    }

    public String getCostCenterDetails() {
        return costCenterDetails;
    }
}
