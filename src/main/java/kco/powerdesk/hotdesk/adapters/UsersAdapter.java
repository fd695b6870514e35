/*
 * Feeds an auto-complete dropdown of user names, keeping display strings and User objects in two
 * parallel lists that match index by index. setData and clearAll replace both lists; getView tags
 * each row with its User and colors the first match of the last typed input inside the name. The
 * filter never narrows anything: it reports the current strings as its result, so the dropdown
 * shows whatever setData last loaded.
 */
package kco.powerdesk.hotdesk.adapters;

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
import kco.powerdesk.hotdesk.models.User;

public class UsersAdapter extends ArrayAdapter<String> implements Filterable {

    private int itemLayout;
    private List<String> mlistData;
    private List<User> mObjectsList;
    private String mUserInput = "";

    public UsersAdapter(Context context, int resource) {
        super(context, resource);
        this.itemLayout = resource;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }

    /**
     * Sends no notification; both lists must be the same length because getView indexes each by
     * the same position.
     */
    public void setData(List<String> listData, List<User> listObjects) {
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(listData);
        mObjectsList.addAll(listObjects);
    }

    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        // Invalidation tells the attached view that the earlier data is no longer valid.
        notifyDataSetInvalidated();
    }

    public void setUserInput(String mUserInput) {
        this.mUserInput = mUserInput;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(itemLayout, parent, false);
        }
        // The tag lets a click handler recover the User behind the tapped name.
        view.setTag(mObjectsList.get(position));
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(getItem(position));
        setColorFilterText(getItem(position), textView);

        return view;
    }

    private void setColorFilterText(String text, TextView textView) {
        String lowerCaseText = text.toLowerCase(Locale.getDefault());
        // The input is matched as given against the lowercased name, so only lowercase input can
        // match. Example: "Anna Lee" with input "lee" gives start 5 and end 8, coloring "Lee".
        if (lowerCaseText.contains(mUserInput)) {
            try {
                int start = lowerCaseText.indexOf(mUserInput);
                int end = start + mUserInput.length();
                // The span is built on the text just set, so its indexes line up with the name.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } catch (IndexOutOfBoundsException ignored) {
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
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Returns the whole list unchanged; any narrowing must already be done by the
                    // data passed to setData.
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint leaves the count at 0, which takes the invalidate branch.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else notifyDataSetInvalidated();
            }
        };
    }
}
