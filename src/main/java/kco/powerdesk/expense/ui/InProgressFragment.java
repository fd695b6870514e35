/*
 * Shows a paged, searchable list of the user's expense requests for status id "3", fetched through
 * Retrofit calls on ExpenseService into InProgressAdapter. loadFirstPage fetches page one, and
 * loadNextPage fetches later pages when PaginationScrollListener triggers it. Both share the
 * paging state in mCurrentPage, TOTAL_PAGES, mIsLoading, mIsLastPage and mSearchQuery, so every
 * reload runs resetData before loadFirstPage. Rows expand to show details that are fetched on the
 * first tap, and a swipe underlay deletes a request after confirmation. The static
 * reloadInProgressRequests flag lets other screens request a fresh load, which happens when this
 * page resumes or becomes visible.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import kco.powerdesk.expense.adapter.InProgressAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.utilities.SwipeHelper;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment representing the In Progress expense requests screen
 */
public class InProgressFragment extends Fragment implements ExpenseLandingScreen.OnLandingScreenListenerForInProgress {

    /**
     * Page numbers sent to the server count from 1.
     */
    private static final int PAGE_START = 1;
    /**
     * Static so other screens can set it; onResume, also reached from setUserVisibleHint, clears
     * it and reloads from page one.
     */
    public static boolean reloadInProgressRequests;

    private InProgressAdapter mRequestAdapter;
    private ExpenseService mExpenseService;
    private InputParam mInPutParam;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the scroll listener before a next-page request and cleared when that request
     * finishes; it also blocks pull-to-refresh while a page is in flight.
     */
    private boolean mIsLoading = false;
    /**
     * Once true, the scroll listener stops asking for more pages until resetData clears it.
     */
    private boolean mIsLastPage = false;
    /**
     * Recomputed from the total record count sent with the first page; stays 1 when that response
     * carries no totals table.
     */
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;
    private String mEmployeeId = "0";
    private String mSearchQuery;
    private TextView mNoDataView;
    /**
     * Incremented by every resetData; loadNextPage captures it so a reply that started before a
     * reset is dropped instead of being appended to the new list.
     */
    private int mLoadGeneration;

    /**
     * Builds the shared request parameters once; page number, page size and search text are filled
     * in per request. The cast means this fragment can only attach to ExpenseLandingScreen, and
     * registering here routes the landing screen's search to onPerformSearchActions.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatusId("3");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ExpenseLandingScreen) context).onLandingScreenListenerForInProgress = this;
    }

    /**
     * A cleared search also sets the reload flag, so the next resume or visibility change loads
     * the unfiltered list again from page one.
     */
    @Override
    public void onPerformSearchActions(boolean searchCleared, String searchQuery) {
        if (searchCleared) {
            reloadInProgressRequests = true;
        } else {
            reloadInProgressRequests = false;
        }
        resetData();
        // resetData empties mSearchQuery, so the new query must be stored after it or the search
        // would be lost.
        mSearchQuery = searchQuery;
        loadFirstPage();
    }

