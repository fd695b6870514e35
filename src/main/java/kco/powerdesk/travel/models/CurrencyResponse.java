/*
 * Gson fills the list from the reply's "dt" array of Currency rows. A reply lacking "dt" leaves it
 * empty, not null.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the currencies.
 */
public class CurrencyResponse {
    @SerializedName("dt")
    @Expose
    private List<Currency> currencyList = new ArrayList<>();

    public List<Currency> getCurrencyList() {
        return currencyList;
    }
}
