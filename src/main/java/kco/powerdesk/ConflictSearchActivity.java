/*
 * Shows the conflict search report for the stored employee in a WebView, and lets the page open
 * KCOResourcesActivity with a file name. When the page calls sendReportDownloadURL through the
 * "AndroidInterface" bridge, the current screen starts that activity for result with request code
 * 100, and an OK result reloads the report from mUrlToLoad. The WebView and the current screen are
 * kept in static fields so that the static bridge can reach them, and onDestroy tears the WebView
 * down only when the destroyed screen is still the current one. A load failure hides the page and
 * shows a Retry button.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import kco.powerdesk.utils.GeneralUtilities;

/* Purpose: Conflict Search report Screen
 */
public class ConflictSearchActivity extends AppCompatActivity {

    //=Member Variables=============================================================================
    private static WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    private boolean mHasReceivedError = false;
    /**
     * Built once in onCreate and reused by the reload after an OK result.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    public static boolean sReloadContents;
    /**
     * The screen the static bridge starts activities from; set in onCreate.
     */
    private static ConflictSearchActivity sSelfInstance;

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
        View v = LayoutInflater.from(ConflictSearchActivity.this).inflate(R.layout.title_view, null);
        ((TextView)v.findViewById(R.id.title)).setText("Conflict Search");
        getSupportActionBar().setCustomView(v);
        //----------

        //-Init Vars---------------
        sReloadContents = false;
        sSelfInstance = this;

        //-Load Components---------------------------------------
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);


        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        //-Get Employee Id------
        AppController ctrl = (AppController) AppController.getInstance();
        SharedPreferences sharedPreferences = ctrl.getSharedPrefs();
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        mUrlToLoad = getResources().getString(R.string.page_url_main) + "ConflictSearch/ConflictSearchReport.aspx?EmpId=" + mEmployeeId;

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
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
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
    protected void onDestroy() {
        if (sSelfInstance == this) {
            // Only the current screen destroys the shared static WebView, since a newer instance's
            // onCreate has already replaced both statics. stopLoading before destroy ends any load
            // still in progress.
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.destroy();
            }
            mWebView = null;
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 matches the one used by sendReportDownloadURL; any other result,
        // including a cancelled one, leaves the page as it is.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 100) {
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.GONE);
                // The page stays hidden behind the progress bar until the posted reload reaches
                // 100 without an error.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
        }
    }

    //=Private Classes============================================================================
    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Flags the failure so that onProgressChanged will not reveal the failed page when
            // progress later reaches 100.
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
            // Only completion changes the views; after an error only the progress bar is hidden
            // here.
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
        @JavascriptInterface
        public void sendReportDownloadURL(String downloadFileName, String dataExportURL, String currentTime) {
            // Both the name and the URL must be non-null, otherwise only a toast is shown. The
            // file name goes out as "file_name" and the time as "SearchKey", with the
            // ALL_RESOURCES starter item and an empty resource id.
            if (dataExportURL !=null && downloadFileName != null) {
                Intent intent = new Intent(sSelfInstance, KCOResourcesActivity.class);
                intent.putExtra("starter_item", GeneralUtilities.ALL_RESOURCES);
                intent.putExtra("resource_id", "");
                intent.putExtra("file_name", downloadFileName);
                intent.putExtra("SearchKey", currentTime);
                // Started for result with code 100 so that onActivityResult reloads the report
                // when the resources screen returns RESULT_OK.
                sSelfInstance.startActivityForResult(intent, 100);
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(sSelfInstance, "Blank Data!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
