/*
 * Caches the child views of one matter_item row, looked up once when the holder is created; both
 * the matter adapter and the office ledger adapter bind through these fields.
 */
package kco.powerdesk.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.R;

public class MatterItemHolder extends RecyclerView.ViewHolder {
    protected TextView clientNameView, matterNameView, fileNameView, wipHoursView;
    protected ImageButton favView;
    protected View matterView;


    public MatterItemHolder(View v) {
        super(v);
        // The row root also serves as the whole-row click target.
        matterView = v;
        matterNameView = v.findViewById(R.id.matter_name);
        clientNameView = v.findViewById(R.id.client_name);
        fileNameView = v.findViewById(R.id.file_name);
        wipHoursView = v.findViewById(R.id.wipHours);
        favView = v.findViewById(R.id.fav_button);

    }

}
