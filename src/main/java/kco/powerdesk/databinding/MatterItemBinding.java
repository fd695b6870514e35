/*
 * Binds a list item layout: a LinearLayout root holding a card, client, file and matter name
 * texts, a wipHours text and the fav_button image button. Inflating goes through bind, which
 * resolves the six children by ID in turn. It builds a holder only when every child is present; a
 * missing child raises an exception naming its ID, so callers never get a partly bound item.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class MatterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed CardView while the root is a LinearLayout, so the card is a descendant reached by ID,
   * not the root itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final ImageButton favButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView matterName;

  @NonNull
  public final TextView wipHours;

  /**
   * Four TextView parameters sit side by side, so their order must match the call in bind. A swap
   * would compile and bind the wrong text views.
   */
  private MatterItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView clientName, @NonNull ImageButton favButton, @NonNull TextView fileName,
      @NonNull TextView matterName, @NonNull TextView wipHours) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clientName = clientName;
    this.favButton = favButton;
    this.fileName = fileName;
    this.matterName = matterName;
    this.wipHours = wipHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.matter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.fav_button;
      ImageButton favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.matter_name;
      TextView matterName = ViewBindings.findChildViewById(rootView, id);
      if (matterName == null) {
        break missingId;
      }

      id = R.id.wipHours;
      TextView wipHours = ViewBindings.findChildViewById(rootView, id);
      if (wipHours == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new MatterItemBinding((LinearLayout) rootView, cardView, clientName, favButton,
          fileName, matterName, wipHours);
    }
    // Only reached through a break. A missing client_name, for example, yields a message ending in
    // a name of the form package:id/client_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
