/*
 * Wraps one inflated booked_item_row, a CardView with nine TextViews and two ImageViews, and gives
 * a direct non-null reference to each of them. inflate creates the view tree, optionally attaches
 * it to a parent, and passes the root to bind. bind resolves the eleven IDs in name order. Any
 * missing ID aborts with an exception naming it, so a constructed instance always holds all eleven
 * views.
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

public final class BookedItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the view to CardView once all IDs are found, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bookedByView;

  @NonNull
  public final TextView checkInView;

  /**
   * deleteView and editView are ImageViews rather than TextViews. If the view with either ID is of
   * another type, the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final TextView deskView;

  @NonNull
  public final ImageView editView;

  @NonNull
  public final TextView extendedView;

  @NonNull
  public final TextView fromDateTimeView;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView toDateTimeView;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final TextView usersView;

  /**
   * Parameter order must match the call in bind. Nine of the eleven views share the TextView type,
   * so a swap between them would still compile.
   */
  private BookedItemRowBinding(@NonNull CardView rootView, @NonNull TextView bookedByView,
      @NonNull TextView checkInView, @NonNull ImageView deleteView, @NonNull TextView deskView,
      @NonNull ImageView editView, @NonNull TextView extendedView,
      @NonNull TextView fromDateTimeView, @NonNull TextView fromLabel,
      @NonNull TextView toDateTimeView, @NonNull TextView toLabel, @NonNull TextView usersView) {
    this.rootView = rootView;
    this.bookedByView = bookedByView;
    this.checkInView = checkInView;
    this.deleteView = deleteView;
    this.deskView = deskView;
    this.editView = editView;
    this.extendedView = extendedView;
    this.fromDateTimeView = fromDateTimeView;
    this.fromLabel = fromLabel;
    this.toDateTimeView = toDateTimeView;
    this.toLabel = toLabel;
    this.usersView = usersView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookedItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookedItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here supplies the row's layout parameters. Whether the row is actually
    // added stays under the caller's control through attachToParent.
    View root = inflater.inflate(R.layout.booked_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookedItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run from booked_by_view to users_view in name order. The first null exits
    // the block with id set to that ID.
    missingId: {
      id = R.id.booked_by_view;
      TextView bookedByView = ViewBindings.findChildViewById(rootView, id);
      if (bookedByView == null) {
        break missingId;
      }

      id = R.id.check_in_view;
      TextView checkInView = ViewBindings.findChildViewById(rootView, id);
      if (checkInView == null) {
        break missingId;
      }

      // deleteView is the first of the two ImageView lookups. The generic findChildViewById
      // returns whatever type the local variable declares.
      id = R.id.delete_view;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.desk_view;
      TextView deskView = ViewBindings.findChildViewById(rootView, id);
      if (deskView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      ImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.extended_view;
      TextView extendedView = ViewBindings.findChildViewById(rootView, id);
      if (extendedView == null) {
        break missingId;
      }

      id = R.id.from_date_time_view;
      TextView fromDateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (fromDateTimeView == null) {
        break missingId;
      }

      id = R.id.from_label;
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.to_date_time_view;
      TextView toDateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (toDateTimeView == null) {
        break missingId;
      }

      id = R.id.to_label;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      // users_view is the last required view. Past this check, all eleven locals are non-null.
      id = R.id.users_view;
      TextView usersView = ViewBindings.findChildViewById(rootView, id);
      if (usersView == null) {
        break missingId;
      }

      // The CardView cast happens only here, after every lookup has succeeded.
      return new BookedItemRowBinding((CardView) rootView, bookedByView, checkInView, deleteView,
          deskView, editView, extendedView, fromDateTimeView, fromLabel, toDateTimeView, toLabel,
          usersView);
    }
    // For example, a row layout lacking to_label gets through nine successful lookups, then breaks
    // with id set to to_label, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
