/*
 * Shows the cost centers stored in the local database as a searchable list, lets the user refresh
 * them from the server, and opens a resource list for a tapped cost center. onCreate reads the
 * stored list once. The refresh menu item starts a CostCentersProvider, whose
 * onCostCentersResponse callback re-reads the database, attaches a new adapter and reschedules the
 * next cost-center sync reminder. Static fields hold the live instance and its empty-state view so
 * that the static helpers can reach them. onDestroy clears each field only if it still belongs to
 * the instance being destroyed, so a newer instance keeps its references.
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

import kco.powerdesk.adapters.CostCentersAdapter;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.asyncdataprovider.CostCentersProvider;
import kco.powerdesk.utils.CostCenter;
import kco.powerdesk.utils.GeneralUtilities;

public class CostCentersListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CostCentersProvider.GetCostCentersListener {

    /**
     * Static so the static updateViewsOnCentersDetails can toggle it; it refers to the view of the
     * most recently created instance until that instance is destroyed.
     */
    private static TextView mNoResultView;

    private SearchView mSearchView;

    /**
     * Set in onCreate so the static onClickCostCenterView has an activity to start the next screen
     * from. Cleared when that instance is destroyed.
     */
    private static CostCentersListActivity sCostCentersListActivity;
    private RecyclerView mCentersRecyclerView;
    private ArrayList<CostCenter> mCostCentersList;
    private CostCentersAdapter mCostCentersAdapter;
    private Toolbar mToolbar;
    private PowerDeskDatabase mPowerDeskDatabase;
    /**
     * Created on each refresh and dismissed in onCostCentersResponse. It stays null until the
     * first refresh, which is why the callback checks it.
     */
    private ProgressDialog mProgressDialog;
    private CostCentersProvider mCostCentersProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matter_details_layout);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        sCostCentersListActivity = this;
        // Set by a travel request closed after TravelActivity had resumed; stale for this list.
        TravelActivity.sReloadContents = false;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView titleView = findViewById(R.id.title);
        titleView.setText("Cost Centers");

        mCentersRecyclerView = findViewById(R.id.matters_recyclerView);
        mNoResultView = findViewById(R.id.no_result);
        mNoResultView.setText("No Cost Center found !");
        Intent thisIntent = getIntent();
        Bundle bundle = thisIntent.getExtras();

        // The database is opened only around each read and closed straight after. The same
        // database object is passed to the provider on refresh.
        mPowerDeskDatabase = new PowerDeskDatabase(this);
        mPowerDeskDatabase.open();
        mCostCentersList = mPowerDeskDatabase.getAllCostCenters();
        mPowerDeskDatabase.close();
        mCentersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCostCentersAdapter = new CostCentersAdapter(this, mCostCentersList);
        mCentersRecyclerView.setAdapter(mCostCentersAdapter);
        // Exactly one of the list and the empty-state message is visible.
        if (mCostCentersList.size() > 0) {
            mCentersRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mCentersRecyclerView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending reload request makes this screen close itself with a fade. onCreate clears the
        // flag, so a freshly created instance is not closed at once.
        if (TravelActivity.sReloadContents) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        if (sCostCentersListActivity == this) {
            sCostCentersListActivity = null;
        }
        // Compares against this instance's own view, so a newer instance's mNoResultView is left
        // in place.
        if (mNoResultView == findViewById(R.id.no_result)) {
            mNoResultView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.matter_list_menu, menu);
        // Each change to the query text goes to onQueryTextChange, which filters the adapter live.
        // Submitting is left to default handling, because onQueryTextSubmit returns false.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the text under the "msg" argument with a blank line above and below it. The Ok button
     * does nothing beyond the dialog's own dismissal. The argument must be set before show,
     * because getArguments() is read without a check.
     */
    public static class ErrorAlertDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("\n" + getArguments().get("msg") + "\n");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return builder.create();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                // Tapping search on an empty list only shows a hint. The item is consumed either
                // way.
                if (mCostCentersList.size() == 0) {
                    Toast.makeText(this, "No cost center to search!", Toast.LENGTH_SHORT).show();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                // The fetch is keyed by the stored employee id, or "0" if none is saved. The
                // non-cancelable dialog blocks the screen until onCostCentersResponse dismisses
                // it.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                mProgressDialog = ProgressDialog.show(this, "", "Fetching Cost Centers...");
                mProgressDialog.setCancelable(false);
                mCostCentersProvider = new CostCentersProvider(this, prefs.getString("emp_id", "0"), mPowerDeskDatabase);
                mCostCentersProvider.execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mCostCentersAdapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Takes the size of the filtered list and toggles only the empty-state message, leaving the
     * RecyclerView as it is. It does nothing once no instance holds the view.
     */
    public static void updateViewsOnCentersDetails(int filteredListSize) {
        if (mNoResultView == null) {
            return;
        }
        if (filteredListSize > 0) {
            mNoResultView.setVisibility(View.GONE);
        } else {
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the resource list for one cost center through the live instance, passing its id as
     * text and a booking mode of "O". A tap that arrives after that instance is gone is ignored.
     */
    public static void onClickCostCenterView(CostCenter costCenter) {
        CostCentersListActivity activity = sCostCentersListActivity;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ResourceListForTravelActivity.class);
        intent.putExtra("cost_center_id", String.valueOf(costCenter.getCostCenterId()));
        intent.putExtra("book_to", "O");
        activity.startActivity(intent);
    }

    @Override
    public void onCostCentersResponse(ArrayList<CostCenter> centers, String error) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (error.length() == 0) {
            if (centers.size() > 0) {
                // Empties the list the current adapter holds before the field is pointed at a
                // freshly read list and a new adapter is attached.
                mCostCentersList.clear();
                mPowerDeskDatabase.open();
                // The returned centers are not shown directly. The list is re-read from the
                // database, so the screen shows whatever is stored there after the fetch.
                mCostCentersList = mPowerDeskDatabase.getAllCostCenters();
                mPowerDeskDatabase.close();
                mCostCentersAdapter = new CostCentersAdapter(this, mCostCentersList);
                mCentersRecyclerView.setAdapter(mCostCentersAdapter);
                mCentersRecyclerView.setVisibility(View.VISIBLE);
                if (mNoResultView != null) {
                    mNoResultView.setVisibility(View.GONE);
                }
                // Each successful fetch replaces the pending sync reminder in four steps: the old
                // reminder is cancelled, now is saved as the last sync time, the next sync time is
                // saved and scheduled, and the retry flag is cleared.
                GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC);
                long nextSyncTime = GeneralUtilities.getCostCentersSyncReminderDateTime();
                Calendar calendar = Calendar.getInstance();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putLong("datetime_last_synced_cost_centers", calendar.getTimeInMillis());
                editor.putLong("datetime_to_sync_cost_centers", nextSyncTime);
                editor.putBoolean("attempt_for_cost_centers", false);
                editor.apply();
                GeneralUtilities.setMasterSyncReminder(this, nextSyncTime, GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC);
            } else {
                Toast.makeText(this, "No new cost center found, try again later!", Toast.LENGTH_LONG).show();
            }
        } else {
            ErrorAlertDialog errorAlertDialog = new ErrorAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putString("msg", error);
            errorAlertDialog.setArguments(bundle);
            errorAlertDialog.show(CostCentersListActivity.this.getSupportFragmentManager(), "error_alert");
        }
    }
}
