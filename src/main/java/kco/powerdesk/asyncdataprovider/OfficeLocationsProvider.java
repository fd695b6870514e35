/*
 * Fetches an employee's office locations as JSON text in the background, parses it into a
 * JSONArray, and hands the array and an error string to the creating Context, which must implement
 * GetOfficeLocationsListener. Nothing is cached. The parsed array lives only in mLocations until
 * onPostExecute passes it on from the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;

public class OfficeLocationsProvider extends AsyncTask<Void, Void, Void> {

	/**
	 * Static and shared by all instances; it is cleared at the start of each background run and
	 * read after the web call.
	 */
	public static String mException;

	private Context mContext;
	private String mEmployeeId;
	private JSONArray mLocations;

	private String mError = "";

	public OfficeLocationsProvider(Context cxt, String employeeId) {

		mContext = cxt;
		mEmployeeId = employeeId;
		// Starts empty so the listener always gets an array, even offline or after a failed parse.
		mLocations = new JSONArray();

		try {

			mGetOfficeLocationsListener = (GetOfficeLocationsListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetOfficeLocationsListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		mException = "";

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);
			String strLocations = WebServiceProvider.getOfficeLocations(url, mEmployeeId);
			mError = mException == null ? "" : mException;

			try {

				// An empty reply (failed call or no locations) keeps the empty array. A
				// malformed non-empty reply reports the parse error unless the call failed.
				if (strLocations.length() > 0) {
					mLocations = new JSONArray(strLocations);
				}

			} catch (JSONException ex) {

				// malformed response: keep the empty locations array
				if (mError.length() == 0) {
					mError = ex.toString();
				}

			}

		} else {

			// Offline, no request is made, and the empty array goes out with the connection alert.
			mError = mContext.getString(R.string.alert_internet_connection);

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		mGetOfficeLocationsListener.onOfficeLocationsResponse(mLocations, mError);

	}

	private GetOfficeLocationsListener mGetOfficeLocationsListener;

	public interface GetOfficeLocationsListener {

		void onOfficeLocationsResponse(JSONArray locations, String exception);

	}

}
