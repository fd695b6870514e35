/*
 * Builds the pre-clearance trade request form, used to add a new request or to edit or view an
 * existing one chosen by the "request_id" extra. Loading is a chain of network callbacks: saved
 * request (edit mode only), then nature of trade, then trade by, then type of security. Each step
 * fills a spinner and calls the next, and the shared progress dialog stays up until the chain ends
 * or fails. Picking a trade-by loads its DP IDs, and picking a company loads current holding and
 * WIP quantity. Saving validates the form, checks for an earlier request on the same company (with
 * a reason prompt if one is found), then submits.
 */
package kco.powerdesk.pct.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.pct.adapter.CompanyAutoSuggestAdapter;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.AddUpdatePCTRequestInput;
import kco.powerdesk.pct.models.AddUpdateResponse;
import kco.powerdesk.pct.models.CompaniesForBuyInput;
import kco.powerdesk.pct.models.CompaniesForSellInput;
import kco.powerdesk.pct.models.Company;
import kco.powerdesk.pct.models.CompanyBase;
import kco.powerdesk.pct.models.CurrentHoldings;
import kco.powerdesk.pct.models.DpId;
import kco.powerdesk.pct.models.DpIdBase;
import kco.powerdesk.pct.models.DpIdInput;
import kco.powerdesk.pct.models.GetSinglePCTRequestInput;
import kco.powerdesk.pct.models.HoldingAmountBase;
import kco.powerdesk.pct.models.NatureOfTrade;
import kco.powerdesk.pct.models.NatureOfTradeBase;
import kco.powerdesk.pct.models.NatureOfTradeInput;
import kco.powerdesk.pct.models.PCTBase;
import kco.powerdesk.pct.models.PCTRequest;
import kco.powerdesk.pct.models.TradeBy;
import kco.powerdesk.pct.models.TradeByBase;
import kco.powerdesk.pct.models.TradeByInput;
import kco.powerdesk.pct.models.TypeOfSecurity;
import kco.powerdesk.pct.models.TypeOfSecurityBase;
import kco.powerdesk.pct.models.WIP;
import kco.powerdesk.pct.models.WIPBase;
import kco.powerdesk.pct.models.WIPForSellInput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onItemSelected serves the four data spinners and one onClick serves the back, save and
 * save-and-add-more buttons; both switch on the view id.
 */
