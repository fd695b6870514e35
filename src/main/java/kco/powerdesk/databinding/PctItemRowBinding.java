/*
 * Gives typed access to the views of one pct_item_row, whose root is a CardView holding a delete
 * button and seven text views. inflate builds the row and hands its root to bind. bind looks up
 * all eight children in the alphabetical order of their field names. Only when every one is
 * present does it build the immutable binding, so a caller can use any field without a null check.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class PctItemRowBinding implements ViewBinding {
  /**
   * The CardView root, exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView natureOfTradeView;

  @NonNull
  public final TextView pctDateView;

  @NonNull
  public final TextView pctNoView;

  @NonNull
  public final TextView reqForView;

  @NonNull
  public final TextView securitiesView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView validityView;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private PctItemRowBinding(@NonNull CardView rootView, @NonNull ImageButton deleteButton,
      @NonNull TextView natureOfTradeView, @NonNull TextView pctDateView,
      @NonNull TextView pctNoView, @NonNull TextView reqForView, @NonNull TextView securitiesView,
      @NonNull TextView statusView, @NonNull TextView validityView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.natureOfTradeView = natureOfTradeView;
    this.pctDateView = pctDateView;
    this.pctNoView = pctNoView;
    this.reqForView = reqForView;
    this.securitiesView = securitiesView;
    this.statusView = statusView;
    this.validityView = validityView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PctItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PctItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Passing attachToParent true with a
    // null parent makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.pct_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PctItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break carries the ID of the view that was not
    // found. If delete_button and nature_of_trade_view exist but pct_date_view does not, the
    // exception names pct_date_view and no later ID is checked.
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.nature_of_trade_view;
      TextView natureOfTradeView = ViewBindings.findChildViewById(rootView, id);
      if (natureOfTradeView == null) {
        break missingId;
      }

      id = R.id.pct_date_view;
      TextView pctDateView = ViewBindings.findChildViewById(rootView, id);
      if (pctDateView == null) {
        break missingId;
      }

      id = R.id.pct_no_view;
      TextView pctNoView = ViewBindings.findChildViewById(rootView, id);
      if (pctNoView == null) {
        break missingId;
      }

      id = R.id.req_for_view;
      TextView reqForView = ViewBindings.findChildViewById(rootView, id);
      if (reqForView == null) {
        break missingId;
      }

      id = R.id.securities_view;
      TextView securitiesView = ViewBindings.findChildViewById(rootView, id);
      if (securitiesView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.validity_view;
      TextView validityView = ViewBindings.findChildViewById(rootView, id);
      if (validityView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a CardView. Any other root type throws
      // ClassCastException here, even when all eight children are present.
      return new PctItemRowBinding((CardView) rootView, deleteButton, natureOfTradeView, pctDateView,
          pctNoView, reqForView, securitiesView, statusView, validityView);
    }
    // Resolves the ID to its package:id/entry name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
