/*
 * Holds one result with an invoice date, number, vendor name and amount taken from JSON, plus a
 * file name and size that callers set.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the class's shape,
 * and changing the fields breaks the reading of earlier serialized forms.
 */
public class OCR implements Serializable {
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate = "";
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNo = "";
    @SerializedName("VendorName")
    @Expose
    private String vendorName = "";
    @SerializedName("Amount")
    @Expose
    private String amount = "";
    private String fileName = "";
    private String fileSize = "";

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getAmount() {
        return amount;
    }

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
}
