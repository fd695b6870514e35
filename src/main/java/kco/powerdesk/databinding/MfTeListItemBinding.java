/*
 * Wraps a card item layout holding one pct_no_view text. Both inflate overloads end in bind, which
 * finds that text inside the CardView root and returns the holder, or throws naming the ID when it
 * is absent.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MfTeListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView pctNoView;

  private MfTeListItemBinding(@NonNull CardView rootView, @NonNull TextView pctNoView) {
    this.rootView = rootView;
    this.pctNoView = pctNoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MfTeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfTeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mf_te_list_item, parent, false);
    // addView needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfTeListItemBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing it is reported by its ID.
    int id;
    missingId: {
      id = R.id.pct_no_view;
      TextView pctNoView = ViewBindings.findChildViewById(rootView, id);
      if (pctNoView == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new MfTeListItemBinding((CardView) rootView, pctNoView);
    }
    // id can only be pct_no_view here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
