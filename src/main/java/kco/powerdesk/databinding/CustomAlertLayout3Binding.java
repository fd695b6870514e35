/*
 * Binds R.layout.custom_alert_layout3, a three-button dialog layout under a ScrollView root. bind
 * resolves three buttons, content text, a status icon and an inner LinearLayout by ID; unlike the
 * two-button alert binding it has no title view. Every view is required, and a missing one ends in
 * an exception naming its ID.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class CustomAlertLayout3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The three buttons are looked up by their own IDs, button1 to button3, and each is required.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final TextView contentView;

  /**
   * Inner container under R.id.parent_layout, distinct from the ScrollView root.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView statusIcon;

  private CustomAlertLayout3Binding(@NonNull ScrollView rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull TextView contentView,
      @NonNull LinearLayout parentLayout, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.contentView = contentView;
    this.parentLayout = parentLayout;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when asked, the root is added to parent afterwards, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.custom_alert_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertLayout3Binding bind(@NonNull View rootView) {
    int id;
    // Buttons are checked first, in numeric order, so if button2 and content_view are both missing
    // the error names button2.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // All six views were found; the root must be a ScrollView for the cast to succeed.
      return new CustomAlertLayout3Binding((ScrollView) rootView, button1, button2, button3,
          contentView, parentLayout, statusIcon);
    }
    // Reports the missing view's resource name instead of returning a binding with empty fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
