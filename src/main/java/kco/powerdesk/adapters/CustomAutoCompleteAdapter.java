/*
 * Adapter for an autocomplete dropdown of specializations that shows each name and colors the
 * first occurrence of the search string given at construction. Rows are recycled through a
 * ViewHolder kept in the row's tag, and each name's Specialization is attached to its text view's
 * tag.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Specialization;

public class CustomAutoCompleteAdapter extends ArrayAdapter<Specialization> {

    private ArrayList<Specialization> items;
    private String mSearchRequestString;

    public CustomAutoCompleteAdapter(Context context, ArrayList<Specialization> items, String searchRequestString) {

        super(context, R.layout.autocomplete_item, items);

        this.items = items;
        mSearchRequestString = searchRequestString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View                rowView;
        LayoutInflater      inflater    = (LayoutInflater) getContext()
                                          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            rowView = inflater.inflate(R.layout.autocomplete_item, null);

            // configure view holder
            ViewHolder  viewHolder = new ViewHolder();

            viewHolder.mainTextView = rowView.findViewById(R.id.main_label);

            rowView.setTag(viewHolder);
        } else {

            rowView = convertView;
        }

        ViewHolder              holder          = (ViewHolder) rowView.getTag();
        Specialization specialization = items.get(position);

        // Attaches the item itself to the text view, separate from the holder stored on the row.
        holder.mainTextView.setTag(specialization);
        holder.mainTextView.setText(specialization.getSpecializationName());

        String      itemStr = specialization.getSpecializationName().toLowerCase(Locale.getDefault());

        // Lowercasing the field itself makes later calls compare against the same lowercase form.
        mSearchRequestString = mSearchRequestString.toLowerCase(Locale.getDefault());

        // An empty search string matches every name and gives a zero-width span, so nothing is
        // colored.
        if (itemStr.contains(mSearchRequestString)) {

            try {

                // Indices come from the lowercased name but are applied to the original text, e.g.
                // "Cardiology" with search "CARD" gives start 0 and end 4, coloring "Card".
                int         mainStart = itemStr.indexOf(mSearchRequestString);
                int         mainEnd   = mainStart + mSearchRequestString.length();
                Spannable   mainSpan  = Spannable.Factory.getInstance().newSpannable(holder.mainTextView.getText());

                mainSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")),
                        mainStart, mainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // If lowercasing changes the name's length so the indices fall outside the text,
                // setSpan throws IndexOutOfBoundsException; the catch below leaves the row
                // uncolored.
                holder.mainTextView.setText(mainSpan);

            } catch (IndexOutOfBoundsException e) {}
        }

        return rowView;
    }

    public class ViewHolder {

        protected TextView mainTextView;
    }
}
