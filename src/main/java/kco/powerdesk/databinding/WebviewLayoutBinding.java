/*
 * Gives typed access to the webview layout: a LinearLayout root with two web views, a progress bar
 * and a retry button. inflate inflates the layout, optionally attaches it to a parent, and hands
 * the root to bind. bind looks up all four children by ID and builds the binding only if each is
 * present, otherwise it throws with the missing view's resource name.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

/**
 * A view binding for the layout {@link R.layout#webview_layout}.
 */
public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView downloadWebview;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Button tryAgain;

  @NonNull
  public final WebView webview;

  private WebviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView downloadWebview,
      @NonNull ProgressBar progressbar, @NonNull Button tryAgain, @NonNull WebView webview) {
    this.rootView = rootView;
    this.downloadWebview = downloadWebview;
    this.progressbar = progressbar;
    this.tryAgain = tryAgain;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so the inflater returns the layout root; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still holding that view's ID, so the checks stop
    // at the first missing child.
    missingId: {
      id = R.id.download_webview;
      WebView downloadWebview = ViewBindings.findChildViewById(rootView, id);
      if (downloadWebview == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WebviewLayoutBinding((LinearLayout) rootView, downloadWebview, progressbar,
          tryAgain, webview);
    }
    // Resolves the failing ID against the root's resources so the message carries a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
