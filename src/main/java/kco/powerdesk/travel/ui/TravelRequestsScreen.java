/*
 * Shows the signed-in employee's travel requests in a paged list, fetched from a remote travel
 * service fifteen records at a time and optionally filtered by search text. onCreate wires the
 * views and builds the list with a scroll listener that asks for more pages, then loads page one
 * behind a progress dialog. loadFirstPage works out the page count from the first row's record
 * total, and loadNextPage appends later pages. The scroll listener and both loaders share the
 * paging fields mCurrentPage, TOTAL_PAGES, mIsLoading and mIsLastPage. Every fresh listing
 * (search, cancel, retry, reload on resume) calls resetDataForSearch before loadFirstPage, so
 * paging restarts from an empty adapter.
 */
package kco.powerdesk.travel.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.travel.adapter.TravelRequestsAdapter;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.Travel;
import kco.powerdesk.utils.ApiMaterial;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelRequestsScreen extends AppCompatActivity implements View.OnClickListener {


    private ImageButton mSendSearchView, mAddRequestView, mCancelSearchView;
    private EditText mSearchView;
    private TextView mAddFlightView, mNoDataView, mTitleView;

    /**
     * Reported to the scroll listener through isLoading(); it is set true when the listener
     * requests another page and false again when that page's callback runs.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Page count derived from the first page's record total; it starts at 1 and resetDataForSearch
     * puts it back to 1.
     */
    private int TOTAL_PAGES = 1;
    private int RECORDS_PER_PAGE = 15;
    /**
     * One-based number of the last requested page. It is raised before a next-page request and
     * lowered again if that request fails, so a retry asks for the same page.
     */
    private int mCurrentPage = PAGE_START;
    /**
     * Raised by every resetDataForSearch, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;
    /**
     * mEmployeeId falls back to "0" when shared preferences have no "emp_id"; mSearchQuery holds
     * the trimmed search text and is sent with every page request.
     */
    private String mEmployeeId = "0", mSearchQuery = "";
    private InputMethodManager mIManager;
    private TravelService mTravelService;
    private TravelRequestsAdapter mTravelRequestAdapter;
    private RecyclerView mTravelRecyclerView;
    private ProgressDialog mProgressDialog;
    private static final int PAGE_START = 1;
    /**
     * Per instance so queued callbacks can tell this screen was destroyed; set true in onCreate
     * and false in onDestroy.
     */
    private boolean isScreenAlive;
    /**
     * Static flag checked in onResume; when it is true the screen clears any search and reloads
     * from page one, and onCreate clears it at start.
     */
    public static boolean mReloadRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_requests_layout);

        mReloadRequests = false;
        isScreenAlive = true;

        //Set all views
        mSendSearchView = findViewById(R.id.search_request);
        mAddRequestView = findViewById(R.id.add_request);
        mSearchView = findViewById(R.id.search_box);
        mAddFlightView = findViewById(R.id.add_flight_request);
        mCancelSearchView = findViewById(R.id.cancel_search);
        mTravelRecyclerView = findViewById(R.id.main_recycler);
        mNoDataView = findViewById(R.id.no_result);
        mTitleView = findViewById(R.id.title);

        mAddRequestView.setOnClickListener(this);
        mCancelSearchView.setOnClickListener(this);
        mAddFlightView.setOnClickListener(this);
        mSendSearchView.setOnClickListener(this);
        mNoDataView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        // The dialog cannot be cancelled by the user; the first-page callbacks and onDestroy
        // dismiss it.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mTravelRequestAdapter = new TravelRequestsAdapter(this);
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mTravelRecyclerView.setLayoutManager(_linearLayoutManager);
        mTravelRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTravelRecyclerView.setAdapter(mTravelRequestAdapter);
        // loadMoreItems marks loading and increments the page before loadNextPage, so the request
        // carries the new page number.
        mTravelRecyclerView.addOnScrollListener(new PaginationScrollListener(_linearLayoutManager) {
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
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Trimming on each change makes the three-character search check ignore outer
                // spaces; for example "  ab " counts as 2.
                mSearchQuery = sequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Adds a Done key to the keyboard, and the editor listener runs the same search as the
        // search button.
        mSearchView.setImeOptions(mSearchView.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startSearchForRequests();
                return true;
            }
            return false;
        });

        mIManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTravelService = RemoteApi.getClient().create(TravelService.class);

        // The dialog is shown first because only loadFirstPage's callbacks dismiss it.
        mProgressDialog.show();
        loadFirstPage();

        // A tapped row opens the request screen with its id as "request_id"; the add button opens
        // the same screen with no id.
        mTravelRequestAdapter.setOnItemListener(travel -> {
            Intent intent = new Intent(TravelRequestsScreen.this, AddTravelRequestScreen.class);
            intent.putExtra("request_id", travel.getRequestId());
            startActivity(intent);

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so later resumes don't reload again, and the header
        // goes back to its non-search layout, as in cancel_search.
        if (mReloadRequests) {
            mReloadRequests = false;
            mSearchView.setText("");
            mSearchView.setVisibility(View.GONE);
            mCancelSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            mAddRequestView.setVisibility(View.VISIBLE);
            mAddFlightView.setVisibility(View.VISIBLE);
            mProgressDialog.show();
            mSearchQuery = "";
            resetDataForSearch();
            loadFirstPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isScreenAlive = false;
        // A page still loading would otherwise leave its dialog's window behind.
        mProgressDialog.dismiss();
    }

    /**
     * Handles the six views registered in onCreate; any other id reaching here throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_request:
                startActivity(new Intent(TravelRequestsScreen.this, AddTravelRequestScreen.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.search_request:
                // The search button does two jobs: the first press shows the search box and hides
                // the title and add buttons, and a press while the box is visible runs the search.
                if (mSearchView.getVisibility() == View.VISIBLE) {
                    startSearchForRequests();
                } else {
                    mSearchView.setVisibility(View.VISIBLE);
                    mCancelSearchView.setVisibility(View.VISIBLE);
                    mTitleView.setVisibility(View.GONE);
                    mAddRequestView.setVisibility(View.GONE);
                    mAddFlightView.setVisibility(View.GONE);
                    showKeyboard(mSearchView);
                }
                break;
            case R.id.cancel_search:
                mSearchView.setText("");
                mSearchView.setVisibility(View.GONE);
                mCancelSearchView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mAddRequestView.setVisibility(View.VISIBLE);
                mAddFlightView.setVisibility(View.VISIBLE);
                hideKeyboard();

                mProgressDialog.show();
                mSearchQuery = "";
                resetDataForSearch();
                loadFirstPage();
                break;
            case R.id.add_flight_request:
                try {
                    // The booking link comes from ApiMaterial and opens in an outside viewer; any
                    // exception, including startActivity finding no app for the link, is shown as
                    // a toast.
                    ApiMaterial am = new ApiMaterial();
                    String url = am.getSelfTravelBookLink();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            // Retrying keeps the current mSearchQuery, while cancel_search clears it.
            case R.id.no_result:
                mProgressDialog.show();
                resetDataForSearch();
                loadFirstPage();
                break;
            case R.id.back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void startSearchForRequests() {
        // The query needs at least three characters after trimming, so an empty query only shows
        // the toast; cancel_search is the way back to the full list.
        if (mSearchQuery.length() >= 3) {
            hideKeyboard();
            mProgressDialog.show();
            resetDataForSearch();
            loadFirstPage();
        } else {
            Toast.makeText(this, "Enter at least 3 chars to search!", Toast.LENGTH_LONG).show();
        }
    }

    private void showKeyboard(final View view) {
        // Posting defers the focus request and showSoftInput until the view, just made visible, is
        // processed by the message queue.
        view.post(() -> {
            view.requestFocus();
            mIManager.showSoftInput(view, 0);
        });
    }

    private void hideKeyboard() {
        View currentFocus = this.getCurrentFocus();
        // hideSoftInputFromWindow needs a view to take a window token from, so a new View is
        // created when nothing has focus.
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        mIManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    private void resetDataForSearch() {
        // Raising the generation first makes callbacks of pages requested for the earlier list
        // return without touching the adapter or paging fields.
        mListGeneration++;
        mTravelRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = PAGE_START;
        mIsLoading = false;
        mIsLastPage = false;
    }

    private void loadFirstPage() {
        // The request carries the current search text, employee id, page number and page size of
        // 15.
        InputParam inputParam = new InputParam();
        inputParam.setSearchKeyWords(mSearchQuery);
        inputParam.setAddedBy(mEmployeeId);
        inputParam.setCurrentPage(mCurrentPage);
        inputParam.setPageSize(RECORDS_PER_PAGE);
        inputParam.setSecureKey("YOUR_SECURE_KEY");
        Call<ResponseBase> mainObjectCall = callTravelApi(inputParam);

        mainObjectCall.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // After onDestroy the callback returns before touching the dialog or views.
                if (!isScreenAlive) return;

                mProgressDialog.dismiss();
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, tap to retry!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // The status is compared as the string "200"; any other status shows the server
                // message with a retry hint, and tapping that text reloads.
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Travel> results = fetchResults(response);
                    Log.i("TravelRequests", Utils.getJsonFromJavaClass(results));
                    // An empty first page (no request, or none matching the search) has no row to
                    // read the total from.
                    if (results.isEmpty()) {
                        mNoDataView.setText("No travel request found!");
                        mNoDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    mTravelRequestAdapter.addAll(results);

                    // Every row is read as carrying the overall total, so the first row gives it;
                    // for example 40 records give 3 pages, so page 1 gets a loading footer, while
                    // 15 records give 1 page and mark the list as last.
                    int totalRecords = results.get(0).getTotalRecords();
                    TOTAL_PAGES = getTotalPages(totalRecords, RECORDS_PER_PAGE);
                    if (mCurrentPage < TOTAL_PAGES) mTravelRequestAdapter.addLoadingFooter();
                    else mIsLastPage = true;
                } else {
                    mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                if (!isScreenAlive) return;

                mProgressDialog.dismiss();
                mNoDataView.setText(t.getMessage() + "\n\nTap to retry!");
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Ceiling division with a floor of 1: 40 records at 15 per page gives (40 + 14) / 15 = 3, 45
     * gives exactly 3, and any total of 15 or less, including 0, gives 1.
     */
    private int getTotalPages(int total, int page) {
        int result = 1;
        if (total > page) {
            if (total % page == 0) result = total / page;
            else result = (total + page - 1) / page; //COnvert upper division value
        }
        return result;
    }

    private List<Travel> fetchResults(Response<ResponseBase> response) {
        return response.body().getDs().getTravelList();
    }


    private void loadNextPage() {
        InputParam inputParam = new InputParam();
        inputParam.setSearchKeyWords(mSearchQuery);
        inputParam.setAddedBy(mEmployeeId);
        inputParam.setCurrentPage(mCurrentPage);
        inputParam.setPageSize(RECORDS_PER_PAGE);
        inputParam.setSecureKey("YOUR_SECURE_KEY");

        Call<ResponseBase> mainObjectCall = callTravelApi(inputParam);
        final int generation = mListGeneration;

        mainObjectCall.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // A reset since this request makes its result belong to an earlier list, so it is
                // dropped.
                if (generation != mListGeneration) return;
                mTravelRequestAdapter.removeLoadingFooter();
                mIsLoading = false;

                if (response.body() == null) {
                    Toast.makeText(TravelRequestsScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    // The footer is already removed and the page number is rolled back, so the
                    // next scroll to the end asks for the same page again.
                    mCurrentPage -= 1;
                    return;
                }

                List<Travel> results = fetchResults(response);
                mTravelRequestAdapter.addAll(results);

                // With TOTAL_PAGES at 3, page 2 gets a new footer and page 3 sets mIsLastPage,
                // which stops further requests through isLastPage().
                if (mCurrentPage != TOTAL_PAGES) mTravelRequestAdapter.addLoadingFooter();
                else mIsLastPage = true;
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                if (generation != mListGeneration) return;
                mTravelRequestAdapter.removeLoadingFooter();
                // A failed page is rolled back the same way as an empty body, without a message to
                // the user.
                mCurrentPage -= 1;
                mIsLoading = false;
            }
        });

    }

    /**
     * The single place where both loaders build their service call, so they share one endpoint.
     */
    private Call<ResponseBase> callTravelApi(InputParam inputParam) {
        return mTravelService.getTravelList(inputParam);
    }
}
