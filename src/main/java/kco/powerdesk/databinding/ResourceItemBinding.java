/*
 * Wraps the resource_item layout in typed references. inflate builds the tree from that resource,
 * and bind casts its root to LinearLayout, which becomes both rootView and mainLayout. bind then
 * finds two more children by id. The first absent id ends bind with a NullPointerException naming
 * it.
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

public final class ResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root by a cast instead
   * of an id lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView resourceView;

  private ResourceItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout parentView, @NonNull TextView resourceView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.parentView = parentView;
    this.resourceView = resourceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned and bound; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceItemBinding bind(@NonNull View rootView) {
    // The root cannot be found by a lookup beneath itself, so it is cast here; this cast runs
    // before any lookup, so a wrong root class throws ClassCastException before any missing-id
    // check.
    LinearLayout mainLayout = (LinearLayout) rootView;

    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was absent.
      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.resource_view;
      TextView resourceView = ViewBindings.findChildViewById(rootView, id);
      if (resourceView == null) {
        break missingId;
      }

      // rootView and mainLayout are passed as the same object under two names.
      return new ResourceItemBinding((LinearLayout) rootView, mainLayout, parentView, resourceView);
    }
    // The failing id becomes a package:id/entry name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
