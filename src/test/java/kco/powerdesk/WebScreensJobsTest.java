/*
 * Runs each job of the WebView screens end to end. A screen loads a page URL; WebScreenPage
 * fetches that page over HTTP, posts its form with chosen fields, and replays the AndroidInterface
 * call from the answer on the screen's bridge, which finishes the form or starts the next screen.
 * Each step checks the exact URL the screen built from its extras, and record reads the server's
 * stored JSON to prove each save. After a save, resumeCloses brings back each screen below the
 * form and checks whether it closes itself.
 */
package kco.powerdesk;

import static kco.powerdesk.WebScreenPage.bridge;
import static kco.powerdesk.WebScreenPage.refresh;
import static kco.powerdesk.WebScreenPage.resumeCloses;
import static kco.powerdesk.WebScreenPage.tapRow;
import static kco.powerdesk.WebScreenPage.urlOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One run per job of the older web screens: timesheet, pickers, expenses, leave, out of office, travel, reports. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensJobsTest {
    /**
     * Base of every page URL the screens load; expected URLs are built by appending a path and
     * query to it.
     */
    static final String PAGES = "http://127.0.0.1:8765/pd/";
    /**
     * Day format used by the pages' Date parameters: two-digit day and full English month name,
     * fixed to English so the text does not depend on the default locale.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH);
    /**
     * Computed once when the class loads and shared by every test as the day the screens open on.
     */
    static final String TODAY = LocalDate.now().format(DAY);

    /**
     * Scans the named array of the "pages" server data for the object whose field, read as a
     * string, equals id, so numeric ids match their text form. Fails the test instead of returning
     * null when nothing matches.
     */
    static JsonObject record(String list, String field, String id) {
        for (JsonElement e : App.serverData("pages").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + list + " " + id);
    }

    /**
     * Both resets are needed: the server keeps entries saved by earlier tests, and the reload
     * flags are static fields that survive between tests.
     */
    @Before
    public void resetServer() {
        App.resetServer();
        WebScreenPage.clearReloadFlags();
    }

    @Test
    public void timesheetDayPageAddsEditsRepeatsAndMovesEntries() {
        // The timesheet tile's intent starts the day screen, which loads the day page for employee
        // 1001 and today.
        TimeSheetActivity day = App.start(App.clickTile(App.login(), R.string.label_timesheet), TimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/TimeSheetDetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(day));

        // Add opens the matter picker, and choosing a matter starts the add form with that
        // matter's CaseInfoID, 2001 for the first matter.
        shadowOf(day).clickMenuItem(R.id.action_add);
        MatterListActivity picker = App.next(day, MatterListActivity.class);
        tapRow(picker, "Project Falcon - Acquisition");
        AddTimeSheetActivity add = App.next(picker, AddTimeSheetActivity.class);
        WebScreenPage form = WebScreenPage.of(add);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&CaseInfoID=2001&Date=" + TODAY, form.url);
        // With next=followup the answer calls onTimeSheetSaved with the new entry's id. The form
        // then reloads itself with parentTimesheetid set to that id instead of finishing.
        String id = form.submit("TaskID", "2", "Hours", "2.5", "Description", "Pledge research", "next", "followup")
                .callOn(add, "onTimeSheetSaved")[0];
        assertEquals(form.url + "&parentTimesheetid=" + id, urlOf(add));
        // A second save with next=save finishes the form. The picker beneath then closes on
        // resume, and resuming the day screen lets its list show both entries with 2.5 + 1 = 3.5
        // total hours.
        WebScreenPage.of(add).submit("Hours", "1", "Description", "Notes to file", "next", "save").callOn(add, "onTimeSheetSaved");
        assertTrue(add.isFinishing());
        assertTrue(resumeCloses(picker));
        resumeCloses(day);

        WebScreenPage list = WebScreenPage.of(day);
        assertTrue(list.has("Pledge research") && list.has("Notes to file") && list.has("Total hours: 3.5"));
        // callOn replays the list's first edit link, which names the first entry, as the stored
        // Hours check proves. The edit form is addressed by timeSheetID alone, with no date or
        // matter.
        list.callOn(day, "onClickEditTimeSheet");
        AddTimeSheetActivity edit = App.next(day, AddTimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&timeSheetID=" + id, urlOf(edit));
        WebScreenPage.of(edit).submit("Hours", "3").callOn(edit, "onTimeSheetSaved");
        assertTrue(edit.isFinishing());
        assertEquals(3.0, record("timesheets", "TimesheetId", id).get("Hours").getAsDouble(), 0);

        // Repeat opens the form with repeatTimeSheetID, and submitting it unchanged saves and
        // finishes that screen.
        list.callOn(day, "onClickRepeatTimeSheet");
        AddTimeSheetActivity repeat = App.next(day, AddTimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&repeatTimeSheetID=" + id, urlOf(repeat));
        WebScreenPage.of(repeat).submit().callOn(repeat, "onTimeSheetSaved");
        assertTrue(repeat.isFinishing());

        // Edit is called through the bridge by id, and Move in the form reopens the picker. The
        // chosen matter's CaseInfoID 2004 joins the TimesheetId in the move URL, whose path is
        // spelt TimeSheet with this casing.
        bridge(day, "onClickEditTimeSheet", id);
        edit = App.next(day, AddTimeSheetActivity.class);
        WebScreenPage.of(edit).callOn(edit, "onMoveTimeSheet");
        picker = App.next(edit, MatterListActivity.class);
        tapRow(picker, "Nova Pharma IPO");
        MoveToMatterActivity move = App.next(picker, MoveToMatterActivity.class);
        WebScreenPage moveForm = WebScreenPage.of(move);
        assertEquals(PAGES + "TimeSheet/MoveToMatter.aspx?EmpID=1001&TimesheetId=" + id + "&CaseInfoID=2004", moveForm.url);
        moveForm.submit().callOn(move, "onTimeSheetSaved");
        // The move confirms with a toast, and the stored entry now carries the new CaseInfoID.
        assertEquals("Moved!", ShadowToast.getTextOfLatestToast());
        assertEquals(2004, record("timesheets", "TimesheetId", id).get("CaseInfoID").getAsLong());
        assertTrue(resumeCloses(picker));
    }
    @Test
    public void matterPickersKeepFavouritesSearchRefreshAndHandOnTheChoice() {
        MainActivity main = App.login();
        TimeSheetActivity day = App.start(App.clickTile(main, R.string.label_timesheet), TimeSheetActivity.class);
        shadowOf(day).clickMenuItem(R.id.action_add);
        MatterListActivity picker = App.next(day, MatterListActivity.class);
        RecyclerView rows = picker.findViewById(R.id.matters_recyclerView);
        // Before any star is set, the first matter is at the top of the list.
        assertEquals("Project Falcon - Acquisition", firstRow(rows));
        // After starring a matter, a lower-case search still narrows the list to the one row whose
        // name contains the text.
        tapStar(rows, "Nova Pharma IPO");
        searchFor(picker, "orion");
        App.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Orion Bank Refinancing", firstRow(rows));
        // After refresh the starred matter is first. Reopening the picker shows it first again, so
        // the favourite outlives the activity.
        refresh(picker);
        assertEquals("Nova Pharma IPO", firstRow(rows));
        picker.finish();
        shadowOf(day).clickMenuItem(R.id.action_add);
        picker = App.next(day, MatterListActivity.class);
        assertEquals("Nova Pharma IPO", firstRow(picker.findViewById(R.id.matters_recyclerView)));
        tapRow(picker, "Nova Pharma IPO");
        // The choice reaches the add form as the case_info_id extra, held as a string.
        assertEquals("2004", App.next(picker, AddTimeSheetActivity.class).getIntent().getStringExtra("case_info_id"));

        // The deals screen opens from the weekly-update popup. Its week range is set through the
        // bridge as page script would, before Add opens the lead picker, which lists 2 matters.
        DealsActivity deals = App.start(App.clickPopupItem(main, R.string.label_weekly_update, R.id.action_deals), DealsActivity.class);
        bridge(deals, "sendWeekStartDate", TODAY);
        bridge(deals, "sendWeekEndDate", TODAY);
        shadowOf(deals).clickMenuItem(R.id.action_add);
        MatterListTLRMActivity leads = App.next(deals, MatterListTLRMActivity.class);
        App.waitFor(() -> ((RecyclerView) leads.findViewById(R.id.matters_recyclerView)).getAdapter().getItemCount() == 2);
        tapRow(leads, "Nova Pharma IPO");
        assertEquals("2004", App.next(leads, AddDealClosedActivity.class).getIntent().getStringExtra("case_info_id"));
    }

    @Test
    public void secretarysMatterPickerTakesAnAssistedMatterOrATypedClient() {
        // This user's picker lists the matters the user assists on, four here. The row is found by
        // its WIP hours line, and tapRow climbs to the clickable parent.
        BillGenerationRequestsActivity bills = App.start(App.clickTile(App.login("meera.joshi", "Meera@123"),
                R.string.label_bill_generation_request), BillGenerationRequestsActivity.class);
        shadowOf(bills).clickMenuItem(R.id.action_add);
        MatterListSecretoryUserActivity assisted = App.next(bills, MatterListSecretoryUserActivity.class);
        App.waitFor(() -> ((RecyclerView) assisted.findViewById(R.id.matters_recyclerView)).getAdapter().getItemCount() == 4);
        tapRow(assisted, "WIP hours : 63.00");
        assertEquals("2004", App.next(assisted, AddBillGenerationRequestActivity.class).getIntent().getStringExtra("case_info_id"));
        shadowOf(bills).clickMenuItem(R.id.action_add);
        MatterListSecretoryUserActivity typed = App.next(bills, MatterListSecretoryUserActivity.class);
        // The no-matter action uses the typed client instead: the next intent carries case_info_id
        // 0 and the search text with its trailing space trimmed into custom_case.
        shadowOf(typed).clickMenuItem(R.id.action_search);
        ((EditText) typed.findViewById(R.id.search_box)).setText("Zenith Motors ");
        shadowOf(typed).clickMenuItem(R.id.action_no_matter);
        Intent bill = shadowOf(typed).getNextStartedActivity();
        assertEquals("0", bill.getStringExtra("case_info_id"));
        assertEquals("Zenith Motors", bill.getStringExtra("custom_case"));
    }

    @Test
    public void ledgerAndCostCentrePickersSearchRefreshAndHandOnTheChoice() {
        MainActivity main = App.login();
        ExpensesActivity expenses = App.start(App.clickTile(main, R.string.label_expenses), ExpensesActivity.class);
        shadowOf(expenses).clickMenuItem(R.id.action_office_expense);
        OfficeLedgersListActivity ledgers = App.next(expenses, OfficeLedgersListActivity.class);
        RecyclerView rows = ledgers.findViewById(R.id.matters_recyclerView);
        // Three ledgers are listed. After refresh and a search that leaves one row, tapping it
        // passes the account, sub-account and sub-sub-account ids as extras, here 11, 112 and 0.
        assertEquals(3, rows.getAdapter().getItemCount());
        refresh(ledgers);
        searchFor(ledgers, "pantry");
        App.waitFor(() -> rows.getChildCount() == 1);
        tapRow(ledgers, "Pantry");
        Intent ledger = App.next(ledgers, AddOfficeExpenseActivity.class).getIntent();
        assertEquals("11/112/0", ledger.getStringExtra("account_id") + "/" + ledger.getStringExtra("sub_account_id")
                + "/" + ledger.getStringExtra("sub_sub_account_id"));

        // The travel screen is started directly by intent rather than through a tile.
        TravelActivity travel = App.start(new Intent(main, TravelActivity.class), TravelActivity.class);
        shadowOf(travel).clickMenuItem(R.id.action_office);
        CostCentersListActivity centres = App.next(travel, CostCentersListActivity.class);
        RecyclerView centreRows = centres.findViewById(R.id.matters_recyclerView);
        // Two office cost centres are listed. Choosing one leads straight to the traveller list,
        // whose URL books the cost with CostBookTo=O, CaseInfoId 0 and the centre's id 24.
        assertEquals(2, centreRows.getAdapter().getItemCount());
        refresh(centres);
        searchFor(centres, "admin");
        App.waitFor(() -> centreRows.getChildCount() == 1);
        tapRow(centres, "Firm Administration");
        ResourceListForTravelActivity travellers = App.next(centres, ResourceListForTravelActivity.class);
        assertEquals(PAGES + "Request/ResourceListforTravelRequest.aspx?EmpId=1001&Date=" + TODAY
                + "&CostBookTo=O&CaseInfoId=0&CostCenterId=24", urlOf(travellers));
    }

    @Test
    public void expensesDayPageAddsAndEditsClientAndOfficeExpenses() {
        ExpensesActivity day = App.start(App.clickTile(App.login(), R.string.label_expenses), ExpensesActivity.class);
        assertEquals(PAGES + "Expense/ExpenseDetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(day));
        // A client expense goes through the matter picker. The form URL carries that matter's
        // CaseInfoID 2002, and the saved page passes the new voucher id to onExpenseSaved.
        shadowOf(day).clickMenuItem(R.id.action_client_expense);
        MatterListActivity matters = App.next(day, MatterListActivity.class);
        tapRow(matters, "Orion Bank Refinancing");
        AddExpenseActivity client = App.next(matters, AddExpenseActivity.class);
        WebScreenPage form = WebScreenPage.of(client);
        assertEquals(PAGES + "Expense/AddExpense.aspx?EmpID=1001&CaseInfoID=2002&Date=" + TODAY, form.url);
        String clientId = form.submit("ExpenseId", "2", "Amount", "860", "Description", "Working lunch").callOn(client, "onExpenseSaved")[0];
        assertTrue(client.isFinishing());
        assertTrue(resumeCloses(matters));

        // An office expense goes through the ledger picker instead, and the form URL carries all
        // three ids of the chosen ledger: 11, 111 and 1111.
        shadowOf(day).clickMenuItem(R.id.action_office_expense);
        OfficeLedgersListActivity ledgers = App.next(day, OfficeLedgersListActivity.class);
        tapRow(ledgers, "Stationery");
        AddOfficeExpenseActivity office = App.next(ledgers, AddOfficeExpenseActivity.class);
        form = WebScreenPage.of(office);
        assertEquals(PAGES + "Expense/AddOfficeExpense.aspx?EmpID=1001&AccountId=11&SubAccountId=111&SubSubAccountId=1111&Date=" + TODAY, form.url);
        form.submit("Amount", "300", "Description", "Toner").callOn(office, "onExpenseSaved");
        assertTrue(office.isFinishing());
        assertTrue(resumeCloses(ledgers));
        resumeCloses(day);

        // Once both pickers have closed and the day screen has resumed, the list shows both
        // expenses. Its edit links come client first, so edits.get(0) is the client voucher.
        WebScreenPage list = WebScreenPage.of(day);
        assertTrue(list.has("Working lunch") && list.has("Toner"));
        List<String[]> edits = list.calls("onClickEditExpense");
        assertEquals(clientId, edits.get(0)[0]);
        // The same bridge method, given each link's arguments, opens UpdateExpense in
        // AddExpenseActivity for the client voucher and UpdateOfficeExpense in
        // AddOfficeExpenseActivity for the office one.
        bridge(day, "onClickEditExpense", (Object[]) edits.get(0));
        AddExpenseActivity editClient = App.next(day, AddExpenseActivity.class);
        assertEquals(PAGES + "Expense/UpdateExpense.aspx?EmpID=1001&ExpenseVoucherId=" + clientId, urlOf(editClient));
        WebScreenPage.of(editClient).submit("Amount", "900").callOn(editClient, "onExpenseSaved");
        assertEquals(900.0, record("expenses", "ExpenseVoucherId", clientId).get("Amount").getAsDouble(), 0);
        bridge(day, "onClickEditExpense", (Object[]) edits.get(1));
        AddOfficeExpenseActivity editOffice = App.next(day, AddOfficeExpenseActivity.class);
        assertEquals(PAGES + "Expense/UpdateOfficeExpense.aspx?EmpID=1001&ExpenseVoucherId=" + edits.get(1)[0], urlOf(editOffice));
        WebScreenPage.of(editOffice).submit("Description", "Toner, two cartridges").callOn(editOffice, "onExpenseSaved");
        assertTrue(editOffice.isFinishing());
    }

    @Test
    public void leavePageAppliesForAndEditsLeaveWithItsOtherDetails() {
        LeaveActivity leave = App.start(App.clickTile(App.login(), R.string.label_leave), LeaveActivity.class);
        assertEquals(PAGES + "Request/LeaveDetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(leave));
        shadowOf(leave).clickMenuItem(R.id.action_add);
        AddLeaveActivity apply = App.next(leave, AddLeaveActivity.class);
        WebScreenPage form = WebScreenPage.of(apply);
        assertEquals(PAGES + "Request/addLeave.aspx?EmpID=1001&ResourceId=1001&Date=" + TODAY, form.url);
        // The leave starts a week ahead, so the list is expected to reopen on that date rather
        // than today.
        String from = LocalDate.now().plusDays(7).format(DAY);
        // Saving finishes the apply form and starts the other-details form for the returned
        // request id and the leave's start date.
        String[] saved = form.submit("LeaveType", "Sick Leave", "FromDate", from, "ToDate", from, "Reason", "Surgery")
                .callOn(apply, "onLeaveSaved");
        assertTrue(apply.isFinishing());
        AddLeaveOtherDetailsActivity details = App.next(apply, AddLeaveOtherDetailsActivity.class);
        WebScreenPage detailsForm = WebScreenPage.of(details);
        assertEquals(PAGES + "Request/AddLeaveOtherDtls.aspx?requestId=" + saved[0] + "&Date=" + from, detailsForm.url);
        detailsForm.submit("ContactNo", "+91 90000 00001").callOn(details, "onLeaveDetailsSaved");
        assertTrue(details.isFinishing());
        resumeCloses(leave);

        WebScreenPage list = WebScreenPage.of(leave);
        // After the details are saved and the list resumes, its page is for the leave's start
        // date.
        assertEquals(PAGES + "Request/LeaveDetails.aspx?EmpID=1001&Date=" + from, list.url);
        list.callOn(leave, "onClickEditLeaveRequest");
        AddLeaveActivity edit = App.next(leave, AddLeaveActivity.class);
        form = WebScreenPage.of(edit);
        assertEquals(PAGES + "Request/updateLeave.aspx?EmpID=1001&RequestId=" + saved[0], form.url);
        // Editing loads updateLeave by RequestId. With next=details the answer calls
        // onUpdateOtherDtls, which opens the details form with Edit=Y.
        form.submit("Reason", "Minor surgery", "next", "details").callOn(edit, "onUpdateOtherDtls");
        details = App.next(edit, AddLeaveOtherDetailsActivity.class);
        assertEquals(PAGES + "Request/AddLeaveOtherDtls.aspx?requestId=" + saved[0] + "&Date=" + from + "&Edit=Y", urlOf(details));
        WebScreenPage.of(details).submit("Address", "Home").callOn(details, "onLeaveDetailsSaved");
        // One stored record holds the edited reason and both detail fields, so both forms updated
        // the same leave.
        JsonObject stored = record("leaves", "LeaveId", saved[0]);
        assertEquals("Minor surgery/+91 90000 00001/Home", stored.get("Reason").getAsString() + "/"
                + stored.get("ContactNo").getAsString() + "/" + stored.get("Address").getAsString());
    }

    @Test
    public void outOfOfficePageAddsForAClientOrTheOfficeAndEdits() {
        OutofOfficeActivity page = App.start(App.clickTile(App.login(), R.string.label_out_of_office), OutofOfficeActivity.class);
        assertEquals(PAGES + "Request/Outofofficedetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(page));
        // A client out-of-office entry goes through the matter picker and then the people list.
        // The list offers onClickAddOutofOffice and a value 1003, and the chosen ids are passed as
        // one comma-joined string.
        shadowOf(page).clickMenuItem(R.id.action_client);
        MatterListActivity matters = App.next(page, MatterListActivity.class);
        tapRow(matters, "Project Falcon - Acquisition");
        ResourceListActivity people = App.next(matters, ResourceListActivity.class);
        WebScreenPage list = WebScreenPage.of(people);
        assertEquals(PAGES + "Request/ResourceList.aspx?EmpID=1001", list.url);
        assertTrue(list.has("AndroidInterface.onClickAddOutofOffice(") && list.has("value=\"1003\""));
        bridge(people, "onClickAddOutofOffice", "1001,1003");
        AddOutOfOfficeActivity add = App.next(people, AddOutOfOfficeActivity.class);
        WebScreenPage form = WebScreenPage.of(add);
        // The add URL carries the matter's CaseInfoID and the ids unchanged. After the save, each
        // screen in the chain closes on resume.
        assertEquals(PAGES + "Request/AddOutofoffice.aspx?EmpID=1001&CaseInfoID=2001&ResourceIds=1001,1003&Date=" + TODAY, form.url);
        String id = form.submit("FromTime", "10:00", "ToTime", "13:00", "Place", "Client office", "Purpose", "Signing")
                .callOn(add, "fnSaveOutofoffice")[0];
        assertTrue(add.isFinishing());
        assertTrue(resumeCloses(people));
        assertTrue(resumeCloses(matters));
        resumeCloses(page);

        // An office out-of-office entry skips the matter picker, so only the people list and the
        // page are resumed.
        shadowOf(page).clickMenuItem(R.id.action_office);
        people = App.next(page, ResourceListActivity.class);
        bridge(people, "onClickAddOutofOffice", "1001");
        add = App.next(people, AddOutOfOfficeActivity.class);
        WebScreenPage.of(add).submit("Place", "Registrar's office").callOn(add, "fnSaveOutofoffice");
        resumeCloses(people);
        resumeCloses(page);

        list = WebScreenPage.of(page);
        assertTrue(list.has("Client office") && list.has("Registrar's office"));
        bridge(page, "onClickEditOutOfOffice", id);
        AddOutOfOfficeActivity edit = App.next(page, AddOutOfOfficeActivity.class);
        // Editing is addressed by RequestID alone.
        assertEquals(PAGES + "Request/AddOutofoffice.aspx?RequestID=" + id, urlOf(edit));
        WebScreenPage.of(edit).submit("ToTime", "15:00").callOn(edit, "fnSaveOutofoffice");
        assertEquals("15:00", record("outOfOffice", "RequestId", id).get("ToTime").getAsString());
    }

    @Test
    public void travelChainChoosesTravellersAndAddsARequestWithLocalTransport() {
        TravelActivity travel = App.start(new Intent(App.login(), TravelActivity.class), TravelActivity.class);
        assertEquals(PAGES + "Request/TravelDetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(travel));
        shadowOf(travel).clickMenuItem(R.id.action_client);
        MatterListActivity matters = App.next(travel, MatterListActivity.class);
        tapRow(matters, "Orion Bank Refinancing");
        ResourceListForTravelActivity people = App.next(matters, ResourceListForTravelActivity.class);
        WebScreenPage list = WebScreenPage.of(people);
        // Client travel books the cost with CostBookTo=C, the matter's CaseInfoId and CostCenterId
        // 0, the reverse of the office case in the ledger test.
        assertEquals(PAGES + "Request/ResourceListforTravelRequest.aspx?EmpId=1001&Date=" + TODAY
                + "&CostBookTo=C&CaseInfoId=2002&CostCenterId=0", list.url);
        assertTrue(list.has("AndroidInterface.onClickAddTravelRequest(") && list.has("Billed to: Orion Bank Refinancing"));
        bridge(people, "onClickAddTravelRequest", "1001,1005");
        AddTravelRequestActivity request = App.next(people, AddTravelRequestActivity.class);
        WebScreenPage form = WebScreenPage.of(request);
        assertEquals(PAGES + "Request/addTravelRequest.aspx?EmpId=1001&Date=" + TODAY
                + "&CostBookTo=C&CaseInfoID=2002&CostCenterId=0&ResourceIds=1001,1005", form.url);
        // With next=transport the answer calls onSaveTravelOtherDtls. Its third argument is N for
        // a new request, and the form finishes and opens the transport page with Edit=N.
        String[] saved = form.submit("FromCity", "Mumbai", "ToCity", "Delhi", "Purpose", "Closing", "next", "transport")
                .callOn(request, "onSaveTravelOtherDtls");
        assertEquals("N", saved[2]);
        assertTrue(request.isFinishing());
        AddTravelOtherDetailsActivity transport = App.next(request, AddTravelOtherDetailsActivity.class);
        assertEquals(PAGES + "Request/AddTravelOtherDtls.aspx?RequestId=" + saved[0] + "&Date=" + TODAY + "&Edit=N", urlOf(transport));
        // Home on the transport screen goes back to the request, now loaded for edit by RequestId.
        // Saving again passes Y and leaves the form open, and the transport page saves the mode to
        // the same request.
        shadowOf(transport).clickMenuItem(android.R.id.home);
        AddTravelRequestActivity back = App.next(transport, AddTravelRequestActivity.class);
        assertEquals(PAGES + "Request/EditTravelRequest.aspx?RequestId=" + saved[0] + "&EmpId=1001", urlOf(back));
        String[] again = WebScreenPage.of(back).submit("next", "transport").callOn(back, "onSaveTravelOtherDtls");
        assertEquals("Y", again[2]);
        assertTrue(!back.isFinishing());
        transport = App.next(back, AddTravelOtherDetailsActivity.class);
        WebScreenPage.of(transport).submit("TransportMode", "Cab", "Pickup", "Airport").callOn(transport, "onSaveTravelRequest");
        assertTrue(transport.isFinishing());
        assertEquals("Cab", record("travelRequests", "RequestId", saved[0]).get("TransportMode").getAsString());
        // Unlike after the first save, the request form stayed open, so it is finished here. Each
        // earlier screen is then resumed in turn so the travel list reloads with the new trip.
        back.finish();
        resumeCloses(people);
        resumeCloses(matters);
        resumeCloses(travel);
        list = WebScreenPage.of(travel);
        assertTrue(list.has("Mumbai to Delhi"));
        list.callOn(travel, "onClickEditTravelRequest");
        // The list's edit link opens the request screen with the id as the travel_id extra.
        assertEquals(saved[0], App.next(travel, AddTravelRequestActivity.class).getIntent().getStringExtra("travel_id"));
    }

    @Test
    public void teamReportsEditLeaveAndTheCalendarShowsTheDay() {
        MainActivity main = App.login();
        // The leave is created by posting the add page directly, without a screen; call only reads
        // the saved id from the answer and touches no bridge.
        String leaveId = WebScreenPage.of(PAGES + "Request/addLeave.aspx?EmpID=1001&ResourceId=1001&Date=" + TODAY)
                .submit("Reason", "Errand").call("onLeaveSaved")[0];
        // The att_report_type extra selects the report page. report_type_1 gives the attendance
        // report with the user's Designation, report_type_2 gives the team leave count, and an
        // empty value gives the daily team attendance.
        AttendanceReportActivity mine = App.start(new Intent(main, AttendanceReportActivity.class)
                .putExtra("att_report_type", "report_type_1"), AttendanceReportActivity.class);
        WebScreenPage report = WebScreenPage.of(mine);
        assertEquals(PAGES + "Reports/attendanceReport.aspx?EmpID=1001&Date=" + TODAY + "&Designation=Partner", report.url);
        // The report's edit link names the leave created above. Its chain uses the AddEdit
        // screens, and the report stays open on resume and shows the change.
        assertEquals(leaveId, report.callOn(mine, "onClickEditLeaveRequestFromReport")[0]);
        AddEditLeaveRequestActivity edit = App.next(mine, AddEditLeaveRequestActivity.class);
        WebScreenPage form = WebScreenPage.of(edit);
        assertEquals(PAGES + "Request/updateLeave.aspx?EmpID=1001&RequestId=" + leaveId, form.url);
        form.submit("LeaveType", "Work From Home", "next", "details").callOn(edit, "onUpdateOtherDtls");
        AddEditLeaveOtherDetailsActivity details = App.next(edit, AddEditLeaveOtherDetailsActivity.class);
        assertEquals(PAGES + "Request/AddLeaveOtherDtls.aspx?requestId=" + leaveId + "&Date=" + TODAY + "&Edit=Y", urlOf(details));
        WebScreenPage.of(details).submit("HandoverTo", "Neha Iyer").callOn(details, "onLeaveDetailsSaved");
        assertTrue(details.isFinishing());
        assertEquals("Work From Home/Neha Iyer", record("leaves", "LeaveId", leaveId).get("LeaveType").getAsString() + "/"
                + record("leaves", "LeaveId", leaveId).get("HandoverTo").getAsString());
        assertTrue(!resumeCloses(mine));
        assertTrue(WebScreenPage.of(mine).has("Work From Home"));

        AttendanceReportActivity counts = App.start(new Intent(main, AttendanceReportActivity.class)
                .putExtra("att_report_type", "report_type_2"), AttendanceReportActivity.class);
        // startsWith is used because these report URLs carry more parameters after the date.
        assertTrue(urlOf(counts).startsWith(PAGES + "Reports/TeamLeaveCountReport.aspx?EmpID=1001&Date=" + TODAY));
        AttendanceReportActivity daily = App.start(new Intent(main, AttendanceReportActivity.class)
                .putExtra("att_report_type", ""), AttendanceReportActivity.class);
        assertTrue(urlOf(daily).startsWith(PAGES + "Reports/DailyTeamAttendanceReport.aspx?EmpID=1001&Date=" + TODAY));
        assertTrue(WebScreenPage.of(daily).has("On leave"));

        // The calendar opens the timesheet details page with no Date parameter, and the page
        // itself holds today as a field value.
        MyCalendarActivity calendar = App.start(new Intent(main, MyCalendarActivity.class), MyCalendarActivity.class);
        WebScreenPage day = WebScreenPage.of(calendar);
        assertEquals(PAGES + "Timesheet/TimeSheetDetails.aspx?EmpID=1001", day.url);
        assertTrue(day.has("value=\"" + TODAY + "\""));
    }

    /**
     * Idles first so the latest list is laid out, then reads child 0, which is the top row on
     * screen.
     */
    static String firstRow(RecyclerView rows) {
        App.idle();
        return ((TextView) rows.getChildAt(0).findViewById(R.id.matter_name)).getText().toString();
    }

    /**
     * Only rows that are laid out as children are searched, so the matter must be on screen. The
     * test fails if no row shows the name.
     */
    static void tapStar(RecyclerView rows, String matter) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.matter_name)).getText().toString().equals(matter)) {
                row.findViewById(R.id.fav_button).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + matter);
    }

    /**
     * Sets the query on the search action view without submitting it; the list filters as the text
     * changes, and callers wait on the child count for the result.
     */
    static void searchFor(Activity list, String text) {
        App.idle();
        ((SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }
}
