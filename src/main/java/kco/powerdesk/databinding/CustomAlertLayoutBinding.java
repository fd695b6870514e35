/*
 * Holds typed references to the root LinearLayout of the custom_alert_layout resource and its
 * three required children: a TextView for content and two Buttons. Callers either use one of the
 * two inflate overloads, which both end in bind, or call bind on a view that is already inflated.
 * bind resolves every child before it builds the object, so a returned instance never has a null
 * field. A missing child instead surfaces as a NullPointerException naming its id. All fields are
 * final and set once in the private constructor.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class CustomAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private CustomAlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contentView,
      @NonNull Button noButton, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater derive layout params from it
    // without adding the view; adding happens below only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.custom_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new CustomAlertLayoutBinding((LinearLayout) rootView, contentView, noButton,
          yesButton);
    }
    // id still holds the id of the lookup that failed; a layout missing only no_button, for
    // example, gives a message ending in "<package>:id/no_button" from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
