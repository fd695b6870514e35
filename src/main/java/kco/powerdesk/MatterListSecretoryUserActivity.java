/*
 * Lists the matters returned by getAllSecretoryUserMatters and filters them through a search box
 * in the toolbar. A matter passed to onClickMatterView, or the typed text as a custom case,
 * becomes the start of a bill generation request. In edit mode the choice goes back to the caller
 * as an OK result; otherwise AddBillGenerationRequestActivity is opened, and both paths finish
 * this list. onCreate fetches from the server through MattersProvider when the database holds no
 * matters, and onMattersResponse re-reads the database and reschedules the matters sync reminder.
 * Views, menu items and starter flags sit in statics so the static callbacks can reach the latest
 * instance.
 */
package kco.powerdesk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class MatterListSecretoryUserActivity extends AppCompatActivity
        implements MattersProvider.GetMattersListener {
    /**
     * Read by onClickMatterView. A missing key gives 0, and an intent without extras leaves the
     * value from an earlier instance.
     */
    private static int mStarterItem;
    private static MatterListSecretoryUserActivity sMatterListActivity;
    private ArrayList<MatterModel> mMatterList;
    private PowerDeskDatabase mPowerDeskDatabase;
    private MatterDetailsAdapter mMatterDetailsAdapter;
    private RecyclerView mMatterRecyclerView;
    private static TextView mNoResultView;
    private ProgressDialog mProgressDialog;
    private MattersProvider mMattersProvider;
    private static TextView mTitleView;
    private EditText mSearchView;
    private InputMethodManager mImm;
    /**
     * The menu item statics are set in onCreateOptionsMenu; the text watcher and the menu handlers
     * toggle them to switch between title mode and search mode.
     */
    private static MenuItem mSearchMenuItem;
    private static MenuItem mClearSearchMenuItem;
    private static MenuItem mRefreshMenuItem;
    /**
     * Visible only while the search box holds non-blank text, which it offers as a custom case.
     */
    private static MenuItem mMenuItemAddBill;
    /**
     * True when the caller wants the pick returned as a result instead of a new request screen
     * being opened.
     */
    private static boolean mIsStartedForEdit;
    private SharedPreferences mSharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matter_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sMatterListActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        mTitleView = findViewById(R.id.title);
        mMatterRecyclerView = findViewById(R.id.matters_recyclerView);
        mNoResultView = findViewById(R.id.no_result);
        mSearchView = findViewById(R.id.search_box);
        mImm = (InputMethodManager) getSystemService(AppCompatActivity
                .INPUT_METHOD_SERVICE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsStartedForEdit = bundle.getBoolean("started_for_edit", false);
            mStarterItem = bundle.getInt("starter_item", 0);

        }

        mPowerDeskDatabase = new PowerDeskDatabase(this);
        mPowerDeskDatabase.open();
        ArrayList<Long> arrayList = mPowerDeskDatabase
                .getAllSecretoryUserFavouriteMatters();
        mMatterList = mPowerDeskDatabase.getAllSecretoryUserMatters(arrayList);
        mPowerDeskDatabase.close();

        mMatterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList,
                mPowerDeskDatabase, GeneralUtilities.MATTER_SECRETORY);
        mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);

        if (mMatterList.size() > 0) {
            mMatterRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        } else {
            mMatterRecyclerView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
        }

        // Each change re-filters the list, and the add-bill item follows the trimmed text: "  "
        // hides it, while " A1 " shows it.
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mMatterDetailsAdapter.filter(charSequence.toString());
                if (charSequence.toString().trim().length() > 0) {
                    mMenuItemAddBill.setVisible(true);
                } else {
                    mMenuItemAddBill.setVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // An empty database starts a fetch at once, behind a dialog that cannot be cancelled and
        // that onMattersResponse or onDestroy dismisses.
        if (mMatterList.size() == 0) {
            mProgressDialog = ProgressDialog.show(this, "", "Fetching matters...");
            mProgressDialog.setCancelable(false);
            mMattersProvider = new MattersProvider(this,
                    mSharedPrefs.getString("emp_id", "0"),
                    mPowerDeskDatabase, GeneralUtilities.MATTER_SECRETORY);
            mMattersProvider.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Each static view is cleared only while it still belongs to this instance, so a newer
        // list keeps its own.
        if (sMatterListActivity == this) {
            sMatterListActivity = null;
        }
        if (mNoResultView == findViewById(R.id.no_result)) {
            mNoResultView = null;
        }
        if (mTitleView == findViewById(R.id.title)) {
            mTitleView = null;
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
        getMenuInflater().inflate(R.menu.custom_matter_list_menu, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mClearSearchMenuItem = menu.findItem(R.id.action_clear);
        mRefreshMenuItem = menu.findItem(R.id.action_refresh);
        mMenuItemAddBill = menu.findItem(R.id.action_no_matter);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                // Search mode: the edit box replaces the title, takes focus and raises the
                // keyboard; the clear item replaces search, and refresh is hidden while searching.
                mTitleView.setVisibility(View.GONE);
                mSearchMenuItem.setVisible(false);
                mSearchView.setVisibility(View.VISIBLE);
                mSearchView.requestFocus();
                mImm.showSoftInput(mSearchView, InputMethodManager.SHOW_IMPLICIT);
                mClearSearchMenuItem.setVisible(true);
                mRefreshMenuItem.setVisible(false);
                return true;
            case R.id.action_clear:
                // The keyboard is hidden through the box's window token before the box is hidden.
                // Clearing the text fires the watcher, which re-filters with an empty string.
                mImm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                mSearchView.setText("");
                mSearchMenuItem.setVisible(true);
                mSearchView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mClearSearchMenuItem.setVisible(false);
                mRefreshMenuItem.setVisible(true);
                mMenuItemAddBill.setVisible(false);
                // This case uses break rather than return, so the superclass result is what gets
                // returned.
                break;
            case R.id.action_refresh:
                mProgressDialog = ProgressDialog.show(this, "", "Fetching matters...");
                mProgressDialog.setCancelable(false);
                mMattersProvider = new MattersProvider(this,
                        mSharedPrefs.getString("emp_id", "0"), mPowerDeskDatabase,
                        GeneralUtilities.MATTER_SECRETORY);
                mMattersProvider.execute();
                return true;
            case R.id.action_no_matter:
                // The trimmed search text becomes a custom case with case_info_id "0". In edit
                // mode it is handed back as RESULT_OK; otherwise a new request screen opens. This
                // list finishes in both branches.
                if (!mIsStartedForEdit) {
                    Intent addBillActivity = new Intent(sMatterListActivity,
                            AddBillGenerationRequestActivity.class);
                    addBillActivity.putExtra("case_info_id", "0");
                    addBillActivity.putExtra("custom_case", mSearchView
                            .getText().toString().trim());
                    sMatterListActivity.startActivity(addBillActivity);
                    sMatterListActivity.finish();
                    sMatterListActivity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("case_info_id", "0");
                    intent.putExtra("custom_case", mSearchView
                            .getText().toString().trim());
                    sMatterListActivity.setResult(RESULT_OK, intent);
                    sMatterListActivity.finish();
                    sMatterListActivity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A count above 0 hides the no-result text, and 0 or less shows it; nothing happens once the
     * view is unregistered.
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
        // A local copy, so the null check and the calls below use the same instance.
        MatterListSecretoryUserActivity activity = sMatterListActivity;
        if (activity == null) {
            return;
        }
        Intent intent;
        // Only BILL_GENERATION is handled, and any other starter item ignores the tap. custom_case
        // is empty because a listed matter was picked. The list finishes in both branches, so back
        // does not return to it.
        switch (mStarterItem) {
            case GeneralUtilities.BILL_GENERATION:
                if (!mIsStartedForEdit) {
                    intent = new Intent(activity, AddBillGenerationRequestActivity.class);
                    intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                    intent.putExtra("custom_case", "");
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    intent = new Intent();
                    intent.putExtra("case_info_id", String.valueOf(caseInfoId));
                    intent.putExtra("custom_case", "");
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
        }
    }

    @Override
    public void onMattersResponse(ArrayList<MatterModel> matterList, String errorMessage) {
        // The fetch dialog is dismissed whether the request succeeded or failed.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // An empty error message means success; a successful but empty matterList only shows a
        // toast.
        if (errorMessage.length() == 0) {
            if (matterList.size() > 0) {
                // The displayed rows come from a fresh database read with the current favourites,
                // not from matterList, and a new adapter is built over them.
                mMatterList.clear();
                mPowerDeskDatabase.open();
                ArrayList<Long> arrayList = mPowerDeskDatabase
                        .getAllSecretoryUserFavouriteMatters();
                mMatterList = mPowerDeskDatabase.getAllSecretoryUserMatters(arrayList);
                mPowerDeskDatabase.close();
                mMatterDetailsAdapter = new MatterDetailsAdapter(this, mMatterList,
                        mPowerDeskDatabase, GeneralUtilities.MATTER_SECRETORY);
                mMatterRecyclerView.setAdapter(mMatterDetailsAdapter);

                mMatterRecyclerView.setVisibility(View.VISIBLE);
                // onDestroy may already have cleared the static view, hence the null check.
                if (mNoResultView != null) {
                    mNoResultView.setVisibility(View.GONE);
                }

                // The matters sync reminder is cancelled and set again for the computed next time.
                // The same value is stored, along with the current time as the last sync and a
                // cleared attempt flag.
                GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);
                long datetimeToSyncMatters = GeneralUtilities.getMattersSyncReminderDateTime();
                Calendar calendar = Calendar.getInstance();
                SharedPreferences.Editor editor = mSharedPrefs.edit();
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
            // The error text goes into the fragment arguments, which survive the dialog's
            // re-creation.
            ErrorAlertDialog errorAlert = new ErrorAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putString("msg", errorMessage);
            errorAlert.setArguments(bundle);
            errorAlert.show(getSupportFragmentManager(), "error_alert");
        }
    }

    /**
     * A static nested class, so the fragment manager can rebuild it; the message is padded with a
     * blank line on each side.
     */
    public static class ErrorAlertDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("\n" + getArguments().get("msg") + "\n");
            // The empty listener only adds an Ok button, and the dialog dismisses itself when it
            // is pressed.
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return alertDialog.create();
        }
    }
}
