/*
 * Holds typed references to the views of the expense landing layout, so callers reach them without
 * repeated lookups. inflate builds the layout from R.layout.expense_landing_layout and hands the
 * new root to bind. A caller can also pass an already inflated root to bind directly. bind looks
 * up each required child by id in a fixed order and builds the object only once every lookup has
 * returned a view; otherwise it throws. Every field is final and set once in the private
 * constructor, so a binding always reflects the views it was built with.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import kco.powerdesk.R;
import kco.powerdesk.expense.utilities.CustomViewPager;

public final class ExpenseLandingLayoutBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to CoordinatorLayout. getRoot returns it, and coLayout
   * refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton bellButton;

  @NonNull
  public final ImageButton cancelSearch;

  @NonNull
  public final ImageButton cancelSelectionButton;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is always the same view that
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout coLayout;

  /**
   * Typed as CustomViewPager, so the view with id container must be that class. If it is not, the
   * typed assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CustomViewPager container;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final LinearLayout quickActionLayout;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageButton searchRequest;

  @NonNull
  public final ImageButton selectAllButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It stores each
   * argument unchanged and checks none of them; the null checks happen in bind before this runs.
   */
  private ExpenseLandingLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ImageButton addButton,
      @NonNull AppBarLayout appbar, @NonNull ImageButton bellButton,
      @NonNull ImageButton cancelSearch, @NonNull ImageButton cancelSelectionButton,
      @NonNull CoordinatorLayout coLayout, @NonNull CustomViewPager container,
      @NonNull TextView count, @NonNull ImageButton homeButton,
      @NonNull LinearLayout quickActionLayout, @NonNull EditText searchBox,
      @NonNull ImageButton searchButton, @NonNull LinearLayout searchLayout,
      @NonNull ImageButton searchRequest, @NonNull ImageButton selectAllButton,
      @NonNull TabLayout tabs, @NonNull TextView title, @NonNull RelativeLayout titleLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.addButton = addButton;
    this.appbar = appbar;
    this.bellButton = bellButton;
    this.cancelSearch = cancelSearch;
    this.cancelSelectionButton = cancelSelectionButton;
    this.coLayout = coLayout;
    this.container = container;
    this.count = count;
    this.homeButton = homeButton;
    this.quickActionLayout = quickActionLayout;
    this.searchBox = searchBox;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.searchRequest = searchRequest;
    this.selectAllButton = selectAllButton;
    this.tabs = tabs;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  /**
   * Declared with the narrower CoordinatorLayout return type, so callers can use root-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
   * The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ExpenseLandingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root gets layout params suited to it; this method
   * does the attaching itself. When attachToParent is true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static ExpenseLandingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_landing_layout, parent, false);
    // Attaching here rather than through the inflater keeps root pointing at the inflated
    // CoordinatorLayout. Inflating with attach set to true would return parent instead, and bind
    // would then search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a CoordinatorLayout that contains
   * every id below. id always holds the last id tried, so after a break it names exactly the view
   * that was not found. For example, if add_button and tabs are both absent, checking stops at
   * add_button and only that name appears in the message.
   */
  @NonNull
  public static ExpenseLandingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it, which skips
    // the return. Reaching the end of the block normally always means returning a binding.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bell_button;
      ImageButton bellButton = ViewBindings.findChildViewById(rootView, id);
      if (bellButton == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      ImageButton cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.cancel_selection_button;
      ImageButton cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root of another type therefore throws
      // ClassCastException here once the first six views are found, rather than producing the
      // missing-view error.
      CoordinatorLayout coLayout = (CoordinatorLayout) rootView;

      id = R.id.container;
      CustomViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.quick_action_layout;
      LinearLayout quickActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionLayout == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_request;
      ImageButton searchRequest = ViewBindings.findChildViewById(rootView, id);
      if (searchRequest == null) {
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
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and coLayout end up as the same
      // object.
      return new ExpenseLandingLayoutBinding((CoordinatorLayout) rootView, actionLayout, addButton,
          appbar, bellButton, cancelSearch, cancelSelectionButton, coLayout, container, count,
          homeButton, quickActionLayout, searchBox, searchButton, searchLayout, searchRequest,
          selectAllButton, tabs, title, titleLayout, toolbar);
    }
    // Turns the numeric id into its resource name, so the message shows which layout entry is
    // missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully populated binding or this exception, so no public field is ever
    // observed as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
