package kco.powerdesk.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.ui.DraftFragment;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.expense.ui.InProgressFragment;
import kco.powerdesk.expense.ui.ProcessedFragment;
import kco.powerdesk.expense.ui.RejectedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The expense module's jobs, from its home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

    @Before
    public void reset() throws Exception {
        StandInServer.ensureRunning();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/admin/reset").openConnection();
        c.setRequestMethod("POST");
        c.getInputStream().close();
    }

    // ---- helpers (to be replaced by the shared harness) ----

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ExpenseLandingScreen openExpenses(String empId, String name, Intent extras) {
        AppController.getInstance().getSharedPrefs().edit().putString("emp_id", empId).putString("emp_name", name).commit();
        Intent i = new Intent(AppController.getInstance(), ExpenseLandingScreen.class);
        if (extras != null) {
            i.putExtras(extras);
        }
        return Robolectric.buildActivity(ExpenseLandingScreen.class, i).setup().get();
    }

    static ExpenseLandingScreen openExpenses() {
        return openExpenses("1001", "Asha Rao", null);
    }

    static JsonObject serverData() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8765/admin/data/expense").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject expense(int id) throws Exception {
        for (JsonElement e : serverData().getAsJsonArray("expenses")) {
            if (e.getAsJsonObject().get("ExpenseId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject line(int subId) throws Exception {
        for (JsonElement e : serverData().getAsJsonArray("expenses")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Matters")) {
                if (m.getAsJsonObject().get("ClientOfficeExpenseId").getAsInt() == subId) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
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

    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the dialog shown last (the app's dialogs put it in content_view). */
    static String dialogText() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        return t == null ? "" : t.getText().toString();
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> true);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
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

    /** Types into an autocomplete field and picks the first suggestion that shows choice. */
    static void pick(AutoCompleteTextView field, String typed, String choice) {
        field.setText(typed);
        waitFor(() -> suggestion(field, choice) >= 0);
        int i = suggestion(field, choice);
        field.getOnItemClickListener().onItemClick(null, field.getAdapter().getView(i, null, (ViewGroup) field.getParent()), i, i);
        waitFor(() -> true);
    }

    static int suggestion(AutoCompleteTextView field, String choice) {
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            if (text(field.getAdapter().getView(i, null, (ViewGroup) field.getParent())).contains(choice)) {
                return i;
            }
        }
        return -1;
    }

    static int tab(Activity a) {
        return ((ViewPager) a.findViewById(R.id.container)).getCurrentItem();
    }

    // ---- jobs ----

    /** Job 1: the four tabs list my expenses of each status; a notification opens its tab. */
    @Test
    public void homeListsEachStatusAndANotificationOpensItsTab() {
        ExpenseLandingScreen home = openExpenses();
        waitFor(() -> count(fragment(home, DraftFragment.class)) == 2);
        waitFor(() -> count(fragment(home, RejectedFragment.class)) == 1);
        waitFor(() -> count(fragment(home, InProgressFragment.class)) == 2);
        waitFor(() -> count(fragment(home, ProcessedFragment.class)) >= 15);
        assertTrue(text(row(list(fragment(home, RejectedFragment.class)), 0)).contains("Harbour Hotel"));

        Intent push = new Intent().putExtra("push_flag", "REJECTED");
        ExpenseLandingScreen fromPush = openExpenses("1001", "Asha Rao", push);
        waitFor(() -> tab(fromPush) == 1);
    }
}
