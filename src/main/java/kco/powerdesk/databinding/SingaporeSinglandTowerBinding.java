/*
 * Binds the views of the singapore_singland_tower layout to typed fields, with a
 * HorizontalScrollView as root. Both inflate methods build the tree from that layout and pass it
 * to bind, which resolves each required id in turn and calls the private constructor only after
 * all of them are found. Most fields are TextView; utilityArea is the project's VerticalTextView,
 * so the layout must use that class for its id. On the first id that cannot be found, bind stops
 * and throws a NullPointerException naming it, so no binding exists with a null field.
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
 * Every field is final and set once by the constructor, so one instance always refers to the views
 * of exactly one inflated tree.
 */
public final class SingaporeSinglandTowerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its type comes from the cast in bind, which
   * requires the layout's top element to be a HorizontalScrollView.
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
  public final TextView ast7;

  @NonNull
  public final TextView ast8;

  @NonNull
  public final TextView astLib1;

  @NonNull
  public final TextView astLib2;

  @NonNull
  public final TextView astLib3;

  @NonNull
  public final TextView astLib4;

  @NonNull
  public final TextView astLib5;

  @NonNull
  public final TextView astLib6;

  @NonNull
  public final TextView bookShelves;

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
  public final TextView deskRow1;

  @NonNull
  public final TextView deskRow2;

  @NonNull
  public final TextView fireRegulation;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView lounge;

  @NonNull
  public final TextView meetingRoom1;

  @NonNull
  public final TextView meetingRoom2;

  @NonNull
  public final TextView spacer1;

  @NonNull
  public final TextView switchCab;

  @NonNull
  public final TextView topView1;

  @NonNull
  public final TextView topView2;

  /**
   * Looked up with the result type inferred as VerticalTextView, so a plain TextView under
   * utility_area would fail bind with a ClassCastException instead of being accepted.
   */
  @NonNull
  public final VerticalTextView utilityArea;

  /**
   * Only bind calls this, after confirming every argument is non-null. The parameter order must
   * stay in step with the call in bind, because 34 of the 35 parameters after the root share the
   * TextView type and a mismatched order would still compile while wiring fields to the wrong
   * views.
   */
  private SingaporeSinglandTowerBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView ast1, @NonNull TextView ast2, @NonNull TextView ast3, @NonNull TextView ast4,
      @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView ast7,
      @NonNull TextView ast8, @NonNull TextView astLib1, @NonNull TextView astLib2,
      @NonNull TextView astLib3, @NonNull TextView astLib4, @NonNull TextView astLib5,
      @NonNull TextView astLib6, @NonNull TextView bookShelves, @NonNull TextView ch1,
      @NonNull TextView ch2, @NonNull TextView ch3, @NonNull TextView ch4, @NonNull TextView ch5,
      @NonNull TextView ch6, @NonNull TextView ch7, @NonNull TextView deskRow1,
      @NonNull TextView deskRow2, @NonNull TextView fireRegulation, @NonNull TextView line1,
      @NonNull TextView lounge, @NonNull TextView meetingRoom1, @NonNull TextView meetingRoom2,
      @NonNull TextView spacer1, @NonNull TextView switchCab, @NonNull TextView topView1,
      @NonNull TextView topView2, @NonNull VerticalTextView utilityArea) {
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.astLib1 = astLib1;
    this.astLib2 = astLib2;
    this.astLib3 = astLib3;
    this.astLib4 = astLib4;
    this.astLib5 = astLib5;
    this.astLib6 = astLib6;
    this.bookShelves = bookShelves;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.ch5 = ch5;
    this.ch6 = ch6;
    this.ch7 = ch7;
    this.deskRow1 = deskRow1;
    this.deskRow2 = deskRow2;
    this.fireRegulation = fireRegulation;
    this.line1 = line1;
    this.lounge = lounge;
    this.meetingRoom1 = meetingRoom1;
    this.meetingRoom2 = meetingRoom2;
    this.spacer1 = spacer1;
    this.switchCab = switchCab;
    this.topView1 = topView1;
    this.topView2 = topView2;
    this.utilityArea = utilityArea;
  }

  /**
   * Overrides ViewBinding.getRoot with the concrete HorizontalScrollView type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false; the
   * returned root is not added to any view group.
   */
  @NonNull
  public static SingaporeSinglandTowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingaporeSinglandTowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so the inflater returns the new root instead of the parent;
    // passing the parent still lets it supply layout params for the root element.
    View root = inflater.inflate(R.layout.singapore_singland_tower, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is attached before bind runs, so a failing bind still leaves the root inside the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as long as it contains all 34 required child ids and its
   * root is a HorizontalScrollView.
   */
  @NonNull
  public static SingaporeSinglandTowerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the first missing view.
    int id;
    // A break from inside this block skips the return and lands on the error path, where id names
    // the view that could not be found.
    missingId: {
      // The order of these lookups decides which missing view is reported: if ast3 and lounge are
      // both absent, id is R.id.ast3 when the break happens, so only ast3 appears in the message.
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

      // Ids written in camel case in the layout, such as astLib1, keep that form as field names,
      // while snake-case ids such as book_shelves become camel-case fields like bookShelves.
      id = R.id.astLib1;
      TextView astLib1 = ViewBindings.findChildViewById(rootView, id);
      if (astLib1 == null) {
        break missingId;
      }

      id = R.id.astLib2;
      TextView astLib2 = ViewBindings.findChildViewById(rootView, id);
      if (astLib2 == null) {
        break missingId;
      }

      id = R.id.astLib3;
      TextView astLib3 = ViewBindings.findChildViewById(rootView, id);
      if (astLib3 == null) {
        break missingId;
      }

      id = R.id.astLib4;
      TextView astLib4 = ViewBindings.findChildViewById(rootView, id);
      if (astLib4 == null) {
        break missingId;
      }

      id = R.id.astLib5;
      TextView astLib5 = ViewBindings.findChildViewById(rootView, id);
      if (astLib5 == null) {
        break missingId;
      }

      id = R.id.astLib6;
      TextView astLib6 = ViewBindings.findChildViewById(rootView, id);
      if (astLib6 == null) {
        break missingId;
      }

      id = R.id.book_shelves;
      TextView bookShelves = ViewBindings.findChildViewById(rootView, id);
      if (bookShelves == null) {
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

      id = R.id.desk_row1;
      TextView deskRow1 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow1 == null) {
        break missingId;
      }

      id = R.id.desk_row2;
      TextView deskRow2 = ViewBindings.findChildViewById(rootView, id);
      if (deskRow2 == null) {
        break missingId;
      }

      id = R.id.fire_regulation;
      TextView fireRegulation = ViewBindings.findChildViewById(rootView, id);
      if (fireRegulation == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.lounge;
      TextView lounge = ViewBindings.findChildViewById(rootView, id);
      if (lounge == null) {
        break missingId;
      }

      id = R.id.meeting_room1;
      TextView meetingRoom1 = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom1 == null) {
        break missingId;
      }

      id = R.id.meeting_room2;
      TextView meetingRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom2 == null) {
        break missingId;
      }

      id = R.id.spacer1;
      TextView spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.switch_cab;
      TextView switchCab = ViewBindings.findChildViewById(rootView, id);
      if (switchCab == null) {
        break missingId;
      }

      id = R.id.top_view1;
      TextView topView1 = ViewBindings.findChildViewById(rootView, id);
      if (topView1 == null) {
        break missingId;
      }

      id = R.id.top_view2;
      TextView topView2 = ViewBindings.findChildViewById(rootView, id);
      if (topView2 == null) {
        break missingId;
      }

      // Last lookup; only when it also succeeds does control reach the constructor call below.
      id = R.id.utility_area;
      VerticalTextView utilityArea = ViewBindings.findChildViewById(rootView, id);
      if (utilityArea == null) {
        break missingId;
      }

      // The cast to HorizontalScrollView happens only here, after all children are found, so a
      // root of another type throws ClassCastException despite every lookup succeeding.
      return new SingaporeSinglandTowerBinding((HorizontalScrollView) rootView, ast1, ast2, ast3,
          ast4, ast5, ast6, ast7, ast8, astLib1, astLib2, astLib3, astLib4, astLib5, astLib6,
          bookShelves, ch1, ch2, ch3, ch4, ch5, ch6, ch7, deskRow1, deskRow2, fireRegulation,
          line1, lounge, meetingRoom1, meetingRoom2, spacer1, switchCab, topView1, topView2,
          utilityArea);
    }
    // Converts the int id into its package:type/entry resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null means callers can use every field of a returned
    // binding without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
