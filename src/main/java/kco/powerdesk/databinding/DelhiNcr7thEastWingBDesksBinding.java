/*
 * Maps the views of the delhi_ncr_7th_east_wing_b_desks layout onto typed final fields, so callers
 * can reach each one without their own findViewById calls. A caller gets the view tree in one of
 * two ways: through an inflate method, which inflates the layout resource and hands the result to
 * bind, or by passing an existing root to bind directly. bind looks up every required id beneath
 * the root in a fixed order. It stops at the first id that is absent and throws a
 * NullPointerException naming it; otherwise it passes all the found views to the private
 * constructor. The resulting object holds no other state, and getRoot returns the
 * HorizontalScrollView at the top of the tree.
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
 * <p>Binds the views in <code>delhi_ncr_7th_east_wing_b_desks.xml</code>.</p>
 */
public final class DelhiNcr7thEastWingBDesksBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the view it was given to HorizontalScrollView before storing
   * it here, so this is the same object the caller passed to bind or that inflate produced, never
   * the parent given to inflate.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * First of the ast fields, ast1 through ast89, each a TextView found under the id of the same
   * name. The fields are declared in string order of their names, so ast10 through ast19 come
   * before ast2. The constructor parameters and the lookups in bind follow that same order.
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

  /**
   * Sits after ast19 because names are ordered as text, not as numbers; the same holds for ast3
   * through ast9 further down.
   */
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
  public final TextView ast38;

  @NonNull
  public final TextView ast39;

  @NonNull
  public final TextView ast4;

  @NonNull
  public final TextView ast40;

  @NonNull
  public final TextView ast41;

  @NonNull
  public final TextView ast42;

  @NonNull
  public final TextView ast43;

  @NonNull
  public final TextView ast44;

  @NonNull
  public final TextView ast45;

  @NonNull
  public final TextView ast46;

  @NonNull
  public final TextView ast47;

  @NonNull
  public final TextView ast48;

  @NonNull
  public final TextView ast49;

  @NonNull
  public final TextView ast5;

  @NonNull
  public final TextView ast50;

  @NonNull
  public final TextView ast51;

  @NonNull
  public final TextView ast52;

  @NonNull
  public final TextView ast53;

  @NonNull
  public final TextView ast54;

  @NonNull
  public final TextView ast55;

  @NonNull
  public final TextView ast56;

  @NonNull
  public final TextView ast57;

  @NonNull
  public final TextView ast58;

  @NonNull
  public final TextView ast59;

  @NonNull
  public final TextView ast6;

  @NonNull
  public final TextView ast60;

  @NonNull
  public final TextView ast61;

  @NonNull
  public final TextView ast62;

  @NonNull
  public final TextView ast63;

  @NonNull
  public final TextView ast64;

  @NonNull
  public final TextView ast65;

  @NonNull
  public final TextView ast66;

  @NonNull
  public final TextView ast67;

  @NonNull
  public final TextView ast68;

  @NonNull
  public final TextView ast69;

  @NonNull
  public final TextView ast7;

  @NonNull
  public final TextView ast70;

  @NonNull
  public final TextView ast71;

  @NonNull
  public final TextView ast72;

  @NonNull
  public final TextView ast73;

  @NonNull
  public final TextView ast74;

  @NonNull
  public final TextView ast75;

  @NonNull
  public final TextView ast76;

  @NonNull
  public final TextView ast77;

  @NonNull
  public final TextView ast78;

  @NonNull
  public final TextView ast79;

  @NonNull
  public final TextView ast8;

  @NonNull
  public final TextView ast80;

  @NonNull
  public final TextView ast81;

  @NonNull
  public final TextView ast82;

  @NonNull
  public final TextView ast83;

  @NonNull
  public final TextView ast84;

  @NonNull
  public final TextView ast85;

  @NonNull
  public final TextView ast86;

  @NonNull
  public final TextView ast87;

  @NonNull
  public final TextView ast88;

  @NonNull
  public final TextView ast89;

  /**
   * Last of the ast run in string order, though numerically it is the ninth; ast89 above carries
   * the highest number.
   */
  @NonNull
  public final TextView ast9;

  /**
   * blackbox1 and blackbox2 are plain TextViews like the ast fields, each looked up under an id
   * spelled exactly like the field, so this one comes from R.id.blackbox1.
   */
  @NonNull
  public final TextView blackbox1;

  @NonNull
  public final TextView blackbox2;

  /**
   * The ch fields cover only ch26 to ch43, eighteen TextViews. No ch field below 26 exists in this
   * binding, so no such view can be reached through it.
   */
  @NonNull
  public final TextView ch26;

  @NonNull
  public final TextView ch27;

  @NonNull
  public final TextView ch28;

  @NonNull
  public final TextView ch29;

  @NonNull
  public final TextView ch30;

  @NonNull
  public final TextView ch31;

  @NonNull
  public final TextView ch32;

  @NonNull
  public final TextView ch33;

  @NonNull
  public final TextView ch34;

  @NonNull
  public final TextView ch35;

  @NonNull
  public final TextView ch36;

  @NonNull
  public final TextView ch37;

  @NonNull
  public final TextView ch38;

  @NonNull
  public final TextView ch39;

  @NonNull
  public final TextView ch40;

  @NonNull
  public final TextView ch41;

  @NonNull
  public final TextView ch42;

  @NonNull
  public final TextView ch43;

  @NonNull
  public final TextView compactors;

  /**
   * One of four RelativeLayout fields, with financeArea, itTeam and stenoArea. Each is looked up
   * under a snake_case id, court_clerk_area here, and exposed under its camelCase form. Renaming
   * the id in the layout therefore changes both this field name and the R.id constant that bind
   * reads.
   */
  @NonNull
  public final RelativeLayout courtClerkArea;

  /**
   * Bound on its own rather than through courtClerkArea. bind searches the whole tree under the
   * root by id, so this field is found wherever the label sits in that tree.
   */
  @NonNull
  public final TextView courtClerkLabel;

  @NonNull
  public final TextView down1;

  @NonNull
  public final RelativeLayout financeArea;

  @NonNull
  public final TextView financeLabel;

  /**
   * RelativeLayout field looked up under it_team; unlike the other three, its name has no Area
   * suffix, and its label is bound separately as itTeamLabel.
   */
  @NonNull
  public final RelativeLayout itTeam;

  @NonNull
  public final TextView itTeamLabel;

  @NonNull
  public final TextView l1;

  @NonNull
  public final TextView l2;

  @NonNull
  public final TextView library;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView pstation4;

  @NonNull
  public final TextView reception;

  /**
   * Read from R.id.server_room; the camelCase field name follows from that snake_case id.
   */
  @NonNull
  public final TextView serverRoom;

  /**
   * Declared as TextView, so the view under R.id.spacer1 must be a TextView or a subclass of it,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView spacer1;

  /**
   * Last of the four RelativeLayout fields; typed and looked up the same way as courtClerkArea.
   */
  @NonNull
  public final RelativeLayout stenoArea;

  @NonNull
  public final TextView stenoLabel;

  /**
   * Last field in declaration order and the last id that bind checks, so its lookup only runs once
   * all earlier lookups have succeeded.
   */
  @NonNull
  public final TextView upsRoom;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so every field of a
   * built binding holds a view. The parameters share the TextView type in long runs, so swapping
   * two arguments in the call inside bind still compiles but binds fields to the wrong views. The
   * argument list there must stay in exactly this order.
   */
  private DelhiNcr7thEastWingBDesksBinding(@NonNull HorizontalScrollView rootView,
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
      @NonNull TextView ast37, @NonNull TextView ast38, @NonNull TextView ast39,
      @NonNull TextView ast4, @NonNull TextView ast40, @NonNull TextView ast41,
      @NonNull TextView ast42, @NonNull TextView ast43, @NonNull TextView ast44,
      @NonNull TextView ast45, @NonNull TextView ast46, @NonNull TextView ast47,
      @NonNull TextView ast48, @NonNull TextView ast49, @NonNull TextView ast5,
      @NonNull TextView ast50, @NonNull TextView ast51, @NonNull TextView ast52,
      @NonNull TextView ast53, @NonNull TextView ast54, @NonNull TextView ast55,
      @NonNull TextView ast56, @NonNull TextView ast57, @NonNull TextView ast58,
      @NonNull TextView ast59, @NonNull TextView ast6, @NonNull TextView ast60,
      @NonNull TextView ast61, @NonNull TextView ast62, @NonNull TextView ast63,
      @NonNull TextView ast64, @NonNull TextView ast65, @NonNull TextView ast66,
      @NonNull TextView ast67, @NonNull TextView ast68, @NonNull TextView ast69,
      @NonNull TextView ast7, @NonNull TextView ast70, @NonNull TextView ast71,
      @NonNull TextView ast72, @NonNull TextView ast73, @NonNull TextView ast74,
      @NonNull TextView ast75, @NonNull TextView ast76, @NonNull TextView ast77,
      @NonNull TextView ast78, @NonNull TextView ast79, @NonNull TextView ast8,
      @NonNull TextView ast80, @NonNull TextView ast81, @NonNull TextView ast82,
      @NonNull TextView ast83, @NonNull TextView ast84, @NonNull TextView ast85,
      @NonNull TextView ast86, @NonNull TextView ast87, @NonNull TextView ast88,
      @NonNull TextView ast89, @NonNull TextView ast9, @NonNull TextView blackbox1,
      @NonNull TextView blackbox2, @NonNull TextView ch26, @NonNull TextView ch27,
      @NonNull TextView ch28, @NonNull TextView ch29, @NonNull TextView ch30,
      @NonNull TextView ch31, @NonNull TextView ch32, @NonNull TextView ch33,
      @NonNull TextView ch34, @NonNull TextView ch35, @NonNull TextView ch36,
      @NonNull TextView ch37, @NonNull TextView ch38, @NonNull TextView ch39,
      @NonNull TextView ch40, @NonNull TextView ch41, @NonNull TextView ch42,
      @NonNull TextView ch43, @NonNull TextView compactors,
      @NonNull RelativeLayout courtClerkArea, @NonNull TextView courtClerkLabel,
      @NonNull TextView down1, @NonNull RelativeLayout financeArea,
      @NonNull TextView financeLabel, @NonNull RelativeLayout itTeam,
      @NonNull TextView itTeamLabel, @NonNull TextView l1, @NonNull TextView l2,
      @NonNull TextView library, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView pstation4, @NonNull TextView reception, @NonNull TextView serverRoom,
      @NonNull TextView spacer1, @NonNull RelativeLayout stenoArea,
      @NonNull TextView stenoLabel, @NonNull TextView upsRoom) {
    // Plain one-to-one reference stores. The object keeps these references for its whole life and
    // does no lookups after construction.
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
    this.ast37 = ast37;
    this.ast38 = ast38;
    this.ast39 = ast39;
    this.ast4 = ast4;
    this.ast40 = ast40;
    this.ast41 = ast41;
    this.ast42 = ast42;
    this.ast43 = ast43;
    this.ast44 = ast44;
    this.ast45 = ast45;
    this.ast46 = ast46;
    this.ast47 = ast47;
    this.ast48 = ast48;
    this.ast49 = ast49;
    this.ast5 = ast5;
    this.ast50 = ast50;
    this.ast51 = ast51;
    this.ast52 = ast52;
    this.ast53 = ast53;
    this.ast54 = ast54;
    this.ast55 = ast55;
    this.ast56 = ast56;
    this.ast57 = ast57;
    this.ast58 = ast58;
    this.ast59 = ast59;
    this.ast6 = ast6;
    this.ast60 = ast60;
    this.ast61 = ast61;
    this.ast62 = ast62;
    this.ast63 = ast63;
    this.ast64 = ast64;
    this.ast65 = ast65;
    this.ast66 = ast66;
    this.ast67 = ast67;
    this.ast68 = ast68;
    this.ast69 = ast69;
    this.ast7 = ast7;
    this.ast70 = ast70;
    this.ast71 = ast71;
    this.ast72 = ast72;
    this.ast73 = ast73;
    this.ast74 = ast74;
    this.ast75 = ast75;
    this.ast76 = ast76;
    this.ast77 = ast77;
    this.ast78 = ast78;
    this.ast79 = ast79;
    this.ast8 = ast8;
    this.ast80 = ast80;
    this.ast81 = ast81;
    this.ast82 = ast82;
    this.ast83 = ast83;
    this.ast84 = ast84;
    this.ast85 = ast85;
    this.ast86 = ast86;
    this.ast87 = ast87;
    this.ast88 = ast88;
    this.ast89 = ast89;
    this.ast9 = ast9;
    // The blackbox, ch and other named views follow the ast run here, in the same order as the
    // parameter list above.
    this.blackbox1 = blackbox1;
    this.blackbox2 = blackbox2;
    this.ch26 = ch26;
    this.ch27 = ch27;
    this.ch28 = ch28;
    this.ch29 = ch29;
    this.ch30 = ch30;
    this.ch31 = ch31;
    this.ch32 = ch32;
    this.ch33 = ch33;
    this.ch34 = ch34;
    this.ch35 = ch35;
    this.ch36 = ch36;
    this.ch37 = ch37;
    this.ch38 = ch38;
    this.ch39 = ch39;
    this.ch40 = ch40;
    this.ch41 = ch41;
    this.ch42 = ch42;
    this.ch43 = ch43;
    this.compactors = compactors;
    // The RelativeLayout parameters are stored the same way. Their declared type, not TextView, is
    // what the assignment in bind checked against when the view was found.
    this.courtClerkArea = courtClerkArea;
    this.courtClerkLabel = courtClerkLabel;
    this.down1 = down1;
    this.financeArea = financeArea;
    this.financeLabel = financeLabel;
    this.itTeam = itTeam;
    this.itTeamLabel = itTeamLabel;
    this.l1 = l1;
    this.l2 = l2;
    this.library = library;
    this.line1 = line1;
    this.line2 = line2;
    this.pstation4 = pstation4;
    this.reception = reception;
    this.serverRoom = serverRoom;
    this.spacer1 = spacer1;
    this.stenoArea = stenoArea;
    this.stenoLabel = stenoLabel;
    this.upsRoom = upsRoom;
  }

  /**
   * Returns HorizontalScrollView instead of plain View, narrowing the return type of
   * ViewBinding.getRoot so callers can use scroll methods without a cast. It is the root passed to
   * bind, even when inflate also attached it to a parent.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With a null parent,
   * LayoutInflater has no ViewGroup to build layout params from, so the root element's layout_
   * attributes are not applied until the caller adds the view to a container.
   */
  @NonNull
  public static DelhiNcr7thEastWingBDesksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly. When parent is given but
   * attachToParent is false, parent only supplies layout params for the root, and the view is not
   * added.
   */
  @NonNull
  public static DelhiNcr7thEastWingBDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. bind needs that root to cast it to HorizontalScrollView and to search beneath it.
    View root = inflater.inflate(R.layout.delhi_ncr_7th_east_wing_b_desks, parent, false);
    if (attachToParent) {
      // Added after inflation, carrying the layout params that parent produced; the binding
      // returned is still built from root, not from parent.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only once the view is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that already exists, such as one inflated elsewhere. rootView
   * must be a HorizontalScrollView and must hold a view under each required id beneath it. Any gap
   * ends in the NullPointerException at the end of this method, and a different root type ends in
   * a ClassCastException at the cast before the constructor call.
   */
  @NonNull
  public static DelhiNcr7thEastWingBDesksBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so that
    // after a break it still names the lookup that failed, which the code after the block turns
    // into the error message.
    int id;
    // Labeled block used as a single early exit: any break jumps past the return straight to the
    // message and throw at the end. The label shares its name with the String declared after the
    // block, which Java allows because labels and local variables live in separate namespaces.
    missingId: {
      // Lookups run in field declaration order, so when several ids are absent only the first in
      // that order is reported. For example, if ast2 and ast10 were both missing, ast10 is checked
      // first and the error names it.
      id = R.id.ast1;
      // findChildViewById searches the children of rootView and their descendants for the id and
      // returns null when none matches. Its return type is generic, so the cast to TextView takes
      // effect at this assignment.
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      // A null here means the tree lacks this id. The code breaks rather than throwing on the
      // spot, so the message is built in one place for every lookup.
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

      // Checked after ast19, not after ast1, because the order is by name as text.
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

      id = R.id.ast37;
      TextView ast37 = ViewBindings.findChildViewById(rootView, id);
      if (ast37 == null) {
        break missingId;
      }

      id = R.id.ast38;
      TextView ast38 = ViewBindings.findChildViewById(rootView, id);
      if (ast38 == null) {
        break missingId;
      }

      id = R.id.ast39;
      TextView ast39 = ViewBindings.findChildViewById(rootView, id);
      if (ast39 == null) {
        break missingId;
      }

      id = R.id.ast4;
      TextView ast4 = ViewBindings.findChildViewById(rootView, id);
      if (ast4 == null) {
        break missingId;
      }

      id = R.id.ast40;
      TextView ast40 = ViewBindings.findChildViewById(rootView, id);
      if (ast40 == null) {
        break missingId;
      }

      id = R.id.ast41;
      TextView ast41 = ViewBindings.findChildViewById(rootView, id);
      if (ast41 == null) {
        break missingId;
      }

      id = R.id.ast42;
      TextView ast42 = ViewBindings.findChildViewById(rootView, id);
      if (ast42 == null) {
        break missingId;
      }

      id = R.id.ast43;
      TextView ast43 = ViewBindings.findChildViewById(rootView, id);
      if (ast43 == null) {
        break missingId;
      }

      id = R.id.ast44;
      TextView ast44 = ViewBindings.findChildViewById(rootView, id);
      if (ast44 == null) {
        break missingId;
      }

      id = R.id.ast45;
      TextView ast45 = ViewBindings.findChildViewById(rootView, id);
      if (ast45 == null) {
        break missingId;
      }

      id = R.id.ast46;
      TextView ast46 = ViewBindings.findChildViewById(rootView, id);
      if (ast46 == null) {
        break missingId;
      }

      id = R.id.ast47;
      TextView ast47 = ViewBindings.findChildViewById(rootView, id);
      if (ast47 == null) {
        break missingId;
      }

      id = R.id.ast48;
      TextView ast48 = ViewBindings.findChildViewById(rootView, id);
      if (ast48 == null) {
        break missingId;
      }

      id = R.id.ast49;
      TextView ast49 = ViewBindings.findChildViewById(rootView, id);
      if (ast49 == null) {
        break missingId;
      }

      id = R.id.ast5;
      TextView ast5 = ViewBindings.findChildViewById(rootView, id);
      if (ast5 == null) {
        break missingId;
      }

      id = R.id.ast50;
      TextView ast50 = ViewBindings.findChildViewById(rootView, id);
      if (ast50 == null) {
        break missingId;
      }

      id = R.id.ast51;
      TextView ast51 = ViewBindings.findChildViewById(rootView, id);
      if (ast51 == null) {
        break missingId;
      }

      id = R.id.ast52;
      TextView ast52 = ViewBindings.findChildViewById(rootView, id);
      if (ast52 == null) {
        break missingId;
      }

      id = R.id.ast53;
      TextView ast53 = ViewBindings.findChildViewById(rootView, id);
      if (ast53 == null) {
        break missingId;
      }

      id = R.id.ast54;
      TextView ast54 = ViewBindings.findChildViewById(rootView, id);
      if (ast54 == null) {
        break missingId;
      }

      id = R.id.ast55;
      TextView ast55 = ViewBindings.findChildViewById(rootView, id);
      if (ast55 == null) {
        break missingId;
      }

      id = R.id.ast56;
      TextView ast56 = ViewBindings.findChildViewById(rootView, id);
      if (ast56 == null) {
        break missingId;
      }

      id = R.id.ast57;
      TextView ast57 = ViewBindings.findChildViewById(rootView, id);
      if (ast57 == null) {
        break missingId;
      }

      id = R.id.ast58;
      TextView ast58 = ViewBindings.findChildViewById(rootView, id);
      if (ast58 == null) {
        break missingId;
      }

      id = R.id.ast59;
      TextView ast59 = ViewBindings.findChildViewById(rootView, id);
      if (ast59 == null) {
        break missingId;
      }

      id = R.id.ast6;
      TextView ast6 = ViewBindings.findChildViewById(rootView, id);
      if (ast6 == null) {
        break missingId;
      }

      id = R.id.ast60;
      TextView ast60 = ViewBindings.findChildViewById(rootView, id);
      if (ast60 == null) {
        break missingId;
      }

      id = R.id.ast61;
      TextView ast61 = ViewBindings.findChildViewById(rootView, id);
      if (ast61 == null) {
        break missingId;
      }

      id = R.id.ast62;
      TextView ast62 = ViewBindings.findChildViewById(rootView, id);
      if (ast62 == null) {
        break missingId;
      }

      id = R.id.ast63;
      TextView ast63 = ViewBindings.findChildViewById(rootView, id);
      if (ast63 == null) {
        break missingId;
      }

      id = R.id.ast64;
      TextView ast64 = ViewBindings.findChildViewById(rootView, id);
      if (ast64 == null) {
        break missingId;
      }

      id = R.id.ast65;
      TextView ast65 = ViewBindings.findChildViewById(rootView, id);
      if (ast65 == null) {
        break missingId;
      }

      id = R.id.ast66;
      TextView ast66 = ViewBindings.findChildViewById(rootView, id);
      if (ast66 == null) {
        break missingId;
      }

      id = R.id.ast67;
      TextView ast67 = ViewBindings.findChildViewById(rootView, id);
      if (ast67 == null) {
        break missingId;
      }

      id = R.id.ast68;
      TextView ast68 = ViewBindings.findChildViewById(rootView, id);
      if (ast68 == null) {
        break missingId;
      }

      id = R.id.ast69;
      TextView ast69 = ViewBindings.findChildViewById(rootView, id);
      if (ast69 == null) {
        break missingId;
      }

      id = R.id.ast7;
      TextView ast7 = ViewBindings.findChildViewById(rootView, id);
      if (ast7 == null) {
        break missingId;
      }

      id = R.id.ast70;
      TextView ast70 = ViewBindings.findChildViewById(rootView, id);
      if (ast70 == null) {
        break missingId;
      }

      id = R.id.ast71;
      TextView ast71 = ViewBindings.findChildViewById(rootView, id);
      if (ast71 == null) {
        break missingId;
      }

      id = R.id.ast72;
      TextView ast72 = ViewBindings.findChildViewById(rootView, id);
      if (ast72 == null) {
        break missingId;
      }

      id = R.id.ast73;
      TextView ast73 = ViewBindings.findChildViewById(rootView, id);
      if (ast73 == null) {
        break missingId;
      }

      id = R.id.ast74;
      TextView ast74 = ViewBindings.findChildViewById(rootView, id);
      if (ast74 == null) {
        break missingId;
      }

      id = R.id.ast75;
      TextView ast75 = ViewBindings.findChildViewById(rootView, id);
      if (ast75 == null) {
        break missingId;
      }

      id = R.id.ast76;
      TextView ast76 = ViewBindings.findChildViewById(rootView, id);
      if (ast76 == null) {
        break missingId;
      }

      id = R.id.ast77;
      TextView ast77 = ViewBindings.findChildViewById(rootView, id);
      if (ast77 == null) {
        break missingId;
      }

      id = R.id.ast78;
      TextView ast78 = ViewBindings.findChildViewById(rootView, id);
      if (ast78 == null) {
        break missingId;
      }

      id = R.id.ast79;
      TextView ast79 = ViewBindings.findChildViewById(rootView, id);
      if (ast79 == null) {
        break missingId;
      }

      id = R.id.ast8;
      TextView ast8 = ViewBindings.findChildViewById(rootView, id);
      if (ast8 == null) {
        break missingId;
      }

      id = R.id.ast80;
      TextView ast80 = ViewBindings.findChildViewById(rootView, id);
      if (ast80 == null) {
        break missingId;
      }

      id = R.id.ast81;
      TextView ast81 = ViewBindings.findChildViewById(rootView, id);
      if (ast81 == null) {
        break missingId;
      }

      id = R.id.ast82;
      TextView ast82 = ViewBindings.findChildViewById(rootView, id);
      if (ast82 == null) {
        break missingId;
      }

      id = R.id.ast83;
      TextView ast83 = ViewBindings.findChildViewById(rootView, id);
      if (ast83 == null) {
        break missingId;
      }

      id = R.id.ast84;
      TextView ast84 = ViewBindings.findChildViewById(rootView, id);
      if (ast84 == null) {
        break missingId;
      }

      id = R.id.ast85;
      TextView ast85 = ViewBindings.findChildViewById(rootView, id);
      if (ast85 == null) {
        break missingId;
      }

      id = R.id.ast86;
      TextView ast86 = ViewBindings.findChildViewById(rootView, id);
      if (ast86 == null) {
        break missingId;
      }

      id = R.id.ast87;
      TextView ast87 = ViewBindings.findChildViewById(rootView, id);
      if (ast87 == null) {
        break missingId;
      }

      id = R.id.ast88;
      TextView ast88 = ViewBindings.findChildViewById(rootView, id);
      if (ast88 == null) {
        break missingId;
      }

      id = R.id.ast89;
      TextView ast89 = ViewBindings.findChildViewById(rootView, id);
      if (ast89 == null) {
        break missingId;
      }

      // Last ast lookup; control reaches the blackbox checks only if every ast id was found.
      id = R.id.ast9;
      TextView ast9 = ViewBindings.findChildViewById(rootView, id);
      if (ast9 == null) {
        break missingId;
      }

      // The blackbox ids follow the ast run; on the same break path, a missing blackbox1 leaves id
      // equal to R.id.blackbox1.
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

      // The ch lookups run from ch26 to ch43 in numeric order, which here matches string order
      // because every number has two digits.
      id = R.id.ch26;
      TextView ch26 = ViewBindings.findChildViewById(rootView, id);
      if (ch26 == null) {
        break missingId;
      }

      id = R.id.ch27;
      TextView ch27 = ViewBindings.findChildViewById(rootView, id);
      if (ch27 == null) {
        break missingId;
      }

      id = R.id.ch28;
      TextView ch28 = ViewBindings.findChildViewById(rootView, id);
      if (ch28 == null) {
        break missingId;
      }

      id = R.id.ch29;
      TextView ch29 = ViewBindings.findChildViewById(rootView, id);
      if (ch29 == null) {
        break missingId;
      }

      id = R.id.ch30;
      TextView ch30 = ViewBindings.findChildViewById(rootView, id);
      if (ch30 == null) {
        break missingId;
      }

      id = R.id.ch31;
      TextView ch31 = ViewBindings.findChildViewById(rootView, id);
      if (ch31 == null) {
        break missingId;
      }

      id = R.id.ch32;
      TextView ch32 = ViewBindings.findChildViewById(rootView, id);
      if (ch32 == null) {
        break missingId;
      }

      id = R.id.ch33;
      TextView ch33 = ViewBindings.findChildViewById(rootView, id);
      if (ch33 == null) {
        break missingId;
      }

      id = R.id.ch34;
      TextView ch34 = ViewBindings.findChildViewById(rootView, id);
      if (ch34 == null) {
        break missingId;
      }

      id = R.id.ch35;
      TextView ch35 = ViewBindings.findChildViewById(rootView, id);
      if (ch35 == null) {
        break missingId;
      }

      id = R.id.ch36;
      TextView ch36 = ViewBindings.findChildViewById(rootView, id);
      if (ch36 == null) {
        break missingId;
      }

      id = R.id.ch37;
      TextView ch37 = ViewBindings.findChildViewById(rootView, id);
      if (ch37 == null) {
        break missingId;
      }

      id = R.id.ch38;
      TextView ch38 = ViewBindings.findChildViewById(rootView, id);
      if (ch38 == null) {
        break missingId;
      }

      id = R.id.ch39;
      TextView ch39 = ViewBindings.findChildViewById(rootView, id);
      if (ch39 == null) {
        break missingId;
      }

      id = R.id.ch40;
      TextView ch40 = ViewBindings.findChildViewById(rootView, id);
      if (ch40 == null) {
        break missingId;
      }

      id = R.id.ch41;
      TextView ch41 = ViewBindings.findChildViewById(rootView, id);
      if (ch41 == null) {
        break missingId;
      }

      id = R.id.ch42;
      TextView ch42 = ViewBindings.findChildViewById(rootView, id);
      if (ch42 == null) {
        break missingId;
      }

      id = R.id.ch43;
      TextView ch43 = ViewBindings.findChildViewById(rootView, id);
      if (ch43 == null) {
        break missingId;
      }

      id = R.id.compactors;
      TextView compactors = ViewBindings.findChildViewById(rootView, id);
      if (compactors == null) {
        break missingId;
      }

      // Resource ids keep their snake_case names while locals and fields use camelCase. This
      // lookup expects a RelativeLayout, so a view of another class under court_clerk_area fails
      // the assignment with ClassCastException instead of breaking to the message.
      id = R.id.court_clerk_area;
      RelativeLayout courtClerkArea = ViewBindings.findChildViewById(rootView, id);
      if (courtClerkArea == null) {
        break missingId;
      }

      id = R.id.court_clerk_label;
      TextView courtClerkLabel = ViewBindings.findChildViewById(rootView, id);
      if (courtClerkLabel == null) {
        break missingId;
      }

      id = R.id.down1;
      TextView down1 = ViewBindings.findChildViewById(rootView, id);
      if (down1 == null) {
        break missingId;
      }

      id = R.id.finance_area;
      RelativeLayout financeArea = ViewBindings.findChildViewById(rootView, id);
      if (financeArea == null) {
        break missingId;
      }

      id = R.id.finance_label;
      TextView financeLabel = ViewBindings.findChildViewById(rootView, id);
      if (financeLabel == null) {
        break missingId;
      }

      // The it_team RelativeLayout is checked before its label, matching the order in which the
      // fields are declared.
      id = R.id.it_team;
      RelativeLayout itTeam = ViewBindings.findChildViewById(rootView, id);
      if (itTeam == null) {
        break missingId;
      }

      id = R.id.it_team_label;
      TextView itTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (itTeamLabel == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.library;
      TextView library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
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

      id = R.id.pstation4;
      TextView pstation4 = ViewBindings.findChildViewById(rootView, id);
      if (pstation4 == null) {
        break missingId;
      }

      id = R.id.reception;
      TextView reception = ViewBindings.findChildViewById(rootView, id);
      if (reception == null) {
        break missingId;
      }

      id = R.id.server_room;
      TextView serverRoom = ViewBindings.findChildViewById(rootView, id);
      if (serverRoom == null) {
        break missingId;
      }

      id = R.id.spacer1;
      TextView spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      // Last of the four RelativeLayout lookups. steno_label, checked next, is searched from the
      // root like every other id, not from inside stenoArea.
      id = R.id.steno_area;
      RelativeLayout stenoArea = ViewBindings.findChildViewById(rootView, id);
      if (stenoArea == null) {
        break missingId;
      }

      id = R.id.steno_label;
      TextView stenoLabel = ViewBindings.findChildViewById(rootView, id);
      if (stenoLabel == null) {
        break missingId;
      }

      // Final check. If upsRoom is found, every required view is present and control falls through
      // to the return.
      id = R.id.ups_room;
      TextView upsRoom = ViewBindings.findChildViewById(rootView, id);
      if (upsRoom == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast assumes rootView is a HorizontalScrollView, and
      // the argument list must match the constructor's parameter order exactly.
      return new DelhiNcr7thEastWingBDesksBinding((HorizontalScrollView) rootView, ast1, ast10,
          ast11, ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21, ast22,
          ast23, ast24, ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast31, ast32, ast33, ast34,
          ast35, ast36, ast37, ast38, ast39, ast4, ast40, ast41, ast42, ast43, ast44, ast45, ast46,
          ast47, ast48, ast49, ast5, ast50, ast51, ast52, ast53, ast54, ast55, ast56, ast57, ast58,
          ast59, ast6, ast60, ast61, ast62, ast63, ast64, ast65, ast66, ast67, ast68, ast69, ast7,
          ast70, ast71, ast72, ast73, ast74, ast75, ast76, ast77, ast78, ast79, ast8, ast80, ast81,
          ast82, ast83, ast84, ast85, ast86, ast87, ast88, ast89, ast9, blackbox1, blackbox2, ch26,
          ch27, ch28, ch29, ch30, ch31, ch32, ch33, ch34, ch35, ch36, ch37, ch38, ch39, ch40, ch41,
          ch42, ch43, compactors, courtClerkArea, courtClerkLabel, down1, financeArea, financeLabel,
          itTeam, itTeamLabel, l1, l2, library, line1, line2, pstation4, reception, serverRoom,
          spacer1, stenoArea, stenoLabel, upsRoom);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form of
    // id, so a missing ast10 yields a message ending in the form package:id/ast10, naming the one
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null keeps the @NonNull promise of bind
    // and both inflate methods. A caller that must survive a layout without these ids has to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
