/*
 * Holds one cost centre row decoded by Gson. Its setters let the hotel screen rebuild a selection
 * from a saved hotel without a new lookup.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cost centre that an office trip is charged to.
 */
public class CostCenter {
    /**
     * Defaults to "0" when the row carries no "Id".
     */
    @SerializedName("Id")
    @Expose
    private String costCenterId = "0";
    /**
     * The name arrives under the generic key "Column1". The annotation, not the field name, ties
     * it to the JSON.
     */
    @SerializedName("Column1")
    @Expose
    private String costCenterName = "";

    public String getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }
}
