/*
 * Binds the activity_specialization_tag layout: a CoordinatorLayout root holding a toolbar, a
 * title, a search field of the app's CustomAutoCompleteView type, an add button, a not-found text
 * and two AutoLabelUI tag views. inflate hands a freshly inflated tree to bind. bind looks up each
 * view in turn and either returns a complete binding or throws NullPointerException naming the
 * first ID it could not find.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivitySpecializationTagBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addButton;

  /**
   * Not a separate child: bind stores the root cast to CoordinatorLayout here, so this is the same
   * object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final TextView mySpecializationsLabel;

  @NonNull
  public final AutoLabelUI myTagsView;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final CustomAutoCompleteView searchView;

  @NonNull
  public final AutoLabelUI selectedTagsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySpecializationTagBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button addButton, @NonNull CoordinatorLayout coordinateLayout,
      @NonNull TextView mySpecializationsLabel, @NonNull AutoLabelUI myTagsView,
      @NonNull TextView notFound, @NonNull CustomAutoCompleteView searchView,
      @NonNull AutoLabelUI selectedTagsView, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.coordinateLayout = coordinateLayout;
    this.mySpecializationsLabel = mySpecializationsLabel;
    this.myTagsView = myTagsView;
    this.notFound = notFound;
    this.searchView = searchView;
    this.selectedTagsView = selectedTagsView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecializationTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecializationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; addView below does the attaching, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_specialization_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecializationTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root cast sits between lookups. If add_button is missing, the missing-view exception
      // is thrown first. Once add_button is found, a root that is not a CoordinatorLayout throws
      // ClassCastException before my_specializations_label is checked.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.my_specializations_label;
      TextView mySpecializationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (mySpecializationsLabel == null) {
        break missingId;
      }

      id = R.id.my_tags_view;
      // Assigned straight to AutoLabelUI, so a view of a different class with this ID throws
      // ClassCastException instead of counting as missing.
      AutoLabelUI myTagsView = ViewBindings.findChildViewById(rootView, id);
      if (myTagsView == null) {
        break missingId;
      }

      id = R.id.not_found;
      TextView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.search_view;
      CustomAutoCompleteView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_tags_view;
      AutoLabelUI selectedTagsView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagsView == null) {
        break missingId;
      }

      // Checked after selected_tags_view, so if both selected_tags_view and title are absent, the
      // error names selected_tags_view.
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

      // Casts the root a second time for the rootView argument; this argument and coordinateLayout
      // end up referencing one object.
      return new ActivitySpecializationTagBinding((CoordinatorLayout) rootView, addButton,
          coordinateLayout, mySpecializationsLabel, myTagsView, notFound, searchView,
          selectedTagsView, title, toolbar);
    }
    // id is the last ID assigned before the break, for example R.id.toolbar when every other view
    // exists, which gives kco.powerdesk:id/toolbar in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
