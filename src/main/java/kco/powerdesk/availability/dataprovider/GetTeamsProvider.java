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
 * Fetches the teams for an employee and office and returns them to the Context, which must
 * implement GetTeamsListener.
 */
public class GetTeamsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so it is shared across instances. Each constructor resets it, and only the offline
     * branch fills it.
     */
    public static String mException;
    private Context mContext;
    private GetTeamsListener mGetTeamsListener;
    private String mEmployeeId;
    private String mOfficeId;
    private ArrayList<Team> mTeamsList;
    private ArrayList<String> mTeamNames;

    public GetTeamsProvider(Context context, String employeeId, String officeId) {
        mException = "";
        mContext = context;
        mEmployeeId = employeeId;
        mOfficeId = officeId;
        mTeamsList = new ArrayList<>();
        mTeamNames = new ArrayList<>();

        try {
            mGetTeamsListener = (GetTeamsListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetTeamsListener");
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {

        // When offline, no request is made. The listener gets two empty lists and the connection
        // alert.
        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)){

            String result = WebServiceProvider.getTeams(mContext.getString(R.string.service_url_main), mEmployeeId, mOfficeId);

            JSONArray jsonArray ;
            JSONObject jsonObject;
            // A missing "TeamId" or "TeamName", or a body that is not an array, stops parsing
            // silently. Teams already read are kept.
            try {
                jsonArray = new JSONArray(result);
                for (int i=0; i<jsonArray.length(); i++){
                    jsonObject = jsonArray.getJSONObject(i);

                    Team team = new Team();

                    team.setTeamId(jsonObject.getString("TeamId"));
                    team.setTeamName(jsonObject.getString("TeamName"));

                    // Names and teams are appended in the same step, so index i refers to the same
                    // team in both lists.
                    mTeamNames.add(team.getTeamName());
                    mTeamsList.add(team);
                }

            } catch (JSONException ignored) {}

        } else {
            mException = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mGetTeamsListener.onGetTeamsResponse(mTeamsList, mTeamNames, mException);

    }

    public interface GetTeamsListener{

        void onGetTeamsResponse(ArrayList<Team> teamsList, ArrayList<String> teamNames, String exception);

    }
}
