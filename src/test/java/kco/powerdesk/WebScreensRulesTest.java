/*
 * Drives the older web screens under Robolectric against a local test server, with App opening
 * screens and WebScreenPage filling forms, calling their page bridge and reading their URLs. Two
 * kinds of state are shared between steps: the server's data and the screens' reload flags, and
 * both are reset before each test. The first test raises flags from forms whose list is not open
 * and then checks that pickers and forms opened later stay open. The others check which timesheet
 * ids end or reload a form, that a matter refresh keeps the stored timesheet counts, and that a
 * matter fetch can finish after its list has been destroyed.
 */
package kco.powerdesk;

import static kco.powerdesk.WebScreenPage.bridge;
import static kco.powerdesk.WebScreenPage.resumeCloses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the older web screens rest on: reload flags, the timesheet save result, the stored timesheet count, a fetch that outlives its list. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensRulesTest {

    /**
     * The reload flags are cleared by a static call, so a flag raised by a save in one test is not
     * left behind to close a screen in the next.
     */
    @Before
    public void resetServer() {
        App.resetServer();
        WebScreenPage.clearReloadFlags();
    }

    @Test
    public void flagsRaisedWhileTheirListIsClosedDoNotCloseLaterPickersAndForms() {
        MainActivity main = App.login();
        // The form is started the way a notification would start it, with the EDIT action and a
        // time_sheet_id and no timesheet list beneath it; its save must finish it without closing
        // the expense matter picker that is opened later.
        AddTimeSheetActivity fromNotification = App.start(new Intent(main, AddTimeSheetActivity.class)
                .setAction("kco.powerdesk.ts.action.EDIT").putExtra("time_sheet_id", "3001"), AddTimeSheetActivity.class);
        WebScreenPage.of(fromNotification).submit("Hours", "4").callOn(fromNotification, "onTimeSheetSaved");
        assertTrue(fromNotification.isFinishing());
        ExpensesActivity expenses = App.start(App.clickTile(main, R.string.label_expenses), ExpensesActivity.class);
        shadowOf(expenses).clickMenuItem(R.id.action_client_expense);
        assertFalse(App.next(expenses, MatterListActivity.class).isFinishing());

        // A leave request edited from the reports screen raises a flag, and the reports screen is
        // finished before the leave list opens; the add-leave form started from that list must
        // still stay open.
        GenericReportActivity reports = App.start(App.clickTile(main, R.string.label_reports), GenericReportActivity.class);
        bridge(reports, "onClickEditLeaveRequestFromReport", "5001");
        AddEditLeaveRequestActivity reportEdit = App.next(reports, AddEditLeaveRequestActivity.class);
        WebScreenPage.of(reportEdit).submit("Reason", "Wedding").callOn(reportEdit, "onLeaveSaved");
        reports.finish();
        LeaveActivity leave = App.start(App.clickTile(main, R.string.label_leave), LeaveActivity.class);
        shadowOf(leave).clickMenuItem(R.id.action_add);
        assertFalse(App.next(leave, AddLeaveActivity.class).isFinishing());

        TravelActivity travel = App.start(new Intent(main, TravelActivity.class), TravelActivity.class);
        bridge(travel, "onClickEditTravelRequest", "7001");
        AddTravelRequestActivity request = App.next(travel, AddTravelRequestActivity.class);
        request.finish();
        // The travel list goes through resumeCloses before the finished request form is destroyed
        // on the main thread, so the destroy comes after the list has resumed; the client and
        // office pickers opened afterwards must not finish.
        resumeCloses(travel);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(request));
        shadowOf(travel).clickMenuItem(R.id.action_client);
        assertFalse(App.next(travel, MatterListActivity.class).isFinishing());
        shadowOf(travel).clickMenuItem(R.id.action_office);
        assertFalse(App.next(travel, CostCentersListActivity.class).isFinishing());
    }

    /**
     * Each rejected id ("0", "-4", a non-number and null) is passed to both callbacks.
     * onTimeSheetSaved must show the empty-id toast, and neither callback may finish the form.
     */
    @Test
    public void onlyAPositiveTimesheetIdEndsTheFormAndEachMoreThanOneOpensAFollowUp() {
        MainActivity main = App.login();
        AddTimeSheetActivity form = App.start(new Intent(main, AddTimeSheetActivity.class).putExtra("case_info_id", "2002"), AddTimeSheetActivity.class);
        String url = WebScreenPage.urlOf(form);
        for (String bad : new String[] {"0", "-4", "saved", null}) {
            bridge(form, "onTimeSheetSaved", bad, "05-March-2025");
            assertEquals("Empty timeSheetId!", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            bridge(form, "onMoveTimeSheet", bad);
            assertFalse(form.isFinishing());
        }
        // An unchanged URL shows that no rejected id reloaded the page.
        assertEquals(url, WebScreenPage.urlOf(form));
        // The id 3001 with a date reloads the form as a follow-up entry: the CaseInfoID and Date
        // are kept and parentTimesheetid=3001 is appended, and the date is also stored in
        // TimeSheetActivity.mSelectedDate. The id "1" with no date then finishes the form.
        bridge(form, "onTimeSheetSaved", "3001", "05-March-2025");
        assertTrue(WebScreenPage.urlOf(form).endsWith("CaseInfoID=2002&Date=05-March-2025&parentTimesheetid=3001"));
        assertEquals("05-March-2025", TimeSheetActivity.mSelectedDate);
        bridge(form, "onTimeSheetSaved", "1", null);
        assertTrue(form.isFinishing());

        // The move screen gets the same callback but behaves differently: "0" leaves it open,
        // while 3001 finishes it instead of opening a follow-up.
        MoveToMatterActivity move = App.start(new Intent(main, MoveToMatterActivity.class)
                .putExtra("time_sheet_id", "3001").putExtra("case_info_id", "2005"), MoveToMatterActivity.class);
        bridge(move, "onTimeSheetSaved", "0", null);
        assertFalse(move.isFinishing());
        bridge(move, "onTimeSheetSaved", "3001", null);
        assertTrue(move.isFinishing());
    }

    @Test
    public void refreshedMattersKeepTheirTimesheetCount() {
        TimeSheetActivity day = App.start(App.clickTile(App.login(), R.string.label_timesheet), TimeSheetActivity.class);
        shadowOf(day).clickMenuItem(R.id.action_add);
        MatterListActivity picker = App.next(day, MatterListActivity.class);
        WebScreenPage.tapRow(picker, "Project Falcon - Acquisition");
        AddTimeSheetActivity add = App.next(picker, AddTimeSheetActivity.class);
        WebScreenPage.of(add).submit("Hours", "2").callOn(add, "onTimeSheetSaved");
        // The first picker is finished so that the second tap on the menu opens a new picker,
        // whose refresh rewrites the Matters rows that were counted after the save.
        picker.finish();
        shadowOf(day).clickMenuItem(R.id.action_add);
        MatterListActivity again = App.next(day, MatterListActivity.class);
        WebScreenPage.refresh(again);
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.matters_recyclerView)).getAdapter().getItemCount());
        PowerDeskDatabase.DatabaseHelper db = new PowerDeskDatabase.DatabaseHelper(again);
        // Try-with-resources on the existing db variable closes the cursor first and then the
        // helper, because resources close in reverse order.
        try (db; Cursor c = db.getReadableDatabase().rawQuery("SELECT serverMatterId, noOfTimeSheets FROM Matters ORDER BY serverMatterId", null)) {
            StringBuilder counts = new StringBuilder();
            while (c.moveToNext()) {
                // Each row is appended as id=count plus a space, in serverMatterId order, so the
                // whole table is compared as one string, trailing space included.
                counts.append(c.getLong(0)).append('=').append(c.getString(1)).append(' ');
            }
            assertEquals("2001=2 2002=0 2004=1 2005=0 ", counts.toString());
        }
    }

    /** A matter fetch that fails after its list was closed reports to no screen. */
    @Test
    public void aMatterFetchFailingAfterItsListClosedIsDropped() throws Exception {
        // Every matter's CaseInfoID is replaced with a non-numeric value before the list opens, so
        // that reading the fetched matters fails.
        MainActivity main = App.login();
        JsonObject core = App.serverData("core");
        for (JsonElement matter : core.getAsJsonArray("matters")) {
            matter.getAsJsonObject().addProperty("CaseInfoID", "unreadable");
        }
        Suggestions.putData("core", core);
        DealsActivity deals = App.start(App.clickPopupItem(main, R.string.label_weekly_update, R.id.action_deals), DealsActivity.class);
        bridge(deals, "sendWeekStartDate", WebScreensJobsTest.TODAY);
        bridge(deals, "sendWeekEndDate", WebScreensJobsTest.TODAY);
        shadowOf(deals).clickMenuItem(R.id.action_add);
        List<Runnable> fetches = new ArrayList<>(); // held until the list is closed
        // While the override is in place, each AsyncTask hands its Runnable to the list instead of
        // running, so the fetch cannot finish before the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        try {
            Robolectric.buildActivity(MatterListTLRMActivity.class, shadowOf(deals).getNextStartedActivity())
                    .setup().pause().stop().destroy();
        } finally {
            // The finally block restores the default executor even if setup throws, so tasks in
            // later tests run normally.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Exactly one fetch was queued during the list's life. Running it after destroy and idling
        // the main looper lets its failure go to a screen that is already gone; the test passes as
        // long as nothing throws.
        assertEquals(1, fetches.size());
        fetches.get(0).run();
        App.idle();
    }
}
