/*
 * Shows a row of weekday cells, each with a short day label and a background marking whether the
 * day is selected, and forwards taps to a registered OnItemClickListener. Items are added one at a
 * time, each signalling a single insertion. updateItem signals a change to one cell, so only that
 * cell is redrawn, while clear redraws everything.
 */
package kco.powerdesk.availability.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.WeekDayForView;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.RecyclerViewHolders> {

    private List<WeekDayForView> itemList = new ArrayList<>();
    private Context context;
    /**
     * Set through setOnItemListener and handed to each holder by bind. A tap calls it directly, so
     * register it before cells are shown.
     */
    private OnItemClickListener itemClickListener;

    public WeekDayAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        protected TextView weekDayView;
        protected LinearLayout parentView;

        public RecyclerViewHolders(View view) {
            super(view);

            weekDayView = view.findViewById(R.id.weekday_view);
            parentView = view.findViewById(R.id.parent_view);
        }

        /**
         * The listener is installed on the holder's whole itemView on every bind, replacing the
         * previous one, so each tap reports the item and position from the latest bind.
         */
        public void bind(final WeekDayForView item, final int position, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item, position);
                }
            });
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.weekday_item_for_view, null);
        RecyclerViewHolders recyclerViewHolders = new RecyclerViewHolders(view);
        return recyclerViewHolders;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {

        WeekDayForView item = itemList.get(position);

        holder.weekDayView.setText(item.getWeekDayShort());

        // Both branches set a colour, so a recycled cell does not keep the selected background.
        if (item.isSelected())
            holder.parentView.setBackgroundColor(Color.parseColor("#2B395C"));
        else
            holder.parentView.setBackgroundColor(Color.parseColor("#034996"));

        holder.bind(item, position, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public void add(WeekDayForView item) {
        itemList.add(item);
        // The new item is always last, so its index after the add is size - 1.
        notifyItemInserted(itemList.size() - 1);
    }

    public List<WeekDayForView> getAllItems() {
        return itemList;
    }

    public WeekDayForView getItem(int position) {
        return itemList.get(position);
    }

    public void updateItem(WeekDayForView item, int position) {
        itemList.set(position, item);
        // The item is also passed as a payload. onBindViewHolder with payloads is not overridden,
        // so RecyclerView falls back to the full bind above.
        notifyItemChanged(position, item);
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Calls add for each element, so N items produce N single insertion notices rather than one
     * range notice.
     */
    public void addAll(List<WeekDayForView> results) {
        for (WeekDayForView result : results) {
            add(result);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WeekDayForView item, int position);
    }
}
