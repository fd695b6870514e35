/*
 * Tests the notification inbox opened from the bell in the dashboard toolbar: paging, bold unread
 * titles, pull-to-refresh, where a tapped notification leads, the timesheet Edit button, answering
 * a poll and the bell's unread badge. Helpers find inbox rows by notification id rather than
 * position and check read state in the "poll" server data, where a notification counts as read
 * when its ReadBy array text contains "1001". comeBack drives the activity's Robolectric
 * controller from pause through resume so screens reload as they do when the user returns. Server
 * data is reset before each test; the refresh test edits it through Suggestions.putData before
 * pulling to refresh.
 */
package kco.powerdesk.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import kco.powerdesk.AddTimeSheetActivity;
import kco.powerdesk.ComplianceActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.notifications.CountDrawable;
import kco.powerdesk.poll.adapter.NotificationsAdapter;
import kco.powerdesk.poll.ui.NotificationListScreen;
import kco.powerdesk.poll.ui.SubmitPollScreen;
import kco.powerdesk.testing.App;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The notification inbox and polls from the dashboard's bell. */
@RunWith(RobolectricTestRunner.class)
public class PollJobsTest {

    @Before
    public void setUp() {
        App.resetServer();
    }

    static NotificationListScreen openInbox(MainActivity main) {
        // Opens the inbox from the toolbar's bell item, then waits until its first load has filled
        // the list.
        shadowOf(main).clickMenuItem(R.id.action_notification);
        NotificationListScreen inbox = App.next(main, NotificationListScreen.class);
        App.waitFor(() -> list(inbox).getAdapter().getItemCount() > 0);
        return inbox;
    }

    static RecyclerView list(NotificationListScreen inbox) {
        return inbox.findViewById(R.id.main_recycler);
    }

    /** The row of this notification, scrolled into view. */
    static View row(NotificationListScreen inbox, String notificationId) {
        // Rows are matched on the adapter item's notification id, so the tests do not depend on
        // sort order.
        NotificationsAdapter adapter = (NotificationsAdapter) list(inbox).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (notificationId.equals(adapter.getItem(i).getNotificationId())) {
                list(inbox).scrollToPosition(i);
                App.idle();
                return list(inbox).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no notification " + notificationId);
    }

    static boolean bold(View row) {
        TextView title = row.findViewById(R.id.title_view);
        // A null typeface counts as not bold; the style is tested by its BOLD bit, so bold italic
        // also counts.
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /** Leaves the activity and comes back to it (onPause .. onResume). */
    static void comeBack(Activity activity) {
        // The shadow's private controller field is read by reflection to get the
        // ActivityController for an activity that is already running.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        // The full lifecycle order matters: each step needs the state the one before it leaves.
        controller.pause().stop().restart().start().resume();
        App.idle();
    }

    static boolean read(String notificationId) {
        for (JsonElement e : App.serverData("poll").getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("NotificationID").getAsString().equals(notificationId)) {
                // The ReadBy array is checked as JSON text for "1001".
                return n.getAsJsonArray("ReadBy").toString().contains("1001");
            }
        }
        throw new AssertionError("no notification " + notificationId);
    }

    static String badge(MainActivity main) {
        MenuItem bell = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification);
        // The bell icon is a LayerDrawable whose ic_group_count layer is a CountDrawable; its
        // count is compared as a string.
        return ((CountDrawable) ((LayerDrawable) bell.getIcon()).findDrawableByLayerId(R.id.ic_group_count)).getCount();
    }

    /** 15 a page, the next page on scrolling to the end, unread rows bold, icons, pull to refresh. */
    @Test
    public void inboxPagesMarksUnreadAndRefreshes() throws Exception {
        NotificationListScreen inbox = openInbox(App.login());
        RecyclerView list = list(inbox);
        assertEquals(16, list.getAdapter().getItemCount()); // a page and the loading row
        View poll = row(inbox, "518");
        assertEquals("Poll", ((TextView) poll.findViewById(R.id.module_view)).getText().toString());
        assertEquals("Which day suits the year-end offsite?", ((TextView) poll.findViewById(R.id.title_view)).getText().toString());
        assertEquals("17-Dec-2025 10:00 AM", ((TextView) poll.findViewById(R.id.date_time_view)).getText().toString());
        assertNotNull(((android.widget.ImageView) poll.findViewById(R.id.icon_view)).getDrawable());
        assertTrue(bold(poll));
        assertTrue(bold(row(inbox, "517")));
        assertTrue(!bold(row(inbox, "516")));

        // Scrolling to position 15 loads the next page; the wait also needs item 17 to have an id
        // so it is a notification row.
        list.scrollToPosition(15);
        App.waitFor(() -> list.getAdapter().getItemCount() == 18
                && ((NotificationsAdapter) list.getAdapter()).getItem(17).getNotificationId() != null);
        assertEquals("501", ((NotificationsAdapter) list.getAdapter()).getItem(17).getNotificationId());

        JsonObject data = App.serverData("poll");
        // The 17th notification is copied under id 519 with new request text, appended, and
        // written back with Suggestions.putData so the refresh sees it.
        JsonObject added = data.getAsJsonArray("notifications").get(16).getAsJsonObject().deepCopy();
        added.addProperty("NotificationID", "519");
        added.addProperty("RequestName", "Travel request 9003 was booked");
        data.getAsJsonArray("notifications").add(added);
        Suggestions.putData("poll", data);
        SwipeRefreshLayout pull = inbox.findViewById(R.id.swipeRefreshLayout);
        // The swipe gesture is not simulated; the layout's private listener is read by reflection
        // and its onRefresh called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The refresh replaces the list with the first page again, 15 rows and the loading row,
        // with the new 519 first.
        App.waitFor(() -> !pull.isRefreshing() && list.getAdapter().getItemCount() == 16);
        assertEquals("519", ((NotificationsAdapter) list.getAdapter()).getItem(0).getNotificationId());
    }

