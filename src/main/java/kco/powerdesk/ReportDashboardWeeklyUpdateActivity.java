/*
 * Shows a server-rendered weekly update count dashboard in a WebView and lets the page open a
 * details screen. onCreate builds the page URL from the stored employee id and today's date, posts
 * the load, and wires two callbacks: an error hides the WebView and shows a retry button, and
 * progress reaching 100 shows the page unless an error was flagged first. mHasReceivedError links
 * these callbacks and the retry button, which clears the flag before reloading. The page calls
 * back through JavaScriptInterface, which must be created after sSelfInstance is set in onCreate
 * because it copies that value when constructed.
 */
package kco.powerdesk;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class ReportDashboardWeeklyUpdateActivity
        extends AppCompatActivity
{
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Set by onReceivedError and read when progress reaches 100, so a failed load stays hidden
     * even though progress still completes; only the retry button clears it.
     */
    private boolean mHasReceivedError = false;
    /**
     * Static and public, so each new instance overwrites it; the posted load in onCreate reads
     * this field when the runnable runs, not when it is posted.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    public static String mInitDate;
    public static boolean sReloadContents;
    /**
     * Set in onCreate so the static JavaScriptInterface has a Context for toasts and for starting
     * the details screen. Cleared when that instance is destroyed.
     */
    private static ReportDashboardWeeklyUpdateActivity sSelfInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.title_view, null);
        TextView tv = view.findViewById(R.id.title);
        tv.setText("Weekly Update Dashboard");

        getSupportActionBar().setCustomView(view);

        sReloadContents = false;
        // Must come before the JavaScriptInterface is constructed below, because the interface
        // copies this value into its final field.
        sSelfInstance = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);

        mWebView = findViewById(R.id.webview);
        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings settings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, settings);
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no id is stored, so the URL then carries EmpId=0.
        mEmployeeId = preferences.getString("emp_id", "0");

        // Two-digit day, three-letter month and four-digit year joined by hyphens; Locale.ENGLISH
        // keeps the month abbreviation in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mInitDate = sdf.format(Calendar.getInstance().getTime());

        // With emp_id 42 the query after the page_url_main prefix reads
        // ?EmpId=42&Date=<today>&locationId=0; neither value is encoded, and locationId is always
        // 0.
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateCountDashboard.aspx?EmpId=" + mEmployeeId + "&Date=" + mInitDate + "&locationId=0";
        // Queued on the WebView's UI-thread message queue, so the load starts after onCreate
        // returns rather than inside it.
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
                // Cleared before the reload so the next completed load can show the WebView again;
                // the WebView stays hidden until progress reaches 100 with no new error.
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
        // Clears the static reference only if it still points to this activity, so a newer
        // instance created before this one is destroyed keeps its own reference.
        if (sSelfInstance == this)
        {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // The flag stops the later progress-100 callback from making the WebView visible again
            // after this error.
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
            // Progress callbacks arrive repeatedly; only completion at 100 changes the views, and
            // the progress bar is hidden whether or not the load failed.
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

    /**
     * Its methods are invoked from page JavaScript, so they reach the activity only through the
     * sSelfInstance value taken when this interface was created.
     */
    public static class JavaScriptInterface
    {
        private final ReportDashboardWeeklyUpdateActivity mActivity = sSelfInstance;

        @JavascriptInterface
        public void onClickDetailedItem(String activeDate, String fromDate, String title, String flag, String starterItem)
        {
            // Only the first four arguments are checked; if any of them is null a toast is shown
            // and nothing opens, while starterItem passes through as it is.
            if ((activeDate == null) || (fromDate == null) || (title == null) || flag == null)
            {
                Toast.makeText(mActivity, "Empty Data!", Toast.LENGTH_LONG).show();
                return;
            }

            Intent deailsDashboardIntent = new Intent(mActivity, WeeklyUpdateDashboardDetailsActivity.class);
            // The arguments cross over here: title is sent under starter_item and starterItem
            // under title, so the keys the details screen reads depend on this mapping.
            deailsDashboardIntent.putExtra("starter_item", title);
            deailsDashboardIntent.putExtra("date_1", activeDate);
            deailsDashboardIntent.putExtra("date_2", fromDate);
            deailsDashboardIntent.putExtra("flag", flag);
            deailsDashboardIntent.putExtra("title", starterItem);

            mActivity.startActivity(deailsDashboardIntent);
            // Fade animations replace the default transition into the details screen.
            mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
