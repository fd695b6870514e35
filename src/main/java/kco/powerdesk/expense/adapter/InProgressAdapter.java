/*
 * Shows a paged list of expense requests in a RecyclerView, with an optional progress row at the
 * bottom while more data loads. Callers change the data through add, addAll, updateItem, remove
 * and clear, and each edits the single backing list and sends the matching change notification.
 * addLoadingFooter and removeLoadingFooter put a blank Expense at the end and flip isLoadingAdded,
 * so getItemViewType renders that last entry with the progress layout. onBindViewHolder fills each
 * data row with summary text, a Glide-loaded icon, an HTML details block and attachment chips. It
 * then calls bind, which routes taps to the listener given to setOnItemListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;

public class InProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the two must stay in step.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Used for Glide, string resources and inflating attachment chips, and cast to
     * ExpenseLandingScreen when an attachment is tapped, so attachment taps work only when the
     * adapter was built with that activity.
     */
    private Context mContext;

    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear; while set, the last
     * element of mDataSet is the blank footer placeholder, not a real expense.
     */
    private boolean isLoadingAdded = false;
    private List<Expense> mDataSet = new ArrayList<>();
    /**
     * Null until setOnItemListener is called; bind hands this value to every row, so it must be
     * set before rows are bound and tapped.
     */
    private OnItemClickListener itemClickListener;

    public InProgressAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;

            case LOADING:
                View view = layoutInflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.approved_rejected_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Read before the type switch, so the footer position also fetches its blank Expense,
        // which the LOADING branch leaves unused.
        Expense expense = mDataSet.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final DataObjectHolder dataObjectHolder = (DataObjectHolder) holder;

                // For request number 15 and date string D the label reads "15 | D".
                dataObjectHolder.requestNumberLabel.setText(expense.getRequestNo() + " | " + expense.getExpenseDate());

                // A null, empty or whitespace-only vendor hides the label; both branches set
                // visibility because a recycled holder may still carry the previous row's state.
                if (expense.getVendorName() == null || expense.getVendorName().trim().length() == 0){
                    dataObjectHolder.vendorLabel.setVisibility(View.GONE);
                }
                else {
                    dataObjectHolder.vendorLabel.setText(expense.getVendorName());
                    dataObjectHolder.vendorLabel.setVisibility(View.VISIBLE);
                }
                dataObjectHolder.attachCountLabel.setText(expense.getAttachmentCount());
                dataObjectHolder.amountLabel.setText("₹ " + expense.getAmount());

                // Rows with at least one pre-approved attachment get a tinted background; the else
                // branch resets the colour on recycled holders.
                if (expense.getPreApprovedAttachmentCount() > 0){
                    dataObjectHolder.contentView.setBackgroundColor(Color.parseColor("#7000B206"));
                } else {
                    dataObjectHolder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // Load category icon image
                Glide.with(mContext)
                        .load(RemoteApi.BASE_CATEGORY_ICON_PATH + expense.getCategoryIconName())
                        .placeholder(R.drawable.ic_no_image)
                        .into(dataObjectHolder.categoryIconView);

                // For any approved item edit cannot be allowed
                if (expense.getIsApproved() > 0){
                    dataObjectHolder.editView.setVisibility(View.GONE);
                } else {
                    // Restores the edit button that a recycled holder may have hidden for an
                    // approved expense.
                    dataObjectHolder.editView.setVisibility(View.VISIBLE);
                }

                // Cleared up front so an expense without details doesn't show the details or
                // attachment chips left in a recycled holder.
                dataObjectHolder.detailsView.setText("");
                dataObjectHolder.attachmentContainer.removeAllViews();
                if (expense.getExpenseDetails() != null){
                    ExpenseDetails.Ds.SavedExpense savedExpense = expense.getExpenseDetails();
                    String payToMember = savedExpense.getPayTo();
                    // A non-empty other name is appended, so pay-to "Vendor" with other name "X"
                    // becomes "Vendor - X"; null or empty leaves the pay-to value alone.
                    if (savedExpense.getOtherPayToName() != null && !savedExpense.getOtherPayToName().equals("")) {
                        payToMember += " - " + savedExpense.getOtherPayToName();
                    }

                    // The string resource takes these eleven arguments in this order, and its
                    // result is HTML that the next line renders through Html.fromHtml.
                    String details = String.format(mContext.getString(R.string.exp_details_in_progress),
                            savedExpense.getExpenseCategoryName(),
                            savedExpense.getExpenseDate(),
                            savedExpense.getVendorName(),
                            "₹" + savedExpense.getAmount(),
                            savedExpense.getInvoiceNumber(),
                            savedExpense.getNote(),
                            savedExpense.getMatterName(),
                            payToMember,
                            savedExpense.getRequestStatus(),
                            savedExpense.getApproverName(),
                            savedExpense.getInstructedBy()
                    );
                    dataObjectHolder.detailsView.setText(Html.fromHtml(details));

                    // Add attachments if any to attachment container
                    if (expense.getAttachedFiles().size() > 0
                            && dataObjectHolder.attachmentContainer.getChildCount() == 0){
                        // Attachments are only shown when details exist; the container was emptied
                        // above, so the child-count check passes and each file is added once.
                        for (AttachedFiles files : expense.getAttachedFiles()){
                            addAttachmentToContainer(files, dataObjectHolder.attachmentContainer);
                        }
                    }
                }
                // Manipulate visibility of expandable view
                if (expense.isExpanded()){
                    // The expanded flag lives on the Expense, so it survives recycling; to toggle
                    // a row the caller changes the flag and notifies that position.
                    dataObjectHolder.expandableView.setVisibility(View.VISIBLE);
                } else {
                    dataObjectHolder.expandableView.setVisibility(View.GONE);
                }


                // bind replaces the click listeners on each bind so they capture this row's
                // expense rather than one from an earlier binding.
                dataObjectHolder.bind(expense, itemClickListener);
                break;

            case LOADING:
                // The footer row has no data to bind.
                break;
        }
    }

    /**
     * Builds one chip per attachment and inserts it at index 0, so the order is reversed: files
     * [a, b, c] appear as c, b, a.
     */
    private void addAttachmentToContainer(AttachedFiles file, ViewGroup container){
        // Inflate attachment item layout
        ViewGroup attachmentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.attached_item_small, container, false);
        ((ImageView)attachmentView.findViewById(R.id.attached_icon)).setColorFilter(Color.WHITE);
        // Set file name to textview
        ((TextView)attachmentView.findViewById(R.id.file_name)).setText(file.getFileName());
        TextView preApprovalView = attachmentView.findViewById(R.id.pre_approval);
        // The flag is a string; only exactly "1" shows the pre-approval badge, and it must not be
        // null.
        if (file.getIsPreApproved().equals("1")){
            preApprovalView.setVisibility(View.VISIBLE);
        } else {
            preApprovalView.setVisibility(View.GONE);
        }
        // Add the attached file as tag to the attachment view
        attachmentView.setTag(file);
        // Set click listener to attachmentView (provision to download/open the file)
        attachmentView.setOnClickListener(v -> {
            // The file is read back from the view's tag; taps on a file with a null or empty path
            // do nothing, otherwise the activity's checkPermission receives true and the file.
            AttachedFiles fileTag = (AttachedFiles)v.getTag();
            if (fileTag.getFullFilePath() != null && fileTag.getFullFilePath().length() > 0){
                ((ExpenseLandingScreen)mContext).checkPermission(true, fileTag);
            }
        });
        container.addView(attachmentView, 0);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type is given only to the last position and only while the flag is set; with
        // 5 entries and a footer, position 4 is LOADING and 0 to 3 are ITEM.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Expense expense) {
        mDataSet.add(expense);
        // Notifies a single insert at the end; addAll calls this once per item, so N items give N
        // insert notifications.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void updateItem(Expense expense, int position){
        mDataSet.set(position, expense);
        // The payload is passed, but only the two-argument onBindViewHolder is overridden, so the
        // row is fully rebound.
        notifyItemChanged(position, expense);
    }

    public List<Expense> getAllItems(){
        // Returns the live backing list; edits made through it send no notifications to the
        // RecyclerView.
        return mDataSet;
    }

    public void addAll(List<Expense> items) {
        for (Expense item : items) {
            add(item);
        }
    }

    public void remove(int position){
        // The position must be in range, otherwise List.remove throws IndexOutOfBoundsException.
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(Expense expense) {
        // indexOf matches by Expense.equals; an expense not in the list is ignored with no
        // notification.
        int position = mDataSet.indexOf(expense);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first so the footer entry is removed like any other item; entries are
        // taken from the front one at a time, each with its own removal notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // This blank placeholder is the entry that getItemViewType maps to LOADING.
        add(new Expense());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last entry; on an empty list getItem(-1) throws, so this is
        // only called after addLoadingFooter.
        int position = mDataSet.size() - 1;
        Expense item = getItem(position);

        if (item != null) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Expense getItem(int position) {
        return mDataSet.get(position);
    }

    /**
     * Caches the views of one data row so binding doesn't repeat findViewById.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        // Approved/Rejected/Submit requests data view
        protected LinearLayout contentView;
        protected ImageView categoryIconView;
        protected TextView requestNumberLabel;
        protected TextView vendorLabel;
        protected TextView attachCountLabel;
        protected TextView cautionLabel;
        protected TextView amountLabel;

        protected ImageView editView;
        protected TextView detailsView;
        protected ImageView moreView;
        protected TextView attachmentView;
        protected ViewGroup attachmentContainer;
        protected LinearLayout expandableView;


        public DataObjectHolder(View itemLayoutView) {
            super(itemLayoutView);
            contentView = itemLayoutView.findViewById(R.id.content_view);
            categoryIconView = itemLayoutView.findViewById(R.id.category_icon_view);
            requestNumberLabel = itemLayoutView.findViewById(R.id.request_number_view);
            vendorLabel = itemLayoutView.findViewById(R.id.pay_to_view);
            attachCountLabel = itemLayoutView.findViewById(R.id.attachment_count_view);
            cautionLabel = itemLayoutView.findViewById(R.id.caution_view);
            amountLabel = itemLayoutView.findViewById(R.id.amount_view);

            editView = itemLayoutView.findViewById(R.id.edit_view);
            detailsView = itemLayoutView.findViewById(R.id.details_view);
            moreView = itemLayoutView.findViewById(R.id.more_view);
            // Looks up the same id as attachCountLabel, so both fields refer to one view.
            attachmentView = itemLayoutView.findViewById(R.id.attachment_count_view);
            expandableView = itemLayoutView.findViewById(R.id.expandable_view);
            attachmentContainer = itemLayoutView.findViewById(R.id.attachment_container);
        }

        public void bind(Expense item, OnItemClickListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while the row has no adapter position, for example during
                    // removal; the position passed is the current one, not the one at bind time.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) clickListener.onItemClick(item, getAdapterPosition());
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) clickListener.onEditButtonClick(item, getAdapterPosition());
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) clickListener.onMoreButtonClick(item, getAdapterPosition());
                }
            });
        }

    }

    /**
     * Holds the progress layout for the footer row; nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    // Interface for click events handling
    public interface OnItemClickListener {
        void onItemClick(Expense item, int position);
        void onEditButtonClick(Expense item, int position);
        void onMoreButtonClick(Expense item, int position);
    }

    public void setOnItemListener(OnItemClickListener listener){
        // Rows bound earlier keep the listener they were given until they are bound again.
        itemClickListener = listener;
    }
}
