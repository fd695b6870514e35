/*
 * Wraps the recent_item_row layout in typed references. inflate builds the tree from that
 * resource, and bind finds three TextView children by id. bind passes them, with the root cast to
 * RelativeLayout, to the private constructor. The first absent id ends bind with a
 * NullPointerException naming it.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class RecentItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null like the other two fields, because bind only constructs after all three were found.
   */
  @NonNull
  public final TextView dateTimeView;

  @NonNull
  public final TextView officeDeskView;

  @NonNull
  public final TextView rebookView;

  private RecentItemRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTimeView,
      @NonNull TextView officeDeskView, @NonNull TextView rebookView) {
    this.rootView = rootView;
    this.dateTimeView = dateTimeView;
    this.officeDeskView = officeDeskView;
    this.rebookView = rebookView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row's own root is returned and bound; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.recent_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the missing view; the
    // return inside the block skips the throw.
    missingId: {
      id = R.id.date_time_view;
      TextView dateTimeView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeView == null) {
        break missingId;
      }

      id = R.id.office_desk_view;
      TextView officeDeskView = ViewBindings.findChildViewById(rootView, id);
      if (officeDeskView == null) {
        break missingId;
      }

      // If rebook_view alone is absent, the first two lookups succeed and the message names
      // rebook_view.
      id = R.id.rebook_view;
      TextView rebookView = ViewBindings.findChildViewById(rootView, id);
      if (rebookView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups passed.
      return new RecentItemRowBinding((RelativeLayout) rootView, dateTimeView, officeDeskView,
          rebookView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
