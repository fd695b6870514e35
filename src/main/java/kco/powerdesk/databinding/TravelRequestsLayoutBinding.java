/*
 * Binds the nine required views of the travel_requests_layout resource to typed fields: a list,
 * search controls, add-request controls, a back button and text views. The root is a LinearLayout.
 * Each inflate overload produces the tree and passes it to bind. bind resolves each child in
 * alphabetical order of its ID and builds the instance through the private constructor only when
 * all are found. Because the fields are final and set once, callers read the views without further
 * lookups, and a layout missing any of them fails when bound.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TravelRequestsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike addRequest, this is a TextView rather than an ImageButton; that type is what the lookup
   * in bind expects.
   */
  @NonNull
  public final TextView addFlightRequest;

  @NonNull
  public final ImageButton addRequest;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton cancelSearch;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final ImageButton searchRequest;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has confirmed all nine views.
   */
  private TravelRequestsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFlightRequest, @NonNull ImageButton addRequest,
      @NonNull ImageButton back, @NonNull ImageButton cancelSearch,
      @NonNull RecyclerView mainRecycler, @NonNull TextView noResult, @NonNull EditText searchBox,
      @NonNull ImageButton searchRequest, @NonNull TextView title) {
    this.rootView = rootView;
    this.addFlightRequest = addFlightRequest;
    this.addRequest = addRequest;
    this.back = back;
    this.cancelSearch = cancelSearch;
    this.mainRecycler = mainRecycler;
    this.noResult = noResult;
    this.searchBox = searchBox;
    this.searchRequest = searchRequest;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with a null parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false so the inflated root is returned; a true value would return
    // the parent and break the lookups.
    View root = inflater.inflate(R.layout.travel_requests_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelRequestsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks to the shared error path after the block; views found before the
    // failure are dropped, so no instance is ever created with a missing child.
    missingId: {
      id = R.id.add_flight_request;
      TextView addFlightRequest = ViewBindings.findChildViewById(rootView, id);
      if (addFlightRequest == null) {
        break missingId;
      }

      id = R.id.add_request;
      ImageButton addRequest = ViewBindings.findChildViewById(rootView, id);
      if (addRequest == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      ImageButton cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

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

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_request;
      ImageButton searchRequest = ViewBindings.findChildViewById(rootView, id);
      if (searchRequest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new TravelRequestsLayoutBinding((LinearLayout) rootView, addFlightRequest, addRequest,
          back, cancelSearch, mainRecycler, noResult, searchBox, searchRequest, title);
    }
    // id holds the ID whose lookup failed. For example, if the layout has add_flight_request
    // through no_result but lacks search_box, id is R.id.search_box, its resource name ends the
    // message, and search_request and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
