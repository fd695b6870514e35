/*
 * Binds the main content layout: inflate creates the tree from R.layout.content_main and bind
 * resolves two RecyclerViews, a ShimmerFrameLayout from the Facebook shimmer library and a waiting
 * label, all inside a LinearLayout root. One RecyclerView is named for features and one for the
 * shimmer placeholders, each under its own ID, and every one of the four views must exist or bind
 * throws.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import kco.powerdesk.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFeatures;

  @NonNull
  public final RecyclerView recyclerViewShimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView waitLabel;

  private ContentMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewFeatures, @NonNull RecyclerView recyclerViewShimmer,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView waitLabel) {
    this.rootView = rootView;
    this.recyclerViewFeatures = recyclerViewFeatures;
    this.recyclerViewShimmer = recyclerViewShimmer;
    this.shimmerViewContainer = shimmerViewContainer;
    this.waitLabel = waitLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id, set just before each search, identifies which view
    // was absent.
    missingId: {
      id = R.id.recyclerViewFeatures;
      RecyclerView recyclerViewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeatures == null) {
        break missingId;
      }

      id = R.id.recyclerViewShimmer;
      RecyclerView recyclerViewShimmer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.wait_label;
      TextView waitLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitLabel == null) {
        break missingId;
      }

      // All four views were found; the cast then requires the root to be a LinearLayout.
      return new ContentMainBinding((LinearLayout) rootView, recyclerViewFeatures,
          recyclerViewShimmer, shimmerViewContainer, waitLabel);
    }
    // The failing ID is turned into its resource name, so a layout without wait_label yields a
    // message naming wait_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
