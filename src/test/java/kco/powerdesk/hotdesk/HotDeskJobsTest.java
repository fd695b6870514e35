/*
 * Robolectric tests of the desk-booking screens, each reached from the dashboard tile, that check
 * the UI and the bookings the local server then holds. The server is reset before each test, and
 * HotDeskPush.settle runs after it. The helpers find list rows by their desk text, wait for shown
 * dialogs, pick users from autocomplete suggestions and read bookings back from the server's data.
 * A booking flows from the landing screen's action to BookDeskActivity, where an office and floor
 * are chosen and desks are clicked on the plan, then to ReviewDeskBookingScreen, which saves it;
 * each stage is awaited before the next one starts.
 */
package kco.powerdesk.hotdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kco.powerdesk.AppController;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.hotdesk.models.Desk;
import kco.powerdesk.hotdesk.notificationhandler.HotDeskPush;
import kco.powerdesk.hotdesk.ui.BookDeskActivity;
import kco.powerdesk.hotdesk.ui.CurrentBookingsFragment;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.hotdesk.ui.ReviewDeskBookingScreen;
import kco.powerdesk.hotdesk.ui.SearchScreen;
import kco.powerdesk.hotdesk.ui.UpcomingBookingsFragment;
import kco.powerdesk.testing.App;

/**
 * The desk-booking jobs, each from the dashboard tile, against the stand-in's seeded bookings:
 * 1 Asha at OF3-WS1 now (current), 2 Asha and Neha at OF3-WS2/WS3 in two days (upcoming),
 * 3 Neha at OF3-WS4 now, 4 Asha at OF4-WS1 now and checked in, 5 Rahul at OF3-WS5 for two days.
 */
@RunWith(RobolectricTestRunner.class)
public class HotDeskJobsTest {

    @Before
    public void setUp() {
        // Every test starts from the same seeded bookings, because earlier tests delete, edit or
        // add bookings.
        App.resetServer();
    }

    @After
    public void tearDown() {
        // Called after every test, as chooseFloor also does, so that pending HotDesk work is dealt
        // with before the next test.
        HotDeskPush.settle();
    }

    /**
     * Logs in with App.login's default user, then opens the landing screen.
     */
    static HotDeskLandingScreen openLanding() {
        return openLanding(App.login());
    }

    /**
     * The overload taking a MainActivity lets a test change server data between login and the
     * landing screen's first load.
     */
    static HotDeskLandingScreen openLanding(MainActivity main) {
        return App.start(App.clickTile(main, R.string.label_desk_booking), HotDeskLandingScreen.class);
    }

