package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

/**
 * Class to initiate a service call to get the details of an active request
 * by passing the employee id and the request id.
 *
 */
public class ActiveRequestDetailsProvider extends AsyncTask<Void, Void, Void>
{
    private Context mContext;
    private String mEmployeeId, mRequestId, mDetailsJSON;
    /**
     * Static, so it is shared by every instance. Each task clears it when its background
     * work starts.
     */
    public static String mException;
    private String mError = "";
    private GetRequestListener mGetRequestListener;

    public interface GetRequestListener
    {
        void onFetchedRequest(String aJSONRequest, String aException);
    }

    /**
     * The context must implement GetRequestListener, or construction fails with a
     * ClassCastException.
     */
    public ActiveRequestDetailsProvider(Context aContext, String aEmployeeId, String aRequestId) {
        mContext = aContext;
        mEmployeeId = aEmployeeId;
        // Starts empty, so the listener gets "" when offline.
        mDetailsJSON = "";
        mRequestId = aRequestId;

        try {
            mGetRequestListener = (GetRequestListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement GetRequestListener");
        }
    }

    /**
     * When offline, only the message is set and no service call is made.
     */
    @Override
    protected Void doInBackground(Void... aVoid) {
        mException = "";

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
        {
            mException = mContext.getString(R.string.alert_internet_connection);
            mError = mException;
        }
        else
        {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main);

            mDetailsJSON = WebServiceProvider.getActiveRequestDetails(powerdeskServiceURL,
                    mEmployeeId,mRequestId);
            mError = mException == null ? "" : mException;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread, so the listener may update views.
        mGetRequestListener.onFetchedRequest(mDetailsJSON, mError);
    }
}
