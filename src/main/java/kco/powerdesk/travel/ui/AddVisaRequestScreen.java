/*
 * Shows a full-width, non-cancelable dialog for creating or editing a visa request, hosted by a
 * transparent activity that finishes whenever the dialog is dismissed. On its first start the
 * dialog loads countries and then all pax over Retrofit. Only after the pax arrive does it prefill
 * the form from a Visa passed in the intent extra "visa". The client/office, matter and
 * cost-center fields query the server as the user types, each debounced through its own Handler,
 * while pax are filtered locally. Widgets, selections and lists all live in static fields shared
 * by the activity, the dialog fragment and the date picker, and on save the validated input is
 * packed into a new Visa and handed to the static listener.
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
import kco.powerdesk.travel.models.MatterFileName;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.Pax;
import kco.powerdesk.travel.models.PaxResponse;
import kco.powerdesk.travel.models.Visa;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity with no content view of its own: its window background is made transparent and it only
 * hosts AddVisaDialogFragment, whose dismissal finishes it.
 */
public class AddVisaRequestScreen extends AppCompatActivity {

    /**
     * Message code posted to each of the three autocomplete Handlers; one value serves all of them
     * because each Handler has its own queue.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds: each keystroke removes the pending message and reposts it,
     * so a server lookup fires only once typing pauses for 300 ms.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Receives the built Visa on save, together with a flag that says whether it was an edit; it
     * is assigned from outside this class.
     */
    public static OnVisaEntryActionListener onVisaEntryActionListener;
    /**
     * Countries in spinner order. getCountries always puts the "--Select--" entry with id "0" at
     * index 0, so a spinner position is also an index into this list.
     */
    private static ArrayList<Country> mCountryList;
    /**
     * Full pax list from the server, filled once per dialog; searchOfflinePax filters it into
     * mPaxSearchedList, which it clears and refills on each keystroke.
     */
    private static ArrayList<Pax> mPaxList;
    private static ArrayList<Pax> mPaxSearchedList;
    private static PaxAutoCompleteAdapter mPaxAdapter;
    private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;
    private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
    private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
    private static Handler mClientOfficeHandler, mMatterFileNameHandler, mCostCenterHandler;
    /**
     * Null in add mode. When set, setVisaForEdit prefills the form from it, the title and button
     * text change, and save carries its server ids and attachment data into the new Visa.
     */
    private static Visa mVisaToEdit;
    /**
     * Current activity instance, used as the context for alerts and the country spinner adapter,
     * and finished by an alert whose shouldCloseActivity flag is true.
     */
    private static AddVisaRequestScreen mSelf;
    private static EditText mRemarkBox;
    private static Button mDateButton, mAddButton, mBackButton;
    private static TravelService mTravelService;
    private static String mEmployeeId;
    /**
     * Formats travel dates as day, abbreviated month and four-digit year, e.g. the fifth of March
     * becomes "05-Mar-" plus the year; the English locale keeps month abbreviations the same
     * whatever the device locale is.
     */
    private static DateFormat mDateFormatter;
    /**
     * Seeds the date picker. Edit mode replaces it with the parsed travel date, and each pick
     * updates it in place so the picker reopens on the last chosen day.
     */
    private static Calendar mDateCalendar;
    private static Spinner mCountrySpinner;
    private static TextView mTitleView, mClientOfficeLabel, mCostCenterLabel, mMatterNameLabel;
    private static CustomAutoCompleteView mPickPaxView;
    private static AutoLabelUI mSelectedPaxTagsView;
    private static RadioGroup choiceRadioGroup;
    /**
     * A non-null value means a client or office was picked from suggestions, prefilled in edit
     * mode, or filled from a matter lookup; the field's text watcher clears it on any later edit.
     */
    private static ClientOffice mSelectedClientOffice;
    private static AppCompatAutoCompleteTextView mClientOfficeView, mMatterFileNameView, mCostCenterView;
    private static MatterFileName mSelectedMatterFileName;
    private static CostCenter mSelectedCostCenter;

