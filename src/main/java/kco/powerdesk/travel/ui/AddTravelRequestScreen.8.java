package kco.powerdesk.travel.ui;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Attachment;
import kco.powerdesk.travel.models.AttachmentResponse;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.Visa;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen gathers travel sections (flight, hotel, rail, cab, visa, insurance, forex) from its
 * sub-screens and saves the cab through forex sections as a chain of calls under one parent
 * request id.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener,
        AddHotelRequestScreen.OnHotelEntryActionListener,
        AddRailRequestScreen.OnRailEntryActionListener,
        AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener,
        AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener {

    /**
     * The list is static, so it is shared by every instance of this screen. It is replaced by the
     * server's list on a 200 response.
     */
    private static List<Attachment> mRespondedAttachments = new ArrayList<>();

    /**
     * Only mRequestIdToEdit gets the "0" initialiser, and mEmployeeId starts null. "0" marks a new
     * request, and any other value is the id being edited.
     */
    private String mEmployeeId, mRequestIdToEdit = "0";
    private TravelService mTravelService;

    private ProgressDialog mProgressDialog;

    /**
     * The tag of each child view is that row's model object (Cab, Visa, Insurance or Forex), which
     * the save loops cast back.
     */
    private ViewGroup mCabsContainer, mVisaContainer, mInsuranceContainer, mForexContainer;

    /**
     * Sends all cab rows, then continues with visa on success. These methods dismiss the progress
     * dialog on every ending but never show it.
     */
    private void addEditCabRequests(String parentRequestId) {

        // Sections are saved one after another: cab, visa, insurance, forex, then the email and
        // the success alert. A section with no rows is skipped only for a new request
        // (mRequestIdToEdit "0"). When editing, the call is still made, with an empty
        // TravelSectionDataTable.
        if (mCabsContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditVisaRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> rowSet1 = new ArrayList<>();
        ArrayList<LinkedHashMap<String, String>> rowSet2 = new ArrayList<>();

        for (int i = 0; i < mCabsContainer.getChildCount(); i++) {
            Cab cab = (Cab) mCabsContainer.getChildAt(i).getTag();

            // A "0" is treated like null, so both take the PaxId branch below instead of the
            // "flag|id" parsing.
            if (cab.getIsTravelled() == null || cab.getIsTravelled().equals("0")) {
                cab.setIsTravelled("");
            }

            // Null file fields are set to "" on the model object itself, so the row map never
            // carries null for them and the change stays on the tagged object.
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
            // A non-blank other-pax name takes priority over the selected pax name. Whitespace
            // alone counts as blank.
            if (cab.getOtherPaxName() != null && cab.getOtherPaxName().trim().length() != 0) {
                cabData.put("PaxName", cab.getOtherPaxName());
            } else {
                cabData.put("PaxName", cab.getPaxName());
            }

            cabData.put("AccountIds", cab.getAccountIds());
            cabData.put("Remarks", cab.getRemarks());

            // getCityForMobile must not be null here. When it is "other" in any case, that text
            // itself is sent as City. OtherCity is sent in every case.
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
            // These three ids are always sent as "0" from this screen.
            cabData.put("PracticeGroupId", "0");
            cabData.put("PracticeCostCenterId", "0");
            cabData.put("CostCategoryId", "0");
            cabData.put("IsTravelled", cab.getIsTravelled());

            // RowNumber is the child index, starting at 0, in container order.
            cabData.put("RowNumber", "" + i);
            rowSet1.add(cabData);

            ArrayList<String> paxes = new ArrayList<>();
            // An empty IsTravelled means no per-pax flags were recorded. Each comma-separated
            // PaxId then gets a row with Istravelled "0", so "12,15" gives two rows and "12" gives
            // one.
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
                    // RowNumber ties each pax row in TravelPaxIds to the section row with the same
                    // index in TravelSectionDataTable.
                    pax.put("RowNumber", "" + i);

                    rowSet2.add(pax);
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
                    // Every entry must contain a '|' or paxData[1] throws. For example,
                    // IsTravelled "1|12,0|15" gives the pax rows (PaxId 12, Istravelled 1) and
                    // (PaxId 15, Istravelled 0).
                    pax.put("PaxId", paxData[1]);
                    pax.put("Istravelled", paxData[0]);
                    pax.put("RowNumber", "" + i);

                    rowSet2.add(pax);
                }
            }
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", rowSet1);
        requestParams.put("TravelPaxIds", rowSet2);

        mTravelService.addUpdateCabRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    // Status is compared as the string "200", and a null status would throw. Any
                    // other value stops the chain, so later sections are not sent and the sections
                    // already saved stay as they are.
                    if (responseBase.getStatus().equals("200")) {
                        addEditVisaRequests(parentRequestId);
                    } else {
                        mProgressDialog.dismiss();

                        showAlertDialog(responseBase.getMessage(), false);
                    }
                } else {
                    mProgressDialog.dismiss();

                    // The section name prefix tells the user which step of the chain failed, since
                    // earlier steps may already be stored.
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
     * Sends all visa rows, then continues with insurance on success. It has no pax table, unlike
     * the cab step.
     */
    private void addEditVisaRequests(String parentRequestId) {
        if (mVisaContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditInsuranceRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> rowSet1 = new ArrayList<>();

        for (int i = 0; i < mVisaContainer.getChildCount(); i++) {
            Visa visa = (Visa) mVisaContainer.getChildAt(i).getTag();

            // Null file fields become "" on the Visa object, as in the cab step.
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

            rowSet1.add(visaData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", rowSet1);

        mTravelService.addUpdateVisaRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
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
     * Sends all insurance rows, then continues with forex on success.
     */
    private void addEditInsuranceRequests(String parentRequestId) {
        if (mInsuranceContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            addEditForexRequests(parentRequestId);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> rowSet1 = new ArrayList<>();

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

            rowSet1.add(insuranceData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", rowSet1);

        mTravelService.addUpdateInsuranceRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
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
     * Last step of the chain. Success here triggers the email and the success alert.
     */
    private void addEditForexRequests(String parentRequestId) {
        if (mForexContainer.getChildCount() <= 0 && mRequestIdToEdit.equals("0")) {
            mProgressDialog.dismiss();

            // Reaching here means every earlier section either succeeded or was skipped.
            triggerSendTravelRequestEmail(parentRequestId);

            showAlertDialog("Request has been saved successfully", true);
            return;
        }

        ArrayList<LinkedHashMap<String, String>> rowSet1 = new ArrayList<>();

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

            rowSet1.add(forexData);
        }

        LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("RequestId", parentRequestId);
        requestParams.put("AddedBy", mEmployeeId);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("InsertFrom", "Android");
        requestParams.put("TravelSectionDataTable", rowSet1);

        mTravelService.addUpdateForexRequest(requestParams).enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();

                if (responseBase != null) {
                    if (responseBase.getStatus().equals("200")) {
                        // Only this branch, or the skip at the top of this method, reports the
                        // whole request as saved.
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
     * The email is sent only for a new request, never when editing. Its result is ignored and does
     * not affect the success alert.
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
     * Shows a progress dialog and fetches the attachments for one responded section. The
     * attachments dialog opens only when at least one is returned.
     */
    private void getRespondedAttachments(String travelRequestId, String travelResponseId,
                                         String travelSectionName, String travelSectionId) {
        // The list is cleared before each fetch, so a failed fetch leaves it empty instead of
        // holding an earlier section's attachments.
        mRespondedAttachments.clear();

        mProgressDialog.show();

        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        // RequestId is the request being edited, separate from the travelRequestId passed in.
        requestParams.put("RequestId", mRequestIdToEdit);
        requestParams.put("TravelRequestId", travelRequestId);
        requestParams.put("TravelResponseId", travelResponseId);
        requestParams.put("ResourceId", travelSectionId);
        requestParams.put("ActionFrom", travelSectionName);
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");

        mTravelService.getResponseAttachments(requestParams).enqueue(new Callback<AttachmentResponse>() {
            @Override
            public void onResponse(Call<AttachmentResponse> call, Response<AttachmentResponse> response) {
                // The dialog shown at the start of this method is dismissed before any outcome is
                // handled.
                mProgressDialog.dismiss();

                AttachmentResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.getStatus().equals("200")) {
                        // The size check below throws if the response carries a null attachment
                        // list.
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
}
