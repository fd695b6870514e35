/*
 * Fetches the cost centers for one employee on a background thread and replaces the cached
 * cost-center rows in the given database when the fetch returns any. It then hands the list and an
 * error string to the Context that created the task. The constructor ties the task to that
 * Context, which must implement GetCostCentersListener. doInBackground fills mCentersList and
 * mError, and onPostExecute passes both on from the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.utils.CostCenter;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class CostCentersProvider extends AsyncTask<Void, Void, Void> {

	/**
	 * Static, so every instance of this class shares one error string, and each task clears it
	 * to "" when its background work starts.
	 */
	public static String mException;

	private String mError = "";

	private Context mContext;
	private String mEmployeeId;

	private ArrayList<CostCenter> mCentersList;
	private PowerDeskDatabase mPowerDeskDatabase;

	public CostCentersProvider(Context cxt, String employeeId, PowerDeskDatabase database) {

		mContext = cxt;
		mCentersList = new ArrayList<CostCenter>();
		mEmployeeId = employeeId;
		mPowerDeskDatabase = database;

		try {
			// The cast happens at construction, so a Context without the interface fails here
			// rather than when the result arrives.
			mGetCostCentersListener = (GetCostCentersListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetCostCentersListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		mException = "";

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);
			mCentersList = WebServiceProvider.getCostCenters(url, mEmployeeId);
			// Whatever mException holds after the call becomes the reported error, and null counts
			// as no error.
			mError = mException == null ? "" : mException;

			// An empty result leaves the cached rows as they were, so an empty reply does not wipe
			// the cache.
			if (mCentersList.size() > 0) {
				mPowerDeskDatabase.open();
				mPowerDeskDatabase.deleteAllCostCenters();

				for (CostCenter item : mCentersList) {

					mPowerDeskDatabase.addCostCenter(item);

				}

				mPowerDeskDatabase.close();
			}

		} else {

			mError = mContext.getString(R.string.alert_internet_connection);

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		mGetCostCentersListener.onCostCentersResponse(mCentersList, mError);

	}

	private GetCostCentersListener mGetCostCentersListener;

	public interface GetCostCentersListener {

		void onCostCentersResponse(ArrayList<CostCenter> costCentersList, String exception);

	}

}
