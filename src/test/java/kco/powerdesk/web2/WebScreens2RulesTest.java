/*
 * Drives the bill-generation and mandate-tracker screens through their web pages. Each test logs
 * in, opens a tile's screen, reads what its WebView loaded with Web.page, and fires one of the
 * page's AndroidInterface calls. It then checks which screen starts next and what URL that screen
 * loads. Server data is reset before each test, so every test starts from the same records.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.AddBillGenerationRequestActivity;
import kco.powerdesk.BillGenerationRequestsActivity;
import kco.powerdesk.KCOResourcesActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.MandateTrackerActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the web screens of Pages2Module rest on: the picker's earlier choice, the bill request link, leaving the mandate unlock page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreens2RulesTest {
    /**
     * Runs before every test, so entries written by one test do not change what the next one
     * reads.
     */
    @Before
    public void setUp() {
        App.resetServer();
    }

    @Test
    public void resourcePickerStartsFromTheEarlierChoiceAndTogglesRows() {
        MainActivity main = App.login("meera.joshi", "Meera@123");
        BillGenerationRequestsActivity list = App.start(App.clickTile(main, R.string.label_bill_generation_request),
                BillGenerationRequestsActivity.class);
        // The first onClickBillRequest link on the list page opens the edit screen for that
        // request.
        Web.page(list).call("onClickBillRequest");
        AddBillGenerationRequestActivity edit = App.next(list, AddBillGenerationRequestActivity.class);
        // The edit page opens for case 2001 and request 1 with nothing chosen yet, hence the empty
        // resourceIds at the end.
        assertTrue(Web.page(edit).url.endsWith("caseInfoId=2001&billGenerationId=1&resourceIds="));
        Web.page(edit).call("onClickResources");

        KCOResourcesActivity picker = App.next(edit, KCOResourcesActivity.class);
        // The picker receives 1001 in its resource_id extra; the count of 1 awaited below is that
        // one entry already chosen.
        assertEquals("1001", picker.getIntent().getStringExtra("resource_id"));
        TextView count = picker.findViewById(R.id.count);
        RecyclerView people = picker.findViewById(R.id.attendees_recyclerView);
        // Polls until the count reads 1 instead of reading it once, since the rows come in after
        // the picker starts.
        App.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.quick_action_layout).getVisibility());
        // A touch tap on the row already chosen deselects it: the count falls to 0 and the title
        // layout shows again.
        Web.tapRow(people, "Asha Rao", true);
        assertEquals("0", count.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.title_layout).getVisibility());
        Web.tapRow(people, "Neha Iyer", true);
        picker.findViewById(R.id.send_button).performClick();
        // The picker only sets its result; returnResult delivers it to edit, whose reloaded URL
        // then lists only 1003.
        Web.returnResult(edit, picker);
        assertTrue(Web.page(edit).url.endsWith("caseInfoId=2001&billGenerationId=1&resourceIds=1003"));
    }

    @Test
    public void billRequestLinkNeedsACaseAndARequestId() {
        MainActivity main = App.login("meera.joshi", "Meera@123");
        BillGenerationRequestsActivity list = App.start(App.clickTile(main, R.string.label_bill_generation_request),
                BillGenerationRequestsActivity.class);
        // Three '#'-separated parts are refused with a toast, and no screen starts.
        Web.invoke(Web.webView(list), "onClickBillRequest", "2001#1#9");
        assertEquals("Invalid data!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // A request without a matter (a typed client) keeps an empty case id.
        Web.invoke(Web.webView(list), "onClickBillRequest", "#1");
        // "#1" has an empty case part but a request id, so the edit screen still opens.
        AddBillGenerationRequestActivity edit = App.next(list, AddBillGenerationRequestActivity.class);
        assertTrue(Web.page(edit).url.endsWith("caseInfoId=&billGenerationId=1&resourceIds="));
    }

    @Test
    public void leavingTheMandateUnlockPageReturnsToTheTracker() {
        MainActivity main = App.login();
        MandateTrackerActivity list = App.start(App.clickTile(main, R.string.label_mandate_tracker), MandateTrackerActivity.class);
        Web.page(list).call("OnManadateUnlockReason");
        MandateTrackerActivity unlock = App.next(list, MandateTrackerActivity.class);
        // Back finishes the unlock screen and starts a new tracker from it, which is why App.next
        // reads from unlock, not from list.
        unlock.onBackPressed();
        assertTrue(unlock.isFinishing());
        MandateTrackerActivity back = App.next(unlock, MandateTrackerActivity.class);
        assertTrue(Web.page(back).url.endsWith("Timesheet/MandateTracker.aspx?EmpID=1001"));
        // The page's own back link does the same.
        Web.page(back).call("OnManadateUnlockReason");
        MandateTrackerActivity again = App.next(back, MandateTrackerActivity.class);
        // The page's back call takes the same path: the screen finishes and a tracker for
        // EmpID=1001 opens.
        Web.page(again).call("MandateOnBack");
        assertTrue(again.isFinishing());
        assertTrue(Web.page(App.next(again, MandateTrackerActivity.class)).url.endsWith("MandateTracker.aspx?EmpID=1001"));
    }
}
