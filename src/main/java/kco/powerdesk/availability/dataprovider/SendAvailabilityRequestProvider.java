package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

/**
 * <h2>SendAvailabilityRequestProvider</h2>
 * This class is used to send the availability request.
 */
public class SendAvailabilityRequestProvider extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private SendAvailabilityRequestListener mSendAvailabilityRequestListener;
    /**
     * Static, so every instance of this task shares one message; each task resets it to "" when
     * its background work starts, and copies it into its own mTaskException after the call.
     */
    public static String mException;
    private String mTaskException = "";
    private String mEmployeeIds;
    private String mQuestion;
    private String mTags;
    private String mSendAnonymously;
    private String mAddedBy;
    private String mLocationId;
    private String mDuration;
    /**
     * Stays 0 when offline or when the server call gives no positive id, so the listener gets 0 in
     * those cases.
     */
    private long mResponseId = 0;

    /**
     * Parameterized Constructor
     * @param context The Context, which must implement SendAvailabilityRequestListener.
     */
    public SendAvailabilityRequestProvider(Context context, String employeeIds, String question, String tags, String sendAnonymously,
                                           String addedBy, String locationId, String duration) {
        this.mContext = context;
        this.mEmployeeIds = employeeIds;
        this.mQuestion = question;
        this.mTags = tags;
        this.mSendAnonymously = sendAnonymously;
        this.mAddedBy = addedBy;
        this.mLocationId = locationId;
        this.mDuration = duration;
        try {
            // The cast fails here, at construction, so a task is never created without a listener
            // to report back to.
            this.mSendAvailabilityRequestListener = (SendAvailabilityRequestListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SendAvailabilityRequestListener");
        }
    }

    /**
     * <p>Do the long-running work in here.</p>
     * <p>
     * This method performs background processing and must not touch the UI.
     * Should override this method.
     * </p>
     *
     * @param params Void.
     * @return Void.
     */
    @Override
    protected Void doInBackground(Void... params) {
        mException = "";
        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);
            mResponseId = WebServiceProvider.sendAvailabilityRequest(serviceUrl, mTags, mEmployeeIds, mQuestion, mAddedBy, mSendAnonymously,
                    mLocationId, mDuration);
            mTaskException = mException == null ? "" : mException;

            // The push goes out only for a positive id; zero or a negative id means only the
            // request call was made.
            if (mResponseId > 0) {
                WebServiceProvider.sendAvailabilityPush(serviceUrl, mResponseId);
            }
        } else {
            //There is no internet connection!
            mTaskException = mContext.getString(R.string.alert_internet_connection);
            mException = mTaskException;
        }
        // The outcome travels in mResponseId and mTaskException, not in this return value.
        return null;
    }

    /**
     * <p>
     * Runs on the UI thread after doInBackground.
     * </p>
     * Passes the response id and any error message to the listener.
     *
     * @param aVoid Void
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // On the online path mTaskException holds the request call's error, or "" on success.
        mSendAvailabilityRequestListener.onSendAvailabilityRequestResponse(mResponseId, mTaskException);
    }

    /**
     * This is an interface that any class that is implemented needs to perform the onSendAvailabilityRequestResponse when a request
     * has been sent to the server.
     */
    public interface SendAvailabilityRequestListener {
        void onSendAvailabilityRequestResponse(long responseId, String exception);
    }
}
