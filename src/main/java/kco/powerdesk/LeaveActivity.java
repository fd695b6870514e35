/*
 * Shows a server-rendered leave details page for the signed-in employee inside a WebView, and
 * opens AddLeaveActivity to add or edit leave. onCreate builds the page URL from the stored
 * employee id and today's date, then loads it. The web clients switch among progress bar, page and
 * retry button as a load finishes or fails. Page script reports its date picker value through the
 * JavaScript bridge into the static mSelectedDate, which onResume reuses when sReloadContents asks
 * for a reload. The static sLeaveActivity gives the static bridge class an activity to start
 * screens and show toasts from.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class LeaveActivity extends AppCompatActivity {

    /**
     * Static so the static bridge class can write them without an instance; mSelectedDate holds
     * the date the page last reported, which keeps a reload on the date the user picked.
     */
    public static String mSelectedDate, mUrlToLoad, mEmployeeId;
    public static boolean sReloadContents;
    public Button mRetryButton;

    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    /**
     * Set by onReceivedError and checked when progress reaches 100, so a failed load keeps the
     * retry button showing instead of revealing the broken page.
     */
    private boolean mHasReceivedError = false;
    private static LeaveActivity sLeaveActivity;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        final TextView titleTextView = customView.findViewById(R.id.title);
        titleTextView.setText(getTitle());
        getSupportActionBar().setCustomView(customView);

        // Cleared on each create so a flag left from an earlier instance does not force an extra
        // load in the first onResume.
        sReloadContents = false;
        sLeaveActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" is used when no employee id has been stored, giving EmpID=0 in the URL.
        mEmployeeId = prefs.getString("emp_id", "0");

        Calendar calInstance = Calendar.getInstance();
        // Two-digit day, full English month name and four-digit year; Locale.ENGLISH keeps the
        // month name the same whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
        mSelectedDate = sdf.format(calInstance.getTime());

        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/LeaveDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;
        // Posting queues the first load on the UI thread so it runs after onCreate returns rather
        // than from inside it.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the error flag first lets onProgressChanged show the page again when
                // the reload reaches 100; until then the page stays hidden.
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
            // Reset before reloading so each setting of the flag causes one reload.
            sReloadContents = false;

            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // Hiding the old page means only the progress bar shows until the new load completes.
            mTimeSheetWebView.setVisibility(View.GONE);

            // Rebuilt rather than reused because processContent may have changed mSelectedDate
            // since onCreate.
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/LeaveDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;
            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so a newer instance that has already
        // registered itself keeps its reference.
        if (sLeaveActivity == this) {
            sLeaveActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case R.id.action_add: {
                // Asks the page to push its current picker value into mSelectedDate; the script is
                // queued and AddLeaveActivity is started without waiting for its result, carrying
                // the employee id as "resource_id".
                mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                Intent intent = new Intent(this, AddLeaveActivity.class);
                intent.putExtra("resource_id", mEmployeeId);
                startActivity(intent);
            } break;

            case  android.R.id.home: {
                finish();
            } return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only from the add case, which has handled the item itself.
        return true;
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After every finished page load, including navigations inside the page, the picker's
            // value is sent to processContent so mSelectedDate tracks what the page shows.
            mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
        }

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
            // Only a progress of 100 changes the UI; intermediate values leave the progress bar as
            // it is.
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

    public static class JavaScriptInterface {
        @JavascriptInterface
        public void processContent(String date) {
            // A null date leaves the previous mSelectedDate in place.
            if (date != null) {
                mSelectedDate = date;
            }
        }

        @JavascriptInterface
        public void onClickEditLeaveRequest(final String leaveId) {
            if (leaveId != null) {
                // Uses the static activity because this bridge class is static; the page's id goes
                // as the "leave_id" extra, whereas the add menu sends "resource_id" instead.
                Intent inte = new Intent(sLeaveActivity, AddLeaveActivity.class);
                inte.putExtra("leave_id", leaveId);
                sLeaveActivity.startActivity(inte);
            } else {
                Toast.makeText(
                        sLeaveActivity,
                        "Empty leaveId!",
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
