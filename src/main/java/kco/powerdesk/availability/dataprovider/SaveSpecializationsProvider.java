package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

/**
 * Saves an employee's specializations, either as new entries or as an update, and reports the
 * result to the Context implementing SaveSpecializationListener.
 */
public class SaveSpecializationsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared across instances. The constructor clears it, and it is set only when
     * offline.
     */
    public static String mException;
    private Context mContext;
    private SaveSpecializationListener mSaveSpecializationListener;
    private String mSpecializations;
    private String mEmployeeId;
    private boolean mAddNew;
    /**
     * Stays "0" when offline, since neither service call runs.
     */
    private String mResponseId = "0";


    public SaveSpecializationsProvider(Context context, String specializations, String employeeId, boolean addNew) {
        mException = "";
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

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            // addNew chooses between adding new specializations and saving the existing selection.
            // The same specializations string is sent either way.
            if(mAddNew){
                mResponseId = WebServiceProvider.addNewSpecializations(serviceUrl, mSpecializations, mEmployeeId);
            } else{
                mResponseId = WebServiceProvider.saveSpecializations(serviceUrl, mSpecializations, mEmployeeId);
            }

        } else {
            mException = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mSaveSpecializationListener.onSaveSpecializationResponse(mResponseId, mException);

    }

    public interface SaveSpecializationListener {

        void onSaveSpecializationResponse(String responseId, String exception);

    }

}
