/*
 * Shows the locally stored matter list for the GeneralUtilities.MATTER_TL_RM type, lets the user
 * filter it, and passes a chosen matter on to the next screen. onCreate reads favourite IDs and
 * matters from PowerDeskDatabase and hands them to a MatterDetailsAdapter. An empty list, or the
 * refresh action, starts a MattersProvider fetch. Its result comes back through onMattersResponse,
 * which re-reads the database, rebuilds the adapter and reschedules the matters sync reminder.
 * Static fields hold the live instance, its no-result view and the start-up extras, so that the
 * static onClickMatterView and updateViewsOnMatterDetails can act on the screen without a
 * reference to it.
 */
package kco.powerdesk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import kco.powerdesk.adapters.MatterDetailsAdapter;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.asyncdataprovider.MattersProvider;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;

public class MatterListTLRMActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, MattersProvider.GetMattersListener{

    private RecyclerView mMatterRecyclerView;
    /**
     * Static so that the static updateViewsOnMatterDetails can reach it. It points at the view of
     * the most recently created instance until that instance is destroyed.
     */
    private static TextView mNoResultView;
    private MatterDetailsAdapter mMatterDetailsAdapter;

    private SearchView mSearchView;

    /**
     * Replaced, not refilled, when a fetch succeeds, so the adapter is rebuilt with the new list
     * instead of being reused.
     */
    private ArrayList<MatterModel> mMatterList;

    private SharedPreferences mSharedPrefs;

    /**
     * Kept closed between uses; each read in this class is wrapped in open() and close().
     */
    private PowerDeskDatabase mPowerDeskDatabase;

    /**
     * These three are static so that the static onClickMatterView can use them. They hold whatever
     * the last created instance stored; the activity is cleared when that instance is destroyed.
     */
    private static MatterListTLRMActivity sMatterListActivity;
    private static boolean mIsStartedForEdit;
    /**
     * Only GeneralUtilities.WEEKLY_UPDATE_ADD_CLIENT_MATTER and WEEKLY_UPDATE_DEAL lead anywhere
     * in onClickMatterView; the default 0 matches neither case unless one of those constants is 0.
     */
    private static int mStarterItem = 0;

    private ProgressDialog mProgressDialog;
    
    /**
     * Holds the most recently started fetch so onDestroy can cancel it; each refresh overwrites
     * it.
     */
    private MattersProvider mMattersProvider;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.matter_details_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set before the list loads so the static click handler can reach this instance as soon as
        // rows are shown.
        sMatterListActivity = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPrefs = AppController.getInstance().getSharedPrefs();

        mMatterRecyclerView = findViewById(R.id.matters_recyclerView);
        mNoResultView = findViewById(R.id.no_result);

        Bundle extras = getIntent().getExtras();
        // Without extras, the two statics keep whatever an earlier instance stored.
        if(extras != null) {
            mIsStartedForEdit = extras.getBoolean("started_for_edit", false);
            mStarterItem = extras.getInt("starter_item", 0);
        }

        mPowerDeskDatabase = new PowerDeskDatabase(this);
        mPowerDeskDatabase.open();
        // Favourite IDs are read first because getAllTMRMMatters takes them as input.
        ArrayList<Long> favourites = mPowerDeskDatabase.getAllTLRMFavouriteMatters();
        mMatterList = mPowerDeskDatabase.getAllTMRMMatters(favourites);
        mPowerDeskDatabase.close();

        LinearLayoutManager mMatterLayoutManager = new LinearLayoutManager(this);
        mMatterRecyclerView.setLayoutManager(mMatterLayoutManager);

