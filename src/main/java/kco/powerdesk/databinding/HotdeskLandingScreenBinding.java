/*
 * Binds the hotdesk_landing_screen layout, whose root is a CoordinatorLayout, to six required
 * children: a ViewPager, an EditText, a TabLayout, a TextView, a LinearLayout and an AppCompat
 * Toolbar. inflate creates the hierarchy and hands it to bind. bind looks each child up by id,
 * checks it for null and builds the object through the private constructor. The first child that
 * cannot be found aborts binding with a NullPointerException naming its resource id.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * All fields are final and set once in the constructor, so each reference stays on the view found
 * when bind ran.
 */
public final class HotdeskLandingScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  private HotdeskLandingScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager container, @NonNull EditText searchView, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.searchView = searchView;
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
  public static HotdeskLandingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotdeskLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the
    // CoordinatorLayout root that bind casts.
    View root = inflater.inflate(R.layout.hotdesk_landing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotdeskLandingScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Checks run container, search_view, tabs, title, title_layout, toolbar. The first null breaks
    // out, so only one missing id is ever reported.
    missingId: {
      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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
      // The view with id toolbar must be an androidx.appcompat Toolbar; a framework
      // android.widget.Toolbar would throw ClassCastException on this assignment instead of being
      // reported as missing.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new HotdeskLandingScreenBinding((CoordinatorLayout) rootView, container, searchView,
          tabs, title, titleLayout, toolbar);
    }
    // For example, if the EditText is absent, the message ends with id/search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
