/*
 * Shows call-based timesheet rows for one employee over a date range, and handles choosing another
 * resource, switching between the pending and submitted lists, selecting, editing and submitting
 * rows. The first load in onCreate calls getTimesheetData directly; every later reload (refresh,
 * switch, resource pick, date pick) runs resetData first and then getTimesheetData, which fills
 * TimesheetATJAdapter and numbers each row by its adapter position. Selection state is shared by
 * the item listeners, the submit path and the matter dialog callback: isSelectionActivated,
 * selectedCount and each model's selected flag. Submission sends one string map per row, and
 * submitTimesheetData writes the server's per-row results back onto adapter items through that row
 * number. The nested DatePickerFragment reaches this activity through the static self field to
 * read and update the date range and to trigger reloads.
 */
package kco.powerdesk.atj.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.atj.adapters.DurationPicker;
import kco.powerdesk.atj.adapters.ResourcesAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.TimesheetATJAdapter;
import kco.powerdesk.atj.models.Resource;
import kco.powerdesk.atj.models.ResourceResponse;
import kco.powerdesk.atj.models.SubmittedModel;
import kco.powerdesk.atj.models.SubmittedResponse;
import kco.powerdesk.atj.models.TimesheetModel;
import kco.powerdesk.atj.models.TimesheetResponse;
import kco.powerdesk.clientfinance.api.FinanceService;
import kco.powerdesk.clientfinance.api.RemoteApi;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callbacks of SetMatterDialog and EditTimesheetDialog, so both dialogs report
 * their results back into this activity.
 */
public class TimesheetATJLanding extends AppCompatActivity implements View.OnClickListener, SetMatterDialog.SetMatterDialogListener, EditTimesheetDialog.EditTimesheetDialogListener {

    /**
     * Sent to the server as the TStype value and compared in the response handler to decide which
     * label shows the row count.
     */
    private static final String PENDING = "pending";
    private static final String SUBMITTED = "submitted";

