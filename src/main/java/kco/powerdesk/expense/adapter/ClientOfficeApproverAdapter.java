/*
 * Lists matters that need an approver, one editable row each, and writes the user's choices back
 * into the MatterApproverDetails models. Rows marked "Auto Approved" are shown read-only. For
 * other rows, onBindViewHolder attaches a description watcher and sets up the approver
 * auto-complete, which searches the row's own approver list and builds a fresh
 * ApproverResourcesAdapter on each text change. Each watcher is kept in a view tag keyed by that
 * view's id, so the next bind on a recycled holder can detach it first. Callers read the edited
 * models back through getItem or getAllItems.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.expense.model.ApproverResource;
import kco.powerdesk.expense.model.MatterApproverDetails;

public class ClientOfficeApproverAdapter extends RecyclerView.Adapter<ClientOfficeApproverAdapter.RecyclerViewHolders> {
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        protected TextView clientOfficeView;
        protected TextView amountView;
        protected CustomAutoCompleteView approverView;
        protected EditText detailsView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            clientOfficeView = itemView.findViewById(R.id.client_office_view);
            amountView = itemView.findViewById(R.id.amount_view);
            approverView = itemView.findViewById(R.id.approver_view);
            detailsView = itemView.findViewById(R.id.description_view);
        }
    }

    private List<MatterApproverDetails> itemList;
    private Context context;
    /**
     * Shared result buffer for searchOfflineApprover; it is cleared and refilled on each search
     * and handed to the adapter built from it.
     */
    private ArrayList<ApproverResource> searchedResources;

    public ClientOfficeApproverAdapter(Context context) {
        itemList = new ArrayList<>();
        this.context = context;
        AppController.getInstance().getSharedPrefs();
        searchedResources = new ArrayList<>();
    }

    public void add(MatterApproverDetails item) {
        itemList.add(item);
        notifyItemInserted(itemList.size() - 1);
    }

    public void updateItem(final MatterApproverDetails item, final int position) {
        // Replaces the model without notifying, so the row is not rebound; the callers below
        // update the field text themselves.
        itemList.set(position, item);
    }

    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        while (getItemCount() > 0) {
            // Removes from the front one at a time, each with its own removal notice.
            removeItem(0);
        }
    }

    public MatterApproverDetails getItem(int position) {
        return itemList.get(position);
    }

    public List<MatterApproverDetails> getAllItems() {
        return itemList;
    }

    public void addAll(List<MatterApproverDetails> details) {
        for (MatterApproverDetails detail : details) {
            add(detail);
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the layout params of the XML root apply.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.set_approver_item, viewGroup, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        final MatterApproverDetails matter = itemList.get(position);
        // Watchers from an earlier bind are detached first. Otherwise the setText calls below
        // would fire them, and a recycled holder would keep writing into the previous row's model.
        Object oldWatcher = holder.detailsView.getTag(R.id.description_view);
        if (oldWatcher instanceof TextWatcher)
            holder.detailsView.removeTextChangedListener((TextWatcher) oldWatcher);
        oldWatcher = holder.approverView.getTag(R.id.approver_view);
        if (oldWatcher instanceof TextWatcher)
            holder.approverView.removeTextChangedListener((TextWatcher) oldWatcher);
        // A null name is replaced with an empty string in the model so the trim check below works,
        // and the account details are shown instead.
        if (matter.getMatterName() == null)
            matter.setMatterName("");
        if (matter.getMatterName().trim().length() > 0)
            holder.clientOfficeView.setText(matter.getMatterName().trim());
        else
            holder.clientOfficeView.setText(matter.getAccountDetails().trim());
        // E.g. amount " 500 " shows as "Amount: ₹ 500"; a null amount hides the label.
        if (matter.getAmount() != null) {
            holder.amountView.setText("Amount: \u20B9 " + matter.getAmount().trim());
            holder.amountView.setVisibility(View.VISIBLE);
        } else
            holder.amountView.setVisibility(View.GONE);
        // Resource id "0" marks that no approver is selected, matching the reset done by the
        // approver watcher.
        if (!matter.getSelectedResourceId().equals("0")) {
            holder.approverView.setText(matter.getSelectedResourceName());
        } else {
            holder.approverView.setText("");
        }
        if (matter.getInstructedBy() != null) {
            holder.detailsView.setText(matter.getInstructedBy());
        } else {
            holder.detailsView.setText("");
        }
        // Rows whose selected name equals "Auto Approved" in any letter case get green text, a
        // disabled field and a hidden description, and no new watchers are attached.
        if (matter.getSelectedResourceName().equalsIgnoreCase("Auto Approved")) {
            holder.approverView.setTextColor(Color.parseColor("#00B206"));
            holder.approverView.setEnabled(false);
            holder.detailsView.setVisibility(View.GONE);
        } else {
            holder.approverView.setTextColor(Color.BLACK);
            holder.approverView.setEnabled(true);
            holder.detailsView.setVisibility(View.VISIBLE);
            // The previous watcher is removed and a new one added on every bind. Each text change
            // stores the trimmed text in this row's model.
            TextWatcher detailsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    matter.setInstructedBy(holder.detailsView.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder.detailsView.addTextChangedListener(detailsWatcher);
            holder.detailsView.setTag(R.id.description_view, detailsWatcher);
            // Passes the bind-time position, which the auto-complete callbacks later use to look
            // up the row's model.
            initiateApproverAutoComplete(position, holder.approverView, matter.getApproverList());
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Item clicks read the chosen ApproverResource from the tag that ApproverResourcesAdapter put
     * on the row's text view, store its id and name in the matter at matterPosition, and show its
     * name. The watcher reruns the search on every change; when the field becomes blank, it resets
     * the selection to id "0" and an empty name.
     */
    private void initiateApproverAutoComplete(final int matterPosition, final CustomAutoCompleteView approverView,
                                              final List<ApproverResource> resourceList) {
        approverView.setOnItemClickListener((parent, view, position, id) -> {
            TextView textView = view.findViewById(R.id.text1);
            ApproverResource resource = (ApproverResource) textView.getTag();

            MatterApproverDetails details = getItem(matterPosition);
            details.setSelectedResourceId(resource.getResourceId());
            details.setSelectedResourceName(resource.getResourceName());
            updateItem(details, matterPosition);
            // This setText fires the approver watcher, which searches again with the chosen name.
            approverView.setText(resource.getResourceName());

        });
        TextWatcher approverWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchOfflineApprover(approverView.getText().toString(), resourceList, approverView);
                if (approverView.getText().toString().trim().length() == 0) {
                    MatterApproverDetails details = getItem(matterPosition);
                    details.setSelectedResourceId("0");
                    details.setSelectedResourceName("");
                    updateItem(details, matterPosition);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        approverView.addTextChangedListener(approverWatcher);
        // Stored under the view's id so onBindViewHolder can find and detach it on the next bind.
        approverView.setTag(R.id.approver_view, approverWatcher);
    }

    /**
     * Case-insensitive substring search over the row's resource names; e.g. "sh" matches "Cash
     * Desk" and "Shared Desk" but not "Head Office". Empty input leaves the result list empty.
     */
    private synchronized void searchOfflineApprover(String searchRequestString, List<ApproverResource> resourceList,
                                                    final CustomAutoCompleteView autoCompleteTextView) {
        String constraint = searchRequestString.toLowerCase(Locale.getDefault());
        searchedResources.clear();
        if (constraint.length() > 0) {
            for (ApproverResource category : resourceList) {
                if (category.getResourceName().toLowerCase(Locale.getDefault()).contains(constraint))
                    searchedResources.add(category);
            }
        }
        // Every adapter built here wraps the one searchedResources list, and receives the
        // lowercased text for highlighting.
        ApproverResourcesAdapter adapter = new ApproverResourcesAdapter(context, searchedResources, constraint);
        autoCompleteTextView.setAdapter(adapter);
    }

}
