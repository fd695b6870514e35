/*
 * Shows the page of inquiries this employee must review in a WebView, loaded with the "emp_id"
 * preference, and opens a chosen inquiry in review mode ("Y") through
 * ConflictEmailInquiryActivity.openInquiry. The page's script calls the static bridge class, which
 * finds the live screen through sSelfInstance. While the page loads, a progress bar shows. A
 * failed load hides the WebView and shows a retry button until a reload completes without error.
 * The static exitActivity flag lets a later screen close this one when it returns to the front.
 */
package kco.powerdesk.conflictcheck;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;

/**
 * Lists the conflict check inquiries waiting for this employee's review in a WebView. A link opens
 * one in the inquiry form in review mode.
 */
public class ConflictCheckReviewListActivity extends AppCompatActivity {

    /**
     * Built once in onCreate; the list is not reloaded on resume.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Set when an inquiry has been sent from the preview: this screen then closes itself on
     * resume, so the inquiry list shows again.
     */
    public static boolean exitActivity;
    /**
     * The live screen the bridge acts on; null after it is destroyed.
     */
    private static ConflictCheckReviewListActivity sSelfInstance;
    public Button mRetryButton;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Set by a failed load and cleared on retry; it keeps the WebView hidden when progress reaches
     * 100.
     */
    private boolean mHasReceivedError = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        ((TextView) customView.findViewById(R.id.title)).setText("Review Conflict Checks");
        getSupportActionBar().setCustomView(customView);

        // Cleared on create, so a flag left from an earlier visit does not close a new screen at
        // once.
        exitActivity = false;
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        // The page's script must call the bridge by the name AndroidInterface.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");
        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences appSharedPrefs = AppController.getInstance().getSharedPrefs();
        mEmployeeId = appSharedPrefs.getString("emp_id", "0");
        // Example: employee "7" gives page_url_main + "Request/CCFReviewList.aspx?EmpId=7"; with
        // no stored id it is EmpId=0.
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "Request/CCFReviewList.aspx?EmpId=" + mEmployeeId;
        // Posted, so the first load runs on the UI thread after onCreate returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });
        mRetryButton.setOnClickListener(view -> {
            // Cleared before the reload, so the next full progress shows the WebView again.
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A copy opened on top of this one took the static; it comes back on return.
        sSelfInstance = this;
        if (exitActivity) {
            // Cleared before finishing, so the flag does not later close another copy of this
            // screen.
            exitActivity = false;
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Only the current owner clears the static, so destroying an older copy leaves a newer one
        // reachable.
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient {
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
        public void onProgressChanged(WebView view, int progress) {
            // Progress values below 100 change nothing; only 100 hides the bar and, when there is
            // no error, shows the page.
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

    /**
     * Page JavaScript calls these methods on a WebView thread; they act on sSelfInstance.
     */
    public static class JavaScriptInterface {

        @JavascriptInterface
        public void onClickReviewEmailInquiry(String inquiryId) {
            // Read once into a local, so the null check and the call use the same screen even if
            // it is destroyed meanwhile.
            ConflictCheckReviewListActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            if (inquiryId != null) {
                // Opens the form on top of this list, and the form loads with IsReview=Y.
                ConflictEmailInquiryActivity.openInquiry(activity, inquiryId, "Y");
            } else {
                // A Toast must be shown on the UI thread; this call runs on a WebView thread.
                activity.runOnUiThread(() -> Toast.makeText(activity,
                        "Empty conflictCheckId!", Toast.LENGTH_SHORT).show());
            }
        }
    }
}
