/*
 * Binds the grid_item layout, whose root is a LinearLayout holding an ImageView and a TextView.
 * bind looks up only those two children. The third field, gridLayout, is the root itself, so
 * getRoot and gridLayout return the same object. Both inflate overloads funnel into bind.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final LinearLayout gridLayout;

  private GridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView featureIcon,
      @NonNull TextView featureName, @NonNull LinearLayout gridLayout) {
    this.rootView = rootView;
    this.featureIcon = featureIcon;
    this.featureName = featureName;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; inflate still returns the layout root, and
    // attaching is done by hand.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Only featureIcon and featureName are looked up, in that order; a missing icon is reported
    // even if the name is missing too.
    missingId: {
      id = R.id.featureIcon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.featureName;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      // Not looked up, so it can never be the reported missing id; a root that is not a
      // LinearLayout throws ClassCastException here instead.
      LinearLayout gridLayout = (LinearLayout) rootView;

      // rootView and gridLayout are passed as the same reference, so both fields hold one view.
      return new GridItemBinding((LinearLayout) rootView, featureIcon, featureName, gridLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
