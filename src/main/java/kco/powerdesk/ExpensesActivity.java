/*
 * Shows the expense details web page for the stored employee and a date. It starts the screens
 * that add a client or office expense or edit an existing one. A WebView loads the page, and a
 * JavaScript bridge named AndroidInterface reports the page's date-picker value into mSelectedDate
 * after every load and before each add action. The edit callback reads that date when it opens an
 * editor. The first load uses today's date, and a reload on resume uses the date last reported.
 */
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

public class ExpensesActivity extends AppCompatActivity {

    public static String mEmployeeId;
    /**
     * The picked date last reported by the bridge, or mCurrentDate when the page sends null. It is
     * passed to editors as time_sheet_date and used on reload.
     */
    public static String mSelectedDate;
    /**
     * Set to today in onCreate, and used for the first load and as the fallback date.
     */
    public static String mCurrentDate;
    public static String mUrlToLoad;
    /**
     * When this is true at onResume, the page reloads for mSelectedDate and the flag is reset.
     */
    public static boolean sReloadContents;
    public Button mRetryButton;
    private WebView mTimeSheetWebView;
    private ProgressBar mProgressBar;
    private static ExpensesActivity sExpensesActivity;
    /**
     * Set by onReceivedError so that the progress callback keeps the WebView hidden. It is cleared
     * before each reload.
     */
    private boolean mHasReceivedError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(ExpensesActivity.this);
        View v = inflater.inflate(R.layout.title_view, null);
        TextView titleView = v.findViewById(R.id.title);
        // The title comes from the activity's own label rather than a fixed string.
        titleView.setText(getTitle());
        getSupportActionBar().setCustomView(v);

        sReloadContents = false;
        sExpensesActivity = this;
        mProgressBar = findViewById(R.id.progressbar);
        mRetryButton = findViewById(R.id.try_again);
        mTimeSheetWebView = findViewById(R.id.webview);
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        mTimeSheetWebView.addJavascriptInterface(jsInterface, "AndroidInterface");
        WebSettings webSettings = mTimeSheetWebView.getSettings();
        GeneralUtilities.setWebViewSettings(mTimeSheetWebView, webSettings);
        mTimeSheetWebView.setWebViewClient(new PDWebViewClient());
        mTimeSheetWebView.setWebChromeClient(new PDWebChromeClient());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = prefs.getString("emp_id", "0");
        Calendar calendar = Calendar.getInstance();
        // MMMM gives the full month name, in English whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
        mCurrentDate = formatter.format(calendar.getTime());
        mSelectedDate = formatter.format(calendar.getTime());
        mUrlToLoad = getResources().getString(R.string.page_url_main) + "Expense/ExpenseDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mCurrentDate;
        // Posted to the view's queue, so the load starts after onCreate returns.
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
            // Reloads for mSelectedDate rather than today, so the date last picked on the page is
            // kept.
            mUrlToLoad = getResources().getString(R.string.page_url_main) + "Expense/ExpenseDetails.aspx?EmpID=" + mEmployeeId + "&Date=" + mSelectedDate;
            mTimeSheetWebView.loadUrl(mUrlToLoad);
        }
    }

    @Override
    protected void onDestroy() {
        if (sExpensesActivity == this) {
            sExpensesActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_new_expense_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_client_expense:
                // Asks the page for its picked date before opening the matter list for a client
                // expense. The script runs asynchronously, so the date arrives whenever the page
                // answers.
                mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                Intent intent = new Intent(this, MatterListActivity.class);
                intent.putExtra("starter_item", GeneralUtilities.EXPENSES);
                startActivity(intent);
                return true;
            case R.id.action_office_expense:
                mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
                // Office expenses start from the office ledger list instead. Both paths tag the
                // started screen with the expenses item.
                Intent intent1 = new Intent(this, OfficeLedgersListActivity.class);
                intent1.putExtra("starter_item", GeneralUtilities.EXPENSES);
                startActivity(intent1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Updates mSelectedDate from the page's picker after every finished load.
            mTimeSheetWebView.evaluateJavascript("AndroidInterface.processContent(document.getElementById('txtDatePicker').value);", null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the failure so that the progress-100 callback leaves the retry button shown.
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
            // At full progress the bar is hidden. The page is shown only if no error was reported
            // during this load.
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

    public static class JavaScriptInterface {
        /**
         * Taken from the static instance when the bridge is built. onCreate sets that instance
         * first, so it refers to this activity.
         */
        private final ExpensesActivity mActivity = sExpensesActivity;

        @JavascriptInterface
        public void processContent(String taskDate) {
            if (taskDate != null) {
                // A null picker value falls back to today's date.
                mSelectedDate = taskDate;
            } else {
                mSelectedDate = mCurrentDate;
            }
        }

        @JavascriptInterface
        public void onClickEditExpense(String expenseId, String voucherType) {
            if (expenseId != null) {
                if (voucherType != null) {
                    Intent intent;
                    // Voucher type "C", in either case, opens the client expense editor. Any other
                    // non-null type opens the office expense editor.
                    if (voucherType.equalsIgnoreCase("C")) {
                        intent = new Intent(mActivity, AddExpenseActivity.class);
                    } else {
                        intent = new Intent(mActivity, AddOfficeExpenseActivity.class);
                    }
                    // The editor receives the expense id and the date currently picked on the
                    // page.
                    intent.putExtra("expense_id", expenseId);
                    intent.putExtra("time_sheet_date", mSelectedDate);
                    mActivity.startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "Empty voucher type!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mActivity, "Empty expenseId!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
