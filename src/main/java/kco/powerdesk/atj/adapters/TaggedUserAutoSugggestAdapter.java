package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.TaggedUser;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of TaggedUser rows; each row's view carries its TaggedUser as its tag.
 */
public class TaggedUserAutoSugggestAdapter extends ClientsAdapter<TaggedUser> {

    public TaggedUserAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