        // The adapter is given the database as well as the list, alongside the MATTER_TL_RM type.
        mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList, mPowerDeskDatabase, GeneralUtilities.MATTER_TL_RM);

        mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);

        // The recycler and the no-result text are mutually exclusive: a list of 3 shows the
        // recycler, a list of 0 shows the text.
        if(mMatterList.size() > 0) {
            mMatterRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mMatterRecyclerView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }

        // An empty local list triggers a server fetch. The progress dialog cannot be cancelled, so
        // it stays up until onMattersResponse or onDestroy dismisses it.
        if(mMatterList.size() == 0){
            mProgressDialog = ProgressDialog.show(this, "", "Fetching matters...");
            mProgressDialog.setCancelable(false);
            // "emp_id" falls back to "0" when no employee ID has been stored.
            mMattersProvider = new MattersProvider(this, mSharedPrefs.getString("emp_id", "0"), mPowerDeskDatabase, GeneralUtilities.MATTER_TL_RM);
            mMattersProvider.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another screen sets this flag when contents must reload, and this screen then closes
        // instead of showing a stale list.
        if(ClientMatterActivity.sReloadContents) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        if(sMatterListActivity == this) {
            sMatterListActivity = null;
        }
        // Clears the static only if it still holds this instance's view, so a newer instance's
        // view is left in place.
        if(mNoResultView == findViewById(R.id.no_result)) {
            mNoResultView = null;
        }
        // A fetch still running would call back into this closed screen, so it is cancelled and
        // its dialog dismissed.
        if(mMattersProvider != null) {
            // cancel(false) requests cancellation without interrupting work already running.
            mMattersProvider.cancel(false);
        }
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.matter_list_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item's action view is the SearchView, and this activity receives its query
        // callbacks.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                // Returns true whether or not the list is empty; the toast is only a warning.
                if(mMatterList.size() == 0) {
                    Toast.makeText(this, "No matters found to search!", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_refresh:
                // Follows the same fetch path as onCreate's empty-list case, replacing the dialog
                // and provider references.
                mProgressDialog = ProgressDialog.show(this, "", "Fetching matters...");
                mProgressDialog.setCancelable(false);
                mMattersProvider = new MattersProvider(this, mSharedPrefs.getString("emp_id", "0"), mPowerDeskDatabase, GeneralUtilities.MATTER_TL_RM);
                mMattersProvider.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    public boolean onQueryTextChange(String newString){
        // Every keystroke re-filters through the adapter, and returning true marks the change as
        // handled.
        mMatterDetailsAdapter.filter(newString);
        return true;
    }

    /**
     * Shows the no-result text for a size of zero or less and hides it otherwise; the recycler's
     * visibility is not touched. It does nothing when no live instance has registered its view.
     */
    public static void updateViewsOnMatterDetails(int size){
        if(mNoResultView == null) {
            return;
        }
        if(size > 0) {
            mNoResultView.setVisibility(View.GONE);
        } else {
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the screen through the static reference; once that instance is destroyed the click is
     * ignored.
     */
    public static void onClickMatterView(long caseInfoID) {
        MatterListTLRMActivity activity = sMatterListActivity;
        if(activity == null) {
            return;
        }
        // Any other starter item falls through with no action, and the screen stays open.
        switch(mStarterItem) {
            case GeneralUtilities.WEEKLY_UPDATE_ADD_CLIENT_MATTER:
                // A fresh start opens the follow-up screen and closes this one; an edit start
                // returns the ID to the caller instead.
                if(!mIsStartedForEdit) {
                    Intent addTimeSheetIntent = new Intent(activity, WeeklyAddTimeSheetActivity.class);
                    // The ID is passed as a String, so for example 42 becomes "42".
                    addTimeSheetIntent.putExtra("case_info_id", String.valueOf(caseInfoID));
                    activity.startActivity(addTimeSheetIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("case_info_id", String.valueOf(caseInfoID));
                    activity.setResult(RESULT_OK, resultIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case GeneralUtilities.WEEKLY_UPDATE_DEAL:
                if(!mIsStartedForEdit) {
                    Intent addDealClosedIntent = new Intent(activity, AddDealClosedActivity.class);
                    addDealClosedIntent.putExtra("case_info_id", String.valueOf(caseInfoID));
                    activity.startActivity(addDealClosedIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("case_info_id", String.valueOf(caseInfoID));
                    activity.setResult(RESULT_OK, resultIntent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    /**
     * Needs a "msg" argument; the message is padded with blank lines, and the empty Ok handler
     * leaves the click to the dialog's default dismissal.
     */
    public static class ErrorAlertDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("\n" + getArguments().get("msg") + "\n");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i){

                }
            });
            return builder.create();
        }
    }

    @Override
    public void onMattersResponse(ArrayList<MatterModel> matterList, String errorMsg) {
        // The dialog is dismissed first, whatever the outcome.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // An empty error message means success, so errorMsg must not be null.
        if(errorMsg.length() == 0){
            // The returned list only decides whether to reload; the rows shown are read back from
            // the database.
            if(matterList.size() > 0){
                mMatterList.clear();

                mPowerDeskDatabase.open();
                ArrayList<Long> favourites = mPowerDeskDatabase.getAllTLRMFavouriteMatters();
                mMatterList = mPowerDeskDatabase.getAllTMRMMatters(favourites);
                mPowerDeskDatabase.close();

                mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList, mPowerDeskDatabase, GeneralUtilities.MATTER_TL_RM);

                mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);
                mMatterRecyclerView.setVisibility(View.VISIBLE);
                if(mNoResultView != null) {
                    mNoResultView.setVisibility(View.GONE);
                }

                // The pending sync reminder is cancelled before a new time is stored and
                // scheduled.
                GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);

                long dateTimeToSync = GeneralUtilities.getMattersSyncReminderDateTime();

                Calendar calendar = Calendar.getInstance();

                SharedPreferences.Editor editor = mSharedPrefs.edit();
                // Records now as the last sync time, the next sync time and clears the attempt
                // flag, all in one apply.
                editor.putLong("datetime_last_synced_matters", calendar.getTimeInMillis());
                editor.putLong("datetime_to_sync_matters", dateTimeToSync);
                editor.putBoolean("attempt_for_matters", false);
                editor.apply();

                GeneralUtilities.setMasterSyncReminder(this, dateTimeToSync, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);
            } else {
                // A successful but empty response leaves the current list and views unchanged.
                Toast.makeText(this, "No new matters found, try again later!", Toast.LENGTH_LONG).show();
            }
        } else {
            // Errors go to a dialog fragment shown under the "error_alert" tag.
            ErrorAlertDialog myDialog = new ErrorAlertDialog();
            Bundle arg = new Bundle();
            arg.putString("msg", errorMsg);
            myDialog.setArguments(arg);
            myDialog.show(getSupportFragmentManager(), "error_alert");
        }
    }
}
