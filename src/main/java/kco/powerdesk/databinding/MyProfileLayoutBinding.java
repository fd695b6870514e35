/*
 * Binds the my_profile_layout tree, rooted at a CoordinatorLayout, to eleven typed fields: seven
 * text views, an OK button, two linear layouts and a toolbar. Callers go through either inflate
 * overload, which passes the new tree to bind, or call bind on an existing tree. bind resolves
 * every id before it constructs anything, so a half-filled instance never exists. The fields are
 * final and public, meant to be read directly instead of looking views up again.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MyProfileLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView designationView;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final TextView officeView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView teamView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userView;

  @NonNull
  public final TextView yoeView;

  /**
   * Arguments follow the same alphabetical order bind uses; since most are TextView, swapping two
   * would still compile and silently point a field at the wrong view.
   */
  private MyProfileLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView designationView, @NonNull TextView noDataView, @NonNull TextView officeView,
      @NonNull Button okButton, @NonNull LinearLayout parentView, @NonNull TextView teamView,
      @NonNull TextView title, @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar,
      @NonNull TextView userView, @NonNull TextView yoeView) {
    this.rootView = rootView;
    this.designationView = designationView;
    this.noDataView = noDataView;
    this.officeView = officeView;
    this.okButton = okButton;
    this.parentView = parentView;
    this.teamView = teamView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.userView = userView;
    this.yoeView = yoeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the root gets no parent layout params and stays detached
    // until the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflate with attach true returns parent instead of the
    // layout root, and bind must receive the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.my_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run top to bottom and the block is left at the first null. If both toolbar and
    // user_view are absent, only toolbar is reported, and user_view and yoe_view are never looked
    // up.
    missingId: {
      id = R.id.designation_view;
      TextView designationView = ViewBindings.findChildViewById(rootView, id);
      if (designationView == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.office_view;
      TextView officeView = ViewBindings.findChildViewById(rootView, id);
      if (officeView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_view;
      TextView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.yoe_view;
      TextView yoeView = ViewBindings.findChildViewById(rootView, id);
      if (yoeView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a CoordinatorLayout, since bind never checks its type first.
      return new MyProfileLayoutBinding((CoordinatorLayout) rootView, designationView, noDataView,
          officeView, okButton, parentView, teamView, title, titleLayout, toolbar, userView,
          yoeView);
    }
    // getResourceName turns the recorded int id into its package:type/name form, so the message
    // names the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
