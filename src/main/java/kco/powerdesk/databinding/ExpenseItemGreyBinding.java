/*
 * Binds eleven views of the expense_item_grey layout, a mix of text views, image views, image
 * buttons and nested layouts, to typed fields on a LinearLayout root. inflate builds the tree from
 * the layout and hands it to bind. bind resolves ten child IDs in a fixed order, takes the root
 * itself as contentView, and only then creates the instance. Any missing ID stops construction
 * with an exception naming that ID, so every field of a returned object is non-null.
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

public final class ExpenseItemGreyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView attachmentCountView;

  @NonNull
  public final ImageView categoryIconSelected;

  @NonNull
  public final ImageView categoryIconView;

  /**
   * Same object as the root: bind assigns the cast root rather than searching for a child with
   * this ID.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageButton editView;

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
   * Called only from bind, which passes the root twice, once as rootView and again as contentView.
   */
  private ExpenseItemGreyBinding(@NonNull LinearLayout rootView, @NonNull TextView amountView,
      @NonNull TextView attachmentCountView, @NonNull ImageView categoryIconSelected,
      @NonNull ImageView categoryIconView, @NonNull LinearLayout contentView,
      @NonNull ImageButton editView, @NonNull FrameLayout iconLayout,
      @NonNull ImageButton moreView, @NonNull LinearLayout numberLayout,
      @NonNull TextView payToView, @NonNull TextView requestNumberView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.attachmentCountView = attachmentCountView;
    this.categoryIconSelected = categoryIconSelected;
    this.categoryIconView = categoryIconView;
    this.contentView = contentView;
    this.editView = editView;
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
  public static ExpenseItemGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseItemGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so the returned view is the layout
    // root that bind needs; passing parent still applies its layout params.
    View root = inflater.inflate(R.layout.expense_item_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseItemGreyBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the failure path can name it.
    int id;
    missingId: {
      id = R.id.amount_view;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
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

      // The cast sits between the category_icon_view and edit_view lookups; if the root is not a
      // LinearLayout a ClassCastException is thrown here and the later IDs are never checked. This
      // step leaves id unchanged.
      LinearLayout contentView = (LinearLayout) rootView;

      // Ordering example: with edit_view and pay_to_view both missing, the exception names
      // edit_view, because the search stops at the first null.
      id = R.id.edit_view;
      ImageButton editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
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

      return new ExpenseItemGreyBinding((LinearLayout) rootView, amountView, attachmentCountView,
          categoryIconSelected, categoryIconView, contentView, editView, iconLayout, moreView,
          numberLayout, payToView, requestNumberView);
    }
    // getResourceName gives the package-qualified name of the failed ID, which keeps the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
