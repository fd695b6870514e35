/*
 * Shows the weekly marketing plans page in a WebView for the stored employee, starting at today's
 * date. A JavaScript bridge named "AndroidInterface" lets the page report its selected week dates
 * and edit clicks back to the app. Those dates are kept in public static fields, along with the
 * URL and a reload flag. When another screen sets sReloadContents, onResume reloads the page,
 * using the week start date reported earlier. A progress bar hides when loading finishes, and a
 * retry button replaces the page after a load error.
 */
package kco.powerdesk;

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

public class MeetingPlansActivity extends AppCompatActivity {

    private WebView mWebView;

    private ProgressBar mProgressBar;

    public static String mEmployeeId;

    public static String mUrlToLoad;

    /**
     * Starts as today's date and is later overwritten by the page's week start, so reloads keep
     * the selected week.
     */
    public static String mInitDate;

    /**
     * Built as "start@end" by sendWeekStartDate and then sendWeekEndDate, so it depends on that
     * call order.
     */
    public static String mWeekStartEndDate;

    /**
     * Set by other screens to request a reload; cleared in onCreate and when onResume acts on it.
     */
    public static boolean sReloadContents = false;

    public Button mRetryButton;

    /**
     * Set by onReceivedError so that the final progress callback does not show the failed page
     * again.
     */
    private boolean mHasReceivedError = false;

    /**
     * Gives the static JavaScript bridge a context for toasts and for starting activities.
     */
    private static MeetingPlansActivity sSelfInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        TextView titleTextView = titleView.findViewById(R.id.title);
        titleTextView.setText("Meeting Plans");
        getSupportActionBar().setCustomView(titleView);

        sReloadContents = false;

        sSelfInstance = this;

        mProgressBar = findViewById(R.id.progressbar);

        mRetryButton = findViewById(R.id.try_again);

        mWebView = findViewById(R.id.webview);

        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        // Registered before the first load so that scripts on the page can call the bridge.
        mWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");

        WebSettings mWebSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, mWebSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        // Locale.ENGLISH keeps the month abbreviation in English whatever the device locale is.
        mInitDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        mWeekStartEndDate = "";

        mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateMarketingPlans.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;

        // Posted so the load runs on a later pass of the UI thread's message queue, after onCreate
        // returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading so that reaching 100% progress can show the
                // page again.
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

        if(sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            // Rebuilt with the current mInitDate, which may by now hold the page's week start
            // rather than today.
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "WeeklyUpdate/WeeklyUpdateMarketingPlans.aspx?EmpId=" + mEmployeeId + "&date=" + mInitDate;
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        if(sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // Asks the page to resend both date-picker values, start first because the end
                // value is appended, then opens the add screen with init_id "0".
                mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
                mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
                Intent addMeetingPlansIntent = new Intent(this, AddMeetingPlansActivity.class);
                addMeetingPlansIntent.putExtra("init_id", "0");
                startActivity(addMeetingPlansIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After every page load, the page's two date pickers are pushed back through the
            // bridge, start before end.
            mWebView.evaluateJavascript("AndroidInterface.sendWeekStartDate(document.getElementById('txtDatePicker').value);", null);
            mWebView.evaluateJavascript("AndroidInterface.sendWeekEndDate(document.getElementById('txtDatePicker1').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the page is hidden and the retry button shown; the flag keeps them
            // that way when progress reaches 100.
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
            // 100 means loading is done; the page is shown only if no error arrived during the
            // load.
            if(newProgress == 100){
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static class JavaScriptInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void sendWeekStartDate(String weekStartDate){
            if(weekStartDate != null) {
                // A start date resets the pair rather than appending, so each start and end report
                // makes a fresh "start@end".
                mWeekStartEndDate = weekStartDate;
                mInitDate = weekStartDate;

            } else {
                Toast.makeText(sSelfInstance, "Blank WeekStartDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void sendWeekEndDate(String weekEndDate){
            if(weekEndDate != null) {
                // Appends the end date: a start "S" followed by an end "E" gives "S@E".
                mWeekStartEndDate += "@" + weekEndDate;
            } else {
                Toast.makeText(sSelfInstance, "Blank WeekEndDate!", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onClickEditMarketingPlan(String initID) {
            // The page passes the ID of the plan to edit, and the add screen opens with it.
            if(initID != null) {
                Intent addMeetingPlansIntent = new Intent(sSelfInstance, AddMeetingPlansActivity.class);
                addMeetingPlansIntent.putExtra("init_id", initID);
                sSelfInstance.startActivity(addMeetingPlansIntent);
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(sSelfInstance, "Empty initId!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
