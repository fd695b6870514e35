/*
 * Binds the views of the availability screen layout to typed fields. inflate creates the layout
 * and passes its root to bind. bind looks up the eleven required children by id in a fixed order
 * and stops at the first missing one, throwing an exception that names it. getRoot returns the
 * root, which must be a CoordinatorLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityAvailabilityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton cancelSelectionButton;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout quickActionLayout;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final ImageButton selectAllButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAvailabilityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton cancelSelectionButton, @NonNull ViewPager container,
      @NonNull TextView count, @NonNull LinearLayout quickActionLayout,
      @NonNull EditText searchView, @NonNull ImageButton selectAllButton,
      @NonNull Button sendButton, @NonNull TabLayout tabs, @NonNull TextView title,
      @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelSelectionButton = cancelSelectionButton;
    this.container = container;
    this.count = count;
    this.quickActionLayout = quickActionLayout;
    this.searchView = searchView;
    this.selectAllButton = selectAllButton;
    this.sendButton = sendButton;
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
  public static ActivityAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to the parent by hand; attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.activity_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvailabilityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order, so only the first missing view is reported: if both count
    // and tabs are absent, the message names count.
    missingId: {
      id = R.id.cancel_selection_button;
      ImageButton cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.container;
      // The result is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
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

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      ImageButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The title id is resolved in this layout only; other layouts that reuse the same id are
      // bound separately.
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

      // The root cast runs only after every child was found, so a missing child is reported before
      // a wrong root type.
      return new ActivityAvailabilityBinding((CoordinatorLayout) rootView, cancelSelectionButton,
          container, count, quickActionLayout, searchView, selectAllButton, sendButton, tabs, title,
          titleLayout, toolbar);
    }
    // getResourceName turns the numeric id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
