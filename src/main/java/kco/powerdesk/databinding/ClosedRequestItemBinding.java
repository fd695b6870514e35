/*
 * Binds one closed-request list row from R.layout.closed_request_item. bind finds three child
 * views by ID and takes the root LinearLayout itself as mainLayout, so that field and getRoot hold
 * the same object. As with the other bindings, a missing ID ends in an exception naming it, and
 * inflate is only a route to bind.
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

public final class ClosedRequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  /**
   * Not looked up by ID: bind fills it with the root cast to LinearLayout, so it always equals
   * getRoot.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView queView;

  private ClosedRequestItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout parentView,
      @NonNull TextView queView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.mainLayout = mainLayout;
    this.parentView = parentView;
    this.queView = queView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when asked for, happens after inflation through addView on parent, so true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.closed_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedRequestItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The row's root is used directly as mainLayout; this step does not touch id, so a later
      // failure still reports the view actually missing.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // If parent_view is missing, id holds R.id.parent_view at the break, not date_view, because
      // each step overwrites id before its search.
      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.que_view;
      TextView queView = ViewBindings.findChildViewById(rootView, id);
      if (queView == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, once here and once for mainLayout above; a
      // non-LinearLayout root throws ClassCastException at the earlier cast.
      return new ClosedRequestItemBinding((LinearLayout) rootView, dateView, mainLayout, parentView,
          queView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
