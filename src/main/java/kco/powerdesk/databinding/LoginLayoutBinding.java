/*
 * Binds the login_layout resource to a LinearLayout root with a Button, two EditTexts and a
 * CheckBox as public fields. Either inflate overload inflates the layout and delegates to bind.
 * bind finds login_button, password, pd_auth_check and username in that order and throws a
 * NullPointerException naming the first missing id. Only when all four are found does it build the
 * instance, whose getRoot returns the LinearLayout.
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

@SuppressWarnings("unused")
public final class LoginLayoutBinding implements ViewBinding {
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

  private LoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull EditText password, @NonNull CheckBox pdAuthCheck, @NonNull EditText username) {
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
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root rather than parent. The
    // addView below does any attaching and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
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

      return new LoginLayoutBinding((LinearLayout) rootView, loginButton, password, pdAuthCheck,
          username);
    }
    // Reached only through a break, when id still holds the failed lookup's id. getResourceName
    // turns that id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
