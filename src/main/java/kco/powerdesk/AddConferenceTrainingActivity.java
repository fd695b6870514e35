/*
 * Shows the conference training form page in a WebView for adding or editing an entry, and closes
 * itself when the page reports a save. onCreate picks the URL from the intent's conference_id: "0"
 * loads a new form for the week held in ConferenceTrainingActivity.mWeekStartEndDate, and any
 * other id loads that entry. The web clients switch between the progress bar, the page and the
 * retry button, while the static JavaScriptInterface lets page script mark the list for reload and
 * finish the screen through sSelfInstance.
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

public class AddConferenceTrainingActivity extends AppCompatActivity
{
    /**
     * Kept static so the static JavaScriptInterface can finish this screen and show toasts.
     * It is cleared when the instance it holds is destroyed.
     */
    private static AddConferenceTrainingActivity	sSelfInstance;

    private ProgressBar	mProgressBar;
    private WebView mWebView;
    /**
     * Static and read by the posted runnable when it runs, not when it is posted.
     */
    public static String	mUrlToLoad;
    public Button		mRetryButton;
    private boolean		mHasReceivedError = false;
    /**
     * Both start as "0"; mEmployeeId is replaced on every create, mConferenceId only when the
     * intent carries extras.
     */
    private static String mEmployeeId = "0", mConferenceId = "0";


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

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        kco.powerdesk.AddConferenceTrainingActivity.JavaScriptInterface javaScriptInterface = new kco.powerdesk.AddConferenceTrainingActivity.JavaScriptInterface();

        mWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");

        WebSettings	webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new kco.powerdesk.AddConferenceTrainingActivity.PDWebViewClient());
        mWebView.setWebChromeClient(new kco.powerdesk.AddConferenceTrainingActivity.PDWebChromeClient());

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPref.getString("emp_id", "0");

        Bundle extras = getIntent().getExtras();

        // Without extras no title is set and the load uses whatever mUrlToLoad already holds.
        if(extras != null)
        {
            mConferenceId = extras.getString("conference_id", "0");

            // Example: employee 12 with id "0" loads
            // ...WeeklyUpdateNewConferenceTraining.aspx?loginId=12&date= followed by the week
            // value; id 7 loads ...?loginId=12&conferenceId=7.
            if(mConferenceId.equals("0"))
            {
                ((TextView)v.findViewById(R.id.title)).setText("Add Conference Training");
                mUrlToLoad = getResources().getString(R.string.page_url_main) +
                        "WeeklyUpdate/WeeklyUpdateNewConferenceTraining.aspx?loginId=" + mEmployeeId +
                        "&date=" + ConferenceTrainingActivity.mWeekStartEndDate;
            }
            else
            {
                ((TextView)v.findViewById(R.id.title)).setText("Edit Conference Training");
                mUrlToLoad = getResources().getString(R.string.page_url_main) +
                        "WeeklyUpdate/WeeklyUpdateNewConferenceTraining.aspx?loginId=" + mEmployeeId +
                        "&conferenceId=" + mConferenceId;
            }
        }

        // Queued on the view's message queue, so the load runs once the view is attached.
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
                // Cleared first so the next progress of 100 shows the page again rather than the
                // retry button.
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
        // A newer instance may already have replaced the static; clearing it only when it still
        // points here keeps the bridge tied to the live screen.
        if(sSelfInstance == this)
        {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Read by onProgressChanged, which would otherwise reveal the failed page at progress
            // 100.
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
            // Progress 100 ends the spinner; the page is shown only when no error was reported
            // during that load.
            if(progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError)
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
         * Called by the page after a save with the saved entry's id.
         */
        @JavascriptInterface
        public void onTrainingSaved(String conferenceId)
        {
            // Set before the id is checked, so the list is marked for reload even when the id is
            // not a positive number.
            ConferenceTrainingActivity.sReloadContents = true;
            long id = 0L;

            try
            {
                // A null or non-numeric id throws here and leaves id at 0, which leads to the
                // toast.
                id = Long.parseLong(conferenceId);
            }
            catch(NumberFormatException e) { }

            // Read once into a local so a destroy that clears the static after this check cannot
            // turn it null mid-call; with no live screen nothing happens beyond setting the reload
            // flag.
            AddConferenceTrainingActivity activity = sSelfInstance;
            if(activity == null)
            {
                return;
            }

            // Only a positive id counts as a save; 0, a negative value or an unparsed id shows the
            // toast and keeps the form open.
            if(id > 0)
            {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
                Toast.makeText(activity, "Empty conferenceId!", Toast.LENGTH_LONG).show();
        }
    }
}
