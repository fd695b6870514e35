/*
 * Shows mutual fund trades as editable rows, each with NAV, units, executed and unexecuted amount
 * fields plus a selection checkbox, and an optional progress row at the end. Text watchers are
 * attached once per view holder and write every edit straight back into the MFTrade at the
 * holder's current position, so the list from getData carries the user's input. For a Redemption
 * row, NAV and units are editable and their product fills the executed amount; for other trades,
 * the amount is typed directly. Date taps and checkbox clicks go to an OnItemActionsListener,
 * which must be set before the user touches a row.
 */
package kco.powerdesk.pcttradeexecution.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.pcttradeexecution.models.MFTrade;

public class MFTradeExecutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MFTrade> dataResults;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private OnItemActionsListener onItemActionsListener;
    /**
     * Computed once in the constructor as day, abbreviated English month and four-digit year, so
     * it keeps the construction day even if the adapter lives past midnight.
     */
    private String currentDate;

    public MFTradeExecutionAdapter(Context context) {
        this.context = context;
        dataResults = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        currentDate = sdf.format(Calendar.getInstance().getTime());
    }

    public void setOnExecutionActionsListener(OnItemActionsListener onItemActionsListener) {
        this.onItemActionsListener = onItemActionsListener;
    }

    public List<MFTrade> getData() {
        return dataResults;
    }

    public void setData(List<MFTrade> dataResults) {
        this.dataResults = dataResults;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
        View v1 = inflater.inflate(R.layout.mf_trade_execution_item_row, parent, false);
        return new DataViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading footer also has an entry here, so the lookup is valid for every position.
        MFTrade result = dataResults.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // The string resource needs nine format slots in this order, and the amount is
                // turned into a string by concatenation.
                String message = String.format(context.getString(R.string.te_mf_submit_details),
                        result.getMfPreClearanceOfTradeId(), result.getFolioNumber(),
                        result.getAmcName(), result.getSchemeName(), result.getNatureOfTrade(),
                        result.getTradeBy(), result.getRequestedOn(), result.getReviewedOn(),
                        "" + result.getAmount());
                dataViewHolder.viewPctNo.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
                dataViewHolder.viewBalanceAmt.setText("Bal. Amount: " + result.getBalanceAmount());
                // Requires a non-null nature of trade, because equals is called on it directly.
                if (result.getNatureOfTrade().equals("Redemption")) {
                    dataViewHolder.viewNAV.setFocusableInTouchMode(true);
                    dataViewHolder.viewUnits.setFocusableInTouchMode(true);
                    dataViewHolder.viewExecutedAmt.setFocusableInTouchMode(false);
                } else {
                    dataViewHolder.viewNAV.setFocusableInTouchMode(false);
                    dataViewHolder.viewUnits.setFocusableInTouchMode(false);
                    dataViewHolder.viewExecutedAmt.setFocusableInTouchMode(true);
                }
                // The NAV and units watchers overwrite the amount with NAV × units, so the amount is
                // read first and written back after. setText fires the amount watcher, so a null
                // amount is stored back into the trade as an empty string.
                String executedAmount = result.getExecutedAmount();
                // A stored zero shows as an empty field rather than "0", but setText still runs
                // the NAV watcher, which stores back zero for empty text.
                dataViewHolder.viewNAV.setText(result.getNAV() != 0 ? String.valueOf(result.getNAV()) : "");
                dataViewHolder.viewUnits.setText(result.getUnits() != 0 ? String.valueOf(result.getUnits()) : "");
                dataViewHolder.viewExecutedAmt.setText(executedAmount != null ? executedAmount : "");
                // setText runs the unexecuted amount watcher, which stores the shown text back
                // into the trade, so a null value becomes an empty string.
                if (result.getUnExecutedAmount() != null) {
                    dataViewHolder.viewUnExecutedAmt.setText(result.getUnExecutedAmount());
                } else {
                    dataViewHolder.viewUnExecutedAmt.setText("");
                }
                // The default date is written into the trade itself, not only into the view, so
                // the model has an execution date once the row has been shown.
                if (result.getTradeExecutedOn() == null) {
                    result.setTradeExecutedOn(currentDate);
                }
                dataViewHolder.viewExecutedOn.setText(result.getTradeExecutedOn());
                // setChecked does not fire the click listener set in bind, so restoring the
                // checkbox state here leaves the stored amounts alone.
                if (result.isSelected()) {
                    dataViewHolder.viewCheck.setChecked(true);
                } else {
                    dataViewHolder.viewCheck.setChecked(false);
                }
                // Click listeners are replaced on every bind, while the text watchers from the
                // constructor stay attached for the holder's whole life.
                dataViewHolder.bind(result, onItemActionsListener);
                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        return dataResults == null ? 0 : dataResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position counts as the footer only while the flag is set: with four entries and
        // a footer, position 3 is LOADING.
        return (position == dataResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void add(MFTrade r) {
        dataResults.add(r);
        notifyItemInserted(dataResults.size() - 1);
    }

    public void add(MFTrade r, int pos) {
        // pos may range from 0 to size, inclusive; entries from pos onward shift down by one row.
        dataResults.add(pos, r);
        notifyItemInserted(pos);
    }

    public void update(MFTrade r, int pos) {
        // The replacement is rebound through onBindViewHolder, whose setText calls run the
        // watchers again and write the shown values back into r.
        dataResults.set(pos, r);
        notifyItemChanged(pos);
    }

    public void addAll(List<MFTrade> results) {
        for (MFTrade result : results) {
            add(result);
        }
    }

    public void remove(int pos) {
        dataResults.remove(pos);
        notifyItemRemoved(pos);
    }

    public void remove(MFTrade r) {
        int position = dataResults.indexOf(r);
        if (position > -1) {
            dataResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Unlike the per-item removals, this empties the list in one step and redraws everything
        // with a single full change notification.
        isLoadingAdded = false;
        dataResults.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank MFTrade never reaches the ITEM binding, because the flag makes it render as
        // LOADING.
        add(new MFTrade());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Expects the footer to be the last entry; on an empty list the index is -1 and getItem
        // throws.
        int position = dataResults.size() - 1;
        MFTrade result = getItem(position);

        if (result != null) {
            dataResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MFTrade getItem(int position) {
        return dataResults.get(position);
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView viewPctNo;
        public TextView viewBalanceAmt;
        public TextView viewExecutedOn;
        public EditText viewNAV;
        public EditText viewUnits;
        public EditText viewExecutedAmt;
        public EditText viewUnExecutedAmt;
        public CheckBox viewCheck;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPctNo = itemView.findViewById(R.id.pct_no_view);
            viewBalanceAmt = itemView.findViewById(R.id.bal_amt_label);
            viewExecutedOn = itemView.findViewById(R.id.executed_on_view);
            viewNAV = itemView.findViewById(R.id.nav_view);
            viewUnits = itemView.findViewById(R.id.units_view);
            viewExecutedAmt = itemView.findViewById(R.id.exe_amt_view);
            viewUnExecutedAmt = itemView.findViewById(R.id.un_exe_amt_view);
            viewCheck = itemView.findViewById(R.id.check_view);
            // The watchers are added once here, not in bind, so they don't pile up on recycled
            // holders; each one resolves its trade through getAdapterPosition at the moment the
            // text changes.
            viewNAV.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    long nav = 0;
                    try {
                        // Only whole numbers parse: empty text or a decimal such as "12.5" leaves
                        // nav at 0, so the product becomes 0.
                        nav = Long.parseLong(charSequence.toString());
                    } catch (NumberFormatException nfe) {
                    }
                    dataResults.get(getAdapterPosition()).setNAV(nav);

                    // BigInteger keeps the product exact when it would overflow a long; for
                    // example, NAV 12 and units 5 give "60".
                    BigInteger nav2 = new BigInteger(String.valueOf(nav));
                    long units = dataResults.get(getAdapterPosition()).getUnits();
                    BigInteger units2 = new BigInteger(String.valueOf(units));
                    BigInteger totalVal = nav2.multiply(units2);
                    Log.i("TotalValue1", "" + nav2.toString());
                    Log.i("TotalValue2", "" + units2.toString());
                    Log.i("TotalValue", "" + totalVal.toString());
                    // This setText also runs the executed amount watcher, which stores the same
                    // string, and the next line stores it once more.
                    viewExecutedAmt.setText(totalVal.toString());
                    dataResults.get(getAdapterPosition()).setExecutedAmount(totalVal.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            viewUnits.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    long units = 0;
                    try {
                        // As with NAV, anything other than a whole number, including empty text,
                        // is taken as 0 units.
                        units = Long.parseLong(charSequence.toString());
                    } catch (NumberFormatException e) {
                    }
                    dataResults.get(getAdapterPosition()).setUnits(units);

                    BigInteger units2 = new BigInteger(String.valueOf(units));
                    // Uses the NAV already stored in the trade, so typing units after NAV gives
                    // the product of both, and editing either field recomputes the amount from the
                    // latest pair.
                    long nav = dataResults.get(getAdapterPosition()).getNAV();
                    BigInteger nav2 = new BigInteger(String.valueOf(nav));
                    BigInteger totalVal = units2.multiply(nav2);
                    Log.i("TotalValue1", "" + nav2.toString());
                    Log.i("TotalValue2", "" + units2.toString());
                    Log.i("TotalValue", "" + totalVal.toString());
                    // Overwrites whatever amount was typed, even though the amount field is
                    // focusable only for non-Redemption rows.
                    viewExecutedAmt.setText(totalVal.toString());
                    dataResults.get(getAdapterPosition()).setExecutedAmount(totalVal.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            viewExecutedAmt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Stores the raw text without parsing, so any string the field holds,
                    // including an empty one, becomes the trade's executed amount.
                    dataResults.get(getAdapterPosition()).setExecutedAmount(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            viewUnExecutedAmt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Likewise stores the unexecuted amount exactly as typed.
                    dataResults.get(getAdapterPosition()).setUnExecutedAmount(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        public void bind(MFTrade item, final OnItemActionsListener listener) {

            viewExecutedOn.setOnClickListener(view -> {
                // Passes the current position, so the listener can update the date and refresh
                // this row.
                listener.onExecutionDateClick(item, getAdapterPosition());
            });
            viewCheck.setOnClickListener(view -> {
                // Reads the checkbox after the click has toggled it, so the trade gets the new
                // state.
                dataResults.get(getAdapterPosition()).setSelected(viewCheck.isChecked());
                if (!viewCheck.isChecked()) {
                    // Unchecking sets both stored amounts to "0" but leaves the fields showing
                    // their text; checking again copies that text back into the trade.
                    dataResults.get(getAdapterPosition()).setExecutedAmount("0");
                    dataResults.get(getAdapterPosition()).setUnExecutedAmount("0");
                } else {
                    dataResults.get(getAdapterPosition()).setExecutedAmount(viewExecutedAmt.getText().toString());
                    dataResults.get(getAdapterPosition()).setUnExecutedAmount(viewUnExecutedAmt.getText().toString());
                }
                // item is the trade captured at bind time, while the position is read at click
                // time, so the two can disagree if rows shifted since the last bind.
                listener.onItemCheckClick(item, getAdapterPosition());
            });
        }

    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemActionsListener {
        void onExecutionDateClick(MFTrade item, int position);

        void onItemCheckClick(MFTrade item, int position);
    }
}
