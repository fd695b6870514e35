/*
 * Binds the add_cab_layout form, whose root is a ScrollView, to twenty-four typed fields. These
 * are date buttons, autocomplete fields for city, client office, cost center and matter with their
 * anchor text views, a radio group with three radio buttons, a spinner, edit boxes, a
 * CustomAutoCompleteView paired with an AutoLabelUI view, and back and save buttons. Either
 * inflate overload inflates the layout and passes the tree to bind, which resolves all twenty-four
 * views before it builds the object. A missing view stops bind with a NullPointerException naming
 * its resource, so a returned binding never holds a null field.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import kco.powerdesk.adapters.CustomAutoCompleteView;

/**
 * Instances only hold view references; every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class AddCabLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView anchorLabel;

  @NonNull
  public final Button backButton;

  /**
   * The group and radioClient, radioOffice and radioPersonal are each found by their own ID;
   * nothing here checks that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup choiceRadioGroup;

  @NonNull
  public final AppCompatAutoCompleteTextView cityAutoComplete;

  @NonNull
  public final TextView clientAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView clientOfficeAutoComplete;

  @NonNull
  public final TextView costCenterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView costCenterAutoComplete;

  @NonNull
  public final Button fromDateButton;

  @NonNull
  public final TextView matterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterAutoComplete;

  @NonNull
  public final LinearLayout otherCityLayout;

  /**
   * otherCityView is looked up separately from otherCityLayout, so bind succeeds wherever it sits
   * below the root.
   */
  @NonNull
  public final EditText otherCityView;

  /**
   * Typed as the app's own CustomAutoCompleteView, so the view under pax_auto_complete must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CustomAutoCompleteView paxAutoComplete;

  @NonNull
  public final RadioButton radioClient;

  @NonNull
  public final RadioButton radioOffice;

  @NonNull
  public final RadioButton radioPersonal;

  @NonNull
  public final EditText remarkBox;

  @NonNull
  public final Spinner requestTypeSpinner;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button toDateButton;

  @NonNull
  public final EditText typeOfCarBox;

  /**
   * Parameter order matches the argument order in bind. Many parameters share a type, such as four
   * Buttons, three RadioButtons and three EditTexts, so swapping two of them would still compile
   * but bind the wrong views.
   */
  private AddCabLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView anchorLabel,
      @NonNull Button backButton, @NonNull RadioGroup choiceRadioGroup,
      @NonNull AppCompatAutoCompleteTextView cityAutoComplete,
      @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete,
      @NonNull Button fromDateButton, @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull LinearLayout otherCityLayout, @NonNull EditText otherCityView,
      @NonNull CustomAutoCompleteView paxAutoComplete, @NonNull RadioButton radioClient,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioPersonal,
      @NonNull EditText remarkBox, @NonNull Spinner requestTypeSpinner, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedPaxView, @NonNull TextView titleView,
      @NonNull Button toDateButton, @NonNull EditText typeOfCarBox) {
    this.rootView = rootView;
    this.anchorLabel = anchorLabel;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.cityAutoComplete = cityAutoComplete;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.fromDateButton = fromDateButton;
    this.matterAnchorView = matterAnchorView;
    this.matterAutoComplete = matterAutoComplete;
    this.otherCityLayout = otherCityLayout;
    this.otherCityView = otherCityView;
    this.paxAutoComplete = paxAutoComplete;
    this.radioClient = radioClient;
    this.radioOffice = radioOffice;
    this.radioPersonal = radioPersonal;
    this.remarkBox = remarkBox;
    this.requestTypeSpinner = requestTypeSpinner;
    this.saveButton = saveButton;
    this.selectedPaxView = selectedPaxView;
    this.titleView = titleView;
    this.toDateButton = toDateButton;
    this.typeOfCarBox = typeOfCarBox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Same object that bind casts at its end; every field view was found below it.
    return rootView;
  }

  @NonNull
  public static AddCabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below instead, so true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.add_cab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId skips the constructor call and lands on the error path, leaving id at the
    // lookup that failed.
    missingId: {
      // The twenty-four lookups run in field-name order from anchor_label to type_of_car_box; when
      // several views are absent, only the first in this order is reported.
      id = R.id.anchor_label;
      TextView anchorLabel = ViewBindings.findChildViewById(rootView, id);
      if (anchorLabel == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.choice_radio_group;
      RadioGroup choiceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceRadioGroup == null) {
        break missingId;
      }

      id = R.id.city_auto_complete;
      // findChildViewById is generic, so its result is cast to AppCompatAutoCompleteTextView on
      // assignment; a plain view with this ID throws ClassCastException rather than reaching the
      // break.
      AppCompatAutoCompleteTextView cityAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (cityAutoComplete == null) {
        break missingId;
      }

      id = R.id.client_anchor_view;
      TextView clientAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (clientAnchorView == null) {
        break missingId;
      }

      id = R.id.client_office_auto_complete;
      AppCompatAutoCompleteTextView clientOfficeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (clientOfficeAutoComplete == null) {
        break missingId;
      }

      id = R.id.cost_center_anchor_view;
      TextView costCenterAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (costCenterAnchorView == null) {
        break missingId;
      }

      id = R.id.cost_center_auto_complete;
      AppCompatAutoCompleteTextView costCenterAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (costCenterAutoComplete == null) {
        break missingId;
      }

      id = R.id.from_date_button;
      Button fromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (fromDateButton == null) {
        break missingId;
      }

      id = R.id.matter_anchor_view;
      TextView matterAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (matterAnchorView == null) {
        break missingId;
      }

      id = R.id.matter_auto_complete;
      AppCompatAutoCompleteTextView matterAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (matterAutoComplete == null) {
        break missingId;
      }

      id = R.id.other_city_layout;
      LinearLayout otherCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherCityLayout == null) {
        break missingId;
      }

      id = R.id.other_city_view;
      EditText otherCityView = ViewBindings.findChildViewById(rootView, id);
      if (otherCityView == null) {
        break missingId;
      }

      id = R.id.pax_auto_complete;
      CustomAutoCompleteView paxAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (paxAutoComplete == null) {
        break missingId;
      }

      // Each radio button is required on its own: a layout missing radio_office fails at that
      // check even though choice_radio_group was found.
      id = R.id.radio_client;
      RadioButton radioClient = ViewBindings.findChildViewById(rootView, id);
      if (radioClient == null) {
        break missingId;
      }

      id = R.id.radio_office;
      RadioButton radioOffice = ViewBindings.findChildViewById(rootView, id);
      if (radioOffice == null) {
        break missingId;
      }

      id = R.id.radio_personal;
      RadioButton radioPersonal = ViewBindings.findChildViewById(rootView, id);
      if (radioPersonal == null) {
        break missingId;
      }

      id = R.id.remark_box;
      EditText remarkBox = ViewBindings.findChildViewById(rootView, id);
      if (remarkBox == null) {
        break missingId;
      }

      id = R.id.request_type_spinner;
      // The assignment cast is the only type check, so any Spinner subclass under this ID is
      // accepted.
      Spinner requestTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (requestTypeSpinner == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selected_pax_view;
      AutoLabelUI selectedPaxView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaxView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.to_date_button;
      Button toDateButton = ViewBindings.findChildViewById(rootView, id);
      if (toDateButton == null) {
        break missingId;
      }

      id = R.id.type_of_car_box;
      EditText typeOfCarBox = ViewBindings.findChildViewById(rootView, id);
      if (typeOfCarBox == null) {
        break missingId;
      }

      // Only here is the root cast to ScrollView, so a root of another class passes all lookups
      // and then throws ClassCastException.
      return new AddCabLayoutBinding((ScrollView) rootView, anchorLabel, backButton,
          choiceRadioGroup, cityAutoComplete, clientAnchorView, clientOfficeAutoComplete,
          costCenterAnchorView, costCenterAutoComplete, fromDateButton, matterAnchorView,
          matterAutoComplete, otherCityLayout, otherCityView, paxAutoComplete, radioClient,
          radioOffice, radioPersonal, remarkBox, requestTypeSpinner, saveButton, selectedPaxView,
          titleView, toDateButton, typeOfCarBox);
    }
    // Worked case: if every view except type_of_car_box exists, the checks reach the last break
    // with id set to R.id.type_of_car_box, and the message reads Missing required view with ID:
    // kco.powerdesk:id/type_of_car_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
