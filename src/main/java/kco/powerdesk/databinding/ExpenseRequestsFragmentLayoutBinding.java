/*
 * Binds the views of the expense requests fragment layout, whose root is a LinearLayout, to final
 * typed fields. inflate creates the layout from R.layout.expense_requests_fragment_layout and
 * passes the root to bind. bind looks up six children by id and builds the binding only if all six
 * are present. The first absent child ends binding with an exception naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class ExpenseRequestsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout draftSubmitLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, and reached only through bind, which passes views it has already checked for null.
   */
  private ExpenseRequestsFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull LinearLayout draftSubmitLayout,
      @NonNull RecyclerView mainRecycler, @NonNull TextView noResult, @NonNull Button submitButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.draftSubmitLayout = draftSubmitLayout;
    this.mainRecycler = mainRecycler;
    this.noResult = noResult;
    this.submitButton = submitButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it. parent is
   * still handed to the inflater so the root gets layout params suited to it.
   */
  @NonNull
  public static ExpenseRequestsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_requests_fragment_layout, parent, false);
    // Attaching here instead of through the inflater keeps root as the inflated LinearLayout
    // rather than parent, which is the view bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseRequestsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.draft_submit_layout;
      LinearLayout draftSubmitLayout = ViewBindings.findChildViewById(rootView, id);
      if (draftSubmitLayout == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so the layout must declare it with
      // exactly this spelling.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout. It
      // runs only after all six lookups succeed.
      return new ExpenseRequestsFragmentLayoutBinding((LinearLayout) rootView, cancelButton,
          draftSubmitLayout, mainRecycler, noResult, submitButton, swipeRefreshLayout);
    }
    // id still holds the failed lookup's id, so the message names the first missing view in field
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
