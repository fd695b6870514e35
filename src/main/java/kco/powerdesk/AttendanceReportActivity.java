/*
 * Shows one of three team attendance or leave web reports in a WebView, chosen by the
 * att_report_type intent extra. onCreate builds the report URL from the stored employee id, the
 * encoded designation and today's date, then queues the load. The WebViewClient and
 * WebChromeClient switch between the progress bar, the page and the retry button using the shared
 * mHasReceivedError flag. A page can open the leave request editor through the AndroidInterface
 * bridge, which reaches the screen through the static instance field. Setting the static
 * sReloadContents flag makes the next onResume load the same URL again.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

public class AttendanceReportActivity extends AppCompatActivity
{
    /**
     * Static so the static JavaScriptInterface can start activities and show toasts; onCreate sets
     * it to this instance before the bridge is registered.
     */
    private static AttendanceReportActivity sAttendanceReportActivity;
    /**
     * One URL is shared by the first load, the retry reload and onResume; it is assigned only when
     * the launching intent carries extras.
     */
    public static String mUrlToLoad;
    /**
     * When true, the next onResume reloads mUrlToLoad once and resets it; onCreate starts it false
     * so a new instance loads only once.
     */
    public static boolean sReloadContents;
    private String employeeId;
    private String mDate;
    private String reportType;
    private String designation;
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;
    /**
     * Set by onReceivedError and cleared by retry or reload; it keeps the page hidden when loading
     * reaches 100 percent after a failure.
     */
    private boolean mHasReceivedError = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        @SuppressLint("InflateParams")
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customView);
        sReloadContents = false;
        sAttendanceReportActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        mTimeSheetWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences passwordPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        Calendar cal = Calendar.getInstance();
        // Always uses English month names whatever the device locale: a two-digit day, the full
        // month name and a four-digit year, joined by hyphens.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
        employeeId = passwordPreferences
                .getString("emp_id", "0");
        // Percent-encoded so spaces or & in the designation cannot split the query string; a
        // missing value gives an empty parameter.
        designation = Uri.encode(passwordPreferences
                .getString("designation", ""));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // getString with a default returns "" when the extra is missing, so the equals checks
            // never see null. Any value other than the two known types, including "", selects the
            // daily team attendance report.
            reportType = bundle.getString("att_report_type", "");
            mDate = mDateFormat.format(cal.getTime());
            if (reportType.equals("report_type_1"))
            {
                ((TextView) customView.findViewById(R.id.title))
                        .setText("Leaves Pending For Approval");
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Reports/attendanceReport.aspx?EmpID="
                        + employeeId
                        + "&Date="
                        + mDate
                        + "&Designation="
                        + designation;
            }
            else if (reportType.equals("report_type_2"))
            {
                ((TextView) customView.findViewById(R.id.title))
                        .setText("Annual Leave Counts");
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Reports/TeamLeaveCountReport.aspx?EmpID="
                        + employeeId
                        + "&Date="
                        + mDate
                        + "&Designation="
                        + designation;
            }
            else
            {
                ((TextView) customView.findViewById(R.id.title))
                        .setText("Attendance Report");
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Reports/DailyTeamAttendanceReport.aspx?EmpID="
                        + employeeId
                        + "&Date="
                        + mDate
                        + "&Designation="
                        + designation;
            }
        }
        // Posting queues the load on the view's message queue, so it runs after onCreate has
        // finished wiring the clients and the retry button.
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
                // The flag is cleared before the reload so the 100 percent progress callback can
                // show the page again; the WebView stays hidden until then.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is reset at once, so one request gives one reload and not a reload on every
        // resume.
        if (sReloadContents)
        {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mTimeSheetWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mTimeSheetWebView.loadUrl(mUrlToLoad);
                }
            });

        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        /**
         * Runs after each finished load and passes the page's txtDatePicker value to the bridge;
         * the result callback is null, so the script's return value is discarded.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            mTimeSheetWebView.evaluateJavascript(
                    "AndroidInterface.processContent"
                            +
                            "(document.getElementById('txtDatePicker').value);",
                    null);
        }

        /**
         * Records the failure and swaps the page for the retry button. Progress still reaches 100
         * afterwards, and the flag stops that callback from showing the failed page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl)
        {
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
        public void onProgressChanged(WebView view, int progress)
        {
            if (progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Static, so it reaches the screen only through sAttendanceReportActivity, the most recently
     * created instance.
     */
    public static class JavaScriptInterface
    {
        @JavascriptInterface
        public void onClickEditLeaveRequestFromReport(String requestId)
        {
            // A non-null id opens AddEditLeaveRequestActivity with it as leave_id. Null only shows
            // a toast, and an empty string is still passed on.
            if (requestId != null)
            {
                Intent timeSheetIntent = new Intent(sAttendanceReportActivity,
                        AddEditLeaveRequestActivity.class);
                timeSheetIntent.putExtra("leave_id", requestId);
                sAttendanceReportActivity.startActivity(timeSheetIntent);
            }
            else
            {
                Toast.makeText(sAttendanceReportActivity, "Empty requestId!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate simply finishes this screen.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
