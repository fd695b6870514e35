/*
 * Holds typed references to the views of one forex row card, built from R.layout.forex_row with a
 * CardView root. bind resolves ten child ids in field order and creates the binding only when none
 * is missing. The first failed lookup ends binding with an exception naming that id. inflate is a
 * thin front for bind that decides whether the new card is added to a parent.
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

public final class ForexRowBinding implements ViewBinding {
  /**
   * The CardView passed to bind, which getRoot returns; each field below is a descendant found by
   * id beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView attachments;

  @NonNull
  public final TextView clientOffice;

  @NonNull
  public final TextView costCenter;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  /**
   * Private, so instances exist only after bind has found all ten views. It stores the arguments
   * unchanged.
   */
  private ForexRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView amount, @NonNull TextView attachments, @NonNull TextView clientOffice,
      @NonNull TextView costCenter, @NonNull TextView country, @NonNull TextView currency,
      @NonNull ImageButton deleteButton, @NonNull TextView pax, @NonNull TextView remark) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.amount = amount;
    this.attachments = attachments;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.country = country;
    this.currency = currency;
    this.deleteButton = deleteButton;
    this.pax = pax;
    this.remark = remark;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so no layout params come from one. The caller must place getRoot() in a
   * container.
   */
  @NonNull
  public static ForexRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ForexRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forex_row, parent, false);
    // Attaching after inflation keeps root as the CardView, so bind searches the card and not
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForexRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order, from add_attachment to remark. If several ids are missing, only
    // the earliest in that order is reported; for example, with amount and pax both absent, the
    // message names amount.
    missingId: {
      id = R.id.add_attachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.attachments;
      TextView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.client_office;
      TextView clientOffice = ViewBindings.findChildViewById(rootView, id);
      if (clientOffice == null) {
        break missingId;
      }

      id = R.id.cost_center;
      TextView costCenter = ViewBindings.findChildViewById(rootView, id);
      if (costCenter == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.pax;
      TextView pax = ViewBindings.findChildViewById(rootView, id);
      if (pax == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a CardView throws
      // ClassCastException here.
      return new ForexRowBinding((CardView) rootView, addAttachment, amount, attachments,
          clientOffice, costCenter, country, currency, deleteButton, pax, remark);
    }
    // id was last set just before the failed lookup, so this resolves the name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
