/*
 * Binds the location_alert_layout resource to a LinearLayout root plus one TextView and one
 * CheckBox field. inflate builds the tree and passes its root to bind. bind looks up alert and
 * then never_check, throws naming the first one absent, and otherwise calls the private
 * constructor. getRoot hands back the LinearLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

@SuppressWarnings("unused")
public final class LocationAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alert;

  @NonNull
  public final CheckBox neverCheck;

  private LocationAlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView alert,
      @NonNull CheckBox neverCheck) {
    this.rootView = rootView;
    this.alert = alert;
    this.neverCheck = neverCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. It is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.location_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.never_check;
      CheckBox neverCheck = ViewBindings.findChildViewById(rootView, id);
      if (neverCheck == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Both children are non-null here,
      // because each failed lookup breaks out to the throw.
      return new LocationAlertLayoutBinding((LinearLayout) rootView, alert, neverCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
