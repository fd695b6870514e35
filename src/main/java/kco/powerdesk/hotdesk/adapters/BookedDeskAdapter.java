/*
 * Lists desk bookings in a RecyclerView, one row per BookedDesk, with an optional spinner row at
 * the end while more results load. Callers supply rows through setDesks or add/addAll, give the
 * clock through setCurrentTime and register an OnItemClickListener before rows bind.
 * getItemViewType picks each row's type from its position and the isLoadingAdded flag;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder formats the booking and
 * wires its clicks. The loading footer is a blank BookedDesk in the same list, so
 * removeLoadingFooter must run before more bookings are appended, or the new last booking would
 * take the LOADING type.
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

public class BookedDeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<BookedDesk> results;
    private Context context;
    /**
     * Parses the to-time strings; Locale.ENGLISH keeps English month abbreviations and the AM/PM
     * marker parseable on any device language.
     */
    private DateFormat dateTimeFormatter;
    private OnItemClickListener itemClickListener;
    /**
     * True while the last list entry is the loading placeholder rather than a booking.
     */
    private boolean isLoadingAdded = false;
    /**
     * Epoch milliseconds compared with each booking's end; at the default 0 any end after the
     * epoch counts as upcoming, so edit and delete stay visible until this is set.
     */
    private long currentTime = 0;

    public BookedDeskAdapter(Context context) {
        this.context = context;
        this.results = new ArrayList<>();
        dateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    }

    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live backing list; changes made through it bypass the adapter's notify calls.
     */
    public List<BookedDesk> getDesks() {
        return results;
    }

    public void setCurrentTime(long currentTime){
        this.currentTime = currentTime;
    }

    /**
     * Keeps the caller's list itself, without a refresh; the caller must notify the view, and
     * later add/remove calls change that same list.
     */
    public void setDesks(List<BookedDesk> desks) {
        this.results = desks;
    }

    /**
     * Booking rows use booked_item_row; the footer uses item_progress and binds nothing.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Fetched for every position, footer included, though only ITEM rows use it.
        final BookedDesk model = results.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final DataViewHolder holder = (DataViewHolder) viewHolder;

                String desk = "";

                // A null desk number is written back as empty so the trim below works.
                if (model.getDeskNo() == null)
                    model.setDeskNo("");

                // Example: floor "Floor 3", direction "East", desk " D12 " gives "Floor 3 East"
                // then "D12" on the next line; without a direction the first line is the floor
                // name alone.
                if (model.getDirection() != null && !model.getDirection().equals(""))
                    desk = model.getFloorName() + " " + model.getDirection() + "\n" + model.getDeskNo().trim();
                else
                    desk = model.getFloorName() + "\n" + model.getDeskNo().trim();

                // An extension " 1234 " adds a third line "[Ext. 1234]"; blank ones add nothing.
                if (model.getExtensionNo() != null && model.getExtensionNo().trim().length() > 0)
                    desk += "\n[Ext. " + model.getExtensionNo().trim() + "]";


                holder.deskView.setText(desk);

                if (model.getBookedForName() == null)
                    model.setBookedForName("");

                holder.usersView.setText(model.getBookedForName().trim());
                holder.fromDateTimeView.setText("- " + model.getFromDateTime());
                holder.toDateTimeView.setText("- " + model.getToDateTime());
                holder.bookedByView.setText("Booked By " + model.getBookedBy());

                // Hidden explicitly when empty because a recycled holder may still show the marker
                // from an earlier row.
                if (model.getIsExtendedBooking() != null && model.getIsExtendedBooking().length() > 0) {
                    holder.extendedView.setText(model.getIsExtendedBooking());
                    holder.extendedView.setVisibility(View.VISIBLE);
                } else
                    holder.extendedView.setVisibility(View.GONE);

                // Minute precision: a booking ending at 2:30 PM counts as expired once currentTime
                // reaches 2:30:00.000.
                Calendar toDateTime = getCalendarFromStringDate(model.getToDateTime());

                //If booking is expired no need to show edit and delete view
                if (currentTime >= toDateTime.getTimeInMillis()) {
                    holder.deleteView.setVisibility(View.GONE);
                    holder.editView.setVisibility(View.GONE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.editView.setVisibility(View.VISIBLE);
                }

                //Binding action and its execution
                holder.bind(model, itemClickListener);
                break;
        }
    }

    /**
     * Converts a to-time string into a Calendar; after a ParseException it keeps the moment of the
     * call, so with currentTime at or past that moment the booking shows as expired.
     */
    private Calendar getCalendarFromStringDate(String date) {
        //Setting Date Time
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateTimeFormatter.parse(date));
        } catch (ParseException e) {
            //Falls back to the current time
        }
        // Parsed values carry no seconds, so zeroing them gives the fallback value the same minute
        // precision.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    /**
     * Five entries with the flag set make position 4 LOADING and positions 0 to 3 ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        //If item is at last and isLoadingAdded is true then set item view type as LOADING
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Notifies only the one insertion, so existing rows are not rebound.
     */
    public void add(BookedDesk r) {
        results.add(r);
        notifyItemInserted(results.size() - 1);
    }

    /**
     * The parameter shadows the field; each element goes through add, one insert notification
     * apiece.
     */
    public void addAll(List<BookedDesk> results) {
        for (BookedDesk result : results) {
            add(result);
        }
    }

    /**
     * Entries not found are ignored without any notification.
     */
    public void remove(BookedDesk r) {
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is dropped first so the footer is removed like any entry; getItem(0) is always
     * found at index 0, so each pass removes the head with its own notification.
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
     * The flag is set before add so the inserted last position already reports LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new BookedDesk());
    }

    /**
     * Removes whatever entry is last unless it is null, counting on the footer being final.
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
         * Runs on every bind, replacing earlier listeners so a recycled holder reports the booking
         * it now shows; the listener is captured here, so set it before binding.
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
