/*
 * Each public create method passes a fixed channel id and a user-visible name to createChannel and
 * returns the id, for use when building a notification. The group constants are plain strings and
 * are not linked to any channel here.
 */
package kco.powerdesk.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channels of each module (created on first use) and the groups their
 * notifications are bundled in.
 */
public class NotificationUtil {

    public static final String AVAILABILITY_GROUP = "kco.powerdesk.AVAILABILITY";
    public static final String POLL_GROUP = "kco.powerdesk.POLL";
    public static final String TRAVEL_GROUP = "kco.powerdesk.TRAVEL";
    public static final String TIMESHEET_GROUP = "kco.powerdesk.TIMESHEET";
    public static final String HOTDESK_GROUP = "kco.powerdesk.HOTDESK";

    public static String createTimesheetNotificationChannel(Context context) {
        return createChannel(context, "timesheet_channel", "Timesheet");
    }

    public static String createExpenseNotificationChannel(Context context) {
        return createChannel(context, "expense_channel", "Expenses");
    }

    public static String createAvailabilityNotificationChannel(Context context) {
        return createChannel(context, "availability_channel", "Availability");
    }

    public static String createPollNotificationChannel(Context context) {
        return createChannel(context, "poll_channel", "Polls and notifications");
    }

    public static String createTravelNotificationChannel(Context context) {
        return createChannel(context, "travel_channel", "Travel");
    }

    public static String createWIPNotificationChannel(Context context) {
        return createChannel(context, "wip_channel", "WIP");
    }

    public static String createHotDeskNotificationChannel(Context context) {
        return createChannel(context, "hotdesk_channel", "Desk booking");
    }

    public static String createHotDeskReminderNotificationChannel(Context context) {
        return createChannel(context, "hotdesk_reminder_channel", "Desk booking reminders");
    }

    private static String createChannel(Context context, String id, String name) {
        // Channels exist only from API 26. On older versions nothing is created, but the id is
        // still returned, so callers need no version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not add a second one, and the user's
            // settings for it are kept, so calling this before every notification is harmless.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return id;
    }
}
