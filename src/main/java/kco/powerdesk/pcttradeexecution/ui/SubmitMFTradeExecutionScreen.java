/*
 * Shows the mutual-fund trades the current employee still has to report as executed, lets them
 * select rows, pick an execution date and enter amounts, then submits the selected rows. onCreate
 * wires the views, adapter and listeners and calls loadExecutionData, which fetches the list
 * through Retrofit, resets each trade's amount fields and fills the adapter. The save button
 * checks every selected trade and builds one map per trade, which updateMFEntries wraps and posts;
 * a "200" status clears the selection and fetches the list again. The static self field lets the
 * static DatePickerFragment reach the live activity's formatter and adapter, so the picker only
 * works while this activity exists.
 */
package kco.powerdesk.pcttradeexecution.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.AddUpdateResponse;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.pcttradeexecution.adapter.MFTradeExecutionAdapter;
import kco.powerdesk.pcttradeexecution.models.GroupCheckModel;
import kco.powerdesk.pcttradeexecution.models.MFExecutionData;
import kco.powerdesk.pcttradeexecution.models.MFTrade;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitMFTradeExecutionScreen extends AppCompatActivity implements View.OnClickListener {
    private static final int PAGE_START = 1;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy only if it still points at
     * that instance; DatePickerFragment is static and reaches the activity's formatter and adapter
     * only through this field.
     */
    private static SubmitMFTradeExecutionScreen self;
    private ProgressDialog mProgressDialog;
    private RecyclerView mPctRecyclerView;
    private PCTService mPctService;
    private MFTradeExecutionAdapter mPctAdapter;
    /**
     * Pagination state read by the scroll listener; TOTAL_PAGES stays 1 in this class, so after
     * the first load mCurrentPage (1) is not below it and mIsLastPage becomes true.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;
    private TextView mNoDataView;
    private CheckBox mCheckAllBox;
    /**
     * Running count of selected rows, kept by the item check callback and the check-all box; the
     * save button refuses to submit while it is zero.
     */
    private int mSelectedCount = 0;
    private String mEmployeeId="0";
    /**
     * Parses each trade's stored execution date and formats the picked one, so both must use this
     * pattern: two-digit day, English three-letter month and four-digit year, separated by
     * hyphens.
     */
    private DateFormat mDateFormatter;
    private TextView mMFCautionView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_execution_layout);

        mPctRecyclerView = findViewById(R.id.main_recycler);

        mNoDataView = findViewById(R.id.no_result);
        mNoDataView.setOnClickListener(this);

        ImageButton mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(this);

        mMFCautionView = findViewById(R.id.mf_caution_view);

        ((TextView)findViewById(R.id.title)).setText("Submit TE MF Details");

        // Stays "0" if the preference is absent; sent as AddedBy in both the list request and the
        // submit request.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("pct_emp_id", "0");

        // Assigned before any date picker can open, because the fragment reads the formatter and
        // adapter through it.
        self = this;

        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        // Not cancelable, so the user cannot touch the list while a request is running; every
        // request path dismisses it in both onResponse and onFailure.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mPctAdapter = new MFTradeExecutionAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPctRecyclerView.setLayoutManager(linearLayoutManager);
        mPctRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPctRecyclerView.setAdapter(mPctAdapter);

        // loadMoreItems only sets the loading flag and advances the page counter; the data itself
        // comes from loadExecutionData.
        mPctRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                mCurrentPage += 1;
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return mIsLastPage;
            }

            @Override
            public boolean isLoading() {
                return mIsLoading;
            }
        });

        mCheckAllBox = findViewById(R.id.check_all);
        mPctService = RemoteApi.getClient().create(PCTService.class);

        mPctAdapter.setOnExecutionActionsListener(new MFTradeExecutionAdapter.OnItemActionsListener() {

            @Override
            public void onItemCheckClick(MFTrade trade, int position) {
                // The count follows the selection state the trade has when the adapter calls back;
                // unchecking any row also unchecks the header box so it no longer claims every row
                // is selected.
                if (trade.isSelected()) {
                    mSelectedCount++;
                } else {
                    mCheckAllBox.setChecked(false);
                    mSelectedCount--;

                }
            }

            @Override
            public void onExecutionDateClick(MFTrade trade, int position) {
                // The row position and the current date string travel in the fragment's arguments;
                // onDateSet writes the picked date back into the adapter item at that position.
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                args.putString("ex_date", trade.getTradeExecutedOn());
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "date_picker");
            }
        });

        mCheckAllBox.setOnClickListener(this);
        Button mSaveButton = findViewById(R.id.save_button);
        Button mBackBtn = findViewById(R.id.back_button);
        mSaveButton.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        loadExecutionData();
    }

    @Override
    protected void onDestroy() {
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only views registered in onCreate reach here; any other id throws IllegalStateException.
        switch (v.getId()) {
            case R.id.check_all: {
                // The count is reset before the loop, so after checking all it equals the number
                // of rows, and after unchecking all it stays zero.
                mSelectedCount = 0;
                int position = 0;
                if (mCheckAllBox.isChecked()) {
                    for (MFTrade trade : mPctAdapter.getData()) {
                        trade.setSelected(true);
                        // position counts up in getData order, so each update call refreshes the
                        // row the trade sits in.
                        mPctAdapter.update(trade, position);
                        position++;
                        mSelectedCount++;
                    }
                } else {
                    for (MFTrade trade : mPctAdapter.getData()) {
                        trade.setSelected(false);
                        mPctAdapter.update(trade, position);
                        position++;
                    }
                }
                break;
            }
            case R.id.save_button:
                // hasToast turns false when a selected trade has no usable amount; hasNavAndUnits
                // turns false when a redemption has neither NAV nor units.
                boolean hasToast = true;
                boolean hasNavAndUnits = true;
                if (mSelectedCount > 0) {
                    ArrayList<LinkedHashMap<String, Object>> requestList = new ArrayList<>();
                    LinkedHashMap<String, Object> parameter;
                    for (MFTrade trade : mPctAdapter.getData()) {
                        if (trade.isSelected()) {
                            // Redemptions need a NAV or a unit count
                            if (trade.getNatureOfTrade().equalsIgnoreCase("Redemption")) {
                                // Fails only when both values are below 1: NAV 0 with units 0
                                // stops the save, while NAV 12 with units 0 passes; break leaves
                                // the loop at the first failing trade.
                                if (trade.getNAV() < 1L && trade.getUnits() < 1L) {
                                    hasNavAndUnits = false;
                                    break;
                                }
                            }
                            // Blank or non-integer text such as "12.5" throws
                            // NumberFormatException, which leaves the amount at 0, so a trade with
                            // executed "0" and unexecuted "500" passes but one with two
                            // unparseable values stops the save.
                            int exTradeAmount = 0, unExTradeAmount = 0;
                            try {
                                exTradeAmount = Integer.parseInt(trade.getExecutedAmount().toString());
                            } catch (NumberFormatException nf){
                            }
                            try {
                                unExTradeAmount = Integer.parseInt(trade.getUnExecutedAmount().toString());
                            } catch (NumberFormatException nf){
                            }
                            if (exTradeAmount < 1 && unExTradeAmount < 1){
                                hasToast =false;
                                break;
                            }

                            // LinkedHashMap keeps insertion order, so these keys are serialised in
                            // this order; the keys are the field names the submit call sends.
                            parameter = new LinkedHashMap<>();
                            parameter.put("MFPreClearanceOfTradeId", trade.getMfPreClearanceOfTradeId());
                            parameter.put("TradedAmount", trade.getExecutedAmount());
                            parameter.put("TradedOn", trade.getTradeExecutedOn());
                            parameter.put("RecordFrom", trade.getRecordFrom());
                            parameter.put("TradeById", trade.getTradeById());
                            parameter.put("AMCId", trade.getAmcId());
                            parameter.put("SchemeId", trade.getSchemeId());
                            parameter.put("NatureOfTrade", trade.getNatureOfTrade());
                            parameter.put("NotTradedAmount", trade.getUnExecutedAmount());
                            parameter.put("NAV", trade.getNAV());
                            parameter.put("Units", trade.getUnits());

                            requestList.add(parameter);
                        }
                    }
                    // Because the loop stops at the first failure, at most one of the two flags is
                    // false; these breaks leave the switch, so nothing is sent.
                    if (!hasToast) {
                        showAlertDialog("Amount required in Executed or Unexecuted field!", false);
                        break;
                    }
                    if (!hasNavAndUnits) {
                        showAlertDialog("NAV & Units can't be 0 or blank!", false);
                        break;
                    }

                    // Reached only when every selected trade passed both checks, so requestList
                    // holds one map per selected trade.
                    updateMFEntries(requestList);

                } else {
                    showAlertDialog("Please select the record(s)", false);
                    break;
                }
                break;
            case R.id.back:
            case R.id.back_button:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.no_result:
                loadExecutionData();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Wraps the per-trade maps with the submitter id and request metadata, logs them and posts
     * them; the callback decides whether to refresh the list.
     */
    private void updateMFEntries(ArrayList<LinkedHashMap<String, Object>> requestList) {
        LinkedHashMap<String, Object> parameterList = new LinkedHashMap<>();
        parameterList.put("AddedBy",mEmployeeId);
        parameterList.put("ExecutionMFDatatable", requestList);
        parameterList.put("IpAddress", "0.0.0.0");
        parameterList.put("InsertFrom", "Android");
        parameterList.put("SecureKey", "YOUR_SECURE_KEY");

        // Keep the secure key out of the log
        LinkedHashMap<String, Object> logParameters = new LinkedHashMap<>(parameterList);
        logParameters.remove("SecureKey");
        String jsonData = Utils.getJsonFromJavaClass(logParameters);
        Log.i("TEMFExecute", jsonData);

        mProgressDialog.show();

        mPctService.updateMFExecutionRecord(parameterList).enqueue(new Callback<AddUpdateResponse>() {
            @Override
            public void onResponse(Call<AddUpdateResponse> call, Response<AddUpdateResponse> response) {
                // Set as soon as any response arrives, whatever its status, so the trade list
                // screen reloads its requests.
                TradeListScreen.mReloadRequests = true;
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    showAlertDialog("Something went wrong, try again later!", false);
                    return;
                }

                // The status is compared as the string "200"; on success the header box, the count
                // and the adapter are reset before refetching, so stale selections do not carry
                // over to the new rows.
                if (response.body().getStatus().equals("200")) {
                    showAlertDialog(response.body().getMessage(), false);
                    mCheckAllBox.setChecked(false);
                    mSelectedCount = 0;
                    mPctAdapter.clear();
                    loadExecutionData();

                } else {
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<AddUpdateResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                // The alert keeps the screen open, so the user's selections and amounts remain for
                // another try.
                showAlertDialog(t.getMessage(), false);
            }
        });
    }

    /**
     * Fetches the trades awaiting execution details; the caution text stays hidden until a "200"
     * response arrives.
     */
    private void loadExecutionData() {
        mMFCautionView.setVisibility(View.GONE);
        mProgressDialog.show();

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");

        Call<MFExecutionData> executionDataCall = mPctService.getMFTradeExecutionListToSubmit(requestParams);
        executionDataCall.enqueue(new Callback<MFExecutionData>() {
            @Override
            public void onResponse(Call<MFExecutionData> call, Response<MFExecutionData> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    // A missing body closes the screen once the user taps Ok.
                    showAlertDialog("Something went wrong, try again later!", true);
                    mNoDataView.setVisibility(View.VISIBLE);
                    return;
                }

                if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    mMFCautionView.setVisibility(View.VISIBLE);


                    List<MFTrade> results = fetchResults(response);
                    // A "200" response with no trades shows the server message and then closes the
                    // screen.
                    if (results == null || results.size() == 0){
                        showAlertDialog(response.body().getMessage(),true);
                        return;
                    }
                    String orgResp = Utils.getJsonFromJavaClass(results);
                    System.out.println("Original Data: "+orgResp);

                    // Each trade gets a grouping key built from folio, AMC, scheme and trade-by
                    // id, a snapshot of its balance, and both amounts set to "0", so the save
                    // check fails until the user enters an amount.
                    int position = 0;
                    for (MFTrade list:results){
                        list.setGroupCheckModel(new GroupCheckModel(list.getFolioNumber(),list.getAmcId(),list.getSchemeId(),list.getTradeById()));

                        list.setPrevBalanceAmount(list.getBalanceAmount());
                        list.setExecutedAmount("0");
                        list.setUnExecutedAmount("0");
                        results.set(position,list);
                        position++;
                    }

                    mPctAdapter.addAll(results);

                    // A loading footer is added only while more pages remain; otherwise pagination
                    // is marked finished.
                    if (mCurrentPage < TOTAL_PAGES) mPctAdapter.addLoadingFooter();
                    else mIsLastPage = true;
                } else {
                    // The retry hint works because tapping this view calls loadExecutionData again
                    // through onClick.
                    mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MFExecutionData> call, Throwable t) {
                mProgressDialog.dismiss();
                mNoDataView.setVisibility(View.VISIBLE);
                showAlertDialog(t.getMessage() + "\nTry again later!", true);
            }
        });
    }

    /**
     * Reads the nested trade list; callers check that the body is not null first.
     */
    private List<MFTrade> fetchResults(Response<MFExecutionData> response) {
        return response.body().getDs().getRequestList();
    }

    /**
     * If parsing fails, including for a missing date, the calendar keeps the current date; in both
     * cases the time fields are zeroed so only the day matters.
     */
    private static Calendar getCalendarFromStringDate(String stringDate, DateFormat formatter) {
        Calendar expCalendar = Calendar.getInstance();
        try {
            Date date = formatter.parse(stringDate);
            expCalendar.setTime(date);
        } catch (ParseException e) {
        }

        expCalendar.set(Calendar.HOUR_OF_DAY, 0);
        expCalendar.set(Calendar.MINUTE, 0);
        expCalendar.set(Calendar.SECOND, 0);
        expCalendar.set(Calendar.MILLISECOND, 0);

        return expCalendar;
    }

    /**
     * The dialog cannot be dismissed except through Ok; with finishOnOK true, Ok also closes the
     * activity with a fade.
     */
    private void showAlertDialog(String msg, boolean finishOnOK) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok", (dialog, id) -> {
                    dialog.cancel();
                    if (finishOnOK) {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opened per row from onExecutionDateClick; it remembers the row position and edits that
     * adapter item when a date is chosen.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private Calendar mExDateCalendar;
        private int mTradePosition;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker at the trade's execution date
            Bundle extras =  getArguments();
            // Falls back to the first row if the position argument is absent.
            mTradePosition = extras.getInt("position", 0);

            // Needs self to be set; the picker opens on the stored date, or today if it cannot be
            // parsed.
            mExDateCalendar = getCalendarFromStringDate(extras.getString("ex_date", ""), self.mDateFormatter);
            int day = mExDateCalendar.get(Calendar.DAY_OF_MONTH);
            int month = mExDateCalendar.get(Calendar.MONTH);
            int year = mExDateCalendar.get(Calendar.YEAR);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    this, year, month, day);

            // Latest selectable date: today at midnight
            Calendar maxCalendarDate = Calendar.getInstance();
            maxCalendarDate.set(Calendar.HOUR_OF_DAY, 0);
            maxCalendarDate.set(Calendar.MINUTE, 0);
            maxCalendarDate.set(Calendar.SECOND, 0);
            maxCalendarDate.set(Calendar.MILLISECOND, 0);
            // setMaxDate reads the millis at call time, so moving the same calendar back
            // afterwards does not change the upper bound.
            datePickerDialog.getDatePicker().setMaxDate(maxCalendarDate.getTimeInMillis());

            // Earliest selectable date: 14 days before today
            maxCalendarDate.add(Calendar.DAY_OF_MONTH, -14);
            // If today is the 20th, the selectable range runs from the 6th to the 20th.
            datePickerDialog.getDatePicker().setMinDate(maxCalendarDate.getTimeInMillis());

            return datePickerDialog;
        }

        /**
         * DatePicker months are zero-based like Calendar's, so they pass straight through; the
         * time stays zeroed from getCalendarFromStringDate.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mExDateCalendar.set(year, month, day);
            // Formatted with the same pattern used to parse it, so reopening the picker starts on
            // this date.
            String TradedDate = self.mDateFormatter.format(mExDateCalendar.getTime());

            MFTrade trade = self.mPctAdapter.getItem(mTradePosition);
            trade.setTradeExecutedOn(TradedDate);
            // Refreshes only the edited row, and the new date is sent as TradedOn on the next
            // save.
            self.mPctAdapter.update(trade, mTradePosition);
        }
    }
}
