/*
 * Wraps one inflated visa row layout, a CardView root holding eight text views and a delete image
 * button, and gives typed access to each child. Callers get an instance either from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on a view they already
 * hold. bind resolves every child by ID and builds the object only when all of them are found.
 * Each field is final and is set once in the private constructor.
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

/**
 * A view binding for the layout {@link R.layout#visa_row}.
 */
public final class VisaRowBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is typed as CardView because bind casts
   * the root to that type.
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
  public final TextView country;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded.
   */
  private VisaRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView attachments, @NonNull TextView clientOffice, @NonNull TextView costCenter,
      @NonNull TextView country, @NonNull TextView date, @NonNull ImageButton deleteButton,
      @NonNull TextView pax, @NonNull TextView remark) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachments = attachments;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.country = country;
    this.date = date;
    this.deleteButton = deleteButton;
    this.pax = pax;
    this.remark = remark;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated with no parent to generate its layout parameters,
    // and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.visa_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisaRowBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and the block is left, id still holds
    // the ID of that missing view for the error message.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // throw. Lookups run in order, so only the first missing view is reported.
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

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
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

      // The root must actually be a CardView, or this cast throws ClassCastException.
      return new VisaRowBinding((CardView) rootView, addAttachment, attachments, clientOffice,
          costCenter, country, date, deleteButton, pax, remark);
    }
    // Turns the numeric ID into its full resource name so the exception message names the view,
    // for example the name of R.id.remark when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
