/*
 * Lists bill generation requests for the stored employee in a WebView and opens the request editor
 * when the page reports a tapped row. onCreate publishes the instance in a static field before
 * building the JavaScriptInterface, which copies that reference, then queues the load of a URL
 * built from the employee id. The two web clients switch the progress bar, page and retry button
 * through the mHasReceivedError flag. The static sReload flag makes the next onResume load the
 * list again, and the add menu action starts matter selection for a new bill generation request.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class BillGenerationRequestsActivity extends AppCompatActivity
{
    /**
     * Static so JavaScriptInterface can launch activities and show toasts. It holds the most
     * recently created instance until that instance is destroyed.
     */
    private static BillGenerationRequestsActivity sInstance;
    /**
     * Consumed by onResume, where true triggers one reload and is reset; onCreate clears it so a
     * new instance loads only once.
     */
    public static boolean sReload;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Shared by both web clients and the retry button; true keeps the page hidden once loading
     * reaches 100 percent.
     */
    private boolean mHasReceivedError = false;
    /**
     * Built once in onCreate from page_url_main and the employee id, which defaults to "0", and
     * reused by onResume.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        sReload = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        @SuppressLint("InflateParams")
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        ((TextView) customView.findViewById(R.id.title)).setText(getTitle());
        getSupportActionBar().setCustomView(customView);
        // Assigned before the bridge is created below because JavaScriptInterface copies sInstance
        // into its final field when it is constructed.
        sInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        mWebView.addJavascriptInterface(new JavaScriptInterface(),
                "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences emplPref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = emplPref.getString("emp_id", "0");
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "Request/BillGenerationRequestDetails.aspx?EmpID="
                + mEmployeeId;
        // Posting queues the first load on the view's message queue, so it runs after onCreate
        // returns.
        mWebView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mWebView.loadUrl(mUrlToLoad);
            }
        });
        mRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The error flag is cleared before reloading so the completed load can show the
                // page again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (sReload)
        {
            sReload = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            // Loads straight away with the page hidden; onProgressChanged shows it at 100 percent
            // only if no error was recorded.
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference only while it still points at this instance, so destroying
        // an older instance never drops a newer one.
        if (sInstance == this)
        {
            sInstance = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl)
        {
            // Marks the failure so the later 100 percent progress callback keeps the page hidden
            // behind the retry button.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            if (progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface
    {
        /**
         * Fixed when the bridge is built; onCreate sets sInstance first, so this is the activity
         * that registered it.
         */
        private final BillGenerationRequestsActivity mActivity = sInstance;

        // Expects "caseInfoId#requestId" from the page.
        @JavascriptInterface
        public void onClickBillRequest(String requestId)
        {
            if (requestId != null)
            {
                // split drops trailing empty parts: "12#34" gives two parts and opens the editor,
                // while "12", "12#" or "12#34#5" give one, one or three parts and show Invalid
                // data.
                String[] reqId = requestId.split("#");
                if (reqId != null && reqId.length == 2)
                {
                    // case_info_id and request_id carry the two halves to
                    // AddBillGenerationRequestActivity.
                    Intent addEditRequestActivity = new Intent(mActivity,
                            AddBillGenerationRequestActivity.class);
                    addEditRequestActivity.putExtra(
                            "case_info_id", reqId[0]);
                    addEditRequestActivity.putExtra(
                            "request_id", reqId[1]);
                    mActivity
                            .startActivity(addEditRequestActivity);
                }
                else
                {
                    Toast.makeText(mActivity, "Invalid data!", Toast.LENGTH_LONG).show();
                }

            }
            else
            {
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (id == R.id.action_add)
        {
            // The add action opens matter selection with starter_item set to BILL_GENERATION.
            Intent matterListSecretoryUser = new Intent(this,
                    MatterListSecretoryUserActivity.class);
            matterListSecretoryUser.putExtra("starter_item", GeneralUtilities.BILL_GENERATION);
            startActivity(matterListSecretoryUser);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
