/*
 * Holds typed references to the 51 TextViews and the HorizontalScrollView root of the
 * delhi_gurgaon_satellite_office layout, so callers reach those views through fields instead of
 * repeated id lookups. Control enters through either inflate overload, which inflates the layout
 * and hands its root to bind, or directly through bind when the caller already has an inflated
 * root. bind looks up every child id in a fixed order and calls the private constructor only when
 * all of them are found, so no binding object exists with a null field. If any id is absent, bind
 * throws a NullPointerException naming that id instead of returning. Instances hold nothing beyond
 * these final references, which never change after construction.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Meets the ViewBinding contract by returning the scroll view root from getRoot. Every field is
 * final and assigned once, so a binding keeps pointing at the same view objects for its whole
 * life, even if those views are later detached from the hierarchy.
 */
public final class DelhiGurgaonSatelliteOfficeBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts it to HorizontalScrollView, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView ast1;

  @NonNull
  public final TextView ast10;

  @NonNull
  public final TextView ast11;

  @NonNull
  public final TextView ast12;

  @NonNull
  public final TextView ast13;

  @NonNull
  public final TextView ast14;

  @NonNull
  public final TextView ast15;

  @NonNull
  public final TextView ast16;

  @NonNull
  public final TextView ast17;

  @NonNull
  public final TextView ast18;

  @NonNull
  public final TextView ast19;

  @NonNull
  public final TextView ast2;

  @NonNull
  public final TextView ast3;

  @NonNull
  public final TextView ast4;

  @NonNull
  public final TextView ast5;

  @NonNull
  public final TextView ast6;

  @NonNull
  public final TextView ast7;

  @NonNull
  public final TextView ast8;

  @NonNull
  public final TextView ast9;

  @NonNull
  public final TextView cr1Label;

  @NonNull
  public final TextView cr2Label;

  @NonNull
  public final TextView crAst1;

  @NonNull
  public final TextView crAst2;

  @NonNull
  public final TextView crAst3;

  @NonNull
  public final TextView crAst4;

  @NonNull
  public final TextView crAst5;

  @NonNull
  public final TextView crAst6;

  @NonNull
  public final TextView crossConnectorLine;

  @NonNull
  public final TextView deskBox1;

  @NonNull
  public final TextView deskBox2;

  @NonNull
  public final TextView deskBox3;

  @NonNull
  public final TextView deskRow1;

  @NonNull
  public final TextView deskRow2;

  @NonNull
  public final TextView deskRow3;

  @NonNull
  public final TextView deskRow4;

  @NonNull
  public final TextView deskRow5;

  @NonNull
  public final TextView deskRow6;

  @NonNull
  public final TextView deskRow7;

  @NonNull
  public final TextView deskRow8;

  @NonNull
  public final TextView deskRow9;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line4;

  @NonNull
  public final TextView line5;

  @NonNull
  public final TextView pb1;

  @NonNull
  public final TextView pbdesk;

  @NonNull
  public final TextView pblabel;

  @NonNull
  public final TextView pstation1;

  @NonNull
  public final TextView storageCabinate;

  @NonNull
  public final TextView washroom;

  /**
   * Private, so bind is the only way to obtain an instance. All 51 child parameters share the
   * TextView type, so swapping two positions here or in the call inside bind still compiles but
   * binds the wrong views. Parameter order must match the argument order in bind exactly.
   */
  private DelhiGurgaonSatelliteOfficeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView ast1, @NonNull TextView ast10, @NonNull TextView ast11,
      @NonNull TextView ast12, @NonNull TextView ast13, @NonNull TextView ast14,
      @NonNull TextView ast15, @NonNull TextView ast16, @NonNull TextView ast17,
      @NonNull TextView ast18, @NonNull TextView ast19, @NonNull TextView ast2,
      @NonNull TextView ast3, @NonNull TextView ast4, @NonNull TextView ast5,
      @NonNull TextView ast6, @NonNull TextView ast7, @NonNull TextView ast8,
      @NonNull TextView ast9, @NonNull TextView cr1Label, @NonNull TextView cr2Label,
      @NonNull TextView crAst1, @NonNull TextView crAst2, @NonNull TextView crAst3,
      @NonNull TextView crAst4, @NonNull TextView crAst5, @NonNull TextView crAst6,
      @NonNull TextView crossConnectorLine, @NonNull TextView deskBox1, @NonNull TextView deskBox2,
      @NonNull TextView deskBox3, @NonNull TextView deskRow1, @NonNull TextView deskRow2,
      @NonNull TextView deskRow3, @NonNull TextView deskRow4, @NonNull TextView deskRow5,
      @NonNull TextView deskRow6, @NonNull TextView deskRow7, @NonNull TextView deskRow8,
      @NonNull TextView deskRow9, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView line3, @NonNull TextView line4, @NonNull TextView line5,
      @NonNull TextView pb1, @NonNull TextView pbdesk, @NonNull TextView pblabel,
      @NonNull TextView pstation1, @NonNull TextView storageCabinate, @NonNull TextView washroom) {
    // Plain assignments with no null checks; the non-null guarantee rests entirely on the lookups
    // in bind.
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast10 = ast10;
    this.ast11 = ast11;
    this.ast12 = ast12;
    this.ast13 = ast13;
    this.ast14 = ast14;
    this.ast15 = ast15;
    this.ast16 = ast16;
    this.ast17 = ast17;
    this.ast18 = ast18;
    this.ast19 = ast19;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.cr1Label = cr1Label;
    this.cr2Label = cr2Label;
    this.crAst1 = crAst1;
    this.crAst2 = crAst2;
    this.crAst3 = crAst3;
    this.crAst4 = crAst4;
    this.crAst5 = crAst5;
    this.crAst6 = crAst6;
    this.crossConnectorLine = crossConnectorLine;
    this.deskBox1 = deskBox1;
    this.deskBox2 = deskBox2;
    this.deskBox3 = deskBox3;
    this.deskRow1 = deskRow1;
    this.deskRow2 = deskRow2;
    this.deskRow3 = deskRow3;
    this.deskRow4 = deskRow4;
    this.deskRow5 = deskRow5;
    this.deskRow6 = deskRow6;
    this.deskRow7 = deskRow7;
    this.deskRow8 = deskRow8;
    this.deskRow9 = deskRow9;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.pb1 = pb1;
    this.pbdesk = pbdesk;
    this.pblabel = pblabel;
    this.pstation1 = pstation1;
    this.storageCabinate = storageCabinate;
    this.washroom = washroom;
  }

  /**
   * Returns the same view object that was passed to bind, typed as HorizontalScrollView rather
   * than View, so callers need no cast.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. With a null parent, LayoutInflater does not generate
   * layout params for the root, so the root's own layout attributes are not applied until some
   * container adds it.
   */
  @NonNull
  public static DelhiGurgaonSatelliteOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static DelhiGurgaonSatelliteOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the inflated root instead of the
    // parent. The parent is still used to build layout params for the root, and attachment happens
    // separately below.
    View root = inflater.inflate(R.layout.delhi_gurgaon_satellite_office, parent, false);
    if (attachToParent) {
      // Attaching only after a successful inflate means a failed inflate leaves parent untouched.
      // bind runs after this, though, so a layout missing an id would already be attached when the
      // exception is thrown.
      parent.addView(root);
    }
    // The missing-view check happens here. A caller of either inflate overload receives either a
    // fully populated binding or the exception thrown by bind.
    return bind(root);
  }

  /**
   * Accepts any already-inflated root of this layout. rootView must actually be a
   * HorizontalScrollView, otherwise the cast at the end throws ClassCastException after all
   * lookups succeed.
   */
  @NonNull
  public static DelhiGurgaonSatelliteOfficeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return. Control then falls
    // through to the throw below with id still holding the constant that failed. The variable is
    // reassigned before every lookup so it always names the current one.
    missingId: {
      // Worked trace: if the layout lacks the ast10 view but has ast1, the first lookup passes, id
      // becomes R.id.ast10, that lookup yields null, and the break sends that id to the exception
      // message.
      id = R.id.ast1;
      // findChildViewById searches rootView's descendants for the id and returns null when none is
      // found. Its result type is inferred from this declaration, so a view of a different class
      // under the same id would fail here with a ClassCastException rather than reaching the null
      // check.
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      if (ast1 == null) {
        break missingId;
      }

      id = R.id.ast10;
      TextView ast10 = ViewBindings.findChildViewById(rootView, id);
      if (ast10 == null) {
        break missingId;
      }

      id = R.id.ast11;
      TextView ast11 = ViewBindings.findChildViewById(rootView, id);
      if (ast11 == null) {
        break missingId;
      }

      id = R.id.ast12;
      TextView ast12 = ViewBindings.findChildViewById(rootView, id);
      if (ast12 == null) {
        break missingId;
      }

      id = R.id.ast13;
      TextView ast13 = ViewBindings.findChildViewById(rootView, id);
      if (ast13 == null) {
        break missingId;
      }

      id = R.id.ast14;
      TextView ast14 = ViewBindings.findChildViewById(rootView, id);
      if (ast14 == null) {
        break missingId;
      }

      id = R.id.ast15;
      TextView ast15 = ViewBindings.findChildViewById(rootView, id);
      if (ast15 == null) {
        break missingId;
      }

      id = R.id.ast16;
      TextView ast16 = ViewBindings.findChildViewById(rootView, id);
      if (ast16 == null) {
        break missingId;
      }

      id = R.id.ast17;
      TextView ast17 = ViewBindings.findChildViewById(rootView, id);
      if (ast17 == null) {
        break missingId;
      }

      id = R.id.ast18;
      TextView ast18 = ViewBindings.findChildViewById(rootView, id);
      if (ast18 == null) {
        break missingId;
      }

      id = R.id.ast19;
      TextView ast19 = ViewBindings.findChildViewById(rootView, id);
      if (ast19 == null) {
        break missingId;
      }

      // Lookups follow lexicographic name order, so ast2 comes after ast19. When several views are
      // missing, the reported one is the first in this order, not the lowest number: with ast10
      // and ast2 both absent, the message names ast10.
      id = R.id.ast2;
      TextView ast2 = ViewBindings.findChildViewById(rootView, id);
      if (ast2 == null) {
        break missingId;
      }

      id = R.id.ast3;
      TextView ast3 = ViewBindings.findChildViewById(rootView, id);
      if (ast3 == null) {
        break missingId;
      }

      id = R.id.ast4;
      TextView ast4 = ViewBindings.findChildViewById(rootView, id);
      if (ast4 == null) {
        break missingId;
      }

      id = R.id.ast5;
      TextView ast5 = ViewBindings.findChildViewById(rootView, id);
      if (ast5 == null) {
        break missingId;
      }

      id = R.id.ast6;
      TextView ast6 = ViewBindings.findChildViewById(rootView, id);
      if (ast6 == null) {
        break missingId;
      }

      id = R.id.ast7;
      TextView ast7 = ViewBindings.findChildViewById(rootView, id);
      if (ast7 == null) {
        break missingId;
      }

      id = R.id.ast8;
      TextView ast8 = ViewBindings.findChildViewById(rootView, id);
      if (ast8 == null) {
        break missingId;
      }

      id = R.id.ast9;
      TextView ast9 = ViewBindings.findChildViewById(rootView, id);
      if (ast9 == null) {
        break missingId;
      }

      // Layout ids in snake_case map to camelCase locals and fields, so R.id.cr1_label lands in
      // cr1Label. Renaming an id in the layout requires changing both the constant here and the
      // field it fills.
      id = R.id.cr1_label;
      TextView cr1Label = ViewBindings.findChildViewById(rootView, id);
      if (cr1Label == null) {
        break missingId;
      }

      id = R.id.cr2_label;
      TextView cr2Label = ViewBindings.findChildViewById(rootView, id);
      if (cr2Label == null) {
        break missingId;
      }

      id = R.id.cr_ast1;
      TextView crAst1 = ViewBindings.findChildViewById(rootView, id);
      if (crAst1 == null) {
        break missingId;
      }

      id = R.id.cr_ast2;
      TextView crAst2 = ViewBindings.findChildViewById(rootView, id);
      if (crAst2 == null) {
        break missingId;
      }

      id = R.id.cr_ast3;
      TextView crAst3 = ViewBindings.findChildViewById(rootView, id);
      if (crAst3 == null) {
        break missingId;
      }

      id = R.id.cr_ast4;
      TextView crAst4 = ViewBindings.findChildViewById(rootView, id);
      if (crAst4 == null) {
        break missingId;
      }

      id = R.id.cr_ast5;
      TextView crAst5 = ViewBindings.findChildViewById(rootView, id);
      if (crAst5 == null) {
        break missingId;
      }

      id = R.id.cr_ast6;
      TextView crAst6 = ViewBindings.findChildViewById(rootView, id);
      if (crAst6 == null) {
        break missingId;
      }

      // The ids from here on follow the same pattern. Each needs a matching TextView in the
      // layout, or the whole bind fails.
      id = R.id.cross_connector_line;
      TextView crossConnectorLine = ViewBindings.findChildViewById(rootView, id);
      if (crossConnectorLine == null) {
        break missingId;
      }

      id = R.id.desk_box_1;
      TextView deskBox1 = ViewBindings.findChildViewById(rootView, id);
      if (deskBox1 == null) {
        break missingId;
      }

      id = R.id.desk_box_2;
      TextView deskBox2 = ViewBindings.findChildViewById(rootView, id);
      if (deskBox2 == null) {
        break missingId;
      }

      id = R.id.desk_box_3;
      TextView deskBox3 = ViewBindings.findChildViewById(rootView, id);
      if (deskBox3 == null) {
        break missingId;
      }

      id = R.id.desk_row_1;
      TextView deskRow1 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow1 == null) {
        break missingId;
      }

      id = R.id.desk_row_2;
      TextView deskRow2 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow2 == null) {
        break missingId;
      }

      id = R.id.desk_row_3;
      TextView deskRow3 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow3 == null) {
        break missingId;
      }

      id = R.id.desk_row_4;
      TextView deskRow4 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow4 == null) {
        break missingId;
      }

      id = R.id.desk_row_5;
      TextView deskRow5 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow5 == null) {
        break missingId;
      }

      id = R.id.desk_row_6;
      TextView deskRow6 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow6 == null) {
        break missingId;
      }

      id = R.id.desk_row_7;
      TextView deskRow7 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow7 == null) {
        break missingId;
      }

      id = R.id.desk_row_8;
      TextView deskRow8 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow8 == null) {
        break missingId;
      }

      id = R.id.desk_row_9;
      TextView deskRow9 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow9 == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      TextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.pb1;
      TextView pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.pbdesk;
      TextView pbdesk = ViewBindings.findChildViewById(rootView, id);
      if (pbdesk == null) {
        break missingId;
      }

      id = R.id.pblabel;
      TextView pblabel = ViewBindings.findChildViewById(rootView, id);
      if (pblabel == null) {
        break missingId;
      }

      id = R.id.pstation1;
      TextView pstation1 = ViewBindings.findChildViewById(rootView, id);
      if (pstation1 == null) {
        break missingId;
      }

      id = R.id.storage_cabinate;
      TextView storageCabinate = ViewBindings.findChildViewById(rootView, id);
      if (storageCabinate == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 51 lookups found a view.
      id = R.id.washroom;
      TextView washroom = ViewBindings.findChildViewById(rootView, id);
      if (washroom == null) {
        break missingId;
      }

      // Arguments are listed in the same order as the constructor parameters. The root cast
      // happens only at this point, so a wrong root type surfaces only after all the child lookups
      // have passed.
      return new DelhiGurgaonSatelliteOfficeBinding((HorizontalScrollView) rootView, ast1, ast10,
          ast11, ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast3, ast4, ast5,
          ast6, ast7, ast8, ast9, cr1Label, cr2Label, crAst1, crAst2, crAst3, crAst4, crAst5,
          crAst6, crossConnectorLine, deskBox1, deskBox2, deskBox3, deskRow1, deskRow2, deskRow3,
          deskRow4, deskRow5, deskRow6, deskRow7, deskRow8, deskRow9, line1, line2, line3, line4,
          line5, pb1, pbdesk, pblabel, pstation1, storageCabinate, washroom);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full
    // resource name in package:type/entry form, so the message shows a readable name instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding by throwing instead of returning null,
    // which keeps the method's @NonNull return honest. The message is the fixed prefix followed by
    // the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
