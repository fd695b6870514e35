/*
 * Shows a weekly-update detail page in a WebView, built the same way as the dashboard page but
 * with the employee id taken from the intent instead of shared preferences. This is the screen the
 * dashboard's JavaScript bridge opens, and it has no bridge or static instance of its own. The
 * WebView callbacks share the mHasReceivedError flag: the error callback sets it and replaces the
 * page with a retry button, the progress callback hides the spinner at 100 and shows the page only
 * while the flag is clear, and the retry button clears it and reloads.
 */
package kco.powerdesk;

import android.os.Bundle;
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

public class WeeklyUpdateSubDetailsActivity extends AppCompatActivity {

    private ProgressBar                 mProgressBar;
    public  Button                      mRetryButton;
    private boolean                     mHasReceivedError = false;
    private String                      mUrlToLoad;
    private WebView                     mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View                view    = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(view);

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        Bundle          extras          = getIntent().getExtras();
        String          starterItem     = null;
        String          date1           = null;
        String          date2           = null;
        String          flag            = null;
        String          title           = null;
        String          empId           = null;

        if (extras != null) {

            starterItem     = extras.getString("starter_item", "");
            date1           = extras.getString("date_1", "");
            date2           = extras.getString("date_2", "");
            flag            = extras.getString("flag", "");
            title           = extras.getString("title", "");
            // The id comes from the caller's extras; "0" is used when the key is absent.
            empId           = extras.getString("emp_id", "0");

            // Same URL layout as the dashboard page, so starterItem picks the .aspx page and the
            // other values become query parameters as given.
            mUrlToLoad = getResources().getString(R.string.page_url_main) +
                         "WeeklyUpdate/" +
                         starterItem + ".aspx?" +
                         "empId=" + empId + "&fromDate=" + date1 + "&toDate=" + date2 +
                         "&flag=" + flag;

            TextView    titleTextView = view.findViewById(R.id.title);

            titleTextView.setText(title);
        }

        // Posting queues the load on the UI thread after onCreate returns; mUrlToLoad stays unset
        // when no extras were passed.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before reloading so the progress callback can show the page again if
                // this attempt succeeds.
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

        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Set so the progress-100 callback, which also fires for failed loads, keeps the
            // failed page hidden.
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

            if (newProgress == 100) {

                // Hidden at 100 whether the load succeeded or failed.
                mProgressBar.setVisibility(View.GONE);

                if (!mHasReceivedError) {

                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
