/*
 * Shows one of two server pages in a WebView, chosen by the "page_path" extra: the mandate tracker
 * list or the unlock form for one case. onCreate turns the page name, stored employee id and
 * optional "request_id" into a title and URL, then loads it, while the web clients switch among
 * progress bar, page and retry button. Moving between the two pages always finishes the current
 * screen and starts a fresh MandateTrackerActivity with new extras, whether triggered by the up
 * button, the back key or page script through the JavaScript bridge. The static sInstance gives
 * the static bridge an activity to finish and start from.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

public class MandateTrackerActivity extends AppCompatActivity {

    public static String mEmployeeId, mUrlToLoad;
    public static boolean sReload;
    public Button mRetryButton;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private boolean mHasReceivedError = false;
    /**
     * Empty until the extras supply one; every navigation choice below compares it
     * case-insensitively against the two page names.
     */
    private String mPageName = "";
    private static MandateTrackerActivity sInstance;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        sReload = false;
        mUrlToLoad = "";

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customView);

        sInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        // Defaults to "0" when no employee id is stored.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        // "0" is the case id used when the intent carries no "request_id", as when returning to
        // the tracker list.
        String reqid = "0";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPageName = extras.getString("page_path", "");
            reqid = extras.getString("request_id", "0");
        }

        final TextView titleTextView = customView.findViewById(R.id.title);
        // The page name fills %1$s, so "MandateTracker.aspx" with employee 42 gives the base URL
        // plus "Timesheet/MandateTracker.aspx?EmpID=42". Any other page name, including the empty
        // default, leaves mUrlToLoad as the empty string set above and the title as the layout
        // gives it.
        if (mPageName.equalsIgnoreCase("MandateTracker.aspx")) {
            titleTextView.setText("Mandate Tracker");
            mUrlToLoad = String.format(getResources().getString(R.string.page_url_main) + "Timesheet/%1$s?EmpID=" + mEmployeeId, mPageName);
        } else if (mPageName.equalsIgnoreCase("MandateTrackerUnlock.aspx")) {
            titleTextView.setText("Unlock");
            // The unlock form also gets the case id: request_id "7" with employee 42 gives
            // "Timesheet/MandateTrackerUnlock.aspx?EmpID=42&CaseInfoID=7" after the base URL.
            mUrlToLoad = String.format(getResources().getString(R.string.page_url_main) + "Timesheet/%1$s?EmpID=" + mEmployeeId + "&CaseInfoID=" + reqid, mPageName);
        }

        // Queued on the UI thread so the load runs after onCreate returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag lets onProgressChanged reveal the page again once the reload
                // reaches 100.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case  android.R.id.home: {
                // From the unlock form, up returns to the tracker list by finishing this screen
                // and starting a new one with only "page_path" set, so the list loads without a
                // case id; from the list it just closes.
                if (mPageName.equalsIgnoreCase("MandateTrackerUnlock.aspx")) {
                    finish();
                    Intent inte = new Intent(sInstance, MandateTrackerActivity.class);
                    inte.putExtra("page_path", "MandateTracker.aspx");
                    startActivity(inte);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still refers to this instance, so a replacement started
        // during a page switch keeps its reference if it has already registered.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the same routing as the up button.
        if (mPageName.equalsIgnoreCase("MandateTrackerUnlock.aspx")) {
            finish();
            Intent inte = new Intent(sInstance, MandateTrackerActivity.class);
            inte.putExtra("page_path", "MandateTracker.aspx");
            startActivity(inte);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the failure so the later progress-100 callback keeps the page hidden and the
            // retry button visible.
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
            // Only completion changes the UI; if a failed load reports 100, only the progress bar
            // is hidden.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {
        @JavascriptInterface
        public void OnManadateUnlockReason(final String caseId) {
            if (caseId != null) {
                sInstance.finish();
                Intent inte = new Intent(sInstance, MandateTrackerActivity.class);
                inte.putExtra("request_id", caseId);
                inte.putExtra("page_path", "MandateTrackerUnlock.aspx");
                sInstance.startActivity(inte);
                sInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(sInstance, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void OnMandateConfirmedFromUnlockReason(final String caseId) {
            // caseId is only checked for null; any non-null value returns to the tracker list
            // without being passed on.
            if (caseId != null) {
                sInstance.finish();
                Intent inte = new Intent(sInstance, MandateTrackerActivity.class);
                inte.putExtra("page_path", "MandateTracker.aspx");
                sInstance.startActivity(inte);
                sInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(sInstance, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void MandateOnBack() {
            // Returns to the tracker list unconditionally, whichever page called it.
            sInstance.finish();
            Intent inte = new Intent(sInstance, MandateTrackerActivity.class);
            inte.putExtra("page_path", "MandateTracker.aspx");
            sInstance.startActivity(inte);
            sInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
