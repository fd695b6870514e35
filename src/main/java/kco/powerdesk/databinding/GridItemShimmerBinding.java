/*
 * Binds the grid_item_shimmer layout with the same shape as GridItemBinding: a LinearLayout root,
 * a featureIcon ImageView and a featureName TextView. The root is also exposed as gridLayout. The
 * two classes differ only in which layout resource they inflate. They are separate types, so
 * neither can be passed where the other is expected. bind either returns all three views or throws
 * with the first missing id.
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

public final class GridItemShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final LinearLayout gridLayout;

  private GridItemShimmerBinding(@NonNull LinearLayout rootView, @NonNull ImageView featureIcon,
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
  public static GridItemShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; attach it later with addView or pass it to a container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned instead of the parent because false is passed; the optional
    // attach follows separately.
    View root = inflater.inflate(R.layout.grid_item_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemShimmerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first missing child, with id left on that child for the message below.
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

      // The root is reused as gridLayout and is not searched for, so a LinearLayout root is
      // required and any other type throws ClassCastException.
      LinearLayout gridLayout = (LinearLayout) rootView;

      return new GridItemShimmerBinding((LinearLayout) rootView, featureIcon, featureName,
          gridLayout);
    }
    // Only the break path gets here; the id was set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
