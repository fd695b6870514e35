/*
 * Checks the rules behind the availability jobs rather than the jobs themselves. These cover how
 * search and selection interact, which filters reach the service, how intent extras choose a
 * screen's mode and week, which days can be set, what a user without the broadcast right may send,
 * how a lead's answer is stored, and which responses can be accepted. The tests use the same
 * login, AvailabilityViews.open and settled()/waitFor steps as AvailabilityJobsTest, after
 * App.resetServer() before each one.
 */
package kco.powerdesk.availability;

import static kco.powerdesk.availability.AvailabilityViews.list;
import static kco.powerdesk.availability.AvailabilityViews.names;
import static kco.powerdesk.availability.AvailabilityViews.responseDialog;
import static kco.powerdesk.availability.AvailabilityViews.row;
import static kco.powerdesk.availability.AvailabilityViews.settled;
import static kco.powerdesk.availability.AvailabilityViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import kco.powerdesk.ClosedRequestDetailsActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.availability.adapter.ActiveRequestsAdapter;
import kco.powerdesk.availability.adapter.MyRequestsAdapter;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.availability.ui.SendAvailabilityRequestActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules the availability jobs rest on: filters, selection, modes, roles and dates. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityRulesTest {

    @Before
    public void setUp() {
        App.resetServer();
    }

    @Test
    public void filtersNarrowTheListAndSelectionUnderASearchKeepsEveryColleague() {
        MainActivity main = App.login();
        AvailabilityActivity screen = AvailabilityViews.open(main, R.id.action_view, AvailabilityActivity.class);
        RecyclerView colleagues = screen.findViewById(R.id.data_recyclerView);
        App.waitFor(() -> settled() && colleagues.getAdapter().getItemCount() == 2);

        // A selection made while a search shows part of the list lands on that colleague only.
        ((EditText) screen.findViewById(R.id.search_view)).setText("meera");
        // The search leaves only Meera, so row 0 under the filter is her and not Neha, who is row
        // 0 of the full list.
        App.waitFor(() -> colleagues.getAdapter().getItemCount() == 1);
        row(colleagues, 0).performLongClick();
        ((EditText) screen.findViewById(R.id.search_view)).setText("");
        App.waitFor(() -> colleagues.getAdapter().getItemCount() == 2);
        // After the search is cleared, the mark stays on Meera. This shows that the selection
        // follows the colleague and not the row position. The cancel button then clears it so the
        // filter step starts with no selection.
        assertEquals("Neha Iyer A, Meera Joshi U *", names(colleagues));
        screen.findViewById(R.id.cancel_selection_button).performClick();

        // Office, designation (from the synced masters) and PQE filters go to the service.
        screen.findViewById(R.id.filter_params).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.offices_spinner)).setSelection(1);
        Spinner teams = filter.findViewById(R.id.teams_spinner);
        // Choosing office 1 reloads the team spinner for that office, and it is awaited at two
        // entries.
        App.waitFor(() -> teams.getAdapter().getCount() == 2);
        Spinner designations = filter.findViewById(R.id.designations_spinner);
        // Partner is found by its text because its position depends on the synced masters.
        for (int i = 0; i < designations.getAdapter().getCount(); i++) {
            if (designations.getAdapter().getItem(i).equals("Partner")) {
                designations.setSelection(i);
            }
        }
        filter.findViewById(R.id.set_filter_button).performClick();
        App.waitFor(() -> settled() && names(colleagues).equals("Rahul Menon P"));
        // Delhi plus Partner narrows the list to Rahul Menon. The filter text starts with the
        // chosen office and designation.
        assertTrue(text(screen, R.id.filter_params).startsWith("Office: Delhi | Partner"));

        // Week mode asks for Monday to Friday of the shown week.
        screen.findViewById(R.id.week_toggle).performClick();
        // Week mode shows a range from Monday to Friday in day_view in place of a single day.
        App.waitFor(() -> settled());
        assertTrue(text(screen, R.id.day_view).startsWith("Mon, "));
        assertTrue(text(screen, R.id.day_view).contains(" - Fri, "));
    }

    @Test
    public void notificationExtrasOpenNextWeekToSetAndTheApprovalsTab() {
        App.login();
        // As the availability notifications start them.
        Intent nextWeek = new Intent().setClassName("kco.powerdesk", AvailabilityActivity.class.getName())
                .putExtra("is_set", true).putExtra("load_next_week", true);
        AvailabilityActivity set = App.start(nextWeek, AvailabilityActivity.class);
        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday, with no step when today is Monday, then adds 7 days.
        // For example, a Wednesday goes back 2 days and then forward a week. week_range must start
        // with that date formatted as dd-MMM-yyyy.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, -1);
        }
        monday.add(Calendar.DATE, 7);
        assertTrue(text(set, R.id.week_range).startsWith(
                new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(monday.getTime())));

        Intent approvals = new Intent().setClassName("kco.powerdesk", RequestActivity.class.getName())
                .putExtra("start_for_approval", true);
        // The start_for_approval extra opens the request hub on its approvals view, which the
        // title shows.
        RequestActivity hub = App.start(approvals, RequestActivity.class);
        assertEquals("Approvals", text(hub, R.id.title));
    }

    @Test
    public void pastDaysOfTheWeekCannotBeSet() {
        MainActivity main = App.login();
        AvailabilityActivity screen = AvailabilityViews.open(main, R.id.action_set, AvailabilityActivity.class);
        RecyclerView days = screen.findViewById(R.id.weekdays_recyclerView);
        App.waitFor(() -> settled() && days.getAdapter().getItemCount() == 5);
        Calendar day = Calendar.getInstance();
        // Maps Calendar's Sunday 1 .. Saturday 7 to Monday 0 .. Sunday 6. Monday (2+5)%7 = 0
        // enables all five rows. Sunday (1+5)%7 = 6 enables none.
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;   // Monday 0 .. Sunday 6
        for (int i = 0; i < 5; i++) {
            assertEquals("day " + i, i >= today, row(days, i).findViewById(R.id.green).isEnabled());
        }
    }

    @Test
    public void withoutTheBroadcastRightTheRequestGoesToPickedPeopleOnly() {
        // Neha may not broadcast: the choice stays hidden and the screen is in its specific mode.
        MainActivity main = App.login("neha.iyer", "Neha@123");
        SendAvailabilityRequestActivity send = AvailabilityViews.open(main, R.id.action_new_request, SendAvailabilityRequestActivity.class);
        App.waitFor(() -> settled());
        // Neha lacks the broadcast right, so the radio group is hidden and only picked people can
        // receive a request.
        assertEquals(View.GONE, send.findViewById(R.id.radio_group).getVisibility());
        ((EditText) send.findViewById(R.id.question_view)).setText("Anyone free?");
        ((EditText) send.findViewById(R.id.duration_view)).setText("1 day");
        send.findViewById(R.id.send_button).performClick();
        App.idle();
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Select resources / team!"));
        // With nobody picked, the send only shows the alert, and the request list stays at its two
        // entries.
        assertEquals(2, App.serverData("availability").getAsJsonArray("requests").size());
    }

    @Test
    public void aLeadAnswersWithRemarksToTheRequesterOnlyAndIsApprovedAtOnce() {
        MainActivity main = App.login();
        RequestActivity hub = AvailabilityViews.open(main, R.id.action_request, RequestActivity.class);
        RecyclerView active = list(hub, ActiveRequestsAdapter.class);
        // The default user is a lead and has one active request to answer.
        App.waitFor(() -> settled() && active.getAdapter().getItemCount() == 1);
        row(active, 0).findViewById(R.id.parent_view).performClick();
        SaveResponseDialogActivity answer = App.next(hub, SaveResponseDialogActivity.class);
        Dialog dialog = responseDialog(answer);
        App.waitFor(() -> dialog.findViewById(R.id.radioGroup).getVisibility() == View.VISIBLE);
        ((RadioButton) dialog.findViewById(R.id.interested)).performClick();
        // For a lead's interested answer only the remarks-to-requester box shows. The approver box
        // stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.box_remarks_to_requester).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.box_remarks_to_approver).getVisibility());
        ((EditText) dialog.findViewById(R.id.box_remarks_to_requester)).setText("Can join on Monday");
        dialog.findViewById(R.id.save_button).performClick();
        App.waitFor(() -> answer.isFinishing());
        // The lead's answer is the third response. RemarksToApprover is stored empty, and the
        // status is Approved at once, unlike Neha's Pending answer.
        JsonObject response = App.serverData("availability").getAsJsonArray("responses").get(2).getAsJsonObject();
        assertEquals(1001, response.get("ResourceID").getAsInt());
        assertEquals("", response.get("RemarksToApprover").getAsString());
        assertEquals("Approved", response.get("Status").getAsString());
    }

    @Test
    public void onlyAnApprovedResponseCanBeAccepted() {
        MainActivity main = App.login();
        RequestActivity hub = AvailabilityViews.open(main, R.id.action_request, RequestActivity.class);
        RecyclerView mine = list(hub, MyRequestsAdapter.class);
        App.waitFor(() -> settled() && mine.getAdapter().getItemCount() == 1);
        row(mine, 0).performClick();
        MyRequestDetailsActivity details = App.next(hub, MyRequestDetailsActivity.class);
        RecyclerView responses = details.findViewById(R.id.data_recyclerView);
        App.waitFor(() -> responses.getAdapter().getItemCount() == 2);
        // Row 0 holds the Pending response, so the tap shows the toast and leaves the stored
        // status as it was.
        row(responses, 0).performClick();
        App.idle();
        assertEquals("Only an approved response can be accepted", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", App.serverData("availability").getAsJsonArray("responses").get(0).getAsJsonObject()
                .get("Status").getAsString());
    }

    /** The closed request details screen lists its responses. */
    @Test
    public void closedRequestDetailsListTheResponses() {
        // The activity is built directly, without a login or any extras, and its list still holds
        // two responses.
        ClosedRequestDetailsActivity closed = Robolectric.buildActivity(ClosedRequestDetailsActivity.class).setup().get();
        RecyclerView responses = closed.findViewById(R.id.data_recyclerView);
        assertEquals(2, responses.getAdapter().getItemCount());
    }
}
