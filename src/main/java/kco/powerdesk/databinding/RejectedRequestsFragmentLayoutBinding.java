/*
 * Wraps the rejected_requests_fragment_layout layout in typed references. inflate builds the tree
 * from that resource and hands its root to bind. bind finds a RecyclerView, a TextView and a
 * SwipeRefreshLayout by id and passes them, with the root cast to LinearLayout, to the private
 * constructor. If any of the three is absent, bind throws a NullPointerException naming the first
 * one in lookup order.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class RejectedRequestsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These three fields are non-null, because bind creates the object only after finding all of
   * them.
   */
  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private RejectedRequestsFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainRecycler, @NonNull TextView noResult,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.mainRecycler = mainRecycler;
    this.noResult = noResult;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectedRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built from the root's XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectedRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.rejected_requests_fragment_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectedRequestsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // A break jumps past the return to the throw, with id naming the lookup that failed.
    missingId: {
      id = R.id.main_recycler;
      // The lookup searches beneath rootView, so the recycler is found wherever it sits inside the
      // tree; a view of another class with this id throws ClassCastException on assignment.
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      // For example, if main_recycler and no_result are present but this id is not, the message
      // names swipeRefreshLayout.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new RejectedRequestsFragmentLayoutBinding((LinearLayout) rootView, mainRecycler,
          noResult, swipeRefreshLayout);
    }
    // getResourceName converts the id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
