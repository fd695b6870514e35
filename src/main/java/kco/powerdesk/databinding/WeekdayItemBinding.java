/*
 * Gives typed access to the weekday item layout: a CardView root holding a radio group with four
 * colored radio buttons, a duration button, a weekday label and an inner LinearLayout. inflate
 * creates the views and delegates to bind. bind finds each of the eight children by ID in a fixed
 * order and either returns a binding holding them all or throws a NullPointerException naming the
 * first one not found. Fields are final and fixed at construction, so one binding always refers to
 * the same view tree.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * A view binding for the layout {@link R.layout#weekday_item}.
 */
public final class WeekdayItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The group and the four radio buttons below are looked up separately; bind checks only that
   * each ID exists under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup availRadioGroup;

  @NonNull
  public final Button durationView;

  @NonNull
  public final RadioButton green;

  @NonNull
  public final RadioButton grey;

  @NonNull
  public final RadioButton orange;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final RadioButton red;

  @NonNull
  public final TextView weekdayView;

  /**
   * Reached only from bind, once every lookup has returned a non-null view.
   */
  private WeekdayItemBinding(@NonNull CardView rootView, @NonNull RadioGroup availRadioGroup,
      @NonNull Button durationView, @NonNull RadioButton green, @NonNull RadioButton grey,
      @NonNull RadioButton orange, @NonNull LinearLayout parentView, @NonNull RadioButton red,
      @NonNull TextView weekdayView) {
    this.rootView = rootView;
    this.availRadioGroup = availRadioGroup;
    this.durationView = durationView;
    this.green = green;
    this.grey = grey;
    this.orange = orange;
    this.parentView = parentView;
    this.red = red;
    this.weekdayView = weekdayView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which keeps the returned view the layout
    // root. The root is added to parent afterwards only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.weekday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekdayItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all failed lookups: each check breaks out with id set
    // to the view that was missing.
    missingId: {
      id = R.id.avail_radio_group;
      RadioGroup availRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (availRadioGroup == null) {
        break missingId;
      }

      id = R.id.duration_view;
      Button durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.green;
      RadioButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.grey;
      RadioButton grey = ViewBindings.findChildViewById(rootView, id);
      if (grey == null) {
        break missingId;
      }

      id = R.id.orange;
      RadioButton orange = ViewBindings.findChildViewById(rootView, id);
      if (orange == null) {
        break missingId;
      }

      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.red;
      RadioButton red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.weekday_view;
      TextView weekdayView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a CardView.
      return new WeekdayItemBinding((CardView) rootView, availRadioGroup, durationView, green, grey,
          orange, parentView, red, weekdayView);
    }
    // getResourceName resolves the ID against the root's resources to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
