package kco.powerdesk.travel.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.expense.adapter.CustomAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.ClientOfficeAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.CostCenterAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.MatterFileNameAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.PaxAutoCompleteAdapter;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.City;
import kco.powerdesk.travel.models.CityResponse;
import kco.powerdesk.travel.models.ClientOffice;
import kco.powerdesk.travel.models.ClientOfficeResponse;
import kco.powerdesk.travel.models.CostCenter;
import kco.powerdesk.travel.models.CostCentersResponse;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.MatterFileName;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.Pax;
import kco.powerdesk.travel.models.PaxResponse;
import kco.powerdesk.travel.models.Rail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity draws only a transparent window; the visible form lives in AddRailDialogFragment,
 * and the activity stays alive just long enough to host it and to own the alert dialogs built from
 * mSelf.
 */
public class AddRailRequestScreen extends AppCompatActivity {

    //====AUTO-COMPLETE FIELDS====
    private static final int TRIGGER_AUTO_COMPLETE = 100;  //trigger event for auto-complete
    /**
     * Each keystroke removes any pending TRIGGER_AUTO_COMPLETE message and posts a new one this
     * many milliseconds ahead, so a lookup runs only after typing pauses for 300 ms, and a burst
     * of keystrokes produces one request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;  //delay for user to key-in before triggering auto-complete

    //====UI STUFFS====
    private static RadioGroup choiceRadioGroup;
    /**
     * Views, adapters and handlers are static so that the static nested fragments and the static
     * showAlertDialog can reach them; onCreateDialog reassigns every one of them each time the
     * dialog is built, so a rebuilt dialog replaces the references from the previous one.
     */
    private static CustomAutoSuggestAdapter mSourceAdapter;
    private static AppCompatAutoCompleteTextView mSourceAutoCompleteView;
    /**
     * Each Handler is created at the end of its initiate method, after the TextWatcher that posts
     * to it has been attached; the watcher first needs it on the first text change, which comes
     * later.
     */
    private static Handler mSourceHandler;
    private static AppCompatAutoCompleteTextView mDestinationAutoCompleteView;
    private static CustomAutoSuggestAdapter mDestinationAdapter;
    private static Handler mDestinationHandler;
    private static CustomAutoCompleteView mPickPaxView;
    private static PaxAutoCompleteAdapter mPaxAdapter;
    private static AutoLabelUI mSelectedPaxTagsView;
    private static AppCompatAutoCompleteTextView mClientOfficeView;
    private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;
    private static Handler mClientOfficeHandler;
    private static Handler mMatterFileNameHandler;
    private static AppCompatAutoCompleteTextView mMatterFileNameView;
    private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
    private static Handler mCostCenterHandler;
    private static AppCompatAutoCompleteTextView mCostCenterView;
    private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
    private static Spinner mPreferredTimeSpinner;
    private static CheckBox mIsReturnCheckBox;
    private static TextView mClientOfficeLabel;  //to hide/show between personal and client/office matters
    private static TextView mMatterNameLabel, mCostCenterLabel;
    private static EditText mClassEditText, mRemarkBox;
    private static Button mDateButton, mAddButton, mBackButton;
    private static TextView mTitleView; //to change from Add Rail to Add Return Rail

    //====VARIABLES FOR SMOOTH STUFFS====
    private static Rail mRailToEdit;   //rail information for prefilling
    /**
     * Rails already in the trip, used only by the duplicate check on save; onCreate clears it and
     * then replaces it with the 'added_rails' extra whenever extras are present, and saving an
     * outgoing leg with the return box checked appends that leg.
     */
    private static ArrayList<Rail> mAddedRails = new ArrayList<>(); //list of already added rails by user
    /**
     * Supplies the date the picker opens on; it starts at today, is replaced by the parsed travel
     * date when editing, and follows every date the user picks.
     */
    private static Calendar mDateCalendar;  //object to smooth handling of dates
    /**
     * The date button text, the stored dateOfTravel and the parse done while editing all use this
     * one pattern, so the duplicate check can compare dates as plain strings.
     */
    private static DateFormat mDateFormatter;  //date format type
    /**
     * Read from shared preferences with "0" as the fallback and sent with the client/office,
     * matter and cost-center lookups.
     */
    private static String mEmployeeId; //to be used to fetch matters
    private static TravelService mTravelService;
    /**
     * Static pointer to the live activity, used as the Context for the time adapter and the alert
     * dialogs and finished from the Ok button of an alert.
     */
    private static AddRailRequestScreen mSelf; //instance reference of self to be used to finish activity or other purposes
    /**
     * Index 0 is the "--Select--" placeholder; save stores "0" when it is still selected, and
     * editing skips a stored "0" when restoring the spinner.
     */
    private static ArrayList<String> mTimeList = new ArrayList<>(); //preferred time of rail
    /**
     * Filled once per dialog by getAllPax and then only read, both when prefilling tags for an
     * edit and when filtering names as the user types.
     */
    private static ArrayList<Pax> mPaxList;  //stores all tagged Pax from API
    /**
     * Emptied and refilled on every keystroke in the Pax field, then wrapped in a new adapter.
     */
    private static ArrayList<Pax> mPaxSearchedList; //stores searched Pax names from mPaxList
    /**
     * Non-null means the client/office text came from a suggestion (or from the edited rail);
     * validation and the save path depend on it, and any edit of the field after a pick resets it
     * to null.
     */
    private static ClientOffice mSelectedClientOffice;  //used to hold selected client/office data
    private static MatterFileName mSelectedMatterFileName; //used to hold matter/file number data of client
    /**
     * Only read on save for office matters; stays null when no cost center was picked, in which
     * case the Rail keeps its own cost-center defaults.
     */
    private static CostCenter mSelectedCostCenter;  //used to hold cost center

    /* Callback to the host to pass back added or edited rails */
    public interface OnRailEntryActionListener {
        /**
         * isEdit is true when the dialog was opened with a 'rail' extra, so the host receives the
         * replacement for that rail rather than a new one.
         */
        void onRailRequestAdded(Rail  rail, boolean isEdit);
    }

