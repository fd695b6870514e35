/*
 * Shows desk bookings in a RecyclerView, with an optional loading row at the end while more
 * results load. All bookings sit in one list, and the add, remove and footer methods change it
 * while sending the matching RecyclerView notification. During binding, each booking's end time is
 * parsed and compared with the time given to setCurrentTime, so the delete and edit icons appear
 * only for bookings that have not yet ended. Row, delete, edit and check-in taps go to one
 * OnItemClickListener, which is read at bind time and so should be set before rows are bound.
 */
package kco.powerdesk.hotdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.hotdesk.models.BookedDesk;

public class UpcomingSearchedDeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookedDesk> results;
    private Context context;
    /**
     * Defaults to 0, so until setCurrentTime is called every parsed end time is later and the
     * delete and edit icons stay visible.
     */
    private long currentTime = 0;

    /**
     * True only while the last element of results is the placeholder footer; getItemViewType reads
     * it to pick the loading row.
     */
    private boolean isLoadingAdded = false;
    private DateFormat dateTimeFormatter;
    private static final int LOADING = 1;
    private static final int ITEM = 0;

    public UpcomingSearchedDeskAdapter(Context context) {
        this.context = context;
        // Day, abbreviated month, year and a 12-hour clock with an AM/PM marker, parsed in English
        // so month names do not depend on the device locale.
        dateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        results = new ArrayList<>();
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<BookedDesk> getDesks() {
        return results;
    }

    public void setDesks(List<BookedDesk> results) {
        // Replaces the list reference without notifying, so the caller must refresh the view;
        // later add and remove calls change this same list object.
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type comes from getItemViewType; LOADING inflates a plain progress row that
        // binding leaves untouched.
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
        View v1 = inflater.inflate(R.layout.booked_item_row, parent, false);
        return new DataViewHolder(v1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the switch, so for the footer this is the empty placeholder, which no case
        // uses.
        BookedDesk result = results.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder deskVH = (DataViewHolder) holder;
                // The model itself is patched so the trim below cannot fail on a null desk number.
                if (result.getDeskNo() == null) result.setDeskNo("");
                String deskStr;
                // Example: floor "F2", direction "East", desk "D12 " and extension " 401" give "F2
                // East", "D12" and "[Ext. 401]" on three lines.
                if (result.getDirection() != null && !result.getDirection().equals("")) {
                    deskStr = result.getFloorName() + " " + result.getDirection() + "\n" + result.getDeskNo().trim();
                } else {
                    deskStr = result.getFloorName() + "\n" + result.getDeskNo().trim();
                }
                if (result.getExtensionNo() != null && result.getExtensionNo().trim().length() > 0) {
                    deskStr += "\n[Ext. " + result.getExtensionNo().trim() + "]";
                }
                deskVH.deskView.setText(deskStr);
                if (result.getBookedForName() == null) result.setBookedForName("");
                deskVH.usersView.setText(result.getBookedForName().trim());


                deskVH.fromDateTimeView.setText("- " + result.getFromDateTime());
                deskVH.toDateTimeView.setText("- " + result.getToDateTime());
                deskVH.bookedByView.setText("Booked By " + result.getBookedBy());

                // Visibility is set in both branches because recycled holders keep the state of
                // the row they showed before.
                if (result.getIsExtendedBooking() != null && result.getIsExtendedBooking().length() > 0) {
                    deskVH.extendedView.setText(result.getIsExtendedBooking());
                    deskVH.extendedView.setVisibility(View.VISIBLE);
                } else deskVH.extendedView.setVisibility(View.GONE);

                Calendar calendar = getCalendarFromStringDate(result.getToDateTime());
                // Example: an end of 18:00 and a current time of 18:00:30 give current >= end, so
                // both icons are hidden.
                if (currentTime >= calendar.getTimeInMillis()) {
                    deskVH.deleteView.setVisibility(View.GONE);
                    deskVH.editView.setVisibility(View.GONE);
                } else {
                    deskVH.deleteView.setVisibility(View.VISIBLE);
                    deskVH.editView.setVisibility(View.VISIBLE);
                }
                // Attaches listeners that capture this booking, so taps on a recycled row report
                // the booking bound most recently.
                deskVH.bind(result, itemClickListener);
                break;
        }
    }

    /**
     * Falls back to the moment of the call when parsing fails, so an unreadable end time is
     * compared against roughly the current instant.
     */
    private Calendar getCalendarFromStringDate(String toDateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = dateTimeFormatter.parse(toDateTime);
            calendar.setTime(date);
        } catch (ParseException ignored) {
        }
        // Parsed values already have no seconds because the pattern has none; clearing them here
        // also evens out the fallback time.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: five elements with the footer added make position 4 LOADING and positions 0 to
        // 3 ITEM.
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(BookedDesk item) {
        results.add(item);
        notifyItemInserted(results.size() - 1);
    }

    /**
     * The parameter hides the field; each element goes through add, so every insertion is notified
     * on its own.
     */
    public void addAll(List<BookedDesk> results) {
        for (BookedDesk result : results) {
            add(result);
        }
    }

    /**
     * indexOf relies on BookedDesk.equals, and only the first match is removed.
     */
    public void remove(BookedDesk city) {
        int position = results.indexOf(city);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Clearing the flag first stops the placeholder, if present, from being treated as a
        // footer while the rows are removed one at a time from the front.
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
        // An empty BookedDesk goes last, where the flag makes getItemViewType report LOADING.
        add(new BookedDesk());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Removes whatever is last, on the basis that addLoadingFooter appended the placeholder
        // there.
        int position = results.size() - 1;
        BookedDesk result = getItem(position);
        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public BookedDesk getItem(int position) {
        return results.get(position);
    }


    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView deskView;
        public TextView usersView;
        public TextView fromDateTimeView;
        public TextView toDateTimeView;
        public TextView bookedByView;
        public TextView checkInView;
        public ImageView deleteView;
        public ImageView editView;
        public TextView extendedView;

        public DataViewHolder(View itemView) {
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
         * Each bind replaces the previous click listeners on these views, so the listener passed
         * here receives every tap.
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
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * One callback per tappable part of a booking row, each given the booking that row shows.
     */
    public interface OnItemClickListener {
        void onItemClick(BookedDesk deskItem);

        void onDeleteItemClick(BookedDesk deskItem);

        void onEditItemClick(BookedDesk deskItem);

        void onCheckInClick(BookedDesk deskItem);
    }

}
