/*
 * Binds the views of the edit_timesheet_layout resource to typed fields, so callers reach each
 * widget without their own lookups. A caller either lets inflate build the view tree from the
 * layout, or hands an already inflated tree to bind. Both routes end in bind, which looks up every
 * required child by resource ID and only then calls the private constructor. The object holds
 * nothing but final references, so the same widgets stay bound for its whole life. A tree lacking
 * any required ID never produces an instance.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;

public final class EditTimesheetLayoutBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; it is the same object that was passed to bind, cast
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView anchorLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView clientView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView extAttendeesView;

  @NonNull
  public final TextView hrsView;

  @NonNull
  public final TextView kcoAttendeesView;

  @NonNull
  public final AppCompatAutoCompleteTextView matterView;

  @NonNull
  public final EditText narrationView;

  @NonNull
  public final TextView proposedClientLabel;

  @NonNull
  public final EditText proposedClientView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView tagPeopleLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView tagPeopleSearchView;

  /**
   * Typed as the AutoLabelUI widget from an external library, so the view found under tagged_view
   * must be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoLabelUI taggedView;

  @NonNull
  public final AppCompatAutoCompleteTextView taskView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tlLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView tlView;

  private EditTimesheetLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView anchorLabel, @NonNull AppCompatAutoCompleteTextView clientView,
      @NonNull ImageButton closeButton, @NonNull TextView dateView,
      @NonNull TextView extAttendeesView, @NonNull TextView hrsView,
      @NonNull TextView kcoAttendeesView, @NonNull AppCompatAutoCompleteTextView matterView,
      @NonNull EditText narrationView, @NonNull TextView proposedClientLabel,
      @NonNull EditText proposedClientView, @NonNull TextView saveButton,
      @NonNull TextView submitButton, @NonNull LinearLayout submitLayout,
      @NonNull TextView tagPeopleLabel, @NonNull AppCompatAutoCompleteTextView tagPeopleSearchView,
      @NonNull AutoLabelUI taggedView, @NonNull AppCompatAutoCompleteTextView taskView,
      @NonNull TextView timeView, @NonNull TextView tlLabel,
      @NonNull AppCompatAutoCompleteTextView tlView) {
    this.rootView = rootView;
    this.anchorLabel = anchorLabel;
    this.clientView = clientView;
    this.closeButton = closeButton;
    this.dateView = dateView;
    this.extAttendeesView = extAttendeesView;
    this.hrsView = hrsView;
    this.kcoAttendeesView = kcoAttendeesView;
    this.matterView = matterView;
    this.narrationView = narrationView;
    this.proposedClientLabel = proposedClientLabel;
    this.proposedClientView = proposedClientView;
    this.saveButton = saveButton;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.tagPeopleLabel = tagPeopleLabel;
    this.tagPeopleSearchView = tagPeopleSearchView;
    this.taggedView = taggedView;
    this.taskView = taskView;
    this.timeView = timeView;
    this.tlLabel = tlLabel;
    this.tlView = tlView;
  }

  /**
   * The override narrows ViewBinding's View return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static EditTimesheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTimesheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so parent only supplies layout
    // params and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.edit_timesheet_layout, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one the caller inflated itself, as long as
   * every required ID sits beneath rootView.
   */
  @NonNull
  public static EditTimesheetLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it names the first required view that
    // was not found.
    int id;
    // Labelled block: a failed lookup breaks out to the error path below, while success returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.anchor_label;
      // Lookups run in field order and stop at the first null; with both date_view and
      // narration_view absent, the message names date_view, which is checked fourth, not
      // narration_view, checked ninth.
      TextView anchorLabel = ViewBindings.findChildViewById(rootView, id);
      if (anchorLabel == null) {
        break missingId;
      }

      id = R.id.client_view;
      AppCompatAutoCompleteTextView clientView = ViewBindings.findChildViewById(rootView, id);
      if (clientView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.ext_attendees_view;
      TextView extAttendeesView = ViewBindings.findChildViewById(rootView, id);
      if (extAttendeesView == null) {
        break missingId;
      }

      id = R.id.hrs_view;
      TextView hrsView = ViewBindings.findChildViewById(rootView, id);
      if (hrsView == null) {
        break missingId;
      }

      id = R.id.kco_attendees_view;
      TextView kcoAttendeesView = ViewBindings.findChildViewById(rootView, id);
      if (kcoAttendeesView == null) {
        break missingId;
      }

      id = R.id.matter_view;
      AppCompatAutoCompleteTextView matterView = ViewBindings.findChildViewById(rootView, id);
      if (matterView == null) {
        break missingId;
      }

      id = R.id.narration_view;
      EditText narrationView = ViewBindings.findChildViewById(rootView, id);
      if (narrationView == null) {
        break missingId;
      }

      id = R.id.proposed_client_label;
      TextView proposedClientLabel = ViewBindings.findChildViewById(rootView, id);
      if (proposedClientLabel == null) {
        break missingId;
      }

      id = R.id.proposed_client_view;
      EditText proposedClientView = ViewBindings.findChildViewById(rootView, id);
      if (proposedClientView == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.tag_people_label;
      TextView tagPeopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagPeopleLabel == null) {
        break missingId;
      }

      id = R.id.tag_people_search_view;
      AppCompatAutoCompleteTextView tagPeopleSearchView = ViewBindings.findChildViewById(rootView, id);
      if (tagPeopleSearchView == null) {
        break missingId;
      }

      id = R.id.tagged_view;
      AutoLabelUI taggedView = ViewBindings.findChildViewById(rootView, id);
      if (taggedView == null) {
        break missingId;
      }

      id = R.id.task_view;
      AppCompatAutoCompleteTextView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tl_label;
      TextView tlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tlLabel == null) {
        break missingId;
      }

      id = R.id.tl_view;
      AppCompatAutoCompleteTextView tlView = ViewBindings.findChildViewById(rootView, id);
      if (tlView == null) {
        break missingId;
      }

      // The root is cast last, after all 21 child lookups succeeded; a root that is not a
      // ScrollView fails here with ClassCastException instead of the missing-view message.
      return new EditTimesheetLayoutBinding((ScrollView) rootView, anchorLabel, clientView,
          closeButton, dateView, extAttendeesView, hrsView, kcoAttendeesView, matterView,
          narrationView, proposedClientLabel, proposedClientView, saveButton, submitButton,
          submitLayout, tagPeopleLabel, tagPeopleSearchView, taggedView, taskView, timeView,
          tlLabel, tlView);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no binding with an absent widget reaches the caller;
    // the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
