/*
 * Gives typed access to the read-only weekday layout, whose LinearLayout root holds an inner
 * LinearLayout and a weekday label. inflate creates the views and passes the root to bind. bind
 * looks up both children by ID and either returns the binding or throws naming the first one that
 * is absent.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * A view binding for the layout {@link R.layout#weekday_item_for_view}.
 */
public final class WeekdayItemForViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView weekdayView;

  private WeekdayItemForViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentView, @NonNull TextView weekdayView) {
    this.rootView = rootView;
    this.parentView = parentView;
    this.weekdayView = weekdayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekdayItemForViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekdayItemForViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned; it is added to parent by hand
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weekday_item_for_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekdayItemForViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID, so the throw below can name
    // it.
    missingId: {
      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.weekday_view;
      TextView weekdayView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view passed to bind is a LinearLayout.
      return new WeekdayItemForViewBinding((LinearLayout) rootView, parentView, weekdayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
