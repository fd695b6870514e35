package kco.powerdesk.poll.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.poll.model.PollNotification;

/**
 * Shows poll notifications, with an optional loading row at the end. That row is a blank
 * PollNotification kept as the last element of results.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private OnItemClickListener itemClickListener;
    private Context context;
    private List<PollNotification> results;
    /**
     * While true, the last element of results is the loading placeholder, not real data.
     */
    private boolean isLoadingAdded = false;

    public NotificationsAdapter(Context context){
        this.context = context;
        results = new ArrayList<>();
    }

    public void setOnItemListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PollNotification item);
        void onEditClick(PollNotification item);
    }

    public List<PollNotification> getData() {
        return results;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. getItemCount treats a null
     * list as empty.
     */
    public void setData(List<PollNotification> results) {
        this.results = results;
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
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    // Row item layout
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.notification_item_row, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This runs before the type check, so the loading placeholder is also fetched here. Its
        // fields are only read for ITEM rows.
        PollNotification notification = (PollNotification) results.get(position);

        switch (getItemViewType(position)) {
            case ITEM:

                final DataViewHolder model = (DataViewHolder) holder;
                // The model defaults this to an empty string, so the check only fails when the
                // server sends an explicit null.
                if (notification.getImagePath() != null) {
                    Glide.with(context)
                            .load(notification.getImagePath())
                            .placeholder(R.drawable.ic_no_image)
                            .into(model.iconView);
                }

                model.moduleView.setText(notification.getModuleFlag());

                // Only timesheet notifications render the request name as HTML and may show the
                // edit button. All other modules get plain text with the button hidden.
                if (notification.getModuleFlag().equals("TimesheetNotification")) {
                    model.requestNameView.setText(HtmlCompat.fromHtml(notification.getRequestName(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    // Both visibility branches are set because holders are recycled. Without that,
                    // a row would keep the previous row's button state.
                    if (notification.getIsEdit() != null
                            && notification.getIsEdit().equals("Yes")) {
                        model.editView.setVisibility(View.VISIBLE);
                    } else {
                        model.editView.setVisibility(View.GONE);
                    }
                } else {
                    model.requestNameView.setText(notification.getRequestName());
                    model.editView.setVisibility(View.GONE);
                }

                // Set date time
                model.dateTimeView.setText(notification.getDateTime());

                // "N" in any case marks an unanswered notification, shown in bold. NORMAL is set
                // in the other branch so recycled rows lose the bold.
                if (notification.getIsResponded().equalsIgnoreCase("N")) {
                    model.moduleView.setTypeface(null, Typeface.BOLD);
                    model.requestNameView.setTypeface(null, Typeface.BOLD);
                    model.dateTimeView.setTypeface(null, Typeface.BOLD);
                } else {
                    model.moduleView.setTypeface(null, Typeface.NORMAL);
                    model.requestNameView.setTypeface(null, Typeface.NORMAL);
                    model.dateTimeView.setTypeface(null, Typeface.NORMAL);
                }

                // Listeners are rebound on every bind so they capture the current item.
                // setOnItemListener must be called before any row is clicked.
                model.bind(notification, itemClickListener);

                break;

            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loading row, and only while the footer flag is set.
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
     Data View Holder
     */
    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView moduleView;
        public ImageView iconView;
        public CardView cardView;
        public TextView requestNameView;
        public TextView dateTimeView;
        public Button editView;

        public DataViewHolder(View itemView) {
            super(itemView);

            moduleView = itemView.findViewById(R.id.module_view);
            iconView = itemView.findViewById(R.id.icon_view);
            cardView = itemView.findViewById(R.id.card_view);
            requestNameView = itemView.findViewById(R.id.title_view);
            dateTimeView = itemView.findViewById(R.id.date_time_view);
            editView = itemView.findViewById(R.id.edit_view);
        }

        public void bind(final PollNotification item, final OnItemClickListener clickListener) {
            itemView.setOnClickListener(view -> clickListener.onItemClick(item));
            editView.setOnClickListener(view -> clickListener.onEditClick(item));
        }
    }

    /*
        Loading View Holder
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public void add(PollNotification r) {
        results.add(r);
        // Each element gets its own insert notification, so addAll with n items sends n events.
        notifyItemInserted(results.size() - 1);
    }

    public void addAll(List<PollNotification> results) {
        for (PollNotification result : results) {
            add(result);
        }
    }

    public void remove(PollNotification r) {
        // Removes only the first equal element; nothing happens when it is absent.
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so the last position stops reporting LOADING while rows are
        // removed one by one.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the add so the new last position already reports LOADING when the
        // insert is laid out.
        isLoadingAdded = true;
        add(new PollNotification());
    }

    public void removeLoadingFooter() {
        // Expects a non-empty list with the footer last, as addLoadingFooter leaves it. Whatever
        // element sits last is removed.
        isLoadingAdded = false;

        int position = results.size() - 1;
        PollNotification result = getItem(position);

        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Positions outside the list throw IndexOutOfBoundsException.
     */
    public PollNotification getItem(int position) {
        return results.get(position);
    }
}
