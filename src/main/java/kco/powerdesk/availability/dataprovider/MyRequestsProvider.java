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
     * Static and shared by all instances. Cleared on construction and set only when offline.
     */
    public static String mException;
    private Context mContext;
    private MyRequestListener mMyRequestListener;
    private String mEmployeeId;
    private JSONArray mRequestList;


    public MyRequestsProvider(Context context, String employeeId) {
        mException = "";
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

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            String result = WebServiceProvider.getMyRequests(serviceUrl, mEmployeeId);

            try {

                mRequestList = new JSONArray(result);

            } catch (JSONException ignored) {
            }

        } else {
            mException = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mMyRequestListener.onMyRequestResponse(mRequestList, mException);

    }

    public interface MyRequestListener {

        void onMyRequestResponse(JSONArray requestList, String exception);

    }
}
