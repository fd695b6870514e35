package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.TeamLeader;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of TeamLeader rows; each row's view carries its TeamLeader as its tag.
 */
public class TeamLeaderAutoSugggestAdapter extends ClientsAdapter<TeamLeader> {

    public TeamLeaderAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
