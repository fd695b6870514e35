/*
 * Shows a server-rendered resource list for a travel request in a WebView and lets the page open
 * the travel-request form through a script bridge. onCreate copies the case, booking and
 * cost-center values from the extras into static fields. It builds the query URL from those
 * values, the saved employee id and TravelActivity's selected date, then queues the load. The
 * bridge reads the same static fields back and forwards them to the form, so they must be set
 * before the page can call it. Load errors hide the page and show a retry button until a later
 * load completes without error.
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

import kco.powerdesk.utils.GeneralUtilities;

public class ResourceListForTravelActivity extends AppCompatActivity {

    private boolean mHasReceivedError = false;

    /**
     * Read by the bridge at each call rather than captured, so it targets whichever instance ran
     * onCreate most recently.
     */
    private static ResourceListForTravelActivity sResourceActivity;

    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * Static so the static bridge class can read them; each onCreate overwrites them.
     */
    public static String mEmployeeId, mCostCenterId, mBookTo, mCaseInfoId;
    public static String mUrlToLoad;

    public static class JavaScriptInterface {
        @JavascriptInterface
        public void onClickAddTravelRequest(String strResourceIds) {
            if (strResourceIds != null) {
                Intent intent = new Intent(sResourceActivity, AddTravelRequestActivity.class);
                intent.putExtra("resource_id", strResourceIds);
                intent.putExtra("case_info_id", mCaseInfoId);
                intent.putExtra("cost_center_id", mCostCenterId);
                intent.putExtra("book_to", mBookTo);
                sResourceActivity.startActivity(intent);
            }
            else {
                // Bridge methods run on a WebView background thread, so the toast is posted to the
                // activity's UI thread.
                final ResourceListForTravelActivity activity = sResourceActivity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Empty resourceIds!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_view, null);

        ((TextView)v.findViewById(R.id.title)).setText(getTitle());

        getSupportActionBar().setCustomView(v);

        sResourceActivity = this;
        // Reset so that a start without extras does not reuse an earlier instance's case id.
        mCaseInfoId = "0";

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);

        mTimeSheetWebView = findViewById(R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        mEmployeeId = PreferenceManager.getDefaultSharedPreferences(this).getString("emp_id", "0");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mCaseInfoId = extras.getString("case_info_id", "0");
            // Absent extras default to "Z" for the booking target and "0" for the case and cost
            // center. With emp_id 42 and these defaults, the query ends "EmpId=42&Date=<selected
            // date>&CostBookTo=Z&CaseInfoId=0&CostCenterId=0", and values are appended without URL
            // encoding.
            mBookTo = extras.getString("book_to", "Z");
            mCostCenterId = extras.getString("cost_center_id", "0");
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/ResourceListforTravelRequest.aspx?"
                       + "EmpId=" + mEmployeeId + "&Date=" + TravelActivity.mSelectedDate + "&CostBookTo=" + mBookTo + "&CaseInfoId=" + mCaseInfoId + "&CostCenterId=" + mCostCenterId;
        }

        // Posted to the UI thread's queue so the load starts after onCreate returns.
        mTimeSheetWebView.post(new Runnable() {
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before reloading lets a successful reload show the WebView
                // again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When TravelActivity's flag is set on return, this list closes instead of being shown
        // again.
        if (TravelActivity.sReloadContents)
            finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer instance has taken the static's place.
        if (sResourceActivity == this)
            sResourceActivity = null;
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The WebView is hidden here and shown again only by onProgressChanged after a retry
            // clears this flag.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the spinner; the page is revealed only when no error was reported
            // for this load.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
