/*
 * Shows the employee's own conflict check inquiries in a WebView and starts the rest of the flow.
 * The add menu item opens an empty form, the page's edit link opens an inquiry in the same form,
 * and another link opens the review list. openInquiry starts the form with the "request_id" and
 * "is_review" extras, both here and from the review list. The static sReloadContents flag is
 * raised once an inquiry is sent. The form reads it to close itself, and this screen reads it to
 * reload the list when it is back in front.
 */
package kco.powerdesk.conflictcheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;

/**
 * Lists the employee's conflict check e-mail inquiries in a WebView. The menu starts a new
 * inquiry; the page's links open one for editing or open the list of inquiries to review.
 */
public class ConflictEmailInquiryActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused unchanged for reloads in onResume.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Set when an inquiry has been sent (PreviewConflictCheckActivity); onResume then reloads the
     * list once and clears it.
     */
    public static boolean sReloadContents;
    /**
     * The live list screen the bridge acts on; null after it is destroyed.
     */
    private static ConflictEmailInquiryActivity sSelfInstance;
    public Button mRetryButton;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Set by a failed load and cleared on retry or reload; it keeps the WebView hidden when
     * progress reaches 100.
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
        ((TextView) customView.findViewById(R.id.title)).setText(getString(R.string.label_conflict_email));
        getSupportActionBar().setCustomView(customView);

        // Cleared on create, so a flag from an earlier flow does not force a second load straight
        // after the first.
        sReloadContents = false;
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");
        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences appSharedPrefs = AppController.getInstance().getSharedPrefs();
        mEmployeeId = appSharedPrefs.getString("emp_id", "0");
        // Example: employee "7" gives page_url_main + "Request/CCFEmailInquiryList.aspx?EmpId=7";
        // with no stored id it is EmpId=0.
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "Request/CCFEmailInquiryList.aspx?EmpId=" + mEmployeeId;
        // Posted, so the first load runs on the UI thread after onCreate returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });
        mRetryButton.setOnClickListener(view -> {
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here and not in the form, so the form, which resumes first, can also
        // see it and close before this list reloads.
        if (sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // Hidden until the reloaded page reaches 100%, so the old list is not seen in the
            // meantime.
            mWebView.setVisibility(View.GONE);
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_add) {
            // Id "0" with "N" asks the page for a blank form that is not a review.
            openInquiry(this, "0", "N");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the inquiry form: id "0" starts a new inquiry, isReview "Y" opens it for review.
     */
    static void openInquiry(AppCompatActivity from, String inquiryId, String isReview) {
        Intent intent = new Intent(from, AddConflictEmailInquiryActivity.class);
        intent.putExtra("request_id", inquiryId);
        intent.putExtra("is_review", isReview);
        from.startActivity(intent);
        // Called right after startActivity, so the fade replaces the default animation for that
        // start.
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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

        @JavascriptInterface
        public void onClickEditEmailInquiry(String inquiryId) {
            // Read once into a local, so the null check and the call use the same screen even if
            // it is destroyed meanwhile.
            ConflictEmailInquiryActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            if (inquiryId != null) {
                // Opens the page's chosen inquiry for editing, not for review.
                openInquiry(activity, inquiryId, "N");
            } else {
                // A Toast must be shown on the UI thread; this call runs on a WebView thread.
                activity.runOnUiThread(() -> Toast.makeText(activity,
                        "Empty conflictCheckId!", Toast.LENGTH_SHORT).show());
            }
        }

        @JavascriptInterface
        public void onClickReviewList() {
            ConflictEmailInquiryActivity activity = sSelfInstance;
            if (activity == null) {
                return;
            }
            // Started without extras; the review list reads the employee id from the stored
            // preference itself.
            Intent intent = new Intent(activity, ConflictCheckReviewListActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
