/*
 * Binds the nine required children of the travel_item_row layout to typed fields: seven ImageViews
 * for cab, flight, forex, hotel, insurance, rail and visa, plus two TextViews for an ID and a
 * purpose. The root is a CardView. Each inflate overload builds the tree and passes it to bind.
 * bind looks up the children in alphabetical order of their IDs and builds the instance only when
 * all are found. Because the fields are final and set once, a row holding this binding can reuse
 * them without searching again.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TravelItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView, so callers can use card-specific methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cabIcon;

  @NonNull
  public final ImageView flightIcon;

  @NonNull
  public final ImageView forexIcon;

  @NonNull
  public final ImageView hotelIcon;

  @NonNull
  public final TextView idView;

  @NonNull
  public final ImageView insuranceIcon;

  @NonNull
  public final TextView purposeView;

  @NonNull
  public final ImageView railIcon;

  @NonNull
  public final ImageView visaIcon;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null.
   */
  private TravelItemRowBinding(@NonNull CardView rootView, @NonNull ImageView cabIcon,
      @NonNull ImageView flightIcon, @NonNull ImageView forexIcon, @NonNull ImageView hotelIcon,
      @NonNull TextView idView, @NonNull ImageView insuranceIcon, @NonNull TextView purposeView,
      @NonNull ImageView railIcon, @NonNull ImageView visaIcon) {
    this.rootView = rootView;
    this.cabIcon = cabIcon;
    this.flightIcon = flightIcon;
    this.forexIcon = forexIcon;
    this.hotelIcon = hotelIcon;
    this.idView = idView;
    this.insuranceIcon = insuranceIcon;
    this.purposeView = purposeView;
    this.railIcon = railIcon;
    this.visaIcon = visaIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller is responsible for placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the call returns the card; with true the parent would
    // come back and bind would search it instead.
    View root = inflater.inflate(R.layout.travel_item_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gathers every failed lookup into the shared error path after it, with id
    // recording which ID was being searched.
    missingId: {
      id = R.id.cab_icon;
      ImageView cabIcon = ViewBindings.findChildViewById(rootView, id);
      if (cabIcon == null) {
        break missingId;
      }

      id = R.id.flight_icon;
      ImageView flightIcon = ViewBindings.findChildViewById(rootView, id);
      if (flightIcon == null) {
        break missingId;
      }

      id = R.id.forex_icon;
      ImageView forexIcon = ViewBindings.findChildViewById(rootView, id);
      if (forexIcon == null) {
        break missingId;
      }

      id = R.id.hotel_icon;
      ImageView hotelIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotelIcon == null) {
        break missingId;
      }

      id = R.id.id_view;
      TextView idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.insurance_icon;
      ImageView insuranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (insuranceIcon == null) {
        break missingId;
      }

      id = R.id.purpose_view;
      TextView purposeView = ViewBindings.findChildViewById(rootView, id);
      if (purposeView == null) {
        break missingId;
      }

      id = R.id.rail_icon;
      ImageView railIcon = ViewBindings.findChildViewById(rootView, id);
      if (railIcon == null) {
        break missingId;
      }

      id = R.id.visa_icon;
      ImageView visaIcon = ViewBindings.findChildViewById(rootView, id);
      if (visaIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView must be a CardView, or
      // ClassCastException is thrown.
      return new TravelItemRowBinding((CardView) rootView, cabIcon, flightIcon, forexIcon,
          hotelIcon, idView, insuranceIcon, purposeView, railIcon, visaIcon);
    }
    // For example, if the row has every icon except rail_icon, the eight earlier checks up to
    // purpose_view pass, id is R.id.rail_icon, and the message names that resource. visa_icon is
    // never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
