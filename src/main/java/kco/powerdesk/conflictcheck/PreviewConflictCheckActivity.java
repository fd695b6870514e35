/*
 * Shows a server-rendered preview page for one conflict check in a WebView and passes the outcome
 * back to other screens through their static fields. onCreate reads the request id and review flag
 * from the intent extras, builds the page URL from a string resource, those values and the stored
 * employee id, and posts the load to the WebView. Page script calls JavaScriptInterface under the
 * name "AndroidInterface"; its methods set static flags on other activities and then finish this
 * one. The web and chrome clients share mHasReceivedError, so a failed load keeps the retry button
 * showing after progress reaches 100.
 */
package kco.powerdesk.conflictcheck;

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

public class PreviewConflictCheckActivity extends AppCompatActivity {

    /**
     * Static; written in onCreate and read later by the posted runnable, which loads whatever
     * value it holds at that moment.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Stays "0" when the intent has no extras or no "request_id" extra.
     */
    private String mConflictCheckId = "0";
    public Button mRetryButton;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Set by PDWebViewClient when a load fails and cleared by the retry button; PDWebChromeClient
     * reads it so a load that fails still keeps the page hidden when progress reaches 100.
     */
    private boolean mHasReceivedError = false;
    /**
     * Set in onCreate so the static JavaScriptInterface methods can reach an activity. It holds
     * the most recently created instance until that instance is destroyed.
     */
    private static PreviewConflictCheckActivity sSelfInstance=null;
    /**
     * Stays empty when there are no extras, but becomes "N" when extras exist without "is_review".
     */
    private String mIsReview ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.title_view, null);
        Bundle bundle  =getIntent().getExtras();
        if (bundle!=null) {
            mConflictCheckId = bundle.getString("request_id", "0");
            mIsReview = bundle.getString("is_review","N");
        }

        TextView mTitleTextView = mCustomView.findViewById(R.id.title);
        mTitleTextView.setText("Preview Details");
        getSupportActionBar().setCustomView(mCustomView);
        // Must run before the interface is created below, because JavaScriptInterface copies
        // sSelfInstance once, in its field initializer.
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        // Page script reaches the JavaScriptInterface methods through this name.
        mWebView.addJavascriptInterface(jsInterface, "AndroidInterface");
        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView,webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences appSharedPrefs = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = appSharedPrefs.getString("emp_id", "0");
        // Example: request_id "15", emp_id "7" and is_review "Y" give page_url_main followed by
        // "Request/CCFPreviewDetails.aspx?ConflictCheckId=15&EmpId=7&IsReview=Y".
        mUrlToLoad = getResources().getString(R.string.page_url_main)+ "Request/CCFPreviewDetails.aspx?" +
                "ConflictCheckId=" + mConflictCheckId + "&EmpId=" + mEmployeeId+"&IsReview="+mIsReview;
        // The load is queued on the view's message queue, so it starts after onCreate has
        // returned.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });
        // The flag is cleared before reload so that progress 100 from the new load can show the
        // WebView again, which stays hidden until then.
        mRetryButton.setOnClickListener(view ->{
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }



    /**
     * Page JavaScript calls these methods on a WebView thread. They act on the activity that was
     * current when this interface was created, so an activity must have been created first.
     */
    public static class JavaScriptInterface {

        /**
         * Fixed at construction, so every call acts on the activity that was current when onCreate
         * created this object.
         */
        private final PreviewConflictCheckActivity mActivity = sSelfInstance;

        /**
         * Returns to the email inquiry screen.
         */
        @JavascriptInterface
        public void onBackEmailInquiry(String inquiryId) {

            // A null id only shows a toast and keeps this screen open.
            if(inquiryId!=null){
               // This variant always sends "No" as the review flag; the static fields are written
               // before finish so they are already set when the inquiry screen runs again.
               AddConflictEmailInquiryActivity.mInquiryId = inquiryId;
               AddConflictEmailInquiryActivity.mIsReview = "No";
               AddConflictEmailInquiryActivity.sReloadContents =true;
               mActivity.finish();
               mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim
                       .fade_out);
            }else {
                Toast.makeText(mActivity, "Empty conflictCheckId!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same as the one-argument variant, but the review flag comes from the page instead of
         * being fixed to "No".
         */
        @JavascriptInterface
        public void onBackEmailInquiry(String inquiryId,String isReview) {

            if(inquiryId!=null){
                AddConflictEmailInquiryActivity.mInquiryId = inquiryId;
                AddConflictEmailInquiryActivity.mIsReview = isReview;
                AddConflictEmailInquiryActivity.sReloadContents =true;
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim
                        .fade_out);
            }else {
                Toast.makeText(mActivity, "Empty conflictCheckId!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onSavedEmailInquiry(String inquiryId){
            if(inquiryId!=null){
                // The id is only null-checked, never stored; only the exit flag on the review list
                // and the reload flag on ConflictEmailInquiryActivity are set.
                ConflictCheckReviewListActivity.exitActivity =true;
                ConflictEmailInquiryActivity.sReloadContents =true;
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }else{
                Toast.makeText(mActivity, "Empty conflictCheckId!",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onSaveReviewInquiry(String inquiryId){

            // The id is ignored; this screen is finished and a new ConflictCheckReviewListActivity
            // is started in its place.
            mActivity.finish();
            Intent goBack = new Intent(mActivity, ConflictCheckReviewListActivity.class);
            mActivity.startActivity(goBack);
            mActivity.overridePendingTransition(android.R.anim.fade_in,
                          android.R.anim.fade_out);
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set first so the progress callback that follows leaves the WebView hidden and the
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
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the progress bar is always hidden, but the page is shown only if no error was
            // reported for this load.
            if (progress == 100){
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // The home button passes this screen's own request id and review flag, unlike the
                // page callbacks, which pass values from script.
                AddConflictEmailInquiryActivity.mInquiryId = mConflictCheckId;
                AddConflictEmailInquiryActivity.mIsReview = mIsReview;
                AddConflictEmailInquiryActivity.sReloadContents =true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim
                        .fade_out);
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this instance, so a newer activity that was created
        // before this one is destroyed keeps its reference.
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Unlike the home button, the back key passes only the id and leaves the stored review
        // flag unchanged.
        super.onBackPressed();
        AddConflictEmailInquiryActivity.mInquiryId = mConflictCheckId;
        AddConflictEmailInquiryActivity.sReloadContents =true;
    }
}
