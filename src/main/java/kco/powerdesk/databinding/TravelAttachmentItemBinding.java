/*
 * Binds the download button and file-name text of the travel_attachment_item layout to typed
 * fields on a LinearLayout root. The inflate overloads create the tree and pass it to bind, which
 * checks both children before building the instance. A missing child raises NullPointerException
 * that names its resource.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TravelAttachmentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final TextView fileName;

  private TravelAttachmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton downloadButton, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form leaves layout parameters unresolved against any container and never
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so inflate returns this item's root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.travel_attachment_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelAttachmentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // download_button is checked first, so if both children are missing, only download_button is
    // reported.
    missingId: {
      id = R.id.download_button;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout causes
      // ClassCastException.
      return new TravelAttachmentItemBinding((LinearLayout) rootView, downloadButton, fileName);
    }
    // id identifies whichever lookup broke out; if file_name alone is absent, id is R.id.file_name
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
