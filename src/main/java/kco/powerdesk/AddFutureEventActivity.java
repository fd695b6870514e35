/*
 * Shows a future-event add-or-edit web page in a WebView and keeps its form data across a round
 * trip to a resource picker. When the page's script calls onClickResources, the form values are
 * saved into static fields and KCOResourcesActivity is started with request code 100; its result
 * reloads the page with the picked resource ids. Each time a load finishes without an error,
 * injectJavascriptWithEventData writes the saved values back into the form, and
 * onPageCommitVisible scrolls down once after a picker return. onEventSaved sets
 * FutureEventsActivity's reload flag and initial date and closes this screen.
 */
package kco.powerdesk;

import android.content.Intent;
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

import org.json.JSONObject;

import kco.powerdesk.utils.GeneralUtilities;

public class AddFutureEventActivity extends AppCompatActivity {
    /**
     * Lets the static bridge reach the live screen; onDestroy clears it only if it still points to
     * this instance.
     */
    private static AddFutureEventActivity sSelfInstance;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    public Button mRetryButton;
    public static String mUrlToLoad;
    private boolean mHasReceivedError = false;
    /**
     * Set only on a successful return from the resource picker and consumed by the next
     * onPageCommitVisible.
     */
    private boolean mScrollDown;
    /**
     * Static so the static bridge can write them; they carry form data from the page, through the
     * picker, into the reloaded page.
     */
    private static String mResourceIds;
    private static String mEmployeeId;
    private static String mRequestId;
    private static String mFromDate;
    private static String mToDate;
    private static String mEventName;
    private static String mEventTypeId;
    private static String mVenue;
    private static String mVisibleToId;
    private static String mEventDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        // Enable back button in the toolbar:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View viewTitle = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(viewTitle);
        sSelfInstance = this;
        mScrollDown = false;
        // Reset here because the statics outlive any one instance; without this a new screen would
        // inject the previous event's data. Empty strings make injectJavascriptWithEventData skip
        // every field.
        mResourceIds = "0";
        mFromDate = "";
        mToDate = "";
        mEventName = "";
        mEventTypeId = "";
        mVenue = "";
        mVisibleToId = "";
        mEventDetails = "";
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        mWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");
        WebSettings webViewSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webViewSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());
        mEmployeeId = PreferenceManager.getDefaultSharedPreferences(this).
                getString("emp_id", "0");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mRequestId = extras.getString("request_id", "0");
            // A request id of "0", also the default, means a new event. Both modes load the same
            // page, with eventId carrying the id and resourceIds starting at "0".
            if (mRequestId.equals("0")) {
                ((TextView) viewTitle.findViewById(R.id.title)).setText("Add Future Event");;
            }
            else {
                ((TextView) viewTitle.findViewById(R.id.title)).setText("Edit Future Event");
            }
            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "FutureEvent/FutureEventEdit.aspx?empId=" + mEmployeeId + "&resourceIds="
                    + "0&eventId=" + mRequestId;
        }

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
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 100 with RESULT_OK is handled, so a cancelled picker
        // leaves the page as it was. The reload hides the WebView and shows the spinner as a retry
        // does, and mScrollDown asks for one page-down once the new page is visible. For example,
        // resource_id "7" gives ...&resourceIds=7&eventId=<request id>, while a missing extra
        // gives resourceIds= with an empty value.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                mScrollDown = true;
                mResourceIds = extras.getString("resource_id", "");
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.GONE);
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "FutureEvent/FutureEventEdit.aspx?empId=" + mEmployeeId
                        + "&resourceIds=" + mResourceIds + "&eventId=" + mRequestId;
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
        }
    }

    /**
     * Builds one script with an assignment for each non-empty saved field and runs it in the page.
     * Text values go through JSONObject.quote, so quotes and backslashes form a valid JavaScript
     * string literal; for example, a venue of Room "A" becomes "Room \"A\"". The two dropdown ids
     * are inserted unquoted, as bare expressions. With every field empty the script is the empty
     * string.
     */
    private void injectJavascriptWithEventData() {
        String fromDateJs = (mFromDate.length() > 0) ?
                "document.getElementById('txtFromDate').value=" + JSONObject.quote(mFromDate) + ";" : "";
        String toDateJs = (mToDate.length() > 0) ?
                "document.getElementById('txtToDate').value=" + JSONObject.quote(mToDate) + ";" : "";
        String evtNameJs = (mEventName.length() > 0) ?
                "document.getElementById('txtEventName').value=" + JSONObject.quote(mEventName) + ";" : "";
        String evtTypeJs = (mEventTypeId.length() > 0) ?
                "document.getElementById('ddlEventType').value=" + mEventTypeId + ";" : "";
        String venueJs = (mVenue.length() > 0) ?
                "document.getElementById('txtVenue').value=" + JSONObject.quote(mVenue) + ";" : "";
        String visibleToJs = (mVisibleToId.length() > 0) ?
                "document.getElementById('ddlVisibleTo').value=" + mVisibleToId + ";" : "";
        String evtDetailJs = (mEventDetails.length() > 0) ?
                "document.getElementById('txtEventDetail').value=" + JSONObject.quote(mEventDetails) + ";" : "";
        // No result callback is passed because the script only assigns values.
        mWebView.evaluateJavascript(fromDateJs + toDateJs + evtNameJs + evtTypeJs + venueJs +
                visibleToJs + evtDetailJs, null);
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Also keeps the completed load from showing the page or injecting the saved form
            // data.
            mHasReceivedError = true;
            //Hide Progress Bar:
            mProgressBar.setVisibility(View.GONE);
            //Hide the webview:
            mWebView.setVisibility(View.GONE);
            //Activate retry button.
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Cleared before scrolling so later commits, such as a retry, do not scroll again;
            // pageDown(true) jumps to the bottom of the page.
            if (mScrollDown) {
                mScrollDown = false;
                mWebView.pageDown(true);
            }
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
                // Injection follows every successful finish, including the first load and retries,
                // so values saved by onClickResources refill the reloaded form.
                if(!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                    // Restore event entered data from our variables:
                    // Inject JavaScript which will update the corresponding
                    // HTML fields' values.
                    injectJavascriptWithEventData();
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {

        /**
         * Called from the page's script. The values are stored before the null check, so they are
         * kept even when no screen is live to start the picker. The picker receives
         * LEGAL_RESOURCES as its starter item and the current resources under resource_id, and
         * request code 100 matches the check in onActivityResult.
         */
        @JavascriptInterface
        public void onClickResources(String fromDate, String toDate, String eventName,
                String eventTypeId, String venue, String visibleToId, String eventDetails,
                String resources){
            // Save all event data into our variables so that we can repopulate
            // the page's fields later:
            mFromDate = fromDate;
            mToDate = toDate;
            mEventName = eventName;
            mEventTypeId = eventTypeId;
            mVenue = venue;
            mVisibleToId = visibleToId;
            mEventDetails = eventDetails;
            mResourceIds = resources;
            // Read once into a local so the null check and the calls below use the same instance
            // even if the static field changes meanwhile.
            AddFutureEventActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            // Go to the resource selection activity for picking resources.
            Intent resourceIntent = new Intent(activity, KCOResourcesActivity.class);
            resourceIntent.putExtra("starter_item", GeneralUtilities.LEGAL_RESOURCES);
            resourceIntent.putExtra("resource_id", resources);
            activity.startActivityForResult(resourceIntent, 100);
        }

        /**
         * A null date keeps the screen open with a toast. Otherwise FutureEventsActivity gets the
         * reload flag and date, set even when this screen is already gone, and this screen closes
         * with a fade.
         */
        @JavascriptInterface
        public void onEventSaved(String initDateOnly){
            AddFutureEventActivity activity = sSelfInstance;
            if (initDateOnly != null) {
                FutureEventsActivity.sReloadContents = true;
                FutureEventsActivity.mInitDate = initDateOnly;
                if (activity == null) {
                    return;
                }
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            } else if (activity != null) {
                Toast.makeText(activity, "Empty date!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
