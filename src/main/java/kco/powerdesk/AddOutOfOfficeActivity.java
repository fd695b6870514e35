/*
 * Hosts a web page for creating or editing an out-of-office request in a WebView, and onCreate
 * picks the page URL from the intent's "request_id" extra. The WebViewClient and WebChromeClient
 * share mHasReceivedError: a load error hides the page and shows the retry button, and only an
 * error-free load that reaches 100% shows the page again. The page calls back through the object
 * registered as "AndroidInterface" to flag OutofOfficeActivity for reload, pass back a date and
 * finish this screen.
 */
package kco.powerdesk;

import android.content.SharedPreferences;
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

/*
 * This activity is used to add or edit Out of Office
 */


public class AddOutOfOfficeActivity extends AppCompatActivity {

    /**
     * Static so the static JavaScriptInterface can finish this screen; it holds the most recently
     * created instance until that instance is destroyed.
     */
    private static AddOutOfOfficeActivity sAddOutOfOfficeActivity;
    /**
     * Static, so it keeps its value across instances; with no intent extras onCreate leaves it
     * unchanged and the deferred load uses whatever value it already holds.
     */
    public static String mUrlToLoad;
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Set by a load error and cleared only by the retry button; it decides whether reaching 100%
     * progress may show the page.
     */
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final View cView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(cView);
        // Must be assigned before the JavaScriptInterface is created below, because that object
        // copies this static field into its final mActivity when it is constructed.
        sAddOutOfOfficeActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface androidInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(androidInterface,"AndroidInterface");
        WebSettings settings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, settings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String mempId = pref.getString("emp_id", "0");
        Bundle bundle = getIntent().getExtras();
        String outofoffice_id;
        String caseinfo_id;
        String resource_id;
        if( bundle != null) {
            outofoffice_id = bundle.getString("request_id", "0");
            // A request id of "0", whether sent or defaulted, means a new entry; any other value
            // opens the edit page for that request.
            if (outofoffice_id.equals("0"))
            {
                resource_id = bundle.getString("resource_id", "0");
                caseinfo_id = bundle.getString("case_info_id", "0");
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText(getTitle());
                // The add page gets the employee id from default preferences, the case and
                // resource ids from the extras, and the date currently selected in
                // OutofOfficeActivity.
                mUrlToLoad = getResources().getString(R.string.page_url_main)+"Request/AddOutofoffice.aspx?EmpID=" + mempId + "&CaseInfoID=" + caseinfo_id + "&ResourceIds="+resource_id +"&Date=" + OutofOfficeActivity.mSelectedDate;
            }
            else
            {
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText( "Edit Out Of Office");
                // Editing sends only the request id, not the employee id.
                mUrlToLoad = getResources().getString(R.string.page_url_main)+"Request/AddOutofoffice.aspx?RequestID=" + outofoffice_id;

            }
        }

        // Posted to the view's message queue, so the load starts after onCreate returns, when both
        // clients are attached.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before reloading so that the reload's 100% progress can bring the hidden
                // WebView back.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (sAddOutOfOfficeActivity == this) {
            sAddOutOfOfficeActivity = null;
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

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The WebView stays hidden until a later load reaches 100% with the flag cleared by
            // the retry button.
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

            // Progress below 100% is ignored; at 100% the bar hides whether or not the load
            // failed.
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

    public static class JavaScriptInterface{

        /**
         * Captures the instance set in onCreate at construction, so the page talks to the activity
         * that registered it.
         */
        private final AddOutOfOfficeActivity mActivity = sAddOutOfOfficeActivity;

        @JavascriptInterface
        public void fnSaveOutofoffice(final String str, final String date){

            OutofOfficeActivity.sReloadContents = true;
            if(date!=null) {
                OutofOfficeActivity.mSelectedDate=date;
            }
            if(str!=null) {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }else{
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

    }
}
