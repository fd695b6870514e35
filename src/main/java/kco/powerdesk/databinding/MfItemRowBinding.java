/*
 * Binds a card row whose root is the CardView itself, holding seven text views and a delete_button
 * image button. Inflating always passes through bind. bind fetches the eight children by ID in a
 * fixed order and returns a holder with every field set, or throws naming the first missing ID.
 * getRoot returns the root typed as a CardView, so callers can use card methods on it without a
 * cast.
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

public final class MfItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amcView;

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
  public final TextView schemeView;

  @NonNull
  public final TextView statusView;

  /**
   * Seven TextView parameters run together, so the order in bind's constructor call must match
   * this list exactly. A swap compiles but puts text in the wrong view.
   */
  private MfItemRowBinding(@NonNull CardView rootView, @NonNull TextView amcView,
      @NonNull ImageButton deleteButton, @NonNull TextView natureOfTradeView,
      @NonNull TextView pctDateView, @NonNull TextView pctNoView, @NonNull TextView reqForView,
      @NonNull TextView schemeView, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.amcView = amcView;
    this.deleteButton = deleteButton;
    this.natureOfTradeView = natureOfTradeView;
    this.pctDateView = pctDateView;
    this.pctNoView = pctNoView;
    this.reqForView = reqForView;
    this.schemeView = schemeView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MfItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // Attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mf_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.amc_view;
      TextView amcView = ViewBindings.findChildViewById(rootView, id);
      if (amcView == null) {
        break missingId;
      }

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

      // pct_no_view is bound by other row layouts too. Lookup is scoped to this root, so only this
      // card's view is returned.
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

      id = R.id.scheme_view;
      TextView schemeView = ViewBindings.findChildViewById(rootView, id);
      if (schemeView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new MfItemRowBinding((CardView) rootView, amcView, deleteButton, natureOfTradeView,
          pctDateView, pctNoView, reqForView, schemeView, statusView);
    }
    // Only reached through a break. With status_view absent, for example, the message ends in a
    // name of the form package:id/status_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
