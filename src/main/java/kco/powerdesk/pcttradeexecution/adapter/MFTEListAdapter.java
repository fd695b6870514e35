/*
 * Lists mutual fund trades in a RecyclerView, with each row showing a trade's fields through one
 * formatted HTML string and an optional progress row at the end for paging. The footer is a blank
 * MFTrade appended to the same list. The isLoadingAdded flag makes getItemViewType treat the last
 * entry as that footer, so addLoadingFooter and removeLoadingFooter are meant to be called in
 * pairs. Row taps are passed to the listener set through setOnItemListener.
 */
package kco.powerdesk.pcttradeexecution.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.pcttradeexecution.models.MFTrade;

public class MFTEListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MFTrade> results;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True only while the last entry of results is the blank placeholder added by
     * addLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    private OnItemClickListener itemClickListener;

    public MFTEListAdapter(Context context) {
        this.context = context;
        results = new ArrayList<>();
    }

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<MFTrade> getData() {
        return results;
    }

    /**
     * Replaces the backing list without notifying the view, so the caller has to trigger a
     * refresh. getData likewise hands out the live list, and changes made through it bypass the
     * notifications.
     */
    public void setData(List<MFTrade> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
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

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.mf_te_list_item, parent, false);
        return new MFExecutionVH(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row also has an entry in results, so this lookup works for every position,
        // including the placeholder.
        MFTrade result = results.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                MFExecutionVH mfExecutionVH = (MFExecutionVH) holder;
                // The string resource has to hold ten format slots matching these getters in
                // order, and the HTML result sets the row's text.
                String message = String.format(context.getString(R.string.te_mf_list_details), result.getPctId(),
                        result.getTradeBy(), result.getAmcName(), result.getSchemeName(),
                        result.getNatureOfTrade(), result.getRequestedOn(),
                        result.getReviewedOn(), result.getTradeExecutedOn(),
                        result.getInvestedAmount(), result.getTradeExecutedAmount());
                mfExecutionVH.viewPctNo.setText(Html.fromHtml(message));
                // Bound again on every recycle, so the click always reports the trade currently
                // shown in the row.
                mfExecutionVH.bind(result, itemClickListener);
                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set: with five
        // entries and a footer, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void add(MFTrade r) {
        results.add(r);
        // Notifies the appended index, which is the old size: adding to a list of three notifies
        // position 3.
        notifyItemInserted(results.size() - 1);
    }

    public void addAll(List<MFTrade> results) {
        for (MFTrade result : results) {
            add(result);
        }
    }

    public void remove(int pos) {
        // The position must lie in the range 0 to size minus 1, or the list throws before any
        // notification is sent.
        results.remove(pos);
        notifyItemRemoved(pos);
    }

    public void remove(MFTrade r) {
        // indexOf compares with equals, so the first entry equal to r is removed, which need not
        // be r itself.
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Cleared first, so a trailing footer is removed like any other entry.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            // Removes the head one entry at a time, sending one removal notification each, until
            // the count reaches zero.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank MFTrade is never drawn with trade data, because getItemViewType marks it as
        // LOADING while the flag is set.
        add(new MFTrade());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is still the last entry; on an empty list this index is -1 and
        // getItem throws.
        int position = results.size() - 1;
        MFTrade result = getItem(position);

        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MFTrade getItem(int position) {
        return results.get(position);
    }

    protected class MFExecutionVH extends RecyclerView.ViewHolder {
        public TextView viewPctNo;

        public MFExecutionVH(@NonNull View itemView) {
            super(itemView);
            viewPctNo = itemView.findViewById(R.id.pct_no_view);
        }

        public void bind(MFTrade item, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is the one captured at bind time, so it must be set before
                    // binding to handle clicks.
                    listener.onItemClick(item);
                }
            });
        }

    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MFTrade item);
    }
}
