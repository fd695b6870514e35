/*
 * Loads the grey list request page for the stored employee into a WebView and switches between the
 * progress bar, the page and the retry button as the load proceeds. A load error sets
 * mHasReceivedError, and onProgressChanged then leaves the page hidden when progress reaches 100.
 * Page script calls onGreyListRequestSaved through the "AndroidInterface" bridge, and that call
 * reloads the list with reloadPage on the UI thread. The bridge reaches this screen through
 * sSelfInstance, so onCreate must set that field before it builds the bridge.
 */
package kco.powerdesk;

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

import kco.powerdesk.utils.GeneralUtilities;

/* Purpose: Grey List Request Screen. The page lists the employee's grey list requests and holds
 * the form for a new one; after a save the page calls back so this screen reloads the list.
 */
public class UPSActivity extends AppCompatActivity {

    //=Member Variables=============================================================================
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    private boolean mHasReceivedError = false;
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older screen does not clear a newer one's reference.
     */
    private static UPSActivity sSelfInstance;

    //=Public Methods===============================================================================
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        //-Title------
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(UPSActivity.this).inflate(R.layout.title_view, null);
        ((TextView)v.findViewById(R.id.title)).setText(getString(R.string.label_ups));
        getSupportActionBar().setCustomView(v);
        //----------

        sSelfInstance = this;

        //-Load Components---------------------------------------
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        // This must run after the sSelfInstance assignment, because the interface copies that
        // field when it is constructed.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        //-Get Employee Id------
        SharedPreferences sharedPreferences = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no id is stored, so the URL is still built, with EmpId=0.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        // Kept so reloadPage loads the same address; for example, id 123 gives the page_url_main
        // base followed by Request/GreyListRequest.aspx?EmpId=123.
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/GreyListRequest.aspx?EmpId=" + mEmployeeId;

        //-Load URL------------
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        //-Retry button click handler--
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is cleared before the reload so that reaching progress 100 can show the
                // page again; reload repeats the page that failed.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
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

    /**
     * Unlike the retry button, this loads mUrlToLoad afresh and hides the page until progress
     * reaches 100, so the old list is not shown while the new one loads.
     */
    private void reloadPage() {
        mHasReceivedError = false;
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        mWebView.loadUrl(mUrlToLoad);
    }

    //=Private Classes============================================================================
    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set before the failed load reaches 100, so onProgressChanged keeps the page hidden
            // and the retry button visible.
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
            // Only the final step hides the progress bar; earlier values change nothing.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);

                if(!mHasReceivedError) { //If loading error not occurred, hide Retry button
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    //=Nested/Inner Classes=============================================================================
    public static class JavaScriptInterface {
        /**
         * Captured once, when onCreate constructs the bridge, so it refers to that screen even if
         * sSelfInstance changes later.
         */
        private final UPSActivity mActivity = sSelfInstance;

        /**
         * Called by the page once a request is saved: the list is loaded again so it shows it.
         */
        @JavascriptInterface
        public void onGreyListRequestSaved(final String requestId) {
            // Bridge calls arrive on a WebView thread; the toast and the reload run on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null id only shows a toast, and the list is not reloaded.
                    if (requestId != null) {
                        Toast.makeText(mActivity, "Saved!", Toast.LENGTH_SHORT).show();
                        mActivity.reloadPage();
                    } else {
                        Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
