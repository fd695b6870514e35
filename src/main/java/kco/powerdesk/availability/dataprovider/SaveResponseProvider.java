/*
 * Sends an employee's reply to a request off the UI thread: whether they are interested, plus
 * remarks for the requester and for the approver. doInBackground checks connectivity and forwards
 * these values to the service. onPostExecute hands the server's reply text and this task's error
 * to the Context that started the task, on the UI thread.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class SaveResponseProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so it is shared by all instances. Reset when a task's background work starts and set
     * when the service call fails.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";
    private Context mContext;
    private SaveResponseProvider.SaveResponseListener mSaveResponseListener;
    private String mEmployeeId;
    private String mRequestId;
    private String mIsInterested;
    private String mRemarksToRequester;
    private String mRemarksToApprover;
    private String mServerResponse;


    public SaveResponseProvider(Context context, String employeeId, String requestId, String isInterested, String remarksToRequester, String remarksToApprover) {
        // Starts empty so the listener gets "" rather than null when the device is offline.
        mServerResponse = "";
        mContext = context;
        mEmployeeId = employeeId;
        mRequestId = requestId;
        mIsInterested = isInterested;
        mRemarksToRequester = remarksToRequester;
        mRemarksToApprover = remarksToApprover;

        try {
            mSaveResponseListener = (SaveResponseProvider.SaveResponseListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SaveResponseListener");
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

            // Arguments go in the order the service method takes them: employee, request,
            // interest, then the two remarks.
            mServerResponse = WebServiceProvider.saveAvailabilityResponse(mContext.getString(R.string.service_url_main), mEmployeeId,
                    mRequestId, mIsInterested, mRemarksToRequester, mRemarksToApprover);
            // A null mException becomes "", so the listener can test for an error by its length.
            mError = mException == null ? "" : mException;

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The interface calls the server's reply text responseId.
        mSaveResponseListener.onSaveResponse(mServerResponse, mError);

    }

    public interface SaveResponseListener {

        void onSaveResponse(String responseId, String exception);

    }
}