public class AddPCTRequestScreen extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    private Spinner mNatureOfTradeSpinner;
    private Spinner mTradeBySpinner;
    private Spinner mTypeOfSecuritySpinner;
    private Spinner mDpIdSpinner;
    private Spinner mConnectedPersonSpinner;
    private CheckBox mAgreeCheckView;
    private TextView mWipQtyView;
    private TextView mClientIdView;
    private TextView mTradeValueView;
    private TextView mCurrentHoldingView;
    private EditText mNoOfSecurityView;
    private EditText mSharePriceView;
    private AppCompatAutoCompleteTextView mCompanyAutoSuggestView;
    /**
     * Each of these lists starts with a placeholder entry whose id is "0", and the spinner text
     * lists are built from them in the same order, so a spinner position indexes straight into its
     * list.
     */
    private List<NatureOfTrade> mNatureOfTradeList;
    private List<TradeBy> mTradeByList;
    private List<DpId> mDpIdList;
    private List<TypeOfSecurity> mTypeOfSecurityList;
    /**
     * Read from shared preferences in onCreate; it keeps "0" when no "pct_emp_id" is stored.
     */
    private String mEmployeeId = "0";
    /**
     * "0" means nothing chosen: it matches the placeholder ids and is what isDataValid tests for.
     */
    private String mSelectedNatureOfTradeId = "0";
    private String mSelectedTradeById = "0";
    /**
     * Holds the DP ID text of the chosen entry, not its id, so the placeholder leaves it as
     * "--Select--" rather than "0".
     */
    private String mSelectedDpId = "0";
    private String mSelectedTypeOfSecurityId = "0";
    /**
     * "0" marks a new request; any other value puts the screen in edit or view mode and is sent
     * back as the request id on save.
     */
    private String mPCTRequestId = "0";
    private ProgressDialog mProgressDialog;
    private PCTService mPctService;
    private InputMethodManager mIManager;
    private CompanyAutoSuggestAdapter mCompanyAdapter;
    /**
     * Non-null only after a suggestion is picked or edit data is loaded; the company text watcher
     * sets it back to null once the text no longer matches its name.
     */
    private Company mSelectedCompany = null;
    /**
     * Debounces company searches: each text change cancels the pending TRIGGER_AUTO_COMPLETE
     * message and posts a new one AUTO_COMPLETE_DELAY ms later.
     */
    private Handler mHandler;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private ScrollView mScrollView;
    /**
     * Set from the first request returned for mPCTRequestId; while non-null, each loading step
     * preselects the saved values.
     */
    private PCTRequest mPctRequestToEdit;
    /**
     * True from loading edit data until the first DP ID selection, which then skips the holding
     * lookup because the holding comes from the saved request.
     */
    private boolean mLoadDataFoEditMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_pct_request_layout);
        
        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
    
        Button cancelButton = findViewById(R.id.save_button);
        Button saveAndAddMoreButton = findViewById(R.id.save_and_add_more_button);
        mIManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    
        mNatureOfTradeSpinner = findViewById(R.id.nature_of_trade_spinner);
        mTradeBySpinner = findViewById(R.id.trade_by_spinner);
        mTypeOfSecuritySpinner = findViewById(R.id.type_of_security_spinner);
        mDpIdSpinner = findViewById(R.id.dp_id_spinner);
        mConnectedPersonSpinner = findViewById(R.id.connected_person_spinner);
        mAgreeCheckView = findViewById(R.id.agree_checkbox);
        mCompanyAutoSuggestView = findViewById(R.id.company_auto_complete);
        mNoOfSecurityView = findViewById(R.id.no_of_security_view);
        mSharePriceView = findViewById(R.id.share_price_view);
        TextView mAgreeTextView = findViewById(R.id.terms_view);
    
        // Without extras the screen stays in add mode with request id "0" and an empty status.
        Bundle intent = getIntent().getExtras();
        mSelectedCompany = null;
        String mStatus = "";
        if (intent != null) {
            mPCTRequestId = intent.getString("request_id", "0");
            mStatus = intent.getString("status", "");
        }
        
        // Edit and view mode relabel the save_button view "Cancel" and the other button "Save";
        // onClick then treats save_button as close-only for existing requests.
        if (!mPCTRequestId.equals("0")) {
            TextView heading = findViewById(R.id.title);
            //get data for edit & view mode
        
            cancelButton.setText("Cancel");
            saveAndAddMoreButton.setText("Save");
            // Only a "pending" request, case ignored, stays editable; any other status drops into
            // view mode.
            if (mStatus.equalsIgnoreCase("pending")) {
                heading.setText("Edit Request");
            }
            else {
                heading.setText("View Request");
                //disable all view's
                mNatureOfTradeSpinner.setEnabled(false);
                mTradeBySpinner.setEnabled(false);
                mDpIdSpinner.setEnabled(false);
                mCompanyAutoSuggestView.setEnabled(false);
                mTypeOfSecuritySpinner.setEnabled(false);
                mNoOfSecurityView.setEnabled(false);
                mConnectedPersonSpinner.setEnabled(false);
                mSharePriceView.setEnabled(false);
                mAgreeTextView.setVisibility(View.GONE);
                mAgreeCheckView.setVisibility(View.GONE);
        
                LinearLayout mButtonsLayout = findViewById(R.id.bottom_layout);
                mButtonsLayout.setVisibility(View.GONE);
            }
        }
        
        // The connected person spinner gets no listener here; its position is read directly when
        // validating and saving.
        mNatureOfTradeSpinner.setOnItemSelectedListener(this);
        mTradeBySpinner.setOnItemSelectedListener(this);
        mDpIdSpinner.setOnItemSelectedListener(this);
        mTypeOfSecuritySpinner.setOnItemSelectedListener(this);
        cancelButton.setOnClickListener(this);
        saveAndAddMoreButton.setOnClickListener(this);
        
        // Lets links inside the terms text react to taps.
        mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
    
        mClientIdView = findViewById(R.id.client_id_view);
        mCurrentHoldingView = findViewById(R.id.current_holding_view);
        mWipQtyView = findViewById(R.id.wip_qty_view);
        mScrollView = findViewById(R.id.scroll_view);
        
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("pct_emp_id", "0");
    
        //to show suggestions of companies while searching, as user type at least 3 letter in searchView
        mCompanyAdapter = new CompanyAutoSuggestAdapter(this, R.layout.custom_auto_complete_item);
        // Suggestions drop down only after 3 typed characters, while the debounced search itself
        // runs for any non-empty text.
        mCompanyAutoSuggestView.setThreshold(3);
        mCompanyAutoSuggestView.setAdapter(mCompanyAdapter);
        // Picking a suggestion stores the Company kept in the row view's tag; it is assigned
        // before setText so the text watcher sees a matching name and keeps the selection.
        mCompanyAutoSuggestView.setOnItemClickListener((parent, view, position, id) -> {
            hideKeyboard();
            mSelectedCompany = (Company) view.getTag();
            mCompanyAutoSuggestView.setText(mSelectedCompany.getCompanyName());
            //get current holding for  selected company
            getCurrentHolding();
        
            //reset
            mWipQtyView.setText("WIP Qty: 0");
        
            //get WIP Qty for Sell
            getWIPQtyForSell();
        
            // A new company invalidates the security type, quantity and price, so they are reset
            // and the trade value shows 0.
            mTypeOfSecuritySpinner.setSelection(0);
            mSelectedTypeOfSecurityId = "0";
            mNoOfSecurityView.setText("0");
            mSharePriceView.setText("0");
            mTradeValueView.setText("0");
        });
    
        //Delay text change event for Company search
        mCompanyAutoSuggestView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        
            }
        
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Editing the text away from the picked company's name drops the selection, so
                // isDataValid reports "Select Company" until a suggestion is chosen again.
                if (mSelectedCompany != null && !charSequence.toString().equals(mSelectedCompany.getCompanyName()))
                    mSelectedCompany = null;
                // Example: typing "t", "a", "t" within 300 ms removes the pending message twice,
                // so only one search runs, for "tat", 300 ms after the last key.
                mHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                mHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }
        
            @Override
            public void afterTextChanged(Editable editable) {
        
            }
        });
    
        // The watcher above reads mHandler only when it fires, so this assignment must happen
        // before any text change reaches the company view.
        mHandler = new Handler(message -> {
            if (message.what == TRIGGER_AUTO_COMPLETE) {
                // Non-empty text is searched; an empty field instead clears the selection,
                // suggestions and every value that depended on the company.
                if (!TextUtils.isEmpty(mCompanyAutoSuggestView.getText())) {
                    getCompanies(mCompanyAutoSuggestView.getText().toString());
                }
                else
                {
                    mSelectedCompany = null;
                    //clear dropdowns for companies
                    mCompanyAdapter.clearAll();
    
                    mCurrentHoldingView.setText("0");
                    mWipQtyView.setText("WIP Qty: 0");
    
                    mTypeOfSecuritySpinner.setSelection(0);
                    mSelectedTypeOfSecurityId = "0";
                    mNoOfSecurityView.setText("0");
                    mSharePriceView.setText("0");
                    mTradeValueView.setText("0");
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        });
        
        mTradeValueView = findViewById(R.id.trade_value_view);
        mNoOfSecurityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {
                // Quantity and price watchers each pass the other field's current text, so the
                // total follows whichever field changed.
                setTotalTradeValue(input.toString(),mSharePriceView.getText().toString());
            }
    
            @Override
            public void afterTextChanged(Editable editable) {
            
            }
        });
    
        mSharePriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {
                setTotalTradeValue(mNoOfSecurityView.getText().toString(), input.toString());
            }
    
            @Override
            public void afterTextChanged(Editable editable) {
            
            }
        });
        
        // Returning false keeps normal touch handling, so the field still takes focus after the
        // cursor is shown again.
        mCompanyAutoSuggestView.setOnTouchListener((view, motionEvent) -> {
            mCompanyAutoSuggestView.setCursorVisible(true);
            return false;
        });
        
        // Fixed items "--Select--", "Yes", "No": position 0 fails validation and positions 1 and 2
        // map to "Y" and "N" on save.
        populateConnectedPersonView();
        
        //init pd
        mProgressDialog = new ProgressDialog(AddPCTRequestScreen.this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Shown before the first call and dismissed by whichever link of the loading chain ends it
        // or fails.
        mProgressDialog.show();
    
        //init remote api obj
        mPctService = RemoteApi.getClient().create(PCTService.class);

        // Edit and view mode first fetch the saved request, which then starts the same
        // nature-of-trade chain as add mode.
        if (!(mPCTRequestId.equals("0")))
        {
            //get all data for edit original request
            getPctRequestDetailsForEdit();
        }
        else
        {
            getAllNatureOfTrade();
        }
    }
    
    private void populateConnectedPersonView()
    {
        ArrayList<String> gender = new ArrayList<>();
        gender.add("--Select--");
        gender.add("Yes");
        gender.add("No");
        
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gender);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mConnectedPersonSpinner.setAdapter(categoryAdapter);
    }
    
    /**
     * Fetches the saved request for mPCTRequestId; every failure path dismisses the progress
     * dialog and shows an alert that closes the screen when confirmed.
     */
    private void getPctRequestDetailsForEdit()
    {
        GetSinglePCTRequestInput input = new GetSinglePCTRequestInput(mPCTRequestId, "YOUR_SECURE_KEY");
        mPctService.getPCTRequestDetails(input).enqueue(new Callback<PCTBase>()
        {
            @Override
            public void onResponse(@NonNull Call<PCTBase> call, @NonNull Response<PCTBase> response)
            {
                if (response.body() != null)
                {
                    // A body whose status is not "200" is shown as "Status:" plus that value.
                    if (response.body().getStatus().equals("200"))
                    {
                        List<PCTRequest> mPctRequestList = response.body().getDs().getPctRequestList();
                        // Only the first returned request is used; an empty list closes the screen
                        // after "No data found".
                        if (mPctRequestList.size() > 0)
                        {
                            // Set before the chain starts so the DP ID step can preselect the
                            // saved DP ID and the first DP selection skips the holding call.
                            mLoadDataFoEditMode = true;
                            mPctRequestToEdit = mPctRequestList.get(0);
                            
                            getAllNatureOfTrade();
                        }
                        else {
                            mProgressDialog.dismiss();
                            showAlertDialog("No data found", true);
                        }
                    }
                    else {
                        mProgressDialog.dismiss();
                        showAlertDialog("Status:" + response.body().getStatus(), true);
                    }
                }
                else {
                    mProgressDialog.dismiss();
                    showAlertDialog("Something went wrong, try again later!", true);
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<PCTBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog(t.getMessage(), true);
            }
        });
    }
    
    /**
     * Parses both strings as whole numbers and shows their product; text that does not parse
     * counts as 0. Example: "10" and "250" give 2500, while "10" and "25.5" give 0 because the
     * decimal price fails to parse.
     */
    private void setTotalTradeValue(String amount, String sharePrice)
    {
        long tradeValue = 0;
        long noOfAmount = 0;
        
        try {
            noOfAmount = Long.parseLong(amount);
        } catch (NumberFormatException ignored) {
        }
    
        try {
            tradeValue = Long.parseLong(sharePrice);
        } catch (NumberFormatException ignored) {
        }
    
        // The long product wraps without error if it exceeds the long range.
        long totalTradeValue = noOfAmount * tradeValue;
        mTradeValueView.setText(String.valueOf(totalTradeValue));
    }
    
    /**
     * Positions come from spinners whose items were built from the matching lists, so index 0 is
     * always the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId())
        {
            case R.id.nature_of_trade_spinner :
                // Changing the nature of trade also changes which company list getCompanies calls,
                // so the typed company and its WIP quantity are cleared.
                mSelectedNatureOfTradeId = mNatureOfTradeList.get(position).getNatureOfTradeId();
    
                //clear dropdowns for companies
                mCompanyAdapter.clearAll();
                mCompanyAutoSuggestView.setText("");
                mSelectedCompany = null;
                mWipQtyView.setText("WIP Qty: 0");
                
                break;
                
            case R.id.trade_by_spinner :
                // A new trade-by owns different DP IDs, so the client ID is cleared and the DP ID
                // list is reloaded.
                mSelectedTradeById = mTradeByList.get(position).getIntDeclarationID();
                mClientIdView.setText("");
                getDpIds(mSelectedTradeById);
                break;
                
            case R.id.dp_id_spinner :
                // The DP spinner's client ID is copied into the read-only client ID view; the
                // placeholder carries an empty one.
                DpId id2 = mDpIdList.get(position);
                mSelectedDpId = id2.getDPID();
                mClientIdView.setText(id2.getClientID());
                
                // Holding is refreshed for the new DP ID only when a company is picked and this is
                // not the first DP selection after edit data was loaded.
                if (!mLoadDataFoEditMode && mSelectedCompany != null)
                    getCurrentHolding();
                
                // Cleared on every DP selection so that only the first one after edit loading
                // skips the holding call.
                mLoadDataFoEditMode = false;
                break;
                
            case R.id.type_of_security_spinner :
                // Only the id is kept here; addOrUpdatePCTRequest reads the full entry again from
                // the spinner position.
                mSelectedTypeOfSecurityId = mTypeOfSecurityList.get(position).getTypeofSecurityId();
                break;
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    /**
     * First link of the loading chain; a reply without a body or a failure stops the chain with an
     * alert that closes the screen.
     */
    private void getAllNatureOfTrade() {
        mNatureOfTradeList = new ArrayList<>();
        NatureOfTrade trade = new NatureOfTrade();
        trade.setNatureOfTradeId("0");
        trade.setNatureOfTrade("--Select--");
        mNatureOfTradeList.add(0, trade);
        
        NatureOfTradeInput input = new NatureOfTradeInput("YOUR_SECURE_KEY");
        mPctService.getNatureOfTradeList(input).enqueue(new Callback<NatureOfTradeBase>(){
            @Override
            public void onResponse(@NonNull Call<NatureOfTradeBase> call, @NonNull Response<NatureOfTradeBase> response) {
                if (response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Something went wrong, try again later!", true);
                    return;
                }
                
                // Server entries follow the placeholder, so position 0 stays "--Select--".
                mNatureOfTradeList.addAll(response.body().getNatureOfTradeList());
                ArrayList<String> naturesOfTradeTextList = new ArrayList<>();
                for (NatureOfTrade trade : mNatureOfTradeList)
                    naturesOfTradeTextList.add(trade.getNatureOfTrade());
                
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, naturesOfTradeTextList);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mNatureOfTradeSpinner.setAdapter(categoryAdapter);
                
                if (mPctRequestToEdit != null)
                {
                    // The saved nature of trade is matched by its display text, not by id.
                    int inx = naturesOfTradeTextList.indexOf(mPctRequestToEdit.getNatureOfTrade());
                    mNatureOfTradeSpinner.setSelection(inx);
                }
                
                // Trade-by is requested only after this spinner is filled, keeping the chain in
                // order.
                getTradeBy();
            }
    
            @Override
            public void onFailure(@NonNull Call<NatureOfTradeBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Nature Of Trade\n" + t.getMessage(), true);
            }
        });
    }
    
    /**
     * Second link of the chain; it needs mEmployeeId, which is read in onCreate before the chain
     * starts.
     */
    private void getTradeBy() {
        mTradeByList = new ArrayList<>();
        //add dummy value in TradeBy list
        TradeBy by = new TradeBy();
        by.setIntDeclarationID("0");
        by.setFamilyName("--Select--");
        mTradeByList.add(by);
    
        TradeByInput input = new TradeByInput(mEmployeeId, "YOUR_SECURE_KEY");
        mPctService.getTradeByList(input).enqueue(new Callback<TradeByBase>(){
            @Override
            public void onResponse(@NonNull Call<TradeByBase> call, @NonNull Response<TradeByBase> response) {
                if (response.body() == null) {
                   mProgressDialog.dismiss();
                   showAlertDialog("Something went wrong, try again later!", true);
                   return;
                }
                
                mTradeByList.addAll(response.body().getTradeByList());
                ArrayList<String> tradeByTextList = new ArrayList<>();
                for (TradeBy trade : mTradeByList)
                    tradeByTextList.add(trade.getFamilyName());
                
                ArrayAdapter<String> tradeByAdapter = new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, tradeByTextList);
                tradeByAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mTradeBySpinner.setAdapter(tradeByAdapter);
                
                if (mPctRequestToEdit != null)
                {
                    // Unlike the other spinners, the saved trade-by is matched by declaration id;
                    // the resulting selection triggers onItemSelected, which loads the DP IDs.
                    for (int i = 0; i < mTradeByList.size(); i++)
                    {
                        if (mTradeByList.get(i).getIntDeclarationID().equals(mPctRequestToEdit.getTradeBy()))
                        {
                            mTradeBySpinner.setSelection(i);
                            break;
                        }
                    }
                }
                
                getTypesOfSecurity();
            }
    
            @Override
            public void onFailure(@NonNull Call<TradeByBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Trade By\n" + t.getMessage(), true);
            }
        });
    }
    
    /**
     * Last link of the chain: the progress dialog is dismissed as soon as any reply arrives, and a
     * reply without a body leaves only the placeholder.
     */
    private void getTypesOfSecurity()
    {
        mTypeOfSecurityList = new ArrayList<>();
        //add dummy value for select
        TypeOfSecurity security = new TypeOfSecurity();
        security.setTypeofSecurityId("0");
        security.setTypeofSecurity("--Select--");
        mTypeOfSecurityList.add(security);
        
        NatureOfTradeInput input = new NatureOfTradeInput("YOUR_SECURE_KEY");
        mPctService.getTypesOfSecurity(input).enqueue(new Callback<TypeOfSecurityBase>(){
            @Override
            public void onResponse(@NonNull Call<TypeOfSecurityBase> call, @NonNull Response<TypeOfSecurityBase> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                mTypeOfSecurityList.addAll(response.body().getTypeOfSecurityList());
                
                ArrayList<String> securities = new ArrayList<>();
                for (TypeOfSecurity security : mTypeOfSecurityList)
                    securities.add(security.getTypeofSecurity());
                
                ArrayAdapter<String> tradeByAdapter = new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, securities);
                tradeByAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mTypeOfSecuritySpinner.setAdapter(tradeByAdapter);
    
                if (mPctRequestToEdit != null)
                {
                    // The saved type of security is matched by display text; the saved-value
                    // branch runs only in edit or view mode.
                    if (mPctRequestToEdit.getTypeOfSecurity() != null) {
                        int inx = securities.indexOf(mPctRequestToEdit.getTypeOfSecurity());
                        mTypeOfSecuritySpinner.setSelection(inx);
                    }
    
                    // Setting the company text starts a debounced search, and the selection is
                    // rebuilt from the saved BSE code and name so saving works without picking a
                    // suggestion again.
                    mCompanyAutoSuggestView.setText(mPctRequestToEdit.getCompanyName());
                    mSelectedCompany = new Company();
                    mSelectedCompany.setBSENSEId(mPctRequestToEdit.getBSECode());
                    mSelectedCompany.setCompanyName(mPctRequestToEdit.getCompanyName());
                    mNoOfSecurityView.setText(mPctRequestToEdit.getNoOfSecurities());
                    mSharePriceView.setText(mPctRequestToEdit.getTentativeSharePrice());
                    // Set after the quantity and price, whose watchers recompute the total, so the
                    // saved trade value is what stays on screen.
                    mTradeValueView.setText(mPctRequestToEdit.getTradeValue());
                    mCurrentHoldingView.setText(mPctRequestToEdit.getCurrentHolding());
                    
                    // The saved DP ID text and client ID are used directly until the DP spinner
                    // selection replaces them.
                    mSelectedDpId = mPctRequestToEdit.getDPID();
                    mClientIdView.setText(mPctRequestToEdit.getClientID());
                    if (mPctRequestToEdit.getIsConnected() != null)
                    {
                        // "true" selects position 1 (Yes), "false" position 2 (No), and any other
                        // value keeps position 0.
                        int a = mPctRequestToEdit.getIsConnected().equals("true") ? 1 : mPctRequestToEdit.getIsConnected().equals("false") ? 2 : 0;
                        mConnectedPersonSpinner.setSelection(a);
                    }
                    
                    // Runs last because it reads the company, DP ID and client ID set just above.
                    getWIPQtyForSell();
                }
            }
    
            @Override
            public void onFailure(@NonNull Call<TypeOfSecurityBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Type Of Security\n" + t.getMessage(), true);
            }
        });
    }
    
    /**
     * Loads the DP IDs for one trade-by; the same endpoint answers holdings in getCurrentHolding,
     * where the mode string is "BSECode" instead of "USER".
     */
    private void getDpIds(String tradeById) {
        mDpIdList = new ArrayList<>();
        //add default value as 'select'
        DpId dpId = new DpId();
        // The placeholder shows "--Select--" as its DP ID, which is why isDataValid rejects that
        // text as well as "0".
        dpId.setDPID("--Select--");
        dpId.setId("0");
        dpId.setClientID("");
        mDpIdList.add(dpId);
    
        DpIdInput input = new DpIdInput(tradeById, mEmployeeId, "USER", "YOUR_SECURE_KEY");
        mPctService.getDPIDList(input).enqueue(new Callback<DpIdBase>(){
            @Override
            public void onResponse(@NonNull Call<DpIdBase> call, @NonNull Response<DpIdBase> response) {
                // This also ends the progress dialog in edit mode, where the DP load follows the
                // trade-by selection.
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    // With no body the spinner shows only the placeholder text.
                    mDpIdSpinner.setAdapter(new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, new String[]{mDpIdList.get(0).getDPID()}));
                    return;
                }
                
                mDpIdList.addAll(response.body().getDpIdList());
                ArrayList<String> dpIdList = new ArrayList<>();
                for (DpId id : mDpIdList)
                    dpIdList.add(id.getDPID());
                
                ArrayAdapter<String> dpIdAdapter = new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, dpIdList);
                dpIdAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                mDpIdSpinner.setAdapter(dpIdAdapter);
    
                // Only the placeholder came back for a real trade-by, so the user is told no DP ID
                // exists.
                if (mDpIdList.size() == 1 && !tradeById.equals("0"))
                {
                    showAlertDialog("No DP ID found!",false);
                }
                
                // Only while edit data is still loading is the saved DP ID preselected by its
                // text.
                if (mPctRequestToEdit != null && mLoadDataFoEditMode && mPctRequestToEdit.getDPID() != null) {
                    int inx = dpIdList.indexOf(mPctRequestToEdit.getDPID());
                    mDpIdSpinner.setSelection(inx);
                }
            }
    
            @Override
            public void onFailure(@NonNull Call<DpIdBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                // On failure the spinner falls back to the placeholder alone and the alert leaves
                // the screen open.
                mDpIdSpinner.setAdapter(new ArrayAdapter<>(AddPCTRequestScreen.this, android.R.layout.simple_spinner_item, new String[]{mDpIdList.get(0).getDPID()}));
                showAlertDialog("DP ID\n" + t.getMessage(), false);
            }
        });
    }
    
    /**
     * Asks the DP ID endpoint for the holding of the picked company under the selected trade-by
     * and DP ID; callers must ensure mSelectedCompany is non-null.
     */
    private void getCurrentHolding() {
        String dpId = "", id = "0", clientId = "0";
        // Before any DP list exists, it sends an empty DP ID and "0" for id and client ID.
        if (mDpIdList != null && mDpIdList.size() > 0)
        {
            DpId id2 = mDpIdList.get(mDpIdSpinner.getSelectedItemPosition());
            id = id2.getId();
            dpId = id2.getDPID();
            clientId = id2.getClientID();
        }
        
        DpIdInput input = new DpIdInput(mSelectedTradeById, mEmployeeId, "BSECode", mSelectedCompany.getBSENSEId(),
                id, dpId, clientId, "YOUR_SECURE_KEY");
        mPctService.getDPIDList(input).enqueue(new Callback<DpIdBase>() {
            @Override
            public void onResponse(@NonNull Call<DpIdBase> call, @NonNull Response<DpIdBase> response)
            {
                // A reply without a body leaves the shown holding unchanged, while an empty list
                // or a failure shows "0".
                if (response.body() == null)
                    return;
                
                if (response.body().getDpIdList().size() > 0) {
                    DpId holding = response.body().getDpIdList().get(0);
                    mCurrentHoldingView.setText(holding.getTotalSecurities());
                }
                else {
                    mCurrentHoldingView.setText("0");
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<DpIdBase> call, @NonNull Throwable t) {
                mCurrentHoldingView.setText("0");
            }
        });
    }
    
    /**
     * Runs the debounced company search; nothing is sent until a nature of trade is chosen.
     */
    private void getCompanies(String searchText)
    {
        if (mSelectedNatureOfTradeId.equals("0"))
            return;
        
        Call<CompanyBase> call;
        // Nature of trade id "2" uses the for-sell list, which is filtered by employee, trade-by
        // and DP ID; every other id searches the for-buy list by text alone.
        if (mSelectedNatureOfTradeId.equals("2"))
        {
            CompaniesForSellInput input = new CompaniesForSellInput(mEmployeeId, mSelectedTradeById, mSelectedDpId, searchText,
                    "YOUR_SECURE_KEY");
            call = mPctService.getCompanyListForSell(input);
        }
        else
        {
            CompaniesForBuyInput input = new CompaniesForBuyInput(searchText, "YOUR_SECURE_KEY");
            call = mPctService.getCompanyListForBuy(input);
        }
        
        call.enqueue(new Callback<CompanyBase>()
        {
            @Override
            public void onResponse(@NonNull Call<CompanyBase> call, @NonNull Response<CompanyBase> response) {
                // A missing body or a failure empties the suggestions rather than keeping stale
                // ones.
                if (response.body() == null)
                {
                    mCompanyAdapter.clearAll();
                    return;
                }
                
                List<Company> companies = response.body().getCompanyList();
                ArrayList<String> companyTextList = new ArrayList<>();
                for (Company company : companies)
                    companyTextList.add(company.getCompanyName());
                
                // Names and Company objects are passed together in the same order so a picked row
                // can carry its Company.
                mCompanyAdapter.setData(companyTextList, companies);
                // The current text, lower-cased, is passed as the user input, which may have
                // changed during the request.
                mCompanyAdapter.setUserInput(mCompanyAutoSuggestView.getText().toString().toLowerCase());
                mCompanyAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void onFailure(@NonNull Call<CompanyBase> call, @NonNull Throwable t) {
                mCompanyAdapter.clearAll();
            }
        });
    }
    
    /**
     * Shows the pending quantity of the first WIP entry for the company, DP ID and client ID;
     * mSelectedCompany must be non-null.
     */
    private void getWIPQtyForSell()
    {
        WIPForSellInput input = new WIPForSellInput(mEmployeeId, mSelectedCompany.getBSENSEId(), mSelectedDpId, mClientIdView.getText().toString(), "YOUR_SECURE_KEY");
        mPctService.getWIPQtyForSell(input).enqueue(new Callback<WIPBase>()
        {
            @Override
            public void onResponse(@NonNull Call<WIPBase> call, @NonNull Response<WIPBase> response) {
                // A reply without a body leaves the label as it was; an empty list or a failure
                // shows "WIP Qty: 0".
                if (response.body() == null)
                    return;
                
                if (response.body().getWipList().size() > 0) {
                    WIP holding = response.body().getWipList().get(0);
                    mWipQtyView.setText("WIP Qty: " + holding.getPendingQty());
                }
                else {
                    mWipQtyView.setText("WIP Qty: 0");
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<WIPBase> call, @NonNull Throwable t) {
                mWipQtyView.setText("WIP Qty: 0");
            }
        });
    }
    
    /**
     * Any other view id throws, so a new clickable view must get its own case.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.save_button :
                // For a new request this button validates and saves, then finishes on success; for
                // an existing one it only closes the screen.
                if (mPCTRequestId.equals("0"))
                {
                    String message = isDataValid();
                    if (message.length() > 0)
                        showAlertDialog(message, false);
                    else
                        isPCTAdded6MonthsBefore(false);
                }else{
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
    
            case R.id.save_and_add_more_button :
            {
                String message = isDataValid();
                if (message.length() > 0)
                    showAlertDialog(message, false);
                else
                    isPCTAdded6MonthsBefore(mPCTRequestId.equals("0"));
                break;
            }

            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }
    
    /**
     * Returns the first failing rule's message, or an empty string when the form may be submitted;
     * several rules also scroll the form after one second. For nature id "2" the quantity may not
     * exceed the shown holding, so holding "150" rejects 200 and an unparseable holding counts as
     * 0.
     */
    private String isDataValid()
    {
        String message = "";
        // The cursor is hidden first and is shown again only when the company is the failing
        // field.
        mCompanyAutoSuggestView.setCursorVisible(false);
        
        long no_of_amount = 0;
        long current_holding = 0;
    
        try {
            // Unparseable quantity counts as 0 and so fails the "at least 1" rule below.
            no_of_amount = Long.parseLong(mNoOfSecurityView.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        
        try {
            current_holding = Long.parseLong(mCurrentHoldingView.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        
        if (mSelectedNatureOfTradeId.equals("0"))
        {
            message = "Select Nature Of Trade";
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
        }
        else if (mSelectedTradeById.equals("0"))
        {
            message = "Select Trade By";
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
        }
        else if (mSelectedDpId.equals("0") || mSelectedDpId.equals("--Select--"))
        {
            // Both "0" and "--Select--" mean no real DP ID was chosen.
            message = "Select DP ID";
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
        }
        else if (mClientIdView.getText().toString().length() == 0)
        {
            // An empty client ID means the chosen DP entry carried none.
            message = "Select Client ID";
        }
        else if (mSelectedCompany == null)
        {
            message = "Select Company";
            mCompanyAutoSuggestView.setCursorVisible(true);
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
        }
        else if (mSelectedTypeOfSecurityId.equals("0"))
        {
            message = "Select Type Of Security";
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
        }
        else if (no_of_amount < 1)
        {
            // Example: "0", "" and "abc" all fail here; "1" passes.
            message = "Enter Valid No. Of Securities";
        }
        else if (mConnectedPersonSpinner.getSelectedItemPosition() == 0)
        {
            // Position 0 is the "--Select--" entry of the connected person spinner.
            message = "Select Connected Person";
        }
        else if (mSelectedNatureOfTradeId.equals("2") && no_of_amount > current_holding)
        {
            //check for sell nature of trade
            message = "No. Of Securities should not be greater than Current Holding";
        }
        else if (!mAgreeCheckView.isChecked())
        {
            // Checked last, so the scroll goes down to the agreement only when everything above it
            // is valid.
            message = "Tick 'I agree to the above' before move ahead";
            mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN), 1000);
        }
        
        return message;
    }
    
    /**
     * Shows a message that can only be closed with Ok; when finish is true, Ok also closes the
     * screen with a fade.
     */
    private void showAlertDialog(String message, boolean finish)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            if (finish)
            {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    
    /**
     * Asks the server whether the picked company already has a recent request, then either saves
     * straight away or shows the reason prompt; the progress dialog stays up on the direct-save
     * path.
     */
    private void isPCTAdded6MonthsBefore(boolean addMore)
    {
        mProgressDialog.show();
        // Requires the nature of trade spinner to be on a real entry, which isDataValid ensures.
        NatureOfTrade trade = mNatureOfTradeList.get(mNatureOfTradeSpinner.getSelectedItemPosition());
        // A LinkedHashMap keeps the parameters in insertion order; PCTId is always "0" here, even
        // when editing.
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("BSECode", mSelectedCompany.getBSENSEId());
        params.put("AddedBy", mEmployeeId);
        params.put("PCTId", "0");
        params.put("NatureOfTrade", trade.getNatureOfTrade());
        params.put("SecureKey", "YOUR_SECURE_KEY");
        mPctService.isPCTAddedIn6MonthBefore(params).enqueue(new Callback<HoldingAmountBase>(){
            @Override
            public void onResponse(@NonNull Call<HoldingAmountBase> call, @NonNull Response<HoldingAmountBase> response)
            {
                if (response.body() == null)
                {
                    mProgressDialog.dismiss();
                    showAlertDialog("Check 6 months before Call: Empty Response(1)",false);
                    return;
                }
                
                // Both "200" and "201" count as a usable reply; any other status stops with an
                // alert.
                if (!response.body().getStatus().equals("200") && !response.body().getStatus().equals("201"))
                {
                    mProgressDialog.dismiss();
                    showAlertDialog("Check 6 months before condition call: Empty Response(2)",false);
                    return;
                }
                
                if (response.body().getHoldingList() != null && response.body().getHoldingList().size() > 0)
                {
                    // Only the first holding entry is checked: a fund-added count above 0 sends
                    // the user to the warning dialog.
                    CurrentHoldings holdings = response.body().getHoldingList().get(0);
                    //check proceed
                    if (holdings.getFundAddedCount() > 0)
                    {
                        mProgressDialog.dismiss();
                        showContinueWithSavingWarning(mSelectedCompany.getCompanyName(), addMore);
                    }
                    else
                    {
                        // A zero count, or no holding list at all, saves without a remark.
                        addOrUpdatePCTRequest(addMore, "");
                    }
                }
                else
                {
                    addOrUpdatePCTRequest(addMore, "");
                }
            }
            @Override
            public void onFailure(@NonNull Call<HoldingAmountBase> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Check 6 month before call:(3) " + t.getMessage(), false);
            }
        });
    }
    
    /**
     * Builds the warning from a string resource with three format arguments and renders it as
     * HTML; the reason fields appear only after Yes.
     */
    private void showContinueWithSavingWarning(String companyName, boolean addMore)
    {
        String message = String.format(getString(R.string.scheme_message), "'"+companyName+"'","is within the holding period and cannot be traded in.","Do you still wish to submit a pre-clearance request for it?");
        
        AlertDialog.Builder schemeAlert = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.saving_alert_layout, viewGroup,
                false);
    
        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
    
        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        
        TextView reasonLabel = dialogView.findViewById(R.id.reason_label);
        EditText reasonView = dialogView.findViewById(R.id.reason_view);
        LinearLayout proceedLayout = dialogView.findViewById(R.id.proceed_layout);
        Button proceedButton = dialogView.findViewById(R.id.proceed_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        
        schemeAlert.setView(dialogView);
        AlertDialog alert = schemeAlert.create();
        alert.setCancelable(false);
        
        // No and Cancel both just close the dialog, so nothing is saved.
        noButton.setOnClickListener(v -> alert.dismiss());
        
        yesButton.setOnClickListener(v -> {
            reasonLabel.setVisibility(View.VISIBLE);
            reasonView.setVisibility(View.VISIBLE);
            proceedLayout.setVisibility(View.VISIBLE);
        });
        
        proceedButton.setOnClickListener(v -> {
            // A blank or whitespace-only reason is refused and the dialog stays open; the trimmed
            // reason is sent as the request remark.
            if (reasonView.getText().toString().trim().length() == 0)
            {
                showAlertDialog("Enter the reason to proceed!", false);
            }
            else
            {
                alert.dismiss();
                addOrUpdatePCTRequest(addMore, reasonView.getText().toString().trim());
            }
        });
        
        cancelButton.setOnClickListener(v -> alert.dismiss());
        
        alert.show();
    }
    
    /**
     * Builds the request from the current form and sends it; the progress dialog is shown only if
     * not already up, because the direct-save path keeps it showing.
     */
    private void addOrUpdatePCTRequest(boolean addMore, String pctRemark)
    {
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();

        AddUpdatePCTRequestInput input = new AddUpdatePCTRequestInput();
        // The request id goes in both the pre-clearance id and PCTId fields: "0" for a new
        // request, the loaded id when editing.
        input.setPreClearanceOfTradeId(mPCTRequestId);
        input.setMemberId("0");
        input.setName("");
        input.setCompanyName(mCompanyAutoSuggestView.getText().toString());
        input.setBSENSECode("");
        input.setBSECode(mSelectedCompany.getBSENSEId());
        input.setNSECode("");

        // Type of security name and id are read from the list entry at the spinner position.
        TypeOfSecurity typeOfSecurity = mTypeOfSecurityList.get(mTypeOfSecuritySpinner.getSelectedItemPosition());
        input.setTypeOfSecurity(typeOfSecurity.getTypeofSecurity());
        input.setTypeOfSecurityId(typeOfSecurity.getTypeofSecurityId());

        input.setDPID(mSelectedDpId);
        input.setClientID(mClientIdView.getText().toString());
        input.setNoOfSecurities(mNoOfSecurityView.getText().toString());
        input.setNatureOfTrade(mNatureOfTradeList.get(mNatureOfTradeSpinner.getSelectedItemPosition()).getNatureOfTrade());
        input.setNatureOfTradeOther("");
        input.setTradeBy(mSelectedTradeById);
        input.setCurrentHolding(mCurrentHoldingView.getText().toString());
        input.setAddedBy(mEmployeeId);
        input.setModifiedBy("");
        input.setTentativeSharePrice(mSharePriceView.getText().toString());
        input.setTradeValue(mTradeValueView.getText().toString());
        input.setPCTId(mPCTRequestId);
        input.setStatus("0");
        input.setIpAddress("");
        input.setRemark("");
        input.setDateOfPurchase("");
        input.setIsAutoApproval("");
        input.setSecureKey("YOUR_SECURE_KEY");
        // Position 1 ("Yes") sends "Y"; any other position sends "N", and position 0 is ruled out
        // by validation.
        input.setIsConnectedPerson(mConnectedPersonSpinner.getSelectedItemPosition() == 1 ? "Y" : "N");
        input.setPctRemark(pctRemark);
    
        mPctService.addOrUpdatePCTRequest(input).enqueue(new Callback<AddUpdateResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddUpdateResponse> call, @NonNull Response<AddUpdateResponse> response)
            {
                mProgressDialog.dismiss();
    
                if (response.body() == null) {
                    showAlertDialog("Something Went Wrong, try again later!", false);
                    return;
                }
    
                AddUpdateResponse addUpdateResponse = response.body();
                // Only status "200" counts as saved; any other status shows the server message and
                // leaves the form as it is.
                if (addUpdateResponse.getStatus().equals("200"))
                {
                    // The static flag on PCTRequestsScreen is set on every successful save.
                    PCTRequestsScreen.mReloadRequests = true;
                    // Add-more clears the form for the next request; otherwise the message's Ok
                    // closes the screen.
                    if (addMore)
                    {
                         resetViewsForAddMore();
                         
                         //show alert
                        showAlertDialog(addUpdateResponse.getMessage(), false);
                    }
                    else
                    {
                        showAlertDialog(addUpdateResponse.getMessage(), true);
                    }
                }
                else
                {
                    showAlertDialog(addUpdateResponse.getMessage(), false);
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<AddUpdateResponse> call, @NonNull Throwable t)
            {
                mProgressDialog.dismiss();
                showAlertDialog(t.getMessage(), false);
            }
        });
    }
    
    /**
     * Clears the trade details for the next request while Trade By, DP ID and client ID keep their
     * current values.
     */
    private void resetViewsForAddMore()
    {
        // The id is also reset directly, since the selection change reaches onItemSelected only
        // later, if at all.
        mNatureOfTradeSpinner.setSelection(0);
        mSelectedNatureOfTradeId = "0";
        mCompanyAutoSuggestView.setText("");
        mSelectedCompany = null;
        mCompanyAdapter.clearAll();
    
        mCurrentHoldingView.setText("0");
        mWipQtyView.setText("WIP Qty: 0");
        mTypeOfSecuritySpinner.setSelection(0);
        mConnectedPersonSpinner.setSelection(0);
        mSelectedTypeOfSecurityId = "0";
        mNoOfSecurityView.setText("0");
        mSharePriceView.setText("0");
        mTradeValueView.setText("0");
        mAgreeCheckView.setChecked(false);
        mCompanyAutoSuggestView.setCursorVisible(false);
        mScrollView.postDelayed(() -> mScrollView.fullScroll(ScrollView.FOCUS_UP), 1000);
    }
    
    /**
     * Falls back to a new View when nothing has focus, so a view is always available to pass its
     * window token.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        mIManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
