/*
 * Wraps a view tree inflated from R.layout.review_booking_layout in an object that holds a typed
 * reference to each of its 26 id-bearing views, so callers use fields instead of repeated
 * findViewById calls. The inflate overloads build the tree and always finish by handing it to
 * bind. bind resolves every id in turn and only then calls the private constructor, so no instance
 * exists unless every view was found. Callers can also call bind directly on a tree they already
 * hold. After construction the references never change, and getRoot returns the outer LinearLayout
 * for the caller to place on screen.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;

/**
 * Every public field is final and is set once by the private constructor. Each reference therefore
 * stays tied to the view it was found as for the life of this object, even if the screen later
 * inflates a new tree.
 */
public final class ReviewBookingLayoutBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind, cast to LinearLayout, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alreadyBookedLayout;

  @NonNull
  public final TextView alreadyBookedView;

  @NonNull
  public final CheckBox applyToAllCheck;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final RecyclerView desksRecycler;

  @NonNull
  public final CheckBox digitization;

  @NonNull
  public final TextView floorView;

  @NonNull
  public final TextView fromDateTimeView;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView it;

  @NonNull
  public final CustomAutoCompleteView itAutoComplete;

  @NonNull
  public final TextView label1;

  /**
   * Typed as CardView here, while ReviewDeskRowBinding binds the same id name requirements_layout
   * as a RelativeLayout. The type follows each layout's own view, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final CardView requirementsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AutoLabelUI selectedItView;

  @NonNull
  public final AutoLabelUI selectedStationaryView;

  @NonNull
  public final TextView stationary;

  @NonNull
  public final CustomAutoCompleteView stationaryAutoComplete;

  @NonNull
  public final CheckBox storage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toDateTimeView;

  @NonNull
  public final TextView toLabel;

  private ReviewBookingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alreadyBookedLayout, @NonNull TextView alreadyBookedView,
      @NonNull CheckBox applyToAllCheck, @NonNull ImageButton back, @NonNull Button bookButton,
      @NonNull LinearLayout bottomLayout, @NonNull Button cancelButton,
      @NonNull ImageView cancelView, @NonNull RecyclerView desksRecycler,
      @NonNull CheckBox digitization, @NonNull TextView floorView,
      @NonNull TextView fromDateTimeView, @NonNull TextView fromLabel, @NonNull TextView it,
      @NonNull CustomAutoCompleteView itAutoComplete, @NonNull TextView label1,
      @NonNull CardView requirementsLayout, @NonNull NestedScrollView scrollView,
      @NonNull AutoLabelUI selectedItView, @NonNull AutoLabelUI selectedStationaryView,
      @NonNull TextView stationary, @NonNull CustomAutoCompleteView stationaryAutoComplete,
      @NonNull CheckBox storage, @NonNull TextView title, @NonNull TextView toDateTimeView,
      @NonNull TextView toLabel) {
    this.rootView = rootView;
    this.alreadyBookedLayout = alreadyBookedLayout;
    this.alreadyBookedView = alreadyBookedView;
    this.applyToAllCheck = applyToAllCheck;
    this.back = back;
    this.bookButton = bookButton;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.cancelView = cancelView;
    this.desksRecycler = desksRecycler;
    this.digitization = digitization;
    this.floorView = floorView;
    this.fromDateTimeView = fromDateTimeView;
    this.fromLabel = fromLabel;
    this.it = it;
    this.itAutoComplete = itAutoComplete;
    this.label1 = label1;
    this.requirementsLayout = requirementsLayout;
    this.scrollView = scrollView;
    this.selectedItView = selectedItView;
    this.selectedStationaryView = selectedStationaryView;
    this.stationary = stationary;
    this.stationaryAutoComplete = stationaryAutoComplete;
    this.storage = storage;
    this.title = title;
    this.toDateTimeView = toDateTimeView;
    this.toLabel = toLabel;
  }

  /**
   * Returns exactly the view bind received. With the one-argument inflate, that tree is attached
   * to nothing, and the caller must add it to a window or parent itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attach. With a null parent the inflater has
   * nothing to build layout parameters for, so layout_* attributes on the XML root are not applied
   * until the view is added somewhere.
   */
  @NonNull
  public static ReviewBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, and when attachToParent is true it calls addView
   * afterwards. parent is still given to the inflater so the root gets layout parameters that suit
   * it. parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static ReviewBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_booking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up the 26 required views under rootView in a fixed order and builds the binding only
   * when all of them are found; the first failed lookup ends the search.
   */
  @NonNull
  public static ReviewBookingLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just returned null.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // inside it means every lookup succeeded. Lookups run in the order written, so if both back
    // and title are absent, back is checked first and is the only one named in the error.
    missingId: {
      id = R.id.already_booked_layout;
      // findChildViewById returns null when nothing under rootView carries the id; each null check
      // here relies on that.
      RelativeLayout alreadyBookedLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyBookedLayout == null) {
        break missingId;
      }

      id = R.id.already_booked_view;
      TextView alreadyBookedView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyBookedView == null) {
        break missingId;
      }

      id = R.id.apply_to_all_check;
      CheckBox applyToAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllCheck == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.book_button;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      ImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.desks_recycler;
      RecyclerView desksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (desksRecycler == null) {
        break missingId;
      }

      id = R.id.digitization;
      CheckBox digitization = ViewBindings.findChildViewById(rootView, id);
      if (digitization == null) {
        break missingId;
      }

      id = R.id.floor_view;
      TextView floorView = ViewBindings.findChildViewById(rootView, id);
      if (floorView == null) {
        break missingId;
      }

      id = R.id.from_date_time_view;
      TextView fromDateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (fromDateTimeView == null) {
        break missingId;
      }

      id = R.id.from_label;
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.it;
      TextView it = ViewBindings.findChildViewById(rootView, id);
      if (it == null) {
        break missingId;
      }

      id = R.id.it_auto_complete;
      CustomAutoCompleteView itAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (itAutoComplete == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.requirements_layout;
      CardView requirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (requirementsLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selected_it_view;
      AutoLabelUI selectedItView = ViewBindings.findChildViewById(rootView, id);
      if (selectedItView == null) {
        break missingId;
      }

      id = R.id.selected_stationary_view;
      AutoLabelUI selectedStationaryView = ViewBindings.findChildViewById(rootView, id);
      if (selectedStationaryView == null) {
        break missingId;
      }

      id = R.id.stationary;
      TextView stationary = ViewBindings.findChildViewById(rootView, id);
      if (stationary == null) {
        break missingId;
      }

      id = R.id.stationary_auto_complete;
      CustomAutoCompleteView stationaryAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (stationaryAutoComplete == null) {
        break missingId;
      }

      id = R.id.storage;
      CheckBox storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_date_time_view;
      TextView toDateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (toDateTimeView == null) {
        break missingId;
      }

      id = R.id.to_label;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      // The cast assumes bind was given the root of this layout. A root of another view type fails
      // here with ClassCastException rather than the missing-view exception.
      return new ReviewBookingLayoutBinding((LinearLayout) rootView, alreadyBookedLayout,
          alreadyBookedView, applyToAllCheck, back, bookButton, bottomLayout, cancelButton,
          cancelView, desksRecycler, digitization, floorView, fromDateTimeView, fromLabel, it,
          itAutoComplete, label1, requirementsLayout, scrollView, selectedItView,
          selectedStationaryView, stationary, stationaryAutoComplete, storage, title,
          toDateTimeView, toLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message identifies the view, for example one ending in already_booked_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent view
    // and need no null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
