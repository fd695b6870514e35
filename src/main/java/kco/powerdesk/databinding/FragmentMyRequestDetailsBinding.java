/*
 * Binds the seven TextViews of the request details fragment layout, whose root is a LinearLayout,
 * to final fields. inflate creates the layout from R.layout.fragment_my_request_details and passes
 * its root to bind. bind resolves each id in field order and either returns a complete binding or
 * throws for the first id it cannot find.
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

public final class FragmentMyRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anonymousView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView queView;

  @NonNull
  public final TextView specializationsView;

  /**
   * Private; bind calls it only after all seven lookups have returned views, and it stores them as
   * given.
   */
  private FragmentMyRequestDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView anonymousView, @NonNull TextView dateView,
      @NonNull TextView durationView, @NonNull TextView locationView, @NonNull TextView noData,
      @NonNull TextView queView, @NonNull TextView specializationsView) {
    this.rootView = rootView;
    this.anonymousView = anonymousView;
    this.dateView = dateView;
    this.durationView = durationView;
    this.locationView = locationView;
    this.noData = noData;
    this.queView = queView;
    this.specializationsView = specializationsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container and supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it. Attaching is
   * done here so the inflated root, not parent, goes to bind.
   */
  @NonNull
  public static FragmentMyRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_request_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRequestDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every lookup expects a TextView; a view found with one of these ids but of another class
    // fails with ClassCastException at its assignment.
    missingId: {
      id = R.id.anonymous_view;
      TextView anonymousView = ViewBindings.findChildViewById(rootView, id);
      if (anonymousView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.que_view;
      TextView queView = ViewBindings.findChildViewById(rootView, id);
      if (queView == null) {
        break missingId;
      }

      id = R.id.specializations_view;
      TextView specializationsView = ViewBindings.findChildViewById(rootView, id);
      if (specializationsView == null) {
        break missingId;
      }

      // The root is cast only after all seven views are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentMyRequestDetailsBinding((LinearLayout) rootView, anonymousView, dateView,
          durationView, locationView, noData, queView, specializationsView);
    }
    // id holds the id of the first lookup that returned null, and its resource name is put into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
