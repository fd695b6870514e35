/*
 * Fetches, off the UI thread, the resources an employee can set availability for, and hands them
 * to the Context that started the task. doInBackground checks connectivity and takes the list the
 * service returns. onPostExecute passes that list and this task's error back on the UI thread.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class ResourcesForSetAvailabilityProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared by all instances. Reset when a task's background work starts and set when
     * the service call fails.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";
    private Context mContext;
    private GetResourcesListener mGetResourcesListener;
    private String mEmployeeId;
    private ArrayList<KCOResource> mResourcesList;


    public ResourcesForSetAvailabilityProvider(Context context, String employeeId) {
        mContext = context;
        mEmployeeId = employeeId;
        // The listener gets this empty list when the device is offline, since only the online
        // branch replaces it.
        mResourcesList = new ArrayList<>();

        try {
            mGetResourcesListener = (GetResourcesListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetResourcesListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

            // The list comes back already built from the service layer and replaces the one from
            // the constructor; no JSON is parsed here.
            mResourcesList = WebServiceProvider.getResourceForSetAvailability(mContext.getString(R.string.service_url_main), mEmployeeId, "");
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

        mGetResourcesListener.onResourcesResponse(mResourcesList, mError);

    }

    public interface GetResourcesListener{

        void onResourcesResponse(ArrayList<KCOResource> resources, String exception);

    }
}
