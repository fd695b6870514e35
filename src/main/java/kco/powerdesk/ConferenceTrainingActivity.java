/*
 * Shows the weekly conference and training list for the stored employee in a WebView, starting at
 * today's date, and opens the add/edit screen from the menu or from the page. The page's date
 * pickers are read back after every page load and when the add item is chosen: evaluated
 * JavaScript calls the bridge, where sendWeekStartDate resets the static date fields and
 * sendWeekEndDate appends the end date. When sReloadContents has been set true, onResume reloads
 * the list at the last reported week start date. A load failure shows a Retry button instead of
 * the page.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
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

/* Purpose: Conference Training Details screen
 */
public class ConferenceTrainingActivity extends AppCompatActivity {

    //=Member Variables=============================================================================
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    private boolean mHasReceivedError = false;
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Starts as today's date and is replaced by the page's week start whenever the page reports
     * one; onResume reloads use it. Volatile because the bridge writes it from a non-UI thread.
     */
    public static volatile String mInitDate;
    /**
     * Holds "start@end" once both bridge calls have run in order: sendWeekStartDate overwrites it
     * with the start, then sendWeekEndDate appends "@" and the end.
     */
    public static volatile String mWeekStartEndDate;
    /**
     * Cleared in onCreate and again in onResume after use; nothing in this class sets it true.
     */
    public static boolean sReloadContents;
    /**
     * The screen the bridge acts on; onDestroy clears it only if it still points at this instance,
     * so a newer screen keeps its reference.
     */
    private static volatile ConferenceTrainingActivity sSelfInstance;

    //=Public Methods===============================================================================
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        //-Title------
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(ConferenceTrainingActivity.this).inflate(R.layout.title_view, null);
        ((TextView)v.findViewById(R.id.title)).setText("Conference / Training");
        getSupportActionBar().setCustomView(v);
        //----------

        //-Init Vars---------------
        sReloadContents = false;
        sSelfInstance = this;

        //-Load Components---------------------------------------
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);


        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        //-Get Employee Id------
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the default shared preferences, with "0" when no id is stored.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        // Locale.ENGLISH fixes the month abbreviation whatever the device language, so the date
        // parameter is always a two-digit day, an English short month name and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mInitDate = sdf.format(Calendar.getInstance().getTime());
        // Empty until the first finished page load reports its pickers.
        mWeekStartEndDate = "";


        //-Initialize url--
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateConferenceTraining.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;

        //-Load URL------------
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        //-Retry button click handler--
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the request once. The URL is rebuilt with mInitDate, so the list reopens at the
        // week the page last reported rather than at today. The WebView stays hidden until
        // progress reaches 100 without an error.
        if(sReloadContents) {
            sReloadContents = false;

            //-Load URL-----
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateConferenceTraining.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // Asks the page for both picker values so the static dates are refreshed.
                // evaluateJavascript does not wait for the script, so the bridge updates run
                // asynchronously alongside the steps below.
                mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
                mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
                Intent intent = new Intent(ConferenceTrainingActivity.this, AddConferenceTrainingActivity.class);
                // The menu always passes "0" here, while onClickEditConferenceTraining passes the
                // id the page sends.
                intent.putExtra("conference_id", "0");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //=Private Classes============================================================================
    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After every finished page load, including reloads, the start and end picker values
            // are sent back in that order, which keeps the static dates in step with the page.
            mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
            mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
        }

        /**
         * Flags the failure so that onProgressChanged will not reveal the failed page, and shows
         * Retry instead.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only completion changes the views; after an error only the progress bar is hidden
            // here.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);

                if(!mHasReceivedError) { //If loading error not occurred, hide Retry button
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    //=Nested/Inner Classes=============================================================================
    public static class JavaScriptInterface {
        @JavascriptInterface
        public void sendWeekStartDate(String weekStartDate) {
            // Runs on a bridge thread; it resets the combined string to the start date, and
            // sendWeekEndDate is expected to follow and append the end.
            if (weekStartDate != null) {
                mWeekStartEndDate = weekStartDate;
                mInitDate = weekStartDate;
            } else {
                Toast.makeText(sSelfInstance, "Blank WeekStartDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void sendWeekEndDate(String weekEndDate) {
            if (weekEndDate != null) {
                // With start "a" and end "b" this gives "a@b".
                mWeekStartEndDate += "@" + weekEndDate;
            } else {
                Toast.makeText(sSelfInstance, "Blank WeekEndDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onClickEditConferenceTraining(String conferenceId) {
            // Read once into a local so that a concurrent onDestroy clearing the field cannot
            // change it between the check and its use.
            ConferenceTrainingActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            if(conferenceId != null) {
                Intent intent = new Intent(activity, AddConferenceTrainingActivity.class);
                intent.putExtra("conference_id", conferenceId);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }else{
                Toast.makeText(activity, "Empty conferenceId!", Toast.LENGTH_LONG).show();
            }
        }


    }
}
