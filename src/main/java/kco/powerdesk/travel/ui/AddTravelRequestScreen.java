package kco.powerdesk.travel.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Attachment;
import kco.powerdesk.travel.models.AttachmentResponse;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Hotel;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.Rail;
import kco.powerdesk.travel.models.RequestIdInputParam;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.TravelDetailsResponse;
import kco.powerdesk.travel.models.TravelOption;
import kco.powerdesk.travel.models.TravelOptionResponse;
import kco.powerdesk.travel.models.TravelPurpose;
import kco.powerdesk.travel.models.TravelPurposeResponse;
import kco.powerdesk.travel.models.UploadDocData;
import kco.powerdesk.travel.models.UploadFileResponse;
import kco.powerdesk.travel.models.Visa;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or viewing a travel request.
 *
 * One screen serves the ADD, EDIT and VIEW modes. It listens for row actions from each of the
 * seven sub-request types: flight, hotel, rail, cab, visa, insurance and forex.
 *
 * Screen for building one travel request from flight, hotel, rail, cab, visa, insurance and forex
 * entries. The child add screens report back through the listener interfaces implemented here, and
 * each entry is shown as a child view whose tag holds its model object.
 *
 * This screen lists flight, hotel and rail entries as rows in separate containers. Each row's tag
 * holds its model object, and the row's handlers read it from there.
 *
 * Screen for building, editing or viewing a travel request. Each cab, visa and insurance entry is
 * shown as an inflated row whose tag holds its model object, and the row's click handlers read
 * that tag.
 *
 * Travel request screen. Builds the forex rows and submits the flight,
 * hotel and rail sections of a travel request to the server.
 *
 * This screen gathers travel sections (flight, hotel, rail, cab, visa, insurance, forex) from its
 * sub-screens and saves the cab through forex sections as a chain of calls under one parent
 * request id.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener, AddHotelRequestScreen.OnHotelEntryActionListener,
        AddRailRequestScreen.OnRailEntryActionListener, AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener, AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener {

    public static final String IMAGE = "image/*";
    public static final String PDF = "application/pdf";
    /**
     * Request code for the camera permission prompt raised from selectAttachment;
     * onRequestPermissionsResult reacts only to this value and ignores any other code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 300;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a camera
     * capture, which it reads back from mCurrentCapturedPath, from a document pick, which it reads
     * from the returned URI, so the two values must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    // To view Travel Types
    private TextView mFlightLabel;
    private TextView mRailLabel;
    private TextView mHotelLabel;
    private TextView mCabLabel;
    private TextView mVisaLabel;
    private TextView mInsuranceLabel;
    private TextView mForexLabel;
    /**
     * Header lines for the requisition date and the requester. onCreate fills them with today's
     * date and the stored employee name, and the view-mode details load overwrites both with the
     * values the server returns for the request.
     */
    private TextView mReqDateView;
    private TextView mReqByView;
    /**
     * Screen title. onCreate switches it to the view title as soon as a non-zero request id
     * arrives, the details load sets that title again, and the edit load changes it to the edit
     * title.
     */
    private TextView mTitleView;
    /**
     * Edit button. The view-mode load shows it only when the request has no positive AssignedBy
     * value, and the edit load hides it once rows are being rebuilt for editing; clicking it calls
     * getTravelRequestDetailsForEdit.
     */
    private Button mEditView;

    // To add child view of each Travel Type
    private ImageButton mAddFlightView;
    private ImageButton mAddRailView;
    private ImageButton mAddHotelView;
    private ImageButton mAddCabView;
    private ImageButton mAddVisaView;
    private ImageButton mAddInsuranceView;
    private ImageButton mAddForexView;

    // Containers to hold respective child views
    private ViewGroup mFlightsContainer;
    /**
     * Each container's children are that section's rows and each child's tag is its model object,
     * so the child count is the number shown in the header and checked by validateRequest, and the
     * save methods walk the children in order. Rows are inserted at index 0, so the newest row
     * comes first and is sent with RowNumber 0.
     */
    private ViewGroup mRailsContainer;
    private ViewGroup mHotelsContainer;
    private ViewGroup mCabsContainer;
    private ViewGroup mVisaContainer;
    private ViewGroup mInsuranceContainer;
    private ViewGroup mForexContainer;

    // Toggle images to show expansion and collapsion of each child container
    private ImageView mFlightToggleImage;
    /**
     * Each arrow turns to 180 degrees when its container expands and back to 0 when it collapses;
     * setCountOfSubRequestHeader makes it INVISIBLE, keeping its space, while the section is
     * empty.
     */
    private ImageView mRailToggleImage;
    private ImageView mHotelToggleImage;
    private ImageView mCabToggleImage;
    private ImageView mVisaToggleImage;
    private ImageView mInsuranceToggleImage;
    private ImageView mForexToggleImage;

    /**
     * The visa, insurance and forex headers are fields because the radio listener, the flight
     * callback, the details load and the flight delete all hide or show these three sections
     * together when the request moves between domestic and international.
     */
    private LinearLayout mVisaHeader;
    private LinearLayout mInsuranceHeader;
    private LinearLayout mForexHeader;

    /**
     * The row last clicked for editing in each section. A row's click handler stores it before
     * opening the child screen, and the matching on...RequestAdded callback with isForEdit true
     * rewrites that row's text views and replaces its tag, so it always updates the most recently
     * clicked row of that kind.
     */
    private ViewGroup mFlightViewToEdit;
    private ViewGroup mRailViewToEdit;
    private ViewGroup mHotelViewToEdit;
    private ViewGroup mCabViewToEdit;
    private ViewGroup mVisaViewToEdit;
    private ViewGroup mInsuranceViewToEdit;
    private ViewGroup mForexViewToEdit;

    // Travel purposes for dropdown
    private ArrayList<TravelPurpose> travelPurposes;
    // Travel options for dropdown
    private ArrayList<TravelOption> travelledOptions;
    // Travel options names for dropdown
    private ArrayList<String> travelOptionNames;
    /**
     * Domestic or international selector. Its checked id picks the AirlineModeId sent when the
     * parent request id is fetched ("1" for domestic, "2" otherwise), the flight_mode extra handed
     * to the flight screen, and whether the visa, insurance and forex sections are offered.
     */
    private RadioGroup mModeRadioGroup;

    /**
     * Purpose spinner whose positions match travelPurposes indexes one to one. Position 0 is the
     * placeholder with id "0"; validateRequest rejects it before save maps the position back to a
     * purpose id.
     */
    private Spinner mTravelPurposeSpinner;

    /**
     * Retrofit service built once in onCreate from RemoteApi's client. Every call on this screen
     * is enqueued through it, so each callback runs later on the main thread and continues the
     * current chain from there.
     */
    private TravelService mTravelService;
    /**
     * One non-cancelable progress dialog shared by all calls. Each chain shows it at its start and
     * dismisses it on every exit, success or failure; the save chain keeps it up across all
     * section calls and dismisses it only at the end or at the first failure.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Target of the next upload. A row's add-attachment link stores the row view, its travel
     * request id, its section name and its pax ids here before the picker opens, and both the
     * picked-file handling and the upload callback read them. There is only one target, so
     * clicking another row's link replaces it.
     */
    private UploadDocData mUploadDocData;

    /**
     * Static reference to the live screen so the static AttachmentsDialogFragment can call
     * checkPermission for a download. onCreate sets it, and onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    private static AddTravelRequestScreen mSelf; // current instance
    /**
     * Sent as the request id by both fetch methods. It stays "0" unless it is assigned before a
     * fetch.
     * Defaults are "0" for the request id and "ADD" for the mode. Only "VIEW" is tested here,
     * to turn off editing.
     * "0" stands for a request not yet saved. Row ids use the same sentinel.
     * "0" means a new request, and any other value is the id of the request being edited. This
     * changes which empty sections are still sent on save.
     * Only "VIEW" is compared against in these methods. Any other mode lets rows be deleted and
     * edited unless the request is already assigned.
     * "VIEW" hides the row delete and edit actions.
     */
    //ADD, EDIT, VIEW
    private String mRequestMode = "ADD", mRequestIdToEdit = "0";
    /**
     * Set once when the view-mode details carry an AssignedBy value that parses to a number above
     * zero. It is never cleared, and together with the "VIEW" mode it decides whether rows built
     * afterwards get a delete button and an edit click.
     */
    private boolean mIsRequestAlreadyAssigned = false;

    /**
     * Employee id read from the shared preference "emp_id", defaulting to "0". It is sent as
     * RequestedById and AddedBy when the parent id is fetched, as AddedBy on every section save,
     * and as AddedBy on uploads.
     */
    private String mEmployeeId;
    /**
     * The list is static, so it is shared by every instance of this screen. It is replaced by the
     * server's list on a 200 response.
     * Shared with AttachmentsDialogFragment, which reads it once when its dialog is created. Later
     * changes are not shown until it is reopened.
     */
    private static List<Attachment> mRespondedAttachments = new ArrayList<>();

    /**
     * These flags keep the travelled spinners from reporting their own setup. Setting the
     * adapter and calling setSelection both fire onItemSelected, and no update should be sent
     * then. A flag turns true only on a touch. mFlightSpinnerTouched is shared by every flight
     * row and mHotelSpinnerTouched by every hotel row, so one touch on any row of that kind arms
     * the listeners of all such rows.
     * Set only from a real touch on a travel-option spinner. setAdapter and setSelection also fire
     * onItemSelected, and without this guard loading a row would send an is-travelled update to
     * the server. The flag is shared by all rows and is cleared only when the rows are reloaded
     * for editing.
     */
    private boolean mFlightSpinnerTouched = false,
        mHotelSpinnerTouched = false,
        mCabSpinnerTouched = false;

    /**
     * Absolute path of the photo file the camera app is asked to write. createImageFile sets it,
     * selectAttachment clears it before each choice, and setImageResult decodes, rotates and
     * uploads from it once the camera returns.
     */
    private String mCurrentCapturedPath = "";
    /**
     * Error text from the last photo processing. onActivityResult clears it on every result;
     * setImageResult fills it from a caught exception and shows it as a toast when it is not
     * empty.
     */
    private String mPhotoError = "";

    /**
     * Sets up the screen: binds every view, routes all button and header clicks to onClick, fills
     * default header texts, wires the mode radio listener and starts the load chain with the
     * progress dialog showing. The request id comes from the "request_id" extra, and "0" or a
     * missing extra means a new request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_travel_request_layout);

        // Assigned on every create, so the static dialog fragment always reaches the most recently
        // created screen.
        mSelf = this;
        SharedPreferences pref = AppController.getInstance().getSharedPrefs();
        mEmployeeId = pref.getString("emp_id", "0");
        mUploadDocData = new UploadDocData();
        mTitleView = findViewById(R.id.title);
        Bundle bundle = getIntent().getExtras();
        // Without extras the id stays "0" and the screen opens as an empty new request.
        if(bundle != null) {
            mRequestIdToEdit = bundle.getString("request_id", "0");
            // Only the title changes here; the "VIEW" mode, the hidden add buttons and the
            // read-only rows follow later, when getTravelRequestDetails succeeds.
            if(!mRequestIdToEdit.equals("0")) {
                mTitleView.setText("View Travel Request");
            }
        }

        // Stays empty until getTravelPurposes sets its adapter.
        mTravelPurposeSpinner = findViewById(R.id.travel_purpose_spinner);
        mEditView = findViewById(R.id.edit_view);
        mEditView.setOnClickListener(this);

        mFlightLabel = findViewById(R.id.flight_label);
        mRailLabel = findViewById(R.id.rail_label);
        mHotelLabel = findViewById(R.id.hotel_label);
        mCabLabel = findViewById(R.id.cab_label);
        mVisaLabel = findViewById(R.id.visa_label);
        mInsuranceLabel = findViewById(R.id.insurance_label);
        mForexLabel = findViewById(R.id.forex_label);

        // The add buttons are visible for a new request, made INVISIBLE by the view-mode load and
        // made visible again by the edit load.
        mAddFlightView = findViewById(R.id.add_flight_button);
        mAddRailView = findViewById(R.id.add_rail_button);
        mAddHotelView = findViewById(R.id.add_hotel_button);
        mAddCabView = findViewById(R.id.add_cab_button);
        mAddVisaView = findViewById(R.id.add_visa_button);
        mAddInsuranceView = findViewById(R.id.add_insurance_button);
        mAddForexView = findViewById(R.id.add_forex_button);
        mAddFlightView.setOnClickListener(this);
        mAddRailView.setOnClickListener(this);
        mAddHotelView.setOnClickListener(this);
        mAddCabView.setOnClickListener(this);
        mAddVisaView.setOnClickListener(this);
        mAddInsuranceView.setOnClickListener(this);
        mAddForexView.setOnClickListener(this);

        mFlightsContainer = findViewById(R.id.flights_container);
        mRailsContainer = findViewById(R.id.rail_container);
        mHotelsContainer = findViewById(R.id.hotels_container);
        mCabsContainer = findViewById(R.id.cab_container);
        mVisaContainer = findViewById(R.id.visa_container);
        mInsuranceContainer = findViewById(R.id.insurance_container);
        mForexContainer = findViewById(R.id.forex_container);

        mFlightToggleImage = findViewById(R.id.flight_toggle_image);
        mRailToggleImage = findViewById(R.id.rail_toggle_image);
        mHotelToggleImage = findViewById(R.id.hotel_toggle_image);
        mCabToggleImage = findViewById(R.id.cab_toggle_image);
        mVisaToggleImage = findViewById(R.id.visa_toggle_image);
        mInsuranceToggleImage = findViewById(R.id.insurance_toggle_image);
        mForexToggleImage = findViewById(R.id.forex_toggle_image);

        // The flight, rail, hotel and cab headers stay local because nothing ever hides them; the
        // other three are fields because mode changes hide them.
        LinearLayout flightHeader = findViewById(R.id.flight_header);
        LinearLayout railHeader = findViewById(R.id.rail_header);
        LinearLayout hotelHeader = findViewById(R.id.hotel_header);
        LinearLayout cabHeader = findViewById(R.id.cab_header);
        mVisaHeader = findViewById(R.id.visa_header);
        mInsuranceHeader = findViewById(R.id.insurance_header);
        mForexHeader = findViewById(R.id.forex_header);

        flightHeader.setOnClickListener(this);
        railHeader.setOnClickListener(this);
        hotelHeader.setOnClickListener(this);
        cabHeader.setOnClickListener(this);
        mVisaHeader.setOnClickListener(this);
        mInsuranceHeader.setOnClickListener(this);
        mForexHeader.setOnClickListener(this);

        // Save and cancel live in the bottom bar, which the view-mode load hides; the back button
        // stays available in every mode.
        Button saveButton = findViewById(R.id.save_button);
        Button cancelButton = findViewById(R.id.cancel_button);
        ImageButton backButton = findViewById(R.id.back);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        mReqDateView = findViewById(R.id.req_date_view);
        mReqByView = findViewById(R.id.req_by_view);

        // The month abbreviation follows the device's default locale; the view-mode load later
        // replaces this text with the request's stored AddedOn value.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Date todayDate = Calendar.getInstance().getTime();

        // Utils.getBoldLabelText builds the label-plus-value text used for every header line and
        // every row line on this screen.
        mReqDateView.setText(Utils.getBoldLabelText("Requisition Date", sdf.format(todayDate)));
        mReqByView.setText(Utils.getBoldLabelText("Requested By", pref.getString("emp_name", "")));

        mModeRadioGroup = findViewById(R.id.mode_radio_group);

        // Also runs when code calls check() and the selection changes, as the details load, the
        // flight callback and the flight delete can do. Domestic hides the three international
        // headers, discards their rows, resets their labels to the plain text with the arrow
        // hidden, and toggles each container; international shows the headers and sets the three
        // containers to GONE without touching their rows.
        mModeRadioGroup.setOnCheckedChangeListener((radioGroup, radioId) -> {
            if (radioId == R.id.radio_domestic) {
                mVisaHeader.setVisibility(View.GONE);
                mInsuranceHeader.setVisibility(View.GONE);
                mForexHeader.setVisibility(View.GONE);

                mVisaContainer.removeAllViews();
                mInsuranceContainer.removeAllViews();
                mForexContainer.removeAllViews();

                setCountOfSubRequestHeader(mVisaToggleImage, mVisaLabel,
                    getString(R.string.visa_label), 0);
                setCountOfSubRequestHeader(mInsuranceToggleImage, mInsuranceLabel,
                    getString(R.string.insurance_label), 0);
                setCountOfSubRequestHeader(mForexToggleImage, mForexLabel,
                    getString(R.string.forex_label), 0);

                // performExpandCollapseAction collapses a container that is visible and expands
                // one that is not, so each call flips the current state rather than forcing a
                // collapsed one.
                performExpandCollapseAction(mVisaContainer, mVisaToggleImage);
                performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);
                performExpandCollapseAction(mForexContainer, mForexToggleImage);
            } else {
                mVisaHeader.setVisibility(View.VISIBLE);
                mInsuranceHeader.setVisibility(View.VISIBLE);
                mForexHeader.setVisibility(View.VISIBLE);
                // Rows already in these containers are kept; the user reopens a section by tapping
                // its header.
                mVisaContainer.setVisibility(View.GONE);
                mInsuranceContainer.setVisibility(View.GONE);
                mForexContainer.setVisibility(View.GONE);
            }
        });

        mTravelService = RemoteApi.getClient().create(TravelService.class);

        // Shown before the first fetch; whichever step ends the load chain dismisses it, so the
        // form is blocked until purposes and, for an existing request, options and details have
        // arrived.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();
        getTravelPurposes();
    }

    /**
     * Fills the purpose spinner. A placeholder with id "0" goes in first so spinner positions
     * match travelPurposes indexes and position 0 means nothing was chosen. For a new request the
     * load chain ends here with the dialog dismissed; for an existing one it continues to
     * getTravelOptions with the dialog still up. Every failure shows an alert whose OK finishes
     * the screen.
     */
    private void getTravelPurposes() {
        travelPurposes = new ArrayList<>();
        TravelPurpose notSelected = new TravelPurpose();
        notSelected.setPurposeId("0");
        notSelected.setTravelPurposeName("Select a purpose of travel");
        travelPurposes.add(notSelected);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("SecureKey", "YOUR_SECURE_KEY");
        mTravelService.getPurposesOfTravel(postParams)
            .enqueue(new Callback<TravelPurposeResponse>() {
                @Override
                public void onResponse(Call<TravelPurposeResponse> call,
                    Response<TravelPurposeResponse> resp) {
                    // A null body covers an unsuccessful HTTP code or a body that could not be
                    // converted; it is reported and the screen closes after the alert.
                    if (resp.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("TravelPurpose: Something went wrong, try again later", true);
                        return;
                    }

                    if (resp.body().getStatus().equals("200")) {
                        // A 200 status without a list is a failure too, so the spinner is never
                        // left holding only the placeholder.
                        if (resp.body().getPurposeList() == null) {
                            mProgressDialog.dismiss();
                            showAlertDialog("No \'travel purpose\' found, try again later!", true);
                            return;
                        }

                        // Appended after the placeholder, so the server's first purpose sits at
                        // index 1 of both this list and the spinner.
                        travelPurposes.addAll(resp.body().getPurposeList());
                        ArrayList<String> purposes = new ArrayList<>();
                        // The names come from the same list in the same order, which keeps spinner
                        // positions aligned with travelPurposes.
                        for (TravelPurpose tp : travelPurposes) {
                            purposes.add(tp.getTravelPurposeName());
                        }

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(AddTravelRequestScreen.this,
                                R.layout.custom_spinner_item2, purposes);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        // Setting the adapter leaves position 0, the placeholder, selected until
                        // the user picks one or the details load selects the stored purpose.
                        mTravelPurposeSpinner.setAdapter(spinnerAdapter);

                        // Travel options are only loaded when an existing request is opened
                        if (!AddTravelRequestScreen.this.mRequestIdToEdit.equals("0")) {
                            getTravelOptions();
                        } else {
                            mProgressDialog.dismiss();
                        }

                    } else {
                        mProgressDialog.dismiss();
                        showAlertDialog(resp.body().getMessage(), true);
                    }
                }

                @Override
                public void onFailure(Call<TravelPurposeResponse> call,
                    Throwable t) {
                    mProgressDialog.dismiss();
                    // Network failures carry the throwable's message after a prefix naming the
                    // call, so the alert shows which step of the load failed.
                    showAlertDialog("TravelPurpose: " + t.getMessage(), true);
                }

            });
    }

    /**
     * Loads the options for the travelled spinners on flight, hotel and cab rows. travelledOptions
     * and travelOptionNames are built in the same order with a placeholder id "0" at index 0, so a
     * spinner position indexes travelledOptions directly in the row listeners. It must finish
     * before getTravelRequestDetails, which it calls on success, because building rows reads both
     * lists.
     */
    private void getTravelOptions() {
        travelledOptions = new ArrayList<>();
        travelOptionNames = new ArrayList<>();
        TravelOption defaultOption = new TravelOption();
        defaultOption.setOptionId("0");
        defaultOption.setOptionName("Select Travelled Option");
        travelledOptions.add(defaultOption);
        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("SecureKey", "YOUR_SECURE_KEY");
        mTravelService.getTravelOptions(postParams).enqueue(new Callback<TravelOptionResponse>() {
            @Override
            public void onResponse(Call<TravelOptionResponse> call,
                Response<TravelOptionResponse> resp) {
                if (resp.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("TravelOptions: Something went wrong, try again later", true);
                    return;
                }

                if (resp.body().getStatus().equals("200")) {
                    // A missing dataset or a missing option list both count as no data and close
                    // the screen after the alert.
                    if ((resp.body().getDataset() == null) || (resp.body().getDataset().getOptionList() == null)) {
                        mProgressDialog.dismiss();
                        showAlertDialog("No \'travelled options\' found, try again later!", true);
                        return;
                    }

                    // Options follow the placeholder; the name loop also covers the placeholder,
                    // so names and options stay index aligned.
                    travelledOptions.addAll(resp.body().getDataset().getOptionList());
                    for (TravelOption option : travelledOptions) {
                        travelOptionNames.add(option.getOptionName());
                    }

                    // The dialog stays up; getTravelRequestDetails dismisses it when its own
                    // response arrives.
                    getTravelRequestDetails();
                } else {
                    mProgressDialog.dismiss();
                    showAlertDialog(resp.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(Call<TravelOptionResponse> call,
                Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("TravelOptions: " + t.getMessage(), true);
            }

        });
    }

    /**
     * Loads an existing request for read-only viewing. The mode becomes "VIEW" before any row is
     * built, so the add methods give rows no delete button and no edit click. On success it fills
     * the header fields, decides from AssignedBy whether editing is offered, hides the add buttons
     * and the bottom bar, adds rows for every section, locks the mode radio, selects the stored
     * mode and purpose, and expands each non-empty section.
     */
    private void getTravelRequestDetails() {
        mRequestMode = "VIEW";
        RequestIdInputParam requestIdInputParam = new RequestIdInputParam();
        requestIdInputParam.setRequestId(mRequestIdToEdit);
        requestIdInputParam.setSecureKey("YOUR_SECURE_KEY");

        retrofit2.Call<TravelDetailsResponse> call = mTravelService.getTravelRequest(requestIdInputParam);

        call.enqueue(new Callback<TravelDetailsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TravelDetailsResponse> call, Response<TravelDetailsResponse> response) {
                // Dismissed first, so every path below, success or alert, runs with the dialog
                // gone.
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    showAlertDialog("GetTravelDetails: Something went wrong, try again later", true);
                    return;
                }

                if (response.body().getStatus().equals("200")) {

                    // All header fields come from the first element of the details list, which is
                    // read without a size check.
                    List<TravelDetailsResponse.Details> detailsList = response.body().getDs().getDetailsList();
                    String requisitionDate = detailsList.get(0).getAddedOn();
                    String reqQuestedBy = response.body().getDs().getDetailsList().get(0).getRequestedBy();
                    String airlinesMode = response.body().getDs().getDetailsList().get(0).getAirlineModeId();
                    String purposeId = response.body().getDs().getDetailsList().get(0).getTravelPurposeId();

                    mReqDateView.setText(Utils.getBoldLabelText("Requisition Date", requisitionDate));
                    mReqByView.setText(Utils.getBoldLabelText("Requested By", reqQuestedBy));

                    String assignedTo = response.body().getDs().getDetailsList().get(0).getAssignedBy();

                    // AssignedBy decides editing: a value that parses to a number above zero, such
                    // as "15", marks the request as assigned and hides the edit button; null, "0",
                    // a negative number or text that is not a number, such as "abc", falls back to
                    // 0 and leaves the button visible.
                    if(assignedTo != null) {
                        long assignedToValue = 0;

                        try {
                            assignedToValue = Long.parseLong(assignedTo);
                        }
                        catch(NumberFormatException nfe) {
                            assignedToValue = 0;
                        }

                        if(assignedToValue > 0) {
                            mIsRequestAlreadyAssigned = true;
                            mEditView.setVisibility(View.GONE);
                        }
                        else {
                            mEditView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        mEditView.setVisibility(View.VISIBLE);
                    }

                    mTitleView.setText("View Travel Request");

                    // INVISIBLE rather than GONE keeps each add button's space, so the section
                    // headers keep their layout between view and edit.
                    mAddFlightView.setVisibility(View.INVISIBLE);
                    mAddHotelView.setVisibility(View.INVISIBLE);
                    mAddRailView.setVisibility(View.INVISIBLE);
                    mAddCabView.setVisibility(View.INVISIBLE);
                    mAddInsuranceView.setVisibility(View.INVISIBLE);
                    mAddVisaView.setVisibility(View.INVISIBLE);
                    mAddForexView.setVisibility(View.INVISIBLE);

                    LinearLayout bottomView = findViewById(R.id.bottom_layout);
                    // The bottom bar with save and cancel is hidden while viewing; the edit load
                    // shows it again.
                    bottomView.setVisibility(View.GONE);

                    List<kco.powerdesk.travel.models.Flight> flightList = response.body().getDs().getFlightList();
                    List<kco.powerdesk.travel.models.Hotel> hotelList = response.body().getDs().getHotelList();
                    List<kco.powerdesk.travel.models.Cab> cabList = response.body().getDs().getCabList();
                    List<kco.powerdesk.travel.models.Visa> visaList = response.body().getDs().getVisaList();
                    List<kco.powerdesk.travel.models.Insurance> insurancesList = response.body().getDs().getInsuranceList();
                    List<kco.powerdesk.travel.models.Forex> forexList = response.body().getDs().getForexList();
                    List<kco.powerdesk.travel.models.Rail> railList = response.body().getDs().getRailList();

                    // Add all flights from response.
                    if (flightList != null && flightList.size() > 0) {

                        for (kco.powerdesk.travel.models.Flight flight : flightList) {
                            // setValidPaxNames copies the server's pax names into the field the
                            // rows display under "Pax".
                            flight.setValidPaxNames(flight.getPaxName());
                            addFlightToContainer(flight);
                        }
                        // The header count is the list size, and the toggle expands the container
                        // when it is not already visible. Flights, hotels, rails and cabs are
                        // drawn before the mode radio is checked.
                        setCountOfSubRequestHeader(mFlightToggleImage, mFlightLabel, getString(R.string.flight_label), flightList.size());
                        performExpandCollapseAction(mFlightsContainer, mFlightToggleImage);
                    }

                    // Add all hotels from response.
                    if (hotelList != null && hotelList.size() > 0) {
                        for (kco.powerdesk.travel.models.Hotel hotel : hotelList) {
                            hotel.setValidPaxNames(hotel.getPaxName());
                            addHotelToContainer(hotel);
                        }
                        setCountOfSubRequestHeader(mHotelToggleImage, mHotelLabel, getString(R.string.hotel_label), hotelList.size());
                        performExpandCollapseAction(mHotelsContainer, mHotelToggleImage);
                    }

                    // Add all rails from response.
                    if (railList != null && railList.size() > 0) {
                        for (kco.powerdesk.travel.models.Rail rail : railList) {
                            rail.setValidPaxNames(rail.getPaxName());
                            addRailToContainer(rail);
                        }
                        setCountOfSubRequestHeader(mRailToggleImage, mRailLabel, getString(R.string.rail_label), railList.size());
                        performExpandCollapseAction(mRailsContainer, mRailToggleImage);
                    }

                    // Add all cabs from response.
                    if (cabList != null && cabList.size() > 0) {
                        for (kco.powerdesk.travel.models.Cab cab : cabList) {
                            cab.setValidPaxNames(cab.getPaxName());
                            addCabToContainer(cab);
                        }
                        setCountOfSubRequestHeader(mCabToggleImage, mCabLabel, getString(R.string.cab_label), cabList.size());
                        performExpandCollapseAction(mCabsContainer, mCabToggleImage);
                    }

                    // Disables each radio button so the mode cannot change while the request is
                    // shown.
                    for (int i = 0; i < mModeRadioGroup.getChildCount(); i++) {
                        View view = mModeRadioGroup.getChildAt(i);
                        view.setEnabled(false);
                    }

                    // Mode "1" checks the domestic option and hides the visa, insurance and forex
                    // sections. Any other value, including null, checks the international option.
                    if (airlinesMode != null) {
                        if (airlinesMode.equals("1")) {
                            // Checking domestic can fire the radio listener from onCreate, which
                            // empties the visa, insurance and forex containers; the code below
                            // repeats the header hiding and also sets those containers to GONE.
                            mModeRadioGroup.check(R.id.radio_domestic);
                            // Mode "1": hide the visa, insurance and forex sections.
                            mVisaHeader.setVisibility(View.GONE);
                            mInsuranceHeader.setVisibility(View.GONE);
                            mForexHeader.setVisibility(View.GONE);

                            mVisaContainer.setVisibility(View.GONE);
                            mInsuranceContainer.setVisibility(View.GONE);
                            mForexContainer.setVisibility(View.GONE);
                        }
                        else {
                            // Any mode other than "1" selects international; the listener's
                            // international branch then shows the three headers and sets their
                            // containers to GONE.
                            mModeRadioGroup.check(R.id.radio_international);
                        }
                    }
                    else {
                        // A null mode is treated like any other non-"1" value.
                        mModeRadioGroup.check(R.id.radio_international);
                    }


                    // Selects the stored purpose by id. Because of the placeholder, the index
                    // found equals the spinner position, e.g. a purposeId matching the second
                    // loaded purpose gives index 2. With no match the placeholder stays selected.
                    if (travelPurposes != null && purposeId != null) {
                        int index = 0;
                        for (TravelPurpose tp : travelPurposes) {
                            if (tp.getPurposeId().equals(purposeId)) {
                                mTravelPurposeSpinner.setSelection(index);
                                break;
                            }
                            index++;
                        }
                    }


                    // Add all visas from response.
                    if (visaList != null && visaList.size() > 0) {
                        // These rows are added only after the mode radio has been checked, so the
                        // domestic branch of the radio listener has already run and cannot empty
                        // the containers they go into.
                        for (kco.powerdesk.travel.models.Visa visa : visaList) {
                            visa.setValidPaxNames(visa.getPaxName());
                            addVisaToContainer(visa);
                        }
                        setCountOfSubRequestHeader(mVisaToggleImage, mVisaLabel, getString(R.string.visa_label), visaList.size());
                        performExpandCollapseAction(mVisaContainer, mVisaToggleImage);
                    }

                    // Add all insurances from response.
                    if (insurancesList != null && insurancesList.size() > 0) {
                        for (kco.powerdesk.travel.models.Insurance insurance : insurancesList) {
                            insurance.setValidPaxNames(insurance.getPaxName());
                            addInsuranceToContainer(insurance);
                        }
                        setCountOfSubRequestHeader(mInsuranceToggleImage, mInsuranceLabel, getString(R.string.insurance_label), insurancesList.size());
                        performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);
                    }

                    // Add all forexes from response.
                    if (forexList != null && forexList.size() > 0) {
                        for (kco.powerdesk.travel.models.Forex forex : forexList) {
                            forex.setValidPaxNames(forex.getPaxName());
                            addForexToContainer(forex);
                        }
                        setCountOfSubRequestHeader(mForexToggleImage, mForexLabel, getString(R.string.forex_label), forexList.size());
                        performExpandCollapseAction(mForexContainer, mForexToggleImage);
                    }
                }
                else {
                    // Any non-200 status shows the server's message and closes the screen when
                    // acknowledged.
                    showAlertDialog(response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TravelDetailsResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("GetTravelDetails: " + t.getMessage(), true);
            }
        });
    }

    /**
     * Reloads the request from the edit endpoint and rebuilds every row for editing. Rows are
     * cleared first because each add method only appends, and the three travelled-spinner flags
     * are reset so selections made while rebuilding cannot send status updates. The mode becomes
     * "EDIT" before rows are built so they get delete buttons and edit clicks, unless
     * mIsRequestAlreadyAssigned was set. The mode radio and purpose spinner are not reloaded; they
     * keep what the view load selected.
     */
    private void getTravelRequestDetailsForEdit() {
        resetAllSubRequests();
        mFlightSpinnerTouched = mHotelSpinnerTouched = mCabSpinnerTouched = false;

        mRequestMode = "EDIT";

        mEditView.setVisibility(View.GONE);
        // Shown again here because the view load already dismissed it; both response paths dismiss
        // it.
        mProgressDialog.show();

        RequestIdInputParam requestIdInputParam = new RequestIdInputParam();
        requestIdInputParam.setRequestId(mRequestIdToEdit);
        requestIdInputParam.setSecureKey("YOUR_SECURE_KEY");

        // A different endpoint from the view load, called with the same request id and key.
        retrofit2.Call<TravelDetailsResponse> call = mTravelService.getTravelRequestFoEdit(requestIdInputParam);

        call.enqueue(new Callback<TravelDetailsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TravelDetailsResponse> call, Response<TravelDetailsResponse> response) {
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    showAlertDialog("GetTravelDetails: Something went wrong, try again later", true);
                    return;
                }

                if (response.body().getStatus().equals("200")) {

                    // Success switches the screen to editing: edit title, visible add buttons and
                    // the save and cancel bar.
                    mTitleView.setText("Edit Travel Request");

                    mAddFlightView.setVisibility(View.VISIBLE);
                    mAddHotelView.setVisibility(View.VISIBLE);
                    mAddRailView.setVisibility(View.VISIBLE);
                    mAddCabView.setVisibility(View.VISIBLE);
                    mAddInsuranceView.setVisibility(View.VISIBLE);
                    mAddVisaView.setVisibility(View.VISIBLE);
                    mAddForexView.setVisibility(View.VISIBLE);

                    LinearLayout bottomView = findViewById(R.id.bottom_layout);
                    bottomView.setVisibility(View.VISIBLE);

                    List<kco.powerdesk.travel.models.Flight> flightList = response.body().getDs().getFlightList();
                    List<kco.powerdesk.travel.models.Hotel> hotelList = response.body().getDs().getHotelList();
                    List<kco.powerdesk.travel.models.Cab> cabList = response.body().getDs().getCabList();
                    List<kco.powerdesk.travel.models.Visa> visaList = response.body().getDs().getVisaList();
                    List<kco.powerdesk.travel.models.Insurance> insurancesList = response.body().getDs().getInsuranceList();
                    List<kco.powerdesk.travel.models.Forex> forexList = response.body().getDs().getForexList();
                    List<kco.powerdesk.travel.models.Rail> railList = response.body().getDs().getRailList();

                    // Add all flights from response.
                    if (flightList != null && flightList.size() > 0) {

                        for (kco.powerdesk.travel.models.Flight flight : flightList) {
                            flight.setValidPaxNames(flight.getPaxName());
                            // Flights, hotels and cabs also keep the server's IsTravelled value
                            // through setSavedTravelledData; these are the three sections with a
                            // travelled spinner.
                            flight.setSavedTravelledData(flight.getIsTravelled());
                            addFlightToContainer(flight);
                        }
                        setCountOfSubRequestHeader(mFlightToggleImage, mFlightLabel, getString(R.string.flight_label), flightList.size());
                        // Unlike the view load, a container is toggled only when it is not already
                        // visible, because the view load may have expanded it and a second toggle
                        // would collapse it.
                        if (mFlightsContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mFlightsContainer, mFlightToggleImage);
                    }

                    // Add all hotels from response.
                    if (hotelList != null && hotelList.size() > 0) {
                        for (kco.powerdesk.travel.models.Hotel hotel : hotelList) {
                            hotel.setValidPaxNames(hotel.getPaxName());
                            hotel.setSavedTravelledData(hotel.getIsTravelled());
                            addHotelToContainer(hotel);
                        }
                        setCountOfSubRequestHeader(mHotelToggleImage, mHotelLabel, getString(R.string.hotel_label), hotelList.size());
                        if (mHotelsContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mHotelsContainer, mHotelToggleImage);
                    }

                    // Add all rails from response.
                    if (railList != null && railList.size() > 0) {
                        for (kco.powerdesk.travel.models.Rail rail : railList) {
                            rail.setValidPaxNames(rail.getPaxName());
                            addRailToContainer(rail);
                        }
                        setCountOfSubRequestHeader(mRailToggleImage, mRailLabel, getString(R.string.rail_label), railList.size());
                        if (mRailsContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mRailsContainer, mRailToggleImage);
                    }

                    // Add all cabs from response.
                    if (cabList != null && cabList.size() > 0) {
                        for (kco.powerdesk.travel.models.Cab cab : cabList) {
                            cab.setValidPaxNames(cab.getPaxName());
                            cab.setSavedTravelledData(cab.getIsTravelled());
                            addCabToContainer(cab);
                        }
                        setCountOfSubRequestHeader(mCabToggleImage, mCabLabel, getString(R.string.cab_label), cabList.size());
                        if (mCabsContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mCabsContainer, mCabToggleImage);
                    }

                    // Add all visas from response.
                    if (visaList != null && visaList.size() > 0) {
                        for (kco.powerdesk.travel.models.Visa visa : visaList) {
                            visa.setValidPaxNames(visa.getPaxName());
                            addVisaToContainer(visa);
                        }
                        setCountOfSubRequestHeader(mVisaToggleImage, mVisaLabel, getString(R.string.visa_label), visaList.size());
                        if (mVisaContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mVisaContainer, mVisaToggleImage);
                    }

                    // Add all insurances from response.
                    if (insurancesList != null && insurancesList.size() > 0) {
                        for (kco.powerdesk.travel.models.Insurance insurance : insurancesList) {
                            insurance.setValidPaxNames(insurance.getPaxName());
                            addInsuranceToContainer(insurance);
                        }
                        setCountOfSubRequestHeader(mInsuranceToggleImage, mInsuranceLabel, getString(R.string.insurance_label), insurancesList.size());
                        if (mInsuranceContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);
                    }

                    // Add all forexes from response.
                    if (forexList != null && forexList.size() > 0) {
                        for (kco.powerdesk.travel.models.Forex forex : forexList) {
                            forex.setValidPaxNames(forex.getPaxName());
                            addForexToContainer(forex);
                        }
                        setCountOfSubRequestHeader(mForexToggleImage, mForexLabel, getString(R.string.forex_label), forexList.size());
                        if (mForexContainer.getVisibility() != View.VISIBLE)
                            performExpandCollapseAction(mForexContainer, mForexToggleImage);
                    }
                }
                else {
                    // A non-200 status shows the server message and closes the screen on OK; the
                    // rows were already cleared by resetAllSubRequests.
                    showAlertDialog(response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TravelDetailsResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("GetTravelDetailsForEdit: " + t.getMessage(), true);
            }
        });
    }

    /**
     * Removes every row from all seven containers. Header labels and arrows are left alone;
     * callers write new counts after adding rows.
     */
    private void resetAllSubRequests() {
        mFlightsContainer.removeAllViews();
        mHotelsContainer.removeAllViews();
        mCabsContainer.removeAllViews();
        mRailsContainer.removeAllViews();
        mVisaContainer.removeAllViews();
        mInsuranceContainer.removeAllViews();
        mForexContainer.removeAllViews();
    }

    /**
     * Writes a section header: a positive count is added in brackets and the arrow is shown, e.g.
     * the label "Flight" with count 3 becomes "Flight (3)"; zero or less shows the bare label and
     * makes the arrow INVISIBLE, keeping its space.
     */
    private  void setCountOfSubRequestHeader(ImageView toggleImageView, TextView subRequestLabel, String labelText, int count)
    {
        if(count > 0)
        {
            toggleImageView.setVisibility(View.VISIBLE);
            subRequestLabel.setText(labelText + " (" + count + ")");
        }
        else
        {
            toggleImageView.setVisibility(View.INVISIBLE);
            subRequestLabel.setText(labelText);
        }
    }
    /**
     * Animates a container open. It measures the content at exactly the parent's width with an
     * unspecified height to learn the full height, sets the view to 1 pixel and visible, then
     * grows the height linearly with the animation time.
     */
    private void expand(final View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec( ((View) view.getParent()).getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,0));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                // On the final frame the height becomes WRAP_CONTENT instead of the measured
                // number, so rows added later still fit; before that it is the target times the
                // progress, e.g. 600 px at 0.5 gives 300 px.
                view.getLayoutParams().height = interpolatedTime == 1? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                // Returning true tells the animation framework that the view's bounds change while
                // the animation runs.
                return true;
            }
        };
        // The duration is the height in density-independent pixels taken as milliseconds, e.g. 480
        // px on a density of 3 lasts 160 ms, so taller sections take longer at the same visual
        // speed.
        int duration = (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Animates a container shut from its last measured height down to zero and sets it GONE on the
     * final frame. The layout height is left at its last small value; expand sets it again from a
     * fresh measure, so the next opening starts correctly.
     */
    private void collapse(final View view)
    {
        // A container that has never been laid out measures 0 here, and the animation then lasts 0
        // ms.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                if(interpolatedTime == 1)
                {
                    view.setVisibility(View.GONE);
                }
                else
                {
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // Same speed rule as expand, e.g. 900 px at a density of 3 gives 300 ms.
        int duration = (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Points each child screen's static listener at this instance. It runs every time this screen
     * returns to the foreground, so after the user comes back from a child screen the listeners
     * target the live instance; onDestroy clears each one only while it still points here.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        AddFlightRequestScreen.onFlightEntryActionListener = this;
        AddHotelRequestScreen.onHotelEntryActionListener = this;
        AddRailRequestScreen.onRailEntryActionListener = this;
        AddCabRequestScreen.onCabEntryActionListener = this;
        AddVisaRequestScreen.onVisaEntryActionListener = this;
        AddInsuranceRequestScreen.onInsuranceEntryActionListener = this;
        AddForexRequestScreen.onForexEntryActionListener = this;
    }

    /**
     * Flips a section: a visible container collapses and its arrow turns back to 0 degrees, while
     * a GONE or INVISIBLE one expands and its arrow turns to 180. The arrow always rotates over
     * 500 ms, whatever the container's own animation length.
     */
    private void performExpandCollapseAction(ViewGroup containerView, ImageView toggleImage)
    {
        if(containerView.getVisibility() == View.VISIBLE)
        {
            collapse(containerView);
            toggleImage.animate().rotation(0).setDuration(500).start();
        }
        else
        {
            expand(containerView);
            toggleImage.animate().rotation(180).setDuration(500).start();
        }
    }

    /**
     * Dispatches every click wired in onCreate: back and cancel close the screen, headers toggle
     * their sections, add buttons open the child add screens, edit reloads for editing, and save
     * validates and starts the save chain.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent;
        ArrayList<Object> addedItems;

        switch (view.getId())
        {
            case R.id.back:
            case R.id.cancel_button:
            {
                finish();
                break;
            }

            case R.id.flight_header:
            {
                performExpandCollapseAction(mFlightsContainer, mFlightToggleImage);
                break;
            }

            case R.id.hotel_header:
            {
                performExpandCollapseAction(mHotelsContainer, mHotelToggleImage);
                break;
            }

            case R.id.rail_header:
            {
                performExpandCollapseAction(mRailsContainer, mRailToggleImage);
                break;
            }

            case R.id.cab_header:
            {
                performExpandCollapseAction(mCabsContainer, mCabToggleImage);
                break;
            }

            case R.id.visa_header:
            {
                performExpandCollapseAction(mVisaContainer, mVisaToggleImage);
                break;
            }

            case R.id.insurance_header:
            {
                performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);
                break;
            }

            case R.id.forex_header:
            {
                performExpandCollapseAction(mForexContainer, mForexToggleImage);
                break;
            }

            // The flight and rail add screens receive the rows already present; the flight screen
            // also gets the current mode as "International" or "Domestic". The other add screens
            // are opened with no extras.
            case R.id.add_flight_button:
            {
                addedItems = new ArrayList<>();

                for(int i = 0; i < mFlightsContainer.getChildCount(); ++i)
                {
                    // Each tag is cast to Flight, relying on every child of this container
                    // carrying a Flight tag.
                    addedItems.add((Flight)mFlightsContainer.getChildAt(i).getTag());
                }

                String mode = (mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_international)
                        ? "International" : "Domestic";

                intent = new Intent(this, AddFlightRequestScreen.class);
                intent.putExtra("added_flights", addedItems);
                intent.putExtra("flight_mode", mode);
                startActivity(intent);

                // Fade transition for screens opened by the add buttons; the row edit clicks start
                // their screens without it.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            // The hotel screen learns nothing about the hotels already added.
            case R.id.add_hotel_button:
            {
                intent = new Intent(this, AddHotelRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            // Rails pass the rows already present under "added_rails", as flights do.
            case R.id.add_rail_button:
            {
                addedItems = new ArrayList<>();

                for(int i = 0; i < mRailsContainer.getChildCount(); ++i)
                {
                    addedItems.add((Rail)mRailsContainer.getChildAt(i).getTag());
                }

                intent = new Intent(this, AddRailRequestScreen.class);
                intent.putExtra("added_rails", addedItems);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.add_cab_button:
            {
                intent = new Intent(this, AddCabRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.add_visa_button:
            {
                intent = new Intent(this, AddVisaRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.add_insurance_button:
            {
                intent = new Intent(this, AddInsuranceRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.add_forex_button:
            {
                intent = new Intent(this, AddForexRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.edit_view:
            {
                getTravelRequestDetailsForEdit();
                break;
            }

            case R.id.save_button:
            {
                // An empty string means the request passed; any other value is the message to
                // show.
                String validateResult = validateRequest();

                if(validateResult.length() == 0)
                {
                    mProgressDialog.show();

                    // The request list is flagged for reload before the chain starts, so the flag
                    // is set whatever the outcome of the save.
                    TravelRequestsScreen.mReloadRequests = true;
                    // Starts the save chain; the dialog shown above stays up until forex finishes,
                    // the chain is cut by a failure, or the last step is skipped.
                    getRequestIdForNewTravelEntry();
                }
                else
                {
                    showAlertDialog(validateResult, false);
                }

                break;
            }
        }
    }

    /**
     * Returns the first problem found, or an empty string. Position 0 of the purpose spinner is
     * the placeholder, so a purpose must be picked. At least one row must exist in the flight,
     * hotel, rail, cab, visa or insurance containers; forex rows are not counted by this check.
     */
    private String validateRequest()
    {
        if (mTravelPurposeSpinner.getSelectedItemPosition() == 0)
        {
            return "Select a valid purpose of travel!";
        }

        if(mFlightsContainer.getChildCount() == 0 && mHotelsContainer.getChildCount() == 0 &&
           mRailsContainer.getChildCount() == 0   && mCabsContainer.getChildCount() == 0  &&
           mVisaContainer.getChildCount() == 0    && mInsuranceContainer.getChildCount() == 0)
        {
            return "No request found to save in Flight, Hotel, Rail, Cab, Visa or Insurance!";
        }

        return "";
    }

    /**
     * Called by the flight add screen. A new flight becomes the top row, the header count is
     * refreshed and the section opens if it was GONE. An edited flight rewrites the text views of
     * mFlightViewToEdit and replaces its tag, while the row's attachment links, spinner and click
     * handlers stay as they were. Either way the international flight count then decides whether
     * the visa, insurance and forex sections stay.
     */
    @Override
    public void onFlightRequestAdded(Flight flight, boolean isForEdit)
    {
        if(!isForEdit)
        {
            //Add flight view
            addFlightToContainer(flight);

            //Update the flights header label
            setCountOfSubRequestHeader(mFlightToggleImage, mFlightLabel, getString(R.string.flight_label), mFlightsContainer.getChildCount());

            //Show the flight entries container if hidden
            if(mFlightsContainer.getVisibility() == View.GONE)
            {
                performExpandCollapseAction(mFlightsContainer, mFlightToggleImage);
            }
        }
        else
        {
            TextView flightModeView, sourceView, destinationView, dateView, paxView, clientOfficeView, costCenterView, remarkView;
            flightModeView = mFlightViewToEdit.findViewById(R.id.flight_mode);
            sourceView = mFlightViewToEdit.findViewById(R.id.source);
            destinationView = mFlightViewToEdit.findViewById(R.id.destination);
            dateView = mFlightViewToEdit.findViewById(R.id.date);
            paxView = mFlightViewToEdit.findViewById(R.id.pax);
            clientOfficeView = mFlightViewToEdit.findViewById(R.id.client_office);
            costCenterView = mFlightViewToEdit.findViewById(R.id.cost_center);

            String clientOffice;
            String label;

            flightModeView.setText(Utils.getBoldLabelText("Airline Mode", flight.getAirlineMode()));
            sourceView.setText(Utils.getBoldLabelText("Source", flight.getTravelSource()));
            destinationView.setText(Utils.getBoldLabelText("Destination", flight.getTravelDestination()));

            // The preferred time joins the date line only when it is neither "0" nor empty;
            // otherwise the line shows the date alone.
            if(!flight.getPreferredTime().equals("0") && !flight.getPreferredTime().equals(""))
            {
                dateView.setText(Utils.getBoldLabelText2("Date", flight.getDateOfTravel(), "Preferred Time", flight.getPreferredTime()));
            }
            else
            {
                dateView.setText(Utils.getBoldLabelText("Date", flight.getDateOfTravel()));
            }

            // getValidPaxNames is what the child screen set; the server-loaded rows get it from
            // setValidPaxNames.
            paxView.setText(Utils.getBoldLabelText("Pax", flight.getValidPaxNames()));

            // A null name becomes "" so the prefix checks below cannot fail; the empty text falls
            // through to the Client label with an empty value.
            if(flight.getClientOfficeName() == null)
            {
                flight.setClientOfficeName("");
            }

            // The client or office text is split by prefix into a label and a value: "Client : X"
            // gives Client and X, "Office : X" gives Office and X, a text starting with "Personal"
            // is shown whole under "Client/Office", and anything else is labelled Client. The
            // pattern also removes a repeated prefix, so "Client : Client : X" gives X.
            if(flight.getClientOfficeName().startsWith("Client"))
            {
                label = "Client";
                clientOffice = flight.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }
            else if(flight.getClientOfficeName().startsWith("Office"))
            {
                label = "Office";
                clientOffice = flight.getClientOfficeName().replaceFirst("(?:Office : )+", "");
            }
            else if(flight.getClientOfficeName().startsWith("Personal"))
            {
                label = "Client/Office";
                clientOffice = flight.getClientOfficeName();
            }
            else
            {
                label = "Client";
                clientOffice = flight.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            clientOfficeView.setText(Utils.getBoldLabelText(label, clientOffice));

            // The cost-center line is shown only for an id other than "0"; "0" hides it.
            if(!flight.getCostCenterId().equals("0"))
            {
                costCenterView.setText(Utils.getBoldLabelText("Cost Center", flight.getCostCenterName()));
                costCenterView.setVisibility(View.VISIBLE);
            }
            else
            {
                costCenterView.setVisibility(View.GONE);
            }

            remarkView = mFlightViewToEdit.findViewById(R.id.remark);

            // An empty remark hides the remark line; any other text shows it.
            if(!flight.getRemarks().equals(""))
            {
                remarkView.setText(Utils.getBoldLabelText("Remark", flight.getRemarks()));
                remarkView.setVisibility(View.VISIBLE);
            }
            else
            {
                remarkView.setVisibility(View.GONE);
            }

            // Replacing the tag is what makes the edit count for save and for the attachments
            // link, since both read the tag.
            mFlightViewToEdit.setTag(flight);
        }

        // Counts rows whose AirlineMode text is exactly "International" across the whole
        // container, after the add or edit above.
        int intlFlightCount = 0;

        for(int i = 0; i < mFlightsContainer.getChildCount(); ++i)
        {
            if ( ((Flight)mFlightsContainer.getChildAt(i).getTag()).getAirlineMode()
                    .equals("International"))
            {
                intlFlightCount++;
            }
        }

        // Any international flight, or an international radio already checked, keeps the visa,
        // insurance and forex headers visible. A domestic radio is switched to international here,
        // which runs the listener's international branch and sets those three containers to GONE.
        if(intlFlightCount > 0 || mModeRadioGroup.getCheckedRadioButtonId() ==
                R.id.radio_international)
        {
            mVisaHeader.setVisibility(View.VISIBLE);
            mInsuranceHeader.setVisibility(View.VISIBLE);
            mForexHeader.setVisibility(View.VISIBLE);

            if(mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic)
            {
                mModeRadioGroup.check(R.id.radio_international);
            }
        }
        else
        {
            // With no international flight and domestic mode, the visa, insurance and forex
            // sections are hidden and their entries discarded. Editing the last international
            // flight to domestic therefore drops them.
            mVisaHeader.setVisibility(View.GONE);
            mInsuranceHeader.setVisibility(View.GONE);
            mForexHeader.setVisibility(View.GONE);

            mVisaContainer.removeAllViews();
            mInsuranceContainer.removeAllViews();
            mForexContainer.removeAllViews();
        }
    }

    /**
     * Called by the hotel add screen. A new hotel is added as the top row with an updated count,
     * opening the section if it was GONE; an edited hotel rewrites the texts and tag of
     * mHotelViewToEdit in place. Hotels never change the domestic or international sections.
     */
    @Override
    public void onHotelRequestAdded(Hotel hotel, boolean isForEdit)
    {
        if(!isForEdit)
        {
            addHotelToContainer(hotel);

            setCountOfSubRequestHeader(mHotelToggleImage, mHotelLabel, getString(R.string.hotel_label), mHotelsContainer.getChildCount());

            //Show the hotels entries container if hidden
            if(mHotelsContainer.getVisibility() == View.GONE)
            {
                performExpandCollapseAction(mHotelsContainer, mHotelToggleImage);
            }
        }
        else
        {
            TextView cityView, fromDateView, toDateView, hotelView, paxView, clientOfficeView, costCenterView, remarkView;
            cityView = mHotelViewToEdit.findViewById(R.id.city);
            fromDateView = mHotelViewToEdit.findViewById(R.id.from_date);
            toDateView = mHotelViewToEdit.findViewById(R.id.to_date);
            hotelView = mHotelViewToEdit.findViewById(R.id.hotel);
            // The preferred-hotel line stays hidden in hotel rows; its text is still filled below.
            hotelView.setVisibility(View.GONE);
            paxView = mHotelViewToEdit.findViewById(R.id.pax);
            clientOfficeView = mHotelViewToEdit.findViewById(R.id.client_office);
            costCenterView = mHotelViewToEdit.findViewById(R.id.cost_center);

            String clientOffice;
            String label;

            String city = hotel.getCity();
            // A non-blank other city replaces the chosen city on the row, so a city entered by
            // hand is what the user sees.
            if(hotel.getOtherCity() != null && !hotel.getOtherCity().trim().equals(""))
            {
                city = hotel.getOtherCity();
            }

            cityView.setText(Utils.getBoldLabelText("City", city));
            fromDateView.setText(Utils.getBoldLabelText("From Date", hotel.getFromDate()));
            toDateView.setText(Utils.getBoldLabelText("To Date", hotel.getToDate()));
            hotelView.setText(Utils.getBoldLabelText("Preferred Hotel", hotel.getPreferredHotel()));
            paxView.setText(Utils.getBoldLabelText("Pax", hotel.getValidPaxNames()));

            if(hotel.getClientOfficeName() == null)
            {
               hotel.setClientOfficeName("");
            }

            if(hotel.getClientOfficeName().startsWith("Client"))
            {
                label = "Client";
                clientOffice = hotel.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }
            else if(hotel.getClientOfficeName().startsWith("Office"))
            {
                label = "Office";
                clientOffice = hotel.getClientOfficeName().replaceFirst("(?:Office : )+", "");
            }
            else if(hotel.getClientOfficeName().startsWith("Personal"))
            {
                label = "Client/Office";
                clientOffice = hotel.getClientOfficeName();
            }
            else
            {
                label = "Client";
                clientOffice = hotel.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            clientOfficeView.setText(Utils.getBoldLabelText(label, clientOffice));

            // Same cost-center rule as flights: id "0" hides the line.
            if(!hotel.getCostCenterId().equals("0"))
            {
                costCenterView.setText(Utils.getBoldLabelText("Cost Center", hotel.getCostCenterName()));
                costCenterView.setVisibility(View.VISIBLE);
            }
            else
            {
                costCenterView.setVisibility(View.GONE);
            }

            remarkView = mHotelViewToEdit.findViewById(R.id.remark);

            if(!hotel.getRemarks().equals(""))
            {
                remarkView.setText(Utils.getBoldLabelText("Remark", hotel.getRemarks()));
                remarkView.setVisibility(View.VISIBLE);
            }
            else
            {
                remarkView.setVisibility(View.GONE);
            }

            // Replacing the tag makes the edited hotel the one save and the attachments link read.
            mHotelViewToEdit.setTag(hotel);
        }
    }

    /**
     * Called by the rail add screen with the same split as flights: a new rail becomes the top row
     * with a fresh count, and an edit rewrites the class, route, date, pax, client or office,
     * cost-center and remark lines of mRailViewToEdit and replaces its tag.
     */
    @Override
    public void onRailRequestAdded(Rail rail, boolean isForEdit)
    {
        if(!isForEdit)
        {
            addRailToContainer(rail);

            setCountOfSubRequestHeader(mRailToggleImage, mRailLabel, getString(R.string.rail_label), mRailsContainer.getChildCount());

            //Show the rails entries container if hidden
            if(mRailsContainer.getVisibility() == View.GONE)
            {
                performExpandCollapseAction(mRailsContainer, mRailToggleImage);
            }
        }
        else
        {
            TextView railClassView, sourceView, destinationView, dateView, paxView, clientOfficeView, costCenterView, remarkView;
            railClassView = mRailViewToEdit.findViewById(R.id.rail_class);
            sourceView = mRailViewToEdit.findViewById(R.id.source);
            destinationView = mRailViewToEdit.findViewById(R.id.destination);
            dateView = mRailViewToEdit.findViewById(R.id.date);
            paxView = mRailViewToEdit.findViewById(R.id.pax);
            clientOfficeView = mRailViewToEdit.findViewById(R.id.client_office);
            costCenterView = mRailViewToEdit.findViewById(R.id.cost_center);

            String clientOffice;
            String label;

            railClassView.setText(Utils.getBoldLabelText("Class", rail.getRailClass()));
            sourceView.setText(Utils.getBoldLabelText("Source", rail.getTravelSource()));
            destinationView.setText(Utils.getBoldLabelText("Destination", rail.getTravelDestination()));

            // As for flights, a preferred time of "0" or "" leaves the date alone on its line.
            if(!rail.getPreferredTime().equals("0") && !rail.getPreferredTime().equals(""))
            {
                dateView.setText(Utils.getBoldLabelText2("Date", rail.getDateOfTravel(), "Preferred Time", rail.getPreferredTime()));
            }
            else
            {
                dateView.setText(Utils.getBoldLabelText("Date", rail.getDateOfTravel()));
            }

            paxView.setText(Utils.getBoldLabelText("Pax", rail.getValidPaxNames()));

            if(rail.getClientOfficeName() == null)
            {
                rail.setClientOfficeName("");
            }

            if(rail.getClientOfficeName().startsWith("Client"))
            {
                label = "Client";
                clientOffice = rail.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }
            else if(rail.getClientOfficeName().startsWith("Office"))
            {
                label = "Office";
                clientOffice = rail.getClientOfficeName().replaceFirst("(?:Office : )+", "");
            }
            else if(rail.getClientOfficeName().startsWith("Personal"))
            {
                label = "Client/Office";
                clientOffice = rail.getClientOfficeName();
            }
            else
            {
                label = "Client";
                clientOffice = rail.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            clientOfficeView.setText(Utils.getBoldLabelText(label, clientOffice));

            if(!rail.getCostCenterId().equals("0"))
            {
                costCenterView.setText(Utils.getBoldLabelText("Cost Center", rail.getCostCenterName()));
                costCenterView.setVisibility(View.VISIBLE);
            }
            else
            {
                costCenterView.setVisibility(View.GONE);
            }

            remarkView = mRailViewToEdit.findViewById(R.id.remark);

            if(!rail.getRemarks().equals(""))
            {
                remarkView.setText(Utils.getBoldLabelText("Remark", rail.getRemarks()));
                remarkView.setVisibility(View.VISIBLE);
            }
            else
            {
                remarkView.setVisibility(View.GONE);
            }

            // The row's handlers read the tag, so from here on they work with the edited rail.
            mRailViewToEdit.setTag(rail);
        }
    }

    /**
     * Called by the cab add screen.
     */
    @Override
    public void onCabRequestAdded(Cab cab, boolean isForEdit) {

        // isForEdit false means a new entry arrives and is appended as a new
        // row; true means the row held in mCabViewToEdit is rewritten in place.
        if (!isForEdit) { // show in cab entry

            addCabToContainer(cab);

            setCountOfSubRequestHeader(mCabToggleImage, mCabLabel, getString(R.string.cab_label), mCabsContainer.getChildCount());
            if (mCabsContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mCabsContainer, mCabToggleImage);

        } else {

            // A non-blank other city is displayed instead of this city.
            String city = cab.getCity();

            ((TextView) mCabViewToEdit.findViewById(R.id.city)).setText(Utils.getBoldLabelText("City", cab.getOtherCity() != null && !cab.getOtherCity().trim().equals("") ? cab.getOtherCity() : city));

            ((TextView) mCabViewToEdit.findViewById(R.id.request_type)).setText(Utils.getBoldLabelText("Request Type", cab.getRequestType()));

            ((TextView) mCabViewToEdit.findViewById(R.id.from_date)).setText(Utils.getBoldLabelText("From Date", cab.getFromDate()));
            ((TextView) mCabViewToEdit.findViewById(R.id.to_date)).setText(Utils.getBoldLabelText("To Date", cab.getToDate()));

            ((TextView) mCabViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", cab.getValidPaxNames()));

            TextView client_office = mCabViewToEdit.findViewById(R.id.client_office);

            if (cab.getClientOfficeName() == null) cab.setClientOfficeName("");

            String clientOffice;
            String tagName = "Client";

            // Same prefix rule as the other sections: Client and Office prefixes are removed,
            // "Personal" is shown whole under "Client/Office", and anything else is labelled
            // Client.
            if (cab.getClientOfficeName().startsWith("Client")) {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            } else if (cab.getClientOfficeName().startsWith("Office")) {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Office : )+", "");
                tagName = "Office";
            } else if (cab.getClientOfficeName().startsWith("Personal")) {
                clientOffice = cab.getClientOfficeName();
                tagName = "Client/Office";
            } else {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            client_office.setText(Utils.getBoldLabelText(tagName, clientOffice));

            TextView cost_center = mCabViewToEdit.findViewById(R.id.cost_center);
            if (!cab.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", cab.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);


            TextView type_of_car = mCabViewToEdit.findViewById(R.id.type_of_car);

            // The type-of-car line shows only for a non-blank value; the remark line below shows
            // only for a non-empty one.
            if (cab.getTypeOfCar() != null && !cab.getTypeOfCar().trim().equals("")) {
                type_of_car.setText(Utils.getBoldLabelText("Type Of Car", cab.getTypeOfCar()));
                type_of_car.setVisibility(View.VISIBLE);
            } else
                type_of_car.setVisibility(View.GONE);

            TextView remark = mCabViewToEdit.findViewById(R.id.remark);

            if (!cab.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", cab.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);


            // The row now carries the edited cab for save, the travelled spinner and the
            // attachments link.
            mCabViewToEdit.setTag(cab);
        }
    }

    /**
     * Called by the visa add screen. A new visa is prepended with a fresh count and the section
     * opens if it was GONE; an edit rewrites the country, date, pax, client or office, cost-center
     * and remark lines of mVisaViewToEdit and replaces its tag.
     */
    @Override
    public void onVisaRequestAdded(Visa visa, boolean isForEdit) {
        if (!isForEdit) { // show in visa entry

            addVisaToContainer(visa);

            setCountOfSubRequestHeader(mVisaToggleImage, mVisaLabel, getString(R.string.visa_label), mVisaContainer.getChildCount());
            if (mVisaContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mVisaContainer, mVisaToggleImage);

        } else {

            ((TextView) mVisaViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country", visa.getCountry()));

            ((TextView) mVisaViewToEdit.findViewById(R.id.date)).setText(Utils.getBoldLabelText("Date Of Travel", visa.getDateOfTravel()));

            ((TextView) mVisaViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", visa.getValidPaxNames()));

            TextView client_office = mVisaViewToEdit.findViewById(R.id.client_office);

            // A null name becomes "" before the prefix checks, so it is shown under Client with an
            // empty value.
            if (visa.getClientOfficeName() == null) visa.setClientOfficeName("");
            String clientOffice;
            String tagName = "Client";

            if (visa.getClientOfficeName().startsWith("Client")) {
                clientOffice = visa.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            } else if (visa.getClientOfficeName().startsWith("Office")) {
                clientOffice = visa.getClientOfficeName().replaceFirst("(?:Office : )+", "");
                tagName = "Office";
            } else if (visa.getClientOfficeName().startsWith("Personal")) {
                clientOffice = visa.getClientOfficeName();
                tagName = "Client/Office";
            } else {
                clientOffice = visa.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            client_office.setText(Utils.getBoldLabelText(tagName, clientOffice));

            TextView cost_center = mVisaViewToEdit.findViewById(R.id.cost_center);
            if (!visa.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", visa.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = mVisaViewToEdit.findViewById(R.id.remark);
            if (!visa.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", visa.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            // The tag swap makes save send the edited visa.
            mVisaViewToEdit.setTag(visa);
        }
    }

    /**
     * Called by the insurance add screen with the same new-versus-edit split; edits rewrite
     * country, DOB, age, dates, pax, client or office, cost center and remark on
     * mInsuranceViewToEdit.
     */
    @Override
    public void onInsuranceRequestAdded(Insurance insurance, boolean isForEdit) {
        if (!isForEdit) { // show in insurance entry

            addInsuranceToContainer(insurance);

            setCountOfSubRequestHeader(mInsuranceToggleImage, mInsuranceLabel, getString(R.string.insurance_label), mInsuranceContainer.getChildCount());
            if (mInsuranceContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);

        } else {

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country", insurance.getCountry()));

            // A blank DOB still writes the label with an empty value, so the line stays in place.
            if (insurance.getDob() != null && !insurance.getDob().trim().equals(""))
                ((TextView) mInsuranceViewToEdit.findViewById(R.id.dob)).setText(Utils.getBoldLabelText("DOB", insurance.getDob()));
            else
                ((TextView) mInsuranceViewToEdit.findViewById(R.id.dob)).setText(Utils.getBoldLabelText("DOB", ""));


            ((TextView) mInsuranceViewToEdit.findViewById(R.id.age)).setText(Utils.getBoldLabelText("Age", insurance.getAge()));

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.from_date)).setText(Utils.getBoldLabelText("From Date", insurance.getFromDate()));
            ((TextView) mInsuranceViewToEdit.findViewById(R.id.to_date)).setText(Utils.getBoldLabelText("To Date", insurance.getToDate()));

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", insurance.getValidPaxNames()));

            TextView client_office = mInsuranceViewToEdit.findViewById(R.id.client_office);

            if (insurance.getClientOfficeName() == null) insurance.setClientOfficeName("");

            String clientOffice;
            String tagName = "Client";

            if (insurance.getClientOfficeName().startsWith("Client")) {
                clientOffice = insurance.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            } else if (insurance.getClientOfficeName().startsWith("Office")) {
                clientOffice = insurance.getClientOfficeName().replaceFirst("(?:Office : )+", "");
                tagName = "Office";
            } else if (insurance.getClientOfficeName().startsWith("Personal")) {
                clientOffice = insurance.getClientOfficeName();
                tagName = "Client/Office";
            } else {
                clientOffice = insurance.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            client_office.setText(Utils.getBoldLabelText(tagName, clientOffice));

            TextView cost_center = mInsuranceViewToEdit.findViewById(R.id.cost_center);
            if (!insurance.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", insurance.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = mInsuranceViewToEdit.findViewById(R.id.remark);
            if (!insurance.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", insurance.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            // The tag swap makes save send the edited insurance, including its age and DOB.
            mInsuranceViewToEdit.setTag(insurance);
        }
    }

    /**
     * Called by the forex add screen; a new entry is prepended with a fresh count, and an edit
     * rewrites country, currency, amount, pax, client or office, cost center and remark on
     * mForexViewToEdit.
     */
    @Override
    public void onForexRequestAdded(Forex forex, boolean isForEdit) {
        if (!isForEdit) { // show in forex entry

            addForexToContainer(forex);

            setCountOfSubRequestHeader(mForexToggleImage, mForexLabel, getString(R.string.forex_label), mForexContainer.getChildCount());
            if (mForexContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mForexContainer, mForexToggleImage);

        } else {

            ((TextView) mForexViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country Of Travel", forex.getCountry()));

            ((TextView) mForexViewToEdit.findViewById(R.id.currency)).setText(Utils.getBoldLabelText("Currency", forex.getCurrency()));

            ((TextView) mForexViewToEdit.findViewById(R.id.amount)).setText(Utils.getBoldLabelText("Amount", forex.getAmount()));

            ((TextView) mForexViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", forex.getValidPaxNames()));

            TextView client_office = mForexViewToEdit.findViewById(R.id.client_office);

            if (forex.getClientOfficeName() == null) forex.setClientOfficeName("");
            String clientOffice;
            String tagName = "Client";

            if (forex.getClientOfficeName().startsWith("Client")) {
                clientOffice = forex.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            } else if (forex.getClientOfficeName().startsWith("Office")) {
                clientOffice = forex.getClientOfficeName().replaceFirst("(?:Office : )+", "");
                tagName = "Office";
            } else if (forex.getClientOfficeName().startsWith("Personal")) {
                clientOffice = forex.getClientOfficeName();
                tagName = "Client/Office";
            } else {
                clientOffice = forex.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            client_office.setText(Utils.getBoldLabelText(tagName, clientOffice));

            TextView cost_center = mForexViewToEdit.findViewById(R.id.cost_center);
            if (!forex.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", forex.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = mForexViewToEdit.findViewById(R.id.remark);
            if (!forex.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", forex.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            // Save reads the forex back from this tag.
            mForexViewToEdit.setTag(forex);
        }
    }

    /**
     * Sends one travelled-status change for a row at once, apart from the save chain. requestId is
     * the open request, subRequestId the row's travel request id, resourceId its pax ids and
     * isTraveled the chosen option id. Any reply with both a status and a message shows that
     * message whatever the status; a null body, missing fields or a network failure show a generic
     * alert, and none of these alerts closes the screen.
     */
    private void updateIsTravelledStatus(String requestId, String subRequestId, String resourceId, String isTraveled, String actionType) {
        mProgressDialog.show();
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("SecureKey", "YOUR_SECURE_KEY");
        map.put("RequestID", requestId);
        map.put("SubRequestID", subRequestId);
        map.put("ResourceID", resourceId);
        map.put("IsTravelled", isTraveled);
        map.put("ActionType", actionType);

        Call<ResponseBase> call = mTravelService.updateIsTravelledStatus(map);

        call.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {

                // Dismissed first so every alert below appears with the dialog gone.
                mProgressDialog.dismiss();

                if (response.body() == null) {
                    showAlertDialog("Update travelled status empty: something went wrong, try again later", false);
                    return;
                }

                if (response.body().getStatus() != null && response.body().getMessage() != null)
                    showAlertDialog(response.body().getMessage(), false);
                else {
                    showAlertDialog("Update travelled status: something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Update travelled status: " + t.getMessage(), false);
            }
        });
    }
    /**
     * A row's IsTravelled in the form the save reads: "status|paxId" for each of its pax, e.g.
     * ("1", "12,15") gives "1|12,1|15".
     */
    private String getTravelledData(String status, String paxIds) {
        StringBuilder data = new StringBuilder();
        // Each pax id gets its own pair; the comma is written before every pair but the first.
        for (String paxId : paxIds.split(",")) {
            data.append(data.length() > 0 ? "," : "").append(status).append("|").append(paxId);
        }
        return data.toString();
    }

    /**
     * Builds one flight row and puts it at the top of mFlightsContainer. The Flight becomes the
     * row's tag, which save, uploads and the handlers read. The attachments link and the travelled
     * spinner are always wired, the add-attachment link only for a row already saved on the
     * server, and the delete button and edit click only outside view mode on an unassigned
     * request.
     */
    private void addFlightToContainer( Flight flight){

        // Inflated with the container for layout parameters but not attached, so addView at the
        // end can place it at index 0.
        final ViewGroup newView = (ViewGroup) LayoutInflater.from(AddTravelRequestScreen.this).
                inflate(R.layout.flight_row, mFlightsContainer, false);

        TextView flightModeText = ((TextView) newView.findViewById(R.id.flight_mode));
        TextView sourceText = ((TextView) newView.findViewById(R.id.source));
        TextView destinationText = ((TextView) newView.findViewById(R.id.destination));
        TextView dateText = ((TextView) newView.findViewById(R.id.date));
        TextView paxText = ((TextView) newView.findViewById(R.id.pax));
        TextView clientOfficeText = ((TextView) newView.findViewById(R.id.client_office));
        TextView costCenterText = ((TextView) newView.findViewById(R.id.cost_center));
        ImageButton deleteButton = ((ImageButton) newView.findViewById(R.id.delete_button));
        TextView attachments = ((TextView) newView.findViewById(R.id.attachments));
        TextView add_attachment = ((TextView) newView.findViewById(R.id.add_attachment));
        LinearLayout istravelledLayout = ((LinearLayout) newView.findViewById(R.id.is_travel_layout));
        Spinner travelledSpinner = newView.findViewById(R.id.travel_options_spinner);

        flightModeText.setText(Utils.getBoldLabelText("Airline Mode",flight.getAirlineMode()));
        sourceText.setText(Utils.getBoldLabelText("Source",flight.getTravelSource()));
        destinationText.setText(Utils.getBoldLabelText("Destination",flight.getTravelDestination()));
        // A null preferred time is also checked here, so server rows without one show the date
        // alone.
        if(!(flight.getPreferredTime()==null) && !flight.getPreferredTime().equals("0") && !flight.getPreferredTime().equals("")) {
            dateText.setText(Utils.getBoldLabelText2("Date",flight.getDateOfTravel(),"Preferred Time",flight.getPreferredTime()));
        } else {
            dateText.setText(Utils.getBoldLabelText("Date",flight.getDateOfTravel()));
        }
        paxText.setText(Utils.getBoldLabelText("Pax",flight.getValidPaxNames()));
        String type="Client",clientOfficeName;
        if (flight.getClientOfficeName() == null)
            flight.setClientOfficeName("");
        if(flight.getClientOfficeName().startsWith("Client")){
            type="Client";
            clientOfficeName = flight.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }else if(flight.getClientOfficeName().startsWith("Office")){
            type="Office";
            clientOfficeName = flight.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        }else if(flight.getClientOfficeName().startsWith("Personal")){
            type="Client/Office";
            clientOfficeName = flight.getClientOfficeName();
        }else {
            clientOfficeName = flight.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }
        clientOfficeText.setText(Utils.getBoldLabelText(type, clientOfficeName));
        if(!flight.getCostCenterId().equals("0")){
            costCenterText.setText(Utils.getBoldLabelText("Cost Center",flight.getCostCenterName()));
            costCenterText.setVisibility(View.VISIBLE);
        }else
            costCenterText.setVisibility(View.GONE);

        TextView remarkText = newView.findViewById(R.id.remark);
        if (!(flight.getRemarks()==null) && !flight.getRemarks().equals("")) {
            remarkText.setText(Utils.getBoldLabelText("Remark",flight.getRemarks()));
            remarkText.setVisibility(View.VISIBLE);
        } else
            remarkText.setVisibility(View.GONE);

        newView.setTag(flight);

        // The count link is hidden while there are no attachments but is still underlined and
        // wired below, because a successful upload makes it visible on this same row.
        if(flight.getFlightAttachmentCount()>0){
            attachments.setText("Attachments ("+flight.getFlightAttachmentCount()+")");
            attachments.setVisibility(View.VISIBLE);
        }else
            attachments.setVisibility(View.GONE);

        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Reads the tag at click time, so it uses the latest Flight even after an edit replaced
        // it.
        attachments.setOnClickListener(v-> {
            Flight flightEntry = (Flight) newView.getTag();
            getRespondedAttachments(flightEntry.getFlightTravelRequestId(),flightEntry.getFlightTravelResponseId(),"Flight",flightEntry.getPaxId());
        });

        // Uploads need the row's server-side travel request id, so rows whose id is "0", which
        // exist only on this screen, get no add-attachment link.
        if(!flight.getFlightTravelRequestId().equals("0")) {
            add_attachment.setPaintFlags(add_attachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // This handler uses the flight passed to this method rather than the row's tag.
            add_attachment.setOnClickListener(v -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(flight.getFlightTravelRequestId());
                mUploadDocData.setActionFrom("Flight");
                mUploadDocData.setResourceId(flight.getPaxId());
                selectAttachment();
            });
            add_attachment.setVisibility(View.VISIBLE);
        }else
            add_attachment.setVisibility(View.GONE);

        // The travelled spinner appears only when the server marks the row with IsTravelledVisible
        // 1. Its adapter shows travelOptionNames, whose positions match travelledOptions.
        if (flight.getIsTravelledVisible() == 1) {
            ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.custom_spinner_item2, travelOptionNames);
            // set the view for the Drop down list
            ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            // set the ArrayAdapter to the spinner
            travelledSpinner.setAdapter(ad);
            istravelledLayout.setVisibility(View.VISIBLE);
            // This selects the entry whose option id matches the stored status (IsTravelled holds
            // "status|paxId" pairs, the form the save reads). With a null value or no match, the
            // spinner stays on its first item, and nothing is sent until the user touches it.
            if(flight.getIsTravelled()!=null) {
                int i = 0;
                for (TravelOption option : travelledOptions) {
                    // Only the status of the first pair is compared, e.g. "2|12,3|15" splits on
                    // "|" into "2", "12,3" and "15", so option id "2" is selected.
                    if (option.getOptionId().equals(flight.getIsTravelled().split("\\|")[0])) {
                        travelledSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            }
            travelledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skipped until a real touch on a flight spinner, since setAdapter and
                    // setSelection above also fire this callback.
                    if (mFlightSpinnerTouched) {
                        Flight flightEntry = (Flight) newView.getTag();
                        String optionId = travelledOptions.get(position).getOptionId();
                        // The chosen option applies to every pax on the row, e.g. option "1" with
                        // pax "12,15" stores "1|12,1|15" in the tag, which save later turns into
                        // one pax entry each. The server is told at once, with the option id
                        // alone.
                        flightEntry.setIsTravelled(getTravelledData(optionId, flightEntry.getPaxId()));
                        newView.setTag(flightEntry);
                        updateIsTravelledStatus(mRequestIdToEdit, flightEntry.getFlightTravelRequestId(), flightEntry.getPaxId(), optionId, "Flight");
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Returns false so the spinner still handles the touch and opens its list;
            // performClick keeps the touch reported as a click.
            travelledSpinner.setOnTouchListener((v, event) -> {
                mFlightSpinnerTouched = true;
                v.performClick();
                return false;
            });
        }else {
            istravelledLayout.setVisibility(View.GONE);
        }

        // Viewing, or an assigned request, leaves the row with neither a delete button nor an edit
        // click.
        if(mIsRequestAlreadyAssigned || mRequestMode.equals("VIEW")) {
            //no editing available
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "Do you want to remove this flight?";
                    // deleteAlertDialog confirms before removing; for flights it also recounts
                    // international flights.
                    deleteAlertDialog(message,newView,mFlightsContainer,mFlightToggleImage,mFlightLabel,getString(R.string.flight_label));
                }
            });

            // Remembers this row for the in-place update, then opens the flight screen with this
            // flight, the other flights (every row whose tag is not equal to this one) and the
            // current mode.
            newView.setOnClickListener((View v) -> {
                mFlightViewToEdit = newView;
                Flight flightEntry = (Flight) v.getTag();
                ArrayList<Flight> addedFlights = new ArrayList<>();
                for (int i = 0; i < mFlightsContainer.getChildCount(); i++) {
                    View view = mFlightsContainer.getChildAt(i);
                    Flight flight1 = (Flight) view.getTag();
                    if (!flight1.equals(flightEntry)) {
                        addedFlights.add(flight1);
                    }
                }

                String flightMode="Domestic";
                if(mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_international)
                    flightMode = "International";

                Intent intent = new Intent(this, AddFlightRequestScreen.class);
                intent.putExtra("added_flights", addedFlights);
                intent.putExtra("flight_mode",flightMode);
                intent.putExtra("flight", flightEntry);
                startActivity(intent);
            });
        }
        // Index 0 puts the newest row first, and save uses this order for RowNumber.
        mFlightsContainer.addView(newView, 0);
    }

    /**
     * Builds one hotel row with the flight row's structure: model in the tag, attachment links,
     * optional travelled spinner guarded by mHotelSpinnerTouched, and delete and edit only when
     * editing is allowed. The edit click passes only the hotel itself to the child screen.
     */
    private void addHotelToContainer(Hotel hotel) {

        final ViewGroup newView = (ViewGroup) LayoutInflater.from(AddTravelRequestScreen.this).
                inflate(R.layout.hotel_row, mHotelsContainer, false);
        TextView cityText = ((TextView) newView.findViewById(R.id.city));
        TextView fromDateText = ((TextView) newView.findViewById(R.id.from_date));
        TextView toDateText = ((TextView) newView.findViewById(R.id.to_date));
        TextView hotelText = ((TextView) newView.findViewById(R.id.hotel));
        hotelText.setVisibility(View.GONE);
        TextView paxText = ((TextView) newView.findViewById(R.id.pax));
        TextView clientOfficeText = ((TextView) newView.findViewById(R.id.client_office));
        TextView costCenterText = ((TextView) newView.findViewById(R.id.cost_center));
        TextView attachments = newView.findViewById(R.id.attachments);
        TextView add_attachment = newView.findViewById(R.id.add_attachment);
        ImageButton deleteButton = ((ImageButton) newView.findViewById(R.id.delete_button));
        LinearLayout istravelledLayout = ((LinearLayout) newView.findViewById(R.id.is_travel_layout));
        Spinner travelledSpinner = newView.findViewById(R.id.travel_options_spinner);

        // A non-blank other city is displayed instead of the chosen city.
        String city = hotel.getCity();if(hotel.getOtherCity()!=null && !hotel.getOtherCity().trim().equals(""))
            city = hotel.getOtherCity();
        cityText.setText(Utils.getBoldLabelText("City",city));
        fromDateText.setText(Utils.getBoldLabelText("From Date",hotel.getFromDate()));
        toDateText.setText(Utils.getBoldLabelText("To Date",hotel.getToDate()));
        hotelText.setText(Utils.getBoldLabelText("Preferred Hotel",hotel.getPreferredHotel()));
        paxText.setText(Utils.getBoldLabelText("Pax",hotel.getValidPaxNames()));
        String type="Client",clientOfficeName;
        if (hotel.getClientOfficeName() == null)
            hotel.setClientOfficeName("");
        if(hotel.getClientOfficeName().startsWith("Client")){
            type="Client";
            clientOfficeName = hotel.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }else if(hotel.getClientOfficeName().startsWith("Office")){
            type="Office";
            clientOfficeName = hotel.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        }else if(hotel.getClientOfficeName().startsWith("Personal")){
            type="Client/Office";
            clientOfficeName = hotel.getClientOfficeName();
        }else {
            clientOfficeName = hotel.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }
        clientOfficeText.setText(Utils.getBoldLabelText(type, clientOfficeName));
        if(!hotel.getCostCenterId().equals("0")){
            costCenterText.setText(Utils.getBoldLabelText("Cost Center",hotel.getCostCenterName()));
            costCenterText.setVisibility(View.VISIBLE);
        }else {
            costCenterText.setVisibility(View.GONE);
        }

        TextView remarkText = newView.findViewById(R.id.remark);
        if (!(hotel.getRemarks()==null) && !hotel.getRemarks().equals("")) {
            remarkText.setText(Utils.getBoldLabelText("Remark",hotel.getRemarks()));
            remarkText.setVisibility(View.VISIBLE);
        } else {
            remarkText.setVisibility(View.GONE);
        }

        newView.setTag(hotel);

        if(hotel.getHotelAttachmentCount()>0){
            attachments.setText("Attachments ("+hotel.getHotelAttachmentCount()+")");
            attachments.setVisibility(View.VISIBLE);
        }else
            attachments.setVisibility(View.GONE);
        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachments.setOnClickListener(v-> {
            Hotel hotelEntry = (Hotel) newView.getTag();
            getRespondedAttachments(hotelEntry.getHotelTravelRequestId(),hotelEntry.getHotelTravelResponseId(),"Hotel",hotelEntry.getPaxId());
        });

        // Only rows with a server-side travel request id can take uploads.
        if(!hotel.getHotelTravelRequestId().equals("0")) {
            add_attachment.setPaintFlags(add_attachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            add_attachment.setOnClickListener(v -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(hotel.getHotelTravelRequestId());
                mUploadDocData.setActionFrom("Hotel");
                mUploadDocData.setResourceId(hotel.getPaxId());
                selectAttachment();
            });
            add_attachment.setVisibility(View.VISIBLE);
        }else
            add_attachment.setVisibility(View.GONE);

        if (hotel.getIsTravelledVisible() == 1) {
            ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.custom_spinner_item2, travelOptionNames);
            // set the view for the Drop down list
            ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            // set the ArrayAdapter to the spinner
            travelledSpinner.setAdapter(ad);
            istravelledLayout.setVisibility(View.VISIBLE);
            if(hotel.getIsTravelled()!=null) {
                int i = 0;
                for (TravelOption option : travelledOptions) {
                    if (option.getOptionId().equals(hotel.getIsTravelled().split("\\|")[0])) {
                        travelledSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            }
            travelledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skipped until a hotel spinner has been touched, so setup selections send
                    // nothing.
                    if (mHotelSpinnerTouched) {
                        Hotel hotelEntry = (Hotel) newView.getTag();
                        String optionId = travelledOptions.get(position).getOptionId();
                        // Stores one "status|paxId" pair per pax on the row's tag and then updates
                        // the server with the option id.
                        hotelEntry.setIsTravelled(getTravelledData(optionId, hotelEntry.getPaxId()));
                        newView.setTag(hotelEntry);
                        updateIsTravelledStatus(mRequestIdToEdit, hotelEntry.getHotelTravelRequestId(), hotelEntry.getPaxId(), optionId, "Hotel");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            travelledSpinner.setOnTouchListener((v, event) -> {
                mHotelSpinnerTouched = true;
                v.performClick();
                return false;
            });
        }else {
            istravelledLayout.setVisibility(View.GONE);
        }

        if(mIsRequestAlreadyAssigned || mRequestMode.equals("VIEW")) {
            //no editing available
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "Do you want to remove this hotel?";
                    deleteAlertDialog(message,newView,mHotelsContainer,mHotelToggleImage,mHotelLabel,getString(R.string.hotel_label));
                }
            });

            // Remembers this row so onHotelRequestAdded can update it when the hotel screen
            // reports the edit.
            newView.setOnClickListener((View v) -> {
                mHotelViewToEdit = newView;
                Hotel hotelEntry = (Hotel) v.getTag();
                Intent intent = new Intent(this, AddHotelRequestScreen.class);
                intent.putExtra("hotel", hotelEntry);
                startActivity(intent);
            });
        }
        // Newest first, as for flights.
        mHotelsContainer.addView(newView, 0);
    }

    /**
     * Builds one rail row. Rail rows have no travelled spinner; otherwise tag, attachment links
     * and the delete and edit rule match the flight row.
     */
    private void addRailToContainer( Rail rail){

        final ViewGroup newView = (ViewGroup) LayoutInflater.from(AddTravelRequestScreen.this).
                inflate(R.layout.rail_row, mRailsContainer, false);

        TextView classText = ((TextView) newView.findViewById(R.id.rail_class));
        TextView sourceText = ((TextView) newView.findViewById(R.id.source));
        TextView destinationText = ((TextView) newView.findViewById(R.id.destination));
        TextView dateText = ((TextView) newView.findViewById(R.id.date));
        TextView paxText = ((TextView) newView.findViewById(R.id.pax));
        TextView clientOfficeText = ((TextView) newView.findViewById(R.id.client_office));
        TextView costCenterText = ((TextView) newView.findViewById(R.id.cost_center));
        ImageButton deleteButton = ((ImageButton) newView.findViewById(R.id.delete_button));
        TextView attachments = newView.findViewById(R.id.attachments);
        TextView add_attachment = newView.findViewById(R.id.add_attachment);

        classText.setText(Utils.getBoldLabelText("Class",rail.getRailClass()));
        sourceText.setText(Utils.getBoldLabelText("Source",rail.getTravelSource()));
        destinationText.setText(Utils.getBoldLabelText("Destination",rail.getTravelDestination()));
        if(!(rail.getPreferredTime()==null) && !rail.getPreferredTime().equals("0") && !rail.getPreferredTime().equals("")){
            dateText.setText(Utils.getBoldLabelText2("Date",rail.getDateOfTravel(),"Preferred Time",rail.getPreferredTime()));
        } else {
            dateText.setText(Utils.getBoldLabelText("Date",rail.getDateOfTravel()));
        }
        paxText.setText(Utils.getBoldLabelText("Pax",rail.getValidPaxNames()));
        String type="Client",clientOfficeName;
        if (rail.getClientOfficeName() == null)
            rail.setClientOfficeName("");
        if(rail.getClientOfficeName().startsWith("Client")){
            type="Client";
            clientOfficeName = rail.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }else if(rail.getClientOfficeName().startsWith("Office")){
            type="Office";
            clientOfficeName = rail.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        }else if(rail.getClientOfficeName().startsWith("Personal")){
            type="Client/Office";
            clientOfficeName = rail.getClientOfficeName();
        }else {
            clientOfficeName = rail.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }
        clientOfficeText.setText(Utils.getBoldLabelText(type, clientOfficeName));
        if(!rail.getCostCenterId().equals("0")){
            costCenterText.setText(Utils.getBoldLabelText("Cost Center",rail.getCostCenterName()));
            costCenterText.setVisibility(View.VISIBLE);
        }else
            costCenterText.setVisibility(View.GONE);

        TextView remarkText = newView.findViewById(R.id.remark);
        if (!(rail.getRemarks()==null) && !rail.getRemarks().equals("")) {
            remarkText.setText(Utils.getBoldLabelText("Remark",rail.getRemarks()));
            remarkText.setVisibility(View.VISIBLE);
        } else
            remarkText.setVisibility(View.GONE);

        newView.setTag(rail);

        if(rail.getRailAttachmentCount()>0){
            attachments.setText("Attachments ("+rail.getRailAttachmentCount()+")");
            attachments.setVisibility(View.VISIBLE);
        }else {
            attachments.setVisibility(View.GONE);
        }
        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachments.setOnClickListener(v-> {
            Rail railEntry = (Rail) newView.getTag();
            getRespondedAttachments(railEntry.getRailTravelRequestId(),railEntry.getRailTravelResponseId(),"Rail",railEntry.getPaxId());
        });

        // Rows without a server-side travel request id get no add-attachment link.
        if(!rail.getRailTravelRequestId().equals("0")) {
            add_attachment.setPaintFlags(add_attachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            add_attachment.setOnClickListener(v -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(rail.getRailTravelRequestId());
                mUploadDocData.setActionFrom("Rail");
                mUploadDocData.setResourceId(rail.getPaxId());
                selectAttachment();
            });
            add_attachment.setVisibility(View.VISIBLE);
        }else
            add_attachment.setVisibility(View.GONE);

        if(mIsRequestAlreadyAssigned || mRequestMode.equals("VIEW")) {
            //no editing available
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "Do you want to remove this rail?";
                    deleteAlertDialog(message,newView,mRailsContainer,mRailToggleImage,mRailLabel,getString(R.string.rail_label));
                }
            });

            // As for flights, the edit click leaves this row out of "added_rails" by comparing
            // tags with equals.
            newView.setOnClickListener((View v) -> {
                mRailViewToEdit = newView;
                Rail railEntry = (Rail) v.getTag();
                ArrayList<Rail> addedRails = new ArrayList<>();
                for (int i = 0; i < mRailsContainer.getChildCount(); i++) {
                    View view = mRailsContainer.getChildAt(i);
                    Rail rail1 = (Rail) view.getTag();
                    if (!rail1.equals(railEntry)) {
                        addedRails.add(rail1);
                    }
                }

                Intent intent = new Intent(this, AddRailRequestScreen.class);
                intent.putExtra("added_rails", addedRails);
                intent.putExtra("rail", railEntry);
                startActivity(intent);
            });
        }
        mRailsContainer.addView(newView, 0);
    }

    /**
     * Builds one cab row on the flight pattern, with city, request type, dates, type of car and a
     * travelled spinner guarded by mCabSpinnerTouched.
     */
    private void addCabToContainer(Cab mCab) {
        ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.cab_row, mCabsContainer, false);

        TextView city = newView.findViewById(R.id.city);
        TextView requestType = newView.findViewById(R.id.request_type);
        TextView fromDate = newView.findViewById(R.id.from_date);
        TextView toDate = newView.findViewById(R.id.to_date);
        TextView pax = newView.findViewById(R.id.pax);
        TextView clientOffice = newView.findViewById(R.id.client_office);
        TextView costCenter = newView.findViewById(R.id.cost_center);
        TextView attachmentsAdded = newView.findViewById(R.id.attachments);
        TextView addAttachment = newView.findViewById(R.id.add_attachment);

        LinearLayout isTravelledLayout = newView.findViewById(R.id.is_travel_layout);
        Spinner travelOption = newView.findViewById(R.id.travel_options_spinner);

        String cityName = mCab.getCity();

        // A non-blank other city wins over the chosen city.
        if (mCab.getOtherCity() != null && !mCab.getOtherCity().trim().equals(""))
            cityName = mCab.getOtherCity();

        city.setText(Utils.getBoldLabelText("City", cityName));
        requestType.setText(Utils.getBoldLabelText("Request Type", mCab.getRequestType()));
        fromDate.setText(Utils.getBoldLabelText("From Date", mCab.getFromDate()));
        toDate.setText(Utils.getBoldLabelText("To Date", mCab.getToDate()));
        pax.setText(Utils.getBoldLabelText("Pax", mCab.getValidPaxNames()));

        String title = "Client";

        if (mCab.getClientOfficeName() == null)
            mCab.setClientOfficeName("");

        String clientOfficeName;

        if (mCab.getClientOfficeName().startsWith("Client"))
            clientOfficeName = mCab.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        else if (mCab.getClientOfficeName().startsWith("Office")) {
            title = "Office";
            clientOfficeName = mCab.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        } else if (mCab.getClientOfficeName().startsWith("Personal")) {
            title = "Client/Office";
            clientOfficeName = mCab.getClientOfficeName();
        } else
            clientOfficeName = mCab.getClientOfficeName().replaceFirst("(?:Client : )+", "");

        clientOffice.setText(Utils.getBoldLabelText(title, clientOfficeName));

        // Cost center "0" hides the line.
        if (!mCab.getCostCenterId().equals("0")) {
            costCenter.setText(Utils.getBoldLabelText("Cost Center", mCab.getCostCenterName()));
            costCenter.setVisibility(View.VISIBLE);
        } else
            costCenter.setVisibility(View.GONE);

        TextView typeOfCar = newView.findViewById(R.id.type_of_car);

        if (mCab.getTypeOfCar() != null && !mCab.getTypeOfCar().trim().equals("")) {
            typeOfCar.setText(Utils.getBoldLabelText("Type Of Car", mCab.getTypeOfCar()));
            typeOfCar.setVisibility(View.VISIBLE);
        } else
            typeOfCar.setVisibility(View.GONE);

        TextView remark = newView.findViewById(R.id.remark);

        if (mCab.getRemarks() != null && !mCab.getRemarks().equals("")) {
            remark.setText(Utils.getBoldLabelText("Remark", mCab.getRemarks()));
            remark.setVisibility(View.VISIBLE);
        } else
            remark.setVisibility(View.GONE);

        newView.setTag(mCab);

        final ImageButton deleteButton = newView.findViewById(R.id.delete_button);

        if (mCab.getCabAttachmentCount() > 0) {
            attachmentsAdded.setText("Attachments (" + mCab.getCabAttachmentCount() + ")");
            attachmentsAdded.setVisibility(View.VISIBLE);
        } else
            attachmentsAdded.setVisibility(View.GONE);

        attachmentsAdded.setPaintFlags(attachmentsAdded.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachmentsAdded.setOnClickListener(view -> {
            Cab taggedCab = (Cab) newView.getTag();
            getRespondedAttachments(taggedCab.getCabTravelRequestId(), taggedCab.getCabTravelResponseId(), "Cab", taggedCab.getPaxId());
        });

        // The add-attachment link exists only for a cab already saved on the server.
        if (!mCab.getCabTravelRequestId().equals("0")) {
            addAttachment.setPaintFlags(addAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachment.setOnClickListener(view -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(mCab.getCabTravelRequestId());
                mUploadDocData.setActionFrom("Cab");
                mUploadDocData.setResourceId(mCab.getPaxId());
                selectAttachment();
            });

            addAttachment.setVisibility(View.VISIBLE);
        } else
            addAttachment.setVisibility(View.GONE);

        if (mCab.getIsTravelledVisible() == 1) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item2, travelOptionNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            travelOption.setAdapter(dataAdapter);

            isTravelledLayout.setVisibility(View.VISIBLE);

            if (mCab.getIsTravelled() != null) {
                int position2 = 0;

                for (TravelOption travelOption1 : travelledOptions) {
                    // Matches the status of the first "status|paxId" pair against each option id.
                    if (travelOption1.getOptionId().equals(mCab.getIsTravelled().split("\\|")[0])) {
                        travelOption.setSelection(position2);
                        break;
                    }
                    position2++;
                }
            }

            travelOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (mCabSpinnerTouched) {
                        Cab taggedCab = (Cab) newView.getTag();

                        String isTravelledStatus = travelledOptions.get(position).getOptionId();
                        // Rewrites the cab's travelled data for all its pax with the chosen status
                        // before the immediate server update.
                        taggedCab.setIsTravelled(getTravelledData(isTravelledStatus, taggedCab.getPaxId()));

                        newView.setTag(taggedCab);
                        updateIsTravelledStatus(mRequestIdToEdit, taggedCab.getCabTravelRequestId(), taggedCab.getPaxId(), isTravelledStatus, "Cab");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            travelOption.setOnTouchListener((v, event) -> {
                mCabSpinnerTouched = true;
                v.performClick();
                return false;
            });
        } else
            isTravelledLayout.setVisibility(View.GONE);

        // Delete and edit are offered only while editing an unassigned request.
        if (!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this cab?", newView, mCabsContainer, mCabToggleImage, mCabLabel, getString(R.string.cab_label));
                }
            });

            newView.setOnClickListener(view -> {
                mCabViewToEdit = newView;

                Cab taggedCab = (Cab) view.getTag();

                Intent cabViewToEdit = new Intent(this, AddCabRequestScreen.class);
                cabViewToEdit.putExtra("cab", taggedCab);

                startActivity(cabViewToEdit);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        mCabsContainer.addView(newView, 0);
    }

    /**
     * Builds one visa row with country and travel date; there is no travelled spinner, and the
     * remaining wiring follows the flight row.
     */
    private void addVisaToContainer(Visa mVisa) {
        ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.visa_row, mVisaContainer, false);

        TextView country = newView.findViewById(R.id.country);
        TextView date = newView.findViewById(R.id.date);
        TextView clientOffice = newView.findViewById(R.id.client_office);
        TextView costCenter = newView.findViewById(R.id.cost_center);
        TextView attachmentsAdded = newView.findViewById(R.id.attachments);
        TextView addAttachment = newView.findViewById(R.id.add_attachment);

        country.setText(Utils.getBoldLabelText("Country", mVisa.getCountry()));
        date.setText(Utils.getBoldLabelText("Date Of Travel", mVisa.getDateOfTravel()));
        ((TextView) newView.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", mVisa.getValidPaxNames()));

        String title = "Client";

        if (mVisa.getClientOfficeName() == null)
            mVisa.setClientOfficeName("");

        String clientOfficeName;

        if (mVisa.getClientOfficeName().startsWith("Client"))
            clientOfficeName = mVisa.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        else if (mVisa.getClientOfficeName().startsWith("Office")) {
            title = "Office";
            clientOfficeName = mVisa.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        } else if (mVisa.getClientOfficeName().startsWith("Personal")) {
            title = "Client/Office";
            clientOfficeName = mVisa.getClientOfficeName();
        } else
            clientOfficeName = mVisa.getClientOfficeName().replaceFirst("(?:Client : )+", "");

        clientOffice.setText(Utils.getBoldLabelText(title, clientOfficeName));

        // Id "0" hides the cost-center line.
        if (!mVisa.getCostCenterId().equals("0")) {
            costCenter.setText(Utils.getBoldLabelText("Cost Center", mVisa.getCostCenterName()));
            costCenter.setVisibility(View.VISIBLE);
        } else
            costCenter.setVisibility(View.GONE);

        TextView remark = newView.findViewById(R.id.remark);

        if (mVisa.getRemarks() != null && !mVisa.getRemarks().equals("")) {
            remark.setText(Utils.getBoldLabelText("Remark", mVisa.getRemarks()));
            remark.setVisibility(View.VISIBLE);
        } else
            remark.setVisibility(View.GONE);

        newView.setTag(mVisa);

        final ImageButton deleteButton = newView.findViewById(R.id.delete_button);

        if (mVisa.getVisaAttachmentCount() > 0) {
            attachmentsAdded.setText("Attachments (" + mVisa.getVisaAttachmentCount() + ")");
            attachmentsAdded.setVisibility(View.VISIBLE);
        } else
            attachmentsAdded.setVisibility(View.GONE);

        attachmentsAdded.setPaintFlags(attachmentsAdded.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachmentsAdded.setOnClickListener(view -> {
            Visa taggedVisa = (Visa) newView.getTag();
            getRespondedAttachments(taggedVisa.getVisaTravelRequestId(), taggedVisa.getVisaTravelResponseId(), "Visa", taggedVisa.getPaxId());
        });

        // Uploads are offered only once the visa has a server-side travel request id.
        if (!mVisa.getVisaTravelRequestId().equals("0")) {
            addAttachment.setPaintFlags(addAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachment.setOnClickListener(view -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(mVisa.getVisaTravelRequestId());
                mUploadDocData.setActionFrom("Visa");
                mUploadDocData.setResourceId(mVisa.getPaxId());
                selectAttachment();
            });

            addAttachment.setVisibility(View.VISIBLE);
        } else
            addAttachment.setVisibility(View.GONE);

        if (!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this visa?", newView, mVisaContainer, mVisaToggleImage, mVisaLabel, getString(R.string.visa_label));
                }
            });

            // Remembers this row for onVisaRequestAdded before the visa screen opens.
            newView.setOnClickListener(view -> {
                mVisaViewToEdit = newView;

                Visa taggedVisa = (Visa) view.getTag();

                Intent visaViewToEdit = new Intent(this, AddVisaRequestScreen.class);
                visaViewToEdit.putExtra("visa", taggedVisa);

                startActivity(visaViewToEdit);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        mVisaContainer.addView(newView, 0);
    }

    /**
     * Builds one insurance row with country, DOB, age and dates; no travelled spinner, the rest as
     * for the other rows.
     */
    private void addInsuranceToContainer(Insurance mInsurance) {
        ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.insurance_row, mInsuranceContainer, false);

        TextView country = newView.findViewById(R.id.country);
        TextView dob = newView.findViewById(R.id.dob);
        TextView age = newView.findViewById(R.id.age);
        TextView fromDate = newView.findViewById(R.id.from_date);
        TextView toDate = newView.findViewById(R.id.to_date);
        TextView clientOffice = newView.findViewById(R.id.client_office);
        TextView costCenter = newView.findViewById(R.id.cost_center);
        TextView attachmentsAdded = newView.findViewById(R.id.attachments);
        TextView addAttachment = newView.findViewById(R.id.add_attachment);

        country.setText(Utils.getBoldLabelText("Country", mInsurance.getCountry()));
        fromDate.setText(Utils.getBoldLabelText("From Date", mInsurance.getFromDate()));
        toDate.setText(Utils.getBoldLabelText("To Date", mInsurance.getToDate()));
        ((TextView) newView.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", mInsurance.getValidPaxNames()));

        // A blank DOB still shows its label with an empty value.
        if (mInsurance.getDob() != null && !mInsurance.getDob().trim().equals(""))
            dob.setText(Utils.getBoldLabelText("DOB", mInsurance.getDob()));
        else
            dob.setText(Utils.getBoldLabelText("DOB", ""));

        age.setText(Utils.getBoldLabelText("Age", mInsurance.getAge()));

        String title = "Client";

        if (mInsurance.getClientOfficeName() == null)
            mInsurance.setClientOfficeName("");

        String clientOfficeName;

        if (mInsurance.getClientOfficeName().startsWith("Client"))
            clientOfficeName = mInsurance.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        else if (mInsurance.getClientOfficeName().startsWith("Office")) {
            title = "Office";
            clientOfficeName = mInsurance.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        } else if (mInsurance.getClientOfficeName().startsWith("Personal")) {
            title = "Client/Office";
            clientOfficeName = mInsurance.getClientOfficeName();
        } else
            clientOfficeName = mInsurance.getClientOfficeName().replaceFirst("(?:Client : )+", "");

        clientOffice.setText(Utils.getBoldLabelText(title, clientOfficeName));

        if (!mInsurance.getCostCenterId().equals("0")) {
            costCenter.setText(Utils.getBoldLabelText("Cost Center", mInsurance.getCostCenterName()));
            costCenter.setVisibility(View.VISIBLE);
        } else
            costCenter.setVisibility(View.GONE);

        TextView remark = newView.findViewById(R.id.remark);

        if (mInsurance.getRemarks() != null && !mInsurance.getRemarks().equals("")) {
            remark.setText(Utils.getBoldLabelText("Remark", mInsurance.getRemarks()));
            remark.setVisibility(View.VISIBLE);
        } else
            remark.setVisibility(View.GONE);

        newView.setTag(mInsurance);

        final ImageButton deleteButton = newView.findViewById(R.id.delete_button);

        if (mInsurance.getInsuranceAttachmentCount() > 0) {
            attachmentsAdded.setText("Attachments (" + mInsurance.getInsuranceAttachmentCount() + ")");
            attachmentsAdded.setVisibility(View.VISIBLE);
        } else
            attachmentsAdded.setVisibility(View.GONE);

        attachmentsAdded.setPaintFlags(attachmentsAdded.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachmentsAdded.setOnClickListener(view -> {
            Insurance taggedInsurance = (Insurance) newView.getTag();
            getRespondedAttachments(taggedInsurance.getInsuranceTravelRequestId(), taggedInsurance.getInsuranceTravelResponseId(), "Insurance", taggedInsurance.getPaxId());
        });

        // Uploads are offered only once the insurance has a server-side travel request id.
        if (!mInsurance.getInsuranceTravelRequestId().equals("0")) {
            addAttachment.setPaintFlags(addAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachment.setOnClickListener(view -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(mInsurance.getInsuranceTravelRequestId());
                mUploadDocData.setActionFrom("Insurance");
                mUploadDocData.setResourceId(mInsurance.getPaxId());
                selectAttachment();
            });

            addAttachment.setVisibility(View.VISIBLE);
        } else
            addAttachment.setVisibility(View.GONE);

        if (!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this Insurance?", newView, mInsuranceContainer, mInsuranceToggleImage, mInsuranceLabel, getString(R.string.insurance_label));
                }
            });

            newView.setOnClickListener(view -> {
                mInsuranceViewToEdit = newView;

                Insurance taggedInsurance = (Insurance) view.getTag();

                Intent insuranceViewToEdit = new Intent(this, AddInsuranceRequestScreen.class);
                insuranceViewToEdit.putExtra("insurance", taggedInsurance);

                startActivity(insuranceViewToEdit);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        mInsuranceContainer.addView(newView, 0);
    }

    /**
     * Builds one forex row with country, currency and amount; no travelled spinner, the rest as
     * for the other rows.
     */
    private void addForexToContainer(Forex forex) {

        final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.forex_row,
                mForexContainer, false);

        TextView countryTextView = newView.findViewById(R.id.country);
        TextView currencyTextView = newView.findViewById(R.id.currency);
        TextView amountTextView = newView.findViewById(R.id.amount);
        TextView clientOfficeTextView = newView.findViewById(R.id.client_office);
        TextView costCenterTextView = newView.findViewById(R.id.cost_center);
        TextView remarksTextView = newView.findViewById(R.id.remark);
        TextView attachments = newView.findViewById(R.id.attachments);
        TextView addAttachmentTextView = newView.findViewById(R.id.add_attachment);

        countryTextView.setText(Utils.getBoldLabelText("Country Of Travel", forex.getCountry()));
        currencyTextView.setText(Utils.getBoldLabelText("Currency", forex.getCurrency()));
        amountTextView.setText(Utils.getBoldLabelText("Amount", forex.getAmount()));
        ((TextView)newView.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", forex.getValidPaxNames()));

        if(forex.getClientOfficeName() == null)
            forex.setClientOfficeName("");

        String label = "Client";
        String value = "";
        if(forex.getClientOfficeName().startsWith("Client")){
            value = forex.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        } else if(forex.getClientOfficeName().startsWith("Office")) {
            label = "Office";
            value = forex.getClientOfficeName().replaceFirst("(?:Office : )+", "");
        } else if(forex.getClientOfficeName().startsWith("Personal")) {
            label = "Client/Office";
            value = forex.getClientOfficeName();
        }
        else{
            value = forex.getClientOfficeName().replaceFirst("(?:Client : )+", "");
        }

        clientOfficeTextView.setText(Utils.getBoldLabelText(label, value));

        if(!forex.getCostCenterId().equals("0")){
            costCenterTextView.setText(Utils.getBoldLabelText("Cost Center", forex.getCostCenterName()));
            costCenterTextView.setVisibility(View.VISIBLE);
        } else
            costCenterTextView.setVisibility(View.GONE);

        if(forex.getRemarks() != null && !forex.getRemarks().equals("")){
            remarksTextView.setText(Utils.getBoldLabelText("Remark", forex.getRemarks()));
            remarksTextView.setVisibility(View.VISIBLE);
        } else
            remarksTextView.setVisibility(View.GONE);

        //Set entry values in each of view in tag
        newView.setTag(forex);

        ImageButton deleteButton = newView.findViewById(R.id.delete_button);

        if(forex.getForexAdvAttachmentCount() > 0) {
            attachments.setText("Attachments (" + forex.getForexAdvAttachmentCount() + ")");
            attachments.setVisibility(View.VISIBLE);
        } else
            attachments.setVisibility(View.GONE);

        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // "ForexAdv" is the section name this row uses for listing and uploading attachments, and
        // uploadRequestDocument matches the same string to cast the tag to Forex.
        attachments.setOnClickListener(v -> {
            Forex advancedForex = (Forex) newView.getTag();
            getRespondedAttachments(advancedForex.getForexAdvTravelRequestId(), advancedForex.getForexAdvTravelResponseId(), "ForexAdv", advancedForex.getPaxId());
        });

        // Uploads are offered only once the forex entry has a server-side travel request id.
        if(!forex.getForexAdvTravelRequestId().equals("0")){
            addAttachmentTextView.setPaintFlags(addAttachmentTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachmentTextView.setOnClickListener(view -> {
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(forex.getForexAdvTravelRequestId());
                mUploadDocData.setActionFrom("ForexAdv");
                mUploadDocData.setResourceId(forex.getPaxId());
                selectAttachment();
            });

            addAttachmentTextView.setVisibility(View.VISIBLE);
        } else
            addAttachmentTextView.setVisibility(View.GONE);

        if(!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this forex?", newView, mForexContainer, mForexToggleImage, mForexLabel, getString(R.string.forex_label));
                }
            });

            // Remembers this row for onForexRequestAdded before the forex screen opens.
            newView.setOnClickListener(view -> {
                mForexViewToEdit = newView;

                Forex editForex = (Forex) view.getTag();

                Intent intent = new Intent(this, AddForexRequestScreen.class);
                intent.putExtra("forex", editForex);
                startActivity(intent);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        mForexContainer.addView(newView, 0);
    }

    /**
     * First save step. It sends the current request id, "0" for a new request, with the requester,
     * mode, purpose and adder, and the ReqId returned becomes the parent id for every section
     * call. A reply is accepted only with status 200 and a ReqId that is neither empty nor "0";
     * anything else stops the chain with an alert that keeps the screen open.
     */
    private void getRequestIdForNewTravelEntry() {

        RequestIdInputParam requestIdInputParam = new RequestIdInputParam();
        requestIdInputParam.setRequestId(mRequestIdToEdit);
        requestIdInputParam.setRequestedById(mEmployeeId);
        // Domestic sends "1" and everything else "2"; the details load treats "1" as domestic when
        // it reads the mode back.
        requestIdInputParam.setAirlineModeId(mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic ? "1" : "2");

        // The spinner position indexes travelPurposes directly because both hold the placeholder
        // at 0; validation has already ruled that position out.
        if(travelPurposes != null)
            requestIdInputParam.setTravelPurposeId(travelPurposes.get(mTravelPurposeSpinner.getSelectedItemPosition()).getPurposeId());
        else
            requestIdInputParam.setTravelPurposeId("0");

        requestIdInputParam.setAddedBy(mEmployeeId);
        requestIdInputParam.setSecureKey("YOUR_SECURE_KEY");

        mTravelService.getRequestId(requestIdInputParam).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("GetReqId: Something went wrong, try again later", false);
                    return;
                }

                if(response.body().getStatus().equals("200") && !response.body().getReqId().isEmpty() && !response.body().getReqId().equals("0")) {
                    addEditFlightRequest(response.body().getReqId());
                } else {
                    mProgressDialog.dismiss();
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("GetReqId: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Posts all flight rows under the parent id and continues to hotels on a 200 status. A new
     * request with no flights skips the call and goes straight to hotels.
     */
    private void addEditFlightRequest(String requestId) {

        if(mFlightsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditHotelRequests(requestId);
            return;
        }

        ArrayList<LinkedHashMap> flightParamList = new ArrayList<>();
        ArrayList<LinkedHashMap> flightPaxIdList = new ArrayList<>();
        Flight flight;

        for(int index = 0; index < mFlightsContainer.getChildCount(); index++){

            flight = (Flight) mFlightsContainer.getChildAt(index).getTag();

            // Normalises the tag in place before building the map: a null or "0" IsTravelled
            // becomes "", meaning no status, and null file and resource lists become "", so none
            // of these keys is sent as null.
            if(flight.getIsTravelled() == null || flight.getIsTravelled().equals("0"))
                flight.setIsTravelled("");

            if(flight.getCurrentFileNames() == null)
                flight.setCurrentFileNames("");

            if(flight.getActualFileNames() == null)
                flight.setActualFileNames("");

            if(flight.getBookingResourceIds() == null)
                flight.setBookingResourceIds("");

            LinkedHashMap<String, String> entryMap = new LinkedHashMap<>();
            entryMap.put("AirlineModeId", flight.getAirlineModeId());
            entryMap.put("TravelSource", flight.getTravelSource());
            entryMap.put("TravelDestination", flight.getTravelDestination());
            entryMap.put("DateOfTravel", flight.getDateOfTravel());
            entryMap.put("CaseInfoId", flight.getCaseInfoId());
            entryMap.put("OfficeId", flight.getOfficeId());
            entryMap.put("PAXId", flight.getPaxId());
            entryMap.put("IsOfficeMatter", flight.getIsOfficeMatter());
            entryMap.put("IsReturn", flight.getIsReturn());

            // A non-blank other pax name is sent instead of the selected pax names.
            if(flight.getOtherPaxName() != null && flight.getOtherPaxName().trim().length() != 0)
                entryMap.put("PaxName", flight.getOtherPaxName());
            else
                entryMap.put("PaxName", flight.getPaxName());

            entryMap.put("AccountIds", flight.getAccountIds());
            entryMap.put("Remarks", flight.getRemarks());
            entryMap.put("PreferredTime", flight.getPreferredTime());
            entryMap.put("CostCenterId", flight.getCostCenterId());
            entryMap.put("CompanyId", flight.getCompanyId());
            entryMap.put("CurrentFileNames", flight.getCurrentFileNames());
            entryMap.put("ActualFileNames", flight.getActualFileNames());
            entryMap.put("BookingResourceIds", flight.getBookingResourceIds());
            // The practice group, practice cost center and cost category are always sent as "0".
            entryMap.put("PracticeGroupId", "0");
            entryMap.put("PracticeCostCenterId", "0");
            entryMap.put("CostCategoryId", "0");
            entryMap.put("IsTravelled", flight.getIsTravelled());
            // RowNumber is the container index and links each pax entry below to its section row;
            // with newest-first rows, the latest flight is row 0.
            entryMap.put("RowNumber", "" + index);

            flightParamList.add(entryMap);

            //Insert Travel Pax Ids travellled, for which Booking may/not have done
            ArrayList<String> paxIdList = new ArrayList<>();

            // With no status, every pax id gets Istravelled "0", e.g. PaxId "12,15" on row 1 gives
            // entries (12, "0", 1) and (15, "0", 1).
            if(flight.getIsTravelled().equals("")) {
                if (flight.getPaxId().contains(",")) {
                    String[] paxIdArray = flight.getPaxId().split(",");
                    paxIdList.addAll(Arrays.asList(paxIdArray));
                } else {
                    paxIdList.add(flight.getPaxId());
                }

                for (int index2 = 0; index2 < paxIdList.size(); index2++) {

                    LinkedHashMap<String, String> paxIdMap = new LinkedHashMap<>();
                    paxIdMap.put("PaxId", paxIdList.get(index2));
                    paxIdMap.put("Istravelled", "0");
                    paxIdMap.put("RowNumber", "" + index);

                    flightPaxIdList.add(paxIdMap);
                }

            } else {

                // With a status, each comma-separated "status|paxId" pair becomes one entry, e.g.
                // "1|12,2|15" gives PaxId 12 with Istravelled "1" and PaxId 15 with "2".
                if (flight.getIsTravelled().contains(",")) {
                    String[] paxIdArray = flight.getIsTravelled().split(",");
                    paxIdList.addAll(Arrays.asList(paxIdArray));
                } else {
                    paxIdList.add(flight.getIsTravelled());
                }

                for (int index2 = 0; index2 < paxIdList.size(); index2++) {

                    LinkedHashMap<String, String> paxIdMap = new LinkedHashMap<>();
                    String[] splitIsTravelled = paxIdList.get(index2).split("\\|");
                    paxIdMap.put("PaxId", splitIsTravelled[1]);
                    paxIdMap.put("Istravelled", splitIsTravelled[0]);
                    paxIdMap.put("RowNumber", "" + index);

                    flightPaxIdList.add(paxIdMap);
                }

            }

        }

        // Envelope used by each section save: parent id, adder, key, an "Android" source marker,
        // the rows as TravelSectionDataTable and, for flights, hotels and cabs, the pax entries as
        // TravelPaxIds.
        LinkedHashMap<String, Object> flightParamsMap = new LinkedHashMap<String, Object>();
        flightParamsMap.put("RequestId", requestId);
        flightParamsMap.put("AddedBy", mEmployeeId);
        flightParamsMap.put("SecureKey", "YOUR_SECURE_KEY");
        flightParamsMap.put("InsertFrom", "Android");
        flightParamsMap.put("TravelSectionDataTable", flightParamList);
        flightParamsMap.put("TravelPaxIds", flightPaxIdList);

        mTravelService.addUpdateFlightRequest(flightParamsMap).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Save Flights: Something went wrong, try again later", false);
                    return;
                }

                // Success moves on to hotels with the dialog still up; any failure ends the chain
                // here, so later sections are not sent.
                if(response.body().getStatus().equals("200")) {
                    addEditHotelRequests(requestId);
                } else  {
                    mProgressDialog.dismiss();
                    showAlertDialog("Flight: " + response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Flight: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Hotel step of the save chain, built like the flight step with a pax entry list, then on to
     * rails.
     */
    private void addEditHotelRequests(String requestId){

        if(mHotelsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditRailRequest(requestId);
            return;
        }

        ArrayList<LinkedHashMap> hotelParamList = new ArrayList<>();
        ArrayList<LinkedHashMap> hotelPaxIdList = new ArrayList<>();
        Hotel hotel;

        for(int index = 0; index < mHotelsContainer.getChildCount(); index++){

            hotel = (Hotel) mHotelsContainer.getChildAt(index).getTag();

            // Same normalisation as flights: a null or "0" status becomes "" and null file lists
            // become "".
            if(hotel.getIsTravelled() == null || hotel.getIsTravelled().equals("0"))
                hotel.setIsTravelled("");

            if(hotel.getCurrentFileNames() == null)
                hotel.setCurrentFileNames("");

            if(hotel.getActualFileNames() == null)
                hotel.setActualFileNames("");

            if(hotel.getBookingResourceIds() == null)
                hotel.setBookingResourceIds("");

            LinkedHashMap<String, String> entryMap = new LinkedHashMap<>();

            // When the mobile city field reads "other" in any case, that field is sent as City;
            // otherwise the chosen city goes. OtherCity is sent separately below.
            if(hotel.getCityForMobile().equalsIgnoreCase("other"))
                entryMap.put("City", hotel.getCityForMobile());
            else
                entryMap.put("City", hotel.getCity());

            entryMap.put("FromDate", hotel.getFromDate());
            entryMap.put("ToDate", hotel.getToDate());
            entryMap.put("PreferredHotel", hotel.getPreferredHotel());
            entryMap.put("CaseInfoId", hotel.getCaseInfoId());
            entryMap.put("OfficeId", hotel.getOfficeId());
            entryMap.put("PAXId", hotel.getPaxId());
            entryMap.put("IsOfficeMatter", hotel.getIsOfficeMatter());

            if(hotel.getOtherPaxName() != null && hotel.getOtherPaxName().trim().length() != 0)
                entryMap.put("PaxName", hotel.getOtherPaxName());
            else
                entryMap.put("PaxName", hotel.getPaxName());

            entryMap.put("AccountIds", hotel.getAccountIds());
            entryMap.put("Remarks", hotel.getRemarks());
            entryMap.put("CostCenterId", hotel.getCostCenterId());
            entryMap.put("CompanyId", hotel.getCompanyId());
            entryMap.put("OtherCity", hotel.getOtherCity());
            entryMap.put("CurrentFileNames", hotel.getCurrentFileNames());
            entryMap.put("ActualFileNames", hotel.getActualFileNames());
            entryMap.put("BookingResourceIds", hotel.getBookingResourceIds());
            entryMap.put("PracticeGroupId", "0");
            entryMap.put("PracticeCostCenterId", "0");
            entryMap.put("CostCategoryId", "0");
            entryMap.put("IsTravelled", hotel.getIsTravelled());
            entryMap.put("RowNumber", "" + index);

            hotelParamList.add(entryMap);

            //Insert Travel Pax Ids travellled, for which Booking may/not have done
            ArrayList<String> paxIdList = new ArrayList<>();

            // Pax entries follow the flight rule: every pax with "0" when there is no status,
            // otherwise one entry per "status|paxId" pair.
            if(hotel.getIsTravelled().equals("")) {
                if (hotel.getPaxId().contains(",")) {
                    String[] paxIdArray = hotel.getPaxId().split(",");
                    paxIdList.addAll(Arrays.asList(paxIdArray));
                } else {
                    paxIdList.add(hotel.getPaxId());
                }

                for (int index2 = 0; index2 < paxIdList.size(); index2++) {

                    LinkedHashMap<String, String> paxIdMap = new LinkedHashMap<>();
                    paxIdMap.put("PaxId", paxIdList.get(index2));
                    paxIdMap.put("Istravelled", "0");
                    paxIdMap.put("RowNumber", "" + index);

                    hotelPaxIdList.add(paxIdMap);
                }

            } else {

                if (hotel.getIsTravelled().contains(",")) {
                    String[] paxIdArray = hotel.getIsTravelled().split(",");
                    paxIdList.addAll(Arrays.asList(paxIdArray));
                } else {
                    paxIdList.add(hotel.getIsTravelled());
                }

                for (int index2 = 0; index2 < paxIdList.size(); index2++) {

                    LinkedHashMap<String, String> paxIdMap = new LinkedHashMap<>();
                    String[] splitIsTravelled = paxIdList.get(index2).split("\\|");
                    paxIdMap.put("PaxId", splitIsTravelled[1]);
                    paxIdMap.put("Istravelled", splitIsTravelled[0]);
                    paxIdMap.put("RowNumber", "" + index);

                    hotelPaxIdList.add(paxIdMap);
                }

            }

        }

        LinkedHashMap<String, Object> hotelParamsMap = new LinkedHashMap<String, Object>();
        hotelParamsMap.put("RequestId", requestId);
        hotelParamsMap.put("AddedBy", mEmployeeId);
        hotelParamsMap.put("SecureKey", "YOUR_SECURE_KEY");
        hotelParamsMap.put("InsertFrom", "Android");
        hotelParamsMap.put("TravelSectionDataTable", hotelParamList);
        hotelParamsMap.put("TravelPaxIds", hotelPaxIdList);


        mTravelService.addUpdateHotelRequest(hotelParamsMap).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Hotel: Something went wrong, try again later", false);
                    return;
                }

                // Hotels saved; rails come next.
                if(response.body().getStatus().equals("200")) {
                    addEditRailRequest(requestId);
                } else  {
                    mProgressDialog.dismiss();
                    showAlertDialog("Hotel: " + response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Hotel: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Rail step: rows only, without IsTravelled or pax entries, then cabs.
     */
    private void addEditRailRequest(String requestId) {

        if(mRailsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditCabRequests(requestId);
            return;
        }

        ArrayList<LinkedHashMap> railParamList = new ArrayList<>();
        Rail rail;

        for(int index = 0; index < mRailsContainer.getChildCount(); index++){

            rail = (Rail) mRailsContainer.getChildAt(index).getTag();

            if(rail.getCurrentFileNames() == null)
                rail.setCurrentFileNames("");

            if(rail.getActualFileNames() == null)
                rail.setActualFileNames("");

            if(rail.getBookingResourceIds() == null)
                rail.setBookingResourceIds("");

            LinkedHashMap<String, String> entryMap = new LinkedHashMap<>();
            entryMap.put("RailSource", rail.getTravelSource());
            entryMap.put("RailDestination", rail.getTravelDestination());
            entryMap.put("DateOfTravel", rail.getDateOfTravel());
            entryMap.put("PreferredTime", rail.getPreferredTime());
            entryMap.put("Class", rail.getRailClass());
            entryMap.put("CaseInfoId", rail.getCaseInfoId());
            entryMap.put("IsOfficeMatter", rail.getIsOfficeMatter());
            entryMap.put("IsReturn", rail.getIsReturn());
            entryMap.put("PAXId", rail.getPaxId());

            // A non-blank other pax name replaces the pax names in the row.
            if(rail.getOtherPaxName() != null && rail.getOtherPaxName().trim().length() != 0)
                entryMap.put("PaxName", rail.getOtherPaxName());
            else
                entryMap.put("PaxName", rail.getPaxName());

            entryMap.put("AccountIds", rail.getAccountIds());
            entryMap.put("Remarks", rail.getRemarks());
            entryMap.put("CostCenterId", rail.getCostCenterId());
            entryMap.put("CompanyId", rail.getCompanyId());
            entryMap.put("CurrentFileNames", rail.getCurrentFileNames());
            entryMap.put("ActualFileNames", rail.getActualFileNames());
            entryMap.put("BookingResourceIds", rail.getBookingResourceIds());
            entryMap.put("PracticeGroupId", "0");
            entryMap.put("PracticeCostCenterId", "0");
            entryMap.put("CostCategoryId", "0");

            railParamList.add(entryMap);
        }

        LinkedHashMap<String, Object> railParamsMap = new LinkedHashMap<String, Object>();
        railParamsMap.put("RequestId", requestId);
        railParamsMap.put("AddedBy", mEmployeeId);
        railParamsMap.put("SecureKey", "YOUR_SECURE_KEY");
        railParamsMap.put("InsertFrom", "Android");
        railParamsMap.put("TravelSectionDataTable", railParamList);

        mTravelService.addUpdateRailRequest(railParamsMap).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Save Rails: Something went wrong, try again later", false);
                    return;
                }

                // Rails saved; cabs come next.
                if(response.body().getStatus().equals("200")) {
                    addEditCabRequests(requestId);
                } else  {
                    mProgressDialog.dismiss();
                    showAlertDialog("Rail: " + response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Rail: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Cab step: rows plus pax entries, as for flights and hotels, then visas.
     */
    private void addEditCabRequests(String parentRequestId) {

        if (mCabsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditVisaRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> sectionRows = new ArrayList<>();
        ArrayList<LinkedHashMap<String, String>> paxRows = new ArrayList<>();

        for (int i = 0; i < mCabsContainer.getChildCount(); i++) {
            Cab cab = (Cab) mCabsContainer.getChildAt(i).getTag();

            // Same normalisation as flights before the row is sent.
            if (cab.getIsTravelled() == null || cab.getIsTravelled().equals("0")) {
                cab.setIsTravelled("");
            }

            if (cab.getCurrentFileNames() == null) {
                cab.setCurrentFileNames("");
            }
            if (cab.getActualFileNames() == null) {
                cab.setActualFileNames("");
            }
            if (cab.getBookingResourceIds() == null) {
                cab.setBookingResourceIds("");
            }

            LinkedHashMap<String, String> cabData = new LinkedHashMap<>();

            cabData.put("RequestTypeId", cab.getRequestTypeId());
            cabData.put("FromDate", cab.getFromDate());
            cabData.put("ToDate", cab.getToDate());

            cabData.put("CaseInfoId", cab.getCaseInfoId());
            cabData.put("OfficeId", cab.getOfficeId());
            cabData.put("PAXId", cab.getPaxId());
            cabData.put("IsOfficeMatter", cab.getIsOfficeMatter());
            if (cab.getOtherPaxName() != null && cab.getOtherPaxName().trim().length() != 0) {
                cabData.put("PaxName", cab.getOtherPaxName());
            } else {
                cabData.put("PaxName", cab.getPaxName());
            }

            cabData.put("AccountIds", cab.getAccountIds());
            cabData.put("Remarks", cab.getRemarks());

            // "other" in the mobile city field, in any case, is sent as City; otherwise the chosen
            // city.
            if (cab.getCityForMobile().equalsIgnoreCase("other")) {
                cabData.put("City", cab.getCityForMobile());
            } else {
                cabData.put("City", cab.getCity());
            }

            cabData.put("CostCenterId", cab.getCostCenterId());
            cabData.put("CompanyId", cab.getCompanyId());
            cabData.put("TypeOfCar", cab.getTypeOfCar());
            cabData.put("OtherCity", cab.getOtherCity());
            cabData.put("CurrentFileNames", cab.getCurrentFileNames());
            cabData.put("ActualFileNames", cab.getActualFileNames());
            cabData.put("BookingResourceIds", cab.getBookingResourceIds());
            cabData.put("PracticeGroupId", "0");
            cabData.put("PracticeCostCenterId", "0");
            cabData.put("CostCategoryId", "0");
            cabData.put("IsTravelled", cab.getIsTravelled());

            cabData.put("RowNumber", "" + i);
            sectionRows.add(cabData);

            ArrayList<String> paxes = new ArrayList<>();
            // No status means every pax id is sent with Istravelled "0", all tied to this row's
            // number.
            if (cab.getIsTravelled().equals("")) {
                if (cab.getPaxId().contains(",")) {
                    paxes.addAll(Arrays.asList(cab.getPaxId().split(",")));
                } else {
                    paxes.add(cab.getPaxId());
                }

                for (int p = 0; p < paxes.size(); p++) {
                    LinkedHashMap<String, String> pax = new LinkedHashMap<>();
                    pax.put("PaxId", paxes.get(p));
                    pax.put("Istravelled", "0");
                    pax.put("RowNumber", "" + i);

                    paxRows.add(pax);
                }
            } else {
                if (cab.getIsTravelled().contains(",")) {
                    paxes.addAll(Arrays.asList(cab.getIsTravelled().split(",")));
                } else {
                    paxes.add(cab.getIsTravelled());
                }

                for (int p = 0; p < paxes.size(); p++) {
                    LinkedHashMap<String, String> pax = new LinkedHashMap<>();

                    // Each entry is "<travelled flag>|<pax id>"
                    String[] paxData = paxes.get(p).split("\\|");
                    pax.put("PaxId", paxData[1]);
                    pax.put("Istravelled", paxData[0]);
                    pax.put("RowNumber", "" + i);

                    paxRows.add(pax);
                }
            }
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", sectionRows);
        requestParams.put("TravelPaxIds", paxRows);

        mTravelService.addUpdateCabRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    // Only a 200 status moves on; the failure alert shows the server's message
                    // without a section prefix.
                    if (responseBase.getStatus().equals("200")) {
                        addEditVisaRequests(parentRequestId);
                    } else {
                        mProgressDialog.dismiss();

                        showAlertDialog(responseBase.getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();

                    showAlertDialog("Cab: Something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Cab: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Visa step: rows only, keyed by CountryId, without pax entries, then insurance.
     */
    private void addEditVisaRequests(String parentRequestId) {
        if (mVisaContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditInsuranceRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> sectionRows = new ArrayList<>();

        for (int i = 0; i < mVisaContainer.getChildCount(); i++) {
            Visa visa = (Visa) mVisaContainer.getChildAt(i).getTag();

            if (visa.getCurrentFileNames() == null) {
                visa.setCurrentFileNames("");
            }
            if (visa.getActualFileNames() == null) {
                visa.setActualFileNames("");
            }
            if (visa.getBookingResourceIds() == null) {
                visa.setBookingResourceIds("");
            }

            LinkedHashMap<String, String> visaData = new LinkedHashMap<>();

            visaData.put("CountryId", visa.getCountryId());
            visaData.put("DateOfTravel", visa.getDateOfTravel());

            visaData.put("CaseInfoId", visa.getCaseInfoId());
            visaData.put("OfficeId", visa.getOfficeId());
            visaData.put("PAXId", visa.getPaxId());
            visaData.put("IsOfficeMatter", visa.getIsOfficeMatter());
            if (visa.getOtherPaxName() != null && visa.getOtherPaxName().trim().length() != 0) {
                visaData.put("PaxName", visa.getOtherPaxName());
            } else {
                visaData.put("PaxName", visa.getPaxName());
            }

            visaData.put("AccountIds", visa.getAccountIds());
            visaData.put("Remarks", visa.getRemarks());

            visaData.put("CostCenterId", visa.getCostCenterId());
            visaData.put("CompanyId", visa.getCompanyId());

            visaData.put("CurrentFileNames", visa.getCurrentFileNames());
            visaData.put("ActualFileNames", visa.getActualFileNames());
            visaData.put("BookingResourceIds", visa.getBookingResourceIds());
            visaData.put("PracticeGroupId", "0");
            visaData.put("PracticeCostCenterId", "0");
            visaData.put("CostCategoryId", "0");

            sectionRows.add(visaData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", sectionRows);

        mTravelService.addUpdateVisaRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    // Visas saved; insurance comes next.
                    if (responseBase.getStatus().equals("200")) {
                        addEditInsuranceRequests(parentRequestId);
                    } else {
                        mProgressDialog.dismiss();

                        showAlertDialog(responseBase.getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();

                    showAlertDialog("Visa: Something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Visa: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Insurance step: rows with age and DOB, without pax entries, then forex.
     */
    private void addEditInsuranceRequests(String parentRequestId) {
        if (mInsuranceContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditForexRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> sectionRows = new ArrayList<>();

        for (int i = 0; i < mInsuranceContainer.getChildCount(); i++) {
            Insurance insurance = (Insurance) mInsuranceContainer.getChildAt(i).getTag();

            if (insurance.getCurrentFileNames() == null) {
                insurance.setCurrentFileNames("");
            }
            if (insurance.getActualFileNames() == null) {
                insurance.setActualFileNames("");
            }
            if (insurance.getBookingResourceIds() == null) {
                insurance.setBookingResourceIds("");
            }

            LinkedHashMap<String, String> insuranceData = new LinkedHashMap<>();

            insuranceData.put("CountryId", insurance.getCountryId());
            insuranceData.put("FromDate", insurance.getFromDate());
            insuranceData.put("ToDate", insurance.getToDate());
            insuranceData.put("Age", insurance.getAge());

            insuranceData.put("CaseInfoId", insurance.getCaseInfoId());
            insuranceData.put("OfficeId", insurance.getOfficeId());
            insuranceData.put("IsOfficeMatter", insurance.getIsOfficeMatter());
            insuranceData.put("AccountIds", insurance.getAccountIds());
            insuranceData.put("Remarks", insurance.getRemarks());

            insuranceData.put("CostCenterId", insurance.getCostCenterId());
            insuranceData.put("CompanyId", insurance.getCompanyId());

            insuranceData.put("DOB", insurance.getDob());

            insuranceData.put("CurrentFileNames", insurance.getCurrentFileNames());
            insuranceData.put("ActualFileNames", insurance.getActualFileNames());
            insuranceData.put("BookingResourceIds", insurance.getBookingResourceIds());
            insuranceData.put("PAXId", insurance.getPaxId());
            if (insurance.getOtherPaxName() != null && insurance.getOtherPaxName().trim().length() != 0) {
                insuranceData.put("PaxName", insurance.getOtherPaxName());
            } else {
                insuranceData.put("PaxName", insurance.getPaxName());
            }

            insuranceData.put("PracticeGroupId", "0");
            insuranceData.put("PracticeCostCenterId", "0");
            insuranceData.put("CostCategoryId", "0");

            sectionRows.add(insuranceData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", sectionRows);

        mTravelService.addUpdateInsuranceRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    // Insurance saved; forex is the last section.
                    if (responseBase.getStatus().equals("200")) {
                        addEditForexRequests(parentRequestId);
                    } else {
                        mProgressDialog.dismiss();

                        showAlertDialog(responseBase.getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();

                    showAlertDialog("Insurance: Something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Insurance: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Last step of the chain. When forex is skipped, and again after a 200 reply, the dialog is
     * dismissed, the email trigger runs and a success alert closes the screen on OK.
     */
    private void addEditForexRequests(String parentRequestId) {
        if (mForexContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            mProgressDialog.dismiss();

            triggerSendTravelRequestEmail(parentRequestId);

            showAlertDialog("Request has been saved successfully", true);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> sectionRows = new ArrayList<>();

        for (int i = 0; i < mForexContainer.getChildCount(); i++) {
            Forex forex = (Forex) mForexContainer.getChildAt(i).getTag();

            if (forex.getCurrentFileNames() == null) {
                forex.setCurrentFileNames("");
            }
            if (forex.getActualFileNames() == null) {
                forex.setActualFileNames("");
            }
            if (forex.getBookingResourceIds() == null) {
                forex.setBookingResourceIds("");
            }

            LinkedHashMap<String, String> forexData = new LinkedHashMap<>();

            forexData.put("CountryId", forex.getCountryId());
            forexData.put("CurrencyId", forex.getCurrencyId());
            forexData.put("Amount", forex.getAmount());

            forexData.put("CaseInfoId", forex.getCaseInfoId());
            forexData.put("OfficeId", forex.getOfficeId());
            forexData.put("IsOfficeMatter", forex.getIsOfficeMatter());
            forexData.put("AccountIds", forex.getAccountIds());
            forexData.put("Remarks", forex.getRemarks());

            forexData.put("CostCenterId", forex.getCostCenterId());
            forexData.put("CompanyId", forex.getCompanyId());
            forexData.put("CurrentFileNames", forex.getCurrentFileNames());
            forexData.put("ActualFileNames", forex.getActualFileNames());
            forexData.put("BookingResourceIds", forex.getBookingResourceIds());
            forexData.put("PAXId", forex.getPaxId());
            if (forex.getOtherPaxName() != null && forex.getOtherPaxName().trim().length() != 0) {
                forexData.put("PaxName", forex.getOtherPaxName());
            } else {
                forexData.put("PaxName", forex.getPaxName());
            }

            forexData.put("PracticeGroupId", "0");
            forexData.put("PracticeCostCenterId", "0");
            forexData.put("CostCategoryId", "0");

            sectionRows.add(forexData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", sectionRows);

        mTravelService.addUpdateForexRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    // The whole request is saved only here or in the skip branch above; earlier
                    // sections are already stored even when this call fails.
                    if (responseBase.getStatus().equals("200")) {
                        mProgressDialog.dismiss();

                        triggerSendTravelRequestEmail(parentRequestId);

                        showAlertDialog("Request has been saved successfully", true);
                    } else {
                        mProgressDialog.dismiss();

                        showAlertDialog(responseBase.getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();

                    showAlertDialog("Forex: Something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Forex: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Asks the server to send the request email, only for a request that was new when the screen
     * opened; an edited request sends none. Both callbacks are empty, so the outcome never reaches
     * the user.
     */
    private void triggerSendTravelRequestEmail(String requestId) {
        if (mRequestIdToEdit.equals("0")) {
            LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
            requestParams.put("RequestId", requestId);
            requestParams.put("SecureKey", "YOUR_SECURE_KEY");

            mTravelService.sendRequestEmail(requestParams).enqueue(new Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                }

                @Override
                public void onFailure(Call<ResponseBase> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches the attachments of one row and shows them in AttachmentsDialogFragment. The shared
     * static list is emptied before the call and replaced by the server's list on a 200 reply; the
     * dialog opens only when that list has entries, and the other outcomes show an alert that
     * keeps the screen open.
     */
    private void getRespondedAttachments(String travelRequestId, String travelResponseId,
                                         String travelSectionName, String travelSectionId) {
        mRespondedAttachments.clear();

        mProgressDialog.show();

        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        // The open request id goes with the row's request and response ids, its pax ids as
        // ResourceId and its section name as ActionFrom.
        requestParams.put("RequestId", mRequestIdToEdit);
        requestParams.put("TravelRequestId", travelRequestId);
        requestParams.put("TravelResponseId", travelResponseId);
        requestParams.put("ResourceId", travelSectionId);
        requestParams.put("ActionFrom", travelSectionName);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");

        mTravelService.getResponseAttachments(requestParams).enqueue(new Callback<AttachmentResponse>() {
            @Override
            public void onResponse(Call<AttachmentResponse> call, Response<AttachmentResponse> response) {
                mProgressDialog.dismiss();

                AttachmentResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.getStatus().equals("200")) {
                        mRespondedAttachments = responseBody.getAttachmentList();

                        if (mRespondedAttachments.size() > 0) {
                            AttachmentsDialogFragment attachmentsDialogFragment = new AttachmentsDialogFragment();
                            attachmentsDialogFragment.show(getSupportFragmentManager(), "attachment_dialog");
                        } else {
                            showAlertDialog("No attachment found, try again later!", false);
                        }
                    } else {
                        showAlertDialog(responseBody.getMessage(), false);
                    }
                } else {
                    showAlertDialog("Docs: Something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<AttachmentResponse> call, Throwable t) {
                mProgressDialog.dismiss();

                showAlertDialog("Docs: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Uploads one file as a Base64 string in a form, with the open request id, the row's travel
     * request id, its section name, the original file name and its pax ids. On a 200 reply the row
     * stored in mUploadDocData gets its attachment count raised by one and the returned file names
     * and resource id appended to its lists, so the next save sends them, and its attachments link
     * shows the new count.
     */
    private void uploadRequestDocument(String requestId,
                                       String travelRequestId,
                                       String documentActionFrom,
                                       String actualFileName,
                                       String attachedFilesBytesData,
                                       String resourceId) {


        mProgressDialog.show();

        LinkedHashMap<String, String> formData = new LinkedHashMap<>();
        formData.put("RequestId", requestId);
        formData.put("TravelRequestId", travelRequestId);
        formData.put("DocumentActionFrom", documentActionFrom);
        formData.put("ActualFileName", actualFileName);
        formData.put("AddedBy", mEmployeeId);
        formData.put("InsertFrom", "Android");
        formData.put("ResourceId", resourceId);
        formData.put("SecureKey", "YOUR_SECURE_KEY");
        formData.put("AttachedFilesbytesData", attachedFilesBytesData);

        Call<UploadFileResponse> call = mTravelService.uploadAttachment(formData);
        call.enqueue(new Callback<UploadFileResponse>() {
            @Override
            public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {

                mProgressDialog.dismiss();
                if (response.body() == null) {
                    showAlertDialog("Upload attachment: Something went wrong, try again later", false);
                    return;
                }
                if(response.body().getStatus().equals("200")) {

                    // The target row is the one recorded when its add-attachment link was clicked.
                    ViewGroup subItem = mUploadDocData.getViewGroup();

                    if(subItem == null) {
                        showAlertDialog("Provided view group is empty!", false);
                        return;
                    }
                    
                    int currentAttachmentCount = 0;

                    // The section name set by the row decides how its tag is cast, e.g. "Flight"
                    // casts to Flight and "ForexAdv" to Forex.
                    if(mUploadDocData.getActionFrom().equals("Flight")) {

                        Flight flight = (Flight) subItem.getTag();
                        currentAttachmentCount = flight.getFlightAttachmentCount();
                        // The count read from the tag goes up by one, e.g. 2 becomes 3 and the
                        // link later reads "Attachments (3)".
                        currentAttachmentCount++;
                        flight.setFlightAttachmentCount(currentAttachmentCount);

                        // getAppendedData joins with "|", e.g. current names "a.jpg" plus "b.pdf"
                        // become "a.jpg|b.pdf"; the actual names and resource ids grow the same
                        // way.
                        String currentFileName = getAppendedData(flight.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(flight.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(flight.getBookingResourceIds(), response.body().getResourceId());

                        flight.setCurrentFileNames(currentFileName);
                        flight.setActualFileNames(actualFileName);
                        flight.setBookingResourceIds(reourceId);
                        subItem.setTag(flight);

                    } else if(mUploadDocData.getActionFrom().equals("Hotel")) {

                        Hotel hotel = (Hotel) subItem.getTag();
                        currentAttachmentCount = hotel.getHotelAttachmentCount();
                        currentAttachmentCount++;
                        hotel.setHotelAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(hotel.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(hotel.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(hotel.getBookingResourceIds(), response.body().getResourceId());

                        hotel.setCurrentFileNames(currentFileName);
                        hotel.setActualFileNames(actualFileName);
                        hotel.setBookingResourceIds(reourceId);
                        subItem.setTag(hotel);

                    } else if(mUploadDocData.getActionFrom().equals("Rail")) {

                        Rail rail = (Rail) subItem.getTag();
                        currentAttachmentCount = rail.getRailAttachmentCount();
                        currentAttachmentCount++;
                        rail.setRailAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(rail.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(rail.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(rail.getBookingResourceIds(), response.body().getResourceId());

                        rail.setCurrentFileNames(currentFileName);
                        rail.setActualFileNames(actualFileName);
                        rail.setBookingResourceIds(reourceId);
                        subItem.setTag(rail);

                    } else if(mUploadDocData.getActionFrom().equals("Cab")) {

                        Cab cab = (Cab) subItem.getTag();
                        currentAttachmentCount = cab.getCabAttachmentCount();
                        currentAttachmentCount++;
                        cab.setCabAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(cab.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(cab.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(cab.getBookingResourceIds(), response.body().getResourceId());

                        cab.setCurrentFileNames(currentFileName);
                        cab.setActualFileNames(actualFileName);
                        cab.setBookingResourceIds(reourceId);
                        subItem.setTag(cab);
                    } else if(mUploadDocData.getActionFrom().equals("Visa")) {

                        Visa visa = (Visa) subItem.getTag();
                        currentAttachmentCount = visa.getVisaAttachmentCount();
                        currentAttachmentCount++;
                        visa.setVisaAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(visa.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(visa.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(visa.getBookingResourceIds(), response.body().getResourceId());

                        visa.setCurrentFileNames(currentFileName);
                        visa.setActualFileNames(actualFileName);
                        visa.setBookingResourceIds(reourceId);
                        subItem.setTag(visa);

                    } else if(mUploadDocData.getActionFrom().equals("Insurance")) {

                        Insurance insurance = (Insurance) subItem.getTag();
                        currentAttachmentCount = insurance.getInsuranceAttachmentCount();
                        currentAttachmentCount++;
                        insurance.setInsuranceAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(insurance.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(insurance.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(insurance.getBookingResourceIds(), response.body().getResourceId());

                        insurance.setCurrentFileNames(currentFileName);
                        insurance.setActualFileNames(actualFileName);
                        insurance.setBookingResourceIds(reourceId);
                        subItem.setTag(insurance);

                    } else if(mUploadDocData.getActionFrom().equals("ForexAdv")) {

                        Forex forex = (Forex) subItem.getTag();
                        currentAttachmentCount = forex.getForexAdvAttachmentCount();
                        currentAttachmentCount++;
                        forex.setForexAdvAttachmentCount(currentAttachmentCount);

                        String currentFileName = getAppendedData(forex.getCurrentFileNames(),
                                response.body().getCurrentFileNames());

                        String actualFileName = getAppendedData(forex.getActualFileNames(),
                                response.body().getActualFileNames());

                        String reourceId = getAppendedData(forex.getBookingResourceIds(), response.body().getResourceId());

                        forex.setCurrentFileNames(currentFileName);
                        forex.setActualFileNames(actualFileName);
                        forex.setBookingResourceIds(reourceId);
                        subItem.setTag(forex);
                    }

                    // Every row layout used here has this link id, so one lookup serves all
                    // sections.
                    TextView attachments = subItem.findViewById(R.id.attachments);
                    attachments.setText("Attachments (" + currentAttachmentCount + ")");
                    attachments.setVisibility(View.VISIBLE);

                } else {
                    showAlertDialog(response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                showAlertDialog("Upload attachment: " + t.getMessage(), false);
            }
        });
    }

    /**
     * Joins a new value onto a "|"-separated list: a null or blank list gives the new value alone,
     * e.g. (null, "x") gives "x" and ("x", "y") gives "x|y".
     */
    private String getAppendedData(String actual, String toAppend) {
        return (actual == null || actual.trim().length() == 0) ?
                toAppend : actual + "|" + toAppend;
    }

    /**
     * Performs no permission check: it hands the attachment's URL and actual file name to
     * GeneralUtilities.downloadFileUsingUrl. The dialog fragment reaches it through mSelf.
     */
    protected void checkPermission(Attachment attachment) {

        GeneralUtilities.downloadFileUsingUrl(
                attachment.getAttachmentPathUrl(),
                attachment.getActualFileName(), AddTravelRequestScreen.this);
    }

    /**
     * Handles the answer to the camera permission prompt. A grant only tells the user to try
     * again, since the camera is not opened from here; a denial shows a toast, and other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch(requestCode) {
            case PERMISSIONS_REQUEST_CODE:

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog("You can proceed now!", false);
                } else {
                    Toast.makeText(this, "Permissions denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Offers camera, library or cancel for the row recorded in mUploadDocData.
     */
    private void selectAttachment() {

        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Attachment Source");
        builder.setItems(options, (d, item) -> {

            mCurrentCapturedPath = "";
            if (options[item].equals("Take Photo")) {

                // With camera permission, the capture intent is sent only if an app can handle it;
                // the photo goes to a new file in the external cache, shared through FileProvider,
                // and is read back in onActivityResult.
                if (ContextCompat.checkSelfPermission(AddTravelRequestScreen.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (intent.resolveActivity(getPackageManager()) != null) {

                        try {
                            File imageFile = createImageFile();

                            if (imageFile != null) {

                                // The authority passed here must match the FileProvider declared
                                // for the app, or getUriForFile throws and the catch below shows
                                // the exception as a toast.
                                Uri photoMediaUri = FileProvider.getUriForFile(AddTravelRequestScreen.this,
                                        "kco.powerdesk.fileProvider", imageFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoMediaUri);
                                startActivityForResult(intent, REQUEST_CAMERA);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(AddTravelRequestScreen.this, ex.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddTravelRequestScreen.this, "Not Resolved!",
                                Toast.LENGTH_LONG).show();
                    }

                } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                    // When the platform says a rationale should be shown, the user is sent to the
                    // app's system settings page instead of being prompted again.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("Enable the 'Camera' permission to use this feature.");
                    dialog.setTitle("No Permission");

                    dialog.setPositiveButton("OK", (dialog1, which) -> {

                        Intent appSystemSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                        appSystemSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        appSystemSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(appSystemSettingsIntent);
                    });
                    dialog.setNegativeButton("Cancel", null);
                    dialog.create().show();

                } else {
                    // Otherwise the runtime prompt is shown, and its answer arrives in
                    // onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CODE);
                }
            } else if (options[item].equals("Choose from Library")) {
                // The document picker is limited to images and PDFs; the picked URI comes back in
                // onActivityResult under SELECT_FILE.
                Intent intent = getCustomFileChooserIntent("image/*", "application/pdf");
                startActivityForResult(intent, SELECT_FILE);
            } else if (options[item].equals("Cancel")) {
                d.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds an ACTION_OPEN_DOCUMENT intent limited to openable content, with the given MIME types
     * in EXTRA_MIME_TYPES. The single type string set here is fixed and does not follow the
     * arguments.
     */
    public Intent getCustomFileChooserIntent(String... mimeTypes) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        return intent;
    }

    /**
     * Names the photo "TravelDoc_" plus a timestamp to the second, formatted with an English
     * locale so the digits are plain ASCII, in the app's external cache directory, and records its
     * path in mCurrentCapturedPath. The file itself is not created here; the camera app writes it.
     */
    private File createImageFile() {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "TravelDoc_" + timeStamp + ".jpg";

        File image = new File(getExternalCacheDir(), imageFileName);
        mCurrentCapturedPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Routes picker and camera results. Anything other than RESULT_OK is dropped. A pick reads its
     * URI, and a capture reads back the file recorded before the camera opened, since the capture
     * output went to that file rather than into the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        mPhotoError = "";
        if (resultCode != RESULT_OK) return;

        if (requestCode == SELECT_FILE) {

            if (data != null) {
                getFileFromUriAndAttach(data.getData());
            }

        } else if (requestCode == REQUEST_CAMERA) {
            setImageResult();
        }
    }

    /**
     * Reads the picked document fully, rejects it above 4096 KB, and uploads it Base64-encoded
     * under the document's display name to the row in mUploadDocData.
     */
    private void getFileFromUriAndAttach(Uri uri) {

        // try-with-resources closes the stream on every path, including the early return for an
        // oversized file.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

            if(inputStream != null) {

                // The whole stream is read into the buffer, and its length is used for the size
                // check.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                while ((read = inputStream.read(chunk)) != -1) {
                    bytes.write(chunk, 0, read);
                }
                byte[] buffer = bytes.toByteArray();
                int bufferSize = buffer.length;

                // Same 4096 KB limit as the camera path, measured on the bytes actually read.
                long fileSizeInKb = bufferSize / 1024;
                // Integer division rounds down, so 4,195,327 bytes count as 4096 KB and pass,
                // while 4,195,328 bytes count as 4097 and are rejected.
                if(fileSizeInKb > 4096) {
                    showAlertDialog("Attachment should be size of 4 MB max", false);
                    return;
                }

                DocumentFile documentFile = DocumentFile.fromSingleUri(this, uri);
                if (documentFile != null) {
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                    // form value.
                    String attachedFilesBytesData = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    uploadRequestDocument(mRequestIdToEdit, mUploadDocData.getTravelRequestId(),
                        mUploadDocData.getActionFrom(), documentFile.getName(), attachedFilesBytesData,
                        mUploadDocData.getResourceId());
                } else
                    Toast.makeText(this, "Empty doc file!", Toast.LENGTH_LONG).show();
            }

        } catch (FileNotFoundException ex) {
            // Both exceptions only show their text in a toast; no upload happens.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } catch (IOException ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the captured photo into an upload. A bounds-only decode reads the size, a subsampled
     * decode loads it, the EXIF orientation rotates it, and it is compressed to JPEG at quality
     * 100, checked against 4096 KB and uploaded under the file's name. The bytes sent are this
     * recompressed bitmap, not the file the camera wrote.
     */
    private void setImageResult() {

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentCapturedPath, options);
            final int REQUIRED_WIDTH = 500;
            final int REQUIRED_HEIGHT = 500;
            // The sample size is the smaller of the two ratios to 500, e.g. 4000 x 3000 gives
            // min(8, 6) = 6; the decoder rounds that down to a power of two, 4, and loads a 1000 x
            // 750 bitmap.
            int scale = Math.min(options.outWidth / REQUIRED_WIDTH, options.outHeight / REQUIRED_HEIGHT);
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentCapturedPath, options);
            ExifInterface exifInterface = new ExifInterface(mCurrentCapturedPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();

            // Orientation values 6, 3 and 8 become rotations of 90, 180 and 270 degrees; any other
            // value leaves the matrix as identity and the bitmap unrotated.
            if (orientation == 6)
                matrix.postRotate(90);
            else if (orientation == 3)
                matrix.postRotate(180);
            else if (orientation == 8)
                matrix.postRotate(270);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

            if (rotatedBitmap != null) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                // Same 4096 KB limit as the picker path, measured on the compressed JPEG bytes.
                long fileSizeInKb = byteArray.length / 1024;
                if(fileSizeInKb > 4096) {
                    showAlertDialog("Attachment should be size of 4 MB max", false);
                    return;
                }

                File file = new File(mCurrentCapturedPath);
                if (file.exists()) {
                    String attachedFilesBytesData = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    uploadRequestDocument(mRequestIdToEdit, mUploadDocData.getTravelRequestId(),
                        mUploadDocData.getActionFrom(), file.getName(), attachedFilesBytesData,
                        mUploadDocData.getResourceId());

                } else
                    Toast.makeText(this, "No file exists!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure in decoding, rotating or encoding is stored and shown as a toast below
            // instead of being thrown.
            mPhotoError = "@FromCamera Main : " + e.getMessage();
        }

        if (mPhotoError.length() > 0) {
            Toast.makeText(this, mPhotoError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a non-cancelable message with one OK button. When the flag is true, OK also finishes
     * the screen with a fade; load failures and the final save success pass true, while save,
     * upload and status failures pass false and leave the screen open.
     */
    private void showAlertDialog(String message, boolean isFromHttpFailure) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, id) -> {
            dialog.cancel();
            if (isFromHttpFailure) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks before removing a row. On Yes the row leaves its container and the header count is
     * rewritten with the given label. A flight removal, recognised by comparing that label with
     * the flight label resource, recounts international flights: with none left and the radio not
     * on international, the visa, insurance and forex sections are hidden and their rows dropped;
     * otherwise they are shown and a domestic radio is switched to international. Removal is
     * local; the next save sends the rows that remain.
     */
    private void deleteAlertDialog(String message, View subItem, ViewGroup container, ImageView imageView,
                                   TextView textView, String serviceName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
            (dialog, id) -> {

                dialog.cancel();
                container.removeView(subItem);
                setCountOfSubRequestHeader(imageView, textView, serviceName, container.getChildCount());

                if(serviceName.equals(getString(R.string.flight_label))) {

                    int internationalCount = 0;

                    for(int i = 0; i < mFlightsContainer.getChildCount(); i++) {

                        View container1 = mFlightsContainer.getChildAt(i);
                        Flight flight = (Flight) container1.getTag();
                        if(flight.getAirlineMode().equals("International")) {
                            internationalCount++;
                        }
                    }

                    if (internationalCount <= 0 &&
                        mModeRadioGroup.getCheckedRadioButtonId() != R.id.radio_international) {
                        mVisaHeader.setVisibility(View.GONE);
                        mInsuranceHeader.setVisibility(View.GONE);
                        mForexHeader.setVisibility(View.GONE);
                        mVisaContainer.removeAllViews();
                        mInsuranceContainer.removeAllViews();
                        mForexContainer.removeAllViews();
                    } else {
                        mVisaHeader.setVisibility(View.VISIBLE);
                        mInsuranceHeader.setVisibility(View.VISIBLE);
                        mForexHeader.setVisibility(View.VISIBLE);
                        if (mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic) {
                            mModeRadioGroup.check(R.id.radio_international);
                        }
                    }
                }
            });
        // No closes the dialog and leaves the row in place.
        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the upload target and the static references to this screen along with it.
        mUploadDocData = null;
        // Each static field is cleared only while it still points at this instance, so a newer
        // screen that registered itself keeps its registration.
        if (mSelf == this) mSelf = null;
        if (AddFlightRequestScreen.onFlightEntryActionListener == this) AddFlightRequestScreen.onFlightEntryActionListener = null;
        if (AddHotelRequestScreen.onHotelEntryActionListener == this) AddHotelRequestScreen.onHotelEntryActionListener = null;
        if (AddRailRequestScreen.onRailEntryActionListener == this) AddRailRequestScreen.onRailEntryActionListener = null;
        if (AddCabRequestScreen.onCabEntryActionListener == this) AddCabRequestScreen.onCabEntryActionListener = null;
        if (AddVisaRequestScreen.onVisaEntryActionListener == this) AddVisaRequestScreen.onVisaEntryActionListener = null;
        if (AddInsuranceRequestScreen.onInsuranceEntryActionListener == this) AddInsuranceRequestScreen.onInsuranceEntryActionListener = null;
        if (AddForexRequestScreen.onForexEntryActionListener == this) AddForexRequestScreen.onForexEntryActionListener = null;
    }

    /**
     * Dialog listing one row's attachments. As a static nested class it holds no reference to the
     * screen; it reads the static mRespondedAttachments when its dialog is built and starts
     * downloads through the static mSelf.
     */
    public static class AttachmentsDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the builder supplies the dialog's container.
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.attachment_dialog_layout, null);
            Button backButton = dialogView.findViewById(R.id.back_button);
            // The back button only dismisses this dialog; the screen underneath stays as it was.
            backButton.setOnClickListener((view) -> dismiss());

            ViewGroup container = dialogView.findViewById(R.id.attachments_container);

            // One row per attachment, in the order the server returned them.
            for (Attachment attachment : mRespondedAttachments) {
                addAttachmentToContainer(attachment, container);
            }

            builder.setView(dialogView);
            return builder.create();
        }

        /**
         * Adds one attachment row with its file name and a download button; the attachment is kept
         * in the row's tag and read back when the button is clicked.
         */
        private void addAttachmentToContainer(Attachment attachment, ViewGroup container) {

            ViewGroup child = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.travel_attachment_item,
                    container, false);

            TextView fileName = child.findViewById(R.id.file_name);
            ImageButton downloadButton = child.findViewById(R.id.download_button);

            fileName.setText(attachment.getActualFileName());
            child.setTag(attachment);

            downloadButton.setOnClickListener((view) -> {
                ViewGroup subItem1 = (ViewGroup) child;

                Attachment attachment1 = (Attachment) subItem1.getTag();
                // Goes through mSelf, the most recently created screen, which starts the download.
                mSelf.checkPermission(attachment1);
            });

            // Appending at the child count keeps the server's order, unlike the newest-first
            // section rows.
            container.addView(child, container.getChildCount());
        }
    }
}
