/*
 * Supplies rows for an auto-complete dropdown of requirement descriptions, coloring the first
 * place each description contains the search text the adapter was built with. getView reuses
 * recycled row views through a ViewHolder kept in the view tag, sets the text, then overlays a
 * color span on the match.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kco.powerdesk.R;
import kco.powerdesk.hotdesk.models.RequirementDetailedMaster;

public class RequirementMasterAutoCompleteAdapter extends ArrayAdapter<RequirementDetailedMaster> {

    /**
     * The same list passed to the ArrayAdapter superclass; getView reads rows from it by position.
     */
    private ArrayList<RequirementDetailedMaster> items = null;
    private String mSearchRequestString = "";
    public RequirementMasterAutoCompleteAdapter(Context context, ArrayList<RequirementDetailedMaster> items, String searchRequestString) {
        super(context, R.layout.custom_auto_complete_item, items);
        this.items = items;
        this.mSearchRequestString = searchRequestString;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;
        LayoutInflater viewInflation = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates only when no row is offered for reuse; reused rows carry their holder in the
        // tag.
        if (v == null) {
            v = viewInflation.inflate(R.layout.custom_auto_complete_item, null);
            holder = new ViewHolder();
            holder.mainTextView = v.findViewById(R.id.text1);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        //Showing item data
        RequirementDetailedMaster result = items.get(position);

        // The model rides on the TextView's tag, so code holding the view can read it back.
        holder.mainTextView.setTag(result);

        // Written back into the model so the lowercasing below never sees null.
        if(result.getDeskRequirementDetail() == null)
            result.setDeskRequirementDetail("");

        holder.mainTextView.setText(result.getDeskRequirementDetail());

        //For Displaying and coloring if req. contains in search text
        String searchedString = result.getDeskRequirementDetail().toLowerCase(Locale.getDefault());

        // Lowercased in place for case-insensitive matching: "Dual Monitor" with search "MON"
        // gives start 5 and end 8, coloring "Mon". An empty search matches at 0 and adds an empty
        // span.
        mSearchRequestString = mSearchRequestString.toLowerCase(Locale.getDefault());
        if(searchedString.contains(mSearchRequestString)) {
            int startIndex = 0;
            try {
                    // Indices come from the lowercased copy but apply to the shown text; if
                    // lowercasing changed the length, the span could fall out of range, and the
                    // catch leaves the row uncolored.
                    startIndex = searchedString.indexOf(mSearchRequestString);
                    int endIndex = startIndex + mSearchRequestString.length();

                    android.text.Spannable WordtoSpan = android.text.Spannable.Factory.getInstance().newSpannable(holder.mainTextView.getText());

                    WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#8CBF3C")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mainTextView.setText(WordtoSpan);
            } catch (IndexOutOfBoundsException e) {
                //Ignore
                }
        }
        return v;
    }

    //Getting views
    public class ViewHolder {
        protected TextView mainTextView;
    }

}
