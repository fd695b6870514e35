/*
 * Shows a list of resources and lets the user select up to 15 of them. It then either returns
 * their ids to the caller or sends a conflict search email to them. onCreate reads the intent
 * extras and counts rows in PowerDeskDatabase, then loads rows through GetLocalResourcesTask or
 * first fetches them with ResourcesProvider. onResourcesResponse then starts that same local load.
 * Selection lives on each KCOResource inside ResourcesAdapter, and mSelectedCount mirrors it to
 * choose between the title bar and the quick action bar. Messages appear through ErrorAlertDialog,
 * which can also close the activity.
 */
package kco.powerdesk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import java.util.List;

import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.adapters.RecyclerItemClickListener;
import kco.powerdesk.adapters.ResourcesAdapter;
import kco.powerdesk.asyncdataprovider.ResourcesProvider;
import kco.powerdesk.asyncdataprovider.SendEmailProvider;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.utils.GeneralUtilities;

public class KCOResourcesActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener, ResourcesProvider.GetResourcesListener, SendEmailProvider.SendEmailListener, View.OnClickListener {

    /**
     * Upper bound on how many rows a tap or long press may select: with 14 selected the next tap
     * makes 15, and the tap after that shows "Limit exceeded!" and leaves the row unselected.
     */
    private final static int EXCEEDED_COUNT = 15;

    private RecyclerView mResourcesRecyclerView;
    private ResourcesAdapter mResourcesAdapter;
    /**
     * Non-null only while a local load runs; the null checks before each start keep one load at a
     * time, and onPostExecute clears it again.
     */
    private GetLocalResourcesTask mGetLocalResourcesTask;

    /**
     * mPreviousResourceIds holds resource ids joined by "@", in the same form the send button
     * returns them, and marks which rows start selected; a non-empty mFileName switches the screen
     * to email recipient mode; mSearchKey is passed on with the email request.
     */
    private String mPreviousResourceIds = "", mFileName = "", mSearchKey;

    private PowerDeskDatabase mPowerDeskDatabase;

    private MenuItem mSearchMenuItem, mRefreshMenuItem;
    private SearchView mSearchView;

    private ProgressDialog mProgressDialog;
    /**
     * Non-null while a fetch runs; onResourcesResponse clears it, so onCreate and the refresh item
     * start at most one fetch at a time.
     */
    private ResourcesProvider mResourcesProvider;
    private SendEmailProvider mSendEmailProvider;

    private LinearLayout mTitleLayout, mQuickActionLayout;
    /**
     * Number of selected rows, kept in step with the isSelected flags by each path that changes
     * them and shown in mSelectedCountView.
     */
    private int mSelectedCount;
    private TextView mSelectedCountView;

    /**
     * Category to fetch and list; onCreate overwrites it from the "starter_item" extra, where a
     * missing key yields NON_LEGAL_RESOURCES rather than this default, and any value other than
     * the two single categories takes the branch that checks both.
     */
    private int mResourceCategory = GeneralUtilities.LEGAL_RESOURCES;

    /**
     * Static so updateViewsOnResourceDetails can reach it without an activity instance; onDestroy
     * clears it.
     */
    private static TextView mNoResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kco_resources_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mSelectedCount = 0;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTitleLayout = findViewById(R.id.title_layout);
        mQuickActionLayout = findViewById(R.id.quick_action_layout);

        ImageButton mCancelSelectionButton = findViewById(R.id.cancel_selection_button);
        ImageButton mSelectAllButton = findViewById(R.id.select_all_button);
        ImageButton mSendButton = findViewById(R.id.send_button);

        mCancelSelectionButton.setOnClickListener(this);
        mSelectAllButton.setOnClickListener(this);
        mSendButton.setOnClickListener(this);

        mSelectedCountView = findViewById(R.id.count);

        TextView title = findViewById(R.id.title);

        mResourcesRecyclerView = findViewById(R.id.attendees_recyclerView);
        mResourcesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNoResultView = findViewById(R.id.no_result);

