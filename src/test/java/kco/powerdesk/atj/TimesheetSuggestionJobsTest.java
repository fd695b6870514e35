/*
 * Drives the timesheet suggestion screen through its list, tab switch, date pickers, resource
 * field, pull-to-refresh, row selection and dialogs, against the test server reset before each
 * test. Suggestions provides the shared steps, and after every action that starts a fetch,
 * waitLoaded is called before anything is read. Results are checked in three places: in row texts,
 * in the adapter's TimesheetModel objects through model(), and in what the server stored, through
 * Suggestions.suggestion.
 */
package kco.powerdesk.atj;

import static kco.powerdesk.atj.Suggestions.pick;
import static kco.powerdesk.atj.Suggestions.row;
import static kco.powerdesk.atj.Suggestions.rowText;
import static kco.powerdesk.atj.Suggestions.text;
import static kco.powerdesk.atj.Suggestions.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.atj.adapters.TimesheetATJAdapter;
import kco.powerdesk.atj.models.TimesheetModel;
import kco.powerdesk.atj.ui.TimesheetATJLanding;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Timesheet suggestions from the dashboard tile label_ts_suggestion. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetSuggestionJobsTest {
    /**
     * Dates are formatted the way the buttons and rows show them, for example 05-Mar-2025, with
     * English month names whatever the device locale.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * The model is read straight from the adapter, so tests can check fields a row does not
     * display, such as ids.
     */
    static TimesheetModel model(TimesheetATJLanding screen, int position) {
        return ((TimesheetATJAdapter) ((RecyclerView) screen.findViewById(R.id.main_recycler)).getAdapter()).getItem(position);
    }

    /** The dialog of the DialogFragment shown under tag. */
    static Dialog dialog(TimesheetATJLanding screen, String tag) {
        // The wait is needed because a DialogFragment is added asynchronously after show. The
        // dialog is then taken from the fragment.
        App.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Sets the duration picker that the tap opened and taps Set. */
    static void duration(TimesheetATJLanding screen, int hours, int minutes) {
        // The hour and minute values are set directly on the pickers before Set is clicked; for
        // example, 2 and 15 appear as "02:15".
        Dialog picker = dialog(screen, "durationPicker");
        ((NumberPicker) picker.findViewById(R.id.hour_picker)).setValue(hours);
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(minutes);
        picker.findViewById(R.id.set_button).performClick();
        App.idle();
    }

    /**
     * The picker's millisecond bounds are turned into dates in the default zone, so comparisons
     * ignore the time of day inside them.
     */
    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** This week's pending meetings and calls with their default tasks; the Submitted tab. */
    @Test
    public void pendingSuggestionsOfThisWeekAndTheSubmittedTab() {
        // By default the range runs from this week's Monday to today, with three pending rows.
        TimesheetATJLanding screen = Suggestions.open();
        LocalDate today = LocalDate.now();
        assertEquals(today.with(DayOfWeek.MONDAY).format(SHOWN), text(screen, R.id.from_date_button));
        assertEquals(today.format(SHOWN), text(screen, R.id.to_date_button));
        assertEquals("Pending (3)", text(screen, R.id.pending_label));
        assertTrue(rowText(screen, 0, R.id.date_view).startsWith(today.format(SHOWN) + "|10:00 AM"));
        assertEquals("1:00", rowText(screen, 0, R.id.hrs_view));
        assertEquals("Neha Iyer,Rahul Menon", rowText(screen, 0, R.id.kco_attendees_view));
        assertEquals(2, ((AutoLabelUI) row(screen, 0).findViewById(R.id.tagged_view)).getChildCount());
        assertTrue(rowText(screen, 0, R.id.task_view).startsWith("(503)")); // has external attendees
        assertEquals("Acme Industries Ltd", rowText(screen, 0, R.id.client_view));
        assertTrue(rowText(screen, 1, R.id.task_view).startsWith("(514)"));

        ((Switch) screen.findViewById(R.id.switch_button)).setChecked(true);
        // Checking the switch starts a fetch for the Submitted tab, and the labels are read only
        // once the switch is enabled again.
        waitLoaded(screen);
        assertEquals("Submitted (1)", text(screen, R.id.submitted_label));
        assertEquals("Submitted By", rowText(screen, 0, R.id.tag_people_label));
        assertEquals("Asha Rao", rowText(screen, 0, R.id.tagged_people_view));
        assertEquals("0:30", rowText(screen, 0, R.id.hrs_view));
        assertEquals("Bluewater - Charter Party Dispute", rowText(screen, 0, R.id.matter_view));
        assertEquals("Reviewed the charter party", rowText(screen, 0, R.id.narration_view));
    }

    /** A from date up to four weeks back, then the to-picker (not before it) reloads the range. */
    @Test
    public void changingTheDateRangeReloadsTheList() {
        // The from-picker allows four weeks back up to today. Confirming a day 10 days back opens
        // a second picker, the to-picker, whose minimum is that day, and only confirming it
        // reloads the list.
        TimesheetATJLanding screen = Suggestions.open();
        LocalDate today = LocalDate.now();
        screen.findViewById(R.id.from_date_button).performClick();
        App.idle();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(today.minusWeeks(4), day(from.getDatePicker().getMinDate()));
        assertEquals(today, day(from.getDatePicker().getMaxDate()));
        LocalDate chosen = today.minusDays(10);
        // DatePicker months count from 0, so the month value is reduced by 1; March is passed as
        // 2.
        from.updateDate(chosen.getYear(), chosen.getMonthValue() - 1, chosen.getDayOfMonth());
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();

        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A different dialog instance shows that confirming the from date opened a new to-picker.
        assertNotSame(from, to);
        assertEquals(chosen, day(to.getDatePicker().getMinDate()));
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitLoaded(screen);
        assertEquals(chosen.format(SHOWN), text(screen, R.id.from_date_button));
        assertEquals("Pending (4)", text(screen, R.id.pending_label));
        // The first row is dated 9 days back, which is always before this week's Monday (at most 6
        // days back), so it lay outside the default range.
        assertTrue(rowText(screen, 0, R.id.date_view).startsWith(today.minusDays(9).format(SHOWN)));
    }

    /** Searching a resource and picking it reloads the list with that employee's suggestions. */
    @Test
    public void actingForAnotherEmployeeLoadsTheirSuggestions() {
        // The resource field starts out showing the logged-in user. After another employee is
        // picked, the list reloads with that employee's two pending suggestions.
        TimesheetATJLanding screen = Suggestions.open();
        AutoCompleteTextView resource = screen.findViewById(R.id.resource_view);
        assertEquals("Asha Rao", resource.getText().toString());
        resource.setText("N"); // the first key after a pick clears the field
        assertEquals("", resource.getText().toString());
        pick(resource, "Neh", "Neha Iyer");
        waitLoaded(screen);
        assertEquals("Pending (2)", text(screen, R.id.pending_label));
        assertEquals("Asha Rao", rowText(screen, 0, R.id.kco_attendees_view));
        assertEquals("1:15", rowText(screen, 1, R.id.hrs_view));
    }

    /** A pull reloads the tab and shows a suggestion that arrived meanwhile. */
    @Test
    public void pullToRefreshShowsNewSuggestions() throws Exception {
        TimesheetATJLanding screen = Suggestions.open();
        JsonObject data = App.serverData("finance");
        // A copy of MS-102 with a new ID and time is appended to the server's suggestions before
        // the pull.
        JsonObject added = Suggestions.suggestion("MS-102").deepCopy();
        added.addProperty("ID", "MS-107");
        added.addProperty("Time", "06:00 PM");
        data.getAsJsonArray("suggestions").add(added);
        Suggestions.putData("finance", data);

        SwipeRefreshLayout pull = screen.findViewById(R.id.swipeRefreshLayout);
        // The listener is read by reflection because SwipeRefreshLayout gives no public access to
        // it; calling onRefresh does what a finished pull gesture does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitLoaded(screen);
        assertEquals("Pending (4)", text(screen, R.id.pending_label));
        // The new suggestion shows up as the fourth model, after the three pending ones.
        assertEquals("MS-107", model(screen, 3).getId());
    }

    /** Long-press rows, then Set Matter with an FTO matter, its proposed client and team leader. */
    @Test
    public void setMatterOnSelectedRows() {
        // A long press starts selection with row 0, and the tap adds row 1. In the Set Matter
        // dialog the team-leader field stays hidden until an FTO matter is picked, and picking one
        // also fills the client field.
        TimesheetATJLanding screen = Suggestions.open();
        row(screen, 0).performLongClick();
        row(screen, 1).performClick(); // in selection mode a tap selects
        assertEquals("Selected 2", text(screen, R.id.selected_count_label));
        screen.findViewById(R.id.set_matter_button).performClick();
        Dialog set = dialog(screen, "set_matter_dialog");
        assertEquals(View.GONE, set.findViewById(R.id.tl_view).getVisibility());
        pick(set.findViewById(R.id.matter_view), "Merger", "Merger Control Opinion (FTO)");
        assertEquals("Prospective Clients (FTO)", ((EditText) set.findViewById(R.id.client_view)).getText().toString());
        assertEquals(View.VISIBLE, set.findViewById(R.id.tl_view).getVisibility());
        ((EditText) set.findViewById(R.id.proposed_client_view)).setText("Zenith Motors");
        pick(set.findViewById(R.id.tl_view), "Rah", "Rahul Menon");
        set.findViewById(R.id.set_button).performClick();
        App.idle();

        for (int i = 0; i < 2; i++) {
            assertEquals("Merger Control Opinion (FTO)", rowText(screen, i, R.id.matter_view));
            assertEquals("Prospective Clients (FTO)", rowText(screen, i, R.id.client_view));
            assertEquals("Zenith Motors", rowText(screen, i, R.id.proposed_client_view));
            assertEquals("Rahul Menon", rowText(screen, i, R.id.tl_view));
            // The team leader picked in the dialog reaches each selected row's model as its id.
            assertEquals("1005", model(screen, i).getTLIDFTOMatter());
        }
        // Row 2 was not selected, so it keeps its original client.
        assertEquals("Acme Industries Ltd", rowText(screen, 2, R.id.client_view));
    }

    /** A row's own fields: FTO matter (with its client), proposed client, team leader, tags, hours. */
    @Test
    public void editingARowInTheList() {
        // The same fields as in Set Matter are edited inside row 1 itself, along with its tags and
        // duration.
        TimesheetATJLanding screen = Suggestions.open();
        pick(row(screen, 1).findViewById(R.id.matter_view), "Merger", "Merger Control Opinion (FTO)");
        assertEquals("Prospective Clients (FTO)", rowText(screen, 1, R.id.client_view));
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.tl_view).getVisibility());
        ((EditText) row(screen, 1).findViewById(R.id.proposed_client_view)).setText("Zenith Motors");
        pick(row(screen, 1).findViewById(R.id.tl_view), "Neh", "Neha Iyer");
        pick(row(screen, 1).findViewById(R.id.tag_people_search_view), "Vik", "Vikram Shah");
        pick(row(screen, 1).findViewById(R.id.tag_people_search_view), "Meer", "Meera Joshi");
        AutoLabelUI tags = row(screen, 1).findViewById(R.id.tagged_view);
        assertEquals(2, tags.getChildCount());
        Label vikram = tags.getLabel(0);
        vikram.getChildAt(vikram.getChildCount() - 1).performClick(); // its cross
        App.idle();
        row(screen, 1).findViewById(R.id.hrs_view).performClick();
        duration(screen, 2, 15);
        assertEquals("02:15", rowText(screen, 1, R.id.hrs_view));

        // After the cross removed the first tag, the model keeps only the second tag's id and
        // name. The duration from the picker, 2 and 15, is stored as "02:15".
        TimesheetModel edited = model(screen, 1);
        assertEquals("9003", edited.getCaseInfoId());
        assertEquals("305", edited.getClientMasterId());
        assertEquals("Zenith Motors", edited.getClientNameFTOMatter());
        assertEquals("1003", edited.getTLIDFTOMatter());
        assertEquals("1004", edited.getMSTeamOtherKCOAttendeesIds());
        assertEquals("Meera Joshi", edited.getMSTeamOtherKCOAttendees());
        assertEquals("02:15", edited.getMSTeamDuration());
    }

    /** One suggestion in its dialog: task, client, matter, narration, duration, tags; Submit saves it. */
    @Test
    public void editingOneSuggestionInItsDialogAndSubmittingIt() {
        // Outside selection mode, a tap on a pending row opens that suggestion's edit dialog,
        // dated today.
        TimesheetATJLanding screen = Suggestions.open();
        row(screen, 1).performClick();
        Dialog edit = dialog(screen, "edit_timesheet_dialog");
        assertEquals(LocalDate.now().format(SHOWN), ((android.widget.TextView) edit.findViewById(R.id.date_view)).getText().toString());
        ((EditText) edit.findViewById(R.id.task_view)).setText(""); // the default task is replaced
        pick(edit.findViewById(R.id.task_view), "Res", "(521) Research and Drafting");
        pick(edit.findViewById(R.id.client_view), "Acm", "Acme Industries Ltd");
        pick(edit.findViewById(R.id.matter_view), "Share", "Acme - Share Purchase Agreement");
        ((EditText) edit.findViewById(R.id.narration_view)).setText("Drafted the SPA schedules");
        pick(edit.findViewById(R.id.tag_people_search_view), "Neh", "Neha Iyer");
        edit.findViewById(R.id.hrs_view).performClick();
        duration(screen, 1, 45);
        edit.findViewById(R.id.submit_button).performClick();
        // Submitting is asynchronous, so the test waits for row 1's status text before it reads
        // the server.
        App.waitFor(() -> "Submitted".equals(rowText(screen, 1, R.id.submitted_status_view)));

        // Row 1 is suggestion MS-102, and the server keeps the submission under its Submitted
        // object. The duration picked as 1 and 45 is stored as "01:45".
        JsonObject saved = Suggestions.suggestion("MS-102").getAsJsonObject("Submitted");
        assertEquals("100000021", saved.get("TaskID").getAsString());
        assertEquals("9001", saved.get("CaseInfoID").getAsString());
        assertEquals("Drafted the SPA schedules", saved.get("Narration").getAsString());
        assertEquals("01:45", saved.get("TotalTime").getAsString());
        assertEquals("1003", saved.get("TagPeople").getAsString());
        row(screen, 1).performClick(); // a submitted row no longer opens the editor
        App.idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("edit_timesheet_dialog"));
    }

    /** Submitting selected rows: each shows Submitted or the server's reason, and stays so. */
    @Test
    public void submittingSelectedRowsShowsEachOutcome() {
        // Rows 0 and 2 are selected and submitted together. The test waits until both status views
        // are visible, because each row shows its own outcome.
        TimesheetATJLanding screen = Suggestions.open();
        row(screen, 0).performLongClick();
        row(screen, 2).performClick();
        screen.findViewById(R.id.submit_button).performClick();
        App.waitFor(() -> row(screen, 0).findViewById(R.id.submitted_status_view).getVisibility() == View.VISIBLE
                && row(screen, 2).findViewById(R.id.submitted_status_view).getVisibility() == View.VISIBLE);
        assertEquals("Submitted", rowText(screen, 0, R.id.submitted_status_view));
        // Row 2's status shows the server's reason, and the server stores no Submitted object for
        // MS-103.
        assertEquals("Timesheet Entry Restricted For Closed Matter.", rowText(screen, 2, R.id.submitted_status_view));
        // The selection count is emptied after the submit.
        assertEquals("", text(screen, R.id.selected_count_label));
        assertTrue(Suggestions.suggestion("MS-101").has("Submitted"));
        assertFalse(Suggestions.suggestion("MS-103").has("Submitted"));

        ((Switch) screen.findViewById(R.id.switch_button)).setChecked(true);
        waitLoaded(screen);
        // Switching tabs twice reloads both lists. Submitted grows from 1 to 2 and Pending drops
        // from 3 to 2, while the rejected row stays pending.
        assertEquals("Submitted (2)", text(screen, R.id.submitted_label));
        ((Switch) screen.findViewById(R.id.switch_button)).setChecked(false);
        waitLoaded(screen);
        assertEquals("Pending (2)", text(screen, R.id.pending_label));
    }
}
