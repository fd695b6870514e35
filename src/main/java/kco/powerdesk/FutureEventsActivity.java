/*
 * Shows the signed-in employee's list of future events in a WebView, with a progress bar while the
 * page loads and a retry button after a load error. onCreate builds the page URL from the stored
 * employee id and today's date and posts the first load. The WebViewClient and WebChromeClient
 * switch the three views between loading, shown and failed states, and share mHasReceivedError so
 * that a page reaching 100 after an error stays hidden. Page script calls the AndroidInterface
 * bridge to open the edit screen for one event. Setting the public static sReloadContents to true
 * makes the next onResume load the list again.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kco.powerdesk.utils.GeneralUtilities;

public class FutureEventsActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    public Button mRetryButton;
    /**
     * Set only by onReceivedError and cleared before each retry or reload, so the progress
     * callback can tell a finished load from a failed one.
     */
    private boolean mHasReceivedError = false;

    /**
     * These static fields are overwritten by every onCreate, so they always hold the values of the
     * most recently created instance.
     */
    public static String mEmployeeId;
    public static String mInitDate;
    public static String mUrlToLoad;

    public static boolean sReloadContents;

    /**
     * The static bridge holds no activity of its own and reaches the screen through this field.
     * onDestroy clears it only while it still points at this instance, so a newer instance's value
     * is not wiped.
     */
    private static FutureEventsActivity sSelfInstance;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.title_view, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setText("Future Events");
        getSupportActionBar().setCustomView(v);

        // Cleared at creation because onCreate loads the page itself, and the onResume that
        // follows would otherwise load it a second time.
        sReloadContents = false;
        sSelfInstance = this;

        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mWebView = findViewById(R.id.webview);

        JavaScriptInterface jsi = new JavaScriptInterface();
        // Page script calls the bridge by this name, and onDestroy removes it by the same string,
        // so the two must stay identical.
        mWebView.addJavascriptInterface(jsi,"AndroidInterface");

        WebSettings webSettings = mWebView.getSettings();

        GeneralUtilities.setWebViewSettings(mWebView, webSettings);

        mWebView.setWebViewClient(new PDWebViewClient());
        mWebView.setWebChromeClient(new PDWebChromeClient());

        SharedPreferences shPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = shPrefs.getString("emp_id","0");

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        mInitDate = simpleDateFormat.format(calendar.getTime());

        // Neither value is URL-encoded. An employee id of 42 gives
        // ".../FutureEvent/FutureEventList.aspx?EmpId=42&Date=" followed by the formatted date.
        mUrlToLoad = getResources().getString(R.string.page_url_main)
                + "FutureEvent/FutureEventList.aspx" + "?EmpId=" + mEmployeeId
                + "&Date=" + mInitDate;

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading so that the next progress of 100 shows the
                // page again instead of leaving it hidden.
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

        // onResume also runs straight after onCreate, and this check keeps that first pass from
        // starting a second load.
        if (sReloadContents) {
            sReloadContents = false;
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
            // The WebView stays hidden until the progress callback reaches 100 without an error.
            mWebView.setVisibility(View.GONE);

            // The URL is rebuilt from the static fields, so it still carries the date captured in
            // onCreate, not the current date.
            mUrlToLoad = getResources().getString(R.string.page_url_main)
                    + "FutureEvent/FutureEventList.aspx" + "?EmpId=" + mEmployeeId
                    + "&Date=" + mInitDate;
            mWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.removeJavascriptInterface("AndroidInterface");
        if (sSelfInstance == this) {
            sSelfInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow simply finishes the screen, and true is returned to mark the item as
            // handled.
            case android.R.id.home:
                finish();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private class PDWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag is set before the views change so that a later progress of 100 does not
            // bring the WebView back.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Only a progress of exactly 100 counts as finished; lower values leave the progress
            // bar showing.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
                if (!mHasReceivedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {

        @JavascriptInterface
        public void onClickEditEvent(String eventId) {
            // A non-null id is passed to the edit screen as "request_id"; a null id only shows a
            // toast.
            if (eventId != null) {
                Intent intent = new Intent(sSelfInstance, AddFutureEventActivity.class);
                intent.putExtra("request_id", eventId);
                sSelfInstance.startActivity(intent);
                sSelfInstance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(sSelfInstance, "Empty eventId!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
