/*
 * Gson model of one cost center row. The id comes from "Id" and the name from the generic key
 * "Column1"; if the server renames either column, the defaults "0" and "" remain without any
 * error.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CostCenter {
    @Expose
    @SerializedName("Id")
    private String costCenterId = "0";
    @Expose
    @SerializedName("Column1")
    private String costCenterName = "";

    public String getCostCenterId() {
        return costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }
}
