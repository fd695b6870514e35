/*
 * Holds typed references to the phone landscape login layout's button, username and password
 * fields and pd_auth_check checkbox, all under a LinearLayout root. Both inflate overloads end in
 * bind. bind resolves every child by ID and returns a holder only when all four exist; otherwise
 * it throws.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class LoginLayoutPhoneLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final CheckBox pdAuthCheck;

  @NonNull
  public final EditText username;

  /**
   * Private, so instances come only from bind. The two EditText parameters share a type, so
   * swapping them would compile but bind the wrong fields.
   */
  private LoginLayoutPhoneLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginButton, @NonNull EditText password, @NonNull CheckBox pdAuthCheck,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.password = password;
    this.pdAuthCheck = pdAuthCheck;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutPhoneLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutPhoneLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params for the root, and attaching happens
    // in the step below. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.login_layout_phone_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutPhoneLandscapeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pd_auth_check;
      CheckBox pdAuthCheck = ViewBindings.findChildViewById(rootView, id);
      if (pdAuthCheck == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LoginLayoutPhoneLandscapeBinding((LinearLayout) rootView, loginButton, password,
          pdAuthCheck, username);
    }
    // Reached only by a break, so id holds the ID of the missing view. A missing password field,
    // for example, yields a name of the form package:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
