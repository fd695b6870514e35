/*
 * Shows the local transport details page of a travel request in a WebView, either as a new entry
 * or for editing, as the started_for_edit extra decides. onCreate builds the page URL from the
 * intent's request id, date and edit flag and loads it. The web clients switch the progress bar,
 * page and retry button through mHasReceivedError. When the page reports a save through the static
 * JavaScriptInterface, the bridge finds the current screen through sAddTravelOtherDetailsActivity,
 * stores the returned date in TravelActivity and closes the screen.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class AddTravelOtherDetailsActivity extends AppCompatActivity
{
    /**
     * Static, and read only when the posted load runs.
     */
    public  static  String mUrlToLoad;
    private boolean mHasReceivedError = false;
    private String mRequestId;
    private String mStartedForEdit;

    private static AddTravelOtherDetailsActivity sAddTravelOtherDetailsActivity;
    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    public Button mRetryButton;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(v);

        // The static bridge class reaches the screen through this field. It holds the instance
        // that ran onCreate last, until that instance is destroyed.
        sAddTravelOtherDetailsActivity = AddTravelOtherDetailsActivity.this;

        mProgressBar = findViewById (R.id.progressbar);
        mRetryButton = findViewById (R.id.try_again);
        mTimeSheetWebView = findViewById (R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings (mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient (new PDWebViewClient ());
        mTimeSheetWebView.setWebChromeClient (new PDWebChromeClient());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The defaults are "N" for the edit flag, "0" for the request id and an empty date,
            // and each goes into the URL unchanged.
            mStartedForEdit = bundle.getString("started_for_edit", "N");
            mRequestId = bundle.getString("travel_id", "0");
            String timeSheetDate = bundle.getString("time_sheet_date", "");

            // Example: started_for_edit "y" gives the edit title and "&Edit=Y". Any other value,
            // such as "X", gives "&Edit=N", yet Up reopens the request screen only for "N".
            if (mStartedForEdit.equalsIgnoreCase("Y"))
            {
                ((TextView) v.findViewById(R.id.title)).setText("Edit Local Transport");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddTravelOtherDtls.aspx?RequestId=" +
                        mRequestId + "&Date=" + timeSheetDate + "&Edit=Y";
            }
            else
            {
                ((TextView) v.findViewById(R.id.title)).setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/AddTravelOtherDtls.aspx?RequestId=" +
                        mRequestId + "&Date=" + timeSheetDate + "&Edit=N";
            }
        }

        // Queued so the load runs after onCreate has returned.
        mTimeSheetWebView.post (new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl (mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the flag first lets the next completed load show the page again.
                mHasReceivedError = false;
                mProgressBar.setVisibility (View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility (View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Clears the shared reference only if no newer instance has taken it.
        if (sAddTravelOtherDetailsActivity == this)
        {
            sAddTravelOtherDetailsActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
                finish();
                // In the new-request flow this screen replaced the request screen, so Up reopens
                // it with the same request id. AddTravelRequestActivity treats that non-"0" id as
                // an edit of the request.
                if (mStartedForEdit.equalsIgnoreCase("N"))
                {
                    Intent travelDetailIntent = new Intent(sAddTravelOtherDetailsActivity, AddTravelRequestActivity.class);
                    travelDetailIntent.putExtra("travel_id", mRequestId);
                    sAddTravelOtherDetailsActivity.startActivity(travelDetailIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errCode, String description, String failingUrl)
        {
            mHasReceivedError = true;
            mProgressBar.setVisibility (View.GONE);
            // The page is hidden too, leaving only the retry button.
            mTimeSheetWebView.setVisibility (View.GONE);
            mRetryButton.setVisibility (View.VISIBLE);
            super.onReceivedError(view, errCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Only the final progress report changes the views, and after an error the page stays
            // hidden.
            if (progress == 100)
            {
                mProgressBar.setVisibility (View.GONE);
                if (!mHasReceivedError)
                {
                    mTimeSheetWebView.setVisibility (View.VISIBLE);
                    mRetryButton.setVisibility (View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }

    }

    /**
     * Holds no activity of its own; each call reads the static field, so it acts on whichever
     * screen is current at that moment.
     */
    public static class JavaScriptInterface
    {
        @JavascriptInterface
        public void onSaveTravelRequest(String requestId, String selectedDate)
        {
            // The date is stored before the null check, so it reaches TravelActivity even when no
            // screen is left to close.
            if (selectedDate != null)
            {
                TravelActivity.mSelectedDate = selectedDate;
            }
            AddTravelOtherDetailsActivity activity = sAddTravelOtherDetailsActivity;
            if (activity == null)
            {
                return;
            }
            // Any non-null id counts as saved, including an empty string, and only null shows the
            // toast.
            if (requestId != null)
            {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
            {
                Toast.makeText(activity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

    }

}
