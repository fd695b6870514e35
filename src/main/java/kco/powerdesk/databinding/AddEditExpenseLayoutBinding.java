/*
 * Gives typed access to the views of the add/edit expense layout, so callers don't need
 * findViewById or casts. Views come in through inflate, which inflates
 * R.layout.add_edit_expense_layout, or through bind, which takes a view already inflated from that
 * layout. bind looks up each required id under the root in a fixed order and passes every result
 * to the private constructor, which stores them in final fields. If a lookup returns null, bind
 * throws a NullPointerException naming that id, so no binding is ever built with a missing view.
 * The root is a NestedScrollView and is exposed both through getRoot and through the parentScroll
 * field.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kco.powerdesk.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls after all
 * lookups succeed, so each reference stays non-null and fixed for the life of the instance.
 */
public final class AddEditExpenseLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's root. getRoot returns it, and bind casts it to NestedScrollView, so a
   * layout with a different root type fails there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView addBankDetailsView;

  /**
   * Each TextInputLayout here pairs with the TextInputEditText declared after it. In the Material
   * library the layout draws the hint and error text, while the inner edit text holds what the
   * user types.
   */
  @NonNull
  public final TextInputLayout amountInputLayout;

  @NonNull
  public final TextInputEditText amountView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout bankDetailsLayout;

  @NonNull
  public final CheckBox bankDetailsView;

  @NonNull
  public final ImageButton bellButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final TextView categoryErrorView;

  @NonNull
  public final RadioButton clientRadio;

  @NonNull
  public final TextInputLayout dateInputLayout;

  @NonNull
  public final TextInputEditText dateView;

  @NonNull
  public final Button draftOrSubmitButton;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final TextInputLayout invoiceNoInputLayout;

  @NonNull
  public final TextInputEditText invoiceNoView;

  @NonNull
  public final TextView matterErrorView;

  @NonNull
  public final LinearLayout matterLayout;

  @NonNull
  public final RadioGroup matterTypeRadioGroup;

  /**
   * AppCompatAutoCompleteTextView fields can show a drop-down of suggestions as the user types.
   * The suggestions come from whatever adapter the caller sets on them.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView matterView;

  @NonNull
  public final RecyclerView mattersRecycler;

  @NonNull
  public final TextInputLayout noteInputLayout;

  @NonNull
  public final TextInputEditText noteView;

  @NonNull
  public final RadioButton officeRadio;

  @NonNull
  public final TextView othersPayToCodeView;

  @NonNull
  public final TextInputLayout othersPayToInputLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView othersPayToView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child. Scrolling or changing it has the same effect as doing so through getRoot.
   */
  @NonNull
  public final NestedScrollView parentScroll;

  @NonNull
  public final TextInputLayout payToInputLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView payToView;

  @NonNull
  public final LinearLayout preApproveAttachmentContainer;

  @NonNull
  public final Button proceedOrSaveAndAddMoreButton;

  @NonNull
  public final LinearLayout radioLayout;

  @NonNull
  public final TextInputEditText selectAttachmentView;

  @NonNull
  public final TextInputEditText selectPreApprovalAttachmentView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout vendorInputLayout;

  @NonNull
  public final TextInputEditText vendorView;

  /**
   * Many parameters share a type, such as the several TextInputLayout, TextInputEditText and
   * LinearLayout ones. If the order of arguments in bind's constructor call drifted from this
   * list, the code would still compile but the fields would hold the wrong views.
   */
  private AddEditExpenseLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actionLayout, @NonNull TextView addBankDetailsView,
      @NonNull TextInputLayout amountInputLayout, @NonNull TextInputEditText amountView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout attachmentContainer,
      @NonNull ImageButton back, @NonNull LinearLayout bankDetailsLayout,
      @NonNull CheckBox bankDetailsView, @NonNull ImageButton bellButton,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView categoriesRecycler,
      @NonNull TextView categoryErrorView, @NonNull RadioButton clientRadio,
      @NonNull TextInputLayout dateInputLayout, @NonNull TextInputEditText dateView,
      @NonNull Button draftOrSubmitButton, @NonNull ImageButton homeButton,
      @NonNull TextInputLayout invoiceNoInputLayout, @NonNull TextInputEditText invoiceNoView,
      @NonNull TextView matterErrorView, @NonNull LinearLayout matterLayout,
      @NonNull RadioGroup matterTypeRadioGroup,
      @NonNull AppCompatAutoCompleteTextView matterView,
      @NonNull RecyclerView mattersRecycler, @NonNull TextInputLayout noteInputLayout,
      @NonNull TextInputEditText noteView, @NonNull RadioButton officeRadio,
      @NonNull TextView othersPayToCodeView, @NonNull TextInputLayout othersPayToInputLayout,
      @NonNull AppCompatAutoCompleteTextView othersPayToView,
      @NonNull NestedScrollView parentScroll, @NonNull TextInputLayout payToInputLayout,
      @NonNull AppCompatAutoCompleteTextView payToView,
      @NonNull LinearLayout preApproveAttachmentContainer,
      @NonNull Button proceedOrSaveAndAddMoreButton, @NonNull LinearLayout radioLayout,
      @NonNull TextInputEditText selectAttachmentView,
      @NonNull TextInputEditText selectPreApprovalAttachmentView, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout vendorInputLayout, @NonNull TextInputEditText vendorView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.addBankDetailsView = addBankDetailsView;
    this.amountInputLayout = amountInputLayout;
    this.amountView = amountView;
    this.appbar = appbar;
    this.attachmentContainer = attachmentContainer;
    this.back = back;
    this.bankDetailsLayout = bankDetailsLayout;
    this.bankDetailsView = bankDetailsView;
    this.bellButton = bellButton;
    this.bottomLayout = bottomLayout;
    this.categoriesRecycler = categoriesRecycler;
    this.categoryErrorView = categoryErrorView;
    this.clientRadio = clientRadio;
    this.dateInputLayout = dateInputLayout;
    this.dateView = dateView;
    this.draftOrSubmitButton = draftOrSubmitButton;
    this.homeButton = homeButton;
    this.invoiceNoInputLayout = invoiceNoInputLayout;
    this.invoiceNoView = invoiceNoView;
    this.matterErrorView = matterErrorView;
    this.matterLayout = matterLayout;
    this.matterTypeRadioGroup = matterTypeRadioGroup;
    this.matterView = matterView;
    this.mattersRecycler = mattersRecycler;
    this.noteInputLayout = noteInputLayout;
    this.noteView = noteView;
    this.officeRadio = officeRadio;
    this.othersPayToCodeView = othersPayToCodeView;
    this.othersPayToInputLayout = othersPayToInputLayout;
    this.othersPayToView = othersPayToView;
    this.parentScroll = parentScroll;
    this.payToInputLayout = payToInputLayout;
    this.payToView = payToView;
    this.preApproveAttachmentContainer = preApproveAttachmentContainer;
    this.proceedOrSaveAndAddMoreButton = proceedOrSaveAndAddMoreButton;
    this.radioLayout = radioLayout;
    this.selectAttachmentView = selectAttachmentView;
    this.selectPreApprovalAttachmentView = selectPreApprovalAttachmentView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.vendorInputLayout = vendorInputLayout;
    this.vendorView = vendorView;
  }

  /**
   * The return type narrows ViewBinding's View to NestedScrollView, so callers can use scrolling
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no container to build layout params from. The
   * root's layout_* attributes are therefore not applied until the view is added to a parent
   * elsewhere.
   */
  @NonNull
  public static AddEditExpenseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent is only used to build the root's layout params.
   */
  @NonNull
  public static AddEditExpenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, since inflating with attach set to true returns
    // the parent, not the layout's root. Attaching by hand afterwards keeps root pointing at the
    // NestedScrollView that bind expects.
    View root = inflater.inflate(R.layout.add_edit_expense_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. This does not change the lookups, which search only
      // under root, so a bind failure can leave the view already attached to parent.
      parent.addView(root);
    }
    // Whichever inflate path is used, the result is the same fully checked binding, or the
    // exception bind throws.
    return bind(root);
  }

  /**
   * rootView must be a view inflated from this layout, or one with the same ids and types. A
   * missing id ends in a NullPointerException. A view of the wrong class under a known id, or a
   * root that is not a NestedScrollView, ends in a ClassCastException instead.
   */
  @NonNull
  public static AddEditExpenseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return inside it. Control
    // then falls through to the throw with id still holding the id that failed. For example, if
    // amount_view were absent, the first three lookups succeed, id is set to R.id.amount_view, the
    // null check breaks, and the exception names amount_view.
    missingId: {
      id = R.id.action_layout;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. It returns null when nothing under rootView has the id, and only that null
      // case is routed to the missing-view path.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name. When several views are missing, only the
      // first in this order is reported, and fixing it may expose the next one on the following
      // run.
      id = R.id.add_bank_details_view;
      TextView addBankDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (addBankDetailsView == null) {
        break missingId;
      }

      id = R.id.amount_input_layout;
      TextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInputLayout == null) {
        break missingId;
      }

      id = R.id.amount_view;
      TextInputEditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bank_details_layout;
      LinearLayout bankDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsLayout == null) {
        break missingId;
      }

      id = R.id.bank_details_view;
      CheckBox bankDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsView == null) {
        break missingId;
      }

      id = R.id.bell_button;
      ImageButton bellButton = ViewBindings.findChildViewById(rootView, id);
      if (bellButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.category_error_view;
      TextView categoryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (categoryErrorView == null) {
        break missingId;
      }

      id = R.id.client_radio;
      RadioButton clientRadio = ViewBindings.findChildViewById(rootView, id);
      if (clientRadio == null) {
        break missingId;
      }

      id = R.id.date_input_layout;
      TextInputLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateInputLayout == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextInputEditText dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.draft_or_submit_button;
      Button draftOrSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (draftOrSubmitButton == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.invoice_no_input_layout;
      TextInputLayout invoiceNoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNoInputLayout == null) {
        break missingId;
      }

      id = R.id.invoice_no_view;
      TextInputEditText invoiceNoView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNoView == null) {
        break missingId;
      }

      id = R.id.matter_error_view;
      TextView matterErrorView = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorView == null) {
        break missingId;
      }

      id = R.id.matter_layout;
      LinearLayout matterLayout = ViewBindings.findChildViewById(rootView, id);
      if (matterLayout == null) {
        break missingId;
      }

      id = R.id.matter_type_radio_group;
      RadioGroup matterTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (matterTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.matter_view;
      AppCompatAutoCompleteTextView matterView = ViewBindings.findChildViewById(rootView, id);
      if (matterView == null) {
        break missingId;
      }

      id = R.id.matters_recycler;
      RecyclerView mattersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mattersRecycler == null) {
        break missingId;
      }

      id = R.id.note_input_layout;
      TextInputLayout noteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteInputLayout == null) {
        break missingId;
      }

      id = R.id.note_view;
      TextInputEditText noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.office_radio;
      RadioButton officeRadio = ViewBindings.findChildViewById(rootView, id);
      if (officeRadio == null) {
        break missingId;
      }

      id = R.id.others_pay_to_code_view;
      TextView othersPayToCodeView = ViewBindings.findChildViewById(rootView, id);
      if (othersPayToCodeView == null) {
        break missingId;
      }

      id = R.id.others_pay_to_input_layout;
      TextInputLayout othersPayToInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (othersPayToInputLayout == null) {
        break missingId;
      }

      id = R.id.others_pay_to_view;
      AppCompatAutoCompleteTextView othersPayToView = ViewBindings.findChildViewById(rootView, id);
      if (othersPayToView == null) {
        break missingId;
      }

      // The root is taken as-is rather than looked up, so this entry can never be the missing one.
      // The unchecked cast throws a ClassCastException if the layout's root is some other kind of
      // view.
      NestedScrollView parentScroll = (NestedScrollView) rootView;

      // The lookups are the same pattern after the root cast. The cast only runs once every
      // earlier id has been found, so a layout missing an earlier view reports that view before
      // any root-type problem surfaces.
      id = R.id.pay_to_input_layout;
      TextInputLayout payToInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (payToInputLayout == null) {
        break missingId;
      }

      id = R.id.pay_to_view;
      AppCompatAutoCompleteTextView payToView = ViewBindings.findChildViewById(rootView, id);
      if (payToView == null) {
        break missingId;
      }

      id = R.id.pre_approve_attachment_container;
      LinearLayout preApproveAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (preApproveAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.proceed_or_save_and_add_more_button;
      Button proceedOrSaveAndAddMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedOrSaveAndAddMoreButton == null) {
        break missingId;
      }

      id = R.id.radio_layout;
      LinearLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.select_attachment_view;
      TextInputEditText selectAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (selectAttachmentView == null) {
        break missingId;
      }

      id = R.id.select_pre_approval_attachment_view;
      TextInputEditText selectPreApprovalAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (selectPreApprovalAttachmentView == null) {
        break missingId;
      }

      // R.id.title is a plain app id. If more than one descendant carries it, the lookup returns
      // whichever one the view tree search reaches first, and the binding holds only that one.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The declared type is the AppCompat Toolbar. The view with this id must be that class or a
      // subclass, otherwise assignment fails with a ClassCastException rather than the
      // missing-view message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vendor_input_layout;
      TextInputLayout vendorInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vendorInputLayout == null) {
        break missingId;
      }

      // This is the last required view, and only after its null check passes can control reach the
      // constructor call below.
      id = R.id.vendor_view;
      TextInputEditText vendorView = ViewBindings.findChildViewById(rootView, id);
      if (vendorView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. rootView is cast to
      // NestedScrollView here and is also passed again as parentScroll, so both fields refer to
      // one object.
      return new AddEditExpenseLayoutBinding((NestedScrollView) rootView, actionLayout,
          addBankDetailsView, amountInputLayout, amountView, appbar, attachmentContainer, back,
          bankDetailsLayout, bankDetailsView, bellButton, bottomLayout, categoriesRecycler,
          categoryErrorView, clientRadio, dateInputLayout, dateView, draftOrSubmitButton,
          homeButton, invoiceNoInputLayout, invoiceNoView, matterErrorView, matterLayout,
          matterTypeRadioGroup, matterView, mattersRecycler, noteInputLayout, noteView, officeRadio,
          othersPayToCodeView, othersPayToInputLayout, othersPayToView, parentScroll,
          payToInputLayout, payToView, preApproveAttachmentContainer, proceedOrSaveAndAddMoreButton,
          radioLayout, selectAttachmentView, selectPreApprovalAttachmentView, title, titleLayout,
          toolbar, vendorInputLayout, vendorView);
    }
    // This line is reached only through a break, so id is always the R.id value that failed.
    // getResourceName turns it into the full resource name in package:type/entry form, for example
    // ending in id/amount_view. It throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null gives callers of bind and inflate a contract: they
    // receive either a binding with every view present or an exception. The message is the fixed
    // prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
