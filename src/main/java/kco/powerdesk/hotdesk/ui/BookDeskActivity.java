/*
 * Books desks, or edits an existing booking, on an office floor plan. The user picks an office, a
 * floor (and on some floors a west or east half), a from/to date and time, one or more available
 * desks and the same number of users, then the screen opens ReviewDeskBookingScreen with the desks
 * paired to users. Loading runs as a chain of asynchronous Retrofit calls: onCreate requests
 * offices; that callback either loads the booking being edited or selects a starting office; an
 * office selection requests floors; a floor selection inflates a floor-plan layout and requests
 * desk status. The status callback finds each desk's view by its tag name, colours it and stores
 * the Desk as the view's tag for onClick. Picked desks live in two index-aligned lists that each
 * status request clears first, and the static date and time picker fragments reach this screen
 * through the static self field and reload desk status after an accepted change.
 */
package kco.powerdesk.hotdesk.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.hotdesk.adapters.UsersAdapter;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.AlreadyBookedDesk;
import kco.powerdesk.hotdesk.models.AlreadyBookedResponse;
import kco.powerdesk.hotdesk.models.Desk;
import kco.powerdesk.hotdesk.models.DeskStatusResponse;
import kco.powerdesk.hotdesk.models.Floor;
import kco.powerdesk.hotdesk.models.FloorResponse;
import kco.powerdesk.hotdesk.models.Office;
import kco.powerdesk.hotdesk.models.OfficeResponse;
import kco.powerdesk.hotdesk.models.RecentDesk;
import kco.powerdesk.hotdesk.models.RecentDeskResponse;
import kco.powerdesk.hotdesk.models.User;
import kco.powerdesk.hotdesk.models.UsersResponse;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.PDSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as click listener for every desk view and as item-selected listener for both
 * spinners, so onClick reads the Desk from the view's tag and onItemSelected tells the spinners
 * apart by parent id.
 */
