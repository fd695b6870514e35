/*
 * Shows a list of partner resources and lets the user pick several of them, then hands the chosen
 * names back to the calling screen as a single comma-separated string. On creation it counts the
 * matching rows in the local database. If that count is zero it first runs a remote fetch through
 * ResourcesProvider, and onResourcesResponse then starts the local load. Either way,
 * GetLocalResourcesTask builds the list from the database and pre-selects any names passed in the
 * "partner_name" extra. Taps, long presses and the quick-action buttons keep mSelectedCount in
 * step with the items' selected flags and switch between the title bar and the quick-action bar.
 */
package kco.powerdesk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.adapters.RecyclerItemClickListener;
import kco.powerdesk.adapters.ResourcesAdapter;
import kco.powerdesk.asyncdataprovider.ResourcesProvider;
import kco.powerdesk.availability.model.KCOResource;

/**
 * Acts as its own search-text listener, as the callback for remote fetch results, and as the click
 * handler for the three quick-action buttons.
 */
public class KCOPartnersActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        ResourcesProvider.GetResourcesListener, View.OnClickListener {

    private ResourcesAdapter mResourcesAdapter;

    private RecyclerView mResourcesRecyclerView;
    private TextView mSelectedCountView;
    private MenuItem mRefreshMenuItem;
    private SearchView mSearchView;
    private MenuItem mSearchMenuItem;
    /**
     * Holds the names from the "partner_name" extra that GetLocalResourcesTask pre-selects; it is
     * set to "" whenever the selection drops to zero or is cancelled, so any later load starts
     * with nothing selected.
     */
    private String mPreviousNames;

    /**
     * Static so that the static updateViewsOnResourceDetails can reach it. It refers to the view
     * of the most recently created instance until that instance is destroyed.
     */
    private static TextView mNoResultView;
    //show progress dialog until cloud DB response
    private ProgressDialog mProgressDialog;

    /**
     * Non-null only while a remote fetch is in flight; onCreate and refresh check it to avoid
     * starting a second fetch, and onResourcesResponse resets it to null.
     */
    private ResourcesProvider mResourcesProvider;

    /**
     * Must equal the number of selected items; the click handlers, the quick-action buttons and
     * the local-load task each update it, and it drives the count label and the switch between
     * header bars.
     */
    private int mSelectedCount;

    private LinearLayout mTitleLayout;
    private LinearLayout mQuickActionLayout;

    /**
     * Non-null only while a local load runs, which stops a second load from starting;
     * onPostExecute sets it back to null.
     */
    private GetLocalResourcesTask mGetLocalResourcesTask;

    private PowerDeskDatabase mPowerDeskDatabase;

    /**
     * The same value goes to getResourceCount, getKCOResources and ResourcesProvider, so the
     * count, the query and the fetch all use one filter.
     */
    private int mDataToFetch = 3;

    /**
     * Upper bound for selections made by tapping; at 14 a tap selects a 15th item, but the next
     * tap on an unselected item shows "Limit exceeded!" and changes nothing.
     */
    private static final int EXCEEDED_COUNT = 15;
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

        ImageButton cancelSelectionButton = findViewById(R.id.cancel_selection_button);
        ImageButton selectAllButton = findViewById(R.id.select_all_button);
        ImageButton sendButton = findViewById(R.id.send_button);

        cancelSelectionButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        mSelectedCountView = findViewById(R.id.count);


        TextView titleTextView = findViewById(R.id.title);

        mResourcesRecyclerView = findViewById(R.id.attendees_recyclerView);
        mResourcesRecyclerView.setLayoutManager(new LinearLayoutManager(KCOPartnersActivity.this));
        mNoResultView = findViewById(R.id.no_result);

        // With no extras, mPreviousNames stays null, which the load task treats as having nothing
        // to pre-select.
        Bundle intentBundle = getIntent().getExtras();
        if(intentBundle != null){
            mPreviousNames = intentBundle.getString("partner_name", "");
        }

        mPowerDeskDatabase = new PowerDeskDatabase(KCOPartnersActivity.this);

        mResourcesAdapter = new ResourcesAdapter(this, new ArrayList<KCOResource>());
        mResourcesRecyclerView.setAdapter(mResourcesAdapter);

