/*
 * Covers each list behind the weekly-update popup. A list screen shows one week in its WebView,
 * and weekLoaded hands that week to the bridge. The add menu then opens a form page for that week;
 * submitting the form and firing the page's saved call closes the form, and the resumed list
 * reloads with the new entry. Edits go through the page's edit calls and are checked against the
 * newest record in the server's "pages2" data. Deals and client-matter time first pass through the
 * team matter picker, whose chosen row sets the case id in the form's URL.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.AddConferenceTrainingActivity;
import kco.powerdesk.AddDealClosedActivity;
import kco.powerdesk.AddInPressActivity;
import kco.powerdesk.AddMarketingInitiativeActivity;
import kco.powerdesk.AddMeetingPlansActivity;
import kco.powerdesk.AddPitchesActivity;
import kco.powerdesk.ClientMatterActivity;
import kco.powerdesk.ConferenceTrainingActivity;
import kco.powerdesk.DealsActivity;
import kco.powerdesk.InPressActivity;
import kco.powerdesk.MainActivity;
import kco.powerdesk.MarketingInitiativeActivity;
import kco.powerdesk.MatterListTLRMActivity;
import kco.powerdesk.MeetingPlansActivity;
import kco.powerdesk.PitchesActivity;
import kco.powerdesk.R;
import kco.powerdesk.WeeklyAddTimeSheetActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The weekly update popup: each list of the week, its add and edit pages. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyUpdateJobsTest {
    @Before
    public void setUp() {
        // Each test starts from the same server data, so ids such as 2 for the first added deal or
        // time entry hold.
        App.resetServer();
    }

    /**
     * Logs in as App.login's default user and opens the list through the weekly-update popup item
     * menuItem.
     */
    private static <T extends Activity> T openList(int menuItem, Class<T> type) {
        MainActivity main = App.login();
        return App.start(App.clickPopupItem(main, R.string.label_weekly_update, menuItem), type);
    }

    /**
     * The newest record under key in the server's pages2 data. The array must be non-empty, since
     * get(size - 1) throws on an empty one.
     */
    private static JsonObject last(String key) {
        JsonArray a = App.serverData("pages2").getAsJsonArray(key);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * The list's add menu opens the form for the week the page shows; the saved entry closes the
     * form and the list, reloaded on return, shows it.
     */
    private static <L extends Activity, A extends Activity> L addToWeek(int menuItem, Class<L> listType, Class<A> addType,
                                                                        String saved, String... fields) {
        L list = openList(menuItem, listType);
        // The week must reach the bridge before the add menu, because that menu builds the form
        // URL from it.
        Web.Page week = Web.weekLoaded(list);
        shadowOf(list).clickMenuItem(R.id.action_add);
        A add = App.next(list, addType);
        Web.Page form = Web.page(add);
        // The form URL carries the week as start@end, joining the txtDatePicker and txtDatePicker1
        // values read from the list page.
        assertTrue(form.url, form.url.contains("date=" + week.value("txtDatePicker") + "@" + week.value("txtDatePicker1")));
        // fields are name/value pairs for submit; saved is the bridge call the answering page
        // makes once the entry is stored.
        form.submit(fields).call(saved);
        assertTrue(add.isFinishing());
        // Resuming stands for the return from the closed form. The list page fetched next must
        // show fields[1], the first value given, so fields needs at least two entries.
        Web.resume(list);
        assertTrue(Web.page(list).shows(fields[1]));
        return list;
    }

    @Test
    public void conferenceIsAddedToTheWeekAndEdited() {
        ConferenceTrainingActivity list = addToWeek(R.id.action_conference_training, ConferenceTrainingActivity.class,
                AddConferenceTrainingActivity.class, "onTrainingSaved", "Name", "Arbitration Week", "Type", "Training", "Venue", "Delhi");
        // Id of the conference just saved, so the edit page can be checked to open that record.
        String id = last("conferences").get("Id").getAsString();

        // Index 0 fires the first edit call on the page, which opens the edit screen for the
        // entry.
        Web.page(list).call("onClickEditConferenceTraining", 0);
        AddConferenceTrainingActivity edit = App.next(list, AddConferenceTrainingActivity.class);
        Web.Page form = Web.page(edit);
        assertTrue(form.url.endsWith("&conferenceId=" + id));
        assertEquals("Delhi", form.value("Venue"));
        // Only Venue changes; the other fields are sent back as the page filled them in.
        form.submit("Venue", "Singapore").call("onTrainingSaved");
        assertEquals("Singapore", last("conferences").get("Venue").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void marketingInitiativeIsAddedToTheWeek() {
        addToWeek(R.id.action_marketing_initiative, MarketingInitiativeActivity.class, AddMarketingInitiativeActivity.class,
                "onMarketingInitiativeSaved", "Initiative", "Webinar on data law", "Details", "120 attendees");
        // The saved initiative is recorded under employee 1001.
        assertEquals("1001", last("marketingInitiatives").get("EmpId").getAsString());
    }

    @Test
    public void meetingPlanIsAddedToTheWeek() {
        addToWeek(R.id.action_meeting_plans, MeetingPlansActivity.class, AddMeetingPlansActivity.class,
                "onMarketingPlanSaved", "Client", "Nimbus Retail", "Purpose", "Annual review");
    }

    @Test
    public void pitchIsAddedToTheWeek() {
        addToWeek(R.id.action_pitches, PitchesActivity.class, AddPitchesActivity.class,
                "onPitchesSaved", "Client", "Helix Motors", "PracticeArea", "Competition");
    }

    @Test
    public void inPressItemIsAddedAndTheWeekHoldsAtMostTen() {
        InPressActivity list = openList(R.id.action_in_press, InPressActivity.class);
        // The page reports its item count first, so the screen knows how many the week holds
        // before adding.
        Web.weekLoaded(list).call("sendItemCount");
        shadowOf(list).clickMenuItem(R.id.action_add);
        AddInPressActivity add = App.next(list, AddInPressActivity.class);
        Web.page(add).submit("Publication", "Business Daily", "Headline", "Firm advises on IPO").call("onInPressSaved");
        assertTrue(add.isFinishing());
        Web.resume(list);
        assertTrue(Web.page(list).shows("Firm advises on IPO"));

        // The week's count comes from the page: past ten the add menu refuses, and so does the server.
        Web.invoke(Web.webView(list), "sendItemCount", "11");
        shadowOf(list).clickMenuItem(R.id.action_add);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Count Exceeded!", ShadowToast.getTextOfLatestToast());
        // The finished add screen's form page is reused to post straight to the server, past the
        // menu's count check.
        Web.Page form = Web.page(add);
        // Papers 2 to 10 bring the week to ten, the first being the headline added above; each
        // submit changes only Publication.
        for (int i = 2; i <= 10; i++) {
            form.submit("Publication", "Paper " + i);
        }
        // The eleventh is refused by the server itself, in the page it sends back.
        assertTrue(form.submit("Publication", "Paper 11").shows("At most 10"));
    }

    @Test
    public void dealClosedIsAddedForATeamMatterThenMovedToAnother() {
        DealsActivity list = openList(R.id.action_deals, DealsActivity.class);
        Web.weekLoaded(list);
        shadowOf(list).clickMenuItem(R.id.action_add);
        // The add menu opens the matter picker first; tapping a row with a click, not touches,
        // opens the form and finishes the picker.
        MatterListTLRMActivity picker = App.next(list, MatterListTLRMActivity.class);
        Web.tapRow(picker.findViewById(R.id.matters_recyclerView), "Project Falcon", false);
        AddDealClosedActivity add = App.next(picker, AddDealClosedActivity.class);
        assertTrue(picker.isFinishing());
        Web.Page form = Web.page(add);
        // The form URL carries the chosen row's case, 2001, before the week's date.
        assertTrue(form.url.contains("caseInfoId=2001&date="));
        form.submit("DealValue", "450 Cr", "Description", "Falcon buys Kestrel").call("onDealSaved");
        Web.resume(list);

        Web.page(list).call("onClickEditDeal");
        AddDealClosedActivity edit = App.next(list, AddDealClosedActivity.class);
        // From the edit form the picker is started for a result; returnResult hands the new matter
        // back.
        Web.page(edit).call("onClickMatterView");
        MatterListTLRMActivity again = App.next(edit, MatterListTLRMActivity.class);
        Web.tapRow(again.findViewById(R.id.matters_recyclerView), "Nova Pharma", false);
        Web.returnResult(edit, again);
        Web.Page moved = Web.page(edit);
        // The reloaded edit page now carries case 2004 and keeps deal id 2.
        assertTrue(moved.url.contains("caseInfoId=2004&dealId=2"));
        // submit() with no changes posts the fields as loaded, so the description survives the
        // move.
        moved.submit().call("onDealSaved");
        assertEquals(2004, last("deals").get("CaseInfoID").getAsLong());
        assertEquals("Falcon buys Kestrel", last("deals").get("Description").getAsString());
    }

    @Test
    public void clientMatterTimeIsAddedThroughTheTeamMatterPickerAndEdited() {
        ClientMatterActivity list = openList(R.id.action_new_client_matter, ClientMatterActivity.class);
        // Until the page has told the week, adding has to wait.
        shadowOf(list).clickMenuItem(R.id.action_add);
        assertEquals("Wait..", ShadowToast.getTextOfLatestToast());
        Web.Page week = Web.weekLoaded(list);
        shadowOf(list).clickMenuItem(R.id.action_add);
        MatterListTLRMActivity picker = App.next(list, MatterListTLRMActivity.class);
        RecyclerView matters = picker.findViewById(R.id.matters_recyclerView);
        Web.tapRow(matters, "Nova Pharma", false);
        WeeklyAddTimeSheetActivity add = App.next(picker, WeeklyAddTimeSheetActivity.class);
        Web.Page form = Web.page(add);
        // The whole URL: the base page URL, loginId 1001, the picked matter's case 2004, and the
        // week as start@end.
        assertEquals(add.getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewClientMatter.aspx?loginId=1001&caseInfoId=2004&date="
                + week.value("txtDatePicker") + "@" + week.value("txtDatePicker1"), form.url);
        form.submit("Hours", "3.5", "Description", "Draft prospectus").call("onTimeSheetSaved");
        assertTrue(add.isFinishing());
        // The picker below closes itself, and the list reloads.
        Web.resume(picker);
        assertTrue(picker.isFinishing());
        Web.resume(list);
        // The reload flag is cleared once the resumed list has reloaded its page.
        assertFalse(ClientMatterActivity.sReloadContents);
        assertTrue(Web.page(list).shows("Draft prospectus"));

        Web.page(list).call("onClickEditTimeSheet", 0);
        WeeklyAddTimeSheetActivity edit = App.next(list, WeeklyAddTimeSheetActivity.class);
        Web.Page editForm = Web.page(edit);
        // The edit page opens for time entry 2, the one just added.
        assertTrue(editForm.url.endsWith("&timeSheetId=2"));
        editForm.submit("Hours", "4").call("onTimeSheetSaved");
        // Hours is stored as the string given, and the case stays 2004 because the edit did not
        // change the matter.
        assertEquals("4", last("clientMatterTime").get("Hours").getAsString());
        assertEquals(2004, last("clientMatterTime").get("CaseInfoID").getAsLong());
    }
}
