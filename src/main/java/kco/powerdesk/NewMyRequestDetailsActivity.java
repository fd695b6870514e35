package kco.powerdesk;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.availability.adapter.MyResponsesAdapter;
import kco.powerdesk.availability.dataprovider.RequestResponseProvider;
import kco.powerdesk.availability.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs two fetches in a row: the request details (isRequest true), then its responses (false),
 * which is started from the first callback.
 */
public class NewMyRequestDetailsActivity extends AppCompatActivity implements RequestResponseProvider.GetRequestOrResponseListener {
    private String mEmployeeId;
    private String mRequestId;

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
     * Guards the fetch callbacks, which can arrive after onDestroy.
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
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = pref.getString("emp_id", "0");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to "0" when the key is missing, but stays null when the intent has no
            // extras at all.
            mRequestId = bundle.getString("request_id", "0");
        }

        mNoDetailsView = findViewById(R.id.no_data);
        mDateView = findViewById(R.id.date_view);
        mQuestionView = findViewById(R.id.que_view);
        mAnonymousView = findViewById(R.id.anonymous_view);
        mTagsView = findViewById(R.id.specializations_view);

        mRequestReceiversView = findViewById(R.id.data_recyclerView);
        mRequestReceiversView.setLayoutManager(new LinearLayoutManager(this));
        mNoResponsesView = findViewById(R.id.no_data2);

        // Not cancelable, so it stays until the first callback dismisses it. The responses fetch
        // shows no dialog.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // true selects the request details; the false call below selects its responses.
        mRequestResponseProvider = new RequestResponseProvider(this, mEmployeeId, mRequestId, true);
        mRequestResponseProvider.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFetchedRequestOrResponse(String data, String error, boolean isRequest) {
        // Results are dropped once the activity is destroyed, so no views are touched.
        if (!mIsActivityAlive) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Nulled so a second dismiss cannot happen. The provider field is reassigned below for the
        // responses fetch.
        mProgressDialog = null;
        mRequestResponseProvider = null;

        // An empty error string means success. The error must be non-null for this check.
        if (error.length() == 0) {
            if (isRequest) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject;
                        // Every element writes into the same views, so with several elements only
                        // the last one stays on screen.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            mDateView.setText("Requested On :\n" + jsonObject.getString("AddedOn"));
                            mQuestionView.setText("Question :\n" + jsonObject.getString("Question"));
                            String anonymous = "No";
                            // "Y" in any letter case counts as sent anonymously.
                            if (jsonObject.getString("SendAnonymously").equalsIgnoreCase("Y")) {
                                anonymous = "Yes";
                            }
                            mAnonymousView.setText("Sent Anonymously : " + anonymous);
                            // An empty Specialization hides the view, and nothing in this screen
                            // shows it again.
                            if (jsonObject.getString("Specialization").length() > 0) {
                                mTagsView.setText("Specialization :\n" + jsonObject.getString("Specialization"));
                            } else {
                                mTagsView.setVisibility(View.GONE);
                            }
                        }
                        mNoDetailsView.setVisibility(View.GONE);
                    } else {
                        mNoDetailsView.setText("No request details found!");
                    }
                } catch (JSONException e) {
                    mNoDetailsView.setText("No request details found!");
                }
                // The responses fetch starts whenever the request fetch reported no error, even if
                // its JSON was empty or invalid. A request fetch error stops the chain.
                mRequestResponseProvider = new RequestResponseProvider(this, mEmployeeId, mRequestId, false);
                mRequestResponseProvider.execute();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        mRequestReceiversView.setVisibility(View.VISIBLE);
                        mResponsesAdapter.clearList();

                        Response response;
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            response = new Response();
                            response.setRecipientId(jsonObject.getString("ReceiverID"));
                            response.setRecipientName(jsonObject.getString("ReceiverName"));
                            response.setRespondedDate(jsonObject.getString("RespondedOn"));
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
            // The error text goes to the empty-state view of whichever fetch failed.
            if (isRequest) {
                mNoDetailsView.setText(error);
            } else {
                mNoResponsesView.setText(error);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsActivityAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After this, late fetch callbacks return early.
        mIsActivityAlive = false;
    }
}