    /**
     * Set in onCreate and read by DatePickerFragment, which has no other reference to the
     * activity's calendars, buttons or loading methods.
     */
    private static TimesheetATJLanding self;
    private AppCompatAutoCompleteTextView resourceView;
    private TimesheetATJAdapter mRequestAdapter;
    private RecyclerView timesheetRecyclerView;
    private TextView pendingLabel, submittedLabel;
    private Switch switchButton;
    private Button fromDateButton, toDateButton;
    /**
     * The inclusive range sent as FromDate and ToDate. Both calendars are kept at midnight so that
     * formatting and min/max date comparisons ignore the time of day.
     */
    private Calendar fromDateCalendar, toDateCalendar;
    /**
     * The user formatter gives day, three-letter English month and four-digit year separated by
     * dashes for the buttons. The server formatter gives day/month/year with slashes for request
     * parameters.
     */
    private DateFormat dateFormatterForUser, dateFormatterForServer;
    private RelativeLayout selectedCountLayout;
    private TextView selectedCountLabel;
    /**
     * Number of rows whose selected flag is set. Each tap or long press in selection mode changes
     * it by one, and resetData sets it back to zero.
     */
    private int selectedCount;
    /**
     * True while at least one row is selected. A long press turns it on, and it turns off when
     * selectedCount returns to zero or after a submit response is processed.
     */
    private boolean isSelectionActivated;
    private SharedPreferences sharedPrefs;
    private SwipeRefreshLayout refreshLayout;
    private TextView submitView, noResultLabel;
    private FinanceService nextGenService;
    private Resource selectedResource;
    private TextView setMatterView;
    private ProgressDialog mProgressDialog;
    /**
     * Message code for the debounced resource search posted to resourceHandler. The search runs
     * after the text has been unchanged for AUTO_COMPLETE_DELAY milliseconds.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler resourceHandler;
    /**
     * Paging state read by the scroll listener. resetData puts it back to its starting values
     * before each reload.
     */
    private int TOTAL_PAGES = 1;
    private static final int PAGE_START = 1;
    /**
     * True from the start of getTimesheetData until either callback runs. The refresh handler
     * checks it so that a second request is not started while one is in flight.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    private int mCurrentPage = PAGE_START;
    /**
     * Logged-in employee id from shared preferences, defaulting to "0". It is always sent as
     * LoginID, and it is sent as EmpID when no resource is selected.
     */
    private String employeeId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timesheet_atj_landing_layout);

        // Must be set before any DatePickerFragment is shown, because the fragment dereferences
        // self in onCreateDialog and onDateSet.
        self = this;
        resourceView = findViewById(R.id.resource_view);
        timesheetRecyclerView = findViewById(R.id.main_recycler);
        pendingLabel = findViewById(R.id.pending_label);
        submittedLabel = findViewById(R.id.submitted_label);
        noResultLabel = findViewById(R.id.no_result);
        switchButton = findViewById(R.id.switch_button);
        fromDateButton = findViewById(R.id.from_date_button);
        toDateButton = findViewById(R.id.to_date_button);
        selectedCountLayout = findViewById(R.id.multi_select_layout);
        selectedCountLabel = findViewById(R.id.selected_count_label);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        submitView = findViewById(R.id.submit_button);
        setMatterView = findViewById(R.id.set_matter_button);

        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        setMatterView.setOnClickListener(this);

        selectedCount = 0;
        isSelectionActivated = false;

        // The same service instance is handed to the adapter below, so screen and adapter share
        // one Retrofit client.
        nextGenService = RemoteApi.getClient().create(FinanceService.class);
        sharedPrefs = AppController.getInstance().getSharedPrefs();
        employeeId = sharedPrefs.getString("emp_id", "0");

        // A single non-cancelable dialog is reused for every request. Each caller shows it before
        // a call, and every response and failure callback dismisses it.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timesheetRecyclerView.setLayoutManager(linearLayoutManager);
        timesheetRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given the login id and the service as well as the context.
        mRequestAdapter = new TimesheetATJAdapter(this, employeeId, nextGenService);
        timesheetRecyclerView.setAdapter(mRequestAdapter);

        // The listener's paging checks read this activity's mIsLoading, mIsLastPage and
        // TOTAL_PAGES fields, which is why those fields are kept in step with each load.
        timesheetRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return mIsLastPage;
            }

            @Override
            public boolean isLoading() {
                return mIsLoading;
            }
        });

        // The swipe spinner is stopped at once because the progress dialog shows the wait instead.
        // While a load is running the pull is ignored, so the list is not cleared under an active
        // request.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);

            if (!mIsLoading) {
                resetData();
                mProgressDialog.show();
                // An unchecked switch means the pending list is showing, so the refresh reloads
                // the same list type.
                if (!switchButton.isChecked()) {
                    getTimesheetData(PENDING);
                } else {
                    getTimesheetData(SUBMITTED);
                }
            }
        });

        // Click, hours-click and long-press handlers. Together they drive selection mode, the edit
        // dialog and the duration picker for a row.
        mRequestAdapter.setOnItemListener(new TimesheetATJAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TimesheetModel timesheetModel, int position) {
                // check if it is in saved state or not.
                if (timesheetModel.getSavedStatus().equals("1")) {
                    // A saved status of "1" is set by submitTimesheetData when the server accepts
                    // a row, so accepted rows can no longer be selected or edited.
                    return;
                }

                // In selection mode a tap toggles the row. When the count drops to zero, selection
                // mode ends and the label is cleared.
                if (isSelectionActivated) {
                    if (timesheetModel.isSelected()) {
                        timesheetModel.setSelected(false);
                        selectedCount--;
                    } else {
                        timesheetModel.setSelected(true);
                        selectedCount++;
                    }
                    mRequestAdapter.updateItem(position, timesheetModel);
                    if (selectedCount == 0) {
                        isSelectionActivated = false;
                        selectedCountLabel.setText("");
                    } else {
                        selectedCountLabel.setText("Selected " + selectedCount);
                    }
                } else {
                    // Copies the adapter's list type into the model so the edit dialog, which only
                    // receives the model, knows whether it is editing a pending row.
                    if(mRequestAdapter.isPendingRequests()) {
                        timesheetModel.setPendingTimesheet(true);
                    } else {
                        timesheetModel.setPendingTimesheet(false);
                    }

                    // The model travels as a Serializable argument. The edited copy comes back
                    // through onSaveOrSubmitTimesheetInEditMode and replaces the row at its row
                    // number.
                    EditTimesheetDialog editTimesheetDialog = EditTimesheetDialog.newInstance();
                    Bundle args = new Bundle();
                    args.putSerializable("timesheet", timesheetModel);
                    editTimesheetDialog.setArguments(args);
                    editTimesheetDialog.show(getSupportFragmentManager(), "edit_timesheet_dialog");
                }
            }

            @Override
            public void onItemHoursClick(TimesheetModel timesheetModel, int position) {
                // Parses a duration written as hours and minutes around a colon to preset the
                // picker. For example, "1:30" gives 1 and 30. Any text that does not split into
                // exactly two parts leaves both values at 0, and an unparsable part stays 0.
                if(timesheetModel.getMSTeamDuration() != null) {
                    int hours = 0, minutes = 0;

                    String[] parts = timesheetModel.getMSTeamDuration().split("\\:");
                    if(parts != null && parts.length == 2) {
                        try {
                            hours = Integer.parseInt(parts[0]);
                        } catch (NumberFormatException e) {
                        }

                        try {
                            minutes = Integer.parseInt(parts[1]);
                        } catch (NumberFormatException e) {
                        }
                    }

                    // Keeps the preset inside a single day. For example, "25:10" becomes 23:59,
                    // and "2:75" becomes 2:59 through the minutes check below.
                    if (hours > 23) {
                        hours = 23;
                        minutes = 59;
                    }

                    if (minutes > 59) {
                        minutes = 59;
                    }

                    DurationPicker durationPicker = new DurationPicker();
                    Bundle bundle = new Bundle();
                    bundle.putInt("hours", hours);
                    bundle.putInt("minutes", minutes);
                    durationPicker.setArguments(bundle);
                    durationPicker.show(getSupportFragmentManager(), "durationPicker");

                    // A picked duration of 0:00 is rejected with an alert and the row is left
                    // unchanged. Any other value is formatted by GeneralUtilities, stored as the
                    // row's duration and redrawn.
                    durationPicker.setOnDurationPickerListener((mhours, mminutes) -> {
                        if (mhours == 0 && mminutes == 0) {
                            Utils.showAlertDialog(TimesheetATJLanding.this, "Select a valid time!", false);
                        } else {
                            timesheetModel.setMSTeamDuration(GeneralUtilities.getFormattedHoursAndMinutes(mhours, mminutes));
                            mRequestAdapter.updateItem(position, timesheetModel);
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(TimesheetModel timesheetModel, int position) {
                // check if it is in saved state or not.
                if (timesheetModel.getSavedStatus().equals("1")) {
                    return;
                }

                // A long press always enters selection mode before toggling. If it deselects the
                // only selected row, the count check below turns the mode off again.
                isSelectionActivated = true;

                if (timesheetModel.isSelected()) {
                    timesheetModel.setSelected(false);
                    selectedCount--;
                } else {
                    timesheetModel.setSelected(true);
                    selectedCount++;
                }

                mRequestAdapter.updateItem(position, timesheetModel);

                if (selectedCount == 0) {
                    isSelectionActivated = false;
                    selectedCountLabel.setText("");
                } else {
                    selectedCountLabel.setText("Selected " + selectedCount);
                }
            }
        });

        // Any toggle discards the current list and selection and loads the other list type. The
        // adapter's pending flag is set before the request because the response handler reads it
        // to decide how to prepare each row.
        switchButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            resetData();
            mProgressDialog.show();
            if (isChecked) {
                mRequestAdapter.setPendingRequests(false);
                // Highlights the label of the active list and resets the other label to the base
                // color.
                submittedLabel.setTextColor(Color.parseColor("#00B206"));
                pendingLabel.setTextColor(Color.parseColor("#000000"));

                getTimesheetData(SUBMITTED);
            } else {
                mRequestAdapter.setPendingRequests(true);
                pendingLabel.setTextColor(Color.parseColor("#034996"));
                submittedLabel.setTextColor(Color.parseColor("#000000"));
                getTimesheetData(PENDING);
            }
        });

        // ImageButton listener for closing activity.
        ((ImageButton) findViewById(R.id.back_button)).setOnClickListener(v -> {
            finish();
        });

        // Both formatters use the English locale so month names and digits do not change with the
        // device language.
        dateFormatterForUser = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        dateFormatterForServer = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // The from date starts at midnight on the Monday of the current week, with Monday set as
        // the first day of the week before the day-of-week change is applied.
        fromDateCalendar = Calendar.getInstance();
        toDateCalendar = Calendar.getInstance();
        fromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromDateCalendar.set(Calendar.MINUTE, 0);
        fromDateCalendar.set(Calendar.SECOND, 0);
        fromDateCalendar.set(Calendar.MILLISECOND, 0);
        fromDateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        fromDateCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The to date starts as today at midnight, so the first request covers the current week up
        // to today.
        toDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toDateCalendar.set(Calendar.MINUTE, 0);
        toDateCalendar.set(Calendar.SECOND, 0);
        toDateCalendar.set(Calendar.MILLISECOND, 0);

        fromDateButton.setText(dateFormatterForUser.format(fromDateCalendar.getTime()));
        toDateButton.setText(dateFormatterForUser.format(toDateCalendar.getTime()));

        // The logged-in user is the selected resource by default. The text is set before
        // initiateResourcesAutoComplete attaches its TextWatcher, which would otherwise clear this
        // selection straight away.
        String userName = sharedPrefs.getString("emp_name", "No Name");
        selectedResource = new Resource();
        selectedResource.setResourceId(employeeId);
        selectedResource.setResourceName(userName);
        resourceView.setText(selectedResource.getResourceName());

        // The auto-complete must be wired before the first load, which requests the pending list
        // without calling resetData.
        initiateResourcesAutoComplete();
        mProgressDialog.show();
        getTimesheetData(PENDING);
    }

    @Override
    protected void onDestroy() {
        // Drops any debounced search still queued, so no search runs against views of a destroyed
        // activity.
        resourceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Wires the resource search field: typing schedules a debounced server search, picking a
     * suggestion selects that resource and reloads the list, and editing a selected name clears
     * it.
     */
    private void initiateResourcesAutoComplete() {
        ResourcesAutoSugggestAdapter resourceAdapter = new ResourcesAutoSugggestAdapter(this, R.layout.custom_auto_complete_item);
        // Suggestions are filtered only after three characters have been typed.
        resourceView.setThreshold(3);
        resourceView.setAdapter(resourceAdapter);
        resourceView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The suggestion row's view tag carries the full Resource, so the selection does not
            // depend on the position in the suggestion list.
            Resource resource = (Resource) view.getTag();
            // Passing false stops the view from filtering again. The TextWatcher still runs for
            // this change while selectedResource is still null, so it queues a search.
            resourceView.setText(resource.getResourceName(), false);
            selectedResource = resource;
            // Cancels the search that the setText above just queued, so the picked name does not
            // fetch suggestions again.
            resourceHandler.removeMessages(TRIGGER_AUTO_COMPLETE);

            kco.powerdesk.travel.adapter.Utils.hideKeyboard(TimesheetATJLanding.this, resourceView);

            // Picking a resource reloads the currently selected list type for that resource's id.
            resetData();
            mProgressDialog.show();

            if (!switchButton.isChecked()) {
                getTimesheetData(PENDING);
            } else {
                getTimesheetData(SUBMITTED);
            }
        });

        resourceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectedResource == null) {
                    resourceHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    resourceHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    resourceAdapter.clearAll();
                    selectedResource = null;
                    resourceView.setText("");
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // The handler is bound to the thread running onCreate, so the callback can touch views. A
        // message that finds the field empty clears suggestions and the selection instead of
        // searching.
        resourceHandler = new Handler(message -> {
            if (message.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(resourceView.getText())) {
                    getResourceDetails(resourceAdapter);
                } else {
                    resourceAdapter.clearAll();
                    selectedResource = null;
                }
            }
            return false;
        });
    }

    /**
     * Searches resources matching the field's current text and feeds the results to the suggestion
     * adapter. Any empty or failed result clears the suggestions.
     */
    private void getResourceDetails(final ResourcesAutoSugggestAdapter adapter) {
        // LinkedHashMap keeps the parameters in insertion order in the request.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("LoginID", employeeId);
        map.put("LoadAllSecy", "Y");
        // The keyword is read when the debounce fires, not when the message was queued, so it
        // matches the latest text.
        map.put("SearchKeyword", resourceView.getText().toString());
        map.put("SecureKey", "YOUR_SECURE_KEY");

        Call<ResourceResponse> call = nextGenService.searchResources(map);
        call.enqueue(new Callback<ResourceResponse>() {
            public void onResponse(Call<ResourceResponse> call, Response<ResourceResponse> response) {
                if (response.body() == null || response.body().getResourceDataset() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<Resource> resourceData = response.body().getResourceDataset().getResourceList();
                if (resourceData == null) {
                    adapter.clearAll();
                    return;
                }

                // The names list and the resource list are built in the same order and passed
                // together to the adapter.
                ArrayList<String> suggestions = new ArrayList<>();
                for (Resource resource : resourceData) {
                    suggestions.add(resource.getResourceName());
                }
                adapter.setData(suggestions, resourceData);
                adapter.notifyDataSetChanged();
            }

            public void onFailure(Call<ResourceResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }

    /**
     * Returns the screen to its waiting state before a reload. It hides and empties the list,
     * resets paging and selection, removes the counts from both labels and shows the "Please
     * wait.." placeholder until a response replaces it.
     */
    private void resetData() {
        timesheetRecyclerView.setVisibility(View.GONE);
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLastPage = false;
        isSelectionActivated = false;
        selectedCount = 0;
        pendingLabel.setText("Pending");
        submittedLabel.setText("Submitted");
        selectedCountLayout.setVisibility(View.GONE);
        selectedCountLabel.setText("");
        noResultLabel.setText("Please wait..");
        noResultLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Requests timesheet rows of the given type for the selected resource and date range, then
     * prepares each row before adding it to the adapter.
     */
    private void getTimesheetData(final String timesheetType) {
        // The switch stays disabled until a callback runs, so the list type cannot change while a
        // response is pending. Both callbacks enable it again.
        switchButton.setEnabled(false);
        mIsLoading = true;
        // EmpID is the chosen resource, falling back to the login id. LoginID is always the
        // logged-in user.
        String empId = employeeId;

        if (selectedResource != null) {
            empId = selectedResource.getResourceId();
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("SecureKey", "YOUR_SECURE_KEY");
        map.put("EmpID", empId);
        map.put("LoginID", employeeId);
        map.put("FromDate", dateFormatterForServer.format(fromDateCalendar.getTime()));
        map.put("ToDate", dateFormatterForServer.format(toDateCalendar.getTime()));
        map.put("TStype", timesheetType);

        Call<TimesheetResponse> call = nextGenService.getTimesheetDetails(map);
        call.enqueue(new Callback<TimesheetResponse>() {
            @Override
            public void onResponse(Call<TimesheetResponse> call, Response<TimesheetResponse> response) {
                // The shared cleanup runs before any early return, so every exit path turns
                // loading off and dismisses the dialog.
                switchButton.setEnabled(true);
                mIsLoading = false;
                mProgressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // Retrofit gives a null body for unsuccessful HTTP responses or an empty body. The
                // list stays hidden and the message replaces the placeholder.
                if (response.body() == null) {
                    noResultLabel.setText("Empty timesheet response, try again later!");
                    noResultLabel.setVisibility(View.VISIBLE);
                    return;
                }

                // Success is signalled by the body's status string "200", separately from the HTTP
                // status. Any other value shows the server's message.
                if (response.body().getStatus().equals("200")) {
                    if (response.body().getTimesheetDataset() != null && response.body().getTimesheetDataset().getTimesheetList() != null) {
                        if (response.body().getTimesheetDataset().getTimesheetList().size() > 0) {
                            timesheetRecyclerView.setVisibility(View.VISIBLE);
                            noResultLabel.setVisibility(View.GONE);

                            // resetData cleared the adapter before this load, so rowNum equals
                            // each row's adapter index. getItem and updateItem rely on this when
                            // they use the row number.
                            int rowNum = 0;
                            for (TimesheetModel timesheetModel : response.body().getTimesheetDataset().getTimesheetList()) {
                                timesheetModel.setRowNumber(rowNum);
                                // Null attendee fields become empty strings, so the displayed
                                // attendee text and the TagPeople value sent on submit are never
                                // null.
                                if (timesheetModel.getMSTeamOtherKCOAttendees() == null) {
                                    timesheetModel.setMSTeamOtherKCOAttendees("");
                                }
                                if (timesheetModel.getMSTeamOtherKCOAttendeesIds() == null) {
                                    timesheetModel.setMSTeamOtherKCOAttendeesIds("");
                                }

                                timesheetModel.setKCOOtherAttendeesToShow(timesheetModel.getMSTeamOtherKCOAttendees());

                                // Pending rows get a default task chosen by whether the call had
                                // external attendees. Submitted rows instead show the stored
                                // timesheet duration in the duration field that the screen edits
                                // and submits.
                                if (mRequestAdapter.isPendingRequests()) {
                                    if (!timesheetModel.getMSTeamExternalAttendees().isEmpty()) {
                                        timesheetModel.setTaskId("100000004");  // 503
                                        timesheetModel.setTaskName("(503) External Discussions: Client Meetings | Conf-Call | VC | Coordination with Counsel");
                                    } else {
                                        timesheetModel.setTaskId("100000015");  // 514
                                        timesheetModel.setTaskName("(514) Internal Discussions: Meetings | Conf-Call | VC");
                                    }
                                } else {
                                    timesheetModel.setMSTeamDuration(timesheetModel.getTsDuration());
                                }
                                mRequestAdapter.add(timesheetModel);

                                rowNum += 1;
                            }

                            // Only the active list's label gets a count. For example, 12 rows
                            // loaded as pending give "Pending (12)".
                            if (timesheetType.equals(PENDING)) {
                                pendingLabel.setText(MessageFormat.format("Pending ({0})", mRequestAdapter.getItemCount()));
                            } else {
                                submittedLabel.setText(MessageFormat.format("Submitted ({0})", mRequestAdapter.getItemCount()));
                            }
                            // The multi-select bar is shown only when at least one row was loaded.
                            selectedCountLayout.setVisibility(View.VISIBLE);
                        } else {
                            noResultLabel.setText("No timesheet found!");
                            noResultLabel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noResultLabel.setText("Empty dataset found!");
                        noResultLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    noResultLabel.setText(response.body().getMessage());
                    noResultLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TimesheetResponse> call, Throwable t) {
                switchButton.setEnabled(true);
                mIsLoading = false;
                mProgressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                Utils.showAlertDialog(TimesheetATJLanding.this, t.toString(), true);
            }
        });
    }

    /**
     * Routes taps on the two date buttons, Submit and Set Matter.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.from_date_button) {
            // The from button starts a two-step pick. The chosen from date is only applied after a
            // to date is picked in the follow-up dialog.
            DatePickerFragment picker = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_date", true);
            picker.setArguments(bundle);

            picker.show(getSupportFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.to_date_button) {
            // The to button alone changes only the to date. Its earliest allowed day is the
            // current from date.
            DatePickerFragment picker = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_date", false);
            picker.setArguments(bundle);

            picker.show(getSupportFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.submit_button) {
            // The dialog stays up through validation and, if that passes, until the submit
            // callbacks dismiss it.
            mProgressDialog.show();

            // Validation and map building run on a one-shot background thread. The outcome is
            // posted back with runOnUiThread before any view or alert is touched.
            ExecutorService submitExecutor = Executors.newSingleThreadExecutor();
            submitExecutor.execute(() -> {
                final ArrayList<LinkedHashMap<String, String>> modifiedTimesheetData = new ArrayList<>();

                String empId = employeeId;
                if (selectedResource != null) {
                    empId = selectedResource.getResourceId();
                }

                boolean isClientMatterValid = true, isClientNameValid = true, isTlNameValid = true;

                // Walks every adapter row and only handles selected ones. Null fields on a
                // selected row are defaulted on the model itself, ids to "0", text to "" and the
                // FTO flag to "N", so the checks and map values below are not null.
                for (TimesheetModel timesheetModel : mRequestAdapter.getResults()) {
                    if (timesheetModel.isSelected()) {
                        // do the null check first.
                        if (timesheetModel.getNarration() == null) {
                            timesheetModel.setNarration("");
                        }
                        if (timesheetModel.getTimesheetId() == null) {
                            timesheetModel.setTimesheetId("0");
                        }
                        if (timesheetModel.getClientMasterId() == null) {
                            timesheetModel.setClientMasterId("0");
                        }
                        if (timesheetModel.getCaseInfoId() == null) {
                            timesheetModel.setCaseInfoId("0");
                        }
                        if (timesheetModel.getMSTeamOtherKCOAttendeesIds() == null) {
                            timesheetModel.setMSTeamOtherKCOAttendeesIds("");
                        }
                        if (timesheetModel.getMSTeamOtherKCOAttendees() == null) {
                            timesheetModel.setMSTeamOtherKCOAttendees("");
                        }
                        if (timesheetModel.getClientNameFTOMatter() == null) {
                            timesheetModel.setClientNameFTOMatter("");
                        }

                        if (timesheetModel.getTLIDFTOMatter() == null) {
                            timesheetModel.setTLIDFTOMatter("0");
                        }

                        if (timesheetModel.getIsFTOMatter() == null) {
                            timesheetModel.setIsFTOMatter("N");
                        }

                        // The first selected row that fails a check stops the loop with break, so
                        // later rows are neither checked, defaulted nor added. For example, if a
                        // selected row has CaseInfoId "0", the Client/Matter alert is shown and
                        // nothing is sent.
                        if (timesheetModel.getClientMasterId().equals("0") || timesheetModel.getCaseInfoId().equals("0")) {
                            isClientMatterValid = false;
                            break;
                        }

                        // For a row flagged as an FTO matter, a proposed client name and a TL id
                        // other than "0" are required as well.
                        if(timesheetModel.getIsFTOMatter().equals("Y") && timesheetModel.getClientNameFTOMatter().length() == 0) {
                            isClientNameValid = false;
                            break;
                        }

                        if(timesheetModel.getIsFTOMatter().equals("Y") && timesheetModel.getTLIDFTOMatter().equals("0")) {
                            isTlNameValid = false;
                            break;
                        }

                        // RowNumber is sent so the server's per-row results can be matched back to
                        // adapter positions. TotalTime and BH both carry the row's duration, NBH
                        // is fixed at "0:00" and SaveStatus goes out empty.
                        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("RowNumber", String.valueOf(timesheetModel.getRowNumber()));
                        map.put("MSID", timesheetModel.getId());
                        map.put("MSType", timesheetModel.getMsType());
                        map.put("Date", timesheetModel.getCallDate());
                        map.put("TotalTime", timesheetModel.getMSTeamDuration());
                        map.put("Narration", timesheetModel.getNarration());
                        map.put("TaskId", timesheetModel.getTaskId());
                        map.put("TimesheetId", timesheetModel.getTimesheetId());
                        map.put("CaseInfoId", timesheetModel.getCaseInfoId());
                        map.put("EmployeeId", empId);
                        map.put("SaveStatus", "");
                        map.put("TagPeople", timesheetModel.getMSTeamOtherKCOAttendeesIds());
                        map.put("BH", timesheetModel.getMSTeamDuration());
                        map.put("NBH", "0:00");
                        map.put("ClientNameFTOMatter", timesheetModel.getClientNameFTOMatter());
                        map.put("TLIDFTOMatter", timesheetModel.getTLIDFTOMatter());
                        map.put("IsFTOMatter", timesheetModel.getIsFTOMatter());
                        map.put("LoginID", employeeId);

                        modifiedTimesheetData.add(map);
                    }
                }

                // Effectively final copies, because the lambda below cannot capture the loop's
                // reassigned flags.
                boolean finalIsClientMatterValid = isClientMatterValid, finalIsClientNameValid = isClientNameValid, finalIsTlNameValid = isTlNameValid;
                runOnUiThread(() -> {
                    // Checked first, so with nothing selected the "select at least one" alert wins
                    // even though all three validity flags are still true. Only one alert is
                    // shown, in the order selection, matter, client name, TL.
                    if(!isSelectionActivated) {
                        mProgressDialog.dismiss();
                        Utils.showAlertDialog(this, "Select at least one item to submit!", false);
                    } else if (!finalIsClientMatterValid) {
                        mProgressDialog.dismiss();
                        Utils.showAlertDialog(this, "Client/Matter are mandatory in all the selected timesheets!", false);
                    } else if(!finalIsClientNameValid) {
                        mProgressDialog.dismiss();
                        Utils.showAlertDialog(this, "Proposed Client Name is mandatory for the FTO Matter in all the selected timesheets!", false);
                    } else if(!finalIsTlNameValid) {
                        mProgressDialog.dismiss();
                        Utils.showAlertDialog(this, "TL is mandatory for the FTO Matter in all the selected timesheets!", false);
                    } else {
                        // Only reached when every selected row passed. The progress dialog is left
                        // open for the request.
                        submitTimesheetData(modifiedTimesheetData);
                    }
                });
            });
            // shutdown lets the single queued task finish and then lets the thread end, because no
            // further tasks are accepted.
            submitExecutor.shutdown();
        } else if (v.getId() == R.id.set_matter_button) {
            // The matter dialog needs a selection because its result is applied to selected rows
            // in onSetMatterForSelected.
            if (!isSelectionActivated) {
                Utils.showAlertDialog(this, "Select at least one item to Set Matter!", false);
            } else {
                SetMatterDialog setMatterDialog = SetMatterDialog.newInstance();
                setMatterDialog.show(getSupportFragmentManager(), "set_matter_dialog");
            }
        }
    }

    /**
     * Sends the prepared row maps and writes each returned row's outcome back into the adapter.
     * Accepted rows become locked, and rejected rows hold a readable reason in their saved status.
     */
    private void submitTimesheetData(ArrayList<LinkedHashMap<String, String>> modifiedTimesheetData) {
        Call<SubmittedResponse> call = nextGenService.submitTimesheets(modifiedTimesheetData);

        call.enqueue(new Callback<SubmittedResponse>() {
            public void onResponse(Call<SubmittedResponse> call, Response<SubmittedResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    Utils.showAlertDialog(TimesheetATJLanding.this, "Empty response received, try again later!", false);
                    return;
                }

                // As with loading, success is the body status string "200". A missing dataset or
                // an empty list gets its own alert and leaves every row unchanged.
                if (response.body().getStatus().equals("200")) {
                    if (response.body().getSubmittedDataset() == null) {
                        Utils.showAlertDialog(TimesheetATJLanding.this, "Empty dataset found!", false);
                        return;
                    }

                    if (response.body().getSubmittedDataset().getSubmittedList() == null ||
                            response.body().getSubmittedDataset().getSubmittedList().size() == 0) {
                        Utils.showAlertDialog(TimesheetATJLanding.this, "Empty submitted list found!", false);
                        return;
                    }

                    // Each result's RowNumber is used directly as the adapter index, and the row
                    // is always deselected.
                    for (SubmittedModel submittedModel : response.body().getSubmittedDataset().getSubmittedList()) {
                        TimesheetModel timesheetModel = mRequestAdapter.getItem(submittedModel.getRowNumber());
                        timesheetModel.setSelected(false);

                        // "Pending" or an empty status means the row was accepted. It is set to
                        // "1", which the click and long-press handlers treat as locked.
                        if (submittedModel.getSaveStatus().equals("Pending") || submittedModel.getSaveStatus().equals("")) {
                            timesheetModel.setSavedStatus("1");
                        } else {
                            // Other codes are turned into a message stored as the saved status.
                            // Rows with a message are not "1", so they stay editable. For example,
                            // "ClosedMatter" stores the closed-matter text, and any code not
                            // listed stores "Unknown error.".
                            timesheetModel.setSavedStatus(submittedModel.getSaveStatus().equals("ResourceIsNotAllowed") ?
                                    "Resource is not allowed to add timesheet for this matter." :
                                    submittedModel.getSaveStatus().equals("ClosedMatter") ?
                                            "Timesheet Entry Restricted For Closed Matter." :
                                            submittedModel.getSaveStatus().equals("MatterWiseResourceWiseTS") ?
                                                    "Timesheet entry has been locked by TS Administrator to unlock, kindly contact TS Administrator." :
                                                    submittedModel.getSaveStatus().equals("TSRestricted") ?
                                                            "Timesheet Entry Restricted For This Matter." :
                                                            submittedModel.getSaveStatus().equals("RequiredFieldBlank") ?
                                                                    "Matter, Date, Narration and Duration can not be blank." :
                                                                    submittedModel.getSaveStatus().equals("KMMatterTasked") ?
                                                                    "Please select task details." :
                                                                    submittedModel.getSaveStatus().equals("DateLessThanTSStartingDate") ?
                                                                            "Selected date must be greater than matter timesheet start date.'" :
                                                                            submittedModel.getSaveStatus().equals("TSLocked") ?
                                                                                    "Timesheet cannot be saved as timesheet entry has been restricted for the specified date." :
                                                                                    submittedModel.getSaveStatus().equals("MandateLock") ?
                                                                                            "Timesheet entry locked for this matter because Mandate or rate verification failed.'" :
                                                                                            submittedModel.getSaveStatus().equals("BillGenerated") ?
                                                                                                    "There is already a bill generated for the selected date." :
                                                                                                    submittedModel.getSaveStatus().equals("FTOMatterBlank") ?
                                                                                                            "FTO Matter details can not be blank." :
                                                                                                            submittedModel.getSaveStatus().equals("TotalTimeExceeding") ?
                                                                                                                    "Total timesheet duration exceeding 24 hrs for this matter for same day.'"
                                                                                                                    : "Unknown error."
            );
                        }
                        mRequestAdapter.updateItem(submittedModel.getRowNumber(), timesheetModel);
                    }

                    // Selection mode and the count are cleared after results are applied, so the
                    // next tap opens the edit dialog instead of toggling.
                    isSelectionActivated = false;
                    selectedCount = 0;
                    selectedCountLabel.setText("");
                } else {
                    // A non-"200" status leaves all rows as they were and shows the server's
                    // message.
                    Utils.showAlertDialog(TimesheetATJLanding.this, response.body().getMessage(), false);
                }
            }

            public void onFailure(Call<SubmittedResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(TimesheetATJLanding.this, t.toString(), false);
            }
        });
    }

    /**
     * A date dialog used for both ends of the range. It reads and writes the activity's calendars
     * through the static self field, and the is_from_date argument picks the mode.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private boolean isFromDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int day, month, year;
            // onCreateDialog stores the flag in a field because onDateSet needs it later.
            isFromDate = getArguments().getBoolean("is_from_date", false);
            if (isFromDate) {
                // The dialog opens on the date currently held by the matching calendar.
                day = self.fromDateCalendar.get(Calendar.DAY_OF_MONTH);
                month = self.fromDateCalendar.get(Calendar.MONTH);
                year = self.fromDateCalendar.get(Calendar.YEAR);
            } else {
                day = self.toDateCalendar.get(Calendar.DAY_OF_MONTH);
                month = self.toDateCalendar.get(Calendar.MONTH);
                year = self.toDateCalendar.get(Calendar.YEAR);
            }
            // Today at midnight is the latest day either dialog allows.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (isFromDate) {
                datePickerDialog.setMessage(HtmlCompat.fromHtml(getString(R.string.from_date_label), HtmlCompat.FROM_HTML_MODE_LEGACY));

                // The earliest from date is four weeks before today: adding -4 to WEEK_OF_MONTH
                // moves the calendar back 28 days.
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dateCalendar.set(Calendar.MINUTE, 0);
                dateCalendar.set(Calendar.SECOND, 0);
                dateCalendar.set(Calendar.MILLISECOND, 0);
                dateCalendar.add(Calendar.WEEK_OF_MONTH, -4);
                datePickerDialog.getDatePicker().setMinDate(dateCalendar.getTimeInMillis());
            } else {
                datePickerDialog.setMessage(HtmlCompat.fromHtml(getString(R.string.to_date_label), HtmlCompat.FROM_HTML_MODE_LEGACY));
                // The earliest to date is the from date chosen in the first step. When the dialog
                // is opened from the to button, that argument is missing and the current from
                // calendar is used instead.
                datePickerDialog.getDatePicker().setMinDate(getArguments().getLong("chosen_from_date", self.fromDateCalendar.getTimeInMillis()));
            }
            datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());

            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (isFromDate) {
                // set(year, month, day) keeps the midnight time of the copied calendar. The
                // from date, buttons and list are not updated until a to date is chosen.
                Calendar chosenFromDate = (Calendar) self.fromDateCalendar.clone();
                chosenFromDate.set(year, month, day);

                // The second step carries the chosen from date as an argument instead of storing
                // it, so cancelling this dialog leaves the whole range unchanged.
                DatePickerFragment picker = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_date", false);
                bundle.putLong("chosen_from_date", chosenFromDate.getTimeInMillis());
                picker.setArguments(bundle);

                picker.show(self.getSupportFragmentManager(), "datePicker");
            } else {
                // The from date is committed only here, together with the to date, when the dialog
                // came from the two-step flow.
                if (getArguments().containsKey("chosen_from_date")) {
                    self.fromDateCalendar.setTimeInMillis(getArguments().getLong("chosen_from_date"));
                }
                // set(year, month, day) keeps the midnight time already held by toDateCalendar.
                self.toDateCalendar.set(year, month, day);
                self.toDateButton.setText(self.dateFormatterForUser.format(self.toDateCalendar.getTime()));
                self.fromDateButton.setText(self.dateFormatterForUser.format(self.fromDateCalendar.getTime()));

                // The new range reloads whichever list type the switch currently shows.
                self.resetData();
                self.mProgressDialog.show();
                if (!self.switchButton.isChecked()) {
                    self.getTimesheetData(PENDING);
                } else {
                    self.getTimesheetData(SUBMITTED);
                }
            }
        }
    }

    /**
     * Copies the chosen client, matter and FTO details onto every selected row and redraws each
     * one by its row number. The selection stays active, so the rows can be submitted next.
     */
    @Override
    public void onSetMatterForSelected(TimesheetModel selectedMatter) {
        for (TimesheetModel timesheetModel : mRequestAdapter.getResults()) {
            if (timesheetModel.isSelected()) {
                timesheetModel.setClientName(selectedMatter.getClientName());
                timesheetModel.setClientMasterId(selectedMatter.getClientMasterId());
                timesheetModel.setMatterName(selectedMatter.getMatterName());
                timesheetModel.setCaseInfoId(selectedMatter.getCaseInfoId());
                timesheetModel.setIsFTOMatter(selectedMatter.getIsFTOMatter());
                timesheetModel.setClientNameFTOMatter(selectedMatter.getClientNameFTOMatter());
                timesheetModel.setTLIDFTOMatter(selectedMatter.getTLIDFTOMatter());
                timesheetModel.setTlNameFTOMatter(selectedMatter.getTlNameFTOMatter());

                mRequestAdapter.updateItem(timesheetModel.getRowNumber(), timesheetModel);
            }
        }
    }

    /**
     * Stores the edited row first. When the dialog asked for a submit, it also sends that single
     * row through submitTimesheetData.
     */
    @Override
    public void onSaveOrSubmitTimesheetInEditMode(TimesheetModel timesheetModel, boolean isSaveOnly) {
        mRequestAdapter.updateItem(timesheetModel.getRowNumber(), timesheetModel);

        if(!isSaveOnly) {
            String empId = employeeId;
            if (selectedResource != null) {
                empId = selectedResource.getResourceId();
            }

            // Builds the same keys as the bulk submit, but for this row only. It does not apply
            // the null defaults or the matter and FTO checks done in onClick.
            final ArrayList<LinkedHashMap<String, String>> modifiedTimesheetData = new ArrayList<>();
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("RowNumber", String.valueOf(timesheetModel.getRowNumber()));
            map.put("MSID", timesheetModel.getId());
            map.put("MSType", timesheetModel.getMsType());
            map.put("Date", timesheetModel.getCallDate());
            map.put("TotalTime", timesheetModel.getMSTeamDuration());
            map.put("Narration", timesheetModel.getNarration());
            map.put("TaskId", timesheetModel.getTaskId());
            map.put("TimesheetId", timesheetModel.getTimesheetId());
            map.put("CaseInfoId", timesheetModel.getCaseInfoId());
            map.put("EmployeeId", empId);
            map.put("SaveStatus", "");
            map.put("TagPeople", timesheetModel.getMSTeamOtherKCOAttendeesIds());
            map.put("BH", timesheetModel.getMSTeamDuration());
            map.put("NBH", "0:00");
            map.put("ClientNameFTOMatter", timesheetModel.getClientNameFTOMatter());
            map.put("TLIDFTOMatter", timesheetModel.getTLIDFTOMatter());
            map.put("IsFTOMatter", timesheetModel.getIsFTOMatter());
            map.put("LoginID", employeeId);

            modifiedTimesheetData.add(map);

            // The dialog is shown here because this path does not go through onClick, and
            // submitTimesheetData's callbacks dismiss it.
            mProgressDialog.show();
            submitTimesheetData(modifiedTimesheetData);
        }
    }

}
