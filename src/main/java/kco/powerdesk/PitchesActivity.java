/*
 * Shows the employee's weekly pitches page in a WebView, built from a base URL resource, the
 * stored employee id and an initial date. A JavaScript bridge named "AndroidInterface" reads the
 * page's week start and end pickers back into static fields and lets the page open an existing
 * pitch for editing. The add menu item starts AddPitchesActivity for a new pitch. Load state is
 * tracked with a progress bar, an error flag and a retry button, and onResume reloads the page for
 * the last reported week start when the public static sReloadContents flag is set.
 */
package kco.powerdesk;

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

public class PitchesActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;

    public Button mRetryButton;

    /**
     * Public static flag read and cleared in onResume to reload the page for the last week start
     * date.
     */
    public static boolean sReloadContents;

    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Holds the week as start and end joined by "@", built in two steps by the bridge: the start
     * call resets it and the end call appends; for start "A" and end "B" it ends up "A@B".
     */
    public static String mWeekStartEndDate;
    /**
     * Starts as today's date and is replaced by the week start the page reports, so a reload opens
     * the same week.
     */
    public static String mInitDate;
    private boolean mHasReceivedError = false;

    private WebView mWebView;

    /**
     * Must be set before the bridge is created, because the bridge copies it once at construction.
     */
    private static PitchesActivity sSelfInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Show custom title
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.title_view, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.title);
        mTitleTextView.setText("Pitches");
        getSupportActionBar().setCustomView(mCustomView);

        sReloadContents = false;
        // Assigned ahead of the JavaScriptInterface created below, which captures this reference.
        sSelfInstance = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);


        mWebView = findViewById(R.id.webview);

        // to enable java-script usage within WebView
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        // Exposes sendWeekStartDate, sendWeekEndDate and onClickEditPitches to page scripts under
        // the name "AndroidInterface".
        mWebView.addJavascriptInterface(jsInterface, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();

        //set WebView settings using utility function
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        Calendar selectedDateTime = Calendar.getInstance();

        // Two-digit day, three-letter English month and four-digit year, joined by hyphens.
        mInitDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                .format(selectedDateTime.getTime());

        // Empty until the page reports its week through the bridge.
        mWeekStartEndDate = "";

        // Posted like the other WebView loads so it runs after onCreate has returned.
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "WeeklyUpdate/WeeklyUpdatePitches.aspx?EmpId=" + mEmployeeId +
                "&date=" + mInitDate;

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });


        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Reloads with mInitDate, which by now holds the last week start sent by the page.
        if (sReloadContents) {
            sReloadContents = false;

            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);

            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "WeeklyUpdate/WeeklyUpdatePitches.aspx?EmpId=" + mEmployeeId +
                    "&date=" + mInitDate;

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
        getMenuInflater().inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.action_add:
                // The start script is queued before the end script, so the start call resets the
                // combined week before the end date is appended; neither call is awaited before
                // the activity starts.
                mWebView.evaluateJavascript(
                        "AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
                mWebView.evaluateJavascript(
                        "AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);

                Intent addPitchesIntent = new Intent(this, AddPitchesActivity.class);
                // "0" in "pitches_id" asks AddPitchesActivity for a new pitch, while the page's
                // edit call passes a real id.
                addPitchesIntent.putExtra("pitches_id", "0");

                startActivity(addPitchesIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished load reads both pickers in the same start-then-end order as the add
            // menu item.
            mWebView.evaluateJavascript(
                    "AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
            mWebView.evaluateJavascript(
                    "AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Flags the failure so full progress will not reveal the WebView, and shows the retry
            // button.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            //Show Retry Layout
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // At full progress the bar hides; the page is shown only when no error was flagged
            // during this load.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    //Hide Retry Layout
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, progress);
        }
    }

    /**
     * WebView calls these methods from its own background thread.
     */
    public static class JavaScriptInterface {

        /**
         * Captured once at construction, so every call uses the activity that created the bridge
         * rather than whatever the static field holds later.
         */
        private final PitchesActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void sendWeekStartDate(String weekStartDate){
            // A null start leaves both fields unchanged and shows a toast; a following end date is
            // then appended to the old combined value.
            if (weekStartDate != null) {
                mWeekStartEndDate = weekStartDate;
                mInitDate = weekStartDate;
            } else {
                Toast.makeText(mActivity,"Blank WeekStartDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void sendWeekEndDate(String weekEndDate){
            if (weekEndDate != null) {
                // Appends the end date after "@"; it relies on the start call having reset the
                // combined value first.
                mWeekStartEndDate += "@" + weekEndDate;
            } else {
                Toast.makeText(mActivity,"Blank WeekEndDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onClickEditPitches(String pitchesId){
            // A non-null id opens AddPitchesActivity for that pitch with a cross-fade; a null id
            // only shows a toast.
            if (pitchesId != null) {
                Intent editPitchesIntent = new Intent(mActivity, AddPitchesActivity.class);
                editPitchesIntent.putExtra("pitches_id",pitchesId);
                mActivity.startActivity(editPitchesIntent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty pitchesId!", Toast.LENGTH_LONG).show();
            }
        }

    }
}
