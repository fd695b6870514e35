/*
 * Walks each travel job through the app's screens. Each test logs in, opens the travel request
 * list from the dashboard, and then adds, views or edits a request and its flight, hotel, rail,
 * cab, visa, insurance or forex entries. It then checks the summary text on the request screen
 * and, where it saves, the data the server kept. Each entry screen is started from the request
 * screen, and its dialog is found by a fragment tag; saving the dialog adds or updates a row in
 * the matching container. Every test starts from reset server data, so fixed request ids and row
 * counts hold.
 */
package kco.powerdesk.travel;

import static kco.powerdesk.travel.TravelScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.provider.OpenableColumns;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;
import kco.powerdesk.travel.ui.AddCabRequestScreen;
import kco.powerdesk.travel.ui.AddFlightRequestScreen;
import kco.powerdesk.travel.ui.AddForexRequestScreen;
import kco.powerdesk.travel.ui.AddHotelRequestScreen;
import kco.powerdesk.travel.ui.AddInsuranceRequestScreen;
import kco.powerdesk.travel.ui.AddRailRequestScreen;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;
import kco.powerdesk.travel.ui.AddVisaRequestScreen;
import kco.powerdesk.travel.ui.TravelRequestsScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

/** One test per travel job, each from the dashboard's Travel popup (asha.rao: requests 9003, 9002, 9001). */
@RunWith(RobolectricTestRunner.class)
public class TravelJobsTest {

    /**
     * Resetting before each test undoes what an earlier test saved, such as new request 9118 or an
     * uploaded hotel bill.
     */
    @Before
    public void resetServer() {
        App.resetServer();
    }

    /**
     * All tests here log in as the same user, whose list holds the three seeded requests.
     */
    private static TravelRequestsScreen asha() {
        return openList("asha.rao", "Asha@123");
    }

    @Test
    public void listsMyTravelRequests() {
        TravelRequestsScreen list = asha();
        // The three seeded requests are listed newest id first, so row 0 is 9003 and row 2 is
        // 9001.
        assertEquals(3, rows(list).getAdapter().getItemCount());
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Request Id: 9003"));
        assertTrue(rowText(list, 2), rowText(list, 2).contains("Date Of Travel: 10-Feb-2025"));
        View first = rows(list).findViewHolderForAdapterPosition(0).itemView;
        // Row icons follow the sections a request holds: the first row has a forex entry but no
        // hotel.
        assertEquals(View.VISIBLE, first.findViewById(R.id.forex_icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.hotel_icon).getVisibility());
    }

