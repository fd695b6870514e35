/*
 * Handles taps on booking-notification buttons: the action string of each Intent picks a handler.
 * Each handler first dismisses the notification by the id carried in the extras. It then opens the
 * login screen when no employee id is stored, or else the booking or quick-actions screen, passing
 * on the booking ids. As an IntentService it runs onHandleIntent on a worker thread, one intent at
 * a time. The shared preferences are fetched at the start of each intent, before any handler that
 * reads them.
 */
package kco.powerdesk.hotdesk.notificationhandler;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import kco.powerdesk.AppController;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.hotdesk.ui.BookDeskActivity;
import kco.powerdesk.hotdesk.ui.QuickActionsScreen;

public class HotDeskIntentService extends IntentService {

    /**
     * Loaded in onHandleIntent for each non-null intent; the handlers read it without loading it
     * themselves.
     */
    private SharedPreferences mSharedPrefs;

    /**
     * Extra key for the id of the notification to dismiss; if the extra is absent the id falls
     * back to 0.
     */
    public static final String NOTIFICATION_ID = "notification_id";

    /**
     * Besides matching the incoming intent, each of these actions except give-up is set again on
     * the forwarded Intent so the opened screen knows which step to take.
     */
    public static final String ACTION_EDIT = "kco.powerdesk.hotdesk.notificationhandler.action.EDIT";
    public static final String ACTION_CANCEL = "kco.powerdesk.hotdesk.notificationhandler.action.CANCEL";
    public static final String ACTION_CHECK_IN = "kco.powerdesk.hotdesk.notificationhandler.action.CHECK_IN";
    public static final String ACTION_GIVE_UP = "kco.powerdesk.hotdesk.notificationhandler.action.GIVE_UP";
    public static final String ACTION_EXTENSION = "kco.powerdesk.hotdesk.notificationhandler.action.EXTENSION";

    /**
     * The name passed to super names the worker thread.
     */
    public HotDeskIntentService() { super("HotDeskIntentService"); }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored: nothing is dismissed and nothing opens.
        if (intent != null) {
            mSharedPrefs = AppController.getInstance().getSharedPrefs();

            final String action = intent.getAction();
            int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
            // Either booking id is null if the sender left it out; the handlers pass it on
            // unchanged.
            String seatBookingId = intent.getStringExtra("seat_booking_id");
            String seatBookingMasterId = intent.getStringExtra("seat_booking_master_id");
            if (ACTION_EDIT.equals(action)) {
                handleActionEdit(notificationId, seatBookingMasterId);
            } else if (ACTION_CANCEL.equals(action)) {
                handleActionCancel(notificationId, seatBookingId, seatBookingMasterId);
            } else if (ACTION_CHECK_IN.equals(action)) {
                handleActionCheckIn(notificationId, seatBookingId);
            } else if (ACTION_EXTENSION.equals(action)) {
                handleActionExtensionYes(notificationId, seatBookingMasterId, seatBookingId);
            } else if (ACTION_GIVE_UP.equals(action)) {
                // Any other action matches no branch, so the notification stays and nothing opens.
                handleActionGiveUp(notificationId);
            }
        }
    }

    private void handleActionEdit(int notificationId, String seatBookingMasterId) {
        // Dismissing first means the notification goes away even when the user is sent to log in.
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
        // emp_id defaults to "0", so a missing key and a stored "0" both count as logged out. In
        // that case only the login screen opens, and the edit request and its booking id are not
        // passed along.
        if(mSharedPrefs.getString("emp_id", "0").equals("0")) {
            Intent loginScreen = new Intent(this, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task of its own
            // to start an activity into.
            loginScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginScreen);
        } else {
            // Only the master booking id goes to the edit screen; the seat booking id is not used
            // on this path.
            Intent bookDeskScreen = new Intent(this, BookDeskActivity.class);
            bookDeskScreen.setAction(ACTION_EDIT);
            bookDeskScreen.putExtra("seat_booking_master_id", seatBookingMasterId);
            bookDeskScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(bookDeskScreen);
        }
    }
    private void handleActionCancel(int notificationId, String seatBookingId, String seatBookingMasterId) {
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
        if(mSharedPrefs.getString("emp_id", "0").equals("0")) {
            Intent loginScreen = new Intent(this, LoginActivity.class);
            loginScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginScreen);
        } else {
            // Cancel passes both the seat and the master booking ids to the quick-actions screen.
            Intent quickActionsScreen = new Intent(this, QuickActionsScreen.class);
            quickActionsScreen.setAction(ACTION_CANCEL);
            quickActionsScreen.putExtra("seat_booking_id", seatBookingId);
            quickActionsScreen.putExtra("seat_booking_master_id", seatBookingMasterId);
            quickActionsScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(quickActionsScreen);
        }
    }
    private void handleActionCheckIn(int notificationId, String seatBookingId) {
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
        if(mSharedPrefs.getString("emp_id", "0").equals("0")) {
            Intent loginScreen = new Intent(this, LoginActivity.class);
            loginScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginScreen);
        } else {
            // Check-in passes only the seat booking id.
            Intent quickActionsScreen = new Intent(this, QuickActionsScreen.class);
            quickActionsScreen.setAction(ACTION_CHECK_IN);
            quickActionsScreen.putExtra("seat_booking_id", seatBookingId);
            quickActionsScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(quickActionsScreen);
        }
    }
    /**
     * Note the argument order: master id first, then seat id, the reverse of handleActionCancel.
     */
    private void handleActionExtensionYes(int notificationId, String seatBookingMasterId, String seatBookingId) {
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
        if(mSharedPrefs.getString("emp_id", "0").equals("0")) {
            Intent loginScreen = new Intent(this, LoginActivity.class);
            loginScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginScreen);
        } else {
            Intent quickActionsScreen = new Intent(this, QuickActionsScreen.class);
            quickActionsScreen.setAction(ACTION_EXTENSION);
            quickActionsScreen.putExtra("seat_booking_master_id", seatBookingMasterId);
            quickActionsScreen.putExtra("seat_booking_id", seatBookingId);
            quickActionsScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(quickActionsScreen);
        }
    }
    /**
     * Give-up only dismisses the notification; it makes no login check and opens no screen.
     */
    private void handleActionGiveUp(int notificationId) {
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
    }
}
