/*
 * Gson target for the cost centre search reply: Status, Message and the rows under ds.Table.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the cost centre search; the rows come under ds.Table.
 */
public class CostCentersResponse {
    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("ds")
    private Ds ds;

    /**
     * Null when the reply carries no ds object, so callers check it before reaching the rows.
     */
    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @Expose
        @SerializedName("Table")
        private List<CostCenter> costCenterList = new ArrayList<>();

        public List<CostCenter> getCostCenterList() {
            return costCenterList;
        }
    }
}
