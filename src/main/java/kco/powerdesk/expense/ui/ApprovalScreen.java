/*
 * Shows pending expense approvals in three tabs (All, Matters, Resources) inside a pager that
 * cannot be swiped, and sends each toolbar action to the listener for whichever tab is current.
 * The shared toolbar views sit in static fields, so the static helpers and other classes can
 * change the bar's state; onResume and onDestroy keep those fields tied to the instance in the
 * foreground. The three listener fields are never assigned here, yet page changes and button taps
 * call them, so each must be set before the user can change tabs or tap a button. Home sets
 * ExpenseLandingScreen.closeLandingScreen, which onResume reads to finish screens further down the
 * stack.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ApprovalScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The instance whose views the static fields hold. hideSearchLayout also uses it as the
     * context for hiding the keyboard.
     */
    public static ApprovalScreen mSelf;
    private DrawerLayout mDrawerLayout;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    public static int tabToSelect;
    /**
     * Static so that static helpers and code outside this activity can switch between the title,
     * search and selection bars without holding the activity.
     */
    public static LinearLayout mSearchLayout;
    public static LinearLayout mActionLayout;
    public static LinearLayout mQuickActionLayout;
    public static TextView mTitleView;
    private static EditText mSearchBox;
    public static TextView mSelectedCountView;
    /**
     * Raised in onCreate and lowered in onDestroy.
     */
    public static boolean isScreenAlive;
    private ProgressDialog mProgressDialog;
    /**
     * Each listener is called only while its tab is current: index 0 uses this one, index 1 the
     * matter listener, and any other index the resource listener.
     */
    public ApprovalScreen.OnApprovalScreenListenerForAllExpenses onApprovalScreenListenerForAllExpenses;
    public ApprovalScreen.OnApprovalScreenListenerForMatterExpenses onApprovalScreenListenerForMatterExpenses;
    public ApprovalScreen.OnApprovalScreenListenerForResourceExpenses
            onApprovalScreenListenerForResourceExpenses;

    /**
     * Callbacks a tab's page receives for search, select-all and clear-selection actions from the
     * toolbar.
     */
    public interface OnApprovalScreenListenerForAllExpenses {
        void onPerformSearchActions(boolean isPerformSearch, String searchItem);

        void onSelectAllTapped();

        void onCancelAllSelectionTapped();
    }

    public interface OnApprovalScreenListenerForMatterExpenses {
        void onPerformSearchActions(boolean isPerformSearch, String searchItem);

        void onSelectAllTapped();

        void onCancelAllSelectionTapped();
    }

    public interface OnApprovalScreenListenerForResourceExpenses {
        void onPerformSearchActions(boolean isPerformSearch, String searchItem);

        void onSelectAllTapped();

        void onCancelAllSelectionTapped();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_landing_drawer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because the screen writes its title into the title
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mSelf = this;
        tabToSelect = 0;
        isScreenAlive = true;
        // A home tap on an earlier approval screen opened without the landing screen below (from
        // a notification) leaves the flag raised; a new screen starts with it cleared.
        ExpenseLandingScreen.closeLandingScreen = false;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        // Makes the drawer-toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (navigationView != null) {
            navigationView.inflateHeaderView(R.layout.nav_header_expense);
            Menu menu = navigationView.getMenu();
            // The approval entry is hidden because the user is already on the approval page.
            MenuItem item = menu.findItem(R.id.nav_go_to_approval_page);
            item.setVisible(false);
        }
        mTitleView = findViewById(R.id.title);
        mTitleView.setText(getString(R.string.tab_pending_for_approval));
        mSearchBox = findViewById(R.id.search_box);
        mSearchBox.setText("");
        mQuickActionLayout = findViewById(R.id.quick_action_layout);
        mActionLayout = findViewById(R.id.action_layout);
        mSearchLayout = findViewById(R.id.search_layout);
        mSelectedCountView = findViewById(R.id.count);
        ImageButton cancelSelectionButton = findViewById(R.id.cancel_selection_button);
        ImageButton selectAllButton = findViewById(R.id.select_all_button);
        cancelSelectionButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        ImageButton addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
        // Hidden because this screen has nothing to add; its click case does nothing.
        addButton.setVisibility(View.GONE);
        ImageButton homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(this);
        ImageButton searchButton = findViewById(R.id.search_button);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        ImageButton searchRequest = findViewById(R.id.search_request);
        searchRequest.setOnClickListener(this);
        ImageButton cancelSearch = findViewById(R.id.cancel_search);
        cancelSearch.setOnClickListener(this);

        // Set up view pager
        mViewPager = findViewById(R.id.container);
        // Registered before the adapter is attached, so each later tab change clears the selection
        // and search state in onPageSelected.
        mViewPager.setOnPageChangeListener(this);
        setupViewPager(mViewPager);

        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every page created, whichever tab is showing.
        mViewPager.setOffscreenPageLimit(3);
        // With swiping off, pages change only through tab taps or in code.
        mViewPager.setSwipeEnabled(false);
        mProgressDialog = new ProgressDialog(ApprovalScreen.this, R.style.CustomProgressBarTheme);
        // Not cancelable, so the back key cannot close the spinner while it shows.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Replaces the whole label of the tab at position (0 to 2, in the order added in
     * setupViewPager) with the given text, and always resets the toolbar title to the
     * pending-for-approval string, whichever tab is current. getTabAt returns null outside that
     * range.
     */
    public void setTabTitle(String count, int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        tab.setText(count);
        mTitleView.setText(getString(R.string.tab_pending_for_approval));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A second approval screen opened on top clears the statics when it is destroyed, so this
        // one takes them back when it returns to the foreground.
        if (mSelf != this) {
            mSelf = this;
            mTitleView = findViewById(R.id.title);
            mSearchBox = findViewById(R.id.search_box);
            mQuickActionLayout = findViewById(R.id.quick_action_layout);
            mActionLayout = findViewById(R.id.action_layout);
            mSearchLayout = findViewById(R.id.search_layout);
            mSelectedCountView = findViewById(R.id.count);
        }
        // Set by a home tap on a screen that was above this one; finishing here passes the close
        // on down the stack. onCreate clears the flag for new screens.
        if (ExpenseLandingScreen.closeLandingScreen) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isScreenAlive = false;
        // Only the owning instance clears the statics, so destroying an older screen behind does
        // not wipe the views of the one in front.
        if (mSelf == this) {
            mSelf = null;
            mSearchLayout = null;
            mActionLayout = null;
            mQuickActionLayout = null;
            mTitleView = null;
            mSearchBox = null;
            mSelectedCountView = null;
        }
    }

    /**
     * The order in which pages are added fixes the indices 0, 1 and 2 that onPageSelected and
     * onClick use to choose a listener.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllApprovalFragment(), "All");
        adapter.addFragment(new MattersFragment(), "Matters");
        adapter.addFragment(new ResourcesFragment(), "Resources");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that share the same index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns instances built in advance; FragmentPagerAdapter asks for an item only when the
         * fragment manager has none for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds the fragment and its title together, so the two lists stay aligned for getItem and
         * getPageTitle.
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

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // My requests just finishes and goes back to the screen below. Rejected/approved finishes
        // and opens that screen in place of this one. Home also raises the close flag so the
        // landing screen closes too.
        switch (item.getItemId()) {
            case R.id.nav_go_to_approval_page:
                break;
            case R.id.nav_my_requests:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_rejected_approved:
                finish();
                Intent approvedRejected_intent = new Intent(this,
                        ViewApprovedRejectedScreen.class);
                startActivity(approvedRejected_intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_home:
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }

        // The drawer closes for every item; returning true shows the item as selected.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Each case resets the bars and tells the newly selected page, not the one left, to clear its
     * selection. For example, tapping the second tab (index 1) sets the title to "Matters", hides
     * the selection and search bars, and calls the matter listener.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                mTitleView.setText(getString(R.string.tab_pending_for_approval));
                hideViewsOnCancelSelection();
                hideSearchLayout();
                onApprovalScreenListenerForAllExpenses.onCancelAllSelectionTapped();
                break;
            case 1:
                mTitleView.setText("Matters");
                hideViewsOnCancelSelection();
                hideSearchLayout();
                onApprovalScreenListenerForMatterExpenses.onCancelAllSelectionTapped();
                break;
            case 2:
                mTitleView.setText("Resources");
                hideViewsOnCancelSelection();
                hideSearchLayout();
                onApprovalScreenListenerForResourceExpenses.onCancelAllSelectionTapped();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Page actions go by current index: 0 goes to the All listener, 1 to the Matters listener, and
     * any other value to the Resources listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_button:

                break;
            case R.id.home_button:
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.search_button:
                // Opening search hides both action bars, sets the count to "0" and clears the
                // current page's selection, so a search always starts with nothing selected.
                mActionLayout.setVisibility(View.GONE);
                mQuickActionLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mSelectedCountView.setText("0");
                if (mViewPager.getCurrentItem() == 0) {
                    onApprovalScreenListenerForAllExpenses.onCancelAllSelectionTapped();
                } else if (mViewPager.getCurrentItem() == 1) {
                    onApprovalScreenListenerForMatterExpenses.onCancelAllSelectionTapped();
                } else {
                    onApprovalScreenListenerForResourceExpenses.onCancelAllSelectionTapped();
                }
                Utils.showKeyboard(mSearchBox, this);
                break;
            case R.id.cancel_search:
                // Closing search restores the title and action bar and tells the page to leave
                // search mode with an empty term.
                Utils.hideKeyboard(ApprovalScreen.this, mSearchBox);
                mSearchBox.setText("");
                mSearchLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mActionLayout.setVisibility(View.VISIBLE);
                if (mViewPager.getCurrentItem() == 0) {
                    onApprovalScreenListenerForAllExpenses.onPerformSearchActions(false, "");
                } else if (mViewPager.getCurrentItem() == 1) {
                    onApprovalScreenListenerForMatterExpenses.onPerformSearchActions(false, "");
                } else {
                    onApprovalScreenListenerForResourceExpenses.onPerformSearchActions(false, "");
                }
                break;
            case R.id.search_request:
                // The trimmed text needs at least 3 characters. "  ab " trims to "ab" (length 2)
                // and shows the alert with the keyboard still open; "abc" hides the keyboard and
                // passes "abc" to the current page.
                if (mSearchBox.getText().toString().trim().length() >= 3) {
                    Utils.hideKeyboard(ApprovalScreen.this, mSearchBox);
                    if (mViewPager.getCurrentItem() == 0) {
                        onApprovalScreenListenerForAllExpenses.onPerformSearchActions(true,
                                mSearchBox.getText().toString().trim());
                    } else if (mViewPager.getCurrentItem() == 1) {
                        onApprovalScreenListenerForMatterExpenses.onPerformSearchActions(true,
                                mSearchBox.getText().toString().trim());
                    } else {
                        onApprovalScreenListenerForResourceExpenses.onPerformSearchActions(true,
                                mSearchBox.getText().toString().trim());
                    }
                } else {
                    kco.powerdesk.expense.utilities.Utils.showAlertDialog(ApprovalScreen.this,
                            "Enter at least 3 chars to search!",
                            false);

                }
                break;
            case R.id.select_all_button:
                // Only tells the current page to select all; this screen changes no views for it.
                if (mViewPager.getCurrentItem() == 0) {
                    onApprovalScreenListenerForAllExpenses.onSelectAllTapped();
                } else if (mViewPager.getCurrentItem() == 1) {
                    onApprovalScreenListenerForMatterExpenses.onSelectAllTapped();
                } else {
                    onApprovalScreenListenerForResourceExpenses.onSelectAllTapped();
                }
                break;
            case R.id.cancel_selection_button:
                // Resets the bar before telling the page, so the count reads "0" even if the
                // listener does nothing.
                hideViewsOnCancelSelection();
                if (mViewPager.getCurrentItem() == 0) {
                    onApprovalScreenListenerForAllExpenses.onCancelAllSelectionTapped();
                } else if (mViewPager.getCurrentItem() == 1) {
                    onApprovalScreenListenerForMatterExpenses.onCancelAllSelectionTapped();
                } else {
                    onApprovalScreenListenerForResourceExpenses.onCancelAllSelectionTapped();
                }
                break;
        }
    }

    /**
     * Swaps the selection bar back to the title and zeroes the count. It uses the static views, so
     * it works only while some instance holds them; it leaves the search bar as it is.
     */
    public static void hideViewsOnCancelSelection() {
        mQuickActionLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mSelectedCountView.setText("0");
    }

    /**
     * Clears the search text and brings back the title and action bar. mSelf is the keyboard
     * context, so it needs an owning instance.
     */
    public static void hideSearchLayout() {
        mSearchBox.setText("");
        mTitleView.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.VISIBLE);
        Utils.hideKeyboard(mSelf, mSearchBox);
    }

    /**
     * Passes the attachment's full path and file name, with this activity, to the shared download
     * helper.
     */
    public void checkPermission(AttachedFiles file) {
        GeneralUtilities.downloadFileUsingUrl(file.getFullFilePath(), file.getFileName(), this);
    }

}
