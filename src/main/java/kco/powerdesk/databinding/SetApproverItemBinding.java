/*
 * Binds the four views of one approver entry under a RelativeLayout root. The binding comes from
 * inflate, which delegates to bind, or from bind called directly on an existing tree. bind checks
 * the children in field order and builds the object only when all four exist, so none of its
 * public fields is ever null. Otherwise it throws, naming the first missing id.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;

/**
 * Binding class for layout <strong>set_approver_item.xml</strong>.
 */
public final class SetApproverItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final TextView amountView;
    
    @NonNull
    public final CustomAutoCompleteView approverView;
    
    @NonNull
    public final TextView clientOfficeView;
    
    @NonNull
    public final EditText descriptionView;
    
    /**
     * Only bind calls this, after every lookup has returned a view.
     */
    private SetApproverItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView amountView,
            @NonNull CustomAutoCompleteView approverView,
            @NonNull TextView clientOfficeView,
            @NonNull EditText descriptionView) {
        this.rootView = rootView;
        this.amountView = amountView;
        this.approverView = approverView;
        this.clientOfficeView = clientOfficeView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetApproverItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetApproverItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the row itself. The parent, if given,
        // only supplies layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.set_approver_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetApproverItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was
        // missing. With amount_view absent, nothing else is searched and the message ends with
        // that id's resource name.
        missingId: {
            id = R.id.amount_view;
            TextView amountView = ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }

            id = R.id.approver_view;
            CustomAutoCompleteView approverView = ViewBindings.findChildViewById(rootView, id);
            if (approverView == null) {
                break missingId;
            }

            id = R.id.client_office_view;
            TextView clientOfficeView = ViewBindings.findChildViewById(rootView, id);
            if (clientOfficeView == null) {
                break missingId;
            }

            id = R.id.description_view;
            EditText descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout.
            return new SetApproverItemBinding((RelativeLayout) rootView, amountView, approverView,
                    clientOfficeView, descriptionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
