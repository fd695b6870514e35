package kco.powerdesk;

import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Shows the travel request page for the stored employee and a date in a WebView. The menu opens
 * the matter list (billed to a client) or the cost centre list (billed to the office).
 */
public class TravelActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;

    public Button mRetryButton;

    /**
     * Checked and cleared in onResume. When it is true, the page is rebuilt and loaded again.
     */
    public static boolean sReloadContents;

    /**
     * Static so the static JavaScriptInterface and the travel screens can read mSelectedDate.
     */
    public static String mUrlToLoad;
    public static String mEmployeeId;
    public static String mSelectedDate;
    private boolean mHasReceivedError = false;

    private WebView mTimeSheetWebView;

    private static TravelActivity sTravelActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        ((TextView) customView.findViewById(R.id.title)).setText(getTitle());
        getSupportActionBar().setCustomView(customView);

        sReloadContents = false;
        sTravelActivity = this;

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mRetryButton = (Button) findViewById(R.id.try_again);
        mTimeSheetWebView = (WebView) findViewById(R.id.webview);

        mTimeSheetWebView.addJavascriptInterface(new JavaScriptInterface(), "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = sharedPreferences.getString("emp_id", "0");

        mSelectedDate = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());

        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "Request/TravelRequestDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;

        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            sReloadContents = false;

            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);

            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "Request/TravelRequestDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;
            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.out_of_office_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_client:
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                Intent matterIntent = new Intent(this, MatterListActivity.class);
                matterIntent.putExtra("starter_item", 5);
                startActivity(matterIntent);
                return true;
            case R.id.action_office:
                mTimeSheetWebView.evaluateJavascript(
                        "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                startActivity(new Intent(this, CostCentersListActivity.class));
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            mTimeSheetWebView.evaluateJavascript(
                    "AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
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
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Its methods are called from page script, not on the UI thread.
     */
    public static class JavaScriptInterface {

        @JavascriptInterface
        public void processContent(String selectedDate) {
            if (selectedDate != null) {
                mSelectedDate = selectedDate;
            }
        }

        @JavascriptInterface
        public void onClickEditTravelRequest(String travelId) {
            if (travelId != null) {
                Intent editTravelIntent = new Intent(sTravelActivity, AddTravelRequestActivity.class);
                editTravelIntent.putExtra("travel_id", travelId);
                sTravelActivity.startActivity(editTravelIntent);
            } else {
                Toast.makeText(sTravelActivity, "Empty requestId!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
