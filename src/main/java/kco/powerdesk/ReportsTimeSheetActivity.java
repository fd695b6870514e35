/*
 * Shows a server-rendered timesheet report in a WebView for the stored employee id and
 * designation. onCreate builds the URL from those values and today's date, then posts the load. An
 * error hides the WebView and offers a retry button, and progress reaching 100 reveals the page
 * unless mHasReceivedError was set first. Retry clears that flag and reloads.
 */
package kco.powerdesk;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class ReportsTimeSheetActivity
        extends AppCompatActivity
{
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Written by onReceivedError, read at progress 100 and cleared only by retry.
     */
    private boolean mHasReceivedError = false;
    public static String mUrlToLoad;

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
        // Shows the activity's own title in the custom action bar view.
        tv.setText(getTitle());

        getSupportActionBar().setCustomView(view);

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);

        mTimeSheetWebView = findViewById(R.id.webview);
        WebSettings settings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, settings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults are "0" for the employee and an empty designation. The designation is
        // encoded before it goes into the query string.
        String employeeId = preferences.getString("emp_id", "0");
        String designation = preferences.getString("designation", "");

        Calendar c = Calendar.getInstance();
        // MMMM gives the full English month name, so the date is a two-digit day, the whole month
        // name and a four-digit year, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);

        // With emp_id 42 and designation Team Lead the query reads
        // ?EmpID=42&Designation=Team%20Lead&Date=<today>; the id and date go in unencoded.
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TimesheetReport.aspx?EmpID=" + employeeId + "&Designation=" + Uri.encode(designation) + "&Date=" + sdf.format(c.getTime());
        // Queued on the UI thread, so the load starts after onCreate returns.
        mTimeSheetWebView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cleared first so the next completed load can show the WebView; it stays hidden
                // until progress reaches 100 with no new error.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Up arrow closes this screen.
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
            // The flag keeps the later progress-100 callback from showing the WebView again after
            // this error.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Only completion at 100 changes the views; the progress bar is hidden whether or not
            // the load failed.
            if (newProgress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