    /**
     * Resets the client/office, matter and edit-target statics first, because static fields keep
     * values from any earlier instance of this screen. The fragment is shown only when
     * savedInstanceState is null; after recreation the fragment manager restores the existing
     * dialog, and showing another one would stack two copies.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSelf = this;
        mSelectedClientOffice = null;
        mSelectedMatterFileName = null;
        mSelectedCostCenter = null;
        mVisaToEdit = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            mVisaToEdit = (Visa) bundle.getSerializable("visa");

        // Employee id used in the client/office, matter and cost-center searches; "0" is used when
        // the preference is missing.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        mDateCalendar = Calendar.getInstance();

        // Every request below goes through this one TravelService built from the RemoteApi client.
        mTravelService = RemoteApi.getClient().create(TravelService.class);
        if (savedInstanceState == null) {
            AddVisaDialogFragment dialog = new AddVisaDialogFragment();
            // Back presses and outside taps cannot close the dialog, so it closes only through the
            // Back button, a successful save, or an alert whose shouldCloseActivity flag is true.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "add_visa_dialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while the activity is in the foreground; onPause clears the
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns an empty string when the form passes, otherwise only the first failing rule's
     * message. Rules are checked in this order: country, date, at least one pax, a name for
     * Others, client/office, then matter. For example, with a country and date chosen but no pax
     * tags, the result is "Select at least 1 pax" even if the client is also missing.
     */
    private static String isDataValid() {
        String message = "";
        boolean hasOthers = false;
        String othersPaxName = "";
        // Scans every pax tag. If several tags are "Others", only the last one's trimmed text box
        // value is kept for the empty-name check.
        for (Label label : mSelectedPaxTagsView.getLabels()) {
            Pax pax = (Pax) label.getTag();
            if (pax.getVchrEmpName().equals("Others")) {
                hasOthers = true;
                othersPaxName = label.getTextBoxData().trim();
            }
        }
        // Position 0 is the placeholder country. The date button keeps its "--Select--" text until
        // the picker sets a date, so that text marks an unset date.
        if (mCountrySpinner.getSelectedItemPosition() == 0)
            message = "Select country";
        else if (mDateButton.getText().toString().equals("--Select--"))
            message = "Select date of travel";
        else if (mSelectedPaxTagsView.getChildCount() == 0)
            message = "Select at least 1 pax";
        else if (hasOthers && (othersPaxName.length() == 0))
            message = "Enter other pax name";
        else if (mSelectedClientOffice == null && choiceRadioGroup.getCheckedRadioButtonId() != R.id.radio_personal) {
            // Reached in Client or Office mode with nothing picked. getCheckedRadioButtonId
            // returns -1 when no button is checked, which also differs from radio_personal and
            // lands here.
            message = "Select client or office";
        } else if (mSelectedClientOffice != null && choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client && mSelectedMatterFileName == null) {
            // Only Client mode needs a matter; Office mode uses an optional cost center instead.
            message = "Select matter/file number";
        }
        return message;
    }

