/*
 * Binds the search_booking_layout resource, exposing its back button, two recycler lists with
 * their headings and empty-state texts, a nested scroll container and an auto-complete text field.
 * Callers get an instance from inflate or bind. bind is the single place that resolves the ten
 * child ids and checks they exist. Because the constructor is private and bind throws on any
 * missing child, every instance holds ten non-null views plus its LinearLayout root.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class SearchBookingLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view, which is the one handed to bind and cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final RecyclerView currentRecycler;

  @NonNull
  public final TextView currentView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView noDataView1;

  @NonNull
  public final TextView noDataView2;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView upcomingRecycler;

  @NonNull
  public final TextView upcomingView;

  /**
   * Typed as AppCompatAutoCompleteTextView, so the view in the layout must be that class or a
   * subclass, or the typed lookup result will not match.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView userAutosuggestionView;

  /**
   * Only stores its arguments; bind has already rejected nulls before calling it.
   */
  private SearchBookingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull RecyclerView currentRecycler, @NonNull TextView currentView,
      @NonNull LinearLayout dataLayout, @NonNull TextView noDataView1,
      @NonNull TextView noDataView2, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView upcomingRecycler, @NonNull TextView upcomingView,
      @NonNull AppCompatAutoCompleteTextView userAutosuggestionView) {
    this.rootView = rootView;
    this.back = back;
    this.currentRecycler = currentRecycler;
    this.currentView = currentView;
    this.dataLayout = dataLayout;
    this.noDataView1 = noDataView1;
    this.noDataView2 = noDataView2;
    this.scrollView = scrollView;
    this.upcomingRecycler = upcomingRecycler;
    this.upcomingView = upcomingView;
    this.userAutosuggestionView = userAutosuggestionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static SearchBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * null.
   */
  @NonNull
  public static SearchBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand afterwards keeps the return value as
    // the inflated root, which bind needs, while still letting parent supply layout params.
    View root = inflater.inflate(R.layout.search_booking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and returns a binding only if every one is present;
   * otherwise it throws NullPointerException with the missing id's name.
   */
  @NonNull
  public static SearchBookingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label gives a single exit for every failed lookup. Since id is set just before each
    // lookup, after a break it holds the id that failed, for example user_autosuggestion_view if
    // only that last view were absent.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current_recycler;
      RecyclerView currentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (currentRecycler == null) {
        break missingId;
      }

      id = R.id.current_view;
      TextView currentView = ViewBindings.findChildViewById(rootView, id);
      if (currentView == null) {
        break missingId;
      }

      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_view1;
      TextView noDataView1 = ViewBindings.findChildViewById(rootView, id);
      if (noDataView1 == null) {
        break missingId;
      }

      id = R.id.no_data_view2;
      TextView noDataView2 = ViewBindings.findChildViewById(rootView, id);
      if (noDataView2 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upcoming_recycler;
      RecyclerView upcomingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upcomingRecycler == null) {
        break missingId;
      }

      id = R.id.upcoming_view;
      TextView upcomingView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingView == null) {
        break missingId;
      }

      id = R.id.user_autosuggestion_view;
      AppCompatAutoCompleteTextView userAutosuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (userAutosuggestionView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The unchecked cast means a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new SearchBookingLayoutBinding((LinearLayout) rootView, back, currentRecycler,
          currentView, dataLayout, noDataView1, noDataView2, scrollView, upcomingRecycler,
          upcomingView, userAutosuggestionView);
    }
    // getResourceName yields the id's full resource name, making the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
