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
     * Static, so it is shared across instances. Each task resets it when its background work
     * starts, and the service call fills it on failure.
     */
    public static String mException;
    // Error of this task only: offline, service failure, or a parsing error.
    private String mError = "";
    private Context mContext;
    private GetTeamsListener mGetTeamsListener;
    private String mEmployeeId;
    private String mOfficeId;
    private ArrayList<Team> mTeamsList;
    private ArrayList<String> mTeamNames;

    public GetTeamsProvider(Context context, String employeeId, String officeId) {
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
        mException = "";

        // When offline, no request is made. The listener gets two empty lists and the connection
        // alert.
        if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)){

            String result = WebServiceProvider.getTeams(mContext.getString(R.string.service_url_main), mEmployeeId, mOfficeId);
            mError = mException == null ? "" : mException;

            JSONArray jsonArray ;
            JSONObject jsonObject;
            // A missing "TeamId" or "TeamName" skips that entry, and a non-empty body that is not
            // an array stops parsing. Either way the error is passed to the listener. An empty
            // body (no teams, or a failed call whose error is already set) is not a parse error.
            try {
                jsonArray = new JSONArray(result);
                for (int i=0; i<jsonArray.length(); i++){
                    try {
                        jsonObject = jsonArray.getJSONObject(i);

                        Team team = new Team();

                        team.setTeamId(jsonObject.getString("TeamId"));
                        team.setTeamName(jsonObject.getString("TeamName"));

                        // Names and teams are appended in the same step, so each index refers to
                        // the same team in both lists.
                        mTeamNames.add(team.getTeamName());
                        mTeamsList.add(team);
                    } catch (JSONException e) {
                        mError = e.getMessage();
                    }
                }

            } catch (JSONException e) {
                if (mError.length() == 0 && result.length() > 0)
                    mError = e.getMessage();
            }

        } else {
            mError = mContext.getString(R.string.alert_internet_connection);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mGetTeamsListener.onGetTeamsResponse(mTeamsList, mTeamNames, mError);

    }

    public interface GetTeamsListener{

        void onGetTeamsResponse(ArrayList<Team> teamsList, ArrayList<String> teamNames, String exception);

    }
}
