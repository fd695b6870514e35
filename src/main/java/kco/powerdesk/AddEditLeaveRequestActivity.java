/*
 * Shows a web page in a WebView for adding a leave request or editing an existing one. onCreate
 * picks the mode from the resource_id extra and builds the matching URL from the stored employee
 * id. Add mode uses the resource id with LeaveActivity.mSelectedDate, and edit mode uses the leave
 * id; the load is then posted. The two client classes share mHasReceivedError to switch between
 * the progress bar, the page and the retry button. Page JavaScript calls JavaScriptInterface,
 * which closes this screen and opens AddEditLeaveOtherDetailsActivity. That screen opens in add
 * mode after a new request is saved, and in edit mode when the page asks to update the other
 * details.
 */
package kco.powerdesk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kco.powerdesk.utils.GeneralUtilities;

public class AddEditLeaveRequestActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    private boolean mHasReceivedError = false;
    public Button mRetryButton;
    public static String mUrlToLoad;
    private static AddEditLeaveRequestActivity sAddEditLeaveRequestActivity;
    /**
     * Static so the static JavaScriptInterface can read it; it is reset to false on every onCreate
     * and set to true only in the edit branch, so it reflects the most recently created instance.
     */
    private static boolean mStartedForEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View customNavSettings = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customNavSettings);

        sAddEditLeaveRequestActivity = this;
        // Reset before the extras are read, so an edit-mode value from an earlier instance does
        // not carry over; with no extras it stays false.
        mStartedForEdit = false;

        // Get views
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);

        // Add JavaScript interface
        final JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(myJavaScriptInterface, "AndroidInterface");

        // Set Webview settings
        WebSettings timeSheetWebSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, timeSheetWebSettings
        );

        // Set PDWebViewClient
        PDWebViewClient pdWebViewClient = new PDWebViewClient();
        mTimeSheetWebView.setWebViewClient(pdWebViewClient);

        // Set WebChromeClient
        PDWebChromeClient pdWebChromeClient = new PDWebChromeClient();
        mTimeSheetWebView.setWebChromeClient(pdWebChromeClient);

        // Get employee id
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "0" when no employee id is stored and is passed on as EmpID.
        String mEmployeeId = mPreferences.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String resourceId =bundle.getString("resource_id","0");
            // A resource_id of "0", including an absent one, selects edit mode. Example:
            // resource_id "0" with leave_id "5" loads updateLeave.aspx with RequestId=5.
            // Resource_id "3" loads addLeave.aspx with ResourceId=3 and Date= followed by
            // LeaveActivity.mSelectedDate.
            if (resourceId.equals("0"))
            {
                //Edit Leave Request
                mStartedForEdit = true;
                ((TextView) customNavSettings.findViewById(R.id.title)).setText("Edit Leave");
                String leaveId = bundle.getString("leave_id","0");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/updateLeave.aspx?EmpID=" + mEmployeeId + "&RequestId=" + leaveId;
            }
            else
            {
                ((TextView) customNavSettings.findViewById(R.id.title)).setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/addLeave.aspx?EmpID=" + mEmployeeId + "&ResourceId=" + resourceId + "&Date=" + LeaveActivity.mSelectedDate;
            }
        }


        // Runs later on the UI thread and reads the static mUrlToLoad at that time; with no extras
        // the last value assigned by any instance is loaded.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        // Add onclick listener for the retry button
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset the error flag so that the web view is shown again once loading completes
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);

                // Reload / Retry on connection loss
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps the destruction of an older instance from clearing the
        // reference that a newer instance set.
        if (sAddEditLeaveRequestActivity == this) {
            sAddEditLeaveRequestActivity = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set received error to true so that we don't set the visibility to VISIBLE for the webview
            mHasReceivedError = true;
            // Leaves only the retry button visible; its click handler clears the flag, shows the
            // spinner and reloads.
            mProgressBar.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                // Only show the web view if we haven't received an error onReceivedError()
                if (!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {

        @JavascriptInterface
        public void onLeaveSaved (String leaveId, String timeSheetDate)
        {
            // Both report screens are flagged before any check, so the flags are raised even when
            // the call ends early below.
            AttendanceReportActivity.sReloadContents = true;
            GenericReportActivity.sReloadContents = true;
            AddEditLeaveRequestActivity activity = sAddEditLeaveRequestActivity;
            if (activity == null) {
                return;
            }
            // Only null shows the toast; any other string, even "0" or an empty one, counts as
            // saved.
            if (leaveId != null) {
                // finish() only schedules the close, so the code after it still runs and can start
                // the next screen from this context; Back then does not return to the leave
                // request page.
                activity.finish(); // Return to the previous activity

                // In add mode the details page opens with started_for_edit false, so it loads
                // without Edit=Y; after an edit the screen just closes.
                if (mStartedForEdit == false)
                {
                    Intent addEditLeaveOtherDtlsIntent = new Intent(activity, AddEditLeaveOtherDetailsActivity.class);
                    addEditLeaveOtherDtlsIntent.putExtra("leave_id", leaveId);
                    addEditLeaveOtherDtlsIntent.putExtra("time_sheet_date", timeSheetDate);
                    addEditLeaveOtherDtlsIntent.putExtra("started_for_edit", false);
                    activity.startActivity(addEditLeaveOtherDtlsIntent);
                }
            }
            else
            {
                Toast.makeText(activity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onUpdateOtherDtls (String leaveId, String timeSheetDate)
        {
            // Unlike onLeaveSaved, this sets no reload flags; it closes this screen and opens the
            // details page in edit mode whatever mStartedForEdit holds.
            AddEditLeaveRequestActivity activity = sAddEditLeaveRequestActivity;
            if (activity == null) {
                return;
            }
            if (leaveId != null) {
                activity.finish(); // Return to the previous activity

                Intent addEditLeaveOtherDtlsIntent = new Intent(activity, AddEditLeaveOtherDetailsActivity.class);
                addEditLeaveOtherDtlsIntent.putExtra("leave_id", leaveId);
                addEditLeaveOtherDtlsIntent.putExtra("time_sheet_date", timeSheetDate);
                addEditLeaveOtherDtlsIntent.putExtra("started_for_edit", true);
                activity.startActivity(addEditLeaveOtherDtlsIntent);
            }
            else
            {
                Toast.makeText(activity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
