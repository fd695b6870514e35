package kco.powerdesk;

import static kco.powerdesk.WebScreenPage.bridge;
import static kco.powerdesk.WebScreenPage.resumeCloses;
import static kco.powerdesk.WebScreenPage.tapRow;
import static kco.powerdesk.WebScreenPage.urlOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kco.powerdesk.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One run per job of the older web screens: timesheet, pickers, expenses, leave, out of office, travel, reports. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensJobsTest {
    static final String PAGES = "http://127.0.0.1:8765/pd/";
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH));

    static JsonObject record(String list, String field, String id) {
        for (JsonElement e : App.serverData("pages").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + list + " " + id);
    }

    @Test
    public void timesheetDayPageAddsEditsRepeatsAndMovesEntries() {
        TimeSheetActivity day = App.start(App.clickTile(App.login(), R.string.label_timesheet), TimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/TimeSheetDetails.aspx?EmpID=1001&Date=" + TODAY, urlOf(day));

        shadowOf(day).clickMenuItem(R.id.action_add);
        MatterListActivity picker = App.next(day, MatterListActivity.class);
        tapRow(picker, "Project Falcon - Acquisition");
        AddTimeSheetActivity add = App.next(picker, AddTimeSheetActivity.class);
        WebScreenPage form = WebScreenPage.of(add);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&CaseInfoID=2001&Date=" + TODAY, form.url);
        String id = form.submit("TaskID", "2", "Hours", "2.5", "Description", "Pledge research", "next", "followup")
                .callOn(add, "onTimeSheetSaved")[0];
        assertEquals(form.url + "&parentTimesheetid=" + id, urlOf(add));
        WebScreenPage.of(add).submit("Hours", "1", "Description", "Notes to file", "next", "save").callOn(add, "onTimeSheetSaved");
        assertTrue(add.isFinishing());
        assertTrue(resumeCloses(picker));
        resumeCloses(day);

        WebScreenPage list = WebScreenPage.of(day);
        assertTrue(list.has("Pledge research") && list.has("Notes to file") && list.has("Total hours: 3.5"));
        list.callOn(day, "onClickEditTimeSheet");
        AddTimeSheetActivity edit = App.next(day, AddTimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&timeSheetID=" + id, urlOf(edit));
        WebScreenPage.of(edit).submit("Hours", "3").callOn(edit, "onTimeSheetSaved");
        assertTrue(edit.isFinishing());
        assertEquals(3.0, record("timesheets", "TimesheetId", id).get("Hours").getAsDouble(), 0);

        list.callOn(day, "onClickRepeatTimeSheet");
        AddTimeSheetActivity repeat = App.next(day, AddTimeSheetActivity.class);
        assertEquals(PAGES + "Timesheet/AddTimesheet.aspx?EmpID=1001&repeatTimeSheetID=" + id, urlOf(repeat));
        WebScreenPage.of(repeat).submit().callOn(repeat, "onTimeSheetSaved");
        assertTrue(repeat.isFinishing());

        bridge(day, "onClickEditTimeSheet", id);
        edit = App.next(day, AddTimeSheetActivity.class);
        WebScreenPage.of(edit).callOn(edit, "onMoveTimeSheet");
        picker = App.next(edit, MatterListActivity.class);
        tapRow(picker, "Nova Pharma IPO");
        MoveToMatterActivity move = App.next(picker, MoveToMatterActivity.class);
        WebScreenPage moveForm = WebScreenPage.of(move);
        assertEquals(PAGES + "TimeSheet/MoveToMatter.aspx?EmpID=1001&TimesheetId=" + id + "&CaseInfoID=2004", moveForm.url);
        moveForm.submit().callOn(move, "onTimeSheetSaved");
        assertEquals("Moved!", ShadowToast.getTextOfLatestToast());
        assertEquals(2004, record("timesheets", "TimesheetId", id).get("CaseInfoID").getAsLong());
        assertTrue(resumeCloses(picker));
    }
}
