/*
 * Robolectric tests that drive the expense screens as a user would, then check both what the lists
 * show and what the server's data recorded. Each test starts from home(), which resets the server
 * and logs in before opening the expense home, so no test sees another's changes. Screens are
 * reached through the drawer or tabs, and rows are found by their text. Every step waits through
 * App.waitFor or App.idle, because the lists fill from network replies. Approver tests go through
 * approvals(), which waits for the approver flag before the drawer is used.
 */
package kco.powerdesk.expense;

import static kco.powerdesk.expense.ExpenseScreens.answer;
import static kco.powerdesk.expense.ExpenseScreens.assertLine;
import static kco.powerdesk.expense.ExpenseScreens.count;
import static kco.powerdesk.expense.ExpenseScreens.dialogText;
import static kco.powerdesk.expense.ExpenseScreens.drawer;
import static kco.powerdesk.expense.ExpenseScreens.fragment;
import static kco.powerdesk.expense.ExpenseScreens.home;
import static kco.powerdesk.expense.ExpenseScreens.line;
import static kco.powerdesk.expense.ExpenseScreens.list;
import static kco.powerdesk.expense.ExpenseScreens.row;
import static kco.powerdesk.expense.ExpenseScreens.rowWith;
import static kco.powerdesk.expense.ExpenseScreens.rows;
import static kco.powerdesk.expense.ExpenseScreens.search;
import static kco.powerdesk.expense.ExpenseScreens.tab;
import static kco.powerdesk.expense.ExpenseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.R;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.ui.AllApprovalFragment;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.DraftFragment;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.expense.ui.InProgressFragment;
import kco.powerdesk.expense.ui.ProcessedFragment;
import kco.powerdesk.expense.ui.ResourcesFragment;
import kco.powerdesk.expense.ui.ViewApprovedFragment;
import kco.powerdesk.expense.ui.ViewApprovedRejectedScreen;
import kco.powerdesk.expense.ui.ViewRejectedFragment;
import kco.powerdesk.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The rules the expense jobs rest on: paging, the search's minimum, what an approval or a rejection changes. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseRulesTest {

    /**
     * Opens the approval screen from the drawer, but only once the app has stored a non-empty
     * "expense_is_approver" preference, so the drawer item is not picked before that flag is
     * there.
     */
    static ApprovalScreen approvals(ExpenseLandingScreen home) {
        App.waitFor(() -> !"".equals(kco.powerdesk.AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "")));
        drawer(home, R.id.nav_go_to_approval_page);
        return App.next(home, ApprovalScreen.class);
    }

    /** Lists come 15 a page; scrolling to the end fetches the next page, and the last page ends the list. */
    @Test
    public void listsArePagedFifteenAtATime() {
        ExpenseLandingScreen home = home();
        // Tab 3 of the expense home holds the processed list.
        tab(home, 3);
        ProcessedFragment processed = fragment(home, ProcessedFragment.class);
        rows(processed, 16); // 15 and the loading row
        RecyclerView list = list(processed);
        // Scrolling to position 15, the loading row, asks for the second page, and the count then
        // rises from 16 to 17.
        list.scrollToPosition(15);
        rows(processed, 17);
        // Scrolling to the new last row (16) and idling fetches nothing more: the count stays 17,
        // so the second page was the last one and no loading row came back.
        list.scrollToPosition(16);
        App.idle();
        assertEquals(17, count(processed));
        assertTrue(text(row(list, 16)).contains("EXP-1010"));
    }

    /** A search needs three letters; it filters the tab it runs in, and cancelling it brings the whole list back. */
    @Test
    public void searchNeedsThreeLettersAndFiltersItsTab() {
        ExpenseLandingScreen home = home();
        DraftFragment drafts = fragment(home, DraftFragment.class);
        rows(drafts, 2);
        // " ca " is five characters long but holds only two letters, and it is still refused with
        // the minimum dialog, so spaces do not count toward the three; the drafts stay at 2.
        search(home, " ca ");
        App.waitFor(() -> dialogText().contains("Enter at least 3 chars to search!"));
        assertEquals(2, count(drafts));
        // Lowercase "cab" still matches the row holding "Cool Cabs", which leaves one of the two
        // drafts.
        search(home, "cab");
        rows(drafts, 1);
        assertTrue(text(row(list(drafts), 0)).contains("Cool Cabs"));
        // Cancelling the search drops the filter, and both drafts return.
        home.findViewById(R.id.cancel_search).performClick();
        rows(drafts, 2);
    }

    /** An approved expense leaves the approver's pending list for the history's Approved tab. */
    @Test
    public void approvalMovesTheExpenseOn() {
        ApprovalScreen approvals = approvals(home());
        AllApprovalFragment all = fragment(approvals, AllApprovalFragment.class);
        rows(all, 3);
        // Tapping a row's icon selects that row; the approve button sits on the fragment, not on
        // the row, and acts on the selection.
        row(list(all), rowWith(list(all), "EXP-1040")).findViewById(R.id.icon_layout).performClick();
        all.getView().findViewById(R.id.approve_button).performClick();
        answer("approved", R.id.positive_button);
        rows(all, 2);
        // In the server's data, sub-expense 140 now has IsApproved 1 and ExpenseStatusId "3".
        assertLine(140, 1, "3");
        drawer(approvals, R.id.nav_rejected_approved);
        ViewApprovedRejectedScreen history = App.next(approvals, ViewApprovedRejectedScreen.class);
        // Tab 2 of the history is the Approved one; it must then list 2 rows, one of them
        // EXP-1040.
        tab(history, 2);
        ViewApprovedFragment approved = fragment(history, ViewApprovedFragment.class);
        rows(approved, 2);
        rowWith(list(approved), "EXP-1040");
    }

    /** Once a line is approved its owner can neither edit nor delete it; a pending one stays editable. */
    @Test
    public void anApprovedExpenseIsLockedForItsOwner() {
        ExpenseLandingScreen home = home();
        tab(home, 2);
        InProgressFragment inProgress = fragment(home, InProgressFragment.class);
        rows(inProgress, 2);
        RecyclerView list = list(inProgress);
        // Pending EXP-1004 shows its edit button, while approved EXP-1005 hides it.
        assertEquals(View.VISIBLE, row(list, rowWith(list, "EXP-1004")).findViewById(R.id.edit_view).getVisibility());
        View couriers = row(list, rowWith(list, "EXP-1005"));
        assertEquals(View.GONE, couriers.findViewById(R.id.edit_view).getVisibility());
        // The swipe uncovers the row's underlay, and the tap lands 10 pixels in from the list's
        // right edge at the row's vertical centre, where the underlay button sits; the app answers
        // with the "already approved" dialog instead of acting.
        ExpenseScreens.swipeLeft(list, couriers);
        ExpenseScreens.tap(list, list.getWidth() - 10, couriers.getTop() + couriers.getHeight() / 2f);
        App.waitFor(() -> dialogText().contains("already approved"));
        // Sub-expense 105 still reads IsApproved 1 and status "3", so the refused action changed
        // nothing.
        assertLine(105, 1, "3");
    }

    /** A rejection needs a reason; the rejected line goes back to its owner as rejected, and to my history with the reason. */
    @Test
    public void rejectionNeedsAReason() {
        ApprovalScreen approvals = approvals(home());
        AllApprovalFragment all = fragment(approvals, AllApprovalFragment.class);
        rows(all, 3);
        row(list(all), rowWith(list(all), "EXP-1040")).findViewById(R.id.icon_layout).performClick();
        all.getView().findViewById(R.id.reject_button).performClick();
        ((EditText) all.getView().findViewById(R.id.rejection_cause)).setText("   ");
        all.getView().findViewById(R.id.submit_button).performClick();
        answer("Enter rejection reason", R.id.positive_button);
        assertLine(140, 0, "3");
        ((EditText) all.getView().findViewById(R.id.rejection_cause)).setText("Cab fare without a receipt");
        all.getView().findViewById(R.id.submit_button).performClick();
        answer("rejected", R.id.positive_button);
        rows(all, 2);
        assertLine(140, 2, "2");

        drawer(approvals, R.id.nav_rejected_approved);
        ViewApprovedRejectedScreen history = App.next(approvals, ViewApprovedRejectedScreen.class);
        // Tab 1 of the history is the Rejected one.
        tab(history, 1);
        ViewRejectedFragment rejected = fragment(history, ViewRejectedFragment.class);
        rows(rejected, 2);
        RecyclerView list = list(rejected);
        // more_view expands the row, and the expanded text must show the reason typed above as its
        // remark.
        row(list, rowWith(list, "EXP-1040")).findViewById(R.id.more_view).performClick();
        App.waitFor(() -> text(row(list, rowWith(list, "EXP-1040"))).contains("Remark: Cab fare without a receipt"));
    }

    /** Cancelling a selection clears a resource's tick: its expenses, opened again, show unticked. */
    @Test
    public void cancelledSelectionLeavesResourcesUnticked() {
        ApprovalScreen approvals = approvals(home());
        tab(approvals, 2);
        ResourcesFragment resources = fragment(approvals, ResourcesFragment.class);
        rows(resources, 2);
        RecyclerView list = list(resources);
        // Ticking Neha Iyer's check_all selects her expenses, and the screen's counter must reach
        // "2".
        row(list, rowWith(list, "Neha Iyer")).findViewById(R.id.check_all).performClick();
        App.waitFor(() -> "2".equals(((android.widget.TextView) approvals.findViewById(R.id.count)).getText().toString()));
        approvals.findViewById(R.id.cancel_selection_button).performClick();
        App.idle();
        // The row is looked up again at each step instead of being kept, since the list may rebind
        // or replace its view after a click.
        row(list, rowWith(list, "Neha Iyer")).findViewById(R.id.content_view).performClick();
        App.waitFor(() -> ((android.view.ViewGroup) row(list, rowWith(list, "Neha Iyer")).findViewById(R.id.expenses_container)).getChildCount() == 2);
        assertFalse(((CheckBox) row(list, rowWith(list, "Neha Iyer")).findViewById(R.id.check_all)).isChecked());
        // With nothing selected after the cancel, the submit bar stays hidden.
        assertEquals(View.GONE, resources.getView().findViewById(R.id.submit_layout).getVisibility());
    }

    /** Details that arrive after the history was rotated, here an error, are dropped by the old tab. */
    @Test
    public void detailsArrivingAfterARotationAreDroppedByTheOldTab() throws Exception {
        ExpenseLandingScreen home = home();
        App.waitFor(() -> !"".equals(kco.powerdesk.AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "")));
        drawer(home, R.id.nav_rejected_approved);
        // The history screen is built by hand from the intent home started, instead of through
        // App.next, so the controller is kept for the recreate() below.
        ActivityController<ViewApprovedRejectedScreen> history = Robolectric.buildActivity(ViewApprovedRejectedScreen.class,
                shadowOf(home).getNextStartedActivity()).setup();
        tab(history.get(), 2);
        ViewApprovedFragment approved = fragment(history.get(), ViewApprovedFragment.class);
        rows(approved, 1);
        JsonObject data = App.serverData("expense");
        data.add("expenses", new JsonArray()); // the row's details are gone, so their reply is an error
        // Writes the changed data back to the server, so the details request issued next fails.
        Suggestions.putData("expense", data);
        row(list(approved), 0).findViewById(R.id.more_view).performClick();
        // Recreates the screen while the details request is still in flight, so its reply reaches
        // the tab that was replaced.
        history.recreate();
        Dispatcher calls = ((OkHttpClient) RemoteApi.getClient().callFactory()).dispatcher();
        // Waits until the OkHttp client behind RemoteApi has no call running, which means the
        // error reply has arrived.
        App.waitFor(() -> calls.runningCallsCount() == 0);
        // Runs the reply's callbacks on the main looper; the test asserts nothing else, and it
        // passes when the old tab handles the late error without throwing.
        App.idle();
    }
}
