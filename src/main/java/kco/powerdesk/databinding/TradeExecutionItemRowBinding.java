/*
 * Binds the views of the trade_execution_item_row resource, whose root is a CardView, to nine
 * typed final fields. Both inflate methods end in bind, which can also take an already inflated
 * root. It looks up each child in order and throws on the first one missing, so a returned binding
 * has no null view. Nothing is cached between calls: each bind repeats all nine lookups and
 * returns a new instance.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TradeExecutionItemRowBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot. bind casts the given view to CardView only after all
   * nine children are found.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton actionView;

  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final TextView exeQtyLabel;

  @NonNull
  public final EditText exeQtyView;

  @NonNull
  public final TextView executedOnLabel;

  @NonNull
  public final TextView executedOnView;

  @NonNull
  public final TextView nonExeQtyLabel;

  @NonNull
  public final EditText nonExeQtyView;

  @NonNull
  public final TextView pctNoView;

  /**
   * Private, so instances exist only once bind has checked each view. Parameters follow the lookup
   * order.
   */
  private TradeExecutionItemRowBinding(@NonNull CardView rootView, @NonNull ImageButton actionView,
      @NonNull CheckBox checkView, @NonNull TextView exeQtyLabel, @NonNull EditText exeQtyView,
      @NonNull TextView executedOnLabel, @NonNull TextView executedOnView,
      @NonNull TextView nonExeQtyLabel, @NonNull EditText nonExeQtyView,
      @NonNull TextView pctNoView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.checkView = checkView;
    this.exeQtyLabel = exeQtyLabel;
    this.exeQtyView = exeQtyView;
    this.executedOnLabel = executedOnLabel;
    this.executedOnView = executedOnView;
    this.nonExeQtyLabel = nonExeQtyLabel;
    this.nonExeQtyView = nonExeQtyView;
    this.pctNoView = pctNoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeExecutionItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeExecutionItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the card, not the parent. The parent
    // only shapes the card's layout params.
    View root = inflater.inflate(R.layout.trade_execution_item_row, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeExecutionItemRowBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, once a lookup breaks out, it holds the ID of the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.action_view;
      ImageButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.check_view;
      // Typed as CheckBox by this assignment, so a view with this ID of another class fails with
      // ClassCastException before the null check.
      CheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.exe_qty_label;
      // Example: if action_view and check_view exist but exe_qty_label does not, id is
      // R.id.exe_qty_label at the break. The remaining six views are never looked up.
      TextView exeQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (exeQtyLabel == null) {
        break missingId;
      }

      id = R.id.exe_qty_view;
      EditText exeQtyView = ViewBindings.findChildViewById(rootView, id);
      if (exeQtyView == null) {
        break missingId;
      }

      id = R.id.executed_on_label;
      TextView executedOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (executedOnLabel == null) {
        break missingId;
      }

      id = R.id.executed_on_view;
      TextView executedOnView = ViewBindings.findChildViewById(rootView, id);
      if (executedOnView == null) {
        break missingId;
      }

      id = R.id.non_exe_qty_label;
      TextView nonExeQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (nonExeQtyLabel == null) {
        break missingId;
      }

      id = R.id.non_exe_qty_view;
      EditText nonExeQtyView = ViewBindings.findChildViewById(rootView, id);
      if (nonExeQtyView == null) {
        break missingId;
      }

      id = R.id.pct_no_view;
      TextView pctNoView = ViewBindings.findChildViewById(rootView, id);
      if (pctNoView == null) {
        break missingId;
      }

      return new TradeExecutionItemRowBinding((CardView) rootView, actionView, checkView,
          exeQtyLabel, exeQtyView, executedOnLabel, executedOnView, nonExeQtyLabel, nonExeQtyView,
          pctNoView);
    }
    // Turns the failed ID into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
