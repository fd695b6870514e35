/*
 * Robolectric tests of the travel request screens, run against the server data that
 * App.resetServer restores before each test. The tests drive the screens through the TravelScreens
 * helpers and check two things: what the screens show, and what App.serverData holds afterwards.
 * They cover saving a new request with a rail leg, removing one section's rows in an edit,
 * searching the list, loading more rows on scroll, and reporting a flight's travelled status.
 */
package kco.powerdesk.travel;

import static kco.powerdesk.travel.TravelScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;
import kco.powerdesk.travel.ui.TravelRequestsScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the travel jobs rest on: what is saved comes back, edits replace rows, search and paging. */
@RunWith(RobolectricTestRunner.class)
public class TravelRulesTest {

    /**
     * The tests save, delete and update requests in the shared server data, so it is restored
     * before each one; otherwise a request saved by one test would change the row counts the
     * others expect, such as the three rows after a cancelled search.
     */
    @Before
    public void resetServer() {
        App.resetServer();
    }

    @Test
    public void aSavedRequestIsListedAndViewedAsSaved() {
        TravelRequestsScreen list = openList("asha.rao", "Asha@123");
        // newRequest returns only once the purpose spinner holds more than one entry, so the
        // selection of index 2 below lands on a loaded purpose.
        AddTravelRequestScreen screen = newRequest(list);
        ((Spinner) screen.findViewById(R.id.travel_purpose_spinner)).setSelection(2);
        addRail(screen);
        screen.findViewById(R.id.save_button).performClick();
        // Saving raises an alert, and answerAlert confirms it so the flow returns to the list.
        answerAlert();
        // Resuming the list by hand makes it fetch again, so the new request appears: the count
        // goes from the three seeded rows to 4, with the new request at position 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        App.waitFor(() -> rows(list).getAdapter().getItemCount() == 4);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Request Id: 9118"));
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Date Of Travel: 01-Jul-2025"));

        // view waits until bottom_layout is GONE, so the request opens read-only with no save bar.
        AddTravelRequestScreen viewed = view(list, 0);
        String rails = section(viewed, R.id.rail_container);
        assertTrue(rails, rails.contains("Class: CC Source: Mumbai (BOM) Destination: Pune (PNQ) Date: 01-Jul-2025 Pax: Asha Rao Client/Office: Personal"));
        // Purpose index 2 reads back as Conference and the domestic radio is checked, so the
        // chosen purpose and trip mode survive the round trip.
        assertEquals("Conference", ((Spinner) viewed.findViewById(R.id.travel_purpose_spinner)).getSelectedItem());
        assertTrue(((RadioButton) viewed.findViewById(R.id.radio_domestic)).isChecked());
        // The edit button shows bottom_layout with its save button; the test then saves without
        // changing anything.
        viewed.findViewById(R.id.edit_view).performClick();
        App.waitFor(() -> viewed.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        viewed.findViewById(R.id.save_button).performClick();
        answerAlert();
        // A save with no changes keeps AirlineModeId at "1" and exactly one Rail row, so re-saving
        // does not duplicate the rail leg.
        assertEquals("1", stored("9118").get("AirlineModeId").getAsString());
        assertEquals(1, stored("9118").getAsJsonArray("Rail").size());
    }

    @Test
    public void anEditReplacesASectionsRowsAndKeepsTheOthers() {
        // Row 0 of the seeded list is request 9003, which has forex, visa and flight rows.
        AddTravelRequestScreen screen = view(openList("asha.rao", "Asha@123"), 0);
        assertTrue(section(screen, R.id.forex_container), section(screen, R.id.forex_container).contains("Currency: GBP Amount: 800"));
        screen.findViewById(R.id.edit_view).performClick();
        App.waitFor(() -> screen.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        ((ViewGroup) screen.findViewById(R.id.visa_container)).getChildAt(0).findViewById(R.id.delete_button).performClick();
        // Deleting a row asks for confirmation first; the row is removed only after the positive
        // button, which answerAlert taps.
        assertEquals("Do you want to remove this visa?", answerAlert());
        assertRows(screen, R.id.visa_container, 0);
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("Request has been saved successfully", answerAlert());
        // Only Visa is emptied; the forex amount, the flight's IsTravelled value and AirlineModeId
        // keep their earlier values, so a save replaces the edited section's rows and leaves the
        // other sections as they were.
        JsonObject saved = stored("9003");
        assertEquals(0, saved.getAsJsonArray("Visa").size());
        assertEquals("800", saved.getAsJsonArray("ForexAdv").get(0).getAsJsonObject().get("Amount").getAsString());
        assertEquals("0|1001", saved.getAsJsonArray("Flight").get(0).getAsJsonObject().get("IsTravelled").getAsString());
        assertEquals("2", saved.get("AirlineModeId").getAsString());
    }

    @Test
    public void aSearchFiltersTheList() {
        TravelRequestsScreen list = openList("asha.rao", "Asha@123");
        EditText box = list.findViewById(R.id.search_box);
        // This first tap comes before any text is typed; the filtering is checked only after the
        // second tap, once the box holds a term.
        list.findViewById(R.id.search_request).performClick();
        box.setText("Singapore");
        list.findViewById(R.id.search_request).performClick();
        App.waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Request Id: 9002"));

        // A two-character term is refused with a toast, and the list keeps its single filtered row
        // instead of fetching again.
        box.setText("Si");
        list.findViewById(R.id.search_request).performClick();
        assertEquals("Enter at least 3 chars to search!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).getAdapter().getItemCount());

        box.setText("Zurich");
        // The keyboard's Done action searches like the button; a term with no match empties the
        // adapter and shows no_result with its message.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView noResult = list.findViewById(R.id.no_result);
        App.waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("No travel request found!", noResult.getText().toString());
        assertEquals(0, rows(list).getAdapter().getItemCount());

        // Cancelling the search brings back the unfiltered list of three requests.
        list.findViewById(R.id.cancel_search).performClick();
        App.waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
    }

    @Test
    public void theListPagesFifteenAtATime() {
        // This user has more requests than one page holds, so the first load gives the adapter 16
        // items.
        TravelRequestsScreen list = openList("rahul.menon", "Rahul@123");
        RecyclerView recycler = rows(list);
        assertEquals(16, recycler.getAdapter().getItemCount());
        // Laying the list out only 1500 px tall, against the 20000 px that rows uses, leaves rows
        // below the fold, so scrolling far down reaches the end and triggers the next load, which
        // brings the count to 17.
        recycler.layout(0, 0, 1080, 1500);
        recycler.scrollBy(0, 100_000);
        App.waitFor(() -> recycler.getAdapter().getItemCount() == 17);
        assertTrue(rowText(list, 16), rowText(list, 16).contains("Request Id: 9101"));
    }

    @Test
    public void aTravelledStatusIsReportedAndKept() {
        TravelRequestsScreen list = openList("asha.rao", "Asha@123");
        // Row 1 is request 9002, whose first flight shows the travelled-status spinner.
        AddTravelRequestScreen screen = view(list, 1);
        View flight = ((ViewGroup) screen.findViewById(R.id.flights_container)).getChildAt(0);
        assertEquals(View.VISIBLE, flight.findViewById(R.id.is_travel_layout).getVisibility());
        Spinner travelled = flight.findViewById(R.id.travel_options_spinner);
        // A touch is sent before the selection, as a user's tap would be, and the alert that
        // follows confirms the change was reported.
        travelled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        travelled.setSelection(1);
        assertEquals("Travelled status has been updated!", answerAlert());
        // The status is written to the server at once, with no save of the request, turning the
        // flight's IsTravelled into "1|1001,1|1003".
        assertEquals("1|1001,1|1003", stored("9002").getAsJsonArray("Flight").get(0).getAsJsonObject().get("IsTravelled").getAsString());

        // Reopening the same row reads the status back from the server, and the spinner shows
        // Travelled.
        View again = ((ViewGroup) view(list, 1).findViewById(R.id.flights_container)).getChildAt(0);
        assertEquals("Travelled", ((Spinner) again.findViewById(R.id.travel_options_spinner)).getSelectedItem());
    }
}
