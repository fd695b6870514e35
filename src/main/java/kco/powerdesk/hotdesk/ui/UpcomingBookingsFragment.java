/*
 * Shows a paged list of the current employee's upcoming desk bookings, fetched with Retrofit and
 * loaded into a RecyclerView adapter. onCreateView builds the list and loads the first page.
 * Scrolling loads later pages through loadNextPage. A swipe refresh, or onResume when the static
 * mReloadRequests flag is set, calls resetData and then loadFirstPage. Each page request records
 * mListGeneration, and its reply is dropped if the list was reset meanwhile. Tapping a row shows
 * who has which desk, edit opens BookDeskActivity, and delete asks for confirmation, deletes on
 * the server, cancels local reminders and reloads.
 */
package kco.powerdesk.hotdesk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.hotdesk.adapters.BookedDeskAdapter;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.BookedDesk;
import kco.powerdesk.hotdesk.models.GetBookedResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.hotdesk.notificationhandler.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingBookingsFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private BookedDeskAdapter mBookedDeskAdapter;
    private TextView mNoDataView;

    /**
     * Paging state shared by the scroll listener and both load methods: pages count from
     * PAGE_START (1), mIsLoading blocks overlapping requests, and mIsLastPage stops further scroll
     * loads.
     */
    private static final int PAGE_START = 1;
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    /**
     * Recomputed only from the first page's total-record count; resetData sets it back to 1.
     */
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;

    private HotDeskService mDeskService;
    private SharedPreferences mSharedPrefs;
    private String mEmployeeId;

    /**
     * Sent as SearchTxt on every list request; resetData puts it back to empty.
     */
    private String mSearchQuery = "";
    /**
     * Raised by every resetData, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;

    private ProgressDialog mProgressDialog;
    /**
     * Static, so code outside this fragment can set it to ask for a full reload on the next
     * onResume.
     */
    public static boolean mReloadRequests;
    private SwipeRefreshLayout mRefreshLayout;

    public UpcomingBookingsFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.booked_list_layout, container, false);

        // Cleared here because a fresh first page is loaded below anyway.
        mReloadRequests = false;

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id is stored; the value is sent as UserId on every
        // request.
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");

        mRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.main_recycler);
        mNoDataView = rootView.findViewById(R.id.no_result);

        mBookedDeskAdapter = new BookedDeskAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBookedDeskAdapter);
        // loadMoreItems sets mIsLoading before the request, so the listener's isLoading check
        // stops a second trigger. It also advances mCurrentPage before the call, and the callbacks
        // step it back if the page fails.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                mCurrentPage = mCurrentPage + 1;
                loadNextPage(mSearchQuery);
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

        // A refresh during a next-page load is refused, and its spinner is stopped at once so it
        // does not spin with nothing to end it.
        mRefreshLayout.setOnRefreshListener(() -> {
            if(!mIsLoading) {
                resetData();
                loadFirstPage(mSearchQuery);
            }
            else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Must exist before loadFirstPage below, which uses it straight away.
        mDeskService = RemoteApi.getClient().create(HotDeskService.class);

        mRefreshLayout.setRefreshing(true);
        loadFirstPage(mSearchQuery);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBookedDeskAdapter.setOnItemListener(new BookedDeskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BookedDesk item) {
                // Desk numbers and booked-for names are comma lists paired by position, with
                // spaces around commas dropped: "D1 , D2" with "Ann,Bob" gives "D1: Ann" and "D2:
                // Bob".
                String[] arrDesks = item.getDeskNo().trim().split("\\s*,\\s*");
                String[] arrNames = item.getBookedForName().trim().split("\\s*,\\s*");

                if(arrDesks != null && arrNames != null) {
                    // Desks and names can only be paired when both lists have the same length;
                    // otherwise an error dialog is shown instead.
                    if(arrDesks.length == arrNames.length) {
                        String msg = "<font color='black'>"+item.getFloorName() + " " + item.getDirection()+"</font>"+
                                "<br/><br/><font color='blue'>From - " +item.getFromDateTime()+"<br/>To &nbsp&nbsp&nbsp&nbsp - " +item.getToDateTime()+"</font>"+
                                "<br/><br/><font color='black'>Booked By "+item.getBookedBy()+"</font>"+
                                "<br/><br/>";
                        int n = 0;
                        for(String s : arrDesks) {
                            msg = msg+"<font color='blue'>"+s+":</font> "+arrNames[n]+"<br/><br/>";
                            n = n+1;
                        }
                        // Each desk line ends in two breaks, so the last pair (10 characters) is
                        // cut to leave no blank space under the final desk.
                        if(msg.endsWith("<br/>")) {
                            msg = msg.substring(0, msg.length()-(("<br/><br/>").length()));
                        }

                        GeneralUtilities.showAlertDialog(getActivity(), msg, 1, false, "Desk Allocation", 15);
                    }
                    else
                        GeneralUtilities.showAlertDialog(getActivity(), "Data mismatched, contact to developer!", 0, false);
                }
            }

            @Override
            public void onCheckInClick(BookedDesk item) {

            }

            @Override
            public void onDeleteItemClick(BookedDesk item) {
                // Deletion always goes through a confirmation dialog first.
                showDeletionAlert(item.getMasterId());
            }

            @Override
            public void onEditItemClick(BookedDesk item) {
                Intent intent = new Intent(getActivity(), BookDeskActivity.class);
                // BookDeskActivity receives the booking's master id to load it for editing.
                intent.putExtra("seat_booking_master_id", item.getMasterId());
                startActivity(intent);
            }
        });

        // Created here, after onCreateView, and used only by deleteBooking. It cannot be
        // cancelled, so it stays up until the delete reply dismisses it.
        mProgressDialog = new ProgressDialog(getActivity(),
                R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    }

    /**
     * Must run before loadFirstPage when reloading; otherwise new results are appended to the old
     * rows at a stale page number. Raising the generation makes callbacks still in flight discard
     * their replies.
     */
    private void resetData() {
        mListGeneration++;
        mBookedDeskAdapter.clear();
        mCurrentPage = PAGE_START;
        TOTAL_PAGES = 1;
        mIsLoading = false;
        mIsLastPage = false;
        mSearchQuery = "";
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading so a later resume does not reload again.
        if(mReloadRequests) {
            mReloadRequests = false;
            resetData();
            loadFirstPage(mSearchQuery);
        }
    }

    /**
     * Always requests page mCurrentPage, which is PAGE_START after resetData or a fresh view, and
     * drives the swipe spinner instead of the loading footer.
     */
    private void loadFirstPage(String query) {
        mRefreshLayout.setRefreshing(true);

        LinkedHashMap<String, Object> loParams = new LinkedHashMap<String, Object>();
        loParams.put("SearchTxt", query);
        loParams.put("PageNo", mCurrentPage);
        loParams.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        loParams.put("UserId", mEmployeeId);

        // The bearer token is read from shared preferences on each call, so a token stored later
        // is used by the next request.
        String authorization = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        Call<GetBookedResponse> call = mDeskService.getUpcomingDeskBookings(loParams, authorization);
        // Captured so the callback can tell if resetData ran while this request was pending.
        final int generation = mListGeneration;
        call.enqueue(new Callback<GetBookedResponse>() {
            @Override
            public void onResponse(Call<GetBookedResponse> call, Response<GetBookedResponse> response) {
                // The reply is ignored when the landing screen is gone or the list has since been
                // reset, so no stale rows are added.
                if (!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);
                if(response.body() != null) {

                    // Success is the status string inside the body, separate from the HTTP code
                    // checked below.
                    if(response.body().getStatus().equals("200")) {
                        mNoDataView.setVisibility(View.GONE);

                        List<BookedDesk> results = response.body().getDs().getDeskList();
                        mBookedDeskAdapter.addAll(results);

                        if(response.body().getDs().getTable1() != null) {
                            // The first row of Table1 carries the total record count for the whole
                            // query.
                            int total_records = response.body().getDs().getTable1().get(0).getTotalRecords();
                            TOTAL_PAGES = getTotalPages(total_records, RemoteApi.RECORDS_PER_PAGE);
                        }

                        // With 25 records at 10 per page, TOTAL_PAGES is 3; page 1 is below 3, so
                        // a footer is added. Otherwise the list is marked finished and scrolling
                        // stops loading.
                        if (mCurrentPage < TOTAL_PAGES) mBookedDeskAdapter.addLoadingFooter();
                        else mIsLastPage = true;
                    }
                    else {
                        // A non-success status shows the server message in place of the list,
                        // which resetData has already cleared.
                        mNoDataView.setText(response.body().getMessage());
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A missing body means an HTTP error: a 401 "Unauthorized" shows the
                    // session-expired dialog, and any other code shows the HTTP message.
                    if (response.code() == 401
                            && (response.message().equalsIgnoreCase("Unauthorized"))) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else {
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBookedResponse> call, Throwable t) {
                if (!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same request as loadFirstPage but for the already-advanced page; progress shows through the
     * adapter's loading footer, not the swipe spinner.
     */
    private void loadNextPage(String query) {
        LinkedHashMap<String, Object> loParams = new LinkedHashMap<String, Object>();
        loParams.put("SearchTxt", query);
        loParams.put("PageNo", mCurrentPage);
        loParams.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        loParams.put("UserId", mEmployeeId);

        String authorization = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        Call<GetBookedResponse> call = mDeskService.getUpcomingDeskBookings(loParams, authorization);
        final int generation = mListGeneration;
        call.enqueue(new Callback<GetBookedResponse>() {
            @Override
            public void onResponse(Call<GetBookedResponse> call, Response<GetBookedResponse> response) {

                if (!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) {
                    return;
                }

                // The footer is removed before new rows are appended so it stays at the end, and
                // clearing mIsLoading lets the scroll listener fire again.
                mBookedDeskAdapter.removeLoadingFooter();
                mIsLoading = false;

                if(response.body() != null) {
                    if(response.body().getStatus().equals("200")) {
                        List<BookedDesk> results = response.body().getDs().getDeskList();
                        mBookedDeskAdapter.addAll(results);

                        // On page 3 of 3 this marks the last page; any other page gets a footer
                        // for the next load.
                        if (mCurrentPage != TOTAL_PAGES) mBookedDeskAdapter.addLoadingFooter();
                        else mIsLastPage = true;
                    }
                    else {
                        // The page number goes back one so the next scroll retries the same page.
                        mCurrentPage = mCurrentPage - 1;
                    }
                }
                else {
                    mCurrentPage = mCurrentPage - 1;
                    if (response.code() == 401
                            && (response.message().equalsIgnoreCase("Unauthorized"))) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else {
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBookedResponse> call, Throwable t) {
                if (!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) {
                    return;
                }

                mBookedDeskAdapter.removeLoadingFooter();
                mIsLoading = false;
                // A network failure also steps the page back, so the next scroll asks for the same
                // page again.
                mCurrentPage = mCurrentPage - 1;
            }
        });
    }

    /**
     * Ceiling division with a minimum of 1: 0 or 10 records at 10 per page give 1, 20 give 2, and
     * 25 give (25+10-1)/10 = 3. per_page must be positive, because zero throws ArithmeticException
     * once total_records is above it.
     */
    private int getTotalPages(int total_records, int per_page) {
        int total_pages = 1;
        if(total_records > per_page) {
            if(total_records % per_page == 0) total_pages = total_records / per_page;
            else total_pages = ((total_records + per_page) - 1)  / per_page;
        }
        return total_pages;
    }

    /**
     * Cancelling is off, so the dialog closes only through its two buttons; only YES goes on to
     * the server delete.
     */
    private void showDeletionAlert(String masterId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_alert_layout2, null);

        Button btn_left = dialogView.findViewById(R.id.positive_button);
        Button btn_right = dialogView.findViewById(R.id.negative_button);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("NO");
        btn_left.setText("YES");

        TextView alert_msg = dialogView.findViewById(R.id.content_view);
        alert_msg.setText("Do you want to delete this booking?");

        builder.setView(dialogView);

        AlertDialog mDialog = builder.create();
        // getWindow is non-null here because the dialog was already created; the transparent
        // background lets the custom layout's own shape show.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();

        // The listeners can be attached after show because the buttons belong to the inflated view
        // the dialog holds.
        btn_right.setOnClickListener(view -> {
            mDialog.dismiss();
        });

        btn_left.setOnClickListener(view -> {
            mDialog.dismiss();
            deleteBooking(masterId);
        });
    }

    /**
     * The progress dialog blocks the screen until the delete reply or failure dismisses it.
     */
    private void deleteBooking(String masterId) {
        mProgressDialog.show();

        LinkedHashMap<String, String> loParams = new LinkedHashMap<String, String>();
        loParams.put("DeskBookingMasterId", masterId);
        loParams.put("UserId", mEmployeeId);

        String authorization = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        Call<RequirementResponse> call = mDeskService.deleteBooking(loParams, authorization);
        call.enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                // A rotation before the reply leaves this fragment without an activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();

                if(response.body() != null) {
                    // On success, local reminders are cancelled and the list is reset and
                    // reloaded. Raising the generation in resetData also drops any page reply
                    // still pending from before the delete.
                    if(response.body().getStatus().equals("200")) {
                        GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 1, false);
                        mRefreshLayout.setRefreshing(true);
                        deactivateAllBookingReminders(masterId);
                        resetData();
                        loadFirstPage(mSearchQuery);
                    }
                    else {
                        GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 0, false);
                    }
                }
                else {
                    if (response.code() == 401
                            && (response.message().equalsIgnoreCase("Unauthorized"))) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else {
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                // Same activity check as onResponse, because a dialog needs a live activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(getActivity(), t.getMessage(), 0, false);
            }
        });
    }

    /**
     * For every locally stored reminder row with this booking master id, cancels its scheduled
     * reminder by reminderId, then deletes those rows. The cursor is closed before the delete, and
     * the database is closed at the end.
     */
    private void deactivateAllBookingReminders(String id) {

        PowerDeskDatabase myDb = new PowerDeskDatabase(getActivity());
        myDb.open();

        Cursor cur = myDb.getHotDeskRemindersByBookingMasterId(id);
        if(cur != null) {
            if (cur.moveToFirst()) {
                do {
                    // delete reminders' pending-intents by the specified-id
                    long hdr_intent_id = cur.getLong(cur.getColumnIndex("reminderId"));
                    // The stored long id is cast to int, so it must fit in int range to match the
                    // id the reminder was scheduled with.
                    Utils.deactivateReminder(getActivity(), (int)hdr_intent_id);
                }
                while (cur.moveToNext());
            }

            if(!cur.isClosed()) cur.close();
        }

        // delete reminders from table here
        myDb.deleteHotDeskRemindersByMasterId(id);

        myDb.close();
    }
}
