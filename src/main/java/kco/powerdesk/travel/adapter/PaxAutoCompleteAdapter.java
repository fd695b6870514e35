/*
 * Renders passenger suggestions, showing each Pax employee name and highlighting the search string
 * given at construction. Row views are recycled through a ViewHolder stored as the view's tag. The
 * passenger is read by position directly from the list passed to the constructor. Filtering is
 * left to the base adapter.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.travel.models.Pax;

public class PaxAutoCompleteAdapter extends ArrayAdapter<Pax> {

    /**
     * Same list reference that is passed to the base adapter; getView indexes into it directly.
     */
    private ArrayList<Pax> items;
    /**
     * Lowercased in place during the first getView and kept in that form afterwards; a null value
     * makes that call throw.
     */
    private String mSearchRequestString;

    public PaxAutoCompleteAdapter(@NonNull Context context, ArrayList<Pax> items, String searchRequestString) {
        super(context, R.layout.custom_auto_complete_item, items);
        this.items = items;
        this.mSearchRequestString = searchRequestString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflate a new view and setup the view holder for future use
            convertView = inflater.inflate(R.layout.custom_auto_complete_item, null);

            viewHolder = new ViewHolder();
            // Cached so recycled rows skip findViewById. The holder becomes the row's tag, while
            // the Pax goes on the text view's tag.
            viewHolder.mainTextView = convertView.findViewById(R.id.text1);

            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get the current passenger
        Pax items = this.items.get(position);

        // Setup the ViewHolder
        viewHolder.mainTextView.setTag(items);
        viewHolder.mainTextView.setText(items.getVchrEmpName());

        // Both sides are lowercased so the match ignores case. Example: search "Ra" against "Ravi
        // Kumar" compares "ra" with "ravi kumar", giving start 0 and end 2.
        String stringToBeScanned = items.getVchrEmpName().toLowerCase(Locale.getDefault());
        mSearchRequestString = mSearchRequestString.toLowerCase(Locale.getDefault());
        if (stringToBeScanned.contains(mSearchRequestString)) {
            try {
                int startPos = stringToBeScanned.indexOf(mSearchRequestString);
                int endPos = startPos + mSearchRequestString.length();

                Spannable spanText = Spannable.Factory.getInstance().newSpannable(viewHolder.mainTextView.getText());
                // Offsets come from the lowercased name; if that changed the length, they may
                // overrun the shown text, and the catch leaves the name uncolored.
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainTextView.setText(spanText);
            } catch (IndexOutOfBoundsException ex) {
                // leave the text without highlight
            }
        }

        return convertView;
    }

    /**
     * ViewHolder for the autocomplete view
     */
    public class ViewHolder {
        protected TextView mainTextView;
    }
}
