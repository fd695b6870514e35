/*
 * Binds the fragment_view_availability layout, whose root is a LinearLayout, to typed fields for
 * its twelve required children. These are two image buttons, two RecyclerViews, six TextViews, a
 * RelativeLayout and a CardView. Creation always runs through bind: the inflate overloads inflate
 * first and then delegate to it. bind checks the children one at a time in a fixed order and
 * either builds the object or throws, naming the first absent id. Because every field is final and
 * set once, a binding keeps pointing at the views of the hierarchy it was built from.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Each instance belongs to one inflated hierarchy; binding the same root again yields a new object
 * that points at the same views.
 */
public final class FragmentViewAvailabilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionNext;

  @NonNull
  public final ImageButton actionPrev;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView dayToggle;

  @NonNull
  public final TextView dayView;

  @NonNull
  public final TextView filterParams;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RelativeLayout prevNextLayout;

  @NonNull
  public final TextView selectHelpView;

  /**
   * The view with id switch_layout must be a CardView, or its lookup throws ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final CardView switchLayout;

  @NonNull
  public final TextView weekToggle;

  @NonNull
  public final RecyclerView weekdayControl;

  /**
   * Private, so bind's null checks cannot be bypassed; the arguments arrive in the same order in
   * which bind looks them up.
   */
  private FragmentViewAvailabilityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionNext, @NonNull ImageButton actionPrev,
      @NonNull RecyclerView dataRecyclerView, @NonNull TextView dayToggle,
      @NonNull TextView dayView, @NonNull TextView filterParams, @NonNull TextView noData,
      @NonNull RelativeLayout prevNextLayout, @NonNull TextView selectHelpView,
      @NonNull CardView switchLayout, @NonNull TextView weekToggle,
      @NonNull RecyclerView weekdayControl) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.actionPrev = actionPrev;
    this.dataRecyclerView = dataRecyclerView;
    this.dayToggle = dayToggle;
    this.dayView = dayView;
    this.filterParams = filterParams;
    this.noData = noData;
    this.prevNextLayout = prevNextLayout;
    this.selectHelpView = selectHelpView;
    this.switchLayout = switchLayout;
    this.weekToggle = weekToggle;
    this.weekdayControl = weekdayControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so the caller gets a detached root that can be added to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root receive layout parameters of the parent's type. The false
    // flag keeps the return value as the layout root, which the LinearLayout cast in bind relies
    // on.
    View root = inflater.inflate(R.layout.fragment_view_availability, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked for attachment, after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAvailabilityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The twelve lookups run in field order, and any failure breaks out with id set to that view.
    // If day_view and week_toggle are both missing, the message names day_view because it is
    // checked first.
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

      id = R.id.data_recyclerView;
      RecyclerView dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.day_toggle;
      TextView dayToggle = ViewBindings.findChildViewById(rootView, id);
      if (dayToggle == null) {
        break missingId;
      }

      id = R.id.day_view;
      TextView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.filter_params;
      TextView filterParams = ViewBindings.findChildViewById(rootView, id);
      if (filterParams == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.prev_next_layout;
      RelativeLayout prevNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevNextLayout == null) {
        break missingId;
      }

      id = R.id.select_help_view;
      TextView selectHelpView = ViewBindings.findChildViewById(rootView, id);
      if (selectHelpView == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      CardView switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.week_toggle;
      TextView weekToggle = ViewBindings.findChildViewById(rootView, id);
      if (weekToggle == null) {
        break missingId;
      }

      id = R.id.weekday_control;
      // weekday_control is the last check, so reaching the constructor means all twelve children
      // were found with the expected types.
      RecyclerView weekdayControl = ViewBindings.findChildViewById(rootView, id);
      if (weekdayControl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even though
      // every child lookup succeeded.
      return new FragmentViewAvailabilityBinding((LinearLayout) rootView, actionNext, actionPrev,
          dataRecyclerView, dayToggle, dayView, filterParams, noData, prevNextLayout, selectHelpView,
          switchLayout, weekToggle, weekdayControl);
    }
    // The resource name has the form package:type/name, so a missing filter_params yields a
    // message ending in id/filter_params.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
