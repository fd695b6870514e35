package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to initiate a service call to get the active requests
 * of an employee.
 *
 */
public class ActiveRequestsProvider extends AsyncTask<Void, Void, Void>
{
    private Context mContext;
    private String mEmployeeId;
    private JSONArray mRequestList;
    /**
     * Static and shared by every instance. Each constructor clears it.
     */
    public static String mException;
    private ActiveRequestListener mActiveRequestListener;

    public interface ActiveRequestListener
    {
        void onActiveRequestResponse(JSONArray aRequestList, String aException);
    }

    /**
     * The context must implement ActiveRequestListener, or construction fails with a
     * ClassCastException.
     */
    public ActiveRequestsProvider(Context aContext, String aEmployeeId) {
        mException = "";

        mContext = aContext;
        mEmployeeId = aEmployeeId;
        // Starts as an empty array, so the listener never gets null.
        mRequestList = new JSONArray();

        try {
            mActiveRequestListener = (ActiveRequestListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement ActiveRequestListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid) {

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
        {
            mException = mContext.getString(R.string.alert_internet_connection);
        }
        else
        {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main),
                    workingJSON = WebServiceProvider.getActiveRequests(powerdeskServiceURL,
                            mEmployeeId);

            // A response that isn't a JSON array leaves the list empty and no message set. The
            // caller sees the same result as having no requests.
            try
            {
                mRequestList = new JSONArray(workingJSON);
            } catch (JSONException e) {
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread.
        mActiveRequestListener.onActiveRequestResponse(mRequestList, mException);
    }
}
