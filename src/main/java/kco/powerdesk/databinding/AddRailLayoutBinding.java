/*
 * Gives typed access to each widget of the add_rail_layout form: text boxes, auto-complete fields
 * for source, destination, matter, cost center, client/office and passengers, plus date, time,
 * return, class, remark and radio choice controls. Callers reach it through inflate or bind, never
 * the private constructor. inflate creates the view tree, optionally attaches it, and passes it to
 * bind. bind looks up every required child under the root and either returns a binding with all
 * fields filled or throws naming the first id it could not find. The references are final, so a
 * binding stays tied to the one view tree it was built from.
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
 * All 23 public widget fields are non-null once an instance exists, because bind throws before the
 * constructor is reached if any lookup returns null.
 */
public final class AddRailLayoutBinding implements ViewBinding {
  /**
   * The root must be a ScrollView; bind casts it only after all 23 child lookups succeed, so a
   * different top-level view fails with ClassCastException at that point, not earlier.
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
  public final EditText classBox;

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

  /**
   * The passenger field uses the project's CustomAutoCompleteView, while the other four
   * auto-complete fields are plain AppCompatAutoCompleteTextView; if the layout declares a
   * different view class under this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomAutoCompleteView paxAutoComplete;

  /**
   * The three radio buttons are held separately from choiceRadioGroup and are looked up from the
   * root, so finding them does not depend on their position inside the group.
   */
  @NonNull
  public final RadioButton radioClient;

  @NonNull
  public final RadioButton radioOffice;

  @NonNull
  public final RadioButton radioPersonal;

  @NonNull
  public final EditText remarkBox;

  @NonNull
  public final Button saveButton;

  /**
   * Holds the label view from the autolabel library that sits beside paxAutoComplete in the form.
   */
  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final AppCompatAutoCompleteTextView sourceAutoComplete;

  @NonNull
  public final Spinner timeSpinner;

  @NonNull
  public final TextView titleView;

  /**
   * Only stores references and checks nothing; it relies on bind having already rejected null
   * views.
   */
  private AddRailLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView anchorLabel,
      @NonNull Button backButton, @NonNull RadioGroup choiceRadioGroup,
      @NonNull EditText classBox, @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete, @NonNull Button dateButton,
      @NonNull AppCompatAutoCompleteTextView destinationAutoComplete,
      @NonNull CheckBox isReturnCheckbox, @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull CustomAutoCompleteView paxAutoComplete, @NonNull RadioButton radioClient,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioPersonal,
      @NonNull EditText remarkBox, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedPaxView,
      @NonNull AppCompatAutoCompleteTextView sourceAutoComplete, @NonNull Spinner timeSpinner,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.anchorLabel = anchorLabel;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.classBox = classBox;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.dateButton = dateButton;
    this.destinationAutoComplete = destinationAutoComplete;
    this.isReturnCheckbox = isReturnCheckbox;
    this.matterAnchorView = matterAnchorView;
    this.matterAutoComplete = matterAutoComplete;
    this.paxAutoComplete = paxAutoComplete;
    this.radioClient = radioClient;
    this.radioOffice = radioOffice;
    this.radioPersonal = radioPersonal;
    this.remarkBox = remarkBox;
    this.saveButton = saveButton;
    this.selectedPaxView = selectedPaxView;
    this.sourceAutoComplete = sourceAutoComplete;
    this.timeSpinner = timeSpinner;
    this.titleView = titleView;
  }

  /**
   * Returns the same ScrollView on every call, the one that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root are not resolved against any
   * container, and the view is left unattached.
   */
  @NonNull
  public static AddRailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this inflate call even when the caller asks to attach, so parent
    // only supplies layout params here; the view is added afterward. parent must be non-null
    // whenever attachToParent is true, because it is dereferenced directly.
    View root = inflater.inflate(R.layout.add_rail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the view is already in the parent when the child lookups
    // happen.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, inflated here or elsewhere, and searches only
   * beneath rootView. A missing view is reported as a failure instead of a null field.
   */
  @NonNull
  public static AddRailLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id kept for the error message.
    int id;
    // Only the first missing view is reported. For example, if anchor_label is found but
    // back_button is not, id holds R.id.back_button when the block is left, and none of the later
    // ids are tried.
    missingId: {
      // Lookups follow the alphabetical order of the id names, and that order decides which id
      // appears in the error when several are missing.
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

      id = R.id.class_box;
      EditText classBox = ViewBindings.findChildViewById(rootView, id);
      if (classBox == null) {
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

      id = R.id.pax_auto_complete;
      // The type here must match the field type, because the generic lookup result is cast on
      // assignment.
      CustomAutoCompleteView paxAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (paxAutoComplete == null) {
        break missingId;
      }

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

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selected_pax_view;
      // Same required-view rule as the other lookups: if the autolabel view is absent, the error
      // names selected_pax_view.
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

      // This return runs only when all 23 lookups succeeded. Falling out of the labeled block is
      // the sole path to the error below.
      return new AddRailLayoutBinding((ScrollView) rootView, anchorLabel, backButton,
          choiceRadioGroup, classBox, clientAnchorView, clientOfficeAutoComplete,
          costCenterAnchorView, costCenterAutoComplete, dateButton, destinationAutoComplete,
          isReturnCheckbox, matterAnchorView, matterAutoComplete, paxAutoComplete, radioClient,
          radioOffice, radioPersonal, remarkBox, saveButton, selectedPaxView, sourceAutoComplete,
          timeSpinner, titleView);
    }
    // getResourceName gives the full package:type/entry name, which makes the message easy to
    // trace; it throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers either get a complete
    // binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
