/*
 * Binds a screen layout under a LinearLayout root. It holds a swipe-refresh container, a recycler
 * list, a no-result text, approve, reject, cancel and submit buttons, a rejection_cause text
 * field, and the rejection_layout and submit_layout containers. Both inflate overloads end in
 * bind. bind resolves all ten children by ID starting from the root, then either returns a holder
 * whose final fields are all non-null or throws naming the first ID it failed to find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MattersFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button approveButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final EditText rejectionCause;

  /**
   * These two containers are looked up from the root, and so are the buttons and rejectionCause.
   * The bound references therefore do not depend on which container holds which control.
   */
  @NonNull
  public final LinearLayout rejectionLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Four Button and two LinearLayout parameters share types, so the argument order in bind must
   * match this list. A swap compiles but wires the wrong views.
   */
  private MattersFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button approveButton, @NonNull Button cancelButton,
      @NonNull RecyclerView mainRecycler, @NonNull TextView noResult,
      @NonNull Button rejectButton, @NonNull EditText rejectionCause,
      @NonNull LinearLayout rejectionLayout, @NonNull Button submitButton,
      @NonNull LinearLayout submitLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.cancelButton = cancelButton;
    this.mainRecycler = mainRecycler;
    this.noResult = noResult;
    this.rejectButton = rejectButton;
    this.rejectionCause = rejectionCause;
    this.rejectionLayout = rejectionLayout;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MattersFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MattersFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is the separate addView step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.matters_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MattersFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.approve_button;
      Button approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      // no_result is also bound by another layout. The search starts at this root, so the match
      // comes from this tree.
      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.reject_button;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.rejection_cause;
      EditText rejectionCause = ViewBindings.findChildViewById(rootView, id);
      if (rejectionCause == null) {
        break missingId;
      }

      id = R.id.rejection_layout;
      LinearLayout rejectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectionLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires a LinearLayout root or
      // throws ClassCastException.
      return new MattersFragmentLayoutBinding((LinearLayout) rootView, approveButton, cancelButton,
          mainRecycler, noResult, rejectButton, rejectionCause, rejectionLayout, submitButton,
          submitLayout, swipeRefreshLayout);
    }
    // Each failure jumps here at once, skipping later lookups. If cancel_button and submit_button
    // were both missing, the message names cancel_button, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
