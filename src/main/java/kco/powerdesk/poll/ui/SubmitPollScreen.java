/*
 * Shows a poll in a non-cancelable dialog over an activity that has no layout of its own, loads
 * the poll from a remote service, lets the user pick one or more answers and posts the choice
 * back. The activity stores the employee id and the notification id in static fields, which the
 * nested dialog reads when it builds its request parameters. A static alive flag is set in
 * onCreate and cleared in onDestroy and onDismiss, so network callbacks that arrive late return
 * without touching views. getPollDetails fills answerOptionList and builds either check boxes or
 * radio buttons. Their listeners mark options as selected, and onClick joins the selected answer
 * ids into a comma list for submitPollResponse.
 */
package kco.powerdesk.poll.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.poll.api.PollService;
import kco.powerdesk.poll.api.RemoteApi;
import kco.powerdesk.poll.model.AnswerOption;
import kco.powerdesk.poll.model.AnswerResponse;
import kco.powerdesk.poll.model.Question;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls no setContentView; its only job is to show SubmitPollDialog, and it finishes when that
 * dialog is dismissed.
 */
public class SubmitPollScreen extends AppCompatActivity {
    /**
     * Static so that the static nested dialog and its anonymous callbacks can read it; each
     * callback checks it first and drops its result once it is false.
     */
    private static boolean mIsActivityAlive = false;
    /**
     * Both fields are static and outlive a single launch. mEmployeeId stays null until onCreate
     * runs. If an intent carries no extras, mPollNotificationId keeps the id from an earlier
     * launch, or "0" on the first one.
     */
    private static String mEmployeeId, mPollNotificationId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read employee id from shared preference
        mEmployeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        mIsActivityAlive = true;
        // Read values from parameters
        Bundle bundle = getIntent().getExtras();
        // The default "0" applies when the extras lack the key; submitPollResponse later parses
        // this string as the notification to cancel.
        if (bundle != null) mPollNotificationId = bundle.getString("poll_notification_id", "0");

        // Invoke poll dialog
        if (savedInstanceState == null) {
            // Runs only on first creation; after recreation the fragment manager restores the
            // dialog by itself, and adding it again would stack a second copy.
            SubmitPollDialog newFragment = new SubmitPollDialog();
            // Back press and outside taps are ignored, so the dialog closes only through Cancel or
            // a successful submit, both of which end in onDismiss.
            newFragment.setCancelable(false);
            newFragment.show(getSupportFragmentManager(), "poll_dialog");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this is false, callbacks that complete after destruction return without touching
        // views.
        mIsActivityAlive = false;
    }

    /**
     * Acts as its own listener for both buttons, the radio group and every generated check box,
     * and tells them apart by view id or by the overload that is called.
     */
    public static class SubmitPollDialog extends DialogFragment
            implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
        private Button mCancelButton, mSubmitButton;
        private RadioGroup mRadioGroup;
        private TextView mTitleView, mPollView, mAlreadyRespondedView, mDividerView;
        private ProgressBar mProgressbar;
        private ShimmerFrameLayout mShimmerLayout;
        private PollService mPollService;
        /**
         * Replaced by the server's list on a successful load. Each option's index equals the view
         * id of its check box or radio button, and the selection flags stored here are what
         * onClick submits.
         */
        private List<AnswerOption> answerOptionList;
        private CheckBox mSendAnonymousCheck;
        private LinearLayout mParentLayout;
        /**
         * checkedCount counts ticked boxes in Multiple mode. mPreviousSelectedIndex is the last
         * checked radio index, with -1 meaning none yet.
         */
        private int checkedCount = 0, mPreviousSelectedIndex = -1;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with a null parent because the AlertDialog supplies its own container
            // through setView.
            View rootView = inflater.inflate(R.layout.submit_poll_layout, null);

