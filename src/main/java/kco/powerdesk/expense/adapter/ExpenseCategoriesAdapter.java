/*
 * Shows expense categories as RecyclerView cells with an icon and a name, loading each icon from
 * RemoteApi.BASE_CATEGORY_ICON_PATH plus the category's icon name. A category whose selected flag
 * is set gets a dark translucent tint on its icon. Callers fill the list through add or addAll and
 * refresh a single cell with updateItem. Each bind installs a click handler that reports the
 * category and its bound position to the listener set with setOnItemListener.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.ExpenseCategory;

public class ExpenseCategoriesAdapter extends RecyclerView.Adapter<ExpenseCategoriesAdapter.RecyclerViewHolders> {

    /**
     * Changed here only through add, addAll and updateItem, each followed by a notification;
     * getAllItems hands out this same list.
     */
    private List<ExpenseCategory> itemList = new ArrayList<>();
    private Context context;

    /**
     * Must be set before any cell is clicked, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public ExpenseCategoriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        RecyclerViewHolders rcv;

        // Inflated without a parent view, so layout parameters on the item's root are not resolved
        // against the RecyclerView.
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expense_category_item, null);
        rcv = new RecyclerViewHolders(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {

        final ExpenseCategory category = itemList.get(position);

        // The icon URL is the base path followed by the icon name; for example, name "travel.png"
        // gives BASE_CATEGORY_ICON_PATH followed by "travel.png".
        String imgUrl = RemoteApi.BASE_CATEGORY_ICON_PATH + category.getCategoryIconName();
        Glide
                .with(context)
                .load(imgUrl)
                .placeholder(R.drawable.ic_no_image)
                .into(holder.categoryIconView);

        holder.categoryNameLabel.setText(category.getExpenseCategoryName());

        // Both branches are needed because holders are reused: a tint set for a selected category
        // must be reset to color 0, which is fully transparent, when the cell is rebound to an
        // unselected one.
        if (category.isSelected()) {
            holder.categoryIconView.setColorFilter(Color.parseColor("#90000000"));
        } else {
            holder.categoryIconView.setColorFilter(0);
        }

        // The position is fixed at bind time, so the listener gets the position where the cell was
        // last bound.
        holder.bind(category, position, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        protected ImageView categoryIconView;
        protected TextView categoryNameLabel;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            categoryIconView = itemView.findViewById(R.id.category_icon);
            categoryNameLabel = itemView.findViewById(R.id.category_name);
        }

        /**
         * Replaces the cell's click handler on each bind, so a reused cell reports only its
         * current category and captured position.
         */
        public void bind(final ExpenseCategory item, final int position, final OnItemClickListener listener) {


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item, position);
                }
            });
        }

    }

    public interface OnItemClickListener {

        void onItemClick(ExpenseCategory item, int position);
    }

    public void add(ExpenseCategory model) {
        itemList.add(model);
        // Appends at the end and notifies that one position, so positions already captured by
        // bound cells stay valid.
        notifyItemInserted(itemList.size() - 1);
    }

    /**
     * @return List of all the categories in the adapter
     */
    public List<ExpenseCategory> getAllItems() {
        return itemList;
    }

    public ExpenseCategory getItem(int pos) {
        return itemList.get(pos);
    }

    /**
     * Method to update category information
     *
     * @param category updatable information
     * @param position position of the information
     */
    public void updateItem(ExpenseCategory category, int position) {
        // Replacing and notifying one position rebinds that cell, which reapplies the selection
        // tint. The payload does not narrow the rebind, because only the two-argument
        // onBindViewHolder is implemented.
        itemList.set(position, category);
        notifyItemChanged(position, category);
    }


    /**
     * Helpers for handling collection
     *
     * @param expCategories list that needs to be added
     */
    public void addAll(List<ExpenseCategory> expCategories) {
        // Each category is added and notified on its own, so n categories send n insert
        // notifications.
        for (ExpenseCategory model : expCategories) {
            add(model);
        }
    }
}
