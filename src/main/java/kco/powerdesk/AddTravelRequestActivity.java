/*
 * Shows the travel request page in a WebView, either a new request built from the selected date,
 * cost and resource extras, or the edit page of an existing request. onCreate builds the URL from
 * the saved employee id and the intent's extras and loads it. The web clients switch the progress
 * bar, page and retry button through mHasReceivedError. The page reports back through the static
 * JavaScriptInterface: a saved request closes the screen, and saved transport details open
 * AddTravelOtherDetailsActivity. TravelActivity gets the chosen date and a reload flag, and the
 * flag is also set whenever this screen is destroyed.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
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

public class AddTravelRequestActivity extends AppCompatActivity
{
    /**
     * Static, and read only when the posted load runs.
     */
    public  static  String mUrlToLoad;
    /**
     * Set by onReceivedError and cleared only by the retry button.
     */
    private boolean mHasReceivedError = false;

    private static AddTravelRequestActivity sAddTravelRequestActivity;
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

        // Set before the bridge is built below, because the bridge copies this field once, at
        // construction.
        sAddTravelRequestActivity = AddTravelRequestActivity.this;

        mProgressBar = findViewById (R.id.progressbar);
        mRetryButton = findViewById (R.id.try_again);
        mTimeSheetWebView = findViewById (R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings (mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient (new PDWebViewClient ());
        mTimeSheetWebView.setWebChromeClient (new PDWebChromeClient());

        String employeeId;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id has been stored.
        employeeId = sharedPref.getString("emp_id", "0");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String travelId = bundle.getString ("travel_id", "0");

            // Travel id "0" means a new request. Example: a missing book_to and case_info_id "9"
            // give "&CostBookTo=Z&CaseInfoID=9", with the other ids at "0".
            if (travelId.equals("0"))
            {
                String resourceId = bundle.getString ("resource_id", "0");
                String caseInfoId = bundle.getString ("case_info_id", "0");
                String costCenterId = bundle.getString ("cost_center_id", "0");
                String costBookTo = bundle.getString ("book_to", "Z");

                ((TextView) v.findViewById(R.id.title)).setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/addTravelRequest.aspx?EmpId=" +
                        employeeId + "&Date=" + TravelActivity.mSelectedDate + "&CostBookTo=" + costBookTo +
                        "&CaseInfoID=" + caseInfoId + "&CostCenterId=" + costCenterId + "&ResourceIds=" + resourceId;
            }
            else
            {
                ((TextView) v.findViewById(R.id.title)).setText("Edit Travel");
                // Any other id opens that request for editing; AddTravelOtherDetailsActivity's Up
                // action arrives here this way.
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Request/EditTravelRequest.aspx?RequestId=" +
                        travelId + "&EmpId=" + employeeId;
            }
        }

        // Queued so the load runs after onCreate has returned.
        mTimeSheetWebView.post (new Runnable()
        {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl (mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (sAddTravelRequestActivity == this)
        {
            sAddTravelRequestActivity = null;
        }
        super.onDestroy();
        // Runs on every destroy, so TravelActivity refreshes even when the page was left without
        // saving.
        TravelActivity.sReloadContents = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case android.R.id.home:
                finish();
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

    public static class JavaScriptInterface
    {
        /**
         * Bound when onCreate builds the bridge, to the instance that had just set the static
         * field.
         */
        private final AddTravelRequestActivity mActivity = sAddTravelRequestActivity;

        @JavascriptInterface
        public void onSaveTravelRequest(String requestId, String selectedDate)
        {
            // Set before the id is checked, so the list refreshes even when the toast is shown.
            TravelActivity.sReloadContents = true;
            if (selectedDate != null)
            {
                TravelActivity.mSelectedDate = selectedDate;
            }
            if (requestId != null)
            {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
            {
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onSaveTravelOtherDtls(String requestId, String selectedDate, String startedForEdit)
        {
            // For "N", in any letter case, the date is stored as sent and this screen closes, so
            // the details screen takes its place; for other values this screen stays underneath.
            // Either way the details screen gets the id, the edit flag and the date as the page
            // sent them.
            if (requestId != null)
            {
                if (startedForEdit.equalsIgnoreCase("N"))
                {
                    TravelActivity.mSelectedDate = selectedDate;
                    mActivity.finish();
                }

                Intent travelOtherDetailIntent = new Intent(mActivity, AddTravelOtherDetailsActivity.class);
                travelOtherDetailIntent.putExtra("travel_id", requestId);
                travelOtherDetailIntent.putExtra("started_for_edit", startedForEdit);
                travelOtherDetailIntent.putExtra("time_sheet_date", selectedDate);
                mActivity.startActivity(travelOtherDetailIntent);
            }
            else
            {
                Toast.makeText(mActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }

    }

}
