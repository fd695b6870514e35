/*
 * Wraps the quick_actions_layout layout in typed references. inflate builds the tree from that
 * resource, then bind looks up thirteen children by id: TextViews, Buttons, an ImageView and
 * nested RelativeLayout and LinearLayout containers. bind passes them to the private constructor
 * with the root cast to RelativeLayout. The lookups run in a fixed order, and the first absent id
 * stops bind with a NullPointerException naming it. Instances hold only final references set once.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class QuickActionsLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; any other top element class ends
   * bind with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field below is non-null, since construction only follows a bind in which every lookup
   * succeeded.
   */
  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final RelativeLayout alreadyBookedLayout;

  @NonNull
  public final TextView alreadyBookedView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonTime;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView labelDesk;

  /**
   * Private so that bind is the only way to create an instance; it stores each argument without
   * checks.
   */
  private QuickActionsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionTitle, @NonNull RelativeLayout alreadyBookedLayout,
      @NonNull TextView alreadyBookedView, @NonNull LinearLayout bottomView,
      @NonNull Button buttonNo, @NonNull Button buttonTime, @NonNull Button buttonYes,
      @NonNull ImageView cancelView, @NonNull TextView contentView, @NonNull TextView dateLabel,
      @NonNull LinearLayout dateTimeLayout, @NonNull TextView label1, @NonNull TextView labelDesk) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.alreadyBookedLayout = alreadyBookedLayout;
    this.alreadyBookedView = alreadyBookedView;
    this.bottomView = bottomView;
    this.buttonNo = buttonNo;
    this.buttonTime = buttonTime;
    this.buttonYes = buttonYes;
    this.cancelView = cancelView;
    this.contentView = contentView;
    this.dateLabel = dateLabel;
    this.dateTimeLayout = dateTimeLayout;
    this.label1 = label1;
    this.labelDesk = labelDesk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object on every call; it is the view that inflate may have attached to
    // a parent.
    return rootView;
  }

  @NonNull
  public static QuickActionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams are built from the root's XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.quick_actions_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickActionsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Only a break reaches the throw after this block; a full pass returns from inside it.
    missingId: {
      // id is set before each lookup so that it names the view that failed when the block is left
      // by break.
      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.already_booked_layout;
      // The generic lookup result is cast to the declared local type on assignment, so a view with
      // this id but of another class throws ClassCastException here rather than being reported as
      // missing.
      RelativeLayout alreadyBookedLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyBookedLayout == null) {
        break missingId;
      }

      id = R.id.already_booked_view;
      TextView alreadyBookedView = ViewBindings.findChildViewById(rootView, id);
      if (alreadyBookedView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_no;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_time;
      Button buttonTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonTime == null) {
        break missingId;
      }

      id = R.id.button_yes;
      // For example, if button_no and button_time are found but button_yes is not, the break
      // leaves id as R.id.button_yes, and cancel_view and all later ids are never looked up.
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      ImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.date_time_layout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_desk;
      TextView labelDesk = ViewBindings.findChildViewById(rootView, id);
      if (labelDesk == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen children were found.
      return new QuickActionsLayoutBinding((RelativeLayout) rootView, actionTitle,
          alreadyBookedLayout, alreadyBookedView, bottomView, buttonNo, buttonTime, buttonYes,
          cancelView, contentView, dateLabel, dateTimeLayout, label1, labelDesk);
    }
    // getResourceName turns the failing id into a package:id/entry name, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
