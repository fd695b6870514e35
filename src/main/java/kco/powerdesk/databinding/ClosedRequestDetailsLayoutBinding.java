/*
 * Binds the closed request details screen: inflate creates the tree from
 * R.layout.closed_request_details_layout and bind resolves eleven child views, among them a
 * RecyclerView for rows, two separate empty-state text views, the reopen button and a title row
 * with its toolbar. Callers either inflate fresh or call bind on a root they already hold, and
 * both paths end in bind, so a missing view always surfaces as an exception at bind time rather
 * than a null field later. The root must be a CoordinatorLayout.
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

public final class ClosedRequestDetailsLayoutBinding implements ViewBinding {
  /**
   * The CoordinatorLayout the whole screen hangs from, handed back by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView dateView;

  /**
   * noData and noData2 are distinct views with distinct IDs; bind requires both to be present in
   * the layout.
   */
  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView noData2;

  @NonNull
  public final TextView queView;

  @NonNull
  public final Button reopenRequestButton;

  @NonNull
  public final TextView requestDateView;

  @NonNull
  public final TextView specializationsView;

  @NonNull
  public final TextView title;

  /**
   * Container found by R.id.title_layout; it is looked up on its own, apart from the title and
   * toolbar views, so callers can act on the whole row.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  private ClosedRequestDetailsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView dataRecyclerView, @NonNull TextView dateView,
      @NonNull TextView noData, @NonNull TextView noData2, @NonNull TextView queView,
      @NonNull Button reopenRequestButton, @NonNull TextView requestDateView,
      @NonNull TextView specializationsView, @NonNull TextView title,
      @NonNull LinearLayout titleLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.dateView = dateView;
    this.noData = noData;
    this.noData2 = noData2;
    this.queView = queView;
    this.reopenRequestButton = reopenRequestButton;
    this.requestDateView = requestDateView;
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
  public static ClosedRequestDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedRequestDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the root is added with
    // addView right after, which fails unless parent is non-null.
    View root = inflater.inflate(R.layout.closed_request_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedRequestDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and the first null breaks out, so when several views are
    // missing only the earliest one in this sequence is reported.
    missingId: {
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

      id = R.id.reopen_request_button;
      Button reopenRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (reopenRequestButton == null) {
        break missingId;
      }

      id = R.id.request_date_view;
      TextView requestDateView = ViewBindings.findChildViewById(rootView, id);
      if (requestDateView == null) {
        break missingId;
      }

      id = R.id.specializations_view;
      TextView specializationsView = ViewBindings.findChildViewById(rootView, id);
      if (specializationsView == null) {
        break missingId;
      }

      // R.id.title is the same ID name used in other layouts, but the search is limited to this
      // root's tree, so only the title inside this layout is found.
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

      // Reached only when all eleven lookups succeeded; the root is cast, so a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ClosedRequestDetailsLayoutBinding((CoordinatorLayout) rootView, dataRecyclerView,
          dateView, noData, noData2, queView, reopenRequestButton, requestDateView,
          specializationsView, title, titleLayout, toolbar);
    }
    // id still holds the value set just before the failed lookup; for example a layout lacking
    // no_data2 produces a message naming no_data2 even though date_view and no_data were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
