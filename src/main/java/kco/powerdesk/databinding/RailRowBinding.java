/*
 * Wraps the rail_row layout, whose root is a CardView, in typed references. inflate builds the
 * tree from that resource and hands its root to bind. bind finds ten TextViews and one ImageButton
 * by id and passes them, with the cast root, to the private constructor. The first child absent in
 * lookup order ends bind with a NullPointerException naming its id. Instances hold final
 * references only.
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

public final class RailRowBinding implements ViewBinding {
  /**
   * Typed as the androidx CardView because bind casts the root to it; a different root class fails
   * with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each field below is non-null, since bind constructs the object only after finding every one of
   * them.
   */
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
  public final TextView pax;

  @NonNull
  public final TextView railClass;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView source;

  /**
   * Private so that only bind can create instances; the arguments are stored as given.
   */
  private RailRowBinding(@NonNull CardView rootView, @NonNull TextView addAttachment,
      @NonNull TextView attachments, @NonNull TextView clientOffice, @NonNull TextView costCenter,
      @NonNull TextView date, @NonNull ImageButton deleteButton, @NonNull TextView destination,
      @NonNull TextView pax, @NonNull TextView railClass, @NonNull TextView remark,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachments = attachments;
    this.clientOffice = clientOffice;
    this.costCenter = costCenter;
    this.date = date;
    this.deleteButton = deleteButton;
    this.destination = destination;
    this.pax = pax;
    this.railClass = railClass;
    this.remark = remark;
    this.source = source;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout attributes produce no LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the CardView root, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.rail_row, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RailRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // A break skips the return at the end of this block and falls through to the throw.
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view that failed.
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
      // deleteButton is cast to ImageButton on assignment, so a view with this id but of another
      // class throws ClassCastException rather than being reported as missing.
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      // For example, if destination is found but pax is not, id stays R.id.pax, and rail_class,
      // remark and source are never searched.
      id = R.id.pax;
      TextView pax = ViewBindings.findChildViewById(rootView, id);
      if (pax == null) {
        break missingId;
      }

      id = R.id.rail_class;
      TextView railClass = ViewBindings.findChildViewById(rootView, id);
      if (railClass == null) {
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

      return new RailRowBinding((CardView) rootView, addAttachment, attachments, clientOffice,
          costCenter, date, deleteButton, destination, pax, railClass, remark, source);
    }
    // The failing id is turned into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
