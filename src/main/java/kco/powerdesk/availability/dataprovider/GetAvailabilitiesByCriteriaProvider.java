/*
 * Fetches availability rows matching a criteria off the main thread and, when asked, first fetches
 * the office list, picks the office flagged as the employee's, stores it in the default shared
 * preferences and queries with that office. Two error channels run side by side: mError for the
 * availability call and mOfficeError for the office call, each copied from its static counterpart
 * after the call or set from a parse failure. onPostExecute hands both lists and both errors to
 * the context, which must implement GetAvailabilitiesByCriteriaListener.
 */
package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.hotdesk.models.Office;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to initiate a service call to get the availabilities by passing the selected criteria
 * such as office id, team id, employee.
 *
 */
public class GetAvailabilitiesByCriteriaProvider extends AsyncTask<Void, Void, Void>
{
    private Context mContext;
    private ArrayList<Office> mOfficesList;
    private ArrayList<Availability> mAvailabilityList;
    /**
     * Shared by every instance; each task clears both at the start of its background work and
     * reads them back right after the matching call.
     */
    public static String mException, mOfficeException;
    /**
     * This task's own errors, both starting empty so the listener can test them by length.
     */
    private String mError = "", mOfficeError = "";
    private GetAvailabilitiesByCriteriaListener mGetAvailabilitiesByCriteriaListener;
    /**
     * The caller's object itself, so on the office path its office id is overwritten with the
     * chosen default.
     */
    private Availability mCriteria;
    private boolean mFetchOffices;

    public interface GetAvailabilitiesByCriteriaListener
    {
        void onGetAvailabilityCriteriaResponse(List<Availability> aAvailabilityList,
                                               ArrayList<Office> aOfficesList,
                                               String aException, String aOfficeException);
    }

    public GetAvailabilitiesByCriteriaProvider(Context aContext,
                                               Availability aCriteria, boolean aFetchOffices) {
        mContext = aContext;
        mCriteria = aCriteria;
        mFetchOffices = aFetchOffices;

        mAvailabilityList = new ArrayList<>();
        mOfficesList = new ArrayList<>();

        try {
            mGetAvailabilitiesByCriteriaListener = (GetAvailabilitiesByCriteriaListener) aContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(aContext.toString()
                    + " must implement GetAvailabilitiesByCriteriaListener");
        }
    }

    @Override
    protected Void doInBackground(Void... aVoid)
    {
        mException = "";
        // Both statics are cleared so errors from an earlier task do not leak into this one.
        mOfficeException = "";

        // Check if internet is available
        if (!GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL))
        {
            // Offline: both fields get the connection message, the office error stays empty and
            // both lists stay empty.
            mException = mError = mContext.getString(R.string.alert_internet_connection);
        }
        else
        {
            String powerdeskServiceURL = mContext.getString(R.string.service_url_main);

            // Declared outside the try so the catch can tell an empty office reply apart from
            // malformed JSON.
            String officesJSON = "";
            try
            {
                if (mFetchOffices)
                {
                    String workingJSON = WebServiceProvider.getOffices(powerdeskServiceURL,
                            mCriteria.getEmployeeId());
                    // A JSONException while parsing offices jumps to the outer catch, so the
                    // availability call below is skipped.
                    officesJSON = workingJSON;
                    mOfficeError = mOfficeException == null ? "" : mOfficeException;

                    // Process the returned reponse in JSON array
                    JSONArray jsonArray = new JSONArray(workingJSON);
                    JSONObject officeJsonObject;
                    String companyName;
                    // Stays "0" when no office is flagged; if several are flagged the last one
                    // wins, e.g. A flagged "0" then B flagged "1" gives B.
                    String companyId, employeeCompany = "0";
                    Office office;

                    for (int cntr = 0; cntr < jsonArray.length(); cntr++) {
                        officeJsonObject = jsonArray.getJSONObject(cntr);

                        // getString throws JSONException on a missing key, which ends the loop;
                        // offices added before that point stay in the list.
                        companyId = officeJsonObject.getString("CompanyId");
                        companyName = officeJsonObject.getString("CompanyName");

                        office = new Office();
                        office.setOfficeId(companyId);
                        office.setOfficeName(companyName);
                        mOfficesList.add(office);

                        // To select default office
                        if (officeJsonObject.getString("EmpCompany").equals("1")) {
                            // Store the default office id and name in the shared preference
                            SharedPreferences appSharedPrefs = PreferenceManager
                                    .getDefaultSharedPreferences(mContext);
                            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                            prefsEditor.putString("default_office_id", companyId);
                            prefsEditor.putString("default_office_name", companyName);
                            // apply writes in the background, so the call does not block on disk.
                            prefsEditor.apply();

                            employeeCompany = companyId;
                        }
                    }

                    // Set the default office id
                    mCriteria.setOfficeId(employeeCompany);

                    // Get the availabilities list for the default office
                    workingJSON = WebServiceProvider
                            .getAvailabilitiesByCriteria(powerdeskServiceURL, mCriteria);
                    // Read after the availability call; null becomes an empty string.
                    mError = mException == null ? "" : mException;
                    formTheList(workingJSON);
                }
                else // Else get the availabilities by the given criteria
                {
                    // Without office fetching the criteria is sent as given, office id included.
                    String workingJSON = WebServiceProvider
                            .getAvailabilitiesByCriteria(powerdeskServiceURL, mCriteria);
                    mError = mException == null ? "" : mException;
                    formTheList(workingJSON);
                }
            } catch (JSONException e) {
                // An empty office reply (none found, or a failed call whose error is already
                // set) is not a parse error.
                if (mOfficeError.length() == 0 && officesJSON.length() > 0)
                    mOfficeError = e.toString();
            }
        }

        return null;
    }

    /**
     * Parses the availability reply into mAvailabilityList. Rows parsed before a failing element
     * stay: with three objects where the second lacks "Level", the first is kept and the error is
     * set. A parse error is recorded only when no service error is set and the reply is non-empty.
     */
    private void formTheList(String aWorkingJSON)
    {
        JSONObject jsonObject;
        JSONArray jsonArray;
        Availability availability;
        try {
            jsonArray = new JSONArray(aWorkingJSON);

            for (int cntr = 0; cntr < jsonArray.length(); cntr++) {
                jsonObject = jsonArray.getJSONObject(cntr);

                availability = new Availability();
                availability.setEmployeeId(jsonObject.getString("intEmpId"));
                availability.setEmployeeName(jsonObject.getString("vchrEmpName"));
                availability.setAvailabilityType(jsonObject.getString("AvailabilityType"));
                availability.setLevel(jsonObject.getString("Level"));
                availability.setTeam(jsonObject.getString("TeamName"));
                availability.setDesignation(jsonObject.getString("DesignationType"));
                availability.setSpecializations(jsonObject.getString("SpecializationTags"));

                mAvailabilityList.add(availability);
            }
        }
        catch (JSONException e)
        {
            // An empty reply (none found, or a failed call whose error is already set) is not a
            // parse error.
            if (mError.length() == 0 && aWorkingJSON.length() > 0)
                mError = e.toString();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Always delivers both lists, which are empty rather than null when nothing was parsed.
        mGetAvailabilitiesByCriteriaListener.onGetAvailabilityCriteriaResponse(mAvailabilityList,
                mOfficesList,
                mError, mOfficeError);
    }
}
