/*
 * Builds a request body: callers fill it through setters, and Gson turns it into JSON. It has no
 * getters, so its values are read only through serialization. None of the fields carry @Expose, so
 * a Gson set to write only @Expose fields would send an empty object.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.SerializedName;

public class InputParam {
    @SerializedName("SecureKey")
    private String secureKey = "";
    /**
     * Unless a setter changes them, ExpenseId goes out as "0", ExpenseRequestType as "Mobile" and
     * the other String keys as empty strings.
     */
    @SerializedName("ExpenseId")
    private String expenseId = "0";
    @SerializedName("ExpenseRequestType")
    private String expenseRequestType = "Mobile";
    @SerializedName("Search")
    private String search = "";
    @SerializedName("SearchTxt")
    private String searchTxt = "";
    @SerializedName("UserId")
    private String userId = "";
    @SerializedName("ResourceName")
    private String resourceName = "";
    /**
     * ExpenseStatusId is sent as text here, while SavedExpense reads the same key as an int.
     */
    @SerializedName("ExpenseStatusId")
    private String expenseStatusId = "";
    @SerializedName("ExpenseStatus")
    private String expenseStatus = "";
    /**
     * PageNo and RecordsPerPage are ints, so they are always written; left unset, they go out as
     * 0.
     */
    @SerializedName("PageNo")
    private int pageNo;
    @SerializedName("RecordsPerPage")
    private int recordsPerPage;
    @SerializedName("IsClientOrOffice")
    private String isClientOrOffice = "";
    @SerializedName("MatterId")
    private String matterId = "";

    /**
     * Passing null here drops the key from the JSON under Gson's default of skipping null fields;
     * the same holds for every String setter in this class.
     */
    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public void setExpenseRequestType(String expenseRequestType) {
        this.expenseRequestType = expenseRequestType;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setExpenseStatusId(String expenseStatusId) {
        this.expenseStatusId = expenseStatusId;
    }

    public void setExpenseStatus(String expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }


    public void setIsClientOrOffice(String isClientOrOffice) {
        this.isClientOrOffice = isClientOrOffice;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }
}
