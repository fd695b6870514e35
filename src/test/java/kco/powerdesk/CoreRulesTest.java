/*
 * Drives the app under Robolectric against server data that each test reshapes with editServer
 * after the reset in setUp, then reads the outcome from the visible views, shared preferences and
 * stored row counts. The tests cover four things: which dashboard tiles a set of access rights
 * yields, the retry label when the rights are empty, the upgrade prompt when the server reports a
 * newer Android version, and the sync dialog's per-master icons and its retry and proceed buttons.
 * Dialog, preference, row and login-form helpers are shared with CoreJobsTest.
 */
package kco.powerdesk;

import static kco.powerdesk.CoreJobsTest.dialogText;
import static kco.powerdesk.CoreJobsTest.drawableOf;
import static kco.powerdesk.CoreJobsTest.editServer;
import static kco.powerdesk.CoreJobsTest.prefs;
import static kco.powerdesk.CoreJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.appauth.SyncDataActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the start rests on: access rights, version compare, sync errors and retry. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    /**
     * Runs before every test, so that editServer changes made by one test do not carry into the
     * next.
     */
    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * Reads every tile's label in adapter order. Each position is scrolled to and the looper idled
     * first, because findViewHolderForAdapterPosition returns a holder only for a bound, laid-out
     * row, and a far tile would otherwise give null.
     */
    private static List<String> tileLabels(MainActivity main) {
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFeatures);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            App.idle();
            out.add(((TextView) tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.featureName)).getText().toString());
        }
        return out;
    }

    @Test
    public void restrictedRightsShowTheirTilesOnlyAndStatusTwoAsksForTheDeclaration() {
        // This user holds narrower rights. The expected list fixes both which tiles appear and
        // their order.
        MainActivity main = App.login("vikram.shah", "Vikram@123");
        assertEquals(Arrays.asList("Timesheet", "Expenses", "Out Of Office", "Share Contact", "Leave", "PCT Requests",
                "Trade Execution", "Reports"), tileLabels(main));
        assertEquals("0", prefs().getString("pct_emp_id", "0")); // no lookup while the declaration is due
        // clickTile gives null here because the tile starts no activity and opens the declaration
        // dialog instead, while the Reports tile still launches its screen.
        assertNull(App.clickTile(main, R.string.label_pct_requests));
        assertTrue(dialogText().contains("Please submit the declaration form!"));
        assertEquals(GenericReportActivity.class.getName(), App.clickTile(main, R.string.label_reports).getComponent().getClassName());
    }

    @Test
    public void noRightsLeaveTheRetryLabelAndATapReloadsTheTiles() {
        App.login();
        // An empty Access object leaves the first employee with no rights. Login has already
        // happened, so only the MainActivity built next reads the edited data.
        editServer("core", d -> d.getAsJsonArray("employees").get(0).getAsJsonObject().add("Access", new JsonObject()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = main.findViewById(R.id.wait_label);
        // The label text is the signal that the rights load has ended, so the test polls for it
        // rather than idling once.
        App.waitFor(() -> label.getText().toString().equals("No access, tap here to retry!"));
        assertEquals(View.GONE, main.findViewById(R.id.recyclerViewFeatures).getVisibility());

        // Restoring the server data before the tap is what lets the reload succeed. With full
        // rights the dashboard has 22 tiles.
        App.resetServer();
        label.performClick();
        RecyclerView tiles = main.findViewById(R.id.recyclerViewFeatures);
        App.waitFor(() -> tiles.getVisibility() == View.VISIBLE);
        assertEquals(22, tiles.getAdapter().getItemCount());
    }

    @Test
    public void dashboardOffersTheUpgradeOnlyForANewerLiveVersion() {
        App.login();
        // With the unedited version, the dashboard opened by login shows no upgrade dialog.
        assertFalse(dialogText().contains("older version"));
        // Raising the live Android version to 11.2 makes a newly built MainActivity offer the
        // upgrade and name that version in its OK prompt.
        editServer("core", d -> d.getAsJsonObject("appVersions").addProperty("Android", "11.2"));
        Robolectric.buildActivity(MainActivity.class).setup();
        App.waitFor(() -> dialogText().contains("Click on 'OK' to install 11.2"));
    }

    @Test
    public void aFailedMasterShowsItsWarningRetryRefetchesOnlyItAndProceedGoesOn() {
        editServer("core", d -> d.add("costCenters", new JsonObject())); // the cost-centre call fails
        // The form is launched only after the edit, so the sync that starts after submit fetches
        // the broken cost centres.
        LoginActivity form = CoreJobsTest.launch();
        CoreJobsTest.submit(form, "asha.rao", "Asha@123", true);
        SyncDataActivity sync = App.next(form, SyncDataActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        // The retry layout appears once the sync has ended, so after this wait every check icon is
        // final.
        App.waitFor(() -> d.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
        assertEquals("Sync Incomplete", ((TextView) d.findViewById(R.id.title_label)).getText().toString());
        // Only the cost-centre check shows the problem icon, and every other master is confirmed.
        for (int check : CoreJobsTest.CHECKS) {
            assertEquals(check == R.id.centers_check ? R.drawable.ic_problem : R.drawable.ic_confrm, drawableOf(d, check));
        }
        assertEquals(0, rows("CostCenters"));

        editServer("core", c -> c.getAsJsonArray("taskTypes").remove(0)); // not fetched again
        ((Button) d.findViewById(R.id.retry_button)).performClick();
        // The retry run ends when the layout shows again, and cost centres still fail because
        // their data is unchanged.
        App.waitFor(() -> d.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_problem, drawableOf(d, R.id.centers_check));
        // Task types still count 7 rows although the server now holds one fewer, which proves that
        // retry refetched only the failed master.
        assertEquals(7, rows("TaskTypes"));
        assertEquals(0, rows("CostCenters"));

        ((Button) d.findViewById(R.id.proceed_button)).performClick();
        // Proceed moves on to the dashboard even though the sync is incomplete.
        assertEquals(MainActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
    }
}
