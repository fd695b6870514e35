/*
 * Hosts three tabbed list pages (All, Rejected, Approved) in a non-swipeable pager, with a
 * navigation drawer and a toolbar that switches between a title/action row and a search row.
 * Search and cancel-search presses are routed to one of three public listener fields, chosen by
 * the current page index 0, 1 or 2. Those fields are not assigned here and onClick calls them
 * without a null check, so the current page's listener must be set before its search buttons are
 * used. Static view fields and flags are shared with other classes, are valid only after onCreate
 * has run, and may be cleared in onDestroy.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.utilities.CustomViewPager;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.utils.GeneralUtilities;

public class ViewApprovedRejectedScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private CustomViewPager mViewPager;
    /**
     * Static so other classes and the static hideSearchLayout can reach these views; onCreate
     * fills them and onDestroy may null them.
     */
    public static TextView mTitleView;
    public static TextView mSelectedCountView;
    private TabLayout mTabLayout;
    public static int tabToSelect = 0;
    /**
     * When true at onResume, this activity finishes itself and resets the flag, letting other
     * screens close it on return.
     */
    public static boolean closeLandingScreen = false;
    public static boolean isScreenAlive = false;
    private static EditText mSearchBox;
    public static LinearLayout mActionLayout, mQuickActionLayout, mSearchLayout;

    /**
     * The three listener interfaces have the same shape; only the page index decides which one a
     * search goes to.
     */
    public static interface OnRejectedApprovedListenerForRejected {
        void onPerformSearchActions(boolean isSearchToBeDone, String input);
    }

    public OnRejectedApprovedListenerForRejected onRejectedApprovedListenerForRejected;

    public static interface OnRejectedApprovedListenerForApproved {
        void onPerformSearchActions(boolean isSearchToBeDone, String input);
    }

    public OnRejectedApprovedListenerForApproved onRejectedApprovedListenerForApproved;

    public static interface OnRejectedApprovedListenerForAll {
        void onPerformSearchActions(boolean isSearchToBeDone, String input);
    }

    public OnRejectedApprovedListenerForAll onRejectedApprovedListenerForAll;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_landing_drawer);

        // Reset shared static state because a new instance is starting, so a stale flag from an
        // earlier instance cannot finish this one on first resume.
        closeLandingScreen = false;
        isScreenAlive = true;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tabToSelect = 0;

        mDrawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (navigationView != null) {
            // Hide the drawer entry for this screen so the drawer does not offer the page already
            // shown.
            navigationView.inflateHeaderView(R.layout.nav_header_expense);
            navigationView.getMenu().findItem(R.id.nav_rejected_approved).setVisible(false);
        }

        mTitleView = findViewById(R.id.title);
        mTitleView.setText(getString(R.string.tab_rejected_approved));

        mSearchBox = findViewById(R.id.search_box);
        mSearchBox.setText("");

        mActionLayout = findViewById(R.id.action_layout);

        mSearchLayout = findViewById(R.id.search_layout);
        mQuickActionLayout = findViewById(R.id.quick_action_layout);
        mSelectedCountView = findViewById(R.id.count);

        ImageButton cancel = findViewById(R.id.cancel_selection_button);
        ImageButton selectAll = findViewById(R.id.select_all_button);
        cancel.setOnClickListener(this);
        selectAll.setOnClickListener(this);

        ImageButton addBtn = findViewById(R.id.add_button);
        addBtn.setOnClickListener(this);
        // The add button is hidden and the search button shown on this screen.
        addBtn.setVisibility(View.GONE);
        ImageButton homeBtn = findViewById(R.id.home_button);
        homeBtn.setOnClickListener(this);
        ImageButton searchBtn = findViewById(R.id.search_button);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(this);

        ImageButton searchRequestBtn = findViewById(R.id.search_request);
        ImageButton cancelSearchBtn = findViewById(R.id.cancel_search);
        searchRequestBtn.setOnClickListener(this);
        cancelSearchBtn.setOnClickListener(this);

        mViewPager = findViewById(R.id.container);
        mViewPager.setOnPageChangeListener(this);
        // The adapter must be set before setupWithViewPager so the tabs are built from its page
        // titles.
        setupViewPager(mViewPager);

        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);

        // A limit of 3 covers all three pages, so every fragment stays alive when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // With swiping off, pages change only through the tabs.
        mViewPager.setSwipeEnabled(false);

        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    }

    /**
     * pos must be an existing tab index (0 to 2); the toolbar title is reset to the combined
     * heading whatever page is showing.
     */
    public void setTabTitle(String title, int pos) {
        mTabLayout.getTabAt(pos).setText(title);
        mTitleView.setText(getString(R.string.tab_rejected_approved));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closeLandingScreen) {
            // Clear the flag before finishing so it is consumed only once.
            closeLandingScreen = false;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isScreenAlive = false;
        // Only clear the static views if they still belong to this instance; if a newer instance
        // has already run onCreate and reassigned them, its views are kept.
        if (mTitleView == findViewById(R.id.title)) {
            mTitleView = null;
            mSelectedCountView = null;
            mSearchBox = null;
            mActionLayout = null;
            mQuickActionLayout = null;
            mSearchLayout = null;
        }
    }

    /**
     * The order of addFragment calls fixes the page indexes used elsewhere: 0 is All, 1 is
     * Rejected, 2 is Approved.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ViewApprovedRejectedFragment(), "All");
        adapter.addFragment(new ViewRejectedFragment(), "Rejected");
        adapter.addFragment(new ViewApprovedFragment(), "Approved");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_go_to_approval_page:
                finish();
                // This activity finishes before starting the approval screen, so it is not left on
                // the back stack.
                Intent intent = new Intent(this, ApprovalScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_home:
                // Sets ExpenseLandingScreen's own closeLandingScreen flag before finishing.
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_my_requests:
                // Only finishes, returning to whatever activity is beneath this one.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
        // The drawer is closed and true returned for every item, including ids not matched above.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change clears and hides the search row and the keyboard; the search text is
        // discarded without calling any listener.
        switch (position) {
            case 0:
                mTitleView.setText(getString(R.string.tab_rejected_approved));
                hideSearchLayout();
                Utils.hideKeyboard(this, mSearchBox);
                break;
            case 1:
                mTitleView.setText("Rejected");
                hideSearchLayout();
                Utils.hideKeyboard(this, mSearchBox);
                break;
            case 2:
                mTitleView.setText("Approved");
                hideSearchLayout();
                Utils.hideKeyboard(this, mSearchBox);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                mSearchBox.setText("");
                mSearchLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mActionLayout.setVisibility(View.VISIBLE);
                // Any index other than 0 or 1 falls to the Approved listener.
                if (mViewPager.getCurrentItem() == 0) {
                    // Passing false with an empty string tells the page to leave search mode.
                    onRejectedApprovedListenerForAll.onPerformSearchActions(false, "");
                } else if (mViewPager.getCurrentItem() == 1) {
                    onRejectedApprovedListenerForRejected.onPerformSearchActions(false, "");
                } else {
                    onRejectedApprovedListenerForApproved.onPerformSearchActions(false, "");
                }
                Utils.hideKeyboard(this, mSearchBox);
                break;
            case R.id.search_request:
                // The trimmed text must have at least 3 characters; for example " ab " trims to
                // "ab" (length 2) and only shows the alert.
                if (mSearchBox.getText().toString().trim().length() < 3) {
                    kco.powerdesk.expense.utilities.Utils.showAlertDialog(ViewApprovedRejectedScreen.this, "Enter at least 3 chars to search!", false);
                } else {
                    Utils.hideKeyboard(ViewApprovedRejectedScreen.this, mSearchBox);
                    if (mViewPager.getCurrentItem() == 0) {
                        // The text is trimmed again here, so the listener receives the same
                        // trimmed value that passed the length check.
                        onRejectedApprovedListenerForAll.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    } else if (mViewPager.getCurrentItem() == 1) {
                        onRejectedApprovedListenerForRejected.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    } else {
                        onRejectedApprovedListenerForApproved.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    }
                }
                break;
            case R.id.search_button:
                // Entering search mode hides the action rows and title and resets the
                // selected-count text to "0".
                mActionLayout.setVisibility(View.GONE);
                mQuickActionLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mSelectedCountView.setText("0");
                Utils.showKeyboard(mSearchBox, this);
                break;
            case R.id.home_button:
                // Same exit path as the drawer's home item.
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Static so it can be called without an instance; it depends on the static views, so it works
     * only between onCreate and onDestroy clearing them.
     */
    public static void hideSearchLayout() {
        mSearchBox.setText("");
        mSearchLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps fragments and titles in two parallel lists, both indexed by page position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding to both lists together keeps them the same length, so getItem and getPageTitle
         * agree on each position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Passes the attachment's full path and file name to the download utility, with this activity
     * as context.
     */
    public void checkPermission(AttachedFiles mAttachedFiles) {
        GeneralUtilities.downloadFileUsingUrl(mAttachedFiles.getFullFilePath(),
                mAttachedFiles.getFileName(), this);
    }
}
