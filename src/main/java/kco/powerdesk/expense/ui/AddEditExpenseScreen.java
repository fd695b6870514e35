/*
 * Runs one Android screen that creates or edits an expense. The user picks a category, a pay-to
 * person (or an "other" payee with bank details), the amount, vendor, date, invoice number, note
 * and file or photo attachments, and after a proceed step the client or office matters that the
 * amount is split across. In add mode onCreate loads the category list. In edit mode it first
 * fetches the saved expense, then loads categories, and only then fills the form, because the
 * saved category is matched against the loaded list. Three autocomplete fields share one debounced
 * pattern: a TextWatcher posts a delayed message to a Handler, whose Retrofit search refills that
 * field's adapter. Submitting gathers form state, the tags on the attachment rows and the selected
 * matters into one request, sent to save or edit by expense id.
 */
package kco.powerdesk.expense.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.expense.adapter.ClientOfficeAdapter;
import kco.powerdesk.expense.adapter.ExpenseCategoriesAdapter;
import kco.powerdesk.expense.adapter.MattersAdapter;
import kco.powerdesk.expense.adapter.OtherPayToAdapter;
import kco.powerdesk.expense.adapter.PayToAdapter;
import kco.powerdesk.expense.api.ExpenseService;
import kco.powerdesk.expense.api.RemoteApi;
import kco.powerdesk.expense.model.AttachedFiles;
import kco.powerdesk.expense.model.BankDetails;
import kco.powerdesk.expense.model.BankDetailsResponse;
import kco.powerdesk.expense.model.CategoryResponse;
import kco.powerdesk.expense.model.ExpenseCategory;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.model.Matter;
import kco.powerdesk.expense.model.MatterDetails;
import kco.powerdesk.expense.model.MattersResponse;
import kco.powerdesk.expense.model.OCR;
import kco.powerdesk.expense.model.OtherPayTo;
import kco.powerdesk.expense.model.OtherPayToResponse;
import kco.powerdesk.expense.model.PayTo;
import kco.powerdesk.expense.model.PayToResponse;
import kco.powerdesk.expense.model.SaveExpenseInputParam;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also serves as the drawer's item listener, the matters list's delete listener, the
 * bank details callback target and the click handler for most buttons and fields. onClick tells
 * views apart by id.
 */
public class AddEditExpenseScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        MattersAdapter.MatterItemActionListener, BankDetailsScreen.OnBankDetailsActionListener, View.OnClickListener {

    //Limbo
    private static AddEditExpenseScreen mSelf;
    /**
     * Non-cancellable spinner shown around the category, expense detail, bank detail and save
     * calls; each of their callbacks dismisses it on every exit path.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Debounce handlers for the three autocomplete fields, built in the initiate methods. The
     * watchers use them on every keystroke, so each must exist before its field's first user edit.
     */
    private Handler mPayToHandler, mMattersHandler, mOtherPayToHandler;
    /**
     * Used by hideKeyboard to close the soft keyboard after a candidate is picked.
     */
    private InputMethodManager mIManager;
    private SharedPreferences mSharedPrefs;
    /**
     * Shared "dd MMM yyyy" English formatter, used to show the chosen date and to send it, and to
     * parse the saved date in edit mode.
     */
    private DateFormat mDateFormatter;
    /**
     * Server ids of saved matter rows the user removed during this session; saveOrEditExpense
     * joins them with commas on edit requests.
     */
    private ArrayList<String> deletedSubRequestIds;


    //Drawer Layout Memories
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer toggle; disableApproverStuff turns it into an up arrow that closes the screen.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    //Retrofit
    private ExpenseService mExpenseService;

    //Views Memory
    private TextView mCategoryErrorView, mAddEditBankDetailsView, mMatterErrorView, mTitleView;

    /**
     * Input layouts that show field errors; the watchers clear an error once its field has
     * non-blank text, and validateExpenseData clears them all before re-checking.
     */
    private TextInputLayout mAmountErrorView, mVendorErrorView, mDateErrorView, mInvoiceNumberErrorView;

    /**
     * Besides opening the picker, the enabled state of mAddAttachmentView decides whether newly
     * added rows get a delete button.
     */
    private TextInputEditText mAddAttachmentView, mAmountView, mVendorView, mInvoiceNumberView, mNoteView;
    private TextInputEditText mDateView;

    public final static String TEXT = "text/*", IMAGE = "image/*", PDF = "application/pdf";

    /**
     * Photo decoded from the camera file; reset to null on every activity result and again when
     * decoding throws.
     */
    private Bitmap mAttachedBitmap;

    /**
     * Rows for ordinary and pre-approval attachments; each row's tag is its AttachedFiles, which
     * the save paths read back.
     */
    private ViewGroup mAttachmentContainer, mPreApprovalAttachmentContainer;

    private LinearLayout mMatterLayout, mBankDetailsLayout;

    /**
     * Labels of these two buttons change with mode and saved status, and the draft button's label
     * decides which validation path runs.
     */
    private Button mDraftOrSubmitButton, mProceedOrSaveAndAddMoreButton;

    /**
     * Checked when the selected other payee has any bank field filled; toggling it shows or hides
     * the Add/Edit link.
     */
    private CheckBox mBankDetailsCheck;

    //Utilities
    private static final int PERMISSIONS_REQUEST_CODE = 300;
    /**
     * Request codes for the camera and the document picker, told apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1, SELECT_FILE = 2;
    /**
     * mCurrentCapturedPath is set by createImageFile before the camera starts and read by
     * setImageResult afterwards; mPhotoError carries a decode failure message into a toast.
     */
    private String mCurrentCapturedPath = "", mPhotoError = "";

    /**
     * -1 means no category is selected; the save paths read the adapter item at this position, so
     * validation rejects -1 before any save.
     */
    private int mSelectedCategoryPosition = -1;

    /**
     * Categories show in a horizontal two-row grid; chosen matters show in a vertical list with
     * dividers.
     */
    private RecyclerView mCategoriesRecyclerView, mMattersRecyclerView;

    private ExpenseCategoriesAdapter mCategoryAdapter;
    /**
     * Dropdown adapter for matter search results, separate from mSelectedMattersAdapter, which
     * holds the matters that are sent on save.
     */
    private ClientOfficeAdapter mMatterAdapter;
    private OtherPayToAdapter mOtherPayToAdapter;
    /**
     * Chosen matters with their split amounts and cost centres, passed whole into the save
     * request.
     */
    private MattersAdapter mSelectedMattersAdapter;
    private PayToAdapter mPayToAdapter;

    /**
     * Client and office radios; a change clears the matter search text and results and switches
     * mMatterTypeToSearch.
     */
    private RadioGroup mMatterTypeRadioGroup;
    private TextInputLayout mPayToErrorView, mOtherPayToErrorView;
    /**
     * Three autocomplete fields; each click listener reads the picked bean from the dropdown row's
     * tag.
     */
    private AppCompatAutoCompleteTextView mMatterView, mPayToView, mOtherPayToView;
    /**
     * Shows the other payee's code after a pick, and resets to the bare label when the pick is
     * cleared.
     */
    private TextView mOtherPayToCodeView;

    /**
     * "Client" or "Office"; picks the search endpoint in getMatters and which Matter fields become
     * the id and name of an added matter.
     */
    private String mMatterTypeToSearch = "Client";

    /**
     * Message code posted to the debounce handlers; re-posting it first removes any pending copy,
     * so only the last keystroke inside the delay sends a search.
     */
    public static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds.
     */
    public static final long AUTO_COMPLETE_DELAY = 300;

    /**
     * "0" means no selection for the pay-to ids; mEmployeeId comes from shared preferences and is
     * sent as creator, modifier and search user.
     */
    private String mEmployeeId = "0", mSelectedPayToId = "0", mSelectedOtherPayToId = "0";

    private ImageButton mBackButton;

    /**
     * Scroll container that focusOnView moves so a field with an error comes into sight.
     */
    private NestedScrollView mParentScroll;

    /**
     * The value actually sent as the expense date; mDateView only shows it. Set by the date
     * picker, the OCR date, the saved date in edit mode, or reset after a save and add more.
     */
    private Calendar mExpenseDateCalendar;

    /**
     * Matter ids already chosen, appended and filled in the same order as mSelectedMattersAdapter,
     * so the delete dialog can remove both by the same index.
     */
    private ArrayList<String> mAddedMatterIds;

    /**
     * mAttachmentRequestFrom is "NORMAL" or "PRE-APPROVAL" and routes both picked files and delete
     * confirmations to the matching container; mRejectedClientOfficeExpenseId is sent only when a
     * rejected expense is resubmitted.
     */
    private String mExpenseRequestType = "Mobile", mAttachmentRequestFrom = "NORMAL",
            mRejectedClientOfficeExpenseId = "0";

    /**
     * mStartedByApproval stops the drawer from opening the approval screen again; the two selected
     * flags mark that a field's text came from a picked candidate, so the next edit clears it.
     */
    private boolean mStartedByApproval, mPayToSelected, mOtherPayToSelected;

    /**
     * Null in add mode; once set, it drives edit behaviour such as status carry-over, sending the
     * expense id and allowing attachment previews.
     */
    private ExpenseDetails.Ds mExpenseDetailsToEdit;

    /**
     * Bank details sent with the expense; replaced on each new other-payee pick, by the server
     * lookup, by the saved expense in edit mode, or by BankDetailsScreen.
     */
    private BankDetails mBankDetailsToSave;

    /**
     * False until the proceed step reveals the matters section; edit mode sets it at once. When
     * true, saves send status 3 and validation requires matters.
     */
    private boolean mIsProceeded;

    /**
     * Attachment row awaiting delete confirmation; the dialog removes it, then clears the field.
     */
    private View mViewToRemove;

    /**
     * Pay-to id that, like a pay-to named "Other", switches on the other-payee fields and checks.
     */
    private String mOtherPayToJuice = "999999999";


