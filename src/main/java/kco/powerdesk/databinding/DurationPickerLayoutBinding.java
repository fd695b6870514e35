/*
 * Wraps the inflated duration picker layout, exposing hour and minute NumberPickers with their
 * labels plus set and cancel buttons as typed final fields. inflate builds
 * R.layout.duration_picker_layout, optionally adds it to a parent, and calls bind. bind looks up
 * the six ids in order and builds the binding only when all are present.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class DurationPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView hourLabel;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final TextView minuteLabel;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final Button setButton;

  /**
   * Private, so instances come only from bind; the final fields keep pointing at this one view
   * tree.
   */
  private DurationPickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView hourLabel, @NonNull NumberPicker hourPicker,
      @NonNull TextView minuteLabel, @NonNull NumberPicker minutePicker,
      @NonNull Button setButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.hourLabel = hourLabel;
    this.hourPicker = hourPicker;
    this.minuteLabel = minuteLabel;
    this.minutePicker = minutePicker;
    this.setButton = setButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching, so bind always receives the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.duration_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationPickerLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Breaking out skips the return, so the code after the block runs only on a failed lookup. If
    // both cancel_button and set_button are absent, only cancel_button is reported, because
    // lookups stop at the first miss.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.hour_label;
      TextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      // Both pickers must be framework NumberPicker views or subclasses of it; any other view
      // class under these ids throws ClassCastException at the assignment.
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_label;
      TextView minuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.set_button;
      Button setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded, and the root must itself be a LinearLayout for
      // the cast to pass.
      return new DurationPickerLayoutBinding((LinearLayout) rootView, cancelButton, hourLabel,
          hourPicker, minuteLabel, minutePicker, setButton);
    }
    // getResourceName gives the id in package:type/entry form, so a missing set button produces a
    // message ending in id/set_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
