/*
 * Shows one of six timesheet compliance web pages in a WebView. It picks the page and title from
 * the "compliance_action" extra and adds the stored employee id to the URL. Pages call back
 * through the "AndroidInterface" bridge, whose static methods act on whichever screen holds
 * sComplianceActivity: they open more instances of this screen on top, close the current one, or
 * reload the monthly confirmation page. A stacked screen passes a reload request to the screen
 * beneath through AppController.sReloadTSConfirmation and AppController.sIsUnLocked, and that
 * screen's onResume consumes it. A load failure hides the page and shows Retry, and the progress
 * callback shows the page again only when no error was flagged.
 */
package kco.powerdesk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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

/* Purpose: Compliance Details screen
 */
public class ComplianceActivity extends AppCompatActivity {

    //=Member Variables=============================================================================
    private WebView mComplianceWebView;
    private TextView mTitleView;
    private Button mRetryButton;
    private ProgressBar mProgressBar;
    private String complianceAction;
    /**
     * Static, so every instance of this screen shares one URL; the posted load tasks read it when
     * they run, not when they are posted, so they load whatever value is current at that moment.
     */
    private static String mUrlToLoad;
    private String employeeId;
    /**
     * Set by onReceivedError and cleared before each new load or retry; onProgressChanged checks
     * it to decide whether reaching 100 percent means the page may be shown.
     */
    private boolean mHasReceivedError = false;
    /**
     * The only way the static bridge methods reach a screen; each of them returns early when it is
     * null.
     */
    private static ComplianceActivity sComplianceActivity;

    //=Public Methods===============================================================================
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        //-Title------
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(ComplianceActivity.this).inflate(R.layout.title_view, null);
        mTitleView = v.findViewById(R.id.title);
        mHasReceivedError = false;
        getSupportActionBar().setCustomView(v);
        //----------

        //-Init Vars---------------
        AppController.sReloadTSConfirmation = false;
        // Together with the line above, a newly created screen starts with no pending confirmation
        // reload and the unlocked state "N", so a stale request cannot trigger a reload in this
        // screen's first onResume.
        AppController.sIsUnLocked = "N";
        // Each new screen takes the reference; onResume takes it back once a screen opened on top
        // has finished.
        sComplianceActivity = ComplianceActivity.this;

        //-Load Components---------------------------------------
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mComplianceWebView = findViewById(R.id.webview);

