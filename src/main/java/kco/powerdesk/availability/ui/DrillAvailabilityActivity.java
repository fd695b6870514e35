/*
 * Shows one employee's Monday-to-Friday availability for a week and lets the signed-in admin
 * change it day by day. onCreate normalizes the date from the intent, moves the two calendars to
 * that week's Monday and Friday, and builds five placeholder rows typed "U". It then asks
 * GetAvailabilityProvider for the week keyed by the Monday, and the response overwrites rows 0–4
 * in the adapter. Prev and next shift both calendars by a week and fetch again. A row change from
 * the adapter is saved through SaveAvailabilityProvider; the save callback either commits the new
 * type to mWeekDayList or pushes the item back to the adapter. mIsActivityAlive makes provider
 * callbacks return early once the activity is destroyed.
 */
package kco.powerdesk.availability.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.availability.adapter.WeekDaysRecyclerAdapter;
import kco.powerdesk.availability.dataprovider.GetAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.SaveAvailabilityProvider;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.utils.GeneralUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrillAvailabilityActivity extends AppCompatActivity
                                       implements View.OnClickListener, WeekDaysRecyclerAdapter.OnWeekDayActionListener,
                                                  GetAvailabilityProvider.GetAvailabilityListener,
                                                  SaveAvailabilityProvider.SaveAvailabilityListener
{
    private RecyclerView mWeekDaysRecycler;
    /**
     * After getStartEndOfWeek, the Monday of the shown week; its formatted date keys each fetch.
     */
    private Calendar mWeekStartDateCalendar;
    private ProgressDialog mProgressDialog;
    private DateFormat mDateFormatter;
    private DateFormat mWeekDayFormatter;
    private TextView mWeekRangeTextView;
    private TextView mEmployeeNameTextView;
    /**
     * After getStartEndOfWeek, the Friday of the shown week, at the same time of day as the start.
     */
    private Calendar mWeekEndDateCalendar;
    private WeekDaysRecyclerAdapter mWeekDayAdapter;
    private String mEmployeeId;
    /**
     * Row models indexed 0–4; onSaveAvailabilityResponse writes a successfully saved item back at
     * its index.
     */
    private ArrayList<Availability> mWeekDayList;
    private GetAvailabilityProvider mGetAvailabilityProvider;
    /**
     * Set false in onDestroy so provider callbacks that arrive later return without touching views
     * or dialogs.
     */
    private boolean mIsActivityAlive;
    private String mAdminId;
    /**
     * Non-null while an alert is showing; callers check it so several failures raise only one
     * alert.
     */
    private AlertDialog mAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drill_availability);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIsActivityAlive = true;
        mEmployeeNameTextView = findViewById(R.id.employee_name);
        mWeekStartDateCalendar = Calendar.getInstance();
        mWeekEndDateCalendar = Calendar.getInstance();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The signed-in user, recorded as the author of each save, as distinct from mEmployeeId,
        // whose availability is shown.
        mAdminId = sharedPreferences.getString("emp_id", "0");   // admin employee id

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            mEmployeeId = bundle.getString("emp_id", "0");  // user employee id
            mEmployeeNameTextView.setVisibility(View.GONE);
            TextView nameTextView = findViewById(R.id.title);
            nameTextView.setText(bundle.getString("emp_name", "Unknown Name"));

            // A missing "time_sheet_date" falls back to 0, the epoch. Without any extras, both
            // calendars stay at the current time and mEmployeeId stays null.
            long selectedDate = bundle.getLong("time_sheet_date", 0);
            mWeekStartDateCalendar.setTimeInMillis(selectedDate);
            mWeekStartDateCalendar = GeneralUtilities.getNormalizedDate(mWeekStartDateCalendar);
            mWeekEndDateCalendar.setTimeInMillis(selectedDate);
            mWeekEndDateCalendar = GeneralUtilities.getNormalizedDate(mWeekEndDateCalendar);
        }

        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mWeekDayFormatter = new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH);
        mWeekDaysRecycler = findViewById(R.id.weekdays_recyclerView);
        mWeekDaysRecycler.setLayoutManager(new LinearLayoutManager(this));

        ImageButton prevButton = findViewById(R.id.action_prev);
        ImageButton nextButton = findViewById(R.id.action_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        mWeekRangeTextView = findViewById(R.id.week_range);
        // Must run before the row loop, because it moves the calendars to Monday and Friday; the
        // loop then yields exactly five rows.
        mWeekRangeTextView.setText(getStartEndOfWeek(mWeekStartDateCalendar, mWeekEndDateCalendar));

        mWeekDayList = new ArrayList<>();

        Calendar nextWeekCalendar = Calendar.getInstance();
        nextWeekCalendar.setTimeInMillis(mWeekStartDateCalendar.getTimeInMillis());
        Availability availability;
        int calendarIndex = 0;

        // The end bound is inclusive, and the end was copied from the start's time of day, so
        // Monday through Friday gives indexes 0–4. Each row starts as type "U" until the fetch
        // fills it in.
        while (nextWeekCalendar.getTimeInMillis() <= mWeekEndDateCalendar.getTimeInMillis())
        {
            availability = new Availability();
            availability.setIndex(calendarIndex);
            availability.setAvailabilityDate(mDateFormatter.format(nextWeekCalendar.getTime()));
            availability.setDayName(mWeekDayFormatter.format(nextWeekCalendar.getTime()));
            availability.setAvailabilityType("U");
            mWeekDayList.add(availability);
            nextWeekCalendar.add(Calendar.DAY_OF_WEEK, 1);
            calendarIndex++;
        }

        mWeekDayAdapter = new WeekDaysRecyclerAdapter(mWeekDayList, this, mWeekEndDateCalendar, true);
        mWeekDaysRecycler.setAdapter(mWeekDayAdapter);

        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // Dismissed in onGetAvailabilityResponse.
        mGetAvailabilityProvider = new GetAvailabilityProvider(this, mEmployeeId, mDateFormatter.format(mWeekStartDateCalendar.getTime()));
        mGetAvailabilityProvider.execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        else
            return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Mutates both arguments in place. It walks the start back to Monday and then sets the end
     * forward from it to Friday. A Saturday moves back five days to its own week's Monday; a
     * Sunday moves back six days to the previous Monday. Returns "dd-MMM-yyyy to dd-MMM-yyyy" for
     * the pair.
     */
    private String getStartEndOfWeek(Calendar weekStartCalendar, Calendar weekEndCalendar)
    {
        while(weekStartCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
        {
            weekStartCalendar.add(Calendar.DATE, -1);
        }

        weekEndCalendar.setTimeInMillis(weekStartCalendar.getTimeInMillis());

        while(weekEndCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY)
        {
            weekEndCalendar.add(Calendar.DATE, 1);
        }


        return mDateFormatter.format(weekStartCalendar.getTime()) + " to " + mDateFormatter.format(weekEndCalendar.getTime());
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.action_next:
                // Moves both calendars by seven days. The start is already a Monday, so
                // getStartEndOfWeek only recomputes the end from it. The existing progress dialog
                // instance is shown again.
                mWeekStartDateCalendar.add(Calendar.WEEK_OF_MONTH, 1);
                mWeekEndDateCalendar.add(Calendar.WEEK_OF_MONTH, 1);
                mWeekRangeTextView.setText(getStartEndOfWeek(mWeekStartDateCalendar, mWeekEndDateCalendar));
                mProgressDialog.show();
                mGetAvailabilityProvider = new GetAvailabilityProvider(this, mEmployeeId, mDateFormatter.format(mWeekStartDateCalendar.getTime()));
                mGetAvailabilityProvider.execute();
                break;

            case R.id.action_prev:
                mWeekStartDateCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                mWeekEndDateCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                mWeekRangeTextView.setText(getStartEndOfWeek(mWeekStartDateCalendar, mWeekEndDateCalendar));
                mProgressDialog.show();
                mGetAvailabilityProvider = new GetAvailabilityProvider(this, mEmployeeId, mDateFormatter.format(mWeekStartDateCalendar.getTime()));
                mGetAvailabilityProvider.execute();
                break;
        }
    }


    /**
     * insertedID is parsed as a long, and non-numeric text counts as 0, which is a failure. On
     * failure the item goes back to the adapter with its availability type unchanged. On success
     * the pending new type becomes the current one and replaces the list entry at the item's
     * index. Any alert shown here finishes the screen once dismissed.
     */
    @Override
    public void onSaveAvailabilityResponse(String insertedID, String errorMessage, Availability availability)
    {
        if(!mIsActivityAlive)
            return;

        if(errorMessage.length() == 0)
        {
            long id = 0;
            try {
                id = Long.parseLong(insertedID);
            }
            catch (NumberFormatException ex)
            {
                // do nothing!
            }

            if (id < 1)
            {
                mWeekDayAdapter.updateItem(availability.getIndex(), availability);
                if (mAlertDialog == null)
                    showAlertToUser("Server not responding, try again!");
            }
            else
            {
                availability.setAvailabilityType(availability.getNewAvailabilityType());
                mWeekDayList.set(availability.getIndex(), availability);
            }
        }
        else
        {
            mWeekDayAdapter.updateItem(availability.getIndex(), availability);
            if(mAlertDialog == null)
                showAlertToUser(errorMessage);
        }
    }


    @Override
    public void onGetAvailabilityResponse(JSONArray weekDayArray, String error)
    {
        // Cleared before the alive check, so the field reflects completion even when the activity
        // is gone.
        mGetAvailabilityProvider = null;

        if(!mIsActivityAlive)
            return;

        mProgressDialog.dismiss();

        if (error.length() == 0)
        {
            if (weekDayArray != null)
            {
                JSONObject dayObject;
                Calendar calendar;
                Availability availability;

                for (int index=0; index<weekDayArray.length(); index++)
                {
                    // Only the first five entries are applied, matching the five Monday–Friday
                    // rows; extra entries are ignored.
                    if(index == 5)
                        break;

                    try {
                        dayObject = weekDayArray.getJSONObject(index);
                        availability = new Availability();
                        availability.setIndex(index);
                        availability.setAvailabilityDate(dayObject.get("WeekDate").toString());

                        calendar = Calendar.getInstance();

                        try {
                            // WeekDate must match "dd-MMM-yyyy". If it does not, the row shows
                            // "Parse Error!" and its date in millis is left unset, but the
                            // availability type is still applied.
                            calendar.setTime(mDateFormatter.parse(availability.getAvailabilityDate()));
                            availability.setDateInMillis(GeneralUtilities.getNormalizedDate(calendar).getTimeInMillis());

                            availability.setDayName(mWeekDayFormatter.format(calendar.getTime()));
                        }
                        catch (ParseException pe)
                        {
                            availability.setDayName("Parse Error!");
                        }

                        availability.setAvailabilityType(dayObject.get("AvailabilityType").toString());
                        mWeekDayAdapter.updateItem(index, availability);
                    }
                    catch (JSONException je)
                    {
                        // A JSON error skips only that entry; the loop continues, and only the
                        // first error raises an alert.
                        if (mAlertDialog == null)
                            showAlertToUser(je.toString());
                    }
                }
            }
            else
            {
                if (mAlertDialog == null)
                    showAlertToUser("Server not responding, try again!");
            }
        }
        else
        {
            if (mAlertDialog == null)
                showAlertToUser(error);
        }
    }

    /**
     * Called by the adapter when a day's choice changes. It stamps the shown employee and the
     * acting admin onto the item before saving. No progress dialog is shown, and the result
     * arrives in onSaveAvailabilityResponse.
     */
    @Override
    public void onWeekDayAvailabilityChanged(int position, Availability availabilityObject)
    {
        availabilityObject.setEmployeeId(mEmployeeId);  // user employee id
        availabilityObject.setAddedBy(mAdminId); // admin employee id
        SaveAvailabilityProvider saveAvailabilityProvider = new SaveAvailabilityProvider(this, availabilityObject);
        saveAvailabilityProvider.execute();
    }

    /**
     * Every dismissal, including OK, clears mAlertDialog and then finishes the activity, so every
     * alert on this screen ends it.
     */
    private void showAlertToUser(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                mAlertDialog = null;
                finish();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        mIsActivityAlive = true;
    }


    /**
     * Together with the flag, this keeps a callback that arrives after teardown from using the
     * views or the progress dialog.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mIsActivityAlive = false;
        mProgressDialog.dismiss();
    }
}
