/*
 * Binds the my_response_item tree, rooted at a CardView, to six fields: five text views and a
 * linear layout. inflate builds the tree and passes the root to bind, or bind is called on a tree
 * that already exists. bind looks up each id in alphabetical order and returns a binding only when
 * all six are found; otherwise it throws, naming the first absent view.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MyResponseItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView, so callers get the concrete root type without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView availabilityView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView recipientView;

  @NonNull
  public final TextView remarkToRequesterView;

  @NonNull
  public final TextView respondedDateView;

  @NonNull
  public final TextView statusView;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private MyResponseItemBinding(@NonNull CardView rootView, @NonNull TextView availabilityView,
      @NonNull LinearLayout parentView, @NonNull TextView recipientView,
      @NonNull TextView remarkToRequesterView, @NonNull TextView respondedDateView,
      @NonNull TextView statusView) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.parentView = parentView;
    this.recipientView = recipientView;
    this.remarkToRequesterView = remarkToRequesterView;
    this.respondedDateView = respondedDateView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyResponseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyResponseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the card root, not parent, so bind receives the
    // view its lookups and cast expect.
    View root = inflater.inflate(R.layout.my_response_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyResponseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving the block early skips every later lookup. If remark_to_requester_view is absent, id
    // stays R.id.remark_to_requester_view and responded_date_view and status_view are not
    // searched.
    missingId: {
      id = R.id.availability_view;
      TextView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.recipient_view;
      TextView recipientView = ViewBindings.findChildViewById(rootView, id);
      if (recipientView == null) {
        break missingId;
      }

      id = R.id.remark_to_requester_view;
      TextView remarkToRequesterView = ViewBindings.findChildViewById(rootView, id);
      if (remarkToRequesterView == null) {
        break missingId;
      }

      id = R.id.responded_date_view;
      TextView respondedDateView = ViewBindings.findChildViewById(rootView, id);
      if (respondedDateView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if bind was given a different root type.
      return new MyResponseItemBinding((CardView) rootView, availabilityView, parentView,
          recipientView, remarkToRequesterView, respondedDateView, statusView);
    }
    // The id left by the failing step becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
