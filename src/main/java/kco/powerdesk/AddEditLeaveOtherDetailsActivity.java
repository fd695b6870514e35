/*
 * Shows a web page in a WebView for adding or editing the extra details of a leave request.
 * onCreate builds the page URL from the intent's leave id and time sheet date, adds Edit=Y when
 * started_for_edit is true, and then posts the load. The two client classes share
 * mHasReceivedError to switch between the progress bar, the page and the retry button. When the
 * page reports a save through JavaScriptInterface, AttendanceReportActivity is flagged to reload
 * and the screen closes.
 */
package kco.powerdesk;

import android.os.Bundle;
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

public class AddEditLeaveOtherDetailsActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    private boolean mHasReceivedError = false;
    public Button mRetryButton;
    /**
     * Static and read by the posted runnable; when the intent has no extras it is not rebuilt and
     * keeps the last value assigned by any instance.
     */
    public static String mUrlToLoad;
    /**
     * Points at the most recently created instance for the static JavaScriptInterface, which reads
     * it on every call; onDestroy clears it only if it still points to the instance being
     * destroyed.
     */
    private static AddEditLeaveOtherDetailsActivity sAddEditLeaveOtherDetailsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View customNavSettings = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customNavSettings);

        sAddEditLeaveOtherDetailsActivity = this;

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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // leave_id defaults to "0" and time_sheet_date to an empty string, so missing extras
            // still produce a URL such as requestId=0&Date= with nothing after it.
            boolean mStartedForEdit = bundle.getBoolean("started_for_edit", false);
            String leaveId = bundle.getString("leave_id","0");
            String timeSheetDate = bundle.getString("time_sheet_date","");
            // Example: started_for_edit true, leave_id "9" and date "d" give
            // AddLeaveOtherDtls.aspx?requestId=9&Date=d&Edit=Y with the title "Edit Leave
            // Details"; false drops &Edit=Y and uses the activity title.
            if (mStartedForEdit)
            {
                ((TextView) customNavSettings.findViewById(R.id.title)).setText("Edit Leave Details");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddLeaveOtherDtls.aspx?requestId=" + leaveId + "&Date=" + timeSheetDate + "&Edit=Y";
            }
            else
            {
                ((TextView) customNavSettings.findViewById(R.id.title)).setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddLeaveOtherDtls.aspx?requestId=" + leaveId + "&Date=" + timeSheetDate;
            }
        }


        // Runs later on the UI thread and reads mUrlToLoad at that time, not at the time it is
        // posted.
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
        if (sAddEditLeaveOtherDetailsActivity == this) {
            sAddEditLeaveOtherDetailsActivity = null;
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
            // Progress values below 100 change nothing.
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
        public void onLeaveDetailsSaved (String leaveId, String timeSheetDate)
        {
            // The flag is set before any check, so it is raised even when the call ends early
            // below.
            AttendanceReportActivity.sReloadContents = true;
            AddEditLeaveOtherDetailsActivity activity = sAddEditLeaveOtherDetailsActivity;
            // Null once the activity has been destroyed; in that case the call does nothing more.
            if (activity == null) {
                return;
            }
            // Any non-null id closes the screen, including "0" or an empty string; only null shows
            // the toast.
            if (leaveId != null) {
                activity.finish(); // Return to the previous activity
            }
            else
            {
                Toast.makeText(activity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
