package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.Resource;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of Resource rows; each row's view carries its Resource as its tag.
 */
public class ResourcesAutoSugggestAdapter extends ClientsAdapter<Resource> {

    public ResourcesAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
