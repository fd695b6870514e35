/*
 * Saves an employee's specializations through the service off the UI thread, either adding new
 * ones or saving the given set, and reports the id the service returns. doInBackground picks the
 * call from mAddNew. onPostExecute hands the id and this task's error to the Context that started
 * the task, on the UI thread.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class SaveSpecializationsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared across instances. Each task clears it when its background work starts,
     * and it is set when the service call fails.
     */
    public static String mException;
    // Error of this task only, handed to its own listener.
    private String mError = "";
    private Context mContext;
    private SaveSpecializationListener mSaveSpecializationListener;
    private String mSpecializations;
    private String mEmployeeId;
    private boolean mAddNew;
    /**
     * Stays "0" when the device is offline, so the listener gets "0" with the offline message.
     */
    private String mResponseId = "0";


    public SaveSpecializationsProvider(Context context, String specializations, String employeeId, boolean addNew) {
        mContext = context;
        mSpecializations = specializations;
        mEmployeeId = employeeId;
        mAddNew = addNew;

        try {
            mSaveSpecializationListener = (SaveSpecializationListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SaveSpecializationListener");
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            // True calls the add service and false the save service; both take the same
            // specializations text and employee id.
            if(mAddNew){
                mResponseId = WebServiceProvider.addNewSpecializations(serviceUrl, mSpecializations, mEmployeeId);
            } else{
                mResponseId = WebServiceProvider.saveSpecializations(serviceUrl, mSpecializations, mEmployeeId);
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

        mSaveSpecializationListener.onSaveSpecializationResponse(mResponseId, mError);

    }

    public interface SaveSpecializationListener {

        void onSaveSpecializationResponse(String responseId, String exception);

    }

}
