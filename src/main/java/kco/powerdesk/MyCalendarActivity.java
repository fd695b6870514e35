/*
 * Shows a web page in a WebView, built from R.string.page_url_main, the TimeSheetDetails path and
 * the employee id stored under "emp_id", with a custom action bar title. The WebViewClient and the
 * WebChromeClient share the mHasReceivedError flag. A load error hides the page and shows a retry
 * button. When progress reaches 100 the spinner is hidden, and the page is shown only if no error
 * was flagged. Retry clears the flag before reloading, so the next completed load can show the
 * page again.
 */
package kco.powerdesk;

import android.content.SharedPreferences;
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

import kco.powerdesk.utils.GeneralUtilities;

/**
 * Covers deprecated framework calls used here, such as android.preference.PreferenceManager and
 * the four-argument onReceivedError override.
 */
@SuppressWarnings("deprecation")
public class MyCalendarActivity extends AppCompatActivity {
    /**
     * Rebuilt in every onCreate and read by the posted load; being static, it holds the URL of the
     * most recently created instance.
     */
    public static String mUrlToLoad;

    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * Written by the WebViewClient on error and read by the chrome client at 100% progress; only
     * the retry button clears it.
     */
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View actionbarView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView titleView = actionbarView.findViewById(R.id.title);
        titleView.setText(this.getTitle());
        getSupportActionBar().setCustomView(actionbarView);

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        WebSettings settings = mTimeSheetWebView.getSettings();

        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, settings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a stored id, the page is requested with EmpID=0.
        String empId = pref.getString("emp_id", "0");

        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TimeSheetDetails.aspx?EmpID=" + empId;

        // Posted to the view, so the load runs from the UI thread's queue rather than inside
        // onCreate.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                // reload() repeats the last load; the page stays hidden until progress reaches 100
                // with no new error.
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
            // 100 also arrives after a failed load, so the flag decides whether the page or the
            // retry button stays on screen.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up only finishes this screen and returns to whatever is below it.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
