/*
 * Wraps the inflated desk booking layout so callers reach its 40 named child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.desk_booking_layout and hand its root to bind. bind resolves every id in a fixed order
 * and only then calls the private constructor. If any id is missing, bind throws before an
 * instance exists, so a binding object never holds a null view. The fields are assigned once and
 * never change, so a binding stays tied to the single view tree it was built from.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;
import kco.powerdesk.utils.PDSpinner;

/**
 * Instances come only from bind, called directly or through inflate. Each instance holds
 * references into one view tree and adds no behaviour beyond getRoot.
 */
public final class DeskBookingLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root is read with the ScrollView type that
   * bind's cast established.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView bookButton;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final TextView deskCountView;

  @NonNull
  public final LinearLayout directionLayout;

  @NonNull
  public final TextView divider1;

  @NonNull
  public final TextView eastView;

  @NonNull
  public final TextView floorLabel;

  /**
   * Declared with the project's own spinner type, so the lookup for floor_spinner in bind throws
   * ClassCastException if the layout places a different view class under that id.
   */
  @NonNull
  public final PDSpinner floorSpinner;

  @NonNull
  public final TextView fromDateButton;

  @NonNull
  public final TextView fromDateLabel;

  @NonNull
  public final TextView fromTimeButton;

  @NonNull
  public final TextView l1;

  @NonNull
  public final TextView l2;

  @NonNull
  public final TextView l3;

  @NonNull
  public final TextView l4;

  @NonNull
  public final TextView l5;

  @NonNull
  public final TextView l6;

  @NonNull
  public final RelativeLayout legendLayout;

  @NonNull
  public final TextView ll1;

  @NonNull
  public final TextView ll2;

  @NonNull
  public final TextView ll3;

  @NonNull
  public final TextView ll4;

  @NonNull
  public final TextView ll5;

  @NonNull
  public final TextView ll6;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final TextView officeLabel;

  @NonNull
  public final Spinner officeSpinner;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout recentBookingHeader;

  @NonNull
  public final LinearLayout recentBookingsContainer;

  @NonNull
  public final ImageView recentToggleImage;

  @NonNull
  public final AutoLabelUI selectedUsersView;

  @NonNull
  public final TextView teamsView;

  @NonNull
  public final TextView toDateButton;

  @NonNull
  public final TextView toDateLabel;

  @NonNull
  public final TextView toTimeButton;

  @NonNull
  public final AppCompatAutoCompleteTextView userAutosuggestionView;

  @NonNull
  public final TextView westView;

  @NonNull
  public final TextView wingLabel;

  private DeskBookingLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView backButton,
      @NonNull TextView bookButton, @NonNull LinearLayout bookLayout,
      @NonNull TextView deskCountView, @NonNull LinearLayout directionLayout,
      @NonNull TextView divider1, @NonNull TextView eastView, @NonNull TextView floorLabel,
      @NonNull PDSpinner floorSpinner, @NonNull TextView fromDateButton,
      @NonNull TextView fromDateLabel, @NonNull TextView fromTimeButton, @NonNull TextView l1,
      @NonNull TextView l2, @NonNull TextView l3, @NonNull TextView l4, @NonNull TextView l5,
      @NonNull TextView l6, @NonNull RelativeLayout legendLayout, @NonNull TextView ll1,
      @NonNull TextView ll2, @NonNull TextView ll3, @NonNull TextView ll4, @NonNull TextView ll5,
      @NonNull TextView ll6, @NonNull TextView noDataView, @NonNull TextView officeLabel,
      @NonNull Spinner officeSpinner, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout recentBookingHeader, @NonNull LinearLayout recentBookingsContainer,
      @NonNull ImageView recentToggleImage, @NonNull AutoLabelUI selectedUsersView,
      @NonNull TextView teamsView, @NonNull TextView toDateButton, @NonNull TextView toDateLabel,
      @NonNull TextView toTimeButton,
      @NonNull AppCompatAutoCompleteTextView userAutosuggestionView, @NonNull TextView westView,
      @NonNull TextView wingLabel) {
    // The root is stored with the children, so getRoot returns the very object bind received
    // rather than doing a fresh lookup.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookButton = bookButton;
    this.bookLayout = bookLayout;
    this.deskCountView = deskCountView;
    this.directionLayout = directionLayout;
    this.divider1 = divider1;
    this.eastView = eastView;
    this.floorLabel = floorLabel;
    this.floorSpinner = floorSpinner;
    this.fromDateButton = fromDateButton;
    this.fromDateLabel = fromDateLabel;
    this.fromTimeButton = fromTimeButton;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.legendLayout = legendLayout;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.noDataView = noDataView;
    this.officeLabel = officeLabel;
    this.officeSpinner = officeSpinner;
    this.parentLayout = parentLayout;
    this.recentBookingHeader = recentBookingHeader;
    this.recentBookingsContainer = recentBookingsContainer;
    this.recentToggleImage = recentToggleImage;
    this.selectedUsersView = selectedUsersView;
    this.teamsView = teamsView;
    this.toDateButton = toDateButton;
    this.toDateLabel = toDateLabel;
    this.toTimeButton = toTimeButton;
    this.userAutosuggestionView = userAutosuggestionView;
    this.westView = westView;
    this.wingLabel = wingLabel;
  }

  /**
   * Returns the ScrollView that bind received; the narrower return type overrides ViewBinding's,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflation: no parent supplies layout params and nothing is attached,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DeskBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeskBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from the
    // parent's type while still returning the layout's own root, which bind needs. With a null
    // parent the root gets no parent-derived params.
    View root = inflater.inflate(R.layout.desk_booking_layout, parent, false);
    // Attaching is done here rather than by the inflater, so the returned view is always the
    // inflated root. When attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the missing-view check happen in bind, so both inflate overloads and direct
    // bind calls fail in the same way.
    return bind(root);
  }

  /**
   * Expects the root of a desk_booking_layout tree. Every required id must be found under
   * rootView, and rootView itself must be a ScrollView; otherwise the call throws instead of
   * returning.
   */
  @NonNull
  public static DeskBookingLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so if both book_button and
    // wing_label are absent the error names only book_button. The return at the end of the block
    // is the only exit that does not throw.
    missingId: {
      id = R.id.back_button;
      // findChildViewById returns its result typed as the receiving variable. A view that exists
      // under this id but is not a TextView throws ClassCastException at this assignment rather
      // than being reported as missing.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.book_button;
      TextView bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.book_layout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.desk_count_view;
      TextView deskCountView = ViewBindings.findChildViewById(rootView, id);
      if (deskCountView == null) {
        break missingId;
      }

      id = R.id.direction_layout;
      LinearLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      TextView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.east_view;
      TextView eastView = ViewBindings.findChildViewById(rootView, id);
      if (eastView == null) {
        break missingId;
      }

      id = R.id.floor_label;
      TextView floorLabel = ViewBindings.findChildViewById(rootView, id);
      if (floorLabel == null) {
        break missingId;
      }

      id = R.id.floor_spinner;
      PDSpinner floorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (floorSpinner == null) {
        break missingId;
      }

      id = R.id.from_date_button;
      TextView fromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (fromDateButton == null) {
        break missingId;
      }

      id = R.id.from_date_label;
      TextView fromDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromDateLabel == null) {
        break missingId;
      }

      id = R.id.from_time_button;
      TextView fromTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (fromTimeButton == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      TextView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      TextView l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      TextView l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      TextView l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      // Every lookup starts from rootView rather than from a container found earlier, so only
      // being somewhere under rootView matters, not the view's place in the hierarchy.
      id = R.id.legend_layout;
      RelativeLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      id = R.id.ll1;
      TextView ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      TextView ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      TextView ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      TextView ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      TextView ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll6;
      TextView ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.office_label;
      TextView officeLabel = ViewBindings.findChildViewById(rootView, id);
      if (officeLabel == null) {
        break missingId;
      }

      id = R.id.office_spinner;
      // office_spinner is looked up as a plain Spinner, so any Spinner subclass under that id
      // passes, unlike floor_spinner, which must be a PDSpinner.
      Spinner officeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (officeSpinner == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recent_booking_header;
      LinearLayout recentBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentBookingHeader == null) {
        break missingId;
      }

      id = R.id.recent_bookings_container;
      LinearLayout recentBookingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentBookingsContainer == null) {
        break missingId;
      }

      id = R.id.recent_toggle_image;
      ImageView recentToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (recentToggleImage == null) {
        break missingId;
      }

      id = R.id.selected_users_view;
      AutoLabelUI selectedUsersView = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsersView == null) {
        break missingId;
      }

      id = R.id.teams_view;
      TextView teamsView = ViewBindings.findChildViewById(rootView, id);
      if (teamsView == null) {
        break missingId;
      }

      id = R.id.to_date_button;
      TextView toDateButton = ViewBindings.findChildViewById(rootView, id);
      if (toDateButton == null) {
        break missingId;
      }

      id = R.id.to_date_label;
      TextView toDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (toDateLabel == null) {
        break missingId;
      }

      id = R.id.to_time_button;
      TextView toTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (toTimeButton == null) {
        break missingId;
      }

      id = R.id.user_autosuggestion_view;
      // The cast requires the AppCompat auto-complete class or a subclass; a framework
      // AutoCompleteTextView under this id would not satisfy it.
      AppCompatAutoCompleteTextView userAutosuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (userAutosuggestionView == null) {
        break missingId;
      }

      id = R.id.west_view;
      TextView westView = ViewBindings.findChildViewById(rootView, id);
      if (westView == null) {
        break missingId;
      }

      id = R.id.wing_label;
      TextView wingLabel = ViewBindings.findChildViewById(rootView, id);
      if (wingLabel == null) {
        break missingId;
      }

      // Reached only after all 40 lookups succeed. The cast throws ClassCastException if rootView
      // is not a ScrollView, even though every child was found. Arguments must follow the
      // constructor's parameter order exactly: most are TextViews, so swapping two of them still
      // compiles but binds the wrong fields.
      return new DeskBookingLayoutBinding((ScrollView) rootView, backButton, bookButton, bookLayout,
          deskCountView, directionLayout, divider1, eastView, floorLabel, floorSpinner,
          fromDateButton, fromDateLabel, fromTimeButton, l1, l2, l3, l4, l5, l6, legendLayout, ll1,
          ll2, ll3, ll4, ll5, ll6, noDataView, officeLabel, officeSpinner, parentLayout,
          recentBookingHeader, recentBookingsContainer, recentToggleImage, selectedUsersView,
          teamsView, toDateButton, toDateLabel, toTimeButton, userAutosuggestionView, westView,
          wingLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing back_button
    // therefore yields a message ending in id/back_button instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an unchecked NullPointerException, and a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
