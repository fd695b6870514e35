/*
 * Shows the weekly deals-closed web page for the stored employee and a date, and lets the user add
 * a deal or edit one from it. A WebView loads the page. Its JavaScript bridge, registered as
 * AndroidInterface, receives the week start and end dates from the page's two date pickers after
 * every load, and opens the deal editor when the page asks. A progress bar, the WebView and a
 * retry button take turns on screen, driven by mHasReceivedError and the two client callbacks.
 * Static fields carry the dates and the URL so the static bridge class can update them.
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

public class DealsActivity extends AppCompatActivity {

    public static String mEmployeeId;
    public static String mInitDate;
    public static String mUrlToLoad;
    /**
     * When this is true at onResume, the page reloads for mInitDate and the flag is reset.
     * onCreate clears it for a fresh instance.
     */
    public static boolean sReloadContents;
    public Button mRetryButton;
    /**
     * Empty until the page first reports its dates. After that it holds the start date, then "@"
     * and the end date, as in start@end. The add action waits until it is non-empty.
     */
    public static String mWeekStartEndDate;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private static DealsActivity sSelfInstance;
    /**
     * Set by onReceivedError so that the progress callback does not show the WebView over the
     * retry button. It is cleared before each reload.
     */
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(DealsActivity.this);
        View v = inflater.inflate(R.layout.title_view, null);
        TextView titleView = v.findViewById(R.id.title);
        titleView.setText("Deals Closed");
        getSupportActionBar().setCustomView(v);

        sReloadContents = false;
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        // sSelfInstance is assigned above, before the bridge is built, so the activity the bridge
        // captures is this instance.
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsInterface, "AndroidInterface");
        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = prefs.getString("emp_id", "0");
        // Formats the date as day, three-letter month and four-digit year. Locale.ENGLISH keeps
        // the month abbreviation in English whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        mInitDate = formatter.format(calendar.getTime());
        mWeekStartEndDate = "";
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateDealsClosed.aspx?EmpId=" + mEmployeeId + "&Date=" + mInitDate;
        // The load is posted to the view's queue, so it runs after onCreate returns.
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
        // Reloads with mInitDate, which the bridge overwrites with the page's week start date, so
        // the week last shown stays on screen.
        if (sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateDealsClosed.aspx?EmpId=" + mEmployeeId + "&Date=" + mInitDate;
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
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // The dates string is non-empty only after a page load has reported them; before
                // that, the user is asked to wait. The scripts run asynchronously, so their dates
                // reach the static fields whenever the page answers, not before the next screen
                // starts.
                if (mWeekStartEndDate.length() > 0) {
                    mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
                    mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
                    // Opens the matter list for a new deal: not an edit, deal id "0", started from
                    // the weekly-update deal item.
                    Intent intent = new Intent(this, MatterListTLRMActivity.class);
                    intent.putExtra("started_for_edit", false);
                    intent.putExtra("deal_id", "0");
                    intent.putExtra("starter_item", GeneralUtilities.WEEKLY_UPDATE_DEAL);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Toast.makeText(this, "Wait..", Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each load, the values of the page's two pickers are sent back through the
            // bridge, with the start call issued first. The start call resets mWeekStartEndDate,
            // and the end call then appends to it.
            mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
            mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the failure so that the later progress-100 callback keeps the WebView hidden
            // and the retry button shown.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At full progress the bar is hidden. The page is shown only if no error was reported
            // during this load.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {
        /**
         * Captured once, when the bridge is built, from the instance set in onCreate.
         */
        private final DealsActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void sendWeekStartDate(String taskDate) {
            if (taskDate != null) {
                // A start date restarts the combined string and also becomes the date used on
                // reload.
                mWeekStartEndDate = taskDate;
                mInitDate = taskDate;
            } else {
                Toast.makeText(mActivity, "Blank WeekStartDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void sendWeekEndDate(String taskDate) {
            if (taskDate != null) {
                // Appends "@" and the end date to what the start call left, so start becomes
                // start@end.
                mWeekStartEndDate = mWeekStartEndDate + "@" + taskDate;
            } else {
                Toast.makeText(mActivity, "Blank WeekEndDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onClickEditDeal(String dealId) {
            // Opens the deal editor for the given id with a fade. A null id only shows a toast.
            if (dealId != null) {
                Intent intent = new Intent(mActivity, AddDealClosedActivity.class);
                intent.putExtra("deal_id", dealId);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty dealId!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
