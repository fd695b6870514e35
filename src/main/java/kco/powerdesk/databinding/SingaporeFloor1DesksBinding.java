/*
 * Binds the views of the singapore_floor1_desks layout to typed fields, so callers can reach them
 * without repeated id lookups. Callers either use one of the two inflate methods, which build the
 * tree and hand it to bind, or pass an already inflated tree straight to bind. bind looks up every
 * required child id in a fixed order and builds the object only once all of them are found, so a
 * constructed binding never holds a null field. A missing id stops the sequence and raises a
 * NullPointerException naming that id. The root itself must be a HorizontalScrollView.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Holds one reference per required view of a single inflated tree; every field is final and
 * assigned once, so a binding keeps pointing at the tree it was built from even after that tree is
 * detached.
 */
public final class SingaporeFloor1DesksBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot rather than as a public field; bind casts
   * the passed view to HorizontalScrollView, so the layout's top element fixes this type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView ast1;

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
  public final TextView box1;

  @NonNull
  public final TextView ch1;

  @NonNull
  public final TextView ch2;

  @NonNull
  public final TextView ch3;

  @NonNull
  public final TextView ch4;

  @NonNull
  public final TextView cr1;

  @NonNull
  public final TextView deskDivider;

  /**
   * Unlike the TextView fields, this and deskLayout2 are RelativeLayout, so the view carrying this
   * id in the layout must be a RelativeLayout or bind fails with a ClassCastException at the
   * lookup.
   */
  @NonNull
  public final RelativeLayout deskLayout1;

  @NonNull
  public final RelativeLayout deskLayout2;

  @NonNull
  public final TextView door1;

  @NonNull
  public final TextView door2;

  @NonNull
  public final TextView doorLabel;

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
  public final TextView line6;

  @NonNull
  public final TextView line7;

  @NonNull
  public final TextView line8;

  @NonNull
  public final TextView ml;

  @NonNull
  public final TextView printer;

  @NonNull
  public final TextView spacerdesk1;

  @NonNull
  public final TextView spacerdesk2;

  @NonNull
  public final TextView spacerdesk3;

  @NonNull
  public final TextView spacerdesk4;

  @NonNull
  public final TextView spacerdesk5;

  @NonNull
  public final TextView spacerdesk6;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list in bind's return statement exactly, since
   * most parameters share the TextView type and a swap would still compile.
   */
  private SingaporeFloor1DesksBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ast1,
      @NonNull TextView ast2, @NonNull TextView ast3, @NonNull TextView ast4,
      @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView box1,
      @NonNull TextView ch1, @NonNull TextView ch2, @NonNull TextView ch3, @NonNull TextView ch4,
      @NonNull TextView cr1, @NonNull TextView deskDivider,
      @NonNull RelativeLayout deskLayout1, @NonNull RelativeLayout deskLayout2,
      @NonNull TextView door1, @NonNull TextView door2, @NonNull TextView doorLabel,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull TextView line4, @NonNull TextView line5, @NonNull TextView line6,
      @NonNull TextView line7, @NonNull TextView line8, @NonNull TextView ml,
      @NonNull TextView printer, @NonNull TextView spacerdesk1, @NonNull TextView spacerdesk2,
      @NonNull TextView spacerdesk3, @NonNull TextView spacerdesk4, @NonNull TextView spacerdesk5,
      @NonNull TextView spacerdesk6) {
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.box1 = box1;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.cr1 = cr1;
    this.deskDivider = deskDivider;
    this.deskLayout1 = deskLayout1;
    this.deskLayout2 = deskLayout2;
    this.door1 = door1;
    this.door2 = door2;
    this.doorLabel = doorLabel;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.ml = ml;
    this.printer = printer;
    this.spacerdesk1 = spacerdesk1;
    this.spacerdesk2 = spacerdesk2;
    this.spacerdesk3 = spacerdesk3;
    this.spacerdesk4 = spacerdesk4;
    this.spacerdesk5 = spacerdesk5;
    this.spacerdesk6 = spacerdesk6;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the HorizontalScrollView
   * without casting.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with no parent, LayoutInflater does
   * not turn the root element's layout attributes into layout params.
   */
  @NonNull
  public static SingaporeFloor1DesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingaporeFloor1DesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when the caller wants attachment, so inflate returns
    // the new root itself rather than the parent, which is the view bind needs; the parent is
    // still passed so it can generate layout params for the root.
    View root = inflater.inflate(R.layout.singapore_floor1_desks, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already contains the layout's views, for example one inflated
   * elsewhere; it inflates nothing itself and throws instead of returning null when a view is
   * absent.
   */
  @NonNull
  public static SingaporeFloor1DesksBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the first missing view.
    int id;
    // Labeled block: any break jumps past the return to the error path below, with id still
    // holding the id that was just looked up.
    missingId: {
      // Lookups run in field declaration order, and when several views are missing only the first
      // in this order is reported. For example, with ast1 to ast6 present but box1 absent, id is
      // R.id.box1 at the break and the message ends with box1's resource name.
      id = R.id.ast1;
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      if (ast1 == null) {
        break missingId;
      }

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

      id = R.id.box1;
      TextView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.ch1;
      TextView ch1 = ViewBindings.findChildViewById(rootView, id);
      if (ch1 == null) {
        break missingId;
      }

      id = R.id.ch2;
      TextView ch2 = ViewBindings.findChildViewById(rootView, id);
      if (ch2 == null) {
        break missingId;
      }

      id = R.id.ch3;
      TextView ch3 = ViewBindings.findChildViewById(rootView, id);
      if (ch3 == null) {
        break missingId;
      }

      id = R.id.ch4;
      TextView ch4 = ViewBindings.findChildViewById(rootView, id);
      if (ch4 == null) {
        break missingId;
      }

      id = R.id.cr1;
      TextView cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.desk_divider;
      TextView deskDivider = ViewBindings.findChildViewById(rootView, id);
      if (deskDivider == null) {
        break missingId;
      }

      // The result type is inferred from the RelativeLayout variable, so a view of another class
      // under this id causes a ClassCastException here rather than reaching the null check.
      id = R.id.desk_layout1;
      RelativeLayout deskLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout1 == null) {
        break missingId;
      }

      id = R.id.desk_layout2;
      RelativeLayout deskLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout2 == null) {
        break missingId;
      }

      id = R.id.door1;
      TextView door1 = ViewBindings.findChildViewById(rootView, id);
      if (door1 == null) {
        break missingId;
      }

      id = R.id.door2;
      TextView door2 = ViewBindings.findChildViewById(rootView, id);
      if (door2 == null) {
        break missingId;
      }

      id = R.id.door_label;
      TextView doorLabel = ViewBindings.findChildViewById(rootView, id);
      if (doorLabel == null) {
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

      id = R.id.line6;
      TextView line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      TextView line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      TextView line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.ml;
      TextView ml = ViewBindings.findChildViewById(rootView, id);
      if (ml == null) {
        break missingId;
      }

      id = R.id.printer;
      TextView printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.spacerdesk1;
      TextView spacerdesk1 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk1 == null) {
        break missingId;
      }

      id = R.id.spacerdesk2;
      TextView spacerdesk2 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk2 == null) {
        break missingId;
      }

      id = R.id.spacerdesk3;
      TextView spacerdesk3 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk3 == null) {
        break missingId;
      }

      id = R.id.spacerdesk4;
      TextView spacerdesk4 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk4 == null) {
        break missingId;
      }

      id = R.id.spacerdesk5;
      TextView spacerdesk5 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk5 == null) {
        break missingId;
      }

      id = R.id.spacerdesk6;
      TextView spacerdesk6 = ViewBindings.findChildViewById(rootView, id);
      if (spacerdesk6 == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the cast still throws
      // ClassCastException if rootView is not a HorizontalScrollView, even when all children were
      // found.
      return new SingaporeFloor1DesksBinding((HorizontalScrollView) rootView, ast1, ast2, ast3,
          ast4, ast5, ast6, box1, ch1, ch2, ch3, ch4, cr1, deskDivider, deskLayout1, deskLayout2,
          door1, door2, doorLabel, line1, line2, line3, line4, line5, line6, line7, line8, ml,
          printer, spacerdesk1, spacerdesk2, spacerdesk3, spacerdesk4, spacerdesk5, spacerdesk6);
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable id name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so no partial binding is ever returned and callers never meet a missing
    // view later through a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
