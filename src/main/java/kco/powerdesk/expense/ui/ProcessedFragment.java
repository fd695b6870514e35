/*
 * Shows the signed-in employee's processed expense requests as a paged list with pull-to-refresh,
 * search, and expandable rows. onCreateView builds the list and loads page one, and a scroll
 * listener fetches later pages through the same shared request object. resetData starts a fresh
 * load by clearing the adapter and paging state and bumping a generation counter, which lets late
 * next-page replies be discarded. A row's details and attachments are fetched once, cached on its
 * Expense, and after that the row only toggles open or closed.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.adapter.ProcessedAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProcessedFragment extends Fragment implements ExpenseLandingScreen.OnLandingScreenListenerForProcessed {

    private ProcessedAdapter mRequestAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * mIsLoading blocks both the scroll listener and pull-to-refresh while a next-page request is
     * in flight, and mIsLastPage stops further page requests.
     */
    private boolean mIsLoading = false, mIsLastPage = false;
    private static final int PAGE_START = 1;
    /**
     * Recomputed from the server's total record count on each first-page reply; resetData puts it
     * back to 1.
     */
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;
    private ExpenseService mExpenseService;
    /**
     * Static, so the value is shared by every instance; search actions set it, and
     * setUserVisibleHint and onResume read and clear it to decide whether to reload.
     */
    public static boolean mReloadProcessedRequests;
    private String mEmployeeId = "0";
    /**
     * A single request object reused for every list call; page number, page size and search text
     * are overwritten before each request.
     */
    private InputParam mInPutParam;
    private String mSearchQuery;
    private ProgressDialog mProgressDialog;
    private TextView mNoDataView;
    /**
     * Bumped by each resetData; loadNextPage captures it so replies to a request made before a
     * reset are ignored.
     */
    private int mLoadGeneration = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to "0" when no employee id is stored. The host must be an
        // ExpenseLandingScreen, because the context is cast to it to register this fragment as its
        // listener.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatusId("5");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ExpenseLandingScreen) context).onLandingScreenListenerForProcessed = this;

    }

    /**
     * Clears the list and loads page one, with searchText choosing the search endpoint when it is
     * non-empty.
     */
    @Override
    public void onPerformSearchActions(boolean reloadData, String searchText) {
        if (reloadData) {
            mReloadProcessedRequests = true;
        } else {
            mReloadProcessedRequests = false;
        }
        resetData();
        // Must follow resetData, because resetData empties mSearchQuery.
        mSearchQuery = searchText;
        loadFirstPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.processed_requests_fragment_layout, container, false);
        // Cleared here because page one is loaded at the end of this method anyway, so a pending
        // reload request is already covered.
        mReloadProcessedRequests = false;
        mSearchQuery = "";

        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);

        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        mRequestAdapter = new ProcessedAdapter(getContext());


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // loadMoreItems advances the page before the request, and loadNextPage rolls it back on
        // failure.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
        // A refresh during a next-page load is cancelled at once rather than racing it.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                ExpenseLandingScreen.hideSearchLayout();
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();


        return view;
    }


    /**
     * Leaves mSearchQuery empty, so callers that want a search must set it after this call.
     */
    private void resetData() {
        mLoadGeneration++;
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mReloadProcessedRequests) { // when processed fragment is visible check for latest data
            // Calls onResume directly so that a reload flagged while this page was hidden runs
            // when it becomes visible.
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReloadProcessedRequests) {
            // Cleared before the view check, so the reload is consumed even when there is no view
            // yet. In that case onCreateView's own first-page load takes its place.
            mReloadProcessedRequests = false;
            if (mRefreshLayout == null) { //view not created yet
                return;
            }
            ExpenseLandingScreen.hideSearchLayout();
            resetData();
            loadFirstPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mRequestAdapter.setOnItemListener(new ProcessedAdapter.OnItemClickListener() {
            @Override
            public void onMoreButtonClick(Expense expense, int adapterPosition) {
                // Once details are stored on the Expense, later taps only toggle expansion and
                // make no new request.
                if (expense.getExpenseDetails() != null) {  //data is cached
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense, adapterPosition);
                } else {
                    getExpenseDetailWithAttachments(expense, adapterPosition);
                }
            }

            @Override
            public void onItemClick(Expense expense, int position) {

            }
        });
    }

    /**
     * Details arrive in a list, and only its first entry is kept. The row is opened and redrawn at
     * the same adapter position.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("SubExpenseId", expense.getClientOfficeExpenseId());
        requestParam.put("SecureKey", "YOUR_SECURE_KEY");
        requestParam.put("ExpenseRequestType", expense.getExpenseRequestType());

        mExpenseService.getExpenseDetailsToView(requestParam).enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                // Status is compared as a string, so a reply whose status is null would throw
                // here.
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> expenseList = response.body().getDs().getExpenseList();
                    if (expenseList != null && expenseList.size() > 0) {//retrieved data
                        expense.setExpanded(true);
                        expense.setExpenseDetails(expenseList.get(0));
                        List<AttachedFiles> attachedFiles;
                        // Attachments are replaced only when the reply has them, so earlier ones
                        // stay otherwise.
                        if ((attachedFiles = (response.body().getDs().getAttachedFiles())) != null) {
                            expense.setAttachedFiles(attachedFiles);
                        }
                        mRequestAdapter.updateItem(expense, adapterPosition);
                    } else {
                        Utils.showAlertDialog(getActivity(), "Data not present", false);
                    }

                } else {
                    Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ExpenseDetails> call, Throwable t) {
                // Returns before dismissing the dialog when the fragment has lost its activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }


    /**
     * Always requests mCurrentPage, which is PAGE_START after resetData. Stale replies are not
     * filtered by generation here, only by whether the landing screen is alive.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);

        Call<ExpenseResponse> call;
        if (mSearchQuery.length() == 0) { //simply complete list loaded
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getExpenseList(mInPutParam);

        } else { //searched by query
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedExpenseList(mInPutParam);


        }

        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // load first page data
                if (!ExpenseLandingScreen.isScreenAlive) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                if (response.body()==null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> expenseRequestList = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(expenseRequestList);
                    // Without Table1 the page count keeps its old value, which is 1 after a reset.
                    // With it, 25 records at 10 per page give 3 pages, so page 1 gets a loading
                    // footer.
                    if (response.body().getDs().getTable1() != null) {//pagination details available
                        int totalCount = response.body().getDs().getTable1().get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalCount, RemoteApi.RECORDS_PER_PAGE);
                    }


                    if (mCurrentPage < TOTAL_PAGES) {
                        mRequestAdapter.addLoadingFooter();
                    } else {
                        mIsLastPage = true;
                    }

                } else {
                    mNoDataView.setText(response.body().getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (!ExpenseLandingScreen.isScreenAlive) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Ceiling division with a floor of 1. For example, 45 records at 10 per page skips the exact
     * branch and gives (45+9)/10 = 5. 40 records gives 4, and 10 records or fewer (zero included)
     * gives 1.
     */
    private int getTotalPages(int totalCount, int RecordsPerPage) {
        int totalPages = 1;
        if (totalCount > RecordsPerPage) {

            totalPages = totalCount % RecordsPerPage == 0 ? (totalCount / RecordsPerPage) : (totalCount + RecordsPerPage - 1) /
                    RecordsPerPage;
        }
        return totalPages;
    }

    private void loadNextPage() {
        // Captured before the request so the callbacks can tell whether a reset happened while it
        // was in flight.
        final int generation = mLoadGeneration;
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> call;
        if (mSearchQuery.length() == 0) { //simply complete list loaded
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getExpenseList(mInPutParam);

        } else { //searched by query
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedExpenseList(mInPutParam);


        }

        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                if (generation != mLoadGeneration) {
                    return;
                }
                // Removes the footer and clears mIsLoading before checking the reply, so a failed
                // page still unblocks scrolling.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null || !"200".equals(response.body().getStatus())) {
                    // Steps the page back so the next scroll retries the same page instead of
                    // skipping it.
                    mCurrentPage -= 1;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                List<Expense> expenseRequestList = response.body().getDs().getExpenseRequestList();

                mRequestAdapter.addAll(expenseRequestList);

                // Uses != rather than the < in loadFirstPage, so a page past TOTAL_PAGES would
                // keep adding a footer.
                if (mCurrentPage != TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    mIsLastPage = true;
                }


            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (generation != mLoadGeneration) {
                    return;
                }
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // Rolls back the page that loadMoreItems advanced, so a retry asks for it again.
                mCurrentPage -= 1;
            }
        });

    }

}
