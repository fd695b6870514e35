/*
 * Shows bookings found by a desk search in a RecyclerView, using the same row layout, formatting
 * and callbacks as the booking list. Results enter through setDesks or add/addAll, setCurrentTime
 * supplies the clock for expiry checks, and setOnItemListener must be called before rows bind,
 * because bind captures the listener. Each row's type comes from its position and isLoadingAdded:
 * LOADING rows only inflate item_progress, ITEM rows get their text, edit and delete visibility
 * and click handlers in onBindViewHolder. A paging spinner is a blank BookedDesk appended to the
 * list, so it is counted as an item until removeLoadingFooter drops the last entry.
 */
package kco.powerdesk.hotdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.hotdesk.models.BookedDesk;

public class CurrentSearchedDeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on when creating and binding holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<BookedDesk> results;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Marks the final list entry as the progress placeholder instead of a search result.
     */
    private boolean isLoadingAdded = false;
    /**
     * Compared in epoch milliseconds with each result's end; left at 0, almost every result counts
     * as not yet ended and keeps its edit and delete icons.
     */
    private long currentTime = 0;
    /**
     * Pattern for to-time strings; the English locale lets month abbreviations and AM/PM parse
     * regardless of device language.
     */
    private DateFormat dateTimeFormatter;

    public CurrentSearchedDeskAdapter(Context context) {
        this.context = context;
        dateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        this.results = new ArrayList<>();
    }

    public void setCurrentTime(long currentTime){
        this.currentTime = currentTime;
    }

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Hands out the backing list itself; edits through it are not announced to the RecyclerView.
     */
    public List<BookedDesk> getDesks() {
        return results;
    }

    /**
     * Swaps in the caller's list by reference with no notify call, so the caller refreshes the
     * view, and later add/remove calls mutate that list.
     */
    public void setDesks(List<BookedDesk> desks) {
        this.results = desks;
    }

    /**
     * Returns a data holder for ITEM and a bare progress holder for LOADING.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder bookedDeskViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                bookedDeskViewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                bookedDeskViewHolder = new LoadingVH(v2);
                break;
        }
        return bookedDeskViewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.booked_item_row, parent, false);
        return new DataViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Read for every position, even the blank footer, though only ITEM rows use it.
        final BookedDesk model = results.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final DataViewHolder holder = (DataViewHolder) viewHolder;

                String desk = "";

                // Stored back as empty so the desk number can be trimmed.
                if (model.getDeskNo() == null)
                    model.setDeskNo("");

                // For floor "Floor 3", direction "East" and desk " D12 " the text reads "Floor 3
                // East" over "D12"; an empty direction leaves just the floor name on the first
                // line.
                if (model.getDirection() != null && !model.getDirection().equals(""))
                    desk = model.getFloorName() + " " + model.getDirection() + "\n" + model.getDeskNo().trim();
                else
                    desk = model.getFloorName() + "\n" + model.getDeskNo().trim();

                // Extension " 1234 " appends "[Ext. 1234]" on its own line; whitespace-only
                // extensions are skipped.
                if (model.getExtensionNo() != null && model.getExtensionNo().trim().length() > 0)
                    desk += "\n[Ext. " + model.getExtensionNo().trim() + "]";

                holder.deskView.setText(desk);

                if (model.getBookedForName() == null)
                    model.setBookedForName("");

                holder.usersView.setText(model.getBookedForName().trim());
                holder.fromDateTimeView.setText("- " + model.getFromDateTime());
                holder.toDateTimeView.setText("- " + model.getToDateTime());
                holder.bookedByView.setText("Booked By " + model.getBookedBy());
                // Shown verbatim when non-empty and hidden otherwise, so recycled rows don't keep
                // a stale marker.
                if (model.getIsExtendedBooking() != null && model.getIsExtendedBooking().length() > 0) {
                    holder.extendedView.setText(model.getIsExtendedBooking());
                    holder.extendedView.setVisibility(View.VISIBLE);
                } else
                    holder.extendedView.setVisibility(View.GONE);

                // Seconds are zeroed, so an end of 2:30 PM is reached at exactly 2:30:00.000.
                Calendar toDateTime = getCalendarFromStringDate(model.getToDateTime());

                //If this booking is expired no need to show delete and edit
                if(currentTime >= toDateTime.getTimeInMillis()){
                    holder.deleteView.setVisibility(View.GONE);
                    holder.editView.setVisibility(View.GONE);
                }else{
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.editView.setVisibility(View.VISIBLE);
                }

                //Binding action and its execution
                holder.bind(model, itemClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDesks counts as empty.
        return results == null ? 0 : results.size();
    }

    /**
     * With six entries and the flag on, only position 5 is LOADING.
     */
    @Override
    public int getItemViewType(int position) {
        //If item is at last and isLoadingAdded is true then set item view type as LOADING
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends and announces only the new last position.
     */
    public void add(BookedDesk r) {
        results.add(r);
        notifyItemInserted(results.size() - 1);
    }

    /**
     * Each element goes through add, one notification per element; the parameter hides the field.
     */
    public void addAll(List<BookedDesk> results) {
        for (BookedDesk result : results) {
            add(result);
        }
    }

    /**
     * Removal uses the first equal entry; missing entries are ignored.
     */
    public void remove(BookedDesk r) {
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clearing the flag first lets the footer be removed like a result; the head entry is always
     * found at index 0, so the loop empties the list one notified removal at a time.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag must be set before add so the inserted position lays out as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new BookedDesk());
    }

    /**
     * Drops the last entry if it is not null, relying on the footer being last.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = results.size() - 1;
        BookedDesk item = getItem(position);

        if (item != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public BookedDesk getItem(int position) {
        return results.get(position);
    }

    /**
     * On a ParseException the Calendar keeps the moment of the call, so a currentTime at or after
     * it hides edit and delete.
     */
    private Calendar getCalendarFromStringDate(String date) {
        //Setting Date Time
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateTimeFormatter.parse(date));
        } catch (ParseException e) {
            //Falls back to the current time
        }
        // Parsed times already have no seconds; zeroing keeps the fallback consistent with them.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public interface OnItemClickListener {
        void onDeleteItemClick(BookedDesk item);

        void onEditItemClick(BookedDesk item);

        void onItemClick(BookedDesk item);

        void onCheckInClick(BookedDesk item);
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView deskView, usersView, fromDateTimeView, toDateTimeView, bookedByView, extendedView, checkInView;
        public ImageView deleteView, editView;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            deskView = itemView.findViewById(R.id.desk_view);
            usersView = itemView.findViewById(R.id.users_view);
            fromDateTimeView = itemView.findViewById(R.id.from_date_time_view);
            toDateTimeView = itemView.findViewById(R.id.to_date_time_view);
            bookedByView = itemView.findViewById(R.id.booked_by_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            editView = itemView.findViewById(R.id.edit_view);
            checkInView = itemView.findViewById(R.id.check_in_view);
            extendedView = itemView.findViewById(R.id.extended_view);
        }

        /**
         * Each bind replaces the click handlers so a recycled holder reports the result now shown.
         */
        public void bind(final BookedDesk item, final OnItemClickListener listener) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteItemClick(item);
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditItemClick(item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            checkInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCheckInClick(item);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

}
