/*
 * Stand-in for androidx.viewbinding's ViewBinding, written for this project: the interface that
 * every generated class in kco.powerdesk.databinding implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
