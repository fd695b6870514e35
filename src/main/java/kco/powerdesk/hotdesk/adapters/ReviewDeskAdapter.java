/*
 * Backs a RecyclerView list of desks under review, binding one row per Desk and writing the row's
 * edits straight back into that Desk object in itemList. For each available desk the row offers a
 * user spinner, stationary and IT requirement pickers that type-ahead search the two master lists
 * through searchStationary and searchIT, storage and digitization checkboxes, and a vaccination
 * radio group. Spinner positions are used as indexes into usersList, so userNameList and usersList
 * must stay in the same order. Each listener is detached before a row's state is preset and
 * attached afterwards, so rebinding a recycled row never writes into the desk it showed before.
 */
package kco.powerdesk.hotdesk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.Label;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.adapters.CustomAutoCompleteView;
import kco.powerdesk.hotdesk.models.Desk;
import kco.powerdesk.hotdesk.models.DeskRequirement;
import kco.powerdesk.hotdesk.models.RequirementDetailedMaster;
import kco.powerdesk.hotdesk.models.User;

public class ReviewDeskAdapter extends RecyclerView.Adapter<ReviewDeskAdapter.RecyclerViewHolders> {

    /**
     * Desks in display order; every binding and every listener reads and writes these same Desk
     * objects.
     */
    private List<Desk> itemList;
    /**
     * Indexed by spinner position: the user picked at position p is usersList.get(p).
     */
    private List<User> usersList;
    private List<String> userNameList;
    private Context context;
    /**
     * When false, onBindViewHolder hides the requirement section and clears the desk's
     * requirements, even for available desks.
     */
    private boolean showRequirements;
    private List<RequirementDetailedMaster> stationaryMaster;
    private List<RequirementDetailedMaster> itMaster;
    /**
     * Compared with R.string.singapore_id on each binding; a match greys out and disables the
     * stationary picker and both checkboxes, while the IT picker stays enabled.
     */
    private String officeId = "0";

    /**
     * Names are copied into userNameList only here, in usersList order, which is what lets a
     * spinner position name the matching usersList entry.
     */
    public ReviewDeskAdapter(Context context, ArrayList<User> usersList, String officeId) {
        this.itemList = new ArrayList<>();
        this.usersList = usersList;
        this.context = context;
        this.officeId = officeId;
        this.showRequirements = true;
        userNameList = new ArrayList<>();
        stationaryMaster = new ArrayList<>();
        itMaster = new ArrayList<>();
        for(User user:this.usersList){
            userNameList.add(user.getUserName());
        }
    }

    /**
     * Appends to the list made in the constructor, so a second call adds the same entries again;
     * the getter hands out this same list object.
     */
    public void setStationaryMaster(List<RequirementDetailedMaster> stationaryMaster) {
        this.stationaryMaster.addAll(stationaryMaster);
    }

    /**
     * Keeps the caller's list itself, and searchIT casts it to ArrayList, so the list passed in
     * must be an ArrayList.
     */
    public void setItMaster(List<RequirementDetailedMaster> itMaster) {
        this.itMaster = itMaster;
    }

    public List<RequirementDetailedMaster> getStationaryMaster() {
        return stationaryMaster;
    }

    public List<RequirementDetailedMaster> getItMaster() {
        return itMaster;
    }

    /**
     * Replaces only the usersList entry; desks that already copied that user's fields keep the old
     * values, and the spinner names in userNameList stay as built.
     */
    public void updateUserData(User user,int position){
        this.usersList.set(position,user);
    }

    public User getUserData(int position){
        return this.usersList.get(position);
    }

    public void setShowRequirements(boolean showRequirements) {
        this.showRequirements = showRequirements;
    }

    /**
     * The new desk is last, so its index is size minus one, which is the slot reported as
     * inserted.
     */
    public void add(Desk desk) {
        itemList.add(desk);
        notifyItemInserted(itemList.size() - 1);
    }

