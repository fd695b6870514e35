/*
 * Shows the office ledgers stored in the local database as a searchable list and lets the user
 * pick one to start a new office expense. The list is read once in onCreate, filtered as the user
 * types in the search box, and can be refreshed from the refresh menu item, which runs an
 * OfficeLedgersProvider and waits for onLedgersResponse. A successful refresh rereads the
 * database, rebuilds the adapter and reschedules the ledger-sync reminder through GeneralUtilities
 * and SharedPreferences. Two static fields expose the latest instance and its no-result view to
 * the static methods updateViewsOnLedgerDetails and onClickOfficeLedgerView.
 */
package kco.powerdesk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

import kco.powerdesk.adapters.OfficeLedgersAdapter;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.asyncdataprovider.OfficeLedgersProvider;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.OfficeLedgerModel;

/**
 * Implements the search box listener and the provider's GetLedgersListener, so both query changes
 * and refresh results come back to this activity.
 */
public class OfficeLedgersListActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener, OfficeLedgersProvider.GetLedgersListener {

    private Toolbar mToolbar;

    private RecyclerView mLedgersRecyclerView;

    private SearchView mSearchView;

    /**
     * Static so the static updateViewsOnLedgerDetails can reach it. It refers to the view of the
     * most recently created instance until that instance is destroyed.
     */
    private static TextView mNoResultView;

    private OfficeLedgersAdapter mLedgersAdapter;

    private PowerDeskDatabase mPowerDeskDatabase;

    /**
     * Backs the adapter; a successful refresh replaces this reference with a fresh list from the
     * database, and a new adapter is built on it.
     */
    private ArrayList<OfficeLedgerModel> mLedgersList;

    private OfficeLedgersProvider mLedgersProvider;

