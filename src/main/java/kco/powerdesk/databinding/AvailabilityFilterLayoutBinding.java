/*
 * Exposes the availability filter form: a LinearLayout root holding four Spinners and two Buttons.
 * Both inflate methods create the view tree from availability_filter_layout and pass it to bind.
 * bind resolves the six children by id and fails on the first one missing, so a returned binding
 * always has every spinner and button set.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class AvailabilityFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Spinner designationsSpinner;

  @NonNull
  public final Spinner officesSpinner;

  @NonNull
  public final Spinner pqeSpinner;

  @NonNull
  public final Button setFilterButton;

  @NonNull
  public final Spinner teamsSpinner;

  /**
   * This constructor is private and is reached only from bind once every argument has been found.
   * The root is kept separately from the six children.
   */
  private AvailabilityFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Spinner designationsSpinner,
      @NonNull Spinner officesSpinner, @NonNull Spinner pqeSpinner, @NonNull Button setFilterButton,
      @NonNull Spinner teamsSpinner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.designationsSpinner = designationsSpinner;
    this.officesSpinner = officesSpinner;
    this.pqeSpinner = pqeSpinner;
    this.setFilterButton = setFilterButton;
    this.teamsSpinner = teamsSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, and the view is added to parent afterward only
   * when asked. This makes a non-null parent a precondition of attachToParent being true.
   */
  @NonNull
  public static AvailabilityFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.availability_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailabilityFilterLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the error.
    int id;
    // Lookups follow the order cancel, designations, offices, pqe, set-filter, teams. If several
    // are missing, the exception names only the earliest of them in this sequence.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.designations_spinner;
      Spinner designationsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (designationsSpinner == null) {
        break missingId;
      }

      id = R.id.offices_spinner;
      Spinner officesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (officesSpinner == null) {
        break missingId;
      }

      // If pqe_spinner is absent, id holds R.id.pqe_spinner at the break, and the message ends
      // with that id's resource name.
      id = R.id.pqe_spinner;
      Spinner pqeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pqeSpinner == null) {
        break missingId;
      }

      id = R.id.set_filter_button;
      Button setFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (setFilterButton == null) {
        break missingId;
      }

      id = R.id.teams_spinner;
      Spinner teamsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamsSpinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every child lookup and then fails at this cast
      // with ClassCastException.
      return new AvailabilityFilterLayoutBinding((LinearLayout) rootView, cancelButton,
          designationsSpinner, officesSpinner, pqeSpinner, setFilterButton, teamsSpinner);
    }
    // This line is reached only via a break. getResourceName produces a name such as
    // kco.powerdesk:id/teams_spinner for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