    /**
     * Shows a non-cancelable alert on mSelf with one Ok button. When shouldCloseActivity is true,
     * Ok also finishes the host activity with a fade. Load failures pass true because the form
     * cannot work without countries or pax, while validation messages pass false so the user can
     * correct the input.
     */
    private static void showAlertDialog(String msg, final boolean shouldCloseActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                (dialog, id) -> {
                    dialog.cancel();
                    if (shouldCloseActivity) {
                        mSelf.finish();
                        mSelf.overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Callback for the screen that opened this one; isEdit is true exactly when a Visa arrived
     * through the intent.
     */
    public interface OnVisaEntryActionListener {
        public void onVisaRequestAdded(Visa visa, boolean isEdit);
    }

    /**
     * Dialog holding the whole form. It binds the layout's views into the outer class's static
     * fields, wires the pax, client/office, matter and cost-center autocompletes, loads data on
     * first start and builds the Visa on save.
     */
    public static class AddVisaDialogFragment extends DialogFragment implements View.OnClickListener {

        /**
         * Created on the first onStart; being non-null afterwards is what stops the loading chain
         * from running again on later starts.
         */
        private ProgressDialog mProgressDialog;

        /**
         * Each dismissal while an activity is attached, from the Back button or a save, finishes
         * the host activity, so the transparent activity does not stay on screen without its
         * dialog.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The window feature has to be requested before content is set, so this step comes
            // before setContentView at the end of the method.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Inflated with no parent; the window's width is set later in onStart.
            View view = getActivity().getLayoutInflater().inflate(R.layout.add_visa_layout, null);
            mRemarkBox = view.findViewById(R.id.remark_box);
            mTitleView = view.findViewById(R.id.title_view);
            mCountrySpinner = view.findViewById(R.id.country_spinner);
            mPickPaxView = view.findViewById(R.id.pax_auto_complete);
            mSelectedPaxTagsView = view.findViewById(R.id.selected_pax_view);
            mClientOfficeView = view.findViewById(R.id.client_office_auto_complete);
            mMatterNameLabel = view.findViewById(R.id.matter_anchor_view);
            mMatterFileNameView = view.findViewById(R.id.matter_auto_complete);
            mCostCenterView = view.findViewById(R.id.cost_center_auto_complete);
            mCostCenterLabel = view.findViewById(R.id.cost_center_anchor_view);

            mDateButton = view.findViewById(R.id.date_button);
            mAddButton = view.findViewById(R.id.save_button);
            mBackButton = view.findViewById(R.id.back_button);
            mAddButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);
            mDateButton.setOnClickListener(this);
            mClientOfficeLabel = view.findViewById(R.id.client_anchor_view);
            choiceRadioGroup = view.findViewById(R.id.choice_radio_group);
            // Any change of mode first drops the chosen client/office and empties the client and
            // cost-center text. Each branch then shows only the fields that mode uses: Client
            // shows matter entry, Office hides and clears the matter, and the remaining case
            // disables client/office entry and hides both matter and cost center.
            choiceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Cleared before the setText calls below, so the client/office watcher sees no
                // selection and only schedules a debounced lookup; that lookup then finds empty
                // text and clears the suggestions and cost center.
                mSelectedClientOffice = null;
                mClientOfficeAdapter.clearAll();
                mClientOfficeView.setText("");
                mCostCenterView.setText("");

                if (checkedId == R.id.radio_client) {
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_client);

                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);

                    mMatterNameLabel.setVisibility(View.VISIBLE);
                    mMatterFileNameView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_office) {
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
            // These calls read the static view fields, so they must follow the findViewById calls
            // above. The radio listener uses mClientOfficeAdapter, which exists only after
            // initiateClientOfficeAutoComplete runs, so the group must not be checked before this
            // point.
            initiatePaxAutoComplete();
            initiateClientOfficeAutoComplete();
            initiateMatterFileNameAutoComplete();
            initiateCostCenterAutoComplete();
            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Stretches the dialog window to the full screen width, with its height fitting
                // the content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // onStart runs on every start of the fragment, but the progress dialog is shown and
            // countries and pax are loaded only on the first start.
            if (mProgressDialog == null) {
                // Stays up through both the country and pax calls: the country success path leaves
                // it showing, and the pax response or any failure dismisses it.
                mProgressDialog = new ProgressDialog(getContext(), R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();
                // Starts the chain. getCountries calls getAllPax on success, and getAllPax calls
                // setVisaForEdit in edit mode, so prefill always finds both lists loaded.
                getCountries();
            }
        }

        /**
         * Builds the country list from the placeholder plus the server list, fills the spinner,
         * then requests pax. A null body or a network failure shows an alert that closes the
         * screen.
         */
        private void getCountries() {
            mCountryList = new ArrayList<>();
            Country country = new Country();
            country.setCountryId("0");
            country.setCountryName("--Select--");
            mCountryList.add(country);
            final InputParam inputParam = new InputParam();
            inputParam.setSecureKey("YOUR_SECURE_KEY");

            mTravelService.getCountryList(inputParam).enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    // Retrofit leaves body() null for non-2xx responses. The progress dialog is
                    // dismissed here because the pax call that normally dismisses it will not run.
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Countries:Something went wrong, try again later!", true);
                        return;
                    }
                    // Appended after the placeholder, so spinner position i matches mCountryList
                    // index i; save and edit prefill both rely on this.
                    mCountryList.addAll(response.body().getCountryList());
                    ArrayList<String> list = new ArrayList<String>();
                    for (Country country : mCountryList) {
                        list.add(country.getCountryName());
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mSelf, android.R.layout.simple_spinner_item, list);
                    // Dropdown rows use the single-choice list item layout, while the closed
                    // spinner uses the simple item layout.
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mCountrySpinner.setAdapter(spinnerArrayAdapter);
                    // Pax are requested only after countries succeed, so when prefill runs later
                    // it can already select the country.
                    getAllPax();
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Countries:\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Loads the full pax list once for local filtering. On success it triggers edit prefill,
         * which needs both lists.
         */
        private void getAllPax() {
            mPaxList = new ArrayList<>();
            mPaxSearchedList = new ArrayList<>();
            final InputParam inputParam = new InputParam();
            inputParam.setLocationIds("0,1,2,3");
            inputParam.setSecureKey("YOUR_SECURE_KEY");
            mTravelService.getPaxList(inputParam).enqueue(new Callback<PaxResponse>() {
                @Override
                public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
                    // Dismissed first because this response ends the loading chain, whether or not
                    // the body can be used.
                    mProgressDialog.dismiss();
                    if (response.body() == null) {
                        showAlertDialog("Pax:Something went wrong, try again later!", true);
                        return;
                    }
                    // Until this point mPaxList is empty, so any typing in the pax field finds no
                    // matches.
                    mPaxList.addAll(response.body().getPaxList());
                    if (mVisaToEdit != null) {
                        setVisaForEdit();
                    }
                }

                @Override
                public void onFailure(Call<PaxResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Pax" + "\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Copies mVisaToEdit into the form: the country is found by id, then the date text and
         * calendar, pax tags matched by id, the mode radio, client/office, matter, cost center and
         * remarks. It also rebuilds mSelectedClientOffice, mSelectedMatterFileName and
         * mSelectedCostCenter from the Visa, so validation and save work without the user picking
         * anything again.
         */
        private void setVisaForEdit() {
            mTitleView.setText("Edit Visa");
            // Linear search by id. If no country matches, the spinner stays on the placeholder and
            // validation asks for a country.
            for (int i = 0; i < mCountryList.size(); i++) {
                if (mCountryList.get(i).getCountryId().equals(mVisaToEdit.getCountryId())) {
                    mCountrySpinner.setSelection(i);
                    break;
                }
            }
            mDateButton.setText(mVisaToEdit.getDateOfTravel());
            // The calendar is parsed from the same string, so the date picker opens on the saved
            // travel date.
            mDateCalendar = Utils.getCalendarFromStringDate(mVisaToEdit.getDateOfTravel(), mDateFormatter);
            ArrayList<String> paxList = new ArrayList<>();
            // Pax ids are stored comma-joined: "12,40" becomes ["12", "40"], and a single id "12"
            // becomes ["12"].
            if (mVisaToEdit.getPaxId().contains(",")) {
                paxList.addAll(Arrays.asList(mVisaToEdit.getPaxId().split(",")));
            } else {
                paxList.add(mVisaToEdit.getPaxId());
            }
            // Counts the labels this loop has added and serves as the index of the label just
            // added, which holds while the tag view started empty.
            int j = 0;
            // Tags follow mPaxList order, not the stored id order. Each matched id is removed so
            // the loop can stop once every id is found; an id missing from mPaxList produces no
            // tag.
            for (Pax pax : mPaxList) {
                if (paxList.size() == 0)
                    break;
                if (paxList.contains(pax.getIntEmpId())) {
                    paxList.remove(pax.getIntEmpId());
                    boolean isOther = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOther);
                    // Save stores the joined Others names through setPaxName, which is why
                    // getPaxName is the fallback when getOtherPaxName is null or blank.
                    if (isOther) {
                        Label label = mSelectedPaxTagsView.getLabel(j);
                        if ((mVisaToEdit.getOtherPaxName() == null) || (mVisaToEdit.getOtherPaxName().trim().length() == 0))
                            label.setTextBoxData(mVisaToEdit.getPaxName());
                        else
                            label.setTextBoxData(mVisaToEdit.getOtherPaxName());
                    }
                    j++;
                }
            }
            // The mode comes from IsOfficeMatter, ignoring case: "C" is client, "O" is office,
            // anything else is personal. check() fires the radio listener, which clears the
            // selections and texts, so all text prefill has to come after these calls.
            if (mVisaToEdit.getIsOfficeMatter().equalsIgnoreCase("C")) {
                choiceRadioGroup.check(R.id.radio_client);
            } else if (mVisaToEdit.getIsOfficeMatter().equalsIgnoreCase("O")) {
                choiceRadioGroup.check(R.id.radio_office);
                // Shown explicitly because the listener's Office branch leaves cost-center
                // visibility unchanged.
                mCostCenterLabel.setVisibility(View.VISIBLE);
                mCostCenterView.setVisibility(View.VISIBLE);
                // A cost-center id of "0" leaves the field empty and mSelectedCostCenter unset.
                // Otherwise the text is set before the selection is assigned; with a selection
                // already set, the watcher would clear both the text and the selection.
                if (!mVisaToEdit.getCostCenterId().equals("0")) {
                    mCostCenterView.setText(mVisaToEdit.getCostCenterName());
                    mSelectedCostCenter = new CostCenter();
                    mSelectedCostCenter.setCostCenterId(mVisaToEdit.getCostCenterId());
                    mSelectedCostCenter.setCostCenterName(mVisaToEdit.getCostCenterName());
                }
            } else {
                choiceRadioGroup.check(R.id.radio_personal);
            }

            // Each text is set while its matching selection is still null, so the watcher only
            // schedules a debounced lookup; the selections are assigned afterwards. Doing it the
            // other way round would make the watchers wipe the fields just filled.
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) {
                mMatterFileNameView.setText(mVisaToEdit.getMatterName());
                mClientOfficeView.setText(mVisaToEdit.getClientName());
                mSelectedMatterFileName = new MatterFileName();
                mSelectedMatterFileName.setClientName(mVisaToEdit.getClientName());
                mSelectedMatterFileName.setMatterName(mVisaToEdit.getMatterName());
                mSelectedMatterFileName.setCompanyId(mVisaToEdit.getCompanyId());
                mSelectedMatterFileName.setCaseInfoId(mVisaToEdit.getCaseInfoId());
                mSelectedMatterFileName.setMatterStatus(mVisaToEdit.getIsOfficeMatter());
            } else if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office)
                mClientOfficeView.setText(mVisaToEdit.getClientOfficeName());

            // Rebuilt in every mode from the stored Visa. In Client mode MatterName holds the
            // matter, otherwise it holds the client/office display name. In Personal mode, save
            // replaces this object anyway.
            mSelectedClientOffice = new ClientOffice();
            mSelectedClientOffice.setCaseInfoId(mVisaToEdit.getCaseInfoId());
            mSelectedClientOffice.setMatterName(choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client ? mVisaToEdit.getMatterName() : mVisaToEdit.getClientOfficeName());
            mSelectedClientOffice.setAccountId(mVisaToEdit.getAccountIds());
            mSelectedClientOffice.setMatterStatus(mVisaToEdit.getIsOfficeMatter());
            mSelectedClientOffice.setCompanyId(mVisaToEdit.getCompanyId());
            mSelectedClientOffice.setClientName(mVisaToEdit.getClientName());

            mRemarkBox.setText(mVisaToEdit.getRemarks());
            mAddButton.setText("Save");
        }

        /**
         * Searches clients or offices for the current employee by the typed prefix. Office mode
         * sends "O" and calls getClientOfficeList; any other mode sends "C" and calls
         * getClientFileNameList. A null body or a failure clears the suggestions.
         */
        private void getClientOffice(String prefix) {
            final InputParam inputParam = new InputParam();
            inputParam.setEmployeeId(mEmployeeId);
            inputParam.setKeywords(prefix);
            inputParam.setSecureKey("YOUR_SECURE_KEY");
            String isClientOffice;
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office)
                isClientOffice = "O";
            else
                isClientOffice = "C";
            inputParam.setIsClientOffice(isClientOffice);
            Call<ClientOfficeResponse> clientOfficeResponseCall;
            if (isClientOffice.equals("O"))
                clientOfficeResponseCall = mTravelService.getClientOfficeList(inputParam);
            else
                clientOfficeResponseCall = mTravelService.getClientFileNameList(inputParam);

            clientOfficeResponseCall.enqueue(new Callback<ClientOfficeResponse>() {
                @Override
                public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {
                    if (response.body() == null) {
                        mClientOfficeAdapter.clearAll();
                        return;
                    }
                    List<ClientOffice> clientOfficeList = response.body().getClientOfficeList();
                    ArrayList<String> list = new ArrayList<>();
                    // The mode is read again when the response arrives, so if the radio changed
                    // while the call was in flight, the labels follow the new mode: matter names
                    // for offices, client names otherwise.
                    if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                        for (ClientOffice clientOffice : clientOfficeList) {
                            list.add(clientOffice.getMatterName());
                        }
                    } else {
                        for (ClientOffice clientOffice : clientOfficeList) {
                            list.add(clientOffice.getClientName());
                        }
                    }
                    mClientOfficeAdapter.setData(list, clientOfficeList);
                    // Uses the field's text at response time rather than the prefix that was sent,
                    // since the user may have kept typing.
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
         * Fetches matters for a client filtered by prefix; "0" is sent as clientInfoId when no
         * client is selected. Right after a client is picked, the prefix is empty so that all of
         * that client's matters are listed.
         */
        private void getMatterFileNameData(String prefix, String clientInfoId) {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("EmployeeId", mEmployeeId);
            map.put("ClientInfoId", clientInfoId);
            map.put("prefix", prefix);
            map.put("Flag", "MatterNew");
            map.put("SecureKey", "YOUR_SECURE_KEY");
            mTravelService.getMatterFileNameList(map).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        return;
                    }
                    List<MatterFileName> like = response.body().getMatterFileList();
                    ArrayList<String> list = new ArrayList<>();
                    for (MatterFileName matterFileName : like) {
                        list.add(matterFileName.getMatterName());
                    }
                    mMatterFileNameAdapter.setData(list, like);
                    mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());
                    // With an empty field the threshold of 3 would keep the dropdown closed, so it
                    // is opened directly with showDropDown; with text present, refreshing the
                    // adapter is enough.
                    if (mMatterFileNameView.getText().toString().trim().length() > 0)
                        mMatterFileNameAdapter.notifyDataSetChanged();
                    else
                        mMatterFileNameView.showDropDown();
                }

                @Override
                public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
                    mMatterFileNameAdapter.clearAll();
                }
            });
        }

