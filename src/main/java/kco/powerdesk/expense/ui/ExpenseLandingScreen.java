/*
 * Runs the expense home screen: a navigation drawer, a toolbar with search and multi-select
 * controls, and a four-page tab pager (Draft, Rejected, In Progress, Processed). The pages talk
 * back through public listener fields and static view references. On creation it asks the server
 * once whether the user is an approver and caches the answer in shared preferences; for
 * non-approvers the drawer toggle becomes a back button. The add button leads either to manual
 * entry or to an OCR path. On that path a camera or gallery image is Base64-encoded into a static
 * string, size-checked and posted to the OCR service, and the first result opens the edit screen.
 * Static flags let other code choose the tab to show, or close this screen, on its next resume.
 */
package kco.powerdesk.expense.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.api.ExpenseOCRService;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.api.RemoteOCRApi;
import kco.powerdesk.expense.model.ApproverResponse;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.OCR;
import kco.powerdesk.expense.model.OCRInputParam;
import kco.powerdesk.expense.model.OCRResponse;
import kco.powerdesk.expense.utilities.CustomViewPager;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpenseLandingScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Request code for the runtime camera permission; onRequestPermissionsResult matches on it.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 300;

    /**
     * Request codes that let onActivityResult tell a gallery pick (2) from a camera capture (1);
     * the manual-add launch uses 100, which matches neither, so onActivityResult only resets state
     * for it.
     */
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CAMERA = 1;

    /**
     * Static handles to the current instance and its views, so the static helpers below and other
     * classes can reach them; every onCreate reassigns them, so they point at the most recently
     * created screen.
     */
    public static ExpenseLandingScreen mSelf;
    public static LinearLayout mQuickActionLayout, mSearchLayout, mActionLayout;
    public static TextView mSelectedCountView, mTitleView;
    private static EditText mSearchBox;
    /**
     * Tab index to switch to on the next onResume, or -1 for none; onCreate sets it from the push
     * flag, and it is public so other code can set it too.
     */
    public static int tabToSelect;
    /**
     * When true, the next onResume clears it and finishes this screen.
     */
    public static boolean closeLandingScreen;
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isScreenAlive;

    private SharedPreferences mSharedPrefs;
    private ProgressDialog mProgressDialog;

    private CustomViewPager mViewPager;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ExpenseService mExpenseService;
    /**
     * Page callbacks; this class never assigns them, it only calls them, so they must be set
     * before the buttons or page changes that use them.
     */
    public ExpenseLandingScreen.OnExpenseLandingScreenListener onExpenseLandingScreenListener;
    public ExpenseLandingScreen.OnLandingScreenListenerForRejected onLandingScreenListenerForRejected;
    public ExpenseLandingScreen.OnLandingScreenListenerForInProgress onLandingScreenListenerForInProgress;
    public ExpenseLandingScreen.OnLandingScreenListenerForProcessed onLandingScreenListenerForProcessed;

    /**
     * Path the camera app writes to; createImageFile sets it, each choice in the source dialog
     * clears it, and setImageResult decodes from it.
     */
    private String mCurrentCapturedPath = "";
    private Bitmap mAttachedBitmap;
    /**
     * Base64 of the last image picked for OCR; static so other classes can read it through
     * getBytesEncodedString; each onActivityResult and onDestroy resets it to empty.
     */
    private static String bytesEncodedString = "";
    /**
     * Error text collected by setImageResult; a non-empty value is shown as a toast.
     */
    private String mPhotoError = "";

    /**
     * Callbacks for page 0: onPageSelected and the cancel-selection button call
     * onCancelAllSelectionTapped, the select-all button calls onSelectAllTapped, and search calls
     * onPerformSearchActions.
     */
    public interface OnExpenseLandingScreenListener {
        void onCancelAllSelectionTapped();
        void onSelectAllTapped();
        void onPerformSearchActions(boolean action, String query);
    }

    /**
     * Search callbacks for pages 1 to 3; action true runs a search with the trimmed query, and
     * false with "" clears it after the search bar is cancelled.
     */
    public interface OnLandingScreenListenerForRejected {
        void onPerformSearchActions(boolean action, String query);
    }

    public interface OnLandingScreenListenerForInProgress {
        void onPerformSearchActions(boolean action, String query);
    }

    public interface OnLandingScreenListenerForProcessed {
        void onPerformSearchActions(boolean action, String query);
    }

    /**
     * Returns the data encoded by onActivityResult or setImageResult, or "" if nothing has been
     * encoded since the last reset.
     */
    public static String getBytesEncodedString(){
        return bytesEncodedString;
    }

    public static void eraseBytesEncodedString(){
        bytesEncodedString = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_landing_drawer);

        // These statics outlive any one instance, so they are reset here before a fresh screen
        // starts.
        closeLandingScreen = false;
        isScreenAlive = true;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSelf = ExpenseLandingScreen.this;
        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        // Cleared before the push flag below is read, so a stale value from an earlier instance is
        // not applied.
        tabToSelect = -1;

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header is inflated in code, and the "my requests" entry is hidden on this
        // screen.
        if(navigationView != null) {
            navigationView.inflateHeaderView(R.layout.nav_header_expense);
            MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_my_requests);
            menuItem.setVisible(false);
        }

        mTitleView = findViewById(R.id.title);
        mSearchBox = findViewById(R.id.search_box);
        // The search box is static and shared, so it is emptied for the new screen.
        mSearchBox.setText("");
        mQuickActionLayout = findViewById(R.id.quick_action_layout);
        mActionLayout = findViewById(R.id.action_layout);
        mSearchLayout = findViewById(R.id.search_layout);
        mSelectedCountView = findViewById(R.id.count);
        ImageButton cancelSelectionBtn, selectAllBtn;
        cancelSelectionBtn = findViewById(R.id.cancel_selection_button);
        selectAllBtn = findViewById(R.id.select_all_button);
        cancelSelectionBtn.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);

        ImageButton addNewExpenseBtn = findViewById(R.id.add_button);
        ImageButton homeBtn = findViewById(R.id.home_button);
        ImageButton searchBtn = findViewById(R.id.search_button);
        ImageButton searchRequestBtn = findViewById(R.id.search_request);
        ImageButton cancelSearchBtn = findViewById(R.id.cancel_search);
        addNewExpenseBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(this);
        searchRequestBtn.setOnClickListener(this);
        cancelSearchBtn.setOnClickListener(this);

        mViewPager = findViewById(R.id.container);
        mViewPager.setOnPageChangeListener(this);

        // The adapter must be set before setupWithViewPager, because the tabs take their titles
        // from the adapter's getPageTitle.
        setupViewPager(mViewPager);

        TabLayout tabLayout;
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // With four pages, a limit of 4 covers every neighbour any page can have, so all four
        // fragments stay created once built.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setSwipeEnabled(false);

        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);
        // One non-cancelable progress dialog is shared by the approver check and the OCR call; it
        // stays up until each callback dismisses it.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // An empty cached value means the server was never asked, so the server is queried; any
        // cached value other than "True" (case-insensitive), such as "false", turns off the
        // approver drawer.
        String isApprover = mSharedPrefs.getString("expense_is_approver", "");
        if(isApprover.length() == 0)
            getUserApproverOrNot();
        else {
            if(!isApprover.equalsIgnoreCase("True"))
                disableApproverStuff();
        }

        // The push flag selects the tab: REJECTED→1, APPROVED→2, PAID→3, by the page order in
        // setupViewPager; any other or missing flag leaves -1, so the pager stays on page 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String pushFlag = bundle.getString("push_flag", "");
            if(pushFlag.equalsIgnoreCase("REJECTED"))
                tabToSelect = 1;
            else if(pushFlag.equalsIgnoreCase("APPROVED"))
                tabToSelect = 2;
            else if(pushFlag.equalsIgnoreCase("PAID"))
                tabToSelect = 3;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the switch until after onResume returns; tabToSelect is reset inside the
        // post, so each request is applied once.
        if(tabToSelect > -1) {
            new Handler().post(() -> {
                mViewPager.setCurrentItem(tabToSelect);
                tabToSelect = -1;
            });
        }

        // The flag is cleared before finishing, so a later instance does not close itself straight
        // away.
        if(closeLandingScreen) {
            closeLandingScreen = false;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen gone and drops the shared image data so no later reader sees it.
        isScreenAlive = false;
        eraseBytesEncodedString();
    }

    /**
     * For non-approvers, hides the drawer icon, shows the up arrow, and makes the navigation click
     * finish this screen instead of opening the drawer.
     */
    private void disableApproverStuff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.setToolbarNavigationClickListener(view -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /**
     * Sends emp_id (default "0") and the key to the approver endpoint; the progress dialog blocks
     * input until the callback runs.
     */
    private void getUserApproverOrNot() {
        mProgressDialog.show();
        String empId = mSharedPrefs.getString("emp_id", "0");
        LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
        inputParam.put("UserId", empId);
        inputParam.put("SecureKey", "YOUR_SECURE_KEY");
        mExpenseService.getUserIsApproverOrNot(inputParam).enqueue(new Callback<ApproverResponse>() {
            @Override
            public void onResponse(Call<ApproverResponse> call, Response<ApproverResponse> response) {
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    Utils.showAlertDialog(ExpenseLandingScreen.this, "Something went wrong, try again later!", true);
                } else {
                    // Status is compared as the string "200"; only the first row of the approver
                    // list is read, and its value is cached and checked the same way as in
                    // onCreate. A null body, another status or a null value shows an alert
                    // instead, and nothing is cached.
                    if(response.body().getStatus().equals("200")) {
                        List<ApproverResponse.Table1> table1List = response.body().getDs().getApproverList();
                        String value = table1List.get(0).getIsApprover();
                        if(value != null) {
                            SharedPreferences.Editor editor = mSharedPrefs.edit();
                            editor.putString("expense_is_approver", value);
                            editor.apply();

                            if (!value.equalsIgnoreCase("True"))
                                disableApproverStuff();
                        } else
                            Utils.showAlertDialog(ExpenseLandingScreen.this, response.body().getMessage(), true);
                    } else
                        Utils.showAlertDialog(ExpenseLandingScreen.this, response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(Call<ApproverResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                // A transport failure shows the throwable's message; nothing is cached, so the
                // next onCreate asks again.
                Utils.showAlertDialog(ExpenseLandingScreen.this, t.getMessage(), true);
            }
        });
    }

    /**
     * The order of addFragment fixes page indexes 0 to 3, which onPageSelected, the search routing
     * in onClick and tabToSelect all depend on.
     */
    private void setupViewPager(ViewPager viewPager) {
        ExpenseLandingScreen.ViewPagerAdapter adapter = new ExpenseLandingScreen.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DraftFragment(), "Draft");
        adapter.addFragment(new RejectedFragment(), "Rejected");
        adapter.addFragment(new InProgressFragment(), "In Progress");
        adapter.addFragment(new ProcessedFragment(), "Processed");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (id == R.id.nav_rejected_approved) {
            startActivity(new Intent(ExpenseLandingScreen.this, ViewApprovedRejectedScreen.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if(id == R.id.nav_go_to_approval_page) {
            startActivity(new Intent(ExpenseLandingScreen.this, ApprovalScreen.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mTitleView.setText("Draft");
                hideViewsOnCancelSelection();
                onExpenseLandingScreenListener.onCancelAllSelectionTapped();
                hideSearchLayout();
                break;

            case 1:
                mTitleView.setText("Rejected");
                hideViewsOnCancelSelection();
                if (onExpenseLandingScreenListener == null)
                    return;
                onExpenseLandingScreenListener.onCancelAllSelectionTapped();
                hideSearchLayout();
                break;

            case 2:
                mTitleView.setText("In Progress");
                hideViewsOnCancelSelection();
                if (onExpenseLandingScreenListener == null)
                    return;
                onExpenseLandingScreenListener.onCancelAllSelectionTapped();
                hideSearchLayout();
                break;

            case 3:
                mTitleView.setText("Processed");
                hideViewsOnCancelSelection();
                if (onExpenseLandingScreenListener == null)
                    return;
                onExpenseLandingScreenListener.onCancelAllSelectionTapped();
                hideSearchLayout();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Routes every registered button by view id; unknown ids fall to the empty default.
        switch (view.getId()) {
            case R.id.select_all_button:
                onExpenseLandingScreenListener.onSelectAllTapped();
                break;

            case R.id.cancel_selection_button:
                hideViewsOnCancelSelection();
                onExpenseLandingScreenListener.onCancelAllSelectionTapped();
                break;

            case R.id.add_button:
                showAddExpensePopupMenu(view);
                break;

            case R.id.home_button:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.search_button:
                // Enters search mode: hides the action bars and title, shows the search bar,
                // resets the selected count and opens the keyboard on the box.
                mActionLayout.setVisibility(View.GONE);
                mQuickActionLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mSelectedCountView.setText("0");
                kco.powerdesk.travel.adapter.Utils.showKeyboard(mSearchBox, ExpenseLandingScreen.this);
                break;

            case R.id.search_request:
                // The trimmed query needs at least 3 characters ("ab " trims to "ab", length 2,
                // and gets the alert). Otherwise it goes to the current page's listener, and any
                // index other than 0 to 2 falls to the Processed listener.
                if(mSearchBox.getText().toString().trim().length() >= 3){
                    kco.powerdesk.travel.adapter.Utils.hideKeyboard(this, mSearchBox);
                    if(mViewPager.getCurrentItem() == 0)
                        onExpenseLandingScreenListener.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    else if(mViewPager.getCurrentItem() == 1)
                        onLandingScreenListenerForRejected.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    else if(mViewPager.getCurrentItem() == 2)
                        onLandingScreenListenerForInProgress.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                    else
                        onLandingScreenListenerForProcessed.onPerformSearchActions(true, mSearchBox.getText().toString().trim());
                } else {
                    Utils.showAlertDialog(ExpenseLandingScreen.this, "Enter at least 3 chars to search!", false);
                }
                break;

            case R.id.cancel_search:
                // Leaves search mode and tells the current page to reset its list with (false,
                // ""), using the same page routing as search_request.
                kco.powerdesk.travel.adapter.Utils.hideKeyboard(this, mSearchBox);
                mSearchBox.setText("");
                mSearchLayout.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mActionLayout.setVisibility(View.VISIBLE);
                if(mViewPager.getCurrentItem() == 0)
                    onExpenseLandingScreenListener.onPerformSearchActions(false, "");
                else if(mViewPager.getCurrentItem() == 1)
                    onLandingScreenListenerForRejected.onPerformSearchActions(false, "");
                else if(mViewPager.getCurrentItem() == 2)
                    onLandingScreenListenerForInProgress.onPerformSearchActions(false, "");
                else
                    onLandingScreenListenerForProcessed.onPerformSearchActions(false, "");
                break;
            default:break;
        }
    }

    /**
     * Static so it can be called without an instance; it acts on the views from the latest
     * onCreate, and it ends selection mode by hiding the quick-action bar and zeroing the count.
     */
    public static void hideViewsOnCancelSelection() {
        mQuickActionLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mSelectedCountView.setText("0");
    }

    /**
     * Empties the query, restores the title and action bar, and hides the keyboard through mSelf,
     * so it needs onCreate to have run.
     */
    public static void hideSearchLayout() {
        mSearchBox.setText("");
        mTitleView.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.VISIBLE);
        kco.powerdesk.travel.adapter.Utils.hideKeyboard(mSelf, mSearchBox);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so one
     * position indexes both; getItem and getPageTitle fail for positions past the last add.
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
     * Shows the expense_menu popup anchored to the tapped add button;
     * AddExpenseMenuItemClickListener handles the choice.
     */
    private void showAddExpensePopupMenu(View view) {
        PopupMenu addExpensePopupMenu = new PopupMenu(ExpenseLandingScreen.this, view);
        MenuInflater menuInflater = addExpensePopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.expense_menu, addExpensePopupMenu.getMenu());
        addExpensePopupMenu.setOnMenuItemClickListener(new AddExpenseMenuItemClickListener());
        addExpensePopupMenu.show();
    }

    private class AddExpenseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();

            switch (id) {
                case R.id.action_manually_add:
                    Intent intent = new Intent(ExpenseLandingScreen.this, AddEditExpenseScreen.class);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return true;

                case R.id.action_scan_attach:
                    checkPermission(false, null);
                    return true;
            }

            return false;
        }
    }

    /**
     * With openPDF false, attachedFiles is not used and the image-source dialog opens; with true,
     * attachedFiles must be non-null, and its URL and name are passed on for download.
     */
    public void checkPermission(boolean openPDF, AttachedFiles attachedFiles) {
        if(!openPDF)
            selectAttachment();
        else
            GeneralUtilities.downloadFileUsingUrl(attachedFiles.getFullFilePath(), attachedFiles.getFileName(),
                    ExpenseLandingScreen.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.showAlertDialog(ExpenseLandingScreen.this, "You can proceed now!", false);
                } else {
                    Toast.makeText(ExpenseLandingScreen.this, "Permissions denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void selectAttachment() {
        // The lambda compares the tapped label, so these strings must match the ones tested below.
        final CharSequence[] attachImageItems = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose OCR Source");
        builder.setItems(attachImageItems, (dialog, item) -> {
            mCurrentCapturedPath = "";
            if (attachImageItems[item].equals("Take Photo")) {
                // With the camera permission granted, and an app that handles the capture intent,
                // the photo is written to a cache file shared through FileProvider; the provider
                // authority must match the one declared in the manifest.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        try {
                            File photoFile = createImageFile();
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(this,
                                        "kco.powerdesk.fileProvider", photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                            }
                        } catch (Exception e) {
                            Toast.makeText(ExpenseLandingScreen.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ExpenseLandingScreen.this, "Not Resolved!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Without the permission, a rationale dialog links to this app's settings page
                    // when the system says to explain; otherwise the permission is requested, and
                    // the answer arrives in onRequestPermissionsResult.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // Explain why the permission is needed and offer to open the app settings.
                        AlertDialog.Builder rationaleBuilder = new AlertDialog.Builder(this);
                        rationaleBuilder.setMessage("Enable the 'Camera' permission to use this feature.");
                        rationaleBuilder.setTitle("No Permission");
                        rationaleBuilder.setPositiveButton("OK", (rationaleDialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });
                        rationaleBuilder.setNegativeButton("Cancel", null);
                        rationaleBuilder.create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CODE);
                    }
                }
            } else if (attachImageItems[item].equals("Choose from Library")) {
                // The gallery pick returns a content URI in the result intent, which
                // onActivityResult reads under SELECT_FILE.
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_FILE);
            } else if (attachImageItems[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds a timestamp name of the form yyyyMMdd_HHmmss.jpg in the external cache and records
     * its path. The file is not created here; the camera app writes it. Two captures in the same
     * second share a name.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        File file = new File(getExternalCacheDir(), imageFileName);
        mCurrentCapturedPath = file.getAbsolutePath();
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mPhotoError = "";
        bytesEncodedString = "";
        mAttachedBitmap = null;

        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if(intent != null) {
                    Uri selectedImage = intent.getData();
                    try {
                        // Reads the picked stream into an array sized by available() and filled by
                        // one read. It is encoded before the size check, so even a rejected image
                        // leaves its data in the shared string.
                        InputStream iStream = getContentResolver().openInputStream(selectedImage);
                        if (iStream != null) {
                            int bytes = iStream.available();
                            byte[] inputData = new byte[bytes];
                            iStream.read(inputData);
                            bytesEncodedString = Base64.encodeToString(inputData, Base64.NO_WRAP);
                            Calendar c = Calendar.getInstance();
                            // Size is in whole KB, and the limit is 10240 KB. For example,
                            // 12,000,000 bytes gives 11718 KB and shows the alert, while 2,500,000
                            // bytes gives 2441 and sends "2441 KB" with a name of the current
                            // epoch milliseconds plus ".jpg".
                            int fileSize = bytes / 1024;
                            if(fileSize > 10240) { // 10 MB
                                Utils.showAlertDialog(ExpenseLandingScreen.this, "Attachment should be size of 10 MB max", false);
                            } else {
                                loadOCRData((c.getTimeInMillis() + ".jpg"), (fileSize + " KB"));
                            }
                        }
                    } catch (FileNotFoundException e) {
                        Toast.makeText(ExpenseLandingScreen.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(ExpenseLandingScreen.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                setImageResult();
            }
        }
    }

    private void setImageResult() {
        // The first decode reads only the dimensions, to pick a sample size; the second decodes
        // the pixels at that reduced size.
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentCapturedPath, option);
            int photoWidth = option.outWidth;
            int photoHeight = option.outHeight;
            // Integer division against 400 wide by 700 high. A 4000×3000 photo gives min(10, 4) =
            // 4, so the decoder samples down about fourfold; a 300×500 photo gives 0, which
            // BitmapFactory treats as 1.
            int scaleFactor = Math.min(photoWidth / 400, photoHeight / 700);
            option.inJustDecodeBounds = false;
            option.inSampleSize = scaleFactor;
            option.inPurgeable = true;
            mAttachedBitmap = BitmapFactory.decodeFile(mCurrentCapturedPath, option);
            // The EXIF orientation values 6, 3 and 8 are the standard codes for rotations of 90,
            // 180 and 270 degrees; any other value leaves the matrix as identity.
            ExifInterface ei = new ExifInterface(mCurrentCapturedPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // Builds the upright copy with filtering on; an identity matrix yields a plain copy.
            mAttachedBitmap = Bitmap.createBitmap(mAttachedBitmap, 0, 0,
                    mAttachedBitmap.getWidth(), mAttachedBitmap.getHeight(), matrix, true);
            if (mAttachedBitmap != null) {
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                // Re-encoding at JPEG quality 100 means the 10 MB check and the reported size
                // apply to the re-encoded bytes, not to the original file on disk.
                mAttachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                byte[] byteArray = bStream.toByteArray();
                bytesEncodedString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                Calendar c = Calendar.getInstance();
                int fileSize = byteArray.length / 1024;
                if(fileSize > 10240) { // 10 MB
                    Utils.showAlertDialog(ExpenseLandingScreen.this, "Attachment should be size of 10 MB max", false);
                } else {
                    loadOCRData((c.getTimeInMillis() + ".jpg"), (fileSize + " KB"));
                }
            }
        } catch (Exception e) {
            mAttachedBitmap = null;
            mPhotoError = "@FromCamera Main : " + e.getMessage();
        }
        if (mPhotoError.length() > 0) {
            Toast.makeText(ExpenseLandingScreen.this, mPhotoError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the shared encoded image with the key to the OCR service, creating a fresh service
     * each time. On status "200" with a non-empty list, the first entry gets the file name and
     * size and is passed as "ocr_data" to the edit screen. A null or empty list does nothing, a
     * null body or another status shows a toast, and a transport failure toasts its message.
     */
    private void loadOCRData(String fileName, String fileSize) {
        mProgressDialog.show();
        ExpenseOCRService service = RemoteOCRApi.getClient().create(ExpenseOCRService.class);
        OCRInputParam param = new OCRInputParam();
        param.setBytesData(bytesEncodedString);
        param.setSecureKey("YOUR_SECURE_KEY");
        service.getOCRData(param).enqueue(new Callback<OCRResponse>() {
            @Override
            public void onResponse(Call<OCRResponse> call, Response<OCRResponse> response) {
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    Toast.makeText(ExpenseLandingScreen.this, "Empty response. Something went wrong, try again later", Toast.LENGTH_LONG).show();
                } else {
                    if(response.body().getStatus().equals("200")) {
                        List<OCR> ocrList = response.body().getDs().getOcrList();
                        if(ocrList != null) {
                            if (ocrList.size() > 0) {
                                OCR ocr = ocrList.get(0);
                                ocr.setFileName(fileName);
                                ocr.setFileSize(fileSize);
                                Intent intent = new Intent(ExpenseLandingScreen.this, AddEditExpenseScreen.class);
                                intent.putExtra("ocr_data", ocr);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(ExpenseLandingScreen.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OCRResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ExpenseLandingScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
