/*
 * Binds the single required TextView of the trade_list_item_row layout, whose root is a CardView,
 * so a list row can reach it as a field. Both inflate overloads end in bind, which fails at once
 * if the child is absent.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TradeListItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView pctNoView;

  /**
   * Private, so bind is the only source of instances.
   */
  private TradeListItemRowBinding(@NonNull CardView rootView, @NonNull TextView pctNoView) {
    this.rootView = rootView;
    this.pctNoView = pctNoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeListItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the returned view is the card itself; a row in a list is
    // normally added by its container later.
    View root = inflater.inflate(R.layout.trade_list_item_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeListItemRowBinding bind(@NonNull View rootView) {
    // With only one child to find, no labeled block or id variable is needed; the ID is used
    // directly in both the lookup and the error message.
    TextView pctNoView = ViewBindings.findChildViewById(rootView, R.id.pct_no_view);
    if (pctNoView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pct_no_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a CardView, or the cast throws ClassCastException.
    return new TradeListItemRowBinding((CardView) rootView, pctNoView);
  }
}
