/*
 * Wraps the view tree built from layout bangalore_3rd_desks: a HorizontalScrollView root with 150
 * TextViews beneath it, each exposed as a public final field so callers need no findViewById
 * calls. Control enters through either inflate method, which builds the tree and hands its root to
 * bind, or straight through bind when a tree already exists. bind looks every id up in a fixed
 * order. It then either passes all the views to the private constructor or throws on the first one
 * it cannot find. Instances hold nothing beyond these references, and getRoot hands the scroll
 * view back for the caller to attach.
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
 * Implements ViewBinding so shared code can get the root through getRoot without knowing the
 * concrete type. The class is final and its only constructor is private, so every instance comes
 * from bind, and no field can be null once an instance exists.
 */
public final class Bangalore3rdDesksBinding implements ViewBinding {
  /**
   * Kept private and typed as HorizontalScrollView because bind casts the view it is given to that
   * type. If the layout root were any other class, that cast would throw ClassCastException before
   * an instance is built.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Fields are declared in plain string order of their names, not numeric order, so ast1 is
   * followed by ast10 through ast19 and only then by ast2. The constructor parameters and the bind
   * lookups use the same order, and keeping all three in step matters because every parameter has
   * the same type.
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
   * ast2 sits after ast19 for the same string-order reason: comparing character by character, '1'
   * sorts before '2', so the whole ast1x group precedes it; likewise ast3 follows ast29.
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

  /**
   * ast8 and ast9 close the ast run after ast78 because '7' sorts before '8' and '9'. The run
   * holds ast1 through ast78, 78 fields in all.
   */
  @NonNull
  public final TextView ast8;

  @NonNull
  public final TextView ast9;

  /**
   * Field names are the camelCase form of the ids that bind reads, so this field comes from
   * R.id.av_room and boardRoom from R.id.board_room. Renaming an id in the layout changes both the
   * field name and the R.id constant used in bind.
   */
  @NonNull
  public final TextView avRoom;

  @NonNull
  public final TextView boardRoom;

  /**
   * ch1 to ch16 follow the same string ordering as the ast run, so ch10 through ch16 come between
   * ch1 and ch2.
   */
  @NonNull
  public final TextView ch1;

  @NonNull
  public final TextView ch10;

  @NonNull
  public final TextView ch11;

  @NonNull
  public final TextView ch12;

  @NonNull
  public final TextView ch13;

  @NonNull
  public final TextView ch14;

  @NonNull
  public final TextView ch15;

  @NonNull
  public final TextView ch16;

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

  /**
   * commonArea1 to commonArea3 precede commonAreaAndStaircase because in character order a digit
   * sorts before an uppercase letter ('1' is 49, 'A' is 65).
   */
  @NonNull
  public final TextView commonArea1;

  @NonNull
  public final TextView commonArea2;

  @NonNull
  public final TextView commonArea3;

  @NonNull
  public final TextView commonAreaAndStaircase;

  @NonNull
  public final TextView commonTerrace;

  /**
   * crC, crD, crE and crF come from ids cr_c to cr_f, where the letter after the underscore
   * becomes uppercase. cra comes from id cra. Uppercase letters sort before lowercase ones ('F' is
   * 70, 'a' is 97), so cra lands after crF.
   */
  @NonNull
  public final TextView crC;

  @NonNull
  public final TextView crD;

  @NonNull
  public final TextView crE;

  @NonNull
  public final TextView crF;

  @NonNull
  public final TextView cra;

  /**
   * A name that is a prefix of another sorts first, which puts discussionRoom before
   * discussionRoom2, floorEntry before floorEntry2, and line1 before line1Rhs below.
   */
  @NonNull
  public final TextView discussionRoom;

  @NonNull
  public final TextView discussionRoom2;

  @NonNull
  public final TextView electricalRoom;

  @NonNull
  public final TextView entrance;

  @NonNull
  public final TextView floorEntry;

  @NonNull
  public final TextView floorEntry2;

  @NonNull
  public final TextView itRoom;

  @NonNull
  public final TextView library;

  @NonNull
  public final TextView lifts;

