package kco.powerdesk.atj;

import static kco.powerdesk.atj.Suggestions.row;
import static kco.powerdesk.atj.Suggestions.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;
import kco.powerdesk.atj.ui.TimesheetATJLanding;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the suggestion list rests on: binding odd rows and the checks before a submit. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetSuggestionRulesTest {

    @Before
    public void setUp() {
        App.resetServer();
    }

    /** The text of the alert on top (the app's own alert layout or a plain one). */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = App.texts(d.getWindow().getDecorView());
        d.dismiss();
        return text;
    }

    /** A row whose colleagues' names and ids do not pair ("Shah, Vikram" / "1002") is still bound whole. */
    @Test
    public void aRowWhoseAttendeesDoNotPairIsStillBound() {
        TimesheetATJLanding screen = Suggestions.open();
        for (int i = 0; i < 3; i++) { // every row is bound once, so holders are recycled
            row(screen, i);
        }
        View odd = row(screen, 2);
        assertEquals("Shah, Vikram", rowText(screen, 2, R.id.kco_attendees_view));
        assertEquals(0, ((AutoLabelUI) odd.findViewById(R.id.tagged_view)).getChildCount());
        assertEquals("Acme Industries Ltd", rowText(screen, 2, R.id.client_view));
        assertEquals("Acme - Warehouse Arbitration", rowText(screen, 2, R.id.matter_view));
        assertEquals(View.GONE, odd.findViewById(R.id.submitted_status_view).getVisibility());
        odd.performClick();
        App.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("edit_timesheet_dialog") != null);
        App.idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Counsel chambers", ((TextView) edit.findViewById(R.id.ext_attendees_view)).getText().toString());
    }

    /** Submit and Set Matter need a selection; every selected row needs a matter, an FTO one its proposed client and TL; 0:00 is refused. */
    @Test
    public void checksBeforeASubmit() {
        TimesheetATJLanding screen = Suggestions.open();
        screen.findViewById(R.id.set_matter_button).performClick();
        assertTrue(alert().contains("Select at least one item to Set Matter!"));
        screen.findViewById(R.id.submit_button).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Select at least"));
        assertTrue(alert().contains("Select at least one item to submit!"));

        row(screen, 0).performLongClick();
        row(screen, 1).performClick(); // no matter yet
        screen.findViewById(R.id.submit_button).performClick();
        App.waitFor(() -> App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("mandatory"));
        assertTrue(alert().contains("Client/Matter are mandatory in all the selected timesheets!"));

        row(screen, 1).performClick(); // deselect it; row 0 gets an FTO matter without a team leader
        kco.powerdesk.atj.models.TimesheetModel first = TimesheetSuggestionJobsTest.model(screen, 0);
        first.setIsFTOMatter("Y");
        first.setClientNameFTOMatter("Zenith Motors");
        screen.findViewById(R.id.submit_button).performClick();
        App.waitFor(() -> App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("mandatory"));
        assertTrue(alert().contains("TL is mandatory for the FTO Matter in all the selected timesheets!"));
        assertFalse(Suggestions.suggestion("MS-101").has("Submitted"));

        row(screen, 2).findViewById(R.id.hrs_view).performClick();
        TimesheetSuggestionJobsTest.duration(screen, 0, 0);
        assertTrue(alert().contains("Select a valid time!"));
        assertEquals("0:30", rowText(screen, 2, R.id.hrs_view));
    }
}
