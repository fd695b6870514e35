/*
 * Fetches, off the UI thread, either one request's details or the list of responses to a request,
 * and hands the raw JSON text to the Context that started the task. doInBackground picks the
 * service call from mIsThisRequest. onPostExecute returns the text, this task's error and the same
 * flag on the UI thread. Nothing here parses the reply.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class RequestResponseProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static, shared by every instance. Reset when a task's background work starts and set when
     * the service call fails.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";
    private Context mContext;
    private GetRequestOrResponseListener mGetRequestOrResponseListener;
    private String mEmployeeId;
    private String mRequestId;
    private String mDetailsJSON;
    private boolean mIsThisRequest;


    public RequestResponseProvider(Context context, String employeeId, String requestId, boolean isThisRequest) {
        mContext = context;
        mEmployeeId = employeeId;
        // Starts empty so that when offline the listener gets "" rather than null.
        mDetailsJSON = "";
        mRequestId = requestId;
        mIsThisRequest = isThisRequest;

        try {
            mGetRequestOrResponseListener = (GetRequestOrResponseListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetRequestOrResponseListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            // The details call uses both the employee and request ids; the responses call uses
            // only the request id.
            if(mIsThisRequest){
                mDetailsJSON = WebServiceProvider.getMyRequestDetails(serviceUrl, mEmployeeId, mRequestId);
            } else {
                mDetailsJSON = WebServiceProvider.getMyResponsesList(serviceUrl, mRequestId);
            }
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

        // The flag is passed back so one listener can handle both kinds of reply.
        mGetRequestOrResponseListener.onFetchedRequestOrResponse(mDetailsJSON, mError, mIsThisRequest);

    }

    public interface GetRequestOrResponseListener {

        void onFetchedRequestOrResponse(String jsonList, String exception, boolean isThisRequest);

    }
}
