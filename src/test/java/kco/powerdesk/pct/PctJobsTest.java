/*
 * Drives the PCT request and trade-execution screens through their dashboard tiles and checks both
 * what the screens show and what the "pct" server data holds afterwards. Each test resets server
 * data, then open() logs in, taps a tile and waits for the first load. quiet() follows every step
 * that can start a network call: it loops until the RemoteApi OkHttp dispatcher has no running
 * calls even after the main looper has run the callbacks those calls queued. Rows are read from
 * the shared main_recycler by scrolling each position into view, the current alert is the newest
 * AlertDialog still showing, and saved records are found in the server data by their id field. The
 * rules section covers a second login whose tiles ask for the declaration form, view-only against
 * editable requests, and split execution rows.
 */
package kco.powerdesk.pct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.ui.AddMFRequestScreen;
import kco.powerdesk.pct.ui.AddPCTRequestScreen;
import kco.powerdesk.pct.ui.PCTRequestsScreen;
import kco.powerdesk.pcttradeexecution.ui.SubmitMFTradeExecutionScreen;
import kco.powerdesk.pcttradeexecution.ui.SubmitTradeExecutionScreen;
import kco.powerdesk.pcttradeexecution.ui.TradeListScreen;
import kco.powerdesk.testing.App;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PCT jobs from the dashboard tiles "PCT Requests" and "Trade Execution" (asha.rao is PCT user
 * 7001 of the stand-in's pct.json), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PctJobsTest {

    @Before
    public void setUp() {
        // Tests add and delete requests, and expected numbers such as PCT/0006 and MF/0005 depend
        // on the data starting fresh.
        App.resetServer();
    }

    // ---- jobs ----

    @Test
    public void listsOwnRequestsBySearchAndKind() {
        PCTRequestsScreen list = open(R.string.label_pct_requests, PCTRequestsScreen.class);
        // Five equity requests are listed on first load.
        assertEquals("PCT Requests (5)", text(list, R.id.title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_request).getVisibility());

        // The search button is clicked before and after typing; only the second click is followed
        // by a wait and a check of the filtered rows.
        list.findViewById(R.id.search_request).performClick();
        ((EditText) list.findViewById(R.id.search_box)).setText("apex");
        list.findViewById(R.id.search_request).performClick();
        quiet();
        // Only PCT/0002 matches "apex".
        assertEquals(List.of("PCT No.: PCT/0002"), rowTexts(list, R.id.pct_no_view));

        // The MF radio swaps both the title and the rows to mutual fund requests, listed newest
        // number first.
        list.findViewById(R.id.mf_radio).performClick();
        quiet();
        assertEquals("MF Requests (4)", text(list, R.id.title));
        assertEquals(List.of("PCT No.: MF/0004", "PCT No.: MF/0003", "PCT No.: MF/0002", "PCT No.: MF/0001"),
                rowTexts(list, R.id.pct_no_view));
    }

    @Test
    public void deletesAPendingRequestOnly() {
        PCTRequestsScreen list = open(R.string.label_pct_requests, PCTRequestsScreen.class);
        View approved = row(list, R.id.pct_no_view, "PCT/0001");
        // An approved request keeps its delete button INVISIBLE rather than GONE, so only pending
        // rows can be deleted.
        assertEquals(View.INVISIBLE, approved.findViewById(R.id.delete_button).getVisibility());

        row(list, R.id.pct_no_view, "PCT/0002").findViewById(R.id.delete_button).performClick();
        // Confirming starts the delete call; the result is a second alert, found once quiet() has
        // let the call finish.
        button(alert(), DialogInterface.BUTTON_POSITIVE);
        quiet();
        assertEquals("Request deleted successfully", message(alert()));
        // The request is gone from the server data, so the lookup returns null.
        assertNull(request("requests", "PreClearanceOfTradeId", "2"));
        assertFalse(rowTexts(list, R.id.pct_no_view).contains("PCT No.: PCT/0002"));
        assertEquals("PCT Requests (4)", text(list, R.id.title));
    }

    @Test
    public void addsAnEquityRequestListedAsPending() {
        PCTRequestsScreen list = open(R.string.label_pct_requests, PCTRequestsScreen.class);
        list.findViewById(R.id.add_request).performClick();
        AddPCTRequestScreen add = App.next(list, AddPCTRequestScreen.class);
        // Waits for the spinners' data to load before anything is selected.
        quiet();
        select(add, R.id.nature_of_trade_spinner, "Buy");
        select(add, R.id.trade_by_spinner, "Self (Asha Rao)");
        select(add, R.id.dp_id_spinner, "IN300126");
        // Choosing the DP id fills in its client id.
        assertEquals("10452231", text(add, R.id.client_id_view));
        pick(add, R.id.company_auto_complete, "blue", "Bluewater Shipping Ltd");
        select(add, R.id.type_of_security_spinner, "Equity Shares");
        ((EditText) add.findViewById(R.id.no_of_security_view)).setText("25");
        ((EditText) add.findViewById(R.id.share_price_view)).setText("300");
        // The trade value is computed on the form as securities times price: 25 × 300 = 7500.
        assertEquals("7500", text(add, R.id.trade_value_view));
        select(add, R.id.connected_person_spinner, "No");
        ((CheckBox) add.findViewById(R.id.agree_checkbox)).setChecked(true);
        add.findViewById(R.id.save_button).performClick();
        quiet();

        // The new request takes number 6, after the five already stored.
        assertEquals("PCT request PCT/0006 submitted successfully!", message(alert()));
        JsonObject saved = request("requests", "PreClearanceOfTradeId", "6");
        assertEquals("Pending", saved.get("Status").getAsString());
        // The BSE code is taken from the company chosen in the auto-complete.
        assertEquals("500106", saved.get("BSECode").getAsString());
        assertEquals(25, saved.get("NoOfSecurities").getAsInt());
        button(alert(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert finishes the add screen.
        assertTrue(add.isFinishing());

        // back on the list, which reloads as it resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        quiet();
        View row = row(list, R.id.pct_no_view, "PCT/0006");
        assertEquals("Status: Pending", ((TextView) row.findViewById(R.id.status_view)).getText().toString());
        assertEquals("Securities: Bluewater Shipping Ltd", ((TextView) row.findViewById(R.id.securities_view)).getText().toString());
    }

    @Test
    public void addsAMutualFundLumpsumRequest() {
        PCTRequestsScreen list = open(R.string.label_pct_requests, PCTRequestsScreen.class);
        list.findViewById(R.id.mf_radio).performClick();
        quiet();
        list.findViewById(R.id.add_request).performClick();
        AddMFRequestScreen add = App.next(list, AddMFRequestScreen.class);
        quiet();
        select(add, R.id.nature_of_trade_spinner, "Lumpsum");
        // Choosing Lumpsum shows the lumpsum amount fields.
        assertEquals(View.VISIBLE, add.findViewById(R.id.lumpsum_layout).getVisibility());
        select(add, R.id.trade_by_spinner, "Self (Asha Rao)");
        pick(add, R.id.amc_auto_complete, "hori", "Horizon Mutual Fund");
        ((EditText) add.findViewById(R.id.folio_edittext)).setText("HMF/5550001");
        pick(add, R.id.scheme_auto_complete, "midcap", "Horizon Midcap Fund - Growth");
        ((EditText) add.findViewById(R.id.lumpsum_amt_view)).setText("50000");
        select(add, R.id.connected_person_spinner, "No");
        ((CheckBox) add.findViewById(R.id.agree_checkbox)).setChecked(true);
        add.findViewById(R.id.save_button).performClick();
        quiet();

        assertEquals("Mutual fund request MF/0005 submitted successfully!", message(alert()));
        JsonObject saved = request("mfRequests", "MFPreClearanceOfTradeId", "5");
        assertEquals("Pending", saved.get("Status").getAsString());
        assertEquals("HMF/5550001", saved.get("FolioNo").getAsString());
        // The scheme id stored is the one of the scheme picked from the suggestions.
        assertEquals("103", saved.get("SchemeID").getAsString());
        assertEquals(50000, saved.get("Amount").getAsLong());
        assertEquals("7001", saved.get("TradeBy").getAsString()); // the Self entry stands for the user
    }

    @Test
    public void listsTheYearsExecutionRecords() {
        TradeListScreen list = open(R.string.label_trade_execution, TradeListScreen.class);
        List<String> rows = rowTexts(list, R.id.pct_no_view);
        // The row list is passed as the failure message so a mismatch shows every row.
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.startsWith("PCT No.: PCT/0004") && t.contains("Executed Qty: 40")));
        assertTrue(rows.stream().anyMatch(t -> t.startsWith("PCT No.: PCT/0001") && t.contains("Executed (Y/N): N")));
        // The pending PCT/0002 has no execution record, so it is not listed.
        assertFalse(rows.toString().contains("PCT/0002"));

        list.findViewById(R.id.search_request).performClick();
        ((EditText) list.findViewById(R.id.search_box)).setText("nova");
        list.findViewById(R.id.search_request).performClick();
        quiet();
        assertEquals(1, rowTexts(list, R.id.pct_no_view).size());

        // The search is cleared before switching to MF, so both MF rows show.
        list.findViewById(R.id.cancel_search).performClick();
        list.findViewById(R.id.mf_radio).performClick();
        quiet();
        rows = rowTexts(list, R.id.pct_no_view);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("PCT No.: MF/0003"));
    }

    @Test
    public void submitsAnEquityExecutionThatReducesItsBalance() {
        TradeListScreen list = open(R.string.label_trade_execution, TradeListScreen.class);
        list.findViewById(R.id.add_request).performClick();
        SubmitTradeExecutionScreen submit = App.next(list, SubmitTradeExecutionScreen.class);
        quiet();
        // approved requests with a balance: not the pending PCT/0002 nor the fully executed PCT/0005
        List<String> rows = rowTexts(submit, R.id.pct_no_view);
        assertEquals(2, rows.size());
        // Rows here show the plain request id, not the PCT/0001 form, with the fields separated by
        // newlines and the balance last.
        assertTrue(rows.get(0).startsWith("PCT No.: 1\n") && rows.get(0).endsWith("Balance Qty: 100"));
        assertTrue(rows.get(1).startsWith("PCT No.: 4\n") && rows.get(1).endsWith("Balance Qty: 60"));

        View first = row(submit, 0);
        first.findViewById(R.id.check_view).performClick();
        ((EditText) first.findViewById(R.id.exe_qty_view)).setText("30");
        submit.findViewById(R.id.save_button).performClick();
        quiet();

        assertEquals("Trade execution details saved successfully!", message(alert()));
        // The static flag tells the trade list to reload when it is shown again.
        assertTrue(TradeListScreen.mReloadRequests);
        // The first row's balance falls by the executed quantity: 100 − 30 = 70.
        assertTrue(rowTexts(submit, R.id.pct_no_view).get(0).endsWith("Balance Qty: 70"));
        // Checks the Qty of the holding row matching this holder, DP id and BSE code after the
        // execution.
        assertEquals(530, holding("7001", "IN300126", "500101"));
    }

    @Test
    public void submitsAMutualFundRedemptionAsNavTimesUnits() {
        TradeListScreen list = open(R.string.label_trade_execution, TradeListScreen.class);
        list.findViewById(R.id.mf_radio).performClick();
        quiet();
        list.findViewById(R.id.add_request).performClick();
        SubmitMFTradeExecutionScreen submit = App.next(list, SubmitMFTradeExecutionScreen.class);
        quiet();
        // The MF execution screen shows its caution text.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.mf_caution_view).getVisibility());

        View redemption = row(submit, R.id.pct_no_view, "Nature Of Trade: Redemption");
        ((EditText) redemption.findViewById(R.id.nav_view)).setText("20");
        ((EditText) redemption.findViewById(R.id.units_view)).setText("3000");
        // The executed amount is computed as NAV times units while typing: 20 × 3000 = 60000.
        assertEquals("60000", ((EditText) redemption.findViewById(R.id.exe_amt_view)).getText().toString());
        redemption.findViewById(R.id.check_view).performClick();
        submit.findViewById(R.id.save_button).performClick();
        quiet();

        assertEquals("MF trade execution details saved successfully!", message(alert()));
        // The first MF execution record holds the amount and the units sent.
        JsonObject saved = App.serverData("pct").getAsJsonArray("mfExecutions").get(0).getAsJsonObject();
        assertEquals(60000, saved.get("TradedAmount").getAsLong());
        assertEquals(3000, saved.get("Units").getAsLong());
        View after = row(submit, R.id.pct_no_view, "Nature Of Trade: Redemption");
        // After saving, the redemption row shows a balance amount of 60000.
        assertEquals("Bal. Amount: 60000", ((TextView) after.findViewById(R.id.bal_amt_label)).getText().toString());
    }

    // ---- rules ----

    @Test
    public void moduleStatusTwoAsksForTheDeclarationFormFirst() {
        MainActivity main = App.login("vikram.shah", "Vikram@123");
        for (int tile : new int[] {R.string.label_pct_requests, R.string.label_trade_execution}) {
            // For this login the tile starts no activity, so clickTile returns null and an alert
            // fragment is shown instead.
            assertNull(App.clickTile(main, tile));
            DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("val_alert");
            assertNotNull(shown);
            assertEquals("Please submit the declaration form!", shown.getArguments().getString("msg"));
            // The alert is dismissed and idled away before the next tile, so the next tag lookup
            // does not find the old fragment.
            shown.dismiss();
            App.idle();
        }
    }

    @Test
    public void pendingRequestsAreEditedAndDecidedOnesOnlyViewed() {
        PCTRequestsScreen list = open(R.string.label_pct_requests, PCTRequestsScreen.class);
        // An approved request opens read-only: its title says View and its button bar is GONE.
        row(list, R.id.pct_no_view, "PCT/0001").performClick();
        AddPCTRequestScreen view = App.next(list, AddPCTRequestScreen.class);
        quiet();
        assertEquals("View Request", text(view, R.id.title));
        assertEquals(View.GONE, view.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("Falcon Industries Ltd", text(view, R.id.company_auto_complete));

        row(list, R.id.pct_no_view, "PCT/0002").performClick();
        AddPCTRequestScreen edit = App.next(list, AddPCTRequestScreen.class);
        quiet();
        assertEquals("Edit Request", text(edit, R.id.title));
        // Editing a pending request restores its saved DP id in the spinner.
        assertEquals("IN300126", ((Spinner) edit.findViewById(R.id.dp_id_spinner)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.no_of_security_view)).setText("40");
        ((CheckBox) edit.findViewById(R.id.agree_checkbox)).setChecked(true);
        // Save and add more also saves the edit, which updates PCT/0002 in place rather than
        // adding a request.
        edit.findViewById(R.id.save_and_add_more_button).performClick();
        quiet();
        assertEquals("PCT request PCT/0002 updated successfully!", message(alert()));
        assertEquals(40, request("requests", "PreClearanceOfTradeId", "2").get("NoOfSecurities").getAsInt());

        // a pending redemption: its saved redemption type is restored, then changed
        list.findViewById(R.id.mf_radio).performClick();
        quiet();
        row(list, R.id.pct_no_view, "MF/0002").performClick();
        AddMFRequestScreen mf = App.next(list, AddMFRequestScreen.class);
        quiet();
        assertEquals("Summit Mutual Fund", text(mf, R.id.amc_auto_complete));
        // The saved redemption type is selected on load; changing it to Part Units asks for
        // confirmation first.
        assertEquals("All Units", ((Spinner) mf.findViewById(R.id.redemption_type_spinner)).getSelectedItem());
        select(mf, R.id.redemption_type_spinner, "Part Units");
        assertEquals("Are you sure you want to continue with the Part Redemption?", message(alert()));
        button(alert(), DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) mf.findViewById(R.id.agree_checkbox)).setChecked(true);
        mf.findViewById(R.id.save_and_add_more_button).performClick();
        quiet();
        assertEquals("Mutual fund request MF/0002 updated successfully!", message(alert()));
        // The stored RedemptionType becomes "2" once Part Units is chosen and saved.
        assertEquals("2", request("mfRequests", "MFPreClearanceOfTradeId", "2").get("RedemptionType").getAsString());
    }

    @Test
    public void splitRowsKeepTheSelectedCount() {
        TradeListScreen list = open(R.string.label_trade_execution, TradeListScreen.class);
        list.findViewById(R.id.add_request).performClick();
        SubmitTradeExecutionScreen submit = App.next(list, SubmitTradeExecutionScreen.class);
        quiet();

        // a selected split row that is removed no longer counts: nothing is selected, nothing is sent
        submit.findViewById(R.id.check_all).performClick();
        ((EditText) row(submit, 0).findViewById(R.id.exe_qty_view)).setText("30");
        // Splitting row 0 after entering 30 adds a split row below it carrying the remaining 70.
        row(submit, 0).findViewById(R.id.action_view).performClick();
        App.idle();
        assertEquals("70", ((EditText) row(submit, 1).findViewById(R.id.exe_qty_view)).getText().toString());
        // The second tap removes the split row again, together with its selection.
        row(submit, 1).findViewById(R.id.action_view).performClick();
        App.idle();
        row(submit, 0).findViewById(R.id.check_view).performClick();
        row(submit, 1).findViewById(R.id.check_view).performClick();
        // Both original rows were unchecked, so with the split row gone nothing is selected and
        // the save is refused.
        submit.findViewById(R.id.save_button).performClick();
        quiet();
        assertEquals("Please select the record(s)", message(alert()));
        button(alert(), DialogInterface.BUTTON_POSITIVE);

        // a split row selected by "Select all" counts: it alone is saved
        submit.findViewById(R.id.check_all).performClick();
        // With Select all on, the new split row starts checked; the two original rows are then
        // unchecked so only it is sent.
        row(submit, 0).findViewById(R.id.action_view).performClick();
        App.idle();
        assertTrue(((CheckBox) row(submit, 1).findViewById(R.id.check_view)).isChecked());
        row(submit, 0).findViewById(R.id.check_view).performClick();
        row(submit, 2).findViewById(R.id.check_view).performClick();
        submit.findViewById(R.id.save_button).performClick();
        quiet();
        assertEquals("Trade execution details saved successfully!", message(alert()));
        JsonObject saved = App.serverData("pct").getAsJsonArray("executions").get(2).getAsJsonObject();
        // The saved execution belongs to request 1 and carries the split row's 70.
        assertEquals(1, saved.get("PreClearanceOfTradeId").getAsInt());
        assertEquals(70, saved.get("TradedQty").getAsInt());
    }

    // ---- helpers ----

    /** Logs in, taps the dashboard tile and returns its screen once its list has loaded. */
    private static <T extends Activity> T open(int tile, Class<T> screen) {
        // Logs in with the default user; clickTile returns the intent the tile starts and
        // App.start builds that activity.
        T activity = App.start(App.clickTile(App.login(), tile), screen);
        quiet();
        return activity;
    }

    /** Idles until no PCT call is running and none was started by the callbacks. */
    private static void quiet() {
        // The wait relies on RemoteApi's call factory being an OkHttpClient, whose dispatcher
        // counts running calls.
        OkHttpClient client = (OkHttpClient) RemoteApi.getClient().callFactory();
        // Idling the looper runs callbacks that may start further calls, so the check is repeated
        // until none are running.
        do {
            App.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            App.idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses the spinner entry with this text. */
    private static void select(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The entry is compared with equals, so this works only for spinners whose items are
            // the shown strings.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // A selection can start a load, as the DP id selection does, so the wait follows
                // it.
                quiet();
                return;
            }
        }
        throw new AssertionError("no " + item + " in spinner");
    }

    /** Types into an auto-complete view, waits for the suggestions and taps the one with this text. */
    private static void pick(Activity a, int id, String typed, String item) {
        AutoCompleteTextView view = a.findViewById(id);
        view.setText(typed);
        // Advances the main looper clock by 350 ms so work posted with a delay after typing runs
        // before the suggestions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        quiet();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (item.equals(view.getAdapter().getItem(i))) {
                // The dropdown is never shown; the suggestion's view is built from the adapter and
                // passed straight to the item click listener.
                View suggestion = ((android.widget.ListAdapter) view.getAdapter()).getView(i, null, (ViewGroup) view.getParent());
                view.getOnItemClickListener().onItemClick(null, suggestion, i, i);
                quiet();
                return;
            }
        }
        throw new AssertionError("no suggestion " + item);
    }

    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.main_recycler);
        // Scrolling and idling lays out the row, since findViewHolderForAdapterPosition returns
        // null for positions that have no bound view holder.
        list.scrollToPosition(position);
        App.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose text view of this id contains the text. */
    private static View row(Activity a, int id, String contains) {
        RecyclerView list = a.findViewById(R.id.main_recycler);
        // Every position is scrolled to in turn and the first row whose text contains the value is
        // returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(a, i);
            if (((TextView) row.findViewById(id)).getText().toString().contains(contains)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + contains);
    }

    private static List<String> rowTexts(Activity a, int id) {
        RecyclerView list = a.findViewById(R.id.main_recycler);
        List<String> out = new ArrayList<>();
        // If the list is not visible the loop stops at once and the result is empty.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(a, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The alert dialog shown last and still showing. */
    private static AlertDialog alert() {
        // Dismissed dialogs stay in the shown list, so it is scanned newest first for one that is
        // an AlertDialog and still showing.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert showing");
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(AlertDialog dialog, int which) {
        // Idles after the click so the button's handler and anything it posts have run.
        dialog.getButton(which).performClick();
        App.idle();
    }

    private static JsonObject request(String list, String idField, String id) {
        // Linear search comparing ids as strings; returns null when no entry matches, which the
        // delete test relies on.
        for (JsonElement e : App.serverData("pct").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long holding(String holder, String dpId, String bseCode) {
        // A holding matches only when holder, DP id and BSE code all agree; 0 is returned when
        // none does.
        for (JsonElement e : App.serverData("pct").getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("HolderId").getAsString().equals(holder) && h.get("DPID").getAsString().equals(dpId)
                    && h.get("BSECode").getAsString().equals(bseCode)) {
                return h.get("Qty").getAsLong();
            }
        }
        return 0;
    }
}
