package kco.powerdesk.pct.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.clientfinance.adapters.ClientsAdapter;
import kco.powerdesk.pct.models.AMC;

/**
 * Suggestions of the AMC search; each row's view carries its AMC as its tag.
 */
public class AMCAutoSuggestAdapter extends ClientsAdapter<AMC> {

    public AMCAutoSuggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
