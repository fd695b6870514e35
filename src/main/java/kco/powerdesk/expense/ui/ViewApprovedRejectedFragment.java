/*
 * Shows a paged, pull-to-refresh list of expense requests of every status for the stored employee,
 * loaded through Retrofit calls on ExpenseService. onAttach builds one InputParam that every page
 * request then rewrites, and registers this fragment as the host screen's search listener.
 * onCreateView wires the RecyclerView, scroll pagination and refresh, then loads page 1. The
 * paging state (current page, total pages, loading and last-page flags, search text and the
 * in-flight call) is shared by the first-page and next-page paths and reset together by resetData
 * before each fresh load. The host activity must be a ViewApprovedRejectedScreen, because the
 * context is cast to it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import kco.powerdesk.expense.adapter.ApprovedRejectedAdapter;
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

public class ViewApprovedRejectedFragment extends Fragment implements
        ViewApprovedRejectedScreen.OnRejectedApprovedListenerForAll {

    /**
     * Empty text selects the plain list endpoint; any non-blank text selects the search endpoint
     * and is sent as the search text.
     */
    private String mSearchQuery;
    /**
     * Static, so the flag is shared by every instance. When true, the tab becoming visible
     * triggers a full reload from page 1.
     */
    public static boolean mReloadRequests;
    /**
     * Set the current page index as the starting page index
     */
    private static final int PAGE_START = 1;
    /**
     * True while a next page is in flight; the scroll listener reads it to avoid duplicate
     * requests, and the refresh listener refuses to reset during it.
     */
    private boolean mIsLoading = false;
    /**
     * Once true, the scroll listener stops asking for more pages until resetData clears it.
     */
    private boolean mIsLastPage = false;
    /**
     * Starts at 1 and changes only when a first-page response carries Table1 with a total record
     * count; loadNextPage compares the current page against it.
     */
    private int TOTAL_PAGES = 1;
    /**
     * The current item position in pagination will always starts with PAGE_START(1)
     */
    private int mCurrentPage = PAGE_START;
    private TextView mNoDataView;
    /**
     * One instance is reused by every load, which overwrites the page number, page size and search
     * text before enqueueing, so earlier values never carry over.
     */
    private InputParam mInPutParam;
    private ExpenseService mExpenseService;
    private ApprovedRejectedAdapter mRequestAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressDialog mProgressDialog;
    private String mEmployeeId = "0";
    /**
     * Latest page call, kept so resetData can cancel it; both onFailure handlers return on a
     * cancelled call, so a cancelled load shows no error and does not roll back the page.
     */
    private Call<ExpenseResponse> mPageCall;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatus("All");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ViewApprovedRejectedScreen) context).onRejectedApprovedListenerForAll = this;
    }

    /**
     * Cancels the in-flight page call before clearing the adapter, so that request is abandoned
     * before the list restarts at page 1. It also empties the search text, so callers that keep a
     * query must set it afterwards.
     */
    private void resetData() {
        if (mPageCall != null)
            mPageCall.cancel();
        if (mRequestAdapter != null)
            mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.processed_requests_fragment_layout, container, false);
        // The first page is loaded directly at the end of this method, so a stale reload flag is
        // dropped here to keep setUserVisibleHint from loading it a second time.
        mReloadRequests = false;
        // A reused fragment may still hold an adapter and a call from an earlier view; resetting
        // here clears both before the new adapter is built.
        resetData();
        mSearchQuery = "";
        mRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = root.findViewById(R.id.main_recycler);
        mNoDataView = root.findViewById(R.id.no_result);
        // Not cancelable, so the user waits for the detail request; only
        // getExpenseDetailWithAttachments shows it.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mRequestAdapter = new ApprovedRejectedAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // loadMoreItems marks loading and advances the page before requesting it; if that request
        // fails, loadNextPage steps the page back so the same page is asked for again.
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
        // A refresh during a next-page load is ignored and the spinner, started by the swipe
        // gesture itself, is stopped again.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Must be created before loadFirstPage on the next line, which uses it.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return root;
    }

    /**
     * Reloads the list when the tab becomes visible and a reload is pending. Resuming the activity
     * does not reload, so a search stays in place when the user comes back from another screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag is cleared before the view check, so a later visibility change does not
            // reload again.
            if (mReloadRequests) {
                mReloadRequests = false;
                if (mRefreshLayout == null) return; // no view yet: onCreateView loads the first page
                resetData();
                loadFirstPage();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in onCreateView because the adapter is created there and must exist
        // first.
        mRequestAdapter.setOnItemListener(new ApprovedRejectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense expense, int position) {
            }

            @Override
            public void onMoreButtonClick(Expense expense, int position) {
                // Details already fetched: only toggle expansion. Otherwise fetch them; the fetch
                // expands the item on success.
                if (expense.getExpenseDetails() != null) {
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense, position);
                } else {
                    getExpenseDetailWithAttachments(expense, position);
                }
            }

            @Override
            public void onItemLongClick(Expense expense, int position) {
            }
        });
    }

    /***
     * this will execute the first page request
     */
    private void loadFirstPage() {
        // The spinner is stopped in both callbacks, except when the screen is no longer alive.
        mRefreshLayout.setRefreshing(true);
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> call;
        // Blank or whitespace-only text counts as no search, and the search text sent is then
        // empty.
        if (mSearchQuery.trim().length() == 0) {
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getStatusWiseApprovedRejectedExpenses(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedStatusWiseApprovedRejectedExpenses(mInPutParam);
        }
        mPageCall = call;
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseResponse> call, @NonNull Response<ExpenseResponse> response) {
                // Responses arriving after the host screen is gone are dropped without touching
                // views.
                if (!ViewApprovedRejectedScreen.isScreenAlive)
                    return;
                mRefreshLayout.setRefreshing(false);
                // A response without a body, such as a non-successful HTTP reply, is reported in
                // the no-data view instead of the list.
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> results = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(results);
                    // Table1's first row holds the total record count, which sets both the tab
                    // title and TOTAL_PAGES; without Table1, TOTAL_PAGES keeps its reset value of
                    // 1.
                    if (response.body().getDs().getTable1() != null) {
                        int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                        ((ViewApprovedRejectedScreen) getContext()).setTabTitle("All (" + totalRecords + ")", 0);
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }
                    // For example, 3 total pages with current page 1 adds a footer so scrolling
                    // can load page 2; with 1 total page the list is marked finished at once.
                    if (mCurrentPage < TOTAL_PAGES)
                        mRequestAdapter.addLoadingFooter();
                    else
                        mIsLastPage = true;
                } else {
                    ((ViewApprovedRejectedScreen) getContext()).setTabTitle("All", 0);
                    // A non-"200" status shows the server's message and resets the tab title
                    // without a count.
                    mNoDataView.setText(response.body().getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseResponse> call, @NonNull Throwable t) {
                if (!ViewApprovedRejectedScreen.isScreenAlive || call.isCanceled())
                    return;
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rounds up: totalRecord 45 and recordsPerPage 20 gives 45 % 20 = 5, so (45 + 19) / 20 = 3; 40
     * and 20 gives 2; 20 and 20, or 0 records, gives 1.
     */
    private int getTotalPages(int totalRecord, int recordsPerPage) {
        int totalPages;
        if (totalRecord > recordsPerPage) {
            int pageMod = totalRecord % recordsPerPage;
            totalPages = (pageMod == 0) ? (totalRecord / recordsPerPage) : ((totalRecord + recordsPerPage - 1) / recordsPerPage);
        } else {
            totalPages = 1;
        }
        return totalPages;
    }

    /***
     * this will execute the next page request
     */
    private void loadNextPage() {
        // Builds the request exactly as loadFirstPage does, but the footer added by the previous
        // response shows progress instead of the refresh spinner.
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> call;
        if (mSearchQuery.trim().length() == 0) {
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getStatusWiseApprovedRejectedExpenses(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedStatusWiseApprovedRejectedExpenses(mInPutParam);
        }
        mPageCall = call;
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseResponse> call, @NonNull Response<ExpenseResponse> response) {
                if (!ViewApprovedRejectedScreen.isScreenAlive)
                    return;
                // Footer removal and clearing the loading flag happen before the body checks, so
                // no outcome leaves the list stuck loading.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong, try again later!", Toast.LENGTH_SHORT).show();
                    // Steps back so the next scroll asks for the same page again.
                    mCurrentPage -= 1;
                    return;
                }
                if (!"200".equals(response.body().getStatus())) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    mCurrentPage -= 1;
                    return;
                }
                List<Expense> results = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(results);
                // Reaching TOTAL_PAGES exactly ends paging: with 3 pages, page 2 adds a footer and
                // page 3 sets the last-page flag.
                if (mCurrentPage != TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    mIsLastPage = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseResponse> call, @NonNull Throwable t) {
                if (!ViewApprovedRejectedScreen.isScreenAlive || call.isCanceled())
                    return;
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // A network failure rolls the page back silently; only body and status problems
                // show a toast.
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * Details are requested per item by its ClientOfficeExpenseId and request type, using a map
     * whose insertion order is kept.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> paramsToSend = new LinkedHashMap<>();
        paramsToSend.put("SubExpenseId", expense.getClientOfficeExpenseId());
        paramsToSend.put("SecureKey", "YOUR_SECURE_KEY");
        paramsToSend.put("ExpenseRequestType", expense.getExpenseRequestType());
        mExpenseService.getExpenseDetailsToView(paramsToSend).enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseDetails> call, @NonNull Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                // The dialog is dismissed before any branch so every outcome below releases the
                // screen.
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> expenseList = response.body().getDs().getExpenseList();
                    // Only the first saved expense is stored on the item; an empty or missing list
                    // shows an alert and leaves the item collapsed.
                    if (expenseList != null && expenseList.size() > 0) {

                        expense.setExpanded(true);
                        expense.setExpenseDetails(expenseList.get(0));
                        List<AttachedFiles> files = response.body().getDs().getAttachedFiles();
                        // Attachments are optional; the item keeps whatever files it had when none
                        // are returned.
                        if (files != null) {
                            expense.setAttachedFiles(files);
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
            public void onFailure(@NonNull Call<ExpenseDetails> call, @NonNull Throwable t) {
                // Same guard as onResponse: without an activity neither the dialog nor the alert
                // can be used.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    @Override
    public void onPerformSearchActions(boolean isClearQuery, String query) {
        if (isClearQuery) {
            mReloadRequests = true;
        } else {
            mReloadRequests = true;
        }
        resetData();
        // Set after resetData because resetData empties the search text.
        mSearchQuery = query;
        loadFirstPage();
    }
}
