/*
 * Gives typed access to the views of the chennai_egmore_8th_floor_desks layout, so callers reach
 * each child through a final field instead of looking it up themselves. Control enters through
 * either inflate overload, which inflates the layout and passes its root to bind. bind can also be
 * called directly on a tree that is already inflated. It looks up every required child by resource
 * id in a fixed order and calls the private constructor only when all of them are found. The first
 * id that is absent stops the lookups and raises an exception naming that id. No other state is
 * kept.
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
 * Every field is final and assigned only in the constructor, so an instance always reflects the
 * one tree it was built from. Inflating again yields a new instance rather than updating this one.
 */
public final class ChennaiEgmore8thFloorDesksBinding implements ViewBinding {
  /**
   * Typed as HorizontalScrollView because bind casts the layout root to that type before
   * constructing. It is exposed only through getRoot, not as a public field.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * First of 36 TextViews with ids ast1 through ast36. Declarations, constructor parameters and
   * lookups all follow the text order of the names, so ast10 comes right after ast1 and ast2 comes
   * after ast19.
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
  public final TextView ast31;

  @NonNull
  public final TextView ast32;

  @NonNull
  public final TextView ast33;

  @NonNull
  public final TextView ast34;

  @NonNull
  public final TextView ast35;

  @NonNull
  public final TextView ast36;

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
   * boardRoom, boardRoom1 and boardRoom2 are bound from three distinct ids: board_room,
   * board_room1 and board_room2. lblBoardroom is a separate fourth view.
   */
  @NonNull
  public final TextView boardRoom;

  @NonNull
  public final TextView boardRoom1;

  @NonNull
  public final TextView boardRoom2;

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
  public final TextView confRoom;

  /**
   * First of nine children typed RelativeLayout rather than TextView. Being ViewGroups, they can
   * hold child views that callers add or position at runtime.
   */
  @NonNull
  public final RelativeLayout deskLayout1;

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

  @NonNull
  public final TextView entry;

  @NonNull
  public final TextView hider;

  @NonNull
  public final TextView huddleRoom;

  @NonNull
  public final TextView lblBoardroom;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView meetingRoom;

  @NonNull
  public final TextView pantry1;

  @NonNull
  public final TextView pantry2;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final TextView s3;

  @NonNull
  public final TextView s4;

  @NonNull
  public final TextView s5;

  @NonNull
  public final TextView s6;

  @NonNull
  public final TextView s7;

