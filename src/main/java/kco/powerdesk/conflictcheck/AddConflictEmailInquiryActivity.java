/*
 * Shows the conflict check inquiry form page in a WebView, built from the "request_id" and
 * "is_review" extras and the stored employee id, and passes the page's save back to the app
 * through a JavaScript bridge. The page calls onPreviewEmailInquiry, which records the saved id in
 * the static mInquiryId and opens PreviewConflictCheckActivity on top. On return, onResume either
 * closes the form, when the list screen's reload flag shows the inquiry was sent, or rebuilds the
 * URL and reloads. The fields are static and shared by every copy of the screen.
 */
package kco.powerdesk.conflictcheck;

import android.annotation.SuppressLint;
import android.content.Intent;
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
 * The conflict check e-mail inquiry form in a WebView: a new inquiry (id "0"), an own inquiry to
 * edit, or (is_review "Y") an inquiry to review.
 */
public class AddConflictEmailInquiryActivity extends AppCompatActivity {

    /**
     * Last URL loaded; buildUrl rebuilds it from the statics on create and on return from the
     * preview.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * The inquiry the form shows and whether it is opened for review. The preview screen sets
     * them, with sReloadContents, when it returns here.
     */
    public static String mInquiryId = "0";
    public static String mIsReview = "N";
    /**
     * Cleared on every create, so a flag left by an earlier form does not reload a new one.
     */
    public static boolean sReloadContents;
    /**
     * The live form the static JavaScript bridge acts on; null once that form is destroyed.
     */
    private static AddConflictEmailInquiryActivity sSelfInstance;
    public Button mRetryButton;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * True from a failed load until the next retry or reload; while it is set, reaching 100%
     * progress leaves the WebView hidden and the retry button shown.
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
        ((TextView) customView.findViewById(R.id.title)).setText("Conflict Check");
        getSupportActionBar().setCustomView(customView);

        // Reset before the extras are read because the fields are static: without this, a form
        // opened with no extras would show the previous form's inquiry and mode.
        mInquiryId = "0";
        mIsReview = "N";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mInquiryId = bundle.getString("request_id", "0");
            mIsReview = bundle.getString("is_review", "N");
        }
        sReloadContents = false;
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
        mUrlToLoad = buildUrl();
        // Posted, so the first load runs on the UI thread after onCreate returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });
        mRetryButton.setOnClickListener(view -> {
            // Clearing the flag first lets the next 100% progress show the WebView again.
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }

    /**
     * Example: inquiry "42", employee "7", not a review gives page_url_main +
     * "Request/CCFEmailInquiry.aspx?ConflictCheckId=42&EmpId=7&IsReview=N"; the values are joined
     * in as they are.
     */
    private String buildUrl() {
        return getResources().getString(R.string.page_url_main) + "Request/CCFEmailInquiry.aspx?"
                + "ConflictCheckId=" + mInquiryId + "&EmpId=" + mEmployeeId + "&IsReview=" + mIsReview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A copy opened on top of this one took the static; it comes back on return.
        sSelfInstance = this;
        // The flag belongs to the list screen and is not cleared here, so the list still sees it
        // and reloads after this form closes.
        if (ConflictEmailInquiryActivity.sReloadContents) {
            // The inquiry was sent from the preview: the form is done.
            finish();
        } else if (sReloadContents) {
            // Back from the preview: show the form again for the inquiry it names.
            sReloadContents = false;
            // Rebuilt because the preview may have changed mInquiryId and mIsReview.
            mUrlToLoad = buildUrl();
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // Hidden until the new page reaches 100%, so the old form is not seen in the meantime.
            mWebView.setVisibility(View.GONE);
            mWebView.loadUrl(mUrlToLoad);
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

        /**
         * Called by the page once the form is saved: the preview of that inquiry opens on top of
         * this screen.
         */
        @JavascriptInterface
        public void onPreviewEmailInquiry(String inquiryId) {
            // Read once into a local, so the null check and the calls after it use the same form
            // even if it is destroyed meanwhile.
            AddConflictEmailInquiryActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            if (inquiryId != null) {
                // Stored first, so buildUrl on return reloads the saved inquiry rather than id
                // "0".
                mInquiryId = inquiryId;
                Intent intent = new Intent(activity, PreviewConflictCheckActivity.class);
                intent.putExtra("request_id", inquiryId);
                intent.putExtra("is_review", mIsReview);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                // A Toast must be shown on the UI thread, not on the WebView thread this call runs
                // on.
                activity.runOnUiThread(() -> Toast.makeText(activity,
                        "Empty conflictCheckId!", Toast.LENGTH_SHORT).show());
            }
        }
    }
}
