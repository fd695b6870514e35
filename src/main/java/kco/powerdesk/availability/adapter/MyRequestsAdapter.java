/*
 * Shows the user's own Request items as cards from my_request_item, with a selection highlight,
 * and lets callers read, add, replace and clear items by position. The adapter owns a list that is
 * empty at construction. Every mutator calls notifyDataSetChanged, so each change redraws all
 * cards. Unlike ActiveRequestsAdapter, it sets no click listener and does not bind the
 * responded-date and response-status views of the shared layout.
 */
package kco.powerdesk.availability.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Request;

public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Request> mRequestsList;

    public MyRequestsAdapter(@NonNull Context context) {
        this.mContext = context;
        mRequestsList = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the views this adapter binds are looked up, even though the layout is shared with
         * ActiveRequestsAdapter.
         */
        public TextView dateView, questionView, anonymousView, locationView, statusView, durationView;
        public LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            dateView = view.findViewById(R.id.date_view);
            locationView = view.findViewById(R.id.location_view);
            anonymousView = view.findViewById(R.id.anonymous_view);
            questionView = view.findViewById(R.id.que_view);
            rootView = view.findViewById(R.id.parent_view);
            statusView = view.findViewById(R.id.status_view);
            durationView = view.findViewById(R.id.duration_view);
        }
    }

    @NonNull
    @Override
    public MyRequestsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.my_request_item, parent, false);
        return new MyRequestsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRequestsAdapter.MyViewHolder holder, final int position) {
        Request item = mRequestsList.get(position);

        holder.dateView.setText(item.getRequestDate());

        // "NA", in any letter case, marks no location and hides the line.
        if (!item.getLocation().equalsIgnoreCase("NA")) {
            holder.locationView.setText("Office Location: " + item.getLocation());
            holder.locationView.setVisibility(View.VISIBLE);
        } else
            holder.locationView.setVisibility(View.GONE);

        // Only a flag of "Y", in any case, shows the fixed "Anonymous" label; any other value
        // hides it. The sender's name is never shown in this list.
        if (item.getIsSendAnonymously().equalsIgnoreCase("Y")){
            holder.anonymousView.setText("Anonymous");
            holder.anonymousView.setVisibility(View.VISIBLE);
        } else
            holder.anonymousView.setVisibility(View.GONE);

        holder.questionView.setText(item.getQuestion());
        holder.statusView.setText("Status: " + item.getStatus());

        // A null, empty or blank duration hides the duration line.
        if (item.getDuration() != null && item.getDuration().trim().length() > 0) {
            holder.durationView.setText("Duration: " + item.getDuration());
            holder.durationView.setVisibility(View.VISIBLE);
        } else
            holder.durationView.setVisibility(View.GONE);

        // Selection is read from the Request on every bind, and both branches set a colour so
        // recycled cards do not keep an old highlight.
        if (item.isSelected())
            holder.rootView.setBackgroundColor(Color.parseColor("#60034996"));
        else
            holder.rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mRequestsList.size();
    }

    public Request getItem(int position) {
        return mRequestsList.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the cards only after a
     * notify.
     */
    public List<Request> getDataList() {
        return mRequestsList;
    }

    public void addItem(Request request) {
        mRequestsList.add(request);
        notifyDataSetChanged();
    }

    /**
     * Replaces in place without changing the count; position must be below getItemCount.
     */
    public void updateItem(Request request, int position) {
        mRequestsList.set(position, request);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mRequestsList.clear();
        notifyDataSetChanged();
    }
}
