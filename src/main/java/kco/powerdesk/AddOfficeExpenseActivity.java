package kco.powerdesk;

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

/**
 * This Activity is created to deal with the 'Add Expense' and 'Edit Expense' pages
 */
public class AddOfficeExpenseActivity extends AppCompatActivity {

    // reference to enclosing class instance
    private static AddOfficeExpenseActivity sAddExpenseActivity;
    // This URL will be loaded into webview
    public static String mUrlToLoad;
    private WebView mTimeSheetWebView;
    // Progress bar to show while page is being loaded
    private ProgressBar mProgressBar;
    // Try Again button will be shown if there is any error while loading page
    public Button mRetryButton;
    // Boolean to indicate if there is any error while loading page
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final View cView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        getSupportActionBar().setCustomView(cView);
        // Kept in a static so the static JavaScriptInterface can finish this screen; it points at
        // the most recently created instance until that instance is destroyed.
        sAddExpenseActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface androidInterface = new JavaScriptInterface();
        // The page script calls these methods through the global name "AndroidInterface", so
        // renaming it breaks the save callback.
        mTimeSheetWebView.addJavascriptInterface(androidInterface, "AndroidInterface");
        WebSettings settings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, settings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Without a stored employee id the page is requested with EmpID=0.
        String mempId = pref.getString("emp_id", "0");
        Bundle bundle = getIntent().getExtras();
        String mExpenseID;
        String accountId;
        String subAccountId;
        String subSubAccountId;
        if (bundle != null) {
            mExpenseID = bundle.getString("expense_id", "0");
            // A missing or "0" expense_id opens the Add page; any other value edits that voucher.
            if (mExpenseID.equals("0")) {
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText(getTitle());

                // Missing account levels are sent as "0" in the query string.
                accountId = bundle.getString("account_id", "0");
                subAccountId = bundle.getString("sub_account_id", "0");
                subSubAccountId = bundle.getString("sub_sub_account_id", "0");
                // Add Expense page url
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Expense/AddOfficeExpense.aspx?EmpID=" + mempId + "&AccountId=" + accountId
                        + "&SubAccountId=" + subAccountId + "&SubSubAccountId=" + subSubAccountId
                        + "&Date=" + ExpensesActivity.mSelectedDate;
            } else {
                TextView tvTitle = cView.findViewById(R.id.title);
                tvTitle.setText("Edit Expense");
                // Edit Expense page url
                mUrlToLoad = getResources().getString(R.string.page_url_main)
                        + "Expense/UpdateOfficeExpense.aspx?EmpID=" + mempId + "&ExpenseVoucherId=" + mExpenseID;
            }
        }

        // Posted so the load runs on the main thread after onCreate has returned.
        mTimeSheetWebView.post(new Runnable() {
            @Override
            public void run() {
                mTimeSheetWebView.loadUrl(mUrlToLoad);
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared first so that the next progress of 100 can show the page
                // again.
                mHasReceivedError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mTimeSheetWebView.reload();
                mRetryButton.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (sAddExpenseActivity == this) {
            sAddExpenseActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow only finishes, returning to whichever screen started this one.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Webview Client with ability to identify any possible errors during loading page
     */
    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Setting the flag stops the later progress of 100 from showing the failed page again.
            mHasReceivedError = true;
            mProgressBar.setVisibility(View.GONE);
            mTimeSheetWebView.setVisibility(View.GONE);
            mRetryButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class PDWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Only the final value hides the bar; the page is shown only if no error arrived
            // during this load.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);

                if (!mHasReceivedError) {
                    mTimeSheetWebView.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * JavaScript Interface class to communicate with WebView page
     */
    public static class JavaScriptInterface {

        private final AddOfficeExpenseActivity mActivity = sAddExpenseActivity;

        @JavascriptInterface
        public void onExpenseSaved(final String str, final String date) {

            /**
             * if any record is added or updated we just need to reload it to show updated set of records
             */
            ExpensesActivity.sReloadContents = true;
            // The list is marked for reload even when the save is rejected; a null date keeps the
            // previously selected one.
            if (date != null) {
                ExpensesActivity.mSelectedDate = date;
            }
            // Any non-null id, even an empty string, closes the form with a fade; null keeps it
            // open and shows a toast.
            if (str != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(mActivity, "Empty expenseId!", Toast.LENGTH_LONG).show();
            }
        }

    }
}
