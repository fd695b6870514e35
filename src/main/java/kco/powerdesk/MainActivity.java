/*
 * Home dashboard screen that shows a shimmering placeholder grid, then runs one background task
 * that decodes the cached user photo, loads access-control data, registers the FCM token with the
 * server once, and reads the live app version. When that task finishes, it builds the feature grid
 * from per-feature access values stored in shared preferences, then either checks for a newer app
 * version or hands off to SyncDataActivity. A tap on a grid tile is routed by the tile's label to
 * a screen or a popup menu, and drawer items open an about dialog or a logout confirmation that
 * runs LogoutTask. Several pieces of state are static and shared by the nested tasks and dialogs:
 * preferences, the drawer, the label views and the task references. mAccessControlError is written
 * by the background task and read by the tile click handler. The screen also shows the unread poll
 * count as a badge on the toolbar bell and asks for the notification permission on Android 13 and
 * later.
 */
package kco.powerdesk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.adapters.RecyclerFeatureAdapter;
import kco.powerdesk.adapters.RecyclerFeatureShimmerAdapter;
import kco.powerdesk.appauth.SyncDataActivity;
import kco.powerdesk.atj.ui.TimesheetATJLanding;
import kco.powerdesk.availability.ui.AvailabilityActivity;
import kco.powerdesk.availability.ui.MyProfileActivity;
import kco.powerdesk.availability.ui.RequestActivity;
import kco.powerdesk.availability.ui.SendAvailabilityRequestActivity;
import kco.powerdesk.clientfinance.ui.ClientFinancialDashboardScreen;
import kco.powerdesk.conflictcheck.ConflictEmailInquiryActivity;
import kco.powerdesk.expense.ui.ExpenseLandingScreen;
import kco.powerdesk.hotdesk.ui.HotDeskLandingScreen;
import kco.powerdesk.notifications.CountDrawable;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.UserId;
import kco.powerdesk.pct.models.UserIdBase;
import kco.powerdesk.pct.models.UserIdInput;
import kco.powerdesk.pct.ui.PCTRequestsScreen;
import kco.powerdesk.pcttradeexecution.ui.TradeListScreen;
import kco.powerdesk.poll.api.PollService;
import kco.powerdesk.poll.model.PollCountResponse;
import kco.powerdesk.poll.ui.NotificationListScreen;
import kco.powerdesk.travel.ui.TravelRequestsScreen;
import kco.powerdesk.utils.ApiMaterial;
import kco.powerdesk.utils.CircleImageView;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.GridItemObject;
import kco.powerdesk.utils.WebServiceProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both listener interfaces so that the activity itself receives drawer item selections
 * (registered in onCreate) and grid tile clicks (the adapter is built with this activity as its
 * listener).
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
                                                                RecyclerFeatureAdapter.FeatureItemClickListener
{
    /**
     * Static so the static LogoutTask can use it: it is reset to empty before each logout and set
     * to the internet-connection alert when offline. A non-empty value selects the error dialog
     * path in onPostExecute.
     */
    public static String mServerException;
    // for notification permission
    private static final int REQEUST_NOTIFICATION = 12;
    /**
     * Set to the current instance in onCreate; the static LogoutTask and ConfirmationDialog use it
     * as their context for the progress dialog, string resources and the fragment manager.
     */
    private static MainActivity sMainActivity;
    /**
     * Assigned in onCreate from AppController, before any name lookup or task start; both tasks
     * and the static LogoutTask read employee id, FCM flags and access values through it.
     */
    private static SharedPreferences mSharedPrefs;
    private static DrawerLayout mDrawerLayout;
    /**
     * Created by ConfirmationDialog's "Yes" button and cancelled in onStop, where its onCancelled
     * dismisses the progress dialog.
     */
    private static LogoutTask mLogoutTask;
    /**
     * Non-null while a dashboard load is running. onCreate and the wait label start a load only
     * when it is null, and onFeatureItemClicked refuses tile taps until it is cleared by
     * onPostExecute, onStop or onDestroy.
     */
    private static GetPhoto_GetAccessData_SaveFCM_GetLiveVersion_Task mMultiPurposeTask;
    /**
     * Shows the loading text, the access-control error, or the "No access" retry prompt; tapping
     * it starts a new load when none is running.
     */
    private static TextView mWaitLabel;
    private static TextView mScreenUserNameView;
    private static TextView mDrawerUserNameView;
    /**
     * Holds the description returned by the access-control call, where an empty string means
     * success. A non-empty value replaces the grid with the error text and makes every tile tap
     * show it in a dialog.
     */
    private String mAccessControlError;
    private CircleImageView mUserPhotoView;
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerViewFeatures;
    /**
     * The list object is given to mFeatureAdapter, so onPostExecute appends tiles to it directly
     * and then tells the adapter the data changed.
     */
    private List<GridItemObject> mRowFeatureListItem;
    private RecyclerFeatureAdapter mFeatureAdapter;
    /**
     * True from onCreate until onDestroy. The task's onPostExecute and both Retrofit callbacks
     * return early when it is false, so they never touch the views of a destroyed screen.
     */
    private boolean isScreenAlive;
    /**
     * Assigned in loadShimmerLoading; started there and stopped and hidden by onPostExecute once
     * real tiles are ready.
     */
    private ShimmerFrameLayout mShimmerLayout;
    /**
     * The bell action item, null until onCreateOptionsMenu runs; setUnreadPollCount does nothing
     * while it is null.
     */
    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait that may follow the sensor between normal and upside-down
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The toolbar title is hidden; the greeting text view carries the user's name instead.
        actionBar.setDisplayShowTitleEnabled(false);

        // Must be set before a LogoutTask can run, because that task reaches the activity only
        // through this static field.
        sMainActivity = this;

        isScreenAlive = true;

        /*If any error while accessing module and menu pages then their description is set to mAccessControlError.
        That's why always set it to empty when the MainActivity loads.*/
        mAccessControlError = "";

        // Starts empty and is filled only by onPostExecute, so the feature grid has no rows while
        // the shimmer placeholders are shown.
        mRowFeatureListItem = new ArrayList();

        mRecyclerViewFeatures = findViewById(R.id.recyclerViewFeatures);
        mRecyclerViewFeatures.setHasFixedSize(true);

        // Three columns in portrait and four otherwise; for example, 18 tiles fill 6 rows in
        // portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            mRecyclerViewFeatures.setLayoutManager(new GridLayoutManager(MainActivity.this,3));
        else
            mRecyclerViewFeatures.setLayoutManager(new GridLayoutManager(MainActivity.this,4));

        mWaitLabel = findViewById(R.id.wait_label);

        mFeatureAdapter = new RecyclerFeatureAdapter(MainActivity.this,mRowFeatureListItem);
        mRecyclerViewFeatures.setAdapter(mFeatureAdapter);

        // Must come before any preference read below, including the greeting name and the cached
        // photo.
        mSharedPrefs = AppController.getInstance().getSharedPrefs();

        // Navigation Drawer Code Start
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Links the toolbar's hamburger icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Navigation Drawer Code End

        mScreenUserNameView = findViewById(R.id.user_name);
        // Falls back to "No Name" when no name is stored, so the greeting reads "Hello No Name!".
        String name = mSharedPrefs.getString("emp_name","No Name");
        mScreenUserNameView.setText("Hello " + name + "!");

        // The header is inflated here so that mUserPhotoView and the drawer name exist before
        // onPostExecute sets the decoded photo.
        if(navigationView!=null)
        {
            View navHeaderView = navigationView.inflateHeaderView(R.layout.nav_header_main);
            mUserPhotoView = navHeaderView.findViewById(R.id.imageView);
            mDrawerUserNameView = navHeaderView.findViewById(R.id.drawer_user_name);
            mDrawerUserNameView.setText(name);
        }

        // tapping the label retries loading when no task is running
        mWaitLabel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Retrying is allowed only when no load is in flight. This label is shown for an
                // access error or an empty grid, and it brings back the shimmer while the new load
                // runs.
                if(mMultiPurposeTask==null)
                {
                    mWaitLabel.setVisibility(View.GONE);
                    mShimmerLayout.setVisibility(View.VISIBLE);
                    mShimmerLayout.startShimmer();

                    // get logged in user's photo
                    String photoBytes = mSharedPrefs.getString("photo_bytes",null);
                    mMultiPurposeTask = new GetPhoto_GetAccessData_SaveFCM_GetLiveVersion_Task();
                    mMultiPurposeTask.execute(photoBytes);
                }
            }
        });

        // Starts a load only when none is recorded in the static field, so a new instance created
        // while a load is running does not start a second one.
        if(mMultiPurposeTask==null)
        {
            // initialize with 12 dummy items
            loadShimmerLoading();

            // get logged in user's photo
            String photoBytes = mSharedPrefs.getString("photo_bytes",null);
            mMultiPurposeTask = new GetPhoto_GetAccessData_SaveFCM_GetLiveVersion_Task();
            mMultiPurposeTask.execute(photoBytes);
        }

        // Runs on every creation but does its work only while no token has been stored yet.
        deleteAndGetNewFcmToken();

        // Checked on every creation, so a user who denied the permission is asked again on the
        // next launch.
        checkNotificationPermission();
    }

    /**
     * Replaces the device's FCM token once: it deletes the current token, fetches a fresh one and
     * stores it as "fcm_id_new". The dashboard task later posts that value to the server. Because
     * this work is asynchronous, a token stored after that task has checked it is sent on a later
     * load.
     */
    private void deleteAndGetNewFcmToken()
    {
        // First time the app is launched after it's installation, 'fcm_id_new' would be 0.
        // Once the new 'fcm_id_new' is generated, we shall still always use it instead of deleting it.
        if(mSharedPrefs.getString("fcm_id_new","0").equals("0"))
        {
            // Without Play services nothing is stored, so the key stays "0" and the whole sequence
            // is tried again on the next creation.
            boolean isPlayAvailable = GeneralUtilities.checkPlayServices(MainActivity.this);
            if(!isPlayAvailable)
                return;
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> {
                // A new token is requested only after the delete succeeds; if either step fails,
                // nothing is written and the next creation retries.
                if (task.isSuccessful()) {
                    // Old FCM ID is deleted successfully..
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task1 ->
                    {
                        if (task1.isSuccessful()) {
                            // New FCM ID is generated, store it.
                            String refreshToken = task1.getResult();
                            SharedPreferences.Editor spe = mSharedPrefs.edit();
                            spe.putString("fcm_id_new", refreshToken);
                            spe.apply();
                        }
                    });
                }
            });
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
     * skip the check. If the user declined before and a rationale applies, a dialog offers the app
     * settings page. Otherwise the system request runs, and its answer arrives in
     * onRequestPermissionsResult under the same request code.
     */
    private void checkNotificationPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Enable the 'Notifications' permission to use this app.");
                    builder.setTitle("No Permission");
                    builder.setPositiveButton("OK", (dialogInterface, i) -> {
                        // Open the app settings so the user can enable notifications.
                        Uri appSettingsUri = Uri.fromParts("package", getPackageName(), null);
                        // This action string is the system "application details" settings screen;
                        // the package URI built above opens this app's own page there.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", appSettingsUri);
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                } else {
                    // Permission not granted, so request for it.
                    String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
                    // The request code ties the system's answer to the toast branch in
                    // onRequestPermissionsResult.
                    requestPermissions(permission, REQEUST_NOTIFICATION);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Other request codes are ignored. An empty grantResults array, which happens when the
        // request is interrupted, is reported as denied.
        if(requestCode == REQEUST_NOTIFICATION)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(MainActivity.this, "Permission granted", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(MainActivity.this, "Permission denied!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_screen_menu, menu);
        // Stored for setUnreadPollCount. Before this assignment, badge updates are ignored, so the
        // count asked for in onResume may be lost: it is asked for again now that the bell exists.
        menuItem = menu.findItem(R.id.action_notification);
        getPollNotificationCount();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // To avoid duplicate count incrementation in bell icon.
        setUnreadPollCount(MainActivity.this,"0");
        // Returning true keeps the menu displayed after the badge has been reset.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The bell opens the poll notification list; all other items go to the default handling.
        if (id == R.id.action_notification)
        {
            Intent intent = new Intent(MainActivity.this,NotificationListScreen.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the bell item; a count that arrives
     * earlier is dropped, and onCreateOptionsMenu asks for it again. The item's icon must be a
     * LayerDrawable that contains the ic_group_count layer.
     */
    public void setUnreadPollCount(Context context, String msgCount)
    {
        if(menuItem==null)
            return;

        // The icon is mutated in place, so the same LayerDrawable keeps the badge layer between
        // calls.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable reuse  = icon.findDrawableByLayerId(R.id.ic_group_count);

        CountDrawable badge;
        // Reuse drawable if possible
        if (reuse  !=null && reuse  instanceof CountDrawable)
            badge = (CountDrawable) reuse ;
        else
            badge = new CountDrawable(context);

        badge.setCount(msgCount);
        // mutate gives this icon its own drawable state, so changing its badge layer does not
        // change other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    /**
     * Fills the shimmer grid with 12 placeholder items: 4 rows of 3 in portrait or 3 rows of 4
     * otherwise. It also stores the shimmer container in mShimmerLayout, which onPostExecute, the
     * retry tap and onDestroy use.
     */
    private void loadShimmerLoading()
    {
        RecyclerView recyclerViewShimmer = findViewById(R.id.recyclerViewShimmer);
        mShimmerLayout = findViewById(R.id.shimmer_view_container);

        List<GridItemObject> rowFeatureListItem = new ArrayList();

        // creating shimmer grid items
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));

        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));

        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));

        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));
        rowFeatureListItem.add(new GridItemObject(getString(R.string.label_timesheet),0,0,0));

        RecyclerFeatureShimmerAdapter adapter = new RecyclerFeatureShimmerAdapter(MainActivity.this,rowFeatureListItem);

        recyclerViewShimmer.setHasFixedSize(true);

        // Uses the same column rule as the real feature grid, so the placeholders line up with the
        // tiles that replace them.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            recyclerViewShimmer.setLayoutManager(new GridLayoutManager(MainActivity.this,3));
        else
            recyclerViewShimmer.setLayoutManager(new GridLayoutManager(MainActivity.this,4));

        recyclerViewShimmer.setAdapter(adapter);

        mShimmerLayout.startShimmer();
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer; only a second back press (with the drawer closed)
        // leaves the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
        {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // A cancelled AsyncTask never reaches onPostExecute, so the field is cleared here: the
        // wait label then retries the load on a tap.
        if(mMultiPurposeTask != null)
        {
            mMultiPurposeTask.cancel(true);
            mMultiPurposeTask = null;
        }

        // Cancelling makes the task's onCancelled dismiss its progress dialog, because
        // onPostExecute will not run.
        if(mLogoutTask != null)
            mLogoutTask.cancel(true);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only the about and logout items open dialogs; any other drawer item just closes the
        // drawer.
        if (id == R.id.nav_about_us)
        {
            AboutUsDialog dialog = new AboutUsDialog();
            dialog.show(getSupportFragmentManager(), "about_dialog");
        }
        else if (id == R.id.nav_logout)
        {
            ConfirmationDialog dialog = new ConfirmationDialog();
            dialog.show(getSupportFragmentManager(), "con_dialog");
        }

        // The drawer closes for every item, and returning true marks the item as handled.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Checks run in a fixed order: a running load only shows "Wait..", then an access-control
     * error shows that error in a dialog, and only then is the tile dispatched. The tile's name is
     * compared case-insensitively with each label resource, the first match wins, and a name
     * matching no label does nothing.
     */
    @Override
    public void onFeatureItemClicked(View view, GridItemObject gridItemObject)
    {
        if(mMultiPurposeTask!=null)
        {
            Toast.makeText(MainActivity.this,"Wait..",Toast.LENGTH_SHORT).show();
            return;
        }

        if(mAccessControlError.length()>0)
        {
            ErrorAlertDialog errorDialog = new ErrorAlertDialog();
            Bundle arg = new Bundle();
            arg.putString("msg", mAccessControlError);
            errorDialog.setArguments(arg);
            errorDialog.show(getSupportFragmentManager(), "val_alert");
            return;
        }

        String itemName = gridItemObject.getName();
        if (itemName.equalsIgnoreCase(getString(R.string.label_timesheet)))
        {
            Intent intent = new Intent(MainActivity.this, TimeSheetActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_ts_suggestion)))
        {
            Intent intent = new Intent(MainActivity.this, TimesheetATJLanding.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_expenses)))
        {
            Intent intent = new Intent(MainActivity.this, ExpensesActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_out_of_office)))
        {
            Intent intent = new Intent(MainActivity.this, OutofOfficeActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_share_contact)))
        {
            try
            {
                String empCode = mSharedPrefs.getString("emp_id", "0");
                // The QR page URL is the vCard base string resource plus the page name and the
                // employee code, which is "0" when no id is stored. Any failure to open it, such
                // as no app able to view the URL, is shown as a toast.
                String qrCodePath = getString(R.string.page_url_kco_vcard) + "MobQRCode.aspx?EmpCode=" + empCode;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(qrCodePath));
                startActivity(intent);
            }
            catch (Exception ex)
            {
                Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_travel)))
        {
            // The popup is anchored to the tapped tile's view, so it opens next to that tile.
            showTravelPopupMenu(view);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_leave)))
        {
            Intent intent = new Intent(MainActivity.this, LeaveActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_compliance)))
        {
            showTimeSheetCompliancePopupMenu(view);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_weekly_update)))
        {
            showWeeklyUpdatePopupMenu(view);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_future_events)))
        {
            Intent intent = new Intent(MainActivity.this, FutureEventsActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_conflict_search)))
        {
            Intent intent = new Intent(MainActivity.this, ConflictSearchActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_conflict_email)))
        {
            Intent intent = new Intent(MainActivity.this, ConflictEmailInquiryActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_availability)))
        {
            showAvailabilityPopupMenu(view);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_bill_generation_request)))
        {
            Intent intent = new Intent(MainActivity.this, BillGenerationRequestsActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_mandate_tracker)))
        {
            Intent intent = new Intent(MainActivity.this, MandateTrackerActivity.class);
            // The target screen receives the page to load as the "page_path" extra.
            String pagePath = "MandateTracker.aspx";
            intent.putExtra("page_path", pagePath);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_pct_requests)))
        {
            // A module status of 2 stops the user with a declaration-form message; any other
            // status goes on to the PCT user id check.
            if (gridItemObject.getModuleStatus() == 2)
            {
                ErrorAlertDialog errorDialog = new ErrorAlertDialog();
                Bundle arg = new Bundle();
                arg.putString("msg", "Please submit the declaration form!");
                errorDialog.setArguments(arg);
                errorDialog.show(getSupportFragmentManager(), "val_alert");
            }
            else
            {
                // pct_emp_id is written by getPctUserId; "0" means no PCT user id has been stored
                // yet, so the screen is not opened.
                String pctEmpId = mSharedPrefs.getString("pct_emp_id", "0");
                if (pctEmpId.equals("0"))
                    Toast.makeText(MainActivity.this, "No PCT UserId Found!", Toast.LENGTH_SHORT).show();
                else
                {
                    Intent intent = new Intent(MainActivity.this, PCTRequestsScreen.class);
                    startActivity(intent);
                }
            }
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_trade_execution)))
        {
            // Same gating as PCT requests: a status of 2 asks for the declaration form, otherwise
            // a stored PCT user id is required.
            if (gridItemObject.getModuleStatus() == 2)
            {
                ErrorAlertDialog errorDialog = new ErrorAlertDialog();
                Bundle arg = new Bundle();
                arg.putString("msg", "Please submit the declaration form!");
                errorDialog.setArguments(arg);
                errorDialog.show(getSupportFragmentManager(), "val_alert");
            }
            else
            {
                String pctEmpId = mSharedPrefs.getString("pct_emp_id", "0");
                if (pctEmpId.equals("0"))
                    Toast.makeText(MainActivity.this, "No PCT UserId Found!", Toast.LENGTH_SHORT).show();
                else
                {
                    Intent intent = new Intent(MainActivity.this, TradeListScreen.class);
                    startActivity(intent);
                }
            }
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_expense_new)))
        {
            Intent intent = new Intent(MainActivity.this, ExpenseLandingScreen.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_client_finance)))
        {
            Intent intent = new Intent(MainActivity.this, ClientFinancialDashboardScreen.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_ups)))
        {
            Intent intent = new Intent(MainActivity.this, UPSActivity.class);
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_reports)))
        {
            Intent intent = new Intent(MainActivity.this, GenericReportActivity.class);
            // if home modules clicked then "home_screen" would be sent otherwise "left_drawer" would be sent
            intent.putExtra("starter_item", "home_screen");
            startActivity(intent);
        }
        else if (itemName.equalsIgnoreCase(getString(R.string.label_desk_booking)))
        {
            Intent intent = new Intent(MainActivity.this, HotDeskLandingScreen.class);
            startActivity(intent);
        }
    }

    /**
     * Runs the dashboard load off the main thread. The input is the cached photo string and the
     * result is the decoded bitmap. The background step also writes mAccessControlError and
     * mLiveVersion, which onPostExecute reads on the UI thread after the background calls have
     * finished in order.
     */
    private class GetPhoto_GetAccessData_SaveFCM_GetLiveVersion_Task
                                        extends AsyncTask<String,Void,Bitmap>
    {
        /**
         * Raw version text from the server; onPostExecute parses it as a number, and a value that
         * cannot be parsed counts as 0, which skips the upgrade check.
         */
        private String mLiveVersion;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Sets the wait label text, which becomes visible only if the load later fails or
            // grants no access.
            mWaitLabel.setText("Please wait while loading dashboard...");
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {
            // The value may be null when no photo is cached; the bitmap then stays null and the
            // header image is left unchanged.
            String photoBytes = params[0];
            Bitmap userPhotoBitmap = null;

            if (photoBytes != null)
                userPhotoBitmap = GeneralUtilities.convertBytesToBitmap(photoBytes);

            String mainUrl = getString(R.string.service_url_main);

            // Returns an error description, or an empty string on success. It is handed the
            // preferences, and onPostExecute then reads each feature's access value from them.
            mAccessControlError = WebServiceProvider.getUserAccessControlDetails(mainUrl,
                    mSharedPrefs.getString("emp_id","0"),mSharedPrefs);

            // We are saving FCM ID while launching the app. We're using FCM Id to send push to the signed-in user.
            if(!mSharedPrefs.getString("fcm_id_new","0").equals("0")
                    && !mSharedPrefs.getBoolean("fcm_id_saved_new",false))
            {
                long result = WebServiceProvider.saveFCMId(getString(R.string.service_url_main),
                        mSharedPrefs.getString("fcm_id_new","0"),
                        mSharedPrefs.getString("emp_id","0"));

                if(result>0)
                {
                    // saved successfully to DB.
                    SharedPreferences.Editor spe = mSharedPrefs.edit();
                    spe.putBoolean("fcm_id_saved_new", true);
                    spe.apply();
                }
            }

            // Fetches the current published version for the "Android" platform; onPostExecute
            // compares it with the installed version.
            mLiveVersion = WebServiceProvider.getLiveAppVersion("Android",mainUrl);

            return userPhotoBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap userPhotoBitmap)
        {
            // Cleared before the liveness check, so tile taps and the retry label work again even
            // when the rest of this method is skipped.
            mMultiPurposeTask = null;

            // After onDestroy the views belong to a dead screen, so nothing below runs.
            if(!isScreenAlive)
                return;

            mShimmerLayout.stopShimmer();
            mShimmerLayout.setVisibility(View.GONE);

            if (userPhotoBitmap != null)
                mUserPhotoView.setImageBitmap(userPhotoBitmap);

            // On an access error the grid stays hidden and the label shows the error text; tile
            // taps are blocked by the same field.
            if(mAccessControlError.length()>0)
            {
                mWaitLabel.setText(mAccessControlError);
                mWaitLabel.setVisibility(View.VISIBLE);
                mRecyclerViewFeatures.setVisibility(View.GONE);
            }
            else
            {
                // Each block reads one feature's access value from preferences, where a missing
                // key counts as 0. A value above 0 appends a tile with its label, icon, colour and
                // that value, and the order of the blocks is the order of the grid.
                int item_access_value;
                item_access_value = mSharedPrefs.getInt("timesheet_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_timesheet),
                            R.drawable.ic_timesheet, R.color.item_1,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("ts_suggestion_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_ts_suggestion),
                            R.drawable.ic_timesheet, R.color.item_1,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("expenses_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_expenses),
                            R.drawable.ic_expenses, R.color.item_2,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("out_of_office_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_out_of_office),
                            R.drawable.ic_outofoffice, R.color.item_3,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("share_contact_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_share_contact),
                            R.drawable.ic_qr_code, R.color.color_transparent,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("travel_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_travel),
                            R.drawable.ic_travel, R.color.item_4,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("leave_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_leave),
                            R.drawable.ic_leave, R.color.item_5,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("compliance_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_compliance),
                            R.drawable.ic_compliance, R.color.item_6,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("weekly_update_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_weekly_update),
                            R.drawable.ic_weekly_update, R.color.item_7,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("future_events_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_future_events),
                            R.drawable.ic_future_events, R.color.item_8,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("conflict_search_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_conflict_search),
                            R.drawable.ic_conflict_search, R.color.item_9,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("availability_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_availability),
                            R.drawable.ic_future_events, R.color.item_10,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("bill_generation_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_bill_generation_request),
                            R.drawable.ic_bills, R.color.item_11,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("conflict_checks", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_conflict_email),
                            R.drawable.ic_conflict_email, R.color.item_12,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("mandate_tracker_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_mandate_tracker),
                            R.drawable.ic_compliance, R.color.item_6,
                            item_access_value));
                }

                // A single PCT access value adds two tiles, PCT requests and trade execution, and
                // both carry the same value.
                item_access_value = mSharedPrefs.getInt("pct_requests__access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_pct_requests),
                            R.drawable.ic_future_events, R.color.item_10,
                            item_access_value));
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_trade_execution),
                            R.drawable.ic_compliance, R.color.item_6,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("expense_new", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_expense_new),
                            R.drawable.ic_expenses, R.color.item_2,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("HotDesk", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_desk_booking),
                            R.drawable.ic_hot_desk, R.color.item_6,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("client_finance", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_client_finance),
                            R.drawable.ic_bills, R.color.item_11,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("grey_list_access", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_ups),
                            R.drawable.ic_compliance, R.color.item_6,
                            item_access_value));
                }

                item_access_value = mSharedPrefs.getInt("Reports", 0);
                if (item_access_value > 0)
                {
                    mRowFeatureListItem.add(new GridItemObject(
                            getString(R.string.label_reports),
                            R.drawable.ic_timesheet_report, R.color.item_13,
                            item_access_value));
                }

                // When no feature has access, the label turns into a retry prompt; tapping it
                // starts another load through the wait label's click listener.
                if (mRowFeatureListItem.size() > 0)
                {
                    mWaitLabel.setVisibility(View.GONE);
                    mRecyclerViewFeatures.setVisibility(View.VISIBLE);
                }
                else
                {
                    mWaitLabel.setText("No access, tap here to retry!");
                    mWaitLabel.setVisibility(View.VISIBLE);
                    mRecyclerViewFeatures.setVisibility(View.GONE);
                }

                // Called on both branches, so the adapter always reflects the current contents of
                // the shared list.
                mFeatureAdapter.notifyNewDataInAdapter();
            }

            // The version check runs only when all six "attempt_for_*" flags are false; a missing
            // flag reads as true and sends the user to SyncDataActivity instead. The comparison is
            // numeric on doubles: a live "2.5" against an installed "2.4" gives 2.4 < 2.5 and
            // shows "Click on 'OK' to install 2.5".
            double liveVersionNumber = 0;
            double currentVersionNumber;

            if(!mSharedPrefs.getBoolean("attempt_for_task_types",true) &&
                    !mSharedPrefs.getBoolean("attempt_for_expense_types",true) &&
                    !mSharedPrefs.getBoolean("attempt_for_matters",true) &&
                    !mSharedPrefs.getBoolean("attempt_for_ledgers",true) &&
                    !mSharedPrefs.getBoolean("attempt_for_cost_centers",true) &&
                    !mSharedPrefs.getBoolean("attempt_for_designations",true))
            {
                try
                {
                    // Text that cannot be parsed leaves liveVersionNumber at 0, so the upgrade
                    // check below is skipped.
                    liveVersionNumber = Double.parseDouble(mLiveVersion);
                }
                catch (NumberFormatException ignore)
                {
                }

                if (liveVersionNumber > 0)
                {
                    try
                    {
                        currentVersionNumber = Double.parseDouble(GeneralUtilities.
                                getCurrentActiveVersion(MainActivity.this));
                    }
                    catch (NumberFormatException ignore)
                    {
                        // An unparsable installed version counts as 0, so any positive live
                        // version then triggers the upgrade dialog.
                        currentVersionNumber = 0;
                    }

                    if (currentVersionNumber < liveVersionNumber)
                    {
                        showTheUpgradeDialog("You are using an older version of " +
                                getString(R.string.app_name) +
                                ".\n\nClick on 'OK' to install " + liveVersionNumber);
                    }
                }
            }
            else
            {
                // Let SyncDataActivity take care of rest!
                Intent intent = new Intent(MainActivity.this, SyncDataActivity.class);
                // The extra tells SyncDataActivity that it was started from the home screen.
                intent.putExtra("is_from_home_screen", true);
                startActivity(intent);
            }

            // Only an access value of exactly 1 refreshes the PCT user id, and it is fetched on
            // every load. The blocking spinner appears only when no id is stored yet; getPctUserId
            // dismisses it on response or failure.
            if(mSharedPrefs.getInt("pct_requests__access", 0) == 1)
            {
                if(mSharedPrefs.getString("pct_emp_id", "0").equals("0"))
                {
                    mProgressDialog = new ProgressDialog(MainActivity.this, R.style.CustomProgressBarTheme);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                    mProgressDialog.show();
                }

                getPctUserId();
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to an activity; it reaches the screen through
     * sMainActivity and the static preferences. It shows a non-cancelable progress dialog, calls
     * logout only when a connectivity check passes, and then either resets local data or shows an
     * error dialog.
     */
    private static class LogoutTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Starts as an empty string, so when the logout call is skipped the parse in onPostExecute
         * fails and yields 0.
         */
        private String mResponse = "";
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            mServerException = "";
            mProgressDialog = ProgressDialog.show(sMainActivity, "PowerDesk", "Please wait...");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected void onCancelled()
        {
            // Runs instead of onPostExecute after cancel, so the progress dialog is dismissed here
            // as well.
            mProgressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... args)
        {
            // When offline, mServerException is set to the internet alert and onPostExecute shows
            // it instead of parsing a response.
            if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
            {
                mResponse = WebServiceProvider.logoutUser(sMainActivity.getString(R.string.service_url_main),
                        mSharedPrefs.getString("emp_id", "0"));
            }
            else
                mServerException = sMainActivity.getString(R.string.alert_internet_connection);

            return null;
        }

        @Override
        protected void onPostExecute(Void args)
        {
            mProgressDialog.dismiss();

            if(mServerException.length() == 0)
            {
                // a positive response means the logout succeeded on the server
                int logout = 0;
                try
                {
                    // The response must be a positive integer to count as success: "1" gives 1 and
                    // resets the session data, while "", "0" or any non-numeric text gives 0 and
                    // shows the generic error.
                    logout = Integer.parseInt(mResponse);
                }
                catch (NumberFormatException ignore) { }

                if(logout > 0)
                    GeneralUtilities.resetDataAfterLogout(sMainActivity);
                else
                {
                    ErrorAlertDialog errorDialog = new ErrorAlertDialog();
                    Bundle arg = new Bundle();
                    arg.putString("msg", "Something went wrong, please try again!");
                    errorDialog.setArguments(arg);
                    errorDialog.show(sMainActivity.getSupportFragmentManager(), "val_alert");
                }
            }
            else
            {
                ErrorAlertDialog errorDialog = new ErrorAlertDialog();
                Bundle arg = new Bundle();
                arg.putString("msg", mServerException);
                errorDialog.setArguments(arg);
                errorDialog.show(sMainActivity.getSupportFragmentManager(), "val_alert");
            }
        }
    }

    /**
     * Shows the "msg" argument padded by blank lines with a single Ok button. Callers must set the
     * arguments before show, because onCreateDialog reads them unconditionally.
     */
    public static class ErrorAlertDialog extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle saved)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("\n" + getArguments().get("msg") + "\n");
            builder.setPositiveButton("Ok", (dialog, which)-> { });

            return builder.create();
        }
    }

    /**
     * The "Yes" button starts a new LogoutTask and stores it in the static field, so onStop can
     * cancel it; "No" just closes the dialog.
     */
    public static class ConfirmationDialog extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("\nLogout?\n");
            builder.setPositiveButton("Yes", (dialog, which)->
            {
                mLogoutTask = new LogoutTask();
                mLogoutTask.execute();
            });
            builder.setNegativeButton("No", (dialog, which)-> { });
            return builder.create();
        }
    }

    /**
     * Each popup helper inflates its menu on the tapped tile and attaches the matching listener
     * class below.
     */
    private void showTimeSheetCompliancePopupMenu(View view)
    {
        PopupMenu popup = new PopupMenu(MainActivity.this,view);
        popup.getMenuInflater().inflate(R.menu.compliance_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new ComplianceMenuItemClickListener());
        popup.show();
    }

    /**
     * Every compliance item opens ComplianceActivity and differs only in the "compliance_action"
     * extra. Returning false for unknown ids leaves them to the default handling.
     */
    private class ComplianceMenuItemClickListener
            implements PopupMenu.OnMenuItemClickListener
    {
        public ComplianceMenuItemClickListener() { }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            Intent intent;
            switch (item.getItemId())
            {
                case R.id.action_compliance_1:
                    intent = new Intent(MainActivity.this, ComplianceActivity.class);
                    intent.putExtra("compliance_action","compliance_action_1");
                    startActivity(intent);
                    return true;

                case R.id.action_compliance_2:
                    intent = new Intent(MainActivity.this, ComplianceActivity.class);
                    intent.putExtra("compliance_action","compliance_action_2");
                    startActivity(intent);
                    return true;

                case R.id.action_compliance_3:
                    intent = new Intent(MainActivity.this, ComplianceActivity.class);
                    intent.putExtra("compliance_action","compliance_action_3");
                    startActivity(intent);
                    return true;

                case R.id.action_compliance_4:
                    // the fourth menu item maps to action code 6
                    intent = new Intent(MainActivity.this, ComplianceActivity.class);
                    intent.putExtra("compliance_action","compliance_action_6");
                    startActivity(intent);
                    return true;

                default:
                    return false;
            }
        }
    }

    private void showWeeklyUpdatePopupMenu(View view)
    {
        PopupMenu popup = new PopupMenu(MainActivity.this,view);
        popup.getMenuInflater().inflate(R.menu.weekly_update_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new WeeklyUpdateMenuItemClickListener());
        popup.show();
    }

    /**
     * Each of the seven weekly-update items opens its own screen with no extras.
     */
    private class WeeklyUpdateMenuItemClickListener
            implements PopupMenu.OnMenuItemClickListener
    {
        public WeeklyUpdateMenuItemClickListener() {}

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            Intent intent;
            switch (item.getItemId())
            {
                case R.id.action_conference_training:
                    intent = new Intent(MainActivity.this,
                            ConferenceTrainingActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_deals:
                    intent = new Intent(MainActivity.this,
                            DealsActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_in_press:
                    intent = new Intent(MainActivity.this,
                            InPressActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_marketing_initiative:
                    intent = new Intent(MainActivity.this,
                            MarketingInitiativeActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_meeting_plans:
                    intent = new Intent(MainActivity.this,
                            MeetingPlansActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_new_client_matter:
                    intent = new Intent(MainActivity.this,
                            ClientMatterActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_pitches:
                    intent = new Intent(MainActivity.this,
                            PitchesActivity.class);
                    startActivity(intent);
                    return true;

                default:
                    return false;
            }
        }
    }

    private void showTravelPopupMenu(View view)
    {
        PopupMenu popup = new PopupMenu(MainActivity.this,view);
        popup.getMenuInflater().inflate(R.menu.travel_option_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new TravelMenuItemClickListener());
        popup.show();
    }

    /**
     * "Self travel" opens an external link in whatever app handles ACTION_VIEW, and any failure
     * becomes a toast. "Add travel" opens the in-app travel requests screen.
     */
    private class TravelMenuItemClickListener
            implements PopupMenu.OnMenuItemClickListener
    {
        public TravelMenuItemClickListener() { }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            Intent intent;
            switch (item.getItemId())
            {
                case R.id.action_self_travel:
                    try
                    {
                        ApiMaterial link = new ApiMaterial();
                        // The link comes from ApiMaterial; if it is empty or invalid, the
                        // resulting exception is shown as a toast.
                        String selfTravelLink = link.getSelfTravelBookLink();
                        Intent intentMail = new Intent(Intent.ACTION_VIEW);
                        intentMail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentMail.setData(Uri.parse(selfTravelLink));
                        startActivity(intentMail);
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(MainActivity.this, ex.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                    return true;

                case R.id.action_add_travel:
                    intent = new Intent(MainActivity.this, TravelRequestsScreen.class);
                    startActivity(intent);
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Inflates the about layout and fills its version text with "Version " followed by the
     * installed version string.
     */
    public static class AboutUsDialog extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.about, null);

            final String mVersion = "Version " + GeneralUtilities.getCurrentActiveVersion(getActivity());
            TextView txtVersion = view.findViewById(R.id.txtVersion);
            txtVersion.setText(mVersion);

            builder.setView(view);
            builder.setPositiveButton("OK", (dialog, id) -> { });
            return builder.create();
        }
    }

    private void showAvailabilityPopupMenu(View view)
    {
        PopupMenu popup = new PopupMenu(MainActivity.this,view);
        popup.getMenuInflater().inflate(
                R.menu.availability_module_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new AvailabilityMenuItemClickListener());
        popup.show();
    }

    /**
     * The view and set items open the same AvailabilityActivity, told apart by the boolean
     * "is_set" extra (false to view, true to set).
     */
    private class AvailabilityMenuItemClickListener
            implements PopupMenu.OnMenuItemClickListener
    {
        public AvailabilityMenuItemClickListener() { }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            Intent intent;
            switch (item.getItemId())
            {
                case R.id.action_my_profile:
                    intent = new Intent(MainActivity.this, MyProfileActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_view:
                    intent = new Intent(MainActivity.this, AvailabilityActivity.class);
                    intent.putExtra("is_set",false);
                    startActivity(intent);
                    return true;

                case R.id.action_set:
                    intent = new Intent(MainActivity.this, AvailabilityActivity.class);
                    intent.putExtra("is_set",true);
                    startActivity(intent);
                    return true;

                case R.id.action_request:
                    intent = new Intent(MainActivity.this, RequestActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.action_new_request:
                    intent = new Intent(MainActivity.this, SendAvailabilityRequestActivity.class);
                    startActivity(intent);
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Asks the PCT service for this employee's PCT user id. On a "200" status with at least one
     * entry, the first entry's user and role ids are stored in preferences, which the PCT tiles
     * check. An empty list stores nothing, so those tiles keep reporting that no PCT user id was
     * found.
     */
    private void getPctUserId()
    {
        UserIdInput input = new UserIdInput(mSharedPrefs.getString("emp_id", "0"),
                "YOUR_SECURE_KEY");

        Call<UserIdBase> userIdCall = RemoteApi.getClient()
                .create(PCTService.class)
                .getUserId(input);

        userIdCall.enqueue(new Callback<UserIdBase>()
        {
            @Override
            public void onResponse(Call<UserIdBase> call, Response<UserIdBase> response)
            {
                if (!isScreenAlive)
                    return;

                // The spinner is dismissed before the body check, so a null body, which Retrofit
                // returns for non-success responses, still closes it.
                if(mProgressDialog != null)
                    mProgressDialog.dismiss();

                if(response.body() == null)
                    return;

                if (response.body().getStatus().equals("200"))
                {
                    List<UserId> userIdList = response.body().getUserIdList();
                    if (userIdList.size() > 0)
                    {
                        String userId = userIdList.get(0).getUserId();
                        String roleId = userIdList.get(0).getRoleId();

                        // update datastore
                        SharedPreferences.Editor editor = mSharedPrefs.edit();
                        editor.putString("pct_emp_id", userId);
                        editor.putString("pct_role_id", roleId);
                        editor.apply();
                    }
                }
            }

            // On failure only the spinner is closed; the stored id is left unchanged and the next
            // dashboard load tries again.
            @Override
            public void onFailure(Call<UserIdBase> call, Throwable t)
            {
                if (!isScreenAlive)
                    return;

                if(mProgressDialog != null)
                    mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the unread poll count and shows it on the bell badge. The LinkedHashMap keeps the
     * parameters in insertion order, EmpId then SecureKey. This client comes from the poll
     * package, not the imported PCT RemoteApi.
     */
    private void getPollNotificationCount()
    {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("EmpId",  mSharedPrefs.getString("emp_id","0"));
        map.put("SecureKey", "YOUR_SECURE_KEY");

        Call<PollCountResponse> pollCountResponseCall = kco.powerdesk.poll.api.RemoteApi.getClient()
                .create(PollService.class)
                .getUnreadNotificationCount(map);

        pollCountResponseCall.enqueue(new Callback<PollCountResponse>()
        {
            @Override
            public void onResponse(Call<PollCountResponse> call, Response<PollCountResponse> response)
            {
                if (!isScreenAlive)
                    return;

                if(response.body() == null)
                    return;

                if (response.body().getStatus().equals("200"))
                {
                    List<PollCountResponse.PollCount> countList =
                            response.body().getDs().getCountList();
                    // Only the first entry's count is used; a null or empty list leaves the badge
                    // unchanged.
                    if(countList != null && countList.size() > 0)
                    {
                        String notificationCount = String.valueOf(countList.get(0).getPollNotificationCount());
                        setUnreadPollCount(MainActivity.this,notificationCount);
                    }
                }
            }

            // Failures are ignored, so the badge keeps whatever count it last showed.
            @Override
            public void onFailure(Call<PollCountResponse> call, Throwable t)
            {

            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its OK listener is attached after
     * the dialog is shown, replacing the default one, so pressing OK opens the store page but
     * leaves the dialog up. The dialog closes only when opening the store fails.
     */
    private void showTheUpgradeDialog(String message)
    {
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .create();

        dialog.setOnShowListener(dialogInterface ->
        {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view ->
            {
                try
                {
                    // The market URI opens this app's store listing; if no app handles it, the
                    // exception path closes the dialog and shows a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=kco.powerdesk")
                    ));
                }
                catch (Exception ex)
                {
                    dialog.dismiss();
                    Toast.makeText(MainActivity.this,"Google Play not found",
                            Toast.LENGTH_SHORT).show();
                }
            });
        });

        dialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes the badge every time the screen returns to the foreground, for example after
        // closing the notification list.
        getPollNotificationCount();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Marks the screen as dead so pending callbacks return early, and clears the static task
        // reference so the next instance starts its own load.
        isScreenAlive = false;
        mMultiPurposeTask = null;
        // mShimmerLayout is null when loadShimmerLoading never ran, because a load was already in
        // progress during onCreate.
        if(mShimmerLayout != null)
            mShimmerLayout.stopShimmer();
    }
}
