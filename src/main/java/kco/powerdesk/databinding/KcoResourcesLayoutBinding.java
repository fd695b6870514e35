/*
 * Inflates kco_resources_layout, or wraps a view from it, and exposes its toolbar, title area,
 * list, counters and selection buttons as typed fields. All paths reach bind. bind looks up ten
 * required children by ID and throws naming the first one that is absent. Only then does it call
 * the private constructor, so no field of an instance is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class KcoResourcesLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView attendeesRecyclerView;

  @NonNull
  public final ImageButton cancelSelectionButton;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final LinearLayout quickActionLayout;

  @NonNull
  public final ImageButton selectAllButton;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  private KcoResourcesLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView attendeesRecyclerView, @NonNull ImageButton cancelSelectionButton,
      @NonNull TextView count, @NonNull TextView noResult,
      @NonNull LinearLayout quickActionLayout, @NonNull ImageButton selectAllButton,
      @NonNull ImageButton sendButton, @NonNull TextView title, @NonNull LinearLayout titleLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.attendeesRecyclerView = attendeesRecyclerView;
    this.cancelSelectionButton = cancelSelectionButton;
    this.count = count;
    this.noResult = noResult;
    this.quickActionLayout = quickActionLayout;
    this.selectAllButton = selectAllButton;
    this.sendButton = sendButton;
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
  public static KcoResourcesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied. The overload
    // below with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KcoResourcesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout parameters,
    // and the view is added by hand, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.kco_resources_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static KcoResourcesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ten lookups run in field order. The first null breaks out of the block, and the views
      // after it are not searched.
      id = R.id.attendees_recyclerView;
      RecyclerView attendeesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attendeesRecyclerView == null) {
        break missingId;
      }

      id = R.id.cancel_selection_button;
      ImageButton cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.quick_action_layout;
      LinearLayout quickActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionLayout == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      ImageButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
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
      // The result is cast to the AppCompat Toolbar type. A view with this ID of any other class
      // fails with ClassCastException, not the missing-ID message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a top view that is not a CoordinatorLayout raises
      // ClassCastException.
      return new KcoResourcesLayoutBinding((CoordinatorLayout) rootView, attendeesRecyclerView,
          cancelSelectionButton, count, noResult, quickActionLayout, selectAllButton, sendButton,
          title, titleLayout, toolbar);
    }
    // id still holds the failed lookup. For example, if every child up to send_button is found but
    // title is not, the message ends with the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
