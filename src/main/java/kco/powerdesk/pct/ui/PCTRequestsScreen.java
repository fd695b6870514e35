/*
 * Shows an employee's pre-clearance requests in one RecyclerView, which switches between a trade
 * list and a mutual fund list, with paging, a text search and deletion. onCreate reads the
 * employee and role ids from shared preferences and wires the views. It then asks for the
 * submitted-form count, and that call's callbacks always go on to request the first page. Every
 * later reload sets or clears the search state, calls resetDataForSearch to clear the active
 * adapter and the paging fields, and then calls loadFirstPage. Further pages come from the scroll
 * listener through loadNextPage, and isTrade selects which adapter and which remote list each step
 * touches.
 */
package kco.powerdesk.pct.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.adapter.MFRequestListAdapter;
import kco.powerdesk.pct.adapter.PCTRequestListAdapter;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.MFRequest;
import kco.powerdesk.pct.models.MFRequestBase;
import kco.powerdesk.pct.models.PCTBase;
import kco.powerdesk.pct.models.PCTRequest;
import kco.powerdesk.pct.models.PCTRequestsInput;
import kco.powerdesk.pct.models.UserId;
import kco.powerdesk.pct.models.UserIdBase;
import kco.powerdesk.pct.models.UserIdInput;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PCTRequestsScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * First page number sent to the server. resetDataForSearch puts mCurrentPage back to this
     * value, so the first-page request after any reset asks for page 1.
     */
    private static final int PAGE_START = 1;
    /**
     * Static flag read in onResume: when it is true, the list is reloaded once and the flag is
     * cleared. onCreate sets it false, so a new instance's first onResume does not start a second
     * load alongside the one chained from the form-count call.
     */
    public static boolean mReloadRequests;
    /**
     * Both adapters live for the whole activity and only one is attached at a time. A detached
     * adapter keeps its rows until a reset runs while its tab is selected.
     */
    private PCTRequestListAdapter mPctAdapter;
    private MFRequestListAdapter mMFAdapter;
    /**
     * mIsLoading stays true from loadMoreItems until a next-page callback of the current
     * generation arrives. mIsLastPage is set once the loaded page reaches TOTAL_PAGES, and the
     * scroll listener reads both. isTrade is true for the trade tab.
     */
    private boolean mIsLoading = false, mIsLastPage = false, isTrade;
    /**
     * TOTAL_PAGES starts at 1 and changes only when a first-page response carries Table1.
     * mCurrentPage is the last page requested. mSubmittedCount comes from the form-count call and
     * must be above zero, with access allowed, for the add button to show.
     */
    private int TOTAL_PAGES = 1, mCurrentPage = PCTRequestsScreen.PAGE_START, mSubmittedCount;
    /**
     * Raised by every resetDataForSearch, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;
    private InputMethodManager mIManager;
    private PCTService mPctService;
    private ProgressDialog mProgressDialog;
    private ImageButton mAddRequestView, mCancelSearchView, mSendSearchView;
    private EditText mSearchView;
    private TextView mNoDataView, mTitleView;
    private RadioGroup mRadioGroup;
    private RecyclerView mPctRecyclerView;
    /**
     * mEmployeeId falls back to "0" when the preference is missing. mSearchQuery is the trimmed
     * search text sent with every page request, and it is empty when no search is active.
     */
    private String mEmployeeId = "0", mSearchQuery = "";
    /**
     * True for role ids "1" or "6". Every place that reshows the add button checks it.
     */
    private boolean mNoAddAccess = false;

    @SuppressLint({"NonConstantResourceId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pct_requests_layout);

        // Trade is the starting tab, which matches the trade adapter attached below.
        mReloadRequests = false;
        isTrade = true;

        mSendSearchView = this.findViewById(R.id.search_request);
        mAddRequestView = this.findViewById(R.id.add_request);
        mSearchView = this.findViewById(R.id.search_box);
        mCancelSearchView = this.findViewById(R.id.cancel_search);
        mPctRecyclerView = this.findViewById(R.id.main_recycler);
        mNoDataView = this.findViewById(R.id.no_result);
        mTitleView = this.findViewById(R.id.title);
        mRadioGroup = this.findViewById(R.id.pct_radio_group);

        mAddRequestView.setOnClickListener(this);
        mCancelSearchView.setOnClickListener(this);
        mSendSearchView.setOnClickListener(this);
        mNoDataView.setOnClickListener(this);
        (this.findViewById(R.id.back)).setOnClickListener(this);

        SharedPreferences mSharedPrefs = AppController.getInstance().getSharedPrefs();
        mEmployeeId = mSharedPrefs.getString("pct_emp_id", "0");
        String roleId = mSharedPrefs.getString("pct_role_id", "0");
        // Only these two role values deny adding; any other value, including the "0" default,
        // allows it.
        mNoAddAccess = roleId.equals("1") || roleId.equals("6");

        // The dialog is not cancelable, so the user waits for each request. The list and delete
        // callbacks dismiss it; the form-count callbacks leave that to loadFirstPage.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mPctAdapter = new PCTRequestListAdapter(this);
        mMFAdapter = new MFRequestListAdapter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPctRecyclerView.setLayoutManager(mLayoutManager);
        mPctRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPctRecyclerView.setAdapter(mPctAdapter);
        // The listener gets the loading, last-page and page-count state through these overrides
        // and calls loadMoreItems to fetch more.
        mPctRecyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // mIsLoading is set before the page index is advanced and requested, so the
                // listener sees a load in progress. loadNextPage reads the advanced mCurrentPage,
                // and its failure paths step it back.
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

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The text watcher stores the trimmed text on every change, so setText("")
                // elsewhere also empties the query. The query is sent only when a load runs, and
                // paths that reload the full list set it to empty first.
                mSearchQuery = sequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable edit) {
            }
        });

        mSearchView.setImeOptions(mSearchView.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        // The keyboard's Done action runs the same search as the search button and returns true to
        // consume the event; other actions are left to the default handling.
        mSearchView.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startSearchForRequests();
                return true;
            }

            return false;
        });
        mIManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mPctService = RemoteApi.getClient().create(PCTService.class);

        // Tapping a trade row opens the edit screen with the request id and status as extras.
        // Delete asks for confirmation with onTrade true, which routes to deletePCTRequest.
        mPctAdapter.setOnItemListener(new PCTRequestListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PCTRequest request) {
                Intent editPCTIntent = new Intent(PCTRequestsScreen.this, AddPCTRequestScreen.class);
                editPCTIntent.putExtra("request_id", request.getPreClearanceOfTradeId());
                editPCTIntent.putExtra("status", request.getPreClearanceOfTradeStatus());
                PCTRequestsScreen.this.startActivity(editPCTIntent);
                PCTRequestsScreen.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onDeleteClick(PCTRequest request, int position) {
                showDeleteAlertDialog("\nDo you want to delete this PCT request?\n", request.getPreClearanceOfTradeId(), true);
            }
        });

        // Mutual fund rows mirror the trade rows but use the MF id and screen. onTrade false
        // routes the confirmation to deleteMFRequest.
        mMFAdapter.setOnItemListener(new MFRequestListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MFRequest request) {
                Intent editMFIntent = new Intent(PCTRequestsScreen.this, AddMFRequestScreen.class);
                editMFIntent.putExtra("request_id", request.getMfPreClearanceOfTradeId());
                editMFIntent.putExtra("status", request.getPreClearanceOfTradeStatus());
                PCTRequestsScreen.this.startActivity(editMFIntent);
                PCTRequestsScreen.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onDeleteClick(MFRequest request, int position) {
                showDeleteAlertDialog("\nDo you want to delete this Mutual Fund request?\n", request.getMfPreClearanceOfTradeId(), false);
            }
        });

        // isTrade and the adapter are switched before resetDataForSearch, so the reset clears the
        // newly shown adapter and raises the generation. Pending next-page callbacks from the old
        // tab then return early. For example, with the trade list on page 3, switching to MF
        // clears the MF adapter and sets page 1, TOTAL_PAGES 1 and generation plus one.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.trade_radio) {
                isTrade = true;
                mPctRecyclerView.setAdapter(mPctAdapter);
            } else {
                isTrade = false;
                mPctRecyclerView.setAdapter(mMFAdapter);
            }

            this.resetDataForSearch();

            mSearchView.setText("");
            mSearchView.setVisibility(View.GONE);
            mCancelSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);

            // The add button was hidden when search mode opened, so it is reshown here only under
            // the same rule used everywhere.
            if (mSubmittedCount > 0 && !mNoAddAccess) {
                mAddRequestView.setVisibility(View.VISIBLE);
            }

            mProgressDialog.show();
            mSearchQuery = "";
            loadFirstPage(false);
        });

        // This dialog is dismissed by the loadFirstPage callback that the form-count call chains
        // to.
        mProgressDialog.show();
        getDeclarationFormSubmittedStatus();
    }

    /**
     * Fetches the submitted declaration-form count. Both callbacks end with loadFirstPage(false),
     * so the list loads whether the call succeeds, fails or returns no rows. On failure or empty
     * data mSubmittedCount stays 0, so the add button stays hidden and the caution view stays
     * hidden too.
     */
    private void getDeclarationFormSubmittedStatus() {
        UserIdInput input = new UserIdInput(true, mEmployeeId, "YOUR_SECURE_KEY");
        RemoteApi.getClient().create(PCTService.class).getFormSubmittedCount(input).enqueue(new Callback<UserIdBase>() {
            @Override
            public void onResponse(Call<UserIdBase> call, Response<UserIdBase> response) {
                // Only a "200" status with a non-empty list is read, and the count is taken from
                // the first entry.
                if (response.body() != null && (response.body().getStatus()).equals("200")) {
                    List<UserId> userIdList = response.body().getUserIdList();
                    if (userIdList.size() > 0) {
                        mSubmittedCount = userIdList.get(0).getSubmittedCount();

                        if (mSubmittedCount > 0 && !mNoAddAccess) {
                            mAddRequestView.setVisibility(View.VISIBLE);
                        }

                        // A count below 1 shows the caution view. Nothing in this class hides it
                        // again.
                        if (mSubmittedCount < 1) {
                            TextView mCautionView = PCTRequestsScreen.this.findViewById(R.id.caution_view);
                            mCautionView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                loadFirstPage(false);
            }

            @Override
            public void onFailure(Call<UserIdBase> call, Throwable t) {
                Toast.makeText(PCTRequestsScreen.this, "Submitted Count: " + t.getMessage(), Toast.LENGTH_LONG).show();
                loadFirstPage(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so one set causes one reload. The header is
        // restored and the query emptied before resetDataForSearch and loadFirstPage run.
        if (mReloadRequests) {
            mReloadRequests = false;
            mSearchView.setText("");
            mSearchView.setVisibility(View.GONE);
            mCancelSearchView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);

            if (mSubmittedCount > 0 && !mNoAddAccess) {
                mAddRequestView.setVisibility(View.VISIBLE);
            }

            mProgressDialog.show();
            mSearchQuery = "";

            resetDataForSearch();
            this.loadFirstPage(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the five views registered in onCreate; any other id throws
        // IllegalStateException.
        switch (view.getId()) {
            case R.id.add_request:
                // The add screen is chosen from the checked radio button rather than from isTrade.
                int selectedId = mRadioGroup.getCheckedRadioButtonId();

                if (selectedId == R.id.trade_radio) {
                    this.startActivity(new Intent(PCTRequestsScreen.this, AddPCTRequestScreen.class));
                } else {
                    this.startActivity(new Intent(PCTRequestsScreen.this, AddMFRequestScreen.class));
                }

                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // The no-data view doubles as a retry button. It reloads page 1 with the current
            // search query, because this case does not clear mSearchQuery.
            case R.id.no_result:
                mProgressDialog.show();
                resetDataForSearch();
                loadFirstPage(false);
                break;
            case R.id.back:
                finish();
                PCTRequestsScreen.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.search_request:
                // The first tap opens search mode by showing the box and hiding the title and add
                // button. A tap while the box is visible runs the search.
                if (mSearchView.getVisibility() == View.VISIBLE) {
                    startSearchForRequests();
                } else {
                    mSearchView.setVisibility(View.VISIBLE);
                    mCancelSearchView.setVisibility(View.VISIBLE);
                    mTitleView.setVisibility(View.INVISIBLE);
                    mAddRequestView.setVisibility(View.GONE);

                    showKeyboard(mSearchView);
                }
                break;
            case R.id.cancel_search:
                // Cancel leaves search mode, empties the query and reloads the full list from page
                // 1.
                mSearchView.setText("");
                mSearchView.setVisibility(View.GONE);
                mCancelSearchView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);

                if (mSubmittedCount > 0 && !mNoAddAccess) {
                    mAddRequestView.setVisibility(View.VISIBLE);
                }

                hideKeyboard();
                mProgressDialog.show();
                mSearchQuery = "";

                resetDataForSearch();
                this.loadFirstPage(false);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Needs at least 3 characters after trimming. For example, "  ab " is stored as "ab", length
     * 2, so only the toast appears and the list is left as it is.
     */
    private void startSearchForRequests() {
        if (mSearchQuery.length() >= 3) {
            hideKeyboard();
            mProgressDialog.show();
            resetDataForSearch();
            loadFirstPage(false);
        } else {
            Toast.makeText(PCTRequestsScreen.this, "Enter at least 3 chars to search!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posting defers focus and the keyboard request to the view's next queue turn, after the
     * VISIBLE change made in the same click.
     */
    private void showKeyboard(View view) {
        view.post(() -> {
            view.requestFocus();
            mIManager.showSoftInput(view, 0);
        });
    }

    /**
     * When nothing has focus, a new View is created so the call has a view to read a window token
     * from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(PCTRequestsScreen.this);
        }

        mIManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clears only the adapter for the current isTrade, so callers must set isTrade first. Raising
     * the generation makes pending loadNextPage callbacks return early. The paging fields go back
     * to their start values so the listener can page the new list again.
     */
    private void resetDataForSearch() {
        if (isTrade) mPctAdapter.clear();
        else mMFAdapter.clear();

        mListGeneration++;
        mCurrentPage = PCTRequestsScreen.PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
    }

    /**
     * Requests page mCurrentPage, which is 1 after a reset, for the selected tab. Each callback
     * dismisses the progress dialog. A "200" reply hides the no-data view, appends the rows, sets
     * the title count and TOTAL_PAGES, and adds the footer or marks the last page. Any other
     * status shows the server message with a retry hint. A null body or a network failure shows a
     * dialog whose Ok closes the screen.
     */
    private void loadFirstPage(boolean reloadAfterDelete) {
        PCTRequestsInput input = new PCTRequestsInput(mCurrentPage, RemoteApi.RECORDS_PER_PAGE, mEmployeeId, mSearchQuery, "YOUR_SECURE_KEY");

        Log.i("PCTList", Utils.getJsonFromJavaClass(input));

        if (isTrade) {
            mPctService.getPCTList(input).enqueue(new Callback<PCTBase>() {
                @Override
                public void onResponse(Call<PCTBase> call, Response<PCTBase> response) {
                    mProgressDialog.dismiss();
                    if (response.body() != null) {
                        if ((response.body().getStatus()).equals("200")) {
                            mNoDataView.setVisibility(View.GONE);

                            List<PCTRequest> pctRequestList = response.body().getDs().getPctRequestList();
                            mPctAdapter.addAll(pctRequestList);

                            // Totals come from the first row of Table1. Without Table1,
                            // TOTAL_PAGES keeps its value, which is 1 after a reset, so page 1
                            // counts as the last page.
                            if (response.body().getDs().getTable1() != null) {
                                int totalRecords = response.body().getDs().getTable1().get(0).getTotalRecords();
                                mTitleView.setText("PCT Requests (" + totalRecords + ")");

                                TOTAL_PAGES = GeneralUtilities.getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                            }

                            // For example, if getTotalPages returns 3 at page 1, then 1 < 3 adds
                            // the footer and paging continues. If it returns 1, the list is marked
                            // as the last page.
                            if (mCurrentPage < TOTAL_PAGES) {
                                mPctAdapter.addLoadingFooter();
                            } else {
                                mIsLastPage = true;
                            }
                        } else {
                            mTitleView.setText("PCT Requests");
                            mNoDataView.setText(String.format("%s\n\nTap to retry!", response.body().getMessage()));
                            mNoDataView.setVisibility(View.VISIBLE);
                        }

                        // Runs for any non-null body, so after a delete the success message shows
                        // even when the reload returns a non-"200" status.
                        if (reloadAfterDelete) {
                            showAlertDialog("Request deleted successfully", false);
                        }
                    } else {
                        // purposeFlag true makes Ok on this dialog finish the activity.
                        mTitleView.setText("PCT Requests");
                        showAlertDialog("Something went wrong, try again later!", true);
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<PCTBase> call, Throwable t) {
                    mProgressDialog.dismiss();
                    mTitleView.setText("PCT Requests");
                    mNoDataView.setVisibility(View.VISIBLE);

                    showAlertDialog(t.getMessage() + "\nTry again later!", true);
                }
            });
        } else {
            // The mutual fund branch mirrors the trade branch, using the getDataset getters, the
            // MF adapter and the "MF Requests" title.
            mPctService.getPCTMutualFundList(input).enqueue(new Callback<MFRequestBase>() {
                @Override
                public void onResponse(Call<MFRequestBase> call, Response<MFRequestBase> response) {
                    mProgressDialog.dismiss();
                    if (response.body() != null) {
                        if ((response.body().getStatus()).equals("200")) {
                            mNoDataView.setVisibility(View.GONE);

                            List<MFRequest> pctRequestList = response.body().getDataset().getMfRequestList();
                            mMFAdapter.addAll(pctRequestList);

                            if (response.body().getDataset().getTable1() != null) {
                                int totalRecords = response.body().getDataset().getTable1().get(0).getTotalRecords();
                                mTitleView.setText("MF Requests (" + totalRecords + ")");

                                // The same page-count rule as the trade branch, here from the
                                // mutual fund totals.
                                TOTAL_PAGES = GeneralUtilities.getTotalPages(totalRecords, RemoteApi.RECORDS_PER_PAGE);
                            }

                            if (mCurrentPage < TOTAL_PAGES) {
                                mMFAdapter.addLoadingFooter();
                            } else {
                                mIsLastPage = true;
                            }
                        } else {
                            mTitleView.setText("MF Requests");
                            mNoDataView.setText(String.format("%s\n\nTap to retry!", response.body().getMessage()));
                            mNoDataView.setVisibility(View.VISIBLE);
                        }

                        // As in the trade branch, the delete message depends only on a non-null
                        // body.
                        if (reloadAfterDelete) {
                            showAlertDialog("Request deleted successfully", false);
                        }
                    } else {
                        mTitleView.setText("MF Requests");
                        showAlertDialog("Something went wrong, try again later!", true);
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MFRequestBase> call, Throwable t) {
                    mProgressDialog.dismiss();
                    mTitleView.setText("MF Requests");
                    mNoDataView.setVisibility(View.VISIBLE);

                    showAlertDialog(t.getMessage() + "\nTry again later!", true);
                }
            });
        }
    }

    /**
     * Requests the page that loadMoreItems has already advanced. The generation is captured at
     * call time, so a reset made before the reply arrives makes the callbacks return early.
     */
    private void loadNextPage() {
        PCTRequestsInput input = new PCTRequestsInput(mCurrentPage, RemoteApi.RECORDS_PER_PAGE, mEmployeeId, mSearchQuery, "YOUR_SECURE_KEY");
        final int generation = mListGeneration;

        if (isTrade) {
            mPctService.getPCTList(input).enqueue(new Callback<PCTBase>() {
                @Override
                public void onResponse(Call<PCTBase> call, Response<PCTBase> response) {
                    // A stale reply returns before it touches the footer or mIsLoading. The reset
                    // has already cleared the adapter and set mIsLoading false, so acting on the
                    // reply would add old rows to the new list.
                    if (generation != mListGeneration) return;
                    mPctAdapter.removeLoadingFooter();
                    mIsLoading = false;

                    if (response.body() != null && (response.body().getStatus()).equals("200")) {
                        List<PCTRequest> pctRequestList = response.body().getDs().getPctRequestList();
                        mPctAdapter.addAll(pctRequestList);

                        // With TOTAL_PAGES 3, page 2 adds a new footer and page 3 marks the last
                        // page.
                        if (mCurrentPage != TOTAL_PAGES) {
                            mPctAdapter.addLoadingFooter();
                        } else {
                            mIsLastPage = true;
                        }
                    } else {
                        // Stepping back lets the next scroll request the same page again. For
                        // example, if page 3 fails, mCurrentPage returns to 2 and the next
                        // loadMoreItems asks for 3 again. The footer stays removed until that
                        // retry succeeds.
                        mCurrentPage -= 1;
                        Toast.makeText(PCTRequestsScreen.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PCTBase> call, Throwable t) {
                    if (generation != mListGeneration) return;
                    mPctAdapter.removeLoadingFooter();
                    mIsLoading = false;
                    // A network failure uses the same step-back as a bad reply, but shows no
                    // toast.
                    mCurrentPage -= 1;
                }
            });
        } else {
            // The mutual fund branch mirrors the trade branch with the MF adapter and getDataset.
            mPctService.getPCTMutualFundList(input).enqueue(new Callback<MFRequestBase>() {
                @Override
                public void onResponse(Call<MFRequestBase> call, Response<MFRequestBase> response) {
                    if (generation != mListGeneration) return;
                    mMFAdapter.removeLoadingFooter();
                    mIsLoading = false;

                    if (response.body() != null && (response.body().getStatus()).equals("200")) {
                        List<MFRequest> pctRequestList = response.body().getDataset().getMfRequestList();
                        mMFAdapter.addAll(pctRequestList);

                        if (mCurrentPage != TOTAL_PAGES) {
                            mMFAdapter.addLoadingFooter();
                        } else {
                            mIsLastPage = true;
                        }
                    } else {
                        // The same step-back as the trade branch, so the failed MF page is
                        // requested again on the next scroll.
                        mCurrentPage -= 1;
                        Toast.makeText(PCTRequestsScreen.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MFRequestBase> call, Throwable t) {
                    if (generation != mListGeneration) return;
                    mMFAdapter.removeLoadingFooter();
                    mIsLoading = false;
                    mCurrentPage -= 1;
                }
            });
        }
    }

    /**
     * Sends the id under "PreClearanceOfTradeIds". On "200" the progress dialog stays up, because
     * loadFirstPage(true) dismisses it and then shows the success message. The search UI is reset
     * first, since the reload drops the query.
     */
    private void deletePCTRequest(String preClearanceOfTradeId) {
        mProgressDialog.show();

        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("PreClearanceOfTradeIds", preClearanceOfTradeId);
        map.put("SecureKey", "YOUR_SECURE_KEY");

        mPctService.deletePCTRequest(map).enqueue(new Callback<PCTBase>() {
            @Override
            public void onResponse(Call<PCTBase> call, Response<PCTBase> response) {
                if (response.body() != null) {
                    if ((response.body().getStatus()).equals("200")) {
                        mSearchView.setText("");
                        mSearchView.setVisibility(View.GONE);
                        mCancelSearchView.setVisibility(View.GONE);
                        mTitleView.setVisibility(View.VISIBLE);

                        if (mSubmittedCount > 0 && !mNoAddAccess) {
                            mAddRequestView.setVisibility(View.VISIBLE);
                        }

                        hideKeyboard();
                        mSearchQuery = "";

                        resetDataForSearch();
                        loadFirstPage(true);
                    } else {
                        // A failure dismisses the dialog and uses purposeFlag false, so the screen
                        // stays open.
                        mProgressDialog.dismiss();
                        showAlertDialog(response.body().getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();
                    showAlertDialog("Something went wrong, try again later!", false);
                }
            }

            @Override
            public void onFailure(Call<PCTBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog(t.getMessage(), false);
            }
        });
    }

    /**
     * The same flow as deletePCTRequest, sending the id under "MFPreClearanceOfTradeId" to the
     * mutual fund delete call. Here a null body is handled first by an early return.
     */
    private void deleteMFRequest(String preClearanceOfTradeId) {
        mProgressDialog.show();

        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("MFPreClearanceOfTradeId", preClearanceOfTradeId);
        map.put("SecureKey", "YOUR_SECURE_KEY");

        mPctService.deleteMFRequest(map).enqueue(new Callback<PCTBase>() {
            @Override
            public void onResponse(Call<PCTBase> call, Response<PCTBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Something went wrong, try again later!", false);
                    return;
                }
                if ((response.body().getStatus()).equals("200")) {
                    mSearchView.setText("");
                    mSearchView.setVisibility(View.GONE);
                    mCancelSearchView.setVisibility(View.GONE);
                    mTitleView.setVisibility(View.VISIBLE);

                    if(mSubmittedCount > 0 && !mNoAddAccess) mAddRequestView.setVisibility(View.VISIBLE);

                    hideKeyboard();
                    mSearchQuery = "";

                    // resetDataForSearch clears the adapter for the tab selected now, and
                    // loadFirstPage(true) then reports the deletion.
                    resetDataForSearch();
                    loadFirstPage(true);
                } else {
                    mProgressDialog.dismiss();
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<PCTBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog(t.getMessage(), false);
            }
        });
    }

    /**
     * Not cancelable, so only Ok closes it. purposeFlag true also finishes the activity with a
     * fade; false only closes the dialog.
     */
    private void showAlertDialog(String msg, boolean purposeFlag) { //true for no internet / api failure Or Something Went Wrong
        final AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(this);
        mAlertBuilder.setMessage(msg);
        mAlertBuilder.setCancelable(false);
        mAlertBuilder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            if (purposeFlag) {
                finish();
                PCTRequestsScreen.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        final AlertDialog mDialog = mAlertBuilder.create();
        mDialog.show();
    }

    /**
     * Yes closes the dialog and starts the delete for the list picked by onTrade. No only closes
     * it.
     */
    private void showDeleteAlertDialog(String msg, String requestId, boolean onTrade) { //true for a trade request, false for a mutual fund request
        final AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(this);
        mAlertBuilder.setMessage(msg);
        mAlertBuilder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();

            if (onTrade) deletePCTRequest(requestId);
            else deleteMFRequest(requestId);
        });
        mAlertBuilder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        final AlertDialog mDialog = mAlertBuilder.create();
        mDialog.show();
    }
}
