/*
 * Shows one row per Availability in a RecyclerView: the day name, a four-radio group whose checked
 * button and label colour follow the availability type letter, and a duration button. The hosting
 * activity must implement OnWeekDayActionListener, and the constructor fails at once if it does
 * not. Unless the adapter is view-only, radio clicks record a new type on the row's Availability
 * and report the row's current position back to the activity, while days before today are
 * disabled. addItem, deleteItem and updateItem change the backing list and notify the
 * RecyclerView, so the affected rows are rebound through onBindViewHolder.
 */
package kco.powerdesk.availability.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.utils.DurationPickerDialog;
import kco.powerdesk.utils.GeneralUtilities;

/**
 * Adapter to bind weekdays to the View Holder.
 *
 */
public class WeekDaysRecyclerAdapter extends RecyclerView.Adapter<WeekDaysRecyclerAdapter.DataObjectHolder> {
    /**
     * The same list object the caller passed in, not a copy, so the add, delete and update methods
     * also change the caller's list.
     */
    private ArrayList<Availability> mDataSet;
    private AppCompatActivity mContext;
    private OnWeekDayActionListener onWeekDayActionListener;
    /**
     * The "today" cutoff is taken once, at construction, so an adapter kept alive past midnight
     * keeps comparing against the earlier day.
     */
    private Calendar mCurrentDateCalendar, mCurrentWeekEndCalendar;
    private boolean mViewOnly;

