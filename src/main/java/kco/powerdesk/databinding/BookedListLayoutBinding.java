/*
 * Exposes the views of the booked_list_layout resource as typed, non-null fields so callers need
 * no findViewById calls of their own. Both inflate overloads funnel into bind, which looks up each
 * required child by id, throws if any is absent, and otherwise builds the binding whose getRoot
 * returns the inflated LinearLayout.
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

/**
 * Instances exist only through bind, so every public field has already been checked as non-null.
 */
public final class BookedListLayoutBinding implements ViewBinding {
  /**
   * Holds the layout's top-level view, which bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView teamBookingDetails;

  private BookedListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainRecycler, @NonNull TextView noResult,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView teamBookingDetails) {
    this.rootView = rootView;
    this.mainRecycler = mainRecycler;
    this.noResult = noResult;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teamBookingDetails = teamBookingDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookedListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookedListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the layout's own root rather than the
    // parent; attaching is done by hand below, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.booked_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookedListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it.
    missingId: {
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

      id = R.id.team_booking_details;
      TextView teamBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (teamBookingDetails == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new BookedListLayoutBinding((LinearLayout) rootView, mainRecycler, noResult,
          swipeRefreshLayout, teamBookingDetails);
    }
    // The id left by the last lookup turns into its resource name, so the message names the exact
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
