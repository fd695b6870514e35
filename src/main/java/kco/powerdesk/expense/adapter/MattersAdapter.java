/*
 * Manages the matters chosen for one expense, letting the user enter an amount per matter and, for
 * office matters, pick a cost center from server suggestions. Amount fields appear only when two
 * or more matters are listed, so add and removeItem rebind row 0 when the count moves between one
 * and two. Each bind attaches fresh listeners that write straight into that row's MatterDetails,
 * after detaching the listeners left on the recycled holder. Cost center lookups are debounced and
 * sent through ExpenseService, and only the most recent request from any row may update its
 * suggestions.
 */
package kco.powerdesk.expense.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.CostCenter;
import kco.powerdesk.expense.model.CostCentersResponse;
import kco.powerdesk.expense.model.MatterDetails;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.utilities.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MattersAdapter extends RecyclerView.Adapter<MattersAdapter.RecyclerViewHolders> {

    /**
     * Display order; positions given to the delete listener index into this list.
     */
    private List<MatterDetails> itemList = new ArrayList<>();

    private Context context;
    private MatterItemActionListener mMatterItemActionListener;

    /**
     * Read once when the adapter is built, "0" when the preference is missing, and sent as UserId
     * with each cost center search.
     */
    private String mEmployeeId;
    private ExpenseService mExpenseService;
    /**
     * The latest cost center request from any row; callbacks compare against it to drop responses
     * that a newer search has replaced.
     */
    private Call<CostCentersResponse> mLatestCostCentersCall;

    public MattersAdapter(Context context) {
        this.context = context;
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);

        try{
            // The context must implement MatterItemActionListener, otherwise the constructor
            // throws a ClassCastException naming the context.
            mMatterItemActionListener = (MatterItemActionListener)context;
        } catch (ClassCastException ex){
            throw new ClassCastException(context.toString()
                    + " must implement MatterItemActionListener");
        }
    }

    public void add(MatterDetails matter) {
        itemList.add(matter);
        notifyItemInserted(itemList.size() - 1);
        // The first add leaves one item; the second makes two, so row 0 is rebound to show the
        // amount fields it hid while it was alone.
        if (itemList.size() == 2) notifyItemChanged(0);
    }

    public void updateItem(MatterDetails item, int position){
        itemList.set(position, item);
        // The payload isn't read here, so the row is fully rebound.
        notifyItemChanged(position, item);
    }

    public void removeItem(int position){
        itemList.remove(position);
        notifyItemRemoved(position);
        // Going from two items to one rebinds the remaining row so its amount fields are hidden
        // again.
        if (itemList.size() == 1) notifyItemChanged(0);
    }

    public void clear() {
        while (getItemCount() > 0) {
            // Removes from the front one at a time, so each step sends its own notifications.
            removeItem(0);
        }
    }


    public MatterDetails getItem(int position) {
        return itemList.get(position);
    }

    public List<MatterDetails> getAllItems(){
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return itemList;
    }

    public void addAll(List<MatterDetails> mcList) {
        for (MatterDetails mc : mcList) {
            add(mc);
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout_* attributes from
        // XML are applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_matter_item, parent, false);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        final MatterDetails matter = itemList.get(position);

        holder.matterNameView.setText(matter.getMatterName());
        // The old watcher must come off before setText, or setting this matter's amount would fire
        // a watcher tied to the matter this recycled holder showed before and overwrite that
        // matter's amount.
        if (holder.amountWatcher != null) holder.amountView.removeTextChangedListener(holder.amountWatcher);
        holder.amountView.setText(matter.getAmount());

        // Amount fields are shown only when more than one matter is selected
        if (itemList.size() > 1){
            holder.currencyView.setVisibility(View.VISIBLE);
            holder.amountView.setVisibility(View.VISIBLE);
            holder.amountAndCSLayout.setVisibility(View.VISIBLE);
        } else {
            holder.currencyView.setVisibility(View.GONE);
            holder.amountView.setVisibility(View.GONE);
            // Show or hide amount & cost center layout depending on client/office matter
            if (matter.getIsClientOrOffice().equals("Client")) {
                holder.amountAndCSLayout.setVisibility(View.GONE);
            } else {
                holder.amountAndCSLayout.setVisibility(View.VISIBLE);
            }
        }

        // Approved items cannot be deleted or edited
        if (matter.getIsApproved() > 0){
            holder.deleteView.setVisibility(View.GONE);
            // Approved matters can't be edited, and unapproved ones are explicitly re-enabled
            // because holders are recycled.
            holder.amountView.setEnabled(false);
            holder.costCenterView.setEnabled(false);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.amountView.setEnabled(true);
            holder.costCenterView.setEnabled(true);
        }

        holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = holder.amountView.getText().toString();
                if (!amount.isEmpty()){
                    // Currency perfection (7 characters of number and 2 characters of decimal allowed)
                    String perfectAmount = Utils.perfectDecimal(amount, 7, 2);
                    // When correction changes the text, setText re-enters this method with the
                    // corrected value, which passes the check and is stored; returning here keeps
                    // the uncorrected text from being saved.
                    if (!perfectAmount.equals(amount)){
                        holder.amountView.setText(perfectAmount);
                        holder.amountView.setSelection(perfectAmount.length());
                        return;
                    }
                }
                // The amount is stored as text, and clearing the field stores an empty string.
                matter.setAmount(s.toString());
                AddEditExpenseScreen.hideMatterErrorView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.amountView.addTextChangedListener(holder.amountWatcher);

        // initiateCostCenterAutoComplete stores a Runnable under this tag; running it drops the
        // old watcher and any pending query so they can't act on the previous matter.
        Object detachCostCenter = holder.costCenterView.getTag(R.id.cost_center_view);
        if (detachCostCenter != null) ((Runnable) detachCostCenter).run();
        // Only "Office" matters show a cost center; approved ones show the saved name but get no
        // autocomplete.
        if (matter.getIsClientOrOffice().equals("Office")){
            holder.costCenterView.setVisibility(View.VISIBLE);
            holder.costCenterView.setText(matter.getCostCenterName());
            if (matter.getIsApproved() == 0) initiateCostCenterAutoComplete(holder.costCenterView, matter);
        } else {
            holder.costCenterView.setVisibility(View.GONE);
        }
    }

    private void initiateCostCenterAutoComplete(AppCompatAutoCompleteTextView autoCompleteTextView, MatterDetails matter){
        // Adapter for cost center suggestions
        CostCentersAdapter costCentersAdapter = new CostCentersAdapter(context, R.layout.custom_auto_complete_item);

        // Set adapter and click listener on auto complete
        autoCompleteTextView.setThreshold(3);
        autoCompleteTextView.setAdapter(costCentersAdapter);

        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen row's tag is read as the CostCenter, and its id and name are written into
            // the matter.
            CostCenter costCenter = (CostCenter)view.getTag();
            matter.setCostCenterId(costCenter.getCostCenterId());
            matter.setCostCenterName(costCenter.getCostCenterName());
            autoCompleteTextView.setText(costCenter.getCostCenterName());

            AddEditExpenseScreen.hideMatterErrorView();
            kco.powerdesk.travel.adapter.Utils.hideKeyboard((Activity) context);
        });

        // Filter results with 300 ms delay
        final Handler costCentersHandler = new Handler(message -> {
            if (message.what == 100) {
                // Do query here
                if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                    getCostCenters(autoCompleteTextView.getText().toString(), costCentersAdapter);
                } else {
                    // An emptied field clears suggestions and resets the matter to no cost center,
                    // with name "" and id "0".
                    costCentersAdapter.clearAll();
                    matter.setCostCenterName("");
                    matter.setCostCenterId("0");
                }
            }
            return false;
        });

        final TextWatcher costCenterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending query and schedules a new one, so typing "a",
                // "ab", "abc" less than 300 ms apart sends one search for "abc" 300 ms after the
                // last keystroke.
                costCentersHandler.removeMessages(100);
                costCentersHandler.sendEmptyMessageDelayed(100, 300);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        autoCompleteTextView.addTextChangedListener(costCenterWatcher);
        // This detach action is run by the next bind of this holder.
        autoCompleteTextView.setTag(R.id.cost_center_view, (Runnable) () -> {
            autoCompleteTextView.removeTextChangedListener(costCenterWatcher);
            costCentersHandler.removeMessages(100);
        });
    }

    /**
     * Asynchronous search. The callback ignores responses for searches superseded by a newer
     * one.
     */
    private void getCostCenters(final String searchString, CostCentersAdapter costCentersAdapter){
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Search", searchString);
        params.put("UserId", mEmployeeId);
        params.put("SecureKey", "YOUR_SECURE_KEY");

        Call<CostCentersResponse> call = mExpenseService.getCostCenterList(params);
        // Recorded before enqueue so callbacks from any earlier call, from this row or another,
        // fail the identity check and return.
        mLatestCostCentersCall = call;
        call.enqueue(new Callback<CostCentersResponse>() {
            @Override
            public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                if (call != mLatestCostCentersCall) return;

                // Retrofit gives a null body for unsuccessful responses, which clears the
                // suggestions.
                if (response.body() == null){
                    costCentersAdapter.clearAll();
                    return;
                }

                List<CostCenter> costCenters = response.body().getDs().getCostCenterList();
                if (costCenters == null){
                    costCentersAdapter.clearAll();
                    return;
                }

                // Names are built in the same order as the objects, so index i in both lists
                // refers to the same cost center.
                List<String> costCenterNames = new ArrayList<>();
                for (CostCenter cc : costCenters){
                    costCenterNames.add(cc.getCostCenterName());
                }
                costCentersAdapter.setData(costCenterNames, costCenters);
                costCentersAdapter.setUserInput(searchString);
                costCentersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CostCentersResponse> call, Throwable t) {
                // A failure of a call that a newer search has replaced leaves the current
                // suggestions alone.
                if (call != mLatestCostCentersCall) return;
                costCentersAdapter.clearAll();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView matterNameView;
        protected ImageButton deleteView;

        protected TextView currencyView;
        protected EditText amountView;
        /**
         * The watcher attached by the last bind, kept so the next bind can remove it.
         */
        protected TextWatcher amountWatcher;
        protected AppCompatAutoCompleteTextView costCenterView;

        protected LinearLayout amountAndCSLayout;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            matterNameView = itemView.findViewById(R.id.matter_name);
            deleteView = itemView.findViewById(R.id.delete_view);

            currencyView = itemView.findViewById(R.id.currency_view);
            amountView = itemView.findViewById(R.id.matter_amount);
            costCenterView = itemView.findViewById(R.id.cost_center_view);

            amountAndCSLayout = itemView.findViewById(R.id.am_and_cs_layout);

            // Set once when the holder is created; the position is looked up at tap time.
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed. Such a click is ignored.
            int current = getAdapterPosition();
            // The position passed is the one current at tap time.
            if (current != RecyclerView.NO_POSITION) mMatterItemActionListener.onDeleteClicked(current);
        }
    }

    public interface MatterItemActionListener{
        void onDeleteClicked(int position);
    }
}
