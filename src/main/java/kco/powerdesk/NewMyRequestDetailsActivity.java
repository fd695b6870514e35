/*
 * Shows one request's details and the responses to it, using the request id from the launching
 * intent and the employee id stored under "emp_id". A single progress dialog is shown before the
 * details fetch and dismissed by its callback. onFetchedRequestOrResponse parses each JSON array
 * into the header views or into the responses adapter. The details branch records in mIsOpen
 * whether the request may still be changed. Close and accept both go through saveStatus to
 * CloseRequestOrSaveStatusProvider. A reply count of at least one sets RESULT_OK and restarts the
 * two-step fetch. Callbacks that arrive after onDestroy are dropped through mIsActivityAlive.
 */
package kco.powerdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.availability.adapter.MyResponsesAdapter;
import kco.powerdesk.availability.dataprovider.CloseRequestOrSaveStatusProvider;
import kco.powerdesk.availability.dataprovider.RequestResponseProvider;
import kco.powerdesk.availability.model.Response;
import kco.powerdesk.availability.ui.RequestActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs two fetches in a row: the request details (isRequest true), then its responses (false),
 * which is started from the first callback. The requester accepts an approved response by
 * tapping it, and closes an open request. availability.ui.MyRequestDetailsActivity is this
 * screen under the name its callers use; "from_push" makes up-navigation land in the requests hub.
 */
