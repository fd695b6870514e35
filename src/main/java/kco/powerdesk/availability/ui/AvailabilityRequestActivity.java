/*
 * Composes and sends an availability request to the recipients named in the launching intent's
 * extras. On creation it fetches the specialization list behind a non-cancelable progress dialog.
 * Typed text filters that list into autocomplete suggestions, and picking one adds a removable
 * label; mSelectedSpecializations mirrors the labels as lowercase names to block duplicates. Send
 * checks the question and duration, joins the label tags into a comma list and starts
 * SendAvailabilityRequestProvider. Each provider callback dismisses and nulls mProgressDialog, so
 * each relies on the dialog having been shown just before its request started.
 */
package kco.powerdesk.availability.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteAdapter;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.availability.dataprovider.GetSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.SendAvailabilityRequestProvider;
import kco.powerdesk.availability.model.Specialization;
import kco.powerdesk.utils.GeneralUtilities;

public class AvailabilityRequestActivity extends AppCompatActivity
        implements View.OnClickListener,
                   AdapterView.OnItemClickListener,
                   GetSpecializationsProvider.GetSpecializationListener,
                   SendAvailabilityRequestProvider.SendAvailabilityRequestListener
{
    /**
     * Full specialization list from the last successful fetch; cleared and refilled on each
     * response, and read only by filterSpecialization.
     */
    private ArrayList<Specialization> mMasterList;
    private CustomAutoCompleteView mAutoCompleteView;
    /**
     * Current suggestion subset; the same list instance is cleared and refilled on every keystroke
     * before being handed to a fresh adapter.
     */
    private ArrayList<Specialization> mSpecializedSearchedItems;
    /**
     * Lowercase names of the labels now shown, added in onItemClick and removed by the
     * label-remove listener, so the duplicate check matches regardless of letter case.
     */
    private ArrayList<String> mSelectedSpecializations;
    private CustomAutoCompleteAdapter mSpecializationAdapter;
    private AutoLabelUI mSelectedTagsView;
    private EditText mQuestionView;
    private EditText mDurationView;
    private TextView mSelectedResourcesView;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the "resource_ids" extra ("0" if that key is missing) and passed unchanged to the
     * send provider; stays null when the intent has no extras.
     */
    private String mSelectedResourcesIds;
    /**
     * Current user's id from the "emp_id" preference, "0" when unset; used for both the fetch and
     * the send.
     */
    private String mEmployeeId;
    private SharedPreferences mSharedPrefs;
    private AlertDialog mAlertDialog;
    private CheckBox mAnonymousCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_availability_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSelectedResourcesView = findViewById(R.id.resources_list);
        mSelectedTagsView = findViewById(R.id.selected_tags_view);
        mAutoCompleteView = findViewById(R.id.search_view);
        mQuestionView = findViewById(R.id.question_view);
        mDurationView = findViewById(R.id.duration_view);
        mAnonymousCheck = findViewById(R.id.anonymous_check);
        Button sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        // The checkbox is hidden and nothing here ticks it, so onClick normally sends "N" for the
        // anonymous flag.
        mAnonymousCheck.setVisibility(View.GONE);


        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            String displayResources = "Recipient: " + bundle.getString("resources", "Not found!");
            mSelectedResourcesView.setText(displayResources);

            mSelectedResourcesIds = bundle.getString("resource_ids", "0");
        }

        mSelectedSpecializations = new ArrayList<>();

        mMasterList = new ArrayList<>();
        mSpecializedSearchedItems = new ArrayList<>();
        mAutoCompleteView.addTextChangedListener(new AutoCompleteTextChangedListener());

        mAutoCompleteView.setOnItemClickListener(this);

        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = mSharedPrefs.getString("emp_id", "0");
        // Lowercases the label text the same way onItemClick stored it, so removing a label also
        // frees that name to be picked again.
        mSelectedTagsView.setOnRemoveLabelListener((label, position) -> mSelectedSpecializations.remove(label.getText().toLowerCase()));

        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Dismissed and nulled in onGetSpecializationResponse.
        mProgressDialog.show();
        new GetSpecializationsProvider(this, mEmployeeId, true).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        else
            return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Lowercases the search and each name with the default locale and keeps names containing the
     * search as a substring, so "ja" matches both "Java" and "Django". An empty search leaves the
     * list empty, which clears the suggestions. A new adapter receives the lowercase search text
     * on every call.
     */
    private synchronized void filterSpecialization(String searchString)
    {
        String specializationName;
        String specializationToSearch = searchString.toLowerCase(Locale.getDefault());
        mSpecializedSearchedItems.clear();

        if(specializationToSearch.length() > 0)
        {
            for (Specialization specialization : mMasterList)
            {
                specializationName = specialization.getSpecializationName().toLowerCase(Locale.getDefault());

                if (specializationName.contains(specializationToSearch))
                {
                    mSpecializedSearchedItems.add(specialization);
                }
            }
        }

        mSpecializationAdapter = new CustomAutoCompleteAdapter(this, mSpecializedSearchedItems, specializationToSearch);

        mAutoCompleteView.setAdapter(mSpecializationAdapter);
    }


    /**
     * Re-filters on every change using the trimmed text, so surrounding spaces never affect
     * matching.
     */
    private class AutoCompleteTextChangedListener implements TextWatcher
    {
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count)
        {
            filterSpecialization(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable editable)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int before, int start, int count)
        {

        }
    }


    /**
     * Reads the Specialization from the tag on the row's main_label view. Clearing the text
     * re-runs the filter with an empty string and empties the suggestions. The name is recorded
     * only when addLabel reports success, which keeps the two collections in step; a name already
     * picked in any letter case gets an alert instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long longIndex)
    {
        TextView mainLabelText = view.findViewById(R.id.main_label);
        Specialization specialization = (Specialization)mainLabelText.getTag();
        mAutoCompleteView.setText("");

        if(!mSelectedSpecializations.contains(specialization.getSpecializationName().toLowerCase()))
        {
            boolean isTagAdded = mSelectedTagsView.addLabel(specialization.getSpecializationName(), Long.valueOf(specialization.getSpecializationId()));
            if(isTagAdded)
                mSelectedSpecializations.add(specialization.getSpecializationName().toLowerCase());
        }
        else
            showAlertToUser("This specialization already exists", false, false);
    }


    /**
     * The dismiss listener runs for every dismissal, including the OK button. It clears
     * mAlertDialog and, when finishActivity is set, finishes the screen, setting RESULT_OK first
     * only if resultOk is also set.
     */
    private void showAlertToUser(String message, boolean finishActivity, boolean resultOk)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.setOnDismissListener(dialog ->
        {
            mAlertDialog = null;

            if(finishActivity)
            {
                if(resultOk)
                    setResult(RESULT_OK);

                finish();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }


    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.send_button)
        {
            String questionToAsk = mQuestionView.getText().toString().trim();
            if(questionToAsk.length() == 0)
            {
                showAlertToUser("Enter question!", false, false);
                return;
            }

            String duration = mDurationView.getText().toString().trim();
            if(duration.length() == 0)
            {
                showAlertToUser("Enter duration!", false, false);
                return;
            }

            // A new dialog replaces the one nulled by the fetch callback;
            // onSendAvailabilityRequestResponse dismisses it.
            mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            mProgressDialog.show();

            List<Label> selectedLabels = mSelectedTagsView.getLabels();
            String selectedTagIds;

            selectedTagIds = "";

            // Labels tagged 3 and 7 give "3,7" once the trailing comma is cut below; with no
            // labels the string stays empty.
            for(Label label : selectedLabels)
            {
                selectedTagIds = selectedTagIds + label.getTag() + ",";
            }

            if(selectedTagIds.endsWith(","))
                selectedTagIds = selectedTagIds.substring(0, selectedTagIds.length()-1);

            String anonymousStr = "N";
            if(mAnonymousCheck.isChecked())
                anonymousStr = "Y";

            SendAvailabilityRequestProvider provider = new SendAvailabilityRequestProvider(this, mSelectedResourcesIds,
                    questionToAsk, selectedTagIds, anonymousStr, mEmployeeId, "NA", duration);
            provider.execute();
        }
    }


    /**
     * An empty error means the call completed. A positive id shows "Request Sent!", whose
     * dismissal finishes with RESULT_OK. An id of 0 or less is reported as no server response, and
     * the screen stays open so the user can retry.
     */
    @Override
    public void onSendAvailabilityRequestResponse(long insertedId, String error)
    {
        mProgressDialog.dismiss();
        mProgressDialog = null;

        if(error.length() == 0)
        {
            if(insertedId > 0)
                showAlertToUser("Request Sent!", true, true);
            else
                showAlertToUser("Server not responding, try again!", false, false);
        }
        else
            showAlertToUser(error, false, false);
    }


    /**
     * A fetch error shows an alert that closes the screen when dismissed. An empty successful list
     * hides the search field, since there is nothing to suggest.
     */
    @Override
    public void onGetSpecializationResponse(ArrayList<Specialization> mSpecializationList, boolean showInActiveSpecialization, String error)
    {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        if (error.length() == 0)
        {
            mMasterList.clear();
            mMasterList.addAll(mSpecializationList);

            if (mMasterList.size() == 0)
            {
                mAutoCompleteView.setVisibility(View.GONE);
                showAlertToUser("No specialization found!", false, false);
            }
        } else
            showAlertToUser(error, true, false);


        // request fcm token, up to 5 attempts
        if (mSharedPrefs.getString("fcm_id_new", "0").equals("0"))
        {
            // Runs after every fetch response, whatever the outcome, but only while the
            // "fcm_id_new" preference still holds its "0" default. A stored token therefore
            // prevents any later attempts.
            if (GeneralUtilities.checkPlayServices(this))
            {
                String regId;
                int requestCount = 0;

                // Stores the first non-blank token and stops. If all five calls return null or
                // blank, nothing is saved and the next fetch response tries again.
                for( ; requestCount < 5; requestCount++)
                {
                    regId =  FirebaseInstanceId.getInstance().getToken();

                    if(regId!=null && regId.trim().length()>0)
                    {
                        SharedPreferences.Editor editor = mSharedPrefs.edit();
                        editor.putString("fcm_id_new", regId);
                        editor.apply();
                        break;
                    }
                }
            }
        }
    }
}
