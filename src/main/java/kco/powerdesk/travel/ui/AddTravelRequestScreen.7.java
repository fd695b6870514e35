package kco.powerdesk.travel.ui;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Hotel;
import kco.powerdesk.travel.models.Rail;
import kco.powerdesk.travel.models.RequestIdInputParam;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.TravelPurpose;
import kco.powerdesk.travel.models.UploadDocData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Travel request screen. Builds the forex rows and submits the flight,
 * hotel and rail sections of a travel request to the server.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener,
        AddHotelRequestScreen.OnHotelEntryActionListener,
        AddRailRequestScreen.OnRailEntryActionListener,
        AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener,
        AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener {

    private TravelService mTravelService;
    private ProgressDialog mProgressDialog;
    /**
     * "0" means a new request, and any other value is the id of the request being edited. This
     * changes which empty sections are still sent on save.
     */
    private String mRequestIdToEdit = "0";

    private Spinner mTravelPurposeSpinner;
    private RadioGroup mModeRadioGroup;

    private String mEmployeeId;

    private ViewGroup mFlightsContainer;
    private ViewGroup mHotelsContainer;
    private ViewGroup mRailsContainer;
    private ViewGroup mForexContainer;

    private ViewGroup mForexViewToEdit;

    private boolean mIsRequestAlreadyAssigned = false;
    private ImageView mForexToggleImage;
    private TextView mForexLabel;
    private ArrayList<TravelPurpose> travelPurposes;
    /**
     * "VIEW" hides the row delete and edit actions.
     */
    private String mRequestMode = "ADD";
    private UploadDocData mUploadDocData;

    /**
     * Inflates one forex row and shows the given Forex in it. The Forex is kept as the row's tag
     * for editing and attachment actions.
     */
    private void addForexToContainer(Forex forex) {

        final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.forex_row,
                mForexContainer, false);

        TextView countryTextView = (TextView) newView.findViewById(R.id.country);
        TextView currencyTextView = (TextView) newView.findViewById(R.id.currency);
        TextView amountTextView = (TextView) newView.findViewById(R.id.amount);
        TextView clientOfficeTextView = (TextView) newView.findViewById(R.id.client_office);
        TextView costCenterTextView = (TextView) newView.findViewById(R.id.cost_center);
        TextView remarksTextView = (TextView) newView.findViewById(R.id.remark);
        TextView attachments = (TextView) newView.findViewById(R.id.attachments);
        TextView addAttachmentTextView = (TextView) newView.findViewById(R.id.add_attachment);

        countryTextView.setText(Utils.getBoldLabelText("Country Of Travel", forex.getCountry()));
        currencyTextView.setText(Utils.getBoldLabelText("Currency", forex.getCurrency()));
        amountTextView.setText(Utils.getBoldLabelText("Amount", forex.getAmount()));
        ((TextView)newView.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", forex.getValidPaxNames()));

        // Null is replaced with "" so the startsWith checks below do not throw. An empty name
        // falls to the last branch and shows the "Client" label with an empty value.
        if(forex.getClientOfficeName() == null)
            forex.setClientOfficeName("");

        String label = "Client";
        String value = "";
        if(forex.getClientOfficeName().startsWith("Client")){
            // The pattern removes one leading run of repeated prefixes. For example, "Client :
            // Client : ABC" becomes "ABC". A prefix later in the text is left alone.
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

        // A cost center id of "0" means none is set, so the line is hidden. The id must not be
        // null here.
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

        ImageButton deleteButton = (ImageButton) newView.findViewById(R.id.delete_button);

        // The attachment link is shown only when the count is above zero.
        if(forex.getForexAdvAttachmentCount() > 0) {
            attachments.setText("Attachments (" + forex.getForexAdvAttachmentCount() + ")");
            attachments.setVisibility(View.VISIBLE);
        } else
            attachments.setVisibility(View.GONE);

        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The Forex is read from the row's tag at click time, not captured from the parameter. If
        // the tag is replaced, the click uses the new value.
        attachments.setOnClickListener(v -> {
            Forex advancedForex = (Forex) newView.getTag();
            getRespondedAttachments(advancedForex.getForexAdvTravelRequestId(), advancedForex.getForexAdvTravelResponseId(), "ForexAdv", advancedForex.getPaxId());
        });

        // Adding attachments is offered only for rows whose forex request id is not "0".
        if(!forex.getForexAdvTravelRequestId().equals("0")){
            addAttachmentTextView.setPaintFlags(addAttachmentTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachmentTextView.setOnClickListener(view -> {
                // mUploadDocData is shared by all rows. It records the target row, ids and source
                // type for selectAttachment, so the last row tapped is the one used.
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(forex.getForexAdvTravelRequestId());
                mUploadDocData.setActionFrom("ForexAdv");
                mUploadDocData.setResourceId(forex.getPaxId());
                selectAttachment();
            });

            addAttachmentTextView.setVisibility(View.VISIBLE);
        } else
            addAttachmentTextView.setVisibility(View.GONE);

        // Rows can be deleted or opened for editing only while the request is unassigned and the
        // screen is not in VIEW mode. Otherwise the row is read-only.
        if(!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this forex?", newView, mForexContainer, mForexToggleImage, mForexLabel, getString(R.string.forex_label));
                }
            });

            newView.setOnClickListener(view -> {
                // Remembers which row is being edited while AddForexRequestScreen is open.
                mForexViewToEdit = newView;

                Forex editForex = (Forex) view.getTag();

                Intent intent = new Intent(this, AddForexRequestScreen.class);
                intent.putExtra("forex", editForex);
                startActivity(intent);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        // Index 0 puts the newest row at the top, which also reverses the order of the container
        // indices.
        mForexContainer.addView(newView, 0);
    }

    /**
     * Gets the request id for the flight, hotel and rail saves and starts the save chain.
     * mRequestIdToEdit is sent, so an edit reuses its id and a new request sends "0".
     */
    private void getRequestIdForNewTravelEntry() {

        RequestIdInputParam requestIdInputParam = new RequestIdInputParam();
        requestIdInputParam.setRequestId(mRequestIdToEdit);
        requestIdInputParam.setRequestedById(mEmployeeId);
        // Domestic sends "1" and any other checked button, or none, sends "2".
        requestIdInputParam.setAirlineModeId(mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic ? "1" : "2");

        // The spinner position indexes travelPurposes directly, so both must list the same items
        // in the same order. When the purposes are not loaded yet, "0" is sent.
        if(travelPurposes != null)
            requestIdInputParam.setTravelPurposeId(travelPurposes.get(mTravelPurposeSpinner.getSelectedItemPosition()).getPurposeId());
        else
            requestIdInputParam.setTravelPurposeId("0");

        requestIdInputParam.setAddedBy(mEmployeeId);
        requestIdInputParam.setSecureKey("YOUR_SECURE_KEY");

        mTravelService.getRequestId(requestIdInputParam).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // A null body (an error response or an empty reply) ends the save chain here.
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("GetReqId: Something went wrong, try again later", false);
                    return;
                }

                // Status is compared as the string "200". An empty or "0" request id is treated as
                // a failure, and the server message is shown.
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
     * Saves all flight rows under requestId, then continues to hotels on success. Each row's data
     * comes from the Flight stored in that child view's tag.
     */
    private void addEditFlightRequest(String requestId) {

        // Sections are saved as a chain: flight, hotel, rail, then cab. Each step starts only
        // after the previous one returns status "200", and any failure dismisses the dialog and
        // stops the chain. An empty section is skipped only for a new request (mRequestIdToEdit
        // "0"). When editing, it is still sent with an empty TravelSectionDataTable.
        if(mFlightsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditHotelRequests(requestId);
            return;
        }

        ArrayList<LinkedHashMap> flightParamList = new ArrayList<>();
        ArrayList<LinkedHashMap> flightPaxIdList = new ArrayList<>();
        Flight flight;

        for(int index = 0; index < mFlightsContainer.getChildCount(); index++){

            flight = (Flight) mFlightsContainer.getChildAt(index).getTag();

            // Null or "0" is normalized to "" so the check below can tell "no travelled data" from
            // a pipe-encoded list. It also stores "" back into the Flight held in the row's tag.
            if(flight.getIsTravelled() == null || flight.getIsTravelled().equals("0"))
                flight.setIsTravelled("");

            // Null file and booking fields are replaced with "" so they are sent as empty strings.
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

            // A non-blank OtherPaxName takes precedence over the selected PaxName. A
            // whitespace-only value counts as blank.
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
            // Practice group, practice cost center and cost category are always sent as "0" from
            // this screen.
            entryMap.put("PracticeGroupId", "0");
            entryMap.put("PracticeCostCenterId", "0");
            entryMap.put("CostCategoryId", "0");
            entryMap.put("IsTravelled", flight.getIsTravelled());
            // RowNumber is the child index in the container, and the TravelPaxIds rows carry the
            // same value to link back to this entry. Reordering the container changes it.
            entryMap.put("RowNumber", "" + index);

            flightParamList.add(entryMap);

            //Insert Travel Pax Ids travellled, for which Booking may/not have done
            ArrayList<String> paxIdList = new ArrayList<>();

            // With no travelled data, every pax in PAXId gets a row with Istravelled "0". For
            // example, PAXId "12,15" gives two rows that share this entry's RowNumber.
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

                if (flight.getIsTravelled().contains(",")) {
                    String[] paxIdArray = flight.getIsTravelled().split(",");
                    paxIdList.addAll(Arrays.asList(paxIdArray));
                } else {
                    paxIdList.add(flight.getIsTravelled());
                }

                for (int index2 = 0; index2 < paxIdList.size(); index2++) {

                    LinkedHashMap<String, String> paxIdMap = new LinkedHashMap<>();
                    // Each comma-separated IsTravelled item must have the form flag|paxId, for
                    // example "1|12,0|15" gives (PaxId 12, Istravelled 1) and (PaxId 15,
                    // Istravelled 0). The pipe is escaped because split takes a regex, and an item
                    // without a pipe throws here.
                    String[] splitIsTravelled = paxIdList.get(index2).split("\\|");
                    paxIdMap.put("PaxId", splitIsTravelled[1]);
                    paxIdMap.put("Istravelled", splitIsTravelled[0]);
                    paxIdMap.put("RowNumber", "" + index);

                    flightPaxIdList.add(paxIdMap);
                }

            }

        }

        LinkedHashMap<String, Object> flightParamsMap = new LinkedHashMap<String, Object>();
        flightParamsMap.put("RequestId", requestId);
        flightParamsMap.put("AddedBy", mEmployeeId);
        flightParamsMap.put("SecureKey", "YOUR_SECURE_KEY");
        flightParamsMap.put("InsertFrom", "Android");
        flightParamsMap.put("TravelSectionDataTable", flightParamList);
        // TravelPaxIds is a flat list across all flights, and each item is linked to its flight by
        // RowNumber.
        flightParamsMap.put("TravelPaxIds", flightPaxIdList);

        mTravelService.addUpdateFlightRequest(flightParamsMap).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if(response.body() == null) {
                    mProgressDialog.dismiss();
                    showAlertDialog("Save Flights: Something went wrong, try again later", false);
                    return;
                }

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
     * Saves all hotel rows under requestId, then continues to rails on success. Each row's data
     * comes from the Hotel in that child view's tag.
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

            if(hotel.getIsTravelled() == null || hotel.getIsTravelled().equals("0"))
                hotel.setIsTravelled("");

            if(hotel.getCurrentFileNames() == null)
                hotel.setCurrentFileNames("");

            if(hotel.getActualFileNames() == null)
                hotel.setActualFileNames("");

            if(hotel.getBookingResourceIds() == null)
                hotel.setBookingResourceIds("");

            LinkedHashMap<String, String> entryMap = new LinkedHashMap<>();

            // When the mobile city is "other" in any case, City gets that literal text. OtherCity
            // is sent in every case.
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

            // Same travelled/pax expansion as for flights. Null or "0" IsTravelled was turned into
            // "" above.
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
                    // Items are flag|paxId. For example, "1|12" gives PaxId 12 and Istravelled 1.
                    // An item without a pipe throws.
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
     * Saves all rail rows under requestId, then continues to cabs on success. Each row's data
     * comes from the Rail in that child view's tag.
     */
    private void addEditRailRequest(String requestId) {

        if(mRailsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditCabRequests(requestId);
            return;
        }

        ArrayList<LinkedHashMap> railParamList = new ArrayList<>();
        // Rail entries send no TravelPaxIds list, no IsTravelled and no RowNumber, unlike flights
        // and hotels.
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
}
