/*
 * Shows a paged list of matters that have expenses awaiting approval, lets the user expand a
 * matter to fetch its expenses, select expenses one by one or all at once, and approve or reject
 * the selection in one request. Retrofit calls on ExpenseService fill ApprovalMattersAdapter: the
 * first page loads from onCreateView and later pages from the scroll listener, with mCurrentPage,
 * TOTAL_PAGES, mIsLoading and mIsLastPage shared by loadFirstPage, loadNextPage and
 * resetRequestData. Selection state is kept on the Expense and MatterDetails objects held by the
 * adapter, while mSelectedCount holds the total and decides whether the host ApprovalScreen's
 * static views and this fragment's submit and rejection layouts are shown. The static click
 * handlers reach the live instance through mSelf, which onAttach sets, so onAttach must run before
 * they are called. A successful approve or reject sets reload flags on the other approval
 * fragments and reloads this list from page 1.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import kco.powerdesk.expense.adapter.ApprovalMattersAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.ApprovalMattersResponse;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.model.MatterDetails;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ApprovalScreen drives select-all, cancel-all and search through the listener interface
 * registered in onAttach, and onClick handles the cancel, approve, reject and submit buttons.
 */
public class MattersFragment extends Fragment implements ApprovalScreen.OnApprovalScreenListenerForMatterExpenses,
        View.OnClickListener {

    /**
     * Pages are numbered from 1; getTotalPages also returns this value when all records fit on one
     * page.
     */
    private static final int PAGE_START = 1;
    // Pagination
    private boolean mIsLoading = false;
    /**
     * Set to true once the page just loaded is the last one, so the scroll listener stops asking
     * for more.
     */
    private boolean mIsLastPage = false;
    /**
     * Derived from the server's total record count on the first page; it stays 1 when the response
     * carries no Table1.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Advanced before loadNextPage runs and stepped back when that request fails, so it names the
     * page being fetched or last fetched.
     */
    private int mCurrentPage = PAGE_START;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ApprovalMattersAdapter mRequestAdapter;
    /**
     * Stays "0" until onAttach reads the stored employee id, and "0" is also the fallback when
     * none is stored.
     */
    private String mEmployeeId = "0";
    private LinearLayout mSubmitLayout, mRejectionLayout;
    /**
     * Total of selected expenses across all matters; going from 0 to 1 shows the action views and
     * returning to 0 hides them.
     */
    private int mSelectedCount;
    private ExpenseService mExpenseService;
    private EditText mRejectionCauseView;
    private ProgressDialog mProgressDialog;
    private String mSearchQuery;
    /**
     * One request object reused for every matter-wise expense call; getMatterWiseExpenses
     * overwrites the page, page size, matter id and client-or-office fields before each call.
     */
    private InputParam mInPutParam;
    private TextView mNoDataView;
    // The next-page request whose response may still change the list; cleared on reset.
    private Call<ApprovalMattersResponse> mNextPageCall;

    /**
     * The most recently attached instance; the static handlers onClickExpenseItem and
     * onClickMoreDetailsView act on it.
     */
    private static MattersFragment mSelf;
    /**
     * Set by other screens and by onPerformSearchActions so that the next onResume, or the
     * fragment becoming visible, reloads the list from page 1.
     */
    public static boolean reloadRequests;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ApprovalScreen) context).onApprovalScreenListenerForMatterExpenses = this;
        mSelf = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matters_fragment_layout, container, false);
        // Creating the view already loads page 1 below, so a pending reload request is dropped.
        reloadRequests = false;
        // An empty query makes loadFirstPage and loadNextPage use the unfiltered matter list
        // endpoint.
        mSearchQuery = "";
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mSubmitLayout = view.findViewById(R.id.submit_layout);
        mRejectionLayout = view.findViewById(R.id.rejection_layout);
        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRejectionCauseView = view.findViewById(R.id.rejection_cause);
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        // Not cancelable, so the dialog stays until a request callback dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mRequestAdapter = new ApprovalMattersAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // add scroll listener while user reach in bottom load more will call
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The loading flag is raised before the request so isLoading() blocks further
                // loads during the same scroll, and the page is advanced first because
                // loadNextPage sends mCurrentPage as PageNo.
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

        // A refresh is ignored while a next page is loading; otherwise it clears the search, every
        // selection and the paging state before loading page 1 again.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                ApprovalScreen.hideSearchLayout();
                ApprovalScreen.hideViewsOnCancelSelection();
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mSelectedCount = 0;
                resetRequestData();
                loadFirstPage();
            } else {
                // No reload happens on this branch, so the spinner started by the swipe is stopped
                // here.
                mRefreshLayout.setRefreshing(false);
            }
        });
        Button buttonCancel = view.findViewById(R.id.cancel_button);
        Button buttonApprove = view.findViewById(R.id.approve_button);
        Button buttonReject = view.findViewById(R.id.reject_button);
        Button buttonSubmit = view.findViewById(R.id.submit_button);
        buttonCancel.setOnClickListener(this);
        buttonApprove.setOnClickListener(this);
        buttonReject.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        // The service must exist before loadFirstPage on the next line enqueues its request.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created in onCreateView, so its item listener can only be attached once
        // the view exists.
        mRequestAdapter.setOnItemListener(new ApprovalMattersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MatterDetails requestDetails, int position) {
                // When the matter's expenses are already loaded a tap only toggles expansion;
                // otherwise they are fetched and the matter expands on success.
                if (requestDetails.getExpenseList().size() > 0) {
                    requestDetails.setExpanded(!requestDetails.isExpanded());
                    mRequestAdapter.updateItem(requestDetails, position);
                } else {
                    getMatterWiseExpenses(requestDetails, position, false);
                }
            }

            @Override
            public void onCheckBoxCheckChanged(boolean isChecked, MatterDetails matterDetails, int position) {
                // A matter whose expenses are not loaded yet is fetched first, and that fetch ends
                // by selecting every returned expense.
                if (matterDetails.getExpenseList().size() > 0) {
                    selectOrUnSelectAllExpensesOfMatter(isChecked, matterDetails, position);
                } else {
                    getMatterWiseExpenses(matterDetails, position, true);
                }
            }
        });
    }

    /**
     * Changes the count only for expenses whose state actually flips, so none is counted twice;
     * for example, a matter with 3 expenses of which 1 is selected and mSelectedCount at 1 ends
     * with mSelectedCount 3 after checking.
     */
    private void selectOrUnSelectAllExpensesOfMatter(boolean isChecked, MatterDetails matterDetails, int position) {
        int index = 0;
        if (isChecked) {
            List<Expense> requestList = matterDetails.getExpenseList();
            for (Expense expense : requestList) {
                if (!expense.isSelected()) {
                    expense.setSelected(true);
                    requestList.set(index, expense);
                    mSelectedCount++;
                }
                index++;
            }
            matterDetails.setExpenseList(requestList);
            // Checking a matter also expands it so the selected expenses are visible.
            matterDetails.setExpanded(true);
            matterDetails.setSelectedAllExpenses(true);
            mRequestAdapter.updateItem(matterDetails, position);
            ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
            ApprovalScreen.mTitleView.setVisibility(View.GONE);
            ApprovalScreen.mQuickActionLayout.setVisibility(View.VISIBLE);
            mSubmitLayout.setVisibility(View.VISIBLE);
        } else {
            List<Expense> requestList = matterDetails.getExpenseList();
            for (Expense request : requestList) {
                if (request.isSelected()) {
                    request.setSelected(false);
                    requestList.set(index, request);
                    mSelectedCount--;
                }
                index++;
            }
            matterDetails.setExpenseList(requestList);
            matterDetails.setSelectedAllExpenses(false);
            mRequestAdapter.updateItem(matterDetails, position);
            ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
            // The action views are hidden only when no expense in any matter remains selected, not
            // just in this one.
            if (mSelectedCount == 0) {
                ApprovalScreen.mTitleView.setVisibility(View.VISIBLE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.GONE);
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static click handler for an expense row; the view's tag must be the Expense, whose parent
     * index and child index locate its matter in the adapter and its slot in that matter's list.
     * It flips the selection, updates the count and the matter's all-selected flag, and tints the
     * category icon.
     */
    public static void onClickExpenseItem(View expenseView) {
        Expense expense = (Expense) expenseView.getTag();
        if (expense.isSelected()) {
            expense.setSelected(false);
            mSelf.mSelectedCount--;
            if (mSelf.mSelectedCount == 0) {
                ApprovalScreen.mTitleView.setVisibility(View.VISIBLE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.GONE);
                mSelf.mRejectionLayout.setVisibility(View.GONE);
                mSelf.mSubmitLayout.setVisibility(View.GONE);
            }
            // Parent index update
            MatterDetails matterDetails = mSelf.mRequestAdapter.getItem(expense.getParentIndex());
            // Deselecting any single expense means the matter can no longer show as fully
            // selected.
            matterDetails.setSelectedAllExpenses(false);
            List<Expense> expenseList = matterDetails.getExpenseList();
            expenseList.set(expense.getChildIndex(), expense);
            matterDetails.setExpenseList(expenseList);
            mSelf.mRequestAdapter.updateItem(matterDetails, expense.getParentIndex());
        } else {
            expense.setSelected(true);
            mSelf.mSelectedCount++;
            // Only the first selection, taking the count from 0 to 1, hides the search bar and
            // shows the action views.
            if (mSelf.mSelectedCount == 1) {
                ApprovalScreen.hideSearchLayout();
                ApprovalScreen.mTitleView.setVisibility(View.GONE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.VISIBLE);
                mSelf.mSubmitLayout.setVisibility(View.VISIBLE);
            }
            // Parent index update
            MatterDetails matterDetails = mSelf.mRequestAdapter.getItem(expense.getParentIndex());
            List<Expense> expenseList = matterDetails.getExpenseList();
            expenseList.set(expense.getChildIndex(), expense);
            matterDetails.setExpenseList(expenseList);
            // Counts the matter's selected expenses after this tap; for example, with 4 expenses
            // of which 3 were selected, selecting the fourth gives 4 equal to the list size and
            // marks the matter as fully selected.
            int checkedListCount = 0;
            for (Expense child : expenseList) {
                if (child.isSelected()) {
                    checkedListCount++;
                }
            }
            // If all expenses are selected then we check parent checkbox
            if (expenseList.size() == checkedListCount) {
                matterDetails.setSelectedAllExpenses(true);
            }
            mSelf.mRequestAdapter.updateItem(matterDetails, expense.getParentIndex());
        }
        // The updated Expense is stored back on the view so the next tap reads the new selection
        // state.
        expenseView.setTag(expense);
        ImageView categoryImage = expenseView.findViewById(R.id.category_icon_view);
        if (expense.isSelected()) {
            // Selected rows get a translucent black tint on the icon, and a filter of 0 removes it
            // again.
            categoryImage.setColorFilter(Color.parseColor("#99000000"));
        } else {
            categoryImage.setColorFilter(0);
        }
        ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelf.mSelectedCount));
    }

    /**
     * Details are cached on the Expense, so only the first tap on a row makes a network request
     * and later taps open the dialog at once.
     */
    public static void onClickMoreDetailsView(View view) {
        Expense expense = (Expense) view.getTag();
        if (expense.getExpenseDetails() != null) {
            mSelf.showMoreDetailsDialog(expense);
        } else {
            mSelf.getExpenseDetailWithAttachments(expense, view);
        }
    }

    /**
     * Requests the expense's details and attachments by its client-office expense id and request
     * type, caches them on the Expense and the view tag, then opens the details dialog.
     */
    private void getExpenseDetailWithAttachments(final Expense expense, View view) {
        // Progress Dialog
        mProgressDialog.show();
        LinkedHashMap<String, String> properties = new LinkedHashMap<>();
        properties.put("SubExpenseId", expense.getClientOfficeExpenseId());
        properties.put("SecureKey", "YOUR_SECURE_KEY");
        properties.put("ExpenseRequestType", expense.getExpenseRequestType());

        Call<ExpenseDetails> getExpenseDetails = mExpenseService
                .getExpenseDetailsToView(properties);
        getExpenseDetails.enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseDetails> call, @NonNull Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                // Retrofit leaves the body null for a response it could not read as success, so
                // that case is reported as the server not responding.
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                // The server reports its status as a string, so success is the text "200" rather
                // than the HTTP code.
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> expenseList = response.body().getDs().getExpenseList();
                    if (expenseList != null && expenseList.size() > 0) {
                        // Only the first saved expense in the returned list is shown.
                        expense.setExpenseDetails(expenseList.get(0));
                        List<AttachedFiles> attachedFiles = response.body().getDs().getAttachedFiles();
                        if (attachedFiles != null)
                            expense.setAttachedFiles(attachedFiles);
                        // Storing the enriched Expense back on the view lets
                        // onClickMoreDetailsView find the cached details next time.
                        view.setTag(expense);
                        showMoreDetailsDialog(expense);
                    } else {
                        Utils.showAlertDialog(getActivity(), "Data not present", false);
                    }

                } else {
                    Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseDetails> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    /**
     * Builds the details dialog: the fields fill the exp_details_approval string resource, which
     * is rendered as HTML, and each attachment becomes a tappable row.
     */
    private void showMoreDetailsDialog(Expense expense) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        ViewGroup dialogContainer = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.more_details_layout, dialogContainer, false);
        dialogBuilder.setView(dialogView);
        final AlertDialog moreDetailsDialog = dialogBuilder.create();
        TextView detailsView = dialogView.findViewById(R.id.details_view);
        ViewGroup attachmentContainer = dialogView.findViewById(R.id.attachment_container);
        Button closeButton = dialogView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> moreDetailsDialog.dismiss());
        ExpenseDetails.Ds.SavedExpense details = expense.getExpenseDetails();
        String payTo = details.getPayTo();
        // A non-empty other pay-to name is appended, so pay-to "Other" with other name "A" reads
        // "Other - A".
        if(details.getOtherPayToName() != null && !details.getOtherPayToName().equals("")){
            payTo += " - " + details.getOtherPayToName();
        }
        // The eleven arguments must stay in the same order as the placeholders in the resource
        // string; the amount gets a currency sign in front.
        String detailsStr = String.format(getString(R.string.exp_details_approval),
                details.getExpenseCategoryName(), details.getExpenseDate(),
                details.getVendorName(), "\u20b9" + details.getAmount(), details.getInvoiceNumber(),
                details.getNote(), details.getMatterName(), payTo,
                details.getRequestStatus(), details.getApproverName(), details.getInstructedBy());
        detailsView.setText(Html.fromHtml(detailsStr));
        detailsView.setText(Html.fromHtml(detailsStr));
        // Each attachment is inserted at index 0 by addAttachmentToContainer, so they appear in
        // reverse order.
        if (expense.getAttachedFiles().size() > 0) {
            for (AttachedFiles file : expense.getAttachedFiles()) {
                addAttachmentToContainer(file, attachmentContainer);
            }
        }
        moreDetailsDialog.show();
    }

    /**
     * Inflates one attachment row showing the file name, and shows the pre-approval label only
     * when getIsPreApproved is exactly "1".
     */
    private void addAttachmentToContainer(AttachedFiles file, ViewGroup attachmentContainer) {
        ViewGroup attachmentItem = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.attached_item_small, attachmentContainer, false);
        ImageView attachmentIcon = attachmentItem.findViewById(R.id.attached_icon);
        attachmentIcon.setColorFilter(Color.WHITE);
        TextView textView = attachmentItem.findViewById(R.id.file_name);
        textView.setText(file.getFileName());
        TextView approvalStatusView = attachmentItem.findViewById(R.id.pre_approval);
        if (file.getIsPreApproved().equals("1"))
            approvalStatusView.setVisibility(View.VISIBLE);
        else approvalStatusView.setVisibility(View.GONE);

        attachmentItem.setTag(file);
        // A tap passes the file to the host's checkPermission only when it has a non-empty full
        // path; rows without a path do nothing.
        attachmentItem.setOnClickListener(v -> {
            AttachedFiles selectedFile = (AttachedFiles) v.getTag();
            if (selectedFile.getFullFilePath() != null && selectedFile.getFullFilePath().length() > 0)
                ((ApprovalScreen) getActivity()).checkPermission(selectedFile);
        });
        attachmentContainer.addView(attachmentItem, 0);
    }

    /**
     * The flag is cleared before reloading so a second onResume does not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reloadRequests) {
            reloadRequests = false;
            if (mRefreshLayout == null) return; // no view yet: onCreateView loads the first page
            ApprovalScreen.hideViewsOnCancelSelection();
            mSubmitLayout.setVisibility(View.GONE);
            mRejectionLayout.setVisibility(View.GONE);
            mSelectedCount = 0;
            resetRequestData();
            loadFirstPage();
        }
    }

    /**
     * When the fragment becomes visible with a reload pending, it runs the same reload path as
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && reloadRequests)
            onResume();
    }

    /**
     * Returns paging to its page-1 state and clears the search query and rejection reason;
     * dropping mNextPageCall makes any late next-page response fail the identity check in
     * loadNextPage.
     */
    private void resetRequestData() {
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
        mRejectionCauseView.setText("");
        mNextPageCall = null;
    }

    /**
     * Requests mCurrentPage, which is PAGE_START after a reset; a non-blank query switches to the
     * search endpoint and adds the ExpenseStatus and SearchTxt fields.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        LinkedHashMap<String, Object> model = new LinkedHashMap<>();
        model.put("UserId", mEmployeeId);
        model.put("PageNo", mCurrentPage);
        model.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        model.put("SecureKey", "YOUR_SECURE_KEY");
        Call<ApprovalMattersResponse> getApprovalRequests;
        if (mSearchQuery.trim().length() == 0) {
            getApprovalRequests = mExpenseService.getApprovalMatterList(model);
        } else {
            model.put("ExpenseStatus", "Matter");
            model.put("SearchTxt", mSearchQuery);
            getApprovalRequests = mExpenseService.getSearchedApprovalMatterList(model);
        }

        getApprovalRequests.enqueue(new Callback<ApprovalMattersResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApprovalMattersResponse> call, @NonNull Response<ApprovalMattersResponse> response) {
                // ApprovalScreen.isScreenAlive guards against touching views after the screen has
                // closed, so late responses are dropped.
                if (!ApprovalScreen.isScreenAlive) return;
                mRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<MatterDetails> requests = response.body().getDs().getMatterList();
                    // Set data
                    mRequestAdapter.addAll(requests);
                    // Set pagination
                    if (response.body().getDs().getTable1() != null) {
                        // The total count comes from the first row of Table1; for example, 45
                        // records at 20 per page gives 3 pages.
                        int totalRecordCount = response.body().getDs().getTable1()
                                .get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecordCount, RemoteApi.RECORDS_PER_PAGE);
                    }

                    // A loading footer is added only when more pages remain; otherwise the list is
                    // marked complete so scrolling requests nothing more.
                    if (mCurrentPage < TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                    else mIsLastPage = true;
                } else {
                    mNoDataView.setText(response.body().getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApprovalMattersResponse> call, @NonNull Throwable t) {
                if (!ApprovalScreen.isScreenAlive) return;
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ceiling division of records by page size, with at least one page: 45 records at 20 per page
     * give 45 % 20 = 5, so (45 + 19) / 20 = 3, 40 records give exactly 2, and 0 or 20 records give
     * 1.
     */
    private int getTotalPages(int totalRecords, int recordsLimit) {
        if (totalRecords > recordsLimit) {
            return totalRecords % recordsLimit == 0
                    ? totalRecords / recordsLimit
                    : (totalRecords + recordsLimit - 1) / recordsLimit;
        }
        return PAGE_START;
    }

    /**
     * Sends the same fields as loadFirstPage for mCurrentPage, using the search endpoint when a
     * query is active.
     */
    private void loadNextPage() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("UserId", mEmployeeId);
        params.put("PageNo", mCurrentPage);
        params.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        params.put("SecureKey", "YOUR_SECURE_KEY");
        Call<ApprovalMattersResponse> getApprovalRequests;
        if (mSearchQuery.trim().length() == 0) {
            getApprovalRequests = mExpenseService.getApprovalMatterList(params);
        } else {
            params.put("ExpenseStatus", "Matter");
            params.put("SearchTxt", mSearchQuery);
            getApprovalRequests = mExpenseService.getSearchedApprovalMatterList(params);
        }
        // Remembering this call lets the callbacks ignore responses to requests that a reset has
        // since replaced.
        mNextPageCall = getApprovalRequests;
        getApprovalRequests.enqueue(new Callback<ApprovalMattersResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApprovalMattersResponse> call, @NonNull Response<ApprovalMattersResponse> response) {
                // Responses from a call that is no longer the current one are ignored, so an old
                // page cannot be appended after a refresh or search.
                if (!ApprovalScreen.isScreenAlive || call != mNextPageCall) return;
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // A null body or non-"200" status rolls the page back so the next scroll asks for
                // the same page again.
                if (response.body() == null || !response.body().getStatus().equals("200")) {
                    mCurrentPage -= 1;
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<MatterDetails> requests = response.body().getDs().getMatterList();
                mRequestAdapter.addAll(requests);
                // With TOTAL_PAGES 3, page 2 gets a new footer, while page 3 marks the list
                // complete.
                if (mCurrentPage != TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                else mIsLastPage = true;
            }

            @Override
            public void onFailure(@NonNull Call<ApprovalMattersResponse> call, @NonNull Throwable t) {
                // On failure the footer and the loading flag are cleared, and mCurrentPage is
                // stepped back so the page is requested again.
                if (!ApprovalScreen.isScreenAlive || call != mNextPageCall) return;
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * Fetches up to 200 expenses of a matter as page 1 and either expands the matter or selects
     * them all, depending on whether the checkbox triggered the call. On every failure path the
     * matter's all-selected flag is cleared so its checkbox returns to unchecked.
     */
    private void getMatterWiseExpenses(final MatterDetails matterDetails, final int position, final boolean isCheckBoxClicked) {
        mProgressDialog.show();
        mInPutParam.setPageNo(1);
        mInPutParam.setRecordsPerPage(200);
        mInPutParam.setMatterId(matterDetails.getMatterId());
        mInPutParam.setIsClientOrOffice(matterDetails.getIsClientOrOffice());
        Call<ExpenseResponse> getMatterWiseExpenses = mExpenseService.getMatterWiseExpenseList(mInPutParam);
        getMatterWiseExpenses.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseResponse> call, @NonNull Response<ExpenseResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    matterDetails.setSelectedAllExpenses(false);
                    mRequestAdapter.updateItem(matterDetails, position);
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    List<Expense> expenseList = response.body().getDs().getExpenseRequestList();
                    if (expenseList.size() > 0) {
                        // From the checkbox, the list is stored and then fully selected, which
                        // also expands the matter and updates the count; from a tap, the matter
                        // only expands.
                        if (isCheckBoxClicked) {
                            matterDetails.setExpenseList(expenseList);
                            selectOrUnSelectAllExpensesOfMatter(true,
                                    matterDetails, position);
                        } else {
                            matterDetails.setExpanded(true);
                            matterDetails.setExpenseList(expenseList);
                            mRequestAdapter.updateItem(matterDetails, position);
                        }
                    } else {
                        // A matter with no expenses cannot stay checked, so the flag is reset
                        // before the message is shown.
                        matterDetails.setSelectedAllExpenses(false);
                        mRequestAdapter.updateItem(matterDetails, position);
                        Utils.showAlertDialog(getActivity(), "Data not present", false);
                    }

                } else {
                    matterDetails.setSelectedAllExpenses(false);
                    mRequestAdapter.updateItem(matterDetails, position);
                    Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                matterDetails.setSelectedAllExpenses(false);
                mRequestAdapter.updateItem(matterDetails, position);
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    /**
     * Sends the comma-separated expense ids and their matching request types to the approve or
     * reject endpoint; only rejection adds the RejectionRemark field.
     */
    private void ApproveOrRejectExpenseRequest(boolean isApproval, String ids, String expenseRequestType,
                                               String rejectionReason) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Call<SaveExpenseResponse> approveExpenseRequest;
        if (isApproval) {
            params.put("SubRequestId", ids);
            params.put("ModifiedBy", mEmployeeId);
            params.put("SecureKey", "YOUR_SECURE_KEY");
            params.put("ExpenseRequestType", expenseRequestType);
            approveExpenseRequest = mExpenseService.approveMultipleExpenseRequest(params);
        } else {
            params.put("SubRequestId", ids);
            params.put("RejectionRemark", rejectionReason);
            params.put("ModifiedBy", mEmployeeId);
            params.put("SecureKey", "YOUR_SECURE_KEY");
            params.put("ExpenseRequestType", expenseRequestType);
            approveExpenseRequest = mExpenseService.rejectMultipleExpenseRequest(params);
        }
        approveExpenseRequest.enqueue(new Callback<SaveExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<SaveExpenseResponse> call, @NonNull Response<SaveExpenseResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
                    return;
                }
                // The server message is shown whether the status is success or not.
                Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                if (response.body().getStatus().equals("200")) {
                    // After a success the other approval fragments are flagged to reload, because
                    // the approved or rejected expenses change their lists too.
                    RejectedFragment.mReloadRejectedRequests = true;
                    ProcessedFragment.mReloadProcessedRequests = true;
                    AllApprovalFragment.reloadRequests = true;
                    ResourcesFragment.reloadRequests = true;
                    ApprovalScreen.hideSearchLayout();
                    ApprovalScreen.hideViewsOnCancelSelection();
                    mRejectionLayout.setVisibility(View.GONE);
                    mSubmitLayout.setVisibility(View.GONE);
                    mRejectionCauseView.setText("");
                    mSelectedCount = 0;
                    // Reloading from page 1 drops the expenses just approved or rejected from this
                    // list.
                    resetRequestData();
                    loadFirstPage();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SaveExpenseResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }

    /**
     * Selects every expense of each matter whose expenses are already loaded; matters never
     * expanded are left untouched, and the count is rebuilt from zero so it equals the number of
     * loaded expenses.
     */
    @Override
    public void onSelectAllTapped() {
        mSelectedCount = 0;
        List<MatterDetails> matterList = mRequestAdapter.getAllItems();
        int position = 0, childIndex;
        for (MatterDetails matterDetails : matterList) {
            // Check all requests are already loaded or not in that matter
            childIndex = 0;
            if (matterDetails.getExpenseList().size() > 0) {
                List<Expense> requestList = matterDetails.getExpenseList();
                for (Expense expense : requestList) {
                    expense.setSelected(true);
                    requestList.set(childIndex, expense);
                    mSelectedCount++;
                    childIndex++;
                }
                matterDetails.setSelectedAllExpenses(true);
                matterDetails.setExpanded(true);
                matterDetails.setExpenseList(requestList);
                mRequestAdapter.updateItem(matterDetails, position);
            }
            position++;
        }
        ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
    }

    /**
     * Clearing each matter's expense list, not just unselecting it, means the next tap or checkbox
     * fetches the matter's expenses from the server again.
     */
    @Override
    public void onCancelAllSelectionTapped() {
        mRejectionLayout.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);
        List<MatterDetails> matterList = mRequestAdapter.getAllItems();
        mSelectedCount = 0;
        int position = 0;
        for (MatterDetails matterDetails : matterList) {
            matterDetails.setExpanded(false);
            matterDetails.setSelectedAllExpenses(false);
            List<Expense> requestList = matterDetails.getExpenseList();
            requestList.clear();
            matterDetails.setExpenseList(requestList);
            mRequestAdapter.updateItem(matterDetails, position);
            position++;
        }
    }

    /**
     * A reset leaves reloadRequests set, so the next onResume or visibility change reloads the
     * list without the query; a real search clears it. The query is set after resetRequestData
     * because the reset empties it.
     */
    @Override
    public void onPerformSearchActions(boolean hasResetCalled, String query) {
        if (hasResetCalled) reloadRequests = true;
        else reloadRequests = false;
        resetRequestData();
        mSearchQuery = query;
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        List<MatterDetails> matterList;
        switch (clickedId) {
            // Cancel drops every selection and reloads the list from page 1.
            case R.id.cancel_button:
                ApprovalScreen.hideViewsOnCancelSelection();
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mSelectedCount = 0;
                resetRequestData();
                loadFirstPage();
                break;
            case R.id.approve_button:
                // Collects every selected expense across loaded matters into two parallel
                // comma-separated strings; for example, selected ids 11 and 12 give "11," then
                // "11,12,".
                String idsToSend = "", expenseRequestType = "";
                matterList = mRequestAdapter.getAllItems();
                for (MatterDetails matterDetails : matterList) {
                    if (matterDetails.getExpenseList().size() > 0) {
                        for (Expense request : matterDetails.getExpenseList()) {
                            if (request.isSelected()) {
                                idsToSend += request.getClientOfficeExpenseId() + ",";
                                expenseRequestType += request.getExpenseRequestType() + ",";
                            }
                        }
                    }
                }

                // The trailing comma is cut only when one exists, so "11,12," becomes "11,12", and
                // with nothing selected both strings stay empty.
                if (idsToSend.indexOf(",") != -1)
                    idsToSend = idsToSend.substring(0, idsToSend.length() - 1);
                if (expenseRequestType.indexOf(",") != -1)
                    expenseRequestType = expenseRequestType.substring(0, expenseRequestType.length() - 1);
                ApproveOrRejectExpenseRequest(true, idsToSend, expenseRequestType, "");
                break;
            case R.id.reject_button:
                // Reject only reveals the reason field; the request is sent from the submit
                // button.
                mRejectionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button:
                // Rejection requires a non-blank reason, and the trimmed reason is what gets sent.
                if (mRejectionCauseView.getText().toString().trim().length() > 0) {
                    String idsToReject = "", requestTypesToReject = "";
                    matterList = mRequestAdapter.getAllItems();
                    for (MatterDetails matterDetails : matterList) {
                        if (matterDetails.getExpenseList().size() > 0) {
                            for (Expense request : matterDetails.getExpenseList()) {
                                if (request.isSelected()) {
                                    idsToReject += request.getClientOfficeExpenseId() + ",";
                                    requestTypesToReject += request.getExpenseRequestType() + ",";
                                }
                            }
                        }
                    }

                    if (idsToReject.indexOf(",") != -1)
                        idsToReject = idsToReject.substring(0, idsToReject.length() - 1);
                    if (requestTypesToReject.indexOf(",") != -1)
                        requestTypesToReject = requestTypesToReject.substring(0, requestTypesToReject.length() - 1);

                    ApproveOrRejectExpenseRequest(false, idsToReject, requestTypesToReject, mRejectionCauseView.getText().toString().trim());
                } else
                    Utils.showAlertDialog(getActivity(), "Enter rejection reason", false);
                break;
        }
    }
}
