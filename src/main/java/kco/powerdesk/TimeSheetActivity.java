/*
 * Shows the employee's timesheet page for a date in a WebView, and the page calls back into the
 * app through a JavaScript object registered as AndroidInterface. The page reports its date picker
 * value after each load and when an entry is added, and that value is stored in the static
 * mSelectedDate. On resume, if sReloadContents has been set, the page is reloaded for that date.
 * Edit and repeat requests from the page open AddTimeSheetActivity with the given id. A load error
 * swaps the WebView for a retry button, and progress at 100 hides the spinner.
 */
package kco.powerdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class TimeSheetActivity extends AppCompatActivity {

    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    /**
     * These static fields are shared with the static JavaScriptInterface and with outside code, so
     * they hold the last values set by any instance.
     */
    public static String mEmployeeId;
    public static String mCurrentDate;
    public static String mSelectedDate;
    public Button mRetryButton;
    public static String mUrlToLoad;
    /**
     * Set by a load error and cleared before each retry or reload; it keeps the progress callback
     * from showing the WebView over the retry button.
     */
    private boolean mHasReceivedError = false;
    /**
     * Checked and cleared in onResume; setting it to true makes the next resume reload the page
     * for mSelectedDate.
     */
    public static boolean sReloadContents;
    /**
     * Set in onCreate, so it refers to the most recently created instance until that instance is
     * destroyed.
     */
    private static TimeSheetActivity sTimeSheetActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View backView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView titleView = backView.findViewById(R.id.title);
        titleView.setText(this.getTitle());
        actionBar.setCustomView(backView);
        sReloadContents = false;
        // Must be set before the JavaScriptInterface below is built, because the interface copies
        // this field into its own mActivity when it is constructed.
        sTimeSheetActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        Calendar calendar = Calendar.getInstance();
        // Dates use a two-digit day, the full English month name and a four-digit year, which is
        // the form placed in the page URL; both dates start as today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
        mCurrentDate = dateFormat.format(calendar.getTime());
        mSelectedDate = dateFormat.format(calendar.getTime());
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TimeSheetDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mCurrentDate;
        // The load is posted to the view's queue, so it runs on the UI thread after onCreate
        // returns rather than inside it.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before reloading lets the WebView show again once progress
                // reaches 100.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // The WebView stays hidden until progress reaches 100 without an error.
            mTimeSheetWebView.setVisibility(View.GONE);
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TimeSheetDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;
            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points to this instance, so a newer
        // instance's reference survives.
        if (sTimeSheetActivity == this) {
            sTimeSheetActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // Pulls the page's current date picker value into mSelectedDate before opening the
                // matter list for a new timesheet entry.
                mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                Intent intent = new Intent(TimeSheetActivity.this, MatterListActivity.class);
                intent.putExtra("starter_item", GeneralUtilities.TIMESHEET);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static class JavaScriptInterface {
        /**
         * Captures whichever instance sTimeSheetActivity refers to when this object is created,
         * and uses that instance to start activities and show toasts.
         */
        private final TimeSheetActivity mActivity = sTimeSheetActivity;

        /**
         * @param selectedDate date picked on the page; when null the current date is used
         */
        @JavascriptInterface
        public void processContent(String selectedDate) {
            // Runs when the page calls it; a null date falls back to the current date set in
            // onCreate.
            if (selectedDate != null) {
                mSelectedDate = selectedDate;
            } else {
                mSelectedDate = mCurrentDate;
            }
        }

        /**
         * @param timeSheetId id of selected time sheet for edit
         */
        @JavascriptInterface
        public void onClickEditTimeSheet(String timeSheetId) {
            // Opens the editor for an existing timesheet; a null id only shows a toast.
            if (timeSheetId != null) {
                Intent editIntent = new Intent(mActivity, AddTimeSheetActivity.class);
                editIntent.putExtra("time_sheet_id", timeSheetId);
                mActivity.startActivity(editIntent);
            } else {
                Toast.makeText(mActivity, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * @param timeSheetId id of selected time sheet for repeat
         */
        @JavascriptInterface
        public void onClickRepeatTimeSheet(String timeSheetId) {
            if (timeSheetId != null) {
                Intent editIntent = new Intent(mActivity, AddTimeSheetActivity.class);
                editIntent.putExtra("time_sheet_id", timeSheetId);
                // Opens the same editor with is_from_repeat set to true, passing the id of the
                // timesheet to repeat.
                editIntent.putExtra("is_from_repeat", true);
                mActivity.startActivity(editIntent);
            } else {
                Toast.makeText(mActivity, "Empty timeSheetId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After every page load the date picker value is read back, keeping mSelectedDate in
            // step with the page.
            mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the WebView and the progress bar and shows the retry button; the flag stops
            // onProgressChanged from showing the WebView again.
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
            // Only full progress changes the views; the WebView is revealed and the retry button
            // hidden unless an error was reported during the load.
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
}
