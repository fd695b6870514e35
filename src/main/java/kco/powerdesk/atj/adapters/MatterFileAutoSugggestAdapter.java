package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.MatterFileModel;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of MatterFileModel rows; each row's view carries its MatterFileModel as its tag.
 */
public class MatterFileAutoSugggestAdapter extends ClientsAdapter<MatterFileModel> {

    public MatterFileAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
