/*
 * Shows a dialog where the user picks a client and a matter. For matters whose FTO flag is "Y",
 * the user also enters a proposed client name and picks a team leader. The result goes to the host
 * activity as a TimesheetModel. Each of the three autocomplete fields works the same way: a text
 * watcher debounces keystrokes through the field's own Handler, the handler calls a search method
 * that enqueues a Retrofit request, and the callback refills that field's adapter. Picking a
 * suggestion stores a model in a field, and the watchers, the matter search and the Set button all
 * read those fields as the current selection.
 */
package kco.powerdesk.atj.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.atj.adapters.ClientAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.MatterFileAutoSugggestAdapter;
import kco.powerdesk.atj.adapters.TeamLeaderAutoSugggestAdapter;
import kco.powerdesk.atj.models.ClientModel;
import kco.powerdesk.atj.models.ClientResponse;
import kco.powerdesk.atj.models.MatterFileModel;
import kco.powerdesk.atj.models.MatterFileResponse;
import kco.powerdesk.atj.models.TeamLeader;
import kco.powerdesk.atj.models.TeamLeaderResponse;
import kco.powerdesk.atj.models.TimesheetModel;
import kco.powerdesk.clientfinance.api.FinanceService;
import kco.powerdesk.clientfinance.api.RemoteApi;
import kco.powerdesk.expense.utilities.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own Back and Set clicks. The host activity must implement SetMatterDialogListener,
 * because onClick casts getActivity() to it and a host without it would throw ClassCastException.
 */
