/*
 * Gives typed references to every view in the availability request layout, so callers never look
 * them up by id themselves. An instance comes from inflate, which builds the tree from the layout
 * resource and hands it to bind, or from bind alone on a tree that already exists. bind finds the
 * fifteen children one after another and calls the private constructor only once all of them are
 * found, so every public field is non-null for the object's whole life. The first child that
 * cannot be found stops binding with a NullPointerException naming its resource.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

/**
 * Binding class for layout <strong>send_availability_request_layout.xml</strong>.
 */
public final class SendAvailabilityRequestLayoutBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot. It is the same object bind received, cast
     * to its concrete type.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    
    @NonNull
    public final ImageButton addNewSpecializationButton;
    
    @NonNull
    public final TextView broadcastCautionView;
    
    @NonNull
    public final RadioButton broadcastRadio;
    
    @NonNull
    public final EditText durationView;
    
    @NonNull
    public final Spinner locationsSpinner;
    
    @NonNull
    public final EditText questionView;
    
    @NonNull
    public final RadioGroup radioGroup;
    
    @NonNull
    public final CustomAutoCompleteView resourceView;
    
    @NonNull
    public final CustomAutoCompleteView searchView;
    
    @NonNull
    public final AutoLabelUI selectedResourcesView;
    
    @NonNull
    public final AutoLabelUI selectedTagsView;
    
    @NonNull
    public final Button sendButton;
    
    @NonNull
    public final RadioButton specificRadio;
    
    @NonNull
    public final TextView title;
    
    @NonNull
    public final Toolbar toolbar;
    
    private SendAvailabilityRequestLayoutBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageButton addNewSpecializationButton,
            @NonNull TextView broadcastCautionView,
            @NonNull RadioButton broadcastRadio,
            @NonNull EditText durationView,
            @NonNull Spinner locationsSpinner,
            @NonNull EditText questionView,
            @NonNull RadioGroup radioGroup,
            @NonNull CustomAutoCompleteView resourceView,
            @NonNull CustomAutoCompleteView searchView,
            @NonNull AutoLabelUI selectedResourcesView,
            @NonNull AutoLabelUI selectedTagsView,
            @NonNull Button sendButton,
            @NonNull RadioButton specificRadio,
            @NonNull TextView title,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addNewSpecializationButton = addNewSpecializationButton;
        this.broadcastCautionView = broadcastCautionView;
        this.broadcastRadio = broadcastRadio;
        this.durationView = durationView;
        this.locationsSpinner = locationsSpinner;
        this.questionView = questionView;
        this.radioGroup = radioGroup;
        this.resourceView = resourceView;
        this.searchView = searchView;
        this.selectedResourcesView = selectedResourcesView;
        this.selectedTagsView = selectedTagsView;
        this.sendButton = sendButton;
        this.specificRadio = specificRadio;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers can use
     * coordinator-specific methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout parameters from, so the layout_
     * attributes on the XML root are dropped. Use the three-argument form when the container is
     * known.
     */
    @NonNull
    public static SendAvailabilityRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendAvailabilityRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout parameters.
        // attachToRoot stays false because attaching inside inflate would make it return the
        // parent rather than the new view, and bind needs the new view.
        View root = inflater.inflate(R.layout.send_availability_request_layout, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a CoordinatorLayout, and every id below must exist under it
     * with a view of the declared type.
     */
    @NonNull
    public static SendAvailabilityRequestLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so when a break leaves the labelled
        // block this variable still holds the id that failed. Only the first missing view is
        // reported: if duration_view is absent, the first three lookups succeed, the fourth breaks
        // with id = R.id.duration_view, and the remaining eleven are never tried.
        int id;
        missingId: {
            id = R.id.add_new_specialization_button;
            // The generic result type is taken from the local variable. A view that exists under
            // this id but is not an ImageButton therefore fails with ClassCastException at the
            // assignment, not with null.
            ImageButton addNewSpecializationButton = ViewBindings.findChildViewById(rootView, id);
            if (addNewSpecializationButton == null) {
                break missingId;
            }

            id = R.id.broadcast_caution_view;
            TextView broadcastCautionView = ViewBindings.findChildViewById(rootView, id);
            if (broadcastCautionView == null) {
                break missingId;
            }

            id = R.id.broadcast_radio;
            RadioButton broadcastRadio = ViewBindings.findChildViewById(rootView, id);
            if (broadcastRadio == null) {
                break missingId;
            }

            id = R.id.duration_view;
            EditText durationView = ViewBindings.findChildViewById(rootView, id);
            if (durationView == null) {
                break missingId;
            }

            id = R.id.locations_spinner;
            Spinner locationsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (locationsSpinner == null) {
                break missingId;
            }

            id = R.id.question_view;
            EditText questionView = ViewBindings.findChildViewById(rootView, id);
            if (questionView == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.resource_view;
            CustomAutoCompleteView resourceView = ViewBindings.findChildViewById(rootView, id);
            if (resourceView == null) {
                break missingId;
            }

            id = R.id.search_view;
            CustomAutoCompleteView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.selected_resources_view;
            AutoLabelUI selectedResourcesView = ViewBindings.findChildViewById(rootView, id);
            if (selectedResourcesView == null) {
                break missingId;
            }

            id = R.id.selected_tags_view;
            AutoLabelUI selectedTagsView = ViewBindings.findChildViewById(rootView, id);
            if (selectedTagsView == null) {
                break missingId;
            }

            id = R.id.send_button;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.specific_radio;
            RadioButton specificRadio = ViewBindings.findChildViewById(rootView, id);
            if (specificRadio == null) {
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

            // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException
            // if the tree's root is not a CoordinatorLayout.
            return new SendAvailabilityRequestLayoutBinding((CoordinatorLayout) rootView,
                    addNewSpecializationButton, broadcastCautionView, broadcastRadio, durationView,
                    locationsSpinner, questionView, radioGroup, resourceView, searchView,
                    selectedResourcesView, selectedTagsView, sendButton, specificRadio, title,
                    toolbar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // exception message identifies the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
