/*
 * Handles taps on the Edit button of timesheet notifications on IntentService's worker thread.
 * onHandleIntent reads the notification id and timesheet id that TimesheetJobIntentService put in
 * the intent, and for ACTION_EDIT only cancels that notification and opens either the login screen
 * or the add-timesheet screen in edit mode, in a fresh task.
 */
package kco.powerdesk.utils;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import kco.powerdesk.AddTimeSheetActivity;
import kco.powerdesk.AppController;
import kco.powerdesk.appauth.LoginActivity;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class TimesheetNotificationIntentService extends IntentService {
    public static final String ACTION_EDIT = "kco.powerdesk.ts.action.EDIT";
    public static final String NOTIFICATION_ID = "ts_notification_id";
    /**
     * Assigned in onHandleIntent before handleActionEdit reads it, so handleActionEdit relies on
     * being called from there.
     */
    private SharedPreferences mSharedPrefs;

    public TimesheetNotificationIntentService() {
        super("TimesheetNotificationIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            mSharedPrefs = AppController.getInstance().getSharedPrefs();
            final String action = intent.getAction();
            // Defaults to 0 when the extra is missing, in which case notification id 0 is
            // cancelled.
            final int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
            final String ts_id = intent.getStringExtra(TimesheetJobIntentService.TS_ID);
            if (ACTION_EDIT.equals(action)) {
                handleActionEdit(notificationId, ts_id);
            }
        }
    }

    private void handleActionEdit(int notificationId, String ts_id) {
        // cancel the notification.
        NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId);
        // Same not-logged-in test as the notification's tap target: an absent or "0" emp_id.
        if(mSharedPrefs.getString("emp_id", "0").equals("0")) {
            Intent intent = new Intent(TimesheetNotificationIntentService.this, LoginActivity.class);
            // NEW_TASK is required to start an activity from a service; CLEAR_TASK removes the
            // existing task so this screen is the only one in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(TimesheetNotificationIntentService.this, AddTimeSheetActivity.class);
            intent.setAction(ACTION_EDIT);
            // May be null if the push carried no TS_id extra.
            intent.putExtra("time_sheet_id", ts_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
