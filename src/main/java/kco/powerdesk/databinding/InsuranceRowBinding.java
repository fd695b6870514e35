/*
 * Binds the insurance_row card layout: it inflates it or wraps an existing view, and holds typed
 * references to the row's text fields, its attachment labels and its delete button. Both inflate
 * overloads hand the root to bind. bind looks up twelve required children in turn and throws on
 * the first absent ID. Only then does it call the private constructor, so every field of an
 * instance is set.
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

public final class InsuranceRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addAttachment;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView attachments;

  @NonNull
  public final TextView clientOffice;

  @NonNull
  public final TextView costCenter;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView toDate;

  private InsuranceRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView age, @NonNull TextView attachments, @NonNull TextView clientOffice,
      @NonNull TextView costCenter, @NonNull TextView country, @NonNull ImageButton deleteButton,
      @NonNull TextView dob, @NonNull TextView fromDate, @NonNull TextView pax,
      @NonNull TextView remark, @NonNull TextView toDate) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.age = age;
    this.attachments = attachments;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.country = country;
    this.deleteButton = deleteButton;
    this.dob = dob;
    this.fromDate = fromDate;
    this.pax = pax;
    this.remark = remark;
    this.toDate = toDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's layout attributes from the XML are dropped because the inflater
    // has nothing to build layout parameters from. The three-argument overload with a parent keeps
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsuranceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent is used only for layout parameters, and addView runs
    // below when attachToParent is true. That case needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.insurance_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static InsuranceRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in field order, from add_attachment through to_date. A null stops the
      // search at its break, so children after the first missing one are never looked up.
      id = R.id.add_attachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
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

      id = R.id.delete_button;
      // The lookup result is cast to the declared type. A view with this ID that is not an
      // ImageButton raises ClassCastException rather than the missing-ID error.
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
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

      // The root is cast to CardView, not looked up. Any other root type fails here with
      // ClassCastException.
      return new InsuranceRowBinding((CardView) rootView, addAttachment, age, attachments,
          clientOffice, costCenter, country, deleteButton, dob, fromDate, pax, remark, toDate);
    }
    // id holds the first lookup that failed. If only remark is absent, the first ten lookups
    // succeed, id is R.id.remark, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
