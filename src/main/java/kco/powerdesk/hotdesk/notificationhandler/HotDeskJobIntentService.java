/*
 * Handles hot-desk booking work on a background job. For ACTION_SET it first deactivates and
 * deletes every stored reminder for the booking's master id. When the booking is Booked it then
 * stores and schedules up to three new reminders. In every ACTION_SET case it finishes by posting
 * a booking notification. Any other action re-schedules each stored reminder whose time has not
 * passed. Reminder rows live in PowerDeskDatabase, and their type, title and message are what
 * HotDeskReminderReceiver reads back by id. The notification's buttons send EDIT or CANCEL intents
 * to HotDeskIntentService, carrying both booking ids and the notification id.
 */
package kco.powerdesk.hotdesk.notificationhandler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.notifications.NotificationUtil;
import kco.powerdesk.utils.GeneralUtilities;

public class HotDeskJobIntentService extends JobIntentService {
    /**
     * Only ACTION_SET is compared in onHandleWork. ACTION_RESET, like any other non-null action,
     * takes the re-scheduling branch.
     */
    public static String ACTION_SET = "hotdesk.action.set";
    public static String ACTION_RESET = "hotdesk.action.reset";

    /**
     * JobIntentService expects all work enqueued for one service class to use the same job id, so
     * every caller shares the fixed id 77.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, HotDeskJobIntentService.class, 77, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(ACTION_SET)) {
                // A reminder datetime extra that is empty or only whitespace means that reminder
                // is absent. Any other value is turned into milliseconds by
                // Utils.getTimeUsingString below, so it can be compared with Calendar millis.
                boolean needForegroundNotification = intent.getBooleanExtra("need_foreground", false);
                String notification_title = intent.getStringExtra("hotdesk_title");
                String action_type = intent.getStringExtra("action_type");
                String notification_content = intent.getStringExtra("hotdesk_alert");
                String seat_booking_master_id = intent.getStringExtra("seat_booking_master_id");
                String seat_booking_id = intent.getStringExtra("seat_booking_id");
                String reminder_message_1_date_time = intent.getStringExtra("reminder_datetime_1");
                String reminder_message_1_content = intent.getStringExtra("reminder_datetime_1_message");
                String reminder_message_2_date_time = intent.getStringExtra("reminder_datetime_2");
                String reminder_message_2_content = intent.getStringExtra("reminder_datetime_2_message");
                String reminder_message_3_date_time = intent.getStringExtra("reminder_datetime_3");
                String reminder_message_3_content = intent.getStringExtra("reminder_datetime_3_message");

                //deactivating old reminders
                PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(this);
                // Deactivation must come before the delete below. The reminder ids exist only in
                // these rows, so deleting first would leave nothing to pass to
                // Utils.deactivateReminder.
                powerDeskDatabase.open();
                Cursor hotDeskReminderCursor = powerDeskDatabase.getHotDeskRemindersByBookingMasterId(seat_booking_master_id);
                if (hotDeskReminderCursor != null) {
                    if (hotDeskReminderCursor.moveToFirst()) {
                        do {
                            long reminder_id = hotDeskReminderCursor.getLong(hotDeskReminderCursor.getColumnIndex("reminderId"));
                            // The long row id is narrowed to int for the Utils calls.
                            int reminderId = (int) reminder_id;
                            Utils.deactivateReminder(this, reminderId);

                        } while (hotDeskReminderCursor.moveToNext());
                    }
                    // The cursor is closed even when it had no rows. This matters because the same
                    // database object is used for the delete that follows.
                    if (!hotDeskReminderCursor.isClosed()) {
                        hotDeskReminderCursor.close();
                    }
                }

                // This delete runs whatever the action_type is, so a non-Booked update only clears
                // the booking's reminders. The database is then closed here and reopened around
                // each single insert.
                powerDeskDatabase.deleteHotDeskRemindersByMasterId(seat_booking_master_id);
                powerDeskDatabase.close();
                //now add new reminders
                if (action_type.equalsIgnoreCase("Booked")) {
                    // Only a Booked action_type, in any letter case, adds reminders. The cutoff is
                    // the start of the current minute. For example, at 10:15:42.500 it becomes
                    // 10:15:00.000, so a reminder due at 10:15:00 is kept while one due at
                    // 10:14:59 is dropped.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    long currentSystemTime = cal.getTimeInMillis();

                    if (reminder_message_1_date_time.trim().length() > 0) {
                        long reminder_message_1_date_time_long = Utils.getTimeUsingString(reminder_message_1_date_time);
                        // Both conditions must hold. A parsed time of zero or less, or one before
                        // the minute cutoff, stores and schedules nothing.
                        if (reminder_message_1_date_time_long > 0 && reminder_message_1_date_time_long >= currentSystemTime) {
                            powerDeskDatabase.open();
                            // The type reminder_action_before_30 is the key
                            // HotDeskReminderReceiver matches to add a Delete Booking button. The
                            // title is fixed and the text comes from the extra.
                            long reminder_id = powerDeskDatabase.addHotDeskReminder(seat_booking_master_id, seat_booking_id, reminder_message_1_date_time_long, "reminder_action_before_30", "Booking Reminder", reminder_message_1_content);
                            powerDeskDatabase.close();
                            int reminderId = (int) reminder_id;
                            // The row id returned by the insert is what gets scheduled, together
                            // with the same time that was stored. This keeps the schedule and the
                            // row matched by one id.
                            Utils.setReminder(this, reminder_message_1_date_time_long, reminderId);
                        }
                    }

                    if (reminder_message_2_date_time.trim().length() > 0) {
                        long reminder_message_2_date_time_long = Utils.getTimeUsingString(reminder_message_2_date_time);
                        if (reminder_message_2_date_time_long > 0 && reminder_message_2_date_time_long >= currentSystemTime) {
                            powerDeskDatabase.open();
                            // The check-in reminder always stores this fixed swipe-in text. Its
                            // type, reminder_action_check_in, also gets a Delete Booking button in
                            // the receiver.
                            long reminder_id = powerDeskDatabase.addHotDeskReminder(seat_booking_master_id, seat_booking_id, reminder_message_2_date_time_long, "reminder_action_check_in", "Swipe-in Reminder", "Swipe your access card to confirm your seat blocking or ignore if already done.");
                            powerDeskDatabase.close();
                            int reminderId = (int) reminder_id;
                            Utils.setReminder(this, reminder_message_2_date_time_long, reminderId);
                        }
                    }

                    if (reminder_message_3_date_time.trim().length() > 0) {
                        long reminder_message_3_date_time_long = Utils.getTimeUsingString(reminder_message_3_date_time);
                        if (reminder_message_3_date_time_long > 0 && reminder_message_3_date_time_long >= currentSystemTime) {
                            powerDeskDatabase.open();
                            // The type reminder_action_extension makes the receiver offer Yes and
                            // Give up the Seat buttons instead of Delete Booking.
                            long reminder_id = powerDeskDatabase.addHotDeskReminder(seat_booking_master_id, seat_booking_id, reminder_message_3_date_time_long, "reminder_action_extension", "Extension Reminder", reminder_message_3_content);
                            powerDeskDatabase.close();
                            int reminderId = (int) reminder_id;
                            Utils.setReminder(this, reminder_message_3_date_time_long, reminderId);
                        }
                    }
                }
                // The booking notification is posted for every ACTION_SET intent, Booked or not,
                // and only after the reminder rows have been updated.
                generateHotDeskNotification(notification_title, notification_content, action_type, seat_booking_id, seat_booking_master_id, needForegroundNotification);
            } else {
                // This branch rebuilds schedules from the database alone, using the same
                // start-of-minute cutoff. Rows whose time is already past are skipped but not
                // deleted.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long currentSystemTime = cal.getTimeInMillis();

                PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(this);
                powerDeskDatabase.open();
                Cursor hotDeskReminders = powerDeskDatabase.getAllHotDeskReminders();
                if (hotDeskReminders != null) {
                    if (hotDeskReminders.moveToFirst()) {
                        do {
                            long reminderTime = hotDeskReminders.getLong(hotDeskReminders.getColumnIndex("reminderTime"));
                            if (reminderTime >= currentSystemTime) {
                                long reminder_id = hotDeskReminders.getLong(hotDeskReminders.getColumnIndex("reminderId"));
                                int reminderId = (int) reminder_id;
                                // Each remaining row is scheduled again with its stored time and
                                // id. Nothing is inserted or removed in this branch.
                                Utils.setReminder(this, reminderTime, reminderId);
                            }
                        } while (hotDeskReminders.moveToNext());
                    }
                    if (!hotDeskReminders.isClosed()) {
                        hotDeskReminders.close();
                    }
                }
                powerDeskDatabase.close();
            }
        }
    }

    /**
     * The id from GeneralUtilities.getUniqueId is used both as the notification id and as the
     * request code of every PendingIntent built here. As long as those ids differ, separate
     * notifications do not reuse each other's PendingIntents.
     */
    private void generateHotDeskNotification(String notification_title, String notification_content, String action_type, String seat_booking_id, String seat_booking_master_id, boolean need_foreground) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        int notificationId = GeneralUtilities.getUniqueId();
        String CHANNEL_ID = NotificationUtil.createHotDeskNotificationChannel(this);

        NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle()
                .bigText(notification_content)
                .setBigContentTitle(notification_title)
                .setSummaryText("");
        Intent launchIntent;
        // If emp_id is missing or "0", a tap opens LoginActivity; any other stored value opens
        // HotDeskLandingScreen.
        String emp_id = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        if (emp_id.equals("0")) {
            launchIntent = new Intent(this, LoginActivity.class);
        } else {
            launchIntent = new Intent(this, HotDeskLandingScreen.class);
        }
        PendingIntent pendingIntent;
        // From Android 12 (API 31), apps targeting it must state a PendingIntent's mutability, so
        // FLAG_IMMUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT, which refreshes
        // the extras of a matching existing PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, notificationId, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A Booked notification gets Edit and Delete Booking buttons and CATEGORY_EVENT. Every
        // other action_type gets a plain CATEGORY_MESSAGE notification with no buttons.
        if (action_type.equalsIgnoreCase("Booked")) {
            Intent edit_plain_booking_svc = new Intent(this, HotDeskIntentService.class);
            edit_plain_booking_svc.putExtra("notification_id", notificationId);
            edit_plain_booking_svc.putExtra("seat_booking_id", seat_booking_id);
            edit_plain_booking_svc.putExtra("seat_booking_master_id", seat_booking_master_id);
            edit_plain_booking_svc.setAction("kco.powerdesk.hotdesk.notificationhandler.action.EDIT");
            PendingIntent edit_plain_svc_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The edit and cancel PendingIntents share a request code and target the same
                // service. PendingIntent matching compares actions, so the EDIT and CANCEL actions
                // keep them as two separate PendingIntents.
                edit_plain_svc_pendingIntent = PendingIntent.getService(this, notificationId, edit_plain_booking_svc, PendingIntent.FLAG_IMMUTABLE);
            } else {
                edit_plain_svc_pendingIntent = PendingIntent.getService(this, notificationId, edit_plain_booking_svc, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action editAction =
                    new NotificationCompat.Action.Builder(0, "Edit", edit_plain_svc_pendingIntent)
                            .build();
            Intent cancel_service = new Intent(this, HotDeskIntentService.class);
            cancel_service.putExtra("notification_id", notificationId);
            cancel_service.putExtra("seat_booking_id", seat_booking_id);
            cancel_service.putExtra("seat_booking_master_id", seat_booking_master_id);
            cancel_service.setAction("kco.powerdesk.hotdesk.notificationhandler.action.CANCEL");
            PendingIntent cancel_service_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                cancel_service_pendingIntent = PendingIntent.getService(this, notificationId, cancel_service, PendingIntent.FLAG_IMMUTABLE);
            } else {
                cancel_service_pendingIntent = PendingIntent.getService(this, notificationId, cancel_service, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action cancelAction =
                    new NotificationCompat.Action.Builder(0, "Delete Booking", cancel_service_pendingIntent)
                            .build();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            // With auto-cancel, tapping the notification body dismisses it.
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_EVENT)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(editAction)
                    .addAction(cancelAction)
                    .setShowWhen(true)
                    .build());
        } else {
            // This branch has no buttons, so only the content intent chosen above reacts to a tap.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build());
        }
    }
}
