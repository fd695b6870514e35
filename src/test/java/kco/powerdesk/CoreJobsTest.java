/*
 * Robolectric tests that drive the app's first screens end to end against a test server reached
 * over HTTP. They cover the login screen at launch, the version check with its retry and upgrade
 * dialogs, login checks and session set-up, the sync of six master tables and their alarms, the
 * dashboard tiles and popup menus, the notification bell, and logout. The server's default data is
 * restored before every test, and a test may change one area through editServer until the next
 * reset. Helpers read results back through the shared preferences, the app's SQLite database and
 * Robolectric's shadows of dialogs, alarms and started activities. The expected numbers come from
 * the server's seeded data, centred on employee 1001.
 */
package kco.powerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.appauth.SyncDataActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The start of the program: launch, version gate, login, master-data sync, dashboard, drawer. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * The six status icons of the sync dialog, one per master table; the sync test expects all six
     * to show the confirm drawable by the time the next activity is queued.
     */
    static final int[] CHECKS = {R.id.task_type_check, R.id.expense_type_check, R.id.matters_check,
            R.id.ledgers_check, R.id.centers_check, R.id.designations_check};

    @Before
    public void setUp() {
        // Restores the server's default data before every test, so edits from editServer and
        // records written by earlier logins, such as devices and sessions, don't carry into the
        // next test.
        App.resetServer();
    }

    /**
     * The same preferences the app writes its session into, such as emp_id, so tests can check
     * what login, sync and logout stored.
     */
    static SharedPreferences prefs() {
        return AppController.getInstance().getSharedPrefs();
    }

    /** Replaces an area's data on the stand-in (until the next reset) with an edited copy. */
    static void editServer(String area, Consumer<JsonObject> edit) {
        JsonObject data = App.serverData(area);
        // The edit changes the fetched JsonObject in place, and the whole object, not a diff, is
        // what gets sent.
        edit.accept(data);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(App.SERVER + "/admin/data/" + area).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // Closing the stream ends the request body before the response code is read.
                out.write(data.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the exchange; anything but 200 fails the test
            // here, before a screen reads the old data.
            assertEquals(200, c.getResponseCode());
        } catch (Exception e) {
            // Wrapping the checked exception lets test methods call this without a throws clause
            // while a failure still fails the test.
            throw new AssertionError(e);
        }
    }

    static LoginActivity launch() {
        App.newProcess();
        // Notification permission is granted before the activity is built, so any check for it
        // during start-up already sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // setup() takes the activity through create, start, resume and becoming visible, so
        // start-up work and any redirect have already run when it returns.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login; pdAuth sets the checkbox that the login test later reads
     * back as is_pd_auth.
     */
    static void submit(LoginActivity form, String user, String pass, boolean pdAuth) {
        ((EditText) form.findViewById(R.id.username)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(pass);
        ((CheckBox) form.findViewById(R.id.pd_auth_check)).setChecked(pdAuth);
        form.findViewById(R.id.login_button).performClick();
    }

    /** The texts of the dialogs now showing. */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        // ShadowDialog keeps every dialog ever shown, so only those still showing add their text;
        // dismissed ones add an empty string.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            b.append(d.isShowing() ? App.texts(d.getWindow().getDecorView()) : "");
        }
        return b.toString();
    }

    static long rows(String table) {
        // Opens the app's database file directly by name; closing it in finally keeps repeated
        // counts from leaving handles open.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("PowerDeskDatabase", Context.MODE_PRIVATE, null);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    static int drawableOf(Dialog d, int imageViewId) {
        ImageView v = d.findViewById(imageViewId);
        // Answers 0 for a hidden icon, so a check that was never made visible can't pass as a set
        // one; otherwise it gives the resource the drawable was created from.
        return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void launchShowsTheFormUntilSignedInThenTheDashboard() {
        LoginActivity form = launch();
        // Without a session the form stays open and shows its fields.
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.username).getVisibility());

        App.login();
        // After App.login a second launch finishes the form at once and starts MainActivity, so a
        // signed-in user skips the form.
        LoginActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionGateAsksForTheUpgradeAndRetriesAFailedCheck() {
        // With appVersions removed the version check fails, and the app shows a dialog whose text
        // contains Fetch Version with a RETRY button.
        editServer("core", d -> d.remove("appVersions"));
        LoginActivity form = launch();
        App.waitFor(() -> dialogText().contains("Fetch Version"));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("RETRY", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        App.resetServer();
        // Resetting first and then setting Android to 12.0 gives the retry a valid answer, higher
        // than the 11.1 the about dialog shows, so the check now asks for an upgrade.
        editServer("core", d -> d.getAsJsonObject("appVersions").addProperty("Android", "12.0"));
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing retry closes the failure dialog before the new check answers.
        assertFalse(retry.isShowing());
        App.waitFor(() -> dialogText().contains("Click on 'OK' to install 12.0"));
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK opens the store page for the package, yet the upgrade dialog must still be showing
        // afterwards.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=kco.powerdesk", shadowOf(form).getNextStartedActivity().getDataString());
        assertTrue(upgrade.isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsThenSetsUpTheSession() {
        LoginActivity form = launch();
        // fcm_id_new keeps its default 0 until the app has stored a messaging id; waiting for it
        // lets the login below register the device with that id.
        App.waitFor(() -> !prefs().getString("fcm_id_new", "0").equals("0"));
        // Empty fields are refused on the form: each field gets its error text and no dialog is
        // shown at all.
        submit(form, "", "", true);
        assertEquals("Enter user name!", ((EditText) form.findViewById(R.id.username)).getError().toString());
        submit(form, "asha.rao", "", true);
        assertEquals("Enter password!", ((EditText) form.findViewById(R.id.password)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password brings an error dialog and leaves emp_id at its default 0, so no
        // session is stored.
        submit(form, "asha.rao", "Asha@999", true);
        App.waitFor(() -> dialogText().contains("Invalid user name or password!"));
        assertEquals("0", prefs().getString("emp_id", "0"));

        // A correct login with the checkbox cleared moves on to SyncDataActivity and stores
        // employee 1001, user id 5001 and is_pd_auth false.
        submit(form, "asha.rao", "Asha@123", false);
        App.next(form, SyncDataActivity.class);
        JsonObject core = App.serverData("core");
        assertEquals("1001", prefs().getString("emp_id", "0"));
        assertEquals("Asha Rao", prefs().getString("emp_name", ""));
        assertEquals("5001", prefs().getString("user_id", ""));
        assertFalse(prefs().getBoolean("is_pd_auth", true));
        // The value stored under htdsk_070183 must be a key in the server's tokens table that maps
        // to employee 1001.
        assertEquals(1001, core.getAsJsonObject("tokens").get(prefs().getString("htdsk_070183", "")).getAsInt());
        assertNotNull(prefs().getString("photo_bytes", null));
        // The first device row must hold the saved messaging id and employee 1001, and
        // fcm_id_saved_new shows the app recorded that save.
        JsonObject device = core.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals(prefs().getString("fcm_id_new", ""), device.get("GCMID").getAsString());
        assertEquals(1001, device.get("EmpID").getAsInt());
        assertTrue(prefs().getBoolean("fcm_id_saved_new", false));
    }

    @Test
    public void syncFillsTheSixMastersAndArmsTheirReminders() {
        LoginActivity form = launch();
        submit(form, "asha.rao", "Asha@123", true);
        SyncDataActivity sync = App.next(form, SyncDataActivity.class);
        // A queued next activity marks the end of the sync, so the icons and tables are checked
        // only after it.
        App.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        // drawableOf looks the six icons up in this dialog, so it must be the one holding them.
        Dialog d = ShadowDialog.getLatestDialog();
        for (int check : CHECKS) {
            assertEquals(R.drawable.ic_confrm, drawableOf(d, check));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, rows("TaskTypes"));
        assertEquals(6, rows("ExpenseTypes"));
        assertEquals(4, rows("Matters")); // Asha's three and the shared one
        assertEquals(3, rows("OfficeLedgers")); // the firm-wide two and Mumbai's
        assertEquals(2, rows("CostCenters"));
        assertEquals(6, rows("Designations"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Six alarms, one for each of the six master tables.
        assertEquals(6, alarms.getScheduledAlarms().size());
        // The flag must be false after a full sync; the resync test below shows the matching
        // cost-centre flag set by an alarm and cleared again by the next sync.
        assertFalse(prefs().getBoolean("attempt_for_designations", true));
    }

    @Test
    public void scheduledResyncFetchesTheMastersItsAlarmsName() {
        App.login();
        // Adds an eighth task type and drops one cost centre on the server, so a resync shows as 7
        // to 8 and 2 to 1 rows.
        editServer("core", d -> {
            JsonObject t = new JsonObject();
            t.addProperty("TaskID", 8);
            t.addProperty("TaskName", "Pro Bono");
            d.getAsJsonArray("taskTypes").add(t);
            d.getAsJsonArray("costCenters").remove(0);
        });
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Each alarm's intent carries rem_code naming the master it covers; 0 is what a
            // missing extra reads as.
            int code = shadowOf(a.operation).getSavedIntent().getIntExtra("rem_code", 0);
            codes.add(code);
            if (code == 2 || code == 6) { // task types and cost centres fall due
                // Only these two alarms are fired; the rest stay scheduled.
                alarms.fireAlarm(a);
            }
        }
        App.idle();
        // Codes 2 to 7 are six codes, one per master.
        assertTrue(codes.containsAll(java.util.Arrays.asList(2, 3, 4, 5, 6, 7)));
        // The fired cost-centre alarm leaves attempt_for_cost_centers set until a sync runs.
        assertTrue(prefs().getBoolean("attempt_for_cost_centers", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a flag pending, opening the dashboard moves on to SyncDataActivity, and the test
        // waits for it to finish before counting.
        SyncDataActivity sync = App.next(main, SyncDataActivity.class);
        App.waitFor(sync::isFinishing);
        // 8 task types and 1 cost centre follow from the edit above, matters stay at 4, and the
        // cost-centre flag is cleared.
        assertEquals(8, rows("TaskTypes"));
        assertEquals(1, rows("CostCenters"));
        assertEquals(4, rows("Matters"));
        assertFalse(prefs().getBoolean("attempt_for_cost_centers", true));
    }

    @Test
    public void dashboardTilesAndPopupItemsOpenTheirScreens() {
        MainActivity main = App.login();
        // Each row pairs a tile label with the activity its click must start; the label text goes
        // into the failure message so a broken tile is named.
        Object[][] tiles = {
                {R.string.label_timesheet, TimeSheetActivity.class},
                {R.string.label_ts_suggestion, kco.powerdesk.atj.ui.TimesheetATJLanding.class},
                {R.string.label_expenses, ExpensesActivity.class},
                {R.string.label_out_of_office, OutofOfficeActivity.class},
                {R.string.label_leave, LeaveActivity.class},
                {R.string.label_future_events, FutureEventsActivity.class},
                {R.string.label_conflict_search, ConflictSearchActivity.class},
                {R.string.label_conflict_email, kco.powerdesk.conflictcheck.ConflictEmailInquiryActivity.class},
                {R.string.label_bill_generation_request, BillGenerationRequestsActivity.class},
                {R.string.label_mandate_tracker, MandateTrackerActivity.class},
                {R.string.label_expense_new, kco.powerdesk.expense.ui.ExpenseLandingScreen.class},
                {R.string.label_client_finance, kco.powerdesk.clientfinance.ui.ClientFinancialDashboardScreen.class},
                {R.string.label_ups, UPSActivity.class},
                {R.string.label_reports, GenericReportActivity.class},
                {R.string.label_desk_booking, kco.powerdesk.hotdesk.ui.HotDeskLandingScreen.class},
        };
        for (Object[] t : tiles) {
            Intent i = App.clickTile(main, (Integer) t[0]);
            assertEquals(main.getString((Integer) t[0]), ((Class<?>) t[1]).getName(), i.getComponent().getClassName());
        }
        // Some tiles also pass extras their target needs: a page path for the mandate tracker and
        // a starter item for reports.
        assertEquals("MandateTracker.aspx", App.clickTile(main, R.string.label_mandate_tracker).getStringExtra("page_path"));
        assertEquals("home_screen", App.clickTile(main, R.string.label_reports).getStringExtra("starter_item"));

        // Each row gives the tile whose popup holds the item, the item id and the activity it must
        // start; several items share the weekly update and availability tiles.
        Object[][] items = {
                {R.string.label_travel, R.id.action_add_travel, kco.powerdesk.travel.ui.TravelRequestsScreen.class},
                {R.string.label_weekly_update, R.id.action_conference_training, ConferenceTrainingActivity.class},
                {R.string.label_weekly_update, R.id.action_deals, DealsActivity.class},
                {R.string.label_weekly_update, R.id.action_in_press, InPressActivity.class},
                {R.string.label_weekly_update, R.id.action_marketing_initiative, MarketingInitiativeActivity.class},
                {R.string.label_weekly_update, R.id.action_meeting_plans, MeetingPlansActivity.class},
                {R.string.label_weekly_update, R.id.action_new_client_matter, ClientMatterActivity.class},
                {R.string.label_weekly_update, R.id.action_pitches, PitchesActivity.class},
                {R.string.label_availability, R.id.action_my_profile, kco.powerdesk.availability.ui.MyProfileActivity.class},
                {R.string.label_availability, R.id.action_request, kco.powerdesk.availability.ui.RequestActivity.class},
                {R.string.label_availability, R.id.action_new_request, kco.powerdesk.availability.ui.SendAvailabilityRequestActivity.class},
        };
        for (Object[] t : items) {
            Intent i = App.clickPopupItem(main, (Integer) t[0], (Integer) t[1]);
            assertEquals(((Class<?>) t[2]).getName(), i.getComponent().getClassName());
        }
        // The defaults are the opposite of the expected values, so a missing is_set extra fails
        // the check.
        assertFalse(App.clickPopupItem(main, R.string.label_availability, R.id.action_view).getBooleanExtra("is_set", true));
        assertTrue(App.clickPopupItem(main, R.string.label_availability, R.id.action_set).getBooleanExtra("is_set", false));
        int[] compliance = {R.id.action_compliance_1, R.id.action_compliance_2, R.id.action_compliance_3, R.id.action_compliance_4};
        // The fourth compliance item maps to compliance_action_6, not 4, so the two arrays are
        // paired by position, not by number.
        String[] actions = {"compliance_action_1", "compliance_action_2", "compliance_action_3", "compliance_action_6"};
        for (int k = 0; k < compliance.length; k++) {
            Intent i = App.clickPopupItem(main, R.string.label_compliance, compliance[k]);
            assertEquals(ComplianceActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(actions[k], i.getStringExtra("compliance_action"));
        }
        // Self travel opens the link held in the self_travel_book_link string rather than an
        // activity.
        Intent self = App.clickPopupItem(main, R.string.label_travel, R.id.action_self_travel);
        assertEquals(main.getString(R.string.self_travel_book_link), self.getDataString());
    }

    @Test
    public void dashboardLooksUpThePctUserAndShowsTheBellDrawerAndBadge() {
        MainActivity main = App.login();
        // Finds the server's PCT user id for employee 1001; the dashboard must have stored that
        // same id in pct_emp_id.
        String pctUser = null;
        for (JsonElement u : App.serverData("pct").getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("EmpID").getAsInt() == 1001) {
                pctUser = u.getAsJsonObject().get("UserId").getAsString();
            }
        }
        assertEquals(pctUser, prefs().getString("pct_emp_id", "0"));
        assertEquals(kco.powerdesk.pct.ui.PCTRequestsScreen.class.getName(),
                App.clickTile(main, R.string.label_pct_requests).getComponent().getClassName());
        assertEquals(kco.powerdesk.pcttradeexecution.ui.TradeListScreen.class.getName(),
                App.clickTile(main, R.string.label_trade_execution).getComponent().getClassName());

        // back at the dashboard from another screen: the count is fetched on resume, once the menu is made
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        main = dashboard.get();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The bell item may not exist right after setup, so the test waits for it before pausing
        // and resuming.
        App.waitFor(() -> menu.findItem(R.id.action_notification) != null);
        dashboard.pause().resume();
        android.view.MenuItem bell = menu.findItem(R.id.action_notification);
        // The bell icon is a LayerDrawable whose count layer holds the number as text, so the wait
        // compares against the string 2.
        App.waitFor(() -> "2".equals(((kco.powerdesk.notifications.CountDrawable) ((android.graphics.drawable.LayerDrawable)
                bell.getIcon()).findDrawableByLayerId(R.id.ic_group_count)).getCount())); // Asha's two unanswered
        shadowOf(main).clickMenuItem(R.id.action_notification);
        assertEquals(kco.powerdesk.poll.ui.NotificationListScreen.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals("Asha Rao", ((android.widget.TextView) header.findViewById(R.id.drawer_user_name)).getText().toString());
        // The drawer photo appears only after setup has returned, hence the wait.
        App.waitFor(() -> ((ImageView) header.findViewById(R.id.imageView)).getDrawable() != null); // the stored photo
        assertEquals("Hello Asha Rao!", ((android.widget.TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void shareContactAboutAndLogout() {
        MainActivity main = App.login();
        Intent card = App.clickTile(main, R.string.label_share_contact);
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // The card URL is the card page with employee code 1001 appended.
        assertEquals(main.getString(R.string.page_url_kco_vcard) + "MobQRCode.aspx?EmpCode=1001", card.getDataString());

        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would, and App.idle lets
        // its dialog appear.
        nav.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        App.idle();
        assertTrue(dialogText().contains("Version 11.1"));
        ShadowDialog.getLatestDialog().dismiss();

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        App.idle();
        assertTrue(dialogText().contains("Logout?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming logout opens a new login form that stays up and finishes the dashboard.
        LoginActivity form = App.next(main, LoginActivity.class);
        assertFalse(form.isFinishing());
        assertTrue(main.isFinishing());
        // The default 1 differs from the expected 0, so a removed key fails rather than passing;
        // logout also empties the master tables.
        assertEquals("0", prefs().getString("emp_id", "1"));
        assertEquals(0, rows("TaskTypes"));
        assertEquals(0, rows("Matters"));
        JsonObject core = App.serverData("core");
        // On the server, logout must add a session entry with Action logout and remove the device
        // row that login registered.
        JsonObject last = core.getAsJsonArray("sessions").get(core.getAsJsonArray("sessions").size() - 1).getAsJsonObject();
        assertEquals("logout", last.get("Action").getAsString());
        assertEquals(0, core.getAsJsonArray("devices").size());
    }
}
