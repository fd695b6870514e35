/*
 * Shows a list of Request items as cards built from the my_request_item layout, and reports a
 * tapped card to the hosting Context. The constructor starts with an empty list and requires the
 * Context to implement OnActiveRequestActionListener. Rows are filled with addItem and emptied
 * with clearAll, and each of these redraws the whole list. onBindViewHolder turns each Request
 * into labelled text lines and hides the lines whose data is blank or marked absent.
 */
package kco.powerdesk.availability.adapter;

import android.content.Context;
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

public class ActiveRequestsAdapter extends RecyclerView.Adapter<ActiveRequestsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Request> mRequestsList;
    /**
     * Taken from the Context itself, so the Context that builds the adapter is the one that
     * receives tap callbacks.
     */
    private OnActiveRequestActionListener mOnRequestActionListener;

    public ActiveRequestsAdapter(@NonNull Context context) {
        this.mContext = context;
        mRequestsList = new ArrayList<>();

        try {
            // The cast is the registration step: a Context that does not implement the interface
            // fails here, at construction, with a ClassCastException naming that Context, rather
            // than at the first tap.
            mOnRequestActionListener = (OnActiveRequestActionListener) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() + " must implement OnActiveRequestActionListener");
        }
    }
    
    /**
     * Holds the nine views looked up once per inflated card, so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView, respondedDateView, questionView, anonymousView, locationView, responseStatusView, statusView, durationView;
        public LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            dateView = view.findViewById(R.id.date_view);
            locationView = view.findViewById(R.id.location_view);
            respondedDateView = view.findViewById(R.id.responded_date_view);
            anonymousView = view.findViewById(R.id.anonymous_view);
            questionView = view.findViewById(R.id.que_view);
            rootView = view.findViewById(R.id.parent_view);
            responseStatusView = view.findViewById(R.id.response_status_view);
            statusView = view.findViewById(R.id.status_view);
            durationView = view.findViewById(R.id.duration_view);
        }
    }

    @NonNull
    @Override
    public ActiveRequestsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.my_request_item, parent, false);
        return new ActiveRequestsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ActiveRequestsAdapter.MyViewHolder holder, final int position) {
        final Request item = mRequestsList.get(position);
        holder.dateView.setText(item.getRequestDate());

        // Each optional line is set to VISIBLE or GONE on both branches because holders are
        // recycled; a line hidden for one Request would otherwise stay hidden for the next Request
        // bound to the same holder.
        if (item.getRespondedDate().trim().length() > 0) {
            String remark = "";

            // A flag of "Y" in any case gives " as Interested", and every other flag gives " as
            // Unavailable", so a responded card reads "Responded On: <trimmed date> as
            // Interested".
            if (item.getResponseFlag().equalsIgnoreCase("Y"))
                remark = " as Interested";
            else
                remark = " as Unavailable";

            holder.respondedDateView.setText("Responded On: " + item.getRespondedDate().trim() + remark);
            holder.respondedDateView.setVisibility(View.VISIBLE);
        } else {
            holder.respondedDateView.setVisibility(View.GONE);
        }

        // The literal "NA", in any letter case, means there is no office location and hides the
        // location line.
        if (!item.getLocation().equalsIgnoreCase("NA")) {
            holder.locationView.setText("Office Location: " + item.getLocation());
            holder.locationView.setVisibility(View.VISIBLE);
        } else
            holder.locationView.setVisibility(View.GONE);

        holder.anonymousView.setText("Sender: " + item.getRequestBy());
        holder.questionView.setText(item.getQuestion());

        if (!item.getResponseStatus().isEmpty()) {
            holder.responseStatusView.setText("Response Status: " + item.getResponseStatus());
            holder.responseStatusView.setVisibility(View.VISIBLE);
        } else {
            holder.responseStatusView.setVisibility(View.GONE);
        }

        holder.statusView.setText("Status: " + item.getStatus());

        // A null, empty or all-blank duration hides the duration line.
        if (item.getDuration() != null && item.getDuration().trim().length() > 0) {
            holder.durationView.setText("Duration: " + item.getDuration());
            holder.durationView.setVisibility(View.VISIBLE);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        // The captured position is the one from this bind. addItem and clearAll call
        // notifyDataSetChanged, so cards are rebound and the listener is replaced after each
        // change.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRequestActionListener.onTapActiveRequestView(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRequestsList.size();
    }

    public void addItem(Request request) {
        mRequestsList.add(request);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mRequestsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the Context passed to the constructor; it receives the tapped card's position
     * and the Request bound to it.
     */
    public interface OnActiveRequestActionListener {
        void onTapActiveRequestView(int position, Request item);
    }
}
