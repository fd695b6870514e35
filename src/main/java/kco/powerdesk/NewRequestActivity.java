/*
 * Loads three lists for the employee stored under "emp_id" by starting three providers together,
 * and spreads them over four pages; the my-requests answer is split by Status into open and closed
 * rows. Views and adapters are static fields so the static fragment classes can reach them. Each
 * fragment stores its RecyclerView and empty-text view there in onCreateView, and the provider
 * callbacks fill the adapters and the empty views. mPendingLoads counts the outstanding fetches,
 * so the shared progress dialog closes after the last one. Every list answer and every tap
 * refreshes the quick-action bar from the selected rows of the current page. Close, approve and
 * reject send the selected ids to CloseRequestOrSaveStatusProvider and reload all lists on
 * success, as does a RESULT_OK from a screen started here.
 */
package kco.powerdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.adapters.ClosedRequestsAdapter;
import kco.powerdesk.availability.adapter.ActiveRequestsAdapter;
import kco.powerdesk.availability.adapter.MyRequestsAdapter;
import kco.powerdesk.availability.adapter.RequestApprovalAdapter;
import kco.powerdesk.availability.dataprovider.ActiveRequestsProvider;
import kco.powerdesk.availability.dataprovider.ApprovalRequestsProvider;
import kco.powerdesk.availability.dataprovider.CloseRequestOrSaveStatusProvider;
import kco.powerdesk.availability.dataprovider.MyRequestsProvider;
import kco.powerdesk.availability.model.ApprovalRequest;
import kco.powerdesk.availability.model.Request;
import kco.powerdesk.availability.ui.MyRequestDetailsActivity;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four-tab pager: active requests sent to the user (a tap answers one), responses awaiting the
 * user's approval (taps select, then approve or reject), the user's own open requests (a tap
 * opens one, a long press selects them to close) and the user's closed requests. The toolbar
 * title follows the selected tab. The extra "start_for_approval" opens the approvals tab.
 * availability.ui.RequestActivity is this screen under the name its callers use.
 */
