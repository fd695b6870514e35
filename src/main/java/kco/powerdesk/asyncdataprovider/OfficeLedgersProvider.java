/*
 * Downloads the office ledgers for one employee in the background, rebuilds the cached ledger
 * table from them when any arrive, and reports the list and an error string to the Context that
 * created the task. The Context must implement GetLedgersListener, which a cast in the constructor
 * checks. doInBackground sets mLedgersList and mError, and onPostExecute hands them to
 * onLedgersResponse on the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.OfficeLedgerModel;
import kco.powerdesk.utils.WebServiceProvider;

public class OfficeLedgersProvider extends AsyncTask<Void, Void, Void> {

	/**
	 * Static, so all instances share one error string, and each task clears it when its
	 * background work starts.
	 */
	public static String mException;

	private String mError = "";

	private Context mContext;
	private String mEmployeeId;
	private ArrayList<OfficeLedgerModel> mLedgersList;
	private PowerDeskDatabase mPowerDeskDatabase;

	public OfficeLedgersProvider(Context cxt, String employeeId, PowerDeskDatabase database) {

		mContext = cxt;
		mEmployeeId = employeeId;
		mLedgersList = new ArrayList<OfficeLedgerModel>();
		mPowerDeskDatabase = database;

		try {

			mGetLedgersListener = (GetLedgersListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetLedgersListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		mException = "";

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);
			mLedgersList = WebServiceProvider.getOfficeLedgers(url, mEmployeeId);
			// The error is read before the database work, from whatever mException holds after the
			// call; null is reported as "".
			mError = mException == null ? "" : mException;

			// The delete runs only when rows arrived, so an empty reply leaves the old ledgers in
			// place; open and close bracket the whole rebuild.
			if (mLedgersList.size() > 0) {

				mPowerDeskDatabase.open();
				mPowerDeskDatabase.deleteAllLedgers();

				for (OfficeLedgerModel item : mLedgersList) {

					mPowerDeskDatabase.addOfficeLedger(item);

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

		mGetLedgersListener.onLedgersResponse(mLedgersList, mError);

	}

	public interface GetLedgersListener {

		void onLedgersResponse(ArrayList<OfficeLedgerModel> ledgersList, String exception);

	}

	private GetLedgersListener mGetLedgersListener;

}
