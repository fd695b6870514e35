/*
 * Lists Request items from the responder's side. Each card shows who sent the request, when it was
 * answered, any remarks to the requester, two status markers and a selection highlight. The
 * adapter owns its list, which starts empty, and redraws every card after each add, update or
 * clear. getItem and getRequestList give callers direct access to that same list.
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

public class MyResponsesAdapter extends RecyclerView.Adapter<MyResponsesAdapter.MyViewHolder> {

    private Context mContext;
    private List<Request> mResponseList;

    public MyResponsesAdapter(@NonNull Context context) {
        this.mContext = context;
        mResponseList = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The text of statusView and availabilityView comes from the layout; binding only switches
         * them between visible and gone.
         */
        public TextView recipientView, respondedDateView, availabilityView, statusView, remarksToRequesterView;
        public LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            recipientView = view.findViewById(R.id.recipient_view);
            respondedDateView = view.findViewById(R.id.responded_date_view);
            statusView = view.findViewById(R.id.status_view);
            availabilityView = view.findViewById(R.id.availability_view);
            remarksToRequesterView = view.findViewById(R.id.remark_to_requester_view);
            rootView = view.findViewById(R.id.parent_view);
        }
    }

    @NonNull
    @Override
    public MyResponsesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.my_response_item, parent, false);
        return new MyResponsesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyResponsesAdapter.MyViewHolder holder, final int position) {
        Request item = mResponseList.get(position);

        // The recipient view shows getRequestBy, the sender of the request.
        holder.recipientView.setText(item.getRequestBy());

        //visible only when it is accepted
        if (item.getStatus().equalsIgnoreCase("Accepted")){
            // The match on "Accepted" ignores case, so "ACCEPTED" also shows the marker.
            holder.statusView.setVisibility(View.VISIBLE);
        } else
            holder.statusView.setVisibility(View.GONE);

        // A null, empty or blank responded date hides the line; otherwise the untrimmed value is
        // shown after "Responded On: ".
        if (item.getRespondedDate() != null && item.getRespondedDate().trim().length() > 0) {
            holder.respondedDateView.setText("Responded On: " + item.getRespondedDate());
            holder.respondedDateView.setVisibility(View.VISIBLE);
        } else
            holder.respondedDateView.setVisibility(View.GONE);

        //visible only when the availability is no
        if (item.getResponseStatus().equalsIgnoreCase("N"))
            holder.availabilityView.setVisibility(View.VISIBLE);
        else
            holder.availabilityView.setVisibility(View.GONE);

        // Remarks follow the same rule: a null or blank value hides the line.
        if (item.getRemarksToRequester() != null && item.getRemarksToRequester().trim().length() > 0) {
            holder.remarksToRequesterView.setText("Remarks: " + item.getRemarksToRequester());
            holder.remarksToRequesterView.setVisibility(View.VISIBLE);
        } else
            holder.remarksToRequesterView.setVisibility(View.GONE);

        // Both branches set a colour, so a recycled card does not keep the previous item's
        // highlight.
        if (item.isSelected())
            holder.rootView.setBackgroundColor(Color.parseColor("#60034996"));
        else
            holder.rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mResponseList.size();
    }

    public Request getItem(int position) {
        return mResponseList.get(position);
    }

    public void clearList(){
        mResponseList.clear();
        notifyDataSetChanged();
    }

    public void addItem(Request request) {
        mResponseList.add(request);
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at position without changing the count; position must be below
     * getItemCount.
     */
    public void updateItem(Request request, int position) {
        mResponseList.set(position, request);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after a
     * notify.
     */
    public List<Request> getRequestList() {
        return mResponseList;
    }
}