  /**
   * line1 to line3 each have an Rhs partner interleaved by the prefix rule. line4Rhs to line9Rhs
   * have no plain counterpart, so code that walks line numbers cannot expect both fields to exist
   * past 3.
   */
  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line1Rhs;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line2Rhs;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line3Rhs;

  @NonNull
  public final TextView line4Rhs;

  @NonNull
  public final TextView line5Rhs;

  @NonNull
  public final TextView line6Rhs;

  @NonNull
  public final TextView line7Rhs;

  @NonNull
  public final TextView line8Rhs;

  @NonNull
  public final TextView line9Rhs;

  /**
   * lineReception sorts after line9Rhs because the character after 'line' is a digit in the
   * numbered names and 'R' here, and digits sort before uppercase letters.
   */
  @NonNull
  public final TextView lineReception;

  @NonNull
  public final TextView pantry;

  /**
   * pillar1 to pillar3 are ordinary TextViews, like every other field here. bind treats them no
   * differently, so any difference between them lies in the layout resource, not in this class.
   */
  @NonNull
  public final TextView pillar1;

  @NonNull
  public final TextView pillar2;

  @NonNull
  public final TextView pillar3;

  @NonNull
  public final TextView printer;

  @NonNull
  public final TextView receptionLabel;

  /**
   * storage1 to storage6 each pair with an Rhs field, and storage7 to storage9 have none.
   * storage1Rhs sits between storage1 and storage2 under the prefix rule.
   */
  @NonNull
  public final TextView storage1;

  @NonNull
  public final TextView storage1Rhs;

  @NonNull
  public final TextView storage2;

  @NonNull
  public final TextView storage2Rhs;

  @NonNull
  public final TextView storage3;

  @NonNull
  public final TextView storage3Rhs;

  @NonNull
  public final TextView storage4;

  @NonNull
  public final TextView storage4Rhs;

  @NonNull
  public final TextView storage5;

  @NonNull
  public final TextView storage5Rhs;

  @NonNull
  public final TextView storage6;

  @NonNull
  public final TextView storage6Rhs;

  @NonNull
  public final TextView storage7;

  @NonNull
  public final TextView storage8;

  @NonNull
  public final TextView storage9;

  /**
   * storeRoom is last in field, parameter and lookup order because it sorts after every storage
   * name: at the fifth character 'e' follows 'a'.
   */
  @NonNull
  public final TextView storeRoom;

