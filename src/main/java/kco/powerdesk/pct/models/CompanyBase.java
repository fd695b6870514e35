/*
 * Gson fills this reply of the buy and sell company searches; a caller reads the status and
 * message, then takes the Company rows from the list.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper of the company searches (buy and sell); rows come under "dt".
 */
public class CompanyBase {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The list starts empty, so a reply that has no "dt" key yields an empty list rather than
     * null.
     */
    @SerializedName("dt")
    @Expose
    private List<Company> companyList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Company> getCompanyList() {
        return companyList;
    }
}
