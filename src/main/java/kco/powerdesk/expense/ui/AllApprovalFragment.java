/*
 * Shows the signed-in user's expense requests that are pending approval as a paged list, and lets
 * the user select several of them to approve or reject in one request. onCreateView builds the
 * list and loads the first page; the scroll listener then calls loadNextPage while isLoading,
 * isLastPage, currentPageNumber and TOTAL_PAGES track paging. Item taps change mSelectedCount and
 * the host ApprovalScreen's static views, and the buttons turn the selected items into
 * comma-joined id and type strings for ApproveOrRejectExpenseRequest. After a successful action,
 * refresh, cancel or search, resetRequestData clears the paging state and loadFirstPage starts
 * again from page one.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import kco.powerdesk.expense.adapter.ApprovalAllAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllApprovalFragment extends Fragment implements ApprovalScreen.OnApprovalScreenListenerForAllExpenses,
        View.OnClickListener {

    /**
     * Sent as the SecureKey parameter with every service call in this class.
     */
    private static final String SECURE_KEY = "YOUR_SECURE_KEY";

    private ProgressDialog mProgressDialog;

    /**
     * Public and static so that other screens can ask for a reload, as onEditButtonClick does for
     * its sibling fragments. onResume and setUserVisibleHint read it and clear it.
     */
    public static boolean reloadRequests = false;
    /**
     * Read by the scroll listener so it does not request a page while one is in flight. It is set
     * before loadNextPage and cleared in both of that method's callbacks.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private static final int PAGE_START = 1;
    /**
     * Starts at 1 and is replaced from the server's total record count in loadFirstPage.
     */
    private int TOTAL_PAGES = 1;
    private int currentPageNumber = PAGE_START;

    /**
     * Counts the items the user has selected. It drives the switch between the title and the
     * quick-action bar at 0 and 1, and its value is shown in ApprovalScreen.mSelectedCountView.
     */
    private int mSelectedCount;
    /**
     * Stays "0" when the "emp_id" preference is missing, and is sent as UserId and ModifiedBy.
     */
    private String mEmployeeId = "0";
    private String mSearchQuery;

    private RecyclerView mRecyclerView;
    private EditText mRejectionCauseView;
    private TextView mNoDataView;
    private LinearLayout mRejectionLayout, mSubmitLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private ApprovalAllAdapter mRequestAdapter;

    private ExpenseService mExpenseService;

    /**
     * The cast means the host activity must be an ApprovalScreen; any other host throws
     * ClassCastException. The fragment registers itself there so that select-all, cancel-all and
     * search events reach it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        SharedPreferences preferences = AppController.getInstance().getSharedPrefs();
        mEmployeeId = preferences.getString("emp_id", "0");

        ((ApprovalScreen) context).onApprovalScreenListenerForAllExpenses = this;
    }

    /**
     * Wires the list, dialog, buttons and service, then starts the first page load. The service is
     * created before that load because loadFirstPage calls it at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.matters_fragment_layout, container, false);

        mSearchQuery = "";
        // Cleared here because this method loads the first page itself, so a pending reload
        // request is already met.
        reloadRequests = false;

        mRecyclerView = rootView.findViewById(R.id.main_recycler);
        mNoDataView = rootView.findViewById(R.id.no_result);
        mSubmitLayout = rootView.findViewById(R.id.submit_layout);
        mRejectionLayout = rootView.findViewById(R.id.rejection_layout);
        mRejectionCauseView = rootView.findViewById(R.id.rejection_cause);
        mRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        // Not cancelable, so it stays on screen until a callback dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mRequestAdapter = new ApprovalAllAdapter(getContext());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // The listener asks loadMoreItems for another page only through these overrides, which
        // expose this fragment's paging fields.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set and the page number advanced before the call, so loadNextPage
                // sends the new page number and a second scroll event cannot start the same page
                // twice.
                isLoading = true;
                currentPageNumber += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        mRefreshLayout.setOnRefreshListener(() -> {
            // While a next-page load is running the refresh is refused and the spinner is stopped.
            // Resetting the adapter at that point would mix old and new pages.
            if (!isLoading) {
                ApprovalScreen.hideSearchLayout();
                ApprovalScreen.hideViewsOnCancelSelection();
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mSelectedCount = 0;
                resetRequestData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        Button cancelBtn = rootView.findViewById(R.id.cancel_button);
        Button approveBtn = rootView.findViewById(R.id.approve_button);
        Button rejectBtn = rootView.findViewById(R.id.reject_button);
        Button submitBtn = rootView.findViewById(R.id.submit_button);

        cancelBtn.setOnClickListener(this);
        approveBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);

        loadFirstPage();

        return rootView;
    }

    /**
     * The item listener is attached here because mRequestAdapter already exists from onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRequestAdapter.setOnItemListener(new ApprovalAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense selectedRequest, int position) {

                if (selectedRequest.isSelected()) {
                    selectedRequest.setSelected(false);
                    mSelectedCount--;

                    if (mSelectedCount == 0) {
                        ApprovalScreen.mTitleView.setVisibility(View.VISIBLE);
                        ApprovalScreen.mQuickActionLayout.setVisibility(View.GONE);

                        mRejectionLayout.setVisibility(View.GONE);
                        mSubmitLayout.setVisibility(View.GONE);
                    }
                } else {
                    selectedRequest.setSelected(true);
                    mSelectedCount++;

                    if (mSelectedCount == 1) {
                        ApprovalScreen.hideSearchLayout();
                        ApprovalScreen.mTitleView.setVisibility(View.GONE);
                        ApprovalScreen.mQuickActionLayout.setVisibility(View.VISIBLE);

                        mSubmitLayout.setVisibility(View.VISIBLE);
                    }
                }

                mRequestAdapter.updateItem(selectedRequest, position);
                ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
            }

            @Override
            public void onEditButtonClick(Expense selectedRequest, int position) {

                AllApprovalFragment.reloadRequests = true;
                MattersFragment.reloadRequests = true;
                ResourcesFragment.reloadRequests = true;

                Intent intent = new Intent(getActivity(), AddEditExpenseScreen.class);
                intent.putExtra("expense_id", selectedRequest.getExpenseId());
                intent.putExtra("sub_expense_id", selectedRequest.getClientOfficeExpenseId());
                intent.putExtra("request_type", selectedRequest.getExpenseRequestType());
                intent.putExtra("started_by_approval", true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onMoreButtonClick(Expense selectedRequest, int position) {
                if (selectedRequest.getExpenseDetails() != null) {

                    selectedRequest.setExpanded(!selectedRequest.isExpanded());
                    mRequestAdapter.updateItem(selectedRequest, position);

                } else {
                    getExpenseDetailWithAttachments(selectedRequest, position);
                }
            }
        });
    }

    /**
     * Fetches the detail and attachments for one request. On status "200" with a non-empty list,
     * only the first saved expense is stored, attachments are set when present, and the item is
     * expanded at adapterPosition.
     */
    private void getExpenseDetailWithAttachments(Expense selectedRequest, final int adapterPosition) {
        mProgressDialog.show();

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("SubExpenseId", selectedRequest.getClientOfficeExpenseId());
        param.put("SecureKey", SECURE_KEY);
        param.put("ExpenseRequestType", selectedRequest.getExpenseRequestType());

        mExpenseService.getExpenseDetailsToView(param).enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                // The dialog is dismissed on every path that gets past the activity check,
                // including alert paths.
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                } else {
                    if (response.body().getStatus().equals("200")) {
                        List<ExpenseDetails.Ds.SavedExpense> savedExpense = response.body().getDs().getExpenseList();

                        if (savedExpense != null && savedExpense.size() > 0) {
                            selectedRequest.setExpanded(true);
                            selectedRequest.setExpenseDetails(savedExpense.get(0));

                            List<AttachedFiles> attachedFiles = response.body().getDs().getAttachedFiles();
                            if (attachedFiles != null) {
                                selectedRequest.setAttachedFiles(attachedFiles);
                            }
                            mRequestAdapter.updateItem(selectedRequest, adapterPosition);
                        } else {
                            Utils.showAlertDialog(getActivity(), "Data not present", false);
                        }
                    } else {
                        Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                    }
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

    /**
     * Consumes the reload flag once. It resets the selection UI and paging, then reloads from page
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (reloadRequests) {
            reloadRequests = false;
            if (mRefreshLayout == null) return; // no view yet: onCreateView loads the first page

            ApprovalScreen.hideViewsOnCancelSelection();
            mRejectionLayout.setVisibility(View.GONE);
            mSubmitLayout.setVisibility(View.GONE);
            mSelectedCount = 0;

            resetRequestData();
            loadFirstPage();
        }
    }

    /**
     * For tabbed paging, a tab that becomes visible with a pending reload runs the same logic as
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (reloadRequests) {
                onResume();
            }
        }
    }

    /**
     * Clears list items, paging counters, search text and rejection text together. Callers that
     * want a search must set mSearchQuery after this, since this method blanks it.
     */
    private void resetRequestData() {
        mRequestAdapter.clear();
        currentPageNumber = PAGE_START;
        TOTAL_PAGES = 1;
        isLoading = false;
        isLastPage = false;
        mSearchQuery = "";
        mRejectionCauseView.setText("");
    }

    /**
     * Always requests currentPageNumber, which callers reset to PAGE_START first. A blank query
     * uses the pending list; any other query adds ExpenseStatus "All" and SearchTxt and uses the
     * search endpoint.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);

        Call<ExpenseResponse> responseCall;

        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("UserId", mEmployeeId);
        param.put("PageNo", currentPageNumber);
        param.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        param.put("SecureKey", SECURE_KEY);

        if (mSearchQuery.trim().length() == 0) {
            responseCall = mExpenseService.getAllPendingForApprovalExpenseList(param);
        } else {
            param.put("ExpenseStatus", "All");
            param.put("SearchTxt", mSearchQuery);
            responseCall = mExpenseService.getAllSearchedPendingForApprovalExpenseList(param);
        }

        responseCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                /* If approval screen is closed by user before network call completes from another screen */
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);

                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                } else {
                    if (response.body().getStatus().equals("200")) {
                        mNoDataView.setVisibility(View.GONE);

                        // New rows are appended. Callers clear the adapter first through
                        // resetRequestData, so this page becomes the whole list.
                        List<Expense> requestList = response.body().getDs().getExpenseRequestList();
                        mRequestAdapter.addAll(requestList);

                        int totalRecords = 0;
                        // Only the first row of Table1 is read for the total. When Table1 is
                        // absent, TOTAL_PAGES keeps its value, which is 1 after a reset, so the
                        // page is treated as the last.
                        if (response.body().getDs().getTable1() != null) {
                            totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                            ((ApprovalScreen) getActivity()).setTabTitle("All (" + totalRecords + ")", 0);
                            TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                        }

                        // A footer row marks that more pages remain. With 3 pages on page 1 the
                        // footer is added; with 1 page isLastPage becomes true and the scroll
                        // listener stops asking for more.
                        if (currentPageNumber < TOTAL_PAGES)
                            mRequestAdapter.addLoadingFooter();
                        else isLastPage = true;

                    } else {
                        ((ApprovalScreen) getContext()).setTabTitle("All", 0);
                        mNoDataView.setText(response.body().getMessage());
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                /* If approval screen is closed by user before network call completes from another screen */
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);

                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns at least PAGE_START. Examples with a page size of 20: 45 records gives (45+19)/20 =
     * 3, 40 records gives 40/20 = 2, and 20 or 0 records give 1.
     */
    private int getTotalPages(int totalRecores, int pageSize) {
        int totalpage = PAGE_START;

        if (totalRecores > pageSize) {
            if (totalRecores % pageSize == 0) totalpage = (totalRecores / pageSize);
            else totalpage = ((totalRecores + pageSize - 1) / pageSize);
        }

        return totalpage;
    }

    /**
     * Sends the already advanced currentPageNumber with the same query choice as loadFirstPage.
     * requestedPage keeps the number this call asked for so that the callbacks can roll it back.
     */
    private void loadNextPage() {

        Call<ExpenseResponse> responseCall;
        final int requestedPage = currentPageNumber;

        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("UserId", mEmployeeId);
        param.put("PageNo", currentPageNumber);
        param.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        param.put("SecureKey", SECURE_KEY);

        if (mSearchQuery.trim().length() == 0) {
            responseCall = mExpenseService.getAllPendingForApprovalExpenseList(param);
        } else {
            param.put("ExpenseStatus", "All");
            param.put("SearchTxt", mSearchQuery);
            responseCall = mExpenseService.getAllSearchedPendingForApprovalExpenseList(param);
        }

        responseCall.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                /* If approval screen is closed by user before network call completes from another screen */
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }

                // The footer is removed before the result is handled, so that a later
                // addLoadingFooter cannot leave two footer rows.
                mRequestAdapter.removeLoadingFooter();
                isLoading = false;

                if (response.body() == null) {
                    // The page counter is rolled back only if no reset or other load has changed
                    // it since this call began. The next scroll then asks for the same page again.
                    if (currentPageNumber == requestedPage) currentPageNumber -= 1;
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getStatus().equals("200")) {
                    if (currentPageNumber == requestedPage) currentPageNumber -= 1;
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    List<Expense> requestList = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(requestList);

                    // This compares for equality, not less-than. Reaching page TOTAL_PAGES ends
                    // paging; any other page shows the footer again.
                    if (currentPageNumber != TOTAL_PAGES)
                        mRequestAdapter.addLoadingFooter();
                    else isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                /* If approval screen is closed by user before network call completes from another screen */
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }

                mRequestAdapter.removeLoadingFooter();
                isLoading = false;
                if (currentPageNumber == requestedPage) currentPageNumber -= 1;
            }
        });
    }

    /**
     * Marks every item in the adapter as selected and sets the count to the number of items,
     * refreshing each row by its position.
     */
    @Override
    public void onSelectAllTapped() {
        mSelectedCount = 0;

        int pos = 0;
        for (Expense request : mRequestAdapter.getAllItems()) {
            request.setSelected(true);

            mRequestAdapter.updateItem(request, pos);
            mSelectedCount++;
            pos++;
        }

        ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
    }

    /**
     * Unselects every item and hides the action bars. Unlike the cancel button, it does not reload
     * from the server.
     */
    @Override
    public void onCancelAllSelectionTapped() {
        mRejectionLayout.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);
        mSelectedCount = 0;

        int pos = 0;
        for (Expense request : mRequestAdapter.getAllItems()) {
            request.setSelected(false);

            mRequestAdapter.updateItem(request, pos);
            pos++;
        }
    }

    /**
     * reloadOnBackPress sets the reload flag so that a later onResume or tab show returns to the
     * full list. The query is stored after resetRequestData because that reset blanks
     * mSearchQuery.
     */
    @Override
    public void onPerformSearchActions(boolean reloadOnBackPress, String query) {

        if (reloadOnBackPress) {
            reloadRequests = true;
        } else {
            reloadRequests = false;
        }

        resetRequestData();
        mSearchQuery = query;
        loadFirstPage();
    }

    /**
     * requestIds and requestTypes are comma-joined in the same order, so each id pairs with the
     * type at the same position. Rejection adds RejectionRemark; the other parameters match
     * approval.
     */
    private void ApproveOrRejectExpenseRequest(boolean isApprove, String requestIds,
                                               String requestTypes, String rejectionCause) {
        mProgressDialog.show();

        Call<SaveExpenseResponse> responseCall;
        LinkedHashMap<String, String> param = new LinkedHashMap<>();

        if (isApprove) {
            param.put("SubRequestId", requestIds);
            param.put("ModifiedBy", mEmployeeId);
            param.put("SecureKey", SECURE_KEY);
            param.put("ExpenseRequestType", requestTypes);

            responseCall = mExpenseService.approveMultipleExpenseRequest(param);
        } else {
            param.put("SubRequestId", requestIds);
            param.put("RejectionRemark", rejectionCause);
            param.put("ModifiedBy", mEmployeeId);
            param.put("SecureKey", SECURE_KEY);
            param.put("ExpenseRequestType", requestTypes);

            responseCall = mExpenseService.rejectMultipleExpenseRequest(param);
        }

        responseCall.enqueue(new Callback<SaveExpenseResponse>() {
            @Override
            public void onResponse(Call<SaveExpenseResponse> call, Response<SaveExpenseResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
                } else {
                    // The server message is shown for any parsed body, whether the action
                    // succeeded or not.
                    Utils.showAlertDialog(getActivity(), response.body().getMessage(),
                            false);

                    if (response.body().getStatus().equals("200")) {
                        // On success, sibling screens are flagged to reload because the changed
                        // requests now belong in other lists. This list is then reset and reloaded
                        // from page one.
                        RejectedFragment.mReloadRejectedRequests = true;
                        ProcessedFragment.mReloadProcessedRequests = true;

                        MattersFragment.reloadRequests = true;
                        ResourcesFragment.reloadRequests = true;

                        ApprovalScreen.hideSearchLayout();
                        ApprovalScreen.hideViewsOnCancelSelection();
                        mRejectionLayout.setVisibility(View.GONE);
                        mSubmitLayout.setVisibility(View.GONE);

                        mRejectionCauseView.setText("");
                        mSelectedCount = 0;

                        resetRequestData();
                        loadFirstPage();
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveExpenseResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.approve_button:
                String approvalIds = "";
                String approvalTypes = "";

                // Walks adapter order and appends each selected id and type with a trailing comma.
                // For ids A1 and B2 this gives "A1,B2,".
                for (Expense request : mRequestAdapter.getAllItems()) {
                    if (request.isSelected()) {
                        approvalIds += (request.getClientOfficeExpenseId() + ",");
                        approvalTypes += (request.getExpenseRequestType() + ",");
                    }
                }

                // Removes the final comma, so "A1,B2," becomes "A1,B2". With no selection the
                // strings stay empty and are sent as they are.
                if (approvalIds.indexOf(",") != -1)
                    approvalIds = approvalIds.substring(0, approvalIds.length() - 1);

                if (approvalTypes.indexOf(",") != -1)
                    approvalTypes = approvalTypes.substring(0, approvalTypes.length() - 1);

                ApproveOrRejectExpenseRequest(true, approvalIds, approvalTypes, "");
                break;

            // Only reveals the reason field; the rejection itself is sent by the submit button.
            case R.id.reject_button:
                mRejectionLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.submit_button:
                // The reason is trimmed, so a reason made only of spaces counts as empty and shows
                // the "Enter rejection reason" alert instead of a request.
                String rejectionCause = mRejectionCauseView.getText().toString().trim();
                if (rejectionCause.length() > 0) {
                    String selectedIds = "";
                    String selectedTypes = "";
                    for (Expense request : mRequestAdapter.getAllItems()) {
                        if (request.isSelected()) {
                            selectedIds += (request.getClientOfficeExpenseId() + ",");
                            selectedTypes += (request.getExpenseRequestType() + ",");
                        }
                    }

                    if (selectedIds.indexOf(",") != -1)
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

                    if (selectedTypes.indexOf(",") != -1)
                        selectedTypes = selectedTypes.substring(0, selectedTypes.length() - 1);

                    ApproveOrRejectExpenseRequest(false, selectedIds, selectedTypes, rejectionCause);

                } else {
                    Utils.showAlertDialog(getActivity(), "Enter rejection reason", false);
                }
                break;

            // Drops the selection and search state by resetting and reloading the list from the
            // server, not just by clearing flags.
            case R.id.cancel_button:
                ApprovalScreen.hideViewsOnCancelSelection();
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mSelectedCount = 0;

                resetRequestData();
                loadFirstPage();
                break;
        }

    }

}
