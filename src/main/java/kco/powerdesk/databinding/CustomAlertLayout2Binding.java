/*
 * Binds a dialog-style layout, R.layout.custom_alert_layout2, whose root is a ScrollView. bind
 * resolves six views by ID: a status icon, title and content text, a positive and a negative
 * button, and an inner LinearLayout. The ScrollView root comes back from getRoot while
 * parentLayout is an inner container under its own ID. All six are required, and the first missing
 * one in lookup order is reported by name in a NullPointerException.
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

public final class CustomAlertLayout2Binding implements ViewBinding {
  /**
   * ScrollView root of the dialog content, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final Button negativeButton;

  /**
   * Inner LinearLayout found under R.id.parent_layout; it is not the root, which is the
   * ScrollView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleView;

  private CustomAlertLayout2Binding(@NonNull ScrollView rootView, @NonNull TextView contentView,
      @NonNull Button negativeButton, @NonNull LinearLayout parentLayout,
      @NonNull Button positiveButton, @NonNull ImageView statusIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.negativeButton = negativeButton;
    this.parentLayout = parentLayout;
    this.positiveButton = positiveButton;
    this.statusIcon = statusIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation and done afterwards; true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.custom_alert_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run content_view, negative_button, parent_layout, positive_button, status_icon,
    // title_view, and the first one absent decides the reported ID.
    missingId: {
      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so the layout's top element must be one or a
      // ClassCastException is thrown.
      return new CustomAlertLayout2Binding((ScrollView) rootView, contentView, negativeButton,
          parentLayout, positiveButton, statusIcon, titleView);
    }
    // id still holds the failed lookup's ID; for a layout lacking status_icon the message names
    // status_icon even though the earlier four were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
