/*
 * Fragment dialog with an hour picker from 0 to 23 and a minute picker from 0 to 59. Both start
 * from the "hours" and "minutes" arguments, or from 0 when those are missing. Set passes the
 * chosen values to the listener, if one is registered, and then closes the dialog.
 */
package kco.powerdesk.atj.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import kco.powerdesk.databinding.DurationPickerLayoutBinding;

/**
 * Picks a duration of 0 to 23 hours and 0 to 59 minutes, starting at the "hours" and "minutes"
 * arguments; Set hands the choice to the listener.
 */
public class DurationPicker extends DialogFragment {

    public interface OnDurationPickerListener {
        void onDurationPicked(int hours, int minutes);
    }

    private OnDurationPickerListener mListener;

    public void setOnDurationPickerListener(OnDurationPickerListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DurationPickerLayoutBinding binding = DurationPickerLayoutBinding.inflate(inflater, container, false);
        // Without arguments an empty Bundle is used, and getInt returns 0 for missing keys, so the
        // dialog opens at 0:00.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setValue(args.getInt("hours"));
        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setValue(args.getInt("minutes"));
        // With no listener registered, Set only closes the dialog.
        binding.setButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDurationPicked(binding.hourPicker.getValue(), binding.minutePicker.getValue());
            }
            dismiss();
        });
        // Cancel closes the dialog without calling the listener.
        binding.cancelButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
