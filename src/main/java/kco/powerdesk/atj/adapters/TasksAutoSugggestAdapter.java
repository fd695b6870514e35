package kco.powerdesk.atj.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import kco.powerdesk.atj.models.TaskCategory;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;

/**
 * Suggestions of TaskCategory rows; each row's view carries its TaskCategory as its tag.
 */
public class TasksAutoSugggestAdapter extends ClientsAdapter<TaskCategory> {

    public TasksAutoSugggestAdapter(@NonNull Context context, int layout) {
        super(context, layout);
    }
}
