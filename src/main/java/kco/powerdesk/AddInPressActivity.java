/*
 * Shows an in-press add-or-edit web page in a WebView and closes itself when the page reports a
 * save. onCreate builds the URL from the stored employee id, the week held in
 * InPressActivity.mWeekStartEndDate and, for edits, the press number and main id from the intent.
 * Errors hide the page and show a retry button through the shared mHasReceivedError flag, and
 * completed progress reveals the page only when no error was seen. The static bridge reaches this
 * screen through sSelfInstance to finish it once a positive main id comes back.
 */
package kco.powerdesk;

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

public class AddInPressActivity extends AppCompatActivity {
    private static AddInPressActivity sSelfInstance;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    public Button mRetryButton;
    public static String mUrlToLoad;
    private boolean mHasReceivedError = false;
    /**
     * These statics start at "0" and are overwritten in onCreate; they outlive any one instance.
     */
    private static String mEmployeeId = "0";
    private static String mPressNo = "0";
    private static String mMainId = "0";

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
        // A missing extras bundle becomes an empty one, so every getString below falls back to its
        // "0" default and the add page loads.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras != null) {
            mPressNo = extras.getString("press_number", "0");
            mMainId = extras.getString("init_id", "0");
            // An init_id of "0" selects add mode; any other id opens the same page with inPressNo
            // and mainId appended. For example, press_number "2" and init_id "40" for employee "5"
            // give ...WeeklyUpdateNewInPress.aspx?loginId=5&date=<week>&inPressNo=2&mainId=40.
            if (mMainId.equals("0")) {
                ((TextView) viewTitle.findViewById(R.id.title)).setText("Add In Press");;
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "WeeklyUpdate/WeeklyUpdateNewInPress.aspx?loginId=" + mEmployeeId
                        + "&date=" + InPressActivity.mWeekStartEndDate;
            }
            else {
                ((TextView) viewTitle.findViewById(R.id.title)).setText("Edit In Press");
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "WeeklyUpdate/WeeklyUpdateNewInPress.aspx?loginId=" + mEmployeeId
                        + "&date=" + InPressActivity.mWeekStartEndDate + "&inPressNo=" + mPressNo
                        + "&mainId=" + mMainId;
            }
        }
        // Posting moves loadUrl to a later pass of the UI message queue instead of loading inside
        // onCreate.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets the next completed load reveal the page; the
                // WebView stays hidden until then.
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

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag stops onProgressChanged from re-showing the page if progress reaches 100
            // after the error.
            mHasReceivedError = true;
            //Hide Progress Bar:
            mProgressBar.setVisibility(View.GONE);
            //Hide the webview:
            mWebView.setVisibility(View.GONE);
            //Activate retry button.
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Intermediate progress values change nothing; only completion hides the spinner.
            if (progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {
        /**
         * Called from the page's script. The reload flag is set before the value is checked, so it
         * is set even when the save is rejected. A value that does not parse as a long, including
         * null, leaves mainId at 0. Only a positive id closes the screen, so "0", "-3" or "abc"
         * show the toast instead.
         */
        @JavascriptInterface
        public void onInPressSaved(String mainIdValue){
            InPressActivity.sReloadContents = true;
            long mainId = 0;
            try {
                mainId = Long.parseLong(mainIdValue);
            } catch (NumberFormatException e) {
                // Keep mainId = 0;
            }
            if (mainId > 0) {
                sSelfInstance.finish();
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            } else {
                Toast.makeText(sSelfInstance, "Empty mainId!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
