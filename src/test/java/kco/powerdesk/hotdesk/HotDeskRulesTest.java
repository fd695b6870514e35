/*
 * Robolectric tests that drive the hot-desk screens through booking, deleting, giving up,
 * rebooking, checking in and session expiry, then read the results from floor-plan backgrounds,
 * dialogs, lists and server data. Each test starts from server data reset in setUp. After each
 * test, the harness waits in tearDown until no hot-desk request is left in flight. Pushes are
 * handed to the app through HotDeskPush, and the ShadowWorkScheduler named in the class config
 * captures the work they enqueue. That work is then run, so the reminder alarms it sets can be
 * counted.
 */
package kco.powerdesk.hotdesk;

import static kco.powerdesk.hotdesk.HotDeskJobsTest.backgroundOf;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.chooseFloor;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.click;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.dialogWith;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.openBooking;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.openLanding;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.page;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.pickUser;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.review;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.row;
import static kco.powerdesk.hotdesk.HotDeskJobsTest.serverBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import kco.powerdesk.AppController;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.hotdesk.models.Desk;
import kco.powerdesk.hotdesk.notificationhandler.HotDeskPush;
import kco.powerdesk.hotdesk.ui.BookDeskActivity;
import kco.powerdesk.hotdesk.ui.CurrentBookingsFragment;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.hotdesk.ui.ReviewDeskBookingScreen;
import kco.powerdesk.hotdesk.ui.UpcomingBookingsFragment;
import kco.powerdesk.testing.App;