  /**
   * Takes the root and all 150 TextViews positionally and only stores them, with no checks of its
   * own; it relies on bind having already rejected nulls. Every parameter after the first is a
   * TextView, so swapping two arguments still compiles and silently wires a field to the wrong
   * view. A new view must therefore take the same position in the fields, this parameter list, the
   * assignments and the call in bind.
   */
  private Bangalore3rdDesksBinding(@NonNull HorizontalScrollView rootView, @NonNull TextView ast1,
      @NonNull TextView ast10, @NonNull TextView ast11, @NonNull TextView ast12,
      @NonNull TextView ast13, @NonNull TextView ast14, @NonNull TextView ast15,
      @NonNull TextView ast16, @NonNull TextView ast17, @NonNull TextView ast18,
      @NonNull TextView ast19, @NonNull TextView ast2, @NonNull TextView ast20,
      @NonNull TextView ast21, @NonNull TextView ast22, @NonNull TextView ast23,
      @NonNull TextView ast24, @NonNull TextView ast25, @NonNull TextView ast26,
      @NonNull TextView ast27, @NonNull TextView ast28, @NonNull TextView ast29,
      @NonNull TextView ast3, @NonNull TextView ast30, @NonNull TextView ast31,
      @NonNull TextView ast32, @NonNull TextView ast33, @NonNull TextView ast34,
      @NonNull TextView ast35, @NonNull TextView ast36, @NonNull TextView ast37,
      @NonNull TextView ast38, @NonNull TextView ast39, @NonNull TextView ast4,
      @NonNull TextView ast40, @NonNull TextView ast41, @NonNull TextView ast42,
      @NonNull TextView ast43, @NonNull TextView ast44, @NonNull TextView ast45,
      @NonNull TextView ast46, @NonNull TextView ast47, @NonNull TextView ast48,
      @NonNull TextView ast49, @NonNull TextView ast5, @NonNull TextView ast50,
      @NonNull TextView ast51, @NonNull TextView ast52, @NonNull TextView ast53,
      @NonNull TextView ast54, @NonNull TextView ast55, @NonNull TextView ast56,
      @NonNull TextView ast57, @NonNull TextView ast58, @NonNull TextView ast59,
      @NonNull TextView ast6, @NonNull TextView ast60, @NonNull TextView ast61,
      @NonNull TextView ast62, @NonNull TextView ast63, @NonNull TextView ast64,
      @NonNull TextView ast65, @NonNull TextView ast66, @NonNull TextView ast67,
      @NonNull TextView ast68, @NonNull TextView ast69, @NonNull TextView ast7,
      @NonNull TextView ast70, @NonNull TextView ast71, @NonNull TextView ast72,
      @NonNull TextView ast73, @NonNull TextView ast74, @NonNull TextView ast75,
      @NonNull TextView ast76, @NonNull TextView ast77, @NonNull TextView ast78,
      @NonNull TextView ast8, @NonNull TextView ast9, @NonNull TextView avRoom,
      @NonNull TextView boardRoom, @NonNull TextView ch1, @NonNull TextView ch10,
      @NonNull TextView ch11, @NonNull TextView ch12, @NonNull TextView ch13, @NonNull TextView ch14,
      @NonNull TextView ch15, @NonNull TextView ch16, @NonNull TextView ch2, @NonNull TextView ch3,
      @NonNull TextView ch4, @NonNull TextView ch5, @NonNull TextView ch6, @NonNull TextView ch7,
      @NonNull TextView ch8, @NonNull TextView ch9, @NonNull TextView commonArea1,
      @NonNull TextView commonArea2, @NonNull TextView commonArea3,
      @NonNull TextView commonAreaAndStaircase, @NonNull TextView commonTerrace,
      @NonNull TextView crC, @NonNull TextView crD, @NonNull TextView crE, @NonNull TextView crF,
      @NonNull TextView cra, @NonNull TextView discussionRoom, @NonNull TextView discussionRoom2,
      @NonNull TextView electricalRoom, @NonNull TextView entrance, @NonNull TextView floorEntry,
      @NonNull TextView floorEntry2, @NonNull TextView itRoom, @NonNull TextView library,
      @NonNull TextView lifts, @NonNull TextView line1, @NonNull TextView line1Rhs,
      @NonNull TextView line2, @NonNull TextView line2Rhs, @NonNull TextView line3,
      @NonNull TextView line3Rhs, @NonNull TextView line4Rhs, @NonNull TextView line5Rhs,
      @NonNull TextView line6Rhs, @NonNull TextView line7Rhs, @NonNull TextView line8Rhs,
      @NonNull TextView line9Rhs, @NonNull TextView lineReception, @NonNull TextView pantry,
      @NonNull TextView pillar1, @NonNull TextView pillar2, @NonNull TextView pillar3,
      @NonNull TextView printer, @NonNull TextView receptionLabel, @NonNull TextView storage1,
      @NonNull TextView storage1Rhs, @NonNull TextView storage2, @NonNull TextView storage2Rhs,
      @NonNull TextView storage3, @NonNull TextView storage3Rhs, @NonNull TextView storage4,
      @NonNull TextView storage4Rhs, @NonNull TextView storage5, @NonNull TextView storage5Rhs,
      @NonNull TextView storage6, @NonNull TextView storage6Rhs, @NonNull TextView storage7,
      @NonNull TextView storage8, @NonNull TextView storage9, @NonNull TextView storeRoom) {
    // The assignments do not depend on one another, so their order carries no meaning beyond
    // matching the parameter list for readability.
    this.rootView = rootView;
    // Each assignment copies a reference only. The binding shares its view objects with the live
    // tree, so text set through a field appears on screen. Holding the binding also keeps the
    // whole tree reachable.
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
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.avRoom = avRoom;
    this.boardRoom = boardRoom;
    this.ch1 = ch1;
    this.ch10 = ch10;
    this.ch11 = ch11;
    this.ch12 = ch12;
    this.ch13 = ch13;
    this.ch14 = ch14;
    this.ch15 = ch15;
    this.ch16 = ch16;
    this.ch2 = ch2;
    this.ch3 = ch3;
    this.ch4 = ch4;
    this.ch5 = ch5;
    this.ch6 = ch6;
    this.ch7 = ch7;
    this.ch8 = ch8;
    this.ch9 = ch9;
    this.commonArea1 = commonArea1;
    this.commonArea2 = commonArea2;
    this.commonArea3 = commonArea3;
    this.commonAreaAndStaircase = commonAreaAndStaircase;
    this.commonTerrace = commonTerrace;
    this.crC = crC;
    this.crD = crD;
    this.crE = crE;
    this.crF = crF;
    this.cra = cra;
    this.discussionRoom = discussionRoom;
    this.discussionRoom2 = discussionRoom2;
    this.electricalRoom = electricalRoom;
    this.entrance = entrance;
    this.floorEntry = floorEntry;
    this.floorEntry2 = floorEntry2;
    this.itRoom = itRoom;
    this.library = library;
    this.lifts = lifts;
    this.line1 = line1;
    this.line1Rhs = line1Rhs;
    this.line2 = line2;
    this.line2Rhs = line2Rhs;
    this.line3 = line3;
    this.line3Rhs = line3Rhs;
    this.line4Rhs = line4Rhs;
    this.line5Rhs = line5Rhs;
    this.line6Rhs = line6Rhs;
    this.line7Rhs = line7Rhs;
    this.line8Rhs = line8Rhs;
    this.line9Rhs = line9Rhs;
    this.lineReception = lineReception;
    this.pantry = pantry;
    this.pillar1 = pillar1;
    this.pillar2 = pillar2;
    this.pillar3 = pillar3;
    this.printer = printer;
    this.receptionLabel = receptionLabel;
    this.storage1 = storage1;
    this.storage1Rhs = storage1Rhs;
    this.storage2 = storage2;
    this.storage2Rhs = storage2Rhs;
    this.storage3 = storage3;
    this.storage3Rhs = storage3Rhs;
    this.storage4 = storage4;
    this.storage4Rhs = storage4Rhs;
    this.storage5 = storage5;
    this.storage5Rhs = storage5Rhs;
    this.storage6 = storage6;
    this.storage6Rhs = storage6Rhs;
    this.storage7 = storage7;
    this.storage8 = storage8;
    this.storage9 = storage9;
    // Once this last assignment runs every field is set, and because all are final none changes
    // for the life of the binding.
    this.storeRoom = storeRoom;
  }