    /**
     * The desk goes in as a change payload, but only the two-argument onBindViewHolder is
     * overridden, so the whole row is rebound.
     */
    public void updateItem(Desk desk,int position) {
        itemList.set(position,desk);
        notifyItemChanged(position,desk);
    }

    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes from the front one desk at a time, so n desks send n separate removal notifications
     * rather than a single range change.
     */
    public void clear() {
        while (getItemCount() > 0) {
            removeItem(0);
        }
    }
    public Desk getItem(int position) {
        return itemList.get(position);
    }
    /**
     * Returns the live list, including every edit made through the rows.
     */
    public List<Desk> getAllItems() {
        return itemList;
    }
    
    /**
     * Each desk goes through add, so each one gets its own insertion notification.
     */
    public void addAll(List<Desk> results) {
        for (Desk result : results) {
            add(result);
        }
    }

    /**
     * Caches a row's views and keeps the listeners from its last binding so the next binding can
     * detach or replace them.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        protected TextView deskNoView;
        protected TextView extNoView;
        protected TextView stationaryLabel;
        protected TextView deskUserView;
        protected Spinner usersView;
        protected RelativeLayout requirementLayout;
        protected CheckBox storageCheck;
        protected CheckBox digitizationCheck;
        protected TextView fullyVaccinatedView;
        protected TextView notVaccinatedView;
        protected RadioGroup vaccinationInputGroup;
        /**
         * The listener set at the last binding, kept so a user picked in the spinner can detach
         * and restore it.
         */
        protected RadioGroup.OnCheckedChangeListener vaccinationListener;
        protected CustomAutoCompleteView stationaryAutoComplete;
        protected CustomAutoCompleteView itAutoComplete;
        protected AutoLabelUI selectedStationaryView;
        protected AutoLabelUI selectedITView;
        /**
         * Null until the first binding with requirements shown; kept so that binding can later
         * remove exactly this watcher.
         */
        protected TextWatcher stationaryWatcher;
        protected TextWatcher itWatcher;


