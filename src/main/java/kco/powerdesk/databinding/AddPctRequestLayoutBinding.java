/*
 * Binds the views of add_pct_request_layout to typed public fields. inflate builds the view tree
 * and hands its root to bind. bind resolves each required child by ID in a fixed order and throws
 * on the first that is missing; otherwise it constructs the object, so a live instance never holds
 * a null field. The root serves twice: as the private field returned by getRoot and as
 * parentLayout.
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
 * As a ViewBinding, the object exposes its tree through getRoot to code that handles bindings
 * generically.
 */
public final class AddPctRequestLayoutBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts it to LinearLayout, so the layout's root
   * element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView clientIdView;

  @NonNull
  public final AppCompatAutoCompleteTextView companyAutoComplete;

  @NonNull
  public final Spinner connectedPersonSpinner;

  @NonNull
  public final TextView currentHoldingView;

  @NonNull
  public final Spinner dpIdSpinner;

  @NonNull
  public final Spinner natureOfTradeSpinner;

  @NonNull
  public final EditText noOfSecurityView;

  /**
   * The same object as rootView. bind assigns it by casting the root, not by searching for an ID.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final Button saveAndAddMoreButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText sharePriceView;

  @NonNull
  public final TextView termsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Spinner tradeBySpinner;

  @NonNull
  public final TextView tradeValueView;

  @NonNull
  public final Spinner typeOfSecuritySpinner;

  @NonNull
  public final TextView wipQtyView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view; nothing
   * here checks for null again.
   */
  private AddPctRequestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCheckbox, @NonNull ImageButton back,
      @NonNull LinearLayout bottomLayout, @NonNull TextView clientIdView,
      @NonNull AppCompatAutoCompleteTextView companyAutoComplete,
      @NonNull Spinner connectedPersonSpinner, @NonNull TextView currentHoldingView,
      @NonNull Spinner dpIdSpinner, @NonNull Spinner natureOfTradeSpinner,
      @NonNull EditText noOfSecurityView, @NonNull LinearLayout parentLayout,
      @NonNull Button saveAndAddMoreButton, @NonNull Button saveButton,
      @NonNull ScrollView scrollView, @NonNull EditText sharePriceView,
      @NonNull TextView termsView, @NonNull TextView title, @NonNull Spinner tradeBySpinner,
      @NonNull TextView tradeValueView, @NonNull Spinner typeOfSecuritySpinner,
      @NonNull TextView wipQtyView) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.clientIdView = clientIdView;
    this.companyAutoComplete = companyAutoComplete;
    this.connectedPersonSpinner = connectedPersonSpinner;
    this.currentHoldingView = currentHoldingView;
    this.dpIdSpinner = dpIdSpinner;
    this.natureOfTradeSpinner = natureOfTradeSpinner;
    this.noOfSecurityView = noOfSecurityView;
    this.parentLayout = parentLayout;
    this.saveAndAddMoreButton = saveAndAddMoreButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.sharePriceView = sharePriceView;
    this.termsView = termsView;
    this.title = title;
    this.tradeBySpinner = tradeBySpinner;
    this.tradeValueView = tradeValueView;
    this.typeOfSecuritySpinner = typeOfSecuritySpinner;
    this.wipQtyView = wipQtyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root's parent-dependent
   * attributes are then left unapplied until the caller adds the view somewhere.
   */
  @NonNull
  public static AddPctRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPctRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which is what
    // bind needs; attaching with true would return the parent instead. The parent is still passed
    // so that suitable layout parameters are produced. When attachToParent is true, parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.add_pct_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPctRequestLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it holds the ID that could not
    // be found.
    int id;
    // Each failed lookup breaks here to share one throw after the block; the return inside runs
    // only when all views were found.
    missingId: {
      id = R.id.agree_checkbox;
      // A null result means rootView has no view with this ID, which sends control to the error
      // path.
      CheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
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

      id = R.id.client_id_view;
      TextView clientIdView = ViewBindings.findChildViewById(rootView, id);
      if (clientIdView == null) {
        break missingId;
      }

      id = R.id.company_auto_complete;
      AppCompatAutoCompleteTextView companyAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (companyAutoComplete == null) {
        break missingId;
      }

      id = R.id.connected_person_spinner;
      Spinner connectedPersonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectedPersonSpinner == null) {
        break missingId;
      }

      id = R.id.current_holding_view;
      TextView currentHoldingView = ViewBindings.findChildViewById(rootView, id);
      if (currentHoldingView == null) {
        break missingId;
      }

      id = R.id.dp_id_spinner;
      Spinner dpIdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dpIdSpinner == null) {
        break missingId;
      }

      id = R.id.nature_of_trade_spinner;
      Spinner natureOfTradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (natureOfTradeSpinner == null) {
        break missingId;
      }

      id = R.id.no_of_security_view;
      EditText noOfSecurityView = ViewBindings.findChildViewById(rootView, id);
      if (noOfSecurityView == null) {
        break missingId;
      }

      // The root is reused directly rather than searched for. A root that is not a LinearLayout
      // throws ClassCastException here, which can only happen after the ten lookups above have
      // succeeded.
      LinearLayout parentLayout = (LinearLayout) rootView;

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

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_price_view;
      EditText sharePriceView = ViewBindings.findChildViewById(rootView, id);
      if (sharePriceView == null) {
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

      id = R.id.trade_value_view;
      TextView tradeValueView = ViewBindings.findChildViewById(rootView, id);
      if (tradeValueView == null) {
        break missingId;
      }

      id = R.id.type_of_security_spinner;
      Spinner typeOfSecuritySpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeOfSecuritySpinner == null) {
        break missingId;
      }

      id = R.id.wip_qty_view;
      TextView wipQtyView = ViewBindings.findChildViewById(rootView, id);
      if (wipQtyView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's order. With five Spinners, six
      // TextViews and two EditTexts among them, a swap of two of the same type would compile and
      // silently bind the wrong view.
      return new AddPctRequestLayoutBinding((LinearLayout) rootView, agreeCheckbox, back,
          bottomLayout, clientIdView, companyAutoComplete, connectedPersonSpinner,
          currentHoldingView, dpIdSpinner, natureOfTradeSpinner, noOfSecurityView, parentLayout,
          saveAndAddMoreButton, saveButton, scrollView, sharePriceView, termsView, title,
          tradeBySpinner, tradeValueView, typeOfSecuritySpinner, wipQtyView);
    }
    // Converts the failing ID to a package:id/entry name for the message. For example, a missing
    // share_price_view yields a message ending in id/share_price_view. An ID unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
