/*
 * Robolectric tests that hand push payloads to PDFirebaseMessagingService and check the
 * notifications it posts and the activities their taps start. push delivers a payload and then
 * runs any JobIntentService work that HotDeskPush.ShadowWorkScheduler captured; posted clears
 * earlier notifications and expects exactly one new one; tap fires that notification's content
 * intent and returns the activity it started. The PUSHES table pairs each payload with its
 * expected screen and one extra, and is replayed both signed in and signed out. Further tests
 * cover token rotation, the timesheet Edit action and payloads with a missing key or field.
 */
package kco.powerdesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kco.powerdesk.AddTimeSheetActivity;
import kco.powerdesk.AppController;
import kco.powerdesk.ComplianceActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.TimeSheetActivity;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.hotdesk.notificationhandler.HotDeskJobIntentService;
import kco.powerdesk.hotdesk.notificationhandler.HotDeskPush;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.poll.ui.SubmitPollScreen;
import kco.powerdesk.testing.App;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages handed to PDFirebaseMessagingService as the push service would: each payload key
 * posts its notification, whose tap opens its screen, or the login form when signed out; a new
 * token reaches the server on the next dashboard load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotDeskPush.ShadowWorkScheduler.class)
public class PushNotificationsTest {

    /**
     * The system notification manager, whose shadow lists what was posted; it is fetched again in
     * setUp for each test.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        App.resetServer();
        // The captured work list is static, so it is cleared to keep intents queued in one test
        // from running in the next.
        HotDeskPush.ShadowWorkScheduler.work.clear();
        notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * Builds a map from alternating keys and values, so payload("a", "1", "b", "2") gives {a=1,
     * b=2}. Insertion order is kept so the assertion messages print keys as written. A null value
     * is stored as is, and an odd count fails with ArrayIndexOutOfBoundsException on kv[i + 1].
     */
    static Map<String, String> payload(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Hands the payload to the messaging service, then any work it queued to its service. */
    static void push(Map<String, String> data) throws Exception {
        Robolectric.setupService(PDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The shadow only records the intents the service enqueues; each one's component class is
        // loaded as a JobIntentService, built, and fed to onHandleWork through reflection, since
        // that method is protected.
        for (Intent queued : HotDeskPush.ShadowWorkScheduler.work) {
            Class<? extends JobIntentService> service = Class.forName(queued.getComponent().getClassName())
                    .asSubclass(JobIntentService.class);
            JobIntentService target = Robolectric.buildService(service).create().get();
            Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(target, queued);
        }
        // Cleared so the next push does not run this work a second time.
        HotDeskPush.ShadowWorkScheduler.work.clear();
    }

    /** The one notification posted by this push. */
    Notification posted(Map<String, String> data) throws Exception {
        // Earlier notifications are cancelled so that a count of exactly one refers to this push
        // alone.
        notifications.cancelAll();
        push(data);
        assertEquals(data.toString(), 1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Taps the notification; returns the screen it opens. */
    static Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent queues the activity start, and App.idle lets the main looper
        // run it; getNextStartedActivity removes that intent, so each tap consumes one started
        // activity.
        n.contentIntent.send();
        App.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Each row holds a payload, the activity its tap must start, and an extra key with its
     * expected value, or null and null when no extra is checked. For example, the third pipe field
     * of an expense alert, APPROVED, must arrive as push_flag, and from_push is compared with
     * Boolean true.
     */
    static final Object[][] PUSHES = {
        {payload("alert", "Please fill in your timesheet"), ComplianceActivity.class, "compliance_action", "compliance_action_1"},
        {payload("availability_alert", "Can you help on a share purchase?", "availability_type", "availability_request",
                "availability_requestid", "1"), SaveResponseDialogActivity.class, "request_id", "1"},
        {payload("availability_alert", "Your request was approved", "availability_type", "availability_approved_requester",
                "availability_requestid", "2"), MyRequestDetailsActivity.class, "from_push", true},
        {payload("expense_alert", "Expense Alert|Claim of 3,900 approved|APPROVED"), ExpenseLandingScreen.class, "push_flag", "APPROVED"},
        {payload("expense_alert", "Expense Alert|A claim waits for you|PENDING"), ApprovalScreen.class, null, null},
        {payload("hotdesk_alert", "Your booking was cancelled", "hotdesk_title", "Hot desk", "action_type", "Cancelled",
                "seat_booking_master_id", "31", "seat_booking_id", "41"), HotDeskLandingScreen.class, null, null},
        {payload("poll_alert", "Which day suits the offsite?", "poll_notification_id", "518"), SubmitPollScreen.class, "poll_notification_id", "518"},
        {payload("travel_alert", "Travel request 9001 was booked", "travel_title", "Travel", "request_id", "9001"),
                AddTravelRequestScreen.class, "request_id", "9001"},
        {payload("wip_alert", "Your WIP report is ready", "wip_title", "WIP"), MainActivity.class, null, null},
        {payload("TS_alert", "Timesheet of <b>10-Dec</b> is short", "TS_title", "Timesheet", "TS_id", "4501", "TS_status", "No"),
                TimeSheetActivity.class, null, null},
    };

    /** Every payload key posts a notification whose tap opens its screen with its extras. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachPushOpensItsScreen() throws Exception {
        // Signed in, every tap must reach the screen of its row.
        App.login();
        for (Object[] p : PUSHES) {
            Intent opened = tap(posted((Map<String, String>) p[0]));
            assertEquals(p[0].toString(), ((Class<?>) p[1]).getName(), opened.getComponent().getClassName());
            if (p[2] != null) {
                // The extra is read with get, so the expected value's type counts: "1" and true
                // must match the stored type as well as the value.
                assertEquals(p[0].toString(), p[3], opened.getExtras().get((String) p[2]));
            }
        }
    }

    /** Signed out, every notification opens the login form. */
    @Test
    @SuppressWarnings("unchecked")
    public void signedOutEachPushOpensTheLoginForm() throws Exception {
        // Without App.login, every payload in the table must lead to LoginActivity instead of its
        // own screen.
        for (Object[] p : PUSHES) {
            assertEquals(p[0].toString(), LoginActivity.class.getName(),
                    tap(posted((Map<String, String>) p[0])).getComponent().getClassName());
        }
    }

    /** A token the push service rotates is stored and sent with the next dashboard load. */
    @Test
    public void aNewTokenIsSentOnTheNextDashboardLoad() {
        App.login();
        Robolectric.setupService(PDFirebaseMessagingService.class).onNewToken("rotated-token-1");
        // onNewToken stores the rotated token in shared preferences under fcm_id_new.
        assertEquals("rotated-token-1", AppController.getInstance().getSharedPrefs().getString("fcm_id_new", ""));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Creating MainActivity triggers the dashboard load; the wait polls the server's devices
        // until the rotated token is found, and passes only if that row belongs to employee 1001.
        App.waitFor(() -> {
            for (JsonElement d : App.serverData("core").getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("GCMID").getAsString().equals("rotated-token-1")) {
                    return d.getAsJsonObject().get("EmpID").getAsInt() == 1001;
                }
            }
            return false;
        });
    }

    /** A timesheet notification's Edit action opens that timesheet entry and clears the notification. */
    @Test
    public void aTimesheetNotificationsEditOpensTheEntry() throws Exception {
        App.login();
        // With TS_status "Yes" the notification carries an Edit action at index 0.
        Notification n = posted(payload("TS_alert", "Timesheet of 10-Dec needs 2 more hours", "TS_title", "Timesheet",
                "TS_id", "4501", "TS_status", "Yes"));
        assertEquals("Edit", n.actions[0].title.toString());
        // The intent inside the action's PendingIntent is run directly in
        // TimesheetNotificationIntentService with start id 1.
        Intent edit = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(TimesheetNotificationIntentService.class, edit).create().startCommand(0, 1);
        // The service starts the activity later, so the test waits with peek, which leaves the
        // intent for getNextStartedActivity to take.
        App.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddTimeSheetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TimesheetNotificationIntentService.ACTION_EDIT, opened.getAction());
        assertEquals("4501", opened.getStringExtra("time_sheet_id"));
        // Handling Edit also cancels the notification, so the manager ends up empty.
        App.waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * Pushes that lack a field or a known key: a toast from the push thread, an availability push
     * without its type, a timesheet push without its text.
     */
    @Test
    public void pushesMissingAKeyOrFieldAreStillHandled() throws Exception {
        App.login();
        // A one-element array lets the worker lambda report a throwable back to the test thread.
        Throwable[] thrown = new Throwable[1];
        PDFirebaseMessagingService service = Robolectric.setupService(PDFirebaseMessagingService.class);
        // The push is delivered off the main thread; join waits for it, and App.idle then runs
        // whatever it posted to the main looper, such as the toast.
        Thread worker = new Thread(() -> { // pushes arrive on a worker thread
            try {
                service.onMessageReceived(new RemoteMessage(payload("unknown_alert", "x")));
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join();
        App.idle();
        // An unknown key must neither throw nor post a notification, only show the toast.
        assertEquals(null, thrown[0]);
        assertEquals("Invalid key received!", ShadowToast.getTextOfLatestToast());

        // An availability push without availability_type opens RequestActivity.
        Intent opened = tap(posted(payload("availability_alert", "A request was closed")));
        assertEquals(RequestActivity.class.getName(), opened.getComponent().getClassName());

        // TS_alert is present but null; the notification still takes its title from TS_title, and
        // its tap still opens the timesheet screen.
        Notification ts = posted(payload("TS_title", "Timesheet", "TS_alert", null, "TS_id", "4501"));
        assertEquals("Timesheet", ts.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(tap(ts).getComponent().getClassName().endsWith("TimeSheetActivity"));
    }
}
