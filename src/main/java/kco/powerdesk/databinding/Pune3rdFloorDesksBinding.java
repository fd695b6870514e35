/*
 * Wraps the pune_3rd_floor_desks layout in typed references. Each inflate overload builds the view
 * tree from that resource and hands its root to bind. bind finds twenty TextView children by id
 * and passes them, with the root, to the private constructor. bind can also be called directly on
 * a tree inflated elsewhere. Instances share no state and hold only final references fixed at
 * construction. If any child is absent, bind throws a NullPointerException before any object is
 * created.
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

public final class Pune3rdFloorDesksBinding implements ViewBinding {
  /**
   * Typed as HorizontalScrollView because bind casts the inflated root to that class; a layout
   * whose top element is another class fails there with ClassCastException.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Every public field below is non-null for the life of the object, because the constructor is
   * only reached after each lookup in bind has succeeded, so callers need no null checks.
   */
  @NonNull
  public final TextView ast1;

  @NonNull
  public final TextView ast10;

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
  public final TextView astNA;

  @NonNull
  public final TextView ch1;

  @NonNull
  public final TextView ch2;

  @NonNull
  public final TextView deskColumn1;

  @NonNull
  public final TextView deskColumn2;

  @NonNull
  public final TextView deskSquare;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView spacer1;

  @NonNull
  public final TextView spacer2;

  @NonNull
  public final TextView storage;

  /**
   * Private so that instances come only through bind, which has already checked every argument;
   * the body just assigns them and does no further validation.
   */
  private Pune3rdFloorDesksBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ast1,
      @NonNull TextView ast10, @NonNull TextView ast2, @NonNull TextView ast3,
      @NonNull TextView ast4, @NonNull TextView ast5, @NonNull TextView ast6,
      @NonNull TextView ast7, @NonNull TextView ast8, @NonNull TextView ast9,
      @NonNull TextView astNA, @NonNull TextView ch1, @NonNull TextView ch2,
      @NonNull TextView deskColumn1, @NonNull TextView deskColumn2, @NonNull TextView deskSquare,
      @NonNull TextView line1, @NonNull TextView spacer1, @NonNull TextView spacer2,
      @NonNull TextView storage) {
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast10 = ast10;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.astNA = astNA;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.deskColumn1 = deskColumn1;
    this.deskColumn2 = deskColumn2;
    this.deskSquare = deskSquare;
    this.line1 = line1;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.storage = storage;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Pune3rdFloorDesksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's XML
    // layout attributes are dropped; use the three-argument form when the eventual parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pune3rdFloorDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root rather than the parent;
    // attaching is done by hand below, which keeps bind working on the right view either way.
    View root = inflater.inflate(R.layout.pune_3rd_floor_desks, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pune3rdFloorDesksBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block is left either by the return at its end or by a break; only a break
    // reaches the throw after it, so a successful bind never touches the error path.
    missingId: {
      // id is written before each lookup so that, after a break, it still holds the id of the view
      // that was absent; the lookups run in this fixed order, so only the first absent view is
      // reported.
      id = R.id.ast1;
      // ViewBindings.findChildViewById searches beneath rootView, and returns null rather than
      // throwing when nothing matches.
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      if (ast1 == null) {
        break missingId;
      }

      id = R.id.ast10;
      TextView ast10 = ViewBindings.findChildViewById(rootView, id);
      if (ast10 == null) {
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

      id = R.id.astNA;
      TextView astNA = ViewBindings.findChildViewById(rootView, id);
      if (astNA == null) {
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

      id = R.id.desk_column_1;
      TextView deskColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn1 == null) {
        break missingId;
      }

      id = R.id.desk_column_2;
      TextView deskColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn2 == null) {
        break missingId;
      }

      id = R.id.desk_square;
      TextView deskSquare = ViewBindings.findChildViewById(rootView, id);
      if (deskSquare == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.spacer1;
      TextView spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer2;
      TextView spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      // The root cast runs only after all twenty lookups have passed, so a missing child is
      // reported before a wrong root class.
      return new Pune3rdFloorDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast2, ast3,
          ast4, ast5, ast6, ast7, ast8, ast9, astNA, ch1, ch2, deskColumn1, deskColumn2, deskSquare,
          line1, spacer1, spacer2, storage);
    }
    // getResourceName yields a name of the form package:id/entry; for example, if ast1 is found
    // but ast10 is not, id is R.id.ast10 and the message ends with a name ending in id/ast10.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it; a layout that lacks a
    // required child fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