    /**
     * Created on each refresh and dismissed in onLedgersResponse; it is null until the first
     * refresh.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Holds the latest created instance, until it is destroyed, so the static
     * onClickOfficeLedgerView can start activities from it.
     */
    private static OfficeLedgersListActivity sOfficeLedgersListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matter_details_layout);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Set before any view work so the static click handler can reach this instance as soon as
        // the list is shown.
        sOfficeLedgersListActivity = this;

        //On clicking the back-arrow, finish the Activity
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setShowHideAnimationEnabled(true);

        TextView title = findViewById(R.id.title);
        title.setText("Office Ledgers");

        mLedgersRecyclerView = findViewById(R.id.matters_recyclerView);
        mNoResultView = findViewById(R.id.no_result);
        mNoResultView.setText("No office ledger found !");

        getIntent().getExtras();

        // The database is opened only around each read and closed straight after; the same object
        // is later handed to the refresh provider.
        mPowerDeskDatabase = new PowerDeskDatabase(this);
        mPowerDeskDatabase.open();
        mLedgersList = mPowerDeskDatabase.getAllOfficeLedgers();
        mPowerDeskDatabase.close();

        mLedgersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLedgersAdapter = new OfficeLedgersAdapter(this, mLedgersList);
        mLedgersRecyclerView.setAdapter(mLedgersAdapter);

        // An empty table hides the list and shows the "No office ledger found" message instead.
        if (mLedgersList.size() > 0) {
            //There are ledgers to show
            mLedgersRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mLedgersRecyclerView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever ExpensesActivity's static sReloadContents flag is set, this screen closes
        // itself with a cross-fade on resume; the flag is not cleared here.
        if (ExpensesActivity.sReloadContents) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Statics are cleared only if they still point at this instance, so a newer instance
        // created before this one is destroyed keeps its references.
        if (sOfficeLedgersListActivity == this) {
            sOfficeLedgersListActivity = null;
            mNoResultView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.matter_list_menu, menu);
        // The search view is the action view of the search menu item, and this activity receives
        // its text changes.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                // Searching an empty list only shows a toast; the item is still consumed by
                // returning true.
                if (mLedgersList.size() == 0) {
                    Toast.makeText(this, "No ledger found to search!", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_refresh:
                // The employee id saved under "emp_id" is sent with the request, defaulting to "0"
                // when it was never stored.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

                // A non-cancelable progress dialog blocks the screen until onLedgersResponse
                // dismisses it.
                mProgressDialog = ProgressDialog.show(this, "", "Fetching Office Ledgers...");
                mProgressDialog.setCancelable(false);

                mLedgersProvider = new OfficeLedgersProvider(this,
                        sharedPreferences.getString("emp_id", "0"), mPowerDeskDatabase);
                mLedgersProvider.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke, including clearing the text, reapplies the adapter's filter to the
        // current query.
        mLedgersAdapter.filter(newText);
        return true;
    }

    /**
     * Shows or hides only the no-result message according to the filtered count; the
     * RecyclerView's own visibility is left unchanged.
     */
    public static void updateViewsOnLedgerDetails(int filteredItemCount) {
        // Returns quietly once the last instance has been destroyed and the static view reference
        // cleared.
        if (mNoResultView == null) {
            return;
        }
        if (filteredItemCount > 0) {
            mNoResultView.setVisibility(View.GONE);
        } else {
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens AddOfficeExpenseActivity from the latest instance, passing the ledger's three account
     * ids as strings under the keys "account_id", "sub_account_id" and "sub_sub_account_id".
     */
    public static void onClickOfficeLedgerView(OfficeLedgerModel officeLedgerModel) {
        Intent addExpenseActivityIntent = new Intent(sOfficeLedgersListActivity, AddOfficeExpenseActivity.class);
        addExpenseActivityIntent.putExtra("account_id",String.valueOf(officeLedgerModel.getAccountId()));
        addExpenseActivityIntent.putExtra("sub_account_id",String.valueOf(officeLedgerModel.getSubAccountId()));
        addExpenseActivityIntent.putExtra("sub_sub_account_id",String.valueOf(officeLedgerModel.getSubSubAccountId()));
        sOfficeLedgersListActivity.startActivity(addExpenseActivityIntent);
    }

    /**
     * An empty alertMessage marks success; any other text is shown in an error dialog and the
     * current list is left unchanged.
     */
    @Override
    public void onLedgersResponse(ArrayList<OfficeLedgerModel> ledgersInfo, String alertMessage) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (alertMessage.length() == 0) {
            // A successful but empty response only shows a toast; the list, reminder and stored
            // sync times stay unchanged.
            if (ledgersInfo.size() > 0) {
                // Empties the list the current adapter holds before the reference is replaced with
                // a fresh read from the database.
                mLedgersList.clear();
                mPowerDeskDatabase.open();
                // The displayed rows come from the database again, not from ledgersInfo;
                // ledgersInfo only decides whether the list is rebuilt.
                mLedgersList = mPowerDeskDatabase.getAllOfficeLedgers();
                mPowerDeskDatabase.close();
                mLedgersAdapter = new OfficeLedgersAdapter(this, mLedgersList);

                mLedgersRecyclerView.setAdapter(mLedgersAdapter);
                mLedgersRecyclerView.setVisibility(View.VISIBLE);
                if (mNoResultView != null) {
                    mNoResultView.setVisibility(View.GONE);
                }

                //Re-Activate the reminders
                //Deactivate the reminder of type 5
                GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC);

                //Fetch DATETIME for Reminding
                long maxDateTimeInMillis = GeneralUtilities.getLedgersSyncReminderDateTime();

                // get a Calendar object with current time
                Calendar cal = Calendar.getInstance();

                //Persist DATETIME to SharedPreferences
                SharedPreferences.Editor sharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // The old ledger-sync reminder has just been cancelled; this stores the current
                // time as the last sync and the next reminder time, clears the retry flag, then a
                // new reminder is set for that next time.
                sharedPrefEditor.putLong("datetime_last_synced_ledgers", cal.getTimeInMillis());
                sharedPrefEditor.putLong("datetime_to_sync_ledgers", maxDateTimeInMillis);
                sharedPrefEditor.putBoolean("attempt_for_ledgers", false);
                sharedPrefEditor.apply();

                //Activate the desired reminder
                GeneralUtilities.setMasterSyncReminder(this, maxDateTimeInMillis, GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC);
            } else {
                Toast.makeText(this, "No new office ledger found, try again later!", Toast.LENGTH_LONG).show();
            }
        } else {
            // The message travels in the fragment's arguments under "msg", where onCreateDialog
            // reads it.
            ErrorAlertDialog errorAlertDialog = new ErrorAlertDialog();
            Bundle args = new Bundle();
            args.putString("msg", alertMessage);
            errorAlertDialog.setArguments(args);
            errorAlertDialog.show(getSupportFragmentManager(), "error_alert");
        }
    }

    /**
     * Public static so the fragment manager can recreate it after a configuration change.
     */
    public static class ErrorAlertDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Pads the message with a blank line above and below; the OK listener is empty, so the
            // button just dismisses the dialog.
            builder.setMessage("\n" + getArguments().get("msg") + "\n")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

}
