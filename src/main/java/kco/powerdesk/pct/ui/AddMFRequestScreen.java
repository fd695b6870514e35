/*
 * Lets a user create, edit or view a mutual fund trade request of type Lumpsum, Redemption or STP,
 * and fills every choice in the form from remote lookups made through PCTService. The dropdowns
 * load in a chain: nature of trade, then trade-by, then folios, then the AMC and scheme that
 * belong to a folio. Each spinner selection clears the fields that depend on it. Three debounced
 * auto-complete fields search AMCs, schemes and transfer-target schemes. Saving validates the
 * form, then runs a holding lookup, a limit check and a holding-period check in turn before one
 * add-or-update call. In edit mode the same chain runs again and copies the saved request's values
 * in once.
 */
package kco.powerdesk.pct.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.adapter.AMCAutoSuggestAdapter;
import kco.powerdesk.pct.adapter.SchemeAutoSuggestAdapter;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.AMC;
import kco.powerdesk.pct.models.AMCBase;
import kco.powerdesk.pct.models.AddUpdateResponse;
import kco.powerdesk.pct.models.FolioBase;
import kco.powerdesk.pct.models.FolioNumber;
import kco.powerdesk.pct.models.HoldingAmountBase;
import kco.powerdesk.pct.models.MFRequest;
import kco.powerdesk.pct.models.MFRequestBase;
import kco.powerdesk.pct.models.NatureOfTrade;
import kco.powerdesk.pct.models.NatureOfTradeBase;
import kco.powerdesk.pct.models.RedemptionType;
import kco.powerdesk.pct.models.RedemptionTypeBase;
import kco.powerdesk.pct.models.SchemeBase;
import kco.powerdesk.pct.models.SchemeModel;
import kco.powerdesk.pct.models.TradeBy;
import kco.powerdesk.pct.models.TradeByBase;
import kco.powerdesk.pct.models.TransferType;
import kco.powerdesk.pct.models.TransferTypeBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the back and both bottom buttons and as the item-selected
 * listener for all five spinners. Both callbacks dispatch on the view id.
 */
