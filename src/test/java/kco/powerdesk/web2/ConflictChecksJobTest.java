/*
 * Walks a conflict-check inquiry through its list, add form, preview and review list. Each of
 * these is a separate activity started from a page callback or a menu item and collected with
 * App.next. The first test shows that previewing saves a draft, so going back reloads the form by
 * its new ConflictCheckId. It also shows that submitting closes the preview and then the form
 * before the list reloads. The second test enters as reviewer through the review list; approving
 * marks the stored check Sent and appends a CONFLICT_CHECK mail to the "core" emails array.
 */
package kco.powerdesk.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.conflictcheck.AddConflictEmailInquiryActivity;
import kco.powerdesk.conflictcheck.ConflictCheckReviewListActivity;
import kco.powerdesk.conflictcheck.ConflictEmailInquiryActivity;
import kco.powerdesk.conflictcheck.PreviewConflictCheckActivity;
import kco.powerdesk.testing.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conflict checks: an inquiry is written, previewed, corrected and submitted; its reviewer approves it and it is e-mailed. */
@RunWith(RobolectricTestRunner.class)
public class ConflictChecksJobTest {
    @Before
    public void setUp() {
        App.resetServer();
    }

    /**
     * A negative index counts from the end. With three stored checks, check(-1) reads a.size() +
     * -1 = 2, the newest one.
     */
    private static JsonObject check(int index) {
        JsonArray a = App.serverData("pages2").getAsJsonArray("conflictChecks");
        return a.get(index < 0 ? a.size() + index : index).getAsJsonObject();
    }

    @Test
    public void inquiryIsPreviewedCorrectedAndSubmittedForReview() {
        MainActivity main = App.login();
        ConflictEmailInquiryActivity list = App.start(App.clickTile(main, R.string.label_conflict_email), ConflictEmailInquiryActivity.class);
        assertEquals(list.getString(R.string.page_url_main) + "Request/CCFEmailInquiryList.aspx?EmpId=1001", Web.page(list).url);
        // The add menu item opens the form with ConflictCheckId=0 and IsReview=N.
        shadowOf(list).clickMenuItem(R.id.action_add);
        AddConflictEmailInquiryActivity add = App.next(list, AddConflictEmailInquiryActivity.class);
        Web.Page form = Web.page(add);
        assertTrue(form.url.endsWith("Request/CCFEmailInquiry.aspx?ConflictCheckId=0&EmpId=1001&IsReview=N"));
        // Previewing already saves the form, which is why the preview URL carries
        // ConflictCheckId=3, the id the new draft received.
        form.submit("txtClientName", "Helix Motors", "txtOpposingParties", "Orion Bank", "ddlReviewer", "1005").call("onPreviewEmailInquiry");

        PreviewConflictCheckActivity preview = App.next(add, PreviewConflictCheckActivity.class);
        Web.Page shown = Web.page(preview);
        assertTrue(shown.url.endsWith("Request/CCFPreviewDetails.aspx?ConflictCheckId=3&EmpId=1001&IsReview=N"));
        assertTrue(shown.shows("Rahul Menon"));
        // "Edit" goes back to the form, which now shows the saved draft.
        shown.call("onBackEmailInquiry");
        assertTrue(preview.isFinishing());
        Web.resume(add);
        Web.Page draft = Web.page(add);
        assertTrue(draft.url.endsWith("ConflictCheckId=3&EmpId=1001&IsReview=N"));
        assertEquals("Orion Bank", draft.value("txtOpposingParties"));
        draft.submit("txtOpposingParties", "Orion Bank; Delta Shipping").call("onPreviewEmailInquiry");

        PreviewConflictCheckActivity again = App.next(add, PreviewConflictCheckActivity.class);
        // Submitting finishes the preview, and the form finishes on its next resume. Resuming each
        // one in turn is needed before the list can be checked.
        Web.page(again).submit("action", "submit").call("onSavedEmailInquiry");
        assertTrue(again.isFinishing());
        Web.resume(add);
        assertTrue(add.isFinishing());
        Web.resume(list);
        // The static sReloadContents flag must read false once the list has resumed, while the
        // list shows the new Pending Review row.
        assertFalse(ConflictEmailInquiryActivity.sReloadContents);
        assertTrue(Web.page(list).shows("Pending Review"));
        assertEquals("Orion Bank; Delta Shipping", check(-1).get("OpposingParties").getAsString());
    }

    @Test
    public void reviewerApprovesAnInquiryAndItIsEmailedToTheFirm() {
        MainActivity main = App.login();
        ConflictEmailInquiryActivity list = App.start(App.clickTile(main, R.string.label_conflict_email), ConflictEmailInquiryActivity.class);
        Web.page(list).call("onClickReviewList");
        ConflictCheckReviewListActivity reviews = App.next(list, ConflictCheckReviewListActivity.class);
        Web.page(reviews).call("onClickReviewEmailInquiry");
        AddConflictEmailInquiryActivity add = App.next(reviews, AddConflictEmailInquiryActivity.class);
        Web.Page form = Web.page(add);
        // The review entry opens the same add form, but on seeded check 1 and with IsReview=Y.
        assertTrue(form.url.endsWith("ConflictCheckId=1&EmpId=1001&IsReview=Y"));
        form.submit("txtReviewComment", "No conflict with Falcon's group").call("onPreviewEmailInquiry");

        PreviewConflictCheckActivity preview = App.next(add, PreviewConflictCheckActivity.class);
        Web.Page shown = Web.page(preview);
        assertTrue(shown.url.endsWith("ConflictCheckId=1&EmpId=1001&IsReview=Y"));
        // Approving from the preview closes the form and the review list on their resumes. The
        // inquiry list then shows its review count dropped to zero.
        shown.submit("action", "approve").call("onSavedEmailInquiry");
        // The form, the review list and the preview close; the inquiry list shows again, reloaded.
        Web.resume(add);
        assertTrue(add.isFinishing());
        Web.resume(reviews);
        assertTrue(reviews.isFinishing());
        Web.resume(list);
        assertTrue(Web.page(list).shows("To review (0)"));

        assertEquals("Sent", check(0).get("Status").getAsString());
        JsonArray mails = App.serverData("core").getAsJsonArray("emails");
        JsonObject mail = mails.get(mails.size() - 1).getAsJsonObject();
        assertEquals("CONFLICT_CHECK", mail.get("Flag").getAsString());
        // Six comma-separated recipients are expected on the conflict mail; only their count is
        // checked, not the addresses.
        assertEquals(6, mail.get("ToMailIds").getAsString().split(",").length);
    }
}
