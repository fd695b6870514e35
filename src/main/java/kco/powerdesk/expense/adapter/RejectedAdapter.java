/*
 * Feeds a paged RecyclerView of rejected expenses. Its structure matches the processed list, but
 * every row has an edit action and a longer detail text. One list holds the rows; with the loading
 * flag set, its last element is a blank Expense shown as a progress row, so the footer calls must
 * bracket each page load. Binding fills the summary fields, loads the category icon with Glide,
 * and builds the expanded HTML details and attachment rows. It also wires row, edit and more
 * clicks to the OnItemClickListener, while attachment taps go to the hosting ExpenseLandingScreen.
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

public class RejectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<Expense> mDataSet;
    /**
     * True while the last element of mDataSet is the footer placeholder; getItemViewType reads it
     * on every query.
     */
    private boolean isLoadingAdded = false;
    /**
     * Used for Glide, inflation and attachment taps, and cast to ExpenseLandingScreen there, so it
     * must be that activity.
     */
    private Context mContext;

    private OnItemClickListener itemClickListener;

    public RejectedAdapter(Context context) {
        mDataSet = new ArrayList<>();
        mContext = context;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only ITEM and LOADING come from getItemViewType; an unknown type would yield a null
        // holder.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
            case LOADING:
                View mLoadingView = layoutInflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(mLoadingView);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View mItemView = inflater.inflate(R.layout.approved_rejected_item, parent, false);
        return new DataObjectHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check; for the footer it is the blank placeholder and nothing is
        // bound.
        Expense expense = mDataSet.get(position);
        if (getItemViewType(position) == ITEM) {
            final DataObjectHolder dataObjectHolder = (DataObjectHolder) holder;

            String requestNo = expense.getRequestNo() + " | " + expense.getExpenseDate();

            dataObjectHolder.requestNumberLabel.setText(requestNo);
            // A null or whitespace-only vendor hides the label rather than showing it empty.
            if (expense.getVendorName() != null && expense.getVendorName().trim().length() != 0) {
                dataObjectHolder.vendorLabel.setText(expense.getVendorName());
                dataObjectHolder.vendorLabel.setVisibility(View.VISIBLE);
            } else {
                dataObjectHolder.vendorLabel.setVisibility(View.GONE);
            }

            dataObjectHolder.attachCountLabel.setText(expense.getAttachmentCount());
            dataObjectHolder.amountLabel.setText("\u20B9 " + expense.getAmount());

            // Both cases assign a colour so recycled holders do not keep a pre-approved tint.
            if (expense.getPreApprovedAttachmentCount() > 0) {
                dataObjectHolder.contentView.setBackgroundColor(Color.parseColor("#7000B206"));
            } else {
                dataObjectHolder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            Glide.with(mContext)
                    .load(RemoteApi.BASE_CATEGORY_ICON_PATH + expense.getCategoryIconName())
                    .placeholder(R.drawable.ic_no_image)
                    .into(dataObjectHolder.categoryIconView);

            // Set on every bind; nothing here hides the edit button, so every rejected row offers
            // it.
            dataObjectHolder.editView.setVisibility(View.VISIBLE);

            //expanded area
            dataObjectHolder.detailsView.setText("");
            // Cleared each bind so recycled holders drop the previous expense's attachment rows
            // before the current ones are added.
            dataObjectHolder.attachmentContainer.removeAllViews();
            if (expense.getExpenseDetails() != null) {
                ExpenseDetails.Ds.SavedExpense details = expense.getExpenseDetails();
                String instructedBy = details.getPayTo();
                // With pay-to "Other" and other name "Site A", the string becomes "Other - Site
                // A"; a null or empty other name keeps the pay-to alone.
                if (details.getOtherPayToName() != null && !details.getOtherPayToName().equals("")) {
                    instructedBy = instructedBy + " - " + details.getOtherPayToName();
                }

                String rejectedStatus = mContext.getString(R.string.exp_details_rejected2);

                // Thirteen arguments fill exp_details_rejected2 in order: the approval remark
                // follows the approved-by name, and the last two are the approver name and the
                // details' own instructed-by value, which is separate from the combined pay-to
                // string built above.
                String label = String.format(rejectedStatus, details.getExpenseCategoryName(), details.getExpenseDate(), details.getVendorName(), "\u20B9" + details.getAmount(), details.getInvoiceNumber(), details.getNote(), details.getMatterName(), details.getApprovedByName(), details.getApprovalRemark(), instructedBy, details.getRequestStatus(), details.getApproverName(), details.getInstructedBy());
                dataObjectHolder.detailsView.setText(Html.fromHtml(label));

                //add attached file
                if (expense.getAttachedFiles().size() > 0
                        && dataObjectHolder.attachmentContainer.getChildCount() == 0) {
                    // Every file goes in at index 0, so a list A, B, C is displayed C, B, A.
                    for (AttachedFiles file : expense.getAttachedFiles()) {
                        addAttachmentToContainer(file, dataObjectHolder.attachmentContainer);
                    }
                }
            }

            //expand if expanded
            if (expense.isExpanded()) {
                // The expanded state lives on the Expense, so a recycled holder takes whatever
                // state the bound item has.
                dataObjectHolder.expandableView.setVisibility(View.VISIBLE);
            } else {
                dataObjectHolder.expandableView.setVisibility(View.GONE);
            }

            //finally bind item click listeners
            dataObjectHolder.bind(expense, itemClickListener);
        }
    }

    /**
     * Adds an attachment item to the top of the container.
     */
    private void addAttachmentToContainer(AttachedFiles file, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.attached_item_small, container, false);
        ImageView imgView = itemView.findViewById(R.id.attached_icon);
        imgView.setColorFilter(Color.WHITE);
        TextView fileName = itemView.findViewById(R.id.file_name);
        fileName.setText(file.getFileName());
        TextView preApproval = itemView.findViewById(R.id.pre_approval);
        // The badge shows only for the exact string "1"; a null value here would throw.
        if(file.getIsPreApproved().equals("1")) {
            preApproval.setVisibility(View.VISIBLE);
        } else {
            preApproval.setVisibility(View.GONE);
        }

        //bind click event
        itemView.setTag(file);
        itemView.setOnClickListener((v)-> {
            // Reads the file from the tag set above; taps on files without a full path do nothing.
            AttachedFiles attached = (AttachedFiles) v.getTag();
            if(attached.getFullFilePath() != null && attached.getFullFilePath().length() > 0) {
                ExpenseLandingScreen activity = (ExpenseLandingScreen) mContext;
                activity.checkPermission(true, attached);
            }
        });

        container.addView(itemView, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses position and flag only: while loading, the last element is treated as the progress
        // row whatever it holds.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /* Helpers
        _________________________________________________________________________________________________
     */
    public void add(Expense mc) {
        mDataSet.add(mc);
        // Only the new last position is announced, so earlier rows keep their bindings.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void updateItem(Expense expense, int position) {
        mDataSet.set(position, expense);
        // The payload is unused by this adapter's two-argument bind, so the whole row is bound
        // again.
        notifyItemChanged(position, expense);
    }

    public List<Expense> getAllItems() {
        return mDataSet;
    }

    public void addAll(List<Expense> mcList) {
        for (Expense mc : mcList) {
            // One insert notification is sent for each element added.
            add(mc);
        }
    }

    public void remove(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(Expense item) {
        // Uses indexOf, so equality of Expense picks the element; a missing item changes nothing.
        int position = mDataSet.indexOf(item);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resetting the flag before the loop keeps getItemViewType from treating the current last
        // row as the footer during the one-by-one removals.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag must be true before add, so the inserted placeholder is already typed LOADING
        // when the insert is reported.
        isLoadingAdded = true;
        add(new Expense());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is last and removes whatever element is last; with an empty list,
        // getItem(-1) throws.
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

    public class DataObjectHolder extends RecyclerView.ViewHolder {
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

        protected LinearLayout expandableView;
        protected ViewGroup attachmentContainer;


        /**
         * Views are looked up once per holder and reused on every bind; attachmentView and
         * attachCountLabel point to the same view id.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content_view);
            categoryIconView = itemView.findViewById(R.id.category_icon_view);
            requestNumberLabel = itemView.findViewById(R.id.request_number_view);
            vendorLabel = itemView.findViewById(R.id.pay_to_view);
            attachCountLabel = itemView.findViewById(R.id.attachment_count_view);
            cautionLabel = itemView.findViewById(R.id.caution_view);
            amountLabel = itemView.findViewById(R.id.amount_view);
            editView = itemView.findViewById(R.id.edit_view);

            detailsView = itemView.findViewById(R.id.details_view);
            moreView = itemView.findViewById(R.id.more_view);
            attachmentView = itemView.findViewById(R.id.attachment_count_view);

            expandableView = itemView.findViewById(R.id.expandable_view);
            attachmentContainer = itemView.findViewById(R.id.attachment_container);
        }

        /**
         * Listeners read the position at click time, so it follows rows that shift without a
         * rebind. The listener must be set before binding, because it is captured here.
         */
        public void bind(Expense item, OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getAdapterPosition();
                    // NO_POSITION, reported while the row is being removed or before layout, makes
                    // the tap a no-op; the edit and more handlers below follow the same rule.
                    if (current != RecyclerView.NO_POSITION) listener.onItemClick(item, current);
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onEditButtonClick(item, current);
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
     * The edit callback gets the same pair as the others: the Expense bound to the row and its
     * position when tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(Expense item, int position);

        void onEditButtonClick(Expense item, int position);

        void onMoreButtonClick(Expense item, int position);
    }
}