public class NewMyRequestDetailsActivity extends AppCompatActivity implements RequestResponseProvider.GetRequestOrResponseListener,
        CloseRequestOrSaveStatusProvider.CloseRequestOrSaveStatusListener {
    private String mEmployeeId;
    /**
     * Stays "0" when the intent has no extras.
     */
    private String mRequestId = "0";
    private boolean mFromPush;
    /**
     * False until the details arrive, so a tap on a response before then only shows a toast.
     */
    private boolean mIsOpen;
    private View mCloseRequestButton;

    private TextView mNoDetailsView;
    private TextView mDateView;
    private TextView mQuestionView;
    private TextView mAnonymousView;
    private TextView mTagsView;

    private RecyclerView mRequestReceiversView;
    private TextView mNoResponsesView;

    private RequestResponseProvider mRequestResponseProvider;
    private ProgressDialog mProgressDialog;
    private MyResponsesAdapter mResponsesAdapter;

    /**
     * Set true in onCreate and onResume, false in onDestroy; every provider callback returns at
     * once when it is false.
     */
    private boolean mIsActivityAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_request_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mIsActivityAlive = true;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = pref.getString("emp_id", "0");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRequestId = bundle.getString("request_id", "0");
            mFromPush = bundle.getBoolean("from_push", false);
        }

        mNoDetailsView = findViewById(R.id.no_data);
        mDateView = findViewById(R.id.date_view);
        mQuestionView = findViewById(R.id.que_view);
        mAnonymousView = findViewById(R.id.anonymous_view);
        mTagsView = findViewById(R.id.specializations_view);

        mRequestReceiversView = findViewById(R.id.data_recyclerView);
        mRequestReceiversView.setLayoutManager(new LinearLayoutManager(this));
        mResponsesAdapter = new MyResponsesAdapter(this);
        mRequestReceiversView.setAdapter(mResponsesAdapter);
        // The listener is set on each attach, so recycled rows get one too; the position is looked
        // up at click time and can be NO_POSITION.
        mRequestReceiversView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onTapResponse(mRequestReceiversView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        mNoResponsesView = findViewById(R.id.no_data2);
        mCloseRequestButton = findViewById(R.id.close_request_button);
        mCloseRequestButton.setVisibility(View.GONE);
        // Closing sends the request id itself as the ids to change.
        mCloseRequestButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Close this request?")
                .setPositiveButton("YES", (dialog, which) -> saveStatus("CLOSE_REQUEST", mRequestId))
                .setNegativeButton("NO", null)
                .show());

        // Not cancelable, so the screen stays blocked until a callback dismisses the dialog.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // true asks for the request details; the responses are fetched from that callback.
        mRequestResponseProvider = new RequestResponseProvider(this, mEmployeeId, mRequestId, true);
        mRequestResponseProvider.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // When opened from a notification, the requests hub is started before finishing,
                // so up lands there.
                if (mFromPush) {
                    startActivity(new Intent(this, RequestActivity.class));
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFetchedRequestOrResponse(String data, String error, boolean isRequest) {
        if (!mIsActivityAlive) {
            return;
        }
        // The responses callback finds the dialog already null, hence the check.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        mRequestResponseProvider = null;

        // An empty error means success; error must be non-null because its length is read.
        if (error.length() == 0) {
            if (isRequest) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject;
                        // Every row writes the same views, so with several rows the last one is
                        // shown.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            mDateView.setText("Requested On :\n" + jsonObject.getString("AddedOn"));
                            mQuestionView.setText("Question :\n" + jsonObject.getString("Question"));
                            String anonymous = "No";
                            // getString throws when a key is missing; the catch then shows the
                            // no-details text, and views already set from earlier keys stay as
                            // they are.
                            if (jsonObject.getString("SendAnonymously").equalsIgnoreCase("Y")) {
                                anonymous = "Yes";
                            }
                            mAnonymousView.setText("Sent Anonymously : " + anonymous);
                            if (jsonObject.getString("Specialization").length() > 0) {
                                mTagsView.setText("Specialization :\n" + jsonObject.getString("Specialization"));
                            } else {
                                mTagsView.setVisibility(View.GONE);
                            }
                            // optString yields "" for a missing Status. For example, "Closed" or
                            // "closed" gives false and hides the close button, while "" or "Open"
                            // gives true.
                            mIsOpen = !jsonObject.optString("Status").equalsIgnoreCase("Closed");
                            mCloseRequestButton.setVisibility(mIsOpen ? View.VISIBLE : View.GONE);
                        }
                        mNoDetailsView.setVisibility(View.GONE);
                    } else {
                        mNoDetailsView.setText("No request details found!");
                    }
                } catch (JSONException e) {
                    mNoDetailsView.setText("No request details found!");
                }
                // Started whether or not the parse succeeded, but not when the details fetch
                // reported an error.
                mRequestResponseProvider = new RequestResponseProvider(this, mEmployeeId, mRequestId, false);
                mRequestResponseProvider.execute();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        mRequestReceiversView.setVisibility(View.VISIBLE);
                        // Cleared first, so a reload after an accept or close does not add the
                        // rows twice.
                        mResponsesAdapter.clearList();

                        Response response;
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            response = new Response();
                            // ReceiverID, ReceiverName and RespondedOn are required; a missing one
                            // throws, which ends the loop with the rows added so far and shows the
                            // no-recipient text.
                            response.setRecipientId(jsonObject.getString("ReceiverID"));
                            response.setRecipientName(jsonObject.getString("ReceiverName"));
                            response.setRespondedDate(jsonObject.getString("RespondedOn"));
                            response.setResponseId(jsonObject.optString("ResponseId"));
                            response.setResponseFlag(jsonObject.optString("ResponseFlag"));
                            // ResponseFlag feeds both the flag and the response status.
                            response.setResponseStatus(jsonObject.optString("ResponseFlag"));
                            // Status is what onTapResponse compares with "Approved" and
                            // "Accepted".
                            response.setStatus(jsonObject.optString("Status"));
                            response.setRemarksToRequester(jsonObject.optString("RemarksToRequester"));
                            mResponsesAdapter.addItem(response);
                        }
                        mNoResponsesView.setVisibility(View.GONE);
                    } else {
                        mNoResponsesView.setText("No recipient found!");
                    }
                } catch (JSONException e) {
                    mNoResponsesView.setText("No recipient found!");
                }
            }
        } else {
            // Only the failing part gets the error text; after a details error the responses are
            // not fetched.
            if (isRequest) {
                mNoDetailsView.setText(error);
            } else {
                mNoResponsesView.setText(error);
            }
        }
    }

    /**
     * An interested response that its approver has approved can be accepted while the request is
     * open.
     */
    private void onTapResponse(int position) {
        // A row that is being removed or not yet laid out has no adapter position.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Response response = (Response) mResponsesAdapter.getItem(position);
        // For example, status "Accepted" shows "Already accepted". Status "Approved" on a closed
        // request, or any other status, shows the approved-only message.
        if (!mIsOpen || !response.getStatus().equalsIgnoreCase("Approved")) {
            Toast.makeText(this, response.getStatus().equalsIgnoreCase("Accepted") ? "Already accepted"
                    : "Only an approved response can be accepted", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepting sends the response id, not the request id.
        new AlertDialog.Builder(this)
                .setMessage("Accept the response of " + response.getRequestBy() + "?")
                .setPositiveButton("YES", (dialog, which) -> saveStatus("ACCEPT_REQUEST", response.getResponseId()))
                .setNegativeButton("NO", null)
                .show();
    }

    private void saveStatus(String consumer, String ids) {
        // The new dialog is dismissed either by the failure branch of the save callback or by the
        // details callback after the reload.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();
        // The empty last argument is the status value, which neither close nor accept supplies
        // here.
        new CloseRequestOrSaveStatusProvider(this, consumer, ids, mEmployeeId, "").execute();
    }

    @Override
    public void onCloseRequestOrSaveStatusResponse(String response, String consumer, String status, String error) {
        if (!mIsActivityAlive) {
            return;
        }
        int count = 0;
        try {
            // A reply that is not an integer, null included, leaves count at 0 and so counts as a
            // failure; a reply of "0" does too.
            count = Integer.parseInt(response);
        } catch (NumberFormatException ignored) {
        }
        if (error.length() > 0 || count < 1) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            Toast.makeText(this, error.length() > 0 ? error : "Failed, try again!", Toast.LENGTH_LONG).show();
            return;
        }
        // Tells the screen that started this one for a result that something changed; the requests
        // hub reloads its lists on RESULT_OK.
        setResult(RESULT_OK);
        Toast.makeText(this, consumer.equals("CLOSE_REQUEST") ? "Request closed!" : "Accepted!", Toast.LENGTH_SHORT).show();
        // Reload both parts; the progress dialog stays until the details answer.
        mRequestResponseProvider = new RequestResponseProvider(this, mEmployeeId, mRequestId, true);
        mRequestResponseProvider.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only onDestroy clears the flag; this sets it again.
        mIsActivityAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared first, so callbacks of providers still running return early; the dialog is
        // dismissed so it does not outlive the window.
        mIsActivityAlive = false;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
