package kco.powerdesk.travel.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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

/**
 * Screen for building one travel request from flight, hotel, rail, cab, visa, insurance and forex
 * entries. The child add screens report back through the listener interfaces implemented here, and
 * each entry is shown as a child view whose tag holds its model object.
 */
public class AddTravelRequestScreen extends AppCompatActivity implements
        View.OnClickListener,
        AddFlightRequestScreen.OnFlightEntryActionListener,
        AddHotelRequestScreen.OnHotelEntryActionListener,
        AddRailRequestScreen.OnRailEntryActionListener,
        AddCabRequestScreen.OnCabEntryActionListener,
        AddVisaRequestScreen.OnVisaEntryActionListener,
        AddInsuranceRequestScreen.OnInsuranceEntryActionListener,
        AddForexRequestScreen.OnForexEntryActionListener
{
    private Spinner mTravelPurposeSpinner;

    private RadioGroup mModeRadioGroup;

    private TextView mFlightLabel, mHotelLabel, mRailLabel;
    private ViewGroup mFlightsContainer, mHotelsContainer, mRailsContainer;
    private ViewGroup mCabsContainer, mVisaContainer, mInsuranceContainer, mForexContainer;
    private LinearLayout mVisaHeader, mInsuranceHeader, mForexHeader;
    private ImageView mFlightToggleImage, mHotelToggleImage, mRailToggleImage;
    private ImageView mCabToggleImage, mVisaToggleImage, mInsuranceToggleImage, mForexToggleImage;
    private ViewGroup mFlightViewToEdit, mHotelViewToEdit, mRailViewToEdit;

    private ProgressDialog mProgressDialog;

    /**
     * When count is above zero the arrow is shown and the count is appended, e.g. label "Flight"
     * with count 2 gives "Flight (2)". When count is zero the arrow is made INVISIBLE rather than
     * GONE, so the header layout keeps its space.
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
    private void expand(final View view)
    {
        // Measures at the parent's exact width with an unspecified height (mode 0), which yields
        // the full content height even while the view is hidden.
        view.measure(View.MeasureSpec.makeMeasureSpec( ((View) view.getParent()).getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,0));
        final int targetHeight = view.getMeasuredHeight();

        // The view is made visible at 1 pixel so it grows from almost nothing rather than flashing
        // at full size.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                // On the last frame the height switches to WRAP_CONTENT instead of the measured
                // pixels, so entries added later still resize the container.
                view.getLayoutParams().height = interpolatedTime == 1? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };
        // The duration is the height in dp, i.e. 1 ms per dp. For example, 300 px at density 2.0
        // gives 150 ms.
        int duration = (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    private void collapse(final View view)
    {
        // Uses the last measured height, so the view must have been laid out at least once before
        // collapsing.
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
                    // The height shrinks linearly. For example, 200 px at time 0.25 gives 200 - 50
                    // = 150 px. The final frame sets GONE instead of height 0.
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

        int duration = (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The child screens are started with startActivity and call back through these static
        // fields. Registering in onStart makes the instance currently in front receive the
        // callbacks when the user returns from a child screen.
        AddFlightRequestScreen.onFlightEntryActionListener = this;
        AddHotelRequestScreen.onHotelEntryActionListener = this;
        AddRailRequestScreen.onRailEntryActionListener = this;
        AddCabRequestScreen.onCabEntryActionListener = this;
        AddVisaRequestScreen.onVisaEntryActionListener = this;
        AddInsuranceRequestScreen.onInsuranceEntryActionListener = this;
        AddForexRequestScreen.onForexEntryActionListener = this;
    }

    private void performExpandCollapseAction(ViewGroup containerView, ImageView toggleImage)
    {
        // Only VISIBLE counts as expanded, so a GONE or INVISIBLE container is expanded.
        if(containerView.getVisibility() == View.VISIBLE)
        {
            collapse(containerView);
            // The arrow rotation encodes the state: 0 means collapsed and 180 means expanded.
            toggleImage.animate().rotation(0).setDuration(500).start();
        }
        else
        {
            expand(containerView);
            toggleImage.animate().rotation(180).setDuration(500).start();
        }
    }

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

            case R.id.add_flight_button:
            {
                addedItems = new ArrayList<>();

                // Every child of the flights container must carry a Flight tag, or this cast
                // fails. The existing entries are passed to the flight screen.
                for(int i = 0; i < mFlightsContainer.getChildCount(); ++i)
                {
                    addedItems.add((Flight)mFlightsContainer.getChildAt(i).getTag());
                }

                // Any choice other than the international radio button is sent as "Domestic".
                String mode = (mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_international)
                        ? "International" : "Domestic";

                intent = new Intent(this, AddFlightRequestScreen.class);
                // The list travels as a Serializable extra, so every element must be serializable
                // at runtime.
                intent.putExtra("added_flights", addedItems);
                intent.putExtra("flight_mode", mode);
                startActivity(intent);

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            case R.id.add_hotel_button:
            {
                intent = new Intent(this, AddHotelRequestScreen.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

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
                String validateResult = validateRequest();

                // An empty string from validateRequest means the request passed validation.
                if(validateResult.length() == 0)
                {
                    mProgressDialog.show();

                    // Marks the request list to reload before the save starts.
                    TravelRequestsScreen.mReloadRequests = true;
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

    private String validateRequest()
    {
        // Position 0 of the purpose spinner counts as no purpose selected.
        if (mTravelPurposeSpinner.getSelectedItemPosition() == 0)
        {
            return "Select a valid purpose of travel!";
        }

        // Forex entries are not counted here, so forex entries alone do not pass this check.
        if(mFlightsContainer.getChildCount() == 0 && mHotelsContainer.getChildCount() == 0 &&
           mRailsContainer.getChildCount() == 0   && mCabsContainer.getChildCount() == 0  &&
           mVisaContainer.getChildCount() == 0    && mInsuranceContainer.getChildCount() == 0)
        {
            return "No request found to save in Flight, Hotel, Rail, Cab, Visa or Insurance!";
        }

        return "";
    }

    @Override
    public void onFlightRequestAdded(Flight flight, boolean isForEdit)
    {
        // A new entry adds a view. An edit rewrites the fields of mFlightViewToEdit in place, so
        // that field must point at the edited view before this callback runs.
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

            // A preferred time of "0" or "" means none, and only the date is shown. A null time
            // would throw here.
            if(!flight.getPreferredTime().equals("0") && !flight.getPreferredTime().equals(""))
            {
                dateView.setText(Utils.getBoldLabelText2("Date", flight.getDateOfTravel(), "Preferred Time", flight.getPreferredTime()));
            }
            else
            {
                dateView.setText(Utils.getBoldLabelText("Date", flight.getDateOfTravel()));
            }

            paxView.setText(Utils.getBoldLabelText("Pax", flight.getValidPaxNames()));

            // Normalising null to "" writes back into the flight and keeps the startsWith calls
            // below from throwing.
            if(flight.getClientOfficeName() == null)
            {
                flight.setClientOfficeName("");
            }

            // Strips the first run of repeated prefixes, e.g. "Client : Client : Acme" becomes
            // "Acme" under the label "Client".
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
                // A "Personal" value is shown whole under a combined label.
                label = "Client/Office";
                clientOffice = flight.getClientOfficeName();
            }
            else
            {
                // A value with no known prefix is still labelled "Client".
                label = "Client";
                clientOffice = flight.getClientOfficeName().replaceFirst("(?:Client : )+", "");
            }

            clientOfficeView.setText(Utils.getBoldLabelText(label, clientOffice));

            // A cost center id of "0" means none, and the row is hidden.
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

            // An empty remark hides the row. A null remark would throw here.
            if(!flight.getRemarks().equals(""))
            {
                remarkView.setText(Utils.getBoldLabelText("Remark", flight.getRemarks()));
                remarkView.setVisibility(View.VISIBLE);
            }
            else
            {
                remarkView.setVisibility(View.GONE);
            }

            // Retagging lets later scans see the edited flight, such as the international count
            // below and the list sent to the flight screen.
            mFlightViewToEdit.setTag(flight);
        }

        // This recount runs after both an add and an edit, across all flight entries.
        int intlFlightCount = 0;

        for(int i = 0; i < mFlightsContainer.getChildCount(); ++i)
        {
            if ( ((Flight)mFlightsContainer.getChildAt(i).getTag()).getAirlineMode()
                    .equals("International"))
            {
                intlFlightCount++;
            }
        }

        // Visa and insurance are offered when any flight is international or international mode is
        // selected. A domestic selection is switched to international in that case.
        if(intlFlightCount > 0 || mModeRadioGroup.getCheckedRadioButtonId() ==
                R.id.radio_international)
        {
            mVisaHeader.setVisibility(View.VISIBLE);
            mInsuranceHeader.setVisibility(View.VISIBLE);

            if(mModeRadioGroup.getCheckedRadioButtonId() == R.id.radio_domestic)
            {
                mModeRadioGroup.check(R.id.radio_international);
            }
        }
        else
        {
            // With no international flight and domestic mode, the visa, insurance and forex
            // sections are hidden and their entries discarded. Editing the last international
            // flight to domestic therefore drops them. The forex header is only ever hidden here,
            // never shown.
            mVisaHeader.setVisibility(View.GONE);
            mInsuranceHeader.setVisibility(View.GONE);
            mForexHeader.setVisibility(View.GONE);

            mVisaContainer.removeAllViews();
            mInsuranceContainer.removeAllViews();
            mForexContainer.removeAllViews();
        }
    }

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
            // The preferred-hotel row stays hidden in the edited view, even though its text is set
            // below.
            hotelView.setVisibility(View.GONE);
            paxView = mHotelViewToEdit.findViewById(R.id.pax);
            clientOfficeView = mHotelViewToEdit.findViewById(R.id.client_office);
            costCenterView = mHotelViewToEdit.findViewById(R.id.cost_center);

            String clientOffice;
            String label;

            String city = hotel.getCity();
            // A non-blank other city replaces the selected city.
            if(hotel.getOtherCity() != null && !hotel.getOtherCity().trim().equals(""))
            {
                city = hotel.getOtherCity();
            }

            cityView.setText(Utils.getBoldLabelText("City", city));
            fromDateView.setText(Utils.getBoldLabelText("From Date", hotel.getFromDate()));
            toDateView.setText(Utils.getBoldLabelText("To Date", hotel.getToDate()));
            hotelView.setText(Utils.getBoldLabelText("Preferred Hotel", hotel.getPreferredHotel()));
            paxView.setText(Utils.getBoldLabelText("Pax", hotel.getValidPaxNames()));

            // Same null normalisation and prefix mapping as for flights. A null value is written
            // back as "" into the hotel.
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

            // A cost center id of "0" hides the row. A null remark would throw below.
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

            // Retagging keeps the view's tag in step with the edited hotel.
            mHotelViewToEdit.setTag(hotel);
        }
    }

    @Override
    public void onRailRequestAdded(Rail rail, boolean isForEdit)
    {
        // A new rail adds a view. An edit rewrites mRailViewToEdit in place, so that field must be
        // set first.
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

            // A preferred time of "0" or "" means none.
            if(!rail.getPreferredTime().equals("0") && !rail.getPreferredTime().equals(""))
            {
                dateView.setText(Utils.getBoldLabelText2("Date", rail.getDateOfTravel(), "Preferred Time", rail.getPreferredTime()));
            }
            else
            {
                dateView.setText(Utils.getBoldLabelText("Date", rail.getDateOfTravel()));
            }

            paxView.setText(Utils.getBoldLabelText("Pax", rail.getValidPaxNames()));

            // Same null normalisation and prefix mapping as for flights.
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

            // Retagging keeps the tag current, since the add-rail button sends all rail tags to
            // the rail screen.
            mRailViewToEdit.setTag(rail);
        }
    }
}
