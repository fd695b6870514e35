/*
 * Turns an enqueued intent's title, message, id and status extras into a high-priority
 * notification in the timesheet group. enqueueWork hands the intent to JobIntentService, and
 * onHandleWork passes its extras to generateTimesheetNotification on a background thread. Tapping
 * the notification opens the login screen when the stored "emp_id" is "0" or absent, and the
 * timesheet screen otherwise. When the status is "Yes", an Edit action is added that sends the
 * notification id and timesheet id to TimesheetNotificationIntentService, which cancels this
 * notification and opens the edit screen.
 */
package kco.powerdesk.utils;

import static android.app.Notification.DEFAULT_ALL;
import static androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.HtmlCompat;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.TimeSheetActivity;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.notifications.NotificationUtil;

public class TimesheetJobIntentService extends JobIntentService {
    /**
     * Extra keys read in onHandleWork; TS_ID is also the key TimesheetNotificationIntentService
     * reads the timesheet id back with.
     */
    public final static String TS_TITLE = "TS_title";
    public final static String TS_MESSAGE = "TS_alert";
    public final static String TS_ID = "TS_id";
    public final static String TS_STATUS = "TS_status";

    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService requires one fixed job id for all work of the same class, so every
        // enqueue here uses 78.
        enqueueWork(context, TimesheetJobIntentService.class, 78, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if(intent != null) {
            generateTimesheetNotification(intent.getStringExtra(TS_TITLE),
                    intent.getStringExtra(TS_MESSAGE),
                    intent.getStringExtra(TS_ID),
                    intent.getStringExtra(TS_STATUS));
        }
    }

    private void generateTimesheetNotification(String timesheetTitle, String timesheetMessage, String timesheetID,
                                               String timesheetStatus) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // A push without TS_alert gets an empty text, as fromHtml takes no null.
        if (timesheetMessage == null) timesheetMessage = "";
        // Used as both the notification id and the request code of both PendingIntents, so each
        // notification gets its own pending intents rather than matching an earlier one; the Edit
        // action carries it so the service can cancel exactly this notification.
        int notificationId = GeneralUtilities.getUniqueId();
        String channelId = NotificationUtil.createTimesheetNotificationChannel(this);
        Intent intentAction;
        // A missing "emp_id" defaults to "0", so both absent and "0" count as not logged in.
        if (AppController.getInstance().getSharedPrefs().getString("emp_id", "0").equals("0")) {
            intentAction = new Intent(this, LoginActivity.class);
        } else {
            intentAction = new Intent(this, TimeSheetActivity.class);
        }
        PendingIntent pendingIntentAction;
        // From Android 12 (S) a PendingIntent must declare its mutability or creation throws;
        // older versions use FLAG_UPDATE_CURRENT so a matching pending intent takes the new
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentAction = PendingIntent.getActivity(this, notificationId, intentAction, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentAction = PendingIntent.getActivity(this, notificationId, intentAction, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Compared ignoring case, so "yes" or "YES" also adds the button; a null or any other
        // status gives the plain notification below.
        if(timesheetStatus != null && timesheetStatus.equalsIgnoreCase("Yes")) {
            String label = "Edit";
            Intent localIntent = new Intent(this, TimesheetNotificationIntentService.class);
            localIntent.putExtra(TimesheetNotificationIntentService.NOTIFICATION_ID, notificationId);
            localIntent.putExtra(TS_ID, timesheetID);
            // onHandleIntent in the target service acts only on this action, so without it a tap
            // on Edit does nothing.
            localIntent.setAction(TimesheetNotificationIntentService.ACTION_EDIT);
            PendingIntent actionIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                actionIntent = PendingIntent.getService(this, notificationId, localIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                actionIntent = PendingIntent.getService(this, notificationId, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Icon 0 means the button is shown with a label only.
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, label, actionIntent).build();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder.setAutoCancel(true);
            // The message is parsed as HTML twice, once for the expanded big text and once for the
            // collapsed line, so markup renders in both views.
            notificationManager.notify(notificationId, builder.setStyle(new NotificationCompat.BigTextStyle().
                            bigText(HtmlCompat.fromHtml(timesheetMessage, FROM_HTML_MODE_LEGACY))
                            .setBigContentTitle(timesheetTitle)
                            .setSummaryText(""))
                    .setContentTitle(timesheetTitle)
                    .setContentText(HtmlCompat.fromHtml(timesheetMessage, FROM_HTML_MODE_LEGACY))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntentAction)
                    .setDefaults(DEFAULT_ALL)
                    .setGroup(NotificationUtil.TIMESHEET_GROUP)
                    .setCategory(Notification.CATEGORY_EMAIL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(action)
                    .setShowWhen(true)
                    .build());
        } else {
            // Same notification as the Edit branch minus the action; a change to one builder chain
            // must be copied to the other.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder.setAutoCancel(true);
            notificationManager.notify(notificationId, builder.setStyle(new NotificationCompat.BigTextStyle().
                            bigText(HtmlCompat.fromHtml(timesheetMessage, FROM_HTML_MODE_LEGACY))
                            .setBigContentTitle(timesheetTitle)
                            .setSummaryText(""))
                    .setContentTitle(timesheetTitle)
                    .setContentText(HtmlCompat.fromHtml(timesheetMessage, FROM_HTML_MODE_LEGACY))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntentAction)
                    .setDefaults(DEFAULT_ALL)
                    .setGroup(NotificationUtil.TIMESHEET_GROUP)
                    .setCategory(Notification.CATEGORY_EMAIL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setShowWhen(true)
                    .build());
        }
    }
}
