/*
 * Displays a paged list of approved or rejected expense requests in a RecyclerView, with an
 * optional progress row at the end while more pages load. Callers fill mDataSet through add,
 * addAll and updateItem. addLoadingFooter appends a blank Expense that getItemViewType reports as
 * the LOADING type while isLoadingAdded is true. onBindViewHolder fills each summary row; when the
 * item carries details, it also builds an HTML details block and a strip of attachment views, and
 * shows or hides that block from the item's expanded flag. Row clicks, long clicks and the more
 * button are forwarded to an OnItemClickListener with the row's position at click time.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.ui.ViewApprovedRejectedScreen;

/**
 * A simple RecyclerView Adapter.
 */
public class ApprovedRejectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context mContext;
    /**
     * True while the last entry in mDataSet is the placeholder footer; it makes getItemViewType
     * treat that last position as LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * Backing list; it also holds the footer placeholder when one is added, so its size counts
     * that row.
     */
    private List<Expense> mDataSet = new ArrayList<>();
    /**
     * Passed to every row in bind; stays null until setOnItemListener is called.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Creates the adapter.
     *
     * @param context The context
     */
    public ApprovedRejectedAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * This method creates different RecyclerView.ViewHolder objects based on the item view type.
     *
     * @param viewGroup ViewGroup container for the item.
     * @param viewType  type of view to be inflated.
     * @return viewHolder to be inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // getItemViewType only returns these two types; any other value would leave viewHolder
        // null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(viewGroup, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    /**
     * This method creates a new ViewHolder and initializes some private fields to be used by RecyclerView.
     *
     * @param viewGroup viewGroup.
     * @param inflater  inflater.
     * @return viewHolder.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.approved_rejected_item, viewGroup, false);
        return new DataObjectHolder(view);
    }

    /**
     * Updates the RecyclerView.ViewHolder contents with the item at the given position.
     *
     * @param viewHolder viewHolder.
     * @param position   position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Read before the type check, so the footer's blank Expense is fetched too; the LOADING
        // branch ignores it.
        final Expense expense = mDataSet.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final DataObjectHolder dataHolder = (DataObjectHolder) viewHolder;
                dataHolder.requestNumberLabel.setText(expense.getRequestNo() + " | " + expense.getExpenseDate());
                String payToText = expense.getPayTo();
                // The other payee name is appended only when non-null and non-empty, e.g. pay-to
                // "Vendor" with other name "X" gives "Vendor - X".
                if (expense.getOtherPayToName() != null && !expense.getOtherPayToName().equals(""))
                    payToText = payToText + " - " + expense.getOtherPayToName();
                dataHolder.payToLabel.setText(payToText);
                dataHolder.attachCountLabel.setText(expense.getAttachmentCount());
                dataHolder.amountLabel.setText("\u20B9 " + expense.getAmount());
                // Both branches set a color so a recycled row never keeps the previous item's
                // highlight; items with any pre-approved attachment get a translucent green
                // background.
                if (expense.getPreApprovedAttachmentCount() > 0)
                    dataHolder.contentView.setBackgroundColor(Color.parseColor("#7000B206"));
                else
                    dataHolder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                // The icon URL is the API's base icon path followed by the item's icon name; the
                // placeholder drawable shows while the image loads.
                Glide.with(mContext).load(RemoteApi.BASE_CATEGORY_ICON_PATH + expense.getCategoryIconName())
                        .placeholder(R.drawable.ic_no_image)
                        .into(dataHolder.categoryIconView);

                // Cleared first because holders are reused: without this, an item without details
                // would show the text and attachments of the item this holder showed before.
                dataHolder.detailsView.setText("");
                dataHolder.attachmentContainer.removeAllViews();

                // Details and attachments are filled only when the expense carries a details
                // object; otherwise the cleared views stay empty.
                if (expense.getExpenseDetails() != null) {
                    ExpenseDetails.Ds.SavedExpense details = expense.getExpenseDetails();
                    String mDetails;
                    String payToTxt = details.getPayTo();
                    if (details.getOtherPayToName() != null && !details.getOtherPayToName().equals(""))
                        payToTxt = payToTxt + " - " + details.getOtherPayToName();

                    // The rejected template takes eleven arguments, with the approval remark
                    // before the payee text; every other status uses the approved template with
                    // ten arguments and no remark. The argument order must match the placeholders
                    // in each string resource.
                    if (details.getExpenseStatusId() == 2) { //Rejected
                        mDetails = String.format(mContext.getString(R.string.exp_details_rejected),
                                details.getExpenseCategoryName(),
                                details.getExpenseDate(),
                                details.getVendorName(),
                                "\u20B9" + details.getAmount(),
                                details.getInvoiceNumber(),
                                details.getNote(),
                                details.getMatterName(),
                                details.getApprovedByName(),
                                details.getApprovalRemark(),
                                payToTxt,
                                details.getRequestStatus());
                    } else {
                        mDetails = String.format(mContext.getString(R.string.exp_details_approved),
                                details.getExpenseCategoryName(),
                                details.getExpenseDate(),
                                details.getVendorName(),
                                "\u20B9" + details.getAmount(),
                                details.getInvoiceNumber(),
                                details.getNote(),
                                details.getMatterName(),
                                details.getApprovedByName(),
                                payToTxt,
                                details.getRequestStatus());
                    }
                    // Html.fromHtml renders any markup in the formatted template as styled text.
                    dataHolder.detailsView.setText(Html.fromHtml(mDetails));

                    // The container was emptied above, so the attachment views are rebuilt on each
                    // bind.
                    if (expense.getAttachedFiles().size() > 0 &&
                            dataHolder.attachmentContainer.getChildCount() == 0) {
                        for (AttachedFiles file : expense.getAttachedFiles()) {
                            addAttachmentToContainer(file, dataHolder.attachmentContainer);
                        }
                    }
                }

                // Expansion state is kept on the Expense, so it survives recycling, and a change
                // to the flag shows once the row is rebound, e.g. through updateItem.
                if (expense.isExpanded()) {
                    dataHolder.expandableView.setVisibility(View.VISIBLE);
                } else {
                    dataHolder.expandableView.setVisibility(View.GONE);
                }

                // Listeners are re-attached on every bind so they capture the current item. They
                // read the position when clicked.
                dataHolder.bind(expense, itemClickListener);
                break;
            case LOADING:
                // Do nothing
                break;
        }
    }

    /**
     * This method creates a View & add it into the container.
     *
     * @param attachmentFile   AttachedFiles object.
     * @param attachmentLayout ViewGroup.
     */
    private void addAttachmentToContainer(final AttachedFiles attachmentFile, final ViewGroup attachmentLayout) {
        final LayoutInflater vi = LayoutInflater.from(mContext);
        // Inflated without attaching so that addView below can choose the insert position.
        final ViewGroup v = (ViewGroup) vi.inflate(R.layout.attached_item_small, attachmentLayout, false);
        ImageView attachedIcon = v.findViewById(R.id.attached_icon);
        attachedIcon.setColorFilter(Color.WHITE);

        TextView fileNameLabel = v.findViewById(R.id.file_name);
        fileNameLabel.setText(attachmentFile.getFileName());

        TextView preApprovalIcon = v.findViewById(R.id.pre_approval);
        // The flag is compared as the string "1"; any other value hides the pre-approval marker.
        if (attachmentFile.getIsPreApproved().equals("1"))
            preApprovalIcon.setVisibility(View.VISIBLE);
        else
            preApprovalIcon.setVisibility(View.GONE);

        v.setTag(attachmentFile);
        // The file is read back from the view tag. Only a non-empty full path triggers
        // checkPermission. mContext is cast to ViewApprovedRejectedScreen, so this adapter must be
        // created with that screen as its context for attachment clicks to work.
        v.setOnClickListener(v1 -> {
            AttachedFiles obj = (AttachedFiles) v1.getTag();
            if (obj.getFullFilePath() != null && obj.getFullFilePath().length() > 0) {
                ((ViewApprovedRejectedScreen) mContext).checkPermission(obj);
            }
        });

        // Index 0 inserts each view at the front, so the views appear in reverse list order: files
        // A, B, C show as C, B, A.
        attachmentLayout.addView(v, 0);
    }

    /**
     * Return the size of your total number of records.
     *
     * @return size of your dataset.
     */
    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is LOADING, and only while isLoadingAdded is true; e.g. with five
        // entries and a footer added, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Add an item at end of list.
     *
     * @param expense the particular item value.
     */
    public void add(Expense expense) {
        mDataSet.add(expense);
        // Notifies one insertion per call, so addAll reports each added row as its own insertion.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * Replace the item at a specific index.
     *
     * @param expense  the particular item value.
     * @param position position.
     */
    public void updateItem(final Expense expense, final int position) {
        mDataSet.set(position, expense);
        // The expense is passed as a change payload. The payload form of onBindViewHolder is not
        // overridden, so the row is rebound in full.
        notifyItemChanged(position, expense);
    }

    public List<Expense> getAllItems() {
        // Returns the backing list itself, including any footer placeholder; changes made through
        // it are not reported to the RecyclerView.
        return mDataSet;
    }

    public void addAll(List<Expense> list) {
        for (Expense expense : list) {
            add(expense);
        }
    }

    /**
     * Remove an item at particular position.
     *
     * @param position position.
     */
    public void remove(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Remove an item from List.
     *
     * @param expense the item to remove.
     */
    public void remove(Expense expense) {
        // indexOf finds the first entry equal to the given expense; nothing happens if it is
        // absent.
        int position = mDataSet.indexOf(expense);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clear out the list.
     */
    public void clear() {
        // The flag is reset first so no position is treated as the footer. Items are then removed
        // from the front one at a time, each with its own removal notice. getItem(0) feeds
        // remove(Expense), whose indexOf lookup returns index 0 for that same item.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Is the list empty?
     *
     * @return boolean.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Add loading progress item to the list.
     */
    public void addLoadingFooter() {
        // The flag is set before the blank Expense is appended, so when add notifies the
        // insertion, the new last position already maps to LOADING.
        isLoadingAdded = true;
        add(new Expense());
    }

    /**
     * Remove loading progress item from the list.
     */
    public void removeLoadingFooter() {
        // Expects the footer to be the last entry: after the flag is cleared, the last entry is
        // dropped whenever it is non-null.
        isLoadingAdded = false;
        int position = mDataSet.size() - 1;
        Expense expense = getItem(position);
        if (expense != null) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Return particular item from the dataset
     *
     * @param position postion.
     * @return Item.
     */
    public Expense getItem(int position) {
        return mDataSet.get(position);
    }

    /**
     * Callback for row actions; each method gets the item bound to the row and its adapter
     * position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(Expense item, int position);

        void onItemLongClick(Expense item, int position);

        void onMoreButtonClick(Expense item, int position);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        protected TextView requestNumberLabel;
        protected TextView payToLabel;
        protected TextView attachCountLabel;
        protected TextView amountLabel;
        protected TextView detailsView;
        protected TextView attachmentView;
        protected ImageView categoryIconView;
        protected ImageView moreView;
        protected LinearLayout expandableView;
        protected ViewGroup attachmentContainer;

        protected LinearLayout contentView;

        public DataObjectHolder(View itemView) {
            super(itemView);

            categoryIconView = itemView.findViewById(R.id.category_icon_view);
            requestNumberLabel = itemView.findViewById(R.id.request_number_view);
            payToLabel = itemView.findViewById(R.id.pay_to_view);
            attachCountLabel = itemView.findViewById(R.id.attachment_count_view);
            amountLabel = itemView.findViewById(R.id.amount_view);
            moreView = itemView.findViewById(R.id.more_view);

            contentView = itemView.findViewById(R.id.content_view);
            expandableView = itemView.findViewById(R.id.expandable_view);
            detailsView = itemView.findViewById(R.id.details_view);
            // Looks up the same view id as attachCountLabel, so both fields refer to one view.
            attachmentView = itemView.findViewById(R.id.attachment_count_view);
            attachmentContainer = itemView.findViewById(R.id.attachment_container);
        }

        /**
         * A position of NO_POSITION, e.g. while the row is being removed, skips the callback. The
         * listener is called without a null check, so setOnItemListener must run before rows can
         * be clicked.
         */
        public void bind(final Expense item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onItemClick(item, current);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onItemLongClick(item, current);
                    // Returning true consumes the long press so it does not also count as a click.
                    return true;
                }
            });

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onMoreButtonClick(item, current);
                }
            });
        }
    }

    /**
     * Holder for the progress footer row, which onBindViewHolder leaves untouched.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
