/*
 * Exercises the expense module end to end under Robolectric. Every test starts from the expense
 * home through ExpenseScreens.home, or through approvals, which calls it, and some also start
 * screens from a push notification's intent. The tests then drive lists, popups, dialogs and
 * forms, and check both the screens and the records read back through expense and line.
 * ExpenseScreens helpers wait for row counts, pick autocomplete entries, answer dialogs and switch
 * tabs. The local helpers push, addMenu, find and approvals cover notifications, the add popup,
 * view searches and the way into approvals. Steps are separated by App.waitFor or App.idle because
 * loads and saves finish only after the main looper runs.
 */
package kco.powerdesk.expense;

import static kco.powerdesk.expense.ExpenseScreens.answer;
import static kco.powerdesk.expense.ExpenseScreens.assertLine;
import static kco.powerdesk.expense.ExpenseScreens.count;
import static kco.powerdesk.expense.ExpenseScreens.dialogText;
import static kco.powerdesk.expense.ExpenseScreens.drawer;
import static kco.powerdesk.expense.ExpenseScreens.expense;
import static kco.powerdesk.expense.ExpenseScreens.fragment;
import static kco.powerdesk.expense.ExpenseScreens.home;
import static kco.powerdesk.expense.ExpenseScreens.line;
import static kco.powerdesk.expense.ExpenseScreens.list;
import static kco.powerdesk.expense.ExpenseScreens.pick;
import static kco.powerdesk.expense.ExpenseScreens.row;
import static kco.powerdesk.expense.ExpenseScreens.rowWith;
import static kco.powerdesk.expense.ExpenseScreens.rows;
import static kco.powerdesk.expense.ExpenseScreens.search;
import static kco.powerdesk.expense.ExpenseScreens.tab;
import static kco.powerdesk.expense.ExpenseScreens.tabTitle;
import static kco.powerdesk.expense.ExpenseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.ui.AddEditExpenseScreen;
import kco.powerdesk.expense.ui.AllApprovalFragment;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.BankDetailsScreen;
import kco.powerdesk.expense.ui.DraftFragment;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.expense.ui.InProgressFragment;
import kco.powerdesk.expense.ui.MattersFragment;
import kco.powerdesk.expense.ui.ProcessedFragment;
import kco.powerdesk.expense.ui.RejectedFragment;
import kco.powerdesk.expense.ui.ResourcesFragment;
import kco.powerdesk.expense.ui.SetExpenseApproverScreen;
import kco.powerdesk.expense.ui.ViewApprovedFragment;
import kco.powerdesk.expense.ui.ViewApprovedRejectedFragment;
import kco.powerdesk.expense.ui.ViewApprovedRejectedScreen;
import kco.powerdesk.expense.ui.ViewRejectedFragment;
import kco.powerdesk.testing.App;
import kco.powerdesk.utils.PDFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The expense module's jobs, each from the dashboard's "Expense New" tile (or a push), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

    /** The four tabs list my expenses of each status. */
    @Test
    public void homeListsEachStatus() {
        // Each tab's fragment is waited on for its row count: two drafts, one rejected and two in
        // progress.
        ExpenseLandingScreen home = home();
        rows(fragment(home, DraftFragment.class), 2);
        rows(fragment(home, RejectedFragment.class), 1);
        rows(fragment(home, InProgressFragment.class), 2);
        // Only a lower bound is checked, since an exact count would depend on how many rows one
        // page holds.
        App.waitFor(() -> count(fragment(home, ProcessedFragment.class)) > 15); // a page and its loading row
        assertTrue(text(row(list(fragment(home, RejectedFragment.class)), 0)).contains("Harbour Hotel"));
        // Tab index 0 is Draft. Other tests use index 1 for the rejected tab and index 2 for in
        // progress.
        assertEquals("Draft", tabTitle(home, 0));
    }

    /** Pushes of the expense module open the tab they tell of, or the approvals. */
    @Test
    public void pushesOpenTheirTabOrTheApprovals() {
        // home() runs first, as in every test, before the notification intents start their
        // screens.
        home();
        // A push whose alert ends in REJECTED opens the landing screen, which then moves its pager
        // to item 1, the rejected tab.
        ExpenseLandingScreen rejected = App.start(push("Expense Alert|EXP-1003 was rejected|REJECTED"), ExpenseLandingScreen.class);
        App.waitFor(() -> ((ViewPager) rejected.findViewById(R.id.container)).getCurrentItem() == 1);

        // A PENDING push opens the approvals screen instead, with three expenses in its All tab.
        ApprovalScreen pending = App.start(push("Expense Alert|EXP-1040 awaits you|PENDING"), ApprovalScreen.class);
        rows(fragment(pending, AllApprovalFragment.class), 3);
        // Home on an approvals screen that a push started finishes that screen.
        pending.findViewById(R.id.home_button).performClick();
        assertTrue(pending.isFinishing());
        // the next approvals push opens a screen that stays, though no home screen took the close request
        ActivityController<ApprovalScreen> again = Robolectric.buildActivity(ApprovalScreen.class,
                push("Expense Alert|EXP-1041 awaits you|PENDING")).setup();
        // setup runs the new screen through create, start and resume, and the screen must still
        // not be finishing afterwards.
        assertFalse(again.get().isFinishing());
    }

    /**
     * Builds the intent a push would open. It clears earlier notifications, delivers a data
     * message whose expense_alert value is the pipe-separated alert string, and returns the intent
     * saved in the notification's PendingIntent.
     */
    private static Intent push(String alert) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Without this, get(0) could return a notification left by an earlier push in the same
        // test.
        nm.cancelAll();
        // setupService creates the messaging service and runs its onCreate before the message is
        // delivered.
        Robolectric.setupService(PDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("expense_alert", alert)));
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The shadow keeps the intent the PendingIntent was built from, so the test can start that
        // screen directly instead of tapping the notification.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** The first visit asks whether I approve; a non-approver gets a back arrow, not the drawer. */
    @Test
    public void firstVisitAsksWhetherIApprove() {
        // Logs in with another account's credentials instead of the default used by home().
        ExpenseLandingScreen neha = home("neha.iyer", "Neha@123");
        // The approver answer is stored in shared preferences as the string False. The test waits
        // for it before checking the toolbar.
        App.waitFor(() -> AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "").equals("False"));
        Toolbar toolbar = neha.findViewById(R.id.toolbar);
        // With home-as-up set, the action bar shows a back arrow instead of the drawer toggle.
        assertTrue((neha.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The navigation icon is an ImageButton child of the toolbar, so clicking every such child
        // presses the arrow, and that finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the arrow
            }
        }
        assertTrue(neha.isFinishing());
    }

    /** Picks an item of the add button's popup menu by its title. */
    static void addMenu(ExpenseLandingScreen home, String title) {
        home.findViewById(R.id.add_button).performClick();
        App.idle();
        // The popup is the latest PopupWindow. Its ListView is searched for with find because it
        // may sit inside wrapper views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // With a null view, performItemClick still calls the list's item click listener
                // with position i and id i.
                items.performItemClick(null, i, i);
                App.idle();
                return;
            }
        }
        // Reached only when no item's text equals title, so a renamed menu entry fails the test.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Searches depth first and returns the first view of the given type, in child order, including
     * v itself. It returns null when nothing matches. For a view that is not a ViewGroup the
     * instanceof test ends the loop at once.
     */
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

    /** An expense added by hand for an "Other" payee with bank details is saved and listed as a draft. */
    @Test
    public void addByHandForAnOtherPayeeWithBankDetails() {
        ExpenseLandingScreen home = home();
        // Two drafts exist at the start, so after the save the list must show three.
        rows(fragment(home, DraftFragment.class), 2);
        addMenu(home, "Add Manually");
        AddEditExpenseScreen add = App.next(home, AddEditExpenseScreen.class);
        RecyclerView categories = add.findViewById(R.id.categories_recycler);
        // Waits for all six categories to load before picking the first one.
        App.waitFor(() -> categories.getAdapter().getItemCount() == 6);
        row(categories, 0).performClick();
        ((EditText) add.findViewById(R.id.amount_view)).setText("760");
        ((EditText) add.findViewById(R.id.vendor_view)).setText("Lexis Stationers");
        ((EditText) add.findViewById(R.id.invoice_no_view)).setText("LS-4410");
        // Picking Other as payee brings up the second field, where the other payee's name is
        // picked.
        pick(add.findViewById(R.id.pay_to_view), "Oth", "Other");
        pick(add.findViewById(R.id.others_pay_to_view), "Lexis", "Lexis Stationers");
        // The bank details link becomes visible after an Other payee is chosen, so the test waits
        // for it before clicking.
        App.waitFor(() -> add.findViewById(R.id.add_bank_details_view).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.add_bank_details_view).performClick();
        BankDetailsScreen bank = App.next(add, BankDetailsScreen.class);
        // The form is a dialog fragment tagged bank_details_dialog. Its bank name comes prefilled
        // as State Bank, so only the account number is typed.
        Dialog form = ((androidx.fragment.app.DialogFragment) bank.getSupportFragmentManager().findFragmentByTag("bank_details_dialog")).getDialog();
        assertEquals("State Bank", ((EditText) form.findViewById(R.id.bank_name_view)).getText().toString());
        ((EditText) form.findViewById(R.id.account_number_view)).setText("009988776655");
        form.findViewById(R.id.save_button).performClick();
        App.idle();
        // The draft button saves, and its confirmation dialog is answered with the positive
        // button.
        add.findViewById(R.id.draft_or_submit_button).performClick();
        answer("saved to draft", R.id.positive_button);

        // The record read back by id 45 must hold the typed account number, the other payee's name
        // and status id 1, the value this test expects for a draft.
        JsonObject saved = expense(45);
        assertEquals("009988776655", saved.get("AccountNumber").getAsString());
        assertEquals("Lexis Stationers", saved.get("OtherPayToName").getAsString());
        assertEquals(1, saved.get("ExpenseStatusId").getAsInt());
        assertTrue(add.isFinishing());
        // A fresh landing screen is started to read the drafts again after the add screen has
        // closed.
        ExpenseLandingScreen again = App.start(new Intent(home, ExpenseLandingScreen.class), ExpenseLandingScreen.class);
        rows(fragment(again, DraftFragment.class), 3);
        // The test expects the new draft in row 0, at the top of the list.
        assertTrue(text(row(list(fragment(again, DraftFragment.class)), 0)).contains("Lexis Stationers"));
    }

    /** A scanned receipt's date, number, vendor and amount prefill the add screen, with the image attached; its date is saved. */
    @Test
    public void scannedReceiptPrefillsTheAddScreen() throws Exception {
        // Draws a white 900 by 500 image with four bold black lines, 100 pixels apart from y 90
        // (90, 190, 290, 390), so the scan has readable text.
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
        // Encoded as PNG so the content resolver can serve the bytes as an image.
        ImageIO.write(receipt, "png", png);

        ExpenseLandingScreen home = home();
        // Scan Receipt opens a list dialog, and its item 1 leads to an ACTION_PICK request for an
        // image.
        addMenu(home, "Scan Receipt");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pickIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes under a media content URI, so opening that URI returns the drawn
        // receipt.
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Delivers that URI as the picker's result, which makes the home screen open the add
        // screen.
        shadowOf(home).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(image));
        AddEditExpenseScreen add = App.next(home, AddEditExpenseScreen.class);
        assertEquals("Blue Lotus Cafe", ((EditText) add.findViewById(R.id.vendor_view)).getText().toString());
        assertEquals("BL-2291", ((EditText) add.findViewById(R.id.invoice_no_view)).getText().toString());
        // The scanned date 14/03/2024 is shown as day, short month and year: 14 Mar 2024.
        assertEquals("14 Mar 2024", ((EditText) add.findViewById(R.id.date_view)).getText().toString());
        // The Total line gives the amount, with both decimals kept as 1234.50.
        assertEquals("1234.50", ((EditText) add.findViewById(R.id.amount_view)).getText().toString());
        // The picked image is attached as the only attachment.
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.attachment_container)).getChildCount());
        RecyclerView categories = add.findViewById(R.id.categories_recycler);
        App.waitFor(() -> categories.getAdapter().getItemCount() == 6);
        row(categories, 0).performClick();
        add.findViewById(R.id.draft_or_submit_button).performClick();
        answer("saved to draft", R.id.positive_button);
        // The saved record keeps the same formatted date text.
        assertEquals("14 Mar 2024", expense(45).get("ExpenseDate").getAsString());
    }

    /** A rejected expense, edited and resubmitted, goes back to in progress. */
    @Test
    public void rejectedExpenseIsEditedAndResubmitted() {
        ExpenseLandingScreen home = home();
        RejectedFragment rejected = fragment(home, RejectedFragment.class);
        rows(rejected, 1);
        // The rejected row's edit link opens the add screen, which fills in the saved amount 8600.
        row(list(rejected), 0).findViewById(R.id.edit_view).performClick();
        AddEditExpenseScreen edit = App.next(home, AddEditExpenseScreen.class);
        EditText amount = edit.findViewById(R.id.amount_view);
        App.waitFor(() -> amount.getText().toString().equals("8600"));
        amount.setText("7200");
        RecyclerView matters = edit.findViewById(R.id.matters_recycler);
        // The single matter's share is set to 7200 as well, so it matches the changed total.
        App.waitFor(() -> matters.getAdapter().getItemCount() == 1);
        ((EditText) row(matters, 0).findViewById(R.id.matter_amount)).setText("7200");
        // Submitting finishes later, so the test waits for the dialog text rather than reading it
        // at once.
        edit.findViewById(R.id.draft_or_submit_button).performClick();
        App.waitFor(() -> dialogText().contains("submitted"));
        // The record line(103) must hold status "3", as after every submit in these tests, the new
        // amount and IsApproved 0.
        JsonObject l = line(103);
        assertEquals("3", l.get("ExpenseStatusId").getAsString());
        assertEquals("7200", l.get("Amount").getAsString());
        assertEquals(0, l.get("IsApproved").getAsInt());
    }

    /** Expanding a draft shows its details and attachment; tapping the attachment downloads and opens it. */
    @Test
    public void expandedDraftOpensItsAttachment() {
        ExpenseLandingScreen home = home();
        RecyclerView drafts = list(fragment(home, DraftFragment.class));
        rows(fragment(home, DraftFragment.class), 2);
        // rowWith finds the draft's index by its text, so the test does not depend on list order.
        int cab = rowWith(drafts, "Cool Cabs");
        // The more button expands the row. The details and attachments are checked inside the
        // expanded part.
        row(drafts, cab).findViewById(R.id.more_view).performClick();
        App.waitFor(() -> row(drafts, cab).findViewById(R.id.expandable_view).getVisibility() == View.VISIBLE);
        String details = text(row(drafts, cab).findViewById(R.id.details_view));
        // Passing details as the message prints the whole text if the check fails.
        assertTrue(details, details.contains("Matters:\n1. Project Falcon") && details.contains("Pay To: Asha Rao"));
        ViewGroup files = row(drafts, cab).findViewById(R.id.attachment_container);
        assertEquals(1, files.getChildCount());
        // Tapping the attachment downloads it into the external cache as taxi-receipt.pdf, and a
        // dialog then offers to open it.
        files.getChildAt(0).performClick();
        App.waitFor(() -> dialogText().contains("downloaded"));
        assertTrue(new File(home.getExternalCacheDir(), "taxi-receipt.pdf").length() > 0);
        // The yes button starts an ACTION_VIEW intent for the PDF through the file provider.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("kco.powerdesk.fileProvider", view.getData().getAuthority());
    }

    /** Swiping a draft uncovers its delete button; after the confirmation the draft is gone. */
    @Test
    public void swipedDraftIsDeletedAfterConfirmation() {
        ExpenseLandingScreen home = home();
        DraftFragment drafts = fragment(home, DraftFragment.class);
        rows(drafts, 2);
        RecyclerView list = list(drafts);
        View saffron = row(list, rowWith(list, "Saffron Kitchen"));
        ExpenseScreens.swipeLeft(list, saffron);
        // Taps 10 pixels in from the list's right edge, at the row's vertical middle, where the
        // swipe has uncovered the delete button.
        ExpenseScreens.tap(list, list.getWidth() - 10, saffron.getTop() + saffron.getHeight() / 2f);
        // Two dialogs follow in order: the confirmation, answered with yes, then the notice,
        // answered with its positive button.
        answer("Are you sure you want to delete this expense?", R.id.yes_button);
        answer("Expense deleted", R.id.positive_button);
        rows(drafts, 1);
        // After deletion expense(2) gives null, and the one row left is Cool Cabs.
        assertNull(expense(2));
        assertTrue(text(row(list, 0)).contains("Cool Cabs"));
    }

    /** A selected valid draft is submitted and moves to in progress with an approver. */
    @Test
    public void submittedDraftMovesToInProgress() {
        ExpenseLandingScreen home = home();
        DraftFragment drafts = fragment(home, DraftFragment.class);
        rows(drafts, 2);
        // With two drafts, 1 - valid is the index of the other, invalid one.
        int valid = rowWith(list(drafts), "Cool Cabs");
        // After this click the submit bar stays hidden, which shows the row was not selected.
        row(list(drafts), 1 - valid).findViewById(R.id.icon_layout).performClick(); // an invalid draft cannot be picked
        assertEquals(View.GONE, drafts.getView().findViewById(R.id.draft_submit_layout).getVisibility());
        row(list(drafts), valid).findViewById(R.id.icon_layout).performClick();
        // Submitting removes the draft from the list, leaving one row.
        drafts.getView().findViewById(R.id.submit_button).performClick();
        rows(drafts, 1);
        // The submitted expense moves to status 3, and its line(101) gets approver id 1005.
        assertEquals(3, expense(1).get("ExpenseStatusId").getAsInt());
        assertEquals("1005", line(101).get("ApproverId").getAsString());
        // Tab index 2 is in progress, which now has three rows instead of two.
        tab(home, 2);
        rows(fragment(home, InProgressFragment.class), 3);
    }

    /** A draft split over a client matter and an office ledger is submitted; each matter asks for its approver, saved on its own line. */
    @Test
    public void approverIsSetForEachMatterAfterASubmit() {
        ExpenseLandingScreen home = home();
        RecyclerView drafts = list(fragment(home, DraftFragment.class));
        rows(fragment(home, DraftFragment.class), 2);
        // Opens Saffron Kitchen for editing and waits for its saved amount of 1200 to load.
        row(drafts, rowWith(drafts, "Saffron Kitchen")).findViewById(R.id.edit_view).performClick();
        AddEditExpenseScreen edit = App.next(home, AddEditExpenseScreen.class);
        App.waitFor(() -> ((EditText) edit.findViewById(R.id.amount_view)).getText().toString().equals("1200"));
        ((EditText) edit.findViewById(R.id.invoice_no_view)).setText("SK-118");
        RecyclerView matters = edit.findViewById(R.id.matters_recycler);
        // Picks a client matter, then switches the radio to office and picks an office ledger, so
        // two matter rows appear.
        pick(edit.findViewById(R.id.matter_view), "Fal", "Project Falcon");
        edit.findViewById(R.id.office_radio).performClick();
        pick(edit.findViewById(R.id.matter_view), "Off", "Office Expenses");
        App.waitFor(() -> matters.getAdapter().getItemCount() == 2);
        ((EditText) row(matters, 0).findViewById(R.id.matter_amount)).setText("1000");
        ((EditText) row(matters, 1).findViewById(R.id.matter_amount)).setText("200");
        // The 1200 total is split into 1000 and 200, and the office row also needs a cost center.
        pick(row(matters, 1).findViewById(R.id.cost_center_view), "Cor", "Corporate - Mumbai");
        // This button goes on to the approver screen rather than saving on the edit screen.
        edit.findViewById(R.id.proceed_or_save_and_add_more_button).performClick(); // "Submit"
        SetExpenseApproverScreen approvers = App.next(edit, SetExpenseApproverScreen.class);
        RecyclerView lines = approvers.findViewById(R.id.mattersView);
        App.waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertTrue(text(row(lines, 0)).contains("Project Falcon"));
        // Saving with no approver picked shows a warning, which is dismissed before the rows are
        // filled in.
        approvers.findViewById(R.id.saveButton).performClick();
        App.waitFor(() -> dialogText().contains("Please specify the approver"));
        ShadowDialog.getLatestDialog().dismiss();
        // Both matters get the same approver, and the client matter also gets an instructed-by
        // name in its description field.
        pick(row(lines, 0).findViewById(R.id.approver_view), "Rah", "Rahul Menon");
        ((EditText) row(lines, 0).findViewById(R.id.description_view)).setText("Asha Rao");
        pick(row(lines, 1).findViewById(R.id.approver_view), "Rah", "Rahul Menon");
        approvers.findViewById(R.id.saveButton).performClick();
        answer("Approver saved", R.id.positive_button);
        assertTrue(approvers.isFinishing());
        // Each matter is saved as its own record. The two ClientOfficeExpenseId values differ,
        // both records carry approver 1005, and the office matter keeps cost center 21.
        JsonArray saved = expense(2).getAsJsonArray("Matters");
        JsonObject client = saved.get(0).getAsJsonObject(), office = saved.get(1).getAsJsonObject();
        assertNotEquals(client.get("ClientOfficeExpenseId"), office.get("ClientOfficeExpenseId"));
        assertEquals("1005", client.get("ApproverId").getAsString());
        assertEquals("Asha Rao", client.get("InstructedBy").getAsString());
        assertEquals("1005", office.get("ApproverId").getAsString());
        assertEquals("21", office.get("CostCenterId").getAsString());
        // assertLine looks up the office matter's own line by the id read from the saved matter.
        assertLine(office.get("ClientOfficeExpenseId").getAsInt(), 0, "3");
    }

    /** Opens the approvals from the expense home's drawer and waits for the All tab. */
    static ApprovalScreen approvals() {
        ExpenseLandingScreen home = home();
        // The approvals drawer entry is used only once the approver flag is stored as True.
        App.waitFor(() -> AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "").equals("True"));
        drawer(home, R.id.nav_go_to_approval_page);
        ApprovalScreen approvals = App.next(home, ApprovalScreen.class);
        // Returns only after the All tab holds its three rows, so callers can use them at once.
        rows(fragment(approvals, AllApprovalFragment.class), 3);
        return approvals;
    }

    /** All tab: several picked expenses are approved at once; another is rejected with a reason; details; edit. */
    @Test
    public void approvalsAreApprovedOrRejectedTogether() {
        ApprovalScreen approvals = approvals();
        AllApprovalFragment all = fragment(approvals, AllApprovalFragment.class);
        RecyclerView list = list(all);
        // The tab title shows the row count in brackets, here 3.
        assertEquals("All (3)", tabTitle(approvals, 0));

        View lunch = row(list, rowWith(list, "EXP-1042"));
        // Expanding the EXP-1042 row loads its details. Its edit link then starts the add screen
        // with started_by_approval set.
        lunch.findViewById(R.id.more_view).performClick();
        App.waitFor(() -> text(lunch.findViewById(R.id.details_view)).contains("Instructed By:"));
        assertTrue(text(lunch.findViewById(R.id.details_view)).contains("Matter: Office Expenses"));
        lunch.findViewById(R.id.edit_view).performClick();
        // The intent is taken off the queue rather than started, so only its target class and
        // extra are checked.
        Intent edit = shadowOf(approvals).getNextStartedActivity();
        assertEquals(AddEditExpenseScreen.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("started_by_approval", false));

        // Selecting two rows by their icons sets the count shown on the screen to 2.
        row(list, rowWith(list, "EXP-1040")).findViewById(R.id.icon_layout).performClick();
        row(list, rowWith(list, "EXP-1041")).findViewById(R.id.icon_layout).performClick();
        assertEquals("2", ((android.widget.TextView) approvals.findViewById(R.id.count)).getText().toString());
        // Approving both removes them, leaving one row and the title All (1).
        all.getView().findViewById(R.id.approve_button).performClick();
        answer("2 expense(s) approved", R.id.positive_button);
        rows(all, 1);
        assertEquals("All (1)", tabTitle(approvals, 0));
        assertLine(140, 1, "3");
        assertLine(141, 1, "3");

        // The remaining row is selected and rejected, with the reason typed into rejection_cause
        // before submitting.
        row(list, 0).findViewById(R.id.icon_layout).performClick();
        all.getView().findViewById(R.id.reject_button).performClick();
        ((EditText) all.getView().findViewById(R.id.rejection_cause)).setText("Above the meal limit");
        all.getView().findViewById(R.id.submit_button).performClick();
        answer("1 expense(s) rejected", R.id.positive_button);
        // When no rows are left, the no_result view is shown.
        App.waitFor(() -> all.getView().findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertLine(142, 2, "2");
        // The reason is stored as ApprovalRemark on line(142).
        assertEquals("Above the meal limit", line(142).get("ApprovalRemark").getAsString());
    }

    /** Matters and Resources tabs: a matter's expenses are approved together, a resource's rejected; a search finds a matter. */
    @Test
    public void mattersAndResourcesAreDecidedWhole() {
        ApprovalScreen approvals = approvals();
        // Tab 1 lists matters. Searching for Office narrows two matters to one, and cancelling the
        // search brings both back.
        tab(approvals, 1);
        MattersFragment matters = fragment(approvals, MattersFragment.class);
        rows(matters, 2);
        ExpenseScreens.search(approvals, "Office");
        rows(matters, 1);
        approvals.findViewById(R.id.cancel_search).performClick();
        rows(matters, 2);
        RecyclerView list = list(matters);
        View falcon = row(list, rowWith(list, "Project Falcon"));
        // Tapping the matter loads its two expenses into expenses_container. The row is looked up
        // by text each time in case the list has rebound it.
        falcon.findViewById(R.id.content_view).performClick();
        App.waitFor(() -> ((ViewGroup) row(list, rowWith(list, "Project Falcon")).findViewById(R.id.expenses_container)).getChildCount() == 2);
        View grey = ((ViewGroup) row(list, rowWith(list, "Project Falcon")).findViewById(R.id.expenses_container)).getChildAt(0);
        // An expense's more button opens its details in a dialog, which is closed with
        // close_button.
        grey.findViewById(R.id.more_view).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.details_view) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.details_view)).contains("Project Falcon"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        // check_all selects every expense of the matter, so the count is 2, and approving both
        // leaves one matter.
        row(list, rowWith(list, "Project Falcon")).findViewById(R.id.check_all).performClick();
        assertEquals("2", ((android.widget.TextView) approvals.findViewById(R.id.count)).getText().toString());
        matters.getView().findViewById(R.id.approve_button).performClick();
        answer("2 expense(s) approved", R.id.positive_button);
        rows(matters, 1);
        assertLine(140, 1, "3");
        assertLine(141, 1, "3");

        // Tab 2 lists resources. check_all on its only row selects one expense, which is then
        // rejected with a reason.
        tab(approvals, 2);
        ResourcesFragment resources = fragment(approvals, ResourcesFragment.class);
        rows(resources, 1);
        RecyclerView people = list(resources);
        assertTrue(text(row(people, 0)).contains("Rahul Menon"));
        row(people, 0).findViewById(R.id.check_all).performClick();
        // The count updates later, so the test waits for "1" rather than reading it at once.
        App.waitFor(() -> "1".equals(((android.widget.TextView) approvals.findViewById(R.id.count)).getText().toString()));
        resources.getView().findViewById(R.id.reject_button).performClick();
        ((EditText) resources.getView().findViewById(R.id.rejection_cause)).setText("No bill attached");
        resources.getView().findViewById(R.id.submit_button).performClick();
        answer("1 expense(s) rejected", R.id.positive_button);
        assertLine(142, 2, "2");
    }

    /** The history lists what I approved and rejected in three tabs; a search and a row's details. */
    @Test
    public void historyShowsWhatIDecided() {
        ExpenseLandingScreen home = home();
        App.waitFor(() -> AppController.getInstance().getSharedPrefs().getString("expense_is_approver", "").equals("True"));
        // The history opens from its drawer entry once the approver flag is True.
        drawer(home, R.id.nav_rejected_approved);
        ViewApprovedRejectedScreen history = App.next(home, ViewApprovedRejectedScreen.class);
        ViewApprovedRejectedFragment all = fragment(history, ViewApprovedRejectedFragment.class);
        rows(all, 2);
        // All (2) holds both decisions, and searching for Speedy leaves only EXP-1043.
        assertEquals("All (2)", tabTitle(history, 0));
        search(history, "Speedy");
        rows(all, 1);
        assertTrue(text(row(list(all), 0)).contains("EXP-1043"));

        // Tab 1 shows rejected items. Expanding the row shows the remark and who rejected it.
        tab(history, 1);
        ViewRejectedFragment rejected = fragment(history, ViewRejectedFragment.class);
        rows(rejected, 1);
        View dinner = row(list(rejected), 0);
        dinner.findViewById(R.id.more_view).performClick();
        App.waitFor(() -> text(row(list(rejected), 0).findViewById(R.id.details_view)).contains("Remark: Personal meal, not billable"));
        assertTrue(text(row(list(rejected), 0).findViewById(R.id.details_view)).contains("Rejected By: Asha Rao"));

        // Tab 2 shows approved items, here EXP-1043 alone.
        tab(history, 2);
        ViewApprovedFragment approved = fragment(history, ViewApprovedFragment.class);
        rows(approved, 1);
        assertTrue(text(row(list(approved), 0)).contains("EXP-1043"));
    }

    /** Home, from the drawer or the button of any expense screen, closes the module; it opens whole again. */
    @Test
    public void homeClosesEveryExpenseScreen() {
        ExpenseLandingScreen first = home();
        // A second landing screen on top of the first opens the approvals, where a search narrows
        // the list to one row.
        ActivityController<ExpenseLandingScreen> landing = Robolectric.buildActivity(ExpenseLandingScreen.class,
                new Intent(first, ExpenseLandingScreen.class)).setup();
        drawer(landing.get(), R.id.nav_go_to_approval_page);
        ApprovalScreen approvals = App.next(landing.get(), ApprovalScreen.class);
        rows(fragment(approvals, AllApprovalFragment.class), 3);
        search(approvals, "Print");
        rows(fragment(approvals, AllApprovalFragment.class), 1);
        // The second landing screen is paused and stopped before Home is chosen from the approvals
        // drawer.
        landing.pause().stop();
        // Home from the approvals drawer finishes that screen.
        drawer(approvals, R.id.nav_home);
        assertTrue(approvals.isFinishing());
        // When the stopped landing screen is brought back it also finishes, so Home closes expense
        // screens that were in the background too.
        landing.restart().start().resume();
        App.idle();
        assertTrue(landing.get().isFinishing());

        // From the first landing screen, the history's own home button also finishes it after a
        // search.
        drawer(first, R.id.nav_rejected_approved);
        ViewApprovedRejectedScreen history = App.next(first, ViewApprovedRejectedScreen.class);
        rows(fragment(history, ViewApprovedRejectedFragment.class), 2);
        search(history, "Speedy");
        rows(fragment(history, ViewApprovedRejectedFragment.class), 1);
        history.findViewById(R.id.home_button).performClick();
        assertTrue(history.isFinishing());

        // opened again, the screens show their whole lists
        drawer(first, R.id.nav_go_to_approval_page);
        // Three and two rows are the counts from before any search.
        rows(fragment(App.next(first, ApprovalScreen.class), AllApprovalFragment.class), 3);
        drawer(first, R.id.nav_rejected_approved);
        rows(fragment(App.next(first, ViewApprovedRejectedScreen.class), ViewApprovedRejectedFragment.class), 2);
        // Finally the first landing screen's home button finishes it too.
        first.findViewById(R.id.home_button).performClick();
        assertTrue(first.isFinishing());
    }
}
