package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One listed company of a search. BSENSEId is the exchange code that requests send as "BSECode".
 */
public class Company {
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("BSENSEId")
    @Expose
    private String bSENSEId;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBSENSEId() {
        return bSENSEId;
    }

    public void setBSENSEId(String bSENSEId) {
        this.bSENSEId = bSENSEId;
    }
}
