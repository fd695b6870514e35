/*
 * Does the same reminder bookkeeping as HotDeskJobIntentService, but on an IntentService worker
 * thread and without posting any booking notification. ACTION_SET deactivates and deletes the
 * booking's stored reminders. When action_type is Booked it then inserts and schedules up to three
 * new ones. Any other action re-schedules every stored reminder whose time is not yet past.
 */
package kco.powerdesk.hotdesk.notificationhandler;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import java.util.Calendar;

import kco.powerdesk.adapters.PowerDeskDatabase;

public class ResetHotDeskReminderService extends IntentService {
    /**
     * These constants hold the same strings as in HotDeskJobIntentService. Only ACTION_SET is
     * compared; any other non-null action re-schedules.
     */
    public static String ACTION_SET = "hotdesk.action.set";
    public static String ACTION_RESET = "hotdesk.action.reset";

    /**
     * IntentService uses this name for its worker thread and handles queued intents one at a time,
     * off the main thread.
     */
    public ResetHotDeskReminderService() {
        super("ResetHotDeskReminderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(ACTION_SET)) {
                String action_type = intent.getStringExtra("action_type");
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
                // Old reminders are deactivated by the ids read from their rows before those rows
                // are deleted. Reversing the order would leave no ids to deactivate.
                powerDeskDatabase.open();
                Cursor hotDeskReminderCursor = powerDeskDatabase.getHotDeskRemindersByBookingMasterId(seat_booking_master_id);
                if (hotDeskReminderCursor != null) {
                    if (hotDeskReminderCursor.moveToFirst()) {
                        do {
                            long reminder_id = hotDeskReminderCursor.getLong(hotDeskReminderCursor.getColumnIndex("reminderId"));
                            int reminderId = (int) reminder_id;
                            Utils.deactivateReminder(this, reminderId);

                        } while (hotDeskReminderCursor.moveToNext());
                    }
                    if (!hotDeskReminderCursor.isClosed()) {
                        hotDeskReminderCursor.close();
                    }
                }

                // The delete happens for every action_type. A non-Booked update therefore ends
                // with the booking having no reminders.
                powerDeskDatabase.deleteHotDeskRemindersByMasterId(seat_booking_master_id);
                powerDeskDatabase.close();
                //now add new reminders
                if (action_type.equalsIgnoreCase("Booked")) {
                    // The cutoff drops seconds and milliseconds. For example, 09:00:59.999 becomes
                    // 09:00:00.000, so a reminder due at 09:00 is still scheduled.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    long currentSystemTime = cal.getTimeInMillis();

                    if (reminder_message_1_date_time.trim().length() > 0) {
                        long reminder_message_1_date_time_long = Utils.getTimeUsingString(reminder_message_1_date_time);
                        // Only a positive time at or after the cutoff is stored. The insert then
                        // returns the row id that is scheduled.
                        if (reminder_message_1_date_time_long > 0 && reminder_message_1_date_time_long >= currentSystemTime) {
                            powerDeskDatabase.open();
                            long reminder_id = powerDeskDatabase.addHotDeskReminder(seat_booking_master_id, seat_booking_id, reminder_message_1_date_time_long, "reminder_action_before_30", "Booking Reminder", reminder_message_1_content);
                            powerDeskDatabase.close();
                            int reminderId = (int) reminder_id;
                            Utils.setReminder(this, reminder_message_1_date_time_long, reminderId);
                        }
                    }

                    if (reminder_message_2_date_time.trim().length() > 0) {
                        long reminder_message_2_date_time_long = Utils.getTimeUsingString(reminder_message_2_date_time);
                        if (reminder_message_2_date_time_long > 0 && reminder_message_2_date_time_long >= currentSystemTime) {
                            powerDeskDatabase.open();
                            // The check-in reminder always stores this fixed swipe-in text, with
                            // the type reminder_action_check_in.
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
                            long reminder_id = powerDeskDatabase.addHotDeskReminder(seat_booking_master_id, seat_booking_id, reminder_message_3_date_time_long, "reminder_action_extension", "Extension Reminder", reminder_message_3_content);
                            powerDeskDatabase.close();
                            int reminderId = (int) reminder_id;
                            Utils.setReminder(this, reminder_message_3_date_time_long, reminderId);
                        }
                    }
                }
            } else {
                // Rows due before the start of the current minute are skipped and stay in the
                // table. Every other row is scheduled again with its stored time and id.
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
}
