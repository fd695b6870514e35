/*
 * Binds the approval_matter_item layout, a LinearLayout root with an arrow image, a check-all box,
 * two LinearLayout containers and a matter name label. Callers either inflate a new tree or pass
 * an existing root to bind. bind resolves the five views in a fixed order and throws on the first
 * one missing. Here contentView is found by id among the root's descendants, so it is a different
 * view from the private root.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ApprovalMatterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final CheckBox checkAll;

  @NonNull
  public final LinearLayout contentView;

  /**
   * Typed as LinearLayout, a ViewGroup, so code can add child views to it directly.
   */
  @NonNull
  public final LinearLayout expensesContainer;

  @NonNull
  public final TextView matterNameView;

  private ApprovalMatterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowView,
      @NonNull CheckBox checkAll, @NonNull LinearLayout contentView,
      @NonNull LinearLayout expensesContainer, @NonNull TextView matterNameView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.checkAll = checkAll;
    this.contentView = contentView;
    this.expensesContainer = expensesContainer;
    this.matterNameView = matterNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalMatterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent and no container layout params, for a caller that attaches it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalMatterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned root is the item's own LinearLayout. A non-null
    // parent with attachToParent false gives it that parent's layout params without adding it.
    View root = inflater.inflate(R.layout.approval_matter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalMatterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming the missing view; for
    // example, if check_all is absent, the message names check_all even though arrow_view was
    // found.
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.check_all;
      CheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.expenses_container;
      LinearLayout expensesContainer = ViewBindings.findChildViewById(rootView, id);
      if (expensesContainer == null) {
        break missingId;
      }

      id = R.id.matter_name_view;
      TextView matterNameView = ViewBindings.findChildViewById(rootView, id);
      if (matterNameView == null) {
        break missingId;
      }

      // All five children were found by this point; the cast still fails if the layout's root is
      // not a LinearLayout.
      return new ApprovalMatterItemBinding((LinearLayout) rootView, arrowView, checkAll,
          contentView, expensesContainer, matterNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
