/*
 * Wraps the saving_alert_layout resource in an object whose fields point at its eight required
 * child views. inflate creates the tree and always ends in bind, which looks up each child by id
 * and builds the binding only if none is missing. The root must be a LinearLayout, and getRoot
 * hands that same view back to whoever shows it.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class SavingAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final LinearLayout proceedLayout;

  @NonNull
  public final TextView reasonLabel;

  @NonNull
  public final EditText reasonView;

  @NonNull
  public final Button yesButton;

  /**
   * Private, so the only way in is through bind, after every lookup has come back non-null.
   */
  private SavingAlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView contentView, @NonNull Button noButton, @NonNull Button proceedButton,
      @NonNull LinearLayout proceedLayout, @NonNull TextView reasonLabel,
      @NonNull EditText reasonView, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentView = contentView;
    this.noButton = noButton;
    this.proceedButton = proceedButton;
    this.proceedLayout = proceedLayout;
    this.reasonLabel = reasonLabel;
    this.reasonView = reasonView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, because attaching calls
   * parent.addView directly.
   */
  @NonNull
  public static SavingAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent serves only to size layout params, and the inflated root
    // comes back so that bind can search under it.
    View root = inflater.inflate(R.layout.saving_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException, naming the missing id, if any of the eight children cannot be
   * found under rootView.
   */
  @NonNull
  public static SavingAlertLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break leaves the name of the first absent view
    // in id. The checks run from cancel_button to yes_button, so if both no_button and reason_view
    // were missing, only no_button would be reported.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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

      id = R.id.proceed_button;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.proceed_layout;
      LinearLayout proceedLayout = ViewBindings.findChildViewById(rootView, id);
      if (proceedLayout == null) {
        break missingId;
      }

      id = R.id.reason_label;
      TextView reasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (reasonLabel == null) {
        break missingId;
      }

      id = R.id.reason_view;
      EditText reasonView = ViewBindings.findChildViewById(rootView, id);
      if (reasonView == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all children are found, so a wrong root type shows
      // up as ClassCastException, not as a missing id.
      return new SavingAlertLayoutBinding((LinearLayout) rootView, cancelButton, contentView,
          noButton, proceedButton, proceedLayout, reasonLabel, reasonView, yesButton);
    }
    // Converts the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
