/*
 * Backs an auto-complete field with display strings and a parallel list of Matter objects, where
 * index i of one list matches index i of the other. For any non-null input, the filter reports the
 * whole current list and notifies observers, so the owner supplies already-searched data rather
 * than the adapter narrowing it. getView tags each row with its Matter and colors the part of the
 * title that matches the text given to setUserInput.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.Matter;

public class ClientOfficeAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Layout id from the constructor; it is inflated for each new row and must contain a TextView
     * with id text1.
     */
    private int itemLayout;
    private List<String> mlistData;
    private List<Matter> mObjectsList;
    /**
     * Text highlighted in each row; it is read at getView time, so a new value takes effect on the
     * next redraw.
     */
    private String mUserInput = "";


    public ClientOfficeAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.itemLayout = textViewResourceId;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<Matter>();

    }

    /**
     * Does not notify observers. Both lists must be the same length, because getView indexes
     * mObjectsList with the string's position.
     */
    public void setData(List<String> stringList, List<Matter> objectList) {
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(stringList);
        mObjectsList.addAll(objectList);
    }

    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        notifyDataSetInvalidated();
    }

    public void setUserInput(String userInput) {
        this.mUserInput = userInput;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        // The Matter is stored as the row's tag, so selection code can reach the object behind the
        // displayed string.
        convertView.setTag(mObjectsList.get(position));
        TextView lblName = convertView.findViewById(R.id.text1);
        // getItem is overridden to read mlistData, so ArrayAdapter's own storage is never used.
        lblName.setText(getItem(position));
        setColorFilterText(getItem(position), lblName);
        return convertView;
    }

    /**
     * Both the title and mUserInput are lowercased here, so the highlight ignores letter case.
     */
    private void setColorFilterText(String itemTitle, TextView textView) {
        itemTitle = itemTitle.toLowerCase(Locale.getDefault());
        String mSearchRequestString = mUserInput.toLowerCase(Locale.getDefault());
        if (itemTitle.contains(mSearchRequestString)) {
            try {
                // E.g. input "off" in "Client Office" gives start 7 and end 10, coloring "Off"; if
                // the indices fall outside the text, the catch skips the highlight.
                int start = itemTitle.indexOf(mSearchRequestString);
                int end = start + mSearchRequestString.length();
                Spannable spannable = Spannable.Factory.getInstance()
                        .newSpannable(textView.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } catch (IndexOutOfBoundsException ignored) {

            }
        }
    }

    @Override
    public int getCount() {
        // Counts mlistData rather than the superclass storage, which stays empty.
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // No narrowing happens here: any non-null constraint returns the current list
                // unchanged, and a null constraint returns empty results with count 0.
                FilterResults filterResults = new FilterResults();
                if (charSequence != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A positive count refreshes the dropdown; a zero count invalidates it.
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
