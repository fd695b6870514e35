package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the employee's requests and passes the raw JSONArray, unparsed, to the Context
 * implementing MyRequestListener.
 */
public class MyRequestsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared by all instances. Cleared when a task's background work starts and set
     * when the service call fails.
     */
    public static String mException;
    // Error of this task only: offline, service failure, or a response that cannot be parsed.
    private String mError = "";
    private Context mContext;
    private MyRequestListener mMyRequestListener;
    private String mEmployeeId;
    private JSONArray mRequestList;


    public MyRequestsProvider(Context context, String employeeId) {
        mContext = context;
        mEmployeeId = employeeId;
        // Starts as an empty array, so the listener never receives null. When offline or on a
        // parse failure, it receives this empty array.
        mRequestList = new JSONArray();

        try {
            mMyRequestListener = (MyRequestListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MyRequestListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            String result = WebServiceProvider.getMyRequests(serviceUrl, mEmployeeId);
            mError = mException == null ? "" : mException;

            try {

                mRequestList = new JSONArray(result);

            } catch (JSONException e) {
                // An empty result (no requests, or a failed call whose error is already set) is
                // not a parse error.
                if (mError.length() == 0 && result.length() > 0)
                    mError = e.getMessage();
            }

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mMyRequestListener.onMyRequestResponse(mRequestList, mError);

    }

    public interface MyRequestListener {

        void onMyRequestResponse(JSONArray requestList, String exception);

    }
}
