/*
 * Shows the desks picked on the previous screen, lets the user attach stationery, IT, storage and
 * digitization needs to them, and submits a new booking or an update of an existing one. onCreate
 * reads the intent extras into fields and fills the adapter. It then starts a chain of requests,
 * each started from the previous one's success callback: requirement categories, then vaccination
 * status, then the edit-mode requirements (only when editing) and the stationery and IT pick
 * lists. The Book button checks the selection and calls bookSelectedDesks. On status 200 that call
 * leads to addDeskRequirements and then addUsersVaccinationStatus, which shows the final message.
 * mDeskList is shared by all of these, and its order must match the adapter rows and the user list
 * so that positions can be looked up by index.
 */
package kco.powerdesk.hotdesk.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.hotdesk.adapters.RequirementMasterAutoCompleteAdapter;
import kco.powerdesk.hotdesk.adapters.ReviewDeskAdapter;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.BookDeskResponse;
import kco.powerdesk.hotdesk.models.Desk;
import kco.powerdesk.hotdesk.models.DeskReq;
import kco.powerdesk.hotdesk.models.DeskRequirement;
import kco.powerdesk.hotdesk.models.RequirementDetailedMaster;
import kco.powerdesk.hotdesk.models.RequirementDetailedMasterResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.hotdesk.models.User;
import kco.powerdesk.hotdesk.models.UserVaccination;
import kco.powerdesk.hotdesk.models.UserVaccinationResponse;
import kco.powerdesk.hotdesk.notificationhandler.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The checked-change callback is registered only on the apply-to-all checkbox. The click callback
 * is registered on the back, cancel and book buttons, so each method branches only over those
 * views.
 */