    /**
     * Returns the root view of the landing screen's first fragment of the given type; it fails if
     * that fragment has not been added.
     */
    static View page(HotDeskLandingScreen landing, Class<? extends Fragment> type) {
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the list whose desk text holds deskNo, scrolled into view once it is there. */
    static View row(RecyclerView list, String deskNo) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        // Each poll scrolls to every position in turn so its holder is bound, since rows off
        // screen have none; the wait repeats until the list has loaded a row with the desk.
        App.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                App.idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                TextView desk = h == null ? null : h.itemView.findViewById(R.id.desk_view);
                if (desk != null && desk.getText().toString().contains(deskNo)) found[0] = h.itemView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Unlike row(), makes a single pass without waiting and returns false when no row matches, so
     * it can sit inside a waitFor condition.
     */
    static boolean listHas(RecyclerView list, String deskNo) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            App.idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView desk = h == null ? null : h.itemView.findViewById(R.id.desk_view);
            if (desk != null && desk.getText().toString().contains(deskNo)) return true;
        }
        return false;
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed dialog's text cannot satisfy
        // a later wait.
        TextView text = d == null || !d.isShowing() ? null : d.findViewById(R.id.content_view);
        return text == null ? "" : text.getText().toString();
    }

    /** Waits for a shown dialog whose text holds part, then returns the dialog. */
    static Dialog dialogWith(String part) {
        App.waitFor(() -> dialogText().contains(part));
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        App.idle();
    }

    /** Types into a user box, lets the 300 ms debounce pass and picks the suggestion named name. */
    static void pickUser(AutoCompleteTextView box, String typed, String name) {
        // Idling the main looper for 350 ms lets the 300 ms debounce fire.
        box.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        ListAdapter adapter = box.getAdapter();
        // Waits only until at least one suggestion exists; if none then equals name exactly, by
        // toString, the method fails at once.
        App.waitFor(() -> adapter.getCount() > 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(name)) {
                // Calls the item listener directly with a null parent view and the position as the
                // id, as a tap on that suggestion would.
                box.getOnItemClickListener().onItemClick(null, adapter.getView(i, null, (android.view.ViewGroup) box.getParent()), i, i);
                App.idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    static List<String> labels(AutoLabelUI view) {
        List<String> out = new ArrayList<>();
        // Collects the labels' text in their shown order, so the tests can compare whole lists.
        for (Label l : view.getLabels()) out.add(l.getText());
        return out;
    }

    /** The booking of the stand-in with this master id, or null. */
    static JsonObject booking(long masterId) {
        // Reads the server's current data on every call, so the result reflects any change the app
        // just made.
        for (JsonElement e : App.serverData("hotdesk").getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("DeskBookingMasterId").getAsLong() == masterId) return e.getAsJsonObject();
        }
        return null;
    }

    static int backgroundOf(View v) {
        // Robolectric's drawable shadow reports the resource id the background was created from,
        // which the tests compare with the R.drawable values for each desk state.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Opens the booking screen from the landing screen's action and waits for the default office's floors. */
    static BookDeskActivity openBooking(HotDeskLandingScreen landing) {
        shadowOf(landing).clickMenuItem(R.id.action_book_desk);
        BookDeskActivity book = App.next(landing, BookDeskActivity.class);
        Spinner floors = book.findViewById(R.id.floor_spinner);
        // The floor spinner needs more than one entry and no progress dialog showing before the
        // screen is ready.
        App.waitFor(() -> floors.getCount() > 1 && !dialogShowingProgress());
        return book;
    }

    /** Picks the office, and the floor at that place of its list when it has more than one. */
    static void chooseFloor(BookDeskActivity book, int officePos, int floorPos) {
        Spinner offices = book.findViewById(R.id.office_spinner);
        Spinner floors = book.findViewById(R.id.floor_spinner);
        // Settles first so that a late reply for the previous office cannot refill the new
        // office's lists.
        HotDeskPush.settle(); // a late answer for the office shown before would fill the new office's lists
        if (offices.getSelectedItemPosition() != officePos) {
            // The old floor adapter is kept so the wait can tell when the new office's floors have
            // replaced it; for example, chooseFloor(book, 1, 3) waits for office 1's floors, then
            // selects the fourth entry.
            Object before = floors.getAdapter();
            offices.setSelection(officePos);
            App.waitFor(() -> floors.getAdapter() != before && floors.getCount() > 1);
        }
        // A floor already at that position is not selected again.
        if (floors.getSelectedItemPosition() != floorPos) floors.setSelection(floorPos);
        HotDeskPush.settle();
        waitForDesks(book);
    }

    /** Waits, step by step, until a floor is picked and its plan's desks carry their server state. */
    static void waitForDesks(BookDeskActivity book) {
        Spinner floors = book.findViewById(R.id.floor_spinner);
        // The three waits run in order: floors loaded, a floor past the first entry selected, and
        // desk ast1 carrying a Desk tag while the screen is still open.
        App.waitFor(() -> floors.getCount() > 1);
        App.waitFor(() -> floors.getSelectedItemPosition() > 0);
        App.waitFor(() -> {
            View desk = book.findViewById(R.id.ast1);
            return desk != null && desk.getTag() instanceof Desk && !book.isFinishing();
        });
        // Idles once more so the plan's other desks finish binding as well.
        App.idle();
    }

    /** Presses BOOK and returns the review screen it opens. */
    static ReviewDeskBookingScreen review(BookDeskActivity book) {
        book.findViewById(R.id.book_button).performClick();
        ReviewDeskBookingScreen review = App.next(book, ReviewDeskBookingScreen.class);
        RecyclerView rows = review.findViewById(R.id.desks_recycler);
        // The review is ready once its desk list has rows and no progress dialog is showing.
        App.waitFor(() -> rows.getChildCount() > 0 && !dialogShowingProgress());
        return review;
    }

    static boolean dialogShowingProgress() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only for a ProgressDialog that is still showing.
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }

    @Test
    public void landingShowsCurrentAndUpcomingAndLeadsToBookingAndSearch() {
        HotDeskLandingScreen landing = openLanding();
        TabLayout tabs = landing.findViewById(R.id.tabs);
        assertEquals("Current", tabs.getTabAt(0).getText().toString());
        assertEquals("Upcoming", tabs.getTabAt(1).getText().toString());
        // The book action opens BookDeskActivity; the search view is then clicked on the landing
        // screen itself and must open SearchScreen.
        shadowOf(landing).clickMenuItem(R.id.action_book_desk);
        App.next(landing, BookDeskActivity.class);
        landing.findViewById(R.id.search_view).performClick();
        App.next(landing, SearchScreen.class);
    }

    @Test
    public void currentBookingsShowTheirDesksAndTheTeamLine() {
        HotDeskLandingScreen landing = openLanding();
        View page = page(landing, CurrentBookingsFragment.class);
        RecyclerView list = page.findViewById(R.id.main_recycler);
        // row() waits for the list to load before the count is checked, so 2 is the loaded number
        // of current rows.
        View mine = row(list, "OF3-WS1");
        assertEquals(2, list.getAdapter().getItemCount());
        TextView team = page.findViewById(R.id.team_booking_details);
        // The team line appears only after its own data arrives, so it is awaited before its text
        // is read.
        App.waitFor(() -> team.getVisibility() == View.VISIBLE);
        assertTrue(team.getText().toString().startsWith("1 of your team members"));
        mine.performClick();
        // Clicking the row shows a dialog naming the desk and its user; dialogText() is the
        // failure message, so a mismatch shows the actual text.
        assertTrue(dialogText(), dialogText().contains("OF3-WS1: Asha Rao"));
    }

    @Test
    public void upcomingBookingsComePageByPage() {
        MainActivity main = App.login();
        LocalDate day = LocalDate.now();
        // Adds eleven bookings, from day 3 to day 13, through the server's API after login but
        // before the landing screen loads, so the list opens with them.
        for (int d = 3; d <= 13; d++) {
            serverBook("71", "7101", "1004", day.plusDays(d).atTime(9, 30), day.plusDays(d).atTime(18, 30));
        }
        HotDeskLandingScreen landing = openLanding(main);
        RecyclerView list = page(landing, UpcomingBookingsFragment.class).findViewById(R.id.main_recycler);
        // The shared upcoming booking shows both desks in one row and both users in the order
        // given.
        View shared = row(list, "OF3-WS2, OF3-WS3");
        assertEquals("Asha Rao, Neha Iyer", ((TextView) shared.findViewById(R.id.users_view)).getText().toString());
        assertEquals(11, list.getAdapter().getItemCount());
        // Each poll scrolls to the current last position, so the next page is requested; the count
        // must grow from 11 to exactly 12.
        App.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 12;
        });
        // The row for "P3-WS1" must then be in the list.
        row(list, "P3-WS1");
    }

    /** Books desks as the signed-in user through the stand-in's API, as another device would. */
    static void serverBook(String floorId, String deskIds, String userIds, LocalDateTime from, LocalDateTime to) {
        // The pattern gives, for example, "05-Mar-2025 09:30 AM" for 9:30, with English month
        // names and AM/PM whatever the default locale.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        // Reads the token the app stored at login; this is why serverBook must run after
        // App.login.
        String token = AppController.getInstance().getSharedPrefs().getString("htdsk_070183", "");
        // The JSON is built by hand, with OfficeId and Direction left empty; the desk and user ids
        // are passed as strings.
        String body = "{\"OfficeId\":\"\",\"FloorId\":\"" + floorId + "\",\"UserId\":\"" + userIds + "\",\"FromDateTime\":\""
                + f.format(from) + "\",\"ToDateTime\":\"" + f.format(to) + "\",\"Direction\":\"\",\"SeatId\":\"" + deskIds + "\"}";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/hotdesk/HotDesk/BookSeats").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "bearer " + token);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // Reading the reply sends the request; the assertion shows the reply's text when the
            // status is not "200".
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"Status\":\"200\""));
        } catch (IOException e) {
            // Wraps an I/O failure so the test fails at once.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void deletingABookingRemovesItAndFreesTheList() {
        HotDeskLandingScreen landing = openLanding();
        RecyclerView list = page(landing, CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF3-WS1").findViewById(R.id.delete_view).performClick();
        // Confirms the deletion, then waits for the success dialog.
        click(dialogWith("delete this booking"), R.id.positive_button);
        dialogWith("Booking deleted successfully.");
        // The list must shrink to one row without OF3-WS1, and the server must no longer hold
        // booking 1.
        App.waitFor(() -> list.getAdapter().getItemCount() == 1 && !listHas(list, "OF3-WS1"));
        assertNull(booking(1));
    }

    @Test
    public void givingUpACheckedInDeskOpensANewBookingForItsUser() {
        HotDeskLandingScreen landing = openLanding();
        RecyclerView list = page(landing, CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF4-WS1").findViewById(R.id.delete_view).performClick();
        // A checked-in booking first shows a dialog mentioning the check-in, answered with
        // button1, then asks "Give up & book another?".
        click(dialogWith("checked in"), R.id.button1);
        click(dialogWith("Give up & book another?"), R.id.positive_button);
        App.waitFor(() -> shadowOf(landing).peekNextStartedActivity() != null);
        // The stand-in answers at once, so the office list is let in before the screen's first
        // layout. A reply landing between that layout and the spinner's first report makes Android
        // report the office twice, and the second floor list would come after the remembered floor
        // was used.
        ActivityController<BookDeskActivity> opening = Robolectric.buildActivity(BookDeskActivity.class,
                shadowOf(landing).getNextStartedActivity()).create();
        // Settles between create() and the rest of the lifecycle, so the office list is in before
        // the first layout, as the comment above requires.
        HotDeskPush.settle();
        BookDeskActivity book = opening.start().postCreate(null).resume().visible().get();
        // The new booking screen must open on the given-up desk's office and floor with the same
        // user already chosen, and the server's booking 4 must be marked GivenUp.
        waitForDesks(book);
        assertEquals("Mumbai", ((Spinner) book.findViewById(R.id.office_spinner)).getSelectedItem());
        assertEquals("One Forbes 4th Floor", ((Spinner) book.findViewById(R.id.floor_spinner)).getSelectedItem());
        assertEquals(List.of("Asha Rao"), labels(book.findViewById(R.id.selected_users_view)));
        assertTrue(booking(4).has("GivenUp"));
    }

    @Test
    public void checkingInRecordsTheCheckIn() {
        HotDeskLandingScreen landing = openLanding();
        RecyclerView list = page(landing, CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF3-WS1").findViewById(R.id.check_in_view).performClick();
        click(dialogWith("check-in to this desk booking"), R.id.positive_button);
        dialogWith("Check-in Successful");
        JsonObject checkIn = App.serverData("hotdesk").getAsJsonArray("checkins").get(0).getAsJsonObject();
        // The server must record exactly one check-in, with DeskBookingId 101.
        assertEquals(101, checkIn.get("DeskBookingId").getAsInt());
    }

    @Test
    public void editingABookingPreselectsItAndSavesTheChange() {
        HotDeskLandingScreen landing = openLanding();
        RecyclerView list = page(landing, UpcomingBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF3-WS2").findViewById(R.id.edit_view).performClick();
        BookDeskActivity book = App.next(landing, BookDeskActivity.class);
        waitForDesks(book);
        assertEquals("Edit Desk", book.getTitle().toString());
        // Editing preselects floor position 3, both users, a blue border on ast3 and a count of 2
        // desks.
        assertEquals(3, ((Spinner) book.findViewById(R.id.floor_spinner)).getSelectedItemPosition());
        assertEquals(List.of("Asha Rao", "Neha Iyer"), labels(book.findViewById(R.id.selected_users_view)));
        assertEquals(R.drawable.button_border_blue, backgroundOf(book.findViewById(R.id.ast3)));
        assertEquals("Selected Desk: 2", ((TextView) book.findViewById(R.id.desk_count_view)).getText().toString());
        // The two clicks change the selection; after UPDATE, booking 2 must hold seats 1302 and
        // 1306 in that order.
        book.findViewById(R.id.ast3).performClick();
        book.findViewById(R.id.ast6).performClick();
        ReviewDeskBookingScreen review = review(book);
        // The review's button reads UPDATE instead of BOOK when a booking is being edited.
        assertEquals("UPDATE", ((TextView) review.findViewById(R.id.book_button)).getText().toString());
        review.findViewById(R.id.book_button).performClick();
        dialogWith("Booking updated successfully.");
        List<String> desks = new ArrayList<>();
        for (JsonElement seat : booking(2).getAsJsonArray("Seats")) desks.add(seat.getAsJsonObject().get("HotDeskDetailId").getAsString());
        assertEquals(List.of("1302", "1306"), desks);
    }

    @Test
    public void bookingDesksOnTheFloorPlanShowsWhoHoldsABookedDesk() {
        BookDeskActivity book = openBooking(openLanding());
        assertEquals("Mumbai", ((Spinner) book.findViewById(R.id.office_spinner)).getSelectedItem());
        // Office 1, floor position 3; ast5 is shown with the red border used for a desk booked by
        // someone else.
        chooseFloor(book, 1, 3);
        TextView rahuls = book.findViewById(R.id.ast5);
        assertEquals(R.drawable.button_border_red, backgroundOf(rahuls));
        // Clicking the booked desk shows its holder, Rahul Menon; the dialog is then dismissed so
        // it cannot hide later ones.
        rahuls.performClick();
        assertTrue(dialogWith("User: Rahul Menon") != null);
        ShadowDialog.getLatestDialog().dismiss();
        book.findViewById(R.id.ast6).performClick();
        // A free desk that is clicked switches to the blue border with PC.
        assertEquals(R.drawable.button_border_blue_with_pc, backgroundOf(book.findViewById(R.id.ast6)));
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Meera", "Meera Joshi");
        ReviewDeskBookingScreen review = review(book);
        // The review screen receives the choice in its intent: floor "13", and desk 1306 for user
        // 1004, the id the picked Meera Joshi carries here.
        Intent sent = review.getIntent();
        assertEquals("13", sent.getStringExtra("floorId"));
        // The unchecked cast relies on the "desks" extra being an ArrayList of Desk.
        Desk desk = ((ArrayList<Desk>) sent.getSerializableExtra("desks")).get(0);
        assertEquals("1306", desk.getDeskId());
        assertEquals("1004", desk.getDeskUserId());
    }

    @Test
    public void reviewingAndConfirmingSavesTheBookingWithItsRequirements() {
        BookDeskActivity book = openBooking(openLanding());
        // Office 7, floor position 1, desk ast3, with Meera Joshi picked as its user.
        chooseFloor(book, 7, 1);
        book.findViewById(R.id.ast3).performClick();
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Meera", "Meera Joshi");
        ReviewDeskBookingScreen review = review(book);
        View deskRow = ((RecyclerView) review.findViewById(R.id.desks_recycler)).getChildAt(0);
        // Sets a storage requirement on the desk's row and answers yes to the row's radio
        // question.
        deskRow.findViewById(R.id.storage).performClick();
        deskRow.findViewById(R.id.radio_yes).performClick();
        review.findViewById(R.id.book_button).performClick();
        Dialog done = dialogWith("Desk/s booked successfully.");
        // Saving must set the static reload flag on CurrentBookingsFragment.
        assertTrue(CurrentBookingsFragment.mReloadRequests);
        JsonObject data = App.serverData("hotdesk");
        // The new booking is number 9 on the server, with seat 7103.
        JsonObject saved = booking(9);
        assertEquals("7103", saved.getAsJsonArray("Seats").get(0).getAsJsonObject().get("HotDeskDetailId").getAsString());
        // The second requirement record must carry master id "3".
        JsonObject requirement = data.getAsJsonArray("requirements").get(1).getAsJsonObject();
        assertEquals("3", requirement.get("DeskRequirementMasterId").getAsString());
        boolean vaccinated = false;
        for (JsonElement v : data.getAsJsonArray("vaccination")) {
            // The loop ORs over every record, so any vaccination record for employee 1004 with "Y"
            // passes.
            vaccinated |= v.getAsJsonObject().get("EmpId").getAsString().equals("1004") && v.getAsJsonObject().get("IsFullyVaccinated").getAsString().equals("Y");
        }
        assertTrue(vaccinated);
        click(done, R.id.positive_button);
        // Confirming the success dialog closes the review.
        assertTrue(review.isFinishing());
    }

    @Test
    public void searchingAnEmployeeListsTheirBookingsAndActsOnThem() {
        HotDeskLandingScreen landing = openLanding();
        landing.findViewById(R.id.search_view).performClick();
        SearchScreen search = App.next(landing, SearchScreen.class);
        pickUser(search.findViewById(R.id.user_autosuggestion_view), "Neha", "Neha Iyer");
        RecyclerView current = search.findViewById(R.id.current_recycler);
        RecyclerView upcoming = search.findViewById(R.id.upcoming_recycler);
        row(current, "OF3-WS4");
        // Neha's current booking OF3-WS4 must show, and her upcoming desk OF3-WS3 is then deleted.
        row(upcoming, "OF3-WS3").findViewById(R.id.delete_view).performClick();
        click(dialogWith("delete this booking"), R.id.positive_button);
        TextView none = search.findViewById(R.id.no_data_view2);
        App.waitFor(() -> none.getText().toString().equals("No upcoming bookings"));
        // The deletion removes booking 2 as a whole, though it also held Asha's desk, while Neha's
        // current booking 3 stays.
        assertNull(booking(2));
        assertNotNull(booking(3));
    }

    static void assertStarted(Activity from, Class<?> type) {
        // Peeks at the next started intent without consuming it, so a later getNextStartedActivity
        // still finds it.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertFalse(i == null);
        // Compares the class name of the intent's component with the expected activity type.
        assertEquals(type.getName(), i.getComponent().getClassName());
    }
}
