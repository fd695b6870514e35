/*
 * Covers three screens that hand people-picking to KCOResourcesActivity and read back its result:
 * future events, bill generation requests and conflict search. Each test starts the picker from a
 * page callback, waits for its list to fill, selects rows, presses send and passes the picker's
 * result back with Web.returnResult. The calling page then reloads with the picked employee ids
 * joined by @ in resourceIds. Stored results are read as the newest entry of a server array, so
 * each test checks only what it just saved. The bill test also swaps the matter for a typed
 * client, and the search test mails a report to the picked recipients.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.AddBillGenerationRequestActivity;
import kco.powerdesk.AddFutureEventActivity;
import kco.powerdesk.BillGenerationRequestsActivity;
import kco.powerdesk.ConflictSearchActivity;
import kco.powerdesk.FutureEventsActivity;
import kco.powerdesk.KCOResourcesActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.MatterListSecretoryUserActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Future events, bill generation requests and conflict search: the screens that pick people in KCOResourcesActivity. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePickerJobsTest {
    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * The list fills after the picker opens, so callers wait until it has at least one row before
     * counting or tapping.
     */
    private static RecyclerView people(KCOResourcesActivity picker) {
        RecyclerView list = picker.findViewById(R.id.attendees_recyclerView);
        App.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Returns the newest record of an array. The array must not be empty, because size() - 1 would
     * then be -1 and get would fail.
     */
    private static JsonObject last(String area, String key) {
        JsonArray a = App.serverData(area).getAsJsonArray(key);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void futureEventIsAddedWithAttendeesPickedAmongLegalStaff() {
        MainActivity main = App.login();
        FutureEventsActivity list = App.start(App.clickTile(main, R.string.label_future_events), FutureEventsActivity.class);
        Web.page(list).call("onClickEditEvent");
        AddFutureEventActivity add = App.next(list, AddFutureEventActivity.class);
        Web.Page form = Web.page(add);
        // The new-event form starts with resourceIds=0 and eventId=0.
        assertTrue(form.url.endsWith("FutureEvent/FutureEventEdit.aspx?empId=1001&resourceIds=0&eventId=0"));

        form.call("onClickResources");
        KCOResourcesActivity picker = App.next(add, KCOResourcesActivity.class);
        RecyclerView people = people(picker);
        // Legal staff only: the two non-legal employees are not offered.
        assertEquals(4, people.getAdapter().getItemCount());
        Web.tapRow(people, "Neha Iyer", true);
        Web.tapRow(people, "Rahul Menon", true);
        // The count label tracks the selected rows: two after two taps.
        assertEquals("2", ((TextView) picker.findViewById(R.id.count)).getText().toString());
        picker.findViewById(R.id.send_button).performClick();
        // The returned ids come back joined with @, giving 1003@1005 for the two picks. The page
        // lists their names separated by commas.
        Web.returnResult(add, picker);

        Web.Page withPeople = Web.page(add);
        assertTrue(withPeople.url.contains("&resourceIds=1003@1005&eventId=0"));
        assertTrue(withPeople.shows("Neha Iyer, Rahul Menon"));
        withPeople.submit("txtFromDate", "12-Mar-2031", "txtToDate", "13-Mar-2031", "txtEventName", "Capital Markets Forum",
                "txtVenue", "Pune").call("onEventSaved");
        assertTrue(add.isFinishing());
        // Saving stores the event's from date in the static mInitDate. The list reload appends it
        // as the Date parameter, so the list opens on the new event's day.
        assertEquals("12-Mar-2031", FutureEventsActivity.mInitDate);
        Web.resume(list);
        Web.Page again = Web.page(list);
        assertTrue(again.url.endsWith("&Date=12-Mar-2031"));
        assertTrue(again.shows("Capital Markets Forum"));
        assertEquals("1003@1005", last("pages2", "futureEvents").get("ResourceIds").getAsString());
    }

    @Test
    public void billRequestIsAddedForAMatterWithItsResourcesThenEditedWithATypedClient() {
        // Logs in as a different user, whose EmpID 1004 appears in the form URL below.
        MainActivity main = App.login("meera.joshi", "Meera@123");
        BillGenerationRequestsActivity list = App.start(App.clickTile(main, R.string.label_bill_generation_request),
                BillGenerationRequestsActivity.class);
        shadowOf(list).clickMenuItem(R.id.action_add);
        MatterListSecretoryUserActivity matters = App.next(list, MatterListSecretoryUserActivity.class);
        // The matters of the partner she assists, with their unbilled hours.
        Web.tapRow(matters.findViewById(R.id.matters_recyclerView), "WIP hours : 42.50", false);
        AddBillGenerationRequestActivity add = App.next(matters, AddBillGenerationRequestActivity.class);
        Web.Page form = Web.page(add);
        // A new request has billGenerationId=0 and an empty resourceIds until people are picked.
        assertTrue(form.url.endsWith("Request/AddBillGenerationRequest.aspx?EmpID=1004&caseInfoId=2001&billGenerationId=0&resourceIds="));

        form.call("onClickResources");
        KCOResourcesActivity picker = App.next(add, KCOResourcesActivity.class);
        Web.tapRow(people(picker), "Asha Rao", true);
        picker.findViewById(R.id.send_button).performClick();
        Web.returnResult(add, picker);
        Web.Page withPeople = Web.page(add);
        // One pick gives a single id with no @ separator.
        assertTrue(withPeople.url.endsWith("&resourceIds=1001"));
        withPeople.submit("ddlMonth", "11", "ddlToMonth", "12", "txtInstructions", "Bill Q4").call("onBillRequestSaved");
        assertTrue(add.isFinishing());
        Web.resume(list);
        assertTrue(Web.page(list).shows("Falcon Industries Ltd"));
        // The picked id is stored as the request's Responsibility.
        assertEquals("1001", last("pages2", "billRequests").get("Responsibility").getAsString());

        // Editing: the matter is swapped for a client typed in the picker's search box.
        Web.page(list).call("onClickBillRequest", 1);
        AddBillGenerationRequestActivity edit = App.next(list, AddBillGenerationRequestActivity.class);
        Web.page(edit).call("onClickMatterView");
        MatterListSecretoryUserActivity search = App.next(edit, MatterListSecretoryUserActivity.class);
        shadowOf(search).clickMenuItem(R.id.action_search);
        ((TextView) search.findViewById(R.id.search_box)).setText("Quartz Textiles");
        // With text in the search box, the no-matter item returns a typed client instead of a
        // matter. The form reloads with caseInfoId=0 while keeping billGenerationId=2 and the
        // picked resource.
        shadowOf(search).clickMenuItem(R.id.action_no_matter);
        Web.returnResult(edit, search);
        Web.Page typed = Web.page(edit);
        assertTrue(typed.url.contains("caseInfoId=0&billGenerationId=2&resourceIds=1001"));
        // Once the page is in, the app writes the typed name and the kept values into its fields.
        Web.loaded(edit);
        String script = shadowOf(Web.webView(edit)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("getElementById('txtClientName').value='Quartz Textiles'"));
        // Replaying the script's assignments into the post also carries the earlier instructions,
        // which is why the saved request still has them.
        typed.submit(Web.assignments(script)).call("onBillRequestSaved");
        JsonObject saved = last("pages2", "billRequests");
        assertEquals("Quartz Textiles", saved.get("ClientName").getAsString());
        assertEquals("Bill Q4", saved.get("Instructions").getAsString());
    }

    @Test
    public void conflictSearchReportIsEmailedToPickedRecipients() {
        MainActivity main = App.login();
        ConflictSearchActivity search = App.start(App.clickTile(main, R.string.label_conflict_search), ConflictSearchActivity.class);
        // Posting q runs the search, and the report lists both matching matters and matching
        // conflict checks.
        Web.Page report = Web.page(search).submit("q", "falcon");
        assertTrue(report.shows("Project Falcon - Acquisition"));
        assertTrue(report.shows("Conflict check #1"));
        report.call("sendReportDownloadURL");

        KCOResourcesActivity picker = App.next(search, KCOResourcesActivity.class);
        assertEquals("Select Recipients", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        RecyclerView people = people(picker);
        // Here the picker offers all six employees, unlike the four for events.
        assertEquals(6, people.getAdapter().getItemCount());
        // Refresh fetches everyone again and replaces the stored list.
        boolean[] reloaded = {false};
        // The observer flags a full data change, which is how the end of the refresh is seen. The
        // count must then still be six, showing the list was replaced rather than added to.
        people.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        shadowOf(picker).clickMenuItem(R.id.action_refresh);
        App.waitFor(() -> reloaded[0]);
        assertEquals(6, people.getAdapter().getItemCount());
        // Search narrows the list; select all then takes every row shown.
        SearchView box = (SearchView) shadowOf(picker).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Filtering by "sha" leaves two rows. Select all then picks just those two, not the hidden
        // four.
        box.setQuery("sha", false);
        App.waitFor(() -> people.getAdapter().getItemCount() == 2);
        picker.findViewById(R.id.select_all_button).performClick();
        assertEquals("2", ((TextView) picker.findViewById(R.id.count)).getText().toString());
        picker.findViewById(R.id.send_button).performClick();
        // Send first asks for confirmation in an AlertDialog; the positive button is pressed
        // before the result is returned.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Web.returnResult(search, picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        JsonObject mail = last("core", "emails");
        JsonObject searched = last("pages2", "conflictSearches");
        assertEquals("CONFLICT_SEARCH", mail.get("Flag").getAsString());
        // Recipients are compared as sets, so the check does not depend on their order in
        // ToMailIds.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("asha.rao@kco.example", "vikram.shah@kco.example")),
                new java.util.HashSet<>(java.util.Arrays.asList(mail.get("ToMailIds").getAsString().split(","))));
        // The mail's file path and search key must equal those of the newest conflictSearches
        // record.
        assertEquals(searched.get("FileName").getAsString(), mail.get("FilePath").getAsString());
        assertEquals(searched.get("SearchKey").getAsString(), mail.get("SearchKey").getAsString());
        // The report page loads again.
        assertEquals(View.GONE, Web.webView(search).getVisibility());
        assertEquals(search.getString(R.string.page_url_main) + "ConflictSearch/ConflictSearchReport.aspx?EmpId=1001",
                shadowOf(Web.webView(search)).getLastLoadedUrl());
    }
}
