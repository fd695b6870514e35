/*
 * Binds the four TextViews and the inner LinearLayout of the view_availabilty_item layout to typed
 * fields, with a CardView as the root. Both inflate overloads pass the new tree to bind. bind
 * resolves the five children in alphabetical order of their IDs and builds the instance only when
 * every one is present.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ViewAvailabiltyItemBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot. It is a different view from parentView, which is a
   * LinearLayout found among its descendants.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView availabilityView;

  @NonNull
  public final TextView employeeView;

  @NonNull
  public final TextView levelView;

  /**
   * Not the root: getRoot returns the card, while this is a child layout found by
   * R.id.parent_view.
   */
  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView teamView;

  private ViewAvailabiltyItemBinding(@NonNull CardView rootView,
      @NonNull TextView availabilityView, @NonNull TextView employeeView,
      @NonNull TextView levelView, @NonNull LinearLayout parentView, @NonNull TextView teamView) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.employeeView = employeeView;
    this.levelView = levelView;
    this.parentView = parentView;
    this.teamView = teamView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvailabiltyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvailabiltyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the card itself is returned for bind; attaching is done
    // separately.
    View root = inflater.inflate(R.layout.view_availabilty_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvailabiltyItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks to the error path after the block, leaving id set to the ID being
    // searched.
    missingId: {
      id = R.id.availability_view;
      TextView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.employee_view;
      TextView employeeView = ViewBindings.findChildViewById(rootView, id);
      if (employeeView == null) {
        break missingId;
      }

      id = R.id.level_view;
      TextView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.team_view;
      TextView teamView = ViewBindings.findChildViewById(rootView, id);
      if (teamView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView must be a CardView, or the cast
      // throws ClassCastException.
      return new ViewAvailabiltyItemBinding((CardView) rootView, availabilityView, employeeView,
          levelView, parentView, teamView);
    }
    // For example, if availability_view, employee_view and level_view are found but parent_view is
    // not, id is R.id.parent_view and team_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