        public RecyclerViewHolders(View itemView) {
            super(itemView);

            deskNoView = itemView.findViewById(R.id.desk_no_view);
            extNoView = itemView.findViewById(R.id.ext_no_view);
            stationaryLabel = itemView.findViewById(R.id.stationary);
            deskUserView = itemView.findViewById(R.id.desk_user_view);
            usersView = itemView.findViewById(R.id.user_view);
            requirementLayout = itemView.findViewById(R.id.requirements_layout);
            storageCheck = itemView.findViewById(R.id.storage);
            digitizationCheck = itemView.findViewById(R.id.digitization);
            fullyVaccinatedView = itemView.findViewById(R.id.fully_vaccinated_view);
            notVaccinatedView = itemView.findViewById(R.id.not_vaccinated_view);
            vaccinationInputGroup = itemView.findViewById(R.id.vaccinated_input_group);
            stationaryAutoComplete = itemView.findViewById(R.id.stationary_auto_complete);
            itAutoComplete = itemView.findViewById(R.id.it_auto_complete);
            selectedStationaryView = itemView.findViewById(R.id.selected_stationary_view);
            selectedITView = itemView.findViewById(R.id.selected_it_view);

        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's XML layout parameters are not resolved against the parent;
        // the RecyclerView supplies its own.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_desk_row, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {

        // Both objects are captured as finals, so every listener created in this binding edits
        // this desk and its requirement.
        final Desk desk = itemList.get(position);
        final DeskRequirement deskRequirement = desk.getDeskRequirement();

        // Detach listeners of a recycled holder so setting state below does not write to the previous desk
        holder.storageCheck.setOnCheckedChangeListener(null);
        holder.digitizationCheck.setOnCheckedChangeListener(null);
        holder.vaccinationInputGroup.setOnCheckedChangeListener(null);

        holder.deskNoView.setText(desk.getDeskNo());
        // A null or blank extension hides the label but keeps its space; "12 " shows as "[Ext.
        // 12]".
        if(desk.getExtensionNo() != null && desk.getExtensionNo().trim().length() > 0){
            holder.extNoView.setText("["+"Ext. "+desk.getExtensionNo().trim()+"]");
            holder.extNoView.setVisibility(View.VISIBLE);
        } else{
            holder.extNoView.setText("");
            holder.extNoView.setVisibility(View.INVISIBLE);
        }
        // A fresh adapter over userNameList is set on every binding, then the spinner is preset to
        // the desk's stored user index.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, userNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        holder.usersView.setAdapter(adapter);
        holder.usersView.setSelection(desk.getUserIndex());
        // The spinner reports selections after layout, so this can also run for the preset index,
        // copying that same user's fields into the desk again.
        holder.usersView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int p, long id) {
                // Copies the chosen user's id, name and both vaccination flags into the desk, so
                // the vaccination display below follows the person picked.
                desk.setUserIndex(p);
                desk.setDeskUserId(usersList.get(p).getUserId());
                desk.setDeskUsers(usersList.get(p).getUserName());
                desk.setIsUserFullyVaccination(usersList.get(p).getIsFullyVaccinated());
                desk.setIsUserPartiallyVaccination(usersList.get(p).getIsPartiallyVaccinated());
                // NO_POSITION means the row is no longer tied to a list entry, so the write-back
                // is skipped; the Desk object itself was already changed.
                int adapterPosition = holder.getAdapterPosition();
                if(adapterPosition != RecyclerView.NO_POSITION) itemList.set(adapterPosition,desk);

                // As in binding, the preset below must not write to the desk, so the group's
                // listener is detached around it.
                holder.vaccinationInputGroup.setOnCheckedChangeListener(null);
                // Fully vaccinated users get the badge and a hidden group preset to yes; partially
                // vaccinated ones get a visible group preset to yes; anyone else gets it preset to
                // no.
                if(desk.getIsUserFullyVaccination().equals("Y")){
                    holder.fullyVaccinatedView.setVisibility(View.VISIBLE);
                    holder.notVaccinatedView.setVisibility(View.GONE);
                    holder.vaccinationInputGroup.check(R.id.radio_yes);
                    holder.vaccinationInputGroup.setVisibility(View.GONE);
                } else {
                    if(desk.getIsUserPartiallyVaccination().equals("Y")) {
                        holder.fullyVaccinatedView.setVisibility(View.GONE);
                        holder.notVaccinatedView.setVisibility(View.VISIBLE);
                        holder.vaccinationInputGroup.check(R.id.radio_yes);
                        holder.vaccinationInputGroup.setVisibility(View.VISIBLE);

                    } else {
                        holder.fullyVaccinatedView.setVisibility(View.GONE);
                        holder.notVaccinatedView.setVisibility(View.VISIBLE);
                        holder.vaccinationInputGroup.check(R.id.radio_no);
                        holder.vaccinationInputGroup.setVisibility(View.VISIBLE);
                    }
                }
                // Restores the listener this binding stored in the holder, which writes to the
                // same desk.
                holder.vaccinationInputGroup.setOnCheckedChangeListener(holder.vaccinationListener);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only a desk whose status is exactly "Available" can be assigned; any other status shows
        // who booked it and colours the desk number differently.
        if(desk.getDeskStatus().equals("Available")){
            holder.deskUserView.setVisibility(View.GONE);
            holder.usersView.setVisibility(View.VISIBLE);
            holder.deskNoView.setTextColor(Color.parseColor("#034996"));
        } else {
            holder.usersView.setVisibility(View.GONE);
            holder.deskUserView.setVisibility(View.VISIBLE);
            holder.deskUserView.setText("Already booked for "+desk.getDeskUsers());
            holder.deskNoView.setTextColor(Color.parseColor("#ffcc0000"));
        }

        // Requirements are offered only for available desks, and only while showRequirements is
        // set.
        if(showRequirements && desk.getDeskStatus().equals("Available")) {
            holder.requirementLayout.setVisibility(View.VISIBLE);
            // Labels are built from the desk's list only when the view has none; itPos is the
            // index of the label just added, so for [Pen, Other] the "Other" label at index 1 gets
            // the desk's free-text details.
            if(holder.selectedStationaryView.getChildCount() == 0) {
                int itPos = 0;
                for(RequirementDetailedMaster requirementDetailedMaster:desk.getStationaryList()){
                    // Only entries named exactly "Other" get an editable text box for free text.
                    boolean isEditable = (requirementDetailedMaster.getDeskRequirementDetail().equals("Other") ? true : false);
                    holder.selectedStationaryView.addLabel(requirementDetailedMaster.getDeskRequirementDetail(), requirementDetailedMaster,isEditable);
                    if(isEditable)
                        holder.selectedStationaryView.getLabel(itPos).setTextBoxData(requirementDetailedMaster.getOtherDetails());
                    itPos++;
                }
            }
            if(holder.selectedITView.getChildCount() == 0) {
                int itPos = 0;
                for(RequirementDetailedMaster requirementDetailedMaster:desk.getItList()){
                    boolean isEditable = (requirementDetailedMaster.getDeskRequirementDetail().equals("Other") ? true : false);
                    holder.selectedITView.addLabel(requirementDetailedMaster.getDeskRequirementDetail(), requirementDetailedMaster,isEditable);
                    if(isEditable)
                        holder.selectedITView.getLabel(itPos).setTextBoxData(requirementDetailedMaster.getOtherDetails());
                    itPos++;
                }
            }
                // A rebound holder already carries the watcher of its last binding. It is replaced,
                // not added to, so each keystroke runs the search once.
                holder.stationaryAutoComplete.removeTextChangedListener(holder.stationaryWatcher);
                // Each text change runs searchStationary with the field's full current text, which
                // replaces the dropdown adapter.
                holder.stationaryWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        searchStationary(s.toString(),holder.stationaryAutoComplete);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ;
                    }
                };
                holder.stationaryAutoComplete.addTextChangedListener(holder.stationaryWatcher);
                // The picked row's text1 view carries the master entry as its tag; the field is
                // cleared, and the entry is added only if no existing label's tag equals it.
                holder.stationaryAutoComplete.setOnItemClickListener((parent, view, p, id) -> {
                    RequirementDetailedMaster requirementDetailedMaster = (RequirementDetailedMaster) ((TextView) view.findViewById(R.id.text1)).getTag();
                    boolean duplicateData = false;
                    String message = "";
                    holder.stationaryAutoComplete.setText("");
                    for (Label label : holder.selectedStationaryView.getLabels()) {
                        if (requirementDetailedMaster.equals(label.getTag())) {
                            duplicateData = true;
                            break;
                        }
                    }
                    // The message is only used as a flag here; a duplicate just adds nothing and
                    // is not shown.
                    if (duplicateData) {
                        message = "Stationary already exists";
                    }
                    if (message.length() == 0) {
                        boolean isEditable = (requirementDetailedMaster.getDeskRequirementDetail().equals("Other") ? true : false);
                        holder.selectedStationaryView.addLabel(requirementDetailedMaster.getDeskRequirementDetail(), requirementDetailedMaster,isEditable);
                    }
                });

