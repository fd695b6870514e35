/*
 * Shows a paged list of draft expenses in a RecyclerView. Each row has a summary header and an
 * expandable section with formatted details and attachment chips. Callers change mDataSet through
 * add, addAll, updateItem and remove, each of which sends the matching RecyclerView notification.
 * addLoadingFooter appends an empty Expense and sets isLoadingAdded, so the last position is drawn
 * as a progress row until removeLoadingFooter or clear drops it. Row taps go through
 * DataObjectHolder.bind to the listener set by setOnItemListener, while attachment taps call into
 * the hosting ExpenseLandingScreen, so the context must be that screen.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.expense.utilities.Utils;

public class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*View types: a regular item or the loading footer*/
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True between addLoadingFooter and removeLoadingFooter or clear; while set, the last list
     * entry is the placeholder footer rather than a real draft.
     */
    private boolean isLoadingAdded = false;

    //data collection variable
    private List<Expense> mDataSet = new ArrayList<>();
    /**
     * Used for Glide loads, string resources and inflating attachment chips; attachment clicks
     * cast it to ExpenseLandingScreen.
     */
    private Context mContext;

    /**
     * Passed into every bound row; it must be set before any row is tapped, because the click
     * handlers call it directly.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    /**
     * Method like constructor used to get the context of the class using the adapter
     *
     * @param context Context of the activity/fragment from which the adapter is called
     */
    public DraftAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());//inflate layout using layout inflator
        // viewType comes from getItemViewType; any value other than ITEM or LOADING leaves holder
        // null.
        switch (viewType) {
            case ITEM:
                holder = getViewHolder(parent, inflater);//To get our expense view holder
                break;
            case LOADING:

                // The footer row has no data to show; onBindViewHolder does nothing for it.
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new LoadingVH(view);
                break;
        }

        return holder;
    }

    /**
     * Method used to apply Holder to the Adapter
     *
     * @param parent   View Group used for getting context
     * @param inflater LayoutInflater used to inflate layout
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View view = inflater.inflate(R.layout.approved_rejected_item, parent, false);//layout that you created with the UI elements
        vh = new DataObjectHolder(view);//Holder with the UI elements
        return vh;
    }

    /**
     * Method used to bind holder and model class to adapter
     *
     * @param holder   holder from which element can be accessed directly
     * @param position position of the holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The model is fetched for both view types; for the footer it is the empty Expense from
        // addLoadingFooter and goes unused.
        final Expense model = mDataSet.get(position);

        switch (getItemViewType(position)) {
            case ITEM:

                final DataObjectHolder newHolder = (DataObjectHolder) holder;

                // Joins the request number and the expense date with " | "; for example, request
                // 12 gives "12 | " followed by the date.
                newHolder.requestNumberLabel.setText(model.getRequestNo() + " | " + model.getExpenseDate());

                // A null, blank or whitespace-only vendor name hides the label, so the row has no
                // empty line.
                if (model.getVendorName() == null || model.getVendorName().trim().length()==0) {
                    newHolder.vendorLabel.setVisibility(View.GONE);
                } else {
                    newHolder.vendorLabel.setText(model.getVendorName());
                    newHolder.vendorLabel.setVisibility(View.VISIBLE);
                }

                newHolder.attachCountLabel.setText(model.getAttachmentCount());
                newHolder.amountLabel.setText("\u20b9 " + model.getAmount());
                // Rows whose expense has any pre-approved attachment get a translucent green
                // background. The white branch is needed because recycled rows keep their previous
                // background.
                if (model.getPreApprovedAttachmentCount() > 0) {
                    newHolder.contentView.setBackgroundColor(Color.parseColor("#7000B206"));
                } else {
                    newHolder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                //Expense Category Icon View
                newHolder.categoryIconViewSelected.setColorFilter(Color.DKGRAY);
                // The two icons share one spot. INVISIBLE rather than GONE keeps that space
                // reserved, so the row layout does not shift when selection toggles.
                if (model.isSelected()) {
                    newHolder.categoryIconViewSelected.setVisibility(View.VISIBLE);
                    newHolder.categoryIconView.setVisibility(View.INVISIBLE);
                } else {
                    newHolder.categoryIconView.setVisibility(View.VISIBLE);
                    newHolder.categoryIconViewSelected.setVisibility(View.INVISIBLE);
                }

                // Any value other than "Valid" in any letter case shows the caution text. The icon
                // is then loaded as a bitmap so it can go through Utils.getCircularBorderOfBitmap
                // with argument 2 before it is shown.
                if (model.getIsDataValid().equalsIgnoreCase("Valid")) {

                    newHolder.cautionLabel.setVisibility(View.GONE);
                    Glide
                            .with(mContext)
                            .load(RemoteApi.BASE_CATEGORY_ICON_PATH + model.getCategoryIconName())
                            .placeholder(R.drawable.ic_no_image)
                            .into(newHolder.categoryIconView);

                } else {

                    newHolder.cautionLabel.setText("Please fill in all the details to submit the request");
                    newHolder.cautionLabel.setVisibility(View.VISIBLE);
                    Glide
                            .with(mContext)
                            .load(RemoteApi.BASE_CATEGORY_ICON_PATH + model.getCategoryIconName())
                            .asBitmap()
                            .placeholder(R.drawable.ic_no_image)
                            .into(new BitmapImageViewTarget(newHolder.categoryIconView) {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation anim) {
                                    // super first shows the plain bitmap; the processed bitmap
                                    // then replaces it on the same view.
                                    super.onResourceReady(resource, anim);
                                    Bitmap circularBitmap = Utils.getCircularBorderOfBitmap(resource, 2);
                                    newHolder.categoryIconView.setImageBitmap(circularBitmap);
                                }
                            });
                }

                newHolder.editView.setVisibility(View.VISIBLE);

                //Details View
                newHolder.detailsView.setText("");
                // Text and chips are reset before the rebuild, so a recycled row never shows the
                // previous expense's details or files. When there are no details, the section
                // stays empty.
                newHolder.attachmentContainer.removeAllViews();

                if (model.getExpenseDetails() != null) {
                    ExpenseDetails.Ds.SavedExpense savedExpenses = model.getExpenseDetails();

                    // When another name is present the pay-to text becomes "PayTo - Other"; for
                    // example, "Vendor" and "Taxi" give "Vendor - Taxi". Otherwise the pay-to
                    // value is used alone.
                    String vendorName = savedExpenses.getPayTo();
                    if (savedExpenses.getOtherPayToName() != null && !savedExpenses.getOtherPayToName().equals("")) {
                        vendorName += " - " + savedExpenses.getOtherPayToName();
                    }


                    String detailText;
                    // A non-empty matter name picks the template that takes the matter name before
                    // the pay-to text; both templates expect their arguments in this order, and a
                    // null matter name throws here.
                    if (savedExpenses.getMatterName().length() > 0) {
                        detailText = String.format(mContext.getString(R.string.exp_details_draft_with_matters),
                                savedExpenses.getExpenseCategoryName(),
                                savedExpenses.getExpenseDate(),
                                savedExpenses.getVendorName(),
                                "\u20b9" + savedExpenses.getAmount(),
                                savedExpenses.getInvoiceNumber(),
                                savedExpenses.getNote(),
                                savedExpenses.getMatterName(),
                                vendorName);
                    } else {
                        detailText = String.format(mContext.getString(R.string.exp_details_draft),
                                savedExpenses.getExpenseCategoryName(),
                                savedExpenses.getExpenseDate(),
                                savedExpenses.getVendorName(),
                                "\u20b9" + savedExpenses.getAmount(),
                                savedExpenses.getInvoiceNumber(),
                                savedExpenses.getNote(),
                                vendorName);
                    }

                    // The filled template is rendered as HTML, so markup in the string resources
                    // formats the details.
                    newHolder.detailsView.setText(Html.fromHtml(detailText));

                    //Load attached files
                    if (model.getAttachedFiles().size() > 0  && newHolder.attachmentContainer.getChildCount() == 0) {

                        // addAttachmentToContainer inserts each chip at index 0, so files A, B, C
                        // end up displayed as C, B, A.
                        for (AttachedFiles attachedFile : model.getAttachedFiles()) {
                            addAttachmentToContainer(attachedFile, newHolder.attachmentContainer);
                        }
                    }
                }


                // Expansion state lives on the model, so it survives recycling; changing it
                // elsewhere only shows after a rebind, for example through updateItem.
                if (model.isExpanded()) {
                    newHolder.expandableView.setVisibility(View.VISIBLE);
                } else {
                    newHolder.expandableView.setVisibility(View.GONE);
                }

                // Rebinding replaces the click handlers, so a recycled row reports its current
                // expense.
                newHolder.bind(model, itemClickListener);
                break;
        }
    }

    /**
     * Inflates one attachment chip, shows the pre-approved label when the flag is "1", and tags
     * the chip with the file so the click handler reads the file back from the view. Tapping a
     * file with a non-empty full path calls checkPermission(true, file) on the hosting
     * ExpenseLandingScreen; the cast throws if the adapter was built with any other context.
     */
    private void addAttachmentToContainer(AttachedFiles attachedFile, ViewGroup attachedFilesContainer) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(mContext)
                .inflate(R.layout.attached_item_small, attachedFilesContainer, false);

        ((ImageView) viewGroup.findViewById(R.id.attached_icon)).setColorFilter(Color.WHITE);
        ((TextView) viewGroup.findViewById(R.id.file_name)).setText(attachedFile.getFileName());
        TextView preApprovedView = viewGroup.findViewById(R.id.pre_approval);

        // Any other value hides the label; a null flag throws here.
        if (attachedFile.getIsPreApproved().equals("1")) {
            preApprovedView.setVisibility(View.VISIBLE);
        } else {
            preApprovedView.setVisibility(View.GONE);
        }

        viewGroup.setTag(attachedFile);
        viewGroup.setOnClickListener(view -> {
            AttachedFiles attachedFile1 = (AttachedFiles) view.getTag();
            if (attachedFile1.getFullFilePath() != null && attachedFile1.getFullFilePath().length() > 0) {
                ((ExpenseLandingScreen) mContext).checkPermission(true, attachedFile1);

            }
        });

        attachedFilesContainer.addView(viewGroup, 0);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer present and 5 entries, position 4 is LOADING and positions 0 to 3 are
        // ITEM; without the footer every position is ITEM.
        return (position == mDataSet.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    //Expense Holder component
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        protected LinearLayout contentView;

        protected FrameLayout iconLayout;
        protected ImageView categoryIconView;
        protected ImageView categoryIconViewSelected;
        protected TextView requestNumberLabel;
        protected TextView vendorLabel;
        protected TextView attachCountLabel;
        protected TextView amountLabel;
        protected ImageView editView;
        protected ImageView moreView;
        protected TextView cautionLabel;

        protected LinearLayout expandableView;

        protected TextView detailsView;
        protected TextView attachmentView;
        protected ViewGroup attachmentContainer;

        /**
         * @param itemView layout that you created with the UI elements using the instance
         *                 Instance used to set TextViews in the layout
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content_view);

            iconLayout = itemView.findViewById(R.id.icon_layout);
            categoryIconView = itemView.findViewById(R.id.category_icon_view);
            categoryIconViewSelected = itemView.findViewById(R.id.category_icon_selected);

            requestNumberLabel = itemView.findViewById(R.id.request_number_view);
            vendorLabel = itemView.findViewById(R.id.pay_to_view);
            attachCountLabel = itemView.findViewById(R.id.attachment_count_view);
            cautionLabel = itemView.findViewById(R.id.caution_view);

            amountLabel = itemView.findViewById(R.id.amount_view);
            editView = itemView.findViewById(R.id.edit_view);

            detailsView = itemView.findViewById(R.id.details_view);
            moreView = itemView.findViewById(R.id.more_view);
            // Reads the same view id as attachCountLabel, so both fields refer to one view.
            attachmentView = itemView.findViewById(R.id.attachment_count_view);
            expandableView = itemView.findViewById(R.id.expandable_view);
            attachmentContainer = itemView.findViewById(R.id.attachment_container);
        }

        /**
         * Listeners are replaced on each bind, so a recycled row never fires for its earlier item.
         * The position is read at click time, so it follows rows that shift without a rebind.
         * The listener must be set before any click, or onClick throws.
         */
        public void bind(final Expense item, final OnItemClickListener listener) {

            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onItemClick(item, current);
                }
            });

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onEditButtonClick(item, current);
                }
            });

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) listener.onMoreButtonClick(item, current);
                }
            });
        }
    }

    /**
     * Holder for the progress footer; it keeps no child views.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the three tappable parts of a row; the position is the adapter position at the
     * moment of the click.
     */
    public interface OnItemClickListener {

        void onItemClick(Expense item, int position);

        void onEditButtonClick(Expense item, int position);

        void onMoreButtonClick(Expense item, int position);
    }

    /*
-------------------------------------------------------------------------------------------------------------------------------------
Helpers
-------------------------------------------------------------------------------------------------------------------------------------
*/

    /**
     * Method to add a new expense row into the collection
     *
     * @param expenseRequest expense to add
     */
    public void add(Expense expenseRequest) {
        mDataSet.add(expenseRequest);
        // Only the appended position is notified, so existing rows are not rebound.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * Method to update expense information
     *
     * @param expense  updatable information
     * @param position position of the information
     */
    public void updateItem(Expense expense, int position) {
        // The expense is passed as a payload, but only the two-argument onBindViewHolder is
        // implemented, so the row is fully rebound.
        mDataSet.set(position, expense);
        notifyItemChanged(position, expense);
    }

    /**
     * @return List of all the items in the adapter
     */
    public List<Expense> getAllItems() {
        // Returns the live list itself; changing it directly skips the notifications that the
        // other helpers send.
        return mDataSet;
    }


    /**
     * Helpers for handling collection
     *
     * @param expenseRequests list that needs to be added
     */
    public void addAll(List<Expense> expenseRequests) {
        // Items are added and notified one at a time, so a list of n items sends n insert
        // notifications.
        for (Expense model : expenseRequests) {
            add(model);
        }
    }

    /**
     * Removes an item from the adapter
     *
     * @param position index of the item in the adapter.
     */
    public void remove(int position) {
        // The position must be in range, or List.remove throws before any notification.
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes an item from the adapter
     *
     * @param model Item that needs to be removed from the adapter
     */
    public void remove(Expense model) {
        // indexOf finds the first entry equal to model, and that entry is removed; nothing happens
        // if no entry matches.
        int position = mDataSet.indexOf(model);
        if (position > -1) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clear all the list in the adapter
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public void clear() {
        // The footer flag is cleared first, so getItemViewType stops reporting the last row as
        // LOADING while entries are removed. Each pass removes and notifies the front entry until
        // the list is empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * @return True if the list is empty
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Adds an empty item as the loading footer
     */
    public void addLoadingFooter() {
        // The flag is set before the add, so the new last position already reads as LOADING when
        // its insertion is notified.
        isLoadingAdded = true;
        add(new Expense());
    }

    /**
     * Removes the loading footer
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The footer is expected to be the last entry; on an empty list the position is -1 and
        // getItem throws. The null check only skips removal if a null entry was stored.
        int position = mDataSet.size() - 1;
        Expense item = getItem(position);

        if (item != null) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Get the data from the collection based on position
     *
     * @param position position of the model
     * @return data present at that index
     */
    public Expense getItem(int position) {
        return mDataSet.get(position);
    }

}
