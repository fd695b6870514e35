/*
 * Binds the nav_header_main tree, a LinearLayout root holding a user-name text view and a
 * CircleImageView from kco.powerdesk.utils. inflate builds the tree and passes it to bind, which
 * finds both children by id in order and throws on the first one absent. The binding only keeps
 * these references and changes nothing on the views.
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
import kco.powerdesk.utils.CircleImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerUserName;

  @NonNull
  public final CircleImageView imageView;

  /**
   * Private constructor; bind supplies both children only after checking each for null.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView drawerUserName,
      @NonNull CircleImageView imageView) {
    this.rootView = rootView;
    this.drawerUserName = drawerUserName;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so it returns this layout's root rather than parent;
    // attaching, if requested, is done separately.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.drawer_user_name;
      TextView drawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserName == null) {
        break missingId;
      }

      // The view type is inferred from the assignment, so a view with this id that is not a
      // CircleImageView throws ClassCastException here instead of the missing-view error.
      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached once both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new NavHeaderMainBinding((LinearLayout) rootView, drawerUserName, imageView);
    }
    // Turns the int id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
