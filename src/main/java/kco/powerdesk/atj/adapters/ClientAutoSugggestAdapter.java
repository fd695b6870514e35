package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.ClientModel;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of ClientModel rows; each row's view carries its ClientModel as its tag.
 */
public class ClientAutoSugggestAdapter extends ClientsAdapter<ClientModel> {

    public ClientAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
