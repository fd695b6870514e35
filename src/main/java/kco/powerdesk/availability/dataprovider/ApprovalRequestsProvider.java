package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class to initiate a service call to get the requests awaiting approval
 * of an employee.
 *
 */
public class ApprovalRequestsProvider extends AsyncTask<Void, Void, Void>
{
    private Context mContext;
    private String mEmployeeId;
    private JSONArray mRequestList;
    /**
     * Static and shared by every instance. Each task clears it when its background work
     * starts.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError;
    private ApprovalRequestListener mApprovalRequestListener;

    public interface ApprovalRequestListener
    {
        void onApprovalRequestResponse(JSONArray aRequestList, String aException);
    }

    /**
     * The context must implement ApprovalRequestListener, or construction fails with a
     * ClassCastException.
     */
    public ApprovalRequestsProvider(Context aContext, String aEmployeeId) {
        mError = "";

        mContext = aContext;
        mEmployeeId = aEmployeeId;
        // Starts as an empty array, so the listener never gets null.
        mRequestList = new JSONArray();

        try {
            mApprovalRequestListener = (ApprovalRequestListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement ApprovalRequestListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        mException = "";

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
        {
            mError = mContext.getString(R.string.alert_internet_connection);
            mException = mError;
        }
        else
        {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main),
                    workingJSON = WebServiceProvider.getApprovalRequests(powerdeskServiceURL,
                            mEmployeeId);
            mError = mException == null ? "" : mException;

            // An empty response (nothing to approve, or a failed call whose error is already
            // set) leaves the list empty. A non-empty response that isn't a JSON array sets the
            // parse message, so the caller can tell it apart from having nothing to approve.
            try
            {
                mRequestList = new JSONArray(workingJSON);
            } catch (JSONException e) {
                if (mError.length() == 0 && workingJSON.length() > 0)
                    mError = e.getMessage();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread.
        mApprovalRequestListener.onApprovalRequestResponse(mRequestList, mError);
    }
}