            // Initialize controls with layout
            mProgressbar = rootView.findViewById(R.id.progressBar);
            mAlreadyRespondedView = rootView.findViewById(R.id.responded_view);
            mTitleView = rootView.findViewById(R.id.title_view);
            mPollView = rootView.findViewById(R.id.question_view);
            mDividerView = rootView.findViewById(R.id.divider_view);
            mSendAnonymousCheck = rootView.findViewById(R.id.send_anonymous_check);
            mSubmitButton = rootView.findViewById(R.id.positive_button);
            mSubmitButton.setOnClickListener(this);
            mCancelButton = rootView.findViewById(R.id.negative_button);
            mCancelButton.setOnClickListener(this);
            // Initialize loading placeholder and option containers
            mShimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
            // Kept hidden until getPollDetails starts it as the loading placeholder.
            mShimmerLayout.setVisibility(View.GONE);
            mParentLayout = rootView.findViewById(R.id.parent_layout);
            mRadioGroup = rootView.findViewById(R.id.radio_group);
            answerOptionList = new ArrayList<>();

            builder.setView(rootView);
            // The service must exist before getPollDetails uses it, so the load request is already
            // queued while the dialog is still being built.
            mPollService = RemoteApi.getClient().create(PollService.class);
            getPollDetails();
            return builder.create();
        }

        private void getPollDetails() {
            // Also runs on Retry from showAlertDialog, so it resets the screen each time: the
            // placeholder is shown, the list is emptied and both buttons are disabled and drawn in
            // the disabled colour.
            mShimmerLayout.startShimmer();
            mShimmerLayout.setVisibility(View.VISIBLE);
            mTitleView.setText("Please wait...");
            mTitleView.setVisibility(View.VISIBLE);
            if (answerOptionList != null) answerOptionList.clear();
            mCancelButton.setEnabled(false);
            mSubmitButton.setEnabled(false);
            mCancelButton.setTextColor(Color.parseColor("#878787"));
            mSubmitButton.setTextColor(Color.parseColor("#878787"));
            // Build request param
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // LinkedHashMap keeps the parameters in insertion order.
            params.put("SecureKey", "YOUR_SECURE_KEY");
            params.put("NotificationId", mPollNotificationId);
            params.put("UserId", mEmployeeId);
            mPollService.getPollDetails(params).enqueue(new Callback<AnswerResponse>() {
                @Override
                public void onResponse(Call<AnswerResponse> call, Response<AnswerResponse> response) {
                    // The alive flag turns false after onDestroy or onDismiss, and the callback
                    // then ignores the response.
                    if (!mIsActivityAlive) return;
                    mShimmerLayout.stopShimmer();
                    mShimmerLayout.setVisibility(View.GONE);
                    // Retrofit gives a null body for non-2xx HTTP codes or an empty reply; the
                    // alert then offers Retry or Exit.
                    if (response.body() == null) {
                        // Show exception alert dialog
                        showAlertDialog("Something went wrong, try again later!", false);
                        return;
                    }

                    // The status travels inside the body as a string and is separate from the HTTP
                    // code; any other value shows the server's message.
                    if (response.body().getStatus().equals("200")) {
                        // Check data set
                        if (response.body().getDs() == null) {
                            mTitleView.setVisibility(View.GONE);
                            // Show exception alert dialog
                            showAlertDialog("No dataset found!", false);
                            return;
                        }

                        // Check poll list
                        List<Question> pollList = response.body().getDs().getPollList();
                        if (pollList == null || pollList.size() == 0) {
                            mTitleView.setVisibility(View.GONE);
                            // Show exception alert dialog
                            showAlertDialog("No poll details found!", false);
                            return;
                        }

                        // Check answer options
                        answerOptionList = response.body().getDs().getAnswerOptionList();
                        if (answerOptionList == null || answerOptionList.size() == 0) {
                            mTitleView.setVisibility(View.GONE);
                            // Show exception alert dialog
                            showAlertDialog("No poll options found!", false);
                            return;
                        }

                        // Only the first question is shown, and the answer options come from a
                        // separate list in the dataset rather than from the question.
                        Question pollModel = pollList.get(0);
                        mPollView.setText(pollModel.getPollName());
                        mPollView.setVisibility(View.VISIBLE);
                        // Cancel becomes usable here, but Submit stays disabled until a selection
                        // listener enables it.
                        mCancelButton.setEnabled(true);
                        mCancelButton.setTextColor(Color.parseColor("#034996"));
                        // The poll type, matched case-insensitively, picks the widget: "Multiple"
                        // builds check boxes, "Single" builds radio buttons, and any other value
                        // shows an alert.
                        if (pollModel.getPollType().equalsIgnoreCase("Multiple")) {
                            mTitleView.setText("Submit your option(s)");
                            // The anonymous box and divider are shown only when the poll allows
                            // it; addMultipleChoiceOptions relies on that visibility.
                            if (pollModel.getSendAnonymously().equalsIgnoreCase("Y")) {
                                mSendAnonymousCheck.setVisibility(View.VISIBLE);
                                mDividerView.setVisibility(View.VISIBLE);
                            }
                            addMultipleChoiceOptions();
                        } else if (pollModel.getPollType().equalsIgnoreCase("Single")) {
                            mTitleView.setText("Submit your option");
                            mRadioGroup.setVisibility(View.VISIBLE);
                            if (pollModel.getSendAnonymously().equalsIgnoreCase("Y")) {
                                mSendAnonymousCheck.setVisibility(View.VISIBLE);
                                mDividerView.setVisibility(View.VISIBLE);
                            }
                            addSingleChoiceOptions();
                        } else {
                            mTitleView.setText("Server error!");
                            // Show exception alert dialog
                            showAlertDialog("Wrong poll type received, contact to developers!", false);
                        }
                    } else {
                        mTitleView.setText("Server error!");
                        // Show exception alert dialog
                        showAlertDialog(response.body().getMessage(), false);
                    }
                }

                @Override
                public void onFailure(Call<AnswerResponse> call, Throwable t) {
                    if (!mIsActivityAlive) return;
                    mShimmerLayout.stopShimmer();
                    mShimmerLayout.setVisibility(View.GONE);
                    mTitleView.setText("Try again later!");
                    // Show exception alert dialog
                    showAlertDialog(t.getMessage(), false);
                }
            });
        }

        /**
         * pollOptions is a comma-separated list of answer ids, and anonymousCheck is "Y" or "N",
         * both built in onClick.
         */
        private void submitPollResponse(String pollOptions, String anonymousCheck) {
            // The static flag is set before the request is sent, whatever the outcome.
            NotificationListScreen.mReloadRequests = true;
            // Both buttons stay disabled while the request is in flight, so a second submit or a
            // cancel cannot start in the meantime.
            mProgressbar.setVisibility(View.VISIBLE);
            mCancelButton.setEnabled(false);
            mSubmitButton.setEnabled(false);
            mCancelButton.setTextColor(Color.parseColor("#878787"));
            mSubmitButton.setTextColor(Color.parseColor("#878787"));

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("SecureKey", "YOUR_SECURE_KEY");
            // The key names differ from those of the load request (NotificationID rather than
            // NotificationId, ResourceID rather than UserId); each call uses its own names.
            params.put("NotificationID", mPollNotificationId);
            params.put("NotificationAnswerId", pollOptions);
            params.put("ResourceID", mEmployeeId);
            params.put("IPAddress", "");
            params.put("DeviceType", "Android");
            params.put("SendAnonymously", anonymousCheck);

            mPollService.savePollResponse(params).enqueue(new Callback<AnswerResponse>() {
                @Override
                public void onResponse(Call<AnswerResponse> call, Response<AnswerResponse> response) {
                    if (!mIsActivityAlive) return;
                    mProgressbar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        // On failure the buttons are enabled again and the ticked options are
                        // kept, so the same answer can be resent.
                        enableButtons();
                        // Show exception alert dialog
                        showAlertDialog("Something went wrong, try again later!", true);
                        return;
                    }

                    if (response.body().getStatus().equals("200")) {
                        // A non-numeric id leaves this at 0, so cancel(0) runs. For example, "17"
                        // cancels notification 17.
                        int mNotificationId = 0;
                        try {
                            mNotificationId = Integer.parseInt(mPollNotificationId);
                        } catch (NumberFormatException exception) {
                        }
                        // Dismiss the notification of this poll
                        NotificationManagerCompat.from(getActivity()).cancel(mNotificationId);
                        // Exit from the dialog
                        dismiss();
                        // Show server message immediate after response
                        Toast toast = Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT);
                        // The server's confirmation text is centred on screen.
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        enableButtons();
                        // Show exception alert dialog
                        showAlertDialog(response.body().getMessage(), true);
                    }
                }

                @Override
                public void onFailure(Call<AnswerResponse> call, Throwable t) {
                    if (!mIsActivityAlive) return;
                    mProgressbar.setVisibility(View.GONE);
                    enableButtons();
                    // Show exception alert dialog
                    showAlertDialog(t.getMessage(), true);
                }
            });
        }

        /**
         * After a failed submit both buttons work again, so the answer can be resent or the poll
         * closed.
         */
        private void enableButtons() {
            mCancelButton.setEnabled(true);
            mSubmitButton.setEnabled(true);
            mCancelButton.setTextColor(Color.parseColor("#034996"));
            mSubmitButton.setTextColor(Color.parseColor("#034996"));
        }

        /**
         * isMinus false is used for load errors: Exit finishes the activity and Retry runs
         * getPollDetails again. isMinus true is used for submit errors: a single Ok button only
         * closes the alert, so the poll stays on screen for another try. The message is padded
         * with blank lines, and the alert cannot be cancelled, so one button must be pressed.
         */
        private void showAlertDialog(String message, boolean isMinus) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("\n" + message + "\n");
            builder.setCancelable(false);
            String positiveButtonText;
            if (!isMinus) {
                builder.setNegativeButton("Exit", (dialog, which) -> {
                    dialog.dismiss();
                    getActivity().finish();
                });
                positiveButtonText = "Retry";
            } else {
                positiveButtonText = "Ok";
            }
            builder.setPositiveButton(positiveButtonText, (mDialog, which) -> {
                mDialog.dismiss();
                if (!isMinus) getPollDetails();
            });
            builder.create().show();
        }

        private void setTextAppearanceRadio(RadioButton button) {
            // The setTextAppearance overload that takes only a style needs API level 23 or higher.
            button.setTextAppearance(R.style.customFontStyleMedium);
        }

        private void setTextAppearanceCheckBox(CheckBox checkBox) {
            checkBox.setTextAppearance(R.style.customFontStyleMedium);
        }

        /**
         * Converts dp to pixels with the screen density and truncates the result. For example, 10
         * dp at density 2.0 gives 20 px, and at 1.5 it gives 15 px.
         */
        private int getPx(int dp) {
            Resources r = getActivity().getResources();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this handler, which dispatches on the view id.
            int id = v.getId();
            if (id == R.id.negative_button) {
                dismiss();
            } else if (id == R.id.positive_button) {
                // Only options whose selected flag is set are joined. For example, with ids 4 and
                // 9 selected, the loop gives "4,9," and the trim below gives "4,9".
                if (answerOptionList != null) {
                    String pollOptions = "";
                    for (AnswerOption option : answerOptionList)
                        if (option.isSelected()) pollOptions += option.getAnswerId() + ",";

                    if (pollOptions.endsWith(","))
                        pollOptions = pollOptions.substring(0, pollOptions.length() - 1);

                    // The anonymous flag is read from the check box state at the moment of
                    // submitting.
                    submitPollResponse(pollOptions, mSendAnonymousCheck.isChecked() ? "Y" : "N");
                } else
                    // Nothing to submit
                    Toast.makeText(getActivity(), "No data found to respond!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs after Cancel and after a successful submit. The flag is cleared before finish
            // so that any callback still in flight skips its view updates.
            super.onDismiss(dialog);
            // Close the hosting activity together with the dialog
            mIsActivityAlive = false;
            getActivity().finish();
        }

        // Multiple option maker
        private void addMultipleChoiceOptions() {
            // The box is pre-ticked only when it is visible and the first option's SendAnonymously
            // is "Y"; the first option's value stands for the whole list.
            if (mSendAnonymousCheck.getVisibility() == View.VISIBLE &&
                    answerOptionList.get(0).getSendAnonymously().equalsIgnoreCase("Y"))
                mSendAnonymousCheck.setChecked(true);

            int margin = getPx(10), position = 0;
            // Check boxes are inserted into the parent layout starting at child index 2
            for (int i = 2; i < (answerOptionList.size() + 2); i++) {
                CheckBox mCheckbox = new CheckBox(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                mCheckbox.setLayoutParams(layoutParams);
                mCheckbox.setText(answerOptionList.get(position).getAnswer());
                // The view id equals the list index, which onCheckedChanged uses to find the
                // option.
                mCheckbox.setId(position);
                setTextAppearanceCheckBox(mCheckbox);
                // The listener is attached before setChecked(true) below, so a pre-ticked box
                // marks its option as selected, raises checkedCount and enables Submit.
                mCheckbox.setOnCheckedChangeListener(this);
                mParentLayout.addView(mCheckbox, i);
                // A response id that is non-null and not "0" marks an answer given earlier, so the
                // box is pre-ticked and the responded notice is shown.
                String responseId = answerOptionList.get(position).getNotificationResponseId();
                if (responseId != null)
                    if (!responseId.equals("0")) {
                        mAlreadyRespondedView.setVisibility(View.VISIBLE);
                        mCheckbox.setChecked(true);
                    }
                position++;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // The id is the list index set in addMultipleChoiceOptions; the toast branch runs only
            // when the list holds null at that index.
            AnswerOption option = answerOptionList.get(compoundButton.getId());
            if (option != null) {
                if (checked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                option.setSelected(checked);
                answerOptionList.set(compoundButton.getId(), option);
            } else
                Toast.makeText(getActivity(), "Index error!", Toast.LENGTH_SHORT).show();

            // Submit follows the count. For example, ticking two boxes and unticking one leaves 1
            // and Submit stays enabled, while unticking both gives 0 and disables it.
            if (checkedCount > 0) {
                mSubmitButton.setEnabled(true);
                mSubmitButton.setTextColor(Color.parseColor("#034996"));
            } else {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setTextColor(Color.parseColor("#878787"));
            }
        }

        // Single option maker
        private void addSingleChoiceOptions() {
            if (mSendAnonymousCheck.getVisibility() == View.VISIBLE &&
                    answerOptionList.get(0).getSendAnonymously().equalsIgnoreCase("Y"))
                mSendAnonymousCheck.setChecked(true);

            // checkedId ends as the last option with an earlier response, or -1 when there is
            // none.
            int margin = getPx(10), position = 0, checkedId = -1;
            for (AnswerOption option : answerOptionList) {
                RadioButton mRadioButton = new RadioButton(getActivity());
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                mRadioButton.setLayoutParams(layoutParams);
                mRadioButton.setText(option.getAnswer());
                // The radio id equals the list index, so the index passed to the group listener
                // can be used directly with answerOptionList.
                mRadioButton.setId(position);
                setTextAppearanceRadio(mRadioButton);
                mRadioGroup.addView(mRadioButton);
                if (option.getNotificationResponseId() != null)
                    if (!option.getNotificationResponseId().equals("0")) {
                        checkedId = position;
                    }
                position++;
            }
            // The listener is attached after every button is added and before check, so checking
            // an earlier answer runs onCheckedChanged, selects that option and enables Submit.
            mRadioGroup.setOnCheckedChangeListener(this);
            if (checkedId >= 0) {
                mAlreadyRespondedView.setVisibility(View.VISIBLE);
                mRadioGroup.check(checkedId);
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // i is the checked button's id, which equals its list index.
            AnswerOption option = answerOptionList.get(i);
            if (option != null) {
                mSubmitButton.setEnabled(true);
                mSubmitButton.setTextColor(Color.parseColor("#034996"));
                option.setSelected(true);
                answerOptionList.set(i, option);


                // Clears the previous selection so that exactly one option is submitted. For
                // example, picking index 0 and then index 2 leaves only 2 selected and stores 2 as
                // the previous index.
                if (mPreviousSelectedIndex > -1) {
                    option = answerOptionList.get(mPreviousSelectedIndex);
                    option.setSelected(false);
                    answerOptionList.set(mPreviousSelectedIndex, option);
                }
                mPreviousSelectedIndex = i;
            } else
                Toast.makeText(getActivity(), "Index error!", Toast.LENGTH_SHORT).show();
        }
    }
}
