/*
 * Lets the employee search a master list of specializations, collect chosen or typed names as
 * pending tags, save them, and mark saved tags for deletion. Loading is a chain of two
 * GetSpecializationsProvider calls: the master-list reply starts the request for the employee's
 * own list, and a successful save starts that same chain again. Pending tags live in
 * mSelectedTagsView, and their lowercase names are copied into mSelectedSpecializations so
 * duplicates can be caught. mDeleteSelectedCount counts the saved tags marked for deletion and
 * controls the delete snackbar. Each provider call shows mProgressDialog first, and the callback
 * that ends the chain dismisses it.
 */
package kco.powerdesk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.adapters.CustomAutoCompleteAdapter;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.availability.dataprovider.DeleteSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.GetSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.SaveSpecializationsProvider;
import kco.powerdesk.availability.model.Specialization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecializationTagActivity extends AppCompatActivity implements GetSpecializationsProvider.GetSpecializationListener,
        SaveSpecializationsProvider.SaveSpecializationListener, DeleteSpecializationsProvider.DeleteSpecializationListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Full specialization catalogue from the master-data reply; both the suggestion filter and the
     * id lookup for typed names search it.
     */
    private ArrayList<Specialization> mMasterList;
    private CustomAutoCompleteView mAutoCompleteView;
    private CustomAutoCompleteAdapter mSpecializationAdapter;
    /**
     * Reused buffer of current filter matches; it is cleared and refilled on each text change,
     * then handed to a new adapter.
     */
    private ArrayList<Specialization> mSpecializedSearchedItems;
    private AutoLabelUI mSelectedTagsView;
    private AutoLabelUI mMyTagsView;
    /**
     * Lowercase names of pending tags, kept in step with mSelectedTagsView so the same name, in
     * any letter case, is added only once.
     */
    private ArrayList<String> mSelectedSpecializations;
    /**
     * Lowercase names of the employee's saved tags, rebuilt whenever mMyTagsView is repopulated.
     */
    private ArrayList<String> mMySpecializations;
    private InputMethodManager mInputMethodManager;
    private ProgressDialog mProgressDialog;
    private Button mAddTagsButton;
    private TextView mDataNotFoundView;
    private TextView mMySpecializationsLabel;
    /**
     * Employee id from the default shared preferences, "0" when the key is absent; it is sent with
     * every provider call.
     */
    private String mEmployeeId;
    private AlertDialog mAlertDialog;
    /**
     * Set while the delete confirmation snackbar is up and reset to null when code dismisses it,
     * so a second one is not stacked.
     */
    private Snackbar mSnackBar;
    /**
     * Number of saved tags currently marked for deletion; it rises and falls with label clicks and
     * is reset to 0 after a successful delete or any fresh load.
     */
    private int mDeleteSelectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialization_tag);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAddTagsButton = findViewById(R.id.add_button);
        mAddTagsButton.setOnClickListener(this);
        mAutoCompleteView = findViewById(R.id.search_view);
        mDataNotFoundView = findViewById(R.id.not_found);
        mMySpecializationsLabel = findViewById(R.id.my_specializations_label);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEmployeeId = preferences.getString("emp_id", "0");
        mSpecializedSearchedItems = new ArrayList<>();
        mMasterList = new ArrayList<>();
        mMySpecializations = new ArrayList<>();
        mSelectedSpecializations = new ArrayList<>();
        mAutoCompleteView.addTextChangedListener(new AutoCompleteTextChangedListener());
        mAutoCompleteView.setOnItemClickListener(this);
        mSelectedTagsView = findViewById(R.id.selected_tags_view);
        mMyTagsView = findViewById(R.id.my_tags_view);
        mSelectedTagsView.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            @Override
            public void onRemoveLabel(Label label, int position) {
                // Names are stored lowercase, so the label text is lowered before removal; once
                // nothing is pending the save button is hidden.
                mSelectedSpecializations.remove(label.getText().toLowerCase());
                if (mSelectedSpecializations.size() == 0) {
                    mAddTagsButton.setVisibility(View.GONE);
                }
            }
        });
        mMyTagsView.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label label) {
                // Clicking a saved tag toggles its mark for deletion; an alpha of 0.7 shows that
                // it is marked.
                if (label.isSelected()) {
                    mDeleteSelectedCount--;
                    label.setSelected(false);
                    label.setAlpha(1F);
                } else {
                    mDeleteSelectedCount++;
                    label.setSelected(true);
                    label.setAlpha(0.7F);
                }

                // The snackbar appears on the first mark and goes away when the count drops back
                // to 0; marking two tags and then unmarking both shows it once and dismisses it
                // after the second unmark.
                if (mDeleteSelectedCount == 1 && mSnackBar == null) {
                    showAlertSnack("Delete selected tags?", Snackbar.LENGTH_INDEFINITE);
                } else if (mDeleteSelectedCount == 0 && mSnackBar != null) {
                    mSnackBar.dismiss();
                    mSnackBar = null;
                }
            }
        });
        mAutoCompleteView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Pressing Done on the keyboard turns the typed text into a pending tag; blank
                // input adds nothing but is still reported as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tagString = mAutoCompleteView.getText().toString().trim();
                    if (tagString.length() > 0) {
                        if (!mSelectedSpecializations.contains(tagString.toLowerCase())) {
                            // The typed name is matched case-insensitively against the master list
                            // to find its id; text that matches no entry keeps id 0.
                            long specialId = 0;
                            for (Specialization specialization : mMasterList) {
                                if (specialization.getSpecializationName().toLowerCase().equals(tagString.toLowerCase())) {
                                    specialId = specialization.getSpecializationId();
                                    break;
                                }
                            }
                            // The name is recorded only when addLabel reports that the label was
                            // added, but the save button is shown either way.
                            if (mSelectedTagsView.addLabel(tagString, specialId)) {
                                mSelectedSpecializations.add(tagString.toLowerCase());
                            }
                            mAddTagsButton.setVisibility(View.VISIBLE);
                        }
                        // Clearing the field also fires the text watcher with empty text, which
                        // empties the suggestion list.
                        mAutoCompleteView.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The first load: the master list, which chains into the employee's own tags. The
        // progress dialog stays until the second reply.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        mProgressDialog.show();
        new GetSpecializationsProvider(this, mEmployeeId, true).execute();
    }

    private void showAlertSnack(String message, int duration) {
        // The keyboard is hidden first so it does not cover the snackbar.
        mInputMethodManager.hideSoftInputFromWindow(mAutoCompleteView.getWindowToken(), 0);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        mSnackBar = Snackbar.make(coordinatorLayout, message, duration);
        mSnackBar.setAction("YES", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the tags of all marked labels into a comma-separated list; for marked
                // tags 4 and 9 the loop builds "4,9," and the trailing comma is cut to give "4,9".
                List<Label> allTags = mMyTagsView.getLabels();
                String tagIdsStr = "";
                for (Label label : allTags) {
                    if (label.isSelected()) {
                        tagIdsStr += label.getTag() + ",";
                    }
                }
                if (tagIdsStr.endsWith(",")) {
                    tagIdsStr = tagIdsStr.substring(0, tagIdsStr.length() - 1);
                }
                mProgressDialog = new ProgressDialog(SpecializationTagActivity.this, R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();
                DeleteSpecializationsProvider provider = new DeleteSpecializationsProvider(SpecializationTagActivity.this, tagIdsStr, mEmployeeId);
                provider.execute();
            }
        });
        mSnackBar.setActionTextColor(Color.WHITE);
        View snackBarView = mSnackBar.getView();
        // Recolors the snackbar's own message view, found by the standard snackbar_text id.
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        mSnackBar.show();
    }

    @Override
    public void onDeleteSpecializationResponse(String response, String errorMessage) {
        mProgressDialog.dismiss();
        // An empty error message means the call went through, and the response must then parse to
        // a positive number; "1" counts as success, while "0" or non-numeric text counts as
        // failure.
        if (errorMessage.length() == 0) {
            int status;
            try {
                status = Integer.parseInt(response);
            } catch (NumberFormatException ignored) {
                status = 0;
            }
            if (status > 0) {
                // Instead of reloading from the server, the saved tags are rebuilt locally from
                // the labels that were not marked.
                mDeleteSelectedCount = 0;
                mSnackBar.dismiss();
                mSnackBar = null;
                ArrayList<Specialization> mySpecializations = new ArrayList<>();
                List<Label> allTags = mMyTagsView.getLabels();
                for (Label label : allTags) {
                    if (!label.isSelected()) {
                        Specialization specialization = new Specialization();
                        // The label tag is taken as the specialization id, the same value that is
                        // later passed back to addLabel.
                        specialization.setSpecializationId((long) label.getTag());
                        specialization.setSpecializationName(label.getText());
                        mySpecializations.add(specialization);
                    }
                }
                // Clearing first and then re-adding only the kept tags also drops the marked,
                // dimmed labels.
                mMyTagsView.clear();
                mMySpecializations.clear();
                for (Specialization specialization : mySpecializations) {
                    mMyTagsView.addLabel(specialization.getSpecializationName(), specialization.getSpecializationId());
                    mMySpecializations.add(specialization.getSpecializationName().toLowerCase());
                }
                // When every tag has been deleted, the empty-state text replaces the saved-tags
                // section.
                if (mySpecializations.size() == 0) {
                    mDataNotFoundView.setText("No data found.\nAdd new specialization by search above!");
                    mDataNotFoundView.setVisibility(View.VISIBLE);
                    mMyTagsView.setVisibility(View.GONE);
                    mMySpecializationsLabel.setVisibility(View.GONE);
                }
            } else {
                // On failure the confirmation snackbar is shown again so the user can retry, and
                // the marks and the count stay as they were.
                showAlertSnack("Delete selected tags?", Snackbar.LENGTH_INDEFINITE);
                showAlertToUser("Not deleted, try again later!", false);
            }
        } else {
            showAlertSnack("Delete selected tags?", Snackbar.LENGTH_INDEFINITE);
            showAlertToUser(errorMessage, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Sends every pending tag as {"records":[{"TagId":..., "Name":...}, ...]}, with TagId as
        // the string form of the label tag.
        if (v.getId() == R.id.add_button) {
            try {
                mAutoCompleteView.setText("");
                mInputMethodManager.hideSoftInputFromWindow(mAutoCompleteView.getWindowToken(), 0);
                List<Label> selectedTags = mSelectedTagsView.getLabels();
                JSONArray jsonArray = new JSONArray();
                for (Label label : selectedTags) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("TagId", label.getTag().toString());
                    jsonObject.put("Name", label.getText());
                    jsonArray.put(jsonObject);
                }
                JSONObject data = new JSONObject();
                data.put("records", jsonArray);
                mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                mProgressDialog.show();
                // On success the save callback does not dismiss the progress dialog shown here;
                // the dialog stays up through the reload that callback starts.
                SaveSpecializationsProvider provider = new SaveSpecializationsProvider(this, data.toString(), mEmployeeId, false);
                provider.execute();
            } catch (JSONException e) {
                showAlertToUser(e.toString(), false);
            }
        }
    }

    @Override
    public void onSaveSpecializationResponse(String response, String errorMessage) {
        if (errorMessage.length() == 0) {
            int status;
            try {
                status = Integer.parseInt(response);
            } catch (NumberFormatException ignored) {
                status = 0;
            }
            if (status > 0) {
                // A successful save clears the pending tags and reruns the full load chain, so the
                // saved list on screen comes back from the server.
                mSelectedTagsView.clear();
                mSelectedSpecializations.clear();
                mAddTagsButton.setVisibility(View.GONE);
                GetSpecializationsProvider provider = new GetSpecializationsProvider(SpecializationTagActivity.this, mEmployeeId, true);
                provider.execute();
            } else {
                mProgressDialog.dismiss();
                showAlertToUser("Selected specializations are not added, try again later!", false);
            }
        } else {
            mProgressDialog.dismiss();
            showAlertToUser(errorMessage, false);
        }
    }

    private synchronized void filterSpecialization(String text) {
        // Matching is a case-insensitive substring test, so "java" matches any name that contains
        // it; empty text leaves the match list empty.
        text = text.toLowerCase(Locale.getDefault());
        mSpecializedSearchedItems.clear();
        if (text.length() > 0) {
            for (Specialization specialization : mMasterList) {
                String name = specialization.getSpecializationName().toLowerCase(Locale.getDefault());
                if (name.contains(text)) {
                    mSpecializedSearchedItems.add(specialization);
                }
            }
        }
        // A fresh adapter is built on each call, with the current matches and the query text.
        mSpecializationAdapter = new CustomAutoCompleteAdapter(this, mSpecializedSearchedItems, text);
        mAutoCompleteView.setAdapter(mSpecializationAdapter);
    }

    @Override
    public void onGetSpecializationResponse(ArrayList<Specialization> specializations, boolean isMasterData, String errorMessage) {
        // Any load resets delete marking, because the saved labels may be rebuilt from the reply.
        if (mSnackBar != null) {
            mDeleteSelectedCount = 0;
            mSnackBar.dismiss();
            mSnackBar = null;
        }
        if (errorMessage.length() == 0) {
            // The master reply only fills mMasterList and then requests the employee's own tags;
            // the second reply dismisses the progress dialog.
            if (isMasterData) {
                mMasterList.clear();
                mMasterList.addAll(specializations);
                GetSpecializationsProvider provider = new GetSpecializationsProvider(SpecializationTagActivity.this, mEmployeeId, false);
                provider.execute();
            } else {
                mProgressDialog.dismiss();
                mAutoCompleteView.setVisibility(View.VISIBLE);
                if (specializations.size() > 0) {
                    mMyTagsView.clear();
                    mMySpecializations.clear();
                    mDataNotFoundView.setVisibility(View.GONE);
                    mMySpecializationsLabel.setVisibility(View.VISIBLE);
                    mMyTagsView.setVisibility(View.VISIBLE);
                    for (Specialization specialization : specializations) {
                        mMyTagsView.addLabel(specialization.getSpecializationName(), specialization.getSpecializationId());
                        mMySpecializations.add(specialization.getSpecializationName().toLowerCase());
                    }
                } else {
                    mMyTagsView.setVisibility(View.GONE);
                    mMySpecializationsLabel.setVisibility(View.GONE);
                    mDataNotFoundView.setVisibility(View.VISIBLE);
                    mDataNotFoundView.setText("No data found.\nAdd new specialization by search above!");
                }
            }
        } else {
            mProgressDialog.dismiss();
            // A load error is shown with finishAfterClick set to true, so dismissing the alert
            // closes this screen.
            showAlertToUser(errorMessage, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row's main_label view carries its Specialization as the view tag, and that is
        // read here rather than using the position.
        Specialization selectedItem = (Specialization) ((TextView) view.findViewById(R.id.main_label)).getTag();
        mAutoCompleteView.setText("");
        if (!mSelectedSpecializations.contains(selectedItem.getSpecializationName().toLowerCase())) {
            if (mSelectedTagsView.addLabel(selectedItem.getSpecializationName(), selectedItem.getSpecializationId())) {
                mSelectedSpecializations.add(selectedItem.getSpecializationName().toLowerCase());
            }
            mAddTagsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a one-button alert; mAlertDialog holds it until it is dismissed, and when
     * finishAfterClick is true the dismissal also finishes the activity.
     */
    private void showAlertToUser(String message, final boolean finishAfterClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertDialog = null;
                if (finishAfterClick) {
                    finish();
                }
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Watches the search field: a comma in the text commits the rest of the text as a pending tag,
     * and anything else refilters the suggestions.
     */
    private class AutoCompleteTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // needed for interface, but not used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text must have more than one character, so a lone "," is not committed
            // and runs the filter instead; for "java," the comma is stripped and "java" becomes a
            // pending tag, while "a,b" becomes "ab".
            if (s.toString().contains(",") && s.toString().trim().length() > 1) {
                String tagString = s.toString().trim();
                tagString = tagString.replace(",", "").trim();
                if (tagString.length() > 0 && !mSelectedSpecializations.contains(tagString.toLowerCase())) {
                    long specialId = 0;
                    for (Specialization specialization : mMasterList) {
                        if (specialization.getSpecializationName().toLowerCase().equals(tagString.toLowerCase())) {
                            specialId = specialization.getSpecializationId();
                            break;
                        }
                    }
                    if (mSelectedTagsView.addLabel(tagString, specialId)) {
                        mSelectedSpecializations.add(tagString.toLowerCase());
                    }
                    mAddTagsButton.setVisibility(View.VISIBLE);
                }
                // Clearing the field re-enters this watcher with empty text, which falls through
                // to the filter and empties the suggestions.
                mAutoCompleteView.setText("");
            } else {
                filterSpecialization(s.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // needed for interface, but not used
        }
    }
}
