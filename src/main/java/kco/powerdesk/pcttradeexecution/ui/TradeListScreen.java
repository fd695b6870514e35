/*
 * Shows a paged list of requests added by the employee id stored in shared preferences:
 * trade-execution requests by default, or mutual-fund ones when the other radio option is picked,
 * with text search and a button that opens the matching submit screen. On start it first asks the
 * server for a submitted-form count, which decides whether the add button or a caution view
 * appears, and only then loads the first page. Every reload path clears the active adapter and
 * paging state through resetDataForSearch and then calls loadFirstPage, which also fixes the
 * financial-year date range that later pages reuse. Scrolling drives loadNextPage through the
 * pagination listener, and the shared fields mCurrentPage, TOTAL_PAGES, mIsLoading, mIsLastPage
 * and mListGeneration keep page requests in order and drop replies that belong to a list that has
 * since been reset.
 */
package kco.powerdesk.pcttradeexecution.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.UserId;
import kco.powerdesk.pct.models.UserIdBase;
import kco.powerdesk.pct.models.UserIdInput;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.pcttradeexecution.adapter.MFTEListAdapter;
import kco.powerdesk.pcttradeexecution.adapter.TradeListAdapter;
import kco.powerdesk.pcttradeexecution.models.ExecutionData;
import kco.powerdesk.pcttradeexecution.models.MFExecutionData;
import kco.powerdesk.pcttradeexecution.models.MFTrade;
import kco.powerdesk.pcttradeexecution.models.Trade;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class TradeListScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read and cleared in onResume; when it is true at that point the list is reloaded from page
     * one with the search cleared. onCreate sets it to false, so a value set before this screen is
     * created has no effect.
     */
    public static boolean mReloadRequests;
    /**
     * Page numbers start at 1, and resetDataForSearch puts mCurrentPage back to this value before
     * each first-page load.
     */
    private static final int PAGE_START = 1;
    private RecyclerView mPctRecyclerView;
    /**
     * Only one of the two adapters is on the RecyclerView at a time, chosen by isTrade; each keeps
     * its own rows.
     */
    private MFTEListAdapter mMFAdapter;
    private EditText mSearchView;
    private RadioGroup mMFRadioGroup;
    private ImageButton mSendSearchView, mCancelSearchView, mAddRequestView;
    private TradeListAdapter mPctAdapter;
    private TextView mNoDataView, mTitleView;
    /**
     * One dialog shared by every load; it is not cancelable, so it stays up until a first-page
     * callback dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set by the scroll listener when it asks for the next page and cleared by that page's
     * callback or by resetDataForSearch.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Set only from the Table1 total in a successful first-page reply; if that reply has no Table1
     * rows it stays 1, so the list is treated as a single page.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Page of the request in flight or last loaded; loadMoreItems raises it before calling
     * loadNextPage, and a failed next page lowers it back.
     */
    private int mCurrentPage = PAGE_START;
    /**
     * Raised by every resetDataForSearch, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;
    private PCTService mPctService;
    /**
     * Falls back to "0" when the preference is missing, and is sent as AddedBy in every list
     * request.
     */
    private String mEmployeeId = "0";
    private InputMethodManager mIManager;
    /**
     * mFromDate and mToDate are written only by loadFirstPage, so every later page of the same
     * list uses the same range.
     */
    private String mSearchQuery = "", mFromDate, mToDate = "";
    private DateFormat mDateFormatter;
    /**
     * Stays 0 if the count call fails or returns no rows, in which case the add button is never
     * shown.
     */
    private int mSubmittedCount;
    /**
     * isTrade picks the adapter, the endpoint and the submit screen; mNoAddAccess is true for role
     * id "1" or "6" and keeps the add button hidden in every place that would show it.
     */
    private boolean isTrade, mNoAddAccess = false;

    /**
     * Wires the views, adapters, scroll paging, search box and radio group, then shows the
     * progress dialog and starts the count call; the first list load is chained from that call's
     * callbacks rather than started here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_execution_requests_layout);

        mReloadRequests = false;
        isTrade = true;
        mSendSearchView = findViewById(R.id.search_request);
        mAddRequestView = findViewById(R.id.add_request);
        mSearchView = findViewById(R.id.search_box);
        mCancelSearchView = findViewById(R.id.cancel_search);
        mPctRecyclerView = findViewById(R.id.main_recycler);
        mNoDataView = findViewById(R.id.no_result);
        mTitleView = findViewById(R.id.title);
        mMFRadioGroup = findViewById(R.id.pct_radio_group);

        mAddRequestView.setOnClickListener(this);
        mCancelSearchView.setOnClickListener(this);
        mSendSearchView.setOnClickListener(this);
        mNoDataView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // Formats dates as two-digit day, three-letter month and four-digit year; Locale.ENGLISH
        // keeps month names the same whatever the device language.
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        SharedPreferences prefs = AppController.getInstance().getSharedPrefs();
        mEmployeeId = prefs.getString("pct_emp_id", "0");
        // Role id "1" or "6" means the user may not add requests; any other value, including the
        // default "0", allows it.
        mNoAddAccess = prefs.getString("pct_role_id", "0").equals("1") || prefs.getString("pct_role_id", "0").equals("6");

        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mPctAdapter = new TradeListAdapter(this);
        mMFAdapter = new MFTEListAdapter(this);

        // The same layout manager is given to the RecyclerView and to the pagination listener, so
        // the listener measures the list that is actually shown.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPctRecyclerView.setLayoutManager(layoutManager);
        mPctRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPctRecyclerView.setAdapter(mPctAdapter);

        // loadMoreItems marks a load in progress and advances mCurrentPage before loadNextPage
        // reads it for PageNo; the three getters hand the listener the shared paging state.
        mPctRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                mCurrentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return mIsLastPage;
            }

            @Override
            public boolean isLoading() {
                return mIsLoading;
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Kept trimmed on every edit, so the three-character check and the Search
                // parameter both see text without outer spaces; setText("") elsewhere also runs
                // this and empties the query.
                mSearchQuery = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Adds the Done action so the keyboard's Done key triggers the search handled just below.
        mSearchView.setImeOptions(mSearchView.getImeOptions() | EditorInfo.IME_ACTION_DONE);

        // Done runs the same search as a second tap on the search button; other editor actions are
        // left unhandled.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startSearchForRequests();
                handled = true;
            }
            return handled;
        });

        mIManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        mPctService = RemoteApi.getClient().create(PCTService.class);

        mPctAdapter.setOnItemListener(request -> {

        });

        mMFAdapter.setOnItemListener(request -> {

        });

        // isTrade and the adapter are switched before resetDataForSearch, so the reset clears the
        // adapter just put on the list; the other adapter keeps its rows until the user switches
        // back, when it is cleared in turn. The search box is then collapsed and the first page of
        // the new mode is loaded with an empty query.
        mMFRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.trade_radio) {
                isTrade = true;
                mPctRecyclerView.setAdapter(mPctAdapter);
            } else {
                isTrade = false;
                mPctRecyclerView.setAdapter(mMFAdapter);
            }
            resetDataForSearch();
            mSearchView.setText("");
            mSearchView.setVisibility(View.GONE);
            mCancelSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            if (mSubmittedCount > 0 && !mNoAddAccess) {
                mAddRequestView.setVisibility(View.VISIBLE);
            }
            mProgressDialog.show();
            mSearchQuery = "";
            loadFirstPage();
        });

        // The dialog is shown before the count call and is dismissed only once the first page
        // answers.
        mProgressDialog.show();
        getDeclarationFormSubmittedStatus();
    }

    /**
     * Sends the employee id and, on status "200" with at least one row, reads the count from the
     * first row. loadFirstPage is called in every outcome, including a null body, another status
     * or a failure, so the list always loads after this call ends; a failure also shows its
     * message in a toast.
     */
    private void getDeclarationFormSubmittedStatus() {
        String secureKey = "<SECURE_KEY>";
        UserIdInput input = new UserIdInput(true, mEmployeeId, secureKey);
        PCTService service = RemoteApi.getClient().create(PCTService.class);
        service.getFormSubmittedCount(input).enqueue(new Callback<UserIdBase>() {
            @Override
            public void onResponse(@NonNull Call<UserIdBase> call, @NonNull Response<UserIdBase> response) {
                if (response.body() != null && response.body().getStatus().equals("200")) {
                    List<UserId> data = response.body().getUserIdList();
                    if (data.size() > 0) {
                        mSubmittedCount = data.get(0).getSubmittedCount();
                        if (mSubmittedCount > 0 && !mNoAddAccess) {
                            mAddRequestView.setVisibility(View.VISIBLE);
                        }
                        // The caution view is only ever made visible here, never hidden again.
                        if (mSubmittedCount < 1) {
                            TextView mCautionView = findViewById(R.id.caution_view);
                            mCautionView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                loadFirstPage();
            }

            @Override
            public void onFailure(@NonNull Call<UserIdBase> call, @NonNull Throwable t) {
                Toast.makeText(TradeListScreen.this, "Submitted Count: " + t.getMessage(), Toast.LENGTH_LONG).show();
                loadFirstPage();
            }
        });
    }

    /**
     * Reloads only when the static flag is set; the flag is cleared first so the reload runs once
     * per time it is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReloadRequests) {
            mReloadRequests = false;
            mSearchView.setText("");
            mSearchView.setVisibility(View.GONE);
            mCancelSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            if (mSubmittedCount > 0 && !mNoAddAccess) {
                mAddRequestView.setVisibility(View.VISIBLE);
            }
            mProgressDialog.show();
            mSearchQuery = "";
            resetDataForSearch();
            loadFirstPage();
        }
    }

    /**
     * Handles the five views given this listener in onCreate; any other view id throws
     * IllegalStateException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // The search button works in two steps: the first tap opens the search box and hides
            // the title and add button, and a tap while the box is visible runs the search.
            case R.id.search_request:
                if (mSearchView.getVisibility() == View.VISIBLE) {
                    startSearchForRequests();
                } else {
                    mSearchView.setVisibility(View.VISIBLE);
                    mCancelSearchView.setVisibility(View.VISIBLE);
                    mTitleView.setVisibility(View.INVISIBLE);
                    mAddRequestView.setVisibility(View.GONE);
                    showKeyboard(mSearchView);
                }
                break;
            // Cancel empties the query and restores the title bar, then reloads the unfiltered
            // list from page one.
            case R.id.cancel_search:
                mSearchView.setText("");
                mSearchView.setVisibility(View.GONE);
                mCancelSearchView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                if (mSubmittedCount > 0 && !mNoAddAccess) {
                    mAddRequestView.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
                mProgressDialog.show();
                mSearchQuery = "";
                resetDataForSearch();
                loadFirstPage();
                break;
            // Opens the submit screen that matches the list mode currently selected.
            case R.id.add_request:
                if (isTrade) {
                    startActivity(new Intent(this, SubmitTradeExecutionScreen.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    startActivity(new Intent(this, SubmitMFTradeExecutionScreen.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            // The no-data view doubles as a retry button; mSearchQuery is not cleared here, so a
            // failed search is retried with the same text.
            case R.id.no_result:
                mProgressDialog.show();
                resetDataForSearch();
                loadFirstPage();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Needs at least three characters after trimming: a box holding " ab " gives "ab", length 2,
     * so an alert is shown that leaves the screen open and nothing loads.
     */
    private void startSearchForRequests() {
        if (mSearchQuery.length() >= 3) {
            hideKeyboard();
            mProgressDialog.show();
            resetDataForSearch();
            loadFirstPage();
        } else {
            showAlertDialog("Enter at least 3 chars to search!", false);
        }
    }

    /**
     * Posted so focus and the keyboard request run after the visibility change just made to the
     * box.
     */
    private void showKeyboard(View view) {
        view.post(() -> {
            view.requestFocus();
            mIManager.showSoftInput(view, 0);
        });
    }

    /**
     * Falls back to a new View when nothing has focus, so there is always a view to take a window
     * token from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) view = new View(this);
        mIManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Must run before every loadFirstPage so PageNo is 1 and paging flags start fresh; bumping
     * mListGeneration makes any next-page callback still pending for the old list return without
     * touching the adapters.
     */
    private void resetDataForSearch() {
        if (isTrade) {
            mPctAdapter.clear();
        } else {
            mMFAdapter.clear();
        }
        mListGeneration++;
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
    }

    /**
     * Computes the financial-year range, builds the request and loads page mCurrentPage (1 after a
     * reset) into the adapter for the current mode, then sets the title count, TOTAL_PAGES and the
     * loading footer or last-page flag.
     */
    private void loadFirstPage() {

        // Financial year range: April 1st to March 31st
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Every day of the month is at most 31, so the branch depends on the month alone. In
        // January to March of year Y the range is 01-Apr of Y-1 to 31-Mar of Y; from April on it
        // is 01-Apr of Y to 31-Mar of Y+1.
        if (calendar.get(Calendar.MONTH) <= Calendar.MARCH && calendar.get(Calendar.DAY_OF_MONTH) <= 31) {
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.MONTH, Calendar.APRIL);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mFromDate = mDateFormatter.format(calendar.getTime());

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MONTH, Calendar.MARCH);
            calendar2.set(Calendar.DAY_OF_MONTH, 31);
            mToDate = mDateFormatter.format(calendar2.getTime());
        } else {
            calendar.set(Calendar.MONTH, Calendar.APRIL);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mFromDate = mDateFormatter.format(calendar.getTime());

            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.MARCH);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            mToDate = mDateFormatter.format(calendar.getTime());
        }

        // LinkedHashMap keeps the keys in insertion order; loadNextPage builds the same keys,
        // taking the date range from the fields set above.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("AddedBy", mEmployeeId);
        params.put("PageNo", mCurrentPage);
        params.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        params.put("Search", mSearchQuery);
        params.put("SortColumn", "");
        params.put("Direction", "");
        params.put("PreClearanceOfTradeStatus", "All");
        params.put("FromDate", mFromDate);
        params.put("Todate", mToDate);
        params.put("SecureKey", "<SECURE_KEY>");

        if (isTrade) {
            mPctService.getTradeExecutionList(params).enqueue(new Callback<ExecutionData>() {
                @Override
                public void onResponse(@NonNull Call<ExecutionData> call, @NonNull Response<ExecutionData> response) {
                    // Dismissed first in every outcome, so the dialog never outlives the first
                    // page.
                    mProgressDialog.dismiss();
                    // A null body shows an alert with finish set, so pressing Ok closes this
                    // screen.
                    if (response.body() == null) {
                        mTitleView.setText("TE Details");
                        showAlertDialog("Something went wrong, try again later!", true);
                        mNoDataView.setVisibility(View.VISIBLE);
                        mPctRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (response.body().getStatus().equals("200")) {
                        List<Trade> requests = response.body().getDs().getRequestList();
                        mPctAdapter.addAll(requests);
                        // Sets the title count and TOTAL_PAGES; without Table1 rows both keep
                        // their earlier values.
                        if (response.body().getDs().getTable1() != null && !response.body().getDs().getTable1().isEmpty()) {
                            // When present, the first Table1 row carries the total record count.
                            int totalRecords = ((ExecutionData.Table1) response.body().getDs().getTable1().get(0)).getTotalRecords();
                            mTitleView.setText("TE Details (" + totalRecords + ")");
                            TOTAL_PAGES = GeneralUtilities.getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                        }
                        // An empty page shows the server message with a retry hint and resets the
                        // title, dropping any count just shown.
                        if (requests == null || requests.size() == 0) {
                            mTitleView.setText("TE Details");
                            mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                            mNoDataView.setVisibility(View.VISIBLE);
                            mPctRecyclerView.setVisibility(View.GONE);
                        } else {
                            mNoDataView.setVisibility(View.GONE);
                            mPctRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Example: with TOTAL_PAGES 3, page 1 gets a loading footer and scrolling
                        // continues; with TOTAL_PAGES 1 the list is marked as last page at once.
                        if (mCurrentPage < TOTAL_PAGES) {
                            mPctAdapter.addLoadingFooter();
                        } else {
                            mIsLastPage = true;
                        }
                    } else {
                        mTitleView.setText("TE Details");
                        mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                        mNoDataView.setVisibility(View.VISIBLE);
                        mPctRecyclerView.setVisibility(View.GONE);
                    }
                }

                // A network failure shows the error in an alert whose Ok closes this screen.
                @Override
                public void onFailure(@NonNull Call<ExecutionData> call, @NonNull Throwable t) {
                    mProgressDialog.dismiss();
                    mTitleView.setText("TE Details");
                    mNoDataView.setVisibility(View.VISIBLE);
                    mPctRecyclerView.setVisibility(View.GONE);
                    showAlertDialog(t.getMessage() + "\nTry again later!", true);
                }
            });
        } else {
            // Keep the secure key out of the log output
            LinkedHashMap<String, Object> logParams = new LinkedHashMap<>(params);
            logParams.remove("SecureKey");
            Log.i("MFList", Utils.getJsonFromJavaClass(logParams));
            // Mirrors the trade branch against the mutual-fund endpoint and adapter, with the same
            // paging and retry handling.
            mPctService.getMFTMutualFundList(params).enqueue(new Callback<MFExecutionData>() {
                @Override
                public void onResponse(@NonNull Call<MFExecutionData> call, @NonNull Response<MFExecutionData> response) {
                    mProgressDialog.dismiss();
                    if (response.body() == null) {
                        mTitleView.setText("MF Details");
                        showAlertDialog("Something went wrong, try again later!", true);
                        mNoDataView.setVisibility(View.VISIBLE);
                        mPctRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (response.body().getStatus().equals("200")) {
                        List<MFTrade> requests = response.body().getDs().getRequestList();
                        mMFAdapter.addAll(requests);
                        if (response.body().getDs().getTable1() != null && !response.body().getDs().getTable1().isEmpty()) {
                            int totalRecords = ((MFExecutionData.Table1) response.body().getDs().getTable1().get(0)).getTotalRecords();
                            mTitleView.setText("TE Details (" + totalRecords + ")");
                            TOTAL_PAGES = GeneralUtilities.getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                        }
                        if (requests == null || requests.size() == 0) {
                            mTitleView.setText("TE Details");
                            mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                            mNoDataView.setVisibility(View.VISIBLE);
                            mPctRecyclerView.setVisibility(View.GONE);
                        } else {
                            mNoDataView.setVisibility(View.GONE);
                            mPctRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (mCurrentPage < TOTAL_PAGES) {
                            mMFAdapter.addLoadingFooter();
                        } else {
                            mIsLastPage = true;
                        }
                    } else {
                        mTitleView.setText("MF Details");
                        mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                        mNoDataView.setVisibility(View.VISIBLE);
                        mPctRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFExecutionData> call, @NonNull Throwable t) {
                    mProgressDialog.dismiss();
                    mTitleView.setText("MF Details");
                    mNoDataView.setVisibility(View.VISIBLE);
                    mPctRecyclerView.setVisibility(View.GONE);
                    showAlertDialog(t.getMessage() + "\nTry again later!", true);
                }
            });
        }
    }

    /**
     * Reached only through the scroll listener, after mCurrentPage has been raised; it requests
     * that page and appends it. The generation captured here lets each callback tell whether the
     * list was reset while the call was in flight.
     */
    private void loadNextPage() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("AddedBy", mEmployeeId);
        params.put("PageNo", mCurrentPage);
        params.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        params.put("Search", mSearchQuery);
        params.put("SortColumn", "");
        params.put("Direction", "");
        params.put("PreClearanceOfTradeStatus", "All");
        params.put("FromDate", mFromDate);
        params.put("Todate", mToDate);
        params.put("SecureKey", "<SECURE_KEY>");
        final int generation = mListGeneration;

        if (isTrade) {
            mPctService.getTradeExecutionList(params).enqueue(new Callback<ExecutionData>() {
                @Override
                public void onResponse(@NonNull Call<ExecutionData> call, @NonNull Response<ExecutionData> response) {
                    // A reply for a list that was reset meanwhile is dropped; otherwise the footer
                    // is removed before new rows are appended so it does not end up between them.
                    if (generation != mListGeneration) return;
                    mPctAdapter.removeLoadingFooter();
                    mIsLoading = false;
                    // A null body steps mCurrentPage back, so the next scroll asks for the same
                    // page again.
                    if (response.body() == null) {
                        Toast.makeText(TradeListScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        mCurrentPage -= 1;
                        return;
                    }
                    List<Trade> requests = response.body().getDs().getRequestList();
                    mPctAdapter.addAll(requests);
                    // Example: with TOTAL_PAGES 3, the reply for page 2 adds a footer and the
                    // reply for page 3 marks the last page, so the listener is told there is
                    // nothing further.
                    if (mCurrentPage != TOTAL_PAGES) {
                        mPctAdapter.addLoadingFooter();
                    } else {
                        mIsLastPage = true;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ExecutionData> call, @NonNull Throwable t) {
                    if (generation != mListGeneration) return;
                    // A failed next page shows no message and steps mCurrentPage back, so the next
                    // scroll asks for the same page again.
                    mPctAdapter.removeLoadingFooter();
                    mCurrentPage -= 1;
                    mIsLoading = false;
                }
            });
        } else {
            // Same handling as the trade branch, on the mutual-fund adapter.
            mPctService.getMFTMutualFundList(params).enqueue(new Callback<MFExecutionData>() {
                @Override
                public void onResponse(@NonNull Call<MFExecutionData> call, @NonNull Response<MFExecutionData> response) {
                    if (generation != mListGeneration) return;
                    mMFAdapter.removeLoadingFooter();
                    mIsLoading = false;
                    if (response.body() == null) {
                        Toast.makeText(TradeListScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        mCurrentPage -= 1;
                        return;
                    }
                    List<MFTrade> requests = response.body().getDs().getRequestList();
                    mMFAdapter.addAll(requests);
                    if (mCurrentPage != TOTAL_PAGES) {
                        mMFAdapter.addLoadingFooter();
                    } else {
                        mIsLastPage = true;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFExecutionData> call, @NonNull Throwable t) {
                    if (generation != mListGeneration) return;
                    mMFAdapter.removeLoadingFooter();
                    mCurrentPage -= 1;
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * Shows a modal alert that only its Ok button can close; when finish is true, Ok also closes
     * this screen with a fade.
     */
    private void showAlertDialog(String message, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, id) -> {
            dialog.cancel();
            if(finish) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        builder.create().show();
    }
}
