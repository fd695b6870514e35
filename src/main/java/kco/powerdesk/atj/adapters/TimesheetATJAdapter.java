/*
 * Binds a list of timesheet entries to a RecyclerView, with an optional loading row at the end,
 * and lets the user edit each entry's client, matter, team leader, proposed client and tagged
 * people in place. onBindViewHolder fills a row from its TimesheetModel and attaches focus
 * listeners that set up debounced autocomplete. Each keystroke re-posts a delayed message to a
 * static Handler, which calls a FinanceService search and loads the results into a suggestion
 * adapter. Picking a suggestion writes ids and names back into the same model object held in
 * results. The isPendingRequests flag switches rows between editable tagging and a read-only
 * submitted-by display.
 */
package kco.powerdesk.atj.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.atj.models.ClientModel;
import kco.powerdesk.atj.models.ClientResponse;
import kco.powerdesk.atj.models.MatterFileModel;
import kco.powerdesk.atj.models.MatterFileResponse;
import kco.powerdesk.atj.models.TagUserResponse;
import kco.powerdesk.atj.models.TaggedUser;
import kco.powerdesk.atj.models.TeamLeader;
import kco.powerdesk.atj.models.TeamLeaderResponse;
import kco.powerdesk.atj.models.TimesheetModel;
import kco.powerdesk.clientfinance.api.FinanceService;
import kco.powerdesk.travel.adapter.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two view types share one backing list. A placeholder model at the end of results renders as a
 * progress row while isLoadingAdded is set; every other entry renders as an editable timesheet
 * row.
 */
