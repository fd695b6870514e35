/*
 * Shows the current week's In Press list in a WebView and links the page to the app through a
 * JavaScript bridge. onCreate builds the page URL from the stored employee id and today's date,
 * then loads it. After each page load the activity asks the page for its two date fields, and the
 * bridge stores them in static fields. The bridge can also report the item count and open
 * AddInPressActivity for an existing entry, while the add menu item opens it for a new one. Static
 * fields hold the shared state, because the nested bridge class has no reference to the activity.
 */
package kco.powerdesk;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class InPressActivity extends AppCompatActivity
{
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * The week start and end joined by "@", built in two steps by sendWeekStartDate and then
     * sendWeekEndDate.
     */
    public static String mWeekStartEndDate;
    public static String mUrlToLoad;
    public static String mEmployeeId;
    /**
     * Starts as today's date and is replaced by the page's week start date, so a reload in
     * onResume requests the same week the page last showed.
     */
    public static String mInitDate;
    /**
     * When another screen sets this to true, the next onResume reloads the page once and then
     * clears it.
     */
    public static boolean sReloadContents;

    /**
     * Set by onReceivedError so that the progress callback reaching 100 does not show the WebView
     * over the retry button.
     */
    private boolean mHasReceivedError = false;

    /**
     * Static so the nested JavaScriptInterface, which holds no outer reference, can show toasts
     * and start activities; it points at the most recently created instance until that instance
     * is destroyed.
     */
    private static InPressActivity sSelfInstance;

    private static int mItemCount;  // Current week's InPress item count.

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Resetting the count means a count from an earlier instance cannot carry over; the page
        // sets the real value through sendItemCount.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        mItemCount = 0;

        // Remove application title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Show back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Show custom view.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Inflate your custom layout.
        View viewActionBar = LayoutInflater.from(this).inflate(R.layout.title_view,
                null);
        // Apply the view to the ActionBar.
        ((TextView) (viewActionBar.findViewById(R.id.title)))
                .setText("In Press");
        getSupportActionBar().setCustomView(viewActionBar);

        sReloadContents = false;

        // Assign the 'self instance'.
        sSelfInstance = this;

        // Finds the 'progress bar'.
        mProgressBar = findViewById(R.id.progressbar);

        // Get "Try Again!" button.
        mRetryButton = findViewById(R.id.try_again);

        // Assign the control to the WebView variable.
        mWebView = findViewById(R.id.webview);

        // Create Javascript interface.
        JavaScriptInterface jsi = new JavaScriptInterface();
        mWebView.addJavascriptInterface(jsi, "AndroidInterface");   // Injects JavaScriptInterface, to call it from html page.

        // Get the web view settings instance.
        WebSettings settings = mWebView.getSettings();

        // Set WebView params.
        GeneralUtilities.setWebViewSettings(mWebView, settings);

        // Specify client(s).
        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        // Get user's employee id.
        mEmployeeId = PreferenceManager.getDefaultSharedPreferences
                (InPressActivity.this).getString("emp_id", "0");

        // Date format used for the page's date parameter.
        final SimpleDateFormat sdf = new SimpleDateFormat
                ("dd-MMM-yyyy", Locale.ENGLISH);

        // Gathering current system date.
        Calendar mCurrentDate = Calendar.getInstance();

        // Set the incoming date as today's date.
        mInitDate = sdf.format(mCurrentDate.getTime());

        // Week start/end dates, filled in by the page through the Javascript interface.
        mWeekStartEndDate = "";

        // Gives a URL of the form base +
        // "WeeklyUpdate/WeeklyUpdateInPresses.aspx?EmpId=<id>&date=<dd-MMM-yyyy>", with the month
        // written in English letters because of Locale.ENGLISH.
        mUrlToLoad = getResources().getString(R.string.page_url_main) +
                "WeeklyUpdate/WeeklyUpdateInPresses.aspx?" + "EmpId=" +
                mEmployeeId + "&date=" + mInitDate;

        // The load is posted to the WebView's queue instead of being called directly, so it runs
        // after onCreate returns.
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
            public void onClick(View v)
            {
                // The flag is cleared before reloading so that a successful retry lets
                // onProgressChanged show the WebView again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The URL is rebuilt because mInitDate may have changed since onCreate. The WebView is
        // hidden until progress reaches 100.
        if (sReloadContents)
        {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);

            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                    "WeeklyUpdate/WeeklyUpdateInPresses.aspx?" + "EmpId=" +
                    mEmployeeId + "&date=" + mInitDate;

            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu file.
        getMenuInflater().inflate(R.menu.add_new_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_add:
                // The limit check uses the last count the page sent: a count of 10 still opens the
                // add screen, while a count of 11 shows the toast.
                if (mItemCount <= 10)
                {
                    // Get encoded Week Start/End Dates from Javascript.
                    mWebView.evaluateJavascript
                            ("AndroidInterface.sendWeekStartDate" +
                                    "(document.getElementById('txtDatePicker').value);", null);

                    // Get encoded Week Start/End Dates from Javascript.
                    mWebView.evaluateJavascript
                            ("AndroidInterface.sendWeekEndDate" +
                                    "(document.getElementById('txtDatePicker1').value);", null);

                    Intent newIntent = new Intent(this, AddInPressActivity.class);
                    newIntent.putExtra("press_number", "0");    // 0 means - new entry.
                    newIntent.putExtra("init_id", "0");    // 0 means - new entry.
                    startActivity(newIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else
                {
                    Toast.makeText(this, "Count Exceeded!",
                            Toast.LENGTH_LONG).show();
                }

                return true;

            // The Up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The field is cleared only if it still points to this instance, so destroying an older
        // instance does not remove the reference a newer one has set.
        if (sSelfInstance == this)
        {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    // Custom WebViewClient.
    private class PDWebViewClient extends WebViewClient
    {
        /**
         * The start date call is issued before the end date call. For example, start "S" and end
         * "E" leave mWeekStartEndDate as "S@E".
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Get encoded Week Start/End Dates from Javascript.
            mWebView.evaluateJavascript
                    ("AndroidInterface.sendWeekStartDate" +
                            "(document.getElementById('txtDatePicker').value);", null);

            // Get encoded Week Start/End Dates from Javascript.
            mWebView.evaluateJavascript
                    ("AndroidInterface.sendWeekEndDate" +
                            "(document.getElementById('txtDatePicker1').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl)
        {
            // Hides both the progress bar and the page so that only the retry button is visible.
            // The flag keeps it that way when progress reaches 100.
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
            // Only the final progress value changes the views. The page is shown only if no error
            // came in during this load.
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

    // Methods called from the html page.
    public static class JavaScriptInterface
    {
        // Bridge calls arrive off the main thread, so toasts are posted to the activity's UI thread.
        private static void showToast(final String text, final int duration)
        {
            // The static field is copied to a local variable once, so the null check and the later
            // use see the same instance even if onDestroy clears the field in between.
            final InPressActivity activity = sSelfInstance;
            if (activity == null)
            {
                return;
            }
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(activity, text, duration).show();
                }
            });
        }

        /**
         * Sets both the joined week string and mInitDate to the start date, which also resets any
         * end date appended earlier. A null value leaves both fields unchanged.
         */
        @JavascriptInterface
        public void sendWeekStartDate(String weekStartDate)
        {
            // Safety check.
            if (weekStartDate != null)
            {
                mWeekStartEndDate = weekStartDate;
                mInitDate = weekStartDate;
            }
            else
            {
                showToast("Blank WeekStartDate!", Toast.LENGTH_SHORT);
            }
        }

        @JavascriptInterface
        public void sendWeekEndDate(String weekEndDate)
        {
            // Safety check.
            if (weekEndDate != null)
            {
                // Relies on sendWeekStartDate having run first for this load. Without it, each
                // call appends another "@" and end date to the old value.
                mWeekStartEndDate = mWeekStartEndDate + "@" + weekEndDate;
            }
            else
            {
                showToast("Blank WeekEndDate!", Toast.LENGTH_SHORT);
            }
        }

        /**
         * Opens AddInPressActivity with the page's press number and id, using the same extra keys
         * as the add menu item. It does nothing if no activity instance is alive, and shows a
         * toast if either argument is null.
         */
        @JavascriptInterface
        public void onClickEditInPress(String pressNumber, String initId)
        {
            InPressActivity activity = sSelfInstance;
            if (activity == null)
            {
                return;
            }
            // Safety check.
            if (initId != null && pressNumber != null)
            {
                Intent newIntent = new Intent(activity, AddInPressActivity.class);
                newIntent.putExtra("press_number", pressNumber);
                newIntent.putExtra("init_id", initId);
                // Starts the activity through the stored instance, because this static class has
                // no outer activity reference of its own.
                activity.startActivity(newIntent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
            else
            {
                showToast("Empty mainId/pressNo!", Toast.LENGTH_LONG);
            }
        }

        @JavascriptInterface
        public void sendItemCount(String count)
        {
            // Safety check.
            if (count != null)
            {
                // The count is reset before parsing, so a value that fails to parse, such as
                // "abc", leaves the count at 0 instead of the previous number.
                mItemCount = 0;

                try
                {
                    mItemCount = Integer.parseInt(count);
                }
                catch (NumberFormatException e)
                {
                    // Invalid count; keep 0.
                }

            }
            else
            {
                showToast("Empty count!", Toast.LENGTH_LONG);
            }
        }
    }
}
