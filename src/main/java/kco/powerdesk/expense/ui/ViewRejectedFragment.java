/*
 * Shows a paged, pull-to-refresh list of rejected expense requests for the employee id kept in
 * shared preferences, and expands a row with details fetched on demand. onAttach builds one
 * InputParam holding the user id and status, and loadFirstPage and loadNextPage reuse it, setting
 * the page number, page size and search text before each request. The scroll listener advances
 * mCurrentPage and calls loadNextPage. Refresh, search and a pending reload on tab visibility each
 * call resetData before loadFirstPage; resetData cancels the last page call and clears the
 * adapter. Page responses are dropped once the host screen reports it is no longer alive.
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

/**
 * Registered with the host activity in onAttach, so search actions raised there arrive in
 * onPerformSearchActions.
 */
public class ViewRejectedFragment extends Fragment implements ViewApprovedRejectedScreen.OnRejectedApprovedListenerForRejected {
    private TextView mNoDataView;
    /**
     * Static, so it is shared by every instance. Search actions set it; onCreateView and the
     * visibility hint clear it, and the visibility hint also reloads the list when it is set.
     */
    public static boolean mReloadRequests = false;
    private SwipeRefreshLayout mRefreshLayout;
    private ApprovedRejectedAdapter mRequestAdapter;
    /**
     * Set by the scroll listener before a next-page request and cleared by that request's
     * callbacks or by resetData; a pull-to-refresh is refused while it is true.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Recomputed only from the first page's total record count; the scroll listener and both page
     * callbacks compare mCurrentPage against it.
     */
    private int TOTAL_PAGES = 1;
    private static final int PAGE_START = 1;
    private int mCurrentPage = PAGE_START;
    private String mEmployeeId = "0";
    private InputParam mInPutParam;
    private String mSearchQuery;
    private ProgressDialog mProgressDialog;
    private ExpenseService mExpenseService;
    private RecyclerView mRecyclerView;
    /**
     * Latest page request, kept so resetData can cancel it; the failure callbacks ignore a
     * canceled call, so no error is shown for it.
     */
    private Call<ExpenseResponse> mPageCall;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatus("Rejected");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ViewApprovedRejectedScreen) context).onRejectedApprovedListenerForRejected = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.processed_requests_fragment_layout, container, false);
        // The first page is loaded at the end of this method, so a pending reload flag would only
        // repeat that load.
        mReloadRequests = false;
        mSearchQuery = "";
        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        // Not cancelable, so the dialog stays until a details callback dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // The adapter has to exist before resetData runs, because resetData clears it.
        mRequestAdapter = new ApprovedRejectedAdapter(getContext());
        // A rebuilt view starts again from the first page.
        resetData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                // The page number is advanced before the request; the next-page callbacks roll it
                // back on failure, so the next scroll asks for the same page again.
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
        mRefreshLayout.setOnRefreshListener(() -> {
            // While a next-page request is running, refresh only stops the spinner, so that
            // request is not canceled halfway and the page counter stays consistent.
            if (!mIsLoading) {
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Created before loadFirstPage, which uses it.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        mRefreshLayout.setRefreshing(true);
        loadFirstPage();
        return view;
    }

    /**
     * Cancels first so a late response from the old query cannot append to the cleared list. It
     * also blanks the search text, so a caller that searches has to set mSearchQuery after calling
     * it.
     */
    private void resetData() {
        if (mPageCall != null) {
            mPageCall.cancel();
        }
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
    }

    /**
     * Reloads the list when the tab becomes visible and a reload is pending. Resuming the activity
     * does not reload, so a search stays in place when the user comes back from another screen.
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mReloadRequests) {
            mReloadRequests = false;
            if (mRefreshLayout == null) return; // no view yet: onCreateView loads the first page
            resetData();
            loadFirstPage();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done here because the adapter is created in onCreateView, which runs before
        // onViewCreated.
        mRequestAdapter.setOnItemListener(new ApprovedRejectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense Expense, int position) {
            }

            @Override
            public void onItemLongClick(Expense Expense, int position) {
            }

            @Override
            public void onMoreButtonClick(Expense expense, int adapterPosition) {
                if (expense.getExpenseDetails() != null) {
                    // Details are already loaded, so the row only toggles its expanded state
                    // without a network call.
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense, adapterPosition);
                } else {
                    // First tap on a row: fetch the details, and the callback expands it.
                    getExpenseDetailWithAttachments(expense, adapterPosition);
                }
            }
        });
    }

    private void loadFirstPage() {
        // Also shown when called from refresh, search or the visibility hint, so every full reload
        // shows the spinner.
        mRefreshLayout.setRefreshing(true);
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> mRequestsCall;
        // A blank or whitespace-only query uses the unfiltered endpoint with empty search text;
        // otherwise the search endpoint gets the query as typed.
        if (mSearchQuery.trim().length() == 0) {
            mInPutParam.setSearchTxt("");
            mRequestsCall = mExpenseService.getStatusWiseApprovedRejectedExpenses(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            mRequestsCall = mExpenseService.getSearchedStatusWiseApprovedRejectedExpenses(mInPutParam);
        }
        mPageCall = mRequestsCall;
        mRequestsCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // Static flag from the host; a response arriving after the screen is gone touches
                // no views.
                if (!ViewApprovedRejectedScreen.isScreenAlive) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // A missing body shows the message in the empty-state view; the list stays as
                // resetData left it.
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> results = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(results);
                    if (response.body().getDs().getTable1() != null) {
                        // Only the first row's total count is read; without that table TOTAL_PAGES
                        // keeps its previous value.
                        int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }
                    // With pages left, a loading footer is appended for the scroll listener;
                    // otherwise mIsLastPage stops further paging. Example: 45 records give 3
                    // pages, so page 1 adds the footer.
                    if (mCurrentPage < TOTAL_PAGES) {
                        mRequestAdapter.addLoadingFooter();
                    } else {
                        mIsLastPage = true;
                    }
                } else {
                    // A status other than "200" shows the server's message in the empty-state view
                    // instead of the list.
                    mNoDataView.setText(response.body().getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                // Canceled calls come from resetData, so they show no error.
                if (!ViewApprovedRejectedScreen.isScreenAlive || call.isCanceled()) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ceiling division of records into pages, with a minimum of 1. Example: 45 records at 20 per
     * page gives 45 % 20 = 5, so (45 + 20 - 1) / 20 = 64 / 20 = 3 pages; 40 records divide evenly
     * into 2; 0 to 20 records give 1.
     */
    private int getTotalPages(int totalRecords, int recordsPerPage) {
        int pageCount;
        if (totalRecords > recordsPerPage) {
            if (totalRecords % recordsPerPage == 0) {
                pageCount = totalRecords / recordsPerPage;
            } else {
                pageCount = ((totalRecords + recordsPerPage) - 1) / recordsPerPage;
            }
        } else {
            pageCount = 1;
        }
        return pageCount;
    }

    /**
     * Relies on loadMoreItems having already advanced mCurrentPage; progress shows as the
     * adapter's footer, not the refresh spinner.
     */
    private void loadNextPage() {
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> mRequestsCall;
        if (mSearchQuery.trim().length() == 0) {
            mInPutParam.setSearchTxt("");
            mRequestsCall = mExpenseService.getStatusWiseApprovedRejectedExpenses(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            mRequestsCall = mExpenseService.getSearchedStatusWiseApprovedRejectedExpenses(mInPutParam);
        }
        mPageCall = mRequestsCall;
        mRequestsCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                if (!ViewApprovedRejectedScreen.isScreenAlive) {
                    return;
                }
                // The footer is removed before any other step, so it also goes away on the error
                // paths below.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    // Rolls the page back so the next scroll asks for this page again.
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), "Something went wrong, try again later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!"200".equals(response.body().getStatus())) {
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Expense> results = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(results);
                // Reaching TOTAL_PAGES ends paging; example: page 3 of 3 sets mIsLastPage instead
                // of adding a footer.
                if (mCurrentPage != TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    mIsLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (!ViewApprovedRejectedScreen.isScreenAlive || call.isCanceled()) {
                    return;
                }
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // A network failure shows no message; it only clears the loading state and rolls
                // back the page.
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * Fetches one request's details and attachments, then expands the row at the position captured
     * when it was tapped. The progress dialog blocks input until a callback dismisses it.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        // Query parameters keep their insertion order.
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        queryMap.put("SubExpenseId", expense.getClientOfficeExpenseId());
        queryMap.put("SecureKey", "YOUR_SECURE_KEY");
        queryMap.put("ExpenseRequestType", expense.getExpenseRequestType());
        Call<ExpenseDetails> call = mExpenseService.getExpenseDetailsToView(queryMap);
        call.enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> results = response.body().getDs().getExpenseList();
                    // Only the first saved expense is used. Attachments are replaced only when the
                    // list is non-null, so any earlier attachments are otherwise kept.
                    if (results != null && results.size() > 0) {
                        expense.setExpanded(true);
                        expense.setExpenseDetails(results.get(0));
                        List<AttachedFiles> attachmentUrlList = response.body().getDs().getAttachedFiles();
                        if (attachmentUrlList != null) {
                            expense.setAttachedFiles(attachmentUrlList);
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
                // Same guard as in onResponse: without an activity there is no dialog or alert to
                // update.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    @Override
    public void onPerformSearchActions(boolean isFocused, String query) {
        if (isFocused) {
            // Either focus state sets the flag, so the list reloads again the next time the tab
            // becomes visible.
            mReloadRequests = true;
        } else {
            mReloadRequests = true;
        }
        resetData();
        // Assigned after resetData because resetData clears the search text; an empty query
        // returns to the unfiltered list.
        mSearchQuery = query;
        loadFirstPage();
    }

}
