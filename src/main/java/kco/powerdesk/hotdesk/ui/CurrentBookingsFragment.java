/*
 * Shows the signed-in employee's current desk bookings in a paged, pull-to-refresh list, and lets
 * the user view, edit, delete, give up or check in to a booking. loadFirstPage fetches page one
 * and also requests the team summary. The scroll listener advances mCurrentPage and calls
 * loadNextPage, which appends rows and adds or drops a loading footer until TOTAL_PAGES is
 * reached. Each successful give-up, delete or check-in clears matching reminders from the local
 * database, then calls resetData and loadFirstPage. resetData raises mListGeneration, so late
 * replies for the old list are dropped. The static mReloadRequests flag lets code outside this
 * fragment ask onResume to reload.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;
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
import kco.powerdesk.hotdesk.models.GiveUpResponse;
import kco.powerdesk.hotdesk.models.RecentDeskResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.hotdesk.notificationhandler.Utils;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the adapter, paging state and service handle for one view; onCreateView must run first,
 * because every network call here uses mDeskService and mSharedPrefs, and onViewCreated uses the
 * adapter it creates.
 */
public class CurrentBookingsFragment extends Fragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BookedDeskAdapter mBookedDeskAdapter;
    /**
     * Static, so one flag is shared by every instance; onCreateView clears it because the new view
     * loads itself, and onResume consumes it once.
     */
    public static boolean mReloadRequests;
    private TextView mNoDataView;
    private TextView mTeamBookingDetailsView;
    private HotDeskService mDeskService;
    private SharedPreferences mSharedPrefs;
    /**
     * Read once per view from shared preferences and sent as UserId; it is "0" when no emp_id is
     * stored.
     */
    private String mEmployeeId;
    /**
     * True while a next-page request is outstanding; the scroll listener reads it through
     * isLoading, and pull-to-refresh is refused while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Set once the page just loaded equals TOTAL_PAGES; resetData clears it for a fresh list.
     */
    private boolean mIsLastPage = false;
    private static final int PAGE_START = 1;

    /**
     * Recomputed from the first page's total record count; it stays 1 when that reply carries no
     * Table1, so only one page is requested.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Advanced before a next-page request and moved back by one when that request fails, so the
     * next scroll asks for the same page again.
     */
    private int mCurrentPage = PAGE_START;
    /**
     * Sent as SearchTxt on every page request; resetData puts it back to an empty string.
     */
    private String mSearchQuery = "";
    /**
     * Built in onViewCreated and shown, not cancelable, while a give-up, delete or check-in
     * request runs; each callback dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Raised by every resetData, so page callbacks from an earlier list are ignored.
     */
    private int mListGeneration = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booked_list_layout, container, false);
        // The view loads its first page below, so a pending reload request would only cause a
        // second, duplicate load in onResume.
        mReloadRequests = false;
        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        // The fallback "0" is sent to the server as UserId when no employee id is saved.
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");

        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.main_recycler);
        mNoDataView = view.findViewById(R.id.no_result);
        mTeamBookingDetailsView = view.findViewById(R.id.team_booking_details);

        // One adapter per view; resetData clears it and the page callbacks append to it, so rows
        // and footer always come from this list.
        mBookedDeskAdapter = new BookedDeskAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBookedDeskAdapter);

        // The listener reads paging state only through these overrides. loadMoreItems sets
        // mIsLoading before the request so isLoading reports true while the page is in flight, and
        // it advances mCurrentPage before loadNextPage reads it into PageNo.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                // For example, after page 1 this makes PageNo 2; loadNextPage rolls it back to 1
                // if the request fails or returns a non-200 status.
                mCurrentPage += 1;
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

        // A refresh while a next page loads is refused, and the spinner is stopped at once so it
        // does not stay on with no request behind it.
        mRefreshLayout.setOnRefreshListener(() -> {
            if(!mIsLoading) {
                resetData();
                loadFirstPage(mSearchQuery);
            } else mRefreshLayout.setRefreshing(false);
        });

        // The service must exist before loadFirstPage below, which builds its request from it.
        mDeskService = RemoteApi.getClient().create(HotDeskService.class);
        mRefreshLayout.setRefreshing(true);
        loadFirstPage(mSearchQuery);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reports taps on a row and on its delete, edit and check-in controls through
        // this listener.
        mBookedDeskAdapter.setOnItemListener(new BookedDeskAdapter.OnItemClickListener() {
            @Override
            public void onDeleteItemClick(BookedDesk bookedDesk) {
                // When anyone on the booking has checked in, the user gets the give-up choices;
                // otherwise only a plain delete is offered.
                if(bookedDesk.getAnyBodyCheckedIn() > 0) showBookAnotherOrGiveUpAlert(bookedDesk.getMasterId());
                else showConfirmationAlert(bookedDesk.getMasterId(), "Do you want to delete this booking?", "DELETE");
            }

            @Override
            public void onEditItemClick(BookedDesk bookedDesk) {
                // The edit screen receives the master id and the checked-in count, so it knows
                // which booking it is editing and whether anyone has checked in.
                Intent intent = new Intent(getActivity(), BookDeskActivity.class);
                intent.putExtra("seat_booking_master_id", bookedDesk.getMasterId());
                intent.putExtra("seat_is_checked_in", bookedDesk.getAnyBodyCheckedIn());
                startActivity(intent);
            }

            @Override
            public void onItemClick(BookedDesk bookedDesk) {
                // Desk numbers and names are comma lists; the pattern also eats spaces around each
                // comma, so "A1 , A2" becomes "A1" and "A2".
                String[] desks = bookedDesk.getDeskNo().trim().split("\\s*,\\s*");
                String[] bookedFor = bookedDesk.getBookedForName().trim().split("\\s*,\\s*");
                if(desks != null && bookedFor != null) {
                    // Desk i is paired with person i, so the dialog is built only when both lists
                    // have the same length; otherwise a mismatch message is shown.
                    if(desks.length == bookedFor.length) {
                        // The text is HTML markup with colored spans and line breaks, passed to
                        // showAlertDialog with the title "Desk Allocation".
                        String content = "<font color='black'>"+ bookedDesk.getFloorName()+" "+bookedDesk.getDirection()+
                                "</font><br/><br/><font color='blue'>From - "+bookedDesk.getFromDateTime()+"<br/>To &nbsp&nbsp&nbsp&nbsp - "+bookedDesk.getToDateTime()+
                                "</font><br/><br/><font color='black'>Booked By "+bookedDesk.getBookedBy()+"</font><br/><br/>";
                        int j = 0;
                        for (String desk : desks) {
                            content += "<font color='blue'>" + desk + ":</font> " + bookedFor[j] + "<br/><br/>";
                            j++;
                        }
                        // drop the trailing "<br/><br/>"
                        if(content.endsWith("<br/>"))
                        content = content.substring(0, content.length() - 10);
                        GeneralUtilities.showAlertDialog(getActivity(), content, 1, false, "Desk Allocation", 15);
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), "Data mismatched, contact to developer!", 0, false);
                }
            }

            @Override
            public void onCheckInClick(BookedDesk bookedDesk) {
                // The check-in option value is what checkInToDesk later sends as DeskBookingId.
                showCheckInAlert(bookedDesk.getCheckInOption());
            }
        });
        // Created here instead of per request so all four action calls share one dialog; it is not
        // cancelable, so the user waits for the reply.
        mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    }

    /**
     * Must be followed by loadFirstPage. It clears mIsLoading, so a refresh works even while a
     * next-page call is pending, and that call's reply is dropped by the generation check.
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
        // Checked and cleared here so a reload requested while this fragment was paused runs once
        // when it comes back.
        if(CurrentBookingsFragment.mReloadRequests) {
            CurrentBookingsFragment.mReloadRequests = false;
            resetData();
            loadFirstPage(mSearchQuery);
        }
    }


    /**
     * Loads page mCurrentPage, which resetData or the first load leaves at PAGE_START, and
     * replaces nothing itself: callers clear the adapter first through resetData.
     */
    private void loadFirstPage(String query) {
        mRefreshLayout.setRefreshing(true);
        // The adapter gets the current time with seconds and milliseconds zeroed; 10:42:37.512
        // becomes 10:42:00.000, so row checks against it work at minute precision.
        Calendar calNow = Calendar.getInstance();
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);

        mBookedDeskAdapter.setCurrentTime(calNow.getTimeInMillis());

        // A LinkedHashMap keeps the keys in the order they are put, so the request parameters go
        // out in this order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("SearchTxt", query);
        params.put("PageNo", mCurrentPage);
        params.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        params.put("UserId", mEmployeeId);

        // The stored token is sent with a "bearer " prefix; an absent token yields just the
        // prefix.
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<GetBookedResponse> requestCall = mDeskService.getCurrentDeskBookings(params, token);
        // Captured now so the callback can tell whether resetData ran after this request was sent.
        final int generation = mListGeneration;
        requestCall.enqueue(new Callback<GetBookedResponse>() {
            @Override
            public void onResponse(Call<GetBookedResponse> call, Response<GetBookedResponse> response) {
                // The reply is dropped when the landing screen is gone or the list has been reset,
                // so it never touches views that are gone or adds rows to a newer list.
                if(!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) return;
                mRefreshLayout.setRefreshing(false);
                if(response.body() == null) {
                    // A 401 whose message is "Unauthorized" means the session expired; any other
                    // empty body shows the HTTP message instead.
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                } else {
                    // The status arrives as the string "200", not as a number, and any other value
                    // shows the server's message in the empty-state view.
                    if(response.body().getStatus().equals("200")) {
                        mNoDataView.setVisibility(View.GONE);
                        List<BookedDesk> bookedDesks = response.body().getDs().getDeskList();
                        mBookedDeskAdapter.addAll(bookedDesks);
                        // The total comes from the first row of Table1; for example 45 records at
                        // 20 per page gives TOTAL_PAGES 3.
                        if(response.body().getDs().getTable1() != null) {
                            int totalCount = response.body().getDs().getTable1().get(0).getTotalRecords();
                            TOTAL_PAGES = getTotalPages(totalCount, RemoteApi.RECORDS_PER_PAGE);
                        }
                        // With TOTAL_PAGES 3 and page 1 loaded, a footer is added and scrolling
                        // fetches page 2; with a single page the list is marked as ended.
                        if(mCurrentPage < TOTAL_PAGES) mBookedDeskAdapter.addLoadingFooter();
                        else mIsLastPage = true;
                    } else {
                        mNoDataView.setText(response.body().getMessage());
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<GetBookedResponse> call, Throwable t) {
                if(!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) return;
                mRefreshLayout.setRefreshing(false);
                mNoDataView.setText(t.getMessage());
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
        // The team summary is requested alongside the list, without waiting for the list's reply,
        // and fills its own view.
        getTeamMemberBookingsDetails();
    }

    /**
     * Fetches today's team-member bookings for this user and shows a one-line summary whose words
     * "team members" open a dialog listing each desk and person.
     */
    private void getTeamMemberBookingsDetails() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserId", mEmployeeId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<GetBookedResponse> requestCall = mDeskService.getTeamMemberBookings(params, token);
        requestCall.enqueue(new Callback<GetBookedResponse>() {
            @Override
            public void onResponse(Call<GetBookedResponse> call, Response<GetBookedResponse> response) {
                if(!HotDeskLandingScreen.isScreenAlive) return;
                // Any missing level of the reply hides the summary instead of showing stale text.
                if(response.body() != null && response.body().getDs() != null && response.body().getDs().getDeskList() != null) {
                    final List<BookedDesk> results = response.body().getDs().getDeskList();
                    if(results.size() > 0) {
                        String teamMembersText = "team members";
                        // The count is the size of the returned list, for example "3 of your team
                        // members have already booked their seat for today".
                        String content = "" + results.size() + " of your team members have already booked their seat for today";
                        SpannableString spannableString = new SpannableString(content);
                        ClickableSpan teamMembersSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                String bookings = "";
                                // Each booking adds one colored desk number and its names, all
                                // shown together in the "Team Members" dialog.
                                for (BookedDesk bookedDesk : results) {
                                    bookings += "<font color='blue'>" + bookedDesk.getDeskNo() + ":</font> " + bookedDesk.getBookedForName() + "<br/><br/>";
                                }
                                GeneralUtilities.showAlertDialog(getActivity(), bookings, 1, false, "Team Members", 15);
                            }
                        };
                        // The span covers only the words "team members" inside content. For "3 of
                        // your team members ...", indexOf gives 10, so the span runs from 10 to
                        // 22; a two-digit count moves both ends by one. teamMembersText must stay a literal
                        // part of content, or indexOf returns -1 and setSpan fails.
                        spannableString.setSpan(teamMembersSpan, content.indexOf(teamMembersText), content.indexOf(teamMembersText) + teamMembersText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTeamBookingDetailsView.setText(spannableString);
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps
                        // inside the TextView.
                        mTeamBookingDetailsView.setMovementMethod(LinkMovementMethod.getInstance());
                        mTeamBookingDetailsView.setVisibility(View.VISIBLE);
                    } else mTeamBookingDetailsView.setVisibility(View.GONE);

                } else mTeamBookingDetailsView.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<GetBookedResponse> call, Throwable t) {
                // On failure the summary is hidden.
                mTeamBookingDetailsView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the page already advanced by loadMoreItems; unlike loadFirstPage it leaves the
     * refresh spinner alone, since the footer row shows the wait.
     */
    private void loadNextPage(String query) {
        Calendar calNow = Calendar.getInstance();
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);

        // Refreshed on each page so rows added now use the same minute-precision time as the rest
        // of the list.
        mBookedDeskAdapter.setCurrentTime(calNow.getTimeInMillis());

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("SearchTxt", query);
        params.put("PageNo", mCurrentPage);
        params.put("RecordsPerPage", RemoteApi.RECORDS_PER_PAGE);
        params.put("UserId", mEmployeeId);

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<GetBookedResponse> requestCall = mDeskService.getCurrentDeskBookings(params, token);
        // Ties the reply to the list that asked for it; resetData in between makes the reply
        // stale.
        final int generation = mListGeneration;
        requestCall.enqueue(new Callback<GetBookedResponse>() {
            @Override
            public void onResponse(Call<GetBookedResponse> call, Response<GetBookedResponse> response) {
                if(!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) return;
                // The footer is removed before rows are appended, so it never sits between old and
                // new rows, and mIsLoading is cleared so scrolling can load again.
                mBookedDeskAdapter.removeLoadingFooter();
                mIsLoading = false;
                if(response.body() == null) {
                    // Moving the page back lets the next scroll retry the same page.
                    mCurrentPage -= 1;
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                } else if(response.body().getStatus().equals("200")) {
                    List<BookedDesk> bookedDesks = response.body().getDs().getDeskList();
                    mBookedDeskAdapter.addAll(bookedDesks);
                    // A footer is added while pages remain; reaching TOTAL_PAGES marks the list as
                    // ended.
                    if (mCurrentPage != TOTAL_PAGES) mBookedDeskAdapter.addLoadingFooter();
                    else mIsLastPage = true;
                } else mCurrentPage -= 1;
            }
            @Override
            public void onFailure(Call<GetBookedResponse> call, Throwable t) {
                if(!HotDeskLandingScreen.isScreenAlive || generation != mListGeneration) return;
                mBookedDeskAdapter.removeLoadingFooter();
                mIsLoading = false;
                mCurrentPage -= 1;
            }
        });
    }

    /**
     * recordsPerPage must be positive once totalCount exceeds it. For 45 records at 20 per page,
     * 45 % 20 is 5, so (45 + 19) / 20 gives 3; for 40 records the exact branch gives 2; any count
     * up to 20, zero included, gives 1.
     */
    private int getTotalPages(int totalCount, int recordsPerPage) {
        int totalPages = 1;
        if (totalCount > recordsPerPage) {
            totalPages = (totalCount % recordsPerPage == 0) ? (totalCount / recordsPerPage) :
                    (totalCount + recordsPerPage - 1) / recordsPerPage;
        }
        return totalPages;
    }

    /**
     * Three choices: button1 gives up and books another, button2 only gives up, button3 closes;
     * each asks for confirmation first through showConfirmationAlert.
     */
    private void showBookAnotherOrGiveUpAlert(String masterId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_alert_layout3, null);
        Button button1 = alertLayout.findViewById(R.id.button1);
        Button button2 = alertLayout.findViewById(R.id.button2);
        Button button3 = alertLayout.findViewById(R.id.button3);
        builder.setView(alertLayout);
        final AlertDialog dialog = builder.create();
        // The window must exist after create and before show for the animation and transparent
        // background to apply.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        button1.setOnClickListener(v -> {
            dialog.dismiss();
            showConfirmationAlert(masterId, "Give up & book another?", "GIVEUP_AND_BOOK_ANOTHER");
        });
        button2.setOnClickListener(v -> {
            dialog.dismiss();
            showConfirmationAlert(masterId, "Give up?", "GIVEUP");
        });
        button3.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * text is an action key, not shown to the user; msg is the shown text, and desId is the
     * booking master id handed to the chosen action. An unknown key only shows a toast.
     */
    private void showConfirmationAlert(String desId, String msg, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_alert_layout2, null);
        Button button1 = alertLayout.findViewById(R.id.positive_button);
        Button button2 = alertLayout.findViewById(R.id.negative_button);
        button2.setVisibility(View.VISIBLE);
        button2.setText("No");
        button1.setText("Yes");
        TextView textview = alertLayout.findViewById(R.id.content_view);
        textview.setText(msg);
        builder.setView(alertLayout);
        final AlertDialog alert = builder.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        button2.setOnClickListener(v -> alert.dismiss());
        button1.setOnClickListener(v -> {
            alert.dismiss();
            if(text.equals("GIVEUP_AND_BOOK_ANOTHER")) giveUpAndBookAnother(desId);
            else if(text.equals("GIVEUP")) giveUpBooking(desId);
            else if(text.equals("DELETE")) deleteBooking(desId);
            else Toast.makeText(getActivity(), "Invalid option!", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * On status 200 the reminders for this booking are cleared, the list reloads, and the first
     * desk in the reply opens in the booking screen as "another_desk"; an empty list shows "No
     * desk details found!".
     */
    private void giveUpAndBookAnother(String deskBookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("DeskBookingMasterId", deskBookingMasterId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RecentDeskResponse> requestCall = mDeskService.giveUpAndBookAnotherSeat(params, token);
        requestCall.enqueue(new Callback<RecentDeskResponse>() {
            @Override
            public void onResponse(Call<RecentDeskResponse> call, Response<RecentDeskResponse> response) {
                // A rotation before the reply leaves this fragment without an activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, false);
                } else {
                    if(response.body().getStatus().equals("200")) {
                        mRefreshLayout.setRefreshing(true);
                        // Reminders go before the reload so none remain for a booking that was
                        // given up.
                        deactivateAllBookingReminders(deskBookingMasterId);
                        resetData();
                        loadFirstPage(mSearchQuery);
                        if(response.body().getDs() != null && response.body().getDs().getBookedDeskList() != null && !response.body().getDs().getBookedDeskList().isEmpty()) {
                            Intent intent = new Intent(getActivity(), BookDeskActivity.class);
                            intent.putExtra("another_desk", response.body().getDs().getBookedDeskList().get(0));
                            startActivity(intent);
                        } else {
                            GeneralUtilities.showAlertDialog(getActivity(), "No desk details found!", 0, false);
                        }
                    } else GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 0, false);
                }
            }
            @Override
            public void onFailure(Call<RecentDeskResponse> call, Throwable t) {
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(getActivity(), t.getMessage(), 0, false);
            }
        });
    }

    /**
     * On status 200 the server's message is shown, reminders for the booking are cleared and the
     * list reloads from page one.
     */
    private void giveUpBooking(String deskBookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("DeskBookingMasterId", deskBookingMasterId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<GiveUpResponse> requestCall = mDeskService.giveUpSeat(params, token);
        requestCall.enqueue(new Callback<GiveUpResponse>() {
            @Override
            public void onResponse(Call<GiveUpResponse> call, Response<GiveUpResponse> response) {
                // A rotation before the reply leaves this fragment without an activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, false);
                } else {
                    if(response.body().getStatus().equals("200")) {
                        GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 1, false);
                        mRefreshLayout.setRefreshing(true);
                        deactivateAllBookingReminders(deskBookingMasterId);
                        resetData();
                        loadFirstPage(mSearchQuery);
                    } else GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 0, false);
                }
            }
            @Override
            public void onFailure(Call<GiveUpResponse> call, Throwable t) {
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(getActivity(), t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Unlike the give-up calls this one also sends UserId; success clears the booking's reminders
     * and reloads the list.
     */
    private void deleteBooking(String deskBookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("DeskBookingMasterId", deskBookingMasterId);
        params.put("UserId", mEmployeeId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RequirementResponse> requestCall = mDeskService.deleteBooking(params, token);
        requestCall.enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                // A rotation before the reply leaves this fragment without an activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, true);
                } else {
                    if(response.body().getStatus().equals("200")) {
                        GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 1, false);
                        mRefreshLayout.setRefreshing(true);
                        deactivateAllBookingReminders(deskBookingMasterId);
                        resetData();
                        loadFirstPage(mSearchQuery);
                    } else GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 0, false);
                }
            }
            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(getActivity(), t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Same custom layout as showConfirmationAlert with a fixed question; Yes sends desId to
     * checkInToDesk.
     */
    private void showCheckInAlert(String desId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_alert_layout2, null);
        Button button1 = alertLayout.findViewById(R.id.positive_button);
        Button button2 = alertLayout.findViewById(R.id.negative_button);
        button2.setVisibility(View.VISIBLE);
        button2.setText("No");
        button1.setText("Yes");
        TextView textview = alertLayout.findViewById(R.id.content_view);
        textview.setText("Do you want to check-in to this desk booking?");
        builder.setView(alertLayout);
        final AlertDialog alert = builder.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        button2.setOnClickListener(v -> alert.dismiss());
        button1.setOnClickListener(v -> {
            alert.dismiss();
            checkInToDesk(desId);
        });
    }

    /**
     * Sends the booking id with ModifiedBy read from emp_id with an empty default, unlike
     * mEmployeeId's "0".
     */
    private void checkInToDesk(String deskBookingId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("DeskBookingId", deskBookingId);
        params.put("ModifiedBy", mSharedPrefs.getString("emp_id", ""));

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RequirementResponse> requestCall = mDeskService.checkInToDesk(params, token);
        requestCall.enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                // A rotation before the reply leaves this fragment without an activity.
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(getActivity());
                    } else
                        GeneralUtilities.showAlertDialog(getActivity(), response.message(), 0, false);
                } else {
                    if(response.body().getStatus().equals("200")) {
                        GeneralUtilities.showAlertDialog(getActivity(), "Check-in Successful", 1, false);
                        mRefreshLayout.setRefreshing(true);
                        // Only reminders of the check-in type for this booking id are cleared;
                        // other reminders for the booking stay.
                        deactivateCheckInReminder(deskBookingId, "reminder_action_check_in");
                        resetData();
                        loadFirstPage(mSearchQuery);
                    } else GeneralUtilities.showAlertDialog(getActivity(), response.body().getMessage(), 0, false);
                }
            }
            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                if(getActivity() == null) return;
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(getActivity(), t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Every stored reminder for the master id is deactivated before its rows are deleted, because
     * the reminder ids are read from those rows; the rows are deleted even when the cursor is
     * null.
     */
    private void deactivateAllBookingReminders(String masterId) {
        PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(getActivity());
        powerDeskDatabase.open();
        Cursor cursor = powerDeskDatabase.getHotDeskRemindersByBookingMasterId(masterId);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    // The id column holds a long and is narrowed to int for deactivateReminder.
                    int reminderId = (int) cursor.getLong(cursor.getColumnIndex("reminderId"));
                    Utils.deactivateReminder(getActivity(), reminderId);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the rows are deleted and the database is closed.
            if(!cursor.isClosed()) cursor.close();
        }
        powerDeskDatabase.deleteHotDeskRemindersByMasterId(masterId);
        powerDeskDatabase.close();
    }

    /**
     * Each matching reminder is deactivated and its row deleted one at a time inside the loop, so
     * no separate delete-all call follows.
     */
    private void deactivateCheckInReminder(String deskLogId, String reminderType) {
        PowerDeskDatabase powerDeskDatabase = new PowerDeskDatabase(getActivity());
        powerDeskDatabase.open();
        Cursor cursor = powerDeskDatabase.getHotDeskReminderOfType(deskLogId, reminderType);
        int ReminderId = 0;
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    // ReminderId keeps only the current row's id; it is used nowhere after the
                    // loop.
                    ReminderId = (int) cursor.getLong(cursor.getColumnIndex("reminderId"));
                    Utils.deactivateReminder(getActivity(), ReminderId);
                    powerDeskDatabase.deleteHotDeskReminder(ReminderId);
                } while (cursor.moveToNext());
            }
            if(!cursor.isClosed()) cursor.close();
        }
        powerDeskDatabase.close();
    }
}
