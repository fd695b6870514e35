/*
 * Holds typed references to the fourteen required views of the trade_execution_requests_layout
 * resource: buttons, a search box, a progress bar, a radio group with two radio buttons, a list
 * and caption texts. Each inflate overload produces the tree and passes it to bind. bind checks
 * each child in alphabetical order of its ID and builds the instance only when all are present. A
 * tree built elsewhere, such as one from an adapter or an include, can be passed to bind directly,
 * as long as its root is a LinearLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TradeExecutionRequestsLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageButton addRequest;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton cancelSearch;

  @NonNull
  public final TextView cautionView;

  @NonNull
  public final ProgressBar mainProgress;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final RadioButton mfRadio;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final RadioGroup pctRadioGroup;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final ImageButton searchRequest;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioButton tradeRadio;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private TradeExecutionRequestsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ImageButton addRequest,
      @NonNull ImageButton back, @NonNull ImageButton cancelSearch, @NonNull TextView cautionView,
      @NonNull ProgressBar mainProgress, @NonNull RecyclerView mainRecycler,
      @NonNull RadioButton mfRadio, @NonNull TextView noResult, @NonNull RadioGroup pctRadioGroup,
      @NonNull EditText searchBox, @NonNull ImageButton searchRequest, @NonNull TextView title,
      @NonNull RadioButton tradeRadio) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.addRequest = addRequest;
    this.back = back;
    this.cancelSearch = cancelSearch;
    this.cautionView = cautionView;
    this.mainProgress = mainProgress;
    this.mainRecycler = mainRecycler;
    this.mfRadio = mfRadio;
    this.noResult = noResult;
    this.pctRadioGroup = pctRadioGroup;
    this.searchBox = searchBox;
    this.searchRequest = searchRequest;
    this.title = title;
    this.tradeRadio = tradeRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeExecutionRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent, so layout parameters the XML declares for the root
    // are not applied against a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeExecutionRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself; passing true would
    // return the parent and break the lookups in bind.
    View root = inflater.inflate(R.layout.trade_execution_requests_layout, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so parent must be non-null whenever attachToParent
      // is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeExecutionRequestsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path
    // below. Views found before the failure are discarded, and no partial binding ever escapes.
    missingId: {
      // Lookups run in alphabetical order of the IDs, so if several children are missing, only the
      // earliest in this order is named.
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.add_request;
      ImageButton addRequest = ViewBindings.findChildViewById(rootView, id);
      if (addRequest == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      ImageButton cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.caution_view;
      TextView cautionView = ViewBindings.findChildViewById(rootView, id);
      if (cautionView == null) {
        break missingId;
      }

      id = R.id.main_progress;
      ProgressBar mainProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProgress == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.mf_radio;
      RadioButton mfRadio = ViewBindings.findChildViewById(rootView, id);
      if (mfRadio == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.pct_radio_group;
      RadioGroup pctRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (pctRadioGroup == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_request;
      ImageButton searchRequest = ViewBindings.findChildViewById(rootView, id);
      if (searchRequest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trade_radio;
      RadioButton tradeRadio = ViewBindings.findChildViewById(rootView, id);
      if (tradeRadio == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the cast requires rootView to be a
      // LinearLayout, or it throws ClassCastException.
      return new TradeExecutionRequestsLayoutBinding((LinearLayout) rootView, actionLayout,
          addRequest, back, cancelSearch, cautionView, mainProgress, mainRecycler, mfRadio,
          noResult, pctRadioGroup, searchBox, searchRequest, title, tradeRadio);
    }
    // For example, if every view up to mf_radio is found but no_result is absent, id is
    // R.id.no_result here. The resource name it resolves to becomes the end of the exception
    // message, so the failure points to the exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
