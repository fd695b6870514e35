/*
 * Turns a fired hot-desk reminder into a notification. The reminder id arrives as the
 * reminder_code extra, and its row in PowerDeskDatabase supplies the booking ids, title, message
 * and type. The row is deleted straight after reading. A later broadcast with the same id
 * therefore finds nothing and posts nothing. The stored type chooses the buttons: Delete Booking
 * for the before-30 and check-in reminders, Yes and Give up the Seat for the extension reminder,
 * and none otherwise. Each button is a PendingIntent to HotDeskIntentService carrying the reminder
 * id as notification_id plus both booking ids.
 */
package kco.powerdesk.hotdesk.notificationhandler;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.notifications.NotificationUtil;

public class HotDeskReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If either the context or the intent is null, the broadcast is ignored entirely.
        if (context != null && intent != null) {
            // A missing extra gives 0, which is looked up like any other id. The fields start as
            // empty strings, so an id with no row leaves them empty and the check further down
            // posts nothing.
            int reminderId = intent.getIntExtra("reminder_code", 0);
            String reminderTitle = "";
            String reminderMessage = "";
            String seat_booking_id = "";
            String seat_booking_master_id = "";
            String reminder_type = "";

            //fetching reminder records
            PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(context);
            powerDeskDatabase.open();
            Cursor hotDeskReminders = powerDeskDatabase.getHotDeskRemindersById(reminderId);
            if (hotDeskReminders != null) {
                // If several rows match the id, the loop overwrites the fields each time and keeps
                // the last row's values.
                if (hotDeskReminders.moveToFirst()) {
                    do {
                        seat_booking_id = hotDeskReminders.getString(hotDeskReminders.getColumnIndex("bookingId"));
                        seat_booking_master_id = hotDeskReminders.getString(hotDeskReminders.getColumnIndex("bookingMasterId"));
                        reminderTitle = hotDeskReminders.getString(hotDeskReminders.getColumnIndex("reminderTitle"));
                        reminderMessage = hotDeskReminders.getString(hotDeskReminders.getColumnIndex("reminderMessage"));
                        reminder_type = hotDeskReminders.getString(hotDeskReminders.getColumnIndex("reminderType"));
                    } while (hotDeskReminders.moveToNext());
                }
                // The cursor is closed before the row delete that follows. That delete runs
                // whether or not a row was found.
                if (!hotDeskReminders.isClosed()) {
                    hotDeskReminders.close();
                }
            }
            //now delete current reminder
            powerDeskDatabase.deleteHotDeskReminder(reminderId);
            powerDeskDatabase.close();
            //now issue a notification for the current reminder
            if (seat_booking_id.length() > 0 && reminderTitle.length() > 0) {
                // A notification is built only when both the booking id and the title are
                // non-empty. When no row was found, both are still "" and nothing is posted.
                generateHotDeskReminders(context, reminder_type, reminderId, reminderTitle, reminderMessage, seat_booking_master_id, seat_booking_id);
            }
        }
    }

    /**
     * Posts on the reminder channel, which is separate from the booking channel
     * HotDeskJobIntentService uses. The reminder id serves as both the notification id and every
     * request code. A newer notification posted with the same id replaces this one.
     */
    private void generateHotDeskReminders(Context context, String reminder_type, int notificationId, String notification_title, String notification_content, String seat_booking_master_id, String seat_booking_id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String CHANNEL_ID = NotificationUtil.createHotDeskReminderNotificationChannel(context);

        NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle()
                .bigText(notification_content)
                .setBigContentTitle(notification_title)
                .setSummaryText("");
        Intent launchIntent;
        // The same rule as the booking notification applies: emp_id missing or "0" opens
        // LoginActivity, otherwise HotDeskLandingScreen opens.
        String emp_id = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        if (emp_id.equals("0")) {
            launchIntent = new Intent(context, LoginActivity.class);
        } else {
            launchIntent = new Intent(context, HotDeskLandingScreen.class);
        }
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is used from API 31, where a mutability flag is required for apps
        // targeting it. FLAG_UPDATE_CURRENT is used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Types are matched case-sensitively against the strings stored by HotDeskJobIntentService
        // and ResetHotDeskReminderService. Any other value falls through to the plain notification
        // at the end.
        if (reminder_type.equals("reminder_action_before_30")) {
            // The CANCEL intent matches the one behind the booking notification's Delete Booking
            // button, except that its notification_id is the reminder id.
            Intent cancel_service = new Intent(context, HotDeskIntentService.class);
            cancel_service.putExtra("notification_id", notificationId);
            cancel_service.putExtra("seat_booking_master_id", seat_booking_master_id);
            cancel_service.putExtra("seat_booking_id", seat_booking_id);
            cancel_service.setAction("kco.powerdesk.hotdesk.notificationhandler.action.CANCEL");
            PendingIntent cancel_service_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                cancel_service_pendingIntent = PendingIntent.getService(context, notificationId, cancel_service, PendingIntent.FLAG_IMMUTABLE);
            } else {
                cancel_service_pendingIntent = PendingIntent.getService(context, notificationId, cancel_service, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action cancelAction =
                    new NotificationCompat.Action.Builder(0, "Delete Booking", cancel_service_pendingIntent)
                            .build();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(cancelAction)
                    .build());
        } else if (reminder_type.equals("reminder_action_check_in")) {
            // The check-in reminder gets the same single Delete Booking button as the before-30
            // reminder, with the same extras.
            Intent cancel_service = new Intent(context, HotDeskIntentService.class);
            cancel_service.putExtra("notification_id", notificationId);
            cancel_service.putExtra("seat_booking_master_id", seat_booking_master_id);
            cancel_service.putExtra("seat_booking_id", seat_booking_id);
            cancel_service.setAction("kco.powerdesk.hotdesk.notificationhandler.action.CANCEL");
            PendingIntent cancel_service_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                cancel_service_pendingIntent = PendingIntent.getService(context, notificationId, cancel_service, PendingIntent.FLAG_IMMUTABLE);
            } else {
                cancel_service_pendingIntent = PendingIntent.getService(context, notificationId, cancel_service, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action cancelAction =
                    new NotificationCompat.Action.Builder(0, "Delete Booking", cancel_service_pendingIntent)
                            .build();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(cancelAction)
                    .build());
        } else if (reminder_type.equals("reminder_action_extension")) {
            // Yes sends EXTENSION and Give up the Seat sends GIVE_UP. Both PendingIntents use the
            // reminder id as request code, and only their differing actions keep them apart.
            Intent extend_service = new Intent(context, HotDeskIntentService.class);
            extend_service.putExtra("notification_id", notificationId);
            extend_service.putExtra("seat_booking_master_id", seat_booking_master_id);
            extend_service.putExtra("seat_booking_id", seat_booking_id);
            extend_service.setAction("kco.powerdesk.hotdesk.notificationhandler.action.EXTENSION");
            PendingIntent extend_service_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                extend_service_pendingIntent = PendingIntent.getService(context, notificationId, extend_service, PendingIntent.FLAG_IMMUTABLE);
            } else {
                extend_service_pendingIntent = PendingIntent.getService(context, notificationId, extend_service, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action yesAction =
                    new NotificationCompat.Action.Builder(0, "Yes", extend_service_pendingIntent)
                            .build();

            Intent giveUp_service = new Intent(context, HotDeskIntentService.class);
            giveUp_service.putExtra("notification_id", notificationId);
            giveUp_service.putExtra("seat_booking_master_id", seat_booking_master_id);
            giveUp_service.putExtra("seat_booking_id", seat_booking_id);
            giveUp_service.setAction("kco.powerdesk.hotdesk.notificationhandler.action.GIVE_UP");
            PendingIntent giveUp_service_pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                giveUp_service_pendingIntent = PendingIntent.getService(context, notificationId, giveUp_service, PendingIntent.FLAG_IMMUTABLE);
            } else {
                giveUp_service_pendingIntent = PendingIntent.getService(context, notificationId, giveUp_service, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Action giveUpAction =
                    new NotificationCompat.Action.Builder(0, "Give up the Seat", giveUp_service_pendingIntent)
                            .build();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(yesAction)
                    .addAction(giveUpAction)
                    .build());
        } else {
            // Unrecognised types get no buttons, so a tap only opens the activity chosen above.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, mBuilder
                    .setStyle(big)
                    .setContentTitle(notification_title)
                    .setContentText(notification_content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 0))
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setGroup(NotificationUtil.HOTDESK_GROUP)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build());
        }
    }
}