    /**
     * Assigned from outside this class; save skips the notification when it is null but still
     * closes or resets the dialog as usual.
     */
    public static OnRailEntryActionListener onRailEntryActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {   //called when activity is created
        super.onCreate(savedInstanceState);

        // Transparent view behind dialog
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set before anything else so the fragment, which reads mSelf while building its views,
        // always sees the current activity.
        mSelf = this;  //to be used for refer to activity of custom views inside activity

        Bundle bundle = getIntent().getExtras();
        // The static fields outlive a previous screen, so selections and the edit target are
        // cleared here before the extras are read; without this a new request could start with an
        // earlier rail's client or matter.
        mAddedRails.clear();
        mRailToEdit = null;  //reset
        mSelectedClientOffice = null;
        mSelectedMatterFileName = null;
        mSelectedCostCenter = null;

        if (bundle != null) {
            mRailToEdit = (Rail) bundle.getSerializable("rail");
            // Overwrites the list cleared above whenever extras exist, so the duplicate check sees
            // exactly the rails the caller passed in.
            mAddedRails = (ArrayList<Rail>) bundle.getSerializable("added_rails");
        }

        /*---RETRIEVE SHARED PREFERENCE DATA---*/
        SharedPreferences sharedPref = AppController.getInstance().getSharedPrefs();
        mEmployeeId = sharedPref.getString("emp_id", "0");

        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mDateCalendar = Calendar.getInstance();

        mTravelService = RemoteApi.getClient().create(TravelService.class);
        // mTimeList is static, so it is cleared before refilling; otherwise each new screen would
        // append a second set of slots and the spinner indexes would shift.
        mTimeList.clear();
        mTimeList.add("--Select--");
        mTimeList.add("0-4 Hrs");
        mTimeList.add("4-8 Hrs");
        mTimeList.add("8-12 Hrs");
        mTimeList.add("12-16 Hrs");
        mTimeList.add("16-20 Hrs");
        mTimeList.add("20-24 Hrs");

        // After a configuration change the FragmentManager restores the existing dialog itself, so
        // a new one is shown only on the first creation.
        if (savedInstanceState == null) {
            AddRailDialogFragment addRailDialogFragment = new AddRailDialogFragment();
            // Non-cancelable, so back presses and outside touches do not close the form; it closes
            // only through the back button, a successful save, or an alert whose Ok finishes the
            // activity.
            addRailDialogFragment.setCancelable(false);
            addRailDialogFragment.show(getSupportFragmentManager(), "add_rail_dialog");
        }
    }

    /**
     * Owns the whole form: it builds the views, drives every lookup, validates and builds the
     * Rail, and finishes the host activity when it is dismissed.
     */
    public static class AddRailDialogFragment extends DialogFragment implements View.OnClickListener {

        /**
         * True only while the field text came from a suggestion; validation rejects a source or
         * destination typed by hand, and any later edit clears both the flag and the text.
         */
        private boolean mSourceSelected, mDestinationSelected;
        private ProgressDialog mProgressDialog;  //to be shown while waiting for api response
        /**
         * Guards against onStart running again (for example after returning from the date picker)
         * and loading the Pax list a second time.
         */
        private boolean mPaxRequested;  //Pax list is loaded only once per dialog

        /* finishes the host activity once the dialog goes away */
        @Override
        public void onDismiss(@NonNull DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            // Finishing here ties the activity's lifetime to the dialog, so the back button,
            // dismiss() after save, and any other dismissal all close the screen with a fade.
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        /*---BUILDS THE DIALOG AND SETS UP ITS VIEWS---*/
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The no-title feature must be requested before setContentView at the end of this
            // method, otherwise the window rejects the request.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //to remove title
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with a null parent because the view becomes the dialog's content view
            // directly instead of being attached to a container.
            View view = inflater.inflate(R.layout.add_rail_layout, null);

            /*---INITIATE UI OBJECTS---*/
            mRemarkBox = view.findViewById(R.id.remark_box);
            mTitleView = view.findViewById(R.id.title_view);
            mClassEditText = view.findViewById(R.id.class_box);
            mSourceAutoCompleteView = view.findViewById(R.id.source_auto_complete);
            mDestinationAutoCompleteView = view.findViewById(R.id.destination_auto_complete);
            mPickPaxView = view.findViewById(R.id.pax_auto_complete);
            mSelectedPaxTagsView = view.findViewById(R.id.selected_pax_view);
            mClientOfficeView = view.findViewById(R.id.client_office_auto_complete);
            mMatterNameLabel = view.findViewById(R.id.matter_anchor_view);
            mMatterFileNameView = view.findViewById(R.id.matter_auto_complete);
            mCostCenterView = view.findViewById(R.id.cost_center_auto_complete);
            mCostCenterLabel = view.findViewById(R.id.cost_center_anchor_view);
            mDateButton = view.findViewById(R.id.date_button);
            mPreferredTimeSpinner = view.findViewById(R.id.time_spinner);
            mAddButton = view.findViewById(R.id.save_button);
            mBackButton = view.findViewById(R.id.back_button);
            mIsReturnCheckBox = view.findViewById(R.id.is_return_checkbox);

            //set list for pax preferred time
            ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(mSelf, android.R.layout.simple_spinner_item, mTimeList);
            // The dropdown uses single-choice rows so the open list shows a check beside the
            // selected slot, while the closed spinner shows the plain text item.
            timeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            mPreferredTimeSpinner.setAdapter(timeAdapter);

            /*---SET LISTENERS---*/
            mAddButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);
            mDateButton.setOnClickListener(this);

            /*---CLIENT/OFFICE LABEL AND MATTER TYPE CHOICE---*/
            mClientOfficeLabel = view.findViewById(R.id.client_anchor_view);
            // The listener below fires whenever the checked button changes, including the calls
            // made by setRailForEdit, so that method fills the client, matter and cost-center
            // texts only after choosing the button.
            choiceRadioGroup = view.findViewById(R.id.choice_radio_group);

            //--listen to choice radio group changes and change labels accordingly--
            choiceRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                /*---SET DEFAULT VALUES TO AUTOCOMPLETE OBJECTS---*/
                mSelectedClientOffice = null;
                // The selection is nulled before the text is cleared so the client/office watcher
                // takes its lookup branch; the lookup then finds empty text and hides the
                // cost-center views, instead of also wiping the matter selection.
                mClientOfficeAdapter.clearAll();
                mClientOfficeView.setText("");

                // If a cost center was selected, this setText reaches the cost-center watcher,
                // which drops mSelectedCostCenter; otherwise it only schedules a lookup that
                // clears the adapter because the text is empty.
                mCostCenterView.setText("");

                if (checkedId == R.id.radio_client) {  //OPTION : CLIENT
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));  //color primary
                    mClientOfficeLabel.setText(R.string.label_client);

