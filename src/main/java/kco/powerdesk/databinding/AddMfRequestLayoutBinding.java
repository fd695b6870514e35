/*
 * Gives typed access to the views of the add_mf_request_layout layout, so callers read fields
 * instead of repeating ID lookups. Both inflate overloads end in bind, which finds each required
 * child by ID in a fixed order, stops at the first one that is absent and throws an exception
 * naming it, and otherwise passes every view to the private constructor. Because bind is the only
 * route to an instance, every public field is non-null once an object exists. The private root and
 * parentLayout hold the same LinearLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot without
 * knowing this class.
 */
public final class AddMfRequestLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the supplied root to LinearLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final AppCompatAutoCompleteTextView amcAutoComplete;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Spinner connectedPersonSpinner;

  @NonNull
  public final EditText folioEdittext;

  @NonNull
  public final Spinner folioSpinner;

  @NonNull
  public final EditText lumpsumAmtView;

  @NonNull
  public final LinearLayout lumpsumLayout;

  @NonNull
  public final Spinner natureOfTradeSpinner;

  /**
   * Not found by ID: bind assigns the root itself, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout redemptionLayout;

  @NonNull
  public final Spinner redemptionTypeSpinner;

  @NonNull
  public final Button saveAndAddMoreButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AppCompatAutoCompleteTextView schemeAutoComplete;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stpLayout;

  @NonNull
  public final TextView termsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Spinner tradeBySpinner;

  @NonNull
  public final Spinner transferTypeSpinner;

  @NonNull
  public final AppCompatAutoCompleteTextView ttsnAutoComplete;

  /**
   * Private so that instances only come from bind, which has already checked that each argument is
   * non-null; the constructor itself only stores the references.
   */
  private AddMfRequestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCheckbox, @NonNull AppCompatAutoCompleteTextView amcAutoComplete,
      @NonNull ImageButton back, @NonNull LinearLayout bottomLayout,
      @NonNull Spinner connectedPersonSpinner, @NonNull EditText folioEdittext,
      @NonNull Spinner folioSpinner, @NonNull EditText lumpsumAmtView,
      @NonNull LinearLayout lumpsumLayout, @NonNull Spinner natureOfTradeSpinner,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout redemptionLayout,
      @NonNull Spinner redemptionTypeSpinner, @NonNull Button saveAndAddMoreButton,
      @NonNull Button saveButton, @NonNull AppCompatAutoCompleteTextView schemeAutoComplete,
      @NonNull ScrollView scrollView, @NonNull LinearLayout stpLayout,
      @NonNull TextView termsView, @NonNull TextView title, @NonNull Spinner tradeBySpinner,
      @NonNull Spinner transferTypeSpinner,
      @NonNull AppCompatAutoCompleteTextView ttsnAutoComplete) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.amcAutoComplete = amcAutoComplete;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.connectedPersonSpinner = connectedPersonSpinner;
    this.folioEdittext = folioEdittext;
    this.folioSpinner = folioSpinner;
    this.lumpsumAmtView = lumpsumAmtView;
    this.lumpsumLayout = lumpsumLayout;
    this.natureOfTradeSpinner = natureOfTradeSpinner;
    this.parentLayout = parentLayout;
    this.redemptionLayout = redemptionLayout;
    this.redemptionTypeSpinner = redemptionTypeSpinner;
    this.saveAndAddMoreButton = saveAndAddMoreButton;
    this.saveButton = saveButton;
    this.schemeAutoComplete = schemeAutoComplete;
    this.scrollView = scrollView;
    this.stpLayout = stpLayout;
    this.termsView = termsView;
    this.title = title;
    this.tradeBySpinner = tradeBySpinner;
    this.transferTypeSpinner = transferTypeSpinner;
    this.ttsnAutoComplete = ttsnAutoComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so attributes on the layout's root that depend on a parent are not
   * applied; suits callers that attach the view themselves later.
   */
  @NonNull
  public static AddMfRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMfRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView below, so bind always
    // receives the layout's own root and not the parent. Passing parent still lets the inflater
    // build layout parameters that fit it. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.add_mf_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMfRequestLayoutBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it identifies the view that
    // was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the single error path after the block.
    // Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.agree_checkbox;
      // findChildViewById returns null when no view with this ID is found under rootView; that
      // null is the signal for the break.
      CheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.amc_auto_complete;
      AppCompatAutoCompleteTextView amcAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (amcAutoComplete == null) {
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

      id = R.id.connected_person_spinner;
      Spinner connectedPersonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectedPersonSpinner == null) {
        break missingId;
      }

      id = R.id.folio_edittext;
      EditText folioEdittext = ViewBindings.findChildViewById(rootView, id);
      if (folioEdittext == null) {
        break missingId;
      }

      id = R.id.folio_spinner;
      Spinner folioSpinner = ViewBindings.findChildViewById(rootView, id);
      if (folioSpinner == null) {
        break missingId;
      }

      id = R.id.lumpsum_amt_view;
      EditText lumpsumAmtView = ViewBindings.findChildViewById(rootView, id);
      if (lumpsumAmtView == null) {
        break missingId;
      }

      id = R.id.lumpsum_layout;
      LinearLayout lumpsumLayout = ViewBindings.findChildViewById(rootView, id);
      if (lumpsumLayout == null) {
        break missingId;
      }

      id = R.id.nature_of_trade_spinner;
      Spinner natureOfTradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (natureOfTradeSpinner == null) {
        break missingId;
      }

      // No lookup is done for parentLayout; the root is used directly. The cast throws
      // ClassCastException if the root is not a LinearLayout. Because of where it sits, that can
      // only happen after the ten lookups before it have succeeded.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.redemption_layout;
      LinearLayout redemptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (redemptionLayout == null) {
        break missingId;
      }

      id = R.id.redemption_type_spinner;
      Spinner redemptionTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (redemptionTypeSpinner == null) {
        break missingId;
      }

      id = R.id.save_and_add_more_button;
      Button saveAndAddMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndAddMoreButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scheme_auto_complete;
      AppCompatAutoCompleteTextView schemeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (schemeAutoComplete == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stp_layout;
      LinearLayout stpLayout = ViewBindings.findChildViewById(rootView, id);
      if (stpLayout == null) {
        break missingId;
      }

      id = R.id.terms_view;
      TextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trade_by_spinner;
      Spinner tradeBySpinner = ViewBindings.findChildViewById(rootView, id);
      if (tradeBySpinner == null) {
        break missingId;
      }

      id = R.id.transfer_type_spinner;
      Spinner transferTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (transferTypeSpinner == null) {
        break missingId;
      }

      id = R.id.ttsn_auto_complete;
      AppCompatAutoCompleteTextView ttsnAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (ttsnAutoComplete == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Six of the arguments are
      // Spinners and three are AppCompatAutoCompleteTextViews, so swapping two of the same type
      // would still compile but would bind the wrong view.
      return new AddMfRequestLayoutBinding((LinearLayout) rootView, agreeCheckbox,
          amcAutoComplete, back, bottomLayout, connectedPersonSpinner, folioEdittext, folioSpinner,
          lumpsumAmtView, lumpsumLayout, natureOfTradeSpinner, parentLayout, redemptionLayout,
          redemptionTypeSpinner, saveAndAddMoreButton, saveButton, schemeAutoComplete, scrollView,
          stpLayout, termsView, title, tradeBySpinner, transferTypeSpinner, ttsnAutoComplete);
    }
    // Reached only through a break. getResourceName returns a name of the form package:id/entry.
    // For example, if amc_auto_complete is absent, the message ends in id/amc_auto_complete. It
    // throws Resources.NotFoundException if the ID is unknown to the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
