/*
 * Shows a paged list of expenses for the signed-in employee, filtered by expense status id "1".
 * The user can select valid rows and submit them together, swipe a row to delete it, expand a
 * row's details, or open it for editing. onAttach builds the shared request parameters and
 * registers with the host ExpenseLandingScreen, and onCreateView wires up the list,
 * pull-to-refresh and buttons before loading page one. After that, PaginationScrollListener drives
 * loadNextPage as the user scrolls. All these paths share the paging fields, mSearchQuery and
 * mSelectedCount, and every later rebuild of the list calls resetDraftData before loadFirstPage;
 * the static reloadDraftRequests flag lets other code request such a rebuild.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import java.util.Map;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.adapter.DraftAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.Expense;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.model.MatterDetails;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.model.UpdateExpenseStatusInputParam;
import kco.powerdesk.expense.utilities.SwipeHelper;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives select-all, cancel-all and search callbacks from the host screen, and handles clicks on
 * the submit and cancel buttons of the draft submit bar.
 */
public class DraftFragment extends Fragment implements ExpenseLandingScreen.OnExpenseLandingScreenListener,
        View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mNoDataView;
    private SwipeRefreshLayout mRefreshLayout;
    private DraftAdapter mRequestAdapter;
    /**
     * Set to true only by the scroll listener before a next-page request, and cleared in both
     * callbacks of loadNextPage; pull-to-refresh is refused while it is true.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Starts at 1 and is recomputed only from the total-record count returned with the first page.
     */
    private int TOTAL_PAGES = 1;
    private static final int PAGE_START = 1;
    /**
     * Page most recently requested; loadMoreItems increments it before loadNextPage reads it.
     */
    private int mCurrentPage = PAGE_START;
    private ExpenseService mExpenseService;
    /**
     * Empty means the unfiltered list endpoint is used; otherwise the search endpoint is called
     * with this text.
     */
    private String mSearchQuery;
    /**
     * One parameter object is reused for every list request; page number, page size and search
     * text are overwritten before each call.
     */
    private InputParam mInPutParam;
    /**
     * Stays "0" until onAttach reads the stored employee id; it is also sent as the modifier when
     * drafts are submitted.
     */
    private String mEmployeeId = "0";
    private ProgressDialog mProgressDialog;
    /**
     * Static so that other screens can request a reload without a reference to this fragment;
     * onCreateView and onResume clear it once it has been acted on.
     */
    public static boolean reloadDraftRequests;
    /**
     * Tracks how many rows have their selected flag set; the transitions 0 to 1 and 1 to 0 switch
     * the host header and the submit bar.
     */
    private int mSelectedCount;
    private LinearLayout mDraftSubmitLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SharedPreferences mSharedPreferences = AppController.getInstance().getSharedPrefs();
        mEmployeeId = mSharedPreferences.getString("emp_id", "0");
        // Built on attach so it exists before onCreateView triggers the first load. The context is
        // cast to ExpenseLandingScreen, so hosting this fragment in any other activity throws
        // ClassCastException.
        mInPutParam = new InputParam();
        mInPutParam.setUserId(mEmployeeId);
        mInPutParam.setExpenseStatusId("1");
        mInPutParam.setSecureKey("YOUR_SECURE_KEY");
        ((ExpenseLandingScreen) context).onExpenseLandingScreenListener = this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.expense_requests_fragment_layout, container, false);
        // Cleared here because this method already loads page one, and onResume, which runs
        // afterwards, would otherwise reload a second time.
        reloadDraftRequests = false;
        mSearchQuery = "";
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mDraftSubmitLayout = view.findViewById(R.id.draft_submit_layout);
        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Non-cancelable dialog shown around the detail, delete and submit calls and dismissed in
        // each of their callbacks.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mRequestAdapter = new DraftAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRequestAdapter);
        // The overrides below expose the fragment's paging state to the listener; loadMoreItems is
        // the only place that advances the page for scrolling.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                // Incremented before loadNextPage so that it captures the new value; if that
                // request fails, the value is stepped back.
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
        // A refresh that lands while a next-page request is in flight is refused and its spinner
        // stopped, because the late page would otherwise be appended to the freshly cleared list.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                // Hide select All and Cancel All views; Unhide search view
                ExpenseLandingScreen.hideViewsOnCancelSelection();
                ExpenseLandingScreen.hideSearchLayout();
                // Hide submit Layout
                mDraftSubmitLayout.setVisibility(View.GONE);
                // Reset selected counts
                this.mSelectedCount = 0;
                // Reset data
                resetDraftData();
                // Fetch data from server
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        Button submitButton = view.findViewById(R.id.submit_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The service must exist before loadFirstPage, which uses it immediately.
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        loadFirstPage();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here because the adapter is created in onCreateView, which runs first.
        mRequestAdapter.setOnItemListener(new DraftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Expense expense, int adapterPosition) {
                // Only rows whose validity flag equals "Valid" can be selected; taps on other rows
                // change nothing.
                if (!expense.getIsDataValid().equals("Valid"))
                    return;
                if (expense.isSelected()) {
                    expense.setSelected(false);
                    mSelectedCount--;
                    // Deselecting the last selected row (1 to 0) restores the title and hides the
                    // quick actions and the submit bar.
                    if (mSelectedCount == 0) {
                        ExpenseLandingScreen.mTitleView.setVisibility(View.VISIBLE);
                        ExpenseLandingScreen.mQuickActionLayout.setVisibility(View.GONE);
                        mDraftSubmitLayout.setVisibility(View.GONE);
                    }
                } else {
                    expense.setSelected(true);
                    mSelectedCount++;
                    // Selecting the first row (0 to 1) swaps the header to the quick-action views
                    // and shows the submit bar; further selections only update the count.
                    if (mSelectedCount == 1) {
                        // Hide search icon and layout; Show select All and Cancel All views
                        ExpenseLandingScreen.hideSearchLayout();
                        ExpenseLandingScreen.mTitleView.setVisibility(View.GONE);
                        ExpenseLandingScreen.mQuickActionLayout.setVisibility(View.VISIBLE);
                        mDraftSubmitLayout.setVisibility(View.VISIBLE);
                    }
                }
                mRequestAdapter.updateItem(expense, adapterPosition);
                ExpenseLandingScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
            }

            @Override
            public void onEditButtonClick(Expense expense, int adapterPosition) {
                // Opens the edit screen for the whole expense, passing "0" as the sub-expense id
                // together with the row's request type.
                Intent intent = new Intent(getActivity(), AddEditExpenseScreen.class);
                intent.putExtra("expense_id", expense.getExpenseId());
                intent.putExtra("sub_expense_id", "0");
                intent.putExtra("request_type", expense.getExpenseRequestType());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onMoreButtonClick(Expense expense, int adapterPosition) {
                // Details are cached on the Expense after the first fetch, so later taps only
                // toggle expansion without another network call.
                if (expense.getExpenseDetails() != null) {
                    expense.setExpanded(!expense.isExpanded());
                    mRequestAdapter.updateItem(expense, adapterPosition);
                } else {
                    // Get extra details of expense
                    getExpenseDetailWithAttachments(expense, adapterPosition);
                }
            }
        });

        // Adds one Delete underlay button to each row. The row is looked up by position when the
        // button is tapped, and deletion waits for the user to confirm.
        new SwipeHelper(getContext(), mRecyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton(
                        "Delete",
                        0,
                        Color.DKGRAY,
                        pos -> {
                            Expense expense = mRequestAdapter.getItem(pos);
                            showDeleteAlertDialog("Are you sure you want to delete this expense?", expense, pos);
                        }
                ));
            }
        };
    }

    /**
     * Fetches full details, matter names and attachments for one expense, stores them on that
     * Expense and redraws its row expanded.
     */
    private void getExpenseDetailWithAttachments(Expense expense, int adapterPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ExpenseId", expense.getExpenseId());
        params.put("SecureKey", "YOUR_SECURE_KEY");
        params.put("ExpenseRequestType", expense.getExpenseRequestType());
        Call<ExpenseDetails> call = mExpenseService.getExpenseDetails(params);
        call.enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(Call<ExpenseDetails> call, Response<ExpenseDetails> response) {
                mProgressDialog.dismiss();
                // Retrofit returns a null body for non-2xx HTTP responses and for empty bodies, so
                // both are reported here as the server not responding.
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Server is not responding", false);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    List<ExpenseDetails.Ds.SavedExpense> expenseDetailsList = response.body().getDs().getExpenseList();
                    if (expenseDetailsList != null && expenseDetailsList.size() > 0) {
                        // Get matter details
                        List<MatterDetails> matterDetailsList = response.body().getDs().getMatterDetailsList();
                        String matterDetails = "";
                        // Joins the matter names into a numbered HTML list separated by blank
                        // lines, with no separator after the last entry; for matters A and B the
                        // result is "1. A<br/><br/>2. B", and an empty list gives "".
                        if (matterDetailsList.size() > 0) {
                            String breakLine = "<br/><br/>";
                            int count = 0;
                            for (MatterDetails details : matterDetailsList) {
                                ++count;
                                if (count == matterDetailsList.size())
                                    breakLine = "";
                                matterDetails = matterDetails + count + ". " + details.getMatterName() + breakLine;
                            }
                        }
                        // Only the first detail record is used, and the matter text is stored on
                        // it before it is attached to the Expense.
                        expenseDetailsList.get(0).setMatterName(matterDetails);
                        expense.setExpanded(true);
                        expense.setExpenseDetails(expenseDetailsList.get(0));
                        // Set Attachments
                        List<AttachedFiles> attachedFilesList = response.body().getDs().getAttachedFiles();
                        // An existing attachment list on the Expense is replaced only when the
                        // response carries one.
                        if (attachedFilesList != null)
                            expense.setAttachedFiles(attachedFilesList);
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
                mProgressDialog.dismiss();
                Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
            }
        });
    }

    /**
     * Inflates the custom alert layout into a dialog. The dialog is created before the button
     * listeners so their lambdas can dismiss it, and deletion starts only from the Yes button.
     */
    private void showDeleteAlertDialog(String message, Expense expense, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_alert_layout, viewGroup,
                false);
        TextView textView = dialogView.findViewById(R.id.content_view);
        textView.setText(message);
        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        builder.setView(dialogView);
        AlertDialog customAlertDialog = builder.create();
        noButton.setOnClickListener(view -> customAlertDialog.dismiss());
        yesButton.setOnClickListener(view -> {
            customAlertDialog.dismiss();
            deleteExpenseRequest(expense, position);
        });
        customAlertDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (reloadDraftRequests)
                onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so that each request causes one reload. If the view does not
        // exist yet, the method stops, because onCreateView will load page one itself.
        if (reloadDraftRequests) {
            reloadDraftRequests = false;
            if (mDraftSubmitLayout == null)
                return;
            // Hide Select All and Cancel All views; Unhide search view;
            ExpenseLandingScreen.hideSearchLayout();
            ExpenseLandingScreen.hideViewsOnCancelSelection();
            mDraftSubmitLayout.setVisibility(View.GONE);
            // Reset selected count;
            mSelectedCount = 0;
            // Reset data;
            resetDraftData();
            // Fetch data from server
            loadFirstPage();
        }
    }

    /**
     * Empties the adapter and returns paging to page one with no search text. Callers that want a
     * search must set mSearchQuery after this call, as onPerformSearchActions does.
     */
    private void resetDraftData() {
        mRequestAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
    }

    /**
     * Sends the expense id, its client-office id as SubExpenseId, and its request type. The
     * server's message is shown whatever the status, and a "200" status reloads from page one,
     * discarding any selection.
     */
    private void deleteExpenseRequest(Expense expense, int itemPosition) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ExpenseId", expense.getExpenseId());
        params.put("SubExpenseId", expense.getClientOfficeExpenseId());
        params.put("SecureKey", "YOUR_SECURE_KEY");
        params.put("ExpenseRequestType", expense.getExpenseRequestType());
        Call<ExpenseResponse> call = mExpenseService.deleteExpense(params);
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later", false);
                    return;
                }
                Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                if (response.body().getStatus().equals("200")) {
                    // Hide select All and Cancel All views; Unhide search view
                    ExpenseLandingScreen.hideViewsOnCancelSelection();
                    // Hide submit Layout
                    mDraftSubmitLayout.setVisibility(View.GONE);
                    // Reset selected counts
                    mSelectedCount = 0;
                    // Reset data
                    resetDraftData();
                    // Request updated data from the start page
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

    /**
     * Requests whatever page mCurrentPage holds, which is PAGE_START after construction or
     * resetDraftData. It does not change mIsLoading.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        // Request first page from the server
        mInPutParam.setPageNo(mCurrentPage);
        mInPutParam.setRecordsPerPage(RemoteApi.RECORDS_PER_PAGE);
        Call<ExpenseResponse> call;
        // The endpoint is chosen by whether a search query is set; the search text is blanked for
        // the plain list so that an earlier query is not reused.
        if (mSearchQuery.length() == 0) {
            mInPutParam.setSearchTxt("");
            call = mExpenseService.getExpenseList(mInPutParam);
        } else {
            mInPutParam.setSearchTxt(mSearchQuery);
            call = mExpenseService.getSearchedExpenseList(mInPutParam);
        }
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseResponse> call, @NonNull Response<ExpenseResponse> response) {
                // If screen is not alive, don't perform further tasks
                if (!ExpenseLandingScreen.isScreenAlive)
                    return;
                mRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // Set if data is present or not
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Expense> expenseRequestList = response.body().getDs().getExpenseRequestList();
                    mRequestAdapter.addAll(expenseRequestList);
                    if (response.body().getDs().getTable1() != null) {
                        // The first row of Table1 carries the total record count. For example,
                        // with 45 records and 20 per page, TOTAL_PAGES becomes 3.
                        int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                        TOTAL_PAGES = getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                    }
                    // When more pages remain, a loading footer row is appended; otherwise the
                    // last-page flag stops further scroll loads.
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
            public void onFailure(@NonNull Call<ExpenseResponse> call, @NonNull Throwable t) {
                // If screen is not alive, don't perform further steps
                if (!ExpenseLandingScreen.isScreenAlive)
                    return;
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    // Returns total no of pages for recycler-view layout
    private int getTotalPages(int totalItems, int itemsPerPage) {
        // Ceiling division of records by page size: 45 records at 20 per page gives (45+19)/20 =
        // 3, and 40 gives 40/20 = 2. Any count up to one page, including 0, gives 1.
        if (totalItems > itemsPerPage) {
            return (totalItems % itemsPerPage == 0) ? totalItems / itemsPerPage :
                    (totalItems + itemsPerPage - 1) / itemsPerPage;
        }
        return 1;
    }

    // Requests a page from the server
    private void loadNextPage() {
        // The requested page is captured so that a failed request steps mCurrentPage back only if
        // nothing has moved it since. A reset sets it to 1, while every request made here is for
        // page 2 or later, so a reset is never undone.
        final int requestedPage = mCurrentPage;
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
        call.enqueue(new Callback<ExpenseResponse>() {
            @Override
            public void onResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                // If screen is not alive; Don't perform further steps
                if (!ExpenseLandingScreen.isScreenAlive)
                    return;
                // The footer is removed before the new rows are appended, and it is added back
                // only when more pages remain.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    // Stepping back means the next scroll event asks for the same page again.
                    if (mCurrentPage == requestedPage) mCurrentPage--;
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!"200".equals(response.body().getStatus())) {
                    if (mCurrentPage == requestedPage) mCurrentPage--;
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Expense> expenseRequestList = response.body().getDs().getExpenseRequestList();
                mRequestAdapter.addAll(expenseRequestList);
                // With TOTAL_PAGES of 3, page 2 gets a footer and page 3 sets the last-page flag.
                if (mCurrentPage != TOTAL_PAGES) {
                    mRequestAdapter.addLoadingFooter();
                } else {
                    mIsLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                if (!ExpenseLandingScreen.isScreenAlive)
                    return;
                // A failed page removes the footer, steps the page back so it is requested again,
                // and re-enables loading. Rows already shown are kept.
                mRequestAdapter.removeLoadingFooter();
                // Same step-back rule as in onResponse, so a reset made while this request was in
                // flight is not undone.
                if (mCurrentPage == requestedPage) mCurrentPage--;
                mIsLoading = false;
            }
        });
    }

    @Override
    public void onSelectAllTapped() {
        // The count is rebuilt from zero so that rows already selected are not counted twice. The
        // position counter also advances past invalid rows, so it stays aligned with adapter
        // indexes.
        mSelectedCount = 0;
        int position = 0;
        for (Expense expense : mRequestAdapter.getAllItems()) {
            if (expense.getIsDataValid().equals("Valid")) {
                expense.setSelected(true);
                mRequestAdapter.updateItem(expense, position);
                mSelectedCount++;
            }
            position++;
        }
        ExpenseLandingScreen.mSelectedCountView.setText(String.valueOf(mSelectedCount));
    }

    @Override
    public void onCancelAllSelectionTapped() {
        // Clears the selected flag on every loaded row and redraws each one; the row data is kept
        // and nothing is refetched.
        mDraftSubmitLayout.setVisibility(View.GONE);
        int position = 0;
        mSelectedCount = 0;
        List<Expense> expenses = mRequestAdapter.getAllItems();
        for (Expense expense : expenses) {
            expense.setSelected(false);
            mRequestAdapter.updateItem(expense, position);
            position++;
        }
    }

    @Override
    public void onPerformSearchActions(boolean reload, String searchQuery) {
        // The static reload flag takes the value passed in, so a later onResume or tab switch
        // reloads the list when it is true.
        if (reload) {
            reloadDraftRequests = true;
        } else {
            reloadDraftRequests = false;
        }
        // The reset clears mSearchQuery, so the new query must be assigned after it and before the
        // load.
        resetDraftData();
        this.mSearchQuery = searchQuery;
        loadFirstPage();
    }

    /**
     * Sends the comma-joined ids with status id "3" and the employee as modifier. On a "200"
     * status it marks InProgressFragment for reload, clears the selection and reloads this list
     * from page one.
     */
    private void submitDraftExpenses(String expenseId) {
        mProgressDialog.show();
        UpdateExpenseStatusInputParam param = new UpdateExpenseStatusInputParam();
        param.setSecureKey("YOUR_SECURE_KEY");
        param.setModifiedBy(mEmployeeId);
        param.setExpenseId(expenseId);
        param.setExpenseStatusId("3");
        Call<SaveExpenseResponse> call = mExpenseService.updateExpenseStatus(param);
        call.enqueue(new Callback<SaveExpenseResponse>() {
            @Override
            public void onResponse(Call<SaveExpenseResponse> call, Response<SaveExpenseResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(getActivity(), "Something went wrong, try again later!", false);
                    return;
                }
                Utils.showAlertDialog(getActivity(), response.body().getMessage(), false);
                if (response.body().getStatus().equals("200")) {
                    // Reload data in submitted tab
                    InProgressFragment.reloadInProgressRequests = true;
                    // Hide select All and Cancel All views; Unhide search view
                    ExpenseLandingScreen.hideViewsOnCancelSelection();
                    // Hide submit Layout
                    mDraftSubmitLayout.setVisibility(View.GONE);
                    // Reset selected counts
                    mSelectedCount = 0;
                    // Reset data
                    resetDraftData();
                    // Request updated data from the start page
                    loadFirstPage();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                // Collects the ids of every selected row in adapter order, each followed by a
                // comma.
                StringBuilder expenseId = new StringBuilder();
                List<Expense> expenses = mRequestAdapter.getAllItems();
                for (Expense expense : expenses) {
                    if (expense.isSelected()) {
                        expenseId.append(expense.getExpenseId()).append(",");
                    }
                }
                String expenseIds = expenseId.toString();
                // The trailing comma is trimmed: selections 12 and 15 give "12,15," and then
                // "12,15". With nothing selected, the empty string is sent unchanged.
                if (expenseIds.indexOf(",") != -1) {
                    expenseIds = expenseIds.substring(0, expenseIds.length() - 1);
                }
                submitDraftExpenses(expenseIds);
                break;
            // Cancelling clears the selection by reloading the list from the server, which also
            // drops any rows loaded from later pages.
            case R.id.cancel_button:
                // Hide select All and Cancel All views; Unhide search view
                ExpenseLandingScreen.hideViewsOnCancelSelection();
                // Hide submit Layout
                mDraftSubmitLayout.setVisibility(View.GONE);
                // Reset selected counts
                mSelectedCount = 0;
                // Reset data
                resetDraftData();
                // Request updated data from the start page
                loadFirstPage();
                break;
        }
    }
}
