/*
 * Turns the kolkata_ground_floor_desks layout resource into an object whose public final fields
 * hold 53 named child views, so callers reach each TextView and RelativeLayout without repeated
 * findViewById calls. Either inflate overload builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up every required id in a fixed order, stops at
 * the first one it cannot find and throws, or else passes all the views to the private
 * constructor. getRoot returns the HorizontalScrollView at the top of that tree.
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
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind, either directly or through inflate. It stays tied to that one tree; inflating again yields
 * new views and needs a new instance.
 */
@SuppressWarnings("unused")
public final class KolkataGroundFloorDesksBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * HorizontalScrollView, so callers get the scroll container's methods without a cast.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * ast1 to ast14 are bound from R.id.ast1 through R.id.ast14. Each is non-null because bind
   * refuses to build the object when any lookup returns null.
   */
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

  /**
   * ch1 to ch9 follow the same rule: nine TextViews, each found by its matching R.id before the
   * constructor runs.
   */
  @NonNull
  public final TextView ch1;

  @NonNull
  public final TextView ch2;

  @NonNull
  public final TextView ch3;

  @NonNull
  public final TextView ch4;

  @NonNull
  public final TextView ch5;

  @NonNull
  public final TextView ch6;

  @NonNull
  public final TextView ch7;

  @NonNull
  public final TextView ch8;

  @NonNull
  public final TextView ch9;

  @NonNull
  public final TextView cr1;

  /**
   * crossLine1 and crossLine2 hold the views with ids cross_line1 and cross_line2; the field name
   * is the camel-case form of the underscore id.
   */
  @NonNull
  public final TextView crossLine1;

  @NonNull
  public final TextView crossLine2;

  /**
   * Unlike the TextView fields, the deskLayout fields are typed RelativeLayout. bind assigns each
   * lookup result straight to a RelativeLayout variable, so a view with that id but of another
   * type ends in a ClassCastException rather than a null.
   */
  @NonNull
  public final RelativeLayout deskLayout1;

  @NonNull
  public final RelativeLayout deskLayout10;

  @NonNull
  public final RelativeLayout deskLayout11;

  @NonNull
  public final RelativeLayout deskLayout12;

  @NonNull
  public final RelativeLayout deskLayout13;

  @NonNull
  public final RelativeLayout deskLayout14;

  @NonNull
  public final RelativeLayout deskLayout2;

  @NonNull
  public final RelativeLayout deskLayout3;

  @NonNull
  public final RelativeLayout deskLayout4;

  @NonNull
  public final RelativeLayout deskLayout5;

  @NonNull
  public final RelativeLayout deskLayout6;

  @NonNull
  public final RelativeLayout deskLayout7;

  @NonNull
  public final RelativeLayout deskLayout8;

  @NonNull
  public final RelativeLayout deskLayout9;

  /**
   * line1 to line7 are TextViews from R.id.line1 through R.id.line7, looked up after all fourteen
   * desk layouts.
   */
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

  /**
   * mainDoor and mainDoorLabel come from R.id.main_door and R.id.main_door_label and are required
   * like every other field here.
   */
  @NonNull
  public final TextView mainDoor;

  @NonNull
  public final TextView mainDoorLabel;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final TextView s3;

  @NonNull
  public final TextView s4;

  /**
   * Only bind calls this, after every lookup has succeeded, so it does no checks of its own.
   * Parameters follow the field order, and swapping two same-typed arguments in the call would
   * still compile but bind the wrong views.
   */
  private KolkataGroundFloorDesksBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ast1,
      @NonNull TextView ast10, @NonNull TextView ast11, @NonNull TextView ast12, @NonNull TextView ast13,
      @NonNull TextView ast14, @NonNull TextView ast2, @NonNull TextView ast3, @NonNull TextView ast4,
      @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView ast7, @NonNull TextView ast8,
      @NonNull TextView ast9, @NonNull TextView ch1, @NonNull TextView ch2, @NonNull TextView ch3,
      @NonNull TextView ch4, @NonNull TextView ch5, @NonNull TextView ch6, @NonNull TextView ch7,
      @NonNull TextView ch8, @NonNull TextView ch9, @NonNull TextView cr1, @NonNull TextView crossLine1,
      @NonNull TextView crossLine2, @NonNull RelativeLayout deskLayout1,
      @NonNull RelativeLayout deskLayout10, @NonNull RelativeLayout deskLayout11,
      @NonNull RelativeLayout deskLayout12, @NonNull RelativeLayout deskLayout13,
      @NonNull RelativeLayout deskLayout14, @NonNull RelativeLayout deskLayout2,
      @NonNull RelativeLayout deskLayout3, @NonNull RelativeLayout deskLayout4,
      @NonNull RelativeLayout deskLayout5, @NonNull RelativeLayout deskLayout6,
      @NonNull RelativeLayout deskLayout7, @NonNull RelativeLayout deskLayout8,
      @NonNull RelativeLayout deskLayout9, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView line3, @NonNull TextView line4, @NonNull TextView line5,
      @NonNull TextView line6, @NonNull TextView line7, @NonNull TextView mainDoor,
      @NonNull TextView mainDoorLabel, @NonNull TextView s1, @NonNull TextView s2, @NonNull TextView s3,
      @NonNull TextView s4) {
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast10 = ast10;
    this.ast11 = ast11;
    this.ast12 = ast12;
    this.ast13 = ast13;
    this.ast14 = ast14;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.ch5 = ch5;
    this.ch6 = ch6;
    this.ch7 = ch7;
    this.ch8 = ch8;
    this.ch9 = ch9;
    this.cr1 = cr1;
    this.crossLine1 = crossLine1;
    this.crossLine2 = crossLine2;
    this.deskLayout1 = deskLayout1;
    this.deskLayout10 = deskLayout10;
    this.deskLayout11 = deskLayout11;
    this.deskLayout12 = deskLayout12;
    this.deskLayout13 = deskLayout13;
    this.deskLayout14 = deskLayout14;
    this.deskLayout2 = deskLayout2;
    this.deskLayout3 = deskLayout3;
    this.deskLayout4 = deskLayout4;
    this.deskLayout5 = deskLayout5;
    this.deskLayout6 = deskLayout6;
    this.deskLayout7 = deskLayout7;
    this.deskLayout8 = deskLayout8;
    this.deskLayout9 = deskLayout9;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.mainDoor = mainDoor;
    this.mainDoorLabel = mainDoorLabel;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
  }

  /**
   * Satisfies ViewBinding.getRoot with a covariant HorizontalScrollView return. bind never adds
   * this view anywhere itself, so showing it is up to the caller or to inflate with
   * attachToParent.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach. The inflated root then gets no LayoutParams from a
   * container, and the caller must add getRoot() somewhere to show it.
   */
  @NonNull
  public static KolkataGroundFloorDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it; false
   * leaves attaching to the caller.
   */
  @NonNull
  public static KolkataGroundFloorDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of parent's type
    // from the root's layout attributes without attaching. It also makes inflate return the
    // layout's own root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.kolkata_ground_floor_desks, parent, false);
    // addView appends at the end of parent's children and uses the LayoutParams set during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants hold all 53 ids, but rootView itself must be a
   * HorizontalScrollView because it is cast at the end. bind only reads the tree, so calling it
   * twice on one tree gives two bindings to the same views.
   */
  @NonNull
  public static KolkataGroundFloorDesksBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; each step sets it before searching.
    int id;
    // The labeled block serves as a jump target. The success path returns from inside it, so the
    // code after the block runs only when a break has left it.
    missingId: {
      // Lookups run in the constructor's parameter order, with ids in text order, so ast10 to
      // ast14 come before ast2. When several ids are missing, only the first in this order is
      // reported; with both desk_layout3 and line2 absent, the message names desk_layout3.
      id = R.id.ast1;
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id sits below rootView. The break skips every later
      // lookup.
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

      id = R.id.ch5;
      TextView ch5 = ViewBindings.findChildViewById(rootView, id);
      if (ch5 == null) {
        break missingId;
      }

      id = R.id.ch6;
      TextView ch6 = ViewBindings.findChildViewById(rootView, id);
      if (ch6 == null) {
        break missingId;
      }

      id = R.id.ch7;
      TextView ch7 = ViewBindings.findChildViewById(rootView, id);
      if (ch7 == null) {
        break missingId;
      }

      id = R.id.ch8;
      TextView ch8 = ViewBindings.findChildViewById(rootView, id);
      if (ch8 == null) {
        break missingId;
      }

      id = R.id.ch9;
      TextView ch9 = ViewBindings.findChildViewById(rootView, id);
      if (ch9 == null) {
        break missingId;
      }

      id = R.id.cr1;
      TextView cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.cross_line1;
      TextView crossLine1 = ViewBindings.findChildViewById(rootView, id);
      if (crossLine1 == null) {
        break missingId;
      }

      id = R.id.cross_line2;
      TextView crossLine2 = ViewBindings.findChildViewById(rootView, id);
      if (crossLine2 == null) {
        break missingId;
      }

      id = R.id.desk_layout1;
      RelativeLayout deskLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout1 == null) {
        break missingId;
      }

      id = R.id.desk_layout10;
      RelativeLayout deskLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout10 == null) {
        break missingId;
      }

      id = R.id.desk_layout11;
      RelativeLayout deskLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout11 == null) {
        break missingId;
      }

      id = R.id.desk_layout12;
      RelativeLayout deskLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout12 == null) {
        break missingId;
      }

      id = R.id.desk_layout13;
      RelativeLayout deskLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout13 == null) {
        break missingId;
      }

      id = R.id.desk_layout14;
      RelativeLayout deskLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout14 == null) {
        break missingId;
      }

      id = R.id.desk_layout2;
      RelativeLayout deskLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout2 == null) {
        break missingId;
      }

      id = R.id.desk_layout3;
      RelativeLayout deskLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout3 == null) {
        break missingId;
      }

      id = R.id.desk_layout4;
      RelativeLayout deskLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout4 == null) {
        break missingId;
      }

      id = R.id.desk_layout5;
      RelativeLayout deskLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout5 == null) {
        break missingId;
      }

      id = R.id.desk_layout6;
      RelativeLayout deskLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout6 == null) {
        break missingId;
      }

      id = R.id.desk_layout7;
      RelativeLayout deskLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout7 == null) {
        break missingId;
      }

      id = R.id.desk_layout8;
      RelativeLayout deskLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout8 == null) {
        break missingId;
      }

      id = R.id.desk_layout9;
      RelativeLayout deskLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout9 == null) {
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

      id = R.id.main_door;
      TextView mainDoor = ViewBindings.findChildViewById(rootView, id);
      if (mainDoor == null) {
        break missingId;
      }

      id = R.id.main_door_label;
      TextView mainDoorLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainDoorLabel == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      TextView s3 = ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s4;
      TextView s4 = ViewBindings.findChildViewById(rootView, id);
      if (s4 == null) {
        break missingId;
      }

      // Every child was found by this point, but the cast still throws ClassCastException if the
      // root handed to bind is not a HorizontalScrollView.
      return new KolkataGroundFloorDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast11,
          ast12, ast13, ast14, ast2, ast3, ast4, ast5, ast6, ast7, ast8, ast9, ch1, ch2, ch3, ch4,
          ch5, ch6, ch7, ch8, ch9, cr1, crossLine1, crossLine2, deskLayout1, deskLayout10,
          deskLayout11, deskLayout12, deskLayout13, deskLayout14, deskLayout2, deskLayout3,
          deskLayout4, deskLayout5, deskLayout6, deskLayout7, deskLayout8, deskLayout9, line1, line2,
          line3, line4, line5, line6, line7, mainDoor, mainDoorLabel, s1, s2, s3, s4);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name, so
    // the message names the missing layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; callers that bind a tree
    // lacking any of the ids must expect this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
