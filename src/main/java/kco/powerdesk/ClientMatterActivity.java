/*
 * Shows the weekly client/matter update page for the stored employee in a WebView and tracks which
 * week the page shows. After each finished load, injected script asks the page for its two date
 * pickers. The bridge stores the start date in mInitDate and builds "start@end" in
 * mWeekStartEndDate, both static. onResume rebuilds the URL from mInitDate when sReloadContents is
 * set, so a reload returns to the week the page last reported. The add action works only once
 * mWeekStartEndDate is non-empty and opens matter selection for a new entry; tapping a row in the
 * page opens that time sheet for editing.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class ClientMatterActivity extends AppCompatActivity
{
    /**
     * Static so JavaScriptInterface can launch activities and show toasts. It holds the most
     * recently created instance until that instance is destroyed.
     */
    private static ClientMatterActivity sTimeSheetActivity;
    /**
     * Set true to make the next onResume rebuild the URL and reload once; cleared in onCreate and
     * again when used.
     */
    public static boolean sReloadContents;
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Shared by the web clients and the retry button; true keeps the page hidden when loading
     * completes.
     */
    private boolean mHasReceivedError = false;
    /**
     * Starts as today's date and is then overwritten with each week start date the page reports.
     */
    public static String mInitDate;
    /**
     * Empty until the bridge reports dates after a load; onOptionsItemSelected treats empty as not
     * ready.
     */
    public static String mWeekStartEndDate;
    public static String mUrlToLoad;
    public static String mEmployeeId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        @SuppressLint("InflateParams")
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        ((TextView) customView.findViewById(R.id.title))
                .setText("Client / Matter");
        getSupportActionBar().setCustomView(customView);
        sReloadContents = false;
        // Published before the bridge below is built, since JavaScriptInterface copies this field
        // when it is created.
        sTimeSheetActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        mTimeSheetWebView.addJavascriptInterface(new JavaScriptInterface(),
                "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences passwordPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = passwordPreferences
                .getString("emp_id", "0");
        // Always uses three-letter English month names whatever the device locale, between a
        // two-digit day and a four-digit year.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mInitDate = mDateFormat.format(Calendar.getInstance().getTime());
        // Reset so the add action waits until this instance's page has reported its dates.
        mWeekStartEndDate = "";
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "WeeklyUpdate/WeeklyUpdateClientMatter.aspx?EmpId="
                + mEmployeeId
                + "&Date="
                + mInitDate;
        // Posting queues the first load on the view's message queue, so it runs after onCreate has
        // finished.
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
            public void onClick(View view)
            {
                // The flag is cleared before reloading so the completed load can show the page
                // again.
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
        if (sReloadContents)
        {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            // Rebuilt instead of reused because mInitDate may have been replaced by the page's
            // week start date since onCreate.
            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "WeeklyUpdate/WeeklyUpdateClientMatter.aspx?EmpId="
                    + mEmployeeId
                    + "&Date="
                    + mInitDate;
            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference only while it still points at this instance, so an older
        // instance's destruction never drops a newer one.
        if (sTimeSheetActivity == this)
        {
            sTimeSheetActivity = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Start is requested before end because sendWeekStartDate replaces mWeekStartEndDate
            // and sendWeekEndDate appends to it; start A and end B give A@B. The script results
            // are discarded.
            mTimeSheetWebView.evaluateJavascript(
                    "AndroidInterface.sendWeekStartDate"
                            +
                            "(document.getElementById('txtDatePicker').value);",
                    null);
            mTimeSheetWebView.evaluateJavascript(
                    "AndroidInterface.sendWeekEndDate"
                            +
                            "(document.getElementById('txtDatePicker1').value);",
                    null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl)
        {
            // Marks the failure so the later 100 percent progress callback keeps the page hidden
            // behind the retry button.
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
        public void onProgressChanged(WebView view, int progress)
        {
            if (progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface
    {
        /**
         * Copied from the static field when constructed, which in onCreate is this activity.
         */
        private final ClientMatterActivity mActivity = sTimeSheetActivity;

        @JavascriptInterface
        public void sendWeekStartDate(String weekStartDate)
        {
            // A non-null value resets the combined string to just the start date and moves
            // mInitDate to it, so a later onResume reloads that week.
            if (weekStartDate != null)
            {
                mWeekStartEndDate = weekStartDate;
                mInitDate = weekStartDate;
            }
            else
            {
                Toast.makeText(mActivity,
                        "Blank WeekStartDate!", Toast.LENGTH_SHORT).show();
            }
        }

        // Appends the end date, giving "start@end".
        @JavascriptInterface
        public void sendWeekEndDate(String weekEndDate)
        {
            if (weekEndDate != null)
            {
                // Relies on sendWeekStartDate having reset the string first; with no start value
                // yet the result is "@" followed by the end date.
                mWeekStartEndDate = mWeekStartEndDate + "@" + weekEndDate;
            }
            else
            {
                Toast.makeText(mActivity,
                        "Blank WeekEndDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onClickEditTimeSheet(String timeSheetId)
        {
            // A non-null id opens WeeklyAddTimeSheetActivity with a fade transition; null only
            // shows a toast.
            if (timeSheetId != null)
            {
                Intent timeSheetIntent =
                        new Intent(mActivity,
                                WeeklyAddTimeSheetActivity.class);
                timeSheetIntent.putExtra("time_sheet_id", timeSheetId);
                mActivity.startActivity(timeSheetIntent);
                mActivity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
            else
            {
                Toast.makeText(mActivity,
                        "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (id == R.id.action_add)
        {
            // A non-empty combined string means the page has reported a date since onCreate.
            // Otherwise only a Wait.. toast appears, and the item is still reported as handled.
            if (mWeekStartEndDate.length() > 0)
            {
                // Asks the page again for both dates before the next screen starts;
                // evaluateJavascript is asynchronous, so the static fields change whenever the
                // callbacks run.
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.sendWeekStartDate"
                                +
                                "(document.getElementById('txtDatePicker').value);",
                        null);
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.sendWeekEndDate"
                                +
                                "(document.getElementById('txtDatePicker1').value);",
                        null);
                Intent addEditRequestActivity = new Intent(this,
                        MatterListTLRMActivity.class);
                // Opens as a new entry: not for edit, time_sheet_id "0", and starter_item
                // WEEKLY_UPDATE_ADD_CLIENT_MATTER.
                addEditRequestActivity.putExtra("started_for_edit", false);
                addEditRequestActivity.putExtra("time_sheet_id", "0");
                addEditRequestActivity.putExtra("starter_item", GeneralUtilities.WEEKLY_UPDATE_ADD_CLIENT_MATTER);
                startActivity(addEditRequestActivity);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
            else
            {
                Toast.makeText(this, "Wait..", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
