/*
 * Gson request body for a paged, searchable query of pre-clearance requests; the constructor sets
 * page, page size, user id, search text and SecureKey, and the other keys always carry their
 * initial values because the class has no setters.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class PCTRequestsInput {

    @SerializedName("PageNo")
    private int pageNumber;

    @SerializedName("RecordsPerPage")
    private int recordsPerPage;

    @SerializedName("Search")
    private String search;

    @SerializedName("SecureKey")
    private String secureKey;

    @SerializedName("UserID")
    private String userId;

    @SerializedName("SortColumn")
    private String sortColumn = "";

    @SerializedName("Direction")
    private String direction = "0";

    @SerializedName("PreClearanceOfTradeStatus")
    private String preClearanceOfTradeStatus = "0";

    /**
     * Sent under the keys fromDate and Todate exactly as spelled, both empty strings by default.
     */
    @SerializedName("fromDate")
    private String fromDate = "";

    @SerializedName("Todate")
    private String toDate = "";

    /**
     * SearchType goes out as "Requested On" and UserRole as "Member" on every request built from
     * this class.
     */
    @SerializedName("SearchType")
    private String searchType = "Requested On";

    @SerializedName("UserRole")
    private String role = "Member";

    @SerializedName("PreClearanceOfRequestedBy")
    private String preClearanceOfRequestedBy = "";


    public PCTRequestsInput(int pageNumber, int recordsPerPage, String userId, String search, String secureKey) {
        this.pageNumber = pageNumber;
        this.recordsPerPage = recordsPerPage;
        this.userId = userId;
        this.search = search;
        this.secureKey = secureKey;
    }

}
