/*
 * Supplies the suggestions for a client-office field: one list holds the labels shown and a
 * parallel list holds the ClientOffice objects, attached by position as row tags. setData loads
 * both lists and setUserInput records the typed text. getView renders the label and highlights the
 * first occurrence of that text. Filtering does not reduce the data; it only reports the current
 * list, so the caller decides what appears.
 */
package kco.powerdesk.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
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
import kco.powerdesk.travel.models.ClientOffice;

public class ClientOfficeAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {
    private int itemLayout;
    /**
     * Row labels. getCount and getItem are overridden to use this list, because the base adapter
     * was built without items.
     */
    private List<String> mlistData;
    /**
     * Must be the same length and order as mlistData, since getView fetches the object at the
     * row's position to use as the view tag.
     */
    private List<ClientOffice> mObjectsList;

    /**
     * Matched against lowercase row text, so only lowercase input can highlight; an empty value
     * matches at offset zero in every row.
     */
    private String mUserInput = "";

    public ClientOfficeAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
        itemLayout = resource;

        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }

    /**
     * Swaps in new contents but sends no change notice. The dropdown updates after the filter
     * publishes results or clearAll is called.
     */
    public void setData(List<String> listData, List<ClientOffice> clientOffices) {
        mlistData.clear();
        mObjectsList.clear();

        mlistData.addAll(listData);
        mObjectsList.addAll(clientOffices);
    }

    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();

        notifyDataSetInvalidated();
    }

    public void setUserInput(String userInput) {
        mUserInput = userInput;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(itemLayout, parent, false);
        }

        // A shorter office list than label list makes this get throw for the higher positions.
        convertView.setTag(mObjectsList.get(position));

        TextView textView = convertView.findViewById(R.id.text1);
        textView.setText(getItem(position));

        setColorFilterText(getItem(position), textView);

        return convertView;
    }

    private void setColorFilterText(String text, TextView textView) {
        String stringToBeScanned = text.toLowerCase(Locale.getDefault());
        if (stringToBeScanned.contains(mUserInput)) {
            try {
                // For instance, label "Head Office" and input "off" scan as "head office": start
                // 5, end 8, and "Off" turns green.
                int startPos = stringToBeScanned.indexOf(mUserInput);
                int endPos = startPos + mUserInput.length();

                Spannable spanText = Spannable.Factory.getInstance().newSpannable(textView.getText());
                // Locale lowercasing can alter the string length; offsets taken from it may then
                // overrun the displayed text and setSpan throws, leaving no highlight.
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanText);
            } catch (IndexOutOfBoundsException ex) {
                // leave the text without highlight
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
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // The live list is handed over by reference with its full size. A null
                    // constraint returns zero results.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Any results trigger a redraw. No results, whether from an empty list or a null
                // constraint, invalidate the list so it closes.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
