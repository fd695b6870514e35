/*
 * Shows an existing timesheet entry in a dialog so the user can change its duration, task, client,
 * matter, narration and tagged colleagues, then save or submit it. onViewCreated reads the
 * TimesheetModel from the "timesheet" argument and fills the screen from it. It then wires five
 * autocomplete fields: each field's text watcher debounces keystrokes through that field's own
 * Handler into a Retrofit search, and the search results refill the field's dropdown adapter. A
 * picked suggestion is held in a model field, and editing the text afterwards drops it, so a
 * non-null model means a value taken from a list or from the loaded entry. Save and submit run
 * validateData first, then write the fields back into the same TimesheetModel and hand it to the
 * host activity through EditTimesheetDialogListener.
 */
package kco.powerdesk.atj.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.atj.adapters.ClientAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.DurationPicker;
import kco.powerdesk.atj.adapters.MatterFileAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.TaggedUserAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.TasksAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.TeamLeaderAutoSugggestAdapter;
import kco.powerdesk.atj.models.ClientModel;
import kco.powerdesk.atj.models.ClientResponse;
import kco.powerdesk.atj.models.MatterFileModel;
import kco.powerdesk.atj.models.MatterFileResponse;
import kco.powerdesk.atj.models.TagUserResponse;
import kco.powerdesk.atj.models.TaggedUser;
import kco.powerdesk.atj.models.TaskCategory;
import kco.powerdesk.atj.models.TaskCategoryResponse;
import kco.powerdesk.atj.models.TeamLeader;
import kco.powerdesk.atj.models.TeamLeaderResponse;
import kco.powerdesk.atj.models.TimesheetModel;
import kco.powerdesk.clientfinance.api.FinanceService;
import kco.powerdesk.clientfinance.api.RemoteApi;
import kco.powerdesk.expense.utilities.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog fragment that is its own click listener for the date, time, duration, save, submit and
 * close views. All screen state lives in instance fields, and the static nested picker fragments
 * reach it through self.
 */
