/*
 * Collects one flight request in a non-cancelable dialog hosted by a transparent activity, then
 * passes the built Flight to a static listener. Widgets, current picks and lookup lists live in
 * static fields of the outer class, so onCreate resets the picks and the nested fragment reads and
 * writes them directly. On first start the fragment loads airline modes and then passengers
 * through Retrofit; only after passengers arrive does it fill the form from a flight being edited.
 * Place, client/office, matter and cost center fields debounce typing through Handlers before
 * querying the service, while passenger search filters the loaded list locally. Saving validates,
 * builds a Flight, rejects duplicates of flights already added, notifies the listener, and then
 * either sets up a return leg or dismisses, which finishes the activity.
 */
package kco.powerdesk.travel.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.expense.adapter.CustomAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.ClientOfficeAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.CostCenterAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.MatterFileNameAutoSuggestAdapter;
import kco.powerdesk.travel.adapter.PaxAutoCompleteAdapter;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.travel.api.RemoteApi;
import kco.powerdesk.travel.api.TravelService;
import kco.powerdesk.travel.models.AirlineMode;
import kco.powerdesk.travel.models.AirlineModeResponse;
import kco.powerdesk.travel.models.City;
import kco.powerdesk.travel.models.CityResponse;
import kco.powerdesk.travel.models.ClientOffice;
import kco.powerdesk.travel.models.ClientOfficeResponse;
import kco.powerdesk.travel.models.CostCenter;
import kco.powerdesk.travel.models.CostCentersResponse;
import kco.powerdesk.travel.models.Flight;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.MatterFileName;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.Pax;
import kco.powerdesk.travel.models.PaxResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFlightRequestScreen extends AppCompatActivity{

	/**
	 * Message code posted to each debounce Handler; removing it before reposting keeps at most one
	 * lookup pending per field.
	 */
	private static final int TRIGGER_AUTO_COMPLETE = 100;
	/**
	 * Debounce delay in milliseconds: each keystroke cancels the pending message and reposts it,
	 * so a lookup is sent only after 300 ms with no further change.
	 */
	private static final long AUTO_COMPLETE_DELAY = 300;
	/**
	 * Sent as the secure key with every service request made from this screen.
	 */
	private static final String SECURE_KEY = "YOUR_SECURE_KEY";
	/**
	 * Retrofit service created in onCreate and used by every lookup call in the fragment.
	 */
	private static TravelService mTravelService;
	/**
	 * mPaxList holds the full passenger list loaded by getAllPax; mPaxSearchedList is reused by
	 * searchOfflinePax and cleared on each keystroke.
	 */
	private static ArrayList<Pax> mPaxList,mPaxSearchedList;
	/**
	 * Filled by getAirlineModes; index 0 labels the domestic radio and index 1 the international
	 * radio, and the save path reads those same two indexes.
	 */
	private static ArrayList<AirlineMode> mAirlineModeList;
	/**
	 * Flights already in the request, used for the duplicate check; replaced by the
	 * "added_flights" extra when extras exist, and a saved outbound flight is appended before its
	 * return leg is entered.
	 */
	private static ArrayList<Flight> mAddedFlights = new ArrayList<>();
	/**
	 * Preferred time slot labels; index 0 means no preference, the save path stores the label
	 * text, and the edit fill matches it back case-insensitively.
	 */
	private static ArrayList<String> mTimeList = new ArrayList<>();
	/**
	 * The live activity instance, used as context by the static alert helper and the spinner
	 * adapter, and read for the previously travelled passenger lists.
	 */
	private static AddFlightRequestScreen mSelf;
	/**
	 * Shared "dd-MMM-yyyy" English formatter used to show picked dates and to parse the date of an
	 * edited flight.
	 */
	private static DateFormat mDateFormatter;
	/**
	 * Seeds the date picker; updated when a date is picked or when an edited flight is loaded.
	 */
	private static Calendar mDateCalendar;
	/**
	 * mEmployeeId comes from shared preferences and is sent with client/office, matter and cost
	 * center lookups; mSelectedFlightMode comes from the "flight_mode" extra and preselects the
	 * airline mode radio.
	 */
	private static String mEmployeeId,mSelectedFlightMode = "";
	/**
	 * Parallel lists parsed from the edited flight: the status at index i belongs to the passenger
	 * id at the same index. Both stay null for new flights.
	 */
	private ArrayList<String> prevTravelledPaxIds,prevTravelledStatus;
	/**
	 * Flight being edited, or null when adding; read from the "flight" extra and used to choose
	 * edit fill, title and the isEdit flag.
	 */
	private static Flight mFlightToEdit;
	/**
	 * Receives each saved flight; being static, it is set by the screen that opened this one
	 * rather than passed in.
	 */
	public static OnFlightEntryActionListener onFlightEntryActionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Transparent window background so only the dialog fragment is visible over the previous
		// screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mSelf = this;
		Bundle extras = getIntent().getExtras();
		// The static state outlives each activity instance, so the list and picks are reset here
		// before the extras are read.
		mAddedFlights.clear();
		mFlightToEdit = null;
		mSelectedClientOffice = null;
		mSelectedMatterFileName = null;
		mSelectedCostCenter = null ;
		if (extras != null) {
			mFlightToEdit = (Flight) extras.getSerializable("flight");
			mAddedFlights = (ArrayList<Flight>) extras.getSerializable("added_flights");
			mSelectedFlightMode = extras.getString("flight_mode","");
		}
		// Saved travelled data is a comma-separated list of "status|paxId" entries; for example
		// "1|45,0|52" gives statuses [1, 0] and ids [45, 52]. Entries that do not split into
		// exactly two parts are skipped.
		if(mFlightToEdit!=null && mFlightToEdit.getSavedTravelledData().length()>0){
			String[] paxTravelledStr = mFlightToEdit.getSavedTravelledData().split(",");
			if(paxTravelledStr!=null){
				prevTravelledPaxIds = new ArrayList<>();prevTravelledStatus = new ArrayList<>();
				for(int i=0;i<paxTravelledStr.length;i++){
					// split takes a regular expression, so the pipe must be escaped to split on a
					// literal "|".
					String[] travelledValSplit = paxTravelledStr[i].split("\\|");
					if(travelledValSplit!=null && travelledValSplit.length==2){
						prevTravelledStatus.add(travelledValSplit[0]);
						prevTravelledPaxIds.add(travelledValSplit[1]);
					}
				}
			}
		}
		
		// Falls back to "0" when no employee id is stored.
		mEmployeeId =  AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
		mDateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		mDateCalendar = Calendar.getInstance();
		mTravelService = RemoteApi.getClient().create(TravelService.class);
		// The list is static, so it is cleared before refilling; otherwise each new instance would
		// append another copy of the slots.
		mTimeList.clear();
		mTimeList.add("--Select--");
		mTimeList.add("0-4 Hrs");
		mTimeList.add("4-8 Hrs");
		mTimeList.add("8-12 Hrs");
		mTimeList.add("12-16 Hrs");
		mTimeList.add("16-20 Hrs");
		mTimeList.add("20-24 Hrs");

		// After a recreation the fragment manager restores the existing dialog fragment, so a new
		// one is shown only on first creation.
		if(savedInstanceState==null){
			AddFlightDialogFragment addFlightDialogFragment = new AddFlightDialogFragment();
			// Back press and outside touches do not close the dialog; only the Back button or a
			// completed save dismisses it.
			addFlightDialogFragment.setCancelable(false);
			addFlightDialogFragment.show(getSupportFragmentManager(),"add_flight_dialog");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen awake only while this activity is in the foreground; onPause clears the
		// flag again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Implemented by the opener; isEdit is true when the flight replaces the one passed in as
	 * "flight".
	 */
	public interface OnFlightEntryActionListener{
		void onFlightRequestAdded(Flight request,boolean isEdit);
	}
	
	/**
	 * Owns the form. mSourceSelected and mDestinationSelected record that the field text came from
	 * a suggestion pick or the edit fill, which validation requires.
	 */
	public static class AddFlightDialogFragment extends DialogFragment implements View.OnClickListener{
		private boolean mSourceSelected,mDestinationSelected;
		/**
		 * Doubles as a guard: once created, later onStart calls on this fragment skip the load
		 * chain.
		 */
		private ProgressDialog mProgressDialog;

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Every way the dialog closes (Back button, final save, or dismissal) also finishes
			// the host activity with a fade.
			super.onDismiss(dialog);
			if(getActivity()!=null){
				getActivity().finish();
				getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			// requestFeature must run before content is set, which happens at the end of this
			// method.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			View root =  getActivity().getLayoutInflater().inflate(R.layout.add_flight_layout, null);
			mRemarkBox = root.findViewById(R.id.remark_box);
			mTitleView = root.findViewById(R.id.title_view);
			mAirlineModeRadioGroup = root.findViewById(R.id.mode_radio_group);
			// Any mode other than "Domestic" (ignoring case) checks international; an empty mode
			// leaves both unchecked, so validation stops with "Select airline mode".
			if(mSelectedFlightMode.length()>0){
				if(mSelectedFlightMode.equalsIgnoreCase("Domestic")){
					mAirlineModeRadioGroup.check(R.id.radio_domestic);
				}
				else{
					mAirlineModeRadioGroup.check(R.id.radio_international);
				}
			}
			// All mode radios are disabled, so the mode chosen by the opener cannot be changed
			// here.
			for(int i=0; i < mAirlineModeRadioGroup.getChildCount(); i++){
				(mAirlineModeRadioGroup.getChildAt(i)).setEnabled(false);
			}
			mSourceAutoCompleteView = root.findViewById(R.id.source_auto_complete);
			mDestinationAutoCompleteView = root.findViewById(R.id.destination_auto_complete);
			mPickPaxView = root.findViewById(R.id.pax_auto_complete);
			mSelectedPaxTagsView = root.findViewById(R.id.selected_pax_view);
			mClientOfficeView = root.findViewById(R.id.client_office_auto_complete);
			mMatterNameLabel = root.findViewById(R.id.matter_anchor_view);
			mMatterFileNameView = root.findViewById(R.id.matter_auto_complete);
			mCostCenterView = root.findViewById(R.id.cost_center_auto_complete);mCostCenterLabel = root.findViewById(R.id.cost_center_anchor_view);
			mDateButton = root.findViewById(R.id.date_button);
			mPreferredTimeSpinner = root.findViewById(R.id.time_spinner);
			mAddButton = root.findViewById(R.id.save_button);
			mBackButton = root.findViewById(R.id.back_button);
			mIsReturnCheckBox = root.findViewById(R.id.is_return_checkbox);

			ArrayAdapter<String> spinnerArrayAdapter	= new ArrayAdapter<>(mSelf, android.R.layout.simple_spinner_item, mTimeList);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			mPreferredTimeSpinner.setAdapter(spinnerArrayAdapter);

			mAddButton.setOnClickListener(this);
			mBackButton.setOnClickListener(this);
			mDateButton.setOnClickListener(this);
			mClientOfficeLabel = root.findViewById(R.id.client_anchor_view);
			choiceRadioGroup = root.findViewById(R.id.choice_radio_group);
			// Switching between client, office and personal drops the current client/office pick.
			// The pick is nulled before the text is cleared so the client/office watcher takes its
			// debounce branch instead of its reset branch.
			choiceRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
				mSelectedClientOffice = null;
				mClientOfficeAdapter.clearAll();
				mClientOfficeView.setText("");
				mCostCenterView.setText("");
				// Client billing shows the matter field and hides cost center; cost center only
				// appears after an office is picked.
				if(checkedId == R.id.radio_client)
				{
					mClientOfficeView.setEnabled(true);
					mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
					mClientOfficeLabel.setText(R.string.label_client);

					mCostCenterLabel.setVisibility(View.GONE);mCostCenterView.setVisibility(View.GONE);
					mMatterNameLabel.setVisibility(View.VISIBLE);mMatterFileNameView.setVisibility(View.VISIBLE);
				}
				else if(checkedId == R.id.radio_office)
				{
					mClientOfficeView.setEnabled(true);
					mClientOfficeLabel.setTextColor(Color.parseColor("#034996"));
					mClientOfficeLabel.setText(R.string.label_office);

					// Office billing has no matter, so the matter pick and text are cleared and
					// hidden.
					mSelectedMatterFileName = null;mMatterFileNameView.setText("");
					mMatterNameLabel.setVisibility(View.GONE);mMatterFileNameView.setVisibility(View.GONE);
				}
				else
				{
					// Personal billing needs no client or office, so the field is disabled and
					// every dependent field is cleared and hidden.
					mClientOfficeView.setEnabled(false);
					mClientOfficeLabel.setTextColor(Color.LTGRAY);
					mClientOfficeLabel.setText(R.string.label_client_office_personal);

					mCostCenterLabel.setVisibility(View.GONE);mCostCenterView.setVisibility(View.GONE);
					mSelectedMatterFileName = null;mMatterFileNameView.setText("");
					mMatterNameLabel.setVisibility(View.GONE);mMatterFileNameView.setVisibility(View.GONE);
				}
			});
			// Each helper wires an adapter, pick listener, text watcher and debounce Handler to
			// the views found above, so they must run after the views are looked up.
			initiateSourceAutoComplete();
			initiateDestinationAutoComplete();
			initiatePaxAutoComplete();
			initiateClientOfficeAutoComplete();
			initiateMatterFileNameAutoComplete();
			initiateCostCenterAutoComplete();

			dialog.setContentView(root);
			return dialog;
		}

		/**
		 * The first start shows a non-cancelable progress dialog and begins the load chain: airline
		 * modes, then pax, then the edit fill. The progress dialog is dismissed only when the pax
		 * call ends or a step fails.
		 */
		@Override
		public void onStart() {
			super.onStart();
			Dialog dialog = getDialog(); 
			if (dialog != null) 
			{ 
				// Widens the dialog to the full screen width while its height follows the content.
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
			}
			if(mProgressDialog!=null){
				return;
			}
			mProgressDialog = new ProgressDialog(getContext(),R.style.CustomProgressBarTheme);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			mProgressDialog.show();
			getAirlineModes();
		}

		// RETROFIT

		private void getAirlineModes(){
			// A fresh list on each load, so the fixed index 0 and 1 lookups at save time refer to
			// this response.
			mAirlineModeList = new ArrayList<>();
			InputParam inputParam = new InputParam();
			inputParam.setSecureKey(SECURE_KEY);
			Call<AirlineModeResponse> call = mTravelService.getAirlineModeList(inputParam);
			call.enqueue(new Callback<AirlineModeResponse>() {
				@Override
				public void onResponse(Call<AirlineModeResponse> call, Response<AirlineModeResponse> response) {

					AirlineModeResponse airlineModeResponse = response.body();
					// A null body (for example from an unsuccessful HTTP response) ends loading
					// and shows an alert that closes the screen on Ok.
					if(airlineModeResponse==null){
						mProgressDialog.dismiss();
						showAlertDialog("FlightMode:Something went wrong, try again later!",true);
					}
					else{
						mAirlineModeList.addAll(airlineModeResponse.getAirlineModeList());
						RadioButton domesticRadio = mAirlineModeRadioGroup.findViewById(R.id.radio_domestic);
						RadioButton internationalRadio = mAirlineModeRadioGroup.findViewById(R.id.radio_international);
						// Only the first two modes are used: the first labels the domestic radio,
						// the second labels international, then the loop stops. For modes [A, B,
						// C], the radios read A and B and C is ignored.
						int i=0;
						for(AirlineMode airlineMode:mAirlineModeList){
							if(i==0){
								domesticRadio.setText(airlineMode.getAirlineMode());
							}
							else{
								internationalRadio.setText(airlineMode.getAirlineMode());
							}
							if(i>0){
								break;
							}
							else{
								i++;
							}
						}
						// Passengers load only after modes succeed, so the progress dialog stays
						// up across both calls.
						getAllPax();
					}
				}

				@Override
				public void onFailure(Call<AirlineModeResponse> call, Throwable t) {
					mProgressDialog.dismiss();
					showAlertDialog("FlightMode\n"+t.getMessage(),true);
				}
			});
		}

		/**
		 * Source and destination both query the same "FromPlace" action; isSourceSearch only
		 * chooses which adapter gets the results.
		 */
		private void getSourceOrDestination(String searchTerm,boolean isSourceSearch){
			InputParam inputParam = new InputParam();
			inputParam.setSearchTerm(searchTerm);
			inputParam.setActionType("FromPlace");
			inputParam.setSecureKey(SECURE_KEY);
			Call<CityResponse> call = mTravelService.getPlacesList(inputParam);
			call.enqueue(new Callback<CityResponse>() {
				@Override
				public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {

					CityResponse cityResponse = response.body();
					if(cityResponse==null){
						if(isSourceSearch) {
							mSourceAdapter.clearAll();						}
						else{
							mDestinationAdapter.clearAll();
						}
					}
					else{
						List<City> cityList = cityResponse.getCityList();
						ArrayList<String> allPlacesList = new ArrayList<>();
						for(City city:cityList){
							allPlacesList.add(city.getCity());
						}

						if(isSourceSearch){
							mSourceAdapter.setData(allPlacesList);
							// The adapter gets the field's current lowercased text, which may be
							// newer than the term this response was requested for.
							mSourceAdapter.setUserInput(mSourceAutoCompleteView.getText().toString().toLowerCase());
							mSourceAdapter.notifyDataSetChanged();
						}
						else{
							mDestinationAdapter.setData(allPlacesList);
							mDestinationAdapter.setUserInput(mDestinationAutoCompleteView.getText().toString().toLowerCase());
							mDestinationAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(Call<CityResponse> call, Throwable t) {
					if(isSourceSearch) {
						mSourceAdapter.clearAll();
					}
					else{
						mDestinationAdapter.clearAll();
					}
				}
			});
		}

		private void getAllPax(){
			mPaxList = new ArrayList<>();
			mPaxSearchedList = new ArrayList<>();
			InputParam inputParam = new InputParam();
			// Passengers are requested for the fixed location id set "0,1,2,3".
			inputParam.setLocationIds("0,1,2,3");
			inputParam.setSecureKey(SECURE_KEY);
			Call<PaxResponse> call = mTravelService.getPaxList(inputParam);
			call.enqueue(new Callback<PaxResponse>() {
				@Override
				public void onResponse(Call<PaxResponse> call, Response<PaxResponse> response) {
					// The progress dialog closes on any response, ending the load chain begun in
					// onStart.
					mProgressDialog.dismiss();

					PaxResponse paxResponse = response.body();
					if(paxResponse==null){
						showAlertDialog("Pax:Something went wrong, try again later!",true);
					}
					else{
						mPaxList.addAll(paxResponse.getPaxList());
						// The edit fill waits for this point because it matches the edited
						// flight's pax ids against mPaxList.
						if(mFlightToEdit!=null){
							setFlightForEdit();
						}
					}
				}

				@Override
				public void onFailure(Call<PaxResponse> call, Throwable t) {
					mProgressDialog.dismiss();
					showAlertDialog("Pax\n"+t.getMessage(),true);
				}
			});
		}

		private void setFlightForEdit(){
			// Fills every field from mFlightToEdit. A pick field's selection is assigned after its
			// text is set: while the selection is null, the watcher only schedules a lookup,
			// whereas with a selection present it would clear the text it was just given.
			mTitleView.setText("Edit Flight");
			mSourceAutoCompleteView.setText(mFlightToEdit.getTravelSource());
			mDestinationAutoCompleteView.setText(mFlightToEdit.getTravelDestination());
			// Setting the texts above ran the watchers with both flags false; setting the flags
			// now makes validation accept the loaded places.
			mSourceSelected = mDestinationSelected = true;
			mDateButton.setText(mFlightToEdit.getDateOfTravel());
			// "0" or empty means no preferred time; otherwise the matching label is selected, for
			// example "4-8 Hrs" selects position 2.
			if(mFlightToEdit.getPreferredTime()!=null && !mFlightToEdit.getPreferredTime().equals("0") && !mFlightToEdit.getPreferredTime().equals("")){
				for(int i=0;i<mTimeList.size();i++){
					if(mTimeList.get(i).equalsIgnoreCase(mFlightToEdit.getPreferredTime())){
						mPreferredTimeSpinner.setSelection(i);break;
					}
				}
			}
			// Parsing the stored date lets the picker open on the edited flight's date.
			mDateCalendar = Utils.getCalendarFromStringDate(mFlightToEdit.getDateOfTravel(),mDateFormatter);
			ArrayList<String> paxIdList = new ArrayList<>();
			int tagIteration = 0;
			// Pax ids are comma separated, for example "12,40" becomes [12, 40]; a single id has
			// no comma and is added as is.
			if(mFlightToEdit.getPaxId().contains(",")){
				paxIdList.addAll(Arrays.asList(mFlightToEdit.getPaxId().split(",")));
			}
			else{
				paxIdList.add(mFlightToEdit.getPaxId());
			}
			// Each matched id is removed so it adds one label only, and the loop stops once all
			// ids are found. tagIteration counts labels added so far, so getLabel(tagIteration) is
			// the label just added when the tag view starts empty.
			for(Pax pax:mPaxList){
				if(paxIdList.size()==0){
					break;
				}
				if(paxIdList.contains(pax.getIntEmpId())){
					paxIdList.remove(pax.getIntEmpId());
					boolean isOthers = pax.getVchrEmpName().equals("Others");
					mSelectedPaxTagsView.addLabel(pax.getVchrEmpName(),pax,isOthers);
					if(isOthers){
						Label otherPaxLabelView = mSelectedPaxTagsView.getLabel(tagIteration);
						// An "Others" label gets the stored other passenger name, falling back to
						// the pax name when that is blank.
						if(mFlightToEdit.getOtherPaxName()!=null && mFlightToEdit.getOtherPaxName().trim().length()!=0){
							otherPaxLabelView.setTextBoxData(mFlightToEdit.getOtherPaxName());
						}
						else{
							otherPaxLabelView.setTextBoxData(mFlightToEdit.getPaxName());
						}
					}
					tagIteration++;
				}
			}
			// "C" selects client, "O" office, and anything else personal. Checking a radio runs
			// the choice listener, which clears picks, so cost center, matter and client values
			// are restored only after the check.
			if(mFlightToEdit.getIsOfficeMatter().equalsIgnoreCase("C")){
				choiceRadioGroup.check(R.id.radio_client);
			}
			else if(mFlightToEdit.getIsOfficeMatter().equalsIgnoreCase("O")){
				choiceRadioGroup.check(R.id.radio_office);
				mCostCenterLabel.setVisibility(View.VISIBLE);mCostCenterView.setVisibility(View.VISIBLE);
				// A cost center id of "0" means no cost center was stored, so the field stays
				// empty.
				if(!mFlightToEdit.getCostCenterId().equals("0")){
					mCostCenterView.setText(mFlightToEdit.getCostCenterName());
					mSelectedCostCenter = new CostCenter();
					mSelectedCostCenter.setCostCenterId(mFlightToEdit.getCostCenterId());
					mSelectedCostCenter.setCostCenterName(mFlightToEdit.getCostCenterName());
				}
			}
			else{
				choiceRadioGroup.check(R.id.radio_personal);
			}
			// For client billing, the matter pick is rebuilt from the stored fields so
			// validation's matter check passes without a new lookup.
			if(choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_client){
				mMatterFileNameView.setText(mFlightToEdit.getMatterName());
				mClientOfficeView.setText(mFlightToEdit.getClientName());
				mSelectedMatterFileName = new MatterFileName();
				mSelectedMatterFileName.setClientName(mFlightToEdit.getClientName());
				mSelectedMatterFileName.setMatterName(mFlightToEdit.getMatterName());
				mSelectedMatterFileName.setCompanyId(mFlightToEdit.getCompanyId());
				mSelectedMatterFileName.setCaseInfoId(mFlightToEdit.getCaseInfoId());
				mSelectedMatterFileName.setMatterStatus(mFlightToEdit.getIsOfficeMatter());
			}
			else if(choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_office){
				mClientOfficeView.setText(mFlightToEdit.getClientOfficeName());
			}
			// Rebuilt for all three choices. Its matter name holds the matter for client billing
			// and the office name otherwise, mirroring how the save path reads it.
			mSelectedClientOffice = new ClientOffice();
			mSelectedClientOffice.setCaseInfoId(mFlightToEdit.getCaseInfoId());
			mSelectedClientOffice.setClientName(mFlightToEdit.getClientName());mSelectedClientOffice.setMatterName(mFlightToEdit.getIsOfficeMatter().equalsIgnoreCase("C") ? mFlightToEdit.getMatterName() : mFlightToEdit.getClientOfficeName());
			mSelectedClientOffice.setAccountId(mFlightToEdit.getAccountIds());
			mSelectedClientOffice.setMatterStatus(mFlightToEdit.getIsOfficeMatter());
			mSelectedClientOffice.setCompanyId(mFlightToEdit.getCompanyId());

			mRemarkBox.setText(mFlightToEdit.getRemarks());
			// "1" means a return trip. The checkbox is then hidden, so an edited flight never
			// chains a return leg.
			if(mFlightToEdit.getIsReturn().equals("1")){
				mIsReturnCheckBox.setChecked(true);
			}
			else{
				mIsReturnCheckBox.setChecked(false);
			}
			mIsReturnCheckBox.setVisibility(View.GONE);
			mAddButton.setText("SAVE");
		}

		private void getClientOffice(String keyword){
			InputParam inputParam = new InputParam();
			inputParam.setEmployeeId(mEmployeeId);
			inputParam.setKeywords(keyword);
			inputParam.setSecureKey(SECURE_KEY);
			// The flag follows the billing radio: "O" for office and "C" otherwise, and each value
			// uses its own service endpoint.
			String flag = "O";
			if(choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_office){
				flag = "O";
			}
			else{
				flag = "C";
			}
			inputParam.setIsClientOffice(flag);
			Call<ClientOfficeResponse> call;
			if(flag.equals("O")){
				call = mTravelService.getClientOfficeList(inputParam);
			}
			else{
				call = mTravelService.getClientFileNameList(inputParam);
			}
			call.enqueue(new Callback<ClientOfficeResponse>() {
				@Override
				public void onResponse(Call<ClientOfficeResponse> call, Response<ClientOfficeResponse> response) {

					ClientOfficeResponse clientOfficeResponse = response.body();
					if(clientOfficeResponse==null){
						mClientOfficeAdapter.clearAll();
					}
					else{
						List<ClientOffice> clientOfficeList = clientOfficeResponse.getClientOfficeList();
						ArrayList<String> clientOfficeStringList = new ArrayList<>();
						// The billing radio is read again when the response arrives. Offices are
						// shown by matter name and clients by client name, and the adapter keeps
						// the objects alongside the strings.
						if(choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_office){
							for(ClientOffice clientOffice:clientOfficeList){
								clientOfficeStringList.add(clientOffice.getMatterName());
							}
						}
						else{
							for(ClientOffice clientOffice:clientOfficeList){
								clientOfficeStringList.add(clientOffice.getClientName());
							}

						}
						mClientOfficeAdapter.setData(clientOfficeStringList,clientOfficeList);
						mClientOfficeAdapter.setUserInput(mClientOfficeView.getText().toString().toLowerCase());
						mClientOfficeAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(Call<ClientOfficeResponse> call, Throwable t) {
					mClientOfficeAdapter.clearAll();
				}
			});
		}

		/**
		 * LinkedHashMap keeps the parameters in insertion order for the request body.
		 */
		private void getMatterFileNameData(String matterPrefix,String clientInfoId) {
			LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
			inputParam.put("EmployeeId", mEmployeeId);
			inputParam.put("ClientInfoId", clientInfoId);
			inputParam.put("prefix", matterPrefix);
			inputParam.put("Flag", "MatterNew");
			inputParam.put("SecureKey", SECURE_KEY);
			Call<MatterFileNameResponse> call = mTravelService.getMatterFileNameList(inputParam);
			call.enqueue(new Callback<MatterFileNameResponse>() {
				@Override
				public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {

					MatterFileNameResponse matterFileNameResponse = response.body();
					if (matterFileNameResponse == null) {
						mMatterFileNameAdapter.clearAll();
					} else {
						List<MatterFileName> matterFileNameList = matterFileNameResponse.getMatterFileList();
						ArrayList<String> matterNameStringList = new ArrayList<>();
						for (MatterFileName matterFileName : matterFileNameList) {
							matterNameStringList.add(matterFileName.getMatterName());
						}
						mMatterFileNameAdapter.setData(matterNameStringList, matterFileNameList);
						mMatterFileNameAdapter.setUserInput(mMatterFileNameView.getText().toString().toLowerCase());
						// An empty prefix, as sent right after a client pick, opens the dropdown
						// with the full list; typed text instead filters the refreshed data.
						if(mMatterFileNameView.getText().toString().trim().length()>0){
							mMatterFileNameAdapter.notifyDataSetChanged();
						}
						else{
							mMatterFileNameView.showDropDown();
						}
					}
				}

				@Override
				public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
					mMatterFileNameAdapter.clearAll();
				}
			});
		}

		/**
		 * Called after a matter pick; the first returned entry supplies the client details for the
		 * current client pick.
		 */
		private void getClientFileNumber(String matterCodeId, String companyId) {
			LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
			inputParam.put("prefix", matterCodeId);
			inputParam.put("Companyid", companyId);
			inputParam.put("Flag", "ClientFile");
			inputParam.put("SecureKey", SECURE_KEY);

			Call<MatterFileNameResponse> call = mTravelService.getClientFileNumber(inputParam);
			call.enqueue(new Callback<MatterFileNameResponse>() {
				@Override
				public void onResponse(Call<MatterFileNameResponse> call, Response<MatterFileNameResponse> response) {

					MatterFileNameResponse matterFileNameResponse = response.body();
					// Clearing the matter text runs its watcher, which drops the matter pick, so
					// validation then asks for a matter again.
					if (matterFileNameResponse == null) {
						mMatterFileNameAdapter.clearAll();
						mMatterFileNameView.setText("");
					} else {
						List<MatterFileName> matterFileNameList = matterFileNameResponse.getMatterFileList();
						if (matterFileNameList != null && matterFileNameList.size() > 0) {
							MatterFileName matterFileName = matterFileNameList.get(0);
							// While editing, the pick is nulled before its text is set, so the
							// client/office watcher schedules a lookup instead of wiping the
							// matter and cost center.
							if (mFlightToEdit != null) {
								mSelectedClientOffice = null;
								mClientOfficeView.setText(matterFileName.getClientName());
								mSelectedClientOffice = new ClientOffice();
								mSelectedClientOffice.setCompanyId(companyId);
								mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
								mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
								mSelectedClientOffice.setClientName(matterFileName.getClientName());
								mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
							} else {
								// A client picked from the list is updated in place and its
								// visible text kept; with no pick, the text is set first and the
								// new object is assigned after, for the same watcher reason.
								if (mSelectedClientOffice != null) {
									mSelectedClientOffice.setCompanyId(companyId);
									mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
									mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
									mSelectedClientOffice.setClientName(matterFileName.getClientName());
									mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
								} else {
									mClientOfficeView.setText(matterFileName.getClientName());
									mSelectedClientOffice = new ClientOffice();
									mSelectedClientOffice.setCompanyId(companyId);
									mSelectedClientOffice.setCaseInfoId(matterFileName.getCaseInfoId());
									mSelectedClientOffice.setMatterStatus(matterFileName.getMatterStatus());
									mSelectedClientOffice.setClientName(matterFileName.getClientName());
									mSelectedClientOffice.setMatterName(matterFileName.getMatterName());
								}
							}
						} else {
							mMatterFileNameAdapter.clearAll();
							mMatterFileNameView.setText("");
						}
					}
				}

				@Override
				public void onFailure(Call<MatterFileNameResponse> call, Throwable t) {
					mMatterFileNameAdapter.clearAll();
					mMatterFileNameView.setText("");
				}
			});
		}

		private void getCostCenters(String searchTerm){
			LinkedHashMap<String, String> inputParam = new LinkedHashMap<>();
			// The typed text is sent as the "Search" term together with the employee id.
			inputParam.put("Search", searchTerm);
			inputParam.put("EmployeeId", mEmployeeId);
			inputParam.put("SecureKey",SECURE_KEY);
			Call<CostCentersResponse> call = mTravelService.getCostCenterList(inputParam);
			call.enqueue(new Callback<CostCentersResponse>() {
				@Override
				public void onResponse(Call<CostCentersResponse> call, Response<CostCentersResponse> response) {
					CostCentersResponse costCentersResponse = response.body();
					if (costCentersResponse == null) {
						mCostCenterAdapter.clearAll();
					} else {
						List<CostCenter> costCenterList = costCentersResponse.getCostCenterList();
						ArrayList<String> costNameList = new ArrayList<>();
						for (CostCenter costCenter : costCenterList) {
							costNameList.add(costCenter.getCostCenterName());
						}
						mCostCenterAdapter.setData(costNameList, costCenterList);
						mCostCenterAdapter.setUserInput(mCostCenterView.getText().toString().toLowerCase());
						mCostCenterAdapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onFailure(Call<CostCentersResponse> call, Throwable t) {
					mCostCenterAdapter.clearAll();
				}
			});
		}

		// END RETROFIT

		public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState) {
				// The picker opens on the shared calendar's date: today, the last picked date, or
				// the edited flight's date.
				int day = mDateCalendar.get(Calendar.DAY_OF_MONTH);
				int month = mDateCalendar.get(Calendar.MONTH);
				int year = mDateCalendar.get(Calendar.YEAR);
				return new DatePickerDialog(getActivity(), this, year, month, day);
			}
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				
				Calendar tmpCalendar = Calendar.getInstance();
				// The time of day is zeroed, and set(year, month, day) leaves it untouched, so the
				// stored millis mark the start of the chosen day. Calendar months are zero-based
				// like the picker's month argument.
				tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
				tmpCalendar.set(Calendar.MINUTE, 0);
				tmpCalendar.set(Calendar.SECOND, 0);
				tmpCalendar.set(Calendar.MILLISECOND,0);
				tmpCalendar.set(year, month, day);
				
				mDateCalendar.setTimeInMillis(tmpCalendar.getTimeInMillis());
				// The button text is the saved date string, and validation compares it with the
				// "--Select--" placeholder.
				mDateButton.setText(mDateFormatter.format(tmpCalendar.getTime()));
			}
			
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.date_button:
				DialogFragment dateFragment = new DatePickerFragment();
				dateFragment.show(getActivity().getSupportFragmentManager(), "dat_dialog");
				break;
			case R.id.back_button:
				dismiss();
				break;
			case R.id.save_button:
				// isDataValid returns an empty string only when every rule passes.
				String validationMsg = isDataValid();
				if(validationMsg.length()==0){
					//SET FLIGHT DATA
					Flight flight = new Flight();
					// Domestic maps to mode index 0 and anything else to index 1, matching how
					// getAirlineModes labeled the two radios.
					if(mAirlineModeRadioGroup.getCheckedRadioButtonId() ==R.id.radio_domestic){
						flight.setAirlineModeId(mAirlineModeList.get(0).getAirlineModeId());
						flight.setAirlineMode(mAirlineModeList.get(0).getAirlineMode());
					}
					else{
						flight.setAirlineModeId(mAirlineModeList.get(1).getAirlineModeId());
						flight.setAirlineMode(mAirlineModeList.get(1).getAirlineMode());
					}
					flight.setTravelSource(mSourceAutoCompleteView.getText().toString());
					flight.setTravelDestination(mDestinationAutoCompleteView.getText().toString());
					flight.setDateOfTravel(mDateButton.getText().toString());
					// Position 0 is the placeholder and is saved as "0", which the edit fill
					// treats as no preference.
					if(mPreferredTimeSpinner.getSelectedItemPosition()>0){
						flight.setPreferredTime(mTimeList.get(mPreferredTimeSpinner.getSelectedItemPosition()));
					}
					else{
						flight.setPreferredTime("0");
					}
					// Builds three strings from the labels: ids joined by ",", typed names of
					// "Others" labels joined by ",", and display names joined by ", ". Labels P1
					// (id 7) and Others (id 99, typed "Guest") give "7,99", "Guest" and "P1,
					// Guest".
					String allPaxIds = "",allOtherPaxNames = "",allValidPaxNames = "";
					for(Label label:mSelectedPaxTagsView.getLabels()){
						Pax pax = (Pax) label.getTag();
						allPaxIds += pax.getIntEmpId()+",";
						if(pax.getVchrEmpName().equals("Others")){
							allOtherPaxNames += label.getTextBoxData()+",";
							allValidPaxNames += label.getTextBoxData()+", ";
						}
						else{
							allValidPaxNames += pax.getVchrEmpName()+", ";
						}
					}
					// Each loop appends a trailing separator, which is stripped here; a
					// two-character cut removes the ", " separator.
					if(allPaxIds.endsWith(",")){
						allPaxIds = allPaxIds.substring(0,allPaxIds.length()-1);
					}
					if(allOtherPaxNames.endsWith(",")){
						allOtherPaxNames = allOtherPaxNames.substring(0,allOtherPaxNames.length()-1);
					}
					if(allValidPaxNames.endsWith(", ")){
						allValidPaxNames = allValidPaxNames.substring(0,allValidPaxNames.length()-2);
					}
					flight.setPaxId(allPaxIds);
					flight.setPaxName(allOtherPaxNames);
					flight.setValidPaxNames(allValidPaxNames);
					// Personal billing replaces the pick with a fresh object holding status "P"
					// and name "Personal".
					if(choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_personal){
						mSelectedClientOffice = new ClientOffice();
						mSelectedClientOffice.setMatterStatus("P");
						mSelectedClientOffice.setMatterName("Personal");
						flight.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
						flight.setClientOfficeName(mSelectedClientOffice.getMatterName());
					}
					else{
						flight.setIsOfficeMatter(mSelectedClientOffice.getMatterStatus());
						flight.setCompanyId(mSelectedClientOffice.getCompanyId());
						// Client billing stores "client | matter" as the display name plus the
						// client, matter and case ids. Office billing stores the office name and
						// account ids, plus the cost center only if one was picked.
						if(mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("c")){
							flight.setClientOfficeName(mSelectedClientOffice.getClientName()+" | "+mSelectedClientOffice.getMatterName());
							flight.setClientName(mSelectedClientOffice.getClientName());
							flight.setMatterName(mSelectedClientOffice.getMatterName());
							flight.setCaseInfoId(mSelectedClientOffice.getCaseInfoId());
						}
						else{
							flight.setClientOfficeName(mSelectedClientOffice.getMatterName());
							flight.setAccountIds(mSelectedClientOffice.getAccountId());
							if(mSelectedCostCenter!=null){
								flight.setCostCenterId(mSelectedCostCenter.getCostCenterId());
								flight.setCostCenterName(mSelectedCostCenter.getCostCenterName());
							}
						}
					}
					flight.setRemarks(mRemarkBox.getText().toString().trim());
					if(mIsReturnCheckBox.isChecked()){
						flight.setIsReturn("1");
					}
					else{
						flight.setIsReturn("0");
					}
					boolean forEdit = mFlightToEdit!=null;
					// A previous flight is a duplicate when source, destination and date match
					// exactly and any trimmed name in its valid pax names equals any trimmed
					// current name. For example, previous "P1, P2" and current "P2" match.
					if(mAddedFlights.size()>0){
						for(Flight previousFlight:mAddedFlights){
							ArrayList<String> previousValidPaxList = new ArrayList<>();
							// Splitting on "," and trimming each part handles the ", " separator
							// used when the names were built.
							previousValidPaxList.addAll(Arrays.asList(previousFlight.getValidPaxNames().split(",")));
							boolean isPaxExist = false;
							for(String prevPaxName:previousValidPaxList){
								prevPaxName = prevPaxName.trim();
								for(String curPaxName:flight.getValidPaxNames().split(",")){
									if(curPaxName.trim().equals(prevPaxName)){
										isPaxExist = true;
									}
								}
							}
							if(previousFlight.getTravelSource().equals(flight.getTravelSource()) && previousFlight.getTravelDestination().equals(flight.getTravelDestination()) && previousFlight.getDateOfTravel().equals(flight.getDateOfTravel()) && isPaxExist){
								showAlertDialog("You have already added a flight for the same source, destination, date & Pax",false);
								return;
							}
						}
					}
					// An edit keeps the original request and response ids, attachments, file names
					// and booking resources, because the new Flight starts empty.
					if(forEdit){
						flight.setFlightAttachmentCount(mFlightToEdit.getFlightAttachmentCount());
						flight.setFlightTravelRequestId(mFlightToEdit.getFlightTravelRequestId());
						flight.setFlightTravelResponseId(mFlightToEdit.getFlightTravelResponseId());
						flight.setCurrentFileNames(mFlightToEdit.getCurrentFileNames());
						flight.setActualFileNames(mFlightToEdit.getActualFileNames());
						flight.setBookingResourceIds(mFlightToEdit.getBookingResourceIds());
						// Rebuilds the travelled data as "status|paxId" for the current
						// passengers: known ids keep their earlier status and new ids get "0". For
						// earlier ids [45, 52] with statuses [1, 0] and current ids "45,60", the
						// result is "1|45,0|60".
						if(mSelf.prevTravelledPaxIds!=null){
							String paxGotModified = "";
							String[] paxIds = flight.getPaxId().split(",");
							for(String pax:paxIds){
								String status = "0";
								if(mSelf.prevTravelledPaxIds.contains(pax)){
									int idx= mSelf.prevTravelledPaxIds.indexOf(pax);
									status = mSelf.prevTravelledStatus.get(idx);
								}
								paxGotModified+= status+"|"+pax+",";
							}
							if(paxGotModified.endsWith(",")){
								paxGotModified = paxGotModified.substring(0,paxGotModified.length()-1);
							}
							flight.setIsTravelled(paxGotModified);
						}
					}
					// The listener is called before the form resets or the dialog closes. It is
					// static and is null once the travel request screen has been destroyed.
					if(onFlightEntryActionListener != null) onFlightEntryActionListener.onFlightRequestAdded(flight,forEdit);
					// For a new flight with return checked, the outbound flight is added to
					// mAddedFlights so the return leg is checked against it, and the form stays
					// open with passengers and billing kept.
					if(mIsReturnCheckBox.isChecked() && !forEdit){
						mAddedFlights.add(flight);
						mTitleView.setText("Add Return Flight");
						// Both flags are false while the texts are swapped, so the watchers
						// schedule lookups instead of clearing the fields; setting them true
						// afterwards lets validation accept the swapped places.
						mSourceSelected = mDestinationSelected = false;
						String tmpSource = mSourceAutoCompleteView.getText().toString();
						mSourceAutoCompleteView.setText(mDestinationAutoCompleteView.getText().toString());
						mDestinationAutoCompleteView.setText(tmpSource);
						mSourceSelected = mDestinationSelected = true;
						// Resetting the date to the placeholder forces a new date, and hiding the
						// checkbox limits the chain to one return leg.
						mDateButton.setText("--Select--");
						mPreferredTimeSpinner.setSelection(0);
						mRemarkBox.setText("");
						mIsReturnCheckBox.setChecked(false);
						mIsReturnCheckBox.setVisibility(View.GONE);
					}
					else{
						// Dismissal triggers onDismiss, which finishes the activity.
						dismiss();
					}
				}
				else{
					showAlertDialog(validationMsg,false);
				}
				break;
			default:
				break;
			}
		}
		
		/**
		 * Returns the message of the first rule that fails, in the order below, or an empty string
		 * when all pass.
		 */
		private String isDataValid(){String message = "";
			
			boolean otherSelectedForTrip = false;String otherPaxNameInput = "";
			// If several "Others" labels exist, only the typed name of the last one is checked.
			for(Label label:mSelectedPaxTagsView.getLabels()){
				Pax pax = (Pax) label.getTag();
				if(pax.getVchrEmpName().equals("Others")){
					otherSelectedForTrip = true;otherPaxNameInput = label.getTextBoxData().trim();
				}
			}
			
			if(mAirlineModeRadioGroup.getCheckedRadioButtonId()==-1){
				message = "Select airline mode";
			}
			else if(!mSourceSelected){
				message = "Select valid source";
			}
			else if(!mDestinationSelected){
				message = "Select valid destination";
			}
			else if(mSourceAutoCompleteView.getText().toString().trim().equals(mDestinationAutoCompleteView.getText().toString().trim())){
				message = "Source and destination should not be same";
			}
			else if(mDateButton.getText().toString().equals("--Select--")){
				message = "Select date of travel";
			}
			else if(mSelectedPaxTagsView.getChildCount()==0){
				message = "Select at least 1 pax";
			}
			else if(otherSelectedForTrip && otherPaxNameInput.length()==0){
				message = "Enter other pax name";
			}
			else if(mSelectedClientOffice==null && choiceRadioGroup.getCheckedRadioButtonId()!=R.id.radio_personal){
				message = "Select client or office";
			}
			else if(mSelectedClientOffice!=null && choiceRadioGroup.getCheckedRadioButtonId()==R.id.radio_client && mSelectedMatterFileName==null){
				message = "Select matter/file number";
			}

			return message;
		}
		
		//	AUTO-COMPLETE VIEWS & ADAPTERS
		
		private void initiateSourceAutoComplete(){
			mSourceAdapter = new CustomAutoSuggestAdapter(getActivity(),R.layout.custom_auto_complete_item);
			// The dropdown appears from three typed characters, although the debounced lookup runs
			// for any non-empty text.
			mSourceAutoCompleteView.setThreshold(3);
			mSourceAutoCompleteView.setAdapter(mSourceAdapter);
			// Only a pick from the list marks the source as valid.
			mSourceAutoCompleteView.setOnItemClickListener((adapterView, view, i, l) -> {
				mSourceSelected = true;
				Utils.hideKeyboard(getActivity(), mSourceAutoCompleteView);
			});
			
			mSourceAutoCompleteView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
					// Before a pick, typing schedules a debounced lookup. After a pick, any edit
					// clears the whole field and the flag, so the user must type again and pick
					// again.
					if(!mSourceSelected){
						mSourceHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
						mSourceHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
					}
					else{
						mSourceSelected = false;
						mSourceAutoCompleteView.setText("");
						mSourceAdapter.clearAll();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {}
			});
			
			// Runs on the main thread looper. An empty field just clears suggestions, and
			// returning false leaves the message to the Handler's default handling.
			mSourceHandler = new Handler(message -> {

                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mSourceAutoCompleteView.getText())) {
                        getSourceOrDestination(mSourceAutoCompleteView.getText().toString(), true);
                    } else {
                        mSourceAdapter.clearAll();
                    }
                }
                return false;
            });
		}
		
		/**
		 * Works the same as the source field, but uses the destination view, flag, adapter and
		 * Handler.
		 */
		private void initiateDestinationAutoComplete(){
			mDestinationAdapter = new CustomAutoSuggestAdapter(getActivity(),R.layout.custom_auto_complete_item);
			mDestinationAutoCompleteView.setThreshold(3);
			mDestinationAutoCompleteView.setAdapter(mDestinationAdapter);
			mDestinationAutoCompleteView.setOnItemClickListener((adapterView, view, i, l) -> {
				mDestinationSelected = true;
				Utils.hideKeyboard(getActivity(), mDestinationAutoCompleteView);
			});
			
			mDestinationAutoCompleteView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
					if(!mDestinationSelected){
						mDestinationHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
						mDestinationHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
					}
					else{
						mDestinationSelected = false;
						mDestinationAutoCompleteView.setText("");
						mDestinationAdapter.clearAll();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {}
			});
			
			mDestinationHandler = new Handler(message -> {

                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mDestinationAutoCompleteView.getText())) {
                        getSourceOrDestination(mDestinationAutoCompleteView.getText().toString(), false);
                    } else {
                        mDestinationAdapter.clearAll();
                    }
                }
                return false;
            });
		}
		
		private void initiatePaxAutoComplete(){
			// Starts with an empty adapter; searchOfflinePax replaces it as the user types.
			mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), new ArrayList<>(),"");
			mPickPaxView.setAdapter(mPaxAdapter);
			mPickPaxView.setOnItemClickListener((adapterView, view, i, l) -> {
                // The picked Pax is read from the tag on the row's text view.
                Pax selectedPax = (Pax) ((TextView) view.findViewById(R.id.text1)).getTag();
                mPickPaxView.setText("");
                String message = "";
                for (Label label : mSelectedPaxTagsView.getLabels()) {
                    Pax tmpPax = (Pax) label.getTag();
                    // A passenger already shown as a label is refused with an alert, based on
                    // Pax.equals.
                    if (selectedPax.equals(tmpPax)) {
                        message = "Pax already exists";break;
                    }
                }
                Utils.hideKeyboard(getActivity(),mPickPaxView);
                if (message.length() == 0) {
                    // An "Others" label is created with its own text box for a typed name, read at
                    // validation and save.
                    boolean isOthers = selectedPax.getVchrEmpName().equals("Others");
                    mSelectedPaxTagsView.addLabel(selectedPax.getVchrEmpName(), selectedPax, isOthers);
                } else {
                    showAlertDialog(message, false);
                }
            });

			mPickPaxView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// Every change filters the loaded list locally, with no debounce and no
					// service call.
					searchOfflinePax(mPickPaxView.getText().toString());
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {}
			});
		}

		private void initiateClientOfficeAutoComplete() {
			mClientOfficeAdapter = new ClientOfficeAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
			mClientOfficeView.setThreshold(3);
			mClientOfficeView.setAdapter(mClientOfficeAdapter);

			mClientOfficeView.setOnItemClickListener((adapterView, view, i, l) -> {
                // The picked ClientOffice comes from the row view's tag; its status "O" marks an
                // office, and anything else is treated as a client.
                ClientOffice clientOffice = (ClientOffice) view.getTag();
                if (clientOffice.getMatterStatus().equalsIgnoreCase("O")) {
                    mClientOfficeView.setText(clientOffice.getMatterName());
                } else {
                    mClientOfficeView.setText(clientOffice.getClientName());
                }

                mSelectedClientOffice = clientOffice;
                // Any new client/office pick drops the cost center pick, since cost centers are
                // chosen per office.
                mSelectedCostCenter = null;
                mCostCenterView.setText("");

                if (mSelectedClientOffice.getMatterStatus().equalsIgnoreCase("O")) {
                    mCostCenterLabel.setVisibility(View.VISIBLE);mCostCenterView.setVisibility(View.VISIBLE);
                } else {
	                mCostCenterLabel.setVisibility(View.GONE);mCostCenterView.setVisibility(View.GONE);
                    // A client pick loads that client's matters with an empty prefix, which opens
                    // the matter dropdown with the full list.
                    getMatterFileNameData("", mSelectedClientOffice.getClientMasterId());
                }
                Utils.hideKeyboard(getActivity(), mClientOfficeView);
            });

			mClientOfficeView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// Editing after a pick resets the client/office, cost center and matter picks,
					// so dependent values never outlive the pick they came from.
					if (mSelectedClientOffice == null) {
						mClientOfficeHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
						mClientOfficeHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
					} else {
						mClientOfficeAdapter.clearAll();
						mSelectedClientOffice = null;
						mClientOfficeView.setText("");
						mCostCenterView.setText("");
						mCostCenterLabel.setVisibility(View.GONE);mCostCenterView.setVisibility(View.GONE);
						mSelectedMatterFileName = null;mMatterFileNameView.setText("");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			mClientOfficeHandler = new Handler(message -> {

                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    // An empty field clears suggestions, the pick and the cost center instead of
                    // sending a lookup.
                    if (!TextUtils.isEmpty(mClientOfficeView.getText())) {
                        getClientOffice(mClientOfficeView.getText().toString());
                    } else {
                        mClientOfficeAdapter.clearAll();
                        mSelectedClientOffice = null;
	                    mCostCenterView.setText("");
	                    mCostCenterLabel.setVisibility(View.GONE);mCostCenterView.setVisibility(View.GONE);
                    }
                }
                return false;
            });
		}
		
		private void initiateMatterFileNameAutoComplete(){
			mMatterFileNameAdapter = new MatterFileNameAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
			mMatterFileNameView.setThreshold(3);
			mMatterFileNameView.setAdapter(mMatterFileNameAdapter);

			mMatterFileNameView.setOnItemClickListener((adapterView, view, i, l) -> {
                MatterFileName clientOfficeName = (MatterFileName) view.getTag();
                mMatterFileNameView.setText(clientOfficeName.getMatterName());

                mSelectedMatterFileName = clientOfficeName;

                // A matter pick triggers a lookup by its matter code and company id, which fills
                // in the client details for this pick.
                getClientFileNumber(mSelectedMatterFileName.getMatterCodeId(),
                        mSelectedMatterFileName.getCompanyId());

                Utils.hideKeyboard(getActivity(), mMatterFileNameView);
            });

			mMatterFileNameView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

					if (mSelectedMatterFileName == null) {
						mMatterFileNameHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
						mMatterFileNameHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
					} else {
						mMatterFileNameAdapter.clearAll();
						mSelectedMatterFileName = null;
						mMatterFileNameView.setText("");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			mMatterFileNameHandler = new Handler(message -> {

                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mMatterFileNameView.getText())) {

                        // Matter lookups are scoped to the picked client's master id, or "0" when
                        // no client is picked.
                        if (mSelectedClientOffice != null) {
                            getMatterFileNameData(mMatterFileNameView.getText().toString(),
                                    mSelectedClientOffice.getClientMasterId());
                        } else {
                            getMatterFileNameData(mMatterFileNameView.getText().toString(), "0");
                        }

                    } else {
                        mMatterFileNameAdapter.clearAll();
                        mSelectedMatterFileName = null;

                    }
                }
                return false;
            });
		}

		private void initiateCostCenterAutoComplete(){
			mCostCenterAdapter = new CostCenterAutoSuggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
			mCostCenterView.setThreshold(3);
			mCostCenterView.setAdapter(mCostCenterAdapter);

			// The picked CostCenter is read from the row view's tag and becomes the value saved
			// with office billing.
			mCostCenterView.setOnItemClickListener((adapterView, view, i, l) -> {
                CostCenter costCenter = (CostCenter) view.getTag();
                mCostCenterView.setText(costCenter.getCostCenterName());

                mSelectedCostCenter = costCenter;

                Utils.hideKeyboard(getActivity(), mCostCenterView);
            });

			mCostCenterView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

					// As with the other pick fields, editing after a pick clears the field and the
					// pick; before a pick, typing schedules a debounced lookup.
					if (mSelectedCostCenter == null) {
						mCostCenterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
						mCostCenterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
					} else {
						mCostCenterAdapter.clearAll();
						mSelectedCostCenter = null;
						mCostCenterView.setText("");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			mCostCenterHandler = new Handler(message -> {

                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mCostCenterView.getText())) {
	                    getCostCenters(mCostCenterView.getText().toString());
                    } else {
	                    mCostCenterAdapter.clearAll();
	                    mSelectedCostCenter = null;
                    }
                }
                return false;
            });
		}
		
		//	END AUTO-COMPLETE FORMS & ADAPTERS
		
		//	UTILS
		
		private synchronized void searchOfflinePax(String input){
			input = input.toLowerCase(Locale.getDefault());
			mPaxSearchedList.clear();
			
	        // Empty input leaves the result list empty, so no suggestions show.
	        if(input.length()>0){
	            for(Pax pax :  mPaxList){
	            	
	            	// A null name is replaced by "" on the shared Pax object itself, so later
	            	// calls and labels see an empty name.
	            	if(pax.getVchrEmpName()==null){
	            		pax.setVchrEmpName("");
	            	}
		           	if (pax.getVchrEmpName().toLowerCase(Locale.getDefault()).contains(input)){
		           		mPaxSearchedList.add(pax);
		           	}
	            }
	        }
	        // A new adapter is built on each call with the current input and the filtered list.
	        mPaxAdapter = new PaxAutoCompleteAdapter(getActivity(), mPaxSearchedList,input);
			mPickPaxView.setAdapter(mPaxAdapter);
	    }
		
		//	END UTILS
	}
	
	// Shows a message; when kill is set, the screen is closed on confirmation
	private static void showAlertDialog(String msg,final boolean kill){
		// Built on mSelf so that fragment callbacks can show alerts; being non-cancelable, it
		// closes only through Ok.
		AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            if (kill) {
                mSelf.finish();
                mSelf.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
		AlertDialog alert = builder.create();
		alert.show();
	}

// VIEWS ===============================================================================================================
	private static Handler mSourceHandler,mDestinationHandler,mClientOfficeHandler,mMatterFileNameHandler, mCostCenterHandler;
	private static TextView mTitleView,mClientOfficeLabel;
	private static RadioGroup mAirlineModeRadioGroup,choiceRadioGroup;
	private static CustomAutoCompleteView mPickPaxView;
	private static AppCompatAutoCompleteTextView mSourceAutoCompleteView,mDestinationAutoCompleteView,mClientOfficeView,mMatterFileNameView,mCostCenterView;
	private static CustomAutoSuggestAdapter mSourceAdapter,mDestinationAdapter;
	private static CostCenterAutoSuggestAdapter mCostCenterAdapter;
	private static ClientOfficeAutoSuggestAdapter mClientOfficeAdapter;
	private static MatterFileNameAutoSuggestAdapter mMatterFileNameAdapter;
	private static PaxAutoCompleteAdapter mPaxAdapter;
	private static AutoLabelUI mSelectedPaxTagsView;
	private static EditText mRemarkBox;
	private static Spinner mPreferredTimeSpinner;
	private static Button mDateButton,mBackButton,mAddButton;
	private static CheckBox mIsReturnCheckBox;
	private static TextView mMatterNameLabel, mCostCenterLabel;
	/**
	 * The current client/office pick, or null when none. It is set by a list pick, the edit fill,
	 * the matter's client lookup, or a personal save, and is reset when the field is edited.
	 */
	private static ClientOffice mSelectedClientOffice;
	/**
	 * The current matter pick, or null when none. It is cleared whenever the matter text is edited
	 * or emptied.
	 */
	private static MatterFileName mSelectedMatterFileName;
	/**
	 * The current cost center pick, or null when none. It is cleared by a new client/office pick
	 * or by editing the field.
	 */
	private static CostCenter mSelectedCostCenter;
}
