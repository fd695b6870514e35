/*
 * Binds a trade execution card row whose CardView root holds a check_view checkbox, four editable
 * fields and eight text views. Either inflate overload leads into bind. bind resolves all thirteen
 * children by ID in a fixed order and builds a holder only when every one is found; otherwise the
 * first missing ID is reported in the exception. Field types follow the bound widgets, so the four
 * EditText fields expose editing methods while the rest are plain TextView references.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MfTradeExecutionItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balAmtLabel;

  @NonNull
  public final CheckBox checkView;

  @NonNull
  public final EditText exeAmtView;

  @NonNull
  public final TextView exeQtyLabel;

  @NonNull
  public final TextView executedOnLabel;

  /**
   * Typed TextView, unlike the exeAmtView, navView, unExeAmtView and unitsView fields, so
   * EditText-only calls on it would need a cast.
   */
  @NonNull
  public final TextView executedOnView;

  @NonNull
  public final TextView navLabel;

  @NonNull
  public final EditText navView;

  @NonNull
  public final TextView nonExeQtyLabel;

  @NonNull
  public final TextView pctNoView;

  @NonNull
  public final EditText unExeAmtView;

  @NonNull
  public final TextView unitsLabel;

  @NonNull
  public final EditText unitsView;

  /**
   * Eight TextView and four EditText parameters share types, so the argument order in bind must
   * match this list. A swap compiles but wires the wrong view to a field.
   */
  private MfTradeExecutionItemRowBinding(@NonNull CardView rootView, @NonNull TextView balAmtLabel,
      @NonNull CheckBox checkView, @NonNull EditText exeAmtView, @NonNull TextView exeQtyLabel,
      @NonNull TextView executedOnLabel, @NonNull TextView executedOnView,
      @NonNull TextView navLabel, @NonNull EditText navView, @NonNull TextView nonExeQtyLabel,
      @NonNull TextView pctNoView, @NonNull EditText unExeAmtView, @NonNull TextView unitsLabel,
      @NonNull EditText unitsView) {
    this.rootView = rootView;
    this.balAmtLabel = balAmtLabel;
    this.checkView = checkView;
    this.exeAmtView = exeAmtView;
    this.exeQtyLabel = exeQtyLabel;
    this.executedOnLabel = executedOnLabel;
    this.executedOnView = executedOnView;
    this.navLabel = navLabel;
    this.navView = navView;
    this.nonExeQtyLabel = nonExeQtyLabel;
    this.pctNoView = pctNoView;
    this.unExeAmtView = unExeAmtView;
    this.unitsLabel = unitsLabel;
    this.unitsView = unitsView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MfTradeExecutionItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfTradeExecutionItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params without attaching it.
    // The addView step below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mf_trade_execution_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfTradeExecutionItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.bal_amt_label;
      TextView balAmtLabel = ViewBindings.findChildViewById(rootView, id);
      if (balAmtLabel == null) {
        break missingId;
      }

      // If the view with this ID is not a CheckBox, the assignment throws ClassCastException
      // instead of reaching the null check.
      id = R.id.check_view;
      CheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.exe_amt_view;
      EditText exeAmtView = ViewBindings.findChildViewById(rootView, id);
      if (exeAmtView == null) {
        break missingId;
      }

      id = R.id.exe_qty_label;
      TextView exeQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (exeQtyLabel == null) {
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

      id = R.id.nav_label;
      TextView navLabel = ViewBindings.findChildViewById(rootView, id);
      if (navLabel == null) {
        break missingId;
      }

      id = R.id.nav_view;
      EditText navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.non_exe_qty_label;
      TextView nonExeQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (nonExeQtyLabel == null) {
        break missingId;
      }

      // pct_no_view is shared with other row layouts. Searching from this root returns only this
      // card's instance.
      id = R.id.pct_no_view;
      TextView pctNoView = ViewBindings.findChildViewById(rootView, id);
      if (pctNoView == null) {
        break missingId;
      }

      id = R.id.un_exe_amt_view;
      EditText unExeAmtView = ViewBindings.findChildViewById(rootView, id);
      if (unExeAmtView == null) {
        break missingId;
      }

      id = R.id.units_label;
      TextView unitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitsLabel == null) {
        break missingId;
      }

      id = R.id.units_view;
      EditText unitsView = ViewBindings.findChildViewById(rootView, id);
      if (unitsView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires a CardView root.
      return new MfTradeExecutionItemRowBinding((CardView) rootView, balAmtLabel, checkView,
          exeAmtView, exeQtyLabel, executedOnLabel, executedOnView, navLabel, navView,
          nonExeQtyLabel, pctNoView, unExeAmtView, unitsLabel, unitsView);
    }
    // Every failed lookup jumps here immediately. If un_exe_amt_view and units_view were both
    // absent, only un_exe_amt_view is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
