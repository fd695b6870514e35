package kco.powerdesk.travel.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.models.Cab;
import kco.powerdesk.travel.models.Insurance;
import kco.powerdesk.travel.models.TravelOption;
import kco.powerdesk.travel.models.UploadDocData;
import kco.powerdesk.travel.models.Visa;

/**
 * Screen for building, editing or viewing a travel request. Each cab, visa and insurance entry is
 * shown as an inflated row whose tag holds its model object, and the row's click handlers read
 * that tag.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener, AddFlightRequestScreen.OnFlightEntryActionListener, AddHotelRequestScreen.OnHotelEntryActionListener, AddRailRequestScreen.OnRailEntryActionListener, AddCabRequestScreen.OnCabEntryActionListener, AddVisaRequestScreen.OnVisaEntryActionListener, AddInsuranceRequestScreen.OnInsuranceEntryActionListener, AddForexRequestScreen.OnForexEntryActionListener {
    private boolean mIsRequestAlreadyAssigned = false;
    /**
     * "0" stands for a request not yet saved. Row ids use the same sentinel.
     */
    private String mRequestIdToEdit = "0";
    /**
     * Only "VIEW" is compared against in these methods. Any other mode lets rows be deleted and
     * edited unless the request is already assigned.
     */
    private String mRequestMode = "ADD";
    /**
     * Set only from a real touch on a travel-option spinner. setAdapter and setSelection also fire
     * onItemSelected, and without this guard loading a row would send an is-travelled update to
     * the server. The flag is shared by all rows and is never cleared here.
     */
    private boolean callSpinnerItemAction3 = false;
    private ArrayList<String> travelOptionNames;
    private ArrayList<TravelOption> travelledOptions;
    private ViewGroup mCabsContainer, mVisaContainer, mInsuranceContainer;
    private TextView mCabLabel, mVisaLabel, mInsuranceLabel;
    private ImageView mCabToggleImage, mVisaToggleImage, mInsuranceToggleImage;
    private UploadDocData mUploadDocData;

    private ViewGroup mCabViewToEdit, mVisaViewToEdit, mInsuranceViewToEdit;

    /**
     * Inflates one cab row, fills it from the model, wires its actions and inserts it at the top
     * of the container. getCostCenterId and getCabTravelRequestId must not be null.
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

        // A non-blank other-city replaces the city. Whitespace alone does not count.
        if (mCab.getOtherCity() != null && !mCab.getOtherCity().trim().equals(""))
            cityName = mCab.getOtherCity();

        city.setText(Utils.getBoldLabelText("City", cityName));
        requestType.setText(Utils.getBoldLabelText("Request Type", mCab.getRequestType()));
        fromDate.setText(Utils.getBoldLabelText("From Date", mCab.getFromDate()));
        toDate.setText(Utils.getBoldLabelText("To Date", mCab.getToDate()));
        pax.setText(Utils.getBoldLabelText("Pax", mCab.getValidPaxNames()));

        String title = "Client";

        // A null name becomes "" on the model itself so the startsWith checks below cannot throw.
        // An empty name falls to the last branch and shows as "Client" with an empty value.
        if (mCab.getClientOfficeName() == null)
            mCab.setClientOfficeName("");

        String clientOfficeName;

        // The pattern strips one run of repeated prefixes, so "Client : Client : Acme" shows as
        // "Acme" under the "Client" title. A "Personal" name is kept whole and shown under
        // "Client/Office".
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

        // A cost center id of "0" means none, and the line is hidden.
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

        // Unlike the city and car checks, this one does not trim, so a remark of only spaces is
        // still shown.
        if (mCab.getRemarks() != null && !mCab.getRemarks().equals("")) {
            remark.setText(Utils.getBoldLabelText("Remark", mCab.getRemarks()));
            remark.setVisibility(View.VISIBLE);
        } else
            remark.setVisibility(View.GONE);

        // The tag is the live model. The spinner listener updates it, so later clicks on this row
        // see the changed is-travelled value.
        newView.setTag(mCab);

        final ImageButton deleteButton = newView.findViewById(R.id.delete_button);

        if (mCab.getCabAttachmentCount() > 0) {
            attachmentsAdded.setText("Attachments (" + mCab.getCabAttachmentCount() + ")");
            attachmentsAdded.setVisibility(View.VISIBLE);
        } else
            attachmentsAdded.setVisibility(View.GONE);

        // The underline is applied even when the link is hidden, so it is ready if the link later
        // becomes visible.
        attachmentsAdded.setPaintFlags(attachmentsAdded.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachmentsAdded.setOnClickListener(view -> {
            Cab taggedCab = (Cab) newView.getTag();
            getRespondedAttachments(taggedCab.getCabTravelRequestId(), taggedCab.getCabTravelResponseId(), "Cab", taggedCab.getPaxId());
        });

        // Attachments can be added only to an entry the server has already given an id. An id of
        // "0" hides the link.
        if (!mCab.getCabTravelRequestId().equals("0")) {
            addAttachment.setPaintFlags(addAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            addAttachment.setOnClickListener(view -> {
                // Records the target row, request id, type and pax before the picker opens,
                // because the chosen file arrives later and must be tied back to this entry. There
                // is only one mUploadDocData, so the latest click wins.
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(mCab.getCabTravelRequestId());
                mUploadDocData.setActionFrom("Cab");
                mUploadDocData.setResourceId(mCab.getPaxId());
                selectAttachment();
            });

            addAttachment.setVisibility(View.VISIBLE);
        } else
            addAttachment.setVisibility(View.GONE);

        // The is-travelled picker appears only when the flag is exactly 1.
        if (mCab.getIsTravelledVisible() == 1) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item2, travelOptionNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            travelOption.setAdapter(dataAdapter);

            isTravelledLayout.setVisibility(View.VISIBLE);

            // Positions in travelledOptions are used as spinner positions, so it must be in the
            // same order as travelOptionNames. If no id matches, the spinner stays on the first
            // option.
            if (mCab.getIsTravelled() != null) {
                int position2 = 0;

                for (TravelOption travelOption1 : travelledOptions) {
                    if (travelOption1.getOptionId().equals(mCab.getIsTravelled())) {
                        travelOption.setSelection(position2);
                        break;
                    }
                    position2++;
                }
            }

            travelOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Skips the callbacks caused by setAdapter and setSelection above.
                    if (callSpinnerItemAction3) {
                        Cab taggedCab = (Cab) newView.getTag();

                        // position indexes travelledOptions, relying on the same parallel
                        // ordering.
                        String isTravelledStatus = travelledOptions.get(position).getOptionId();
                        taggedCab.setIsTravelled(isTravelledStatus);

                        newView.setTag(taggedCab);
                        updateIsTravelledStatus(mRequestIdToEdit, taggedCab.getCabTravelRequestId(), taggedCab.getPaxId(), isTravelledStatus, "Cab");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Returning false lets the spinner still handle the touch and open its drop-down.
            travelOption.setOnTouchListener((v, event) -> {
                callSpinnerItemAction3 = true;
                v.performClick();
                return false;
            });
        } else
            isTravelledLayout.setVisibility(View.GONE);

        // An assigned request, or any request in VIEW mode, gets neither delete nor edit on its
        // rows.
        if (!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this cab?", newView, mCabsContainer, mCabToggleImage, mCabLabel, getString(R.string.cab_label));
                }
            });

            newView.setOnClickListener(view -> {
                // Remembers which row is open for editing. The edit screen gets a copy of the
                // tagged model through the intent.
                mCabViewToEdit = newView;

                Cab taggedCab = (Cab) view.getTag();

                Intent cabViewToEdit = new Intent(this, AddCabRequestScreen.class);
                cabViewToEdit.putExtra("cab", taggedCab);

                startActivity(cabViewToEdit);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        // Index 0 places the newest row at the top.
        mCabsContainer.addView(newView, 0);
    }

    /**
     * Same row-building rules as the cab row, without the car, city or is-travelled parts.
     * getCostCenterId and getVisaTravelRequestId must not be null.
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

        // Same null-to-empty and prefix rules as the cab row.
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

        // As with cabs, an unsaved entry (id "0") cannot take attachments.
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

        // Delete and edit are offered only when the request is unassigned and not in VIEW mode.
        if (!mIsRequestAlreadyAssigned && !mRequestMode.equals("VIEW")) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlertDialog("Do you want to remove this visa?", newView, mVisaContainer, mVisaToggleImage, mVisaLabel, getString(R.string.visa_label));
                }
            });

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
     * Same row-building rules as the cab row, plus DOB and age. getCostCenterId and
     * getInsuranceTravelRequestId must not be null.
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

        // Unlike the other optional fields, DOB is never hidden. A blank or null value shows the
        // label with nothing after it.
        if (mInsurance.getDob() != null && !mInsurance.getDob().trim().equals(""))
            dob.setText(Utils.getBoldLabelText("DOB", mInsurance.getDob()));
        else
            dob.setText(Utils.getBoldLabelText("DOB", ""));

        age.setText(Utils.getBoldLabelText("Age", mInsurance.getAge()));

        String title = "Client";

        // Same null-to-empty and prefix rules as the cab row.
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

        // An unsaved entry (id "0") cannot take attachments.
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

        // The newest insurance row goes at the top, as with cabs and visas.
        mInsuranceContainer.addView(newView, 0);
    }

}
