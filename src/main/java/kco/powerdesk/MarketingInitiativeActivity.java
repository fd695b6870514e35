/*
 * Shows the weekly marketing initiatives page for the stored employee in a WebView and opens
 * AddMarketingInitiativeActivity to add or edit entries. onCreate loads the page for today's date;
 * after each page load, script calls send the two week date pickers back through the JavaScript
 * bridge into the statics mInitDate and mWeekStartEndDate. onResume reloads with mInitDate when
 * sReloadContents is set, so the reload keeps the week the page last showed. The web clients
 * switch among progress bar, page and retry button, and the static sSelfInstance lets the static
 * bridge start screens and show toasts.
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

public class MarketingInitiativeActivity extends AppCompatActivity {

    /**
     * Static so the static bridge class can write them; mWeekStartEndDate holds "start@end" once
     * both pickers have reported.
     */
    public static String mInitDate, mUrlToLoad, mEmployeeId, mWeekStartEndDate;
    public static boolean sReloadContents;
    public Button mRetryButton;

    private ProgressBar mProgressBar;
    private WebView mWebView;

    /**
     * Set on a load error and checked when progress reaches 100, keeping a failed page hidden
     * behind the retry button.
     */
    private boolean mHasReceivedError = false;
    private static MarketingInitiativeActivity sSelfInstance;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        final TextView titleTextView = customView.findViewById(R.id.title);
        titleTextView.setText("Marketing Initiatives");
        getSupportActionBar().setCustomView(customView);

        // Cleared on create so a flag left from an earlier instance does not cause an extra reload
        // in the first onResume.
        sReloadContents = false;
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

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = prefs.getString("emp_id", "0");
        Calendar calInstance = Calendar.getInstance();
        // Three-letter English month name, unlike the full month name LeaveActivity uses;
        // Locale.ENGLISH keeps it independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mInitDate = sdf.format(calInstance.getTime());
        // Stays empty until the page reports its week through the bridge.
        mWeekStartEndDate = "";
        // With emp_id 42 the query is "?EmpId=42&date=" followed by today's formatted date; a
        // missing emp_id gives EmpId=0.
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateMarketingInitiatives.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;

        // Queued on the UI thread so the first load runs after onCreate returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag lets onProgressChanged reveal the page again once the reload
                // reaches 100.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sReloadContents) {
            // Cleared before loading so one setting of the flag causes one reload.
            sReloadContents = false;

            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // Hiding the old page means only the progress bar shows until the new load completes.
            mWebView.setVisibility(View.GONE);

            // Uses mInitDate, which sendWeekStartDate replaces with the picker's start date, so
            // the reload opens the week last shown rather than today.
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateMarketingInitiatives.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so a newer registered instance keeps its
        // reference.
        if (sSelfInstance == this) {
            sSelfInstance = null;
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
                // Refreshes the week dates from the page before opening the add screen with
                // init_id "0"; both scripts are queued and the add screen starts without waiting
                // for their results.
                mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
                mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
                Intent intent = new Intent(this, AddMarketingInitiativeActivity.class);
                intent.putExtra("init_id", "0");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
            // Order matters: sendWeekStartDate replaces mWeekStartEndDate, then sendWeekEndDate
            // appends "@" and the end date, so start "A" and end "B" give "A@B".
            mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
            mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a progress of 100 changes the UI; if a failed load reports 100, only the
            // progress bar is hidden.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {
        @JavascriptInterface
        public void sendWeekStartDate(String date) {
            // A non-null start date both restarts the combined string and becomes the date used
            // for reloads.
            if (date != null) {
                mWeekStartEndDate = date;
                mInitDate = date;
            } else {
                Toast.makeText(
                        sSelfInstance,
                        "Blank WeekStartDate!",
                        Toast.LENGTH_SHORT
                ).show();
            }
        }

        @JavascriptInterface
        public void sendWeekEndDate(String date) {
            if (date != null) {
                // Appends rather than replaces, so it depends on sendWeekStartDate running first;
                // called alone after "A@B" with end "C" it yields "A@B@C".
                mWeekStartEndDate += "@" + date;
            } else {
                Toast.makeText(
                        sSelfInstance,
                        "Blank WeekEndDate!",
                        Toast.LENGTH_SHORT
                ).show();
            }
        }

        @JavascriptInterface
        public void onClickEditMarketingInitiative(final String initId) {
            if (initId != null) {
                // Uses the static instance because the bridge has no activity of its own; the
                // page's id goes in "init_id", the same extra the add menu fills with "0".
                Intent inte = new Intent(sSelfInstance, AddMarketingInitiativeActivity.class);
                inte.putExtra("init_id", initId);
                sSelfInstance.startActivity(inte);
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(
                        sSelfInstance,
                        "Empty initId!",
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
