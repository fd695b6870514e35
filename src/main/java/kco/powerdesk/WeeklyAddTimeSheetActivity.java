/*
 * Opens the weekly client/matter time page in a WebView, either to add an entry for a matter or to
 * edit an existing entry, chosen from the intent extras in onCreate. The progress bar, page and
 * retry button are toggled by the two web clients through mHasReceivedError, just as the other web
 * screens do. After a save, page script calls onTimeSheetSaved through "AndroidInterface". That
 * call flags ClientMatterActivity for a reload and closes this screen through the static
 * sSelfInstance, which must still point at a live screen when the call arrives.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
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

/**
 * Hosts the weekly update's new client/matter time page in a WebView: a new entry for the matter
 * picked in MatterListTLRMActivity ("case_info_id") in the week ClientMatterActivity shows, or an
 * existing entry ("time_sheet_id") to edit.
 */
public class WeeklyAddTimeSheetActivity extends AppCompatActivity
{
    /**
     * Kept static so the static JavaScriptInterface can finish this screen and show toasts.
     */
    private static WeeklyAddTimeSheetActivity sSelfInstance;

    private ProgressBar mProgressBar;
    private WebView mWebView;
    public static String mUrlToLoad;
    public Button mRetryButton;
    private boolean mHasReceivedError = false;
    /**
     * Static, so a value would outlive the screen; onCreate resets mCaseInfoId before reading the
     * extras for that reason.
     */
    private static String mEmployeeId = "0", mCaseInfoId = "0";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View v = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(v);

        sSelfInstance = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPref.getString("emp_id", "0");

        // Resetting here keeps a case id from an earlier screen from turning an edit into an add.
        mCaseInfoId = "0";
        String timeSheetId = "0";
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mCaseInfoId = extras.getString("case_info_id", "0");
            timeSheetId = extras.getString("time_sheet_id", "0");
        }

        // A case id means a new entry for that matter in the week shown by ClientMatterActivity;
        // otherwise the given entry is opened for editing.
        if (!mCaseInfoId.equals("0"))
        {
            ((TextView) v.findViewById(R.id.title)).setText("Add TimeSheet");
            // For example, employee 7 and case 55 give
            // ...WeeklyUpdateNewClientMatter.aspx?loginId=7&caseInfoId=55&date= followed by the
            // week that ClientMatterActivity currently holds.
            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                    "WeeklyUpdate/WeeklyUpdateNewClientMatter.aspx?loginId=" + mEmployeeId +
                    "&caseInfoId=" + mCaseInfoId + "&date=" + ClientMatterActivity.mWeekStartEndDate;
        }
        else
        {
            ((TextView) v.findViewById(R.id.title)).setText("Edit TimeSheet");
            // With no extras, or no "time_sheet_id", this opens timeSheetId=0.
            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                    "WeeklyUpdate/WeeklyUpdateNewClientMatter.aspx?loginId=" + mEmployeeId +
                    "&timeSheetId=" + timeSheetId;
        }

        // Queued on the view, so loading begins after onCreate returns.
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
                // The flag is cleared first so that progress 100 after the reload can show the
                // page again.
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
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        // The static reference is dropped only if it still points at this instance, so a newer
        // screen keeps its own.
        if (sSelfInstance == this)
            sSelfInstance = null;
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // This stops the final progress step from showing the page that failed to load.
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
            // Only the final step hides the progress bar, and the page appears only when no error
            // was recorded.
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

    /**
     * Holds no reference of its own; each call reads sSelfInstance at the moment it arrives.
     */
    public static class JavaScriptInterface
    {
        /**
         * Called by page script after a save: the client/matter list reloads, and a positive id
         * closes this screen.
         */
        @JavascriptInterface
        public void onTimeSheetSaved(String timeSheetId)
        {
            // Set before the id is checked, so the list is flagged for reload whether or not the
            // save returned a usable id.
            ClientMatterActivity.sReloadContents = true;
            long id = 0L;
            try
            {
                // Long.parseLong throws NumberFormatException for null, empty or non-numeric text,
                // and the catch then leaves id at 0.
                id = Long.parseLong(timeSheetId);
            }
            catch (NumberFormatException e) { }

            // For example, "42" closes the screen with a fade, while "0", "-1" or "abc" only show
            // the toast.
            if (id > 0)
            {
                sSelfInstance.finish();
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
                Toast.makeText(sSelfInstance, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
        }
    }
}
