/*
 * Shows approver names in an auto-complete dropdown and colors the first match of the search text
 * in each name. The list and the search string are fixed at construction. getView reuses rows
 * through a holder stored in the row's tag, tags each text view with its ApproverResource so a
 * click handler can read it back, and applies the highlight span.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.expense.model.ApproverResource;

public class ApproverResourcesAdapter extends ArrayAdapter<ApproverResource> {
    private ArrayList<ApproverResource> items;
    private String mSearchRequestString;

    public ApproverResourcesAdapter(Context context, ArrayList<ApproverResource> items,
                                    String mSearchRequestString) {
        super(context, R.layout.custom_auto_complete_item, items);
        this.items = items;
        this.mSearchRequestString = mSearchRequestString;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            convertView = inflater.inflate(R.layout.custom_auto_complete_item, null);
            holder = new ViewHolder();
            holder.mainTextView = convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApproverResource item = items.get(pos);
        // The tag carries the resource to item click handlers, which read it back from this view.
        holder.mainTextView.setTag(item);
        holder.mainTextView.setText(item.getResourceName());

        String itemTitle = item.getResourceName();
        itemTitle = itemTitle.toLowerCase(Locale.getDefault());
        // Both sides are lowercased, so matching ignores case; e.g. "team" in "Admin Team" gives
        // start 6 and end 10, coloring "Team".
        mSearchRequestString = mSearchRequestString.toLowerCase(Locale.getDefault());
        if (itemTitle.contains(mSearchRequestString)) {
            // The span indices come from the lowercased title but are applied to the displayed
            // text; if they fall outside it, the catch leaves the row uncolored.
            try {
                int start = itemTitle.indexOf(mSearchRequestString);
                int end = start + mSearchRequestString.length();
                Spannable spannable = Spannable.Factory.getInstance()
                        .newSpannable(holder.mainTextView.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainTextView.setText(spannable);
            } catch (IndexOutOfBoundsException e) {

            }
        }
        return convertView;
    }

    public class ViewHolder {
        protected TextView mainTextView;
    }
}
