/*
 * Builds a dialog whose view holds two number pickers for a duration of 0 to 12 hours plus 0 or 30
 * minutes; it only configures the pickers and reads no selection back.
 */
package kco.powerdesk.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import kco.powerdesk.R;

public class DurationPickerDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duration_picker_layout, container, false);
        NumberPicker hourPicker = view.findViewById(R.id.hour_picker);
        NumberPicker minutePicker = view.findViewById(R.id.minute_picker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(12);
        minutePicker.setMinValue(0);
        // The minute picker's value is an index, and the displayed strings show index 0 as "0" and
        // index 1 as "30", so a value of 1 means half an hour; the array length must equal max
        // minus min plus one, here 2.
        minutePicker.setMaxValue(1);
        String[] nums = new String[2];
        nums[0] = "0";
        nums[1] = "30";

        minutePicker.setDisplayedValues(nums);
        return view;
    }
}
