/*
 * Shows expenses in a RecyclerView as a paged list, where a blank Expense at the end of the list
 * marks a loading row while more items are fetched. The list lives in mDataSet together with the
 * isLoadingAdded flag. getItemViewType reads both to choose between an expense row and the
 * progress row, and the add, remove and footer methods change the list and notify the view of each
 * change. Expense rows show summary fields, an expandable details section and attachment entries,
 * and they pass icon, edit and more clicks to an OnItemClickListener. Tapping an attachment calls
 * back into the hosting screen.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import kco.powerdesk.expense.ui.ApprovalScreen;

public class ApprovalAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the last list entry is the loading placeholder; addLoadingFooter sets it, and
     * removeLoadingFooter and clear reset it.
     */
    private boolean isLoadingAdded = false;

    /**
     * Used for inflation, Glide and string resources. Attachment clicks cast it to ApprovalScreen,
     * so the adapter must be created with that screen as its context.
     */
    private Context mContext;

    private OnItemClickListener itemClickListener;

    private List<Expense> mDataSet = new ArrayList<>();

    public ApprovalAllAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemListener(OnItemClickListener onItemListener) {
        itemClickListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
            case LOADING:
                // The footer row inflates only the progress layout; onBindViewHolder fills nothing
                // for it.
                View v2 = layoutInflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.approved_rejected_item, parent, false);
        return new DataObjectHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the type check, so the loading row also reads its
        // placeholder Expense, which is then left unused.
        Expense info = mDataSet.get(position);
        if (getItemViewType(position) == ITEM) {
            DataObjectHolder dataHolder = (DataObjectHolder) holder;
            String color = "#000000";
            // Resubmitted expenses, those whose flag is exactly "Yes", get the alternative text
            // color on all four summary labels; any other value, including null, keeps black.
            if (info.getIsReSubmitted() != null && info.getIsReSubmitted().equals("Yes")) color = "#FF2A00";
            dataHolder.requestNumberLabel.setTextColor(Color.parseColor(color));
            dataHolder.payToLabel.setTextColor(Color.parseColor(color));
            dataHolder.attachCountLabel.setTextColor(Color.parseColor(color));
            dataHolder.amountLabel.setTextColor(Color.parseColor(color));
            dataHolder.requestNumberLabel.setText(info.getRequestNo() + " | " + info.getExpenseDate());
            String payToName = info.getPayTo();
            // A non-empty other payee name is appended, so pay-to "Vendor" with other name
            // "Driver" shows as "Vendor - Driver".
            if (info.getOtherPayToName() != null && !info.getOtherPayToName().equals("")) payToName += " - " + info.getOtherPayToName();
            dataHolder.payToLabel.setText(payToName);
            dataHolder.attachCountLabel.setText(info.getAttachmentCount());
            // The amount is prefixed with the rupee sign and a space.
            dataHolder.amountLabel.setText("\u20B9 " + info.getAmount());
            dataHolder.editView.setVisibility(View.VISIBLE);

            dataHolder.categoryIconViewSelected.setColorFilter(Color.DKGRAY);

            // Any pre-approved attachment gives the row an ARGB background with partial alpha.
            // Rows are reused, so the white else branch is needed to clear it.
            if (info.getPreApprovedAttachmentCount() > 0)
                dataHolder.contentView.setBackgroundColor(Color.parseColor("#7000B206"));
            else dataHolder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // The selected and normal icons swap visibility rather than replacing the image, and
            // INVISIBLE keeps the icon slot's size in both states.
            if (info.isSelected()) {
                dataHolder.categoryIconViewSelected.setVisibility(View.VISIBLE);
                dataHolder.categoryIconView.setVisibility(View.INVISIBLE);
            } else {
                dataHolder.categoryIconView.setVisibility(View.VISIBLE);
                dataHolder.categoryIconViewSelected.setVisibility(View.INVISIBLE);
            }

            // The icon URL is the remote base path plus the category's icon file name; the
            // placeholder shows while the image loads.
            Glide.with(mContext).load(RemoteApi.BASE_CATEGORY_ICON_PATH + info.getCategoryIconName()).placeholder(R.drawable.ic_no_image).into(dataHolder.categoryIconView);
            // Details text and attachment entries are reset before refilling because the holder
            // may still show a previous expense.
            dataHolder.detailsView.setText("");
            dataHolder.attachmentContainer.removeAllViews();

            if (info.getExpenseDetails() != null) {
                ExpenseDetails.Ds.SavedExpense expenseDetails = info.getExpenseDetails();
                String payToNameDetails = expenseDetails.getPayTo();
                if (expenseDetails.getOtherPayToName() != null && !expenseDetails.getOtherPayToName().equals(""))
                    payToNameDetails += " - " + expenseDetails.getOtherPayToName();
                String details = mContext.getString(R.string.exp_details_approval);
                // The format string takes eleven arguments in this order, and the result is HTML,
                // which fromHtml renders with its markup.
                details = String.format(details, expenseDetails.getExpenseCategoryName(), expenseDetails.getExpenseDate(),
                        expenseDetails.getVendorName(), "\u20B9" + expenseDetails.getAmount(), expenseDetails.getInvoiceNumber(),
                        expenseDetails.getNote(), expenseDetails.getMatterName(), payToNameDetails,
                        expenseDetails.getRequestStatus(), expenseDetails.getApproverName(), expenseDetails.getInstructedBy());
                dataHolder.detailsView.setText(Html.fromHtml(details));
                // Attachments are listed only when details are present.
                if (info.getAttachedFiles().size() > 0 && dataHolder.attachmentContainer.getChildCount() == 0) {
                    for (AttachedFiles attach : info.getAttachedFiles()) {
                        addAttachmentToContainer(attach, dataHolder.attachmentContainer);
                    }
                }
            }
            // Expanded state lives on the Expense, so it survives view recycling and is reapplied
            // on each bind.
            if (info.isExpanded()) dataHolder.expandableView.setVisibility(View.VISIBLE);
            else dataHolder.expandableView.setVisibility(View.GONE);
            ((DataObjectHolder) holder).bind(info, itemClickListener);
        }
    }

    private void addAttachmentToContainer(AttachedFiles item, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated against the container for layout parameters but not attached here; addView
        // below attaches it.
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.attached_item_small, container, false);
        ImageView icon = itemView.findViewById(R.id.attached_icon);
        icon.setColorFilter(Color.WHITE);
        TextView fileNameView = itemView.findViewById(R.id.file_name);
        fileNameView.setText(item.getFileName());
        TextView preApproval = itemView.findViewById(R.id.pre_approval);
        // Only the value "1" marks a file as pre-approved and shows the label.
        if (item.getIsPreApproved().equals("1")) preApproval.setVisibility(View.VISIBLE);
        else preApproval.setVisibility(View.GONE);
        // The file travels on the view as its tag, and the click handler reads it back from there.
        itemView.setTag(item);
        itemView.setOnClickListener(view -> {
            AttachedFiles attached = (AttachedFiles) view.getTag();
            // Only attachments with a non-empty full path start the permission check.
            if (attached.getFullFilePath() != null && attached.getFullFilePath().length() > 0) {
                ((ApprovalScreen) mContext).checkPermission(attached);
            }
        });
        // Index 0 puts each new entry first, so files appear in reverse list order: A, B, C are
        // shown as C, B, A.
        container.addView(itemView, 0);
    }

    @Override
    public int getItemCount() {
        return (mDataSet == null) ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the loading row, and only while the flag is set. With five
        // expenses and a footer the size is six, so position 5 is LOADING and 0 to 4 are ITEM.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Expense item) {
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void updateItem(Expense item, int position) {
        mDataSet.set(position, item);
        // The item is passed as a payload, but the adapter has no payload-aware bind, so
        // RecyclerView falls back to a full onBindViewHolder.
        notifyItemChanged(position, item);
    }

    public List<Expense> getAllItems() {
        // Returns the backing list itself; changes made through it are not reported to the
        // RecyclerView.
        return mDataSet;
    }

    public void addAll(List<Expense> results) {
        // Each item is added and notified one at a time.
        for (Expense result : results) {
            add(result);
        }
    }

    public void remove(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(Expense item) {
        int position = mDataSet.indexOf(item);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, then the first entry is removed until none remain, with each
        // removal notified; the placeholder goes too.
        isLoadingAdded = false;
        while(getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank Expense fills the footer slot, so the footer counts in getItemCount and has its
        // own position.
        add(new Expense());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Takes the footer to be the last entry and removes whatever sits there.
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

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Expense item, int position);
        void onEditButtonClick(Expense item, int position);
        void onMoreButtonClick(Expense item, int position);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        protected LinearLayout contentView;
        protected FrameLayout iconLayout;
        protected ImageView categoryIconView, categoryIconViewSelected, editView, moreView;
        protected TextView requestNumberLabel, payToLabel, attachCountLabel, amountLabel, detailsView, attachmentView;
        protected LinearLayout expandableView;
        protected ViewGroup attachmentContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            iconLayout = itemView.findViewById(R.id.icon_layout);
            categoryIconView = itemView.findViewById(R.id.category_icon_view);
            categoryIconViewSelected = itemView.findViewById(R.id.category_icon_selected);
            requestNumberLabel = itemView.findViewById(R.id.request_number_view);
            payToLabel = itemView.findViewById(R.id.pay_to_view);
            attachCountLabel = itemView.findViewById(R.id.attachment_count_view);
            amountLabel = itemView.findViewById(R.id.amount_view);
            editView = itemView.findViewById(R.id.edit_view);
            detailsView = itemView.findViewById(R.id.details_view);
            moreView = itemView.findViewById(R.id.more_view);
            attachmentView = itemView.findViewById(R.id.attachment_count_view);
            expandableView = itemView.findViewById(R.id.expandable_view);
            attachmentContainer = itemView.findViewById(R.id.attachment_container);
        }

        /**
         * Position is read at click time, and a listener must be set through setOnItemListener
         * before any click.
         */
        public void bind(final Expense item, final OnItemClickListener listener) {
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not currently bound to a list slot, for
                    // example during removal, so the click is ignored.
                    int current = getAdapterPosition();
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
}
