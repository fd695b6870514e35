/*
 * Binds the views of the about layout to typed fields. inflate creates the layout and hands its
 * root to bind. bind looks up each required child by id and stops at the first one that is
 * missing, throwing an exception that names it. The root itself must be a LinearLayout, because it
 * also fills linear1.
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

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewUbe;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtVersion;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewUbe,
      @NonNull LinearLayout linear1, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.imageViewUbe = imageViewUbe;
    this.linear1 = linear1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters and the view is added by hand, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves the block with id still holding the child that was not found, which the
    // code after the block reports.
    missingId: {
      id = R.id.imageView_ube;
      ImageView imageViewUbe = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUbe == null) {
        break missingId;
      }

      // linear1 is the root itself, not a child, so a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout linear1 = (LinearLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new AboutBinding((LinearLayout) rootView, imageViewUbe, linear1, textView1, textView2,
          txtVersion);
    }
    // The numeric id becomes its resource name, so the message names the missing view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
