package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class SendEmailProvider extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Static and cleared by each constructor, so it is shared by all instances.
	 */
	public static String mException;
	
	private Context mContext;
	private String mFlag, mRecipients, mFileUrl, mEmpId, mSearchKey;
	/**
	 * Stays "0" when offline because no request is made, so the listener sees "0" with the
	 * connection alert.
	 */
	private String mResponseId = "0";
	
	private SendEmailListener mSendEmailListener;	
		
	public SendEmailProvider( Context cxt, String flag, String recipients, String fileURL, String emp, String searchKey ) {
		
		mException = "";		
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
		
		if ( GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL) ) {
			
			String url = mContext.getString(R.string.service_url_main);
			// The service reply replaces the default; nothing is stored locally.
			mResponseId = WebServiceProvider.sendEmailToRecipients(url, mFlag, mRecipients, mFileUrl, mEmpId, mSearchKey);
			
		} else {
			
			mException = mContext.getString(R.string.alert_internet_connection);
			
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		mSendEmailListener.onSendEmailResponse(mResponseId, mException);
		
	}
	
	public interface SendEmailListener {
		
		void onSendEmailResponse(String responseId, String exception );
		
	}

}
