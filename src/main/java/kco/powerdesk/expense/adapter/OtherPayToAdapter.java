/*
 * Supplies suggestion rows for an autocomplete field, keeping display names and their OtherPayTo
 * objects in two parallel lists filled by setData. Each row is tagged with its OtherPayTo so a
 * click handler can read the chosen object, and the part that matches the typed text is coloured.
 * Its Filter does no narrowing: it republishes whatever setData last supplied, so the caller
 * decides which entries appear.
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
import kco.powerdesk.expense.model.OtherPayTo;

public class OtherPayToAdapter extends ArrayAdapter<String> implements Filterable {

    private String mUserInput = "";
    /**
     * Parallel to mObjectsList: the name at index i belongs to the object at index i, so setData
     * needs lists of equal length or getView can fail when it reads the object.
     */
    private List<String> mlistData;
    private List<OtherPayTo> mObjectsList;
    private int itemLayout;

    public OtherPayToAdapter(Context context, int resource) {
        super(context, resource);

        itemLayout = resource;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }

    /**
     * Sends no notification; the caller must call notifyDataSetChanged after setting data.
     */
    public void setData(List<String> list, List<OtherPayTo> objectList) {
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(list);
        mObjectsList.addAll(objectList);
    }

    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        // Signals that the data is no longer valid, leaving no rows to show.
        notifyDataSetInvalidated();
    }

    public void setUserInput(String userInput) {
        mUserInput = userInput;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(itemLayout, parent, false);
        }

        // Set tag
        OtherPayTo object = mObjectsList.get(position);
        // The click handler reads the selected OtherPayTo back from this tag.
        view.setTag(object);

        TextView textView = view.findViewById(R.id.text1);
        textView.setText(getItem(position));
        setColorFilterText(getItem(position), textView);
        return view;
    }

    private void setColorFilterText(String mOriginalString, TextView mTextView) {
        //to set textcolor
        int mStartPosistion;
        String textLower = mOriginalString.toLowerCase(Locale.getDefault());
        // The lowercased text is searched for the input as given; "Travel Desk" with input "desk"
        // colours characters 7 to 10, and an empty input gives a zero-length span that colours
        // nothing.
        if (textLower.contains(mUserInput)) {
            try {
                mStartPosistion = textLower.indexOf(mUserInput);
                int mEndPosition = mUserInput.length() + mStartPosistion;
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(mTextView.getText());
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), mStartPosistion, mEndPosition,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(spanText);
            } catch (IndexOutOfBoundsException ignored) {

            }
        }
    }

    @Override
    public int getCount() {
        // Counts the adapter's own list; the ArrayAdapter storage is never filled, so getCount and
        // getItem must both read mlistData.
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
                FilterResults mFilterResults = new FilterResults();
                // Any non-null constraint returns the whole current list; a null constraint gives
                // count 0, so publishResults invalidates the data.
                if (constraint != null) {
                    mFilterResults.values = mlistData;
                    mFilterResults.count = mlistData.size();
                }
                return mFilterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
