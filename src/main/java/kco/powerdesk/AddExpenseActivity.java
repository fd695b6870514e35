/*
 * Shows an expense add-or-edit web page in a WebView and closes itself when the page reports a
 * save through a JavaScript bridge. onCreate builds the page URL from the stored employee id and
 * the intent extras, then queues the load on the view. The WebViewClient and WebChromeClient share
 * the mHasReceivedError flag: an error hides the page and shows the retry button, and reaching
 * full progress reveals the page only when no error was seen. On save, the bridge sets
 * ExpensesActivity's reload flag and, when given, its selected date before finishing this
 * activity.
 */
package kco.powerdesk;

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

public class AddExpenseActivity extends AppCompatActivity {
    /**
     * Static so the static JavaScriptInterface can finish this screen. It holds the most recently
     * created instance until that instance is destroyed.
     */
    private static AddExpenseActivity sAddExpenseActivity;
    private ProgressBar mProgressBar;
    private WebView mTimeSheetWebView;
    public Button mRetryButton;
    /**
     * Static, so when the intent carries no extras it keeps the URL built by an earlier instance,
     * or null if there was none.
     */
    public static String mUrlToLoad;
    /**
     * Set by onReceivedError and cleared only by the retry button; while set, a finished load
     * leaves the page hidden.
     */
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        // Enable back button in the toolbar:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View viewTitle = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(viewTitle);
        sAddExpenseActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(javaScriptInterface, "AndroidInterface");
        WebSettings webViewSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webViewSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        // Falls back to "0" when no employee id has been stored.
        String employeeId = PreferenceManager.getDefaultSharedPreferences(this).
                getString("emp_id", "0");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String caseInfoId = extras.getString("case_info_id", "0");
            // A case id of "0", which is also the default when the extra is missing, selects edit
            // mode keyed by expense_id. Any other value opens the add page for that case on the
            // date ExpensesActivity currently holds. For example, case_info_id "12" with employee
            // "5" gives ...AddExpense.aspx?EmpID=5&CaseInfoID=12&Date=<selected date>.
            if (caseInfoId.equals("0")) {
                ((TextView) viewTitle.findViewById(R.id.title)).setText("Edit Expense");;
                String expenseId = extras.getString("expense_id", "0");
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Expense/UpdateExpense.aspx?EmpID=" + employeeId + "&ExpenseVoucherId=" + expenseId;
            }
            else {
                ((TextView) viewTitle.findViewById(R.id.title)).setText(getTitle());
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Expense/AddExpense.aspx?EmpID=" + employeeId + "&CaseInfoID="
                        + caseInfoId + "&Date=" + ExpensesActivity.mSelectedDate;
            }
        }
        // Posting moves loadUrl to a later pass of the UI message queue instead of loading inside
        // onCreate.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets the next completed load reveal the page again; the
                // WebView itself stays hidden until then.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that has
        // already replaced it is kept.
        if (sAddExpenseActivity == this) {
            sAddExpenseActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()) {
            // The toolbar's up arrow closes this screen without saving anything.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PDWebViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag stops onProgressChanged from re-showing the page if progress reaches 100
            // after the error.
            mHasReceivedError = true;
            //Hide Progress Bar:
            mProgressBar.setVisibility(View.GONE);
            //Hide the webview:
            mTimeSheetWebView.setVisibility(View.GONE);
            //Activate retry button.
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Intermediate progress values change nothing; only completion hides the spinner.
            if (progress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
                if(!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    public static class JavaScriptInterface {

        /**
         * Captured once, when onCreate creates the bridge, so it keeps pointing at the instance
         * that registered it even after the static field changes.
         */
        private final AddExpenseActivity mActivity = sAddExpenseActivity;

        /**
         * Called by the page's script. A non-null tsDate replaces the date held by
         * ExpensesActivity, and the reload flag is set even when expenseId is null; in that case
         * the screen stays open and shows a toast.
         */
        @JavascriptInterface
        public void onExpenseSaved(String expenseId, String tsDate){
            ExpensesActivity.sReloadContents = true;
            if (tsDate != null) {
                ExpensesActivity.mSelectedDate = tsDate;
            }
            if (expenseId != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty expenseId!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
