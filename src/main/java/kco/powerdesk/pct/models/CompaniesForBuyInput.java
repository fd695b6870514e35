/*
 * Request body of two values fixed by the constructor: the searchText argument is sent under the
 * JSON key ExchangeType and secureKey under SecureKey.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.SerializedName;

public class CompaniesForBuyInput {

    @SerializedName("ExchangeType")
    private String searchText;

    @SerializedName("SecureKey")
    private String secureKey;

    public CompaniesForBuyInput(String searchText, String secureKey) {
        this.searchText = searchText;
        this.secureKey = secureKey;
    }
}
