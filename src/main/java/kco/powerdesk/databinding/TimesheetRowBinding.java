/*
 * Binds the views of the timesheet_row resource, a layout whose root is a CardView, to
 * twenty-eight typed final fields. inflate hands the new root to bind, and bind can also take a
 * view already inflated from that layout. Each call performs all twenty-eight lookups anew and
 * returns a new instance. bind checks the children in the same order the constructor takes them
 * and throws on the first one missing, so a returned binding holds no null view. The fields are
 * the only state, and none is changed after construction.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;

public final class TimesheetRowBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot. It is distinct from parentLayout, which is a
   * RelativeLayout child found inside it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clientLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView clientView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView externalAttendeesLabel;

  @NonNull
  public final TextView externalAttendeesView;

  @NonNull
  public final TextView hrsView;

  @NonNull
  public final TextView kcoAttendeesLabel;

  @NonNull
  public final TextView kcoAttendeesView;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView matterLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView matterView;

  @NonNull
  public final TextView narrationLabel;

  @NonNull
  public final TextView narrationView;

  /**
   * A child found under the root by R.id.parent_layout, not the root itself; use getRoot for the
   * CardView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView proposedClientLabel;

  /**
   * Unlike most views here, declared as EditText. The view with this ID must be an EditText or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText proposedClientView;

  @NonNull
  public final TextView submittedStatusView;

  @NonNull
  public final TextView tagPeopleLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView tagPeopleSearchView;

  @NonNull
  public final TextView taggedPeopleView;

  /**
   * Typed as AutoLabelUI from the com.dpizarro.autolabel library, so the layout must hold that
   * widget under R.id.tagged_view.
   */
  @NonNull
  public final AutoLabelUI taggedView;

  @NonNull
  public final TextView taskLabel;

  @NonNull
  public final TextView taskView;

  @NonNull
  public final ImageView timesheetSourceView;

  @NonNull
  public final TextView tlLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView tlView;

  /**
   * Private, so only bind creates instances, after all twenty-eight views have passed the null
   * check. Argument order matches the lookup order in bind.
   */
  private TimesheetRowBinding(@NonNull CardView rootView, @NonNull TextView clientLabel,
      @NonNull AppCompatAutoCompleteTextView clientView, @NonNull LinearLayout dataLayout,
      @NonNull TextView dateLabel, @NonNull TextView dateView,
      @NonNull TextView externalAttendeesLabel, @NonNull TextView externalAttendeesView,
      @NonNull TextView hrsView, @NonNull TextView kcoAttendeesLabel,
      @NonNull TextView kcoAttendeesView, @NonNull LinearLayout labelLayout,
      @NonNull TextView matterLabel, @NonNull AppCompatAutoCompleteTextView matterView,
      @NonNull TextView narrationLabel, @NonNull TextView narrationView,
      @NonNull RelativeLayout parentLayout, @NonNull TextView proposedClientLabel,
      @NonNull EditText proposedClientView, @NonNull TextView submittedStatusView,
      @NonNull TextView tagPeopleLabel,
      @NonNull AppCompatAutoCompleteTextView tagPeopleSearchView,
      @NonNull TextView taggedPeopleView, @NonNull AutoLabelUI taggedView,
      @NonNull TextView taskLabel, @NonNull TextView taskView,
      @NonNull ImageView timesheetSourceView, @NonNull TextView tlLabel,
      @NonNull AppCompatAutoCompleteTextView tlView) {
    this.rootView = rootView;
    this.clientLabel = clientLabel;
    this.clientView = clientView;
    this.dataLayout = dataLayout;
    this.dateLabel = dateLabel;
    this.dateView = dateView;
    this.externalAttendeesLabel = externalAttendeesLabel;
    this.externalAttendeesView = externalAttendeesView;
    this.hrsView = hrsView;
    this.kcoAttendeesLabel = kcoAttendeesLabel;
    this.kcoAttendeesView = kcoAttendeesView;
    this.labelLayout = labelLayout;
    this.matterLabel = matterLabel;
    this.matterView = matterView;
    this.narrationLabel = narrationLabel;
    this.narrationView = narrationView;
    this.parentLayout = parentLayout;
    this.proposedClientLabel = proposedClientLabel;
    this.proposedClientView = proposedClientView;
    this.submittedStatusView = submittedStatusView;
    this.tagPeopleLabel = tagPeopleLabel;
    this.tagPeopleSearchView = tagPeopleSearchView;
    this.taggedPeopleView = taggedPeopleView;
    this.taggedView = taggedView;
    this.taskLabel = taskLabel;
    this.taskView = taskView;
    this.timesheetSourceView = timesheetSourceView;
    this.tlLabel = tlLabel;
    this.tlView = tlView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimesheetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimesheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the card's layout params are built for that container. Attaching
    // stays false here so bind receives the card itself rather than the parent.
    View root = inflater.inflate(R.layout.timesheet_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimesheetRowBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup. Because it is reassigned just before each search, its value
    // after a break is the ID that failed.
    int id;
    // Every failed lookup breaks out of this block, so the code after it runs only on failure. The
    // return inside runs only when all twenty-eight views exist.
    missingId: {
      id = R.id.client_label;
      // Each lookup is generic and takes its type from the local variable. A view with the right
      // ID but a class that does not fit fails with ClassCastException instead of reaching the
      // null check.
      TextView clientLabel = ViewBindings.findChildViewById(rootView, id);
      if (clientLabel == null) {
        break missingId;
      }

      id = R.id.client_view;
      // clientView, matterView, tagPeopleSearchView and tlView are all looked up as
      // AppCompatAutoCompleteTextView, so each of those IDs must map to that class or a subclass.
      AppCompatAutoCompleteTextView clientView = ViewBindings.findChildViewById(rootView, id);
      if (clientView == null) {
        break missingId;
      }

      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.external_attendees_label;
      TextView externalAttendeesLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalAttendeesLabel == null) {
        break missingId;
      }

      id = R.id.external_attendees_view;
      TextView externalAttendeesView = ViewBindings.findChildViewById(rootView, id);
      if (externalAttendeesView == null) {
        break missingId;
      }

      id = R.id.hrs_view;
      TextView hrsView = ViewBindings.findChildViewById(rootView, id);
      if (hrsView == null) {
        break missingId;
      }

      id = R.id.kco_attendees_label;
      TextView kcoAttendeesLabel = ViewBindings.findChildViewById(rootView, id);
      if (kcoAttendeesLabel == null) {
        break missingId;
      }

      id = R.id.kco_attendees_view;
      TextView kcoAttendeesView = ViewBindings.findChildViewById(rootView, id);
      if (kcoAttendeesView == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.matter_label;
      TextView matterLabel = ViewBindings.findChildViewById(rootView, id);
      if (matterLabel == null) {
        break missingId;
      }

      id = R.id.matter_view;
      AppCompatAutoCompleteTextView matterView = ViewBindings.findChildViewById(rootView, id);
      if (matterView == null) {
        break missingId;
      }

      id = R.id.narration_label;
      TextView narrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (narrationLabel == null) {
        break missingId;
      }

      id = R.id.narration_view;
      TextView narrationView = ViewBindings.findChildViewById(rootView, id);
      if (narrationView == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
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

      id = R.id.submitted_status_view;
      TextView submittedStatusView = ViewBindings.findChildViewById(rootView, id);
      if (submittedStatusView == null) {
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

      id = R.id.tagged_people_view;
      TextView taggedPeopleView = ViewBindings.findChildViewById(rootView, id);
      if (taggedPeopleView == null) {
        break missingId;
      }

      id = R.id.tagged_view;
      AutoLabelUI taggedView = ViewBindings.findChildViewById(rootView, id);
      if (taggedView == null) {
        break missingId;
      }

      id = R.id.task_label;
      TextView taskLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskLabel == null) {
        break missingId;
      }

      id = R.id.task_view;
      TextView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.timesheet_source_view;
      ImageView timesheetSourceView = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSourceView == null) {
        break missingId;
      }

      id = R.id.tl_label;
      TextView tlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tlLabel == null) {
        break missingId;
      }

      id = R.id.tl_view;
      // Example: with the first twenty-seven views present and tl_view absent, id is R.id.tl_view
      // at the break and no binding is built. The message ends with that view's resource name, in
      // the form package:id/tl_view.
      AppCompatAutoCompleteTextView tlView = ViewBindings.findChildViewById(rootView, id);
      if (tlView == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all children are found, so a missing child
      // is reported ahead of a root of another class.
      return new TimesheetRowBinding((CardView) rootView, clientLabel, clientView, dataLayout,
          dateLabel, dateView, externalAttendeesLabel, externalAttendeesView, hrsView,
          kcoAttendeesLabel, kcoAttendeesView, labelLayout, matterLabel, matterView, narrationLabel,
          narrationView, parentLayout, proposedClientLabel, proposedClientView,
          submittedStatusView, tagPeopleLabel, tagPeopleSearchView, taggedPeopleView, taggedView,
          taskLabel, taskView, timesheetSourceView, tlLabel, tlView);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a missing view when the row is bound, not later when a caller first touches the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
