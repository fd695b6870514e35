/*
 * One cab request type row. Gson reads its id from "RequestTypeId" and its display text from
 * "RequestType", and either field stays an empty string when the row omits its key.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The kind of a cab request.
 */
public class RequestType {
    @SerializedName("RequestTypeId")
    @Expose
    private String typeId = "";
    @SerializedName("RequestType")
    @Expose
    private String typeName = "";

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
