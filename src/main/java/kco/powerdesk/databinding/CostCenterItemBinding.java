/*
 * Binds one cost center row from R.layout.cost_center_item: inflate creates it and bind resolves
 * the CardView and the name text view under a LinearLayout root. Both must be present, or bind
 * throws naming the first one missing.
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

public final class CostCenterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Card inside the row, found under R.id.card_view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView centerName;

  private CostCenterItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView centerName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.centerName = centerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView runs afterwards when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.cost_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostCenterItemBinding bind(@NonNull View rootView) {
    int id;
    // card_view is checked before center_name, so when both are missing the message names
    // card_view.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.center_name;
      TextView centerName = ViewBindings.findChildViewById(rootView, id);
      if (centerName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CostCenterItemBinding((LinearLayout) rootView, cardView, centerName);
    }
    // Converts the stored ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
