/*
 * Collects one cab travel request in a full-width, non-cancelable dialog hosted by an activity
 * whose window background is cleared; the form is blank, or prefilled from a Cab passed as the
 * "cab" extra. onCreate resets the shared static state, parses the saved travelled data and shows
 * AddCabDialogFragment, whose first onStart chains two loads: request types, then the pax list,
 * then setCabForEdit when editing. City, client/office, matter and cost-center fields fetch server
 * suggestions through debounced Handlers, while pax are filtered locally from the loaded list.
 * Views, selections and calendars are static fields shared by the activity, the dialog, the date
 * picker and the static helpers, so each must be assigned before anything reads it. On save,
 * isDataValid gates building a Cab, which goes to the static listener before the dialog dismisses
 * and the activity finishes.
 */
package kco.powerdesk.travel.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.travel.adapter.CityAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.ClientOfficeAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.CostCenterAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.MatterFileNameAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.PaxAutoCompleteAdapter;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Cab;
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
import kco.powerdesk.travel.models.RequestType;
import kco.powerdesk.travel.models.RequestTypeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the request dialog; it clears its own window background so the dialog is what the user
 * sees, and keeps the screen awake only while in the foreground.
 */
public class AddCabRequestScreen extends AppCompatActivity {

    /**
     * Current activity instance, assigned first in onCreate; the static helpers use it as their
     * Context, and the static nested fragment reaches the instance-only travelled lists through
     * it.
     */
    private static AddCabRequestScreen mSelf;
    /**
     * Retrofit service built in onCreate; every server call in the dialog goes through it, so no
     * fetch may start before onCreate has run.
     */
    private static TravelService mTravelService;
    /**
     * Null for a new request; when non-null it switches getAllPax, getClientFileNumber and the
     * save path into edit mode.
     */
    private static Cab mCabToEdit;
    // variables related to various views
    private static AppCompatAutoCompleteTextView mCityAutoCompleteView, mClientOfficeView,
            mMatterFileNameView, mCostCenterView;
    /**
     * mOtherCityBox is the free-text city entry, only shown while the picked city is the "other"
     * one.
     */
    private static EditText mOtherCityBox, mTypeOfCarBox, mRemarkBox;
    /**
     * Suggestion adapter for the city box, filled by getCities and cleared whenever the city text
     * is reset.
     */
    private static CityAutoSuggestAdapter mCityAdapter;
    private static Spinner mRequestTypeSpinner;
    /**
     * Three-way choice of client, office or personal; it decides which fields are shown, which
     * endpoint getClientOffice calls and what isDataValid requires.
     */
    private static RadioGroup choiceRadioGroup;
    private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
    /**
     * Wrapper around the free-text city box, toggled by the city pick handler and by
     * setCabForEdit.
     */
    private static LinearLayout mOtherCityLayout;
    private static TextView mTitleView, mClientOfficeLabel, mMatterNameLabel, mCostCenterLabel;
    /**
     * The date buttons' text doubles as the stored date: "--Select--" means unset, otherwise it is
     * the formatted date that save copies into the Cab.
     */
    private static Button mAddButton, mBackButton, mFromDateButton, mToDateButton;

    // variables to save pax data
    private static CustomAutoCompleteView mPickPaxView;
    /**
     * Replaced by a freshly built adapter on every pax keystroke in searchOfflinePax.
     */
    private static PaxAutoCompleteAdapter mPaxAdapter;
    /**
     * Chips of the chosen pax; each label's tag holds its Pax, and labels for an "Others" pax
     * carry a text box for a typed name.
     */
    private static AutoLabelUI mSelectedPaxTagsView;
    /**
     * mPaxList holds every pax loaded from the server; mPaxSearchedList is the subset matching the
     * current pax text.
     */
    private static ArrayList<Pax> mPaxList, mPaxSearchedList;

    // variables to tackle handlers waiting for suggestions from server
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds: each keystroke removes the pending message and reposts it,
     * so a fetch fires only after 300 ms with no further typing.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * One Handler per server-backed field, created in the matching initiate method; each is driven
     * by that field's text watcher.
     */
    private static Handler mCityHandler, mClientOfficeHandler, mMatterFileNameHandler, mCostCenterHandler;

    /**
     * Position 0 always holds a "--Select--" placeholder with id "0", so spinner positions equal
     * list indexes and isDataValid can reject position 0.
     */
    private static ArrayList<RequestType> mRequestTypeList;

    /**
     * Parallel to prevTravelledStatus: the same index in both lists is one "status|paxId" entry
     * from the saved travelled data; both stay null unless an edited cab carries such data.
     */
    private ArrayList<String> prevTravelledPaxIds;
    private ArrayList<String> prevTravelledStatus;
    private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;
    private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
    /**
     * mEmployeeId comes from shared prefs "emp_id", defaulting to "0"; mOtherCityId is the city id
     * whose pick reveals the free-text city box.
     */
    private static String mEmployeeId, mOtherCityId;
    /**
     * The three selections below are null until the user picks from a dropdown; each field's
     * watcher clears its selection on the first edit after a pick.
     */
    private static ClientOffice mSelectedClientOffice;
    private static MatterFileName mSelectedMatterFileName;
    private static CostCenter mSelectedCostCenter;

    // misc variables
    private static DateFormat mDateFormatter;
    /**
     * Hold the chosen dates; the date picker opens on them and compares a new pick against the
     * opposite one.
     */
    private static Calendar mFromDateCalendar, mToDateCalendar;
    /**
     * Set by whoever opens this screen; when it is null the built cab is dropped and the dialog
     * simply closes.
     */
    public static OnCabEntryActionListener onCabEntryActionListener;

    /**
     * Receives the built cab on save. isEdit is true when an existing request was edited.
     */
    public interface OnCabEntryActionListener {
        void onCabRequestAdded(Cab cab, boolean isEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Assigned before anything else because the dialog, its callbacks and showAlertDialog all
        // read it.
        mSelf = AddCabRequestScreen.this;
        // Static fields outlive this instance, so selections left from an earlier launch are
        // cleared before the form is built.
        mCabToEdit = null;
        mSelectedClientOffice = null;
        mSelectedMatterFileName = null;
        mSelectedCostCenter = null;
        mOtherCityId = "100000021";

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The "cab" extra must hold a Serializable Cab; without it the screen stays in add
            // mode.
            mCabToEdit = (Cab) bundle.getSerializable("cab");
        }