        /**
         * Looks up the client and file details for a picked matter by its matter code and company,
         * and uses the first result to fill or update mSelectedClientOffice. A null body, an empty
         * list or a failure clears the matter suggestions and text.
         */
        private void getClientFileNumber(String matterCodeId, String companyId) {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("prefix", matterCodeId);
            map.put("Companyid", companyId);
            map.put("Flag", "ClientFile");
            map.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.getClientFileNumber(map).enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        // A matter is selected at this point, so emptying the field makes its
                        // watcher drop mSelectedMatterFileName as well.
                        mMatterFileNameView.setText("");
                        return;
                    }
                    List<MatterFileName> list = response.body().getMatterFileList();
                    if ((list != null) && (list.size() > 0)) {
                        MatterFileName data = list.get(0);
                        // Edit mode replaces the client/office with one built from the result and
                        // shows its client name. Without edit mode, an existing selection is
                        // updated in place and its text left as is. With no selection, the text is
                        // set and a new selection built.
                        if (mVisaToEdit != null) {
                            // Nulled before setText so the client watcher only schedules a lookup;
                            // with a selection present its other branch would clear the chosen
                            // matter and its text.
                            mSelectedClientOffice = null;
                            mClientOfficeView.setText(data.getClientName());
                            mSelectedClientOffice = new ClientOffice();
                            mSelectedClientOffice.setCompanyId(companyId);
                            mSelectedClientOffice.setCaseInfoId(data.getCaseInfoId());
                            mSelectedClientOffice.setMatterStatus(data.getMatterStatus());
                            mSelectedClientOffice.setClientName(data.getClientName());
                            mSelectedClientOffice.setMatterName(data.getMatterName());
                        } else if (mSelectedClientOffice != null) {
                            mSelectedClientOffice.setCompanyId(companyId);
                            mSelectedClientOffice.setMatterStatus(data.getMatterStatus());
                            mSelectedClientOffice.setCaseInfoId(data.getCaseInfoId());
                            mSelectedClientOffice.setClientName(data.getClientName());
                            mSelectedClientOffice.setMatterName(data.getMatterName());
                        } else {
                            mClientOfficeView.setText(data.getClientName());
                            mSelectedClientOffice = new ClientOffice();
                            mSelectedClientOffice.setCompanyId(companyId);
                            mSelectedClientOffice.setCaseInfoId(data.getCaseInfoId());
                            mSelectedClientOffice.setMatterStatus(data.getMatterStatus());
                            mSelectedClientOffice.setClientName(data.getClientName());
                            mSelectedClientOffice.setMatterName(data.getMatterName());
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
         * Searches cost centers by the typed text for the current employee and loads names and
         * objects into the adapter. A null body or a failure clears the suggestions.
         */
        private void getCostCenters(String search) {
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Search", search);
            map.put("EmployeeId", mEmployeeId);
            map.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.getCostCenterList(map).enqueue(new Callback<CostCentersResponse>() {
                @Override
                public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                    if (response.body() == null) {
                        mCostCenterAdapter.clearAll();
                        return;
                    }
                    List<CostCenter> costCentersList = response.body().getCostCenterList();
                    ArrayList<String> list = new ArrayList<>();
                    for (CostCenter costCenter : costCentersList) {
                        list.add(costCenter.getCostCenterName());
                    }
                    mCostCenterAdapter.setData(list, costCentersList);
                    mCostCenterAdapter.setUserInput(mCostCenterView.getText().toString().toLowerCase());
                    mCostCenterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CostCentersResponse> call, Throwable t) {
                    mCostCenterAdapter.clearAll();
                }
            });
        }

        /**
         * Dispatches on the clicked view's id: the date button, save, or back.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.date_button:
                    // Opens the picker, which writes the chosen day into mDateCalendar and the
                    // date button's text.
                    new DatePickerFragment().show(getActivity().getSupportFragmentManager(), "date_dialog");
                    break;
                case R.id.save_button:
                    // Saving builds a Visa only when validation returns an empty message;
                    // otherwise the message is shown and the dialog stays open.
                    String message = isDataValid();
                    if (message.length() == 0) {
                        Visa visa = new Visa();
                        visa.setCountryId(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryId());
                        visa.setCountry(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryName());
                        visa.setDateOfTravel(mDateButton.getText().toString());
                        // Builds three strings from the tags in display order: ids joined by ",",
                        // the typed Others names joined by ",", and display names joined by ", "
                        // with Others shown as its typed name. For example, tags {id 7, name X}
                        // and {Others, id 3, typed Y} give "7,3", "Y" and "X, Y".
                        String paxIds = "", otherPaxName = "", paxNames = "";
                        for (Label label : mSelectedPaxTagsView.getLabels()) {
                            Pax pax = (Pax) label.getTag();
                            paxIds += (pax.getIntEmpId() + ",");
                            if (pax.getVchrEmpName().equals("Others")) {
                                otherPaxName += (label.getTextBoxData() + ",");
                                paxNames += (label.getTextBoxData() + ", ");
                            } else {
                                paxNames += (pax.getVchrEmpName() + ", ");
                            }
                        }
                        // Removes only the last separator: one character for the comma lists and
                        // two for ", ". Empty strings stay empty.
                        paxIds = paxIds.endsWith(",") ? paxIds.substring(0, paxIds.length() - 1) : paxIds;
                        otherPaxName = otherPaxName.endsWith(",") ? otherPaxName.substring(0, otherPaxName.length() - 1) : otherPaxName;
                        paxNames = paxNames.endsWith(", ") ? paxNames.substring(0, paxNames.length() - 2) : paxNames;
                        visa.setPaxId(paxIds);
                        visa.setPaxName(otherPaxName);
                        visa.setValidPaxNames(paxNames);
                        // Personal mode builds a new ClientOffice with status "P" and name
                        // "Personal", replacing any prefilled selection.
                        if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_personal) {
                            mSelectedClientOffice = new ClientOffice();
                            mSelectedClientOffice.setMatterStatus("P");
                            mSelectedClientOffice.setMatterName("Personal");
                            visa.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            visa.setClientOfficeName(mSelectedClientOffice.getMatterName());
                        } else {
                            // Validation has made sure a selection exists here. The branch follows
                            // the selection's own status rather than the radio: for status "c",
                            // client X with matter M gives the display name "X | M"; any other
                            // status is treated as an office with account ids and an optional cost
                            // center.
                            visa.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                            visa.setCompanyId(mSelectedClientOffice.getCompanyId());
                            if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")) {
                                visa.setClientOfficeName(mSelectedClientOffice.getClientName() + " | " + mSelectedClientOffice.getMatterName());
                                visa.setClientName(mSelectedClientOffice.getClientName());
                                visa.setMatterName(mSelectedClientOffice.getMatterName());
                                visa.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
                            } else {
                                visa.setClientOfficeName(mSelectedClientOffice.getMatterName());
                                visa.setAccountIds(mSelectedClientOffice.getAccountId());
                                if (mSelectedCostCenter != null) {
                                    visa.setCostCenterId(mSelectedCostCenter.getCostCenterId());
                                    visa.setCostCenterName(mSelectedCostCenter.getCostCenterName());
                                }
                            }
                        }
                        // Remarks are trimmed, so input made only of spaces is saved as an empty
                        // string.
                        visa.setRemarks(mRemarkBox.getText().toString().trim());
                        boolean isEditMode = (mVisaToEdit != null);
                        // Server ids and attachment data are not shown in the form, so they are
                        // copied from the original Visa for an edit.
                        if (isEditMode) {
                            visa.setVisaAttachmentCount(mVisaToEdit.getVisaAttachmentCount());
                            visa.setVisaTravelRequestId(mVisaToEdit.getVisaTravelRequestId());
                            visa.setVisaTravelResponseId(mVisaToEdit.getVisaTravelResponseId());
                            visa.setCurrentFileNames(mVisaToEdit.getCurrentFileNames());
                            visa.setActualFileNames(mVisaToEdit.getActualFileNames());
                            visa.setBookingResourceIds(mVisaToEdit.getBookingResourceIds());
                        }
                        // The listener is a static field the opener sets; it is null once that
                        // screen is destroyed. It is called before dismiss, and dismiss then
                        // finishes the activity.
                        if (onVisaEntryActionListener != null) onVisaEntryActionListener.onVisaRequestAdded(visa, isEditMode);
                        this.dismiss();
                    } else {
                        // A validation message uses an alert that does not close the screen.
                        showAlertDialog(message, false);
                    }
                    break;
                case R.id.back_button:
                    // Back throws away the input; onDismiss then finishes the activity without
                    // calling the listener.
                    this.dismiss();
                    break;
            }
        }

        /**
         * The pax field starts with an empty adapter that searchOfflinePax replaces as the user
         * types. Picking a row reads the Pax from the row's text1 tag, clears the field and adds a
         * tag unless an equal Pax is already tagged; an Others tag gets a text box for the name.
         */
        private void initiatePaxAutoComplete() {
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), new ArrayList<>(), "");
            mPickPaxView.setAdapter(mPaxAdapter);
            mPickPaxView.setOnItemClickListener((parent, view, position, id) -> {
                TextView nameTextView = view.findViewById(R.id.text1);
                Pax pax = (Pax) nameTextView.getTag();
                // Clearing the text runs the watcher with an empty keyword, which installs an
                // empty adapter and closes the suggestions.
                mPickPaxView.setText("");
                boolean ifExists = false;
                for (Label label : mSelectedPaxTagsView.getLabels()) {
                    Pax pax1 = (Pax) label.getTag();
                    if (pax.equals(pax1)) {
                        ifExists = true;
                        break;
                    }
                }
                String errorMessage = "";
                if (ifExists)
                    errorMessage = "Pax already exists";
                Utils.hideKeyboard(getActivity(), mPickPaxView);
                if (errorMessage.length() == 0) {
                    boolean isOther = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOther);
                } else
                    showAlertDialog(errorMessage, false);
            });
            mPickPaxView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }


                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Every change filters the list again with no debounce, since the search is
                    // local.
                    searchOfflinePax(mPickPaxView.getText().toString());
                }
            });
        }

        /**
         * Client/office search needs at least 3 characters before the dropdown opens. On a pick,
         * the text is set before the selection is stored, so the watcher treats it like typing and
         * only schedules a lookup; storing first would make the watcher clear everything.
         */
        private void initiateClientOfficeAutoComplete() {
            mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mClientOfficeView.setThreshold(3);
            mClientOfficeView.setAdapter(mClientOfficeAdapter);
            mClientOfficeView.setOnItemClickListener((parent, view, position, id) -> {
                ClientOffice clientOffice = (ClientOffice) view.getTag();
                if (clientOffice.getMatterStatus().equalsIgnoreCase("O"))
                    mClientOfficeView.setText(clientOffice.getMatterName());
                else
                    mClientOfficeView.setText(clientOffice.getClientName());
                mSelectedClientOffice = clientOffice;
                mSelectedCostCenter = null;
                mCostCenterView.setText("");
                // An office shows the optional cost-center field. A client hides it and at once
                // loads all of that client's matters with an empty prefix.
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
                public void afterTextChanged(Editable s) {
                }


                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // With no selection, a debounced lookup is scheduled. With one, any edit means
                    // the user is replacing a picked value, so the selection, text, suggestions,
                    // cost center and matter are all cleared. The setText("") here runs this
                    // watcher again with the selection now null, which just schedules a lookup on
                    // empty text.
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
            });
            // Built with no Looper argument, so messages are handled on the thread running
            // onCreateDialog. Empty text clears the suggestions and cost center instead of
            // querying the server.
            mClientOfficeHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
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
         * Matter search needs at least 3 characters; a pick sets the text and selection, then
         * fetches the client and file details for that matter.
         */
        private void initiateMatterFileNameAutoComplete() {
            mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mMatterFileNameView.setThreshold(3);
            mMatterFileNameView.setAdapter(mMatterFileNameAdapter);
            mMatterFileNameView.setOnItemClickListener((parent, view, position, id) -> {
                MatterFileName matterFileName = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(matterFileName.getMatterName());
                mSelectedMatterFileName = matterFileName;
                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(), mSelectedMatterFileName.getCompanyId());
                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });
            mMatterFileNameView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }


                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Same pattern as the client field: typing without a selection debounces a
                    // lookup, and editing a picked matter clears it.
                    if (mSelectedMatterFileName == null) {
                        mMatterFileNameHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mMatterFileNameHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mMatterFileNameAdapter.clearAll();
                        mSelectedMatterFileName = null;
                        mMatterFileNameView.setText("");
                    }
                }
            });
            mMatterFileNameHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Searches within the selected client when there is one, otherwise sends "0"
                    // as the client id.
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {
                        if (mSelectedClientOffice != null)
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

        /**
         * Cost-center search needs at least 3 characters; a pick only stores the selection and
         * shows its name.
         */
        private void initiateCostCenterAutoComplete() {
            mCostCenterAdapter = new CostCenterAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
            mCostCenterView.setThreshold(3);
            mCostCenterView.setAdapter(mCostCenterAdapter);
            mCostCenterView.setOnItemClickListener((parent, view, position, id) -> {
                CostCenter costCenter = (CostCenter) view.getTag();
                mCostCenterView.setText(costCenter.getCostCenterName());
                mSelectedCostCenter = costCenter;
                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });
            mCostCenterView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }


                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Editing a picked cost center drops it and empties the field; the resulting
                    // empty text only schedules a lookup, which then clears the suggestions.
                    if (mSelectedCostCenter == null) {
                        mCostCenterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mCostCenterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mCostCenterAdapter.clearAll();
                        mSelectedCostCenter = null;
                        mCostCenterView.setText("");
                    }
                }
            });
            mCostCenterHandler = new Handler(msg -> {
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
         * Case-insensitive substring match on pax names using the default locale: "an" matches any
         * name containing "an" or "An". An empty keyword gives an empty list. A null name is
         * replaced with "" in mPaxList itself, so it never matches a non-empty keyword. A new
         * adapter is built on every call.
         */
        private synchronized void searchOfflinePax(String keyword) {
            keyword = keyword.toLowerCase(Locale.getDefault());
            // The same list object is cleared and handed to the new adapter each time, so the
            // previous adapter's data is emptied too.
            mPaxSearchedList.clear();
            if (keyword.length() > 0) {
                for (Pax pax : mPaxList) {
                    if (pax.getVchrEmpName() == null)
                        pax.setVchrEmpName("");
                    if (pax.getVchrEmpName().toLowerCase(Locale.getDefault()).contains(keyword)) {
                        mPaxSearchedList.add(pax);
                    }
                }
            }
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), mPaxSearchedList, keyword);
            mPickPaxView.setAdapter(mPaxAdapter);
        }

        /**
         * Date picker that opens on mDateCalendar and writes the chosen day back into it and onto
         * the date button.
         */
        public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // Calendar months are zero-based, as DatePickerDialog expects, so the month is
                // passed through unchanged.
                int day = mDateCalendar.get(Calendar.DATE);
                int month = mDateCalendar.get(Calendar.MONTH);
                int year = mDateCalendar.get(Calendar.YEAR);
                return new DatePickerDialog(getActivity(), this, year, month, day);
            }

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Hour, minute, second and millisecond fields are cleared before the picked year,
                // zero-based month and day are set.
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.HOUR, 0);
                newCalendar.set(Calendar.MINUTE, 0);
                newCalendar.set(Calendar.SECOND, 0);
                newCalendar.set(Calendar.MILLISECOND, 0);
                newCalendar.set(year, monthOfYear, dayOfMonth);

                // The shared calendar is updated in place rather than replaced, so the picker
                // reopens on this day and save reads the same text shown on the button.
                mDateCalendar.setTimeInMillis(newCalendar.getTimeInMillis());
                mDateButton.setText(mDateFormatter.format(mDateCalendar.getTime()));
            }
        }
    }
}