                // Touching the field sets a single space, which searchStationary treats as a
                // request for the whole master list; returning false lets the touch carry on as
                // usual.
                holder.stationaryAutoComplete.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        holder.stationaryAutoComplete.setText(" ");
                        return false;
                    }
                });
                // Same as the stationary picker: the old watcher is removed so the IT search runs
                // once per keystroke.
                holder.itAutoComplete.removeTextChangedListener(holder.itWatcher);
                holder.itWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        searchIT(s.toString(),holder.itAutoComplete);                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ;
                    }
                };
                holder.itAutoComplete.addTextChangedListener(holder.itWatcher);
                // Same duplicate rule as the stationary picker, comparing the picked entry against
                // the IT labels' tags.
                holder.itAutoComplete.setOnItemClickListener((parent, view, p, id) -> {
                    RequirementDetailedMaster requirementDetailedMaster = (RequirementDetailedMaster) ((TextView) view.findViewById(R.id.text1)).getTag();
                    boolean duplicateData = false;
                    String message = "";
                    holder.itAutoComplete.setText("");
                    for(Label label:holder.selectedITView.getLabels()){
                        if(requirementDetailedMaster.equals(label.getTag())){
                            duplicateData = true;
                            break;
                        }
                    }
                    if(duplicateData) {
                        message = "Requirement already added";
                    }
                    if(message.length() == 0) {
                        boolean isEditable = (requirementDetailedMaster.getDeskRequirementDetail().equals("Other") ? true : false);
                        holder.selectedITView.addLabel(requirementDetailedMaster.getDeskRequirementDetail(), requirementDetailedMaster,isEditable);
                    }
                });

                // The single space makes searchIT show the whole IT master list.
                holder.itAutoComplete.setOnTouchListener((v, event) -> {
                    holder.itAutoComplete.setText(" ");
                    return false;
                });
            // Preset while the checkbox listeners are detached, so these calls do not write back
            // into the desk.
            holder.storageCheck.setChecked(deskRequirement.isStorage());
            holder.digitizationCheck.setChecked(deskRequirement.isDigitization());
            // Each toggle sets the flag on the captured requirement, sets it back on the desk and
            // stores the desk at the row's current position.
            holder.storageCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
                    deskRequirement.setStorage(checked);
                    desk.setDeskRequirement(deskRequirement);
                    int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION) itemList.set(adapterPosition,desk);
            });
            holder.digitizationCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
                    deskRequirement.setDigitization(checked);
                    desk.setDeskRequirement(deskRequirement);
                    int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION) itemList.set(adapterPosition,desk);
            });

            // Greys out and disables the stationary input and both checkboxes; the same styling is
            // repeated in the hidden branch so a recycled row always matches its office.
            if(officeId.equals((context.getString(R.string.singapore_id)))){
                holder.stationaryAutoComplete.setEnabled(false);
                holder.storageCheck.setEnabled(false);
                holder.digitizationCheck.setEnabled(false);

                holder.stationaryAutoComplete.setBackgroundResource(R.drawable.grey_border);

                holder.stationaryLabel.setTextColor(Color.LTGRAY);
                holder.storageCheck.setTextColor(Color.LTGRAY);
                holder.digitizationCheck.setTextColor(Color.LTGRAY);
            } else {
                holder.stationaryAutoComplete.setEnabled(true);
                holder.storageCheck.setEnabled(true);
                holder.digitizationCheck.setEnabled(true);

                holder.stationaryAutoComplete.setBackgroundResource(R.drawable.button_border);

                holder.stationaryLabel.setTextColor(Color.BLACK);
                holder.storageCheck.setTextColor(Color.BLACK);
                holder.digitizationCheck.setTextColor(Color.BLACK);
            }
        } else {
            // Hiding the section also clears the desk's requirement flags, details and both lists,
            // so a desk that cannot be configured here carries no requirements.
            holder.requirementLayout.setVisibility(View.GONE);
            holder.storageCheck.setChecked(false);
            holder.digitizationCheck.setChecked(false);

            deskRequirement.setIt(false);
            deskRequirement.setStorage(false);
            deskRequirement.setDigitization(false);
            deskRequirement.setStationary(false);
            deskRequirement.setStationaryDetails("");
            deskRequirement.setItDetails("");

            desk.getStationaryList().clear();
            desk.getItList().clear();
            // Labels are removed so a later binding rebuilds them from the desk's lists, which are
            // now empty.
            holder.selectedStationaryView.removeAllViews();
            holder.selectedITView.removeAllViews();
            if(officeId.equals((context.getString(R.string.singapore_id)))){
                holder.stationaryAutoComplete.setEnabled(false);
                holder.storageCheck.setEnabled(false);
                holder.digitizationCheck.setEnabled(false);

                holder.stationaryAutoComplete.setBackgroundResource(R.drawable.grey_border);

                holder.stationaryLabel.setTextColor(Color.LTGRAY);
                holder.storageCheck.setTextColor(Color.LTGRAY);
                holder.digitizationCheck.setTextColor(Color.LTGRAY);
            } else {
                holder.stationaryAutoComplete.setEnabled(true);
                holder.storageCheck.setEnabled(true);
                holder.digitizationCheck.setEnabled(true);

                holder.stationaryAutoComplete.setBackgroundResource(R.drawable.button_border);

                holder.stationaryLabel.setTextColor(Color.BLACK);
                holder.storageCheck.setTextColor(Color.BLACK);
                holder.digitizationCheck.setTextColor(Color.BLACK);
            }
        }

        // Presets the group while its listener is detached, using the same three cases as the
        // spinner handler.
        if(desk.getIsUserFullyVaccination().equals("Y")){
            holder.fullyVaccinatedView.setVisibility(View.VISIBLE);
            holder.notVaccinatedView.setVisibility(View.GONE);
            holder.vaccinationInputGroup.check(R.id.radio_yes);
            holder.vaccinationInputGroup.setVisibility(View.GONE);
        } else {
            if(desk.getIsUserPartiallyVaccination().equals("Y")) {
                holder.fullyVaccinatedView.setVisibility(View.GONE);
                holder.notVaccinatedView.setVisibility(View.VISIBLE);
                holder.vaccinationInputGroup.check(R.id.radio_yes);
                holder.vaccinationInputGroup.setVisibility(View.VISIBLE);

            } else {
                holder.fullyVaccinatedView.setVisibility(View.GONE);
                holder.notVaccinatedView.setVisibility(View.VISIBLE);
                holder.vaccinationInputGroup.check(R.id.radio_no);
                holder.vaccinationInputGroup.setVisibility(View.VISIBLE);
            }
        }
        // Yes sets the fully vaccinated flag to "Y" and anything else sets it to "N"; the partial
        // flag is left unchanged. Stored in the holder so the spinner handler can detach and
        // reattach it.
        holder.vaccinationListener = (group, checkedId) -> {
            if(checkedId == R.id.radio_yes){
                desk.setIsUserFullyVaccination("Y");
                int adapterPosition = holder.getAdapterPosition();
                if(adapterPosition != RecyclerView.NO_POSITION) itemList.set(adapterPosition,desk);
            } else {
                desk.setIsUserFullyVaccination("N");
                int adapterPosition = holder.getAdapterPosition();
                if(adapterPosition != RecyclerView.NO_POSITION) itemList.set(adapterPosition,desk);
            }
        };
        holder.vaccinationInputGroup.setOnCheckedChangeListener(holder.vaccinationListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * A text of exactly one space, set on touch, shows the whole master list with an empty query;
     * otherwise the text is trimmed and lower-cased, so "  PEN " matches a "Pen Holder" entry, and
     * blank text gives an empty list.
     */
    private synchronized void searchStationary(String query,CustomAutoCompleteView customAutoCompleteView) {
        if(query.equals(" ")){
            customAutoCompleteView.setAdapter(new RequirementMasterAutoCompleteAdapter(context,(ArrayList<RequirementDetailedMaster>) stationaryMaster,""));
            return;
        }
        query = query.trim().toLowerCase(Locale.getDefault());
        ArrayList<RequirementDetailedMaster> filteredData = new ArrayList<>();
        if (query.length() > 0) {
            for (RequirementDetailedMaster data : stationaryMaster) {
                // A null detail is replaced with "" in the master entry itself, so it is kept for
                // later searches and never matches a non-empty query.
                if(data.getDeskRequirementDetail() == null)
                    data.setDeskRequirementDetail("");
                if (data.getDeskRequirementDetail().toLowerCase(Locale.getDefault()).contains(query)) {
                    filteredData.add(data);
                }
            }
        }
        // A new adapter is built on every keystroke and is given the normalised query.
        customAutoCompleteView.setAdapter(new RequirementMasterAutoCompleteAdapter(context, filteredData,query));
    }

    /**
     * Same filter as searchStationary, run against itMaster, which is cast to ArrayList for the
     * full-list case.
     */
    private synchronized void searchIT(String query,CustomAutoCompleteView customAutoCompleteView) {
        if(query.equals(" ")){
            customAutoCompleteView.setAdapter(new RequirementMasterAutoCompleteAdapter(context,(ArrayList<RequirementDetailedMaster>) itMaster,""));
            return;
        }
        query = query.trim().toLowerCase(Locale.getDefault());
        ArrayList<RequirementDetailedMaster> filteredData = new ArrayList<>();
        if (query.length() > 0) {
            for (RequirementDetailedMaster data : itMaster) {
                if(data.getDeskRequirementDetail() == null)
                    data.setDeskRequirementDetail("");
                if (data.getDeskRequirementDetail().toLowerCase(Locale.getDefault()).contains(query)) {
                    filteredData.add(data);
                }
            }
        }
        customAutoCompleteView.setAdapter(new RequirementMasterAutoCompleteAdapter(context, filteredData,query));
    }
}
