/*
 * Wraps one inflated copy of the bangalore_2b_desks layout, whose root is a HorizontalScrollView,
 * and holds a direct reference to each of its 48 TextViews that has an ID. Both inflate overloads
 * funnel into bind. bind looks up every ID in a fixed order, then either passes all the views to
 * the private constructor or throws on the first one it cannot find. An instance is therefore only
 * built with every field filled, and its final fields never change afterwards. Callers show
 * getRoot() and then read or update the individual views through the public fields.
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
 * The constructor is private, so the static bind method is the only way to get an instance, and
 * every path to it runs the full set of ID checks.
 */
public final class Bangalore2bDesksBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). bind casts the view it receives to
   * HorizontalScrollView, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * ast1 through ast30 are the 30 TextViews looked up first in bind. Each one is non-null on a
   * built instance, because bind never constructs a binding while any of them is missing.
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
  public final TextView ast20;

  @NonNull
  public final TextView ast21;

  @NonNull
  public final TextView ast22;

  @NonNull
  public final TextView ast23;

  @NonNull
  public final TextView ast24;

  @NonNull
  public final TextView ast25;

  @NonNull
  public final TextView ast26;

  @NonNull
  public final TextView ast27;

  @NonNull
  public final TextView ast28;

  @NonNull
  public final TextView ast29;

  @NonNull
  public final TextView ast3;

  @NonNull
  public final TextView ast30;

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
   * cabin1, cabin2, ch0 and ch00 follow ast9 in bind's lookup order and are held the same way as
   * the other views.
   */
  @NonNull
  public final TextView cabin1;

  @NonNull
  public final TextView cabin2;

  @NonNull
  public final TextView ch0;

  @NonNull
  public final TextView ch00;

  /**
   * deskColumn1 to deskColumn7 map to the resource IDs desk_column_1 to desk_column_7. The
   * snake_case resource names appear as camelCase field names.
   */
  @NonNull
  public final TextView deskColumn1;

  @NonNull
  public final TextView deskColumn2;

  @NonNull
  public final TextView deskColumn3;

  @NonNull
  public final TextView deskColumn4;

  @NonNull
  public final TextView deskColumn5;

  @NonNull
  public final TextView deskColumn6;

  @NonNull
  public final TextView deskColumn7;

  /**
   * The last seven fields, entrance through storage2, are checked at the end of bind. A layout
   * missing one of them fails only after every earlier ID has been found.
   */
  @NonNull
  public final TextView entrance;

  @NonNull
  public final TextView floorLot;

  @NonNull
  public final TextView line00;

  @NonNull
  public final TextView meetingRoom;

  @NonNull
  public final TextView printer;

  @NonNull
  public final TextView storage;

  @NonNull
  public final TextView storage2;

  /**
   * Takes the root plus one argument per field, in the same order bind passes them. Swapping two
   * TextView arguments would still compile but would store the wrong views, so this order and the
   * call in bind must stay in step.
   */
  private Bangalore2bDesksBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ast1,
      @NonNull TextView ast10, @NonNull TextView ast11, @NonNull TextView ast12,
      @NonNull TextView ast13, @NonNull TextView ast14, @NonNull TextView ast15,
      @NonNull TextView ast16, @NonNull TextView ast17, @NonNull TextView ast18,
      @NonNull TextView ast19, @NonNull TextView ast2, @NonNull TextView ast20,
      @NonNull TextView ast21, @NonNull TextView ast22, @NonNull TextView ast23,
      @NonNull TextView ast24, @NonNull TextView ast25, @NonNull TextView ast26,
      @NonNull TextView ast27, @NonNull TextView ast28, @NonNull TextView ast29,
      @NonNull TextView ast3, @NonNull TextView ast30, @NonNull TextView ast4,
      @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView ast7,
      @NonNull TextView ast8, @NonNull TextView ast9, @NonNull TextView cabin1,
      @NonNull TextView cabin2, @NonNull TextView ch0, @NonNull TextView ch00,
      @NonNull TextView deskColumn1, @NonNull TextView deskColumn2, @NonNull TextView deskColumn3,
      @NonNull TextView deskColumn4, @NonNull TextView deskColumn5, @NonNull TextView deskColumn6,
      @NonNull TextView deskColumn7, @NonNull TextView entrance, @NonNull TextView floorLot,
      @NonNull TextView line00, @NonNull TextView meetingRoom, @NonNull TextView printer,
      @NonNull TextView storage, @NonNull TextView storage2) {
    // Each reference is stored once into a final field, so a binding keeps pointing at the views
    // found when bind ran.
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
    this.ast20 = ast20;
    this.ast21 = ast21;
    this.ast22 = ast22;
    this.ast23 = ast23;
    this.ast24 = ast24;
    this.ast25 = ast25;
    this.ast26 = ast26;
    this.ast27 = ast27;
    this.ast28 = ast28;
    this.ast29 = ast29;
    this.ast3 = ast3;
    this.ast30 = ast30;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.cabin1 = cabin1;
    this.cabin2 = cabin2;
    this.ch0 = ch0;
    this.ch00 = ch00;
    this.deskColumn1 = deskColumn1;
    this.deskColumn2 = deskColumn2;
    this.deskColumn3 = deskColumn3;
    this.deskColumn4 = deskColumn4;
    this.deskColumn5 = deskColumn5;
    this.deskColumn6 = deskColumn6;
    this.deskColumn7 = deskColumn7;
    this.entrance = entrance;
    this.floorLot = floorLot;
    this.line00 = line00;
    this.meetingRoom = meetingRoom;
    this.printer = printer;
    this.storage = storage;
    this.storage2 = storage2;
  }

  /**
   * Satisfies ViewBinding with a covariant HorizontalScrollView return type, so callers can use
   * scroll-specific methods without a cast.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached view tree by passing a null parent and false, so nothing is attached
   * anywhere.
   */
  @NonNull
  public static Bangalore2bDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static Bangalore2bDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout
    // parameters for the root. Attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.bangalore_2b_desks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated view whose tree must contain all 48 IDs. It can also be called
   * directly on a view that was inflated by other means.
   */
  @NonNull
  public static Bangalore2bDesksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps out of this labeled block to the shared error path, with id still
    // holding the ID that failed. Falling through to the return inside the block means every view
    // was found.
    missingId: {
      // Lookups run in the string order of the ID names, so ast10 through ast19 are checked before
      // ast2. When several IDs are missing, the error names the first one in this order.
      id = R.id.ast1;
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view with this ID exists under rootView. The break
      // then skips all remaining lookups.
      if (ast1 == null) {
        break missingId;
      }

      // Worked case: if ast1 is found but ast10 is not, id holds R.id.ast10 when the break
      // happens. The exception therefore names ast10, and no later ID is even looked up.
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

      // ast2 comes after ast19 here, not after ast1, because of the name ordering noted above.
      id = R.id.ast2;
      TextView ast2 = ViewBindings.findChildViewById(rootView, id);
      if (ast2 == null) {
        break missingId;
      }

      id = R.id.ast20;
      TextView ast20 = ViewBindings.findChildViewById(rootView, id);
      if (ast20 == null) {
        break missingId;
      }

      id = R.id.ast21;
      TextView ast21 = ViewBindings.findChildViewById(rootView, id);
      if (ast21 == null) {
        break missingId;
      }

      id = R.id.ast22;
      TextView ast22 = ViewBindings.findChildViewById(rootView, id);
      if (ast22 == null) {
        break missingId;
      }

      id = R.id.ast23;
      TextView ast23 = ViewBindings.findChildViewById(rootView, id);
      if (ast23 == null) {
        break missingId;
      }

      id = R.id.ast24;
      TextView ast24 = ViewBindings.findChildViewById(rootView, id);
      if (ast24 == null) {
        break missingId;
      }

      id = R.id.ast25;
      TextView ast25 = ViewBindings.findChildViewById(rootView, id);
      if (ast25 == null) {
        break missingId;
      }

      id = R.id.ast26;
      TextView ast26 = ViewBindings.findChildViewById(rootView, id);
      if (ast26 == null) {
        break missingId;
      }

      id = R.id.ast27;
      TextView ast27 = ViewBindings.findChildViewById(rootView, id);
      if (ast27 == null) {
        break missingId;
      }

      id = R.id.ast28;
      TextView ast28 = ViewBindings.findChildViewById(rootView, id);
      if (ast28 == null) {
        break missingId;
      }

      id = R.id.ast29;
      TextView ast29 = ViewBindings.findChildViewById(rootView, id);
      if (ast29 == null) {
        break missingId;
      }

      id = R.id.ast3;
      TextView ast3 = ViewBindings.findChildViewById(rootView, id);
      if (ast3 == null) {
        break missingId;
      }

      id = R.id.ast30;
      TextView ast30 = ViewBindings.findChildViewById(rootView, id);
      if (ast30 == null) {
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

      // The four views from cabin1 to ch00 are checked next. Any one of them missing still
      // produces the same exception path.
      id = R.id.cabin1;
      TextView cabin1 = ViewBindings.findChildViewById(rootView, id);
      if (cabin1 == null) {
        break missingId;
      }

      id = R.id.cabin2;
      TextView cabin2 = ViewBindings.findChildViewById(rootView, id);
      if (cabin2 == null) {
        break missingId;
      }

      id = R.id.ch0;
      TextView ch0 = ViewBindings.findChildViewById(rootView, id);
      if (ch0 == null) {
        break missingId;
      }

      id = R.id.ch00;
      TextView ch00 = ViewBindings.findChildViewById(rootView, id);
      if (ch00 == null) {
        break missingId;
      }

      // The lookup uses the snake_case resource ID, while the local and field use the camelCase
      // form.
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

      id = R.id.desk_column_3;
      TextView deskColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn3 == null) {
        break missingId;
      }

      id = R.id.desk_column_4;
      TextView deskColumn4 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn4 == null) {
        break missingId;
      }

      id = R.id.desk_column_5;
      TextView deskColumn5 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn5 == null) {
        break missingId;
      }

      id = R.id.desk_column_6;
      TextView deskColumn6 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn6 == null) {
        break missingId;
      }

      id = R.id.desk_column_7;
      TextView deskColumn7 = ViewBindings.findChildViewById(rootView, id);
      if (deskColumn7 == null) {
        break missingId;
      }

      id = R.id.entrance;
      TextView entrance = ViewBindings.findChildViewById(rootView, id);
      if (entrance == null) {
        break missingId;
      }

      id = R.id.floor_lot;
      TextView floorLot = ViewBindings.findChildViewById(rootView, id);
      if (floorLot == null) {
        break missingId;
      }

      id = R.id.line00;
      TextView line00 = ViewBindings.findChildViewById(rootView, id);
      if (line00 == null) {
        break missingId;
      }

      id = R.id.meeting_room;
      TextView meetingRoom = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom == null) {
        break missingId;
      }

      id = R.id.printer;
      TextView printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      // storage2 is the last required view. Past this check, every local is known to be non-null.
      id = R.id.storage2;
      TextView storage2 = ViewBindings.findChildViewById(rootView, id);
      if (storage2 == null) {
        break missingId;
      }

      // The cast to HorizontalScrollView runs only after all 48 lookups succeed. A layout with a
      // wrong root type and all IDs present fails here, while a missing ID is reported first.
      return new Bangalore2bDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast11, ast12,
          ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21, ast22, ast23, ast24,
          ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast4, ast5, ast6, ast7, ast8, ast9,
          cabin1, cabin2, ch0, ch00, deskColumn1, deskColumn2, deskColumn3, deskColumn4, deskColumn5,
          deskColumn6, deskColumn7, entrance, floorLot, line00, meetingRoom, printer, storage,
          storage2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and it throws Resources.NotFoundException itself if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true. A caller that can face
    // a partial layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
