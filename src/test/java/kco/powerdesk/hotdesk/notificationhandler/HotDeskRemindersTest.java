/*
 * Tests that a delivered hot-desk booking push writes three reminders to the local database,
 * schedules one alarm per reminder in the same order, and posts a notification whose actions lead
 * to the booking screens. Alarms are fired by sending the matching scheduled alarm's PendingIntent
 * and idling, and notification actions by sending their PendingIntent and then handing the started
 * intent to a HotDeskIntentService set up by hand. Server data is reset before each test and
 * HotDeskPush.settle runs after each. The reboot test cancels every alarm, sends the boot
 * broadcast and calls HotDeskPush.runWork, so the stored reminders must be enough to rebuild all
 * three alarms.
 */
package kco.powerdesk.hotdesk.notificationhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.hotdesk.ui.BookDeskActivity;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.hotdesk.ui.QuickActionsScreen;
import kco.powerdesk.testing.App;

/**
 * Hot-desk pushes and reminders: the stand-in's push for a booking is handed to the app's
 * messaging service, its alarms fire by sending their PendingIntents, and notification actions
 * run by sending theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotDeskPush.ShadowWorkScheduler.class)
public class HotDeskRemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only by the reboot test, to cancel the alarms the push scheduled.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void setUp() {
        // Tests change bookings and seats on the server, so each one starts from fresh data.
        App.resetServer();
    }

    @After
    public void tearDown() {
        HotDeskPush.settle();
    }

    /** The stored reminders as "type@time". */
    private List<String> reminders() {
        // Rows are collected in cursor order, and the booking test compares this list to an
        // ordered list, so reminder order matters.
        List<String> out = new ArrayList<>();
        PowerDeskDatabase db = new PowerDeskDatabase(app);
        db.open();
        Cursor c = db.getAllHotDeskReminders();
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex("reminderType")) + "@" + c.getLong(c.getColumnIndex("reminderTime")));
        }
        // The cursor is closed before the database it came from.
        c.close();
        db.close();
        return out;
    }

    private List<ScheduledAlarm> scheduled() {
        // Alarms are read through HotDeskPush rather than the AlarmManager shadow, and the tests
        // rely on the list keeping the order the alarms were set.
        return HotDeskPush.alarms();
    }

    private Notification notificationTitled(String title) {
        // Returns the first posted notification whose EXTRA_TITLE matches, and throws instead of
        // returning null so a missing notification fails with its title.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    private static Notification.Action action(Notification n, String title) {
        // Matches on the action's title text, so a renamed action fails here with its title.
        for (Notification.Action a : n.actions) {
            if (a.title.toString().equals(title)) return a;
        }
        throw new AssertionError("no action " + title);
    }

    /** Sends the action's PendingIntent and runs the service it starts. */
    private void tap(Notification.Action a) throws Exception {
        // Robolectric records a started service instead of running it, so the next two steps take
        // the recorded intent and run it through onHandleIntent by hand.
        a.actionIntent.send();
        Intent started = shadowOf(app).getNextStartedService();
        HotDeskIntentService service = Robolectric.setupService(HotDeskIntentService.class);
        service.onHandleIntent(started);
    }

    /** Fires the alarm set for this time by sending its broadcast. */
    private void fire(long time) throws Exception {
        // The trigger time must equal the given millisecond value exactly; only the first matching
        // alarm is fired.
        for (ScheduledAlarm a : scheduled()) {
            if (a.getTriggerAtMs() == time) {
                a.operation.send();
                // Idling lets the broadcast receiver run and post its notification before the
                // caller looks for it.
                App.idle();
                return;
            }
        }
        throw new AssertionError("no alarm at " + time);
    }

    @Test
    public void aBookingPushStoresItsRemindersSetsTheirAlarmsAndNotifies() throws Exception {
        App.login();
        JsonObject push = HotDeskPush.of(1001, "2");
        HotDeskPush.deliver(push);
        // Expected times are parsed with the app's own Utils.getTimeUsingString from the push's
        // datetime strings, so they compare equal to what was stored.
        long start = Utils.getTimeUsingString(push.get("reminder_datetime_1").getAsString());
        long swipe = Utils.getTimeUsingString(push.get("reminder_datetime_2").getAsString());
        long end = Utils.getTimeUsingString(push.get("reminder_datetime_3").getAsString());
        // Reminder 1 is stored as the before_30 type, reminder 2 as check_in and reminder 3 as
        // extension.
        assertEquals(List.of("reminder_action_before_30@" + start, "reminder_action_check_in@" + swipe,
                "reminder_action_extension@" + end), reminders());
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm a : scheduled()) times.add(a.getTriggerAtMs());
        assertEquals(List.of(start, swipe, end), times);
        Notification n = notificationTitled("Desk booked");
        // Only checks that a Delete Booking action exists; the Edit action is the one tapped.
        action(n, "Delete Booking");
        tap(action(n, "Edit"));
        BookDeskActivity edit = App.start(shadowOf(app).getNextStartedActivity(), BookDeskActivity.class);
        assertEquals("Edit Desk", edit.getTitle().toString());
    }

    @Test
    public void aDueExtensionReminderExtendsTheBooking() throws Exception {
        App.login();
        JsonObject push = HotDeskPush.of(1001, "2");
        HotDeskPush.deliver(push);
        // Fires the third reminder, the one stored as the extension reminder.
        fire(Utils.getTimeUsingString(push.get("reminder_datetime_3").getAsString()));
        Notification n = notificationTitled("Extension Reminder");
        action(n, "Give up the Seat");
        tap(action(n, "Yes"));
        QuickActionsScreen extend = App.start(shadowOf(app).getNextStartedActivity(), QuickActionsScreen.class);
        TextView time = extend.findViewById(R.id.button_time);
        // The time button is filled asynchronously, so the test waits for its first value before
        // opening the picker.
        App.waitFor(() -> time.getText().toString().equals("06:30 PM"));
        time.performClick();
        App.idle();
        ((TimePickerDialog.OnTimeSetListener) extend.getSupportFragmentManager().findFragmentByTag("time_dialog")).onTimeSet(null, 19, 30);
        extend.findViewById(R.id.button_yes).performClick();
        // 19:30 from the picker shows up on the server as an end time ending in 07:30 PM on the
        // second booking.
        App.waitFor(() -> App.serverData("hotdesk").getAsJsonArray("bookings").get(1).getAsJsonObject().get("To").getAsString().endsWith("07:30 PM"));
    }

    @Test
    public void reminderActionsDeleteTheDeskBookingOrOnlyDismiss() throws Exception {
        App.login();
        JsonObject upcoming = HotDeskPush.of(1001, "2");
        HotDeskPush.deliver(upcoming);
        fire(Utils.getTimeUsingString(upcoming.get("reminder_datetime_1").getAsString()));
        tap(action(notificationTitled("Booking Reminder"), "Delete Booking"));
        QuickActionsScreen delete = App.start(shadowOf(app).getNextStartedActivity(), QuickActionsScreen.class);
        delete.findViewById(R.id.button_yes).performClick();
        TextView content = delete.findViewById(R.id.content_view);
        App.waitFor(() -> content.getText().toString().equals("Desk booking 102 cancelled."));
        JsonObject seats = App.serverData("hotdesk").getAsJsonArray("bookings").get(1).getAsJsonObject();
        // After the cancel, the second booking keeps a single seat entry.
        assertEquals(1, seats.getAsJsonArray("Seats").size());

        JsonObject current = HotDeskPush.of(1001, "1");
        HotDeskPush.deliver(current);
        fire(Utils.getTimeUsingString(current.get("reminder_datetime_3").getAsString()));
        tap(action(notificationTitled("Extension Reminder"), "Give up the Seat"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Give up the Seat must leave no notification titled Extension Reminder behind.
            assertTrue(!"Extension Reminder".equals(n.extras.getString(Notification.EXTRA_TITLE)));
        }
    }

    @Test
    public void afterARebootTheStoredRemindersAreSetAgain() throws Exception {
        App.login();
        HotDeskPush.deliver(HotDeskPush.of(1001, "2"));
        // Each alarm is cancelled through its own PendingIntent, as a reboot would clear them.
        for (ScheduledAlarm a : scheduled()) alarms.cancel(a.operation);
        assertTrue(scheduled().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        App.idle();
        // The boot receiver hands the rescheduling to work, which only runs when runWork is
        // called.
        HotDeskPush.runWork();
        assertEquals(3, scheduled().size());
    }
}
