/*
 * Gives typed access to the views of one flight row card, inflated from R.layout.flight_row with a
 * CardView root. bind checks thirteen child ids in field order and constructs the binding only
 * when all of them exist, so every public field is non-null after creation. inflate lets a caller
 * create the row with or without a parent. Attaching happens here after inflation, not inside the
 * inflater.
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

public final class FlightRowBinding implements ViewBinding {
  /**
   * The CardView passed to bind, which getRoot returns; the thirteen fields below are all searched
   * for beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final TextView attachments;

  @NonNull
  public final TextView clientOffice;

  @NonNull
  public final TextView costCenter;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView flightMode;

  /**
   * A LinearLayout, unlike the text fields around it. The view with id is_travel_layout must be
   * that class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout isTravelLayout;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView source;

  /**
   * Looked up as a Spinner, so the view with id travel_options_spinner must be a Spinner or a
   * subclass of it.
   */
  @NonNull
  public final Spinner travelOptionsSpinner;

  /**
   * Private, so every instance comes from bind with views already checked for null. The arguments
   * are stored as given, in the same order as the fields.
   */
  private FlightRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView attachments, @NonNull TextView clientOffice, @NonNull TextView costCenter,
      @NonNull TextView date, @NonNull ImageButton deleteButton, @NonNull TextView destination,
      @NonNull TextView flightMode, @NonNull LinearLayout isTravelLayout, @NonNull TextView pax,
      @NonNull TextView remark, @NonNull TextView source, @NonNull Spinner travelOptionsSpinner) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachments = attachments;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.date = date;
    this.deleteButton = deleteButton;
    this.destination = destination;
    this.flightMode = flightMode;
    this.isTravelLayout = isTravelLayout;
    this.pax = pax;
    this.remark = remark;
    this.source = source;
    this.travelOptionsSpinner = travelOptionsSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the card's layout_ attributes are not turned into layout params. The caller
   * attaches getRoot() to a container itself.
   */
  @NonNull
  public static FlightRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it. Passing
   * parent with attachToParent false still lets the inflater build layout params for the card.
   */
  @NonNull
  public static FlightRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flight_row, parent, false);
    // Adding here rather than through the inflater keeps root as the CardView itself; attaching
    // through the inflater would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result goes into a typed local, so a view with the right id but the wrong class fails
   * with ClassCastException rather than the missing-view message. Example: if date is present but
   * delete_button is absent, id holds R.id.delete_button when the block is left, and the message
   * names delete_button.
   */
  @NonNull
  public static FlightRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.flight_mode;
      TextView flightMode = ViewBindings.findChildViewById(rootView, id);
      if (flightMode == null) {
        break missingId;
      }

      id = R.id.is_travel_layout;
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

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.travel_options_spinner;
      Spinner travelOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (travelOptionsSpinner == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed. A root that is not a CardView
      // throws ClassCastException here.
      return new FlightRowBinding((CardView) rootView, addAttachment, attachments, clientOffice,
          costCenter, date, deleteButton, destination, flightMode, isTravelLayout, pax, remark,
          source, travelOptionsSpinner);
    }
    // id still holds the first id whose lookup returned null, and its resource name is put into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