public class ReviewDeskBookingScreen extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RecyclerView mDesksRecyclerView;
    private Button mBookButton;
    /**
     * mStorageCheck and mDigiCheck are the bulk storage and digitization boxes. They are read only
     * while mApplyToAllCheck is checked; per-desk choices live in each desk's DeskRequirement
     * instead.
     */
    private CheckBox mApplyToAllCheck, mStorageCheck, mDigiCheck;
    private ReviewDeskAdapter mDeskAdapter;
    /**
     * Source of the employee id and of the saved token that each request sends in its bearer
     * header.
     */
    private SharedPreferences mSharedPrefs;
    private TextView mStationaryLabel, mFloorView;
    /**
     * One non-cancelable spinner shared by all requests. Each call shows it before it is queued
     * and dismisses it first thing in both callbacks, except the silent pick-list loader, which
     * never touches it.
     */
    private ProgressDialog mProgressDialog;
    private HotDeskService mDeskService;
    private CardView mRequirementLayout;
    /**
     * Hidden panel that slides up from the bottom to report desks the server says are taken
     * (status 202, 203 or 204). It slides back down on its close icon or on the next Book tap.
     */
    private RelativeLayout mBookedAlertLayout;
    /**
     * Bulk label views. Their labels carry RequirementDetailedMaster tags and are sent for every
     * available desk when apply-to-all is checked.
     */
    private AutoLabelUI selectedStationaryView, selectedITView;
    private CustomAutoCompleteView stationaryAutoComplete, itAutoComplete;
    /**
     * Values from the intent extras, except mEmployeeId, which comes from prefs. A mMasterIdToEdit
     * of "0" means a new booking; any other value switches the screen to update mode.
     */
    private String mOfficeId, mFloorId, mFromDateTime, mToDateTime, mDirection, mEmployeeId, mMasterIdToEdit;
    /**
     * Desks under review. Index i is adapter row i and user i, and several callbacks map server
     * rows back to desks by taking indexOf on id lists built from this list in the same order.
     */
    private ArrayList<Desk> mDeskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_booking_layout);

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id was saved; the value is sent as AddedBy or
        // ModifiedBy and inside the requirement and vaccination bodies.
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");
        mDesksRecyclerView = findViewById(R.id.desks_recycler);
        mApplyToAllCheck = findViewById(R.id.apply_to_all_check);
        mRequirementLayout = findViewById(R.id.requirements_layout);
        mFloorView = findViewById(R.id.floor_view);
        mBookedAlertLayout = findViewById(R.id.already_booked_layout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mDesksRecyclerView.setLayoutManager(layoutManager);
        mDesksRecyclerView.setItemAnimator(new DefaultItemAnimator());

        Bundle bundle = getIntent().getExtras();
        // Starts as an empty list, so the size check and the user loop below have a list to read
        // even when the activity is opened without extras.
        mDeskList = new ArrayList<>();
        if (bundle != null) {
            //noinspection all
            mDeskList = (ArrayList<Desk>) bundle.getSerializable("desks");
            // Each extra has a default, so a missing key yields "0" or "" rather than null.
            mOfficeId = bundle.getString("officeId", "0");
            // Any id other than "0" makes the screen edit that booking: the button reads UPDATE,
            // the saved requirements are loaded, and bookSelectedDesks calls updateDesks.
            mMasterIdToEdit = bundle.getString("masterId", "0");
            String floorName = bundle.getString("floor", "");
            mFloorId = bundle.getString("floorId", "0");
            mDirection = bundle.getString("direction", "");
            // Floor name and direction are shown together in one header line, for example "Level 3
            // East".
            mFloorView.setText(floorName + " " + mDirection);
            // Kept exactly as passed. setReloadActionsOnLandingScreen later parses the start value
            // with the pattern "dd-MMM-yyyy hh:mm a", so the earlier screen has to pass it in that
            // form.
            mFromDateTime = bundle.getString("from_date_time", "");
            mToDateTime = bundle.getString("to_date_time", "");
            TextView mFromView = findViewById(R.id.from_date_time_view);
            TextView mToView = findViewById(R.id.to_date_time_view);
            mFromView.setText("- " + mFromDateTime);
            mToView.setText("- " + mToDateTime);
        }

        // Must run after the extras are read, because it compares mOfficeId with the singapore_id
        // string resource to lock the stationery and storage inputs.
        setBulkRequirementActions();

        // With one desk there is nothing to apply in bulk, so the checkbox is hidden and the
        // per-row requirement views stay in use.
        if (mDeskList.size() == 1)
            mApplyToAllCheck.setVisibility(View.GONE);

        // Builds one User per desk in the same order, so user i belongs to desk i. Later code
        // relies on this when getUserData(index) and updateUserData(user, index) use the desk
        // index.
        ArrayList<User> users = new ArrayList<>();
        for (Desk desk : mDeskList) {
            User user = new User();
            user.setUserId(desk.getDeskUserId());
            user.setUserName(desk.getDeskUsers());
            users.add(user);
        }
        mDeskAdapter = new ReviewDeskAdapter(this, users, mOfficeId);
        mDesksRecyclerView.setAdapter(mDeskAdapter);

        // Desks are added after the adapter is attached to the list, so the rows render from this
        // call.
        mDeskAdapter.addAll(mDeskList);

        mApplyToAllCheck.setOnCheckedChangeListener(this);

        ImageButton mBackButton = findViewById(R.id.back);
        Button mCancelButton = findViewById(R.id.cancel_button);
        mBookButton = findViewById(R.id.book_button);

        // The button text is the only visual sign of edit mode on this screen.
        if (!mMasterIdToEdit.equals("0"))
            mBookButton.setText("UPDATE");

        mBackButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mBookButton.setOnClickListener(this);

        // Created before getDeskRequirementMaster runs, because that method shows the dialog at
        // once.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The service must exist before the loading chain below starts.
        mDeskService = RemoteApi.getClient().create(HotDeskService.class);

        // Starts the startup chain. Each later load is started from the success branch of the one
        // before it.
        getDeskRequirementMaster();
    }

    /**
     * Looks up the bulk requirement views and wires their autocomplete behaviour. Typing filters
     * the stationery or IT pick list, tapping the field lists every entry, and picking a row adds
     * it as a label unless it is already there. For the Singapore office the stationery, storage
     * and digitization inputs are disabled.
     */
    private void setBulkRequirementActions() {
        mStationaryLabel = findViewById(R.id.stationary);
        stationaryAutoComplete = findViewById(R.id.stationary_auto_complete);
        itAutoComplete = findViewById(R.id.it_auto_complete);
        selectedStationaryView = findViewById(R.id.selected_stationary_view);
        selectedITView = findViewById(R.id.selected_it_view);
        mStorageCheck = findViewById(R.id.storage);
        mDigiCheck = findViewById(R.id.digitization);

        // The watcher fires on every change, including the setText(" ") done on touch and the
        // setText("") done after a pick, so both of those also rebuild the suggestion adapter.
        stationaryAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchStationary(s.toString(), stationaryAutoComplete);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // The suggestion row keeps its RequirementDetailedMaster in the tag of its text view. The
        // field is cleared at once so the next search starts empty.
        stationaryAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            TextView itemName = view.findViewById(R.id.text1);
            RequirementDetailedMaster item = (RequirementDetailedMaster) itemName.getTag();
            stationaryAutoComplete.setText("");
            boolean isAllReadyAdded = false;
            // Compares with the model's equals against every label's tag, so picking the same
            // entry twice leaves a single label.
            for (Label label : selectedStationaryView.getLabels()) {
                RequirementDetailedMaster anItem = (RequirementDetailedMaster) label.getTag();
                if (item.equals(anItem)) {
                    isAllReadyAdded = true;
                    break;
                }
            }
            if (!isAllReadyAdded) {
                // Entries whose detail is exactly "Other" are added with the third argument true.
                // onClick later refuses to book while such a label has blank text-box data.
                boolean isOther = item.getDeskRequirementDetail().equals("Other");
                selectedStationaryView.addLabel(item.getDeskRequirementDetail(), item, isOther);
            }
        });

        // A touch writes a single space. The watcher passes it to searchStationary, which treats "
        // " as a request for the full list. Returning false lets the touch reach the view's normal
        // handling.
        stationaryAutoComplete.setOnTouchListener((v, event) -> {
            stationaryAutoComplete.setText(" ");
            return false;
        });

        // Same flow as the stationery field, but it searches the IT pick list held by the adapter.
        itAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchIT(s.toString(), itAutoComplete);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Same duplicate check and "Other" handling as the stationery picker, applied to the IT
        // labels.
        itAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            TextView itemName = view.findViewById(R.id.text1);
            RequirementDetailedMaster item = (RequirementDetailedMaster) itemName.getTag();
            itAutoComplete.setText("");
            boolean isAllReadyAdded = false;
            for (Label label : selectedITView.getLabels()) {
                RequirementDetailedMaster anItem = (RequirementDetailedMaster) label.getTag();
                if (item.equals(anItem)) {
                    isAllReadyAdded = true;
                    break;
                }
            }
            if (!isAllReadyAdded) {
                boolean isOther = item.getDeskRequirementDetail().equals("Other");
                selectedITView.addLabel(item.getDeskRequirementDetail(), item, isOther);
            }
        });

        // A single space here lists every IT entry, as on the stationery field.
        itAutoComplete.setOnTouchListener((v, event) -> {
            itAutoComplete.setText(" ");
            return false;
        });

        // For the Singapore office id the stationery field and the storage and digitization boxes
        // are disabled and greyed, while the IT field stays usable.
        if (mOfficeId.equals(getString(R.string.singapore_id))) {

            stationaryAutoComplete.setEnabled(false);
            mStorageCheck.setEnabled(false);
            mDigiCheck.setEnabled(false);
            stationaryAutoComplete.setBackgroundResource(R.drawable.grey_border);

            mStationaryLabel.setTextColor(Color.LTGRAY);
            mStorageCheck.setTextColor(Color.LTGRAY);
            mDigiCheck.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * Rebuilds the stationery suggestions from the list the adapter holds. A lone space lists
     * every entry; any other text is trimmed and lowercased and matched as a substring of each
     * entry's detail. For example, "  NOTE" becomes "note" and matches "Notebook". Text that is
     * empty after trimming gives an empty suggestion list.
     */
    private synchronized void searchStationary(String query, CustomAutoCompleteView autoCompleteTextView) {
        List<RequirementDetailedMaster> stationaryList = mDeskAdapter.getStationaryMaster();
        if (query.equals(" ")) {
            // A single space (set on touch) shows the full list
            autoCompleteTextView.setAdapter(new RequirementMasterAutoCompleteAdapter(this, (ArrayList<RequirementDetailedMaster>) stationaryList, ""));
        } else {
            String filterPattern = query.trim().toLowerCase(Locale.getDefault());

            ArrayList<RequirementDetailedMaster> searchResults = new ArrayList<>();
            // An empty pattern, such as after setText(""), skips the loop, so no suggestions are
            // offered.
            if (filterPattern.length() > 0) {
                for (RequirementDetailedMaster p : stationaryList) {
                    // Writes "" into the shared master entry itself. Later lowercasing and the
                    // equals("Other") checks then have a string to work on, and the entry can
                    // never match a non-empty pattern.
                    if (p.getDeskRequirementDetail() == null) {
                        p.setDeskRequirementDetail("");
                    }
                    if (p.getDeskRequirementDetail().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                        searchResults.add(p);
                    }
                }
            }

            // The trimmed lowercase pattern is passed along with the matches.
            RequirementMasterAutoCompleteAdapter adapter = new RequirementMasterAutoCompleteAdapter(this, searchResults, filterPattern);
            autoCompleteTextView.setAdapter(adapter);
        }

    }

    /**
     * Same rules as searchStationary, over the IT pick list: a lone space lists all, otherwise a
     * trimmed, case-insensitive substring match on the detail text.
     */
    private synchronized void searchIT(String query, CustomAutoCompleteView autoCompleteTextView) {
        List<RequirementDetailedMaster> itList = mDeskAdapter.getItMaster();
        if (query.equals(" ")) {
            // A single space (set on touch) shows the full list
            autoCompleteTextView.setAdapter(new RequirementMasterAutoCompleteAdapter(this, (ArrayList<RequirementDetailedMaster>) itList, ""));
        } else {
            String filterPattern = query.trim().toLowerCase(Locale.getDefault());

            ArrayList<RequirementDetailedMaster> searchResults = new ArrayList<>();
            if (filterPattern.length() > 0) {
                for (RequirementDetailedMaster p : itList) {
                    // Blank-fills a null detail in the shared IT entry for the same reason as in
                    // the stationery search.
                    if (p.getDeskRequirementDetail() == null) {
                        p.setDeskRequirementDetail("");
                    }
                    if (p.getDeskRequirementDetail().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                        searchResults.add(p);
                    }
                }
            }

            RequirementMasterAutoCompleteAdapter adapter = new RequirementMasterAutoCompleteAdapter(this, searchResults, filterPattern);
            autoCompleteTextView.setAdapter(adapter);
        }
    }

    /**
     * Switches between one bulk requirement card and per-row requirements. The adapter is told to
     * hide or show the row requirement views, and notifyDataSetChanged rebinds every row so the
     * change shows.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mRequirementLayout.setVisibility(View.VISIBLE);
            mDeskAdapter.setShowRequirements(false);
            mDeskAdapter.notifyDataSetChanged();
        } else {
            mRequirementLayout.setVisibility(View.GONE);
            mDeskAdapter.setShowRequirements(true);
            mDeskAdapter.notifyDataSetChanged();
            // Unchecking wipes the bulk storage, digitization and label choices, so re-checking
            // starts from nothing. This runs even when the change comes from code, as after a 202
            // response.
            mStorageCheck.setChecked(false);
            mDigiCheck.setChecked(false);
            selectedStationaryView.removeAllViews();
            selectedITView.removeAllViews();
        }
    }

    /**
     * Handles the back and cancel buttons, and the Book button's validation before any request is
     * made.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
            case R.id.cancel_button:
                // An enabled Book button means a booking can still be made, so the user is asked
                // to confirm losing the selection. After a 203 or 204 response, or when a 202
                // shows every desk taken, the button is disabled and the screen closes without
                // asking.
                if (mBookButton.isEnabled()) {
                    GeneralUtilities.showGoBackAlert(this, "Selected data will be reset, do you really want to go back?");
                } else {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;

            case R.id.book_button:                                          // Book desk

                // Validation pass over the desks still marked Available. It collects comma lists
                // of desk ids and user ids in list order and checks for two desks with one user
                // and for a blank "Other" label.
                boolean alreadyBooked = false;
                boolean isOtherRequired = false;
                String desksId = "", selectedUsers = "";
                ArrayList<Integer> userIndexes = new ArrayList<>();
                for (Desk desk : mDeskList) {
                    // Desks a 202 response marked "Booked" are skipped, so tapping Book again
                    // retries only the desks that are still free.
                    if (desk.getDeskStatus().equalsIgnoreCase("Available")) {

                        // userIndex identifies the user picked for the desk. If desks A and B both
                        // carry index 2, B trips the flag and the loop stops at once.
                        if (userIndexes.contains(desk.getUserIndex())) {
                            alreadyBooked = true;
                            break;
                        } else
                            userIndexes.add(desk.getUserIndex());

                        // Builds lists like "12,15," and "101,102,". The trailing comma is cut
                        // after the loop.
                        desksId += desk.getDeskId() + ",";
                        selectedUsers += desk.getDeskUserId() + ",";

                        AutoLabelUI stationaryViewUi, itViewUi;
                        if (mApplyToAllCheck.isChecked()) {
                            stationaryViewUi = selectedStationaryView;
                            itViewUi = selectedITView;

                        } else {
                            // In per-desk mode the labels are read from the desk's own row, found
                            // by the desk's place in the list (its userIndex follows the user
                            // picked in the row). That row's holder must be present.
                            RecyclerView.ViewHolder viewHolder = mDesksRecyclerView.findViewHolderForAdapterPosition(mDeskList.indexOf(desk));
                            View cardView = viewHolder.itemView;
                            stationaryViewUi = cardView.findViewById(R.id.selected_stationary_view);
                            itViewUi = cardView.findViewById(R.id.selected_it_view);
                        }

                        // A label tagged "Other" whose text box is blank after trimming blocks the
                        // booking. The break leaves only this label loop; the desk loop goes on.
                        for (Label label : stationaryViewUi.getLabels()) {
                            RequirementDetailedMaster mStationary = (RequirementDetailedMaster) label.getTag();
                            if (mStationary.getDeskRequirementDetail().equals("Other") && label.getTextBoxData().trim().length() == 0) {
                                isOtherRequired = true;
                                break;
                            }
                        }

                        for (Label label : itViewUi.getLabels()) {
                            RequirementDetailedMaster mStationary = (RequirementDetailedMaster) label.getTag();
                            if (mStationary.getDeskRequirementDetail().equals("Other") && label.getTextBoxData().trim().length() == 0) {
                                isOtherRequired = true;
                                break;
                            }
                        }
                    }
                }

                // Hides a panel still open from an earlier 202 response before the new result is
                // shown.
                if (mBookedAlertLayout.getVisibility() == View.VISIBLE) {
                    Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                    mBookedAlertLayout.startAnimation(slideDown);
                    mBookedAlertLayout.setVisibility(View.GONE);
                }

                // Checks in order: a repeated user, then a blank "Other", then submits if any desk
                // was collected. If no Available desk was left, both lists are empty and the
                // generic error is shown.
                if (alreadyBooked) {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this,
                            "You can't book multiple desks for the same user!", 0, false);
                } else if (isOtherRequired) {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this,
                            "Enter the 'Other' requirement details!", 0, false);
                } else if (desksId.length() > 0 && selectedUsers.length() > 0) {
                    // Removes the trailing comma, so "12,15," becomes "12,15" before it is sent as
                    // SeatId.
                    if (desksId.endsWith(","))
                        desksId = desksId.substring(0, desksId.length() - 1);
                    if (selectedUsers.endsWith(","))
                        selectedUsers = selectedUsers.substring(0, selectedUsers.length() - 1);
                    bookSelectedDesks(selectedUsers, desksId);
                } else {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this,
                            "Something went wrong, try again later!", 0, false);
                }
                break;
        }
    }

    /**
     * First step of the startup chain. It fetches the requirement categories and finds the master
     * ids named Stationary, IT, Storage and Digitization, matching names without regard to case.
     * It writes those ids into every desk's DeskRequirement and refreshes each row. On success it
     * goes on to getUsersVaccinationStatus; any error ends the chain, so the later loads are not
     * requested.
     */
    private void getDeskRequirementMaster() {

        mProgressDialog.show();
        // Every request in this class sends the stored token after the prefix "bearer ". A missing
        // token leaves only the prefix.
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.getRequirementMaster(mToken).enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {

                mProgressDialog.dismiss();

                // With no parsed body, an HTTP 401 whose message reads "Unauthorized" is treated
                // as an expired session. Any other failure shows the HTTP message.
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(ReviewDeskBookingScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.message(), 0, true);
                    return;
                }

                // The success test reads the status string inside the body, not the HTTP code.
                if (response.body().getStatus().equals("200")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Empty DataSet!", 0, true);
                    } else {
                        List<DeskReq> requirements = response.body().getDs().getReqList();

                        if (requirements == null) {
                            GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Empty Desk Requirements!", 0, true);

                        } else {
                            // A category the server does not return keeps the id "". That empty id
                            // is then sent as DeskRequirementMasterId for storage or digitization
                            // rows.
                            String stationaryId = "";
                            String itId = "";
                            String storageId = "";
                            String digiId = "";
                            // If a name appears more than once, the last matching entry's id wins.
                            for (DeskReq req : requirements) {
                                if (req.getRequirementDetails().equalsIgnoreCase("Stationary"))
                                    stationaryId = req.getDeskRequirementMasterId();
                                else if (req.getRequirementDetails().equalsIgnoreCase("IT"))
                                    itId = req.getDeskRequirementMasterId();
                                else if (req.getRequirementDetails().equalsIgnoreCase("Storage"))
                                    storageId = req.getDeskRequirementMasterId();
                                else if (req.getRequirementDetails().equalsIgnoreCase("Digitization"))
                                    digiId = req.getDeskRequirementMasterId();
                            }

                            String users = "";
                            int index = 0;
                            for (Desk desk : mDeskList) {
                                // Updates the desk's existing requirement object and sets it back,
                                // so choices already on the desk are kept.
                                DeskRequirement deskRequirement = desk.getDeskRequirement();
                                deskRequirement.setStationaryId(stationaryId);
                                deskRequirement.setItId(itId);
                                deskRequirement.setStorageId(storageId);
                                deskRequirement.setDigitizationId(digiId);
                                desk.setDeskRequirement(deskRequirement);

                                // Collects user ids in desk order for the vaccination query;
                                // getUsersVaccinationStatus cuts the trailing comma.
                                users += desk.getDeskUserId() + ",";
                                // index follows mDeskList order, which is the adapter row order.
                                mDeskAdapter.updateItem(desk, index++);
                            }

                            getUsersVaccinationStatus(users);
                        }
                    }

                } else {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.body().getMessage(), 0, true);
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Edit mode only. It fetches the requirements saved on booking mMasterIdToEdit and attaches
     * each row to the desk whose id equals the row's HotDeskDetailId. Master id "1" rows go to the
     * desk's stationery list and "2" rows to its IT list. "3" and "4" set the storage and
     * digitization flags and details. Rows with any other master id are ignored.
     */
    private void getDeskRequirementsInEditMode() {

        mProgressDialog.show();
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("DeskBookingMasterId", mMasterIdToEdit);
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.getDeskRequirements(options, mToken).enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(ReviewDeskBookingScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.message(), 0, true);
                    return;
                }

                if (response.body().getStatus().equals("200")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Empty Edit DataSet!", 0, false);
                    } else {
                        List<DeskReq> requirements = response.body().getDs().getReqList();
                        // A null or empty list leaves every desk unchanged and shows no message.
                        if (requirements != null && requirements.size() != 0) {

                            // Desk ids in list order, so an index found here is also the adapter
                            // row and the mDeskList position.
                            ArrayList<String> deskIds = new ArrayList<>();
                            for (Desk desk : mDeskList) {
                                deskIds.add(desk.getDeskId());
                            }

                            for (DeskReq deskReq : requirements) {
                                // Rows for desks not on this screen are skipped.
                                if (deskIds.contains(deskReq.getHotDeskDetailId())) {
                                    int index = deskIds.indexOf(deskReq.getHotDeskDetailId());
                                    if (index < 0) return;

                                    Desk selectedDesk = mDeskList.get(index);
                                    DeskRequirement deskRequirement = selectedDesk.getDeskRequirement();

                                    // Appends to the desk's own list, so a second run would add
                                    // the same items again.
                                    if (deskReq.getDeskRequirementMasterId().equals("1")) {
                                        RequirementDetailedMaster stationary = new RequirementDetailedMaster();
                                        stationary.setDeskRequirementDetail(deskReq.getRequirementDetails());
                                        stationary.setDeskRequirementDetailId(deskReq.getDeskRequirementDetailId());
                                        stationary.setDeskRequirementMasterId(deskReq.getDeskRequirementMasterId());
                                        stationary.setOtherDetails(deskReq.getRequirementDetailsForOther());
                                        selectedDesk.getStationaryList().add(stationary);
                                    } else if (deskReq.getDeskRequirementMasterId().equals("2")) {
                                        RequirementDetailedMaster it = new RequirementDetailedMaster();
                                        it.setDeskRequirementDetail(deskReq.getRequirementDetails());
                                        it.setDeskRequirementDetailId(deskReq.getDeskRequirementDetailId());
                                        it.setDeskRequirementMasterId(deskReq.getDeskRequirementMasterId());
                                        it.setOtherDetails(deskReq.getRequirementDetailsForOther());
                                        // IT rows keep the saved detail, its id, the master id and
                                        // the free "Other" text, the same fields as stationery
                                        // rows.
                                        selectedDesk.getItList().add(it);
                                    } else if (deskReq.getDeskRequirementMasterId().equals("3")) {
                                        // Storage and digitization are single flags with one
                                        // details string each, so a later row of the same kind
                                        // overwrites the earlier details.
                                        deskRequirement.setStorage(true);
                                        deskRequirement.setStorageDetails(deskReq.getRequirementDetails());
                                    } else if (deskReq.getDeskRequirementMasterId().equals("4")) {
                                        deskRequirement.setDigitization(true);
                                        deskRequirement.setDigitizationDetails(deskReq.getRequirementDetails());
                                    }
                                    selectedDesk.setDeskRequirement(deskRequirement);
                                    // Refreshes only the matched row, so the row shows the loaded
                                    // choices.
                                    mDeskAdapter.updateItem(selectedDesk, index);
                                }
                            }
                        }
                    }

                } else {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Edit Req: " + response.body().getMessage(), 0, false);
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Edit Req: " + t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Second step of the startup chain. It asks for the vaccination status of the desks' users,
     * copies each user's full and partial flags onto both the adapter's User and the Desk at the
     * same index, then starts the edit-mode load if needed and the stationery pick list. The flag
     * stored on each Desk is what addUsersVaccinationStatus sends after booking.
     */
    private void getUsersVaccinationStatus(String users) {

        mProgressDialog.show();
        // Cuts the trailing comma left by the caller, so "101,102," becomes "101,102".
        if (users.endsWith(","))
            users = users.substring(0, users.length() - 1);
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("VaccinatedEmpIds", users);
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.getVaccinationStatus(options, mToken).enqueue(new Callback<UserVaccinationResponse>() {
            @Override
            public void onResponse(Call<UserVaccinationResponse> call, Response<UserVaccinationResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(ReviewDeskBookingScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.message(), 0, true);
                    return;
                }

                if (response.body().getStatus().equals("200")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Vaccination DataSet!", 0, false);
                    } else {
                        List<UserVaccination> usersVaccinationStatus = response.body().getDs().getUserList();
                        // The edit-mode and stationary/IT loads below run whether or not this list
                        // has entries.
                        if (usersVaccinationStatus != null && usersVaccinationStatus.size() != 0) {

                            // User ids in desk order, so the index of a matching employee id is
                            // both the desk position and the user position in the adapter.
                            ArrayList<String> bookedUsers = new ArrayList<>();
                            for (Desk desk : mDeskList) {
                                bookedUsers.add(desk.getDeskUserId());
                            }

                            for (UserVaccination vaccination : usersVaccinationStatus) {
                                // When a user sits on several desks, only the first of those desks
                                // and users is updated, because indexOf returns the first match.
                                if (bookedUsers.contains(vaccination.getEmpId())) {
                                    int index = bookedUsers.indexOf(vaccination.getEmpId());
                                    if (index < 0) return;

                                    User selectedUser = mDeskAdapter.getUserData(index);
                                    selectedUser.setIsFullyVaccinated(vaccination.getIsFullyVaccinated());
                                    selectedUser.setIsPartiallyVaccinated(vaccination.getIsPartiallyVaccinated());
                                    mDeskAdapter.updateUserData(selectedUser, index);

                                    Desk selectedDesk = mDeskList.get(index);
                                    selectedDesk.setIsUserFullyVaccination(vaccination.getIsFullyVaccinated());
                                    selectedDesk.setIsUserPartiallyVaccination(vaccination.getIsPartiallyVaccinated());
                                    mDeskAdapter.updateItem(selectedDesk, index);
                                }
                            }

                        }

                        // The edit-mode load and the pick-list load both start here, one after the
                        // other. They do not wait on each other, and only the edit load shows the
                        // spinner.
                        if (!mMasterIdToEdit.equals("0"))
                            getDeskRequirementsInEditMode();

                        // "1" requests the stationery list; its success callback then requests "2"
                        // for IT.
                        getStationaryOrITListByReqId("1");
                    }

                } else {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "VaccinationStatus: " + response.body().getMessage(), 0, false);
                }
            }

            @Override
            public void onFailure(Call<UserVaccinationResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "VaccinationStatus: " + t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Silent loader for the pick lists used by the autocomplete fields. "1" stores the stationery
     * list on the adapter and then requests "2", which stores the IT list. A null body, a non-200
     * status, missing data or a network failure is ignored without a message, so the IT list is
     * never requested if the stationery request fails.
     */
    private void getStationaryOrITListByReqId(final String masterId) {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("DeskRequirementMasterId", masterId);
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.getStationaryOrITListByReqId(options, mToken).enqueue(new Callback<RequirementDetailedMasterResponse>() {
            @Override
            public void onResponse(Call<RequirementDetailedMasterResponse> call, Response<RequirementDetailedMasterResponse> response) {

                if (response.body() == null) {
                    return;
                }

                if (response.body().getStatus().equals("200")) {

                    if (response.body().getDs() != null && response.body().getDs().getReqList() != null) {
                        if (masterId.equals("1")) {
                            mDeskAdapter.setStationaryMaster(response.body().getDs().getReqList());
                            // Requested only after the stationery list is stored, so the two loads
                            // never run at the same time.
                            getStationaryOrITListByReqId("2");
                        } else if (masterId.equals("2")) {
                            mDeskAdapter.setItMaster(response.body().getDs().getReqList());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementDetailedMasterResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Last step after booking. It builds one entry per Available desk with the booking id returned
     * for that desk, the employee id and the user's fully-vaccinated flag, and posts them as
     * VaccinatedStatus. Both callbacks show the booking success message with the same arguments,
     * so the user sees that message whether this post succeeds or fails.
     */
    private void addUsersVaccinationStatus(ArrayList<String> bookedDeskIds, List<BookDeskResponse.BookedDesks> desksIds, String bookedSuccessMsg) {

        ArrayList<Map<String, Object>> requirements = new ArrayList<>();

        for (Desk desk : mDeskList) {
            if (desk.getDeskStatus().equalsIgnoreCase("Available")) {

                // bookedDeskIds and desksIds are built as parallel lists in addDeskRequirements,
                // so the index of a desk id is also the index of its booking entry.
                int index = bookedDeskIds.indexOf(desk.getDeskId());
                // A desk missing from the booked list stops the method before any request is made.
                if (index < 0) return;

                BookDeskResponse.BookedDesks bookedDesk = desksIds.get(index);
                if (bookedDesk == null) return;

                LinkedHashMap<String, Object> body = new LinkedHashMap<>();
                body.put("deskBookingId", bookedDesk.getBookedId());
                body.put("addedBy", mEmployeeId);
                // This flag was copied onto the desk by getUsersVaccinationStatus; a desk whose
                // user was absent from that response keeps the value it arrived with.
                body.put("isFullyVaccinated", desk.getIsUserFullyVaccination());

                requirements.add(body);
            }
        }

        LinkedHashMap<String, Object> reqBody = new LinkedHashMap<>();
        reqBody.put("VaccinatedStatus", requirements);
        mProgressDialog.show();
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.addVaccinatedStatus(reqBody, mToken).enqueue(new Callback<UserVaccinationResponse>() {
            @Override
            public void onResponse(Call<UserVaccinationResponse> call, Response<UserVaccinationResponse> response) {
                mProgressDialog.dismiss();

                // The response is not read; the booking message from the 200 response is shown
                // either way.
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, bookedSuccessMsg, 1, true);
            }

            @Override
            public void onFailure(Call<UserVaccinationResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, bookedSuccessMsg, 1, true);
            }
        });
    }

    /**
     * Sends the comma lists of user ids and seat ids with the office, floor, time range and
     * direction. Editing adds DeskBookingMasterId and ModifiedBy and calls updateDesks; a new
     * booking sends AddedBy and calls bookDesks. The body status then picks the path: 200
     * continues to requirements, 202 marks taken desks and allows a retry, 203 and 204 block the
     * booking, and any other status shows the server message.
     */
    private void bookSelectedDesks(String selectedUserIds, String selectedDeskIds) {

        mProgressDialog.show();
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        String mToken = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<BookDeskResponse> call;

        if (!mMasterIdToEdit.equals("0")) {
            options.put("DeskBookingMasterId", mMasterIdToEdit);
            options.put("OfficeId", mOfficeId);
            options.put("FloorId", mFloorId);
            // UserId and SeatId are positional lists built in the same desk order, so the n-th
            // user goes with the n-th seat.
            options.put("UserId", selectedUserIds);
            options.put("FromDateTime", mFromDateTime);
            options.put("ToDateTime", mToDateTime);
            options.put("Direction", mDirection);
            options.put("SeatId", selectedDeskIds);
            options.put("ModifiedBy", mEmployeeId);
            call = mDeskService.updateDesks(options, mToken);
        } else {
            options.put("OfficeId", mOfficeId);
            options.put("FloorId", mFloorId);
            options.put("UserId", selectedUserIds);
            options.put("FromDateTime", mFromDateTime);
            options.put("ToDateTime", mToDateTime);
            options.put("Direction", mDirection);
            options.put("SeatId", selectedDeskIds);
            options.put("AddedBy", mEmployeeId);
            call = mDeskService.bookDesks(options, mToken);
        }

        call.enqueue(new Callback<BookDeskResponse>() {
            @Override
            public void onResponse(Call<BookDeskResponse> call, Response<BookDeskResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(ReviewDeskBookingScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.message(), 0, true);
                    return;
                }

                // On success, old reminders are cleared (edit only) and the landing screen reload
                // flags are set before the message is formatted and the requirements are saved.
                if (response.body().getStatus().equals("200")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Empty DataSet!", 0, false);
                    } else {
                        List<BookDeskResponse.BookedDesks> bookedDesks = response.body().getDs().getBookedDeskList();
                        if (bookedDesks == null) {
                            GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error: Empty Booked Table!", 0, false);
                        } else {

                            // Editing replaces the booking, so every local reminder stored under
                            // the old master id is cancelled and deleted.
                            if (!mMasterIdToEdit.equals("0"))
                                deactivateAllBookingReminders(mMasterIdToEdit);

                            setReloadActionsOnLandingScreen();

                            String successMsg = response.body().getMessage();
                            // A pipe-separated message is put one part per line, so "Desk 4
                            // booked|Desk 5 booked" becomes "Desk 4 booked\nDesk 5 booked\n".
                            if (successMsg.contains("|")) {
                                successMsg = successMsg.trim();
                                String[] splits = successMsg.split("\\|");
                                if (splits != null) {
                                    successMsg = "";
                                    for (String msgs : splits) {
                                        successMsg += msgs + "\n";
                                    }
                                }
                            }
                            addDeskRequirements(bookedDesks, successMsg);
                        }
                    }

                } else if (response.body().getStatus().equals("202")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error on 202: Empty DataSet!", 0, false);
                    } else {
                        List<BookDeskResponse.BookedDesks> bookedDesks = response.body().getDs().getBookedDeskList();
                        if (bookedDesks == null) {
                            GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error on 202: Empty Booked Table!", 0, false);
                        } else {

                            int bookedDesksCount = 0;
                            TextView alreadyBooked = findViewById(R.id.already_booked_view);
                            ImageView closeView = findViewById(R.id.cancel_view);

                            // The close listener is set again on each response; setting it
                            // replaces the earlier one.
                            closeView.setOnClickListener(v -> {
                                Animation slideDown = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_down);
                                mBookedAlertLayout.startAnimation(slideDown);
                                mBookedAlertLayout.setVisibility(View.GONE);
                            });

                            ArrayList<String> desksIds = new ArrayList<>();

                            // Desk ids in list order, so an index found here is also the adapter
                            // row.
                            for (Desk d : mDeskList) {
                                desksIds.add(d.getDeskId());
                            }

                            for (BookDeskResponse.BookedDesks bookedDesk : bookedDesks) {
                                // Counts the taken desks that are on this screen and replaces
                                // their user id and name with the values from the server, so the
                                // row shows who holds the desk.
                                if (desksIds.contains(bookedDesk.getDeskId())) {
                                    bookedDesksCount++;
                                    int index = desksIds.indexOf(bookedDesk.getDeskId());
                                    Desk desk = mDeskList.get(index);
                                    desk.setDeskStatus("Booked");
                                    desk.setDeskUserId(bookedDesk.getUserId());
                                    desk.setDeskUsers(bookedDesk.getUserName());
                                    mDeskAdapter.updateItem(desk, index);
                                }
                            }

                            // If every chosen desk is taken, the Book button is disabled and
                            // greyed. For example, with 3 desks and 3 taken the user must go back;
                            // with 3 desks and 2 taken the retry message is shown.
                            if (bookedDesksCount == mDeskList.size()) {
                                mBookButton.setEnabled(false);
                                mBookButton.setTextColor(Color.GRAY);
                                String errorMsg = "Sorry, all the selected desks are already booked. " +
                                        "Go back to the desk selection & retry.";
                                alreadyBooked.setText(errorMsg);
                            } else {
                                String errorMsg = "Sorry, desks shown in the red are already booked. You can still book " +
                                        "the available desks.\nTap on 'Book' to retry for available desks or go " +
                                        "back to the desk selection.";
                                alreadyBooked.setText(errorMsg);
                            }

                            // With at most one desk still free, bulk mode has no use. Unchecking
                            // here runs onCheckedChanged, which restores the per-row views and
                            // clears the bulk choices. For example, 3 desks with 2 taken leaves 1,
                            // so the box is hidden.
                            if ((mDeskList.size() - bookedDesksCount) <= 1) {
                                mApplyToAllCheck.setChecked(false);
                                mApplyToAllCheck.setVisibility(View.GONE);
                            }

                            Animation slideUp = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_up);
                            mBookedAlertLayout.startAnimation(slideUp);
                            mBookedAlertLayout.setVisibility(View.VISIBLE);

                            BookDeskActivity.reloadDesks = true;
                        }
                    }

                } else if (response.body().getStatus().equals("203")) {

                    if (response.body().getDs() == null) {
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error on 203: Empty DataSet!", 0, false);
                    } else {
                        List<BookDeskResponse.BookedDesks> bookedDesks = response.body().getDs().getBookedDeskList();
                        if (bookedDesks == null) {
                            GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, "Error on 203: Empty Booked Table!", 0, false);
                        } else {

                            TextView alreadyBooked = findViewById(R.id.already_booked_view);
                            ImageView closeView = findViewById(R.id.cancel_view);

                            closeView.setOnClickListener(v -> {
                                Animation slideDown = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_down);
                                mBookedAlertLayout.startAnimation(slideDown);
                                mBookedAlertLayout.setVisibility(View.GONE);
                            });

                            mBookButton.setEnabled(false);
                            mBookButton.setTextColor(Color.GRAY);

                            String errorMsg = "<font color='white'>" + response.body().getMessage() + "</font><br/><br/>";

                            // One block of three lines per conflicting booking, each ending with a
                            // blank line so the entries are spaced apart.
                            for (BookDeskResponse.BookedDesks bookedDesk : bookedDesks) {
                                String temp = "<font color='white'>User: " + bookedDesk.getUserName() + "</font><br/>" +
                                        "<font color='white'>Floor: " + bookedDesk.getFloorName() + " " + bookedDesk.getDirection() + "</font><br/>" +
                                        "<font color='white'>Desk No: " + bookedDesk.getDeskNo() + "</font><br/><br/>";

                                errorMsg += temp;
                            }

                            errorMsg += "<font color='#000080'>" + "Go back to desk/user selection." + "</font>";

                            alreadyBooked.setText(Html.fromHtml(errorMsg), TextView.BufferType.SPANNABLE);

                            Animation slideUp = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_up);
                            mBookedAlertLayout.startAnimation(slideUp);
                            mBookedAlertLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (response.body().getStatus().equals("204")) {

                    TextView alreadyBooked = findViewById(R.id.already_booked_view);
                    ImageView closeView = findViewById(R.id.cancel_view);

                    closeView.setOnClickListener(v -> {
                        Animation slideDown = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_down);
                        mBookedAlertLayout.startAnimation(slideDown);
                        mBookedAlertLayout.setVisibility(View.GONE);
                    });

                    mBookButton.setEnabled(false);
                    mBookButton.setTextColor(Color.GRAY);

                    String errorMsg = "<font color='white'>" + response.body().getMessage() + "</font><br/><br/>" +
                            "<font color='#000080'>" + "Go back to desk/user selection." + "</font>";

                    alreadyBooked.setText(Html.fromHtml(errorMsg), TextView.BufferType.SPANNABLE);

                    Animation slideUp = AnimationUtils.loadAnimation(ReviewDeskBookingScreen.this, R.anim.bottom_up);
                    mBookedAlertLayout.startAnimation(slideUp);
                    mBookedAlertLayout.setVisibility(View.VISIBLE);

                    BookDeskActivity.reloadDesks = true;

                } else {
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.body().getMessage(), 0, false);
                }
            }

            @Override
            public void onFailure(Call<BookDeskResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Opens the local database and reads every reminder row saved under the booking master id. It
     * deactivates each reminder by its reminderId column, then deletes the rows and closes the
     * database. The ids are read before the delete, since they come from those rows.
     */
    private void deactivateAllBookingReminders(String mMasterId) {
        PowerDeskDatabase mDb = new PowerDeskDatabase(ReviewDeskBookingScreen.this);
        mDb.open();
        Cursor mReminderList = mDb.getHotDeskRemindersByBookingMasterId(mMasterId);

        if (mReminderList != null) {
            if (mReminderList.moveToFirst()) {
                do {
                    // The id is stored as a long but narrowed to int for Utils.deactivateReminder;
                    // a value above the int range would wrap.
                    int reminderId = (int) mReminderList.getLong(mReminderList.getColumnIndex("reminderId"));
                    Utils.deactivateReminder(ReviewDeskBookingScreen.this, reminderId);
                } while (mReminderList.moveToNext());
            }
            // The cursor is closed before the rows are deleted and the database is closed.
            if (!mReminderList.isClosed())
                mReminderList.close();
        }
        mDb.deleteHotDeskRemindersByMasterId(mMasterId);
        mDb.close();
    }

    /**
     * Raises the static reload flags of the current and upcoming bookings fragments and picks the
     * landing tab. Tab 0 is used when the booking starts today and tab 1 otherwise. Both times are
     * cut to midnight before comparing, so a start at 09:30 today gives tab 0, while tomorrow or
     * any earlier day gives tab 1.
     */
    private void setReloadActionsOnLandingScreen() {
        CurrentBookingsFragment.mReloadRequests = true;
        UpcomingBookingsFragment.mReloadRequests = true;

        // Locale.ENGLISH lets the month abbreviation parse whatever the device language is.
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Calendar mFrom = Calendar.getInstance();
        // If the text does not match the pattern, mFrom keeps the current time, which then counts
        // as today and selects tab 0.
        try {
            mFrom.setTime(timeFormat.parse(mFromDateTime));
        } catch (ParseException e) {
            // falls back to the current date
        }

        // Only the calendar day is compared, so the time of day has to be zeroed on both sides.
        mFrom.set(Calendar.HOUR_OF_DAY, 0);
        mFrom.set(Calendar.MINUTE, 0);
        mFrom.set(Calendar.SECOND, 0);
        mFrom.set(Calendar.MILLISECOND, 0);

        Calendar mToday = Calendar.getInstance();
        mToday.set(Calendar.HOUR_OF_DAY, 0);
        mToday.set(Calendar.MINUTE, 0);
        mToday.set(Calendar.SECOND, 0);
        mToday.set(Calendar.MILLISECOND, 0);

        if (mFrom.getTimeInMillis() == mToday.getTimeInMillis())
            HotDeskLandingScreen.mTabToLoad = 0;
        else
            HotDeskLandingScreen.mTabToLoad = 1;
    }

    /**
     * Builds one requirement row per selected stationery or IT label and one per storage or
     * digitization choice, for each Available desk. Each row is keyed by the booking id returned
     * for that desk. In bulk mode the same bulk labels and checkboxes apply to every desk;
     * otherwise each desk's own row views and DeskRequirement flags are read. With no rows the
     * vaccination step runs at once; otherwise the rows are posted and that step runs only after
     * status 200.
     */
    private void addDeskRequirements(List<BookDeskResponse.BookedDesks> bookedDesks, String successMsg) {

        // Parallel to bookedDesks, so the index of a desk id gives its entry; it is also handed on
        // to addUsersVaccinationStatus for the same lookup.
        final ArrayList<String> desksIds = new ArrayList<>();
        for (BookDeskResponse.BookedDesks desksId : bookedDesks) {
            desksIds.add(desksId.getDeskId());
        }
        ArrayList<LinkedHashMap> requirements = new ArrayList<>();

        if (mApplyToAllCheck.isChecked()) {

            for (Desk desk : mDeskList) {
                if (desk.getDeskStatus().equalsIgnoreCase("Available")) {

                    // A desk whose id is absent from the returned list stops the method before any
                    // request is sent.
                    int index = desksIds.indexOf(desk.getDeskId());
                    if (index < 0) return;

                    BookDeskResponse.BookedDesks bookedDesk = bookedDesks.get(index);
                    if (bookedDesk == null) return;

                    // In bulk mode every available desk gets a copy of each bulk label, so 2 desks
                    // and 3 labels give 6 rows.
                    for (Label label : selectedStationaryView.getLabels()) {
                        RequirementDetailedMaster mStationary = (RequirementDetailedMaster) label.getTag();

                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", mStationary.getDeskRequirementMasterId());
                        body.put("RequirementDetails", mStationary.getDeskRequirementDetail());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", mStationary.getDeskRequirementDetailId());
                        // Free text is trimmed; blank text is sent as "" rather than spaces.
                        body.put("RequirementDetailsForOther", label.getTextBoxData().trim().length() > 0 ? label.getTextBoxData().trim() : "");

                        requirements.add(body);
                    }

                    for (Label label : selectedITView.getLabels()) {
                        RequirementDetailedMaster mIT = (RequirementDetailedMaster) label.getTag();

                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", mIT.getDeskRequirementMasterId());
                        body.put("RequirementDetails", mIT.getDeskRequirementDetail());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", mIT.getDeskRequirementDetailId());
                        body.put("RequirementDetailsForOther", label.getTextBoxData().trim().length() > 0 ? label.getTextBoxData().trim() : "");

                        requirements.add(body);
                    }

                    DeskRequirement deskRequirement = desk.getDeskRequirement();
                    // The bulk checkbox decides whether storage is sent, but the category id and
                    // details come from the desk's own requirement object, filled by
                    // getDeskRequirementMaster or the edit-mode load.
                    if (mStorageCheck.isChecked()) {
                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", deskRequirement.getStorageId());
                        body.put("RequirementDetails", deskRequirement.getStorageDetails());
                        // Storage and digitization have no detail entry, so "0" is sent as the
                        // detail id and no RequirementDetailsForOther key is added.
                        body.put("DeskRequirementDetailId", "0");
                        body.put("AddedBy", mEmployeeId);

                        requirements.add(body);
                    }

                    if (mDigiCheck.isChecked()) {
                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", deskRequirement.getDigitizationId());
                        body.put("RequirementDetails", deskRequirement.getDigitizationDetails());
                        body.put("DeskRequirementDetailId", "0");
                        body.put("AddedBy", mEmployeeId);

                        requirements.add(body);
                    }
                }
            }

        } else {

            for (Desk desk : mDeskList) {
                if (desk.getDeskStatus().equalsIgnoreCase("Available")) {

                    int index = desksIds.indexOf(desk.getDeskId());
                    if (index < 0) return;

                    BookDeskResponse.BookedDesks bookedDesk = bookedDesks.get(index);
                    if (bookedDesk == null) return;

                    // Reads the row by the desk's position, which requires that row's holder to be
                    // available from the list.
                    RecyclerView.ViewHolder viewHolder = mDesksRecyclerView.findViewHolderForAdapterPosition(mDeskList.indexOf(desk));
                    View cardView = viewHolder.itemView;

                    AutoLabelUI stationaryViewUi = cardView.findViewById(R.id.selected_stationary_view);
                    for (Label label : stationaryViewUi.getLabels()) {
                        RequirementDetailedMaster mStationary = (RequirementDetailedMaster) label.getTag();

                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", mStationary.getDeskRequirementMasterId());
                        body.put("RequirementDetails", mStationary.getDeskRequirementDetail());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", mStationary.getDeskRequirementDetailId());
                        body.put("RequirementDetailsForOther", label.getTextBoxData().trim().length() > 0 ? label.getTextBoxData().trim() : "");

                        requirements.add(body);
                    }

                    AutoLabelUI itViewUi = cardView.findViewById(R.id.selected_it_view);
                    for (Label label : itViewUi.getLabels()) {
                        RequirementDetailedMaster mIT = (RequirementDetailedMaster) label.getTag();

                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", mIT.getDeskRequirementMasterId());
                        body.put("RequirementDetails", mIT.getDeskRequirementDetail());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", mIT.getDeskRequirementDetailId());
                        body.put("RequirementDetailsForOther", label.getTextBoxData().trim().length() > 0 ? label.getTextBoxData().trim() : "");

                        requirements.add(body);
                    }

                    DeskRequirement deskRequirement = desk.getDeskRequirement();
                    // Per-desk flags come from the row's own controls or from the edit-mode load.
                    if (deskRequirement.isStorage()) {
                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", deskRequirement.getStorageId());
                        body.put("RequirementDetails", deskRequirement.getStorageDetails());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", "0");

                        requirements.add(body);
                    }

                    if (deskRequirement.isDigitization()) {
                        LinkedHashMap<String, String> body = new LinkedHashMap<>();
                        body.put("DeskBookingId", bookedDesk.getBookedId());
                        body.put("DeskRequirementMasterId", deskRequirement.getDigitizationId());
                        body.put("RequirementDetails", deskRequirement.getDigitizationDetails());
                        body.put("AddedBy", mEmployeeId);
                        body.put("DeskRequirementDetailId", "0");

                        requirements.add(body);
                    }
                }
            }
        }

        // With no requirements to save, the booking goes straight to the vaccination post with the
        // same success message.
        if (requirements.size() == 0) {
            addUsersVaccinationStatus(desksIds, bookedDesks, successMsg);
            return;
        }

        mProgressDialog.show();

        LinkedHashMap<String, Object> reqBody = new LinkedHashMap<>();
        // All rows go in one request under the key DeskRequirementDetails.
        reqBody.put("DeskRequirementDetails", requirements);

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");

        mDeskService.addDeskRequirements(reqBody, token).enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized"))
                        GeneralUtilities.showSessionExpiredAlertDialog(ReviewDeskBookingScreen.this);
                    else
                        GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.message(), 0, true);
                    return;
                }

                // Only body status 200 continues to the vaccination post. Any other status shows
                // the server message and ends the flow, so the success message is not shown.
                if (response.body().getStatus().equals("200")) {
                    addUsersVaccinationStatus(desksIds, bookedDesks, successMsg);
                } else
                    GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, response.body().getMessage(), 0, true);
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(ReviewDeskBookingScreen.this, t.getMessage(), 0, true);
            }
        });
    }

    /**
     * Uses the same rule as the back and cancel buttons: confirm while booking is still possible,
     * otherwise close at once. Unlike those buttons, this path closes without the fade transition.
     */
    @Override
    public void onBackPressed() {
        if (mBookButton.isEnabled())
            GeneralUtilities.showGoBackAlert(ReviewDeskBookingScreen.this, "Selected data will be reset, do you really want to go back?");
        else
            finish();

    }
}
