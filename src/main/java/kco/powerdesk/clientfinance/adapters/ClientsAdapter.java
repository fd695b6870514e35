/*
 * Backs an AutoCompleteTextView with display strings plus a parallel list of objects. The caller
 * loads both lists with setData, sets the lowercase search text, and then notifies. Filtering does
 * no local narrowing: the filter returns whatever list the caller last loaded, so the server's
 * search result is shown as it is. Each row is inflated from the given layout, tagged with its
 * object, and has the first match of the search text coloured green.
 */
package kco.powerdesk.clientfinance.adapters;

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
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;

/**
 * Autocomplete adapter that keeps the shown names and their objects (ClientDetails here, the
 * timesheet suggestions' models in atj.adapters, PCT's AMCs and companies) in two lists aligned by
 * index, so the name at position i belongs to the object at position i.
 */
public class ClientsAdapter<T> extends ArrayAdapter<String> implements Filterable {
    /**
     * Display names. getCount and getItem read this list, so its size sets the dropdown length.
     */
    private List<String> mlistData;
    /**
     * Objects paired with mlistData by index. It must be at least as long, since getView reads the
     * same position from both lists.
     */
    private List<T> mObjectsList;
    private int itemLayout;
    /**
     * Lowercase search text used for highlighting. It stays empty until setUserInput is called.
     */
    private String mUserInput = "";

    public ClientsAdapter(@NonNull Context context, int layout) {
        super(context, layout);
        itemLayout = layout;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }

    /**
     * Replaces both lists in place without notifying, so the caller must call notifyDataSetChanged
     * afterwards, as the screen does after setUserInput.
     */
    public void setData(List<String> data, List<T> objectsLst) {
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(data);
        mObjectsList.addAll(objectsLst);
    }

    /**
     * Empties both lists and invalidates the adapter, which closes the dropdown.
     */
    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    public void setUserInput(String lowerCase) {
        mUserInput = lowerCase;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(itemLayout, parent, false);
        }
        // The row carries its object as its tag, and the click listener reads the selection
        // back from it.
        convertView.setTag(mObjectsList.get(position));
        TextView vwText = convertView.findViewById(R.id.text1);
        vwText.setText(getItem(position));
        setColorFilterText(getItem(position), vwText);
        return convertView;
    }

    //For color Coding
    private void setColorFilterText(String matterFile, TextView vwText) {
        if (matterFile == null)
            return;
        // Lowercases with the device locale and finds the first occurrence of the input. For
        // example, name "Acme Corp" with input "corp" gives start 5 and end 9, colouring "Corp".
        String searchStr = matterFile.toLowerCase(Locale.getDefault());
        if (searchStr.contains(mUserInput)) {
            try {
                int start = searchStr.indexOf(mUserInput);
                int end = start + mUserInput.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(vwText.getText());
                // The offsets come from the lowercased copy but are applied to the shown text;
                // where lowercasing changes the length, they can fall past the end, which the
                // catch absorbs.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vwText.setText(spannable);
            } catch (IndexOutOfBoundsException e) {
                // Highlight is skipped when the span does not fit the text
            }
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Returns the loaded list unchanged for any non-null constraint; a null constraint
                // leaves the count at 0.
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result refreshes the dropdown; an empty or null one invalidates it
                // so it closes.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }


}
