/*
 * Binds eight named children of a LinearLayout root: buttons, an error text, a RecyclerView and
 * two nested LinearLayouts. inflate builds the tree and hands it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind finds the children in order and constructs the binding
 * only after the last one succeeds, so every public field is non-null. A missing child ends
 * binding with a NullPointerException naming its id.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * Binding class for layout <strong>set_approver_layout.xml</strong>.
 */
public final class SetApproverLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, which narrows the View type declared by ViewBinding.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ImageButton backButton;
    
    @NonNull
    public final Button cancelButton;
    
    @NonNull
    public final TextView errorView;
    
    @NonNull
    public final RecyclerView mattersView;
    
    @NonNull
    public final Button retryButton;
    
    @NonNull
    public final LinearLayout retryLayout;
    
    @NonNull
    public final Button saveButton;
    
    @NonNull
    public final LinearLayout saveLayout;
    
    /**
     * Private; bind is its sole caller, and calls it only after all eight lookups returned a view.
     */
    private SetApproverLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton backButton,
            @NonNull Button cancelButton,
            @NonNull TextView errorView,
            @NonNull RecyclerView mattersView,
            @NonNull Button retryButton,
            @NonNull LinearLayout retryLayout,
            @NonNull Button saveButton,
            @NonNull LinearLayout saveLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.errorView = errorView;
        this.mattersView = mattersView;
        this.retryButton = retryButton;
        this.retryLayout = retryLayout;
        this.saveButton = saveButton;
        this.saveLayout = saveLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root element's layout_ attributes are not turned into layout
     * parameters.
     */
    @NonNull
    public static SetApproverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetApproverLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new view instead of the parent. Attaching,
        // if asked, is done by hand just below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.set_approver_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetApproverLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before every lookup means a break leaves it on the failing id. For example,
        // if retryButton is missing, the first four views are found and the fifth lookup breaks.
        // retryLayout and the rest are skipped, and the exception names retryButton.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.errorView;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.mattersView;
            // A view found under this id that is not a RecyclerView causes a ClassCastException
            // here, because the generic return type is inferred from this variable.
            RecyclerView mattersView = ViewBindings.findChildViewById(rootView, id);
            if (mattersView == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.retryLayout;
            LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
            if (retryLayout == null) {
                break missingId;
            }

            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.saveLayout;
            LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
            if (saveLayout == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless bind was given a LinearLayout.
            return new SetApproverLayoutBinding((LinearLayout) rootView, backButton, cancelButton,
                    errorView, mattersView, retryButton, retryLayout, saveButton, saveLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
