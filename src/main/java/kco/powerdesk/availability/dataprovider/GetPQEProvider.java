package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Team;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the PQE list in the background and hands it to the calling Context, which must implement
 * GetPQEListener. Entries reuse the Team model, with "Id" and "PQE" as keys.
 */
public class GetPQEProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so every instance shares it. Each task resets it to empty when its background work
     * starts, and the service call sets it on failure.
     */
    public static String mException;
    // Error of this task only: offline, service failure, or a parse failure.
    private String mError = "";
    private Context mContext;
    private GetPQEListener mGetPQEListener;
    private ArrayList<Team> mPQEList;
    private ArrayList<String> mPQENames;

    public GetPQEProvider(Context context) {
        mContext = context;
        mPQEList = new ArrayList<>();
        mPQENames = new ArrayList<>();

        try {
            mGetPQEListener = (GetPQEListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetPQEListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        // When offline, the service is never called and both lists reach the listener empty.
        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)){

            String result = WebServiceProvider.getPQE(mContext.getString(R.string.service_url_main));
            mError = mException == null ? "" : mException;

            JSONArray jsonArray ;
            JSONObject jsonObject;
            // A JSONException ends parsing. Entries read before it stay in the lists, and the
            // exception text carries the parse error unless the reply was empty (none found, or
            // a failed call whose error is already set).
            try {
                jsonArray = new JSONArray(result);
                for (int i=0; i<jsonArray.length(); i++){
                    jsonObject = jsonArray.getJSONObject(i);

                    Team pqe = new Team();

                    pqe.setTeamId(jsonObject.getString("Id"));
                    pqe.setTeamName(jsonObject.getString("PQE"));

                    // The name and the entry are added together, so pqeNames.get(i) always belongs
                    // to pqeList.get(i).
                    mPQENames.add(pqe.getTeamName());
                    mPQEList.add(pqe);
                }

            } catch (JSONException e) {
                if (mError.length() == 0 && result.length() > 0)
                    mError = e.toString();
            }

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mGetPQEListener.onGetPQEResponse(mPQEList, mPQENames, mError);

    }

    public interface GetPQEListener{

        void onGetPQEResponse(ArrayList<Team> pqeList, ArrayList<String> pqe, String exception);

    }
}
