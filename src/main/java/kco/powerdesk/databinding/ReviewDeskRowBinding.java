/*
 * Binds one inflated R.layout.review_desk_row tree to typed references for its 19 id-bearing
 * views. The inflate methods create the tree and pass it to bind. bind looks each id up, stops at
 * the first that is absent, and otherwise hands all views to the private constructor. The result
 * is immutable, and getRoot gives back the outer LinearLayout. Several fields share names with
 * ReviewBookingLayoutBinding, such as digitization, storage, itAutoComplete and
 * requirementsLayout, but each is found only within this row's own tree.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;

/**
 * Fields are final and assigned once, so a binding always refers to the one row tree it was
 * created from; a new tree needs a new bind call.
 */
public final class ReviewDeskRowBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deskNoView;

  @NonNull
  public final TextView deskUserView;

  @NonNull
  public final CheckBox digitization;

  @NonNull
  public final TextView extNoView;

  @NonNull
  public final TextView fullyVaccinatedView;

  @NonNull
  public final TextView it;

  @NonNull
  public final CustomAutoCompleteView itAutoComplete;

  @NonNull
  public final TextView notVaccinatedView;

  /**
   * radioNo and radioYes are held as separate fields alongside vaccinatedInputGroup. Callers can
   * therefore reach a single button directly as well as the RadioGroup.
   */
  @NonNull
  public final RadioButton radioNo;

  @NonNull
  public final RadioButton radioYes;

  /**
   * A RelativeLayout here, whereas the booking-screen binding types requirements_layout as a
   * CardView; code shared between the two cannot treat the field as one type.
   */
  @NonNull
  public final RelativeLayout requirementsLayout;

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

  /**
   * Unlike deskUserView, which is a TextView, this is a Spinner, so its value comes from the
   * selected item rather than from text.
   */
  @NonNull
  public final Spinner userView;

  @NonNull
  public final RadioGroup vaccinatedInputGroup;

  @NonNull
  public final LinearLayout vaccinationLayout;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter.
   */
  private ReviewDeskRowBinding(@NonNull LinearLayout rootView, @NonNull TextView deskNoView,
      @NonNull TextView deskUserView, @NonNull CheckBox digitization, @NonNull TextView extNoView,
      @NonNull TextView fullyVaccinatedView, @NonNull TextView it,
      @NonNull CustomAutoCompleteView itAutoComplete, @NonNull TextView notVaccinatedView,
      @NonNull RadioButton radioNo, @NonNull RadioButton radioYes,
      @NonNull RelativeLayout requirementsLayout, @NonNull AutoLabelUI selectedItView,
      @NonNull AutoLabelUI selectedStationaryView, @NonNull TextView stationary,
      @NonNull CustomAutoCompleteView stationaryAutoComplete, @NonNull CheckBox storage,
      @NonNull Spinner userView, @NonNull RadioGroup vaccinatedInputGroup,
      @NonNull LinearLayout vaccinationLayout) {
    this.rootView = rootView;
    this.deskNoView = deskNoView;
    this.deskUserView = deskUserView;
    this.digitization = digitization;
    this.extNoView = extNoView;
    this.fullyVaccinatedView = fullyVaccinatedView;
    this.it = it;
    this.itAutoComplete = itAutoComplete;
    this.notVaccinatedView = notVaccinatedView;
    this.radioNo = radioNo;
    this.radioYes = radioYes;
    this.requirementsLayout = requirementsLayout;
    this.selectedItView = selectedItView;
    this.selectedStationaryView = selectedStationaryView;
    this.stationary = stationary;
    this.stationaryAutoComplete = stationaryAutoComplete;
    this.storage = storage;
    this.userView = userView;
    this.vaccinatedInputGroup = vaccinatedInputGroup;
    this.vaccinationLayout = vaccinationLayout;
  }

  /**
   * Returns the root passed to bind; with the one-argument inflate this tree is still detached.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDeskRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach. When attachToParent is true, the root is added with
   * addView after inflation, which requires parent to be non-null. Passing parent even without
   * attaching lets the root get layout parameters that fit that parent.
   */
  @NonNull
  public static ReviewDeskRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_desk_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the 19 required views under rootView in a fixed order and returns a binding only if all
   * of them exist.
   */
  @NonNull
  public static ReviewDeskRowBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below can still read the id that failed.
    int id;
    // A null lookup breaks to the code after this block, so the return inside runs only when every
    // view was found. The order decides which view is reported: if desk_no_view and user_view are
    // both absent, only desk_no_view is named.
    missingId: {
      id = R.id.desk_no_view;
      TextView deskNoView = ViewBindings.findChildViewById(rootView, id);
      if (deskNoView == null) {
        break missingId;
      }

      id = R.id.desk_user_view;
      TextView deskUserView = ViewBindings.findChildViewById(rootView, id);
      if (deskUserView == null) {
        break missingId;
      }

      id = R.id.digitization;
      CheckBox digitization = ViewBindings.findChildViewById(rootView, id);
      if (digitization == null) {
        break missingId;
      }

      id = R.id.ext_no_view;
      TextView extNoView = ViewBindings.findChildViewById(rootView, id);
      if (extNoView == null) {
        break missingId;
      }

      id = R.id.fully_vaccinated_view;
      TextView fullyVaccinatedView = ViewBindings.findChildViewById(rootView, id);
      if (fullyVaccinatedView == null) {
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

      id = R.id.not_vaccinated_view;
      TextView notVaccinatedView = ViewBindings.findChildViewById(rootView, id);
      if (notVaccinatedView == null) {
        break missingId;
      }

      id = R.id.radio_no;
      RadioButton radioNo = ViewBindings.findChildViewById(rootView, id);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radio_yes;
      RadioButton radioYes = ViewBindings.findChildViewById(rootView, id);
      if (radioYes == null) {
        break missingId;
      }

      id = R.id.requirements_layout;
      RelativeLayout requirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (requirementsLayout == null) {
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

      id = R.id.user_view;
      Spinner userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.vaccinated_input_group;
      RadioGroup vaccinatedInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (vaccinatedInputGroup == null) {
        break missingId;
      }

      id = R.id.vaccination_layout;
      LinearLayout vaccinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaccinationLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes rootView is this layout's root; any other root type fails
      // here with ClassCastException instead of the missing-view message.
      return new ReviewDeskRowBinding((LinearLayout) rootView, deskNoView, deskUserView, digitization,
          extNoView, fullyVaccinatedView, it, itAutoComplete, notVaccinatedView, radioNo, radioYes,
          requirementsLayout, selectedItView, selectedStationaryView, stationary,
          stationaryAutoComplete, storage, userView, vaccinatedInputGroup, vaccinationLayout);
    }
    // Runs only after a break; converts the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every binding a caller receives has all 19 views
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
