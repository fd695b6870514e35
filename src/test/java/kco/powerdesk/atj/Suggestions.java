/*
 * Shared steps for the suggestion tests. They open the suggestion screen through login and its
 * dashboard tile, and they treat the tab switch becoming enabled as the sign that a fetch has
 * ended. They read texts from the screen and from list rows, and pick an auto-complete item the
 * way a tap does. They also replace the test server's data for an area with an HTTP PUT and look
 * up one suggestion in the server's current finance data. Because row() scrolls and idles, callers
 * fetch a row again after every action instead of keeping its views.
 */
package kco.powerdesk.atj;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.atj.ui.TimesheetATJLanding;
import kco.powerdesk.testing.App;

/** Steps shared by the timesheet-suggestion and client-finance tests. */
public final class Suggestions {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Suggestions() {
    }

    /** Logs in, taps the Timesheet Suggestions tile and waits for the pending list. */
    public static TimesheetATJLanding open() {
        MainActivity main = App.login();
        TimesheetATJLanding screen = App.start(App.clickTile(main, R.string.label_ts_suggestion), TimesheetATJLanding.class);
        waitLoaded(screen);
        return screen;
    }

    /** Waits until the list's fetch has ended (the tab switch is enabled again). */
    public static void waitLoaded(TimesheetATJLanding screen) {
        App.waitFor(() -> screen.findViewById(R.id.switch_button).isEnabled());
    }

    public static String text(TimesheetATJLanding screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The bound row view at this position, scrolled into view. */
    public static View row(TimesheetATJLanding screen, int position) {
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        // Scrolling and then idling lets the RecyclerView lay out and bind the row. Without this,
        // a position that is off screen has no view holder, and the assertion fails naming that
        // position.
        list.scrollToPosition(position);
        App.idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    public static String rowText(TimesheetATJLanding screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    /** Types into an auto-complete field and picks the suggestion holding wanted, as a tap does. */
    public static void pick(AutoCompleteTextView field, String typed, String wanted) {
        // Focus is requested first so that the typed text goes through the field's filter as a
        // user's typing would.
        field.requestFocus();
        field.setText(typed);
        // Advancing the paused main looper by 400 ms runs filter work that was posted with a delay
        // of up to that long, before the adapter is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Filter results arrive asynchronously, so the method waits until some item contains
        // wanted and then takes the index of the first such item.
        App.waitFor(() -> indexOf(field, wanted) >= 0);
        int index = indexOf(field, wanted);
        View item = field.getAdapter().getView(index, null, (ViewGroup) field.getParent());
        // Like a real tap on a suggestion, the field's text is first set to the filter's string
        // for the item, and only then is the click listener called, with a null parent and the
        // index passed as both position and id.
        field.setText(((Filterable) field.getAdapter()).getFilter().convertResultToString(field.getAdapter().getItem(index)));
        field.getOnItemClickListener().onItemClick(null, item, index, index);
        App.idle();
    }

    private static int indexOf(AutoCompleteTextView field, String wanted) {
        // The null-adapter check sits in the loop condition, so a field without an adapter yields
        // -1 and keeps the caller waiting. Items are matched by String.valueOf(item).contains, so
        // wanted "Research" matches "(521) Research and Drafting".
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            if (String.valueOf(field.getAdapter().getItem(i)).contains(wanted)) {
                return i;
            }
        }
        return -1;
    }

    /** Replaces the stand-in's data of an area until the next reset. */
    public static void putData(String area, JsonObject data) throws Exception {
        // The JSON is sent as the UTF-8 body of a PUT to SERVER/admin/data/<area>.
        HttpURLConnection c = (HttpURLConnection) new URL(App.SERVER + "/admin/data/" + area).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request and waits for the reply. An error status
        // makes getInputStream throw, so a rejected PUT fails the test.
        c.getInputStream().close();
    }

    public static JsonObject suggestion(String id) {
        // The server's finance data is read on every call, so the result shows what the app has
        // saved. If no ID matches, an AssertionError is thrown.
        for (com.google.gson.JsonElement e : App.serverData("finance").getAsJsonArray("suggestions")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no suggestion " + id);
    }
}
