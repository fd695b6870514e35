/*
 * Runs one of three availability-request service calls off the main thread, picking the call by
 * the consumer string, and then hands the response, the consumer, the status and any error back on
 * the main thread. The context must implement CloseRequestOrSaveStatusListener; the constructor
 * casts it and rethrows with a clearer message if it does not. doInBackground clears the static
 * mException, checks connectivity, makes the call and copies the static error into this task's own
 * field, which onPostExecute passes on.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

/**
 * Class to initiate a service call to close, approve or reject, or accept availability requests.
 */
public class CloseRequestOrSaveStatusProvider extends AsyncTask<Void, Void, Void> {
    /**
     * Static and shared by every instance. Each task clears it when its background work
     * starts.
     */
    public static String mException;
    /**
     * Per-task copy of the error, so the listener gets this task's message even though mException
     * is shared.
     */
    private String mTaskException;
    private Context mContext;
    private String mEmployeeId, mRequestIds, mConsumer, mStatus, mResponse;
    private CloseRequestOrSaveStatusListener mCloseRequestOrSaveStatusListener;

    public interface CloseRequestOrSaveStatusListener
    {
        void onCloseRequestOrSaveStatusResponse(String aResponse, String aConsumer, String aStatus,
                                                String aException);
    }

    public CloseRequestOrSaveStatusProvider(Context aContext, String aConsumer, String aRequestIds,
                                            String aEmployeeId, String aStatus) {
        // "0" is the response the listener receives when no call is made: offline, or a consumer
        // string that matches none of the three.
        mResponse = "0";
        mTaskException = "";

        mContext = aContext;
        mConsumer = aConsumer;
        mRequestIds = aRequestIds;
        mEmployeeId = aEmployeeId;
        mStatus = aStatus;

        try {
            mCloseRequestOrSaveStatusListener = (CloseRequestOrSaveStatusListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement CloseRequestOrSaveStatusListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        // Cleared before the call so that the value read back afterwards reflects only this call.
        mException = "";

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
        {
            // Offline: no call is made and mResponse stays "0".
            mTaskException = mContext.getString(R.string.alert_internet_connection);
        }
        else
        {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main);
            // Case-sensitive match; any other consumer makes no call, so the listener gets "0" and
            // whatever mException holds.
            if (mConsumer.equals("CLOSE_REQUEST"))
            {
                mResponse = WebServiceProvider.closeAvailabilityRequest(powerdeskServiceURL,
                        mRequestIds, mEmployeeId);
            }
            else if (mConsumer.equals("APPROVE_REJECT_REQUEST"))
            {
                // Only the approve/reject call sends mStatus; the other two ignore it.
                mResponse = WebServiceProvider.approveOrRejectAvailabilityRequest(
                        powerdeskServiceURL, mRequestIds, mEmployeeId, mStatus);
            }
            else if (mConsumer.equals("ACCEPT_REQUEST"))
            {
                mResponse = WebServiceProvider.acceptAvailabilityRequest(
                        powerdeskServiceURL, mRequestIds, mEmployeeId);
            }
            // A null static error is turned into an empty string, so the listener can test for no
            // error by length.
            mTaskException = mException == null ? "" : mException;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The consumer and status are echoed back so a single listener can tell which action has
        // finished.
        mCloseRequestOrSaveStatusListener.onCloseRequestOrSaveStatusResponse(mResponse,
                mConsumer, mStatus, mTaskException);
    }
}
