/*
 * Binds the fragment_my_requests layout: it inflates the layout or takes a root that is already
 * inflated, then looks up one RecyclerView and two TextViews under that root and keeps them in
 * final fields next to the root LinearLayout. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor. So an instance either exists with every field set, or
 * bind throws before any object is built.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class FragmentMyRequestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView selectHelpView;

  private FragmentMyRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataRecyclerView, @NonNull TextView noData,
      @NonNull TextView selectHelpView) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.noData = noData;
    this.selectHelpView = selectHelpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root, and the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build layout parameters of the matching
    // type. Passing false still makes inflate return the layout's own root rather than the parent,
    // and bind needs that root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_my_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRequestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, so later
    // lookups are skipped. If both data_recyclerView and no_data are absent, only
    // data_recyclerView is reported.
    missingId: {
      id = R.id.data_recyclerView;
      RecyclerView dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.select_help_view;
      TextView selectHelpView = ViewBindings.findChildViewById(rootView, id);
      if (selectHelpView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even when all three children were found.
      return new FragmentMyRequestsBinding((LinearLayout) rootView, dataRecyclerView, noData,
          selectHelpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
