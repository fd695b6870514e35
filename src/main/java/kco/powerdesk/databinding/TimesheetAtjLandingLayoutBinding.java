/*
 * Binds the views of the timesheet_atj_landing_layout resource to typed final fields, so a caller
 * reaches each child without its own lookups. Both inflate methods end in bind, and bind can also
 * be called on a view already inflated from that layout. bind looks up all sixteen children in a
 * fixed order and builds the object only when each one is found. Otherwise it throws before any
 * instance exists, so a binding never holds a null view. Beyond those references the class keeps
 * no state.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TimesheetAtjLandingLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button fromDateButton;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final RecyclerView mainRecycler2;

  @NonNull
  public final RelativeLayout multiSelectLayout;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final AppCompatAutoCompleteTextView resourceView;

  @NonNull
  public final TextView selectedCountLabel;

  @NonNull
  public final TextView setMatterButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView submittedLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final Button toDateButton;

  /**
   * Private, so instances come only from bind after each view has passed the null check. The
   * parameters follow the order of the lookups in bind.
   */
  private TimesheetAtjLandingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button fromDateButton,
      @NonNull RecyclerView mainRecycler, @NonNull RecyclerView mainRecycler2,
      @NonNull RelativeLayout multiSelectLayout, @NonNull TextView noResult,
      @NonNull TextView pendingLabel, @NonNull AppCompatAutoCompleteTextView resourceView,
      @NonNull TextView selectedCountLabel, @NonNull TextView setMatterButton,
      @NonNull TextView submitButton, @NonNull LinearLayout submitLayout,
      @NonNull TextView submittedLabel, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Switch switchButton, @NonNull Button toDateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fromDateButton = fromDateButton;
    this.mainRecycler = mainRecycler;
    this.mainRecycler2 = mainRecycler2;
    this.multiSelectLayout = multiSelectLayout;
    this.noResult = noResult;
    this.pendingLabel = pendingLabel;
    this.resourceView = resourceView;
    this.selectedCountLabel = selectedCountLabel;
    this.setMatterButton = setMatterButton;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.submittedLabel = submittedLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchButton = switchButton;
    this.toDateButton = toDateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimesheetAtjLandingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimesheetAtjLandingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but never lets the
    // inflater attach. With attaching done by hand below, bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.timesheet_atj_landing_layout, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimesheetAtjLandingLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // Labeled block: a failed lookup breaks out to the error code after it, skipping the remaining
    // lookups and the constructor. Reaching the return means all sixteen views were found.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.from_date_button;
      // Example: if back_button is found but from_date_button is not, the break leaves id at
      // R.id.from_date_button. The exception then names that view, and nothing after it is looked
      // up.
      Button fromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (fromDateButton == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.main_recycler2;
      RecyclerView mainRecycler2 = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler2 == null) {
        break missingId;
      }

      id = R.id.multi_select_layout;
      RelativeLayout multiSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectLayout == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.pending_label;
      TextView pendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingLabel == null) {
        break missingId;
      }

      id = R.id.resource_view;
      AppCompatAutoCompleteTextView resourceView = ViewBindings.findChildViewById(rootView, id);
      if (resourceView == null) {
        break missingId;
      }

      id = R.id.selected_count_label;
      TextView selectedCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountLabel == null) {
        break missingId;
      }

      id = R.id.set_matter_button;
      TextView setMatterButton = ViewBindings.findChildViewById(rootView, id);
      if (setMatterButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.submitted_label;
      TextView submittedLabel = ViewBindings.findChildViewById(rootView, id);
      if (submittedLabel == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.switch_button;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.to_date_button;
      Button toDateButton = ViewBindings.findChildViewById(rootView, id);
      if (toDateButton == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a missing child is reported before
      // a root of the wrong class.
      return new TimesheetAtjLandingLayoutBinding((LinearLayout) rootView, backButton,
          fromDateButton, mainRecycler, mainRecycler2, multiSelectLayout, noResult, pendingLabel,
          resourceView, selectedCountLabel, setMatterButton, submitButton, submitLayout,
          submittedLabel, swipeRefreshLayout, switchButton, toDateButton);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
