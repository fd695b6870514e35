/*
 * Shows pending expense approvals grouped by resource (PayTo rows), loading them page by page into
 * ApprovalResourcesAdapter with endless scroll and swipe-to-refresh, and lets the approver approve
 * or reject the chosen expenses in one request. A resource's expenses are fetched on its first tap
 * or checkbox, stored on its PayTo, and then toggled in place. mSelectedCount tracks selected
 * expenses across all resources and drives the host ApprovalScreen's static count view, title and
 * quick-action layout. The static handlers onClickExpenseItem and onClickMoreDetailsView reach the
 * live instance through mSelf, which onAttach sets. Every reload path zeroes the selection and
 * calls resetRequestData before loadFirstPage, and a successful approve or reject sets the reload
 * flags of the sibling fragments.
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
import kco.powerdesk.expense.adapter.ApprovalResourcesAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.model.PayTo;
import kco.powerdesk.expense.model.PayToResponse;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourcesFragment extends Fragment implements ApprovalScreen.OnApprovalScreenListenerForResourceExpenses,
        View.OnClickListener {

    /**
     * Holds the PayTo rows. The positions passed to updateItem are indexes into getAllItems, so
     * loops over that list count their own index to match.
     */
    private ApprovalResourcesAdapter mRequestAdapter;
    private TextView mNoDataView;
    private LinearLayout mRejectionLayout;
    private LinearLayout mSubmitLayout;
    private EditText mRejectionCauseView;

    /**
     * True while a next-page request is in flight. The scroll listener reads it through isLoading
     * so it does not fire again, and swipe-to-refresh is refused while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Set once the loaded page reaches TOTAL_PAGES, which stops the scroll listener from asking
     * for more items.
     */
    private boolean mIsLastPage = false;
    /**
     * Derived from the TotalRecords value in the first page's response and reset to 1 by
     * resetRequestData.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Sent as PageNo. It is incremented before loadNextPage runs and stepped back when that
     * request does not succeed, so the next scroll retries the same page.
     */
    private int mCurrentPage = PAGE_START;
    /**
     * Read from shared preferences in onAttach, falling back to "0". It is sent as UserId on list
     * calls and as ModifiedBy on approve or reject.
     */
    private String mEmployeeId = "0";
    /**
     * An empty or blank value selects the unfiltered list endpoint. Any other text selects the
     * search endpoint.
     */
    private String mSearchQuery;
    private ProgressDialog mProgressDialog;

    private InputParam mInPutParam;
    /**
     * Count of selected expenses across all resources. Only the code in this class changes it, and
     * every full reload sets it back to 0.
     */
    private int mSelectedCount;
    /**
     * When true, onResume reloads the list from page 1 and clears the flag. onCreateView also
     * clears it because a fresh view loads the first page itself.
     */
    public static boolean reloadRequests;
    private ExpenseService mExpenseService;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The most recently attached instance, used by the static click handlers. Those handlers
     * assume onAttach has already run.
     */
    private static ResourcesFragment mSelf;
    private RecyclerView mRecyclerView;

    /**
     * Value that resetRequestData restores to mCurrentPage.
     */
    private static final int PAGE_START = 1;

    /**
     * Runs before onCreateView, so mEmployeeId is set by the time loadFirstPage builds its
     * request. The cast below requires the host activity to be an ApprovalScreen; any other host
     * throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ApprovalScreen) context).onApprovalScreenListenerForResourceExpenses = this;
        // Registers this instance as the target of the static expense-row handlers.
        mSelf = this;
    }

    /**
     * The order below matters: mSearchQuery must be non-null and mExpenseService created before
     * loadFirstPage, because it calls trim on the query and enqueues on the service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matters_fragment_layout, container, false);
        // This new view loads page 1 itself, so a pending reload request is already satisfied.
        reloadRequests = false;
        mSearchQuery = "";

        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mSubmitLayout = view.findViewById(R.id.submit_layout);
        mRejectionLayout = view.findViewById(R.id.rejection_layout);
        mRejectionCauseView = view.findViewById(R.id.rejection_cause);
        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // A single non-cancelable spinner is shared by the details, resource-expense and
        // approve/reject calls, so the user waits for each call to finish.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mRequestAdapter = new ApprovalResourcesAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);

        // loadMoreItems sets mIsLoading before incrementing the page, so the listener's isLoading
        // gate blocks repeat triggers until loadNextPage's callback clears it.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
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
            // Refreshing while a next page is loading would reset the counters under that request.
            // In that case the spinner is just stopped; otherwise selection mode is left and page
            // 1 is reloaded.
            if (mIsLoading == false) {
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

        Button mCancelButton = view.findViewById(R.id.cancel_button);
        Button mApproveButton = view.findViewById(R.id.approve_button);
        Button mRejectButton = view.findViewById(R.id.reject_button);
        Button mSubmitButton = view.findViewById(R.id.submit_button);

        mCancelButton.setOnClickListener(this);
        mApproveButton.setOnClickListener(this);
        mRejectButton.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);

        // Must exist before loadFirstPage below, which enqueues its call on this service.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached here because the adapter is created in onCreateView, which runs
        // first.
        mRequestAdapter.setOnItemListener(new ApprovalResourcesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayTo payTo, int position) {
                // Once a resource's expenses are loaded, a tap only flips expansion. Before that,
                // the tap fetches them and expands the row without selecting anything.
                if (payTo.getExpenseList().size() > 0) {
                    payTo.setExpanded(!payTo.isExpanded()); // toggle expand/collapse state
                    mRequestAdapter.updateItem(payTo, position);
                } else {
                    getResourceWiseExpenses(payTo, position, false);
                }
            }

            @Override
            public void onCheckBoxCheckChanged(boolean newState, PayTo payTo, int position) {
                // With loaded expenses the checkbox selects or clears them all. Otherwise the
                // fetch is asked to select all, whatever newState is.
                if (payTo.getExpenseList().size() > 0) {
                    selectOrUnSelectAllExpensesOfResource(newState, payTo, position);
                } else {
                    getResourceWiseExpenses(payTo, position, true);
                }
            }
        });
    }

    /**
     * Counts only expenses whose state actually changes, which keeps mSelectedCount consistent
     * with earlier single taps. Example: 3 expenses with 1 already selected and a count of 1;
     * checking adds 2, giving 3. Unchecking removes only the selected ones.
     */
    private void selectOrUnSelectAllExpensesOfResource(boolean checkState, PayTo payTo, int position) {
        if (checkState) {
            List<Expense> expenseList = payTo.getExpenseList();
            int index = 0;
            for (Expense expense : expenseList) {
                if (!expense.isSelected()) {
                    expense.setSelected(true);
                    expenseList.set(index, expense);
                    mSelectedCount++;
                }
                index++;
            }

            payTo.setExpenseList(expenseList);
            // Expanding on select-all lets the user see what was just selected.
            payTo.setExpanded(true);
            payTo.setSelectedAllExpenses(true);
            mRequestAdapter.updateItem(payTo, position);
            // Selection mode replaces the title with the quick-action bar and shows the
            // approve/reject bar.
            ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
            ApprovalScreen.mTitleView.setVisibility(View.GONE);
            ApprovalScreen.mQuickActionLayout.setVisibility(View.VISIBLE);
            mSubmitLayout.setVisibility(View.VISIBLE);

        } else {
            List<Expense> expenseList = payTo.getExpenseList();
            int index = 0;
            for (Expense expense : expenseList) {
                if (expense.isSelected()) {
                    expense.setSelected(false);
                    expenseList.set(index, expense);
                    mSelectedCount--;
                }
                index++;
            }

            payTo.setExpenseList(expenseList);
            payTo.setSelectedAllExpenses(false);
            mRequestAdapter.updateItem(payTo, position);
            ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));

            // Selection mode ends only when nothing remains selected under any resource.
            // Selections in other rows keep the action bars visible.
            if (mSelectedCount == 0) {
                ApprovalScreen.mTitleView.setVisibility(View.VISIBLE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.GONE);
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view's tag holds the Expense, and its parent and child indexes locate it in the adapter
     * and in its PayTo's list. Deselecting always clears the resource's all-selected flag.
     * Selecting sets that flag only when every child is selected. Example: 4 children with 3
     * selected; tapping the fourth makes selectedChildCount 4, equal to the size, so the flag is
     * set.
     */
    public static void onClickExpenseItem(View view) {
        Expense selectedExpense = (Expense) view.getTag();
        if (selectedExpense.isSelected()) {
            selectedExpense.setSelected(false);
            mSelf.mSelectedCount--;

            // The last deselection anywhere leaves selection mode.
            if (mSelf.mSelectedCount == 0) {
                ApprovalScreen.mTitleView.setVisibility(View.VISIBLE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.GONE);
                mSelf.mRejectionLayout.setVisibility(View.GONE);
                mSelf.mSubmitLayout.setVisibility(View.GONE);
            }

            PayTo payTo = mSelf.mRequestAdapter.getItem(selectedExpense.getParentIndex());
            payTo.setSelectedAllExpenses(false);
            List<Expense> expenseList = payTo.getExpenseList();
            expenseList.set(selectedExpense.getChildIndex(), selectedExpense);
            payTo.setExpenseList(expenseList);
            mSelf.mRequestAdapter.updateItem(payTo, selectedExpense.getParentIndex());

        } else {
            selectedExpense.setSelected(true);
            mSelf.mSelectedCount++;

            // Only the transition from 0 to 1 switches the screen into selection mode; later
            // selections just update the count.
            if (mSelf.mSelectedCount == 1) {
                ApprovalScreen.hideSearchLayout();
                ApprovalScreen.mTitleView.setVisibility(View.GONE);
                ApprovalScreen.mQuickActionLayout.setVisibility(View.VISIBLE);
                mSelf.mSubmitLayout.setVisibility(View.VISIBLE);
            }

            PayTo payTo = mSelf.mRequestAdapter.getItem(selectedExpense.getParentIndex());
            List<Expense> expenseList = payTo.getExpenseList();
            expenseList.set(selectedExpense.getChildIndex(), selectedExpense);
            payTo.setExpenseList(expenseList);

            int selectedChildCount = 0;
            for (Expense expense: expenseList) {
                if (expense.isSelected()) {
                    selectedChildCount++;
                }
            }

            if (expenseList.size() == selectedChildCount) {
                payTo.setSelectedAllExpenses(true);
            }

            mSelf.mRequestAdapter.updateItem(payTo, selectedExpense.getParentIndex());
        }

        // Writing the updated expense back to the tag lets the next tap see its new state.
        view.setTag(selectedExpense);

        ImageView selectionView = view.findViewById(R.id.category_icon_view);
        if (selectedExpense.isSelected()) {
            // Tints the category icon to mark the row selected; a filter of 0 below removes the
            // tint.
            selectionView.setColorFilter(Color.parseColor("#99000000"));
        } else {
            selectionView.setColorFilter(0);
        }
        ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelf.mSelectedCount));
    }

    /**
     * Cached details open at once. Otherwise they are fetched once, stored on the Expense and then
     * shown.
     */
    public static void onClickMoreDetailsView(View moreInfoView) {
        Expense selectedExpense = (Expense) moreInfoView.getTag();
        if (selectedExpense.getExpenseDetails() != null) {
            mSelf.showMoreDetailsDialog(selectedExpense);
        } else {
            mSelf.getExpenseDetailWithAttachments(selectedExpense, moreInfoView);
        }
    }

    /**
     * Sends SubExpenseId and ExpenseRequestType. On status "200" with at least one row, the first
     * row and any attachments are cached on the Expense, and the view's tag is refreshed so the
     * next tap uses the cache instead of calling again.
     */
    private void getExpenseDetailWithAttachments(final Expense selectedExpense, final View viewOfExpense) {
        mProgressDialog.show();

        LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        inputParams.put("SubExpenseId", selectedExpense.getClientOfficeExpenseId());
        inputParams.put("SecureKey", "YOUR_SECURE_KEY");
        inputParams.put("ExpenseRequestType", selectedExpense.getExpenseRequestType());
        mExpenseService.getExpenseDetailsToView(inputParams).enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseDetails> call, @NonNull Response<ExpenseDetails> response) {
                // A rotation while the details load leaves this fragment without an activity.
                if (getActivity() == null) return;
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    // Status is compared as the string "200". Any other value shows the server's
                    // message.
                    if (response.body().getStatus().equals("200")) {
                        List<ExpenseDetails.Ds.SavedExpense> detailedInfoList = response.body().getDs().getExpenseList();
                        if (detailedInfoList != null && detailedInfoList.size() > 0) {
                            // Only the first detail row is kept.
                            selectedExpense.setExpenseDetails(detailedInfoList.get(0));
                            List<AttachedFiles> fileList = response.body().getDs().getAttachedFiles();
                            if (fileList != null) {
                                selectedExpense.setAttachedFiles(fileList);
                            }
                            viewOfExpense.setTag(selectedExpense);
                            showMoreDetailsDialog(selectedExpense);

                        } else {
                            // A "200" response with no detail rows is treated as missing data.
                            Utils.showAlertDialog(getActivity(), "Data not present", false);
                        }
                    } else {
                        Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                    }
                } else {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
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
     * The content view is passed only so the inflated layout gets proper layout params;
     * attachToRoot is false, and the dialog owns the view.
     */
    private void showMoreDetailsDialog(Expense selectedExpense) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        ViewGroup containerGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.more_details_layout, containerGroup, false);
        alertBuilder.setView(dialogView);
        AlertDialog alertDialog = alertBuilder.create();
        TextView detailsView = dialogView.findViewById(R.id.details_view);
        ViewGroup attachmentContainer = dialogView.findViewById(R.id.attachment_container);
        final Button closeButton = dialogView.findViewById(R.id.close_button);

        closeButton.setOnClickListener(view -> alertDialog.dismiss());

        ExpenseDetails.Ds.SavedExpense detailedInfo = selectedExpense.getExpenseDetails();
        String payTo = detailedInfo.getPayTo();
        // A non-empty other pay-to name is appended. Example: pay-to "Cab" and other name
        // "Airport" give "Cab - Airport".
        if (detailedInfo.getOtherPayToName() != null && !detailedInfo.getOtherPayToName().equals("")) {
            payTo = payTo + " - " + detailedInfo.getOtherPayToName();
        }

        // The arguments are positional, so their order must match the placeholders in
        // exp_details_approval: category, date, vendor, amount prefixed with a currency symbol,
        // invoice, note, matter, pay-to, status, approver, instructed by.
        String details = String.format(getString(R.string.exp_details_approval),
                detailedInfo.getExpenseCategoryName(),
                detailedInfo.getExpenseDate(), detailedInfo.getVendorName(),
                ("\u20B9" + detailedInfo.getAmount()), detailedInfo.getInvoiceNumber(),
                detailedInfo.getNote(), detailedInfo.getMatterName(), payTo,
                detailedInfo.getRequestStatus(), detailedInfo.getApproverName(),
                detailedInfo.getInstructedBy());

        // Parsed as HTML so that markup in the string resource is rendered.
        detailsView.setText(Html.fromHtml(details));

        if (selectedExpense.getAttachedFiles().size() > 0) {
            for (AttachedFiles files : selectedExpense.getAttachedFiles()) {
                addAttachmentToContainer(files, attachmentContainer);
            }
        }
        alertDialog.show();
    }

    /**
     * Inflates one attachment chip. The pre-approval badge shows only when IsPreApproved is
     * exactly "1". A tap hands the file to ApprovalScreen.checkPermission, and only when it has a
     * non-empty full path.
     */
    private void addAttachmentToContainer(AttachedFiles files, ViewGroup attachmentContainer) {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.attached_item_small, attachmentContainer, false);
        ImageView  iconView = parent.findViewById(R.id.attached_icon);
        iconView.setColorFilter(Color.WHITE);
        TextView fileNameView = parent.findViewById(R.id.file_name);
        fileNameView.setText(files.getFileName());
        TextView preApprovalView = parent.findViewById(R.id.pre_approval);
        if (files.getIsPreApproved().equals("1")) {
            preApprovalView.setVisibility(View.VISIBLE);
        } else {
            preApprovalView.setVisibility(View.GONE);
        }
        parent.setTag(files);
        parent.setOnClickListener(view -> {
            AttachedFiles attachedFiles = (AttachedFiles) view.getTag();
            if (attachedFiles.getFullFilePath() != null && attachedFiles.getFullFilePath().length() > 0) {
                ((ApprovalScreen)getActivity()).checkPermission(attachedFiles);
            }
        });
        // Inserting at index 0 prepends each chip, so attachments appear in reverse order of the
        // list.
        attachmentContainer.addView(parent, 0);
    }

    /**
     * Reloads page 1 when reloadRequests is set. The flag is cleared before the view check, so a
     * reload asked for before the view exists is covered by onCreateView's own first load.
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
     * When a pager makes this page visible while a reload is pending, the onResume reload path
     * runs at once.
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
     * Clears rows, paging, search text and the rejection reason. It does not touch mSelectedCount
     * or the selection views, so every caller resets those itself.
     */
    private void resetRequestData() {
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
        mRejectionCauseView.setText("");
    }

    /**
     * Requests mCurrentPage, which is PAGE_START after a reset. Search adds ExpenseStatus and
     * SearchTxt and uses the search endpoint. Results are dropped when ApprovalScreen reports it
     * is no longer alive.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        LinkedHashMap<String, Object> inputParams = new LinkedHashMap<>();
        inputParams.put("UserId", mEmployeeId);
        inputParams.put("PageNo", mCurrentPage);
        inputParams.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        inputParams.put("SecureKey", "YOUR_SECURE_KEY");

        Call<PayToResponse> call;
        if (mSearchQuery.trim().length() == 0) {
            call = mExpenseService.getApprovalResourceList(inputParams);
        } else {
            inputParams.put("ExpenseStatus", "Resource");
            inputParams.put("SearchTxt", mSearchQuery);
            call = mExpenseService.getSearchedApprovalResourceList(inputParams);
        }

        call.enqueue(new Callback<PayToResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayToResponse> call, @NonNull Response<PayToResponse> response) {
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                PayToResponse toResponse = response.body();
                // A missing body shows an error in place of the list, and paging stays where it
                // was.
                if (toResponse == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (toResponse.getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<PayTo> paymentList = toResponse.getDs().getPayToList();
                    mRequestAdapter.addAll(paymentList);

                    if (toResponse.getDs().getTable1() != null) {
                        // Only the first Table1 row is read. Example: 45 total records at 20 per
                        // page gives TOTAL_PAGES of 3, so page 1 adds a loading footer.
                        int totalRecords = ((PayToResponse.Table1) toResponse.getDs().getTable1().get(0)).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }

                    // A footer means more pages can load; otherwise paging stops here.
                    if (mCurrentPage < TOTAL_PAGES) {
                        mRequestAdapter.addLoadingFooter();
                    } else {
                        mIsLastPage = true;
                    }
                } else {
                    mNoDataView.setText(toResponse.getMessage());
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayToResponse> call, @NonNull Throwable t){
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
     * Ceiling division of rows by page size. Examples: 45 rows at 20 per page give (45+19)/20 = 3;
     * 40 rows give 2; 15 or 0 rows fall to the else branch and give 1. recordsInAPage must be
     * positive whenever rowCount exceeds it.
     */
    private int getTotalPages(int rowCount, int recordsInAPage) {
        int pageCount;
        if (rowCount > recordsInAPage) {
            pageCount = rowCount % recordsInAPage == 0 ? rowCount / recordsInAPage : (rowCount + recordsInAPage - 1) / recordsInAPage;
        } else {
            pageCount = 1;
        }
        return pageCount;
    }

    /**
     * requestedPage records which page this call asked for. A failed call steps mCurrentPage back
     * only if nothing moved it since. Example: page 3 fails and the counter returns to 2; but if a
     * refresh has reset it to 1 meanwhile, it stays at 1.
     */
    private void loadNextPage() {
        final int requestedPage = mCurrentPage;
        LinkedHashMap<String, Object> inputParams = new LinkedHashMap<>();
        inputParams.put("UserId", mEmployeeId);
        inputParams.put("PageNo", mCurrentPage);
        inputParams.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        inputParams.put("SecureKey", "YOUR_SECURE_KEY");

        Call<PayToResponse> call;
        if (mSearchQuery.trim().length() == 0) {
            call = mExpenseService.getApprovalResourceList(inputParams);
        } else {
            inputParams.put("ExpenseStatus", "Resource");
            inputParams.put("SearchTxt", mSearchQuery);
            call = mExpenseService.getSearchedApprovalResourceList(inputParams);
        }

        call.enqueue(new Callback<PayToResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayToResponse> call, @NonNull Response<PayToResponse> response) {
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }
                // The footer is removed and loading cleared before any outcome branch, so
                // scrolling can trigger again after an error.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                PayToResponse toResponse = response.body();
                if (toResponse == null) {
                    if (mCurrentPage == requestedPage) {
                        mCurrentPage -= 1;
                    }
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A status other than "200" counts as a failure, and the page counter is rolled
                // back the same way.
                if (!"200".equals(toResponse.getStatus())) {
                    if (mCurrentPage == requestedPage) {
                        mCurrentPage -= 1;
                    }
                    Toast.makeText(getActivity(), toResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<PayTo> paymentList = toResponse.getDs().getPayToList();
                mRequestAdapter.addAll(paymentList);

                // Adds a footer unless this page equals TOTAL_PAGES.
                if (mCurrentPage != TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    mIsLastPage = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayToResponse> call, @NonNull Throwable t) {
                if (!ApprovalScreen.isScreenAlive) {
                    return;
                }
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (mCurrentPage == requestedPage) {
                    mCurrentPage -= 1;
                }
            }
        });
    }

    /**
     * Fetches up to 100 expenses for one resource, matched by its pay-to name, as a single page. A
     * non-empty result either selects all of them or just expands the row. An empty result, an
     * error or a failure clears the all-selected flag and redraws the row so its checkbox turns
     * off again.
     */
    private void getResourceWiseExpenses(PayTo payTo, int position, boolean shouldSelectAll) {
        mProgressDialog.show();
        InputParam inputParam = new InputParam();
        inputParam.setUserId(mEmployeeId);
        inputParam.setResourceName(payTo.getPayTo());
        inputParam.setSecureKey("YOUR_SECURE_KEY");
        inputParam.setPageNo(1);
        inputParam.setRecordsPerPage(100);

        mExpenseService.getResourceWiseExpenseList(inputParam).enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseResponse> call, @NonNull Response<ExpenseResponse> response) {
                mProgressDialog.dismiss();
                ExpenseResponse returnResponse = response.body();

                if (returnResponse == null) {
                    payTo.setSelectedAllExpenses(false);
                    mRequestAdapter.updateItem(payTo, position);
                    Utils.showAlertDialog(getActivity(), "Server is not responding, try again later!", false);

                } else if (returnResponse.getStatus().equals("200")) {
                    List<Expense> expenseList = returnResponse.getDs().getExpenseRequestList();

                    if (expenseList.size() > 0) {
                        if (shouldSelectAll) {
                            // The list must be stored before the select-all call, which iterates
                            // it and counts the newly selected expenses.
                            payTo.setExpenseList(expenseList);
                            selectOrUnSelectAllExpensesOfResource(true, payTo, position);
                        } else {
                            payTo.setExpanded(true);
                            payTo.setExpenseList(expenseList);
                            mRequestAdapter.updateItem(payTo, position);
                        }
                    } else {
                        payTo.setSelectedAllExpenses(false);
                        mRequestAdapter.updateItem(payTo, position);
                        Utils.showAlertDialog(getActivity(), "Data not present", false);
                    }
                } else {
                    payTo.setSelectedAllExpenses(false);
                    mRequestAdapter.updateItem(payTo, position);
                    Utils.showAlertDialog(getActivity(), returnResponse.getMessage(), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                payTo.setSelectedAllExpenses(false);
                mRequestAdapter.updateItem(payTo, position);
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    /**
     * Recounts from zero over expenses already loaded. Resources whose expenses were never fetched
     * are skipped and add nothing to the count.
     */
    @Override
    public void onSelectAllTapped() {
        mSelectedCount = 0;
        int i = 0;
        for (PayTo payTo : mRequestAdapter.getAllItems()) {
            List<Expense> expenseList;
            if (payTo.getExpenseList().size() > 0) {
                expenseList = payTo.getExpenseList();
                int childIndex = 0;
                for (Expense expense: expenseList) {
                    expense.setSelected(true);
                    expenseList.set(childIndex, expense);
                    mSelectedCount++;
                    childIndex++;
                }
                payTo.setSelectedAllExpenses(true);
                payTo.setExpanded(true);
                payTo.setExpenseList(expenseList);
                mRequestAdapter.updateItem(payTo, i);
            }
            i++;
        }
        ApprovalScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
    }

    /**
     * Clears each resource's loaded expense list as well as its flags, so the next tap or checkbox
     * fetches the expenses again from the server.
     */
    @Override
    public void onCancelAllSelectionTapped() {
        mRejectionLayout.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);
        List<PayTo> payTo = mRequestAdapter.getAllItems();
        mSelectedCount = 0;
        int i = 0;
        for (PayTo requestsList : payTo) {
            requestsList.setExpanded(false);
            requestsList.setSelectedAllExpenses(false);
            List<Expense> month = requestsList.getExpenseList();
            month.clear();
            requestsList.setExpenseList(month);
            mRequestAdapter.updateItem(requestsList, i);
            i++;
        }
    }

    /**
     * The string parameter is the search text. A reset sets reloadRequests so the next onResume
     * reloads again. The query is assigned after resetRequestData because that call empties it.
     */
    @Override
    public void onPerformSearchActions(boolean resetPerformed, String month) {
        if (resetPerformed) {
            reloadRequests = true;
        } else {
            reloadRequests = false;
        }
        resetRequestData();
        mSearchQuery = month;
        loadFirstPage();
    }

    /**
     * Approve and submit build two parallel comma-separated lists, ids and request types, from
     * selected expenses in loaded resources, so matching positions describe the same expense.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.approve_button: {
                String expenseRequestIds = "";
                String expenseRequestTypes = "";
                for (PayTo payTo : mRequestAdapter.getAllItems()) {
                    if (payTo.getExpenseList().size() > 0) {
                        for (Expense expense :payTo.getExpenseList()) {
                            if (expense.isSelected()) {
                                expenseRequestIds = expenseRequestIds + expense.getClientOfficeExpenseId() + ",";
                                expenseRequestTypes = expenseRequestTypes + expense.getExpenseRequestType() + ",";
                            }
                        }
                    }
                }

                // Drops the trailing comma. Example: "11,12," becomes "11,12". When nothing is
                // selected the string has no comma and stays empty.
                expenseRequestIds = expenseRequestIds.indexOf(",") != -1 ? expenseRequestIds.substring(0, expenseRequestIds.length() - 1): expenseRequestIds;
                expenseRequestTypes = expenseRequestTypes.indexOf(",") != -1 ? expenseRequestTypes.substring(0, expenseRequestTypes.length() - 1): expenseRequestTypes;

                ApproveOrRejectExpenseRequest(true, expenseRequestIds, expenseRequestTypes, "");
                break;
            }
            // Cancel leaves selection mode and reloads page 1 from the server.
            case R.id.cancel_button:
                ApprovalScreen.hideViewsOnCancelSelection();
                mRejectionLayout.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.GONE);
                mSelectedCount = 0;
                resetRequestData();
                loadFirstPage();
                break;
            // Reject only reveals the reason box; the request is sent from submit.
            case R.id.reject_button:
                mRejectionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button:
                // A rejection needs a reason that is not blank after trimming; the trimmed text is
                // sent.
                if (mRejectionCauseView.getText().toString().trim().length() > 0) {
                    String expenseRequestIds = "";
                    String expenseRequestTypes = "";
                    for (PayTo payTo :mRequestAdapter.getAllItems()) {
                        if (payTo.getExpenseList().size() > 0) {
                            for (Expense expense :payTo.getExpenseList()) {
                                if (expense.isSelected()) {
                                    expenseRequestIds = expenseRequestIds + expense.getClientOfficeExpenseId() + ",";
                                    expenseRequestTypes = expenseRequestTypes + expense.getExpenseRequestType() + ",";
                                }
                            }
                        }
                    }

                    expenseRequestIds = expenseRequestIds.indexOf(",") != -1 ? expenseRequestIds.substring(0, expenseRequestIds.length() - 1): expenseRequestIds;
                    expenseRequestTypes = expenseRequestTypes.indexOf(",") != -1 ? expenseRequestTypes.substring(0, expenseRequestTypes.length() - 1): expenseRequestTypes;

                    ApproveOrRejectExpenseRequest(false, expenseRequestIds, expenseRequestTypes, mRejectionCauseView.getText().toString().trim());
                } else {
                    Utils.showAlertDialog(getActivity(), "Enter rejection reason", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both actions send SubRequestId, ModifiedBy, SecureKey and ExpenseRequestType, and rejection
     * adds RejectionRemark. The server's message is shown whatever the status; only status "200"
     * clears the selection and reloads.
     */
    private void ApproveOrRejectExpenseRequest(final boolean isApprovalAction, String expenseRequestIds, String expenseRequestTypes, String rejectionMessage) {
        mProgressDialog.show();
        LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        Call<SaveExpenseResponse> apiReplyExplCall;
        if (isApprovalAction) {
            inputParams.put("SubRequestId", expenseRequestIds);
            inputParams.put("ModifiedBy", mEmployeeId);
            inputParams.put("SecureKey", "YOUR_SECURE_KEY");
            inputParams.put("ExpenseRequestType", expenseRequestTypes);
            apiReplyExplCall = mExpenseService.approveMultipleExpenseRequest(inputParams);
        } else {
            inputParams.put("SubRequestId", expenseRequestIds);
            inputParams.put("RejectionRemark", rejectionMessage);
            inputParams.put("ModifiedBy", mEmployeeId);
            inputParams.put("SecureKey", "YOUR_SECURE_KEY");
            inputParams.put("ExpenseRequestType", expenseRequestTypes);
            apiReplyExplCall = mExpenseService.rejectMultipleExpenseRequest(inputParams);
        }

        apiReplyExplCall.enqueue(new Callback<SaveExpenseResponse>() {
            @Override
            public void onResponse(Call<SaveExpenseResponse> call, Response<SaveExpenseResponse> response) {
                mProgressDialog.dismiss();
                SaveExpenseResponse explResponse = response.body();
                if (explResponse == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
                    return;
                }
                Utils.showAlertDialog(getActivity(), explResponse.getMessage(), false);
                if (explResponse.getStatus().equals("200")) {
                    // Sets the reload flags of the other approval fragments, which may now show
                    // the changed requests.
                    RejectedFragment.mReloadRejectedRequests = true;
                    ProcessedFragment.mReloadProcessedRequests = true;
                    AllApprovalFragment.reloadRequests = true;
                    MattersFragment.reloadRequests = true;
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

            @Override
            public void onFailure(Call<SaveExpenseResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                // The failure's own message is shown as the alert text.
                Utils.showAlertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }
}
