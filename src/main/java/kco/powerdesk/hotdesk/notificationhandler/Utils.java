package kco.powerdesk.hotdesk.notificationhandler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Alarms of the stored hot-desk reminders. The reminder's row id is both the request code of the
 * alarm's PendingIntent and the "reminder_code" extra that HotDeskReminderReceiver reads.
 */
public class Utils {

    /**
     * PendingIntent matching ignores extras, so a bare intent with the same request code finds the
     * one built in setReminder. Both the alarm and the PendingIntent are cancelled.
     */
    public static void deactivateReminder(Context context, int reminderId) {
        Intent intent = new Intent(context, HotDeskReminderReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, reminderId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, reminderId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Arms the reminder at remindDateTime, cut to the whole minute. FLAG_CANCEL_CURRENT drops an
     * earlier PendingIntent of the same reminder first.
     */
    public static void setReminder(Context context, long remindDateTime, int reminderId) {
        Intent intent = new Intent(context, HotDeskReminderReceiver.class);
        intent.putExtra("reminder_code", reminderId);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, reminderId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, reminderId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(remindDateTime);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Parses a push date-time such as "05-Mar-2025 09:30 AM" (the app's date-time form). Returns 0
     * when the text does not parse.
     */
    public static long getTimeUsingString(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        try {
            return format.parse(dateTime.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
