/*
 * Fetches the list of expense types on a background thread and delivers it, with an error string,
 * to the Context that created the task, which must implement GetExpenseTypesListener. Unlike the
 * cost-center and ledger tasks, it writes nothing to a database. onPostExecute simply passes
 * mExpenseTypesList and mError to the listener on the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.utils.ExpenseTypeModel;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class ExpenseTypesProvider extends AsyncTask<Void, Void, Void> {

	/**
	 * Static, so all instances share one error string; each task resets it when its background
	 * work starts.
	 */
	public static String mException;

	private String mError = "";

	private Context mContext;
	private ArrayList<ExpenseTypeModel> mExpenseTypesList;

	public ExpenseTypesProvider(Context cxt) {

		mContext = cxt;
		mExpenseTypesList = new ArrayList<ExpenseTypeModel>();

		try {

			mGetExpenseTypesListener = (GetExpenseTypesListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetExpenseTypesListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		mException = "";

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);
			mExpenseTypesList = WebServiceProvider.getExpenseTypes(url);
			// A null mException after the call is reported as no error, "".
			mError = mException == null ? "" : mException;

		} else {

			// Offline, the list stays the empty one made in the constructor, and the listener gets
			// the connection alert text.
			mError = mContext.getString(R.string.alert_internet_connection);

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		mGetExpenseTypesListener.onExpenseTypesResponse(mExpenseTypesList, mError);

	}

	private GetExpenseTypesListener mGetExpenseTypesListener;

	public interface GetExpenseTypesListener {

		void onExpenseTypesResponse(ArrayList<ExpenseTypeModel> expenseTypesList, String exception);

	}

}
