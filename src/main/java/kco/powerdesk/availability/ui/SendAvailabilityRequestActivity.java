/*
 * Screen for building and sending an availability request: the user picks specializations, can
 * choose between a broadcast and named resources or teams, types a question and a duration, and
 * can pick an office location. Startup runs a chain of loads: onCreate shows a blocking progress
 * dialog and fetches specializations, that response starts the resources-and-teams fetch, and that
 * response starts the office-locations fetch. Two autocomplete fields filter in-memory master
 * lists on every keystroke, and each pick becomes a label whose tag holds the model object;
 * sending reads those tags back to build comma-separated id strings. A specialization with no
 * match can be saved to the server and is selected on success. Alerts from showAlertToUser can
 * close the screen when dismissed.
 */
package kco.powerdesk.availability.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.util.ArrayList;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteAdapter;
import kco.powerdesk.adapters.CustomAutoCompleteResourcesAdapter;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.asyncdataprovider.OfficeLocationsProvider;
import kco.powerdesk.availability.dataprovider.GetSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.ResourcesAndTeamsProvider;
import kco.powerdesk.availability.dataprovider.SaveSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.SendAvailabilityRequestProvider;
import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.availability.model.Specialization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendAvailabilityRequestActivity extends AppCompatActivity implements GetSpecializationsProvider.GetSpecializationListener,
        ResourcesAndTeamsProvider.GetResourcesAndTeamsListener, OfficeLocationsProvider.GetOfficeLocationsListener, View.OnClickListener,
        SaveSpecializationsProvider.SaveSpecializationListener, SendAvailabilityRequestProvider.SendAvailabilityRequestListener {

    /**
     * mMasterList holds every loaded specialization plus any added from this screen;
     * mSpecializedSearchedItems is the filtered subset given to the adapter, cleared and refilled
     * on each text change.
     */
    private ArrayList<Specialization> mMasterList, mSpecializedSearchedItems;
    private CustomAutoCompleteAdapter mSpecializationAdapter;

    /**
     * Same split as the specialization lists: all loaded resources and teams, and the subset
     * matching the current text.
     */
    private ArrayList<KCOResource> mResourcesMasterList, mResourcesSearchedItems;
    /**
     * Scratch list of selected resource labels to drop when a team is picked; cleared at the start
     * of every pick so earlier picks don't leak in.
     */
    private ArrayList<Label> mResourceLabelsToRemove;
    private CustomAutoCompleteResourcesAdapter mResourcesAdapter;

    private CustomAutoCompleteView mAutoCompleteView, mPickResourcesView;
    private TextView mBroadcastCautionView;
    private ImageButton mAddNewSpecializationButton;
    private EditText mQuestionView, mDurationView;
    private Spinner mLocationsSpinner;

    /**
     * Non-null only while a save is in flight, so it also serves as the flag that blocks a second
     * save.
     */
    private SaveSpecializationsProvider mSaveSpecializationsProvider;

    /**
     * Set back to null when its response arrives.
     */
    private GetSpecializationsProvider mSpecializationProvider;
    private SharedPreferences mSharedPrefs;
    private PowerDeskDatabase mDatabase;
    private InputMethodManager mInputMethodManager;
    private RadioGroup mRadioGroup;

    /**
     * Read from preferences with "0" as the default when no id is stored.
     */
    private String mEmployeeId;
    /**
     * Parallel to the spinner entries: index 0 is "NA" for the placeholder row and index i holds
     * the id of spinner row i.
     */
    private ArrayList<String> mLocationsIds;

    private AutoLabelUI mSelectedTagsView, mSelectedResourcesTagsView;
    private ProgressDialog mProgressDialog;
    /**
     * The alert currently on screen; reset to null in the dismiss listener.
     */
    private AlertDialog mAlertDialog;
    private ResourcesAndTeamsProvider mResourcesProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_availability_request_layout);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLocationsIds = new ArrayList<>();
        mPickResourcesView = findViewById(R.id.resource_view);
        mBroadcastCautionView =  findViewById(R.id.broadcast_caution_view);
        mAddNewSpecializationButton = findViewById(R.id.add_new_specialization_button);
        mLocationsSpinner = findViewById(R.id.locations_spinner);
        mAddNewSpecializationButton.setOnClickListener(this);

        mSelectedResourcesTagsView = findViewById(R.id.selected_resources_view);
        mSelectedTagsView = findViewById(R.id.selected_tags_view);
        mAutoCompleteView = findViewById(R.id.search_view);
        mQuestionView = findViewById(R.id.question_view);
        mDurationView = findViewById(R.id.duration_view);

        Button sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        mDatabase = new PowerDeskDatabase(this);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSharedPrefs = AppController.getInstance().getSharedPrefs();

        mRadioGroup = findViewById(R.id.radio_group);
        // The broadcast/specific choice is shown and wired only when the stored flag is exactly 1.
        // Switching mode clears every entry, so resources, question and specializations picked in
        // one mode don't carry into the other.
        if(mSharedPrefs.getInt("can_send_broadcast_request", 0) == 1) {
            mRadioGroup.setVisibility(View.VISIBLE);
            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                mPickResourcesView.setText("");
                mSelectedResourcesTagsView.removeAllViews();
                mQuestionView.setText("");
                mAutoCompleteView.setText("");
                mSelectedTagsView.removeAllViews();
                // Only reset the spinner when locations were loaded, since before that it has no
                // rows to select.
                if(mLocationsIds.size() > 0)
                    mLocationsSpinner.setSelection(0);

                switch (checkedId){
                    case R.id.broadcast_radio : {
                        mPickResourcesView.setVisibility(View.GONE);
                        mBroadcastCautionView.setVisibility(View.VISIBLE);
                        mSelectedResourcesTagsView.setVisibility(View.GONE);
                        mQuestionView.requestFocus();
                        break;
                    }
                    case R.id.specific_radio : {
                        mPickResourcesView.setVisibility(View.VISIBLE);
                        mBroadcastCautionView.setVisibility(View.GONE);
                        mSelectedResourcesTagsView.setVisibility(View.VISIBLE);
                        mPickResourcesView.requestFocus();
                        break;
                    }
                }
            });
        }

        mResourceLabelsToRemove = new ArrayList<>();
        mResourcesMasterList = new ArrayList<>();
        mResourcesSearchedItems = new ArrayList<>();
        mPickResourcesView.addTextChangedListener(new AutoCompleteTextChangedListenerForResources());
        mPickResourcesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores the picked model object as the tag of the row's main label,
                // which is how the pick is recovered here.
                TextView textView = view.findViewById(R.id.main_label);
                KCOResource resource= (KCOResource) textView.getTag();

                mPickResourcesView.setText("");
                mResourceLabelsToRemove.clear();
                String message = "";
                // Each selected label is checked against the pick: an equal object is a duplicate,
                // and a team/resource overlap is handled by the two branches below.
                for (Label label: mSelectedResourcesTagsView.getLabels()){
                    KCOResource selectedResource = (KCOResource) label.getTag();
                    if(resource.equals(selectedResource)){
                        if(resource.getType().equals("TEAM"))
                            message = "Team already exists";
                        else
                            message = "Resource already exists";
                        break;
                    }
                    // The body past this test runs only when the selected label is a TEAM and the
                    // pick is a RESOURCE; every other pairing goes to the branch inside and then
                    // continues.
                    if(!selectedResource.getType().equals("TEAM") || !resource.getType().equals("RESOURCE")){

                        // A newly picked team replaces its already selected members
                        if(selectedResource.getType().equals("RESOURCE") && resource.getType().equals("TEAM")){
                            // A selected resource whose getIds() text equals the picked team's
                            // resource id is queued for removal. For example, with a resource
                            // whose getIds() is "12" selected, picking team 12 replaces it.
                            if(selectedResource.getIds().equals(String.valueOf(resource.getResourceId())))
                                mResourceLabelsToRemove.add(label);
                        }
                        continue;
                    }

                    // The reverse case: a resource whose getIds() equals an already selected
                    // team's id is rejected, and the message names that team.
                    if(resource.getIds().equals(String.valueOf(selectedResource.getResourceId()))) {
                        message = "Resource already exists in the team "+selectedResource.getResourceName();
                        break;
                    }
                }

                // The pick is added only when no check set a message, and queued labels are
                // removed only after the add, so a rejected team removes nothing.
                if(message.length() == 0){
                    mSelectedResourcesTagsView.addLabel(resource.getResourceName(), resource);
                    for (Label label: mResourceLabelsToRemove){
                        mSelectedResourcesTagsView.removeLabel(label);
                    }
                }else
                    showAlertToUser(message, false,false);
            }
        });

        // Removal needs no extra work, because sending reads the labels currently in the view.
        mSelectedResourcesTagsView.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            @Override
            public void onRemoveLabel(Label label, int position) {

            }
        });

        mMasterList = new ArrayList<>();
        mSpecializedSearchedItems = new ArrayList<>();
        mAutoCompleteView.addTextChangedListener(new AutoCompleteTextChangedListener());
        mAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.main_label);
                Specialization specialization= (Specialization) textView.getTag();

                mAutoCompleteView.setText("");
                String message = "";
                for (Label label: mSelectedTagsView.getLabels()){
                    Specialization selectedSpecialization = (Specialization) label.getTag();
                    // Duplicates are found with equals on the Specialization tag, not by comparing
                    // names.
                    if(specialization.equals(selectedSpecialization)){
                        message = "Specialization already exists";
                        break;
                    }
                }

                if(message.length() == 0){
                    mSelectedTagsView.addLabel(specialization.getSpecializationName(), specialization);
                }else
                    showAlertToUser(message, false,false);

                // The add button is hidden after any pick, since the text field was just cleared.
                mAddNewSpecializationButton.setVisibility(View.GONE);
            }
        });

        // The progress dialog can't be cancelled; the response that ends the load chain, or the
        // first error, dismisses it.
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();

        // Loading starts here; every other load is started from the previous load's callback.
        mSpecializationProvider = new GetSpecializationsProvider(this, mEmployeeId, true);
        mSpecializationProvider.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onGetSpecializationResponse(ArrayList<Specialization> result, boolean isSpecialization, String error) {
        // Null the finished provider before handling the result.
        mSpecializationProvider = null;
        if(error.length() == 0){
            mMasterList.clear();
            mMasterList.addAll(result);
            // An empty list only warns; the chain still goes on to load resources.
            if(mMasterList.size() == 0)
                showAlertToUser("No specialization found!",false,false);

            mResourcesProvider = new ResourcesAndTeamsProvider(this, mDatabase, mEmployeeId, 1);
            mResourcesProvider.execute();
        }else{
            mProgressDialog.dismiss();
            // A failed specialization load shows an alert whose dismissal closes the screen.
            showAlertToUser(error,true,false);
        }
    }

    @Override
    public void onResourcesAndTeamsResponse(ArrayList<KCOResource> result, String error) {
        mResourcesProvider = null;
        // Dismissed here even though the locations load continues, since that load is optional.
        mProgressDialog.dismiss();

        if(error.length() == 0){
            if(result.size() > 0){
                mResourcesMasterList.clear();
                mResourcesMasterList.addAll(result);
                // The optional office locations load last.
                new OfficeLocationsProvider(this, mEmployeeId).execute();
            }else
                showAlertToUser("No resource found!", true,false);
        }else
            showAlertToUser(error, true,false);
    }

    @Override
    public void onOfficeLocationsResponse(JSONArray response, String error) {
        mProgressDialog.dismiss();

        if(error.length() == 0){
            if(response.length() > 0){
                // Builds the parallel id and name lists with the placeholder first. For example, a
                // response of one object with Id "7" and Name "HQ" gives ids ["NA","7"] and
                // spinner rows ["Office Location (Optional)","HQ"].
                mLocationsIds.clear();
                try {
                    ArrayList<String> mLocations = new ArrayList<>();
                    mLocations.add("Office Location (Optional)");
                    mLocationsIds.add("NA");
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        mLocationsIds.add(jsonObject.getString("Id"));
                        mLocations.add(jsonObject.getString("Name"));
                    }
                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLocations);
                    mArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    mLocationsSpinner.setAdapter(mArrayAdapter);
                    mLocationsSpinner.setVisibility(View.VISIBLE);
                }catch (JSONException ignored){}
            }else {
                // With no locations the spinner is hidden, so sending falls back to "NA".
                mLocationsSpinner.setVisibility(View.GONE);
                showAlertToUser("No office location found!", false,false);
            }
        }else{
            mLocationsSpinner.setVisibility(View.GONE);
            showAlertToUser(error, false,false);
        }
    }

    private class AutoCompleteTextChangedListenerForResources implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed before filtering, so leading or trailing spaces don't stop a
            // match.
            filterResources(s.toString().trim());
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void afterTextChanged(Editable s) { }
    }

    /**
     * Case-insensitive substring match on the resource name using the default locale, so "an"
     * matches "Anna". An empty query leaves the list empty, and a new adapter is set on every
     * call.
     */
    private synchronized void filterResources(String searchedString){
        searchedString = searchedString.toLowerCase(Locale.getDefault());
        mResourcesSearchedItems.clear();

        if (searchedString.length() > 0) {
            for (KCOResource resource : mResourcesMasterList) {
                if (resource.getResourceName().toLowerCase(Locale.getDefault()).contains(searchedString))
                    mResourcesSearchedItems.add(resource);
            }
        }
        mResourcesAdapter = new CustomAutoCompleteResourcesAdapter(this, mResourcesSearchedItems, searchedString);
        mPickResourcesView.setAdapter(mResourcesAdapter);
    }

    private class AutoCompleteTextChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterSpecialization(s.toString().trim());
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void afterTextChanged(Editable s) { }
    }

    /**
     * Same matching as filterResources, applied to specialization names.
     */
    private synchronized void filterSpecialization(String searchedString){
        searchedString = searchedString.toLowerCase(Locale.getDefault());
        mSpecializedSearchedItems.clear();

        if (searchedString.length() > 0) {
            for (Specialization specialization : mMasterList) {
                if (specialization.getSpecializationName().toLowerCase(Locale.getDefault()).contains(searchedString))
                    mSpecializedSearchedItems.add(specialization);
            }
        }

        // The add button appears only when a non-empty query matches nothing, so an existing
        // specialization can't be offered for adding from a partial match.
        if(mSpecializedSearchedItems.size() == 0 && searchedString.trim().length() > 0)
            mAddNewSpecializationButton.setVisibility(View.VISIBLE);
        else
            mAddNewSpecializationButton.setVisibility(View.GONE);

        mSpecializationAdapter = new CustomAutoCompleteAdapter(this, mSpecializedSearchedItems, searchedString);
        mAutoCompleteView.setAdapter(mSpecializationAdapter);
    }

    /**
     * With isFinish set, any dismissal closes the screen, whether by the OK button or otherwise;
     * RESULT_OK is set first only when isSuccessfullyDone is also true.
     */
    private void showAlertToUser(String message, boolean isFinish, boolean isSuccessfullyDone){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, id) -> dialog.dismiss());
        builder.setOnDismissListener(dialog -> {
            mAlertDialog = null;
            if(isFinish){
                if(isSuccessfullyDone){
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_button : {
                // Checks run in order and only the first failure is reported, with focus moved to
                // the field at fault. Resources are required only in specific mode.
                if(mRadioGroup.getCheckedRadioButtonId() == R.id.specific_radio && mSelectedResourcesTagsView.getChildCount() == 0){
                    mPickResourcesView.requestFocus();
                    showAlertToUser("Select resources / team!", false, false);
                }else if(mQuestionView.getText().toString().trim().length() == 0){
                    mQuestionView.requestFocus();
                    showAlertToUser("Enter question!", false, false);
                }else if(mDurationView.getText().toString().trim().length() == 0){
                    mDurationView.requestFocus();
                    showAlertToUser("Enter duration!", false, false);
                }else{
                    // "0" stays as the resources value when the request is not in specific mode.
                    String resources = "0";
                    if(mRadioGroup.getCheckedRadioButtonId() == R.id.specific_radio){
                        resources = "";
                        for (Label label: mSelectedResourcesTagsView.getLabels()){
                            KCOResource resource = (KCOResource) label.getTag();
                            // A team adds its getIds() text and a resource adds its numeric id.
                            // For example, a team whose getIds() is "5" and a resource with id 9
                            // give "5,9" after the trailing comma is removed.
                            if(resource.getType().equalsIgnoreCase("TEAM"))
                                resources+=resource.getIds()+",";
                            else
                                resources+=resource.getResourceId()+",";
                        }
                        if(resources.endsWith(","))
                            resources = resources.substring(0, resources.length() - 1);
                    }
                    // No specialization is required, so label_ids can be sent empty.
                    String label_ids = "";
                    for (Label label: mSelectedTagsView.getLabels()){
                        Specialization specialization = (Specialization) label.getTag();
                        label_ids+=specialization.getSpecializationId()+",";
                    }
                    if(label_ids.endsWith(","))
                        label_ids = label_ids.substring(0, label_ids.length() - 1);

                    // "NA" (position 0 or no locations loaded) means no office location.
                    String locationId = mLocationsSpinner.getVisibility() == View.VISIBLE
                            ? mLocationsIds.get(mLocationsSpinner.getSelectedItemPosition()) : "NA";
                    // The progress dialog is shown again and stays until the send response
                    // arrives.
                    mProgressDialog.show();
                    new SendAvailabilityRequestProvider(this, resources, mQuestionView.getText().toString().trim(), label_ids,
                            "N",
                            mEmployeeId, locationId, mDurationView.getText().toString().trim()).execute();
                }
                break;
            }
            case R.id.add_new_specialization_button : {
                // Saving needs non-blank text in the specialization field.
                if(mAutoCompleteView.getText().toString().trim().length() > 0){
                    if(mSaveSpecializationsProvider == null){
                        // The keyboard is hidden before the blocking progress dialog appears.
                        mInputMethodManager.hideSoftInputFromWindow(mAutoCompleteView.getWindowToken(),0);
                        if(mProgressDialog != null)
                            mProgressDialog.show();
                        mSaveSpecializationsProvider = new SaveSpecializationsProvider(this, mAutoCompleteView.getText().toString().trim(), mEmployeeId, true);
                        mSaveSpecializationsProvider.execute();
                    }else
                        Toast.makeText(this, "Wait, while adding specialization!", Toast.LENGTH_SHORT).show();
                }else
                    showAlertToUser("Enter valid text to add new specialization!", false,false);
                break;
            }
        }
    }

    @Override
    public void onSaveSpecializationResponse(String response, String error) {
        // Clear the in-flight flag first so the user can try again whatever the outcome.
        mSaveSpecializationsProvider = null;

        if(mProgressDialog != null)
            mProgressDialog.dismiss();
        if(error.length() == 0) {
            // The response is read as a number: a positive value is the new id, -1 means the name
            // exists, and anything else, including text that fails to parse and stays 0, counts as
            // failure.
            long specialization_id = 0;
            try{
                specialization_id = Long.parseLong(response);
            }catch (NumberFormatException ignored){}

            if(specialization_id > 0) {
                //Specialization successfully added to server database
                Specialization specialization = new Specialization();
                specialization.setSpecializationId(specialization_id);
                // The name is read from the text field when the response arrives.
                specialization.setSpecializationName(mAutoCompleteView.getText().toString().trim());

                // Added to the master list so later searches find it without a reload.
                mMasterList.add(specialization);
                mSelectedTagsView.addLabel(specialization.getSpecializationName(), specialization);
                mAutoCompleteView.setText("");
            }else if(specialization_id == -1) {
                showAlertToUser("'"+mAutoCompleteView.getText().toString().trim()+"' is already exist.\nRetry with other name!", false, false);
            } else //Something went wrong
              showAlertToUser("Something went wrong, try again later!", false,false);
        }else
            showAlertToUser(error, false,false);
    }

    @Override
    public void onSendAvailabilityRequestResponse(long requestId, String error) {
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
        if(error.length() == 0){
            // Only a positive request id counts as sent; that alert closes the screen with
            // RESULT_OK, while other results leave the form filled for a retry.
            if(requestId > 0){
                // Request sent successfully
                showAlertToUser("Request Sent!",true, true);
            }else
                showAlertToUser("Server not responding, try again!", false,false);
        }else
            showAlertToUser(error, false,false);
    }
}
