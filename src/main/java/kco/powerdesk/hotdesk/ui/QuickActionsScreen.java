/*
 * Shows a confirm screen for one desk booking, opened from an intent whose action picks cancel,
 * check-in or extend-time and whose extras carry the booking ids. onCreate fills the labels for
 * that action, and the Yes button then sends the matching request through HotDeskService with a
 * bearer token read from shared preferences. Each callback dismisses the shared progress dialog
 * and reports the result in the content text or an alert. For extension, getBookedEndTime must
 * first load the booked end time into two calendars; the nested time picker edits one of them
 * through the static self field, and Yes sends only once it is later than the other.
 */
package kco.powerdesk.hotdesk.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.AlreadyBookedDesk;
import kco.powerdesk.hotdesk.models.AlreadyBookedResponse;
import kco.powerdesk.hotdesk.models.BookDeskResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickActionsScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Latest created screen; TimePickerFragment is a static nested class with no field for the
     * activity, so it reads and writes the end-time calendar, formatter and time button through
     * this reference.
     */
    private static QuickActionsScreen self;
    private Button mNoButton, mYesButton;
    private DateFormat mDateFormatter, mTimeFormatter, mDateTimeFormatter;
    /**
     * mToDateTimeCalendar is the end time the user edits, while mExistingToTimeCalendar keeps the
     * end time loaded from the server as the baseline for the Yes check. Both stay null until
     * getBookedEndTime has a reply with at least one desk.
     */
    private Calendar mToDateTimeCalendar, mExistingToTimeCalendar;
    private TextView mContentView, mDateLabel;
    private LinearLayout mDateTimeLayout;
    private Button mTimeButton;
    private SharedPreferences mSharedPrefs;
    private HotDeskService mDeskService;
    private ProgressDialog mProgressDialog;
    /**
     * When the intent has no extras these defaults stay, and the empty action sends onCreate into
     * the invalid-action branch.
     */
    private String mBookingId = "0", mMasterId = "0", mAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_actions_layout);
        TextView action_title = findViewById(R.id.action_title);
        TextView label_desk = findViewById(R.id.label_desk);
        mContentView = findViewById(R.id.content_view);
        mNoButton = findViewById(R.id.button_no);
        mYesButton = findViewById(R.id.button_yes);
        mNoButton.setOnClickListener(this);
        mYesButton.setOnClickListener(this);

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        mDeskService = RemoteApi.getClient().create(HotDeskService.class);
        self = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mBookingId = extras.getString("seat_booking_id", "0");
            mMasterId = extras.getString("seat_booking_master_id", "0");
            // The action is read from the intent itself, not from the extras, and only when extras
            // are present.
            mAction = getIntent().getAction();
        }

        // One non-cancelable spinner is reused by every request; each callback dismisses it on
        // both the response and the failure path.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The same action strings are checked again in onClick, so the text shown here and the
        // request sent on Yes always belong to the same action.
        if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.CANCEL")) {
            action_title.setText("Delete Booking");
            String booking_id = "Booking ID # " + mBookingId;
            label_desk.setText(booking_id);
            mContentView.setText("Do you really want to delete this desk booking?");

        } else if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.CHECK_IN")) {
            action_title.setText("Check-in");
            String booking_id = "Booking ID # " + mBookingId;
            label_desk.setText(booking_id);
            mContentView.setText("Do you really want to Check-in to this desk?");

        } else if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.EXTENSION")) {
            action_title.setText("Extend Time");
            String booking_id = "Booking ID # " + mBookingId;
            label_desk.setText(booking_id);
            mContentView.setText("Do you really want to extend the end time for this desk?");

            // The date/time row, its listener and the three formatters are set up only on this
            // path; the cancel and check-in paths never use them.
            mDateTimeLayout = findViewById(R.id.date_time_layout);
            mDateTimeLayout.setVisibility(View.VISIBLE);
            mDateLabel = findViewById(R.id.date_label);
            mTimeButton = findViewById(R.id.button_time);
            mTimeButton.setOnClickListener(this);
            // Parses the server's end time and later formats the edited one sent back: day, short
            // month name, year, then 12-hour time with AM/PM. Locale.ENGLISH keeps month names and
            // AM/PM in English whatever the device locale.
            mDateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
            mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            mTimeFormatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

            // Runs asynchronously; the date label and time button are filled only when the reply
            // arrives.
            getBookedEndTime();
        } else {
            // With Yes hidden, Close is the only way out, since the back key is ignored.
            action_title.setText("Invalid Action");
            mContentView.setText("Something went wrong, contact to developer!");
            mYesButton.setVisibility(View.GONE);
            mNoButton.setText("Close");
        }
    }

    @Override
    public void onClick(View view) {
        // The yes and no buttons get this listener on every path, the time button only on the
        // extension path.
        switch (view.getId()) {
            case R.id.button_no:
                finish();
                break;
            case R.id.button_time:
                DialogFragment timepicker = new TimePickerFragment();
                timepicker.show(getSupportFragmentManager(), "time_dialog");
                break;
            // After a failed cancel or check-in Yes is relabelled Retry, so pressing it again just
            // resends the same request.
            case R.id.button_yes:
                if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.CANCEL")) {
                    cancelBooking();
                } else if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.CHECK_IN")) {
                    checkInToDesk();
                } else if (mAction.equals("kco.powerdesk.hotdesk.notificationhandler.action.EXTENSION")) {
                    // Requires a strictly later end time. For example, loaded end 5:00 PM and
                    // picked 5:00 PM give equal millis, since both calendars have seconds and
                    // milliseconds cleared, so the alert shows and nothing is sent.
                    if (mToDateTimeCalendar.getTimeInMillis() > mExistingToTimeCalendar.getTimeInMillis()) {
                        extendBookingTime();
                    } else
                        GeneralUtilities.showAlertDialog(this, "No time extension found, extend your time to save the changes!", 0, false);
                } else
                    Toast.makeText(this, "Invalid Action!", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Back key does nothing, so the screen closes only through the No/Close/Ok button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Lets the user pick a new end hour and minute on the same day as the loaded end time,
     * rejecting times not after now.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the booked end time as the default values for the picker
            int hour = self.mToDateTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = self.mToDateTimeCalendar.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Now truncated to the minute, so picking the current minute compares equal and is
            // rejected as past.
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            // Trial copy of the end time with only hour and minute replaced, so the end date never
            // changes. For example, end 6:00 PM and a pick of 9:15 AM test 9:15 AM on that same
            // day.
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTimeInMillis(self.mToDateTimeCalendar.getTimeInMillis());
            tempCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            tempCalendar.set(Calendar.MINUTE, minute);

            if (tempCalendar.getTimeInMillis() <= currentCalendar.getTimeInMillis())
                GeneralUtilities.showAlertDialog(getActivity(), "Past time is not allowed", 0, false);
            else {
                // Only a future pick is written into the activity's calendar and shown on the
                // button; a rejected pick leaves both unchanged.
                self.mToDateTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                self.mToDateTimeCalendar.set(Calendar.MINUTE, minute);
                self.mTimeButton.setText(self.mTimeFormatter.format(self.mToDateTimeCalendar.getTime()));
            }
        }
    }

    /**
     * Fetches the booking's current end time by booking id and, from the first entry of the
     * returned desk list, sets both calendars, the date label and the time button.
     */
    private void getBookedEndTime() {
        mProgressDialog.show();
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("DeskBookingId", mBookingId);

        // Each request here passes the same token: "bearer " followed by the value saved in shared
        // preferences.
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        mDeskService.getBookingToDateTime(body, token).enqueue(new Callback<AlreadyBookedResponse>() {
            @Override
            public void onResponse(Call<AlreadyBookedResponse> call, Response<AlreadyBookedResponse> response) {
                mProgressDialog.dismiss();
                // Retrofit leaves the body null for unsuccessful replies; a 401 with message
                // Unauthorized is shown as an expired session, anything else shows the HTTP
                // message.
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(QuickActionsScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.message(), 0, true);
                } else {
                    if (response.body().getDs() == null)
                        GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Fetch date-time failed!", 0, true);
                    else {
                        List<AlreadyBookedDesk> mBookedDeskList = response.body().getDs().getDeskList();
                        if (mBookedDeskList == null || mBookedDeskList.size() == 0)
                            GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Empty desk list!", 0, true);
                        else {
                            // Only the first desk in the list is read; any further entries are
                            // ignored.
                            String toDateTime = mBookedDeskList.get(0).getToDateTime();

                            // If the string does not parse, getCalendarFromStringDate returns the
                            // current time, which then fills the label and button.
                            mToDateTimeCalendar = getCalendarFromStringDate(toDateTime, mDateTimeFormatter);

                            String to_date = mDateFormatter.format(mToDateTimeCalendar.getTime());
                            mDateLabel.setText(to_date);

                            String to_time = mTimeFormatter.format(mToDateTimeCalendar.getTime());
                            mTimeButton.setText(to_time);

                            // Parsed a second time instead of sharing mToDateTimeCalendar, so
                            // picker edits to that calendar never move this baseline.
                            mExistingToTimeCalendar = getCalendarFromStringDate(toDateTime, mDateTimeFormatter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AlreadyBookedResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Parses date with format into a new calendar and clears seconds and milliseconds; on a parse
     * error the calendar keeps the current time, still truncated to the minute.
     */
    private Calendar getCalendarFromStringDate(String date, DateFormat format) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException ignored) {
        }

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Sends the booking id and user id; the reply text replaces the question, a 200 status leaves
     * only an Ok button, and other outcomes turn the buttons into Close and Retry.
     */
    private void cancelBooking() {
        mProgressDialog.show();
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("DeskBookingId", mBookingId);
        body.put("UserId", mSharedPrefs.getString("emp_id", ""));

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        mDeskService.cancelBooking(body, token).enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(QuickActionsScreen.this);
                    else {
                        mContentView.setText("Something went wrong, try again later!");
                        mNoButton.setText("Close");
                        mYesButton.setText("Retry");
                    }
                } else {
                    // Status is a string field of the response body compared with "200", separate
                    // from the HTTP code already known to be successful here.
                    if (response.body().getStatus().equals("200")) {
                        mContentView.setText(response.body().getMessage());
                        mNoButton.setText("Ok");
                        mYesButton.setVisibility(View.GONE);
                    } else {
                        mContentView.setText(response.body().getMessage());
                        mNoButton.setText("Close");
                        mYesButton.setText("Retry");
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                mContentView.setText("Something went wrong, try again later!");
                mNoButton.setText("Close");
                mYesButton.setText("Retry");
            }
        });
    }

    /**
     * Same flow as cancelBooking, but the user id goes under ModifiedBy and success shows a fixed
     * message instead of the server's.
     */
    private void checkInToDesk() {
        mProgressDialog.show();
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("DeskBookingId", mBookingId);
        body.put("ModifiedBy", mSharedPrefs.getString("emp_id", ""));

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        mDeskService.checkInToDesk(body, token).enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(QuickActionsScreen.this);
                    else {
                        mContentView.setText("Something went wrong, try again later!");
                        mNoButton.setText("Close");
                        mYesButton.setText("Retry");
                    }
                } else {
                    // Set for any reply with a body, whatever its status, so both booking list
                    // fragments reload even after a non-200 check-in.
                    CurrentBookingsFragment.mReloadRequests = true;
                    UpcomingBookingsFragment.mReloadRequests = true;
                    if (response.body().getStatus().equals("200")) {
                        mContentView.setText("Check-in Successful");
                        mNoButton.setText("Ok");
                        mYesButton.setVisibility(View.GONE);
                    } else {
                        mContentView.setText(response.body().getMessage());
                        mNoButton.setText("Close");
                        mYesButton.setText("Retry");
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                mContentView.setText("Something went wrong, try again later!");
                mNoButton.setText("Close");
                mYesButton.setText("Retry");
            }
        });
    }

    /**
     * Sends the edited end time formatted with the same pattern it was parsed with, so the server
     * gets back the layout it supplied.
     */
    private void extendBookingTime() {
        mProgressDialog.show();
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        String toDateTime = mDateTimeFormatter.format(mToDateTimeCalendar.getTime());
        body.put("DeskBookingId", mBookingId);
        body.put("ToDateTime", toDateTime);
        body.put("ModifiedBy", mSharedPrefs.getString("emp_id", ""));

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        mDeskService.extendBookingTime(body, token).enqueue(new Callback<BookDeskResponse>() {
            @Override
            public void onResponse(Call<BookDeskResponse> call, Response<BookDeskResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(QuickActionsScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.message(), 0, true);
                } else {
                    // Status 200 needs a data set with a booked desk list before the reload flags
                    // are set and the message shown; 202 and 203 run the same checks but only show
                    // the message; 204 and any other status show the message directly.
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getDs() == null)
                            GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error: Empty DataSet!", 0, false);
                        else {
                            if (response.body().getDs().getBookedDeskList() == null) {
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error: Empty Table!", 0, false);
                            } else {
                                // Reload flags are set only on this full-success path, unlike
                                // check-in, which sets them for every reply with a body.
                                CurrentBookingsFragment.mReloadRequests = true;
                                UpcomingBookingsFragment.mReloadRequests = true;
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.body().getMessage(), 1, true);
                            }
                        }
                    } else if (response.body().getStatus().equals("202")) {
                        if (response.body().getDs() == null)
                            GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error on 202: Empty DataSet!", 0, false);
                        else {
                            if (response.body().getDs().getBookedDeskList() == null) {
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error on 202: Empty Booked Table!", 0, false);
                            } else
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.body().getMessage(), 0, false);
                        }
                    } else if (response.body().getStatus().equals("203")) {
                        if (response.body().getDs() == null)
                            GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error on 203: Empty DataSet!", 0, false);
                        else {
                            if (response.body().getDs().getBookedDeskList() == null) {
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, "Error on 203: Empty Booked Table!", 0, false);
                            } else
                                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.body().getMessage(), 0, false);
                        }
                    } else if (response.body().getStatus().equals("204")) {
                        GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.body().getMessage(), 0, false);
                    } else
                        GeneralUtilities.showAlertDialog(QuickActionsScreen.this, response.body().getMessage(), 0, false);

                }
            }

            @Override
            public void onFailure(Call<BookDeskResponse> call, Throwable t) {
                // The failure message from Retrofit's throwable is shown as is, and the screen
                // stays open so Yes can be pressed again.
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(QuickActionsScreen.this, t.getMessage(), 0, false);
            }
        });
    }
}
