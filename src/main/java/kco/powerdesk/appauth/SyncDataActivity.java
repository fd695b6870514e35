/*
 * Runs a sync of six master-data categories (task types, expense types, matters, ledgers, cost
 * centers, designations) inside a non-cancelable dialog, then either returns to the caller or
 * opens MainActivity. onCreate shows DataSyncDialogFragment, which inflates the layout and stores
 * its views in the activity's static fields. It then marks each category whose "attempt_for_..."
 * preference is true as pending and starts a SyncMastersProvider with the six error strings. The
 * activity's listener callbacks swap each row's spinner for an icon, record the result and
 * reschedule that category's reminder. onSyncComplete then shows retry/proceed controls or leaves.
 * Activity and fragment share state only through static fields, so onCreateDialog must assign the
 * views before any callback uses them.
 */
package kco.powerdesk.appauth;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.asyncdataprovider.SyncMastersProvider;
import kco.powerdesk.utils.CostCenter;
import kco.powerdesk.utils.Designation;
import kco.powerdesk.utils.ExpenseTypeModel;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;
import kco.powerdesk.utils.OfficeLedgerModel;
import kco.powerdesk.utils.TaskTypeModel;

/**
 * The fragment passes this activity to SyncMastersProvider through getActivity(), so the
 * SyncMastersListener callbacks below act on the views the fragment stored in the static fields.
 */
public class SyncDataActivity extends AppCompatActivity implements SyncMastersProvider.SyncMastersListener {

    /**
     * Assigned in onCreate before the dialog is shown; the fragment reads the "attempt_for_..."
     * flags and "emp_id" from it in onCreateDialog and onClick.
     */
    private static SharedPreferences mSharedPrefs;

    /**
     * Per-category state: "first_time" marks a category queued but not yet answered, and any other
     * non-empty value is the last error text. Any non-empty value makes retry show that row's
     * spinner again and makes onSyncComplete report "Sync Incomplete".
     */
    private static String mTaskTypesError, mExpenseTypesError, mMattersError, mLedgersError,
            mCentersError, mDesignationsError;
    /**
     * Each row pairs a spinner with a status icon; the code keeps one of the two visible at a
     * time. Both are assigned only in the fragment's onCreateDialog.
     */
    private static ProgressBar mTaskTypeProgressbar, mExpenseTypeProgressBar, mMattersProgressBar,
            mLedgersProgressBar, mCentersProgressBar, mDesignationsProgressBar;
    private static ImageView mTaskTypesCheck, mExpenseTypesCheck, mMattersCheck, mLedgersCheck,
            mCentersCheck, mDesignationsCheck;
    private static Button mProceedButton, mRetryButton;
    private static LinearLayout mRetryLayout;
    private static TextView mTitleLabel;

    /**
     * Chooses between finishing back to the caller and launching MainActivity as a fresh task,
     * both here and in the fragment's proceed button.
     */
    private static boolean mIsFromHomeScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty error string means that category needs no further fetch. The dialog sets
        // "first_time" for each category still pending, so values left by an earlier instance must
        // be cleared first.
        // A recreated instance keeps them, unless the process was restarted and they are null.
        if (savedInstanceState == null || mTaskTypesError == null) {
            mTaskTypesError = "";
            mExpenseTypesError = "";
            mMattersError = "";
            mLedgersError = "";
            mCentersError = "";
            mDesignationsError = "";
        }

