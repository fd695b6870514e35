/*
 * Binds the activity_request layout, exposing its CoordinatorLayout root and eleven required
 * descendants, among them a toolbar, tabs, a ViewPager, selection buttons and approve and reject
 * text views. Callers use either inflate overload, which routes the new tree to bind, or call bind
 * on a tree they already hold. bind resolves every view before it constructs the binding, so an
 * instance exists only when all eleven were found. Each public field is final and refers to a view
 * inside the tree that getRoot() returns.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kco.powerdesk.R;

public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView approveView;

  @NonNull
  public final ImageButton cancelSelectionButton;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout quickActionLayout;

  @NonNull
  public final TextView rejectView;

  @NonNull
  public final ImageButton selectAllButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView approveView, @NonNull ImageButton cancelSelectionButton,
      @NonNull ViewPager container, @NonNull TextView count,
      @NonNull LinearLayout quickActionLayout, @NonNull TextView rejectView,
      @NonNull ImageButton selectAllButton, @NonNull TabLayout tabs, @NonNull TextView title,
      @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.approveView = approveView;
    this.cancelSelectionButton = cancelSelectionButton;
    this.container = container;
    this.count = count;
    this.quickActionLayout = quickActionLayout;
    this.rejectView = rejectView;
    this.selectAllButton = selectAllButton;
    this.tabs = tabs;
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
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout parameters from
    // it; the addView below then applies attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path after it,
    // skipping the constructor call.
    missingId: {
      // Lookups run in field-name order, so when both title and toolbar are missing the exception
      // reports title, the earlier one.
      id = R.id.approve_view;
      TextView approveView = ViewBindings.findChildViewById(rootView, id);
      if (approveView == null) {
        break missingId;
      }

      id = R.id.cancel_selection_button;
      ImageButton cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.container;
      // findChildViewById searches below the root and returns null when the ID is absent; its
      // result is cast to the declared type on assignment, so a view of another class under this
      // ID throws ClassCastException instead of breaking out.
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.quick_action_layout;
      LinearLayout quickActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionLayout == null) {
        break missingId;
      }

      id = R.id.reject_view;
      TextView rejectView = ViewBindings.findChildViewById(rootView, id);
      if (rejectView == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      ImageButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      // The root is cast only now, after every lookup succeeded, so a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ActivityRequestBinding((CoordinatorLayout) rootView, approveView,
          cancelSelectionButton, container, count, quickActionLayout, rejectView,
          selectAllButton, tabs, title, titleLayout, toolbar);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null;
    // getResourceName turns it into a package:type/entry string such as kco.powerdesk:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
