/*
 * Re-syncs up to six master lists (task types, expense types, matters, office ledgers, cost
 * centers and designations) in one background pass. It redoes only the lists whose earlier error
 * string, passed to the constructor, is non-empty. Each section fetches its list, replaces its
 * database table when anything arrived, and calls publish with its own code from 1 to 6.
 * onProgressUpdate then routes that code to the matching listener method on the UI thread. The
 * database is opened in the constructor and stays open through all sections until onPostExecute
 * closes it and calls onSyncComplete.
 */
package kco.powerdesk.asyncdataprovider;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.utils.CostCenter;
import kco.powerdesk.utils.Designation;
import kco.powerdesk.utils.ExpenseTypeModel;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;
import kco.powerdesk.utils.OfficeLedgerModel;
import kco.powerdesk.utils.TaskTypeModel;
import kco.powerdesk.utils.WebServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncMastersProvider extends AsyncTask<Void, Integer, Void> {
	
	/**
	 * Static and shared by all instances; it is cleared in the constructor rather than in
	 * doInBackground, and publish copies and clears it after each section.
	 */
	public static String mException;
	
	private Context mContext;	
	private String mEmployeeId;	
	/**
	 * These hold the earlier error for each list: a non-empty one makes its section run again, and
	 * an empty one skips the section without any callback.
	 */
	private String mPrevTaskTypesError, mPrevExpenseTypesError, mPrevMattersError, mPrevLedgersError, 
					mPrevCentersError, mPrevDesignationsError;
	
	private ArrayList<MatterModel> mMattersList;
	private ArrayList<TaskTypeModel> mTaskTypesList;
	private ArrayList<ExpenseTypeModel> mExpenseTypesList;
	private ArrayList<OfficeLedgerModel> mLedgersList;
	private ArrayList<CostCenter> mCentersList;
	/**
	 * Unlike the other lists, which each fetch replaces, this one is filled item by item from
	 * parsed JSON.
	 */
	private ArrayList<Designation> mDesignationsList;
	
	/**
	 * Each section's error, kept under its progress code when it is published. The callbacks run
	 * later on the UI thread, by which time the next section may already have written mException.
	 */
	private final String[] mErrors = new String[7];

	private PowerDeskDatabase mPowerDeskDatabase;
	
	private SyncMastersListener mSyncMastersListener;
	
	public SyncMastersProvider( Context cxt, String employeeId,	
								String taskTypesError, String expenseTypesError, String mattersError, 
								String ledgersError, String centersError, String designationsError ) {
	
		mException = "";
		mContext = cxt;
		mEmployeeId = employeeId;
		
		mPrevTaskTypesError = taskTypesError;
		mPrevExpenseTypesError = expenseTypesError;
		mPrevMattersError = mattersError;
		mPrevLedgersError = ledgersError;
		mPrevCentersError = centersError;
		mPrevDesignationsError = designationsError;
		
		mMattersList = new ArrayList<MatterModel>();
		mTaskTypesList = new ArrayList<TaskTypeModel>();
		mExpenseTypesList = new ArrayList<ExpenseTypeModel>();
		mLedgersList = new ArrayList<OfficeLedgerModel>();
		mCentersList = new ArrayList<CostCenter>();
		mDesignationsList = new ArrayList<Designation>();
		// Opened here on the constructing thread and closed only in onPostExecute, so every
		// section below writes through this one open connection.
		mPowerDeskDatabase = new PowerDeskDatabase( mContext );
		mPowerDeskDatabase.open();
		
		try {
			
			mSyncMastersListener = (SyncMastersListener) mContext;
			
		} catch ( ClassCastException e ) {
			
			throw new ClassCastException(mContext.toString() + " must implement SyncMastersListener");
			
		}
	
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		if ( GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL) ) {
			
			String url = mContext.getString(R.string.service_url_main);

			/*
			 * Task Types
			 */
			if ( mPrevTaskTypesError.length() > 0 ) {
				
				// For example, if only taskTypesError is non-empty, only this section runs. It
				// fetches, rebuilds the task-type table if the list is non-empty, and publish(1)
				// leads to one onTaskTypesResponse call before onSyncComplete.
				mTaskTypesList = WebServiceProvider.getTaskTypes(url);
				
				if ( mTaskTypesList.size() > 0 ) {
					
					mPowerDeskDatabase.deleteAllTaskTypes();
					
					for ( TaskTypeModel item : mTaskTypesList) {
						
						mPowerDeskDatabase.addTaskType(item);
						
					}					
					
				}				
				
				// Published whether or not rows arrived, so the listener hears back for every
				// section it asked to redo.
				publish( 1 );
				
			}			
			
			/*
			 * Expense Types
			 */
			if ( mPrevExpenseTypesError.length() > 0 ) {
				
				mExpenseTypesList = WebServiceProvider.getExpenseTypes(url);
				
				if ( mExpenseTypesList.size() > 0 ) {
					
					mPowerDeskDatabase.deleteAllExpenseTypes();					
					
					for ( ExpenseTypeModel item : mExpenseTypesList ) {
						
						mPowerDeskDatabase.addExpenseTypes(item);
						
					}
										
				}				
				
				publish( 2 );
				
			}
			
			/*
			 * Matters List
			 */
			if ( mPrevMattersError.length() > 0 ) {
				
				mMattersList = WebServiceProvider.getMatters(url, mEmployeeId);
				
				if ( mMattersList.size() > 0 ) {
					
					mPowerDeskDatabase.deleteAllMatters();
					
					for ( MatterModel item : mMattersList ) {
						
						mPowerDeskDatabase.addMatter(item);
						
					}
										
				}				
				
				publish( 3 );
				
			}
			
			/*
			 * Office Ledgers List
			 */
			if ( mPrevLedgersError.length() > 0 ) {
				
				mLedgersList = WebServiceProvider.getOfficeLedgers(url, mEmployeeId);
				
				if ( mLedgersList.size() > 0 ) {
					
					mPowerDeskDatabase.deleteAllLedgers();					
					
					for ( OfficeLedgerModel item : mLedgersList ) {
						
						mPowerDeskDatabase.addOfficeLedger(item);
						
					}
										
				}				
				
				publish( 4 );
				
			}
			
			/*
			 * Cost Centers
			 */
			if ( mPrevCentersError.length() > 0 ) {
				
				mCentersList = WebServiceProvider.getCostCenters(url, mEmployeeId);
				
				if ( mCentersList.size() > 0 ) {
					
					mPowerDeskDatabase.deleteAllCostCenters();					
					
					for ( CostCenter item : mCentersList ) {
						
						mPowerDeskDatabase.addCostCenter(item);
						
					}
										
				}				
				
				publish( 5 );
				
			}
			
			/*
			 * Designations
			 */
			if ( mPrevDesignationsError.length() > 0 ) {
				
				JSONArray desigs = WebServiceProvider.getDesignations(url);
				
				// deleteAllDesignations runs before parsing, so if parsing fails partway, the rows
				// and list items added before the bad entry remain.
				if ( desigs.length() > 0 ) {
					
					mPowerDeskDatabase.deleteAllDesignations();
					
					Designation d;
					try {
						
						for ( int i = 0; i < desigs.length(); i++ ) {
							
							JSONObject desig = desigs.getJSONObject(i);
							d = new Designation();
							// The id arrives as a string under "id" and is parsed to a long; the
							// title comes from "Des".
							d.setDesignationId(Long.parseLong(desig.getString("id")));
							d.setDesignationTitle(desig.getString("Des"));
							mDesignationsList.add(d);							
							mPowerDeskDatabase.addDesignation(d);
							
						}
						
					} catch (JSONException e) {
						
						// Set before publish(6), so this error reaches
						// onDesignationsResponse.
						mException = "Designations JSON : " + e.toString();
						
					}										
					
				}				
				
				publish( 6 );
				
			}
			
		} else {
			
			// Offline, no section runs and nothing is published, so this text reaches the listener
			// only through onSyncComplete.
			mException = mContext.getString(R.string.alert_internet_connection);
			
		}	
		
		return null;
	}
	
	/**
	 * Stores the section's error under its code before clearing mException, so the next section
	 * starts with an empty error while the UI callback still sees this one. For example,
	 * publish(6) after a JSON failure puts the "Designations JSON : " message in mErrors[6] and
	 * leaves mException as "".
	 */
	private void publish( int section ) {

		mErrors[section] = mException;
		mException = "";
		// publishProgress only queues onProgressUpdate on the UI thread and returns, so the
		// background pass continues at once.
		publishProgress( section );

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		
		// Runs on the UI thread, with the error that the section published.
		switch ( progress[0] ) {
		
			case 1 : 				
				mSyncMastersListener.onTaskTypesResponse(mTaskTypesList, mErrors[progress[0]]);
				
				break;
			
			case 2 :
				
				mSyncMastersListener.onExpenseTypesResponse(mExpenseTypesList, mErrors[progress[0]]);
				
				break;
				
			case 3 :
				
				mSyncMastersListener.onMattersResponse(mMattersList, mErrors[progress[0]]);
				
				break;
				
			case 4 :
				
				mSyncMastersListener.onLedgersResponse(mLedgersList, mErrors[progress[0]]);
				
				break;
				
			case 5 :
				
				mSyncMastersListener.onCostCentersResponse(mCentersList, mErrors[progress[0]]);
				
				break;
				
			case 6 :
				
				mSyncMastersListener.onDesignationsResponse(mDesignationsList, mErrors[progress[0]]);
				
				break;
			
			// Codes outside 1 to 6 are ignored, and index 0 of mErrors is never written.
			default :
				
				break;
		
		}
		
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// Closed before the final callback, once doInBackground has finished all database writes.
		mPowerDeskDatabase.close();
		// Carries whatever mException holds at the end: the connection alert when offline,
		// otherwise whatever remains since the last publish cleared it.
		mSyncMastersListener.onSyncComplete(mException);
		
	}

	public interface SyncMastersListener {
		
		void onTaskTypesResponse(ArrayList<TaskTypeModel> taskTypesList, String exception );
		
		void onExpenseTypesResponse(ArrayList<ExpenseTypeModel> expenseTypesList, String exception);
		
		void onMattersResponse(ArrayList<MatterModel> mattersList, String exception);
		
		void onLedgersResponse( ArrayList<OfficeLedgerModel> ledgersList, String exception );
		
		void onCostCentersResponse(ArrayList<CostCenter> centersList, String exception);
		
		void onDesignationsResponse(ArrayList<Designation> designationsList, String exception);
		
		void onSyncComplete( String exception );
		
	}

}
