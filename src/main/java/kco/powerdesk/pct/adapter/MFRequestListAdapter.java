/*
 * Binds MFRequest rows through view binding, plus a progress row used while paging. The footer
 * lives in the same list as the data, so getItemViewType treats the last position as LOADING only
 * while isLoadingAdded is set. addLoadingFooter and removeLoadingFooter therefore have to come in
 * pairs around each page load. Row taps and delete taps go to the listener given to
 * setOnItemListener.
 */
package kco.powerdesk.pct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.databinding.MfItemRowBinding;
import kco.powerdesk.pct.models.MFRequest;

/**
 * Adapter for the mutual fund request list. An optional loading footer is a placeholder MFRequest
 * stored as the last list element, and isLoadingAdded marks it.
 */
public class MFRequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private List<MFRequest> requests;
    private boolean isLoadingAdded = false;
    private MFRequestListAdapter.OnItemClickListener itemClickListener;

    /**
     * The context is not kept; layouts are inflated from the parent's context instead.
     */
    public MFRequestListAdapter(Context context) {
        requests = new ArrayList<>();
    }

    public void setOnItemListener(MFRequestListAdapter.OnItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return new RequestVH(MfItemRowBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have no data to bind.
        if (getItemViewType(position) != ITEM) {
            return;
        }
        final MFRequest result = requests.get(position);
        MfItemRowBinding row = ((RequestVH) holder).binding;

        row.pctNoView.setText("PCT No.: " + result.getPctRequestNo());
        row.reqForView.setText("Req. For: " + result.getRequestedFor());
        row.amcView.setText("AMC: " + result.getAmcName());
        row.schemeView.setText("Scheme: " + result.getSchemeName());
        row.natureOfTradeView.setText("Nature Of Trade: " + result.getNatureOfTrade());
        row.pctDateView.setText("PCT Date: " + result.getRequestedOn());
        row.statusView.setText("Status: " + result.getPreClearanceOfTradeStatus());

        // As in the PCT list: approved and rejected requests can no longer be deleted.
        if (result.getPreClearanceOfTradeStatus().equalsIgnoreCase("approved")) {
            row.statusView.setTextColor(Color.parseColor("#ff669900"));
            // INVISIBLE rather than GONE keeps the row's layout the same for every status.
            row.deleteButton.setVisibility(View.INVISIBLE);
        } else if (result.getPreClearanceOfTradeStatus().equalsIgnoreCase("rejected")) {
            row.statusView.setTextColor(Color.parseColor("#ffcc0000"));
            row.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // Any other status text ends here: grey and still deletable.
            row.statusView.setTextColor(Color.parseColor("#696969"));
            row.deleteButton.setVisibility(View.VISIBLE);
        }

        // Both click handlers call itemClickListener without a null check, so it has to be set
        // before any row is clicked.
        row.getRoot().setOnClickListener(v -> itemClickListener.onItemClick(result));
        // The position is read at click time rather than taken from the bind, so it stays right
        // after rows above are inserted or removed.
        row.deleteButton.setOnClickListener(v -> itemClickListener.onDeleteClick(result, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer; with the flag off, every row is an ITEM.
        return (position == requests.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(MFRequest r) {
        requests.add(r);
        // Each add notifies one insertion, so addAll of n items sends n separate notifications.
        notifyItemInserted(requests.size() - 1);
    }

    public void addAll(List<MFRequest> results) {
        for (MFRequest result : results) {
            add(result);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // The count is read before clearing because notifyItemRangeRemoved needs the old size; the
        // flag is reset because the footer goes with the rest.
        int count = getItemCount();
        requests.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is an empty MFRequest appended like any other row, so it is counted by
        // getItemCount.
        add(new MFRequest());
    }

    /**
     * Call only while the footer is present: it drops the last row.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = requests.size() - 1;
        requests.remove(position);
        notifyItemRemoved(position);
    }

    protected static class RequestVH extends RecyclerView.ViewHolder {
        final MfItemRowBinding binding;

        RequestVH(MfItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected static class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * position comes from getAdapterPosition and may be -1.
     */
    public interface OnItemClickListener {
        void onDeleteClick(MFRequest r, int position);
        void onItemClick(MFRequest r);
    }
}