        // The bridge object keeps no state of its own; pages call it as window.AndroidInterface.
        JavaScriptInterface jsi = new JavaScriptInterface();
        mComplianceWebView.addJavascriptInterface(jsi, "AndroidInterface");
        WebSettings webSettings = mComplianceWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mComplianceWebView, webSettings);
        mComplianceWebView.setWebViewClient(new PDWebViewClient());
        mComplianceWebView.setWebChromeClient(new PDWebChromeClient());

        //-Get Employee Id------
        AppController ctrl = (AppController) AppController.getInstance();
        SharedPreferences sharedPreferences = ctrl.getSharedPrefs();
        // Falls back to "0" when no employee id is stored, so every URL below still carries an
        // EmpId value.
        employeeId = sharedPreferences.getString("emp_id", "0");
        //-------------------

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //-Initialize url--
            complianceAction = extras.getString("compliance_action", "");
            if (complianceAction.equals("compliance_action_1")) {
                mTitleView.setText("Weekly TS Unlocking");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "TimeSheet/MonthlyTsConfitmation.aspx?EmpId=" + employeeId;
            } else if (complianceAction.equals("compliance_action_2")) {
                mTitleView.setText("TS Delay");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "TimeSheet/TSComplianceRating.aspx?EmpId=" + employeeId;
            } else if (complianceAction.equals("compliance_action_3")) {
                mTitleView.setText("TS Actual vs Target");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TargetVsActualTSReport.aspx?EmpId=" + employeeId;
            } else if (complianceAction.equals("compliance_action_4")) {
                // Actions 4 and 5 are opened by the bridge with these extras; Bundle.getString
                // returns the default also when a null was stored, so a null isLocked from the
                // page arrives here as "NA".
                String lockId = extras.getString("lock_id", "0");
                String isLocked = extras.getString("is_locked", "NA");
                mTitleView.setText("Unlock");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TimeSheetUnlockReason.aspx?EmpID=" + employeeId + "&TSLockId=" + lockId + "&IsLocked=" + isLocked;
            } else if (complianceAction.equals("compliance_action_5")) {
                String lockId = extras.getString("lock_id", "0");
                String isLocked = extras.getString("is_locked", "NA");
                mTitleView.setText("Weekly Update Summary");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/TSWeeklyPeriodDetails.aspx?EmpID=" + employeeId + "&TSLockId=" + lockId + "&IsLocked=" + isLocked;
            } else {
                mTitleView.setText("TS Unlock Approval");
                mUrlToLoad = getResources().getString(R.string.page_url_main) + "Timesheet/WeeklyTSUnlockApproval.aspx?EmpID=" + employeeId;
            }

        }

        // Posting runs the load on the UI thread once the WebView is attached, after onCreate has
        // finished setting up the views and clients.
        mComplianceWebView.post(new Runnable() {
            @Override
            public void run() {
                mComplianceWebView.loadUrl(mUrlToLoad);
            }
        });

        // Retry clears the error flag before reloading so that the next 100 percent progress shows
        // the page again; the WebView stays hidden until then.
        mRetryButton.setOnClickListener(view -> {
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mComplianceWebView.reload();
            mRetryButton.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bridge acts on the screen in front again: an unlock or details screen opened on top
        // of this one took the reference, and it has finished.
        sComplianceActivity = ComplianceActivity.this;

        // Set by OnTimeSheetConfirmedFromUnlockReason on a screen stacked above this one, just
        // before that screen finishes. The flag is cleared first so that each request reloads only
        // once. Whatever page this screen showed, it is replaced by the monthly confirmation page
        // with IsUnLocked taken from AppController.sIsUnLocked.
        if (AppController.sReloadTSConfirmation) {
            AppController.sReloadTSConfirmation = false;

            mUrlToLoad = ComplianceActivity.this.getResources().getString(R.string.page_url_main) + "TimeSheet/MonthlyTsConfitmation.aspx?" + "EmpId=" + employeeId + "&IsUnLocked=" + AppController.sIsUnLocked;
            // Hiding the WebView keeps the old page off screen until onProgressChanged reaches 100
            // without an error.
            mComplianceWebView.setVisibility(View.GONE);
            mHasReceivedError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);

            mComplianceWebView.post(new Runnable() {
                @Override
                public void run() {
                    mComplianceWebView.loadUrl(mUrlToLoad);
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        // When a stacked screen finishes, the returning screen's onResume can run before the
        // finishing screen's onDestroy. The reference is therefore cleared only if this instance
        // still holds it; otherwise the screen beneath would lose the bridge.
        if (sComplianceActivity == ComplianceActivity.this) {
            sComplianceActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes, returning to the screen beneath, whose onResume then runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //=Private Classes============================================================================
    private class PDWebViewClient extends WebViewClient {
        /**
         * Marks the current load as failed and swaps the page for the Retry button; the flag stops
         * onProgressChanged from showing the failed page when progress later reaches 100.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mComplianceWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only completion changes the views. After an error the progress bar is still hidden
            // here, but the page and Retry visibility stay as onReceivedError left them.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);

                if (!mHasReceivedError) { //If loading error not occurred, hide Retry button
                    mComplianceWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    //=Nested/Inner Classes=============================================================================
    public static class JavaScriptInterface {
        /**
         * Opens the unlock reason page (action 4) as a new screen on top; that screen's onCreate
         * takes the bridge reference. A null lockId only shows a toast.
         */
        @JavascriptInterface
        public void OnTimeSheetUnlockReason(String lockId, String isLocked) {
            // Copied into a local so that the null check and the later calls see the same screen,
            // even if another screen takes the field in the meantime.
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            if (lockId != null) {
                Intent intent = new Intent(activity, ComplianceActivity.class);
                intent.putExtra("compliance_action", "compliance_action_4");
                intent.putExtra("lock_id", lockId);
                intent.putExtra("is_locked", isLocked);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same flow as OnTimeSheetUnlockReason, but opens the weekly period details page (action
         * 5).
         */
        @JavascriptInterface
        public void OnWeekPeriodDetails(String lockId, String isLocked) {
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            if (lockId != null) {
                Intent intent = new Intent(activity, ComplianceActivity.class);
                intent.putExtra("compliance_action", "compliance_action_5");
                intent.putExtra("lock_id", lockId);
                intent.putExtra("is_locked", isLocked);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Closes the current screen and opens the unlock page (action 4) in its place, so Back
         * does not return to the closed one. finish only schedules the close, so the activity can
         * still serve as the context for starting the new screen.
         */
        @JavascriptInterface
        public void OnTimeSheetUnlockFromDetails(String lockId, String isLocked) {
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            if (lockId != null) {
                activity.finish();

                Intent intent = new Intent(activity, ComplianceActivity.class);
                intent.putExtra("compliance_action", "compliance_action_4");
                intent.putExtra("lock_id", lockId);
                intent.putExtra("is_locked", isLocked);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void OnTimeSheetConfirmed(String isUnlocked) {
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            // Reloads the confirmation page in place with IsUnLocked appended. The views and the
            // load are handled in the posted task because bridge methods run on a WebView
            // background thread, and view and WebView calls belong on the UI thread.
            if (isUnlocked != null) {
                // Written from the bridge thread into the shared static field; the posted task
                // reads it back on the UI thread.
                mUrlToLoad = activity.getResources().getString(R.string.page_url_main) + "TimeSheet/MonthlyTsConfitmation.aspx?EmpId=" + activity.employeeId + "&IsUnLocked=" + isUnlocked;

                activity.mComplianceWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.mComplianceWebView.setVisibility(View.GONE);
                        activity.mHasReceivedError = false;
                        activity.mProgressBar.setVisibility(View.VISIBLE);
                        activity.mRetryButton.setVisibility(View.GONE);
                        activity.mComplianceWebView.loadUrl(mUrlToLoad);
                    }
                });
            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Records the unlocked state in AppController, sets the reload flag and finishes. The
         * screen beneath then reloads its confirmation page in onResume; nothing is loaded here.
         */
        @JavascriptInterface
        public void OnTimeSheetConfirmedFromUnlockReason(String sIsUnLocked) {
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            if (sIsUnLocked != null) {
                AppController.sReloadTSConfirmation = true;
                AppController.sIsUnLocked = sIsUnLocked;

                activity.finish();
            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Any non-null value closes the current screen; the value itself is not otherwise used.
         */
        @JavascriptInterface
        public void TSOnBack(String sValue) {
            final ComplianceActivity activity = sComplianceActivity;
            if (activity == null) {
                return;
            }
            if (sValue != null) {
                activity.finish();


            } else {
                Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