  /**
   * Satisfies ViewBinding with a covariant return type. Callers holding this class get a
   * HorizontalScrollView without casting, while callers holding only the interface still get a
   * View.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    // Returns the stored root rather than searching for it, so every call yields the same object
    // that bind was handed.
    return rootView;
  }

  /**
   * Form for when no container is known yet. With no parent, LayoutInflater builds no layout
   * parameters for the root and attaches nothing, so the caller must place getRoot somewhere
   * itself.
   */
  @NonNull
  public static Bangalore3rdDesksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false. The three-argument form would fail at addView if given
    // this null parent together with true.
    return inflate(inflater, null, false);
  }

  /**
   * Runs inflation, optional attachment and binding in that order; attachToParent only has meaning
   * when a parent is supplied.
   */
  @NonNull
  public static Bangalore3rdDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, because LayoutInflater returns
    // the parent instead of the new root when it attaches itself. Passing the parent still lets it
    // build layout parameters for the root, and bind needs the new root, not the parent.
    View root = inflater.inflate(R.layout.bangalore_3rd_desks, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, since addView is called on it and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Use directly when the tree already exists. rootView must be this layout's
   * HorizontalScrollView, with every required id findable from it. The result wraps the same
   * views, so binding one tree twice gives two objects that share every view.
   */
  @NonNull
  public static Bangalore3rdDesksBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break. At that point it
    // holds the id whose lookup just failed.
    int id;
    // missingId labels a plain block, not a loop. break missingId jumps past the return to the
    // error code at the end, so reaching the end of the method means some lookup failed. The
    // String of the same name further down does not clash, because labels and variables live in
    // separate namespaces.
    missingId: {
      // Setting id before each lookup is what makes the error message exact. If the assignment
      // came after the null check, a failure would name the previous view instead.
      id = R.id.ast1;
      // findChildViewById is generic in its return type, so the result is typed as TextView with
      // no visible cast. A view with this id that is not a TextView would raise ClassCastException
      // at this assignment, not a missing-id error.
      TextView ast1 = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the whole bind and no further ids are checked. When several views are
      // missing, only the first one in this order is reported.
      if (ast1 == null) {
        break missingId;
      }

      id = R.id.ast10;
      TextView ast10 = ViewBindings.findChildViewById(rootView, id);
      if (ast10 == null) {
        break missingId;
      }

      // For example, if ast10 is present but both ast11 and ast2 are absent, this check breaks
      // with id equal to R.id.ast11, and ast2 is never looked up.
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

      // ast2 is looked up after ast19, mirroring the field and parameter order. The lookup order
      // has no effect on success, only on which id is named when several are missing.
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

      // ast78 is the highest-numbered lookup in its run; ast8 and ast9 follow it because of string
      // order.
      id = R.id.ast78;
      TextView ast78 = ViewBindings.findChildViewById(rootView, id);
      if (ast78 == null) {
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

      // From here the resource ids are snake_case while the locals are camelCase, so R.id.av_room
      // becomes avRoom. The R.id names must match the layout, and the local names must match the
      // constructor parameters.
      id = R.id.av_room;
      TextView avRoom = ViewBindings.findChildViewById(rootView, id);
      if (avRoom == null) {
        break missingId;
      }

      id = R.id.board_room;
      TextView boardRoom = ViewBindings.findChildViewById(rootView, id);
      if (boardRoom == null) {
        break missingId;
      }

      id = R.id.ch1;
      TextView ch1 = ViewBindings.findChildViewById(rootView, id);
      if (ch1 == null) {
        break missingId;
      }

      id = R.id.ch10;
      TextView ch10 = ViewBindings.findChildViewById(rootView, id);
      if (ch10 == null) {
        break missingId;
      }

      id = R.id.ch11;
      TextView ch11 = ViewBindings.findChildViewById(rootView, id);
      if (ch11 == null) {
        break missingId;
      }

      id = R.id.ch12;
      TextView ch12 = ViewBindings.findChildViewById(rootView, id);
      if (ch12 == null) {
        break missingId;
      }

      id = R.id.ch13;
      TextView ch13 = ViewBindings.findChildViewById(rootView, id);
      if (ch13 == null) {
        break missingId;
      }

      id = R.id.ch14;
      TextView ch14 = ViewBindings.findChildViewById(rootView, id);
      if (ch14 == null) {
        break missingId;
      }

      id = R.id.ch15;
      TextView ch15 = ViewBindings.findChildViewById(rootView, id);
      if (ch15 == null) {
        break missingId;
      }

      id = R.id.ch16;
      TextView ch16 = ViewBindings.findChildViewById(rootView, id);
      if (ch16 == null) {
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

      id = R.id.common_area1;
      TextView commonArea1 = ViewBindings.findChildViewById(rootView, id);
      if (commonArea1 == null) {
        break missingId;
      }

      id = R.id.common_area2;
      TextView commonArea2 = ViewBindings.findChildViewById(rootView, id);
      if (commonArea2 == null) {
        break missingId;
      }

      id = R.id.common_area3;
      TextView commonArea3 = ViewBindings.findChildViewById(rootView, id);
      if (commonArea3 == null) {
        break missingId;
      }

      id = R.id.common_area_and_staircase;
      TextView commonAreaAndStaircase = ViewBindings.findChildViewById(rootView, id);
      if (commonAreaAndStaircase == null) {
        break missingId;
      }

      id = R.id.common_terrace;
      TextView commonTerrace = ViewBindings.findChildViewById(rootView, id);
      if (commonTerrace == null) {
        break missingId;
      }

      id = R.id.cr_c;
      TextView crC = ViewBindings.findChildViewById(rootView, id);
      if (crC == null) {
        break missingId;
      }

      id = R.id.cr_d;
      TextView crD = ViewBindings.findChildViewById(rootView, id);
      if (crD == null) {
        break missingId;
      }

      id = R.id.cr_e;
      TextView crE = ViewBindings.findChildViewById(rootView, id);
      if (crE == null) {
        break missingId;
      }

      id = R.id.cr_f;
      TextView crF = ViewBindings.findChildViewById(rootView, id);
      if (crF == null) {
        break missingId;
      }

      id = R.id.cra;
      TextView cra = ViewBindings.findChildViewById(rootView, id);
      if (cra == null) {
        break missingId;
      }

      id = R.id.discussion_room;
      TextView discussionRoom = ViewBindings.findChildViewById(rootView, id);
      if (discussionRoom == null) {
        break missingId;
      }

      id = R.id.discussion_room2;
      TextView discussionRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (discussionRoom2 == null) {
        break missingId;
      }

      id = R.id.electrical_room;
      TextView electricalRoom = ViewBindings.findChildViewById(rootView, id);
      if (electricalRoom == null) {
        break missingId;
      }

      id = R.id.entrance;
      TextView entrance = ViewBindings.findChildViewById(rootView, id);
      if (entrance == null) {
        break missingId;
      }

      id = R.id.floor_entry;
      TextView floorEntry = ViewBindings.findChildViewById(rootView, id);
      if (floorEntry == null) {
        break missingId;
      }

      id = R.id.floor_entry2;
      TextView floorEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (floorEntry2 == null) {
        break missingId;
      }

      id = R.id.it_room;
      TextView itRoom = ViewBindings.findChildViewById(rootView, id);
      if (itRoom == null) {
        break missingId;
      }

      id = R.id.library;
      TextView library = ViewBindings.findChildViewById(rootView, id);
      if (library == null) {
        break missingId;
      }

      id = R.id.lifts;
      TextView lifts = ViewBindings.findChildViewById(rootView, id);
      if (lifts == null) {
        break missingId;
      }

      // line1, line1Rhs, line2 and so on are fetched in the interleaved field order, and each view
      // is checked on its own. A layout with line2 but no line2_rhs still fails, at line2_rhs.
      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line1_rhs;
      TextView line1Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line1Rhs == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line2_rhs;
      TextView line2Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line2Rhs == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line3_rhs;
      TextView line3Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line3Rhs == null) {
        break missingId;
      }

      // line4_rhs to line9_rhs are looked up with no line4 to line9 partner, matching the fields,
      // which declare none.
      id = R.id.line4_rhs;
      TextView line4Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line4Rhs == null) {
        break missingId;
      }

      id = R.id.line5_rhs;
      TextView line5Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line5Rhs == null) {
        break missingId;
      }

      id = R.id.line6_rhs;
      TextView line6Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line6Rhs == null) {
        break missingId;
      }

      id = R.id.line7_rhs;
      TextView line7Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line7Rhs == null) {
        break missingId;
      }

      id = R.id.line8_rhs;
      TextView line8Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line8Rhs == null) {
        break missingId;
      }

      id = R.id.line9_rhs;
      TextView line9Rhs = ViewBindings.findChildViewById(rootView, id);
      if (line9Rhs == null) {
        break missingId;
      }

      id = R.id.line_reception;
      TextView lineReception = ViewBindings.findChildViewById(rootView, id);
      if (lineReception == null) {
        break missingId;
      }

      id = R.id.pantry;
      TextView pantry = ViewBindings.findChildViewById(rootView, id);
      if (pantry == null) {
        break missingId;
      }

      id = R.id.pillar1;
      TextView pillar1 = ViewBindings.findChildViewById(rootView, id);
      if (pillar1 == null) {
        break missingId;
      }

      id = R.id.pillar2;
      TextView pillar2 = ViewBindings.findChildViewById(rootView, id);
      if (pillar2 == null) {
        break missingId;
      }

      id = R.id.pillar3;
      TextView pillar3 = ViewBindings.findChildViewById(rootView, id);
      if (pillar3 == null) {
        break missingId;
      }

      id = R.id.printer;
      TextView printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.reception_label;
      TextView receptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (receptionLabel == null) {
        break missingId;
      }

      id = R.id.storage1;
      TextView storage1 = ViewBindings.findChildViewById(rootView, id);
      if (storage1 == null) {
        break missingId;
      }

      id = R.id.storage1_rhs;
      TextView storage1Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage1Rhs == null) {
        break missingId;
      }

      id = R.id.storage2;
      TextView storage2 = ViewBindings.findChildViewById(rootView, id);
      if (storage2 == null) {
        break missingId;
      }

      id = R.id.storage2_rhs;
      TextView storage2Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage2Rhs == null) {
        break missingId;
      }

      id = R.id.storage3;
      TextView storage3 = ViewBindings.findChildViewById(rootView, id);
      if (storage3 == null) {
        break missingId;
      }

      id = R.id.storage3_rhs;
      TextView storage3Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage3Rhs == null) {
        break missingId;
      }

      id = R.id.storage4;
      TextView storage4 = ViewBindings.findChildViewById(rootView, id);
      if (storage4 == null) {
        break missingId;
      }

      id = R.id.storage4_rhs;
      TextView storage4Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage4Rhs == null) {
        break missingId;
      }

      id = R.id.storage5;
      TextView storage5 = ViewBindings.findChildViewById(rootView, id);
      if (storage5 == null) {
        break missingId;
      }

      id = R.id.storage5_rhs;
      TextView storage5Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage5Rhs == null) {
        break missingId;
      }

      id = R.id.storage6;
      TextView storage6 = ViewBindings.findChildViewById(rootView, id);
      if (storage6 == null) {
        break missingId;
      }

      id = R.id.storage6_rhs;
      TextView storage6Rhs = ViewBindings.findChildViewById(rootView, id);
      if (storage6Rhs == null) {
        break missingId;
      }

      id = R.id.storage7;
      TextView storage7 = ViewBindings.findChildViewById(rootView, id);
      if (storage7 == null) {
        break missingId;
      }

      id = R.id.storage8;
      TextView storage8 = ViewBindings.findChildViewById(rootView, id);
      if (storage8 == null) {
        break missingId;
      }

      id = R.id.storage9;
      TextView storage9 = ViewBindings.findChildViewById(rootView, id);
      if (storage9 == null) {
        break missingId;
      }

      // store_room is the last check. Passing it means all 150 lookups succeeded, and only then
      // does control reach the return below.
      id = R.id.store_room;
      TextView storeRoom = ViewBindings.findChildViewById(rootView, id);
      if (storeRoom == null) {
        break missingId;
      }

      // The cast happens only after every child has been found. A root of the wrong type therefore
      // passes every lookup and then fails here with ClassCastException instead of the missing-id
      // NullPointerException. Arguments go in exactly the constructor's parameter order.
      return new Bangalore3rdDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast11,
          ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21, ast22, ast23,
          ast24, ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast31, ast32, ast33, ast34, ast35,
          ast36, ast37, ast38, ast39, ast4, ast40, ast41, ast42, ast43, ast44, ast45, ast46, ast47,
          ast48, ast49, ast5, ast50, ast51, ast52, ast53, ast54, ast55, ast56, ast57, ast58, ast59,
          ast6, ast60, ast61, ast62, ast63, ast64, ast65, ast66, ast67, ast68, ast69, ast7, ast70,
          ast71, ast72, ast73, ast74, ast75, ast76, ast77, ast78, ast8, ast9, avRoom, boardRoom, ch1,
          ch10, ch11, ch12, ch13, ch14, ch15, ch16, ch2, ch3, ch4, ch5, ch6, ch7, ch8, ch9,
          commonArea1, commonArea2, commonArea3, commonAreaAndStaircase, commonTerrace, crC, crD,
          crE, crF, cra, discussionRoom, discussionRoom2, electricalRoom, entrance, floorEntry,
          floorEntry2, itRoom, library, lifts, line1, line1Rhs, line2, line2Rhs, line3, line3Rhs,
          line4Rhs, line5Rhs, line6Rhs, line7Rhs, line8Rhs, line9Rhs, lineReception, pantry, pillar1,
          pillar2, pillar3, printer, receptionLabel, storage1, storage1Rhs, storage2, storage2Rhs,
          storage3, storage3Rhs, storage4, storage4Rhs, storage5, storage5Rhs, storage6, storage6Rhs,
          storage7, storage8, storage9, storeRoom);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer back into the full resource name, ending in id/ast11 in the example above, so the
    // message names a view rather than a bare number. getResourceName throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException rather than a dedicated one. Callers cannot tell a
    // missing view from other null errors by type alone and have to read the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
