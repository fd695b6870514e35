/*
 * Shows the travel requests web page for the stored employee and a date in a WebView, and lets the
 * menu start a new request through the matter list or the cost-centre list. The URL is built from
 * page_url_main, the stored "emp_id" and mSelectedDate. After each page load, and before either
 * menu action, a script passes the page's txtDatePicker value back through
 * AndroidInterface.processContent, so mSelectedDate follows the date shown on the page. Progress
 * and error callbacks share mHasReceivedError: once an error is flagged, the WebView stays hidden
 * behind the retry button until a retry or reload clears the flag.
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

/**
 * Shows the travel request page (the older web travel module) for the stored employee and a date
 * in a WebView. The menu starts a request billed to a client matter or to an office cost centre.
 */
public class TravelActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;

    public Button mRetryButton;

    /**
     * When true at onResume, the page is reloaded with the current mSelectedDate and the flag is
     * cleared. onCreate resets it to false.
     */
    public static boolean sReloadContents;

    public static String mUrlToLoad;
    /**
     * These are static so the static JavaScriptInterface can write mSelectedDate without holding
     * the activity.
     */
    public static String mEmployeeId;
    public static String mSelectedDate;
    /**
     * Set only by onReceivedError. While it is set, reaching progress 100 does not show the
     * WebView.
     */
    private boolean mHasReceivedError = false;

    private WebView mTimeSheetWebView;

    /**
     * The instance that the next JavaScriptInterface captures when it is constructed.
     */
    private static TravelActivity sTravelActivity;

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
        mTitleTextView.setText(getTitle());
        getSupportActionBar().setCustomView(mCustomView);

        sReloadContents = false;
        // This must run before the interface is created below, because JavaScriptInterface copies
        // sTravelActivity in its field initializer. Creating the interface first would give it
        // null, or an older activity.
        sTravelActivity = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);


        mTimeSheetWebView = findViewById(R.id.webview);

        // to enable java-script usage within WebView
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        // "AndroidInterface" is the name the injected scripts call, so it must match the strings
        // passed to evaluateJavascript.
        mTimeSheetWebView.addJavascriptInterface(jsInterface, "AndroidInterface");

        WebSettings webSettings = mTimeSheetWebView.getSettings();

        //set WebView settings using utility function
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        Calendar selectedDateTime = Calendar.getInstance();

        //Default-InitialLoadDate for the page is ToDay's Date
        mSelectedDate = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH)
                .format(selectedDateTime.getTime());

        // For example, with no stored id on 5 March 2025 this builds page_url_main +
        // "Request/TravelDetails.aspx?EmpID=0&Date=05-March-2025". MMMM gives the full English
        // month name.
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "Request/TravelDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;

        // Posting queues the load on the WebView's message queue, so it starts after onCreate has
        // finished rather than inside it.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });


        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first so that onProgressChanged can show the WebView again
                // when the reload reaches 100.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sReloadContents) {
            sReloadContents = false;

            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // The WebView stays hidden until onProgressChanged sees 100 with no error flagged.
            mTimeSheetWebView.setVisibility(View.GONE);

            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "Request/TravelDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;

            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static field, so it is cleared only if it
        // still points to this one.
        if (sTravelActivity == this) {
            sTravelActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.out_of_office_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_client:
                // evaluateJavascript runs asynchronously: the page's date reaches mSelectedDate
                // through processContent, not through this call's result.
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                Intent matterIntent = new Intent(this, MatterListActivity.class);
                // Marks the matter list as opened from the travel flow.
                matterIntent.putExtra("starter_item", GeneralUtilities.TRAVEL);
                startActivity(matterIntent);
                return true;
            case R.id.action_office:
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                startActivity(new Intent(this, CostCentersListActivity.class));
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
            // Runs after every finished load, including reloads, so mSelectedDate tracks the date
            // picker's value on the page.
            mTimeSheetWebView.evaluateJavascript(
                    "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors can arrive before progress 100, and the flag keeps the later progress
            // callback from showing the failed page.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            //Show Retry Layout
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {

            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    //Hide Retry Layout
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {

        /**
         * This copies sTravelActivity when the interface is constructed. The activity that created
         * it stays the target even after a later onCreate replaces the static.
         */
        private final TravelActivity mActivity = sTravelActivity;

        @JavascriptInterface
        public void processContent(String selectedDate){
            // A null value from the page keeps the previous date, so the date set in onCreate
            // survives.
            if (selectedDate != null) {
                mSelectedDate = selectedDate;
            }
        }

        @JavascriptInterface
        public void onClickEditTravelRequest(String requestId){
            // A null id shows a toast instead. The intent is built from the instance that created
            // this interface.
            if (requestId != null) {
                Intent editTravelIntent = new Intent(mActivity, AddTravelRequestActivity.class);
                editTravelIntent.putExtra("travel_id", requestId);
                mActivity.startActivity(editTravelIntent);
            } else {
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

    }
}
