/*
 * Wraps the hotel form layout as a view binding that fetches each required child view once and
 * keeps it in a typed field. Callers start at one of the inflate overloads to create the view
 * tree, or at bind when the tree already exists. Both routes end in bind, which looks up 25 ids in
 * a fixed order. It builds the object only when every lookup succeeds and throws on the first one
 * that fails. After construction nothing changes: each field is final and points into the tree
 * returned by getRoot.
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
 * Instances come only from bind, through the private constructor, so every instance holds a view
 * for each of its 25 ids.
 */
public final class AddHotelLayoutBinding implements ViewBinding {
  /**
   * The same view that bind searched, cast to ScrollView, so the fields below are all descendants
   * of this root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and non-null, so callers can read widgets directly without their
   * own lookups or null checks.
   */
  @NonNull
  public final TextView anchorLabel;

  @NonNull
  public final TextView anchorLabel2;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RadioGroup choiceRadioGroup;

  /**
   * Typed as AppCompatAutoCompleteTextView because findChildViewById is generic and casts to the
   * variable's type. A layout view of another class under this id fails with ClassCastException in
   * bind, not with a null result.
   */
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
  public final EditText hotelEditText;

  @NonNull
  public final TextView matterAnchorView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterAutoComplete;

  /**
   * The container and the EditText inside it have separate ids, so the layout must keep both.
   * Losing either one makes bind throw.
   */
  @NonNull
  public final LinearLayout otherCityLayout;

  @NonNull
  public final EditText otherCityView;

  /**
   * Typed with the app's own class from the adapters package, so the layout element under
   * pax_auto_complete must be that class.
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
   * Both AutoLabelUI fields are required ids, so bind throws if either is missing, just as for
   * plain widgets.
   */
  @NonNull
  public final AutoLabelUI selectedClientOfficeView;

  @NonNull
  public final AutoLabelUI selectedPaxView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button toDateButton;

  /**
   * Private, so the non-null contract rests on bind, which calls this only after all 25 lookups
   * returned a view.
   */
  private AddHotelLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView anchorLabel,
      @NonNull TextView anchorLabel2, @NonNull Button backButton,
      @NonNull RadioGroup choiceRadioGroup,
      @NonNull AppCompatAutoCompleteTextView cityAutoComplete,
      @NonNull TextView clientAnchorView,
      @NonNull AppCompatAutoCompleteTextView clientOfficeAutoComplete,
      @NonNull TextView costCenterAnchorView,
      @NonNull AppCompatAutoCompleteTextView costCenterAutoComplete,
      @NonNull Button fromDateButton, @NonNull EditText hotelEditText,
      @NonNull TextView matterAnchorView,
      @NonNull AppCompatAutoCompleteTextView matterAutoComplete,
      @NonNull LinearLayout otherCityLayout, @NonNull EditText otherCityView,
      @NonNull CustomAutoCompleteView paxAutoComplete, @NonNull RadioButton radioClient,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioPersonal,
      @NonNull EditText remarkBox, @NonNull Button saveButton,
      @NonNull AutoLabelUI selectedClientOfficeView, @NonNull AutoLabelUI selectedPaxView,
      @NonNull TextView titleView, @NonNull Button toDateButton) {
    this.rootView = rootView;
    this.anchorLabel = anchorLabel;
    this.anchorLabel2 = anchorLabel2;
    this.backButton = backButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.cityAutoComplete = cityAutoComplete;
    this.clientAnchorView = clientAnchorView;
    this.clientOfficeAutoComplete = clientOfficeAutoComplete;
    this.costCenterAnchorView = costCenterAnchorView;
    this.costCenterAutoComplete = costCenterAutoComplete;
    this.fromDateButton = fromDateButton;
    this.hotelEditText = hotelEditText;
    this.matterAnchorView = matterAnchorView;
    this.matterAutoComplete = matterAutoComplete;
    this.otherCityLayout = otherCityLayout;
    this.otherCityView = otherCityView;
    this.paxAutoComplete = paxAutoComplete;
    this.radioClient = radioClient;
    this.radioOffice = radioOffice;
    this.radioPersonal = radioPersonal;
    this.remarkBox = remarkBox;
    this.saveButton = saveButton;
    this.selectedClientOfficeView = selectedClientOfficeView;
    this.selectedPaxView = selectedPaxView;
    this.titleView = titleView;
    this.toDateButton = toDateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the outermost view, which the caller places on screen. The fields stay valid only as
    // long as this tree is the one in use.
    return rootView;
  }

  @NonNull
  public static AddHotelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container. Use the three-argument
    // form when the view will live in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddHotelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it. Attaching is still
    // false here so that the attach step below can stay conditional.
    View root = inflater.inflate(R.layout.add_hotel_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding are split so that a tree inflated elsewhere can also reach bind.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView holding every listed id. Otherwise this throws
   * NullPointerException for a missing id, or ClassCastException for a wrong type or a
   * non-ScrollView root.
   */
  @NonNull
  public static AddHotelLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out; its id is then reported.
    int id;
    // The labelled block lets any failed lookup jump straight to error reporting, with id still
    // holding the id that failed.
    missingId: {
      // Lookups run in the order shown, and only the first failure is reported. If remark_box and
      // title_view were both absent, the message would name remark_box, and title_view would
      // surface only after that fix.
      id = R.id.anchor_label;
      TextView anchorLabel = ViewBindings.findChildViewById(rootView, id);
      if (anchorLabel == null) {
        break missingId;
      }

      id = R.id.anchor_label2;
      TextView anchorLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorLabel2 == null) {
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

      id = R.id.hotel_edit_text;
      EditText hotelEditText = ViewBindings.findChildViewById(rootView, id);
      if (hotelEditText == null) {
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

      id = R.id.selected_client_office_view;
      AutoLabelUI selectedClientOfficeView = ViewBindings.findChildViewById(rootView, id);
      if (selectedClientOfficeView == null) {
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

      // The cast is checked only here, after all lookups succeed, so a root of the wrong class
      // still reports missing ids first.
      return new AddHotelLayoutBinding((ScrollView) rootView, anchorLabel, anchorLabel2, backButton,
          choiceRadioGroup, cityAutoComplete, clientAnchorView, clientOfficeAutoComplete,
          costCenterAnchorView, costCenterAutoComplete, fromDateButton, hotelEditText,
          matterAnchorView, matterAutoComplete, otherCityLayout, otherCityView, paxAutoComplete,
          radioClient, radioOffice, radioPersonal, remarkBox, saveButton, selectedClientOfficeView,
          selectedPaxView, titleView, toDateButton);
    }
    // Turns the numeric id into a readable resource name of the form package:id/entry. For
    // example, a missing save_button yields a name ending in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so every caller either gets a
    // complete binding or an exception naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
