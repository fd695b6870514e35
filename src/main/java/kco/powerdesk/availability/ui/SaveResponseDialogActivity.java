/*
 * Shows one availability request in a dialog and lets the user answer it as interested or not
 * interested, with optional remarks, then saves that answer. onCreate reads the employee id and
 * request id and shows RequestResponseDialog. The dialog's onCreateDialog binds the layout into
 * static fields and starts ActiveRequestDetailsProvider. The activity implements both provider
 * listener interfaces and is passed to each provider; in onFetchedRequest and onSaveResponse it
 * fills the form or restores it. The static fields hold the state that the activity and the nested
 * dialog share. Dismissing the dialog finishes the activity with RESULT_OK.
 */
package kco.powerdesk.availability.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.availability.dataprovider.ActiveRequestDetailsProvider;
import kco.powerdesk.availability.dataprovider.SaveResponseProvider;
import kco.powerdesk.travel.adapter.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveResponseDialogActivity extends AppCompatActivity implements ActiveRequestDetailsProvider.GetRequestListener, SaveResponseProvider.SaveResponseListener {

    /**
     * These fields are statics, so the nested dialog reaches them directly and they outlive any
     * one activity instance; each new dialog rebinds the view fields.
     */
    private static String mEmployeeId;
    /**
     * Non-null while a fetch is running. onCreateDialog starts a new fetch only when this is null,
     * so a recreated dialog does not start a second one.
     */
    private static ActiveRequestDetailsProvider mRequestProvider;
    /**
     * Because this is static, it keeps the previous activity's value when the intent carries no
     * extras.
     */
    private static String mRequestId = "0";
    /**
     * Set true in onCreate and false in onDismiss. Both callbacks do nothing while it is false, so
     * results that arrive after the dialog has closed touch no views.
     */
    private static boolean mIsActivityAlive;
    private static ScrollView mScrollView;
    private static ProgressBar mProgressBar;
    private static LinearLayout mSaveLayout;
    private static Button mSaveButton;
    private static TextView mNoDataView, mSenderView, mRespondedDateView;
    private static TextView mDurationView, mRequestDateView, mQuestionView, mSpecializationView, mLocationView;
    private static EditText mRemarkToRequester;
    private static EditText mRemarkToApprover;
    private static RadioGroup mInterestRadioGroup;
    /**
     * Non-null while a save is running. The Save button ignores clicks until onSaveResponse or
     * onDismiss clears it.
     */
    private static SaveResponseProvider mSaveResponseProvider;
    private static RequestResponseDialog mRequestResponseDialog;
    /**
     * The role from the fetched request, read by onCheckedChanged to choose which remark boxes to
     * show. onCreate resets it to empty, and an empty role hides every remark box even when
     * Interested is chosen.
     */
    private static String mUserAvailRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = sharedPreferences.getString("emp_id", "0");
        mIsActivityAlive = true;
        mUserAvailRole = "";
        // A missing extra gives "0". If there are no extras at all, mRequestId keeps its earlier
        // static value.
        Bundle data = getIntent().getExtras();
        if (data != null)
            mRequestId = data.getString("request_id", "0");

        // The dialog's onCreateDialog binds the static views and starts the fetch. No view field
        // can be used before this show call has built the dialog.
        // After recreation the fragment manager restores the existing dialog, so it is reused.
        if (savedInstanceState == null) {
            mRequestResponseDialog = new RequestResponseDialog();
            mRequestResponseDialog.show(getSupportFragmentManager(), "response_dialog");
        } else
            mRequestResponseDialog = (RequestResponseDialog) getSupportFragmentManager().findFragmentByTag("response_dialog");
    }

    /**
     * errorMessage must be non-null. An empty string means success, and response is then parsed as
     * a JSON array of request records.
     */
    @Override
    public void onFetchedRequest(String response, String errorMessage) {
        if (mIsActivityAlive) {
            mRequestResponseDialog.getDialog().setTitle("Request");
            mProgressBar.setVisibility(View.GONE);
            // Clearing the provider lets a later onCreateDialog start a fresh fetch.
            mRequestProvider = null;
            mSaveLayout.setVisibility(View.VISIBLE);
            if (errorMessage.length() == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each element writes into the same views, so when there are several entries
                    // the last one is what shows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mInterestRadioGroup.setVisibility(View.VISIBLE);
                        JSONObject result = jsonArray.getJSONObject(i);
                        mSenderView.setText(Utils.getBoldLabelText("Sent by", result.getString("RequestBy")));
                        mRequestDateView.setText(Utils.getBoldLabelText("Request on", result.getString("AddedOn")));
                        // The role must be stored before the check() calls below, because check
                        // fires onCheckedChanged, which reads this role to set the remark boxes.
                        mUserAvailRole = result.getString("UserAvailRole");
                        // "Y" or "N", in either case, shows the earlier answer and preselects it.
                        // Any other flag hides the responded date and leaves the radio group
                        // unchecked.
                        String responseFlag = result.getString("ResponseFlag").trim();
                        if (responseFlag.equalsIgnoreCase("Y")) {
                            mRespondedDateView.setText(Utils.getBoldLabelText("Responded on", result.getString("RespondedOn")));
                            mInterestRadioGroup.check(R.id.interested);
                        } else if (responseFlag.equalsIgnoreCase("N")) {
                            mRespondedDateView.setText(Utils.getBoldLabelText("Responded on", result.getString("RespondedOn")));
                            mInterestRadioGroup.check(R.id.not_interested);
                        } else
                            mRespondedDateView.setVisibility(View.GONE);

                        mQuestionView.setText(Utils.getBoldLabelText("Question", result.getString("Question")));
                        String specialization = result.getString("Specialization");
                        if (specialization.trim().length() > 0)
                            mSpecializationView.setText(Utils.getBoldLabelText("Specialization", specialization));
                        else
                            mSpecializationView.setVisibility(View.GONE);

                        String duration = result.getString("Duration");
                        // Unlike the other fields, the duration view is set back to VISIBLE here,
                        // not only hidden.
                        if (duration != null && duration.trim().length() > 0) {
                            mDurationView.setText(Utils.getBoldLabelText("Duration", duration));
                            mDurationView.setVisibility(View.VISIBLE);
                        } else
                            mDurationView.setVisibility(View.GONE);

                        if (result.getString("Location").equals("NA"))
                            mLocationView.setVisibility(View.GONE);
                        else {
                            mLocationView.setText(Utils.getBoldLabelText("Office location", result.getString("Location")));
                            mLocationView.setVisibility(View.VISIBLE);
                        }
                        // Remarks are filled after check() because onCheckedChanged clears both
                        // boxes. In the reverse order the loaded text would be erased.
                        mRemarkToRequester.setText(result.getString("RemarksToRequester"));
                        mRemarkToApprover.setText(result.getString("RemarksToApprover"));
                    }
                } catch (JSONException e) {
                    // A malformed payload shows the error, hides Save and dismisses the dialog,
                    // which through onDismiss finishes the activity.
                    mNoDataView.setText(e.toString());
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    mNoDataView.setVisibility(View.VISIBLE);
                    mSaveButton.setVisibility(View.GONE);
                    mRequestResponseDialog.dismiss();
                }
            } else {
                // A provider error leaves the dialog open with the message and no Save button, so
                // Cancel is the only way out.
                mNoDataView.setText(errorMessage);
                mNoDataView.setVisibility(View.VISIBLE);
                mSaveButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A success is read as a positive integer in response. For example, "57" shows "Done!" and
     * closes the dialog, while "0" or non-numeric text parses to 0 and shows the retry toast.
     */
    @Override
    public void onSaveResponse(String response, String errorMessage) {
        if (mIsActivityAlive) {
            mProgressBar.setVisibility(View.GONE);
            // Clearing the provider re-enables the Save button for a retry.
            mSaveResponseProvider = null;
            if (errorMessage.length() == 0) {
                int requestId = 0;
                try {
                    requestId = Integer.parseInt(response);
                } catch (NumberFormatException ignored) {
                }
                if (requestId > 0) {
                    Toast.makeText(this, "Done!", Toast.LENGTH_SHORT).show();
                    mRequestResponseDialog.dismiss();
                } else {
                    // Restores the form that onClick hid, keeping the chosen option and remarks,
                    // so the user can try again.
                    mScrollView.setVisibility(View.VISIBLE);
                    mInterestRadioGroup.setVisibility(View.VISIBLE);
                    mRequestResponseDialog.getDialog().setTitle("Request");
                    mSaveLayout.setVisibility(View.VISIBLE);
                    mSaveButton.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Failed, try again!", Toast.LENGTH_LONG).show();
                }
            } else {
                mScrollView.setVisibility(View.VISIBLE);
                mInterestRadioGroup.setVisibility(View.VISIBLE);
                mRequestResponseDialog.getDialog().setTitle("Request");
                mSaveLayout.setVisibility(View.VISIBLE);
                mSaveButton.setVisibility(View.VISIBLE);
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static nested class, so it reads and writes the outer activity's static view and provider
     * fields. It inflates the form, handles Cancel and Save, and changes which remark boxes show
     * as the interest choice changes.
     */
    public static class RequestResponseDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
        /**
         * These labels are used only by onCheckedChanged to toggle visibility.
         */
        private TextView mRemarkLabel1, mRemarkLabel2, mRemarkNoteLabel1, mRemarkNoteLabel2;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.mipmap.ic_launcher);
            // The title stays "Please Wait..." until onFetchedRequest or onSaveResponse sets it to
            // "Request".
            builder.setTitle("Please Wait...");
            View view = getActivity().getLayoutInflater().inflate(R.layout.save_response_layout, null);
            mScrollView = view.findViewById(R.id.scrollView);
            mProgressBar = view.findViewById(R.id.progressbar);
            mNoDataView = view.findViewById(R.id.no_data);
            mSenderView = view.findViewById(R.id.sender_view);
            mRequestDateView = view.findViewById(R.id.request_date_view);
            mRespondedDateView = view.findViewById(R.id.responded_date_view);
            mQuestionView = view.findViewById(R.id.que_view);
            mSpecializationView = view.findViewById(R.id.specializations_view);
            mDurationView = view.findViewById(R.id.duration_view);
            mLocationView = view.findViewById(R.id.location_view);
            mInterestRadioGroup = view.findViewById(R.id.radioGroup);
            mSaveLayout = view.findViewById(R.id.save_layout);
            Button cancelButton = view.findViewById(R.id.cancel_button);
            mSaveButton = view.findViewById(R.id.save_button);
            cancelButton.setOnClickListener(this);
            mSaveButton.setOnClickListener(this);
            mRemarkLabel1 = view.findViewById(R.id.remark_label_1);
            mRemarkLabel2 = view.findViewById(R.id.remark_label_2);
            mRemarkNoteLabel1 = view.findViewById(R.id.remark_note_1);
            mRemarkNoteLabel2 = view.findViewById(R.id.remark_note_2);
            mRemarkToRequester = view.findViewById(R.id.box_remarks_to_requester);
            mRemarkToApprover = view.findViewById(R.id.box_remarks_to_approver);
            // Set after every field that onCheckedChanged uses has been bound.
            mInterestRadioGroup.setOnCheckedChangeListener(this);
            builder.setView(view);
            // Skipped when a fetch started for an earlier dialog is still running. Its result is
            // then handled by onFetchedRequest against the fields bound here.
            if (mRequestProvider == null) {
                mRequestProvider = new ActiveRequestDetailsProvider(getActivity(),
                        mEmployeeId, mRequestId);
                mRequestProvider.execute();
            }
            return builder.create();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_button:
                    dismiss();
                    break;
                case R.id.save_button:
                    // A save already in flight makes further clicks do nothing, so a double tap
                    // sends one request.
                    if (mSaveResponseProvider == null) {
                        // -1 means no option is checked, so nothing is sent until the user picks
                        // one.
                        if (mInterestRadioGroup.getCheckedRadioButtonId() == -1)
                            Toast.makeText(getActivity(), "Are you interested?", Toast.LENGTH_SHORT).show();
                        else {
                            // Hides the form and shows the progress bar while saving.
                            // onSaveResponse shows the form again on failure.
                            mScrollView.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mSaveLayout.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.GONE);
                            mInterestRadioGroup.setVisibility(View.GONE);
                            mRequestResponseDialog.getDialog().setTitle("Please Wait...");
                            // Any checked id other than interested is sent as "N".
                            String flag = mInterestRadioGroup.getCheckedRadioButtonId() == R.id.interested ? "Y" : "N";
                            // A hidden box sends an empty remark. For example, with role
                            // "approver" and Interested chosen, only the box for the requester
                            // shows, so remarkToApprover is sent as "".
                            String remarkToRequester = mRemarkToRequester.getVisibility() == View.VISIBLE ? mRemarkToRequester.getText().toString().trim() : "";
                            String remarkToApprover = mRemarkToApprover.getVisibility() == View.VISIBLE ? mRemarkToApprover.getText().toString().trim() : "";
                            mSaveResponseProvider = new SaveResponseProvider(getActivity(),
                                    mEmployeeId, mRequestId, flag, remarkToRequester, remarkToApprover);
                            mSaveResponseProvider.execute();
                        }
                    }
                    break;
            }
        }

        /**
         * Runs on Cancel, after a successful save and after a JSON error in the fetch. It clears
         * the alive flag and both providers, so late callbacks are ignored, and it returns
         * RESULT_OK whether or not anything was saved.
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            mIsActivityAlive = false;
            mRequestProvider = null;
            mSaveResponseProvider = null;
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
            // Called after finish, this sets the fade used as the activity closes.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        /**
         * Every change clears both remark boxes first, so switching answers drops any typed text.
         * Matching on the role ignores case.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            mRemarkToRequester.setText("");
            mRemarkToApprover.setText("");
            // "responder" shows both boxes and both notes. "approver" or "requester" shows only
            // the remark to the requester. Any other role, including the empty value before a
            // fetch, shows none.
            if (id == R.id.interested) {
                if (mUserAvailRole.equalsIgnoreCase("responder")) {
                    mRemarkLabel1.setVisibility(View.VISIBLE);
                    mRemarkLabel2.setVisibility(View.VISIBLE);
                    mRemarkToRequester.setVisibility(View.VISIBLE);
                    mRemarkToApprover.setVisibility(View.VISIBLE);
                    mRemarkNoteLabel1.setVisibility(View.VISIBLE);
                    mRemarkNoteLabel2.setVisibility(View.VISIBLE);
                } else if (mUserAvailRole.equalsIgnoreCase("approver") || mUserAvailRole.equalsIgnoreCase("requester")) {
                    mRemarkLabel1.setVisibility(View.VISIBLE);
                    mRemarkToRequester.setVisibility(View.VISIBLE);
                    mRemarkLabel2.setVisibility(View.GONE);
                    mRemarkToApprover.setVisibility(View.GONE);
                    mRemarkNoteLabel1.setVisibility(View.GONE);
                    mRemarkNoteLabel2.setVisibility(View.GONE);
                } else {
                    mRemarkLabel1.setVisibility(View.GONE);
                    mRemarkLabel2.setVisibility(View.GONE);
                    mRemarkToRequester.setVisibility(View.GONE);
                    mRemarkToApprover.setVisibility(View.GONE);
                    mRemarkNoteLabel1.setVisibility(View.GONE);
                    mRemarkNoteLabel2.setVisibility(View.GONE);
                }
            } else if (id == R.id.not_interested) {
                mRemarkLabel1.setVisibility(View.GONE);
                mRemarkLabel2.setVisibility(View.GONE);
                mRemarkToRequester.setVisibility(View.GONE);
                mRemarkToApprover.setVisibility(View.GONE);
                mRemarkNoteLabel1.setVisibility(View.GONE);
                mRemarkNoteLabel2.setVisibility(View.GONE);
            }
        }
    }
}
