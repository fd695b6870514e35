/*
 * Drives each availability job end to end, starting from a logged-in dashboard. A test opens a
 * screen through the Availability popup with AvailabilityViews.open, acts on its views, waits with
 * App.waitFor until no progress dialog shows or the server data changes, and then reads the JSON
 * the screen stored under the server's "availability" lists. The indexes and sizes checked below
 * come from the data App.resetServer() leaves before every test. For example, a new request is
 * expected once the list holds 3 and is read at index 2.
 */
package kco.powerdesk.availability;

import static kco.powerdesk.availability.AvailabilityViews.confirm;
import static kco.powerdesk.availability.AvailabilityViews.list;
import static kco.powerdesk.availability.AvailabilityViews.names;
import static kco.powerdesk.availability.AvailabilityViews.pick;
import static kco.powerdesk.availability.AvailabilityViews.responseDialog;
import static kco.powerdesk.availability.AvailabilityViews.row;
import static kco.powerdesk.availability.AvailabilityViews.settled;
import static kco.powerdesk.availability.AvailabilityViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.SpecializationTagActivity;
import kco.powerdesk.adapters.ClosedRequestsAdapter;
import kco.powerdesk.availability.adapter.ActiveRequestsAdapter;
import kco.powerdesk.availability.adapter.MyRequestsAdapter;
import kco.powerdesk.availability.adapter.RequestApprovalAdapter;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.AvailabilityRequestActivity;
import kco.powerdesk.availability.ui.DrillAvailabilityActivity;
import kco.powerdesk.availability.ui.MyProfileActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.availability.ui.SendAvailabilityRequestActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per job of the availability module, each from the dashboard's Availability popup. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityJobsTest {

    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * Reads one named list (requests, availability, responses, pushes, specializations) from the
     * server data. Because it is called again inside each waitFor lambda, every check reads the
     * server's current state rather than an earlier copy.
     */
    private static JsonArray server(String list) {
        return App.serverData("availability").getAsJsonArray(list);
    }

    @Test
    public void myProfileShowsTheEmployeesProfile() {
        // With no arguments the login is the default user, whose profile the asserts below read as
        // Asha Rao, a Mumbai Partner with id 1001 in the stored entries.
        MainActivity main = App.login();
        MyProfileActivity profile = AvailabilityViews.open(main, R.id.action_my_profile, MyProfileActivity.class);
        // The profile fills in after the screen opens, so only the name is awaited. Once it
        // matches, the other fields are asserted directly.
        App.waitFor(() -> text(profile, R.id.user_view).equals("Asha Rao"));
        assertEquals("Partner", text(profile, R.id.designation_view));
        assertEquals("Corporate", text(profile, R.id.team_view));
        assertEquals("Mumbai", text(profile, R.id.office_view));
        assertEquals("18 years", text(profile, R.id.yoe_view));
    }

    @Test
    public void viewColleaguesOpenOnesWeekAndAskTheSelected() {
        MainActivity main = App.login();
        AvailabilityActivity screen = AvailabilityViews.open(main, R.id.action_view, AvailabilityActivity.class);
        RecyclerView colleagues = screen.findViewById(R.id.data_recyclerView);
        // The own office is the default filter: Mumbai's colleagues, Neha available by default.
        App.waitFor(() -> names(colleagues).equals("Neha Iyer A, Meera Joshi U"));

        // With nothing selected, a plain tap on a row opens that colleague's week. The long click
        // further down starts a selection instead.
        row(colleagues, 0).performClick();
        DrillAvailabilityActivity week = App.next(screen, DrillAvailabilityActivity.class);
        App.waitFor(() -> settled());
        assertEquals("Neha Iyer", text(week, R.id.title));
        // The week screen shows five weekday rows, and the fifth one has Neha's green choice
        // checked.
        assertEquals(5, ((RecyclerView) week.findViewById(R.id.weekdays_recyclerView)).getAdapter().getItemCount());
        assertTrue(((RadioButton) row(week.findViewById(R.id.weekdays_recyclerView), 4).findViewById(R.id.green)).isChecked());

        // The long click selects Neha and starts selection mode. In that mode the plain tap on row
        // 1 adds Meera instead of opening her week, which gives the "2 selected" count.
        row(colleagues, 0).performLongClick();
        row(colleagues, 1).performClick();
        assertEquals("2 selected", text(screen, R.id.count));
        screen.findViewById(R.id.send_button).performClick();
        AvailabilityRequestActivity ask = App.next(screen, AvailabilityRequestActivity.class);
        App.waitFor(() -> settled());
        assertEquals("Recipient: Neha Iyer, Meera Joshi", text(ask, R.id.resources_list));
        ((EditText) ask.findViewById(R.id.question_view)).setText("Can you help on Friday?");
        ((EditText) ask.findViewById(R.id.duration_view)).setText("1 day");
        // pick types "tax" and taps the first suggestion. That suggestion is stored as tag 4 in
        // the request below.
        pick(ask.findViewById(R.id.search_view), "tax");
        ask.findViewById(R.id.send_button).performClick();
        // Two requests exist before the send, so the new one is awaited as size 3 and read at
        // index 2. Receivers holds the ids of the two selected colleagues, 1003 and 1004.
        App.waitFor(() -> server("requests").size() == 3);
        JsonObject sent = server("requests").get(2).getAsJsonObject();
        assertEquals("[1003,1004]", sent.get("Receivers").toString());
        assertEquals("[4]", sent.get("Tags").toString());
        assertEquals("1 day", sent.get("Duration").getAsString());
    }

    @Test
    public void setOwnAndAResourcesAvailability() {
        MainActivity main = App.login();
        // The action_set entry opens the same AvailabilityActivity as action_view but in its Set
        // mode, which the title shows.
        AvailabilityActivity screen = AvailabilityViews.open(main, R.id.action_set, AvailabilityActivity.class);
        assertEquals("Set Availability", text(screen, R.id.title));
        RecyclerView days = screen.findViewById(R.id.weekdays_recyclerView);
        ((android.widget.Spinner) screen.findViewById(R.id.weeks_spinner)).setSelection(1);
        // Picking the second entry of the weeks spinner reloads the days. The wait needs both no
        // progress dialog and five rows again before any radio is tapped.
        App.waitFor(() -> settled() && days.getAdapter().getItemCount() == 5);
        ((RadioButton) row(days, 2).findViewById(R.id.green)).performClick();
        // One entry exists before, so the save shows as size 2 and is read at index 1. A green tap
        // is stored as type A for the logged-in user 1001.
        App.waitFor(() -> server("availability").size() == 2);
        JsonObject saved = server("availability").get(1).getAsJsonObject();
        assertEquals(1001, saved.get("EmpID").getAsInt());
        assertEquals("A", saved.get("Type").getAsString());

        // A team lead may set the availability of the team's members.
        pick(screen.findViewById(R.id.resource_view), "neha");
        // Picking a team member reloads the days for her. Row 3 showing green is her stored state
        // before the change.
        App.waitFor(() -> text(screen, R.id.resource_label).contains("Neha Iyer"));
        App.waitFor(() -> ((RadioButton) row(days, 3).findViewById(R.id.green)).isChecked());
        ((RadioButton) row(days, 3).findViewById(R.id.red)).performClick();
        // A red tap on another person's day stores her id 1003 as EmpID, the lead 1001 as AddedBy,
        // and type N.
        App.waitFor(() -> server("availability").size() == 3);
        saved = server("availability").get(2).getAsJsonObject();
        assertEquals(1003, saved.get("EmpID").getAsInt());
        assertEquals(1001, saved.get("AddedBy").getAsInt());
        assertEquals("N", saved.get("Type").getAsString());
    }

    @Test
    public void sendARequestToPickedResourcesWithANewSpecialization() {
        MainActivity main = App.login();
        SendAvailabilityRequestActivity send = AvailabilityViews.open(main, R.id.action_new_request, SendAvailabilityRequestActivity.class);
        // Waiting for the locations spinner to become visible makes sure the screen's data has
        // loaded before anything is picked.
        App.waitFor(() -> settled() && send.findViewById(R.id.locations_spinner).getVisibility() == View.VISIBLE);
        pick(send.findViewById(R.id.resource_view), "neha");
        // "arbit" picks an existing specialization. The text "Competition" then matches none, and
        // the add button turns it into a new tag, so two chips show.
        pick(send.findViewById(R.id.search_view), "arbit");
        ((EditText) send.findViewById(R.id.search_view)).setText("Competition");
        App.idle();
        send.findViewById(R.id.add_new_specialization_button).performClick();
        App.waitFor(() -> ((AutoLabelUI) send.findViewById(R.id.selected_tags_view)).getChildCount() == 2);
        ((android.widget.Spinner) send.findViewById(R.id.locations_spinner)).setSelection(1);
        ((EditText) send.findViewById(R.id.question_view)).setText("Need a hand with a merger filing");
        ((EditText) send.findViewById(R.id.duration_view)).setText("3 days");
        send.findViewById(R.id.send_button).performClick();
        // The wait is on the single push, and the request is then read as the third one. Tags
        // [3,7] are the picked specialization and the new one. The new one was added at index 6 of
        // the specialization list, after six existing entries.
        App.waitFor(() -> server("pushes").size() == 1);
        JsonObject sent = server("requests").get(2).getAsJsonObject();
        assertEquals("[1003]", sent.get("Receivers").toString());
        assertEquals("[3,7]", sent.get("Tags").toString());
        assertEquals("1", sent.get("LocationId").getAsString());
        assertEquals("Competition", server("specializations").get(6).getAsJsonObject().get("Name").getAsString());
        assertEquals("[1003]", server("pushes").get(0).getAsJsonObject().get("To").toString());
    }

    @Test
    public void answerAnActiveRequest() {
        // Logs in as Neha, a colleague who receives requests, so her active list holds two
        // requests to answer.
        MainActivity main = App.login("neha.iyer", "Neha@123");
        RequestActivity hub = AvailabilityViews.open(main, R.id.action_request, RequestActivity.class);
        RecyclerView active = list(hub, ActiveRequestsAdapter.class);
        App.waitFor(() -> settled() && active.getAdapter().getItemCount() == 2);
        row(active, 0).findViewById(R.id.parent_view).performClick();
        SaveResponseDialogActivity answer = App.next(hub, SaveResponseDialogActivity.class);
        // responseDialog reads the dialog of the "response_dialog" fragment that
        // SaveResponseDialogActivity hosts. Its radio group shows once the request has loaded.
        Dialog dialog = responseDialog(answer);
        App.waitFor(() -> dialog.findViewById(R.id.radioGroup).getVisibility() == View.VISIBLE);
        ((RadioButton) dialog.findViewById(R.id.interested)).performClick();
        ((EditText) dialog.findViewById(R.id.box_remarks_to_requester)).setText("Happy to help");
        ((EditText) dialog.findViewById(R.id.box_remarks_to_approver)).setText("Free this week");
        dialog.findViewById(R.id.save_button).performClick();
        App.waitFor(() -> answer.isFinishing());
        // Two responses exist before, so Neha's answer is at index 2. Interested is stored as Y.
        // Its status stays Pending because, unlike a lead's answer, it still needs approval.
        JsonObject response = server("responses").get(2).getAsJsonObject();
        assertEquals(1, response.get("RequestId").getAsInt());
        assertEquals(1003, response.get("ResourceID").getAsInt());
        assertEquals("Y", response.get("Response").getAsString());
        assertEquals("Free this week", response.get("RemarksToApprover").getAsString());
        assertEquals("Pending", response.get("Status").getAsString());
    }

    @Test
    public void approveAResponseAndCloseOwnRequests() {
        MainActivity main = App.login();
        RequestActivity hub = AvailabilityViews.open(main, R.id.action_request, RequestActivity.class);
        RecyclerView approvals = list(hub, RequestApprovalAdapter.class);
        // The default user has one response waiting for approval. Tab 1 shows that list, and
        // tapping a row selects it for the approve button.
        App.waitFor(() -> settled() && approvals.getAdapter().getItemCount() == 1);
        AvailabilityViews.selectTab(hub, 1);
        row(approvals, 0).performClick();
        hub.findViewById(R.id.approve_view).performClick();
        confirm();
        // After the confirm the first stored response turns Approved, and the approvals list is
        // awaited until it is empty.
        App.waitFor(() -> server("responses").get(0).getAsJsonObject().get("Status").getAsString().equals("Approved"));
        App.waitFor(() -> settled() && approvals.getAdapter().getItemCount() == 0);

        AvailabilityViews.selectTab(hub, 2);
        RecyclerView mine = list(hub, MyRequestsAdapter.class);
        // On the own-requests tab a long click selects the request. The same approve_view button
        // then reads CLOSE and closes it instead of approving.
        row(mine, 0).performLongClick();
        assertEquals("CLOSE", text(hub, R.id.approve_view));
        hub.findViewById(R.id.approve_view).performClick();
        confirm();
        // Closing changes the status of request 1 to Closed. The request leaves the own list and
        // appears in the closed list.
        App.waitFor(() -> server("requests").get(1).getAsJsonObject().get("Status").getAsString().equals("Closed"));
        App.waitFor(() -> settled() && list(hub, ClosedRequestsAdapter.class).getAdapter().getItemCount() == 1);
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    @Test
    public void myRequestsResponsesAcceptAndClose() {
        MainActivity main = App.login();
        RequestActivity hub = AvailabilityViews.open(main, R.id.action_request, RequestActivity.class);
        RecyclerView mine = list(hub, MyRequestsAdapter.class);
        App.waitFor(() -> settled() && mine.getAdapter().getItemCount() == 1);
        row(mine, 0).performClick();
        MyRequestDetailsActivity details = App.next(hub, MyRequestDetailsActivity.class);
        RecyclerView responses = details.findViewById(R.id.data_recyclerView);
        // The request has two responses. Only an approved one can be accepted, as
        // AvailabilityRulesTest shows, so the tap goes to row 1, which is stored as response 1.
        App.waitFor(() -> responses.getAdapter().getItemCount() == 2);
        assertTrue(text(details, R.id.que_view).contains("facility agreement"));

        row(responses, 1).performClick();
        confirm();
        App.waitFor(() -> server("responses").get(1).getAsJsonObject().get("Status").getAsString().equals("Accepted"));
        // Once confirmed, closing the request from its details hides the close button. That hidden
        // button is what the final wait checks.
        details.findViewById(R.id.close_request_button).performClick();
        confirm();
        App.waitFor(() -> server("requests").get(1).getAsJsonObject().get("Status").getAsString().equals("Closed"));
        App.waitFor(() -> details.findViewById(R.id.close_request_button).getVisibility() == View.GONE);
    }

    @Test
    public void manageOwnSpecializationTags() {
        MainActivity main = App.login();
        MyProfileActivity profile = AvailabilityViews.open(main, R.id.action_my_profile, MyProfileActivity.class);
        profile.findViewById(R.id.specialization_button).performClick();
        SpecializationTagActivity tags = App.next(profile, SpecializationTagActivity.class);
        AutoLabelUI mine = tags.findViewById(R.id.my_tags_view);
        // The user starts with two tags, 1 and 2.
        App.waitFor(() -> settled() && mine.getChildCount() == 2);

        pick(tags.findViewById(R.id.search_view), "tax");
        ((EditText) tags.findViewById(R.id.search_view)).setText("Insolvency,");
        tags.findViewById(R.id.add_button).performClick();
        App.waitFor(() -> settled() && mine.getChildCount() == 4);
        assertEquals("[1,2,4,7]", App.serverData("availability").getAsJsonArray("profiles").get(0)
                .getAsJsonObject().get("Tags").toString());

        // Tapping a chip removes its tag only after the snackbar's action is tapped. Tag 1 then
        // drops out and [2,4,7] remain.
        mine.getChildAt(0).performClick();
        AvailabilityViews.snackbarAction(tags);
        App.waitFor(() -> settled() && mine.getChildCount() == 3);
        assertEquals("[2,4,7]", App.serverData("availability").getAsJsonArray("profiles").get(0)
                .getAsJsonObject().get("Tags").toString());
    }
}
