package kco.powerdesk.travel.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Attachment;
import kco.powerdesk.travel.models.TravelOption;
import kco.powerdesk.travel.models.TravelOptionResponse;
import kco.powerdesk.travel.models.TravelPurpose;
import kco.powerdesk.travel.models.TravelPurposeResponse;
import kco.powerdesk.travel.models.UploadDocData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or viewing a travel request.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener, AddHotelRequestScreen.OnHotelEntryActionListener,
        AddRailRequestScreen.OnRailEntryActionListener, AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener, AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener {

    public static final String IMAGE = "image/*";
    public static final String PDF = "application/pdf";
    private static final int PERMISSIONS_REQUEST_CODE = 300;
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
    private TextView mReqDateView;
    private TextView mReqByView;
    private TextView mTitleView;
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
    private ViewGroup mRailsContainer;
    private ViewGroup mHotelsContainer;
    private ViewGroup mCabsContainer;
    private ViewGroup mVisaContainer;
    private ViewGroup mInsuranceContainer;
    private ViewGroup mForexContainer;

    // Toggle images to show expansion and collapsion of each child container
    private ImageView mFlightToggleImage;
    private ImageView mRailToggleImage;
    private ImageView mHotelToggleImage;
    private ImageView mCabToggleImage;
    private ImageView mVisaToggleImage;
    private ImageView mInsuranceToggleImage;
    private ImageView mForexToggleImage;

    private LinearLayout mVisaHeader;
    private LinearLayout mInsuranceHeader;
    private LinearLayout mForexHeader;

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
    private RadioGroup mModeRadioGroup;

    private Spinner mTravelPurposeSpinner;

    private TravelService mTravelService;
    private ProgressDialog mProgressDialog;
    private UploadDocData mUploadDocData;

    private static AddTravelRequestScreen mSelf; // current instance
    private String mRequestMode = "ADD", mRequestIdToEdit = "0";
    private boolean mIsRequestAlreadyAssigned = false;

    private String mEmployeeId;
    private static List<Attachment> mRespondedAttachments = new ArrayList<>();

    private boolean callSpinnerItemAction1 = false,
        callSpinnerItemAction2 = false,
        callSpinnerItemAction3 = false;

    private String mCurrentCapturedPath = "";
    private String mPhotoError = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_travel_request_layout);

        // Static so other code can reach the live screen; each onCreate overwrites it with the
        // newest instance.
        mSelf = this;
        SharedPreferences pref = AppController.getInstance().getSharedPrefs();
        // Falls back to "0" when no employee id has been stored.
        mEmployeeId = pref.getString("emp_id", "0");
        mUploadDocData = new UploadDocData();
        mTitleView = findViewById(R.id.title);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A request id of "0", or no extras at all, means a new request; any other id opens an
            // existing one for viewing.
            mRequestIdToEdit = bundle.getString("request_id", "0");
            if(!mRequestIdToEdit.equals("0")) {
                mTitleView.setText("View Travel Request");
            }
        }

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

        Button saveButton = findViewById(R.id.save_button);
        Button cancelButton = findViewById(R.id.cancel_button);
        ImageButton backButton = findViewById(R.id.back);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        mReqDateView = findViewById(R.id.req_date_view);
        mReqByView = findViewById(R.id.req_by_view);

        // Uses the device's default locale, so the month abbreviation follows the device language;
        // the result is a two-digit day, a short month name and a four-digit year, joined by
        // hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Date todayDate = Calendar.getInstance().getTime();

        mReqDateView.setText(Utils.getBoldLabelText("Requisition Date", sdf.format(todayDate)));
        mReqByView.setText(Utils.getBoldLabelText("Requested By", pref.getString("emp_name", "")));

        mModeRadioGroup = findViewById(R.id.mode_radio_group);

        // Domestic travel has no visa, insurance or forex entries, so switching to it discards any
        // entries already added there and resets their header counts to 0.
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

                performExpandCollapseAction(mVisaContainer, mVisaToggleImage);
                performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);
                performExpandCollapseAction(mForexContainer, mForexToggleImage);
            } else {
                // The containers are hidden rather than cleared, so entries survive a switch away
                // from domestic only if they were added after it.
                mVisaHeader.setVisibility(View.VISIBLE);
                mInsuranceHeader.setVisibility(View.VISIBLE);
                mVisaContainer.setVisibility(View.GONE);
                mInsuranceContainer.setVisibility(View.GONE);
                mForexContainer.setVisibility(View.GONE);
            }
        });

        mTravelService = RemoteApi.getClient().create(TravelService.class);

        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        // The dialog cannot be dismissed by the user, so every exit of the loading chain below
        // must dismiss it itself.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // The dialog is shown before the first request and stays up across the purposes call and,
        // when editing, the options call, which is started only after purposes succeed.
        mProgressDialog.show();
        getTravelPurposes();
    }

    private void getTravelPurposes() {
        // The list is rebuilt on every call, so a retry never duplicates entries.
        travelPurposes = new ArrayList<>();
        TravelPurpose notSelected = new TravelPurpose();
        // Index 0 is a "not selected" entry with id "0", so spinner position n matches
        // travelPurposes.get(n); three purposes from the server give four spinner rows.
        notSelected.setPurposeId("0");
        notSelected.setTravelPurposeName("Select a purpose of travel");
        travelPurposes.add(notSelected);

        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("SecureKey", "YOUR_SECURE_KEY");
        mTravelService.getPurposesOfTravel(postParams)
            .enqueue(new Callback<TravelPurposeResponse>() {
                @Override
                public void onResponse(Call<TravelPurposeResponse> call,
                    Response<TravelPurposeResponse> resp) {
                    // A missing body (error status or unparsable reply) is reported without
                    // touching the status field.
                    if (resp.body() == null) {
                        mProgressDialog.dismiss();
                        showAlertDialog("TravelPurpose: Something went wrong, try again later", true);
                        return;
                    }

                    // Status is compared as text; any value other than "200" shows the server's
                    // own message instead.
                    if (resp.body().getStatus().equals("200")) {
                        if (resp.body().getPurposeList() == null) {
                            mProgressDialog.dismiss();
                            showAlertDialog("No \'travel purpose\' found, try again later!", true);
                            return;
                        }

                        travelPurposes.addAll(resp.body().getPurposeList());
                        ArrayList<String> purposes = new ArrayList<>();
                        // The names are built from the full list, including the placeholder, so
                        // the adapter rows stay aligned with travelPurposes.
                        for (TravelPurpose tp : travelPurposes) {
                            purposes.add(tp.getTravelPurposeName());
                        }

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(AddTravelRequestScreen.this,
                                R.layout.custom_spinner_item2, purposes);
                        // The closed spinner and its dropdown rows use different layouts.
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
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
                    showAlertDialog("TravelPurpose: " + t.getMessage(), true);
                }

            });
    }

    private void getTravelOptions() {
        // Both lists are recreated together, and travelOptionNames must stay index-aligned with
        // travelledOptions.
        travelledOptions = new ArrayList<>();
        travelOptionNames = new ArrayList<>();
        TravelOption defaultOption = new TravelOption();
        // Index 0 is the "Select Travelled Option" placeholder with id "0", mirroring the purpose
        // list.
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
                    // The option list is nested inside the dataset, so both levels are checked
                    // before use.
                    if ((resp.body().getDataset() == null) || (resp.body().getDataset().getOptionList() == null)) {
                        mProgressDialog.dismiss();
                        showAlertDialog("No \'travelled options\' found, try again later!", true);
                        return;
                    }

                    travelledOptions.addAll(resp.body().getDataset().getOptionList());
                    // The names include the placeholder at index 0, so position n in the names
                    // matches travelledOptions.get(n).
                    for (TravelOption option : travelledOptions) {
                        travelOptionNames.add(option.getOptionName());
                    }

                    // Request details are fetched only after the option list is filled, so they
                    // can be matched against travelledOptions; the dialog is still showing at this
                    // point.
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

}
