/*
 * Hosts a web page for adding or editing a closed deal inside a WebView and connects it to native
 * screens. onCreate builds the page URL from the stored employee id, the intent's deal and case
 * info ids, and DealsActivity.mWeekStartEndDate, then posts the load. PDWebViewClient and
 * PDWebChromeClient share mHasReceivedError to switch between the progress bar, the page and the
 * retry button. Page JavaScript calls JavaScriptInterface in one of two ways. It can open the
 * matter list for a result (request code 100), which onActivityResult handles by reloading with
 * the chosen case info id. Or it can close the screen once a valid deal id is saved.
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

public class AddDealClosedActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Set only by onReceivedError, and cleared by the retry button or by a matter-list result;
     * while it is true, reaching completion leaves the page hidden.
     */
    private boolean mHasReceivedError = false;
    public Button mRetryButton;
    /**
     * Static, so it outlives instances; each onCreate with extras and each matter-list result
     * overwrites it, and the posted runnables read it only when they run.
     */
    public static String mUrlToLoad;
    /**
     * Static so the static JavaScriptInterface can reach the activity. Each onCreate overwrites
     * it, so it refers to the most recently created instance until that instance is destroyed.
     */
    private static AddDealClosedActivity sSelfInstance;
    /**
     * These ids are static strings that default to "0"; a deal id of "0" selects add mode and any
     * other value selects edit mode.
     */
    private static String mDealId = "0";
    private static String mEmployeeId = "0";
    private static String mCaseInfoId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View customNavSettings = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customNavSettings);

        // Must run before the JavaScriptInterface below is constructed, because that object copies
        // this static into its final mActivity field.
        sSelfInstance = this;

        // Get views
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        // Add JavaScript interface
        final AddDealClosedActivity.JavaScriptInterface myJavaScriptInterface = new AddDealClosedActivity.JavaScriptInterface();
        // Scripts in the page reach the interface under the name AndroidInterface, for example
        // AndroidInterface.onDealSaved(id).
        mWebView.addJavascriptInterface(myJavaScriptInterface, "AndroidInterface");

        // Set Webview settings
        WebSettings timeSheetWebSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, timeSheetWebSettings
        );

        // Set PDWebViewClient
        PDWebViewClient pdWebViewClient = new PDWebViewClient();
        mWebView.setWebViewClient(pdWebViewClient);

        // Set WebChromeClient
        PDWebChromeClient pdWebChromeClient = new PDWebChromeClient();
        mWebView.setWebChromeClient(pdWebChromeClient);

        // Get employee id
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = mPreferences.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDealId = bundle.getString("deal_id", "0");
            mCaseInfoId = bundle.getString("case_info_id", "0");
            // Example: with deal_id absent and case_info_id "17", the add title is shown and the
            // URL ends with caseInfoId=17&date= followed by the week string; with deal_id "42",
            // the URL also gets dealId=42 and the edit title is shown.
            if (mDealId.equals("0"))
            {
                ((TextView) customNavSettings.findViewById(R.id.title)).setText("Add New Deal Closed");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewDealsClosed.aspx?loginId=" + mEmployeeId + "&caseInfoId=" + mCaseInfoId + "&date=" + DealsActivity.mWeekStartEndDate;
            }
            else
            {
                ((TextView) customNavSettings.findViewById(R.id.title)).setText("Edit Deal Closed");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewDealsClosed.aspx?loginId=" + mEmployeeId + "&caseInfoId=" + mCaseInfoId + "&dealId=" + mDealId + "&date=" + DealsActivity.mWeekStartEndDate;
            }
        }

        // Runs later on the UI thread and reads mUrlToLoad at that time; with no extras the URL is
        // not rebuilt, so the last value assigned by any instance is loaded.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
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
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps the destruction of an older instance from clearing the
        // reference that a newer instance set.
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one onClickMatterView uses; cancelled results and results
        // without extras leave the page as it is.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Reload web view
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewDealsClosed.aspx?loginId=" + mEmployeeId + "&caseInfoId=" + bundle.getString("case_info_id") + "&dealId=" + mDealId + "&date=" + DealsActivity.mWeekStartEndDate;
                mHasReceivedError = false;
                mRetryButton.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
        }
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set received error to true so that we don't set the visibility to VISIBLE for the webview
            mHasReceivedError = true;
            // Leaves only the retry button visible; its click handler clears the flag, shows the
            // spinner and reloads.
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                // Only show the web view if we haven't received an error onReceivedError()
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {

        /**
         * Captured once at construction, so every call acts on the activity created alongside this
         * object, even after sSelfInstance changes or is cleared.
         */
        private final AddDealClosedActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void onClickMatterView() {
            // The chosen matter comes back to onActivityResult under request code 100, and its
            // case_info_id extra is used to reload the page.
            Intent matterListTLRMIntent = new Intent(mActivity, MatterListTLRMActivity.class);
            matterListTLRMIntent.putExtra("started_for_edit", true);
            matterListTLRMIntent.putExtra("starter_item", GeneralUtilities.WEEKLY_UPDATE_DEAL);
            mActivity.startActivityForResult(matterListTLRMIntent, 100);
            mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        @JavascriptInterface
        public void onDealSaved(String dealId) {
            // Raised before the id is checked, so it stays set even when the save is rejected
            // below.
            DealsActivity.sReloadContents = true;
            long newdealId = 0;
            try {
                // Example: "42" parses to 42 and closes the screen. "0", "-3", "abc" and null all
                // end at 0 or below and show the toast, because Long.parseLong throws
                // NumberFormatException for null as well.
                newdealId = Long.parseLong(dealId);
            } catch (NumberFormatException ignored) {

            }
            if (newdealId > 0) {
                mActivity.finish(); // Finish this activity
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty dealId!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