    /**
     * Wires the list, paging and pull-to-refresh, then starts the first load.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.in_progress_requests_fragment_layout, container, false);
        // The new view loads page one itself below, so a pending reload request would only repeat
        // that load.
        reloadInProgressRequests = false;
        // loadFirstPage calls length() on the query, so it must not be null here.
        mSearchQuery = "";
        mRecyclerView = rootView.findViewById(R.id.main_recycler);
        mRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mNoDataView = rootView.findViewById(R.id.no_result);
        // Not cancelable, so the user cannot dismiss it while a details or delete request is
        // running.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mRequestAdapter = new InProgressAdapter(getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks loading before advancing the page so the listener does not fire again
                // mid-request; loadNextPage steps the page back if the request fails.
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

        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) { // refresh only when no page is loading
                ExpenseLandingScreen.hideSearchLayout();
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // The service must exist before loadFirstPage runs, because that method enqueues its call
        // immediately.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return rootView;
    }

    /**
     * Returns to an empty list on page one with no search; callers follow it with loadFirstPage.
     * The generation bump makes any next-page reply still in flight stale.
     */
    private void resetData() {
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
        mLoadGeneration++;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRequestAdapter.setOnItemListener(new InProgressAdapter.OnItemClickListener() {
            @Override
            public void onEditButtonClick(Expense expense, int position) {
                // Opens the editor with the expense id, the sub expense id taken from
                // getClientOfficeExpenseId, and the request type.
                Intent intent = new Intent(InProgressFragment.this.getActivity(), AddEditExpenseScreen.class);
                intent.putExtra("expense_id", expense.getExpenseId());
                intent.putExtra("sub_expense_id", expense.getClientOfficeExpenseId());
                intent.putExtra("request_type", expense.getExpenseRequestType());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onMoreButtonClick(Expense expense, int position) {
                // Details are kept on the Expense after the first fetch, so later taps only toggle
                // expansion without a network call.
                if(expense.getExpenseDetails() != null)
                {
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense,position);
                }
                else
                    getExpenseDetailWithAttachments(expense,position);
            }

            @Override
            public void onItemClick(Expense expense, int position) {
            }
        });

        // Constructed only for its side effect of attaching swipe handling to the list; the
        // instance is not kept.
        new SwipeHelper(getContext(), mRecyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Delete",
                        0,
                        Color.DKGRAY,
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                Expense expense = mRequestAdapter.getItem(pos);
                                // An approved request (getIsApproved above 0) gets an alert
                                // instead of the confirmation dialog, so no delete request is
                                // sent.
                                if(expense.getIsApproved() > 0)
                                    Utils.showAlertDialog(InProgressFragment.this.getActivity(),"This expense request has been already approved. Can't be deleted!",false);
                                else
                                showDeleteAlertDialog("Are you sure you want to delete the request?", expense, pos);
                            }
                        }
                ));
            }
        };
    }

    /**
     * Fetches details and attachments for one row, keyed by sub expense id and request type. On
     * success it stores the first returned detail row and any attachments on the Expense, marks it
     * expanded, and redraws that position.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int position) {

        mProgressDialog.show();

        LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
        inputParam.put("SubExpenseId", expense.getClientOfficeExpenseId());
        inputParam.put("SecureKey", "YOUR_SECURE_KEY");
        inputParam.put("ExpenseRequestType", expense.getExpenseRequestType());

        mExpenseService.getExpenseDetailsToView(inputParam).enqueue(new Callback<ExpenseDetails>()     {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                // Retrofit leaves the body null for non-2xx replies or an empty body.
                if (response.body() == null) {
                    Utils.showAlertDialog(InProgressFragment.this.getActivity(),"Server is not responding",false);
                    return;
                }
                // Success is judged by the status string inside the body, not by the HTTP code.
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> list = response.body().getDs().getExpenseList();
                    if(list != null && list.size() > 0)
                    {
                        expense.setExpanded(true);
                        expense.setExpenseDetails(list.get(0));

                        List<AttachedFiles> fileList = response.body().getDs().getAttachedFiles();
                        // Attachments are replaced only when the server sends a list; a null list
                        // leaves the previous value.
                        if(fileList != null)
                            expense.setAttachedFiles(fileList);
                        mRequestAdapter.updateItem(expense,position);
                     }
                    else
                        Utils.showAlertDialog(InProgressFragment.this.getActivity(),"Data not present",false);
                } else
                    Utils.showAlertDialog(InProgressFragment.this.getActivity(),response.body().getMessage(),false);
            }

            @Override
            public void onFailure(Call<ExpenseDetails> call, Throwable t) {
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(InProgressFragment.this.getActivity(),"Something went wrong, try again later!",false);
            }
        });

    }

    /**
     * Shows a yes/no dialog built from a custom layout. Inflating against the content view with
     * attachToRoot false resolves layout params without adding the view there. Yes dismisses the
     * dialog and then deletes; No only dismisses.
     */
    private void showDeleteAlertDialog(String message, Expense expense, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomAlertDialog);

        ViewGroup viewGroup =  getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_alert_layout, viewGroup,false);

        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);

        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);

        builder.setView(dialogView);
        AlertDialog alertDialog  = builder.create();
        noButton.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        yesButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            deleteExpenseRequest(expense,position);
        });
        alertDialog.show();
    }

    /**
     * Sends the delete with both ids and the request type. The server message is shown on any
     * non-null reply, and on status "200" the whole list reloads from page one, which also
     * recomputes TOTAL_PAGES.
     */
    private void deleteExpenseRequest(Expense expense,int position) {
        mProgressDialog.show();
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("ExpenseId", expense.getExpenseId());
        map.put("SubExpenseId", expense.getClientOfficeExpenseId());
        map.put("SecureKey", "YOUR_SECURE_KEY");
        map.put("ExpenseRequestType", expense.getExpenseRequestType());

        mExpenseService.deleteExpense(map).enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                mProgressDialog.dismiss();
                if(response.body() == null)
                {
                    Utils.showAlertDialog(InProgressFragment.this.getActivity(), "Something went wrong, try again later!",false);
                    return;
                }
                Utils.showAlertDialog(InProgressFragment.this.getActivity(),response.body().getMessage(),false);
                if(response.body().getStatus().equals("200"))
                {
                    resetData();
                    loadFirstPage();
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(InProgressFragment.this.getActivity(),t.getMessage(),false);
            }
        });
    }

    /**
     * Pager adapters that use visibility hints call this when the page is shown, and it reuses the
     * onResume reload path.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && reloadInProgressRequests) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadInProgressRequests) {
            // The flag is cleared even when the view does not exist yet; in that case
            // onCreateView's own first load covers the reload.
            reloadInProgressRequests = false;
            if (mRefreshLayout == null) return;
            ExpenseLandingScreen.hideSearchLayout();
            resetData();
            loadFirstPage();
        }
    }

    /**
     * Requests mCurrentPage, which is PAGE_START after a reset. On status "200" it appends the
     * results, derives TOTAL_PAGES and either adds the loading footer or marks the last page;
     * errors are shown as text in mNoDataView.
     */
    private void loadFirstPage() {

        mRefreshLayout.setRefreshing(true);

        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);

        Call<ExpenseResponse> call;
        // An empty query selects the plain list endpoint; any other text selects the search
        // endpoint with that text.
        if (mSearchQuery.length() == 0) {
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getExpenseList(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedExpenseList(mInPutParam);
        }

        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // The reply can arrive after the landing screen has closed, so views are touched
                // only while it is alive.
                if (!ExpenseLandingScreen.isScreenAlive) return;
                mRefreshLayout.setRefreshing(false);

                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> results = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(results);

                    if (response.body().getDs().getTable1() != null) {
                        // The total count is read from the first row of Table1 only.
                        int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }

                    // For example, with 45 records at 20 per page, TOTAL_PAGES is 3, so page 1
                    // adds the footer that lets scrolling fetch page 2.
                    if (mCurrentPage < TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                    else mIsLastPage = true;

                } else {
                    mNoDataView.setText(response.body().getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (!ExpenseLandingScreen.isScreenAlive) return;
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ceiling division of records by page size. For 45 records at 20, 45 % 20 is 5, so (45 + 19) /
     * 20 = 3; for 40 it returns 40 / 20 = 2. Any count of 20 or less, including 0, gives 1.
     * recordsPerPage must be positive whenever totalRecords exceeds it.
     */
    private int getTotalPages(int totalRecords, int recordsPerPage) {
        if (totalRecords > recordsPerPage) {
            if (totalRecords % recordsPerPage == 0) {
                return totalRecords / recordsPerPage;
            } else {
                return (totalRecords + recordsPerPage - 1) / recordsPerPage;
            }
        } else {
            return 1;
        }
    }

    /**
     * Uses the same endpoint choice as loadFirstPage for the page number the scroll listener has
     * already advanced.
     */
    private void loadNextPage() {

        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);

        Call<ExpenseResponse> call;
        if (mSearchQuery.length() == 0) {
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getExpenseList(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedExpenseList(mInPutParam);
        }

        // Captured now so the callbacks can tell whether a reset happened while this request was
        // in flight.
        final int generation = mLoadGeneration;
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                if (generation != mLoadGeneration) return;
                if (!ExpenseLandingScreen.isScreenAlive || getActivity() == null) return;
                // The footer is removed and loading cleared first, so a failed page leaves no
                // spinner and scrolling can retry.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;

                if (response.body() == null) {
                    // Steps back the page the listener advanced, so the next scroll requests the
                    // same page again.
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().getStatus().equals("200")) {
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<Expense> results = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(results);

                // TOTAL_PAGES stays fixed from the first page; with 3 pages, page 2 adds a footer
                // and page 3 sets mIsLastPage.
                if (mCurrentPage != TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                else mIsLastPage = true;
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (generation != mLoadGeneration) return;
                if (!ExpenseLandingScreen.isScreenAlive || getActivity() == null) return;
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // Same rollback as a failed reply, so the next scroll retries this page.
                mCurrentPage -= 1;
                Toast.makeText(getActivity(), "Something went wrong, try again later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
