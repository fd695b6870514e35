/*
 * Runs a two-page availability screen in one ViewPager and wires both pages to asynchronous data
 * providers whose listener callbacks land back in this activity. onCreate builds both tabs, then
 * starts three loads: the colleague list together with offices, the resources the user may set
 * for, and the week shown on SET. The offices reply starts the PQE load, and choosing an office in
 * the filter dialog starts a teams load. mPendingLoads pairs each showProgress with a hideProgress
 * in a callback, and mIsActivityAlive lets callbacks that arrive after onDestroy return early. The
 * SET tab saves each day as soon as the row adapter reports a change.
 */
package kco.powerdesk.availability.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteResourcesAdapter;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.availability.adapter.AvailabilityAdapter;
import kco.powerdesk.availability.adapter.WeekDayAdapter;
import kco.powerdesk.availability.adapter.WeekDaysRecyclerAdapter;
import kco.powerdesk.availability.dataprovider.GetAvailabilitiesByCriteriaProvider;
import kco.powerdesk.availability.dataprovider.GetAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.GetPQEProvider;
import kco.powerdesk.availability.dataprovider.GetTeamsProvider;
import kco.powerdesk.availability.dataprovider.ResourcesForSetAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.SaveAvailabilityProvider;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.availability.model.Team;
import kco.powerdesk.availability.model.WeekDayForView;
import kco.powerdesk.databinding.ActivityAvailabilityBinding;
import kco.powerdesk.databinding.AvailabilityFilterLayoutBinding;
import kco.powerdesk.databinding.FragmentSetAvailabilityBinding;
import kco.powerdesk.databinding.FragmentViewAvailabilityBinding;
import kco.powerdesk.hotdesk.models.Office;
import kco.powerdesk.utils.GeneralUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Availability in two tabs. VIEW lists colleagues with their availability for a day or for days
 * of a week, filtered by office, team, designation and PQE and searched by name or
 * specialization; a tap opens one colleague's week, a long press selects colleagues to ask them
 * (AvailabilityRequestActivity). SET shows a Monday–Friday week, this week or next, of the user
 * or of a resource the user may set, and saves each day as it is changed.
 * Extras: "is_set" opens the SET tab, "load_next_week" starts SET on next week.
 */