    @Test
    public void opensTheSelfBookingLink() {
        MainActivity main = App.login();
        String link = main.getString(R.string.self_travel_book_link);
        // The popup's self-booking item starts a view of the exact link from the string resource.
        assertEquals(link, App.clickPopupItem(main, R.string.label_travel, R.id.action_self_travel).getDataString());
        TravelRequestsScreen list = App.start(App.clickPopupItem(main, R.string.label_travel, R.id.action_add_travel), TravelRequestsScreen.class);
        // On the list screen, the flight button opens the same booking link in a browser instead
        // of starting a new flight entry.
        list.findViewById(R.id.add_flight_request).performClick();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void createsARequest() {
        AddTravelRequestScreen screen = newRequest(asha());
        ((Spinner) screen.findViewById(R.id.travel_purpose_spinner)).setSelection(1);
        addRail(screen);
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("Request has been saved successfully", answerAlert());
        // A successful save closes the request screen after the success alert.
        assertTrue(screen.isFinishing());
        JsonObject saved = stored("9118");
        assertEquals("1001", saved.get("AddedBy").getAsString());
        assertEquals("1", saved.get("TravelPurposeID").getAsString());
        assertEquals("Pune (PNQ)", saved.getAsJsonArray("Rail").get(0).getAsJsonObject().get("RailDestination").getAsString());
        // The server assigns the new request id 9118, and the save also records an email entry
        // carrying that id.
        assertEquals("9118", App.serverData("travel").getAsJsonArray("emails").get(0).getAsJsonObject().get("RequestId").getAsString());
    }

    @Test
    public void viewsARequestAndDownloadsItsAttachment() throws Exception {
        // Row 1 is the middle request. It holds one entry in each of the five sections checked
        // below and is international.
        AddTravelRequestScreen screen = view(asha(), 1);
        assertEquals("View Travel Request", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        for (int container : new int[] {R.id.flights_container, R.id.hotels_container, R.id.visa_container,
                R.id.insurance_container, R.id.forex_container}) {
            assertRows(screen, container, 1);
        }
        assertTrue(section(screen, R.id.forex_container), section(screen, R.id.forex_container).contains("Amount: 500"));
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_international)).isChecked());
        // This request opens read-only, so no edit control is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_view).getVisibility());
        ViewGroup flight = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.flights_container)).getChildAt(0);
        TextView attachments = flight.findViewById(R.id.attachments);
        assertEquals("Attachments (1)", attachments.getText().toString());
        attachments.performClick();
        // The attachment list is a dialog fragment added on a later looper pass, so the test waits
        // for its tag before reading it.
        App.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("attachment_dialog") != null);
        Dialog list = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("attachment_dialog")).getDialog();
        ViewGroup files = list.findViewById(R.id.attachments_container);
        assertEquals("E-Ticket.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        files.getChildAt(0).findViewById(R.id.download_button).performClick();
        // The download is written to the external cache directory under the file's own name. Its
        // length stays 0 until data is written, so the wait ends only once content exists.
        File file = new File(screen.getExternalCacheDir(), "E-Ticket.pdf");
        App.waitFor(() -> file.length() > 0);
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("E-Ticket BOM-SIN"));
    }

    @Test
    public void uploadsAnAttachmentFromThePicker() throws Exception {
        AddTravelRequestScreen screen = view(asha(), 2);
        ViewGroup hotel = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hotels_container)).getChildAt(0);
        hotel.findViewById(R.id.add_attachment).performClick();
        App.idle();
        // Item 1 of the add-attachment chooser is the one that launches the document picker
        // checked next.
        alert().getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picked document, as the documents provider serves it: its name and its bytes.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        // The resolver answers a query on this uri with one row holding the display name, and
        // opening the uri yields the bytes, so the screen can read both.
        RoboCursor name = new RoboCursor();
        name.setColumnNames(java.util.Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        name.setResults(new Object[][] {{"hotel-bill.pdf"}});
        shadowOf(screen.getContentResolver()).setCursor(uri, name);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4 hotel bill".getBytes()));
        // Delivering the picker result starts the upload. The test waits until the hotel's
        // attachments label shows, then checks that the server stored the picked name.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        App.waitFor(() -> hotel.findViewById(R.id.attachments).getVisibility() == View.VISIBLE);
        assertEquals("Attachments (1)", ((TextView) hotel.findViewById(R.id.attachments)).getText().toString());
        JsonObject row = stored("9001").getAsJsonArray("Hotel").get(0).getAsJsonObject();
        assertEquals("hotel-bill.pdf", row.get("ActualFileNames").getAsString());
    }

    @Test
    public void editsARequest() {
        AddTravelRequestScreen screen = view(asha(), 2);
        // The bottom bar that holds the save button appears once edit mode is on.
        screen.findViewById(R.id.edit_view).performClick();
        App.waitFor(() -> screen.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        ((ViewGroup) screen.findViewById(R.id.hotels_container)).getChildAt(0).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddHotelRequestScreen.class), "add_hotel_dialog");
        App.waitFor(() -> ((TextView) dialog.findViewById(R.id.title_view)).getText().toString().equals("Edit Hotel"));
        assertEquals("Delhi", ((TextView) dialog.findViewById(R.id.city_auto_complete)).getText().toString());
        // The typed hotel name replaces the stored one and is what the server saves as
        // PreferredHotel.
        type(dialog, R.id.hotel_edit_text, "Lodhi Road");
        save(dialog);
        // The client matter is shown as it was, not prefixed by its client once more.
        String hotels = section(screen, R.id.hotels_container);
        assertTrue(hotels, hotels.contains("Client: Falcon Industries Ltd | Project Falcon - Acquisition"));
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("Request has been saved successfully", answerAlert());
        JsonObject saved = stored("9001");
        assertEquals("Lodhi Road", saved.getAsJsonArray("Hotel").get(0).getAsJsonObject().get("PreferredHotel").getAsString());
        // Editing one hotel leaves every section with exactly one row, so the save neither
        // duplicates nor drops entries.
        for (String section : new String[] {"Flight", "Hotel", "Rail", "Cab"}) {
            assertEquals(section, 1, saved.getAsJsonArray(section).size());
        }
    }

    @Test
    public void addsAFlightWithAReturnLeg() {
        AddTravelRequestScreen screen = newRequest(asha());
        screen.findViewById(R.id.add_flight_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddFlightRequestScreen.class), "add_flight_dialog");
        pick(dialog, R.id.source_auto_complete, "Mum", "Mumbai (BOM)");
        pick(dialog, R.id.destination_auto_complete, "Pun", "Pune (PNQ)");
        // The month argument counts from 0, so the 5 here shows as Jun in the summary, with day
        // 14.
        date(dialog, R.id.date_button, 2025, 5, 14);
        pax(dialog, "Neha Iyer");
        pick(dialog, R.id.client_office_auto_complete, "Fal", "Falcon Industries Ltd");
        pick(dialog, R.id.matter_auto_complete, "Fal", "Project Falcon - Acquisition");
        settle();
        ((android.widget.CheckBox) dialog.findViewById(R.id.is_return_checkbox)).setChecked(true);
        save(dialog);
        assertEquals("Add Return Flight", ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        date(dialog, R.id.date_button, 2025, 5, 16);
        save(dialog);
        String flights = section(screen, R.id.flights_container);
        assertRows(screen, R.id.flights_container, 2);
        // The return leg swaps source and destination and keeps the client and matter of the
        // outbound leg.
        assertTrue(flights, flights.contains("Source: Pune (PNQ) Destination: Mumbai (BOM) Date: 16-Jun-2025"));
        assertTrue(flights, flights.contains("Client: Falcon Industries Ltd | Project Falcon - Acquisition"));
    }

    @Test
    public void addsAHotel() {
        AddTravelRequestScreen screen = newRequest(asha());
        screen.findViewById(R.id.add_hotel_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddHotelRequestScreen.class), "add_hotel_dialog");
        pick(dialog, R.id.city_auto_complete, "Del", "Delhi");
        date(dialog, R.id.from_date_button, 2025, 6, 1);
        date(dialog, R.id.to_date_button, 2025, 6, 3);
        type(dialog, R.id.hotel_edit_text, "Near the court");
        // Choosing the other-passenger option asks for a name, and that name appears as the
        // passenger in the summary instead of the option.
        pax(dialog, "Others");
        otherName(dialog, "Jane Doe");
        // With the office option, the client office and cost center fields take an office and its
        // cost center, and the summary echoes both.
        dialog.findViewById(R.id.radio_office).performClick();
        pick(dialog, R.id.client_office_auto_complete, "Mum", "Mumbai Office");
        pick(dialog, R.id.cost_center_auto_complete, "Cor", "Corporate - Mumbai");
        save(dialog);
        String hotels = section(screen, R.id.hotels_container);
        assertTrue(hotels, hotels.contains("City: Delhi From Date: 01-Jul-2025 To Date: 03-Jul-2025 Pax: Jane Doe"));
        assertTrue(hotels, hotels.contains("Mumbai Office Cost Center: Corporate - Mumbai"));
    }

    @Test
    public void addsARailJourneyWithAReturn() {
        AddTravelRequestScreen screen = newRequest(asha());
        screen.findViewById(R.id.add_rail_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddRailRequestScreen.class), "add_rail_dialog");
        pick(dialog, R.id.source_auto_complete, "Del", "Delhi (DEL)");
        pick(dialog, R.id.destination_auto_complete, "Kol", "Kolkata (CCU)");
        date(dialog, R.id.date_button, 2025, 7, 5);
        type(dialog, R.id.class_box, "3A");
        pax(dialog, "Rahul Menon");
        dialog.findViewById(R.id.radio_personal).performClick();
        ((android.widget.CheckBox) dialog.findViewById(R.id.is_return_checkbox)).setChecked(true);
        save(dialog);
        date(dialog, R.id.date_button, 2025, 7, 9);
        save(dialog);
        String rails = section(screen, R.id.rail_container);
        assertRows(screen, R.id.rail_container, 2);
        // The return rail leg swaps the stations and carries the class over. Month index 7 shows
        // as Aug.
        assertTrue(rails, rails.contains("Class: 3A Source: Kolkata (CCU) Destination: Delhi (DEL) Date: 09-Aug-2025"));
    }

    @Test
    public void addsACabInAnotherCity() {
        AddTravelRequestScreen screen = newRequest(asha());
        screen.findViewById(R.id.add_cab_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddCabRequestScreen.class), "add_cab_dialog");
        // Choosing Other reveals the free-text city field, and the summary then shows the typed
        // city in its place.
        pick(dialog, R.id.city_auto_complete, "Nas", "Other");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.other_city_layout).getVisibility());
        type(dialog, R.id.other_city_view, "Nashik");
        select(dialog, R.id.request_type_spinner, "Outstation");
        date(dialog, R.id.from_date_button, 2025, 8, 2);
        date(dialog, R.id.to_date_button, 2025, 8, 2);
        pax(dialog, "Asha Rao");
        dialog.findViewById(R.id.radio_personal).performClick();
        type(dialog, R.id.type_of_car_box, "SUV");
        save(dialog);
        String cabs = section(screen, R.id.cab_container);
        assertTrue(cabs, cabs.contains("City: Nashik Request Type: Outstation From Date: 02-Sep-2025"));
        assertTrue(cabs, cabs.contains("Type Of Car: SUV"));
    }

    /** A new international request, ready for visa, insurance and forex entries. */
    private static AddTravelRequestScreen international() {
        // Clicking the international option reveals the visa, insurance and forex buttons. idle
        // runs the main looper so that change is applied before a test clicks them.
        AddTravelRequestScreen screen = newRequest(asha());
        screen.findViewById(R.id.radio_international).performClick();
        App.idle();
        return screen;
    }

    @Test
    public void addsAVisa() {
        AddTravelRequestScreen screen = international();
        assertTrue(screen.findViewById(R.id.add_visa_button).isShown());
        screen.findViewById(R.id.add_visa_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddVisaRequestScreen.class), "add_visa_dialog");
        select(dialog, R.id.country_spinner, "United Kingdom");
        date(dialog, R.id.date_button, 2025, 9, 20);
        pax(dialog, "Asha Rao");
        dialog.findViewById(R.id.radio_personal).performClick();
        save(dialog);
        String visas = section(screen, R.id.visa_container);
        // Month index 9 shows as Oct.
        assertTrue(visas, visas.contains("Country: United Kingdom Date Of Travel: 20-Oct-2025 Pax: Asha Rao"));
    }

    @Test
    public void addsAnInsurance() {
        AddTravelRequestScreen screen = international();
        screen.findViewById(R.id.add_insurance_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddInsuranceRequestScreen.class), "add_insurance_dialog");
        select(dialog, R.id.country_spinner, "Singapore");
        date(dialog, R.id.from_date_button, 2025, 9, 20);
        date(dialog, R.id.to_date_button, 2025, 9, 25);
        // Month 0 shows as Jan in the date of birth.
        date(dialog, R.id.dob_button, 1985, 0, 10);
        pax(dialog, "Asha Rao");
        dialog.findViewById(R.id.radio_personal).performClick();
        save(dialog);
        String insurances = section(screen, R.id.insurance_container);
        assertTrue(insurances, insurances.contains("Country: Singapore DOB: 10-Jan-1985 Age: 4"));
    }

    @Test
    public void addsAForexEntry() {
        AddTravelRequestScreen screen = international();
        assertTrue(screen.findViewById(R.id.add_forex_button).isShown());
        screen.findViewById(R.id.add_forex_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, AddForexRequestScreen.class), "add_forex_dialog");
        select(dialog, R.id.country_spinner, "United States");
        select(dialog, R.id.currency_spinner, "USD");
        type(dialog, R.id.amount_view, "750");
        pax(dialog, "Asha Rao");
        dialog.findViewById(R.id.radio_personal).performClick();
        save(dialog);
        String forex = section(screen, R.id.forex_container);
        // The typed amount is shown as entered, together with the chosen country and currency.
        assertTrue(forex, forex.contains("Country Of Travel: United States Currency: USD Amount: 750"));
    }
}
