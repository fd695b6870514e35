/*
 * Hosts a web form in a WebView for adding a leave or editing an existing one, and passes the
 * page's save callbacks back into the app. onCreate picks the mode from the intent extras. It then
 * builds the page URL from the stored employee id plus either the leave id or the resource id and
 * LeaveActivity's selected date, and queues the load. The page calls AndroidInterface methods,
 * which set LeaveActivity's reload flag, close this screen and may open
 * AddLeaveOtherDetailsActivity for the next step. The WebViewClient and WebChromeClient share
 * mHasReceivedError to switch between the progress bar, the page and the retry button.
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

public class AddLeaveActivity extends AppCompatActivity
{
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * Set by a load error and cleared by Retry; while true, reaching 100% progress hides the
     * spinner but keeps the page hidden, so the retry button stays on screen.
     */
    private boolean mHasReceivedError = false;

    /**
     * Built in onCreate and read by the posted load; left unchanged when the intent carries no
     * extras.
     */
    public static String mUrlToLoad;
    /**
     * These are static so the static JavaScriptInterface can reach them. Each onCreate overwrites
     * them, so they describe the most recently created instance. sAddLeaveActivity is cleared
     * when that instance is destroyed.
     */
    private static boolean mStartedForEdit;
    private static AddLeaveActivity sAddLeaveActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View customView = layoutInflater.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customView);

        // Must be assigned before the JavaScriptInterface below is constructed, because that
        // object copies sAddLeaveActivity in its field initializer.
        sAddLeaveActivity = this;
        // Set by a leave edited from a report while AttendanceReportActivity is not open; stale
        // for this form, which would otherwise close itself in onResume.
        AttendanceReportActivity.sReloadContents = false;

        // Reset on every create so an earlier edit-mode instance's value does not carry over into
        // an add form.
        mStartedForEdit = false;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        // Page script reaches these callbacks under the name AndroidInterface; only the
        // @JavascriptInterface methods are exposed.
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id was stored, and that value still goes into the
        // URL.
        String employeeId = sharedPreferences.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String resourceId = bundle.getString("resource_id", "0");
            // A resource id of "0", or none, selects edit mode; e.g. extras {leave_id="42"} with
            // no resource_id load updateLeave.aspx?EmpID=<emp>&RequestId=42.
            if (resourceId.equals("0"))
            {
                // Started to edit the leave
                mStartedForEdit = true;
                TextView title = customView.findViewById(R.id.title);
                title.setText("Edit Leave");
                String leaveId = bundle.getString("leave_id", "0");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/updateLeave.aspx?EmpID=" +
                        employeeId + "&RequestId=" + leaveId;
            }
            else
            {
                TextView title = customView.findViewById(R.id.title);
                title.setText(getTitle());
                // Add mode passes the resource id and LeaveActivity's current selected date, e.g.
                // resource_id="7" gives ...&ResourceId=7&Date=<selected date>.
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/addLeave.aspx?EmpID=" +
                        employeeId + "&ResourceId=" + resourceId + "&Date=" +
                        LeaveActivity.mSelectedDate;
            }
        }

        // Queued on the WebView's message queue rather than loaded inline, so it runs after
        // onCreate returns.
        mTimeSheetWebView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is cleared before reloading so that a successful reload reaching 100%
                // makes the page visible again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // LeaveActivity.sReloadContents is set by the save callbacks below; when this screen
        // returns to the foreground with either flag set, it closes itself.
        if (LeaveActivity.sReloadContents || AttendanceReportActivity.sReloadContents)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static only if a newer instance has not already replaced it.
        if (sAddLeaveActivity == this)
        {
            sAddLeaveActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Methods here are callable from page script as AndroidInterface. They act on the instance
     * sAddLeaveActivity held when this interface was created.
     */
    public static class JavaScriptInterface
    {
        /**
         * Captured once; onCreate assigns sAddLeaveActivity just before constructing this, so it
         * is the activity that registered the interface.
         */
        private final AddLeaveActivity mActivity = sAddLeaveActivity;

        @JavascriptInterface
        public void onLeaveSaved(String leaveId, String selectedDate)
        {
            // Set before any checks, so LeaveActivity reloads even when leaveId is null.
            LeaveActivity.sReloadContents = true;

            if (selectedDate != null)
            {
                // A null date keeps the previously selected date.
                LeaveActivity.mSelectedDate = selectedDate;
            }

            if (leaveId != null)
            {
                mActivity.finish();
                // In add mode, the flow continues to the details page for the new leave; in edit
                // mode, the screen only closes.
                if (!mStartedForEdit)
                {
                    Intent addLeaveOtherDetailsActivity = new Intent(mActivity, AddLeaveOtherDetailsActivity.class);
                    addLeaveOtherDetailsActivity.putExtra("leave_id", leaveId);
                    addLeaveOtherDetailsActivity.putExtra("time_sheet_date", selectedDate);
                    addLeaveOtherDetailsActivity.putExtra("started_for_edit", false);
                    mActivity.startActivity(addLeaveOtherDetailsActivity);
                }
            }
            else
            {
                Toast.makeText(mActivity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onUpdateOtherDtls(String leaveId, String timeSheetDate)
        {
            // Called from the edit page to move on to the details step, which opens with
            // started_for_edit true so that it loads in edit mode.
            if (leaveId != null)
            {
                mActivity.finish();
                Intent addLeaveOtherDetailsActivity = new Intent(mActivity, AddLeaveOtherDetailsActivity.class);
                addLeaveOtherDetailsActivity.putExtra("leave_id", leaveId);
                addLeaveOtherDetailsActivity.putExtra("time_sheet_date", timeSheetDate);
                addLeaveOtherDetailsActivity.putExtra("started_for_edit", true);
                mActivity.startActivity(addLeaveOtherDetailsActivity);
            }
            else
            {
                Toast.makeText(mActivity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow closes the form without calling back to the page.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Hides the WebView and shows Retry; the flag stops onProgressChanged from showing the
            // page again when the failed load reaches 100%.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Only the final 100% update changes visibility; intermediate progress leaves the
            // spinner as it is.
            if (newProgress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
