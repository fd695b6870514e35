/*
 * Builds a request body holding the SecureKey and a bytesData String. Callers fill it through
 * setters and Gson writes it; with no getters, its values are read only when serialized.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OCRInputParam {

    @SerializedName("bytesData")
    @Expose
    private String bytesData = "";
    @SerializedName("SecureKey")
    @Expose
    private String secureKey = "";

    public void setBytesData(String bytesData) {
        this.bytesData = bytesData;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }
}
