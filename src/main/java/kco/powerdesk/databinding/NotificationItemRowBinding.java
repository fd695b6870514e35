/*
 * Binds the notification_item_row tree, whose root is a CardView, to six fields: the card itself,
 * a date-time text view, an edit button, an icon image, a module text view and a title text view.
 * inflate builds the tree and passes its root to bind, or bind is called on an existing tree. bind
 * takes the card from the root and looks up the other five children by id in order, throwing on
 * the first absent one.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class NotificationItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView; bind assigns both from the root, so either can be used.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTimeView;

  @NonNull
  public final Button editView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView moduleView;

  @NonNull
  public final TextView titleView;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as cardView.
   */
  private NotificationItemRowBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView dateTimeView, @NonNull Button editView, @NonNull ImageView iconView,
      @NonNull TextView moduleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateTimeView = dateTimeView;
    this.editView = editView;
    this.iconView = iconView;
    this.moduleView = moduleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the card root; with attach true it would return
    // parent, which bind cannot use.
    View root = inflater.inflate(R.layout.notification_item_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card is the root itself, so it needs no lookup and can never trigger the missing-view
      // path. Because this cast runs first, a root that is not a CardView throws
      // ClassCastException before any child is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.date_time_view;
      TextView dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      Button editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.module_view;
      TextView moduleView = ViewBindings.findChildViewById(rootView, id);
      if (moduleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Both the first and second arguments refer to the root card; only the five children below
      // it were looked up.
      return new NotificationItemRowBinding((CardView) rootView, cardView, dateTimeView, editView,
          iconView, moduleView, titleView);
    }
    // Only the five looked-up ids can reach this point; getResourceName turns the failing one into
    // a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
