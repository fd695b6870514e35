/*
 * Asks the web service, on a background thread, to email something to recipients, passing the
 * flag, recipient list, file URL, employee id and search key unchanged. It then hands the returned
 * id and an error string to the creating Context. That Context must implement SendEmailListener,
 * which a cast in the constructor checks, and onPostExecute reports to it on the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class SendEmailProvider extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Static, so it is shared by all instances; each task clears it when its background work
	 * starts.
	 */
	public static String mException;
	
	private String mError = "";
	
	private Context mContext;
	private String mFlag, mRecipients, mFileUrl, mEmpId, mSearchKey;
	/**
	 * Stays "0" when offline, since the call is then skipped; otherwise it is whatever
	 * sendEmailToRecipients returns.
	 */
	private String mResponseId = "0";
	
	private SendEmailListener mSendEmailListener;	
		
	public SendEmailProvider( Context cxt, String flag, String recipients, String fileURL, String emp, String searchKey ) {
		
		mContext = cxt;
		mFlag = flag;
		mRecipients = recipients;
		mFileUrl = fileURL;
		mEmpId = emp;
		mSearchKey = searchKey;
		
		try {
			
			mSendEmailListener = (SendEmailListener) mContext;
			
		} catch ( ClassCastException e ) {
			
			throw new ClassCastException(mContext.toString() + " must implement SendEmailListener");
			
		}
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		mException = "";
		
		if ( GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL) ) {
			
			String url = mContext.getString(R.string.service_url_main);
			mResponseId = WebServiceProvider.sendEmailToRecipients(url, mFlag, mRecipients, mFileUrl, mEmpId, mSearchKey);
			// Read after the call, with null reported as "".
			mError = mException == null ? "" : mException;
			
		} else {
			
			mError = mContext.getString(R.string.alert_internet_connection);
			
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		mSendEmailListener.onSendEmailResponse(mResponseId, mError);
		
	}
	
	public interface SendEmailListener {
		
		void onSendEmailResponse(String responseId, String exception );
		
	}

}
