package kco.powerdesk.travel.ui;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.LinkedHashMap;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Forex;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.Visa;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener, AddHotelRequestScreen.OnHotelEntryActionListener, AddRailRequestScreen.OnRailEntryActionListener, AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener, AddInsuranceRequestScreen.OnInsuranceEntryActionListener, AddForexRequestScreen.OnForexEntryActionListener {


    private TextView mCabLabel, mVisaLabel, mInsuranceLabel, mForexLabel;

    private ImageView mCabToggleImage, mVisaToggleImage, mInsuranceToggleImage, mForexToggleImage;

    private ViewGroup mCabsContainer, mVisaContainer, mInsuranceContainer, mForexContainer;
    private ViewGroup mCabViewToEdit, mVisaViewToEdit, mInsuranceViewToEdit, mForexViewToEdit;

    private TravelService mTravelService;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCabRequestAdded(Cab cab, boolean isAddAction) {

        // Despite its name, isAddAction false means a new entry arrives and is appended as a new
        // row; true means the row held in mCabViewToEdit is rewritten in place.
        if (!isAddAction) { // show in cab entry

            addCabToContainer(cab);

            // The count is read after the child is added, so the header includes the new entry.
            setCountOfSubRequestHeader(mCabToggleImage, mCabLabel, getString(R.string.cab_label), mCabsContainer.getChildCount());
            // Expand is called only while the list is GONE, so an already open list is left as it
            // is.
            if (mCabsContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mCabsContainer, mCabToggleImage);

        } else {

            // A non-blank other city takes precedence over the selected city in the display.
            String city = cab.getCity();

            ((TextView) mCabViewToEdit.findViewById(R.id.city)).setText(Utils.getBoldLabelText("City", cab.getOtherCity() != null && !cab.getOtherCity().trim().equals("") ? cab.getOtherCity() : city));

            ((TextView) mCabViewToEdit.findViewById(R.id.request_type)).setText(Utils.getBoldLabelText("Request Type", cab.getRequestType()));

            ((TextView) mCabViewToEdit.findViewById(R.id.from_date)).setText(Utils.getBoldLabelText("From Date", cab.getFromDate()));
            ((TextView) mCabViewToEdit.findViewById(R.id.to_date)).setText(Utils.getBoldLabelText("To Date", cab.getToDate()));

            ((TextView) mCabViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", cab.getValidPaxNames()));

            TextView client_office = (TextView) mCabViewToEdit.findViewById(R.id.client_office);

            // The null is replaced on the model itself, not just for display, so the tag set below
            // carries "" rather than null.
            if (cab.getClientOfficeName() == null) cab.setClientOfficeName("");

            String clientOffice;
            String tagName = "Client";

            // The prefix picks the header label. replaceFirst removes the first run of repeated
            // "Client : " tokens, so "Client : Client : Acme" shows as "Acme" under "Client".
            if (cab.getClientOfficeName().startsWith("Client")) {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            } else if (cab.getClientOfficeName().startsWith("Office")) {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Office : )+", "");
                tagName = "Office";
            } else if (cab.getClientOfficeName().startsWith("Personal")) {
                // A "Personal" value is shown whole, with no prefix removed, under the combined
                // "Client/Office" label.
                clientOffice = cab.getClientOfficeName();
                tagName = "Client/Office";
            } else {
                clientOffice = cab.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            client_office.setText(Utils.getBoldLabelText(tagName, clientOffice));

            TextView cost_center = (TextView) mCabViewToEdit.findViewById(R.id.cost_center);
            // A cost center id of "0" hides the row. getCostCenterId() must be non-null here, or
            // equals throws.
            if (!cab.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", cab.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);


            TextView type_of_car = (TextView) mCabViewToEdit.findViewById(R.id.type_of_car);

            // Type of car is trimmed before the check, so blank or null hides the row.
            if (cab.getTypeOfCar() != null && !cab.getTypeOfCar().trim().equals("")) {
                type_of_car.setText(Utils.getBoldLabelText("Type Of Car", cab.getTypeOfCar()));
                type_of_car.setVisibility(View.VISIBLE);
            } else
                type_of_car.setVisibility(View.GONE);

            TextView remark = (TextView) mCabViewToEdit.findViewById(R.id.remark);

            // Remarks must be non-null. Only the exact empty string hides the row, so a remark of
            // spaces still shows.
            if (!cab.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", cab.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);


            // The row's tag is replaced with the edited model, so later reads of this row see the
            // new values.
            mCabViewToEdit.setTag(cab);
        }
    }

    @Override
    public void onVisaRequestAdded(Visa visa, boolean isAddAction) {
        // Same inverted flag as for cabs: false appends a new row, true rewrites mVisaViewToEdit.
        if (!isAddAction) { // show in visa entry

            addVisaToContainer(visa);

            setCountOfSubRequestHeader(mVisaToggleImage, mVisaLabel, getString(R.string.visa_label), mVisaContainer.getChildCount());
            if (mVisaContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mVisaContainer, mVisaToggleImage);

        } else {

            ((TextView) mVisaViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country", visa.getCountry()));

            ((TextView) mVisaViewToEdit.findViewById(R.id.date)).setText(Utils.getBoldLabelText("Date Of Travel", visa.getDateOfTravel()));

            ((TextView) mVisaViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", visa.getValidPaxNames()));

            TextView client_office = (TextView) mVisaViewToEdit.findViewById(R.id.client_office);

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

            TextView cost_center = (TextView) mVisaViewToEdit.findViewById(R.id.cost_center);
            if (!visa.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", visa.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = (TextView) mVisaViewToEdit.findViewById(R.id.remark);
            if (!visa.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", visa.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            mVisaViewToEdit.setTag(visa);
        }
    }

    @Override
    public void onInsuranceRequestAdded(Insurance insurance, boolean isAddAction) {
        // Same inverted flag: false appends a new row, true rewrites mInsuranceViewToEdit.
        if (!isAddAction) { // show in insurance entry

            addInsuranceToContainer(insurance);

            setCountOfSubRequestHeader(mInsuranceToggleImage, mInsuranceLabel, getString(R.string.insurance_label), mInsuranceContainer.getChildCount());
            if (mInsuranceContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mInsuranceContainer, mInsuranceToggleImage);

        } else {

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country", insurance.getCountry()));

            // A blank or null DOB still shows the label with an empty value, unlike the rows that
            // are hidden when empty.
            if (insurance.getDob() != null && !insurance.getDob().trim().equals(""))
                ((TextView) mInsuranceViewToEdit.findViewById(R.id.dob)).setText(Utils.getBoldLabelText("DOB", insurance.getDob()));
            else
                ((TextView) mInsuranceViewToEdit.findViewById(R.id.dob)).setText(Utils.getBoldLabelText("DOB", ""));


            ((TextView) mInsuranceViewToEdit.findViewById(R.id.age)).setText(Utils.getBoldLabelText("Age", insurance.getAge()));

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.from_date)).setText(Utils.getBoldLabelText("From Date", insurance.getFromDate()));
            ((TextView) mInsuranceViewToEdit.findViewById(R.id.to_date)).setText(Utils.getBoldLabelText("To Date", insurance.getToDate()));

            ((TextView) mInsuranceViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", insurance.getValidPaxNames()));

            TextView client_office = (TextView) mInsuranceViewToEdit.findViewById(R.id.client_office);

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

            TextView cost_center = (TextView) mInsuranceViewToEdit.findViewById(R.id.cost_center);
            if (!insurance.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", insurance.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = (TextView) mInsuranceViewToEdit.findViewById(R.id.remark);
            if (!insurance.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", insurance.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            mInsuranceViewToEdit.setTag(insurance);
        }
    }

    @Override
    public void onForexRequestAdded(Forex forex, boolean isAddAction) {
        // Same inverted flag: false appends a new row, true rewrites mForexViewToEdit.
        if (!isAddAction) { // show in forex entry

            addForexToContainer(forex);

            setCountOfSubRequestHeader(mForexToggleImage, mForexLabel, getString(R.string.forex_label), mForexContainer.getChildCount());
            if (mForexContainer.getVisibility() == View.GONE)
                performExpandCollapseAction(mForexContainer, mForexToggleImage);

        } else {

            ((TextView) mForexViewToEdit.findViewById(R.id.country)).setText(Utils.getBoldLabelText("Country Of Travel", forex.getCountry()));

            ((TextView) mForexViewToEdit.findViewById(R.id.currency)).setText(Utils.getBoldLabelText("Currency", forex.getCurrency()));

            ((TextView) mForexViewToEdit.findViewById(R.id.amount)).setText(Utils.getBoldLabelText("Amount", forex.getAmount()));

            ((TextView) mForexViewToEdit.findViewById(R.id.pax)).setText(Utils.getBoldLabelText("Pax", forex.getValidPaxNames()));

            TextView client_office = (TextView) mForexViewToEdit.findViewById(R.id.client_office);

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

            TextView cost_center = (TextView) mForexViewToEdit.findViewById(R.id.cost_center);
            if (!forex.getCostCenterId().equals("0")) {
                cost_center.setText(Utils.getBoldLabelText("Cost Center", forex.getCostCenterName()));
                cost_center.setVisibility(View.VISIBLE);
            } else
                cost_center.setVisibility(View.GONE);

            TextView remark = (TextView) mForexViewToEdit.findViewById(R.id.remark);
            if (!forex.getRemarks().equals("")) {
                remark.setText(Utils.getBoldLabelText("Remark", forex.getRemarks()));
                remark.setVisibility(View.VISIBLE);
            } else
                remark.setVisibility(View.GONE);

            mForexViewToEdit.setTag(forex);
        }
    }

    /**
     * All values are sent as strings exactly as given. The dialog shown here must be dismissed on
     * every callback path.
     */
    private void updateIsTravelledStatus(String requestId, String subRequestId, String resourceId, String isTraveled, String actionType) {
        mProgressDialog.show();
        // LinkedHashMap keeps the fields in insertion order when they are sent.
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

                // Retrofit on Android delivers callbacks on the main thread, so the dialog and
                // alerts can be touched directly here.
                mProgressDialog.dismiss();

                // A missing body, such as a non-2xx response, gets a generic message.
                if (response.body() == null) {
                    showAlertDialog("Update travelled status empty: something went wrong, try again later", false);
                    return;
                }

                // Only the presence of status and message is checked, not the status value. The
                // server message is shown on success and on failure alike.
                if (response.body().getStatus() != null && response.body().getMessage() != null)
                    showAlertDialog(response.body().getMessage(), false);
                else {
                    showAlertDialog("Update travelled status: something went wrong, try again later", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                mProgressDialog.dismiss();

                // Network or conversion failures show the exception message after the fixed
                // prefix.
                showAlertDialog("Update travelled status: " + t.getMessage(), false);
            }
        });
    }
}
