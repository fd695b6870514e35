/*
 * Shows a weekly-update web page in a WebView and lets the page open a deeper detail screen
 * through a JavaScript bridge. onCreate builds the page URL from the intent extras and the
 * employee id stored in shared preferences, then wires the bridge and two WebView callbacks. The
 * callbacks share the mHasReceivedError flag: the error callback sets it and swaps the page for a
 * retry button, and the progress callback shows the page at 100 only while the flag is clear. The
 * retry button clears the flag and reloads. A static reference to the live activity lets the
 * bridge start the next screen; onDestroy clears it.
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

import kco.powerdesk.utils.GeneralUtilities;

public class WeeklyUpdateDashboardDetailsActivity extends AppCompatActivity {

    private ProgressBar                 mProgressBar;
    public  Button                      mRetryButton;
    private boolean                     mHasReceivedError = false;
    private String                      mUrlToLoad;
    private WebView                     mWebView;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    private static WeeklyUpdateDashboardDetailsActivity sSelfInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sSelfInstance = this;

        View                view    = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(view);

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        JavaScriptInterface jsInterface = new JavaScriptInterface();

        // Page script reaches the bridge under this name, and only methods marked
        // @JavascriptInterface are callable from it.
        mWebView.addJavascriptInterface(jsInterface, "AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences   pref    = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" is used when no employee id has been stored.
        String              empId   = pref.getString("emp_id", "0");

        Bundle          extras          = getIntent().getExtras();
        String          starterItem     = null;
        String          date1           = null;
        String          date2           = null;
        String          flag            = null;
        String          title           = null;

        if (extras != null) {

            starterItem = extras.getString("starter_item", "");
            date1       = extras.getString("date_1", "");
            date2       = extras.getString("date_2", "");
            flag        = extras.getString("flag", "");
            title       = extras.getString("title", "");

            // Values are inserted as given, e.g. starterItem "Summary", empId "42", dates "d1" and
            // "d2", flag "1" gives page_url_main +
            // "WeeklyUpdate/Summary.aspx?empId=42&fromDate=d1&toDate=d2&flag=1". mUrlToLoad is
            // only assigned when extras exist.
            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                         "WeeklyUpdate/" +
                         starterItem + ".aspx?" +
                         "empId=" + empId + "&fromDate=" + date1 + "&toDate=" + date2 +
                         "&flag=" + flag;

            TextView    titleTextView = view.findViewById(R.id.title);

            titleTextView.setText(title);
        }

        // Posting queues the load on the UI thread to run after onCreate has finished setting up
        // the view.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag must be cleared before reloading, or the progress callback at 100 would
                // keep the page hidden even after a successful retry.
                mHasReceivedError = false;

                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

//    To handle press on the backward arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes this screen directly, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        if (sSelfInstance == this) {

            sSelfInstance = null;
        }
        super.onDestroy();
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Setting the flag stops the later progress-100 callback from showing the failed page
            // again.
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

            // Progress reaches 100 for failed loads too, so the spinner is hidden either way and
            // the flag decides what else is shown.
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

    /**
     * Static, so it holds no activity of its own; it reaches the running screen only through
     * sSelfInstance. Bridge methods are called by the WebView on a thread other than the UI
     * thread.
     */
    public static class JavaScriptInterface {

        @JavascriptInterface
        public void onClickSubDetailedItem(String date1, String date2, String starterItem, String flag, String title, String empId) {

            // Calls that arrive when no activity is alive are dropped.
            if (sSelfInstance == null) {

                return;
            }

            // title is not checked, so a null title is passed on; a null in any other argument
            // shows a toast instead.
            if ((date1 != null)         &&
                (date2 != null)         &&
                (starterItem != null)   &&
                (flag != null)          &&
                (empId != null)) {

                Intent  intent = new Intent(sSelfInstance, WeeklyUpdateSubDetailsActivity.class);

                intent.putExtra("starter_item", starterItem);
                intent.putExtra("date_1", date1);
                intent.putExtra("date_2", date2);
                intent.putExtra("flag", flag);
                intent.putExtra("title", title);
                intent.putExtra("emp_id", empId);

                // Extras use the same keys this activity reads, plus "emp_id" taken from the page
                // rather than preferences.
                sSelfInstance.startActivity(intent);

                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } else {

                Toast.makeText(sSelfInstance, "Empty Data!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