  @NonNull
  public final TextView washroom;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null. The
   * parameter order must match bind's argument list exactly. Most parameters share the type
   * TextView, so swapping two of them would still compile but would store the wrong view in each
   * field.
   */
  private ChennaiEgmore8thFloorDesksBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView ast1, @NonNull TextView ast10, @NonNull TextView ast11,
      @NonNull TextView ast12, @NonNull TextView ast13, @NonNull TextView ast14,
      @NonNull TextView ast15, @NonNull TextView ast16, @NonNull TextView ast17,
      @NonNull TextView ast18, @NonNull TextView ast19, @NonNull TextView ast2,
      @NonNull TextView ast20, @NonNull TextView ast21, @NonNull TextView ast22,
      @NonNull TextView ast23, @NonNull TextView ast24, @NonNull TextView ast25,
      @NonNull TextView ast26, @NonNull TextView ast27, @NonNull TextView ast28,
      @NonNull TextView ast29, @NonNull TextView ast3, @NonNull TextView ast30,
      @NonNull TextView ast31, @NonNull TextView ast32, @NonNull TextView ast33,
      @NonNull TextView ast34, @NonNull TextView ast35, @NonNull TextView ast36,
      @NonNull TextView ast4, @NonNull TextView ast5, @NonNull TextView ast6,
      @NonNull TextView ast7, @NonNull TextView ast8, @NonNull TextView ast9,
      @NonNull TextView boardRoom, @NonNull TextView boardRoom1, @NonNull TextView boardRoom2,
      @NonNull TextView ch1, @NonNull TextView ch2, @NonNull TextView ch3, @NonNull TextView ch4,
      @NonNull TextView ch5, @NonNull TextView confRoom, @NonNull RelativeLayout deskLayout1,
      @NonNull RelativeLayout deskLayout2, @NonNull RelativeLayout deskLayout3,
      @NonNull RelativeLayout deskLayout4, @NonNull RelativeLayout deskLayout5,
      @NonNull RelativeLayout deskLayout6, @NonNull RelativeLayout deskLayout7,
      @NonNull RelativeLayout deskLayout8, @NonNull RelativeLayout deskLayout9,
      @NonNull TextView entry, @NonNull TextView hider, @NonNull TextView huddleRoom,
      @NonNull TextView lblBoardroom, @NonNull TextView line1, @NonNull TextView meetingRoom,
      @NonNull TextView pantry1, @NonNull TextView pantry2, @NonNull TextView s1, @NonNull TextView s2,
      @NonNull TextView s3, @NonNull TextView s4, @NonNull TextView s5, @NonNull TextView s6,
      @NonNull TextView s7, @NonNull TextView washroom) {
    // Plain assignments only. No view is read or changed here, so constructing the binding leaves
    // the tree untouched.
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
    this.ast31 = ast31;
    this.ast32 = ast32;
    this.ast33 = ast33;
    this.ast34 = ast34;
    this.ast35 = ast35;
    this.ast36 = ast36;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.boardRoom = boardRoom;
    this.boardRoom1 = boardRoom1;
    this.boardRoom2 = boardRoom2;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.ch5 = ch5;
    this.confRoom = confRoom;
    this.deskLayout1 = deskLayout1;
    this.deskLayout2 = deskLayout2;
    this.deskLayout3 = deskLayout3;
    this.deskLayout4 = deskLayout4;
    this.deskLayout5 = deskLayout5;
    this.deskLayout6 = deskLayout6;
    this.deskLayout7 = deskLayout7;
    this.deskLayout8 = deskLayout8;
    this.deskLayout9 = deskLayout9;
    this.entry = entry;
    this.hider = hider;
    this.huddleRoom = huddleRoom;
    this.lblBoardroom = lblBoardroom;
    this.line1 = line1;
    this.meetingRoom = meetingRoom;
    this.pantry1 = pantry1;
    this.pantry2 = pantry2;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
    this.s5 = s5;
    this.s6 = s6;
    this.s7 = s7;
    this.washroom = washroom;
  }

  /**
   * Narrows ViewBinding's View return type to the HorizontalScrollView at the top of the layout.
   * This is the view a caller hands to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment. Without a
   * parent, the layout params on the root element of the XML are not resolved against any
   * container. Use the other overload when the eventual parent is known.
   */
  @NonNull
  public static ChennaiEgmore8thFloorDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChennaiEgmore8thFloorDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. This makes inflate
    // return the layout's own root rather than the parent, which is what bind expects. The parent,
    // when given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.chennai_egmore_8th_floor_desks, parent, false);
    // Attachment is done by hand after inflation. Passing attachToParent true requires a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. When attaching, a missing child therefore throws only once the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a HorizontalScrollView and whose descendants carry all 70
   * required ids. The lookup matches views below the root, not the root itself, so children may
   * sit at any depth within it.
   */
  @NonNull
  public static ChennaiEgmore8thFloorDesksBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed. The message built below reports that id.
    int id;
    // The labelled block gives failures a single exit: each failed lookup breaks to the throw
    // after the block. The block's only normal way out is the return at its end.
    missingId: {
      id = R.id.ast1;
      // The result type is inferred from the assignment. If a view with this id exists but is not
      // a TextView, the implicit cast throws ClassCastException rather than the missing-view error
      // below.
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      if (ast1 == null) {
        // Lookups stop at the first absent id, so when several are absent only the earliest in
        // this order is reported. For example, if ast10 and washroom are both missing, the check
        // on ast10 breaks first and the message names ast10.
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

      // ast2 is checked after ast19, following the same text order as the fields. It is the first
      // absent view in this order that decides the error message.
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

      id = R.id.ast31;
      TextView ast31 = ViewBindings.findChildViewById(rootView, id);
      if (ast31 == null) {
        break missingId;
      }

      id = R.id.ast32;
      TextView ast32 = ViewBindings.findChildViewById(rootView, id);
      if (ast32 == null) {
        break missingId;
      }

      id = R.id.ast33;
      TextView ast33 = ViewBindings.findChildViewById(rootView, id);
      if (ast33 == null) {
        break missingId;
      }

      id = R.id.ast34;
      TextView ast34 = ViewBindings.findChildViewById(rootView, id);
      if (ast34 == null) {
        break missingId;
      }

      id = R.id.ast35;
      TextView ast35 = ViewBindings.findChildViewById(rootView, id);
      if (ast35 == null) {
        break missingId;
      }

      id = R.id.ast36;
      TextView ast36 = ViewBindings.findChildViewById(rootView, id);
      if (ast36 == null) {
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

      // Resource names use underscores (board_room) while fields use camel case (boardRoom). The
      // pairing is fixed by position in this sequence and in the constructor call, not by any
      // matching of names at runtime.
      id = R.id.board_room;
      TextView boardRoom = ViewBindings.findChildViewById(rootView, id);
      if (boardRoom == null) {
        break missingId;
      }

      id = R.id.board_room1;
      TextView boardRoom1 = ViewBindings.findChildViewById(rootView, id);
      if (boardRoom1 == null) {
        break missingId;
      }

      id = R.id.board_room2;
      TextView boardRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (boardRoom2 == null) {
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

      id = R.id.conf_room;
      TextView confRoom = ViewBindings.findChildViewById(rootView, id);
      if (confRoom == null) {
        break missingId;
      }

      id = R.id.desk_layout1;
      // The same generic lookup now yields a RelativeLayout. A TextView carrying desk_layout1
      // would fail here with ClassCastException.
      RelativeLayout deskLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout1 == null) {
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

      id = R.id.entry;
      TextView entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.hider;
      TextView hider = ViewBindings.findChildViewById(rootView, id);
      if (hider == null) {
        break missingId;
      }

      id = R.id.huddle_room;
      TextView huddleRoom = ViewBindings.findChildViewById(rootView, id);
      if (huddleRoom == null) {
        break missingId;
      }

      id = R.id.lbl_boardroom;
      TextView lblBoardroom = ViewBindings.findChildViewById(rootView, id);
      if (lblBoardroom == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.meeting_room;
      TextView meetingRoom = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom == null) {
        break missingId;
      }

      id = R.id.pantry1;
      TextView pantry1 = ViewBindings.findChildViewById(rootView, id);
      if (pantry1 == null) {
        break missingId;
      }

      id = R.id.pantry2;
      TextView pantry2 = ViewBindings.findChildViewById(rootView, id);
      if (pantry2 == null) {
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

      id = R.id.s5;
      TextView s5 = ViewBindings.findChildViewById(rootView, id);
      if (s5 == null) {
        break missingId;
      }

      id = R.id.s6;
      TextView s6 = ViewBindings.findChildViewById(rootView, id);
      if (s6 == null) {
        break missingId;
      }

      id = R.id.s7;
      TextView s7 = ViewBindings.findChildViewById(rootView, id);
      if (s7 == null) {
        break missingId;
      }

      // Last of the 70 lookups. Reaching the return below means every required child was found and
      // is non-null.
      id = R.id.washroom;
      TextView washroom = ViewBindings.findChildViewById(rootView, id);
      if (washroom == null) {
        break missingId;
      }

      // The cast of the root is checked only here, after all child lookups passed. A root that is
      // not a HorizontalScrollView throws ClassCastException at this point, even though every
      // child was present.
      return new ChennaiEgmore8thFloorDesksBinding((HorizontalScrollView) rootView, ast1, ast10,
          ast11, ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21, ast22,
          ast23, ast24, ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast31, ast32, ast33, ast34,
          ast35, ast36, ast4, ast5, ast6, ast7, ast8, ast9, boardRoom, boardRoom1, boardRoom2, ch1,
          ch2, ch3, ch4, ch5, confRoom, deskLayout1, deskLayout2, deskLayout3, deskLayout4,
          deskLayout5, deskLayout6, deskLayout7, deskLayout8, deskLayout9, entry, hider, huddleRoom,
          lblBoardroom, line1, meetingRoom, pantry1, pantry2, s1, s2, s3, s4, s5, s6, s7, washroom);
    }
    // Reached only through a break, so id holds the failed lookup's id. getResourceName turns the
    // numeric id into its package:type/name form. For example, a missing washroom produces a name
    // ending in id/washroom.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result. A caller that must tolerate
    // a layout lacking one of these views has to catch the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
