/*
 * Presents a full-screen dialog form for adding or editing one forex advance/card request. The
 * host activity reads an optional Forex from its extras and the employee id from shared
 * preferences, builds the Retrofit TravelService, and shows AddForexDialogFragment. All widgets
 * and selection state are static fields on the activity, shared by the activity, the fragment and
 * the network callbacks. On its first onStart the fragment loads countries, then currencies, then
 * pax, and fills the form from the edited Forex. Three typed fields fetch suggestions 300 ms after
 * the last keystroke, and the local pax search runs on every keystroke. Save runs isDataValid,
 * builds a new Forex, hands it to the static listener, and dismisses the dialog, which also
 * finishes the activity.
 */
package kco.powerdesk.travel.ui;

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

import java.util.ArrayList;
import java.util.Arrays;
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
import kco.powerdesk.travel.models.Currency;
import kco.powerdesk.travel.models.CurrencyResponse;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.MatterFileName;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.Pax;
import kco.powerdesk.travel.models.PaxResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Transparent host with no layout of its own: everything the user sees is the
 * AddForexDialogFragment shown from onCreate, and closing that fragment closes this activity.
 */
public class AddForexRequestScreen extends AppCompatActivity {
    /**
     * Message code used by all three debounce handlers. removeMessages with this code cancels a
     * search that is still pending before a new one is queued.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed, so a remote search starts 300 ms after
     * the last keystroke in that field.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Created in onCreate before the fragment is shown, then used by every request method of the
     * fragment.
     */
    private static TravelService mTravelService;
    /**
     * The current activity. It serves as the Context for alert dialogs and spinner adapters, and
     * showAlertDialog finishes it when asked to.
     */
    private static AddForexRequestScreen mSelf;
    /**
     * Null means add mode. Otherwise it holds the "forex" extra; it drives setForexForEdit and
     * marks the result as an edit in onClick.
     */
    private static Forex mForexToEdit;
    /**
     * Read from the "emp_id" preference, with "0" when that preference is absent, and sent with
     * the client/office, matter and cost-center searches.
     */
    private static String mEmployeeId;
    /**
     * Every pax returned by getAllPax. It is searched locally by searchOfflinePax and scanned by
     * setForexForEdit to rebuild the pax labels.
     */
    private static ArrayList<Pax> mPaxList;
    /**
     * Matches of the current pax search. The list is cleared and refilled on each keystroke and
     * backs the adapter that searchOfflinePax creates.
     */
    private static ArrayList<Pax> mPaxSearchedList;
    /**
     * Non-null only after a suggestion is picked, after edit data is restored, after a matter
     * lookup fills it, or when onClick builds the Personal placeholder. Typing in the
     * client/office field resets it to null.
     */
    private static ClientOffice mSelectedClientOffice;
    /**
     * Set when a matter suggestion is picked or restored in edit mode. isDataValid requires it in
     * client mode.
     */
    private static MatterFileName mSelectedMatterFileName;
    /**
     * Optional office cost center. It is cleared whenever another client/office is picked or the
     * cost-center text is edited.
     */
    private static CostCenter mSelectedCostCenter;
    private static PaxAutoCompleteAdapter mPaxAdapter;
    private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;
    private static Handler mClientOfficeHandler;
    private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
    private static Handler mMatterFileNameHandler;
    private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
    private static Handler mCostCenterHandler;
    /**
     * Receives the built Forex when Save succeeds. When it is null, Save only closes the screen.
     */
    public static OnForexEntryActionListener onForexEntryActionListener;

    /**
     * All view references below are assigned in onCreateDialog from the inflated add_forex_layout.
     */
    private static Button mBackButton;
    private static Spinner mCountrySpinner;
    private static Spinner mCurrencySpinner;
    private static EditText mAmountView;
    private static Button mAddButton;
    private static CustomAutoCompleteView mPickPaxView;
    private static AutoLabelUI mSelectedPaxTagsView;
    private static AppCompatAutoCompleteTextView mClientOfficeView;
    private static AppCompatAutoCompleteTextView mMatterFileNameView;
    private static AppCompatAutoCompleteTextView mCostCenterView;
    private static TextView mMatterNameLabel;
    private static TextView mCostCenterLabel;
    private static TextView mTitleView;
    private static EditText mRemarkBox;
    private static TextView mClientOfficeLabel;
    private static RadioGroup choiceRadioGroup;

    /**
     * Index 0 of each list is a "--Select--" entry with id "0", so spinner position i always maps
     * to list item i, and position 0 means nothing is chosen.
     */
    private static ArrayList<Country> mCountryList;
    private static ArrayList<Currency> mCurrencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the activity window transparent so only the dialog is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must be set before the fragment is shown, because the fragment's callbacks use mSelf as
        // their Context.
        mSelf = this;

