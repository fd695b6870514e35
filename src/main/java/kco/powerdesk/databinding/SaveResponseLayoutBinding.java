/*
 * Holds typed references to the views of the save_response_layout resource, so callers can reach
 * them without looking each one up. Either inflate method builds the view tree and hands its root
 * to bind. bind finds each required child by id and passes them, with the root, to the private
 * constructor. bind throws at the first id it cannot find, so a binding exists only when all
 * twenty-two child views were present. Every field is final and set once, so the object needs no
 * further set-up or calls in any order.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class SaveResponseLayoutBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it is given to LinearLayout, so a layout with any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is final and non-null once the constructor has run,
   * so callers can use it without null checks.
   */
  @NonNull
  public final EditText boxRemarksToApprover;

  @NonNull
  public final EditText boxRemarksToRequester;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final RadioButton interested;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RadioButton notInterested;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView queView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView remarkLabel1;

  @NonNull
  public final TextView remarkLabel2;

  @NonNull
  public final TextView remarkNote1;

  @NonNull
  public final TextView remarkNote2;

  @NonNull
  public final TextView requestDateView;

  @NonNull
  public final TextView respondedDateView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView senderView;

  @NonNull
  public final TextView specializationsView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores them.
   */
  private SaveResponseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText boxRemarksToApprover, @NonNull EditText boxRemarksToRequester,
      @NonNull Button cancelButton, @NonNull TextView durationView,
      @NonNull RadioButton interested, @NonNull TextView locationView, @NonNull TextView noData,
      @NonNull RadioButton notInterested, @NonNull ProgressBar progressbar,
      @NonNull TextView queView, @NonNull RadioGroup radioGroup, @NonNull TextView remarkLabel1,
      @NonNull TextView remarkLabel2, @NonNull TextView remarkNote1, @NonNull TextView remarkNote2,
      @NonNull TextView requestDateView, @NonNull TextView respondedDateView,
      @NonNull Button saveButton, @NonNull LinearLayout saveLayout, @NonNull ScrollView scrollView,
      @NonNull TextView senderView, @NonNull TextView specializationsView) {
    this.rootView = rootView;
    this.boxRemarksToApprover = boxRemarksToApprover;
    this.boxRemarksToRequester = boxRemarksToRequester;
    this.cancelButton = cancelButton;
    this.durationView = durationView;
    this.interested = interested;
    this.locationView = locationView;
    this.noData = noData;
    this.notInterested = notInterested;
    this.progressbar = progressbar;
    this.queView = queView;
    this.radioGroup = radioGroup;
    this.remarkLabel1 = remarkLabel1;
    this.remarkLabel2 = remarkLabel2;
    this.remarkNote1 = remarkNote1;
    this.remarkNote2 = remarkNote2;
    this.requestDateView = requestDateView;
    this.respondedDateView = respondedDateView;
    this.saveButton = saveButton;
    this.saveLayout = saveLayout;
    this.scrollView = scrollView;
    this.senderView = senderView;
    this.specializationsView = specializationsView;
  }

  /**
   * Returns the same root view that was passed to bind; callers must add it to a window or parent
   * themselves unless inflate attached it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static SaveResponseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static SaveResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the inflater use parent only to
    // build layout params. It also makes the call return the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.save_response_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required child is missing from the inflated layout, bind throws here and no binding
    // is returned.
    return bind(root);
  }

  /**
   * Works on any view, including one inflated elsewhere; for a view that lacks these ids it throws
   * rather than returning a partial binding.
   */
  @NonNull
  public static SaveResponseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out, id still
    // holds the view that was not found. For example, if remark_label_2 and save_button were both
    // absent, the break after remark_label_2 fires first, and that name goes into the message.
    missingId: {
      id = R.id.box_remarks_to_approver;
      EditText boxRemarksToApprover = ViewBindings.findChildViewById(rootView, id);
      if (boxRemarksToApprover == null) {
        break missingId;
      }

      id = R.id.box_remarks_to_requester;
      EditText boxRemarksToRequester = ViewBindings.findChildViewById(rootView, id);
      if (boxRemarksToRequester == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.interested;
      RadioButton interested = ViewBindings.findChildViewById(rootView, id);
      if (interested == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.not_interested;
      RadioButton notInterested = ViewBindings.findChildViewById(rootView, id);
      if (notInterested == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.que_view;
      TextView queView = ViewBindings.findChildViewById(rootView, id);
      if (queView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.remark_label_1;
      TextView remarkLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (remarkLabel1 == null) {
        break missingId;
      }

      id = R.id.remark_label_2;
      TextView remarkLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (remarkLabel2 == null) {
        break missingId;
      }

      id = R.id.remark_note_1;
      TextView remarkNote1 = ViewBindings.findChildViewById(rootView, id);
      if (remarkNote1 == null) {
        break missingId;
      }

      id = R.id.remark_note_2;
      TextView remarkNote2 = ViewBindings.findChildViewById(rootView, id);
      if (remarkNote2 == null) {
        break missingId;
      }

      id = R.id.request_date_view;
      TextView requestDateView = ViewBindings.findChildViewById(rootView, id);
      if (requestDateView == null) {
        break missingId;
      }

      id = R.id.responded_date_view;
      TextView respondedDateView = ViewBindings.findChildViewById(rootView, id);
      if (respondedDateView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sender_view;
      TextView senderView = ViewBindings.findChildViewById(rootView, id);
      if (senderView == null) {
        break missingId;
      }

      id = R.id.specializations_view;
      TextView specializationsView = ViewBindings.findChildViewById(rootView, id);
      if (specializationsView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast of rootView is not checked
      // beforehand, so a root that is not a LinearLayout throws ClassCastException at this point.
      return new SaveResponseLayoutBinding((LinearLayout) rootView, boxRemarksToApprover,
          boxRemarksToRequester, cancelButton, durationView, interested, locationView, noData,
          notInterested, progressbar, queView, radioGroup, remarkLabel1, remarkLabel2, remarkNote1,
          remarkNote2, requestDateView, respondedDateView, saveButton, saveLayout, scrollView,
          senderView, specializationsView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id's name, instead of leaving a field null, makes a layout that lacks
    // a view fail at bind time rather than at some later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
