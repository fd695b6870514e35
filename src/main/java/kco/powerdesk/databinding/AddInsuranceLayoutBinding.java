/*
 * Wraps the insurance form layout as a view binding with typed fields for 22 required child views.
 * Either inflate overload builds the tree from the layout resource and hands it to bind, while
 * bind on its own wraps a tree that already exists. bind checks the ids one by one in a fixed
 * order, stops at the first one it cannot find, and throws with that id's resource name. Only a
 * complete lookup reaches the private constructor, so every instance holds all 22 views, and these
 * never change afterwards.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * The public fields give callers direct typed access to the insurance form's widgets, all found
 * under the root returned by getRoot.
 */
public final class AddInsuranceLayoutBinding implements ViewBinding {
  /**
   * Holds the root after bind's cast to ScrollView. The layout's outermost element must be a
   * ScrollView or bind fails.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a TextView, so the view under age_view only needs to be a TextView or one of its
   * subclasses.
   */
  @NonNull
  public final TextView ageView;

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

  /**
   * A Spinner that is required like the other views. If the layout holds a different widget class
   * under country_spinner, the cast in bind throws ClassCastException.
   */
  @NonNull
  public final Spinner countrySpinner;

  /**
   * This button and the two date buttons below are separate required ids, and each must be present
   * for bind to succeed.
   */
  @NonNull
  public final Button dobButton;

  @NonNull
  public final Button fromDateButton;

  @NonNull
  public final TextView matterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterAutoComplete;

  /**
   * Typed with the app's CustomAutoCompleteView, so the layout element for pax_auto_complete must
   * be of that class.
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
  public final Button saveButton;

  /**
   * Unlike the hotel form, this form binds only one AutoLabelUI view, for selected_pax_view.
   */
  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button toDateButton;

  /**
   * Private, so construction goes through bind, which passes in only views already found to be
   * non-null.
   */
  private AddInsuranceLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView ageView,
      @NonNull TextView anchorLabel, @NonNull Button backButton,
      @NonNull RadioGroup choiceRadioGroup, @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete,
      @NonNull Spinner countrySpinner, @NonNull Button dobButton, @NonNull Button fromDateButton,
      @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull CustomAutoCompleteView paxAutoComplete, @NonNull RadioButton radioClient,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioPersonal,
      @NonNull EditText remarkBox, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedPaxView, @NonNull TextView titleView,
      @NonNull Button toDateButton) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.anchorLabel = anchorLabel;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.countrySpinner = countrySpinner;
    this.dobButton = dobButton;
    this.fromDateButton = fromDateButton;
    this.matterAnchorView = matterAnchorView;
    this.matterAutoComplete = matterAutoComplete;
    this.paxAutoComplete = paxAutoComplete;
    this.radioClient = radioClient;
    this.radioOffice = radioOffice;
    this.radioPersonal = radioPersonal;
    this.remarkBox = remarkBox;
    this.saveButton = saveButton;
    this.selectedPaxView = selectedPaxView;
    this.titleView = titleView;
    this.toDateButton = toDateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Hands back the ScrollView root to attach or pass to setContentView. The bound fields are
    // descendants of this object.
    return rootView;
  }

  @NonNull
  public static AddInsuranceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInsuranceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. The parent only shapes layout params, and
    // adding the view is left to the check below.
    View root = inflater.inflate(R.layout.add_insurance_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so missing-view errors look the same however the tree was
    // made.
    return bind(root);
  }

  /**
   * Expects a ScrollView root containing all 22 ids with matching widget types. A missing id
   * raises NullPointerException, and a type mismatch raises ClassCastException.
   */
  @NonNull
  public static AddInsuranceLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out; its id is then reported.
    int id;
    // Falling out of this block means some lookup returned null, and id still holds the id that
    // failed.
    missingId: {
      // The order here sets which missing id is reported. For example, if age_view and dob_button
      // were both absent, only age_view would be named.
      id = R.id.age_view;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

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

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.dob_button;
      Button dobButton = ViewBindings.findChildViewById(rootView, id);
      if (dobButton == null) {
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

      // Reached only after all 22 lookups succeed. The root cast happens here, so a non-ScrollView
      // root with every id present fails at this point.
      return new AddInsuranceLayoutBinding((ScrollView) rootView, ageView, anchorLabel, backButton,
          choiceRadioGroup, clientAnchorView, clientOfficeAutoComplete, costCenterAnchorView,
          costCenterAutoComplete, countrySpinner, dobButton, fromDateButton, matterAnchorView,
          matterAutoComplete, paxAutoComplete, radioClient, radioOffice, radioPersonal, remarkBox,
          saveButton, selectedPaxView, titleView, toDateButton);
    }
    // Gives the full resource name for the failed id, such as one ending in id/country_spinner, so
    // the message identifies which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message combines the fixed prefix with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