    /** A tap marks the notification read and opens its module's screen with its extras. */
    @Test
    public void openingNotificationsMarksThemReadAndOpensTheirScreens() {
        NotificationListScreen inbox = openInbox(App.login());
        // Each entry holds a notification id, the activity it must open, and an extra name and
        // value; a null name skips the extras check.
        Object[][] targets = {
            {"518", SubmitPollScreen.class, "poll_notification_id", "518"},
            {"517", AddTravelRequestScreen.class, "request_id", "9001"},
            {"516", HotDeskLandingScreen.class, null, null},
            {"515", ApprovalScreen.class, null, null},
            {"514", ExpenseLandingScreen.class, "push_flag", "APPROVED"},
            {"513", SaveResponseDialogActivity.class, "request_id", "1"},
            {"512", RequestActivity.class, "start_for_approval", true},
            {"511", MyRequestDetailsActivity.class, "request_id", "2"},
            {"510", AvailabilityActivity.class, "load_next_week", true},
            {"509", ComplianceActivity.class, "compliance_action", "compliance_action_1"},
            {"504", RequestActivity.class, null, null},
        };
        for (Object[] t : targets) {
            row(inbox, (String) t[0]).performClick();
            App.idle();
            Intent opened = shadowOf(inbox).getNextStartedActivity();
            // The notification id is the failure message, so a wrong target names its row.
            assertEquals((String) t[0], ((Class<?>) t[1]).getName(), opened.getComponent().getClassName());
            if (t[2] != null) {
                assertEquals((String) t[0], t[3], opened.getExtras().get((String) t[2]));
            }
        }
        row(inbox, "508").performClick(); // a timesheet notice opens nothing
        App.idle();
        assertNull(shadowOf(inbox).getNextStartedActivity());
        // Read marks are sent to the server in the background, so the test waits for them.
        App.waitFor(() -> read("517") && read("510"));
        assertTrue(!read("518")); // a poll counts as read once answered
    }

    /** A timesheet notice's Edit opens the timesheet entry it names. */
    @Test
    public void editingTheTimesheetANotificationNames() {
        NotificationListScreen inbox = openInbox(App.login());
        // Only the timesheet notice 508 shows an Edit button; 509 has it GONE.
        assertEquals(View.GONE, row(inbox, "509").findViewById(R.id.edit_view).getVisibility());
        Button edit = row(inbox, "508").findViewById(R.id.edit_view);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(AddTimeSheetActivity.class.getName(), opened.getComponent().getClassName());
        // Edit opens the timesheet screen with the edit action and the timesheet id taken from the
        // notification.
        assertEquals("kco.powerdesk.ts.action.EDIT", opened.getAction());
        assertEquals("4501", opened.getStringExtra("time_sheet_id"));
    }

    /** Answering a poll; the inbox then shows it answered. */
    @Test
    public void answeringAPoll() {
        NotificationListScreen inbox = openInbox(App.login());
        row(inbox, "518").performClick();
        SubmitPollScreen screen = App.start(shadowOf(inbox).getNextStartedActivity(), SubmitPollScreen.class);
        // SubmitPollScreen shows the poll in a dialog fragment tagged poll_dialog.
        Dialog poll = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("poll_dialog")).getDialog();
        RadioGroup options = poll.findViewById(R.id.radio_group);
        // The options are filled asynchronously; the poll has three.
        App.waitFor(() -> options.getChildCount() == 3);
        assertEquals("Which day suits the year-end offsite?", ((TextView) poll.findViewById(R.id.question_view)).getText().toString());
        Button submit = poll.findViewById(R.id.positive_button);
        // Submit stays disabled until an option is chosen.
        assertTrue(!submit.isEnabled());
        RadioButton saturday = (RadioButton) options.getChildAt(1);
        assertEquals("Saturday 20 December", saturday.getText().toString());
        saturday.performClick();
        submit.performClick();
        App.waitFor(screen::isFinishing);
        assertEquals("Thank you for your response!", ShadowToast.getTextOfLatestToast());
        String answered = null;
        for (JsonElement e : App.serverData("poll").getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            // The last answer by employee 1001 to notification 518 is kept.
            answered = a.get("NotificationID").getAsString().equals("518") && a.get("EmpID").getAsInt() == 1001
                    ? a.get("NotificationAnswerId").getAsString() : answered;
        }
        // The stored answer id is the one of the second option chosen above.
        assertEquals("2", answered);

        // Returning to the inbox reloads it, and the answered poll is now shown not bold.
        comeBack(inbox);
        App.waitFor(() -> list(inbox).getAdapter().getItemCount() == 16 && !bold(row(inbox, "518")));
    }

    /** The bell's unread count falls when a notification is read. */
    @Test
    public void theBellCountFallsAsNotificationsAreRead() {
        MainActivity main = App.login();
        // The badge starts at two unread notifications.
        App.waitFor(() -> "2".equals(badge(main)));
        NotificationListScreen inbox = openInbox(main);
        row(inbox, "517").performClick();
        App.waitFor(() -> read("517"));
        inbox.finish();
        // Finishing the inbox and bringing the dashboard back makes it refetch the count, which
        // falls to one.
        comeBack(main);
        App.waitFor(() -> "1".equals(badge(main)));
    }
}
