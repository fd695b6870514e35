/*
 * Shows a paged, searchable list of the signed-in employee's expense requests, fetched from a
 * remote service, with per-item detail expansion, editing and swipe-to-delete. The host
 * ExpenseLandingScreen passes searches in through the listener interface. Pull-to-refresh, resume,
 * becoming visible and a successful delete all call resetData and then loadFirstPage. Scrolling
 * near the end calls loadNextPage, and both loaders share the paging fields and one mutable
 * InputParam. mLoadGeneration tags each load so that replies from a superseded load are dropped;
 * onAttach must run before onCreateView because loadFirstPage reads mInPutParam.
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
import kco.powerdesk.expense.adapter.RejectedAdapter;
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

public class RejectedFragment extends Fragment implements ExpenseLandingScreen.OnLandingScreenListenerForRejected {

    private static final int PAGE_START = 1;
    /**
     * Static, so it is shared by every instance and can be set from outside the class. When true,
     * the next onResume or visible tab reloads from page one and clears it.
     */
    public static boolean mReloadRejectedRequests;
    /**
     * mIsLoading is set only by the scroll listener's loadMoreItems and cleared by loadNextPage's
     * callbacks, which keeps the listener from starting a second page while one is in flight.
     * mIsLastPage turns true once mCurrentPage reaches TOTAL_PAGES.
     */
    private boolean mIsLoading = false, mIsLastPage = false;
    /**
     * TOTAL_PAGES starts at 1 and is recomputed from the record count in the first page's reply.
     * mCurrentPage is the 1-based page number sent to the server.
     */
    private int TOTAL_PAGES = 1, mCurrentPage = PAGE_START;
    private RecyclerView mRecyclerView;
    private RejectedAdapter mRequestAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private ExpenseService mExpenseService;
    private String mEmployeeId = "0";
    private ProgressDialog mProgressDialog;
    private TextView mNoDataView;
    private InputParam mInPutParam;
    private String mSearchQuery;
    /**
     * Each loadFirstPage increments this value, and every callback compares it with the value it
     * captured. For example, a refresh at generation 3 followed by a search moves it to 4, so the
     * late generation-3 reply is ignored.
     */
    private int mLoadGeneration = 0;

    public RejectedFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to "0" when no employee id is stored.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        // Built once and then mutated before each list request (page, page size, search text), so
        // every list call carries the same user id and a status id fixed at "2".
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatusId("2");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");

        ((ExpenseLandingScreen) context).onLandingScreenListenerForRejected = this;
    }

    @Override
    public void onPerformSearchActions(boolean reloadData, String searchText) {
        // The reloadData value goes into the static flag, so true also makes the next onResume or
        // visibility change reload again from page one.
        if (reloadData) {
            mReloadRejectedRequests = true;
        } else {
            mReloadRejectedRequests = false;
        }
        resetData();
        // Assigned after resetData because resetData blanks mSearchQuery; in the reverse order the
        // search would always load the unfiltered list.
        mSearchQuery = searchText;
        loadFirstPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rejected_requests_fragment_layout, container, false);
        // The loadFirstPage at the end of this method already fetches fresh data, so a pending
        // reload request is cleared. An empty query makes that first load use getExpenseList.
        mReloadRejectedRequests = false;
        mSearchQuery = "";
        mRecyclerView = v.findViewById(R.id.main_recycler);
        mRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        mNoDataView = v.findViewById(R.id.no_result);
        // Non-cancelable, so the user waits for the detail and delete calls, which dismiss it in
        // their callbacks.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mRequestAdapter = new RejectedAdapter(getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);

        // loadMoreItems raises mIsLoading before advancing the page, so isLoading reports true for
        // the whole time loadNextPage's request is pending.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                mCurrentPage++;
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
            // A refresh while a next page is loading is refused, and the spinner is stopped at
            // once. Otherwise the search bar is closed and the list restarts from page one without
            // a query.
            if (!mIsLoading) {
                ExpenseLandingScreen.hideSearchLayout();
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Created before loadFirstPage, which needs the service to build its call.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return v;
    }

    /**
     * Clears the list, paging state and search text, but leaves mLoadGeneration alone;
     * loadFirstPage advances it. Callers that want a search must set mSearchQuery after this call.
     */
    private void resetData() {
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
        if (!isVisibleToUser) {
            return;
        }

        if (mReloadRejectedRequests) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReloadRejectedRequests) {
            mReloadRejectedRequests = false;
            // The flag is already cleared here. A null refresh layout means onCreateView has not
            // run yet, and onCreateView loads page one by itself.
            if (mRefreshLayout == null) {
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
        // The adapter exists here because onCreateView always runs before onViewCreated.
        mRequestAdapter.setOnItemListener(new RejectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense item, int adapterPosition) {
            }

            @Override
            public void onEditButtonClick(Expense item, int adapterPosition) {
                // The edit screen receives the expense id, sub-expense id and request type as
                // extras.
                Intent intent = new Intent(getActivity(), AddEditExpenseScreen.class);
                intent.putExtra("expense_id", item.getExpenseId());
                intent.putExtra("sub_expense_id", item.getClientOfficeExpenseId());
                intent.putExtra("request_type", item.getExpenseRequestType());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onMoreButtonClick(Expense item, int adapterPosition) {
                // Details are cached on the Expense. Once loaded, the button only toggles
                // expansion; before that, it fetches the details, and a successful fetch leaves
                // the item expanded.
                if (item.getExpenseDetails() != null) {
                    item.setExpanded(!item.isExpanded());
                    mRequestAdapter.updateItem(item, adapterPosition);
                } else {
                    getExpenseDetailWithAttachments(item, adapterPosition);
                }
            }
        });

        // Not kept in a field. The delete button's callback receives the position of the swiped
        // row.
        SwipeHelper swipeHelper = new SwipeHelper(getContext(), mRecyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Delete",
                        0,
                        Color.DKGRAY,
                        position -> {
                            // The item is looked up when the button is pressed, so the position
                            // refers to the adapter's current contents.
                            Expense deletedExpense = mRequestAdapter.getItem(position);
                            showDeleteAlertDialog("Are you sure you want to delete this expense?", deletedExpense, position);
                        }));
            }
        };
    }

    /**
     * Fetches the detail for one expense, keyed by its sub-expense id and request type. On status
     * "200" with a non-empty list, the first entry becomes the item's details. Attachments are
     * replaced only when the reply includes them, so existing ones stay if the list is null.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SubExpenseId", expense.getClientOfficeExpenseId());
        params.put("SecureKey", "YOUR_SECURE_KEY");
        params.put("ExpenseRequestType", expense.getExpenseRequestType());

        Call<ExpenseDetails> expenseDetailsCall = mExpenseService.getExpenseDetailsToView(params);
        expenseDetailsCall.enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                // The status is a string field in the body, checked apart from the HTTP code; any
                // other value shows the server's message.
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> expenseList = response.body().getDs().getExpenseList();
                    if (expenseList != null && expenseList.size() > 0) {
                        expense.setExpanded(true);
                        expense.setExpenseDetails(expenseList.get(0));
                        List<AttachedFiles> attachedFileList = response.body().getDs().getAttachedFiles();
                        if (attachedFileList != null) {
                            expense.setAttachedFiles(attachedFileList);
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
                // Same detached-fragment guard as onResponse.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    /**
     * The custom layout is inflated with the content view as parent only for its layout params
     * (attach is false). The delete runs only after Yes; No just closes the dialog.
     */
    private void showDeleteAlertDialog(String message, Expense deletedExpense, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_alert_layout, viewGroup, false);
        TextView contentView = view.findViewById(R.id.content_view);
        contentView.setText(message);
        Button noButton = view.findViewById(R.id.no_button);
        Button yesButton = view.findViewById(R.id.yes_button);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        noButton.setOnClickListener(v -> alertDialog.dismiss());

        yesButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            deleteExpenseRequest(deletedExpense, position);
        });
        alertDialog.show();
    }

    /**
     * Sends both ids and the request type. When the body is present, the server's message is
     * always shown, and only status "200" reloads the list from page one.
     */
    private void deleteExpenseRequest(Expense deletedExpense, int adapterPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ExpenseId", deletedExpense.getExpenseId());
        params.put("SubExpenseId", deletedExpense.getClientOfficeExpenseId());
        params.put("SecureKey", "YOUR_SECURE_KEY");
        params.put("ExpenseRequestType", deletedExpense.getExpenseRequestType());

        Call<ExpenseResponse> deleteCall = mExpenseService.deleteExpense(params);
        deleteCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later", false);
                    return;
                }
                // Shown for success and failure alike, before the reload.
                Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                if (response.body().getStatus().equals("200")) {
                    resetData();
                    loadFirstPage();
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    private void loadFirstPage() {
        // Pre-incremented, so this call's generation is the new current value and any earlier
        // load's replies become stale.
        final int generation = ++mLoadGeneration;
        mRefreshLayout.setRefreshing(true);
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> requestCall;

        // A non-empty query selects the search endpoint, and an empty one selects the plain list;
        // the search text is written into the shared param either way.
        if (mSearchQuery.length() == 0) {
            mInPutParam.setSearchTxt("");
            requestCall = mExpenseService.getExpenseList(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            requestCall = mExpenseService.getSearchedExpenseList(mInPutParam);
        }

        requestCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // Drops the reply when the host screen is gone or a newer loadFirstPage has
                // started.
                if (!ExpenseLandingScreen.isScreenAlive || generation != mLoadGeneration) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    mNoDataView.setText("Something Went Wrong, try again later");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }

                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> results = response.body().getDs().getExpenseRequestList();

                    // Callers reset the adapter first, so this fills an empty list.
                    mRequestAdapter.addAll(results);
                    // calculating number of pages from the total number of records received
                    if (response.body().getDs().getTable1() != null) {
                        // The total comes from the first row of Table1. When Table1 is absent,
                        // TOTAL_PAGES keeps the 1 set by resetData and the page is treated as the
                        // last.
                        int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }

                    // With 20 records per page and 45 total, TOTAL_PAGES is 3, so page 1 gets a
                    // loading footer. With 15 total, TOTAL_PAGES is 1 and mIsLastPage turns true.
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
                if (!ExpenseLandingScreen.isScreenAlive || generation != mLoadGeneration) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ceiling division with a minimum of 1. Worked cases: 45 records at 20 per page gives
     * (45+19)/20 = 3; 40 gives 2; 0 or 20 gives 1. A recordsPerPage of zero throws
     * ArithmeticException when totalRecords is positive.
     */
    private int getTotalPages(int totalRecords, int recordsPerPage) {
        int totalPages;
        if (totalRecords > recordsPerPage) {
            if (totalRecords % recordsPerPage == 0) {
                totalPages = totalRecords / recordsPerPage;
            } else {
                totalPages = (totalRecords + recordsPerPage - 1) / recordsPerPage;
            }
        } else {
            totalPages = 1;
        }
        return totalPages;
    }

    private void loadNextPage() {
        // Captures the generation without advancing it, so a loadFirstPage started meanwhile makes
        // this reply stale. The page number was already advanced by loadMoreItems.
        final int generation = mLoadGeneration;
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> requestCall;

        // Uses the same endpoint choice as loadFirstPage, so later pages of a search stay
        // filtered.
        if (mSearchQuery.length() == 0) {
            mInPutParam.setSearchTxt("");
            requestCall = mExpenseService.getExpenseList(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            requestCall = mExpenseService.getSearchedExpenseList(mInPutParam);
        }

        requestCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                if (generation != mLoadGeneration) {
                    return;
                }
                // The footer is removed before the new rows are added and put back only if more
                // pages remain, so it always stays last.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    // A missing body or a non-"200" status steps the page back, as the failure
                    // path does, so the next scroll asks for the same page.
                    mCurrentPage--;
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().getStatus().equals("200")) {
                    mCurrentPage--;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                List<Expense> results = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(results);
                // Reaching TOTAL_PAGES marks the end of the list. Any earlier page leaves
                // room for another load.
                if (mCurrentPage < TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    // After this, isLastPage stops the scroll listener from loading further pages
                    // until resetData clears it.
                    mIsLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (generation != mLoadGeneration) {
                    return;
                }
                // On failure mCurrentPage is moved back, so the next scroll-triggered load asks
                // for the same page again.
                mRequestAdapter.removeLoadingFooter();
                // mIsLoading is cleared before the page is stepped back, so the listener may retry
                // on the next scroll.
                mIsLoading = false;
                mCurrentPage--;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
