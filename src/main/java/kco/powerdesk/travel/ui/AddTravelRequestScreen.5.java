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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import kco.powerdesk.R;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.Hotel;
import kco.powerdesk.travel.models.Rail;
import kco.powerdesk.travel.models.TravelOption;
import kco.powerdesk.travel.models.UploadDocData;

/**
 * This screen lists flight, hotel and rail entries as rows in separate containers. Each row's tag
 * holds its model object, and the row's handlers read it from there.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements View.OnClickListener,
            AddFlightRequestScreen.OnFlightEntryActionListener,
            AddHotelRequestScreen.OnHotelEntryActionListener,
            AddRailRequestScreen.OnRailEntryActionListener,
            AddCabRequestScreen.OnCabEntryActionListener,
            AddVisaRequestScreen.OnVisaEntryActionListener,
            AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
            AddForexRequestScreen.OnForexEntryActionListener {

        private UploadDocData mUploadDocData;
    private RadioGroup mModeRadioGroup;
        private ViewGroup mFlightsContainer,mHotelsContainer,mRailsContainer;
        private ViewGroup mFlightViewToEdit,mHotelViewToEdit,mRailViewToEdit;
        private ImageView mFlightToggleImage,mHotelToggleImage,mRailToggleImage;
        private TextView mFlightLabel,mHotelLabel,mRailLabel;
        /**
         * Defaults are "0" for the request id and "ADD" for the mode. Only "VIEW" is tested here,
         * to turn off editing.
         */
        private String mRequestIdToEdit = "0",mRequestMode= "ADD";
        /**
         * The two flags keep the travelled spinners from reporting their own setup. Setting the
         * adapter and calling setSelection both fire onItemSelected, and no update should be sent
         * then. A flag turns true only on a touch. Flag 1 is shared by every flight row and flag 2
         * by every hotel row, so one touch on any row of that kind arms the listeners of all such
         * rows.
         */
        private boolean mIsRequestAlreadyAssigned = false,callSpinnerItemAction1 = false,callSpinnerItemAction2 =false;
        private ArrayList<String> travelOptionNames;
        private ArrayList<TravelOption> travelledOptions;
    /**
     * This builds one flight row from the entry and puts it at the top of the flight container.
     * Delete and edit are wired only when editing is allowed.
     */
    private void addFlightToContainer( Flight flight){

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
        // A preferred time that is null, empty or "0" counts as none, and only the date is shown.
        if(!(flight.getPreferredTime()==null) && !flight.getPreferredTime().equals("0") && !flight.getPreferredTime().equals("")) {
            dateText.setText(Utils.getBoldLabelText2("Date",flight.getDateOfTravel(),"Preferred Time",flight.getPreferredTime()));
        } else {
            dateText.setText(Utils.getBoldLabelText("Date",flight.getDateOfTravel()));
        }
        paxText.setText(Utils.getBoldLabelText("Pax",flight.getValidPaxNames()));
        String type="Client",clientOfficeName;
        // A null name is written back as "" on the model itself, so the startsWith calls below
        // cannot throw. The tagged object carries the "" from here on.
        if (flight.getClientOfficeName() == null)
            flight.setClientOfficeName("");
        // Labels arrive with a prefix. The regex strips one run of repeated prefixes, for example
        // "Client : Client : Acme" becomes "Acme". It is not anchored, so the first run anywhere
        // in the text is removed. "Personal" is shown whole under "Client/Office", and any other
        // value keeps the default "Client" label.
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
        // A cost center id of "0" means none, and the row is hidden.
        if(!flight.getCostCenterId().equals("0")){
            costCenterText.setText(Utils.getBoldLabelText("Cost Center",flight.getCostCenterName()));
            costCenterText.setVisibility(View.VISIBLE);
        }else
            costCenterText.setVisibility(View.GONE);

        TextView remarkText = (TextView) newView.findViewById(R.id.remark);
        if (!(flight.getRemarks()==null) && !flight.getRemarks().equals("")) {
            remarkText.setText(Utils.getBoldLabelText("Remark",flight.getRemarks()));
            remarkText.setVisibility(View.VISIBLE);
        } else
            remarkText.setVisibility(View.GONE);

        // The tag holds the same Flight object for the row's whole life. Click handlers read the
        // tag when clicked, so a travelled choice stored on it is seen by later edits and
        // attachment lookups.
        newView.setTag(flight);

        if(flight.getFlightAttachmentCount()>0){
            attachments.setText("Attachments ("+flight.getFlightAttachmentCount()+")");
            attachments.setVisibility(View.VISIBLE);
        }else
            attachments.setVisibility(View.GONE);

        // The underline is applied even when the link is hidden, so it is already in place if the
        // view is shown later.
        attachments.setPaintFlags(attachments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        attachments.setOnClickListener(v-> {
            Flight flightEntry = (Flight) newView.getTag();
            getRespondedAttachments(flightEntry.getFlightTravelRequestId(),flightEntry.getFlightTravelResponseId(),"Flight",flightEntry.getPaxId());
        });

        // A request id of "0" means the entry has no saved request yet, so there is nothing to
        // attach to and the link is hidden.
        if(!flight.getFlightTravelRequestId().equals("0")) {
            add_attachment.setPaintFlags(add_attachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            add_attachment.setOnClickListener(v -> {
                // mUploadDocData is one shared target for all rows. The last add-attachment click
                // decides which row, request, kind and pax the selected file is for.
                mUploadDocData.setViewGroup(newView);
                mUploadDocData.setTravelRequestId(flight.getFlightTravelRequestId());
                mUploadDocData.setActionFrom("Flight");
                mUploadDocData.setResourceId(flight.getPaxId());
                selectAttachment();
            });
            add_attachment.setVisibility(View.VISIBLE);
        }else
            add_attachment.setVisibility(View.GONE);

        // The travelled spinner appears only when the flag is exactly 1.
        if (flight.getIsTravelledVisible() == 1) {
            // The names list feeds the adapter, but a selected position is read back from
            // travelledOptions. Both lists must have the same size and order, or position 2 would
            // name one option and send the id of another.
            ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.custom_spinner_item2, travelOptionNames);
            // set the view for the Drop down list
            ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            // set the ArrayAdapter to the spinner
            travelledSpinner.setAdapter(ad);
            istravelledLayout.setVisibility(View.VISIBLE);
            // This selects the entry whose option id matches the stored value. With a null value
            // or no match, the spinner stays on its first item, and nothing is sent until the user
            // touches it.
            if(flight.getIsTravelled()!=null) {
                int i = 0;
                for (TravelOption option : travelledOptions) {
                    if (option.getOptionId().equals(flight.getIsTravelled())) {
                        travelledSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            }
            travelledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This runs for programmatic selections as well. The check skips them until a
                    // touch has set the flag, then stores the choice on the tagged flight and
                    // sends it with the request being edited.
                    if (callSpinnerItemAction1) {
                        Flight flightEntry = (Flight) newView.getTag();
                        String optionId = travelledOptions.get(position).getOptionId();
                        flightEntry.setIsTravelled(optionId);
                        newView.setTag(flightEntry);
                        updateIsTravelledStatus(mRequestIdToEdit, flightEntry.getFlightTravelRequestId(), flightEntry.getPaxId(), optionId, "Flight");
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Returning false lets the spinner handle the touch itself and still open its
            // drop-down. performClick is called so click handling and accessibility still see a
            // click.
            travelledSpinner.setOnTouchListener((v, event) -> {
                callSpinnerItemAction1 = true;
                v.performClick();
                return false;
            });
        }else {
            istravelledLayout.setVisibility(View.GONE);
        }

        // When the request is already assigned or opened in VIEW mode, the row gets no delete
        // button and no click-to-edit.
        if(mIsRequestAlreadyAssigned || mRequestMode.equals("VIEW")) {
            //no editing available
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "Do you want to remove this flight?";
                    deleteAlertDialog(message,newView,mFlightsContainer,mFlightToggleImage,mFlightLabel,getString(R.string.flight_label));
                }
            });

            newView.setOnClickListener((View v) -> {
                // This row is kept as the one being edited when the edit screen opens.
                mFlightViewToEdit = newView;
                Flight flightEntry = (Flight) v.getTag();
                // The other flights on screen go to the edit screen, and only the tapped one is
                // left out, compared by equals. An ArrayList goes as a Serializable extra, so
                // every Flight in it must serialize at runtime.
                ArrayList<Flight> addedFlights = new ArrayList<>();
                for (int i = 0; i < mFlightsContainer.getChildCount(); i++) {
                    View view = mFlightsContainer.getChildAt(i);
                    Flight flight1 = (Flight) view.getTag();
                    if (!flight1.equals(flightEntry)) {
                        addedFlights.add(flight1);
                    }
                }

                // Any checked button other than radio_international, including none, gives
                // "Domestic".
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
        // Each row goes in at index 0, so the newest row is on top and child order is the reverse
        // of insertion. The edit loops above walk the children in that reversed order.
        mFlightsContainer.addView(newView, 0);
    }

    /**
     * This builds one hotel row and puts it at the top of the hotel container. Unlike flights and
     * rails, the edit screen gets only the tapped hotel and not the other entries.
     */
    private void addHotelToContainer(Hotel hotel) {

        final ViewGroup newView = (ViewGroup) LayoutInflater.from(AddTravelRequestScreen.this).
                inflate(R.layout.hotel_row, mHotelsContainer, false);
        TextView cityText = ((TextView) newView.findViewById(R.id.city));
        TextView fromDateText = ((TextView) newView.findViewById(R.id.from_date));
        TextView toDateText = ((TextView) newView.findViewById(R.id.to_date));
        TextView hotelText = ((TextView) newView.findViewById(R.id.hotel));
        // The preferred-hotel line is filled in below but stays hidden, since nothing here makes
        // it visible again.
        hotelText.setVisibility(View.GONE);
        TextView paxText = ((TextView) newView.findViewById(R.id.pax));
        TextView clientOfficeText = ((TextView) newView.findViewById(R.id.client_office));
        TextView costCenterText = ((TextView) newView.findViewById(R.id.cost_center));
        TextView attachments = (TextView) newView.findViewById(R.id.attachments);
        TextView add_attachment = (TextView) newView.findViewById(R.id.add_attachment);
        ImageButton deleteButton = ((ImageButton) newView.findViewById(R.id.delete_button));
        LinearLayout istravelledLayout = ((LinearLayout) newView.findViewById(R.id.is_travel_layout));
        Spinner travelledSpinner = newView.findViewById(R.id.travel_options_spinner);

        // A non-blank other city, checked after trimming, is shown in place of the listed city.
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

        TextView remarkText = (TextView) newView.findViewById(R.id.remark);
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
                    if (option.getOptionId().equals(hotel.getIsTravelled())) {
                        travelledSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            }
            travelledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Hotels use their own flag, so touching a flight spinner does not arm the
                    // hotel listeners.
                    if (callSpinnerItemAction2) {
                        Hotel hotelEntry = (Hotel) newView.getTag();
                        String optionId = travelledOptions.get(position).getOptionId();
                        hotelEntry.setIsTravelled(optionId);
                        newView.setTag(hotelEntry);
                        updateIsTravelledStatus(mRequestIdToEdit, hotelEntry.getHotelTravelRequestId(), hotelEntry.getPaxId(), optionId, "Hotel");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            travelledSpinner.setOnTouchListener((v, event) -> {
                callSpinnerItemAction2 = true;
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

            newView.setOnClickListener((View v) -> {
                mHotelViewToEdit = newView;
                Hotel hotelEntry = (Hotel) v.getTag();
                Intent intent = new Intent(this, AddHotelRequestScreen.class);
                intent.putExtra("hotel", hotelEntry);
                startActivity(intent);
            });
        }
        mHotelsContainer.addView(newView, 0);
    }

    /**
     * This builds one rail row and puts it at the top of the rail container. Rails have no
     * travelled spinner.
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
        TextView attachments = (TextView) newView.findViewById(R.id.attachments);
        TextView add_attachment = (TextView) newView.findViewById(R.id.add_attachment);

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

        TextView remarkText = (TextView) newView.findViewById(R.id.remark);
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

        // A request id of "0" means the rail entry is unsaved, so adding attachments is hidden.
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

            newView.setOnClickListener((View v) -> {
                mRailViewToEdit = newView;
                Rail railEntry = (Rail) v.getTag();
                // As with flights, the other rails are passed to the edit screen as a Serializable
                // list, leaving out the tapped one by equals.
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

}