public class AvailabilityActivity extends AppCompatActivity
        implements View.OnClickListener,
                   GetAvailabilitiesByCriteriaProvider.GetAvailabilitiesByCriteriaListener,
                   GetTeamsProvider.GetTeamsListener, GetPQEProvider.GetPQEListener,
                   ResourcesForSetAvailabilityProvider.GetResourcesListener,
                   GetAvailabilityProvider.GetAvailabilityListener,
                   SaveAvailabilityProvider.SaveAvailabilityListener,
                   WeekDaysRecyclerAdapter.OnWeekDayActionListener
{
    /**
     * Request code for AvailabilityRequestActivity; a RESULT_OK reply carrying it clears the VIEW
     * selection.
     */
    private static final int REQUEST_ASK = 1;

    private ActivityAvailabilityBinding mBinding;
    private FragmentViewAvailabilityBinding mViewBinding;
    private FragmentSetAvailabilityBinding mSetBinding;
    private AvailabilityFilterLayoutBinding mFilterBinding;
    private AlertDialog mFilterDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Number of list or week loads still in flight; the progress dialog is dismissed only when it
     * drops back to zero.
     */
    private int mPendingLoads;
    /**
     * Set in onCreate and cleared in onDestroy, so provider callbacks that arrive after the
     * activity is gone do nothing.
     */
    private boolean mIsActivityAlive;
    /**
     * The signed-in employee, read from the "emp_id" preference, or "0" when that preference is
     * missing.
     */
    private String mEmployeeId;
    /**
     * Day, English month abbreviation and four-digit year; this form is sent to the server and
     * used to parse its WeekDate values.
     */
    private final DateFormat mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * Short weekday name, day and month, used for the VIEW day label and the SET row titles.
     */
    private final DateFormat mWeekDayFormatter = new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH);

    // VIEW tab
    private Availability mCriteria;
    /**
     * The day VIEW is anchored on; in week mode, only the Monday of its week matters.
     */
    private Calendar mViewDay;
    /**
     * False shows a single day and true shows a range within the week of mViewDay.
     */
    private boolean mWeekMode;
    /**
     * Rows of the colleague list; selection is counted and read from this list.
     */
    private ArrayList<Availability> mAvailabilityList;
    private AvailabilityAdapter mAvailabilityAdapter;
    private WeekDayAdapter mWeekDayAdapter;
    /**
     * Filled from the offices returned with the first colleague load; the office spinner positions
     * match this order.
     */
    private ArrayList<Office> mOffices = new ArrayList<>();
    /**
     * Teams of the office last picked in the filter dialog, without the "All teams" entry, so
     * spinner position n maps to index n - 1.
     */
    private ArrayList<Team> mTeams = new ArrayList<>();
    /**
     * PQE ranges held as Team objects, indexed one below their spinner position, the same way as
     * teams.
     */
    private ArrayList<Team> mPQEs = new ArrayList<>();
    /**
     * Parallel to mDesignationNames, with "0" and "All designations" at index 0, so spinner
     * positions index both lists directly.
     */
    private ArrayList<String> mDesignationIds = new ArrayList<>();
    private ArrayList<String> mDesignationNames = new ArrayList<>();
    /**
     * Names shown in the filter summary; an empty name leaves its part out of the summary.
     */
    private String mOfficeName = "", mTeamName = "", mDesignationName = "", mPQEName = "";
    /**
     * The office whose teams were last requested, so picking the same office again does not
     * refetch them.
     */
    private String mTeamsOfficeId;

    // SET tab
    private Calendar mSetWeekStart;
    /**
     * The employee whose week SET shows and saves; it starts as the user and changes when a
     * resource is picked.
     */
    private String mSetEmployeeId;
    /**
     * Always five rows, Monday to Friday, rebuilt by each loadWeekToSet.
     */
    private ArrayList<Availability> mWeekDayList;
    private WeekDaysRecyclerAdapter mWeekDaysAdapter;
    /**
     * Every resource the user may set availability for; mResourcesSearched holds the ones matching
     * the picker text.
     */
    private ArrayList<KCOResource> mResources = new ArrayList<>();
    private ArrayList<KCOResource> mResourcesSearched = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAvailabilityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mIsActivityAlive = true;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = preferences.getString("emp_id", "0");
        // SET starts on the user's own week.
        mSetEmployeeId = mEmployeeId;

        // "is_set" chooses the starting tab, and "load_next_week" chooses the starting SET week.
        boolean isSet = getIntent().getBooleanExtra("is_set", false);
        boolean loadNextWeek = getIntent().getBooleanExtra("load_next_week", false);

        // Both pages are inflated once, against the container for layout parameters but not
        // attached to it; the pager adapter attaches them.
        mViewBinding = FragmentViewAvailabilityBinding.inflate(getLayoutInflater(), mBinding.container, false);
        mSetBinding = FragmentSetAvailabilityBinding.inflate(getLayoutInflater(), mBinding.container, false);
        // A fixed two-page adapter: instantiateItem hands back the prebuilt page roots instead of
        // creating new views, and isViewFromObject matches because that same view is used as the
        // page key.
        mBinding.container.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Position 0 is VIEW and position 1 is SET.
                View page = position == 0 ? mViewBinding.getRoot() : mSetBinding.getRoot();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "VIEW" : "SET";
            }
        });
        // With two pages and a limit of 1, the page not on screen stays instantiated, so both
        // bindings keep live views.
        mBinding.container.setOffscreenPageLimit(1);
        // Tab labels come from getPageTitle.
        mBinding.tabs.setupWithViewPager(mBinding.container);
        mBinding.container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and tab taps, updating the title, the search box and the
                // selection bar.
                showPage(position);
            }
        });

        // Not cancelable, so it stays up until hideProgress sees every pending load finish.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // setUpSetTab must run before loadWeekToSet below, because it sets mSetWeekStart.
        setUpViewTab();
        setUpSetTab(loadNextWeek);

        // Jumps to the requested tab without animation; showPage is called directly because the
        // page listener does not fire when position 0 is already current.
        mBinding.container.setCurrentItem(isSet ? 1 : 0, false);
        showPage(isSet ? 1 : 0);

        // Offices come first: the employee's own office becomes the default filter.
        loadAvailabilities(true);
        // Fetches the resources for the SET picker; onResourcesResponse decides whether the picker
        // is shown.
        new ResourcesForSetAvailabilityProvider(this, mEmployeeId).execute();
        // Loads the SET week for the user from the Monday chosen in setUpSetTab.
        loadWeekToSet();
    }

    /** The progress dialog shows while any list or week is loading. */
    private void showProgress()
    {
        // Each load adds one to the count and shows the dialog.
        mPendingLoads++;
        mProgressDialog.show();
    }

    private void hideProgress()
    {
        // Dismisses only when no load remains; the <= 0 test also covers a reply that arrives
        // without a matching showProgress.
        if (--mPendingLoads <= 0)
            mProgressDialog.dismiss();
    }

    private void showPage(int position)
    {
        // Search and the title belong to VIEW only; updateSelectionViews hides the selection bar
        // on SET because it checks the current page.
        boolean view = position == 0;
        mBinding.title.setText(view ? "View Availability" : "Set Availability");
        mBinding.searchView.setVisibility(view ? View.VISIBLE : View.GONE);
        updateSelectionViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The up arrow closes the screen.
        if (menuItem.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // ---------------------------------------------------------------- VIEW tab

    private void setUpViewTab()
    {
        // Starts from today as given by GeneralUtilities; the loop below moves a Saturday forward
        // two days to Monday.
        mViewDay = GeneralUtilities.getNormalizedDate();
        // Weekends have no availability: the view starts on the next working day.
        while (mViewDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || mViewDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            mViewDay.add(Calendar.DATE, 1);

        // The criteria begin unfiltered, with "0" for every id.
        mCriteria = new Availability();
        mCriteria.setEmployeeId(mEmployeeId);
        mCriteria.setOfficeId("0");
        mCriteria.setTeamId("0");
        mCriteria.setDesignationId("0");
        mCriteria.setPqeId("0");

        mAvailabilityList = new ArrayList<>();
        // The adapter filters by the search text and supplies the row items that taps resolve to.
        mAvailabilityAdapter = new AvailabilityAdapter(this, mAvailabilityList);
        RecyclerView list = mViewBinding.dataRecyclerView;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAvailabilityAdapter);
        // Listeners are set on each row view as it attaches, and the adapter position is looked up
        // at tap time, so a recycled view always maps to the row it currently shows.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onTapEmployee(list.getChildAdapterPosition(v), false));
                // Returning true consumes the long press, so no ordinary click follows it.
                view.setOnLongClickListener(v -> {
                    onTapEmployee(list.getChildAdapterPosition(v), true);
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

        // A horizontal strip of five weekday chips, shown only in week mode.
        mWeekDayAdapter = new WeekDayAdapter(this);
        mViewBinding.weekdayControl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.weekdayControl.setAdapter(mWeekDayAdapter);
        String[] shortNames = {"Mon", "Tue", "Wed", "Thu", "Fri"};
        String[] fullNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
        for (int index = 0; index < shortNames.length; index++)
        {
            WeekDayForView weekDay = new WeekDayForView();
            weekDay.setWeekDayShort(shortNames[index]);
            weekDay.setWeekDayFull(fullNames[index]);
            // All five start selected, so week mode first spans Monday to Friday.
            weekDay.setSelected(true);
            mWeekDayAdapter.add(weekDay);
        }
        // Toggling a chip redraws it and reloads at once with the new first-to-last range.
        mWeekDayAdapter.setOnItemListener((item, position) -> {
            item.setSelected(!item.isSelected());
            mWeekDayAdapter.updateItem(item, position);
            loadAvailabilities(false);
        });

        mViewBinding.actionPrev.setOnClickListener(this);
        mViewBinding.actionNext.setOnClickListener(this);
        mViewBinding.dayToggle.setOnClickListener(this);
        mViewBinding.weekToggle.setOnClickListener(this);
        mViewBinding.filterParams.setOnClickListener(this);
        mBinding.selectAllButton.setOnClickListener(this);
        mBinding.cancelSelectionButton.setOnClickListener(this);
        mBinding.sendButton.setOnClickListener(this);

        // Search text filters the loaded rows locally in the adapter, without a server request.
        mBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAvailabilityAdapter.getFilter().filter(s.toString());
            }
        });
        // Starts in day mode, which also writes the first day label.
        setViewMode(false);
    }

    private void setViewMode(boolean weekMode)
    {
        // Only week mode shows the weekday strip.
        mWeekMode = weekMode;
        mViewBinding.weekdayControl.setVisibility(weekMode ? View.VISIBLE : View.GONE);
        // The active toggle gets the blue fill with white text, and the inactive one the reverse.
        mViewBinding.dayToggle.setBackgroundColor(weekMode ? Color.WHITE : Color.parseColor("#034996"));
        mViewBinding.dayToggle.setTextColor(weekMode ? Color.parseColor("#034996") : Color.WHITE);
        mViewBinding.weekToggle.setBackgroundColor(weekMode ? Color.parseColor("#034996") : Color.WHITE);
        mViewBinding.weekToggle.setTextColor(weekMode ? Color.WHITE : Color.parseColor("#034996"));
        // Rewrites the label to a single day or a Monday-to-Friday range.
        updateDayView();
    }

    /** Monday of the week that holds the given day. */
    private static Calendar mondayOf(Calendar day)
    {
        // Works on a clone so the caller's calendar is left untouched, and steps back one day at a
        // time: a Wednesday goes back 2 days, a Sunday back 6 days to the Monday before it.
        Calendar monday = (Calendar) day.clone();
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
            monday.add(Calendar.DATE, -1);
        return monday;
    }

    private void updateDayView()
    {
        // In week mode, the label runs from the Monday of mViewDay's week to 4 days later.
        if (mWeekMode)
        {
            Calendar monday = mondayOf(mViewDay), friday = (Calendar) monday.clone();
            friday.add(Calendar.DATE, 4);
            mViewBinding.dayView.setText(mWeekDayFormatter.format(monday.getTime()) + " - "
                    + mWeekDayFormatter.format(friday.getTime()));
        }
        else
            mViewBinding.dayView.setText(mWeekDayFormatter.format(mViewDay.getTime()));
    }

    /** Sends the criteria: the shown day, or the first to the last selected day of the week. */
    private void loadAvailabilities(boolean fetchOffices)
    {
        // The request spans the first to the last selected chip. With Tue and Thu selected, first
        // is 1 and last is 3, so it runs from Monday+1 to Monday+3 and includes the unselected
        // Wednesday between them.
        if (mWeekMode)
        {
            int first = -1, last = -1;
            List<WeekDayForView> days = mWeekDayAdapter.getAllItems();
            for (int index = 0; index < days.size(); index++)
            {
                if (days.get(index).isSelected())
                {
                    if (first < 0)
                        first = index;
                    last = index;
                }
            }
            // With no chip selected, nothing is sent and no progress is shown.
            if (first < 0)
            {
                Toast.makeText(this, "Select the days to view", Toast.LENGTH_SHORT).show();
                return;
            }
            // Two separate Monday calendars are needed because add changes the calendar it is
            // called on.
            Calendar from = mondayOf(mViewDay), to = mondayOf(mViewDay);
            from.add(Calendar.DATE, first);
            to.add(Calendar.DATE, last);
            mCriteria.setAvailabilityDate(mDateFormatter.format(from.getTime()));
            mCriteria.setToDate(mDateFormatter.format(to.getTime()));
        }
        else
        {
            mCriteria.setAvailabilityDate(mDateFormatter.format(mViewDay.getTime()));
            // An empty to-date asks for the single day in AvailabilityDate.
            mCriteria.setToDate("");
        }
        // mViewDay or the mode may have changed since the label was last drawn.
        updateDayView();
        // Balanced by hideProgress in onGetAvailabilityCriteriaResponse.
        showProgress();
        // fetchOffices is true only on the first load from onCreate, so later filter, day or mode
        // changes request colleagues alone.
        new GetAvailabilitiesByCriteriaProvider(this, mCriteria, fetchOffices).execute();
    }

    private void updateFilterParams()
    {
        // The office part is always shown, and team, designation and PQE parts only when set; with
        // a team but no designation or PQE, it reads "Office: X | Team: Y".
        mViewBinding.filterParams.setText("Office: " + mOfficeName
                + (mTeamName.length() > 0 ? " | Team: " + mTeamName : "")
                + (mDesignationName.length() > 0 ? " | " + mDesignationName : "")
                + (mPQEName.length() > 0 ? " | PQE: " + mPQEName : "")
                + "\nTap to change the filter");
    }

    @Override
    public void onGetAvailabilityCriteriaResponse(List<Availability> availabilityList, ArrayList<Office> officesList,
                                                  String exception, String officeException)
    {
        // Late replies after onDestroy are dropped before touching views or the progress count.
        if (!mIsActivityAlive)
            return;
        hideProgress();

        // A non-empty office list replaces the cached one. The office name is looked up by the
        // current criteria id, and the PQE ranges are requested only after offices arrive.
        if (officesList.size() > 0)
        {
            mOffices.clear();
            mOffices.addAll(officesList);
            for (Office office : mOffices)
                if (office.getOfficeId().equals(mCriteria.getOfficeId()))
                    mOfficeName = office.getOfficeName();
            updateFilterParams();
            new GetPQEProvider(this).execute();
        }

        // A colleague-list error takes precedence over an office error.
        String error = exception.length() > 0 ? exception : officeException;
        // Clears the selection on the old rows before they are replaced, so the selection bar does
        // not count stale choices.
        clearSelection();
        // On any error the list is emptied rather than showing partial data.
        mAvailabilityAdapter.updateAllItems(error.length() == 0 ? availabilityList : new ArrayList<>());
        // Reapplies the current search text to the new rows.
        mAvailabilityAdapter.getFilter().filter(mBinding.searchView.getText().toString());
        if (error.length() > 0)
            mViewBinding.noData.setText(error);
        else
            mViewBinding.noData.setText("No colleague found!");
        // The message shows on an error or when the list came back empty.
        mViewBinding.noData.setVisibility(error.length() > 0 || availabilityList.isEmpty() ? View.VISIBLE : View.GONE);
        mViewBinding.selectHelpView.setVisibility(availabilityList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A tap opens the colleague's week unless colleagues are being selected; a long press selects. */
    private void onTapEmployee(int position, boolean longPress)
    {
        // NO_POSITION means the tapped view is no longer bound to a row.
        if (position == RecyclerView.NO_POSITION)
            return;
        Availability employee = mAvailabilityAdapter.getItem(position);
        // Once anything is selected, plain taps toggle selection too instead of opening the
        // detail.
        if (longPress || selectedCount() > 0)
        {
            employee.setSelected(!employee.isSelected());
            mAvailabilityAdapter.updateItem(employee, position);
            updateSelectionViews();
        }
        else
        {
            // DrillAvailabilityActivity receives the colleague's id and name, and the VIEW day as
            // epoch milliseconds under "time_sheet_date".
            Intent intent = new Intent(this, DrillAvailabilityActivity.class);
            intent.putExtra("emp_id", employee.getEmployeeId());
            intent.putExtra("emp_name", employee.getEmployeeName());
            intent.putExtra("time_sheet_date", mViewDay.getTimeInMillis());
            startActivity(intent);
        }
    }

    private int selectedCount()
    {
        // Counted over the full row list, not only the rows the search filter shows.
        int count = 0;
        for (Availability employee : mAvailabilityList)
            if (employee.isSelected())
                count++;
        return count;
    }

    private void clearSelection()
    {
        for (Availability employee : mAvailabilityList)
            employee.setSelected(false);
        // A full refresh redraws every row's selected state.
        mAvailabilityAdapter.notifyDataSetChanged();
        updateSelectionViews();
    }

    private void updateSelectionViews()
    {
        int count = selectedCount();
        // The bar shows only on the VIEW page and only with at least one selection; the count text
        // is kept current even while it is hidden.
        boolean show = count > 0 && mBinding.container.getCurrentItem() == 0;
        mBinding.quickActionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.count.setText(count + " selected");
    }

    private void askSelected()
    {
        // Names are joined with ", " for display and ids with "," for the request, so ids 12 and
        // 15 give "12,15".
        StringBuilder names = new StringBuilder(), ids = new StringBuilder();
        for (Availability employee : mAvailabilityList)
        {
            if (employee.isSelected())
            {
                names.append(names.length() > 0 ? ", " : "").append(employee.getEmployeeName());
                ids.append(ids.length() > 0 ? "," : "").append(employee.getEmployeeId());
            }
        }
        Intent intent = new Intent(this, AvailabilityRequestActivity.class);
        intent.putExtra("resources", names.toString());
        intent.putExtra("resource_ids", ids.toString());
        // The result comes back in onActivityResult under REQUEST_ASK.
        startActivityForResult(intent, REQUEST_ASK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send clears the selection; backing out keeps it for another try.
        if (requestCode == REQUEST_ASK && resultCode == RESULT_OK)
            clearSelection();
    }

    private void showFilterDialog()
    {
        // A fresh binding is built on each open, and the field keeps it so onClick, applyFilter
        // and fillTeams can reach the dialog's views.
        mFilterBinding = AvailabilityFilterLayoutBinding.inflate(getLayoutInflater());
        ArrayList<String> officeNames = new ArrayList<>();
        // The spinner starts on the office matching the criteria, or on position 0 when none
        // matches.
        int officePosition = 0;
        for (Office office : mOffices)
        {
            if (office.getOfficeId().equals(mCriteria.getOfficeId()))
                officePosition = officeNames.size();
            officeNames.add(office.getOfficeName());
        }
        mFilterBinding.officesSpinner.setAdapter(spinnerAdapter(officeNames));
        mFilterBinding.officesSpinner.setSelection(officePosition);
        mFilterBinding.officesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match mOffices because the names above were added in the same
                // order.
                String officeId = mOffices.get(position).getOfficeId();
                // Teams are requested only when the picked office differs from the one whose teams
                // were last fetched; the reply refills the spinner through fillTeams.
                if (!officeId.equals(mTeamsOfficeId))
                {
                    mTeamsOfficeId = officeId;
                    new GetTeamsProvider(AvailabilityActivity.this, mEmployeeId, officeId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the teams already cached; a teams reply for a newly picked office replaces them.
        fillTeams();

        // Designations are rebuilt from the local database on every open, with the "All" entry
        // first so spinner positions index both lists.
        mDesignationIds.clear();
        mDesignationNames.clear();
        mDesignationIds.add("0");
        mDesignationNames.add("All designations");
        PowerDeskDatabase database = new PowerDeskDatabase(this);
        database.open();
        Cursor cursor = database.getAllDesignations();
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // Column 0 holds the designation id and column 1 its name.
                mDesignationIds.add(cursor.getString(0));
                mDesignationNames.add(cursor.getString(1));
            }
            cursor.close();
        }
        database.close();
        mFilterBinding.designationsSpinner.setAdapter(spinnerAdapter(mDesignationNames));
        // indexOf gives -1 when the criteria id is absent, and Math.max turns that into position
        // 0, "All designations".
        mFilterBinding.designationsSpinner.setSelection(Math.max(0, mDesignationIds.indexOf(mCriteria.getDesignationId())));

        // "All PQE" takes position 0, so the matching range lands at its index in mPQEs plus one.
        ArrayList<String> pqeNames = new ArrayList<>();
        pqeNames.add("All PQE");
        int pqePosition = 0;
        for (Team pqe : mPQEs)
        {
            if (pqe.getTeamId().equals(mCriteria.getPqeId()))
                pqePosition = pqeNames.size();
            pqeNames.add(pqe.getTeamName());
        }
        mFilterBinding.pqeSpinner.setAdapter(spinnerAdapter(pqeNames));
        mFilterBinding.pqeSpinner.setSelection(pqePosition);

        // Both buttons are handled in onClick, which checks mFilterBinding first.
        mFilterBinding.setFilterButton.setOnClickListener(this);
        mFilterBinding.cancelButton.setOnClickListener(this);
        mFilterDialog = new AlertDialog.Builder(this).setTitle("Filter").setView(mFilterBinding.getRoot()).create();
        mFilterDialog.show();
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> names)
    {
        // Shared look for every spinner here: compact closed item, single-choice list when open.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        return adapter;
    }

    /** The teams spinner shows the teams of the office picked in the filter, "All teams" first. */
    private void fillTeams()
    {
        // A teams reply can arrive before any dialog has been opened; there is then no spinner to
        // fill.
        if (mFilterBinding == null)
            return;
        ArrayList<String> teamNames = new ArrayList<>();
        teamNames.add("All teams");
        int teamPosition = 0;
        for (Team team : mTeams)
        {
            // Positions are offset by one because "All teams" sits at 0.
            if (team.getTeamId().equals(mCriteria.getTeamId()))
                teamPosition = teamNames.size();
            teamNames.add(team.getTeamName());
        }
        mFilterBinding.teamsSpinner.setAdapter(spinnerAdapter(teamNames));
        mFilterBinding.teamsSpinner.setSelection(teamPosition);
    }

    private void applyFilter()
    {
        // An out-of-range position, such as -1 with no offices loaded, keeps the previous office.
        int office = mFilterBinding.officesSpinner.getSelectedItemPosition();
        if (office >= 0 && office < mOffices.size())
        {
            mCriteria.setOfficeId(mOffices.get(office).getOfficeId());
            mOfficeName = mOffices.get(office).getOfficeName();
        }
        int team = mFilterBinding.teamsSpinner.getSelectedItemPosition();
        // Team, and PQE below, are shifted by one: spinner position 2 reads mTeams.get(1), and
        // position 0 means all, stored as "0" with an empty summary name.
        mCriteria.setTeamId(team > 0 ? mTeams.get(team - 1).getTeamId() : "0");
        mTeamName = team > 0 ? mTeams.get(team - 1).getTeamName() : "";
        int designation = mFilterBinding.designationsSpinner.getSelectedItemPosition();
        // Designations need no shift, because the "All" entry is stored in mDesignationIds itself.
        mCriteria.setDesignationId(designation > 0 ? mDesignationIds.get(designation) : "0");
        mDesignationName = designation > 0 ? mDesignationNames.get(designation) : "";
        int pqe = mFilterBinding.pqeSpinner.getSelectedItemPosition();
        mCriteria.setPqeId(pqe > 0 ? mPQEs.get(pqe - 1).getTeamId() : "0");
        mPQEName = pqe > 0 ? mPQEs.get(pqe - 1).getTeamName() : "";
        // The dialog is closed before the summary is rewritten and the colleagues are reloaded
        // without refetching offices.
        mFilterDialog.dismiss();
        updateFilterParams();
        loadAvailabilities(false);
    }

    @Override
    public void onGetTeamsResponse(ArrayList<Team> teamsList, ArrayList<String> teamNames, String exception)
    {
        // Ignored after onDestroy; this load does not use the progress count.
        if (!mIsActivityAlive)
            return;
        // The teams are replaced before the error check, so the spinner reflects whatever list
        // came back.
        mTeams.clear();
        mTeams.addAll(teamsList);
        if (exception.length() > 0)
            Toast.makeText(this, exception, Toast.LENGTH_LONG).show();
        fillTeams();
    }

    @Override
    public void onGetPQEResponse(ArrayList<Team> pqeList, ArrayList<String> pqe, String exception)
    {
        // Used the next time the filter dialog opens; this reply neither checks mIsActivityAlive
        // nor touches views.
        mPQEs.clear();
        mPQEs.addAll(pqeList);
    }

    // ---------------------------------------------------------------- SET tab

    private void setUpSetTab(boolean loadNextWeek)
    {
        // The list gets its adapter in loadWeekToSet.
        mWeekDayList = new ArrayList<>();
        mSetBinding.weekdaysRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The resource picker stays hidden until onResourcesResponse finds someone other than the
        // user.
        mSetBinding.resourceLabel.setVisibility(View.GONE);
        mSetBinding.resourceView.setVisibility(View.GONE);

        ArrayList<String> weeks = new ArrayList<>();
        weeks.add("This week");
        weeks.add("Next week");
        mSetBinding.weeksSpinner.setAdapter(spinnerAdapter(weeks));
        // Positions 0 and 1 match weekToSet(0) and weekToSet(1), and the SET arrows in onClick
        // select them.
        mSetBinding.weeksSpinner.setSelection(loadNextWeek ? 1 : 0, false);
        mSetBinding.weeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar start = weekToSet(position);
                // Reloads only when the chosen Monday differs from the one shown, so a selection
                // report for the week already loaded causes no second request.
                if (start.getTimeInMillis() != mSetWeekStart.getTimeInMillis())
                {
                    mSetWeekStart = start;
                    loadWeekToSet();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Must be set before loadWeekToSet runs or the spinner listener compares against it, since
        // both read mSetWeekStart.
        mSetWeekStart = weekToSet(loadNextWeek ? 1 : 0);
        mSetBinding.actionPrev.setOnClickListener(this);
        mSetBinding.actionNext.setOnClickListener(this);

        mSetBinding.resourceView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the trimmed text; empty text
                // leaves no suggestions.
                String searched = s.toString().trim().toLowerCase(Locale.getDefault());
                mResourcesSearched.clear();
                if (searched.length() > 0)
                    for (KCOResource resource : mResources)
                        if (resource.getResourceName().toLowerCase(Locale.getDefault()).contains(searched))
                            mResourcesSearched.add(resource);
                // A new adapter is set on every keystroke with the matches and the search text.
                mSetBinding.resourceView.setAdapter(new CustomAutoCompleteResourcesAdapter(
                        AvailabilityActivity.this, mResourcesSearched, searched));
            }
        });
        mSetBinding.resourceView.setOnItemClickListener((parent, view, position, id) -> {
            // The picked resource is read from the tag on the row's main_label view, not by
            // position in mResourcesSearched.
            KCOResource resource = (KCOResource) view.findViewById(R.id.main_label).getTag();
            // Clears the search box; from here on the week and every save use the picked
            // resource's id.
            mSetBinding.resourceView.setText("");
            mSetEmployeeId = String.valueOf(resource.getResourceId());
            mSetBinding.resourceLabel.setText("Setting availability of " + resource.getResourceName());
            // Reloads the same week for the newly picked resource.
            loadWeekToSet();
        });
    }

    /** Monday of this week (0) or of next week (1). */
    private Calendar weekToSet(int week)
    {
        // Week 0 is this week's Monday and week 1 is that Monday plus 7 days.
        Calendar monday = mondayOf(GeneralUtilities.getNormalizedDate());
        monday.add(Calendar.DATE, 7 * week);
        return monday;
    }

    /** Five placeholder rows, Monday to Friday, then the saved week of the chosen employee. */
    private void loadWeekToSet()
    {
        // day is advanced through the loop, while friday stays fixed for the range label and the
        // row adapter.
        Calendar day = (Calendar) mSetWeekStart.clone();
        Calendar friday = (Calendar) mSetWeekStart.clone();
        friday.add(Calendar.DATE, 4);
        mSetBinding.weekRange.setText(mDateFormatter.format(day.getTime()) + " to "
                + mDateFormatter.format(friday.getTime()));
        // The rows are rebuilt as placeholders before the server answers, each starting with type
        // "U" and its index 0–4, which the save reply uses to find the row again.
        mWeekDayList.clear();
        for (int index = 0; index < 5; index++)
        {
            Availability availability = new Availability();
            availability.setIndex(index);
            availability.setAvailabilityDate(mDateFormatter.format(day.getTime()));
            availability.setDayName(mWeekDayFormatter.format(day.getTime()));
            availability.setDateInMillis(day.getTimeInMillis());
            availability.setAvailabilityType("U");
            mWeekDayList.add(availability);
            day.add(Calendar.DATE, 1);
        }
        // A new adapter is created for each load, so rows from the previous week or employee are
        // not reused.
        mWeekDaysAdapter = new WeekDaysRecyclerAdapter(mWeekDayList, this, friday, false);
        mSetBinding.weekdaysRecyclerView.setAdapter(mWeekDaysAdapter);
        // Balanced by hideProgress in onGetAvailabilityResponse.
        showProgress();
        // Asks for the chosen employee's week, starting from its Monday in the request date
        // format.
        new GetAvailabilityProvider(this, mSetEmployeeId, mDateFormatter.format(mSetWeekStart.getTime())).execute();
    }

    @Override
    public void onResourcesResponse(ArrayList<KCOResource> resources, String exception)
    {
        // Ignored after onDestroy; the cached list is replaced even when the reply carries an
        // error.
        if (!mIsActivityAlive)
            return;
        mResources.clear();
        mResources.addAll(resources);
        // The picker is shown only to those who may set someone else's availability.
        boolean others = false;
        // others becomes true when any resource id differs from the user's own; a list holding
        // only the user keeps the picker hidden.
        for (KCOResource resource : resources)
            if (!String.valueOf(resource.getResourceId()).equals(mEmployeeId))
                others = true;
        // The label text is reset to its default on each reply.
        mSetBinding.resourceLabel.setText("Setting your availability; pick a resource to set theirs");
        mSetBinding.resourceLabel.setVisibility(others ? View.VISIBLE : View.GONE);
        mSetBinding.resourceView.setVisibility(others ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetAvailabilityResponse(JSONArray weekDayArray, String error)
    {
        if (!mIsActivityAlive)
            return;
        // Progress is released before the error return, so the count stays balanced on failure.
        hideProgress();
        // On an error or a null array the placeholders stay as "U".
        if (error.length() > 0 || weekDayArray == null)
        {
            Toast.makeText(this, error.length() > 0 ? error : "Server not responding, try again!", Toast.LENGTH_LONG).show();
            return;
        }
        // Bounded by both lengths, so at most five entries are read.
        for (int index = 0; index < weekDayArray.length() && index < mWeekDayList.size(); index++)
        {
            try
            {
                JSONObject dayObject = weekDayArray.getJSONObject(index);
                Calendar calendar = Calendar.getInstance();
                // WeekDate is parsed with the same format the request sends.
                calendar.setTime(mDateFormatter.parse(dayObject.getString("WeekDate")));
                // Row is the number of whole days from Monday, rounded so a one-hour
                // daylight-saving shift still maps to the right day; a Wednesday gives 2. The row
                // comes from the date, not the array index, so the server's order does not matter.
                int row = (int) Math.round((GeneralUtilities.getNormalizedDate(calendar).getTimeInMillis()
                        - mSetWeekStart.getTimeInMillis()) / 86400000.0);
                // Dates outside the shown week are skipped.
                if (row < 0 || row >= mWeekDayList.size())
                    continue;
                Availability availability = mWeekDayList.get(row);
                // Only the type is taken from the server, and the row is redrawn at once.
                availability.setAvailabilityType(dayObject.getString("AvailabilityType"));
                mWeekDaysAdapter.updateItem(row, availability);
            }
            catch (JSONException | ParseException ignored)
            {
            }
        }
    }

    @Override
    public void onWeekDayAvailabilityChanged(int position, Availability availability)
    {
        // The saved day belongs to the SET target, while the user is recorded as the one who added
        // it.
        availability.setEmployeeId(mSetEmployeeId);
        availability.setAddedBy(mEmployeeId);
        // Each change is saved on its own request, without the progress dialog.
        new SaveAvailabilityProvider(this, availability).execute();
    }

    @Override
    public void onSaveAvailabilityResponse(String responseId, String exception, Availability availability)
    {
        if (!mIsActivityAlive)
            return;
        // A responseId that is not a number, or is null, leaves id at 0, which counts as a
        // failure.
        long id = 0;
        try {
            id = Long.parseLong(responseId);
        } catch (NumberFormatException ignored) {
        }
        // A save counts only with no error message and a positive id.
        if (exception.length() == 0 && id > 0)
        {
            // Commits the chosen type as the saved type for this row.
            availability.setAvailabilityType(availability.getNewAvailabilityType());
            Toast.makeText(this, "Saved " + availability.getDayName(), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The row shows the saved type again.
            mWeekDaysAdapter.updateItem(availability.getIndex(), availability);
            // An empty error text means no usable reply came back.
            Toast.makeText(this, exception.length() > 0 ? exception : "Server not responding, try again!",
                    Toast.LENGTH_LONG).show();
        }
    }

    // ----------------------------------------------------------------

    @Override
    public void onClick(View view)
    {
        // VIEW arrows move a whole week in week mode, or one working day in day mode.
        if (view == mViewBinding.actionPrev || view == mViewBinding.actionNext)
        {
            int step = view == mViewBinding.actionNext ? 1 : -1;
            if (mWeekMode)
                mViewDay.add(Calendar.DATE, 7 * step);
            else
            {
                // The do-while always moves at least one day, then steps past weekends: Next from
                // Friday lands on Monday, and Prev from Monday lands on Friday.
                do
                    mViewDay.add(Calendar.DATE, step);
                while (mViewDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                        || mViewDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
            }
            // Reloads with the new day and rewrites the label.
            loadAvailabilities(false);
        }
        else if (view == mViewBinding.dayToggle || view == mViewBinding.weekToggle)
        {
            boolean weekMode = view == mViewBinding.weekToggle;
            // Tapping the mode already shown does nothing, so no duplicate request is sent.
            if (weekMode != mWeekMode)
            {
                setViewMode(weekMode);
                loadAvailabilities(false);
            }
        }
        else if (view == mViewBinding.filterParams)
            showFilterDialog();
        else if (mFilterBinding != null && view == mFilterBinding.setFilterButton)
            applyFilter();
        else if (mFilterBinding != null && view == mFilterBinding.cancelButton)
            mFilterDialog.dismiss();
        else if (view == mBinding.selectAllButton)
        {
            // Marks every row in the adapter's list as selected, then redraws the rows and the
            // selection bar.
            for (Availability employee : mAvailabilityAdapter.getAvailabilityList())
                employee.setSelected(true);
            mAvailabilityAdapter.notifyDataSetChanged();
            updateSelectionViews();
        }
        else if (view == mBinding.cancelSelectionButton)
            clearSelection();
        else if (view == mBinding.sendButton)
            askSelected();
        else if (view == mSetBinding.actionPrev)
            mSetBinding.weeksSpinner.setSelection(0);
        else if (view == mSetBinding.actionNext)
            mSetBinding.weeksSpinner.setSelection(1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing the flag makes later provider callbacks return early.
        mIsActivityAlive = false;
        // Dismisses the progress dialog so it is not left showing on the destroyed activity.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