        // Extras are read only when present; without them the field defaults stay, so mFileName is
        // empty and the screen returns ids instead of sending email.
        if (getIntent().getExtras() != null) {

            mResourceCategory = getIntent().getExtras().getInt("starter_item", GeneralUtilities.NON_LEGAL_RESOURCES);
            mPreviousResourceIds = getIntent().getExtras().getString("resource_id", "");
            mFileName = getIntent().getExtras().getString("file_name", "");
            mSearchKey = getIntent().getExtras().getString("SearchKey", "");
        }

        mPowerDeskDatabase = new PowerDeskDatabase(this);

        // The adapter starts empty; rows arrive through updateAllItems once GetLocalResourcesTask
        // finishes.
        mResourcesAdapter = new ResourcesAdapter(this, new ArrayList<KCOResource>());
        mResourcesRecyclerView.setAdapter(mResourcesAdapter);

        mResourcesRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this,
                        mResourcesRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // A tap toggles the row. Deselecting the last selected row leaves
                        // selection mode: the stored id string is dropped and the title and menu
                        // items come back.
                        KCOResource resource = mResourcesAdapter.getItem(position);

                        if (resource.isSelected()) {
                            resource.setSelected(false);
                            mSelectedCount--;

                            if (mSelectedCount == 0) {
                                mPreviousResourceIds = "";

                                mTitleLayout.setVisibility(View.VISIBLE);
                                mQuickActionLayout.setVisibility(View.GONE);

                                if (mSearchMenuItem != null) {
                                    mSearchMenuItem.setVisible(true);
                                }

                                if (mRefreshMenuItem != null) {
                                    mRefreshMenuItem.setVisible(true);
                                }
                            }
                        } else {

                            // The cap is checked before selecting, so taps never push the count
                            // past EXCEEDED_COUNT.
                            if (mSelectedCount < EXCEEDED_COUNT) {
                                resource.setSelected(true);
                                mSelectedCount++;

                                // Only the first selection swaps the bars and hides refresh; later
                                // ones just raise the count.
                                if (mSelectedCount == 1) {
                                    mTitleLayout.setVisibility(View.GONE);
                                    mQuickActionLayout.setVisibility(View.VISIBLE);

                                    if (mRefreshMenuItem != null) {
                                        mRefreshMenuItem.setVisible(false);
                                    }
                                }
                            } else {
                                ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", "Limit exceeded!");
                                bundle.putBoolean("exit", false);
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getSupportFragmentManager(), "error_alert");
                            }

                        }

                        // The row is redrawn and the count shown even when the limit dialog left
                        // the row unchanged.
                        mResourcesAdapter.updateItem(resource, position);
                        mSelectedCountView.setText(String.valueOf(mSelectedCount));
                    }

                    // A long press runs the same toggle as a tap, with the same limit and the same
                    // bar switching.
                    @Override
                    public void onItemLongClick(View view, int position) {

                        KCOResource resource = mResourcesAdapter.getItem(position);

                        if (resource.isSelected()) {
                            resource.setSelected(false);
                            mSelectedCount--;

                            if (mSelectedCount == 0) {
                                mPreviousResourceIds = "";

                                mTitleLayout.setVisibility(View.VISIBLE);
                                mQuickActionLayout.setVisibility(View.GONE);

                                if (mSearchMenuItem != null) {
                                    mSearchMenuItem.setVisible(true);
                                }

                                if (mRefreshMenuItem != null) {
                                    mRefreshMenuItem.setVisible(true);
                                }
                            }
                        } else {

                            if (mSelectedCount < EXCEEDED_COUNT) {
                                resource.setSelected(true);
                                mSelectedCount++;

                                if (mSelectedCount == 1) {
                                    mTitleLayout.setVisibility(View.GONE);
                                    mQuickActionLayout.setVisibility(View.VISIBLE);

                                    if (mRefreshMenuItem != null) {
                                        mRefreshMenuItem.setVisible(false);
                                    }
                                }
                            } else {
                                ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", "Limit exceeded!");
                                bundle.putBoolean("exit", false);
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getSupportFragmentManager(), "error_alert");
                            }
                        }

                        mResourcesAdapter.updateItem(resource, position);
                        mSelectedCountView.setText(String.valueOf(mSelectedCount));
                    }
                })
        );

        // A file name means the screen picks email recipients for that file; otherwise it picks
        // resources to hand back to the caller.
        if (mFileName.length() > 0) {
            title.setText("Select Recipients");
        } else {
            title.setText("Resources");
        }

        /**
         * 0 -request to fetch only other resources
         * 1 -request to fetch only legal resources
         * 2 -request made to fetch all resources
         */

        int requestToFetchResources = -1;
        // For a single category, a non-empty local table is shown straight away and an empty one
        // is fetched from the server first; the database is opened and closed around each count.
        if (mResourceCategory == GeneralUtilities.LEGAL_RESOURCES || mResourceCategory == GeneralUtilities.NON_LEGAL_RESOURCES) {

            mPowerDeskDatabase.open();

            long categoryCount = mPowerDeskDatabase.getResourceCount(mResourceCategory);

            mPowerDeskDatabase.close();

            if (categoryCount > 0) {

                mResourcesRecyclerView.setVisibility(View.VISIBLE);
                mNoResultView.setVisibility(View.GONE);
                if (mGetLocalResourcesTask == null) {
                    mGetLocalResourcesTask = new GetLocalResourcesTask();
                    mGetLocalResourcesTask.execute();
                }
            } else {

                if (mResourcesProvider == null) {

                    // The progress dialog can't be cancelled, so it stays until
                    // onResourcesResponse dismisses it.
                    mProgressDialog = ProgressDialog.show(this, "", "Fetching resources...");
                    mProgressDialog.setCancelable(false);

                    // fetch resources
                    mResourcesProvider = new ResourcesProvider(this, mPowerDeskDatabase, mResourceCategory, "0");
                    mResourcesProvider.execute();
                }
            }
        } else {

            mPowerDeskDatabase.open();

            long legalResourcesCount = mPowerDeskDatabase.getResourceCount(GeneralUtilities.LEGAL_RESOURCES);

            long otherResourcesCount = mPowerDeskDatabase.getResourceCount(GeneralUtilities.NON_LEGAL_RESOURCES);

            mPowerDeskDatabase.close();

            // For any other category both tables are counted: both empty fetches all, exactly one
            // empty fetches only that category, and both non-empty leaves requestToFetchResources
            // at -1. For example legal 0 and other 5 fetches LEGAL_RESOURCES only.
            if (legalResourcesCount == 0 && otherResourcesCount == 0) {
                requestToFetchResources = GeneralUtilities.ALL_RESOURCES;
            } else {

                if (legalResourcesCount == 0) {
                    // other resources exists, therefore fetch only legal resources
                    requestToFetchResources = GeneralUtilities.LEGAL_RESOURCES;
                } else if (otherResourcesCount == 0) {
                    requestToFetchResources = GeneralUtilities.NON_LEGAL_RESOURCES;
                }
            }

            if (requestToFetchResources == -1) {

                // resources already exists, just display it from local db
                mResourcesRecyclerView.setVisibility(View.VISIBLE);
                mNoResultView.setVisibility(View.GONE);
                if (mGetLocalResourcesTask == null) {
                    mGetLocalResourcesTask = new GetLocalResourcesTask();
                    mGetLocalResourcesTask.execute();
                }

            } else {

                if (mResourcesProvider == null) {
                    mProgressDialog = ProgressDialog.show(this, "", "Fetching resources...");
                    mProgressDialog.setCancelable(false);

                    // fetch resources
                    mResourcesProvider = new ResourcesProvider(this, mPowerDeskDatabase, requestToFetchResources, "0");
                    mResourcesProvider.execute();
                }

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.matter_list_menu, menu);

        // These references stay null until the menu is built, which can happen after a load has
        // already finished, hence the null checks wherever their visibility changes.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mRefreshMenuItem = menu.findItem(R.id.action_refresh);

        // Typing in this SearchView reaches onQueryTextChange, which filters the adapter.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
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

            case R.id.action_refresh:

                // Refresh refetches mResourceCategory and is ignored while a fetch is already
                // running.
                if (mResourcesProvider == null) {

                    mProgressDialog = ProgressDialog.show(this, "", "Fetching resources...");
                    mProgressDialog.setCancelable(false);

                    mResourcesProvider = new ResourcesProvider(this, mPowerDeskDatabase, mResourceCategory, "0");
                    mResourcesProvider.execute();
                }

                return true;

            case R.id.action_search:

                // Search only warns when the list is empty; returning true consumes the item
                // either way.
                if (mResourcesAdapter.getItemCount() == 0) {
                    Toast.makeText(this, "No resource found to search!", Toast.LENGTH_SHORT).show();
                }

                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView default; filtering already happens on
        // every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // The adapter's Filter runs on each keystroke, and an empty string is passed on as is.
        mResourcesAdapter.getFilter().filter(s);

        return true;
    }

    @Override
    public void onResourcesResponse(ArrayList<KCOResource> kcoResources, String failureReason) {
        // Clearing the provider first lets refresh start a new fetch even when this one failed.
        mResourcesProvider = null;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // An empty failureReason means success. The returned list only decides between showing
        // rows and the empty message; the rows themselves are read back from the local database by
        // GetLocalResourcesTask.
        if (failureReason.length() == 0) {

            if (kcoResources.size() > 0) {

                mResourcesRecyclerView.setVisibility(View.VISIBLE);
                mNoResultView.setVisibility(View.GONE);

                if (mGetLocalResourcesTask == null) {
                    mGetLocalResourcesTask = new GetLocalResourcesTask();
                    mGetLocalResourcesTask.execute();
                }

            } else {
                mResourcesRecyclerView.setVisibility(View.GONE);
                mNoResultView.setText("No resource found!");
                mNoResultView.setVisibility(View.VISIBLE);
            }

        } else {

            // On failure the dialog shows the reason and keeps the activity open; the list is left
            // as it was.
            ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("exit", false);
            bundle.putString("msg", failureReason);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "error_alert");

        }
    }

    /**
     * Builds the row list from the local database off the main thread, marks the rows whose ids
     * appear in mPreviousResourceIds and moves them to the top, then hands the list to the adapter
     * and restores selection mode.
     */
    private class GetLocalResourcesTask extends AsyncTask<Void, Void, Void> {

        private List<KCOResource> mResourcesList;

        private ArrayList<Long> mPreviousResourcesList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mPreviousResourcesList = new ArrayList<>();
            mResourcesList = new ArrayList<>();

            // Ids are parsed on the main thread before the query. An empty string or "0" means no
            // prior selection, and parts that are not numbers are skipped, so "12@x@7" gives the
            // ids 12 and 7.
            if (mPreviousResourceIds.trim().length() > 0 && !mPreviousResourceIds.equals("0")) {
                String[] resourceIdsArray = mPreviousResourceIds.split("@");

                if (resourceIdsArray != null) {

                    for (int i = 0; i < resourceIdsArray.length; i++) {

                        try {
                            long resourceId = Long.parseLong(resourceIdsArray[i]);

                            mPreviousResourcesList.add(resourceId);

                        } catch (NumberFormatException e) {

                        }

                    }

                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            mPowerDeskDatabase.open();

            // Reads the rows of mResourceCategory; a null cursor leaves the list empty.
            Cursor localResourcesCursor = mPowerDeskDatabase.getKCOResources(mResourceCategory);
            if (localResourcesCursor != null) {

                if (localResourcesCursor.moveToFirst()) {

                    do {

                        KCOResource kcoResource = new KCOResource();
                        kcoResource.setResourceId(localResourcesCursor.getLong(localResourcesCursor.getColumnIndex("serverResourceId")));
                        kcoResource.setResourceName(localResourcesCursor.getString(localResourcesCursor.getColumnIndex("resourceName")));
                        kcoResource.setEmail(localResourcesCursor.getString(localResourcesCursor.getColumnIndex("email")));
                        kcoResource.setIsLegal(localResourcesCursor.getInt(localResourcesCursor.getColumnIndex("isLegal")));

                        // Prior selections are inserted at index 0, so they end up above the rest
                        // in reverse cursor order: rows with ids 7, 3, 12 and prior ids 12 and 7
                        // give the order 12, 7, 3.
                        if (mPreviousResourcesList.contains(kcoResource.getResourceId())) {
                            kcoResource.setSelected(true);
                            mResourcesList.add(0, kcoResource);
                        } else {
                            mResourcesList.add(kcoResource);
                        }

                    } while (localResourcesCursor.moveToNext());
                }

                // The cursor is closed before the database, and both are closed on the background
                // thread that used them.
                if (!localResourcesCursor.isClosed()) {
                    localResourcesCursor.close();
                }

            }

            mPowerDeskDatabase.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Clearing the task reference lets a later response start a new load.
            mGetLocalResourcesTask = null;
            mResourcesAdapter.updateAllItems(mResourcesList);

            // Restores selection mode for the reselected rows. The count is the number of
            // reselected rows.
            int restoredCount = 0;
            // Counting the selected flags in the list, rather than the parsed ids, ignores ids
            // that matched no row.
            for (KCOResource resource : mResourcesList) {
                if (resource.isSelected()) {
                    restoredCount++;
                }
            }

            // When nothing was restored, the current selection state and bars are left as they
            // are.
            if (restoredCount > 0) {

                mSelectedCount = restoredCount;

                mTitleLayout.setVisibility(View.GONE);
                mQuickActionLayout.setVisibility(View.VISIBLE);

                if (mRefreshMenuItem != null) {
                    mRefreshMenuItem.setVisible(false);
                }

                mSelectedCountView.setText(String.valueOf(mSelectedCount));

            }
        }
    }

    /**
     * Shows "No match found!" when a filter leaves no rows and hides the message otherwise; it
     * does nothing once the view reference has been cleared.
     */
    public static void updateViewsOnResourceDetails(int itemCount) {

        if (mNoResultView == null) {
            return;
        }

        if (itemCount > 0) {
            mNoResultView.setVisibility(View.GONE);
        } else {
            mNoResultView.setText("No match found!");
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.cancel_selection_button:

                // Cancel clears every selection flag and the stored id string, so a later local
                // load restores nothing.
                mSelectedCount = 0;

                mTitleLayout.setVisibility(View.VISIBLE);
                mQuickActionLayout.setVisibility(View.GONE);

                if (mSearchMenuItem != null) {
                    mSearchMenuItem.setVisible(true);
                }

                if (mRefreshMenuItem != null) {
                    mRefreshMenuItem.setVisible(true);
                }

                mPreviousResourceIds = "";
                List<KCOResource> tempResourceList = mResourcesAdapter.getResourceList();

                for (int i =0; i < tempResourceList.size(); i++) {

                    KCOResource resource = tempResourceList.get(i);

                    resource.setSelected(false);
                    mResourcesAdapter.updateItem(resource, i);

                }

                break;

            case R.id.select_all_button:

                // Select all recounts from zero by marking every row the adapter lists, so the
                // count ends equal to that list's size.
                mSelectedCount = 0;
                List<KCOResource> allResourceList = mResourcesAdapter.getResourceList();

                for (int i = 0; i < allResourceList.size(); i++) {
                    KCOResource resource = allResourceList.get(i);
                    resource.setSelected(true);
                    mResourcesAdapter.updateItem(resource, i);
                    mSelectedCount++;
                }

                mSelectedCountView.setText(String.valueOf(mSelectedCount));
                
                break;

            case R.id.send_button:

                String selectedResourceId = "";
                List<KCOResource> selectedResourceList = mResourcesAdapter.getResourceList();

                // In email mode the selected rows' emails are joined with a comma between each
                // pair and the trailing comma removed; with nothing selected the string stays
                // empty.
                if (mFileName.length() > 0) {

                    String selectedEmail = "";

                    for (KCOResource resource : selectedResourceList) {
                        if (resource.isSelected()) {
                            selectedEmail += resource.getEmail() + ",";
                        }
                    }

                    if (selectedEmail.endsWith(",")) {
                        selectedEmail = selectedEmail.substring(0, selectedEmail.length() - 1);
                    }

                    // The employee id comes from shared preferences, with "0" when absent, and the
                    // progress dialog blocks input until onSendEmailResponse dismisses it.
                    SharedPreferences sharedPreferences = AppController.getInstance().getSharedPrefs();

                    mProgressDialog = ProgressDialog.show(this, "", "Sending email...");
                    mProgressDialog.setCancelable(false);

                    // The "CONFLICT_SEARCH" tag, joined emails, file name, employee id and search
                    // key go to SendEmailProvider, which answers through onSendEmailResponse.
                    mSendEmailProvider = new SendEmailProvider(this, "CONFLICT_SEARCH", selectedEmail, mFileName,
                            sharedPreferences.getString("emp_id", "0"), mSearchKey);
                    mSendEmailProvider.execute();

                }
                else {

                    // Otherwise the selected ids are joined by "@", so ids 12 and 7 give "12@7".
                    // This is the same format the "resource_id" extra is parsed from, and it goes
                    // back to the caller with RESULT_OK.
                    for (KCOResource resource : selectedResourceList) {
                        if (resource.isSelected()) {
                            selectedResourceId += resource.getResourceId() + "@";
                        }
                    }

                    if (selectedResourceId.endsWith("@")) {
                        selectedResourceId = selectedResourceId.substring(0, selectedResourceId.length() - 1);
                    }

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("resource_id", selectedResourceId);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only this activity's own view is cleared, so the static field is not emptied for another
        // instance that has already set it.
        if (mNoResultView == findViewById(R.id.no_result)) {
            mNoResultView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSendEmailResponse(String localEmailContainerId, String failureReason) {
        // The provider is cleared and the progress dialog dismissed on both outcomes.
        mSendEmailProvider = null;

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if (failureReason.length() == 0) {

            // A missing or non-numeric container id stays 0 and counts as not sent; only a
            // positive id is success. For example "42" finishes the activity after OK, while "0"
            // keeps it open.
            int localEmailContainerIdInt = 0;
            try {
                localEmailContainerIdInt = Integer.parseInt(localEmailContainerId);
            } catch (NumberFormatException e) {
            }

            boolean toFinishActivity = false;
            String msgToShow;
            if (localEmailContainerIdInt > 0) {
                msgToShow = "Conflict search email sent successfully!";
                toFinishActivity = true;
            } else {
                msgToShow = "Server responded, email not sent!";
            }

            ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
            // This dialog can't be dismissed by back or an outside touch, so OK, which may finish
            // the activity, is the only way out.
            dialogFragment.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("msg", msgToShow);
            bundle.putBoolean("exit", toFinishActivity);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "error_alert");

        } else {

            ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putString("msg", failureReason);
            bundle.putBoolean("exit", false);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "error_alert");
        }
    }

    // error alert dialog class
    public static class ErrorAlertDialog extends DialogFragment {

        /**
         * Read from the "exit" argument when the dialog is built; when true, OK finishes the host
         * activity with RESULT_OK and a fade transition.
         */
        private boolean mExit;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The message is padded with a blank line above and below it. Each caller here sets
            // both "msg" and "exit" before showing the dialog.
            builder.setMessage("\n" + getArguments().get("msg") + "\n");

            mExit = getArguments().getBoolean("exit", false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mExit) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

}