                    // A client needs a matter/file number and never a cost center, so the matter
                    // views are shown and the cost-center views hidden.
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);

                    mMatterNameLabel.setVisibility(View.VISIBLE);
                    mMatterFileNameView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_office) {  //OPTION : OFFICE
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));  //color primary
                    mClientOfficeLabel.setText(R.string.label_office);

                    //--clear previously selected matter/file number field data--
                    mSelectedMatterFileName = null;
                    mMatterFileNameView.setText("");
                    mMatterNameLabel.setVisibility(View.GONE);
                    mMatterFileNameView.setVisibility(View.GONE);
                } else {  //OPTION : PERSONAL
                    // Personal travel needs no client or office, so the field is disabled and no
                    // lookup can be typed; save then builds a "P" ClientOffice itself.
                    mClientOfficeView.setEnabled(false);
                    mClientOfficeLabel.setTextColor(Color.LTGRAY);
                    mClientOfficeLabel.setText(R.string.label_client_office_personal);

                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);

                    mSelectedMatterFileName = null;
                    mMatterFileNameView.setText("");
                    mMatterNameLabel.setVisibility(View.GONE);
                    mMatterFileNameView.setVisibility(View.GONE);
                }
            });

            /*---INITIATE AUTO-COMPLETE OBJECTS FOR THE FIRST TIME---*/
            initiateSourceAutoComplete();
            initiateDestinationAutoComplete();
            initiatePaxAutoComplete();
            initiateClientOfficeAutoComplete();
            initiateMatterFileNameAutoComplete();
            initiateCostCenterAutoComplete();

            // The view is attached only after all listeners are in place, so the form is fully
            // wired when it first appears.
            dialog.setContentView(view);
            return dialog;
        }

        /*---SETS DIALOG TO FULL WIDTH AND WRAPPED HEIGHT, THEN LOADS PAX---*/
        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // A dialog window defaults to a narrow width, so the layout is widened to the full
                // screen width while keeping its height to the content.
                Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
            }

            // onStart can run more than once, but only the first call shows the loader and loads
            // the Pax list. The loader is dismissed in both Pax callbacks.
            if (!mPaxRequested) {
                // The flag is set before the request goes out, so even a failed load is not
                // retried by a later onStart.
                mPaxRequested = true;
                mProgressDialog = new ProgressDialog(getContext(), R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();

                // Runs after the loader is shown; both Pax callbacks dismiss the loader before
                // doing anything else.
                getAllPax();
            }
        }

        /*----FETCHES LIST OF SOURCES----*/
        private void getSourceOrDestination(String keyword, final boolean isSource) {
            InputParam inputParam = new InputParam();
            inputParam.setSearchTerm(keyword);
            // Source and destination send the same action type; only isSource decides which
            // adapter receives the results.
            inputParam.setActionType("FromPlace");
            inputParam.setSecureKey("YOUR_SECURE_KEY");

            // Retrofit delivers these callbacks on the main thread on Android, so they can update
            // the adapters and views directly.
            mTravelService.getPlacesList(inputParam).enqueue(new Callback<CityResponse>() {
                @Override
                public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                    // Retrofit leaves the body null for an unsuccessful HTTP status, so an error
                    // response clears the suggestions just as a network failure does.
                    if (response.body() != null) {
                        List<City> cityList = response.body().getCityList();
                        ArrayList<String> cityNames = new ArrayList<>();
                        for (City c : cityList) {
                            cityNames.add(c.getCity());
                        }
                        if (isSource) {
                            mSourceAdapter.setData(cityNames);
                            // The user input passed to the adapter is the field's current
                            // lowercased text, which can be longer than the keyword sent if the
                            // user kept typing while the request was in flight.
                            mSourceAdapter.setUserInput(mSourceAutoCompleteView.getText().toString().toLowerCase());
                            mSourceAdapter.notifyDataSetChanged();
                        } else {
                            mDestinationAdapter.setData(cityNames);
                            mDestinationAdapter.setUserInput(mDestinationAutoCompleteView.getText().toString().toLowerCase());
                            mDestinationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isSource)
                            mSourceAdapter.clearAll();
                        else
                            mDestinationAdapter.clearAll();
                    }
                }

                @Override
                public void onFailure(Call<CityResponse> call, Throwable t) {
                    if (isSource)
                        mSourceAdapter.clearAll();
                    else
                        mDestinationAdapter.clearAll();
                }
            });
        }

        //fetches all pax from API
        private void getAllPax() {
            // Both lists are replaced on each call, so the watcher's searches always run against
            // the latest load.
            mPaxList = new ArrayList<>();
            mPaxSearchedList = new ArrayList<>();
            InputParam inputParam = new InputParam();
            inputParam.setLocationIds("0,1,2,3");  //all location IDs

            inputParam.setSecureKey("YOUR_SECURE_KEY");
            mTravelService.getPaxList(inputParam).enqueue(new Callback<PaxResponse>() {
                @Override
                public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
                    // Dismissed first in both callbacks so the non-cancelable loader can never
                    // remain on screen.
                    mProgressDialog.dismiss();  //stop showing loading view

                    if (response.body() != null) {
                        mPaxList.addAll(response.body().getPaxList());

                        // Prefilling waits for the Pax list because tagged pax are restored by
                        // looking up their ids in mPaxList.
                        if (mRailToEdit != null) {  //if is an edit operation
                            setRailForEdit();  //fill in fields with previous data
                        }
                    } else {
                        // Passing true makes the alert's Ok finish the whole screen, since the
                        // form cannot work without a Pax list.
                        showAlertDialog("Pax" + ":Something went wrong, try again later!", true);
                    }
                }

                @Override
                public void onFailure(Call<PaxResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Pax" + "\n" + t.getMessage(), true);
                }
            });
        }

        //fills edittext fields with data to be edited
        private void setRailForEdit() {
            // Source and destination text is set while their flags are still false, so the
            // watchers only schedule lookups; setting the flags afterwards marks the prefilled
            // values as valid picks, and if they were true first the watchers would wipe the text.
            mTitleView.setText("Edit Rail");
            mClassEditText.setText(mRailToEdit.getRailClass());
            mSourceAutoCompleteView.setText(mRailToEdit.getTravelSource());
            mDestinationAutoCompleteView.setText(mRailToEdit.getTravelDestination());
            mSourceSelected = true;
            mDestinationSelected = true;
            mDateButton.setText(mRailToEdit.getDateOfTravel());

            //--check and select previously selected preferred time from list--
            if (mRailToEdit.getPreferredTime() != null && !mRailToEdit.getPreferredTime().equals("0") && !mRailToEdit.getPreferredTime().equals("")) {
                for (int i = 0; i < mTimeList.size(); i++) {
                    if (mTimeList.get(i).equalsIgnoreCase(mRailToEdit.getPreferredTime())) {
                        mPreferredTimeSpinner.setSelection(i);
                        break;
                    }
                }
            }

            //--convert date-string to calender for editing--
            mDateCalendar = Utils.getCalendarFromStringDate(mRailToEdit.getDateOfTravel(), mDateFormatter);

            //--add already tagged Pax--
            ArrayList<String> paxIdsList = new ArrayList<>();  //list for filtering out Pax id's from comma separated string

            // Pax ids are stored comma-separated; for example "12,15" becomes the list "12", "15",
            // and a single id "12" is added as is.
            if (mRailToEdit.getPaxId().contains(",")) {
                //--add all Pax id's in string list--
                paxIdsList.addAll(Arrays.asList(mRailToEdit.getPaxId().split(",")));
            } else {  //if contains single Pax id
                paxIdsList.add(mRailToEdit.getPaxId());
            }

            //--filter out Pax names associated to above ids from global Pax list 'mPaxList'--
            int labelIndex = 0;
            // Labels are added in mPaxList order rather than in stored-id order, and labelIndex
            // counts the labels added so far so it points at the label just created; this relies
            // on the tag view starting empty.
            for (Pax pax : mPaxList) {
                if(paxIdsList.size() == 0)  //stop once all pax ids are matched
                    break;

                if (paxIdsList.contains(pax.getIntEmpId())) {
                    // Each matched id is removed so the check above can stop scanning mPaxList
                    // once every stored id has been found.
                    paxIdsList.remove(pax.getIntEmpId());  //to break from loop, if total pax names were found

                    boolean isOthers = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOthers);

                    //--if 'Other' Pax added, fill text-box data in it--
                    if (isOthers) {
                        Label label = mSelectedPaxTagsView.getLabel(labelIndex);
                        // An 'Others' label gets back its typed name from otherPaxName when that
                        // is non-blank, else from paxName, which is where save writes the names
                        // typed into 'Others' labels.
                        if (mRailToEdit.getOtherPaxName() != null && mRailToEdit.getOtherPaxName().trim().length() != 0)
                            label.setTextBoxData(mRailToEdit.getOtherPaxName());  //fill name in the text-box of label
                        else
                            label.setTextBoxData(mRailToEdit.getPaxName());  //fall back to 'paxName'
                    }

                    labelIndex++;
                }
            }

            //--check opted matter type--
            if (mRailToEdit.getIsOfficeMatter().equalsIgnoreCase("C")) {
                choiceRadioGroup.check(R.id.radio_client);
            } else if (mRailToEdit.getIsOfficeMatter().equalsIgnoreCase("O")) {
                choiceRadioGroup.check(R.id.radio_office);

                // The office branch of the listener does not show the cost-center views, so they
                // are shown here for an office rail.
                mCostCenterLabel.setVisibility(View.VISIBLE);
                mCostCenterView.setVisibility(View.VISIBLE);
                // A cost-center id of "0" means none was stored, so the field stays empty and
                // mSelectedCostCenter stays null.
                if (!mRailToEdit.getCostCenterId().equals("0")) {
                    // The text is set while mSelectedCostCenter is still null so the watcher
                    // schedules a lookup instead of clearing the field; the selected object is
                    // built only afterwards.
                    mCostCenterView.setText(mRailToEdit.getCostCenterName());

                    mSelectedCostCenter = new CostCenter();
                    mSelectedCostCenter.setCostCenterId(mRailToEdit.getCostCenterId());
                    mSelectedCostCenter.setCostCenterName(mRailToEdit.getCostCenterName());
                }
            } else {
                choiceRadioGroup.check(R.id.radio_personal);
            }

            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) {
                // Texts are set while mSelectedMatterFileName and mSelectedClientOffice are null,
                // so their watchers only schedule lookups; building the selected objects
                // afterwards keeps the prefilled values from being wiped.
                mMatterFileNameView.setText(mRailToEdit.getMatterName());
                mClientOfficeView.setText(mRailToEdit.getClientName());

                mSelectedMatterFileName = new MatterFileName();
                mSelectedMatterFileName.setClientName(mRailToEdit.getClientName());
                mSelectedMatterFileName.setMatterName(mRailToEdit.getMatterName());
                mSelectedMatterFileName.setCompanyId(mRailToEdit.getCompanyId());
                mSelectedMatterFileName.setCaseInfoId(mRailToEdit.getCaseInfoId());
                // Carries the rail's own matter letter, "O" or "C", into the matter object.
                mSelectedMatterFileName.setMatterStatus(mRailToEdit.getIsOfficeMatter()); //O or C  (either office or client matter)

            } else if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                mClientOfficeView.setText(mRailToEdit.getClientOfficeName());
            }

            // Built for every matter type; for a personal rail, save replaces it with a fresh "P"
            // object, so only client and office rails actually use these values.
            mSelectedClientOffice = new ClientOffice();
            mSelectedClientOffice.setCaseInfoId(mRailToEdit.getCaseInfoId());
            // For a client rail the matter name is the matter itself; for an office rail it is the
            // office name that was shown in the client/office field.
            mSelectedClientOffice.setMatterName(mRailToEdit.getIsOfficeMatter().equalsIgnoreCase("C") ? mRailToEdit.getMatterName() : mRailToEdit.getClientOfficeName());
            mSelectedClientOffice.setAccountId(mRailToEdit.getAccountIds());
            mSelectedClientOffice.setMatterStatus(mRailToEdit.getIsOfficeMatter());
            mSelectedClientOffice.setCompanyId(mRailToEdit.getCompanyId());
            mSelectedClientOffice.setClientName(mRailToEdit.getClientName());

            //--refresh UI fields with editable old data--
            mRemarkBox.setText(mRailToEdit.getRemarks());

            //---return rail if option selected to be processed---
            if (mRailToEdit.getIsReturn().equals("1")) {
                mIsReturnCheckBox.setChecked(true);
            } else {
                mIsReturnCheckBox.setChecked(false);
            }
            // Hidden while editing, so saving an edited rail never turns the dialog into a return
            // leg; the save path also checks isEdit before doing that.
            mIsReturnCheckBox.setVisibility(View.GONE);
            mAddButton.setText("SAVE");
        }

        //---------------------------------------------------
        /*---------fetches list of client/office--------------*/
        //---------------------------------------------------
        private void getClientOffice(String keyword) {
            InputParam inputParam = new InputParam();
            inputParam.setEmployeeId(mEmployeeId);
            inputParam.setKeywords(keyword);

            inputParam.setSecureKey("YOUR_SECURE_KEY");
            // Any choice other than office is sent as client; personal never gets here because its
            // field is disabled.
            String isClientOffice = choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office ? "O" : "C"; //O -> Office, C -> Client
            inputParam.setIsClientOffice(isClientOffice);

            //---calls office api or client api based on user opted option-----
            Call<ClientOfficeResponse> clientOfficeResponseCall;
            // Offices and client names come from two different endpoints, but both answer with a
            // ClientOfficeResponse.
            if (isClientOffice.equals("O")) {
                clientOfficeResponseCall = mTravelService.getClientOfficeList(inputParam);
            } else {
                clientOfficeResponseCall = mTravelService.getClientFileNameList(inputParam);
            }

            clientOfficeResponseCall.enqueue(new Callback<ClientOfficeResponse>() {
                @Override
                public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {
                    if (response.body() != null) {
                        List<ClientOffice> officeList = response.body().getClientOfficeList();
                        ArrayList<String> officeNames = new ArrayList<>();

                        //--show user only matter names if opted office--
                        if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                            for (ClientOffice o : officeList) {
                                officeNames.add(o.getMatterName());  //display office matter names
                            }
                        } else  {  //***api call only to get client names
                            for (ClientOffice o : officeList) {
                                officeNames.add(o.getClientName());  //display client names
                            }
                        }

                        // The adapter keeps both the display strings and the objects, so the item
                        // click can read the chosen ClientOffice from the row's view tag.
                        mClientOfficeAdapter.setData(officeNames, officeList);
                        mClientOfficeAdapter.setUserInput(mClientOfficeView.getText().toString().toLowerCase());
                        mClientOfficeAdapter.notifyDataSetChanged();
                    } else {
                            mClientOfficeAdapter.clearAll();
                    }
                }

                @Override
                public void onFailure(Call<ClientOfficeResponse> call, Throwable t) {
                    mClientOfficeAdapter.clearAll();
                }
            });
        }

        //--gets list of matter/file name based upon client selected & keyword keyed-in--
        private void getMatterFileNameData (String keyword, String clientId) {
            //---fetches matter/file names of client if selected-----
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("EmployeeId", mEmployeeId);
            params.put("ClientInfoId", clientId);
            params.put("prefix", keyword);
            params.put("Flag", "MatterNew");
            params.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.getMatterFileNameList(params).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() != null) {
                        List<MatterFileName> matterFileList = response.body().getMatterFileList();
                        ArrayList<String> matterNames = new ArrayList<>();
                        for (MatterFileName o : matterFileList) {
                            matterNames.add(o.getMatterName());
                        }
                        mMatterFileNameAdapter.setData(matterNames, matterFileList);
                        mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());

                        // An empty field means this call came from picking a client with an empty
                        // keyword; showDropDown opens the list even though the three-character
                        // threshold was not reached, so the client's matters appear at once.
                        if (mMatterFileNameView.getText().toString().trim().length() > 0) {
                            mMatterFileNameAdapter.notifyDataSetChanged();
                        } else {
                            mMatterFileNameView.showDropDown();
                        }
                    } else {
                        mMatterFileNameAdapter.clearAll();
                    }
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                }
            });
        }

        /**
         * Called after a matter is picked, to look up the client details for that matter and merge
         * them into mSelectedClientOffice; only the first returned entry is used.
         */
        private void getClientFileNumber (String matterCodeId, String companyId) {
            //---fetches client details of the selected matter/file number-----
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("prefix", matterCodeId);
            params.put("Companyid", companyId);
            params.put("Flag", "ClientFile");
            params.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.getClientFileNumber(params).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() != null) {
                        List<MatterFileName> matterFileList = response.body().getMatterFileList();
                        if (matterFileList != null && matterFileList.size() > 0) {
                            MatterFileName matterFileName = matterFileList.get(0);

                            //--in editing mode, rebuild client/office from the fetched matter--
                            if (mRailToEdit != null) {
                                // Nulling the selection first makes the following setText take the
                                // watcher's lookup branch; with a selection present, the watcher
                                // would clear the client text and also drop the matter just
                                // picked.
                                mSelectedClientOffice = null;  //to allow setting values to fields of this object
                                mClientOfficeView.setText(matterFileName.getClientName());

                                mSelectedClientOffice = new ClientOffice();
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
                            }
                            //--client/office already selected, so no need to change client/office name--
                            else if (mSelectedClientOffice != null) {
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());

                            } else {
                                // No client was picked yet (the matter was searched with client id
                                // "0"), so the client name from the matter fills the field, and
                                // the object is built after setText for the same reason as in the
                                // edit branch.
                                mClientOfficeView.setText(matterFileName.getClientName());

                                mSelectedClientOffice = new ClientOffice();
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
                            }

                        } else {   //if no matter found
                            // setText("") reaches the matter watcher with mSelectedMatterFileName
                            // still set, which drops the selection, so validation asks for a
                            // matter again.
                            mMatterFileNameAdapter.clearAll();
                            mMatterFileNameView.setText("");  //to clear values on failure
                        }
                    } else {  //if response body is null
                        mMatterFileNameAdapter.clearAll();
                        mMatterFileNameView.setText("");  //to clear values on failure
                    }
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                    mMatterFileNameView.setText("");  //to clear values on failure
                }
            });
        }
        //-----------------------------------------------

        //---------gets list of cost-centers---------------
        private void getCostCenters(String keyword) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The typed keyword is sent as "Search", together with the employee id.
            params.put("Search", keyword);
            params.put("EmployeeId", mEmployeeId);
            params.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.getCostCenterList(params).enqueue(new Callback<CostCentersResponse>() {
                @Override
                public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                    if (response.body() != null) {
                        List<CostCenter> costCentersList = response.body().getCostCenterList();
                        ArrayList<String> costCenterNames = new ArrayList<>();
                        for (CostCenter o : costCentersList) {
                            costCenterNames.add(o.getCostCenterName());
                        }
                        mCostCenterAdapter.setData(costCenterNames, costCentersList);
                        mCostCenterAdapter.setUserInput(mCostCenterView.getText().toString().toLowerCase());
                        mCostCenterAdapter.notifyDataSetChanged();
                    } else {
                        mCostCenterAdapter.clearAll();
                    }
                }

                @Override
                public void onFailure(Call<CostCentersResponse> call, Throwable t) {
                    mCostCenterAdapter.clearAll();
                }
            });
        }
        //--------------------------------------------------

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save_button:  //add/edit rail data
                    // isDataValid returns an empty string when every check passes, otherwise the
                    // first failing message.
                    String error = isDataValid();
                    if (error.length() == 0) {

                        /*---PREPARE RAIL----*/
                        Rail rail = new Rail();
                        rail.setRailClass(mClassEditText.getText().toString().trim());  //set rail class
                        rail.setTravelSource(mSourceAutoCompleteView.getText().toString());
                        rail.setTravelDestination(mDestinationAutoCompleteView.getText().toString());
                        rail.setDateOfTravel(mDateButton.getText().toString());
                        // Position 0 is the placeholder, stored as "0"; any other position stores
                        // the slot label itself, for example "8-12 Hrs".
                        if (mPreferredTimeSpinner.getSelectedItemPosition() > 0)
                            rail.setPreferredTime(mTimeList.get(mPreferredTimeSpinner.getSelectedItemPosition()));
                        else
                            rail.setPreferredTime("0");

                        /*---SET TAGGED PAX---*/
                        String id = "", childId = "", validNames = "";
                        for (Label label : mSelectedPaxTagsView.getLabels()) {
                            Pax pax = (Pax) label.getTag();

                            id += pax.getIntEmpId() + ",";
                            if (pax.getVchrEmpName().equals("Others")) {
                                childId += label.getTextBoxData() + ",";  //for others, store other-pax name here
                                validNames += label.getTextBoxData() + ", ";
                            } else {
                                validNames += pax.getVchrEmpName() + ", ";
                            }
                        }

                        //---remove last comma from strings---
                        if (id.endsWith(",")) {
                            id = id.substring(0, id.length() - 1);
                        }
                        if (childId.endsWith(",")) {
                            childId = childId.substring(0, childId.length() - 1);
                        }
                        if (validNames.endsWith(", ")) {
                            validNames = validNames.substring(0, validNames.length() - 2);
                        }

                        rail.setPaxId(id);
                        // paxName carries only the names typed into 'Others' labels, which
                        // setRailForEdit reads back as its fallback.
                        rail.setPaxName(childId);
                        rail.setValidPaxNames(validNames);

                        /*---SET CLIENT/OFFICE DATA---*/
                        if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_personal) {
                            mSelectedClientOffice = new ClientOffice();   //later to be communicated as client/office object
                            mSelectedClientOffice.setMatterStatus("P");
                            mSelectedClientOffice.setMatterName("Personal");

                            rail.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus()); //will be "P"
                            rail.setClientOfficeName(mSelectedClientOffice.getMatterName());
                        } else {
                            // Reaching here without personal means validation has already required
                            // a non-null mSelectedClientOffice.
                            rail.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            rail.setCompanyId(mSelectedClientOffice.getCompanyId());

                            if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")) {
                                // For client matters the shown name joins the client and matter
                                // with " | ", and the separate names and the case id are kept as
                                // well.
                                rail.setClientOfficeName(mSelectedClientOffice.getClientName() + " | " + mSelectedClientOffice.getMatterName());
                                rail.setClientName(mSelectedClientOffice.getClientName());
                                rail.setMatterName(mSelectedClientOffice.getMatterName());
                                rail.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
                            } else {
                                // For office matters the matter name is used alone, along with the
                                // account ids and, when one was picked, the cost center.
                                rail.setClientOfficeName(mSelectedClientOffice.getMatterName());
                                rail.setAccountIds(mSelectedClientOffice.getAccountId());

                                //--cost-center selected for office--
                                if(mSelectedCostCenter != null) {
                                    rail.setCostCenterId(mSelectedCostCenter.getCostCenterId());
                                    rail.setCostCenterName(mSelectedCostCenter.getCostCenterName());             //human readable name
                                }
                            }
                        }

                        if (mIsReturnCheckBox.isChecked()) {
                            rail.setIsReturn("1");
                        } else {
                            rail.setIsReturn("0");
                        }

                        rail.setRemarks(mRemarkBox.getText().toString().trim());

                        // check if is to editing rail
                        boolean isEdit = mRailToEdit != null;

                        //validate rail already added by user
                        if(mAddedRails.size() > 0) {
                            // A clash needs equal source, destination and date strings plus at
                            // least one shared pax name, checked after trimming; for example "A,
                            // B" and "B, C" share "B".
                            for (Rail r : mAddedRails) {
                                // validPaxNames is joined with ", ", so splitting on "," leaves a
                                // leading space on later names, which the trims below remove.
                                List<String> paxNames = Arrays.asList(r.getValidPaxNames().split(","));
                                boolean isSamePax = false;
                                for(String name : paxNames) {
                                    for (String newName : rail.getValidPaxNames().split(",")) {
                                        if (newName.trim().equals(name.trim())) {
                                            isSamePax = true;
                                            break;
                                        }
                                    }
                                    if (isSamePax)
                                        break;
                                }

                                if (r.getTravelSource().equals(rail.getTravelSource()) &&
                                        r.getTravelDestination().equals(rail.getTravelDestination()) &&
                                        r.getDateOfTravel().equals(rail.getDateOfTravel()) && isSamePax) {
                                    showAlertDialog("You have already added a rail for the same source, destination, date & Pax", false);
                                    return;
                                }
                            }
                        }

                        if (isEdit) {
                            // The request and response ids, the attachment count and the file
                            // lists are copied from the rail being edited, so the replacement
                            // keeps them.
                            rail.setRailAttachmentCount(mRailToEdit.getRailAttachmentCount());
                            rail.setRailTravelRequestId(mRailToEdit.getRailTravelRequestId());
                            rail.setRailTravelResponseId(mRailToEdit.getRailTravelResponseId());

                            rail.setCurrentFileNames(mRailToEdit.getCurrentFileNames());
                            rail.setActualFileNames(mRailToEdit.getActualFileNames());
                            rail.setBookingResourceIds(mRailToEdit.getBookingResourceIds());
                        }

                        /*---ADD RAIL IN TRIP FOR FURTHER PROCESS---*/
                        if (onRailEntryActionListener != null) onRailEntryActionListener.onRailRequestAdded(rail, isEdit);


                        //check if return checkbox checked
                        if (mIsReturnCheckBox.isChecked() && !isEdit) {
                            /*---IF RETURN RAIL OPTION FOUND CHECKED---*/
                            //--reverse source-destination objects--
                            mAddedRails.add(rail);
                            mTitleView.setText("Add Return Rail");

                            // The flags are set false so the swapping setText calls only schedule
                            // lookups instead of clearing the fields, then set true so both
                            // swapped values count as valid picks.
                            mSourceSelected = false;
                            mDestinationSelected = false;
                            String source = mSourceAutoCompleteView.getText().toString();
                            mSourceAutoCompleteView.setText(mDestinationAutoCompleteView.getText().toString());
                            mDestinationAutoCompleteView.setText(source);
                            mSourceSelected = true;
                            mDestinationSelected = true;

                            // The date goes back to the placeholder so validation asks for a
                            // return date, while mDateCalendar keeps the outgoing date, so the
                            // picker opens on it.
                            mDateButton.setText("--Select--");

                            mPreferredTimeSpinner.setSelection(0);
                            mRemarkBox.setText("");
                            mIsReturnCheckBox.setChecked(false);
                            mIsReturnCheckBox.setVisibility(View.GONE);
                        } else {
                            // Dismissing triggers onDismiss, which finishes the host activity.
                            dismiss();
                        }

                    } else {
                        showAlertDialog(error,false);
                    }
                    break;

                case R.id.date_button:
                    // The picker writes straight into the static mDateButton and mDateCalendar, so
                    // no result needs to be passed back.
                    DialogFragment datePickerFragment = new DatePickerFragment();
                    datePickerFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "dat_dialog");
                    break;

                case R.id.back_button:
                    dismiss();
                    break;
            }
        }

        /*---CHECKS ALL VALID FIELDS BEFORE GOING AHEAD---*/
        private String isDataValid() {
            String error = "";

            //--get other pax if any--
            String otherPaxName = "";
            boolean isOtherPresent = false;
            // If more than one 'Others' label exists, only the last one's text decides the "Enter
            // other pax name" check.
            for (Label label : mSelectedPaxTagsView.getLabels()) {
                Pax pax = (Pax) label.getTag();

                if (pax.getVchrEmpName().equals("Others")) { //pax-name match 'Others' to retrieve text-box value
                    otherPaxName = label.getTextBoxData().trim();
                    isOtherPresent = true;
                }
            }

            if (mClassEditText.getText().toString().trim().length() == 0) {
                error = "Enter rail class";
            } else if (!mSourceSelected) {
                error = "Select valid source";
            } else if (!mDestinationSelected) {
                error = "Select valid destination";
            } else if (mSourceAutoCompleteView.getText().toString().trim().equals(mDestinationAutoCompleteView.getText().toString().trim())) {
                error = "Source and destination should not be same";
            } else if (mDateButton.getText().toString().equals("--Select--")) {
                error = "Select date of travel";
            } else if (mSelectedPaxTagsView.getChildCount() == 0) {
                error = "Select at least 1 pax";
            } else if (isOtherPresent && otherPaxName.length() == 0) {
                error = "Enter other pax name";
            } else if (mSelectedClientOffice == null && choiceRadioGroup.getCheckedRadioButtonId() != R.id.radio_personal) {
                error = "Select client or office";
            } else if (mSelectedClientOffice != null && choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client && mSelectedMatterFileName == null) {
                error = "Select matter/file number";
            }

            return error;
        }

        /*---DATE PICKER DIALOG UI---*/
        public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

            @NonNull
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // Use the last chosen date as the default date in the picker
                int day = mDateCalendar.get(Calendar.DATE);
                int month = mDateCalendar.get(Calendar.MONTH);
                int year = mDateCalendar.get(Calendar.YEAR);

                // Create a new instance of DatePickerDialog and return it
                return new DatePickerDialog(getActivity(), this, year, month, day);
            }

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Do something with the date chosen by the user
                Calendar chosenDateTime = Calendar.getInstance();
                // HOUR, MINUTE, SECOND and MILLISECOND are set to zero first; set(year, month,
                // day) then changes only the date fields and keeps those values.
                chosenDateTime.set(Calendar.HOUR, 0);
                chosenDateTime.set(Calendar.MINUTE, 0);
                chosenDateTime.set(Calendar.SECOND, 0);
                chosenDateTime.set(Calendar.MILLISECOND, 0);
                chosenDateTime.set(year, month, day);

                // Stored so that reopening the picker starts on the chosen day.
                mDateCalendar.setTimeInMillis(chosenDateTime.getTimeInMillis());
                // The button text is what validation checks against "--Select--" and what save
                // stores as the travel date.
                mDateButton.setText(mDateFormatter.format(chosenDateTime.getTime()));
            }
        }

        private void initiateSourceAutoComplete() {
            //---initiate source autocomplete---
            mSourceAdapter = new CustomAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            // The dropdown opens only after three characters, although any text change schedules a
            // lookup once typing pauses.
            mSourceAutoCompleteView.setThreshold(3);
            mSourceAutoCompleteView.setAdapter(mSourceAdapter);
            // Picking a suggestion is the only way, apart from prefill and the return-leg swap, to
            // mark the source as valid.
            mSourceAutoCompleteView.setOnItemClickListener((parent, view, position, id) -> {
                mSourceSelected = true;
                Utils.hideKeyboard(getActivity(), mSourceAutoCompleteView);
            });
            mSourceAutoCompleteView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Typing after a pick wipes the whole field; for example deleting one letter
                    // from a picked city empties it, and that setText("") re-enters this watcher
                    // with the flag false, which schedules a lookup that only clears the adapter.
                    if (!mSourceSelected) {
                        mSourceHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mSourceHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    } else {
                        mSourceSelected = false;
                        mSourceAutoCompleteView.setText("");
                        mSourceAdapter.clearAll();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Created on the main thread inside onCreateDialog, so its messages run on the main
            // looper, next to the views they read.
            mSourceHandler = new Handler(message -> {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mSourceAutoCompleteView.getText())) {
                        getSourceOrDestination(mSourceAutoCompleteView.getText().toString(), true);
                    } else {
                        mSourceAdapter.clearAll();
                    }
                }
                // Returning false lets the Handler's own handleMessage run too; the default one
                // does nothing.
                return false;
            });
        }

        /**
         * Same behaviour as the source field, using its own flag, adapter and Handler, and sending
         * isSource false to the shared lookup.
         */
        private void initiateDestinationAutoComplete() {
            //---initiate destination autocomplete---
            mDestinationAdapter = new CustomAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mDestinationAutoCompleteView.setThreshold(3);
            mDestinationAutoCompleteView.setAdapter(mDestinationAdapter);
            mDestinationAutoCompleteView.setOnItemClickListener((parent, view, position, id) -> {
                mDestinationSelected = true;
                Utils.hideKeyboard(getActivity(), mDestinationAutoCompleteView);
            });
            mDestinationAutoCompleteView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (!mDestinationSelected) {
                        mDestinationHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mDestinationHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    } else {
                        mDestinationSelected = false;
                        mDestinationAutoCompleteView.setText("");
                        mDestinationAdapter.clearAll();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mDestinationHandler = new Handler(message -> {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mDestinationAutoCompleteView.getText())) {
                        getSourceOrDestination(mDestinationAutoCompleteView.getText().toString(), false);
                    } else {
                        mDestinationAdapter.clearAll();
                    }
                }
                return false;
            });
        }

        private void initiatePaxAutoComplete() {
            //---initiate Pax autocomplete---
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), new ArrayList<>(), "");
            mPickPaxView.setAdapter(mPaxAdapter);

            mPickPaxView.setOnItemClickListener((adapterView, view, position, id) -> {
                // Each row stores its Pax in the tag of the text1 view, which is where the tapped
                // pax is read from.
                TextView textView = view.findViewById(R.id.text1);
                Pax pax = (Pax) textView.getTag();
                mPickPaxView.setText("");  //to clear text-view on Pax tag

                /*---add pax tag into ui for showing grouped labels---*/
                String error = "";

                for (Label label : mSelectedPaxTagsView.getLabels()) {
                    Pax addedPax = (Pax) label.getTag();
                    // Duplicates are found with Pax.equals against every existing label, so the
                    // same employee cannot be tagged twice.
                    if (pax.equals(addedPax)) {
                        error = "Pax already exists";
                        break;
                    }
                }

                Utils.hideKeyboard(getActivity(), mPickPaxView);

                if (error.length() == 0) {
                    // An 'Others' pax gets a label with a text box for a typed name, which
                    // validation later requires to be non-blank.
                    boolean isOthers = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOthers);
                } else {
                    showAlertDialog(error,false);
                }
            });

            mPickPaxView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    //---search offline pax---
                    searchOfflinePax(mPickPaxView.getText().toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        private void initiateClientOfficeAutoComplete() {
            //---initiate Client/Office autocomplete---
            mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mClientOfficeView.setThreshold(3);
            mClientOfficeView.setAdapter(mClientOfficeAdapter);
            mClientOfficeView.setOnItemClickListener((parent, view, position, id) -> {
                // The row's tag holds the ClientOffice the adapter built from the response.
                ClientOffice clientOffice = (ClientOffice) view.getTag();

                if (clientOffice.getMatterStatus().equalsIgnoreCase("O")) {  //if matter status is office
                    mClientOfficeView.setText(clientOffice.getMatterName());
                } else {
                    mClientOfficeView.setText(clientOffice.getClientName());
                }

                // Stored only after setText, so the watcher calls caused by the text change still
                // see the old (null) selection and do not wipe the field.
                mSelectedClientOffice = clientOffice;


                //reset selected cost center if any and hide cost-center label, view
                mSelectedCostCenter = null;
                mCostCenterView.setText("");
                if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("O")) {  //if matter status is office
                    mCostCenterLabel.setVisibility(View.VISIBLE);
                    mCostCenterView.setVisibility(View.VISIBLE);
                } else {
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);

                    //---fetches matter/file names of client if selected-----
                    getMatterFileNameData("", mSelectedClientOffice.getClientMasterId());
                }

                Utils.hideKeyboard(getActivity(), mClientOfficeView);
            });
            mClientOfficeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Once a client or office is picked, any edit clears it along with the cost
                    // center and the matter, because the matter and cost center depend on that
                    // pick.
                    if (mSelectedClientOffice == null) {
                        mClientOfficeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mClientOfficeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    } else {
                        mClientOfficeAdapter.clearAll();
                        mSelectedClientOffice = null;
                        mClientOfficeView.setText("");

                        mCostCenterView.setText("");
                        mCostCenterLabel.setVisibility(View.GONE);
                        mCostCenterView.setVisibility(View.GONE);

                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mClientOfficeHandler = new Handler(message -> {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    // With empty text the lookup is skipped, and the selection and cost-center
                    // views are reset instead.
                    if (!TextUtils.isEmpty(mClientOfficeView.getText())) {
                        getClientOffice(mClientOfficeView.getText().toString());
                    } else {
                        mClientOfficeAdapter.clearAll();
                        mSelectedClientOffice = null;

                        mCostCenterView.setText("");
                        mCostCenterLabel.setVisibility(View.GONE);
                        mCostCenterView.setVisibility(View.GONE);
                    }
                }
                return false;
            });
        }

        private void initiateMatterFileNameAutoComplete() {
            //---initiate matter/file number autocomplete---
            mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mMatterFileNameView.setThreshold(3);
            mMatterFileNameView.setAdapter(mMatterFileNameAdapter);
            mMatterFileNameView.setOnItemClickListener((parent, view, position, id) -> {
                // The row's tag holds the MatterFileName, and the selection is stored only after
                // setText for the same reason as in the client field.
                MatterFileName matterFileName = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(matterFileName.getMatterName());
                mSelectedMatterFileName = matterFileName;

                //---get client details from selected matter/file number---
                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(), mSelectedMatterFileName.getCompanyId());
                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });
            mMatterFileNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (mSelectedMatterFileName == null) {
                        mMatterFileNameHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mMatterFileNameHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    } else {
                        mMatterFileNameAdapter.clearAll();
                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mMatterFileNameHandler = new Handler(message -> {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {
                        // Without a picked client the search is sent with client id "0", and
                        // picking a result then fills the client field from the matter.
                        if (mSelectedClientOffice != null) {
                            getMatterFileNameData(mMatterFileNameView.getText().toString(), mSelectedClientOffice.getClientMasterId());
                        } else {
                            getMatterFileNameData(mMatterFileNameView.getText().toString(), "0");
                        }
                    } else {
                        mMatterFileNameAdapter.clearAll();
                        mSelectedMatterFileName = null;

                    }
                }
                return false;
            });
        }

        private void initiateCostCenterAutoComplete() {
            //---initiate cost-center autocomplete---
            mCostCenterAdapter = new CostCenterAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mCostCenterView.setThreshold(3);
            mCostCenterView.setAdapter(mCostCenterAdapter);
            mCostCenterView.setOnItemClickListener((parent, view, position, id) -> {
                // The row's tag holds the CostCenter, stored after setText so the watcher does not
                // clear it.
                CostCenter costCenter = (CostCenter) view.getTag();
                mCostCenterView.setText(costCenter.getCostCenterName());
                mSelectedCostCenter = costCenter;

                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });
            mCostCenterView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Like the other lookup fields, an edit after a pick clears the selection and
                    // the text instead of searching.
                    if (mSelectedCostCenter == null) {
                        mCostCenterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mCostCenterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    } else {
                        mCostCenterAdapter.clearAll();
                        mSelectedCostCenter = null;
                        mCostCenterView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mCostCenterHandler = new Handler(message -> {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mCostCenterView.getText())) {
                        getCostCenters(mCostCenterView.getText().toString());
                    } else {
                        mCostCenterAdapter.clearAll();
                        mSelectedCostCenter = null;
                    }
                }
                return false;
            });
        }

        //---fetches Pax names from search text keyed in---
        private synchronized void searchOfflinePax(String searchText) {
            // Matching is a case-insensitive substring test using the default locale; an empty
            // search leaves the list empty, so the dropdown shows nothing.
            String filterPattern = searchText.toLowerCase(Locale.getDefault());

            mPaxSearchedList.clear();
            if (filterPattern.length() > 0) {
                for (Iterator<Pax> it = mPaxList.iterator(); it.hasNext(); ) {
                    Pax pax = it.next();
                    // A null name is replaced in place with "" on the shared Pax object, so later
                    // searches and the 'Others' checks do not meet a null.
                    if (pax.getVchrEmpName() == null)
                        pax.setVchrEmpName("");

                    if (pax.getVchrEmpName().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                        mPaxSearchedList.add(pax);
                    }
                }
            }

            // A new adapter is built on every call instead of refreshing the old one, so the list
            // always reflects this search's matches and pattern.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), mPaxSearchedList, filterPattern);
            mPickPaxView.setAdapter(mPaxAdapter);
        }
    }

    /*---KEEPS THE SCREEN ON WHILE VISIBLE---*/
    @Override
    protected void onResume() {
        super.onResume();
        // The keep-screen-on flag applies only while the activity is in front and is cleared again
        // in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //---alert dialog to show success or failure messages---
    private static void showAlertDialog(String message,final boolean isSuccess) {
        // Built on mSelf, the current activity, because this static method has no instance of its
        // own to use as a Context.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mSelf);
        dialog.setMessage(message);
        dialog.setCancelable(false);

        dialog.setPositiveButton("Ok", (dialog1, which) -> {
            dialog1.cancel();
            // true closes the whole screen when Ok is pressed; the Pax load uses this on failure,
            // while validation and duplicate messages pass false and leave the form open.
            if(isSuccess) {   //close the screen when asked
                mSelf.finish();
                mSelf.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
