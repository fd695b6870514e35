/*
 * Shows a server-rendered resource list in a WebView and lets the page open leave or out-of-office
 * forms through a script bridge. onCreate builds the page URL from the saved employee id and the
 * starter extra, registers the bridge, and queues the load. The WebView client and the chrome
 * client share mHasReceivedError to decide whether a finished load reveals the page or leaves the
 * retry button showing. Static fields hold the current instance, the employee id and the case id
 * so the static bridge class can reach them.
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

public class ResourceListActivity extends AppCompatActivity {

    /**
     * Set by a load error and cleared only by the retry button, so a load that reaches 100% after
     * an error keeps the page hidden.
     */
    private boolean mHasReceivedError = false;

    /**
     * Static so the script bridge can reach the most recently created instance; onCreate sets it
     * before any page is loaded and onDestroy clears it.
     */
    private static ResourceListActivity sResourceActivity;

    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * Static so the bridge's handlers can read them; each onCreate overwrites them, and
     * mCaseInfoId is reset to "0" there before extras are read.
     */
    public static String mEmployeeId, mCaseInfoId;
    public static String mUrlToLoad;

    public static class JavaScriptInterface {
        /**
         * Captured once when the bridge is constructed, so it depends on onCreate assigning
         * sResourceActivity before it creates the bridge.
         */
        private final ResourceListActivity mActivity = sResourceActivity;

        @JavascriptInterface
        public void onClickAddLeave(String strResourceIds) {
            if (strResourceIds != null) {
                Intent intent = new Intent(mActivity, AddLeaveActivity.class);
                intent.putExtra("resource_id", strResourceIds);
                mActivity.startActivity(intent);
            }
            else {
                Toast.makeText(mActivity, "Empty resourceId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onClickAddOutofOffice(String strResourceIds) {
            if (strResourceIds != null) {
                Intent intent = new Intent(mActivity, AddOutOfOfficeActivity.class);
                intent.putExtra("resource_id", strResourceIds);
                intent.putExtra("case_info_id", mCaseInfoId);
                mActivity.startActivity(intent);
            }
            else {
                Toast.makeText(mActivity, "Empty resourceIds!", Toast.LENGTH_LONG).show();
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

        // Must come before the bridge is constructed below, because the bridge's field initializer
        // reads this static.
        sResourceActivity = this;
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

        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = PreferenceManager.getDefaultSharedPreferences(this).getString("emp_id", "0");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            int nWhichStarter = extras.getInt("starter_item", 0);
            // For the leave starter the case id keeps its reset value "0"; with emp_id 42 the URL
            // ends in "Request/ResourceListforLeave.aspx?EmpID=42". Any other starter value reads
            // the case id and loads ResourceList.aspx instead.
            if (nWhichStarter == GeneralUtilities.LEAVE)
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/ResourceListforLeave.aspx?EmpID=" + mEmployeeId ;
            else {
                mCaseInfoId = extras.getString("case_info_id", "0");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/ResourceList.aspx?EmpID=" + mEmployeeId ;
            }
        }

        // Posting puts the load on the UI thread's queue, so it runs after onCreate returns.
        mTimeSheetWebView.post(new Runnable() {
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag first lets the next completed load show the WebView again,
                // which onReceivedError had hidden.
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
        // These flags belong to other activities; when either is set on return, this list closes
        // instead of being shown again.
        if (LeaveActivity.sReloadContents || OutofOfficeActivity.sReloadContents)
            finish();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static, so only this instance's own
        // reference is cleared.
        if (sResourceActivity == this) {
            sResourceActivity = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
            // Only the final progress value hides the spinner; the page and retry button swap only
            // if no error was reported during this load.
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
