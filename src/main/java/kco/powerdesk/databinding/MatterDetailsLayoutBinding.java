/*
 * Gives typed access to the matter details screen's toolbar, title, search box, recycler list and
 * no-result text, all under a CoordinatorLayout root. Either inflate overload funnels into bind.
 * bind looks up the five children by ID in a fixed order and returns a holder of final references,
 * or throws naming the first ID it could not find.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MatterDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView mattersRecyclerView;

  /**
   * The no_result ID is also bound by another layout. Lookups start from the given root, so each
   * binding gets the view in its own tree.
   */
  @NonNull
  public final TextView noResult;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private MatterDetailsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView mattersRecyclerView, @NonNull TextView noResult,
      @NonNull EditText searchBox, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mattersRecyclerView = mattersRecyclerView;
    this.noResult = noResult;
    this.searchBox = searchBox;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matter_details_layout, parent, false);
    // Attaching is a separate step after inflating with false. A null parent here with
    // attachToParent true would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterDetailsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.matters_recyclerView;
      RecyclerView mattersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mattersRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new MatterDetailsLayoutBinding((CoordinatorLayout) rootView, mattersRecyclerView,
          noResult, searchBox, title, toolbar);
    }
    // id still holds the ID of the failed lookup. If both search_box and toolbar were absent,
    // search_box is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