    /*
        View Holder containing the items in the view.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        protected TextView dayLabel;
        protected RadioGroup availRadioGroup;
        protected RadioButton greyRadio, redRadio, orangeRadio, greenRadio;
        protected Button durationView;

        /**
         * Views are looked up once per holder, so binding a reused holder does not repeat
         * findViewById.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);

            dayLabel = itemView.findViewById(R.id.weekday_view);
            availRadioGroup = itemView.findViewById(R.id.avail_radio_group);
            greyRadio = itemView.findViewById(R.id.grey);
            redRadio = itemView.findViewById(R.id.red);
            orangeRadio = itemView.findViewById(R.id.orange);
            greenRadio = itemView.findViewById(R.id.green);
            durationView = itemView.findViewById(R.id.duration_view);
        }
    }

    public WeekDaysRecyclerAdapter(ArrayList<Availability> myDataSetList, AppCompatActivity aContext,
                                   Calendar aCurrentWeekEndCalendar, boolean aViewOnly) {
        mDataSet = myDataSetList;
        mContext = aContext;
        mCurrentWeekEndCalendar = aCurrentWeekEndCalendar;
        mViewOnly = aViewOnly;

        // Always get the normalized date ie. day minimum
        mCurrentDateCalendar = GeneralUtilities.getNormalizedDate();

        try {
            // Casting here makes a host that lacks the listener fail when the adapter is built,
            // not later on the first click.
            onWeekDayActionListener = (OnWeekDayActionListener) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() +
                    " must implement OnWeekDayActionListener");
        }
    }

    @Override
    public WeekDaysRecyclerAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weekday_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        final Availability availability = mDataSet.get(position);
        // Holders are reused, so the duration button is reset to hidden on every bind.
        holder.durationView.setVisibility(View.GONE);
        holder.dayLabel.setText(availability.getDayName());

        // The letter is compared ignoring case, so "u" and "U" both check grey; a letter outside
        // U, N, P and A leaves the radio group and the label colour as they were.
        if (availability.getAvailabilityType().equalsIgnoreCase
                ("U"))
        {
            holder.availRadioGroup.check(R.id.grey);
            holder.dayLabel.setTextColor(Color.parseColor("#696969"));
        }
        else if (availability.getAvailabilityType().equalsIgnoreCase
                ("N"))
        {
            holder.availRadioGroup.check(R.id.red);
            holder.dayLabel.setTextColor(Color.parseColor("#ffcc0000"));
        }
        else if (availability.getAvailabilityType().equalsIgnoreCase
                ("P"))
        {
            holder.availRadioGroup.check(R.id.orange);
            holder.dayLabel.setTextColor(Color.parseColor("#ffff8800"));
        }
        else if (availability.getAvailabilityType().equalsIgnoreCase
                ("A"))
        {
            holder.availRadioGroup.check(R.id.green);
            holder.dayLabel.setTextColor(Color.parseColor("#ff669900"));
        }

        // Fixed durations per position
        if(position == 2 || position == 5)
            holder.durationView.setText("05:00");
        else
            holder.durationView.setText("00:00");

        // In view-only mode the radios are made unclickable rather than disabled, so they ignore
        // taps but are not drawn greyed out.
        if (mViewOnly)
        {
            for(int cntr = 0; cntr < holder.availRadioGroup.getChildCount(); cntr++)
                holder.availRadioGroup.getChildAt(cntr).setClickable(false);
        }
        else
        {
            // Past days can't be changed
            if (availability.getDateInMillis() < mCurrentDateCalendar.getTimeInMillis())
            {
                // Example: with the cutoff at the start of today, an item dated yesterday at any
                // hour is below it and disabled, while an item for today at midnight equals the
                // cutoff and stays editable.
                for(int cntr = 0; cntr < holder.availRadioGroup.getChildCount(); cntr++)
                    holder.availRadioGroup.getChildAt(cntr).setEnabled(false);
            }
            else
            {
                // The explicit re-enable is needed because a recycled holder may have been
                // disabled while it showed a past day.
                for(int cntr = 0; cntr < holder.availRadioGroup.getChildCount(); cntr++)
                    holder.availRadioGroup.getChildAt(cntr).setEnabled(true);
            }

            // Listeners are replaced on every bind, so each one captures the Availability of the
            // row currently shown.
            holder.greyRadio.setOnClickListener(v ->
            {
                holder.dayLabel.setTextColor(Color.parseColor("#696969"));
                availability.setNewAvailabilityType("U");
                // getAdapterPosition gives the row's position at click time, which stays correct
                // after items above it were inserted or removed.
                onWeekDayActionListener.onWeekDayAvailabilityChanged(holder.getAdapterPosition(),
                        availability);
            });

            holder.redRadio.setOnClickListener(v ->
            {
                holder.dayLabel.setTextColor(Color.parseColor("#ffcc0000"));
                availability.setNewAvailabilityType("N");
                onWeekDayActionListener.onWeekDayAvailabilityChanged(holder.getAdapterPosition(),
                        availability);
            });

            holder.orangeRadio.setOnClickListener(v ->
            {
                holder.dayLabel.setTextColor(Color.parseColor("#ffff8800"));
                availability.setNewAvailabilityType("P");
                onWeekDayActionListener.onWeekDayAvailabilityChanged(holder.getAdapterPosition(),
                        availability);
            });

            holder.greenRadio.setOnClickListener(v ->
            {
                holder.dayLabel.setTextColor(Color.parseColor("#ff669900"));
                availability.setNewAvailabilityType("A");
                onWeekDayActionListener.onWeekDayAvailabilityChanged(holder.getAdapterPosition(),
                        availability);
            });

            holder.durationView.setOnClickListener(v ->
            {
                DurationPickerDialog durationPickerDialog = new DurationPickerDialog();
                // The picker is shown through the activity's support fragment manager under the
                // "duration_picker" tag; its result is not read here.
                durationPickerDialog.show(mContext.getSupportFragmentManager(), "duration_picker");
            });
        }
    }

    public void addItem(Availability availability, int index)
    {
        // The index must lie between 0 and the current size, otherwise ArrayList throws
        // IndexOutOfBoundsException before any notification is sent.
        mDataSet.add(index, availability);
        notifyItemInserted(index);
    }

    public void deleteItem(int index)
    {
        mDataSet.remove(index);
        // Removes by position; the notification lets the RecyclerView animate the rows below
        // moving up.
        notifyItemRemoved(index);
    }

    public void updateItem(int index, Availability availability)
    {
        mDataSet.set(index, availability);
        // The Availability is passed as the payload, but because the payload overload of
        // onBindViewHolder is not overridden, the full bind runs again and rebinds the listeners
        // to the new object.
        notifyItemChanged(index, availability);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnWeekDayActionListener
    {
        void onWeekDayAvailabilityChanged(int aPos, Availability availability);
    }
}
