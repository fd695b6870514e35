/*
 * Fetches specializations off the UI thread, either the full master list or one employee's list,
 * and hands them to the Context that started the task. The constructor binds that Context as the
 * listener. doInBackground checks connectivity, calls the matching service method and parses the
 * JSON array into Specialization objects. onPostExecute then passes the list, the master flag and
 * this task's error back on the UI thread. The static mException is both cleared here and read
 * after the call, so it links the service layer to this task.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Specialization;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSpecializationsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared by all instances. Each task clears it when its background work starts,
     * and it is set when offline or when the service call fails.
     */
    public static String mException;
    private String mError;
    private Context mContext;
    private String mEmployeeId;
    private Boolean mFetchMaster;
    private ArrayList<Specialization> mSpecializationList;
    private GetSpecializationListener mGetSpecializationListener;


    /**
     * Throws ClassCastException, naming the context, if it does not implement
     * GetSpecializationListener, so a task never runs without somewhere to report.
     */
    public GetSpecializationsProvider(Context context, String employeeId, boolean fetchMaster) {
        mError = "";
        mContext = context;
        mEmployeeId = employeeId;
        mFetchMaster = fetchMaster;
        mSpecializationList = new ArrayList<>();

        try {
            mGetSpecializationListener = (GetSpecializationListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetSpecializationListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            String result = "";

            // True asks for the master list and ignores mEmployeeId; false asks for that
            // employee's specializations.
            if(mFetchMaster){
                result = WebServiceProvider.getSpecializationMaster(serviceUrl);
            } else{
                result = WebServiceProvider.getSpecializationsOfEmployee(serviceUrl, mEmployeeId);
            }
            // A null mException becomes "", so the listener can test for an error by its length.
            mError = mException == null ? "" : mException;

            JSONArray jsonArray;
            JSONObject jsonObject;
            // A JSONException, such as from an empty or non-array reply or a missing "Name", stops
            // parsing. Entries read before it stay in the list, and mError keeps its value.
            try {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    Specialization spec = new Specialization();

                    // For example, a "SpecializationID" of 12 gives the text "12" and then 12.
                    // Text that is not a whole number leaves the id unset, but the entry is still
                    // added.
                    try {
                        spec.setSpecializationId(Long.parseLong(jsonObject.get("SpecializationID").toString()));
                    } catch (NumberFormatException e){}
                    // A JSON null here becomes the text "null".
                    spec.setSpecializationName(jsonObject.get("Name").toString());

                    mSpecializationList.add(spec);
                }

            } catch (JSONException ignored) {
            }

        } else {
            // The offline message is also copied into the shared mException, so code reading it
            // sees the same text.
            mError = mContext.getString(R.string.alert_internet_connection);
            mException = mError;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // mFetchMaster lets one listener tell which of the two lists arrived.
        mGetSpecializationListener.onGetSpecializationResponse(mSpecializationList, mFetchMaster, mError);

    }

    public interface GetSpecializationListener {

        void onGetSpecializationResponse(ArrayList<Specialization> specialization, boolean isMaster, String exception);

    }
}
