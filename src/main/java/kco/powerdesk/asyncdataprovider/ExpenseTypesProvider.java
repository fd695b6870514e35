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
	 * Static and reset by every constructor, so all instances share one error string.
	 */
	public static String mException;

	private Context mContext;
	private ArrayList<ExpenseTypeModel> mExpenseTypesList;

	public ExpenseTypesProvider(Context cxt) {

		mException = "";
		mContext = cxt;
		mExpenseTypesList = new ArrayList<ExpenseTypeModel>();

		try {

			// Construction fails unless the context implements GetExpenseTypesListener.
			mGetExpenseTypesListener = (GetExpenseTypesListener) mContext;

		} catch (ClassCastException e) {

			throw new ClassCastException(mContext.toString() + " must implement GetExpenseTypesListener");

		}

	}

	@Override
	protected Void doInBackground(Void... params) {

		if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {

			String url = mContext.getString(R.string.service_url_main);
			// Nothing is cached locally here; the list goes straight to the listener.
			mExpenseTypesList = WebServiceProvider.getExpenseTypes(url);

		} else {

			mException = mContext.getString(R.string.alert_internet_connection);

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread; an empty error string means the device was online.
		mGetExpenseTypesListener.onExpenseTypesResponse(mExpenseTypesList, mException);

	}

	private GetExpenseTypesListener mGetExpenseTypesListener;

	public interface GetExpenseTypesListener {

		void onExpenseTypesResponse(ArrayList<ExpenseTypeModel> expenseTypesList, String exception);

	}

}
