/*
 * Binds the my_request_details tree, rooted at a CoordinatorLayout, to eleven fields: seven text
 * views, a close-request button, a RecyclerView, a title layout and a toolbar. inflate creates the
 * tree and passes its root to bind, which looks up each child by id in alphabetical order and
 * builds the binding only once all are found. The RecyclerView is only handed back; nothing in
 * this binding configures it, so any adapter or layout manager setup falls to the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Instances hold only final references, one per child plus the root, so the binding cannot drift
 * from the views it was built on.
 */
public final class MyRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView anonymousView;

  @NonNull
  public final Button closeRequestButton;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView noData2;

  @NonNull
  public final TextView queView;

  @NonNull
  public final TextView specializationsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matches bind's alphabetical lookup order. The TextView arguments are
   * interchangeable to the compiler, so reordering here needs the same change at the constructor
   * call at the end of bind.
   */
  private MyRequestDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView anonymousView, @NonNull Button closeRequestButton,
      @NonNull RecyclerView dataRecyclerView, @NonNull TextView dateView, @NonNull TextView noData,
      @NonNull TextView noData2, @NonNull TextView queView, @NonNull TextView specializationsView,
      @NonNull TextView title, @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.anonymousView = anonymousView;
    this.closeRequestButton = closeRequestButton;
    this.dataRecyclerView = dataRecyclerView;
    this.dateView = dateView;
    this.noData = noData;
    this.noData2 = noData2;
    this.queView = queView;
    this.specializationsView = specializationsView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the returned root carries no parent layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's own root, the view bind expects, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.my_request_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRequestDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any step below carries id straight to the throw after the block, skipping the
    // constructor. For example, a tree without que_view leaves id set to R.id.que_view, and
    // specializations_view, title, title_layout and toolbar are never checked.
    missingId: {
      id = R.id.anonymous_view;
      TextView anonymousView = ViewBindings.findChildViewById(rootView, id);
      if (anonymousView == null) {
        break missingId;
      }

      id = R.id.close_request_button;
      Button closeRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRequestButton == null) {
        break missingId;
      }

      id = R.id.data_recyclerView;
      RecyclerView dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // no_data2 is a separate id from no_data, and both views are required; a layout holding just
      // one of them fails here or at the step above.
      id = R.id.no_data2;
      TextView noData2 = ViewBindings.findChildViewById(rootView, id);
      if (noData2 == null) {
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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout. bind does not
      // test the root's type before this point, even when every child was found.
      return new MyRequestDetailsBinding((CoordinatorLayout) rootView, anonymousView,
          closeRequestButton, dataRecyclerView, dateView, noData, noData2, queView,
          specializationsView, title, titleLayout, toolbar);
    }
    // Converts the recorded id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