        // Reset on every creation because the field is static and would otherwise keep a true
        // value from an earlier launch that came from the home screen.
        mIsFromHomeScreen = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsFromHomeScreen = extras.getBoolean("is_from_home_screen", false);
        }

        // Must be set before the fragment's onCreateDialog runs, since that method reads the
        // attempt flags from it straight away.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        //to show the progress dialog
        if (savedInstanceState == null) {
            DataSyncDialogFragment dialogFragment = new DataSyncDialogFragment();
            // The back button and outside taps cannot dismiss the dialog, so the screen is left
            // only by the proceed button or by onSyncComplete when every category succeeds.
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), "sync_dialog");
        }
    }

    /**
     * Called with the task types result. The row shows a problem icon when error is non-empty and
     * a confirm icon when it is empty. The last-synced time, the next sync time and a false
     * attempt flag are saved even when error is non-empty. The old reminder is cancelled before a
     * new one is set under the same code.
     */
    @Override
    public void onTaskTypesResponse(ArrayList<TaskTypeModel> taskTypes, String error) {
        mTaskTypeProgressbar.setVisibility(View.GONE);
        mTaskTypesCheck.setVisibility(View.VISIBLE);

        mTaskTypesError = error;
        // error must be non-null here; an empty string is the only value treated as success.
        if (error.length() > 0) {
            mTaskTypesCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mTaskTypesCheck.setImageResource(R.drawable.ic_confrm);
        }

        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_TASK_TYPES_SYNC);

        // Next sync time comes from GeneralUtilities, while the last-synced time is simply now in
        // milliseconds.
        long updatedReminderDateTime = GeneralUtilities.getTaskTypesSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_task_types", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_task_types", updatedReminderDateTime);
        // Clearing the flag stops onSyncComplete from overwriting this category with a global
        // error. It also stops the next dialog from marking it "first_time".
        editor.putBoolean("attempt_for_task_types", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_TASK_TYPES_SYNC);
    }

    /**
     * Same steps as onTaskTypesResponse for expense types, with its own preference keys and
     * reminder code.
     */
    @Override
    public void onExpenseTypesResponse(ArrayList<ExpenseTypeModel> expenseTypes, String error) {
        mExpenseTypeProgressBar.setVisibility(View.GONE);
        mExpenseTypesCheck.setVisibility(View.VISIBLE);

        mExpenseTypesError = error;
        if (error.length() > 0) {
            mExpenseTypesCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mExpenseTypesCheck.setImageResource(R.drawable.ic_confrm);
        }
        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_EXPENSE_TYPES_SYNC);

        long updatedReminderDateTime = GeneralUtilities.getExpenseTypesSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_expense_types", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_expense_types", updatedReminderDateTime);
        editor.putBoolean("attempt_for_expense_types", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_EXPENSE_TYPES_SYNC);
    }

    /**
     * Same steps as onTaskTypesResponse for matters, with its own preference keys and reminder
     * code.
     */
    @Override
    public void onMattersResponse(ArrayList<MatterModel> matters, String error) {
        mMattersProgressBar.setVisibility(View.GONE);
        mMattersCheck.setVisibility(View.VISIBLE);

        mMattersError = error;
        if (error.length() > 0) {
            mMattersCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mMattersCheck.setImageResource(R.drawable.ic_confrm);
        }
        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);

        long updatedReminderDateTime = GeneralUtilities.getMattersSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_matters", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_matters", updatedReminderDateTime);
        editor.putBoolean("attempt_for_matters", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_MATTERS_SYNC);
    }

    /**
     * Same steps as onTaskTypesResponse for ledgers, with its own preference keys and reminder
     * code.
     */
    @Override
    public void onLedgersResponse(ArrayList<OfficeLedgerModel> ledgers, String error) {
        mLedgersProgressBar.setVisibility(View.GONE);
        mLedgersCheck.setVisibility(View.VISIBLE);

        mLedgersError = error;
        if (error.length() > 0) {
            mLedgersCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mLedgersCheck.setImageResource(R.drawable.ic_confrm);
        }
        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC);

        long updatedReminderDateTime = GeneralUtilities.getLedgersSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_ledgers", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_ledgers", updatedReminderDateTime);
        editor.putBoolean("attempt_for_ledgers", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC);
    }

    /**
     * Same steps as onTaskTypesResponse for cost centers, with its own preference keys and
     * reminder code.
     */
    @Override
    public void onCostCentersResponse(ArrayList<CostCenter> centers, String error) {
        mCentersProgressBar.setVisibility(View.GONE);
        mCentersCheck.setVisibility(View.VISIBLE);

        mCentersError = error;
        if (error.length() > 0) {
            mCentersCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mCentersCheck.setImageResource(R.drawable.ic_confrm);
        }
        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC);

        long updatedReminderDateTime = GeneralUtilities.getCostCentersSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_cost_centers", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_cost_centers", updatedReminderDateTime);
        editor.putBoolean("attempt_for_cost_centers", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC);
    }

    /**
     * Same steps as onTaskTypesResponse for designations, with its own preference keys and
     * reminder code.
     */
    @Override
    public void onDesignationsResponse(ArrayList<Designation> designations, String error) {
        mDesignationsProgressBar.setVisibility(View.GONE);
        mDesignationsCheck.setVisibility(View.VISIBLE);

        mDesignationsError = error;
        if (error.length() > 0) {
            mDesignationsCheck.setImageResource(R.drawable.ic_problem);
        } else {
            mDesignationsCheck.setImageResource(R.drawable.ic_confrm);
        }
        GeneralUtilities.deactivateReminder(this, GeneralUtilities.REMINDER_CODE_DESIGNATIONS_SYNC);

        long updatedReminderDateTime = GeneralUtilities.getDesignationsSyncReminderDateTime();
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong("datetime_last_synced_designations", calendar.getTimeInMillis());
        editor.putLong("datetime_to_sync_designations", updatedReminderDateTime);
        editor.putBoolean("attempt_for_designations", false);
        editor.apply();
        GeneralUtilities.setMasterSyncReminder(this, updatedReminderDateTime, GeneralUtilities.REMINDER_CODE_DESIGNATIONS_SYNC);
    }

    /**
     * A non-empty error is applied to each category whose attempt flag is still true (absent
     * counts as true). Example: if task types and matters already answered and cleared their
     * flags, an error of "timeout" marks only the other four rows. Those two keep their own
     * result.
     */
    @Override
    public void onSyncComplete(String error) {
        if (error.length() > 0) {
            if (mSharedPrefs.getBoolean("attempt_for_task_types", true)) {
                mTaskTypesError = error;
                mTaskTypesCheck.setImageResource(R.drawable.ic_problem);
            }
            if (mSharedPrefs.getBoolean("attempt_for_expense_types", true)) {
                mExpenseTypesError = error;
                mExpenseTypesCheck.setImageResource(R.drawable.ic_problem);
            }
            if (mSharedPrefs.getBoolean("attempt_for_matters", true)) {
                mMattersError = error;
                mMattersCheck.setImageResource(R.drawable.ic_problem);
            }
            if (mSharedPrefs.getBoolean("attempt_for_ledgers", true)) {
                mLedgersError = error;
                mLedgersCheck.setImageResource(R.drawable.ic_problem);
            }
            if (mSharedPrefs.getBoolean("attempt_for_cost_centers", true)) {
                mCentersError = error;
                mCentersCheck.setImageResource(R.drawable.ic_problem);
            }
            if (mSharedPrefs.getBoolean("attempt_for_designations", true)) {
                mDesignationsError = error;
                mDesignationsCheck.setImageResource(R.drawable.ic_problem);
            }

            // Every spinner is hidden and every icon shown here, whether or not that category
            // answered, so no row is left spinning after a global failure.
            mTaskTypeProgressbar.setVisibility(View.GONE);
            mTaskTypesCheck.setVisibility(View.VISIBLE);

            mExpenseTypeProgressBar.setVisibility(View.GONE);
            mExpenseTypesCheck.setVisibility(View.VISIBLE);

            mMattersProgressBar.setVisibility(View.GONE);
            mMattersCheck.setVisibility(View.VISIBLE);

            mLedgersProgressBar.setVisibility(View.GONE);
            mLedgersCheck.setVisibility(View.VISIBLE);

            mCentersProgressBar.setVisibility(View.GONE);
            mCentersCheck.setVisibility(View.VISIBLE);

            mDesignationsProgressBar.setVisibility(View.GONE);
            mDesignationsCheck.setVisibility(View.VISIBLE);

            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }

        // Any non-empty value blocks leaving, including "first_time" from a category that never
        // answered. Example: all six empty goes to the else branch, while one "first_time" keeps
        // the dialog open with retry.
        if (mTaskTypesError.length() > 0 || mExpenseTypesError.length() > 0 ||
                mMattersError.length() > 0 || mLedgersError.length() > 0 ||
                mCentersError.length() > 0 || mDesignationsError.length() > 0) {
            mTitleLabel.setText("Sync Incomplete");
            mRetryLayout.setVisibility(View.VISIBLE);
        } else {
            // From the home screen the activity just finishes with a fade. Otherwise MainActivity
            // starts as a new task with the old one cleared, so this screen is not left in the
            // back stack.
            if (mIsFromHomeScreen) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Intent mainActIntent = new Intent(SyncDataActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // so both flags are set.
                mainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActIntent);
            }
        }
    }

    /**
     * Public static so the fragment manager can recreate it with its no-argument constructor. It
     * reaches the activity's state only through the outer class's static fields.
     */
    public static class DataSyncDialogFragment extends DialogFragment implements View.OnClickListener {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // Inflated with no parent because the AlertDialog becomes the container once the view
            // is passed to setView.
            View rootView = inflater.inflate(R.layout.sync_data_layout, null);

            mTitleLabel = rootView.findViewById(R.id.title_label);
            mRetryLayout = rootView.findViewById(R.id.retry_layout);

            mProceedButton = rootView.findViewById(R.id.proceed_button);
            mRetryButton = rootView.findViewById(R.id.retry_button);

            mTaskTypeProgressbar = rootView.findViewById(R.id.task_type_progressbar);
            mExpenseTypeProgressBar = rootView.findViewById(R.id.expense_type_progressbar);
            mMattersProgressBar = rootView.findViewById(R.id.matters_progressbar);
            mLedgersProgressBar = rootView.findViewById(R.id.ledgers_progressbar);
            mCentersProgressBar = rootView.findViewById(R.id.centers_progressbar);
            mDesignationsProgressBar = rootView.findViewById(R.id.designations_progressbar);

            mTaskTypesCheck = rootView.findViewById(R.id.task_type_check);
            mExpenseTypesCheck = rootView.findViewById(R.id.expense_type_check);
            mMattersCheck = rootView.findViewById(R.id.matters_check);
            mLedgersCheck = rootView.findViewById(R.id.ledgers_check);
            mCentersCheck = rootView.findViewById(R.id.centers_check);
            mDesignationsCheck = rootView.findViewById(R.id.designations_check);

            // Both buttons share one listener; onClick tells them apart by view id.
            mRetryButton.setOnClickListener(this);
            mProceedButton.setOnClickListener(this);

            builder.setView(rootView);

            // The flag defaults to true when the key is absent, so on a first run all six
            // categories are marked "first_time". The provider is given a non-empty value for each
            // category not yet synced.
            if (mSharedPrefs.getBoolean("attempt_for_task_types", true)) {
                mTaskTypesError = "first_time";
                mTaskTypeProgressbar.setVisibility(View.VISIBLE);
            }
            if (mSharedPrefs.getBoolean("attempt_for_expense_types", true)) {
                mExpenseTypesError = "first_time";
                mExpenseTypeProgressBar.setVisibility(View.VISIBLE);
            }
            if (mSharedPrefs.getBoolean("attempt_for_matters", true)) {
                mMattersError = "first_time";
                mMattersProgressBar.setVisibility(View.VISIBLE);
            }
            if (mSharedPrefs.getBoolean("attempt_for_ledgers", true)) {
                mLedgersError = "first_time";
                mLedgersProgressBar.setVisibility(View.VISIBLE);
            }
            if (mSharedPrefs.getBoolean("attempt_for_cost_centers", true)) {
                mCentersError = "first_time";
                mCentersProgressBar.setVisibility(View.VISIBLE);
            }
            if (mSharedPrefs.getBoolean("attempt_for_designations", true)) {
                mDesignationsError = "first_time";
                mDesignationsProgressBar.setVisibility(View.VISIBLE);
            }

            // The six error strings are passed in this fixed order, and "0" is used when no
            // "emp_id" is stored. Because this runs inside onCreateDialog, a restored dialog after
            // recreation starts a new provider as well.
            new SyncMastersProvider(getActivity(),
                    mSharedPrefs.getString("emp_id", "0"), mTaskTypesError, mExpenseTypesError,
                    mMattersError, mLedgersError, mCentersError, mDesignationsError).execute();

            return builder.create();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.proceed_button) {
                // From the home screen proceed simply returns. From elsewhere it clears all six
                // attempt flags, so later dialogs treat every category as attempted, then opens
                // MainActivity as a fresh task even if some categories failed.
                if (mIsFromHomeScreen) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    //navigate to home screen
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    editor.putBoolean("attempt_for_task_types", false);
                    editor.putBoolean("attempt_for_expense_types", false);
                    editor.putBoolean("attempt_for_matters", false);
                    editor.putBoolean("attempt_for_ledgers", false);
                    editor.putBoolean("attempt_for_cost_centers", false);
                    editor.putBoolean("attempt_for_designations", false);
                    editor.apply();

                    Intent mainActIntent = new Intent(getActivity(), MainActivity.class);
                    mainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainActIntent);
                }
            } else if (id == R.id.retry_button) {
                // Retry hides the controls and shows spinners only for rows with a non-empty
                // error. A new provider then gets the current strings, in which succeeded
                // categories are empty.
                mRetryLayout.setVisibility(View.GONE);

                if (mTaskTypesError.length() > 0) {
                    mTaskTypeProgressbar.setVisibility(View.VISIBLE);
                    mTaskTypesCheck.setVisibility(View.GONE);
                }
                if (mExpenseTypesError.length() > 0) {
                    mExpenseTypeProgressBar.setVisibility(View.VISIBLE);
                    mExpenseTypesCheck.setVisibility(View.GONE);
                }
                if (mMattersError.length() > 0) {
                    mMattersProgressBar.setVisibility(View.VISIBLE);
                    mMattersCheck.setVisibility(View.GONE);
                }
                if (mLedgersError.length() > 0) {
                    mLedgersProgressBar.setVisibility(View.VISIBLE);
                    mLedgersCheck.setVisibility(View.GONE);
                }
                if (mCentersError.length() > 0) {
                    mCentersProgressBar.setVisibility(View.VISIBLE);
                    mCentersCheck.setVisibility(View.GONE);
                }
                if (mDesignationsError.length() > 0) {
                    mDesignationsProgressBar.setVisibility(View.VISIBLE);
                    mDesignationsCheck.setVisibility(View.GONE);
                }

                new SyncMastersProvider(getActivity(), mSharedPrefs.getString("emp_id", "0"),
                        mTaskTypesError, mExpenseTypesError, mMattersError, mLedgersError,
                        mCentersError, mDesignationsError).execute();
            }
            return;
        }
    }
}
