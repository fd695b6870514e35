/*
 * Hosts a web form for adding or editing a bill generation request in a WebView and connects it to
 * native pickers. onCreate builds the page URL from the stored employee id and the intent's
 * request and case ids. When a load reaches 100 percent without an error, the saved form values
 * are written back into the page fields by script. Page script calls the static
 * JavaScriptInterface, which copies the current field values into static fields and starts a
 * matter picker (request 100) or a resource picker (request 200) through sSelfInstance.
 * onActivityResult then rebuilds the URL with the picked value, reloads and marks the page to jump
 * to its bottom once drawn; a save callback with a positive id closes the screen.
 */
package kco.powerdesk;

import android.app.Activity;
import android.content.Intent;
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

public class AddBillGenerationRequestActivity extends AppCompatActivity
{
    /**
     * Lets the static JavaScriptInterface start pickers, finish the screen and show toasts; set in
     * onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    private static AddBillGenerationRequestActivity	sSelfInstance;

    private ProgressBar	mProgressBar;
    private static WebView mWebView;
    /**
     * Shared by onCreate, onActivityResult and the posted load runnables, which read it when they
     * run rather than when they are posted.
     */
    public static String	mUrlToLoad;
    public Button		mRetryButton;
    /**
     * mHasReceivedError keeps a failed load's retry button showing when progress reaches 100;
     * mScrollDown asks for one jump to the bottom on the next committed page after a picker
     * result.
     */
    private boolean		mHasReceivedError = false, mScrollDown;
    /**
     * Static so values captured from the page by the bridge survive while a picker is in front and
     * can be injected again after the reload; an empty string means that field is not injected.
     */
    private static String mEmployeeId, mRequestId, mRequestDate, mCaseInfoId, mFromBillMonth,
                            mFromBillYear, mToBillMonth, mToBillYear, mResponsibility, mInstructions,
                            mClosureDate, mCustomClientName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_view, null);

        getSupportActionBar().setCustomView(v);

        sSelfInstance = this;
        mScrollDown = false;
        // Reset on a fresh create so values from an earlier instance are not injected into a fresh
        // form; a recreated screen keeps the values captured before leaving for a picker.
        if (savedInstanceState == null || mRequestDate == null) {
        mCaseInfoId = "0"; mRequestDate = ""; mFromBillMonth = ""; mFromBillYear = ""; mToBillMonth = "";
        mToBillYear = ""; mResponsibility = ""; mInstructions = ""; mClosureDate = ""; mCustomClientName = "";
        }

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        kco.powerdesk.AddBillGenerationRequestActivity.JavaScriptInterface javaScriptInterface = new kco.powerdesk.AddBillGenerationRequestActivity.JavaScriptInterface();

        // Page script reaches the bridge methods as AndroidInterface.onClickMatterView(...),
        // AndroidInterface.onBillRequestSaved(...) and so on.
        mWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");

        WebSettings	webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new kco.powerdesk.AddBillGenerationRequestActivity.PDWebViewClient());
        mWebView.setWebChromeClient(new kco.powerdesk.AddBillGenerationRequestActivity.PDWebChromeClient());

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPref.getString("emp_id", "0");

        Bundle extras = getIntent().getExtras();

        // Without extras the title keeps its layout text and the load below uses whatever
        // mUrlToLoad already holds.
        if(extras != null)
        {
            mRequestId = extras.getString("request_id", "0");
            mCaseInfoId = extras.getString("case_info_id", "0");
            mCustomClientName = extras.getString("custom_case", "");

            // A request id of "0", also the default when the extra is absent, means a new request;
            // any other value opens that request for editing.
            if(mRequestId.equals("0"))
                ((TextView)v.findViewById(R.id.title)).setText("Add Bill Generation Request");
            else
                ((TextView)v.findViewById(R.id.title)).setText("Edit Bill Generation Request");

            // resourceIds is left empty on the first load and is filled only when the URL is
            // rebuilt after a picker. Example: employee 12, case 0, request 0 gives
            // ...AddBillGenerationRequest.aspx?EmpID=12&caseInfoId=0&billGenerationId=0&resourceIds=.
            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                        "Request/AddBillGenerationRequest.aspx?EmpID=" + mEmployeeId + "&caseInfoId=" + mCaseInfoId +
                        "&billGenerationId=" + mRequestId + "&resourceIds=";
        }

        // Posting queues the load on the view's message queue, so it runs once the view is
        // attached and reads mUrlToLoad at that moment.
        mWebView.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            mWebView.loadUrl(mUrlToLoad);
                        }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cleared before reloading so the next progress of 100 shows the page again
                // instead of the retry button.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy()
    {
        // A newer instance may already own the statics; only the instance that still owns them
        // destroys the shared WebView.
        if (sSelfInstance == this)
        {
            sSelfInstance = null;
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 comes from the matter picker started by onClickMatterView and 200 from
        // the resource picker started by onClickResources; other codes or a non-OK result leave
        // the page as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Bundle extras = intent.getExtras();

            if (extras != null)
            {
                // Consumed by onPageCommitVisible once the reloaded page is about to be drawn.
                mScrollDown = true;
                mCaseInfoId = extras.getString("case_info_id", "0");
                mCustomClientName = extras.getString("custom_case", "");
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                // The page stays hidden until progress reaches 100, when the chrome client shows
                // it and injects the saved values.
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.GONE);

                // Keeps the resources chosen earlier, so picking another matter does not drop them
                // from the URL.
                mUrlToLoad = getResources().getString(R.string.page_url_main) +
                        "Request/AddBillGenerationRequest.aspx?EmpID=" + mEmployeeId + "&caseInfoId=" + mCaseInfoId +
                        "&billGenerationId=" + mRequestId + "&resourceIds=" + mResponsibility;

                mWebView.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 200)
        {
            Bundle extras = intent.getExtras();

            if (extras != null)
            {
                mScrollDown = true;
                // The picked ids replace the value captured from the page by onClickResources.
                mResponsibility = extras.getString("resource_id", "");
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.GONE);

                mUrlToLoad = getResources().getString(R.string.page_url_main) +
                        "Request/AddBillGenerationRequest.aspx?EmpID=" + mEmployeeId + "&caseInfoId=" + mCaseInfoId +
                        "&billGenerationId=" + mRequestId + "&resourceIds=" + mResponsibility;

                mWebView.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mWebView.loadUrl(mUrlToLoad);
                    }
                });
            }
        }
    }


    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds one script that sets each non-empty saved value into its form field by element id and
     * runs it in the loaded page; fields left empty keep what the server rendered.
     */
    private void injectJavascriptWithBillData() {
        // The custom client name comes from the intent or the matter picker result, never from the
        // bridge callbacks.
        String js = (mCustomClientName.length() > 0) ? "document.getElementById('txtClientName').value='" + escapeJs(mCustomClientName) + "';" : "";
        js += (mRequestDate.length() > 0) ? "document.getElementById('txtReqDate').value='" + escapeJs(mRequestDate) + "';" : "";
        js += (mFromBillMonth.length() > 0) ? "document.getElementById('ddlMonth').value='" + escapeJs(mFromBillMonth) + "';" : "";
        js += (mFromBillYear.length() > 0) ? "document.getElementById('ddlYear').value='" + escapeJs(mFromBillYear) + "';" : "";
        js += (mToBillMonth.length() > 0) ? "document.getElementById('ddlToMonth').value='" + escapeJs(mToBillMonth) + "';" : "";
        js += (mToBillYear.length() > 0) ? "document.getElementById('ddlToYear').value='" + escapeJs(mToBillYear) + "';" : "";
        js += (mInstructions.length() > 0) ? "document.getElementById('txtInstructions').value='" + escapeJs(mInstructions) + "';" : "";
        js += (mClosureDate.length() > 0) ? "document.getElementById('txtClosuredate').value='" + escapeJs(mClosureDate) + "';" : "";

        // The script runs even when every value is empty, and its result is ignored.
        mWebView.evaluateJavascript(js, null);
    }


    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Read by onProgressChanged, which would otherwise show the failed page once progress
            // reaches 100.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url)
        {
            // The flag is cleared before scrolling, so only the first page commit after a picker
            // result scrolls.
            if(mScrollDown)
            {
                mScrollDown = false;
                // Passing true jumps to the bottom of the page instead of moving down by one page.
                mWebView.pageDown(true);
            }
        }
    }


    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Progress 100 is taken as the end of a load; an errored load leaves the retry button
            // showing instead of the page.
            if(progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError)
                {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                    // Runs on every complete load, including retries and reloads after a picker,
                    // so saved values are restored each time.
                    injectJavascriptWithBillData();
                }
            }

            super.onProgressChanged(view, progress);
        }
    }


    /**
     * Called from page script; it reaches the screen only through the static fields and
     * sSelfInstance.
     */
    public static class JavaScriptInterface
    {
        /**
         * Captures every form value before leaving for the matter picker so they can be injected
         * after the page reloads; the result returns through onActivityResult with request code
         * 100.
         */
        @JavascriptInterface
        public void onClickMatterView(String requestDate, String caseInfoId, String fromBillMonth, String fromBillYear,
                String toBillMonth, String toBillYear, String instructions, String closureDate, String responsibility){
            mRequestDate = requestDate;
            mCaseInfoId = caseInfoId;
            mFromBillMonth = fromBillMonth;
            mFromBillYear = fromBillYear;
            mToBillMonth = toBillMonth;
            mToBillYear = toBillYear;
            mResponsibility = responsibility;
            mInstructions = instructions;
            mClosureDate = closureDate;

            Intent intent = new Intent(sSelfInstance, MatterListSecretoryUserActivity.class);
            intent.putExtra("starter_item", GeneralUtilities.BILL_GENERATION);
            intent.putExtra("started_for_edit", true);
            sSelfInstance.startActivityForResult(intent, 100);
        }

        /**
         * Same capture as onClickMatterView, then opens the resource picker with the current
         * resource ids passed as resource_id; the result returns with request code 200.
         */
        @JavascriptInterface
        public void onClickResources(String requestDate, String caseInfoId, String fromBillMonth, String fromBillYear,
                                     String toBillMonth, String toBillYear, String instructions, String closureDate, String responsibility){
            mRequestDate = requestDate;
            mCaseInfoId = caseInfoId;
            mFromBillMonth = fromBillMonth;
            mFromBillYear = fromBillYear;
            mToBillMonth = toBillMonth;
            mToBillYear = toBillYear;
            mResponsibility = responsibility;
            mInstructions = instructions;
            mClosureDate = closureDate;

            Intent intent = new Intent(sSelfInstance, KCOResourcesActivity.class);
            intent.putExtra("starter_item", GeneralUtilities.ALL_RESOURCES);
            intent.putExtra("resource_id", mResponsibility);
            sSelfInstance.startActivityForResult(intent, 200);
        }

        /**
         * Called by the page after a save with the saved request's id.
         */
        @JavascriptInterface
        public void onBillRequestSaved(String requestId)
        {
            long id = 0L;

            try
            {
                id = Long.parseLong(requestId);
            }
            catch(NumberFormatException e) { }

            if(id > 0)
            {
                // Sets the list screen's static reload flag before this screen closes.
                BillGenerationRequestsActivity.sReload = true;
                sSelfInstance.finish();
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
                Toast.makeText(sSelfInstance, "Empty requestId!", Toast.LENGTH_LONG).show();
        }
    }
}
