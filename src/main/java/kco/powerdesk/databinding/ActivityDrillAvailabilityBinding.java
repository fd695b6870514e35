/*
 * Binds the views of the drill-down availability layout to typed fields: next and previous
 * buttons, employee name, week range and a RecyclerView of weekdays. inflate creates the layout
 * and passes its root to bind. bind looks up the eight required children by id in a fixed order
 * and throws at the first missing one, naming it. getRoot returns the root, which must be a
 * CoordinatorLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ActivityDrillAvailabilityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton actionNext;

  @NonNull
  public final ImageButton actionPrev;

  @NonNull
  public final TextView employeeName;

  @NonNull
  public final RelativeLayout prevNextLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView weekRange;

  @NonNull
  public final RecyclerView weekdaysRecyclerView;

  private ActivityDrillAvailabilityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton actionNext, @NonNull ImageButton actionPrev,
      @NonNull TextView employeeName, @NonNull RelativeLayout prevNextLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView weekRange,
      @NonNull RecyclerView weekdaysRecyclerView) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.actionPrev = actionPrev;
    this.employeeName = employeeName;
    this.prevNextLayout = prevNextLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.weekRange = weekRange;
    this.weekdaysRecyclerView = weekdaysRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrillAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrillAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand; attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_drill_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrillAvailabilityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first failure: if both action_prev and week_range are missing, only
    // action_prev is named.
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

      id = R.id.employee_name;
      TextView employeeName = ViewBindings.findChildViewById(rootView, id);
      if (employeeName == null) {
        break missingId;
      }

      id = R.id.prev_next_layout;
      RelativeLayout prevNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevNextLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.week_range;
      TextView weekRange = ViewBindings.findChildViewById(rootView, id);
      if (weekRange == null) {
        break missingId;
      }

      id = R.id.weekdays_recyclerView;
      // The result is cast on assignment, so a view under this id that is not a RecyclerView
      // throws ClassCastException.
      RecyclerView weekdaysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast then requires a CoordinatorLayout.
      return new ActivityDrillAvailabilityBinding((CoordinatorLayout) rootView, actionNext,
          actionPrev, employeeName, prevNextLayout, title, toolbar, weekRange, weekdaysRecyclerView);
    }
    // getResourceName turns the failing numeric id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
