/*
 * Shows a read-only list of trades in a RecyclerView, one HTML-formatted details text per row,
 * with an optional progress row at the end while more data loads. Callers change the list through
 * add, remove, clear and the footer methods, each of which notifies the RecyclerView. A tap on a
 * data row passes that row's Trade to the OnItemClickListener set by setOnItemListener.
 */
package kco.powerdesk.pcttradeexecution.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.pcttradeexecution.models.Trade;

public class TradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * When true, the last element of dataResults is a placeholder Trade displayed as the progress
     * row.
     */
    private boolean isLoadingAdded = false;

    private List<Trade> dataResults;

    public TradeListAdapter(Context context) {
        this.context = context;
        dataResults = new ArrayList<>();
    }

    /*
     * Set OnItemClickListener
     * */
    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<Trade> getData() {
        return dataResults;
    }

    public void setData(List<Trade> dataResults) {
        // Keeps the caller's list itself, not a copy, and does not notify the RecyclerView.
        this.dataResults = dataResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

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

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1;
        v1 = inflater.inflate(R.layout.trade_list_item_row, parent, false);
        viewHolder = new DataViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Trade result = dataResults.get(position);

        int viewType = getItemViewType(position);
        if (viewType == ITEM) {

            // Fills te_list_details with eleven values and renders the result as HTML; their order
            // must match the placeholders of that resource.
            String pctDetails = String.format(context.getString(R.string.te_list_details),
                    result.getPctNo(),
                    result.getReqFor(), //PCT from
                    result.getCompany(),
                    result.getNatureOfTrade(),
                    result.getPctDate(),
                    result.getApprovedOn(),
                    result.getExecutedOn(),
                     result.getIsTraded(), //Executed (Y / N)
                    result.getReqQty(),
                    result.getExecutedQty(),
                    result.getExecutedPrice());

            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            dataViewHolder.viewPctNo.setText(Html.fromHtml(pctDetails));

            // The click listener is set again on each bind, so a tap reports the Trade now shown
            // in this row.
            dataViewHolder.bind(result, itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return (dataResults == null) ? 0 : dataResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the progress row, and only while the footer flag is set;
        // with three elements and the flag set, position 2 is LOADING and positions 0 and 1 are
        // ITEM.
        return (position == dataResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     * Adding items
     * */
    public void add(Trade r) {
        dataResults.add(r);
        notifyItemInserted(dataResults.size() - 1);
    }

    public void addAll(List<Trade> results) {
        for (Trade result : results) {
            add(result);
        }
    }

    /*
     * Removing an item
     * */
    public void remove(int position) {
        dataResults.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the first element equal to r by equals(); nothing happens when none matches.
     */
    public void remove(Trade r) {
        int position = dataResults.indexOf(r);
        if (position > -1) {
            dataResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list from the front through remove(Trade), which sends one removal notification
     * per element; each pass removes index 0 because indexOf returns the earliest match.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is appended, so the new last element is reported as
     * LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Trade());
    }

    /*
     * Removing footer
     * */
    public void removeLoadingFooter() {
        // Clears the flag and removes the last element, taken to be the placeholder from
        // addLoadingFooter.
        isLoadingAdded = false;

        // The loading footer is always the last item in the list
        int position = dataResults.size() - 1;
        Trade result = getItem(position);

        if (result != null) {
            dataResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Trade getItem(int position) {
        return dataResults.get(position);
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView viewPctNo;

        public DataViewHolder(View itemView) {
            super(itemView);

            viewPctNo = itemView.findViewById(R.id.pct_no_view);
        }

        /**
         * The listener is passed in on each bind and receives the Trade from that bind.
         */
        public void bind(final Trade item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Trade result);
    }
}
