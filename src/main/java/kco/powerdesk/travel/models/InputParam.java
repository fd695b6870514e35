/*
 * Collects paging, search and identity parameters to be sent as a JSON body. It has only setters,
 * so its values leave the object only through reflective serialization such as Gson, under the
 * annotated keys. The "unused" suppression covers fields that no Java code reads directly.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class InputParam {
    /**
     * currentPage and pageSize have no initializer, so they are 0 until set and are sent as 0 in
     * that case. String fields start as "".
     */
    @SerializedName("CurrentPage")
    private int currentPage;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("AddedBy")
    private String addedBy ="";
    /**
     * searchKeyWords ("SearchKeywords"), searchTerm ("SearchTerm") and keywords ("Keywords") are
     * three distinct keys. Setting one does not fill the others.
     */
    @SerializedName("SearchKeywords")
    private String searchKeyWords ="";
    @SerializedName("SearchTerm")
    private String searchTerm="";
    @SerializedName("ActionType")
    private String actionType ="";
    @SerializedName("EmployeeId")
    private String employeeId="";
    @SerializedName("Keywords")
    private String keywords="";
    @SerializedName("IsClientOffice")
    private String isClientOffice="";
    @SerializedName("LocationIds")
    private String locationIds="";
    @SerializedName("SecureKey")
    private String secureKey="";

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setSearchKeyWords(String searchKeyWords) {
        this.searchKeyWords = searchKeyWords;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setIsClientOffice(String isClientOffice) {
        this.isClientOffice = isClientOffice;
    }

    public void setLocationIds(String locationIds) {
        this.locationIds = locationIds;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }
}
