/*
 * Wraps an inflated bank_details_layout, a ScrollView holding six EditTexts, two Buttons and a
 * TextView, and exposes each of them as a non-null field. inflate builds the layout, optionally
 * attaches it, then hands the root to bind. bind resolves the nine IDs in order and throws, naming
 * the first missing one. Instances exist only through bind, with every field set.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;

public final class BankDetailsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the given view to ScrollView after all lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six EditText fields are the input views. The binding stores no text itself, so entered
   * values must be read from these views directly.
   */
  @NonNull
  public final EditText accountNumberView;

  @NonNull
  public final EditText addressView;

  /**
   * backButton and saveButton are plain Button references. bind sets no click listeners, so the
   * caller must attach them.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText bankNameView;

  @NonNull
  public final EditText gstView;

  @NonNull
  public final EditText ifscView;

  @NonNull
  public final EditText panView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleView;

  private BankDetailsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull EditText accountNumberView, @NonNull EditText addressView,
      @NonNull Button backButton, @NonNull EditText bankNameView, @NonNull EditText gstView,
      @NonNull EditText ifscView, @NonNull EditText panView, @NonNull Button saveButton,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.accountNumberView = accountNumberView;
    this.addressView = addressView;
    this.backButton = backButton;
    this.bankNameView = bankNameView;
    this.gstView = gstView;
    this.ifscView = ifscView;
    this.panView = panView;
    this.saveButton = saveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below rather than to the inflater, so root is always the
    // ScrollView itself.
    View root = inflater.inflate(R.layout.bank_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDetailsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in name order of the IDs. The first null leaves id at that ID and jumps
    // past the return.
    missingId: {
      id = R.id.account_number_view;
      EditText accountNumberView = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberView == null) {
        break missingId;
      }

      id = R.id.address_view;
      EditText addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bank_name_view;
      EditText bankNameView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameView == null) {
        break missingId;
      }

      id = R.id.gst_view;
      EditText gstView = ViewBindings.findChildViewById(rootView, id);
      if (gstView == null) {
        break missingId;
      }

      id = R.id.ifsc_view;
      EditText ifscView = ViewBindings.findChildViewById(rootView, id);
      if (ifscView == null) {
        break missingId;
      }

      id = R.id.pan_view;
      EditText panView = ViewBindings.findChildViewById(rootView, id);
      if (panView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ScrollView cast runs only once all nine views have been found.
      return new BankDetailsLayoutBinding((ScrollView) rootView, accountNumberView, addressView,
          backButton, bankNameView, gstView, ifscView, panView, saveButton, titleView);
    }
    // For example, a layout without save_button passes the seven earlier lookups, then arrives
    // here with id set to save_button, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
