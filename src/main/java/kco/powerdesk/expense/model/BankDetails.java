/*
 * Holds one payee's bank details as Gson maps them to and from the server's JSON. Because the
 * class is Serializable, it can travel whole as an Intent extra.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bank details of an "Other" payee: read from the server, edited on BankDetailsScreen (passed as an
 * Intent extra) and sent back with the expense.
 */
public class BankDetails implements Serializable {
    @Expose
    @SerializedName("PayToCode")
    private String payToCode;
    @Expose
    @SerializedName("AccountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("BankName")
    private String bankName;
    @Expose
    @SerializedName("IFSCCode")
    private String ifscCode;
    @Expose
    @SerializedName("BankAddress")
    private String bankAddress;
    @Expose
    @SerializedName("PAN")
    private String panNumber;
    @Expose
    @SerializedName("GSTNumber")
    private String gstNumber;

    /**
     * No field has a default, so any key missing from the JSON leaves its field null and the
     * matching getter returns null.
     */
    public String getPayToCode() {
        return payToCode;
    }

    public void setPayToCode(String payToCode) {
        this.payToCode = payToCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }
}
