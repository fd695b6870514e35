/*
 * Backs a suggestion dropdown of plain string labels, with no object list beside them. setData
 * replaces the labels and setUserInput stores the typed text as given. getView shows each label
 * with the first occurrence of that text colored. The filter passes the current list through
 * unchanged and only triggers a refresh, so matching must be done by the caller before setData.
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

public class CustomAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private int itemLayout;
    private List<String> mlistData;
    private String mUserInput = "";

    public CustomAutoSuggestAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        itemLayout = resource;
        mlistData = new ArrayList<>();
    }

    /**
     * Method used to set Data of the adapter
     */
    public void setData(List<String> data) {
        mlistData.clear();
        mlistData.addAll(data);
    }

    /**
     * Method to clear the adapter
     */
    public void clearAll() {
        mlistData.clear();
        notifyDataSetInvalidated();
    }

    public void setUserInput(String userInput){
        mUserInput = userInput;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(itemLayout, parent, false);
        }

        TextView suggestionLabel= v.findViewById(R.id.text1);
        suggestionLabel.setText(getItem(position));

        setColorFilterText(getItem(position), suggestionLabel);
        return v;
    }

    private void setColorFilterText(String string, TextView suggestionLabel){

        // Null labels get no highlight; toLowerCase below would otherwise throw on them.
        if(string==null)
            return;

        // The search runs on a lowercased copy of the label; for example, label "Office Supplies"
        // with stored input "sup" gives indexOf 7 and an end of 10.
        string = string.toLowerCase(Locale.getDefault());

        if(string.contains(mUserInput)){

            try {
                int initIndex = string.indexOf(mUserInput);
                // The end index is exclusive, so the span covers exactly the matched characters.
                int endIndex = initIndex + mUserInput.length();

                // The span is built from the text already set on the view, so the color is layered
                // on the label that getView just displayed; an out-of-range index is swallowed by
                // the catch and the label stays plain.
                Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(suggestionLabel.getText());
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

    /**
     * Returns the same label as getItem for the given position.
     */
    public String getObject(int position) {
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
                    // Any non-null constraint returns the full current list; a null one leaves the
                    // count at 0.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count above 0 redraws the rows; otherwise the view is told the data is
                // invalid.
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
