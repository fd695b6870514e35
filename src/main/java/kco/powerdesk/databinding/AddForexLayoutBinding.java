/*
 * Inflates or wraps the add-forex form layout and hands callers each of its widgets as a typed,
 * non-null field. The two inflate overloads both lead into bind, which checks for every required
 * widget under the root in a fixed order and builds the binding only if all are present. The first
 * absent widget stops the search, and its resource name is reported in a NullPointerException
 * instead of a partly filled binding being returned.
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
 * Immutable once built: each field is final and set once by the private constructor, so the
 * binding stays tied to one view tree.
 */
public final class AddForexLayoutBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView; exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Listed first because bind looks fields up in alphabetical order, so amount_view is the first
   * ID checked and the first one reported if it is absent.
   */
  @NonNull
  public final EditText amountView;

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
  public final Spinner countrySpinner;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final TextView matterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterAutoComplete;

  /**
   * Typed as the project's CustomAutoCompleteView, so bind's lookup for pax_auto_complete returns
   * that subtype without a cast.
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

  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final TextView titleView;

  private AddForexLayoutBinding(@NonNull ScrollView rootView, @NonNull EditText amountView,
      @NonNull TextView anchorLabel, @NonNull Button backButton,
      @NonNull RadioGroup choiceRadioGroup, @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete,
      @NonNull Spinner countrySpinner, @NonNull Spinner currencySpinner,
      @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull CustomAutoCompleteView paxAutoComplete, @NonNull RadioButton radioClient,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioPersonal,
      @NonNull EditText remarkBox, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedPaxView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.anchorLabel = anchorLabel;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.countrySpinner = countrySpinner;
    this.currencySpinner = currencySpinner;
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
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view handed to bind, already cast to ScrollView there.
    return rootView;
  }

  @NonNull
  public static AddForexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddForexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind gets the inflated layout root whether or
    // not a parent was given; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.add_forex_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddForexLayoutBinding bind(@NonNull View rootView) {
    // Still holds the failed ID after a break, which the error path below turns into a resource
    // name.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception, so no partly filled binding can escape.
    missingId: {
      id = R.id.amount_view;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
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

      // The two spinners are checked one after the other. If country_spinner is absent,
      // currency_spinner is never checked, and only country_spinner appears in the error.
      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.currency_spinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the view
      // passed to bind is not a ScrollView.
      return new AddForexLayoutBinding((ScrollView) rootView, amountView, anchorLabel, backButton,
          choiceRadioGroup, clientAnchorView, clientOfficeAutoComplete, costCenterAnchorView,
          costCenterAutoComplete, countrySpinner, currencySpinner, matterAnchorView,
          matterAutoComplete, paxAutoComplete, radioClient, radioOffice, radioPersonal, remarkBox,
          saveButton, selectedPaxView, titleView);
    }
    // Example: if amount_view through title_view are all present except remark_box, id is
    // R.id.remark_box and the message ends with a name of the form package:id/remark_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
