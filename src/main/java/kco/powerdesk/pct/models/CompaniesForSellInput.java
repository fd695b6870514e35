/*
 * Request body set once through its constructor, with no setters, and serialized by Gson into the
 * keys AddedBy, FamilyMemberId, DPID, ExchangeType and SecureKey.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class CompaniesForSellInput {
    @SerializedName("AddedBy")
    private String addedBy;

    @SerializedName("FamilyMemberId")
    private String familyMemberId;

    @SerializedName("DPID")
    private String dpId;
    /**
     * The searchText argument is written under the key ExchangeType, not under a search key.
     */
    @SerializedName("ExchangeType")
    private String searchText;

    @SerializedName("SecureKey")
    private String secureKey;

    public CompaniesForSellInput(String addedBy, String familyMemberId, String dpId, String searchText, String secureKey) {
        this.addedBy = addedBy;
        this.familyMemberId = familyMemberId;
        this.dpId = dpId;
        this.searchText = searchText;
        this.secureKey = secureKey;
    }
}
