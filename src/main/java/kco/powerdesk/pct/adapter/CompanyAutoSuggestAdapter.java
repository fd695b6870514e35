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
import kco.powerdesk.pct.models.Company;

/**
 * Suggestion adapter for the company search: display names and Company objects in two parallel
 * lists matched by index. Each row's tag holds its Company.
 */
public class CompanyAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData;
    private List<Company> mObjectsList;
    private int itemLayout;
    private String mUserInput = "";

    public CompanyAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);

        this.itemLayout = resource;
        this.mlistData = new ArrayList<>();
        this.mObjectsList = new ArrayList<>();
    }

    public void setData(List<String> messageList, List<Company> objectsList) {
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

    /**
     * Must already be lowercase; the matching part of each row is highlighted.
     */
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

        TextView textView = (TextView) view.findViewById(R.id.text1);
        textView.setText(getItem(position));
        setColorFilterText(getItem(position), textView);

        return view;
    }

    private void setColorFilterText(String fullText, TextView textView) {
        String lowerCaseBigString = fullText.toLowerCase(Locale.getDefault());

        if (lowerCaseBigString.contains(mUserInput)) {
            try {
                int start = lowerCaseBigString.indexOf(mUserInput);
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), start, start + mUserInput.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // The server already filtered the list, so it passes through whole.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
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
