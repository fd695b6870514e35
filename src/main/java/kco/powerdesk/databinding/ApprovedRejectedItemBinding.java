/*
 * Binds the approved_rejected_item layout and holds typed references to fifteen views: amount,
 * details, pay-to, request-number and caution labels, two category icons, attachment views, edit
 * and more buttons, and several containers. Both inflate overloads end in bind, which resolves the
 * views in a fixed order and throws naming the first missing id. contentView is the one field not
 * looked up: bind assigns it the root itself, so contentView and getRoot() return the same
 * LinearLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ApprovedRejectedItemBinding implements ViewBinding {
  /**
   * Holds the same object as contentView once bound, so changes made through either field affect a
   * single view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final TextView attachmentCountView;

  @NonNull
  public final ImageView categoryIconSelected;

  @NonNull
  public final ImageView categoryIconView;

  @NonNull
  public final TextView cautionView;

  /**
   * Points at the root LinearLayout itself, as assigned in bind, not at a child found by id.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final ImageButton editView;

  @NonNull
  public final LinearLayout expandableView;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ImageButton moreView;

  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final TextView payToView;

  @NonNull
  public final TextView requestNumberView;

  /**
   * Only bind calls this; contentView arrives as the cast root and the other fourteen views as
   * found descendants.
   */
  private ApprovedRejectedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountView, @NonNull LinearLayout attachmentContainer,
      @NonNull TextView attachmentCountView, @NonNull ImageView categoryIconSelected,
      @NonNull ImageView categoryIconView, @NonNull TextView cautionView,
      @NonNull LinearLayout contentView, @NonNull TextView detailsView,
      @NonNull ImageButton editView, @NonNull LinearLayout expandableView,
      @NonNull FrameLayout iconLayout, @NonNull ImageButton moreView,
      @NonNull LinearLayout numberLayout, @NonNull TextView payToView,
      @NonNull TextView requestNumberView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.attachmentContainer = attachmentContainer;
    this.attachmentCountView = attachmentCountView;
    this.categoryIconSelected = categoryIconSelected;
    this.categoryIconView = categoryIconView;
    this.cautionView = cautionView;
    this.contentView = contentView;
    this.detailsView = detailsView;
    this.editView = editView;
    this.expandableView = expandableView;
    this.iconLayout = iconLayout;
    this.moreView = moreView;
    this.numberLayout = numberLayout;
    this.payToView = payToView;
    this.requestNumberView = requestNumberView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovedRejectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovedRejectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params because attachToRoot is false; attachToParent true adds
    // the root below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.approved_rejected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovedRejectedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order, each storing its id before searching, so the thrown message
    // names the first missing view. For example, with caution_view absent, six ids are tried and
    // the message names caution_view.
    missingId: {
      id = R.id.amount_view;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.attachment_count_view;
      TextView attachmentCountView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountView == null) {
        break missingId;
      }

      id = R.id.category_icon_selected;
      ImageView categoryIconSelected = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconSelected == null) {
        break missingId;
      }

      id = R.id.category_icon_view;
      ImageView categoryIconView = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconView == null) {
        break missingId;
      }

      id = R.id.caution_view;
      TextView cautionView = ViewBindings.findChildViewById(rootView, id);
      if (cautionView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is taken by this cast
      // instead; a root that is not a LinearLayout throws ClassCastException here, before the
      // remaining lookups run.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.details_view;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      ImageButton editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      LinearLayout expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.more_view;
      ImageButton moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.number_layout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.pay_to_view;
      TextView payToView = ViewBindings.findChildViewById(rootView, id);
      if (payToView == null) {
        break missingId;
      }

      id = R.id.request_number_view;
      TextView requestNumberView = ViewBindings.findChildViewById(rootView, id);
      if (requestNumberView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contentView receive the same
      // reference.
      return new ApprovedRejectedItemBinding((LinearLayout) rootView, amountView,
          attachmentContainer, attachmentCountView, categoryIconSelected, categoryIconView,
          cautionView, contentView, detailsView, editView, expandableView, iconLayout, moreView,
          numberLayout, payToView, requestNumberView);
    }
    // getResourceName gives the package:type/name form of the id; an id with no resource name
    // makes it throw Resources.NotFoundException instead of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