    /**
     * Builds the form, wires listeners, reads the intent extras (OCR data, expense and sub-expense
     * ids, request type, approval origin), pre-fills from OCR, and starts either the category load
     * (add) or the detail fetch (edit), with the progress dialog already showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_expense_drawer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's default title is hidden; mTitleView carries the screen title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mIManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Published early so DatePickerFragment and the static helpers can reach this instance.
        mSelf = this;

        mParentScroll = findViewById(R.id.parent_scroll);

        mDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id is stored.
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");

        deletedSubRequestIds = new ArrayList<>();

        mDrawerLayout = findViewById(R.id.drawer_layout);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (navigationView != null) {
            navigationView.inflateHeaderView(R.layout.nav_header_expense);
        }

        // Starts with an empty object so the bank getters used on save and in populate never run
        // on null.
        mBankDetailsToSave = new BankDetails();

        mAddAttachmentView = findViewById(R.id.select_attachment_view);
        mAddAttachmentView.setOnClickListener(this);

        mAddPreApprovalAttachmentView = findViewById(R.id.select_pre_approval_attachment_view);
        mAddPreApprovalAttachmentView.setOnClickListener(this);

        mAttachmentContainer = findViewById(R.id.attachment_container);
        mPreApprovalAttachmentContainer = findViewById(R.id.pre_approve_attachment_container);

        mCategoriesRecyclerView = findViewById(R.id.categories_recycler);

        // Extras are optional; without them the screen runs in add mode with request type
        // "Mobile".
        Bundle incomingData = getIntent().getExtras();
        OCR ocr = null;
        String expenseId = "0", subRequestId = "0";

        if (incomingData != null) {
            ocr = (OCR) incomingData.getSerializable("ocr_data");
            expenseId = incomingData.getString("expense_id", "0");
            subRequestId = incomingData.getString("sub_expense_id", "0");
            mExpenseRequestType = incomingData.getString("request_type", "Mobile");
            mStartedByApproval = incomingData.getBoolean("started_by_approval", false);
        }

        // Clears the time parts; only the date part is later formatted and sent.
        mExpenseDateCalendar = Calendar.getInstance();
        mExpenseDateCalendar.set(Calendar.HOUR, 0);
        mExpenseDateCalendar.set(Calendar.MINUTE, 0);
        mExpenseDateCalendar.set(Calendar.SECOND, 0);
        mExpenseDateCalendar.set(Calendar.MILLISECOND, 0);

        mDraftOrSubmitButton = findViewById(R.id.draft_or_submit_button);
        mDraftOrSubmitButton.setOnClickListener(this);

        mProceedOrSaveAndAddMoreButton = findViewById(R.id.proceed_or_save_and_add_more_button);
        mProceedOrSaveAndAddMoreButton.setOnClickListener(this);

        mCategoryErrorView = findViewById(R.id.category_error_view);
        mPayToErrorView = findViewById(R.id.pay_to_input_layout);
        mOtherPayToErrorView = findViewById(R.id.others_pay_to_input_layout);
        mAmountErrorView = findViewById(R.id.amount_input_layout);
        mVendorErrorView = findViewById(R.id.vendor_input_layout);
        mDateErrorView = findViewById(R.id.date_input_layout);
        mInvoiceNumberErrorView = findViewById(R.id.invoice_no_input_layout);
        mMatterErrorView = findViewById(R.id.matter_error_view);
        mMatterLayout = findViewById(R.id.matter_layout);
        mBankDetailsLayout = findViewById(R.id.bank_details_layout);
        mAmountView = findViewById(R.id.amount_view);
        mVendorView = findViewById(R.id.vendor_view);
        mInvoiceNumberView = findViewById(R.id.invoice_no_view);

        mMattersRecyclerView = findViewById(R.id.matters_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMattersRecyclerView.setLayoutManager(linearLayoutManager);
        mMattersRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mMattersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSelectedMattersAdapter = new MattersAdapter(this);
        mMattersRecyclerView.setAdapter(mSelectedMattersAdapter);

        // Amount watcher: clears the error, trims input through Utils.perfectDecimal, and mirrors
        // the amount into a sole matter.
        mAmountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    mAmountErrorView.setError(null);

                String currentVal = mAmountView.getText().toString();
                // Limits handed to perfectDecimal: 7 digits before the decimal point and 2 after.
                int digAfterDecimal = 2, digBeforeDecimal = 7;

                if (!currentVal.isEmpty()) {
                    // When the trimmed text differs, setText re-enters this watcher with the new
                    // text; replacing stops once perfectDecimal returns its input unchanged.
                    String newInput = Utils.perfectDecimal(currentVal, digBeforeDecimal, digAfterDecimal);

                    if (!newInput.equals(currentVal)) {
                        mAmountView.setText(newInput);
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start.
                        mAmountView.setSelection(newInput.length());
                    }
                }


                // With exactly one matter, that matter's share always equals the whole amount, so
                // it follows every edit; with two or more, the user sets the shares.
                if (mSelectedMattersAdapter.getItemCount() == 1) {
                    MatterDetails matterDetails = mSelectedMattersAdapter.getItem(0);
                    matterDetails.setAmount(s.toString());
                    mSelectedMattersAdapter.updateItem(matterDetails, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears the vendor error as soon as non-blank text is typed.
        mVendorView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    mVendorErrorView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears the invoice number error as soon as non-blank text is typed.
        mInvoiceNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    mInvoiceNumberErrorView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDateView = findViewById(R.id.date_view);

        mNoteView = findViewById(R.id.note_view);

        mPayToView = findViewById(R.id.pay_to_view);
        mOtherPayToView = findViewById(R.id.others_pay_to_view);
        mOtherPayToCodeView = findViewById(R.id.others_pay_to_code_view);

        mBankDetailsCheck = findViewById(R.id.bank_details_view);
        mBankDetailsCheck.setOnClickListener(this);

        mMatterView = findViewById(R.id.matter_view);

        mMatterTypeRadioGroup = findViewById(R.id.matter_type_radio_group);

        // Add mode defaults: today's date and the user as pay-to. mPayToSelected is true, so the
        // first edit of that field clears it rather than searching.
        if (expenseId.equals("0")) {
            mDateView.setText(mDateFormatter.format(mExpenseDateCalendar.getTime()));

            mSelectedPayToId = mEmployeeId;
            mPayToView.setText(mSharedPrefs.getString("emp_name", ""));
            mPayToSelected = true;
        }

        mDateView.setOnClickListener(this);

        // Switching between client and office clears the search text and results so the other
        // type's results never show. mMatterAdapter is built later in onCreate, but this only
        // fires on a user change.
        mMatterTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mMatterView.setText("");
            if (checkedId == R.id.client_radio)
                mMatterTypeToSearch = "Client";
            else
                mMatterTypeToSearch = "Office";
            mMatterAdapter.clearAll();
        });

        mCategoriesRecyclerView.setHasFixedSize(true);
        // Two rows scrolling sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        mCategoriesRecyclerView.setLayoutManager(gridLayoutManager);
        mCategoryAdapter = new ExpenseCategoriesAdapter(this);
        mCategoriesRecyclerView.setAdapter(mCategoryAdapter);
        // A tap selects a category only while pay-to is editable (add mode or an unapproved edit)
        // and the request type is not a payment request; otherwise the tap is ignored.
        mCategoryAdapter.setOnItemListener((bean, position) -> {
            //Check if mPayToView is enabled, means NewRequest mode or EditMode
            if (mPayToView.isEnabled() && !mExpenseRequestType.equalsIgnoreCase("payment request")) { //Payment Request can't be edited!
                mCategoryErrorView.setVisibility(View.GONE);
                // Deselects the previous category before marking the new one, so at most one stays
                // selected.
                if (mSelectedCategoryPosition > -1) {
                    ExpenseCategory prevBean = mCategoryAdapter.getItem(mSelectedCategoryPosition);
                    prevBean.setSelected(false);
                    mCategoryAdapter.updateItem(prevBean, mSelectedCategoryPosition);
                }
                bean.setSelected(true);
                mCategoryAdapter.updateItem(bean, position);
                mSelectedCategoryPosition = position;
            }
        });

        mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(this);

        ImageButton homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(this);

        mAddEditBankDetailsView = findViewById(R.id.add_bank_details_view);
        mAddEditBankDetailsView.setOnClickListener(this);
        // Underlines the Add/Edit bank details link by adding the underline flag to the existing
        // paint flags.
        mAddEditBankDetailsView.setPaintFlags(mAddEditBankDetailsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //Init dialog
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        // Cannot be dismissed by the user, so the form stays blocked until a callback dismisses
        // it.
        mProgressDialog.setCancelable(false);
        // Small spinner style, set before the dialog is first shown.
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        //Init retrofit here
        mExpenseService = RemoteApi.getClient().create(ExpenseService.class);

        // Stays up until loadAllExpenseCategories or getExpenseDataForEditMode finishes or fails.
        mProgressDialog.show();

        // Runs after the add-mode pay-to pre-fill above, so setting the user's name fires no
        // watcher and starts no search.
        initiatePayToAutoComplete();
        initiateOtherPayToAutoComplete();
        initiateMatterAutoComplete();

        // OCR pre-fill: vendor, invoice date, invoice number, amount and, when the landing screen
        // holds encoded bytes, the scanned file as an ordinary attachment.
        if (ocr != null) {
            mVendorView.setText(ocr.getVendorName());
            // Parses with the device's default locale, unlike mDateFormatter, but with the same
            // pattern; the display is rewritten through mDateFormatter.
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(dateFormat.parse(ocr.getInvoiceDate()));
                // On a parse failure the date field and the saved date keep what they hold.
                mExpenseDateCalendar.setTimeInMillis(c.getTimeInMillis());
                mDateView.setText(mDateFormatter.format(c.getTime()));
            } catch (ParseException ignored) {
            }

            mInvoiceNumberView.setText(ocr.getInvoiceNo());
            // Goes through the amount watcher, so perfectDecimal trims the scanned amount.
            mAmountView.setText(ocr.getAmount());

            //Add the file to attachment
            String data = ExpenseLandingScreen.getBytesEncodedString();

            if (data != null) {
                AttachedFiles file = new AttachedFiles();
                file.setFileName(ocr.getFileName());
                file.setFileSize(ocr.getFileSize());
                file.setBytesData(data);
                // "0" marks an ordinary attachment; "1" marks pre-approval.
                file.setIsPreApproved("0");
                addAttachmentToContainer(file);
            }
        }

        mTitleView = findViewById(R.id.title);

        // Users whose stored approver flag is not "True" (any case) get the up-arrow layout
        // instead of the drawer toggle.
        if (!mSharedPrefs.getString("expense_is_approver", "").equalsIgnoreCase("True")) {
            disableApproverStuff();
        }

        // An id of "0" means add mode. Otherwise the title changes and details are fetched; the
        // categories load only after the details arrive.
        if (expenseId.equals("0"))
            loadAllExpenseCategories(); //Proceed only if it's New Add mode
        else {
            mTitleView.setText("Edit Expense");
            getExpenseDataForEditMode(expenseId, subRequestId, mExpenseRequestType);
        }
    }

    /**
     * Replaces the drawer indicator with the action bar up arrow, hides the separate back button
     * and makes the arrow close the screen with a fade, without the exit dialog.
     */
    private void disableApproverStuff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBackButton.setVisibility(View.GONE);
        mDrawerToggle.setToolbarNavigationClickListener(v -> {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /**
     * Hides the soft keyboard; with no focused view it uses a new View so the call still has a
     * view to take a window token from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        mIManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Pay-to autocomplete: a pick stores the employee id and shows or hides the other-payee
     * fields; typing is debounced into searchPayToCandidate; clearing or editing a pick resets the
     * selection.
     */
    private void initiatePayToAutoComplete() {
        mPayToAdapter = new PayToAdapter(this, R.layout.custom_auto_complete_item);
        // The dropdown appears only after three characters, though the debounced search runs for
        // any non-empty text.
        mPayToView.setThreshold(3);
        mPayToView.setAdapter(mPayToAdapter);
        mPayToView.setOnItemClickListener((parent, view, position, id) -> {
            PayTo bean = (PayTo) view.getTag();
            mSelectedPayToId = bean.getEmpId();
            mPayToErrorView.setError(null);
            mPayToSelected = true;
            // The sentinel id or the name "Other" reveals the other-payee fields and moves focus
            // there; any other pick hides and resets them.
            if (bean.getEmpId().equals(mOtherPayToJuice) || bean.getEmpName().equals("Other")) {
                hideShowOtherPayToStuff(View.VISIBLE, false);
                mOtherPayToView.requestFocus();
            } else {
                hideKeyboard();
                hideShowOtherPayToStuff(View.GONE, false);
            }
        });
        mPayToView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: typing "abc" quickly leaves one pending message, so one search runs
                // 300 ms after the last key.
                if (!mPayToSelected) {
                    mPayToHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mPayToHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    mPayToSelected = false;
                    mPayToAdapter.clearAll();
                    mPayToView.setText("");
                    mSelectedPayToId = "0";
                    hideShowOtherPayToStuff(View.GONE, false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs the pay-to search for non-empty text; on empty text it clears the selection,
        // results and other-payee fields.
        mPayToHandler = new Handler(msg -> {
            switch (msg.what) {
                case TRIGGER_AUTO_COMPLETE:
                    if (!TextUtils.isEmpty(mPayToView.getText())) {
                        searchPayToCandidate(mPayToView.getText().toString());
                    } else {
                        mPayToSelected = false;
                        mPayToAdapter.clearAll();
                        mSelectedPayToId = "0";
                        hideShowOtherPayToStuff(View.GONE, false);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        });
    }

    /**
     * Shows or hides the other-payee fields. It always unchecks the bank box, hides the Add/Edit
     * link and clears the error and results. With isContinue false it also drops the chosen payee,
     * code label and bank details; with true those are kept.
     */
    private void hideShowOtherPayToStuff(int viewVisibility, boolean isContinue) {
        mOtherPayToErrorView.setVisibility(viewVisibility);
        mOtherPayToCodeView.setVisibility(viewVisibility);
        mBankDetailsLayout.setVisibility(viewVisibility);
        mBankDetailsCheck.setChecked(false);
        mAddEditBankDetailsView.setVisibility(View.GONE);
        mOtherPayToErrorView.setError(null);
        mOtherPayToAdapter.clearAll();
        if (!isContinue) {
            mAddEditBankDetailsView.setText("Add");
            mBankDetailsToSave = new BankDetails();
            mOtherPayToCodeView.setText("Others Pay-To Code:");
            mOtherPayToSelected = false;
            mSelectedOtherPayToId = "0";
            mOtherPayToView.setText("");
        }
    }

    /**
     * Other-payee autocomplete: a pick stores the payee id and fetches its bank details; typing is
     * debounced into searchOtherPayToCandidate; editing after a pick clears the payee and its bank
     * state.
     */
    private void initiateOtherPayToAutoComplete() {
        mOtherPayToAdapter = new OtherPayToAdapter(this, R.layout.custom_auto_complete_item);
        mOtherPayToView.setThreshold(3);
        mOtherPayToView.setAdapter(mOtherPayToAdapter);
        mOtherPayToView.setOnItemClickListener((parent, view, position, id) -> {
            OtherPayTo bean = (OtherPayTo) view.getTag();
            mSelectedOtherPayToId = bean.getPayToId();
            mOtherPayToErrorView.setError(null);
            mOtherPayToView.setText(bean.getPayToName());
            mOtherPayToView.setSelection(bean.getPayToName().length());
            mOtherPayToSelected = true;
            hideKeyboard();
            // Each pick replaces mBankDetailsToSave with the server's record for that payee.
            getBankDetails(mSelectedOtherPayToId);
        });
        mOtherPayToView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same debounce and clear-on-edit rule as the pay-to field, but the reset also
                // returns the code label, checkbox and bank link to their empty state.
                if (!mOtherPayToSelected) {
                    mOtherPayToHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mOtherPayToHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    mOtherPayToSelected = false;
                    mOtherPayToAdapter.clearAll();
                    mOtherPayToView.setText("");
                    mSelectedOtherPayToId = "0";

                    mOtherPayToCodeView.setText("Others Pay-To Code:");
                    mBankDetailsCheck.setChecked(false);
                    mAddEditBankDetailsView.setText("Add");
                    mAddEditBankDetailsView.setVisibility(View.GONE);
                    mBankDetailsToSave = new BankDetails();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clearing setText above, so the error
                // never outlives an edit.
                mOtherPayToErrorView.setError(null);
            }
        });

        // Non-empty text starts a search; empty text clears the pick and its bank state, like the
        // watcher's reset.
        mOtherPayToHandler = new Handler(msg -> {
            switch (msg.what) {
                case TRIGGER_AUTO_COMPLETE:
                    if (!TextUtils.isEmpty(mOtherPayToView.getText())) {
                        searchOtherPayToCandidate(mOtherPayToView.getText().toString());
                    } else {
                        mOtherPayToSelected = false;
                        mOtherPayToAdapter.clearAll();
                        mSelectedOtherPayToId = "0";

                        mOtherPayToCodeView.setText("Others Pay-To Code:");
                        mBankDetailsCheck.setChecked(false);
                        mAddEditBankDetailsView.setText("Add");
                        mAddEditBankDetailsView.setVisibility(View.GONE);
                        mBankDetailsToSave = new BankDetails();
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Matter autocomplete: a pick becomes a MatterDetails in the selected list unless its id is
     * already there; typing is debounced into getMatters for the current client or office type.
     */
    private void initiateMatterAutoComplete() {
        // Created here, so it exists before populateExistingDataForEdit appends saved matter ids.
        mAddedMatterIds = new ArrayList<>();

        mMatterAdapter = new ClientOfficeAdapter(this, R.layout.custom_auto_complete_item);
        mMatterView.setThreshold(3);
        mMatterView.setAdapter(mMatterAdapter);
        mMatterView.setOnItemClickListener((parent, view, position, id) -> {
            Matter bean = (Matter) view.getTag();
            MatterDetails matterDetails = new MatterDetails();
            // Client matters take the case info id and matter name; office matters take the
            // account id and ledger as id and name.
            matterDetails.setIsClientOrOffice(mMatterTypeToSearch);
            if (mMatterTypeToSearch.equals("Client")) {
                matterDetails.setMatterId(bean.getCaseInfoId());
                matterDetails.setMatterName(bean.getMatterName());
            } else {
                matterDetails.setMatterId(bean.getAccountId());
                matterDetails.setMatterName(bean.getLedger());
            }
            // Matter ids must be unique in the selection; a repeat only shows an alert.
            if (!mAddedMatterIds.contains(matterDetails.getMatterId())) {
                mSelectedMattersAdapter.add(matterDetails);
                mAddedMatterIds.add(matterDetails.getMatterId());
                mMatterErrorView.setVisibility(View.GONE);

                // A first matter takes the whole current amount; when more follow, the first row
                // is passed back through updateItem unchanged and the user splits the amount.
                if (mSelectedMattersAdapter.getItemCount() == 1) {
                    MatterDetails pojo = mSelectedMattersAdapter.getItem(0);
                    pojo.setAmount(mAmountView.getText().toString());
                    mSelectedMattersAdapter.updateItem(pojo, 0);
                } else {
                    MatterDetails pojo = mSelectedMattersAdapter.getItem(0);
                    mSelectedMattersAdapter.updateItem(pojo, 0);
                }

            } else {
                Utils.showAlertDialog(this, "Matter already exists", false);
            }
            // Clearing the search text fires the watcher, whose handler pass then sees empty text
            // and clears the result list.
            mMatterView.setText("");
            hideKeyboard();
        });
        mMatterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the pay-to fields there is no selected flag, since picks are moved into
                // the list and the field is cleared.
                mMattersHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                mMattersHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mMattersHandler = new Handler(msg -> {
            switch (msg.what) {
                case TRIGGER_AUTO_COMPLETE:
                    if (!TextUtils.isEmpty(mMatterView.getText())) {
                        // The search type is read when the message fires, so a radio change before
                        // the delay ends sends the new type.
                        getMatters(mMatterTypeToSearch, mMatterView.getText().toString());
                    } else
                        mMatterAdapter.clearAll();
                    break;
            }
            return false;
        });
    }

    /**
     * Fetches every expense category into the grid. It always dismisses the progress dialog, and
     * in edit mode a successful reply then fills the form. Failure alerts are shown with the flag
     * set to true.
     */
    private void loadAllExpenseCategories() {
        InputParam inputParam = new InputParam();
        inputParam.setSecureKey("YOUR_SECURE_KEY");

        mExpenseService.getExpenseCategoryList(inputParam).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null)
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Something went wrong, try again later", true);
                else {
                    // Only status "200" is treated as success; other statuses show the server's
                    // message.
                    if (response.body().getStatus().equals("200")) {
                        List<ExpenseCategory> allCategoryList = response.body().getDs().getCategoryList();
                        mCategoryAdapter.addAll(allCategoryList);
                        // mExpenseDetailsToEdit is set only by getExpenseDataForEditMode, so this
                        // runs only after both replies are in and the categories can be matched.
                        if (mExpenseDetailsToEdit != null) {
                            //Means EDIT mode!
                            populateExistingDataForEdit();
                        }

                    } else
                        Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(AddEditExpenseScreen.this, t.getMessage(), true);
            }
        });
    }

    /**
     * Searches employees by the typed text for this user and gives the dropdown parallel lists of
     * names and beans plus the lowercased input, then refreshes it; a null body, null list or
     * failure empties the dropdown.
     */
    private void searchPayToCandidate(String searchKey) {
        final InputParam inputParam = new InputParam();
        inputParam.setSearch(searchKey);
        inputParam.setUserId(mEmployeeId);
        inputParam.setSecureKey("YOUR_SECURE_KEY");

        mExpenseService.getPayToList(inputParam).enqueue(new Callback<PayToResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayToResponse> call, @NonNull Response<PayToResponse> response) {
                if (response.body() == null)
                    mPayToAdapter.clearAll();
                else {
                    List<PayTo> payToList = response.body().getDs().getPayToList();
                    if (payToList == null)
                        mPayToAdapter.clearAll();
                    else {
                        final ArrayList<String> temp = new ArrayList<>();
                        for (final PayTo bean : payToList) {
                            temp.add(bean.getEmpName());
                        }
                        mPayToAdapter.setData(temp, payToList);
                        // The adapter gets the text as it is when the reply lands, which may
                        // differ from the searchKey sent.
                        mPayToAdapter.setUserInput(mPayToView.getText().toString().toLowerCase());
                        mPayToAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayToResponse> call, @NonNull Throwable t) {
                mPayToAdapter.clearAll();
            }
        });
    }

    /**
     * Same search pattern as searchPayToCandidate, but for other payees; the dropdown labels come
     * from each bean's name-with-code value.
     */
    private void searchOtherPayToCandidate(String searchKey) {
        final InputParam inputParam = new InputParam();
        inputParam.setSearch(searchKey);
        inputParam.setUserId(mEmployeeId);
        inputParam.setSecureKey("YOUR_SECURE_KEY");

        mExpenseService.getOtherPayToList(inputParam).enqueue(new Callback<OtherPayToResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtherPayToResponse> call, @NonNull Response<OtherPayToResponse> response) {
                if (response.body() == null)
                    mOtherPayToAdapter.clearAll();
                else {
                    List<OtherPayTo> payToList = response.body().getDs().getPayToList();
                    if (payToList == null)
                        mOtherPayToAdapter.clearAll();
                    else {
                        final ArrayList<String> temp = new ArrayList<>();
                        for (final OtherPayTo bean : payToList) {
                            temp.add(bean.getPayToNameWithCode());
                        }
                        mOtherPayToAdapter.setData(temp, payToList);
                        mOtherPayToAdapter.setUserInput(mOtherPayToView.getText().toString().toLowerCase());
                        mOtherPayToAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OtherPayToResponse> call, @NonNull Throwable t) {
                mOtherPayToAdapter.clearAll();
            }
        });
    }

    /**
     * Loads the chosen other payee's bank details and sets the code label, checkbox and Add/Edit
     * link from them; missing or empty replies leave empty details and show an alert.
     */
    private void getBankDetails(String otherPayToId) {
        mProgressDialog.show();
        // Reset before the call, so a failed lookup never leaves the previous payee's details to
        // be saved.
        mBankDetailsToSave = new BankDetails();

        final LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
        inputParam.put("OtherPayToId", otherPayToId);
        inputParam.put("SecureKey", "YOUR_SECURE_KEY");

        mExpenseService.getPayToBankDetails(inputParam).enqueue(new Callback<BankDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<BankDetailsResponse> call, @NonNull Response<BankDetailsResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Something went wrong, try again later!", false);
                } else {
                    List<BankDetails> bankDetailsList = response.body().getDs().getBankList();
                    if (bankDetailsList == null || bankDetailsList.size() == 0)
                        Utils.showAlertDialog(AddEditExpenseScreen.this, "Empty bank details, try again later!", false);
                    else {
                        // Only the first record is used when the server returns several.
                        mBankDetailsToSave = bankDetailsList.get(0);
                        mOtherPayToCodeView.setText("Others Pay-To Code: " + mBankDetailsToSave.getPayToCode());
                        // A flag is 1 when that field is non-null and non-empty. The bitwise OR
                        // below is 0 only when all six are empty: for example, only a bank name
                        // set gives 0|1|0|0|0|0 = 1 and the "Edit" state.
                        int hasAccountNumber = (mBankDetailsToSave.getAccountNumber() != null) && (mBankDetailsToSave.getAccountNumber().length() > 0) ? 1 : 0,
                                hasBankName = (mBankDetailsToSave.getBankName() != null) && (mBankDetailsToSave.getBankName().length() > 0) ? 1 : 0,
                                hasIfscCode = (mBankDetailsToSave.getIfscCode() != null) && (mBankDetailsToSave.getIfscCode().length() > 0) ? 1 : 0,
                                hasBankAddress = (mBankDetailsToSave.getBankAddress() != null) && (mBankDetailsToSave.getBankAddress().length() > 0) ? 1 : 0,
                                hasPan = (mBankDetailsToSave.getPanNumber() != null) && (mBankDetailsToSave.getPanNumber().length() > 0) ? 1 : 0,
                                hasGstNumber = (mBankDetailsToSave.getGstNumber() != null) && (mBankDetailsToSave.getGstNumber().length() > 0) ? 1 : 0;

                        if ((hasAccountNumber | hasBankName | hasIfscCode | hasBankAddress | hasPan | hasGstNumber) == 0) {
                            mAddEditBankDetailsView.setText("Add");
                            mBankDetailsCheck.setChecked(false);
                            mAddEditBankDetailsView.setVisibility(View.GONE);
                        } else {
                            mAddEditBankDetailsView.setText("Edit");
                            mBankDetailsCheck.setChecked(true);
                            mAddEditBankDetailsView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BankDetailsResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(AddEditExpenseScreen.this, t.getMessage(), false);
            }
        });
    }

    /**
     * Searches client or office matters by text for this user and fills the dropdown. Client
     * results are labelled by matter name and office results by ledger; empty or failed replies
     * clear it.
     */
    private void getMatters(String type, String searchKey) {
        final InputParam inputParam = new InputParam();
        inputParam.setSearch(searchKey);
        inputParam.setSecureKey("YOUR_SECURE_KEY");
        inputParam.setUserId(mEmployeeId);

        Call<MattersResponse> observable;
        if (type.equals("Client")) {
            observable = mExpenseService.getClientMatterList(inputParam);
        } else {
            observable = mExpenseService.getOfficeMatterList(inputParam);
        }
        observable.enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(@NonNull Call<MattersResponse> call, @NonNull Response<MattersResponse> response) {
                if (response.body() == null)
                    mMatterAdapter.clearAll();
                else {
                    List<Matter> matterList = response.body().getDs().getMatterList();
                    if (matterList == null) {
                        mMatterAdapter.clearAll();
                    } else {
                        final ArrayList<String> temp = new ArrayList<>();
                        if (type.equals("Client")) {
                            for (final Matter bean : matterList)
                                temp.add(bean.getMatterName());

                        } else {
                            for (final Matter bean : matterList)
                                temp.add(bean.getLedger());
                        }
                        mMatterAdapter.setData(temp, matterList);
                        mMatterAdapter.setUserInput(mMatterView.getText().toString().toLowerCase());
                        mMatterAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MattersResponse> call, @NonNull Throwable t) {
                mMatterAdapter.clearAll();
            }
        });
    }

    /**
     * Fetches the saved expense by expense id, sub-expense id and request type. On status "200" it
     * keeps the details and chains into loadAllExpenseCategories, which then fills the form. Every
     * other outcome dismisses the dialog and shows an alert with the flag set to true.
     */
    private void getExpenseDataForEditMode(String expenseId, String subRequestId, String expenseRequestType) {
        final LinkedHashMap<String, String> inputParams = new LinkedHashMap<>();
        inputParams.put("ExpenseId", expenseId);
        inputParams.put("SubExpenseId", subRequestId);
        inputParams.put("SecureKey", "YOUR_SECURE_KEY");
        inputParams.put("ExpenseRequestType", expenseRequestType);

        mExpenseService.getExpenseDetails(inputParams).enqueue(new Callback<ExpenseDetails>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseDetails> call, @NonNull Response<ExpenseDetails> response) {
                if (response.body() == null) {
                    mProgressDialog.dismiss();
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Expense Details: Something went wrong, try again later!", true);
                    return;
                }
                if (response.body().getStatus().equals("200")) {
                    // Stored before the category load starts, because the category callback checks
                    // this field to choose edit handling.
                    mExpenseDetailsToEdit = response.body().getDs();
                    loadAllExpenseCategories();
                } else {
                    mProgressDialog.dismiss();
                    Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseDetails> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(AddEditExpenseScreen.this, t.getMessage(), true);
            }
        });
    }

    /**
     * Fills the form from the first saved expense. It locks fields when that expense is approved,
     * selects the saved category, restores pay-to, other-payee and bank data, dates, attachments
     * and matters, and sets the button labels from the status. Nothing happens when the list is
     * empty.
     */
    private void populateExistingDataForEdit() {
        if (mExpenseDetailsToEdit.getExpenseList().size() > 0) {
            ExpenseDetails.Ds.SavedExpense expense = mExpenseDetailsToEdit.getExpenseList().get(0);

            // An approved expense is locked: pay-to, amount, vendor, invoice, date, note and both
            // attachment pickers are disabled, and the other-payee and bank controls too when that
            // payee type is used.
            if (expense.getIsApproved() > 0) { //Cannot Edit
                mCategoriesRecyclerView.setEnabled(false);
                mPayToView.setTextColor(Color.parseColor("#D2D2D2"));
                mPayToView.setEnabled(false);
                if (expense.getPayToId().equals(mOtherPayToJuice) || expense.getPayTo().equals("Other")) {
                    mOtherPayToView.setTextColor(Color.parseColor("#D2D2D2"));
                    mOtherPayToView.setEnabled(false);

                    mOtherPayToCodeView.setTextColor(Color.parseColor("#D2D2D2"));

                    mBankDetailsCheck.setEnabled(false);

                    mAddEditBankDetailsView.setTextColor(Color.parseColor("#D2D2D2"));
                    mAddEditBankDetailsView.setEnabled(false);

                }
                mAmountView.setEnabled(false);
                mVendorView.setEnabled(false);
                mInvoiceNumberView.setEnabled(false);
                mDateView.setEnabled(false);
                mNoteView.setEnabled(false);

                // Disabled before the attachments are added below, so those rows are built without
                // delete buttons.
                mAddAttachmentView.setEnabled(false);
                mAddPreApprovalAttachmentView.setEnabled(false);
            }

            // Status 2 makes the amount editable again, even when the lock above disabled it.
            if (expense.getExpenseStatusId() == 2) //Rejected: 2
                mAmountView.setEnabled(true); // Stays true

            // Finds the saved category by id among the loaded ones; with no match,
            // mSelectedCategoryPosition keeps its earlier value.
            int i = 0;
            for (ExpenseCategory bean : mCategoryAdapter.getAllItems()) {
                if (bean.getExpenseCategoryId().equals(expense.getExpenseCategoryId())) {
                    mSelectedCategoryPosition = i;
                    bean.setSelected(true);
                    mCategoryAdapter.updateItem(bean, i);
                    break;
                }
                i++;
            }

            // Scrolls the grid so the selected category is first in view.
            GridLayoutManager manager = (GridLayoutManager) mCategoriesRecyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(mSelectedCategoryPosition, 0);

            mSelectedPayToId = expense.getPayToId();
            mPayToView.setText(expense.getPayTo());
            // A pick counts only for a non-empty id other than "0", so the first edit of a
            // restored name then clears it.
            if (mSelectedPayToId != null)
                if (!mSelectedPayToId.equals("") && !mSelectedPayToId.equals("0"))
                    mPayToSelected = true;

            // The same sentinel-id-or-"Other" rule as a live pick restores the other-payee name,
            // code label and visible fields.
            if (mSelectedPayToId.equals(mOtherPayToJuice) || expense.getPayTo().equals("Other")) {
                mSelectedOtherPayToId = expense.getPayToOtherId();
                mOtherPayToView.setText(expense.getOtherPayToName());

                mOtherPayToCodeView.setText("Others Pay-To Code: " + expense.getOtherPayToCode());

                mOtherPayToErrorView.setVisibility(View.VISIBLE);
                mOtherPayToCodeView.setVisibility(View.VISIBLE);
                mBankDetailsLayout.setVisibility(View.VISIBLE);

                //Bank Details
                mBankDetailsToSave.setPayToCode(expense.getOtherPayToCode());
                // Rebuilds the bank payload from the saved expense, so an unchanged edit sends the
                // same details back.
                mBankDetailsToSave.setAccountNumber(expense.getAccountNumber());
                mBankDetailsToSave.setBankName(expense.getBankName());
                mBankDetailsToSave.setIfscCode(expense.getIfscCode());
                mBankDetailsToSave.setBankAddress(expense.getBankAddress());
                mBankDetailsToSave.setPanNumber(expense.getPan());
                mBankDetailsToSave.setGstNumber(expense.getGstNumber());

                int hasAccountNumber = (mBankDetailsToSave.getAccountNumber() != null) && (mBankDetailsToSave.getAccountNumber().length() > 0) ? 1 : 0,
                        hasBankName = (mBankDetailsToSave.getBankName() != null) && (mBankDetailsToSave.getBankName().length() > 0) ? 1 : 0,
                        hasIfscCode = (mBankDetailsToSave.getIfscCode() != null) && (mBankDetailsToSave.getIfscCode().length() > 0) ? 1 : 0,
                        hasBankAddress = (mBankDetailsToSave.getBankAddress() != null) && (mBankDetailsToSave.getBankAddress().length() > 0) ? 1 : 0,
                        hasPan = (mBankDetailsToSave.getPanNumber() != null) && (mBankDetailsToSave.getPanNumber().length() > 0) ? 1 : 0,
                        hasGstNumber = (mBankDetailsToSave.getGstNumber() != null) && (mBankDetailsToSave.getGstNumber().length() > 0) ? 1 : 0;

                if ((hasAccountNumber | hasBankName | hasIfscCode | hasBankAddress | hasPan | hasGstNumber) == 0) {
                    mAddEditBankDetailsView.setText("Add");
                    mBankDetailsCheck.setChecked(false);
                    mAddEditBankDetailsView.setVisibility(View.GONE);
                } else {
                    mAddEditBankDetailsView.setText("Edit");
                    mBankDetailsCheck.setChecked(true);
                    mAddEditBankDetailsView.setVisibility(View.VISIBLE);
                }
                // Marked as picked so the first edit of the restored name clears it, as after a
                // live pick.
                mOtherPayToSelected = true;
            }


            // Runs the amount watcher while no matters are loaded yet, so no matter amount is
            // overwritten here.
            mAmountView.setText(expense.getAmount());
            mVendorView.setText(expense.getVendorName());

            // The display shows the server's string as it is. The calendar, which is what gets
            // sent, is parsed from it and keeps its earlier value if parsing fails.
            mDateView.setText(expense.getExpenseDate());
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(mDateFormatter.parse(expense.getExpenseDate()));
                mExpenseDateCalendar.setTimeInMillis(c.getTimeInMillis());
            } catch (ParseException ignored) {
            }

            mInvoiceNumberView.setText(expense.getInvoiceNumber());
            mNoteView.setText(expense.getNote());

            // Files flagged "1" go to the pre-approval list and all others to the ordinary list.
            if (mExpenseDetailsToEdit.getAttachedFiles().size() > 0) {
                for (AttachedFiles file : mExpenseDetailsToEdit.getAttachedFiles()) {
                    if (file.getIsPreApproved().equals("1")) {
                        addPreApprovalAttachmentToContainer(file);
                    } else
                        addAttachmentToContainer(file);
                }
            }

            // Edit mode shows the matters section at once, without the proceed step.
            mMatterLayout.setVisibility(View.VISIBLE);
            if (mExpenseDetailsToEdit.getMatterDetailsList().size() > 0) {
                // Matters and their ids are appended in the same order, keeping the two lists
                // index-aligned for deletion.
                mSelectedMattersAdapter.addAll(mExpenseDetailsToEdit.getMatterDetailsList());
                for (MatterDetails matter : mExpenseDetailsToEdit.getMatterDetailsList()) {
                    mAddedMatterIds.add(matter.getMatterId());
                    // With several rejected matters, the last one's id is kept.
                    if (matter.getExpenseStatusId().equals("2")) //Rejected Matter
                        mRejectedClientOfficeExpenseId = matter.getClientOfficeExpenseId();
                }
            }

            // Makes saves send matters and makes validation require them, as after pressing
            // proceed.
            mIsProceeded = true;    //Direct show matters section

            // Draft (1) keeps both buttons. Statuses 2, 3 and 4 keep only Submit, and any other
            // status hides the whole bottom bar so nothing can be saved.
            if (expense.getExpenseStatusId() == 1) { //Draft
                mDraftOrSubmitButton.setText("Save to Draft");
                mProceedOrSaveAndAddMoreButton.setText("Submit");
            } else if (expense.getExpenseStatusId() == 2 || expense.getExpenseStatusId() == 3 || expense.getExpenseStatusId() == 4) { //Rejected or InProgress or Processed
                mDraftOrSubmitButton.setText("Submit");
                mProceedOrSaveAndAddMoreButton.setVisibility(View.GONE);
            } else {
                LinearLayout bottomLayout = findViewById(R.id.bottom_layout);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a successful save and add more, asks whether to keep the matters. "No" empties the
     * matters and their ids, and both answers clear the category, fields, date and attachments
     * through resetViewsForAddMore. Pay-to is kept.
     */
    private void showSameMatterAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddEditExpenseScreen.this, R.style.CustomAlertDialog);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_layout, viewGroup, false);

        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);

        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);

        builder.setView(dialogView);
        AlertDialog b = builder.create();
        b.setCancelable(false);

        noButton.setOnClickListener(v -> {
            b.dismiss();

            mSelectedMattersAdapter.clear();
            mAddedMatterIds.clear();

            resetViewsForAddMore();
        });

        yesButton.setOnClickListener(v -> {
            b.dismiss();
            resetViewsForAddMore();
        });
        b.show();
    }

    /**
     * Shown for a "205" save reply. Both buttons close this screen; "Yes" also opens a fresh copy
     * of it in edit mode for the expense, sub-request and request type the server returned.
     */
    private void showDuplicateEntryAlertDialog(String message, String expenseId,
                                               String subRequestId, String expenseRequestType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddEditExpenseScreen.this, R.style.CustomAlertDialog);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_layout, viewGroup, false);

        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);

        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);

        builder.setView(dialogView);
        AlertDialog b = builder.create();
        b.setCancelable(false);

        noButton.setOnClickListener(v -> {
            b.dismiss();
            finish();
        });

        yesButton.setOnClickListener(v -> {
            b.dismiss();
            finish();

            Intent i = new Intent(AddEditExpenseScreen.this, AddEditExpenseScreen.class);
            i.putExtra("expense_id", expenseId);
            i.putExtra("sub_expense_id", subRequestId);
            i.putExtra("request_type", expenseRequestType);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        b.show();
    }

    /**
     * Confirms a delete. For "MATTER" it removes the row at layoutPosition and, when the row
     * exists on the server, queues its id for deletion. Otherwise it removes mViewToRemove from
     * the container named by mAttachmentRequestFrom; layoutPosition is read only for matters.
     */
    private void showDeleteAlertDialog(String message, int layoutPosition, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddEditExpenseScreen.this, R.style.CustomAlertDialog);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_layout, viewGroup, false);

        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);

        Button noButton = dialogView.findViewById(R.id.no_button);
        Button yesButton = dialogView.findViewById(R.id.yes_button);

        builder.setView(dialogView);
        AlertDialog b = builder.create();
        b.setCancelable(false);

        noButton.setOnClickListener(v -> b.dismiss());

        yesButton.setOnClickListener(v -> {
            b.dismiss();

            if (type.equals("MATTER")) {
                MatterDetails matter = mSelectedMattersAdapter.getItem(layoutPosition);
                // A null, "0" or blank id marks a matter added in this session, so it has nothing
                // to delete on the server.
                if (matter.getClientOfficeExpenseId() != null) { //'0' or null is for new expense
                    if (!matter.getClientOfficeExpenseId().equals("0") && matter.getClientOfficeExpenseId().trim().length() != 0)
                        deletedSubRequestIds.add(matter.getClientOfficeExpenseId());
                }

                mSelectedMattersAdapter.removeItem(layoutPosition);
                // layoutPosition is an int, so List.remove removes by index here, which matches
                // the adapter row because both lists share the same order.
                mAddedMatterIds.remove(layoutPosition);
                mMatterErrorView.setVisibility(View.GONE);

                if (mSelectedMattersAdapter.getItemCount() == 1) {
                    MatterDetails pojo = mSelectedMattersAdapter.getItem(0);
                    // When the last remaining matter is approved, its amount is left as it is;
                    // otherwise it takes the full expense amount again.
                    if (pojo.getIsApproved() > 0) {
                        return;
                    }
                    pojo.setAmount(mAmountView.getText().toString());
                    mSelectedMattersAdapter.updateItem(pojo, 0);
                }
            } else {
                // Goes through mSelf, which is this instance while it is alive.
                if (mAttachmentRequestFrom.equals("NORMAL"))
                    mSelf.mAttachmentContainer.removeView(mSelf.mViewToRemove);
                else
                    mSelf.mPreApprovalAttachmentContainer.removeView(mSelf.mViewToRemove);
                mSelf.mViewToRemove = null;

            }
        });
        b.show();
    }

    /**
     * Pre-approval attachment picker field; its enabled state decides whether pre-approval rows
     * get a delete button.
     */
    private TextInputEditText mAddPreApprovalAttachmentView;

    /**
     * Asks before leaving. The layout's no button is relabelled "Yes" and closes the screen with a
     * fade; the yes button is relabelled "Stay" and only dismisses.
     */
    private void exitAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddEditExpenseScreen.this, R.style.CustomAlertDialog);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_layout, viewGroup, false);

        TextView contentView = dialogView.findViewById(R.id.content_view);
        contentView.setText(message);

        Button noButton = dialogView.findViewById(R.id.no_button);
        noButton.setText("Yes");
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        yesButton.setText("Stay");

        builder.setView(dialogView);
        AlertDialog b = builder.create();
        b.setCancelable(false);

        noButton.setOnClickListener(v -> {
            b.dismiss();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        yesButton.setOnClickListener(v -> b.dismiss());
        b.show();
    }

    /**
     * Clears the form for the next expense after a save and add more: the category selection,
     * amount, vendor, date text, invoice, note and both attachment lists. The pay-to choice,
     * request type and mode flags stay as they are.
     */
    private void resetViewsForAddMore() {
        // Only the first selected category is cleared and the loop stops, which holds because
        // selection keeps at most one selected.
        int i = 0;
        for (ExpenseCategory bean : mCategoryAdapter.getAllItems()) {
            if (bean.isSelected()) {
                bean.setSelected(false);
                mCategoryAdapter.updateItem(bean, i);
                mSelectedCategoryPosition = -1;
                break;
            }
            i++;
        }
        mAmountView.setText("");
        mVendorView.setText("");
        // An empty date text makes full validation fail until a date is picked again.
        mDateView.setText("");
        // Replaced with the current moment, time parts included, unlike the cleared calendar built
        // in onCreate.
        mExpenseDateCalendar = Calendar.getInstance();
        mInvoiceNumberView.setText("");
        // The amount was emptied above, so a sole kept matter's amount is emptied too by the
        // amount watcher.
        mNoteView.setText("");
        mAttachmentContainer.removeAllViews();
        mPreApprovalAttachmentContainer.removeAllViews();
    }

    /**
     * Drawer items. Home also sets the landing screen's close flag; the approval item opens
     * ApprovalScreen only when this screen was not started from it. The drawer always closes and
     * the selection is always consumed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_my_requests:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_rejected_approved:
                finish();
                Intent intent2 = new Intent(this, ViewApprovedRejectedScreen.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.nav_go_to_approval_page:
                finish();
                if (!mStartedByApproval) {
                    Intent intent = new Intent(this, ApprovalScreen.class);
                    startActivity(intent);
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Downloads the tagged file through GeneralUtilities when isDownloading is true; otherwise it
     * opens the attachment source chooser.
     */
    protected void checkPermission(boolean isDownloading, AttachedFiles file) {
        if (isDownloading) {
            GeneralUtilities.downloadFileUsingUrl(file.getFullFilePath(), file.getFileName(), AddEditExpenseScreen.this);

        } else
            selectAttachment();
    }

    /**
     * Handles only the camera request; a grant tells the user to try again, and the camera is not
     * launched from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "You can proceed now!", false);
                } else {
                    // Permission Denied
                    Toast.makeText(AddEditExpenseScreen.this, "Permissions denied.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;

            default:
                break;

        }
    }

    /**
     * Offers camera, library or cancel. The camera path needs the permission and a camera app,
     * writes to a file made by createImageFile and shared via FileProvider, and asks for the
     * permission or points to settings when it is missing. The library path opens the document
     * picker for images and PDFs.
     */
    private void selectAttachment() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Attachment Source");
        builder.setItems(items, (dialog, item) -> {

            // Cleared on each choice so a stale path from an earlier capture is never decoded.
            mCurrentCapturedPath = "";

            if (items[item].equals("Take Photo")) {

                if (ContextCompat.checkSelfPermission(AddEditExpenseScreen.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The authority must match a FileProvider declared for this app,
                                // or getUriForFile throws and the catch shows the exception.
                                Uri photoURI = FileProvider.getUriForFile(this,
                                        "kco.powerdesk.fileProvider", photoFile);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                            }
                        } catch (Exception ex) {
                            // Error occurred while creating the File
                            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddEditExpenseScreen.this, "Not Resolved!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // After an earlier denial, the user is sent to this app's system settings page
                    // instead of being asked again.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AddEditExpenseScreen.this);
                        alertBuilder.setMessage("Enable the 'Camera' permission to use this feature.");
                        alertBuilder.setTitle("No Permission");

                        alertBuilder.setPositiveButton("OK", (dialog1, which) -> {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });

                        alertBuilder.setNegativeButton("Cancel", null);
                        AlertDialog alert = alertBuilder.create();
                        alert.show();

                    } else {
                        // The outcome comes back through onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CODE);
                    }

                }
            } else if (items[item].equals("Choose from Library")) {

                // Only image and PDF documents can be chosen.
                Intent intent = getCustomFileChooserIntent("image/*", "application/pdf");

                startActivityForResult(intent, SELECT_FILE);

            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public Intent getCustomFileChooserIntent(String... extraMimeTypes) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);

        return intent;
    }

    /**
     * Makes the target file for a camera capture, named from the current time to the second plus
     * ".jpg", in the app's external cache directory, and remembers its absolute path for
     * setImageResult.
     */
    private File createImageFile() {

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.ENGLISH);
        String timeStamp = sdf.format(new Date());
        String imageFileName = timeStamp + ".jpg";
        File storageDir = getExternalCacheDir();
        File image = new File(storageDir, imageFileName);
        mCurrentCapturedPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Clears the photo error and bitmap, then acts only on RESULT_OK: a picked document is read
     * and attached, and a camera capture is decoded from mCurrentCapturedPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoError = "";
        mAttachedBitmap = null;

        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_FILE) {
                if (data != null) {

                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        getFileFromUriAndAttach(selectedUri);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                setImageResult();
            }
        }
    }

    /**
     * Reads the picked document fully into memory, rejects anything over 4096 KB, Base64-encodes
     * it and attaches it under its display name to the list named by mAttachmentRequestFrom. I/O
     * errors are shown in a toast.
     */
    private void getFileFromUriAndAttach(Uri selectedUri) {
        try {
            ContentResolver cr = this.getContentResolver();
            InputStream inputStream = cr.openInputStream(selectedUri);
            if (inputStream != null) {
                byte[] inputData;
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Reads in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = inputStream.read(chunk)) != -1)
                        buffer.write(chunk, 0, n);
                    inputData = buffer.toByteArray();
                } finally {
                    // The stream is closed even when reading throws.
                    inputStream.close();
                }
                // Integer KB rounds down: 4,195,327 bytes is 4096 KB and passes, while 4,195,328
                // bytes is 4097 KB and is refused.
                int sizeInKb = (inputData.length / 1024);

                if (sizeInKb > 4096) {
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Attachment should be size of 4 MB max", false);
                    return;
                }
                // NO_WRAP keeps the encoded data on a single line without line breaks.
                String baseData = Base64.encodeToString(inputData, Base64.NO_WRAP);

                // Supplies the name shown for the file; without it the attachment is dropped with
                // a toast.
                DocumentFile docFile = DocumentFile.fromSingleUri(this, selectedUri);

                if (docFile != null) {
                    AttachedFiles file = new AttachedFiles();
                    file.setFileName(docFile.getName());
                    file.setBytesData(baseData);
                    file.setFileSize(sizeInKb + " KB");

                    if (mAttachmentRequestFrom.equals("NORMAL")) {
                        file.setIsPreApproved("0");
                        addAttachmentToContainer(file);
                    } else {
                        file.setIsPreApproved("1");
                        addPreApprovalAttachmentToContainer(file);
                    }
                } else {
                    Toast.makeText(this, "Empty doc file!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the captured file into an attachment: it decodes a downsampled bitmap, applies the
     * EXIF rotation, re-encodes it as JPEG, checks the 4096 KB limit and Base64-encodes it. Any
     * exception ends in a toast with the message.
     */
    private void setImageResult() {
        try {
            final int MAX_WIDTH = 500, MAX_HEIGHT = 500;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // First pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentCapturedPath, options);

            int bitMapWidth = options.outWidth, bitMapHeight = options.outHeight;

            // The ratio to 500 px on the smaller side sets the sample: a 4000x3000 photo gives 8
            // and 6, so 6, which the decoder rounds down to a power of two, 4, giving 1000x750. A
            // photo under 500 px gives 0, which the decoder treats as 1.
            int rWidth = bitMapWidth / MAX_WIDTH, rHeight = bitMapHeight / MAX_HEIGHT,
                    sampleSize = Math.min(rWidth, rHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;

            mAttachedBitmap = BitmapFactory.decodeFile(mCurrentCapturedPath, options);

            // The camera records rotation as an EXIF tag rather than rotating the pixels.
            ExifInterface ei = new ExifInterface(mCurrentCapturedPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            //Rotate matrix if need be.

            Matrix matrix = new Matrix();
            // EXIF orientation values 6, 3 and 8 are ExifInterface's ROTATE_90, ROTATE_180 and
            // ROTATE_270; other values keep the identity matrix.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            // With an identity matrix and the full size, createBitmap may return the same bitmap.
            mAttachedBitmap = Bitmap.createBitmap(mAttachedBitmap, 0, 0, mAttachedBitmap.getWidth(),
                    mAttachedBitmap.getHeight(), matrix, true); // rotating bitmap

            if (mAttachedBitmap != null) {

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100, so the size check applies to the re-encoded JPEG rather than to the
                // camera file.
                mAttachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                int sizeInKb = (byteArray.length / 1024);

                if (sizeInKb > 4096) {
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Attachment should be size of 4 MB max", false);
                    return;
                }

                String baseData = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                Calendar c = Calendar.getInstance();

                AttachedFiles file = new AttachedFiles();
                // The name comes from the current time in milliseconds, not from the captured
                // file.
                file.setFileName("Capture_" + c.getTimeInMillis() + ".jpg");
                file.setBytesData(baseData);
                file.setFileSize(sizeInKb + " KB");

                if (mAttachmentRequestFrom.equals("NORMAL")) {
                    file.setIsPreApproved("0");
                    addAttachmentToContainer(file);
                } else {
                    file.setIsPreApproved("1");
                    addPreApprovalAttachmentToContainer(file);
                }
            }
        } catch (Exception e) {
            // The bitmap is dropped and the message stored; the check below turns it into a toast.
            mAttachedBitmap = null;
            mPhotoError = "@FromCamera Main : " + e.getMessage();
        }

        if (mPhotoError.length() > 0) {
            Toast.makeText(this, mPhotoError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds an ordinary attachment row at the top of its list, tagged with the file. The size shows
     * only when non-empty, and delete hides when the picker is disabled. A tap downloads a stored
     * file only in edit mode and only when it has a full path.
     */
    private void addAttachmentToContainer(final AttachedFiles file) {
        final ViewGroup inflatedFile = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.attached_item,
                mAttachmentContainer, false);
        TextView fileName = inflatedFile.findViewById(R.id.file_name);
        TextView fileSize = inflatedFile.findViewById(R.id.file_size);
        // Assumes a non-null size string: an empty one leaves the size view as the layout defines
        // it.
        if (file.getFileSize().length() > 0) {
            fileSize.setText(file.getFileSize());
            fileSize.setVisibility(View.VISIBLE);
        }
        ImageButton delete = inflatedFile.findViewById(R.id.delete_button);
        fileName.setText(file.getFileName());

        if (!mAddAttachmentView.isEnabled()) {
            delete.setVisibility(View.GONE);
        }

        // The tag is the only link from the row to its file; the save paths rebuild the attachment
        // list from these tags.
        inflatedFile.setTag(file);
        // Records which row and which list the pending delete targets; the 0 passed as position is
        // not read for attachments.
        delete.setOnClickListener(v -> {
            mViewToRemove = inflatedFile;
            mAttachmentRequestFrom = "NORMAL";
            showDeleteAlertDialog("Do you want to remove this attachment?", 0, "ATTACHMENT");
        });

        // Only saved files carry a full path, so files added in this session cannot be opened from
        // here.
        inflatedFile.setOnClickListener(v -> {
            //You can preview file only after save
            if (mExpenseDetailsToEdit != null) {
                AttachedFiles tag = (AttachedFiles) v.getTag();
                if (tag.getFullFilePath() != null) {
                    if (tag.getFullFilePath().length() > 0)
                        checkPermission(true, tag);
                }
            }
        });
        // Inserted at index 0, so the newest file shows first and is sent first.
        mAttachmentContainer.addView(inflatedFile, 0);
    }

    /**
     * Same as addAttachmentToContainer, but for the pre-approval list: its delete button depends
     * on the pre-approval picker and it sets the "PRE-APPROVAL" route for deletes.
     */
    private void addPreApprovalAttachmentToContainer(final AttachedFiles file) {
        final ViewGroup inflatedFile = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.attached_item,
                mPreApprovalAttachmentContainer, false);
        TextView fileName = inflatedFile.findViewById(R.id.file_name);
        TextView fileSize = inflatedFile.findViewById(R.id.file_size);
        if (file.getFileSize().length() > 0) {
            fileSize.setText(file.getFileSize());
            fileSize.setVisibility(View.VISIBLE);
        }
        ImageButton delete = inflatedFile.findViewById(R.id.delete_button);
        fileName.setText(file.getFileName());

        if (!mAddPreApprovalAttachmentView.isEnabled()) {
            delete.setVisibility(View.GONE);
        }

        inflatedFile.setTag(file);
        delete.setOnClickListener(v -> {
            mViewToRemove = inflatedFile;
            mAttachmentRequestFrom = "PRE-APPROVAL";
            showDeleteAlertDialog("Do you want to remove this attachment?", 0, "ATTACHMENT");
        });

        inflatedFile.setOnClickListener(v -> {
            //You can preview file only after save
            if (mExpenseDetailsToEdit != null) {
                AttachedFiles tag = (AttachedFiles) v.getTag();
                if (tag.getFullFilePath() != null) {
                    if (tag.getFullFilePath().length() > 0)
                        checkPermission(true, tag);
                }
            }
        });
        mPreApprovalAttachmentContainer.addView(inflatedFile, 0);
    }

    /**
     * Dispatches clicks: the back and home buttons, date, both attachment pickers, the bank
     * checkbox and link, draft or submit, and proceed or save and add more. The two save branches
     * build the same request and differ in status and follow-up dialog.
     */
    @Override
    public void onClick(View view) {
        SaveExpenseInputParam inputParam;
        // Defaults: status 1 and not a rejected resubmission, changed below per mode.
        int expenseStatusId = 1;
        String isExpRejected = "N";
        switch (view.getId()) {
            case R.id.back:
                exitAlertDialog("Do you want to exit this screen?");
                break;
            case R.id.date_view:
                // The picker reads and writes this screen's calendar through mSelf.
                DialogFragment dateFragment = new DatePickerFragment();
                dateFragment.show(getSupportFragmentManager(), "date_picker");
                break;
            case R.id.select_attachment_view:
                mAttachmentRequestFrom = "NORMAL";
                checkPermission(false, null);
                break;
            case R.id.select_pre_approval_attachment_view:
                mAttachmentRequestFrom = "PRE-APPROVAL";
                checkPermission(false, null);
                break;
            case R.id.bank_details_view:
                // onClick runs after the box has toggled. Unchecking hides the bank link but keeps
                // the payee and details; checking shows the link.
                if (!mBankDetailsCheck.isChecked()) {
                    hideShowOtherPayToStuff(View.VISIBLE, true);
                } else
                    mAddEditBankDetailsView.setVisibility(View.VISIBLE);
                break;
            case R.id.add_bank_details_view:
                //Add Bank Details
                Intent intent = new Intent(this, BankDetailsScreen.class);
                // The edited details come back through the static listener set in onStart, not
                // through an activity result.
                intent.putExtra("bank_details", mBankDetailsToSave);
                startActivity(intent);
                break;
            case R.id.draft_or_submit_button:
                final String stringToCompare = "Submit";
                // Full validation runs only when the button reads "Submit" (any case); "Save to
                // Draft" or other labels run the lighter draft check.
                if (validateExpenseData(!mDraftOrSubmitButton.getText().toString().equalsIgnoreCase(stringToCompare))) {

                    // After proceed, a new expense goes out as status 3; otherwise it stays 1.
                    if (mIsProceeded)
                        expenseStatusId = 3;

                    inputParam = new SaveExpenseInputParam();
                    inputParam.setExpenseRequestType(mExpenseRequestType);

                    // In edit mode the saved status replaces the value above; a rejected expense
                    // (2) is resubmitted as 3 with the rejected flag set to "Y".
                    if (mExpenseDetailsToEdit != null) {
                        ExpenseDetails.Ds.SavedExpense expense = mExpenseDetailsToEdit.getExpenseList().get(0);
                        expenseStatusId = expense.getExpenseStatusId();
                        if (expense.getExpenseStatusId() == 2) { //Save the rejected id
                            isExpRejected = "Y";
                            expenseStatusId = 3; //Changed to InProgress
                        }
                        inputParam.setExpenseId(expense.getExpenseId());
                        inputParam.setModifiedBy(mEmployeeId); //For Edit Only
                    }

                    inputParam.setSecureKey("YOUR_SECURE_KEY");
                    inputParam.setCreatedBy(mEmployeeId);
                    // Safe to index because both validation paths reject -1.
                    inputParam.setExpenseCategoryId(mCategoryAdapter.getItem(mSelectedCategoryPosition).getExpenseCategoryId());
                    inputParam.setPayToId(mSelectedPayToId);
                    inputParam.setPayTo(mPayToView.getText().toString());
                    inputParam.setAmount(mAmountView.getText().toString());
                    inputParam.setVendorId("0");
                    inputParam.setVendorName(mVendorView.getText().toString().trim());
                    // The date comes from the calendar, so the sent value always matches
                    // mDateFormatter's pattern whatever the text field shows.
                    inputParam.setExpenseDate(mDateFormatter.format(mExpenseDateCalendar.getTime()));
                    inputParam.setInvoiceNumber(mInvoiceNumberView.getText().toString());
                    inputParam.setNote(mNoteView.getText().toString());
                    inputParam.setExpenseStatusId(expenseStatusId);

                    // Ordinary attachments first, then pre-approval ones, each list in display
                    // order (newest first).
                    ArrayList<AttachedFiles> attachedFiles = new ArrayList<>();
                    if (mAttachmentContainer.getChildCount() > 0) {
                        for (int i = 0; i < mAttachmentContainer.getChildCount(); i++) {
                            ViewGroup inflatedFile = (ViewGroup) mAttachmentContainer.getChildAt(i);
                            attachedFiles.add((AttachedFiles) inflatedFile.getTag());
                        }
                    }

                    if (mPreApprovalAttachmentContainer.getChildCount() > 0) {
                        for (int i = 0; i < mPreApprovalAttachmentContainer.getChildCount(); i++) {
                            ViewGroup inflatedFile = (ViewGroup) mPreApprovalAttachmentContainer.getChildAt(i);
                            attachedFiles.add((AttachedFiles) inflatedFile.getTag());
                        }
                    }

                    inputParam.setAttachedFiles(attachedFiles);

                    // Matters go as the adapter holds them, including amounts and cost centres set
                    // in the list rows.
                    inputParam.setMatterDetailsList(mSelectedMattersAdapter.getAllItems());
                    //save bank details
                    inputParam.setOtherPayToName(mOtherPayToView.getText().toString().trim());
                    // Bank fields are sent whatever the payee type; for a regular pay-to they come
                    // from an empty or restored BankDetails.
                    inputParam.setOtherPayToCode(mBankDetailsToSave.getPayToCode());
                    inputParam.setPayToOtherId(mSelectedOtherPayToId);
                    inputParam.setBankName(mBankDetailsToSave.getBankName());
                    inputParam.setAccountNumber(mBankDetailsToSave.getAccountNumber());
                    inputParam.setIfscCode(mBankDetailsToSave.getIfscCode());
                    inputParam.setBankAddress(mBankDetailsToSave.getBankAddress());
                    inputParam.setPan(mBankDetailsToSave.getPanNumber());
                    inputParam.setGstNumber(mBankDetailsToSave.getGstNumber());
                    inputParam.setDeviceType("Android");
                    inputParam.setIsExpRejected(isExpRejected);
                    // The rejected matter id is sent only with the "Y" flag.
                    if (isExpRejected.equals("Y"))
                        inputParam.setRejectedSubRequestId(mRejectedClientOfficeExpenseId);

                    saveOrEditExpense(inputParam, false);
                }
                break;
            case R.id.proceed_or_save_and_add_more_button:
                // First press of proceed runs full validation, then shows the matters section and
                // relabels the buttons; later presses save and reset the form for another expense.
                if (!mIsProceeded) {
                    if (validateExpenseData(false)) {
                        mIsProceeded = true;
                        mMatterLayout.setVisibility(View.VISIBLE);
                        mDraftOrSubmitButton.setText("Submit");
                        mProceedOrSaveAndAddMoreButton.setText("Save & Add More");
                    }
                } else { //Save and add more
                    if (validateExpenseData(false)) {
                        inputParam = new SaveExpenseInputParam();
                        inputParam.setExpenseRequestType(mExpenseRequestType);

                        if (mExpenseDetailsToEdit != null) {
                            ExpenseDetails.Ds.SavedExpense expense = mExpenseDetailsToEdit.getExpenseList().get(0);
                            // In edit mode, saved statuses 1 and 2 go out as 3; a rejected one is
                            // also flagged "Y".
                            if (expense.getExpenseStatusId() == 1 || expense.getExpenseStatusId() == 2)
                                expenseStatusId = 3;
                            if (expense.getExpenseStatusId() == 2) { //Save the rejected id
                                isExpRejected = "Y";
                            }
                            inputParam.setExpenseId(expense.getExpenseId());
                            inputParam.setModifiedBy(mEmployeeId); //For Edit Only
                        }

                        inputParam.setSecureKey("YOUR_SECURE_KEY");
                        inputParam.setCreatedBy(mEmployeeId);
                        inputParam.setExpenseCategoryId(mCategoryAdapter.getItem(mSelectedCategoryPosition).getExpenseCategoryId());
                        inputParam.setPayToId(mSelectedPayToId);
                        inputParam.setPayTo(mPayToView.getText().toString());
                        inputParam.setAmount(mAmountView.getText().toString());
                        inputParam.setVendorId("0");
                        inputParam.setVendorName(mVendorView.getText().toString().trim());
                        inputParam.setExpenseDate(mDateFormatter.format(mExpenseDateCalendar.getTime()));
                        inputParam.setInvoiceNumber(mInvoiceNumberView.getText().toString());
                        inputParam.setNote(mNoteView.getText().toString());
                        inputParam.setExpenseStatusId(expenseStatusId);

                        ArrayList<AttachedFiles> attachedFiles = new ArrayList<>();
                        if (mAttachmentContainer.getChildCount() > 0) {
                            for (int i = 0; i < mAttachmentContainer.getChildCount(); i++) {
                                ViewGroup inflatedFile = (ViewGroup) mAttachmentContainer.getChildAt(i);
                                attachedFiles.add((AttachedFiles) inflatedFile.getTag());
                            }
                        }

                        if (mPreApprovalAttachmentContainer.getChildCount() > 0) {
                            for (int i = 0; i < mPreApprovalAttachmentContainer.getChildCount(); i++) {
                                ViewGroup inflatedFile = (ViewGroup) mPreApprovalAttachmentContainer.getChildAt(i);
                                attachedFiles.add((AttachedFiles) inflatedFile.getTag());
                            }
                        }

                        inputParam.setAttachedFiles(attachedFiles);

                        inputParam.setMatterDetailsList(mSelectedMattersAdapter.getAllItems());
                        //save bank details
                        inputParam.setOtherPayToName(mOtherPayToView.getText().toString().trim());
                        inputParam.setOtherPayToCode(mBankDetailsToSave.getPayToCode());
                        inputParam.setPayToOtherId(mSelectedOtherPayToId);
                        inputParam.setBankName(mBankDetailsToSave.getBankName());
                        inputParam.setAccountNumber(mBankDetailsToSave.getAccountNumber());
                        inputParam.setIfscCode(mBankDetailsToSave.getIfscCode());
                        inputParam.setBankAddress(mBankDetailsToSave.getBankAddress());
                        inputParam.setPan(mBankDetailsToSave.getPanNumber());
                        inputParam.setGstNumber(mBankDetailsToSave.getGstNumber());
                        inputParam.setDeviceType("Android");
                        inputParam.setIsExpRejected(isExpRejected);
                        if (isExpRejected.equals("Y"))
                            inputParam.setRejectedSubRequestId(mRejectedClientOfficeExpenseId);

                        // The keep-matters dialog is shown only for a new expense with a non-zero
                        // status; here that is always status 1, so new expenses get it and edits
                        // never do.
                        boolean bPayloadChkForHO = mExpenseDetailsToEdit != null ? false : (expenseStatusId == 0) ? false : true;
                        saveOrEditExpense(inputParam, bPayloadChkForHO);
                    }
                }

                break;
            case R.id.home_button:
                ExpenseLandingScreen.closeLandingScreen = true;
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Takes the edited bank details from BankDetailsScreen but keeps the current payee code, then
     * updates the Add/Edit label.
     */
    @Override
    public void onBankDetailsAdded(BankDetails bankDetails) {
        bankDetails.setPayToCode(mBankDetailsToSave.getPayToCode());
        mBankDetailsToSave = bankDetails;
        changeStatusOfAddBankDetails();
    }

    /**
     * Clears focus from the pay-to, other-payee and amount fields when the screen returns, so none
     * resumes focused; the null checks guard against views not yet bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPayToView != null)
            mPayToView.clearFocus();
        if (mOtherPayToView != null)
            mOtherPayToView.clearFocus();
        if (mAmountView != null)
            mAmountView.clearFocus();
    }

    /**
     * Sets the link label by the same all-empty test used after a lookup: "Add" when every bank
     * field is empty, "Edit" otherwise. The checkbox and visibility are left as they are.
     */
    private void changeStatusOfAddBankDetails() {
        int hasAccountNumber = mBankDetailsToSave.getAccountNumber() != null &&
                mBankDetailsToSave.getAccountNumber().length() > 0 ? 1 : 0,
                hasBankName = mBankDetailsToSave.getBankName() != null && mBankDetailsToSave.getBankName().length() > 0 ? 1 : 0,
                hasIfscCode = mBankDetailsToSave.getIfscCode() != null && mBankDetailsToSave.getIfscCode().length() > 0 ? 1 : 0,
                hasBankAddress = mBankDetailsToSave.getBankAddress() != null && mBankDetailsToSave.getBankAddress().length() > 0 ? 1 : 0,
                hasPan = mBankDetailsToSave.getPanNumber() != null && mBankDetailsToSave.getPanNumber().length() > 0 ? 1 : 0,
                hasGstNumber = mBankDetailsToSave.getGstNumber() != null && mBankDetailsToSave.getGstNumber().length() > 0 ? 1 : 0;

        if ((hasAccountNumber | hasBankName | hasIfscCode | hasBankAddress | hasPan | hasGstNumber) == 0) {
            mAddEditBankDetailsView.setText("Add");
        } else
            mAddEditBankDetailsView.setText("Edit");
    }

    /**
     * Registers this instance as the static bank details listener each time it becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BankDetailsScreen.onBankDetailsActionListener = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener and mSelf only when they still point here, so a newer
        // instance's registration is not undone.
        if (BankDetailsScreen.onBankDetailsActionListener == this)
            BankDetailsScreen.onBankDetailsActionListener = null;
        if (mSelf == this)
            mSelf = null;
        super.onDestroy();
    }

    /**
     * Checks the form and shows the first error found. The draft path (isTrial true) checks
     * category, other-payee name and amount, and checks the matter split only when there are two
     * or more matters. The full path adds the pay-to and date checks, and after proceed needs at
     * least one matter with a valid split.
     */
    private boolean validateExpenseData(boolean isTrial) {
        double amount = 0;
        boolean isValid = true;
        // Unparseable or empty text leaves the amount at 0, which then fails the amount check.
        try {
            amount = Double.parseDouble(mAmountView.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        // Old errors are cleared first, so only the current failure shows.
        mCategoryErrorView.setVisibility(View.GONE);
        mPayToErrorView.setError(null);
        mAmountErrorView.setError(null);
        mVendorErrorView.setError(null);
        mDateErrorView.setError(null);
        mInvoiceNumberErrorView.setError(null);
        mMatterErrorView.setVisibility(View.GONE);

        if (isTrial) {
            // Checks run in order and stop at the first failure, so only one error shows at a
            // time.
            if (mSelectedCategoryPosition == -1) {
                mCategoryErrorView.setText("Choose expense category");
                mCategoryErrorView.setVisibility(View.VISIBLE);
                focusOnView(mTitleView);
                isValid = false;
            } else if (mSelectedPayToId.equals(mOtherPayToJuice)
                    && mOtherPayToView.getText().toString().trim().length() == 0) {
                mOtherPayToErrorView.setError("Enter valid 'Others Pay-To' name");
                focusOnView(mOtherPayToErrorView);
                mOtherPayToView.requestFocus();
                isValid = false;
            } else if (amount < 1) {
                mAmountErrorView.setError("Enter valid amount");
                focusOnView(mPayToErrorView);
                mAmountView.requestFocus();
                isValid = false;
            } else if (mSelectedMattersAdapter.getItemCount() > 1) //Means; need a match between main and cost_center_amount
            {
                // With a single matter the amount mirror keeps its share equal, so drafts check
                // the split only when there are several.
                isValid = validateAmountAndCostCenters(amount);
            }
        } else {
            // Full check order: category, pay-to chosen (not "0"), other-payee name for the
            // sentinel id, amount at least 1, then a non-empty date.
            if (mSelectedCategoryPosition == -1) {
                mCategoryErrorView.setText("Choose expense category");
                mCategoryErrorView.setVisibility(View.VISIBLE);
                focusOnView(mTitleView);
                isValid = false;
            } else if (mSelectedPayToId.equals("0")) {
                mPayToErrorView.setError("Enter valid 'Pay-To' name");
                focusOnView(mPayToErrorView);
                mPayToView.requestFocus();
                isValid = false;
            } else if (mSelectedPayToId.equals(mOtherPayToJuice)
                    && mOtherPayToView.getText().toString().trim().length() == 0) {
                mOtherPayToErrorView.setError("Enter valid 'Others Pay-To' name");
                focusOnView(mOtherPayToErrorView);
                mOtherPayToView.requestFocus();
                isValid = false;
            } else if (amount < 1) {
                mAmountErrorView.setError("Enter valid amount");
                focusOnView(mPayToErrorView);
                mAmountView.requestFocus();
                isValid = false;
            } else if (mDateView.getText().toString().length() == 0) {
                mDateErrorView.setError("Cannot be left empty");
                focusOnView(mPayToErrorView);
                isValid = false;
            }
            // After proceed, at least one matter is required, and every matter goes through the
            // split check, including a single one.
            if (mIsProceeded && isValid) { //Save cases matters
                if (mSelectedMattersAdapter.getItemCount() == 0) {
                    mMatterErrorView.setText("Select at least 1 matter");
                    mMatterErrorView.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    isValid = validateAmountAndCostCenters(amount);
                }
            }
        }
        return isValid;
    }

    /**
     * Checks the matters against the expense amount: each share must parse and be at least 1,
     * office matters need a cost centre other than "0", and the shares must add up to the expense
     * amount. The first failure sets the matching error text.
     */
    private boolean validateAmountAndCostCenters(double drawnAmount) {
        // BigDecimal from the double's string and compareTo ignore scale: an expense of 150.5 with
        // shares "100.50" and "50" totals 150.50, which compares equal.
        BigDecimal expenseAmount = new BigDecimal(String.valueOf(drawnAmount));

        List<MatterDetails> matters = mSelectedMattersAdapter.getAllItems();
        boolean amountFlag = true, costCenterFlag = true;
        BigDecimal totalAmount = new BigDecimal("0");
        BigDecimal minMatterAmount = new BigDecimal("1");

        for (MatterDetails matter : matters) {
            BigDecimal matterAmount = new BigDecimal("0");
            try {
                // An unparseable share stays 0 and then fails the minimum check.
                matterAmount = new BigDecimal(matter.getAmount());
            } catch (NumberFormatException ignored) {
            }
            // compareTo returns -1 here only when the share is below 1; for example 0.99 stops the
            // loop.
            if (matterAmount.compareTo(minMatterAmount) == -1)  //Less than 1
            {
                amountFlag = false;
                break;
            }
            // Fills a missing cost centre with "0" on the matter itself, so the office check below
            // never sees null and the saved request carries "0".
            if (matter.getCostCenterId() == null)
                matter.setCostCenterId("0");

            if (matter.getIsClientOrOffice().equals("Office")) { // Office cost center !!
                if (matter.getCostCenterId().equals("0")) {
                    costCenterFlag = false;
                    break;
                }
            }

            // Only shares that passed both checks are summed; any failure has already left the
            // loop.
            totalAmount = totalAmount.add(matterAmount);

        }
        boolean isValid = false;
        if (!amountFlag) {
            mMatterErrorView.setText("Specify valid amount to each client/office matter");
            mMatterErrorView.setVisibility(View.VISIBLE);
        } else if (!costCenterFlag) {
            mMatterErrorView.setText("Select cost center to each office matter");
            mMatterErrorView.setVisibility(View.VISIBLE);
        } else if (totalAmount.compareTo(expenseAmount) != 0) {
            mMatterErrorView.setText("Total amount should be equal to the expense amount");
            mMatterErrorView.setVisibility(View.VISIBLE);
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Static way for other code to hide the matter error on the live instance; it needs mSelf to
     * be set.
     */
    public static void hideMatterErrorView() {

        mSelf.mMatterErrorView.setVisibility(View.GONE);
    }

    /**
     * Posts the scroll so it runs after pending layout, then scrolls smoothly to the view's bottom
     * edge.
     */
    private void focusOnView(View point) {
        mParentScroll.post(() -> mParentScroll.smoothScrollTo(0, point.getBottom()));
    }

    /**
     * Called by the matters adapter when a row's delete is tapped; the actual removal waits for
     * confirmation.
     */
    @Override
    public void onDeleteClicked(int position) {
        showDeleteAlertDialog("Do you want to remove this matter?", position, "MATTER");
    }

    /**
     * Sends the request, to save when the expense id is "0" and to edit otherwise, with queued
     * matter deletions joined in. On status "200" it flags the request lists for reload and picks
     * the landing tab. It then opens the approver screen, the keep-matters dialog or a message, as
     * the reply directs. Status "205" opens the duplicate dialog.
     */
    private void saveOrEditExpense(SaveExpenseInputParam param, boolean bShowDialogAgain) {
        mProgressDialog.show();

        Call<SaveExpenseResponse> call = null;
        if (param.getExpenseId().equals("0")) { //Save
            call = mExpenseService.saveExpense(param);
        } else { //Edit
            // Joins the queued ids and drops the trailing comma: ["12", "15"] becomes "12,15," and
            // then "12,15".
            if (deletedSubRequestIds.size() > 0) {
                String eradicationIds = "";
                for (String id : deletedSubRequestIds)
                    eradicationIds += id + ",";
                if (eradicationIds.endsWith(","))
                    eradicationIds = eradicationIds.substring(0, eradicationIds.length() - 1);
                param.setDeletedSubRequestIds(eradicationIds);
            }
            call = mExpenseService.editExpense(param);
        }

        call.enqueue(new Callback<SaveExpenseResponse>() {
            @Override
            public void onResponse(@NonNull Call<SaveExpenseResponse> call, @NonNull Response<SaveExpenseResponse> response) {
                // Dismissed on every reply before branching.
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    Utils.showAlertDialog(AddEditExpenseScreen.this, "Something went wrong, try again later", false);
                } else {
                    if (response.body().getStatus().equals("200")) {
                        //Reload draft
                        DraftFragment.reloadDraftRequests = true;
                        // Marks every request list as stale so each reloads when shown again.
                        RejectedFragment.mReloadRejectedRequests = true;
                        InProgressFragment.reloadInProgressRequests = true;
                        ProcessedFragment.mReloadProcessedRequests = true;

                        // Landing tab by sent status: 1 opens the first tab, 2 the second, any
                        // other the third.
                        if (param.getExpenseStatusId() == 1) //Drafted Request
                            ExpenseLandingScreen.tabToSelect = 0;
                        else if (param.getExpenseStatusId() == 2) //Rejected Request
                            ExpenseLandingScreen.tabToSelect = 1;
                        else
                            ExpenseLandingScreen.tabToSelect = 2; //Got to InProgress always on back

                        if (response.body().getDs() != null) {
                            if (response.body().getDs().getTable() != null) {
                                // Only the first table row is read; its saved response doubles as
                                // the new expense id.
                                String expenseId = response.body().getDs().getTable().get(0).getSavedResponse();
                                String subRequestId = "0";
                                // A saved id of "0" means the server did not save, and its message
                                // is shown.
                                if (expenseId.equals("0")) {
                                    Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                                } else {
                                    // When the server asks for approvers, it opens the approver
                                    // screen with the request, detail and sub-request ids, and
                                    // this screen closes; a null sub-request id becomes "0".
                                    if (response.body().getIsAppoverScreen().equals("Y")) {
                                        Intent intent = new Intent(AddEditExpenseScreen.this, SetExpenseApproverScreen.class);
                                        intent.putExtra("request_id", response.body().getRequestId());
                                        intent.putExtra("request_details_ids", response.body().getRequestDetailsId());
                                        intent.putExtra("request_expense_type", response.body().getRequestExpenseType());
                                        subRequestId = response.body().getDs().getTable().get(0).getSubRequestId() != null ?
                                                response.body().getDs().getTable().get(0).getSubRequestId() : "0";
                                        intent.putExtra("sub_request_id", subRequestId);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    } else {
                                        // Only save and add more sets this flag, and only for a
                                        // new expense; other saves show the message.
                                        if (bShowDialogAgain) //AddMore Click
                                        {
                                            showSameMatterAlertDialog(response.body().getMessage() + "\n" +
                                                    "\n" + "Do you want to continue with the same matter(s)?");
                                        } else { //Save draft or direct submit click
                                            Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                                        }
                                    }

                                }
                            } else
                                Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                        } else
                            Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), true);
                    } else if (response.body().getStatus().equals("205")) {
                        // A duplicate reply names the existing expense; its ids are passed to the
                        // dialog that can open it for editing.
                        String expenseId = response.body().getDs().getTable().get(0).getSavedResponse();
                        String subRequestId = response.body().getDs().getTable().get(0).getSubRequestId();
                        String expenseRequestType = response.body().getDs().getTable().get(0).getExpenseRequestType();
                        showDuplicateEntryAlertDialog(response.body().getMessage(), expenseId,
                                subRequestId, expenseRequestType);
                    } else
                        Utils.showAlertDialog(AddEditExpenseScreen.this, response.body().getMessage(), false);
                }

            }

            @Override
            public void onFailure(@NonNull Call<SaveExpenseResponse> call, @NonNull Throwable t) {
                mProgressDialog.dismiss();
                Utils.showAlertDialog(AddEditExpenseScreen.this, t.toString(), false);

            }
        });
    }

    /**
     * Back asks for confirmation rather than leaving at once.
     */
    @Override
    public void onBackPressed() {
        exitAlertDialog("Do you want to exit this screen?");
    }

    /**
     * Date picker that reads and writes the live screen's calendar and date field through mSelf.
     * It opens on the current expense date and refuses dates after today.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Calendar months start at 0, as DatePickerDialog expects, so no conversion is needed.
            int day = mSelf.mExpenseDateCalendar.get(Calendar.DAY_OF_MONTH),
                    month = mSelf.mExpenseDateCalendar.get(Calendar.MONTH),
                    year = mSelf.mExpenseDateCalendar.get(Calendar.YEAR);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Both calendars get the same time fields cleared from the current moment, so only the
            // date decides the comparison.
            Calendar newCal = Calendar.getInstance();
            newCal.set(Calendar.HOUR, 0);
            newCal.set(Calendar.MINUTE, 0);
            newCal.set(Calendar.SECOND, 0);
            newCal.set(Calendar.MILLISECOND, 0);
            // Sets only the date, keeping the cleared time fields.
            newCal.set(year, month, day);

            Calendar todayCal = Calendar.getInstance();
            todayCal.set(Calendar.HOUR, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);

            mSelf.mDateErrorView.setError(null);

            // Picking tomorrow is larger than today, so it shows an alert and keeps the old date;
            // picking today compares equal and is accepted.
            if (newCal.getTimeInMillis() > todayCal.getTimeInMillis())
                Utils.showAlertDialog(mSelf, "Future date is not allow", false);
            else {
                mSelf.mExpenseDateCalendar.setTimeInMillis(newCal.getTimeInMillis());
                mSelf.mDateView.setText(mSelf.mDateFormatter.format(newCal.getTime()));
            }
        }
    }
}
