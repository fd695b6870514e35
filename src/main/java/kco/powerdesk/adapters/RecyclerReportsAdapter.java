/*
 * Shows report tiles with a name and an icon and tells the hosting context which report was
 * tapped. The context must implement ReportItemClickListener, which is checked in the constructor.
 * A tap is reported by the name text currently shown in the tile, not by the item or its position,
 * so the listener tells reports apart only by their displayed names.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.utils.GridItemObject;

public class RecyclerReportsAdapter extends RecyclerView.Adapter<RecyclerReportsAdapter.RecyclerViewHolders> {
    private List<GridItemObject> itemList;
    private Context context;
    private ReportItemClickListener mReportItemClickListener;

    public RecyclerReportsAdapter(Context context, List<GridItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
        try {
            // A host without the interface fails here, with its name in the message, rather than
            // on the first tap.
            mReportItemClickListener =(ReportItemClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ReportItemClickListener");
        }
    }

    public void notifyNewDataInAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.mFeatureName.setText(itemList.get(position).getName());
        holder.mFeatureIcon.setImageResource(itemList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mFeatureName;
        public ImageView mFeatureIcon;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // The whole tile view is the click target.
            itemView.setOnClickListener(this);

            mFeatureName = itemView.findViewById(R.id.featureName);
            mFeatureIcon = itemView.findViewById(R.id.featureIcon);

        }

        @Override
        public void onClick(View view) {
            // Reads the bound text, so a recycled holder reports the name it shows now; two
            // reports with the same name reach the listener the same way.
            mReportItemClickListener.onReportItemClicked(view, mFeatureName.getText().toString());
        }

    }

    public interface ReportItemClickListener {
        void onReportItemClicked(View view, String reportName);
    }
}
