/*
 * Wraps one inflated floor-plan layout and hands out typed references to its named child views, so
 * callers can reach them without their own id lookups. Control enters through either inflate
 * overload, which builds the view tree and passes its root to bind, or through bind directly when
 * the tree already exists. bind resolves every required id beneath the root, in a fixed order, and
 * either builds one immutable holder through the private constructor or throws on the first id it
 * cannot find. The holder keeps no other state, and every reference it exposes is fixed once
 * construction finishes.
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
import kco.powerdesk.hotdesk.adapters.VerticalTextView;

/**
 * Instances come only from bind, because the constructor is private, so every holder callers
 * receive has all ninety-two public view fields resolved and non-null, plus the root. Fields and
 * constructor parameters are listed in plain string order of their names, not in numeric order,
 * and that order must match between the field list, the parameters and the final constructor call
 * in bind.
 */
public final class MumbaiOneForbes3rdDesksBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a HorizontalScrollView;
   * bind casts the incoming root to that type before it reaches here.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView ahu;

  /**
   * The ast series runs from 1 through 37 without a gap, and all thirty-seven are plain TextView
   * references found by id under the root.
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
  public final TextView ast37;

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
  public final TextView blackbox1;

  @NonNull
  public final TextView blackbox2;

  /**
   * The ch series runs from 1 through 7, each resolved in bind as a TextView; a view with that id
   * but a class other than TextView would fail inside bind rather than reach this field.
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
  public final TextView convCenter;

  @NonNull
  public final TextView cr1;

  @NonNull
  public final TextView cr2;

  /**
   * Twenty RelativeLayout references, numbered 1 through 20, unlike the neighbouring label fields,
   * which are TextView; code that adds children or changes layout rules on these can rely on the
   * RelativeLayout type.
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
  public final RelativeLayout deskLayout15;

  @NonNull
  public final RelativeLayout deskLayout16;

  @NonNull
  public final RelativeLayout deskLayout17;

  @NonNull
  public final RelativeLayout deskLayout18;

  @NonNull
  public final RelativeLayout deskLayout19;

  /**
   * Sits after deskLayout19 and before deskLayout20 because names are sorted as strings, where "2"
   * comes after "19"; keep that position if fields are added, since the constructor is positional.
   */
  @NonNull
  public final RelativeLayout deskLayout2;

  @NonNull
  public final RelativeLayout deskLayout20;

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
  public final TextView doorLabel;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView medicalRoom;

  @NonNull
  public final TextView medicalRoom2;

  /**
   * The only field of the custom VerticalTextView type; bind looks it up with that type, so the
   * layout must declare this id with that class or the lookup's cast fails.
   */
  @NonNull
  public final VerticalTextView printer;

  @NonNull
  public final TextView recLabel;

  /**
   * The only RelativeLayout outside the numbered desk series, resolved in bind after the rec_label
   * TextView and before the record_room TextView.
   */
  @NonNull
  public final RelativeLayout receptionLayout;

  @NonNull
  public final TextView recordRoom;

  /**
   * The s series runs from 1 through 11, and in string order s10 and s11 come right after s1,
   * ahead of s2, both here and in the constructor call.
   */
  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s10;

  @NonNull
  public final TextView s11;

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
  public final TextView s8;

  @NonNull
  public final TextView s9;

  @NonNull
  public final TextView serverRoom;

  @NonNull
  public final TextView storage;

  @NonNull
  public final TextView washrooms;

  /**
   * Takes the root and all ninety-two child views in the same string-sorted order as the fields;
   * since most parameters share the type TextView, swapping two arguments would still compile but
   * would bind the wrong view to a field, so the call in bind must list them in exactly this
   * order.
   */
  private MumbaiOneForbes3rdDesksBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView ahu, @NonNull TextView ast1, @NonNull TextView ast10,
      @NonNull TextView ast11, @NonNull TextView ast12, @NonNull TextView ast13,
      @NonNull TextView ast14, @NonNull TextView ast15, @NonNull TextView ast16,
      @NonNull TextView ast17, @NonNull TextView ast18, @NonNull TextView ast19,
      @NonNull TextView ast2, @NonNull TextView ast20, @NonNull TextView ast21,
      @NonNull TextView ast22, @NonNull TextView ast23, @NonNull TextView ast24,
      @NonNull TextView ast25, @NonNull TextView ast26, @NonNull TextView ast27,
      @NonNull TextView ast28, @NonNull TextView ast29, @NonNull TextView ast3,
      @NonNull TextView ast30, @NonNull TextView ast31, @NonNull TextView ast32,
      @NonNull TextView ast33, @NonNull TextView ast34, @NonNull TextView ast35,
      @NonNull TextView ast36, @NonNull TextView ast37, @NonNull TextView ast4,
      @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView ast7,
      @NonNull TextView ast8, @NonNull TextView ast9, @NonNull TextView blackbox1,
      @NonNull TextView blackbox2, @NonNull TextView ch1, @NonNull TextView ch2,
      @NonNull TextView ch3, @NonNull TextView ch4, @NonNull TextView ch5, @NonNull TextView ch6,
      @NonNull TextView ch7, @NonNull TextView convCenter, @NonNull TextView cr1,
      @NonNull TextView cr2, @NonNull RelativeLayout deskLayout1,
      @NonNull RelativeLayout deskLayout10, @NonNull RelativeLayout deskLayout11,
      @NonNull RelativeLayout deskLayout12, @NonNull RelativeLayout deskLayout13,
      @NonNull RelativeLayout deskLayout14, @NonNull RelativeLayout deskLayout15,
      @NonNull RelativeLayout deskLayout16, @NonNull RelativeLayout deskLayout17,
      @NonNull RelativeLayout deskLayout18, @NonNull RelativeLayout deskLayout19,
      @NonNull RelativeLayout deskLayout2, @NonNull RelativeLayout deskLayout20,
      @NonNull RelativeLayout deskLayout3, @NonNull RelativeLayout deskLayout4,
      @NonNull RelativeLayout deskLayout5, @NonNull RelativeLayout deskLayout6,
      @NonNull RelativeLayout deskLayout7, @NonNull RelativeLayout deskLayout8,
      @NonNull RelativeLayout deskLayout9, @NonNull TextView doorLabel, @NonNull TextView line1,
      @NonNull TextView medicalRoom, @NonNull TextView medicalRoom2,
      @NonNull VerticalTextView printer, @NonNull TextView recLabel,
      @NonNull RelativeLayout receptionLayout, @NonNull TextView recordRoom, @NonNull TextView s1,
      @NonNull TextView s10, @NonNull TextView s11, @NonNull TextView s2, @NonNull TextView s3,
      @NonNull TextView s4, @NonNull TextView s5, @NonNull TextView s6, @NonNull TextView s7,
      @NonNull TextView s8, @NonNull TextView s9, @NonNull TextView serverRoom,
      @NonNull TextView storage, @NonNull TextView washrooms) {
    // Plain stores with no checks, because bind has already rejected any null before calling; the
    // @NonNull marks here only describe that rule and do not enforce it at runtime.
    this.rootView = rootView;
    this.ahu = ahu;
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
    this.ast37 = ast37;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.blackbox1 = blackbox1;
    this.blackbox2 = blackbox2;
    this.ch1 = ch1;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.ch5 = ch5;
    this.ch6 = ch6;
    this.ch7 = ch7;
    this.convCenter = convCenter;
    this.cr1 = cr1;
    this.cr2 = cr2;
    this.deskLayout1 = deskLayout1;
    this.deskLayout10 = deskLayout10;
    this.deskLayout11 = deskLayout11;
    this.deskLayout12 = deskLayout12;
    this.deskLayout13 = deskLayout13;
    this.deskLayout14 = deskLayout14;
    this.deskLayout15 = deskLayout15;
    this.deskLayout16 = deskLayout16;
    this.deskLayout17 = deskLayout17;
    this.deskLayout18 = deskLayout18;
    this.deskLayout19 = deskLayout19;
    this.deskLayout2 = deskLayout2;
    this.deskLayout20 = deskLayout20;
    this.deskLayout3 = deskLayout3;
    this.deskLayout4 = deskLayout4;
    this.deskLayout5 = deskLayout5;
    this.deskLayout6 = deskLayout6;
    this.deskLayout7 = deskLayout7;
    this.deskLayout8 = deskLayout8;
    this.deskLayout9 = deskLayout9;
    this.doorLabel = doorLabel;
    this.line1 = line1;
    this.medicalRoom = medicalRoom;
    this.medicalRoom2 = medicalRoom2;
    this.printer = printer;
    this.recLabel = recLabel;
    this.receptionLayout = receptionLayout;
    this.recordRoom = recordRoom;
    this.s1 = s1;
    this.s10 = s10;
    this.s11 = s11;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
    this.s5 = s5;
    this.s6 = s6;
    this.s7 = s7;
    this.s8 = s8;
    this.s9 = s9;
    this.serverRoom = serverRoom;
    this.storage = storage;
    this.washrooms = washrooms;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MumbaiOneForbes3rdDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MumbaiOneForbes3rdDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so that the inflater returns
    // the new layout root rather than the parent; passing parent still lets the inflater build the
    // correct LayoutParams type for that parent.
    View root = inflater.inflate(R.layout.mumbai_one_forbes_3rd_desks, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same end state as attachToRoot true, while
      // keeping root pointed at the inflated HorizontalScrollView that bind expects.
      parent.addView(root);
    }
    // Any missing id in the freshly inflated layout surfaces here as the NullPointerException from
    // bind, so a mismatch between this class and its layout file fails on the first inflate.
    return bind(root);
  }

  @NonNull
  public static MumbaiOneForbes3rdDesksBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    // The labeled block lets each failed lookup jump to the shared error code after it while the
    // variable id still names the view that was missing; only the return at the end of the block
    // skips that error code.
    missingId: {
      // The lookup order sets which id is reported when several are missing: with both ahu and
      // washrooms absent, ahu is checked first, so the message names ahu and the later ones are
      // never looked up.
      id = R.id.ahu;
      // ViewBindings.findChildViewById scans the root's descendants and returns the view cast to
      // the declared local type; a view with this id but an incompatible class throws
      // ClassCastException at this assignment instead of reaching the null check.
      TextView ahu = ViewBindings.findChildViewById(rootView, id);
      if (ahu == null) {
        break missingId;
      }

      id = R.id.ast1;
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

      // Looked up after ast19 and before ast20 because the sequence follows string order, matching
      // the field and parameter order rather than the numeric one.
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

      // Last of the ast lookups to check a two-digit suffix; ast4 through ast9 come after it in
      // string order.
      id = R.id.ast37;
      TextView ast37 = ViewBindings.findChildViewById(rootView, id);
      if (ast37 == null) {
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

      id = R.id.blackbox1;
      TextView blackbox1 = ViewBindings.findChildViewById(rootView, id);
      if (blackbox1 == null) {
        break missingId;
      }

      id = R.id.blackbox2;
      TextView blackbox2 = ViewBindings.findChildViewById(rootView, id);
      if (blackbox2 == null) {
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

      // Resource ids use underscores, for example conv_center, while the local variable, field and
      // parameter use camel case, so searching the layout file for convCenter finds nothing.
      id = R.id.conv_center;
      TextView convCenter = ViewBindings.findChildViewById(rootView, id);
      if (convCenter == null) {
        break missingId;
      }

      id = R.id.cr1;
      TextView cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.cr2;
      TextView cr2 = ViewBindings.findChildViewById(rootView, id);
      if (cr2 == null) {
        break missingId;
      }

      // Each desk layout is looked up as a RelativeLayout, so if the layout file changes one of
      // these to another container, the cast inside the lookup throws instead of the null branch
      // reporting a missing id.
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

      id = R.id.desk_layout15;
      RelativeLayout deskLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout15 == null) {
        break missingId;
      }

      id = R.id.desk_layout16;
      RelativeLayout deskLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout16 == null) {
        break missingId;
      }

      id = R.id.desk_layout17;
      RelativeLayout deskLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout17 == null) {
        break missingId;
      }

      id = R.id.desk_layout18;
      RelativeLayout deskLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout18 == null) {
        break missingId;
      }

      id = R.id.desk_layout19;
      RelativeLayout deskLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout19 == null) {
        break missingId;
      }

      id = R.id.desk_layout2;
      RelativeLayout deskLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout2 == null) {
        break missingId;
      }

      // Checked after desk_layout2 and before desk_layout3, again following string order, so a
      // missing desk_layout20 is only reported if desk_layout2 and all earlier ids were found.
      id = R.id.desk_layout20;
      RelativeLayout deskLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (deskLayout20 == null) {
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

      id = R.id.medical_room;
      TextView medicalRoom = ViewBindings.findChildViewById(rootView, id);
      if (medicalRoom == null) {
        break missingId;
      }

      id = R.id.medical_room2;
      TextView medicalRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (medicalRoom2 == null) {
        break missingId;
      }

      // The type argument is inferred from the VerticalTextView local, so the check here is
      // stricter than for the TextView lookups around it: a plain TextView with this id would fail
      // the cast.
      id = R.id.printer;
      VerticalTextView printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.rec_label;
      TextView recLabel = ViewBindings.findChildViewById(rootView, id);
      if (recLabel == null) {
        break missingId;
      }

      // Same check as the desk layouts: the id must belong to a RelativeLayout in the layout, or
      // the cast fails before the null check runs.
      id = R.id.reception_layout;
      RelativeLayout receptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (receptionLayout == null) {
        break missingId;
      }

      id = R.id.record_room;
      TextView recordRoom = ViewBindings.findChildViewById(rootView, id);
      if (recordRoom == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s10;
      TextView s10 = ViewBindings.findChildViewById(rootView, id);
      if (s10 == null) {
        break missingId;
      }

      id = R.id.s11;
      TextView s11 = ViewBindings.findChildViewById(rootView, id);
      if (s11 == null) {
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

      id = R.id.s8;
      TextView s8 = ViewBindings.findChildViewById(rootView, id);
      if (s8 == null) {
        break missingId;
      }

      id = R.id.s9;
      TextView s9 = ViewBindings.findChildViewById(rootView, id);
      if (s9 == null) {
        break missingId;
      }

      id = R.id.server_room;
      TextView serverRoom = ViewBindings.findChildViewById(rootView, id);
      if (serverRoom == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      // Final lookup; reaching the line after it means all ninety-two ids resolved, so the
      // constructor call below never receives a null.
      id = R.id.washrooms;
      TextView washrooms = ViewBindings.findChildViewById(rootView, id);
      if (washrooms == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose root is not a
      // HorizontalScrollView, even when every child id resolves; the long argument list must stay
      // in the constructor's parameter order, since most adjacent parameters share a type and the
      // compiler cannot catch a swap.
      return new MumbaiOneForbes3rdDesksBinding((HorizontalScrollView) rootView, ahu, ast1, ast10,
          ast11, ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21, ast22,
          ast23, ast24, ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast31, ast32, ast33, ast34,
          ast35, ast36, ast37, ast4, ast5, ast6, ast7, ast8, ast9, blackbox1, blackbox2, ch1, ch2,
          ch3, ch4, ch5, ch6, ch7, convCenter, cr1, cr2, deskLayout1, deskLayout10, deskLayout11,
          deskLayout12, deskLayout13, deskLayout14, deskLayout15, deskLayout16, deskLayout17,
          deskLayout18, deskLayout19, deskLayout2, deskLayout20, deskLayout3, deskLayout4,
          deskLayout5, deskLayout6, deskLayout7, deskLayout8, deskLayout9, doorLabel, line1,
          medicalRoom, medicalRoom2, printer, recLabel, receptionLayout, recordRoom, s1, s10, s11,
          s2, s3, s4, s5, s6, s7, s8, s9, serverRoom, storage, washrooms);
    }
    // Reached only through a break, so id holds the first missing id in lookup order;
    // getResourceName turns that number into its full resource name, which makes the message
    // readable without decoding the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null keeps every binding that callers hold
    // fully populated, so no field access on a returned binding needs its own null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