        // Static fields keep their values from a previous screen, so the edit target and all three
        // selections start from null on each creation.
        mForexToEdit = null;
        mSelectedClientOffice = null;
        mSelectedMatterFileName = null;
        mSelectedCostCenter = null;
        // Extras are absent in add mode, which leaves mForexToEdit null.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mForexToEdit = (Forex) args.getSerializable("forex");
        }
        // The employee id is stored as a string preference.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mTravelService = RemoteApi.getClient().create(TravelService.class);

        // On recreation the fragment manager restores the existing dialog, so a new one is added
        // only on the first creation.
        if (savedInstanceState == null) {
            AddForexDialogFragment addForexDialogFragment = new AddForexDialogFragment();
            // Not cancelable, so the back key and outside touches leave it open, and only the Back
            // and Save buttons close it.
            addForexDialogFragment.setCancelable(false);
            addForexDialogFragment.show(getSupportFragmentManager(), "add_forex_dialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays awake only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns the first failed rule as a message, or an empty string when every check passes;
     * onClick treats the empty string as success. The checks run in a fixed order: country,
     * currency, amount, pax, other-pax name, client/office, then matter.
     */
    private static String isDataValid() {
        double amount;

        try {
            // Empty or non-numeric input such as "abc" falls back to 0.0 and then fails the amount
            // check.
            amount = Double.parseDouble(mAmountView.getText().toString());
        } catch (NumberFormatException nfe) {
            amount = 0.0D;
        }

        boolean hasOthers = false;
        String otherPaxName = "";

        // Finds whether an "Others" pax label is present and keeps the trimmed text typed into it.
        // If several exist, the last one wins.
        for (Label label : mSelectedPaxTagsView.getLabels()) {
            Pax pax = (Pax) label.getTag();
            if (pax.getVchrEmpName().equals("Others")) {
                hasOthers = true;
                otherPaxName = label.getTextBoxData().trim();
            }
        }

        String ret = "";
        // Position 0 is the "--Select--" placeholder added by getCountries; the currency check
        // uses the placeholder from getCurrencies in the same way.
        if (mCountrySpinner.getSelectedItemPosition() == 0) {
            ret = "Select country";
        } else if (mCurrencySpinner.getSelectedItemPosition() == 0) {
            ret = "Select currency";
        } else if (amount < 1.0D) {
            ret = "Enter amount";
        } else if (mSelectedPaxTagsView.getChildCount() == 0) {
            ret = "Select at least 1 pax";
        } else if ((hasOthers) && (otherPaxName.length() == 0)) {
            ret = "Enter other pax name";
        } else if ((mSelectedClientOffice == null) && (choiceRadioGroup.getCheckedRadioButtonId() != R.id.radio_personal)) {
            ret = "Select client or office";
        } else if ((mSelectedClientOffice != null) && (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) && (mSelectedMatterFileName == null)) {
            ret = "Select matter/file number";
        }
        return ret;
    }

    /**
     * Shows a non-cancelable alert on the activity. finishActivity is true for load failures, so
     * pressing Ok closes the whole screen; it is false for validation messages, which leave the
     * form open.
     */
    private static void showAlertDialog(String message, boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            if (finishActivity) {
                mSelf.finish();
                mSelf.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Callback for the saved result. isEdit is true exactly when the screen was opened with a
     * Forex to edit.
     */
    public interface OnForexEntryActionListener {
        void onForexRequestAdded(Forex forex, boolean isEdit);
    }

    /**
     * The form itself. It reads and writes the activity's static fields directly. mLoadStarted
     * makes sure the data load runs only once per fragment instance, even though onStart can run
     * many times.
     */
    public static class AddForexDialogFragment extends DialogFragment implements View.OnClickListener {
        private ProgressDialog mProgressDialog;
        private boolean mLoadStarted;

        /**
         * Any dismissal, from Back, Save or a load error, also finishes the host activity with a
         * fade.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity() is null once the fragment is detached, and there is then nothing to
            // finish.
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // requestFeature must run before setContentView, which is called at the end of this
            // method.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // The keyboard stays hidden when the dialog first opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // Inflated with no parent because the view becomes the dialog's content below.
            View rootView = getActivity().getLayoutInflater().inflate(R.layout.add_forex_layout, null);

            mRemarkBox = rootView.findViewById(R.id.remark_box);
            mTitleView = rootView.findViewById(R.id.title_view);
            mCountrySpinner = rootView.findViewById(R.id.country_spinner);
            mCurrencySpinner = rootView.findViewById(R.id.currency_spinner);
            mAmountView = rootView.findViewById(R.id.amount_view);
            mPickPaxView = rootView.findViewById(R.id.pax_auto_complete);
            mSelectedPaxTagsView = rootView.findViewById(R.id.selected_pax_view);
            mClientOfficeView = rootView.findViewById(R.id.client_office_auto_complete);
            mMatterNameLabel = rootView.findViewById(R.id.matter_anchor_view);
            mMatterFileNameView = rootView.findViewById(R.id.matter_auto_complete);
            mCostCenterView = rootView.findViewById(R.id.cost_center_auto_complete);
            mCostCenterLabel = rootView.findViewById(R.id.cost_center_anchor_view);
            mAddButton = rootView.findViewById(R.id.save_button);
            mBackButton = rootView.findViewById(R.id.back_button);
            // The fragment handles both buttons, and onClick tells them apart by view id.
            mAddButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);

            mClientOfficeLabel = rootView.findViewById(R.id.client_anchor_view);
            choiceRadioGroup = rootView.findViewById(R.id.choice_radio_group);

            // Changing the mode drops the selected client/office and clears the client/office and
            // cost-center text. The cleared client/office text fires its watcher with no
            // selection, which queues a debounced search; that search then sees empty text and
            // clears the suggestions again.
            choiceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                mSelectedClientOffice = null;
                mClientOfficeAdapter.clearAll();
                mClientOfficeView.setText("");
                mCostCenterView.setText("");

                // Client mode uses matters instead of cost centers.
                if (checkedId == R.id.radio_client) {//Client
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_client);
                    mCostCenterLabel.setVisibility(View.GONE);
                    mCostCenterView.setVisibility(View.GONE);
                    mMatterNameLabel.setVisibility(View.VISIBLE);
                    mMatterFileNameView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_office) {//Office
                    mClientOfficeView.setEnabled(true);
                    mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
                    mClientOfficeLabel.setText(R.string.label_office);
                    mMatterNameLabel.setVisibility(View.GONE);
                    mMatterFileNameView.setVisibility(View.GONE);
                } else {//Personal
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

            // These must run after the view fields above are assigned, because they attach
            // adapters and listeners to them.
            initiatePaxAutoComplete();
            initiateClientOfficeAutoComplete();
            initiateMatterFileNameAutoComplete();
            initiateCostCenterAutoComplete();

            dialog.setContentView(rootView);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();

            // The full-width layout is applied here, once the dialog window has been created.
            Dialog mDialog = getDialog();
            if (mDialog != null) {
                mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            // A progress dialog and the full load start on the first onStart only; countries,
            // currencies and pax load one after another.
            if (!mLoadStarted) {
                mLoadStarted = true;
                // Non-cancelable spinner. It is dismissed by whichever load step ends the chain: a
                // failure, or the pax response.
                mProgressDialog = new ProgressDialog(getContext(), R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();

                getCountries();
            }
        }

        /**
         * Rebuilds the country list with the placeholder first and the server list appended after
         * it, keeping spinner positions aligned with list indices. On success it starts
         * getCurrencies.
         */
        private void getCountries() {
            mCountryList = new ArrayList<>();
            Country mCountry = new Country();
            mCountry.setCountryId("0");
            mCountry.setCountryName("--Select--");
            mCountryList.add(mCountry);

            InputParam body = new InputParam();
            body.setSecureKey("YOUR_SECURE_KEY");
            Call<CountryResponse> call = mTravelService.getCountryList(body);

            call.enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    // Retrofit gives a null body for non-2xx responses, and this is treated as
                    // fatal: the spinner is closed and the alert finishes the screen.
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Countries:Something went wrong, try again later!", true);
                        return;
                    }

                    mCountryList.addAll(response.body().getCountryList());
                    ArrayList<String> mCountryStrList = new ArrayList<>();
                    for (Country country : mCountryList) {
                        mCountryStrList.add(country.getCountryName());
                    }

                    // Spinner labels are built from mCountryList in the same order, so the
                    // selected position indexes straight back into that list.
                    ArrayAdapter<String> countryListAdapter = new ArrayAdapter<>(mSelf, android.R.layout.simple_spinner_item, mCountryStrList);
                    countryListAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mCountrySpinner.setAdapter(countryListAdapter);
                    // Currencies load only after countries succeed, so a failure at any step stops
                    // the rest of the chain.
                    getCurrencies();
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Countries:\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Same pattern as getCountries for currencies. On success it starts getAllPax.
         */
        private void getCurrencies() {
            mCurrencyList = new ArrayList<>();
            Currency currency = new Currency();
            currency.setCurrencyId("0");
            currency.setCurrencyName("--Select--");
            mCurrencyList.add(currency);

            InputParam mInputParam = new InputParam();
            mInputParam.setSecureKey("YOUR_SECURE_KEY");
            Call<CurrencyResponse> call = mTravelService.getCurrencyList(mInputParam);

            call.enqueue(new Callback<CurrencyResponse>() {
                @Override
                public void onResponse(Call<CurrencyResponse> call, Response<CurrencyResponse> response) {
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Currencies:Something went wrong, try again later!", true);
                        return;
                    }

                    mCurrencyList.addAll(response.body().getCurrencyList());
                    ArrayList<String> mCurrencyStrList = new ArrayList<>();
                    for (Currency currency : mCurrencyList) {
                        mCurrencyStrList.add(currency.getCurrencyName());
                    }

                    ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mSelf, android.R.layout.simple_spinner_item, mCurrencyStrList);
                    currencyAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mCurrencySpinner.setAdapter(currencyAdapter);
                    // The pax load is the last step of the chain.
                    getAllPax();
                }

                @Override
                public void onFailure(Call<CurrencyResponse> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Currencies:\n" + t.getMessage(), true);
                }
            });
        }

        /**
         * Runs only after countries, currencies and pax have all loaded, because it looks up
         * spinner positions and pax entries in those lists. An id with no match leaves that
         * spinner on the placeholder.
         */
        private void setForexForEdit() {
            // Copy over all the data to the UI
            mTitleView.setText("Edit Forex Adv / Card");
            //Country
            for (int j = 0; j < mCountryList.size(); j++) {
                // Ids are compared as strings, and the first match wins.
                if (mCountryList.get(j).getCountryId().equals(mForexToEdit.getCountryId())) {
                    mCountrySpinner.setSelection(j);
                    break;
                }
            }
            //Currency
            for (int j = 0; j < mCurrencyList.size(); j++) {
                if (mCurrencyList.get(j).getCurrencyId().equals(mForexToEdit.getCurrencyId())) {
                    mCurrencySpinner.setSelection(j);
                    break;
                }
            }

            //Amount
            mAmountView.setText(mForexToEdit.getAmount());

            //Pax
            ArrayList<String> paxIdList = new ArrayList<>();
            // Stored pax ids are comma-separated: "12,15" becomes ["12", "15"], and "12" becomes
            // ["12"].
            if (mForexToEdit.getPaxId().contains(",")) {
                paxIdList.addAll(Arrays.asList(mForexToEdit.getPaxId().split(",")));
            } else {
                paxIdList.add(mForexToEdit.getPaxId());
            }
            // j counts the labels added so far. Because the labels view starts empty, getLabel(j)
            // is the label just added.
            int j = 0;
            boolean isOtherPaxData;
            // Labels follow the order of mPaxList, not the stored order. Each matched id is
            // removed from paxIdList, so the loop can stop once every id is found.
            for (Pax pax : mPaxList) {
                if (paxIdList.size() == 0) {
                    // all pax added
                    break;
                }

                if (paxIdList.contains(pax.getIntEmpId())) {
                    paxIdList.remove(pax.getIntEmpId());
                    isOtherPaxData = pax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(), pax, isOtherPaxData);
                    if (isOtherPaxData) {
                        // The "Others" label gets back its typed name: OtherPaxName when it is not
                        // blank, otherwise PaxName, which onClick fills with the other-pax names
                        // on save.
                        Label label = mSelectedPaxTagsView.getLabel(j);
                        if (mForexToEdit.getOtherPaxName() != null && mForexToEdit.getOtherPaxName().trim().length() != 0) {
                            label.setTextBoxData(mForexToEdit.getOtherPaxName());
                        } else {
                            label.setTextBoxData(mForexToEdit.getPaxName());
                        }
                    }
                    j = j + 1;
                }
            }

            //Client/Office/Personal
            if (mForexToEdit.getIsOfficeMatter().equalsIgnoreCase("C")) {//Client
                // check() fires the radio listener, which clears the client/office selection and
                // text, so everything for this mode must be restored after this call.
                choiceRadioGroup.check(R.id.radio_client);
            } else if (mForexToEdit.getIsOfficeMatter().equalsIgnoreCase("O")) {//Office
                choiceRadioGroup.check(R.id.radio_office);
                // In office mode the cost-center field is shown directly, because no office pick
                // happens here to reveal it.
                mCostCenterLabel.setVisibility(View.VISIBLE);
                mCostCenterView.setVisibility(View.VISIBLE);

                // "0" means the request had no cost center.
                if (!mForexToEdit.getCostCenterId().equals("0")) {
                    mCostCenterView.setText(mForexToEdit.getCostCenterName());
                    mSelectedCostCenter = new CostCenter();
                    mSelectedCostCenter.setCostCenterId(mForexToEdit.getCostCenterId());
                    mSelectedCostCenter.setCostCenterName(mForexToEdit.getCostCenterName());
                }
            } else {//Personal
                choiceRadioGroup.check(R.id.radio_personal);
            }

            // Text is set before each selection object is created. If a selection were already
            // set, the field's watcher would treat the new text as an edit, drop the selection and
            // clear the field.
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_client) {
                mMatterFileNameView.setText(mForexToEdit.getMatterName());
                mClientOfficeView.setText(mForexToEdit.getClientName());

                // The matter selection is rebuilt from stored values only, without a server
                // lookup, so isDataValid's matter check passes.
                mSelectedMatterFileName = new MatterFileName();
                mSelectedMatterFileName.setClientName(mForexToEdit.getClientName());
                mSelectedMatterFileName.setMatterName(mForexToEdit.getMatterName());
                mSelectedMatterFileName.setCompanyId(mForexToEdit.getCompanyId());
                mSelectedMatterFileName.setCaseInfoId(mForexToEdit.getCaseInfoId());
                mSelectedMatterFileName.setMatterStatus(mForexToEdit.getIsOfficeMatter());
            } else if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                mClientOfficeView.setText(mForexToEdit.getClientOfficeName());
            }

            // Rebuilt in every mode. In personal mode onClick replaces it with the Personal
            // placeholder anyway.
            mSelectedClientOffice = new ClientOffice();
            mSelectedClientOffice.setCaseInfoId(mForexToEdit.getCaseInfoId());
            mSelectedClientOffice.setMatterName(mForexToEdit.getIsOfficeMatter().equalsIgnoreCase("C") ? mForexToEdit.getMatterName() : mForexToEdit.getClientOfficeName());
            mSelectedClientOffice.setClientName(mForexToEdit.getClientName());
            mSelectedClientOffice.setAccountId(mForexToEdit.getAccountIds());
            mSelectedClientOffice.setMatterStatus(mForexToEdit.getIsOfficeMatter());
            mSelectedClientOffice.setCompanyId(mForexToEdit.getCompanyId());

            //Remark
            mRemarkBox.setText(mForexToEdit.getRemarks());

            // Only the button label changes; the save path is the same, and onClick checks
            // mForexToEdit to detect editing.
            mAddButton.setText("SAVE");
        }

        /**
         * Loads every pax for the local search, then fills the form when editing.
         */
        private void getAllPax() {
            mPaxList = new ArrayList<>();
            mPaxSearchedList = new ArrayList<>();
            InputParam mInputParam = new InputParam();
            mInputParam.setLocationIds("0,1,2,3");
            mInputParam.setSecureKey("YOUR_SECURE_KEY");
            Call<PaxResponse> call = mTravelService.getPaxList(mInputParam);

            call.enqueue(new Callback<PaxResponse>() {
                @Override
                public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
                    // This is the last step, so the spinner closes before the response is checked.
                    mProgressDialog.dismiss();
                    if (response.body() == null) {
                        showAlertDialog("Pax:Something went wrong, try again later!", true);
                        return;
                    }
                    mPaxList.addAll(response.body().getPaxList());
                    // Edit data is applied only now, after the lists it depends on are all loaded.
                    if (mForexToEdit != null) {
                        setForexForEdit();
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
         * Office mode calls getClientOfficeList; any other mode calls getClientFileNameList. Both
         * return ClientOffice rows, which replace the adapter's data.
         */
        private void getClientOffice(String keywords) {
            InputParam body = new InputParam();
            body.setEmployeeId(mEmployeeId);
            body.setKeywords(keywords);
            body.setSecureKey("YOUR_SECURE_KEY");

            String officeOrClient;
            if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                officeOrClient = "O";
            } else {
                officeOrClient = "C";
            }
            body.setIsClientOffice(officeOrClient);//C for client and O for office;

            Call<ClientOfficeResponse> call;
            if (officeOrClient.equals("O")) {
                call = mTravelService.getClientOfficeList(body);
            } else {
                //Client
                call = mTravelService.getClientFileNameList(body);
            }

            call.enqueue(new Callback<ClientOfficeResponse>() {
                @Override
                public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {
                    // An error response or failure empties the suggestions and leaves the current
                    // selection alone.
                    if (response.body() == null) {
                        mClientOfficeAdapter.clearAll();
                        return;
                    }

                    List<ClientOffice> clientOfficeList = response.body().getClientOfficeList();

                    ArrayList<String> clientOrOfficeNames = new ArrayList<>();
                    // The mode is read again when the response arrives. Offices are listed by
                    // matter name and clients by client name, matching the text that the pick
                    // listener puts in the field.
                    if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_office) {
                        //Office
                        for (ClientOffice clientOffice : clientOfficeList) {
                            clientOrOfficeNames.add(clientOffice.getMatterName());
                        }
                    } else {
                        //Client
                        for (ClientOffice clientOffice : clientOfficeList) {
                            clientOrOfficeNames.add(clientOffice.getClientName());
                        }
                    }
                    mClientOfficeAdapter.setData(clientOrOfficeNames, clientOfficeList);
                    // The adapter is given the field's current text in lowercase, which may be
                    // newer than the keywords that were searched.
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
         * Fetches matters for a client: id is the client master id, or "0" when no client is
         * chosen, and prefix is the typed text, or "" right after a client is picked.
         */
        private void getMatterFileNameData(String prefix, String id) {
            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("EmployeeId", mEmployeeId);
            body.put("ClientInfoId", id);
            body.put("prefix", prefix);
            body.put("Flag", "MatterNew");
            body.put("SecureKey", "YOUR_SECURE_KEY");
            Call<MatterFileNameResponse> call = mTravelService.getMatterFileNameList(body);

            call.enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        return;
                    }

                    List<MatterFileName> fileList = response.body().getMatterFileList();

                    ArrayList<String> matterFileNames = new ArrayList<>();
                    for (MatterFileName fileName : fileList) {
                        matterFileNames.add(fileName.getMatterName());
                    }
                    mMatterFileNameAdapter.setData(matterFileNames, fileList);
                    mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());
                    // The field's threshold is 3 characters, so an empty field would never open
                    // the list by itself. After a client pick, showDropDown opens the full matter
                    // list at once.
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
         * Called after a matter is picked. It uses the first returned row to fill in or refresh
         * the client selection that goes with that matter.
         */
        private void getClientFileNumber(String matterCodeId, String companyId) {
            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("prefix", matterCodeId);
            body.put("Companyid", companyId);
            body.put("Flag", "ClientFile");
            body.put("SecureKey", "YOUR_SECURE_KEY");
            Call<MatterFileNameResponse> call = mTravelService.getClientFileNumber(body);

            call.enqueue(new Callback<MatterFileNameResponse>() {
                @Override
                public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {
                    // When nothing comes back, clearing the text while a matter is selected makes
                    // the matter watcher drop mSelectedMatterFileName. An unresolved matter
                    // therefore ends up deselected.
                    if (response.body() == null) {
                        mMatterFileNameAdapter.clearAll();
                        mMatterFileNameView.setText("");
                        return;
                    }

                    List<MatterFileName> fileList = response.body().getMatterFileList();
                    if (fileList != null && fileList.size() > 0) {
                        MatterFileName matterFileName = fileList.get(0);
                        // Edit mode always rebuilds the client from the matter. Add mode with a
                        // client already chosen updates it in place. Add mode with no client, when
                        // the matter was searched with id "0", fills the client field and creates
                        // the selection.
                        if (mForexToEdit != null) {
                            // Cleared before setText so the client/office watcher sees no
                            // selection and does not wipe the field and the matter.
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
         * Searches cost centers by text for the employee, and fills the cost-center suggestions.
         */
        private void getCostCenters(String searchText) {
            LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("Search", searchText);
            requestMap.put("EmployeeId", mEmployeeId);
            requestMap.put("SecureKey", "YOUR_SECURE_KEY");
            Call<CostCentersResponse> call = mTravelService.getCostCenterList(requestMap);

            call.enqueue(new Callback<CostCentersResponse>() {
                @Override
                public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
                    if (response.body() == null) {
                        mCostCenterAdapter.clearAll();
                        return;
                    }

                    // Suggestions show cost-center names, in the order the server returns them.
                    List<CostCenter> fileList = response.body().getCostCenterList();

                    ArrayList<String> costCenterNames = new ArrayList<>();
                    for (CostCenter costCenter : fileList) {
                        costCenterNames.add(costCenter.getCostCenterName());
                    }
                    mCostCenterAdapter.setData(costCenterNames, fileList);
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
        public void onClick(View v) {
            // Back only dismisses; onDismiss then finishes the activity.
            int viewId = v.getId();
            if (viewId == R.id.back_button) {
                dismiss();
            } else if (viewId == R.id.save_button) {
                // An empty string from isDataValid means every rule passed.
                String errorString = isDataValid();
                if (errorString.length() == 0) {
                    boolean isEditMode = false;
                    Forex forex = new Forex();
                    // Validation has already ruled out position 0, so these reads get real
                    // countries and currencies.
                    forex.setCountryId(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryId());
                    forex.setCountry(mCountryList.get(mCountrySpinner.getSelectedItemPosition()).getCountryName());
                    forex.setCurrencyId(mCurrencyList.get(mCurrencySpinner.getSelectedItemPosition()).getCurrencyId());
                    forex.setCurrency(mCurrencyList.get(mCurrencySpinner.getSelectedItemPosition()).getCurrencyName());
                    // The amount is stored as the typed text, not as the parsed number.
                    forex.setAmount(mAmountView.getText().toString());

                    //Pax
                    String paxIds = "";
                    // For labels Emp A (id 5) and Others (id 9, typed "Guest"), the loop gives
                    // paxIds "5,9,", otherPaxName "Guest," and validPaxNames "Emp A, Guest, ", and
                    // the trailing separators are trimmed below.
                    String otherPaxName = "";
                    String validPaxNames = "";
                    for (Label label : mSelectedPaxTagsView.getLabels()) {
                        Pax pax = (Pax) label.getTag();
                        paxIds = paxIds + pax.getIntEmpId() + ",";

                        if (pax.getVchrEmpName().equals("Others")) {
                            otherPaxName = otherPaxName + label.getTextBoxData() + ",";
                            validPaxNames = validPaxNames + label.getTextBoxData() + ", ";
                        } else {
                            validPaxNames = validPaxNames + pax.getVchrEmpName() + ", ";
                        }
                    }

                    // Each trim removes only the one separator that the loop appended last;
                    // strings without it are left unchanged.
                    paxIds = paxIds.endsWith(",") ? paxIds.substring(0, paxIds.length() - 1) : paxIds;
                    otherPaxName = otherPaxName.endsWith(",") ? otherPaxName.substring(0, otherPaxName.length() - 1) : otherPaxName;
                    validPaxNames = validPaxNames.endsWith(", ") ? validPaxNames.substring(0, validPaxNames.length() - 2) : validPaxNames;

                    forex.setPaxId(paxIds);
                    forex.setPaxName(otherPaxName);
                    forex.setValidPaxNames(validPaxNames);

                    //Client/Office/Personal
                    if (choiceRadioGroup.getCheckedRadioButtonId() == R.id.radio_personal) {
                        // Personal mode has no picked client, so a placeholder with status "P" and
                        // name "Personal" supplies the stored values.
                        mSelectedClientOffice = new ClientOffice();
                        mSelectedClientOffice.setMatterStatus("P");
                        mSelectedClientOffice.setMatterName("Personal");
                        forex.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                        forex.setClientOfficeName(mSelectedClientOffice.getMatterName());
                    } else {
                        // In the other modes isDataValid has already made sure a client or office
                        // is selected, so mSelectedClientOffice is non-null here.
                        forex.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
                        forex.setCompanyId(mSelectedClientOffice.getCompanyId());

                        // A client is stored with a combined display name, for example "ClientX |
                        // MatterY", plus the separate client, matter and case ids.
                        if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")) {
                            forex.setClientOfficeName(mSelectedClientOffice.getClientName() + " | " + mSelectedClientOffice.getMatterName());
                            forex.setClientName(mSelectedClientOffice.getClientName());
                            forex.setMatterName(mSelectedClientOffice.getMatterName());
                            forex.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
                        } else {
                            // An office stores its own name and account ids. The cost center is
                            // added only if one was picked.
                            forex.setClientOfficeName(mSelectedClientOffice.getMatterName());
                            forex.setAccountIds(mSelectedClientOffice.getAccountId());
                            if (mSelectedCostCenter != null) {
                                forex.setCostCenterId(mSelectedCostCenter.getCostCenterId());
                                forex.setCostCenterName(mSelectedCostCenter.getCostCenterName());
                            }
                        }
                    }

                    //Remark
                    forex.setRemarks(mRemarkBox.getText().toString().trim());

                    // When editing, the original's attachment, request/response ids and file names
                    // carry over, because the form cannot change them.
                    if (mForexToEdit != null) {
                        isEditMode = true;
                    }

                    if (isEditMode) {
                        forex.setForexAdvAttachmentCount(mForexToEdit.getForexAdvAttachmentCount());
                        forex.setForexAdvTravelRequestId(mForexToEdit.getForexAdvTravelRequestId());
                        forex.setForexAdvTravelResponseId(mForexToEdit.getForexAdvTravelResponseId());
                        forex.setCurrentFileNames(mForexToEdit.getCurrentFileNames());
                        forex.setActualFileNames(mForexToEdit.getActualFileNames());
                        forex.setBookingResourceIds(mForexToEdit.getBookingResourceIds());
                    }

                    // The result is delivered before dismiss, and dismiss then finishes the
                    // activity.
                    if (onForexEntryActionListener != null) onForexEntryActionListener.onForexRequestAdded(forex, isEditMode);
                    dismiss();
                } else {
                    showAlertDialog(errorString, false);
                }
            }
        }

        private void initiatePaxAutoComplete() {
            // Starts empty; searchOfflinePax swaps in a new adapter on each keystroke.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), new ArrayList<>(), "");
            mPickPaxView.setAdapter(mPaxAdapter);
            mPickPaxView.setOnItemClickListener((parent, view, position, id) -> {
                // The adapter stores the Pax as the tag of the row's text1 view.
                TextView resultBox = view.findViewById(R.id.text1);
                Pax clickedItem = (Pax) resultBox.getTag();
                // Clearing the input runs the watcher, which repeats the search with "" and
                // empties the suggestions.
                mPickPaxView.setText("");

                boolean validationOk = true;
                String errorString = "";
                for (Label label : mSelectedPaxTagsView.getLabels()) {
                    Pax pax = (Pax) label.getTag();
                    // Duplicates are found with Pax.equals against each existing label.
                    if (clickedItem.equals(pax)) {
                        validationOk = false;
                        errorString = "Pax already exists";
                        break;
                    }
                }

                Utils.hideKeyboard(getActivity(), mPickPaxView);
                if (validationOk) {
                    // The last argument is true only for the "Others" pax. isDataValid and onClick
                    // read that label's getTextBoxData as the typed name.
                    boolean isOtherPaxData = clickedItem.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(clickedItem.getVchrEmpName(), clickedItem, isOtherPaxData);
                } else {
                    showAlertDialog(errorString, false);
                }
            });

            mPickPaxView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Pax filtering is local, so it runs on every keystroke with no debounce.
                    searchOfflinePax(mPickPaxView.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Case-insensitive substring match in the default locale: "sam" matches "Sample Name". An
         * empty search leaves the result list empty.
         */
        private synchronized void searchOfflinePax(String search) {
            search = search.toLowerCase(Locale.getDefault());
            mPaxSearchedList.clear();

            if (search.length() > 0) {
                for (Pax pax : mPaxList) {
                    if (pax.getVchrEmpName() == null) {
                        // Null names are replaced in mPaxList itself, so this and later name
                        // comparisons do not throw.
                        pax.setVchrEmpName("");
                    }
                    if (pax.getVchrEmpName().toLowerCase(Locale.getDefault()).contains(search)) {
                        mPaxSearchedList.add(pax);
                    }
                }
            }

            // A new adapter is created per search with the shared result list and the search text.
            mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), mPaxSearchedList, search);
            mPickPaxView.setAdapter(mPaxAdapter);
        }

        private void initiateClientOfficeAutoComplete() {
            // Suggestion rows use custom_auto_complete_item, and each row's tag holds its
            // ClientOffice.
            mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);

            // The dropdown opens only after 3 typed characters.
            mClientOfficeView.setThreshold(3);
            mClientOfficeView.setAdapter(mClientOfficeAdapter);
            mClientOfficeView.setOnItemClickListener((parent, view, position, id) -> {
                // The row view's tag holds the picked ClientOffice.
                ClientOffice clickedItem = (ClientOffice) view.getTag();

                // Matter status "O" marks an office, shown by its matter name; anything else is
                // shown by its client name.
                if (clickedItem.getMatterStatus().equalsIgnoreCase("O")) {
                    //Office
                    mClientOfficeView.setText(clickedItem.getMatterName());
                } else {
                    //Client
                    mClientOfficeView.setText(clickedItem.getClientName());
                }

                // Assigned after setText, because the watcher would clear the field if a selection
                // were already set when the text changed.
                mSelectedClientOffice = clickedItem;
                // A new client or office makes any earlier cost center invalid.
                mSelectedCostCenter = null;
                mCostCenterView.setText("");
                if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("O")) {
                    //Office
                    mCostCenterLabel.setVisibility(View.VISIBLE);
                    // Offices use cost centers. Clients instead load their matter list right away
                    // with an empty prefix, which getMatterFileNameData shows as a dropdown.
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // With no selection, each keystroke restarts the 300 ms timer. With a
                    // selection, any edit drops the client and everything that depends on it:
                    // matter, cost center and suggestions. The setText("") below runs this watcher
                    // again with no selection, which only queues a search that then finds empty
                    // text.
                    if (mSelectedClientOffice == null) {
                        mClientOfficeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        mClientOfficeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    } else {
                        mSelectedClientOffice = null;
                        mClientOfficeView.setText("");
                        mClientOfficeAdapter.clearAll();
                        mSelectedMatterFileName=null;
                        mMatterFileNameView.setText("");
                        mCostCenterView.setText("");
                        mCostCenterLabel.setVisibility(View.GONE);
                        mCostCenterView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Created on the thread running onCreateDialog, so searches and widget updates run on
            // that same thread.
            mClientOfficeHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Empty text resets the client/office state instead of searching.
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
                // Returning false lets the Handler treat the message as not fully handled, which
                // has no effect on this message.
                return false;
            });
        }

        private void initiateMatterFileNameAutoComplete() {
            mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);

            mMatterFileNameView.setThreshold(3);
            mMatterFileNameView.setAdapter(mMatterFileNameAdapter);
            // Picking a matter sets its name in the field, keeps it as the selection, then looks
            // up the client that goes with it.
            mMatterFileNameView.setOnItemClickListener((parent, view, position, id) -> {
                MatterFileName clickedItem = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(clickedItem.getMatterName());

                // Set after setText for the same reason as the client/office pick: the watcher
                // clears any existing selection when the text changes.
                mSelectedMatterFileName = clickedItem;
                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(), mSelectedMatterFileName.getCompanyId());
                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });

            mMatterFileNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same debounce and reset rules as the client/office watcher, but only the
                    // matter selection is dropped.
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
                public void afterTextChanged(Editable s) {

                }
            });

            mMatterFileNameHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {
                        // Without a chosen client the search is sent with id "0", and
                        // getClientFileNumber can then fill the client from the picked matter.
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
            // Picking a cost center sets its name in the field and keeps it as the selection used
            // by onClick in office mode.
            mCostCenterView.setOnItemClickListener((parent, view, position, id) -> {
                CostCenter clickedItem = (CostCenter) view.getTag();
                mCostCenterView.setText(clickedItem.getCostCenterName());

                mSelectedCostCenter = clickedItem;
                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });

            mCostCenterView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same debounce and reset pattern: editing after a pick drops the cost center
                    // and empties the field.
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
                public void afterTextChanged(Editable s) {

                }
            });

            mCostCenterHandler = new Handler(msg -> {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Empty text clears the suggestions and the selection instead of searching.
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
}
