/*
 * Supplies dropdown rows from a list of display strings kept in parallel with SchemeModel objects,
 * and tags each row view with the model at the same index. In each row the first occurrence of the
 * current user input is highlighted. The filter does no narrowing: it reports the list last given
 * to setData. What is shown is decided by replacing the data, and publishing the filter's results
 * sends the change notice.
 */
package kco.powerdesk.pct.adapter;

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
import kco.powerdesk.pct.models.SchemeModel;

public class SchemeAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * getView tags row i with mObjectsList entry i, so both lists must share order and
     * mObjectsList must be at least as long as mlistData.
     */
    private List<String> mlistData ;
    private List<SchemeModel> mObjectsList;
    private int itemLayout;
    private String mUserInput = "";

    public SchemeAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);

        this.itemLayout = resource;
        this.mlistData = new ArrayList<>();
        this.mObjectsList = new ArrayList<>();
    }

    /**
     * Copies both lists into the adapter's own lists without notifying; the refresh comes when the
     * filter publishes its results.
     */
    public void setData(List<String> messageList, List<SchemeModel> objectsList) {
        mlistData.clear();
        mObjectsList.clear();

        mlistData.addAll(messageList);
        mObjectsList.addAll(objectsList);
    }

    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();

        notifyDataSetInvalidated();
    }

    public void setUserInput(String value) {
        mUserInput = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(itemLayout, parent, false);
        }
        view.setTag(mObjectsList.get(position));

        TextView textView = view.findViewById(R.id.text1);
        textView.setText(getItem(position));
        // Runs after setText because the span is built over the text view's current text.
        setColorFilterText(getItem(position), textView);

        return view;
    }

    private void setColorFilterText(String fullText, TextView textView) {

        // Only the full text is lowercased, and mUserInput is matched as given. For "Axis Bluechip
        // Fund" with input "blue", the match starts at index 5 and the end is 9, so characters 5
        // to 8 are colored.
        String lowerCaseBigString = fullText.toLowerCase(Locale.getDefault());
        String lowerCaseSmallString = mUserInput;

        if (lowerCaseBigString.contains(lowerCaseSmallString)) {

            // Lowercasing can change a string's length, so indices from the lowercased copy may
            // fall outside the displayed text; the exception is then ignored and the row keeps
            // plain text.
            try {
                // Highlight the matched user input inside the TextView's text
                int startIndexOfLowerCaseSmallUserInputString = lowerCaseBigString.indexOf(lowerCaseSmallString);
                int endIndexOfLowerCaseSmallUserInputString = startIndexOfLowerCaseSmallUserInputString + lowerCaseSmallString.length();

                Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());

                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), startIndexOfLowerCaseSmallUserInputString, endIndexOfLowerCaseSmallUserInputString, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannable);
            }
            catch (IndexOutOfBoundsException ex) {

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

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                Filter.FilterResults filterResults = new Filter.FilterResults();

                // Any non-null constraint returns the whole current list unchanged. A null
                // constraint leaves count at 0, and publishResults then invalidates the list.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }

                else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
