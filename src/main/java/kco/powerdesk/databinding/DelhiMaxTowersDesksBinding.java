/*
 * Gives callers typed, non-null handles to a desk layout's root HorizontalScrollView and its
 * twenty-nine labelled child views, so code using it never looks views up by ID itself. Both
 * inflate overloads build the layout and pass its root to bind, which finds every child by ID in a
 * fixed order. bind either constructs the binding or throws, naming the first ID it could not
 * find. All fields are final and set once in the private constructor, so a binding never changes
 * after bind returns it.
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
import kco.powerdesk.hotdesk.adapters.VerticalTextView;

/**
 * An instance exists only if every one of the twenty-nine lookups in bind succeeded, which is why
 * each public field can be marked non-null.
 */
public final class DelhiMaxTowersDesksBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the scroll view the layout's root is cast
   * to in bind.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The public view fields follow the layout's IDs in sorted name order, which is why ast10
   * through ast18 sit between ast1 and ast2.
   */
  @NonNull
  public final TextView adminStoreRoom;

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
  public final TextView electricRoom;

  @NonNull
  public final TextView itStoreRoom;

  @NonNull
  public final TextView library;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView recordRoom;

  @NonNull
  public final TextView reproArea;

  /**
   * The three storage fields are VerticalTextView rather than TextView. bind casts each lookup to
   * this type, so the layout must use that class for these IDs.
   */
  @NonNull
  public final VerticalTextView storage1;

  @NonNull
  public final VerticalTextView storage2;

  @NonNull
  public final VerticalTextView storage3;

  @NonNull
  public final TextView upsRoom;

  /**
   * Only bind calls this. Most parameters share the TextView type, so two swapped arguments in the
   * call would still compile and silently wire the wrong views; keep the call's order matched to
   * this list.
   */
  private DelhiMaxTowersDesksBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView adminStoreRoom, @NonNull TextView ast1, @NonNull TextView ast10,
      @NonNull TextView ast11, @NonNull TextView ast12, @NonNull TextView ast13,
      @NonNull TextView ast14, @NonNull TextView ast15, @NonNull TextView ast16,
      @NonNull TextView ast17, @NonNull TextView ast18, @NonNull TextView ast2,
      @NonNull TextView ast3, @NonNull TextView ast4, @NonNull TextView ast5,
      @NonNull TextView ast6, @NonNull TextView ast7, @NonNull TextView ast8,
      @NonNull TextView ast9, @NonNull TextView electricRoom, @NonNull TextView itStoreRoom,
      @NonNull TextView library, @NonNull TextView line, @NonNull TextView recordRoom,
      @NonNull TextView reproArea, @NonNull VerticalTextView storage1,
      @NonNull VerticalTextView storage2, @NonNull VerticalTextView storage3,
      @NonNull TextView upsRoom) {
    this.rootView = rootView;
    this.adminStoreRoom = adminStoreRoom;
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
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.electricRoom = electricRoom;
    this.itStoreRoom = itStoreRoom;
    this.library = library;
    this.line = line;
    this.recordRoom = recordRoom;
    this.reproArea = reproArea;
    this.storage1 = storage1;
    this.storage2 = storage2;
    this.storage3 = storage3;
    this.upsRoom = upsRoom;
  }

  /**
   * Narrows ViewBinding's View return type to HorizontalScrollView, so callers can use scroll
   * methods without a cast.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach. The root therefore gets no layout params from a parent, and
   * the caller must add it to a hierarchy, for example through an activity's setContentView.
   */
  @NonNull
  public static DelhiMaxTowersDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelhiMaxTowersDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent is still handed over so
    // the root gets layout params that suit it. If attachToParent is true, parent must be non-null
    // because it is dereferenced on the next line.
    View root = inflater.inflate(R.layout.delhi_max_towers_desks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever path attached the view, the ID lookups and the missing-view check happen in bind.
    return bind(root);
  }

  /**
   * Also usable on a view that is already inflated. rootView must be a HorizontalScrollView, or
   * the cast before construction throws ClassCastException.
   */
  @NonNull
  public static DelhiMaxTowersDesksBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block to the error path below. Success leaves through
    // the return at its end, so falling out of the block always means a view is missing.
    missingId: {
      id = R.id.admin_store_room;
      // Looks among rootView's children for the ID. A null result stops the search at once, so at
      // most one missing ID is ever reported.
      TextView adminStoreRoom = ViewBindings.findChildViewById(rootView, id);
      if (adminStoreRoom == null) {
        break missingId;
      }

      id = R.id.ast1;
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      if (ast1 == null) {
        break missingId;
      }

      // Lookup order decides which ID is named when several are missing. If ast10 and ast2 are
      // both absent, the loop stops here and id holds R.id.ast10, so ast2 is never checked.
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

      id = R.id.electric_room;
      TextView electricRoom = ViewBindings.findChildViewById(rootView, id);
      if (electricRoom == null) {
        break missingId;
      }

      id = R.id.it_store_room;
      TextView itStoreRoom = ViewBindings.findChildViewById(rootView, id);
      if (itStoreRoom == null) {
        break missingId;
      }

      id = R.id.library;
      TextView library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.record_room;
      TextView recordRoom = ViewBindings.findChildViewById(rootView, id);
      if (recordRoom == null) {
        break missingId;
      }

      id = R.id.repro_area;
      TextView reproArea = ViewBindings.findChildViewById(rootView, id);
      if (reproArea == null) {
        break missingId;
      }

      id = R.id.storage1;
      // The result is assigned to a VerticalTextView variable, so a view with this ID of another
      // class fails with ClassCastException here rather than being reported as missing.
      VerticalTextView storage1 = ViewBindings.findChildViewById(rootView, id);
      if (storage1 == null) {
        break missingId;
      }

      id = R.id.storage2;
      VerticalTextView storage2 = ViewBindings.findChildViewById(rootView, id);
      if (storage2 == null) {
        break missingId;
      }

      id = R.id.storage3;
      VerticalTextView storage3 = ViewBindings.findChildViewById(rootView, id);
      if (storage3 == null) {
        break missingId;
      }

      id = R.id.ups_room;
      TextView upsRoom = ViewBindings.findChildViewById(rootView, id);
      if (upsRoom == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null.
      return new DelhiMaxTowersDesksBinding((HorizontalScrollView) rootView, adminStoreRoom, ast1,
          ast10, ast11, ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast2, ast3, ast4, ast5,
          ast6, ast7, ast8, ast9, electricRoom, itStoreRoom, library, line, recordRoom, reproArea,
          storage1, storage2, storage3, upsRoom);
    }
    // Turns the numeric ID into its full resource name. For a missing ast10 the message reads
    // "Missing required view with ID: kco.powerdesk:id/ast10".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so no caller ever holds a partly wired binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
