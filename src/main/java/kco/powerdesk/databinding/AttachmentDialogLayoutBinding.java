/*
 * Wraps the attachment dialog layout, whose root is a ScrollView, and exposes its attachments
 * container, two buttons and title view as final fields. Both inflate methods end in bind, and
 * bind can also wrap a view tree inflated elsewhere. bind resolves every required child before the
 * private constructor runs, so an instance is only ever built with all four fields set.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class AttachmentDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleView;

  private AttachmentDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout attachmentsContainer, @NonNull Button backButton,
      @NonNull Button saveButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can work out layout parameters, and attaching
   * is then done by hand with addView. So parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AttachmentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentDialogLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order, and the first missing child breaks out of the block. If both
    // back_button and title_view are absent, only back_button is named in the error.
    missingId: {
      id = R.id.attachments_container;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a layout whose root is not a ScrollView
      // fails here with ClassCastException.
      return new AttachmentDialogLayoutBinding((ScrollView) rootView, attachmentsContainer,
          backButton, saveButton, titleView);
    }
    // This point is reached only through a break, with id still holding the failed lookup.
    // getResourceName turns it into a full name such as kco.powerdesk:id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
