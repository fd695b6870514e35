package kco.powerdesk.travel.ui;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Hotel;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.Rail;
import kco.powerdesk.travel.models.RequestIdInputParam;
import kco.powerdesk.travel.models.TravelDetailsResponse;
import kco.powerdesk.travel.models.TravelPurpose;
import kco.powerdesk.travel.models.Visa;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen serves the ADD, EDIT and VIEW modes. It listens for row actions from each of the
 * seven sub-request types: flight, hotel, rail, cab, visa, insurance and forex.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener, AddFlightRequestScreen.OnFlightEntryActionListener,
        AddHotelRequestScreen.OnHotelEntryActionListener, AddRailRequestScreen.OnRailEntryActionListener, AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener, AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener {

    private ViewGroup mFlightsContainer;
    private ViewGroup mHotelsContainer;
    private ViewGroup mVisaContainer;
    private ViewGroup mInsuranceContainer;
    private ViewGroup mForexContainer;
    private ViewGroup mCabsContainer;
    private ViewGroup mRailsContainer;

    private ImageButton mAddFlightView, mAddHotelView, mAddRailView, mAddCabView, mAddVisaView, mAddInsuranceView, mAddForexView;

    private LinearLayout mVisaHeader;
    private LinearLayout mInsuranceHeader;
    private LinearLayout mForexHeader;

    private Spinner mTravelPurposeSpinner;
    private RadioGroup mModeRadioGroup;

    private TextView mFlightLabel;
    private TextView mHotelLabel;
    private TextView mRailLabel;
    private TextView mCabLabel;
    private TextView mVisaLabel;
    private TextView mInsuranceLabel;
    private TextView mForexLabel;

    private ImageView mFlightToggleImage;
    private ImageView mHotelToggleImage;
    private ImageView mRailToggleImage;
    private ImageView mCabToggleImage;
    private ImageView mVisaToggleImage;
    private ImageView mInsuranceToggleImage;
    private ImageView mForexToggleImage;
    private Button mEditView;
    private TextView mReqDateView;
    private TextView mReqByView;
    private TextView mTitleView;

    private ArrayList<TravelPurpose> travelPurposes;

    /**
     * Sent as the request id by both fetch methods. It stays "0" unless it is assigned before a
     * fetch.
     */
    private String mRequestIdToEdit = "0";
    private String mRequestMode = "ADD"; //ADD, EDIT, VIEW
    /**
     * Set to true only when the details row carries a positive numeric assignedBy value. Nothing
     * here sets it back to false.
     */
    private boolean mIsRequestAlreadyAssigned = false;
    private ProgressDialog mProgressDialog;

    private TravelService mTravelService;

    /**
     * Switches to VIEW mode before the call returns, so the mode is VIEW even if the fetch fails.
     * This method dismisses mProgressDialog but never shows it, so the dialog must exist before
     * the callback runs. Unlike the edit fetch, it does not clear the containers first, so rows
     * are appended to whatever they already hold.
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
                // Dismissed before any other check, so the dialog closes on every outcome,
                // including an empty body.
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    showAlertDialog("GetTravelDetails: Something went wrong, try again later", true);
                    return;
                }

                // Status is compared as a string. Only exactly "200" loads data; any other status
                // shows the server's message instead.
                if (response.body().getStatus().equals("200")) {

                    List<TravelDetailsResponse.Details> detailsList = response.body().getDs().getDetailsList();
                    // Only the first details row is read, so the list is expected to hold at least
                    // one entry.
                    String requisitionDate = detailsList.get(0).getAddedOn();
                    String reqQuestedBy = response.body().getDs().getDetailsList().get(0).getRequestedBy();
                    String airlinesMode = response.body().getDs().getDetailsList().get(0).getAirlineModeId();
                    String purposeId = response.body().getDs().getDetailsList().get(0).getTravelPurposeId();

                    mReqDateView.setText(Utils.getBoldLabelText("Requisition Date", requisitionDate));
                    mReqByView.setText(Utils.getBoldLabelText("Requested By", reqQuestedBy));

                    // Despite the local name, this holds getAssignedBy(). A value such as "17"
                    // hides the edit button. Null, "0", a negative value or non-numeric text such
                    // as "abc" all count as unassigned and leave editing available.
                    String assignedTo = response.body().getDs().getDetailsList().get(0).getAssignedBy();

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

                    // INVISIBLE rather than GONE keeps the headers laid out the same as in edit
                    // mode.
                    mAddFlightView.setVisibility(View.INVISIBLE);
                    mAddHotelView.setVisibility(View.INVISIBLE);
                    mAddRailView.setVisibility(View.INVISIBLE);
                    mAddCabView.setVisibility(View.INVISIBLE);
                    mAddInsuranceView.setVisibility(View.INVISIBLE);
                    mAddVisaView.setVisibility(View.INVISIBLE);
                    mAddForexView.setVisibility(View.INVISIBLE);

                    // The bottom actions are hidden while viewing. The edit path shows them again.
                    LinearLayout bottomView = findViewById(R.id.bottom_layout);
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

                        // Passenger names are copied into the valid-names field before the row is
                        // built from the model.
                        for (kco.powerdesk.travel.models.Flight flight : flightList) {
                            flight.setValidPaxNames(flight.getPaxName());
                            addFlightToContainer(flight);
                        }
                        // The header count equals the list size, so three flights give a count of
                        // 3. An empty or null list skips this block, leaving the header and toggle
                        // untouched.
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

                    // Mode choices are locked in view mode. The edit path does not re-enable them.
                    for (int i = 0; i < mModeRadioGroup.getChildCount(); i++) {
                        View view = mModeRadioGroup.getChildAt(i);
                        view.setEnabled(false);
                    }

                    // Mode "1" hides the visa, insurance and forex sections without checking any
                    // radio button here. Any other value, including null, checks the international
                    // option.
                    if (airlinesMode != null) {
                        if (airlinesMode.equals("1")) {
                            // Mode "1": hide the visa, insurance and forex sections.
                            mVisaHeader.setVisibility(View.GONE);
                            mInsuranceHeader.setVisibility(View.GONE);
                            mForexHeader.setVisibility(View.GONE);

                            mVisaContainer.setVisibility(View.GONE);
                            mInsuranceContainer.setVisibility(View.GONE);
                            mForexContainer.setVisibility(View.GONE);
                        }
                        else {
                            mModeRadioGroup.check(R.id.radio_international);
                        }
                    }
                    else {
                        mModeRadioGroup.check(R.id.radio_international);
                    }


                    // Matches the purpose by id string and selects the same position in the
                    // spinner. This relies on the spinner listing purposes in the order of
                    // travelPurposes. If nothing matches, or the list is not loaded yet, the
                    // selection is left as it is.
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
                        // These rows are still added when mode "1" has hidden their containers, so
                        // the data is kept but not shown.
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
                    // A non-200 status shows the server message instead of loading any rows.
                    showAlertDialog(response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TravelDetailsResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                // The prefix identifies which fetch failed. The edit fetch uses its own prefix.
                showAlertDialog("GetTravelDetails: " + t.getMessage(), true);
            }
        });
    }

    /**
     * Loads the same request into EDIT mode. It clears every container first, so rows left over
     * from view mode are not duplicated. Unlike the view fetch, it shows the progress dialog
     * itself.
     */
    private void getTravelRequestDetailsForEdit() {
        resetAllSubRequests();

        mRequestMode = "EDIT";

        // Hidden before the call, so editing cannot be started again while the fetch is running.
        mEditView.setVisibility(View.GONE);
        mProgressDialog.show();

        RequestIdInputParam requestIdInputParam = new RequestIdInputParam();
        requestIdInputParam.setRequestId(mRequestIdToEdit);
        requestIdInputParam.setSecureKey("YOUR_SECURE_KEY");

        // Uses a separate endpoint from the view fetch, but the response type is the same.
        retrofit2.Call<TravelDetailsResponse> call = mTravelService.getTravelRequestFoEdit(requestIdInputParam);

        call.enqueue(new Callback<TravelDetailsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TravelDetailsResponse> call, Response<TravelDetailsResponse> response) {
                mProgressDialog.dismiss();
                if(response.body() == null) {
                    showAlertDialog("GetTravelDetails: Something went wrong, try again later", true);
                    return;
                }

                // Unlike the view path, this does not read the details row. Airline mode, purpose
                // selection and assignment state are left as they were.
                if (response.body().getStatus().equals("200")) {

                    mTitleView.setText("Edit Travel Request");

                    // Restores the add buttons that view mode made INVISIBLE.
                    mAddFlightView.setVisibility(View.VISIBLE);
                    mAddHotelView.setVisibility(View.VISIBLE);
                    mAddRailView.setVisibility(View.VISIBLE);
                    mAddCabView.setVisibility(View.VISIBLE);
                    mAddInsuranceView.setVisibility(View.VISIBLE);
                    mAddVisaView.setVisibility(View.VISIBLE);
                    mAddForexView.setVisibility(View.VISIBLE);

                    // Shows the bottom actions that view mode hid.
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
                            // The travelled flag is carried into the saved state only for flights,
                            // hotels and cabs. Rail, visa, insurance and forex rows are loaded
                            // without it.
                            flight.setSavedTravelledData(flight.getIsTravelled());
                            addFlightToContainer(flight);
                        }
                        setCountOfSubRequestHeader(mFlightToggleImage, mFlightLabel, getString(R.string.flight_label), flightList.size());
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
                        performExpandCollapseAction(mHotelsContainer, mHotelToggleImage);
                    }

                    // Add all rails from response.
                    if (railList != null && railList.size() > 0) {
                        // Rail rows get no saved travelled data, unlike the flight, hotel and cab
                        // rows.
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
                            cab.setSavedTravelledData(cab.getIsTravelled());
                            addCabToContainer(cab);
                        }
                        setCountOfSubRequestHeader(mCabToggleImage, mCabLabel, getString(R.string.cab_label), cabList.size());
                        performExpandCollapseAction(mCabsContainer, mCabToggleImage);
                    }

                    // Add all visas from response.
                    if (visaList != null && visaList.size() > 0) {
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
                    // The response body is known to be non-null here, because the null case
                    // returned earlier.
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
     * Removes the rows only. Header counts and toggle images are not reset by this method.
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

}
