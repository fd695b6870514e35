/*
 * Holds a response whose ds object lists OCR results under the Table1 key, alongside a status,
 * message and secure key with getters and setters.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OCRResponse {

    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("SecureKey")
    @Expose
    private String secureKey;
    @SerializedName("ds")
    @Expose
    private Ds ds;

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

    public Ds getDs() {
        return ds;
    }

    /**
     * getOcrList returns the list object itself, so callers share it. Check getDs() for null
     * first, because ds is null when the key is absent.
     */
    public class Ds {
        @SerializedName("Table1")
        @Expose
        private List<OCR> ocrList = new ArrayList<>();

        public List<OCR> getOcrList() {
            return ocrList;
        }
    }
}