public class TimesheetATJAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used for inflating suggestion adapters and for hiding the keyboard. The pick listeners cast
     * it to Activity, so it must be an Activity.
     */
    private Context context;
    /**
     * Backing list shared with callers through getResults; row edits mutate the models in this
     * list directly.
     */
    private List<TimesheetModel> results;
    /**
     * When true, the last entry of results is a placeholder shown as the LOADING view type rather
     * than a data row.
     */
    private boolean isLoadingAdded = false;
    /**
     * Read at bind time. True shows the tag-people editor; false shows the read-only "Submitted
     * By" text instead.
     */
    private boolean isPendingRequests = true;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Message code used by every autocomplete handler; removeMessages relies on this shared code
     * to cancel a pending search.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce in milliseconds. A search runs only after typing has paused this long.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Static, so all adapter instances share them. Each is replaced whenever its field gains
     * focus, and every watcher posts to whichever handler was assigned last.
     */
    private static Handler clientHandler, matterHandler, teamLeaderHandler, tagPeopleHandler;
    private String employeeId;
    private OnItemClickListener itemClickListener;
    private FinanceService nextGenService;

    public interface OnItemClickListener {
        void onItemClick(TimesheetModel item, int position);
        void onItemHoursClick(TimesheetModel item, int position);
        void onItemLongClick(TimesheetModel item, int position);
    }

    /**
     * Starts with an empty list. The employee id is sent with every search request this adapter
     * makes.
     */
    public TimesheetATJAdapter(Context context, String employeeId, FinanceService nextGenService) {
        this.context = context;
        results = new ArrayList<>();
        this.employeeId = employeeId;
        this.nextGenService = nextGenService;
    }

    /**
     * Does not notify RecyclerView, so rows that are already bound keep their old mode until they
     * are rebound.
     */
    public void setPendingRequests(boolean isPendingRequests) {
        this.isPendingRequests = isPendingRequests;
    }

    public boolean isPendingRequests() {
        return this.isPendingRequests;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the live list, not a copy. Changes made through it bypass the notify calls.
     */
    public List<TimesheetModel> getResults() {
        return results;
    }

    /**
     * Replaces the list reference without notifying RecyclerView; the caller must refresh the
     * view.
     */
    public void setResults(List<TimesheetModel> results) {
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.timesheet_row, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the type switch, so the loading placeholder model is fetched too; it is
        // simply not bound.
        TimesheetModel result = results.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // A selected entry gets a tinted background and every other entry white. Both
                // branches are set because recycled rows keep their previous colour.
                if(result.isSelected()){
                    dataViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#30034996"));
                }else{
                    dataViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // A recycled row may still hold another entry's labels, so they are cleared and
                // hidden before the tag list is rebuilt below.
                dataViewHolder.taggedView.removeAllViews();
                dataViewHolder.taggedView.refreshDrawableState();
                dataViewHolder.taggedView.setVisibility(View.GONE);

                // Status "1" marks a submitted entry; its labels lose the remove cross so tags
                // cannot be deleted.
                if(result.getSavedStatus().equals("1")) {
                    dataViewHolder.taggedView.setShowCross(false);
                } else {
                    dataViewHolder.taggedView.setShowCross(true);
                }
                // Chooses the source icon from the entry type. Any unmatched value, including an
                // empty one, gets the anonymous icon.
                if(result.getMsType().equals("TeamsCall")) {
                    dataViewHolder.timesheetSourceView.setImageResource(R.drawable.ic_teams);
                } else if(result.getMsType().equals("OutlookEvent")) {
                    dataViewHolder.timesheetSourceView.setImageResource(R.drawable.ic_outlook);
                } else if(result.getMsType().equals("Atj")) {
                    dataViewHolder.timesheetSourceView.setImageResource(R.drawable.ic_atj);
                } else {
                    dataViewHolder.timesheetSourceView.setImageResource(R.drawable.ic_anonymous);
                }
                // Tab characters pad the date so the "Hrs" caption lines up above the hours value.
                dataViewHolder.dateView.setText(result.getMSTeamDateTime() + "\t\t\t\t\tHrs");
                dataViewHolder.hrsView.setText(result.getMSTeamDuration());
                dataViewHolder.taskView.setText(result.getTaskName());
                dataViewHolder.narrationView.setText(result.getNarration());
                dataViewHolder.kcoAttendeesView.setText(result.getKCOOtherAttendeesToShow());
                dataViewHolder.externalAttendeesView.setText(result.getMSTeamExternalAttendees());
                // The underline marks the hours as tappable; the click itself is wired in
                // DataViewHolder.bind.
                dataViewHolder.hrsView.setPaintFlags(dataViewHolder.hrsView.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG );
                if(isPendingRequests) {
                    dataViewHolder.taggedPeopleLabel.setText("Tag People");
                    dataViewHolder.taggedPeopleView.setVisibility(View.GONE);
                    // Names and ids are kept as two parallel comma-separated strings. If either is
                    // blank, no labels are built.
                    if(result.getMSTeamOtherKCOAttendees().trim().length() == 0 || result.getMSTeamOtherKCOAttendeesIds().trim().length() == 0) {
                        dataViewHolder.taggedView.removeAllViews();
                        dataViewHolder.taggedView.refreshDrawableState();
                    } else {
                        // Example: names "Ann,Bob" with ids "11,22" give two labels, Ann tagged
                        // with user 11 and Bob with user 22, paired by index.
                        String otherKCOAttendees[] = result.getMSTeamOtherKCOAttendees().trim().split(",");
                        String otherKCOAttendeesIds[] = result.getMSTeamOtherKCOAttendeesIds().trim().split(",");
                        if (otherKCOAttendees == null || otherKCOAttendeesIds == null) {
                            dataViewHolder.taggedView.removeAllViews();
                            dataViewHolder.taggedView.refreshDrawableState();
                        } else {
                            // If the counts differ there is no safe pairing, so no labels are
                            // shown; the rest of the row is still bound.
                            if (otherKCOAttendees.length != otherKCOAttendeesIds.length) {
                                dataViewHolder.taggedView.removeAllViews();
                                dataViewHolder.taggedView.refreshDrawableState();
                            } else {
                                int index = 0;
                                for(String userName : otherKCOAttendees) {
                                    String userId = otherKCOAttendeesIds[index];
                                    TaggedUser taggedUser = new TaggedUser();
                                    taggedUser.setUserName(userName);
                                    taggedUser.setUserId(userId);
                                    dataViewHolder.taggedView.addLabel(userName, taggedUser);
                                    index += 1;
                                }
                                dataViewHolder.taggedView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // On removal, rebuilds both comma lists from the labels that remain and stores
                    // them in the model. Example: labels Ann(11) and Bob(22), remove Bob, giving
                    // "Ann" and "11". When the last label goes, both strings stay empty and the
                    // trailing-comma trim is skipped.
                    dataViewHolder.taggedView.setOnRemoveLabelListener((label, n) -> {
                        String userName = "";
                        String userId = "";
                        List<Label> labelList = dataViewHolder.taggedView.getLabels();
                        for(Label thisLabel : labelList) {
                            TaggedUser taggedUser = (TaggedUser) thisLabel.getTag();
                            userName += taggedUser.getUserName() + ",";
                            userId += taggedUser.getUserId() + ",";
                        }

                        if (userName.endsWith(",")) {
                            userName = userName.substring(0, userName.length() - 1);
                            userId = userId.substring(0, userId.length() - 1);
                        }

                        // The holder's current position is used rather than the bound position,
                        // because rows may have shifted since binding; NO_POSITION means the row
                        // is no longer in the adapter.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        TimesheetModel timesheetModel = results.get(adapterPosition);
                        timesheetModel.setMSTeamOtherKCOAttendees(userName);
                        timesheetModel.setMSTeamOtherKCOAttendeesIds(userId);
                        // updateItem triggers a rebind, which redraws the labels from the updated
                        // strings.
                        updateItem(adapterPosition, timesheetModel);
                    });

                    dataViewHolder.peopleSuggestionView.setVisibility(View.VISIBLE);
                    // The autocomplete is built on focus rather than at bind, and a fresh
                    // suggestion adapter is made each time the field gains focus.
                    dataViewHolder.peopleSuggestionView.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            initiateTaggedUserAutoComplete(dataViewHolder.peopleSuggestionView, dataViewHolder.taggedView, result, position);
                        }
                    });

                } else {
                    dataViewHolder.taggedPeopleLabel.setText("Submitted By");
                    dataViewHolder.taggedPeopleView.setText(result.getSubmittedBy());
                    dataViewHolder.taggedPeopleView.setVisibility(View.VISIBLE);
                    dataViewHolder.peopleSuggestionView.setVisibility(View.GONE);
                }

                dataViewHolder.clientView.setText(result.getClientName());
                dataViewHolder.matterView.setText(result.getMatterName());
                // Matters flagged "Y" expose the proposed-client and team-leader fields and show
                // their stored values. Otherwise the fields are hidden and blanked, so a recycled
                // row cannot show stale text.
                if(result.getIsFTOMatter() != null && result.getIsFTOMatter().equals("Y")) {
                    dataViewHolder.proposedClientLabel.setVisibility(View.VISIBLE);
                    dataViewHolder.tlLabel.setVisibility(View.VISIBLE);
                    dataViewHolder.proposedClientView.setVisibility(View.VISIBLE);
                    dataViewHolder.tlView.setVisibility(View.VISIBLE);
                    dataViewHolder.proposedClientView.setText(result.getClientNameFTOMatter());
                    dataViewHolder.tlView.setText(result.getTlNameFTOMatter());
                } else {
                    dataViewHolder.proposedClientLabel.setVisibility(View.GONE);
                    dataViewHolder.tlLabel.setVisibility(View.GONE);
                    dataViewHolder.proposedClientView.setVisibility(View.GONE);
                    dataViewHolder.tlView.setVisibility(View.GONE);
                    dataViewHolder.proposedClientView.setText("");
                    dataViewHolder.tlView.setText("");
                }
                
                // The previous bind's watcher is kept in the view tag so it can be detached here.
                // Without this, watchers would pile up on recycled rows and each would write into
                // some entry's model.
                if (dataViewHolder.proposedClientView.getTag() instanceof TextWatcher) {
                    dataViewHolder.proposedClientView.removeTextChangedListener((TextWatcher) dataViewHolder.proposedClientView.getTag());
                }
                TextWatcher proposedClientWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Writes each change of the proposed-client text into the model at the
                        // holder's current position.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        TimesheetModel timesheetModel = results.get(adapterPosition);
                        timesheetModel.setClientNameFTOMatter(s.toString());
                        results.set(adapterPosition, timesheetModel);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {}
                };
                dataViewHolder.proposedClientView.setTag(proposedClientWatcher);
                dataViewHolder.proposedClientView.addTextChangedListener(proposedClientWatcher);

                // These listeners capture this bind's model and position; they are replaced on
                // every bind, so a recycled row only edits its current entry.
                dataViewHolder.clientView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        initiateClientAutoComplete(dataViewHolder.clientView, result, position);
                    }
                });
                dataViewHolder.matterView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        initiateMatterAutoComplete(dataViewHolder, result, position);
                    }
                });
                dataViewHolder.tlView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        initiateTeamLeaderAutoComplete(dataViewHolder.tlView, result, position);
                    }
                });

                // "0" is editable with no status line. "1" is shown as Submitted and locks the
                // editable fields and the hours link. Any other value is shown verbatim as an
                // error in red while the row stays editable.
                if(result.getSavedStatus().equals("0")) {
                    dataViewHolder.submittedStatusView.setVisibility(View.GONE);
                    dataViewHolder.clientView.setFocusableInTouchMode(true);
                    dataViewHolder.matterView.setFocusableInTouchMode(true);
                    dataViewHolder.proposedClientView.setFocusableInTouchMode(true);
                    dataViewHolder.tlView.setFocusableInTouchMode(true);
                    dataViewHolder.peopleSuggestionView.setFocusableInTouchMode(true);
                    dataViewHolder.hrsView.setEnabled(true);
                } else if(result.getSavedStatus().equals("1")) {
                    dataViewHolder.submittedStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_confrm, 0, 0, 0);
                    dataViewHolder.submittedStatusView.setTextColor(Color.parseColor("#034996"));
                    dataViewHolder.submittedStatusView.setText("Submitted");
                    dataViewHolder.submittedStatusView.setVisibility(View.VISIBLE);
                    dataViewHolder.clientView.setFocusableInTouchMode(false);
                    dataViewHolder.matterView.setFocusableInTouchMode(false);
                    dataViewHolder.proposedClientView.setFocusableInTouchMode(false);
                    dataViewHolder.tlView.setFocusableInTouchMode(false);
                    dataViewHolder.peopleSuggestionView.setFocusableInTouchMode(false);
                    dataViewHolder.hrsView.setEnabled(false);
                } else {
                    dataViewHolder.submittedStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_problem, 0, 0, 0);
                    dataViewHolder.submittedStatusView.setTextColor(Color.parseColor("#ffcc0000"));
                    dataViewHolder.submittedStatusView.setText(result.getSavedStatus());
                    dataViewHolder.submittedStatusView.setVisibility(View.VISIBLE);
                    dataViewHolder.clientView.setFocusableInTouchMode(true);
                    dataViewHolder.matterView.setFocusableInTouchMode(true);
                    dataViewHolder.proposedClientView.setFocusableInTouchMode(true);
                    dataViewHolder.tlView.setFocusableInTouchMode(true);
                    dataViewHolder.peopleSuggestionView.setFocusableInTouchMode(true);
                    dataViewHolder.hrsView.setEnabled(true);
                }

                ((DataViewHolder) holder).bind(result, itemClickListener);
                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows nothing rather than failing.
        return results == null ? 0 : results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the loading row, and only while the footer flag is set.
        // Example: size 5 with the footer set makes position 4 LOADING and positions 0 to 3 ITEM.
        return (position == results.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */
    public void add(TimesheetModel r) {
        results.add(r);
        // Notifies only the newly appended index, so existing rows are not rebound.
        notifyItemInserted(results.size() - 1);
    }

    /**
     * The parameter shadows the field. Each entry goes through add, giving one insert notification
     * per item.
     */
    public void addAll(List<TimesheetModel> results) {
        for (TimesheetModel result : results) {
            add(result);
        }
    }

    /**
     * indexOf matches by equals and removes only the first match; an entry that is absent is
     * ignored.
     */
    public void remove(TimesheetModel r) {
        int position = results.indexOf(r);
        if (position > -1) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Replaces the entry and triggers a rebind of that row.
     */
    public void updateItem(int position, TimesheetModel timesheetModel) {
        results.set(position, timesheetModel);
        notifyItemChanged(position);
    }

    public void removeItemOfPosition(int position) {
        results.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts at the given index and shifts later entries down; the index must lie between 0 and
     * the current size.
     */
    public void restoreItem(TimesheetModel item, int position) {
        results.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The footer flag is cleared first so getItemViewType stops treating the last entry as a
     * loading row. Entries are then removed from the front one at a time, each with its own
     * notification.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Appends an empty model as the placeholder; with the flag set, getItemViewType renders it as
     * the progress row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new TimesheetModel());
    }

    /**
     * Expects the placeholder to be the last entry and removes whatever sits in that slot.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = results.size() - 1;
        TimesheetModel result = getItem(position);

        if (result != null) {
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    public TimesheetModel getItem(int position) {
        return results.get(position);
    }

    /**
     * Finds the row by object identity. Pick listeners use it because the position captured at
     * bind may be stale once rows are inserted or removed.
     */
    private int indexOfModel(TimesheetModel timesheetModel) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i) == timesheetModel) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Holds the progress layout only; nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches every view of a timesheet row once at creation so that binding avoids repeated
     * lookups.
     */
    protected class DataViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout parentLayout;
        protected ImageView timesheetSourceView;
        protected TextView dateView, hrsView, taskView, narrationView, kcoAttendeesView, externalAttendeesView,
            taggedPeopleLabel, taggedPeopleView, proposedClientLabel, tlLabel, submittedStatusView;
        protected AutoLabelUI taggedView;
        protected AppCompatAutoCompleteTextView clientView, matterView, tlView, peopleSuggestionView;
        protected EditText proposedClientView;

        public DataViewHolder(View v) {
            super(v);

            parentLayout = v.findViewById(R.id.parent_layout);
            timesheetSourceView = v.findViewById(R.id.timesheet_source_view);
            dateView = v.findViewById(R.id.date_view);
            hrsView = v.findViewById(R.id.hrs_view);
            taskView = v.findViewById(R.id.task_view);
            narrationView = v.findViewById(R.id.narration_view);
            kcoAttendeesView = v.findViewById(R.id.kco_attendees_view);
            externalAttendeesView = v.findViewById(R.id.external_attendees_view);
            taggedPeopleLabel = v.findViewById(R.id.tag_people_label);
            taggedPeopleView = v.findViewById(R.id.tagged_people_view);
            clientView = v.findViewById(R.id.client_view);
            matterView = v.findViewById(R.id.matter_view);
            proposedClientLabel = v.findViewById(R.id.proposed_client_label);
            tlLabel = v.findViewById(R.id.tl_label);
            proposedClientView = v.findViewById(R.id.proposed_client_view);
            tlView = v.findViewById(R.id.tl_view);
            submittedStatusView = v.findViewById(R.id.submitted_status_view);
            peopleSuggestionView = v.findViewById(R.id.tag_people_search_view);
            taggedView = v.findViewById(R.id.tagged_view);
        }

        /**
         * Positions are read at click time, so callbacks get the row's current index, or
         * NO_POSITION if it has been removed.
         */
        public void bind(final TimesheetModel item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item, getAdapterPosition());
                    return true;
                }
            });
            hrsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemHoursClick(item, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Needs 3 characters before suggestions show. A pick stores client id and name into the model
     * of this row.
     */
    private void initiateClientAutoComplete(AppCompatAutoCompleteTextView clientView, TimesheetModel timesheetModel, int position) {
        // A new suggestion adapter is attached on every focus, so results from an earlier focus
        // are discarded.
        ClientAutoSugggestAdapter clientAdapter = new ClientAutoSugggestAdapter(context, R.layout.custom_auto_complete_item);
        clientView.setThreshold(3);
        clientView.setAdapter(clientAdapter);

        // The clicked suggestion row carries its ClientModel in its tag. Setting the text here
        // also fires the watcher, which schedules another search.
        clientView.setOnItemClickListener((adapterView, view1, i, l) -> {
            ClientModel thisClient = (ClientModel) view1.getTag();
            clientView.setText(thisClient.getClientName());
            timesheetModel.setClientMasterId(thisClient.getClientMaterId());
            timesheetModel.setClientName(thisClient.getClientName());
            int current = indexOfModel(timesheetModel);
            if (current > -1) {
                results.set(current, timesheetModel);
            }
            Utils.hideKeyboard((Activity) context, clientView);
        });

        // The watcher from an earlier focus is removed so that only one debounce watcher stays on
        // the field.
        if (clientView.getTag() instanceof TextWatcher) {
            clientView.removeTextChangedListener((TextWatcher) clientView.getTag());
        }
        TextWatcher clientWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each keystroke cancels the pending message and re-posts it. Example:
                // typing "abc" quickly sends a single search 300 ms after the "c".
                clientHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                clientHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        };
        clientView.setTag(clientWatcher);
        clientView.addTextChangedListener(clientWatcher);

        // Created after the watcher, which reads the static field when it fires, so the watcher
        // posts to this handler. Returning false lets the Handler continue to its own
        // handleMessage.
        clientHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                // An emptied field clears the suggestions without making a request.
                if (!TextUtils.isEmpty(clientView.getText())) {
                    getClientDetails(clientAdapter, clientView);
                } else {
                    clientAdapter.clearAll();
                }
            }
            return false;
        });
    }

    private void getClientDetails(ClientAutoSugggestAdapter clientAdapter, AppCompatAutoCompleteTextView clientView) {
        // LinkedHashMap keeps the fields in insertion order for the request.
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("SecureKey", "YOUR_SECURE_KEY");
        fields.put("EmpID", employeeId);
        fields.put("SearchKeyword", clientView.getText().toString());
        fields.put("CompanyIDs", "");

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so the adapter can be updated directly.
        nextGenService.searchClient(fields).enqueue(new Callback<ClientResponse>() {
            @Override
            public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {
                if (response.body() == null) {
                    clientAdapter.clearAll();
                } else {
                    ArrayList<ClientModel> clientsList = response.body().getClientDataset().getClientList();
                    if (clientsList == null) {
                        clientAdapter.clearAll();
                    } else {
                        // A display-name list parallel to the model list: index i of clientNames
                        // belongs to clientsList.get(i).
                        ArrayList<String> clientNames = new ArrayList<>();
                        for(ClientModel client : clientsList) {
                            clientNames.add(client.getClientName());
                        }
                        clientAdapter.setData(clientNames, clientsList);
                        clientAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ClientResponse> call, Throwable t) {
                // Any network failure empties the suggestion list.
                clientAdapter.clearAll();
            }
        });
    }

    /**
     * Takes the whole holder, because a matter pick also fills the client field and toggles the
     * proposed-client and team-leader fields.
     */
    private void initiateMatterAutoComplete(DataViewHolder holder, TimesheetModel timesheetModel, int position) {
        MatterFileAutoSugggestAdapter matterAdapter = new MatterFileAutoSugggestAdapter(context, R.layout.custom_auto_complete_item);
        holder.matterView.setThreshold(3);
        holder.matterView.setAdapter(matterAdapter);

        // A matter pick also overwrites the client id and name in the model with the matter's
        // client, keeping both fields consistent.
        holder.matterView.setOnItemClickListener((adapterView, view1, i, l) -> {
            MatterFileModel thisMatterFile = (MatterFileModel) view1.getTag();
            holder.matterView.setText(thisMatterFile.getMatterName());
            timesheetModel.setMatterName(thisMatterFile.getMatterName());
            timesheetModel.setCaseInfoId(thisMatterFile.getCaseInfoId());
            timesheetModel.setIsFTOMatter(thisMatterFile.getIsFTOMatter());
            timesheetModel.setClientMasterId(thisMatterFile.getClientMaterId());
            timesheetModel.setClientName(thisMatterFile.getClientName());
            holder.clientView.setText(thisMatterFile.getClientName());
            int current = indexOfModel(timesheetModel);
            if (current > -1) {
                results.set(current, timesheetModel);
            }
            Utils.hideKeyboard((Activity) context, holder.matterView);
            // Only visibility changes here. The text in the proposed-client and team-leader fields
            // is left as it was.
            if(thisMatterFile.getIsFTOMatter() != null && thisMatterFile.getIsFTOMatter().equals("Y")) {
                holder.proposedClientLabel.setVisibility(View.VISIBLE);
                holder.tlLabel.setVisibility(View.VISIBLE);
                holder.proposedClientView.setVisibility(View.VISIBLE);
                holder.tlView.setVisibility(View.VISIBLE);
            } else {
                holder.proposedClientLabel.setVisibility(View.GONE);
                holder.tlLabel.setVisibility(View.GONE);
                holder.proposedClientView.setVisibility(View.GONE);
                holder.tlView.setVisibility(View.GONE);
            }
        });

        if (holder.matterView.getTag() instanceof TextWatcher) {
            holder.matterView.removeTextChangedListener((TextWatcher) holder.matterView.getTag());
        }
        TextWatcher matterWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                matterHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                matterHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        };
        holder.matterView.setTag(matterWatcher);
        holder.matterView.addTextChangedListener(matterWatcher);

        matterHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(holder.matterView.getText())) {
                    // The client id is read when the search fires, so a client picked after focus
                    // still narrows the matter search.
                    getMatterFileDetails(matterAdapter, holder.matterView, timesheetModel.getClientMasterId());
                } else {
                    matterAdapter.clearAll();
                }
            }
            return false;
        });
    }

    private void getMatterFileDetails(MatterFileAutoSugggestAdapter matterAdapter, AppCompatAutoCompleteTextView matterView, String clientMasterId) {
        // With no client chosen, "0" is sent as the client id.
        if(clientMasterId == null)
            clientMasterId = "0";
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("SecureKey", "YOUR_SECURE_KEY");
        fields.put("EmpID", employeeId);
        fields.put("SearchKeyword", matterView.getText().toString());
        fields.put("CompanyIDs", "");
        fields.put("ClientMasterID", clientMasterId);

        nextGenService.searchMatterFile(fields).enqueue(new Callback<MatterFileResponse>() {
            @Override
            public void onResponse(Call<MatterFileResponse> call, Response<MatterFileResponse> response) {
                if (response.body() == null) {
                    matterAdapter.clearAll();
                } else {
                    ArrayList<MatterFileModel> matterList = response.body().getMatterDataset().getMatterList();
                    if (matterList == null) {
                        matterAdapter.clearAll();
                    } else {
                        // Despite its name, this list holds matter names that parallel matterList.
                        ArrayList<String> teamLeaderNames = new ArrayList<>();
                        for(MatterFileModel matter : matterList) {
                            teamLeaderNames.add(matter.getMatterName());
                        }
                        matterAdapter.setData(teamLeaderNames, matterList);
                        matterAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MatterFileResponse> call, Throwable t) {
                matterAdapter.clearAll();
            }
        });
    }

    /**
     * Same debounce and pick flow as the client field, but the pick fills the team-leader fields
     * used for "Y" matters.
     */
    private void initiateTeamLeaderAutoComplete(AppCompatAutoCompleteTextView tlView, TimesheetModel timesheetModel, int position) {
        TeamLeaderAutoSugggestAdapter tlAdapter = new TeamLeaderAutoSugggestAdapter(context, R.layout.custom_auto_complete_item);
        tlView.setThreshold(3);
        tlView.setAdapter(tlAdapter);

        tlView.setOnItemClickListener((adapterView, view1, i, l) -> {
            TeamLeader thisTL = (TeamLeader) view1.getTag();
            tlView.setText(thisTL.getEmpName());
            // Stores the picked employee's id and name into the team-leader fields of the model.
            timesheetModel.setTLIDFTOMatter(thisTL.getEmpId());
            timesheetModel.setTlNameFTOMatter(thisTL.getEmpName());
            int current = indexOfModel(timesheetModel);
            if (current > -1) {
                results.set(current, timesheetModel);
            }
            Utils.hideKeyboard((Activity) context, tlView);
        });

        if (tlView.getTag() instanceof TextWatcher) {
            tlView.removeTextChangedListener((TextWatcher) tlView.getTag());
        }
        TextWatcher tlWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                teamLeaderHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                teamLeaderHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        };
        tlView.setTag(tlWatcher);
        tlView.addTextChangedListener(tlWatcher);

        teamLeaderHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(tlView.getText())) {
                    getTeamLeaderDetails(tlAdapter, tlView);
                } else {
                    tlAdapter.clearAll();
                }
            }
            return false;
        });
    }

    /**
     * Unlike the client and matter searches, this request sends no CompanyIDs field.
     */
    private void getTeamLeaderDetails(TeamLeaderAutoSugggestAdapter teamLeaderAdapter, AppCompatAutoCompleteTextView tlView) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("SecureKey", "YOUR_SECURE_KEY");
        fields.put("EmpID", employeeId);
        fields.put("SearchKeyword", tlView.getText().toString());

        nextGenService.searchTeamLeader(fields).enqueue(new Callback<TeamLeaderResponse>() {
            @Override
            public void onResponse(Call<TeamLeaderResponse> call, Response<TeamLeaderResponse> response) {
                if (response.body() == null) {
                    teamLeaderAdapter.clearAll();
                } else {
                    ArrayList<TeamLeader> teamLeadersList = response.body().getTeamLeaderDataset().getTeamLeaderList();
                    if (teamLeadersList == null) {
                        teamLeaderAdapter.clearAll();
                    } else {
                        ArrayList<String> teamLeaderNames = new ArrayList<>();
                        for(TeamLeader teamLeader : teamLeadersList) {
                            teamLeaderNames.add(teamLeader.getEmpName());
                        }
                        teamLeaderAdapter.setData(teamLeaderNames, teamLeadersList);
                        teamLeaderAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamLeaderResponse> call, Throwable t) {
                teamLeaderAdapter.clearAll();
            }
        });
    }

    /**
     * A threshold of 1 makes suggestions appear after a single character, unlike the three
     * characters the other fields need.
     */
    private void initiateTaggedUserAutoComplete(AppCompatAutoCompleteTextView peopleView, AutoLabelUI tagView, TimesheetModel timesheetModel, int position) {
        TaggedUserAutoSugggestAdapter userAdapter = new TaggedUserAutoSugggestAdapter(context, R.layout.custom_auto_complete_item);
        peopleView.setThreshold(1);
        peopleView.setAdapter(userAdapter);

        // Clears the input and the suggestions first. The pick is ignored when a label with the
        // same user id already exists.
        peopleView.setOnItemClickListener((adapterView, view1, i, l) -> {
            TaggedUser thisTaggedUser = (TaggedUser) view1.getTag();
            peopleView.setText("");
            String thisUserExists = "";
            List<Label> labelList = tagView.getLabels();
            userAdapter.clearAll();
            for(Label label : labelList) {
                TaggedUser taggedUser = (TaggedUser) label.getTag();
                if(thisTaggedUser.getUserId().equals(taggedUser.getUserId())) {
                    thisUserExists = "This user is already selected!";
                    break;
                }
            }
            // Appends to the stored lists. Example: "Ann" with "11", picking Bob(22), gives
            // "Ann,Bob" and "11,22". When the stored lists have different counts, they are
            // replaced by the new user alone.
            if(thisUserExists.length() == 0) {
                String userName = "";
                String userId = "";
                String strUserName = timesheetModel.getMSTeamOtherKCOAttendees().trim();
                String strUserId = timesheetModel.getMSTeamOtherKCOAttendeesIds().trim();
                if (strUserName.length() > 0 && strUserId.length() > 0) {
                    String strListUserName[] = strUserName.split(",");
                    String strListUserId[] = strUserId.split(",");
                    if (strListUserName.length != strListUserId.length) {
                        userName = thisTaggedUser.getUserName();
                        userId = thisTaggedUser.getUserId();
                    } else {
                        userName = strUserName + "," + thisTaggedUser.getUserName();
                        userId = strUserId + "," + thisTaggedUser.getUserId();
                    }
                } else {
                    userName = thisTaggedUser.getUserName();
                    userId = thisTaggedUser.getUserId();
                }

                timesheetModel.setMSTeamOtherKCOAttendees(userName);
                timesheetModel.setMSTeamOtherKCOAttendeesIds(userId);
                // The row is rebound, and the rebind builds the new label from the updated
                // strings.
                int current = indexOfModel(timesheetModel);
                if (current > -1) {
                    updateItem(current, timesheetModel);
                }
            }
        });

        if (peopleView.getTag() instanceof TextWatcher) {
            peopleView.removeTextChangedListener((TextWatcher) peopleView.getTag());
        }
        TextWatcher peopleWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tagPeopleHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                tagPeopleHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        };
        peopleView.setTag(peopleWatcher);
        peopleView.addTextChangedListener(peopleWatcher);

        tagPeopleHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(peopleView.getText())) {
                    // The keyword is read as a String at fire time and passed on, so the request
                    // uses the text present after the pause.
                    getUserDetailsToTag(userAdapter, peopleView.getText().toString());
                } else {
                    userAdapter.clearAll();
                }
            }
            return false;
        });
    }

    private void getUserDetailsToTag(TaggedUserAutoSugggestAdapter userAdapter, String keyword) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("SecureKey", "YOUR_SECURE_KEY");
        fields.put("EmpID", employeeId);
        fields.put("SearchKeyword", keyword);

        // Same response handling as the other searches: a missing body, a null list or a failure
        // all clear the suggestions.
        nextGenService.searchTagUsers(fields).enqueue(new Callback<TagUserResponse>() {
            @Override
            public void onResponse(Call<TagUserResponse> call, Response<TagUserResponse> response) {
                if (response.body() == null) {
                    userAdapter.clearAll();
                } else {
                    ArrayList<TaggedUser> userList = response.body().getTagUserDataset().getUserList();
                    if (userList == null) {
                        userAdapter.clearAll();
                    } else {
                        // Display names parallel userList by index; the picked row's tag supplies
                        // the TaggedUser used for duplicate checks.
                        ArrayList<String> userNames = new ArrayList<>();
                        for(TaggedUser taggedUser : userList) {
                            userNames.add(taggedUser.getUserName());
                        }
                        userAdapter.setData(userNames, userList);
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<TagUserResponse> call, Throwable t) {
                userAdapter.clearAll();
            }
        });
    }
}
