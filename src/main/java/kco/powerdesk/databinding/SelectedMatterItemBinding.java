/*
 * Binds selected_matter_item, a LinearLayout holding six required child views. inflate builds the
 * row and passes its root to bind. bind looks up each child by id and constructs the binding only
 * when all are found. Callers take the views from the public final fields and the row itself from
 * getRoot.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class SelectedMatterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amAndCsLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView costCenterView;

  @NonNull
  public final TextView currencyView;

  @NonNull
  public final ImageButton deleteView;

  @NonNull
  public final EditText matterAmount;

  @NonNull
  public final TextView matterName;

  /**
   * Private: bind is the only caller, and it passes in views it has already checked for null.
   */
  private SelectedMatterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amAndCsLayout, @NonNull AppCompatAutoCompleteTextView costCenterView,
      @NonNull TextView currencyView, @NonNull ImageButton deleteView,
      @NonNull EditText matterAmount, @NonNull TextView matterName) {
    this.rootView = rootView;
    this.amAndCsLayout = amAndCsLayout;
    this.costCenterView = costCenterView;
    this.currencyView = currencyView;
    this.deleteView = deleteView;
    this.matterAmount = matterAmount;
    this.matterName = matterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedMatterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the inflated row is then added with
   * parent.addView.
   */
  @NonNull
  public static SelectedMatterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the row itself and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.selected_matter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first child id not found under rootView; on success
   * every field is non-null.
   */
  @NonNull
  public static SelectedMatterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it holds the failed id. The lookups run
    // from am_and_cs_layout to matter_name, so if cost_center_view and matter_amount were both
    // missing, cost_center_view is the one reported.
    missingId: {
      id = R.id.am_and_cs_layout;
      LinearLayout amAndCsLayout = ViewBindings.findChildViewById(rootView, id);
      if (amAndCsLayout == null) {
        break missingId;
      }

      id = R.id.cost_center_view;
      AppCompatAutoCompleteTextView costCenterView = ViewBindings.findChildViewById(rootView, id);
      if (costCenterView == null) {
        break missingId;
      }

      id = R.id.currency_view;
      TextView currencyView = ViewBindings.findChildViewById(rootView, id);
      if (currencyView == null) {
        break missingId;
      }

      id = R.id.delete_view;
      ImageButton deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.matter_amount;
      EditText matterAmount = ViewBindings.findChildViewById(rootView, id);
      if (matterAmount == null) {
        break missingId;
      }

      id = R.id.matter_name;
      TextView matterName = ViewBindings.findChildViewById(rootView, id);
      if (matterName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass, so a different root type
      // throws ClassCastException here rather than a missing-id error.
      return new SelectedMatterItemBinding((LinearLayout) rootView, amAndCsLayout, costCenterView,
          currencyView, deleteView, matterAmount, matterName);
    }
    // Turns the numeric id into its resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
