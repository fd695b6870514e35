/*
 * Sends one Availability record to the service off the UI thread and reports the id the service
 * returns. doInBackground checks connectivity and makes the save call. onPostExecute hands the id,
 * this task's error and the same Availability back, on the UI thread, to the Context that started
 * the task.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class SaveAvailabilityProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared across instances. Cleared when a task's background work starts and set
     * when the service call fails.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";
    private Context mContext;
    private SaveAvailabilityListener mSaveAvailabilityListener;
    private Availability mAvailability;
    /**
     * Stays "0" when the device is offline, so the listener gets "0" along with the offline
     * message.
     */
    private String mResponseId = "0";


    public SaveAvailabilityProvider(Context context, Availability availability) {
        mContext = context;
        mAvailability = availability;

        // Throws ClassCastException, naming the context, if it does not implement
        // SaveAvailabilityListener.
        try {
            mSaveAvailabilityListener = (SaveAvailabilityListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SaveAvailabilityListener");
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)){

            mResponseId = WebServiceProvider.saveAvailability(mContext.getString(R.string.service_url_main), mAvailability);
            mError = mException == null ? "" : mException;

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The Availability is passed back so the listener has the record the id belongs to.
        mSaveAvailabilityListener.onSaveAvailabilityResponse(mResponseId, mError, mAvailability);

    }

    public interface SaveAvailabilityListener {

        void onSaveAvailabilityResponse(String responseId, String exception, Availability availability);

    }

}
