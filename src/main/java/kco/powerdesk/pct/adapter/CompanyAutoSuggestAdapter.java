package kco.powerdesk.pct.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.clientfinance.adapters.ClientsAdapter;
import kco.powerdesk.pct.models.Company;

/**
 * Suggestions of the Company search; each row's view carries its Company as its tag.
 */
public class CompanyAutoSuggestAdapter extends ClientsAdapter<Company> {

    public CompanyAutoSuggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
