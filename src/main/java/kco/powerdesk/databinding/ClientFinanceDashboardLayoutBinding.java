/*
 * Gives typed access to the views of the client finance dashboard layout. inflate builds the tree
 * from R.layout.client_finance_dashboard_layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up six child views by ID and keeps them in final fields. Instances come
 * only from bind, so every field is set once an instance exists, and getRoot returns the
 * CoordinatorLayout at the top of the tree.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ClientFinanceDashboardLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private, and reachable only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView clientView;

  @NonNull
  public final Button exportPdfRequest;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button tryAgain;

  @NonNull
  public final WebView webview;

  private ClientFinanceDashboardLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatAutoCompleteTextView clientView, @NonNull Button exportPdfRequest,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull Button tryAgain,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.clientView = clientView;
    this.exportPdfRequest = exportPdfRequest;
    this.title = title;
    this.toolbar = toolbar;
    this.tryAgain = tryAgain;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFinanceDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFinanceDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand just after, while a
    // non-null parent still supplies layout params during inflation. Passing true needs a non-null
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.client_finance_dashboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFinanceDashboardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id naming the first missing view in lookup order; later views are not checked.
    missingId: {
      id = R.id.clientView;
      AppCompatAutoCompleteTextView clientView = ViewBindings.findChildViewById(rootView, id);
      if (clientView == null) {
        break missingId;
      }

      id = R.id.export_pdf_request;
      Button exportPdfRequest = ViewBindings.findChildViewById(rootView, id);
      if (exportPdfRequest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type ends in
      // a ClassCastException rather than a binding.
      return new ClientFinanceDashboardLayoutBinding((CoordinatorLayout) rootView, clientView,
          exportPdfRequest, title, toolbar, tryAgain, webview);
    }
    // Turns the numeric ID into a readable resource name for the message: with clientView found
    // but export_pdf_request absent, id still holds R.id.export_pdf_request and the message ends
    // with that entry's package:id/export_pdf_request name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