        // Saved travelled data is a comma-separated list of "status|paxId" entries: "1|25,0|31"
        // yields statuses ["1","0"] and ids ["25","31"]; an entry that does not split into exactly
        // two parts is skipped, keeping both lists aligned.
        if (mCabToEdit != null && mCabToEdit.getSavedTravelledData().length() > 0) {
            String[] commaSeparatedValues = mCabToEdit.getSavedTravelledData().split(",");
            if (commaSeparatedValues != null) {
                prevTravelledPaxIds = new ArrayList<String>();
                prevTravelledStatus = new ArrayList<String>();
                for (int i = 0; i < commaSeparatedValues.length; i++) {
                    // The bar is escaped because split takes a regex, and an unescaped "|" would
                    // split between every character.
                    String[] savedData = commaSeparatedValues[i].split("\\|");
                    if (savedData != null && savedData.length == 2) {
                        prevTravelledStatus.add(savedData[0]);
                        prevTravelledPaxIds.add(savedData[1]);
                    }
                }
            }
        }

        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");

        // Two-digit day, English short month name and four-digit year; the same formatter writes
        // the button text and parses it back in edit mode, so both sides must agree.
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // Both calendars start on the current day with their time fields zeroed; setCabForEdit
        // replaces them with the saved dates.
        mFromDateCalendar = Calendar.getInstance();
        mFromDateCalendar.set(Calendar.HOUR, 0);
        mFromDateCalendar.set(Calendar.MINUTE, 0);
        mFromDateCalendar.set(Calendar.SECOND, 0);
        mFromDateCalendar.set(Calendar.MILLISECOND, 0);
        // Same reset for the "To" calendar, kept as a separate instance so changing one date never
        // moves the other.
        mToDateCalendar = Calendar.getInstance();
        mToDateCalendar.set(Calendar.HOUR, 0);
        mToDateCalendar.set(Calendar.MINUTE, 0);
        mToDateCalendar.set(Calendar.SECOND, 0);
        mToDateCalendar.set(Calendar.MILLISECOND, 0);

        // Built before the dialog is shown, because the dialog's onStart immediately starts
        // calling it.
        mTravelService = RemoteApi.getClient().create(TravelService.class);

        // On recreation the fragment manager restores the existing dialog, so it is shown only on
        // the first creation to avoid stacking a second copy.
        if (savedInstanceState == null) {
            AddCabDialogFragment newFragment = new AddCabDialogFragment();
            // Back presses and outside taps do not close it; only the Back button, a successful
            // save or a finishing alert end the screen.
            newFragment.setCancelable(false);
            newFragment.show(getSupportFragmentManager(), "add_cab_dialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display awake only while this screen is in the foreground; onPause removes the
        // flag again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The request form itself: it inflates and wires the views into the shared static fields,
     * loads the lookup data, and builds the Cab on save.
     */
    public static class AddCabDialogFragment extends DialogFragment implements View.OnClickListener {

        /**
         * Shown while the request-type and pax loads run; the pax step or any failure dismisses
         * it.
         */
        private ProgressDialog mProgressDialog;
        /**
         * True after a city is picked or prefilled; the next change to the city text then clears
         * the field instead of searching.
         */
        private boolean mCitySelected;
        /**
         * Makes onStart start the loads only once per fragment instance, since onStart runs again
         * each time the dialog returns to the foreground.
         */
        private boolean mLoadStarted;

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Any dismissal, whether from save or Back, also finishes the host activity with a
            // fade, so the empty host never stays on screen.
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The title is removed and the keyboard starts hidden so the form opens without
            // covering fields.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // The views found below are stored in the outer class's static fields, which is how
            // the helpers outside this fragment reach them.
            View view = this.getActivity().getLayoutInflater().inflate(R.layout.add_cab_layout, null);

            mOtherCityLayout = view.findViewById(R.id.other_city_layout);
            mOtherCityBox = view.findViewById(R.id.other_city_view);
            mTypeOfCarBox = view.findViewById(R.id.type_of_car_box);
            mRemarkBox = view.findViewById(R.id.remark_box);

            mCostCenterView = view.findViewById(R.id.cost_center_auto_complete);
            mCostCenterLabel = view.findViewById(R.id.cost_center_anchor_view);

            mCityAutoCompleteView = view.findViewById(R.id.city_auto_complete);
            mTitleView = view.findViewById(R.id.title_view);

            mRequestTypeSpinner = view.findViewById(R.id.request_type_spinner);

            mPickPaxView = view.findViewById(R.id.pax_auto_complete);
            mSelectedPaxTagsView = view.findViewById(R.id.selected_pax_view);

            mClientOfficeView = view.findViewById(R.id.client_office_auto_complete);
            mMatterNameLabel = view.findViewById(R.id.matter_anchor_view);
            mMatterFileNameView = view.findViewById(R.id.matter_auto_complete);

            mFromDateButton = view.findViewById(R.id.from_date_button);
            mToDateButton = view.findViewById(R.id.to_date_button);

            mAddButton = view.findViewById(R.id.save_button);
            mBackButton = view.findViewById(R.id.back_button);

            mAddButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);
            mFromDateButton.setOnClickListener(this);
            mToDateButton.setOnClickListener(this);

            mClientOfficeLabel = view.findViewById(R.id.client_anchor_view);
            choiceRadioGroup = view.findViewById(R.id.choice_radio_group);
            // Any change of choice drops the picked client/office, its suggestions, and the client
            // and cost-center text; clearing the text re-enters the client watcher, which finds no
            // selection and schedules a lookup that ends in the empty-text branch.
            choiceRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
                mSelectedClientOffice = null;
                mClientOfficeAdapter.clearAll();
                mClientOfficeView.setText("");
                mCostCenterView.setText("");
                if (id == R.id.radio_client) {
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_client);
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);
                    mMatterNameLabel.setVisibility(View.VISIBLE);
                    mMatterFileNameView.setVisibility(View.VISIBLE);
                } else if (id == R.id.radio_office) {
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_office);
                    mSelectedMatterFileName = null;
                    mMatterFileNameView.setText("");
                    mMatterNameLabel.setVisibility(View.GONE);
                    mMatterFileNameView.setVisibility(View.GONE);
                } else {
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

            // Runs after every view is assigned, because each initiate method attaches adapters,
            // watchers and a Handler to those views.
            initiateCityAutoComplete();
            initiatePaxAutoComplete();
            initiateClientOfficeAutoComplete();
            initiateMatterFileNameAutoComplete();
            initiateCostCenterAutoComplete();

            // Content is set last, once all listeners and adapters are attached to the inflated
            // view.
            dialog.setContentView(view);

            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();

            Dialog dialog = getDialog();
            if (dialog != null) {
                // Stretches the dialog to the screen width while letting its height follow the
                // form.
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }

            // The first start shows a blocking progress dialog and loads request types and pax.
            if (!mLoadStarted) {
                mLoadStarted = true;
                // Non-cancelable so the user cannot touch the form before the request types and
                // pax exist; the pax load needs this dialog to be non-null.
                mProgressDialog = new ProgressDialog(getContext(), R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();

                // Starts the chain request types, then pax, then the edit prefill; each step
                // begins only when the previous one succeeds.
                getRequestTypes();
            }
        }

        private void getRequestTypes() {
            // A fresh list each call, so the placeholder is always the only entry at position 0.
            mRequestTypeList = new ArrayList<>();
            RequestType blankType = new RequestType();
            blankType.setTypeId("0");
            blankType.setTypeName("--Select--");
            mRequestTypeList.add(blankType);

            InputParam inputParam = new InputParam();
            inputParam.setSecureKey("YOUR_SECURE_KEY");
            Call<RequestTypeResponse> call = mTravelService.getRequestTypeList(inputParam);
            call.enqueue(new Callback<RequestTypeResponse>() {
                @Override
                public void onResponse(Call<RequestTypeResponse> call, Response<RequestTypeResponse> response) {
                    // A null body covers a non-2xx reply or an empty one; the alert finishes the
                    // activity because the form cannot work without request types.
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("FlightMode:Something went wrong, try again later!", true);
                    } else {
                        // Server types are appended after the placeholder, so the first server
                        // type sits at spinner position 1.
                        mRequestTypeList.addAll(response.body().getRequestTypeList());
                        ArrayList<String> requestTypes = new ArrayList<String>();
                        for (RequestType requestType : mRequestTypeList) {
                            requestTypes.add(requestType.getTypeName());
                        }
                        // Uses the activity as Context because the callback may run while the
                        // fragment is only reachable through the static field.
                        ArrayAdapter<String> requestTypeAdapter = new ArrayAdapter<String>(mSelf, android.R.layout.simple_spinner_item, requestTypes);
                        requestTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        mRequestTypeSpinner.setAdapter(requestTypeAdapter);
                        // Pax are fetched only after the spinner is filled, because setCabForEdit,
                        // reached from the pax reply, selects a request type by index.
                        getAllPax();
                    }
                }

                @Override
                public void onFailure(Call<RequestTypeResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("RequestType\n" + t.getMessage(), true);
                }
            });
        }