public class NewRequestActivity extends AppCompatActivity implements ActiveRequestsAdapter.OnActiveRequestActionListener,
        ClosedRequestsAdapter.OnClosedRequestActionListener, ViewPager.OnPageChangeListener,
        ActiveRequestsProvider.ActiveRequestListener, ApprovalRequestsProvider.ApprovalRequestListener,
        MyRequestsProvider.MyRequestListener, CloseRequestOrSaveStatusProvider.CloseRequestOrSaveStatusListener,
        View.OnClickListener {
    /**
     * Page positions, in the same order as SectionsPagerAdapter.getItem and getPageTitle.
     */
    private static final int TAB_ACTIVE = 0, TAB_APPROVAL = 1, TAB_MY = 2, TAB_CLOSED = 3;
    /**
     * Request codes for startActivityForResult; onActivityResult does not check them and reloads
     * on RESULT_OK from either.
     */
    private static final int REQUEST_RESPONSE = 1, REQUEST_DETAILS = 2;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TextView mTitleView;
    private ViewPager mViewPager;

    /**
     * Static so the static fragment classes can set them. Each fragment's onCreateView overwrites
     * its field, so the fields point at the latest views and are shared by all instances of this
     * screen.
     */
    private static RecyclerView mActiveRequestsView;
    private static RecyclerView mMyRequestsView;
    private static RecyclerView mClosedRequestsView;
    private static RecyclerView mApprovalRequestsView;

    /**
     * Recreated in every onCreate; a fragment attaches whichever instance is current when it
     * builds its view.
     */
    private static ActiveRequestsAdapter mActiveRequestsAdapter;
    private static MyRequestsAdapter mMyRequestsAdapter;
    private static ClosedRequestsAdapter mClosedRequestsAdapter;
    private static RequestApprovalAdapter mRequestApprovalAdapter;
    /**
     * Holds the closed rows split off in onMyRequestResponse; the closed fragment reads it to
     * decide whether to show its empty text.
     */
    private static ArrayList<Request> mClosedRequestList;

    private static TextView mNoActiveRequestsView;
    private static TextView mNoMyRequestView;
    private static TextView mNoClosedRequestsView;
    private static TextView mNoApprovalRequestsView;

    /**
     * Shown while the lists load and while a close, approve or reject is saved.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Outstanding list fetches: loadRequests sets it to 3 and each onLoaded decrements it (3, 2,
     * 1, 0), so the dialog is dismissed at the third answer.
     */
    private static int mPendingLoads;
    private View mQuickActionLayout;
    private TextView mCountView, mApproveView, mRejectView;
    /**
     * Static like the views; passed to every provider started here.
     */
    private static String mEmployeeId;

    /**
     * This instance's own flag: a late callback of a destroyed screen is ignored.
     */
    private boolean mIsActivityAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIsActivityAlive = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = pref.getString("emp_id", "0");

        mTitleView = findViewById(R.id.title);
        mQuickActionLayout = findViewById(R.id.quick_action_layout);
        mCountView = findViewById(R.id.count);
        mApproveView = findViewById(R.id.approve_view);
        mRejectView = findViewById(R.id.reject_view);
        // Both quick actions and the two selection buttons go to onClick, which tells them apart
        // by view id.
        mApproveView.setOnClickListener(this);
        mRejectView.setOnClickListener(this);
        findViewById(R.id.select_all_button).setOnClickListener(this);
        findViewById(R.id.cancel_selection_button).setOnClickListener(this);

        // The adapters outlive the fragments' views, so data that arrives first is shown when a
        // page is created.
        mActiveRequestsAdapter = new ActiveRequestsAdapter(this);
        mRequestApprovalAdapter = new RequestApprovalAdapter(this);
        mMyRequestsAdapter = new MyRequestsAdapter(this);
        mClosedRequestList = new ArrayList<>();
        mClosedRequestsAdapter = new ClosedRequestsAdapter(this, mClosedRequestList);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // With 4 pages and a limit of 3, all pages stay alive. Each fragment's onCreateView
        // therefore runs early, and the static view fields are set for every tab.
        mViewPager.setOffscreenPageLimit(3);

        // For example, a launch with start_for_approval true opens page 1; any other launch opens
        // page 0.
        int startTab = getIntent().getBooleanExtra("start_for_approval", false) ? TAB_APPROVAL : TAB_ACTIVE;
        mViewPager.setCurrentItem(startTab, false);
        // Called directly because setCurrentItem does not notify the listener when the start page
        // is already current, as page 0 is. It must run after the adapters exist, because
        // updateSelectionViews reads their lists.
        onPageSelected(startTab);

        // Created here but first shown by loadRequests; each new instance replaces the static
        // field.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        loadRequests();
    }

    /**
     * Fetches all the lists; the progress dialog stays until the last one has answered.
     */
    private void loadRequests() {
        // Shown again on every reload. The 3 below matches the three providers started here, and
        // each of their callbacks calls onLoaded once.
        mProgressDialog.show();
        mPendingLoads = 3;
        new ActiveRequestsProvider(this, mEmployeeId).execute();
        new ApprovalRequestsProvider(this, mEmployeeId).execute();
        new MyRequestsProvider(this, mEmployeeId).execute();
    }

    private void onLoaded() {
        // Prefix decrement, so the third answer takes the count from 1 to 0 and dismisses the
        // dialog.
        if (--mPendingLoads <= 0 && mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Runs after every list answer, because the rows behind the selection count were just
        // replaced.
        updateSelectionViews();
    }

    /**
     * Fills a request from one row of a list. Optional fields default to "", the location to
     * "NA", so the adapters can read them without null checks.
     */
    private static <T extends Request> T toRequest(JSONObject row, T request) {
        request.setRequestId(row.optString("RequestId"));
        request.setQuestion(row.optString("Question"));
        request.setRequestBy(row.optString("RequestBy"));
        request.setRequestDate(row.optString("AddedOn"));
        request.setRespondedDate(row.optString("RespondedOn"));
        request.setResponseFlag(row.optString("ResponseFlag"));
        request.setLocation(row.optString("Location", "NA"));
        request.setStatus(row.optString("Status"));
        request.setResponseStatus(row.optString("ResponseStatus"));
        request.setDuration(row.optString("Duration"));
        request.setIsSendAnonymously(row.optString("SendAnonymously", "N"));
        request.setRemarksToRequester(row.optString("RemarksToRequester"));
        request.setRemarksToApprover(row.optString("RemarksToApprover"));
        return request;
    }

    private static void showEmpty(TextView noDataView, int count, String error, String emptyText) {
        // Null until the page's fragment has built its view, and then nothing is set. For example,
        // error "Timeout" with 5 rows shows "Timeout"; no error and 0 rows shows emptyText; no
        // error and 2 rows hides the view.
        if (noDataView != null) {
            noDataView.setText(error.length() > 0 ? error : emptyText);
            noDataView.setVisibility(count == 0 || error.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActiveRequestResponse(JSONArray requestList, String error) {
        if (!mIsActivityAlive) {
            return;
        }
        // requestList is read even when error is set, so the provider must pass a non-null array;
        // the old rows are cleared first.
        mActiveRequestsAdapter.clearAll();
        for (int index = 0; index < requestList.length(); index++) {
            mActiveRequestsAdapter.addItem(toRequest(requestList.optJSONObject(index), new Request()));
        }
        showEmpty(mNoActiveRequestsView, requestList.length(), error, "No active request!");
        onLoaded();
    }

    @Override
    public void onApprovalRequestResponse(JSONArray requestList, String error) {
        if (!mIsActivityAlive) {
            return;
        }
        mRequestApprovalAdapter.clearAll();
        for (int index = 0; index < requestList.length(); index++) {
            JSONObject row = requestList.optJSONObject(index);
            ApprovalRequest request = toRequest(row, new ApprovalRequest());
            // ResourceName is the one field that approval rows add on top of toRequest.
            request.setResourceName(row.optString("ResourceName"));
            mRequestApprovalAdapter.addItem(request);
        }
        showEmpty(mNoApprovalRequestsView, requestList.length(), error, "No response awaits your approval!");
        onLoaded();
    }

    @Override
    public void onMyRequestResponse(JSONArray requestList, String error) {
        if (!mIsActivityAlive) {
            return;
        }
        // Open requests go to the MY tab, closed ones to the CLOSED tab.
        mMyRequestsAdapter.clearAll();
        mClosedRequestList.clear();
        for (int index = 0; index < requestList.length(); index++) {
            Request request = toRequest(requestList.optJSONObject(index), new Request());
            // A missing Status reads as "", so such a row counts as open; the comparison ignores
            // case.
            if (request.getStatus().equalsIgnoreCase("Closed")) {
                mClosedRequestList.add(request);
            } else {
                mMyRequestsAdapter.addItem(request);
            }
        }
        // The closed list was changed directly, so its adapter is notified here.
        mClosedRequestsAdapter.notifyDataSetChanged();
        // When the fetch failed, both empty texts show the same error.
        showEmpty(mNoMyRequestView, mMyRequestsAdapter.getItemCount(), error, "No open request!");
        showEmpty(mNoClosedRequestsView, mClosedRequestList.size(), error, "No closed request!");
        onLoaded();
    }

    /**
     * Taps on the approval and my-requests rows, which their adapters leave to the screen. On
     * the approval tab every tap selects; on the my tab a tap opens the request unless some are
     * selected, and a long press selects.
     */
    private static void attachItemTaps(final RecyclerView recyclerView, final int tab) {
        // Static so the static fragments can call it; the listener is set on every attach, so
        // recycled rows get it too.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The row's context must be this activity for the cast to work; the position is
                // read at click time and may be NO_POSITION.
                view.setOnClickListener(v -> ((NewRequestActivity) v.getContext())
                        .onTapItem(tab, recyclerView.getChildAdapterPosition(v), false));
                // Returning true consumes the long press, so no click follows it.
                view.setOnLongClickListener(v -> {
                    ((NewRequestActivity) v.getContext()).onTapItem(tab, recyclerView.getChildAdapterPosition(v), true);
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private void onTapItem(int tab, int position, boolean longPress) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the approval and my pages attach these taps, so any tab value other than approval
        // is handled as the my page.
        if (tab == TAB_APPROVAL) {
            ApprovalRequest item = mRequestApprovalAdapter.getItem(position);
            // On the approval page, each tap toggles the row's selection.
            item.setSelected(!item.isSelected());
            mRequestApprovalAdapter.updateItem(item, position);
        } else {
            Request item = mMyRequestsAdapter.getItem(position);
            // Once any my-request is selected, plain taps toggle too. For example, with one row
            // selected, a tap on another selects it, and deselecting the last one makes taps open
            // details again.
            if (longPress || selectedIds(TAB_MY).length() > 0) {
                item.setSelected(!item.isSelected());
                mMyRequestsAdapter.updateItem(item, position);
            } else {
                Intent intent = new Intent(this, MyRequestDetailsActivity.class);
                intent.putExtra("request_id", item.getRequestId());
                // A RESULT_OK from the details screen after a close or accept reloads all lists.
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        }
        updateSelectionViews();
    }

    /**
     * The active and closed pages have no selection, so they get a new empty list and count
     * nothing.
     */
    private List<? extends Request> tabList(int tab) {
        return tab == TAB_APPROVAL ? mRequestApprovalAdapter.getDataList()
                : tab == TAB_MY ? mMyRequestsAdapter.getDataList() : new ArrayList<Request>();
    }

    /** The ids of the selected rows of a tab, comma separated, as the service takes them. */
    private String selectedIds(int tab) {
        StringBuilder ids = new StringBuilder();
        for (Request request : tabList(tab)) {
            if (request.isSelected()) {
                // For example, selected rows with ids 12 and 15 give "12,15".
                ids.append(ids.length() > 0 ? "," : "").append(request.getRequestId());
            }
        }
        return ids.toString();
    }

    private void updateSelectionViews() {
        int tab = mViewPager.getCurrentItem();
        String ids = selectedIds(tab);
        // Guarded because "".split(",") yields one empty element, which would count as 1; "12,15"
        // splits into 2.
        int count = ids.length() == 0 ? 0 : ids.split(",").length;
        mQuickActionLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCountView.setText(count + " selected");
        // The approve view doubles as CLOSE on the my page; reject appears only on the approval
        // page.
        mApproveView.setText(tab == TAB_MY ? "CLOSE" : "APPROVE");
        mRejectView.setVisibility(tab == TAB_APPROVAL ? View.VISIBLE : View.GONE);
    }

    private void selectAll(boolean selected) {
        // Only the current page's rows change, but both adapters are notified because either page
        // may be the current one.
        for (Request request : tabList(mViewPager.getCurrentItem())) {
            request.setSelected(selected);
        }
        mRequestApprovalAdapter.notifyDataSetChanged();
        mMyRequestsAdapter.notifyDataSetChanged();
        updateSelectionViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_all_button) {
            selectAll(true);
        } else if (id == R.id.cancel_selection_button) {
            selectAll(false);
        } else if (id == R.id.approve_view || id == R.id.reject_view) {
            int tab = mViewPager.getCurrentItem();
            String ids = selectedIds(tab);
            // With nothing selected, the action does nothing.
            if (ids.length() == 0) {
                return;
            }
            String consumer = tab == TAB_MY ? "CLOSE_REQUEST" : "APPROVE_REJECT_REQUEST";
            // On the my page only the approve view is visible, so status is "Approved" there as
            // well and is sent along with CLOSE_REQUEST.
            String status = id == R.id.approve_view ? "Approved" : "Rejected";
            new AlertDialog.Builder(this)
                    .setMessage(tab == TAB_MY ? "Close the selected requests?" : (id == R.id.approve_view ? "Approve" : "Reject") + " the selected responses?")
                    .setPositiveButton("YES", (dialog, which) -> {
                        // The callback dismisses the dialog; on success, loadRequests shows it
                        // again for the reload.
                        mProgressDialog.show();
                        new CloseRequestOrSaveStatusProvider(this, consumer, ids, mEmployeeId, status).execute();
                    })
                    .setNegativeButton("NO", null)
                    .show();
        }
    }

    @Override
    public void onCloseRequestOrSaveStatusResponse(String response, String consumer, String status, String error) {
        if (!mIsActivityAlive) {
            return;
        }
        // Dismissed before the result is checked, so both branches leave it closed.
        mProgressDialog.dismiss();
        int count = 0;
        try {
            // A non-integer reply, null included, leaves count at 0; that, or a reply of "0",
            // counts as a failure.
            count = Integer.parseInt(response);
        } catch (NumberFormatException ignored) {
        }
        if (error.length() > 0 || count < 1) {
            Toast.makeText(this, error.length() > 0 ? error : "Failed, try again!", Toast.LENGTH_LONG).show();
            return;
        }
        // For example, APPROVE_REJECT_REQUEST with status "Rejected" shows "Rejected!".
        Toast.makeText(this, consumer.equals("CLOSE_REQUEST") ? "Closed!" : status + "!", Toast.LENGTH_SHORT).show();
        // All three lists reload, replacing the rows the selection was made on.
        loadRequests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An answer, an accept or a close changes the lists.
        if (resultCode == RESULT_OK) {
            loadRequests();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions must match the order in SectionsPagerAdapter.getItem. Any index other than 0
        // to 2 shows the closed title.
        if (position == TAB_ACTIVE) {
            mTitleView.setText("Active Requests");
        } else if (position == TAB_APPROVAL) {
            mTitleView.setText("Approvals");
        } else if (position == TAB_MY) {
            mTitleView.setText("My Requests");
        } else {
            mTitleView.setText("Closed Requests");
        }
        // Selections belong to their page and remain after a page change, so the bar is recomputed
        // for the page now shown.
        updateSelectionViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTapActiveRequestView(int position, Request request) {
        // A RESULT_OK from the answer screen reloads the lists through onActivityResult.
        Intent intent = new Intent(this, SaveResponseDialogActivity.class);
        intent.putExtra("request_id", request.getRequestId());
        startActivityForResult(intent, REQUEST_RESPONSE);
    }

    @Override
    public void onTapClosedRequestView(int position, Request request) {
        // A closed request shows in the same details screen as an open one, which hides the
        // close button.
        Intent intent = new Intent(this, MyRequestDetailsActivity.class);
        intent.putExtra("request_id", request.getRequestId());
        // Started without a result, so nothing reloads afterwards; for a closed request the
        // details screen's mIsOpen is false, so nothing can be changed there.
        startActivity(intent);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for a position; the fragment manager reuses fragments it has
            // already added.
            if (position == TAB_ACTIVE) {
                return new ActiveRequestsFragment();
            } else if (position == TAB_APPROVAL) {
                return new ApprovalRequestsFragment();
            } else if (position == TAB_MY) {
                return new MyRequestsFragment();
            } else {
                return new ClosedRequestsFragment();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "ACTIVE";
                case 1:
                    return "APPROVAL";
                case 2:
                    return "MY";
                case 3:
                    return "CLOSED";
            }
            // Positions outside 0–3 have no title.
            return null;
        }
    }

    /**
     * Static, with a public empty constructor, as the framework needs in order to recreate
     * fragments; it reaches the screen's state only through the static fields.
     */
    public static class MyRequestsFragment extends Fragment {

        public MyRequestsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_my_requests, container, false);
            // Publishes this page's list view in the static field, where the callbacks and the
            // selection code can reach it.
            mMyRequestsView = rootView.findViewById(R.id.data_recyclerView);
            mMyRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mMyRequestsView.setAdapter(mMyRequestsAdapter);
            // Only this page and the approval page send row taps to onTapItem.
            attachItemTaps(mMyRequestsView, TAB_MY);
            // Keeps its layout state until onMyRequestResponse runs showEmpty with this view set.
            mNoMyRequestView = rootView.findViewById(R.id.no_data);
            ((TextView) rootView.findViewById(R.id.select_help_view)).setText("Tap a request to see its responses, long press to select requests to close");
            return rootView;
        }
    }

    public static class ApprovalRequestsFragment extends Fragment {

        public ApprovalRequestsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_my_requests, container, false);
            mApprovalRequestsView = rootView.findViewById(R.id.data_recyclerView);
            mApprovalRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mApprovalRequestsView.setAdapter(mRequestApprovalAdapter);
            // Taps on this page only toggle selection; see onTapItem.
            attachItemTaps(mApprovalRequestsView, TAB_APPROVAL);
            mNoApprovalRequestsView = rootView.findViewById(R.id.no_data);
            ((TextView) rootView.findViewById(R.id.select_help_view)).setText("Tap responses to select them, then approve or reject");
            return rootView;
        }
    }

    public static class ActiveRequestsFragment extends Fragment {

        public ActiveRequestsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_my_requests, container, false);
            mActiveRequestsView = rootView.findViewById(R.id.data_recyclerView);
            mActiveRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // No attachItemTaps here; this adapter was built with the screen as its action
            // listener.
            mActiveRequestsView.setAdapter(mActiveRequestsAdapter);
            mNoActiveRequestsView = rootView.findViewById(R.id.no_data);
            ((TextView) rootView.findViewById(R.id.select_help_view)).setText("Tap a request to answer it");
            return rootView;
        }
    }

    public static class ClosedRequestsFragment extends Fragment {

        public ClosedRequestsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_my_requests, container, false);
            mClosedRequestsView = rootView.findViewById(R.id.data_recyclerView);
            mClosedRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNoClosedRequestsView = rootView.findViewById(R.id.no_data);
            // Unlike the other pages, the empty text is set from data already loaded, since the
            // closed list may have been filled before this view existed.
            mNoClosedRequestsView.setVisibility(mClosedRequestList.isEmpty() ? View.VISIBLE : View.GONE);
            mClosedRequestsView.setVisibility(View.VISIBLE);
            // The closed page offers no selection, so its help line is hidden.
            rootView.findViewById(R.id.select_help_view).setVisibility(View.GONE);

            mClosedRequestsView.setAdapter(mClosedRequestsAdapter);
            return rootView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsActivityAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared first, so provider callbacks still running return early; the static dialog field
        // keeps the dismissed dialog until the next onCreate replaces it.
        mIsActivityAlive = false;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
