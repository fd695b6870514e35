/*
 * Fills a paged RecyclerView of travel requests from a list of Travel items. An optional last
 * entry acts as a loading footer. getItemViewType marks the last position as LOADING only while
 * isLoadingAdded is set, and addLoadingFooter and removeLoadingFooter keep that flag in step with
 * an empty Travel appended to or removed from the end. Data rows format the request summary as
 * HTML, show the purpose when present, and switch service icons on from a "|"-separated travel
 * type code. Each row's click goes to the listener set through setOnItemListener.
 */
package kco.powerdesk.travel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import kco.powerdesk.R;
import kco.powerdesk.travel.models.Travel;

public class TravelRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    /**
     * True while the last list entry is the placeholder footer; the placeholder itself is an empty
     * Travel.
     */
    private boolean isLoadingAdded = false;
    private List<Travel> results;
    private OnItemClickListener itemClickListener;

    public TravelRequestsAdapter(Context context) {
        this.context = context;
        results = new ArrayList<>();
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<Travel> getTravels() {
        return results;
    }

    /**
     * Replaces the backing list by reference and sends no change notice; a null list makes
     * getItemCount report zero.
     */
    public void setTravels(List<Travel> travels) {
        this.results = travels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;
        // Any view type other than ITEM or LOADING leaves the holder null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                v1 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v1);
                break;
        }

        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.travel_item_row, parent, false);
        return new DataViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the type switch, so the footer position also fetches its placeholder Travel,
        // which is then left unused.
        Travel travel = results.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;

                String requestId;
                // A non-empty travel date selects the five-argument template; otherwise the
                // four-argument one without the date is used. Either result is rendered as HTML.
                if (travel.getDateOfTravel() != null && !travel.getDateOfTravel().equals("")) {
                    requestId = String.format(context.getString(R.string.travel_request_details), travel.getRequestId(), travel.getAddedByUser(), travel.getAddedOn(), travel.getDateOfTravel(), travel.getAirlineModeName());
                } else
                    requestId = String.format(context.getString(R.string.travel_request_details2), travel.getRequestId(), travel.getAddedByUser(), travel.getAddedOn(), travel.getAirlineModeName());
                dataViewHolder.viewId.setText(Html.fromHtml(requestId));
                // Set both ways because holders are recycled: without the GONE branch, a row
                // lacking a purpose would show a previous row's text.
                if (travel.getTravelPurposeName() !=null) {
                    dataViewHolder.travelPurposeView.setText("Purpose: " + travel.getTravelPurposeName());
                    dataViewHolder.travelPurposeView.setVisibility(View.VISIBLE);
                } else
                    dataViewHolder.travelPurposeView.setVisibility(View.GONE);

                if (travel.getTravelType() != null) {
                    // split takes a regex in which a bare | would match the empty string, so it is
                    // quoted to split on the literal bar. Example: "F | H|Forex" becomes
                    // "F|H|Forex", then [F, H, Forex], so the flight, hotel and forex icons show
                    // and the rest are hidden.
                    List<String> serviceTypeList = Arrays.asList(travel.getTravelType().replace(" ", "").split(Pattern.quote("|")));
                    if(serviceTypeList.contains("F"))
                        dataViewHolder.flightIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.flightIcon.setVisibility(View.GONE);
                    if(serviceTypeList.contains("H"))
                        dataViewHolder.hotelIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.hotelIcon.setVisibility(View.GONE);
                    if(serviceTypeList.contains("RL"))
                        dataViewHolder.railIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.railIcon.setVisibility(View.GONE);
                    if(serviceTypeList.contains("C"))
                        dataViewHolder.cabIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.cabIcon.setVisibility(View.GONE);
                    if(serviceTypeList.contains("V"))
                        dataViewHolder.visaIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.visaIcon.setVisibility(View.GONE);
                    if(serviceTypeList.contains("I"))
                        dataViewHolder.insuranceIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.insuranceIcon.setVisibility(View.GONE);
                    // Codes are matched as whole tokens, so "Forex" does not also turn on the icon
                    // for "F".
                    if(serviceTypeList.contains("Forex"))
                        dataViewHolder.forexIcon.setVisibility(View.VISIBLE);
                    else
                        dataViewHolder.forexIcon.setVisibility(View.GONE);
                } else {
                    // With no travel type every icon is hidden, clearing any state left from a
                    // recycled row.
                    dataViewHolder.flightIcon.setVisibility(View.GONE);
                    dataViewHolder.hotelIcon.setVisibility(View.GONE);
                    dataViewHolder.railIcon.setVisibility(View.GONE);
                    dataViewHolder.cabIcon.setVisibility(View.GONE);
                    dataViewHolder.visaIcon.setVisibility(View.GONE);
                    dataViewHolder.insuranceIcon.setVisibility(View.GONE);
                    dataViewHolder.forexIcon.setVisibility(View.GONE);
                }

                // Re-attaches the click handler on every bind so a recycled view reports the
                // Travel it now shows.
                dataViewHolder.bind(travel, itemClickListener);

                break;

            case LOADING:
                // Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. An empty
        // list with the flag set would look up position -1, which no row has.
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
    Helpers
_________________________________________________________________________________________________
     */
    public void add(Travel r) {
        results.add(r);
        // Notifies only the new last position, so anything appended after the loading footer sits
        // below it.
        notifyItemInserted(results.size() - 1);
    }

    /**
     * The parameter shadows the field; each item goes through add, giving one insert notification
     * per item.
     */
    public void addAll(List<Travel> results) {
        for (Travel result : results) {
            add(result);
        }
    }

    public void remove(Travel r) {
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from the front one at a time; each removal shifts the list and sends its own
        // remove notification until the count reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is added, so the inserted last row binds as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Travel());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever is last, so it must follow addLoadingFooter with nothing appended
        // since; on an empty list getItem throws.
        int position = results.size() - 1;
        Travel result = getItem(position);

        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Travel getItem(int position) {
        return results.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(Travel item);
    }

    /*
    VIEW HOLDERS
_________________________________________________________________________________________________
 */
    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public TextView viewId;
        public TextView travelPurposeView;
        public ImageView flightIcon;
        public ImageView hotelIcon;
        public ImageView railIcon;
        public ImageView cabIcon;
        public ImageView visaIcon;
        public ImageView insuranceIcon;
        public ImageView forexIcon;

        public DataViewHolder(View itemView) {
            super(itemView);

            viewId = itemView.findViewById(R.id.id_view);
            travelPurposeView = itemView.findViewById(R.id.purpose_view);
            flightIcon = itemView.findViewById(R.id.flight_icon);
            hotelIcon = itemView.findViewById(R.id.hotel_icon);
            railIcon = itemView.findViewById(R.id.rail_icon);
            cabIcon = itemView.findViewById(R.id.cab_icon);
            visaIcon = itemView.findViewById(R.id.visa_icon);
            insuranceIcon = itemView.findViewById(R.id.insurance_icon);
            forexIcon = itemView.findViewById(R.id.forex_icon);
        }

        public void bind(final Travel item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener set means the click itself throws a NullPointerException here.
                    listener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Holds the item_progress layout with no fields, since LOADING rows bind nothing.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
