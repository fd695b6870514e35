package kco.powerdesk.expense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import kco.powerdesk.R;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.testing.App;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the expense tests: the dashboard tile, tabs, rows, dialogs and the stand-in's data. */
final class ExpenseScreens {
    private ExpenseScreens() {
    }

    /** Logs in and opens the expense home from the dashboard's "Expense New" tile. */
    static ExpenseLandingScreen home(String user, String password) {
        App.resetServer();
        return App.start(App.clickTile(App.login(user, password), R.string.label_expense_new), ExpenseLandingScreen.class);
    }

    static ExpenseLandingScreen home() {
        return home("asha.rao", "Asha@123");
    }

    /** Picks a drawer item the way a tap on it does. */
    static void drawer(Activity a, int itemId) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        App.idle();
    }

    static void tab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).select();
        App.idle();
    }

    static String tabTitle(Activity a, int position) {
        return String.valueOf(((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).getText());
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.main_recycler);
    }

    static int count(Fragment f) {
        return list(f).getAdapter().getItemCount();
    }

    /** Waits until the list shows n rows and its progress has stopped. */
    static void rows(Fragment f, int n) {
        App.waitFor(() -> count(f) == n && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                f.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
        }
        App.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first row whose text holds part. */
    static int rowWith(RecyclerView list, String part) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i)).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + part);
    }

    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        return b.toString();
    }

    /** The message of the dialog shown last (the app's dialogs put it in content_view). */
    static String dialogText() {
        TextView t = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        return t == null ? "" : t.getText().toString();
    }

    /** Waits for a dialog with this message and taps its button. */
    static void answer(String message, int buttonId) {
        App.waitFor(() -> dialogText().contains(message));
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        App.idle();
    }

    /** Types into an autocomplete field and picks the first suggestion that shows choice. */
    static void pick(AutoCompleteTextView field, String typed, String choice) {
        field.setText("");
        App.idle();
        field.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // past the fields' typing delay
        App.waitFor(() -> suggestion(field, choice) >= 0);
        int i = suggestion(field, choice);
        field.getOnItemClickListener().onItemClick(null, field.getAdapter().getView(i, null, (ViewGroup) field.getParent()), i, i);
        App.idle();
    }

    private static int suggestion(AutoCompleteTextView field, String choice) {
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            if (text(field.getAdapter().getView(i, null, (ViewGroup) field.getParent())).contains(choice)) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the search box of a list screen, types the text and runs the search. */
    static void search(Activity a, String text) {
        a.findViewById(R.id.search_button).performClick();
        ((EditText) a.findViewById(R.id.search_box)).setText(text);
        a.findViewById(R.id.search_request).performClick();
        App.idle();
    }

    /** Drags a row of the list to the left, as a finger does, and lets the swipe settle. */
    static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, from - (from - 5) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A tap at a point of the list (on a swiped row's underlay button, say). */
    static void tap(RecyclerView list, float x, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
    }

    static JsonObject expense(int id) {
        for (JsonElement e : App.serverData("expense").getAsJsonArray("expenses")) {
            if (e.getAsJsonObject().get("ExpenseId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A matter line (sub-expense) of the stand-in's data. */
    static JsonObject line(int subId) {
        for (JsonElement e : App.serverData("expense").getAsJsonArray("expenses")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Matters")) {
                if (m.getAsJsonObject().get("ClientOfficeExpenseId").getAsInt() == subId) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static void assertLine(int subId, int isApproved, String status) {
        JsonObject l = line(subId);
        assertEquals(isApproved, l.get("IsApproved").getAsInt());
        assertEquals(status, l.get("ExpenseStatusId").getAsString());
    }
}
