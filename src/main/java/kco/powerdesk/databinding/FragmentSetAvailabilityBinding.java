/*
 * Binds the fragment_set_availability layout, whose root is a RelativeLayout, to typed references
 * for its eight required children: two image buttons, the container around them, two text views, a
 * CustomAutoCompleteView, a RecyclerView and a Spinner. The inflate overloads create the view
 * hierarchy and pass it to bind. bind is the only path to the private constructor, so no instance
 * ever holds a null field. Callers reach the top view through getRoot and the children through the
 * public final fields.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;

public final class FragmentSetAvailabilityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionNext;

  @NonNull
  public final ImageButton actionPrev;

  @NonNull
  public final RelativeLayout prevNextLayout;

  @NonNull
  public final TextView resourceLabel;

  @NonNull
  public final CustomAutoCompleteView resourceView;

  @NonNull
  public final TextView weekRange;

  @NonNull
  public final RecyclerView weekdaysRecyclerView;

  @NonNull
  public final Spinner weeksSpinner;

  private FragmentSetAvailabilityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionNext, @NonNull ImageButton actionPrev,
      @NonNull RelativeLayout prevNextLayout, @NonNull TextView resourceLabel,
      @NonNull CustomAutoCompleteView resourceView, @NonNull TextView weekRange,
      @NonNull RecyclerView weekdaysRecyclerView, @NonNull Spinner weeksSpinner) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.actionPrev = actionPrev;
    this.prevNextLayout = prevNextLayout;
    this.resourceLabel = resourceLabel;
    this.resourceView = resourceView;
    this.weekRange = weekRange;
    this.weekdaysRecyclerView = weekdaysRecyclerView;
    this.weeksSpinner = weeksSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root comes back detached and its layout_ attributes
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. With false, inflate returns the
    // layout root itself, which is the view bind expects, and attaching happens separately if
    // requested.
    View root = inflater.inflate(R.layout.fragment_set_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAvailabilityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Views are checked in this fixed order, and the first one missing ends the block. For
    // example, if action_prev and weeks_spinner are both absent, only action_prev appears in the
    // exception.
    missingId: {
      id = R.id.action_next;
      ImageButton actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.action_prev;
      ImageButton actionPrev = ViewBindings.findChildViewById(rootView, id);
      if (actionPrev == null) {
        break missingId;
      }

      id = R.id.prev_next_layout;
      RelativeLayout prevNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevNextLayout == null) {
        break missingId;
      }

      id = R.id.resource_label;
      TextView resourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (resourceLabel == null) {
        break missingId;
      }

      id = R.id.resource_view;
      // findChildViewById is generic and typed by this assignment. A view with this id that is not
      // a CustomAutoCompleteView fails here with ClassCastException rather than returning null.
      CustomAutoCompleteView resourceView = ViewBindings.findChildViewById(rootView, id);
      if (resourceView == null) {
        break missingId;
      }

      id = R.id.week_range;
      TextView weekRange = ViewBindings.findChildViewById(rootView, id);
      if (weekRange == null) {
        break missingId;
      }

      id = R.id.weekdays_recyclerView;
      RecyclerView weekdaysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysRecyclerView == null) {
        break missingId;
      }

      id = R.id.weeks_spinner;
      Spinner weeksSpinner = ViewBindings.findChildViewById(rootView, id);
      if (weeksSpinner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all eight
      // lookups have succeeded.
      return new FragmentSetAvailabilityBinding((RelativeLayout) rootView, actionNext, actionPrev,
          prevNextLayout, resourceLabel, resourceView, weekRange, weekdaysRecyclerView,
          weeksSpinner);
    }
    // Reached only through a break. getResourceName turns the recorded id into a package:type/name
    // string, so a missing spinner gives a message ending in id/weeks_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
