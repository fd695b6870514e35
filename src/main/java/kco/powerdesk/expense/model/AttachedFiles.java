package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attachment of an expense: sent with its Base64 bytes on a save, listed with the server's
 * full path when details are read. IsPreApproved is "1" for a pre-approval attachment.
 */
public class AttachedFiles {
    @Expose
    @SerializedName("FileName")
    private String fileName = "";
    @Expose
    @SerializedName("FileSize")
    private String fileSize = "";
    @Expose
    @SerializedName("bytesData")
    private String bytesData;
    @Expose
    @SerializedName("IsPreApproved")
    private String isPreApproved = "0";
    @Expose
    @SerializedName("FullFilePath")
    private String fullFilePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setBytesData(String bytesData) {
        this.bytesData = bytesData;
    }

    public String getIsPreApproved() {
        return isPreApproved;
    }

    public void setIsPreApproved(String isPreApproved) {
        this.isPreApproved = isPreApproved;
    }

    public String getFullFilePath() {
        return fullFilePath;
    }
}
