/*
 * Wraps the inflated duration layout, a LinearLayout holding hour and minute labels with a spinner
 * for each, as typed final fields. inflate builds R.layout.duration_layout, optionally attaches
 * it, and passes the root to bind. bind resolves the four ids in order and throws
 * NullPointerException naming the first one not found.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class DurationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hourLabel;

  @NonNull
  public final Spinner hoursSpinner;

  @NonNull
  public final TextView minutesLabel;

  @NonNull
  public final Spinner minutesSpinner;

  /**
   * Only bind calls this, after all four lookups succeeded, so none of the stored references is
   * null.
   */
  private DurationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView hourLabel,
      @NonNull Spinner hoursSpinner, @NonNull TextView minutesLabel,
      @NonNull Spinner minutesSpinner) {
    this.rootView = rootView;
    this.hourLabel = hourLabel;
    this.hoursSpinner = hoursSpinner;
    this.minutesLabel = minutesLabel;
    this.minutesSpinner = minutesSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is left to the next step, so the returned
    // view is the layout's own root. Passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.duration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // hour_label is an app-wide id that the duration picker layout also uses. Because the search
      // is limited to rootView, each binding finds its own label.
      id = R.id.hour_label;
      TextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = R.id.hours_spinner;
      Spinner hoursSpinner = ViewBindings.findChildViewById(rootView, id);
      if (hoursSpinner == null) {
        break missingId;
      }

      id = R.id.minutes_label;
      TextView minutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (minutesLabel == null) {
        break missingId;
      }

      id = R.id.minutes_spinner;
      Spinner minutesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (minutesSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException
      // follows even though every child was found.
      return new DurationLayoutBinding((LinearLayout) rootView, hourLabel, hoursSpinner,
          minutesLabel, minutesSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
