/*
 * Supplies pay-to suggestions for an autocomplete field. setData loads display strings and their
 * PayTo objects together. Each row shows a string, carries the PayTo at the same index as its view
 * tag, and colours the part that matches the current user input. The filter does no narrowing of
 * its own and republishes whatever list setData last stored, so callers load the matching data
 * themselves and call setUserInput before rows are drawn.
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
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.PayTo;

public class PayToAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Display strings; getCount and getItem read only this list, so its size decides how many rows
     * exist.
     */
    private List<String> mlistData;
    /**
     * Kept index-aligned with mlistData: row n is tagged with element n, so this list must be at
     * least as long as mlistData.
     */
    private List<PayTo> mObjectsList;
    private String mUserInput = "";
    private int itemLayout;

    public PayToAdapter(Context context, int resource) {
        super(context, resource);
        this.itemLayout = resource;
        mlistData = new ArrayList<>();
        mObjectsList = new ArrayList<>();
    }

    /**
     * Replaces both lists without notifying; visible rows change once the filter publishes or the
     * caller signals a change.
     */
    public void setData(List<String> data, List<PayTo> objectList) {
        mlistData.clear();
        mObjectsList.clear();
        mlistData.addAll(data);
        mObjectsList.addAll(objectList);
    }
    public void clearAll() {
        mlistData.clear();
        mObjectsList.clear();
        notifyDataSetInvalidated();
    }

    public void setUserInput(String text) {
        mUserInput = text;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }

        view.setTag(mObjectsList.get(position));
        TextView payTo = view.findViewById(R.id.text1);
        payTo.setText(getItem(position));
        setColorFilterText(getItem(position), payTo);
        return view;
    }

    /**
     * Offsets are found in a lowercased copy and applied to the text already set on the view, so
     * setText must run first. For "main office" and input "off", index is 5 and the end is 8, so
     * the letters "off" are coloured. An IndexOutOfBoundsException, possible if lowercasing
     * changed the length, is dropped and the row stays plain.
     */
    private void setColorFilterText(String name, TextView view) {
        String text = name.toLowerCase(Locale.getDefault());
        if (text.contains(mUserInput)) {
            try {
                int index = text.indexOf(mUserInput);
                int length = index + mUserInput.length();

                Spannable spannable = Spannable.Factory.getInstance().newSpannable(view.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannable);
            } catch (IndexOutOfBoundsException ignore) {
            }
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null constraint yields zero results, which publishResults turns into
                // notifyDataSetInvalidated.
                if (charSequence != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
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
}
