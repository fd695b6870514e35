/*
 * Shows ApprovalRequest items as cards. Each card combines the resource's name, the response date,
 * the question, the sender and request date, an optional duration, two optional remark lines and a
 * selection highlight. The adapter owns an ArrayList that starts empty. Items arrive one at a time
 * through addItem or all at once through updateAllItems, and every mutator ends with
 * notifyDataSetChanged, so all cards are rebound.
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
import kco.powerdesk.availability.model.ApprovalRequest;

public class RequestApprovalAdapter extends RecyclerView.Adapter<RequestApprovalAdapter.MyViewHolder> {

    private Context context;
    private List<ApprovalRequest> mDataList;

    public RequestApprovalAdapter(@NonNull Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView resourceView, dateView, queView, senderView, durationView, remarksToApproverView, remarksToRequesterView;
        public LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            resourceView = view.findViewById(R.id.resource_view);
            dateView = view.findViewById(R.id.date_view);
            queView = view.findViewById(R.id.que_view);
            senderView = view.findViewById(R.id.sender_view);
            durationView = view.findViewById(R.id.duration_view);
            remarksToRequesterView = view.findViewById(R.id.remark_to_requester_view);
            remarksToApproverView = view.findViewById(R.id.remark_to_approver_view);
            rootView = view.findViewById(R.id.parent_view);
        }
    }

    @NonNull
    @Override
    public RequestApprovalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.avail_approval_item, parent, false);
        return new RequestApprovalAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestApprovalAdapter.MyViewHolder holder, final int position) {
        ApprovalRequest item = mDataList.get(position);

        holder.resourceView.setText(item.getResourceName());
        // The response and request dates are inserted as received, without formatting.
        holder.dateView.setText("Responded on " + item.getResponseDate());
        holder.queView.setText(item.getQuestion());
        // The sender line joins two fields, reading "Sent by <sender> on <request date>".
        holder.senderView.setText("Sent by " + item.getSenderName() + " on " + item.getRequestDate());

        // A null, empty or blank duration hides the line.
        if (item.getDuration() != null && item.getDuration().trim().length() > 0) {
            holder.durationView.setText("Duration: " + item.getDuration());
            holder.durationView.setVisibility(View.VISIBLE);
        } else
            holder.durationView.setVisibility(View.GONE);

        // The two remark lines are independent: remarks to the requester get the "Remarks to
        // requester: " prefix, while remarks to the approver get only "Remarks: ".
        if (item.getRemarksToRequester() != null && item.getRemarksToRequester().trim().length() > 0) {
            holder.remarksToRequesterView.setText("Remarks to requester: " + item.getRemarksToRequester());
            holder.remarksToRequesterView.setVisibility(View.VISIBLE);
        } else
            holder.remarksToRequesterView.setVisibility(View.GONE);

        if (item.getRemarksToApprover() != null && item.getRemarksToApprover().trim().length() > 0) {
            holder.remarksToApproverView.setText("Remarks: " + item.getRemarksToApprover());
            holder.remarksToApproverView.setVisibility(View.VISIBLE);
        } else
            holder.remarksToApproverView.setVisibility(View.GONE);

        // Both branches set a colour, so a recycled card does not keep an earlier highlight.
        if (item.isSelected())
            holder.rootView.setBackgroundColor(Color.parseColor("#60034996"));
        else
            holder.rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public ApprovalRequest getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Replaces in place; position must be below getItemCount.
     */
    public void updateItem(ApprovalRequest item, int position) {
        mDataList.set(position, item);
        notifyDataSetChanged();
    }

    public void addItem(ApprovalRequest item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list after clearing it, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void updateAllItems(List<ApprovalRequest> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after a
     * notify.
     */
    public List<ApprovalRequest> getDataList() {
        return mDataList;
    }
}
