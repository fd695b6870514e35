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
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.ui.AllApprovalFragment;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.BankDetailsScreen;
import kco.powerdesk.expense.ui.SetExpenseApproverScreen;
import kco.powerdesk.expense.ui.ViewApprovedRejectedFragment;
import kco.powerdesk.expense.ui.ViewApprovedRejectedScreen;
import kco.powerdesk.expense.ui.ViewRejectedFragment;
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
import org.robolectric.RuntimeEnvironment;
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
        long end = System.currentTimeMillis() + 60000;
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
        field.setText("");
        waitFor(() -> true);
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

    /** Picks an item of the add button's popup menu by its title. */
    static void addMenu(ExpenseLandingScreen home, String title) {
        home.findViewById(R.id.add_button).performClick();
        waitFor(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                items.performItemClick(null, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the add screen: the first category, amount, vendor and invoice number. */
    static void fill(AddEditExpenseScreen add, String amount, String vendor, String invoice) {
        RecyclerView categories = add.findViewById(R.id.categories_recycler);
        waitFor(() -> categories.getAdapter().getItemCount() == 6);
        row(categories, 0).performClick();
        ((EditText) add.findViewById(R.id.amount_view)).setText(amount);
        ((EditText) add.findViewById(R.id.vendor_view)).setText(vendor);
        ((EditText) add.findViewById(R.id.invoice_no_view)).setText(invoice);
    }

    /** Job 2: the first visit asks whether I approve; a non-approver gets a back arrow, not the drawer. */
    @Test
    public void firstVisitAsksWhetherIApprove() {
        openExpenses();
        waitFor(() -> AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "").equals("True"));
        AppController.getInstance().getSharedPrefs().edit().putString("expense_is_approver", "").commit();
        ExpenseLandingScreen neha = openExpenses("1003", "Neha Iyer", null);
        waitFor(() -> AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "").equals("False"));
        assertTrue((neha.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /** Job 3: an expense added by hand for an "Other" payee with bank details is saved and listed as a draft. */
    @Test
    public void addByHandForAnOtherPayeeWithBankDetails() throws Exception {
        ExpenseLandingScreen home = openExpenses();
        waitFor(() -> count(fragment(home, DraftFragment.class)) == 2);
        addMenu(home, "Add Manually");
        AddEditExpenseScreen add = next(home, AddEditExpenseScreen.class);
        fill(add, "760", "Lexis Stationers", "LS-4410");
        pick(add.findViewById(R.id.pay_to_view), "Oth", "Other");
        pick(add.findViewById(R.id.others_pay_to_view), "Lexis", "Lexis Stationers");
        waitFor(() -> add.findViewById(R.id.add_bank_details_view).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.add_bank_details_view).performClick();
        BankDetailsScreen bank = next(add, BankDetailsScreen.class);
        Dialog form = ((androidx.fragment.app.DialogFragment) bank.getSupportFragmentManager().findFragmentByTag("bank_details_dialog")).getDialog();
        assertEquals("State Bank", ((EditText) form.findViewById(R.id.bank_name_view)).getText().toString());
        ((EditText) form.findViewById(R.id.account_number_view)).setText("009988776655");
        form.findViewById(R.id.save_button).performClick();
        waitFor(() -> true);
        add.findViewById(R.id.draft_or_submit_button).performClick();
        waitFor(() -> dialogText().contains("saved to draft"));

        JsonObject saved = expense(serverData().getAsJsonArray("expenses").size() > 0 ? 45 : 0);
        assertEquals("009988776655", saved.get("AccountNumber").getAsString());
        assertEquals("Lexis Stationers", saved.get("OtherPayToName").getAsString());
        assertEquals(1, saved.get("ExpenseStatusId").getAsInt());
        clickInDialog(R.id.positive_button);
        ExpenseLandingScreen again = openExpenses();
        waitFor(() -> count(fragment(again, DraftFragment.class)) == 3);
        assertTrue(text(row(list(fragment(again, DraftFragment.class)), 0)).contains("Lexis Stationers"));
    }

    /** Job 4: a scanned receipt's date, number, vendor and amount prefill the add screen, with the image attached. */
    @Test
    public void scannedReceiptPrefillsTheAddScreen() throws Exception {
        BufferedImage receipt = new BufferedImage(900, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = receipt.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 500);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        String[] lines = {"Blue Lotus Cafe", "Invoice No: BL-2291", "Date: 14/03/2024", "Total: 1234.50"};
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 90 + i * 100);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(receipt, "png", png);

        ExpenseLandingScreen home = openExpenses();
        addMenu(home, "Scan Receipt");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pickIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(image));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        AddEditExpenseScreen add = next(home, AddEditExpenseScreen.class);
        assertEquals("Blue Lotus Cafe", ((EditText) add.findViewById(R.id.vendor_view)).getText().toString());
        assertEquals("BL-2291", ((EditText) add.findViewById(R.id.invoice_no_view)).getText().toString());
        assertEquals("14 Mar 2024", ((EditText) add.findViewById(R.id.date_view)).getText().toString());
        assertEquals("1234.50", ((EditText) add.findViewById(R.id.amount_view)).getText().toString());
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.attachment_container)).getChildCount());
    }

    /** Job 5: a rejected expense, edited and resubmitted, goes back to in progress. */
    @Test
    public void rejectedExpenseIsEditedAndResubmitted() throws Exception {
        ExpenseLandingScreen home = openExpenses();
        RejectedFragment rejected = fragment(home, RejectedFragment.class);
        waitFor(() -> count(rejected) == 1);
        row(list(rejected), 0).findViewById(R.id.edit_view).performClick();
        AddEditExpenseScreen edit = next(home, AddEditExpenseScreen.class);
        EditText amount = edit.findViewById(R.id.amount_view);
        waitFor(() -> amount.getText().toString().equals("8600"));
        amount.setText("7200");
        RecyclerView matters = edit.findViewById(R.id.matters_recycler);
        waitFor(() -> matters.getAdapter().getItemCount() == 1);
        ((EditText) row(matters, 0).findViewById(R.id.matter_amount)).setText("7200");
        edit.findViewById(R.id.draft_or_submit_button).performClick();
        waitFor(() -> dialogText().contains("submitted"));
        JsonObject l = line(103);
        assertEquals("3", l.get("ExpenseStatusId").getAsString());
        assertEquals("7200", l.get("Amount").getAsString());
        assertEquals(0, l.get("IsApproved").getAsInt());
    }

    /** Job 6: expanding a draft shows its details and attachment; tapping the attachment downloads and opens it. */
    @Test
    public void expandedDraftOpensItsAttachment() {
        ExpenseLandingScreen home = openExpenses();
        RecyclerView drafts = list(fragment(home, DraftFragment.class));
        waitFor(() -> drafts.getAdapter().getItemCount() == 2);
        int cab = text(row(drafts, 0)).contains("Cool Cabs") ? 0 : 1;
        row(drafts, cab).findViewById(R.id.more_view).performClick();
        waitFor(() -> row(drafts, cab).findViewById(R.id.expandable_view).getVisibility() == View.VISIBLE);
        assertTrue(text(row(drafts, cab).findViewById(R.id.details_view)).contains("Project Falcon"));
        ViewGroup files = row(drafts, cab).findViewById(R.id.attachment_container);
        assertEquals(1, files.getChildCount());
        files.getChildAt(0).performClick();
        waitFor(() -> dialogText().contains("downloaded"));
        assertTrue(new File(home.getExternalCacheDir(), "taxi-receipt.pdf").length() > 0);
        clickInDialog(R.id.yes_button);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("kco.powerdesk.fileProvider", view.getData().getAuthority());
    }

    /** Job 8 and its rule: submitting a selected valid draft moves it to in progress, with an approver. */
    @Test
    public void submittedDraftMovesToInProgress() throws Exception {
        ExpenseLandingScreen home = openExpenses();
        DraftFragment drafts = fragment(home, DraftFragment.class);
        waitFor(() -> count(drafts) == 2);
        int valid = text(row(list(drafts), 0)).contains("Cool Cabs") ? 0 : 1;
        row(list(drafts), 1 - valid).findViewById(R.id.icon_layout).performClick(); // an invalid draft cannot be picked
        assertEquals(View.GONE, drafts.getView().findViewById(R.id.draft_submit_layout).getVisibility());
        row(list(drafts), valid).findViewById(R.id.icon_layout).performClick();
        drafts.getView().findViewById(R.id.submit_button).performClick();
        waitFor(() -> count(drafts) == 1);
        assertEquals(3, expense(1).get("ExpenseStatusId").getAsInt());
        assertEquals("1005", line(101).get("ApproverId").getAsString());
        InProgressFragment inProgress = fragment(home, InProgressFragment.class);
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        waitFor(() -> count(inProgress) == 3);
    }
}
