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

import kco.powerdesk.adapters.ClosedRequestsAdapter;
import kco.powerdesk.availability.adapter.ActiveRequestsAdapter;
import kco.powerdesk.availability.adapter.MyRequestsAdapter;
import kco.powerdesk.availability.model.Request;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;

/**
 * Three-tab pager (active, my, closed requests). The toolbar title follows the selected tab.
 */
public class NewRequestActivity extends AppCompatActivity implements ActiveRequestsAdapter.OnActiveRequestActionListener,
        ClosedRequestsAdapter.OnClosedRequestActionListener, ViewPager.OnPageChangeListener {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TextView mTitleView;
    private ViewPager mViewPager;

    /**
     * Static because the fragments are static nested classes and fill these fields in
     * onCreateView. Each field therefore points at the most recently created fragment's views.
     */
    private static RecyclerView mActiveRequestsView;
    private static RecyclerView mMyRequestsView;
    private static RecyclerView mClosedRequestsView;

    private static ActiveRequestsAdapter mActiveRequestsAdapter;
    private static MyRequestsAdapter mMyRequestsAdapter;
    private static ClosedRequestsAdapter mClosedRequestsAdapter;

    private static TextView mNoActiveRequestsView;
    private static TextView mNoMyRequestView;
    private static TextView mNoClosedRequestsView;

    /**
     * Created and shown by ActiveRequestsFragment.
     */
    private static ProgressDialog mProgressDialog;
    private static String mEmployeeId;

    /**
     * Static, so the flag is shared by all instances of this activity.
     */
    private static boolean mIsActivityAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIsActivityAlive = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = pref.getString("emp_id", "0");

        mTitleView = (TextView) findViewById(R.id.title);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        // With 3 pages and a limit of 3, all pages stay alive. Each fragment's onCreateView
        // therefore runs early, and the static view fields are set for every tab.
        mViewPager.setOffscreenPageLimit(3);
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
        // or 1 shows the closed title.
        if (position == 0) {
            mTitleView.setText("Active Requests");
        } else if (position == 1) {
            mTitleView.setText("My Requests");
        } else {
            mTitleView.setText("Closed Requests");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTapActiveRequestView(int position, Request request) {
        Intent intent = new Intent(this, SaveResponseDialogActivity.class);
        // The request id travels under the "request_id" extra key.
        intent.putExtra("request_id", request.getRequestId());
        startActivity(intent);
    }

    @Override
    public void onTapClosedRequestView(int position, Request request) {
        // Starts the details screen with no extras; the position and request are not passed on.
        startActivity(new Intent(this, ClosedRequestDetailsActivity.class));
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This order must match getPageTitle and onPageSelected.
            if (position == 0) {
                return new ActiveRequestsFragment();
            } else if (position == 1) {
                return new MyRequestsFragment();
            } else {
                return new ClosedRequestsFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of pages that getItem and getPageTitle handle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "ACTIVE";
                case 1:
                    return "MY";
                case 2:
                    return "CLOSED";
            }
            // Positions outside 0–2 have no title.
            return null;
        }
    }

    public static class MyRequestsFragment extends Fragment {

        public MyRequestsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // All three fragments inflate the same layout, so they share these view ids.
            View rootView = inflater.inflate(R.layout.fragment_my_requests, container, false);
            mMyRequestsView = (RecyclerView) rootView.findViewById(R.id.data_recyclerView);
            mMyRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNoMyRequestView = (TextView) rootView.findViewById(R.id.no_data);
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
            mActiveRequestsView = (RecyclerView) rootView.findViewById(R.id.data_recyclerView);
            mActiveRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNoActiveRequestsView = (TextView) rootView.findViewById(R.id.no_data);

            // Non-cancelable dialog shown whenever the active tab's view is created.
            mProgressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressBarTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();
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
            mClosedRequestsView = (RecyclerView) rootView.findViewById(R.id.data_recyclerView);
            mClosedRequestsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNoClosedRequestsView = (TextView) rootView.findViewById(R.id.no_data);
            // The closed tab shows its list at once instead of the empty-state text.
            mNoClosedRequestsView.setVisibility(View.GONE);
            mClosedRequestsView.setVisibility(View.VISIBLE);

            // Placeholder list of demo closed requests
            ArrayList<Request> closedRequestList = new ArrayList<>();
            for (int index = 0; index < 7; index++) {
                Request request = new Request();
                // Index 0 gives "0" + 1, so days run from 01 to 07. The fixed "0" prefix only pads
                // correctly while the count stays below 10.
                request.setRequestDate("0" + (index + 1) + "-May-2019");
                request.setQuestion("This is demo question_" + (index + 1));
                closedRequestList.add(request);
            }
            mClosedRequestsAdapter = new ClosedRequestsAdapter(getActivity(), closedRequestList);
            mClosedRequestsView.setAdapter(mClosedRequestsAdapter);
            return rootView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static flag is shared, so any instance resuming marks it alive.
        mIsActivityAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mIsActivityAlive = false;
    }
}
