/*
 * Shows expenses awaiting approval grouped by payee (PayTo), as a paged RecyclerView list in which
 * each payee row holds an expandable block of that payee's expenses. Rows reuse the matter row
 * layout: the payee name goes in the matter-name label, and the check_all box selects every
 * expense of the payee. Binding rebuilds each block from the PayTo's expense list in
 * addExpenseToContainer. Expense icon and details taps go to static ResourcesFragment methods,
 * which get the view with its Expense as the tag, and row taps go to the OnItemClickListener. A
 * trailing empty PayTo, tracked by isLoadingAdded, is shown as a progress row.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.PayTo;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.ui.AllApprovalFragment;
import kco.powerdesk.expense.ui.MattersFragment;
import kco.powerdesk.expense.ui.ResourcesFragment;

public class ApprovalResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * One entry per payee row plus the loading placeholder when present; getAllItems exposes this
     * list itself, not a copy.
     */
    private List<PayTo> mDataSet = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener itemClickListener;

    /**
     * Set only between addLoadingFooter and removeLoadingFooter or clear, while the last entry is
     * the placeholder.
     */
    private boolean isLoadingAdded = false;

    public ApprovalResourcesAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * The listener stored here is passed to every holder on bind, and its callbacks are invoked
     * without a null check.
     */
    public void setOnItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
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
        // The matter row layout is reused, so the holder's ids are the matter ones even though a
        // payee is shown.
        View v1 = inflater.inflate(R.layout.approval_matter_item, parent, false);


        return new DataObjectHolder(v1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before checking the view type, so for the progress row this is the empty
        // placeholder PayTo.
        PayTo item = mDataSet.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                DataObjectHolder viewHolder = (DataObjectHolder) holder;
                viewHolder.payToNameLabel.setText(item.getPayTo());
                // Clearing first means the child-count check below always passes, so the block is
                // rebuilt whenever the payee has expenses.
                viewHolder.expenseContainer.removeAllViews();
                if (item.getExpenseList().size() > 0 && viewHolder.expenseContainer.getChildCount() == 0) {

                    int childIndex = 0;
                    for (Expense expense : item.getExpenseList()) {
                        expense.setChildIndex(childIndex);
                        // The position stored here is the row's position at bind time; the second
                        // expense of the payee at position 0 gets parent 0 and child 1.
                        expense.setParentIndex(position);
                        addExpenseToContainer(expense, viewHolder.expenseContainer);
                        childIndex++;
                    }
                    // With no expenses the select-all box is forced off, whatever the payee's flag
                    // says.
                    viewHolder.matterCheckBox.setChecked(item.isSelectedAllExpenses());
                } else {
                    viewHolder.matterCheckBox.setChecked(false);
                }

                // The expanded state is stored on the PayTo, so it survives the holder being
                // recycled for another row.
                if (item.isExpanded()) {
                    viewHolder.expenseContainer.setVisibility(View.VISIBLE);
                    viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_up);

                } else {
                    viewHolder.expenseContainer.setVisibility(View.GONE);
                    viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_down);


                }
                viewHolder.arrowView.setColorFilter(Color.BLACK);


                // The listeners read the holder's current position when clicked.
                viewHolder.bind(item, itemClickListener);

                break;
            case LOADING:

                break;
        }
    }

    private void addExpenseToContainer(Expense expense, ViewGroup container) {
        ViewGroup expenseView;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        expenseView = (ViewGroup) inflater.inflate(R.layout.expense_item_grey, container, false);

        FrameLayout frameLayout = expenseView.findViewById(R.id.icon_layout);
        ImageView imageView = expenseView.findViewById(R.id.category_icon_view);
        ImageView selectedViewImage = expenseView.findViewById(R.id.category_icon_selected);
        TextView requestNumberView = expenseView.findViewById(R.id.request_number_view);
        TextView payToView = expenseView.findViewById(R.id.pay_to_view);
        TextView attachmentCountView = expenseView.findViewById(R.id.attachment_count_view);
        TextView amountView = expenseView.findViewById(R.id.amount_view);

        String textColor;
        // A re-submitted flag of exactly "Yes" turns all four text fields red; anything else,
        // including null, keeps them white.
        if (expense.getIsReSubmitted() != null && expense.getIsReSubmitted().equals("Yes")) {
            textColor = "#FF2A00"; //Red
        } else {
            textColor = "#FFFFFF";
        }
        requestNumberView.setTextColor(Color.parseColor(textColor));
        payToView.setTextColor(Color.parseColor(textColor));
        attachmentCountView.setTextColor(Color.parseColor(textColor));
        amountView.setTextColor(Color.parseColor(textColor));

        ImageView edit_view = expenseView.findViewById(R.id.edit_view);
        // The color value -1 is opaque white (0xFFFFFFFF) used as a tint.
        edit_view.setColorFilter(-1);
        ImageView more_view = expenseView.findViewById(R.id.more_view);
        more_view.setColorFilter(-1);
        selectedViewImage.setColorFilter(-1);


        LinearLayout contentLayout = expenseView.findViewById(R.id.content_view);

        // A positive pre-approved attachment count gives a translucent green row background;
        // otherwise the background is dark grey.
        if (expense.getPreApprovedAttachmentCount() > 0) {
            contentLayout.setBackgroundColor(Color.parseColor("#7000B206"));
        } else {
            contentLayout.setBackgroundColor(Color.parseColor("#383838"));
        }

        requestNumberView.setText(expense.getRequestNo() + " | " + expense.getExpenseDate());

        // The other pay-to name is appended only when it is set and not empty, giving "payee -
        // other".
        String stringBuilder = expense.getPayTo();
        if (expense.getOtherPayToName() != null && !expense.getOtherPayToName().equals(""))
            stringBuilder = stringBuilder + " - " + expense.getOtherPayToName();

        payToView.setText(stringBuilder);
        attachmentCountView.setText(expense.getAttachmentCount());
        amountView.setText("₹ " + expense.getAmount());

        if (expense.isSelected()) {
            selectedViewImage.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            selectedViewImage.setVisibility(View.INVISIBLE);
        }

        // Handlers in ResourcesFragment get only the view and read the Expense back from this tag.
        expenseView.setTag(expense);

        Glide.with(mContext).load(RemoteApi.BASE_CATEGORY_ICON_PATH + expense.getCategoryIconName())
                .placeholder(R.drawable.ic_no_image)
                .into((imageView));


        // A tap on the icon area goes to ResourcesFragment, unlike the matters adapter, which
        // calls MattersFragment.
        frameLayout.setOnClickListener(view -> ResourcesFragment.onClickExpenseItem(expenseView));

        edit_view.setOnClickListener(view -> {

            // All three fragments' reload flags are set before the editor opens, whichever list
            // the tap came from.
            AllApprovalFragment.reloadRequests = true;
            MattersFragment.reloadRequests = true;
            ResourcesFragment.reloadRequests = true;

            Intent intent = new Intent(mContext, AddEditExpenseScreen.class);
            intent.putExtra("expense_id", expense.getExpenseId());
            intent.putExtra("sub_expense_id", expense.getClientOfficeExpenseId());
            intent.putExtra("request_type", expense.getExpenseRequestType());
            intent.putExtra("started_by_approval", true);
            mContext.startActivity(intent);
        });
        more_view.setOnClickListener(view -> ResourcesFragment.onClickMoreDetailsView(expenseView));

        // Appending keeps the container order equal to each expense's child index.
        container.addView(expenseView, container.getChildCount());
    }

    @Override
    public int getItemCount() {
        return (mDataSet == null) ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns LOADING for the final position only while the footer flag is set; every other
        // position is ITEM.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(PayTo details, int position);

        void onCheckBoxCheckChanged(boolean isChecked, PayTo mDetails, int position);

    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        protected LinearLayout contentView;
        protected TextView payToNameLabel;
        protected CheckBox matterCheckBox;
        protected ImageView arrowView;
        protected ViewGroup expenseContainer;


        public DataObjectHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            matterCheckBox = itemView.findViewById(R.id.check_all);
            payToNameLabel = itemView.findViewById(R.id.matter_name_view);
            arrowView = itemView.findViewById(R.id.arrow_view);
            expenseContainer = itemView.findViewById(R.id.expenses_container);

        }

        /**
         * The listeners are rebound on each bind, so they capture the current PayTo and listener.
         */
        public void bind(final PayTo item, final OnItemClickListener listener) {

            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int current = getAdapterPosition();
                    // A holder with no adapter position, being removed or awaiting layout, ignores
                    // the tap.
                    if (current != RecyclerView.NO_POSITION) listener.onItemClick(item, current);

                }
            });


            matterCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int current = getAdapterPosition();
                    // The checked state is read after the CheckBox has already toggled itself for
                    // this tap.
                    if (current != RecyclerView.NO_POSITION) listener.onCheckBoxCheckChanged(matterCheckBox.isChecked(), item, current);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public void add(PayTo item) {
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void updateItem(PayTo item, int position) {
        mDataSet.set(position, item);
        // Only the payload-free bind is overridden, so the payload is ignored and the row is fully
        // rebound.
        notifyItemChanged(position, item);
    }

    public List<PayTo> getAllItems() {
        return mDataSet;
    }

    /**
     * Each add sends its own insert notification; remove the loading footer first, or the last new
     * payee is drawn as the progress row.
     */
    public void addAll(List<PayTo> mcList) {
        for (PayTo mc : mcList) {
            add(mc);
        }
    }

    public void remove(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(PayTo item) {
        // Finds the first entry equal to the item; an absent item changes nothing.
        int position = mDataSet.indexOf(item);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset before the removals, so no remaining row is typed as LOADING while the
        // list empties.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    // -- PAGINATION

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // Appends an empty PayTo as the placeholder row after setting the flag.
        add(new PayTo());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes whatever entry is last, so this relies on addLoadingFooter having run; with an
        // empty list, getItem(-1) throws.
        int position = mDataSet.size() - 1;
        PayTo item = getItem(position);

        // Skipped only if the last stored entry is null.
        if (item != null) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public PayTo getItem(int position) {
        return mDataSet.get(position);
    }

}
