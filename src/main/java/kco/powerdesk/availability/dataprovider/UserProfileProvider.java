package kco.powerdesk.availability.dataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.UserDetails;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>UserProfileProvider</h2>
 * This class is used to get the user own profile information.
 */
public class UserProfileProvider extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private UserProfileListener mUserProfileListener;
    /**
     * Static and shared by all instances; each task resets it to "" when its background work
     * starts, and the service call sets it on failure.
     */
    public static String mException;
    // Error of this task only: offline, service failure, or a response that cannot be parsed.
    private String mError = "";
    private String mEmployeeId;
    /**
     * Stays null when offline, when the array is empty, or when parsing fails before the first
     * object is built.
     */
    private UserDetails mUserDetails;


    /**
     * Parameterized Constructor
     *
     * @param context The Context, which must implement UserProfileListener.
     */
    public UserProfileProvider(Context context, String employeeId) {
        this.mContext = context;
        this.mEmployeeId = employeeId;
        try {
            this.mUserProfileListener = (UserProfileListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement UserProfileListener");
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
            String responseJSON = WebServiceProvider.getUserProfile(serviceUrl, mEmployeeId);
            mError = mException == null ? "" : mException;
            // A JSONException ends parsing: the listener still runs, with mUserDetails null and,
            // unless the response was empty (no profile, or a failed call whose error is already
            // set), the error set to its message.
            try {
                JSONArray jsonArray = new JSONArray(responseJSON);
                // Each element replaces mUserDetails, so only the last object in the array reaches
                // the listener; a two-element array keeps the second.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    mUserDetails = new UserDetails();
                    // getString throws JSONException when a key is absent, so one missing field
                    // leaves this object only partly set.
                    mUserDetails.setEmployeeName(jsonObject.getString("UserName"));
                    mUserDetails.setDesignation(jsonObject.getString("Designation"));
                    mUserDetails.setTeam(jsonObject.getString("TeamName"));
                    mUserDetails.setYoe(jsonObject.getString("TotalExp"));
                    mUserDetails.setOffice(jsonObject.getString("Office"));
                }
            } catch (JSONException e) {
                //Error in response format!
                mUserDetails = null;
                if (mError.length() == 0 && responseJSON.length() > 0)
                    mError = e.getMessage();
            }
        } else {
            //There is no internet connection!
            mError = mContext.getString(R.string.alert_internet_connection);
        }
        return null;
    }

    /**
     * <p>
     * Runs on the UI thread after doInBackground.
     * </p>
     * Passes the user details and any error message to the listener.
     *
     * @param aVoid Void
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // userDetails may be null here; listeners must handle that even when exception is "".
        mUserProfileListener.onUserProfileResponse(mUserDetails, mError);
    }

    /**
     * This is an interface that any class that is implemented needs to perform the onUserProfileResponse when a request
     * has been sent to the server.
     */
    public interface UserProfileListener {
        void onUserProfileResponse(UserDetails userDetails, String exception);
    }
}
