package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One redemption type (e.g. all units or part). typeId reads "0" when the row has no TypeId key, as for the "--Select--" placeholder.
 */
public class RedemptionType {
    @SerializedName("TypeId")
    @Expose
    private String typeId = "0";
    @SerializedName("Name")
    @Expose
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
