/*
 * Binds the availability legend card: a CardView root and eight TextViews, four named circle_ plus
 * a colour and four named by the colour alone. The root is exposed twice, through getRoot() and
 * through the public cardView field. Both inflate methods end in bind, which checks the eight text
 * views one by one and throws on the first missing id. Only views that exist in the tree reach the
 * private constructor.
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

public final class AvailabilityLegendsLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView circleGreen;

  @NonNull
  public final TextView circleGrey;

  @NonNull
  public final TextView circleOrange;

  @NonNull
  public final TextView circleRed;

  @NonNull
  public final TextView green;

  @NonNull
  public final TextView grey;

  @NonNull
  public final TextView orange;

  @NonNull
  public final TextView red;

  /**
   * rootView and cardView always receive the same object from bind. Reading either field gives the
   * root card.
   */
  private AvailabilityLegendsLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull TextView circleGreen, @NonNull TextView circleGrey,
      @NonNull TextView circleOrange, @NonNull TextView circleRed, @NonNull TextView green,
      @NonNull TextView grey, @NonNull TextView orange, @NonNull TextView red) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.circleGreen = circleGreen;
    this.circleGrey = circleGrey;
    this.circleOrange = circleOrange;
    this.circleRed = circleRed;
    this.green = green;
    this.grey = grey;
    this.orange = orange;
    this.red = red;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityLegendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because parent is used only for layout parameters before being attached by hand,
   * attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static AvailabilityLegendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.availability_legends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailabilityLegendsLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // cardView is the root itself, obtained by a cast rather than a lookup, so no id is checked
      // for it. This cast runs before id is first assigned, so a root of another type throws
      // ClassCastException rather than the named missing-view error.
      CardView cardView = (CardView) rootView;

      // The four circle views are checked before the four colour-name views, and checking stops at
      // the first one missing. For example, if circle_red and green are both absent, only
      // circle_red is reported.
      id = R.id.circle_green;
      TextView circleGreen = ViewBindings.findChildViewById(rootView, id);
      if (circleGreen == null) {
        break missingId;
      }

      id = R.id.circle_grey;
      TextView circleGrey = ViewBindings.findChildViewById(rootView, id);
      if (circleGrey == null) {
        break missingId;
      }

      id = R.id.circle_orange;
      TextView circleOrange = ViewBindings.findChildViewById(rootView, id);
      if (circleOrange == null) {
        break missingId;
      }

      id = R.id.circle_red;
      TextView circleRed = ViewBindings.findChildViewById(rootView, id);
      if (circleRed == null) {
        break missingId;
      }

      id = R.id.green;
      TextView green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.grey;
      TextView grey = ViewBindings.findChildViewById(rootView, id);
      if (grey == null) {
        break missingId;
      }

      id = R.id.orange;
      TextView orange = ViewBindings.findChildViewById(rootView, id);
      if (orange == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as cardView.
      return new AvailabilityLegendsLayoutBinding((CardView) rootView, cardView, circleGreen,
          circleGrey, circleOrange, circleRed, green, grey, orange, red);
    }
    // id holds whichever of the eight lookups failed, and its resource name, such as
    // kco.powerdesk:id/grey, completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
