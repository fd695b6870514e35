/*
 * Drives the compliance screens end to end. Each test logs in, opens a ComplianceActivity from the
 * compliance popup, calls the page's JavaScript callbacks and follows the activity each callback
 * starts. Assertions check three things together: the URL each page loaded, the text the page
 * shows, and the records the server stored under the "pages2" area. The server is reset before
 * every test, so the lock and confirmation records start from the same seed each time. That is
 * what lets lock(0), lock(2) and a count of one confirmation be fixed expectations.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.ComplianceActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.MandateTrackerActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TS compliance (its popup's four pages and the unlock-reason and week-details pages they open) and the mandate tracker. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceJobsTest {
    @Before
    public void setUp() {
        // Resetting first keeps the tests independent. Without it, a confirmation written by one
        // test would make the size check in another count two.
        App.resetServer();
    }

    /**
     * Logs in and taps the compliance popup entry given by menuItem. The returned activity is
     * whatever that click started, checked to be a ComplianceActivity.
     */
    private static ComplianceActivity open(int menuItem) {
        MainActivity main = App.login();
        return App.start(App.clickPopupItem(main, R.string.label_compliance, menuItem), ComplianceActivity.class);
    }

    /**
     * Reads the index-th stored timesheet lock straight from server data rather than through a
     * page, so the tests see what a submit actually saved.
     */
    private static JsonObject lock(int index) {
        return App.serverData("pages2").getAsJsonArray("tsLocks").get(index).getAsJsonObject();
    }

    @Test
    public void lockedWeekGetsAnUnlockReasonThenTheMonthIsConfirmed() {
        ComplianceActivity month = open(R.id.action_compliance_1);
        Web.Page page = Web.page(month);
        assertEquals(month.getString(R.string.page_url_main) + "TimeSheet/MonthlyTsConfitmation.aspx?EmpId=1001", page.url);
        // Invoking the page callback does what the page's unlock button would: it starts a second
        // ComplianceActivity for lock id 1, which App.next collects.
        page.call("OnTimeSheetUnlockReason");
        ComplianceActivity reason = App.next(month, ComplianceActivity.class);
        Web.Page form = Web.page(reason);
        assertTrue(form.url.endsWith("Timesheet/TimeSheetUnlockReason.aspx?EmpID=1001&TSLockId=1&IsLocked=Y"));
        // The reason is posted first and the callback then closes the reason screen. The saved
        // lock is only marked Pending; unlocking it is left to the approval page exercised in
        // approverUnlocksAWeek.
        form.submit("txtReason", "Filed late after court hearings").call("OnTimeSheetConfirmedFromUnlockReason");
        assertTrue(reason.isFinishing());
        assertEquals("Pending", lock(0).get("ApprovalStatus").getAsString());

        // The month page below reloads and tells the request went out; then the month is confirmed there.
        Web.resume(month);
        // After the resume, the reloaded month URL gains IsUnLocked=Y and the page shows the
        // sent-for-approval note.
        Web.Page after = Web.page(month);
        assertTrue(after.url.endsWith("MonthlyTsConfitmation.aspx?EmpId=1001&IsUnLocked=Y"));
        assertTrue(after.shows("sent for approval"));
        // Confirming turns the URL flag to IsUnLocked=N and adds one monthConfirmations record.
        // The expected size of 1 relies on the reset seed holding none.
        after.submit().call("OnTimeSheetConfirmed");
        Web.Page confirmed = Web.page(month);
        assertTrue(confirmed.url.endsWith("&IsUnLocked=N"));
        assertTrue(confirmed.shows("confirmed on"));
        assertEquals(1, App.serverData("pages2").getAsJsonArray("monthConfirmations").size());
    }

    @Test
    public void weekDetailsLeadToAnUnlockReason() {
        ComplianceActivity month = open(R.id.action_compliance_1);
        // Week details receive the same lock id and locked flag as the unlock-reason page, so both
        // URLs end in TSLockId=1&IsLocked=Y.
        Web.page(month).call("OnWeekPeriodDetails");
        ComplianceActivity details = App.next(month, ComplianceActivity.class);
        Web.Page week = Web.page(details);
        assertTrue(week.url.endsWith("Timesheet/TSWeeklyPeriodDetails.aspx?EmpID=1001&TSLockId=1&IsLocked=Y"));
        assertTrue(week.shows("31.5 hours, locked"));
        // Unlocking from details finishes the details screen before the reason screen starts, so
        // details is finishing while reason is the next activity.
        week.call("OnTimeSheetUnlockFromDetails");
        assertTrue(details.isFinishing());
        ComplianceActivity reason = App.next(details, ComplianceActivity.class);
        Web.Page form = Web.page(reason);
        assertTrue(form.url.endsWith("TimeSheetUnlockReason.aspx?EmpID=1001&TSLockId=1&IsLocked=Y"));
        // TSOnBack closes the reason screen without posting the form.
        form.call("TSOnBack");
        assertTrue(reason.isFinishing());
    }

    @Test
    public void ratingAndTargetAgainstActualAreShownFromTheRecords() {
        MainActivity main = App.login();
        // Popup entries 2 and 3 are both started from the same logged-in main activity; the second
        // start does not wait for the first report to close.
        ComplianceActivity rating = App.start(App.clickPopupItem(main, R.string.label_compliance, R.id.action_compliance_2), ComplianceActivity.class);
        Web.Page late = Web.page(rating);
        assertTrue(late.url.endsWith("TimeSheet/TSComplianceRating.aspx?EmpId=1001"));
        // The row check matches raw table HTML, so a change in cell markup or column order fails
        // it even when the values are right.
        assertTrue(late.shows("<td>2025-11</td><td>1</td><td>B</td>"));

        ComplianceActivity target = App.start(App.clickPopupItem(main, R.string.label_compliance, R.id.action_compliance_3), ComplianceActivity.class);
        Web.Page hours = Web.page(target);
        assertTrue(hours.url.endsWith("Timesheet/TargetVsActualTSReport.aspx?EmpId=1001"));
        assertTrue(hours.shows("<td>2025-12</td><td>150</td>"));
    }

    @Test
    public void approverUnlocksAWeek() {
        ComplianceActivity approval = open(R.id.action_compliance_4);
        Web.Page page = Web.page(approval);
        assertTrue(page.url.endsWith("Timesheet/WeeklyTSUnlockApproval.aspx?EmpID=1001"));
        assertTrue(page.shows("Neha Iyer"));
        // Approving the only pending request empties the list. The third seeded lock is the one it
        // acted on, now with IsLocked N and status Approved.
        assertTrue(page.submit("action", "approve").shows("No records found."));
        JsonObject week = lock(2);
        assertEquals("N", week.get("IsLocked").getAsString());
        assertEquals("Approved", week.get("ApprovalStatus").getAsString());
    }

    @Test
    public void mandateTrackerUnlocksAMatterForTimeEntry() {
        MainActivity main = App.login();
        // The mandate tracker is reached through a home tile rather than the compliance popup, and
        // it uses its own activity class.
        MandateTrackerActivity list = App.start(App.clickTile(main, R.string.label_mandate_tracker), MandateTrackerActivity.class);
        Web.Page page = Web.page(list);
        assertEquals(list.getString(R.string.page_url_main) + "Timesheet/MandateTracker.aspx?EmpID=1001", page.url);
        // The mandate list finishes itself when the unlock form opens, and the form starts a fresh
        // list on confirm. The test therefore follows three separate activities.
        page.call("OnManadateUnlockReason");
        assertTrue(list.isFinishing());
        MandateTrackerActivity unlock = App.next(list, MandateTrackerActivity.class);
        Web.Page form = Web.page(unlock);
        assertTrue(form.url.endsWith("Timesheet/MandateTrackerUnlock.aspx?EmpID=1001&CaseInfoID=2002"));
        form.submit("txtReason", "Engagement letter signed, copy awaited").call("OnMandateConfirmedFromUnlockReason");
        assertTrue(unlock.isFinishing());
        MandateTrackerActivity back = App.next(unlock, MandateTrackerActivity.class);
        assertTrue(Web.page(back).url.endsWith("MandateTracker.aspx?EmpID=1001"));
        JsonArray mandates = App.serverData("pages2").getAsJsonArray("mandates");
        // Index 1 is the mandate whose CaseInfoID 2002 appeared in the unlock form's URL.
        assertEquals("Unlocked", mandates.get(1).getAsJsonObject().get("Status").getAsString());
    }
}
