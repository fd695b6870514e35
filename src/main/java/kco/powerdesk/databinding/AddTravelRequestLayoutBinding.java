/*
 * Wraps one inflated travel-request screen layout and exposes each required child view as a typed,
 * non-null final field. Callers either let inflate() build the layout from its resource, which
 * then hands the new root to bind(), or pass an existing root straight to bind(). bind() looks up
 * every required id under that root in a fixed order and builds the object only when all of them
 * are found. If one is missing, it throws an exception that names the first missing id. After
 * construction nothing changes, so the object can be kept for as long as the views themselves.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Instances come only from bind(), because the constructor is private. That means every public
 * field below was checked for null, and assigned through a typed lookup, before the object
 * existed.
 */
public final class AddTravelRequestLayoutBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind(), cast to LinearLayout. getRoot()
   * returns it, and every other field is a descendant found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addCabButton;

  @NonNull
  public final ImageButton addFlightButton;

  @NonNull
  public final ImageButton addForexButton;

  @NonNull
  public final ImageButton addHotelButton;

  @NonNull
  public final ImageButton addInsuranceButton;

  @NonNull
  public final ImageButton addRailButton;

  @NonNull
  public final ImageButton addVisaButton;

  /**
   * Found under id R.id.back. As with every field here, its declared type is enforced when bind()
   * assigns the lookup result.
   */
  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cabContainer;

  @NonNull
  public final LinearLayout cabHeader;

  @NonNull
  public final TextView cabLabel;

  @NonNull
  public final ImageView cabToggleImage;

  @NonNull
  public final Button cancelButton;

  /**
   * Declared as a Button, so the view under R.id.edit_view must be a Button or a subclass. If it
   * is any other type, bind() fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final Button editView;

  @NonNull
  public final LinearLayout flightHeader;

  @NonNull
  public final TextView flightLabel;

  @NonNull
  public final ImageView flightToggleImage;

  @NonNull
  public final LinearLayout flightsContainer;

  @NonNull
  public final LinearLayout forexContainer;

  @NonNull
  public final LinearLayout forexHeader;

  @NonNull
  public final TextView forexLabel;

  @NonNull
  public final ImageView forexToggleImage;

  @NonNull
  public final LinearLayout hotelHeader;

  @NonNull
  public final TextView hotelLabel;

  @NonNull
  public final ImageView hotelToggleImage;

  @NonNull
  public final LinearLayout hotelsContainer;

  @NonNull
  public final LinearLayout insuranceContainer;

  @NonNull
  public final LinearLayout insuranceHeader;

  @NonNull
  public final TextView insuranceLabel;

  @NonNull
  public final ImageView insuranceToggleImage;

  /**
   * The group and its two buttons below are separate lookups from the root. Holding the group
   * gives no guarantee about which of the two buttons it contains; that depends only on the
   * layout.
   */
  @NonNull
  public final RadioGroup modeRadioGroup;

  @NonNull
  public final RadioButton radioDomestic;

  @NonNull
  public final RadioButton radioInternational;

  @NonNull
  public final LinearLayout railContainer;

  @NonNull
  public final LinearLayout railHeader;

  @NonNull
  public final TextView railLabel;

  @NonNull
  public final ImageView railToggleImage;

  @NonNull
  public final TextView reqByView;

  @NonNull
  public final TextView reqDateView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Typed as Spinner, so any adapter or selection handling is done by callers on this field
   * directly.
   */
  @NonNull
  public final Spinner travelPurposeSpinner;

  @NonNull
  public final LinearLayout visaContainer;

  @NonNull
  public final LinearLayout visaHeader;

  @NonNull
  public final TextView visaLabel;

  @NonNull
  public final ImageView visaToggleImage;

  /**
   * The arguments are positional and match the call at the end of bind(). Adding or reordering a
   * view means changing both places in step, because several neighbours share the same type and a
   * swap would still compile.
   */
  private AddTravelRequestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addCabButton, @NonNull ImageButton addFlightButton,
      @NonNull ImageButton addForexButton, @NonNull ImageButton addHotelButton,
      @NonNull ImageButton addInsuranceButton, @NonNull ImageButton addRailButton,
      @NonNull ImageButton addVisaButton, @NonNull ImageButton back,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout cabContainer,
      @NonNull LinearLayout cabHeader, @NonNull TextView cabLabel,
      @NonNull ImageView cabToggleImage, @NonNull Button cancelButton, @NonNull Button editView,
      @NonNull LinearLayout flightHeader, @NonNull TextView flightLabel,
      @NonNull ImageView flightToggleImage, @NonNull LinearLayout flightsContainer,
      @NonNull LinearLayout forexContainer, @NonNull LinearLayout forexHeader,
      @NonNull TextView forexLabel, @NonNull ImageView forexToggleImage,
      @NonNull LinearLayout hotelHeader, @NonNull TextView hotelLabel,
      @NonNull ImageView hotelToggleImage, @NonNull LinearLayout hotelsContainer,
      @NonNull LinearLayout insuranceContainer, @NonNull LinearLayout insuranceHeader,
      @NonNull TextView insuranceLabel, @NonNull ImageView insuranceToggleImage,
      @NonNull RadioGroup modeRadioGroup, @NonNull RadioButton radioDomestic,
      @NonNull RadioButton radioInternational, @NonNull LinearLayout railContainer,
      @NonNull LinearLayout railHeader, @NonNull TextView railLabel,
      @NonNull ImageView railToggleImage, @NonNull TextView reqByView,
      @NonNull TextView reqDateView, @NonNull Button saveButton, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull Spinner travelPurposeSpinner,
      @NonNull LinearLayout visaContainer, @NonNull LinearLayout visaHeader,
      @NonNull TextView visaLabel, @NonNull ImageView visaToggleImage) {
    // These are plain assignments with no null checks, because bind() returns before this point if
    // any lookup came back null.
    this.rootView = rootView;
    this.addCabButton = addCabButton;
    this.addFlightButton = addFlightButton;
    this.addForexButton = addForexButton;
    this.addHotelButton = addHotelButton;
    this.addInsuranceButton = addInsuranceButton;
    this.addRailButton = addRailButton;
    this.addVisaButton = addVisaButton;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.cabContainer = cabContainer;
    this.cabHeader = cabHeader;
    this.cabLabel = cabLabel;
    this.cabToggleImage = cabToggleImage;
    this.cancelButton = cancelButton;
    this.editView = editView;
    this.flightHeader = flightHeader;
    this.flightLabel = flightLabel;
    this.flightToggleImage = flightToggleImage;
    this.flightsContainer = flightsContainer;
    this.forexContainer = forexContainer;
    this.forexHeader = forexHeader;
    this.forexLabel = forexLabel;
    this.forexToggleImage = forexToggleImage;
    this.hotelHeader = hotelHeader;
    this.hotelLabel = hotelLabel;
    this.hotelToggleImage = hotelToggleImage;
    this.hotelsContainer = hotelsContainer;
    this.insuranceContainer = insuranceContainer;
    this.insuranceHeader = insuranceHeader;
    this.insuranceLabel = insuranceLabel;
    this.insuranceToggleImage = insuranceToggleImage;
    this.modeRadioGroup = modeRadioGroup;
    this.radioDomestic = radioDomestic;
    this.radioInternational = radioInternational;
    this.railContainer = railContainer;
    this.railHeader = railHeader;
    this.railLabel = railLabel;
    this.railToggleImage = railToggleImage;
    this.reqByView = reqByView;
    this.reqDateView = reqDateView;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.title = title;
    this.travelPurposeSpinner = travelPurposeSpinner;
    this.visaContainer = visaContainer;
    this.visaHeader = visaHeader;
    this.visaLabel = visaLabel;
    this.visaToggleImage = visaToggleImage;
  }

  /**
   * Returns the top-level view the caller attaches or shows. Its static type is narrowed from View
   * to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout parameters from the layout file
   * are therefore not resolved against any container.
   */
  @NonNull
  public static AddTravelRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException. A null parent with false is accepted.
   */
  @NonNull
  public static AddTravelRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate() returns the layout's own root rather than
    // the parent. A non-null parent still supplies the layout parameters, and bind() needs that
    // root itself.
    View root = inflater.inflate(R.layout.add_travel_request_layout, parent, false);
    // Attaching is done by hand after inflation, so the view handed to bind() is the same whether
    // or not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as the exception thrown by bind(). If attachToParent was
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return statement throws a
   * ClassCastException. That happens only after every child lookup has succeeded.
   */
  @NonNull
  public static AddTravelRequestLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each successful lookup falls through to the next; a null jumps past the return to the code
    // after this block. At that point id still holds the id that failed.
    missingId: {
      // The lookup order decides what is reported when several views are missing: only the first
      // in this sequence is named. For example, if both cab_label and visa_label are absent, the
      // message names cab_label.
      id = R.id.add_cab_button;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case this first lookup
      // fails at once.
      ImageButton addCabButton = ViewBindings.findChildViewById(rootView, id);
      if (addCabButton == null) {
        break missingId;
      }

      id = R.id.add_flight_button;
      ImageButton addFlightButton = ViewBindings.findChildViewById(rootView, id);
      if (addFlightButton == null) {
        break missingId;
      }

      id = R.id.add_forex_button;
      ImageButton addForexButton = ViewBindings.findChildViewById(rootView, id);
      if (addForexButton == null) {
        break missingId;
      }

      id = R.id.add_hotel_button;
      ImageButton addHotelButton = ViewBindings.findChildViewById(rootView, id);
      if (addHotelButton == null) {
        break missingId;
      }

      id = R.id.add_insurance_button;
      ImageButton addInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (addInsuranceButton == null) {
        break missingId;
      }

      id = R.id.add_rail_button;
      ImageButton addRailButton = ViewBindings.findChildViewById(rootView, id);
      if (addRailButton == null) {
        break missingId;
      }

      id = R.id.add_visa_button;
      ImageButton addVisaButton = ViewBindings.findChildViewById(rootView, id);
      if (addVisaButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cab_container;
      LinearLayout cabContainer = ViewBindings.findChildViewById(rootView, id);
      if (cabContainer == null) {
        break missingId;
      }

      id = R.id.cab_header;
      LinearLayout cabHeader = ViewBindings.findChildViewById(rootView, id);
      if (cabHeader == null) {
        break missingId;
      }

      id = R.id.cab_label;
      TextView cabLabel = ViewBindings.findChildViewById(rootView, id);
      if (cabLabel == null) {
        break missingId;
      }

      id = R.id.cab_toggle_image;
      ImageView cabToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (cabToggleImage == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The generic result is cast to the variable's type on assignment. A view of the wrong class
      // under this id throws here instead of breaking to the missing-id report.
      id = R.id.edit_view;
      Button editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.flight_header;
      LinearLayout flightHeader = ViewBindings.findChildViewById(rootView, id);
      if (flightHeader == null) {
        break missingId;
      }

      id = R.id.flight_label;
      TextView flightLabel = ViewBindings.findChildViewById(rootView, id);
      if (flightLabel == null) {
        break missingId;
      }

      id = R.id.flight_toggle_image;
      ImageView flightToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (flightToggleImage == null) {
        break missingId;
      }

      id = R.id.flights_container;
      LinearLayout flightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flightsContainer == null) {
        break missingId;
      }

      id = R.id.forex_container;
      LinearLayout forexContainer = ViewBindings.findChildViewById(rootView, id);
      if (forexContainer == null) {
        break missingId;
      }

      id = R.id.forex_header;
      LinearLayout forexHeader = ViewBindings.findChildViewById(rootView, id);
      if (forexHeader == null) {
        break missingId;
      }

      id = R.id.forex_label;
      TextView forexLabel = ViewBindings.findChildViewById(rootView, id);
      if (forexLabel == null) {
        break missingId;
      }

      id = R.id.forex_toggle_image;
      ImageView forexToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (forexToggleImage == null) {
        break missingId;
      }

      id = R.id.hotel_header;
      LinearLayout hotelHeader = ViewBindings.findChildViewById(rootView, id);
      if (hotelHeader == null) {
        break missingId;
      }

      id = R.id.hotel_label;
      TextView hotelLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotelLabel == null) {
        break missingId;
      }

      id = R.id.hotel_toggle_image;
      ImageView hotelToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (hotelToggleImage == null) {
        break missingId;
      }

      id = R.id.hotels_container;
      LinearLayout hotelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotelsContainer == null) {
        break missingId;
      }

      id = R.id.insurance_container;
      LinearLayout insuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (insuranceContainer == null) {
        break missingId;
      }

      id = R.id.insurance_header;
      LinearLayout insuranceHeader = ViewBindings.findChildViewById(rootView, id);
      if (insuranceHeader == null) {
        break missingId;
      }

      id = R.id.insurance_label;
      TextView insuranceLabel = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLabel == null) {
        break missingId;
      }

      id = R.id.insurance_toggle_image;
      ImageView insuranceToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (insuranceToggleImage == null) {
        break missingId;
      }

      id = R.id.mode_radio_group;
      RadioGroup modeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeRadioGroup == null) {
        break missingId;
      }

      // Looked up from the root, like every other view, not from modeRadioGroup. The button is
      // found wherever it sits in the tree.
      id = R.id.radio_domestic;
      RadioButton radioDomestic = ViewBindings.findChildViewById(rootView, id);
      if (radioDomestic == null) {
        break missingId;
      }

      id = R.id.radio_international;
      RadioButton radioInternational = ViewBindings.findChildViewById(rootView, id);
      if (radioInternational == null) {
        break missingId;
      }

      id = R.id.rail_container;
      LinearLayout railContainer = ViewBindings.findChildViewById(rootView, id);
      if (railContainer == null) {
        break missingId;
      }

      id = R.id.rail_header;
      LinearLayout railHeader = ViewBindings.findChildViewById(rootView, id);
      if (railHeader == null) {
        break missingId;
      }

      id = R.id.rail_label;
      TextView railLabel = ViewBindings.findChildViewById(rootView, id);
      if (railLabel == null) {
        break missingId;
      }

      id = R.id.rail_toggle_image;
      ImageView railToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (railToggleImage == null) {
        break missingId;
      }

      id = R.id.req_by_view;
      TextView reqByView = ViewBindings.findChildViewById(rootView, id);
      if (reqByView == null) {
        break missingId;
      }

      id = R.id.req_date_view;
      TextView reqDateView = ViewBindings.findChildViewById(rootView, id);
      if (reqDateView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is searched the same way for this id. If several descendants share an id,
      // whichever view the search returns first is the one bound.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.travel_purpose_spinner;
      Spinner travelPurposeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (travelPurposeSpinner == null) {
        break missingId;
      }

      id = R.id.visa_container;
      LinearLayout visaContainer = ViewBindings.findChildViewById(rootView, id);
      if (visaContainer == null) {
        break missingId;
      }

      id = R.id.visa_header;
      LinearLayout visaHeader = ViewBindings.findChildViewById(rootView, id);
      if (visaHeader == null) {
        break missingId;
      }

      id = R.id.visa_label;
      TextView visaLabel = ViewBindings.findChildViewById(rootView, id);
      if (visaLabel == null) {
        break missingId;
      }

      id = R.id.visa_toggle_image;
      ImageView visaToggleImage = ViewBindings.findChildViewById(rootView, id);
      if (visaToggleImage == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned non-null. It is also the only place
      // the root is cast to LinearLayout.
      return new AddTravelRequestLayoutBinding((LinearLayout) rootView, addCabButton, addFlightButton,
          addForexButton, addHotelButton, addInsuranceButton, addRailButton, addVisaButton, back,
          bottomLayout, cabContainer, cabHeader, cabLabel, cabToggleImage, cancelButton, editView,
          flightHeader, flightLabel, flightToggleImage, flightsContainer, forexContainer,
          forexHeader, forexLabel, forexToggleImage, hotelHeader, hotelLabel, hotelToggleImage,
          hotelsContainer, insuranceContainer, insuranceHeader, insuranceLabel,
          insuranceToggleImage, modeRadioGroup, radioDomestic, radioInternational, railContainer,
          railHeader, railLabel, railToggleImage, reqByView, reqDateView, saveButton, scrollView,
          title, travelPurposeSpinner, visaContainer, visaHeader, visaLabel, visaToggleImage);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing cab_toggle_image is
    // reported as "Missing required view with ID: kco.powerdesk:id/cab_toggle_image". id always
    // holds an R.id value assigned above, so it resolves to a name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, so callers that catch only specific exception
    // types will not intercept it. Nothing is returned to them on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
