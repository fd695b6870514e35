/*
 * Shows the trade executions waiting to be submitted for the signed-in employee, lets the user
 * tick rows, split a parent entry into extra rows, pick execution dates and submit the ticked
 * rows. onCreate wires the views and adapter callbacks, then calls loadExecutionData, whose
 * response fills the adapter and mParentIds. The save click checks the ticked rows, turns them
 * into key/value maps and hands them to updateTradeExecutionEntries; a "200" status there clears
 * everything and loads the list again. mSelectedCount is kept in step by the adapter callbacks and
 * the check-all box. The static self field is how the nested date picker reaches the formatter and
 * adapter, so the picker relies on an activity instance having set it.
 */
package kco.powerdesk.pcttradeexecution.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.pct.api.PCTService;
import kco.powerdesk.pct.api.RemoteApi;
import kco.powerdesk.pct.models.AddUpdateResponse;
import kco.powerdesk.pct.utils.PaginationScrollListener;
import kco.powerdesk.pcttradeexecution.adapter.TradeExecutionAdapter;
import kco.powerdesk.pcttradeexecution.models.ExecutionData;
import kco.powerdesk.pcttradeexecution.models.Trade;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the back arrow, the back button, check-all, the retry text and save, all
 * registered in onCreate.
 */
public class SubmitTradeExecutionScreen extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mPctRecyclerView;
    private TextView mNoDataView;
    private CheckBox mCheckAllBox;
    private ProgressDialog mProgressDialog;
    private TradeExecutionAdapter mPctAdapter;
    private DateFormat mDateFormatter;
    private PCTService mPctService;
    private String mEmployeeId;
    /**
     * Holds the PCT number of each row from the latest load, in load order and with repeats, so
     * save validation can group rows by PCT number. Rows added later by splitting are not added
     * here; the list is rebuilt on each load and cleared after a successful submit.
     */
    private ArrayList<String> mParentIds;
    /**
     * Count of ticked rows as tracked by the row callbacks, check-all and row removal; save
     * refuses to run while it is zero.
     */
    private int mSelectedCount;
    /**
     * Points to the instance most recently created, so the static DatePickerFragment can reach the
     * formatter and adapter.
     */
    private static SubmitTradeExecutionScreen self;

    /**
     * PAGINATION
     */
    private static final int PAGE_START = 1;
    /**
     * Flags read back by the scroll listener below. TOTAL_PAGES stays 1 and mCurrentPage starts at
     * PAGE_START (1), so after the first load 1 < 1 is false and mIsLastPage becomes true with no
     * loading footer.
     */
    private boolean mIsLoading = false;
    private boolean mIsLastPage = false;
    private int TOTAL_PAGES = 1;
    private int mCurrentPage = PAGE_START;

    @Override
    protected void onDestroy() {
        // Clears self only if it still points here, so a newer instance that already replaced it
        // keeps its reference.
        if(self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_execution_layout);

        mSelectedCount = 0;
        // Fallback value; it is replaced from shared preferences below with the same "0" default.
        mEmployeeId = "0";
        mPctRecyclerView = findViewById(R.id.main_recycler);
        mNoDataView = findViewById(R.id.no_result);
        mNoDataView.setOnClickListener(this);

        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // Sent as "AddedBy" in both the list request and the submit request.
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("pct_emp_id", "0");
        mParentIds = new ArrayList<>();
        self = this;

        // The English locale makes three-letter month names parse and format the same on any
        // device locale. The same formatter reads trade dates and writes the picked execution
        // date, so both use one text pattern.
        mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // Not cancelable, so the user can't touch the list while a request is running; each
        // response callback dismisses it.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mPctAdapter = new TradeExecutionAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPctRecyclerView.setLayoutManager(llm);
        mPctRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPctRecyclerView.setAdapter(mPctAdapter);
        // The listener asks these overrides for the paging state, which all come from the fields
        // above.
        mPctRecyclerView.addOnScrollListener(new PaginationScrollListener(llm) {

            @Override
            protected void loadMoreItems() {
                mIsLoading = true;
                mCurrentPage++;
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
        // These callbacks keep mSelectedCount matching the ticked rows and handle row splitting
        // and date picking.
        mPctAdapter.setOnExecutionActionsListener(new TradeExecutionAdapter.OnItemActionsListener() {

            @Override
            public void onItemCheckClick(Trade tradeObj, int position) {
                // Counts by the row's selection state: ticked adds one, unticked takes one away
                // and unticks check-all, since not every row is ticked any more.
                if(tradeObj.isSelected()) {
                    mSelectedCount++;
                } else {
                    mCheckAllBox.setChecked(false);
                    mSelectedCount--;
                }
            }

            @Override
            public void onAddOrRemoveClick(Trade tradeObj, int position) {
                // parent entry adds a split row, child entry is removed
                if(tradeObj.isParentEntry()) {
                    // Adds executed plus non-executed over every row with the same PCT number, the
                    // parent included. For example, a balance of 100 with the parent at 30
                    // executed and a split row at 20 non-executed gives reqQty 50, so a new row
                    // gets 50 as executed; once reqQty reaches 100 the alert is shown instead.
                    List<Trade> tradeList = mPctAdapter.getData();
                    int balanceQty, reqQty = 0;
                    boolean validQty = true;
                    for(Trade trade : tradeList) {
                        if(trade.getPctNo().equals(tradeObj.getPctNo())) {
                            int executedQty = 0, nonExecutedQty = 0;

                            try {
                                // Null, empty or non-numeric text makes parseInt throw
                                // NumberFormatException, so that quantity counts as 0.
                                executedQty = Integer.parseInt(trade.getExecutedQty());
                            } catch (NumberFormatException nfe) {}

                            try {
                                nonExecutedQty = Integer.parseInt(trade.getNonExecutedQty());
                            } catch (NumberFormatException nfe) {}

                            // Any row of this PCT number with both quantities below 1 stops the
                            // split before the new row is made.
                            if(executedQty < 1 && nonExecutedQty < 1) {
                                validQty = false;
                                break;
                            }
                            reqQty += (executedQty + nonExecutedQty);
                        }
                    }

                    if(validQty) {
                        balanceQty = 0;
                        try {
                            // The balance comes from the clicked parent row only; the sum above is
                            // compared against it.
                            balanceQty = Integer.parseInt(tradeObj.getBalanceQty());
                        } catch (NumberFormatException nfe) {}

                        if((balanceQty - reqQty) > 0) {
                            // The new row copies the parent's descriptive fields and its requested
                            // and balance quantities, so later checks see the same balance.
                            Trade copyTradeObj = new Trade();
                            copyTradeObj.setPctNo(tradeObj.getPctNo());
                            copyTradeObj.setCompany(tradeObj.getCompany());
                            copyTradeObj.setCompanyId(tradeObj.getCompanyId());
                            copyTradeObj.setCurrentHolding(tradeObj.getCurrentHolding());
                            copyTradeObj.setDpId(tradeObj.getDpId());
                            copyTradeObj.setClientId(tradeObj.getClientId());
                            copyTradeObj.setNatureOfTrade(tradeObj.getNatureOfTrade());
                            copyTradeObj.setReqFor(tradeObj.getReqFor());
                            copyTradeObj.setTradedById(tradeObj.getTradedById());
                            copyTradeObj.setPctDate(tradeObj.getPctDate());
                            copyTradeObj.setApprovedOn(tradeObj.getApprovedOn());
                            copyTradeObj.setReqQty(tradeObj.getReqQty());

                            // execution data: remaining quantity as executed, the rest cleared
                            copyTradeObj.setExecutedQty(String.valueOf(balanceQty - reqQty));
                            copyTradeObj.setNonExecutedQty("");
                            copyTradeObj.setBalanceQty(tradeObj.getBalanceQty());
                            // No execution date is carried over, so the user must pick one for the
                            // new row.
                            copyTradeObj.setExecutedOn(null);
                            copyTradeObj.setRecordFrom(tradeObj.getRecordFrom());
                            copyTradeObj.setTradedPrice(tradeObj.getTradedPrice());
                            copyTradeObj.setParentEntry(false);
                            // The new row follows the check-all state and is then counted as
                            // selected.
                            if(mCheckAllBox.isChecked()) {
                                copyTradeObj.setSelected(true);
                                mSelectedCount++;
                            }

                            // Inserted right below the clicked row, which keeps rows of one PCT
                            // number next to each other for the save check.
                            mPctAdapter.add(copyTradeObj, position + 1);
                        } else {
                            showAlertDialog("Balance quantity can not be greater than the requested quantity!", false);
                        }
                    } else {
                        showAlertDialog("Both executed/non executed quantity can not be zero!", false);
                    }
                } else {
                    // Takes the row out of the count before removing it, so a removed ticked row
                    // no longer holds the save button open.
                    if(tradeObj.isSelected()) {
                        mSelectedCount--;
                    }
                    mPctAdapter.remove(position);
                }
            }

            @Override
            public void onExecutionDateClick(Trade tradeObj, int position) {
                // Only the position and the two date strings go through the arguments; the
                // fragment gets the formatter and adapter through self.
                DatePickerFragment datePicker = new DatePickerFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("position", position);
                arguments.putString("approved_date", tradeObj.getApprovedOn());
                arguments.putString("ex_date", tradeObj.getExecutedOn());
                datePicker.setArguments(arguments);
                datePicker.show(getSupportFragmentManager(), "date_picker");
            }
        });

        mCheckAllBox.setOnClickListener(this);
        Button saveButton = findViewById(R.id.save_button);
        Button backButton1 = findViewById(R.id.back_button);

        saveButton.setOnClickListener(this);
        backButton1.setOnClickListener(this);

        loadExecutionData();
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed here throws IllegalStateException.
        switch(v.getId()) {
            case R.id.back:
            case R.id.back_button:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.check_all:
                // Sets every row to the box's state and updates each by its index. Ticking sets
                // mSelectedCount to the number of rows; unticking leaves it at 0.
                int itemCount = 0;
                mSelectedCount = 0;
                if(mCheckAllBox.isChecked()) {
                    for(Trade trades : mPctAdapter.getData()) {
                        trades.setSelected(true);
                        mPctAdapter.update(trades, itemCount);
                        itemCount++;
                        mSelectedCount++;
                    }
                } else {
                    itemCount = 0;
                    for(Trade trades : mPctAdapter.getData()) {
                        trades.setSelected(false);
                        mPctAdapter.update(trades, itemCount);
                        itemCount++;
                    }
                }
                break;

            case R.id.no_result:
                loadExecutionData();
                break;

            case R.id.save_button:
                // Nothing is checked or sent until at least one row is ticked.
                if(mSelectedCount > 0) {
                    // check if executed & non executed quantity is greater than 0
                    List<Trade> trades = mPctAdapter.getData();
                    boolean validEntries = true;
                    boolean validBalanceQty = true;
                    ArrayList<LinkedHashMap<String, String>> tradeDataArray = new ArrayList<>();
                    // reqQty is a running total shared by consecutive ticked rows of one PCT
                    // number. pctStart starts at 0, so the first ticked row is compared with the
                    // first loaded PCT number.
                    int executedQty, nonExecutedQty, balanceQty, pctStart, reqQty = 0;

                    pctStart = 0;
                    for(Trade trade : trades) {
                        if(trade.isSelected()) {
                            executedQty = 0;
                            nonExecutedQty = 0;

                            try {
                                executedQty = Integer.parseInt(trade.getExecutedQty());
                            } catch (NumberFormatException nfe) {}

                            try {
                                nonExecutedQty = Integer.parseInt(trade.getNonExecutedQty());
                            } catch (NumberFormatException nfe) {}

                            // A ticked row with both quantities below 1 ends the loop, and the
                            // whole save is refused.
                            if(executedQty < 1 && nonExecutedQty < 1) {
                                validEntries = false;
                                break;
                            } else {
                                // Selected rows are grouped by PCT number by walking mParentIds in
                                // step with the adapter. When a row's PCT number differs from the
                                // current id, pctStart moves to that PCT number's position in
                                // mParentIds and the running total restarts. This only works
                                // while rows sharing a PCT number sit next to each other.
                                if(pctStart <= (mParentIds.size() - 1)) {
                                    if(!mParentIds.get(pctStart).equals(trade.getPctNo())) {
                                        pctStart = mParentIds.indexOf(trade.getPctNo());
                                        reqQty = 0;
                                    }
                                    // For example, two adjacent ticked rows of one PCT number with
                                    // a balance of 100, at 60 and then 50, reach 110 on the second
                                    // row; 110 > 100 fails the check.
                                    reqQty += (executedQty + nonExecutedQty);

                                    balanceQty = 0;
                                    try {
                                        balanceQty = Integer.parseInt(trade.getBalanceQty());
                                    } catch (NumberFormatException nfe) {}

                                    if(reqQty > balanceQty) {
                                        validBalanceQty = false;
                                        break;
                                    }
                                }
                            }

                            // One map per ticked row. The quantities are the parsed integers, so
                            // text that doesn't parse is sent as "0".
                            LinkedHashMap<String, String> tradeData = new LinkedHashMap<>();
                            tradeData.put("PreClearanceOfTradeId", trade.getPctNo());
                            tradeData.put("TradedQty", String.valueOf(executedQty));
                            tradeData.put("TradedPrice", trade.getTradedPrice());
                            tradeData.put("TradedOn", trade.getExecutedOn());
                            tradeData.put("RecordFrom", trade.getRecordFrom());
                            tradeData.put("TradeById", trade.getTradedById());
                            tradeData.put("BSECode", trade.getCompanyId());
                            tradeData.put("CurrentHolding", trade.getCurrentHolding());
                            tradeData.put("NatureOfTrade", trade.getNatureOfTrade());
                            tradeData.put("DPID", trade.getDpId());
                            tradeData.put("ClientID", trade.getClientId());
                            tradeData.put("NotTradedQty", String.valueOf(nonExecutedQty));
                            tradeDataArray.add(tradeData);
                        }
                    }

                    // A zero-quantity row is reported ahead of a balance overrun, and either one
                    // stops the request.
                    if(!validEntries) {
                        showAlertDialog("Both executed/non executed quantity can not be zero!", false);
                    } else if(!validBalanceQty) {
                        showAlertDialog("Balance quantity can not be greater than the requested quantity!", false);
                    } else {
                        updateTradeExecutionEntries(tradeDataArray);
                    }
                } else {
                    showAlertDialog("Please select the record(s)", false);
                }
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Wraps the row maps in one payload with the employee id and "Android" as the source, then
     * posts it. Retrofit on Android runs these callbacks on the main thread, so they can touch
     * views directly.
     */
    private void updateTradeExecutionEntries(ArrayList<LinkedHashMap<String, String>> tradeDataArray) {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("AddedBy", mEmployeeId);
        data.put("ExecutionTradeDatatable", tradeDataArray);
        data.put("IpAddress", "");
        data.put("InsertFrom", "Android");
        data.put("SecureKey", "YOUR_SECURE_KEY");
        mProgressDialog.show();

        mPctService.updateTradeExecutionRecord(data).enqueue(new Callback<AddUpdateResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddUpdateResponse> call, @NonNull Response<AddUpdateResponse> response) {
                // Raises TradeListScreen's static reload flag for any server response, even one
                // with no body or a non-"200" status.
                TradeListScreen.mReloadRequests = true;
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    showAlertDialog("Something went wrong, try again later!", false);
                } else if (response.body().getStatus().equals("200")) {
                    showAlertDialog(response.body().getMessage(), false);
                    mCheckAllBox.setChecked(false);
                    mSelectedCount = 0;

                    // After a successful submit, selection, ids and rows are all reset before the
                    // reload, so the list shows the server's new state with nothing carried over.
                    mParentIds.clear();
                    mPctAdapter.clear();
                    loadExecutionData();
                } else {
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddUpdateResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog(t.getMessage(), false);
            }
        });
    }

    /**
     * Asks the service for this employee's rows. A missing body, or a "200" reply with no rows,
     * shows an alert whose Ok closes the screen. Another status puts the server message in the
     * no-data view, where a tap calls this method again.
     */
    private void loadExecutionData() {
        mProgressDialog.show();

        Call<ExecutionData> getPctData;
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("AddedBy", mEmployeeId);
        data.put("SecureKey", "YOUR_SECURE_KEY");
        getPctData = callPCTApi(data);

        getPctData.enqueue(new Callback<ExecutionData>() {

            @Override
            public void onResponse(@NonNull Call<ExecutionData> call, @NonNull Response<ExecutionData> response) {
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    showAlertDialog("Something went wrong, try again later!", true);
                    mNoDataView.setVisibility(View.VISIBLE);
                } else if (response.body().getStatus().equals("200")) {
                    mNoDataView.setVisibility(View.GONE);
                    List<Trade> results = fetchResults(response);

                    if (results == null || results.size() == 0) {
                        showAlertDialog(response.body().getMessage(), true);
                    } else {
                        // Rows are appended; a reload after a submit has already cleared the
                        // adapter.
                        mPctAdapter.addAll(results);

                        // Rebuilt from this response alone, one entry per row, in the same order
                        // as the adapter rows.
                        mParentIds.clear();
                        for(Trade trade : results) {
                            mParentIds.add(trade.getPctNo());
                        }

                        if (mCurrentPage < TOTAL_PAGES) {
                            mPctAdapter.addLoadingFooter();
                        }
                        else {
                            mIsLastPage = true;
                        }
                    }
                } else {
                    mNoDataView.setText(response.body().getMessage() + "\n\nTap to retry!");
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExecutionData> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                mNoDataView.setVisibility(View.VISIBLE);

                String str = t.getMessage() + "\nTry again later!";
                showAlertDialog(str, true);
            }
        });
    }

    private Call<ExecutionData> callPCTApi(LinkedHashMap<String, Object> data) {
        return mPctService.getTradeExecutionListToSubmit(data);
    }

    /**
     * Reads body() again without a null check, so it is only called after loadExecutionData has
     * confirmed the body exists.
     */
    private List<Trade> fetchResults(Response<ExecutionData> response) {
        return response.body().getDs().getRequestList();
    }

    // Helper method to convert String date to Calendar
    private static Calendar getCalendarFromStringDate(String strDate, DateFormat df) {
        // If the text can't be parsed, including the empty default from the picker arguments, the
        // calendar keeps the current moment. The time is then cleared to midnight, so the result
        // stands for a whole day.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(df.parse(strDate));
        } catch (ParseException e) {
            // nothing to do here
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // alert dialog generator
    private void showAlertDialog(String msg, final boolean isFinish) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> {
            dialog.cancel();

            if(isFinish) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * The only state held across the dialog is the calendar it was opened with and the row
     * position; everything else comes through self.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        private Calendar mExDateCalendar;
        private int mTradePosition;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int day, month, year;
            mTradePosition = 0;
            // If no position was put in the arguments, the first row is used.
            mTradePosition = getArguments().getInt("position", 0);
            String expectedExecutedDate = getArguments().getString("ex_date", "");
            String approvedDateStr = getArguments().getString("approved_date", "");

            // Use the execution date (or today if it can't be parsed) as the default date in the picker
            mExDateCalendar = getCalendarFromStringDate(expectedExecutedDate, self.mDateFormatter);
            day = mExDateCalendar.get(Calendar.DAY_OF_MONTH);
            month = mExDateCalendar.get(Calendar.MONTH);
            year = mExDateCalendar.get(Calendar.YEAR);

            // Create a new instance of DatePickerDialog and return it
            Calendar approvedDate = getCalendarFromStringDate(approvedDateStr, self.mDateFormatter);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(approvedDate.getTimeInMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Only year, month and day change, so the midnight time set when the dialog opened
            // stays.
            mExDateCalendar.set(year, month, day);

            String formattedDateStr = self.mDateFormatter.format(mExDateCalendar.getTime());
            // Writes the formatted date into the row at the position saved when the dialog opened,
            // then tells the adapter to redraw that row.
            Trade trade = self.mPctAdapter.getItem(mTradePosition);
            trade.setExecutedOn(formattedDateStr);
            self.mPctAdapter.update(trade, mTradePosition);
        }
    }
}
