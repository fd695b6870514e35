/*
 * Inflates in_progress_requests_fragment_layout, or wraps a view already inflated from it, and
 * exposes its list, its no-result text and its swipe-to-refresh container. Every path to an
 * instance goes through bind. bind checks that all three children exist before calling the private
 * constructor, so callers can use the fields without null checks.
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

public final class InProgressRequestsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private InProgressRequestsFragmentLayoutBinding(@NonNull LinearLayout rootView,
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
  public static InProgressRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InProgressRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. The parent only supplies layout parameters,
    // and the root is added by hand when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.in_progress_requests_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static InProgressRequestsFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the same order as the fields. The first null breaks out of the block with
      // id still set to that lookup.
      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top view is not a LinearLayout therefore
      // fails with ClassCastException.
      return new InProgressRequestsFragmentLayoutBinding((LinearLayout) rootView, mainRecycler,
          noResult, swipeRefreshLayout);
    }
    // For example, if main_recycler and no_result are found but swipeRefreshLayout is not, id is
    // R.id.swipeRefreshLayout and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
