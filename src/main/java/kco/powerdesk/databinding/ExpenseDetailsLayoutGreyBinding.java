/*
 * Binds the expense_details_layout_grey layout: a LinearLayout root, an attachment container and a
 * details text view. inflate produces the tree and hands it to bind, which resolves the two child
 * IDs and reuses the root itself as contentView, so rootView and contentView always refer to the
 * same object.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ExpenseDetailsLayoutGreyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  /**
   * Not looked up by ID: bind fills it with the root view, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView detailsView;

  private ExpenseDetailsLayoutGreyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull LinearLayout contentView,
      @NonNull TextView detailsView) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.contentView = contentView;
    this.detailsView = detailsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsLayoutGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsLayoutGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_details_layout_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsLayoutGreyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachment_container;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      // The root is cast between the two lookups; a root that is not a LinearLayout throws
      // ClassCastException here, before details_view is ever checked.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.details_view;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      return new ExpenseDetailsLayoutGreyBinding((LinearLayout) rootView, attachmentContainer,
          contentView, detailsView);
    }
    // Reached only by a break; id then holds attachment_container or details_view, since the
    // contentView step never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
