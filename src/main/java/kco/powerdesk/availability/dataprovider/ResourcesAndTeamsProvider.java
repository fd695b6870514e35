/*
 * Downloads resources and teams of one type for an employee, replaces the cached copy in the local
 * database with them, and hands the parsed list to the Context that started the task.
 * doInBackground checks connectivity, calls the service, parses each JSON entry into a
 * KCOResource, then rewrites the cache. onPostExecute passes the list and this task's error back
 * on the UI thread. The database is opened only around the parse and the write, and the static
 * mException is cleared, read and set here.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourcesAndTeamsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so it is shared across instances. Each task clears it when its background work
     * starts, and the offline branch, a failed service call or a parse failure sets it.
     */
    public static String mException;
    private String mError = "";
    private Context mContext;
    private GetResourcesAndTeamsListener mGetResourcesListener;
    private int mResourceType;
    private String mEmployeeId;
    private ArrayList<KCOResource> mResourcesList;
    private PowerDeskDatabase mPowerDeskDatabase;


    /**
     * The database is only stored here; doInBackground opens and closes it. Throws
     * ClassCastException if the context is not a GetResourcesAndTeamsListener.
     */
    public ResourcesAndTeamsProvider(Context context, PowerDeskDatabase database, String employeeId, int resourceAndTeamType) {
        mContext = context;
        mResourceType = resourceAndTeamType;
        mEmployeeId = employeeId;
        mResourcesList = new ArrayList<>();
        mPowerDeskDatabase = database;

        try {
            mGetResourcesListener = (GetResourcesAndTeamsListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetResourcesAndTeamsListener");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mException = "";

        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
            String serviceUrl = mContext.getString(R.string.service_url_main);

            String result = WebServiceProvider.getResourcesWithTeams(serviceUrl, mEmployeeId, mResourceType);
            mError = mException == null ? "" : mException;

            // An empty reply (no data, or a failed call whose error is already in mError) skips
            // the database entirely, so the cache stays as it was and the listener gets an empty
            // list.
            if(result.length() > 0) {

                mPowerDeskDatabase.open();

                JSONArray jsonArray;
                JSONObject jsonObject;
                try {
                    jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        KCOResource kcoResource = new KCOResource();

                        // "Id" arrives as a string and is read as a long; for example, "42" gives
                        // 42.
                        kcoResource.setResourceId(Long.parseLong(jsonObject.getString("Id")));
                        kcoResource.setResourceName(jsonObject.getString("Name"));
                        kcoResource.setType(jsonObject.getString("Type"));
                        kcoResource.setIds(jsonObject.getString("Ids"));
                        mResourcesList.add(kcoResource);
                    }

                    // The table is only replaced once every entry has parsed, so a JSONException
                    // leaves the cached rows as they were.
                    mPowerDeskDatabase.deleteAllResourcesAndTeams();
                    for (KCOResource kcoResource : mResourcesList) {
                        mPowerDeskDatabase.addResourceAndTeam(kcoResource);
                    }

                } catch (JSONException e) {
                    // Entries parsed before the failure are dropped, so the listener never gets a
                    // partial list. The message goes to both mError and the shared mException.
                    mResourcesList.clear();
                    mError = e.getMessage();
                    mException = mError;
                }

                // Reached after both success and a JSONException, so the open above is matched
                // either way.
                mPowerDeskDatabase.close();
            }

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
            mException = mError;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mGetResourcesListener.onResourcesAndTeamsResponse(mResourcesList, mError);

    }

    public interface GetResourcesAndTeamsListener{

        void onResourcesAndTeamsResponse(ArrayList<KCOResource> resources, String exception);

    }
}
