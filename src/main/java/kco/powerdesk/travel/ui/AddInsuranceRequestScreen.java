/*
 * Runs a form for entering or editing one travel insurance request, shown as a non-cancelable
 * dialog over an activity with a transparent window. onCreate resets the static selection state,
 * reads an optional Insurance extra for edit mode, prepares the date calendars and the service,
 * then shows the dialog fragment. The fragment's first onStart chains three steps: load countries,
 * then load pax, then pre-fill the form when editing. Client/office, matter and cost center fields
 * debounce typing, search remotely and keep the picked item in a static field, which is cleared as
 * soon as the text changes again. Save validates with isDataValid, builds an Insurance, hands it
 * to the static listener and dismisses the dialog, which also finishes the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.travel.adapter.ClientOfficeAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.CostCenterAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.MatterFileNameAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.PaxAutoCompleteAdapter;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.ClientOffice;
import kco.powerdesk.travel.models.ClientOfficeResponse;
import kco.powerdesk.travel.models.CostCenter;
import kco.powerdesk.travel.models.CostCentersResponse;
import kco.powerdesk.travel.models.Country;
import kco.powerdesk.travel.models.CountryResponse;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.MatterFileName;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.Pax;
import kco.powerdesk.travel.models.PaxResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddInsuranceRequestScreen extends AppCompatActivity {
    /**
     * Message code that all three debounce handlers use. removeMessages on one handler only
     * removes messages aimed at that handler, so sharing the value does not let the fields cancel
     * each other's searches.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds. Each keystroke removes the pending message and posts a new
     * one, so a search runs only once typing has paused this long.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Sent as the secure key in every request this screen makes, whether through InputParam or the
     * LinkedHashMap bodies.
     */
    private static final String SECURE_KEY = "YOUR_SECURE_KEY";

    /**
     * Current activity instance, set in onCreate. Static code and the nested fragments use it as
     * the context for spinner adapters and alert dialogs, and to finish the screen.
     */
    private static AddInsuranceRequestScreen mSelf;
    private static TravelService mTravelService;
    private static DateFormat mDateFormatter;
    /**
     * Each picker opens on its own calendar's date and writes an accepted choice back into it. The
     * From and To calendars are also compared with each other to keep the range ordered.
     */
    private static Calendar mFromDateCalendar, mToDateCalendar, mDOBCalendar;
    /**
     * Read from shared preferences with "0" as the default, and sent as EmployeeId in the
     * client/office, matter and cost center searches.
     */
    private static String mEmployeeId;
    /**
     * Always starts with a "--Select--" placeholder whose id is "0", followed by the server's
     * countries. Spinner positions therefore equal list indices, and position 0 means no country
     * was chosen.
     */
    private static ArrayList<Country> mCountryList;

    /**
     * Created in the initiate methods of the dialog fragment. Each one runs the remote search for
     * its own field once the debounce delay has passed.
     */
    private static Handler mClientOfficeHandler, mMatterFileNameHandler, mCostCenterHandler;
    /**
     * mPaxList holds every pax loaded once from the server. mPaxSearchedList is the filtered
     * subset, cleared and refilled on each keystroke in the pax field.
     */
    private static ArrayList<Pax> mPaxList,mPaxSearchedList;
    private static PaxAutoCompleteAdapter mPaxAdapter;
    private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;

    /**
     * The picked client or office. It is null while nothing is chosen, and the field's text
     * watcher sets it back to null whenever the user edits the text after picking.
     */
    private static ClientOffice mSelectedClientOffice;
    private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
    /**
     * The picked matter. It is reset to null whenever the matter text is edited after a pick, or
     * when the radio choice hides the matter field.
     */
    private static MatterFileName mSelectedMatterFileName;
    private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
    /**
     * The picked cost center. It is only copied into the saved Insurance in office mode, and it
     * may stay null there.
     */
    private static CostCenter mSelectedCostCenter;

    /**
     * Receives the built Insurance when the user saves. Code outside this class must set it; when
     * it is null, save still closes the dialog and the result goes nowhere.
     */
    public static OnInsuranceEntryActionListener onInsuranceEntryActionListener;

    //Views
    private static Spinner mCountrySpinner;
    private static EditText mRemarkBox;
    private static TextView mAgeView, mClientOfficeLabel, mMatterNameLabel, mCostCenterLabel, mTitleView;
    private static Button mFromDateButton, mToDateButton, mDOBButton, mAddButton, mBackButton;
    private static RadioGroup choiceRadioGroup;
    private static com.dpizarro.autolabel.library.AutoLabelUI mSelectedPaxTagsView;
    private static CustomAutoCompleteView mPickPaxView;
    private static androidx.appcompat.widget.AppCompatAutoCompleteTextView mClientOfficeView, mMatterFileNameView, mCostCenterView;

    /**
     * Non-null only in edit mode, when the intent carries an "insurance" extra. It switches the
     * load chain into pre-filling the form and makes save copy over the ids of the existing
     * request.
     */
    private static Insurance mInsuranceToEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets only the dialog fragment show, over whatever screen
        // is underneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSelf = this;
        // Static fields outlive an activity instance within the process, so selections from an
        // earlier visit are cleared here before the new form starts.
        mSelectedClientOffice = null;
        mSelectedMatterFileName = null;
        mSelectedCostCenter = null;
        mInsuranceToEdit = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mInsuranceToEdit = (Insurance) bundle.getSerializable("insurance");
        }

        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        // The same "dd-MMM-yyyy" English-locale formatter both formats picked dates for the
        // buttons and parses stored dates back in edit mode, so the two round-trip.
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        // Starts at today's date, which is the date the From picker opens on until the user picks
        // one or edit mode replaces the calendar.
        mFromDateCalendar = Calendar.getInstance();
        mFromDateCalendar.set(Calendar.HOUR, 0);
        mFromDateCalendar.set(Calendar.MINUTE, 0);
        mFromDateCalendar.set(Calendar.SECOND, 0);
        mFromDateCalendar.set(Calendar.MILLISECOND, 0);

        mToDateCalendar = Calendar.getInstance();
        mToDateCalendar.set(Calendar.HOUR, 0);
        mToDateCalendar.set(Calendar.MINUTE, 0);
        mToDateCalendar.set(Calendar.SECOND, 0);
        mToDateCalendar.set(Calendar.MILLISECOND, 0);

        mDOBCalendar = Calendar.getInstance();
        mDOBCalendar.set(Calendar.HOUR, 0);
        mDOBCalendar.set(Calendar.MINUTE, 0);
        mDOBCalendar.set(Calendar.SECOND, 0);
        mDOBCalendar.set(Calendar.MILLISECOND, 0);

        // Builds the Retrofit service from the shared client. Every lookup in the dialog goes
        // through it.
        mTravelService = RemoteApi.getClient().create(TravelService.class);
        // After recreation the fragment manager restores the dialog on its own, so showing a new
        // one only when there is no saved state avoids stacking two dialogs.
        if (savedInstanceState == null) {
            AddInsuranceDialogFragment insuranceDialogFragment = new AddInsuranceDialogFragment();
            // Non-cancelable, so back presses and outside touches do not close the form; only the
            // Back button or a successful save dismisses it.
            insuranceDialogFragment.setCancelable(false);
            insuranceDialogFragment.show(getSupportFragmentManager(), "add_insurance_dialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake while the form is in the foreground; onPause clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Dialog that holds the whole form. It binds the layout's views into the outer class's static
     * fields, wires listeners and adapters, and runs all network lookups. Its dismissal ends the
     * host activity.
     */
    public static class AddInsuranceDialogFragment extends DialogFragment implements View.OnClickListener {

        private ProgressDialog mProgressDialog;

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // Every way the dialog closes, whether Back or save, passes through here, so the host
            // activity is finished with a fade each time the form goes away.
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialogFilter = super.onCreateDialog(savedInstanceState);
            // The title feature has to be requested before content is set, which happens at the
            // end of this method. The soft keyboard starts hidden.
            dialogFilter.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogFilter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.add_insurance_layout, null);

            // These static view fields are read by the static isDataValid and showAlertDialog code
            // as well as by this fragment, so they must be bound before any of that runs.
            mRemarkBox = view.findViewById(R.id.remark_box);
            mTitleView = view.findViewById(R.id.title_view);
            mCountrySpinner = view.findViewById(R.id.country_spinner);

            mAgeView = view.findViewById(R.id.age_view);
            mPickPaxView = view.findViewById(R.id.pax_auto_complete);
            mSelectedPaxTagsView = view.findViewById(R.id.selected_pax_view);

            mClientOfficeView = view.findViewById(R.id.client_office_auto_complete);
            mMatterNameLabel = view.findViewById(R.id.matter_anchor_view);
            mMatterFileNameView = view.findViewById(R.id.matter_auto_complete);

            mCostCenterView = view.findViewById(R.id.cost_center_auto_complete);
            mCostCenterLabel = view.findViewById(R.id.cost_center_anchor_view);

            mFromDateButton = view.findViewById(R.id.from_date_button);
            mToDateButton = view.findViewById(R.id.to_date_button);
            mDOBButton = view.findViewById(R.id.dob_button);
            mAddButton = view.findViewById(R.id.save_button);
            mBackButton = view.findViewById(R.id.back_button);

            mAddButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);
            mFromDateButton.setOnClickListener(this);
            mToDateButton.setOnClickListener(this);
            mDOBButton.setOnClickListener(this);

            mClientOfficeLabel = view.findViewById(R.id.client_anchor_view);

            choiceRadioGroup = view.findViewById(R.id.choice_radio_group);
            // Every change of choice first drops the client/office selection and clears the
            // client/office and cost center text, then shows or hides fields for the new mode. The
            // selection is nulled before setText so the text watcher takes its debounce branch
            // instead of its reset branch.
            choiceRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                mSelectedClientOffice = null;
                mClientOfficeAdapter.clearAll();
                mClientOfficeView.setText("");
                mCostCenterView.setText("");

                if (i == R.id.radio_client) {
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_client);

                    // Client mode hides the cost center. Office mode leaves its visibility alone,
                    // because the cost center only appears after an office is actually picked from
                    // the suggestions.
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);

                    mMatterNameLabel.setVisibility(View.VISIBLE);
                    mMatterFileNameView.setVisibility(View.VISIBLE);
                } else if (i == R.id.radio_office) {
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_office);

                    // Office mode has no matter, so any picked matter and its text are discarded.
                    mSelectedMatterFileName = null;
                    mMatterFileNameView.setText("");
                    mMatterNameLabel.setVisibility(View.GONE);
                    mMatterFileNameView.setVisibility(View.GONE);
                } else {
                    // Personal mode greys out and disables the client/office field, since no
                    // client, office, matter or cost center is needed for it.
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

            // Builds the adapters and debounce handlers. The views must already be bound, and the
            // radio listener above calls mClientOfficeAdapter, which is created here.
            initiatePaxAutoComplete();
            initiateClientOfficeAutoComplete();
            initiateMatterFileNameAutoComplete();
            initiateCostCenterAutoComplete();

            dialogFilter.setContentView(view);
            return dialogFilter;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Makes the dialog span the full screen width with height fitted to its content.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }

            // mProgressDialog is null only on the first onStart of this fragment instance, so the
            // lookups run once and are not repeated when the dialog restarts after going to the
            // background.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getContext(), R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();
                // Starts the load chain: countries, then pax, then the optional edit pre-fill. The
                // progress dialog stays up until the pax request finishes.
                getCountries();
            }
        }

        private void getCountries() {
            // The placeholder goes in first so that a server country at list index i appears at
            // spinner position i.
            mCountryList = new ArrayList<>();
            Country blank = new Country();
            blank.setCountryId("0");
            blank.setCountryName("--Select--");
            mCountryList.add(blank);

            InputParam param = new InputParam();
            param.setSecureKey(SECURE_KEY);

            mTravelService.getCountryList(param).enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    // A missing body stops the chain: the progress dialog is closed and the alert
                    // finishes the activity when its OK is pressed, because the form cannot work
                    // without countries.
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Countries:Something went wrong, try again later!", true);
                        return;
                    }
                    // Server countries are appended after the placeholder. Save and edit pre-fill
                    // both rely on spinner positions matching indices in mCountryList.
                    mCountryList.addAll(response.body().getCountryList());
                    List<String> array = new ArrayList<>();
                    for (Country country : mCountryList) {
                        array.add(country.getCountryName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mSelf, android.R.layout.simple_spinner_item, array);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mCountrySpinner.setAdapter(adapter);

                    // Pax are requested only after countries succeed, so both lists are loaded by
                    // the time setInsuranceForEdit runs from the pax callback.
                    getAllPax();
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    // A network failure also finishes the screen once the alert is confirmed.
                    showAlertDialog("Countries:\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Copies mInsuranceToEdit into the form. It runs only from the pax callback, when
         * mCountryList and mPaxList are both filled.
         */
        private void setInsuranceForEdit() {
            mTitleView.setText("Edit Insurance");

            // The country is matched by id. If no id matches, the spinner stays on the placeholder
            // and validation asks the user to pick a country.
            for (int i = 0; i < mCountryList.size(); i++) {
                if (mCountryList.get(i).getCountryId().equals(mInsuranceToEdit.getCountryId())) {
                    mCountrySpinner.setSelection(i);
                    break;
                }
            }
            mFromDateButton.setText(mInsuranceToEdit.getFromDate());
            mToDateButton.setText(mInsuranceToEdit.getToDate());

            // The calendars are replaced by the parsed saved dates so the pickers open on them and
            // the From/To order checks compare against them.
            mFromDateCalendar = Utils.getCalendarFromStringDate(mInsuranceToEdit.getFromDate(), mDateFormatter);
            mToDateCalendar = Utils.getCalendarFromStringDate(mInsuranceToEdit.getToDate(), mDateFormatter);
            // DOB is optional in stored data; a null or blank value leaves the DOB button and
            // calendar as they were.
            if (mInsuranceToEdit.getDob() != null && !mInsuranceToEdit.getDob().trim().equals("")) {
                mDOBButton.setText(mInsuranceToEdit.getDob());
                mDOBCalendar = Utils.getCalendarFromStringDate(mInsuranceToEdit.getDob(), mDateFormatter);
            }
            // The stored age is shown as is; it is recomputed only when a DOB is picked again.
            mAgeView.setText(mInsuranceToEdit.getAge());

            List<String> paxIdList = new ArrayList<>();
            // Stored pax ids are comma-separated; for example "12,40" gives ids "12" and "40", and
            // a value without a comma gives one id.
            if (mInsuranceToEdit.getPaxId().contains(",")) {
                paxIdList.addAll(Arrays.asList(mInsuranceToEdit.getPaxId().split(",")));
            } else {
                paxIdList.add(mInsuranceToEdit.getPaxId());
            }
            // Counts the labels added so far, so getLabel(labelIndex) is expected to return the
            // label just added. This relies on labels being indexed in the order they are added
            // here.
            int labelIndex = 0;
            // Labels are added in the order of the full pax list, not the stored order. Each found
            // id is removed so it is added only once, and the loop stops as soon as every id has
            // been found.
            for (Pax pax : mPaxList) {
                if (paxIdList.size() == 0) {
                    break;
                }
                if (paxIdList.contains(pax.getIntEmpId())) {
                    paxIdList.remove(pax.getIntEmpId());
                    // An "Others" pax gets a label with an editable text box. That box is filled
                    // with the stored other-pax name, or with paxName when that is blank, because
                    // save writes the typed other-pax names into paxName.
                    boolean isOthers = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOthers);
                    if (isOthers) {
                        Label label = mSelectedPaxTagsView.getLabel(labelIndex);
                        if (mInsuranceToEdit.getOtherPaxName() != null && mInsuranceToEdit.getOtherPaxName().trim().length() != 0) {
                            label.setTextBoxData(mInsuranceToEdit.getOtherPaxName());
                        } else {
                            label.setTextBoxData(mInsuranceToEdit.getPaxName());
                        }
                    }
                    labelIndex++;
                }
            }

            // check() fires the radio listener, which clears the client/office and matter state.
            // That is why the texts and selections below are set only after the mode has been
            // chosen.
            if (mInsuranceToEdit.getIsOfficeMatter().equalsIgnoreCase("C")) {
                choiceRadioGroup.check(R.id.radio_client);
            } else if (mInsuranceToEdit.getIsOfficeMatter().equalsIgnoreCase("O")) {
                choiceRadioGroup.check(R.id.radio_office);
                // The radio listener does not show the cost center for office mode, so it is made
                // visible here directly.
                mCostCenterLabel.setVisibility(View.VISIBLE);
                mCostCenterView.setVisibility(View.VISIBLE);

                // A cost center id of "0" means none was saved, so the field is left empty. The
                // text is set before the selection is created so the text watcher does not clear
                // the new selection.
                if (!mInsuranceToEdit.getCostCenterId().equals("0")) {
                    mCostCenterView.setText(mInsuranceToEdit.getCostCenterName());
                    mSelectedCostCenter = new CostCenter();
                    mSelectedCostCenter.setCostCenterId(mInsuranceToEdit.getCostCenterId());
                    mSelectedCostCenter.setCostCenterName(mInsuranceToEdit.getCostCenterName());
                }
            } else {
                choiceRadioGroup.check(R.id.radio_personal);
            }

            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) {
                // The texts are set while the selections are still null, so the watchers only
                // schedule a search. The selections are built afterwards, and this order keeps the
                // watchers from wiping them.
                mMatterFileNameView.setText(mInsuranceToEdit.getMatterName());
                mClientOfficeView.setText(mInsuranceToEdit.getClientName());

                mSelectedMatterFileName = new MatterFileName();
                mSelectedMatterFileName.setClientName(mInsuranceToEdit.getClientName());
                mSelectedMatterFileName.setMatterName(mInsuranceToEdit.getMatterName());
                mSelectedMatterFileName.setCompanyId(mInsuranceToEdit.getCompanyId());
                mSelectedMatterFileName.setCaseInfoId(mInsuranceToEdit.getCaseInfoId());
                mSelectedMatterFileName.setMatterStatus(mInsuranceToEdit.getIsOfficeMatter());
            } else if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                mClientOfficeView.setText(mInsuranceToEdit.getClientOfficeName());
            }

            // A client/office selection is rebuilt for every mode, including personal, from the
            // saved ids. Its matter name is the matter for client mode and the client/office name
            // otherwise.
            mSelectedClientOffice = new ClientOffice();
            mSelectedClientOffice.setCaseInfoId(mInsuranceToEdit.getCaseInfoId());
            mSelectedClientOffice.setMatterName(choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client
                    ? mInsuranceToEdit.getMatterName() : mInsuranceToEdit.getClientOfficeName());
            mSelectedClientOffice.setAccountId(mInsuranceToEdit.getAccountIds());
            mSelectedClientOffice.setMatterStatus(mInsuranceToEdit.getIsOfficeMatter());
            mSelectedClientOffice.setCompanyId(mInsuranceToEdit.getCompanyId());
            mSelectedClientOffice.setClientName(mInsuranceToEdit.getClientName());

            mRemarkBox.setText(mInsuranceToEdit.getRemarks());
            mAddButton.setText("SAVE");
        }

        private void getAllPax() {
            // Fresh lists each time, so mPaxList holds exactly one server response.
            mPaxList = new ArrayList<>();
            mPaxSearchedList=new ArrayList<>();
            InputParam param = new InputParam();
            // A fixed list of location ids is sent with every pax request.
            param.setLocationIds("0,1,2,3");
            param.setSecureKey(SECURE_KEY);

            mTravelService.getPaxList(param).enqueue(new Callback<PaxResponse>() {
                @Override
                public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
                    // This is the end of the load chain, so the progress dialog is closed on every
                    // outcome here.
                    mProgressDialog.dismiss();
                    if (response.body() == null) {
                        showAlertDialog("Pax:Something went wrong, try again later!", true);
                        return;
                    }
                    mPaxList.addAll(response.body().getPaxList());
                    // Edit pre-fill has to wait for this point, because it needs both the
                    // countries and the pax.
                    if (mInsuranceToEdit != null) {
                        setInsuranceForEdit();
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
         * Searches clients or offices for the typed text. Office mode sends "O" and calls the
         * office list endpoint; client and personal mode send "C" and call the client file name
         * endpoint.
         */
        private void getClientOffice(String search) {
            InputParam param = new InputParam();
            param.setEmployeeId(mEmployeeId);
            param.setKeywords(search);
            param.setSecureKey(SECURE_KEY);
            String isClientOffice = (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) ? "O" : "C";
            param.setIsClientOffice(isClientOffice);

            Call<ClientOfficeResponse> call;
            if (isClientOffice.equals("O")) {
                call = mTravelService.getClientOfficeList(param);
            } else {
                call = mTravelService.getClientFileNameList(param);
            }
            call.enqueue(new Callback<ClientOfficeResponse>() {
                @Override
                public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {
                    // An empty or failed response clears the suggestions rather than showing an
                    // error, because these searches repeat as the user types.
                    if (response.body() == null) {
                        mClientOfficeAdapter.clearAll();
                        return;
                    }
                    List<ClientOffice> clientOfficeList = response.body().getClientOfficeList();
                    ArrayList<String> nameList = new ArrayList<>();
                    // The radio group is read again when the response arrives. Offices are listed
                    // by matter name and clients by client name, matching what the item click
                    // later writes into the field.
                    if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                        for (ClientOffice clientOffice : clientOfficeList) {
                            nameList.add(clientOffice.getMatterName());
                        }
                    } else {
                        for (ClientOffice clientOffice : clientOfficeList) {
                            nameList.add(clientOffice.getClientName());
                        }
                    }
                    mClientOfficeAdapter.setData(nameList, clientOfficeList);
                    // Passes the field's current text, lowercased and read when the response
                    // arrives, rather than the term that was searched.
                    mClientOfficeAdapter.setUserInput(mClientOfficeView.getText().toString().toLowerCase());
                    mClientOfficeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ClientOfficeResponse> call, Throwable t) {
                    mClientOfficeAdapter.clearAll();
                }
            });
        }

        /**
         * Loads the matters for a client. clientMasterId is the picked client's id, or "0" when
         * the matter field is searched with no client chosen.
         */
        private void getMatterFileNameData(String search, String clientMasterId) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("EmployeeId", mEmployeeId);
            map.put("ClientInfoId", clientMasterId);
            map.put("prefix", search);
            map.put("Flag", "MatterNew");
            map.put("SecureKey", SECURE_KEY);

            mTravelService.getMatterFileNameList(map).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        return;
                    }
                    List<MatterFileName> matterFileNameList = response.body().getMatterFileList();
                    ArrayList<String> nameList = new ArrayList<>();
                    for (MatterFileName matterFileName : matterFileNameList) {
                        nameList.add(matterFileName.getMatterName());
                    }
                    mMatterFileNameAdapter.setData(nameList, matterFileNameList);
                    mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());
                    // After a client pick the prefix is empty. The field's threshold of 3 would
                    // keep the list closed, so the drop-down is opened directly; when there is
                    // typed text, the adapter is just refreshed.
                    if (mMatterFileNameView.getText().toString().trim().length() > 0) {
                        mMatterFileNameAdapter.notifyDataSetChanged();
                    } else {
                        mMatterFileNameView.showDropDown();
                    }
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                }
            });
        }

        /**
         * Looks up the client file for a picked matter, sending the matter code id as "prefix"
         * together with the company id. Only the first result is used.
         */
        private void getClientFileNumber(String caseInfoId, String companyId) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("prefix", caseInfoId);
            map.put("Companyid", companyId);
            map.put("Flag", "ClientFile");
            map.put("SecureKey", SECURE_KEY);

            mTravelService.getClientFileNumber(map).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    // A missing body, an empty list or a failure all clear the matter text.
                    // Because a matter was just picked, that edit also drops
                    // mSelectedMatterFileName through the matter watcher, so save then asks for a
                    // matter again.
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        mMatterFileNameView.setText("");
                        return;
                    }
                    List<MatterFileName> matterFileNameList = response.body().getMatterFileList();
                    if (matterFileNameList != null && matterFileNameList.size() > 0) {
                        MatterFileName matterFileName = matterFileNameList.get(0);

                        // In edit mode the selection is set to null before the client text
                        // changes. Otherwise the client watcher would see a selection and reset
                        // the client, cost center and matter. A new selection is then built from
                        // the result.
                        if (mInsuranceToEdit != null) {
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
                        mMatterFileNameAdapter.clearAll();
                        mMatterFileNameView.setText("");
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
         * Searches cost centers by the typed text for the current employee.
         */
        private void getCostCenters(String search) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Search", search);
            map.put("EmployeeId", mEmployeeId);
            map.put("SecureKey", SECURE_KEY);

            mTravelService.getCostCenterList(map).enqueue(new Callback<CostCentersResponse>() {
                @Override
                public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                    if (response.body() == null) {
                        mCostCenterAdapter.clearAll();
                        return;
                    }
                    List<CostCenter> costCenterList = response.body().getCostCenterList();
                    ArrayList<String> nameList = new ArrayList<>();
                    for (CostCenter costCenter : costCenterList) {
                        nameList.add(costCenter.getCostCenterName());
                    }
                    mCostCenterAdapter.setData(nameList, costCenterList);
                    mCostCenterAdapter.setUserInput(mCostCenterView.getText().toString().toLowerCase());
                    mCostCenterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CostCentersResponse> call, Throwable t) {
                    mCostCenterAdapter.clearAll();
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The three date buttons open the same picker class and differ only in the
            // "date_consumer" argument, which tells the picker which calendar and button to
            // update.
            switch (view.getId()) {
                case R.id.back_button:
                    dismiss();
                    break;

                case R.id.from_date_button:
                    DatePickerFragment fromDatePickerFragment = new DatePickerFragment();
                    Bundle fromDateBundle = new Bundle();
                    fromDateBundle.putString("date_consumer", "FROM_DATE");
                    fromDatePickerFragment.setArguments(fromDateBundle);
                    fromDatePickerFragment.show(getActivity().getSupportFragmentManager(), "date_dialog");
                    break;

                case R.id.to_date_button:
                    DatePickerFragment toDatePickerFragment = new DatePickerFragment();
                    Bundle toDateBundle = new Bundle();
                    toDateBundle.putString("date_consumer", "TO_DATE");
                    toDatePickerFragment.setArguments(toDateBundle);
                    toDatePickerFragment.show(getActivity().getSupportFragmentManager(), "date_dialog");
                    break;

                case R.id.dob_button:
                    DatePickerFragment dobDatePickerFragment = new DatePickerFragment();
                    Bundle dobDateBundle = new Bundle();
                    dobDateBundle.putString("date_consumer", "DOB");
                    dobDatePickerFragment.setArguments(dobDateBundle);
                    dobDatePickerFragment.show(getActivity().getSupportFragmentManager(), "date_dialog");
                    break;

                case R.id.save_button:
                    // isDataValid returns an empty string when every check passes; otherwise its
                    // message is shown and the form stays open.
                    String errorMsg = isDataValid();
                    if (errorMsg.length() == 0) {
                        Insurance insurance = new Insurance();
                        // The spinner position indexes mCountryList directly, since the
                        // placeholder sits at index 0 in both.
                        insurance.setCountryId(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryId());
                        insurance.setCountry(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryName());
                        insurance.setFromDate(mFromDateButton.getText().toString());
                        insurance.setToDate(mToDateButton.getText().toString());
                        insurance.setDob(mDOBButton.getText().toString());
                        insurance.setAge(mAgeView.getText().toString());

                        // Each label adds its pax id, and "Others" labels add their typed name.
                        // For example, an employee A with id 5 plus Others with id 9 typed as X
                        // gives paxId "5,9", otherPaxName "X" and validPaxNames "A, X".
                        String paxId = "";
                        String otherPaxName = "";
                        String validPaxNames = "";

                        for (Label label : mSelectedPaxTagsView.getLabels()) {
                            Pax pax = (Pax) label.getTag();
                            paxId += pax.getIntEmpId() + ",";
                            if (pax.getVchrEmpName().equals("Others")) {
                                otherPaxName += label.getTextBoxData() + ",";
                                validPaxNames += label.getTextBoxData() + ", ";
                            } else {
                                validPaxNames += pax.getVchrEmpName() + ", ";
                            }
                        }

                        //Remove last character "," from string
                        if (paxId.endsWith(",")) {
                            paxId = paxId.substring(0, paxId.length() - 1);
                        }
                        if (otherPaxName.endsWith(",")) {
                            otherPaxName = otherPaxName.substring(0, otherPaxName.length() - 1);
                        }
                        // Two characters are cut here because this list is joined with ", " rather
                        // than a bare comma.
                        if (validPaxNames.endsWith(", ")) {
                            validPaxNames = validPaxNames.substring(0, validPaxNames.length() - 2);
                        }

                        insurance.setPaxId(paxId);
                        insurance.setPaxName(otherPaxName);
                        insurance.setValidPaxNames(validPaxNames);

                        // Personal mode replaces any earlier selection with a fresh one marked "P"
                        // and named "Personal". The other modes read the selection that validation
                        // has already required.
                        if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_personal) {
                            mSelectedClientOffice = new ClientOffice();
                            mSelectedClientOffice.setMatterStatus("P");
                            mSelectedClientOffice.setMatterName("Personal");
                            insurance.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            insurance.setClientOfficeName(mSelectedClientOffice.getMatterName());
                        } else {
                            insurance.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            insurance.setCompanyId(mSelectedClientOffice.getCompanyId());

                            // A "c" status stores a "client | matter" display name with the client
                            // ids. Any other status is treated as an office, with its account ids
                            // and an optional cost center.
                            if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")) {
                                insurance.setClientOfficeName(mSelectedClientOffice.getClientName() + " | " + mSelectedClientOffice.getMatterName());
                                insurance.setClientName(mSelectedClientOffice.getClientName());
                                insurance.setMatterName(mSelectedClientOffice.getMatterName());
                                insurance.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
                            } else {
                                insurance.setClientOfficeName(mSelectedClientOffice.getMatterName());
                                insurance.setAccountIds(mSelectedClientOffice.getAccountId());

                                if (mSelectedCostCenter != null) {
                                    insurance.setCostCenterId(mSelectedCostCenter.getCostCenterId());
                                    insurance.setCostCenterName(mSelectedCostCenter.getCostCenterName());
                                }
                            }
                        }

                        insurance.setRemarks(mRemarkBox.getText().toString().trim());

                        // Editing carries over the request and response ids, attachment count,
                        // file names and booking ids from the original, so the receiver can match
                        // the edited entry to the one it replaces.
                        boolean isEdit = mInsuranceToEdit != null;
                        if (isEdit) {
                            insurance.setInsuranceAttachmentCount(mInsuranceToEdit.getInsuranceAttachmentCount());
                            insurance.setInsuranceTravelRequestId(mInsuranceToEdit.getInsuranceTravelRequestId());
                            insurance.setInsuranceTravelResponseId(mInsuranceToEdit.getInsuranceTravelResponseId());
                            insurance.setCurrentFileNames(mInsuranceToEdit.getCurrentFileNames());
                            insurance.setActualFileNames(mInsuranceToEdit.getActualFileNames());
                            insurance.setBookingResourceIds(mInsuranceToEdit.getBookingResourceIds());
                        }

                        if (onInsuranceEntryActionListener != null) onInsuranceEntryActionListener.onInsuranceRequestAdded(insurance, isEdit);
                        // Dismissing triggers onDismiss, which finishes the host activity, so save
                        // ends the screen.
                        dismiss();
                    } else {
                        showAlertDialog(errorMsg, false);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Date picker shared by the From, To and DOB buttons. The "date_consumer" argument selects
         * which calendar it opens on and which field an accepted date updates.
         */
        public static class DatePickerFragment extends DialogFragment
                implements DatePickerDialog.OnDateSetListener {

            private String mDateConsumer;

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // A missing argument defaults to "", which falls through to the DOB branch.
                mDateConsumer = getArguments().getString("date_consumer", "");
                int day, month, year;
                if (mDateConsumer.equals("FROM_DATE")) {
                    day = mFromDateCalendar.get(Calendar.DAY_OF_MONTH);
                    month = mFromDateCalendar.get(Calendar.MONTH);
                    year = mFromDateCalendar.get(Calendar.YEAR);
                } else if (mDateConsumer.equals("TO_DATE")) {
                    day = mToDateCalendar.get(Calendar.DAY_OF_MONTH);
                    month = mToDateCalendar.get(Calendar.MONTH);
                    year = mToDateCalendar.get(Calendar.YEAR);
                } else {
                    day = mDOBCalendar.get(Calendar.DAY_OF_MONTH);
                    month = mDOBCalendar.get(Calendar.MONTH);
                    year = mDOBCalendar.get(Calendar.YEAR);
                }
                return new DatePickerDialog(getActivity(), this, year, month, day);
            }

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picked date is set on a calendar whose time is zeroed to midnight, so
                // comparisons measure whole days against the other calendars.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(year, month, day);

                if (mDateConsumer.equals("FROM_DATE")) {
                    // A From date later than To is refused only once To has been chosen; an equal
                    // date is accepted. The accepted value is copied into the existing calendar
                    // object, not a new one.
                    if (calendar.getTimeInMillis() > mToDateCalendar.getTimeInMillis() && !mToDateButton.getText().toString().equals("--Select--")) {
                        showAlertDialog("'From' date should be less than or equal to 'To' date", false);
                    } else {
                        mFromDateCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        mFromDateButton.setText(mDateFormatter.format(mFromDateCalendar.getTime()));
                    }
                } else if (mDateConsumer.equals("TO_DATE")) {
                    // Mirrors the From check: To may equal From but not come before it, and the
                    // check is skipped while From is still "--Select--".
                    if (calendar.getTimeInMillis() < mFromDateCalendar.getTimeInMillis() && !mFromDateButton.getText().toString().equals("--Select--")) {
                        showAlertDialog("'To' date should be greater than or equal to 'From' date", false);
                    } else {
                        mToDateCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        mToDateButton.setText(mDateFormatter.format(mToDateCalendar.getTime()));
                    }
                } else {
                    // Today at midnight is the upper limit for a DOB, so today itself is accepted.
                    // It then yields age 0, which isDataValid rejects because it requires an age
                    // of at least 1.
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.set(Calendar.HOUR_OF_DAY, 0);
                    currentDate.set(Calendar.MINUTE, 0);
                    currentDate.set(Calendar.SECOND, 0);
                    currentDate.set(Calendar.MILLISECOND, 0);

                    if (calendar.getTimeInMillis() <= currentDate.getTimeInMillis()) {
                        mDOBCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        mDOBButton.setText(mDateFormatter.format(mDOBCalendar.getTime()));
                        // The age is recomputed from the picked year, month and day, so the age
                        // view always follows the last accepted DOB.
                        mAgeView.setText(getAge(year, month, day));
                    } else {
                        showAlertDialog("'DOB' should not be greater than current date", false);
                    }
                }
            }
        }

        /**
         * The age is the difference in years, minus one if this year's month and day have not
         * reached the birth month and day. Example: today is 9 April 2024 and the DOB is 30 May
         * 1990, so 2024 - 1990 = 34, minus 1 gives 33.
         */
        private static String getAge(int year, int month, int day) {
            // Both calendars carry the current time, and only their year, month and day fields are
            // compared. The month is zero-based, as DatePicker delivers it, matching
            // Calendar.MONTH.
            Calendar firstCal = Calendar.getInstance();
            Calendar secondCal = Calendar.getInstance();

            secondCal.set(year, month, day);

            int diff = firstCal.get(Calendar.YEAR) - secondCal.get(Calendar.YEAR);
            if (firstCal.get(Calendar.MONTH) < secondCal.get(Calendar.MONTH)
                    || (firstCal.get(Calendar.MONTH) == secondCal.get(Calendar.MONTH)
                    && firstCal.get(Calendar.DAY_OF_MONTH) < secondCal.get(Calendar.DAY_OF_MONTH))) {
                diff--;
            }
            Integer age = diff;
            return age.toString();
        }

        private void initiatePaxAutoComplete() {
            // The adapter starts empty; searchOfflinePax swaps in a new one on each keystroke.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(),new ArrayList<>(),"");
            mPickPaxView.setAdapter(mPaxAdapter);

            mPickPaxView.setOnItemClickListener((adapterView, view, i, l) -> {
                // The chosen Pax is read from the tag on the row's text1 view rather than from the
                // adapter position.
                Pax pax = (Pax) ((TextView) view.findViewById(R.id.text1)).getTag();
                // Clearing the text fires the watcher with an empty keyword, which empties the
                // suggestion list.
                mPickPaxView.setText("");

                String errorMsg = "";
                // A pax that is already shown as a label (compared with Pax.equals) is refused
                // with an alert instead of being added twice.
                for (Label label : mSelectedPaxTagsView.getLabels()) {
                    if (pax.equals((Pax) label.getTag())) {
                        errorMsg = "Pax already exists";
                        break;
                    }
                }
                Utils.hideKeyboard(getActivity(), mPickPaxView);
                if (errorMsg.length() == 0) {
                    boolean isOthers = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOthers);
                } else {
                    showAlertDialog(errorMsg, false);
                }
            });

            mPickPaxView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Filtering is local against mPaxList, so it runs on every change without
                    // debounce or a network call.
                    searchOfflinePax(mPickPaxView.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        /**
         * An empty keyword gives an empty list. Matching is a lowercase substring check in the
         * default locale, and pax with a null name have it replaced by "" in the shared list so
         * the check cannot fail on null.
         */
        private synchronized void searchOfflinePax(String keyWord) {
            keyWord=keyWord.toLowerCase(Locale.getDefault());
            mPaxSearchedList.clear();
            if(keyWord.length()>0) {
                for (Pax pax : mPaxList) {
                    if(pax.getVchrEmpName()==null)
                        pax.setVchrEmpName("");
                    String paxName=pax.getVchrEmpName().toLowerCase(Locale.getDefault());
                    if (paxName.contains(keyWord))
                        mPaxSearchedList.add(pax);
                }
            }
            // A new adapter is built for every search, with the lowercased keyword, over the same
            // reused mPaxSearchedList instance.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(),
                    mPaxSearchedList,
                    keyWord);
            mPickPaxView.setAdapter(mPaxAdapter);
        }

        private void initiateClientOfficeAutoComplete() {
            mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            // Suggestions drop down only after three typed characters, although the debounced
            // search runs for any non-empty text.
            mClientOfficeView.setThreshold(3);
            mClientOfficeView.setAdapter(mClientOfficeAdapter);

            mClientOfficeView.setOnItemClickListener((adapterView, view, i, l) -> {
                // The ClientOffice comes from the row view's tag. Its status decides whether its
                // matter name (office) or its client name (client) is shown.
                ClientOffice clientOffice = (ClientOffice) view.getTag();
                if (clientOffice.getMatterStatus().equalsIgnoreCase("O")) {
                    // The text is set before the selection is stored, so the watcher sees no
                    // selection and only schedules a search instead of resetting everything.
                    mClientOfficeView.setText(clientOffice.getMatterName());
                } else {
                    mClientOfficeView.setText(clientOffice.getClientName());
                }

                mSelectedClientOffice = clientOffice;
                // A new client or office invalidates any cost center. Clearing the selection
                // before its text keeps the cost center watcher on its debounce branch.
                mSelectedCostCenter = null;
                mCostCenterView.setText("");

                // Offices show the cost center field. Clients hide it and immediately load all
                // matters for that client with an empty prefix.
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
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // With no selection, typing schedules a debounced search. With a selection,
                    // any edit means the chosen value was changed, so the selection, this text,
                    // the cost center and the matter are all reset; the setText("") re-enters this
                    // watcher on its debounce branch.
                    if (mSelectedClientOffice == null) {
                        mClientOfficeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mClientOfficeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mSelectedClientOffice = null;
                        mClientOfficeView.setText("");
                        mClientOfficeAdapter.clearAll();
                        mCostCenterView.setText("");
                        mCostCenterLabel.setVisibility(View.GONE);
                        mCostCenterView.setVisibility(View.GONE);
                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Runs on the thread that created it, here the UI thread. Returning false lets
            // Handler's own handleMessage run afterwards, which does nothing.
            mClientOfficeHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Empty text means the field was cleared, so the suggestions, the selection
                    // and the cost center are dropped instead of searching.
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
            mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mMatterFileNameView.setThreshold(3);
            mMatterFileNameView.setAdapter(mMatterFileNameAdapter);

            // The matter text is set before the selection is stored so the watcher does not clear
            // it. The client file lookup then fills in or updates the client.
            mMatterFileNameView.setOnItemClickListener((adapterView, view, i, l) -> {
                MatterFileName matterFileName = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(matterFileName.getMatterName());
                mSelectedMatterFileName = matterFileName;

                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(), mSelectedMatterFileName.getCompanyId());
                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });

            mMatterFileNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same pattern as the client field: schedule a debounced search while nothing
                    // is picked, and drop the pick as soon as its text is edited.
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
                public void afterTextChanged(Editable editable) {

                }
            });

            mMatterFileNameHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {
                        // Without a picked client, the search is sent with client id "0".
                        if(mSelectedClientOffice != null)
                            getMatterFileNameData(mMatterFileNameView.getText().toString(), mSelectedClientOffice.getClientMasterId());
                        else
                            getMatterFileNameData(mMatterFileNameView.getText().toString(), "0");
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

            // The picked cost center comes from the row's tag. The text is set before the
            // selection is stored, for the same watcher reason as the other fields.
            mCostCenterView.setOnItemClickListener((adapterView, view, i, l) -> {
                CostCenter costCenter = (CostCenter) view.getTag();
                mCostCenterView.setText(costCenter.getCostCenterName());
                mSelectedCostCenter = costCenter;
                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });

            mCostCenterView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Editing a picked cost center drops it and clears the text; otherwise typing
                    // schedules a debounced search.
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
                public void afterTextChanged(Editable editable) {

                }
            });

            mCostCenterHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Searches only for non-empty text; cleared text just drops the suggestions
                    // and the selection.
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
    }

    /**
     * Returns the first failed check's message in a fixed order, or "" when the form is complete.
     * The order decides which message the user sees first.
     */
    private static String isDataValid() {
        String errorMsg = "";
        int age = 0;
        try {
            // A non-numeric age, such as the view's text before any DOB is picked, leaves age at
            // 0, so the age check below reports it.
            age = Integer.parseInt(mAgeView.getText().toString());
        } catch (NumberFormatException exception) {
            //NOT AN ERROR
        }

        String otherPaxName = "";
        boolean otherPaxSelected = false;
        // otherPaxName ends up holding the trimmed text of the last "Others" label in label order,
        // and otherPaxSelected records whether any such label exists.
        for (Label label : mSelectedPaxTagsView.getLabels()) {
            Pax pax = (Pax) label.getTag();
            if (pax.getVchrEmpName().equals("Others")) {
                otherPaxName = label.getTextBoxData().trim();
                otherPaxSelected = true;
            }
        }

        // Position 0 is the "--Select--" placeholder added in getCountries.
        if (mCountrySpinner.getSelectedItemPosition() == 0) {
            errorMsg = "Select country";
        } else if (mFromDateButton.getText().toString().equals("--Select--")) {
            errorMsg = "Select from date";
        } else if (mToDateButton.getText().toString().equals("--Select--")) {
            errorMsg = "Select to date";
        } else if (mDOBButton.getText().toString().equals("--Select--")) {
            errorMsg = "Select DOB";
        } else if (age < 1) {
            errorMsg = "Select valid DOB to view the age";
        } else if (mSelectedPaxTagsView.getChildCount() == 0) {
            errorMsg = "Select at least 1 pax";
        } else if (otherPaxSelected && otherPaxName.length() == 0) {
            errorMsg = "Enter other pax name";
        } else if (mSelectedClientOffice == null && choiceRadioGroup.getCheckedRadioButtonId() != R.id.radio_personal) {
            errorMsg = "Select client or office";
        } else if (mSelectedClientOffice != null && choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client
                && mSelectedMatterFileName == null) {
            errorMsg = "Select matter/file number";
        }
        return errorMsg;
    }

    private static void showAlertDialog(String message, boolean needToFinish) {
        // Built on mSelf, so it also works from the static methods and nested fragments. It cannot
        // be dismissed except with its OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialogInterface, i) -> {
            dialogInterface.cancel();
            // Load failures pass true so confirming the alert closes the screen; validation and
            // date messages pass false and leave the form open.
            if (needToFinish) {
                mSelf.finish();
                mSelf.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Callback for the saved Insurance. isEdit is true when the form was opened with an existing
     * insurance to edit.
     */
    public interface OnInsuranceEntryActionListener {
        void onInsuranceRequestAdded(Insurance insurance, boolean isEdit);
    }
}
