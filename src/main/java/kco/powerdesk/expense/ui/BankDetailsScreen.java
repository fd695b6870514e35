/*
 * Shows a bank-details form in a dialog that cannot be cancelled, over an activity with a
 * transparent background. The form is pre-filled from the serialized "bank_details" extra. The
 * static nested dialog fragment reaches the activity's data and its own input fields through
 * static fields. Save builds a new BankDetails from the trimmed inputs and hands it to the static
 * listener. Any dismissal of the dialog, by back or by save, finishes the activity.
 */
package kco.powerdesk.expense.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.BankDetails;

public class BankDetailsScreen extends AppCompatActivity {

    /**
     * Static so the static fragment can read it. It is reset to null on each onCreate, so an
     * earlier screen's details never fill in the form.
     */
    private static BankDetails mBankDetails;
    private static EditText mAccountView;
    private static EditText mBankNameView;
    private static EditText mIfscView;
    private static EditText mAddressView;
    private static EditText mPanView;
    private static EditText mGstView;
    /**
     * Called on save only when it is not null; without a listener the entered details are dropped.
     */
    public static OnBankDetailsActionListener onBankDetailsActionListener;

    public interface OnBankDetailsActionListener {
        void onBankDetailsAdded(BankDetails details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent so only the dialog shows over the screen below.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBankDetails = null;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mBankDetails = (BankDetails) mBundle.getSerializable("bank_details");
        }
        // After a recreation the fragment manager restores the dialog on its own; showing it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            BankDetailsDialogFragment mBankDetailsDialogFragment = new BankDetailsDialogFragment();
            // Back and outside taps cannot close it; only the two buttons dismiss it.
            mBankDetailsDialogFragment.setCancelable(false);
            mBankDetailsDialogFragment.show(getSupportFragmentManager(), "bank_details_dialog");
        }
    }

    public static class BankDetailsDialogFragment extends DialogFragment
            implements View.OnClickListener {

        @Override
        public void onDestroyView() {
            Dialog dialog = getDialog();
            // The fields are cleared only if they still point at this dialog's views, so a newer
            // dialog's fields are left alone.
            if (dialog != null && dialog.findViewById(R.id.account_number_view) == mAccountView) {
                mAccountView = null;
                mBankNameView = null;
                mIfscView = null;
                mAddressView = null;
                mPanView = null;
                mGstView = null;
            }
            super.onDestroyView();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Must come before setContentView below; the platform rejects feature requests once
            // content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_HIDDEN);
            View view = getActivity().getLayoutInflater().inflate(R.layout.bank_details_layout, null);
            Button backButton, saveButton;
            backButton = view.findViewById(R.id.back_button);
            saveButton = view.findViewById(R.id.save_button);
            backButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            mAccountView = view.findViewById(R.id.account_number_view);
            mBankNameView = view.findViewById(R.id.bank_name_view);
            mIfscView = view.findViewById(R.id.ifsc_view);
            mAddressView = view.findViewById(R.id.address_view);
            mPanView = view.findViewById(R.id.pan_view);
            mGstView = view.findViewById(R.id.gst_view);
            // Fills the form only when details came with the intent; otherwise the fields start
            // empty.
            if (mBankDetails != null) {
                mAccountView.setText(mBankDetails.getAccountNumber());
                mBankNameView.setText(mBankDetails.getBankName());
                mIfscView.setText(mBankDetails.getIfscCode());
                mAddressView.setText(mBankDetails.getBankAddress());
                mPanView.setText(mBankDetails.getPanNumber());
                mGstView.setText(mBankDetails.getGstNumber());
            }
            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Dialog windows wrap their content by default; this makes the form span the full
                // screen width.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_button:
                    dismiss();
                    break;
                case R.id.save_button:
                    // This local shadows the static field, so the pre-fill object is never
                    // changed. Empty inputs become "" rather than null.
                    BankDetails mBankDetails = new BankDetails();
                    mBankDetails.setAccountNumber(mAccountView.getText().toString().trim());
                    mBankDetails.setBankName(mBankNameView.getText().toString().trim());
                    mBankDetails.setIfscCode(mIfscView.getText().toString().trim());
                    mBankDetails.setBankAddress(mAddressView.getText().toString().trim());
                    mBankDetails.setPanNumber(mPanView.getText().toString().trim());
                    mBankDetails.setGstNumber(mGstView.getText().toString().trim());
                    if (onBankDetailsActionListener != null) {
                        onBankDetailsActionListener.onBankDetailsAdded(mBankDetails);
                    }
                    // Dismissing here triggers onDismiss, which finishes the activity after the
                    // listener has run.
                    dismiss();
                    break;
            }
        }
    }
}
