/*
 * Shows the signed-in employee's notifications as a paged list fetched from a remote poll service,
 * and sends a tapped notification to the screen of its module. onCreate wires the RecyclerView,
 * swipe-to-refresh and item listeners, then loadFirstPage fetches the first page; scrolling asks
 * for more, which raises mCurrentPage and calls loadNextPage to append rows until the last page
 * arrives. resetData clears the adapter and paging state and bumps mListGeneration, so answers to
 * next-page requests made for the old list are dropped. Most taps mark the notification as read
 * through updateNotificationStatus. The static mReloadRequests flag, set before another screen
 * opens, makes onResume reload the list when the user comes back.
 */
package kco.powerdesk.poll.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AddTimeSheetActivity;
import kco.powerdesk.AppController;
import kco.powerdesk.ComplianceActivity;
import kco.powerdesk.R;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.expense.ui.ApprovalScreen;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.poll.adapter.NotificationsAdapter;
import kco.powerdesk.poll.api.PollService;
import kco.powerdesk.poll.api.RemoteApi;
import kco.powerdesk.poll.model.AnswerResponse;
import kco.powerdesk.poll.model.NotificationsResponse;
import kco.powerdesk.poll.model.PollNotification;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so its value is shared by every instance of this screen; set when a tap opens
     * another screen, and cleared by onCreate and by onResume when it triggers a reload.
     */
    public static boolean mReloadRequests;
    private static final int PAGE_START = 1;
    private RecyclerView mMainRecyclerView;
    private NotificationsAdapter mRequestAdapter;
    private TextView mNoDataView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * True while a next-page request is in flight; the scroll listener reads it through isLoading,
     * and the refresh listener will not reset the list while it is set.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Recomputed from the server's total count on each first-page answer, e.g. 31 records at 15
     * per page gives 3; resetData puts it back to 1.
     */
    private int TOTAL_PAGES = 1;
    private int RECORDS_PER_PAGE = 15;
    /**
     * One-based page sent as PageNo; raised before loadNextPage and lowered again when that page
     * fails, so the next scroll asks for the same page.
     */
    private int mCurrentPage = PAGE_START;
    /**
     * Raised by every resetData, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;
    private PollService mPollService;
    private String mEmployeeId = "0";
    /**
     * Cleared in onDestroy; the list callbacks check it so a late answer does not touch the views
     * of a destroyed activity.
     */
    private boolean isScreenAlive;
    /**
     * Set just before updateNotificationStatus when the list should reload once the server has
     * answered the status update.
     */
    private boolean mReloadAfterStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list_layout);
        mReloadRequests = false;
        isScreenAlive = true;
        mMainRecyclerView = findViewById(R.id.main_recycler);
        mNoDataView = findViewById(R.id.no_result);
        mRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        ImageButton back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // Falls back to "0" when no employee id is stored, and that value is still sent as EmpId.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        mRequestAdapter = new NotificationsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mMainRecyclerView.setLayoutManager(linearLayoutManager);
        mMainRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMainRecyclerView.setAdapter(mRequestAdapter);
        // loadMoreItems sets mIsLoading before raising the page, so isLoading reports true for the
        // whole time the request is pending.
        mMainRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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
        mPollService = RemoteApi.getClient().create(PollService.class);
        // A refresh resets only when no next-page load is pending; otherwise it just stops the
        // spinner and keeps the current rows.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsLoading) {
                resetData();
                loadFirstPage();
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mRequestAdapter.setOnItemListener(new NotificationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PollNotification notification) {
                // Set first so that onResume reloads the list after the opened screen returns; the
                // last two branches clear it again because they open no screen.
                mReloadRequests = true;
                // The module flag picks the target screen; a Poll tap opens SubmitPollScreen with
                // the notification id and, unlike the other modules, does not mark the
                // notification here.
                if (notification.getModuleFlag().equals("Poll")) {
                    Intent intent = new Intent(NotificationListScreen.this, SubmitPollScreen.class);
                    intent.putExtra("poll_notification_id", notification.getNotificationId());
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (notification.getModuleFlag().equals("Travel") || notification.getModuleFlag().equals("TravelNotification")) {
                    updateNotificationStatus(notification);
                    Intent intent = new Intent(NotificationListScreen.this, AddTravelRequestScreen.class);
                    intent.putExtra("request_id", notification.getParentId());
                    startActivity(intent);
                } else if (notification.getModuleFlag().equals("HotDesk")) {
                    updateNotificationStatus(notification);
                    Intent intent = new Intent(NotificationListScreen.this, HotDeskLandingScreen.class);
                    startActivity(intent);
                } else if (notification.getModuleFlag().equals("Expense")) {
                    updateNotificationStatus(notification);
                    Intent expenseIntent;
                    // PENDING opens the approval screen; APPROVED, REJECTED and PAID open the
                    // expense landing screen with the action as push_flag; any other action opens
                    // the landing screen without extras.
                    if (notification.getNotificationAction().equals("PENDING")) {
                        expenseIntent = new Intent(NotificationListScreen.this, ApprovalScreen.class);
                    } else if (notification.getNotificationAction().equals("APPROVED") ||
                            notification.getNotificationAction().equals("REJECTED") ||
                            notification.getNotificationAction().equals("PAID")) {
                        expenseIntent = new Intent(NotificationListScreen.this, ExpenseLandingScreen.class);
                        expenseIntent.putExtra("push_flag", notification.getNotificationAction());
                    } else {
                        expenseIntent = new Intent(NotificationListScreen.this, ExpenseLandingScreen.class);
                    }

                    startActivity(expenseIntent);
                } else if (notification.getModuleFlag().equals("Availability")) {
                    updateNotificationStatus(notification);
                    Intent intent;
                    // The availability action picks the screen and its extras; request and
                    // requester outcomes carry the parent id as request_id, the week actions set
                    // load_next_week, and unknown actions fall back to RequestActivity.
                    if (notification.getNotificationAction().equals("availability_request")) {
                        intent = new Intent(NotificationListScreen.this, SaveResponseDialogActivity.class);
                        intent.putExtra("request_id", notification.getParentId());
                    } else if (notification.getNotificationAction().equals("availability_approval")) {
                        intent = new Intent(NotificationListScreen.this, RequestActivity.class);
                        intent.putExtra("start_for_approval", true);
                    } else if (notification.getNotificationAction().equals("availability_approved") ||
                            notification.getNotificationAction().equals("availability_rejected")) {
                        intent = new Intent(NotificationListScreen.this, RequestActivity.class);
                    } else if (notification.getNotificationAction().equals("availability_approved_requester") ||
                            notification.getNotificationAction().equals("availability_rejected_requester")) {
                        intent = new Intent(NotificationListScreen.this, MyRequestDetailsActivity.class);
                        intent.putExtra("request_id", notification.getParentId());
                        intent.putExtra("from_push", true);
                    } else if (notification.getNotificationAction().equals("availability_accepted") ||
                            notification.getNotificationAction().equals("availability_closed")) {
                        intent = new Intent(NotificationListScreen.this, RequestActivity.class);
                    } else if (notification.getNotificationAction().equals("availability_this_week")) {
                        intent = new Intent(NotificationListScreen.this, AvailabilityActivity.class);
                        intent.putExtra("is_set", true);
                        intent.putExtra("load_next_week", false);
                    } else if (notification.getNotificationAction().equals("availability_next_week")) {
                        intent = new Intent(NotificationListScreen.this, AvailabilityActivity.class);
                        intent.putExtra("is_set", true);
                        intent.putExtra("load_next_week", true);
                    } else
                        intent = new Intent(NotificationListScreen.this, RequestActivity.class);
                    startActivity(intent);
                } else if (notification.getModuleFlag().equals("Timesheet")) {
                    updateNotificationStatus(notification);
                    Intent intent = new Intent(NotificationListScreen.this, ComplianceActivity.class);
                    intent.putExtra("compliance_action", "compliance_action_1");
                    startActivity(intent);
                } else if(notification.getModuleFlag().equals("TimesheetNotification")) {
                    mReloadRequests = false;
                    if (notification.getIsResponded().equals("N")) {
                        // Has to be set right before the call, because updateNotificationStatus
                        // reads the flag and clears it.
                        mReloadAfterStatus = true;
                        updateNotificationStatus(notification);
                    }
                } else {
                    mReloadRequests = false;
                    if (notification.getIsResponded().equals("N")) {
                        mReloadAfterStatus = true;
                        updateNotificationStatus(notification);
                    }
                }
            }

            @Override
            public void onEditClick(PollNotification notification) {
                mReloadRequests = true;
                Intent intent = new Intent(NotificationListScreen.this, AddTimeSheetActivity.class);
                intent.setAction("kco.powerdesk.ts.action.EDIT");
                intent.putExtra("time_sheet_id", notification.getParentId());
                startActivity(intent);
            }
        });
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReloadRequests) {
            // Cleared before reloading so a later onResume without a new tap does not fetch again.
            mReloadRequests = false;
            resetData();
            loadFirstPage();
        }
    }

    /**
     * Requests whatever mCurrentPage holds, so callers reset it to PAGE_START through resetData
     * first; onCreate relies on the field's initial value.
     */
    private void loadFirstPage() {
        mRefreshLayout.setRefreshing(true);
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("EmpId", mEmployeeId);
        requestMap.put("PageNo", mCurrentPage);
        requestMap.put("RecordsPerPage", RECORDS_PER_PAGE);
        requestMap.put("SecureKey", "YOUR_SECURE_KEY");
        mPollService.getNotificationList(requestMap).enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                if (!isScreenAlive)
                    return;
                mRefreshLayout.setRefreshing(false);
                // A missing body, for example from an HTTP error status, shows a generic message
                // in place of the list.
                if (response.body() == null) {
                    mNoDataView.setText("Something went wrong, try again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<PollNotification> temp = response.body().getDs().getNotificationList();
                    if (temp == null) temp = new ArrayList<>();
                    mRequestAdapter.addAll(temp);
                    // Only the first count entry is read; e.g. 31 records give 3 pages, page 1 is
                    // below that so a loading footer is added, while a single page marks the list
                    // as finished so scrolling stops asking.
                    NotificationsResponse.RecordCount countList = response.body().getDs().getCountData().get(0);
                    int totalRecords = countList.getTotalCount();
                    TOTAL_PAGES = getTotalPages(totalRecords, RECORDS_PER_PAGE);
                    if (mCurrentPage < TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                    else mIsLastPage = true;
                } else {
                    // A non-200 status shows the server's message above the retry hint instead of
                    // rows.
                    mNoDataView.setText(response.body().getMessage() + "\n\nTry again later!");
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                if (!isScreenAlive)
                    return;
                mRefreshLayout.setRefreshing(false);
                // The throwable's message is shown, and the spinner was already stopped above.
                mNoDataView.setText(t.getMessage() + "\n\nTry again later!");
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadNextPage() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("EmpId", mEmployeeId);
        requestMap.put("PageNo", mCurrentPage);
        requestMap.put("RecordsPerPage", RECORDS_PER_PAGE);
        requestMap.put("SecureKey", "YOUR_SECURE_KEY");
        // Captured so that a response arriving after resetData, from a refresh or reload, is
        // discarded instead of being appended to the new list.
        final int generation = mListGeneration;
        mPollService.getNotificationList(requestMap).enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                if (!isScreenAlive || generation != mListGeneration)
                    return;
                // The footer is removed and the loading flag cleared whatever the outcome, so the
                // next scroll can start another request.
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                if (response.body() == null) {
                    // Stepping the page back means the next scroll retries the page that failed
                    // instead of skipping it.
                    mCurrentPage -= 1;
                    Toast.makeText(NotificationListScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().getStatus().equals("200")) {
                    mCurrentPage -= 1;
                    Toast.makeText(NotificationListScreen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<PollNotification> temp = response.body().getDs().getNotificationList();
                if (temp == null) temp = new ArrayList<>();
                mRequestAdapter.addAll(temp);
                // Compares with TOTAL_PAGES from the first page; with 3 pages, page 2 adds a
                // footer and page 3 sets mIsLastPage.
                if (mCurrentPage != TOTAL_PAGES) mRequestAdapter.addLoadingFooter();
                else mIsLastPage = true;
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                // Same generation check as above, so a failure for an old list cannot change the
                // paging state of the new one.
                if (!isScreenAlive || generation != mListGeneration)
                    return;
                mRequestAdapter.removeLoadingFooter();
                mIsLoading = false;
                // The page is stepped back without any message, so the next scroll quietly retries
                // it.
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * Ceiling division with a floor of one page: a total of 0 or 15 gives 1, 30 gives 30 / 15 = 2,
     * and 31 gives (31 + 15 - 1) / 15 = 3.
     */
    private int getTotalPages(int total, int records) {
        int pages = 1;
        if (total > records) {
            if (total % records == 0) {
                pages = total / records;
            } else {
                pages = ((total + records) - 1) / records;
            }
        }
        return pages;
    }

    private void resetData() {
        // Bumped first, so any next-page callback still pending sees a different generation and
        // returns without touching the list.
        mListGeneration++;
        mRequestAdapter.clear();
        // Page, page count and both flags go back to their start values so loadFirstPage asks for
        // page 1 and scrolling works again.
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
    }

    private void updateNotificationStatus(PollNotification notification) {
        // Read and cleared at once, so only the call the flag was set for reloads the list; later
        // calls from other branches do not inherit it.
        final boolean reloadAfter = mReloadAfterStatus;
        mReloadAfterStatus = false;
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("NotificationId", notification.getNotificationId());
        // The same employee id used for the list is sent as ResourceID together with the
        // notification id.
        requestMap.put("ResourceID", mEmployeeId);
        requestMap.put("ActionType", "Y");
        requestMap.put("SecureKey", "YOUR_SECURE_KEY");
        mPollService.updateNotificationStatus(requestMap).enqueue(new Callback<AnswerResponse>() {
            @Override
            public void onResponse(Call<AnswerResponse> call, Response<AnswerResponse> response) {
                if (response.body() == null) {
                    Toast.makeText(NotificationListScreen.this, "Error while saving response", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getStatus().equals("200")) {
                    Toast.makeText(NotificationListScreen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The reload runs after both a successful and an error response, so the list is
                // re-fetched whatever the server said, but only while the activity is alive.
                if (reloadAfter && isScreenAlive) {
                    resetData();
                    loadFirstPage();
                }
            }

            @Override
            public void onFailure(Call<AnswerResponse> call, Throwable t) {
                Toast.makeText(NotificationListScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // A network failure also reloads when asked, after the error's message is shown.
                if (reloadAfter && isScreenAlive) {
                    resetData();
                    loadFirstPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Closes the screen with a fade instead of the default transition.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the super call; callbacks that arrive later see false and leave the views
        // alone.
        isScreenAlive = false;
    }
}
