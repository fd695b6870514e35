/*
 * Gives typed access to the fourteen child views of pct_requests_layout. These include several
 * ImageButtons, a search box, a radio group with two radio buttons, a progress bar, a nested
 * LinearLayout and a RecyclerView. inflate creates the tree, and bind fills every field from it in
 * one pass. The binding is immutable. bind either returns it with all fourteen fields set or
 * throws, naming the first view it could not find.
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

public final class PctRequestsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found beneath the root; it is separate from the root LinearLayout held in
   * rootView.
   */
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

  /**
   * mfRadio, pctRadioGroup and tradeRadio are each bound by their own ID. bind does not check that
   * the radio buttons sit inside the group.
   */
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
   * Private, so bind is the only way to create an instance, and it does so only after all fourteen
   * lookups succeed.
   */
  private PctRequestsLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PctRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PctRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate from attaching. The parent, if any, is used only for layout
    // params, and attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.pct_requests_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PctRequestsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is left either by the return below or by a break at the first null lookup.
    // Because id is assigned just before each search, a missing back (after action_layout and
    // add_request were found) leaves id equal to R.id.back for the message.
    missingId: {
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

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even after
      // all the children were found.
      return new PctRequestsLayoutBinding((LinearLayout) rootView, actionLayout, addRequest, back,
          cancelSearch, cautionView, mainProgress, mainRecycler, mfRadio, noResult, pctRadioGroup,
          searchBox, searchRequest, title, tradeRadio);
    }
    // Converts the failing ID to its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
