/*
 * Loads the matters stored in the local database, using the saved favourite ids, into a searchable
 * list. When one is tapped, it opens the timesheet, expense, out-of-office, travel or
 * move-to-matter screen chosen by the launching intent. onCreate records the starter item and
 * timesheet id in statics, which the static onClickMatterView later reads to build the next
 * intent. The refresh action runs MattersProvider, whose callback onMattersResponse re-reads the
 * database, installs a new adapter and reschedules the matters sync reminder. onResume closes the
 * list once any of the four form screens has raised its reload flag.
 */
package kco.powerdesk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * Lists the user's matters and sends a tapped matter to the screen picked by the "starter_item"
 * extra. The statics let the adapter's static callbacks reach the most recently created instance
 * until that instance is destroyed.
 */
public class MatterListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        MattersProvider.GetMattersListener {
    /**
     * Static so the static onClickMatterView can read it. It is only overwritten when the intent
     * carries extras, so without extras the value left by an earlier instance stays in force; a
     * missing key gives TIMESHEET.
     */
    private static int mStarterItem;
    private static MatterListActivity sMatterListActivity;
    private ArrayList<MatterModel> mMatterList;
    private PowerDeskDatabase mPowerDeskDatabase;
    private MatterDetailsAdapter mMatterDetailsAdapter;
    private SearchView mSearchView;
    private RecyclerView mMatterRecyclerView;
    /**
     * Static for updateViewsOnMatterDetails; onDestroy clears it only while it still holds this
     * instance's view, so closing an older list does not unregister a newer one's.
     */
    private static TextView mNoResultView;
    /**
     * Kept so that onMattersResponse and onDestroy can dismiss the fetch dialog.
     */
    private ProgressDialog mProgressDialog;
    private MattersProvider mMattersProvider;
    /**
     * Timesheet id forwarded to MoveToMatterActivity, "0" when the extra is absent.
     */
    private static String mMoveToTimeSheetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matter_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sMatterListActivity = this;
        // A flag raised before this list opened is stale here (a timesheet saved from a
        // notification, or a travel request closed after its list had resumed), so only a save
        // made from this list closes it in onResume.
        TimeSheetActivity.sReloadContents = ExpensesActivity.sReloadContents = false;
        OutofOfficeActivity.sReloadContents = TravelActivity.sReloadContents = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMatterRecyclerView = findViewById(R.id.matters_recyclerView);
        mNoResultView = findViewById(R.id.no_result);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStarterItem = bundle.getInt("starter_item", GeneralUtilities.TIMESHEET);
            mMoveToTimeSheetId = bundle.getString("time_sheet_id", "0");
        }

        mPowerDeskDatabase = new PowerDeskDatabase(this);
        // The database is opened just for these reads; favourite ids are read first because
        // getAllMatters takes them as its argument.
        mPowerDeskDatabase.open();
        ArrayList<Long> arrayList = mPowerDeskDatabase.getAllFavouriteMatters();
        mMatterList = mPowerDeskDatabase.getAllMatters(arrayList);
        mPowerDeskDatabase.close();

        mMatterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList,
                mPowerDeskDatabase, GeneralUtilities.MATTER_GENERAL);
        mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);

        // An empty table hides the list and shows the no-result text until a refresh brings
        // matters in.
        if (mMatterList.size() > 0) {
            mMatterRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mMatterRecyclerView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list opened on top of this one took the statics; they come back on return.
        sMatterListActivity = this;
        // Looked up again because a list opened on top may have replaced the static view, and that
        // list's onDestroy may have nulled it.
        mNoResultView = findViewById(R.id.no_result);

        // A flag raised while this list sat underneath finishes it, with a fade instead of the
        // default transition, so the user goes back past it.
        if (TimeSheetActivity.sReloadContents || ExpensesActivity.sReloadContents
                || OutofOfficeActivity.sReloadContents
                || TravelActivity.sReloadContents) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Statics are cleared only while they still refer to this instance, so a newer list that
        // took them over keeps working.
        if (sMatterListActivity == this) {
            sMatterListActivity = null;
        }
        if (mNoResultView == findViewById(R.id.no_result)) {
            mNoResultView = null;
        }
        // A fetch still running would call back into this closed screen, so it is cancelled and
        // its dialog dismissed.
        if (mMattersProvider != null) {
            mMattersProvider.cancel(false);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.matter_list_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search widget is the menu item's action view, so it exists only after inflation;
        // typing then reaches onQueryTextChange.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                // With nothing loaded the user only gets a toast; the item counts as handled
                // either way.
                if (mMatterList.size() == 0) {
                    Toast.makeText(this, "No matters found to search!",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_refresh:
                SharedPreferences sharedPreferences = AppController.getInstance().getSharedPrefs();
                // The dialog cannot be cancelled, so input stays blocked until onMattersResponse
                // or onDestroy dismisses it; the employee id falls back to "0" when none is
                // stored.
                mProgressDialog = ProgressDialog.show(this, "", "Fetching matters...");
                mProgressDialog.setCancelable(false);
                mMattersProvider = new MattersProvider(this,
                        sharedPreferences.getString("emp_id", "0"), mPowerDeskDatabase,
                        GeneralUtilities.MATTER_GENERAL);
                mMattersProvider.execute();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already runs
        // on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mMatterDetailsAdapter.filter(newText);
        return true;
    }

    /**
     * Toggles only the no-result text, never the recycler view: a count of 3 hides it, 0 shows it.
     * It does nothing once no view is registered.
     */
    public static void updateViewsOnMatterDetails(int matterCount) {
        if (mNoResultView == null) {
            return;
        }
        if (matterCount > 0) {
            mNoResultView.setVisibility(View.GONE);
        } else {
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    public static void onClickMatterView(long caseInfoId) {
        MatterListActivity activity = sMatterListActivity;
        if (activity == null) {
            return;
        }
        Intent intent;
        // Each case passes caseInfoId as a string under case_info_id and fades to the target. A
        // starter item that matches no case ignores the tap. This list stays underneath, and
        // onResume later decides whether it closes.
        switch (mStarterItem) {
            case GeneralUtilities.TIMESHEET:
                // For add time sheet
                intent = new Intent(activity, AddTimeSheetActivity.class);
                intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case GeneralUtilities.EXPENSES:
                // For add expense
                intent = new Intent(activity, AddExpenseActivity.class);
                intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case GeneralUtilities.OUT_OF_OFFICE: // For out of office
                intent = new Intent(activity, ResourceListActivity.class);
                intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                intent.putExtra("starter_item", GeneralUtilities.OUT_OF_OFFICE);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case GeneralUtilities.TRAVEL: // For add travels
                intent = new Intent(activity, ResourceListForTravelActivity.class);
                intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                intent.putExtra("book_to", "C");
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case GeneralUtilities.MOVE_TO_MATTER:
                // For move to matter
                intent = new Intent(activity, MoveToMatterActivity.class);
                intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                intent.putExtra("time_sheet_id", mMoveToTimeSheetId);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onMattersResponse(ArrayList<MatterModel> matterList, String errorMessage) {
        // A response that arrives after the screen is destroyed is dropped, because its views and
        // dialog are gone.
        if (isDestroyed()) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // An empty error message means success; a success with an empty matterList only shows a
        // toast and leaves the current list as it is.
        if (errorMessage.length() == 0) {
            if (matterList.size() > 0) {
                // The rows shown are re-read from the database with the current favourites rather
                // than taken from matterList, and a new adapter is built over the new list object.
                mMatterList.clear();
                mPowerDeskDatabase.open();
                ArrayList<Long> arrayList = mPowerDeskDatabase.getAllFavouriteMatters();
                mMatterList = mPowerDeskDatabase.getAllMatters(arrayList);
                mPowerDeskDatabase.close();
                mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList,
                        mPowerDeskDatabase, GeneralUtilities.MATTER_GENERAL);
                mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);

                mMatterRecyclerView.setVisibility(View.VISIBLE);
                mNoResultView.setVisibility(View.GONE);

                // The pending sync reminder is cancelled before a new one is set. The next sync
                // time is computed once, so the stored datetime_to_sync_matters and the reminder
                // agree. The current time is saved as the last sync and the attempt flag is
                // cleared.
                GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);
                long datetimeToSyncMatters = GeneralUtilities.getMattersSyncReminderDateTime();
                Calendar calendar = Calendar.getInstance();
                SharedPreferences.Editor editor = AppController.getInstance().getSharedPrefs()
                        .edit();
                editor.putLong("datetime_last_synced_matters", calendar.getTimeInMillis());
                editor.putLong("datetime_to_sync_matters", datetimeToSyncMatters);
                editor.putBoolean("attempt_for_matters", false);
                editor.apply();
                GeneralUtilities.setMasterSyncReminder(this, datetimeToSyncMatters, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);

            } else {
                Toast.makeText(this, "No new matters found, try again later!",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // The error text travels in the fragment arguments, which the framework keeps when it
            // re-creates the dialog.
            ErrorAlertDialog errorAlert = new ErrorAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putString("msg", errorMessage);
            errorAlert.setArguments(bundle);
            errorAlert.show(getSupportFragmentManager(), "error_alert");
        }
    }

    /**
     * A static nested class, so the fragment manager can re-create it without an outer instance.
     * The msg argument is shown with a blank line above and below.
     */
    public static class ErrorAlertDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("\n" + getArguments().get("msg") + "\n");
            // The empty listener still adds an Ok button, and the dialog dismisses itself when
            // that button is pressed.
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return alertDialog.create();
        }
    }
}
