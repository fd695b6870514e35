/*
 * Hosts the web form for adding or editing a marketing initiative and closes it once the page
 * reports a saved id. onCreate reads the employee id from the default preferences and the init_id
 * extra, where "0" selects add mode. It builds the WeeklyUpdateNewMarketingInitiatives.aspx URL
 * with MarketingInitiativeActivity's week date and queues the load. Page script calls
 * AndroidInterface, which flags MarketingInitiativeActivity for reload and finishes the instance
 * found through sSelfInstance. The error and progress callbacks share mHasReceivedError to choose
 * between the spinner, the page and the retry button.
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

public class AddMarketingInitiativeActivity extends AppCompatActivity
{
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * Set by a load error and cleared by Retry; while true, the page stays hidden even at 100%
     * progress.
     */
    private boolean mHasReceivedError = false;

    public static String mUrlToLoad;
    /**
     * Static fields keep the values of the most recently created instance. "0" stands for no id.
     * sSelfInstance is cleared when that instance is destroyed.
     */
    private static String mInitId = "0";
    private static String mEmployeeId = "0";
    private static AddMarketingInitiativeActivity sSelfInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View customView = layoutInflater.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customView);

        // Published for the JavaScriptInterface, which reads it at each callback.
        sSelfInstance = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" when no employee id is stored; it is still sent as loginId.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mInitId = bundle.getString("init_id", "0");
            // "0" or a missing init_id means a new initiative; e.g. init_id="15" adds
            // &marketingInitiativesId=15 and the title "Edit Marketing Initiative".
            if (mInitId.equals("0"))
            {
                TextView title = customView.findViewById(R.id.title);
                title.setText("Add Marketing Initiative");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewMarketingInitiatives.aspx?" +
                        "loginId=" + mEmployeeId + "&date=" + MarketingInitiativeActivity.mWeekStartEndDate;
            }
            else
            {
                TextView title = customView.findViewById(R.id.title);
                title.setText("Edit Marketing Initiative");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateNewMarketingInitiatives.aspx?" +
                        "loginId=" + mEmployeeId + "&marketingInitiativesId=" + mInitId +
                        "&date=" + MarketingInitiativeActivity.mWeekStartEndDate;
            }
        }

        // Queued on the WebView's message queue, so the load runs after onCreate returns.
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
            public void onClick(View v)
            {
                // Resetting the flag lets the reload's 100% progress update show the page again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Cleared only if no newer instance has replaced it, so the callback then finds no
        // activity.
        if (sSelfInstance == this)
        {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the form without waiting for the page.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds no state; each callback looks up sSelfInstance at call time rather than keeping the
     * activity it was created for.
     */
    public static class JavaScriptInterface
    {
        @JavascriptInterface
        public void onMarketingInitiativeSaved(String initId)
        {
            // Set before parsing, so the list reloads even when the id is rejected.
            MarketingInitiativeActivity.sReloadContents = true;
            long id = 0;
            try
            {
                // "15" parses to 15 and closes the form; null, "" or "abc" throw
                // NumberFormatException and leave id at 0.
                id = Long.parseLong(initId);
            }
            catch (NumberFormatException e)
            {
                // Not a number; treated as an empty id below
            }

            // Read once so that the null check and the later calls see the same instance.
            AddMarketingInitiativeActivity activity = sSelfInstance;
            if (activity == null)
            {
                return;
            }

            // Zero or negative ids, including input that could not be parsed, show a toast and
            // keep the form open.
            if (id > 0)
            {
                activity.finish();
                // Replaces the default close animation with a fade.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
            {
                Toast.makeText(activity, "Empty initId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Hides the page and shows Retry; the flag stops the 100% progress update from showing
            // the page again.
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
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Only the final 100% update changes visibility; after an error, only the spinner is
            // hidden.
            if (newProgress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
