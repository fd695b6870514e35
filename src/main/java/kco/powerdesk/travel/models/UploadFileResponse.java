/*
 * Gson model of the reply to a file upload: status, message and secure key, plus the stored and
 * original file names and a resource id. The three header fields have no initializer and stay null
 * when the reply omits them. The file-name and resource fields default to an empty string instead,
 * so they are never null when their keys are missing.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadFileResponse {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("SecureKey")
    @Expose
    private String secureKey;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * CurrentFileNames and ActualFileNames come back as single strings rather than lists, the same
     * shape Visa uses for its fields of those names.
     */
    @SerializedName("CurrentFileNames")
    @Expose
    private String currentFileNames = "";

    @SerializedName("ActualFileNames")
    @Expose
    private String actualFileNames = "";

    @SerializedName("ResourceId")
    @Expose
    private String resourceId = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public String getCurrentFileNames() {
        return currentFileNames;
    }

    public void setCurrentFileNames(String currentFileNames) {
        this.currentFileNames = currentFileNames;
    }

    public String getActualFileNames() {
        return actualFileNames;
    }

    public void setActualFileNames(String actualFileNames) {
        this.actualFileNames = actualFileNames;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
