/*
 * Backs a RecyclerView list of PCT requests, binding each PCTRequest into a row of labelled text
 * views whose status color and delete button depend on the request status. An optional loading
 * footer is a blank PCTRequest appended to the same list. While isLoadingAdded is true,
 * getItemViewType types the last row LOADING, so the footer has to stay last while it is present.
 * Row taps and delete taps go to one OnItemClickListener. The add, remove and clear methods send
 * per-item notifications, while setData swaps the list without notifying.
 */
package kco.powerdesk.pct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.pct.models.PCTRequest;

public class PCTRequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Holds both request rows and, when present, the footer placeholder. getData returns this same
     * list, so outside changes to it bypass the adapter's notifications.
     */
    private List<PCTRequest> results;

    private Context context;

    /**
     * When true, the last element of results is the footer placeholder. getItemViewType
     * relies on this to type that row LOADING.
     */
    private boolean isLoadingAdded = false;

    private PCTRequestListAdapter.OnItemClickListener itemClickListener;
    /**
     * Each row captures the listener current at bind time, so it has to be set before rows are
     * bound for their clicks to reach it.
     */
    public void setOnItemListener (PCTRequestListAdapter.OnItemClickListener itemListener) { this.itemClickListener = itemListener; }

    public PCTRequestListAdapter(Context context) {
        this.context = context;
        results = new ArrayList<>();
    }

    public List<PCTRequest> getData() {
        return this.results;
    }

    /**
     * Replaces the list reference without any notify call, so the caller has to refresh the
     * RecyclerView itself.
     */
    public void setData(List<PCTRequest> results) {
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A view type other than ITEM or LOADING leaves viewHolder null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.pct_item_row, parent, false);
        return new PCTRequestVH(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the type check, so the footer row also fetches its blank placeholder, which
        // is then ignored.
        final PCTRequest result = results.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final PCTRequestVH pctRequestVH = (PCTRequestVH) holder;

                pctRequestVH.viewPctNo.setText("PCT No.: " + result.getPCTRequestNo());
                pctRequestVH.viewReqFor.setText("Req. For: " + result.getRequestedFor());
                pctRequestVH.viewSec.setText("Securities: " + result.getCompanyName());
                pctRequestVH.viewNOT.setText("Nature Of Trade: " + result.getNatureOfTrade());

                pctRequestVH.viewPCTDate.setText("PCT Date: " + result.getRequestedOn());

                // Writes an empty string back into the model so the label never shows the text
                // "null" that string concatenation gives for a null value.
                if(result.getApprovedValidtill() == null) {result.setApprovedValidtill("");}
                pctRequestVH.viewAVT.setText("Approval Valid Till: " + result.getApprovedValidtill());

                pctRequestVH.viewStatus.setText("Status: " + result.getPreClearanceOfTradeStatus());

                // Approved and rejected hide the delete button with INVISIBLE, which keeps its
                // layout space, and any other status shows it. Each branch sets both color and
                // visibility because recycled holders keep the values from their previous row.
                if (result.getPreClearanceOfTradeStatus().equalsIgnoreCase("approved")) {
                    pctRequestVH.viewStatus.setTextColor(Color.parseColor("#ff669900"));
                    pctRequestVH.viewDelete.setVisibility(View.INVISIBLE);
                }
                else if (result.getPreClearanceOfTradeStatus().equalsIgnoreCase("rejected")) {
                    pctRequestVH.viewStatus.setTextColor(Color.parseColor("#ffcc0000"));
                    pctRequestVH.viewDelete.setVisibility(View.INVISIBLE);
                }
                else {
                    pctRequestVH.viewStatus.setTextColor(Color.parseColor("#696969"));
                    pctRequestVH.viewDelete.setVisibility(View.VISIBLE);
                }

                pctRequestVH.bind(result, itemClickListener);
                break;

            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while the flag is set. With five
        // requests plus a footer the size is 6, so position 5 is LOADING and 0 to 4 are ITEM.
        if (position == results.size() - 1 && isLoadingAdded) {
            return LOADING;
        }
        return ITEM;
    }

    protected class PCTRequestVH extends RecyclerView.ViewHolder {

        public TextView viewPctNo;
        public TextView viewReqFor;
        public TextView viewSec;
        public TextView viewNOT;
        public TextView viewPCTDate;
        public TextView viewAVT;
        public TextView viewStatus;
        public ImageButton viewDelete;

        public PCTRequestVH(View itemView) {
            super(itemView);
            viewPctNo = itemView.findViewById(R.id.pct_no_view);
            viewReqFor = itemView.findViewById(R.id.req_for_view);
            viewSec = itemView.findViewById(R.id.securities_view);
            viewNOT = itemView.findViewById(R.id.nature_of_trade_view);
            viewPCTDate = itemView.findViewById(R.id.pct_date_view);
            viewAVT = itemView.findViewById(R.id.validity_view);
            viewStatus = itemView.findViewById(R.id.status_view);
            viewDelete = itemView.findViewById(R.id.delete_button);
        }

        /**
         * Fresh click handlers replace the previous ones on each bind, so a recycled view reports
         * the item it currently shows.
         */
        public void bind(final PCTRequest item, final PCTRequestListAdapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

            viewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the index passed reflects
                    // inserts or removes made after binding.
                    listener.onDeleteClick(item, getAdapterPosition());
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

    public void add(PCTRequest r) {
        results.add(r);
        notifyItemInserted(results.size() - 1);
    }

    /**
     * Items are appended and notified one at a time after whatever is last. For the footer to
     * remain the last row, removeLoadingFooter has to run before this.
     */
    public void addAll(List<PCTRequest> results) {
        for (PCTRequest result : results) {
            add(result);
        }
    }

    public void remove(int position) {
        results.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(PCTRequest r) {

        // indexOf matches by equals, so the first equal element is removed; an item not in the
        // list changes nothing.
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so the footer is removed as an ordinary item. Rows are then
        // removed from the front one by one, each with its own removal notice.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before the add so the inserted last row already counts as LOADING when
        // it is typed.
        isLoadingAdded = true;
        // Placeholder item shown as the loading row
        add(new PCTRequest());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the footer to be the last element; whatever sits last is removed when it is
        // non-null.
        int position = results.size() - 1;
        PCTRequest result = getItem(position);

        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public PCTRequest getItem(int position) {
        return results.get(position);
    }

    /**
     * Delete clicks carry the adapter position along with the item, matching the index remove(int)
     * takes.
     */
    public interface OnItemClickListener {
        void onDeleteClick(PCTRequest r, int position);
        void onItemClick(PCTRequest r);
    }

}
