/*
 * Gives typed, final references to 29 views inside the delhi_ashoka_estate_desks layout, whose
 * root is a HorizontalScrollView. Both inflate overloads inflate the resource and pass it to bind,
 * and bind may also be called directly on an existing view. bind looks every view up by id in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names it. Otherwise it passes all 29 views to the private constructor. A returned binding never
 * has a null field, and its references never change after construction.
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

public final class DelhiAshokaEstateDesksBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type only after every child lookup has succeeded.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The fifteen ast fields are declared in the lexical order of their names, so ast10 to ast15
   * come before ast2; bind and the constructor follow the same order.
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
   * Looked up by id like every other field; the lookup only requires the view to be somewhere
   * below the root, not a direct child of it, and the other fields are not reached through this
   * layout.
   */
  @NonNull
  public final RelativeLayout desksLayout;

  /**
   * Because the lookup's generic result is cast to the declared type, a view with this id that is
   * not a VerticalTextView makes bind throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final VerticalTextView fstorage;

  @NonNull
  public final TextView meetingRoom1;

  @NonNull
  public final TextView meetingRoom2;

  @NonNull
  public final TextView meetingRoom3;

  @NonNull
  public final TextView meetingRoom4;

  @NonNull
  public final TextView pantry;

  @NonNull
  public final TextView reception;

  @NonNull
  public final TextView serverRack;

  @NonNull
  public final TextView spacer1;

  @NonNull
  public final VerticalTextView storage;

  @NonNull
  public final TextView toiletFemale;

  @NonNull
  public final TextView toiletMale;

  @NonNull
  public final TextView upsRoom;

  /**
   * Most parameters share the type TextView and are matched by position, so the call in bind must
   * list them in exactly this order; swapping two of them still compiles but binds each field to
   * the wrong view.
   */
  private DelhiAshokaEstateDesksBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView ast1, @NonNull TextView ast10, @NonNull TextView ast11,
      @NonNull TextView ast12, @NonNull TextView ast13, @NonNull TextView ast14,
      @NonNull TextView ast15, @NonNull TextView ast2, @NonNull TextView ast3,
      @NonNull TextView ast4, @NonNull TextView ast5, @NonNull TextView ast6, @NonNull TextView ast7,
      @NonNull TextView ast8, @NonNull TextView ast9, @NonNull RelativeLayout desksLayout,
      @NonNull VerticalTextView fstorage, @NonNull TextView meetingRoom1,
      @NonNull TextView meetingRoom2, @NonNull TextView meetingRoom3, @NonNull TextView meetingRoom4,
      @NonNull TextView pantry, @NonNull TextView reception, @NonNull TextView serverRack,
      @NonNull TextView spacer1, @NonNull VerticalTextView storage, @NonNull TextView toiletFemale,
      @NonNull TextView toiletMale, @NonNull TextView upsRoom) {
    this.rootView = rootView;
    this.ast1 = ast1;
    this.ast10 = ast10;
    this.ast11 = ast11;
    this.ast12 = ast12;
    this.ast13 = ast13;
    this.ast14 = ast14;
    this.ast15 = ast15;
    this.ast2 = ast2;
    this.ast3 = ast3;
    this.ast4 = ast4;
    this.ast5 = ast5;
    this.ast6 = ast6;
    this.ast7 = ast7;
    this.ast8 = ast8;
    this.ast9 = ast9;
    this.desksLayout = desksLayout;
    this.fstorage = fstorage;
    this.meetingRoom1 = meetingRoom1;
    this.meetingRoom2 = meetingRoom2;
    this.meetingRoom3 = meetingRoom3;
    this.meetingRoom4 = meetingRoom4;
    this.pantry = pantry;
    this.reception = reception;
    this.serverRack = serverRack;
    this.spacer1 = spacer1;
    this.storage = storage;
    this.toiletFemale = toiletFemale;
    this.toiletMale = toiletMale;
    this.upsRoom = upsRoom;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DelhiAshokaEstateDesksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelhiAshokaEstateDesksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater a parent while leaving attach false lets it build matching layout
    // params; the view is added below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.delhi_ashoka_estate_desks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelhiAshokaEstateDesksBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried, skipping
    // the remaining lookups and the constructor; the return runs only when all 29 lookups succeed.
    missingId: {
      // Lookups follow the same lexical order as the fields, so if both ast2 and ast10 are
      // missing, the error names ast10, because ast10 is tried first.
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

      // The expected type changes here to RelativeLayout; each lookup adopts whatever type its
      // variable declares.
      id = R.id.desks_layout;
      RelativeLayout desksLayout = ViewBindings.findChildViewById(rootView, id);
      if (desksLayout == null) {
        break missingId;
      }

      id = R.id.fstorage;
      VerticalTextView fstorage = ViewBindings.findChildViewById(rootView, id);
      if (fstorage == null) {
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

      id = R.id.meeting_room3;
      TextView meetingRoom3 = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom3 == null) {
        break missingId;
      }

      id = R.id.meeting_room4;
      TextView meetingRoom4 = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoom4 == null) {
        break missingId;
      }

      id = R.id.pantry;
      TextView pantry = ViewBindings.findChildViewById(rootView, id);
      if (pantry == null) {
        break missingId;
      }

      id = R.id.reception;
      TextView reception = ViewBindings.findChildViewById(rootView, id);
      if (reception == null) {
        break missingId;
      }

      id = R.id.server_rack;
      TextView serverRack = ViewBindings.findChildViewById(rootView, id);
      if (serverRack == null) {
        break missingId;
      }

      id = R.id.spacer1;
      TextView spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.storage;
      // The second VerticalTextView lookup; like fstorage, a view of another class under this id
      // fails with ClassCastException.
      VerticalTextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      id = R.id.toilet_female;
      TextView toiletFemale = ViewBindings.findChildViewById(rootView, id);
      if (toiletFemale == null) {
        break missingId;
      }

      id = R.id.toilet_male;
      TextView toiletMale = ViewBindings.findChildViewById(rootView, id);
      if (toiletMale == null) {
        break missingId;
      }

      id = R.id.ups_room;
      TextView upsRoom = ViewBindings.findChildViewById(rootView, id);
      if (upsRoom == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is a different ViewGroup with all 29 ids
      // present passes every lookup and then fails with ClassCastException.
      return new DelhiAshokaEstateDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast11,
          ast12, ast13, ast14, ast15, ast2, ast3, ast4, ast5, ast6, ast7, ast8, ast9, desksLayout,
          fstorage, meetingRoom1, meetingRoom2, meetingRoom3, meetingRoom4, pantry, reception,
          serverRack, spacer1, storage, toiletFemale, toiletMale, upsRoom);
    }
    // Example: a layout lacking only ups_room passes the first 28 lookups, breaks at the last one,
    // and the message names "<package>:id/ups_room".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
