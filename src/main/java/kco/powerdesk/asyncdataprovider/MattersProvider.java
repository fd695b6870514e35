/*
 * Fetches an employee's matters of one of three kinds, mirrors them into that kind's own database
 * table, and returns the list and an error to the creating Context. mMatterKind is compared
 * against GeneralUtilities constants and picks both the web call and the delete-and-insert pair.
 * Each kind's cache is therefore replaced only by its own fetch. The listener is cast from the
 * Context at construction, and onPostExecute delivers the list and error on the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;
import kco.powerdesk.utils.WebServiceProvider;

public class MattersProvider extends AsyncTask<Void, Void, Void> {

	/**
	 * Static and shared by all instances. It is cleared at the start of each background run, and
	 * on a lost connection it is set to the same alert text as mError.
	 */
	public static String mException;

	private Context mContext;
	private String mEmployeeId;
	private ArrayList<MatterModel> mMattersList;
	private PowerDeskDatabase mPowerDeskDatabase;
	private int mMatterKind;

	private String mError = "";

	private GetMattersListener mGetMattersListener;

	public MattersProvider(Context cxt, String employeeId, PowerDeskDatabase database, int matterKind) {

		mContext = cxt;
		mEmployeeId = employeeId;
		mMattersList = new ArrayList<MatterModel>();
		mPowerDeskDatabase = database;
		mMatterKind = matterKind;

		try {
			mGetMattersListener = (GetMattersListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetMattersListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		mException = "";

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);

			/*
			 * Getting Generic Matters kind value
			 */
			if (mMatterKind == GeneralUtilities.MATTER_GENERAL) {

				// For example, a kind of MATTER_TL_RM skips this branch and uses
				// getWeeklyUpdateTLRMMatters with the Tl-Rm table methods; the three branches
				// differ only in the call and the table.
				mMattersList = WebServiceProvider.getMatters(url, mEmployeeId);

				// Only a non-empty result replaces the table, so an empty reply keeps the cached
				// matters.
				if (mMattersList.size() > 0) {

					mPowerDeskDatabase.open();
					mPowerDeskDatabase.deleteAllMatters();

					for (MatterModel item : mMattersList) {

						mPowerDeskDatabase.addMatter(item);
					}
					mPowerDeskDatabase.close();
				}

			} else if (mMatterKind == GeneralUtilities.MATTER_TL_RM) {

				/*
				 * Getting Matters for Tl - Rm kind value
				 */

				mMattersList = WebServiceProvider.getWeeklyUpdateTLRMMatters(url, mEmployeeId);

				if (mMattersList.size() > 0) {

					mPowerDeskDatabase.open();
					mPowerDeskDatabase.deleteAllTlRmMatters();

					for (MatterModel item : mMattersList) {
						mPowerDeskDatabase.addTlRmMatter(item);
					}
					mPowerDeskDatabase.close();
				}

			} else if (mMatterKind == GeneralUtilities.MATTER_SECRETORY) {

				/*
				 * Getting Matters for Secretory Users kind value
				 */

				mMattersList = WebServiceProvider.getMattersForSecretoryUsers(url, mEmployeeId);

				if (mMattersList.size() > 0) {

					mPowerDeskDatabase.open();
					mPowerDeskDatabase.deleteAllSecretoryUserMatters();

					for (MatterModel item : mMattersList) {
						mPowerDeskDatabase.addSecretoryUserMatter(item);
					}
					mPowerDeskDatabase.close();
				}

			}

			// Reached for every kind. A kind that matches none of the three branches makes no web
			// call, so the listener gets the empty list from the constructor and the error read
			// from mException, with null read as "".
			mError = mException == null ? "" : mException;

		} else {

			mError = mContext.getString(R.string.alert_internet_connection);
			mException = mError;

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		mGetMattersListener.onMattersResponse(mMattersList, mError);

	}

	public interface GetMattersListener {

		void onMattersResponse(ArrayList<MatterModel> mattersList, String exception);

	}

}
