/*
 * Exposes the views of the cab_row resource, a CardView holding text fields, a delete ImageButton,
 * a Spinner and a LinearLayout, as typed non-null fields. Callers create it through either inflate
 * overload or directly through bind; both inflate paths end in bind, which looks up fourteen
 * required children in a fixed order and either throws on the first one missing or returns a
 * binding over all of them. Nothing is cached beyond these final references, so each bind call
 * does a fresh lookup pass.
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
 * The private constructor means only bind creates instances, after every field has passed its null
 * check.
 */
public final class CabRowBinding implements ViewBinding {
  /**
   * Top-level view of the row, cast to CardView in bind and returned by getRoot.
   */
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

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout in the layout or the
   * assignment in bind fails.
   */
  @NonNull
  public final LinearLayout isTravelLayout;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView requestType;

  @NonNull
  public final TextView toDate;

  /**
   * Typed as Spinner, so callers can set an adapter and selection listener on it directly.
   */
  @NonNull
  public final Spinner travelOptionsSpinner;

  @NonNull
  public final TextView typeOfCar;

  private CabRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView attachments, @NonNull TextView city, @NonNull TextView clientOffice,
      @NonNull TextView costCenter, @NonNull ImageButton deleteButton, @NonNull TextView fromDate,
      @NonNull LinearLayout isTravelLayout, @NonNull TextView pax, @NonNull TextView remark,
      @NonNull TextView requestType, @NonNull TextView toDate, @NonNull Spinner travelOptionsSpinner,
      @NonNull TextView typeOfCar) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachments = attachments;
    this.city = city;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.deleteButton = deleteButton;
    this.fromDate = fromDate;
    this.isTravelLayout = isTravelLayout;
    this.pax = pax;
    this.remark = remark;
    this.requestType = requestType;
    this.toDate = toDate;
    this.travelOptionsSpinner = travelOptionsSpinner;
    this.typeOfCar = typeOfCar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CabRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the row is not added anywhere and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the row's CardView rather than the
    // parent; attaching is then done separately, and attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.cab_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so later views are never searched
    // once one is missing.
    missingId: {
      // The id is assigned before each lookup so that after a break it still holds the failed one;
      // for example, if remark is absent, id equals R.id.remark and the to_date and later lookups
      // are skipped.
      id = R.id.add_attachment;
      // findChildViewById searches the children of rootView and returns null rather than throwing
      // when nothing matches.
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

      id = R.id.request_type;
      TextView requestType = ViewBindings.findChildViewById(rootView, id);
      if (requestType == null) {
        break missingId;
      }

      id = R.id.to_date;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.travel_options_spinner;
      Spinner travelOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (travelOptionsSpinner == null) {
        break missingId;
      }

      id = R.id.type_of_car;
      TextView typeOfCar = ViewBindings.findChildViewById(rootView, id);
      if (typeOfCar == null) {
        break missingId;
      }

      // The row's root view must be a CardView, or this cast throws ClassCastException even though
      // all fourteen lookups succeeded.
      return new CabRowBinding((CardView) rootView, addAttachment, attachments, city, clientOffice,
          costCenter, deleteButton, fromDate, isTravelLayout, pax, remark, requestType, toDate,
          travelOptionsSpinner, typeOfCar);
    }
    // Converts the numeric id left from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partial binding, so callers never
    // see a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
