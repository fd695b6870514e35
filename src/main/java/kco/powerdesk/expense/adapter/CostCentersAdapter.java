/*
 * Backs a suggestion dropdown of cost center labels and keeps a parallel list of CostCenter
 * objects at matching indexes, so each row view carries its object as a tag. setData fills both
 * lists and setUserInput stores the lowercased typed text. getView then inflates or reuses a row,
 * shows the label and colors the first case-insensitive match of that text. The filter does no
 * narrowing of its own: it reports whatever setData last supplied and only tells the view to
 * refresh, so the caller must do the matching before handing data in.
 */
package kco.powerdesk.expense.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.CostCenter;

public class CostCentersAdapter extends ArrayAdapter<String> implements Filterable {

    private int itemLayout;
    private List<String> mlistData;
    private String mUserInput = "";

    /**
     * Holds the CostCenter for each label at the same index; getView reads it by position, so
     * setData must be given two lists of equal length and order.
     */
    private List<CostCenter> mObjectsList;

    public CostCentersAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        itemLayout = resource;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }
    /**
     * Method used to set Data of the adapter
     */
    public void setData(List<String> data, List<CostCenter> objects) {
        // Both lists are cleared and refilled together so their indexes stay aligned; no change
        // notification is sent here, so the refresh comes from the filter's publishResults or from
        // the caller.
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(data);
        mObjectsList.addAll(objects);
    }

    /**
     * Method to clear the adapter
     */
    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        notifyDataSetInvalidated();
    }

    public void setUserInput(String userInput){
        mUserInput = userInput.toLowerCase(Locale.getDefault());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(itemLayout, parent, false);
        }

        // The tag lets anyone holding the row view get the CostCenter behind it, not just the
        // label text.
        v.setTag(mObjectsList.get(position));

        TextView suggestionLabel= v.findViewById(R.id.text1);
        suggestionLabel.setText(getItem(position));

        setColorFilterText(getItem(position), suggestionLabel);
        return v;
    }

    private void setColorFilterText(String string, TextView suggestionLabel){
        // The match runs on a lowercased copy; setUserInput lowercases mUserInput too, so the
        // highlight ignores letter case. Example: label "Office Supplies" and input "sup" give
        // indexOf 7 and endIndex 10, so characters 7 to 9 are colored.
        string = string.toLowerCase(Locale.getDefault());

        if(string.contains(mUserInput)){

            try {
                int initIndex = string.indexOf(mUserInput);
                int endIndex = initIndex + mUserInput.length();

                Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(suggestionLabel.getText());
                // setSpan throws IndexOutOfBoundsException if the indexes found in the lowercased
                // copy fall outside the displayed text; the catch below then leaves the label
                // uncolored.
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), initIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                suggestionLabel.setText(WordtoSpan);

            }catch (IndexOutOfBoundsException e){

            }

        }
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter costCenterFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Whenever a constraint is present, the unchanged list is returned as the
                    // result. A null constraint leaves count at 0, which publishResults turns into
                    // an invalidate.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result redraws the rows from the current list; an empty or missing
                // result tells the view the data is no longer valid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return costCenterFilter;

    }
}
