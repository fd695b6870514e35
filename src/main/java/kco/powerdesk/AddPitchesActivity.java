/*
 * Hosts a web page for adding or editing a weekly-update pitch in a WebView; onCreate picks the
 * add or edit URL from the "pitches_id" extra, the stored employee id and PitchesActivity's
 * current week range. mHasReceivedError links error and progress handling: an error hides the page
 * and shows the retry button, and an error-free finish at 100% shows the page again. When the page
 * reports a save through "AndroidInterface", the interface flags PitchesActivity for reload and
 * finishes this screen only if the returned id parses to a positive number.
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
 * This activity is used to add or edit pitches
 */
public class AddPitchesActivity extends AppCompatActivity {

    private static AddPitchesActivity sSelfInstance;
    public static String mUrlToLoad;
    /**
     * Static with a default of "0"; both ids outlive an instance and are overwritten only in
     * onCreate, the pitch id only when extras are present.
     */
    private static String mEmployeeId = "0";
    private static String mPitchesId = "0";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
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
        // Set before the JavaScriptInterface is constructed, because that object copies this field
        // into its mActivity when created.
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        JavaScriptInterface androidInterface = new JavaScriptInterface();
        mWebView.addJavascriptInterface(androidInterface,"AndroidInterface");
        WebSettings settings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, settings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = pref.getString("emp_id", "0");
        Bundle bundle = getIntent().getExtras();
        if( bundle != null) {
            mPitchesId = bundle.getString("pitches_id", "0");
            // "0", whether sent or defaulted, selects the add page; any other id selects the edit
            // page.
            if (mPitchesId.equals("0"))
            {
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText("Add Pitch");
                mUrlToLoad = getResources().getString(R.string.page_url_main)+"WeeklyUpdate/WeeklyUpdateNewPitches.aspx?loginId=" + mEmployeeId + "&date=" + PitchesActivity.mWeekStartEndDate;
            }
            else
            {
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText( "Edit Pitch");
                // Same page and query as the add case with pitchesId appended, so pitch "17" adds
                // "&pitchesId=17".
                mUrlToLoad = getResources().getString(R.string.page_url_main)+"WeeklyUpdate/WeeklyUpdateNewPitches.aspx?loginId=" + mEmployeeId + "&date=" + PitchesActivity.mWeekStartEndDate + "&pitchesId=" + mPitchesId;

            }
        }

        // Posted to the view's message queue, so the load runs after onCreate has attached both
        // clients.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that reaching 100% after the reload makes the hidden WebView
                // visible again.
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

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The flag stops onProgressChanged from showing the page again when the failed load
            // still reaches 100%.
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

    public static class JavaScriptInterface{

        /**
         * Bound at construction to the activity whose onCreate created this interface.
         */
        private final AddPitchesActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void onPitchesSaved(final String pitchesId){

            PitchesActivity.sReloadContents = true;
            long pitchesIdValue = 0;
            try {
                pitchesIdValue = Long.parseLong(pitchesId);
            } catch (NumberFormatException e) {
                // do nothing
            }
            // Only a positive id closes the screen: "42" parses to 42 and finishes with a fade,
            // while null, "" or "abc" throw NumberFormatException, which is caught, leaving 0, so
            // they reach the toast, as do "0" and "-5".
            if(pitchesIdValue > 0) {
                // finish this activity
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }else{
                Toast.makeText(mActivity, "Empty pitchesId!", Toast.LENGTH_LONG).show();
            }
        }

    }
}
