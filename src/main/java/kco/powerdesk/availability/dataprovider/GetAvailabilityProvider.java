package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to initiate a service call to get the availability of an employee
 * for the week starting at the given date.
 *
 */
public class GetAvailabilityProvider extends AsyncTask<Void, Void, Void> {
    /**
     * Static and shared by every instance. Each task clears it when its background work starts.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";

    private Context mContext;
    private String mEmployeeId;
    /**
     * Left null until a response parses, so the listener gets null when offline or when the reply
     * isn't a JSON array.
     */
    private JSONArray mAvailabilityList;
    private String mWeekStartDate;
    private GetAvailabilityListener mGetAvailabilityListener;

    public interface GetAvailabilityListener {
        void onGetAvailabilityResponse(JSONArray aAvailability, String aException);
    }

    /**
     * The context must implement GetAvailabilityListener. aWeekStartDate is sent exactly as given.
     */
    public GetAvailabilityProvider(Context aContext, String aEmployeeId, String aWeekStartDate) {
        mContext = aContext;
        mEmployeeId = aEmployeeId;
        mWeekStartDate = aWeekStartDate;

        try {
            mGetAvailabilityListener = (GetAvailabilityListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement GetAvailabilityListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        mException = "";

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            mError = mContext.getString(R.string.alert_internet_connection);
        } else {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main),
                    workingJSON = WebServiceProvider.getAvailability(powerdeskServiceURL,
                            mEmployeeId, mWeekStartDate);
            mError = mException == null ? "" : mException;

            try {
                mAvailabilityList = new JSONArray(workingJSON);
            } catch (JSONException e) {
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread. The list may be null.
        mGetAvailabilityListener.onGetAvailabilityResponse(mAvailabilityList, mError);
    }
}