public class SetMatterDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The proposed-client and team-leader views, with their labels, are shown or hidden by the
     * matter selection listener according to the chosen matter's FTO flag.
     */
    private AppCompatAutoCompleteTextView clientView,matterView,tlView;
    private EditText proposedClientView;
    /**
     * Built from RemoteApi in onViewCreated; the client, matter and team leader searches all go
     * through this one service.
     */
    private FinanceService nextGenService;
    /**
     * These handlers belong to this instance. Each onViewCreated replaces them.
     */
    private Handler clientHandler;
    private Handler matterHandler;
    private Handler teamLeaderHandler;
    // Typing is debounced: a search runs only after the text stays unchanged for AUTO_COMPLETE_DELAY ms
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * For example, keys typed at 0, 100 and 200 ms each cancel the pending message and repost it,
     * so only one search fires, at about 500 ms.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Read from shared preferences key "emp_id", defaulting to "0", and sent as EmpID in every
     * search.
     */
    private String employeeId;
    /**
     * The confirmed client choice; null means none. When it is non-null, the next edit in the
     * client field clears the choice instead of searching. A matter pick can also create it.
     */
    private ClientModel clientModel;
    /**
     * The confirmed matter choice; its FTO flag decides which extra fields are shown and which
     * checks the Set button applies.
     */
    private MatterFileModel matterFileModel;
    /**
     * The confirmed team leader; the Set button only requires it when the matter's FTO flag is
     * "Y".
     */
    private TeamLeader teamLeaderModel;
    private TextView proposedClientLabel,tlLabel;

    public static SetMatterDialog newInstance() {
        return new SetMatterDialog();
    }

    /**
     * Receives the finished TimesheetModel just before the dialog dismisses itself.
     */
    public interface SetMatterDialogListener {
        void onSetMatterForSelected(TimesheetModel model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_matter_layout, container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clientView = view.findViewById(R.id.client_view);
        matterView = view.findViewById(R.id.matter_view);
        proposedClientLabel = view.findViewById(R.id.proposed_client_label);
        tlLabel = view.findViewById(R.id.tl_label);
        proposedClientView = view.findViewById(R.id.proposed_client_view);
        tlView = view.findViewById(R.id.tl_view);
        SharedPreferences sharedPref = AppController.getInstance().getSharedPrefs();
        // Re-read each time the view is created, so a changed stored id is picked up on the next
        // showing.
        employeeId = sharedPref.getString("emp_id", "0");
        nextGenService = RemoteApi.getClient().create(FinanceService.class);
        TextView backButton = view.findViewById(R.id.back_button);
        TextView setButton = view.findViewById(R.id.set_button);

        backButton.setOnClickListener(this);
        setButton.setOnClickListener(this);

        // Each call wires one field's adapter, item listener, watcher and handler; they share only
        // the selection fields and the service.
        initiateClientAutoComplete();
        initiateMatterAutoComplete();
        initiateTeamLeaderAutoComplete ();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            dismiss();
        } else if (v.getId() == R.id.set_button) {
            // Checks run in order and stop at the first failure. With no client chosen, only
            // "Select client!" shows, even if the matter is also missing.
            if (clientModel == null) {
                Utils.showAlertDialog(getActivity(), "Select client!", false);
            } else if (matterFileModel == null) {
                Utils.showAlertDialog(getActivity(), "Select matter!", false);
            } else if ("Y".equals (matterFileModel.getIsFTOMatter ()) && proposedClientView.getText ().toString ().trim ().length () == 0) {
                Utils.showAlertDialog(getActivity(), "Enter proposed client name!", false);
            } else if ("Y".equals (matterFileModel.getIsFTOMatter ()) && teamLeaderModel == null){
                Utils.showAlertDialog(getActivity(), "Select TL!", false);
            } else {
                TimesheetModel timesheetModel = new TimesheetModel();
                timesheetModel.setClientName(clientModel.getClientName());
                timesheetModel.setClientMasterId(clientModel.getClientMaterId());
                timesheetModel.setMatterName(matterFileModel.getMatterName());
                timesheetModel.setCaseInfoId(matterFileModel.getCaseInfoId());
                timesheetModel.setIsFTOMatter (matterFileModel.getIsFTOMatter ());
                // Always copied, trimmed, even for non-FTO matters, where the hidden field may
                // hold leftover text or be empty.
                timesheetModel.setClientNameFTOMatter ( proposedClientView.getText ().toString ().trim ());
                if(teamLeaderModel == null){
                    // With no team leader chosen, the id is sent as "0" and the name as empty
                    // text.
                    timesheetModel.setTLIDFTOMatter ("0");
                    timesheetModel.setTlNameFTOMatter ("");
                }else{
                    timesheetModel.setTLIDFTOMatter (teamLeaderModel.getEmpId ());
                    timesheetModel.setTlNameFTOMatter (teamLeaderModel.getEmpName ());
                }

                SetMatterDialog.SetMatterDialogListener activity = (SetMatterDialog.SetMatterDialogListener) getActivity();
                // The listener is called before dismiss(), so the activity gets the model while
                // the dialog still exists.
                activity.onSetMatterForSelected(timesheetModel);
                dismiss();
            }
        }
    }

    private void initiateClientAutoComplete() {
        final ClientAutoSugggestAdapter clientAdapter = new ClientAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);

        // The threshold only controls when the dropdown opens; the debounced search itself runs
        // for any non-empty text.
        clientView.setThreshold(3);
        clientView.setAdapter(clientAdapter);
        clientView.setOnItemClickListener((parent, view, position, id) -> {
            // Each suggestion row's view carries its model as its tag, which is how a pick is
            // mapped back to a ClientModel.
            ClientModel model = (ClientModel) view.getTag();
            clientView.setText(model.getClientName());
            clientModel = model;

            // A matter belongs to a client, so a new client pick drops the matter. Clearing
            // matterView fires the matter watcher, whose delayed run sees empty text and empties
            // the matter adapter.
            matterFileModel = null;
            matterView.setText("");
            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity (), clientView);
        });
        clientView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no confirmed client, the pending search is reset so typing is debounced.
                // With a confirmed client, any edit discards it and empties the field. That
                // setText("") re-enters this watcher with a null model, scheduling a run that
                // finds empty text and just clears.
                if (clientModel == null) {
                    clientHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    clientHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    clientAdapter.clearAll();
                    clientModel = null;
                    clientView.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created with no Looper argument, so it runs on the thread that called onViewCreated.
        // Returning false means the message is not treated as fully handled by the callback.
        clientHandler = new Handler((Handler.Callback) msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(clientView.getText())) {
                    getClientDetails(clientAdapter);
                } else {
                    // Empty text clears both the suggestions and any client choice.
                    clientAdapter.clearAll();
                    clientModel = null;
                }
            }
            return false;
        });
    }

    /**
     * Searches with the field's text as it is when the debounced message fires, not at the
     * keystroke that scheduled it.
     */
    private void getClientDetails(ClientAutoSugggestAdapter clientAdapter) {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("EmpID", employeeId);
        requestParams.put("SearchKeyword", clientView.getText().toString());
        // CompanyIDs is sent empty, as in the matter search.
        requestParams.put("CompanyIDs", "");

        Call<ClientResponse> clientResponseCall = nextGenService.searchClient(requestParams);
        // The call is asynchronous; with Retrofit on Android the callbacks run on the main thread,
        // so touching the adapter there needs no extra hand-off.
        clientResponseCall.enqueue(new Callback<ClientResponse>() {
            @Override
            public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {
                // A missing body, such as an error status, empties the suggestions rather than
                // keeping results from an older keyword.
                if (response.body() == null) {
                    clientAdapter.clearAll();
                    return;
                }

                ArrayList<ClientModel> clients = response.body().getClientDataset().getClientList();
                if (clients == null) {
                    clientAdapter.clearAll();
                    return;
                }

                // Names are built in the same order as the models, so index i in the name list
                // matches model i.
                ArrayList<String> clientsStr = new ArrayList<>();
                for (int i = 0; i < clients.size(); i++) {
                    ClientModel clientModel = clients.get(i);
                    clientsStr.add(clientModel.getClientName());
                }

                clientAdapter.setData(clientsStr, clients);
                clientAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ClientResponse> call, Throwable t) {
                // Network or parsing failures also empty the list.
                clientAdapter.clearAll();
            }
        });
    }

    private void initiateMatterAutoComplete() {
        final MatterFileAutoSugggestAdapter matterAdapter = new MatterFileAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);

        matterView.setThreshold(3);
        matterView.setAdapter(matterAdapter);
        // Picking a matter with no client chosen fills the client from the matter's own client
        // name and id. The client is left as is when one was already chosen.
        matterView.setOnItemClickListener((parent, view, position, id) -> {
            MatterFileModel model = (MatterFileModel) view.getTag();
            matterView.setText(model.getMatterName());

            if(clientModel == null) {
                clientView.setText(model.getClientName());
                clientModel = new ClientModel();
                clientModel.setClientMaterId (model.getClientMaterId ());
                clientModel.setClientName (model.getClientName ());
            }

            matterFileModel = model;
            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity (), matterView);

            // Only the exact flag "Y" shows the proposed-client and team-leader inputs; null or
            // any other value hides them and their labels.
            if (matterFileModel.getIsFTOMatter () !=null && matterFileModel.getIsFTOMatter ().equals ("Y")){
                proposedClientLabel.setVisibility (View.VISIBLE);
                tlLabel.setVisibility (View.VISIBLE);
                proposedClientView.setVisibility (View.VISIBLE);
                tlView.setVisibility (View.VISIBLE);
            }else{
                proposedClientLabel.setVisibility (View.GONE);
                tlLabel.setVisibility (View.GONE);
                proposedClientView.setVisibility (View.GONE);
                tlView.setVisibility (View.GONE);
            }
        });
        matterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the client watcher: it debounces while no matter is chosen and clears
                // a chosen matter on any edit.
                if (matterFileModel == null) {
                    matterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    matterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    matterAdapter.clearAll();
                    matterFileModel = null;
                    matterView.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        matterHandler = new Handler((Handler.Callback) msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(matterView.getText())) {
                    // Without a chosen client, the search is sent with client id "0" rather than
                    // being limited to one client.
                    if (clientModel == null) {
                        getMatterFileDetails(matterAdapter, "0");
                    } else {
                        getMatterFileDetails(matterAdapter, clientModel.getClientMaterId());
                    }
                } else {
                    matterAdapter.clearAll();
                    matterFileModel = null;
                }
            }
            return false;
        });
    }

    private void getMatterFileDetails(MatterFileAutoSugggestAdapter matterAdapter, String clientMasterId) {
        // A chosen client whose id is null is also sent as "0", so ClientMasterID always has a
        // value.
        clientMasterId = clientMasterId == null ? "0" : clientMasterId;

        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("EmpID", employeeId);
        // The keyword is the matter field's text at send time.
        requestParams.put("SearchKeyword", matterView.getText().toString());
        requestParams.put("CompanyIDs", "");
        requestParams.put("ClientMasterID", clientMasterId);

        Call<MatterFileResponse> mFResponseCall = nextGenService.searchMatterFile(requestParams);
        mFResponseCall.enqueue(new Callback<MatterFileResponse>() {
            @Override
            public void onResponse(Call<MatterFileResponse> call, Response<MatterFileResponse> response) {
                if (response.body() == null) {
                    matterAdapter.clearAll();
                    return;
                }

                // The matter list reaches the adapter only when both the body and the list are
                // present.
                ArrayList<MatterFileModel> matterFileModelArrayList = response.body().getMatterDataset().getMatterList();
                if (matterFileModelArrayList == null) {
                    matterAdapter.clearAll();
                    return;
                }

                // Matter names line up by index with matterFileModelArrayList for setData.
                ArrayList<String> matterstr = new ArrayList<>();
                for (int i = 0; i < matterFileModelArrayList.size(); i++) {
                    MatterFileModel matterFileModel = matterFileModelArrayList.get(i);
                    matterstr.add(matterFileModel.getMatterName());
                }

                matterAdapter.setData(matterstr, matterFileModelArrayList);
                matterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MatterFileResponse> call, Throwable t) {
                matterAdapter.clearAll();
            }
        });
    }

    private void initiateTeamLeaderAutoComplete () {
        final TeamLeaderAutoSugggestAdapter tlAdapter = new TeamLeaderAutoSugggestAdapter(getActivity(), R.layout.custom_auto_complete_item);

        // Same threshold rule as the client field: it gates only the dropdown, not the search.
        tlView.setThreshold(3);
        tlView.setAdapter(tlAdapter);
        tlView.setOnItemClickListener((parent, view, position, id) -> {
            // The row tag supplies the TeamLeader. Picking one only sets the team leader and does
            // not touch the client or matter choice.
            TeamLeader model = (TeamLeader) view.getTag();
            tlView.setText(model.getEmpName());
            teamLeaderModel = model;
            kco.powerdesk.travel.adapter.Utils.hideKeyboard(getActivity (), tlView);
        });
        tlView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same debounce-or-clear rule as the other two fields, applied to the team leader
                // choice.
                if (teamLeaderModel == null) {
                    teamLeaderHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    teamLeaderHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    tlAdapter.clearAll();
                    teamLeaderModel = null;
                    tlView.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        teamLeaderHandler = new Handler((Handler.Callback) msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                // Empty text clears the suggestions and the team leader choice without sending a
                // request.
                if (!TextUtils.isEmpty(tlView.getText())) {
                    getTeamLeaderDetails(tlAdapter);
                } else {
                    tlAdapter.clearAll();
                    teamLeaderModel = null;
                }
            }
            return false;
        });
    }

    /**
     * Unlike the client and matter searches, this request sends no CompanyIDs entry.
     */
    private void getTeamLeaderDetails(TeamLeaderAutoSugggestAdapter teamLeaderAdapter) {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("SecureKey", "YOUR_SECURE_KEY");
        requestParams.put("EmpID", employeeId);
        requestParams.put("SearchKeyword", tlView.getText().toString());

        Call<TeamLeaderResponse> tlResponseCall = nextGenService.searchTeamLeader(requestParams);
        tlResponseCall.enqueue(new Callback<TeamLeaderResponse>() {
            @Override
            public void onResponse(Call<TeamLeaderResponse> call, Response<TeamLeaderResponse> response) {
                if (response.body() == null) {
                    teamLeaderAdapter.clearAll();
                    return;
                }

                // As in the other searches, a null list empties the adapter instead of keeping
                // stale names.
                ArrayList<TeamLeader> teamLeaders = response.body().getTeamLeaderDataset().getTeamLeaderList();
                if (teamLeaders == null) {
                    teamLeaderAdapter.clearAll();
                    return;
                }

                // The name list matches the teamLeaders order so setData can pair them by index.
                ArrayList<String> tsStr = new ArrayList<>();
                for (int i = 0; i < teamLeaders.size(); i++) {
                    TeamLeader teamLeaderModel = teamLeaders.get(i);
                    tsStr.add(teamLeaderModel.getEmpName());
                }

                teamLeaderAdapter.setData(tsStr, teamLeaders);
                teamLeaderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TeamLeaderResponse> call, Throwable t) {
                // On failure, the team leader suggestions are emptied.
                teamLeaderAdapter.clearAll();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on each resume and sets the dialog window to full screen width with height fitted
        // to its content.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops pending debounced searches so no handler runs against views that are being
        // destroyed. Requests already enqueued are not affected.
        clientHandler.removeCallbacksAndMessages(null);
        matterHandler.removeCallbacksAndMessages(null);
        teamLeaderHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
