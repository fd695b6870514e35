package kco.powerdesk.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kco.powerdesk.R;
import kco.powerdesk.travel.models.Pax;

/**
 * Passenger suggestions that show only the employee name, with no match highlighting.
 */
public class CustomAutoSuggestionAdapter extends ArrayAdapter<Pax> {

    /**
     * The same list instance is given to the base adapter. Once its filter has narrowed the
     * suggestions, positions no longer line up with this list, so rows are read through getItem.
     */
    private ArrayList<Pax> items;
    private String mSearchRequestString;


    public CustomAutoSuggestionAdapter(@NonNull Context context, ArrayList<Pax> items, String searchRequestString) {
        super(context, R.layout.autocomplete_item, items);
        this.items = items;
        this.mSearchRequestString=searchRequestString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled views are assumed to come from this adapter and to carry a ViewHolder tag. A
        // view from elsewhere fails the cast.
        if (convertView == null) {



            // Inflate a new view and setup the view holder for future use
            convertView = inflater.inflate(R.layout.autocomplete_item, null);

            viewHolder = new ViewHolder();
            viewHolder.mainTextView = convertView.findViewById(R.id.main_label);

            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get the current passenger
        Pax items = getItem(position);

        // Setup the ViewHolder
        viewHolder.mainTextView.setTag(items);
        // The Pax stored on the label's tag lets the selection handler recover the passenger
        // behind the row.
        viewHolder.mainTextView.setText(items.getVchrEmpName());

        return convertView;
    }

    /**
     * ViewHolder for the autocomplete view
     */
    public class ViewHolder {
        protected TextView mainTextView;
    }
}
