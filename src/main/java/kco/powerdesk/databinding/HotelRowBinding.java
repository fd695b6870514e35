/*
 * Binds the hotel_row layout, whose root is a CardView, to its thirteen required children. These
 * are ten TextViews, a delete ImageButton, a LinearLayout container and a Spinner. The inflate
 * overloads build the card and pass it to bind. bind looks up each child in a fixed order and
 * constructs the object only when all thirteen are present. Otherwise it throws a
 * NullPointerException naming the first missing resource id. The card is reached through getRoot,
 * and the children through the public final fields.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Holds one card's views; each call to inflate builds a separate card and a separate instance.
 */
public final class HotelRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final TextView attachments;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView clientOffice;

  @NonNull
  public final TextView costCenter;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView hotel;

  @NonNull
  public final LinearLayout isTravelLayout;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final Spinner travelOptionsSpinner;

  /**
   * Private, so every instance comes from bind and all thirteen child references are known to be
   * non-null.
   */
  private HotelRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView attachments, @NonNull TextView city, @NonNull TextView clientOffice,
      @NonNull TextView costCenter, @NonNull ImageButton deleteButton, @NonNull TextView fromDate,
      @NonNull TextView hotel, @NonNull LinearLayout isTravelLayout, @NonNull TextView pax,
      @NonNull TextView remark, @NonNull TextView toDate, @NonNull Spinner travelOptionsSpinner) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachments = attachments;
    this.city = city;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.deleteButton = deleteButton;
    this.fromDate = fromDate;
    this.hotel = hotel;
    this.isTravelLayout = isTravelLayout;
    this.pax = pax;
    this.remark = remark;
    this.toDate = toDate;
    this.travelOptionsSpinner = travelOptionsSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The card comes back detached, with no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the card layout parameters of the parent's type without adding it.
    // The false flag keeps the returned view as the card itself, which bind casts to CardView.
    View root = inflater.inflate(R.layout.hotel_row, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, after inflation and before the lookups in bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Thirteen lookups run from add_attachment to travel_options_spinner, and the first null
    // breaks out. If both city and remark are absent, city is reported because it comes earlier.
    missingId: {
      id = R.id.add_attachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.attachments;
      TextView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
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

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.hotel;
      TextView hotel = ViewBindings.findChildViewById(rootView, id);
      if (hotel == null) {
        break missingId;
      }

      id = R.id.is_travel_layout;
      // is_travel_layout must be a LinearLayout; a view of another type with this id throws
      // ClassCastException here rather than being reported as missing.
      LinearLayout isTravelLayout = ViewBindings.findChildViewById(rootView, id);
      if (isTravelLayout == null) {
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

      id = R.id.to_date;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.travel_options_spinner;
      // travel_options_spinner is the last check, so passing it means every child was found.
      Spinner travelOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (travelOptionsSpinner == null) {
        break missingId;
      }

      // The cast needs a CardView root; any other root type throws ClassCastException after all
      // lookups have passed.
      return new HotelRowBinding((CardView) rootView, addAttachment, attachments, city, clientOffice,
          costCenter, deleteButton, fromDate, hotel, isTravelLayout, pax, remark, toDate,
          travelOptionsSpinner);
    }
    // The recorded id becomes a package:type/name string, so a missing delete button gives a
    // message ending in id/delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
