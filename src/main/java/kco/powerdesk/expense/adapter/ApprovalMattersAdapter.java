/*
 * Shows expenses awaiting approval grouped by matter, as a paged RecyclerView list in which each
 * matter row holds an expandable block of its expenses. Callers fill the backing list through add,
 * addAll and updateItem. onBindViewHolder then sets the matter name, the select-all box and the
 * arrow, and rebuilds the expense block by inflating one child view per expense in
 * addExpenseToContainer. Row and checkbox taps go to the OnItemClickListener. Expense icon and
 * details taps go to static MattersFragment methods, which get the expense view with its Expense
 * as the tag. A trailing empty MatterDetails, tracked by isLoadingAdded, is drawn as a progress
 * row.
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
import kco.powerdesk.expense.model.MatterDetails;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.ui.AllApprovalFragment;
import kco.powerdesk.expense.ui.MattersFragment;
import kco.powerdesk.expense.ui.ResourcesFragment;

public class ApprovalMattersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Backing list, with one entry per row including the loading placeholder; getAllItems returns
     * this same list, so changes made through it reach the screen only after a notify call.
     */
    private List<MatterDetails> mDataSet = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener itemClickListener;

    /**
     * True while the last entry of mDataSet is the placeholder added by addLoadingFooter;
     * getItemViewType reads it to pick the progress layout.
     */
    private boolean isLoadingAdded = false;

    public ApprovalMattersAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Set this before rows are bound, because bind hands the current listener to each holder's
     * click handlers, which call it directly.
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
        View v1 = inflater.inflate(R.layout.approval_matter_item, parent, false);


        return new DataObjectHolder(v1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the switch, so on the loading row this is the empty placeholder, which the
        // LOADING branch leaves unused.
        MatterDetails item = mDataSet.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                DataObjectHolder viewHolder = (DataObjectHolder) holder;

                viewHolder.matterNameLabel.setText(item.getMatterName());
                // Holders are recycled, so expense views left over from the previously bound
                // matter are dropped first; after this the child count is 0, and the block is
                // rebuilt whenever the matter has at least one expense.
                viewHolder.expenseContainer.removeAllViews();
                if (item.getExpenseList().size() > 0 && viewHolder.expenseContainer.getChildCount() == 0) {

                    int childIndex = 0;
                    for (Expense expense : item.getExpenseList()) {
                        // Each expense records its row position and its index within the matter,
                        // so a handler that gets the expense view through its tag can find both;
                        // the third expense of the matter at position 4 gets parent 4 and child 2.
                        expense.setChildIndex(childIndex);
                        expense.setParentIndex(position);
                        addExpenseToContainer(expense, viewHolder.expenseContainer);
                        childIndex++;
                    }
                    // The select-all box follows the matter's flag only when it has expenses; a
                    // matter with none is always shown unchecked.
                    viewHolder.matterCheckBox.setChecked(item.isSelectedAllExpenses());
                } else {
                    viewHolder.matterCheckBox.setChecked(false);
                }

                // The expanded state is kept on the MatterDetails and not on the holder, so a
                // recycled holder shows each matter as that matter was left.
                if (item.isExpanded()) {
                    viewHolder.expenseContainer.setVisibility(View.VISIBLE);
                    viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_up);

                } else {
                    viewHolder.expenseContainer.setVisibility(View.GONE);
                    viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_down);


                }
                viewHolder.arrowView.setColorFilter(Color.BLACK);


                // Listeners read the holder's current adapter position when clicked, so a holder
                // not rebound after an insert or removal still reports where it is now.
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
        // Only the exact string "Yes" marks a re-submitted expense in red; null or any other value
        // keeps the text white.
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
        // -1 as an int color is 0xFFFFFFFF, opaque white, so the edit, more and selected icons are
        // tinted white.
        edit_view.setColorFilter(-1);
        ImageView more_view = expenseView.findViewById(R.id.more_view);
        more_view.setColorFilter(-1);
        selectedViewImage.setColorFilter(-1);

        LinearLayout contentLayout = expenseView.findViewById(R.id.content_view);
        // A positive pre-approved attachment count gives a semi-transparent green background
        // (alpha 0x70); zero gives the dark grey one.
        if (expense.getPreApprovedAttachmentCount() > 0) {
            contentLayout.setBackgroundColor(Color.parseColor("#7000B206"));
        } else {
            contentLayout.setBackgroundColor(Color.parseColor("#383838"));
        }


        requestNumberView.setText(expense.getRequestNo() + " | " + expense.getExpenseDate());

        // Appends the other pay-to name after " - " only when it is non-null and non-empty, so
        // pay-to A with other name B shows "A - B".
        String stringBuilder = expense.getPayTo();
        if (expense.getOtherPayToName() != null && !expense.getOtherPayToName().equals(""))
            stringBuilder = stringBuilder + " - " + expense.getOtherPayToName();

        payToView.setText(stringBuilder);
        attachmentCountView.setText(expense.getAttachmentCount());
        amountView.setText("₹ " + expense.getAmount());

        // The selected tick and the category icon swap places; INVISIBLE rather than GONE keeps
        // the icon frame's size unchanged.
        if (expense.isSelected()) {
            selectedViewImage.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            selectedViewImage.setVisibility(View.INVISIBLE);
        }

        // The tag carries the Expense to the MattersFragment handlers below, which receive only
        // the view.
        expenseView.setTag(expense);

        // The URL is the category icon base path followed by the expense's icon name, and the
        // placeholder shows until the image has loaded.
        Glide.with(mContext).load(RemoteApi.BASE_CATEGORY_ICON_PATH + expense.getCategoryIconName())
                .placeholder(R.drawable.ic_no_image)
                .into((imageView));


        frameLayout.setOnClickListener(view -> MattersFragment.onClickExpenseItem(expenseView));

        edit_view.setOnClickListener(view -> {

            // Sets the static reload flag on all three approval fragments, then opens the editor
            // with the expense's ids, its request type and a flag saying it was started from
            // approval.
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
        more_view.setOnClickListener(view -> MattersFragment.onClickMoreDetailsView(expenseView));

        // Appending at the current child count keeps the views in list order, so each view's place
        // in the container equals its child index.
        container.addView(expenseView, container.getChildCount());
    }

    @Override
    public int getItemCount() {
        return (mDataSet == null) ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the progress row, and only while isLoadingAdded is set;
        // with 5 entries and a footer, positions 0 to 3 are ITEM and 4 is LOADING.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(MatterDetails details, int position);

        void onCheckBoxCheckChanged(boolean isChecked, MatterDetails mDetails, int position);

    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        protected LinearLayout contentView;
        protected TextView matterNameLabel;
        protected CheckBox matterCheckBox;
        protected ImageView arrowView;
        protected ViewGroup expenseContainer;


        public DataObjectHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            matterCheckBox = itemView.findViewById(R.id.check_all);
            matterNameLabel = itemView.findViewById(R.id.matter_name_view);
            arrowView = itemView.findViewById(R.id.arrow_view);
            expenseContainer = itemView.findViewById(R.id.expenses_container);

        }

        /**
         * The listeners are replaced on every bind, so they always refer to the matter bound most
         * recently.
         */
        public void bind(final MatterDetails item, final OnItemClickListener listener) {

            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int currentPosition = getAdapterPosition();
                    // NO_POSITION means the holder is being removed or has pending changes, so the
                    // tap is dropped.
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(item, currentPosition);

                }
            });


            matterCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int currentPosition = getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    // A CheckBox toggles before its click listener runs, so isChecked() here is
                    // the state after the tap.
                    listener.onCheckBoxCheckChanged(matterCheckBox.isChecked(), item, currentPosition);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public void add(MatterDetails item) {
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void updateItem(MatterDetails item, int position) {
        mDataSet.set(position, item);
        // The item is sent as a payload, but only the payload-free onBindViewHolder is overridden,
        // so the whole row is rebound.
        notifyItemChanged(position, item);
    }

    public List<MatterDetails> getAllItems() {
        return mDataSet;
    }

    /**
     * Each item gets its own insert notification. Call removeLoadingFooter first: while
     * isLoadingAdded is set, the last entry is drawn as the progress row, so items appended after
     * the placeholder would show the last new item as a spinner.
     */
    public void addAll(List<MatterDetails> mcList) {
        for (MatterDetails mc : mcList) {
            add(mc);
        }
    }

    public void remove(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(MatterDetails item) {
        // indexOf matches by equals and takes the first match; an item that is not in the list is
        // ignored.
        int position = mDataSet.indexOf(item);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            // Removes from the front one entry at a time, notifying each removal, until the list
            // is empty, placeholder included.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    // -- PAGINATION

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder is an empty MatterDetails that is never read for display.
        add(new MatterDetails());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, placeholder or not, so call this only after
        // addLoadingFooter; on an empty list getItem(-1) throws IndexOutOfBoundsException.
        int position = mDataSet.size() - 1;
        MatterDetails item = getItem(position);

        if (item != null) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MatterDetails getItem(int position) {
        return mDataSet.get(position);
    }

}