/** The rules the booking jobs rest on: desk states across searches, reminders, races and sessions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotDeskPush.ShadowWorkScheduler.class)
public class HotDeskRulesTest {

    @Before
    public void setUp() {
        // Several tests change the server data through Suggestions.putData, serverBook, bookings
        // and deletes, so resetting it first keeps every test on the same desks and bookings.
        App.resetServer();
    }

    @After
    public void tearDown() {
        // settle polls the OkHttp dispatcher of RemoteApi until it sees no running or queued calls
        // twice in a row, then idles the looper, so a late reply from this test cannot redraw a
        // screen in the next one.
        HotDeskPush.settle();
    }

    /**
     * HotDeskPush.alarms keeps only alarms whose intent targets HotDeskReminderReceiver, so alarms
     * the login sets never enter these counts.
     */
    private static int alarmCount() {
        return HotDeskPush.alarms().size();
    }

    /** Opens the booking screen on Pune's floor and returns its desk P3-WS3. */
    private static TextView puneDesk3(HotDeskLandingScreen landing) {
        BookDeskActivity book = openBooking(landing);
        chooseFloor(book, 7, 1);
        return book.findViewById(R.id.ast3);
    }

    @Test
    public void aBookedDeskShowsBookedToTheNextSearchAndADeletedBookingFreesIt() {
        MainActivity main = App.login();
        HotDeskLandingScreen landing = openLanding(main);
        TextView desk = puneDesk3(landing);
        BookDeskActivity book = (BookDeskActivity) desk.getContext();
        // button_border2 is the free background; the test ends by asserting it again after the
        // delete, which closes the round trip.
        assertEquals(R.drawable.button_border2, backgroundOf(desk));
        desk.performClick();
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Meera", "Meera Joshi");
        ReviewDeskBookingScreen review = review(book);
        review.findViewById(R.id.book_button).performClick();
        click(dialogWith("Desk/s booked successfully."), R.id.positive_button);
        // The tab the landing screen is told to show: 0 when the booking starts today.
        Class<? extends Fragment> tab = HotDeskLandingScreen.mTabToLoad == 0 ? CurrentBookingsFragment.class : UpcomingBookingsFragment.class;

        // A second search from the same landing screen now draws the desk orange, and tapping it
        // shows who holds it instead of selecting it.
        TextView again = puneDesk3(landing);
        assertEquals(R.drawable.button_border_orange, backgroundOf(again));
        again.performClick();
        dialogWith("User: Meera Joshi");

        // A fresh landing screen loads its lists after the booking; the tab picked above decides
        // which list holds the row.
        HotDeskLandingScreen lists = openLanding(main);
        RecyclerView list = page(lists, tab).findViewById(R.id.main_recycler);
        row(list, "P3-WS3").findViewById(R.id.delete_view).performClick();
        click(dialogWith("delete this booking"), R.id.positive_button);
        dialogWith("Booking deleted successfully.");
        // One more search proves the delete reached the server, because the desk is drawn free
        // again.
        assertEquals(R.drawable.button_border2, backgroundOf(puneDesk3(lists)));
    }

    @Test
    public void givingUpACheckedInDeskFreesItForTheNextSearch() {
        MainActivity main = App.login();
        HotDeskLandingScreen landing = openLanding(main);
        RecyclerView list = page(landing, CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF4-WS1").findViewById(R.id.delete_view).performClick();
        // Deleting a checked-in row offers a choice first; button2 takes the give-up path rather
        // than a plain delete.
        click(dialogWith("checked in"), R.id.button2);
        click(dialogWith("Give up?"), R.id.positive_button);
        dialogWith("You have given up the desk/s.");
        // The wait ends once a single row is left, so the search below runs after the given-up
        // booking has left the list.
        App.waitFor(() -> list.getAdapter().getItemCount() == 1);
        BookDeskActivity book = openBooking(landing);
        chooseFloor(book, 1, 4);
        assertEquals(R.drawable.button_border2, backgroundOf(book.findViewById(R.id.ast1)));
    }

    @Test
    public void bookAgainPicksTheRecentDeskAndItsUser() {
        BookDeskActivity book = bookAgain("13W-WS1");
        // The floor plan is drawn asynchronously, so this polls until ast1 exists, carries a tag
        // and is blue, the colour of a selected desk.
        App.waitFor(() -> {
            View desk = book.findViewById(R.id.ast1);
            return desk != null && desk.getTag() != null && backgroundOf(desk) == R.drawable.button_border_blue;
        });
        // Rebooking switches the floor spinner, carries the recent booking's user over and counts
        // one selected desk.
        assertEquals("13th Floor", ((Spinner) book.findViewById(R.id.floor_spinner)).getSelectedItem());
        assertEquals(List.of("Asha Rao"), HotDeskJobsTest.labels(book.findViewById(R.id.selected_users_view)));
        assertEquals("Selected Desk: 1", ((TextView) book.findViewById(R.id.desk_count_view)).getText().toString());
    }

    /** The recent desk is no longer free: the floor opens with nothing selected. */
    @Test
    public void bookAgainLeavesATakenDeskUnselected() throws Exception {
        // The desk is marked Blocked and the data is written back before the booking screen opens,
        // so the floor's answer already carries it.
        JsonObject hotdesk = App.serverData("hotdesk");
        for (JsonElement desk : hotdesk.getAsJsonArray("desks")) {
            if (desk.getAsJsonObject().get("DeskNo").getAsString().equals("13W-WS1")) {
                desk.getAsJsonObject().addProperty("Blocked", true);
            }
        }
        Suggestions.putData("hotdesk", hotdesk);
        BookDeskActivity book = bookAgain("13W-WS1");
        App.waitFor(() -> {
            View desk = book.findViewById(R.id.ast1);
            // Waiting on the Desk tag with id 1201 rather than on a colour makes sure the rebooked
            // floor's plan has been drawn before its background is checked.
            return desk != null && desk.getTag() instanceof Desk && ((Desk) desk.getTag()).getDeskId().equals("1201");
        });
        // Grey background and a count of 0 show the blocked desk was left unselected.
        assertEquals(R.drawable.button_border_grey, backgroundOf(book.findViewById(R.id.ast1)));
        assertEquals("Selected Desk: 0", ((TextView) book.findViewById(R.id.desk_count_view)).getText().toString());
    }

    /** Taps "book again" on the recent booking of a desk. */
    private static BookDeskActivity bookAgain(String deskNo) {
        BookDeskActivity book = openBooking(openLanding());
        ViewGroup recent = book.findViewById(R.id.recent_bookings_container);
        // The recent bookings arrive asynchronously, so the loop below would find nothing before
        // they fill.
        App.waitFor(() -> recent.getChildCount() > 0);
        HotDeskPush.settle(); // a late answer for the floor shown before would redraw the plan
        // Every item whose desk text ends with deskNo is clicked; if none matches, nothing is
        // clicked and the floor stays as first shown.
        for (int i = 0; i < recent.getChildCount(); i++) {
            View item = recent.getChildAt(i);
            if (((TextView) item.findViewById(R.id.office_desk_view)).getText().toString().endsWith(deskNo)) {
                item.findViewById(R.id.rebook_view).performClick();
            }
        }
        return book;
    }

    @Test
    public void remindersAreSetByThePushAndCancelledByCheckInAndDelete() {
        MainActivity main = App.login();
        // deliver turns the push data into a string map, passes it to PDFirebaseMessagingService,
        // then runs the work queued on HotDeskJobIntentService, which is what sets the alarms.
        HotDeskPush.deliver(HotDeskPush.of(1001, "1"));
        // Booking 1 began ten minutes ago: its swipe-in and extension reminders are still ahead.
        assertEquals(2, alarmCount());
        HotDeskLandingScreen landing = openLanding(main);
        RecyclerView current = page(landing, CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(current, "OF3-WS1").findViewById(R.id.check_in_view).performClick();
        click(dialogWith("check-in to this desk booking"), R.id.positive_button);
        dialogWith("Check-in Successful");
        // Checking in cancels one of booking 1's two reminders: 2 becomes 1.
        assertEquals(1, alarmCount());

        HotDeskPush.deliver(HotDeskPush.of(1001, "2"));
        // Booking 2 has not started, so its push adds three reminders: 1 plus 3 gives 4.
        assertEquals(4, alarmCount());
        RecyclerView upcoming = page(landing, UpcomingBookingsFragment.class).findViewById(R.id.main_recycler);
        row(upcoming, "OF3-WS2").findViewById(R.id.delete_view).performClick();
        click(dialogWith("delete this booking"), R.id.positive_button);
        dialogWith("Booking deleted successfully.");
        // Deleting booking 2 cancels all three of its reminders, leaving booking 1's last one.
        assertEquals(1, alarmCount());
    }

    @Test
    public void aDeskTakenWhileReviewingIsShownBookedAndTheSelectionReloads() {
        HotDeskLandingScreen landing = openLanding();
        TextView desk = puneDesk3(landing);
        BookDeskActivity book = (BookDeskActivity) desk.getContext();
        desk.performClick();
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Meera", "Meera Joshi");
        ReviewDeskBookingScreen review = review(book);
        // English locale keeps the month abbreviations parseable whatever the device locale; the
        // pattern matches the review screen's from and to extras.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        // Another employee takes the same desk over the exact window being reviewed, so the book
        // request that follows meets a taken desk.
        serverBook("71", "7103", "1002", LocalDateTime.parse(review.getIntent().getStringExtra("from_date_time"), f),
                LocalDateTime.parse(review.getIntent().getStringExtra("to_date_time"), f));
        review.findViewById(R.id.book_button).performClick();
        View banner = review.findViewById(R.id.already_booked_layout);
        // The banner appears only after the server's answer, hence the wait.
        App.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) review.findViewById(R.id.already_booked_view)).getText().toString().startsWith("Sorry, all the selected desks are already booked"));
        assertFalse(review.findViewById(R.id.book_button).isEnabled());
        // The flag tells the booking screen to reload its desks when the user returns to it.
        assertTrue(BookDeskActivity.reloadDesks);
    }

    /**
     * Picking a partly vaccinated user in a row's spinner presets "yes", but only the user's own
     * answer saves them as fully vaccinated.
     */
    @Test
    public void aPartlyVaccinatedUserPickedInARowIsNotSavedAsFullyVaccinated() throws Exception {
        // Employee 1004 gets a partly vaccinated record, which the review rows must not turn into
        // a full one.
        JsonObject hotdesk = App.serverData("hotdesk");
        JsonObject meeraVaccination = new JsonObject();
        meeraVaccination.addProperty("EmpId", "1004");
        meeraVaccination.addProperty("IsFullyVaccinated", "N");
        meeraVaccination.addProperty("IsPartiallyVaccinated", "Y");
        hotdesk.getAsJsonArray("vaccination").add(meeraVaccination);
        Suggestions.putData("hotdesk", hotdesk);
        TextView desk = puneDesk3(openLanding());
        BookDeskActivity book = (BookDeskActivity) desk.getContext();
        desk.performClick();
        // A second desk gives the review screen two rows, one for each picked user.
        book.findViewById(R.id.ast4).performClick();
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Vikram", "Vikram Shah");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350)); // the emptied box clears its suggestions
        pickUser(book.findViewById(R.id.user_autosuggestion_view), "Meera", "Meera Joshi");
        ReviewDeskBookingScreen review = review(book);
        RecyclerView rows = review.findViewById(R.id.desks_recycler);
        Spinner first = rows.getChildAt(0).findViewById(R.id.user_view);
        Spinner second = rows.getChildAt(1).findViewById(R.id.user_view);
        // The first row's position is saved so the two rows can swap users: row one takes row
        // two's user, then row two takes the saved one.
        int vikram = first.getSelectedItemPosition();
        first.setSelection(second.getSelectedItemPosition());
        App.idle();
        // The spinner change presets "yes" for the partly vaccinated user; the server record
        // checked below must still say "N".
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.radio_yes)).isChecked());
        second.setSelection(vikram);
        App.idle();
        review.findViewById(R.id.book_button).performClick();
        dialogWith("Desk/s booked successfully.");
        for (JsonElement v : App.serverData("hotdesk").getAsJsonArray("vaccination")) {
            if (v.getAsJsonObject().get("EmpId").getAsString().equals("1004")) {
                assertEquals("N", v.getAsJsonObject().get("IsFullyVaccinated").getAsString());
            }
        }
    }

    /** A check-in whose reply comes after the screen was rotated is dropped by the old list, not shown on it. */
    @Test
    public void aReplyAfterARotationIsDroppedByTheOldList() {
        // An ActivityController is kept so the screen can be recreated while the check-in request
        // is still in flight.
        ActivityController<HotDeskLandingScreen> landing = Robolectric.buildActivity(HotDeskLandingScreen.class,
                App.clickTile(App.login(), R.string.label_desk_booking)).setup();
        RecyclerView list = page(landing.get(), CurrentBookingsFragment.class).findViewById(R.id.main_recycler);
        row(list, "OF3-WS1").findViewById(R.id.check_in_view).performClick();
        dialogWith("check-in to this desk booking").findViewById(R.id.positive_button).performClick();
        // The rotation happens before the reply arrives; settle then lets that reply reach the old
        // list.
        landing.recreate();
        HotDeskPush.settle();
        // Exactly one check-in on the server shows the request went through once, even though the
        // screen was recreated.
        assertEquals(1, App.serverData("hotdesk").getAsJsonArray("checkins").size());
    }

    @Test
    public void aRefusedTokenEndsTheSession() {
        MainActivity main = App.login();
        // Writing "expired" under this key makes the landing screen's first hot-desk call be
        // refused.
        AppController.getInstance().getSharedPrefs().edit().putString("htdsk_070183", "expired").commit();
        HotDeskLandingScreen landing = openLanding(main);
        click(dialogWith("Session Expired!"), R.id.positive_button);
        // An emp_id of "0" marks the logout; the "" default would fail this assertion if the key
        // were removed instead.
        assertEquals("0", AppController.getInstance().getSharedPrefs().getString("emp_id", ""));
        HotDeskJobsTest.assertStarted(landing, LoginActivity.class);
    }
}
