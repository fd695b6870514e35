/*
 * Lets the user pick an approver for each matter of an expense and submit those choices. onCreate
 * reads the expense identifiers from the launching intent, wires the list and buttons, then calls
 * getExpenseApprovalDetails, which fetches the matters with their approver lists and fills the
 * adapter, preselecting the approver the server flags. The save button walks the adapter items,
 * refuses to submit while any matter lacks an approver, and otherwise builds one map per matter
 * for submitApprovers. Back, cancel and the system back key all leave the screen, the last two
 * only after a confirmation dialog, while retry runs the fetch again.
 */
package kco.powerdesk.expense.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.databinding.SetApproverLayoutBinding;
import kco.powerdesk.expense.adapter.ClientOfficeApproverAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.ApproverResource;
import kco.powerdesk.expense.model.MatterApproverDetails;
import kco.powerdesk.expense.model.MatterApproverResponse;
import kco.powerdesk.expense.utilities.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetExpenseApproverScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * The request fields start as "0" or "" so they still hold values when the intent carries no
     * extras; they are sent unchanged in both the fetch and the save request.
     */
    private String requestId = "0";
    private String subRequestId = "0";
    private String requestDetailsIds = "0";
    private String requestExpenseType = "";
    private ExpenseService expenseService;
    private ProgressDialog progressDialog;
    private SetApproverLayoutBinding viewProvider;
    private ClientOfficeApproverAdapter approverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewProvider = SetApproverLayoutBinding.inflate(getLayoutInflater());
        setContentView(viewProvider.getRoot());
        // Extras are read with defaults, so a missing key keeps the same "0" or "" as the field
        // initialisers.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            requestId = extras.getString("request_id", "0");
            subRequestId = extras.getString("sub_request_id", "0");
            requestDetailsIds = extras.getString("request_details_ids", "0");
            requestExpenseType = extras.getString("request_expense_type", "");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewProvider.mattersView.setLayoutManager(linearLayoutManager);
        viewProvider.mattersView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        viewProvider.mattersView.setItemAnimator(new DefaultItemAnimator());
        approverAdapter = new ClientOfficeApproverAdapter(this);
        viewProvider.mattersView.setAdapter(approverAdapter);
        viewProvider.backButton.setOnClickListener(this);
        viewProvider.saveButton.setOnClickListener(this);
        viewProvider.cancelButton.setOnClickListener(this);
        viewProvider.retryButton.setOnClickListener(this);
        // The dialog is not cancelable, which blocks the screen while a request runs; every
        // callback path dismisses it.
        progressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // The service is created last because getExpenseApprovalDetails on the next line needs
        // both it and progressDialog to be set up.
        expenseService = RemoteApi.getClient().create(ExpenseService.class);
        getExpenseApprovalDetails();
    }

    /**
     * Shows the progress dialog and a waiting message and hides the retry row, then posts the
     * expense id, detail ids and type; the callbacks either fill the list or show an error text
     * with the retry row.
     */
    private void getExpenseApprovalDetails() {
        progressDialog.show();
        viewProvider.errorView.setText("Wait while loading the matters & approvers...");
        viewProvider.retryLayout.setVisibility(View.GONE);
        // LinkedHashMap keeps the request fields in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ExpenseId", requestId);
        map.put("ExpenseDetailsIds", requestDetailsIds);
        map.put("ExpenseType", requestExpenseType);
        map.put("SecureKey", "YOUR_SECURE_KEY");
        expenseService.getExpenseApprovalDetails(map).enqueue(new Callback<MatterApproverResponse>() {
            @Override
            public void onResponse(Call<MatterApproverResponse> call, Response<MatterApproverResponse> response) {
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-success HTTP response, so this path covers
                // server errors as well as empty replies.
                if (response.body() == null) {
                    viewProvider.errorView.setText("#1: Error occurred during initialization of matters.");
                    viewProvider.retryLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The status here is a string inside the response body, separate from the HTTP
                // code.
                if (response.body().getStatus().equals("200")) {
                    List<MatterApproverDetails> matterApproverList = response.body().getMatterApproverList();
                    if (matterApproverList != null) {
                        viewProvider.errorView.setVisibility(View.GONE);
                        viewProvider.retryLayout.setVisibility(View.GONE);
                        viewProvider.mattersView.setVisibility(View.VISIBLE);
                        viewProvider.saveLayout.setVisibility(View.VISIBLE);
                        // Every matter is added, even one without an approver list; a matter with
                        // no flagged approver keeps the selected id it already had, which the save
                        // step checks against "0" and "".
                        for (MatterApproverDetails approverDetails: matterApproverList) {
                            if (approverDetails.getApproverList() != null) {
                                // Preselect the first approver the server marks as selected
                                for (ApproverResource resource: approverDetails.getApproverList()) {
                                    if (resource.getIsSelected().equals("Y")) {
                                        approverDetails.setSelectedResourceId(resource.getResourceId());
                                        approverDetails.setSelectedResourceName(resource.getResourceName());
                                        break;
                                    }
                                }
                            }
                            // The adapter is appended to and never cleared, which holds because
                            // the retry row only becomes visible on paths that add nothing.
                            approverAdapter.add(approverDetails);
                        }
                    } else {
                        // A 200 status with no matter list counts as an error and offers retry.
                        viewProvider.errorView.setText("#2: Error occurred during initialization of matters.");
                        viewProvider.retryLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewProvider.errorView.setText(response.body().getMessage());
                    viewProvider.retryLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MatterApproverResponse> call, Throwable t) {
                progressDialog.dismiss();
                // onFailure covers requests that never produced a response, such as no network or
                // a body that could not be parsed.
                viewProvider.errorView.setText("Services are unreachable, check your connection.");
                viewProvider.retryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Back reopens the add/edit screen, renaming the keys (request_id becomes
                // expense_id, sub_request_id becomes sub_expense_id), and finishes this activity
                // so it is not left on the stack.
                Intent intent = new Intent(this, AddEditExpenseScreen.class);
                intent.putExtra("expense_id", requestId);
                intent.putExtra("sub_expense_id", subRequestId);
                intent.putExtra("request_type", requestExpenseType);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.cancelButton:
                exitAlertDialog("Do you want to exit this screen without specifying the approver?");
                break;

            case R.id.retryButton:
                getExpenseApprovalDetails();
                break;

            case R.id.saveButton:
                // The list is created lazily when the first matter with a chosen approver is
                // reached.
                ArrayList<LinkedHashMap<String, String>> approvers = null;
                for (MatterApproverDetails details: approverAdapter.getAllItems()) {
                    // Both "0" and "" mean no approver; the first such matter stops the save with
                    // an alert and nothing is sent. With three matters and the second unset, the
                    // alert shows and no request is made.
                    if (details.getSelectedResourceId().equals("0") || details.getSelectedResourceId().equals("")) {
                        Utils.showAlertDialog(SetExpenseApproverScreen.this, "Please specify the approver for each matter.", false);
                        return;
                    } else {
                        if (approvers == null) {
                            approvers = new ArrayList<>();
                        }
                        LinkedHashMap<String, String> approverSelections = new LinkedHashMap<>();
                        // One entry per matter, keyed by its detail id, with the chosen approver
                        // and who instructed it.
                        approverSelections.put("SubExpenseId", details.getExpenseDetailsId());
                        approverSelections.put("ApproverId", details.getSelectedResourceId());
                        approverSelections.put("InstructedBy", details.getInstructedBy());
                        approvers.add(approverSelections);
                    }
                }
                // The signed-in employee id comes from shared preferences, falling back to "0" if
                // it was never stored.
                String activeEmpId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
                // Values are Object because ExpenseApprovers holds a nested list of maps rather
                // than a string.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("ExpenseId", requestId);
                map.put("AddedBy", activeEmpId);
                map.put("ExpenseType", requestExpenseType);
                map.put("ExpenseApprovers", approvers);
                map.put("SecureKey", "YOUR_SECURE_KEY");
                submitApprovers(map);
                break;
        }
    }

    /**
     * Posts the approver selections; the third argument to showAlertDialog is true only when the
     * body status is "200", and every other outcome passes false.
     */
    private void submitApprovers(LinkedHashMap<String, Object> map) {
        progressDialog.show();
        expenseService.saveExpenseApprover(map).enqueue(new Callback<MatterApproverResponse>() {
            @Override
            public void onResponse(Call<MatterApproverResponse> call, Response<MatterApproverResponse> response) {
                progressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(SetExpenseApproverScreen.this, "#1: Error occurred during submit approver.", false);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    Utils.showAlertDialog(SetExpenseApproverScreen.this, response.body().getMessage(), true);
                } else {
                    Utils.showAlertDialog(SetExpenseApproverScreen.this, response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<MatterApproverResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showAlertDialog(SetExpenseApproverScreen.this, "Services are unreachable, check your connection & try again.", false);
            }
        });
    }

    /**
     * The system back key shows the same confirmation as the cancel button instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        exitAlertDialog("Do you want to exit this screen without specifying the approver?");
    }

    /**
     * Builds a non-cancelable confirmation from a custom layout; the content view is passed only
     * as a parent for layout params, since attachToRoot is false.
     */
    private void exitAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_layout, viewGroup, false);
        ((TextView) dialogView.findViewById(R.id.content_view)).setText(message);
        // The button with id no_button is labelled "Yes" and closes the screen, while yes_button
        // is labelled "Stay" and only dismisses the dialog.
        Button btnNo = dialogView.findViewById(R.id.no_button);
        btnNo.setText("Yes");
        Button btnYes = dialogView.findViewById(R.id.yes_button);
        btnYes.setText("Stay");
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        btnNo.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        btnYes.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }
}
