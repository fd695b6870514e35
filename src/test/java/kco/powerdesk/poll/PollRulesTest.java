/*
 * Drives the poll dialog from end to end under Robolectric. openPoll logs in, taps a notification
 * row in the inbox, starts the screen that row launches and waits for the dialog's question to
 * appear. answers reads back what the server stored. Each test starts from reset server data, so
 * the stored answers depend only on that test's own clicks.
 */
package kco.powerdesk.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.atj.Suggestions;
import kco.powerdesk.poll.ui.NotificationListScreen;
import kco.powerdesk.poll.ui.SubmitPollScreen;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the poll dialog rests on: earlier answers, and a submit that fails. */
@RunWith(RobolectricTestRunner.class)
public class PollRulesTest {

    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * Fails through App.start if the inbox row starts any activity other than SubmitPollScreen.
     * The dialog is reached through its fragment tag, so a different tag would return a null
     * fragment.
     */
    static Dialog openPoll(String notificationId) {
        NotificationListScreen inbox = PollJobsTest.openInbox(App.login());
        PollJobsTest.row(inbox, notificationId).performClick();
        SubmitPollScreen screen = App.start(shadowOf(inbox).getNextStartedActivity(), SubmitPollScreen.class);
        Dialog poll = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("poll_dialog")).getDialog();
        App.waitFor(() -> poll.findViewById(R.id.question_view).getVisibility() == View.VISIBLE);
        return poll;
    }

    /**
     * Keeps only the rows for this notification and employee 1001. It joins each answer id with
     * its SendAnonymously value, so a row with id 4 and flag N reads as 4N. The list follows the
     * order of the server's array.
     */
    static List<String> answers(String notificationId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : App.serverData("poll").getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("NotificationID").getAsString().equals(notificationId) && a.get("EmpID").getAsInt() == 1001) {
                out.add(a.get("NotificationAnswerId").getAsString() + a.get("SendAnonymously").getAsString());
            }
        }
        return out;
    }

    /** A multiple-choice poll answered before: its boxes follow the question, the earlier choice is ticked, a new one replaces it. */
    @Test
    public void aMultipleChoicePollShowsAndReplacesEarlierAnswers() {
        Dialog poll = openPoll("507");
        LinearLayout parent = poll.findViewById(R.id.parent_layout);
        assertEquals(R.id.question_view, parent.getChildAt(1).getId());
        CheckBox strategy = (CheckBox) parent.getChildAt(2);
        CheckBox technology = (CheckBox) parent.getChildAt(3);
        CheckBox wellbeing = (CheckBox) parent.getChildAt(4);
        assertEquals("Firm strategy", strategy.getText().toString());
        assertTrue(strategy.isChecked() && !technology.isChecked() && wellbeing.isChecked());
        assertEquals(View.VISIBLE, poll.findViewById(R.id.responded_view).getVisibility());
        assertTrue(((CheckBox) poll.findViewById(R.id.send_anonymous_check)).isChecked());

        // Unticks the third box and ticks the second, which leaves the first two ticked. Because
        // the anonymous box is cleared as well, each saved row ends in N.
        wellbeing.performClick();
        technology.performClick();
        ((CheckBox) poll.findViewById(R.id.send_anonymous_check)).performClick();
        poll.findViewById(R.id.positive_button).performClick();
        // Passes only once exactly these two rows remain, so a save that adds rows instead of
        // replacing the earlier ones never matches.
        App.waitFor(() -> answers("507").equals(List.of("4N", "5N")));
    }

    /** A submit the server fails leaves the poll open with both buttons usable (sending again works). */
    @Test
    public void aFailedSubmitLeavesThePollAnswerable() throws Exception {
        Dialog poll = openPoll("518");
        ((RadioGroup) poll.findViewById(R.id.radio_group)).getChildAt(0).performClick();
        JsonObject data = App.serverData("poll");
        // The deep copy keeps the full data so it can be put back after the failed send.
        JsonObject kept = data.deepCopy();
        data.remove("answers"); // the stand-in now fails the save (HTTP 500)
        Suggestions.putData("poll", data);
        poll.findViewById(R.id.positive_button).performClick();
        // The send button turns enabled again when the failed request has ended, so the checks
        // below see its settled state.
        App.waitFor(() -> poll.findViewById(R.id.positive_button).isEnabled());
        assertTrue(poll.findViewById(R.id.negative_button).isEnabled());
        assertEquals(View.GONE, poll.findViewById(R.id.progressBar).getVisibility());
        assertTrue(poll.isShowing());
        boolean told = false;
        // Checks every shown dialog that is still showing, because the error alert need not be the
        // latest one. The expected text includes its surrounding newlines.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            told |= message != null && message.getText().toString().equals("\nSomething went wrong, try again later!\n");
        }
        assertTrue(told);

        // With the data restored, the same open dialog sends again, and its one radio choice is
        // stored as 1N.
        Suggestions.putData("poll", kept);
        poll.findViewById(R.id.positive_button).performClick();
        App.waitFor(() -> answers("518").equals(List.of("1N")));
    }
}