        //adding RecyclerView item click listener
        mResourcesRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, mResourcesRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        KCOResource resource = mResourcesAdapter.getItem(position);
                        if(resource.isSelected()) {
                            resource.setSelected(false);
                            mSelectedCount--;
                            // Removing the last selection restores the title bar and both menu
                            // items, and clears mPreviousNames.
                            if(mSelectedCount == 0){
                                mPreviousNames = "";
                                mTitleLayout.setVisibility(View.VISIBLE);
                                mQuickActionLayout.setVisibility(View.GONE);

                                if(mSearchMenuItem != null) {
                                    mSearchMenuItem.setVisible(true);
                                }
                                if(mRefreshMenuItem != null) {
                                    mRefreshMenuItem.setVisible(true);
                                }
                            }
                        }
                        else {
                            if(mSelectedCount < EXCEEDED_COUNT){
                                resource.setSelected(true);
                                mSelectedCount++;
                                // The first selection swaps in the quick-action bar and hides
                                // refresh, so a reload cannot start while items are selected; the
                                // search item is left as it is.
                                if(mSelectedCount == 1){
                                    mTitleLayout.setVisibility(View.GONE);
                                    mQuickActionLayout.setVisibility(View.VISIBLE);
                                    if(mRefreshMenuItem != null) {
                                        mRefreshMenuItem.setVisible(false);
                                    }
                                }
                            }
                            else {
                                ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", "Limit exceeded!");
                                bundle.putBoolean("exit", false);
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getSupportFragmentManager(), "error_alert");
                            }
                        }

                        // Writes the toggled item back to the adapter and refreshes the count
                        // label, in both the select and the unselect path.
                        mResourcesAdapter.updateItem(resource, position);
                        mSelectedCountView.setText(String.valueOf(mSelectedCount));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        KCOResource resource = mResourcesAdapter.getItem(position);
                        if(resource.isSelected()) {
                            resource.setSelected(false);
                            mSelectedCount--;
                            if(mSelectedCount == 0){
                                mPreviousNames = "";
                                mTitleLayout.setVisibility(View.VISIBLE);
                                mQuickActionLayout.setVisibility(View.GONE);

                                if(mSearchMenuItem != null) {
                                    mSearchMenuItem.setVisible(true);
                                }
                                if(mRefreshMenuItem != null) {
                                    mRefreshMenuItem.setVisible(true);
                                }
                            }
                        }
                        else {
                            if(mSelectedCount < EXCEEDED_COUNT){
                                resource.setSelected(true);
                                mSelectedCount++;
                                if(mSelectedCount == 1){
                                    mTitleLayout.setVisibility(View.GONE);
                                    mQuickActionLayout.setVisibility(View.VISIBLE);
                                    if(mRefreshMenuItem != null) {
                                        mRefreshMenuItem.setVisible(false);
                                    }
                                }
                            }
                            else {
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


        titleTextView.setText("Responsible Partners");

        // The count is read on the main thread and decides whether the list comes straight from
        // the database or needs a remote fetch first.
        mPowerDeskDatabase.open();
        long dataCount = mPowerDeskDatabase.getResourceCount(mDataToFetch);
        mPowerDeskDatabase.close();
        if(dataCount > 0) {
            mResourcesRecyclerView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
            if(mGetLocalResourcesTask == null) {
                mGetLocalResourcesTask = new GetLocalResourcesTask();
                mGetLocalResourcesTask.execute();
            }
        }
        else {
            if (mResourcesProvider == null) {
                // The dialog cannot be cancelled; only onResourcesResponse dismisses it, once the
                // fetch reports back.
                mProgressDialog = ProgressDialog.show(KCOPartnersActivity.this, "", "Fetching partners...");
                mProgressDialog.setCancelable(false);
                mResourcesProvider = new ResourcesProvider(this, mPowerDeskDatabase,
                        mDataToFetch, "0");
                mResourcesProvider.execute();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.matter_list_menu, menu);

        // Both items stay null until the menu is built, which is why every visibility change
        // checks them first.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mRefreshMenuItem = menu.findItem(R.id.action_refresh);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        // Uses the search item's action view as the SearchView, so text typed into it reaches
        // onQueryTextChange.
        mSearchView = (SearchView) MenuItemCompat.getActionView(
                searchMenuItem);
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
                // Ignored while a fetch is already running; on completion, onResourcesResponse
                // reloads the list from the database.
                if(mResourcesProvider == null) {
                    mProgressDialog = ProgressDialog.show(KCOPartnersActivity.this, "", "Fetching resources...");
                    mProgressDialog.setCancelable(false);
                    mResourcesProvider = new ResourcesProvider(this, mPowerDeskDatabase,
                            mDataToFetch, "0");
                    mResourcesProvider.execute();
                }
                return true;

            case R.id.action_search:
                // Tapping the search item only shows a toast when the list is empty; otherwise the
                // expanded SearchView does the work.
                if(mResourcesAdapter.getItemCount() == 0){
                    Toast.makeText(KCOPartnersActivity.this, "No partner found to search!",
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the adapter on every keystroke, so clearing the text reapplies an empty filter.
        mResourcesAdapter.getFilter().filter(s);

        return true;
    }

    /**
     * Hides the no-result view when count is above zero and shows "No match found!" otherwise; it
     * does nothing when no instance has registered the view.
     */
    public static void updateViewsOnResourceDetails(int count){
        if(mNoResultView == null){
            return;
        }
        if(count > 0){
            mNoResultView.setVisibility(View.GONE);
        }
        else{
            mNoResultView.setText("No match found!");
            mNoResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_selection_button:
                // Clears the selected flag on every item in the adapter's list and restores the
                // title bar and menu items.
                mSelectedCount = 0;
                mTitleLayout.setVisibility(View.VISIBLE);
                mQuickActionLayout.setVisibility(View.GONE);
                if (mSearchMenuItem != null) {

                    mSearchMenuItem.setVisible(true);
                }
                if (mRefreshMenuItem != null) {
                    mRefreshMenuItem.setVisible(true);
                }
                mPreviousNames = "";

                List<KCOResource> resources = mResourcesAdapter.getResourceList();
                for(int i = 0; i < resources.size(); i++) {
                    KCOResource resource = resources.get(i);
                    resource.setSelected(false);
                    mResourcesAdapter.updateItem(resource, i);
                }

                break;

            case R.id.select_all_button:
                // Restarts the count from zero and adds one for each item it marks, so 20 listed
                // items give a count of 20.
                mSelectedCount = 0;
                List<KCOResource> allResources = mResourcesAdapter.getResourceList();
                for(int i = 0; i < allResources.size(); i++) {
                    KCOResource resource = allResources.get(i);
                    resource.setSelected(true);
                    mResourcesAdapter.updateItem(resource, i);
                    mSelectedCount++;
                }
                mSelectedCountView.setText(String.valueOf(mSelectedCount));
                break;

            case R.id.send_button:
                // Joins the selected names with ", " and drops the trailing separator: selecting A
                // and B yields "A, B, " and then "A, B". With nothing selected the result is "".
                String data = "";
                for(KCOResource resource : mResourcesAdapter.getResourceList()){
                    if(resource.isSelected()){
                        data += resource.getResourceName() + ", ";
                    }
                }
                if(data.endsWith(", ")) {
                    data = data.substring(0, data.length() - 2);
                }
                Intent intent = new Intent();
                // Uses the same "partner_name" key as the incoming extra, so a caller can pass the
                // result back in to pre-select those names.
                intent.putExtra("partner_name", data);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance's view, so
        // destroying an older instance leaves a newer one's view in place.
        if(mNoResultView == findViewById(R.id.no_result)){
            mNoResultView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResourcesResponse(ArrayList<KCOResource> resources, String error) {
        // Cleared first so that refresh can start a new fetch even if the rest of this method
        // shows an error.
        mResourcesProvider = null;

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if (error.length() == 0) {
            //response is success hide error message
            if (resources.size() > 0) {
                mResourcesRecyclerView.setVisibility(View.VISIBLE);
                mNoResultView.setVisibility(View.GONE);
                if(mGetLocalResourcesTask == null) {
                    mGetLocalResourcesTask = new GetLocalResourcesTask();
                    mGetLocalResourcesTask.execute();
                }
            } else {
                // A successful but empty result hides the list and shows "No partner found!"
                // instead.
                mResourcesRecyclerView.setVisibility(View.GONE);
                mNoResultView.setText("No partner found!");
                mNoResultView.setVisibility(View.VISIBLE);
            }

        } else {
            //response is not success show error message
            ErrorAlertDialog dialogFragment = new ErrorAlertDialog();
            // With exit set to false, OK only closes the dialog and the activity stays open.
            Bundle bundle = new Bundle();
            bundle.putBoolean("exit", false);
            bundle.putString("msg", error);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "error_alert");
        }
    }


    /**
     * Reads the resources from the database on a background thread. onPreExecute parses the names
     * to pre-select on the main thread, and onPostExecute hands the built list to the adapter.
     */
    private class GetLocalResourcesTask extends AsyncTask<Void, Void, Void> {
        private List<KCOResource> mPartnersList;
        private ArrayList<String> mPreviousPartnersList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPreviousPartnersList = new ArrayList<>();

            mPartnersList = new ArrayList<>();
            if(mPreviousNames != null && mPreviousNames.trim().length() > 0){
                // Splits on commas and trims each part, so "A, B" becomes A and B, which matches
                // the format the send button produces.
                String [] partnerArray = mPreviousNames.split(",");
                if(partnerArray != null) {
                    for (int index = 0; index < partnerArray.length; index++) {
                        mPreviousPartnersList.add(partnerArray[index].trim());
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            KCOResource dummyObject;
            mPowerDeskDatabase.open();
            // Builds one KCOResource per row, reading each field by its column name.
            Cursor kcoPartnersCursor = mPowerDeskDatabase.getKCOResources(mDataToFetch);
            if(kcoPartnersCursor != null){
                if(kcoPartnersCursor.moveToFirst()){
                    do{
                        dummyObject = new KCOResource();

                        int columnIndex = kcoPartnersCursor.getColumnIndex("serverResourceId");
                        dummyObject.setResourceId(kcoPartnersCursor.getLong(columnIndex));

                        columnIndex = kcoPartnersCursor.getColumnIndex("resourceName");
                        dummyObject.setResourceName(kcoPartnersCursor.getString(columnIndex));

                        columnIndex = kcoPartnersCursor.getColumnIndex("isLegal");
                        dummyObject.setIsLegal(kcoPartnersCursor.getInt(columnIndex));

                        // Names must match exactly, including case. Matched items are selected and
                        // inserted at index 0, so they come first in reverse reading order: rows
                        // A, B, C with B and C matched end up as C, B, A.
                        if(mPreviousPartnersList.contains(dummyObject.getResourceName())){
                            dummyObject.setSelected(true);
                            mPartnersList.add(0, dummyObject);
                        }
                        else {
                            mPartnersList.add(dummyObject);
                        }
                    } while(kcoPartnersCursor.moveToNext());
                }

                // Closes the cursor before closing the database, which happens whether or not a
                // cursor was returned.
                if(!kcoPartnersCursor.isClosed()){
                    kcoPartnersCursor.close();
                }
            }
            mPowerDeskDatabase.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared before the adapter update so a later response can start a new load.
            mGetLocalResourcesTask = null;
            mResourcesAdapter.updateAllItems(mPartnersList);
            // Recounts the pre-selected items; when there are none, the header and mSelectedCount
            // keep their current state.
            int selectedRows = 0;
            for (KCOResource partner : mPartnersList) {
                if (partner.isSelected()) {
                    selectedRows++;
                }
            }
            if(selectedRows > 0){
                mSelectedCount = selectedRows;
                mTitleLayout.setVisibility(View.GONE);
                mQuickActionLayout.setVisibility(View.VISIBLE);
                if(mRefreshMenuItem != null) {
                    mRefreshMenuItem.setVisible(false);
                }
                mSelectedCountView.setText(String.valueOf(mSelectedCount));
            }

        }
    }

    /**
     * Shows an error message and, if requested, closes the activity on OK.
     */
    public static class ErrorAlertDialog extends DialogFragment {

        /**
         * Read from the "exit" argument. When true, OK finishes the activity with RESULT_OK and a
         * fade transition; every dialog shown in this activity passes false.
         */
        private boolean mExit;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Reads the "msg" argument and pads it with a blank line above and below.
            builder.setMessage("\n" + getArguments().get("msg") + "\n");
            mExit = getArguments().getBoolean("exit", false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(mExit){
                        //finish with an OK result
                        getActivity().setResult(FragmentActivity.RESULT_OK);
                        getActivity().finish();
                        getActivity().overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }

                }
            });

            return builder.create();
        }
    }
}
