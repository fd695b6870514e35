/*
 * Shows the second step of a leave request, a web page for the leave's other details, and closes
 * once the page reports a save. onCreate reads the leave id, date and edit flag from the extras
 * that AddLeaveActivity supplies. It builds the AddLeaveOtherDtls.aspx URL, adding Edit=Y in edit
 * mode, and queues the load. The page's AndroidInterface callback sets LeaveActivity's reload flag
 * and selected date before finishing. The error and progress callbacks share mHasReceivedError to
 * choose between the spinner, the page and the retry button.
 */
package kco.powerdesk;

import android.os.Bundle;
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

public class AddLeaveOtherDetailsActivity extends AppCompatActivity
{
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    public Button mRetryButton;

    /**
     * True after a load error until Retry is pressed; it keeps the page hidden when progress
     * reaches 100.
     */
    private boolean mHasReceivedError = false;

    /**
     * Static, so the latest onCreate's URL is the one the posted load reads; left unchanged when
     * the intent has no extras.
     */
    public static String mUrlToLoad;
    /**
     * Static so the static JavaScriptInterface can finish the screen. It holds the most recently
     * created instance of this class until that instance is destroyed.
     */
    private static AddLeaveOtherDetailsActivity sAddLeaveActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View customView = layoutInflater.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(customView);

        // Must come before the JavaScriptInterface is constructed, because its field initializer
        // reads this static.
        sAddLeaveActivity = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");

        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);

        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Missing extras default to add mode, leave id "0" and an empty date; e.g.
            // {leave_id="42", time_sheet_date="d"} loads ...requestId=42&Date=d.
            boolean startedForEdit = bundle.getBoolean("started_for_edit", false);
            String leaveId = bundle.getString("leave_id", "0");
            String timeSheetDate = bundle.getString("time_sheet_date", "");
            // Edit mode differs from add mode only in its title and the trailing &Edit=Y
            // parameter.
            if (startedForEdit)
            {
                TextView title = customView.findViewById(R.id.title);
                title.setText("Edit Leave Details");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddLeaveOtherDtls.aspx?requestId=" +
                        leaveId + "&Date=" + timeSheetDate + "&Edit=Y";
            }
            else
            {
                TextView title = customView.findViewById(R.id.title);
                title.setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddLeaveOtherDtls.aspx?requestId=" +
                        leaveId + "&Date=" + timeSheetDate;
            }
        }

        // Queued rather than loaded inline, so the load runs after onCreate returns.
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
            public void onClick(View v)
            {
                // Clearing the flag first lets the next 100% progress update show the page again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Leaves the static alone if a newer instance has already taken it over.
        if (sAddLeaveActivity == this)
        {
            sAddLeaveActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Exposed to page script as AndroidInterface and acts on the instance sAddLeaveActivity held
     * when this interface was created.
     */
    public static class JavaScriptInterface
    {
        /**
         * Copied when onCreate builds the interface, so callbacks act on that instance.
         */
        private final AddLeaveOtherDetailsActivity mActivity = sAddLeaveActivity;

        @JavascriptInterface
        public void onLeaveDetailsSaved(String leaveId, String selectedDate)
        {
            // Set first, so the leave list reloads whether or not the page passed an id.
            LeaveActivity.sReloadContents = true;

            if (selectedDate != null)
            {
                LeaveActivity.mSelectedDate = selectedDate;
            }

            // A null id keeps the screen open and shows a toast instead.
            if (leaveId != null)
            {
                mActivity.finish();
            }
            else
            {
                Toast.makeText(mActivity, "Empty leaveId!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen without calling back to the page.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Hides the page and shows Retry; the flag keeps the page hidden when the failed load
            // still reports 100%.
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
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Visibility changes only at 100%; while mHasReceivedError is set, just the spinner is
            // hidden.
            if (newProgress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