public class EditTimesheetDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Message code that every autocomplete Handler uses for its delayed search. Each watcher
     * removes pending messages with this code before posting a new one.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds. A search runs only once the text has stayed unchanged this
     * long, so typing three letters quickly sends one request, not three.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * The handlers belong to this instance. self is static, so the nested picker fragments
     * always act on the dialog that last ran onViewCreated.
     */
    private Handler taskHandler;
    private Handler clientHandler;
    private Handler matterHandler;
    private AppCompatAutoCompleteTextView taskView;
    private AppCompatAutoCompleteTextView clientView;
    private AppCompatAutoCompleteTextView matterView;
    private AppCompatAutoCompleteTextView tlView;
    private Handler teamLeaderHandler;
    private Handler tagPeopleHandler;
    private TextView dateView;
    private TextView timeView;
    private TextView hrsView;
    private EditText narrationView;
    private EditText proposedClientView;
    private AppCompatAutoCompleteTextView peopleSuggestionView;
    private AutoLabelUI taggedView;
    private TextView proposedClientLabel;
    private TextView tlLabel;
    private TextView tagLabel;
    private TextView kcoAttendeesLabel;
    private TextView externalAttendeesLabel;
    /**
     * Duration of the entry, split into hours and minutes. Both start at 0, and validateData
     * rejects 0 hours with 0 minutes as an empty duration.
     */
    private int selectedHours;
    private int selectedMinutes;
    /**
     * Date of the entry with the time of day cut to midnight, so that it can be compared by day
     * and combined with a chosen hour in TimePickerFragment.
     */
    private Calendar dateCalendar;
    /**
     * Start time of the entry. Only its hour and minute are used; seconds and milliseconds are
     * zeroed so the formatted and compared values carry no leftover precision.
     */
    private Calendar timeCalendar;
    /**
     * User-facing date text such as day, short month name and year. Together with timeFormatter it
     * is also the format expected when parsing the stored MSTeamDateTime. Locale.ENGLISH keeps
     * month names and AM/PM markers the same whatever the device language.
     */
    private DateFormat dateFormatterForUser;
    private DateFormat dateFormatterForServer;
    private DateFormat timeFormatter;
    private static EditTimesheetDialog self;
    private FinanceService nextGenService;
    private String employeeId;
    private TimesheetModel timesheetToEdit;
    /**
     * Selected task; null means no suggestion has been picked or the text was edited since. The
     * same null-or-picked rule holds for clientModel, matterFileModel and teamLeaderModel.
     */
    private TaskCategory taskModel;
    private ClientModel clientModel;
    private MatterFileModel matterFileModel;
    private TeamLeader teamLeaderModel;

    /**
     * Creates an empty dialog. The caller must still set a "timesheet" argument before it is
     * shown, because onViewCreated reads it without a fallback.
     */
    public static EditTimesheetDialog newInstance() {
        return new EditTimesheetDialog();
    }

    /**
     * Must be implemented by the hosting activity. saveOrSubmitTimesheet casts getActivity() to
     * this type, so any other host fails with a ClassCastException. isSave is true for the save
     * button and false for submit.
     */
    public interface EditTimesheetDialogListener {
        void onSaveOrSubmitTimesheetInEditMode(TimesheetModel timesheetModel, boolean isSave);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_timesheet_layout, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The edited entry is this same object. saveOrSubmitTimesheet writes its changes into it
        // and passes it on rather than building a new model.
        timesheetToEdit = (TimesheetModel) getArguments().getSerializable("timesheet");

        self = this;
        dateView = view.findViewById(R.id.date_view);
        timeView = view.findViewById(R.id.time_view);
        hrsView = view.findViewById(R.id.hrs_view);

        taskView = view.findViewById(R.id.task_view);
        clientView = view.findViewById(R.id.client_view);
        matterView = view.findViewById(R.id.matter_view);
        narrationView = view.findViewById(R.id.narration_view);

        proposedClientLabel = view.findViewById(R.id.proposed_client_label);
        tlLabel = view.findViewById(R.id.tl_label);
        proposedClientView = view.findViewById(R.id.proposed_client_view);
        tlView = view.findViewById(R.id.tl_view);

        kcoAttendeesLabel = view.findViewById(R.id.kco_attendees_view);
        externalAttendeesLabel = view.findViewById(R.id.ext_attendees_view);

        tagLabel = view.findViewById(R.id.tag_people_label);
        taggedView = view.findViewById(R.id.tagged_view);
        peopleSuggestionView = view.findViewById(R.id.tag_people_search_view);

        // Employee id sent with every search request; it falls back to "0" when the preference has
        // not been stored.
        employeeId = AppController.getInstance().getSharedPrefs().getString("emp_id", "0");
        nextGenService = RemoteApi.getClient().create(FinanceService.class);

        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);

        TextView saveBtn = view.findViewById(R.id.save_button);
        TextView submitBtn = view.findViewById(R.id.submit_button);
        saveBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        hrsView.setOnClickListener(this);

        view.findViewById(R.id.close_button).setOnClickListener(this);

        // The user format is used for display and for parsing the loaded date. The server format
        // (day/month/year with numeric month) is used only when writing CallDate on save.
        dateFormatterForUser = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        dateFormatterForServer = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        timeFormatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        // Defaults used when the loaded entry has no usable date/time: today at midnight, and the
        // current clock time without seconds.
        dateCalendar = Calendar.getInstance();
        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateCalendar.set(Calendar.MINUTE, 0);
        dateCalendar.set(Calendar.SECOND, 0);
        dateCalendar.set(Calendar.MILLISECOND, 0);

        timeCalendar = Calendar.getInstance();
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);

        // The screen is filled before the autocomplete watchers are attached. The setText calls
        // made here therefore do not trigger a search, and they do not clear the models that
        // loadScreenDataForEdit has just built. Reversing these steps would wipe the preloaded
        // task, client, matter and team leader.
        loadScreenDataForEdit(timesheetToEdit);

        // Each initiate call attaches a watcher, an item listener and a debounce Handler to one
        // field. The Handlers are created here, so onDestroyView relies on this having run.
        initiateTaskCategoriesAutoComplete();
        initiateClientAutoComplete();
        initiateMatterAutoComplete();
        initiateTeamLeaderAutoComplete();
        initiateTaggedUserAutoComplete();
    }

    /**
     * Copies the stored entry into the views and rebuilds the selection models from its ids and
     * names. Later edits then start from "already picked" values instead of empty ones.
     */
    private void loadScreenDataForEdit(TimesheetModel timesheetModel) {

        // MSTeamDateTime holds a date and a time separated by "|". Each part is parsed on its own,
        // so a bad date still lets a good time through. A failed parse keeps the calendar's
        // default, and both texts are shown only when there are exactly two parts.
        if (timesheetModel.getMSTeamDateTime() != null) {
            String[] dateAndTime = timesheetModel.getMSTeamDateTime().trim().split("\\|");
            if (dateAndTime != null && dateAndTime.length == 2) {
                try {
                    dateCalendar.setTime(dateFormatterForUser.parse(dateAndTime[0]));
                } catch (ParseException e) {
                }
                try {
                    timeCalendar.setTime(timeFormatter.parse(dateAndTime[1]));
                } catch (ParseException e) {
                }

                dateView.setText(dateFormatterForUser.format(dateCalendar.getTime()));
                timeView.setText(timeFormatter.format(timeCalendar.getTime()));
            }
        }

        // Duration is stored as "hours:minutes"; for example "1:30" gives selectedHours 1 and
        // selectedMinutes 30. A part that is not a number stays at 0, and any other number of
        // parts leaves both at 0.
        if (timesheetModel.getMSTeamDuration() != null) {
            String[] durationArr = timesheetModel.getMSTeamDuration().split("\\:");
            if (durationArr != null && durationArr.length == 2) {
                try {
                    selectedHours = Integer.parseInt(durationArr[0]);
                } catch (NumberFormatException e) {
                }
                try {
                    selectedMinutes = Integer.parseInt(durationArr[1]);
                } catch (NumberFormatException e) {
                }
            }
        }
        // Runs even when no duration was loaded, so the view then shows the formatted 0 hours and
        // 0 minutes.
        hrsView.setText(GeneralUtilities.getFormattedHoursAndMinutes(selectedHours, selectedMinutes));

        // A task is restored only when both name and id are present. Otherwise taskModel stays
        // null and the task is saved as id "0".
        if (timesheetModel.getTaskName() != null && timesheetModel.getTaskId() != null) {
            taskView.setText(timesheetModel.getTaskName());
            taskModel = new TaskCategory();
            taskModel.setTaskId(timesheetModel.getTaskId());
            taskModel.setTaskName(timesheetModel.getTaskName());
        }

        // Client and matter are restored only when their id is non-blank; a blank id leaves the
        // field empty and the model null.
        if (timesheetModel.getClientMasterId() != null && timesheetModel.getClientMasterId().trim().length() > 0) {
            clientView.setText(timesheetModel.getClientName());
            clientModel = new ClientModel();
            clientModel.setClientName(timesheetModel.getClientName());
            clientModel.setClientMaterId(timesheetModel.getClientMasterId());
        }

        if (timesheetModel.getCaseInfoId() != null && timesheetModel.getCaseInfoId().trim().length() > 0) {
            matterView.setText(timesheetModel.getMatterName());

            matterFileModel = new MatterFileModel();
            matterFileModel.setMatterName(timesheetModel.getMatterName());
            matterFileModel.setCaseInfoId(timesheetModel.getCaseInfoId());
            matterFileModel.setIsFTOMatter(timesheetModel.getIsFTOMatter());

            // Only the exact value "Y" marks an FTO matter. For it, the proposed client and team
            // leader rows are shown and the team leader model is rebuilt from the stored id and
            // name so validation passes without a new pick. For other matters, visibility stays as
            // set by the layout.
            if (matterFileModel.getIsFTOMatter() != null && matterFileModel.getIsFTOMatter().equals("Y")) {
                proposedClientView.setText(timesheetModel.getClientNameFTOMatter());
                tlView.setText(timesheetModel.getTlNameFTOMatter());

                teamLeaderModel = new TeamLeader();
                teamLeaderModel.setEmpId(timesheetModel.getTLIDFTOMatter());
                teamLeaderModel.setEmpName(timesheetModel.getTlNameFTOMatter());

                proposedClientLabel.setVisibility(View.VISIBLE);
                tlLabel.setVisibility(View.VISIBLE);
                proposedClientView.setVisibility(View.VISIBLE);
                tlView.setVisibility(View.VISIBLE);
            }
        }

        narrationView.setText(timesheetModel.getNarration());

        // Both attendee lists are display only; when blank, they show a placeholder sentence
        // instead of an empty label.
        if (timesheetModel.getKCOOtherAttendeesToShow().trim().length() > 0) {
            kcoAttendeesLabel.setText(timesheetModel.getKCOOtherAttendeesToShow().trim());
        } else {
            kcoAttendeesLabel.setText("No attendee found");
        }

        if (timesheetModel.getMSTeamExternalAttendees() != null && timesheetModel.getMSTeamExternalAttendees().trim().length() > 0) {
            externalAttendeesLabel.setText(timesheetModel.getMSTeamExternalAttendees());
        } else {
            externalAttendeesLabel.setText("No attendee found");
        }

        // Tagging colleagues is offered only for pending entries. The stored names and ids are two
        // parallel comma-separated lists, turned pair by pair into labels that carry a TaggedUser
        // tag.
        if (timesheetModel.isPendingTimesheet()) {
            tagLabel.setVisibility(View.VISIBLE);
            taggedView.setVisibility(View.VISIBLE);
            peopleSuggestionView.setVisibility(View.VISIBLE);

            if (timesheetModel.getMSTeamOtherKCOAttendees().trim().length() > 0 && timesheetModel.getMSTeamOtherKCOAttendeesIds().trim().length() > 0) {

                String[] taggedUsers = timesheetModel.getMSTeamOtherKCOAttendees().trim().split(",");
                String[] taggedUserIds = timesheetModel.getMSTeamOtherKCOAttendeesIds().trim().split(",");

                if (taggedUsers != null && taggedUserIds != null) {

                    // Names and ids are matched by position. When the counts differ, no labels are
                    // added at all rather than pairing them wrongly; for example, "A,B" with ids
                    // "1" adds nothing.
                    if (taggedUsers.length != taggedUserIds.length)
                        return;

                    int index = 0;
                    for (String tu : taggedUsers) {
                        String tuid = taggedUserIds[index++];

                        TaggedUser taggedUser = new TaggedUser();
                        taggedUser.setUserName(tu);
                        taggedUser.setUserId(tuid);

                        taggedView.addLabel(tu, taggedUser);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_view || v.getId() == R.id.time_view) {
            // date and time are not changed from here
        } else if (v.getId() == R.id.hrs_view) {
            // Values over the picker's range are clamped before being passed in: an hour count
            // above 23 becomes 23:59, and minutes above 59 become 59. The clamped values stay in
            // the fields even if the picker is then dismissed.
            if (selectedHours > 23) {
                selectedHours = 23;
                selectedMinutes = 59;
            }
            if (selectedMinutes > 59)
                selectedMinutes = 59;

            DurationPicker durationPicker = new DurationPicker();
            Bundle bundle = new Bundle();
            bundle.putInt("hours", selectedHours);
            bundle.putInt("minutes", selectedMinutes);
            durationPicker.setArguments(bundle);
            durationPicker.show(getActivity().getSupportFragmentManager(), "durationPicker");
            // The picked duration replaces the current one only when it is not zero. 0 hours with
            // 0 minutes shows an alert and keeps the previous value.
            durationPicker.setOnDurationPickerListener((h, m) -> {
                if (h == 0 && m == 0) {
                    Utils.showAlertDialog(getActivity(), "Select a valid time!", false);
                } else {
                    selectedHours = h;
                    selectedMinutes = m;
                    hrsView.setText(GeneralUtilities.getFormattedHoursAndMinutes(selectedHours, selectedMinutes));
                }
            });
        } else if (v.getId() == R.id.save_button) {
            // Save and submit share the same validation. The first error message is shown and
            // nothing is sent; an empty message means every check passed.
            String errorMessage = validateData();
            if (errorMessage.length() > 0) {
                Utils.showAlertDialog(getActivity(), errorMessage, false);
                return;
            }
            saveOrSubmitTimesheet(true);
        } else if (v.getId() == R.id.submit_button) {
            String errorMessage = validateData();
            if (errorMessage.length() > 0) {
                Utils.showAlertDialog(getActivity(), errorMessage, false);
                return;
            }
            saveOrSubmitTimesheet(false);
        } else if (v.getId() == R.id.close_button) {
            dismiss();
        }
    }

    /**
     * Must be called only after validateData returned an empty string. The client and matter
     * models, and the team leader model for an FTO matter, are read here without null checks. The
     * method updates timesheetToEdit in place, reports it to the activity and closes the dialog.
     */
    private void saveOrSubmitTimesheet(boolean isSaveTimesheet) {

        timesheetToEdit.setCallDate(dateFormatterForServer.format(dateCalendar.getTime()));
        // The duration is saved as the formatted text shown in hrsView, not as the raw hour and
        // minute numbers.
        timesheetToEdit.setMSTeamDuration(hrsView.getText().toString());
        // The task is optional. With no picked task or blank task text, it is saved as id "0" and
        // an empty name.
        if (taskModel == null || taskView.getText().toString().trim().length() == 0) {
            timesheetToEdit.setTaskId("0");
            timesheetToEdit.setTaskName("");
        } else {
            timesheetToEdit.setTaskId(taskModel.getTaskId());
            timesheetToEdit.setTaskName(taskModel.getTaskName());
        }
        // Client and matter come from the picked models rather than the visible text, so the ids
        // always match the chosen suggestion.
        timesheetToEdit.setClientName(clientModel.getClientName());
        timesheetToEdit.setClientMasterId(clientModel.getClientMaterId());
        timesheetToEdit.setMatterName(matterFileModel.getMatterName());
        timesheetToEdit.setCaseInfoId(matterFileModel.getCaseInfoId());
        timesheetToEdit.setIsFTOMatter(matterFileModel.getIsFTOMatter());

        // For a non-FTO matter, any proposed client and team leader values are reset to "" and
        // "0". Details left over from an earlier FTO choice are therefore not saved.
        if (matterFileModel.getIsFTOMatter() == null || !matterFileModel.getIsFTOMatter().equals("Y")) {
            timesheetToEdit.setClientNameFTOMatter("");
            timesheetToEdit.setTLIDFTOMatter("0");
            timesheetToEdit.setTlNameFTOMatter("");
        } else {
            timesheetToEdit.setClientNameFTOMatter(proposedClientView.getText().toString().trim());
            timesheetToEdit.setTLIDFTOMatter(teamLeaderModel.getEmpId());
            timesheetToEdit.setTlNameFTOMatter(teamLeaderModel.getEmpName());
        }

        timesheetToEdit.setNarration(narrationView.getText().toString().trim());

        // Labels are joined in display order into parallel comma-separated name and id lists, and
        // the trailing comma is then removed. Two labels A (id 1) and B (id 2) give "A,B" and
        // "1,2"; no labels give two empty strings.
        String taggedNames = "";
        String taggedUserIds = "";
        for (Label label : taggedView.getLabels()) {
            TaggedUser taggedUser = (TaggedUser) label.getTag();

            taggedNames += taggedUser.getUserName() + ",";
            taggedUserIds += taggedUser.getUserId() + ",";
        }
        if (taggedNames.endsWith(",")) {
            taggedNames = taggedNames.substring(0, taggedNames.length() - 1);
        }
        if (taggedUserIds.endsWith(",")) {
            taggedUserIds = taggedUserIds.substring(0, taggedUserIds.length() - 1);
        }

        timesheetToEdit.setMSTeamOtherKCOAttendees(taggedNames);
        timesheetToEdit.setMSTeamOtherKCOAttendeesIds(taggedUserIds);

        // The activity receives the updated model and performs the actual save or submit; this
        // dialog makes no network call for it.
        EditTimesheetDialogListener listener = (EditTimesheetDialogListener) getActivity();
        listener.onSaveOrSubmitTimesheetInEditMode(timesheetToEdit, isSaveTimesheet);

        // The dialog closes as soon as the listener returns, whatever the listener does with the
        // entry.
        dismiss();
    }

    /**
     * Checks the required inputs in a fixed order and returns the message for the first one
     * missing, or "" when all are present. A client or matter counts as set only when a model
     * exists and its text is non-blank. The proposed client and team leader are required only when
     * the matter's flag is "Y".
     */
    private String validateData() {

        String errCode = "";
        if (selectedHours == 0 && selectedMinutes == 0) {
            errCode = "Hrs and Minutes cannot be zero!";
        } else if (clientModel == null || clientView.getText().toString().trim().length() == 0) {
            errCode = "Select client!";
        } else if (matterFileModel == null || matterView.getText().toString().trim().length() == 0) {
            errCode = "Select matter!";
        } else if ("Y".equals(matterFileModel.getIsFTOMatter()) && proposedClientView.getText().toString().trim().length() == 0) {
            errCode = "Enter proposed client name!";
        } else if ("Y".equals(matterFileModel.getIsFTOMatter()) && (teamLeaderModel == null || tlView.getText().toString().trim().length() == 0)) {
            errCode = "Select TL!";
        } else if (narrationView.getText().toString().trim().length() == 0) {
            errCode = "Enter narration!";
        }

        return errCode;
    }


    /**
     * The task field searches the server once typing pauses and keeps the picked TaskCategory in
     * taskModel. Any later edit clears the pick and the whole text.
     */
    private void initiateTaskCategoriesAutoComplete() {

        final TasksAutoSugggestAdapter adapter = new TasksAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
        // The threshold only controls when the dropdown shows; the Handler below sends a search
        // for any non-empty text.
        taskView.setThreshold(3);
        taskView.setAdapter(adapter);

        // The suggestion view carries its model as its tag, set by the adapter, and this listener
        // reads the pick from there rather than from the position.
        taskView.setOnItemClickListener((parent, view, position, id) -> {
            TaskCategory model = (TaskCategory) view.getTag();

            // setText runs while taskModel may still be null, so the watcher only schedules a
            // search instead of clearing the field. The model is assigned just after.
            taskView.setText(model.getTaskName());
            taskModel = model;

            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity(), taskView);
        });

        taskView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With no picked task, every change restarts the debounce timer. With a picked
                // task, any edit drops the pick and empties the field, so a picked name can't be
                // half-edited into free text.
                if (taskModel == null) {
                    taskHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    taskHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    // Emptying the text re-enters this watcher with taskModel now null. That
                    // schedules a debounced message, which then sees empty text and only clears
                    // the adapter.
                    adapter.clearAll();
                    taskModel = null;
                    taskView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Runs the delayed message on the main thread. Non-empty text triggers a search, and empty
        // text clears the suggestions and the pick. Returning false means the message is not
        // marked as handled here.
        taskHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(taskView.getText())) {
                        getTaskDetails(adapter);
                    } else {
                        adapter.clearAll();
                        taskModel = null;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Posts the current task text as the search keyword and fills the adapter with the returned
     * categories. An empty body, a missing list or a failed call all clear the suggestions
     * instead.
     */
    private void getTaskDetails(final TasksAutoSugggestAdapter adapter) {

        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        payload.put("SecureKey", "YOUR_SECURE_KEY");
        payload.put("EmpID", employeeId);
        payload.put("SearchKeyword", taskView.getText().toString());

        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so the adapter can be updated directly.
        Call<TaskCategoryResponse> taskCategoryResponseCall = nextGenService.searchTaskCategories(payload);

        taskCategoryResponseCall.enqueue(new Callback<TaskCategoryResponse>() {
            @Override
            public void onResponse(Call<TaskCategoryResponse> call, Response<TaskCategoryResponse> response) {

                // A null body covers non-success responses and empty replies; either way, old
                // suggestions are removed rather than left stale.
                if (response.body() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<TaskCategory> taskList = response.body().getCategoryDataset().getTaskList();
                if (taskList == null) {
                    adapter.clearAll();
                    return;
                }

                // The adapter receives the display names together with the models in the same
                // order, so a name at position n belongs to model n.
                ArrayList<String> tasksList = new ArrayList<>();
                for (TaskCategory model : taskList) {
                    tasksList.add(model.getTaskName());
                }

                adapter.setData(tasksList, taskList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TaskCategoryResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }


    /**
     * Works like the task field, but also drops the selected matter whenever a new client is
     * picked, because a matter belongs to a client.
     */
    private void initiateClientAutoComplete() {

        final ClientAutoSugggestAdapter adapter = new ClientAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
        clientView.setThreshold(3);
        clientView.setAdapter(adapter);

        clientView.setOnItemClickListener((parent, view, position, id) -> {
            ClientModel model = (ClientModel) view.getTag();

            clientView.setText(model.getClientName());
            clientModel = model;

            // a newly selected client clears the selected matter file
            matterFileModel = null;
            // matterFileModel is nulled first. The matter watcher therefore sees no pick and
            // schedules a search, and that search finds empty text and clears the matter
            // suggestions.
            matterView.setText("");

            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity(), clientView);
        });

        clientView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the task field: a picked client is dropped together with its text
                // on any edit.
                if (clientModel == null) {
                    clientHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    clientHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    adapter.clearAll();
                    clientModel = null;
                    clientView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        clientHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(clientView.getText())) {
                        getClientDetails(adapter);
                    } else {
                        adapter.clearAll();
                        clientModel = null;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Searches clients by the typed keyword. CompanyIDs is sent empty, and the results refill the
     * client adapter in the same way as the task search.
     */
    private void getClientDetails(final ClientAutoSugggestAdapter adapter) {

        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        payload.put("SecureKey", "YOUR_SECURE_KEY");
        payload.put("EmpID", employeeId);
        payload.put("SearchKeyword", clientView.getText().toString());
        payload.put("CompanyIDs", "");

        Call<ClientResponse> clientResponseCall = nextGenService.searchClient(payload);

        clientResponseCall.enqueue(new Callback<ClientResponse>() {
            @Override
            public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {

                if (response.body() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<ClientModel> clientList = response.body().getClientDataset().getClientList();
                if (clientList == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<String> clientsList = new ArrayList<>();
                for (ClientModel model : clientList) {
                    clientsList.add(model.getClientName());
                }

                adapter.setData(clientsList, clientList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ClientResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }


    /**
     * The matter search is narrowed to the picked client when there is one. Picking a matter fills
     * in its client when none is set, and it shows or hides the FTO rows from the matter's flag.
     */
    private void initiateMatterAutoComplete() {

        final MatterFileAutoSugggestAdapter adapter = new MatterFileAutoSugggestAdapter(getActivity(),
                R.layout.custom_auto_complete_item);
        matterView.setThreshold(3);
        matterView.setAdapter(adapter);

        matterView.setOnItemClickListener((parent, view, position, id) -> {
            MatterFileModel model = (MatterFileModel) view.getTag();

            matterView.setText(model.getMatterName());

            // An existing client pick is never replaced here. Only a missing one is built from the
            // matter's own client id and name, so picking a matter first still satisfies
            // validation.
            if (clientModel == null) {
                clientView.setText(model.getClientName());

                clientModel = new ClientModel();
                clientModel.setClientMaterId(model.getClientMaterId());
                clientModel.setClientName(model.getClientName());
            }

            matterFileModel = model;

            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity(), matterView);

            // The FTO rows appear only for flag "Y", and any other value hides them again. Hidden
            // rows are not checked by validateData and are reset on save.
            if (matterFileModel.getIsFTOMatter() != null && matterFileModel.getIsFTOMatter().equals("Y")) {
                proposedClientLabel.setVisibility(View.VISIBLE);
                tlLabel.setVisibility(View.VISIBLE);
                proposedClientView.setVisibility(View.VISIBLE);
                tlView.setVisibility(View.VISIBLE);
            } else {
                proposedClientLabel.setVisibility(View.GONE);
                tlLabel.setVisibility(View.GONE);
                proposedClientView.setVisibility(View.GONE);
                tlView.setVisibility(View.GONE);
            }
        });

        matterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the other fields: editing a picked matter drops it and empties the
                // text.
                if (matterFileModel == null) {
                    matterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    matterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    adapter.clearAll();
                    matterFileModel = null;
                    matterView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        matterHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(matterView.getText())) {
                        // Without a picked client, "0" is sent as the client id; otherwise the
                        // picked client's id is sent.
                        if (clientModel == null) {
                            getMatterFileDetails(adapter, "0");
                        } else {
                            getMatterFileDetails(adapter, clientModel.getClientMaterId());
                        }
                    } else {
                        adapter.clearAll();
                        matterFileModel = null;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sends the matter keyword together with a client id and fills the adapter with the returned
     * matters. A null id is mapped to "0" before it is put into the request map.
     */
    private void getMatterFileDetails(final MatterFileAutoSugggestAdapter adapter, final String clientMaterId) {

        String clientMaterIds = clientMaterId == null ? "0" : clientMaterId;

        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        payload.put("SecureKey", "YOUR_SECURE_KEY");
        payload.put("EmpID", employeeId);
        payload.put("SearchKeyword", matterView.getText().toString());
        payload.put("CompanyIDs", "");
        payload.put("ClientMasterID", clientMaterIds);

        Call<MatterFileResponse> MatterFileResponseCall = nextGenService.searchMatterFile(payload);

        MatterFileResponseCall.enqueue(new Callback<MatterFileResponse>() {
            @Override
            public void onResponse(Call<MatterFileResponse> call, Response<MatterFileResponse> response) {

                if (response.body() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<MatterFileModel> matterFileList = response.body().getMatterDataset().getMatterList();
                if (matterFileList == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<String> matterFilesList = new ArrayList<>();
                for (MatterFileModel model : matterFileList) {
                    matterFilesList.add(model.getMatterName());
                }

                adapter.setData(matterFilesList, matterFileList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MatterFileResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }


    /**
     * The team leader field, used only for FTO matters, follows the same pick, clear and debounce
     * cycle as the task field and stores the choice in teamLeaderModel.
     */
    private void initiateTeamLeaderAutoComplete() {

        final TeamLeaderAutoSugggestAdapter adapter = new TeamLeaderAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
        tlView.setThreshold(3);
        tlView.setAdapter(adapter);

        // Both the name and the employee id of the picked team leader are read from this model
        // when an FTO entry is saved.
        tlView.setOnItemClickListener((parent, view, position, id) -> {
            TeamLeader model = (TeamLeader) view.getTag();

            tlView.setText(model.getEmpName());
            teamLeaderModel = model;

            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity(), tlView);
        });

        tlView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Editing a picked team leader drops the pick and clears the text, which
                // validateData then reports for an FTO matter.
                if (teamLeaderModel == null) {
                    teamLeaderHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    teamLeaderHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    adapter.clearAll();
                    teamLeaderModel = null;
                    tlView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        teamLeaderHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(tlView.getText())) {
                        getTeamLeaderDetails(adapter);
                    } else {
                        adapter.clearAll();
                        teamLeaderModel = null;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Searches team leaders by keyword and lists them by employee name, clearing the suggestions
     * on an empty body, a missing list or a failed call.
     */
    private void getTeamLeaderDetails(final TeamLeaderAutoSugggestAdapter adapter) {

        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        payload.put("SecureKey", "YOUR_SECURE_KEY");
        payload.put("EmpID", employeeId);
        payload.put("SearchKeyword", tlView.getText().toString());

        Call<TeamLeaderResponse> teamLeaderResponseCall = nextGenService.searchTeamLeader(payload);

        teamLeaderResponseCall.enqueue(new Callback<TeamLeaderResponse>() {
            @Override
            public void onResponse(Call<TeamLeaderResponse> call, Response<TeamLeaderResponse> response) {

                if (response.body() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<TeamLeader> teamLeaderList = response.body().getTeamLeaderDataset().getTeamLeaderList();
                if (teamLeaderList == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<String> teamLeadersList = new ArrayList<>();
                for (TeamLeader model : teamLeaderList) {
                    teamLeadersList.add(model.getEmpName());
                }

                adapter.setData(teamLeadersList, teamLeaderList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TeamLeaderResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }


    /**
     * The tag field is a search box that adds labels. Each picked user becomes a label in
     * taggedView, and the field is emptied so that another name can be searched.
     */
    private void initiateTaggedUserAutoComplete() {

        final TaggedUserAutoSugggestAdapter adapter = new TaggedUserAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);
        // A single character is enough to show suggestions here, unlike the three-character
        // threshold of the other fields.
        peopleSuggestionView.setThreshold(1);
        peopleSuggestionView.setAdapter(adapter);

        // The search text and the suggestions are cleared first. The pick is then checked against
        // the existing labels by user id, and a duplicate shows an alert instead of being added
        // twice.
        peopleSuggestionView.setOnItemClickListener((parent, view, position, id) -> {
            TaggedUser model = (TaggedUser) view.getTag();

            peopleSuggestionView.setText("");
            adapter.clearAll();

            String errorCode = "";
            for (Label label : taggedView.getLabels()) {
                TaggedUser taggedUser = (TaggedUser) label.getTag();

                if (model.getUserId().equals(taggedUser.getUserId())) {
                    errorCode = "This user is already exists!";
                    break;
                }
            }

            if (errorCode.length() > 0) {
                Utils.showAlertDialog(getActivity(), errorCode, false);
            } else {
                taggedView.addLabel(model.getUserName(), model);
            }
        });

        peopleSuggestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // There is no selection model here, so every change, including the clearing after
                // a pick, restarts the debounce. Empty text then only clears the adapter.
                tagPeopleHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                tagPeopleHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The search goes out only for non-empty text; empty text just clears the suggestions.
        tagPeopleHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(peopleSuggestionView.getText())) {
                        getUserDetailsToTag(adapter);
                    } else {
                        adapter.clearAll();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Searches colleagues by the typed keyword and fills the tag adapter with their names and
     * TaggedUser models in matching order.
     */
    private void getUserDetailsToTag(final TaggedUserAutoSugggestAdapter adapter) {

        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        payload.put("SecureKey", "YOUR_SECURE_KEY");
        payload.put("EmpID", employeeId);
        payload.put("SearchKeyword", peopleSuggestionView.getText().toString());

        Call<TagUserResponse> tagUserResponseCall = nextGenService.searchTagUsers(payload);

        tagUserResponseCall.enqueue(new Callback<TagUserResponse>() {
            @Override
            public void onResponse(Call<TagUserResponse> call, Response<TagUserResponse> response) {

                if (response.body() == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<TaggedUser> userList = response.body().getTagUserDataset().getUserList();
                if (userList == null) {
                    adapter.clearAll();
                    return;
                }

                ArrayList<String> usersList = new ArrayList<>();
                for (TaggedUser model : userList) {
                    usersList.add(model.getUserName());
                }

                adapter.setData(usersList, userList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TagUserResponse> call, Throwable t) {
                adapter.clearAll();
            }
        });
    }


    /**
     * Date picker that edits the dialog's dateCalendar through self. The date can be picked only
     * from four weeks before today up to today.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker opens on the date currently held by the dialog.
            int day = self.dateCalendar.get(Calendar.DAY_OF_MONTH);
            int month = self.dateCalendar.get(Calendar.MONTH);
            int year = self.dateCalendar.get(Calendar.YEAR);

            // Both limits are today at midnight; calendarMin is then moved back four weeks.
            // DatePicker compares whole days, so today stays selectable.
            Calendar calendarMax = Calendar.getInstance();
            calendarMax.set(Calendar.HOUR_OF_DAY, 0);
            calendarMax.set(Calendar.MINUTE, 0);
            calendarMax.set(Calendar.SECOND, 0);
            calendarMax.set(Calendar.MILLISECOND, 0);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

            Calendar calendarMin = Calendar.getInstance();
            calendarMin.set(Calendar.HOUR_OF_DAY, 0);
            calendarMin.set(Calendar.MINUTE, 0);
            calendarMin.set(Calendar.SECOND, 0);
            calendarMin.set(Calendar.MILLISECOND, 0);

            // Subtracting four weeks, that is 28 days, handles month and year boundaries through
            // Calendar itself.
            calendarMin.add(Calendar.WEEK_OF_YEAR, -4);

            //set max and min dates
            dialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only year, month and day change; the time of day stays at midnight as set when the
            // dialog was created.
            self.dateCalendar.set(year, month, dayOfMonth);
            self.dateView.setText(self.dateFormatterForUser.format(self.dateCalendar.getTime()));
        }
    }

    /**
     * Time picker, in 12-hour mode, that edits the dialog's timeCalendar through self. It rejects
     * any time that would fall after the present moment on the selected date.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int hour = self.timeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = self.timeCalendar.get(Calendar.MINUTE);

            // The final false argument gives the 12-hour clock with AM/PM, matching the "hh:mm a"
            // display format.
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // The chosen hour and minute are applied to the selected date and compared with now.
            // With today selected at 10:15, choosing 11:00 is rejected; on any earlier day, every
            // time passes.
            Calendar currentTimeCalendar = Calendar.getInstance();
            currentTimeCalendar.set(Calendar.SECOND, 0);
            currentTimeCalendar.set(Calendar.MILLISECOND, 0);

            Calendar selectedTimeCalendar = Calendar.getInstance();
            selectedTimeCalendar.setTimeInMillis(self.dateCalendar.getTimeInMillis());
            selectedTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selectedTimeCalendar.set(Calendar.MINUTE, minute);

            // A rejected time leaves timeCalendar and the shown text unchanged.
            if (selectedTimeCalendar.getTimeInMillis() > currentTimeCalendar.getTimeInMillis()) {
                Utils.showAlertDialog(getActivity(), "Future time is not allowed!", false);
            } else {
                self.timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                self.timeCalendar.set(Calendar.MINUTE, minute);

                self.timeView.setText(self.timeFormatter.format(self.timeCalendar.getTime()));
            }
        }
    }


    /**
     * Makes the dialog window full width with height fitted to content. It also lets the window
     * shrink while the keyboard is open, so that the lower fields and buttons stay reachable.
     */
    @Override
    public void onResume() {
        // Get existing layout params for the window
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        // Assign window properties to fill the parent
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        // Call super onResume after sizing
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }

    /**
     * Drops any pending debounced search for all five fields, so that no message fires after the
     * views are gone. This needs the Handlers created in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        taskHandler.removeCallbacksAndMessages(null);
        clientHandler.removeCallbacksAndMessages(null);
        matterHandler.removeCallbacksAndMessages(null);
        teamLeaderHandler.removeCallbacksAndMessages(null);
        tagPeopleHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