public class BookDeskActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private PDSpinner mFloorSpinner;
    private Spinner mOfficeSpinner;
    private AppCompatAutoCompleteTextView mUserAutosuggestionView;
    private UsersAdapter mUsersAdapter;
    private AutoLabelUI mSelectedUsersTagsView;
    private TextView mDeskCountView, mTeamsView;
    private TextView mNoDataView;
    private LinearLayout mParentLayout;
    private LinearLayout mBookLayout;
    private LinearLayout mDirectionLayout;
    private RelativeLayout mLegendLayout;
    /**
     * Desks picked for booking, kept index-aligned with mSelectedDeskIds: onClick adds to and
     * removes from both at the same position, and the book button pairs the desk at index i with
     * the i-th user label.
     */
    private ArrayList<Desk> mSelectedDeskObjects;
    /**
     * mBookedDeskIds holds the desk ids of the booking being edited, filled by
     * getBookedDataToEdit, so getDeskStatus can show those desks as picked instead of as booked by
     * someone.
     */
    private ArrayList<String> mSelectedDeskIds, mBookedDeskIds;
    private HotDeskService mDeskService;
    /**
     * Static and replaced by each onCreate; it is shown while a request is in flight and dismissed
     * from that request's callback, and the picker fragments reach it indirectly through
     * self.getDeskStatus.
     */
    private static ProgressDialog mProgressDialog;
    private SharedPreferences mSharedPrefs;
    private TextView mFromDateView, mToDateView, mFromTimeView, mToTimeView;
    /**
     * These two calendars hold the chosen range; the four text views only display them, yet every
     * request sends the displayed text rather than the calendars.
     */
    private Calendar mFromDateCalendar, mToDateCalendar;
    /**
     * Locale.ENGLISH fixes the month abbreviation and AM/PM text regardless of device locale; a
     * date view, a space and a time view together match mDateTimeFormatter, which parses the
     * server's times when editing.
     */
    private DateFormat mDateFormatter, mTimeFormatter, mDateTimeFormatter;
    /**
     * DIRECTION_WEST, DIRECTION_EAST, or empty for floors with a single layout; it is sent as the
     * Direction input of status and detail requests.
     */
    private String mSelectedDirection;
    /**
     * Compared exactly against the DeskStatus text of each desk returned by the status request.
     */
    private final String STATUS_AVAILABLE = "Available";
    private final String STATUS_BOOKED = "Booked";
    private final String STATUS_UNAVAILABLE = "UnAvailable";
    /**
     * Resource type given to getIdentifier so a desk's tag name resolves to a view id inside the
     * inflated floor plan.
     */
    private final String DEF_TYPE = "id";
    private final String DIRECTION_WEST = "WEST";
    private final String DIRECTION_EAST = "EAST";
    private TextView mWestView;
    private TextView mWingView;
    private TextView mEastView;
    /**
     * "0" means a new booking; any other value is the master id of the booking being edited and
     * switches getAllOffices, getFloors, setFloorLayout and getDeskStatus onto their edit paths.
     */
    private String mMasterIdToEdit = "0";
    /**
     * Desk id chosen through Book Again; getDeskStatus picks it once if it comes back available,
     * and resets it to "0" as soon as that desk appears in a status response in any state.
     */
    private String mRecentDeskIdToSelect = "0";
    private Handler mUsersHandler;
    /**
     * Debounce for user search: each text change removes the pending TRIGGER_AUTO_COMPLETE message
     * and posts a new one AUTO_COMPLETE_DELAY ms later, so a search runs only after 300 ms without
     * typing.
     */
    public static final int TRIGGER_AUTO_COMPLETE = 100;
    public static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * The most recently created instance, set in onCreate; the static picker fragments read and
     * write its calendars, views and floor list through it.
     */
    private static BookDeskActivity self;
    private ViewGroup mRecentBookingContainer;
    /**
     * Static flag that other code can raise; onResume clears it and reloads desk status for the
     * current floor and range.
     */
    public static boolean reloadDesks;
    /**
     * Set once this screen has opened the review of its selection.
     */
    private boolean mReviewOpened = false;
    private ImageView mToggleImage;
    private LinearLayout mRecentBookingHeader;
    /**
     * Nonzero when the edited booking is already checked in; getBookedDataToEdit then hides user
     * search and disables the from date, from time and to date, leaving the to time editable.
     */
    private int mIsCheckedIn = 0;
    /**
     * RecentDesk passed in for Add Another; on a new booking getAllOffices prefills its user and
     * selects its office, and getFloors then selects its floor.
     */
    private RecentDesk mDeskForAddAnother = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_booking_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before any picker can open, because the fragments dereference self without a
        // check.
        self = this;
        // Cleared on creation so the first onResume, which runs before any floor is loaded, does
        // not try to reload desk status.
        reloadDesks = false;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Missing extras keep the defaults: "0" for a new booking, 0 for not checked in, and
            // null for no Add Another desk.
            mMasterIdToEdit = extras.getString("seat_booking_master_id", "0");
            mIsCheckedIn = extras.getInt("seat_is_checked_in", 0);
            mDeskForAddAnother = (RecentDesk) extras.getSerializable("another_desk");

            // Any master id other than "0" marks an edit, which only changes the title here; the
            // real switch happens in the request callbacks.
            if(!mMasterIdToEdit.equals("0")) {
                setTitle("Edit Desk");
            }
        }

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        mBookedDeskIds = new ArrayList<>();
        mSelectedDeskObjects = new ArrayList<>();
        mSelectedDeskIds = new ArrayList<>();
        mSelectedDirection = "";
        // Both lists start empty and are filled by their requests with a placeholder at index 0,
        // so a list index always equals the matching spinner position.
        mFloorList = new ArrayList<>();
        mOfficeList = new ArrayList<>();
        mWingView = findViewById(R.id.wing_label);
        mSelectedUsersTagsView = findViewById(R.id.selected_users_view);
        mUserAutosuggestionView = findViewById(R.id.user_autosuggestion_view);
        mDeskCountView = findViewById(R.id.desk_count_view);
        mTeamsView = findViewById(R.id.teams_view);
        mFloorSpinner = findViewById(R.id.floor_spinner);
        mOfficeSpinner = findViewById(R.id.office_spinner);
        mFromDateView = findViewById(R.id.from_date_button);
        mToDateView = findViewById(R.id.to_date_button);
        mFromTimeView = findViewById(R.id.from_time_button);
        mToTimeView = findViewById(R.id.to_time_button);
        mParentLayout = findViewById(R.id.parent_layout);
        mDirectionLayout = findViewById(R.id.direction_layout);
        mLegendLayout = findViewById(R.id.legend_layout);
        mBookLayout = findViewById(R.id.book_layout);
        mNoDataView = findViewById(R.id.no_data_view);
        mWestView = findViewById(R.id.west_view);
        mEastView = findViewById(R.id.east_view);
        // Sets up the calendars and formatters first, since the later requests read the date and
        // time views that this fills.
        setActionsToDateAndTimeViews();

        //Initially add a Select Floor item to the top of floor spinner
        ArrayList<String> tempFloors = new ArrayList<>();
        // Placeholder at position 0 until getFloors replaces the adapter; onItemSelected treats
        // position 0 as no selection.
        tempFloors.add("Select Floor");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item, tempFloors);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mFloorSpinner.setAdapter(adapter);

        //Initially add a Select Office item to the top of office spinner
        ArrayList<String> tempOffices = new ArrayList<>();
        tempOffices.add("Select Office");
        ArrayAdapter<String> officeAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item, tempOffices);
        officeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mOfficeSpinner.setAdapter(officeAdapter);
        // Registered after the placeholder adapters are set; a position 0 selection from either
        // spinner goes to resetAllDropDowns.
        mOfficeSpinner.setOnItemSelectedListener(this);
        mFloorSpinner.setOnItemSelectedListener(this);
        initiateDirectionActions();
        initiateBookDeskAction();

        // Retrofit service shared by all requests on this screen; it has to exist before
        // getAllOffices runs below.
        mDeskService = RemoteApi.getClient().create(HotDeskService.class);
        initiateUsersAutoComplete();

        // The dialog is not cancelable, so the screen stays blocked until a callback dismisses it;
        // getAllOffices dismisses it on the new-booking path, while the edit path leaves it to the
        // later requests.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // Starts the loading chain; everything else on the screen depends on the office list that
        // this fills.
        getAllOffices();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a booking confirmed from this screen's review has flagged the bookings list for
        // reload, this screen closes instead of refreshing. A flag left by another screen (the
        // quick actions) does not close a booking screen opened later.
        if(mReviewOpened && CurrentBookingsFragment.mReloadRequests) {
            // Finishing here returns to the caller instead of showing a stale screen after the
            // booking was confirmed.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            //Update desks
            if(reloadDesks) {
                // Cleared before the reload so one raised flag causes exactly one reload.
                reloadDesks = false;
                // Uses the current floor position, dates and direction; getDeskStatus also drops
                // the current desk picks.
                Floor floor = mFloorList.get(mFloorSpinner.getSelectedItemPosition());
                String fromDateTime = mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString();
                String toDateTime = mToDateView.getText().toString() + " " + mToTimeView.getText().toString();
                getDeskStatus(floor.getFloorId(), mSelectedDirection, fromDateTime, toDateTime);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up follows the same rule as the back button and onBackPressed: ask for confirmation
        // when any desk or user label is picked, otherwise finish.
        if(item.getItemId() == android.R.id.home) {
            if(mSelectedDeskObjects.size() > 0 || mSelectedUsersTagsView.getChildCount() > 0) {
                GeneralUtilities.showGoBackAlert(this, "Do you want to go back without saving the data?");
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A half's click only records the direction and rebuilds the plan; setDirectionLayout picks
     * the layout from office id and floor position.
     */
    private void initiateDirectionActions() {
        mWestView.setOnClickListener(v -> {
            mSelectedDirection = DIRECTION_WEST;
            setDirectionLayout();
        });

        mEastView.setOnClickListener(v -> {
            mSelectedDirection = DIRECTION_EAST;
            setDirectionLayout();
        });
    }

    /**
     * Rebuilds the plan for the chosen half. It covers only floors that onItemSelected opens with
     * halves: floor positions 1 and 2 for the Mumbai office id and position 1 for the Delhi id.
     * Any other combination leaves resourceId at -1, so the old plan stays removed and no status
     * request is made.
     */
    private void setDirectionLayout() {
        if(mParentLayout.getChildCount() > 0) {
            mParentLayout.removeAllViews();
        }
        // -1 marks that no layout matched the office, direction and floor.
        int resourceId = -1;
        // Office list index equals the office spinner position because both come from the same
        // list with the placeholder first.
        Office office = mOfficeList.get(mOfficeSpinner.getSelectedItemPosition());
        if (office.getOfficeId().equals(getString(R.string.mumbai_id))) {
            //Mumbai
            setWingStatus("", View.GONE);
            // Anything other than DIRECTION_WEST, including an empty direction, takes the east
            // branch.
            if (mSelectedDirection.equals(DIRECTION_WEST)) {
                //West
                mWestView.setTextColor(Color.WHITE);
                // The chosen half's label turns white and the other half's label takes the dimmed
                // colour.
                mEastView.setTextColor(Color.parseColor("#878787"));
                // Cases are floor spinner positions, not floor ids, matching the positions used in
                // onItemSelected.
                switch (mFloorSpinner.getSelectedItemPosition()) {
                    case 1:
                        //Floor 10
                        resourceId = R.layout.mumbai_10th_west_desks;
                        break;

                    case 2:
                        //Floor 13
                        resourceId = R.layout.mumbai_13th_west_desks;
                        break;

                    default:
                        break;
                }
            } else {
                //East
                mEastView.setTextColor(Color.WHITE);
                mWestView.setTextColor(Color.parseColor("#878787"));
                switch (mFloorSpinner.getSelectedItemPosition()) {
                    case 1:
                        //Floor 10
                        resourceId = R.layout.mumbai_10th_east_desks;
                        break;

                    case 2:
                        //Floor 13
                        resourceId = R.layout.mumbai_13th_east_desks;
                        break;

                    default:
                        break;
                }
            }
        } else if (office.getOfficeId().equals(getString(R.string.delhi_id))) {
            //Delhi
            if (mSelectedDirection.equals(DIRECTION_WEST)) {
                //West
                mWestView.setTextColor(Color.WHITE);
                mEastView.setTextColor(Color.parseColor("#878787"));
                // Only floor position 1 of this office is split into halves, each shown as its own
                // wing.
                if (mFloorSpinner.getSelectedItemPosition() == 1) {
                    //Floor 7
                    setWingStatus("WING 'A'", View.VISIBLE);
                    resourceId = R.layout.delhi_ncr_7th_west_wing_a_desks;
                }
            } else {
                //East
                mEastView.setTextColor(Color.WHITE);
                mWestView.setTextColor(Color.parseColor("#878787"));
                if (mFloorSpinner.getSelectedItemPosition() == 1) {
                    //Floor 7
                    setWingStatus("WING 'B'", View.VISIBLE);
                    resourceId = R.layout.delhi_ncr_7th_east_wing_b_desks;
                }
            }
        }

        // With a layout, the plan is attached before getDeskStatus so its callback can find the
        // desk views by id.
        if(resourceId != -1) {
            mNoDataView.setVisibility(View.GONE);
            mLegendLayout.setVisibility(View.VISIBLE);
            mBookLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(resourceId, null);
            mParentLayout.addView(view);
            Floor floor = mFloorList.get(mFloorSpinner.getSelectedItemPosition());
            String fromDateTime = mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString();
            String toDateTime = mToDateView.getText().toString() + " " + mToTimeView.getText().toString();
            getDeskStatus(floor.getFloorId(), mSelectedDirection, fromDateTime, toDateTime);
        }
    }

    /**
     * An empty label with GONE hides the wing caption; halved floors pass the wing text with
     * VISIBLE.
     */
    private void setWingStatus(String wingLabel, int visibility) {
        mWingView.setText(wingLabel);
        mWingView.setVisibility(visibility);
    }

    /**
     * Sets the default range: after 17:00 it is tomorrow 09:30 to 18:30; before 09:30 it is today
     * 09:30 to 18:30; otherwise now plus 30 minutes, seconds dropped, to 18:30 today. At 14:12:45,
     * for example, the range becomes 14:42 to 18:30. It then fills the four views and wires each
     * to its picker.
     */
    private void setActionsToDateAndTimeViews() {
        mFromDateCalendar = Calendar.getInstance();
        mToDateCalendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 17);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Strictly later than 17:00:00.000 today moves both ends to the next day.
        if(mFromDateCalendar.getTimeInMillis() > cal.getTimeInMillis()) {
            mFromDateCalendar.set(Calendar.HOUR_OF_DAY, 9);
            mFromDateCalendar.set(Calendar.MINUTE, 30);
            mFromDateCalendar.set(Calendar.SECOND, 0);
            mFromDateCalendar.set(Calendar.MILLISECOND, 0);
            // The day is added after setting the time; Calendar.add rolls month and year over, so
            // the last day of a month becomes the first of the next.
            mFromDateCalendar.add(Calendar.DAY_OF_MONTH, 1);

            mToDateCalendar.set(Calendar.HOUR_OF_DAY, 18);
            mToDateCalendar.set(Calendar.MINUTE, 30);
            mToDateCalendar.set(Calendar.SECOND, 0);
            mToDateCalendar.set(Calendar.MILLISECOND, 0);
            mToDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Before 09:30 the from time snaps to 09:30 on the same day rather than now plus 30
            // minutes.
            if(mFromDateCalendar.getTimeInMillis() < calendar.getTimeInMillis()) {
                mFromDateCalendar.set(Calendar.HOUR_OF_DAY, 9);
                mFromDateCalendar.set(Calendar.MINUTE, 30);
                mFromDateCalendar.set(Calendar.SECOND, 0);
                mFromDateCalendar.set(Calendar.MILLISECOND, 0);
            } else {
                // Seconds and milliseconds are zeroed before adding 30 minutes so the result falls
                // on a whole minute.
                mFromDateCalendar.set(Calendar.SECOND, 0);
                mFromDateCalendar.set(Calendar.MILLISECOND, 0);
                mFromDateCalendar.add(Calendar.MINUTE, 30);
            }

            // The to end is 18:30 of the same day in both remaining cases.
            mToDateCalendar.set(Calendar.HOUR_OF_DAY, 18);
            mToDateCalendar.set(Calendar.MINUTE, 30);
            mToDateCalendar.set(Calendar.SECOND, 0);
            mToDateCalendar.set(Calendar.MILLISECOND, 0);
        }
        // Date text is dd-MMM-yyyy and time text hh:mm a; the requests build "date time" strings
        // from these views.
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mTimeFormatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        mDateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);

        mFromDateView.setText(mDateFormatter.format(mFromDateCalendar.getTime()));
        mToDateView.setText(mDateFormatter.format(mToDateCalendar.getTime()));
        mFromTimeView.setText(mTimeFormatter.format(mFromDateCalendar.getTime()));
        mToTimeView.setText(mTimeFormatter.format(mToDateCalendar.getTime()));

        // Each view opens a picker fragment that learns from its argument which end of the range
        // it edits; the fragment writes its result back through self.
        mFromDateView.setOnClickListener(v -> {
            DialogFragment newFragment = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_from_date", true);
            newFragment.setArguments(args);
            FragmentManager ft = getSupportFragmentManager();
            newFragment.show(ft, "date_dialog");
        });

        mToDateView.setOnClickListener(v -> {
            DialogFragment newFragment = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_from_date", false);
            newFragment.setArguments(args);
            FragmentManager ft = getSupportFragmentManager();
            newFragment.show(ft, "date_dialog");
        });

        mFromTimeView.setOnClickListener(v -> {
            DialogFragment newFragment = new TimePickerFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_from_time", true);
            newFragment.setArguments(args);
            FragmentManager ft = getSupportFragmentManager();
            newFragment.show(ft, "time_dialog");
        });

        mToTimeView.setOnClickListener(v -> {
            DialogFragment newFragment = new TimePickerFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_from_time", false);
            newFragment.setArguments(args);
            FragmentManager ft = getSupportFragmentManager();
            newFragment.show(ft, "time_dialog");
        });
    }

    /**
     * Floors of the selected office, with a "Select Floor" placeholder at index 0 so index equals
     * floor spinner position.
     */
    private List<Floor> mFloorList;

    @Override
    public void onClick(View v) {
        //Handle only Available desk selection
        Desk desk = (Desk) v.getTag();
        // Desks of the booking being edited arrive as Booked but are switched to Available in
        // getDeskStatus, so they land here and can be deselected.
        if(desk.getDeskStatus().equals(STATUS_AVAILABLE)) {
            if(mSelectedDeskIds.contains(desk.getDeskId())) {
                //Deselect desk
                int pos = mSelectedDeskIds.indexOf(desk.getDeskId());
                // The id's position is also the object's position, since both lists are always
                // changed together.
                if(pos >= 0) {
                    mSelectedDeskObjects.remove(pos);
                    mSelectedDeskIds.remove(pos);
                    // Restores the unpicked look, using the monitor variant when MonitorStatus is
                    // "1".
                    if(desk.getMonitorStatus().equals("1")) {
                        v.setBackgroundResource(R.drawable.button_border_with_pc);
                    } else {
                        v.setBackgroundResource(R.drawable.button_border2);
                    }
                }
            } else {
                //Select desk
                mSelectedDeskObjects.add(desk);
                // Picking appends to both lists, keeping them aligned for the user pairing done by
                // the book button.
                mSelectedDeskIds.add(desk.getDeskId());
                if(desk.getMonitorStatus().equals("1")) {
                    v.setBackgroundResource(R.drawable.button_border_blue_with_pc);
                } else {
                    v.setBackgroundResource(R.drawable.button_border_blue);
                }
            }
            // The counter follows the size of the picked desk list.
            setDeskCount();
        } else {
            //Show the booking details of a desk that is not available
            Floor floor = mFloorList.get(mFloorSpinner.getSelectedItemPosition());
            // Unavailable desks lose their listener in getDeskStatus, so this branch is reached
            // for booked desks and for any other status text.
            String fromDateTime = mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString();
            String toDateTime = mToDateView.getText().toString() + " " + mToTimeView.getText().toString();
            getBookedDeskDetails(desk.getDeskId(), desk.getDeskNo(), floor.getFloorId(), mSelectedDirection, fromDateTime, toDateTime);
        }
    }

    /**
     * Requests the bookings that overlap the displayed range for one desk and shows them in one
     * alert titled with the desk number, or a not-found message when none come back.
     */
    private void getBookedDeskDetails(String deskId, String deskNo, String floorId, String direction, String fromDateTime, String toDateTime) {
        // The dialog blocks the screen until onResponse or onFailure dismisses it.
        mProgressDialog.show();
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("HotDeskDetailId", deskId);
        inputs.put("FloorId", floorId);
        inputs.put("Direction", direction);
        inputs.put("FromDateTime", fromDateTime);
        inputs.put("ToDateTime", toDateTime);
        // Each request here sends the stored token from shared preferences after the "bearer "
        // prefix as its auth argument.
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<DeskStatusResponse> call = mDeskService.getBookedDeskDetails(inputs, token);
        call.enqueue(new Callback<DeskStatusResponse>() {
            @Override
            public void onResponse(Call<DeskStatusResponse> call, Response<DeskStatusResponse> response) {
                mProgressDialog.dismiss();
                // A null body means an HTTP error: a 401 with message Unauthorized opens the
                // session-expired dialog, any other error shows the response message.
                if(response.body() == null) {
                    if(response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(BookDeskActivity.this);
                    } else {
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, response.message(), 0, true);
                    }
                    return;
                }

                // A body without a dataset, or a dataset without a desk list, gets its own alert
                // and shows no details.
                if(response.body().getDs() == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Empty dataset!", 0, false);
                    return;
                }

                List<Desk> bookedDeskList = response.body().getDs().getDeskList();
                if(bookedDeskList == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Empty desk details!", 0, false);
                    return;
                }

                // Builds one font-tagged block per booking with user, from, to and booked-by,
                // separated by two line breaks; an empty list leaves data empty and the not-found
                // alert shows instead.
                String data = "";
                for(Desk desk : bookedDeskList) {
                    String temp = "";
                    // The extension line is added only when the number has text after trimming.
                    if(desk.getExtensionNo() != null && desk.getExtensionNo().trim().length() > 0) {
                        temp += "<font color='blue'>" + "Ext. Number: " + desk.getExtensionNo().trim() + "</font><br/><br/>";
                    }
                    temp += "<font color='black'>" + "User: " + desk.getDeskUsers() + "</font><br/><font color='blue'>" + "From - " + desk.getStartDateTime() +
                            "<br/>To &nbsp&nbsp&nbsp&nbsp - " + desk.getEndDateTime() + "</font><br/><font color='black'>Booked By " + desk.getBookedBy() + "</font>";

                    data = data + temp + "<br/><br/>";
                }

                // The markup is passed with flag 1, the desk title and size 15, while plain
                // messages use flag 0.
                if(data.length() > 0) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, data, 1, false, "Desk - " + deskNo, 15);
                } else {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "No booking details found!", 0, false);
                }
            }

            @Override
            public void onFailure(Call<DeskStatusResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Shows "Selected Desk: n" when n is above zero and hides the counter otherwise.
     */
    private void setDeskCount() {
        if(mSelectedDeskObjects.size() > 0) {
            mDeskCountView.setText("Selected Desk: " + mSelectedDeskObjects.size());
            mDeskCountView.setVisibility(View.VISIBLE);
        } else {
            mDeskCountView.setVisibility(View.GONE);
            mDeskCountView.setText("Selected Desk: 0");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection on either spinner first removes the current floor plan, so a stale plan
        // never stays under a new choice.
        if(mParentLayout.getChildCount() > 0) {
            mParentLayout.removeAllViews();
        }
        // Position 0 is the placeholder and resets the screen; other positions load floors for an
        // office or open a floor.
        if(position > 0) {
            //position 0 is reserved for Select Floor/Select Office
            switch (parent.getId()) {
                case R.id.office_spinner :
                    // The office list index matches the spinner position, so the chosen office's
                    // id drives the floor request.
                    Office office = mOfficeList.get(position);
                    getFloors(office.getOfficeId());
                    break;

                case R.id.floor_spinner:
                    // The office is read from its spinner because this event came from the floor
                    // spinner.
                    Office officeObj = mOfficeList.get(mOfficeSpinner.getSelectedItemPosition());
                    // Layouts are chosen by office id and floor position, so the mapping relies on
                    // each office's floors arriving in the same order; a floor position without a
                    // case leaves the plan empty. Floors passed VISIBLE have a west and an east
                    // layout; floors passed GONE have one layout.
                    if (officeObj.getOfficeId().equals(getString(R.string.mumbai_id))) {
                        //Mumbai
                        setWingStatus("", View.GONE);
                        // Positions 1 and 2 are split into halves; positions 3 to 6 each have one
                        // layout.
                        switch (position) {
                            case 1:
                                setFloorLayout(View.VISIBLE, R.layout.mumbai_10th_west_desks, R.layout.mumbai_10th_east_desks, position);
                                break;

                            case 2:
                                setFloorLayout(View.VISIBLE, R.layout.mumbai_13th_west_desks, R.layout.mumbai_13th_east_desks, position);
                                break;

                            case 3:
                                setFloorLayout(View.GONE, R.layout.mumbai_one_forbes_3rd_desks, 0, position);
                                break;

                            case 4:
                                setFloorLayout(View.GONE, R.layout.mumbai_one_forbes_4th_desks, 0, position);
                                break;

                            case 5:
                                setFloorLayout(View.GONE, R.layout.mumbai_4d_desks, 0, position);
                                break;

                            case 6:
                                setFloorLayout(View.GONE, R.layout.mumbai_14th_floor_desks, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.delhi_id))) {
                        //Delhi
                        switch (position) {
                            case 1:
                                // An edit that saved the east half opens on wing B (see setFloorLayout).
                                setWingStatus(!mMasterIdToEdit.equals("0") && mSelectedDirection.equalsIgnoreCase(DIRECTION_EAST) ? "WING 'B'" : "WING 'A'", View.VISIBLE);
                                setFloorLayout(View.VISIBLE, R.layout.delhi_ncr_7th_west_wing_a_desks, R.layout.delhi_ncr_7th_east_wing_b_desks, position);
                                break;

                            case 2:
                                setWingStatus("WING 'A'", View.VISIBLE);
                                setFloorLayout(View.GONE, R.layout.delhi_ncr_8th_west_wing_a_desks, 0, position);
                                break;

                            case 3 :
                                setWingStatus("", View.GONE);
                                setFloorLayout(View.GONE, R.layout.delhi_ashoka_estate_desks, 0, position);
                                break;

                            case 4:
                                setWingStatus("", View.GONE);
                                setFloorLayout(View.GONE, R.layout.delhi_max_towers_desks, 0, position);
                                break;

                            case 5:
                                setWingStatus("", View.GONE);
                                setFloorLayout(View.GONE, R.layout.delhi_gurgaon_satellite_office, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.kolkata_id))) {
                        //Kolkata
                        setWingStatus("", View.GONE);
                        switch (position) {
                            case 1 :
                                setFloorLayout(View.GONE, R.layout.kolkata_ground_floor_desks, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.bangalore_id))) {
                        //Bangalore
                        setWingStatus("", View.GONE);
                        switch (position) {
                            case 1 :
                                setFloorLayout(View.GONE, R.layout.bangalore_2nd_desks, 0, position);
                                break;

                            case 2 :
                                setFloorLayout(View.GONE, R.layout.bangalore_3rd_desks, 0, position);
                                break;

                            case 3 :
                                setFloorLayout(View.GONE, R.layout.bangalore_2b_desks, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.singapore_id))) {
                        //Singapore
                        setWingStatus("", View.GONE);
                        switch (position) {
                            case 1 :
                                setFloorLayout(View.GONE, R.layout.singapore_singland_tower, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.chennai_id))) {
                        //Chennai
                        setWingStatus("", View.GONE);
                        switch (position) {
                            case 1 :
                                setFloorLayout(View.GONE, R.layout.chennai_1st_desks, 0, position);
                                break;

                            case 2 :
                                setFloorLayout(View.GONE, R.layout.chennai_egmore_8th_floor_desks, 0, position);
                                break;
                        }
                    } else if (officeObj.getOfficeId().equals(getString(R.string.pune_id))) {
                        //Pune
                        setWingStatus("", View.GONE);
                        switch (position) {
                            case 1 :
                                setFloorLayout(View.GONE, R.layout.pune_3rd_floor_desks, 0, position);
                                break;
                        }
                    }
                    break;
            }
        } else {
            // The placeholder was chosen on either spinner; resetAllDropDowns clears the picks and
            // hides the plan controls.
            resetAllDropDowns(parent);
        }
    }

    /**
     * Shows or hides the direction bar, inflates the floor plan and requests its desk status. With
     * halves, a new booking or an edit without a saved direction starts on west; an edit reopens
     * on its saved half. Without halves the direction is cleared and layoutWest is the only
     * layout. pos is the floor spinner position used to look up the floor id.
     */
    private void setFloorLayout(int visibility, int layoutWest, int layoutEast, int pos) {
        mDirectionLayout.setVisibility(visibility);
        View view = null;
        if(visibility == View.VISIBLE) {
            // Example: a new booking on a halved floor sets direction to WEST even if east was
            // chosen on an earlier floor.
            if(mMasterIdToEdit.equals("0") || mSelectedDirection.length() <= 0) {
                mWestView.setTextColor(Color.WHITE);
                mEastView.setTextColor(Color.parseColor("#878787"));
                mSelectedDirection = DIRECTION_WEST;
                view = getLayoutInflater().inflate(layoutWest, null);
            } else {
                if(mSelectedDirection.equalsIgnoreCase(DIRECTION_WEST)) {
                    //West
                    mWestView.setTextColor(Color.WHITE);
                    mEastView.setTextColor(Color.parseColor("#878787"));
                    view = getLayoutInflater().inflate(layoutWest, null);
                } else {
                    //East
                    mEastView.setTextColor(Color.WHITE);
                    mWestView.setTextColor(Color.parseColor("#878787"));
                    view = getLayoutInflater().inflate(layoutEast, null);
                }
            }
        } else {
            // An empty direction is what single-layout floors send as the Direction input.
            mSelectedDirection = "";
            //Floors without direction have a single layout
            view = getLayoutInflater().inflate(layoutWest, null);
        }

        // view is non-null whenever inflate returns a layout; the else branch hides the plan
        // controls and warns with a toast.
        if(view != null) {
            mNoDataView.setVisibility(View.GONE);
            mParentLayout.addView(view);
            // pos equals the floor spinner position, which is the index into mFloorList.
            Floor floor = mFloorList.get(pos);
            String fromDateTime = mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString();
            String toDateTime = mToDateView.getText().toString() + " " + mToTimeView.getText().toString();
            getDeskStatus(floor.getFloorId(), mSelectedDirection, fromDateTime, toDateTime);
            mLegendLayout.setVisibility(View.VISIBLE);
            mBookLayout.setVisibility(View.VISIBLE);
        } else {
            setWingStatus("", View.GONE);
            mLegendLayout.setVisibility(View.GONE);
            mBookLayout.setVisibility(View.GONE);
            Toast.makeText(BookDeskActivity.this, "Empty layout, contact to developer!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles a placeholder choice: clears the picked desks and counter, team label, direction,
     * legend and book bar, and shows the no-data view. Choosing the office placeholder also
     * empties mFloorList and gives the floor spinner a single "Select office above" item, so no
     * floor can be chosen until an office is.
     */
    private void resetAllDropDowns(AdapterView<?> parent) {
        setWingStatus("", View.GONE);
        mSelectedDeskObjects.clear();
        mSelectedDeskIds.clear();
        setDeskCount();
        mTeamsView.setVisibility(View.GONE);
        mDirectionLayout.setVisibility(View.GONE);
        mSelectedDirection = "";
        mNoDataView.setVisibility(View.VISIBLE);
        mLegendLayout.setVisibility(View.GONE);
        mBookLayout.setVisibility(View.GONE);
        // Only the office spinner resets the floor list; the floor placeholder keeps the office's
        // floors.
        if(parent.getId() == R.id.office_spinner) {
            mFloorList = new ArrayList<>();
            ArrayList<String> tempFloors = new ArrayList<>();
            tempFloors.add("Select office above");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(BookDeskActivity.this, R.layout.custom_spinner_item, tempFloors);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            mFloorSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Do nothing
    }

    /**
     * Offices with a "Select Office" placeholder (id "-1") at index 0, matching the office spinner
     * positions.
     */
    private List<Office> mOfficeList;
    private void initiateUsersAutoComplete() {
        // Wires user search: typing posts a debounced search and picking a suggestion adds that
        // user as a label, unless a label with the same user id is already there.
        mUsersAdapter = new UsersAdapter(this, R.layout.custom_auto_complete_item);
        // The dropdown appears only once three characters are typed, even though a search runs for
        // any non-empty text.
        mUserAutosuggestionView.setThreshold(3);
        mUserAutosuggestionView.setAdapter(mUsersAdapter);
        mUserAutosuggestionView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked row's tag is read as the User to add.
            User user = (User) view.getTag();
            // Clearing the field also fires onTextChanged, so the handler runs on empty text and
            // clears the adapter.
            mUserAutosuggestionView.setText("");

            String errorMessage = "";
            // Duplicate check by user id across existing labels; a match shows an alert instead of
            // adding.
            for(Label label : mSelectedUsersTagsView.getLabels()) {
                User tempUser = (User) label.getTag();
                if(user.getUserId().equals(tempUser.getUserId())) {
                    errorMessage = "User already exists!";
                    break;
                }
            }
            // The keyboard is hidden whether or not the user was added.
            Utils.hideKeyboard(BookDeskActivity.this, mUserAutosuggestionView);
            if(errorMessage.length() == 0) {
                mSelectedUsersTagsView.addLabel(user.getUserName(), user, false);
            } else {
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, errorMessage, 0, false);
            }
        });

        mUserAutosuggestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing before posting keeps at most one pending trigger, so a burst of
                // keystrokes gives one search 300 ms after the last.
                mUsersHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                mUsersHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created after the watcher is attached, which is safe because no typing can happen before
        // onCreate returns.
        mUsersHandler = new Handler(msg -> {
            if(msg.what == TRIGGER_AUTO_COMPLETE) {
                // The text is read when the message fires, so the query is the latest input, not
                // the text at the first keystroke.
                if (!TextUtils.isEmpty(mUserAutosuggestionView.getText())) {
                    searchUsers(mUserAutosuggestionView.getText().toString());
                } else {
                    mUsersAdapter.clearAll();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        });
    }

    /**
     * Book validates in order and stops at the first failure: at least one desk, at least one
     * user, as many users as desks, a to moment after now, and a to clock time after the from
     * clock time. On success it pairs the i-th user label with the i-th picked desk and opens the
     * review screen with desks, office, master id, floor, direction and the displayed range.
     */
    private void initiateBookDeskAction() {
        findViewById(R.id.book_button).setOnClickListener(v -> {
            // now drops seconds so the past check works in whole minutes like the calendars.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            // fromDateTime and toDateTime carry today's date with the chosen clock times, so the
            // last check compares clock times only.
            Calendar fromDateTime = Calendar.getInstance();
            fromDateTime.set(Calendar.HOUR_OF_DAY, mFromDateCalendar.get(Calendar.HOUR_OF_DAY));
            fromDateTime.set(Calendar.MINUTE, mFromDateCalendar.get(Calendar.MINUTE));
            fromDateTime.set(Calendar.SECOND, 0);
            fromDateTime.set(Calendar.MILLISECOND, 0);

            Calendar toDateTime = Calendar.getInstance();
            toDateTime.set(Calendar.HOUR_OF_DAY, mToDateCalendar.get(Calendar.HOUR_OF_DAY));
            toDateTime.set(Calendar.MINUTE, mToDateCalendar.get(Calendar.MINUTE));
            toDateTime.set(Calendar.SECOND, 0);
            toDateTime.set(Calendar.MILLISECOND, 0);

            // Each failed check shows its own alert and leaves the flag false.
            boolean proceedWithBooking = true;
            if(mSelectedDeskObjects.size() == 0) {
                proceedWithBooking = false;
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Select a desk.", 0, false);
            } else {
                if(mSelectedUsersTagsView.getChildCount() == 0) {
                    proceedWithBooking = false;
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Select user/s to proceed ahead with the booking.", 0, false);
                } else {
                    if(mSelectedUsersTagsView.getChildCount() != mSelectedDeskObjects.size()) {
                        proceedWithBooking = false;
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Count of selected user/s and desk/s does not match.", 0, false);
                    } else {
                        // The past check uses the full to moment, date included.
                        if(mToDateCalendar.getTimeInMillis() <= now.getTimeInMillis()) {
                            proceedWithBooking = false;
                            GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Past time is not allowed", 0, false);
                        } else {
                            if(toDateTime.getTimeInMillis() <= fromDateTime.getTimeInMillis()) {
                                proceedWithBooking = false;
                                GeneralUtilities.showAlertDialog(BookDeskActivity.this, "'To' time should be greater than 'From' time.", 0, false);
                            }
                        }
                    }
                }
            }

            if(proceedWithBooking) {
                int count = 0;
                // Labels are walked in display order; the counts were checked to be equal, so each
                // label index has a desk.
                for(Label label : mSelectedUsersTagsView.getLabels()) {
                    User user = (User) label.getTag();
                    // The Desk objects stored in the list are updated in place with the user's id,
                    // name and index.
                    Desk deskObj = mSelectedDeskObjects.get(count);
                    deskObj.setDeskUserId(user.getUserId());
                    deskObj.setDeskUsers(user.getUserName());
                    deskObj.setUserIndex(count);
                    mSelectedDeskObjects.set(count, deskObj);
                    count ++;
                }

                //Proceed for booking
                Floor floor = mFloorList.get(mFloorSpinner.getSelectedItemPosition());
                // Floor and office come from their spinner positions, which index the
                // placeholder-first lists.
                Office office = mOfficeList.get(mOfficeSpinner.getSelectedItemPosition());
                // The review screen receives the display strings of the range, in the same shape
                // the status requests send.
                Intent intent = new Intent(BookDeskActivity.this, ReviewDeskBookingScreen.class);
                intent.putExtra("desks", mSelectedDeskObjects);
                intent.putExtra("officeId", office.getOfficeId());
                intent.putExtra("masterId", mMasterIdToEdit);
                intent.putExtra("floor", floor.getFloorName());
                intent.putExtra("floorId", floor.getFloorId());
                intent.putExtra("direction", mSelectedDirection);
                intent.putExtra("from_date_time", mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString());
                intent.putExtra("to_date_time", mToDateView.getText().toString() + " " + mToTimeView.getText().toString());
                // Set before starting the review so onResume can tell that a later reload request
                // came after this screen's own review.
                mReviewOpened = true;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // The on-screen back button follows the same confirmation rule as home-up.
        findViewById(R.id.back_button).setOnClickListener(v -> {
            if(mSelectedDeskObjects.size() > 0 || mSelectedUsersTagsView.getChildCount() > 0) {
                GeneralUtilities.showGoBackAlert(BookDeskActivity.this, "Do you want to go back without saving the data?");
            } else {
                finish();
            }
        });
    }

    /**
     * Set by Book Again when the recent booking is in another office, and by Add Another. getFloors
     * then selects mSavedFloorIdToSelect after that office's floors arrive, and clears both.
     */
    private boolean bookAgainCalled = false;
    /**
     * Floor id waiting to be selected when the next floor list arrives; "0" means none.
     */
    private String mSavedFloorIdToSelect = "0";
    /**
     * Loads the offices for the stored employee id and fills the office spinner with a placeholder
     * first. On the edit path it hands over to getBookedDataToEdit and leaves the progress dialog
     * up. Otherwise it dismisses the dialog, applies an Add Another desk (user, office, pending
     * floor) or selects the default office, and then fetches the recent bookings.
     */
    private void getAllOffices() {
        // Cleared before the request so a reload cannot stack a second placeholder or duplicate
        // offices.
        mOfficeList.clear();
        // The employee id from shared preferences is sent as UserID.
        String empId = mSharedPrefs.getString("emp_id", "");
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("UserID", empId);
        Call<OfficeResponse> call = mDeskService.getOffices(inputs, token);
        call.enqueue(new Callback<OfficeResponse>() {
            @Override
            public void onResponse(Call<OfficeResponse> call, Response<OfficeResponse> response) {
                if(response.body() == null) {
                    if(response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(BookDeskActivity.this);
                    } else {
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, response.message(), 0, true);
                    }
                    return;
                }

                if(response.body().getDs() == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Failed!", 0, true);
                    return;
                }

                List<Office> list = response.body().getDs().getOfficeList();
                if(list == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Failed!", 0, true);
                    return;
                }

                // Placeholder office with id "-1" so its position 0 never matches a real office
                // id.
                Office office = new Office();
                office.setOfficeId("-1");
                office.setOfficeName("Select Office");
                mOfficeList.add(office);
                mOfficeList.addAll(list);
                // defaultPos ends at the last office whose DefaultOffice is above 0, or stays 0
                // when none is flagged.
                int pos = 0;
                int defaultPos = 0;
                ArrayList<String> tempOffices = new ArrayList<>();
                for(Office tempOffice : mOfficeList) {
                    tempOffices.add(tempOffice.getOfficeName());
                    if(tempOffice.getDefaultOffice() > 0) {
                        defaultPos = pos;
                    }
                    pos ++;
                }
                ArrayAdapter<String> officeAdapter = new ArrayAdapter<>(BookDeskActivity.this, R.layout.custom_spinner_item, tempOffices);
                officeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                // The adapter is set before any setSelection so positions refer to the new list.
                mOfficeSpinner.setAdapter(officeAdapter);

                // Editing needs the office list first, since getBookedDataToEdit selects the
                // booking's office by searching it.
                if(!mMasterIdToEdit.equals("0")) {
                    getBookedDataToEdit();
                } else {
                    mProgressDialog.dismiss();

                    // Add Another prefills its user as a label and remembers its floor before the
                    // office is selected.
                    if(mDeskForAddAnother != null) {
                        User user = new User();
                        user.setUserId(mDeskForAddAnother.getBookedForId());
                        user.setUserName(mDeskForAddAnother.getBookedForName());
                        mSelectedUsersTagsView.addLabel(user.getUserName(), user, false);

                        // Selecting this office fires onItemSelected, whose floor request finds
                        // the remembered floor id.
                        String officeId = mDeskForAddAnother.getOfficeId();
                        mSavedFloorIdToSelect = mDeskForAddAnother.getFloorId();
                        // getFloors selects the remembered floor only on this flag.
                        bookAgainCalled = true;
                        // If the office id is not in the list no office is selected and the
                        // pending floor stays set.
                        for(int count = 0; count < mOfficeList.size(); count ++) {
                            Office tempOffice = mOfficeList.get(count);
                            if(tempOffice.getOfficeId().equals(officeId)) {
                                //Set office of this desk
                                mOfficeSpinner.setSelection(count);
                                break;
                            }
                        }
                    } else {
                        // Selecting a real office starts the floor request through onItemSelected;
                        // position 0 resets the screen instead.
                        mOfficeSpinner.setSelection(defaultPos);
                    }

                    //Get recent 3 bookings
                    getRecent3Bookings();
                }
            }

            @Override
            public void onFailure(Call<OfficeResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Loads one office's floors into mFloorList with a "Select Floor" placeholder (id "0") and
     * rebuilds the floor spinner. The floor then selected is: on an edit with a saved floor id,
     * that floor; otherwise, when the office has one real floor, that floor, clearing any pending
     * Book Again; otherwise, with Book Again or Add Another pending, the floor with the remembered
     * id, clearing both on a match.
     */
    private void getFloors(String officeId) {
        // Shown here and dismissed in both callbacks.
        mProgressDialog.show();
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("OfficeId", officeId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<FloorResponse> call = mDeskService.getFloorsOfOffice(inputs, token);
        call.enqueue(new Callback<FloorResponse>() {
            @Override
            public void onResponse(Call<FloorResponse> call, Response<FloorResponse> response) {
                mProgressDialog.dismiss();
                // Cleared before any check, so an error response leaves the list empty.
                mFloorList.clear();
                if(response.body() == null) {
                    if(response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(BookDeskActivity.this);
                    } else {
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, response.message(), 0, true);
                    }
                    return;
                }

                if(response.body().getDs() == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Failed!", 0, true);
                    return;
                }

                List<Floor> list = response.body().getDs().getFloorList();
                if(list == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Failed!", 0, true);
                    return;
                }

                // Placeholder floor with id "0" at index 0, matching the spinner's first item.
                Floor floor = new Floor();
                floor.setFloorId("0");
                floor.setFloorName("Select Floor");
                mFloorList.add(floor);
                mFloorList.addAll(list);

                ArrayList<String> tempFloors = new ArrayList<>();
                for(Floor tempFloor : mFloorList) {
                    tempFloors.add(tempFloor.getFloorName());
                }
                ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(BookDeskActivity.this, R.layout.custom_spinner_item, tempFloors);
                floorAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mFloorSpinner.setAdapter(floorAdapter);

                // The edit path keeps mSavedFloorIdToSelect, so reselecting the edited office
                // during the edit selects the saved floor again.
                if(!mMasterIdToEdit.equals("0") && !mSavedFloorIdToSelect.equals("0")) {
                    for(int count = 0; count < mFloorList.size(); count ++) {
                        Floor tempFloor = mFloorList.get(count);
                        if(tempFloor.getFloorId().equals(mSavedFloorIdToSelect)) {
                            //Set floor of this desk
                            mFloorSpinner.setSelection(count);
                            break;
                        }
                    }
                } else {
                    // Size 2 means the placeholder plus exactly one floor, which is selected
                    // directly.
                    if(mFloorList.size() == 2) {
                        mFloorSpinner.setSelection(1);
                        bookAgainCalled = false;
                        mSavedFloorIdToSelect = "0";
                    } else {
                        // A remembered id with no match leaves the flag and id set for the next
                        // floor list.
                        if(bookAgainCalled) {
                            //This part of code comes into effect when we click on the BOOK AGAIN option
                            //BOOK AGAIN : If user is in a different office and he wants to book next recent booking which belongs to office:X floor:Y
                            //we need to change the office and floor to select booking i.e recent booking
                            for(int count = 0; count < mFloorList.size(); count ++) {
                                Floor tempFloor = mFloorList.get(count);
                                if(tempFloor.getFloorId().equals(mSavedFloorIdToSelect)) {
                                    //Set floor of this desk that user wants to re-book
                                    mFloorSpinner.setSelection(count);
                                    bookAgainCalled = false;
                                    mSavedFloorIdToSelect = "0";
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FloorResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                mFloorList.clear();
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Fetches the user's recent bookings for the displayed range and, when any come back, shows
     * the collapsible header and adds one row per booking. Errors, empty bodies and empty lists
     * are ignored.
     */
    private void getRecent3Bookings() {
        // Removes rows from an earlier call; the container is looked up only on the first
        // non-empty result, so it is null before then.
        if(mRecentBookingContainer != null) {
            mRecentBookingContainer.removeAllViews();
        }
        String empId = mSharedPrefs.getString("emp_id", "");
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("UserId", empId);

        // The request sends the range as displayed, in the same date and time shape as the other
        // requests.
        String fromDateTime = mFromDateView.getText().toString() + " " + mFromTimeView.getText().toString();
        String toDateTime = mToDateView.getText().toString() + " " + mToTimeView.getText().toString();
        inputs.put("FromDateTime", fromDateTime);
        inputs.put("ToDateTime", toDateTime);
        Call<RecentDeskResponse> call = mDeskService.getRecent3Bookings(inputs, token);
        call.enqueue(new Callback<RecentDeskResponse>() {
            @Override
            public void onResponse(Call<RecentDeskResponse> call, Response<RecentDeskResponse> response) {
                if (response.body() == null) {
                    return;
                }

                if (response.body().getDs() == null || response.body().getDs().getBookedDeskList() == null) {
                    return;
                }

                List<RecentDesk> list = response.body().getDs().getBookedDeskList();
                // Header, container and arrow are looked up on first use and then reused.
                if(list.size() > 0) {
                    if(mRecentBookingHeader == null) {
                        mRecentBookingHeader = findViewById(R.id.recent_booking_header);
                    }
                    if(mRecentBookingContainer == null) {
                        mRecentBookingContainer = findViewById(R.id.recent_bookings_container);
                    }
                    if(mToggleImage == null) {
                        mToggleImage = findViewById(R.id.recent_toggle_image);
                    }
                    mRecentBookingHeader.setVisibility(View.VISIBLE);
                    // Tapping the header toggles the container and rotates the arrow.
                    mRecentBookingHeader.setOnClickListener(v -> performExpandCollapseAction(mRecentBookingContainer, mToggleImage));
                    for(RecentDesk obj : list) {
                        addRecentBookingsToContainer(obj);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecentDeskResponse> call, Throwable t) {
                //Do nothing
            }
        });
    }

    /**
     * The container's visibility decides the direction; the arrow rotates to 180 degrees when
     * opening and back to 0 when closing, over 500 ms.
     */
    private void performExpandCollapseAction(ViewGroup container, ImageView toggleImage) {
        if(container.getVisibility() == View.VISIBLE) {
            // collapse ends by setting GONE, which the next tap reads as closed.
            collapse(container);
            toggleImage.animate().rotation(0F).setDuration(500).start();
        } else {
            expand(container);
            toggleImage.animate().rotation(180F).setDuration(500).start();
        }
    }

    private void expand(final View v) {
        // Measures at the parent's exact width with unlimited height to get the full content
        // height before the view is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View)v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height starts at 1 px and grows with the animation from there.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the height returns to WRAP_CONTENT so the container fits rows added
                // or removed later; before that it is targetHeight times progress.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        // Uses the measured height as the start. The duration is height in dp as ms: 400 px at
        // density 2 lasts 200 ms, and at progress 0.25 the height is 400 - 100 = 300 px.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    // GONE instead of a 0 height at the end, which is what
                    // performExpandCollapseAction checks.
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Inflates a row showing "office | floor | desk number" and the from time, with an underlined
     * Book Again link. Book Again remembers the desk to pick, then either selects the matching
     * floor of the current office directly or switches office and leaves the floor for getFloors.
     * It replaces all user labels with that booking's user.
     */
    private void addRecentBookingsToContainer(final RecentDesk deskObj) {
        // Inflated with the container for layout params but not attached; addView at the end
        // attaches it.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.recent_item_row, mRecentBookingContainer, false);
        TextView infoView = view.findViewById(R.id.office_desk_view);
        TextView dateTimeView = view.findViewById(R.id.date_time_view);
        TextView bookAgainButton = view.findViewById(R.id.rebook_view);

        // The desk number is trimmed before display.
        String desk = deskObj.getOfficeName() + " | " + deskObj.getFloorName() + " | " + deskObj.getDeskNumber().trim();
        infoView.setText(desk);
        dateTimeView.setText(deskObj.getFromDateTime());

        // The RecentDesk is kept as the row's tag and read back on click.
        view.setTag(deskObj);
        bookAgainButton.setPaintFlags(bookAgainButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bookAgainButton.setOnClickListener(v -> {
            RecentDesk recentDesk = (RecentDesk) view.getTag();
            mRecentDeskIdToSelect = recentDesk.getDeskId();
            // Same office: the floor list is already loaded, so the floor can be selected right
            // away.
            if(recentDesk.getOfficeId().equals(mOfficeList.get(mOfficeSpinner.getSelectedItemPosition()).getOfficeId())) {
                int pos = 0;
                for(Floor tempObj : mFloorList) {
                    if(tempObj.getFloorId().equals(recentDesk.getFloorId())) {
                        // Selecting the floor fires onItemSelected, which loads the plan;
                        // getDeskStatus then picks mRecentDeskIdToSelect if it is available.
                        mFloorSpinner.setSelection(pos);
                        bookAgainCalled = false;
                        mSavedFloorIdToSelect = "0";
                        break;
                    }
                    pos ++;
                }
            } else {
                int pos = 0;
                for(Office tempObj : mOfficeList) {
                    // Other office: the floor must wait for that office's floor list, so it is
                    // remembered with the flag before the office selection starts the floor
                    // request.
                    if(recentDesk.getOfficeId().equals(tempObj.getOfficeId())) {
                        bookAgainCalled = true;
                        mSavedFloorIdToSelect = recentDesk.getFloorId();
                        mOfficeSpinner.setSelection(pos);
                        break;
                    }
                    pos ++;
                }
            }

            // Earlier user labels are dropped so the single user matches the single desk to be
            // picked.
            mSelectedUsersTagsView.removeAllViews();
            User user = new User();
            user.setUserId(recentDesk.getBookedForId());
            user.setUserName(recentDesk.getBookedForName());
            mSelectedUsersTagsView.addLabel(user.getUserName(), user, false);
        });
        mRecentBookingContainer.addView(view);
    }

    /**
     * Loads the booking being edited: records its desk ids, adds a user label per desk, takes
     * direction, range, office and floor from the first entry, and selects that office, whose
     * floor request then selects the saved floor. For a checked-in booking it first locks user
     * editing, the from date, the from time and the to date.
     */
    private void getBookedDataToEdit() {
        // Cleared so the ids reflect only this booking.
        mBookedDeskIds.clear();
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("DeskBookingMasterId", mMasterIdToEdit);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<AlreadyBookedResponse> call = mDeskService.getBookingDetails(inputs, token);
        call.enqueue(new Callback<AlreadyBookedResponse>() {
            @Override
            public void onResponse(Call<AlreadyBookedResponse> call, Response<AlreadyBookedResponse> response) {
                // Each failure path dismisses the dialog itself, since no later request will run.
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    if(response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(BookDeskActivity.this);
                    } else {
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, response.message(), 0, true);
                    }
                    return;
                }

                if(response.body().getDs() == null) {
                    mProgressDialog.dismiss();
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Fetch booking details failed!", 0, true);
                    return;
                }

                List<AlreadyBookedDesk> list = response.body().getDs().getDeskList();
                if(list == null || list.isEmpty()) {
                    mProgressDialog.dismiss();
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Empty desk list!", 0, true);
                    return;
                }

                // Checked-in bookings keep their users and start; only the to time stays editable.
                if(mIsCheckedIn > 0) {
                    mUserAutosuggestionView.setVisibility(View.GONE);
                    mSelectedUsersTagsView.setShowCross(false);
                    mFromDateView.setEnabled(false);
                    mFromTimeView.setEnabled(false);
                    mToDateView.setEnabled(false);
                    mFromDateView.setBackgroundResource(R.drawable.grey_border);
                    mFromTimeView.setBackgroundResource(R.drawable.grey_border);
                    mToDateView.setBackgroundResource(R.drawable.grey_border);
                    mFromDateView.setTextColor(Color.parseColor("#D2D2D2"));
                    mFromTimeView.setTextColor(Color.parseColor("#D2D2D2"));
                    mToDateView.setTextColor(Color.parseColor("#D2D2D2"));
                    ((TextView)findViewById(R.id.from_date_label)).setTextColor(Color.parseColor("#D2D2D2"));
                }

                // One label per booked desk, in the order returned, so the book button pairs them
                // back with the picked desks.
                for(AlreadyBookedDesk obj : list) {
                    mBookedDeskIds.add(obj.getHotDeskDetailId());

                    //Add user
                    User user = new User();
                    user.setUserId(obj.getUserId());
                    user.setUserName(obj.getUserName());
                    mSelectedUsersTagsView.addLabel(user.getUserName(), user, false);
                }

                //Set direction
                mSelectedDirection = list.get(0).getDirection();
                // A missing direction, null or the text "null", becomes empty, which
                // setFloorLayout treats as starting on west.
                if(mSelectedDirection == null || mSelectedDirection.equals("null")) {
                    mSelectedDirection = "";
                }

                //FromDateTime, ToDateTime
                String fromDateTime = list.get(0).getFromDateTime();
                // The first entry's range stands for the whole booking.
                String toDateTime = list.get(0).getToDateTime();
                // Parsed with the combined format; the four views are then re-formatted from the
                // calendars.
                mFromDateCalendar = getCalendarFromStringDate(fromDateTime, mDateTimeFormatter);
                mToDateCalendar = getCalendarFromStringDate(toDateTime, mDateTimeFormatter);
                mFromDateView.setText(mDateFormatter.format(mFromDateCalendar.getTime()));
                mFromTimeView.setText(mTimeFormatter.format(mFromDateCalendar.getTime()));
                mToDateView.setText(mDateFormatter.format(mToDateCalendar.getTime()));
                mToTimeView.setText(mTimeFormatter.format(mToDateCalendar.getTime()));

                //Set office
                String officeId = list.get(0).getOfficeId();
                // Read by getFloors on the edit path once the booking's office floors arrive.
                mSavedFloorIdToSelect = list.get(0).getFloorId();
                for(int count = 0; count < mOfficeList.size(); count ++) {
                    Office tempOffice = mOfficeList.get(count);
                    if(tempOffice.getOfficeId().equals(officeId)) {
                        //Set office of this desk
                        mOfficeSpinner.setSelection(count);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AlreadyBookedResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Returns a new calendar holding the parsed moment with seconds and milliseconds zeroed; on a
     * ParseException it returns the current time, also zeroed.
     */
    private Calendar getCalendarFromStringDate(String date, DateFormat formatter) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The formatter must match the full "date time" shape or the parse falls to the catch.
            calendar.setTime(formatter.parse(date));
        } catch (ParseException e) {
            //Do nothing
        }
        // Zeroing keeps the comparisons in the pickers and book button on whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Queries users matching the typed text and fills the adapter with names and user objects; any
     * null part of the response or a failure clears the suggestions.
     */
    private void searchUsers(String input) {
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("SearchTxt", input);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<UsersResponse> call = mDeskService.getSearchedUsers(inputs, token);
        call.enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                // A null body, dataset or user list all clear the dropdown rather than showing old
                // results.
                if (response.body() == null) {
                    mUsersAdapter.clearAll();
                    return;
                }

                if (response.body().getDs() == null) {
                    mUsersAdapter.clearAll();
                    return;
                }

                List<User> userList = response.body().getDs().getUserList();
                if (userList == null) {
                    mUsersAdapter.clearAll();
                    return;
                }

                // Names and users are built in the same order, so position i of both refers to the
                // same user.
                ArrayList<String> tempSuggestions = new ArrayList<>();
                for (User user : userList) {
                    tempSuggestions.add(user.getUserName());
                }
                mUsersAdapter.setData(tempSuggestions, userList);
                // The lowercased field text, read when the response arrives, is passed to the
                // adapter.
                mUsersAdapter.setUserInput(mUserAutosuggestionView.getText().toString().toLowerCase());
                mUsersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<UsersResponse> call, Throwable t) {
                mUsersAdapter.clearAll();
            }
        });
    }

    /**
     * Clears the picks and team label, then requests every desk's status on the floor for the
     * direction and range. Each returned desk is matched to the view whose id name equals its tag,
     * and desks with no view in the current plan are skipped. Blue marks a pick (the Book Again
     * target when available, or a desk of the booking being edited); orange marks a booking by a
     * team member, red any other booking, grey an unavailable desk with no listener, and plain an
     * available desk. Monitor variants apply when MonitorStatus is "1".
     */
    private void getDeskStatus(String floorId, String direction, String fromDateTime, String toDateTime) {
        // Picks are cleared because the reloaded views lose their blue look; only the edit and
        // Book Again rules below pick desks again.
        mSelectedDeskObjects.clear();//Empty selected items list, while getting current desks list
        mSelectedDeskIds.clear();//Empty selected items list, while getting current desks list
        setDeskCount();
        mTeamsView.setVisibility(View.GONE);
        // Stays up until the callback dismisses it.
        mProgressDialog.show();
        String empId = mSharedPrefs.getString("emp_id", "");
        LinkedHashMap<String, String> inputs = new LinkedHashMap<>();
        inputs.put("UserId", empId);
        inputs.put("FloorId", floorId);
        inputs.put("Direction", direction);
        inputs.put("FromDateTime", fromDateTime);
        inputs.put("ToDateTime", toDateTime);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<DeskStatusResponse> call = mDeskService.getDeskStatus(inputs, token);
        call.enqueue(new Callback<DeskStatusResponse>() {
            @Override
            public void onResponse(Call<DeskStatusResponse> call, Response<DeskStatusResponse> response) {
                // The callback can arrive after this instance is destroyed; returning early avoids
                // touching its views or the static dialog, which a newer instance may own.
                if(isDestroyed()) {
                    return;
                }
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    if(response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(BookDeskActivity.this);
                    } else {
                        GeneralUtilities.showAlertDialog(BookDeskActivity.this, response.message(), 0, true);
                    }
                    return;
                }

                if(response.body().getDs() == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Empty dataset!", 0, false);
                    return;
                }

                List<Desk> deskList = response.body().getDs().getDeskList();
                if(deskList == null) {
                    GeneralUtilities.showAlertDialog(BookDeskActivity.this, "Empty desk status!", 0, true);
                    return;
                }

                // Only the first row's Teams text is shown; blank text hides the label.
                List<DeskStatusResponse.Table1> teamsList = response.body().getDs().getTeamsList();
                if(teamsList != null && teamsList.size() > 0) {
                    String teams = teamsList.get(0).getTeams();
                    if(teams == null || teams.trim().length() == 0) {
                        mTeamsView.setVisibility(View.GONE);
                    } else {
                        mTeamsView.setText("Team: " + teams.trim());
                        mTeamsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTeamsView.setVisibility(View.GONE);
                }

                for(Desk desk : deskList) {
                    // The desk tag is a view id name inside the inflated plan; tags with no
                    // matching view are skipped.
                    int id = getResources().getIdentifier(desk.getDeskTag(), DEF_TYPE, getPackageName());
                    TextView view = findViewById(id);
                    if(view != null) {
                        // A null monitor status becomes "0" so the equals checks below can run.
                        if(desk.getMonitorStatus() == null) {
                            desk.setMonitorStatus("0");
                        }
                        // Every found desk gets the click listener first; the unavailable branch
                        // removes it again. Then, if this desk is the Book Again target and
                        // available, it is drawn blue, picked and the target is reset.
                        view.setOnClickListener(BookDeskActivity.this::onClick);
                        //Check if a particular desk is to select on priority
                        if(!mRecentDeskIdToSelect.equals("0") && desk.getDeskId().equals(mRecentDeskIdToSelect) && desk.getDeskStatus().equals(STATUS_AVAILABLE)) {
                            //Means we need to select this desk on priority
                            if(desk.getMonitorStatus().equals("1")) {
                                view.setBackgroundResource(R.drawable.button_border_blue_with_pc);
                            } else {
                                view.setBackgroundResource(R.drawable.button_border_blue);
                            }
                            // The contains check keeps the two parallel lists free of repeats.
                            if(!mSelectedDeskIds.contains(desk.getDeskId())) {
                                mSelectedDeskObjects.add(desk);
                                mSelectedDeskIds.add(desk.getDeskId());
                            }
                            mRecentDeskIdToSelect = "0";
                        } else {
                            // Seeing the target in any other state also resets it, so a booked
                            // target is not picked on a later reload.
                            if(desk.getDeskId().equals(mRecentDeskIdToSelect)) {
                                mRecentDeskIdToSelect = "0";
                            }
                            if(desk.getMonitorStatus().equals("1")) {
                                view.setBackgroundResource(R.drawable.button_border_with_pc);
                            } else {
                                view.setBackgroundResource(R.drawable.button_border2);
                            }
                        }

                        // The booked check runs after the base colour and overrides it.
                        if(desk.getDeskStatus().equals(STATUS_BOOKED)) {
                            // In an edit, the booking's own desks come back as Booked; they are
                            // drawn blue, picked and relabelled Available so onClick toggles them
                            // instead of showing details.
                            if(!mMasterIdToEdit.equals("0") && mBookedDeskIds.contains(desk.getDeskId())) {
                                if(desk.getMonitorStatus().equals("1")) {
                                    view.setBackgroundResource(R.drawable.button_border_blue_with_pc);
                                } else {
                                    view.setBackgroundResource(R.drawable.button_border_blue);
                                }
                                desk.setDeskStatus(STATUS_AVAILABLE);
                                if(!mSelectedDeskIds.contains(desk.getDeskId())) {
                                    mSelectedDeskObjects.add(desk);
                                    mSelectedDeskIds.add(desk.getDeskId());
                                }
                            } else {
                                // IsTeamMember "1" gives the orange look; any other value gives
                                // red.
                                if(desk.getIsTeamMember().equals("1")) {
                                    //Booked by our team member
                                    if(desk.getMonitorStatus().equals("1")) {
                                        view.setBackgroundResource(R.drawable.button_border_orange_with_pc);
                                    } else {
                                        view.setBackgroundResource(R.drawable.button_border_orange);
                                    }
                                } else {
                                    if(desk.getMonitorStatus().equals("1")) {
                                        view.setBackgroundResource(R.drawable.button_border_red_with_pc);
                                    } else {
                                        view.setBackgroundResource(R.drawable.button_border_red);
                                    }
                                }
                            }
                        } else if(desk.getDeskStatus().equals(STATUS_UNAVAILABLE)) {
                            // No listener, so unavailable desks ignore taps.
                            view.setOnClickListener(null);
                            if(desk.getMonitorStatus().equals("1")) {
                                view.setBackgroundResource(R.drawable.button_border_grey_with_pc);
                            } else {
                                view.setBackgroundResource(R.drawable.button_border_grey);
                            }
                            desk.setDeskStatus(STATUS_UNAVAILABLE);
                        }
                        // The tag is set last so it carries the status changes made above, which
                        // onClick reads.
                        view.setTag(desk);
                    }
                }

                //Update Booked Desk Counter
                setDeskCount();
            }

            @Override
            public void onFailure(Call<DeskStatusResponse> call, Throwable t) {
                if(isDestroyed()) {
                    return;
                }

                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(BookDeskActivity.this, t.getMessage(), 0, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(mSelectedDeskObjects.size() > 0 || mSelectedUsersTagsView.getChildCount() > 0) {
            GeneralUtilities.showGoBackAlert(this, "Do you want to go back without saving the data?");
        } else {
            finish();
        }
    }

    /**
     * Time picker for either end of the range, chosen by the is_from_time argument, which defaults
     * to from. It reads and writes the calendars, views and floor list of self.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        private boolean isFromTime;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int hour, minute;
            // isFromTime is set when the dialog is built, before onTimeSet can run.
            isFromTime = getArguments().getBoolean("is_from_time", true);
            if(isFromTime) {
                hour = self.mFromDateCalendar.get(Calendar.HOUR_OF_DAY);
                minute = self.mFromDateCalendar.get(Calendar.MINUTE);
            } else {
                hour = self.mToDateCalendar.get(Calendar.HOUR_OF_DAY);
                minute = self.mToDateCalendar.get(Calendar.MINUTE);
            }
            // false gives a 12-hour picker, matching the hh:mm a display.
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hrs, int min) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            Calendar calendar = Calendar.getInstance();
            if(isFromTime) {
                calendar.setTimeInMillis(self.mFromDateCalendar.getTimeInMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hrs);
                calendar.set(Calendar.MINUTE, min);
                if(calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                    GeneralUtilities.showAlertDialog(getActivity(), "Past time is not allowed", 0, false);
                } else {
                    // Equal from and to is rejected as well.
                    if(calendar.getTimeInMillis() >= self.mToDateCalendar.getTimeInMillis()) {
                        GeneralUtilities.showAlertDialog(getActivity(), "'From' DateTime should be less than 'To' DateTime", 0, false);
                    } else {
                        self.mFromDateCalendar.set(Calendar.HOUR_OF_DAY, hrs);
                        self.mFromDateCalendar.set(Calendar.MINUTE, min);
                        self.mFromTimeView.setText(self.mTimeFormatter.format(self.mFromDateCalendar.getTime()));
                        // Position 0 is the placeholder: the time is kept but there is no floor to
                        // reload.
                        if(self.mFloorSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        Floor floor = self.mFloorList.get(self.mFloorSpinner.getSelectedItemPosition());
                        String fromDateTime = self.mFromDateView.getText().toString() + " " + self.mFromTimeView.getText().toString();
                        String toDateTime = self.mToDateView.getText().toString() + " " + self.mToTimeView.getText().toString();
                        self.getDeskStatus(floor.getFloorId(), self.mSelectedDirection, fromDateTime, toDateTime);
                    }
                }
            } else {
                calendar.setTimeInMillis(self.mToDateCalendar.getTimeInMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hrs);
                calendar.set(Calendar.MINUTE, min);

                // temp puts the chosen clock time on the from date; for example with from at 10:00
                // any to time of 10:00 or earlier is rejected.
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(self.mFromDateCalendar.getTimeInMillis());
                temp.set(Calendar.HOUR_OF_DAY, hrs);
                temp.set(Calendar.MINUTE, min);
                if(calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                    GeneralUtilities.showAlertDialog(getActivity(), "Past time is not allowed", 0, false);
                } else {
                    // Compared against the whole from moment, date included.
                    if(temp.getTimeInMillis() <= self.mFromDateCalendar.getTimeInMillis()) {
                        GeneralUtilities.showAlertDialog(getActivity(), "'To' Time should be greater than 'From' Time", 0, false);
                    } else {
                        self.mToDateCalendar.set(Calendar.HOUR_OF_DAY, hrs);
                        self.mToDateCalendar.set(Calendar.MINUTE, min);
                        self.mToTimeView.setText(self.mTimeFormatter.format(self.mToDateCalendar.getTime()));
                        if(self.mFloorSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        Floor floor = self.mFloorList.get(self.mFloorSpinner.getSelectedItemPosition());
                        String fromDateTime = self.mFromDateView.getText().toString() + " " + self.mFromTimeView.getText().toString();
                        String toDateTime = self.mToDateView.getText().toString() + " " + self.mToTimeView.getText().toString();
                        self.getDeskStatus(floor.getFloorId(), self.mSelectedDirection, fromDateTime, toDateTime);
                    }
                }
            }
        }
    }

    /**
     * Date picker for either end of the range, chosen by the is_from_date argument, which defaults
     * to to. It adjusts the other end when the new date would cross it.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private boolean isFromDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int year, month, day;
            // Read when the dialog is built, before onDateSet can run.
            isFromDate = getArguments().getBoolean("is_from_date", false);
            if(isFromDate) {
                year = self.mFromDateCalendar.get(Calendar.YEAR);
                month = self.mFromDateCalendar.get(Calendar.MONTH);
                day = self.mFromDateCalendar.get(Calendar.DAY_OF_MONTH);
            } else {
                year = self.mToDateCalendar.get(Calendar.YEAR);
                month = self.mToDateCalendar.get(Calendar.MONTH);
                day = self.mToDateCalendar.get(Calendar.DAY_OF_MONTH);
            }

            // minCal is today at midnight: the from date may start today, the to date at the
            // current from moment, and both end at today plus 14 days.
            Calendar minCal = Calendar.getInstance();
            minCal.set(Calendar.HOUR_OF_DAY, 0);
            minCal.set(Calendar.MINUTE, 0);
            minCal.set(Calendar.SECOND, 0);
            minCal.set(Calendar.MILLISECOND, 0);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if(isFromDate) {
                datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
            } else {
                datePickerDialog.getDatePicker().setMinDate(self.mFromDateCalendar.getTimeInMillis());
            }
            // The 14-day limit counts from today's midnight, not from the current from date.
            minCal.add(Calendar.DATE, 14);
            datePickerDialog.getDatePicker().setMaxDate(minCal.getTimeInMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // now drops seconds so the comparisons match the zeroed calendars.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            if(isFromDate) {
                self.mFromDateCalendar.set(year, month, day);
                // Compares year, then day of year, so a later day this year or any day in a later
                // year counts as future and starts at 09:30.
                if(year > now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR)
                        && self.mFromDateCalendar.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR))) {
                    //User wants to book for future date, so set time to first slot of that day
                    self.mFromDateCalendar.set(Calendar.HOUR_OF_DAY, 9);
                    self.mFromDateCalendar.set(Calendar.MINUTE, 30);
                } else {
                    // Today or earlier keeps the clock time unless it is past; at 14:20 a from of
                    // 09:30 today becomes 15:20.
                    if (self.mFromDateCalendar.getTimeInMillis() <= now.getTimeInMillis()) {
                        //User wants to book from current time + 1 hour
                        self.mFromDateCalendar.setTimeInMillis(now.getTimeInMillis());
                        self.mFromDateCalendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                }
                self.mFromDateView.setText(self.mDateFormatter.format(self.mFromDateCalendar.getTime()));
                self.mFromTimeView.setText(self.mTimeFormatter.format(self.mFromDateCalendar.getTime()));
                // If from reaches or passes to, to moves to 18:30 on the from day; a from moved to
                // tomorrow 09:30 past a to of today 18:30 makes to tomorrow 18:30.
                if(self.mFromDateCalendar.getTimeInMillis() >= self.mToDateCalendar.getTimeInMillis()) {
                    self.mToDateCalendar.setTimeInMillis(self.mFromDateCalendar.getTimeInMillis());
                    //Set time to last slot of that day
                    self.mToDateCalendar.set(Calendar.HOUR_OF_DAY, 18);
                    self.mToDateCalendar.set(Calendar.MINUTE, 30);
                    self.mToDateView.setText(self.mDateFormatter.format(self.mToDateCalendar.getTime()));
                    self.mToTimeView.setText(self.mTimeFormatter.format(self.mToDateCalendar.getTime()));
                }

                // With no floor selected the range is kept but nothing is reloaded.
                if(self.mFloorSpinner.getSelectedItemPosition() == 0) {
                    return;
                }
                Floor floor = self.mFloorList.get(self.mFloorSpinner.getSelectedItemPosition());
                String fromDateTime = self.mFromDateView.getText().toString() + " " + self.mFromTimeView.getText().toString();
                String toDateTime = self.mToDateView.getText().toString() + " " + self.mToTimeView.getText().toString();
                self.getDeskStatus(floor.getFloorId(), self.mSelectedDirection, fromDateTime, toDateTime);
            } else {
                // Only the date changes; the to clock time is kept unless the result is past.
                self.mToDateCalendar.set(year, month, day);
                // A past to becomes now plus two hours, and only then is the time view refreshed.
                if (self.mToDateCalendar.getTimeInMillis() <= now.getTimeInMillis()) {
                    self.mToDateCalendar.setTimeInMillis(now.getTimeInMillis());
                    self.mToDateCalendar.add(Calendar.HOUR_OF_DAY, 2);
                    self.mToTimeView.setText(self.mTimeFormatter.format(self.mToDateCalendar.getTime()));
                }
                self.mToDateView.setText(self.mDateFormatter.format(self.mToDateCalendar.getTime()));
                // If to is not after from, from moves to one hour before to so the range stays
                // ordered.
                if(self.mToDateCalendar.getTimeInMillis() <= self.mFromDateCalendar.getTimeInMillis()) {
                    self.mFromDateCalendar.setTimeInMillis(self.mToDateCalendar.getTimeInMillis());
                    self.mFromDateCalendar.add(Calendar.HOUR_OF_DAY, -1);
                    self.mFromDateView.setText(self.mDateFormatter.format(self.mFromDateCalendar.getTime()));
                    self.mFromTimeView.setText(self.mTimeFormatter.format(self.mFromDateCalendar.getTime()));
                }
                // Same placeholder rule as the from branch: no floor, no reload.
                if(self.mFloorSpinner.getSelectedItemPosition() == 0) {
                    return;
                }
                Floor floor = self.mFloorList.get(self.mFloorSpinner.getSelectedItemPosition());
                String fromDateTime = self.mFromDateView.getText().toString() + " " + self.mFromTimeView.getText().toString();
                String toDateTime = self.mToDateView.getText().toString() + " " + self.mToTimeView.getText().toString();
                self.getDeskStatus(floor.getFloorId(), self.mSelectedDirection, fromDateTime, toDateTime);
            }
        }
    }
}
