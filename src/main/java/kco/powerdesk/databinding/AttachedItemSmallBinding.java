/*
 * Binds the attached_item_small layout, a LinearLayout root with an attachment icon, a file name
 * label and a pre-approval label. It uses the same file_name id as the attached_item binding. Each
 * binding searches only under the root it is given, so the shared id causes no clash between
 * separate trees.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class AttachedItemSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachedIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView preApproval;

  private AttachedItemSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachedIcon, @NonNull TextView fileName, @NonNull TextView preApproval) {
    this.rootView = rootView;
    this.attachedIcon = attachedIcon;
    this.fileName = fileName;
    this.preApproval = preApproval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachedItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root gets no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachedItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens on the next lines, which need a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.attached_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachedItemSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so a null result leaves id naming the missing view for the
    // message below; for example, a layout without pre_approval yields an exception naming
    // pre_approval.
    missingId: {
      id = R.id.attached_icon;
      ImageView attachedIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachedIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.pre_approval;
      TextView preApproval = ViewBindings.findChildViewById(rootView, id);
      if (preApproval == null) {
        break missingId;
      }

      // Reached only with all three views found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new AttachedItemSmallBinding((LinearLayout) rootView, attachedIcon, fileName,
          preApproval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
