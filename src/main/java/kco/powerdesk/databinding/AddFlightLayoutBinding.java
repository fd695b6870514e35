/*
 * Inflates or wraps the add-flight form layout and exposes each of its widgets as a typed,
 * non-null field, so callers do not have to look views up by ID. Both inflate overloads end in
 * bind, which looks up every required widget under the root in a fixed order, stopping at the
 * first one that is absent. Only when all lookups succeed does bind call the private constructor,
 * which stores the widgets in final fields. If a lookup fails, no binding is created and the
 * resource name of the missing ID is reported in a NullPointerException.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * An instance is immutable once built: each field is final and is set exactly once by the
 * constructor, so a binding keeps pointing at the same view tree for its whole life.
 */
public final class AddFlightLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; callers reach it only through getRoot, which satisfies
   * the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView anchorLabel;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RadioGroup choiceRadioGroup;

  @NonNull
  public final TextView clientAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView clientOfficeAutoComplete;

  @NonNull
  public final TextView costCenterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView costCenterAutoComplete;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final AppCompatAutoCompleteTextView destinationAutoComplete;

  @NonNull
  public final CheckBox isReturnCheckbox;

  @NonNull
  public final TextView matterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterAutoComplete;

  @NonNull
  public final RadioGroup modeRadioGroup;

  /**
   * Typed as the project's own CustomAutoCompleteView, so bind's generic lookup for
   * pax_auto_complete yields that subtype directly, with no cast at the call site.
   */
  @NonNull
  public final CustomAutoCompleteView paxAutoComplete;

  @NonNull
  public final RadioButton radioClient;

  @NonNull
  public final RadioButton radioDomestic;

  @NonNull
  public final RadioButton radioInternational;

  @NonNull
  public final RadioButton radioOffice;

  @NonNull
  public final RadioButton radioPersonal;

  @NonNull
  public final EditText remarkBox;

  @NonNull
  public final Button saveButton;

  /**
   * AutoLabelUI comes from the autolabel library; like every other field it is guaranteed non-null
   * because bind builds the binding only after each lookup returned a view.
   */
  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final AppCompatAutoCompleteTextView sourceAutoComplete;

  @NonNull
  public final Spinner timeSpinner;

  @NonNull
  public final TextView titleView;

  private AddFlightLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView anchorLabel,
      @NonNull Button backButton, @NonNull RadioGroup choiceRadioGroup,
      @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete, @NonNull Button dateButton,
      @NonNull AppCompatAutoCompleteTextView destinationAutoComplete,
      @NonNull CheckBox isReturnCheckbox, @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull RadioGroup modeRadioGroup, @NonNull CustomAutoCompleteView paxAutoComplete,
      @NonNull RadioButton radioClient, @NonNull RadioButton radioDomestic,
      @NonNull RadioButton radioInternational, @NonNull RadioButton radioOffice,
      @NonNull RadioButton radioPersonal, @NonNull EditText remarkBox, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedPaxView,
      @NonNull AppCompatAutoCompleteTextView sourceAutoComplete, @NonNull Spinner timeSpinner,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.anchorLabel = anchorLabel;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.dateButton = dateButton;
    this.destinationAutoComplete = destinationAutoComplete;
    this.isReturnCheckbox = isReturnCheckbox;
    this.matterAnchorView = matterAnchorView;
    this.matterAutoComplete = matterAutoComplete;
    this.modeRadioGroup = modeRadioGroup;
    this.paxAutoComplete = paxAutoComplete;
    this.radioClient = radioClient;
    this.radioDomestic = radioDomestic;
    this.radioInternational = radioInternational;
    this.radioOffice = radioOffice;
    this.radioPersonal = radioPersonal;
    this.remarkBox = remarkBox;
    this.saveButton = saveButton;
    this.selectedPaxView = selectedPaxView;
    this.sourceAutoComplete = sourceAutoComplete;
    this.timeSpinner = timeSpinner;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFlightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // so they are ignored and the root is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFlightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself; the parent, if given, only
    // supplies layout parameters. Attachment is left to the next step, so bind always receives the
    // inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.add_flight_layout, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFlightLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which is what the error message below reads.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, without nested ifs or a flag.
    missingId: {
      // Lookups run in alphabetical field order, and the first null ends the search, so only the
      // earliest missing view is reported even if several are absent.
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

      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.destination_auto_complete;
      AppCompatAutoCompleteTextView destinationAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (destinationAutoComplete == null) {
        break missingId;
      }

      id = R.id.is_return_checkbox;
      CheckBox isReturnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (isReturnCheckbox == null) {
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

      id = R.id.mode_radio_group;
      RadioGroup modeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeRadioGroup == null) {
        break missingId;
      }

      id = R.id.pax_auto_complete;
      CustomAutoCompleteView paxAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (paxAutoComplete == null) {
        break missingId;
      }

      id = R.id.radio_client;
      RadioButton radioClient = ViewBindings.findChildViewById(rootView, id);
      if (radioClient == null) {
        break missingId;
      }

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

      id = R.id.source_auto_complete;
      AppCompatAutoCompleteTextView sourceAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (sourceAutoComplete == null) {
        break missingId;
      }

      id = R.id.time_spinner;
      Spinner timeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinner == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast throws ClassCastException if the view
      // given to bind is not a ScrollView; this is never checked before the lookups run.
      return new AddFlightLayoutBinding((ScrollView) rootView, anchorLabel, backButton,
          choiceRadioGroup, clientAnchorView, clientOfficeAutoComplete, costCenterAnchorView,
          costCenterAutoComplete, dateButton, destinationAutoComplete, isReturnCheckbox,
          matterAnchorView, matterAutoComplete, modeRadioGroup, paxAutoComplete, radioClient,
          radioDomestic, radioInternational, radioOffice, radioPersonal, remarkBox, saveButton,
          selectedPaxView, sourceAutoComplete, timeSpinner, titleView);
    }
    // Example: if anchor_label through cost_center_auto_complete are found but date_button is not,
    // id is R.id.date_button, getResourceName yields a name of the form package:id/date_button,
    // and the exception reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
