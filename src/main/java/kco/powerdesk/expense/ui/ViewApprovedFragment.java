/*
 * Shows the current employee's approved expenses as a paged list with pull-to-refresh, search and
 * expandable rows. onAttach builds the shared request parameters and registers the fragment with
 * its host activity as the search listener; onCreateView wires the list, a pagination scroll
 * listener and the refresh gesture, then loads page one. loadFirstPage and loadNextPage both reuse
 * mInPutParam, pick the plain or search endpoint from mSearchQuery, and keep the call in mPageCall
 * so resetData can cancel it. The paging state mCurrentPage, TOTAL_PAGES, mIsLoading and
 * mIsLastPage is shared by the scroll listener, the refresh gesture and both loaders.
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

public class ViewApprovedFragment extends Fragment implements ViewApprovedRejectedScreen.OnRejectedApprovedListenerForApproved {
    /**
     * Page numbers are 1-based; resetData returns mCurrentPage to this value.
     */
    private static final int PAGE_START = 1;
    private ExpenseService mExpenseService;
    private RecyclerView mRecyclerView;
    private TextView mNoDataView;
    private SwipeRefreshLayout mRefreshLayout;
    private ApprovedRejectedAdapter mRequestAdapter;
    /**
     * True while a next-page request is in flight; the scroll listener reads it to avoid a second
     * request, and the refresh gesture is refused while it is set.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Stays 1 until a first-page response supplies a total record count.
     */
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;
    private String mEmployeeId = "0";
    /**
     * Static, so every instance shares it. Setting it true makes the next time the tab is shown
     * reload from page one.
     */
    public static boolean mReloadRequests = false;
    private String mSearchQuery;
    private ProgressDialog mProgressDialog;
    private InputParam mInPutParam;
    /**
     * The most recently enqueued page request, kept so resetData can cancel it before a stale page
     * lands in a cleared adapter.
     */
    private Call<ExpenseResponse> mPageCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        // Only the user, status and key are fixed here; the page number, page size and search text
        // are set again before each page request.
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatus("Approved");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ViewApprovedRejectedScreen)context).onRejectedApprovedListenerForApproved = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.processed_requests_fragment_layout, container, false);
        // Clears any pending reload, since creating the view loads page one anyway.
        mReloadRequests = false;
        // mSearchQuery must be non-null before loadFirstPage trims it.
        mSearchQuery = "";
        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // The adapter must exist before resetData, which clears it.
        mRequestAdapter = new ApprovedRejectedAdapter(getContext());
        // A rebuilt view starts again from the first page.
        resetData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // loadMoreItems sets mIsLoading before advancing the page so the listener does not fire
        // again; the page number moves forward before the request and loadNextPage moves it back
        // on failure.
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
        // A refresh during a next-page load is refused and just stops the spinner; an accepted
        // refresh also drops any search query through resetData.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        // The service is created before loadFirstPage below, which needs it.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        mRefreshLayout.setRefreshing(true);
        loadFirstPage();
        return view;
    }

    /**
     * Cancels the in-flight page request, whose onFailure then returns early through isCanceled,
     * and clears the list and all paging state. It also empties mSearchQuery, so a caller that
     * wants a search must set the query afterwards.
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
        // The pending flag is cleared before the view check so one request triggers at most one
        // reload.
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
        // The listener is attached here because the adapter already exists from onCreateView;
        // plain and long clicks do nothing.
        mRequestAdapter.setOnItemListener(new ApprovedRejectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense request, int adapterPosition) {

            }

            @Override
            public void onItemLongClick(Expense request, int adapterPosition) {

            }

            @Override
            public void onMoreButtonClick(Expense expense, int adapterPosition) {
                // Null details mean the row was never fetched, and the fetch itself expands it;
                // otherwise the row only toggles.
                if (expense.getExpenseDetails() == null) {
                    getExpenseDetailWithAttachments(expense, adapterPosition);
                } else {
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense, adapterPosition);
                }
            }
        });
    }

    /**
     * Loads mCurrentPage, which is PAGE_START after resetData, and shows the refresh spinner until
     * the response arrives.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> call;
        // A blank or whitespace-only query uses the plain endpoint with empty search text.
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
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // When the host screen is no longer alive, the response is dropped without
                // touching the views.
                if (!ViewApprovedRejectedScreen.isScreenAlive) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // On a null body no footer is added and mIsLastPage stays false.
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> expenses = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(expenses);
                    // The total comes from the first Table1 row; for example, with 45 records at
                    // 20 per page TOTAL_PAGES becomes 3.
                    if (response.body().getDs().getTable1() != null) {
                        ExpenseResponse.Table1 table1 = response.body().getDs().getTable1().get(0);
                        int totalRecords = table1.getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }
                    // A loading footer is added while more pages remain; otherwise the list is
                    // marked last so the scroll listener stops asking.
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
     * Ceiling division of totalCount by productsPerPage, with at least one page. With 45 and 20,
     * 45 % 20 is 5, so (45 + 19) / 20 gives 3; with 40 and 20 the result is 2; any total up to 20,
     * including 0, gives 1.
     */
    private int getTotalPages(int totalCount, int productsPerPage) {
        if (totalCount > productsPerPage) {
            if (totalCount % productsPerPage == 0) {
                return (totalCount / productsPerPage);
            } else {
                return (totalCount + productsPerPage - 1) / productsPerPage;
            }
        } else {
            return 1;
        }
    }

    /**
     * mCurrentPage has already been advanced by loadMoreItems before this runs.
     */
    private void loadNextPage() {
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
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                if (!ViewApprovedRejectedScreen.isScreenAlive) {
                    return;
                }
                // The footer is removed before new rows are appended, and mIsLoading is cleared so
                // scrolling can request again.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    // Stepping the page back makes the next scroll request the same page again.
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), "Something went wrong, try again later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // "200".equals also copes with a null status.
                if (!"200".equals(response.body().getStatus())) {
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Expense> expenses = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(expenses);
                // Compared with the TOTAL_PAGES from the first-page response; on the final page no
                // footer is added and loading stops.
                if (mCurrentPage != TOTAL_PAGES)
                    mRequestAdapter.addLoadingFooter();
                else mIsLastPage = true;
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (!ViewApprovedRejectedScreen.isScreenAlive || call.isCanceled()) {
                    return;
                }
                // A failed next page leaves the loaded rows in place, shows no message and steps
                // the page back for a later retry.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * Fetches the details and attachments of one row, stores them on the same Expense object and
     * refreshes that adapter position.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("SubExpenseId", expense.getClientOfficeExpenseId());
        map.put("SecureKey", "YOUR_SECURE_KEY");
        map.put("ExpenseRequestType", expense.getExpenseRequestType());
        mExpenseService.getExpenseDetailsToView(map).enqueue(new Callback<ExpenseDetails>() {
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
                    List<ExpenseDetails.Ds.SavedExpense> savedExpenses = response.body().getDs().getExpenseList();
                    // Only the first saved expense in the list is shown.
                    if (savedExpenses != null && savedExpenses.size() > 0) {
                        expense.setExpanded(true);
                        expense.setExpenseDetails(savedExpenses.get(0));
                        List<AttachedFiles> attachedFiles = response.body().getDs().getAttachedFiles();
                        // Attachments are optional; a null list leaves the row's previous
                        // attachments untouched.
                        if (attachedFiles != null) {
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
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    @Override
    public void onPerformSearchActions(boolean isClearedSearch, String searchKeyword) {
        if (isClearedSearch) {
            mReloadRequests = true;
        } else {
            mReloadRequests = true;
        }
        resetData();
        mSearchQuery = searchKeyword;
        loadFirstPage();
    }
}
