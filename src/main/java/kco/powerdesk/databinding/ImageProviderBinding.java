/*
 * Inflates the image_provider layout, or wraps a view already inflated from it, and keeps typed
 * references to its capture button, image view and progress bar. Both inflate overloads end in
 * bind. bind looks up each required child by ID and stops at the first one it cannot find. Because
 * of this, a constructed instance never holds a missing view.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ImageProviderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCapture;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private ImageProviderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCapture,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivImg,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.clRoot = clRoot;
    this.ivImg = ivImg;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // parameters are resolved against it, and attaching is done by hand below. Passing true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.image_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ImageProviderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. A null result leaves the labeled block at once, so later views
      // are not searched.
      id = R.id.btn_capture;
      Button btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      // clRoot is not looked up. The root view itself is cast, so clRoot and getRoot() return the
      // same object. A root that is not a ConstraintLayout fails here with ClassCastException, not
      // with the missing-ID message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ImageProviderBinding((ConstraintLayout) rootView, btnCapture, clRoot, ivImg,
          progressBar);
    }
    // This line is reached only by a break. id still holds the failed lookup, so if btn_capture
    // exists but iv_img does not, the message ends with the resource name of iv_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