public class AddMFRequestScreen extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Single non-cancelable dialog shared by the load chain and the save chain. Each callback
     * dismisses it on its own exit path, so a step that runs after a dismissal must show it again,
     * as addOrUpdateRequest does.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Sent as the SecureKey parameter on each service call below and removed from the parameter
     * copies that are written to the log.
     */
    private static final String SECURE_KEY = "YOUR_SECURE_KEY";
    /**
     * What each debounce handler checks for, so that removeMessages cancels only pending
     * auto-complete triggers.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Quiet time in milliseconds after the last keystroke before a search runs. Typing "abcd"
     * quickly therefore sends one request, not four.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * One debouncer per auto-complete field, so typing in one field never cancels a pending search
     * in another.
     */
    private Handler mAMCHandler, mSchemeHandler, mTransferSchemeHandler;
    /**
     * True only when "Save and add more" was pressed in add mode. After a successful save it keeps
     * the screen open and resets it instead of finishing.
     */
    private boolean addMore;
    private static AddMFRequestScreen self;
    private Spinner mNatureOfTradeSpinner, mTradeBySpinner, mFolioSpinner, mConnectedPersonSpinner, mRedemptionTypeSpinner, mTransferTypeSpinner;
    private AppCompatAutoCompleteTextView mAMCAutoSuggestView, mSchemeAutoSuggestView, mTTSchemeAutoSuggestView;
    private EditText mLumpsumAmtView, mFolioEditText;
    private LinearLayout lumpsumLayout, redemptionLayout, stpLayout;
    private CheckBox mAgreeCheckView;
    private InputMethodManager mIManager;
    private ScrollView mScrollView;
    /**
     * The trade-specific layout currently shown, so that a new nature-of-trade choice can hide it
     * before showing the next one.
     */
    private View visibleTradeLayout = null;

    /**
     * Each of these lists holds a "--Select--" placeholder at index 0, followed by the server
     * rows. Spinner positions are used directly as list indices.
     */
    private List<NatureOfTrade> mNatureOfTradeList;
    private List<TradeBy> mTradeByList;
    private List<FolioNumber> mFolioList;
    private AMCAutoSuggestAdapter mAMCAdapter;
    private SchemeAutoSuggestAdapter mSchemeAdapter, mTransferToSchemeAdapter;

    /**
     * The saved request, set only in edit or view mode once its details load. While it is non-null
     * and filling is not yet complete, the load callbacks copy its values into the form.
     */
    private MFRequest mMFRequestToEdit;
    /**
     * "0" is the sentinel for "none": a new request, no trade-by chosen, or no employee id stored.
     */
    private String mEmployeeId = "0", mSelectedTradeById = "0",
                   mRequestId = "0";
    private NatureOfTrade mSelectedNatureOfTrade;
    private AMC mSelectedAMC;
    private SchemeModel mSelectedScheme, mTransferSelectedScheme;
    private FolioNumber mSelectedFolio;
    /**
     * callToAMC suppresses one folio-to-AMC lookup. mIsEditModeFillingUpCompleted stops the saved
     * values from being copied in again. callTypeSpinnerSelection suppresses the confirmation
     * dialog for the first type-spinner event in edit mode.
     */
    private boolean callToAMC = true, mIsEditModeFillingUpCompleted, callToSwitchAMC = true,
                    callTypeSpinnerSelection;
    /**
     * Placeholder first, then the types from the server. The redemption and transfer type spinners
     * are bound to these exact lists, so an index in a list equals a spinner position.
     */
    private ArrayList<RedemptionType> mRedemptionTypeList = new ArrayList<>();
    private ArrayList<TransferType> mTransferTypeList = new ArrayList<>();

    private PCTService mPctService;
    /**
     * Holding amount returned by the holding lookup during a save. It is sent as the redemption or
     * STP amount and as CurrentHoldingAmt, and is reset to "0" at the start of each save.
     */
    private String currentHoldingAmount = "0";

    /**
     * Wires the views and decides the mode from the intent: request_id "0" (or absent) means a new
     * request. A non-zero id with status "pending" means edit; any other status means read-only
     * view. It then starts the remote load chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mf_request_layout);
        self = this;

        // Both flags start false so that the first edit-mode fill and the first programmatic
        // type-spinner selection are handled as setup, not as user actions.
        mIsEditModeFillingUpCompleted = false;
        callTypeSpinnerSelection = false;
        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        Button saveButton = findViewById(R.id.save_button);
        Button saveAndAddMoreButton = findViewById(R.id.save_and_add_more_button);
        mIManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mNatureOfTradeSpinner = findViewById(R.id.nature_of_trade_spinner);
        mTradeBySpinner = findViewById(R.id.trade_by_spinner);
        mFolioSpinner = findViewById(R.id.folio_spinner);
        mFolioEditText = findViewById(R.id.folio_edittext);
        mAMCAutoSuggestView = findViewById(R.id.amc_auto_complete);
        mSchemeAutoSuggestView = findViewById(R.id.scheme_auto_complete);
        mTTSchemeAutoSuggestView = findViewById(R.id.ttsn_auto_complete);
        mConnectedPersonSpinner = findViewById(R.id.connected_person_spinner);
        lumpsumLayout = findViewById(R.id.lumpsum_layout);
        redemptionLayout = findViewById(R.id.redemption_layout);
        stpLayout = findViewById(R.id.stp_layout);
        mLumpsumAmtView = findViewById(R.id.lumpsum_amt_view);
        mRedemptionTypeSpinner = findViewById(R.id.redemption_type_spinner);
        mTransferTypeSpinner = findViewById(R.id.transfer_type_spinner);
        mAgreeCheckView = findViewById(R.id.agree_checkbox);
        TextView tncView = findViewById(R.id.terms_view);
        mScrollView = findViewById(R.id.scroll_view);
        // Employee id used as AddedBy and Addedby in the calls below. Without a stored value it
        // stays "0".
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("pct_emp_id", "0");

        mTradeByList = new ArrayList<>();
        mFolioList = new ArrayList<>();

        String status = "";
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mRequestId = bundle.getString("request_id", "0");
            status = bundle.getString("status", "");
        }

        // For an existing request the primary button becomes "Cancel" (it only closes the screen)
        // and the secondary one becomes "Save", matching the branches in onClick.
        if(!mRequestId.equals("0")) {
            TextView titleView = findViewById(R.id.title);
            saveButton.setText("Cancel");

            saveAndAddMoreButton.setText("Save");
            // A pending request stays editable. Any other status disables every input and hides
            // the terms, the checkbox and the button bar.
            if(status.equalsIgnoreCase("pending")) {
                titleView.setText("Edit Request");
            } else {
                titleView.setText("View Request");
                mNatureOfTradeSpinner.setEnabled(false);
                mTradeBySpinner.setEnabled(false);
                tncView.setVisibility(View.GONE);
                mAgreeCheckView.setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.bottom_layout)).setVisibility(View.GONE);

                mFolioSpinner.setEnabled(false);
                disableAutoSuggest(mAMCAutoSuggestView);
                disableAutoSuggest(mSchemeAutoSuggestView);
                disableEditText(mLumpsumAmtView);
                disableEditText(mFolioEditText);
                mRedemptionTypeSpinner.setEnabled(false);
                mTTSchemeAutoSuggestView.setEnabled(false);
                disableAutoSuggest(mTTSchemeAutoSuggestView);
                mTransferTypeSpinner.setEnabled(false);

                mConnectedPersonSpinner.setEnabled(false);
            }
        }

        // The redemption and transfer type spinners are left without a listener here. In edit mode
        // they are attached only after the saved values are filled in, so those programmatic
        // selections cannot raise the confirmation dialog early.
        mNatureOfTradeSpinner.setOnItemSelectedListener(this);
        mTradeBySpinner.setOnItemSelectedListener(this);
        mFolioSpinner.setOnItemSelectedListener(this);

        saveButton.setOnClickListener(this);
        saveAndAddMoreButton.setOnClickListener(this);

        tncView.setMovementMethod(LinkMovementMethod.getInstance());


        initiateAMCAutoCompleteView();
        initiateSchemeAutoCompleteView();
        initiateTransferToSchemeAutoCompleteView();
        populateConnectedPersonView();

        // Shown before the first network call. The first callback in the chain dismisses it.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        mPctService = RemoteApi.getClient().create(PCTService.class);

        // Edit and view mode load the saved request first, and that callback then starts the
        // nature-of-trade load. Add mode starts that load directly.
        if(!mRequestId.equals("0")) {
            getAndSetMFRequestDetailsForEdit();

        } else {
            // In add mode the type spinners can confirm from their very first user selection, so
            // the suppression flag is set immediately.
            callTypeSpinnerSelection = true;
            mRedemptionTypeSpinner.setOnItemSelectedListener(this);
            mTransferTypeSpinner.setOnItemSelectedListener(this);
            getAllNatureOfTrade();
        }

    }

    /**
     * Position 0 is the placeholder, 1 is Yes and 2 is No. Validation rejects position 0, the save
     * sends "Y" only for position 1, and the edit fill maps "true" and "false" to 1 and 2.
     */
    private void populateConnectedPersonView() {
        List<String> list = new ArrayList<>();
        list.add("--Select--");
        list.add("Yes");
        list.add("No");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mConnectedPersonSpinner.setAdapter(adapter);
    }

    /**
     * Disabling alone would leave the field focusable and typeable on some paths. Removing focus,
     * the cursor and the key listener makes it display-only.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }

    /**
     * Same as disableEditText, plus a transparent background so the read-only field does not look
     * like an input.
     */
    private void disableAutoSuggest(AppCompatAutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.setFocusable(false);
        autoCompleteTextView.setEnabled(false);
        autoCompleteTextView.setCursorVisible(false);
        autoCompleteTextView.setKeyListener(null);
        autoCompleteTextView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Sets up AMC search. Typing schedules a debounced name lookup, picking a suggestion fixes
     * mSelectedAMC and loads that AMC's folio, and any later edit clears the AMC together with
     * everything that depends on it.
     */
    private void initiateAMCAutoCompleteView() {
        mAMCAdapter = new AMCAutoSuggestAdapter(this, R.layout.custom_auto_complete_item);

        // Suggestions drop down only once three characters are typed, although the debounced
        // lookup itself runs for any non-empty text.
        mAMCAutoSuggestView.setThreshold(3);
        mAMCAutoSuggestView.setAdapter(mAMCAdapter);
        // The adapter stores the model for each row in the row view's tag, which is how the chosen
        // AMC object is recovered here.
        mAMCAutoSuggestView.setOnItemClickListener((parent, view, position, rowId) -> {
            hideKeyboard();
            AMC amc = (AMC) view.getTag();
            // Text is set before mSelectedAMC is assigned. The text watcher treats a change made
            // while a selection exists as a user edit and wipes it, so reversing these two lines
            // would clear the AMC just chosen.
            mAMCAutoSuggestView.setText(amc.getAmcName());
            mSelectedAMC = amc;

            // The transfer-target scheme is searched within the selected AMC, so a new AMC
            // invalidates it.
            mTransferSelectedScheme = null;
            mTTSchemeAutoSuggestView.setText("");

            // Looks up folios by AMC, passing folio "0" and false. The callback fills the folio
            // spinner with that AMC's folio and auto-selects it.
            getAMCFolio("0", mSelectedAMC.getAmcId(), false);
        });

        mAMCAutoSuggestView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No selection yet: restart the 300 ms debounce so only the last keystroke
                // triggers a search.
                if (mSelectedAMC == null) {
                    mAMCHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mAMCHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    // With an AMC already chosen, any edit counts as abandoning it. The selection,
                    // suggestions, field text, both schemes and the trade-specific amount or type
                    // are all reset. The nested setText("") runs while mSelectedAMC is already
                    // null, so it only schedules a lookup on empty text.
                    mSelectedAMC = null;
                    mAMCAdapter.clearAll();
                    mAMCAutoSuggestView.setText("");

                    mTransferSelectedScheme = null;
                    mTTSchemeAutoSuggestView.setText("");

                    mSelectedScheme = null;
                    mSchemeAutoSuggestView.setText("");

                    mTransferSelectedScheme = null;
                    mTTSchemeAutoSuggestView.setText("");

                    // The amount or type entered for the old AMC and scheme no longer applies, so
                    // the field for the current trade type goes back to its default.
                    if(mSelectedNatureOfTrade != null) {
                        if (mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
                            mLumpsumAmtView.setText("0");
                        } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
                            mRedemptionTypeSpinner.setSelection(0);
                        } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("STP")) {
                            mTransferTypeSpinner.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs on the main looper once the debounce expires. Non-empty text triggers the server
        // search; empty text clears the selection and the suggestions.
        mAMCHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(mAMCAutoSuggestView.getText())) {
                    getAMCNames(mAMCAutoSuggestView.getText().toString());
                } else {
                    mSelectedAMC = null;
                    mAMCAdapter.clearAll();
                }
            }
            // Returning false reports the message as not fully handled. The Handler then also
            // calls its own handleMessage, which does nothing here.
            return false;
        });

    }

    /**
     * Sets up scheme search. It follows the same select, debounce and clear-on-edit pattern as the
     * AMC field, but the endpoint depends on the trade type.
     */
    private void initiateSchemeAutoCompleteView() {
        mSchemeAdapter = new SchemeAutoSuggestAdapter(this, R.layout.custom_auto_complete_item);

        mSchemeAutoSuggestView.setThreshold(3);
        mSchemeAutoSuggestView.setAdapter(mSchemeAdapter);
        mSchemeAutoSuggestView.setOnItemClickListener((parent, view, position, rowId) -> {
            hideKeyboard();
            SchemeModel scheme = (SchemeModel) view.getTag();
            mSchemeAutoSuggestView.setText(scheme.getSchemeName());
            mSelectedScheme = scheme;
        });

        mSchemeAutoSuggestView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While no scheme is chosen, each edit restarts the debounce. Once one is chosen,
                // any edit drops it and resets the trade-specific amount or type.
                if (mSelectedScheme == null) {
                    mSchemeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mSchemeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    mSelectedScheme = null;
                    mSchemeAdapter.clearAll();
                    mSchemeAutoSuggestView.setText("");

                    if(mSelectedNatureOfTrade != null) {
                        if (mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
                            mLumpsumAmtView.setText("0");
                        } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
                            mRedemptionTypeSpinner.setSelection(0);
                        } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("STP")) {
                            mTransferTypeSpinner.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSchemeHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(mSchemeAutoSuggestView.getText())) {
                    // Lumpsum searches all schemes of the AMC. Redemption and STP use a separate
                    // endpoint that also takes the folio and the adding employee. With no nature
                    // of trade selected, no search is made.
                    if (mSelectedNatureOfTrade != null) {
                        if (mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
                            getSchemeNames(mSchemeAutoSuggestView.getText().toString());
                        } else {
                            getSchemeNamesRedemptionAndSTP(mSchemeAutoSuggestView.getText().toString());
                        }
                    }
                } else {
                    mSelectedScheme = null;
                    mSchemeAdapter.clearAll();
                }
            }
            return false;
        });

    }

    /**
     * Sets up the STP transfer-target search. It follows the same pattern as the other two fields,
     * but clearing it resets nothing else.
     */
    private void initiateTransferToSchemeAutoCompleteView() {
        mTransferToSchemeAdapter = new SchemeAutoSuggestAdapter(this, R.layout.custom_auto_complete_item);

        mTTSchemeAutoSuggestView.setThreshold(3);
        mTTSchemeAutoSuggestView.setAdapter(mTransferToSchemeAdapter);
        mTTSchemeAutoSuggestView.setOnItemClickListener((parent, view, position, rowId) -> {
            hideKeyboard();
            SchemeModel scheme = (SchemeModel) view.getTag();
            mTTSchemeAutoSuggestView.setText(scheme.getSchemeName());
            mTransferSelectedScheme = scheme;
        });

        mTTSchemeAutoSuggestView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same select-then-edit rule as the other fields: a change made while a target is
                // selected discards it and empties the text.
                if (mTransferSelectedScheme == null) {
                    mTransferSchemeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mTransferSchemeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    mTransferSelectedScheme = null;
                    mTransferToSchemeAdapter.clearAll();
                    mTTSchemeAutoSuggestView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Searches the transfer target through getTransferToSchemeNames, which limits results to
        // the currently selected AMC.
        mTransferSchemeHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(mTTSchemeAutoSuggestView.getText())) {
                    getTransferToSchemeNames(mTTSchemeAutoSuggestView.getText().toString());
                } else {
                    mTransferSelectedScheme = null;
                    mTransferToSchemeAdapter.clearAll();
                }
            }
            return false;
        });

    }

    /**
     * Loads the nature-of-trade spinner and, on success, continues the chain with getTradeBy. In
     * edit mode it also selects the saved nature. That selection fires onItemSelected, which shows
     * the matching layout and, for Redemption or STP, loads the types.
     */
    private void getAllNatureOfTrade() {
        mNatureOfTradeList = new ArrayList<>();
        // Placeholder with id "0". When it is selected, onItemSelected sets mSelectedNatureOfTrade
        // to null, and validation then asks for a nature of trade.
        NatureOfTrade natureOfTrade = new NatureOfTrade();
        natureOfTrade.setNatureOfTradeId("0");
        natureOfTrade.setNatureOfTrade("--Select--");
        mNatureOfTradeList.add(natureOfTrade);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);

        mPctService.getMFNatureOfTradeList(params).enqueue(new Callback<NatureOfTradeBase>() {
            @Override
            public void onResponse(Call<NatureOfTradeBase> call, Response<NatureOfTradeBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Without the list the form cannot work, so the dialog closes the screen when
                // dismissed.
                if(response.body() == null) {
                    showAlertDialog("Something went wrong, try again later!", true);
                    return;
                }
                mNatureOfTradeList.addAll(response.body().getNatureOfTradeList());
                List<String> list = new ArrayList<>();
                for (NatureOfTrade nature : mNatureOfTradeList) {
                    list.add(nature.getNatureOfTrade());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mNatureOfTradeSpinner.setAdapter(adapter);

                // The saved request stores the nature by its display name, so the position is
                // found by matching names in the same string list the adapter was built from.
                if(mMFRequestToEdit != null) {
                    int index = list.indexOf(mMFRequestToEdit.getNatureOfTrade());
                    mNatureOfTradeSpinner.setSelection(index);
                }

                // Trade-by is loaded only after the nature list arrives, which keeps the edit-mode
                // fill order fixed: nature, trade-by, folio, AMC.
                getTradeBy();
            }

            @Override
            public void onFailure(Call<NatureOfTradeBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Failure also closes the screen, because no later step can run without the nature
                // list.
                showAlertDialog("Nature Of Trade\n" + t.getMessage(), true);

            }
        });

    }

    /**
     * Reloads the trade-by spinner behind a placeholder whose declaration id is "0". In edit mode
     * it selects the saved entry. That selection fires onItemSelected, which loads the folios.
     */
    private void getTradeBy() {
        mTradeByList.clear();
        TradeBy tradeBy = new TradeBy();
        tradeBy.setIntDeclarationID("0");
        tradeBy.setFamilyName("--Select--");
        mTradeByList.add(tradeBy);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // intEmpID is fixed at "0". The list is scoped only by AddedBy, the logged-in employee.
        params.put("intEmpID", "0");
        params.put("AddedBy", mEmployeeId);
        params.put("SecureKey", SECURE_KEY);

        mPctService.getMFTradeByList(params).enqueue(new Callback<TradeByBase>() {
            @Override
            public void onResponse(Call<TradeByBase> call, Response<TradeByBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if(response.body() == null) {
                    showAlertDialog("Trade By: Something went wrong, try again later!", true);
                    return;
                }
                mTradeByList.addAll(response.body().getTradeByList());
                List<String> list = new ArrayList<>();
                for (TradeBy tadeBy : mTradeByList) {
                    list.add(tadeBy.getFamilyName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mTradeBySpinner.setAdapter(adapter);

                // The saved TradeBy is compared with each declaration id. If none matches, the
                // placeholder stays selected and the fill chain stops there.
                if(mMFRequestToEdit != null) {
                    for (int i = 0; i < mTradeByList.size(); i++) {
                        if (mTradeByList.get(i).getIntDeclarationID().equals(mMFRequestToEdit.getTradeBy())) {
                            mTradeBySpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TradeByBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showAlertDialog("Trade By\n" + t.getMessage(), true);
            }
        });

    }

    /**
     * Reloads the folios for the chosen trade-by person behind a placeholder. In edit mode it
     * either fills a Lumpsum request directly or selects the saved folio, which then triggers the
     * AMC lookup.
     */
    private void getFolios() {
        // The previous folio belongs to another person, so it is dropped before the reload.
        mSelectedFolio = null;
        mFolioList.clear();
        FolioNumber fNo = new FolioNumber();
        fNo.setFolioNumber("--Select--");
        mFolioList.add(fNo);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);
        params.put("Addedby", mEmployeeId);
        // mSelectedTradeById is already mapped to the employee's own id when "My Self" was picked.
        params.put("EmpID", mSelectedTradeById);

        mPctService.getFolioNumbers(params).enqueue(new Callback<FolioBase>() {
            @Override
            public void onResponse(Call<FolioBase> call, Response<FolioBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // With no body, only the placeholder is bound and the edit fill is marked
                // complete, so later loads never try to apply the saved values.
                if(response.body() == null) {
                    mIsEditModeFillingUpCompleted = true;
                    List<String> list = new ArrayList<>();
                    for (FolioNumber folioNo : mFolioList) {
                        list.add(folioNo.getFolioNumber());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mFolioSpinner.setAdapter(adapter);
                    return;
                }

                mFolioList.addAll(response.body().getFolioNumberList());
                List<String> list = new ArrayList<>();
                for (FolioNumber folioNo : mFolioList) {
                    list.add(folioNo.getFolioNumber());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mFolioSpinner.setAdapter(adapter);

                // Runs once per screen in edit mode. Later folio reloads triggered by the user
                // skip it because the flag is then true.
                if(mMFRequestToEdit != null && !mIsEditModeFillingUpCompleted) {
                    // Lumpsum uses a typed folio rather than the spinner, so the saved folio, AMC,
                    // scheme and amount are written in directly, each selection after its text so
                    // the text watchers keep it.
                    if(mSelectedNatureOfTrade.getNatureOfTrade().equals("Lumpsum")) {
                        mFolioEditText.setText(mMFRequestToEdit.getFolioNo());

                        mAMCAutoSuggestView.setText(mMFRequestToEdit.getAmcName());
                        mSelectedAMC = new AMC();
                        mSelectedAMC.setAmcId(mMFRequestToEdit.getAmcId());
                        mSelectedAMC.setAmcName(mMFRequestToEdit.getAmcName());

                        mSchemeAutoSuggestView.setText(mMFRequestToEdit.getSchemeName());
                        mSelectedScheme = new SchemeModel();
                        mSelectedScheme.setSchemeId(mMFRequestToEdit.getSchemeId());
                        mSelectedScheme.setSchemeName(mMFRequestToEdit.getSchemeName());
                        // Redemption id and flag are packed into the scheme name as "id#flag". The
                        // save and the holding lookup split them back out, so "7#A" yields ID "7"
                        // and Flag "A".
                        if(mMFRequestToEdit.getRedemptionId() != null
                                && mMFRequestToEdit.getRedemptionId().length() > 0
                                &&
                                mMFRequestToEdit.getRedemptionFlag() != null
                                        &&mMFRequestToEdit.getRedemptionFlag().length() > 0) {
                            mSelectedScheme.setName(mMFRequestToEdit.getRedemptionId() + "#"
                                    + mMFRequestToEdit.getRedemptionFlag());
                        }

                        mLumpsumAmtView.setText(mMFRequestToEdit.getLumpsumAmt());

                        // The type spinners get their listener only now that the saved values are
                        // in place, so the programmatic fill above cannot raise the confirmation
                        // dialog.
                        mRedemptionTypeSpinner.setOnItemSelectedListener(AddMFRequestScreen.this);
                        mTransferTypeSpinner.setOnItemSelectedListener(AddMFRequestScreen.this);
                        if(mMFRequestToEdit.getIsConnected() != null) {
                            // "true" maps to Yes (1), "false" to No (2), and any other value to
                            // the placeholder (0).
                            int selection = mMFRequestToEdit.getIsConnected().equals("true") ? 1 : mMFRequestToEdit.getIsConnected().equals("false") ? 2 : 0;
                            mConnectedPersonSpinner.setSelection(selection);
                        }
                        mIsEditModeFillingUpCompleted = true;
                    } else {
                        // Redemption and STP select the saved folio in the spinner. The resulting
                        // onItemSelected runs getAMCFolio by folio, which finishes the fill.
                        int index = 0;
                        for (FolioNumber folioNumber : mFolioList) {
                            if (folioNumber.getFolioNumber().equals(mMFRequestToEdit.getFolioNo())) {
                                mFolioSpinner.setSelection(index);
                                break;
                            }
                            index++;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FolioBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mIsEditModeFillingUpCompleted = true;
                List<String> list = new ArrayList<>();
                for (FolioNumber folioNo : mFolioList) {
                    list.add(folioNo.getFolioNumber());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mFolioSpinner.setAdapter(adapter);
                showAlertDialog("Folio No.\n" + t.getMessage(), false);
            }
        });

    }

    /**
     * Links folio and AMC in either direction. With isRequestedByFolio true it looks up the AMC
     * for the given folio and sets it. Otherwise it looks up the folio for the given AMC and
     * auto-selects it in the spinner.
     */
    private void getAMCFolio(String folioNo, String amcId, boolean isRequestedByFolio) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);
        params.put("Tradeby", mSelectedTradeById);
        params.put("AMCID", amcId);
        params.put("FolioNo", folioNo);

        mPctService.getAMCFolio(params).enqueue(new Callback<AMCBase>() {
            @Override
            public void onResponse(Call<AMCBase> call, Response<AMCBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // A missing body, a status other than "200", or an empty list all count as no
                // match. The side being looked up is cleared, and the edit fill is marked
                // complete.
                if(response.body() == null || !response.body().getStatus().equals("200") || response.body().getAmcList() == null || response.body().getAmcList().size() == 0) {
                    mIsEditModeFillingUpCompleted = true;
                    // By-folio lookups clear the AMC field. By-AMC lookups shrink the folio
                    // spinner to the placeholder alone.
                    if (isRequestedByFolio) {
                        mAMCAdapter.clearAll();
                        mAMCAutoSuggestView.setText("");
                        mSelectedAMC = null;
                    } else {
                        mFolioList.clear();
                        FolioNumber fNo = new FolioNumber();
                        fNo.setFolioNumber("--Select--");
                        mFolioList.add(fNo);
                        List<String> list = new ArrayList<>();
                        for (FolioNumber folioNumber : mFolioList) {
                            list.add(folioNumber.getFolioNumber());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                                android.R.layout.simple_spinner_item, list);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        mFolioSpinner.setAdapter(adapter);
                    }
                    // Re-arms the folio-to-AMC lookup in case it was suppressed for this round.
                    callToAMC = true;
                    return;
                }
                // When several rows come back, only the first is used.
                AMC firstAmc = response.body().getAmcList().get(0);
                // The field is emptied while mSelectedAMC is null, then given the new name, and
                // only then is the AMC assigned. This order keeps the text watcher from treating
                // these programmatic changes as a user edit that wipes the selection.
                if(isRequestedByFolio) {
                    mAMCAdapter.clearAll();
                    mAMCAutoSuggestView.setText("");
                    mSelectedAMC = null;
                    mAMCAutoSuggestView.setText(firstAmc.getAmcName());
                    mSelectedAMC = firstAmc;

                    // In edit mode the saved scheme is restored after the AMC. mSelectedScheme is
                    // nulled first so that setting the text does not trigger the clear-on-edit
                    // branch of the scheme watcher.
                    if(mMFRequestToEdit != null && !mIsEditModeFillingUpCompleted) {
                        mSelectedScheme = null;
                        mSchemeAutoSuggestView.setText(mMFRequestToEdit.getSchemeName());
                        mSelectedScheme = new SchemeModel();
                        mSelectedScheme.setSchemeId(mMFRequestToEdit.getSchemeId());
                        mSelectedScheme.setSchemeName(mMFRequestToEdit.getSchemeName());
                        if(mMFRequestToEdit.getRedemptionId() != null
                                && mMFRequestToEdit.getRedemptionId().length() > 0
                                &&
                                mMFRequestToEdit.getRedemptionFlag() != null
                                        &&mMFRequestToEdit.getRedemptionFlag().length() > 0) {
                            mSelectedScheme.setName(mMFRequestToEdit.getRedemptionId() + "#"
                                    + mMFRequestToEdit.getRedemptionFlag());
                        }
                        // Completes the edit fill with the fields specific to the trade type and
                        // the connected-person choice.
                        populateDataForEditOrViewMode();
                    }
                } else {
                    // The folio spinner is rebuilt as placeholder plus the AMC's folio, so
                    // position 1 is always that folio.
                    mFolioList.clear();
                    FolioNumber fNo = new FolioNumber();
                    fNo.setFolioNumber("--Select--");
                    mFolioList.add(fNo);
                    FolioNumber folioNumber = new FolioNumber();
                    folioNumber.setFolioNumber(firstAmc.getFolioNumber());
                    mFolioList.add(folioNumber);
                    List<String> list = new ArrayList<>();
                    for (FolioNumber folioNo : mFolioList) {
                        list.add(folioNo.getFolioNumber());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mFolioSpinner.setAdapter(adapter);

                    // The folio was just derived from the AMC, so looking the AMC up again from
                    // the folio would be redundant. callToAMC is cleared for that one selection
                    // event, and onItemSelected sets it back.
                    if(mFolioList.size() > 1) {
                        // Skip the AMC lookup that selecting this folio would otherwise trigger
                        callToAMC = false;
                        mFolioSpinner.setSelection(1);
                    }
                }

                // Reached on any successful match, which ends the edit-mode fill.
                mIsEditModeFillingUpCompleted = true;

            }

            @Override
            public void onFailure(Call<AMCBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Network failure is handled like an empty result, but without a dialog.
                mIsEditModeFillingUpCompleted = true;
                if(isRequestedByFolio) {
                    mAMCAdapter.clearAll();
                    mAMCAutoSuggestView.setText("");
                    mSelectedAMC = null;
                } else {
                    mFolioList.clear();
                    FolioNumber fNo = new FolioNumber();
                    fNo.setFolioNumber("--Select--");
                    mFolioList.add(fNo);
                    List<String> list = new ArrayList<>();
                    for (FolioNumber folioNumber : mFolioList) {
                        list.add(folioNumber.getFolioNumber());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mFolioSpinner.setAdapter(adapter);
                }
                callToAMC = true;
            }
        });

    }

    /**
     * Restores the trade-specific fields of the saved request and attaches the type-spinner
     * listeners. It must run only when mMFRequestToEdit is set and after mSelectedNatureOfTrade is
     * known.
     */
    private void populateDataForEditOrViewMode() {
        if(mSelectedNatureOfTrade != null) {
            String natureOfTrade = mSelectedNatureOfTrade.getNatureOfTrade();

            if(natureOfTrade.equalsIgnoreCase("Lumpsum")) {
                mFolioEditText.setText(mMFRequestToEdit.getFolioNo());

                mLumpsumAmtView.setText(mMFRequestToEdit.getLumpsumAmt());
            } else if(natureOfTrade.equalsIgnoreCase("Redemption")) {
                // The saved type id is matched against the loaded list. Its index is the spinner
                // position because the spinner adapter is built from the same list. If the types
                // have not arrived yet, only the placeholder is present and nothing is selected.
                if(mRedemptionTypeList.size() > 0) {
                    int index = 0;
                    for (RedemptionType redemptionType : mRedemptionTypeList) {
                        if(redemptionType.getTypeId().equalsIgnoreCase(
                                mMFRequestToEdit.getRedemptionType())) {
                            mRedemptionTypeSpinner.setSelection(index);
                            break;
                        }
                        index++;
                    }
                }
            } else if(natureOfTrade.equalsIgnoreCase("STP")) {
                if(mTransferTypeList.size() > 0) {
                    int index = 0;
                    for (TransferType transferType : mTransferTypeList) {
                        if(transferType.getTypeId().equalsIgnoreCase(
                                mMFRequestToEdit.getStpType())) {
                            mTransferTypeSpinner.setSelection(index);
                            break;
                        }
                        index++;
                    }
                }

                // The target scheme is nulled before the text changes so the transfer watcher does
                // not wipe it, then rebuilt from the saved STP id and name.
                mTransferSelectedScheme = null;
                mTTSchemeAutoSuggestView.setText(mMFRequestToEdit.getStpSchemeName());
                mTransferSelectedScheme = new SchemeModel();
                mTransferSelectedScheme.setSchemeId(mMFRequestToEdit.getStpSchemeId());
                mTransferSelectedScheme.setSchemeName(mMFRequestToEdit.getStpSchemeName());
            }

            // Attached only after the programmatic selections above. The first event each spinner
            // then delivers still counts as setup, because callTypeSpinnerSelection is false.
            mRedemptionTypeSpinner.setOnItemSelectedListener(AddMFRequestScreen.this);
            mTransferTypeSpinner.setOnItemSelectedListener(AddMFRequestScreen.this);

            if(mMFRequestToEdit.getIsConnected() != null) {
                int selection = mMFRequestToEdit.getIsConnected().equals("true") ? 1 : mMFRequestToEdit.getIsConnected().equals("false") ? 2 : 0;
                mConnectedPersonSpinner.setSelection(selection);
            }

        }

    }

    /**
     * Server-side AMC name search for the auto-complete. A missing body, a null list or a failure
     * empties the suggestions.
     */
    private void getAMCNames(String amcName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("AMCName", amcName);
        params.put("SecureKey", SECURE_KEY);

        mPctService.getAMCDetails(params).enqueue(new Callback<AMCBase>() {
            @Override
            public void onResponse(Call<AMCBase> call, Response<AMCBase> response) {

                if(response.body() == null || response.body().getAmcList() == null) {
                    mAMCAdapter.clearAll();
                    return;
                }
                List<AMC> amcList = response.body().getAmcList();
                ArrayList<String> data = new ArrayList<>();
                for (AMC amc : amcList) {
                    data.add(amc.getAmcName());
                }

                // Names are shown and the models are kept alongside them for the item-click tag.
                // The lower-cased input is passed so the adapter can match against what the user
                // typed.
                mAMCAdapter.setData(data, amcList);
                mAMCAdapter.setUserInput(mAMCAutoSuggestView.getText().toString().toLowerCase());
                mAMCAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<AMCBase> call, Throwable t) {
                mAMCAdapter.clearAll();
            }
        });

    }

    /**
     * Scheme search for Lumpsum. With no AMC chosen it sends AMCID "0".
     */
    private void getSchemeNames(String schemeName) {
        String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("AMCID", amcId);
        params.put("schemeName", schemeName);
        params.put("SecureKey", SECURE_KEY);

        mPctService.getSchemeDetailsByAMC(params).enqueue(new Callback<SchemeBase>() {
            @Override
            public void onResponse(Call<SchemeBase> call, Response<SchemeBase> response) {
                if(response.body() == null || response.body().getSchemeList() == null) {
                    mSchemeAdapter.clearAll();
                    return;
                }
                List<SchemeModel> schemeList = response.body().getSchemeList();
                ArrayList<String> data = new ArrayList<>();
                for (SchemeModel scheme : schemeList) {
                    data.add(scheme.getSchemeName());
                }

                mSchemeAdapter.setData(data, schemeList);
                mSchemeAdapter.setUserInput(mSchemeAutoSuggestView.getText().toString().toLowerCase());
                mSchemeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SchemeBase> call, Throwable t) {
                mSchemeAdapter.clearAll();
            }
        });

    }

    /**
     * Scheme search for Redemption and STP. It additionally sends the selected folio, or an empty
     * string when none is chosen, and the adding employee.
     */
    private void getSchemeNamesRedemptionAndSTP(String schemeName) {
        String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
        String folioNo = mSelectedFolio != null ? mSelectedFolio.getFolioNumber() : "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);
        params.put("AMCID", amcId);
        params.put("schemeName", schemeName);
        params.put("AddedBy", mEmployeeId);
        params.put("FolioNo", folioNo);

        mPctService.getSchemesByAMCForRedemptionAndSTP(params).enqueue(new Callback<SchemeBase>() {
            @Override
            public void onResponse(Call<SchemeBase> call, Response<SchemeBase> response) {
                if(response.body() == null || response.body().getSchemeList() == null) {
                    mSchemeAdapter.clearAll();
                    return;
                }
                List<SchemeModel> schemeList = response.body().getSchemeList();
                ArrayList<String> data = new ArrayList<>();
                for (SchemeModel scheme : schemeList) {
                    data.add(scheme.getSchemeName());
                }
                mSchemeAdapter.setData(data, schemeList);
                mSchemeAdapter.setUserInput(mSchemeAutoSuggestView.getText().toString().toLowerCase());
                mSchemeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<SchemeBase> call, Throwable t) {
                mSchemeAdapter.clearAll();
            }
        });

    }

    /**
     * Transfer-target search through the same endpoint as the Lumpsum scheme search, limited to
     * the selected AMC, or AMCID "0" when none is selected.
     */
    private void getTransferToSchemeNames(String schemeName) {
        String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("AMCID", amcId);
        params.put("schemeName", schemeName);
        params.put("SecureKey", SECURE_KEY);

        mPctService.getSchemeDetailsByAMC(params).enqueue(new Callback<SchemeBase>() {
            @Override
            public void onResponse(Call<SchemeBase> call, Response<SchemeBase> response) {
                if(response.body() == null || response.body().getSchemeList() == null) {
                    mTransferToSchemeAdapter.clearAll();
                    return;
                }
                List<SchemeModel> schemeList = response.body().getSchemeList();
                ArrayList<String> data = new ArrayList<>();
                for (SchemeModel scheme : schemeList) {
                    data.add(scheme.getSchemeName());
                }

                mTransferToSchemeAdapter.setData(data, schemeList);
                mTransferToSchemeAdapter.setUserInput(mTTSchemeAutoSuggestView.getText().toString().toLowerCase());
                mTransferToSchemeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SchemeBase> call, Throwable t) {
                mTransferToSchemeAdapter.clearAll();
            }
        });

    }

    /**
     * Both save buttons validate first and show the first problem found. A valid form starts the
     * save chain at getCurrentHoldingAmount.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.save_button) {
            // In edit or view mode this button is labelled "Cancel" and only closes the screen.
            if(mRequestId.equals("0")) {
                String validationMessage = isDataValid();
                if (validationMessage.length() > 0) {
                    showAlertDialog(validationMessage, false);
                } else {
                    addMore = false;

                    getCurrentHoldingAmount();
                }
            } else {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        } else if(view.getId() == R.id.save_and_add_more_button) {
            String validationMessage = isDataValid();
            if(validationMessage.length() > 0) {
                showAlertDialog(validationMessage, false);
            } else {
                // The "Save" button of edit mode shares this path. There addMore stays false, so a
                // successful update closes the screen.
                addMore = mRequestId.equals("0");

                getCurrentHoldingAmount();
            }

        } else if(view.getId() == R.id.back) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    /**
     * Final step of the save chain. It sends one add-or-update call carrying every field;
     * MFPreClearanceOfTradeId "0" creates a request and any other id updates it. It assumes
     * isDataValid passed, because it reads the selected nature, AMC and scheme without null
     * checks.
     */
    private void addOrUpdateRequest(String reason) {
        if(!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);
        params.put("MFPreClearanceOfTradeId", mRequestId);
        params.put("NatureOfTrade", mSelectedNatureOfTrade.getNatureOfTrade());
        // Sends the raw declaration id of the selected spinner row, not mSelectedTradeById, which
        // may have been replaced by the employee id.
        params.put("TradeBy", mTradeByList.get(mTradeBySpinner.getSelectedItemPosition()).getIntDeclarationID());

        String folioNo;
        String lumpsumAmt = "0";
        // Lumpsum takes the typed amount and folio. The other types take the folio from the
        // spinner and leave LumpsumAmt at "0".
        if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
            lumpsumAmt = mLumpsumAmtView.getText().toString();
            folioNo = mFolioEditText.getText().toString();
        } else {
            folioNo = mSelectedFolio.getFolioNumber();
        }
        params.put("FolioNo", folioNo);
        params.put("AMCID", mSelectedAMC.getAmcId());
        params.put("SchemeID", mSelectedScheme.getSchemeId());
        params.put("LumpsumAmt", lumpsumAmt);
        params.put("SIPStart", "");
        params.put("SIPEnd", "");
        params.put("SIPFrequency", "0");
        params.put("SIPAmt", "0");

        // Redemption and STP send no typed amount. The amount is the holding fetched just before
        // by getCurrentHoldingAmount.
        String redemptionType = "", redemptionAmount = "0";
        if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
            redemptionType = mRedemptionTypeList.get(mRedemptionTypeSpinner.getSelectedItemPosition()).getTypeId();
            redemptionAmount = currentHoldingAmount;
        }
        params.put("RedemptionType", redemptionType);
        params.put("RedemptionAmt", redemptionAmount);

        String stpSchemeId = "", stpType = "", stpAmt = "0";
        if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("STP")) {
            stpSchemeId = mTransferSelectedScheme.getSchemeId();
            stpType = mTransferTypeList.get(mTransferTypeSpinner.getSelectedItemPosition()).getTypeId();
            stpAmt = currentHoldingAmount;
        }
        params.put("STPSchemeId", stpSchemeId);
        params.put("STPType", stpType);
        params.put("STPAmt", stpAmt);

        // Switch, SWP and SIP are not offered on this screen, so their fields always go out as
        // zeros or empty strings.
        params.put("SwitchAMCId", "0");
        params.put("SwitchSchemeId", "0");
        params.put("SwitchType", "0");
        params.put("SwitchAmt", "0");

        params.put("SWPStart", "");
        params.put("SWPEnd", "");
        params.put("SWPAmt", "0");

        params.put("IPAddress", "0.0.0.0");
        params.put("ModifiedBy", "");

        params.put("CurrentHoldingAmt", currentHoldingAmount);
        params.put("SwitchFolioNo", "");
        params.put("AddedBy", mEmployeeId);
        params.put("InsertFrom", "Android");

        // The scheme name carries the redemption id and flag as "id#flag"
        String reID = "", reFlag = "";
        // Splits the "id#flag" packed into the scheme name. Without a "#" both stay empty, and any
        // parts after the second are ignored.
        if(mSelectedScheme.getName() != null) {
            String[] temp = mSelectedScheme.getName().split("#");
            if(temp != null && temp.length >= 2) {
                reID = temp[0];
                reFlag = temp[1];
            }
        }
        params.put("REID", reID);
        params.put("REFlag", reFlag);
        params.put("STPID", "");
        params.put("STPFlag", "");
        // Only "Yes" at position 1 sends "Y". Both "No" and the placeholder send "N".
        params.put("IsConnectedPerson", mConnectedPersonSpinner.getSelectedItemPosition() == 1 ? "Y" : "N");
        params.put("HoldingPeriodMFRemark", reason);

        // Logs a copy of the parameters without SecureKey. The map actually sent is left
        // untouched.
        LinkedHashMap<String, String> logParams = new LinkedHashMap<>(params);
        logParams.remove("SecureKey");
        Log.i("MFInput", Utils.getJsonFromJavaClass(logParams));

        mPctService.addOrUpdateMFRequest(params).enqueue(new Callback<AddUpdateResponse>() {
            @Override
            public void onResponse(Call<AddUpdateResponse> call, Response<AddUpdateResponse> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if(response.body() == null) {
                    showAlertDialog("Something went wrong, try again later!", false);
                    return;
                }
                // Only status "200" counts as saved. Any other status shows the server message and
                // keeps the form as it is.
                if(response.body().getStatus().equals("200")) {
                    // Marks the request list for reloading when the user returns to it.
                    PCTRequestsScreen.mReloadRequests = true;

                    // For "save and add more" the form is reset and stays open. Otherwise the
                    // dialog closes the screen when dismissed.
                    if(addMore) {
                        resetViewsForAddMore();
                        showAlertDialog(response.body().getMessage(), false);
                    } else {
                        showAlertDialog(response.body().getMessage(), true);
                    }
                } else {
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<AddUpdateResponse> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showAlertDialog(t.getMessage(), false);
            }
        });

    }

    /**
     * Moving both spinners back to the placeholder lets their selection handlers do the reset: no
     * nature of trade, no trade-by, cleared AMC and scheme, and a folio reload.
     */
    private void resetViewsForAddMore() {
        mNatureOfTradeSpinner.setSelection(0);
        mTradeBySpinner.setSelection(0);
    }

    /**
     * Returns the message for the first missing or invalid field, or an empty string when the form
     * can be saved. Checks run in on-screen order, so the user is always pointed at the earliest
     * problem.
     */
    private String isDataValid() {
        if(mSelectedNatureOfTrade == null) {
            return "Select Nature Of Trade";
        }

        String natureOfTrade = mSelectedNatureOfTrade.getNatureOfTrade();

        if(natureOfTrade.equalsIgnoreCase("Lumpsum")) {
            // A blank or non-numeric amount stays 0 and is rejected by the amount check below,
            // after the earlier fields.
            double amount = 0;
            try {
                amount = Double.parseDouble(mLumpsumAmtView.getText().toString());
            } catch (NumberFormatException ignored) {}

            if(mSelectedTradeById.equals("0")){
                return "Select Trade By.";
            }

            if(mFolioEditText.getText().toString().trim().length() == 0) {
                return "Enter Folio Number.";
            }

            if(mSelectedAMC == null) {
                return "Select AMC Name.";
            }

            if(mSelectedScheme == null) {
                return "Select Scheme Name.";
            }

            if(amount <= 0) {
                return "Amount can not be 0 or blank.";
            }

            if(mConnectedPersonSpinner.getSelectedItemPosition() == 0) {
                return "Select connected person.";
            }

            if(!mAgreeCheckView.isChecked()) {
                return "Tick 'I agree to the above' before move ahead.";
            }

        } else if(natureOfTrade.equalsIgnoreCase("Redemption")) {
            if(mSelectedTradeById.equals("0")){
                return "Select Trade By";
            }

            // Position 0 is the placeholder row, which is stored as a non-null mSelectedFolio, so
            // the null check alone would not catch it.
            if(mSelectedFolio == null || mFolioSpinner.getSelectedItemPosition() == 0) {
                return "Select Folio Number";
            }

            if(mSelectedAMC == null) {
                return "Select AMC Name";
            }

            if(mSelectedScheme == null) {
                return "Select Scheme Name";
            }

            if(mRedemptionTypeSpinner.getSelectedItemPosition() == 0) {
                return "Select Redemption Type";
            }

            if(mConnectedPersonSpinner.getSelectedItemPosition() == 0) {
                return "Select connected person.";
            }

            if(!mAgreeCheckView.isChecked()) {
                return "Tick 'I agree to the above' before move ahead";
            }

        } else if(natureOfTrade.equalsIgnoreCase("STP")) {
            if(mSelectedTradeById.equals("0")){
                return "Select Trade By";
            }

            if(mSelectedFolio == null || mFolioSpinner.getSelectedItemPosition() == 0) {
                return "Select Folio Number";
            }

            if(mSelectedAMC == null) {
                return "Select AMC Name";
            }

            if(mSelectedScheme == null) {
                return "Select Scheme Name";
            }

            if(mTransferSelectedScheme == null) {
                return "Select Transfer to Scheme Name";
            }

            // Transferring into the same scheme is rejected by comparing scheme ids, not names.
            if(mSelectedScheme.getSchemeId().equals(mTransferSelectedScheme.getSchemeId())) {
                return "Scheme Name & Transfer to Scheme Name should be different.";
            }

            if(mTransferTypeSpinner.getSelectedItemPosition() == 0) {
                return "Select Transfer Type";
            }

            if(mConnectedPersonSpinner.getSelectedItemPosition() == 0) {
                return "Select connected person.";
            }

            if(!mAgreeCheckView.isChecked()) {
                return "Tick 'I agree to the above' before move ahead";
            }
        } else {
            // Reached for any nature returned by the server other than the three handled ones.
            return "You have selected a unplanned Nature of Trade, contact App Admin!";
        }

        return "";
    }

    /**
     * Handles selections on all five spinners, whether made by the user or by code. Several
     * branches reset dependent fields and start the next load in the chain.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.nature_of_trade_spinner:
                // The list index equals the spinner position because the adapter was built from
                // this list.
                mSelectedNatureOfTrade = mNatureOfTradeList.get(position);
                resetViews(mSelectedNatureOfTrade.getNatureOfTrade());

                // Hides the previous trade layout before showing the new one, so at most one of
                // the three is visible.
                if(visibleTradeLayout != null) {
                    visibleTradeLayout.setVisibility(View.GONE);
                }
                if (mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
                    lumpsumLayout.setVisibility(View.VISIBLE);
                    visibleTradeLayout = lumpsumLayout;

                    mFolioEditText.setVisibility(View.VISIBLE);
                    mFolioSpinner.setVisibility(View.GONE);
                } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
                    redemptionLayout.setVisibility(View.VISIBLE);
                    visibleTradeLayout = redemptionLayout;

                    mFolioEditText.setVisibility(View.GONE);
                    mFolioSpinner.setVisibility(View.VISIBLE);

                    getRedemptionTypes();
                } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("STP")) {
                    stpLayout.setVisibility(View.VISIBLE);
                    visibleTradeLayout = stpLayout;

                    mFolioEditText.setVisibility(View.GONE);
                    mFolioSpinner.setVisibility(View.VISIBLE);

                    getTransferTypes();
                } else {
                    // The placeholder, or any unknown nature, leaves no trade layout visible and
                    // no nature selected, which validation reports.
                    visibleTradeLayout = null;
                    mSelectedNatureOfTrade = null;
                }
                break;
            case R.id.trade_by_spinner:
                // The placeholder id "0" also flows through here and makes getFolios ask for EmpID
                // "0".
                mSelectedTradeById = mTradeByList.get(position).getIntDeclarationID();
                // A declaration id of "My Self" or "MySelf" means the employee themselves, so
                // their own id is used for later lookups.
                if(mSelectedTradeById.equalsIgnoreCase("My Self") || mSelectedTradeById.equalsIgnoreCase("MySelf")) {
                    mSelectedTradeById = mEmployeeId;
                }

                // The AMC and schemes belong to the previous person's holdings, so they are
                // cleared. Each selection is nulled before its text so the watchers only schedule
                // lookups instead of cascading resets.
                mSelectedAMC = null;
                mAMCAutoSuggestView.setText("");
                mSelectedScheme = null;
                mSchemeAutoSuggestView.setText("");
                mTransferSelectedScheme = null;
                mTTSchemeAutoSuggestView.setText("");

                if(mSelectedNatureOfTrade != null) {
                    if (mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Lumpsum")) {
                        mLumpsumAmtView.setText("0");
                    } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
                        mRedemptionTypeSpinner.setSelection(0);
                    } else if(mSelectedNatureOfTrade.getNatureOfTrade().equalsIgnoreCase("STP")) {
                        mTransferTypeSpinner.setSelection(0);
                    }
                }

                // Continues the chain: the folios of the newly chosen person.
                getFolios();
                break;
            case R.id.folio_spinner:
                // A folio change invalidates the typed folio, the scheme and the transfer target.
                // The AMC is replaced by the lookup below.
                mFolioEditText.setText("");
                mSelectedScheme = null;
                mSchemeAutoSuggestView.setText("");
                mTransferSelectedScheme = null;
                mTTSchemeAutoSuggestView.setText("");

                mSelectedFolio = mFolioList.get(position);
                // Skipped once when getAMCFolio has just selected the folio it derived from the
                // AMC. The flag is re-armed straight after either way.
                if(callToAMC) {
                    getAMCFolio(mSelectedFolio.getFolioNumber(), "0",
                            true);
                }
                callToAMC = true;
                break;
            // A real choice (position above 0) asks for confirmation, with "All Units" worded as
            // full redemption and any other type as part. The first event in edit mode is skipped
            // because callTypeSpinnerSelection is still false; after that the flag stays true.
            case R.id.redemption_type_spinner:
                if (callTypeSpinnerSelection) {
                    if (position > 0) {
                        String message;
                        if (mRedemptionTypeList.get(position).getName().equalsIgnoreCase("All Units")) {
                            message = "Are you sure you want to continue with the Full Redemption?";
                        } else {
                            message = "Are you sure you want to continue with the Part Redemption?";
                        }
                        showWarningAlertDialog(message, "RedemptionType");
                    }
                }
                callTypeSpinnerSelection = true;
                break;
            case R.id.transfer_type_spinner:
                if (callTypeSpinnerSelection) {
                    if (position > 0) {
                        String message;
                        if (mTransferTypeList.get(position).getName().equalsIgnoreCase("All Units")) {
                            message = "Are you sure you want to continue with the Full Redemption?";
                        } else {
                            message = "Are you sure you want to continue with the Part Redemption?";
                        }
                        showWarningAlertDialog(message, "TransferType");
                    }
                }
                callTypeSpinnerSelection = true;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Clears only what the newly chosen trade type owns: the Lumpsum amount, or the STP transfer
     * target. Other names change nothing.
     */
    private void resetViews(String tradeName) {
        if(tradeName.equalsIgnoreCase("Lumpsum")) {
            mLumpsumAmtView.setText("");
        } else if(tradeName.equalsIgnoreCase("STP")) {
            mTransferSelectedScheme = null;
            mTTSchemeAutoSuggestView.setText("");
        }
    }

    /**
     * Reloads the redemption types behind a placeholder each time Redemption is chosen. The
     * spinner is rebound only when a body arrives.
     */
    private void getRedemptionTypes() {
        mRedemptionTypeList.clear();
        RedemptionType redemptionType = new RedemptionType();
        redemptionType.setName("--Select--");
        mRedemptionTypeList.add(redemptionType);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);

        mPctService.getRedemptionTypeData(params).enqueue(new Callback<RedemptionTypeBase>() {
            @Override
            public void onResponse(Call<RedemptionTypeBase> call,
                                   Response<RedemptionTypeBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if(response.body() == null) {
                    return;
                }

                mRedemptionTypeList.addAll(response.body().getTypeList());
                List<String> typeList = new ArrayList<>();
                for (RedemptionType type : mRedemptionTypeList) {
                    typeList.add(type.getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, typeList);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mRedemptionTypeSpinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<RedemptionTypeBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showAlertDialog("Redemption Type:\n" + t.getMessage(), false);
            }
        });

    }

    /**
     * Reloads the transfer types behind a placeholder each time STP is chosen, using the same
     * pattern as getRedemptionTypes.
     */
    private void getTransferTypes() {
        mTransferTypeList.clear();
        TransferType transferType = new TransferType();
        transferType.setName("--Select--");
        mTransferTypeList.add(transferType);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);

        mPctService.getTransferTypeData(params).enqueue(new Callback<TransferTypeBase>() {
            @Override
            public void onResponse(Call<TransferTypeBase> call,
                                   Response<TransferTypeBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if(response.body() == null) {
                    return;
                }

                mTransferTypeList.addAll(response.body().getTypeList());
                List<String> typeList = new ArrayList<>();
                for (TransferType type : mTransferTypeList) {
                    typeList.add(type.getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMFRequestScreen.this,
                        android.R.layout.simple_spinner_item, typeList);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mTransferTypeSpinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<TransferTypeBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showAlertDialog("Transfer Type:\n" + t.getMessage(), false);
            }
        });

    }

    /**
     * First step of the save chain. Lumpsum goes straight to the limit check with the typed
     * amount. The other types first fetch the current holding and use it as the amount for the
     * limit check.
     */
    private void getCurrentHoldingAmount() {
        currentHoldingAmount = "0";
        if(mSelectedNatureOfTrade.getNatureOfTrade().equals("Lumpsum")) {
            mProgressDialog.show();
            String lumpsumAmt = mLumpsumAmtView.getText().toString().trim();
            checkAmountLimitExceeded(lumpsumAmt);
        } else {
            String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
            String folioNo = mSelectedFolio != null ? mSelectedFolio.getFolioNumber() : "0";
            String schemeId = mSelectedScheme != null ? mSelectedScheme.getSchemeId() : "0";
            // Without a trade-by, AMC, folio or scheme id, it returns with no request and no
            // message. isDataValid is expected to have rejected such a form already.
            if(mSelectedTradeById.equals("0") || amcId.equals("0") || folioNo.equals("0")
                    || schemeId.equals("0")) {
                return;
            }
            // Same "id#flag" split as in addOrUpdateRequest, sent here as ID and Flag.
            String reID = "", reFlag = "";
            if(mSelectedScheme.getName() != null) {
                String[] temp = mSelectedScheme.getName().split("#");
                if(temp != null && temp.length >= 2) {
                    reID = temp[0];
                    reFlag = temp[1];
                }
            }

            mProgressDialog.show();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("SecureKey", SECURE_KEY);
            params.put("Tradeby", mSelectedTradeById);
            params.put("FolioNo", folioNo);
            params.put("AMCID", amcId);
            params.put("SchemeID", schemeId);
            params.put("NaturdeOfTrade", mSelectedNatureOfTrade.getNatureOfTrade());
            params.put("ID", reID);
            params.put("Flag", reFlag);

            LinkedHashMap<String, String> logParams = new LinkedHashMap<>(params);
            logParams.remove("SecureKey");
            Log.i("HoldingInput", Utils.getJsonFromJavaClass(logParams));

            mPctService.getCurrentHoldingDetails(params).enqueue(new Callback<HoldingAmountBase>() {
                @Override
                public void onResponse(Call<HoldingAmountBase> call,
                                       Response<HoldingAmountBase> response) {
                    if(response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Current Holding Call: Empty Response(1)", false);
                        return;
                    }

                    if(response.body().getStatus().equals("200")) {
                        if(response.body().getHoldingList() != null && response.body().getHoldingList().size() > 0) {
                            // Only the first row's amount is used. It is stored for the final call
                            // and also checked against the limit.
                            currentHoldingAmount = response.body().getHoldingList().get(0).getHoldingAmount();

                            checkAmountLimitExceeded(currentHoldingAmount);

                        } else {
                            mProgressDialog.dismiss();
                            showAlertDialog("Current Holding Call: Empty Response(2)", false);
                        }
                    } else {
                        mProgressDialog.dismiss();
                        showAlertDialog(response.body().getStatus() + ", Current Holding Call: Empty Response(3)", false);
                    }

                }

                @Override
                public void onFailure(Call<HoldingAmountBase> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog(t.getMessage() + ", Current Holding Call", false);
                }
            });
        }
    }

    /**
     * Second step of the save chain. It sends the amount to the limit endpoint and either stops
     * with a message or continues to isFundAdded2MonthsBefore. Each path that stops dismisses the
     * progress dialog.
     */
    private void checkAmountLimitExceeded(String enteredAmt) {
        String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
        String schemeId = mSelectedScheme != null ? mSelectedScheme.getSchemeId() : "0";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SecureKey", SECURE_KEY);
        params.put("AMCID", amcId);
        params.put("SchemeID", schemeId);
        params.put("Addedby", mEmployeeId);
        params.put("MFamount", enteredAmt);
        params.put("PreClearanceID", "0");

        mPctService.is15LLimitCrossed(params).enqueue(new Callback<HoldingAmountBase>() {
            @Override
            public void onResponse(Call<HoldingAmountBase> call,
                                   Response<HoldingAmountBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Check Limit Exceeded Call: Empty Response(1)", false);
                    return;
                }

                // Both "200" and "201" count as a successful check. Any other status stops the
                // save with the server message.
                if (response.body().getStatus().equals("200") || response.body().getStatus().equals("201")) {
                    if(response.body().getHoldingList() != null && response.body().getHoldingList().size() > 0) {
                        // A positive countAmtFound in the first row blocks the request. A count of
                        // zero, or no rows at all, lets it continue.
                        int countAmtFound = response.body().getHoldingList().get(0).getCountAmtFound();

                        if (countAmtFound > 0) {
                            mProgressDialog.dismiss();
                            showAlertDialog("15 lakh limit exceeded for this scheme in the current quarter, no new PCT requests allowed.", false);
                        } else {
                            isFundAdded2MonthsBefore();
                        }
                    } else {
                        isFundAdded2MonthsBefore();
                    }
                } else {
                    mProgressDialog.dismiss();
                    showAlertDialog("Check Limit Exceeded Call(2): " + response.body().getMessage(), false);
                }

            }

            @Override
            public void onFailure(Call<HoldingAmountBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Check Limit Exceeded Call(3): " + t.getMessage(), false);
            }
        });

    }

    /**
     * Third step of the save chain. Lumpsum saves directly with no remark. Redemption and STP ask
     * the server whether the scheme is still within the holding period; if so, the save needs an
     * explicit reason from showContinueWithSavingWarning.
     */
    private void isFundAdded2MonthsBefore() {
        if(mSelectedNatureOfTrade.getNatureOfTrade().equals("Lumpsum")) {
            addOrUpdateRequest("");
        } else {
            String amcId = mSelectedAMC != null ? mSelectedAMC.getAmcId() : "0";
            String schemeId = mSelectedScheme != null ? mSelectedScheme.getSchemeId() : "0";
            String folioNo = mSelectedFolio != null ? mSelectedFolio.getFolioNumber() : "";

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("SecureKey", SECURE_KEY);
            params.put("AMCID", amcId);
            params.put("SchemeID", schemeId);
            params.put("FolioNo", folioNo);
            params.put("Addedby", mEmployeeId);
            params.put("MFPreClearanceOfTradeId", "0");
            params.put("NatureOfTrade", mSelectedNatureOfTrade.getNatureOfTrade());

            // MFPreClearanceOfTradeId is always sent as "0" here, even when an existing request is
            // being updated.
            mPctService.isFundAddedIn2MonthBefore(params).enqueue(new Callback<HoldingAmountBase>() {
                @Override
                public void onResponse(Call<HoldingAmountBase> call,
                                       Response<HoldingAmountBase> response) {
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("Check 2 months before Call: Empty Response(1)", false);
                        return;
                    }

                    if (response.body().getStatus().equals("200") || response.body().getStatus().equals("201")) {
                        if (response.body().getHoldingList() != null && response.body().getHoldingList().size() > 0) {
                            int countFound = response.body().getHoldingList().get(0).getFundAddedCount();

                            // A positive count in the first row pauses the save behind the warning
                            // dialog. A zero count, or no rows, saves at once with an empty
                            // remark.
                            if (countFound > 0) {
                                mProgressDialog.dismiss();
                                showContinueWithSavingWarning(mSelectedScheme.getSchemeName());
                            } else {
                                addOrUpdateRequest("");
                            }

                        } else {
                            addOrUpdateRequest("");
                        }

                    } else {
                        mProgressDialog.dismiss();
                        showAlertDialog("Check 2 months before condition call: Empty Response(2)", false);
                    }
                }

                @Override
                public void onFailure(Call<HoldingAmountBase> call, Throwable t) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Check 2 month before call:(3) " + t.getMessage(), false);
                }
            });

        }
    }

    /**
     * Edit and view mode entry point. It loads the saved request by id, with the paging and
     * sorting fields left empty, keeps the first row, and then starts the nature-of-trade chain
     * that replays the form with its values.
     */
    private void getAndSetMFRequestDetailsForEdit() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MFPreClearanceOfTradeID", mRequestId);
        params.put("PageNo", "");
        params.put("RecordsPerPage", "");
        params.put("Search", "");
        params.put("SortColumn", "");
        params.put("Direction", "");
        params.put("SecureKey", SECURE_KEY);

        mPctService.getMFRequestDetails(params).enqueue(new Callback<MFRequestBase>() {
            @Override
            public void onResponse(Call<MFRequestBase> call, Response<MFRequestBase> response) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if(response.body() == null) {
                    showAlertDialog("Request Details Call: Something went wrong, try again later!", true);
                    return;
                }

                if(response.body().getStatus().equals("200")) {
                    // Any failure here (no body, a status other than "200", or an empty dataset)
                    // leaves nothing to show, so each dialog closes the screen.
                    if(response.body().getDataset() != null && response.body().getDataset().getMfRequestList() != null && response.body().getDataset().getMfRequestList().size() > 0) {
                        mMFRequestToEdit = response.body().getDataset().getMfRequestList().get(0);
                        Log.i("MFRequestDetails", Utils.getJsonFromJavaClass(mMFRequestToEdit));
                        getAllNatureOfTrade();
                    } else {
                        showAlertDialog("Request Details Call: Empty Dataset!", true);
                    }
                } else {
                    showAlertDialog("Request Details Call:\n" + response.body().getMessage(), true);
                }

            }

            @Override
            public void onFailure(Call<MFRequestBase> call, Throwable t) {
                if(mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showAlertDialog("Request Details Call:\n" + t.getMessage(), true);
            }
        });

    }

    /**
     * Confirmation for a redemption or transfer type choice. "No" moves the spinner back to the
     * placeholder; that selection is position 0, so it does not ask again. "Yes" keeps the choice.
     */
    private void showWarningAlertDialog(String message, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.cancel();
            if (type.equals("RedemptionType")) {
                mRedemptionTypeSpinner.setSelection(0);
            } else if (type.equals("TransferType")) {
                mTransferTypeSpinner.setSelection(0);
            }
        });
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Warns that the scheme is within the holding period and lets the user save anyway only with a
     * reason. "Yes" reveals the reason field and the proceed and cancel buttons, and the reason
     * becomes HoldingPeriodMFRemark.
     */
    private void showContinueWithSavingWarning(String schemeName) {
        // Fills the three placeholders of the scheme_message string resource; the result is then
        // rendered as HTML, so the resource can carry formatting.
        String message = String.format(
                getString(R.string.scheme_message),
                "'" + schemeName + "'",
                "is within the holding period and cannot be traded in.",
                "Do you still wish to submit a mutual fund request for it?"
        );

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this)
                                        .inflate(R.layout.saving_alert_layout, viewGroup, false);
        ((TextView) dialogView.findViewById(R.id.content_view))
                .setText(Html.fromHtml(
                        message,
                        Html.FROM_HTML_MODE_COMPACT));

        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        TextView reasonLabel = dialogView.findViewById(R.id.reason_label);
        EditText reasonView = dialogView.findViewById(R.id.reason_view);
        LinearLayout proceedLayout = dialogView.findViewById(R.id.proceed_layout);
        Button proceedButton = dialogView.findViewById(R.id.proceed_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);

        builder.setView(dialogView);
        AlertDialog alert = builder.create();
        alert.setCancelable(false);

        noButton.setOnClickListener(view -> alert.dismiss());
        yesButton.setOnClickListener(view -> {
            reasonLabel.setVisibility(View.VISIBLE);
            reasonView.setVisibility(View.VISIBLE);
            proceedLayout.setVisibility(View.VISIBLE);
        });
        proceedButton.setOnClickListener(view -> {
            // A blank or whitespace-only reason is refused with a separate alert, and this dialog
            // stays open so it can be corrected.
            if(reasonView.getText().toString().trim().length() == 0) {
                showAlertDialog("Enter the reason to proceed!", false);
            } else {
                alert.dismiss();
                addOrUpdateRequest(reasonView.getText().toString().trim());
            }
        });

        cancelButton.setOnClickListener(view -> {
            alert.dismiss();
        });

        alert.show();
    }

    /**
     * Non-cancelable message dialog. With finishOnOk it also closes the screen with a fade, which
     * is used when the screen cannot continue or when a save is complete.
     */
    private void showAlertDialog(String message, boolean finishOnOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            if(finishOnOk) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hiding the keyboard needs a window token, so a throwaway View stands in when nothing has
     * focus.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        mIManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
