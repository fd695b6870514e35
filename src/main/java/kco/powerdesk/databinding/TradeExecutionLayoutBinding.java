/*
 * Holds typed references to the views of the trade_execution_layout resource, so callers use
 * fields instead of repeated ID lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds the nine required children and then calls the private constructor. Because
 * every field is final and set once, a returned instance has all nine views, and a missing child
 * fails at bind time instead of at first use.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class TradeExecutionLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final Button backButton;

  @NonNull
  public final CheckBox checkAll;

  @NonNull
  public final LinearLayout draftSubmitLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView mfCautionView;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and only after every lookup has
   * succeeded.
   */
  private TradeExecutionLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull Button backButton, @NonNull CheckBox checkAll, @NonNull LinearLayout draftSubmitLayout,
      @NonNull RecyclerView mainRecycler, @NonNull TextView mfCautionView,
      @NonNull TextView noResult, @NonNull Button saveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backButton = backButton;
    this.checkAll = checkAll;
    this.draftSubmitLayout = draftSubmitLayout;
    this.mainRecycler = mainRecycler;
    this.mfCautionView = mfCautionView;
    this.noResult = noResult;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeExecutionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout parameters are applied and the tree stays detached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeExecutionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here because inflating with true would return the parent
    // rather than the new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.trade_execution_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeExecutionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.check_all;
      CheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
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

      id = R.id.mf_caution_view;
      TextView mfCautionView = ViewBindings.findChildViewById(rootView, id);
      if (mfCautionView == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null; rootView itself must be a LinearLayout
      // or the cast throws ClassCastException.
      return new TradeExecutionLayoutBinding((LinearLayout) rootView, back, backButton, checkAll,
          draftSubmitLayout, mainRecycler, mfCautionView, noResult, saveButton, title);
    }
    // id still holds the ID that failed. For example, if back and back_button exist but check_all
    // does not, id is R.id.check_all and the message ends with its name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
