/*
 * Shows editable trade rows in a RecyclerView, with an optional progress row at the end, and keeps
 * the edits in the backing list of Trade objects. Callers change the list through add, update,
 * remove, clear and the footer methods, each of which notifies the RecyclerView. onBindViewHolder
 * fills a row from its Trade. The row's text watchers and checkbox then write user input back into
 * the Trade at the holder's current adapter position. Date, checkbox and add/remove clicks are
 * passed to the OnItemActionsListener given to setOnExecutionActionsListener.
 */
package kco.powerdesk.pcttradeexecution.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.pcttradeexecution.models.Trade;

public class TradeExecutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context context;
    private OnItemActionsListener onItemActionsListener;

    /**
     * Today's date as day, English three-letter month and four-digit year joined by hyphens,
     * computed once at construction and used as the default execution date for rows that have
     * none.
     */
    private String currentDate;
    /**
     * When true, the last element of dataResults is a placeholder Trade shown as the progress row
     * instead of a data row.
     */
    private boolean isLoadingAdded = false;

    private List<Trade> dataResults;
    private List<Integer> totalList;

    public TradeExecutionAdapter(Context context) {
        this.context = context;
        dataResults = new ArrayList<>();

        totalList = new ArrayList<>();

        //Today date
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        currentDate = sdf.format(Calendar.getInstance().getTime());
    }

    /*
     * Set OnItemActionsListener
     * */
    public void setOnExecutionActionsListener(OnItemActionsListener onItemActionsListener) {
        this.onItemActionsListener = onItemActionsListener;
    }

    public List<Trade> getData() {
        // Returns the live list, including any loading placeholder, so the caller sees the
        // quantities, dates and selections entered in the rows.
        return dataResults;
    }

    public void setData(List<Trade> dataResults) {
        // Stores the caller's list itself, not a copy, so later add and remove calls change that
        // list too; the RecyclerView is not notified here.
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
        v1 = inflater.inflate(R.layout.trade_execution_item_row, parent, false);
        viewHolder = new DataViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The Trade is fetched for every position, including the loading placeholder, but only
        // ITEM rows use it.
        final Trade result = dataResults.get(position);

        int viewType = getItemViewType(position);
        if (viewType == ITEM) {

            // Fills the te_submit_details resource with eight values in this order and renders the
            // result as HTML in the details view.
            String pctDetails = String.format(context.getString(R.string.te_submit_details),
                    result.getPctNo(), result.getCompany(), result.getNatureOfTrade(), result.getReqFor(), result.getPctDate(),
                    result.getApprovedOn(), result.getReqQty(), result.getBalanceQty());

            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            dataViewHolder.viewPctNo.setText(Html.fromHtml(pctDetails));

            // Setting these texts also fires the watchers added in DataViewHolder, which store the
            // text into the Trade at this holder's position.
            dataViewHolder.viewExecutedQty.setText(result.getExecutedQty());
            dataViewHolder.viewNonExecutedQty.setText(result.getNonExecutedQty());

            // A missing execution date is written into the Trade itself, so the default stays with
            // the data and the caller sees it through getData().
            if(result.getExecutedOn() == null)
                result.setExecutedOn(currentDate);
            dataViewHolder.viewExecutedOn.setText(result.getExecutedOn());

            if (result.isSelected()) {
               dataViewHolder.viewCheck.setChecked(true);
            } else {
               dataViewHolder.viewCheck.setChecked(false);
            }

            // Parent entries show the add icon and their details; other entries show the delete
            // icon and hide the details text, leaving only quantities, date and checkbox.
            if (result.isParentEntry()) {
                dataViewHolder.viewAddOrRemove.setImageResource(R.drawable.ic_add_green);
                dataViewHolder.viewPctNo.setVisibility(View.VISIBLE);
            }else{
                dataViewHolder.viewAddOrRemove.setImageResource(R.drawable.ic_ex_delete);
                dataViewHolder.viewPctNo.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so they refer to the Trade now shown in this
            // row.
            dataViewHolder.bind(result, onItemActionsListener);
        }
    }

    @Override
    public int getItemCount() {
        return (dataResults == null) ? 0 : dataResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the progress row, and only while the footer flag is set;
        // with five elements and the flag set, position 4 is LOADING and positions 0 to 3 are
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
    /**
     * Inserts at the given index and shifts later rows down by one; the index must lie between 0
     * and the current size.
     */
    public void add(Trade r, int position) {
        dataResults.add(position, r);
        notifyItemInserted(position);
    }
    /**
     * Replaces the Trade at an existing index and redraws only that row.
     */
    public void update(Trade r, int position) {
        dataResults.set(position, r);
        notifyItemChanged(position);
    }

    /**
     * Appends one element at a time, so each gets its own insert notification.
     */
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
     * Finds the first element equal to r by equals(); if none matches, nothing changes.
     */
    public void remove(Trade r) {
        int position = dataResults.indexOf(r);
        if (position > -1) {
            dataResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Drops the footer flag and all elements, including any placeholder, and redraws the whole
     * list at once.
     */
    public void clear() {
        isLoadingAdded = false;

        dataResults.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is appended, so that once it is the last element
     * getItemViewType reports it as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Trade());
    }

    /*
     * Removing footer
     * */
    public void removeLoadingFooter() {
        // Clears the flag, then removes the last element, taken to be the placeholder added by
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
        public TextView viewPctNo, viewExecutedOn;
        public EditText viewExecutedQty, viewNonExecutedQty;
        public CheckBox viewCheck;
        public ImageButton viewAddOrRemove;

        public DataViewHolder(View itemView) {
            super(itemView);

            viewPctNo = itemView.findViewById(R.id.pct_no_view);
            viewExecutedOn = itemView.findViewById(R.id.executed_on_view);

            viewExecutedQty = itemView.findViewById(R.id.exe_qty_view);
            viewNonExecutedQty = itemView.findViewById(R.id.non_exe_qty_view);

            viewCheck = itemView.findViewById(R.id.check_view);
            viewAddOrRemove = itemView.findViewById(R.id.action_view);

            // Each text change copies the field's text into the Trade at this holder's current
            // position, so typed quantities are kept when the row is recycled and are shown again
            // by the next bind.
            viewExecutedQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    dataResults.get(getAdapterPosition()).setExecutedQty(s.toString());
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Keeps the non-executed quantity in the Trade in step with the field, in the same way
            // as the executed quantity.
            viewNonExecutedQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                   dataResults.get(getAdapterPosition()).setNonExecutedQty(s.toString());

                    if (dataResults.get(getAdapterPosition()).getNonExecutedQty().isEmpty())
                    {

                    }

                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public void bind(final Trade item, final OnItemActionsListener listener) {
            viewExecutedOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExecutionDateClick(item, getAdapterPosition());
                }
            });

            // The checked state is stored in the Trade before the listener runs, so the listener
            // already sees the new selection and a rebind shows the same state.
            viewCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataResults.get(getAdapterPosition()).setSelected(viewCheck.isChecked());

                   listener.onItemCheckClick(item, getAdapterPosition());
                }
            });

            viewAddOrRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddOrRemoveClick(item, getAdapterPosition());
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each callback receives the Trade captured when the row was bound and the holder's adapter
     * position at click time.
     */
    public interface OnItemActionsListener {
        void onItemCheckClick(Trade result, int position);

        void onExecutionDateClick(Trade result, int position);

        void onAddOrRemoveClick(Trade result, int position);
    }
}