        private void getAllPax() {
            // Both lists are recreated, so a repeated load never duplicates pax or keeps stale
            // matches.
            mPaxList = new ArrayList<>();
            mPaxSearchedList = new ArrayList<>();
            InputParam inputParam = new InputParam();
            inputParam.setLocationIds("0,1,2,3");
            inputParam.setSecureKey("YOUR_SECURE_KEY");
            Call<PaxResponse> call = mTravelService.getPaxList(inputParam);
            call.enqueue(new Callback<PaxResponse>() {
                @Override
                public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
                    // Dismissed before either branch, since this is the last step of the load
                    // chain.
                    mProgressDialog.dismiss();
                    if (response.body() == null) {
                        showAlertDialog("Pax:Something went wrong, try again later!", true);
                    } else {
                        mPaxList.addAll(response.body().getPaxList());
                        // Edit prefill runs here because it needs both the request-type list and
                        // the full pax list.
                        if (mCabToEdit != null) {
                            setCabForEdit();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PaxResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Pax\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Fills the form from the cab being edited; it runs once, from the pax reply, after both
         * lists are loaded.
         */
        private void setCabForEdit() {
            mTitleView.setText("Edit Cab");
            // When the cab's mobile city is "other", the city box shows that label and the
            // free-text box shows the saved other city, or the saved city when that is not itself
            // "other".
            if (mCabToEdit.getCityForMobile() != null && mCabToEdit.getCityForMobile().equalsIgnoreCase("other")) {
                mCityAutoCompleteView.setText(mCabToEdit.getCityForMobile());
                if (mCabToEdit.getCity().equalsIgnoreCase("other")) {
                    mOtherCityBox.setText(mCabToEdit.getOtherCity());
                } else {
                    mOtherCityBox.setText(mCabToEdit.getCity());
                }
                mOtherCityLayout.setVisibility(View.VISIBLE);
            } else {
                mCityAutoCompleteView.setText(mCabToEdit.getCity());
            }
            // Marks the prefilled city as picked, so the user's first edit of the box clears it
            // instead of searching.
            mCitySelected = true;
            // Selects the spinner row whose type id matches the saved one; with no match the
            // placeholder stays at position 0 and save will be rejected.
            for (int i = 0; i < mRequestTypeList.size(); i++) {
                if (mRequestTypeList.get(i).getTypeId().equals(mCabToEdit.getRequestTypeId())) {
                    mRequestTypeSpinner.setSelection(i);
                    break;
                }
            }

            mFromDateButton.setText(mCabToEdit.getFromDate());
            mToDateButton.setText(mCabToEdit.getToDate());

            // Replaces both calendars with the parsed saved dates so the picker opens on them and
            // compares against them.
            mFromDateCalendar = Utils.getCalendarFromStringDate(mCabToEdit.getFromDate(), mDateFormatter);
            mToDateCalendar = Utils.getCalendarFromStringDate(mCabToEdit.getToDate(), mDateFormatter);

            // The saved pax id is a comma-separated list such as "12,34", giving ["12","34"]; a
            // single id without a comma is used as it is.
            ArrayList<String> paxList = new ArrayList<>();
            if (mCabToEdit.getPaxId().contains(",")) {
                paxList.addAll(Arrays.asList(mCabToEdit.getPaxId().split(",")));
            } else {
                paxList.add(mCabToEdit.getPaxId());
            }
            // Counts the labels this loop adds, so getLabel(index) fetches the label that was just
            // added.
            int index = 0;
            // Labels follow mPaxList order, not the saved order; each matched id is removed so it
            // is added once, and the loop stops once every id is matched.
            for (Pax pax : mPaxList) {
                if (paxList.size() == 0) {
                    break;
                }
                if (paxList.contains(pax.getIntEmpId())) {
                    paxList.remove(pax.getIntEmpId());
                    boolean isOtherType = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOtherType);
                    if (isOtherType) {
                        Label label = mSelectedPaxTagsView.getLabel(index);
                        // An "Others" label gets the saved other-pax name when it is not blank,
                        // and falls back to the saved pax name.
                        if (mCabToEdit.getOtherPaxName() != null && mCabToEdit.getOtherPaxName().trim().length() != 0) {
                            label.setTextBoxData(mCabToEdit.getOtherPaxName());
                        } else {
                            label.setTextBoxData(mCabToEdit.getPaxName());
                        }
                    }
                    index++;
                }
            }

            // Saved status "C" means client and "O" office; anything else is personal. Checking a
            // button fires the radio listener, which clears the client/office state, so every
            // prefill below must come after this block.
            if (mCabToEdit.getIsOfficeMatter().equalsIgnoreCase("C")) {
                choiceRadioGroup.check(R.id.radio_client);
            } else if (mCabToEdit.getIsOfficeMatter().equalsIgnoreCase("O")) {
                choiceRadioGroup.check(R.id.radio_office);
                // The radio listener never shows the cost center for office, so it is shown here;
                // a saved cost-center id of "0" means none was chosen.
                mCostCenterLabel.setVisibility(View.VISIBLE);
                mCostCenterView.setVisibility(View.VISIBLE);
                if (!mCabToEdit.getCostCenterId().equals("0")) {
                    mCostCenterView.setText(mCabToEdit.getCostCenterName());
                    // Built after the text is set, so the cost-center watcher, seeing no selection
                    // yet, schedules a lookup instead of clearing the field.
                    mSelectedCostCenter = new CostCenter();
                    mSelectedCostCenter.setCostCenterId(mCabToEdit.getCostCenterId());
                    mSelectedCostCenter.setCostCenterName(mCabToEdit.getCostCenterName());
                }
            } else {
                choiceRadioGroup.check(R.id.radio_personal);
            }

            // Texts are set before the selections are built: a watcher that sees a non-null
            // selection clears its field instead of keeping the new text.
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) {
                // building temporarily object for ease
                mMatterFileNameView.setText(mCabToEdit.getMatterName());
                mClientOfficeView.setText(mCabToEdit.getClientName());
                mSelectedMatterFileName = new MatterFileName();
                mSelectedMatterFileName.setClientName(mCabToEdit.getClientName());
                mSelectedMatterFileName.setMatterName(mCabToEdit.getMatterName());
                mSelectedMatterFileName.setCompanyId(mCabToEdit.getCompanyId());
                mSelectedMatterFileName.setCaseInfoId(mCabToEdit.getCaseInfoId());
                mSelectedMatterFileName.setMatterStatus(mCabToEdit.getIsOfficeMatter());
            } else if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                mClientOfficeView.setText(mCabToEdit.getClientOfficeName());
            }

            // A client office is rebuilt for every edited cab, including personal ones; its matter
            // name is the matter for "C" cabs and the client office name otherwise.
            mSelectedClientOffice = new ClientOffice();
            mSelectedClientOffice.setCaseInfoId(mCabToEdit.getCaseInfoId());
            mSelectedClientOffice.setClientName(mCabToEdit.getClientName());
            mSelectedClientOffice.setMatterName(mCabToEdit.getIsOfficeMatter().equalsIgnoreCase("C") ? mCabToEdit.getMatterName() : mCabToEdit.getClientOfficeName());
            mSelectedClientOffice.setAccountId(mCabToEdit.getAccountIds());
            mSelectedClientOffice.setMatterStatus(mCabToEdit.getIsOfficeMatter());
            mSelectedClientOffice.setCompanyId(mCabToEdit.getCompanyId());

            mTypeOfCarBox.setText(mCabToEdit.getTypeOfCar());
            mRemarkBox.setText(mCabToEdit.getRemarks());
            mAddButton.setText("SAVE");
        }

        /**
         * Fetches cities matching the typed text; called only by the debounced city handler once
         * the text is non-empty.
         */
        private void getCities(String searchTerm) {
            InputParam inputParam = new InputParam();
            inputParam.setSearchTerm(searchTerm);
            inputParam.setActionType("AllCity");
            inputParam.setSecureKey("YOUR_SECURE_KEY");
            Call<CityResponse> call = mTravelService.getCitiesList(inputParam);
            call.enqueue(new Callback<CityResponse>() {
                @Override
                public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                    // A missing body or a failed call clears the suggestions, so old cities never
                    // stay offered for new text.
                    if (response.body() == null) {
                        mCityAdapter.clearAll();
                    } else {
                        List<City> cityList = response.body().getCityList();
                        // Display names are built in the same order as the City objects, so a
                        // position in the dropdown maps to the same entry in both lists.
                        ArrayList<String> cities = new ArrayList<>();
                        for (City city : cityList) {
                            cities.add(city.getCity());
                        }
                        mCityAdapter.setData(cities, cityList);
                        // The adapter receives the box's current text, lowercased, rather than the
                        // text that started the request.
                        mCityAdapter.setUserInput(mCityAutoCompleteView.getText().toString().toLowerCase());
                        mCityAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<CityResponse> call, Throwable t) {
                    mCityAdapter.clearAll();
                }
            });
        }

        /**
         * Looks up clients or offices for the typed keywords; the radio choice picks both the type
         * flag and the endpoint.
         */
        private void getClientOffice(String searchTerm) {
            InputParam inputParam = new InputParam();
            inputParam.setEmployeeId(mEmployeeId);
            inputParam.setKeywords(searchTerm);
            inputParam.setSecureKey("YOUR_SECURE_KEY");

            // Defaults to "C", so any choice other than office, including personal, uses the
            // client endpoint.
            String officeType = "C";
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                officeType = "O";
            }
            inputParam.setIsClientOffice(officeType);
            Call<ClientOfficeResponse> call;
            if (officeType.equals("O")) {
                call = mTravelService.getClientOfficeList(inputParam);
            } else {
                call = mTravelService.getClientFileNameList(inputParam);
            }
            call.enqueue(new Callback<ClientOfficeResponse>() {
                @Override
                public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {
                    if (response.body() == null) {
                        mClientOfficeAdapter.clearAll();
                    } else {
                        List<ClientOffice> clientOfficeList = response.body().getClientOfficeList();
                        ArrayList<String> clientOfficeNames = new ArrayList<>();
                        // The radio is read again when the reply arrives: office rows are shown by
                        // matter name, client rows by client name.
                        if(choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                            for (ClientOffice clientOffice : clientOfficeList) {
                                clientOfficeNames.add(clientOffice.getMatterName());
                            }
                        } else {
                            for (ClientOffice clientOffice : clientOfficeList) {
                                clientOfficeNames.add(clientOffice.getClientName());
                            }
                        }
                        mClientOfficeAdapter.setData(clientOfficeNames, clientOfficeList);
                        mClientOfficeAdapter.setUserInput(mClientOfficeView.getText().toString().toLowerCase());
                        mClientOfficeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ClientOfficeResponse> call, Throwable t) {
                    mClientOfficeAdapter.clearAll();
                }
            });
        }

        /**
         * Fetches matters for the given client; clientOfficeID is "0" when no client is picked,
         * and an empty prefix is used right after a client pick.
         */
        private void getMatterFileNameData(String enteredText, String clientOfficeID) {
            // A LinkedHashMap keeps the parameters in insertion order when they are sent.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("EmployeeId", mEmployeeId);
            params.put("ClientInfoId", clientOfficeID);
            params.put("prefix", enteredText);
            params.put("Flag", "MatterNew");
            params.put("SecureKey", "YOUR_SECURE_KEY");
            Call<MatterFileNameResponse> call = mTravelService.getMatterFileNameList(params);
            call.enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                    } else {
                        List<MatterFileName> clientOfficeList = response.body().getMatterFileList();
                        ArrayList<String> matterNames = new ArrayList<>();
                        for (MatterFileName matterFileName : clientOfficeList) {
                            matterNames.add(matterFileName.getMatterName());
                        }
                        mMatterFileNameAdapter.setData(matterNames, clientOfficeList);
                        mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());
                        // With text present the list is refreshed in place; with an empty prefix,
                        // as after a client pick, the dropdown is opened directly, since typing
                        // has not triggered it.
                        if (mMatterFileNameView.getText().toString().trim().length() > 0) {
                            mMatterFileNameAdapter.notifyDataSetChanged();
                        } else {
                            mMatterFileNameView.showDropDown();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                }
            });
        }

        /**
         * Resolves the client behind a picked matter from its matter code and company id, and
         * copies that client into the shared client office selection.
         */
        private void getClientFileNumber(String matterCodeId, String companyId) {
            LinkedHashMap<String, String> fileNumberMap = new LinkedHashMap<>();
            fileNumberMap.put("prefix", matterCodeId);
            fileNumberMap.put("Companyid", companyId);
            fileNumberMap.put("Flag", "ClientFile");
            fileNumberMap.put("SecureKey", "YOUR_SECURE_KEY");
            Call<MatterFileNameResponse> call = mTravelService.getClientFileNumber(fileNumberMap);
            call.enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        mMatterFileNameView.setText("");
                    } else {
                        List<MatterFileName> matterFileNames = response.body().getMatterFileList();
                        if (matterFileNames != null && matterFileNames.size() > 0) {
                            // Only the first returned entry is used; an empty list, a null body or
                            // a failure clears the matter field instead.
                            MatterFileName matterFileName = matterFileNames.get(0);
                            // When editing, the selection is first nulled so the client watcher,
                            // fired by the text change, schedules a lookup instead of wiping every
                            // field; a new client office then replaces it.
                            if (mCabToEdit != null) {
                                mSelectedClientOffice = null;
                                mClientOfficeView.setText(matterFileName.getClientName());
                                mSelectedClientOffice = new ClientOffice();
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
                            } else if (mSelectedClientOffice != null) {
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
                            } else {
                                mClientOfficeView.setText(matterFileName.getClientName());
                                mSelectedClientOffice = new ClientOffice();
                                mSelectedClientOffice.setCompanyId(companyId);
                                mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
                                mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
                                mSelectedClientOffice.setClientName(matterFileName.getClientName());
                                mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
                            }
                        } else {
                            // Clearing the matter text also fires the matter watcher, which drops
                            // the picked matter because one was set when the item was clicked.
                            mMatterFileNameAdapter.clearAll();
                            mMatterFileNameView.setText("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                    mMatterFileNameView.setText("");
                }
            });
        }

        /**
         * Fetches cost centers for the typed text; called only by the debounced cost-center
         * handler with non-empty text.
         */
        private void getCostCenters(String search) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("Search", search);
            params.put("EmployeeId", mEmployeeId);
            params.put("SecureKey", "YOUR_SECURE_KEY");
            Call<CostCentersResponse> call = mTravelService.getCostCenterList(params);
            call.enqueue(new Callback<CostCentersResponse>() {
                @Override
                public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                    if (response.body() == null) {
                        mCostCenterAdapter.clearAll();
                    } else {
                        List<CostCenter> costCenters = response.body().getCostCenterList();
                        ArrayList<String> costCenterNames = new ArrayList<>();
                        for (CostCenter costCenter : costCenters) {
                            costCenterNames.add(costCenter.getCostCenterName());
                        }
                        mCostCenterAdapter.setData(costCenterNames, costCenters);
                        mCostCenterAdapter.setUserInput(mCostCenterView.getText().toString().toLowerCase());
                        mCostCenterAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Call<CostCentersResponse> call, Throwable t) {
                    mCostCenterAdapter.clearAll();
                }
            });
        }

        @Override
        public void onClick(View view) {
            // One listener serves the save, Back and both date buttons, branching on the clicked
            // view's id.
            switch (view.getId()) {
                case R.id.save_button:
                    // An empty string means every check in isDataValid passed; otherwise it holds
                    // the first failing message.
                    String errString = isDataValid();
                    if (errString.length() == 0) {
                        Cab cab = new Cab();
                        cab.setCity(mCityAutoCompleteView.getText().toString());
                        cab.setOtherCity(mOtherCityBox.getText().toString().trim());
                        // The mobile city always copies the city text, which is how setCabForEdit
                        // later recognises an "other" city.
                        cab.setCityForMobile(cab.getCity());
                        // The spinner position indexes mRequestTypeList directly, relying on the
                        // placeholder that keeps both aligned.
                        cab.setRequestTypeId(mRequestTypeList.get(mRequestTypeSpinner.getSelectedItemPosition()).getTypeId());
                        cab.setRequestType(mRequestTypeList.get(mRequestTypeSpinner.getSelectedItemPosition()).getTypeName());
                        cab.setFromDate(mFromDateButton.getText().toString());
                        cab.setToDate(mToDateButton.getText().toString());
                        // Example: a pax with id 12 named "X" plus an "Others" pax with id 99
                        // typed as "Y" give paxIds "12,99", validPaxNames "X, Y" and otherPaxNames
                        // "Y" once the trailing separators are cut.
                        String paxIds = "", validPaxNames = "", otherPaxNames = "";

                        for (Label tags : mSelectedPaxTagsView.getLabels()) {
                            Pax pax = (Pax) tags.getTag();
                            paxIds += pax.getIntEmpId() + ",";
                            if (pax.getVchrEmpName().equals("Others")) {
                                otherPaxNames += tags.getTextBoxData() + ",";
                                validPaxNames += tags.getTextBoxData() + ", ";
                            } else {
                                validPaxNames += pax.getVchrEmpName() + ", ";
                            }
                        }
                        // Trailing separators are removed from each list: one character for ","
                        // and two for ", ".
                        paxIds = (paxIds.endsWith(",")) ? paxIds.substring(0, paxIds.length() - 1) : paxIds;
                        otherPaxNames = (otherPaxNames.endsWith(",")) ? otherPaxNames.substring(0, otherPaxNames.length() - 1) : otherPaxNames;
                        validPaxNames = (validPaxNames.endsWith(", ")) ? validPaxNames.substring(0, validPaxNames.length() - 2) : validPaxNames;
                        cab.setPaxId(paxIds);
                        // The cab's pax name holds only the typed "Others" names; validPaxNames
                        // carries every name for display.
                        cab.setPaxName(otherPaxNames);
                        cab.setValidPaxNames(validPaxNames);

                        // Personal requests get a fresh client office with status "P" and name
                        // "Personal", so the cab always carries a status and a name.
                        if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_personal) {
                            mSelectedClientOffice = new ClientOffice();
                            mSelectedClientOffice.setMatterStatus("P");
                            mSelectedClientOffice.setMatterName("Personal");
                            cab.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            cab.setClientOfficeName(mSelectedClientOffice.getMatterName());
                        } else {
                            // For client and office this relies on isDataValid having ensured that
                            // a client office is selected.
                            cab.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            cab.setCompanyId(mSelectedClientOffice.getCompanyId());
                            // Client cabs store "client | matter" as their display name plus the
                            // separate parts and case id; office cabs store the office name,
                            // account ids and any picked cost center.
                            if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")) {
                                cab.setClientOfficeName(mSelectedClientOffice.getClientName() + " | " + mSelectedClientOffice.getMatterName());
                                cab.setClientName(mSelectedClientOffice.getClientName());
                                cab.setMatterName(mSelectedClientOffice.getMatterName());
                                cab.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
                            } else {
                                cab.setClientOfficeName(mSelectedClientOffice.getMatterName());
                                cab.setAccountIds(mSelectedClientOffice.getAccountId());
                                if (mSelectedCostCenter != null) {
                                    cab.setCostCenterId(mSelectedCostCenter.getCostCenterId());
                                    cab.setCostCenterName(mSelectedCostCenter.getCostCenterName());
                                }
                            }
                        }
                        cab.setTypeOfCar(mTypeOfCarBox.getText().toString().trim());
                        cab.setRemarks(mRemarkBox.getText().toString().trim());
                        boolean isEdit = (mCabToEdit != null);
                        // Server-side ids, attachment data and booking ids come from the original
                        // cab, since the form cannot edit them.
                        if (isEdit) { // for edit
                            cab.setCabAttachmentCount(mCabToEdit.getCabAttachmentCount());
                            cab.setCabTravelRequestId(mCabToEdit.getCabTravelRequestId());
                            cab.setCabTravelResponseId(mCabToEdit.getCabTravelResponseId());
                            cab.setCurrentFileNames(mCabToEdit.getCurrentFileNames());
                            cab.setActualFileNames(mCabToEdit.getActualFileNames());
                            cab.setBookingResourceIds(mCabToEdit.getBookingResourceIds());

                            // Rebuilds the travelled status for the current pax: a pax seen before
                            // keeps its old status, a new one gets "0". Previous "1|25" with
                            // current ids "25,31" gives "1|25,0|31".
                            if (mSelf.prevTravelledPaxIds != null) {
                                String travelledStatus = "";
                                String[] arr = cab.getPaxId().split(",");
                                for (String paxId : arr) {
                                    String status = "0";
                                    if (mSelf.prevTravelledPaxIds.contains(paxId)) {
                                        int position = mSelf.prevTravelledPaxIds.indexOf(paxId);
                                        // indexOf returns the first matching entry, which lines up
                                        // with prevTravelledStatus because both lists were filled
                                        // together.
                                        status = mSelf.prevTravelledStatus.get(position);
                                    }
                                    travelledStatus += status + "|" + paxId + ",";
                                }
                                travelledStatus = (travelledStatus.endsWith(",")) ? travelledStatus.substring(0, travelledStatus.length() - 1) : travelledStatus;
                                cab.setIsTravelled(travelledStatus);
                            }
                        }
                        if (onCabEntryActionListener != null) onCabEntryActionListener.onCabRequestAdded(cab, isEdit);
                        // Dismissal also finishes the activity through onDismiss.
                        dismiss();
                    } else {
                        // Validation errors keep the form open; the alert does not finish the
                        // activity.
                        showAlertDialog(errString, false);
                    }
                    break;

                case R.id.to_date_button:
                case R.id.from_date_button:
                    // Both date buttons share one picker, told through "is_from_date" which date
                    // it edits.
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_date", (view.getId() == R.id.from_date_button));
                    datePickerFragment.setArguments(bundle);
                    datePickerFragment.show(getActivity().getSupportFragmentManager(), "date_dialog");
                    break;

                case R.id.back_button:
                    // Closing without saving ends the screen through onDismiss and never calls the
                    // listener.
                    dismiss();
                    break;
            }
        }

        // *************************************** functions and reference variables starts here **********************************
        private void initiateCityAutoComplete() {
            // Suggestions appear only after three characters, although the debounced fetch runs
            // for any non-empty text.
            mCityAdapter = new CityAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mCityAutoCompleteView.setThreshold(3);
            mCityAutoCompleteView.setAdapter(mCityAdapter);
            mCityAutoCompleteView.setOnItemClickListener((adapterView, view, position, id) -> {
                // The adapter's row view carries its City as the tag, which is how a click
                // recovers the chosen object.
                City city = (City) view.getTag();
                // This setText fires the watcher while mCitySelected is still false, so it only
                // schedules a lookup; the flag is set last so the pick is not cleared.
                mCityAutoCompleteView.setText(city.getCity());
                Utils.hideKeyboard(getActivity(), mCityAutoCompleteView);
                // Picking the "other" city id reveals an emptied free-text box; any other city
                // hides it.
                if (city.getCityID().trim().equals(mOtherCityId)) {
                    mOtherCityBox.setText("");
                    mOtherCityLayout.setVisibility(View.VISIBLE);
                } else {
                    mOtherCityBox.setText("");
                    mOtherCityLayout.setVisibility(View.GONE);
                }
                mCitySelected = true;
            });
            mCityAutoCompleteView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!mCitySelected) {
                        mCityHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mCityHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mCitySelected = false;
                        mCityAdapter.clearAll();
                        mCityAutoCompleteView.setText("");
                        mOtherCityBox.setText("");
                        mOtherCityLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Created on the thread running onCreateDialog, so its messages run on the UI thread;
            // it reads the box when it fires, not when the message was posted.
            mCityHandler = new android.os.Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mCityAutoCompleteView.getText())) {
                        getCities(mCityAutoCompleteView.getText().toString());
                    } else {
                        mCityAdapter.clearAll();
                        mCitySelected = false;
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            });
        }

        private void initiatePaxAutoComplete() {
            // Starts with an empty list; searchOfflinePax swaps in a filtered adapter as the user
            // types.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), new ArrayList<>(), "");
            mPickPaxView.setAdapter(mPaxAdapter);
            mPickPaxView.setOnItemClickListener((adapterView, view, position, id) -> {
                // The pax for a row is read from the tag of the row's text1 view.
                TextView textView = view.findViewById(R.id.text1);
                Pax pax = (Pax) textView.getTag();
                // Clearing the box also runs searchOfflinePax with empty text, which leaves the
                // suggestion list empty.
                mPickPaxView.setText("");
                String errMessage = "";
                // Rejects a pax that is already a chip, comparing with Pax.equals against each
                // label's tag.
                for (Label tags : mSelectedPaxTagsView.getLabels()) {
                    Pax tagsObj = (Pax) tags.getTag();
                    if (pax.equals(tagsObj)) {
                        errMessage = "Pax already exists";
                        break;
                    }
                }
                Utils.hideKeyboard(getActivity(), mPickPaxView);
                if (errMessage.length() == 0) {
                    // Only the pax named "Others" gets a text box on its chip for a typed name.
                    boolean isOtherType = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOtherType);
                } else {
                    showAlertDialog(errMessage, false);
                }
            });
            mPickPaxView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters locally on every change with no debounce, since the whole pax list
                    // is already in memory.
                    searchOfflinePax(mPickPaxView.getText().toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        /**
         * Suggestions appear only after three characters, as for the city box.
         */
        private void initiateClientOfficeAutoComplete() {
            mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mClientOfficeView.setThreshold(3);
            mClientOfficeView.setAdapter(mClientOfficeAdapter);
            mClientOfficeView.setOnItemClickListener((adapterView, view, position, id) -> {
                ClientOffice clientOffice = (ClientOffice) view.getTag();
                // Offices are shown by matter name and clients by client name, matching how
                // getClientOffice labelled the suggestions.
                if (clientOffice.getMatterStatus().equalsIgnoreCase("o")) {
                    mClientOfficeView.setText(clientOffice.getMatterName());
                } else {
                    mClientOfficeView.setText(clientOffice.getClientName());
                }
                mSelectedClientOffice = clientOffice;
                // A new pick drops any cost center chosen for the previous client or office.
                mSelectedCostCenter = null;
                mCostCenterView.setText("");
                // An office reveals the cost-center field; a client hides it and requests matters
                // for that client with an empty prefix, which opens the matter dropdown.
                if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("O")) {
                    mCostCenterLabel.setVisibility(View.VISIBLE);
                    mCostCenterView.setVisibility(View.VISIBLE);
                } else {
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);
                    getMatterFileNameData("", mSelectedClientOffice.getClientMasterId());
                }
                Utils.hideKeyboard(getActivity(), mClientOfficeView);
            });
            mClientOfficeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Before a pick, typing restarts the debounce; after a pick, any edit wipes
                    // the client, cost center and matter together, because they all belong to the
                    // old selection.
                    if (mSelectedClientOffice == null) {
                        mClientOfficeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mClientOfficeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mSelectedClientOffice = null;
                        mClientOfficeAdapter.clearAll();
                        mClientOfficeView.setText("");
                        mCostCenterView.setText("");
                        mCostCenterLabel.setVisibility(View.GONE);
                        mCostCenterView.setVisibility(View.GONE);
                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mClientOfficeHandler = new android.os.Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Empty text clears suggestions and the selection, and hides the cost center,
                    // since no office is chosen any more.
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

        /**
         * Matter suggestions appear only after three characters, apart from the dropdown opened
         * directly after a client pick.
         */
        private void initiateMatterFileNameAutoComplete() {
            mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mMatterFileNameView.setThreshold(3);
            mMatterFileNameView.setAdapter(mMatterFileNameAdapter);
            mMatterFileNameView.setOnItemClickListener((adapterView, view, position, id) -> {
                MatterFileName matterFileName = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(matterFileName.getMatterName());
                mSelectedMatterFileName = matterFileName;
                // A picked matter triggers a lookup of its client, which fills or updates the
                // client office selection.
                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(), mSelectedMatterFileName.getCompanyId());
                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });
            mMatterFileNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Before a pick, typing restarts the debounce; after a pick, any edit clears
                    // both the matter text and the selection.
                    if (mSelectedMatterFileName == null) {
                        mMatterFileNameHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mMatterFileNameHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mMatterFileNameAdapter.clearAll();
                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mMatterFileNameHandler = new android.os.Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {
                        // Matters are scoped to the picked client's master id, or "0" when no
                        // client is picked.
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
            mCostCenterAdapter = new CostCenterAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mCostCenterView.setThreshold(3);
            mCostCenterView.setAdapter(mCostCenterAdapter);
            // A cost center counts as chosen only through a dropdown pick; typed text alone leaves
            // the selection null and save sends none.
            mCostCenterView.setOnItemClickListener((adapterView, view, position, id) -> {
                CostCenter costCenter = (CostCenter) view.getTag();
                mCostCenterView.setText(costCenter.getCostCenterName());
                mSelectedCostCenter = costCenter;
                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });
            mCostCenterView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Before a pick, typing restarts the debounce; after a pick, any edit clears
                    // the selection and the text.
                    if (mSelectedCostCenter == null) {
                        mCostCenterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mCostCenterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mCostCenterAdapter.clearAll();
                        mSelectedCostCenter = null;
                        mCostCenterView.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            mCostCenterHandler = new android.os.Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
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

        /**
         * Lowercases the text with the default locale and keeps every pax whose lowercased name
         * contains it anywhere; an empty text gives an empty list.
         */
        private synchronized void searchOfflinePax(String enteredText) {
            enteredText = enteredText.toLowerCase(Locale.getDefault());
            mPaxSearchedList.clear();
            if (enteredText.length() > 0) {
                for (Pax pax : mPaxList) {
                    // A pax with a null name is given an empty name in the shared list, so later
                    // equals checks on the name cannot fail on null.
                    if (pax.getVchrEmpName() == null) {
                        pax.setVchrEmpName("");
                    }
                    if (pax.getVchrEmpName().toLowerCase(Locale.getDefault()).contains(enteredText)) {
                        mPaxSearchedList.add(pax);
                    }
                }
            }
            // A new adapter is built each time so it also receives the typed text along with the
            // filtered list.
            mPaxAdapter = new PaxAutoCompleteAdapter(this.getActivity(), mPaxSearchedList, enteredText);
            mPickPaxView.setAdapter(mPaxAdapter);
        }

        /**
         * Date picker for either date; it reads and writes the shared static calendars and date
         * buttons directly.
         */
        public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

            /**
             * Set in onCreateDialog from the arguments and read again in onDateSet to know which
             * date to update.
             */
            private boolean isFromDate;

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // Start the picker at the date currently held for the chosen field
                int year, month, day;
                // Missing arguments default to the "To" date.
                isFromDate = getArguments().getBoolean("is_from_date", false);

                // Calendar months are zero-based, as DatePickerDialog expects, so they pass
                // through unchanged.
                if (isFromDate) {
                    day = mFromDateCalendar.get(Calendar.DAY_OF_MONTH);
                    month = mFromDateCalendar.get(Calendar.MONTH);
                    year = mFromDateCalendar.get(Calendar.YEAR);
                } else {
                    day = mToDateCalendar.get(Calendar.DAY_OF_MONTH);
                    month = mToDateCalendar.get(Calendar.MONTH);
                    year = mToDateCalendar.get(Calendar.YEAR);
                }
                // Create a new instance of DatePickerDialog and return it
                return new DatePickerDialog(getActivity(), this, year, month, day);
            }

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Time fields are zeroed before the date is set, so comparisons against the stored
                // calendars work on whole days.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.HOUR_OF_DAY, 0);
                selectedDate.set(Calendar.MINUTE, 0);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.set(Calendar.MILLISECOND, 0);
                selectedDate.set(year, month, day);
                if (isFromDate) {
                    // Both calendars start on the current day, so the check applies only once the
                    // "To" button shows a date; otherwise picking any later "From" day would be
                    // refused.
                    if ((selectedDate.getTimeInMillis() > mToDateCalendar.getTimeInMillis()) && !mToDateButton.getText().toString().equals("--Select--")) {
                        showAlertDialog("'From' date should be less than or equal to 'To' date", false);
                    } else {
                        mFromDateCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
                        mFromDateButton.setText(mDateFormatter.format(mFromDateCalendar.getTime()));
                    }
                } else {
                    // Mirrors the "From" check: an earlier "To" day is refused only once a "From"
                    // date has been chosen.
                    if ((selectedDate.getTimeInMillis() < mFromDateCalendar.getTimeInMillis()) && !mFromDateButton.getText().toString().equals("--Select--")) {
                        showAlertDialog("'To' date should be greater than or equal to 'From' date", false);
                    } else {
                        mToDateCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
                        mToDateButton.setText(mDateFormatter.format(mToDateCalendar.getTime()));
                    }
                }
            }
        }
    }

    /**
     * Static so the fragment and the date picker can call it; it builds on the activity stored in
     * mSelf.
     */
    private static void showAlertDialog(String message, boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The alert cannot be dismissed without pressing Ok; finishActivity is true only for load
        // failures, after which the form cannot be used.
        builder.setPositiveButton("Ok", (dialogInterface, i) -> {
            dialogInterface.cancel();
            if (finishActivity) {
                mSelf.finish();
                mSelf.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the first failing check's message in the order below, or an empty string when all
     * pass; save builds the cab only on the empty string.
     */
    private static String isDataValid() {
        String errString = "";
        boolean existsOtherType = false;
        String otherPaxName = "";
        // otherPaxName ends up holding the trimmed text of the last "Others" chip found, and
        // existsOtherType records that one exists.
        for (Label labels : mSelectedPaxTagsView.getLabels()) {
            Pax pax = (Pax) labels.getTag();
            if (pax.getVchrEmpName().equals("Others")) {
                otherPaxName = labels.getTextBoxData().trim();
                existsOtherType = true;
            }
        }

        if (mCityAutoCompleteView.getText().toString().trim().length() == 0) {
            errString = "Enter city name";
        } else if (mCityAutoCompleteView.getText().toString().equalsIgnoreCase("other") && (mOtherCityBox.getText().toString().trim().length() == 0)) {
            errString = "Enter other city name";
        } else if (mRequestTypeSpinner.getSelectedItemPosition() == 0) {
            errString = "Select request type";
        } else if (mFromDateButton.getText().toString().equals("--Select--")) {
            errString = "Select from date";
        } else if (mToDateButton.getText().toString().equals("--Select--")) {
            errString = "Select to date";
        } else if (mSelectedPaxTagsView.getChildCount() == 0) {
            errString = "Select at least 1 pax";
        } else if (existsOtherType && otherPaxName.length() == 0) {
            errString = "Enter other pax name";
        } else if (mSelectedClientOffice == null && choiceRadioGroup.getCheckedRadioButtonId() != R.id.radio_personal) {
            errString = "Select client or office";
        } else if (mSelectedClientOffice != null && choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client && mSelectedMatterFileName == null) {
            errString = "Select matter/file number";
        }
        return errString;
    }
}
