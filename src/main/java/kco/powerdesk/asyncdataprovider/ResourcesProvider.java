/*
 * Loads resources of one category, optionally narrowed by location ids, in the background. It
 * stores them in the database in place of that category's cached rows and reports the list and an
 * error string to the creating Context. Category 3 uses a separate web call that takes neither the
 * category nor the location ids, and every other category goes through getKCOResources. The
 * Context must implement GetResourcesListener, which is cast at construction, and onPostExecute
 * passes the results to it on the UI thread.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.WebServiceProvider;

public class ResourcesProvider extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Static and shared by all instances; it is cleared when each background run starts and read
	 * back after the web call.
	 */
	public static String mException;
	
	private String mError = "";
	
	private Context mContext;
	private int mResourceCategory;
	private String mLocationIds;
	
	private ArrayList<KCOResource> mResourcesList;
	private PowerDeskDatabase mPowerDeskDatabase;
	
	private GetResourcesListener mGetResourcesListener;	
	
	public ResourcesProvider(Context cxt, PowerDeskDatabase database, int resourceCategory, String locationIds) {
		
		mContext = cxt;
		mResourceCategory = resourceCategory;
		mLocationIds = locationIds;
		mResourcesList = new ArrayList<KCOResource>();
		mPowerDeskDatabase = database;
		
		try {
			
			mGetResourcesListener = (GetResourcesListener) mContext;
			
		} catch ( ClassCastException e ) {
			
			throw new ClassCastException(mContext.toString() + " must implement GetResourcesListener");
			
		}
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		mException = "";
		
		if ( GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL) ) {
			
			String url = mContext.getString(R.string.service_url_main);

			// For example, a category of 2 sends 2 and mLocationIds to getKCOResources, while 3
			// calls getResponsiblePartners with the URL alone.
			if ( mResourceCategory == 3 ) {
				
				mResourcesList = WebServiceProvider.getResponsiblePartners(url);
				
			} else {
				
				mResourcesList = WebServiceProvider.getKCOResources(url, mResourceCategory, mLocationIds);
				
			}
			
			// A null mException is reported as "".
			mError = mException == null ? "" : mException;
			
			// The delete receives mResourceCategory and runs only after a non-empty fetch, so an empty
			// reply keeps the cached resources.
			if ( mResourcesList.size() > 0 ) {
				
				mPowerDeskDatabase.open();
				mPowerDeskDatabase.deleteResources(mResourceCategory);
				
				for ( KCOResource item : mResourcesList) {
					
					mPowerDeskDatabase.addKCOResource(item);
					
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
		
		mGetResourcesListener.onResourcesResponse(mResourcesList, mError);
		
	}
	
	public interface GetResourcesListener {
		
		void onResourcesResponse( ArrayList<KCOResource> resourcesList, String exception );
		
	}

}
