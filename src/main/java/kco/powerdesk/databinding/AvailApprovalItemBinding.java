/*
 * Holds typed references to the views of an approval item card: a CardView root, one LinearLayout
 * and seven TextViews. inflate builds the tree from avail_approval_item and hands it to bind, and
 * bind can also wrap an already inflated view. bind looks up all eight children by id before the
 * private constructor stores them. As a result every public field is assigned once, from a
 * successful lookup, and none is null on a built instance.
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

public final class AvailApprovalItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView queView;

  @NonNull
  public final TextView remarkToApproverView;

  @NonNull
  public final TextView remarkToRequesterView;

  @NonNull
  public final TextView resourceView;

  @NonNull
  public final TextView senderView;

  /**
   * This constructor is private, so instances come only from bind, after each reference has passed
   * its null check.
   */
  private AvailApprovalItemBinding(@NonNull CardView rootView, @NonNull TextView dateView,
      @NonNull TextView durationView, @NonNull LinearLayout parentView, @NonNull TextView queView,
      @NonNull TextView remarkToApproverView, @NonNull TextView remarkToRequesterView,
      @NonNull TextView resourceView, @NonNull TextView senderView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.durationView = durationView;
    this.parentView = parentView;
    this.queView = queView;
    this.remarkToApproverView = remarkToApproverView;
    this.remarkToRequesterView = remarkToRequesterView;
    this.resourceView = resourceView;
    this.senderView = senderView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailApprovalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. Attachment happens afterward
   * through addView, so a true attachToParent with a null parent cannot succeed.
   */
  @NonNull
  public static AvailApprovalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avail_approval_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailApprovalItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the error.
    int id;
    // Children are checked in the order listed, from date_view to sender_view, and the first one
    // missing ends the search. For example, with que_view and sender_view both absent, the error
    // names only que_view.
    missingId: {
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      // parentView goes through the same lookup as the text fields. Because findChildViewById
      // returns a generic type, a view with this id that is not a LinearLayout throws
      // ClassCastException at the assignment instead of taking the missing-id path.
      id = R.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.que_view;
      TextView queView = ViewBindings.findChildViewById(rootView, id);
      if (queView == null) {
        break missingId;
      }

      id = R.id.remark_to_approver_view;
      TextView remarkToApproverView = ViewBindings.findChildViewById(rootView, id);
      if (remarkToApproverView == null) {
        break missingId;
      }

      id = R.id.remark_to_requester_view;
      TextView remarkToRequesterView = ViewBindings.findChildViewById(rootView, id);
      if (remarkToRequesterView == null) {
        break missingId;
      }

      id = R.id.resource_view;
      TextView resourceView = ViewBindings.findChildViewById(rootView, id);
      if (resourceView == null) {
        break missingId;
      }

      id = R.id.sender_view;
      TextView senderView = ViewBindings.findChildViewById(rootView, id);
      if (senderView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a CardView throws
      // ClassCastException only after all eight lookups have passed.
      return new AvailApprovalItemBinding((CardView) rootView, dateView, durationView, parentView,
          queView, remarkToApproverView, remarkToRequesterView, resourceView, senderView);
    }
    // id still holds the lookup that broke out, and its full resource name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
