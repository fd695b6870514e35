/*
 * Loads the server's MoveToMatter page for one time sheet entry, passing the employee, time sheet
 * and case info IDs in the URL. Once the page has saved, it calls onTimeSheetSaved through the
 * "AndroidInterface" bridge. That method flags TimeSheetActivity to reload, hands over the
 * selected date, and closes this screen when the returned ID is positive. A progress bar hides
 * when loading completes, and a retry button replaces the page after an error.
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

public class MoveToMatterActivity extends AppCompatActivity {

    private WebView mTimeSheetWebView;

    private ProgressBar mProgressBar;

    /**
     * Defaults to "0", and the "time_sheet_id" extra overrides it when present.
     */
    private static String mTimeSheetId = "0";

    private static String mUrlToLoad;

    public Button mRetryButton;

    private boolean mHasReceivedError = false;

    /**
     * Copied into the bridge when the bridge is built, so it must be set before that.
     */
    private static MoveToMatterActivity sMoveToMatterActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView titleTextView = titleView.findViewById(R.id.title);
        titleTextView.setText(getTitle());
        getSupportActionBar().setCustomView(titleView);

        sMoveToMatterActivity = this;

        mProgressBar = findViewById(R.id.progressbar);

        mRetryButton = findViewById(R.id.try_again);

        mTimeSheetWebView = findViewById(R.id.webview);

        // Built after sMoveToMatterActivity is assigned, because the bridge's mActivity copies the
        // static at construction and would otherwise hold null or an older instance.
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");

        WebSettings mWebSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, mWebSettings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String mEmployeeId = sharedPrefs.getString("emp_id", "0");

        // Both IDs stay "0" when there are no extras or the keys are absent.
        String mCaseInfoId = "0";
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mTimeSheetId = extras.getString("time_sheet_id", "0");
            mCaseInfoId = extras.getString("case_info_id", "0");
        }

        mUrlToLoad = getResources().getString(R.string.page_url_main) + "TimeSheet/MoveToMatter.aspx?EmpID=" + mEmployeeId + "&TimesheetId=" + mTimeSheetId + "&CaseInfoID=" + mCaseInfoId;

        // Posted so the load runs after onCreate returns.
        mTimeSheetWebView.post(() -> mTimeSheetWebView.loadUrl(mUrlToLoad));

        mRetryButton.setOnClickListener(view -> {
            // The error flag is cleared before reloading so that completion can show the page
            // again.
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mTimeSheetWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        if (sMoveToMatterActivity == this) {
            sMoveToMatterActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The page is hidden and retry shown; the flag stops the 100% progress callback from
            // undoing this.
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
            // At 100 the load is finished, and the page is revealed only when no error was
            // reported.
            if(newProgress == 100){
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {
        private final MoveToMatterActivity mActivity = sMoveToMatterActivity;

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onTimeSheetSaved(String newTimeSheetId, String selectedDate){
            // Set before the ID is checked, so the time sheet screen reloads even when the move
            // reports no valid ID.
            TimeSheetActivity.sReloadContents = true;

            long timeSheetId = 0;
            try {
                // A null or non-numeric value makes parseLong throw NumberFormatException, which
                // leaves timeSheetId at 0.
                timeSheetId = Long.parseLong(newTimeSheetId);
            } catch (NumberFormatException exception) {
                // Do nothing
            }

            // A null date keeps whatever date TimeSheetActivity already holds.
            if(selectedDate != null) {
                TimeSheetActivity.mSelectedDate = selectedDate;
            }

            // Only a positive ID counts as moved: "12" closes the screen, while "0" or "abc" shows
            // the error toast and the screen stays open.
            if(timeSheetId > 0) {
                Toast.makeText(mActivity, "Moved!", Toast.LENGTH_SHORT).show();

                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
