/*
 * Shows a filterable list of Availability entries. Each row shows the employee with an optional
 * tag line, a level, a team, a coloured status dot and a selection highlight. Two lists are kept:
 * mAvailabilityList holds every entry, and mFilteredAvailabilityList holds what is on screen. Row
 * positions, getItem and getItemCount all refer to the on-screen list. The Filter from getFilter
 * rebuilds the on-screen list from the full list on each query, and updateItem writes a change
 * into both lists so it survives the next filter.
 */
package kco.powerdesk.availability.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Availability;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * The full data set that the filter searches.
     */
    private List<Availability> mAvailabilityList;
    /**
     * The rows on screen. The constructor and an empty query make this refer to the same list
     * object as mAvailabilityList, while a non-empty query replaces it with a new list.
     */
    private List<Availability> mFilteredAvailabilityList;

    public AvailabilityAdapter(Context context, List<Availability> mAvailabilityList) {

        this.context = context;
        this.mAvailabilityList = mAvailabilityList;
        this.mFilteredAvailabilityList = mAvailabilityList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView employeeView, availabilityView, teamView, levelView;
        public LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            employeeView = view.findViewById(R.id.employee_view);
            levelView = view.findViewById(R.id.level_view);
            teamView = view.findViewById(R.id.team_view);
            availabilityView = view.findViewById(R.id.availability_view);
            rootView = view.findViewById(R.id.parent_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_availabilty_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Availability employee = mFilteredAvailabilityList.get(position);

        // With non-blank specializations, the name cell gets a blank line and then "Tag: "
        // followed by the specializations under the name.
        if (employee.getSpecializations().trim().length() > 0) {
            holder.employeeView.setText(employee.getEmployeeName() + "\n" + "\n" + "Tag: "
                    + employee.getSpecializations());
        } else {

            holder.employeeView.setText(employee.getEmployeeName());
        }

        if (employee.getLevel().trim().length() > 0) {
            holder.levelView.setText(employee.getLevel());
            holder.levelView.setVisibility(View.VISIBLE);
        } else
            holder.levelView.setVisibility(View.GONE);

        if (employee.getTeam().trim().length() > 0) {
            holder.teamView.setText(employee.getTeam());
            holder.teamView.setVisibility(View.VISIBLE);
        } else
            holder.teamView.setVisibility(View.GONE);

        // Status codes are compared case-sensitively: "U" is grey, "N" red and "P" orange, and any
        // other value, including an empty one, is green.
        if (employee.getAvailabilityType().equals("U"))
            holder.availabilityView.setBackgroundResource(R.drawable.circle_grey);
        else if (employee.getAvailabilityType().equals("N"))
            holder.availabilityView.setBackgroundResource(R.drawable.circle_red);
        else if (employee.getAvailabilityType().equals("P"))
            holder.availabilityView.setBackgroundResource(R.drawable.circle_orange);
        else
            holder.availabilityView.setBackgroundResource(R.drawable.circle_green);

        // Both branches set a colour, so a recycled row never keeps the highlight of the entry
        // bound before it.
        if (employee.isSelected())
            holder.rootView.setBackgroundColor(Color.parseColor("#60034996"));
        else
            holder.rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mFilteredAvailabilityList.size();
    }

    public Availability getItem(int position) {
        return mFilteredAvailabilityList.get(position);
    }

    /**
     * position indexes the filtered list; the full list is written where that item stands in it.
     */
    public void updateItem(Availability employee, int position) {
        // The full-list slot is found with indexOf on the old filtered item before the filtered
        // slot is overwritten below; reversing the two statements would search for the new entry
        // instead.
        mAvailabilityList.set(mAvailabilityList.indexOf(mFilteredAvailabilityList.get(position)), employee);
        mFilteredAvailabilityList.set(position, employee);
        notifyDataSetChanged();
    }

    public void updateAllItems(List<Availability> teamList) {
        mAvailabilityList.clear();
        mAvailabilityList.addAll(teamList);

        mFilteredAvailabilityList.clear();
        mFilteredAvailabilityList.addAll(teamList);
        notifyDataSetChanged();
    }

    /**
     * Returns the on-screen list itself, not a copy, so callers see only filtered rows, and any
     * change they make reaches the adapter without a notify.
     */
    public List<Availability> getAvailabilityList() {
        return mFilteredAvailabilityList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // performFiltering runs on the Filter's worker thread. It only reads
                // mAvailabilityList and hands its result to publishResults, which runs on the main
                // thread and swaps the list.
                String queryString = query.toString();
                List<Availability> results;

                // The empty check uses the untrimmed query. A query of only spaces therefore takes
                // the matching branch, trims to "", and matches every entry in a fresh list, since
                // every string contains "".
                if (queryString.isEmpty()) {

                    results = mAvailabilityList;
                } else {

                    ArrayList<Availability> filteredList = new ArrayList<>();

                    for (Availability availability : mAvailabilityList) {
                        String employeeName = availability.getEmployeeName().toLowerCase();
                        String specializations = availability.getSpecializations().toLowerCase();

                        // Name and specializations are joined with a space and compared in lower
                        // case, so a match can span both. For example, name "Tester" with
                        // specializations "QA" gives "tester qa", which the query " R Q" (trimmed
                        // and lowered to "r q") matches.
                        if ((employeeName + " " + specializations).contains(queryString.toLowerCase().trim())) {
                            filteredList.add(availability);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredAvailabilityList = (ArrayList<Availability>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
