/*
 * Binds the views of the availability request layout to typed fields, including a
 * CustomAutoCompleteView for search and an AutoLabelUI for selected tags. inflate creates the
 * layout and hands its root to bind. bind looks up the nine required children by id in a fixed
 * order and throws at the first missing one, naming it. getRoot returns the root, which must be a
 * CoordinatorLayout.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dpizarro.autolabel.library.AutoLabelUI;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;

public final class ActivityAvailabilityRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox anonymousCheck;

  @NonNull
  public final EditText durationView;

  @NonNull
  public final EditText questionView;

  @NonNull
  public final TextView resourcesList;

  @NonNull
  public final CustomAutoCompleteView searchView;

  @NonNull
  public final AutoLabelUI selectedTagsView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAvailabilityRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox anonymousCheck, @NonNull EditText durationView,
      @NonNull EditText questionView, @NonNull TextView resourcesList,
      @NonNull CustomAutoCompleteView searchView, @NonNull AutoLabelUI selectedTagsView,
      @NonNull Button sendButton, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.anonymousCheck = anonymousCheck;
    this.durationView = durationView;
    this.questionView = questionView;
    this.resourcesList = resourcesList;
    this.searchView = searchView;
    this.selectedTagsView = selectedTagsView;
    this.sendButton = sendButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvailabilityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvailabilityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_availability_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvailabilityRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves the block with id set to the lookup that failed, so only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.anonymous_check;
      CheckBox anonymousCheck = ViewBindings.findChildViewById(rootView, id);
      if (anonymousCheck == null) {
        break missingId;
      }

      id = R.id.duration_view;
      EditText durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.question_view;
      EditText questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.resources_list;
      TextView resourcesList = ViewBindings.findChildViewById(rootView, id);
      if (resourcesList == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The generic result is cast on assignment, so a plain view under search_view throws
      // ClassCastException instead of reporting a missing id.
      CustomAutoCompleteView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_tags_view;
      // Same cast rule: the view under selected_tags_view must be an AutoLabelUI.
      AutoLabelUI selectedTagsView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagsView == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast can still throw if the layout
      // root is not a CoordinatorLayout.
      return new ActivityAvailabilityRequestBinding((CoordinatorLayout) rootView, anonymousCheck,
          durationView, questionView, resourcesList, searchView, selectedTagsView, sendButton, title,
          toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
