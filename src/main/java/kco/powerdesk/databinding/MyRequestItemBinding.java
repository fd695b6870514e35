/*
 * Binds the my_request_item tree, whose root is a CardView, to nine fields: eight text views and
 * one linear layout. The three-argument inflate can take a parent for layout params while leaving
 * attaching to the caller. Either inflate path ends in bind, which checks every id in a fixed
 * order and throws on the first absent view. The binding keeps no state besides the found views.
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

public final class MyRequestItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CardView so callers can use card-specific methods
   * without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView anonymousView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView queView;

  @NonNull
  public final TextView respondedDateView;

  @NonNull
  public final TextView responseStatusView;

  @NonNull
  public final TextView statusView;

  /**
   * Private, so only bind creates instances, and only after all nine lookups returned non-null
   * views.
   */
  private MyRequestItemBinding(@NonNull CardView rootView, @NonNull TextView anonymousView,
      @NonNull TextView dateView, @NonNull TextView durationView, @NonNull TextView locationView,
      @NonNull LinearLayout parentView, @NonNull TextView queView,
      @NonNull TextView respondedDateView, @NonNull TextView responseStatusView,
      @NonNull TextView statusView) {
    this.rootView = rootView;
    this.anonymousView = anonymousView;
    this.dateView = dateView;
    this.durationView = durationView;
    this.locationView = locationView;
    this.parentView = parentView;
    this.queView = queView;
    this.respondedDateView = respondedDateView;
    this.responseStatusView = responseStatusView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so it returns the card root itself; if it attached, it
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.my_request_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRequestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical id order; the first null breaks out with id still naming that
    // view, and no later id is checked.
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

      // This id also appears in MyResponseItemBinding; each bind searches only beneath its own
      // rootView, so the shared name does not mix up the two layouts.
      id = R.id.responded_date_view;
      TextView respondedDateView = ViewBindings.findChildViewById(rootView, id);
      if (respondedDateView == null) {
        break missingId;
      }

      id = R.id.response_status_view;
      TextView responseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (responseStatusView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException for any other root type, even when every
      // child view was found.
      return new MyRequestItemBinding((CardView) rootView, anonymousView, dateView, durationView,
          locationView, parentView, queView, respondedDateView, responseStatusView, statusView);
    }
    // getResourceName maps the int id back to its name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
