/*
 * Deletes the given specializations through the web service off the main thread and reports the
 * returned id and any error to the context, which must implement DeleteSpecializationListener. An
 * offline check runs first; when it fails no call is made and the response stays "0".
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

/**
 * Class to initiate a service call to delete specializations
 *
 */
public class DeleteSpecializationsProvider extends AsyncTask<Void, Void, Void> {
    /**
     * Static and shared by every instance. Each task clears it when its background work starts.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";

    private Context mContext;
    private String mSpecializationIds, mResponseId;
    private String mEmployeeId;
    private DeleteSpecializationListener mDeleteSpecializationListener;

    public interface DeleteSpecializationListener {
        void onDeleteSpecializationResponse(String aResponse, String aException);
    }

    public DeleteSpecializationsProvider(Context aContext, String aSpecializationIds,
                                         String aEmployeeId) {
        // Default response, kept when the device is offline.
        mResponseId = "0";

        mContext = aContext;
        mSpecializationIds = aSpecializationIds;
        mEmployeeId = aEmployeeId;
        try {
            mDeleteSpecializationListener = (DeleteSpecializationListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement DeleteSpecializationListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        // Clears the shared static error before the call, so the value read back afterwards
        // belongs to this request.
        mException = "";
        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            mError = mContext.getString(R.string.alert_internet_connection);
        } else {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main);

            // The specialization ids are passed as one string, in whatever format the caller
            // built.
            mResponseId = WebServiceProvider.deleteSpecializations(powerdeskServiceURL,
                    mSpecializationIds, mEmployeeId);
            // Copies the shared error after the call; null becomes an empty string.
            mError = mException == null ? "" : mException;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground, passing this task's own error rather than
        // the shared static field.
        mDeleteSpecializationListener.onDeleteSpecializationResponse(mResponseId, mError);
    }
}
