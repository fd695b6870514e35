/*
 * Binds nine children of a LinearLayout root, three of them AppCompatAutoCompleteTextView inputs,
 * so calling code reaches them as typed fields. inflate creates the tree from the layout resource
 * and passes it to bind, and bind may also be used on a tree created some other way. Lookups run
 * in field order and the constructor runs only when all nine succeed, so every public field is
 * non-null. Otherwise a NullPointerException names the first id that was missing.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Binding class for layout <strong>set_matter_layout.xml</strong>.
 */
public final class SetMatterLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Declared as a TextView, not a Button, so only TextView methods are available without a cast.
     * The same holds for setButton.
     */
    @NonNull
    public final TextView backButton;
    
    @NonNull
    public final AppCompatAutoCompleteTextView clientView;
    
    @NonNull
    public final AppCompatAutoCompleteTextView matterView;
    
    @NonNull
    public final TextView proposedClientLabel;
    
    @NonNull
    public final EditText proposedClientView;
    
    @NonNull
    public final TextView setButton;
    
    @NonNull
    public final LinearLayout submitLayout;
    
    @NonNull
    public final TextView tlLabel;
    
    @NonNull
    public final AppCompatAutoCompleteTextView tlView;
    
    /**
     * Reached only from bind, once all nine views were found.
     */
    private SetMatterLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView backButton,
            @NonNull AppCompatAutoCompleteTextView clientView,
            @NonNull AppCompatAutoCompleteTextView matterView,
            @NonNull TextView proposedClientLabel,
            @NonNull EditText proposedClientView,
            @NonNull TextView setButton,
            @NonNull LinearLayout submitLayout,
            @NonNull TextView tlLabel,
            @NonNull AppCompatAutoCompleteTextView tlView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clientView = clientView;
        this.matterView = matterView;
        this.proposedClientLabel = proposedClientLabel;
        this.proposedClientView = proposedClientView;
        this.setButton = setButton;
        this.submitLayout = submitLayout;
        this.tlLabel = tlLabel;
        this.tlView = tlView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so no layout parameters are created from the root element's layout_
     * attributes.
     */
    @NonNull
    public static SetMatterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetMatterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for
        // that container while still returning the new view. If attachToParent is true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.set_matter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetMatterLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup skip straight past the constructor call to the error
        // path, with id left on the view that failed. For example, without proposed_client_view
        // four lookups succeed and the fifth breaks. set_button through tl_view are not searched,
        // and the message carries the resource name of proposed_client_view.
        missingId: {
            id = R.id.back_button;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.client_view;
            // The type parameter is inferred from this local, so a different view class under
            // client_view would fail with ClassCastException rather than return null.
            AppCompatAutoCompleteTextView clientView = ViewBindings.findChildViewById(rootView, id);
            if (clientView == null) {
                break missingId;
            }

            id = R.id.matter_view;
            AppCompatAutoCompleteTextView matterView = ViewBindings.findChildViewById(rootView, id);
            if (matterView == null) {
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

            id = R.id.set_button;
            TextView setButton = ViewBindings.findChildViewById(rootView, id);
            if (setButton == null) {
                break missingId;
            }

            id = R.id.submit_layout;
            LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitLayout == null) {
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

            // Throws ClassCastException if the root handed to bind is not a LinearLayout.
            return new SetMatterLayoutBinding((LinearLayout) rootView, backButton, clientView,
                    matterView, proposedClientLabel, proposedClientView, setButton, submitLayout,
                    tlLabel, tlView);
        }
        // getResourceName expands the int id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
