/*
 * Hosts a server page for adding, editing or repeating a timesheet inside a WebView, and reacts to
 * what that page reports back. onCreate picks the page URL from the saved employee id and the
 * launching intent's extras, then loads it. The two web clients switch between the progress bar,
 * the page and a retry button. The page calls back through the static JavaScriptInterface, which
 * reaches this screen through sAddTimeSheetActivity and the static URL and id fields. It also
 * writes the chosen date and a reload flag into TimeSheetActivity.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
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

public class AddTimeSheetActivity extends AppCompatActivity
{
    /**
     * Static so the bridge can rebuild it; each posted load reads it when the Runnable runs, not
     * when it is posted.
     */
    public  static  String mUrlToLoad;
    /**
     * Set by onReceivedError and cleared only by the retry button, so a load that finishes after a
     * failure keeps the page hidden.
     */
    private boolean mHasReceivedError = false;
    /**
     * Static copies of the ids used in the last URL built by onCreate; the bridge reuses them for
     * the follow-up entry page.
     */
    private static String mEmployeeId = "0";
    private static String mCaseInfoId = "0";

    private static AddTimeSheetActivity sAddTimeSheetActivity;
    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    public Button mRetryButton;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(v);

        // The static bridge class has no outer instance, so it reaches the screen through this
        // field. The field holds whichever instance ran onCreate last, until it is destroyed.
        sAddTimeSheetActivity = AddTimeSheetActivity.this;

        mProgressBar = findViewById (R.id.progressbar);
        mRetryButton = findViewById (R.id.try_again);
        mTimeSheetWebView = findViewById (R.id.webview);

        // Must come after the static field is set, because the bridge copies sAddTimeSheetActivity
        // once, when it is constructed.
        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings (mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient (new PDWebViewClient ());
        mTimeSheetWebView.setWebChromeClient (new PDWebChromeClient());

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = sharedPref.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        // Reset on each create because the field is static and may still hold the previous
        // screen's case.
        mCaseInfoId = "0";
        if (bundle != null)
        {
            mCaseInfoId = bundle.getString ("case_info_id", "0");
            // Case id "0" means an existing timesheet: is_from_repeat false edits it in place, and
            // true opens a new entry based on it. For example, time_sheet_id "57" with
            // is_from_repeat true ends the URL in "&repeatTimeSheetID=57".
            if (mCaseInfoId.equals("0")) {
                boolean isFromRepeat = bundle.getBoolean("is_from_repeat", false);
                if (!isFromRepeat) {
                    ((TextView) v.findViewById(R.id.title)).setText("Edit TimeSheet");
                    String timeSheetId = bundle.getString("time_sheet_id", "0");
                    mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/AddTimesheet.aspx?EmpID=" +
                            mEmployeeId + "&timeSheetID=" + timeSheetId;
                } else {
                    ((TextView) v.findViewById(R.id.title)).setText("Add TimeSheet");
                    String timeSheetId = bundle.getString("time_sheet_id", "0");
                    mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/AddTimesheet.aspx?EmpID=" +
                            mEmployeeId + "&repeatTimeSheetID=" + timeSheetId;
                }
            } else {
                ((TextView) v.findViewById(R.id.title)).setText(getTitle());
                // A real case id starts a new entry for that case, on the date last selected in
                // TimeSheetActivity.
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/AddTimesheet.aspx?EmpID=" +
                        mEmployeeId + "&CaseInfoID=" + mCaseInfoId + "&Date=" + TimeSheetActivity.mSelectedDate;
            }
        }

        // Posting queues the load on the main thread's queue, so it runs only after onCreate has
        // returned.
        mTimeSheetWebView.post (new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl (mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the flag first lets the next completed load show the page again.
                mHasReceivedError = false;
                mProgressBar.setVisibility (View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility (View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Clears the shared reference only if it still points here, so a newer instance that has
        // taken the field keeps it.
        if (sAddTimeSheetActivity == this)
        {
            sAddTimeSheetActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errCode, String description, String failingUrl)
        {
            mHasReceivedError = true;
            mProgressBar.setVisibility (View.GONE);
            // The page is hidden along with the spinner, so only the retry button stays on screen
            // until it is tapped.
            mTimeSheetWebView.setVisibility (View.GONE);
            mRetryButton.setVisibility (View.VISIBLE);
            super.onReceivedError(view, errCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Only the final progress report changes the views, and after an error the page stays
            // hidden.
            if (progress == 100)
            {
                mProgressBar.setVisibility (View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility (View.VISIBLE);
                    mRetryButton.setVisibility (View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }

    }

    /**
     * The page's script calls these methods on a WebView thread rather than the main thread, which
     * is why URL loads are posted to the WebView.
     */
    public static class JavaScriptInterface
    {
        /**
         * Bound once, when onCreate builds the bridge, to the instance that had just set the
         * static field.
         */
        private final AddTimeSheetActivity mActivity = sAddTimeSheetActivity;

        @JavascriptInterface
        public void onTimeSheetSaved(String timeSheetId, String selectedDate) // This method gets executed when a timesheet is saved.
        {
            TimeSheetActivity.sReloadContents = true;
            long timesheetId = 0;
            try
            {
                // A null or unparsable id leaves the value at 0, which ends in the toast below.
                timesheetId = Long.parseLong(timeSheetId);
            }
            catch (NumberFormatException e)
            {
            }
            if (selectedDate != null)
            {
                TimeSheetActivity.mSelectedDate = selectedDate;
            }
            // The id works as a result code: 1 closes the screen, anything above 1 opens a new
            // entry whose parent is that timesheet, and 0 or less shows an error. For example,
            // "42" reloads the page with "&parentTimesheetid=42" on the date just received.
            if (timesheetId == 1)
            {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else if (timesheetId > 1)
            {
                // Built from the static ids, so it follows the employee and case of the last
                // onCreate.
                mUrlToLoad = mActivity.getResources().getString(R.string.page_url_main) + "Timesheet/AddTimesheet.aspx?EmpID=" +
                        mEmployeeId + "&CaseInfoID=" + mCaseInfoId + "&Date=" + TimeSheetActivity.mSelectedDate +
                        "&parentTimesheetid=" + timesheetId;
                mActivity.mTimeSheetWebView.post (new Runnable() {
                    @Override
                    public void run() {
                        mActivity.mTimeSheetWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
            else
            {
                Toast.makeText(mActivity, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onMoveTimeSheet(String timeSheetId) // This method gets executed when a timesheet is moved.
        {
            long timesheetId = 0;
            try
            {
                timesheetId = Long.parseLong(timeSheetId);
            }
            catch (NumberFormatException e)
            {
            }
            // A positive id closes this screen and opens the matter list in move mode. The id is
            // passed on as the string received, so "15" travels as "15".
            if (timesheetId > 0)
            {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Intent matchActivity = new Intent (mActivity, MatterListActivity.class);
                matchActivity.putExtra("starter_item", GeneralUtilities.MOVE_TO_MATTER);
                matchActivity.putExtra("time_sheet_id", timeSheetId);
                mActivity.startActivity(matchActivity);
            }
            else
            {
                Toast.makeText(mActivity, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }

    }

}
